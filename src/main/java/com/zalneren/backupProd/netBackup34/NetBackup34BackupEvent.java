/*
 * Turns the output of backup command-line tools, run through CommandExec, into BackupEvent records
 * holding client, policy label, schedule, start and finish times, sizes, tape copies and error
 * lines. The static getEvents lists image ids with getBackupIds and builds one event per id
 * through the String constructor, whose path is setupMainBackupDetails, then
 * parseImageListDetails, then setupBackupErrors. It then merges in completed jobs from
 * getJobEvents: a matching id only gets a new status, and any other job becomes an event of its
 * own. getBackupJob uses isBackupSuccessfull to return either a failure event, built from
 * error-log lines, or a NetBackup34BackupJob that holds image ids. The parsing methods write
 * shared instance fields such as startTime, finishTime, errors, jobId and tapeCopies, so their
 * call order decides which values survive.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance is one backup event; static helpers run the commands and create the instances, and
 * the getters and setters serve the BackupEvent interface.
 */
public class NetBackup34BackupEvent implements BackupEvent {
    /**
     * The unit word getFinishTime expects as the second token of an elapsed-time value such as
     * "125 second(s)"; any other unit makes the elapsed value fall back to
     * errorElapsedSecondsValue.
     */
    private static final String elapsedSecondsString = "second(s)";
    /**
     * Elapsed seconds used when an elapsed-time string cannot be parsed, so the finish time ends
     * up 1000 ms before the start time.
     */
    private static final int errorElapsedSecondsValue = -1;
    /**
     * Calendar captured when the object is built; it is only logged and exposed through
     * getTimeZone and setTimeZone.
     */
    private Calendar timeZone = null;
    private long masterBackupGroupId;
    private String clientHostName;
    private String serverIPAddr;
    /**
     * Backs getBackupEventId. parseImageListDetails keeps only the first "Backup ID" it reads, and
     * copyJobDetailToEventDetail sets it to client, underscore and start epoch seconds.
     */
    private String netBackupID;
    private String classLabel;
    private int classType;
    private String scheduleLabel;
    private int scheduleType;
    private int eventType;
    /**
     * Public and also written through setters. In the image-list path it holds the earliest
     * "Backup Time", or the restore time when one is present.
     */
    public Timestamp startTime = null;
    public Timestamp startTimeLocal = null;
    public Timestamp finishTime;
    public Timestamp finishTimeLocal;
    public Timestamp expirationTime = null;
    /**
     * Grows by the first "Kilobytes" value of each parse; setKiloBytes replaces it outright.
     */
    public long kilobytes = 0;
    public boolean isCompressed;
    public boolean isDBCompressed;
    public boolean isEncrypted;
    public long numFiles;
    private String filesFileName;
    private String mediaServer;
    private String stream;
    public int numCopies;
    public int numFrags;
    public int gmtOffset = 0;
    /**
     * Each inner Hashtable maps a tape ID string to its NetBackup34Tape.
     */
    private Hashtable tapeCopies = new Hashtable(); // tape copy number -> tapes
    /**
     * Either the lines returned by the error command or the lines that follow an error header
     * inside an image listing; getBackupErrors returns this same Vector.
     */
    private Vector errors = null; // backup errors
    private String jobId = null;
    /**
     * Set to true by the id-based constructors and by each parsed "Backup ID", and to false by the
     * failure paths.
     */
    private boolean backupSuccess;
    private boolean oldBackup;
    private Long status;
    /**
     * Epoch seconds taken from the "Backup Time" value; searchForFile looks for this number inside
     * job files, and a value of 0 turns that match off.
     */
    private long actBackupTime;
    /**
     * Starts true and is changed only through setProcessEvent.
     */
    private boolean processEvent = true;

    /**
     * This method collects the completed and errored jobs of the last given
     * number of hours.
     * @param asClient
     * @param aiNumberOfHours
     * @return Vector (type:<code>BackupEvent</code>)
     */
    public static Vector getEvents(String asClient, int aiNumberOfHours)
            throws Exception {
        // Declare variables.
        Vector allEvents = new Vector();
        // The image ids are first stored with the placeholder value "0"; the loop below replaces
        // each value with a full event object.
        Hashtable hstbEvents = getBackupIds(aiNumberOfHours, asClient, "0");
        Enumeration aoEnum = hstbEvents.keys();
        String backupId = null;
        NetBackup34BackupEvent aoBackupEvent = null;
        // ---------------------------------------------------------------------------
        // 1. Iterate over the keys and get Backup Job object for each backup id.
        // ---------------------------------------------------------------------------
        while (aoEnum.hasMoreElements()) {
            // Replacing the value of a key that already exists adds no key, so this enumeration
            // still visits each id exactly once.
            backupId = (String) aoEnum.nextElement();
            // Get Backup Job
            aoBackupEvent = new NetBackup34BackupEvent(backupId);
            // Building the event runs the image-list command, with up to ten one-minute retries,
            // and then the error command, so this loop can be slow for many ids.
            hstbEvents.put(backupId, aoBackupEvent);
        }

        // ---------------------------------------------------------------------------
        // 2. Collect Failed Backup Job's. Just grab them and send!!! The format
        // of this data should be same as 1.
        // ---------------------------------------------------------------------------
        Hashtable hstbJobEvents = getJobEvents(aiNumberOfHours, asClient);
        // Completed jobs come keyed by the same client_epochSeconds id that
        // copyJobDetailToEventDetail builds, which is what lets them be matched against image ids
        // here.
        aoEnum = hstbJobEvents.keys();
        BackupEvent aoEvent = null;
        BackupEvent aoJobDetail = null;
        while (aoEnum.hasMoreElements()) {
            backupId = (String) aoEnum.nextElement();
            aoJobDetail = (BackupEvent) hstbJobEvents.get(backupId);
            // When an image event already exists for this id, only the job's status is copied onto
            // it, so its image-derived details are kept.
            if (hstbEvents.containsKey(backupId)) {
                aoEvent = (BackupEvent) hstbEvents.get(backupId);
                LogWriter.log.debug("Got Backup Event -- > " + aoEvent);
                aoEvent.setStatus(aoJobDetail.getStatus());
            } else {
                LogWriter.log.debug("Did not Got Backup Event -- > "
                        + aoJobDetail);
                // A job with no matching image id is added as an event of its own, already filled
                // from the job record.
                hstbEvents.put(aoJobDetail.getBackupEventId(), aoJobDetail);
            }
        }
        // Convert it into Vector
        aoEnum = hstbEvents.keys();
        // The Vector follows Hashtable key order, so the events come back in no particular order.
        while (aoEnum.hasMoreElements()) {
            backupId = (String) aoEnum.nextElement();
            allEvents.addElement(hstbEvents.get(backupId));
        }
        return allEvents;
    }

    /**
     * This method collects the finished jobs of the last given number of
     * hours.
     */
    private static Hashtable getJobEvents(int aiNumberOfHours, String asClient) {
        Hashtable allEvents = new Hashtable();
        Timestamp tmpTime = new Timestamp(System.currentTimeMillis());
        // The 60L factor makes the product a long before it can overflow; for example 24 hours
        // gives 86,400,000 ms, and the next line subtracts that from now to get the cutoff in
        // epoch milliseconds.
        long hoursAgoInMs = aiNumberOfHours * 60L * 60L * 1000L;
        hoursAgoInMs = tmpTime.getTime() - hoursAgoInMs;
        CommandExec aoExec = null;
        BufferedReader aoReader = null;
        try {
            aoExec = new CommandExec();
            // The job listing is read one line at a time, and each line holds one comma-separated
            // job record.
            aoReader = aoExec.getBufferedReader(NetBackup34Driver.BPDBJOBS);
            String asLine = null;
            JobDetail jobDetail = null;
            while ((asLine = aoReader.readLine()) != null) {
                jobDetail = null;
                LogWriter.log.debug(asLine);
                // Lines without a comma cannot be job records and are skipped.
                if (asLine.indexOf(",") == -1) {
                    continue;
                }
                // -1 hours means all jobs, regardless of their time.
                if (aiNumberOfHours == -1) {
                    // A null client accepts every job; otherwise the seventh comma-separated
                    // column must equal the client name exactly.
                    if (asClient == null) {
                        jobDetail = NetBackup34JobDetail.processJobLine(asLine);
                    } else {
                        if (asClient.equals(getCustomStringAtCol(asLine, 7))) {
                            jobDetail = NetBackup34JobDetail
                                    .processJobLine(asLine);
                        }
                    }
                } else if (isJobTimeWithin(asLine, hoursAgoInMs)) {
                    if (asClient == null) {
                        jobDetail = NetBackup34JobDetail.processJobLine(asLine);
                    } else {
                        if (asClient.equals(getCustomStringAtCol(asLine, 7))) {
                            jobDetail = NetBackup34JobDetail
                                    .processJobLine(asLine);
                        }
                    }
                }
                // Only jobs whose parsed state is 3 become events; lines for other clients, older
                // lines and lines in other states are dropped.
                if (jobDetail != null && jobDetail.getState() == 3) {
                    copyJobDetailToEventDetail(jobDetail, allEvents,
                            aiNumberOfHours);
                }
            }
        } catch (Exception aoExc) {
            LogWriter.log.error(
                    "Caught an Exception while processing Job Line.", aoExc);
        } finally {
            // The reader is closed before the CommandExec that produced it, and a failure in
            // either close is only logged.
            try {
                if (aoReader != null) {
                    aoReader.close();
                }
                if (aoExec != null) {
                    aoExec.close();
                }
            } catch (Exception aoEx) {
                LogWriter
                        .log
                        .error(
                                "Caught an exception while closing BufferedReader or CommandExec.",
                                aoEx);
            }
        }
        LogWriter.log.info("Exit.");
        aoReader = null;
        aoExec = null;
        return allEvents;
    }

    /**
     * Builds one event per try of the job and stores each in allEvents under its event id.
     */
    private static void copyJobDetailToEventDetail(JobDetail jobDetail,
            Hashtable allEvents, int aiNumberOfHours) {
        // Never read; each try is put straight into allEvents.
        Vector aoLinesVect = new Vector();
        NetBackup34BackupEvent aoBackupEvent = null;
        TryJobDetail[] aoTry = jobDetail.getTryJobDetails();
        for (int aiNo = 0; aiNo < aoTry.length; aiNo++) {
            // Uses the no-argument constructor, so every field the event needs is filled in by the
            // setters below.
            aoBackupEvent = new NetBackup34BackupEvent();
            aoBackupEvent.setManagementServer(jobDetail.getMasterServer());
            aoBackupEvent.setClientHostName(jobDetail.getClient());
            try {
                aoBackupEvent.setServerIPAddr(getServerIPAddress(jobDetail
                        .getClient()));
            } catch (Exception aoExec) {
            }
            // Get Any one of the start time
            Timestamp timestamp = Timestamp.valueOf(aoTry[aiNo]
                    .getTryStartTime());
            // For example, client hostA with a try start of 1039296540000 ms gives the id
            // "hostA_1039296540"; two tries that start in the same second get the same id, and the
            // later one replaces the earlier.
            aoBackupEvent.setBackupEventId(jobDetail.getClient() + "_"
                    + timestamp.getTime() / 1000);
            // Set the Job Id
            aoBackupEvent.setJobId(jobDetail.getJobId() + "");
            // The job's status goes on every try, not a per-try status.
            aoBackupEvent.setStatus(new Long(jobDetail.getStatus()));
            aoBackupEvent.setPolicyLabel(jobDetail.getPolicyName());
            aoBackupEvent.setScheduleLabel(jobDetail.getScheduleName());
            aoBackupEvent.setStream(jobDetail.getStream());
            // Maps the job's numeric schedule type onto the same event type codes that
            // parseImageListDetails derives from schedule labels.
            aoBackupEvent.setEventType(new Integer(getEventType(jobDetail
                    .getScheduleType())));
            // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form; any other form throws, and
            // getJobEvents catches it, which ends the whole job scan.
            aoBackupEvent
                    .setStartTime(Timestamp.valueOf(aoTry[aiNo]
                            .getTryStartTime()));
            aoBackupEvent.setFinishTime(Timestamp.valueOf(aoTry[aiNo]
                    .getTryFinishTime()));
            // Bytes and file counts come from the try, not from the job as a whole.
            aoBackupEvent
                    .setKiloBytes(new Long(aoTry[aiNo].getKilobytes()));
            aoBackupEvent.setFileCount(new Long(aoTry[aiNo]
                    .getNumberOfFiles()));
            // Runs the error command for this try's job id over the same hour window; a successful
            // job gets only problem lines, a failed job gets every line.
            aoBackupEvent.setupBackupErrors(aiNumberOfHours,
                    isBackupSuccessfull(jobDetail.getStatus() + "", jobDetail
                            .getPolicyType()));

            LogWriter.log.debug("The Job Id --> " + jobDetail.getJobId());
            LogWriter.log.debug("The Job BackupId --> "
                    + aoBackupEvent.getBackupEventId());
            LogWriter.log.debug("The Job Status --> " + jobDetail.getStatus());
            LogWriter.log.debug("The Job Time --> "
                    + aoTry[aiNo].getTryStartTime());

            // Each try is keyed by its own event id, so tries of one job can make several events.
            allEvents.put(aoBackupEvent.getBackupEventId(), aoBackupEvent);
        }
    }

    /**
     * Returns true when the ninth comma column, in epoch seconds, is at or after the cutoff; for
     * example 1039296540 becomes 1039296540000 ms. A missing or non-numeric column makes
     * Long.parseLong throw NumberFormatException, so the line counts as outside the window.
     */
    private static boolean isJobTimeWithin(String asLine, long hoursAgoInMs) {
        try {
            return Long.parseLong(getCustomStringAtCol(asLine, 9)) * 1000 >= hoursAgoInMs;
        } catch (NumberFormatException aoEx) {
            LogWriter.log.error("Could not read job time from line: " + asLine);
            return false;
        }
    }

    /**
     * Returns the 1-based column aiColNo after splitting on commas with CustomStringTokenizer, or
     * null when the line has fewer columns.
     */
    private static String getCustomStringAtCol(String asLine, int aiColNo) {
        int aiTokCnt = 0;
        String asTmpStr = null;
        CustomStringTokenizer aoStrTok = new CustomStringTokenizer(asLine, ",");
        // Go through the token and return the one that matches the col no
        while (aoStrTok.hasMoreElements()) {
            asTmpStr = aoStrTok.nextToken();
            if (++aiTokCnt == aiColNo) {
                return asTmpStr;
            }
        }
        aoStrTok = null;
        return null;
    }

    /**
     * Maps a numeric schedule type to an event type code: 0 gives 1, 1 gives 3, 2 gives 2, 3 gives
     * 4, 4 gives 6, and anything else gives 1. These codes match those set from FULL, INCR, CINC,
     * UBAK and UARC in parseImageListDetails.
     */
    private static int getEventType(int aiScheduleType) {
        if (aiScheduleType == 0) {
            return (1);
        } else if (aiScheduleType == 1) {
            return (3);
        } else if (aiScheduleType == 3) {
            return (4); // User_Backup;
        } else if (aiScheduleType == 2) {
            return (2);
        } else if (aiScheduleType == 4) {
            return (6);// USER_ARCHIVE;
        } else {
            return (1);
        }
    }

    /**
     * Constructor to invoke the parsing code.
     */
    public NetBackup34BackupEvent() {
        // Leaves every other field at its default, for callers such as copyJobDetailToEventDetail
        // that fill the event through setters.
        timeZone = Calendar.getInstance(); // Get the timezone for this
        // backupEvent
    }

    /**
     * Constructor to invoke the parsing code.
     * 
     * @param asImageFile
     * @throws java.lang.Exception
     */
    public NetBackup34BackupEvent(File asImageFile) throws Exception {
        // Parses an image listing saved in a file instead of running the image-list command; this
        // path reads no error lines apart from those inside the file.
        backupSuccess = true;
        oldBackup = false;
        timeZone = Calendar.getInstance(); // Get the timezone for this
        // backupEvent
        LogWriter.log
                .debug("Timezone --> " + timeZone.getTimeZone().getID());
        // The group id is copied from NetBackup34Driver when the object is built, so a later
        // change there does not reach existing events.
        setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
        setupMainBackupDetails(asImageFile);
    }

    /**
     * Constructor to invoke the parsing code.
     * 
     * @param asEventId
     * @throws java.lang.Exception
     */
    public NetBackup34BackupEvent(String asEventId) throws Exception {
        // Builds a successful event from an image backup id by running the image-list command.
        backupSuccess = true;
        oldBackup = false;
        timeZone = Calendar.getInstance(); // Get the timezone for this
        // backupEvent
        LogWriter.log
                .debug("Timezone --> " + timeZone.getTimeZone().getID());
        // Set the masterBackupGroupId first
        setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
        // Status starts at 0 here; getEvents may later overwrite it with the status of a matching
        // completed job.
        setStatus(new Long(0));
        setupMainBackupDetails(asEventId);
    }

    /**
     * Constructor to invoke the parsing code. This code collects error logs in
     * addition to collecting jobdetails.
     * 
     * @param asClientHostName
     * @param asClassLabelName
     * @param asScheduleName
     * @param asScheduleType
     * @param asStatus
     * @throws java.lang.Exception
     */
    public NetBackup34BackupEvent(String asClientHostName,
            String asClassLabelName, String asScheduleName,
            String asScheduleType, String asStatus, String asStream)
            throws Exception {
        // Decides success from the status and class type; a failure is built from error-log lines,
        // and a success is built from the newest matching image.
        timeZone = Calendar.getInstance(); // Get the timezone for this
        // backupEvent
        LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
        // Set the masterBackupGroupId first
        setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
        LogWriter.log.debug("Status --> " + asStatus);
        // A status that is not numeric makes this throw NumberFormatException before any command
        // runs.
        status = new Long(asStatus);
        stream = asStream;
        // Status 0 counts as success; status 1 counts as success only when the class type is 0, 8,
        // 9, 10, 13 or 16; every other status counts as failure.
        if (!asStatus.equals("0")) {
            if (asStatus.equals("1")) {
                // The class type is fetched with the class-info command, so every status-1 case
                // costs one extra command run.
                String asType = getBackupType(asClassLabelName);
                LogWriter.log.debug("Type --> " + asType);
                if (!asType.equals("0") && !asType.equals("8")
                        && !asType.equals("9") && !asType.equals("10")
                        && !asType.equals("16") && !asType.equals("13")) {
                    backupSuccess = false;
                    generateBackupEventFailure(asClientHostName,
                            asClassLabelName, asScheduleName, asScheduleType,
                            asStatus, asStream, -1);
                    // Returns early so that a failed backup never looks up image details.
                    return;
                }
            } else {
                backupSuccess = false;
                generateBackupEventFailure(asClientHostName, asClassLabelName,
                        asScheduleName, asScheduleType, asStatus, asStream, -1);
                return;
            }
        }
        // Reached only on success: finds the image for this client, class and schedule and parses
        // it.
        doMainProcessing(asClientHostName, asClassLabelName, asScheduleName);
    }

    /**
     * Constructor to invoke the parsing code. This code collects error logs in
     * addition to collecting jobdetails.
     * 
     * @param asClientHostName
     * @param asClassLabelName
     * @param asScheduleName
     * @param asScheduleType
     * @param asStatus
     * @throws java.lang.Exception
     */
    public NetBackup34BackupEvent(String asClientHostName,
            String asClassLabelName, String asScheduleName,
            String asScheduleType, String asStatus, String asStream, long alJobTime)
            throws Exception {
        // Builds a failure event unconditionally, with alJobTime as the last-resort start time in
        // epoch ms (-1 means now).
        timeZone = Calendar.getInstance(); // Get the timezone for this
        // backupEvent
        LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
        // Set the masterBackupGroupId first
        setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
        status = new Long(asStatus);
        backupSuccess = false;
        generateBackupEventFailure(asClientHostName, asClassLabelName,
                asScheduleName, asScheduleType, asStatus, asStream, alJobTime);
    }

    /**
     * Because jobId is preset, setupBackupErrors uses it directly and skips the job-file search.
     */
    public NetBackup34BackupEvent(String asEventId, String asStatus,
            String asJobId) throws Exception {
        backupSuccess = true;
        oldBackup = false;
        // Set the Job Id
        jobId = asJobId;
        timeZone = Calendar.getInstance(); // Get the timezone for this
        // backupEvent
        LogWriter.log
                .debug("Timezone --> " + timeZone.getTimeZone().getID());
        // Set the masterBackupGroupId first
        setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
        // The given status is stored before parsing; a status string that is not numeric throws
        // here.
        setStatus(new Long(asStatus));
        setupMainBackupDetails(asEventId);
    }

    /**
     * This method is to get Back Up Job.
     * 
     * @param asClientHostName
     * @param asClassLabelName
     * @param asScheduleName
     * @param asScheduleType
     * @param asStatus
     * @throws java.lang.Exception
     */
    public static Object getBackupJob(String asClientHostName,
            String asClassLabelName, String asScheduleName,
            String asScheduleType, String asStatus, String asStream)
            throws Exception {
        LogWriter.log.debug("Status --> " + asStatus);
        // Passes -1 as the job time, which generateBackupEventFailure turns into the current time.
        return (getBackupJob(asClientHostName, asClassLabelName,
                asScheduleName, asScheduleType, asStatus, asStream, -1));
    }

    /**
     * This method is to get Back Up Job.
     * 
     * @param asClientHostName
     * @param asClassLabelName
     * @param asScheduleName
     * @param asScheduleType
     * @param asStatus
     * @throws java.lang.Exception
     */
    public static Object getBackupJob(String asClientHostName,
            String asClassLabelName, String asScheduleName,
            String asScheduleType, String asStatus, String asStream, long alJobTime)
            throws Exception {
        LogWriter.log.debug("Status --> " + asStatus);
        // A failed backup returns a NetBackup34BackupEvent; a successful one returns a
        // NetBackup34BackupJob, so callers must check which type they got.
        if (!isBackupSuccessfull(asStatus, asClassLabelName)) {
            return (new NetBackup34BackupEvent(asClientHostName,
                    asClassLabelName, asScheduleName, asScheduleType, asStatus,
                    asStream, alJobTime));
        } else {
            NetBackup34BackupJob aoJob = new NetBackup34BackupJob();
            // The ids come from the BACKUP_HOURS window, and every id is stored with this status
            // string as its value.
            aoJob.setBackupIds(getBackupIds(asClientHostName, asStatus));
            aoJob.setClient(asClientHostName);
            aoJob.setClientIP(getServerIPAddress(asClientHostName));
            // The reporting server is the local host name, and the time zone is that of this JVM.
            aoJob.setBmServer(InetAddress.getLocalHost().getHostName());
            aoJob.setTimezone(Calendar.getInstance().getTimeZone().getID());
            return aoJob;
        }
    }

    /**
     * This method is to id Back Up Job is successful or failed.
     * 
     * @param asStatus
     * @param aiClassType
     */
    public static boolean isBackupSuccessfull(String asStatus, int aiClassType) {
        // Same rule as the String overload but takes the class type as a number; for example
        // status "1" with type 13 gives true, "1" with type 4 gives false, and "2" gives false.
        if (!asStatus.equals("0")) {
            if (asStatus.equals("1")) {
                String asType = aiClassType + "";
                LogWriter.log.debug("Type --> " + asType);
                if (!asType.equals("0") && !asType.equals("8")
                        && !asType.equals("9") && !asType.equals("10")
                        && !asType.equals("16") && !asType.equals("13")) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is to id Back Up Job is successful or failed.
     * 
     * @param asStatus
     * @param asClassLabelName
     * @throws java.lang.Exception
     */
    public static boolean isBackupSuccessfull(String asStatus,
            String asClassLabelName) throws Exception {
        // Looks up the class type with the class-info command, and only when the status is exactly
        // "1".
        if (!asStatus.equals("0")) {
            if (asStatus.equals("1")) {
                String asType = getBackupType(asClassLabelName);
                LogWriter.log.debug("Type --> " + asType);
                if (!asType.equals("0") && !asType.equals("8")
                        && !asType.equals("9") && !asType.equals("10")
                        && !asType.equals("16") && !asType.equals("13")) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is to get Back Up Job's Id.
     * 
     * @param asClientHostName
     * @param asStatus
     */
    public static Hashtable getBackupIds(String asClientHostName, String asStatus)
            throws Exception {
        Hashtable hstbBackupIds = null;
        // Falls back to 96 hours when BACKUP_HOURS is missing or not numeric; a missing property
        // fails in trim and lands in the same catch.
        int numberOfHours = 96;
        try {
            numberOfHours = new Integer(NetBackup34Driver.props
                    .getProperty("BACKUP_HOURS").trim()).intValue();
        } catch (Exception aoException) {
            LogWriter.log
                    .error("Could not get BACKUP_HOURS from property file!!!. Defaulting to 96hours.");
            numberOfHours = 96;
        }
        hstbBackupIds = getBackupIds(numberOfHours, asClientHostName, asStatus);
        return hstbBackupIds;
    }

    /**
     * Runs the image-list command in id-only mode for one client and hour window, and returns a
     * table from backup id to asStatus.
     */
    public static Hashtable getBackupIds(int hoursAgo, String asClientHostName,
            String asStatus) throws Exception {
        Hashtable hstbBackupIds = new Hashtable();
        String asLine = "";
        int aiSize = 0;
        String backupId = null;
        CommandExec aoExec = new CommandExec();
        Vector aoVect = aoExec.getResult(NetBackup34Driver.BPIMAGELIST
                + " -idonly -hoursago " + hoursAgo + " -client "
                + asClientHostName);
        
        aiSize = aoVect.size();
        LogWriter.log.debug("The Backup count is --> " + aiSize);
        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            asLine = (String) aoVect.elementAt(aiNo);
            // A 12-hour clock with AM or PM adds one whitespace token to the line, so the id sits
            // in column 9 instead of column 8.
            if (asLine.indexOf(" AM ") != -1 || asLine.indexOf(" am ") != -1
                    || asLine.indexOf(" PM ") != -1 || asLine.indexOf(" pm ") != -1) {
                backupId = getStringAtCol(asLine, 9);
            } else {
                backupId = getStringAtCol(asLine, 8);
            }
            if (backupId == null) {
                // Lines too short for column 8 or 9 fall back to column 5; lines shorter than that
                // add nothing.
                backupId = getStringAtCol(asLine, 5);
            }
            if (backupId != null) {
                // Duplicate ids collapse into one key.
                hstbBackupIds.put(backupId, asStatus);
            }
        }
        return hstbBackupIds;
    }

    private void doMainProcessing(String asClientHostName,
            String asClassLabelName, String asScheduleName) throws Exception {
        String asLine = "";
        int aiSize = 0;
        String backupID = "";
        // Lists images for this client, class and schedule over a fixed 96 hours, not the
        // BACKUP_HOURS setting.
        CommandExec aoExec = new CommandExec();
        Vector aoVect = aoExec.getResult(NetBackup34Driver.BPIMAGELIST
                + " -l -hoursago 96 -client " + asClientHostName + " -class "
                + asClassLabelName + " -sl " + asScheduleName);
        long backupTimeDiff = 0;
        long earliestBackupTime = 0;
        aiSize = aoVect.size();
        // Only the first line of the image list is looked at.
        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            asLine = (String) aoVect.elementAt(aiNo);
            // Only a first line that contains IMAGE is used; its sixth whitespace column is taken
            // as the backup id for setupMainBackupDetails.
            if (asLine.indexOf("IMAGE") != -1) {
                LogWriter.log.debug("NEW LINE!!!!-----------------------\n"
                        + asLine);
                backupID = getStringAtCol(asLine, 6);
                long backupTime = new Long(getStringAtCol(asLine, 14))
                        .longValue();
                long elapsedTime = new Long(getStringAtCol(asLine, 15))
                        .longValue();
                long backupCompletionTime = backupTime + elapsedTime;
                long alCurrentTime = (new Date()).getTime() / 1000;
                setupMainBackupDetails(backupID);
            }
            break;
        }
    }

    /**
     * This method is used to fill data for BACKUP ERROR DATA
     * 
     * @param asClientHostName
     * @param asClassLabelName
     * @param asScheduleName
     * @param asScheduleType
     * @param asStatus
     * @throws java.lang.Exception
     */
    private void generateBackupEventFailure(String asClientHostName,
            String asClassLabelName, String asScheduleName,
            String asScheduleType, String asStatus, String asStream, long alJobTime)
            throws Exception {
        String asLine = "";
        int aiSize = 0;
        String dateString = null;
        String finishDateString = null;
        Timestamp firstDate = null;
        Timestamp tmpStartTime = null;
        boolean gotStartTime = false;
        boolean gotStatus = false;
        // The media server is recorded as the local host name.
        mediaServer = InetAddress.getLocalHost().getHostName();
        clientHostName = asClientHostName;
        classLabel = asClassLabelName;
        scheduleLabel = asScheduleName;
        stream = asStream;
        // Schedule types are matched by substring in this order, setting scheduleType and
        // eventType to the same code; a type that matches none leaves both unchanged.
        if (asScheduleType.indexOf("FULL") != -1) {
            scheduleType = 1;
            eventType = 1;
        } else if (asScheduleType.indexOf("INCR") != -1) {
            scheduleType = 3;
            eventType = 3;
        } else if (asScheduleType.indexOf("UBAK") != -1) {
            scheduleType = 4;
            eventType = 4;
        } else if (asScheduleType.indexOf("CINC") != -1) {
            scheduleType = 2;
            eventType = 2;
        } else if (asScheduleType.indexOf("UARC") != -1) {
            scheduleType = 6;
            eventType = 6;
        }
        // -1 means no job time was given, so the current time becomes the fallback start.
        if (alJobTime == -1) {
            alJobTime = System.currentTimeMillis();
        }
        // Get JobID
        jobId = searchForFile(NetBackup34Driver.BACKUP_SW_JOBS);
        if (jobId == null) {
            jobId = searchForFile(NetBackup34Driver.BACKUP_SW_JOBS_DONE);
        }
        String asTmpStr = null;
        boolean gotStarted = false;
        if (jobId != null) {
            CommandExec aoExec = new CommandExec();
            // Start Time, Status and Backup Errors
            errors = aoExec.getResult(NetBackup34Driver.BPERROR
                    + " -columns 1024 -client " + clientHostName + " -jobid "
                    + jobId);
            // Format is as follows
            // fields are delimited by space and are numbered from 1 to several
            // (depending on the format type).
            // 3 or 9 Time of error/info (in seconds since UTC 1970)
            // 5 Type of error/info (INF for informational; ERR for error).
            // all others including 5 but not limited to are on demand.
            // 0 time 1 error | policy/class | schedule | client |
            // job id | server where job was run.
            // Example output:
            // 1039296540 INFINF - Server status: (123) the read operation was
            // successful, but the remaining image is empty.
            // 1039296540 ERR 20 media id kh0001 is assigned
            // 1039296540 ERR 43 op=read server=mv003 usermask=0x0 groupmask=0x0
            // path=/misc volume=kh0001
            // 1039296537 INF 66 no images were successfully processed
            // 1039296537 INF 67 found no images or media matching the
            // selection criteria
            // 1039296537 INF 65 restore job failed
            asLine = null;
            aiSize = errors.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                asLine = (String) errors.elementAt(aiNo);
                // The start marker tells whether the default time range of the error command
                // reached back to the job's start.
                if (asLine.indexOf("bpsched started") != -1) {
                    gotStarted = true;
                    break;
                }
            }
            // Without the start marker, the query is repeated over ERROR_BACKUP_HOURS, or 120
            // hours when that property is missing or not numeric.
            if (!gotStarted) {
                int numberOfHours = 120;
                try {
                    numberOfHours = new Integer(NetBackup34Driver.props
                            .getProperty("ERROR_BACKUP_HOURS").trim())
                            .intValue();
                } catch (Exception aoException) {
                    LogWriter.log
                            .info("Could not get ERROR_BACKUP_HOURS from property file!!!. Defaulting to 120 hours.");
                    numberOfHours = 120;
                }
                errors = aoExec.getResult(NetBackup34Driver.BPERROR
                        + " -columns 1024 -client " + clientHostName
                        + " -jobid " + jobId + " -hoursago " + numberOfHours);
                aiSize = errors.size();
            }
            // The loop pairs a start marker with a matching exit status; after each pair the flags
            // reset, so the last complete pair in the log sets startTime and finishTime.
            boolean firstStarttime = true;
            String asClientWithDelim = clientHostName + "_";
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                asLine = (String) errors.elementAt(aiNo);
                // The time on the first log line is kept as a fallback start for when no pair is
                // completed.
                if (aiNo == 0) {
                    dateString = getStringAtCol(asLine, 1);
                    firstDate = new Timestamp(Long.parseLong(dateString) * 1000);
                }
                if (firstStarttime
                        && asLine.indexOf("bpsched started") != -1) {
                    dateString = getStringAtCol(asLine, 1);
                    tmpStartTime = new Timestamp(Long.parseLong(dateString) * 1000);
                    gotStartTime = true;
                    firstStarttime = false;
                }
                // Takes the start from the backup id in the line: the text from "client_" up to
                // the next comma, then the part after its last underscore. For example
                // "hostA_1039296540, ..." gives 1039296540, which is 1039296540000 ms.
                if (asLine.indexOf("bptm begin writing backup id") != -1) {
                    asTmpStr = asLine;
                    asTmpStr = asTmpStr.substring(asTmpStr
                            .indexOf(asClientWithDelim));
                    asTmpStr = asTmpStr.substring(0, asTmpStr.indexOf(","));
                    asTmpStr = asTmpStr.substring(asTmpStr.lastIndexOf("_") + 1);
                    // A number that fails to parse keeps the previous candidate start, yet still
                    // marks a start as found.
                    try {
                        tmpStartTime = new Timestamp(Long
                                .parseLong(asTmpStr) * 1000);
                    } catch (Exception aoEx) {
                    }
                    gotStartTime = true;
                    asTmpStr = null;
                }
                // The exit line must name this client, class and schedule and show "EXIT STATUS"
                // followed by this event's status.
                if (asLine.indexOf(clientHostName) != -1
                        && asLine.indexOf(classLabel) != -1
                        && asLine.indexOf(scheduleLabel) != -1) {
                    if ((asLine.indexOf("EXIT STATUS " + status) != -1)) {
                        gotStatus = true;
                        finishDateString = getStringAtCol(asLine, 1);
                    }
                }
                if (gotStartTime && gotStatus) {
                    startTime = tmpStartTime;
                    finishTime = new Timestamp(Long
                            .parseLong(finishDateString) * 1000);
                    tmpStartTime = null;
                    gotStartTime = false;
                    gotStatus = false;
                    firstStarttime = true;
                }
                asLine = null;
            }
        }
        // Start time fallbacks in order: the last complete pair, then the first log line, then the
        // job time.
        if (startTime == null && firstDate != null) {
            startTime = firstDate;
        }
        if (startTime == null) {
            startTime = new Timestamp(alJobTime);
        }
        serverIPAddr = getServerIPAddress(clientHostName);
    }

    /**
     * This method is used to fill data for MAIN BACKUP from file.
     * 
     * @param asImageFile
     * @throws java.lang.Exception
     */
    private void setupMainBackupDetails(File asImageFile) throws Exception {
        Vector aoBackupEventDetails = null;
        String asLine = null;
        // The media server is the local host name, as in the command-based path.
        mediaServer = InetAddress.getLocalHost().getHostName();
        aoBackupEventDetails = new Vector();
        BufferedReader imageFileIn = new BufferedReader(new FileReader(
                asImageFile));
        try {
            while ((asLine = imageFileIn.readLine()) != null) {
                // The IP is everything after the first colon of the "Client IP address:" line,
                // trimmed.
                if (asLine.indexOf("Client IP address:") != -1) {
                    serverIPAddr = asLine.substring(asLine.indexOf(":") + 1, asLine
                            .length()).trim();
                }
                aoBackupEventDetails.addElement(asLine);
            }
        } finally {
            imageFileIn.close();
        }
        // Parsing starts only after the file is fully read and closed.
        parseImageListDetails(aoBackupEventDetails);
    }

    /**
     * This method is used to fill data for MAIN BACKUP
     * 
     * @param backupID
     * @throws java.lang.Exception
     */
    private void setupMainBackupDetails(String backupID) throws Exception {
        // Holds the event together: run the image-list command for one id, parse it, resolve the
        // IP, then collect error lines.
        mediaServer = InetAddress.getLocalHost().getHostName();
        CommandExec aoExec = new CommandExec();
        Vector aoBackupEventDetails = null;
        int aiExitStatus = -1;
        // Caught a situation where "imagelist" errored out but there was no exception thrown
        // here.Make sure the exit status is ok and the vector is not empty. Else loop until MAX 
        // attempts at it until the result is what is expected
        int cycleCnt = 0;
        int aiSize = -1;
        // Retries while the command exits non-zero or prints nothing, up to 10 tries with a
        // 60-second sleep after each failure, so a missing id blocks for about ten minutes.
        while ((aiExitStatus != 0 || aiSize <= 0) && cycleCnt < 10) {
            aoBackupEventDetails = aoExec
                    .getResult(NetBackup34Driver.BPIMAGELIST + " -L -backupid "
                            + backupID);
            aiExitStatus = aoExec.getProcessStatus();
            aiSize = aoBackupEventDetails.size();
            if (aiExitStatus != 0 || aiSize <= 0) {
                LogWriter.log
                        .debug("Did not get Backup job. Going to sleep. Cycle Cnt : "
                                + cycleCnt
                                + " Exit Status --> "
                                + aiExitStatus
                                + " Result Set Size --> " + aiSize);
                cycleCnt++;
                try {
                    Thread.sleep(60000);
                } catch (Exception aoExeception) {
                }
            }
        }
        // After the last try the result is parsed anyway, so a failed lookup leaves most fields
        // empty.
        if (aiExitStatus != 0 || aiSize <= 0) {
            LogWriter.log
                    .debug("Unsuccessful in getting Backup job!!! Cycle Cnt : "
                            + cycleCnt
                            + " Exit Status --> "
                            + aiExitStatus
                            + " Result Set Size --> " + aiSize);
        }
        LogWriter.log.debug("The Event command result set size --> "
                + aoBackupEventDetails.size());
        parseImageListDetails(aoBackupEventDetails);
        // clientHostName is set during parsing, so this lookup has to follow
        // parseImageListDetails.
        serverIPAddr = getServerIPAddress(clientHostName);
        // Runs last because it needs clientHostName, and actBackupTime for the job-file search;
        // when a job id is found, its error lines replace any errors parsed from the listing.
        setupBackupErrors();
    }

    private static String getServerIPAddress(String asHost) throws Exception {
        LogWriter.log.debug("OS --> " + DriverManager.OS);
        LogWriter.log.debug("serverName --> " + asHost);
        String serverIP = null;
        try {
            serverIP = InetAddress.getByName(asHost).getHostAddress();
        } catch (Exception aoexec) {
            serverIP = "127.0.0.1";
            LogWriter.log
                    .error("Could not obtain the IP address for Server "
                            + asHost + "  . Defaulting to 127.0.0.1");
        }
        LogWriter.log.debug("serverIPAddr --> " + serverIP);
        return (serverIP);
    }

    public String getServerIP(String asServer) {
        String serverIP = null;
        Vector aoIPAddrs = null;
        CommandExec aoExec = new CommandExec();
        // Sends one ping and reads the third token of the third output line, with its first and
        // last characters stripped; it returns null when the output has three lines or fewer.
        aoIPAddrs = aoExec.getResult("ping -n 1 " + asServer);
        if (aoIPAddrs.size() > 2) {
            serverIP = getStringAtCol((String) aoIPAddrs.elementAt(2), 3);
            serverIP = serverIP.substring(1, serverIP.length() - 1);
        }
        LogWriter.log.debug("serverIPAddr --> " + serverIP);
        return (serverIP);
    }

    /**
     * This method is used to parse the StringTokens for MAIN BACKUP DETAILS.
     * 
     * @param aoImageList
     * @throws java.lang.Exception
     */
    private void parseImageListDetails(Vector aoImageList) throws Exception {
        // Reads "label: value" lines in order and fills the fields; tape records depend on the
        // order Density, ID, Host, Dev Written On, and on copy, expiration and backup time lines
        // coming before them.
        try {
            Timestamp restoreTime = null;
            String sClassType = null;
            String sScheduleType = null;
            int aiSize = aoImageList.size();
            long theKilobytes = -1;
            long kilobytesStored = 0;
            String elapsedTimeStringValue = null;
            Timestamp newStartTime = null;
            Timestamp newRestoreTime = null;
            Timestamp newExpirationTime = null;
            Timestamp newStartTimeLocal = null;
            Timestamp newRestoreTimeLocal = null;
            boolean isBPErrorLine = false;
            NetBackup34Tape aoTape = null;
            String libraryCtlServer = null;
            String lastTapeId = null;
            // Numbers tapes across all copies in the order in which they are first written.
            int aiTapeIndex = 0;
            Hashtable tapes = null;
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                String line = (String) aoImageList.elementAt(aiNo);
                // Until an error header appears, errors is reset on every line; the header itself
                // is skipped, and every line after it is collected as an error line.
                if (!isBPErrorLine) {
                    isBPErrorLine = StringTokensUtil.isBPErrorHeader(line);
                    errors = new Vector();
                    if (isBPErrorLine) {
                        continue;
                    }
                }
                if (isBPErrorLine) {
                    errors.addElement(line);
                } else {
                    // Splits at the first colon only, so values such as times keep their own
                    // colons.
                    int pos = line.indexOf(':');
                    if (pos > -1) {
                        String label = line.substring(0, pos).trim();
                        String value = line.substring(pos + 1).trim();
                        // Only the first id counts, because an image listing can repeat this label
                        // for each copy or fragment.
                        if (label.compareTo("Backup ID") == 0 && netBackupID == null) {
                            netBackupID = value;
                            backupSuccess = true;
                        } else if (label.compareTo("Client") == 0) {
                            clientHostName = value;
                        } else if (label.compareTo("Files File Name") == 0) {
                            filesFileName = value;
                        } else if (label.compareTo("Class Type") == 0 && sClassType == null) {
                            sClassType = value;
                        } else if (label.compareTo("Schedule Type") == 0 && sScheduleType == null) {
                            sScheduleType = value;
                            // Only the first word of the value is matched, and in this order:
                            // FULL, INCR, UBAK, CINC, UARC.
                            StringTokenizer st4 = new StringTokenizer(value.trim(), " ");
                            String tmp = st4.nextToken().trim();
                            if (tmp.indexOf("FULL") != -1) {
                                setEventType(new Integer(1));
                            } else if (tmp.indexOf("INCR") != -1) {
                                setEventType(new Integer(3));
                            } else if (tmp.indexOf("UBAK") != -1) {
                                setEventType(new Integer(4));
                            } else if (tmp.indexOf("CINC") != -1) {
                                setEventType(new Integer(2));
                            } else if (tmp.indexOf("UARC") != -1) {
                                setEventType(new Integer(6));
                            }
                            // The schedule type is set equal to the event type just chosen.
                            setScheduleType(getEventType());
                        } else if (label.compareTo("Backup Time") == 0) {
                            // The epoch seconds inside the parentheses are used; for example "...
                            // (1039296540)" gives 1039296540, which is 1039296540000 ms.
                            actBackupTime = Long
                                    .parseLong(value.substring(value
                                            .indexOf('(') + 1, value
                                            .indexOf(')')));
                            long backupTimeLongVal = actBackupTime * 1000;
                            newStartTime = new Timestamp(backupTimeLongVal);
                            // The earliest backup time is kept across repeated entries.
                            if (startTime == null
                                    || newStartTime.before(startTime)) {
                                startTime = newStartTime;
                                startTimeLocal = newStartTimeLocal;
                            }
                        } else if (label.compareTo("Restore Time") == 0) {
                            // Keeps the earliest restore time; when one exists it later replaces
                            // the start time.
                            long restoreTimeLongVal = Long.parseLong(value
                                    .substring(value.indexOf('(') + 1, value
                                            .indexOf(')'))) * 1000;
                            newRestoreTime = new Timestamp(restoreTimeLongVal);
                            newRestoreTimeLocal = new Timestamp(restoreTimeLongVal);
                            if (restoreTime == null
                                    || newRestoreTime.before(restoreTime)) {
                                restoreTime = newRestoreTime;
                            }
                        } else if (elapsedTimeStringValue == null
                                && label.compareTo("Elapsed Time") == 0) {
                            elapsedTimeStringValue = value;
                        } else if (label.compareTo("Expiration Time") == 0 && newExpirationTime == null) {
                            long expirationTimeLongVal = Long.parseLong(value
                                    .substring(value.indexOf('(') + 1, value
                                            .indexOf(')'))) * 1000;
                            newExpirationTime = new Timestamp(expirationTimeLongVal);
                            if (expirationTime == null
                                    || expirationTime.after(expirationTime)) {
                                expirationTime = newExpirationTime;
                            }
                        } else if (label.compareTo("Compressed") == 0) {
                            isCompressed = StringTokensUtil.getBoolean(value);
                        } else if (label.compareTo("Encrypted") == 0) {
                            isEncrypted = StringTokensUtil.getBoolean(value);
                        } else if (label.compareTo("Class") == 0) {
                            classLabel = value;
                        } else if (label.compareTo("Sched Label") == 0) {
                            scheduleLabel = value;
                        } else if (label.compareTo("Kilobytes") == 0) {
                            // Only the first Kilobytes value is added to the event total, while
                            // kilobytesStored follows every Kilobytes line. For example, 500 then
                            // 300 adds 500 to the total, and the tape written after the second
                            // line is charged 300.
                            if (theKilobytes == -1) {
                                theKilobytes = Long.parseLong(value);
                                kilobytes += theKilobytes;
                            }
                            if (theKilobytes != -1) {
                                kilobytesStored = Long.parseLong(value);
                            }
                        } else if (label.compareTo("Number of Files") == 0) {
                            // Files and fragments add up over every matching line, while the copy
                            // count keeps the last value.
                            numFiles += Long.parseLong(value);
                        } else if (label.compareTo("Number of Copies") == 0) {
                            numCopies = Integer.parseInt(value);
                        } else if (label.compareTo("Number of Frags") == 0) {
                            numFrags += Integer.parseInt(value);
                        } else if (label.compareTo("DB Compressed") == 0) {
                            isDBCompressed = StringTokensUtil.getBoolean(value);
                        } else if (label.compareTo("Stream") == 0) {
                            stream = value;
                        } else if (label.compareTo("Copy number") == 0) {
                            // The first time a copy number appears it gets a new tape map, which
                            // the following tape lines fill.
                            if (!tapeCopies.containsKey(value)) {
                                tapes = new Hashtable();
                                tapeCopies.put(value, tapes);
                            }
                        } else if (label.compareTo("Density") == 0) {
                            // Each Density line starts a new tape, with its media type taken from
                            // the number in parentheses.
                            aoTape = new NetBackup34Tape();
                            aoTape.setMediaType(new Integer(value.substring(
                                    value.indexOf('(') + 1, value.indexOf(')'))));
                        } else if (label.compareTo("ID") == 0) {
                            // The ID line fills the tape with the expiration and start times read
                            // so far, and marks it full until the end-of-list step.
                            lastTapeId = value;
                            aoTape.setId(value);
                            aoTape.setVendorId(NetBackup34Driver.VENDOR_ID);
                            aoTape.setExpirationDate(expirationTime);
                            aoTape.setLastWritten(startTime);
                            aoTape.setFull(1);
                        } else if (label.compareTo("Host") == 0) {
                            // The host is held only until the next Dev Written On line, which
                            // assigns it to that tape and then clears it.
                            libraryCtlServer = value;
                        } else if (label.compareTo("Dev Written On") == 0) {
                            aoTape.setDevWrittenOn(new Integer(value));
                            // An id containing a slash or backslash is treated as a disk path, so
                            // tape data is not fetched; the tape is still recorded with its size
                            // and index.
                            if (!tapes.containsKey(aoTape.getId())) {
                                if (aoTape.getId().indexOf("/") != -1
                                        || aoTape.getId().indexOf("\\") != -1) {
                                    LogWriter.log
                                            .debug("Skipping Tape Detail collection since Disk Storage used!!!");
                                } else {
                                    aoTape.acquireTapeData(aoTape.getId(), eventType, false);
                                }
                                aoTape.setKilobytesStored(kilobytesStored);
                                aoTape.setWrittenKilobytes(kilobytesStored);
                                aoTape.setLibraryCntlServer(libraryCtlServer);
                                aoTape.setIndex(aiTapeIndex++);
                                tapes.put(aoTape.getId(), aoTape);
                            } else {
                                // Multi cartridge backup: add to the kilobytes already stored on this tape
                                aoTape = (NetBackup34Tape) tapes.get(aoTape.getId());
                                aoTape.setKilobytesStored(aoTape.getKilobytesStored() + kilobytesStored);
                                aoTape.setWrittenKilobytes(aoTape.getWrittenKilobytes() + kilobytesStored);
                                aoTape.setLibraryCntlServer(libraryCtlServer);
                                tapes.put(aoTape.getId(), aoTape);
                            }
                            // Cleared so that a tape without a Host line does not inherit the
                            // previous tape's host.
                            libraryCtlServer = null;
                        }
                    }
                }
            }
            // The last tape written gets full = 0.
            if (lastTapeId != null) {
                ((Tape) tapes.get(lastTapeId)).setFull(0);
            }
            lastTapeId = null;
            // A restore time replaces the start time, and a zero elapsed time makes the finish
            // time equal to it.
            if (restoreTime != null) {
                startTime = restoreTime;
                newStartTime = restoreTime;
                newStartTimeLocal = newRestoreTimeLocal;
                elapsedTimeStringValue = "0 second(s)";
            }
            // The finish time is based on newStartTime, the last backup time read (not the
            // earliest), plus the first elapsed time read.
            Timestamp newFinishTime = getFinishTime(newStartTime,
                    elapsedTimeStringValue);
            // The finish time only moves later, never earlier.
            if (finishTime == null
                    || (newFinishTime != null && newFinishTime
                            .after(finishTime))) {
                finishTime = newFinishTime;
            }
            LogWriter.log.debug("Class Type --> " + sClassType);
            LogWriter.log.debug("Schedule Type --> " + sScheduleType);
            // Converts the first class type string with StringTokensUtil.
            classType = StringTokensUtil.getClassType(sClassType);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * This method is used to fill data for BACKUP ERROR DATA
     * 
     * @param aiHoursAgo
     * @param isSuccessBackup
     */
    private void setupBackupErrors(int aiHoursAgo, boolean isSuccessBackup) {
        CommandExec aoExec = new CommandExec();
        // For a successful backup, only problem lines are fetched (the -problems -U options); for
        // a failed one, every line in the hour window is fetched.
        if (isSuccessBackup) {
            errors = aoExec.getResult(NetBackup34Driver.BPERROR
                    + " -problems -U -columns 1024 -client " + clientHostName
                    + " -jobid " + jobId + " -hoursago " + aiHoursAgo);
        } else {
            errors = aoExec.getResult(NetBackup34Driver.BPERROR
                    + " -columns 1024 -client " + clientHostName + " -jobid "
                    + jobId + " -hoursago " + aiHoursAgo);
        }
    }

    /**
     * This method is used to fill data for BACKUP ERROR DATA
     */
    private void setupBackupErrors() {
        // Searches the job files only when no job id was set beforehand.
        if (jobId == null) {
            jobId = searchForFile(NetBackup34Driver.BACKUP_SW_JOBS);
            if (jobId == null) {
                jobId = searchForFile(NetBackup34Driver.BACKUP_SW_JOBS_DONE);
            }
        }
        // Without a job id, errors keeps whatever the image listing supplied; this call sets no
        // hour window.
        if (jobId != null) {
            CommandExec aoExec = new CommandExec();
            errors = aoExec.getResult(NetBackup34Driver.BPERROR
                    + " -problems -U -columns 1024 -client " + clientHostName
                    + " -jobid " + jobId);
        }
    }

    /**
     * This method is used to search for a file which has a certain record.
     * 
     * @param asPath
     */
    private String searchForFile(String asPath) {
        File aoDir = new File(asPath);
        // Scans every entry in the directory and returns the name of the first numeric file that
        // mentions both actBackupTime and a CLIENT line containing clientHostName.
        String[] asFiles = aoDir.list();
        BufferedReader aoFileIn = null;
        File aoFile = null;
        String asLine = null;
        boolean foundTime = false;
        boolean foundClient = false;
        for (int aiNo = 0; aiNo < asFiles.length; aiNo++) {
            foundTime = false;
            foundClient = false;
            try {
                // Names that are not numeric throw NumberFormatException and are skipped, so only
                // numeric files, whose names are the job ids, are read.
                new Long(asFiles[aiNo]);
                aoFile = new File(asFiles[aiNo]);
                aoFileIn = new BufferedReader(
                        new FileReader(asPath + "/" + aoFile));
                while ((asLine = aoFileIn.readLine()) != null) {
                    // Because of the else, a line that contains the backup time is not also
                    // checked for the client; the two matches may come from different lines of the
                    // same file.
                    if (actBackupTime != 0 && asLine.indexOf(actBackupTime + "") != -1) {
                        foundTime = true;
                    } else if (asLine.indexOf("CLIENT") != -1
                            && asLine.indexOf(clientHostName) != -1) {
                        foundClient = true;
                    }
                    if (foundTime && foundClient) {
                        break;
                    }
                }
                aoFileIn.close();
                if (foundTime && foundClient) {
                    LogWriter.log.debug("The JobID file --> "
                            + aoFile.getName());
                    // The file's name is returned as the job id.
                    return aoFile.getName();
                } else {
                    continue;
                }
            } catch (NumberFormatException aoExec) {
                continue;
            } catch (IOException aoExec) {
                // A read failure is printed, and the search goes on with the next file.
                aoExec.printStackTrace();
            }
        }
        return null;
    }

    private Timestamp getFinishTime(Timestamp theStartTime, String elapsedTime) {
        StringTokenizer elapsedTimeTokenizer = new StringTokenizer(
                elapsedTime, " ");
        long theNumericValue = 0;
        // The value of the elapsed time is stored in the format
        // [# number]<space>second(s)
        // Check for format.
        if (elapsedTimeTokenizer.countTokens() != 2) {
            LogWriter.log.debug("Can not parse elapsed time string: "
                    + elapsedTime);
            theNumericValue = errorElapsedSecondsValue * 1000;
            return new Timestamp(theStartTime.getTime() + theNumericValue);
        }
        // Check for units.
        int i = 1;
        while (elapsedTimeTokenizer.hasMoreTokens()) {
            String theToken = elapsedTimeTokenizer.nextToken();
            if (i == 1) {
                try {
                    theNumericValue = Long.parseLong(theToken) * 1000;
                } catch (NumberFormatException e) {
                    LogWriter.log.debug("Can not parse elapsed time string: "
                            + elapsedTime);
                    theNumericValue = errorElapsedSecondsValue * 1000;
                }
            } else if (!theToken.equals(elapsedSecondsString)) {
                LogWriter.log.debug("Can not parse elapsed time string: "
                        + elapsedTime);
                theNumericValue = errorElapsedSecondsValue * 1000;
            }
            i++;
        }
        Timestamp aoTimeStamp = new Timestamp(theStartTime.getTime()
                + theNumericValue);
        return (aoTimeStamp);
    }

    private static String getBackupType(String asClassName) {
        CommandExec aoExec = new CommandExec();
        // Runs the class-info command for the class and returns the second whitespace token of the
        // first line containing INFO, or null when no line has it.
        Vector aoVect = aoExec.getResult(NetBackup34Driver.BPCLINFO + " "
                + asClassName + " -l");
        int aiSize = aoVect.size();
        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            if (((String) aoVect.elementAt(aiNo)).indexOf("INFO") != -1) {
                return getStringAtCol((String) aoVect.elementAt(aiNo), 2);
            }
        }
        return null;
    }

    private static String getStringAtCol(String asLine, int aiColNo) {
        int aiTokCnt = 0;
        String asTmpStr = null;
        // Splits on the default whitespace delimiters and returns the 1-based column, or null when
        // the line is shorter.
        StringTokenizer aoStrTok = new StringTokenizer(asLine);
        // Go through the token and return the one that matches the col no
        while (aoStrTok.hasMoreElements()) {
            asTmpStr = aoStrTok.nextToken();
            if (++aiTokCnt == aiColNo) {
                return asTmpStr;
            }
        }
        aoStrTok = null;
        return null;
    }

    /**
     * @return masterBackupGroupId
     */
    public long getMasterBackupGroupId() {
        return masterBackupGroupId;
    }

    /**
     * @param alMasterBackupGroupId
     *            to set
     */
    public void setMasterBackupGroupId(long alMasterBackupGroupId) {
        masterBackupGroupId = alMasterBackupGroupId;
    }

    /**
     * @return timeZone
     */
    public Calendar getTimeZone() {
        return timeZone;
    }

    /**
     * @param aoCal
     *            to set
     */
    public void setTimeZone(Calendar aoCal) {
        timeZone = aoCal;
    }

    /**
     * @return clientHostName
     */
    public String getClientHostName() {
        return clientHostName;
    }

    /**
     * @param asClientHostName
     *            to set
     */
    public void setClientHostName(String asClientHostName) {
        clientHostName = asClientHostName;
    }

    /**
     * @return serverID
     */
    public Long getServerID() {
        // Not tracked; the getter returns null and the setter below ignores its argument, as with
        // event id, result code and scheduled start.
        return null;
    }

    /**
     * @param aoServerID
     *            to set
     */
    public void setServerID(Long aoServerID) {
    }

    /**
     * @return eventID
     */
    public Long getEventID() {
        return null;
    }

    /**
     * @param aoEventID
     *            to set
     */
    public void setEventID(Long aoEventID) {
    }

    /**
     * @return serverIPAddr
     */
    public String getServerIPAddr() {
        return serverIPAddr;
    }

    /**
     * @param asServerIPAddr
     *            to set
     */
    public void setServerIPAddr(String asServerIPAddr) {
        serverIPAddr = asServerIPAddr;
    }

    /**
     * @return backupEventId
     */
    public String getBackupEventId() {
        // The event id is the stored backup id, or the client_epochSeconds id for job-built
        // events.
        return netBackupID;
    }

    /**
     * @param asBackupEventId
     *            to set
     */
    public void setBackupEventId(String asBackupEventId) {
        netBackupID = asBackupEventId;
    }

    /**
     * @return status
     */
    public Long getStatus() {
        return status;
    }

    /**
     * @param aoStatus
     */
    public void setStatus(Long aoStatus) {
        status = aoStatus;
    }

    /**
     * @return resultCode
     */
    public Long getResultCode() {
        return null;
    }

    /**
     * @param aoResultCode
     *            to set
     */
    public void setResultCode(Long aoResultCode) {
    }

    /**
     * @return policyLabel
     */
    public String getPolicyLabel() {
        // The policy label is held in classLabel, and the policy type in classType.
        return classLabel;
    }

    /**
     * @param asPolicyLabel
     *            to set
     */
    public void setPolicyLabel(String asPolicyLabel) {
        classLabel = asPolicyLabel;
    }

    /**
     * @return policyType
     */
    public int getPolicyType() {
        return classType;
    }

    /**
     * @param aiPolicyType
     *            to set
     */
    public void setPolicyType(int aiPolicyType) {
        classType = aiPolicyType;
    }

    /**
     * @return scheduleLabel
     */
    public String getScheduleLabel() {
        return scheduleLabel;
    }

    /**
     * @param asScheduleLabel
     *            to set
     */
    public void setScheduleLabel(String asScheduleLabel) {
        scheduleLabel = asScheduleLabel;
    }

    /**
     * @return scheduleType
     */
    public Integer getScheduleType() {
        // Schedule type and event type are kept as int and boxed into a new Integer on each get.
        return new Integer(scheduleType);
    }

    /**
     * @param asScheduleType
     *            to set
     */
    public void setScheduleType(Integer asScheduleType) {
        scheduleType = asScheduleType.intValue();
    }

    /**
     * @return eventType
     */
    public Integer getEventType() {
        return (new Integer(eventType));
    }

    /**
     * @param aiEventType
     *            to set
     */
    public void setEventType(Integer aiEventType) {
        eventType = aiEventType.intValue();
    }

    /**
     * @return startTime
     */
    public Timestamp getStartTime() {
        return startTime;
    }

    /**
     * @param aoStartTime
     *            to set
     */
    public void setStartTime(Timestamp aoStartTime) {
        startTime = aoStartTime;
    }

    /**
     * @return startTimeLocal
     */
    public Timestamp getStartTimeLocal() {
        return startTimeLocal;
    }

    /**
     * @param aoStartTimeLocal
     *            to set
     */
    public void setStartTimeLocal(Timestamp aoStartTimeLocal) {
        startTimeLocal = aoStartTimeLocal;
    }

    /**
     * @return finishTime
     */
    public Timestamp getFinishTime() {
        return finishTime;
    }

    /**
     * @param aoFinishTime
     *            to set
     */
    public void setFinishTime(Timestamp aoFinishTime) {
        finishTime = aoFinishTime;
    }

    /**
     * @return finishTimeLocal
     */
    public Timestamp getFinishTimeLocal() {
        return finishTimeLocal;
    }

    /**
     * @param aoFinishTimeLocal
     *            to set
     */
    public void setFinishTimeLocal(Timestamp aoFinishTimeLocal) {
        finishTimeLocal = aoFinishTimeLocal;
    }

    /**
     * @return expTime
     */
    public Timestamp getExpTime() {
        return expirationTime;
    }

    /**
     * @param aoExpTime
     *            to set
     */
    public void setExpTime(Timestamp aoExpTime) {
        expirationTime = aoExpTime;
    }

    /**
     * @return scheduledStartTime
     */
    public Timestamp getScheduledStartTime() {
        // Not tracked; returns null.
        return null;
    }

    /**
     * @param scheduledStartTime
     *            to set
     */
    public void setScheduledStartTime(Timestamp scheduledStartTime) {
    }

    /**
     * @return fileCount
     */
    public Long getFileCount() {
        return (new Long(numFiles));
    }

    /**
     * @param aoFileCount
     *            to set
     */
    public void setFileCount(Long aoFileCount) {
        numFiles = aoFileCount.longValue();
    }

    /**
     * @return isCompressed
     */
    public boolean isCompressed() {
        return isCompressed;
    }

    /**
     * @param aoCompressed
     *            to set
     */
    public void setCompressed(boolean aoCompressed) {
        isCompressed = aoCompressed;
    }

    /**
     * @return isDBCompressed
     */
    public boolean isDBCompressed() {
        return isDBCompressed;
    }

    /**
     * @param aoDBCompressed
     *            to set
     */
    public void setDBCompressed(boolean aoDBCompressed) {
        isDBCompressed = aoDBCompressed;
    }

    /**
     * @return isEncrypted
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * @param aoEncrypted
     *            to set
     */
    public void setEncrypted(boolean aoEncrypted) {
        isEncrypted = aoEncrypted;
    }

    /**
     * @return kiloBytes
     */
    public Long getKiloBytes() {
        return (new Long(kilobytes));
    }

    /**
     * @param aoKiloBytes
     *            to set
     */
    public void setKiloBytes(Long aoKiloBytes) {
        kilobytes = aoKiloBytes.longValue();
    }

    /**
     * @return dataTransferTimeInSecs
     */
    public float getDataTransferTimeInSecs() {
        // Not tracked; returns 0.
        return 0;
    }

    /**
     * @param dataTransferTimeInSecs
     *            to set
     */
    public void setDataTransferTimeInSecs(float dataTransferTimeInSecs) {
    }

    /**
     * @return filesFileName
     */
    public String getFilesFileName() {
        return filesFileName;
    }

    /**
     * @param asFilesFileName
     *            to set
     */
    public void setFilesFileName(String asFilesFileName) {
        filesFileName = asFilesFileName;
    }

    /**
     * @return backupErrors
     */
    public Vector getBackupErrors() {
        return errors;
    }

    /**
     * @param avectErrors
     *            to set
     */
    public void setBackupErrors(Vector avectErrors) {
        errors = avectErrors;
    }

    /**
     * @return skippedFiles
     */
    public Vector getBackupSkippedFiles() {
        // Skipped files are not collected; returns null.
        return null;
    }

    /**
     * @param avectskippedFiles
     *            to set
     */
    public void setBackupSkippedFiles(Vector avectskippedFiles) {
    }

    /**
     * @return backupSuccess
     */
    public boolean isBackupSuccess() {
        return backupSuccess;
    }

    /**
     * @param abBackupSuccess
     *            to set
     */
    public void setBackupSuccess(boolean abBackupSuccess) {
        backupSuccess = abBackupSuccess;
    }

    /**
     * @return oldBackup
     */
    public boolean isOldBackup() {
        return oldBackup;
    }

    /**
     * @param abOldBackup
     *            to set
     */
    public void setOldBackup(boolean abOldBackup) {
        oldBackup = abOldBackup;
    }

    /**
     * @return mediaServer
     */
    public String getManagementServer() {
        // Management server and media server share one field.
        return mediaServer;
    }

    /**
     * @param asMediaServer
     *            to set
     */
    public void setManagementServer(String asMediaServer) {
        mediaServer = asMediaServer;
    }

    /**
     * @return tapes
     */
    public Hashtable getTapes() {
        // Returns the live table, so a caller that changes it changes this event.
        return tapeCopies;
    }

    /**
     * @param avectTape
     *            to set
     */
    public void setTapes(Hashtable avectTape) {
        tapeCopies = avectTape;
    }

    public int getVendorId() {
        // Fixed vendor code 1 for every event of this class.
        return (1);
    }

    public boolean isProcessEvent() {
        return processEvent;
    }

    public void setProcessEvent(boolean processEvent) {
        this.processEvent = processEvent;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * @return numCopies
     */
    public Integer getNumCopies() {
        return new Integer(numCopies);
    }

    /**
     * @param aoNumCopies
     *            to set
     */
    public void setNumCopies(Integer aoNumCopies) {
        numCopies = aoNumCopies.intValue();
    }

    /**
     * Returns all members of this backup event as text.
     */
    public String toString() {
        // Writes one line per field, then the error lines, then each tape copy with its tapes.
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("NetBackup34BackupEvent.masterBackupGroupId = "
                + masterBackupGroupId + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.clientHostName = "
                + clientHostName + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.serverIPAddr = "
                + serverIPAddr + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.netBackupID = "
                + netBackupID + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.jobId = "
                + jobId + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.status = " + status + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.classLabel = "
                + classLabel + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.classType = "
                + classType + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.scheduleLabel = "
                + scheduleLabel + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.scheduleType = "
                + scheduleType + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.stream = "
                + stream + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.eventType = " + eventType
                + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.startTime = " + startTime
                + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.finishTime = " + finishTime
                + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.expirationTime = "
                + expirationTime + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.kilobytes = " + kilobytes
                + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.isCompressed = "
                + isCompressed + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.isDBCompressed = "
                + isDBCompressed + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.isEncrypted = "
                + isEncrypted + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.numFiles = " + numFiles + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.filesFileName = "
                + filesFileName + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.mediaServer = " + mediaServer
                + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.numCopies = " + numCopies
                + "\n");
        aoStrBuf.append("NetBackup34BackupEvent.backupSuccess = "
                + backupSuccess + "\n");
        if (errors != null) {
            aoStrBuf.append("NetBackup34BackupEvent.errors = \n");
            int aiSize = errors.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                aoStrBuf.append((String) errors.elementAt(aiNo) + "\n");
            }
        }
        if (tapeCopies != null) {
            aoStrBuf.append("NetBackup34BackupEvent.Tape Details = \n");
            Hashtable tapes = null;
            Enumeration aoTapeIds = null;
            String asKey = null;
            Enumeration aoEnum = tapeCopies.keys();
            while (aoEnum.hasMoreElements()) {
                asKey = (String) aoEnum.nextElement();
                aoStrBuf
                        .append("NetBackup34BackupEvent. Tape Copy Number = ");
                aoStrBuf.append(asKey);
                aoStrBuf.append("\n");
                tapes = (Hashtable) tapeCopies.get(asKey);
                aoTapeIds = tapes.keys();
                while (aoTapeIds.hasMoreElements()) {
                    aoStrBuf.append("NetBackup34BackupEvent.tape = " + "\n");
                    asKey = (String) aoTapeIds.nextElement();
                    // Each tape is appended through its toString.
                    aoStrBuf.append((NetBackup34Tape) tapes.get(asKey));
                    aoStrBuf.append("\n");
                }
            }
        }
        return aoStrBuf.toString();
    }

    public static void main(String[] args) {
        NetBackup34BackupEvent event = new NetBackup34BackupEvent();
        // Logs the IP that getServerIP parses from ping output, at debug level.
        LogWriter.log.debug(event.getServerIP("backup-host.example"));
    }
}
