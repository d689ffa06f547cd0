package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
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
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class StoragePoolChildThread extends Thread implements ProcessMonitorListener {
	
	private static InetAddress localhost = null;
	public static final String separator = File.separator;
	public static final String mailSource = "StoragePool";
	private static final String magicKey = "MAGIC_KEY_PLACEHOLDER";

	public static String appHome = null;
	private String ID = null;
	private String parentID = null;
	private long processLastActivityTime = 0;
	private long threadLastActivityTime = 0;
	private ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	private boolean stopThread = false;
	private int dbErrorCnt = 0;
	private int errorCnt = 0;
	private Vector aoItems = null;
	public String returnString = null;
	public String status = null;
	private Driver backupSystemHandle = null;
	private Long masterServerId = null;
	
	/**
	 * The Configuration object for this Schedule Agent
	 * */
	public static MetaDataCollectorType mainProps = null;
	/**
	 * The Configuration object for this Child Schedule Agent
	 * */
	public static MetaDataCollectorChildType props = null;
	
	private boolean runOnce = false;
	
	/**
	 * Used for a one-shot run: it finds its own configuration, builds the driver and calls run()
	 * on the calling thread, so it returns only after one full cycle.
	 */
	public StoragePoolChildThread(String asAppHome, String asID, String asParentID, boolean ignoreIsActive) throws Exception {
		runOnce = true;
		
		ChildThreadType metaDataCollector = null;
		/**
		 * The Configuration object for this Child Schedule Agent
		 * */
		MetaDataCollectorChildType metaDataCollectorType = null;
		/**
		 * The List of available Configuration objects for Child Schedule Agents
		 * */
		List childCollectors = mainProps.getMetaDataCollectorChild();
		
		int aiChildSize = childCollectors.size();
		boolean found = false;
		
		for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
			metaDataCollectorType = (MetaDataCollectorChildType) childCollectors.get(aiJ);
			// props keeps the last header examined, which is the matched one once the loop breaks;
			// initDriver() and initBackupSystemConfig() read props, so they depend on this.
			props = metaDataCollectorType;
			
			if ((metaDataCollectorType.getMetaDataCollectorHeader().getServerId() + "").equals(asID) && metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
				List childEvents = metaDataCollectorType.getChildThread();
				int childSize = childEvents.size();
				
				for (int aiK = 0; aiK < childSize; aiK++) {
					metaDataCollector = (ChildThreadType) childEvents.get(aiK);
					LogWriter.log.debug("The Task is --> " + metaDataCollector.getTask());
					
					if (ignoreIsActive) {
						if (metaDataCollector.getTask().indexOf("StoragePoolChildThread") != -1 && metaDataCollector.getActive() == 1) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					} else {
						if (metaDataCollector.getTask().indexOf("StoragePoolChildThread") != -1) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					}
				}
			}
			
			if (found) {
				break;
			}	
		}
		
		if (!found) {
			LogWriter.log.warn("Did not find configration settings for ID: " + asID + ", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			// Returning here leaves config and the driver unset and the object never runs.
			return;
		}
		
		LogWriter.log.warn("Found configration settings for ID: " + asID);
		appHome = asAppHome;
		ID = asID;
		parentID = asParentID;
		masterServerId = new Long(headerConfig.getServerId());
		processLastActivityTime = -1;
		
		initDriver();
		this.run();
	}
	
	/**
	 * Used by the watchdog: runOnce stays false, so run() repeats on the schedule until
	 * stopProcess() is called.
	 */
	public StoragePoolChildThread(String asAppHome, String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		appHome = asAppHome;
		ID = asID;
		parentID = asParentID;
		config = (ChildThreadType) aoConfig;
		headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;
		backupSystemHandle = (Driver) aoBackupSystemHandle;
		
		masterServerId = new Long(headerConfig.getServerId());
	}
	
	public void run() {
		LogWriter.log.info(ID + " Entering.");
		Stopwatch stopWatch = new Stopwatch();
		
		while (!stopThread) {
			threadLastActivityTime = System.currentTimeMillis();
			
			try {
				// Counters are reset per cycle, so retry limits apply to one cycle, not to the
				// thread's lifetime.
				dbErrorCnt = 0;
				errorCnt = 0;
				process();
				
				if (aoItems != null) {
					aoItems.removeAllElements();
				}
				
				aoItems = null;
			} catch (Exception aoExec) {
				LogWriter.log.error("Problem with Storage Pool Generation!!!", aoExec);
			}
			
			returnString = null;
			LogWriter.log.info(ID + " Going to Sleep now!!! " + config.getSchedule());
			stopWatch.reset();
			
			// Setting stopThread before the wait makes a one-shot run skip the schedule wait and
			// leave the outer loop.
			if (runOnce) {
				stopThread = true;
			}
			
			// The schedule is in minutes; 60L keeps the product long, e.g. 30 minutes gives
			// 1,800,000 ms. Polling every 2 ms lets stopProcess() end the wait almost at once.
			while (!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) * 60L * 1000L) && !stopThread) {
				try {
					Thread.sleep(2);
				} catch (Exception aoExec) {
					// do nothing
				}
			}
		}
		
		LogWriter.log.info(ID + " Old Thread Stopped!!!");
	}
	
	/**
	 * Generates and persists the given details using DataPoster Plug-in to the given media server.
	 * 
	 * @throws Exception
	 * */
	private void process() throws Exception {
		LogWriter.log.info(ID + " Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		// status starts empty each cycle, so a failure before any reply is read is treated as a
		// plain error.
		status = "";
		Exception aoExec = null;
		
		// Retries until processResult() reports a final outcome or the thread is stopped. Only
		// ConnectException and IOException are retried; any other exception ends this cycle in
		// run().
		while (!stopThread) {
			caughtException = false;
			
			try {
				generateStoragePoolDetails();
			} catch (ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while Storage Pool Details Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			} catch (IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while Storage Pool Details Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			
			if (processResult(caughtException, aoExec)) {
				break;
			}			
		}
		
		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}
	
	public void generateStoragePoolDetails() throws Exception {
		// The pools are fetched only when the list is null, so a retry in the same cycle reuses
		// the same Vector instead of querying the driver again.
		if (aoItems == null) {
			aoItems = backupSystemHandle.getStoragePools();	
		}
		
		for (int aiNo = 0; aiNo < aoItems.size(); aiNo++) {
			LogWriter.log.debug((StoragePool) aoItems.get(aiNo));
		}
		
		postStoragePoolDetails(aoItems);
	}
	
	/**
	 * POSTs the given Storage Pool Details to the Servelet.
	 * 
	 * @throws Exception
	 * @param aoStoragePoolDetails Vector
	 */
	private void postStoragePoolDetails(Vector aoStoragePoolDetails) throws Exception {
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;

		post = getDataPoster("StoragePool", true, "29", true, headerConfig.getGroupId() + "");
		
		LogWriter.log.info("Going to POST Storage Pool Details.");
		// The server id is written before the pool list; the receiving side reads them in that
		// order.
		post.write((Object) masterServerId.toString());
		post.write(aoStoragePoolDetails);
		post.finishWrite();
		LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
		
		processReturnString(post.read());
		
		post.close();
		post = null;
		
		if (aoStoragePoolDetails != null && (status == null || status.equals("209"))) {
			aoStoragePoolDetails.removeAllElements();
		}
		
		aoStoragePoolDetails = null;
		LogWriter.log.info("Exit.");
	}
	
	/**
	 * Process the result of the POST. Based on the result either returns or proceeds further.
	 * It returns true, if the status string indicates the Inventory details is invalid or job has
	 * to be aborted for some other reason (like DB issue).
	 * 
	 * @param caughtException
	 * @param aoCaughtExec
	 * @throws Exception
	 * @return boolean 
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception {
		LogWriter.log.info("Entering.");

		// A null status or "209" with no exception means the post succeeded and processing is
		// done.
		if (!caughtException && (status == null || status.equals("209"))) {
			LogWriter.log.info("Done with StoragePool Details!!! " + status);
			return true;
		}
		
		caughtException = false;
		
		// "110" means the server rejected a tape drive; inventory is regenerated and the post is
		// retried at once without sleeping. If regeneration fails, processing stops.
		if (status.equals("110")) {
			LogWriter.log.warn("Caught an INVALID_TAPE_DRIVE while inserting Storage Pool Details. Will try to generate Inventory Details.");
			
			if (!generateInventoryDetails()) {
				return true;
			}
		}
		
		if (status.equals("999")) {
			dbErrorCnt++;	
		}
		
		// Gives up after more than the allowed number of database errors, e.g. a limit of 3 stops
		// on the 4th "999" reply.
		if (dbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {
			LogWriter.log.warn("Database issue while persisting Storage Pool Details data. Will notify Sustainment!!!");
			EventMailer.dbError(mailSource, returnString, "", "");
			return true;
		}
		
		// Every failed attempt, including "110" and "999", counts toward the general retry limit.
		errorCnt++;
		
		if (errorCnt > config.getErrorHandling().getErrorRetry()) {
			LogWriter.log.warn("Unable to persist Storage Pool Details data. Will notify Sustainment!!!");
			EventMailer.error(mailSource, returnString, "", "", aoCaughtExec);
			return true;
		}
		
		if (!status.equals("110")) {
			LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);

			try {
				// The wait time is configured in minutes, e.g. 5 gives 300,000 ms.
				Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);	
			} catch (Exception aoExec) {
				// do nothing.
			}
		}
		
		return false;
	}
	
	/**
	 * Process the return string from the servlet and populates the status field.
	 * 
	 * @param asReturnString The return message from the servlet.
	 */
	private void processReturnString(String asReturnString) {
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);
		// Trimming happens before matching, so surrounding whitespace in the reply does not
		// matter.
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		
		// Markers are checked in order, so a success marker wins over an error marker in the same
		// reply. A reply with none of them leaves status unchanged.
		if (asReturnString.indexOf("SUCCESS_PERSISTING_STORAGEPOOLDETAILS") != -1) {
			status = "209";
			return;
		} else if (asReturnString.indexOf("INVALID_TAPE_DRIVE") != -1) {
			status = "110";
			return;	
		} else if (asReturnString.indexOf("SQLException") != -1) {
			status = "999";	
			return;
		}
	}
	
	/**
	 * Generates the inventory details from the master (if invalid_tape_type has happened in child
	 * backup servers).
	 * 
	 * @return boolean true if Inventory Details are successfully generated. The processing can
	 * continue with this status. False otherwise.
	 */
	private boolean generateInventoryDetails() {
		InventoryDetailsChildThread invGen = null;
		
		try {
			InventoryDetailsChildThread.initPartial(parentID);
			
			// This constructor runs the inventory collection synchronously; only status "112"
			// counts as success, and any exception is treated as failure.
			invGen = new InventoryDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID, true);
			
			if (!invGen.status.equals("112")) {
				return false;
			} else {
				return true;	
			}
		} catch (Exception aoExec) {
			return false;	
		}
	}
	
	/**
	 * Initializes a DataPoster Plug-in object for the DataPoster utility. Also sets
	 * the input transmission parameters and returns this object.
	 * 
	 * @param asPostId Either Inventory Details/Backup Job Details
	 * @param asCompressionOn Whether data should be compressed before transmission
	 * @param asDataType The type of data that the Servlet can expect
	 * @param isObject true, if data is an object, false if String
	 * @param asId Unique ID that Servlet can use to store the File.
	 * @throws Exception
	 * @return DataPosterPlugin 
	 */
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId) throws Exception {
		// Replies are read from the datareceiver servlet under the configured collector URL.
		DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/datareceiver", asPostId, asCompressionOn, asDataType, isObject, asId, magicKey);
		return post;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getID()
	 */
	public String getID() {
		return ID;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setID(java.lang.String)
	 */
	public void setID(String asID) {
		ID = asID;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getSuperParentID()
	 */	
	public String getSuperParentID() {
		return parentID;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setSuperParentID(java.lang.String)
	 */
	public void setSuperParentID(String ID) {
		parentID = ID;	
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#startProcess()
	 */
	public void startProcess() throws Exception {
		LogWriter.log.debug(ID + " Starting Process!!!");
		start();
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#stopProcess()
	 */
	public void stopProcess() throws Exception {
		LogWriter.log.debug(ID + " Stopping Process!!!");
		stopThread = true;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#monitorProcess()
	 */
	public void monitorProcess() throws Exception {
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#isProcessAlive()
	 */
	public boolean isProcessAlive() {
		// Reports alive until stopProcess() is called or a one-shot run finishes.
		if (!stopThread) {
			return true;
		} else {
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getProcessLastActivityTime()
	 */
	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setProcessLastActivityTime(long)
	 */
	public void setProcessLastActivityTime(long alLastActivityTime) {
		this.processLastActivityTime = alLastActivityTime;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getConfig()
	 */
	public Object getConfig() {
		return config;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setConfig(java.lang.Object)
	 */
	public void setConfig(Object config) {
		this.config = (ChildThreadType) config;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getHeaderConfig()
	 */
	public Object getHeaderConfig() {
		return headerConfig;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setHeaderConfig(java.lang.Object)
	 */
	public void setHeaderConfig(Object config) {
		this.headerConfig = (MetaDataCollectorHeaderType) config;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getThreadLastActivityTime()
	 */
	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setThreadLastActivityTime(long)
	 */
	public void setThreadLastActivityTime(long alLastActivityTime) {
		this.threadLastActivityTime = alLastActivityTime;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getInActivityTime()
	 */
	public int getInActivityTime() {
		// The allowed inactivity is one schedule interval in minutes plus the configured
		// threshold, e.g. 60 + 10 = 70.
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + CollectorConf.inActivityThreshold;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#getGenericObject()
	 */
	public Object getGenericObject() {
		return backupSystemHandle;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.mbs.watchdog.ProcessMonitorListener#setGenericObject(java.lang.Object)
	 */
	public void setGenericObject(Object genericObject) {
		this.backupSystemHandle = (Driver) genericObject;
	}
	
	/**
	 * Initializes the LogWriter by reading the logger file and sets it up
	 * accordingly for later use as logfile setting.
	 */
	private static void initLogWriter() throws Exception {
		LogWriter.init(appHome + separator +"mbs" + separator + "conf" + separator + "metadatalogger.xml");
	}
	
	/**
	 * Initializes the system configuration and SMTP Host
	 */
	private static void initSystemConfig(String id) throws Exception {		
		// The collector configuration must be loaded before getMainProps() and before the SMTP
		// host is read from it.
		CollectorConf.loadProperties(appHome + separator +"mbs" + separator + "conf" + separator + "collectorconfig.xml");
		getMainProps(id);
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}
	
	/**
	 * Initializes the main properties object. Needs the system properties to 
	 * be initialized beforehand.
	 * 
	 * @param id ID of the parent header for whom the details has to be 
	 * generated.
	 * @see CollectorConf
	 */
	private static void getMainProps(String id) {
		// With a null id, mainProps is left as it is and main() assigns it per collector.
		if (id != null) {
			mainProps = (MetaDataCollectorType) CollectorConf.getConfig(id);
		}
	}
	
	/**
	 * Initializes only the required items for the initialization (like appHome, 
	 * collector props, etc).
	 */
	public static void initPartial(String id) throws Exception {
		// appHome is read from the system properties only when not already set.
		if (appHome == null) {
			setAppHome();	
		}
		
		CollectorConf.loadProperties(appHome + separator +"mbs" + separator + "conf" + separator + "collectorconfig.xml");
		
		// mainProps is loaded only once; later calls keep the first configuration even for another
		// id.
		if (mainProps == null) {
			mainProps = (MetaDataCollectorType) CollectorConf.getConfig(id);
		}
	}
	
	/**
	 * Initializes the app home, the system configuration and the LogWriter.
	 */
	public static void init(String id) throws Exception {
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		// appHome must be set first because both the configuration and logger paths are built from
		// it.
		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}
	
	/**
	 * Gets the HOME directory from the VM properties (JAVA_OPTS).
	 */
	private static void setAppHome() {
		Properties aoProp = null;
		aoProp = System.getProperties();		
		// If the property is not set, appHome is null and the configuration paths start with
		// "null".
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	/**
	 *Driver object and its initialization
	 *
	 */
	private void initDriver() throws Exception {
		// The driver class is named in the configuration and needs a public no-argument
		// constructor. Its settings and group id are set before init() is called.
		backupSystemHandle = (Driver) Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(this.initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());
		backupSystemHandle.init();
	}
	
	/**
	 *Driver configuration object 
	 *
	 */
	public Properties initBackupSystemConfig() throws Exception {
		LogWriter.log.debug("The SystemConf--> "+props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());
		Properties aoProp = new Properties();
		
		// Optional keys are left out when null, because Properties rejects null values.
		if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
			aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}
		
		aoProp.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader().getVendorId()+"");
		
		if (props.getMetaDataCollectorHeader().getExcludeServers() != null) {
			aoProp.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
		}
		
		// These values are set unconditionally, so a null address, user id or password makes
		// setProperty throw.
		aoProp.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "");
		aoProp.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		aoProp.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()+"");
		aoProp.setProperty("minConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+"");
		aoProp.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		aoProp.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");
		
		//To get canonical host name of the master backup server, falling back to the configured address.
		try {
			// Falls back to the configured address when the name cannot be resolved.
			InetAddress addr= InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		}catch (Exception e) {
			aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}
		
		return aoProp;
	}
	
	public static void main(String[] args) {
		try {
			try {
				localhost = InetAddress.getLocalHost();	
			} catch (Exception aoExec) {
				// ignore this
			}
			
			// With two arguments, args[0] is the parent id and args[1] the server id. Otherwise
			// every configured collector is run.
			if (args.length == 2) {
				init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);
				new StoragePoolChildThread(appHome, args[1], args[0], false); 
			} else {
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);
				
				List collectors = null;
				
				if (CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					
					int aiSize = collectors.size();
					MetaDataCollectorType metaCollector = null;
					
					// Each constructor runs its collector to completion, so collectors are
					// processed one after another, and mainProps must be set before each one.
					for (int aiNo = 0; aiNo < aiSize; aiNo++) {
						mainProps = (MetaDataCollectorType) collectors.get(aiNo);
						new StoragePoolChildThread(appHome, mainProps.getCollectorHeader().getServerId()+"", mainProps.getCollectorHeader().getID(), false);
					}
				}
			}
		} catch (Throwable aoExec) {
			aoExec.printStackTrace();
		}
		
		// Exits with status 0 even after a failure, which is only printed.
		System.exit(0);
	}
}
