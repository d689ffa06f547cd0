/*
 * Collects restore events from a backup system through a Driver and posts them to a central
 * receiver servlet, one batch per scheduled pass. Each pass asks the receiver for a start time,
 * fetches the events since then and posts them all in one exchange; each reply is turned into a
 * string code in the shared status field. When the receiver does not know a client node, that node
 * is posted first, which can in turn post its policy domain, its option set and a storage pool,
 * and the kept batch is then posted again. main and the first constructor run one pass on the
 * calling thread, while the second constructor with startProcess repeats passes on a new thread
 * until stopProcess.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.ScheduleEvaluator;
import com.zalneren.util.Stopwatch;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class RestoreDetailsChildThread extends Thread implements ProcessMonitorListener{

	/**
	 * Set once in main and only logged there; stays null when the local host can't be resolved.
	 */
	private static InetAddress localhost = null;		
	public static final String separator = File.separator;
	public static final String mailSource = "Restore";
	/**
	 * Passed unchanged as the last argument of each DataPosterPlugin built by getDataPoster.
	 */
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";
	/**
	 * Static, so both constructors overwrite it for all instances; the config and log file paths
	 * in init, initPartial and initLogWriter are built from it, e.g. appHome +
	 * "/mbs/conf/collectorconfig.xml" where the separator is a slash.
	 */
	public static String appHome = null;
			
	private String ID = null;
	private String parentID = null;										//superParentID	
	/**
	 * Set only by the run-once constructor (to -1) and by setProcessLastActivityTime; run never
	 * touches it.
	 */
	private long processLastActivityTime = 0;
	/**
	 * Stamped at the start of each pass in run, before process is called.
	 */
	private long threadLastActivityTime = 0;
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	/**
	 * Read by run's wait loop, by the loop in process and by isProcessAlive; set by stopProcess,
	 * or after one pass when runOnce is true.
	 */
	private boolean stopThread = false;
	private int dbErrorCnt = 0;	
	private int errorCnt = 0;
	/**
	 * The restore events of the current pass. While it is non-null, generateRestoreDetails posts
	 * it again instead of fetching, which is how a batch gets reposted after its client node was
	 * posted.
	 */
	private ArrayList aoItems = null;	
	/**
	 * Trimmed text of the latest receiver reply, shared by all posting methods and passed into the
	 * failure mails.
	 */
	public String returnString = null;
	/**
	 * Shared result code, written by each posting method and read by callers after nested posts
	 * return. Success: 108 restore, 104 policy, 204 client node, 207 option set, 209 storage pool.
	 * Reply errors: 117 invalid policy, 206 unknown option set, 105 invalid management server, 211
	 * unknown storage pool, 999 SQLException. Give-up: 115 policy, 205 client node, 208 option
	 * set, 210 storage pool. A reply matching no marker leaves it unchanged.
	 */
	public String status = null;		
	/**
	 * Source of restore events, policies, pools, client nodes and option sets; built by initDriver
	 * or handed in by the second constructor or setGenericObject.
	 */
	private Driver backupSystemHandle = null;
	/**
	 * Taken from the header's server id and stamped on each object posted.
	 */
	private Long masterServerId = null;
	/**
	 * The collector entry whose children the run-once constructor searches; set by getMainProps,
	 * initPartial or by main for each collector.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	/**
	 * The run-once constructor leaves this on the matching child, or on the last child examined
	 * when none match; initDriver and initBackupSystemConfig read the connection settings from it.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;
	/**
	 * True only for the first constructor; it makes run stop after a single pass.
	 */
	private boolean runOnce = false;	
	/**
	 * Pool name cut from the latest 211 reply; generateStoragePoolDetails fetches the pool by this
	 * name.
	 */
	private String stgPoolName = null;
	/**
	 * Lower bound handed to getRestoreEvents; set by getLastPolledTime.
	 */
	private Timestamp startProcessingTime = null;	
		
	/**
	 * Run-once constructor: finds this collector's child settings under mainProps, builds the
	 * driver and runs one pass on the calling thread, so it returns only when that pass has ended.
	 */
	public RestoreDetailsChildThread(String asAppHome, String asID, String asParentID, boolean ignoreIsActive) throws Exception{
		runOnce = true;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;		
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;			
		// mainProps must already be set by init, initPartial or main, or this throws
		// NullPointerException.
		List childCollectors = mainProps.getMetaDataCollectorChild();
		int aiChildSize = childCollectors.size();
		boolean found = false;
		
		for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
			metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) childCollectors.get(aiJ);
			// Assigned on each iteration before the match test; the breaks below stop the loop
			// with props on the matching child, which initDriver reads later.
			props = metaDataCollectorType;
			// The server id is compared as text, e.g. a header id of 42 gives "42", which must
			// equal asID exactly; children whose header is not active 1 are skipped.
			if((metaDataCollectorType.getMetaDataCollectorHeader().getServerId()+"").equals(asID) && metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
				List childEvents = metaDataCollectorType.getChildThread();  
				int childSize = childEvents.size();
				for (int aiK = 0; aiK < childSize; aiK++) {
					metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childEvents.get(aiK);
					LogWriter.log.debug("The Task is --> "+metaDataCollector.getTask());
					// With ignoreIsActive false, the first child thread whose task contains
					// "RestoreDetailsChildThread" is taken whatever its own active flag; with true
					// it must also have active 1.
					if(ignoreIsActive == false) {
						if(metaDataCollector.getTask().indexOf("RestoreDetailsChildThread") != -1) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							this.config = metaDataCollector;
							found = true;
							break;
						}
					}
					else {
						if(metaDataCollector.getTask().indexOf("RestoreDetailsChildThread") != -1 && metaDataCollector.getActive() == 1) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							this.config = metaDataCollector;
							found = true;
							break;
						}
					}
				}
			}
			if(found) {
				break;
			}
		}
		if(found == false) {
			LogWriter.log.warn("Did not find configration settings for ID: "+asID +", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			// Returns before ID, driver and config are set and without running, so the caller gets
			// an instance that has done nothing.
			return;
		}
		LogWriter.log.warn("Found configration settings for ID: "+asID);
		// appHome is static, so this writes the shared value.
		this.appHome = asAppHome;	
		ID = asID;	
		parentID = asParentID;
		this.masterServerId = new Long(headerConfig.getServerId());
		this.processLastActivityTime = -1;
		// initDriver reads the static props, so it has to follow the search above.
		initDriver();
		// Calls run directly rather than start, so the pass runs on this thread; runOnce makes run
		// stop after it.
		run();
	}
	
	/**
	 * Monitored constructor: the settings, header and driver are built elsewhere and passed as
	 * Objects, so a wrong type throws ClassCastException here. runOnce stays false, so after
	 * startProcess passes repeat until stopProcess.
	 */
	public RestoreDetailsChildThread(String asAppHome, String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception{
		this.appHome = asAppHome;		
		ID = asID;
		parentID = asParentID;
		config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)aoConfig;
		headerConfig = (MetaDataCollectorHeaderType)aoHeaderConfig;
		backupSystemHandle = (Driver)aoBackupSystemHandle;
		this.masterServerId = new Long(headerConfig.getServerId());
	}
	
	
	public void run(){
		LogWriter.log.info(ID+" Entering.");		
		Stopwatch stopWatch = new Stopwatch();
		// Each pass resets the counters and runs process, then drops the batch so the next pass
		// fetches afresh; an exception out of process is logged and the wait still follows.
		while (!stopThread) {				
			threadLastActivityTime = System.currentTimeMillis();
			try {
				dbErrorCnt = 0;	
				errorCnt = 0;
				process();				
				// These lines are inside the try, so when process throws they are skipped and
				// aoItems keeps what that pass left in it for the next pass.
				if(aoItems != null) {aoItems.clear();}
				aoItems = null;
			}catch(Exception aoExec) {
				LogWriter.log.error("Problem with Restore Details Generation!!!", aoExec);
			}
			returnString = null;
			LogWriter.log.info(ID+" Going to Sleep now!!! "+config.getSchedule());
			stopWatch.reset();				
			// Set before the wait so a run-once pass skips the wait loop and run returns.
			if(runOnce) {stopThread = true;}					
			// The schedule in minutes becomes milliseconds in long arithmetic, e.g. 15 minutes
			// gives 15 * 60 * 1000 = 900,000 ms. Sleeping 2 ms per check lets stopProcess end the
			// wait almost at once instead of after the whole interval.
			while(!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) * 60L * 1000L) && !stopThread){
				try{
					Thread.sleep(2);
				} catch (Exception aoExec) {}
			}
		}
		LogWriter.log.info(ID+" Old Thread Stopped!!!");
	}
	
	/**
	 * Repeats generateRestoreDetails until processResult says stop. Only ConnectException and
	 * IOException are caught here; ConnectException is a subclass of IOException, so its catch
	 * must come first. Any other exception leaves process and is logged by run.
	 */
	private void process()throws Exception{
		LogWriter.log.info(ID+" Entering.");
		long startTime = System.currentTimeMillis();			
		boolean caughtException = false;
		Exception aoExec = null;
		// Cleared so a code left by an earlier pass can't decide this one.
		status = "";
		while(!stopThread) {
			caughtException = false;
			try {
				generateRestoreDetails();	
			}catch(ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while RestoreDetails Generation.", aoConExec);				
				caughtException = true;
				aoExec = aoConExec;
			}catch(IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while RestoreDetails Generation.", aoIOExec);				
				caughtException = true;
				aoExec = aoIOExec;
			}

			// processResult returns true on every path but one: once the client node the receiver
			// missed has been posted, the same batch is posted again.
			if(processResult(caughtException, aoExec)) {
				break;
			}		
		}		
		LogWriter.log.info(ID+" Exit."+(System.currentTimeMillis()-startTime));
	}

	public void generateRestoreDetails() throws Exception{		
		// Fetches only when no batch is pending: first asks the receiver for the start time, then
		// reads the events since then from the driver.
		if(this.aoItems == null) {		
			getLastPolledTime();	
			aoItems = backupSystemHandle.getRestoreEvents(startProcessingTime);
		}
		postRestoreDetails(aoItems);
	}
	
	private void postRestoreDetails(ArrayList aoRestoreDetails) throws Exception{
		//Posting Restore Details
		long startTime = System.currentTimeMillis();	
		DataPosterPlugin post = null;		
		// Post id "Restore", data type "15", grouped by the header's group id.
		post = getDataPoster(mailSource, true, "15", true, headerConfig.getGroupId()+"");
		LogWriter.log.info("Going to POST Restore Details.");		
		// An empty list writes nothing but still finishes the write and reads a reply.
		int aiSize = aoRestoreDetails.size();
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			((RestoreEvent)aoRestoreDetails.get(aiNo)).setServerId(masterServerId);
			LogWriter.log.debug((RestoreEvent)aoRestoreDetails.get(aiNo));
			post.write(aoRestoreDetails.get(aiNo));
			post.flush();
			// The logged time counts from the start of the method, so it grows with each event
			// rather than timing one.
			LogWriter.log.info("Time taken --> "+(System.currentTimeMillis()-startTime));
		}
		post.finishWrite();
		// processReturnString may post a client node, and through it a policy, option set or pool,
		// before it returns, so this line can block through their retry waits; close runs only
		// afterwards.
		processReturnString(post.read());
		post.close();
		post = null;
		// This list is the same object as aoItems, so clearing it also empties the field. A batch
		// refused for a client node that has now been posted is kept, to be posted again.
		if(aoRestoreDetails != null && !"204".equals(status)) {aoRestoreDetails.clear();}
		aoRestoreDetails = null;
		LogWriter.log.info("Exit.");
	}
	
	/**
	 * Decides whether process stops after a post attempt. A caught exception, a 999 reply, a
	 * give-up code from a nested post or a reply matching no marker (status "") all take the last
	 * branch: logged as a failure, ending the pass without a retry of its own.
	 */
	private boolean processResult(boolean caughtException,Exception aoCaughtExec)throws Exception{
		if(!caughtException && (status == null || status.equals("108"))) {					
			LogWriter.log.info("Done with Restore Details!!! ! "+status);
			return true;
		}
		if(!caughtException && "204".equals(status)) {
			// Cleared so the repost of the kept batch starts without the 204 left by the client
			// node post.
			status = "";
			return false;
		}
		caughtException = false;
		LogWriter.log.error("Unable to persist Restore Data!!!");
		LogWriter.log.error("Return String if any --> "+returnString);
		if(caughtException) {
			LogWriter.log.error("Exceptions if any.", aoCaughtExec);				
		}	
		caughtException = false;
		return true;
	}
	
	
	/**
	 * Maps the reply of a restore or start-time post to a status by substring search, the first
	 * match winning. An unknown-node reply carries the name after the first '|', e.g.
	 * "UNKNOWN_CLIENT_NODE_EXCEPTION|NODE1" gives "NODE1"; that node is posted at once and its
	 * result becomes the status. Without '|', indexOf gives -1 and the whole reply is used as the
	 * name.
	 */
	private void processReturnString(String asReturnString) {		
		LogWriter.log.info("Got output from Servlet --> "+asReturnString);		
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		if(asReturnString.indexOf("SUCCESS_PERSISTING_RESTORE") != -1) {
			status = "108";
		}else if(asReturnString.indexOf("UNKNOWN_CLIENT_NODE_EXCEPTION") != -1) {
			status = generateClientNode(asReturnString.substring(asReturnString.indexOf("|")+1));				
		}else if(asReturnString.indexOf("SQLException") != -1) {
			status = "999";
		}
	}
	
	/**
	 * Maps a reply by kind of post: 4 policy, 7 client node, 8 option set, 9 storage pool. Checks
	 * are substring searches in order, so a reply holding a success marker and "SQLException"
	 * counts as success. For 4 and 9 an unknown pool reply also stores the text after the first
	 * '|', e.g. "UNKNOWN_STORAGE_POOL_EXCEPTION|POOL1" gives stgPoolName "POOL1". An unmatched
	 * reply or other operation number leaves status as it was.
	 */
	private void processReturnString(int operation, String asRetStr, String id) {
		LogWriter.log.info(id+" Got output from Servlet --> "+asRetStr);
		LogWriter.log.info(id+" Operation --> "+operation);
		asRetStr = asRetStr.trim();
		returnString = asRetStr;
		if(operation == 4) {
			if(asRetStr.indexOf("SUCCESS_PERSISTING_POLICY") != -1) {
				status = "104";
			}
			else if(asRetStr.indexOf("UNKNOWN_STORAGE_POOL_EXCEPTION") != -1) {
				status = "211";
				stgPoolName  = asRetStr.substring(asRetStr.indexOf("|")+1);
			}
			else if(asRetStr.indexOf("SQLException") != -1) {
				status = "999";
			}
		}
		else if(operation == 7) {
			if(asRetStr.indexOf("SUCCESS_PERSISTING_CLIENTNODEDETAILS") != -1) {
				status = "204";
			}			
			else if(asRetStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1) {
				status = "117";				
			}
			else if(asRetStr.indexOf("UNKNOWN_TSM_OPT_SET_EXCEPTION") != -1) {				
				status = "206";
			}
			else if(asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {				
				status = "105";
			}
			else if(asRetStr.indexOf("SQLException") != -1) {
				status = "999";
			}			
		}
		else if(operation == 8) {
			if(asRetStr.indexOf("SUCCESS_PERSISTING_CLIENT_OPTSETDETAILS") != -1) {
				status = "207";
			}			
			else if(asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {				
				status = "105";
			}
			else if(asRetStr.indexOf("SQLException") != -1) {
				status = "999";
			}			
		}
		else if(operation == 9) {
			if(asRetStr.indexOf("SUCCESS_PERSISTING_STORAGEPOOLDETAILS") != -1) {
				status = "209";
			}
			else if(asRetStr.indexOf("UNKNOWN_STORAGE_POOL_EXCEPTION") != -1) {
				status = "211";
				stgPoolName  = asRetStr.substring(asRetStr.indexOf("|")+1);
			}
			else if(asRetStr.indexOf("SQLException") != -1) {
				status = "999";
			}
		}
		LogWriter.log.info(id+" Status is --> "+status);
	}
	
	/**
	 * Asks the receiver (data type "26", post id such as "42|starttime" for server 42) where to
	 * start collecting. The request is the string "5" followed by the server id, in that order.
	 */
	private void getLastPolledTime()throws Exception{		
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		post = getDataPoster(masterServerId+"|"+"starttime", true, "26", true, headerConfig.getGroupId()+"");
		LogWriter.log.debug("Going to get starttime.");
		post.write((Object)"5");	
		post.write(masterServerId);
		post.finishWrite();	
		LogWriter.log.debug("Time taken to post data --> "+(System.currentTimeMillis()-startTime)+"ms");
		// Nulled first so that a reply matching none of the markers leaves it null, which marks a
		// usable reply below.
		status = null;
		processReturnString(post.read().trim());
		post.close();
		post = null;
		LogWriter.log.debug("Got the data --> "+returnString);
		if(status == null) {			
			status = "";
			// The text before the first '|' must be in the JDBC form yyyy-mm-dd hh:mm:ss[.f], or
			// Timestamp.valueOf throws IllegalArgumentException; a reply without '|' makes
			// substring throw. Either exception passes through process and is logged by run.
			startProcessingTime = Timestamp.valueOf(returnString.substring(0, returnString.indexOf("|")));			
		}
		else {// fall back to the last 20 days
			// A recognised marker, such as the 999 of a SQLException reply, falls back to now
			// minus 20 * 24 * 60 * 60 * 1000 = 1,728,000,000 ms. That status is kept and reaches
			// processResult if the restore reply then matches no marker.
			startProcessingTime =  new Timestamp(System.currentTimeMillis()-(20*24*60*60*1000));
		}		
	}
	
	
	/**
	 * Posts the policy named asClassLabelName (data type "12") and retries until the receiver
	 * answers 104. A 211 reply first posts the named pool and, when it is saved, posts the policy
	 * again; a failed pool post ends here with its 210. Returns the final status, 115 once the
	 * retry limits are passed.
	 */
	public String generatePolicyDetails(String asClassLabelName, int aiOperation){		
		LogWriter.log.info("Entering.");
		int aiDbErrorCnt = 0;		
		int aiErrorCnt = 0;
		boolean caughtException = false;
		BackupPolicy aoPolicy = null;
		Exception aoExec = null;			
		try {
			while(true) {
				caughtException = false;
				try {					
					long startTime = System.currentTimeMillis();
					// Fetched once and reused, so each retry sends the same object.
					if(aoPolicy == null) {							
						aoPolicy = backupSystemHandle.getBackupPolicy(asClassLabelName);
					}	
					DataPosterPlugin post = null;
					// The post id joins management server and label, e.g. "srv1" and "STANDARD"
					// give "srv1.STANDARD.policy".
					post = getDataPoster(aoPolicy.getManagementServer()+"."+asClassLabelName+".policy", true, "12", true, headerConfig.getGroupId()+"");
					aoPolicy.setServerId(masterServerId);
					LogWriter.log.info(aoPolicy.getManagementServer()+"."+asClassLabelName+" Policy --> "+aoPolicy);
					post.write(aoPolicy);					
					post.finishWrite();
					LogWriter.log.info(aoPolicy.getManagementServer()+"."+asClassLabelName+" Time taken to post data --> "+(System.currentTimeMillis()-startTime)+"ms");
					processReturnString(4, post.read(), aoPolicy.getManagementServer()+"."+asClassLabelName);
					post.close();
					post = null;					
				}
				catch(ConnectException aoConExec) {					
					caughtException = true;
					aoExec = aoConExec;
				}
				catch(IOException aoIOExec) {					
					caughtException = true;
					aoExec = aoIOExec;
				}
				// status isn't cleared on entry, so when the first round throws before a reply is
				// read, the checks below see the caller's status, such as 117 when called from
				// generateClientNode.
				if(!caughtException && status.equals("104")) {				
					LogWriter.log.info(aoPolicy.getManagementServer()+"."+asClassLabelName+" Done with generatePolicyDetails()!!! "+status);
					break;
				}
				caughtException = false;
				if(status.equals("211")) {
					LogWriter.log.warn("Caught an INVALID_STORAGEPOOL_NAME while inserting Policy Details. Will try to generate Storage Pool Details.");
					boolean spStatus = generateStoragePoolDetails();
					if(spStatus) {
						// continue skips the counters, so reposts after a saved pool don't use up
						// the retry limits.
						continue;
					}else {
						break;
					}
				}
				// Each 999 reply raises both counters. With dbErrorRetry 2 and errorRetry 5, 999
				// replies take aiDbErrorCnt to 1, 2, 3; the third exceeds 2, so three posts are
				// made before the mail and 115. The database check comes first, so it decides when
				// both limits pass in the same round.
				if(status.equals("999")) {
					aiDbErrorCnt++;
				}											
				if(aiDbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {						
					LogWriter.log.warn("Database issue while persisting Policy data. Will notify Sustainment!!!");
					// Only values 0 and 1 send a mail; any other value still ends with 115.
					if(aiOperation == 0) {
						EventMailer.dbErrorWithCache(mailSource, returnString, null, aoPolicy);				
					}
					else 
					if(aiOperation == 1) {
						EventMailer.dbErrorWithCache(mailSource, returnString, null, aoPolicy, null);
					}
					LogWriter.log.warn("Database issue while persisting Policy data.");
					status = "115";
					break;
				}
				aiErrorCnt++;
				if(aiErrorCnt > config.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn("Unable to persist Policy data. Will notify Sustainment!!!");					
					if(aiOperation == 0) {
						EventMailer.errorWithCache(mailSource, returnString, null, aoPolicy, aoExec);
					}
					else if(aiOperation == 1) {
						EventMailer.errorWithCache(mailSource, returnString, null, aoPolicy, aoExec);
					}
					LogWriter.log.warn("Unable to persist Policy data.");					
					status = "115";
					break;
				}			
				if(!(status.equals("104"))) {					
					LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> "+status);
					try{ 
						// Waits getErrorRetryWaitTime minutes, e.g. 2 gives 2 * 60 * 1000 =
						// 120,000 ms; stopProcess does not cut this short.
						Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000);
					} catch (Exception aoExec1) {}
				}
				else {
					// Reached with 104 only when this round threw after the reply was recorded,
					// for example an IOException from close; the count is taken back and the
					// policy is posted again without sleeping.
					aiErrorCnt--;
				}
			}
		}catch(Exception aoExec1) {aoExec1.printStackTrace();}
	    LogWriter.log.debug("Exit.");
		return status;
	}
	
	/**
	 * Posts the pool named by the last 211 reply. It returns true on 209 and false with status 210
	 * after retries run out. Any other exception lands in the outer catch and also returns false with status 210.
	 */
	public boolean generateStoragePoolDetails(){		
		LogWriter.log.info("Entering.");
		try {
			// Cleared on entry, unlike the other posting methods, so a round that throws before a
			// reply counts as a plain failure instead of seeing the caller's 211.
			status = "";		
			int aiDbErrorCnt = 0;		
			int aiErrorCnt = 0;
			boolean caughtException = false;
			StoragePool aoStoragePool = null;
			Exception aoExec = null;
			
			while(true) {
				caughtException = false;
				try {					
					long startTime = System.currentTimeMillis();
					if(aoStoragePool == null) {					
						// stgPoolName must have been set by a 211 reply before this call; the pool
						// is fetched once and reused across rounds.
						aoStoragePool = backupSystemHandle.getStoragePool(stgPoolName);									
					}				
					LogWriter.log.info("The Storage Pool Name --> "+stgPoolName);

					DataPosterPlugin post = null;		
					post = getDataPoster("StoragePool", true, "29", true, headerConfig.getGroupId()+"");
					LogWriter.log.info("Posting Storage Pool");
					// The server id travels inside the pool object, as with policies and restore
					// events, while the client node and option set posts send it as a separate
					// object first.
					aoStoragePool.setServerId(masterServerId);
					post.write(aoStoragePool);
					post.finishWrite();
					LogWriter.log.info("Time taken to post Storage Pool--> "+(System.currentTimeMillis()-startTime)+"ms");
					processReturnString(9, post.read(),"StoragePool");
					post.close();
					post = null;
				}
				catch(ConnectException aoConExec) {					
					caughtException = true;
					aoExec = aoConExec;
				}
				catch(IOException aoIOExec) {					
					caughtException = true;
					aoExec = aoIOExec;
				}
				if(!caughtException && status.equals("209")) {					
					LogWriter.log.info("Done with generateStoragePoolDetails()!!! "+status);
					return true;
				}
				caughtException = false;
				if(status.equals("999")) {
					aiDbErrorCnt++;					
				}					
				if(aiDbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {					
					LogWriter.log.warn("Database issue while persisting Storage Pool data. Will notify Sustainment!!!");				
					EventMailer.dbErrorWithCache(mailSource+" - generateStoragePoolDetails().", returnString,  null, null);				
					LogWriter.log.warn("Database issue while persisting Storage Unit data.");
					status = "210";					
					return false;
				}
				aiErrorCnt++;
				if(aiErrorCnt > config.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn("Unable to persist Storage Unit data. Will notify Sustainment!!!");					
					EventMailer.errorWithCache(mailSource+" - generateStoragePoolDetails().", returnString,  null, null, aoExec);					
					LogWriter.log.warn("Unable to persist Storage Unit data.");				
					status = "210";
					return false;
				}			
				if(!(status.equals("209"))) {					
					LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> "+status);
					try{ 
						Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000);
					} catch (Exception aoExec1) {}
				}
				else {
					aiErrorCnt--;
				}
			}
		}catch(Exception aoExec) {
			aoExec.printStackTrace();		
		}	
		 LogWriter.log.info("Exit.");
		status = "210";
		return false;
	}
	
	/**
	 * Posts the named client node (data type "27") until the receiver answers 204. A 117 reply
	 * first posts the node's default policy domain, a 206 reply its option set; the node is posted
	 * again only when that nested post succeeds, otherwise the nested status is returned. Gives up
	 * with 205 after the retry limits.
	 */
	public String generateClientNode(String asClientNodeName){		
		LogWriter.log.info("Entering.");
		int aiDbErrorCnt = 0;		
		int aiErrorCnt = 0;
		boolean caughtException = false;
		BackupClassClient aoClient = null;
		Exception aoExec = null;
		
		try {
			while(true) {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();		
					if(aoClient == null) {
						aoClient = backupSystemHandle.getBackupClassClient(asClientNodeName);
					}	
					DataPosterPlugin post = null;		
					post = getDataPoster(asClientNodeName+".clientnode", true, "27", true, headerConfig.getGroupId()+"");
					LogWriter.log.info("Going to post Client Node data --> "+asClientNodeName);
					// Order matters to the reading side: server id first, then the client object;
					// generateClientOptOptionDetails writes the same order.
					post.write(masterServerId);
					post.write(aoClient);
					post.finishWrite();
					LogWriter.log.info("Time taken to post data --> "+(System.currentTimeMillis()-startTime)+"ms");
					processReturnString(7, post.read(), asClientNodeName);
					post.close();
					post = null;
				}
				catch(ConnectException aoConExec) {					
					caughtException = true;
					aoExec = aoConExec;
				}
				catch(IOException aoIOExec) {					
					caughtException = true;
					aoExec = aoIOExec;
				}			
				if(!caughtException && status.equals("204")) {				
					LogWriter.log.info(asClientNodeName+" Done with generateClientNode()!!! "+status);
					break;
				}
				caughtException = false;
				if(status.equals("117")) {
					LogWriter.log.warn("Caught an INVALID_POLICY_NAME while inserting Client Node Details. Will try to generate Domain (Policy) Details.");
					// The nested call overwrites status. On 104 the continue reposts the node
					// without touching the counters; on failure its code, such as 115 or 210, is
					// returned up to the restore batch, where processResult ends the pass.
					String policyDetailsStatus = generatePolicyDetails(aoClient.getDefaultPolicyDomain(), 1);
					if(policyDetailsStatus.equals("104")) {
						continue;
					}else {
						break;
					}
				}
				if(status.equals("206")) {
					LogWriter.log.warn("Caught an UNKNOWN_TSM_OPT_SET_EXCEPTION while inserting Client Option Set Details. Will try to generate Client Option Set Details.");
					// Same pattern for option sets: 207 reposts the node, anything else, such as
					// 208, is returned as it is.
					String clientOptionDetailsStatus  = generateClientOptOptionDetails(aoClient.getClientOptionSetName());
					if(clientOptionDetailsStatus.equals("207")) {
						continue;
					}else{
						break;
					}
				}	
				if(status.equals("999")) {
					aiDbErrorCnt++;
				}					
				if(aiDbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {					
					LogWriter.log.warn("Database issue while persisting Client Node data. Will notify Sustainment!!!");			
					EventMailer.dbErrorWithCache(mailSource, returnString,  null, null, null);			
					LogWriter.log.warn("Database issue while persisting Client Node data.");
					status = "205";
					break;
				}
				aiErrorCnt++;
				if(aiErrorCnt > config.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn("Unable to persist Client Node data. Will notify Sustainment!!!");				
					// aoExec holds the last ConnectException or IOException caught, or null if
					// every failure was a reply code.
					EventMailer.errorWithCache(mailSource, returnString,  null, null, aoExec);				
					LogWriter.log.warn("Unable to persist Client Node data.");			
					status = "205";
					break;
				}			
				if(!(status.equals("204"))) {					
					LogWriter.log.warn("Some issue while persisting Client Node data, will try later. Will Sleep Now!!!. Status --> "+status);
					try{ 
						Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000);
					} catch (Exception aoExec1) {}
				}
				else {
					aiErrorCnt--;
				}
			}			
		}catch(Exception aoExec1) {aoExec1.printStackTrace();}
	    LogWriter.log.debug("Exit.");
		return status;
	}
	
	/**
	 * Posts the client option set (data type "28") until the receiver answers 207, giving up with
	 * 208. The set is fetched once and reused; while the fetch keeps failing it stays null and is
	 * tried again next round.
	 */
	public String generateClientOptOptionDetails(String asClientOptionSetName){
		LogWriter.log.info("Entering.");
		int aiDbErrorCnt = 0;		
		int aiErrorCnt = 0;
		boolean caughtException = false;
		ClientOptionSet aoClientOptionSet = null;	
		Exception aoExec = null;		
		try {
			while(true) {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();		
					if(aoClientOptionSet == null) {
						aoClientOptionSet = backupSystemHandle.getClientOptionSet(asClientOptionSetName);
					}	
					DataPosterPlugin post = null;		
					post = getDataPoster(asClientOptionSetName+".clientoptionset", true, "28", true, headerConfig.getGroupId()+"");
					LogWriter.log.info("Going to post Client Option Set data --> "+aoClientOptionSet);
					post.write(masterServerId);
					LogWriter.log.info("Finished posting master server.");
					post.write(aoClientOptionSet);
					LogWriter.log.info("Finished posting data.");
					post.finishWrite();
					LogWriter.log.info("Time taken to post data --> "+(System.currentTimeMillis()-startTime)+"ms");
					processReturnString(8, post.read(), asClientOptionSetName);
					post.close();
					post = null;
				}
				catch(ConnectException aoConExec) {					
					caughtException = true;
					aoExec = aoConExec;
				}
				catch(IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				}
				catch(Throwable aoExec1) {aoExec1.printStackTrace();}
				if(!caughtException && status.equals("207")) {				
					LogWriter.log.info(asClientOptionSetName+" Done with generateClientNode()!!! "+status);
					break;
				}
				caughtException = false;
				if(status.equals("999")) {
					aiDbErrorCnt++;
				}					
				if(aiDbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {						
					LogWriter.log.warn("Database issue while persisting Client Node data. Will notify Sustainment!!!");								
					EventMailer.dbErrorWithCache(mailSource, returnString,  null, null, null);			
					LogWriter.log.warn("Database issue while persisting Policy data.");					
					status = "208";
					break;
				}
				aiErrorCnt++;
				if(aiErrorCnt > config.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn("Unable to persist Policy data. Will notify Sustainment!!!");					
					EventMailer.errorWithCache(mailSource, returnString, null, null, aoExec);					
					LogWriter.log.warn("Unable to persist Policy data.");	
					status = "208";
					break;
				}			
				if(!(status.equals("207"))) {					
					LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> "+status);
					try{ 
						Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000);
					} catch (Exception aoExec1) {}
				}
				else {
					aiErrorCnt--;
				}
			}
		}catch(Exception aoExec1) {aoExec1.printStackTrace();}	
	    LogWriter.log.debug("Exit.");
		return status;
	}
	
	/**
	 * Builds a new poster for one exchange with the servlet at the configured URL plus
	 * "/servlet/datareceiver". Callers write, call finishWrite, read the reply, then close. Data
	 * types used here: 15 restore events, 26 start time, 12 policy, 27 client node, 28 option set,
	 * 29 storage pool.
	 */
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId)throws Exception{
		DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL()+"/servlet/datareceiver", asPostId, asCompressionOn, asDataType, isObject, asId, magicKey);
		return post;
	}
	
	public String getID() {
    	return ID;
    }

    public void setID(String asID) {
    	this.ID = asID;
    }
    
    public String getSuperParentID() {
    	return parentID;
    }

    public void setSuperParentID(String ID) {
    	this.parentID = ID;
    }    
    
    public void startProcess() throws Exception {
    	LogWriter.log.debug(ID+" Starting Process!!!");
    	// Starts run on a new thread. An instance from the run-once constructor has stopThread set
    	// after its pass, so its new thread exits at once.
    	start();
    }

    public void stopProcess() throws Exception {
    	LogWriter.log.debug(ID+" Stopping Process!!!");
    	// Only sets the flag: the wait in run and the loop in process see it at their next check,
    	// but a retry sleep or a post in progress inside a posting method runs to its end.
    	stopThread = true;
    }

    public void monitorProcess() throws Exception {

    }
    
    public boolean isProcessAlive() {
        // Reflects the stop flag only: true until stopProcess or the end of a run-once pass,
        // whether or not the thread is running.
        return !stopThread;
    }

	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}
	
	public void setProcessLastActivityTime(long alLastActivityTime) {
		processLastActivityTime = alLastActivityTime;
	}
	
	public Object getConfig(){
		return config;
	}
	
	public void setConfig(Object config){
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)config;
	}
	
	public Object getHeaderConfig(){
		return headerConfig;
	}
	
	public void setHeaderConfig(Object config){
		this.headerConfig = (MetaDataCollectorHeaderType)config;
	}
	
	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long alLastActivityTime) {
		threadLastActivityTime = alLastActivityTime;
	}
	
	public int getInActivityTime(){
		// Minutes of silence after which the thread counts as inactive, e.g. a 15 minute schedule
		// plus a threshold of 5 gives 20.
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + CollectorConf.inActivityThreshold;
	}
	
	public Object getGenericObject(){
		return backupSystemHandle;
	}
	
	public void setGenericObject(Object genericObject){
		this.backupSystemHandle = (Driver)genericObject;
	}
	
	private static void initLogWriter()throws Exception{
		// Reads the log settings from appHome/mbs/conf/metadatalogger.xml.
		LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml");
	}
	
	private static void initSystemConfig(String id)throws Exception{
		// The config must load first, since picking the collector entry and the mail host both
		// read CollectorConf.
		CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");
		getMainProps(id);		
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());		
	}
	
	
	private static void getMainProps(String id){
		// A null id leaves mainProps as it was; main's no-argument path then sets it itself for
		// each collector.
		if(id != null) {
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
		}
	}
	
	/**
	 * Reads appHome and mainProps only when unset, so a second call with another id keeps the
	 * first entry. Sets up neither the log writer nor the mail host.
	 */
	public static void initPartial(String id)throws Exception{
		if(appHome == null) {setAppHome();}
		CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");
		if(mainProps == null) {
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
		}
	}

	public static void init(String id)throws Exception{
		// Printed to standard output, since LogWriter is only initialized at the end of init.
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		// appHome comes first because every config and log path is built from it.
		setAppHome();		
		initSystemConfig(id);
		initLogWriter();		
	}
	
	private static void setAppHome() {
		Properties aoProp = null;		
		aoProp = System.getProperties();		
		// Null when the RENVIZO_HOME system property is missing, in which case the config paths
		// start with the text "null".
		appHome = aoProp.getProperty("RENVIZO_HOME");		
	}
	
	private void initDriver() throws Exception {
		// Instantiates the driver class named in the header by reflection, so it needs a public
		// no-argument constructor; settings and group id are passed before init is called.
		backupSystemHandle = (Driver)Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());
		backupSystemHandle.init();
	}
	
	public Properties initBackupSystemConfig()throws Exception{		
		LogWriter.log.debug("The SystemConf--> "+props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());
		Properties aoProp = new Properties();

		// The two optional keys are set only when present, since Properties rejects null values;
		// address, user id and password are set unconditionally, so a null one throws
		// NullPointerException.
		if(props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
			aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());	
		}
		aoProp.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader().getVendorId()+"");
		if(props.getMetaDataCollectorHeader().getExcludeServers() != null) {
			aoProp.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
		}
		aoProp.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()+"");
		aoProp.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		aoProp.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()+"");
		aoProp.setProperty("minConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+"");
		aoProp.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		aoProp.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");
		try {
			// MANAGEMENT_SERVER gets the canonical host name of the configured address; if the
			// lookup throws, the address is used as written.
			InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		}catch(Exception e) {
			aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}
		return aoProp;
	}
	
	public static void main(String[] args){
		try{			 
			try{
				localhost = InetAddress.getLocalHost();
			}catch(Exception aoExec) {}			
			// With two arguments, args[0] is the config id and parent ID and args[1] the server id
			// to match; one pass runs. Otherwise each configured collector runs one pass in turn
			// on this thread, and System.exit(0) follows in every case, even after a caught error.
			if(args.length == 2) {
				init(args[0]);							
				LogWriter.log.info("The localhost is --> "+localhost);		
				new RestoreDetailsChildThread(appHome, args[1], args[0], false);
			}	
			else {
				init(null);							
				LogWriter.log.info("The localhost is --> "+localhost);
				List collectors = null;						
				if(CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();   
					int aiSize = collectors.size();  
					MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;						
					for(int aiNo = 0; aiNo < aiSize; aiNo++) {
						// Set before each construction because the constructor searches mainProps;
						// ID is the collector header's server id and the parent is the header's
						// ID.
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);
						new RestoreDetailsChildThread(appHome, mainProps.getCollectorHeader().getServerId()+"", mainProps.getCollectorHeader().getID(), false);
					}
				}
			}
		}catch(Throwable aoExec) {
			aoExec.printStackTrace();			
		}
		System.exit(0);
	}
}
