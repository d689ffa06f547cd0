/*
 * Collects tape records from a backup-system driver and uploads them to the collector server,
 * retrying according to the server's reply. A pass of run calls process, which repeats
 * generateTapeDetails, postTapeDetails, processReturnString and processResult until processResult
 * reports done or the stop flag is set. The reply text is turned into a code in the status field,
 * and processResult branches on that code. Settings come either from the caller (second
 * constructor, then startProcess) or from the static mainProps loaded by init or initPartial,
 * which the first constructor searches before building the driver and running one pass on the
 * calling thread.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.Tape;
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

/**
 * @description
 * A class that fetches tape details information. 
 */
public class TapeDetailsChildThread extends Thread implements ProcessMonitorListener
{
	/**
	 * Filled only by main, and used only for its log message.
	 */
	private static InetAddress localhost = null;
	public static final String	separator = File.separator;
	public static final String	mailSource = "TapeDetails";
	/**
	 * Passed to every DataPosterPlugin that getDataPoster builds.
	 */
	private static final String magicKey = "<MAGIC_KEY>";
	/**
	 * Shared by all instances; configuration and logger file paths are built under
	 * appHome/mbs/conf.
	 */
	public static String       	appHome = null;
	private String             	ID = null;
	private String				parentID = null;
	/**
	 * Heartbeat value written through setProcessLastActivityTime; the standalone constructor sets
	 * it to -1.
	 */
	private long			   	processLastActivityTime = 0L;
	private long			   	threadLastActivityTime  = 0L;
	private ChildThreadType    	config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	private boolean            	stopThread = false;
	/**
	 * Both counters are reset at the start of each run pass and raised by processResult, so the
	 * configured retry limits apply per pass.
	 */
	private int				   	dbErrorCnt = 0;
	private int				   	errorCnt = 0;
	/**
	 * Tape list fetched once per pass and reused by each retry inside process; run clears it after
	 * the pass.
	 */
	private Vector				aoItems = null;
	public  String				returnString = null;
	/**
	 * Code from the last server reply: "111" success, "110" invalid tape drive, "211" unknown
	 * storage pool, "999" SQL error; process sets it to "" when it starts.
	 */
	public  String				status = null;
	private Driver			    backupSystemHandle = null;
	private Long				masterServerId = null;
	public static MetaDataCollectorType mainProps = null;
	/**
	 * Child collector entry the first constructor examined last; initDriver and
	 * initBackupSystemConfig read the backup connection settings from it.
	 */
	public static MetaDataCollectorChildType props = null;
	/**
	 * True only in the first constructor; it makes run stop after one pass without waiting for the
	 * schedule.
	 */
	private boolean				runOnce = false;

	/**
	 * Constructor method. 
	 *
	 * @param asAppHome Application home directory
	 * @param asID Agent ID
	 * @param asParentID Parent ID
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public TapeDetailsChildThread(String asAppHome, String asID, 
								  String asParentID, boolean ignoreIsActive) throws Exception
	{	
		// Does the whole job inside the constructor: it finds settings in mainProps, builds the
		// driver and calls run directly rather than start, so construction returns only after one
		// pass.
		this.runOnce = true;
		MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
		MetaDataCollectorChildType metaDataCollectorType = null;
		List childCollectors = mainProps.getMetaDataCollectorChild();
		int aiChildSize = childCollectors.size();
		boolean found = false;
		for(int aiJ = 0; aiJ < aiChildSize; aiJ++)
		{
			metaDataCollectorType = 
				(MetaDataCollectorChildType) childCollectors.get(aiJ);
			props = metaDataCollectorType;
			// The header server id is turned into text, for example 42 becomes "42", and must
			// equal asID; the header must also be active (1).
			if(((new StringBuffer()).append(metaDataCollectorType.
			getMetaDataCollectorHeader().getServerId()).append("").toString())
				.equals(asID) && metaDataCollectorType.getMetaDataCollectorHeader().
				getActive() == 1)
			{
				List childEvents = metaDataCollectorType.getChildThread();
				int childSize = childEvents.size();
				for(int aiK = 0; aiK < childSize; aiK++)
				{
					metaDataCollector = 
						(MetaDataCollectorChildType.ChildThreadType) childEvents.get(aiK);
					LogWriter.log.debug((new StringBuffer()).
						append("The Task is --> ").append(metaDataCollector.getTask()).toString());
					// With ignoreIsActive false, the first child whose task contains the class
					// name matches; with true, that child must also have active set to 1.
					if(!ignoreIsActive)
					{
						if(metaDataCollector.getTask().indexOf("TapeDetailsChildThread")!=-1)
						{
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					}
					else
					{
						if(metaDataCollector.getTask().indexOf("TapeDetailsChildThread")!=-1
									&& metaDataCollector.getActive() == 1)
						{
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					}
				}
			}
			// Leaving the outer loop here keeps props and headerConfig on the matched collector.
			if(found) break;
		}
		// With no match the fields stay null and nothing is built or run.
		if(!found)
		{
			LogWriter.log.warn((new StringBuilder().append("Did not find configration settings for ID: ").
				append(asID).append(", or the child Agent Active status is 0.")).toString());
			LogWriter.log.warn("Will Exit!!!");
			return;
		}
		LogWriter.log.warn((new StringBuilder().append("Found configration settings for ID: ").
			append(asID)).toString());
		appHome = asAppHome;
		ID      = asID;
		parentID = asParentID;
		// Sent as the first object of every upload.
		masterServerId = new Long(headerConfig.getServerId());
		processLastActivityTime = -1L;
		// The driver must exist before run, because generateTapeDetails asks it for tapes.
		initDriver();
		run();
	}

	/** 
	 * Constructor method. 
	 *
	 * @param asAppHome Application home directory
	 * @param asID Agent ID
	 * @param asParentID Parent ID
	 * @param aoConfig Child Thread configuration
	 * @param aoHeaderConfig Parent configuration
	 * @param aoBackupSystemHandle Handle to the backup system
	 */
	public TapeDetailsChildThread(String asAppHome, String asID, String asParentID, 
								  Object aoConfig, Object aoHeaderConfig, 
								  Object aoBackupSystemHandle) throws Exception
	{
		// Starts nothing: the caller supplies the configuration and driver, then calls
		// startProcess; runOnce stays false, so run repeats on the schedule until stopProcess.
		appHome = asAppHome;
		ID      = asID;
		parentID = asParentID;
		config  = (ChildThreadType) aoConfig;
		headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;
		backupSystemHandle = (Driver) aoBackupSystemHandle;
		masterServerId = new Long(headerConfig.getServerId());
	}
	
	/**
	 * Thread's run method.
	 */
	public void run()
	{
		LogWriter.log.info((new StringBuilder()).append(ID).append(" Entering.").toString());

		Stopwatch stopWatch = new Stopwatch();

		while(!stopThread)
		{
			// Heartbeat for the watchdog, refreshed at the start of every pass.
			threadLastActivityTime = System.currentTimeMillis();

			try
			{
				// Resetting here makes the retry limits in processResult count failures within one
				// pass only.
				dbErrorCnt = 0;
				errorCnt = 0;
				process();
				// Dropping the cached list makes the next pass fetch fresh tapes from the driver.
				if(aoItems != null) aoItems.removeAllElements();
				aoItems = null;
			}
			catch (Exception aoExec)
			{
				// Any exception that escapes process ends the pass but not the loop; the thread
				// still waits for the next scheduled pass.
				LogWriter.log.error("Problem with Tape Details Generation!!!", aoExec);
			}
			
			returnString = null;

			LogWriter.log.info
				((new StringBuilder()).append(ID).append(" Going to Sleep now!!! ").append(config.getSchedule()).toString());
			stopWatch.reset();
			
			// Setting the flag before the wait loop makes that loop exit at once, so a one-shot
			// run does not sleep.
			if(this.runOnce) stopThread = true;

			// Polls every 2 ms until the schedule interval passes or a stop is requested; a
			// schedule of 15 minutes gives 15*60*1000 = 900000 ms.
			while(!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(config.getSchedule())*60L*1000L) && !stopThread)
			{
				try
				{
					Thread.sleep(2L);
				}
				catch (Exception aoExec)
				{
				}
			}
		}

		LogWriter.log.info((new StringBuilder()).append(ID).append(" Old Thread Stopped!!!").toString());
	}

	/**
	 * The TapeDetails Generator driver method. 
	 *
	 */
	private void process() throws Exception
	{
		LogWriter.log.info((new StringBuilder()).append(ID).append(" Entering.").toString());
		long startTime = System.currentTimeMillis();

		boolean caughtException = false;
		// Starting from "" means that if only exceptions occur, status is neither "111" nor any
		// other known code, and processResult treats the attempt as failed.
		status = "";
		Exception aoExec = null;

		// Retries until processResult returns true or stopProcess sets the flag.
		while(!stopThread)
		{
			caughtException = false;

			try
			{
				generateTapeDetails();
			}
			catch(ConnectException aoConExec)
			{
				// ConnectException is caught before IOException because it is a subclass; other
				// exceptions leave process and end the pass in run.
				LogWriter.log.error("Caught a ConnectException while TapeDetails Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			}
			catch(IOException aoIOExec)
			{
				LogWriter.log.error("Caught a IOException while TapeDetails Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			
			// Passing the caught exception lets processResult attach it to the error mail.
			if(processResult(caughtException, aoExec)) break;
		}

		LogWriter.log.info((new StringBuilder()).append(ID).append(" Exit.").
			append(System.currentTimeMillis() - startTime).toString());
	}
	
	/**
	 * Generate TapeDetails information from the backup product.
	 */
	public void generateTapeDetails() throws Exception
	{
		// On a retry the list from the failed attempt is sent again rather than fetched anew.
		if(aoItems == null)
		{
			aoItems = backupSystemHandle.getTapes();
		}
		
		for(int aiNo = 0; aiNo < aoItems.size(); aiNo++)
		{
			LogWriter.log.debug((Tape) aoItems.get(aiNo));
		}

		postTapeDetails(aoItems);
	}

	
	/**
	 * Upload TapeDetails information to the server.
	 * 
	 * @param aoTapeDetails Container with TapeDetails data.
	 */
	@SuppressWarnings("unchecked")
	private void postTapeDetails(Vector aoTapeDetails) throws Exception
	{
		long      			  startTime = System.currentTimeMillis();

		DataPosterPlugin      post = null;

		// Post id "TapeDetails", compression on, data type "16", object mode on, and the header
		// group id as text.
		post = getDataPoster(mailSource, true, "16", true, 
			(new StringBuffer().append(headerConfig.getGroupId()).append("")).toString());

		LogWriter.log.info("Going to POST Tape Details.");

		// The server id string goes first and each tape follows, with a flush after every object.
		post.write((Object) masterServerId.toString());
		post.flush();

		Tape aoTape = null;

		for(int aiNo = 0, aiSize = aoTapeDetails.size(); aiNo < aiSize; aiNo++)
		{
			aoTape = (Tape) aoTapeDetails.elementAt(aiNo);
			post.write(aoTape);
			post.flush();
			aoTape = null;
		}

		// The write side must be finished before read returns the server's reply.
		post.finishWrite();

		LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));

		processReturnString(post.read());
		
		post.close();
		post = null;
		
		// The list is emptied only on success; after a failure it stays intact, so the retry in
		// process sends the same tapes.
		if(aoTapeDetails != null && "111".equals(status)) aoTapeDetails.removeAllElements();
		aoTapeDetails = null;

		LogWriter.log.info("Exit.");
	}

	/**
	 * Process return status from the upload process
	 *
	 * @param caughtException
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception
	{
		LogWriter.log.info("Entering.");

		// A failure is either a caught exception or a non-null status other than "111".
		if(caughtException || (status != null && !status.equals("111")))
		{
			caughtException = false;

			// After an invalid-drive reply, inventory collection runs first; if it fails,
			// processResult gives up (returns true), and if it succeeds the upload is retried
			// without sleeping.
			if(status.equals("110"))
			{
				LogWriter.log.warn("Caught an INVALID_TAPE_DRIVE while inserting " + 
					"Tape Details. Will try to generate Inventory Details.");
				if(!generateInventoryDetails()) return true;
			}
			
			// After an unknown-pool reply, storage pool collection runs first; on failure
			// processResult gives up, otherwise it goes on to the counters and the sleep.
			if(status.equals("211"))
			{
				LogWriter.log.warn("Caught an INVALID_STORAGEPOOL_NAME while inserting " + 
					"Tape Details. Will try to generate Storage Pool Details.");
				if(!generateStoragePoolDetails()) return true;
			}
				
			// SQL errors are checked against their own limit first; with dbErrorRetry 2, the third
			// "999" in a pass sends the database mail and stops retrying.
			if(status.equals("999")) ++dbErrorCnt;

			if(dbErrorCnt > config.getErrorHandling().getDbErrorRetry())
			{
				LogWriter.log.warn("Database issue while persisting Tape Details data. " +
						"Will notify Sustainment!!!");
				EventMailer.dbError( mailSource, returnString, "", "" );
				return true;
			}

			// Every failure counts here as well, including "999"; with errorRetry 3, the fourth
			// failure sends the error mail and stops.
			++errorCnt;
		
			if(errorCnt > config.getErrorHandling().getErrorRetry())
			{
				LogWriter.log.warn("Unable to persist Tape Details data. " +
						"Will notify Sustainment!!!");
				EventMailer.error( mailSource, returnString, 
					"", "", aoCaughtExec );
				return true;
			}

			// Waits the configured number of minutes before the next attempt, except after "110",
			// which retries at once.
			if(!status.equals("110"))
			{
				LogWriter.log.warn
					((new StringBuffer()).append("Some issue with persisting data, will try later. Will Sleep Now!!!. ").
					append("Status --> ").append(status).toString());
				try
				{
					Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000);
				}
				catch (Exception aoExec)
				{
				}
			}
			
			// False tells process to try again.
			return false;
		}
		else
		{
			LogWriter.log.info((new StringBuilder()).
				append("Done with Tape Details!!! ").append(status).toString());
			return true;
		}
	}

	/**
	 * Process return string and determine the status of the upload process
	 *
	 * @param asReturnString Output of the servlet
	 */
	private void processReturnString(String asReturnString) 
	{
		LogWriter.log.info((new StringBuffer()).append("Got output from Servlet --> ").append(asReturnString).toString());
		
		// The trimmed reply is kept in returnString so the error mails can include it.
		asReturnString = asReturnString.trim();
		returnString = asReturnString;

		// Markers are tested in this order and the first one found wins; if none is present,
		// status keeps its previous value.
		if(asReturnString.indexOf("SUCCESS_PERSISTING_TAPEDETAILS") != -1)
		{
			status = "111";
		}
		else if(asReturnString.indexOf("INVALID_TAPE_DRIVE") != -1)
		{
			status = "110";
		}
		else if(asReturnString.indexOf("UNKNOWN_STORAGE_POOL_EXCEPTION") != -1)
		{
			status = "211";
		}
		else if(asReturnString.indexOf("SQLException") != -1)
		{
			status = "999";
		}
	}


	/**
	 * Generate InventoryDetails information from the backup product.
	 */
	private boolean generateInventoryDetails()
	{
		InventoryDetailsChildThread invGen = null;

		try
		{
			// Loads the collector configuration for the parent id, then runs the inventory
			// collector; only a status of "112" counts as success, and any exception counts as
			// failure.
			InventoryDetailsChildThread.initPartial(parentID);
			invGen = new InventoryDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID, true);
			if(!invGen.status.equals("112")) return false;
	
			return true;
		}
		catch(Exception aoExec)
		{
			return false;
		}
	}

	/**
	 * Generate StoragePoolDetails information from the backup product.
	 */
	private boolean generateStoragePoolDetails()
	{
		StoragePoolChildThread invGen = null;

		try
		{
			// Same pattern as generateInventoryDetails, but success is the storage pool collector
			// reporting status "209".
			StoragePoolChildThread.initPartial(parentID);
			invGen = new StoragePoolChildThread(appHome, headerConfig.getServerId()+"", parentID, true);
			if(!invGen.status.equals("209")) return false;
	
			return true;
		}
		catch(Exception aoExec)
		{
			return false;
		}
	}

	/**
	 * Get DataPoster 
	 *
	 * @param asPostId
	 * @param asCompressionOn
	 * @param asDataType
	 * @param isObject
	 * @param asId
	 */
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, 
			String asDataType, boolean isObject, String asId) throws Exception
	{
		// The receiver URL is the configured server URL with "/servlet/datareceiver" appended.
		DataPosterPlugin post = new DataPosterPlugin(
				(new StringBuffer()).append(CollectorConf.props.getURL()).append("/servlet/datareceiver").toString(), 
				asPostId, asCompressionOn, asDataType, isObject,
				asId, magicKey);

		return post;
	}

	/**
	 * Get ID of this process
	 *
	 * @return Process' ID
	 */
	public String getID()
	{
		return ID;
	}

	/**
	 * Set ID of this process
	 *
	 * @param asID Process' ID
	 */
	public void setID(String asID)
	{
		ID = asID;
	}

	/**
	 * Get parent of this process
	 *
	 * @return Process' parent
	 */
	public String getSuperParentID()
	{
		return parentID;
	}

	/**
	 * Set parent of this process
	 *
	 * @param ID Parent's ID
	 */
	public void setSuperParentID(String ID)
	{
		this.parentID = ID;
	}
    
   /**
	* Start this process
	*/
	@SuppressWarnings("unused")
	public void startProcess() throws Exception
	{
		LogWriter.log.debug
			((new StringBuilder()).append(ID).append(" Starting Process!!!").
				toString());
		start();
	}

	/**
	 * Stop this process
	 */
	@SuppressWarnings("unused")
	public void stopProcess() throws Exception
	{
		LogWriter.log.debug
			((new StringBuilder()).append(ID).append(" Stopping Process!!!").toString());
		// The flag is read by the wait loop and outer loop in run and by the retry loop in
		// process; an upload already in progress finishes first.
		stopThread = true;
	}

	/**
	 * Monitor this process
	 */
	@SuppressWarnings("unused")
	public void monitorProcess() throws Exception
	{
	}

	/**
	 * Check if this process is alive
	 *
	 * @return true, if the process is alive. Otherwise false
	 */
	@SuppressWarnings("unused")
	public boolean isProcessAlive()
	{
		// Reports alive until a stop is requested, including during the wait between passes.
		return !stopThread;
	}

	/**
	 * Return last heart beat time from this process
	 */
	@SuppressWarnings("unused")
	public long getProcessLastActivityTime()
	{
		return processLastActivityTime;
	}
	
    /**
	 * Set last heart beat time from this process
	 *
	 * @param alLastActivityTime Last activity time
	 */
	@SuppressWarnings("unused")
	public void setProcessLastActivityTime(long alLastActivityTime)
	{
		processLastActivityTime = alLastActivityTime;
	}

	/**
	 * Returns configuration for this process
	 *
	 * @return Process' cofiguration
	 */
	public Object getConfig()
	{
		return config;
	}

	/**
	 * Sets configuration for this process
	 *
	 * @param config Process' cofiguration
	 */
	public void setConfig(Object config)
	{
		this.config = (ChildThreadType)config;
	}

	/**
	 * Returns super parent configuration for this process
	 *
	 * @return Process' super parent cofiguration
	 */
	public Object getHeaderConfig()
	{
		return headerConfig;
	}

	/**
	 * Sets super parent configuration for this process
	 *
	 * @param config Process' super parent cofiguration
	 */
	public void setHeaderConfig(Object config)
	{
		this.headerConfig = (MetaDataCollectorHeaderType)config;
	}
	
	@SuppressWarnings("unused")
	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long alLastActivityTime)
	{
		threadLastActivityTime = alLastActivityTime;
	}

	/**
	 * Returns process's idle time. 
	 * 
	 * @return Process's in activity time
	 */
	@SuppressWarnings("unused")
	public int getInActivityTime()
	{
		// Schedule minutes plus the global threshold; a 15-minute schedule with a threshold of 5
		// gives 20.
		return (ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + 
			CollectorConf.inActivityThreshold);
	}

	/**
	 * Sets generic object associated with this process
	 *
	 * @param genericObject Generic object
	 */
	public void setGenericObject(Object genericObject)
	{
		// The object must be a Driver; any other type fails the cast here.
		backupSystemHandle = (Driver)genericObject;
	}

	/**
	 * Returns generic object associated with this process
	 *
	 * @return Generic object
	 */
	public Object getGenericObject()
	{
		return backupSystemHandle;
	}

	/**
	 * Initialize the LogWriter 
	 */
	private static void initLogWriter() throws Exception
	{
		// Points the logger at metadatalogger.xml under appHome/mbs/conf.
		LogWriter.init((new StringBuilder()).append(appHome).append(separator).append("mbs").append(separator).append("conf").append(separator).append("metadatalogger.xml").toString());
	}

	/**
	 * Initialize System configuration  
	 */
	private static void initSystemConfig(String id) throws Exception
	{
		// Loads collectorconfig.xml, then picks the collector for id, then sets the SMTP host from
		// the loaded mail settings.
		CollectorConf.loadProperties((new StringBuilder()).append(appHome).append(separator).append("mbs").append(separator).append("conf").append(separator).append("collectorconfig.xml").toString());
		getMainProps(id);
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}
	
	private static void getMainProps(String id)
	{
		// A null id leaves mainProps as it was.
		if(id != null)
			mainProps = (MetaDataCollectorType)
				CollectorConf.getConfig(id);
	}
	
	@SuppressWarnings("unused")
	public static void initPartial(String id) throws Exception
	{
		// Loads only the collector configuration, without the logger or mail setup, and keeps any
		// mainProps already chosen.
		if(appHome == null) setAppHome();
		CollectorConf.loadProperties((new StringBuilder()).append(appHome).
			append(separator).append("mbs").append(separator).append("conf").
				append(separator).append("collectorconfig.xml").toString());
		if(mainProps == null)
			mainProps = (MetaDataCollectorType)
				CollectorConf.getConfig(id);
	}
	
	/**
	 * Initialize application home, system configuration and logging
	 */
	public static void init(String id) throws Exception
	{
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		// Order: app home first, because both configuration paths are built from it, then
		// configuration, then the logger.
		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}

	/**
	 * Set Application Home directory
	 */
	private static void setAppHome()
	{
		Properties aoProp = null;
    	aoProp = System.getProperties();
   		// Read from a JVM system property; appHome stays null if that property is not set.
   		appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	/**
	 * Initialize backup system
	 */
	private void initDriver() throws Exception
	{
		// The driver class named in the configuration is created by reflection, so it needs a
		// public no-argument constructor; its config and group id are set before init.
		backupSystemHandle = (Driver) 
			Class.forName(props.getMetaDataCollectorHeader().
				getBackupProdConnection().getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(
			props.getMetaDataCollectorHeader().getGroupId());
		backupSystemHandle.init();
	}

	/**
	 * Build the configuration properties for the backup system driver.
	 *
	 * @return Backup system configuration
	 */
	public Properties initBackupSystemConfig() throws Exception
	{
		LogWriter.log.debug((new StringBuilder()).append("The SystemConf--> ").append(props.getMetaDataCollectorHeader().getServerId()).toString());
		LogWriter.log.debug((new StringBuilder()).append("The SystemConf--> ").append(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).toString());

		Properties aoProp = new Properties();
		
		// Optional keys are added only when configured; numeric settings are turned into text by
		// appending them.
		if(props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null)
			aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());		
		aoProp.setProperty("VENDOR_ID", (new StringBuilder()).append(props.getMetaDataCollectorHeader().getVendorId()).append("").toString());		
		if(props.getMetaDataCollectorHeader().getExcludeServers() != null)
			aoProp.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
		aoProp.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort", 
			(new StringBuilder()).append(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()).append("").toString());
		aoProp.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		aoProp.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", 
			(new StringBuilder()).append(props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()).append("").toString());
		aoProp.setProperty("minConnections", 
			(new StringBuilder()).append(props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()).append("").toString());
		aoProp.setProperty("expirationTime", 
			(new StringBuilder()).append(props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()).append("").toString());
		aoProp.setProperty("connectionRetry", 
			(new StringBuilder()).append(props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()).append("").toString());
		
		try
		{
			// Uses the canonical host name of the configured server address, and falls back to the
			// raw address if the lookup fails.
			InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		}
		catch(Exception e)
		{
			aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}

		return aoProp;
	}

	
	/** 
	 * Start up the Tape Details child
	 *
	 * @param args The startup Command
	 */
	public static void main(String[] args)
	{
		try
		{
			try
			{
				localhost = InetAddress.getLocalHost();
			}
			catch (Exception aoExec)
			{
			}

			// With two arguments, args[0] picks the collector configuration and becomes the parent
			// id, and args[1] is the server id to match.
			if(args.length == 2)
			{
				init(args[0]);
				LogWriter.log.info((new StringBuilder()).append("The localhost is --> ").append(localhost).toString());
				new TapeDetailsChildThread(appHome, args[1], args[0], false);
			}
			else
			{
				// Otherwise every configured collector is run in turn: each iteration sets the
				// static mainProps before constructing, and each constructor finishes its pass
				// before the next starts.
				init(null);
				LogWriter.log.info((new StringBuilder()).append("The localhost is --> ").append(localhost).toString());
				List collectors = null;
				if(CollectorConf.props.getMetaDataCollectors() != null && 
					CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)
				{
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int aiSize = collectors.size();
					MetaDataCollectorType metaCollector = null;
					for(int aiNo = 0; aiNo < aiSize; aiNo++)
					{
						mainProps = 
							(MetaDataCollectorType) collectors.get(aiNo);
						new TapeDetailsChildThread(appHome, 
							(new StringBuilder()).append(mainProps.getCollectorHeader().getServerId()).append("").toString(),
							 ((mainProps.getCollectorHeader().getID())), false);
					}
				}
			}
		}
		catch (Throwable aoExec)
		{
			aoExec.printStackTrace();
		}
		// The JVM exits with status 0 in all cases, even after a caught error.
		System.exit(0);
	}
}
