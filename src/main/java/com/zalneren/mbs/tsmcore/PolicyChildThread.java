/*
 * Collects backup policy details from a backup product and posts them to a data-receiver servlet,
 * one pass per schedule interval. run() repeats process(), which calls generatePolicyDetails(),
 * which fetches the policy list through a driver and sends it with postPolicyDetails(). The
 * servlet reply is mapped to a status code by processReturnString(). When that code is "211",
 * processResult() regenerates storage pool details and asks for the post to be retried. Static
 * configuration (mainProps, props, appHome, the driver handle) is shared by every instance and
 * must be loaded by init() or initPartial() before the first constructor runs.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.ScheduleMultipleCopy;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.ScheduleEvaluator;
import com.zalneren.util.Stopwatch;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Runs either as a worker thread started through startProcess() or, with the four-argument
 * constructor, as a single synchronous pass on the caller's thread.
 */
public class PolicyChildThread extends Thread implements ProcessMonitorListener {

	private static InetAddress localhost = null;
	public static String appHome = null;
	public static final String source = "PolicyDetails";
	public static final String separator =  File.separator;
	public String returnString  = null;
	public String status = null;
	/**
	 * Cached policy list from the driver; fetched only while null, so a retry inside
	 * generatePolicyDetails() reuses it, and run() nulls it after each pass to force a fresh fetch
	 * next cycle.
	 */
	private Vector aoItems  = null;

	private static long cycleWaitTime;
	private static int maxDbErrorCnt ;
	private static int maxErrorCnt;
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";
	/**
	 * Static, so assigning it in either constructor or setGenericObject() replaces the driver seen
	 * by every instance.
	 */
	private static Driver backupSystemHandle = null;
	
	int dbErrorCnt = 0;
	
	int errorCnt = 0;

	/**
	 * Ends the outer loop in run(), the retry loop in process() and the sleep loop; set by
	 * stopProcess() or after one pass when runOnce is true.
	 */
	private boolean stopThread = false;

	private long timeInterval = 60;
	
	private String stUnitName = null;

	private String className = null;
	
	private boolean setStNameToNull = false;
	
	private String ID = null;
	private String parentID = null;

	/**
	 * Set to -1 by the run-once constructor; otherwise only changed through the setter.
	 */
	private long processLastActivityTime = 0;
	/**
	 * Refreshed at the start of each outer pass in run(), not during the sleep between passes.
	 */
	private long threadLastActivityTime = 0;

	private Long masterServerId = null;

	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	
	/**
	 * Collector entry selected by main(), initPartial() or getMainProps(); the run-once
	 * constructor searches its child list, so it must be set first.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	/**
	 * Overwritten with each child entry the constructor search inspects. It ends as the matched
	 * entry when a match is found, and initDriver() reads it from there.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;

	/**
	 * When true, run() stops after one pass and skips the wait between passes.
	 */
	private boolean runOnce = false;

	/**
	 * Looks up the child entry whose header server id, converted to text, equals asID and whose
	 * header is active. Within it, the first task containing "PolicyChildThread" is chosen; when
	 * ignoreIsActive is true, that task's own active flag must also be 1. On success it builds the
	 * driver and calls run() directly, so the whole pass finishes before the constructor returns.
	 */
	public PolicyChildThread(String asAppHome, String asID, String asParentID, boolean ignoreIsActive ) throws Exception {
		runOnce = true;
		// The Child Agent we are servicing
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
		List <MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType> childCollectors = mainProps.getMetaDataCollectorChild();
		int aiChildSize = childCollectors.size();
		boolean found = false;
		for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {//looop of childAgent
			metaDataCollectorType = childCollectors.get(aiJ);
			props = metaDataCollectorType;
			if( (metaDataCollectorType.getMetaDataCollectorHeader().getServerId() + "").equals(asID) && 
					metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
				List<MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType> childEvents = metaDataCollectorType.getChildThread();
				int childSize = childEvents.size();
				for (int aiK = 0; aiK < childSize; aiK++) {//looop of childEvent 
					metaDataCollector = childEvents.get(aiK);
					LogWriter.log.debug("The Task is --> " + metaDataCollector.getTask());
					if(!ignoreIsActive){
						if(metaDataCollector.getTask().indexOf( "PolicyChildThread") != -1) {//check the task being run is PolicyChildThread
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					} else {
						if(metaDataCollector.getTask().indexOf("PolicyChildThread") != -1 && metaDataCollector.getActive() == 1) {//check the task being run is PolicyChildThread
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						} 
					}
				}
			}
			if(found){
				break;
			}
		}
	
		if(!found) {
			LogWriter.log.warn("Did not find configration settings for ID: " + asID + ", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			// Leaves the object without config or driver; nothing is run.
			return;
		}
		LogWriter.log.warn("Found configration settings for ID: " + asID );
		
		appHome = asAppHome;
		
		ID = asID;
		parentID = asParentID;
		
		masterServerId = new Long(headerConfig.getServerId());
		LogWriter.log.info("Master Server Id: " + masterServerId);
		
		LogWriter.log.info("App Home: " + appHome);
		
		// A -1 marks this instance as a one-shot run with no recorded process activity.
		processLastActivityTime = -1;
		initDriver();
		run();
	}

	/**
	 * Takes configuration and driver from the caller instead of searching mainProps; runOnce stays
	 * false, so once started the thread loops until stopProcess().
	 */
	public PolicyChildThread(String asAppHome, String asID, String asParentID,
			Object aoConfig, Object aoHeaderConfig,
			Object aoBackupSystemHandle) throws Exception {
		appHome = asAppHome;
		ID = asID;
		parentID = asParentID;
		config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) aoConfig;
		headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;
		backupSystemHandle = (Driver) aoBackupSystemHandle;
		
		masterServerId = new Long(headerConfig.getServerId());
		
	}

	/**
	 * Each pass resets the per-pass counters, runs process(), drops the cached policy list, then
	 * waits for the schedule period. Exceptions from a pass are logged and the loop continues.
	 */
	public void run() {
		LogWriter.log.info(ID + " Entering.");
		Stopwatch stopWatch = new Stopwatch();
		while (!stopThread) {
			threadLastActivityTime = System.currentTimeMillis();
			try {
				stUnitName = null;
				dbErrorCnt = 0;
				errorCnt = 0;
				process();
				if(aoItems != null) {
					aoItems.removeAllElements();
				}
				aoItems = null;
			} catch (Exception aoExec) {
				LogWriter.log.error("Problem with " + source + " Generation!!!", aoExec);
			} 
			returnString  = null;
			LogWriter.log.info(ID + " Going to Sleep now!!! " + config.getSchedule());
			stopWatch.reset();

			if(runOnce) {
				stopThread = true;
			}
			
			// Polls every 2 ms rather than sleeping once, so stopProcess() takes effect within a
			// few milliseconds. A schedule of 15 minutes gives 15 * 60 * 1000 = 900000 ms.
			while (!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) * 60L * 1000L)
					&& !stopThread) {
				try {
					Thread.sleep(2);
				} catch (Exception aoExec) {
					
				}
			}
		}
		LogWriter.log.info(ID + " Old Thread Stopped!!!");
	}

	/**
	 * Retries generatePolicyDetails() while processGenResult() returns false. Connection and I/O
	 * failures are caught here and passed along for logging, and other exceptions propagate to
	 * run().
	 */
	private void process() throws Exception {
		LogWriter.log.info(ID + " Entering.");
		long startTime = System.currentTimeMillis();

		boolean caughtException = false;
		status = "";
		Exception aoExec = null;
		while (!stopThread) {
			caughtException = false;
			try {
				generatePolicyDetails();
			} catch (ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while InventoryDetails Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			} catch (IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while InventoryDetails Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			
			if(processGenResult(caughtException,aoExec)) {
				break;
			}
		}
		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Returns true on both paths, so process() runs one generation per pass. Success means no
	 * exception and a status of null or "122", and anything else is logged with the last servlet
	 * reply.
	 */
	private boolean processGenResult(boolean caughtException,
			Exception aoCaughtExec) throws Exception{
		if( (!caughtException && (status == null || status.equals("122")))) {
			LogWriter.log.info("Done PolicyGenerator! " + status);
			return true;
		}
		
		LogWriter.log.error("Unable to persist Policy Details Data!!!");
		LogWriter.log.error("Return String if any --> " + returnString);

		if(caughtException) {
			LogWriter.log.error("Exceptions if any.", aoCaughtExec);
		}

		// Reset the Exception flag
		caughtException = false;
		
		return true;
	}

	/**
	 * Decides whether generatePolicyDetails() should post again: true ends the loop and false
	 * retries. Only status "211" (unknown storage pool) leads to a retry, and only after
	 * generateStoragePoolDetails() succeeds.
	 */
	private boolean processResult(boolean caughtException,
			Exception aoCaughtExec) throws Exception{
		LogWriter.log.info("Entering. --> " + status);

		if( (!caughtException && (status == null || status.equals("122")))) {
			LogWriter.log.info("Done with processJobDetails!!! " + status);
			return true;
		}
		
		// Reset the Exception flag
		caughtException = false;
		
		// Check if the Storage Unit does not exist.
		if(status.equals("211") ) {
			LogWriter.log.info("Caught an INVALID_STORAGEPOOL_NAME while inserting Job Details. Will try to generate Storage Unit Details.");
			if(!generateStoragePoolDetails()) {
				return true;
			}
			// Marks the storage pool regeneration as done so the check below returns false and the
			// caller posts the same policies again.
			status = "119";
			
			if(status.equals("119")) {
				return false;
			} else {
				return true;
			}
		}
		
		LogWriter.log.error("Unable to save Job Details!!!");
		LogWriter.log.error("Return String if any --> " + returnString);
		
		if(caughtException) {
			LogWriter.log.error("Exceptions if any.", aoCaughtExec);
		}

		// Reset the Exception flag
		caughtException = false;
		
		return true;
	}

	/**
	 * Posts a clone of the cached list so postPolicyDetails() can empty its copy while aoItems
	 * stays intact for a retry. Vector.clone() is shallow, so the policy objects themselves are
	 * shared. Example: a first reply with status "211" triggers storage pool generation, then the
	 * loop posts the same cached policies again without another driver call.
	 */
	public void generatePolicyDetails() 
	throws Exception {
		LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		status = "";
		dbErrorCnt = 0;
		errorCnt = 0;
		Exception aoExec = null;
		Vector aoTmpItems = null;
		do {
			caughtException = false;
			try {
				if(aoItems == null) {
					aoItems = backupSystemHandle.getBackupPolicies();	
				}
				aoTmpItems = (Vector) aoItems.clone() ;
				postPolicyDetails(aoTmpItems);
			} catch (ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while processJobDetails().", aoConExec);
				caughtException = true;
				aoExec = aoConExec;	
			} catch (IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while processJobDetails().", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			} 
		} while(!processResult(caughtException,aoExec) );

		aoTmpItems = null;
		// Empties but keeps the cached list; run() sets the field to null afterwards.
		if(aoItems != null) {
			aoItems.removeAllElements();
		}
		
		LogWriter.log.info("Time taken to Finish Processing --> "
				+ (System.currentTimeMillis() - startTime));
	}

	/**
	 * The stream order is fixed: the master server id first, then each policy stamped with that
	 * id, each write followed by a flush, then finishWrite(). Only after that is the reply read
	 * and turned into a status. The post uses data type "24", compression, object mode and the
	 * header group id.
	 */
	private void postPolicyDetails(Vector aoPolicyDetails)
			throws Exception {
		long startTime = System.currentTimeMillis();

		DataPosterPlugin post = null;
		post = getDataPoster(source, true, "24", true,(headerConfig.getGroupId()) + "");
		
		LogWriter.log.info("Going to POST Policy Details.");
		//Persisting master server first
		post.write((Object) masterServerId.toString());
		post.flush();
		
		BackupPolicy aoPolicy = null;
		// If a class name is set, leading policies are dropped until the first one with that class
		// name, so posting resumes from that policy onward.
		if(className != null) {
			while(aoPolicyDetails.size() > 0 && !((BackupPolicy)aoPolicyDetails.elementAt(0)).getClassName().equals(className)) {
				aoPolicyDetails.removeElementAt(0);
			}
		}
		
		// Clears references to stUnitName only when the flag asks for it and a name is present.
		if( stUnitName != null && setStNameToNull) {
			setStUnitNameToNull(aoPolicyDetails);
		}
		
		int aiSize = aoPolicyDetails.size();
			
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoPolicy = (BackupPolicy) aoPolicyDetails.elementAt(aiNo);
			LogWriter.log.info("Posting Policy --> " + aoPolicy.getClassName());;
			aoPolicy.setServerId(masterServerId);
			post.write(aoPolicy);
			post.flush();
			aoPolicy = null;
		}
		
		post.finishWrite();
		LogWriter.log.info("Time taken --> "+ (System.currentTimeMillis() - startTime));
		// Post has got the posted data, so get the result from Server now
		processReturnString(1,post.read());

		post.close();
		post = null;
		// Empties the list passed in, which is the clone made by generatePolicyDetails(), not the
		// cached aoItems.
		if (aoPolicyDetails != null) {
			aoPolicyDetails.removeAllElements();
		}
		aoPolicyDetails = null;
		LogWriter.log.info("Exit.");
	}
	
	
	/**
	 * Maps the trimmed servlet reply to a status code by substring search, checking success first.
	 * For example, a reply containing "SUCCESS_PERSISTING_POLICIES" gives "122". If no known
	 * marker appears, status keeps its earlier value, which is the empty string after a fresh
	 * generatePolicyDetails() call.
	 */
	private void processReturnString(int aiOperation, String asReturnString) {
		/*
		SUCCESS_PERSISTING_POLICIES=122
		SUCCESS_PERSISTING_STORAGEUNITDETAILS=114
		INVALID_STORAGEPOOL_NAME=211
		SQLException=999
		*/
		LogWriter.log.info("Got output from Servlet --> "	+ asReturnString + " Operation --> " + aiOperation);
		asReturnString = asReturnString.trim();
		final String UNKNOWN_STORAGE_POOL_EXCEPTION ="UNKNOWN_STORAGE_POOL_EXCEPTION";
		// Kept so failure paths can log the raw reply; run() clears it after each pass.
		returnString = asReturnString;
		if(aiOperation == 1) {
			int aiIndex = asReturnString.indexOf("SUCCESS_PERSISTING_POLICIES");
			if (aiIndex != -1) {
				status = "122";
			} else if (asReturnString.indexOf(UNKNOWN_STORAGE_POOL_EXCEPTION) != -1) {
				status = "211";
			} else if (asReturnString.indexOf("SQLException") != -1) {
				status = "999";
			} 
		} else if(aiOperation == 2) {
			int aiIndex = asReturnString.indexOf("SUCCESS_PERSISTING_STORAGEUNITDETAILS");
			if (aiIndex != -1) {
				status = "114";
			} else if (asReturnString.indexOf("SQLException") != -1) {
				status = "999";
			}
		}
		asReturnString = null;
		LogWriter.log.info("Status --> " + status);
	}

	/**
	 * Success means the storage pool run leaves status "209"; any other status or any exception
	 * returns false, and processResult() then stops retrying.
	 */
	public boolean generateStoragePoolDetails() {
		LogWriter.log.info("Entering.");

		StoragePoolChildThread invGen = null;
		try {
			// Loads the shared collector configuration for the parent id before the storage pool
			// constructor needs it.
			StoragePoolChildThread.initPartial(parentID);
			invGen = new StoragePoolChildThread(appHome,headerConfig.getServerId()+"",parentID,true);
			if (!invGen.status.equals("209")) {
				return false;
			}
		} catch (Exception aoExec) {
			return false;
		}
		
		return true;
	}

	/**
	 * For each policy whose storage unit equals stUnitName, clears that name on the policy, on its
	 * matching schedules and on their matching copies. Schedules and copies of other policies are
	 * left as they are.
	 */
	private void setStUnitNameToNull(Vector policies) {
		int aiPoliciesSize = policies.size();
		BackupPolicy aoPolicy = null;
		for (int aiJo = 0; aiJo < aiPoliciesSize; aiJo++) {//loop of policy
			aoPolicy = (BackupPolicy) policies.elementAt(aiJo);
			if(aoPolicy.getStorageUnitName() != null && 
					aoPolicy.getStorageUnitName().equals(stUnitName)) {
				aoPolicy.setStorageUnitName(null);
				
				Vector aoSchds = aoPolicy.getSchedules();
				BackupSchedule aoSchd = null;
				ScheduleMultipleCopy schdCopy = null;
				int aiNumOfCopies = 0;
				int aiSize = aoSchds.size();
				for(int aiNo = 0; aiNo < aiSize; aiNo++) {//loop of schedule
					aoSchd = (BackupSchedule) aoSchds.elementAt(aiNo);
					if(aoSchd.getStorageUnitName() != null && 
							aoSchd.getStorageUnitName().equals(stUnitName)) {
						aoSchd.setStorageUnitName(null);
					}
					
					aiNumOfCopies = aoSchd.getCopies().size();
					for (int aiKo = 0; aiKo < aiNumOfCopies; aiKo++) {//loop of copies
						schdCopy = (ScheduleMultipleCopy) aoSchd.getCopies().elementAt(aiKo);
						if(schdCopy.getStorageUnit() != null && 
								schdCopy.getStorageUnit().equals(stUnitName)) {
							schdCopy.setStorageUnit(null);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a poster aimed at the configured URL plus "/servlet/datareceiver", so CollectorConf
	 * must be loaded first.
	 */
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn,
			String asDataType, boolean isObject,
			String asId) throws Exception{
		DataPosterPlugin post = new DataPosterPlugin(
				CollectorConf.props.getURL() + "/servlet/datareceiver", 
				asPostId, 
				asCompressionOn,
				asDataType,
				isObject,
				asId,
				magicKey);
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
	/**
	 * Runs run() on a new thread, unlike the run-once constructor, which runs it inline.
	 */
	public void startProcess() throws Exception {
		LogWriter.log.debug(ID + " Starting Process!!!");
		start();
	}
	/**
	 * Only sets the flag; the thread ends once the current pass or its next 2 ms sleep check sees
	 * it.
	 */
	public void stopProcess() throws Exception {
		LogWriter.log.debug(ID + " Stopping Process!!!");
		stopThread = true;
	}
	public void monitorProcess() throws Exception {
		return;
	}

	/**
	 * Reports alive until a stop is requested, even while sleeping between passes.
	 */
	public boolean isProcessAlive() {
		return !stopThread;
	}
	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}
	public void setProcessLastActivityTime(long alLastActivityTime) {
		processLastActivityTime = alLastActivityTime;
	}
	public Object getConfig() {
		return config;
	}
	public void setConfig(Object config) {
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) config;
	}
	public Object getHeaderConfig() {
		return headerConfig;
	}
	public void setHeaderConfig(Object config) {
		this.headerConfig = (MetaDataCollectorHeaderType) config;
	}

	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}
	public void setThreadLastActivityTime(long alLastActivityTime) {
		threadLastActivityTime = alLastActivityTime;
	}
	/**
	 * Allowed silence in minutes: the schedule period plus the configured threshold, for example
	 * 15 + 5 = 20.
	 */
	public int getInActivityTime() {
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + CollectorConf.inActivityThreshold;
	}
	public Object getGenericObject() {
		return backupSystemHandle;
	}
	public void setGenericObject(Object genericObject) {
		backupSystemHandle = (Driver) genericObject;
	}

	private static void initLogWriter() throws Exception {
		LogWriter.init(appHome + separator + "mbs" + 
				separator + "conf" + separator + "metadatalogger.xml");
	}
	
	/**
	 * CollectorConf must be loaded before mainProps is chosen and before the mail host is read
	 * from it.
	 */
	private static void initSystemConfig(String id) throws Exception {
		CollectorConf.loadProperties(appHome + separator + "mbs" + 
				separator + "conf" + separator + "collectorconfig.xml");
		getMainProps(id);
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}

	private static void getMainProps(String id) {
		if(id != null) {
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
		}
	}

	/**
	 * Loads the collector file but keeps an already chosen mainProps, so a caller inside a running
	 * collector keeps its own selection.
	 */
	public static void initPartial(String id) throws Exception {
		CollectorConf.loadProperties(appHome + separator + "mbs" + 
				separator + "conf" + separator + "collectorconfig.xml");
		if(mainProps == null ) {
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
		}
	}

	/**
	 * setAppHome() must run first because every config path is built from appHome; the log writer
	 * is set up last.
	 */
	public static void init(String id) throws Exception{
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		//Set Basic Parameters for the Collector
		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}
	
	private static void setAppHome() {
		Properties aoProp = null;
		aoProp = System.getProperties();
		
		// If RENVIZO_HOME is unset, appHome is null and the config paths begin with "null".
		appHome = aoProp.getProperty("RENVIZO_HOME");	
	}
	
	/**
	 * Instantiates the driver class named in the header, then gives it connection properties and
	 * the group id before init(), so both are set when the driver starts.
	 */
	private void initDriver() throws Exception {
		// The Backup System Handle should be for the particular service
		backupSystemHandle = (Driver) Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().
				getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());
		backupSystemHandle.init();
	}
	
	//Set the Properties Object for the backupSystemHandle
	public Properties initBackupSystemConfig() throws Exception{
		LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getBackupProdConnection().
				getBackupProdDriver());

		Properties aoProp = new Properties();
		if(props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
			aoProp.setProperty("BACKUP_SW_HOME",props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}
		aoProp.setProperty("VENDOR_ID",props.getMetaDataCollectorHeader().getVendorId() + "");
		if(props.getMetaDataCollectorHeader().getExcludeServers() != null) {
			aoProp.setProperty("EXCLUDE_SERVERS",props.getMetaDataCollectorHeader().getExcludeServers());
		}
		aoProp.setProperty("serverAddress",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getServerPort() + "");
		aoProp.setProperty("userId",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getUserId());
		aoProp.setProperty("password",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getPassword());
		
		aoProp.setProperty("maxConnections",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getMaxConnections() + "");
		aoProp.setProperty("minConnections",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getMinConnections() + "");
		aoProp.setProperty("expirationTime",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getExpirationTime() + "");
		aoProp.setProperty("connectionRetry",props.getMetaDataCollectorHeader().
				getBackupProdConnection().getConnectionRetry() + "");
		
		InetAddress addr = null;
		// Uses the canonical host name when the address resolves and falls back to the configured
		// address text on any failure.
		try {
			addr = InetAddress.getByName(props.getMetaDataCollectorHeader().
					getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER",addr.getCanonicalHostName());
		} catch ( Exception aoExec) {
			aoProp.setProperty("MANAGEMENT_SERVER",props.getMetaDataCollectorHeader().
					getBackupProdConnection().getServerAddress());
		}
		return aoProp;
	}

	/**
	 * With two arguments, args[0] is the config id and parent id and args[1] the server id;
	 * otherwise every configured collector is run in turn. Each constructor finishes its pass
	 * before the next one starts, so System.exit(0) runs after all of them.
	 */
	public static void main(String[] args) {
		try {
			try{
				// A lookup failure leaves localhost null, which is only logged.
				localhost = InetAddress.getLocalHost();
			} catch(Exception aoExec) {
			}
			if(args.length == 2) {
				init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);
				new PolicyChildThread(appHome, args[1], args[0], false);
			} else {
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);

				List collectors = null;
				if(CollectorConf.props.getMetaDataCollectors() != null) {
					if(CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
						collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
						int aiSize = collectors.size();
						MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;
						for (int aiNo = 0; aiNo < aiSize; aiNo++) {
							mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);
							new PolicyChildThread(appHome,mainProps.getCollectorHeader().getServerId()+ "",  mainProps.getCollectorHeader().getID(), false);
							
						}
					}
				}
			}
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
		System.exit(0);
	}
}
