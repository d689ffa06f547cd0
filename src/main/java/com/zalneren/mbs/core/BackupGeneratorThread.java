/*
 * Drives one backup reporting run. It asks BackupGenerator.backupSystemHandle for the job that
 * matches the client, policy, schedule, type, status and stream given to the constructor, then
 * posts the results to a data receiver through DataPosterPlugin. A job that comes back as a
 * BackupEvent is posted as a failure record. A BackupJob is filtered against the shared processed
 * map and posted, and the reply lists backup ids; each id is then posted as an event, followed by
 * its file lines and, when needed, its policy and storage units. processReturnString turns each
 * reply into status codes in the status and jobStatus fields, and the process...Result methods
 * read them to finish, mail an error through EventMailer, or sleep and retry.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupJob;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.burAdaptor.ScheduleMultipleCopy;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.mbs.util.StatusProcessor;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;
import com.zalneren.util.ThreadPoolRunnable;
import com.zalneren.util.ThreadPoolThreadMonitor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The constructor only stores parameters. All lookups and posts happen in run, and per-event state
 * lives in fields that processBackups resets before each backup id.
 */
public class BackupGeneratorThread implements ThreadPoolRunnable {

	/**
	 * Cache used by toString, which rebuilds it on every call.
	 */
	private String initDataStr = null;

	private static final String mailSource = "Backup";

	/**
	 * The event being posted. It is fetched once per backup id and reused on every retry, so label
	 * changes made by generatePolicyDetails are carried into the repost.
	 */
	private BackupEvent aoBackupEvent = null;

	private String classLabelName = null;

	private String scheduleName = null;

	/**
	 * Storage unit name taken from the text after the first '|' of an
	 * UNKNOWN_STORAGE_UNIT_EXCEPTION reply. checkStUnit and setStUnitNameToNull compare against
	 * it.
	 */
	private String stUnitName = null;

	private String clientName = null;
	
	private String paramStream = null;
	
	private String scheduleType = null;
	
	private String paramStatus = null;
	
	/**
	 * Passed only to the first getBackupJob lookup. The retry lookup in processBackupEventJobs
	 * uses the six-argument overload without it.
	 */
	private long jobTime;
	
	/**
	 * serverID and eventID come from a SUCCESS_PERSISTING_EVENT reply. generateFileDetails writes
	 * them as the first line of the file-details post.
	 */
	private String serverID = null;

	private String eventID = null;

	/**
	 * Set when the fifth reply field is anything but "0". It makes processBackupEvent run
	 * processFileDetails.
	 */
	private boolean hasFileLevelDetails = false;

	private String fileCount = null;

	private String backupEventId = null;

	/**
	 * Latest trimmed reply text. It is also reused as the backup id list, and as the body of error
	 * mails once getInitDataString is appended.
	 */
	private String returnString = null;

	/**
	 * Count of files the server already holds for the event, parsed from the reply.
	 * generateFileDetails posts only lines beyond this count.
	 */
	private long fileCnt = 0;

	long eventFileCnt = 0;

	/**
	 * Status code for event, failure, policy, file and storage unit posts. It is set by
	 * processReturnString or by the return value of generatePolicyDetails. "999" marks a reply
	 * containing SQLException.
	 */
	public String status = null;

	/**
	 * Status of the job-list post. It is null after any reply without SQLException, "999" with
	 * one, and "INVALID_NUMBER_OF_JOBS" when the job carries no backup ids.
	 */
	public String jobStatus = null;
	
	/**
	 * dbErrorCnt counts only rounds with status "999". errorCnt counts every failed round. Both
	 * are reset at the start of each retry loop that uses them.
	 */
	int dbErrorCnt = 0;

	int errorCnt = 0;
	
	/**
	 * Holds whatever getBackupJob returned: either a BackupEvent, which is handled as a failure,
	 * or a BackupJob, which carries backup ids.
	 */
	Object backupJob = null;
	
	/**
	 * Reply to the job post: a '|'-separated list of backupId~jobId pairs, such as
	 * "B1~J7|B2~null".
	 */
	String backupIds = null;

	/**
	 * Set when generatePolicyDetails already ran while handling a reply, so the policy is not
	 * posted again after the event.
	 */
	private boolean justRanPolicyDetails = false;

	private boolean refreshPolicy = false;

	/**
	 * Set on INVALID_SCHED_NAME_EXCEPTION so that generatePolicyDetails checks whether the event's
	 * schedule exists in the policy.
	 */
	private boolean schedInvalid = false;

	private boolean policyInvalid = false;

	/**
	 * Set when the unknown storage unit is missing from the full unit list. generatePolicyDetails
	 * then removes that name from the policy before reposting.
	 */
	private boolean setStNameToNull = false;

	/**
	 * Backup ids whose event retries ran out during this run. processBackups skips them.
	 */
	private Hashtable ignoreList = new Hashtable();

	public BackupGeneratorThread(String masterServerId,String asClientHostName, String asClassLabelName, String asScheduleName,String asScheduleType, String asStatus, String asStream,long alJobTime)
			throws Exception {

		this.classLabelName = asClassLabelName;

		this.scheduleName = asScheduleName;

		this.clientName = asClientHostName;
		
		this.scheduleType = asScheduleType;
		
		this.paramStatus = asStatus;
		
		this.paramStream = asStream;
		
		this.jobTime = alJobTime;

	}

	/**
	 * Every call returns a new monitor stamped with the current time.
	 */
	public ThreadPoolThreadMonitor getMonitor() {
		return new ThreadPoolThreadMonitor(System.currentTimeMillis());
	}

	public void run() {

		LogWriter.log
				.info("Start processing --> " + this.toString());

		long startTime = System.currentTimeMillis();

		// Counters and status start fresh for each run, because the retry loops compare them
		// against BackupGenerator limits.
		this.dbErrorCnt = 0;

		this.errorCnt = 0;

		this.status = "";

		try {

			generateBackupEvent(this.clientName, this.classLabelName, this.scheduleName,this.scheduleType, this.paramStatus, this.paramStream,this.jobTime);

		} catch (Exception aoExec) {

			aoExec.printStackTrace();

			try {

				// If returnString is still null here, string concatenation puts the text "null"
				// before the parameter line.
				this.returnString = this.returnString + this.getInitDataString();

				EventMailer.errorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent, aoExec);

			} catch (Exception aoInnerExec) {

				aoInnerExec.printStackTrace();

				// The stack frames of the mailing failure are also printed to standard output, but
				// only when JavaVersion.isJVER14 is set.
				if (JavaVersion.isJVER14) {

					StringBuffer asBuf = new StringBuffer();

					if (aoInnerExec != null) {

						StackTraceElement[] execElements = aoInnerExec.getStackTrace();

						for (int aiNo = 0; aiNo < execElements.length; aiNo++) {

							asBuf.append("       " + execElements[aiNo] + "\n");

						}

					}

					System.out.println(asBuf);

				}

			}

		}

		LogWriter.log.info(this.backupIds + " Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

		LogWriter.log.info("Done processing --> " + this.toString());

		// This clears the constructor parameters and sets ignoreList to null, so an instance
		// serves a single run.
		this.makeNull();

	}

	/**
	 * Drops references to the event, job and reply text after run, and resets every flag to false.
	 */
	private void makeNull() {

		this.initDataStr = null;

		this.aoBackupEvent = null;

		this.classLabelName = null;

		this.scheduleName = null;

		this.stUnitName = null;

		this.clientName = null;
		
		this.paramStream = null;
		
		this.scheduleType = null;
		
		this.paramStatus = null;

		this.serverID = null;

		this.eventID = null;

		this.fileCount = null;

		this.backupEventId = null;

		this.returnString = null;

		this.fileCnt = 0;

		this.status = null;

		this.jobStatus = null;
		
		this.backupJob = null;
		
		this.backupIds = null;

		this.justRanPolicyDetails = false;

		this.refreshPolicy = false;

		this.schedInvalid = false;

		this.policyInvalid = false;

		this.setStNameToNull = false;
		
		this.ignoreList = null;
		
		this.returnString = null;

	}

	/**
	 * Builds the line appended to error mails: the six constructor parameters separated by spaces,
	 * with null values printed as "null".
	 */
	private String getInitDataString() {

		StringBuffer initData = new StringBuffer();

		initData.append("\nBackup Params: ");
		
		initData.append(this.clientName);

		initData.append(" ");
		
		initData.append(this.classLabelName);

		initData.append(" ");

		initData.append(this.scheduleName);

		initData.append(" ");
		
		initData.append(this.scheduleType);

		initData.append(" ");
		
		initData.append(this.paramStatus);
		
		initData.append(" ");
		
		initData.append(this.paramStream);

		return initData.toString();

	}
	
	/**
	 * Decides whether the event retry loop in processBackupEvent ends (true) or runs again
	 * (false). Limits are checked in order: the final-status check in StatusProcessor first, then
	 * the database-error limit, then the general error limit.
	 */
	private boolean processEventGenerationResult(boolean caughtException, Exception aoExeception) throws Exception {

		LogWriter.log.info("Entering. --> " + this.status);

		// The event post is finished without an exception when there is no status, no event id, or
		// a status of "100", "101" or "102" (event accepted) or "103" (failure accepted).
		if (!caughtException && (this.status == null || this.backupEventId == null || (this.status.equals("100") || this.status.equals("101") ||
				this.status.equals("103") || this.status.equals("102")))) {

			LogWriter.log.info(this.backupEventId + " Done with generateBackupEvent()!!!");

			return true;
		}

		caughtException = false;

		// Problem processing data, perhaps return status back from the server.
		if (StatusProcessor.processStatusAndExit(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent, this.status)) {
			return true;
		}
		
		if (status.equals("999")) {

			this.dbErrorCnt++;
		}

		// Once database errors pass the limit, the id is released from the shared processed map so
		// a later pass can claim it again. It is also added to ignoreList so this run does not
		// retry it.
		if (this.dbErrorCnt > BackupGenerator.maxDbErrorCnt) {

			BackupGenerator.processed.remove(this.backupEventId);
			
			this.ignoreList.put(this.backupEventId, mailSource);

			LogWriter.log.warn(this.backupEventId + " Database issue while persisting data. " + "Will notify Sustainment!!!");

			this.returnString = this.returnString + this.getInitDataString();

			EventMailer.dbErrorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent);

			return true;
		}

		this.errorCnt++;

		if (this.errorCnt > BackupGenerator.maxErrorCnt) {

			BackupGenerator.processed.remove(this.backupEventId);

			this.ignoreList.put(this.backupEventId, mailSource);

			LogWriter.log.warn(this.backupEventId + " Unable to persist Event data. "
					+ "Will notify Sustainment!!!");

			this.returnString = this.returnString + this.getInitDataString();

			EventMailer.errorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent, aoExeception);

			return true;
		}

		// Statuses "104", "116" and "117" mean generatePolicyDetails has already posted or
		// adjusted the policy. The error count is undone and the cached event is reposted at once,
		// without sleeping.
		if (this.status.equals("104") || this.status.equals("116")
				|| this.status.equals("117")) {

			this.errorCnt--;

		}
		// We will only sleep when the errorCount is less than
		// maxErrorCount.
		else {

			LogWriter.log.warn(this.backupEventId + " Some issue with persisting data, will try later. "
					+ "Will Sleep Now!!!. Status --> " + this.status);

			try {

				// cycleWaitTime is given in minutes. For example, 5 gives 5 × 60 × 1000 = 300000
				// ms. An interrupted sleep is ignored and the loop simply retries.
				Thread.sleep(BackupGenerator.cycleWaitTime * 60L * 1000L);

			} catch (Exception aoExec) {

			}
		}

		return false;

	}
	
	/**
	 * Same decision as processEventGenerationResult, for failure posts. Only a null status or
	 * "103" counts as success, and on exhaustion nothing is removed from the processed map or
	 * added to ignoreList.
	 */
	private boolean processEventFailureGenerationResult(boolean caughtException, Exception aoExeception) throws Exception {

		LogWriter.log.info("Entering. --> " + this.status);

		if (!caughtException && (this.status == null || (this.status.equals("103")))) {

			LogWriter.log.info(this.backupEventId + " Done with generateBackupEvent()!!! ");

			return true;
		}

		caughtException = false;

		// Problem processing data, perhaps return status back from the server.
		if (StatusProcessor.processStatusAndExit(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent, this.status)) {
			return true;
		}
		
		if (status.equals("999")) {

			this.dbErrorCnt++;
		}

		if (this.dbErrorCnt > BackupGenerator.maxDbErrorCnt) {

			LogWriter.log.warn(this.backupEventId + " Database issue while persisting data. " + "Will notify Sustainment!!!");

			this.returnString = this.returnString + this.getInitDataString();

			EventMailer.dbErrorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent);

			return true;
		}

		this.errorCnt++;

		if (this.errorCnt > BackupGenerator.maxErrorCnt) {

				LogWriter.log.warn(this.backupEventId + " Unable to persist Event data. "
						+ "Will notify Sustainment!!!");

				this.returnString = this.returnString + this.getInitDataString();

				EventMailer.errorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent, aoExeception);

				return true;
		}

		if (this.status.equals("104") || this.status.equals("116")
				|| this.status.equals("117")) {

			this.errorCnt--;

		}
		// We will only sleep when the errorCount is less than
		// maxErrorCount.
		else {

			LogWriter.log.warn(this.backupEventId + " Some issue with persisting data, will try later. "
					+ "Will Sleep Now!!!. Status --> " + this.status);

			try {

				Thread.sleep(BackupGenerator.cycleWaitTime * 60L * 1000L);

			} catch (Exception aoExec) {

			}
		}

		return false;

	}
	
	/**
	 * Decides whether the job-list loop in processBackupEventJobs ends. It reads jobStatus instead
	 * of status, and unlike the event variants every remaining failure sleeps before the next try.
	 */
	private boolean processGenResult(boolean caughtException, Exception aoExeception) throws Exception {

		LogWriter.log.info("Entering. --> " + this.jobStatus);

		if (!caughtException && (this.jobStatus == null)) {

			LogWriter.log.info("Done with Processing Backups!!! ");

			return true;
		}

		caughtException = false;

		// Problem processing data, perhaps return status back from the server.
		if (StatusProcessor.processGenStatus(mailSource, this.returnString, this.backupJob, this.jobStatus)) {
			return true;
		}
		
		// The comparison is written literal-first because jobStatus may be null on this path.
		if ("999".equals(this.jobStatus)) {

			this.dbErrorCnt++;
		}

		if (this.dbErrorCnt > BackupGenerator.maxDbErrorCnt) {

			LogWriter.log.warn("Database issue while getting List of Backup Jobs to process. " + "Will notify Sustainment!!!");
			LogWriter.log.warn(this.toString());

			this.returnString = this.returnString + this.getInitDataString();

			EventMailer.dbErrorWithCache(mailSource, this.returnString, this.aoBackupEvent);

			return true;
		}

		this.errorCnt++;

		if (this.errorCnt > BackupGenerator.maxErrorCnt) {

			// When the job kept having no backup ids, the mail text is replaced by a fixed message
			// before the parameter line is added.
			if (this.jobStatus.equals("INVALID_NUMBER_OF_JOBS")) {
				
				LogWriter.log.warn("Unable to get the List of Backup Jobs to process. "
						+ "Will notify Sustainment!!!");
				this.returnString = "Invalid number of Jobs to process. Query to get Backup Ids returned null!!!";

			}
			
			LogWriter.log.warn(this.toString());

			this.returnString = this.returnString + this.getInitDataString();

			EventMailer.errorWithCache(mailSource, this.returnString, this.aoBackupEvent, aoExeception);

			return true;
		}

		// We will only sleep when the errorCount is less than
		// maxErrorCount.
		else {

			LogWriter.log.warn(this.backupEventId + " Some issue getting List of Backup Jobs to process, will try later. "
					+ "Will Sleep Now!!!. Status --> " + this.status);

			try {

				Thread.sleep(BackupGenerator.cycleWaitTime * 60L * 1000L);

			} catch (Exception aoExec) {

			}

		}

		return false;

	}

	/**
	 * Posts the file lines of the current event and retries on connection or I/O failure, on a
	 * "999" reply, or on any status other than null or "107". It keeps its own local counters, so
	 * the event-level counts are not disturbed.
	 */
	private void processFileDetails() throws Exception {

		LogWriter.log.info("Entering.");

		boolean caughtException = false;

		Exception aoExec;

		int aiErrorCnt = 0;

		int aiDbErrorCnt = 0;

		long lineCnt = 0;

		// Because && binds tighter than ||, this proceeds for status "100" (server holds no files)
		// or "102" (server holds fewer files than the event). Status "101", where the counts
		// match, skips file posting.
		if (this.backupEventId != null && (this.status.equals("100") && !this.status.equals("101") || this.status.equals("102"))) {

			aoExec = null;

			do {

				caughtException = false;

				try {

					LogWriter.log
							.debug(this.backupEventId + " The number of File lines in this Saved Event " + this.fileCnt);

					// Each retry passes the same server-side count, so lines the server already
					// had are skipped again and the lines after them are resent.
					lineCnt = generateFileDetails(this.fileCnt);
					
					LogWriter.log
							.debug(this.backupEventId + " The number of File lines Posted " + lineCnt);

				} catch (ConnectException aoConExec) {

					LogWriter.log.warn("Caught a ConnectException while generateFileDetails().");

					caughtException = true;

					aoExec = aoConExec;

				} catch (IOException aoIOExec) {

					LogWriter.log.warn("Caught a IOException while generateFileDetails().");

					caughtException = true;

					aoExec = aoIOExec;

				}

				// "107" is set by processReturnString when the reply contains
				// SUCCESS_PERSISTING_FILEDETAILS.
				if (!caughtException && (this.status == null || this.status.equals("107"))) {

					LogWriter.log
							.warn(this.backupEventId + " Inserted Backup Event and File Details. SUCCESS!!!!");

					LogWriter.log
							.debug(this.backupEventId + " Done with generateFileDetails()!!! " + this.status);

					break;

				}

				caughtException = false;

				if (status.equals("999")) {

					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > BackupGenerator.maxDbErrorCnt) {

					LogWriter.log.warn(this.backupEventId + " Database issue while persisting data. "
							+ "Will notify Sustainment!!!");

					this.returnString = this.returnString + this.getInitDataString();

					EventMailer.dbErrorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent);

					break;

				}

				aiErrorCnt++;

				if (aiErrorCnt > BackupGenerator.maxErrorCnt) {

					LogWriter.log.warn(this.backupEventId + " Unable to persist Event data. "
							+ "Will notify Sustainment!!!");
					this.returnString = this.returnString + this.getInitDataString();

					EventMailer.errorWithCache(mailSource, this.returnString, this.backupEventId, this.aoBackupEvent, aoExec);

					break;

				}

				// We will only sleep when the errorCount is less than
				// maxErrorCount.
				LogWriter.log.warn(this.backupEventId + " Some issue with persisting File data, will try later. "
						+ "Will Sleep Now!!!. ");

				try {

					Thread.sleep(BackupGenerator.cycleWaitTime * 60L * 1000L);

				} catch (Exception aoExec1) {

				}

			} while (true);

		}

		else {

			if (this.backupEventId == null) {

				LogWriter.log.warn(this.backupEventId
						+ " Will Not Insert File Details. backupEventId was null.");

			}

			else {

				LogWriter.log.warn(this.backupEventId
						+ " Will Not Insert File Details. Status --> " + this.status);

			}

		}

	}

	/**
	 * Loads the event by id unless one is cached, then posts it as an event if it has an event id,
	 * or as a failure if it has none and was not successful. A successful event with no id posts
	 * nothing. Returns the event id, which may be null.
	 */
	public String generateBackupEvent(String asBackupEventId) throws Exception {
		
		LogWriter.log.debug("Entering.");

		long startTime = System.currentTimeMillis();

		// The cached event is kept across retries, so a repost sends any labels that
		// generatePolicyDetails has set to null.
		if (this.aoBackupEvent == null) 
			this.aoBackupEvent = BackupGenerator.backupSystemHandle.getBackupEvent(asBackupEventId);
		
		this.eventFileCnt = (this.aoBackupEvent.getFileCount() != null ? this.aoBackupEvent.getFileCount().longValue() : 0);
		
		this.classLabelName = this.aoBackupEvent.getPolicyLabel();
		
		this.scheduleName = this.aoBackupEvent.getScheduleLabel();
		
		if (this.aoBackupEvent.getBackupEventId() != null)
			postBackupEvent(this.aoBackupEvent);
		else {
			if (!this.aoBackupEvent.isBackupSuccess())
				postBackupFailure(this.aoBackupEvent);
		}
		
		LogWriter.log.debug(this.aoBackupEvent.getBackupEventId() + " Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");
		return this.aoBackupEvent.getBackupEventId();
		
	}
	
	/**
	 * Same as the one-argument overload, but the lookup also uses the job status and job id taken
	 * from the backup id list.
	 */
	public String generateBackupEvent(String asBackupEventId , String asStatus, String asJobId) throws Exception {
		
		LogWriter.log.debug("Entering.");

		long startTime = System.currentTimeMillis();

		if (this.aoBackupEvent == null) 
			this.aoBackupEvent = BackupGenerator.backupSystemHandle.getBackupEvent(asBackupEventId ,asStatus,asJobId);
		
		this.eventFileCnt = (this.aoBackupEvent.getFileCount() != null ? this.aoBackupEvent.getFileCount().longValue() : 0);
		
		this.classLabelName = this.aoBackupEvent.getPolicyLabel();
		
		this.scheduleName = this.aoBackupEvent.getScheduleLabel();
		
		if (this.aoBackupEvent.getBackupEventId() != null)
			postBackupEvent(this.aoBackupEvent);
		else {
			if (!this.aoBackupEvent.isBackupSuccess())
				postBackupFailure(this.aoBackupEvent);
		}
		
		LogWriter.log.debug(this.aoBackupEvent.getBackupEventId() + " Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");
		return this.aoBackupEvent.getBackupEventId();
		
	}
	
	/**
	 * Entry point called by run. A BackupEvent result is posted as a failure and may refresh its
	 * policy. A BackupJob result goes through processBackupEventJobs. A null result does nothing
	 * beyond logging.
	 */
	public void generateBackupEvent(String asClientHostName, String asClassLabelName,String asScheduleName,String asScheduleType,String asStatus,String asStream,long alJobTime) throws Exception {
		
		LogWriter.log.debug("Entering.");

		long startTime = System.currentTimeMillis();

		this.backupJob = BackupGenerator.backupSystemHandle.getBackupJob(asClientHostName, asClassLabelName,asScheduleName,asScheduleType,asStatus,asStream,alJobTime);
		if (this.backupJob != null) {
			if (this.backupJob instanceof BackupEvent) {
				processBackupEventFailure((BackupEvent) this.backupJob);
				// Refresh the policy only when the failure reply's timestamp asked for it and
				// reply handling did not already post the policy.
				if (this.refreshPolicy && !this.justRanPolicyDetails) {
					this.scheduleName = asScheduleName;
					generatePolicyDetails(this.aoBackupEvent.getPolicyLabel(), 0);
				}

				else {
					LogWriter.log
							.debug("Will not run the Validating Policy Details, since it was just recently collected.");
				}
				displayMemUsage("Intermediate ");
				return;
			} else {
				processBackupEventJobs();
			}
		}
		LogWriter.log.debug("Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

	}

	/**
	 * Claims the job's backup ids that no thread has taken yet, posts the job with only those ids,
	 * and stores the reply in returnString. processReturnString with operation 6 sets jobStatus.
	 */
	private void checkBackupIdsAndProcess() throws Exception {
		
		LogWriter.log.debug("Entering.");
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		
		post = getDataPoster(
				((BackupJob)this.backupJob).getBmServer() + "|" + ((BackupJob)this.backupJob).getClient(), true, "20", true,
				SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		LogWriter.log
				.debug("Going to look for existance of Backup Ids.");
		Enumeration aoEnum = ((BackupJob)this.backupJob).getBackupIds().keys();
		String asBackupId = null;
		String asStatus = null;
		Hashtable newList = new Hashtable();
		while (aoEnum.hasMoreElements()) {
			asBackupId = (String)aoEnum.nextElement();
			asStatus = (String)((BackupJob)this.backupJob).getBackupIds().get(asBackupId);
		
		    // The check-then-put on the shared processed map records this id as taken. The value
		    // stored is mailSource, and only the key matters here.
		    if (!BackupGenerator.processed.containsKey(asBackupId)) {
		    	BackupGenerator.processed.put(asBackupId, mailSource);
		    	newList.put(asBackupId, asStatus);
		    }
		}
		((BackupJob)this.backupJob).setBackupIds(null);
		((BackupJob)this.backupJob).setBackupIds(newList);
		aoEnum = null;
		asBackupId = null;
	    asStatus = null;

		post.write((BackupJob)this.backupJob);
		post.finishWrite();
		LogWriter.log
				.debug("Time taken to post data --> "
						+ (System.currentTimeMillis() - startTime) + "ms");
		// After this call returnString holds the id list that processBackupEventJobs copies into
		// backupIds.
		processReturnString(6, post.read(),((BackupJob)this.backupJob).getClient(), null);
		post.close();
		post = null;
		LogWriter.log.debug("Got the data --> " + this.returnString);
		
	}
	
	/**
	 * Walks the "backupId~jobId" pairs in backupIds. For each pair it clears the per-event fields,
	 * then posts the event and, when flagged, its policy.
	 */
	private void processBackups() throws Exception {
		
		// A literal "null" reply is treated the same as no reply.
		if (this.backupIds == null || this.backupIds.equals("null")) {
			LogWriter.log.warn("There are no more Jobs to be processed!!!");
			return; 
		} else {
			StringTokenizer aoStrTok = new StringTokenizer(this.backupIds,"|");
			String asBackupId = null;
			if (aoStrTok.countTokens() <= 0) {
				LogWriter.log.warn("There are no Jobs to be processed!!!");
				return;
			}
			// Every per-event field is cleared so that flags and counts from the previous id
			// cannot leak into this one.
			while (aoStrTok.hasMoreElements()) {
				this.serverID = null;

				this.eventID = null;

				this.fileCount = null;

				this.hasFileLevelDetails = false;

				this.refreshPolicy = false;

				this.justRanPolicyDetails = false;

				this.schedInvalid = false;

				this.policyInvalid = false;

				this.setStNameToNull = false;

				this.aoBackupEvent = null;

				this.classLabelName = null;

				this.scheduleName = null;

				this.stUnitName = null;

				this.backupEventId = null;

				this.returnString = null;

				this.fileCnt = 0;
				
				this.eventFileCnt = 0;

				this.status = null;

				this.dbErrorCnt = 0;

				this.errorCnt = 0;

				this.aoBackupEvent = null;

				String asBackupInfo = aoStrTok.nextToken();
			
				// Each token must contain '~'; otherwise indexOf returns -1 and substring throws.
				// For example, "B1~J7" gives id "B1" and job "J7", and "B2~null" gives job null.
				asBackupId = asBackupInfo.substring(0,asBackupInfo.indexOf("~"));
				String asJobId = asBackupInfo.substring(asBackupInfo.indexOf("~")+1);

				if (asJobId.equals("null")) {
					asJobId = null;
				}

				if (this.ignoreList.containsKey(asBackupId)) {
					LogWriter.log.info("Going to Ignore BackupInfo --> " + asBackupInfo);
					continue;
				}

				LogWriter.log.debug("Going to process BackupInfo --> " + asBackupInfo);

				// Only ids that were claimed in checkBackupIdsAndProcess are processed. The status
				// passed along is the one stored in the job's id table.
				if (((BackupJob)this.backupJob).getBackupIds().containsKey(asBackupId)) {
					processBackupEvent(asBackupId,(String)((BackupJob)this.backupJob).getBackupIds().get(asBackupId), asJobId);
					if (this.refreshPolicy && !this.justRanPolicyDetails) 
						generatePolicyDetails(this.aoBackupEvent.getPolicyLabel(), 0);
					else {
						LogWriter.log.info("Will not run the Validating Policy Details, since it was just recently collected or marked as Invalid.");
					}
				} else {
					LogWriter.log.warn("The backupId is not valid!!! " + asBackupId);
				}
				displayMemUsage("Intermediate ");
			}
			aoStrTok = null;
		}
	}
	
	/**
	 * Loops until processGenResult says to stop. Each pass posts the job if it has ids, then runs
	 * processBackups, but only when the reply left jobStatus null.
	 */
	private void processBackupEventJobs() throws Exception {

		LogWriter.log.info("Entering.");

		long startTime = System.currentTimeMillis();

		boolean caughtException = false;

		jobStatus = "";

		this.dbErrorCnt = 0;

		this.errorCnt = 0;

		Exception aoExec = null;

		do {

			caughtException = false;

			try {
				
				// After a pass with no ids, the job is fetched again with the six-argument lookup
				// before checking again.
				if (jobStatus.equals("INVALID_NUMBER_OF_JOBS")) {
					
					backupJob = BackupGenerator.backupSystemHandle.getBackupJob(this.clientName, this.classLabelName,this.scheduleName,this.scheduleType,this.paramStatus,this.paramStream);
				}
				
				if (((BackupJob)backupJob).getBackupIds().size() > 0) {
					checkBackupIdsAndProcess();
					
					backupIds = returnString;
					
					// jobStatus is null only when the job reply had no SQLException; otherwise
					// processGenResult handles the status.
					if (jobStatus == null) {
						processBackups();
					}
					
				} else {
					jobStatus = "INVALID_NUMBER_OF_JOBS";
					LogWriter.log.warn("Invalid number of Jobs to process. Query to get Backup Ids failed. Will go into Retry!!!");
				}
			} catch (ConnectException aoConExec) {

				LogWriter.log.warn("Caught a ConnectException while generateBackupEvent().");

				caughtException = true;

				aoExec = aoConExec;

			} catch (IOException aoIOExec) {

				LogWriter.log.warn("Caught a IOException while generateBackupEvent().");

				caughtException = true;

				aoExec = aoIOExec;

			}
			displayMemUsage("Free ");
		} while (!processGenResult(caughtException, aoExec));

		LogWriter.log.warn(this.backupEventId + " Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

	}

	/**
	 * Posts one backup event until processEventGenerationResult stops the loop. It then posts file
	 * details when the reply asked for them.
	 */
	private void processBackupEvent(String asBackupId,String asStatus,String asJobId) throws Exception {

		LogWriter.log.info("Entering.");

		long startTime = System.currentTimeMillis();

		boolean caughtException = false;

		this.status = "";

		this.dbErrorCnt = 0;

		this.errorCnt = 0;

		Exception aoExec = null;

		do {

			caughtException = false;

			try {

				backupEventId = generateBackupEvent(asBackupId,asStatus,asJobId);

			} catch (ConnectException aoConExec) {

				LogWriter.log.warn("Caught a ConnectException while generateBackupEvent().");

				caughtException = true;

				aoExec = aoConExec;

			} catch (IOException aoIOExec) {

				LogWriter.log.warn("Caught a IOException while generateBackupEvent().");

				caughtException = true;

				aoExec = aoIOExec;

			}

		} while (!processEventGenerationResult(caughtException, aoExec));

		// The shared fileDetailsProcessed map ensures that file lines for a given eventID are
		// posted by only the first pass that records it.
		if (this.hasFileLevelDetails && !BackupGenerator.fileDetailsProcessed.containsKey(this.eventID)) {

			BackupGenerator.fileDetailsProcessed.put(this.eventID,mailSource);

			processFileDetails();

		}

		this.hasFileLevelDetails = false;

		LogWriter.log.warn(this.backupEventId + " Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

	}
	
	/**
	 * Posts a failure event until processEventFailureGenerationResult stops the loop. It also
	 * stores the event in aoBackupEvent, because later mails and the policy refresh read it from
	 * there.
	 */
	private void processBackupEventFailure(BackupEvent aoEvent) throws Exception {

		LogWriter.log.info("Entering.");

		long startTime = System.currentTimeMillis();

		boolean caughtException = false;

		this.status = "";

		this.dbErrorCnt = 0;

		this.errorCnt = 0;
		
		this.aoBackupEvent = aoEvent;

		Exception aoExec = null;

		do {

			caughtException = false;

			try {

				postBackupFailure(aoEvent);

			} catch (ConnectException aoConExec) {

				LogWriter.log.warn("Caught a ConnectException.",aoConExec);

				caughtException = true;

				aoExec = aoConExec;

			} catch (IOException aoIOExec) {

				LogWriter.log.warn("Caught a IOException.",aoIOExec);

				caughtException = true;

				aoExec = aoIOExec;

			}

		} while (!processEventFailureGenerationResult(caughtException, aoExec));

		LogWriter.log.info("Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

	}
	
	/**
	 * Every post follows the order create, write, finishWrite, read, close. The reply is only read
	 * after finishWrite.
	 */
	private void postBackupEvent(BackupEvent aoBackupEvent) throws Exception {

		LogWriter.log.debug("Entering.");

		long startTime = System.currentTimeMillis();

		DataPosterPlugin post = null;

		// Create a new instance of dataposter.
		post = getDataPoster(aoBackupEvent.getBackupEventId() + ".image", true,
				"10", true,
				SystemConfig.props.getDataRcvr().getServerGroupId() + "");

		LogWriter.log.debug(aoBackupEvent.getBackupEventId()
				+ " Backup Event --> " + aoBackupEvent);

		post.write(aoBackupEvent);

		post.finishWrite();

		LogWriter.log.debug(aoBackupEvent.getBackupEventId()
				+ " Time taken to post data --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

		// A missing file count is passed as 0, so a server count of 0 then yields status "100".
		processReturnString(1, post.read(), aoBackupEvent.getBackupEventId(),
				(aoBackupEvent.getFileCount() != null ? aoBackupEvent.getFileCount() : new Long(0)));

		post.close();

		post = null;

		LogWriter.log.debug("Exit.");

	}

	/**
	 * The post id includes the current time, so repeated failures for the same client get distinct
	 * ids.
	 */
	private void postBackupFailure(BackupEvent aoFailure) throws Exception {

		LogWriter.log.debug("Entering.");

		long startTime = System.currentTimeMillis();

		DataPosterPlugin post = null;

		// Create a new instance of dataposter.
		post = getDataPoster(aoFailure.getClientHostName() + "." + System.currentTimeMillis() + ".failure", true,
				"13", true,SystemConfig.props.getDataRcvr().getServerGroupId() + "");

		LogWriter.log.debug(aoFailure.getClientHostName() + "." + System.currentTimeMillis()
				+ " Backup Event --> " + aoFailure);

		post.write(aoFailure);

		post.finishWrite();

		LogWriter.log.debug(aoFailure.getClientHostName() + "." + System.currentTimeMillis()
				+ " Time taken to post data --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

		processReturnString(2, post.read(),aoFailure.getClientHostName(),null);

		post.close();

		post = null;

		LogWriter.log.debug("Exit.");

	}

	/**
	 * A timestamp of "-1" forces a refresh. Otherwise hasPolicyModified decides: 0 means no
	 * refresh, 1 means refresh, and any other value marks the policy invalid.
	 */
	private void shouldPolicyBeRefreshed(String timeStamp) {

		try {

			if (timeStamp.equals("-1")) {

				LogWriter.log.debug("refreshPolicy --> " + this.refreshPolicy);

				this.refreshPolicy = true;

				return;

			}

			long time = Long.parseLong(timeStamp);

			int value = BackupGenerator.backupSystemHandle.hasPolicyModified(this.classLabelName,time);

			if (value == 0)
				this.refreshPolicy = false;
			else if (value == 1)
				this.refreshPolicy = true;
			else
				this.policyInvalid = true;

		} catch (Exception aoExec) {

			// A timestamp that cannot be parsed, or a failed lookup, makes the code refresh the
			// policy rather than skip it.
			this.refreshPolicy = true;
		}

		LogWriter.log
				.debug("refreshPolicy --> " + this.refreshPolicy + " policyInvalid --> " + this.policyInvalid);

	}

	/**
	 * Maps a trimmed reply to status codes, with the operation naming the kind of post: 1 event, 2
	 * failure, 3 failure without parsing, 4 policy, 5 file details, 6 job list, 7 storage units. A
	 * reply that matches no marker leaves the status unchanged.
	 */
	private void processReturnString(int operation,String asRetStr,String id,Object aoData) {

		LogWriter.log.info(id + " Got output from Servlet --> " + asRetStr);
		LogWriter.log.info(id + " Operation --> " + operation);

		asRetStr = asRetStr.trim();

		this.returnString = asRetStr;

		if (operation == 1) {
			
			long aoFileCount = ((Long)aoData).longValue(); 
			
			if (asRetStr.indexOf("SUCCESS_PERSISTING_EVENT") != -1) {

				// Reply layout: marker|serverID|eventID|fileCount|fileFlag|timestamp. For example,
				// "SUCCESS_PERSISTING_EVENT|7|42|0|1|-1" sets the file count to 0 and marks file
				// details as present, and "-1" forces a policy refresh.
				StringTokenizer aoStrTok = new StringTokenizer(asRetStr, "|");

				aoStrTok.nextToken();

				this.serverID = aoStrTok.nextToken();

				this.eventID = aoStrTok.nextToken();

				this.fileCount = aoStrTok.nextToken();

				this.hasFileLevelDetails = !aoStrTok.nextToken().equals("0");

				shouldPolicyBeRefreshed(aoStrTok.nextToken());

				LogWriter.log.info(id + " Server Id --> " + this.serverID
						+ " has File Level Details --> " + this.hasFileLevelDetails);

				LogWriter.log
						.info(id + " File count --> " + this.fileCount);

				this.fileCnt = new Long(this.fileCount.trim()).longValue();

				// The server count is compared with the event's own count. For example, 0 gives
				// "100"; 50 of 50 gives "101"; 30 of 50 gives "102". A server count above the
				// event count leaves the status as it was.
				if (this.fileCnt == 0)
					this.status = "100";
				else if (this.fileCnt == aoFileCount)
					this.status = "101";
				else if (this.fileCnt < aoFileCount)
					this.status = "102";

			}

			else if (asRetStr.indexOf("SUCCESS_PERSISTING_FILE") != -1) {

				// A file acknowledgement leaves the status unchanged.

			}

			else {

				if (asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {

					this.status = "105";

				}

				else if (asRetStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1) {

					// Posting the policy during reply handling returns a status such as "104",
					// "116", "117" or "115". That status replaces the event status, and the retry
					// checks read it.
					this.status = generatePolicyDetails(this.classLabelName, 1);

					this.justRanPolicyDetails = true;

				}

				else if (asRetStr.indexOf("INVALID_SCHED_NAME_EXCEPTION") != -1) {

					this.schedInvalid = true;

					this.status = generatePolicyDetails(this.classLabelName, 1);

					this.justRanPolicyDetails = true;

				}

				else if (asRetStr.indexOf("INVALID_IP_ADDR_EXCEPTION") != -1) {

					this.status = "106";

				}

				else if (asRetStr.indexOf("SQLException") != -1) {

					this.status = "999";

				}

			}

		} else if (operation == 2) {

			// Failure reply layout: marker|timestamp. Only the timestamp is used, to decide
			// whether to refresh the policy.
			if (asRetStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1) {

				StringTokenizer aoStrTok = new StringTokenizer(asRetStr, "|");

				aoStrTok.nextToken();

				shouldPolicyBeRefreshed(aoStrTok.nextToken());

				this.status = "103";

			}

			else {

				if (asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {

					this.status = "105";

				}

				else if (asRetStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1) {

					this.status = generatePolicyDetails(this.classLabelName, 1);

					this.justRanPolicyDetails = true;

				}

				else if (asRetStr.indexOf("INVALID_SCHED_NAME_EXCEPTION") != -1) {

					this.schedInvalid = true;

					this.status = generatePolicyDetails(this.classLabelName, 1);

					this.justRanPolicyDetails = true;

				}

				else if (asRetStr.indexOf("INVALID_IP_ADDR_EXCEPTION") != -1) {

					this.status = "106";

				}

				else if (asRetStr.indexOf("SQLException") != -1) {

					this.status = "999";

				}

			}

		} else if (operation == 3) {

			if (asRetStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1) {

				this.status = "103";

			}

			else if (asRetStr.indexOf("SQLException") != -1) {

				this.status = "999";
			}

		} else if (operation == 4) {

			if (asRetStr.indexOf("SUCCESS_PERSISTING_POLICY") != -1) {

				this.status = "104";

			}

			else if (asRetStr.indexOf("UNKNOWN_STORAGE_UNIT_EXCEPTION") != -1) {

				// For example, "UNKNOWN_STORAGE_UNIT_EXCEPTION|unitA" stores "unitA" for the
				// storage unit steps.
				this.stUnitName = asRetStr.substring(asRetStr.indexOf("|") + 1);

				this.status = "119";

			}

			else if (asRetStr.indexOf("SQLException") != -1) {

				this.status = "999";

			}

		} else if (operation == 5) {

			if (asRetStr.indexOf("SUCCESS_PERSISTING_FILEDETAILS") != -1) {

				this.status = "107";

			}

			else if (asRetStr.indexOf("SQLException") != -1) {

				this.status = "999";

			}

		} else if (operation == 6) {

			// Any reply without SQLException counts as success for the job list, including an
			// empty one.
			if (asRetStr.indexOf("SQLException") != -1) {

				this.jobStatus = "999";

			}

			else {

				this.jobStatus = null;

			}

		} else if (operation == 7) {

			if (asRetStr.indexOf("SUCCESS_PERSISTING_STORAGEUNITDETAILS") != -1) {

				this.status = "114";

			}

			else if (asRetStr.indexOf("SQLException") != -1) {

				this.status = "999";

			}

		}

		LogWriter.log.info(id + " Status is --> " + this.status);

	}

	/**
	 * Posts the named policy until it is accepted ("104"), or returns early with "116" or "117"
	 * after nulling labels on aoBackupEvent. Unknown storage units are handled by posting unit
	 * details and then retrying. Any other exception is printed and the current status is
	 * returned. aiOperation selects which mail variant is sent.
	 */
	public String generatePolicyDetails(String asClassLabelName,int aiOperation) {

		LogWriter.log.info("Entering.");

		int aiDbErrorCnt = 0;

		int aiErrorCnt = 0;

		boolean caughtException = false;

		BackupPolicy aoPolicy = null;

		Exception aoExec = null;

		try {

			do {

				caughtException = false;

				try {

					long startTime = System.currentTimeMillis();

					// The policy is fetched once and reused, so setStUnitNameToNull edits carry
					// into the next post.
					if (aoPolicy == null) 
						aoPolicy = BackupGenerator.backupSystemHandle.getBackupPolicy(asClassLabelName);

					// The schedule is looked for only after the server rejected its name. If it is
					// missing, the event is reposted with no schedule label.
					if (schedInvalid && !checkSchedInPolicies(aoPolicy)) {

						LogWriter.log
								.info(this.backupEventId + " Did not find the specified Schedule Name in Policy. Will set Schedule name to null.");

						this.aoBackupEvent.setScheduleLabel(null);

						return "116";

					}

					LogWriter.log.info(this.backupEventId + " Is Policy InValid --> "
							+ aoPolicy.isInvalidPolicy());

					// For an invalid policy, both labels are removed so that the event can be
					// posted without them.
					if (policyInvalid || aoPolicy.isInvalidPolicy()) {

						this.aoBackupEvent.setScheduleLabel(null);

						this.aoBackupEvent.setPolicyLabel(null);

						return "117";

					}

					if (setStNameToNull)
						setStUnitNameToNull(aoPolicy);
					

					DataPosterPlugin post = null;

					// Create a new instance of dataposter.
					post = getDataPoster(aoPolicy.getManagementServer() + "."
							+ asClassLabelName + ".policy", true, "12", true,SystemConfig.props
							.getDataRcvr().getServerGroupId()
							+ "");

					LogWriter.log.info(aoPolicy.getManagementServer() + "."
							+ asClassLabelName + " Policy --> " + aoPolicy);

					post.write(aoPolicy);

					post.finishWrite();

					LogWriter.log.info(aoPolicy.getManagementServer() + "."
							+ asClassLabelName + " Time taken to post data --> "
							+ (System.currentTimeMillis() - startTime) + "ms");

					processReturnString(4, post.read(),aoPolicy.getManagementServer() + "."
							+ asClassLabelName,"");

					post.close();

					post = null;

				} catch (ConnectException aoConExec) {

					caughtException = true;

					aoExec = aoConExec;

				} catch (IOException aoIOExec) {

					caughtException = true;

					aoExec = aoIOExec;

				}

				if (!caughtException && status.equals("104")) {

					LogWriter.log.info(aoPolicy.getManagementServer() + "."
							+ asClassLabelName + " Done with generatePolicyDetails()!!! " + status);

					break;

				}

				caughtException = false;

				// After an unknown-unit reply, the unit list is posted. If it succeeds, the policy
				// is posted again; if the unit was not found, setStNameToNull makes the next pass
				// strip the name. A false result ends the loop with status "121".
				if (status.equals("119")) {

					LogWriter.log
							.warn("Caught an INVALID_STORAGEUNIT_NAME while inserting Policy Details. Will try to generate Storage Unit Details.");

					// We generate Storage Unit Details.
					if (generateStorageUnitDetails()) {
						continue;
					} else {
						break;
					}

				}

				if (status.equals("999")) {

					aiDbErrorCnt++;

				}

				if (aiDbErrorCnt > BackupGenerator.maxDbErrorCnt) {

					LogWriter.log.warn(this.backupEventId + " Database issue while persisting Policy data. "
							+ "Will notify Sustainment!!!");

					// Operation 0 mails the policy alone. Operation 1, used from reply handling,
					// also attaches the current event.
					if (aiOperation == 0)
						EventMailer.dbErrorWithCache(mailSource,this.returnString, this.backupEventId, aoPolicy);
					else if (aiOperation == 1)
						EventMailer.dbErrorWithCache(mailSource,this.returnString, this.backupEventId, aoPolicy, this.aoBackupEvent);

					LogWriter.log.warn(this.backupEventId + " Database issue while persisting Policy data.");

					this.status = "115";

					break;

				}

				aiErrorCnt++;

				if (aiErrorCnt > BackupGenerator.maxErrorCnt) {

					LogWriter.log.warn(this.backupEventId + " Unable to persist Policy data. "
							+ "Will notify Sustainment!!!");

					if (aiOperation == 0)
						EventMailer.errorWithCache(mailSource, this.returnString, this.backupEventId, aoPolicy, aoExec);
					else if (aiOperation == 1)
						EventMailer.errorWithCache(mailSource, this.returnString, this.backupEventId, aoPolicy, this.aoBackupEvent);

					LogWriter.log.warn(this.backupEventId + " Unable to persist Policy data.");

					this.status = "115";

					break;

				}

				// The error count is undone for "104" instead of sleeping.
				if (!status.equals("104")) {
					LogWriter.log.warn(this.backupEventId + " Some issue while persisting Policy data, "
									+ "will try later. Will Sleep Now!!!. Status --> " + status);					
					try {
						Thread.sleep(BackupGenerator.cycleWaitTime * 60L * 1000L);	
					} catch (Exception aoExeception) { }					
				} else {
					aiErrorCnt--;
				}

			} while (true);

		} catch (Exception aoExec1) {
			aoExec1.printStackTrace();
		}

		LogWriter.log.debug("Exit.");
		return status;
	}

	/**
	 * Returns true when storage units were posted ("114") or when the unit is not in the list (name
	 * flagged for removal). Returns false after a retry limit or on an unexpected exception,
	 * with status "121". Resets status first.
	 */
	public boolean generateStorageUnitDetails() {
		LogWriter.log.info("Entering.");
		try {
			status = "";
			int aiDbErrorCnt = 0;
			int aiErrorCnt = 0;
			boolean caughtException = false;
			Vector aoStorageUnits = null;
			Exception aoExec = null;
			do {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();

					// The unit list is fetched once and reused across retries. A null list counts
					// as "not found".
					if (aoStorageUnits == null)
						aoStorageUnits = BackupGenerator.backupSystemHandle.getAllStorageUnits();

					LogWriter.log.info("The StorageUnit Name --> " + this.stUnitName);

					// When the unit is not in the full list, the name is removed from the policy
					// instead of being posted.
					if (!checkStUnit(aoStorageUnits)) {
						LogWriter.log
								.info("Did not find the StorageUnit in storage unit list, setting to null.");
						setStNameToNull = true;
						return true;
					}

					DataPosterPlugin post = null;
					// Create a new instance of dataposter.
					post = getDataPoster("StorageUnit", true, "19", true,
							SystemConfig.props.getDataRcvr().getServerGroupId() + "");

					LogWriter.log
							.info("Posting Storage Unit");

					post.write(aoStorageUnits);
					post.finishWrite();

					LogWriter.log.info("Time taken to post Storage Unit data --> "
							+ (System.currentTimeMillis() - startTime) + "ms");
					processReturnString(7, post.read(),"StorageUnit","");
					post.close();
					post = null;

				} catch (ConnectException aoConExec) {
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				}

				if (!caughtException && status.equals("114")) {
					LogWriter.log
							.info("Done with generateStorageUnitDetails()!!! " + status);
					return true;
				}

				caughtException = false;
				if (status.equals("999")) {
					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > BackupGenerator.maxDbErrorCnt) {
					LogWriter.log
							.warn("Database issue while persisting Storage Unit data. Will notify Sustainment!!!");
					EventMailer.dbErrorWithCache(mailSource + " - generateStorageUnitDetails().",this.returnString, this.backupEventId, null);
					LogWriter.log
							.warn("Database issue while persisting Storage Unit data.");
					status = "121";
					return false;
				}
				aiErrorCnt++;
				if (aiErrorCnt > BackupGenerator.maxErrorCnt) {
					LogWriter.log
							.warn("Unable to persist Storage Unit data. Will notify Sustainment!!!");
					EventMailer.errorWithCache(mailSource + " - generateStorageUnitDetails().", this.returnString, this.backupEventId,null,aoExec );					
					LogWriter.log.warn("Unable to persist Storage Unit data.");
					status = "121";
					return false;
				}
					// The error count is undone for "114" instead of sleeping.
					if (!status.equals("114")) {
						LogWriter.log.warn("Some issue while persisting Policy data, will try later. "
												+ "Will Sleep Now!!!. Status --> " + status);
						try {
							Thread.sleep(BackupGenerator.cycleWaitTime * 60L * 1000L);
						} catch (Exception aoExeception) {
						}
					} else {
						aiErrorCnt--;
					}
			} while (true);
	     } catch (Exception aoExec) {
			aoExec.printStackTrace();
			LogWriter.log.info("Exit.");
			status = "121";
			return false;
		}
	}
	
	/**
	 * Compares each unit's label with stUnitName, assuming every element is a StorageUnit with a
	 * non-null label.
	 */
	private boolean checkStUnit(Vector avectStUnits) {

		if (avectStUnits == null)
			return false;

		StorageUnit aoStUnit = null;

		int aiSize = avectStUnits.size();

		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoStUnit = (StorageUnit) avectStUnits.elementAt(aiNo);
			if (aoStUnit.getStorageUnitLabel().equals(this.stUnitName))
				return true;

		}

		return false;

	}

	/**
	 * Schedules with a null name are skipped. The method returns false when the policy has no
	 * schedule list.
	 */
	private boolean checkSchedInPolicies(BackupPolicy aoPolicy) {

		Vector aoSchds = aoPolicy.getSchedules();

		if (aoSchds == null)
			return false;

		BackupSchedule aoSchd = null;

		int aiSize = aoSchds.size();

		for (int aiNo = 0; aiNo < aiSize; aiNo++) {

			aoSchd = (BackupSchedule) aoSchds.elementAt(aiNo);

			if (aoSchd.getScheduleName() != null)
				if (aoSchd.getScheduleName().equals(this.scheduleName))
					return true;

		}

		return false;

	}

	/**
	 * Clears every reference to stUnitName at three levels: the policy, each schedule, and each
	 * schedule copy.
	 */
	private void setStUnitNameToNull(BackupPolicy aoPolicy) {

		if (aoPolicy.getStorageUnitName() != null)
			if (aoPolicy.getStorageUnitName().equals(this.stUnitName))
				aoPolicy.setStorageUnitName(null);

		Vector aoSchds = aoPolicy.getSchedules();

		BackupSchedule aoSchd = null;

		// The schedule list and each schedule's copy list must be non-null here, because their
		// sizes are read directly.
		int aiSize = aoSchds.size();
		
		ScheduleMultipleCopy schdCopy = null;
		
		int aiNumOfCopies = 0;

		for (int aiNo = 0; aiNo < aiSize; aiNo++) {

			aoSchd = (BackupSchedule) aoSchds.elementAt(aiNo);

			if (aoSchd.getStorageUnitName() != null)
				if (aoSchd.getStorageUnitName().equals(this.stUnitName))
					aoSchd.setStorageUnitName(null);
			
			aiNumOfCopies = aoSchd.getCopies().size();
			
			for (int aiKo = 0; aiKo < aiNumOfCopies; aiKo++) {
				
				schdCopy = (ScheduleMultipleCopy)aoSchd.getCopies().elementAt(aiKo);
				
				if (schdCopy.getStorageUnit() != null)
					if (schdCopy.getStorageUnit().equals(this.stUnitName))
						schdCopy.setStorageUnit(null);
				
			}

		}

	}

	/**
	 * The maximum heap figure is logged only when JavaVersion.isJVER14 is set.
	 */
	private void displayMemUsage(String state) {

		StringBuffer display = new StringBuffer();

		Runtime runtime = Runtime.getRuntime();

		display.append(state);

		display.append("Free Mem, Tot Mem, Max Mem --> ");

		display.append(runtime.freeMemory());

		display.append(", ");

		display.append(runtime.totalMemory());

		if (JavaVersion.isJVER14) {
			display.append(", ");

			display.append(runtime.maxMemory());
		}

		LogWriter.log.info(display);

		display = null;

	}

	/**
	 * Streams the event's file list to the receiver and tags each line with the index of the tape
	 * it falls on. Lines go onto a tape until the running kilobyte total passes that tape's stored
	 * size. Lines up to alFileCnt are counted but not sent. Returns the number of lines read, and
	 * leaves the reply status in status.
	 */
	public long generateFileDetails(long alFileCnt) throws Exception {

		LogWriter.log.debug("Entering.");

		FileDetails fileDetails = BackupGenerator.backupSystemHandle
				.getFileDetails(this.backupEventId);

		FileDetailsStream stream = fileDetails.getFileDetailsStream();

		FileAttributes aoFileAttr = null;

		DataPosterPlugin post = null;

		// Create a new instance of dataposter.
		post = getDataPoster(this.backupEventId + ".file", true, "11", false,
				SystemConfig.props.getDataRcvr().getServerGroupId() + "");

		long startTime = System.currentTimeMillis();

		// The header line tells the receiver which server and event the following lines belong to.
		post.write(this.serverID + "|" + this.eventID + "\n");

		LogWriter.log.debug(this.backupEventId + " Start Posting data for "
				+ this.serverID + "|" + this.eventID);
		
		StringBuffer aoStrBuf = null;

		long aiLen = 0;

		long lineCnt = 0;

		LogWriter.log.debug(this.backupEventId
				+ " Number of File lines already  inserted " + alFileCnt);

		long tapeLen = 0;
		long fileSize = 0;
		int aiNumberOfTapes = 0;
		// Only the tapes stored under key "1" are used. With no such tapes, the loop body never
		// runs and only the header is posted.
		if (this.aoBackupEvent.getTapes().containsKey("1"))
			aiNumberOfTapes = (((Hashtable)this.aoBackupEvent.getTapes().get("1"))).size();
		Tape aoTmpTape = null;
		int aiTapeIndex = -1;
		long spillover = 0;
		long prevSize = 0;
		LinkedList tmpArray =  new LinkedList();
		for (int aiNo = 0; aiNo < aiNumberOfTapes; aiNo++) {
			prevSize = 0;
			aoTmpTape = getTapeAtIndex(((Hashtable)this.aoBackupEvent.getTapes().get("1")), aiNo); 
			if (aoTmpTape != null) {
				// When no tape has this index, lines get index -1 and tapeLen keeps the previous
				// tape's size.
				aiTapeIndex = aoTmpTape.getIndex();
				tapeLen = aoTmpTape.getKilobytesStored();
			} else {
				aiTapeIndex = -1;
				
			}
			LogWriter.log.debug("Tape Index --> " + aiTapeIndex
						+ " TapeLen: " + tapeLen);
			// Each line has the form name|type|owner|bytes|modified|tapeIndex.
			while ((aoFileAttr = stream.getNextFile()) != null) {
				aoStrBuf = new StringBuffer();

				aoStrBuf.append(aoFileAttr.getName());
				aoStrBuf.append("|");

				aoStrBuf.append(aoFileAttr.getFileType());
				aoStrBuf.append("|");

				aoStrBuf.append(aoFileAttr.getFileOwner());
				aoStrBuf.append("|");

				aoStrBuf.append(aoFileAttr.getByteSize());
				aoStrBuf.append("|");

				aoStrBuf.append(aoFileAttr.getDateLastModified());
				aoStrBuf.append("|");
				aoStrBuf.append(aiTapeIndex);

				aiLen = aiLen + aoStrBuf.length();

				lineCnt++;
				// Sizes are counted in whole kilobytes by integer division, so a file under 1024
				// bytes adds 0.
				fileSize = fileSize+(aoFileAttr.getByteSize()/1024);
				// Only the last two running totals are kept, so the total before the current file
				// is available when the tape overflows.
				tmpArray.addFirst(new Long(fileSize));
				if (tmpArray.size() > 2)
					tmpArray.removeLast();

				if (lineCnt > alFileCnt) {
					post.write(aoStrBuf.toString());
				}
				
				aoStrBuf = null;
				
				// The file that crosses the limit is tagged with the current tape. For example,
				// with tapeLen 1000, a previous total of 900 and a 300 KB file, the total is 1200;
				// spillover is 300 − (1000 − 900) = 200, and the next tape starts at 200. If the
				// first file overflows, the next tape starts at 0.
				if (fileSize > tapeLen) {						
					LogWriter.log.debug("Over the limit --> " + aiTapeIndex+" "+fileSize+" "+(aoFileAttr.getByteSize()/1024));
					if (tmpArray.size() == 2) {
						prevSize = ((Long)tmpArray.removeLast()).longValue();
						LogWriter.log.debug("Prev Size --> "+prevSize);
						spillover = ((aoFileAttr.getByteSize()/1024)-(tapeLen-prevSize));
						fileSize = spillover;
						LogWriter.log.debug("Spillover --> "+spillover);
					} else
						fileSize = 0;
					break;
				}
			}
		}

		stream.close();

		post.finishWrite();

		LogWriter.log.debug(this.backupEventId + " Time taken to post data of length --> " + aiLen+ " " + (System.currentTimeMillis() - startTime) + "ms");

		LogWriter.log.debug(this.backupEventId
				+ " Total number of lines Posted --> " + lineCnt);

		String asReturnStr = post.read();

		LogWriter.log.debug(this.backupEventId
				+ " Got the following after posting File Details.\n"
				+ asReturnStr);

		// A SUCCESS_PERSISTING_FILEDETAILS reply sets status "107", which ends processFileDetails.
		processReturnString(5, asReturnStr,this.backupEventId,"");

		post.close();

		post = null;

		LogWriter.log.debug(this.backupEventId + " Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime) + "ms");

		LogWriter.log.debug("Exit.");

		return lineCnt;

	}

	/**
	 * Searches the table's values for a tape whose own index matches, since the position in the
	 * table is not used. Returns null when none matches or when a value is not a Tape.
	 */
	public static Tape getTapeAtIndex(Hashtable tapes,int aiIndex) {
		
		Enumeration aoEnum = tapes.keys();
		
		Tape aoTape = null;
		
		try {
		
			while (aoEnum.hasMoreElements()) {
				
				aoTape = (Tape)tapes.get(aoEnum.nextElement());
				
				if (aoTape.getIndex() == aiIndex)
					return aoTape;
				
			}
			
			return null;
			
		} catch (Exception aoExec) {
			LogWriter.log.warn("Could not get Tape Index...",aoExec);
		}
		
		return null;
		
	}

	/**
	 * Every poster goes to the data receiver from SystemConfig. The type code and the object flag
	 * tell the receiver how to read the body.
	 */
	private DataPosterPlugin getDataPoster(String asPostId,boolean asCompressionOn, String asDataType,boolean isObject,String asId) throws Exception {
		
		DataPosterPlugin post = new DataPosterPlugin(
				SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId,
				asCompressionOn, asDataType, isObject, asId,"THISISTHEMAGICNUMBERTODO");
		return post;

	}

	/**
	 * Resolves the server id for this host's name within the configured server group, mails any
	 * failure, and then always exits with code 0.
	 */
	public static void main(String[] args) {

		BackupGeneratorThread backupDetailsGenerator1 = null;

		try {

			String localhost = null;
			try {
				// If the host name cannot be read, localhost stays null and is passed on as null.
				localhost = InetAddress.getLocalHost().getHostName();
			} catch (Exception aoExec) {
			}
			ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId() + "", localhost);

		} catch (Exception aoExec) {

			aoExec.printStackTrace();

			try {

				if (backupDetailsGenerator1 != null) {

					backupDetailsGenerator1.returnString = backupDetailsGenerator1.returnString
							+ "\nClient Name: "
							+ backupDetailsGenerator1.clientName
							+ "\nPolicy Name:"
							+ backupDetailsGenerator1.classLabelName
							+ "\nSchedule Name:"
							+ backupDetailsGenerator1.scheduleName
							+ "\nSchedule Type:"
							+ backupDetailsGenerator1.scheduleType
							+ "\nStatus:"+backupDetailsGenerator1.paramStatus
							+ "\nStreams:"+backupDetailsGenerator1.paramStream;
						

					EventMailer.errorWithCache(mailSource,
							backupDetailsGenerator1.returnString,
							backupDetailsGenerator1.backupEventId,
							backupDetailsGenerator1.aoBackupEvent, aoExec);

				} else {

					EventMailer.errorWithCache(mailSource, "", "", "", aoExec);

				}

			} catch (Exception aoInnerExec) {

				aoInnerExec.printStackTrace();

				if (JavaVersion.isJVER14) {

					StringBuffer asBuf = new StringBuffer();

					if (aoInnerExec != null) {

						StackTraceElement[] execElements = aoInnerExec.getStackTrace();

						for (int aiNo = 0; aiNo < execElements.length; aiNo++) {

							asBuf.append("       " + execElements[aiNo] + "\n");

						}

					}

					System.out.println(asBuf);

				}

			}

		}

		System.exit(0);

	}

	/**
	 * Describes the six constructor parameters for log lines at the start and end of run.
	 */
	public String toString() {
		this.initDataStr = null;
		if (this.initDataStr == null) {
			StringBuffer initData = new StringBuffer();
			initData.append("Client Name: ");
			initData.append(this.clientName);
			initData.append(" Policy Name:");
			initData.append(this.classLabelName);
			initData.append(" Schedule Name:");
			initData.append(this.scheduleName);
			initData.append(" Schedule Type:");
			initData.append(this.scheduleType);
			initData.append(" Status:");
			initData.append(this.paramStatus);
			initData.append(" Streams:");
			initData.append(this.paramStream);		
			this.initDataStr = initData.toString();
		}
		return this.initDataStr;
	}

}
