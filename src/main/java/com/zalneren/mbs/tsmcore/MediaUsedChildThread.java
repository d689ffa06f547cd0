/*
 * Finds the media used by backup jobs that the master server reports as missing media, and posts
 * those media lists back to it. Static setup comes first, through init or initPartial, which fills
 * appHome, the collector configuration and mainProps. A constructor then selects a child-thread
 * configuration and a backup Driver. run repeatedly calls process, which calls
 * generateMediaUsedDetails: getLastPolledTime asks the master for job records, the Driver resolves
 * file spaces and media for each record, and postMediaUsedDetails sends the results. Both server
 * replies pass through processReturnString, which sets the shared status and returnString fields
 * that processResult and getLastPolledTime then read.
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
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements ProcessMonitorListener so a monitor can start the thread with startProcess, stop it
 * with stopProcess, and check progress through isProcessAlive and the activity-time accessors.
 */
public class MediaUsedChildThread extends Thread implements ProcessMonitorListener
{
        /**
         * Set only by main, which logs it; if the lookup fails it stays null.
         */
        private static InetAddress localhost                        				= null;

	public static final String separator      									= File.separator;
	public static final String source                             				= "MediaUsed";
	/**
	 * Passed unchanged to every DataPosterPlugin that getDataPoster builds.
	 */
	private static final String magicKey										= "THISISTHEMAGICNUMBERTODO";

	/**
	 * Static and shared by all instances; it is the root of the conf paths that initLogWriter,
	 * initSystemConfig and initPartial build.
	 */
	public static String appHome									= null;

	private String ID												= null;
	private String parentID											= null;
	/**
	 * The first constructor sets this to -1; after that only setProcessLastActivityTime changes
	 * it.
	 */
	private long   processLastActivityTime							= 0;
	/**
	 * Stamped at the start of each run pass, so a monitor can tell a looping thread from a stuck
	 * one.
	 */
	private long   threadLastActivityTime							= 0;
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config							= null;
	private MetaDataCollectorHeaderType										headerConfig								= null;
	/**
	 * Read by run's outer loop, by run's wait loop and by process's loop, so setting it ends all
	 * three.
	 */
	private boolean stopThread										= false;
	private int														dbErrorCnt									= 0;
	private int														errorCnt									= 0;
	/**
	 * generateMediaUsedDetails queries only while this is null. run empties and nulls it after
	 * every pass so that the next pass queries again.
	 */
	private Vector													aoItems										= null;
	/**
	 * Hold the last server reply, trimmed, and its mapped code: "213", "212", "999", or null for
	 * any other reply.
	 */
	public String													returnString								= null;
	public String													status										= null;
	private Driver													backupSystemHandle							= null;
	private Long													masterServerId								= null;
	/**
	 * Filled by getLastPolledTime only when the reply maps to null status. It is emptied after
	 * each pass of generateMediaUsedDetails.
	 */
	private Vector													missingMedia								= null;

	public static MetaDataCollectorsType.MetaDataCollectorType 								mainProps									= null;
	/**
	 * Reassigned to every child entry the first constructor scans, so after the scan it refers to
	 * the matching entry. initDriver and initBackupSystemConfig read their settings from it.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType		props										= null;
	private boolean													runOnce										= false;

	/**
	 * Searches mainProps for an active child whose header server id, as text, equals asID. For
	 * example, serverId 7 becomes "7" through +"". Within that child it takes the first thread
	 * config whose task contains "MediaUsedChildThread", which must also be active unless
	 * ignoreIsActive is set. If nothing matches, it logs and returns with every field left null.
	 * mainProps must already be set, or the lookup fails.
	 */
	public MediaUsedChildThread(String asAppHome, String asID, String asParentId,
								boolean ignoreIsActive)throws Exception
	{
		runOnce = true;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType	aoTemp
				= null;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType 				aoMeta
            	= null;
		List 																					aoMetaSet   = mainProps.getMetaDataCollectorChild();
        int																						aiChildSize = aoMetaSet.size();
		boolean																					found = false;
		for (int aiJ = 0; aiJ < aiChildSize; aiJ++ )
        {
			aoMeta = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)
				aoMetaSet.get(aiJ);
			// Assigned before the match test, so an inactive entry can be left in props when no
			// entry matches.
			props	=	aoMeta;
			if (((aoMeta.getMetaDataCollectorHeader().getServerId()+"").equals(asID)) &&
				(aoMeta.getMetaDataCollectorHeader().getActive()  == 1))
			{
				List aoList = aoMeta.getChildThread();
				int aiSize = aoList.size();
				for (int aiK=0; aiK<aiSize; aiK++ )
				{
					aoTemp = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)
						aoList.get(aiK);
					if (ignoreIsActive)
					{
						if ((aoTemp.getTask().indexOf("MediaUsedChildThread") !=-1))
						{
							headerConfig			= aoMeta.getMetaDataCollectorHeader();
							config 					= aoTemp;
							found	=	true;
							break;
						}
					}
					else
					{
						if ((aoTemp.getTask().indexOf("MediaUsedChildThread") !=-1) &&
							(aoTemp.getActive()	== 1))
						{
							headerConfig			= aoMeta.getMetaDataCollectorHeader();
							config 					= aoTemp;
							found	=	true;
							break;
						}
					}
				}
			}
			// The inner break leaves only the thread loop; this break stops the scan of further
			// children.
			if (found)
			{
				break;
			}
		}
		if (!found)
		{
			LogWriter.log.warn("Did not find configration settings for "+
					"ID: " + asID + ", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			return;
		}
		LogWriter.log.warn("Found configration settings for ID: " + asID);
		appHome						=	asAppHome;
	    ID            		   		=   asID;
		parentID           			= 	asParentId;
		// Boxed once here; both posts send it to the master server.
		masterServerId				= 	new Long(headerConfig.getServerId());

		// initialize thread last activity time
		processLastActivityTime		=	-1;
		//initialize the backup system driver here...
		initDriver();
		// Runs in the caller's thread, not a new one, so the constructor blocks until run returns.
		// Because runOnce is true, that is after one pass.
		run();
	}

	/**
	 * Takes ready-made configuration and a Driver, casting each, and it neither starts nor runs
	 * anything. The caller uses startProcess, and with runOnce false, run repeats until
	 * stopProcess. The casts throw ClassCastException on wrong types.
	 */
	public MediaUsedChildThread(String asAppHome, String  asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
		throws Exception
	{
		MediaUsedChildThread.appHome				=	asAppHome;
	    this.ID            		   					=   asID;
		this.parentID           					= 	asParentID;
		this.config 								= (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)aoConfig;
		this.headerConfig							= (MetaDataCollectorHeaderType)aoHeaderConfig;
		this.backupSystemHandle						= (Driver)aoBackupSystemHandle;
		masterServerId								= new Long(headerConfig.getServerId());
	}

    /**
     * Each pass runs process, clears the media list, and waits one schedule interval. For example,
     * a schedule of 15 minutes waits 15*60*1000 = 900000 ms. The wait polls in 2 ms sleeps, so
     * stopProcess ends it almost at once.
     */
    public void run()
    {
		LogWriter.log.info(ID + " Entering.");
		Stopwatch stopWatch		=	new Stopwatch();
		while(!stopThread)
		{
			this.threadLastActivityTime   	   			=   System.currentTimeMillis();
			try
			{
				dbErrorCnt	= 0;
				errorCnt	= 0;
				process();
				if (aoItems != null)
				{
					aoItems.removeAllElements();
				}
				aoItems	= null;
			}
			catch (Exception aoExec)
			{
				// Other exceptions from process end up here, and the loop continues with the next
				// pass.
				LogWriter.log.error("Problem with Drive Status Generation!!!",
					aoExec);
			}
			returnString			= null;
			LogWriter.log.info(ID + " Going to Sleep now!!! "+this.config.getSchedule());
			stopWatch.reset();
			// Stopping here makes the wait loop below exit at once, so a run-once instance
			// finishes right after its single pass.
			if (runOnce)
			{
				stopThread	= true;
			}
			while(!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(this.config.getSchedule()) *
				 60L*1000L)&& !stopThread)
			{
				try
				{
					Thread.sleep(2);
				}
				catch(Exception aoExec)
				{
					;
				}
			}
		}
		LogWriter.log.info(ID + " Old Thread Stopped!!!");
	}

	/**
	 * Main process: generates and posts the media used details.
	 *
	 * @exception Exception
	 */
	private void process()
		throws Exception
	{
		// Exceptions other than ConnectException and IOException propagate to run.
		// ConnectException must be caught first because it is a subclass of IOException.
		LogWriter.log.info(ID + " Entering.");

		long alStart 					= System.currentTimeMillis();
		boolean 						abRetry     = false;
		Exception 						aoCaughtExec= null;

		// Starts empty rather than null, so the success test in processResult matches only after a
		// server reply has set status.
		status			=	"";

		while (!stopThread)
		{
			abRetry = false;

			try
			{
				generateMediaUsedDetails();
			}
			catch (ConnectException aoConExec)
			{
				LogWriter.log.error("Caught a ConnectException while MediaUsed Details Generation.",
					aoConExec);
				abRetry			= true;
				aoCaughtExec	= aoConExec;
			}
			catch (IOException aoIOExec)
			{
				LogWriter.log.error("Caught a IOException while MediaUsed Details Generation.",
					aoIOExec);
				abRetry			= true;
				aoCaughtExec	= aoIOExec;
			}
			// Every path through processResult returns true, so this loop ends after one attempt.
			if(processResult( abRetry, aoCaughtExec))
			{
				break;
			}
		}

		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - alStart));
	}

	/**
	 * Method processResult.
	 * @param abRetry
	 * @param aoCaughtExec
	 * @throws Exception
	 */
	private boolean processResult(boolean abRetry, Exception aoCaughtExec)
		throws Exception
	{
		// "213": missing media persisted successfully
		if(!abRetry  && (status == null || status.equals("213") ))
		{
			// Success means no I/O exception, and the last reply mapped either to null (data or an
			// unrecognised reply) or to "213" (media persisted).
			LogWriter.log.info("Done MediaUsedGeneration! " + status);
			return true;
		}
		else
		{
			abRetry = false;

			// "212": unknown tape media
			if ("212".equals(status))
			{
				// Status "212" triggers a tape details generation. If that reports failure, the
				// method returns at once without the error logs below.
				LogWriter.log.warn ( "Caught an UNKNOWN_TAPE_MEDIA_EXCEPTION while inserting Drive Status. Will try to generate Tape Details.");

				if (generateTapeDetails())
				{
				 ;//NOP
				}
				else
				{
					return true;
				}
			}

			LogWriter.log.error("Unable to persist Tape Status Data!!!");
			LogWriter.log.error("Return String if any --> "+returnString);

			if (abRetry)
			{
				LogWriter.log.error("Exceptions if any.", aoCaughtExec);
			}

			abRetry			= false;
		}

		return true;
	}

	/**
	 * Method generateTapeDetails.
	 */
	private boolean generateTapeDetails()
	{
		// Loads TapeDetailsChildThread's static configuration for parentID, then builds one for
		// this server with ignoreIsActive true. It succeeds only when that object's status is
		// "111". Any exception, including a null status, yields false.
		TapeDetailsChildThread	tapeGen	= null;
		try
		{
			TapeDetailsChildThread.initPartial(parentID);
			tapeGen		= new TapeDetailsChildThread(appHome, headerConfig.getServerId()+"", parentID, true);
			// "111": tape details persisted
			if (tapeGen.status.equals("111"))
			{
				return true;
			}
			return false;
		}
		catch (Exception aoExec)
		{
			return false;
		}

	}

	public void generateMediaUsedDetails()
		throws Exception
	{
		// Runs only when no list is pending from an earlier attempt.
		if (aoItems	== null)
		{
			// Fills missingMedia from the master's reply; it is left unchanged when the reply
			// carries a status code.
			getLastPolledTime();
			// Maps each node name to a String array whose first two elements are passed to
			// getMediaUsed.
			Hashtable fileSpaces = backupSystemHandle.getFileSpacesLight();
			if (missingMedia != null)
			{
				int aiSize	= missingMedia.size();
				MissingMedia data	= null;
				for (int aiNo=0; aiNo < aiSize; aiNo++)
				{
					data = (MissingMedia)missingMedia.elementAt(aiNo);
					// A node with no file space entry is logged and skipped, and the remaining
					// records are still processed.
					if (!fileSpaces.containsKey(data.nodeName))
					{
							LogWriter.log.error("Did not find FileSpace details for client --> "+data.nodeName);
							LogWriter.log.error("Cannot process Media Used for --> "+data.nodeName);
							LogWriter.log.error("Please verify FileSpace data --> "+data.nodeName);
					}
					else
					{
						// Replaced for each record. postMediaUsedDetails empties the list it
						// receives, so aoItems is left empty after the loop.
						aoItems = backupSystemHandle.getMediaUsed(
												data.nodeName,
					 							data.startTime,
												data.endTime,
												((String[])fileSpaces.get(data.nodeName))[0],
												((String[])fileSpaces.get(data.nodeName))[1]
												);
						for (int aiJo=0; aiJo<aoItems.size(); aiJo++ )
						{
							LogWriter.log.debug("Missing Media Ids --> "+data.jobId+" "+aoItems.elementAt(aiJo));
						}
						postMediaUsedDetails(data.jobId, aoItems);
					}
				}
				// Emptied so the same records are not posted again on a later pass.
				missingMedia.removeAllElements();
			}
		}
	}


	private void postMediaUsedDetails(String asJobId, Vector aoMediaUsed)
		throws Exception
	{
		// This code will post data to master server
		long alStartPost            	= System.currentTimeMillis();
		DataPosterPlugin                        aoPost          	= null;
		// Data type "40" with compression on; the post id is the fixed source name.
		aoPost				= getDataPoster(source,
											true, "40", true, headerConfig.getGroupId()+"");

		LogWriter.log.info("Going to POST Missing Media Details. "+masterServerId.toString() + "|" + asJobId);
		// Writes the server id, then the job id, then the media list; the receiving end reads them
		// in this order.
		aoPost.write((Object) masterServerId.toString());
		aoPost.write((Object) asJobId);
		aoPost.write(aoMediaUsed);

		aoPost.flush();
		// Writing is finished before the reply is read below; the reply's status code decides what
		// processResult does.
		aoPost.finishWrite();

		LogWriter.log.info("Time taken --> "+(System.currentTimeMillis() - alStartPost));
		//Read the string from the Socket
		processReturnString(aoPost.read());
		aoPost.close();
		aoPost				= null;
		if (aoMediaUsed!= null)
		{
			// This is the same Vector the caller passed, so the caller's list is emptied as well.
			aoMediaUsed.removeAllElements();
		}
		aoMediaUsed	= null;
		LogWriter.log.info("Exit.");
	}



	/**
	 * Maps the server's reply to a status code.
	 */
	private void processReturnString(String asReturnString)
	{
		// Matching uses the raw reply, which must not be null, while the stored copy is trimmed.
		// For example, a reply containing "UNKNOWN_TAPE_MEDIA_EXCEPTION" gives "212".
		LogWriter.log.warn(asReturnString);
		returnString	= asReturnString.trim();
		if (asReturnString.indexOf("SUCCESS_PERSISTING_MISSINGMEDIA") !=-1)
		{
			status	= "213";
		}
		else if (asReturnString.indexOf("UNKNOWN_TAPE_MEDIA_EXCEPTION")!=-1)
		{
			status	= "212";
		}
		else if (asReturnString.indexOf("SQLException")!=-1)
		{
			status	= "999";
		}
		else
			status	= null;

	}

	/**
	 * Creates a poster for the data receiver servlet.
	 */
	private DataPosterPlugin getDataPoster(String asPostId,
							boolean asCompressionOn,
							String asDataType,
							boolean isObject,
							String asId)
		throws Exception
	{
		// The URL is the configured base URL plus "/servlet/datareceiver"; the other arguments
		// pass straight through.
		DataPosterPlugin                poster =
				new DataPosterPlugin ( CollectorConf.props.getURL()+"/servlet/datareceiver", asPostId, asCompressionOn, asDataType, isObject, asId, magicKey);
		return poster;
	}

	private void getLastPolledTime()
		throws Exception
	{
		long alStartPost            	= System.currentTimeMillis();
		DataPosterPlugin                        aoPost          	= null;
		// Post id "<serverId>|starttime" with data type "26". The body is the string "4" followed
		// by the Long server id.
		aoPost				= getDataPoster(masterServerId+"|"+"starttime",
											true, "26", true ,
											headerConfig.getGroupId()+"");

		LogWriter.log.debug("Going to get starttime." );
		aoPost.write((Object) "4");
		aoPost.write(masterServerId);

		aoPost.finishWrite();
		LogWriter.log.debug("Time taken to post data --> "+(System.currentTimeMillis() - alStartPost)+"ms");
		//Read the string from the Socket
		processReturnString(aoPost.read().trim());

		aoPost.close();
		aoPost				= null;
		LogWriter.log.debug("Got the data --> "+returnString);
		LogWriter.log.debug("Got the status --> "+status);
		// A null status means the reply matched no known code and is treated as a record list.
		if (status == null)
		{
			// reply format: jobId|nodeName|startTime|endTime, records separated by '~'
			missingMedia = new Vector();
			// For example, "17|nodeA|<start>|<end>~18|nodeB|<start>|<end>" gives two records.
			StringTokenizer aoTildeTok	= new StringTokenizer(returnString, "~");
			StringTokenizer aoPipeTok	= null;

			MissingMedia data = null;
			while(aoTildeTok.hasMoreElements())
			{
				data = new MissingMedia();
				aoPipeTok	= new StringTokenizer(aoTildeTok.nextToken(), "|");
				// Records without exactly four fields are dropped quietly.
				if (aoPipeTok.countTokens() == 4)
				{
					data.jobId		= aoPipeTok.nextToken();
					data.nodeName	= aoPipeTok.nextToken();
					// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form; other text throws
					// IllegalArgumentException, which ends the whole pass.
					data.startTime	= Timestamp.valueOf(aoPipeTok.nextToken());
					data.endTime	= Timestamp.valueOf(aoPipeTok.nextToken());
					missingMedia.addElement(data);
				}
			}
			aoTildeTok	= null;
			aoPipeTok	= null;
		}
	}
	/**
	 * One parsed record: the job it belongs to, the client node, and the time window passed to
	 * getMediaUsed.
	 */
	class MissingMedia
	{
		public MissingMedia()
		{
			jobId		= null;
		    nodeName	= null;
			startTime	= null;
			endTime		= null;
		}

		String		jobId		= null;
		String		nodeName	= null;
		Timestamp	startTime	= null;
		Timestamp	endTime		= null;
	}

	// The methods from here on implement ProcessMonitorListener.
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

	public void startProcess()
		throws Exception
	{
		LogWriter.log.debug(ID + " Starting Process!!!");
		// Thread.start runs run on a new thread; a second call on the same instance throws
		// IllegalThreadStateException.
		this.start();
	}

	public void stopProcess()
		throws Exception
	{
		LogWriter.log.debug(ID + " Stopping Process!!!");
		// Sets only the flag, so a pass already in progress completes before run exits.
		this.stopThread = true;
	}

	public void monitorProcess()
		throws Exception
	{
		//Unimplemented interface method.
		;
	}

	public boolean isProcessAlive()
	{
		// Reflects only the stop flag, not whether the thread has actually ended.
		if (stopThread)
			return false;
		return true;
	}

	public long getProcessLastActivityTime()
	{
		return processLastActivityTime;
	}

	/**
	 * @param alLastActivityTime
	 */
	public void setProcessLastActivityTime(long alLastActivityTime)
	{
		processLastActivityTime = alLastActivityTime;
	}

	/**
	 * @return java.lang.Object
	 */
	public Object getConfig()
	{
		return config;
	}

	/**
	 * @param config
	 */
	public void setConfig(Object config)
	{
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)config;
	}

	public Object getHeaderConfig()
	{
		return headerConfig;
	}

	/**
	 * @param config
	 */
	public void setHeaderConfig(Object config)
	{
		this.headerConfig = (MetaDataCollectorHeaderType)config;
	}


	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime;
	}

	/**
	 * @param alLastActivityTime
	 */
	public void setThreadLastActivityTime(long alLastActivityTime)
	{
		threadLastActivityTime = alLastActivityTime;
	}

	public int getInActivityTime()
	{
		// The schedule in minutes plus the configured threshold; for example, 15 + 5 gives 20
		// minutes.
		return ScheduleEvaluator.getTimeInMinutes(config.getSchedule())+
			  CollectorConf.inActivityThreshold;
	}

	public Object getGenericObject()
	{
		return backupSystemHandle;
	}

	/**
	 * @param genericObject
	 */
	public void setGenericObject(Object genericObject)
	{
		this.backupSystemHandle = (Driver)genericObject;
	}
	/**
	 * Initializes the log writer from the logger configuration file.
	 *
	 * @throws Exception
	 */
	private static void initLogWriter()
			  throws Exception
	{
		 LogWriter.init(appHome+separator+"mbs"+separator+"conf"+separator+"metadatalogger.xml");
	}

	private static void initSystemConfig(String id)
					throws Exception
	{
		// Properties are loaded first, because getMainProps and the SMTP setting both read them.
		CollectorConf.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"collectorconfig.xml");
		MediaUsedChildThread.getMainProps(id);
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}

	private static void getMainProps(String id)
	{
		// A null id leaves mainProps unchanged; main then sets it for each collector itself.
		if (id !=	null)
		{
			mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf.getConfig(id);
		}
	}

	public static void init(String id)
			  throws Exception
 	{
 		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
 		// appHome is set first because every config path below is built from it.
 		MediaUsedChildThread.setAppHome();
 		MediaUsedChildThread.initSystemConfig(id);
 		MediaUsedChildThread.initLogWriter();
 	}

 	private static void setAppHome()
 	{
 		Properties aoProp	= null;
 		aoProp	= System.getProperties();
 		// Read from a system property; if the property is unset, appHome is null and the paths
 		// begin with "null".
 		appHome	= aoProp.getProperty("RENVIZO_HOME");
 	}

 	private void initDriver()
 	throws Exception
 	{
 		// The class name comes from props, and the class needs a public no-argument constructor.
 		// setConfig and the group id are applied before init.
 		backupSystemHandle = (Driver)Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
 		backupSystemHandle.setConfig(initBackupSystemConfig());
 		backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());
 		backupSystemHandle.init();

 	}

 	public static void initPartial(String id) throws Exception
 	{
 		// appHome and mainProps are set only when still null, so values set earlier win; the
 		// properties file is reloaded on every call.
 		if (appHome	== null)
 		MediaUsedChildThread.setAppHome();
 		CollectorConf.loadProperties(appHome+separator+"mbs"
 									+separator+"conf"
									+separator+"collectorconfig.xml");
 		if (mainProps	== null)
		mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf.getConfig(id);

 	}

 	public Properties initBackupSystemConfig()
	throws Exception
	{

		LogWriter.log.debug("The SystemConf--> "+props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> "+props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

		Properties aoProp = new Properties();

		// Optional header values are added only when non-null. The connection values below are
		// added without that check, and Properties.setProperty throws on a null value.
		if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() !=null)
		{
			aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}

		aoProp.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader().getVendorId()+"");

		if (props.getMetaDataCollectorHeader().getExcludeServers() !=null)
		{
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

		//management server name: canonical host name, or the configured address if it cannot be resolved
		try
		{
			// Uses the canonical host name when the address resolves, and otherwise keeps the
			// configured address.
			InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		}
		catch(Exception e)
		{
			aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}

		return aoProp;
	}

	/*
	 * @param args
	 */
	public static void main(String[] args)
	{

		try
		{
			try
			{
			    localhost = InetAddress.getLocalHost();
			}
			catch(Exception aoExec)
			{
			}
			// With two arguments, args[0] is the collector id and parent id and args[1] is the
			// server id. Otherwise one instance is built for each configured collector, and they
			// run one after another because each constructor blocks.
			if (args.length == 2)
			{
				init(args[0]);
				LogWriter.log.info("The localhost is --> "+localhost);
				MediaUsedChildThread main	=   new MediaUsedChildThread(appHome, args[1],args[0], false);
			}
			else
			{
				init(null);
				LogWriter.log.info("The localhost is --> "+localhost);
				List                       aoCollectors	= null;

				if (CollectorConf.props.getMetaDataCollectors()  !=   null &&
					CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)
				{
					aoCollectors	=   CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int												aiSize	= aoCollectors.size();
					MetaDataCollectorsType.MetaDataCollectorType	aoTemp	= null;

					for ( int aiNo = 0; aiNo < aiSize; aiNo++ )
					{
						mainProps	= (MetaDataCollectorsType.MetaDataCollectorType)aoCollectors.get(aiNo);
						MediaUsedChildThread main = new MediaUsedChildThread(appHome, mainProps.getCollectorHeader().getServerId()+"",mainProps.getCollectorHeader().getID(),false);
					}
				}
			}
		}
		catch(Throwable aoExec)
		{
			aoExec.printStackTrace();
		}
		// Reached after all constructors return or after any Throwable is printed.
		System.exit(0);
	}
}
