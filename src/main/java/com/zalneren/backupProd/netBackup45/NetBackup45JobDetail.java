/*
 * Turns the comma-separated job listing printed by the command held in NetBackup45Driver.BPDBJOBS
 * into NetBackup45JobDetail objects. getNewJobs and getOldNewJobs run that command through
 * CommandExec, join each record with the continuation lines after it (lines that start with a
 * comma), select records by job id and pass each one to processJobLine; getJob runs the same
 * command but parses only the single line that starts with the requested id. processJobLine fills
 * the fields by token position, attaches the try records built by NetBackup45TryJobDetail from the
 * same tokenizer, and then corrects the try and job start times against each other. getJobs picks
 * one of the two list readers, both of which end their Vector with a String after the job objects;
 * main runs a saved listing file through the same parsing and logs jobs whose values do not agree
 * with each other.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * This class contains the information of NetBackup Job.
 */

public class NetBackup45JobDetail implements JobDetail {

    /**
     * Parsed from the first comma-separated field; the list readers compare that same leading
     * field with lastJobId before they parse the record.
     */
    private long jobId;
    private int jobType;
    private int state;
    /**
     * Stays -1 when the record ends before the fourth field, because only that field sets it.
     */
    private int status = -1;
    private String policyName   = null;
    private String scheduleName = null;
    private String client       = null;
    private String server       = null;
    /**
     * Null when the ninth field is ten zeros; otherwise that field read as seconds. processJobLine
     * may move it back to the earliest try start.
     */
    private Timestamp started   = null;
    /**
     * Eleventh field, with the same ten-zeros rule as started.
     */
    private Timestamp ended     = null;
    /**
     * Storage unit from field 12, cut at the first backslash; it can hold commas when the name ran
     * across several tokens.
     */
    private String stunit       = null;
    private int    subtype;
    private int    policyType;
    private int scheduleType;
    private String masterServer = null;
    /**
     * After processJobLine this equals paths.length: the count from field 32 minus the path tokens
     * that came back null.
     */
    private long   filelistcount;
    private String[] paths      = null;
    /**
     * Set from field 13 and then overwritten by the token right after the file list;
     * processJobLine passes it to NetBackup45TryJobDetail.getTryJobDetails.
     */
    private int   tryCnt;
    private TryJobDetail[] tryJobDetails = null;
    /**
     * Time at which processJobLine began parsing the record, not a time taken from the listing.
     */
    private Calendar pollTime = null;
    /**
     * Text after the last comma of the trimmed record, or "0" when the record ends with a comma.
     */
    private String stream = null;
    /**
     * Stays 0 unless the token after the try records parses as a long.
     */
    private long   parentJobId;

    /**
     * Path of the file named "jobid" under NetBackup45Driver.BACKUP_SW_JOBS;
     * getJobFileModifiedTime reads its modification time.
     */
    private static final String BACKUP_SW_JOBS   =
                NetBackup45Driver.BACKUP_SW_JOBS + NetBackup45Driver.separator + "jobid";



    /**
     * This method returns the Job Detail's Object for the given job ID.
     */
    static public JobDetail getJob(long jobId) {

        // Stays null unless a line with the requested id is found and parses, so null is returned
        // for an unknown id and for any failure.
        JobDetail   aoJobDetail = null;
        BufferedReader   aoReader = null;
        CommandExec aoExec        = null;
        String      asLine        = null;

        try {

            aoExec    = new CommandExec();
            // Output of the listing command is read line by line; the finally block closes both
            // the reader and the CommandExec.
            aoReader  = aoExec.getBufferedReader(NetBackup45Driver.BPDBJOBS);

            while ((asLine = aoReader.readLine()) != null) {

                // The comma must come after position 0, so lines that start with a comma are
                // skipped. A first field that is not numeric throws NumberFormatException, which
                // ends the whole scan through the catch below with a null result. Only this one
                // physical line is parsed; comma-led lines that follow it are not appended.
                if (asLine.indexOf(",") > 0 && jobId == Long.parseLong(asLine.substring(0, asLine.indexOf(",")))) {

                    LogWriter.log.debug(asLine);

                    if (asLine.indexOf(",") != -1) {
                        aoJobDetail = processJobLine(asLine);
                    }
                    else {
                        return null;
                    }//EndOfIf

                    // Stops at the first matching line; later lines are not read.
                    break;
                }//EndOfIf
            }//EndOfWhile

        }//EndOfTry
        catch (Exception aoExc) {
            LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
        }//EndOfCatch
        finally {

            try {
                if (aoReader != null) {
                    aoReader.close();
                }//EndOfIf
                if (aoExec != null) {
                    aoExec.close();
                }//EndOfIf
            }//EndOfTry
            catch (Exception aoEx) {
                LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
            }//EndOfCatch

        }//EndOfFinally

        LogWriter.log.info("Exit.");
        return aoJobDetail;

    }//EndOfGetJob()



    /**
     * This method returns a Vector containing Job Detail's Object.
     */
    static public Vector getJobs(long lastJobProcessed, long[] listOfOpenJobs) {

        Vector aoAllJobs = null;

        // With a null list, only jobs whose ids are above lastJobProcessed are collected. With a
        // list, the open jobs it names are collected as well, and the trailing String names any
        // open jobs that were not found.
        if (listOfOpenJobs ==  null) {
            aoAllJobs = getNewJobs(lastJobProcessed);
        }//EndOfIf
        else {
            aoAllJobs = getOldNewJobs(lastJobProcessed, listOfOpenJobs);
        }//EndOfElse

        return aoAllJobs;

    }//EndOfGetJobs()



    /**
     * This method returns a Vector containing Job Detail's Object for closed and
     * open jobs that are newly reported by NetBackup.
     */
    static private Vector getNewJobs(long lastJobId) {

        LogWriter.log.info("Enter.");

        // Holds JobDetail objects in listing order, followed by the empty String that is added
        // after the scan.
        Vector       aoAllJobs      = new Vector();
        BufferedReader    aoReader  = null;
        CommandExec  aoExec         = null;
        String       asLine         = null;
        StringBuffer aoLineBuf      = null;
        String       asTmpLine      = null;
        // True when asLine already holds the look-ahead line read by the inner loop, so the outer
        // loop must not read another line and lose it.
        boolean      gotLine        = false;
        JobDetail    aoJobDetail        = null;

        try {

            aoExec    = new CommandExec();
            aoReader  = aoExec.getBufferedReader(NetBackup45Driver.BPDBJOBS);
            aoLineBuf      = new StringBuffer();

            // A record can span several physical lines, and each continuation line starts with a
            // comma. For the lines "105,0,1", ",a,b" and "104,...", the joined record is
            // "105,0,1,a,b", and "104,..." is carried into the next pass through asTmpLine.
            while (gotLine || (asLine = aoReader.readLine()) != null) {

                // A comma-led line with no record before it is dropped. A line whose trimmed
                // length is 0 or 1 is never treated as a continuation, which also keeps
                // substring(0, 1) from being applied to an empty string.
                if ((asLine.trim().length() > 1) && ((asLine.substring(0, 1)).equals(","))) {
                    continue;
                }//EndOfIf
                else {
                    aoLineBuf.append(asLine);
                }//EndOfElse

                // Reads ahead until it finds a line that is not a continuation. That line is left
                // in asTmpLine and is reused as the next record instead of being read again.
                while (((asTmpLine = aoReader.readLine()) != null) && (asTmpLine.trim().length() > 1) &&
                       ((asTmpLine.substring(0, 1)).equals(","))) {
                        aoLineBuf.append(asTmpLine);
                }//EndOfWhile

                asLine = aoLineBuf.toString();

                if (asLine.indexOf(",") != -1) {

                    LogWriter.log.debug(asLine);

                    // The leading field is compared as a number. If it is not numeric, the
                    // exception ends the scan, and the caller gets the jobs parsed so far followed
                    // by the trailing "".
                    if (lastJobId < Long.parseLong(asLine.substring(0, asLine.indexOf(",")))) {

                        // The buffer is reset before the next record. processJobLine returns null
                        // for a record it cannot parse, and such a record is skipped without
                        // stopping the scan.
                        aoLineBuf = new StringBuffer();
                        aoJobDetail  = processJobLine(asLine);

                        if (aoJobDetail != null) {
                        	aoAllJobs.addElement(aoJobDetail);
                        }//EndOfIf

                        gotLine = false;

                        // End of input was reached during the look-ahead.
                        if (asTmpLine == null) {
                            break;
                        }//EndOfIf
                        else {
                            asLine = asTmpLine;
                            gotLine = true;
                        }//EndOfElse
                    }//EndOfIf
                    else {
                        // Jobs are listed newest first; stop at the first one already processed
                        break;
                    }//EndOfElse

                }//EndOfIf
                else {
                    // A joined record with no comma carries no job. It is dropped, and the
                    // look-ahead line becomes the next record; if there is none, the loop ends.
                    aoLineBuf = new StringBuffer();
                    asLine = asTmpLine;
                    gotLine = (asTmpLine != null);
                }//EndOfElse

            }//EndOfWhile

        }//EndOfTry
        catch (Exception aoExc) {
            LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
        }//EndOfCatch
        finally {
            try {
                if (aoReader != null) {
                    aoReader.close();
                }//EndOfIf
                if (aoExec != null) {
                    aoExec.close();
                }//EndOfIf
            }//EndOfTry
            catch (Exception aoEx) {
                LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
            }//EndOfCatch
        }//EndOfFinally

        // Gives the same shape as getOldNewJobs, where the last element lists open jobs that were
        // not found; here that element is always empty.
        aoAllJobs.addElement("");
        LogWriter.log.info("Exit.");
        return aoAllJobs;

    }//EndOfGetNewJobs()



    /**
     * This method returns a Vector containing Job Detail's Object for closed and
     * open jobs that are already reported by NetBackup and new closed jobs
     * that are reported by NetBackup.
     */
    static private Vector getOldNewJobs(long lastJobId, long[] listOfOpenJobs) {

        LogWriter.log.info("Enter.");

        Vector      aoAllJobs  = new Vector();
        // Ids from listOfOpenJobs that were seen in the listing, filled from index 0 up to aiCnt.
        long[]      alJobsFound = new long[listOfOpenJobs.length];
        BufferedReader   aoReader = null;
        CommandExec aoExec         = null;
        String      asLine         = null;
        JobDetail   aoJobDetail        = null;
        int         aiCnt          = 0;
        long        llTmp          = 0;
        StringBuffer aoLineBuf     = null;
        String       asTmpLine     = null;
        boolean      gotLine       = false;
        StringBuffer aoJobsNotFound = null;
        int          aiOpenSize     = 0;
        boolean      found          = false;

        try {

            aoExec    = new CommandExec();
            aoReader  = aoExec.getBufferedReader(NetBackup45Driver.BPDBJOBS);
            aoLineBuf = new StringBuffer();

            // Records are joined as in getNewJobs: comma-led lines are appended to the record
            // before them, and the look-ahead line is reused through gotLine.
            while (gotLine || (asLine = aoReader.readLine()) != null) {

                if ((asLine.trim().length() > 1) && ((asLine.substring(0, 1)).equals(","))) {
                    continue;
                }//EndOfIf
                else {
                    aoLineBuf.append(asLine);
                }//EndOfElse

                while (((asTmpLine = aoReader.readLine()) != null) && (asTmpLine.trim().length() > 1) &&
                       ((asTmpLine.substring(0, 1)).equals(","))) {
                        aoLineBuf.append(asTmpLine);
                }//EndOfWhile

                asLine = aoLineBuf.toString();

                if (asLine.indexOf(",") != -1) {

                    LogWriter.log.debug(asLine);

                    gotLine   = false;
                    aoLineBuf = new StringBuffer();
                    llTmp = Long.parseLong(asLine.substring(0, asLine.indexOf(",")));
                    // An empty listOfOpenJobs makes this index throw at the first record; the
                    // catch below then returns a vector holding only "".
                    LogWriter.log.debug(listOfOpenJobs[listOfOpenJobs.length - 1] + " " + llTmp + " " + lastJobId);

                    boolean jobExists = checkJobExists(listOfOpenJobs, llTmp);

                    // A record is kept when it is newer than lastJobId or is one of the open jobs,
                    // so the current line of an already reported open job is parsed again.
                    if ((lastJobId < llTmp) || jobExists) {

                        if (jobExists) {
                            // Recorded so that open jobs missing from the listing can be reported
                            // after the scan.
                            alJobsFound[aiCnt++] = llTmp;
                        }//EndOfIf

                        aoJobDetail  = processJobLine(asLine);

                        if (aoJobDetail != null) {
                        	aoAllJobs.addElement(aoJobDetail);
                        }//EndOfIf

                    }//EndOfIf

                    // Scanning ends at the record whose id equals the last entry of
                    // listOfOpenJobs, or at the end of input. Open jobs that appear only after
                    // that record count as not found.
                    if (listOfOpenJobs[listOfOpenJobs.length - 1] == llTmp) {
                        break;
                    }//EndOfIf
                    else {
                        if (asTmpLine != null) {
                            asLine = asTmpLine;
                            gotLine = true;
                        }//EndOfIf
                        else {
                            break;
                        }//EndOfElse
                    }//EndOfElse

                }//EndOfIf
                else {
                    aoLineBuf = new StringBuffer();
                    asLine = asTmpLine;
                    gotLine = (asTmpLine != null);
                }//EndOfElse

            }//EndOfWhile

            // When the number of open jobs seen differs from the list length, the missing ids are
            // collected. For open jobs {12, 15, 20} where only 12 and 20 were seen, the trailing
            // String is "15|".
            if (aiCnt != listOfOpenJobs.length) {

                aoJobsNotFound = new StringBuffer();
                aiOpenSize     = listOfOpenJobs.length;
                found          = false;

                for (int aiJo = 0; aiJo < aiOpenSize; aiJo++) {

                    found = false;

                    // Linear search over the aiCnt ids seen, so the cost grows with the product of
                    // the two counts.
                    for (int aiNo = 0; aiNo < aiCnt; aiNo++) {
                        if (listOfOpenJobs[aiJo] == alJobsFound[aiNo]) {
                            found = true;
                        }//EndOfIf
                    }//EndOfForLoop

                    if (!found) {
                        aoJobsNotFound.append(listOfOpenJobs[aiJo]);
                        aoJobsNotFound.append("|");
                    }//EndOfIf

                }//EndOfForLoop

                  LogWriter.log.info("Going to by-pass Jobs --> " + aoJobsNotFound);
                  // The trailing element is the ids, each followed by "|", of the open jobs logged
                  // above as by-passed.
                  aoAllJobs.addElement(aoJobsNotFound.toString());

            }//EndOfIf
            else {
                aoAllJobs.addElement("");
            }//EndOfElse

        }//EndOfTry
        catch (Exception aoExc) {
            // Keeps the trailing String element on failure. Any jobs parsed before the exception
            // stay in the vector ahead of it.
            aoAllJobs.addElement("");
            LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
        }//EndOfCatch
        finally {
            try {
                if (aoReader != null) {
                    aoReader.close();
                }//EndOfIf
                if (aoExec != null) {
                    aoExec.close();
                }//EndOfIf
            }//EndOfTry
            catch (Exception aoEx) {
                LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
            }//EndOfCatch
        }//EndOfFinally

        LogWriter.log.info("Exit.");
        return aoAllJobs;

    }//EndOfGetOldNewJobs()



    /** This method parses the NetBackup Jobs line and Returns the NetBackupJobDetail's object.
     */
    static public JobDetail processJobLine(String asLine) {

        // 1-based position of the current token among the record's fields. It is stepped back
        // whenever a token is joined to the previous field or skipped as an extra token.
        int tokenCnt  = 0;
        // Counts the path tokens that came back null inside the file list. It is needed both to
        // shrink filelistcount and to locate the try count token.
        int decFileCnt   = 0;

        NetBackup45JobDetail  aoJobDetail = new NetBackup45JobDetail();
        CustomStringTokenizer aoStrTok = null;
        String token                   = null;
        String[] asTmpArray            = null;
        // Set at the first numeric token after the storage unit, which ends the joining of storage
        // unit pieces.
        boolean doneCollectingStUnits  = false;

        try {

            aoJobDetail.pollTime = Calendar.getInstance();
            aoStrTok             = new CustomStringTokenizer(asLine, ",");

            while (aoStrTok.hasMoreElements()) {

                token = aoStrTok.nextToken();
                tokenCnt++;

                // A null token still uses up a position, so the field at that position keeps its
                // default value.
                if (token == null) {
                    continue;
                }//EndOfIf

                // Storage unit names may themselves contain commas; keep appending
                // tokens to the storage unit until the next numeric field is reached.
                if (tokenCnt > 12 && aoJobDetail.getStunit() != null && !doneCollectingStUnits) {

                    // Example: the tokens "disk", "pool" and "1" from position 12 on give stunit
                    // "disk,pool". "pool" fails the Integer parse, is appended with a comma, and
                    // leaves tokenCnt at 12; "1" then parses, ends the joining, and becomes field
                    // 13, the try count.
                    try {
                        new Integer(token);
                        doneCollectingStUnits = true;
                    } catch (Exception aoExec) {
                        tokenCnt--;
                        aoJobDetail.setStunit(aoJobDetail.getStunit() + "," + token);
                        continue;
                    }//EndOfTryCatch

                }//EndOfIf

                // Positions 10, 14 to 17, 19, 20, 24, 25 and 27 to 31 have no case, so their
                // tokens are read but ignored.
                if (tokenCnt <= 32) {
                    switch (tokenCnt) {
                        case  1 :
                            aoJobDetail.setJobId(Long.parseLong(token));
                            break;
                        case  2 :
                            aoJobDetail.setJobType(Integer.parseInt(token));
                            break;
                        case  3 :
                            aoJobDetail.setState(Integer.parseInt(token));
                            break;
                        case  4 :
                            aoJobDetail.setStatus(Integer.parseInt(token));
                            break;
                        case  5 :
                            aoJobDetail.setPolicyName(token);
                            break;
                        case  6 :
                            aoJobDetail.setScheduleName(token);
                            break;
                        case  7 :
                            aoJobDetail.setClient(token);
                            break;
                        case  8 :
                            aoJobDetail.setServer(token);
                            break;
                        case  9 :
                            // Ten zeros leave started null. Otherwise the field is taken as
                            // seconds since the epoch, so 1000000000 becomes a Timestamp of
                            // 1000000000000 milliseconds.
                            if (!token.equals("0000000000")) {
                                aoJobDetail.setStarted((new Timestamp(Long.parseLong(token) * 1000)));
                            }//EndOfIf
                            break;
                        case 11 :
                            // Same rule as the start time, applied to the end time.
                            if (!token.equals("0000000000")) {
                                aoJobDetail.setEnded((new Timestamp(Long.parseLong(token) * 1000)));
                            }//EndOfIf
                            break;
                        case 12 :
                            // Cuts the storage unit at the first backslash and trims it, so
                            // "unitA \x" becomes "unitA".
                            if (token != null && token.indexOf("\\") != -1) {
                               token = token.substring(0, token.indexOf("\\")).trim();
                            }//EndOfIf
                            aoJobDetail.setStunit(token);
                            break;
                        case 13 :
                            // This value can be overwritten by the token that follows the file
                            // list, which the check after the switch picks up.
                            aoJobDetail.setTryCnt(Integer.parseInt(token));
                            break;
                        case 18 :
                            // A non-numeric token at position 18 is skipped: tokenCnt falls back
                            // to 17, so the next token is tried as position 18 again.
                            try {
                                Integer.parseInt(token);
                            } catch (NumberFormatException aoEx) {
                                tokenCnt--;
                            }//EndOfTryCatch
                            break;
                        case 21 :
                            // The subtype at position 21 uses the same skipping rule; a
                            // non-numeric token leaves subtype unset.
                            try {
                                aoJobDetail.setSubtype(Integer.parseInt(token));
                            } catch (NumberFormatException aoEx) {
                                tokenCnt--;
                            }//EndOfTryCatch
                            break;
                        case 22 :
                            aoJobDetail.setPolicyType(Integer.parseInt(token));
                            break;
                        case 23 :
                            aoJobDetail.setScheduleType(Integer.parseInt(token));
                            break;
                        case 26 :
                            aoJobDetail.setMasterServer(token);
                            break;
                        case 32 :
                            // Field 32 gives the number of file list entries. Those tokens are
                            // pulled straight from the tokenizer here, and tokenCnt still advances
                            // once per entry, including null ones.
                            aoJobDetail.setFilelistcount(Integer.parseInt(token));
                            asTmpArray = new String[(int) aoJobDetail.getFilelistcount()];

                            for (int aiNo = 0; aiNo < ((int) aoJobDetail.getFilelistcount()); aiNo++) {

                                tokenCnt++;
                                asTmpArray[aiNo] = aoStrTok.nextToken();

                                if (asTmpArray[aiNo] == null) {
                                    decFileCnt++;
                                }//EndOfIf
                                else {

                                    // A path that ends in a single backslash continues past a
                                    // comma: the backslash is dropped and the next token is joined
                                    // on with a comma, so the tokens /a\ and b give /a,b. A path
                                    // that ends in two backslashes is left as it is.
                                    if ((asTmpArray[aiNo]).length() > 1 &&
                                        (asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 1,
                                          asTmpArray[aiNo].length())).equals("\\") &&
                                        !(asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 2,
                                          asTmpArray[aiNo].length())).equals("\\\\")) {


                                       // Repeats while the joined path still ends in a single
                                       // backslash, so one entry can absorb several tokens. Those
                                       // extra tokens do not advance tokenCnt.
                                       while ((asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 1,
                                                asTmpArray[aiNo].length())).equals("\\") &&
                                               !(asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 2,
                                                 asTmpArray[aiNo].length())).equals("\\\\")) {

                                           asTmpArray[aiNo] = asTmpArray[aiNo].substring(0, asTmpArray[aiNo].length() - 1);
                                           asTmpArray[aiNo] = asTmpArray[aiNo] + "," + aoStrTok.nextToken();

                                       }//EndOfWhile

                                    }//EndOfIf

                                }//EndOfElse

                            }//EndOfForLoop

                            // filelistcount is lowered by the number of null entries, and paths
                            // receives the non-null entries of asTmpArray in order.
                            aoJobDetail.setFilelistcount(aoJobDetail.getFilelistcount() - decFileCnt);
                            aoJobDetail.paths = new String[(int) aoJobDetail.getFilelistcount()];
                            int aiPos = 0;

                            for (int aiNo = 0; aiNo < asTmpArray.length; aiNo++) {

                                if (asTmpArray[aiNo] != null) {
                                    aoJobDetail.paths[aiPos++] = asTmpArray[aiNo];
                                }//EndOfIf
                                asTmpArray[aiNo] = null;

                            }//EndOfForLoop

                            asTmpArray = null;
                            break;
                    }//EndOfSwitch
                }//EndOfIf

                // After field 32, tokenCnt is 32 plus the original entry count, and filelistcount
                // plus decFileCnt is that same original count, so the match happens on the next
                // token. With two paths at positions 33 and 34, token 35 overwrites tryCnt and the
                // loop stops. Before field 32, tokenCnt is at most 31, so the check cannot match
                // 33.
                if (tokenCnt == (aoJobDetail.getFilelistcount() + decFileCnt + 33)) {
                    aoJobDetail.setTryCnt(Integer.parseInt(token));
                    break;
                }//EndOfIf

            }//EndOfWhile

            // Hands over the tokenizer positioned just after the try count, together with tryCnt.
            aoJobDetail.setTryJobDetails(NetBackup45TryJobDetail.getTryJobDetails(aoJobDetail.getTryCnt(), aoStrTok));
            NetBackup45TryJobDetail aoTry = null;

            // The time corrections need a job start. When started is null, every try is left
            // unchanged.
            if (aoJobDetail.getTryJobDetails() != null && aoJobDetail.getStarted() != null) {

                int aiSize = aoJobDetail.getTryJobDetails().length;

                for (int aiNo = 0; aiNo < aiSize; aiNo++) {

                    aoTry = (NetBackup45TryJobDetail) aoJobDetail.getTryJobDetails()[aiNo];

                    // Try times are strings that Timestamp.valueOf must accept, in the yyyy-mm-dd
                    // hh:mm:ss[.f...] form; a string in any other form throws, and the whole
                    // record becomes null. A try that starts earlier pulls the job start back to
                    // it, so started ends no later than any non-null try start it was compared
                    // with.
                    if ((aoTry.getTryStartTime() != null) &&
                       (Timestamp.valueOf(aoTry.getTryStartTime()).before(aoJobDetail.getStarted()))) {

                       aoJobDetail.setStarted(Timestamp.valueOf(aoTry.getTryStartTime()));
                       LogWriter.log.warn("WARN: Try Job Start Time BEFORE Job Start Time. Setting Job Start Time to Try Start Time");

                    }//EndOfIf

                    // A finish-writing time earlier than its start-writing time is dropped.
                    if ((aoTry.getTryFinishWritingTime() != null) && (aoTry.getTryStartWritingTime() != null) &&
                        (Timestamp.valueOf(aoTry.getTryFinishWritingTime()).before(Timestamp.valueOf(aoTry.getTryStartWritingTime())))) {

                        LogWriter.log.debug("WARN: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");
                        aoTry.setTryFinishWritingTime(null);

                    }//EndOfIf

                    // A try with no start time takes the job start as it stands at this iteration.
                    // Timestamp.toString produces the same form that Timestamp.valueOf reads back.
                    if (aoTry != null && aoTry.getTryStartTime() == null) {
                       aoTry.setTryStartTime(aoJobDetail.getStarted().toString());
                       LogWriter.log.warn("WARN: Try Job Start Time NULL. Setting to Job Start Time");
                    }//EndOfIf

                }//EndOfForLoop

            }//EndOfIf

            // The token after the try records, if there is one, is read as the parent job id. Any
            // failure there, including a non-numeric token, is ignored and leaves the id at 0.
            String parentJobId = null;

            try {
                parentJobId = aoStrTok.nextToken();
                if (parentJobId != null && parentJobId.trim().length() > 0) {
                    aoJobDetail.setParentJobId(Long.parseLong(parentJobId));
                }//EndOfIf
            } catch (Exception aoE) {
            }//EndOfTryCatch

            parentJobId = null;
            aoStrTok = null;
            String asStream = null;
            // Stream comes from the raw record text, not from the tokenizer: it is the text after
            // the last comma. For a record ending in ",7" it is "7", and a record ending in ","
            // gives "0".
            asLine  = asLine.trim();

            if ((asLine.lastIndexOf(",") + 1) < asLine.length()) {
                asStream = asLine.substring(asLine.lastIndexOf(",") + 1);
            }//EndOfIf
            else {
                asStream = "0";
            }//EndOfElse

            aoJobDetail.setStream(asStream);

        }//EndOfTry
        catch (Exception aoExe) {
            // Any exception during parsing, such as a field parsed with parseInt that is not a
            // number, turns the whole record into a null result. The list readers skip null
            // results.
            LogWriter.log.error("Error Processing line --> " + asLine);
            LogWriter.log.error("Caught an Exception while processing Job Line.", aoExe);
            aoJobDetail = null;
        }//EndOfCatch

        return aoJobDetail;

    }//EndOfProcessJobLine()



    /**
     * Returns the last modified/created time of the file containing
     * All the Jobs reported by the NetBackup Product.
     */
    static public long getJobFileModifiedTime() {

        long alTime = -1L;

        try {
            // File.lastModified returns 0 when the file does not exist or an I/O error occurs. The
            // catch and the zero check below both turn that case into -1, as does a file whose
            // time is exactly 0.
            alTime = (new File(BACKUP_SW_JOBS)).lastModified();
        }//EndOfTry
        catch (Exception aoExec) {
            LogWriter.log.warn(NetBackup45Driver.BACKUP_SW_JOBS + NetBackup45Driver.separator + "jobid" + " Does not exist!!!");
            return -1L;
        }//EndOfCatch

        if (alTime == 0) {
            LogWriter.log.warn(NetBackup45Driver.BACKUP_SW_JOBS + NetBackup45Driver.separator + "jobid" + " Does not exist!!!");
            return -1L;
        }//EndOfIf

        return alTime;

    }//EndOfGetJobFileModifiedTime()



    /**
     * This method checks for the existence of a job for the given job
     * in the array of Jobs.
     */
    static private boolean checkJobExists(long[] listOfOpenJobs, long jobId) {

        // Linear scan; the first match returns, so duplicates in the array make no difference.
        for (int aiNo = 0; aiNo < listOfOpenJobs.length; aiNo++) {
            if (listOfOpenJobs[aiNo] == jobId) {
                return true;
            }//EndOfIf
        }//EndOfForLoop

        return false;

    }//EndOfCheckJobExists()



    public long getJobId() {
        return jobId;
    }//EndOfGetJobId()

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }//EndOfSetJobId()

    public int getJobType() {
        return jobType;
    }//EndOfGetJobType()

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }//EndOfSetJobType()

    public int getState() {
        return state;
    }//EndOfGetState()

    public void setState(int state) {
        this.state = state;
    }//EndOfSetState()

    public int getStatus() {
        return status;
    }//EndOfGetStatus()

    public void setStatus(int status) {
        this.status = status;
    }//EndOfSetStatus()

    public String getPolicyName() {
        return policyName;
    }//EndOfGetPolicyName()

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }//EndOfSetPolicyName()

    public String getScheduleName() {
        return scheduleName;
    }//EndOfGetScheduleName()

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }//EndOfSetScheduleName()

    public String getClient() {
        return client;
    }//EndOfGetClient()

    public void setClient(String client) {
        this.client = client;
    }//EndOfSetClient()

    public String getServer() {
        return server;
    }//EndOfGetServer()

    public void setServer(String server) {
        this.server = server;
    }//EndOfSetServer()

    public String getStunit() {
        return stunit;
    }//EndOfGetStunit()

    public void setStunit(String stunit) {
        this.stunit = stunit;
    }//EndOfSetStunit()

    public int getTryCnt() {
        return tryCnt;
    }//EndOfGetTryCnt()

    public void setTryCnt(int tryCnt) {
        this.tryCnt = tryCnt;
    }//EndOfSetTryCnt()

    public String getMasterServer() {
        return masterServer;
    }//EndOfGetMasterServer()

    public void setMasterServer(String masterServer) {
        this.masterServer = masterServer;
    }//EndOfSetMasterServer()

    public long getFilelistcount() {
        return filelistcount;
    }//EndOfGetFilelistcount()

    /**
     * toString prints paths up to this count, so it must not exceed paths.length. processJobLine
     * keeps the two equal.
     */
    public void setFilelistcount(long filelistcount) {
        this.filelistcount = filelistcount;
    }//EndOfSetFilelistcount()

    public String[] getPaths() {
        return paths;
    }//EndOfGetPaths()

    /**
     * Set this together with setFilelistcount, because toString reads paths only up to
     * filelistcount.
     */
    public void setPaths(String[] paths) {
        this.paths = paths;
    }//EndOfSetPaths()

    public TryJobDetail[] getTryJobDetails() {
        return tryJobDetails;
    }//EndOfGetTryJobDetails()

    public void setTryJobDetails(TryJobDetail[] tryJobDetails) {
        this.tryJobDetails = tryJobDetails;
    }//EndOfSetTryJobDetails()

    public Calendar getPollTime() {
        return pollTime;
    }//EndOfGetPollTime()

    /**
     * processJobLine sets this to the parse time.
     */
    public void setPollTime(Calendar timezone) {
        this.pollTime = timezone;
    }//EndOfSetPollTime

    public Timestamp getStarted(){
        return started;
    }//EndOfGetStarted()

    public void setStarted(Timestamp started) {
        this.started = started;
    }//EndOfSetStarted()

    public int getSubtype() {
        return subtype;
    }//EndOfGetSubtype()

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }//EndOfSetSubtype()

    public int  getPolicyType() {
        return policyType;
    }//EndOfGetPolicyType()

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }//EndOfSetPolicyType()

    public int getScheduleType() {
        return scheduleType;
    }//EndOfGetScheduleType()

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }//EndOfSetScheduleType()

    public Timestamp getEnded() {
        return ended;
    }//EndOfGetEnded()

    public void setEnded(Timestamp ended) {
        this.ended = ended;
    }//EndOfSetEnded()

    public String getStream(){
        return stream;
    }//EndOfGetStream()

    public void setStream(String stream){
        this.stream = stream;
    }//EndOfSetStream()

    public long getParentJobId() {
        return parentJobId;
    }//EndOfGetParentJobId()

    public void setParentJobId(long parentJobId) {
        this.parentJobId = parentJobId;
    }//EndOfSetParentJobId()

    public String toString() {

        String asNewLine = "\n";
        StringBuffer  aoStrBuf = new StringBuffer();

        aoStrBuf.append("jobId: ");
        aoStrBuf.append(jobId);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("pollTime: ");
        // pollTime must be set, as processJobLine does. A detail built any other way needs
        // setPollTime first.
        aoStrBuf.append((pollTime.getTime()));
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("jobType: ");
        aoStrBuf.append(jobType);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("state: ");
        aoStrBuf.append(state);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("status: ");
        aoStrBuf.append(status);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("policyName: ");
        aoStrBuf.append(policyName);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("scheduleName: ");
        aoStrBuf.append(scheduleName);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("client: ");
        aoStrBuf.append(client);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("server: ");
        aoStrBuf.append(server);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("stunit: ");
        aoStrBuf.append(stunit);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("masterServer: ");
        aoStrBuf.append(masterServer);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("started: ");
        aoStrBuf.append(started);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("ended: ");
        aoStrBuf.append(ended);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("subtype: ");
        aoStrBuf.append(subtype);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("tryCnt: ");
        aoStrBuf.append(tryCnt);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("filelistcount: ");
        aoStrBuf.append(filelistcount);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("streams: ");
        aoStrBuf.append(stream);
        aoStrBuf.append(asNewLine);
        aoStrBuf.append("parentJobId: ");
        aoStrBuf.append(parentJobId);
        aoStrBuf.append(asNewLine);

        // Prints filelistcount entries of paths, which relies on the two being equal as
        // processJobLine leaves them.
        for (int aiNo = 0; aiNo < filelistcount; aiNo++) {
            aoStrBuf.append("   path: ");
            aoStrBuf.append(paths[aiNo]);
            aoStrBuf.append(asNewLine);
        }//EndOfForLoop

        // Each try is appended through its own toString; tryJobDetails must be non-null here.
        for (int aiNo = 0; aiNo < tryJobDetails.length; aiNo++) {
            aoStrBuf.append(tryJobDetails[aiNo]);
            aoStrBuf.append(asNewLine);
        }//EndOfForLoop

        return aoStrBuf.toString();

    }//EndOfToString()



    /**
    * Stand alone test that parses the job lines of the file given in args[1]
    * and reports inconsistencies in the parsed jobs.
    */

    public static void main (String[] args) {

        try {

            // args[0] is parsed into DriverManager.OS, and args[1] is the path of a saved listing
            // file. Missing or non-numeric arguments throw, and the catch prints the stack trace.
            DriverManager.OS = Integer.parseInt(args[0]);
            // Logging is set up from a fixed configuration file before any LogWriter call.
            LogWriter.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");

            long startTime = System.currentTimeMillis();
            BufferedReader origin = null;
            File f        = new File(args[1]);
            origin        = new BufferedReader(new FileReader(f));

            int aiSize = 0;
            String asLine = null;
            JobDetail job = null;
            TryJobDetail tryjob = null;
            String asTmpLine = null;
            boolean gotLine  = false;

            // Joins continuation lines as getNewJobs does, but by string concatenation, and parses
            // every record whatever its job id.
            while (gotLine || (asLine = origin.readLine()) != null) {

                if ((asLine.trim().length() > 1) && ((asLine.substring(0, 1)).equals(","))) {
                    continue;
                }//EndOfIf

                while (((asTmpLine = origin.readLine()) != null) && (asTmpLine.trim().length() > 1) &&
                       ((asTmpLine.substring(0, 1)).equals(","))) {
                        asLine = asLine + asTmpLine;
                }//EndOfWhile

                LogWriter.log.debug(asLine);

                // A record with no comma is skipped. gotLine is cleared, so the next pass reads a
                // fresh line, and the look-ahead line in asTmpLine is not parsed.
                if (asLine.indexOf(",") == -1) {
                    gotLine = false;
                    continue;
                }//EndOfIf

                job  = processJobLine(asLine);
                LogWriter.log.debug(job);

                if (job == null) {
                    LogWriter.log.debug("INFO: Job is NULL!!!");
                }//EndOfIf

                // Only jobs in state 3 are checked, and every check only writes a debug log entry;
                // no value is changed.
                if (job != null && job.getState() == 3) {

                    if (job.getTryCnt() > 20) {
                        LogWriter.log.debug("INFO: The Stream count is > 20!!!");
                    }//EndOfIf

                    if (job.getEnded() != null && job.getStarted() != null &&
                        job.getEnded().before(job.getStarted())) {
                        LogWriter.log.debug("INFO: The Job End Time is Before Job Start Time!!!");
                    }//EndOfIf

                    if ((job.getEnded() != null) && (job.getStarted() == null)) {
                        LogWriter.log.debug("INFO: Try Job End Time is NOT NULL but Try Job Start Time NULL!!!");
                    }//EndOfIf

                    // Flags a record where the count and the number of collected paths disagree.
                    if (job.getFilelistcount() != job.getPaths().length) {
                        LogWriter.log.debug("INFO: File List Count NOT SAME AS File Array Length!!!");
                    }//EndOfIf

                    // The per-try checks compare try times with the job start, which
                    // processJobLine has already pulled back to the earliest try start.
                    aiSize = job.getTryJobDetails().length;

                    for (int aiNo = 0; aiNo < aiSize; aiNo++) {

                        tryjob = job.getTryJobDetails()[aiNo];

                        if (tryjob == null) {
                            LogWriter.log.debug("INFO: Job Try is NULL!!!");
                            continue;
                        }//EndOfIf

                        // Each time string is read with Timestamp.valueOf, so a badly formed try
                        // time throws and stops the whole run through the outer catch.
                        if ((tryjob.getTryStartTime() != null) && (job.getStarted() != null) &&
                            (Timestamp.valueOf(tryjob.getTryStartTime()).before(job.getStarted()))) {
                            LogWriter.log.debug("INFO: Try Job Start Time BEFORE Job Start Time!!!");
                        }//EndOfIf

                        if ((tryjob.getTryStartWritingTime() != null) && (job.getStarted() != null) &&
                            (Timestamp.valueOf(tryjob.getTryStartWritingTime()).before(job.getStarted()))) {
                            LogWriter.log.debug("INFO: Try Job Start Writing Time BEFORE Job Start Time!!!");
                        }//EndOfIf

                        if ((tryjob.getTryFinishWritingTime() != null) && (job.getStarted() != null) &&
                            (Timestamp.valueOf(tryjob.getTryFinishWritingTime()).before(job.getStarted()))) {
                            LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Job Start Time!!!");
                        }//EndOfIf

                        if ((tryjob.getTryFinishWritingTime() != null) && (tryjob.getTryStartWritingTime() != null) &&
                            (Timestamp.valueOf(tryjob.getTryFinishWritingTime()).before(Timestamp.valueOf(tryjob.getTryStartWritingTime())))) {
                          LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");
                        }//EndOfIf

                        if ((tryjob.getTryFinishWritingTime() != null) && (tryjob.getTryStartWritingTime() == null)) {
                            LogWriter.log.debug("INFO: Try Job Finish Writing Time is NOT NULL but Try Job Start Writing Time NULL!!!");
                        }//EndOfIf

                    }//EndOfForLoop

                }//EndOfIf

                // Same look-ahead hand-off as in getNewJobs: the line read ahead becomes the next
                // record, or the loop ends at end of input.
                gotLine = false;

                if (asTmpLine == null) {
                    break;
                }//EndOfIf
                else {
                    asLine = asTmpLine;
                    gotLine = true;
                }//EndOfElse

            }//EndOfWhile

            origin.close();
            // Logs the total wall time, in milliseconds, taken to parse the whole file.
            LogWriter.log.debug("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
            return;

        }//EndOfTry
        catch (Exception aoExec) {
            aoExec.printStackTrace();
        }//EndOfCatch

    }//EndOfMain()

}//EndOfNetBackup45JobDetail()
