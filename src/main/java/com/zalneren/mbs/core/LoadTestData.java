package com.zalneren.mbs.core;

import com.zalneren.backupProd.netBackup34.NetBackup34BackupEvent;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Loads the ".image" backup catalog files of a data directory and posts them
 * as backup events to the data receiver.
 */
public class LoadTestData 
{
	/**
	 * Status codes written to the shared status field by processReturnString. The constructor loop
	 * stops and deletes the file on 100, 101 or 103. Any other value causes a retry.
	 */
	private static final String BACKUPEVENT_SUCCESS = "100"; 
	private static final String BACKUPEVENT_DUPLICATE_WITH_FILEDETAILS = "101"; 
	private static final String BACKUPEVENT_DUPLICATE_WITH_INCOMPLETE_FILEDETAILS = "102"; 
	private static final String BACKUPEVENT_FAILURE_SUCCESS = "103";
	private static final String BACKUP_POLICY_SUCCESS = "104";
	private static final String DBERROR = "999";

	/**
	 * Set only by initDriver. generatePolicyDetails needs main's initialisation to have run first.
	 */
	private static Driver backupSystemHandle = null;
	
	/**
	 * In minutes. Each sleep multiplies it by 60 * 1000, so a value of 5 waits 300000 ms.
	 */
	private static long cycleWaitTime;
	private static int maxDbErrorCnt, maxErrorCnt;
	
	private BackupEvent aoBackupEvent = null;
	private String classLabelName = null, 
				   scheduleName = null, 
				   serverID = null, 
				   eventID = null, 
				   fileCount = null,
				   backupEventId = null,
				   status = null; // status codes are defined above.
	
	/**
	 * Posts every ".image" file found in the given directory.
	 */
	public LoadTestData(String asDirName) throws Exception
	{
		File aoDir = new File(asDirName);
		// If asDirName is not a readable directory, list() returns null and the loop below throws
		// NullPointerException.
		String[] aoFiles = aoDir.list();;
		File aoFile = null;
		
		BackupEvent aoBackupEvent = null;
		for (int aiNo = 0 ; aiNo < aoFiles.length; aiNo++)
		{
			// Matches ".image" anywhere in the name, not only as the suffix.
			if (aoFiles[aiNo].indexOf(".image") != -1)
			{
				// Names are appended without a separator, so asDirName must end with one, as in
				// the usage example.
				aoFile = new File(asDirName + aoFiles[aiNo]);
				System.out.println();
				System.out.println("-------------------- Name of the File --> " + aoFile);
				System.out.println();
				aoBackupEvent = new NetBackup34BackupEvent(aoFile);
				aoBackupEvent.setPolicyLabel("AP08-FS-SOL7");
				aoBackupEvent.setScheduleLabel("FS-DAILY-FULL");
				long ciTimeBeforeGet = System.currentTimeMillis();
				int dbErrorCnt = 0;
				int errorCnt = 0;
				// Reset per file so that a final status left by the previous file cannot end this
				// file's loop.
				status = "";
				
				if (aoBackupEvent != null)
					do {
						// Get BackupEventId
						backupEventId = aoBackupEvent.getBackupEventId();
						
						// An event with no id whose backup succeeded is not posted. The null
						// backupEventId then ends the loop below and the file is deleted.
						if (aoBackupEvent.getBackupEventId() != null)
							postBackupEvent(aoBackupEvent);
						else
							if (!aoBackupEvent.isBackupSuccess())
								postBackupFailure(aoBackupEvent);
						
						// The status null check never fires here because status was reset to "".
						// Reaching this line with a final code or without an event id is the only
						// way to finish without using up retries.
						if (status == null || backupEventId == null || status.equals(BACKUPEVENT_SUCCESS) || status.equals(BACKUPEVENT_DUPLICATE_WITH_FILEDETAILS) || status.equals(BACKUPEVENT_FAILURE_SUCCESS)) {
							LogWriter.log.debug(backupEventId + " Done with generateBackupEvent()!!! " + status);
							aoFile.delete();
							break;
						} else
							if (status.equals(DBERROR))
								dbErrorCnt++;
						
						// With maxDbErrorCnt 3, the fourth database error gives up. Each database
						// error also counts toward errorCnt below.
						if (dbErrorCnt > maxDbErrorCnt) // Too many database errors, give up on this file.
						{
							LogWriter.log.debug(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!");
							aoFile.delete();
							break;
						}
						
						// We have an issue.  Could be a problem on the application server.
						// Wait and then retry but dont delete the backup catalog info.
						errorCnt++;
						// Every pass that did not finish counts, database errors included. With
						// maxErrorCnt 2, the third failed pass deletes the file.
						if (errorCnt > maxErrorCnt)
						{
							LogWriter.log.debug(backupEventId +  "Unable to persisting data. Will notify Sustainment!!!");
							// Delete once the retries are used up.
							aoFile.delete();
							break;
						}
						else
							if (!status.equals(BACKUP_POLICY_SUCCESS))
							{
								LogWriter.log.debug(backupEventId + " Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);
		
								try
								{
									// An interruption is swallowed and the retry goes ahead at
									// once.
									Thread.sleep(cycleWaitTime * 60 * 1000);
								} catch (Exception aoExec) {}
							}
					} while (true);
			}
		}
	}
	
	/**
	 * Returns a handle to the data poster.
	 * @param asPostId Data Store Id.
	 * @param asCompressionOn compress it before sending <code>true</code> or not <code>false</code>.
	 * @param asDataType See the MBSProtocol for the different value types.
	 * @param isObject Whether this is a serialized object or a string.
	 * @param asId This is the name of id file the receiver will use to decide to which application this data went. See ServerConfig for details.
	 * @return DataPoster this is the thing that gets data to the server.
	 */
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId) throws Exception
	{
		// The receiver address comes from configuration. The fixed string is passed through
		// unchanged as the last argument.
		DataPosterPlugin post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(),
				asPostId,
				asCompressionOn,
				asDataType,
				isObject,
				asId,"THISISTHEMAGICNUMBERTODO");

		return post;
	}

	/**
	 * Posts the BackupPolicy object of the given class label, retrying on failure.
	 *
	 * @param asClassLabelName The class label whose policy is posted.
	 * @return The resulting status code.
	 */
	public String generatePolicyDetails(String asClassLabelName)
	{
		try
		{
			int dbErrorCnt = 0;
			BackupPolicy aoPolicy = null;
			
			do
			{
				long ciTimeBeforeGetEvent = System.currentTimeMillis();
				// The policy is fetched once and reused on every retry; only the post is repeated.
				if (aoPolicy == null)
					aoPolicy = backupSystemHandle.getBackupPolicy(asClassLabelName);
		
				DataPosterPlugin post = null;
				// Post id is "<managementServer>.<classLabel>.policy" with data type "12". Events
				// use "10" and failures use "13".
				post = getDataPoster(aoPolicy.getManagementServer() + "." + asClassLabelName + ".policy", true, "12", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		
				LogWriter.log.debug(aoPolicy.getManagementServer() + "." + asClassLabelName +  " Policy --> " + aoPolicy);
	
				post.write(aoPolicy);
				post.finishWrite();
				
				LogWriter.log.debug(aoPolicy.getManagementServer() + "." + asClassLabelName +  " Time taken to post data --> " + (System.currentTimeMillis() - ciTimeBeforeGetEvent) + "ms");
				
				processReturnString(4, post.read(), aoPolicy.getManagementServer() + "." + asClassLabelName, "");
				post.close();
				post = null;
				
				// processReturnString changes status only on a recognised reply. Otherwise the
				// value left by an earlier call is tested here.
				if (status.equals(BACKUP_POLICY_SUCCESS))
				{
					LogWriter.log.debug(aoPolicy.getManagementServer() + "." + asClassLabelName +  " Done with generatePolicyDetails()!!! " + status);
					return status;
				}
				else
					if (status.equals(DBERROR))
						dbErrorCnt++;
				
				// Only database errors count toward giving up. Other failures keep retrying every
				// cycleWaitTime minutes.
				if (dbErrorCnt > maxErrorCnt) // Too many database errors, give up.
				{
					LogWriter.log.warn(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!");
					return status;
				}
				
				// We have an issue.  Could be a problem on the application server.
				// Wait and then retry.
				if (!status.equals(BACKUP_POLICY_SUCCESS))
				{
					LogWriter.log.warn(backupEventId + " Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);
		
					try
					{
						Thread.sleep(cycleWaitTime * 60 * 1000);
					} catch (Exception aoExec) {}
				}
			} while (true);
		} catch (Exception aoExec)
		{
			// Any exception, including one from getBackupPolicy, ends the retries. The status at
			// that moment is returned.
			aoExec.printStackTrace();
		}
		return status;
	}

	/**
	 * Posts a backup event and processes the reply.
	 */
	private void postBackupEvent(BackupEvent aoBackupEvent) throws Exception
	{
		long ciTimeBeforeGetEventDataPoster = System.currentTimeMillis();			
		DataPosterPlugin post = null;
		post = getDataPoster(aoBackupEvent.getBackupEventId() + ".image", true, "10", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");

		LogWriter.log.debug(aoBackupEvent.getBackupEventId() +  " Backup Event --> " + aoBackupEvent);

		post.write(aoBackupEvent);
		post.finishWrite();
			
		LogWriter.log.debug(aoBackupEvent.getBackupEventId() +  " Time taken to post data --> " + (System.currentTimeMillis() - ciTimeBeforeGetEventDataPoster) + "ms");
		
		processReturnString(1, post.read(), aoBackupEvent.getBackupEventId(), aoBackupEvent.getFileCount());
		post.close();
		post = null;
	}	

	/**
	 * Posts a backup failure and processes the reply.
	 */
	private void postBackupFailure(BackupEvent aoFailure) throws Exception
	{
		long ciTimeBeforeGetEventDataPoster = System.currentTimeMillis();			
		DataPosterPlugin post = null;
		// The current time makes each failure post id distinct. The log lines read the clock
		// again, so the logged value can differ from the posted id.
		post = getDataPoster(aoFailure.getClientHostName() + "." + System.currentTimeMillis() + ".failure", true, "13", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");

		LogWriter.log.debug(aoFailure.getClientHostName() + "." + System.currentTimeMillis() +  " Backup Event --> " + aoFailure);

		post.write(aoFailure);
		post.finishWrite();
			
		LogWriter.log.debug(aoFailure.getClientHostName() + "." + System.currentTimeMillis() +  " Time taken to post data --> " + (System.currentTimeMillis() - ciTimeBeforeGetEventDataPoster) + "ms");
		
		processReturnString(2, post.read(), aoFailure.getClientHostName(), null);
		post.close();
		post = null;
	}	
	
	/**
	 * Process the message received from the Servlet on the application server.
	 *
	 */
	private void processReturnString(int operation, String asRetStr, String id, Object aoData)
	{
		LogWriter.log.warn(id + " Got output from Servlet --> " + asRetStr);
		
		if (operation == 1) // Backup Event
		{
			// For operation 1, aoData must be a Long file count, otherwise the cast throws.
			long aoFileCount = ((Long) aoData).longValue();
			if (asRetStr.indexOf("SUCCESS_PERSISTING_EVENT") != -1)
			{
				// Expected reply: "SUCCESS_PERSISTING_EVENT|serverId|eventId|fileCount". With
				// fewer fields nextToken throws, and the exception propagates out of
				// postBackupEvent and the constructor.
				StringTokenizer aoStrTok = new StringTokenizer(asRetStr, "|");
				aoStrTok.nextToken(); // SUCCESS_PERSISTING_EVENT
				serverID = aoStrTok.nextToken(); // Server ID
				eventID = aoStrTok.nextToken(); // eventId.
				fileCount = aoStrTok.nextToken(); // File Count
				
				LogWriter.log.debug(id + " File count --> " + fileCount.length());
				
				long fileCnt = (new Long(fileCount.trim())).longValue();
				
				// Example with 50 local files: server count 0 gives 100, 50 gives 101, and 20
				// gives 102 (retried). A count above 50 leaves status unchanged.
				if (fileCnt == 0)
					status = BACKUPEVENT_SUCCESS;
				else 
					if (fileCnt == aoFileCount)
						status = BACKUPEVENT_DUPLICATE_WITH_FILEDETAILS;
					else 
						if (fileCnt < aoFileCount)
							status = BACKUPEVENT_DUPLICATE_WITH_INCOMPLETE_FILEDETAILS;
			} else
				if (asRetStr.indexOf("SUCCESS_PERSISTING_FILE") != -1)
				{
					// Leave the status unchanged.
				}
				else 
					if (asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1)
					{
						// An empty status is not a final code, so the caller waits and retries.
						status = "";
					}
					else 
						if (asRetStr.indexOf("INVALID_IP_ADDR_EXCEPTION") != -1)
						{
							status = "";
						}
						else 
							if (asRetStr.indexOf("SQLException") != -1)
							{
								status = DBERROR;
							}
		} 
		else 
			if (operation == 2) // Backup Failure
			{
				if (asRetStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1)
					status = BACKUPEVENT_FAILURE_SUCCESS;
				else 
					if (asRetStr.indexOf("SQLException") != -1)
						status = DBERROR;
			} 
			else 
				if (operation == 3) // Restore Event
				{
					if (asRetStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1)
						status = BACKUPEVENT_FAILURE_SUCCESS;
					else 
						if (asRetStr.indexOf("SQLException") != -1)
							status = DBERROR;
				} 
				else 
					if (operation == 4) // BackupPolicy
					{
						if (asRetStr.indexOf("SUCCESS_PERSISTING_POLICY") != -1)
							status = BACKUP_POLICY_SUCCESS;
						else 
							if (asRetStr.indexOf("SQLException") != -1)
								status = DBERROR;
					}
				
		LogWriter.log.debug(id + " Status is --> " + status);
	}

	/**
	 * Initialize the logger, which helps record what it going on with the MBS.
	 *
	 * @throws Exception Most likely that the system logger configuration file could not be found.
	 */
	private static void initLogWriter() throws Exception
	{
		Properties aoProp = System.getProperties();
		// If the property is unset, the path starts with "null/".
		String asHome = aoProp.getProperty("RENVIZO_HOME");

		LogWriter.init(asHome + "/mbs/conf/systemlogger.xml");
	}

	/**
	 * Initializes the SystemConfig class by reading the system configuration file
	 * mbs/conf/bnrtriggerconfig.xml under the home directory.
	 *
	 * @throws Exception See SystemConfig loadProperties
	 */
	private static void initSystemConfig() throws Exception
	{
		Properties aoProp = System.getProperties();
		String asHome = aoProp.getProperty("RENVIZO_HOME");
		SystemConfig.loadProperties(asHome + "/mbs/conf/bnrtriggerconfig.xml");
	}

	/**
	 * Loads the backup manager driver and obtains the backup system handle.
	 */
	private static void initDriver() throws Exception
	{
		// The instance is discarded; loading and constructing the class is done for its side
		// effects.
		Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
		backupSystemHandle = DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(), initBackupSystemConfig());
	}
	
	/**
	 * Loads the backupsystem.properties file used to get the information used in the
	 * Backup Loader to get information about the Backup Systems.
	 *
	 * @return Properties - to be used to initialize the Backup System Loader.
	 * @throws Exception if could not open the file.
	 */
	public static Properties initBackupSystemConfig() throws Exception
	{
		Properties aoProp = null;
	
		try 
		{
			// getProperties returns the JVM's live property set, so the file's entries are added
			// to it, replacing same-named system properties.
			aoProp = System.getProperties();
			String asHome = aoProp.getProperty("RENVIZO_HOME");
			aoProp.load(new BufferedInputStream(new FileInputStream(asHome + "/mbs/conf/backupsystem.properties")));
		} catch(IOException e) 
		{
			System.out.println("Failed to open the properties backupsystem.properties");
			throw e;
		}
		
		return aoProp;
	}
	
	/**
	 * Main method.  Usage ./loaddata.sh {datadir}
	 * @param args
	 */
	public static void main(String[] args)
	{
		try
		{
			if (args.length < 1)
			{
				System.out.println("Usage: ./loaddata.sh {datadir}");
				System.out.println("Example: ./loaddata.sh /opt/example/mbs/data/");
				// Exits with code 0 even when the argument is missing.
				System.exit(0);
			}
			
			// SystemConfig must be loaded before initDriver and before the settings read below.
			initSystemConfig();
			initLogWriter();
			initDriver();
			
			cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
			maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
			maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
			
			new LoadTestData(args[0]);
		} catch (Exception aoExec)
		{
			aoExec.printStackTrace();
		}
		// Always exits with code 0, including after an exception.
		System.exit(0);
	}
}
