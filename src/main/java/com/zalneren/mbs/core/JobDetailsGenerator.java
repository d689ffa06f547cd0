/*
 * Pulls the last processed job id and the list of still-open jobs from a data receiver, reads the
 * matching job details through the backup system driver, and posts them back to the receiver. When
 * the receiver rejects a batch because a policy, schedule or storage unit is unknown, the code
 * posts that policy or the storage unit list and then reposts the same cached batch. The shared
 * string `status`, together with `returnString` and the name and flag fields, carries each
 * response from `processReturnString` to the retry logic. One of the static `init` methods must
 * run before a constructor, because `initDriver` sets the static backup system handle that every
 * fetch uses. The one-argument constructor runs a single pass; `start` repeats passes on a timer
 * until `stop` is called.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.ScheduleMultipleCopy;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.CronJob;
import com.zalneren.util.Crontab;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.Job;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class JobDetailsGenerator implements CronJob {
	/**
	 * Read from the RENVIZO_HOME system property by `setAppHome`; every configuration file path is
	 * built from it.
	 */
	public static String appHome = null;
	public static final String source = "JobDetails";
	public static final String separator = File.separator;
	/**
	 * Trimmed text of the last receiver response, kept so the failure paths can log it or mail it.
	 */
	public String returnString = null;
	/**
	 * Status code set by `processReturnString`: null means the job list arrived, and codes such as
	 * "118", "117", "116", "119", "104", "114" and "999" stand for the response types matched
	 * there. An empty string means no response has been matched yet.
	 */
	public String status = null;
	
	/**
	 * Batch fetched from the driver, kept between retries of `processJobDetails` so that a repost
	 * sends the same jobs without reading them again.
	 */
	private Vector aoItems = null;
	/**
	 * Sleep between failed retries, in minutes; it is multiplied by 60000 before `Thread.sleep`.
	 */
	private static long cycleWaitTime;
	/**
	 * Retry limits read from configuration by the init methods; the retry loops stop after a count
	 * goes above them.
	 */
	private static int maxDbErrorCnt;
	private static int maxErrorCnt;
    private String masterServerId = null;
	private String policyName = null;
	private String scheduleName = null;
	private String stUnitName = null;
	/**
	 * Subset of a comma-separated storage unit name whose parts exist in the backup system; an
	 * empty string means none matched. Set only by `checkStUnit`.
	 */
	private String correctedStUnitName = null;
	/**
	 * True when the receiver reported an unknown schedule (116), so `generatePolicyDetails` must
	 * check that the schedule exists in the policy.
	 */
	private boolean schedInvalid = false;
	private String jobId;
	/**
	 * Job id that the receiver reported after the first "|" of a job details response; on a repost
	 * only jobs up to this id are sent.
	 */
	private String lastJobIdProcessedWithException = null;
	//Handle to BackupSystem
	private static Driver backupSystemHandle = null;
	//Counter for DB failures.
	int dbErrorCnt = 0;
	//Counter for general failures.
	int errorCnt = 0;
	//var to hold jobfile modified time.
	private long jobFileModifiedTime = 0;
	//list of open jobs obtained from dataReceiver.
	private long[] listOfOpenJobs = null;
	//last job processed by this execution
	private long lastJobProcessed;
	//Indicates whether schedule and policy names should be set to null or not.
	private boolean setSchdAndPolicyNameToNull = false;
	//Indicates whether schedule should be set to null or not.
	private boolean setSchdNameToNull = false;
	//Indicates whether storage unit should be set to null or not.
	private boolean setStNameToNull = false;
	//Contains the timezone of the host in which bnrtrigger is running
	private String timeZone = null;
	//constants to post data
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";
	private static final String JOB_DETAILS_LIST = "jobdetailslist";
	private boolean stopThread=false;
	/**
	 * Minutes `start` sleeps between passes; 60 gives 60*60*1000 = 3,600,000 ms.
	 */
	private long timeInterval = 60;
	
 /**
  * Requires `SystemConfig.props` to be loaded already, because `initSome` reads the driver and
  * retry settings from it without loading the configuration.
  */
 public JobDetailsGenerator(String asMasterServerId) throws Exception {
		this.initSome();
		//Get the server id.
		setMasterServerId(asMasterServerId);
		//get the timezone.
		this.timeZone = Calendar.getInstance().getTimeZone().getID();
		// Runs one full pass right away, so constructing this object does the work; `main` relies
		// on this.
		run();
	} 

    
    /**
     * Timer-driven form: it does no pass and sets no time zone, since `start` does both on every
     * run.
     */
    public JobDetailsGenerator(Long timeInterval,String asMasterServerId) throws Exception {
        this.initSome();
        //Get the server id.
        setMasterServerId(asMasterServerId);
        this.timeInterval=timeInterval;
    } 
     
	public String getJobStatus(){
		return status;
	}
	
	//this method gets called when timer is run.
	public void start() throws Exception{
		// Each loop pass resets all per-pass state, so a failed pass cannot leave flags or names
		// that would null out fields in the next batch.
		LogWriter.log.info("Entering.");
		//get the timezone.
		this.timeZone = Calendar.getInstance().getTimeZone().getID();
		while(!stopThread){
			// Records the start time of the pass on the matching Crontab job entry, when the class
			// is registered there.
			if (Crontab.jobs!=null && Crontab.jobs.get(this.getClass().getName())!=null)((Job) Crontab.jobs.get(this.getClass().getName())).lastTimeRan=System.currentTimeMillis();
			dbErrorCnt = 0;
			errorCnt = 0;
	        policyName = null;
	        scheduleName = null;
	        stUnitName = null;
	        correctedStUnitName = null;
	        jobId =null ;
	        lastJobIdProcessedWithException = null;
	        setSchdAndPolicyNameToNull = false;
	        setSchdNameToNull = false;
	        schedInvalid = false;
			returnString = null;
			try{
				run();
				if (aoItems!=null){
					aoItems.removeAllElements();                                        
				}
				aoItems=null;
			}catch (Exception aoExec) {
				LogWriter.log.error("Problem with Job Generation!!!", aoExec);
			}
			try{
				// An interrupted sleep is ignored and the loop goes on. `stopThread` is checked
				// only at the loop head, so `stop` takes effect after the current sleep ends.
				Thread.sleep(this.timeInterval*60*1000);
	        }catch(Exception aoExec){
	        }
	        displayMemUsage();
		}   
        LogWriter.log.info("Old Thread Stopped!!!");
	}

    //sets the master server id
	public void setMasterServerId(String asServerId){
		this.masterServerId = asServerId;
	}
	
	public void stop(){
        LogWriter.log.info("Stopping!!!");
		// Ends the loops in `start` and `run` the next time they check their conditions; a pass
		// already in progress still finishes.
		stopThread=true;
	}	
    
	/**
	 * `processGenResult` returns true on both of its paths, so this loop makes a single pass: it
	 * either returns after processing or breaks after logging the failure.
	 */
	public void run() throws Exception {
        LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		status = null;
		dbErrorCnt = 0;
		errorCnt = 0;
		Exception aoExec = null;
		while (!stopThread) {
			caughtException = false;
			try {
				//get the jobs list from the data receiver, if any exists.
				getJobsListFromDb();
				// A null status means operation 1 matched none of its error strings, so
				// `returnString` holds the "openJobs~lastJobId" text that `checkJobsFromDb`
				// parses.
				if (status == null) {
					//check if the jobs still exists in the backup system.
					if (checkJobsFromDb()) {
						//process job details.
						processJobDetails();
						LogWriter.log.info("Time taken to Finish Processing after checkJobsFromDb()--> " + (System.currentTimeMillis() - startTime));
						return;
					} else {
						//compare the last modified time.
						long jobFileTime = backupSystemHandle.getJobFileModifiedTime();
						//check if the job file was modified since the last check.
						if (jobFileTime != jobFileModifiedTime) {
							// With no open jobs, details are fetched only when the driver reports
							// a job file time different from the stored one. The stored value
							// starts at 0, so the first pass with any nonzero time processes.
							processJobDetails();
						}
						jobFileModifiedTime = jobFileTime;
						LogWriter.log.info("Time taken to Finish Processing after Time Check --> " + (System.currentTimeMillis() - startTime));
						return;
					}
				}
				//caught with a connectException, perhaps data receiver not running
			} catch (ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while getJobsListFromDb().", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
				//caught with a IOException, may be data receiver died in the process or something internal to it.
			} catch (IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while getJobsListFromDb().", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			// Logs a connection failure or an error status from the job list request. The caught
			// flag is a local copy, so clearing it inside has no effect on this caller.
			if (processGenResult(caughtException, aoExec))
				break;
		}
        LogWriter.log.info("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime));
	}
	
	/**
	 * Returns true in every case; the error branch only adds logging of the return string and
	 * exception.
	 */
	private boolean processGenResult(boolean caughtException, Exception aoExeception) throws Exception {
		LogWriter.log.info("Entering. --> " + status);
		if (caughtException == true || status != null) {
			//log the error messages.
			LogWriter.log.error("Unable to get Job Status Details!!!");
			LogWriter.log.error("Return String if any --> " + returnString);
			if (caughtException) {
				LogWriter.log.error("Exceptions if any.", aoExeception);
			}
			caughtException = false;
			return true;
		}
		LogWriter.log.info("Done with getJobsListFromDb!!! " + status);
		return true;
	}
	 
	/**
	 * Posts the batch and, through `processResult`, repairs unknown policy, schedule or storage
	 * unit references, then reposts until a response ends the loop.
	 */
	private void processJobDetails() throws Exception {
        LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		// Starts from "" rather than null, so that an exception thrown before any response leaves
		// a status that `processResult` treats as a failure and not as success.
		status = "";
		dbErrorCnt = 0;
		errorCnt = 0;
		Exception aoExec = null;
		Object asSkippedJobs = null;
		do {
			caughtException = false;
			try {
				//if we already have the data, do not fetch again from disk.
				if (aoItems == null){
					// The driver's vector carries an extra trailing element holding the skipped
					// jobs; it is removed here and posted on its own before the job details.
					aoItems = backupSystemHandle.getJobs(lastJobProcessed, listOfOpenJobs);
					int aiSize = aoItems.size();
					if (aiSize > 0) {
						asSkippedJobs = aoItems.lastElement();
						aoItems.removeElementAt(aoItems.size() - 1);
					}
				}
				//post the details.
				postJobDetails(aoItems, asSkippedJobs);
			}catch (ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while processJobDetails().", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			} catch (IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while processJobDetails().", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			//process the return result.
			if (processResult(caughtException, aoExec))
				break;
		
		} while (true);
		//clean up
		if (aoItems != null) {
			// Releases the batch on every exit, so the next pass fetches from the driver again.
			aoItems.removeAllElements();
			aoItems = null;
		}
        LogWriter.log.info("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime));
	}
	
	/**
	 * Returns true to stop the repost loop and false to repost. Example: status "117" leads to
	 * posting the policy; if that returns true with "104", the final check gives false and the
	 * batch is sent again.
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception {
		LogWriter.log.info("Entering. --> " + status);
		//If caught an Exception or if persisting the data failed, then log error messages
		if (caughtException == false && (status == null || status.equals("118"))) {
			LogWriter.log.info("Done with processJobDetails!!! " + status);
			return true;
		}
		caughtException = false;
		// Both 117 and 116 post the policy; `schedInvalid` tells `generatePolicyDetails` whether
		// to check that the schedule exists.
		if(status.equals("117")) {
			//Get the Policy and try to persist it.
			schedInvalid = false;
			LogWriter.log.info("Caught an INVALID_POLICY_NAME while inserting Job Details. Will try to generate Policy Details.");
			if(!generatePolicyDetails(policyName))
				return true;
		} else if(status.equals("116")) {
			//get the policy and try to persist it.
			schedInvalid = true;
			LogWriter.log.info("Caught an INVALID_SCHED_NAME while inserting Job Details. Will try to generate Schedule Details.");
			if(!generatePolicyDetails(policyName))
				return true;
		} else if(status.equals("119")) {
			//Get the storage units and try to persist them.
			LogWriter.log.info("Caught an INVALID_STORAGEUNIT_NAME while inserting Job Details. Will try to generate Storage Unit Details.");
			if(!generateStorageUnitDetails())
				return true;
		} else {
			LogWriter.log.error("Unable to save Job Details!!!");
			LogWriter.log.error("Return String if any --> " + returnString);
			if (caughtException) {
				LogWriter.log.error("Exceptions if any.", aoCaughtExec);
			}
			caughtException = false;
			return true;
		}
		// After a repair the status is either the success code of the repair (104 or 114) or the
		// original code restored when a name is to be nulled. Both lead to a repost; a "115" or
		// "121" limit failure stops the loop.
		if (status.equals("117") || status.equals("116") || status.equals("119") || status.equals("104") || status.equals("114"))
			return false;
		return true;
	}
	
	private boolean checkJobsFromDb() throws Exception {
		// Expects "openJobs~lastJobId". Example: "101|102~100" gives lastJobProcessed 100 and open
		// jobs [101, 102]; "null~100" gives no open jobs.
		lastJobProcessed = Long.parseLong(this.returnString.substring(this.returnString.indexOf("~") + 1));
		LogWriter.log.info("Last Processed Job --> " + lastJobProcessed);
		// The literal text "null" before "~" means the receiver has no open jobs; the method then
		// returns false and the caller uses the job file time check.
		String asListOfOpenJobs = this.returnString.substring(0, this.returnString.indexOf("~"));
		if (!asListOfOpenJobs.equals("null")) {
			StringTokenizer aoStrTok = new StringTokenizer(asListOfOpenJobs, "|");
			//get number of tokens.
			listOfOpenJobs = new long[aoStrTok.countTokens()];
			int aiNo = 0;
			//get all the open jobs.
			while (aoStrTok.hasMoreElements()) {
				listOfOpenJobs[aiNo++] = Long.parseLong(aoStrTok.nextToken());
			}
			return true;
		}
		listOfOpenJobs = null;
		return false;
	}
    /**
     * Sends the server id and then the time zone under post id "jobdetailslist" with data type
     * "21", and reads the single response as operation 1.
     */
    private void getJobsListFromDb() throws Exception {
        LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
		//Get output stream to post data.
		DataPosterPlugin post = null;
        // Goes to the "jobdetails" endpoint next to the configured receiver URL (see
        // `getDataPoster`), not to the receiver URL itself.
        post=getDataPoster(JOB_DETAILS_LIST, true, "21",true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		//post the data
		LogWriter.log.info("Going to POST for Job List.");
		post.write((Object) masterServerId);
		post.flush();
		post.write((Object) timeZone);
		post.flush();
		post.finishWrite();
		LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime));
		//get the return String.
		processReturnString(1, post.read());
		post.close();
		post = null;
        LogWriter.log.info("Exit.");
	}
	
	/**
	 * Stream order: server id, then the skipped jobs object if present, then each job detail. The
	 * response is parsed as operation 2.
	 */
	private void postJobDetails(Vector aoJobDetails, Object asSkippedJobs) throws Exception {
		LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
		//Get output stream to post data.
		DataPosterPlugin post = null;
        post=getDataPoster(source, true, "22",true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		//set the values.
		LogWriter.log.info("Going to POST Job Details.");
		JobDetail aoJobDetail = null;
		int aiSize = aoJobDetails.size();
		LogWriter.log.info("Job Details Vector Size --> " + aiSize);
		// Stays 0 if the reported id is not numeric; in that case, while an id is still set, the
		// filter below matches only jobs with ids at most 0.
		long lastJobProcessed = 0;
		if (lastJobIdProcessedWithException != null) {
			try {
				lastJobProcessed = Long.parseLong(lastJobIdProcessedWithException);
			} catch (Exception aoNumberExec) {
			}
		}
		//send the master server id first.
		post.write((Object) masterServerId);
		post.flush();
		if (asSkippedJobs != null) {
			post.write(asSkippedJobs);
			post.flush();
		}
		// The loop below overwrites `scheduleName`, `policyName` and `stUnitName` with each job's
		// values, so the names flagged by the earlier response are copied first and the null rules
		// match against them.
		String scheduleNameToDelete = scheduleName;
		String policyNameToDelete = policyName;
		String stUnitNameToDelete = stUnitName;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			// With no id from the receiver every job is sent. Otherwise only jobs up to that id
			// are sent: if the receiver reported 105 for jobs 101..110, jobs 101..105 are
			// reposted.
			aoJobDetail = (JobDetail) aoJobDetails.elementAt(aiNo);
			//if there were errors, check if the job Id is less than or equal to the job Id that was found in error
			if (lastJobIdProcessedWithException == null || aoJobDetail.getJobId() <= lastJobProcessed) {
				jobId = "" + aoJobDetail.getJobId();
				scheduleName = aoJobDetail.getScheduleName();
				policyName = aoJobDetail.getPolicyName();
				stUnitName = aoJobDetail.getStunit();
				//check if schedule name should be set to null.
				if (scheduleNameToDelete != null && scheduleNameToDelete.equals(aoJobDetail.getScheduleName()) && setSchdNameToNull) {
					aoJobDetail.setScheduleName(null);
				}
				//check if schedule and the policy name should be set to null.
				if (policyNameToDelete != null && policyNameToDelete.equals(aoJobDetail.getPolicyName()) && setSchdAndPolicyNameToNull) {
					aoJobDetail.setScheduleName(null);
					aoJobDetail.setPolicyName(null);
				}
				//check if storage unit should be set to null.
				if (correctedStUnitName!=null && stUnitNameToDelete!= null && stUnitNameToDelete.equals(aoJobDetail.getStunit()) && setStNameToNull) {
					// An empty corrected name means no part matched. The job's unit becomes null,
					// and so does each try whose unit equals the full flagged name; otherwise the
					// job gets the matching subset.
					if (correctedStUnitName.length() == 0) {
						aoJobDetail.setStunit(null);
						TryJobDetail tryJob = null;
						for (int aiJo = 0; aiJo < aoJobDetail.getTryJobDetails().length; aiJo++) {
							tryJob = aoJobDetail.getTryJobDetails()[aiJo];
							if (tryJob.getTryStunit() != null && tryJob.getTryStunit().equals(stUnitNameToDelete)) {
								tryJob.setTryStunit(null);
							}
						}
					} else {
						aoJobDetail.setStunit(correctedStUnitName);
					}
				}
				//write the data on server
				post.write(aoJobDetail);
				post.flush();
				aoJobDetail = null;
			}
		}
		post.finishWrite();
		LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime));
		//get the return String.
		processReturnString(2, post.read());
		post.close();
		post = null;
		//Clean up
		if (aoJobDetails != null && status == "118") {
			aoJobDetails.removeAllElements();
		} 
        LogWriter.log.info("Exit.");
	}
	
	/**
	 * Operation 1 is the job list, 2 is job details, 3 is a policy and 4 is the storage unit list.
	 * For operations 2 to 4, a response that matches none of the strings leaves `status`
	 * unchanged, for example the "" set by the caller, which the callers treat as a failure.
	 */
	private void processReturnString(int aiOperation, String asReturnString) {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("Got output from Servlet --> ");
		aoStrBuf.append(asReturnString);
		aoStrBuf.append(" Operation --> ");
		aoStrBuf.append(aiOperation);
		LogWriter.log.info(aoStrBuf);
		aoStrBuf = null;
		//Trim the return string to trim spaces both in beginning and end
		asReturnString = asReturnString.trim();
		//This to to store the return string and log it in case of error
		returnString = asReturnString;
		//Check for status and assign the proper message error
		if (aiOperation == 1) {
			// An empty or all-whitespace response becomes "120", so it is never parsed as a job
			// list.
			if (asReturnString.length() <= 0) {
				status = "120";
			} else if (asReturnString.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {
				status = "105";
			} else if (asReturnString.indexOf("SQLException") != -1) {
				status = "999";
			} else {
				status = null;
			}
		} else if (aiOperation == 2) {
			StringTokenizer aoStrTok = null;
			// Response form "type|jobId|..."; the second token becomes the failed job id. Example:
			// "UNKNOWN_SCHEDULE_EXCEPTION|42|polA|daily" gives id "42", policy "polA", schedule
			// "daily" and status "116".
			if (asReturnString.indexOf("|") != -1) {
				aoStrTok = new StringTokenizer(asReturnString, "|");
				//this is the operation type indicator.
				aoStrTok.nextToken();
				//get the job id that was not processed due to an invalid schd/pol/stunit
				lastJobIdProcessedWithException = aoStrTok.nextToken();
			}
			if (asReturnString.indexOf("SUCCESS_PERSISTING_JOBDETAILS") != -1) {
				status = "118";
			} else if (asReturnString.indexOf("UNKNOWN_POLICY_EXCEPTION") != -1) {
				// For an unknown policy the name is taken as the text after the last "|", not read
				// by token position.
				policyName = asReturnString.substring(asReturnString.lastIndexOf("|") + 1);
				status = "117";
			} else if (asReturnString.indexOf("UNKNOWN_SCHEDULE_EXCEPTION") != -1) {
				//get the policy name and the schedule name.
				policyName= aoStrTok.nextToken();
				scheduleName = aoStrTok.nextToken();
				status = "116";
			} else if (asReturnString.indexOf("UNKNOWN_STORAGE_UNIT_EXCEPTION") != -1) { 
				//get the storage unit name.
				stUnitName = aoStrTok.nextToken();
				status = "119";
			} else if (asReturnString.indexOf("SQLException") != -1) {
				status = "999";
			}
		} else if (aiOperation == 3) {
			// Example: "UNKNOWN_STORAGE_UNIT_EXCEPTION|tapeA" sets stUnitName to "tapeA" and
			// status to "119", which makes `generatePolicyDetails` post the storage units and then
			// retry the policy.
			if (asReturnString.indexOf("SUCCESS_PERSISTING_POLICY") != -1) {
				status = "104";
			} else if (asReturnString.indexOf("UNKNOWN_STORAGE_UNIT_EXCEPTION") != -1) {
				stUnitName = asReturnString.substring(asReturnString.indexOf("|") + 1);
				status = "119";
			} else if (asReturnString.indexOf("SQLException") != -1) {
				status = "999";
			}
		} else if (aiOperation == 4) {
			// "114" is the only success code for the storage unit post;
			// `generateStorageUnitDetails` loops until it sees it or a limit is exceeded.
			if (asReturnString.indexOf("SUCCESS_PERSISTING_STORAGEUNITDETAILS") != -1) {
				status = "114";
			} else if (asReturnString.indexOf("SQLException") != -1) {
				status = "999";
			}
		}
		asReturnString = null;
		LogWriter.log.info("Status --> " + status);
	}
	
	/**
	 * Returns false only when a retry limit is exceeded, with status "115". Exceptions other than
	 * connection and I/O failures are printed and the method returns true, as it does on success
	 * or when a name is to be nulled.
	 */
	public boolean generatePolicyDetails(String asClassLabelName) {
        LogWriter.log.info("Entering.");
		try{
			// The caller's status is saved so that, when a name is to be nulled instead of posted,
			// the original 116 or 117 code is restored and `processResult` reposts the jobs.
			String tmpStatus = status;
			status = "";
			//DB Failure counter
			int aiDbErrorCnt = 0;
			//General Failure counter
			int aiErrorCnt = 0;
			boolean caughtException = false;
			BackupPolicy aoPolicy = null;
			Exception aoExec = null;
			// The policy is read from the driver once and reused on each retry, so the storage
			// unit nulling below stays applied after a 119 round trip.
			do {
				caughtException = false;
				try {
				 long startTime = System.currentTimeMillis();
				 //Get the policy details.
                 if (aoPolicy == null)
                    aoPolicy = backupSystemHandle.getBackupPolicy(asClassLabelName);
                 //Determine if the schedule name existed in the policy or not.
                 if (schedInvalid && !checkSchedInPolicies(aoPolicy)) {
                     // Returning true with the restored "116" makes the job details repost with
                     // this schedule name set to null.
                     LogWriter.log.error("Did not find the specified Schedule Name in Policy. Will set Schedule name to null.");
                     setSchdNameToNull = true;
                     status = tmpStatus;
                     return true;
                 }
                 LogWriter.log.info("Is Policy InValid --> " + aoPolicy.isInvalidPolicy());
                 // An invalid policy is not posted; the repost clears both the policy and the
                 // schedule name on the matching jobs.
                 if (aoPolicy.isInvalidPolicy()) {
                      //If policy is invalid then set the schedule name and the policy name
                      //to insert null.
                     setSchdAndPolicyNameToNull = true;
                     status = tmpStatus;
                     return true;
                 }
                 //check if storage unit should be set to null.
                 if (setStNameToNull) {
                     setStUnitNameToNull(aoPolicy);
                 }
                 // get the outputStream
                 DataPosterPlugin post = null;
                 // Policies go to the configured receiver URL itself, with post id
                 // "<managementServer>.<policy>.policy" and data type "12".
                 post=getDataPosterDataRcvr(aoPolicy.getManagementServer() + "." 
                                                + asClassLabelName + ".policy", true, "12",true,SystemConfig.props.getDataRcvr().getServerGroupId() + "");
                 LogWriter.log.info(aoPolicy.getManagementServer() + "." + asClassLabelName + " Policy --> " + aoPolicy);
                 //post the data.
                 post.write(aoPolicy);
                 post.finishWrite();
                 LogWriter.log.info(aoPolicy.getManagementServer() + "." + asClassLabelName + " Time taken to post data --> " + (System.currentTimeMillis() - startTime));
                 processReturnString(3, post.read());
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
                     LogWriter.log.info(aoPolicy.getManagementServer() + "." + asClassLabelName + " Done with generatePolicyDetails()!!! " + status);
                     break;
                 }
                 caughtException = false;
                 // An unknown storage unit in the policy triggers a storage unit post and then
                 // another policy attempt. If the storage units cannot be posted, the loop breaks
                 // and the method returns true with status "121".
                 if(status.equals("119")) {
                     LogWriter.log.warn("Caught an INVALID_STORAGEUNIT_NAME while inserting Policy Details. Will try to generate Storage Unit Details.");
                     if(!generateStorageUnitDetails()) {
                       aoPolicy = null;
                       break;
                     }
                     continue;
                 }
                 
                 // The database counter is checked before the general one. With `maxDbErrorCnt` at
                 // 2, the third "999" response gives up even if the general limit is higher.
                 if(status.equals("999"))
                     aiDbErrorCnt++;
                 if (aiDbErrorCnt > maxDbErrorCnt) {
                     LogWriter.log.warn("Database issue while persisting Policy data. Will notify Sustainment!!!");
                     EventMailer.dbError("JobDetails - generatePolicyDetails().", returnString, jobId, aoPolicy);
                     LogWriter.log.warn("Database issue while persisting Policy data.");
                     status = "115";
                     return false;
                 }
                 // Every failed pass counts here, database errors included. With `maxErrorCnt` at
                 // 3, the fourth failure mails and returns false.
                 if (++aiErrorCnt > maxErrorCnt) {
                     LogWriter.log.warn("Unable to persist Policy data. Will notify Sustainment!!!");
                     EventMailer.error("JobDetails - generatePolicyDetails().", returnString, jobId, aoPolicy, aoExec);
                     LogWriter.log.warn("Unable to persist Policy data.");
                     status = "115";
                     return false;
                 }
                 if (!status.equals("104")) {
                      //Set wait time before retrying
                     LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> " + status);
                     try {
                         // Waits cycleWaitTime minutes before the next attempt; an interrupt only
                         // shortens the wait.
                         Thread.sleep(cycleWaitTime * 60 * 1000);
                     } catch (Exception aoExeception) {}
                    continue;
                 } else
                     aiErrorCnt--;
					
			}while(true);
		}catch (Exception aoExec) {
			// Unexpected exceptions are only printed, and the method then falls through to return
			// true.
			aoExec.printStackTrace();
		}
		LogWriter.log.info("Exit.");
		return true;
	}
	
	/**
	 * Posts the full storage unit list. True lets the job details be reposted; false means the
	 * limits were exceeded or an unexpected exception occurred, and status is "121". If stUnitName
	 * names a unit absent from the list, it sets setStNameToNull and returns true without posting.
	 */
	public boolean generateStorageUnitDetails() {
		LogWriter.log.info("Entering.");
		Vector aoStorageUnits = null;
		try{
			// Saved so the "119" code from the caller can be restored when the unit is to be
			// nulled instead of posted.
			String tmpStatus = status;
			status = "";
			//Failure counter for Db
			int aiDbErrorCnt = 0;
			//General Failure counter
			int aiErrorCnt = 0;
			//flag to indicate if we caught an exception
			boolean caughtException = false;
			//exception object 
			Exception aoExec = null;
			do{
				caughtException = false;
				try{
				 long startTime = System.currentTimeMillis();
				 //Get Storage Units
                 if (aoStorageUnits == null) {
                     // Read once; later retries post the same list.
                     aoStorageUnits = backupSystemHandle.getAllStorageUnits();
                    }
                 LogWriter.log.debug("The StorageUnit Name --> " + stUnitName);
                 // Also false when stUnitName is null. In that case `correctedStUnitName` is not
                 // updated, so `postJobDetails` only changes units if an earlier check set it.
                 if (!checkStUnit(aoStorageUnits)) {
                     LogWriter.log.debug("Did not find the StorageUnit in storage unit list, setting to null.");
                     status = tmpStatus;
                     setStNameToNull = true;
                     return true;
                 }
                    /*in correctedStorageUnits -- if it is =="" then stunit=null in JobsDetails to insert;*/
                  // get the outputStream
                  DataPosterPlugin post = null;
                  // Posts the whole unit list, not just the missing unit, to the receiver URL with
                  // data type "19".
                  post=getDataPosterDataRcvr("StorageUnit", true, "19",true,
                                                                                 SystemConfig.props.getDataRcvr().getServerGroupId() + "");
                  LogWriter.log.info("Posting Storage Unit");
                  post.write(aoStorageUnits);
                  post.finishWrite();
                  LogWriter.log.info("Time taken to post Storage Unit data --> " + (System.currentTimeMillis() - startTime));
                  processReturnString(4, post.read());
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
					LogWriter.log.info("Done with generateStorageUnitDetails()!!! " + status);
					break;
				}
				caughtException = false;
				if (status.equals("999"))
					aiDbErrorCnt++;
				// Same limits and order as in `generatePolicyDetails`, but a failure leaves status
				// "121", which `processResult` treats as final.
				if (aiDbErrorCnt > maxDbErrorCnt) {
					LogWriter.log.warn("Database issue while persisting Storage Unit data. Will notify Sustainment!!!");
					EventMailer.dbError("JobDetails - generateStorageUnitDetails().", returnString, jobId, null);
					LogWriter.log.warn("Database issue while persisting Storage Unit data.");
					status = "121";
					return false;
				}
				if (++aiErrorCnt > maxErrorCnt) {
					LogWriter.log.warn("Unable to persist Storage Unit data. Will notify Sustainment!!!");
					EventMailer.error("JobDetails - generateStorageUnitDetails().", returnString, jobId, null, aoExec);
					LogWriter.log.warn("Unable to persist Storage Unit data.");
					status = "121";
					return false;
				}
				if (!status.equals("114")) {
					LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> " + status);
					try {
						// Sleeps cycleWaitTime minutes and then posts the cached list again.
						Thread.sleep(cycleWaitTime * 60 * 1000);
					} catch (Exception aoExeception) {
					}
				} else {
					aiErrorCnt--;
				}
			} while (true);
			return true;
		} catch (Exception aoExec) {
			// Clears the cached list and sets "121" so the caller stops reposting.
			aoExec.printStackTrace();
			if (aoStorageUnits != null) {
				aoStorageUnits.removeAllElements();
			}
			aoStorageUnits = null;
			status = "121";
		}	
		LogWriter.log.info("Exit.");
		return false;
	}
	
	private void setStUnitNameToNull(BackupPolicy aoPolicy) {
		// Clears the flagged unit wherever the policy refers to it: at policy level, in each
		// schedule and in each schedule copy. Only exact matches with the full stUnitName are
		// cleared.
		if (aoPolicy.getStorageUnitName() != null && aoPolicy.getStorageUnitName().equals(stUnitName)) {
			aoPolicy.setStorageUnitName(null);
		}
		// Assumes the policy has a schedule vector and that each schedule has a copies vector;
		// unlike `checkSchedInPolicies`, there is no null check here.
		Vector aoSchds = aoPolicy.getSchedules();
		BackupSchedule aoSchd = null;
		int aiSize = aoSchds.size();
		ScheduleMultipleCopy schdCopy = null;
		int aiNumOfCopies = 0;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoSchd = (BackupSchedule) aoSchds.elementAt(aiNo);
			if (aoSchd.getStorageUnitName() != null && aoSchd.getStorageUnitName().equals(stUnitName)) {
				aoSchd.setStorageUnitName(null);
			}
			aiNumOfCopies = aoSchd.getCopies().size();
			for (int aiKo = 0; aiKo < aiNumOfCopies; aiKo++) {
				schdCopy = (ScheduleMultipleCopy) aoSchd.getCopies().elementAt(aiKo);
				if ((schdCopy.getStorageUnit() != null) && (schdCopy.getStorageUnit().equals(stUnitName))) {
					schdCopy.setStorageUnit(null);
				}
			}
		}
	}
	
	private boolean checkStUnit(Vector avectStUnits) {
		// A null list or name counts as not found, which makes the caller null the unit out
		// instead of posting.
		if (avectStUnits == null)
			return false;
		if (stUnitName == null)
			return false;
		StorageUnit aoStUnit = null;
		StringBuffer validStUnits = new StringBuffer();
		String asTmpStr = null;
		// The name may list several units separated by commas. Each part is kept if it equals some
		// unit label, and kept parts are joined in the same order.
		StringTokenizer strTok = new StringTokenizer(stUnitName, ",");
		int aiSize = 0;
		aiSize = avectStUnits.size();
		boolean first = true;
		while (strTok.hasMoreElements()) {
			asTmpStr = strTok.nextToken();
			for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				aoStUnit = (StorageUnit) avectStUnits.elementAt(aiNo);
				if (aoStUnit.getStorageUnitLabel().equals(asTmpStr)) {
					if (first == true) {
						first = false;
						validStUnits.append(asTmpStr);
					} else {
						validStUnits.append(",");
						validStUnits.append(asTmpStr);
					}
				}
			}
		}
		
		// Equal length means every part matched. Example: "a,b" with only "a" known gives "a"; the
		// lengths are 1 and 3, so the corrected name becomes "a" and the method returns false.
		if (stUnitName.length() == validStUnits.length())
			return true;
		correctedStUnitName = validStUnits.toString();
		return false;
	}
	
	private boolean checkSchedInPolicies(BackupPolicy aoPolicy) {
		// Compares each schedule name with the unknown schedule name reported by the receiver; a
		// policy without schedules counts as not containing it.
		Vector aoSchds = aoPolicy.getSchedules();
		if (aoSchds == null)
			return false;
		BackupSchedule aoSchd = null;
		int aiSize = aoSchds.size();
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoSchd = (BackupSchedule) aoSchds.elementAt(aiNo);
			if (aoSchd.getScheduleName().equals(scheduleName)) {
				return true;
			}
		}
		return false;
	}

	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType,boolean isObject, String asId) throws Exception{
		// Replaces the last path segment of the receiver URL with "jobdetails"; for example
		// ".../app/receiver" becomes ".../app/jobdetails".
		String jobPosterURL = SystemConfig.props.getDataRcvr().getDATARECEIVER().substring(0,SystemConfig.props.getDataRcvr().getDATARECEIVER().lastIndexOf("/")+1) + "jobdetails";
		DataPosterPlugin post = new DataPosterPlugin(jobPosterURL, asPostId, asCompressionOn, asDataType, isObject,asId, magicKey);
		return post;
	}
	
	private void displayMemUsage() {
		StringBuffer display = new StringBuffer();
		display.append("Free Mem, Tot Mem, Max Mem --> ");
		display.append(Runtime.getRuntime().freeMemory());
		display.append(", ");
		display.append(Runtime.getRuntime().totalMemory());
		// Max memory is added only when the `JavaVersion.isJVER14` flag is set.
		if (JavaVersion.isJVER14) {
			display.append(", ");
			display.append(Runtime.getRuntime().maxMemory());
		}
		LogWriter.log.debug(display);
		display = null;
	}

    private DataPosterPlugin getDataPosterDataRcvr(String asPostId, boolean asCompressionOn, String asDataType,boolean isObject, String asId) throws Exception{
        // Unlike `getDataPoster`, this posts to the configured receiver URL unchanged; policy and
        // storage unit data go here.
        DataPosterPlugin post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn, asDataType, isObject,asId, magicKey);
        return post;
    }

	private static void initLogWriter() throws Exception {
		// The logger configuration is read from <appHome>/mbs/conf.
		LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "jobdetailslogger.xml");
	}
	
	/**
	* Method to initialize system configuration settings.
	**/
	private static void initSystemConfig() throws Exception {
		// Must run before `initDriver`, since the driver class name, the server group id and the
		// retry limits all come from `SystemConfig.props`.
		SystemConfig.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "bnrtriggerconfig.xml");
		//initialize mail objects here.
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
	}
	
	/**
	 * This method initializes the Driver class and obtains
	 * the handle to the BackupSystem.
	 */
	private static void initDriver() throws Exception {
		//register the driver
		Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
		//get a handle to BackupSystem.
		backupSystemHandle = DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(),JobDetailsGenerator.initBackupSystemConfig());
	}
	
    public static Properties initBackupSystemConfig() throws Exception{
        Properties aoProp = new Properties();
        try {
            // If the file cannot be opened, the message is printed and the IOException is
            // rethrown, so driver setup fails.
            aoProp.load(new BufferedInputStream(new FileInputStream(appHome + separator + "mbs" + separator + "conf" + separator + "backupsystem.properties")));
            return aoProp;
         } catch(IOException e) {
            System.out.println("Failed to open the properties backupsystem.properties");
            throw e;
        }
     }
       /**
        * Same as `init` without loading the logger configuration, for callers whose logger is
        * already set up.
        */
       public static void initPartial() throws Exception{
            System.out.println("JobDetailsGenerator.init(). Going to initialize.");
            setAppHome();
            initSystemConfig();
            initDriver();
            cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
            maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
            maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
        }
    public static void initSome() throws Exception {
        // Skips loading the system and logger configuration; the constructors call it and depend
        // on `SystemConfig.props` being loaded already.
        setAppHome();
        initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
    } 
	public static void init() throws Exception {
		// Full startup order: home directory, system configuration, logger, driver, then the retry
		// and wait settings.
		System.out.println("JobDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initLogWriter();
		initDriver();
		cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
		maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}
	
	/**
	* Reads the application home directory from the RENVIZO_HOME system property.
	**/
	private static void setAppHome() {
		Properties aoProp = null;
		aoProp = System.getProperties();
		// If the property is unset, appHome is null and each configuration path starts with the
		// text "null".
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	/*
	@param args - none
	 */
	public static void main(String[] args) {
		JobDetailsGenerator aoJobDetailsGenerator = null;
		try {
			init();
			//Get server id.
			String localhost = null;
			try {
				// On failure the host name stays null and is still passed to
				// `ServerInfo.getServerId`.
				localhost = InetAddress.getLocalHost().getHostName();
			} catch (Exception aoExec) {
			
			}
			String masterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId() + "", localhost);
			// The constructor runs one complete pass, so `main` does all its work here.
			aoJobDetailsGenerator = new JobDetailsGenerator(masterServerId);
		}catch(Exception aoExec){
			aoExec.printStackTrace();
			try {
				// A null generator means startup failed before the constructor returned, so there
				// is no response text to include in the mail.
				if (aoJobDetailsGenerator == null) {
					EventMailer.sendOnException(source, "Could not obtain Master Server Id.", "", "", aoExec);
				} else {
					EventMailer.sendOnException(source, aoJobDetailsGenerator.returnString, "", "", aoExec);
				}
			} catch (Exception aoInnerExec) {
			  aoInnerExec.printStackTrace();
			}
		}
        // Exits with status 0 on both success and failure.
        System.exit(0);
	}	
}
