/*
 * Collects tape drive status records from a backup-product driver and posts them, with the master
 * server ID, to the collector's data receiver servlet, then turns the text reply into a status
 * code. The first constructor finds its settings in the static mainProps, builds the driver by
 * reflection and runs one cycle on the calling thread. The second takes ready-made config and
 * driver objects and cycles on its own thread from startProcess until stopProcess. Each cycle goes
 * run, process, generateDriveStatusDetails, postDriveStatusDetails, processReturnString,
 * processResult. init or initPartial must fill mainProps before the first constructor runs.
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

public class DriveStatusDetailChildThread extends Thread implements
		ProcessMonitorListener
{
	/**
	 * Filled by main from InetAddress.getLocalHost and only logged; it stays null if that lookup
	 * throws.
	 */
	private static InetAddress localhost;
	public static final String separator = File.separator;
	public static final String source = "TapeStatusDetail";
	/**
	 * Passed unchanged to every DataPosterPlugin built by getDataPoster.
	 */
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";

	/**
	 * Static and shared by every instance; each constructor overwrites it with its asAppHome
	 * argument.
	 */
	public static String appHome = null;

	/**
	 * Runs one full cycle on the caller's thread before returning, because it calls run() directly
	 * instead of start(). If no matching settings are found it only logs and returns, leaving
	 * config, headerConfig and the driver unset.
	 */
	public DriveStatusDetailChildThread(String asAppHome, String asID,
		String asParentId, boolean ignoreIsActive) throws Exception
	{
		// Field initializers run before this body, so setting runOnce here lasts; run() then stops
		// after one cycle.
		runOnce = true;

		// Labelled block lets a match found in the inner loop leave both loops at once.
		before:
		{
			MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
			MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;

			// mainProps must already be set by init, initPartial or main, or this line fails.
			List childCollectors = mainProps.getMetaDataCollectorChild();
			int aiChildSize = childCollectors.size();
			boolean found = false;

			for (int aiJ = 0; aiJ < aiChildSize; aiJ++)
			{
				metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)childCollectors
								.get(aiJ);
				// props is overwritten for every child examined, so after a match it holds the
				// matching child's settings that initDriver and initBackupSystemConfig read.
				props = metaDataCollectorType;
				// The numeric server ID is turned into a string by appending "" so it can be
				// compared with asID; the child header must also have active == 1.
				if ((metaDataCollectorType.getMetaDataCollectorHeader()
								.getServerId() + "").equals(asID)
								&& metaDataCollectorType
												.getMetaDataCollectorHeader()
												.getActive() == 1)
				{
					List childEvents = metaDataCollectorType.getChildThread();
					int childSize = childEvents.size();

					for (int aiK = 0; aiK < childSize; aiK++)
					{
						metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)childEvents
										.get(aiK);

						// With ignoreIsActive, a child thread entry matches on its task name
						// alone; without it, its own active flag must also be 1.
						if (ignoreIsActive)
						{
							/*
							 * If ignore the active flag, then no need to check
							 * the active flag.
							 */
							if (metaDataCollector.getTask().indexOf(
											"DriveStatusDetailChildThread") != -1)
							{
								headerConfig = metaDataCollectorType
												.getMetaDataCollectorHeader();
								config = metaDataCollector;
								found = true;
								break before;
							}
						} else
						{
							if (metaDataCollector.getTask().indexOf(
											"DriveStatusDetailChildThread") != -1
											&& (metaDataCollector.getActive() == 1))
							{
								headerConfig = metaDataCollectorType
												.getMetaDataCollectorHeader();
								config = metaDataCollector;
								found = true;
								break before;
							}
						}
					}
				}

				if (found)
				{
					break before;
				}
			}

			if (!found)
			{
				LogWriter.log.warn("Did not find configration settings for ID: "
								+ asID
								+ ", or the child Agent Active status is 0.");
				LogWriter.log.warn("Will Exit!!!");
				return;
			}
		}

		LogWriter.log.warn("Found configration settings for ID: " + asID);
		appHome = asAppHome;

		ID = asID;
		parentID = asParentId;
		// Boxes the header's server ID; postDriveStatusDetails sends it as a string ahead of the
		// status data.
		masterServerId = new Long(headerConfig.getServerId());

		// Starts at -1 here; only the setter changes it afterwards.
		processLastActivityTime = -1;

		initDriver();

		this.run();
	}

	/**
	 * Takes config, header and driver prepared by a caller and does nothing else; runOnce stays
	 * false, so after startProcess the loop repeats until stopProcess.
	 */
	public DriveStatusDetailChildThread(String asAppHome, String asID,
		String asParentID, Object aoConfig, Object aoHeaderConfig,
		Object aoBackupSystemHandle) throws Exception
	{
		appHome = asAppHome;
		ID = asID;
		parentID = asParentID;
		config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)aoConfig;
		headerConfig = (MetaDataCollectorHeaderType)aoHeaderConfig;
		backupSystemHandle = (Driver)aoBackupSystemHandle;
		masterServerId = new Long(headerConfig.getServerId());
	}

	public void run()
	{
		LogWriter.log.info(ID + " Entering.");

		before:
		{
			Stopwatch stopWatch = new Stopwatch();

			// One pass per schedule period; stopThread is checked again only after the wait below.
			while (!stopThread)
			{
				// Marks the start of each pass; monitors read it through
				// getThreadLastActivityTime.
				threadLastActivityTime = System.currentTimeMillis();

				try
				{
					dbErrorCnt = 0;
					errorCnt = 0;

					/*
					 * Do the actual job here.
					 */
					process();

					// Clears the cached statuses so the next pass asks the driver again instead of
					// reposting old data.
					if (aoItems != null)
					{
						aoItems.removeAllElements();
						aoItems = null;
					}

					aoItems = null;
				} catch (Exception aoExec)
				{
					/*
					 * Log it out, but still keep the thread alive!!!
					 */
					LogWriter.log.error(
									"Problem with Drive Status Generation!!!",
									aoExec);
				}

				returnString = null;
				LogWriter.log.info(ID + " Going to Sleep now!!! "
						+ config.getSchedule());

				/*
				 * If the thread is to run only once then stop it here.
				 */
				stopWatch.reset();
				if (runOnce)
				{
					stopThread = true;
				}

				// The wait length comes from the schedule in minutes, turned into milliseconds: a
				// 5-minute schedule gives 5 × 60 × 1000 = 300000 ms. The loop checks stopThread
				// every 2 ms, so stopProcess ends the wait early.
				while (!(stopWatch.hasTimedout((ScheduleEvaluator
								.getTimeInMinutes(config.getSchedule()) * 60L * 1000L))))
				{
					if (stopThread)
					{
						/*
						 * Still in wait state and stop flag is set
						 */
						break;
					}
					try
					{
						Thread.sleep(2);
					} catch (Exception aoExec)
					{
					}// End of try /catch block
				}// End of while for cycle sleeping here.
			}// End of while
		}// End of Before loop
		LogWriter.log.info(ID + " Old Thread Stopped!!!");
	}

	/********************************************
	 * //Private Functions /*******************************************
	 */
	private void process() throws Exception
	{
		LogWriter.log.info(ID + " Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		// Reset before each attempt so a thrown exception leaves an empty status rather than the
		// previous pass's code.
		status = "";
		Exception aoExec = null;

		before:
		{
			while (!stopThread)
			{
				caughtException = false;

				try
				{
					/*
					 * DriverStatus Details.
					 */
					generateDriveStatusDetails();

				} catch (ConnectException aoConExec)
				{
					LogWriter.log
									.error("Caught a ConnectException while DriveStatus Details Generation.",
													aoConExec);
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec)
				{
					LogWriter.log
									.error("Caught a IOException while DriveStatus Details Generation.",
													aoIOExec);
					caughtException = true;
					aoExec = aoIOExec;
				}

				// Only ConnectException and IOException are handled here; any other exception goes
				// up to run(), which logs it.
				if (processResult(caughtException, aoExec))
				{
					break before;
				}
			}// end of while
		}// Before loop ends here

		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Handles a failed post: an exception was caught, or status is set but not "113". A null
	 * status with no exception counts as done. Code "110" runs the inventory collector and "212"
	 * runs the tape collector, and it returns at once if that collector fails. The drive status is
	 * not posted again in this call.
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec)
					throws Exception
	{
		if (caughtException || (status != null && !status.equals("113")))
		{
			/*
			 * Check to see if we have Inventory Details generated for this
			 * Tape.
			 */
			if (status.equals("110"))
			{
				LogWriter.log
								.warn("Caught an INVALID_TAPE_DRIVE while inserting Drive Status. Will try to generate Drive Inventory Details.");
				if (!generateInventoryDetails())
					return true;

			}

			/*
			 * Check to see if we have tape Details generated for this Tape.
			 */
			if (status.equals("212"))
			{
				LogWriter.log
								.warn("Caught an UNKNOWN_TAPE_MEDIA_EXCEPTION while inserting Drive Status. Will try to generate Tape Details.");
				if (!generateTapeDetails())
					return true;
			}

			LogWriter
							.log
							.error("Unable to persist DriveStatus Data!!!");
			LogWriter.log.error("Return String if any --> "
							+ returnString);
			if (caughtException)
			{
				LogWriter.log
								.error(
												"Exceptions if any.",
												aoCaughtExec);
			}

			caughtException = false;
		} else
		{
			LogWriter.log
							.info("Done DriveStatusGeneration! " + status);
		}

		return true;
	}

	/**
	 * Runs the inventory details collector for the same server ID and parent ID with its active
	 * flags ignored. Returns true only if that collector ends with status "112"; any exception
	 * gives false.
	 */
	private boolean generateInventoryDetails()
	{
		InventoryDetailsChildThread invGen = null;

		try
		{
			// Loads that class's static configuration for the parent ID before its constructor
			// reads it.
			InventoryDetailsChildThread.initPartial(parentID);
			invGen = new InventoryDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID,
							true);

			if (!invGen.status.equals("112"))
			{
				return false;
			}
		} catch (Exception aoExec)
		{
			return false;
		}

		return true;
	}

	/**
	 * Same pattern as generateInventoryDetails, but for tape details; success means status "111".
	 */
	private boolean generateTapeDetails()
	{
		TapeDetailsChildThread tapeGen = null;

		try
		{
			TapeDetailsChildThread.initPartial(parentID);
			tapeGen = new TapeDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID, true);

			if (!tapeGen.status.equals("111"))
			{
				return false;
			}
		} catch (Exception aoExec)
		{
			return false;
		}

		return true;
	}

	public void generateDriveStatusDetails() throws Exception
	{
		// Asks the driver only when nothing is cached; run() clears the cache after every pass.
		if (aoItems == null)
			aoItems = backupSystemHandle.getTapeStatuses();

		postDriveStatusDetails(aoItems);
	}

	/**
	 * Writes the master server ID first and then the whole vector, finishes the write, reads the
	 * reply and closes the connection. The vector is emptied afterwards, and since it is the same
	 * object as aoItems, the cache is emptied too.
	 */
	private void postDriveStatusDetails(Vector aoDriveStatus) throws Exception
	{
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;

		// Posts under the "TapeStatusDetail" source with compression on, data type "41", in object
		// mode, keyed by the header's group ID.
		post = getDataPoster(source, true, "41",
						true, headerConfig.getGroupId() + "");

		LogWriter.log
						.info(("Going to POST DriveStatus Details. "
										+ aoDriveStatus.size()));
		post.write((Object)masterServerId.toString());
		post.write(aoDriveStatus);
		post.finishWrite();

		LogWriter.log.info("Time taken --> "
						+ (System.currentTimeMillis() - startTime));

		processReturnString(post.read());

		/*
		 * Close the connection now!!!
		 */
		post.close();
		post = null;

		if (aoDriveStatus != null)
		{
			aoDriveStatus.removeAllElements();
			aoDriveStatus = null;

		}
		aoDriveStatus = null;

		LogWriter.log.info("Exit.");
	}

	/**
	 * Checks are made in a fixed order and the first match wins, so a reply holding both
	 * "SUCCESS_PERSISTING_TAPESTATUS" and "INVALID_TAPE_DRIVE" gives "113". A reply matching none
	 * of the markers sets status to null, which processResult treats as done. The trimmed reply is
	 * kept for error logging.
	 */
	private void processReturnString(String asReturnString)
	{
		LogWriter.log.warn(asReturnString);
		returnString = asReturnString.trim();

		if (asReturnString.indexOf("SUCCESS_PERSISTING_TAPESTATUS") != -1)
		{
			status = "113";
		} else if (asReturnString
						.indexOf("INVALID_TAPE_DRIVE") != -1)
		{
			status = "110";
		} else if (asReturnString
						.indexOf("UNKNOWN_TAPE_MEDIA_EXCEPTION") != -1)
		{
			status = "212";
		} else if (asReturnString.indexOf("SQLException") != -1)
		{
			status = "999";
		} else
		{
			status = null;
		}
	}

	private DataPosterPlugin getDataPoster(String asPostId,
		boolean asCompressionOn, String asDataType, boolean isObject, String asId)
					throws Exception
	{
		// The endpoint is the configured collector URL with "/servlet/datareceiver" added.
		DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props
						.getURL()
						+ "/servlet/datareceiver", asPostId, asCompressionOn,
						asDataType, isObject, asId, magicKey);
		return post;
	}

	/********************************************
	 * Lifecycle Methods and ProcessMonitor Implementation PRIMARY Functions
	 * /*******************************************
	 */

	public String getID()
	{
		return ID;
	}

	public void setID(String asID)
	{
		ID = asID;
	}

	public String getSuperParentID()
	{
		return parentID;
	}

	public void setSuperParentID(String ID)
	{
		parentID = ID;
	}

	public void startProcess() throws Exception
	{
		LogWriter.log.debug(ID + " Starting Process!!!");
		this.start();
	}

	/**
	 * Only sets the flag; the running loop sees it within the 2 ms polling step or after the
	 * current pass.
	 */
	public void stopProcess() throws Exception
	{
		LogWriter.log.debug(ID + " Stopping Process!!!");
		stopThread = true;
	}

	public void monitorProcess() throws Exception
	{
		/*
		 * Do nothing here.
		 */
	}

	/**
	 * Reports alive until stopThread is set, including after a run-once cycle has set it.
	 */
	public boolean isProcessAlive()
	{
		return (!stopThread);
	}

	public long getProcessLastActivityTime()
	{
		return processLastActivityTime;
	}

	public void setProcessLastActivityTime(long alLastActivityTime)
	{
		processLastActivityTime = alLastActivityTime;
	}

	public Object getConfig()
	{
		return config;
	}

	public void setConfig(Object config)
	{
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)config;
	}

	public Object getHeaderConfig()
	{
		return headerConfig;
	}

	public void setHeaderConfig(Object config)
	{
		headerConfig = (MetaDataCollectorHeaderType)config;
	}

	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long alLastActivityTime)
	{
		threadLastActivityTime = alLastActivityTime;
	}

	/**
	 * Adds the schedule length in minutes to the configured threshold; a 5-minute schedule with a
	 * threshold of 2 gives 7.
	 */
	public int getInActivityTime()
	{
		/*
		 * Send back the time defined by the user -- i.e. sleep time plus
		 * threshold time.
		 */
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule())
						+ CollectorConf.inActivityThreshold;
	}

	public Object getGenericObject()
	{
		return backupSystemHandle;
	}

	public void setGenericObject(Object genericObject)
	{
		backupSystemHandle = (Driver)genericObject;
	}

	/********************************************
	 * Initialization stuff /*******************************************
	 */

	private static void initLogWriter() throws Exception
	{
		LogWriter.init(appHome + separator + "mbs" + separator + "conf"
						+ separator + "metadatalogger.xml");
	}

	/**
	 * Loads collectorconfig.xml under appHome/mbs/conf, selects mainProps for the ID, then sets
	 * the SMTP host from the loaded mail settings.
	 */
	private static void initSystemConfig(String id) throws Exception
	{
		CollectorConf.loadProperties(appHome + separator + "mbs" + separator
						+ "conf" + separator + "collectorconfig.xml");
		getMainProps(id);
		/*
		 * Now set the mail server!!!
		 */
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}

	/**
	 * With a null ID, mainProps is left as it was; main then fills it per collector.
	 */
	private static void getMainProps(String id)
	{
		if (id != null)
		{
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf
							.getConfig(id);
		}
	}

	/**
	 * Order matters: appHome comes from the system property first, because both the config and the
	 * logger paths are built from it.
	 */
	public static void init(String id) throws Exception
	{
		System.out
						.println("BackupDetailsGenerator.init(). Going to initialize.");

		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}

	private static void setAppHome()
	{
		Properties aoProp = null;

		aoProp = System.getProperties();
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}

	/**
	 * Builds the driver from the class name in the child header's connection settings, gives it
	 * the connection properties and group ID, and calls init() last.
	 */
	private void initDriver() throws Exception
	{
		backupSystemHandle = (Driver)Class.forName(
						props.getMetaDataCollectorHeader()
										.getBackupProdConnection()
										.getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(props
						.getMetaDataCollectorHeader().getGroupId());

		backupSystemHandle.init();
	}

	/**
	 * Lighter setup used before constructing this class from elsewhere: it reads appHome from the
	 * system property only if unset and reloads the config file. It sets mainProps only if it is
	 * still null, so the first ID given wins.
	 */
	public static void initPartial(String id) throws Exception
	{
		if (appHome == null)
		{
			setAppHome();
		}

		CollectorConf.loadProperties(appHome + separator + "mbs" + separator
						+ "conf" + separator + "collectorconfig.xml");

		if (mainProps == null)
		{
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf
							.getConfig(id);
		}
	}

	public Properties initBackupSystemConfig() throws Exception
	{
		Properties aoProp = null;

		LogWriter.log.debug("The SystemConf--> "
						+ props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> "
						+ props.getMetaDataCollectorHeader()
										.getBackupProdConnection()
										.getBackupProdDriver());

		aoProp = new Properties();
		// Optional values are added only when present, because Properties.setProperty throws on a
		// null value.
		if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null)
		{
			aoProp.setProperty("BACKUP_SW_HOME", props
							.getMetaDataCollectorHeader()
							.getBackupSoftwareHome());
		}

		aoProp.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader()
						.getVendorId()
						+ "");
		if (props.getMetaDataCollectorHeader().getExcludeServers() != null)
		{
			aoProp.setProperty("EXCLUDE_SERVERS", props
							.getMetaDataCollectorHeader().getExcludeServers());
		}

		aoProp.setProperty("serverAddress", props
						.getMetaDataCollectorHeader().getBackupProdConnection()
						.getServerAddress());
		aoProp.setProperty("serverPort", props.getMetaDataCollectorHeader()
						.getBackupProdConnection().getServerPort()
						+ "");
		aoProp.setProperty("userId", props.getMetaDataCollectorHeader()
						.getBackupProdConnection().getUserId());
		aoProp.setProperty("password", props.getMetaDataCollectorHeader()
						.getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", props
						.getMetaDataCollectorHeader().getBackupProdConnection()
						.getMaxConnections()
						+ "");
		aoProp.setProperty("minConnections", props
						.getMetaDataCollectorHeader().getBackupProdConnection()
						.getMinConnections()
						+ "");
		aoProp.setProperty("expirationTime", props
						.getMetaDataCollectorHeader().getBackupProdConnection()
						.getExpirationTime()
						+ "");
		aoProp.setProperty("connectionRetry", props
						.getMetaDataCollectorHeader().getBackupProdConnection()
						.getConnectionRetry()
						+ "");

		try
		{
			// Resolves the server address to its canonical host name; if the lookup fails, the raw
			// address is used instead.
			InetAddress addr = InetAddress.getByName(props
							.getMetaDataCollectorHeader()
							.getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		} catch (Exception e)
		{
			aoProp.setProperty("MANAGEMENT_SERVER", props
							.getMetaDataCollectorHeader()
							.getBackupProdConnection().getServerAddress());
		}

		return aoProp;
	}

	/**
	 * With two arguments, args[0] selects the collector and becomes the parent ID, and args[1] is
	 * the server ID to match. Otherwise every configured collector is processed in turn. Each
	 * constructor runs its cycle synchronously, then the JVM exits.
	 */
	public static void main(String[] args)
	{
		int aiSize = 0;
		int aiNo = 0;
		List collectors = null;
		MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;

		try
		{
			try
			{
				localhost = InetAddress.getLocalHost();
			} catch (Exception aoExec)
			{
				/*
				 * Ignore it for now
				 */
			}

			if (args.length == 2)
			{
				/*
				 * Initialize the system
				 */
				init(args[0]);

				LogWriter.log.info("The localhost is --> " + localhost);

				/*
				 * Initalize the new thread.
				 */
				new DriveStatusDetailChildThread(appHome, args[1], args[0],
								false);
			} else
			{
				/*
				 * Initialize the system
				 */
				init(null);

				LogWriter.log.info("The localhost is --> " + localhost);

				/*
				 * Collect the IDs and other details separately.
				 */
				if ((CollectorConf.props.getMetaDataCollectors() != null)
								&& (CollectorConf.props
												.getMetaDataCollectors()
												.getMetaDataCollector() != null))
				{
					collectors = CollectorConf.props.getMetaDataCollectors()
									.getMetaDataCollector();
					aiSize = collectors.size();

					metaCollector = null;

					for (aiNo = 0; aiNo < aiSize; aiNo++)
					{
						/*
						 * Initalize the new thread.
						 */
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors
										.get(aiNo);
						new DriveStatusDetailChildThread(appHome,
										mainProps.getCollectorHeader()
														.getServerId()
														+ "", mainProps
														.getCollectorHeader()
														.getID(), false);
					}
				}
			}
		} catch (Throwable aoExec)
		{
			aoExec.printStackTrace();
		}

		System.exit(0);
	}

	/********************************************
	 * attributes /*******************************************
	 */
	private String ID = null;
	private String parentID = null;
	/**
	 * Read by monitors through getProcessLastActivityTime.
	 */
	private long processLastActivityTime = 0;
	private long threadLastActivityTime = 0;
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	private boolean stopThread = false;
	private int dbErrorCnt = 0;
	private int errorCnt = 0;
	/**
	 * Cached statuses from the driver; filled by generateDriveStatusDetails and cleared after each
	 * pass.
	 */
	private Vector aoItems = null;

	/*
	 * Backup Specific attributes
	 */
	public String returnString = null;
	/**
	 * Holds "113", "110", "212", "999", null, or "" between attempts; other classes read it to
	 * judge the outcome of a run.
	 */
	public String status = null;
	private Driver backupSystemHandle = null;
	private Long masterServerId = null;
	private Timestamp startProcessingMountTime = null;
	private Timestamp startProcessingDismountTime = null;

	/**
	 * Static and shared by all instances; main, init and initPartial set it.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	/**
	 * Static, so the last constructor's child lookup decides which settings initDriver uses.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;

	private boolean runOnce = false;

}
