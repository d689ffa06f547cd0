package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Client Nodes Child Thread 
 * This extends from Thread 
 * It also implements ProcessMonitorListener, as this thread has to be monitored.
 * This class has configurable options in collectorconfig.xml file.
 */

public class ClientNodesChildThread extends Thread implements ProcessMonitorListener{
	private static InetAddress localhost = null;
	public static final String		separator = File.separator;
	public static final  String	mailSource	= "ClientNodes";
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";
	public static String appHome = null;			// Application home directory	

	private String ID = null;						//This will be ID for MetaDataCollector/Parent, and for child it will be ID of the child
	private String parentID = null;					//This will be ID for Parent, For parent it will be same. But, for child it will be id of the parent
	private long processLastActivityTime = 0L;		//ProcessLastActivityTime
	private long threadLastActivityTime = 0L;		//ThreadLastActivityTime. For monitoring this thread
	private ChildThreadType	config = null;			//Child Thread Configuration Object
	private MetaDataCollectorHeaderType headerConfig = null;	//MetaDataCollector Header Configuration Object
	private boolean stopThread = false;		//To stop this thread
	
	private int dbErrorCnt = 0;				//To count DB Errors
	private int errorCnt = 0;				//To count Othre Errors

	private ArrayList aoItems = null;


	public String returnString = null;			// To store return string from servlet.
	public String status = null;	//Return status code 999 - DB Issue

	private Driver backupSystemHandle = null;	//Generic Object, backup product specific implementation
	private Long masterServerId = null;

	public static MetaDataCollectorType mainProps = null;				//Main Properties file, collectorconfig.xml
	public static MetaDataCollectorChildType props = null;			//Child collector configuration

	private boolean runOnce = false;
	
/**
 * The Constructor. Looks up the configuration and runs the collection once.
 * @param asAppHome String, Application Home, ${MetaDataCollector_Home}
 * @param asID String, The server ID of the collector child to look up
 * @param asParentID String, Parent's ID
 * @param ignoreIsActive boolean, If true, only a child thread with Active status 1 is accepted
 * @throws Exception
 */
	public ClientNodesChildThread(	String asAppHome,
			String 	asID,
			String 	asParentID,
			boolean ignoreIsActive) throws Exception {

		runOnce = true;
		
		ChildThreadType 	metaDataCollector = null;
		MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
		List 	childCollectors = null;
		int 	aiChildSize 	= 0;
		boolean found = false;

		childCollectors = mainProps.getMetaDataCollectorChild();
		aiChildSize 	= childCollectors.size();
		for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
			metaDataCollectorType = (MetaDataCollectorChildType) childCollectors.get(aiJ);
			// props is overwritten for every child examined, so after the loop it holds the
			// matched child (or the last one if none matched); initDriver() and
			// initBackupSystemConfig() read it.
			props = metaDataCollectorType;

			// The server ID must equal asID exactly; the first active match in list order wins.
			if (	("" + metaDataCollectorType.getMetaDataCollectorHeader().getServerId()).equals(asID)
					&& metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {

				List childEvents = metaDataCollectorType.getChildThread();
				int childSize = childEvents.size();
				for (int aiK = 0; aiK < childSize; aiK++) {

					metaDataCollector = (ChildThreadType)childEvents.get(aiK);

					LogWriter.log.debug("The Task is --> " + metaDataCollector.getTask());
					// When ignoreIsActive is false, a task name containing ClientNodesChildThread
					// is enough; when true, the child's own Active flag must also be 1.
					if (!ignoreIsActive) {
						if (metaDataCollector.getTask().indexOf("ClientNodesChildThread") != -1) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;

							found = true;
							break;
						}
					} else
						if (	metaDataCollector.getTask().indexOf("ClientNodesChildThread") != -1
								&& metaDataCollector.getActive() == 1) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;

							found = true;
							break;
						}
				}
			} 

			if (found)
				break;
		}
		if (!found) {
			LogWriter.log.warn("Did not find configration settings for ID: " + asID + ", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			// Returning here leaves config, headerConfig and the driver unset, so no collection
			// runs for this ID.
			return;
		}

		LogWriter.log.warn("Found configration settings for ID: " + asID);

		appHome				= asAppHome;
		ID					= asID;
		parentID			= asParentID;
		masterServerId = new Long(headerConfig.getServerId());

		// Starts at -1 until the monitor sets a real time.
		processLastActivityTime = -1;

		initDriver();

		// run() is called directly, not start(), so the constructor blocks the calling thread for
		// one full pass; with runOnce set, the loop ends after that pass.
		run();
	}

	/**
	 * This constructor takes ready-made config and driver objects. It does not set runOnce, so
	 * after startProcess() the thread repeats on its schedule until stopProcess().
	 */
	public ClientNodesChildThread(	String asAppHome,
			String 	asID,
			String 	asParentID,
			Object 	aoConfig,
			Object 	aoHeaderConfig,
			Object	aoBackupSystemHandle) throws Exception {

		appHome	 	= asAppHome;
		ID			= asID;
		parentID	= asParentID;
		config 		= (ChildThreadType)aoConfig;
		headerConfig = (MetaDataCollectorHeaderType)aoHeaderConfig;
		backupSystemHandle = (Driver)aoBackupSystemHandle;
		masterServerId = new Long(headerConfig.getServerId());
	}

	public void run() {
		LogWriter.log.info(ID + " Entering.");

		Stopwatch stopWatch = new Stopwatch();
		while (!stopThread) {
			threadLastActivityTime = System.currentTimeMillis();
			try {
				// The counters reset every scheduled pass, so the retry limits apply per run, not
				// over the thread's lifetime.
				dbErrorCnt = 0;
				errorCnt = 0;	
				process();
				// Dropping the list forces generateClientNodesDetails() to fetch fresh nodes from
				// the driver on the next pass.
				if (aoItems != null)
					aoItems.clear();
				
				aoItems = null;
			} catch (Exception aoExec) {
				LogWriter.log.error("Problem with Client Nodes Generation!!!", aoExec);
			}
			
			returnString = null;

			LogWriter.log.info(ID + " Going to Sleep now!!! " + config.getSchedule());
			stopWatch.reset();
			if (runOnce)
				stopThread = true;

			// The wait polls every 2 ms so stopProcess() takes effect almost at once. A 60-minute
			// schedule waits 3,600,000 ms. With runOnce, stopThread is already true, so no wait
			// happens.
			while (!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) * 60L * 1000L )
					&& !stopThread) {
				try { Thread.sleep(2); } catch (Exception aoExec) {}
			}
		}	
		LogWriter.log.info(ID + " Old Thread Stopped!!!");
	}

/**
 * process
 * @throws Exception
 */
	private void process() throws Exception {

		LogWriter.log.info(ID + " Entering.");
		long startTime = System.currentTimeMillis();
//Posting Client Nodes Details
		boolean caughtException = false;
		status = "";
		Exception aoExec = null;
		while (!stopThread) {
			caughtException = false;
			try {			
				generateClientNodesDetails();
			} catch (ConnectException aoConExec) {
				LogWriter.log.error("Caught a ConnectException while Client Nodes Details Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			} catch (IOException aoIOExec) {
				LogWriter.log.error("Caught a IOException while Client Nodes Details Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}

			if (processResult(caughtException, aoExec))
				break;
		}

		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}


/**
 * Fetches the Client Nodes details and posts them to the server.
 * @throws Exception
 */
	public void generateClientNodesDetails() throws Exception {

		// The list is fetched only once per pass, so a retry re-posts the same items without
		// asking the driver again.
		if (aoItems == null)
			aoItems = backupSystemHandle.getClientNodes();

		postClientNodesDetails(new ArrayList(aoItems));
	}

	/**
	 * Posts the Client Nodes details to the server.
	 * @param aoClientNodesDetails ArrayList,
	 * The Client Node objects to persist.
	 * @throws Exception
	 */
	private void postClientNodesDetails(ArrayList aoClientNodesDetails) throws Exception {
		
		
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post		= null;
		
		post = getDataPoster("ClientNodes",
				true,
				"27",
				true,
				"" + headerConfig.getGroupId());

		LogWriter.log.info("Going to POST Client Nodes Details.");

		// The master server ID is written first, then each node, then finishWrite(); read() is
		// only called after that, to get the server's reply.
		post.write(masterServerId);		//FIRST Master Backup Server Id

		// Write each client node object
		
		for (int aiNo = 0; aiNo < aoClientNodesDetails.size(); aiNo++) {
			LogWriter.log.debug((BackupClassClient)aoClientNodesDetails.get(aiNo));
			post.write((BackupClassClient)aoClientNodesDetails.get(aiNo));
		}
		

		post.finishWrite();
		
		LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
		processReturnString(post.read());

		post.close();
		post = null;

		if (aoClientNodesDetails != null)
			aoClientNodesDetails.clear();
		
		aoClientNodesDetails = null;

		LogWriter.log.info("Exit.");
	}

/**
 * This function decides whether to continue retry or end the processing for this run.
 * @param caughtException boolean
 * @param aoCaughtExec Exception
 * @return boolean
 * @throws Exception
 */
	private boolean processResult(boolean caughtException,
			Exception aoCaughtExec) throws Exception {
		LogWriter.log.info("Entering.");

		// status starts as "" each pass, so a server reply with neither known marker leaves it ""
		// and counts as an error, not a success.
		if (!caughtException
				&& (status == null
				|| status.equals("204"))) {

			LogWriter.log.info("Done with ClientNodes Details!!! " + status);
			return true;
		} 

		caughtException = false;

		// A DB error (999) also falls through to errorCnt++, so it uses up both retry budgets.
		if (status.equals("999")) 
			dbErrorCnt++;


		//Error count has crossed the Threshold, DB Errors
		if (dbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {
			LogWriter.log.warn("Database issue while persisting Client Nodes Details data. Will notify Sustainment!!!");
			EventMailer.dbError(mailSource, returnString, "" , "");

			return true;	
		}

		errorCnt++;

		//Error count has crossed the Threshold, Other Errors
		if (errorCnt > config.getErrorHandling().getErrorRetry()) {

			LogWriter.log.warn("Unable to persist Client Nodes Details data. Will notify Sustainment!!!");
			EventMailer.error(mailSource, returnString, "" , "", aoCaughtExec);

			return true;	
		}

		LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);

		// Minutes converted to milliseconds: a wait time of 5 gives 300,000 ms.
		try { Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000); } catch (Exception aoExec) {}

		return false;
	}

/**
 * This mehthod processes the response string from server and decides corresponding status code
 * @param asReturnString String, The Return String from Server
 */
	private void processReturnString(String asReturnString) {
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);

		// Markers are found by substring. If the reply has neither marker, status keeps its
		// previous value.
		asReturnString = asReturnString.trim();
		returnString = asReturnString;

		if (asReturnString.indexOf("SUCCESS_PERSISTING_CLIENTNODEDETAILS") != -1) {
			status = "204";

		} else if (asReturnString.indexOf("SQLException") != -1) {
			status = "999";
		}
	}


	/** Returns a Data Poster Plugin
	 *
	 * @param asPostId String, Post ID identifying the data being posted
	 * @param asCompressionOn boolean, Set to true, if need Compression
	 * @param asDataType String, MBS Constants representing different objects
	 * @param isObject boolean, Set to true, if need to send POJO objects
	 * @param asId String, ID for Data Poster, currently MASTERBACKUPGROUPID
	 * @return DataPosterPlugin
	 * @throws Exception
	 */
	private DataPosterPlugin getDataPoster(String 	asPostId,
			boolean 	asCompressionOn,
			String 	asDataType,
			boolean 	isObject,
			String 	asId) throws Exception {

		DataPosterPlugin post =  new DataPosterPlugin(	CollectorConf.props.getURL() + "/servlet/datareceiver",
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
	public void 	setID(String asID)  {
		ID = asID;
	}
	
	public String getSuperParentID() {
		return parentID;
	}
	
	public void 	setSuperParentID(String ID)  {
		this.parentID = ID;
	}

	public void startProcess() throws Exception {
		LogWriter.log.debug(ID + " " + "Starting Process!!!");

		start();
	}
	public void stopProcess() throws Exception {
		LogWriter.log.debug(ID + " " + "Stopping Process!!!");

		stopThread = true;
	}

	public void monitorProcess() throws Exception {}

	public boolean isProcessAlive() {
		// Reports alive until a stop is requested, including after a runOnce pass ends.
		return !stopThread;
	}
	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}

	public void setProcessLastActivityTime(long alLastActivityTime) {
		processLastActivityTime = alLastActivityTime; 
	}

	public Object getConfig() {return config;}
	
	public void setConfig(Object config) {
		this.config = (ChildThreadType)config;
	}
	
	public Object getHeaderConfig() {return headerConfig;}
	
	public void setHeaderConfig(Object config) {
		headerConfig = (MetaDataCollectorHeaderType)config;
	}

	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long alLastActivityTime) {
		threadLastActivityTime = alLastActivityTime; 
	}

	public int getInActivityTime() {
		// Allowed idle time in minutes: a 60-minute schedule plus a threshold of 10 gives 70.
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + CollectorConf.inActivityThreshold;
	}

	public Object getGenericObject() {return backupSystemHandle;}

	public void setGenericObject(Object genericObject) {
		backupSystemHandle = (Driver)genericObject;
	}

	private static void initLogWriter() throws Exception {
		LogWriter.init(	appHome + separator
				+ "mbs" + separator
				+ "conf" + separator 
				+ "metadatalogger.xml");
	}

/**
 * This mehtod loads the collectorconfig.xml file
 * If id not null, mainProps will be initialized
 * @param id String, server ID
 * @throws Exception
 */
	private static void initSystemConfig(String id) throws Exception {
		CollectorConf.loadProperties(	appHome + separator
				+ "mbs" + separator
				+ "conf" + separator 
				+ "collectorconfig.xml");

		getMainProps(id);
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}

	private static void getMainProps(String id) {
		if (id != null) {
			mainProps = (MetaDataCollectorType)CollectorConf.getConfig(id);
		}
	}

/**
 * This mehtod loads the collectorconfig.xml file
 * If mainProps is not yet set, it will be initialized for the given id
 * @param id String, server ID
 * @throws Exception
 */
	public static void initPartial(String id) throws Exception {
		if (appHome == null)
			setAppHome();

		CollectorConf.loadProperties(	appHome + separator
				+ "mbs" + separator
				+ "conf" + separator 
				+ "collectorconfig.xml");
		// An already loaded mainProps is kept; only the collector config file is reloaded.
		if(mainProps ==null )
		   mainProps = (MetaDataCollectorType)CollectorConf.getConfig(id);
	}
	/**
	 * Config is loaded before the log writer is set up. Logging is only used after init() returns.
	 */
	public static void init(String id) throws Exception {
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");	
		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}
	
	/**
	 * appHome comes from a JVM system property and stays null if that property is not set.
	 */
	private static void setAppHome() {
		Properties aoProp = null;

		aoProp = System.getProperties();

		appHome = aoProp.getProperty("RENVIZO_HOME");
	}

	
	//Initialize the the driver.
	private void initDriver() throws Exception {
		// The driver class named in the config is created by reflection and needs a public no-arg
		// constructor. Its config and group ID are set before init().
		backupSystemHandle = (Driver)Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();

		backupSystemHandle.setConfig(initBackupSystemConfig());
		
		backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());

		backupSystemHandle.init();
	}
	
	// Builds the connection properties of the backup system for the driver
	public  Properties initBackupSystemConfig() throws Exception {
		LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

		Properties aoProp = new Properties();

		if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
			aoProp.setProperty("BACKUP_SW_HOME", 
					props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}
		// Properties rejects null values, so the fields set without a null check must be present
		// in the config.
		aoProp.setProperty("VENDOR_ID", 
				props.getMetaDataCollectorHeader().getVendorId() + "");

		if (props.getMetaDataCollectorHeader().getExcludeServers() != null)
			aoProp.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());

		aoProp.setProperty("serverAddress", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

		aoProp.setProperty("serverPort", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "");

		aoProp.setProperty("userId", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());

		aoProp.setProperty("password", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());

		aoProp.setProperty("maxConnections", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections() + "");

		aoProp.setProperty("minConnections", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections() + "");

		aoProp.setProperty("expirationTime", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime() + "");

		aoProp.setProperty("connectionRetry", 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry() + "");
		
		try {
			// Any lookup failure falls back to the configured address as given.
			InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

			aoProp.setProperty("MANAGEMENT_SERVER", 
					addr.getCanonicalHostName());
		} catch(Exception e) {
			aoProp.setProperty("MANAGEMENT_SERVER", 
					props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}



		return aoProp;
	}
	public static void main(	String args[]) {
		try {

			try {
				// A failed lookup leaves localhost null; it is used only in log lines.
				localhost = InetAddress.getLocalHost();
			} catch(Exception aoExec) {

			}

			// With two arguments, args[0] selects the collector and is also passed as the parent
			// ID, and args[1] is the child ID. Otherwise every configured collector is handled one
			// after another, because each constructor runs synchronously.
			if (args.length==2) {

				init(args[0]);

				LogWriter.log.info("The localhost is --> " + localhost);

				new ClientNodesChildThread(appHome,
						args[1],
						args[0],
						false);
			} else {
				init(null);	

				LogWriter.log.info("The localhost is --> " + localhost);


				MetaDataCollectorsType 	aoCollectorsType = null;
				List 						collectors = null;

				if (CollectorConf.props.getMetaDataCollectors() != null
						&& CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {

					aoCollectorsType = CollectorConf.props.getMetaDataCollectors();		
					collectors = aoCollectorsType.getMetaDataCollector();

					int aiSize = collectors.size();

					MetaDataCollectorType metaCollector = null;
					for (int aiNo = 0; aiNo < aiSize;aiNo++) {

						// mainProps must be assigned before the constructor runs, since the
						// constructor reads this static.
						mainProps = (MetaDataCollectorType)collectors.get(aiNo);
						new ClientNodesChildThread(appHome,
								"" + mainProps.getCollectorHeader().getServerId(),
								mainProps.getCollectorHeader().getID(),
								false);
					}
				}
			}
		} catch (Throwable aoExec) {
			aoExec.printStackTrace();
		}

		// Exits with status 0 even after a caught Throwable.
		System.exit(0);
	}
}
