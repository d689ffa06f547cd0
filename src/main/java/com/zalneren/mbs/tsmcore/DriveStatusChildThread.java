/*
 * Collects tape drive status records from a backup system driver and posts them to the data
 * receiver servlet, repeating on the configured schedule. Each cycle first asks the receiver for
 * the last polled mount and dismount times, fetches statuses since then through the Driver, posts
 * them, and maps the text reply to a status code. When the reply reports an invalid tape drive or
 * unknown tape media, the cycle builds inventory or tape details through sibling collector
 * classes. Static init must set appHome, load the collector configuration and pick mainProps
 * before the standalone constructor runs. The other constructor takes prepared objects and runs as
 * a thread from startProcess until stopProcess.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.Driver;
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
import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * The DriveStatusChildThread class, collects tape drive status
 * information and pumps it to the data receiver.
 */

public class DriveStatusChildThread extends Thread implements ProcessMonitorListener {

	/**
	 * Filled in by main only so it can be logged; a failed lookup leaves it null.
	 */
	private static InetAddress localhost = null;
	public static final String separator = File.separator;
	/**
	 * Post id sent with every drive status upload to the receiver.
	 */
	public static final String source = "TapeStatus";
	private static final String magicKey = "MAGIC_KEY_PLACEHOLDER";

	/**
	 * Static and shared by every instance; init and initPartial read it from the RENVIZO_HOME
	 * system property, and the constructors overwrite it.
	 */
	public static String appHome = null;
	private String ID = null;
	private String parentID = null;
	private long processLastActivityTime = 0L;
	private long threadLastActivityTime = 0L;
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	/**
	 * Set by stopProcess or by a run-once pass; both the outer loop in run and the retry loop in
	 * process test it.
	 */
	private boolean stopThread = false;
	private int dbErrorCnt = 0;
	private int errorCnt = 0;
	/**
	 * Statuses cached between generateDriveStatusDetails calls; run sets it back to null after
	 * each cycle so the next cycle fetches afresh.
	 */
	private Vector aoItems = null;
	/**
	 * Trimmed text of the last receiver reply, kept so errors can be logged with it.
	 */
	public String returnString = null;
	/**
	 * Outcome code from processReturnString: 113, 110, 212 or 999 for the recognised markers, null
	 * for any other reply.
	 */
	public String status  = null;
	
	private Driver backupSystemHandle = null;
	
	private Long masterServerId  = null;
	/**
	 * Lower bounds passed to getTapeStatuses, filled by getLastPolledTime before each fetch.
	 */
	private Timestamp startProcessingMountTime = null;
	private Timestamp startProcessingDismountTime = null;
	
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	/**
	 * Static and shared; the standalone constructor leaves it pointing at the matched collector,
	 * and initDriver and initBackupSystemConfig read it.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;
	/**
	 * When true, run makes a single pass and returns without waiting for the schedule.
	 */
	private boolean runOnce = false;
	
	/**
	 * Standalone, blocking path: finds the active collector whose server id equals asID, then a
	 * child whose task contains DriveStatusChildThread, and runs one cycle on the calling thread.
	 * ignoreIsActive skips only the child's active check; the collector header must still be
	 * active. If nothing matches, it logs and returns without setting fields, so the object stays
	 * unusable. mainProps must already be set by init or initPartial, or the first call throws
	 * NullPointerException.
	 */
	public DriveStatusChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception {
		runOnce = true;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
		List childCollectors = mainProps.getMetaDataCollectorChild();
		int aiChildSize = childCollectors.size();
		boolean found = false;
		for(int aiJ=0; aiJ<aiChildSize; aiJ++){
			metaDataCollectorType =(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)
									childCollectors.get(aiJ);
			// Assigned on every pass, so after a break props is the matched collector that
			// initDriver needs.
			props = metaDataCollectorType;
			if((metaDataCollectorType.getMetaDataCollectorHeader().getServerId()+"").equals(asID) && 
						metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
				List childEvents = metaDataCollectorType.getChildThread();
				int childSize  = childEvents.size();
				for(int aiK=0; aiK<childSize; aiK++){
					metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)childEvents.get(aiK);
					if(ignoreIsActive){
						if(metaDataCollector.getTask().indexOf("DriveStatusChildThread")!=-1){
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					}
					else{
						if(metaDataCollector.getTask().indexOf("DriveStatusChildThread")!=-1 &&
								metaDataCollector.getActive() == 1){
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					}
				}
			}
			// Ends the outer search once the inner loop has matched.
			if(found)
				break;
		}
		if(!found) { 
			LogWriter.log.warn("Did not find configration settings for ID: " +
							  		asID + ", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			return;
		}
		LogWriter.log.warn("Found configration settings for ID: " + asID);
		appHome = asAppHome;
		ID = asID;
		parentID = asParentId;
		// The header's server id is sent with each post and the start-time request.
		masterServerId = new Long(headerConfig.getServerId());
		processLastActivityTime = -1;
		// The driver must exist before run, since generateDriveStatusDetails calls it.
		initDriver();
		// Runs directly instead of start(), so the constructor returns only after the cycle ends.
		run();
	}
	
	
	/**
	 * Thread-managed path: the caller supplies the child config, header config and an initialised
	 * Driver, then calls startProcess. runOnce stays false, so run loops until stopProcess.
	 */
	public DriveStatusChildThread(String asAppHome, String asID, String asParentID, Object aoConfig, 
									Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		appHome = asAppHome;
		ID = asID;
		parentID = asParentID;
		config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)aoConfig;
		headerConfig = (MetaDataCollectorHeaderType)aoHeaderConfig;
		backupSystemHandle = (Driver) aoBackupSystemHandle;
		masterServerId = new Long(headerConfig.getServerId());
	}

	/**
	 * Main loop: one process cycle, then a wait of the schedule length. A schedule of 15 minutes
	 * gives 15*60*1000 = 900000 ms. The wait polls every 2 ms so stopProcess ends it quickly.
	 * Errors in a cycle are logged and the loop continues.
	 */
	public void run() {
		LogWriter.log.info(ID + " Entering.");
		Stopwatch stopWatch = new Stopwatch();
		
		while(!stopThread) {
			// Read by a watchdog through getThreadLastActivityTime to judge whether the thread is
			// still moving.
			threadLastActivityTime = System.currentTimeMillis();
			try {	
				dbErrorCnt = 0;
				errorCnt = 0;
				process();
				if(aoItems != null )
					aoItems.removeAllElements();
				aoItems = null;
			}
			catch(Exception aoExec) {
				LogWriter.log.error("Problem with Drive Status Generation!!!", aoExec);
			}
			returnString = null;
			LogWriter.log.info(ID + " Going to Sleep now!!! " + config.getSchedule());
			stopWatch.reset();
			// Set before the wait so a run-once pass skips the sleep and leaves the loop at once.
			if(runOnce) {
				stopThread = true;
			}
			while(!stopWatch.hasTimedout(
					ScheduleEvaluator.getTimeInMinutes(config.getSchedule())*60L*1000L)&&
					!stopThread) {
				try {
					sleep(2);
				}catch(Exception aoExec){}
			}
		}
		LogWriter.log.info(ID + " Old Thread Stopped!!!");
	}
	
	
	/**
	 * Makes a generation attempt, folding ConnectException and IOException into processResult.
	 * processResult returns true on every path, so the loop ends after one pass unless stopThread
	 * is already set. Other exceptions pass up to run.
	 */
	private void process() throws Exception {
		LogWriter.log.info(ID + " Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		status = "";
		Exception aoExec = null;
		while(!stopThread) {
			caughtException = false;
			try {
				generateDriveStatusDetails();
			}
			catch(ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while DriveStatus Details Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			}
			catch(IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while DriveStatus Details Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			if(processResult(caughtException, aoExec)) {
				break;
			}
		}
		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}
	
	
	/**
	 * Returns true when posting went through: no exception and a null or 113 status. For 110 it
	 * runs inventory generation, and for 212 tape detail generation, returning at once if that
	 * fails. Otherwise it logs the failure with the reply text.
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception {
		if(!caughtException && 
			(status == null || status.equals("113"))) {
			LogWriter.log.info("Done DriveStatusGeneration! " + status);
			return true;
		}
		caughtException = false;
		if("110".equals(status)) {
			LogWriter.log.warn("Caught an INVALID_TAPE_DRIVE while inserting Drive Status. " +
								"Will try to generate Drive Inventory Details.");
			if(!generateInventoryDetails())
				return true;
		}
		if("212".equals(status)) {
			LogWriter.log.warn("Caught an UNKNOWN_TAPE_MEDIA_EXCEPTION while inserting Drive Status. " +
								"Will try to generate Tape Details.");
			if(!generateTapeDetails())
				return true;
		}
		LogWriter.log.error("Unable to persist DriveStatus Data!!!");
		LogWriter.log.error("Return String if any --> " + returnString);
		if(caughtException) 
			LogWriter.log.error("Exceptions if any.", aoCaughtExec);
		caughtException = false;
		return true;
	}
	
	
	/**
	 * Builds inventory details through InventoryDetailsChildThread, with its active flag ignored,
	 * and counts status 112 as success. A null status makes equals throw NullPointerException,
	 * which the catch turns into false.
	 */
	private boolean generateInventoryDetails() {
		InventoryDetailsChildThread invGen = null;
		try {
			InventoryDetailsChildThread.initPartial(parentID);
			invGen = new InventoryDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID, true);
			if(!invGen.status.equals("112"))
				return false;
			else 
				return true;
		}
		catch(Exception aoExec) {
			return false;
		}
	}
	
	
	/**
	 * Same pattern as generateInventoryDetails, with TapeDetailsChildThread; success is status
	 * 111.
	 */
	private boolean generateTapeDetails() {
		TapeDetailsChildThread tapeGen = null;
		try {
			TapeDetailsChildThread.initPartial(parentID);
			tapeGen = new TapeDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID, true);
			if(!tapeGen.status.equals("111"))
				return false;
			else 
				return true;
		}
		catch(Exception aoExec) {
			return false;
		}
	}
	
	
	/**
	 * Fetches only when nothing is cached, so a repeat call in the same cycle reposts the same
	 * Vector object instead of querying the driver again.
	 */
	public void generateDriveStatusDetails() throws Exception {
		if(aoItems == null) {
			// Must come first: it sets the mount and dismount bounds that getTapeStatuses uses.
			getLastPolledTime();
			aoItems = backupSystemHandle.getTapeStatuses(startProcessingMountTime, startProcessingDismountTime);
		}
		postDriveStatusDetails(aoItems);
	}
	
	
	/**
	 * Posts the server id and then the status vector as data type 18 under the TapeStatus post id,
	 * with compression and object mode on. The reply is read only after finishWrite, and it sets
	 * status and returnString. The vector is emptied afterwards, and since it is the cached
	 * aoItems, aoItems stays empty until run resets it.
	 */
	private void postDriveStatusDetails(Vector aoDriveStatus) throws Exception {
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		post = getDataPoster(source, true, "18", 
							true, headerConfig.getGroupId() + "");
		LogWriter.log.info("Going to POST DriveStatus Details.");
		post.write((Object) masterServerId.toString());
		post.write(aoDriveStatus);
		post.finishWrite();
		LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
		processReturnString(post.read());
		post.close();
		post = null;
		if(aoDriveStatus != null)
			aoDriveStatus.removeAllElements();
		aoDriveStatus = null;
		LogWriter.log.info("Exit.");
	}
	
	
	/**
	 * Checks the markers in a fixed order, so a reply containing both success and SQLException
	 * text gets 113. Marker checks use the untrimmed text, while returnString keeps the trimmed
	 * copy. A null reply throws NullPointerException on trim.
	 */
	private void processReturnString(String asReturnString) {
		LogWriter.log.warn(asReturnString);
		returnString = asReturnString.trim();
		if(asReturnString.indexOf("SUCCESS_PERSISTING_TAPESTATUS") != -1)
			status = "113";
		else if(asReturnString.indexOf("INVALID_TAPE_DRIVE") != -1)
			status = "110";
		else if(asReturnString.indexOf("UNKNOWN_TAPE_MEDIA_EXCEPTION") != -1)
			status = "212";
		else if(asReturnString.indexOf("SQLException") != -1)
			status = "999";
		else
			status = null;
	}
	
	
	/**
	 * Every poster targets the configured receiver URL plus /servlet/datareceiver and carries the
	 * class key.
	 */
	private com.zalneren.mbs.transfer.DataPosterPlugin getDataPoster(String asPostId, 
										boolean asCompressionOn, 
										String asDataType, 
										boolean isObject,
										String asId)
										throws Exception {
		com.zalneren.mbs.transfer.DataPosterPlugin post = 
							new com.zalneren.mbs.transfer.DataPosterPlugin(
							CollectorConf.props.getURL()+"/servlet/datareceiver", 
							asPostId, 
							asCompressionOn, 
							asDataType,
							isObject,
							asId,
							magicKey);

		return post;
	}

	
	/**
	 * Asks the receiver, as data type 26 with the command 3 and the server id, for the last
	 * processed times. A reply of the form mount|dismount splits at the first pipe: the text
	 * before it becomes the mount time and the text after it the dismount time. Both parts must be
	 * in Timestamp.valueOf format, or it throws IllegalArgumentException.
	 */
	private void getLastPolledTime() throws Exception {
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		post =  getDataPoster(masterServerId + "|" + "starttime", 
							  true, 
							  "26", 
							  true,
							  headerConfig.getGroupId() + "");
		LogWriter.log.debug("Going to get starttime.");
		post.write((Object) "3");
		post.write(masterServerId);				
		post.finishWrite();
		LogWriter.log.debug("Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");
		processReturnString(post.read().trim());
		post.close();
		post = null;
		
		LogWriter.log.debug("Got the data --> " + returnString);
		
		// A recognised marker or the fixed marker date in the reply means no usable times, so both
		// bounds fall back to 24 hours ago (86400000 ms = 24*60*60*1000).
		if(status == null && 
				returnString.indexOf("1990-08-01") == -1) {
			startProcessingMountTime = Timestamp.valueOf(returnString.substring(0, returnString.indexOf("|")));
			startProcessingDismountTime = Timestamp.valueOf(returnString.substring(returnString.indexOf("|")+1));
		}
		else {
			startProcessingMountTime = new Timestamp(System.currentTimeMillis() - 86400000);
			startProcessingDismountTime = new Timestamp(System.currentTimeMillis() - 86400000);
		}
	}
	
	
	public String getID() {
		return ID;
	}
	
	
	public void setID(String asID) {
		ID= asID;
	}


	public String getSuperParentID() {
		return parentID;
	}


	public void setSuperParentID(String ID) {
		parentID = ID;
	}


	/**
	 * Starts the thread for the thread-managed path; the loop then runs until stopProcess.
	 */
	public void startProcess() throws Exception {
		LogWriter.log.debug(ID + " Starting Process!!!");
		start();
	}


	/**
	 * Only sets the flag; the thread notices it between cycles, during the wait, or at process's
	 * next loop check.
	 */
	public void stopProcess() throws Exception {
		LogWriter.log.debug(ID + " Stopping Process!!!");
		stopThread = true;
	}


	public void monitorProcess() throws Exception {
	}


	/**
	 * Reports alive until stopThread is set, whether by stopProcess or by a run-once pass.
	 */
	public boolean isProcessAlive() {
		return !stopThread;
	}

	public long getProcessLastActivityTime(){
		return processLastActivityTime;
	}
	
	public void setProcessLastActivityTime(long alLastActivityTime){
		processLastActivityTime = alLastActivityTime;	
	}
	
	public Object getConfig() {
		return config;
	}
	
	public void setConfig(Object config) {
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)config;
	}
	
	public Object getHeaderConfig() {
		return headerConfig;
	}
	
	public void setHeaderConfig(Object config) {
		headerConfig = (MetaDataCollectorHeaderType) config;
	}
	
	public long getThreadLastActivityTime(){
		return threadLastActivityTime;
	}
	
	public void setThreadLastActivityTime(long alLastActivityTime){
		threadLastActivityTime = alLastActivityTime;
	}

	/**
	 * Schedule length plus the configured threshold, in minutes. A 15-minute schedule and a
	 * threshold of 5 give 20.
	 */
	public int getInActivityTime() {
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) +
				CollectorConf.inActivityThreshold;
	}
	
	public Object getGenericObject(){
		return backupSystemHandle;
	}
	
	public void setGenericObject(Object genericObject){
		backupSystemHandle = (Driver) genericObject;
	}

	private static void initLogWriter() throws Exception {
		LogWriter.init(appHome+separator+"mbs"+separator+"conf"+separator+"metadatalogger.xml");
	}

	/**
	 * Loads the collector configuration from appHome/mbs/conf and picks mainProps for id, then
	 * sets the mail host. A null id leaves mainProps unchanged.
	 */
	private static void initSystemConfig(String id) throws Exception {
		//Load the collectorconfig.xml into memory
		CollectorConf.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"collectorconfig.xml");
		getMainProps(id);

		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}
	
	private static void getMainProps(String id) {
		if(id != null) {
			//get the corresponding details, from collectorconfig.xml
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
		}
		
	}


	/**
	 * Order matters: appHome must be set before either file path is built. The log writer is set
	 * up last, so nothing in this sequence may log through LogWriter.
	 */
	public static void init(String id) throws Exception {
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}

	private static void setAppHome() {
		Properties aoProp = null;
		aoProp = System.getProperties();
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	
	private void initDriver() throws Exception {
		// Loads the driver class named in the header by reflection; it needs a public no-argument
		// constructor and must implement Driver.
		backupSystemHandle = (Driver) (Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance());
		// The connection settings and group id are set before init so the driver can connect with
		// them.
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());
		backupSystemHandle.init();	
	}
	
	
	/**
	 * Used by sibling collectors: reloads the configuration on every call but picks mainProps only
	 * when none is set yet, so an existing selection wins over id.
	 */
	public static void initPartial(String id) throws Exception {
		if(appHome == null)
			setAppHome();
		CollectorConf.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"collectorconfig.xml");
		if(mainProps == null)
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
	}
	
	
	/**
	 * Turns the static props header into the driver's Properties. Properties is a Hashtable, so a
	 * null value throws NullPointerException; that is why the two optional entries are added only
	 * when present.
	 */
	public Properties initBackupSystemConfig() throws Exception
	{
		LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

		Properties aoProp = new Properties();
		if(props.getMetaDataCollectorHeader().getBackupSoftwareHome()!= null) {
			aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}					
		aoProp.setProperty("VENDOR_ID",	props.getMetaDataCollectorHeader().getVendorId() + "");
		if(props.getMetaDataCollectorHeader().getExcludeServers() != null)
			aoProp.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
		aoProp.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()+"");
		aoProp.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		aoProp.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections() + "");
		aoProp.setProperty("minConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+ "");
		aoProp.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		aoProp.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");
		try {
			// Resolves the canonical host name of the server address; if the lookup fails, the raw
			// address is used instead.
			InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		}
		catch(Exception e) {
			aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}
		return aoProp;
	}
	
	
	/**
	 * With two arguments, args[0] selects the collector configuration and serves as parent id, and
	 * args[1] is the child server id. Otherwise every configured collector runs in turn, each one
	 * blocking until its single pass ends. The process always ends with exit code 0, even after an
	 * error.
	 */
	public static void main(String[] args) {
		try {
			try {
				localhost = InetAddress.getLocalHost();
			}
			catch(Exception aoExec){}
			if(args.length == 2) {
				init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);
				new DriveStatusChildThread(appHome, args[1], args[0], false);
			}
			else {
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);
				
				List collectors = null;
				if(CollectorConf.props.getMetaDataCollectors() != null &&
					CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int aiSize = collectors.size();
					MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;

					for(int aiNo = 0; aiNo < aiSize; aiNo++){
						// The constructor reads mainProps, so it is set before each construction.
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);
						new DriveStatusChildThread(appHome, 
								mainProps.getCollectorHeader().getServerId()+"", 
								mainProps.getCollectorHeader().getID(),
								false);
					}
				}
			}
		}
		catch(Throwable aoExec) {
			aoExec.printStackTrace();
		}
		System.exit(0);
	}
}
