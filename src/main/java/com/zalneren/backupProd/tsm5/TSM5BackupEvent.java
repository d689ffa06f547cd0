package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSQLException;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class TSM5BackupEvent implements BackupEvent {
    private static final SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    private Calendar timeZone = null;
    //the name of the client system
    private String clientHostName;
    //the name of the file that contains the files backed up
    private String filesFileName;
    //whether this event is to be processed or not
    private boolean processEvent = true;
    //whether this is an old backup
    private boolean oldBackup;
    //the backup success status
    private boolean backupSuccess;
    //server Id
    private Long serverId;
    //server IP address
    private String serverIPAddr;
    //the backup job id
    private String netBackupID;
    //the status code of the backup
    private Long status;
    //the name of the backup policy
    private String classLabel;
    //the type of backup policy
    private int classType;
    //the name of the backup schedule
    private String scheduleLabel;
    //the type of backup schedule
    private int scheduleType;
    //the event type
    private int eventType;
    //the scheduled start time for the backup
    public Timestamp scheduledStartTime = null;
    //the actual start time for the backup
    public Timestamp startTime = null;
    //the actaul start time in local time
    public Timestamp startTimeLocal = null;
    //the actual finish time for the backup
    public Timestamp finishTime;
    //the actual finish time for the backup in local time
    public Timestamp finishTimeLocal;
    //expiration time
    public Timestamp expirationTime = null;
    //the size of the backup(in kilo bytes)
    public long kilobytes = 0;
    //whether the backup was compressed or not
    public boolean isCompressed;
    //whether the DB was compressed or not
    public boolean isDBCompressed;
    //whether the backup was pw encrypted or not
    public boolean isEncrypted;
    //the number of files backed up
    public long numFiles;
    //the name of the media server that backed up this data
    private String mediaServer;
    //the id of the master backup group to which this backup
    //belongs to
    private long masterBackupGroupId;
    //bkup data flow path
    private String stream;
    //the num of copies of the backup
    public int numCopies;
    //the num of fragments of backup(fragments of backup in the tapes)
    public int numFrags;
    //the GMT offset from which time this event happened
    public int gmtOffset = 0;
    //all the copies with their ids
    private Hashtable tapeCopies = new Hashtable();
    //backup errors
    private Vector errors = null;
    //backup job Id
    private String jobId = null;
    //backup events resultCode
    private Long resultCode = null;
    //backup skipped files
    private Vector skippedFiles = null;
    //data transfer time in secs
    private float dataTransferTimeInSecs = 0;


    /**
     * Creates an empty event for the current master backup group
     */
    public TSM5BackupEvent() {
        // Copies TSM5Driver.masterBackupGroupId at construction. Events built before that field
        // changes keep the old value.
        setMasterBackupGroupId(TSM5Driver.masterBackupGroupId);
        timeZone = Calendar.getInstance();
    }

    /**
     * Constructor for tsm providing ClientHostName,PolicyLabelName,ScheduleName,ScheduleType,Status,Stream
     * @param clientHostName
     * @param policyLabelName
     * @param scheduleName
     * @param scheduleType
     * @param statusId
     * @param streamPath
     * @throws Exception
     */
    public TSM5BackupEvent(String clientHostName, String policyLabelName, String scheduleName, String scheduleType, String statusId, String streamPath) throws Exception {
    }

    /**
     * Constructor for tsm providing ClientHostName,PolicyLabelName,ScheduleName,ScheduleType,Status,Stream,JobTime
     * @param clientHostName
     * @param policyLabelName
     * @param scheduleName
     * @param scheduleType
     * @param statusId
     * @param streamPath
     * @param jobTime
     * @throws Exception
     */
    public TSM5BackupEvent(String clientHostName, String policyLabelName, String scheduleName, String scheduleType, String statusId, String streamPath, long jobTime) throws Exception {
    }

    /**
     * Constructor for tsm providing the event id, status and job id
     * @param eventId
     * @param status
     * @param jobId
     * @throws Exception
     */
    public TSM5BackupEvent(String eventId, String status, String jobId) throws Exception {
    }

    /**
     * Constructor for tsm providing the event id
     * @param eventId
     * @throws Exception
     */
    public TSM5BackupEvent(String eventId) throws Exception {
    }

    /**
     * Constructor for tsm providing an image file
     * @param file
     * @throws Exception
     */
    public TSM5BackupEvent(File file) throws Exception {
    }

    /**
     * Returns the events found between startDate and endDate. The list is empty, or partly filled,
     * if the server session is closed or a query fails.
     */
    public static ArrayList getBackupEvents(Timestamp startDate, Timestamp endDate) {
        ArrayList allEvents = assembleData(startDate, endDate);
        return (allEvents);
    }

    /**
     * With no end date, the range runs from startDate up to now.
     */
    public static ArrayList getBackupEvents(Timestamp startDate) {
        ArrayList allEvents = assembleData(startDate);
        return (allEvents);
    }

    private static ArrayList assembleData(Timestamp startDate) {
        return (assembleData(startDate, null));
    }

    private static ArrayList assembleData(Timestamp startDate, Timestamp endDate) {
        ArrayList allEvents = new ArrayList();
        TSMSession session = null;
        TSMPreparedStatement statementEvent = null;
        TSMResultSet resultSetEvent = null;
        TSMPreparedStatement statementSummary = null;
        TSMResultSet resultSetSummary = null;
        TSMPreparedStatement statementActLog = null;
        TSMResultSet resultActLog = null;
        TSMPreparedStatement statementErrorsMsgs = null;
        TSMResultSet resultSetErrorsMsgs = null;
        try {
            session = TSM5Driver.sessionPool.borrowConnection("TSM5BackupEvent");
            //no more stmt can be prepared on the session if it is dead
            if (session.isSessionClosed()) {
                // A closed session gives an empty list. The finally block still hands the session
                // back to the pool.
                return (allEvents);
            }
            if (endDate == null) {
                statementEvent = session.prepareStatement("TSM5BackupEvent", "QUERY EVENT * * BEGINDATE=?  BEGINTIME=? ENDDATE=today ENDTIME=now FORMAT=detail");
            } else {
                statementEvent = session.prepareStatement("TSM5BackupEvent", "QUERY EVENT * * BEGINDATE=?  BEGINTIME=? ENDDATE=? ENDTIME=? FORMAT=detail");
            }
            //session start messages from the activity log, used to find the sessions of each event
            statementSummary = new TSMPreparedStatement("TSM5BackupEvent", "select date_time, message from actlog where date_time between ? and ? and msgno=406");

            //session statistics messages (4954, 4961, 4963), grouped by session id
            statementActLog = new TSMPreparedStatement("TSM5BackupEvent", "select sessid,date_time,message,msgno from actlog where date_time between ? and ? and msgno in (4954,4961,4963)");

            //error and warning messages
            statementErrorsMsgs = new TSMPreparedStatement("TSM5BackupEvent", "select date_time,message from actlog where date_time between ? and ? and severity in ('E','W')");

            GregorianCalendar aoCal = new GregorianCalendar();
            aoCal.setTime(startDate);
            statementEvent.setDate(1, aoCal);
            statementEvent.setTime(2, aoCal);
            statementSummary.setTimestamp(1, aoCal);
            statementActLog.setTimestamp(1, aoCal);
            statementErrorsMsgs.setTimestamp(1, aoCal);

            // A fresh calendar holds the current time. So with no end date, the activity log
            // queries end at now, in line with ENDDATE=today ENDTIME=now of the event query.
            aoCal = new GregorianCalendar();
            if (endDate != null) {
                aoCal.setTime(endDate);
                statementEvent.setDate(3, aoCal);
                statementEvent.setTime(4, aoCal);
            }
            resultSetEvent = statementEvent.execute();
            statementSummary.setTimestamp(2, aoCal);
            statementActLog.setTimestamp(2, aoCal);
            statementErrorsMsgs.setTimestamp(2, aoCal);
            resultSetSummary = statementSummary.executeImmediate();
            LogWriter.log.info("Record Length --> " + resultSetSummary.getRecordLength());

            resultSetErrorsMsgs = statementErrorsMsgs.executeImmediate();

            HashMap[] successActiLog = null;
            try {
                resultActLog = statementActLog.executeImmediate();
                int[] keyTypes = {0};
                //the columns that constitute the key of the HashMap used.
                int[] keyCols = {1}; //sessid
                //the order of the columns should correspond with the order
                //which the data is sought from.
                int[] valueCols = {3}; //message
                int filterCol = 4; //msgno
                Set[] filter = new HashSet[1];
                filter[0] = new HashSet();
                filter[0].add("4954");
                filter[0].add("4961");
                filter[0].add("4963");
                // Keyed by session id with the message text as value, keeping only rows whose
                // msgno is in the filter. setEventValues reads element 0 and splits the value on
                // "|", one message per token.
                successActiLog = resultActLog.getResultSetAsHashMap(keyTypes, keyCols, keyTypes, valueCols, filterCol, filter);
                filter[0].clear();
                filter[0] = null;
                filter = null;
            } catch (TSMSQLException aoInnerExec) {
                // On failure successActiLog stays null and event collection goes on.
                LogWriter.log.error("Caught an exception while forming successActiLog hashtable.", aoInnerExec);
            }

            Stopwatch watch = new Stopwatch();
            TSM5BackupEvent aoEvent = null;
            int aiSize = 0;
            String tmpStr = null;
            int aiSummarySize = 0;

            while (resultSetEvent.next()) {
                aoEvent = new TSM5BackupEvent();
                // The host name of the machine running this code, looked up once per event.
                aoEvent.setManagementServer(InetAddress.getLocalHost().getHostName());
                aoEvent.setPolicyLabel(resultSetEvent.getString(1));
                aoEvent.setScheduleLabel(resultSetEvent.getString(2));
                aoEvent.setClientHostName(resultSetEvent.getString(3));
                aoEvent.setScheduledStartTime(resultSetEvent.getDate(4));
                aoEvent.setStartTime(resultSetEvent.getDate(5));
                aoEvent.setFinishTime(resultSetEvent.getDate(6));
                tmpStr = resultSetEvent.getString(7);
                if (tmpStr != null && tmpStr.trim().length() > 0) {
                    // Status text maps through getStatusCode. Unknown text gives -1, the same as a
                    // blank status.
                    aoEvent.setStatus(new Long(getStatusCode(tmpStr)));
                } else {
                    aoEvent.setStatus(new Long(-1));
                }
                tmpStr = resultSetEvent.getString(8);
                if (tmpStr != null && tmpStr.trim().length() > 0) {
                    // A non-numeric result code throws here, and the outer catch then returns only
                    // the events added so far.
                    aoEvent.setResultCode(new Long(tmpStr));
                } else {
                    aoEvent.setResultCode(new Long(-1));
                }
                // Only a result code of 0 counts as success. A blank result code is stored as -1
                // and so counts as failure.
                if (aoEvent.getResultCode().longValue() != 0) {
                    aoEvent.setBackupSuccess(false);
                }else{
                    aoEvent.setBackupSuccess(true);
                }

                allEvents.add(aoEvent);
            }

            tmpStr = null;
            int aiConsSummarySize = 0;
            LogWriter.log.debug("Consolidate Total Hits --> " + aiConsSummarySize);
            LogWriter.log.debug("Total Hits --> " + aiSummarySize);
            LogWriter.log.debug("Total Event Events --> " + allEvents.size());

            Timestamp actLogTime = null;
            aiSize = allEvents.size();

            boolean resetRecord = false;
            int lineCnt = 0;
            int resetLineCnt = -1;
            int recordLineCnt = 0;
            String asTmpStr = null;
            StringBuffer sessionBuf = new StringBuffer();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                aoEvent = (TSM5BackupEvent) allEvents.get(aiNo);
                // Events without a start, finish or client name cannot be matched to sessions and
                // keep no job id.
                if (aoEvent.getStartTime() == null || aoEvent.getFinishTime() == null || aoEvent.getClientHostName() == null) {
                    continue;
                }
                watch.start();
                LogWriter.log.debug("Start Loop");
                LogWriter.log.debug("Start  --> " + aoEvent.getStartTime());
                // The summary rows are one cursor shared by all events and read in their stored
                // order. Each event resumes where the previous one stopped, or at the point
                // rewound below. It stops at the first row later than its finish time.
                while (resultSetSummary.next()) {
                    actLogTime = resultSetSummary.getDate(1);
                    lineCnt++;
                    // Pauses 50 ms after every 1000 summary rows read. The count carries over from
                    // one event to the next and is not reset per event.
                    if (lineCnt > 1000) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception aoExec) {
                        }
                        lineCnt = 0;
                    }

                    if (actLogTime == null) {
                        continue;
                    }
                    aoEvent.getTimeZone().setTime(actLogTime);
                    // The session start must fall within the event's run, both ends inclusive, and
                    // the message must name the client host.
                    if ((aoEvent.getStartTime().equals(actLogTime) || actLogTime.after(aoEvent.getStartTime())) && (aoEvent.getFinishTime().equals(actLogTime) || actLogTime.before(aoEvent.getFinishTime()))) {
                        if (resultSetSummary.getString(2).indexOf(aoEvent.getClientHostName()) != -1) {
                            //the session id between "Session" and "started" identifies the backup run
                            asTmpStr = resultSetSummary.getString(2).substring(resultSetSummary.getString(2).indexOf("Session") + 8, resultSetSummary.getString(2).indexOf("started") - 1);
                            sessionBuf.append(asTmpStr);
                            sessionBuf.append("|");
                            setEventValues(successActiLog, aoEvent, asTmpStr, resultSetErrorsMsgs);
                        }
                    }
                    // Records the index of the first summary row at or after this event's
                    // scheduled start, as the rewind point for the next event. For every event,
                    // resetLineCnt is -1 until a row qualifies.
                    if (resetLineCnt == -1 && (actLogTime.equals(aoEvent.getScheduledStartTime()) || actLogTime.after(aoEvent.getScheduledStartTime()))) {
                        resetRecord = true;
                        resetLineCnt = resultSetSummary.getRecordIndex();
                        if (aoEvent.getStartTime().toString().indexOf("2005-07-10 18:00:48") != -1) {
                            LogWriter.log.debug("RESET!!! ");
                        }

                    }
                    if (actLogTime.after(aoEvent.getFinishTime())) {
                        recordLineCnt++;
                        if (aoEvent.getStartTime().toString().indexOf("2005-07-10 18:00:48") != -1) {
                            LogWriter.log.debug("BREAKING!!! " + recordLineCnt);
                        }
                        break;
                    }
                }
                asTmpStr = null;
                if (resetRecord && resetLineCnt != -1) {
                    // Rewinds the shared summary cursor to the recorded index minus one, so the
                    // next event scans again from this event's scheduled start instead of from
                    // past its finish time.
                    resultSetSummary.reset(resetLineCnt - 1);
                }

                LogWriter.log.debug("End Loop. " + watch.stop());
                resetLineCnt = -1;
                resetRecord = false;

                if (sessionBuf.length() > 0) {
                    // The job id is every matched session id joined by "|", with the trailing
                    // separator dropped, e.g. "12|15|" becomes "12|15". An event with no matched
                    // session keeps a null job id.
                    aoEvent.setJobId(sessionBuf.substring(0, sessionBuf.length() - 1).toString());
                }
                // A fresh buffer per event, so the session ids of one event do not carry into the
                // next.
                sessionBuf = null;
                sessionBuf = new StringBuffer();
            }
        } catch (Throwable aoExec) {
            // Every Throwable is caught, so callers get whatever events were gathered before the
            // failure instead of an exception. Only TSMInvalidSQLIndexException re-initializes the
            // session pool.
            LogWriter.log.error("Caught an Exception while capturing Backup Events.", aoExec);
            if (aoExec instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                } catch (Exception aoInnerExec) {
                    LogWriter.log.error("Caught an Exception while re-init Pool.", aoInnerExec);
                }
            }
        } finally {
            if (statementEvent != null)
                statementEvent.close();
            if (statementSummary != null)
                statementSummary.close();
            if (statementActLog != null)
                statementActLog.close();
            if (statementErrorsMsgs != null)
                statementErrorsMsgs.close();
            statementEvent = null;
            resultSetEvent = null;
            statementSummary = null;
            resultSetSummary = null;
            statementActLog = null;
            resultActLog = null;
            statementErrorsMsgs = null;
            resultSetErrorsMsgs = null;
            try {
                // Errors while returning the session are ignored, so they cannot replace the list
                // being returned.
                TSM5Driver.sessionPool.returnConnection(session, "TSM5BackupEvent");
            } catch (Exception aoExec) {
            }
        }
        return (allEvents);
    }

    /**
     * Adds the statistics of one session to the event and, for a failed event, collects its error
     * and skipped-file messages. Sizes, file counts and transfer times are added onto the event's
     * running totals, so an event with several sessions sums them. A null data skips the statistics.
     */
    private static void setEventValues(HashMap[] data, BackupEvent aoEvent, String sessionId, TSMResultSet resultSetErrorsMsgs) throws Exception {
        String asValue = data == null ? null : (String) data[0].get(sessionId);
        StringTokenizer aoActStrTok = null;
        StringTokenizer aoStrTok = null;
        int lineCnt = 0;
        String tmpStr = null;
        if (asValue != null) {
            String asTmpStr = null;
            aoActStrTok = new StringTokenizer(asValue, "|");
            String units = null;
            float size = 0;
            while (aoActStrTok.hasMoreElements()) {
                asTmpStr = null;
                tmpStr = aoActStrTok.nextToken();
                if (tmpStr == null || tmpStr.trim().length() <= 0) {
                    // An empty token sets the file count to 0, discarding counts added by earlier
                    // tokens or sessions of the same event.
                    aoEvent.setFileCount(new Long(0));
                    continue;
                }
                if (tmpStr.indexOf("Total number of bytes transferred") != -1) {
                    aoStrTok = new StringTokenizer(tmpStr);
                    // Token 7 is the amount and token 8 its unit, after a leading message code and
                    // the five-word label. For "<code> Total number of bytes transferred: 1.50 GB"
                    // the amount is 1.50 and the unit GB, giving 1.5 × 1024 × 1024 = 1572864 KB.
                    // Commas are stripped first, so "1,024" parses as 1024, and the cast to long
                    // drops any fraction.
                    if (aoStrTok.countTokens() >= 8) {
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        size = Float.parseFloat(StringUtil.getCleanString(aoStrTok.nextToken(), ","));
                        units = aoStrTok.nextToken();
                        size = getSize(units, size);
                        aoEvent.setKiloBytes(new Long(aoEvent.getKiloBytes().longValue() + (long) size));
                        units = null;
                    }
                    aoStrTok = null;
                } else if (tmpStr.indexOf("Total number of objects backed up") != -1) {
                    aoStrTok = new StringTokenizer(tmpStr);
                    // Token 8 is the count. A trailing "(" part is cut off and commas removed, so
                    // "1,234" gives 1234.
                    if (aoStrTok.countTokens() >= 8) {
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        asTmpStr = aoStrTok.nextToken();
                        if (asTmpStr.indexOf("(") != -1) {
                            asTmpStr = asTmpStr.substring(0, asTmpStr.indexOf("("));
                        }
                        aoEvent.setFileCount(new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr, ","))));
                    }
                    aoStrTok = null;
                } else if (tmpStr.indexOf("Data transfer time") != -1) {
                    aoStrTok = new StringTokenizer(tmpStr);
                    // Token 5 is the time in seconds, e.g. "<code> Data transfer time: 12.34 sec"
                    // adds 12.34.
                    if (aoStrTok.countTokens() >= 6) {
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        asTmpStr = aoStrTok.nextToken();
                        aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + Float.parseFloat(StringUtil.getCleanString(asTmpStr, ",")));
                    }
                    aoStrTok = null;
                }
            }
            aoActStrTok = null;
        }
        // Error messages are looked at only when the result code is not 0, which includes the -1
        // used for a blank code.
        if (aoEvent.getResultCode() != null && aoEvent.getResultCode().longValue() != 0) {
            while (resultSetErrorsMsgs.next()) {
                lineCnt++;
                tmpStr = resultSetErrorsMsgs.getString(2);
                if (containsNumber(tmpStr, sessionId)) {
                    // Messages with these codes go to the skipped files, with substring(9)
                    // dropping the first nine characters of the text. Every other matching message
                    // goes to the errors, prefixed with its date and added only once.
                    if (tmpStr.indexOf("ANE4037E") != -1 || tmpStr.indexOf("ANE4987E") != -1 || tmpStr.indexOf("ANE4005E") != -1 || tmpStr.indexOf("ANE4007E") != -1) {
                        if (aoEvent.getBackupSkippedFiles() == null) {
                            aoEvent.setBackupSkippedFiles(new Vector());
                        }
                        aoEvent.getBackupSkippedFiles().addElement(tmpStr.substring(9));
                    } else {
                        if (aoEvent.getBackupErrors() == null) {
                            aoEvent.setBackupErrors(new Vector());
                        }
                        tmpStr = resultSetErrorsMsgs.getDate(1) + " - " + tmpStr;
                        if (!aoEvent.getBackupErrors().contains(tmpStr)) {
                            aoEvent.getBackupErrors().addElement(tmpStr);
                        }
                    }
                }
                // The loop stops after the first row later than the finish time. That row has
                // already been checked above.
                if (resultSetErrorsMsgs.getDate(1).after(aoEvent.getFinishTime())) {
                    break;
                }
            }
            tmpStr = null;
            // Rewinds the shared error rows to the start, so the next session scans them from the
            // beginning.
            resultSetErrorsMsgs.reset();
        }
    }

    /**
     * Tells whether number occurs in text with no digit directly before or after it.
     */
    private static boolean containsNumber(String text, String number) {
        int idx = text.indexOf(number);
        while (idx != -1) {
            int end = idx + number.length();
            if ((idx == 0 || !Character.isDigit(text.charAt(idx - 1))) && (end >= text.length() || !Character.isDigit(text.charAt(end)))) {
                return true;
            }
            idx = text.indexOf(number, idx + 1);
        }
        return false;
    }

    /**
     * Converts an amount to kilobytes. A "(" suffix on the unit is cut off. MB multiplies by 1024,
     * GB by 1024², TB by 1024³, and any other unit returns the amount unchanged as kilobytes, e.g.
     * 2 MB gives 2048.
     */
    private static float getSize(String units, float size) {
        if (units.indexOf("(") != -1) {
            units = units.substring(0, units.indexOf("("));
        }
        if (units.equalsIgnoreCase("MB")) {
            size = size * 1024;
        } else if (units.equalsIgnoreCase("GB")) {
            size = size * 1024 * 1024;
        } else if (units.equalsIgnoreCase("TB")) {
            size = size * 1024 * 1024 * 1024;
        }
        return (size);
    }

    /**
     * Maps an event status text, case-insensitively, to a code from 0 for Completed to 8 for
     * Uncertain. Any other text gives -1, and a null argument throws.
     */
    public static long getStatusCode(String asCode) {
        if (asCode.equalsIgnoreCase("Completed")) {
            return (0);
        } else if (asCode.equalsIgnoreCase("Missed")) {
            return (1);
        } else if (asCode.equalsIgnoreCase("Failed")) {
            return (2);
        } else if (asCode.equalsIgnoreCase("Started")) {
            return (3);
        } else if (asCode.equalsIgnoreCase("Restarted")) {
            return (4);
        } else if (asCode.equalsIgnoreCase("Severed")) {
            return (5);
        } else if (asCode.equalsIgnoreCase("Future")) {
            return (6);
        } else if (asCode.equalsIgnoreCase("Pending")) {
            return (7);
        } else if (asCode.equalsIgnoreCase("Uncertain")) {
            return (8);
        } else {
            return (-1);
        }
    }

    public static Object getBackupJob(String asClientHostName, String asClassLabelName, String asScheduleName, String asScheduleType, String asStatus, String asStream) throws Exception {
        LogWriter.log.debug("Status --> " + asStatus);
        return getBackupJob(asClientHostName, asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream, -1);
    }

    public static Object getBackupJob(String asClientHostName, String asClassLabelName, String asScheduleName, String asScheduleType, String asStatus, String asStream, long alJobTime) throws Exception {
        return (null);
    }

    public static boolean isBackupSuccessfull(String asStatus, int aiClassType) {
        return (true);
    }

    public static boolean isBackupSuccessfull(String asStatus, String asClassLabelName) throws Exception {
        return (true);
    }

    public static Hashtable getBackupIds(String asClientHostName, String asStatus) throws Exception {
        return (null);
    }

    public static Hashtable getBackupIds(int hoursAgo, String asClientHostName, String asStatus) throws Exception {
        Hashtable hstbBackupIds = new Hashtable();

        return (hstbBackupIds);
    }

    /**
     * Gets the servers ip address
     * @param asServer
     * @return
     */
    public String getServerIP(String asServer) {
        return (null);
    }

    /**
     * Get the vendor id of this backup System
     * @return
     */
    public int getVendorId() {
        return (TSM5Driver.VENDOR_ID);
    }

    /**
     * @return Returns the masterBackupGroupId.
     */
    public long getMasterBackupGroupId() {
        return masterBackupGroupId;
    }

    /**
     * @param alMasterBackupGroupId The masterBackupGroupId to set.
     */
    public void setMasterBackupGroupId(long alMasterBackupGroupId) {
        masterBackupGroupId = alMasterBackupGroupId;
    }

    /**
     * @return the timeZone
     */
    public Calendar getTimeZone() {
        return timeZone;
    }

    /**
     * @param aoCal the timeZone to set
     */
    public void setTimeZone(Calendar aoCal) {
        timeZone = aoCal;
    }

    /**
     * Gets the client name on which the backup was done
     * @return
     */
    public String getClientHostName() {
        return clientHostName;
    }

    /**
     * Sets the client name on which the backup was done
     * @param asClientHostName
     */
    public void setClientHostName(String asClientHostName) {
        clientHostName = asClientHostName;
    }

    /**
     * Get the Server ID
     * @return
     */
    public Long getServerID() {
        return serverId;
    }

    /**
     * Set the Server ID
     * @param aoServerID
     */
    public void setServerID(Long aoServerID) {
        serverId = aoServerID;
    }

    /**
     * Get the Event ID
     * @return
     */
    public Long getEventID() {
        return null;
    }

    /**
     * Set the Event ID
     * @param aoEventID
     */
    public void setEventID(Long aoEventID) {
    }

    /**
     * Get the Server IP
     * @return
     */
    public String getServerIPAddr() {
        return serverIPAddr;
    }

    /**
     * Set the Server IP
     * @param asServerIPAddr
     */
    public void setServerIPAddr(String asServerIPAddr) {
        serverIPAddr = asServerIPAddr;
    }

    /**
     * Gets the backup job id for this event
     * @return
     */
    public String getBackupEventId() {
        return netBackupID;
    }

    /**
     * Sets the backup event ID
     * @param asBackupEventId
     */
    public void setBackupEventId(String asBackupEventId) {
        netBackupID = asBackupEventId;
    }

    /**
     * Gets the status code of the backup
     * @return
     */
    public Long getStatus() {
        return status;
    }

    /**
     * Sets the status code of the backup
     * @param aoStatus
     */
    public void setStatus(Long aoStatus) {
        status = aoStatus;
    }

    /**
     * Gets the policy label for the backup policy
     * @return
     */
    public String getPolicyLabel() {
        return classLabel;
    }

    /**
     * Sets the policy label name for this backup policy
     * @param asPolicyLabel
     */
    public void setPolicyLabel(String asPolicyLabel) {
        classLabel = asPolicyLabel;
    }

    /**
     * Gets the policy type as an integer
     * @return
     */
    public int getPolicyType() {
        return classType;
    }

    /**
     * Sets the policy type for this backup.
     * @param aiPolicyType
     */
    public void setPolicyType(int aiPolicyType) {
        classType = aiPolicyType;
    }

    /**
     * Gets the schedule label(name) for this backup policy
     * @return
     */
    public String getScheduleLabel() {
        return scheduleLabel;
    }

    /**
     * Sets the schedule label( name) for this backup policy
     * @param asScheduleLabel
     */
    public void setScheduleLabel(String asScheduleLabel) {
        scheduleLabel = asScheduleLabel;
    }

    /**
     * Gets the schedule type as an integer
     * @return
     */
    public Integer getScheduleType() {
        return new Integer(scheduleType);
    }

    /**
     * Sets the schedule type id for this backup
     * @param asScheduleType
     */
    public void setScheduleType(Integer asScheduleType) {
        scheduleType = asScheduleType.intValue();
    }

    /**
     * Gets the eventType
     * @return
     */
    public Integer getEventType() {
        return new Integer(eventType);
    }

    /**
     * Sets the eventType id
     * @param aiEventType
     */
    public void setEventType(Integer aiEventType) {
        eventType = aiEventType.intValue();
    }

    /**
     * Gets the start time of the backup for this backup policy
     * @return
     */
    public Timestamp getStartTime() {
        return startTime;
    }

    /**
     * Sets the start time of the backup for this back policy
     * @param aoStartTime
     */
    public void setStartTime(Timestamp aoStartTime) {
        startTime = aoStartTime;
    }

    /**
     * @return the startTimeLocal
     */
    public Timestamp getStartTimeLocal() {
        return startTimeLocal;
    }

    /**
     * @param aoStartTimeLocal the startTimeLocal to set
     */
    public void setStartTimeLocal(Timestamp aoStartTimeLocal) {
        startTimeLocal = aoStartTimeLocal;
    }

    /**
     * Gets the finish time of the backup for this backup policy
     * @return
     */
    public Timestamp getFinishTime() {
        return finishTime;
    }

    /**
     * Sets the finish time of the backup for this back policy
     * @param aoFinishTime
     */
    public void setFinishTime(Timestamp aoFinishTime) {
        finishTime = aoFinishTime;
    }

    /**
     * @return the finishTimeLocal
     */
    public Timestamp getFinishTimeLocal() {
        return finishTimeLocal;
    }

    /**
     * @param aoFinishTimeLocal the finishTimeLocal to set
     */
    public void setFinishTimeLocal(Timestamp aoFinishTimeLocal) {
        finishTimeLocal = aoFinishTimeLocal;
    }

    /**
     * Gets the expiration time
     * @return
     */
    public Timestamp getExpTime() {
        return expirationTime;
    }

    /**
     * Sets the expiration time
     * @param aoExpTime
     */
    public void setExpTime(Timestamp aoExpTime) {
        expirationTime = aoExpTime;
    }

    /**
     * Gets the file count
     * @return
     */
    public Long getFileCount() {
        return new Long(numFiles);
    }

    /**
     * Sets the file count
     * @param aoFileCount
     */
    public void setFileCount(Long aoFileCount) {
        // A null argument throws on unboxing.
        numFiles = aoFileCount.longValue();
    }

    /**
     * Gets the isCompressed for this backup(yes/no)
     * @return
     */
    public boolean isCompressed() {
        return isCompressed;
    }

    /**
     * Sets the compression status for this backup(yes/no)
     * @param aoCompressed
     */
    public void setCompressed(boolean aoCompressed) {
        isCompressed = aoCompressed;
    }

    /**
     * Gets the DB isCompressed for this backup(yes/no)
     * @return
     */
    public boolean isDBCompressed() {
        return isDBCompressed;
    }

    /**
     * Sets the DB compression status for this backup
     * @param aoDBCompressed
     */
    public void setDBCompressed(boolean aoDBCompressed) {
        isDBCompressed = aoDBCompressed;
    }

    /**
     * Gets the isEncrypted status for this backup(yes/no)
     * @return
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * Sets the isEncrypted status for this backup
     * @param aoEncrypted
     */
    public void setEncrypted(boolean aoEncrypted) {
        isEncrypted = aoEncrypted;
    }

    /**
     * Gets the size of this backup
     * @return
     */
    public Long getKiloBytes() {
        // Returns a new Long on each call. To change the size, callers pass the new total to
        // setKiloBytes, as setEventValues does.
        return new Long(kilobytes);
    }

    /**
     * Sets the kilobyte size
     * @param aoKiloBytes
     */
    public void setKiloBytes(Long aoKiloBytes) {
        kilobytes = aoKiloBytes.longValue();
    }

    /**
     * Gets the name of the file that lists the files backed up
     * @return
     */

    public String getFilesFileName() {
        return filesFileName;
    }

    /**
     * Sets  the filesFileName
     * @param asFilesFileName
     */
    public void setFilesFileName(String asFilesFileName) {
        filesFileName = asFilesFileName;
    }

    /**
     * Gets the backup errors
     * @return
     */
    public Vector getBackupErrors() {
        return errors;
    }

    /**
     * Sets the backup errors for this backup
     * @param avectErrors
     */
    public void setBackupErrors(Vector avectErrors) {
        errors = avectErrors;
    }

    /**
     * Gets the backup skippedFiles
     * @return
     */
    public Vector getBackupSkippedFiles() {
        return skippedFiles;
    }

    /**
     * Sets the backup skippedFiles for this backup
     * @param avectskippedFiles
     */
    public void setBackupSkippedFiles(Vector avectskippedFiles) {
        skippedFiles = avectskippedFiles;
    }

    /**
     * Checks if the backup was successfull or not
     * @return
     */
    public boolean isBackupSuccess() {
        return backupSuccess;
    }

    /**
     * Sets the backup success flag for this backup
     * @param abBackupSuccess
     */
    public void setBackupSuccess(boolean abBackupSuccess) {
        backupSuccess = abBackupSuccess;
    }

    /**
     * Checks whether this is an old backup
     * @return
     */
    public boolean isOldBackup() {
        return oldBackup;
    }

    /**
     * Sets the old backup flag
     * @param abOldBackup
     */
    public void setOldBackup(boolean abOldBackup) {
        oldBackup = abOldBackup;
    }

    /**
     * Gets the media server name
     * @return
     */
    public String getManagementServer() {
        return mediaServer;
    }

    /**
     * Sets the media server name for this backup policy
     * @param asMediaServer
     */
    public void setManagementServer(String asMediaServer) {
        mediaServer = asMediaServer;
    }

    /**
     * Gets the tapes on which this backup was backed up
     * @return
     */
    public Hashtable getTapes() {
        return tapeCopies;
    }

    /**
     * Sets the tape on backup can be backed up
     * @param avectTape
     */
    public void setTapes(Hashtable avectTape) {
        tapeCopies = avectTape;
    }

    /**
     * Get the isProcess flag
     * @return
     */
    public boolean isProcessEvent() {
        return processEvent;
    }

    /**
     * Set whether to process this event or not
     * @param processEvent
     */
    public void setProcessEvent(boolean processEvent) {
        this.processEvent = processEvent;
    }

    /**
     * Get the stream
     * @return
     */
    public String getStream() {
        return stream;
    }

    /**
     * Set the stream
     * @param stream
     */
    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Get the job id
     * @return
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * Set the job id
     * @param jobId
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public Integer getNumCopies() {
        return new Integer(numCopies);
    }

    public void setNumCopies(Integer aoNumCopies) {
        numCopies = aoNumCopies.intValue();
    }

    public Timestamp getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(Timestamp scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public Long getResultCode() {
        return resultCode;
    }

    public void setResultCode(Long aoResultCode) {
        resultCode = aoResultCode;
    }

    public float getDataTransferTimeInSecs() {
        return dataTransferTimeInSecs;
    }

    public void setDataTransferTimeInSecs(float dataTransferTimeInSecs) {
        this.dataTransferTimeInSecs = dataTransferTimeInSecs;
    }

    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("TSM5BackupEvent.clientHostName = " + clientHostName + "\n");
        aoStrBuf.append("TSM5BackupEvent.serverId = " + serverId + "\n");
        aoStrBuf.append("TSM5BackupEvent.jobId = " + jobId + "\n");
        aoStrBuf.append("TSM5BackupEvent.status = " + status + "\n");
        aoStrBuf.append("TSM5BackupEvent.resultCode = " + resultCode + "\n");
        aoStrBuf.append("TSM5BackupEvent.classLabel = " + classLabel + "\n");
        aoStrBuf.append("TSM5BackupEvent.scheduleLabel = " + scheduleLabel + "\n");
        aoStrBuf.append("TSM5BackupEvent.scheduledStartTime = " + scheduledStartTime + "\n");
        aoStrBuf.append("TSM5BackupEvent.startTime = " + startTime + "\n");
        aoStrBuf.append("TSM5BackupEvent.finishTime = " + finishTime + "\n");
        aoStrBuf.append("TSM5BackupEvent.kilobytes = " + kilobytes + "\n");
        aoStrBuf.append("TSM5BackupEvent.numFiles = " + numFiles + "\n");
        aoStrBuf.append("TSM5BackupEvent.backupSuccess = " + backupSuccess + "\n");
        aoStrBuf.append("TSM5BackupEvent.dataTransferTimeInSecs = " + dataTransferTimeInSecs + "\n");
        // The errors and skipped files sections appear only when those lists are non-null.
        if (errors != null) {
            aoStrBuf.append("TSM5BackupEvent.errors = \n");
            int aiSize = errors.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                aoStrBuf.append((String) errors.elementAt(aiNo) + "\n");
            }
        }
        if (skippedFiles != null) {
            aoStrBuf.append("TSM5BackupEvent.skippedFiles = \n");
            int aiSize = skippedFiles.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                aoStrBuf.append((String) skippedFiles.elementAt(aiNo) + "\n");
            }
        }

        return (aoStrBuf.toString());
    }

    public static Properties initBackupSystemConfig() throws Exception {
        Properties aoProp = new Properties();
        try {
            aoProp.load(new BufferedInputStream(new FileInputStream("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
        } catch (IOException e) {
            System.out.println("Failed to open the properties backupsystem.properties");
            // Prints the failure and rethrows, so the caller still gets the IOException.
            throw (e);
        }
        return (aoProp);
    }

    /**
     * Runs one collection from a fixed start date with no end date, printing each event and the
     * time taken.
     */
    public static void main(String[] args) {
        try {
            LogWriter.init("C:\\Program Files\\BackupMonitor\\mbs\\conf\\watchdoglogger.xml");
            //initialize on creation
            Driver backupSystemHandle = null;
            backupSystemHandle = (Driver) Class.forName("com.zalneren.backupProd.tsm5.TSM5Driver").newInstance();
            backupSystemHandle.setConfig(TSM5BackupEvent.initBackupSystemConfig());
            backupSystemHandle.setMasterBackupGroupId(100000);
            backupSystemHandle.init();
            TSM5BackupEvent backupEvent = null;
            GregorianCalendar aoCal = null;

            ArrayList allEvents = null;
            int aiCnt = 0, aiSize = 0;
            aoCal = new GregorianCalendar(2004, 8, 1);
            Stopwatch watch = new Stopwatch();
            allEvents = getBackupEvents(new Timestamp(aoCal.getTime().getTime()));
            String time = watch.stop();
            aiSize = allEvents.size();
            aiCnt++;
            System.out.println("The Event Vector --> " + aiSize + " Count --> " + aiCnt);
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                backupEvent = (TSM5BackupEvent) allEvents.get(aiNo);
                System.out.println(backupEvent);
            }
            System.out.println("The Time Taken --> " + time);
            System.exit(0);
        } catch (Throwable aoExec) {
            aoExec.printStackTrace();
        }
    }


}
