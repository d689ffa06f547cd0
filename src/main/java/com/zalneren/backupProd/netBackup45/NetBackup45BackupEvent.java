/*
 * Builds backup-event records for a NetBackup master server by running the command-line tools
 * named by NetBackup45Driver (BPIMAGELIST, BPDBJOBS, BPERROR, BPCLINFO) and parsing their text
 * output. getEvents merges backup ids from the image list with finished jobs read from BPDBJOBS
 * into one Vector, keyed by backup id. The constructors pick one of two paths. A backup id or
 * saved image file goes through setupMainBackupDetails, then parseImageListDetails, then (for ids)
 * setupBackupErrors. A failed status goes through generateBackupEventFailure, which searches the
 * error log around the job time instead. getBackupJob decides between a failure event and a
 * NetBackup45BackupJob. Shared inputs are NetBackup45Driver.props,
 * NetBackup45Driver.masterBackupGroupId and the static formatDate pattern.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Filename: NetBackup45BackupEvent.java
 * 
 * Description: This class represents a backup event.
 */

public class NetBackup45BackupEvent implements BackupEvent
{

	/**
	 * Unit word that must follow the number in an "Elapsed Time" value; getFinishTime rejects any
	 * other second token, and parseImageListDetails builds "0 second(s)" from it for restore
	 * images.
	 */
	private static final String elapsedSecondsString = "second(s)";
	private static final int errorElapsedSecondsValue = -1;

	private long masterBackupGroupId;
	/**
	 * Set to Calendar.getInstance() by every constructor; in the shown code it is only logged and
	 * returned by getTimeZone.
	 */
	private Calendar timeZone = null;
	private String clientHostName;
	private String serverIPAddr;
	/**
	 * Backup id of the event and its key in the maps built by getEvents and getJobEvents;
	 * parseImageListDetails keeps only the first "Backup ID" it meets.
	 */
	private String netBackupID;
	private String jobId;
	/**
	 * Numeric exit status; generateBackupEventFailure matches it inside "EXIT STATUS <status>"
	 * text in BPERROR lines, so it must be set before that method runs.
	 */
	private Long status;
	private String classLabel;
	private int classType;
	private int scheduleType;
	private int eventType;
	/**
	 * The time fields are public and also reachable through getters; parseImageListDetails and
	 * generateBackupEventFailure write them directly.
	 */
	public Timestamp startTime = null;
	public Timestamp startTimeLocal = null;
	public Timestamp finishTime;
	public Timestamp finishTimeLocal;
	public Timestamp expirationTime = null;
	/**
	 * Running total: parseImageListDetails adds to it instead of replacing it.
	 */
	public long kilobytes = 0;
	public boolean isCompressed;
	public boolean isDBCompressed;
	public boolean isEncrypted;
	public long numFiles;
	private String filesFileName;
	private String mediaServer;
	public int numCopies = 0;
	public int numFrags;
	private String stream;
	private String scheduleLabel;

	/**
	 * Maps a copy-number string to a Hashtable of tape id to NetBackup45Tape, filled by
	 * parseImageListDetails and walked by toString.
	 */
	private Hashtable tapeCopies = new Hashtable();

	/**
	 * backupSuccess starts false for the no-arg constructor; the id and file constructors set it
	 * true, and a parsed "Backup ID" line sets it true again.
	 */
	private boolean oldBackup, backupSuccess;

	/**
	 * Lines of error-log output, from BPERROR or from the error section after the image listing;
	 * null until one of the setup methods fills it.
	 */
	private Vector errors = null;

	private boolean processEvent = true;

	public int gmtOffset = 0;

	/**
	 * Pattern for the -d and -e date arguments passed to BPERROR, formatted in the JVM's default
	 * time zone.
	 */
	private static final SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    /**
     * Collects every event for a client within the last aiNumberOfHours hours. Image ids become
     * full events, and finished jobs either lend their status to a matching image event or stand
     * as events themselves. The result order follows Hashtable enumeration, not time.
     */
    public static Vector getEvents(String asClient, int aiNumberOfHours) throws Exception
    {
        Vector allEvents = new Vector();
        // Values start as the string "0" and are replaced below by full events; each id
        // constructor runs BPIMAGELIST and may sleep between retries.
        Hashtable hstbEvents = getBackupIds(aiNumberOfHours, asClient, "0");
        Enumeration aoEnum = hstbEvents.keys();
        String backupId = null;
        NetBackup45BackupEvent aoBackupEvent = null;
        while (aoEnum.hasMoreElements())
        {
            backupId = (String) aoEnum.nextElement();
            aoBackupEvent = new NetBackup45BackupEvent(backupId);
            // Only replaces the value of a key already present, so no key is added while the keys
            // are being enumerated.
            hstbEvents.put(backupId, aoBackupEvent);
        }

        // Keys here are client + "_" + start seconds (see copyJobDetailToEventDetail), so a match
        // below needs the image backup id to have that same form.
        Hashtable hstbJobEvents = getJobEvents(aiNumberOfHours, asClient);
        aoEnum = hstbJobEvents.keys();
        BackupEvent aoEvent = null;
        BackupEvent aoJobDetail = null;
        while (aoEnum.hasMoreElements())
        {
            backupId = (String) aoEnum.nextElement();
            aoJobDetail = (BackupEvent) hstbJobEvents.get(backupId);
            // On a match only the job's status is taken; times, sizes and tapes stay as parsed
            // from the image listing.
            if (hstbEvents.containsKey(backupId))
            {
                aoEvent = (BackupEvent) hstbEvents.get(backupId);
                LogWriter.log.debug("Got Backup Event -- > " + aoEvent);
                aoEvent.setStatus(aoJobDetail.getStatus());
            }
            else
            {
                LogWriter.log.debug("Did not Got Backup Event -- > " + aoJobDetail);
                // getBackupEventId of a job event is the same string as its key, so this adds the
                // job under the key being enumerated.
                hstbEvents.put(aoJobDetail.getBackupEventId(), aoJobDetail);
            }
        }

        aoEnum = hstbEvents.keys();
        while (aoEnum.hasMoreElements())
        {
            backupId = (String) aoEnum.nextElement();
            allEvents.addElement(hstbEvents.get(backupId));
        }
        return allEvents;
    }

    /**
     * Reads BPDBJOBS output line by line, keeps comma-separated job lines for the client and time
     * window, and turns each job in state 3 into one event per try. Any exception ends the read,
     * but events collected so far are still returned.
     */
    private static Hashtable getJobEvents(int aiNumberOfHours, String asClient)
    {
        Hashtable allEvents = new Hashtable();

	    Timestamp tmpTime = new Timestamp(System.currentTimeMillis());
		// get current time in milliseconds and subtract hoursago
		long hoursAgoInMs = (long)aiNumberOfHours * (long)60 * (long)60 * (long)1000;
		hoursAgoInMs = tmpTime.getTime() - hoursAgoInMs;

        BufferedReader aoReader = null;
        CommandExec aoExec = null;
        try
        {
            aoExec = new CommandExec();
            aoReader = aoExec.getBufferedReader(NetBackup45Driver.BPDBJOBS);
            String asLine = null;
            JobDetail jobDetail = null;
            while ((asLine = aoReader.readLine()) != null)
            {
                jobDetail = null;
                LogWriter.log.debug(asLine);
                // Lines with no comma cannot hold the columns read below, so they are skipped.
                if (asLine.indexOf(",") == -1) continue;
                // -1 hours turns off the time filter, so every job line for the client is
                // considered.
                if (aiNumberOfHours == -1)
                {
                    // A null client accepts every line; otherwise the seventh comma-separated
                    // column must equal the client name exactly.
                    if (asClient == null)
                        jobDetail = NetBackup45JobDetail.processJobLine(asLine);
                    else if (asClient.equals(getCustomStringAtCol(asLine, 7)))
                        jobDetail = NetBackup45JobDetail.processJobLine(asLine);
                }
                else if (isJobTimeWithin(asLine, hoursAgoInMs)) // time is in seconds
                {
                    if (asClient == null)
                        jobDetail = NetBackup45JobDetail.processJobLine(asLine);
                    else if (asClient.equals(getCustomStringAtCol(asLine, 7)))
                        jobDetail = NetBackup45JobDetail.processJobLine(asLine);
                }
                if (jobDetail != null)
                {
                    // Jobs in any other state yield no event even when they match client and time.
                    if (jobDetail.getState() == 3)
                    {
                        copyJobDetailToEventDetail(jobDetail, allEvents, aiNumberOfHours);
                    }
                }
            }
        }
        catch (Exception aoExc)
        {
            // One bad line stops processing of all following lines, because the loop sits inside
            // this try.
            LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
        }
        finally
        {
            // Closing is attempted here whether or not reading failed; a close error is only
            // logged.
            try
            {
                if (aoReader != null) aoReader.close();
                if (aoExec != null) aoExec.close();
            }
            catch (Exception aoEx)
            {
                LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
            }
        }
        LogWriter.log.info("Exit.");
        return allEvents;
    }

	/**
	 * Expands one job into one event per try and puts each into allEvents under client + "_" + try
	 * start seconds. For example, client hostA with a try starting at 1,000,500 ms gets id
	 * "hostA_1000". Two tries starting in the same second share a key, so the later one overwrites
	 * the earlier.
	 */
	private static void copyJobDetailToEventDetail(JobDetail jobDetail, Hashtable allEvents, int aiNumberOfHours)
    {
        Vector aoErrors = new Vector();
        NetBackup45BackupEvent aoBackupEvent = null;
        TryJobDetail [] aoTry = jobDetail.getTryJobDetails();
        for (int aiNo = 0; aiNo < aoTry.length; aiNo++)
        {
            aoBackupEvent = new NetBackup45BackupEvent();
            aoBackupEvent.setManagementServer(jobDetail.getMasterServer());
            aoBackupEvent.setClientHostName(jobDetail.getClient());
            try{aoBackupEvent.setServerIPAddr(getServerIPAddress(jobDetail.getClient()));}catch(Exception aoExec){}
            // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form and throws
            // IllegalArgumentException otherwise, which ends the whole read in getJobEvents.
            Timestamp timestamp = Timestamp.valueOf(aoTry[aiNo].getTryStartTime());
            aoBackupEvent.setBackupEventId(jobDetail.getClient()+"_"+(timestamp.getTime()/1000));
            aoBackupEvent.setJobId(jobDetail.getJobId()+"");
            aoBackupEvent.setStatus(new Long(jobDetail.getStatus()));
            aoBackupEvent.setPolicyLabel(jobDetail.getPolicyName());
            aoBackupEvent.setScheduleLabel(jobDetail.getScheduleName());
            aoBackupEvent.setStream(jobDetail.getStream());
            // Job schedule-type codes are remapped to event-type codes by getEventType; for
            // example schedule type 1 becomes event type 3.
            aoBackupEvent.setEventType(new Integer((getEventType(jobDetail.getScheduleType()))));
            aoBackupEvent.setStartTime(java.sql.Timestamp.valueOf(aoTry[aiNo].getTryStartTime()));
            aoBackupEvent.setFinishTime(java.sql.Timestamp.valueOf(aoTry[aiNo].getTryFinishTime()));
            aoBackupEvent.setKiloBytes(new Long(aoTry[aiNo].getKilobytes()));
            aoBackupEvent.setFileCount(new Long(aoTry[aiNo].getNumberOfFiles()));
            // Must come after setJobId and setClientHostName, because the BPERROR query built
            // there uses both; the success test chooses between the filtered and full error
            // listing.
            aoBackupEvent.setupBackupErrors(aiNumberOfHours, isBackupSuccessfull(jobDetail.getStatus()+"", jobDetail.getPolicyType()));

            LogWriter.log.debug("The Job Id --> " + jobDetail.getJobId());
            LogWriter.log.debug("The Job BackupId --> " + aoBackupEvent.getBackupEventId());
            LogWriter.log.debug("The Job Status --> " + jobDetail.getStatus());
            LogWriter.log.debug("The Job Time --> " + aoTry[aiNo].getTryStartTime());
            allEvents.put(aoBackupEvent.getBackupEventId(), aoBackupEvent);
        }
    }

	/**
	 * True when the ninth comma-separated column, read as epoch seconds, is at or after the cutoff
	 * in milliseconds. For example, a cutoff of 3,600,000 ms and a column of "3600" gives
	 * 3,600,000 ≥ 3,600,000, so the line is kept. A missing column gives null, which
	 * Long.parseLong rejects with NumberFormatException, so the result is false.
	 */
	private static boolean isJobTimeWithin(String asLine, long hoursAgoInMs)
	{
		try
		{
			return (Long.parseLong(getCustomStringAtCol(asLine, 9)) * 1000) >= hoursAgoInMs;
		}
		catch (NumberFormatException aoEx)
		{
			LogWriter.log.error("Could not read job time from line: " + asLine);
			return false;
		}
	}

	/**
	 * Returns the aiColNo-th token (1-based) split on commas by CustomStringTokenizer, or null
	 * when the line has fewer tokens.
	 */
	private static String getCustomStringAtCol(String asLine, int aiColNo)
	{
		int aiTokCnt = 0;
		String asTmpStr = null;
		CustomStringTokenizer aoStrTok = new CustomStringTokenizer(asLine,",");
		while(aoStrTok.hasMoreElements())
		{
			asTmpStr = aoStrTok.nextToken();
			if (++aiTokCnt == aiColNo) return asTmpStr;
		}
		aoStrTok = null;
		return null;
	}

	/**
	 * Maps job schedule types to event types: 0→1, 1→3, 2→2, 3→4, 4→6, and any other value to 1.
	 * These are the same event codes that generateBackupEventFailure and parseImageListDetails
	 * give to FULL, INCR, CINC, UBAK and UARC.
	 */
	private static int getEventType(int aiScheduleType)
	{
		if (aiScheduleType == 0) return 1;
        if (aiScheduleType == 1) return 3;
        if (aiScheduleType == 3) return 4;
        if (aiScheduleType == 2) return 2;
        if (aiScheduleType == 4) return 6;

        return 1;
	}

	/**
	 * Leaves every field but timeZone at its default, so masterBackupGroupId is 0 and
	 * backupSuccess is false until setters run, as copyJobDetailToEventDetail does.
	 */
	public NetBackup45BackupEvent()
	{
		timeZone = Calendar.getInstance();
	}

	/**
	 * Builds the event from image-list text saved in a file. This path sets serverIPAddr from the
	 * file and makes no BPERROR query, so errors holds only what follows an error header in the
	 * file.
	 */
	public NetBackup45BackupEvent(File asImageFile) throws Exception
	{
		backupSuccess = true;
		oldBackup = false;
        timeZone = Calendar.getInstance();
        LogWriter.log.debug("The TimeZone --> " + timeZone.getTimeZone().getID());
        setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
        setupMainBackupDetails(asImageFile);
	}

	/**
	 * Builds the event for one backup id with status 0; setupMainBackupDetails may sleep a minute
	 * per retry while waiting for BPIMAGELIST.
	 */
	public NetBackup45BackupEvent(String asEventId) throws Exception
	{
		backupSuccess = true;
		oldBackup = false;

		timeZone = Calendar.getInstance();
		LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
		setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
        setStatus(new Long(0));
        setupMainBackupDetails(asEventId);
	}

	/**
	 * Routes by status. "0" means success. "1" counts as success only when the policy type
	 * reported by BPCLINFO is 0, 8, 9, 10, 13 or 16. Every other status takes the failure path. A
	 * non-numeric status throws NumberFormatException before any routing.
	 */
	public NetBackup45BackupEvent(String asClientHostName, String asClassLabelName,
								  String asScheduleName, String asScheduleType,
								  String asStatus, String asStream)
		throws Exception
	{
		timeZone = Calendar.getInstance();
		LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
		setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
		LogWriter.log.debug("Status --> " + asStatus);
		status = new Long(asStatus);
		stream = asStream;
		if (!asStatus.equals("0")) // Backup failed
		{
			if (!asStatus.equals("1")) // Unsuccessful Backup
			{
				backupSuccess = false;
				// -1 tells generateBackupEventFailure to centre its error-log search on the
				// current time.
				this.generateBackupEventFailure(asClientHostName, asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream, -1);
				return;
			}
			else  // Partial Success Backup
			{
				String asType = getBackupType(asClassLabelName);
				LogWriter.log.debug("Type --> " + asType);
				if (!(asType.equals("0") || asType.equals("8") || asType.equals("9") || asType.equals("10") || asType.equals("16") || asType.equals("13")))
				{
					backupSuccess = false;
					this.generateBackupEventFailure(asClientHostName, asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream, -1);
					return;
				}
			}
		}
		// Reached only for success, which looks up the newest matching image and loads it by
		// backup id.
		this.doMainProcessing(asClientHostName, asClassLabelName, asScheduleName);
	}

	/**
	 * Always builds a failure event, whatever the status value; getBackupJob calls it only after
	 * isBackupSuccessfull has returned false.
	 */
	public NetBackup45BackupEvent(String asClientHostName, String asClassLabelName,
								  String asScheduleName, String asScheduleType,
								  String asStatus, String asStream, long alJobTime)
		throws Exception
	{
		timeZone = Calendar.getInstance();
		LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
		setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
		status = new Long(asStatus);
		backupSuccess = false;
		this.generateBackupEventFailure(asClientHostName, asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream, alJobTime);
	}

    /**
     * Like the id constructor, but with a known job id and status. Because jobId is set first,
     * setupBackupErrors skips its job-id search and queries BPERROR by job id directly.
     */
    public NetBackup45BackupEvent(String asEventId, String asStatus, String asJobId) throws Exception
    {
        backupSuccess = true;
        oldBackup = false;
        jobId = asJobId;
        timeZone = Calendar.getInstance();
        LogWriter.log.debug("Timezone --> " + timeZone.getTimeZone().getID());
        setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
        setStatus(new Long(asStatus));
        setupMainBackupDetails(asEventId);
    }

	/**
	 * Passes -1 as the job time, which the failure path reads as the current time.
	 */
	public static Object getBackupJob(String asClientHostName, String asClassLabelName,
								  String asScheduleName, String asScheduleType,
								  String asStatus, String asStream)
		throws Exception
	{
		LogWriter.log.debug("Status --> " + asStatus);
		return getBackupJob(asClientHostName, asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream, -1);
	}

	/**
	 * Returns a failure event when the status is not a success by the rule in isBackupSuccessfull.
	 * Otherwise it returns a NetBackup45BackupJob holding the recent backup ids, client, client
	 * IP, server name and local time-zone id. The return type is Object, so callers must test
	 * which of the two they got.
	 */
	public static Object getBackupJob(String asClientHostName, String asClassLabelName,
								  String asScheduleName, String asScheduleType,
								  String asStatus, String asStream, long alJobTime)
		throws Exception
	{
		LogWriter.log.debug("Status --> " + asStatus);

		if (!isBackupSuccessfull(asStatus, asClassLabelName))
		{
			return new NetBackup45BackupEvent(asClientHostName, asClassLabelName, asScheduleName, asScheduleType,
											  asStatus, asStream, alJobTime);
		}

		NetBackup45BackupJob aoJob = new NetBackup45BackupJob();
		aoJob.setBackupIds(NetBackup45BackupEvent.getBackupIds(asClientHostName, asStatus));
		aoJob.setClient(asClientHostName);
		aoJob.setClientIP(getServerIPAddress(asClientHostName));
        // A non-blank CLUSTER_NAME property wins over the local host name; the same rule sets
        // mediaServer in generateBackupEventFailure and both setupMainBackupDetails methods.
        String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
        String asBMServer = null;
        if(serverName != null && serverName.trim().length() > 0){
            asBMServer = serverName;
        }else{
            asBMServer = InetAddress.getLocalHost().getHostName();
        }
		aoJob.setBmServer(asBMServer);
		aoJob.setTimezone(Calendar.getInstance().getTimeZone().getID());

		return aoJob;
	}

	/**
	 * Same success rule as the string version below, but with the policy type already known. Its
	 * decimal text is compared, so 13 becomes "13" and is accepted.
	 */
	public static boolean isBackupSuccessfull(String asStatus, int aiClassType)
	{
		if (!asStatus.equals("0")) // Backup failed
		{
			if (!asStatus.equals("1")) // Unsuccessful Backup
			{
				return false;
			}
			else  // Partial Success Backup
			{
				String asType = aiClassType + "";
				LogWriter.log.debug("Type --> " + asType);
				if (!(asType.equals("0") || asType.equals("8") || asType.equals("9") || asType.equals("10") || asType.equals("16") || asType.equals("13")))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Runs BPCLINFO only for status "1"; status "0" returns true without any external call.
	 */
	public static boolean isBackupSuccessfull(String asStatus, String asClassLabelName)
		throws Exception
	{
		if (!asStatus.equals("0")) // Backup failed
		{
			if (!asStatus.equals("1")) // Unsuccessful Backup
			{
				return false;
			}
			else  // Partial Success Backup
			{
				String asType = getBackupType(asClassLabelName);
				LogWriter.log.debug("Type --> " + asType);
				if (!(asType.equals("0") || asType.equals("8") || asType.equals("9") || asType.equals("10") || asType.equals("16") || asType.equals("13")))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads the look-back window from BACKUP_HOURS. Surrounding spaces are trimmed, so " 48 "
	 * gives 48. A missing or non-numeric value falls back to 96 hours.
	 */
	public static Hashtable getBackupIds(String asClientHostName, String asStatus)
		throws Exception
	{
        int numberOfHours = 96;
        try{
            numberOfHours = (new Integer(NetBackup45Driver.props.getProperty("BACKUP_HOURS").trim())).intValue();
        }catch(Exception aoException){
            LogWriter.log.error("Could not get BACKUP_HOURS from property file!!!. Defaulting to 96hours.");
            numberOfHours = 96;
        }
		Hashtable hstbBackupIds = getBackupIds(numberOfHours, asClientHostName, asStatus);
		return hstbBackupIds;
	}

	/**
	 * Runs BPIMAGELIST -idonly for the client and window, and maps each backup id found to
	 * asStatus. Repeated ids collapse into one key.
	 */
	public static Hashtable getBackupIds(int hoursAgo, String asClientHostName, String asStatus)
		throws Exception
	{
		Hashtable hstbBackupIds = new Hashtable();
		CommandExec aoExec = new CommandExec();
		Vector aoVect = aoExec.getResult(NetBackup45Driver.BPIMAGELIST + " -idonly " + "-hoursago " + hoursAgo + " -client " + asClientHostName);
		String asLine = "";
		int aiSize = 0;
		aiSize = aoVect.size();
		String backupId = null;
		LogWriter.log.debug("The Backup count is --> " + aiSize);
		for (int aiNo = 0; aiNo < aiSize; aiNo++)
		{
			asLine = (String) aoVect.elementAt(aiNo);
			// A line with an AM/PM marker has one more whitespace token before the id, so column 9
			// is read instead of 8.
			if ((asLine.indexOf(" AM ") != -1) || (asLine.indexOf(" am ") != -1) || (asLine.indexOf(" PM ") != -1) || (asLine.indexOf(" pm ") != -1))
				backupId = getStringAtCol( asLine, 9 );
			else
				backupId = getStringAtCol( asLine, 8 );
			// Lines too short for that column fall back to the fifth token; lines shorter still
			// add nothing.
			if (backupId == null) backupId = getStringAtCol(asLine, 5);
			if (backupId != null) hstbBackupIds.put( backupId, asStatus );
		}
		return hstbBackupIds;
	}

	/**
	 * Lists images from the last 96 hours for the client, policy and schedule, and looks only at
	 * the first output line. When that line contains "IMAGE", its sixth token is loaded as a
	 * backup id. Otherwise nothing is loaded and backupSuccess stays false.
	 */
	private void doMainProcessing(String asClientHostName, String asClassLabelName,
								  String asScheduleName)
		throws Exception
	{
		String backupID = "";
		CommandExec aoExec = new CommandExec();
		Vector aoVect = aoExec.getResult(NetBackup45Driver.BPIMAGELIST + " -l " + "-hoursago " + 96 + " -client " + asClientHostName + " -class " + asClassLabelName + " -sl " + asScheduleName);
		String asLine = "";
		long backupTimeDiff = 0;
		long earliestBackupTime = 0;
		int aiSize = aoVect.size();
		int aiNo = 0;
		// only the first result line is examined
		if (aiNo < aiSize)
		{
			asLine = (String) aoVect.elementAt( aiNo );
			if ( asLine.indexOf("IMAGE") != -1 )
			{
				LogWriter.log.debug("NEW LINE!!!!-----------------------\n" + asLine);
				backupID = getStringAtCol( asLine, 6 );
				// Columns 14 and 15 must be numeric; a NumberFormatException here escapes to the
				// constructor.
				long backupTime = (new Long(getStringAtCol( asLine, 14 ))).longValue();
				long elapsedTime = (new Long(getStringAtCol( asLine, 15 ))).longValue();
				long backupCompletionTime = backupTime + elapsedTime;
				long alCurrentTime = (new Date()).getTime()/1000;
				setupMainBackupDetails( backupID );
			}
		}
	}

	/**
	 * Fills a failure event from the error log instead of the image list. It finds the job id from
	 * log lines near the job time, then reads that job's full log to set start and finish times.
	 * When the log yields nothing, it falls back to the job time itself.
	 */
	private void generateBackupEventFailure(String asClientHostName, String asClassLabelName,
											String asScheduleName, String asScheduleType,
											String asStatus, String asStream, long alJobTime)
		throws Exception
	{
		String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
		if(serverName != null && serverName.trim().length() > 0){
			mediaServer = serverName;
		}else{
			mediaServer = InetAddress.getLocalHost().getHostName();
		}
		clientHostName = asClientHostName;
		classLabel = asClassLabelName;
		scheduleLabel = asScheduleName;
		stream = asStream;

        // Matching is by substring in the given order. A schedule type matching none of these
        // leaves scheduleType and eventType at 0.
        if (asScheduleType.indexOf("FULL") != -1) {
            scheduleType = 1;
            eventType=1;
        }
        else if (asScheduleType.indexOf("INCR") != -1)
        {
            scheduleType = 3;
            eventType=3;
        }
        else if (asScheduleType.indexOf("UBAK") != -1)
        {
            scheduleType = 4;
            eventType=4;
        }
        else if (asScheduleType.indexOf("CINC") != -1)
        {
            scheduleType = 2;
            eventType=2;
        }
        else if (asScheduleType.indexOf("UARC") != -1)
        {
            scheduleType = 6;
            eventType=6;
        }
        // Both values are in milliseconds despite their names. For a job time of 600,000 ms the
        // search window runs from 420,000 ms to 660,000 ms.
        long searchBufferSecs=3*60*1000; // Three minutes
        long endBufferSecs=1*60*1000;  // 1 minute;
        long alEndTime = 0;
        // -1 means "now", so the window becomes the last three minutes plus one minute ahead.
        if (alJobTime == -1) alJobTime = System.currentTimeMillis();
        alEndTime = alJobTime;
        long alStartTime = alEndTime - searchBufferSecs;

        java.sql.Timestamp aoStartTime=new java.sql.Timestamp(alStartTime);
        alEndTime = alEndTime + endBufferSecs;
        java.sql.Timestamp aoEndTime = new java.sql.Timestamp(alEndTime);
        Timestamp firstDate = null;

        CommandExec aoExec = new CommandExec();
        Vector bpError = aoExec.getResult(NetBackup45Driver.BPERROR + " -columns 1024" + " -client " + clientHostName + " -d " + formatDate.format(aoStartTime)+ " -e " + formatDate.format(aoEndTime));

        int aiSize = bpError.size();
        if (aiSize > 0)
        {
            boolean gotStarted = false;
            // The first line mentioning client, policy and schedule, plus either "part <stream>"
            // or this status's "EXIT STATUS", gives the job id as its sixth token; later matches
            // are ignored.
            jobId = null;
            String asLine = null;
            // Get the jobId for the given Stream.
            for (int aiNo = 0; aiNo < aiSize; aiNo++)
            {
                asLine = (String) (bpError.elementAt(aiNo));
                if ((asLine.indexOf(clientHostName) != -1) && (asLine.indexOf(classLabel) != -1) &&
                    (asLine.indexOf(scheduleLabel) != -1) && ((asLine.indexOf("part " + stream) != -1) || (asLine.indexOf("EXIT STATUS " + status) != -1) ))
                {
                    jobId = getStringAtCol(asLine, 6);
                    LogWriter.log.debug("Got the Stream line --> " + asLine);
                    asLine = null;
                    break;
                }
                asLine = null;
            }

            Timestamp tmpStartTime = null;
            boolean gotStartTime = false;
            boolean gotStatus = false;
            String dateString = null;
            String finishDateString = null;
            String asTmpStr = null;
            // Without a job id no further query runs, and the start time falls to the first-line
            // or job-time fallbacks below.
            if (jobId != null)
            {
                // Get all the error records for this jobId.
                errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -columns 1024" + " -client " + clientHostName + " -jobid " + jobId);
                aiSize = errors.size();

                for (int aiNo = 0; aiNo < aiSize; aiNo++)
                {
                    asLine = (String) errors.elementAt(aiNo);
                    // Checks whether the job log as returned contains the job's start line.
                    if (asLine.indexOf("bpsched started") != -1)
                    {
                        gotStarted = true;
                        break;
                    }
                }
                // When no start line was found, the same query is repeated with an explicit
                // -hoursago window from ERROR_BACKUP_HOURS, defaulting to 120 hours.
                if (gotStarted == false)
                {
                    int numberOfHours = 120;
                    try
                    {
                        numberOfHours = (new Integer(NetBackup45Driver.props.getProperty("ERROR_BACKUP_HOURS").trim())).intValue();
                    }
                    catch(Exception aoException)
                    {
                        LogWriter.log.info("Could not get ERROR_BACKUP_HOURS from property file!!!. Defaulting to 120 hours.");
                        numberOfHours = 120;
                    }
                    errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -columns 1024" + " -client " + clientHostName + " -jobid " + jobId + " -hoursago " + numberOfHours);
                    aiSize = errors.size();
                }
                boolean firstStarttime = true;
                String asClientWithDelim = clientHostName + "_";
                for (int aiNo = 0; aiNo < aiSize; aiNo++)
                {
                    asLine = (String) errors.elementAt(aiNo);
                    // The first token of the first log line is taken as epoch seconds and kept as
                    // the last-resort start time.
                    if (aiNo==0)
                    {
                        dateString = getStringAtCol( asLine, 1 );
                        firstDate = new Timestamp( Long.parseLong( dateString ) * 1000 );
                    }
                    // Records only the first start line of each start/exit cycle; the flag is
                    // reset when a cycle completes.
                    if (firstStarttime && asLine.indexOf("bpsched started") != -1)
					{
						dateString = getStringAtCol( asLine, 1 );
						tmpStartTime = new Timestamp( Long.parseLong( dateString ) * 1000 );
						gotStartTime = true;
						firstStarttime = false;
					}
					// A "begin writing backup id" line overrides the start time with the seconds
					// after the last underscore of the client_ token. For example "hostA_1234,"
					// gives "1234", which is 1,234,000 ms. If that number fails to parse, the
					// previous start is kept but still counts as found.
					if (asLine.indexOf("bptm begin writing backup id") != -1)
					{
						asTmpStr = asLine;
						asTmpStr = asTmpStr.substring( asTmpStr.indexOf( asClientWithDelim ) );
						asTmpStr = asTmpStr.substring( 0, asTmpStr.indexOf( "," ) );
						asTmpStr = asTmpStr.substring( asTmpStr.lastIndexOf( "_" ) + 1 );
						try
						{
							tmpStartTime = new Timestamp( Long.parseLong( asTmpStr ) * 1000 );
						}
						catch(Exception aoEx)
						{
						}
						gotStartTime = true;
						asTmpStr = null;
					}

					// The exit line for this client, policy, schedule and status gives the finish
					// time from its first token.
					if ( (asLine.indexOf( clientHostName ) != -1) &&
						 (asLine.indexOf( classLabel ) != -1) &&
						 (asLine.indexOf( scheduleLabel ) != -1) &&
						 (asLine.indexOf( "EXIT STATUS " + status ) != -1) )
					{
						gotStatus = true;
						finishDateString = getStringAtCol( asLine, 1 );
					}

					// Each complete start/exit pair overwrites the event's times, so the last
					// complete pair in the log wins.
					if ( gotStartTime && gotStatus )
					{
						startTime = tmpStartTime;
						finishTime = new Timestamp( Long.parseLong( finishDateString ) * 1000 );
						tmpStartTime = null;
						gotStartTime = false;
						gotStatus = false;
						firstStarttime = true;
					}
					asLine = null;
				}
				asClientWithDelim = null;
			}
		}
		// Order of fallbacks: a paired start time, then the first log line's time, then the job
		// time.
		if (startTime==null && firstDate != null)
        {
             startTime = firstDate;
        }

        if (startTime == null )
        {
            startTime = new Timestamp( alJobTime );
        }
        // Resolved by DNS from the client name and replaces any earlier value.
        serverIPAddr = getServerIPAddress(clientHostName);
        bpError.removeAllElements();
        bpError = null;
    }

	/**
	 * Reads saved image-list text from a file. The client IP is taken from that text rather than
	 * from DNS, and all lines are then parsed by parseImageListDetails.
	 */
	private void setupMainBackupDetails(File asImageFile)
		throws Exception
	{
        String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
        if(serverName != null && serverName.trim().length() > 0){
            mediaServer = serverName;
        }else{
            mediaServer = InetAddress.getLocalHost().getHostName();
        }

		Vector aoBackupEventDetails = new Vector();
		BufferedReader imageFileIn = new BufferedReader(new FileReader(asImageFile));
		String asLine = null;
		while ((asLine = imageFileIn.readLine()) != null)
		{
			if (asLine.indexOf("Client IP address:") != -1)
			{
				// Takes everything after the first colon, trimmed.
				serverIPAddr = asLine.substring(asLine.indexOf(":")+1, asLine.length()).trim();
			}
			aoBackupEventDetails.addElement(asLine);
		}
		imageFileIn.close();
		parseImageListDetails(aoBackupEventDetails);
	}

	/**
	 * Loads one image by backup id with BPIMAGELIST -L, retrying while needed, then parses it. It
	 * then resolves the client's IP and gathers error-log lines for the job.
	 */
	private void setupMainBackupDetails(String backupID)
		throws Exception
	{
        String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
        if(serverName != null && serverName.trim().length() > 0){
            mediaServer = serverName;
        }else{
            mediaServer = InetAddress.getLocalHost().getHostName();
        }

		CommandExec aoExec = new CommandExec();

		Vector aoBackupEventDetails = null;
		int aiExitStatus = -1;
		int cycleCnt = 0;
		int aiSize = -1;
		// Retries only while the command both exits non-zero and returns no lines, for at most 10
		// attempts. A zero exit or any output ends the loop.
		while ( (aiExitStatus != 0) && (cycleCnt < 10 ) && (aiSize <= 0))
		{
			aoBackupEventDetails = aoExec.getResult(NetBackup45Driver.BPIMAGELIST + " -L -backupid " + backupID);
			aiExitStatus = aoExec.getProcessStatus();
			aiSize = aoBackupEventDetails.size();
			if ( (aiExitStatus == 0) && (aiSize > 0))
			{
				// Skips the counter and sleep; the loop condition then fails because the exit
				// status is 0.
				continue;
			}
			LogWriter.log.debug("Did not get Backup job. Going to sleep. Cycle Cnt : " + cycleCnt + " Exit Status --> " + aiExitStatus + " Result Set Size --> " + aiSize);
			// Runs after every attempt that is not both zero-exit and non-empty. For example, an
			// attempt with exit 0 but no lines still sleeps 60 seconds before the loop ends. Ten
			// failing attempts take about ten minutes.
			cycleCnt++;
			try
			{
				Thread.sleep(60 * 1000);
			}
			catch(Exception aoExeception)
			{
			}
		}
		// Failure is only logged; parsing below goes ahead with whatever the last attempt
		// returned.
		if ( (aiExitStatus != 0) || (aiSize <= 0))
		{
			LogWriter.log.debug("Unsuccessful in getting Backup job!!! Cycle Cnt : " + cycleCnt + " Exit Status --> " + aiExitStatus + " Result Set Size --> " + aiSize);
		}
		LogWriter.log.debug("The Event command result set size --> " + aoBackupEventDetails.size());
		parseImageListDetails(aoBackupEventDetails);
		// Uses the client name set by the "Client" line during parsing.
		serverIPAddr = getServerIPAddress( clientHostName );
		// setupBackupErrors reads startTime, so parsing must already have found a Backup Time or
		// Restore Time.
		setupBackupErrors( backupID );
	}

	private static String getServerIPAddress(String asHost)
		throws Exception
	{
		LogWriter.log.debug("OS --> " + DriverManager.OS);
		String serverName = asHost;
		LogWriter.log.debug("serverName --> " + serverName);
		String serverIP = null;
        try
        {
            serverIP = InetAddress.getByName(serverName).getHostAddress();
        }
        catch(Exception aoexec)
        {
             serverIP = "127.0.0.1";
             LogWriter.log.error("Could not obtain the IP address for Server " + serverName + "  . Defaulting to 127.0.0.1");
        }
		LogWriter.log.debug("serverIPAddr --> " + serverIP);

		return serverIP;
	}

	/**
	 * Runs ping once and reads the third token of the third output line, dropping its first and
	 * last characters; for example "[abc]" becomes "abc". It returns null when ping prints fewer
	 * than three lines.
	 */
	public String getServerIP(String asServer)
	{
		String serverIP = null;
		Vector aoIPAddrs = null;
		CommandExec aoExec = new CommandExec();
		aoIPAddrs = aoExec.getResult("ping -n 1 " + asServer);
		if (aoIPAddrs.size() > 2)
		{
			serverIP = getStringAtCol( (String)aoIPAddrs.elementAt(2), 3 );
			serverIP = serverIP.substring( 1, serverIP.length() - 1);
		}
		LogWriter.log.debug("serverIPAddr --> " + serverIP);
		return serverIP;
	}

	/**
	 * Walks image-list lines in order. Each "label: value" line sets or accumulates fields and
	 * builds tape entries per copy. Once StringTokensUtil.isBPErrorHeader recognises a header,
	 * every later line goes into errors. Totals add onto existing field values, and start and
	 * finish are merged as earliest start and latest finish.
	 */
	private void parseImageListDetails(Vector aoImageList)
		throws Exception
	{
		try
		{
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
			NetBackup45Tape aoTape = null;
			String libraryCtlServer = null, lastTapeId = null;
			int aiTapeIndex = 0;
			Hashtable tapes = null;
			for ( int aiNo = 0; aiNo < aiSize; aiNo++)
			{
				String line = (String) aoImageList.elementAt(aiNo);
				if (!isBPErrorLine)
				{
					isBPErrorLine = StringTokensUtil.isBPErrorHeader(line);
					// errors is replaced on every line before the header, so it ends holding only
					// the lines after the header, or nothing if no header appears.
					this.errors = new Vector();
					// The header line itself is not stored.
					if (isBPErrorLine) continue;
				}
				if (isBPErrorLine)
				{
					this.errors.addElement(line);
				}
				else
				{
					// Splits at the first colon only, so values such as times keep any colons they
					// contain.
					int pos = line.indexOf(':');
					if (pos > -1)
					{
						String label = line.substring(0, pos).trim();
						String value = line.substring(pos+1).trim();
						if (label.compareTo("Backup ID") == 0 && this.netBackupID == null)
						{
							this.netBackupID = value;
							this.backupSuccess = true;
						}
						else if (label.compareTo("Client") == 0)
						{
							this.clientHostName = value;
						}
						else if (label.compareTo("Files File Name") == 0)
						{
							this.filesFileName = value;
						}
						else if (label.compareTo("Policy Type") == 0 && sClassType == null)
						{
							sClassType = value;
						}
						else if (label.compareTo("Schedule Type") == 0 && sScheduleType == null)
						{
							sScheduleType = value;
							// Only the first space-separated word of the value is tested; a value
							// starting with "INCR" sets event type 3.
							StringTokenizer st4 = new StringTokenizer(value.trim(), " " );
							String tmp = st4.nextToken().trim();
							if (tmp.indexOf("FULL") != -1)
							{
								setEventType(new Integer(1));
							}
							else if (tmp.indexOf("INCR") != -1)
							{
								setEventType(new Integer(3));
							}
							else if (tmp.indexOf("UBAK") != -1)
							{
								setEventType(new Integer(4));
							}
							else if (tmp.indexOf("CINC") != -1)
							{
								setEventType(new Integer(2));
							}
							else if (tmp.indexOf("UARC") != -1)
							{
								setEventType(new Integer(6));
							}
							// scheduleType mirrors eventType; if no keyword matched, the event
							// type set earlier is reused.
							setScheduleType(this.getEventType());
						}
						else if (label.compareTo("Backup Time") == 0)
						{
							// The number in parentheses is read as epoch seconds, so "... (1200)"
							// gives 1,200,000 ms. Only an earlier time replaces the event's start.
							long backupTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
							newStartTime = new Timestamp(backupTimeLongVal);
							if (this.startTime == null || newStartTime.before(this.startTime))
							{
								this.startTime = newStartTime;
								this.startTimeLocal = newStartTimeLocal;
							}
						}
						else if (label.compareTo("Restore Time") == 0)
						{
							// The earliest restore time is kept; it overrides the start time after
							// the loop.
							long restoreTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
							newRestoreTime = new Timestamp(restoreTimeLongVal);
							newRestoreTimeLocal = new Timestamp(restoreTimeLongVal);
							if (restoreTime == null || newRestoreTime.before(restoreTime))
							{
								restoreTime = newRestoreTime;
							}
						}
						else if (elapsedTimeStringValue == null && label.compareTo("Elapsed Time") == 0)
						{
							elapsedTimeStringValue = value;
						}
						else if (label.compareTo("Expiration Time") == 0 && newExpirationTime == null)
						{
							// Guarded by newExpirationTime, so only the first Expiration Time in
							// the listing is read.
							long expirationTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
							newExpirationTime = new Timestamp(expirationTimeLongVal);
							if (this.expirationTime == null || this.expirationTime.after(expirationTime))
							{
								this.expirationTime = newExpirationTime;
							}
						}
						else if (label.compareTo("Compressed") == 0)
						{
							this.isCompressed = StringTokensUtil.getBoolean(value);
						}
						else if (label.compareTo("Encrypted") == 0)
						{
							this.isEncrypted = StringTokensUtil.getBoolean(value);
						}
						else if (label.compareTo("Policy") == 0)
						{
							this.classLabel = value;
						}
						else if (label.compareTo("Sched Label") == 0)
						{
							this.scheduleLabel = value;
						}
						else if (label.compareTo("Kilobytes") == 0)
						{
							// Only the first Kilobytes line is added to the event total, while
							// every Kilobytes line updates kilobytesStored for the next tape. With
							// lines of 500 and then 300, kilobytes grows by 500, and the stored
							// size moves from 500 to 300.
							if (theKilobytes == -1)
							{
								theKilobytes = Long.parseLong(value);
								this.kilobytes = this.kilobytes + theKilobytes;
							}
							if (theKilobytes != -1)
							{
								kilobytesStored=Long.parseLong(value);
							}
						}
						else if (label.compareTo("Number of Files") == 0)
						{
							// Files and fragments are summed over all images, whereas the copy
							// count is taken from the last line seen.
							this.numFiles = this.numFiles + Long.parseLong(value);
						}
						else if (label.compareTo("Number of Copies") == 0)
						{
                            numCopies = Integer.parseInt(value);
						}
						else if (label.compareTo("Number of Frags") == 0)
						{
							this.numFrags = this.numFrags + Integer.parseInt(value);
						}
						else if (label.compareTo("DB Compressed") == 0)
						{
							this.isDBCompressed = StringTokensUtil.getBoolean(value);
						}
						else if (label.compareTo("Stream Number") == 0)
						{
							stream = value;
						}
						else if (label.compareTo("Copy number") == 0)
						{
							// A new copy number gets its own tape map, and later tapes go into
							// that map through the tapes variable.
							if (!tapeCopies.containsKey(value))
							{
								tapes = new Hashtable();
								tapeCopies.put(value, tapes);
							}
						}
						else if (label.compareTo("Density") == 0)
						{
							// Each Density line starts a new tape object. The ID and Dev Written
							// On lines that follow act on it, so they must come after a Density
							// line.
							aoTape = new NetBackup45Tape();
							aoTape.setMediaType(new Integer(value.substring(value.indexOf('(') + 1, value.indexOf(')'))));
						}
						else if (label.compareTo("ID") == 0)
						{
							lastTapeId = value;
							aoTape.setId(value);
							aoTape.setVendorId(NetBackup45Driver.VENDOR_ID);
							// Uses the event's expiration time at this point, which is the first
							// one parsed.
							aoTape.setExpirationDate(expirationTime);
							aoTape.setLastWritten(this.startTime);
						}
						else if (label.compareTo("Host") == 0)
						{
							// The host is held until the Dev Written On line attaches it to the
							// tape, then cleared.
							libraryCtlServer = value;
						}
						else if (label.compareTo("Dev Written On") == 0)
						{
							// Dev Written On completes a fragment's tape. A tape id not yet in
							// this copy's map is stored with a running index across all copies. A
							// repeated id adds the fragment's size to the stored tape and drops
							// the new object.
							aoTape.setDevWrittenOn(new Integer(value));
							if (!tapes.containsKey(aoTape.getId()))
							{
								// An id containing a path separator is taken as disk storage, so
								// acquireTapeData is not called for it.
								if (aoTape.getId().indexOf("/") == -1 && aoTape.getId().indexOf("\\") == -1) // a path means disk storage
								{
									aoTape.acquireTapeData(aoTape.getId(), eventType, false);
								}
								else
								{
									LogWriter.log.debug("Skipping Tape Detail collection since Disk Storage used!!!");
								}
								aoTape.setKilobytesStored(kilobytesStored);
								aoTape.setWrittenKilobytes(kilobytesStored);
								aoTape.setLibraryCntlServer(libraryCtlServer);
								aoTape.setIndex(aiTapeIndex++);
								tapes.put(aoTape.getId(), aoTape);
							}
							else
							{
								aoTape = (NetBackup45Tape)tapes.get(aoTape.getId());
								aoTape.setKilobytesStored(aoTape.getKilobytesStored() + kilobytesStored);
								aoTape.setWrittenKilobytes(aoTape.getWrittenKilobytes() + kilobytesStored);
								aoTape.setLibraryCntlServer(libraryCtlServer);
								tapes.put(aoTape.getId(), aoTape);
							}
							libraryCtlServer = null;
						}
					}
				}
			}
			// Marks the last tape seen in the current copy map with setFull(0).
			if ( lastTapeId != null ) ((Tape)tapes.get( lastTapeId )).setFull( 0 );
			lastTapeId = null;

			// A restore image uses its earliest restore time as start and zero seconds elapsed, so
			// its finish equals its start.
			if (restoreTime != null)
			{
				this.startTime = restoreTime;
				newStartTime = restoreTime;
				newStartTimeLocal = newRestoreTimeLocal;
				elapsedTimeStringValue = "0 " + NetBackup45BackupEvent.elapsedSecondsString;
			}
			// newStartTime holds the last Backup Time parsed, not the earliest. A start of
			// 1,200,000 ms with "300 second(s)" gives a finish of 1,500,000 ms.
			Timestamp newFinishTime = getFinishTime(newStartTime, elapsedTimeStringValue);
			// Only a later finish replaces one already set.
			if (this.finishTime == null || (newFinishTime != null && newFinishTime.after(this.finishTime)))
			{
				this.finishTime = newFinishTime;
			}
			this.classType = StringTokensUtil.getClassType(sClassType);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

    /**
     * Replaces errors with the BPERROR log for jobId over the last aiHoursAgo hours. Successful
     * backups use the -problems -U listing, others the full listing. clientHostName and jobId must
     * already be set.
     */
    private void setupBackupErrors( int aiHoursAgo, boolean isSuccessBackup )
    {
        CommandExec aoExec = new CommandExec();
		if ( isSuccessBackup )
        {
			errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -problems -U -columns 1024" + " -client " + clientHostName + " -jobid " + jobId + " -hoursago " + aiHoursAgo );
        }
        else
        {
            errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -columns 1024" + " -client " + clientHostName + " -jobid " + jobId + " -hoursago " + aiHoursAgo );
        }
	}

	/**
	 * Fills errors for a backup loaded by id. Without a job id, it first searches the log from the
	 * start time for a line naming the backup id, takes the job id from token 6, and waits 5
	 * seconds. It then queries by job id, or by the start-to-now date range if no job id was
	 * found.
	 */
	private void setupBackupErrors( String backupId )
	{
		String asLine = null;
		CommandExec aoExec = new CommandExec();
		// startTime must be non-null here; it is set by parseImageListDetails before this is
		// called.
		java.util.Date aoStartDate = new java.util.Date(startTime.getTime());
		if (jobId == null)
		{
			errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -client " + clientHostName + " -d " + formatDate.format(aoStartDate));
			int aiSize = errors.size();
			for (int aiNo = 0; aiNo < aiSize; aiNo++)
			{
				asLine = (String) errors.elementAt(aiNo);
				if (asLine.indexOf(backupId) != -1)
				{
					jobId = getStringAtCol(asLine, 6);
					break;
				}
				asLine = null;
			}
			// The search output is discarded; errors is refilled by one of the two queries below.
			errors.removeAllElements();
			errors = null;
			try
			{
				Thread.sleep(5000);
			}
			catch(Exception aoException)
			{
			}
		}

		if (jobId == null)
		{
			java.util.Date aoEndDate = new java.util.Date();
			errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -problems -U -columns 1024" + " -client " + clientHostName + " -d " + formatDate.format(aoStartDate) + " -e " + formatDate.format(aoEndDate));
		}
		else
		{
			errors = aoExec.getResult(NetBackup45Driver.BPERROR + " -problems -U -columns 1024" + " -client " + clientHostName + " -jobid " + jobId);
		}
	}

	/**
	 * Adds a duration of the form "<n> second(s)" to the start time. For example, "45 second(s)"
	 * adds 45,000 ms. Any other shape gives start minus 1,000 ms: a wrong token count, a
	 * non-numeric n, or another unit word.
	 */
	private Timestamp getFinishTime(Timestamp theStartTime, String elapsedTime)
	{
		StringTokenizer elapsedTimeTokenizer = new StringTokenizer(elapsedTime, " ");
		long theNumericValue = 0;
		if (elapsedTimeTokenizer.countTokens() != 2)
		{
			LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
			theNumericValue = -1000;
			return new Timestamp(theStartTime.getTime() + theNumericValue);
		}
		int i=1;
		while (elapsedTimeTokenizer.hasMoreTokens())
		{
			String theToken = elapsedTimeTokenizer.nextToken();
			if (i == 1)
			{
				try
				{
					theNumericValue = Long.parseLong(theToken) * 1000;
				}
				catch (NumberFormatException e)
				{
					LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
					theNumericValue = -1000;
				}
			}
			else
			{
				if (!theToken.equals(NetBackup45BackupEvent.elapsedSecondsString))
				{
					LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
					theNumericValue = -1000;
				}
			}
			i++;
		}
		return new Timestamp(theStartTime.getTime() + theNumericValue);
	}

	/**
	 * Asks BPCLINFO for the policy's listing and returns the second whitespace token of the first
	 * line containing "INFO". It returns null when no such line exists.
	 */
	private static String getBackupType(String asClassName)
	{
		CommandExec aoExec = new CommandExec();
		Vector aoVect = aoExec.getResult(NetBackup45Driver.BPCLINFO + " " + asClassName + " -l");
		int aiSize = aoVect.size();
		for (int aiNo = 0; aiNo < aiSize; aiNo++)
		{
			if ( ((String)aoVect.elementAt(aiNo)).indexOf("INFO") != -1 )
				return getStringAtCol( (String)aoVect.elementAt(aiNo), 2 );
		}
		return null;
	}

	/**
	 * Returns the aiColNo-th whitespace-separated token (1-based), or null when the line has fewer
	 * tokens.
	 */
	private static String getStringAtCol(String asLine, int aiColNo)
	{
		int aiTokCnt = 0;
		String asTmpStr = null;
		StringTokenizer aoStrTok = new StringTokenizer(asLine);
		while (aoStrTok.hasMoreElements())
		{
			asTmpStr = aoStrTok.nextToken();
			if (++aiTokCnt == aiColNo) return asTmpStr;
		}
		aoStrTok = null;
		return null;
	}

	public long getMasterBackupGroupId()
	{
		return masterBackupGroupId;
	}

	public void setMasterBackupGroupId(long alMasterBackupGroupId)
	{
		this.masterBackupGroupId = alMasterBackupGroupId;
	}

	public Calendar getTimeZone()
	{
		return this.timeZone;
	}

	public void setTimeZone(Calendar aoCal)
	{
		this.timeZone = aoCal;
	}

	public String getClientHostName()
	{
		return this.clientHostName;
	}

	public void setClientHostName(String asClientHostName)
	{
		this.clientHostName = asClientHostName;
	}

	public Long getServerID()
	{
		return null;
	}

	public void setServerID(Long aoServerID)
	{
	}

	public Long getEventID()
	{
		return null;
	}

	public void setEventID(Long aoEventID)
	{
	}

	public String getServerIPAddr()
	{
		return this.serverIPAddr;
	}

	public void setServerIPAddr(String asServerIPAddr)
	{
		this.serverIPAddr = asServerIPAddr;
	}

	/**
	 * Returns the backup id, which is also the key getEvents uses when merging image and job
	 * events.
	 */
	public String getBackupEventId()
	{
		return this.netBackupID;
	}

	public void setBackupEventId(String asBackupEventId)
	{
		this.netBackupID = asBackupEventId;
	}

	public Long getStatus()
	{
		return this.status;
	}

	public void setStatus(Long aoStatus)
	{
		this.status = aoStatus;
	}

	public String getPolicyLabel()
	{
		return this.classLabel;
	}

	public void setPolicyLabel(String asPolicyLabel)
	{
		this.classLabel = asPolicyLabel;
	}

	public int getPolicyType()
	{
		return this.classType;
	}

	public void setPolicyType(int aiPolicyType)
	{
		this.classType = aiPolicyType;
	}

	public String getScheduleLabel()
	{
		return this.scheduleLabel;
	}

	public void setScheduleLabel(String asScheduleLabel)
	{
		this.scheduleLabel = asScheduleLabel;
	}

	/**
	 * Boxes the int on each call; setScheduleType unboxes, so passing null to it throws
	 * NullPointerException.
	 */
	public Integer getScheduleType()
	{
		return new Integer(this.scheduleType);
	}

	public void setScheduleType(Integer asScheduleType)
	{
		this.scheduleType = asScheduleType.intValue();
	}

	public Integer getEventType()
	{
		return new Integer(this.eventType);
	}

	public void setEventType(Integer aiEventType)
	{
		this.eventType = aiEventType.intValue();
	}

	public Timestamp getStartTime()
	{
		return this.startTime;
	}

	public void setStartTime(Timestamp aoStartTime)
	{
		this.startTime = aoStartTime;
	}

	public Timestamp getStartTimeLocal()
	{
		return this.startTimeLocal;
	}

	public void setStartTimeLocal(Timestamp aoStartTimeLocal)
	{
		this.startTimeLocal = aoStartTimeLocal;
	}

	public Timestamp getFinishTime()
	{
		return this.finishTime;
	}

	public void setFinishTime(Timestamp aoFinishTime)
	{
		this.finishTime = aoFinishTime;
	}

	public Timestamp getFinishTimeLocal()
	{
		return this.finishTimeLocal;
	}

	public void setFinishTimeLocal(Timestamp aoFinishTimeLocal)
	{
		this.finishTimeLocal = aoFinishTimeLocal;
	}

	public Timestamp getExpTime()
	{
		return this.expirationTime;
	}

	public void setExpTime(Timestamp aoExpTime)
	{
		this.expirationTime = aoExpTime;
	}

	public Long getFileCount()
	{
		return new Long(this.numFiles);
	}

	public void setFileCount(Long aoFileCount)
	{
		this.numFiles = aoFileCount.longValue();
	}

	public boolean isCompressed()
	{
		return this.isCompressed;
	}

	public void setCompressed(boolean aoCompressed)
	{
		this.isCompressed = aoCompressed;
	}

	public boolean isDBCompressed()
	{
		return isDBCompressed;
	}

	public void setDBCompressed(boolean aoDBCompressed)
	{
		this.isDBCompressed = aoDBCompressed;
	}

	public boolean isEncrypted()
	{
		return this.isEncrypted;
	}

	public void setEncrypted(boolean aoEncrypted)
	{
		this.isEncrypted = aoEncrypted;
	}

	public Long getKiloBytes()
	{
		return new Long(this.kilobytes);
	}

	public void setKiloBytes(Long aoKiloBytes)
	{
		this.kilobytes = aoKiloBytes.longValue();
	}

	public String getFilesFileName()
	{
		return this.filesFileName;
	}

	public void setFilesFileName(String asFilesFileName)
	{
		this.filesFileName = asFilesFileName;
	}

	/**
	 * Returns the same Vector held by the event; it is null until a setup method or
	 * setBackupErrors fills it.
	 */
	public Vector getBackupErrors()
	{
		return this.errors;
	}

	public Vector getBackupSkippedFiles()
	{
		return null;
	}

	public void setBackupErrors(Vector avectErrors)
	{
		this.errors = avectErrors;
	}

	public void setBackupSkippedFiles(Vector avectskippedFiles)
	{
	}

	public boolean isBackupSuccess()
	{
		return this.backupSuccess;
	}

	public void setBackupSuccess(boolean abBackupSuccess)
	{
		this.backupSuccess = abBackupSuccess;
	}

	public boolean isOldBackup()
	{
		return oldBackup;
	}

	public void setOldBackup(boolean abOldBackup)
	{
		this.oldBackup = abOldBackup;
	}

	public String getManagementServer()
	{
		return this.mediaServer;
	}

	public void setManagementServer(String asMediaServer)
	{
		this.mediaServer = asMediaServer;
	}

	/**
	 * Returns the map held by the event itself, so changes made by the caller are seen by toString
	 * and other users.
	 */
	public Hashtable getTapes()
	{
		return this.tapeCopies;
	}

	public void setTapes(Hashtable avectTape)
	{
		this.tapeCopies = avectTape;
	}

	public boolean isProcessEvent()
	{
		return processEvent;
	}

	public void setProcessEvent(boolean processEvent)
	{
		this.processEvent = processEvent;
	}

	public String getStream()
	{
		return stream;
	}

	public void setStream(String stream)
	{
		this.stream = stream;
	}

	public String getJobId()
	{
		return jobId;
	}

	public void setJobId(String jobId)
	{
		this.jobId = jobId;
	}

	public Integer getNumCopies()
	{
		return new Integer(this.numCopies);
	}

	public void setNumCopies(Integer aoNumCopies)
	{
		this.numCopies = aoNumCopies.intValue();
	}

	public int getVendorId()
	{
		return 1;
	}

	public java.sql.Timestamp getScheduledStartTime()
	{
		return null;
	}

	public void setScheduledStartTime(java.sql.Timestamp scheduledStartTime)
	{
	}

	public Long getResultCode()
	{
		return null;
	}

	public void setResultCode(Long aoResultCode)
	{
	}

	public float getDataTransferTimeInSecs()
	{
		return 0;
	}

	public void setDataTransferTimeInSecs(float dataTransferTimeInSecs)
	{
	}

	/**
	 * Dumps the event's fields one per line, then any error lines, then each copy number followed
	 * by its tapes in Hashtable order.
	 */
	public java.lang.String toString()
	{
		StringBuffer aoStrBuf = new StringBuffer();

		aoStrBuf.append("NetBackup45BackupEvent.masterBackupGroupId = "
					   + this.masterBackupGroupId + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.clientHostName = "
					   + this.clientHostName + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.serverIPAddr = "
					   + this.serverIPAddr + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.netBackupID = "
					   + this.netBackupID + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.jobId = "
					   + this.jobId + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.status = "
					   + this.status + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.classLabel = "
					   + this.classLabel + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.classType = "
					   + this.classType + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.scheduleLabel = "
					   + this.scheduleLabel + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.scheduleType = "
					   + this.scheduleType + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.stream = "
					   + this.stream + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.eventType = "
					   + this.eventType + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.startTime = "
					   + this.startTime + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.finishTime = "
					   + this.finishTime + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.expirationTime = "
					   + this.expirationTime + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.kilobytes = "
					   + this.kilobytes + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.isCompressed = "
					   + this.isCompressed + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.isDBCompressed = "
					   + this.isDBCompressed + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.isEncrypted = "
					   + this.isEncrypted + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.numFiles = "
					   + this.numFiles + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.filesFileName = "
					   + this.filesFileName + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.mediaServer = "
					   + this.mediaServer + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.numCopies = "
					   + this.numCopies + "\n");
		aoStrBuf.append("NetBackup45BackupEvent.backupSuccess = "
					   + this.backupSuccess + "\n");

		if (this.errors != null)
		{
			aoStrBuf.append("NetBackup45BackupEvent.errors = " + "\n");
			int aiSize = this.errors.size();
			for (int aiNo = 0; aiNo < aiSize; aiNo++)
			{
				aoStrBuf.append(
					(String)this.errors.elementAt(aiNo) + "\n");
			}
		}

		if (this.tapeCopies != null)
		{
			aoStrBuf.append(
				"NetBackup45BackupEvent.Tape Details = " + "\n");

			Hashtable tapes = null;
			Enumeration aoTapeIds = null;
			String asKey = null;

			Enumeration aoEnum = this.tapeCopies.keys();
			while (aoEnum.hasMoreElements())
			{
				asKey = (String)aoEnum.nextElement();
				aoStrBuf.append(
					"NetBackup45BackupEvent. Tape Copy Number = ");
				aoStrBuf.append(asKey);
				aoStrBuf.append("\n");
				tapes = ((Hashtable)this.tapeCopies.get(asKey));

				aoTapeIds = tapes.keys();
				while (aoTapeIds.hasMoreElements())
				{
					aoStrBuf.append(
						"NetBackup45BackupEvent.tape = "
							   + "\n");
					asKey = (String)aoTapeIds.nextElement();
					// The tape's own toString supplies this text.
					aoStrBuf.append((NetBackup45Tape)tapes.get(asKey));
					aoStrBuf.append("\n");
				}
			}
		}
		return aoStrBuf.toString();
	}

    /**
     * Command-line entry point. args[0] is the client and args[1] the hours, where -1 turns off
     * the job time filter. It loads the configuration and logger, prints each event, and exits
     * with status 0. On an exception it prints the stack trace and returns without calling
     * System.exit.
     */
    public static void main(String[] args)
    {
        try
        {
            DriverManager.OS = Driver.LINUX;
            SystemConfig.loadProperties("/opt/vendorapp/mbs/conf//bnrtriggerconfig.xml");
            LogWriter.init("/opt/vendorapp/mbs/conf/systemlogger.xml");
            Vector allEvents = getEvents(args[0], Integer.parseInt(args[1]));
            for (int aiNo = 0; aiNo < allEvents.size(); aiNo++)
            {
                System.out.println("Backup Event");
                System.out.println(allEvents.elementAt(aiNo));
            }
            System.exit(0);
        }
        catch(Exception aoExec)
        {
            aoExec.printStackTrace();
        }
    }
}
