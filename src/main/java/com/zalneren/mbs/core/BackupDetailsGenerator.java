package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupJob;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.StatusProcessor;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *		This class generates Backup Details.
 */
public class BackupDetailsGenerator
{

	public static String appHome=null;
	private static final String mailSource = "Backup";
	public static final String separator = File.separator;
	private static long cycleWaitTime; //Time to wait before retry. Read from config file.
	private static int maxDbErrorCnt; //Max number of times to retry for database issues.
	private static int maxErrorCnt; //Max number of times to retry for some other issues.

	private static Driver backupSystemHandle = null;
	//Variables used in the class
	private BackupEvent backupEvent = null;
	private String classLabelName=null;
	private String scheduleName=null;
	private String storageUnitName=null;
	private String clientName = null;
	private String paramStream = null;
	private String scheduleType = null;
	private String paramStatus = null;

	private String serverID=null;
	private String eventID=null;
	private boolean hasFileLevelDetails=false;
	private String fileCount=null;
	private String backupEventId=null;
	private String returnString=null;
	private long fileCnt=0;
	long eventFileCnt=0;
	public String status=null;
	public String jobStatus=null;


	int dbErrorCnt = 0;
	int errorCnt = 0;

	Object backupJob = null;
	String backupIds = null;

	//These are used to not repeat Policy and Schedule Details
	private boolean justRanPolicyDetails = false;
	private boolean refreshPolicy = false;
	private boolean schedInvalid = false;
	private boolean policyInvalid = false;
	private boolean setStNameToNull = false;

	private static final String INVALID_NUMBER_OF_JOBS="INVALID_NUMBER_OF_JOBS";

	/**
	 *	Fetch the Backup Details for a single Success Job and Post it.
	 */
	public BackupDetailsGenerator(String operation, String param) throws Exception
	{
		LogWriter.log.debug("Entering. Operation type --> "+operation);
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		// "0" treats param as a backup job id and "1" treats it as a policy name. Any other value
		// does nothing.
		if(operation.equals("0"))
		{
			boolean caughtExeception=false;
			status = "";
			dbErrorCnt = 0;
			errorCnt = 0;
			Exception getBackupEvent=null;

			//Loop till we have successfully processed the Backup Information.
			while(true)
			{
				caughtExeception=false;
				try
				{
					backupEventId = generateBackupEvent(param);
				}
				catch(ConnectException tException)
				{
					LogWriter.log.debug("Caught a ConnectException while "+
								        "generateBackupEvent().");
					caughtExeception = true;
					getBackupEvent = tException;
				}
				catch(IOException tException)
				{
					LogWriter.log.debug("Caught a IOException while "+
								        "generateBackupEvent().");
					caughtExeception = true;
					getBackupEvent = tException;
				}
				if(processEventGenerationResult(caughtExeception,getBackupEvent))
				{
					break;
				}
			}



			//Just to make sure there are some files to be posted.
			if(hasFileLevelDetails)
			{
				processFileDetails();
			}

			//Do this only if we have not Just ran Policy Details.
			if(!justRanPolicyDetails)
			{
				generatePolicyDetails(classLabelName, 0);
			}

			justRanPolicyDetails=false;

			LogWriter.log.warn(backupEventId+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
		}
		else if(operation.equals("1"))
		{
			if(!justRanPolicyDetails)
			{
				generatePolicyDetails(param, 0);
			}
			justRanPolicyDetails=false;
			LogWriter.log.warn("Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
		}
	}


	public BackupDetailsGenerator(String asClientHostName, String asClassLabelName, String asScheduleName,
								  String asScheduleType, String asStatus, String asStream)  throws Exception
	{
		LogWriter.log.debug("Entering.");
		classLabelName = asClassLabelName;
		scheduleName = asScheduleName;
		clientName = asClientHostName;
		scheduleType = asScheduleType;
		paramStatus = asStatus;
		paramStream = asStream;
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		dbErrorCnt = 0;
		errorCnt = 0;
		status = "";

		generateBackupEvent(asClientHostName, asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream);

		LogWriter.log.warn(backupIds+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
	}

	/**
	 *	Returns all the input parameters as a StringBuffer String.
	 */
	private String getInitDataString()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("\nClient Name: "); sbuf.append(clientName);
		sbuf.append("\nPolicy Name:"); sbuf.append(classLabelName);
		sbuf.append("\nSchedule Name:"); sbuf.append(scheduleName);
		sbuf.append("\nSchedule Type:"); sbuf.append(scheduleType);
		sbuf.append("\nStatus:"); sbuf.append(paramStatus);
		sbuf.append("\nStreams:"); sbuf.append(paramStream);

		return sbuf.toString();
	}

	/**
	 *	Processes the Status after Event Generation has been done.
	 *	@param caughtExeception - Did we have an exception while Event Generation.
	 *	@param getBackupEvent - The exception while Backup Event Generation.
	 */
	private boolean processEventGenerationResult(boolean caughtExeception, Exception getBackupEvent) throws Exception
	{
		LogWriter.log.debug("Entering. --> "+status+" "+caughtExeception+" "+dbErrorCnt+" "+errorCnt);

		//Done when no exception occurred and the status needs no further handling.
		if((!caughtExeception)&&(status==null||backupEventId==null||status.equals("100")||status.equals("101")||status.equals("103")||status.equals("102")))
		{
			LogWriter.log.debug(backupEventId+" Done with generateBackupEvent()!!! "+status);
			return true;
		}

		caughtExeception = false;

		//Process the Status and Exit
		if(StatusProcessor.processStatusAndExit(mailSource, returnString, backupEventId, backupEvent, status))
		{
			return true;
		}

		LogWriter.log.debug("Status. --> "+status+" "+caughtExeception+" "+dbErrorCnt+" "+errorCnt);


		/*
		   Exception Handling.
		 */
		//Send a Mail of SQLException
		if(status.equals("999"))
		{
			// A 999 reply counts toward both limits, because the else branch below also increments
			// errorCnt.
			dbErrorCnt++;
		}

		if(dbErrorCnt> maxDbErrorCnt)
		{
			LogWriter.log.warn(backupEventId+" Database issue while persisting data. Will notify Sustainment!!!");
			//Append to the returnString the initialization data.
			returnString = returnString+getInitDataString();
			EventMailer.dbError(mailSource, returnString, backupEventId, backupEvent);
			return true;
		}
		else
		{
			errorCnt++;
			//End
			if(errorCnt > maxErrorCnt)
			{
				LogWriter.log.debug(backupEventId+" Unable to persist Event data. Will notify Sustainment!!!");
				//Append to the returnString the initialization data.
				returnString = returnString+getInitDataString();
				EventMailer.error(mailSource, returnString, backupEventId, backupEvent, getBackupEvent);
				return true;
			}
			else //Some other issue.
			{
				//Will go in for Retry.
				if(status.equals("104") || status.equals("116") || status.equals("117"))
				{
					errorCnt--;
				}
				else
				{
					LogWriter.log.warn(backupEventId+" Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> "+status);
					//Sleep
					try
					{
						// cycleWaitTime is in minutes. For example, 5 gives 5*60*1000 = 300000 ms.
						Thread.sleep((cycleWaitTime*60*1000));
					}
					catch(Exception excep){}
				}
			}
		}

		return false;
	}

	/**
	 *	Processes the Status after Event failure processing has been done.
	 *	@param caughtExeception - Did we have an exception while Event Generation.
	 *	@param getBackupEvent - The exception while Backup Event Generation.
	 */
	private boolean processEventFailureGenerationResult(boolean caughtExeception, Exception getBackupEvent) throws Exception
	{
		// A failure post is done only on 103 or no status.
		LogWriter.log.debug("Entering. --> "+status+" "+caughtExeception+" "+dbErrorCnt+" "+errorCnt);

		//Done when no exception occurred and the failure was persisted.
		if((!caughtExeception)&&(status==null||status.equals("103")))
		{
			LogWriter.log.debug(backupEventId+" Done with generateBackupEvent()!!! "+status);
			return true;
		}

		caughtExeception = false;

		//Process the Status and Exit
		if(StatusProcessor.processStatusAndExit(mailSource, returnString, backupEventId, backupEvent, status ))
		{
			return true;
		}

		LogWriter.log.debug("Status. --> "+status+" "+caughtExeception+" "+dbErrorCnt+" "+errorCnt);


		/*
		   Exception Handling.
		 */
		//Send a Mail of SQLException
		if(status.equals("999"))
		{
			dbErrorCnt++;
		}

		if(dbErrorCnt> maxDbErrorCnt)
		{
			LogWriter.log.warn(backupEventId+" Database issue while persisting data. Will notify Sustainment!!!");
			//Append to the returnString the initialization data.
			returnString = returnString+getInitDataString();
			EventMailer.dbError(mailSource, returnString, backupEventId, backupEvent);
			return true;
		}
		else
		{
			errorCnt++;
			//End
			if(errorCnt > maxErrorCnt)
			{
				LogWriter.log.debug(backupEventId+" Unable to persist Event data. Will notify Sustainment!!!");
				EventMailer.error(mailSource, returnString, backupEventId, backupEvent, getBackupEvent);
				return true;
			}
			else //Some other issue.
			{
				//Will go in for Retry.
				if(status.equals("104") || status.equals("116") || status.equals("117"))
				{
					errorCnt--;
				}
				else
				{
					LogWriter.log.warn(backupEventId+" Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> "+status);
					//Sleep
					try
					{
						Thread.sleep((cycleWaitTime*60*1000));
					}
					catch(Exception excep){}
				}
			}
		}

		return false;
	}

	/**
	 *	Processes the Status after the list of Backup Jobs has been processed.
	 *	@param caughtExeception - Did we have an exception while processing the Backup Jobs.
	 *	@param getBackupJob - The exception while processing the Backup Jobs.
	 */
	private boolean processGenResult(boolean caughtExeception, Exception getBackupJob) throws Exception
	{
		LogWriter.log.debug("Entering. --> "+jobStatus+" "+caughtExeception+" "+dbErrorCnt+" "+errorCnt);

		//Done when no exception occurred and there is no job status.
		if((!caughtExeception)&&(jobStatus==null))
		{
			LogWriter.log.debug("Done with Processing Backups!!! "+jobStatus);
			return true;
		}

		caughtExeception = false;

		//Process the Status and Exit
		if(StatusProcessor.processGenStatus(mailSource, returnString, backupJob, jobStatus))
		{
			return true;
		}

		LogWriter.log.debug("Status. --> "+jobStatus+" "+caughtExeception+" "+dbErrorCnt+" "+errorCnt);


		/*
		   Exception Handling.
		 */
		//Send a Mail of SQLException
		if("999".equals(jobStatus))
		{
			dbErrorCnt++;
		}

		if(dbErrorCnt> maxDbErrorCnt)
		{
			LogWriter.log.warn("Database issue while getting List of Backup Jobs to process. Will notify Sustainment!!!");
			LogWriter.log.error("Client Name : "+clientName+" Policy Name:"+classLabelName+" "+
					    "Schedule Name:"+scheduleName+" Schedule Type:"+scheduleType+" Status:"+
					    paramStatus+" Streams:"+paramStream);
			//Append to the returnString the initialization data.
			returnString = returnString+getInitDataString();
			EventMailer.dbError(mailSource, returnString, backupEvent);
			return true;
		}
		else
		{
			errorCnt++;
			//End
			if(errorCnt > maxErrorCnt)
			{
				if(jobStatus.equals(INVALID_NUMBER_OF_JOBS))
				{
					LogWriter.log.error("Unable to get the List of Backup Jobs to process. Will notify Sustainment!!!");
					returnString = "Invalid number of Jobs to process. Query to get Backup Ids returned null!!!";
				}

				LogWriter.log.error("Client Name : "+clientName+" Policy Name:"+classLabelName+" "+
						    "Schedule Name:"+scheduleName+" Schedule Type:"+scheduleType+" Status:"+
						    paramStatus+" Streams:"+paramStream);

				//Append to the returnString the initialization data.
				returnString = returnString+getInitDataString();
				EventMailer.error(mailSource, returnString, backupEvent, getBackupJob);
				return true;
			}
			else //Some other issue.
			{
				//All we can do at this point is to sleep.
				LogWriter.log.warn(backupEventId+" Some issue getting List of Backup Jobs to process, will try later. Will Sleep Now!!!. Status --> "+status);
				//Sleep
				try
				{
					Thread.sleep((cycleWaitTime*60*1000));
				}
				catch(Exception excep){}
			}
		}

		return false;
	}

	/**
	 *	Processes the File Details.
	 */
	private void processFileDetails() throws Exception
	{
		LogWriter.log.debug("Entering.");
		boolean caughtExeception=false;
		// These counters are local, so retries used while posting the event do not reduce the
		// retries left for file details.
		int errors=0;
		int dbErrors=0;
		long lineCnt = 0;
		Exception getBackupEvent=null;

		// File details are posted only for statuses 100 and 102. 101 means every file line is
		// already stored.
		if(((backupEventId!=null) && ((status.equals("100")&&(!status.equals("101")))||status.equals("102"))))
		{
			//Loop till we have successfully processed the File Information.
			while(true)
			{
				caughtExeception=false;
				try
				{
					LogWriter.log.debug(backupEventId+" The number of File lines in this Saved Event "+fileCnt);
					lineCnt = generateFileDetails(fileCnt);
					LogWriter.log.debug(backupEventId+" The number of File lines Posted "+lineCnt);

				}
				catch(ConnectException tException)
				{
					LogWriter.log.debug("Caught a ConnectException while "+
								        "generateFileDetails().");
					caughtExeception = true;
					getBackupEvent = tException;
				}
				catch(IOException tException)
				{
					LogWriter.log.debug("Caught a IOException while "+
								        "generateFileDetails().");
					caughtExeception = true;
					getBackupEvent = tException;
				}
				// 107 is the only reply that counts as success for file details. Any other reply
				// is retried or mailed.
				if((!caughtExeception)&&(status==null||status.equals("107")))
				{
					LogWriter.log.warn(backupEventId+" Inserted Backup Event and File Details. SUCCESS!!!!");
					LogWriter.log.debug(backupEventId+" Done with generateFileDetails()!!! "+status);
					break;
				}


				caughtExeception = false;
				//Send a Mail of SQLException
				if(status.equals("999"))
				{
					dbErrors++;
				}

				if(dbErrors> maxDbErrorCnt)
				{
					LogWriter.log.warn(backupEventId+" Database issue while persisting data. Will notify Sustainment!!!");
					//Append to the returnString the initialization data.
					returnString = returnString+getInitDataString();
					EventMailer.dbError(mailSource, returnString, backupEventId, backupEvent);
					break;
				}
				else
				{
					errors++;

					//End
					if(errors > maxErrorCnt)
					{
						LogWriter.log.debug(backupEventId+" Unable to persist Event data. Will notify Sustainment!!!");
						EventMailer.error(mailSource, returnString, backupEventId, backupEvent, getBackupEvent);
						break;
					}
					else
					{
						LogWriter.log.warn(backupEventId+" Some issue with persisting File data, will try later. Will Sleep Now!!!. ");
						try
						{
							Thread.sleep((cycleWaitTime*60*1000));
						}
						catch(Exception excep){}
					}
				}
			}
		}
		else
		{
			if(backupEventId == null)
			{
				LogWriter.log.warn(backupEventId+" Will Not Insert File Details. backupEventId was null.");
			}
			else
			{
				LogWriter.log.warn(backupEventId+" Will Not Insert File Details. Status --> "+status);
			}
		}
	}


	/**
	 *	Fetches the Backup Details from BackupManager application's
	 *      database(per server group).
	 */
	public String generateBackupEvent(String jobId) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		//Get the Backup Event.
		if(backupEvent==null)
		{
			// The event is fetched only once per instance. A retry reposts the same object,
			// including any labels cleared by generatePolicyDetails for status 116 or 117.
			backupEvent = backupSystemHandle.getBackupEvent(jobId);
		}

		// A missing file count is treated as 0.
		eventFileCnt = (backupEvent.getFileCount()!=null?backupEvent.getFileCount():0);

		//Set the Class and Schedule names, if not populated before
		classLabelName = backupEvent.getPolicyLabel();
		scheduleName = backupEvent.getScheduleLabel();

		//Process the Event
		if(backupEvent.getBackupEventId()!=null)
		{
			postBackupEvent(backupEvent);
		}
		else
		{
			// A successful event without an id posts nothing and returns null.
			// processEventGenerationResult treats null as done.
			if(!backupEvent.isBackupSuccess())
			{
				postBackupFailure(backupEvent);
			}
		}


		LogWriter.log.debug(backupEvent.getBackupEventId()+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
		return backupEvent.getBackupEventId();
	}

	/**
	 *	Fetches the Backup Details from BackupManager application's
	 *      database(per server group).
	 */
	public String generateBackupEvent(String jobId, String status, String sessionID) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		//Get the Backup Event.
		if(backupEvent==null)
		{
			backupEvent = backupSystemHandle.getBackupEvent(jobId,status,sessionID);
		}

		eventFileCnt = (backupEvent.getFileCount()!=null?backupEvent.getFileCount():0);

		//Set the Class and Schedule names, if not populated before
		classLabelName = backupEvent.getPolicyLabel();
		scheduleName = backupEvent.getScheduleLabel();

		//Process the Event
		if(backupEvent.getBackupEventId()!=null)
		{
			postBackupEvent(backupEvent);
		}
		else
		{
			if(!backupEvent.isBackupSuccess())
			{
				postBackupFailure(backupEvent);
			}
		}

		LogWriter.log.debug(backupEvent.getBackupEventId()+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");

		return backupEvent.getBackupEventId();
	}

	/**
	 *	Fetches the Backup Details from BackupManager application's
	 *      database(per server group).
	 */
	public void generateBackupEvent(String in_clientName, String in_classLabelName, String in_scheduleName,
									String in_scheduleType, String in_Status, String in_Streams) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		//Get the Backup List of jobs
		if(backupJob==null)
		{
			backupJob = backupSystemHandle.getBackupJob(in_clientName, in_classLabelName, in_scheduleName, in_scheduleType, in_Status, in_Streams);
		}
		//Check to see if we have really got any Events.
		if(backupJob!=null)
		{
			//If we received a Single Backup Event
			if(backupJob instanceof BackupEvent)
			{
				//Process the Event and the Failure.
				processBackupEventFailure((BackupEvent)backupJob);
				if(refreshPolicy && !justRanPolicyDetails)
				{
					scheduleName = in_scheduleName;
					//Do this only if we have not Just ran Policy Details.
					generatePolicyDetails(backupEvent.getPolicyLabel(), 0);
				}
				else
				{
					LogWriter.log.debug("Will not run the Validating Policy Details, since it was just recently collected.");
				}
				return;
			}

			//Process the Backup Events
			processBackupEventJobs();
		}

		LogWriter.log.debug("Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
	}

	private void checkBackupIdsAndProcess() throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		//The post object
		DataPosterPlugin post = null;

		//Get a new post of name : <BmServer>|<Client> and is on Data Receiver.
		post = getDataPoster(((BackupJob)backupJob).getBmServer()+"|"+((BackupJob)backupJob).getClient(),true,"20",true,SystemConfig.props.getDataRcvr().getServerGroupId()+"");

		//Collect the Backup Ids for logging before posting them.
		Enumeration keys = ((BackupJob)backupJob).getBackupIds().keys();
		StringBuffer idValues = new StringBuffer();

		while(keys.hasMoreElements())
		{
			idValues.append(keys.nextElement());
			idValues.append(" ");
		}

		LogWriter.log.debug("Going to look for existance of Backup Ids.");
		LogWriter.log.debug("Checking for BackupIds --> "+ idValues);
		//Post the object.
		post.write((BackupJob)backupJob);
		//Done with the posting.
		post.finishWrite();
		LogWriter.log.debug("Time taken to post data --> "+ (System.currentTimeMillis() - startTime)+"ms");

		//Get the return string from the servlet.
		processReturnString(6, post.read(), ((BackupJob)backupJob).getClient(), null);

		//Close the connection.
		post.close();
		post = null;

		LogWriter.log.debug("Got the data --> "+ returnString);

	}

	private void processBackups() throws Exception
	{


		// A reply of the literal text "null" is treated like no reply.
		if(backupIds == null || backupIds.equals("null"))
		{
			LogWriter.log.error("There are no Jobs to be processed!!!");
			return;
		}

		//Entries are separated by '|', each as <BackupId>~<JobId>.
		StringTokenizer tokenizer = new StringTokenizer(backupIds, "|");

		/*
		   Check if you have tokens.
		 */
		String backupInfoStr = null;
		String backupId = null;

		if(tokenizer.countTokens() <= 0)
		{
			LogWriter.log.error("There are no Jobs to be processed!!!");
			return;
		}
		else
		{
					while(tokenizer.hasMoreElements())
					{
						//Reset all variables
						serverID=null;
						eventID=null;
						fileCount=null;
						hasFileLevelDetails=false;
						refreshPolicy = false;
						justRanPolicyDetails = false;
						schedInvalid = false;
						policyInvalid = false;
						setStNameToNull = false;
						backupEvent = null;
						classLabelName=null;
						scheduleName=null;
						storageUnitName=null;
						backupEventId=null;
						returnString=null;
						fileCnt=0;
						eventFileCnt=0;
						status=null;

						dbErrorCnt = 0;
						errorCnt = 0;

					   	backupInfoStr = tokenizer.nextToken();
						// Each entry must contain '~'. Without it, indexOf returns -1 and
						// substring throws StringIndexOutOfBoundsException. The text after '~' is
						// the session id, and the literal "null" means none.
						backupId = backupInfoStr.substring(0, backupInfoStr.indexOf("~"));
						String sessionId = backupInfoStr.substring(backupInfoStr.indexOf("~")+1);
						if(sessionId.equals("null"))
						{
							sessionId=null;
						}

						LogWriter.log.debug("Going to process BackupInfo --> "+ backupInfoStr);

						//Get the Status
						if(((BackupJob)backupJob).getBackupIds().containsKey(backupId))
						{
							processBackupEvent(backupId, (String)((BackupJob)backupJob).getBackupIds().get(backupId), sessionId);

							if(refreshPolicy && !justRanPolicyDetails)
							{
								//Do this only if we have not Just ran Policy Details.
								generatePolicyDetails(backupEvent.getPolicyLabel(), 0);
							}
							else
							{
								LogWriter.log.debug("Will not run the Validating Policy Details, since it was just recently collected or marked as Invalid.");
							}
						}
						else
						{
							LogWriter.log.error("The backupId is not valid!!! "+backupId);
						}
					}
		}
	}


	private void processBackupEventJobs() throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		boolean caughtExeception=false;
		Exception getBackupJob=null;
		jobStatus = "";
		dbErrorCnt = 0;
		errorCnt = 0;

		//Loop till we have successfully processed the Backup List Information.
		while(true)
		{
			caughtExeception=false;
			try
			{
				// jobStatus starts as "", so the first pass uses the job fetched by the caller.
				// The job is queried again only after an empty id list.
				if(jobStatus.equals(INVALID_NUMBER_OF_JOBS))
				{
					backupJob = backupSystemHandle.getBackupJob(clientName, classLabelName, scheduleName, scheduleType, paramStatus, paramStream);
				}
				if(((BackupJob)backupJob).getBackupIds().size() > 0)
				{
					checkBackupIdsAndProcess();
					// The servlet reply to the id check is the '|' separated list that
					// processBackups walks.
					backupIds = returnString;
					if(jobStatus == null)
					{
						processBackups();
					}
				}
				else
				{
					jobStatus = INVALID_NUMBER_OF_JOBS;
					LogWriter.log.error("Invalid number of Jobs to process. Query to get Backup Ids failed. Will go into Retry!!!");
				}
			}
			catch(ConnectException tException)
			{
				LogWriter.log.debug("Caught a ConnectException while "+
							        "generateBackupEvent().");
				caughtExeception = true;
				getBackupJob = tException;
			}
			catch(IOException tException)
			{
				LogWriter.log.debug("Caught a IOException while "+
							        "generateBackupEvent().");
				caughtExeception = true;
				getBackupJob = tException;
			}
			LogWriter.log.debug("Free Memory --> "+(Runtime.getRuntime().freeMemory()));
			LogWriter.log.debug("Total Memory --> "+(Runtime.getRuntime().totalMemory()));
			if(processGenResult(caughtExeception,getBackupJob))
			{
				break;
			}
		}

		LogWriter.log.warn(backupEventId+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
	}

	private void processBackupEvent(String jobId, String status, String sessionID) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		boolean caughtExeception=false;
		Exception getBackupEvent=null;
		this.status = "";
		dbErrorCnt = 0;
		errorCnt = 0;

		//Loop till we have successfully processed the Event Information.
		while(true)
		{
			caughtExeception=false;
			try
			{
				backupEventId = generateBackupEvent(jobId,status,sessionID);
			}
			catch(ConnectException tException)
			{
				LogWriter.log.debug("Caught a ConnectException while "+
							        "generateBackupEvent().");
				caughtExeception = true;
				getBackupEvent = tException;
			}
			catch(IOException tException)
			{
				LogWriter.log.debug("Caught a IOException while "+
							        "generateBackupEvent().");
				caughtExeception = true;
				getBackupEvent = tException;
			}

			if(processEventGenerationResult(caughtExeception,getBackupEvent))
			{
				break;
			}
		}

		//Just to make sure there are some files to be posted.
		if(hasFileLevelDetails)
		{
			processFileDetails();
		}
		hasFileLevelDetails=false;

		LogWriter.log.warn(backupEventId+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
	}

	/**
	 *	Post a BackupEvent for a Failed Job.
	 *	@param failedEvent - The Failed Event.
	 */
	private void processBackupEventFailure(BackupEvent failedEvent) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		boolean caughtExeception=false;
		Exception getBackupEvent=null;
		status="";

		dbErrorCnt = 0;
		errorCnt = 0;

		backupEvent = failedEvent;

		//Loop till we have successfully processed the Event Information.
		while(true)
		{
			caughtExeception=false;
			try
			{
				postBackupFailure(failedEvent);
			}
			catch(ConnectException tException)
			{
				LogWriter.log.debug("Caught a ConnectException.", tException);
				caughtExeception = true;
				getBackupEvent = tException;
			}
			catch(IOException tException)
			{
				LogWriter.log.debug("Caught a IOException.", tException);
				caughtExeception = true;
				getBackupEvent = tException;
			}

			if(processEventFailureGenerationResult(caughtExeception,getBackupEvent))
			{
				break;
			}
		}

		LogWriter.log.warn("Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
	}

	/**
	 *	Post the BackupEvent.
	 *	@param event - The Backup Event.
	 */
	private void postBackupEvent(BackupEvent event) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		//The post object
		DataPosterPlugin post = null;

		//Get a new post of name : <BackupEventId>.image and is on Data Receiver.
		post = getDataPoster(event.getBackupEventId()+".image",true,"10",true,SystemConfig.props.getDataRcvr().getServerGroupId()+"");

		//Log the Event before posting it.
		LogWriter.log.debug(event.getBackupEventId()+" Backup Event --> "+ (event));
		//Post the object.
		post.write(event);
		//Done with the posting.
		post.finishWrite();
		LogWriter.log.debug(event.getBackupEventId()+" Time taken to post data --> "+ (System.currentTimeMillis() - startTime)+"ms");

		//Get the return string from the servlet.
		processReturnString(1, post.read(), event.getBackupEventId(), event.getFileCount());

		//Close the connection.
		post.close();
		post = null;

		LogWriter.log.debug("Exit.");
	}

	/**
	 *	Post the BackupFailure Event.
	 *	@param failure - The Backup Event.
	 */
	private void postBackupFailure(BackupEvent failure) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//The start time is Unix time in ms.
		long startTime = System.currentTimeMillis();

		//The post object
		DataPosterPlugin post = null;

		//Get a new post of name : <ClientHostName>.<time>.failure and is on Data Receiver.
		post = getDataPoster(failure.getClientHostName()+"."+System.currentTimeMillis()+".failure",true,"13",true,SystemConfig.props.getDataRcvr().getServerGroupId()+"");

		//Log the Event before posting it.
		LogWriter.log.debug(failure.getClientHostName()+"."+System.currentTimeMillis()+" Backup Event --> "+ (failure));

		//Post the object.
		post.write(failure);
		//Done with the posting.
		post.finishWrite();
		LogWriter.log.debug(failure.getClientHostName()+"."+System.currentTimeMillis()+" Time taken to post data --> "+ (System.currentTimeMillis() - startTime)+"ms");

		//Get the return string from the servlet.
		processReturnString(2, post.read(), failure.getClientHostName(), null);

		//Close the connection.
		post.close();
		post = null;

		LogWriter.log.debug("Exit.");
	}


	private void shouldPolicyBeRefreshed(String policyLastUpdated)
	{
		try
		{
			//Means we should refresh. Policy Not Found. First time.
			if(policyLastUpdated.equals("-1"))
			{
				LogWriter.log.debug("refreshPolicy --> "+refreshPolicy);
				refreshPolicy = true;
				return;
			}

			long tTimeStamp = Long.parseLong(policyLastUpdated);
			int check = backupSystemHandle.hasPolicyModified(classLabelName,tTimeStamp);

			//We have a match. No need to refresh the data.
			if(check == 0)
			{
				refreshPolicy = false;
			}
			else if(check == 1) //Match not found. So we need refresh.
			{
				refreshPolicy = true;
			}
			else //The Policy is invalid.
			{
				policyInvalid=true;
			}
		}
		catch(Exception e)
		{
			// A failed check, including a non-numeric timestamp, falls back to refreshing the
			// policy.
			refreshPolicy=true;
		}

		LogWriter.log.debug("refreshPolicy --> "+refreshPolicy+" policyInvalid --> "+policyInvalid);
	}

	/**
	 * Processes the return string.
	 */
	private void processReturnString(int operation, String returnStr, String id, Object fileCountObj)
	{
		LogWriter.log.warn(id+" Got output from Servlet --> "+ returnStr);
		LogWriter.log.debug(id+" Operation --> "+operation);

		returnStr = returnStr.trim();
		// The raw reply is kept in returnString. It becomes the body of failure mails and, for
		// operation 6, the list of backup ids.
		returnString = returnStr;

		//It is an Event.
		if(operation == 1)
		{
			//This is the file count for the event that was received from the framework.
			long eventFileCnt = (fileCountObj!=null?(Long)fileCountObj:0);

			if(returnStr.indexOf("SUCCESS_PERSISTING_EVENT") != -1)
			{
				// The expected reply is
				// SUCCESS_PERSISTING_EVENT|serverId|eventId|fileCount|fileFlag|policyLastUpdated.
				// If any field is missing, nextToken throws NoSuchElementException.
				StringTokenizer tokenizer = new StringTokenizer(returnStr, "|");

				//Rid of 'SUCCESS_PERSISTING_EVENT';
				tokenizer.nextToken();
				//Get the Server Id
				serverID = tokenizer.nextToken();
				//Get the Event Id
				eventID = tokenizer.nextToken();
				//Get the file count
				fileCount = tokenizer.nextToken();
				//true, meaning that file details are not null.
				hasFileLevelDetails = !((tokenizer.nextToken()).equals("0") ? true : false);

				//Validate the Policy
				shouldPolicyBeRefreshed(tokenizer.nextToken());

				LogWriter.log.debug(id+" Server Id --> "+ serverID+" has File Level Details --> "+ hasFileLevelDetails);
				LogWriter.log.debug(id+" File count --> "+ fileCount);



				// fileCnt is the number of file lines the server already holds. It is later passed
				// to generateFileDetails as the count to skip. A non-numeric field throws
				// NumberFormatException.
				fileCnt = (new Long(fileCount.trim())).longValue();
				// 100 means no file lines are stored yet and 101 means all are stored. 102 means
				// fewer are stored than the event reports. A stored count above the event's count
				// leaves status unchanged.
				if(fileCnt ==0)
				{
					//No Files
					status="100";
				}
				else if(fileCnt == eventFileCnt)
				{
					//All Files OK.
					status = "101";
				}
				else if(fileCnt < eventFileCnt)
				{
					//We have less files in the database.
					status = "102";
				}

			}
			else if(returnStr.indexOf("SUCCESS_PERSISTING_FILE") != -1)
			{
				//Nothing to do.
			}
			else if(returnStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1)
			{
				status = "105";
			}
			else if(returnStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1)
			{
				// This reply triggers a full policy post. The status it returns (104, 115, 116,
				// 117 or 119) replaces the event status and decides how the event loop continues.
				// justRanPolicyDetails stops callers from posting the same policy again.
				status = generatePolicyDetails(classLabelName, 1);

				justRanPolicyDetails=true;
			}
			else if(returnStr.indexOf("INVALID_SCHED_NAME_EXCEPTION") != -1)
			{
				// This flag makes generatePolicyDetails check whether scheduleName is in the
				// policy. It returns 116 when the name is absent.
				schedInvalid=true;
				status = generatePolicyDetails(classLabelName, 1);

				justRanPolicyDetails=true;
			}
			else if(returnStr.indexOf("INVALID_IP_ADDR_EXCEPTION") != -1)
			{
				status = "106";
			}
			else if(returnStr.indexOf("SQLException")!= -1)
			{
				status = "999";
			}
		}
		else if(operation == 2) //It is a BackupFailure
		{
			if(returnStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1)
			{
				StringTokenizer tokenizer = new StringTokenizer(returnStr, "|");

				//Rid of 'SUCCESS_PERSISTING_FAILURE';
				tokenizer.nextToken();
				//Validate the Policy
				shouldPolicyBeRefreshed(tokenizer.nextToken());

				status = "103";
			}
			else if(returnStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1)
			{
				status = "105";
			}
			else if(returnStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1)
			{
				status = generatePolicyDetails(classLabelName, 1);

				justRanPolicyDetails=true;
			}
			else if(returnStr.indexOf("INVALID_SCHED_NAME_EXCEPTION") != -1)
			{
				schedInvalid=true;
				status = generatePolicyDetails(classLabelName, 1);
				justRanPolicyDetails=true;
			}
			else if(returnStr.indexOf("INVALID_IP_ADDR_EXCEPTION") != -1)
			{
				status = "106";
			}
			else if(returnStr.indexOf("SQLException")!= -1)
			{
				status = "999";
			}
		}
		else if(operation == 3)
		{
			if(returnStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1)
			{
				status = "103";
			}
			else if(returnStr.indexOf("SQLException")!= -1)
			{
				status = "999";
			}
		}
		else if(operation == 4)//It is a BackupPolicy. We do not check for policyValidity for Policy.
		{
			if(returnStr.indexOf("SUCCESS_PERSISTING_POLICY") != -1)
			{
				status = "104";
			}
			else if(returnStr.indexOf("UNKNOWN_STORAGE_UNIT_EXCEPTION") != -1)
			{
				// The storage unit name is everything after the first '|'. For example,
				// UNKNOWN_STORAGE_UNIT_EXCEPTION|su1 gives su1. Status 119 tells
				// generatePolicyDetails to post storage units and retry.
				storageUnitName = returnStr.substring(returnStr.indexOf("|")+1);
				status = "119";
			}
			else if(returnStr.indexOf("SQLException")!= -1)
			{
				status = "999";
			}
		}
		else if(operation == 5)//It is File Details.
		{
			if(returnStr.indexOf("SUCCESS_PERSISTING_FILEDETAILS") != -1)
			{
				status = "107";
			}
			else if(returnStr.indexOf("SQLException")!= -1)
			{
				status = "999";
			}
		}
		else if(operation == 6)//It is to check for existance of Backup Ids
		{
			// Process Return String.
			if(returnStr.indexOf("SQLException")!= -1)
			{
				jobStatus = "999";
			}
			else
			{
				jobStatus = null;
			}
		}
		else if(operation == 7)//It is to update StorageUnit
		{
			// Process Return String.
			if(returnStr.indexOf("SUCCESS_PERSISTING_STORAGEUNITDETAILS") != -1)
			{
				status = "114";
			}
			else if(returnStr.indexOf("SQLException")!= -1)
			{
				status = "999";
			}
		}

		LogWriter.log.debug(id+" Status is --> "+status);
	}

	/**
	 *	Fetch the Policy Details
	 */
	public String generatePolicyDetails(String policyName, int operation)
	{
		LogWriter.log.debug("Entering.");
		int dbErrors=0;
		int errors=0;
		boolean caughtExeception=false;
		Exception backupPolicy=null;
		BackupPolicy bPolicy = null;

		try
		{
			//Loop till we have successfully processed the Policy Information.
			while(true)
			{
				caughtExeception=false;
				try
				{
					//The start time is Unix time in ms.
					long startTime = System.currentTimeMillis();

					//Get the Backup Policy.
					if(bPolicy==null)
					{
						// The policy is fetched once, so changes made to it, such as clearing an
						// unknown storage unit name, carry over into each retry.
						bPolicy = backupSystemHandle.getBackupPolicy(policyName);
					}

					// This returns 116 after clearing the event's schedule label. The caller then
					// reposts the event without a schedule.
					if(schedInvalid && !checkSchedInPolicies(bPolicy))
					{
						LogWriter.log.error(backupEventId+" Did not find the specified Schedule Name in Policy. Will set Schedule name to null.");
						backupEvent.setScheduleLabel(null);
						return "116";
					}

					LogWriter.log.debug(backupEventId+" Is Policy InValid --> "+bPolicy.isInvalidPolicy());
					// An invalid policy clears both labels on the event and returns 117. The event
					// is then reposted without a policy or schedule.
					if(policyInvalid || bPolicy.isInvalidPolicy())
					{
						//Do not want to process this Job when the Policy is InValid. So we reset the Policy and the Schedule Name
						backupEvent.setScheduleLabel(null);
						backupEvent.setPolicyLabel(null);
						return "117";
					}

					if(setStNameToNull)
					{
						setStUnitNameToNull(bPolicy);
					}

					DataPosterPlugin post = null;

					//Get a new post of name : <ManagementServer>.<PolicyName>.policy and is on Data Receiver.
					post = getDataPoster(bPolicy.getManagementServer()+"."+policyName+".policy",true,"12",true,SystemConfig.props.getDataRcvr().getServerGroupId()+"");

					//Log the Policy before posting it.
					LogWriter.log.debug(bPolicy.getManagementServer()+"."+policyName+" Policy --> "+ (bPolicy));

					//Post the object.
					post.write(bPolicy);
					//Done with the posting ... servlet can now respond back.
					post.finishWrite();
					LogWriter.log.debug(bPolicy.getManagementServer()+"."+policyName+" Time taken to post data --> "+ (System.currentTimeMillis() - startTime)+"ms");

					//Get the return string from the servlet.
					processReturnString(4, post.read(), bPolicy.getManagementServer()+"."+policyName,"");

					//Close the connection.
					post.close();
					post = null;
				}
				catch(ConnectException tException)
				{
					caughtExeception = true;
					backupPolicy = tException;
				}
				catch(IOException tException)
				{
					caughtExeception = true;
					backupPolicy = tException;
				}

				if((!caughtExeception)&&("104".equals(status)))
				{
					LogWriter.log.debug(bPolicy.getManagementServer()+"."+policyName+" Done with generatePolicyDetails()!!! "+status);
					break;
				}


				caughtExeception = false;

				//Unknown storage unit: post the Storage Unit Details and retry.
				if("119".equals(status))
				{
					LogWriter.log.warn("Caught an INVALID_STORAGEUNIT_NAME while inserting Policy Details. Will try to generate Storage Unit Details.");
					if(generateStorageUnitDetails())
					{
						continue;
					}
					break;
				}


				//Send a Mail of SQLException
				if("999".equals(status))
				{
					dbErrors++;
				}

				if(dbErrors> maxDbErrorCnt)
				{
					LogWriter.log.warn(backupEventId+" Database issue while persisting Policy data. Will notify Sustainment!!!");
					// Operation 1 is used when the call comes from a servlet reply about an event,
					// so the event is added to the mail. Operation 0 mails the policy alone.
					if(operation == 0)
					{
						EventMailer.dbError(mailSource, returnString, backupEventId, bPolicy);
					}
					else if(operation == 1)
					{
						EventMailer.dbError(mailSource, returnString, backupEventId, bPolicy, backupEvent);
					}
					LogWriter.log.warn(backupEventId+" Database issue while persisting Policy data.");
					// 115 means the policy could not be persisted. It is returned to the caller as
					// the policy status.
					status="115";
					break;
				}
				else
				{
					errors++;

					//End
					if(errors > maxErrorCnt)
					{
						LogWriter.log.warn(backupEventId+" Unable to persist Policy data. Will notify Sustainment!!!");
						if(operation == 0)
						{
							EventMailer.error(mailSource, returnString, backupEventId, bPolicy, backupPolicy);
						}
						else if(operation == 1)
						{
							EventMailer.error(mailSource, returnString, backupEventId, bPolicy, backupEvent);
						}
						LogWriter.log.warn(backupEventId+" Unable to persist Policy data.");
						status="115";
						break;
					}
					else
					{
						//Will go in for Retry.
						if("104".equals(status))
						{
							errors--;
						}
						else
						{
							LogWriter.log.warn(backupEventId+" Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> "+status);

							try
							{
								Thread.sleep((cycleWaitTime*60*1000));
							}
							catch(Exception excep){}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		LogWriter.log.debug("Exit.");
		return status;
	}

	/**
	 *	Fetch the Storage Unitis Details
	 */
	public boolean generateStorageUnitDetails()
	{
		LogWriter.log.debug("Entering.");

		try
		{
			// The status is cleared so that a 119 left over from the policy post is not read as
			// this method's result.
			status="";
			int dbErrors=0;
			int errors=0;
			boolean caughtExeception=false;
			Exception storageUnitEx=null;
			Vector storageUnits = null;

			//Loop till we have successfully processed the Storage Unit Information.
			while(true)
			{
				caughtExeception=false;
				try
				{
					//The start time is Unix time in ms.
					long startTime = System.currentTimeMillis();

					//Get all the Storage Units.
					if(storageUnits==null)
					{
						storageUnits = backupSystemHandle.getAllStorageUnits();
					}

					LogWriter.log.debug("The StorageUnit Name --> "+storageUnitName);

					//Get the storage unit
					if(!checkStUnit(storageUnits))
					{
						LogWriter.log.debug("Did not find the StorageUnit in storage unit list, setting to null.");
						//Set the storage unit to null in Policy as well as Schedule.
						setStNameToNull = true;
						return true;
					}


					DataPosterPlugin post = null;

					//Get a new post of name : StorageUnit and is on Data Receiver.
					post = getDataPoster("StorageUnit",true,"19",true,SystemConfig.props.getDataRcvr().getServerGroupId()+"");

					//Post the object.
					LogWriter.log.debug("Posting Storage Unit");
					post.write(storageUnits);
					//Done with the posting ... servlet can now respond back.
					post.finishWrite();
					LogWriter.log.debug("Time taken to post Storage Unit data --> "+ (System.currentTimeMillis() - startTime)+"ms");

					//Get the return string from the servlet.
					processReturnString(7, post.read(), "StorageUnit","");

					//Close the connection.
					post.close();
					post = null;
				}
				catch(ConnectException tException)
				{
					caughtExeception = true;
					storageUnitEx = tException;
				}
				catch(IOException tException)
				{
					caughtExeception = true;
					storageUnitEx = tException;
				}

				if((!caughtExeception)&&(status.equals("114")))
				{
					LogWriter.log.debug("Done with generateStorageUnitDetails()!!! "+status);
					return true;
				}


				caughtExeception = false;

				//Send a Mail of SQLException
				if(status.equals("999"))
				{
					dbErrors++;
				}

				if(dbErrors> maxDbErrorCnt)
				{
					LogWriter.log.warn("Database issue while persisting Storage Unit data. Will notify Sustainment!!!");
					EventMailer.dbError(mailSource+" - generateStorageUnitDetails().", returnString, backupEventId, null);
					LogWriter.log.warn("Database issue while persisting Storage Unit data.");
					// 121 means the storage units could not be persisted. false makes
					// generatePolicyDetails stop retrying the policy.
					status="121";
					return false;
				}
				else
				{
					errors++;

					//End
					if(errors > maxErrorCnt)
					{
						LogWriter.log.warn("Unable to persist Storage Unit data. Will notify Sustainment!!!");
						EventMailer.error(mailSource+" - generateStorageUnitDetails().", returnString, backupEventId, null, storageUnitEx);
						LogWriter.log.warn("Unable to persist Storage Unit data.");
						status="121";
						return false;
					}
					else
					{
						//Will go in for Retry.
						if(status.equals("114"))
						{
							errors--;
						}
						else
						{
							LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> "+status);

							try
							{
								Thread.sleep((cycleWaitTime*60*1000));
							}
							catch(Exception excep){}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any unexpected exception returns false with status 121, so generatePolicyDetails
			// stops retrying the policy.
			e.printStackTrace();
			LogWriter.log.debug("Exit.");
			status="121";
			return false;
		}
	}

	/**
	 *	Check Storage Unit.
	 */
	private boolean checkStUnit(Vector storageUnits)
	{
		// A null list counts as not found. The caller then clears the name from the policy.
		if(storageUnits == null)
		{
			return false;
		}

		StorageUnit storageUnit = null;

		int cnt = storageUnits.size();
		for(int index=0; index<cnt; index++)
		{
			storageUnit = (StorageUnit)storageUnits.elementAt(index);
			if(storageUnit.getStorageUnitLabel().equals(storageUnitName))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 *	Check if the Schedule Name is present in the passed Policy.
	 */
	private boolean checkSchedInPolicies(BackupPolicy bPolicy)
	{
		// scheduleName is the label taken from the backup event. Schedules with a null name never
		// match.
		Vector schedules = bPolicy.getSchedules();
		if(schedules == null)
		{
			return false;
		}

		BackupSchedule backupSchedule = null;

		int cnt = schedules.size();
		for(int index=0; index<cnt; index++)
		{
			backupSchedule = (BackupSchedule)schedules.elementAt(index);
			if(backupSchedule.getScheduleName() != null)
			{
				if((backupSchedule.getScheduleName()).equals(scheduleName))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 *	Set Storage Unit Name to null.
	 */
	private void setStUnitNameToNull(BackupPolicy bPolicy)
	{
		// Only names equal to the storage unit reported as unknown are cleared. Other storage
		// units on the policy or its schedules are kept.
		if(bPolicy.getStorageUnitName()!=null)
		{
			if((bPolicy.getStorageUnitName()).equals(storageUnitName) )
			{
				bPolicy.setStorageUnitName(null);
			}
		}

		Vector schedules = bPolicy.getSchedules();
		BackupSchedule backupSchedule = null;

		// The schedule list is used without a null check here.
		int cnt = schedules.size();
		for(int index=0; index<cnt; index++)
		{
			backupSchedule = (BackupSchedule)schedules.elementAt(index);
			if(backupSchedule.getStorageUnitName() != null)
			{
				if((backupSchedule.getStorageUnitName()).equals(storageUnitName))
				{
					backupSchedule.setStorageUnitName(null);
				}
			}
		}
	}

	/**
	 *	Fetch the File Details
	 */
	public long generateFileDetails(long cnt) throws Exception
	{
		LogWriter.log.debug("Entering.");
		//Get the file details object.
		FileDetails fileDetails = backupSystemHandle.getFileDetails(backupEventId);

		//The FileDetailsStream
		FileDetailsStream fileDetailsStream = fileDetails.getFileDetailsStream();

		//The File Attributes
		FileAttributes fileAtributes = null;

		//The post object
		DataPosterPlugin post = null;

		//Get a new post of name : <BackupEventId>.file and is on Data Receiver.
		post =  getDataPoster(backupEventId+".file",true,"11",false,SystemConfig.props.getDataRcvr().getServerGroupId()+"");

		//Start the timed
		long startTime = System.currentTimeMillis();
		//Write the Server and Event Id header line.
		post.write(serverID+"|"+eventID+"\n");

		LogWriter.log.debug(backupEventId+" Start Posting data for "+serverID+"|"+eventID);
		StringBuffer lineInput=null;
		long totalLength=0;
		long lineCnt=0;

		LogWriter.log.debug(backupEventId+" Number of File lines already  inserted "+cnt);

		//Write each line to the post.
		long tapeLen = 0;
		long fileSize = 0;

		int numTapes=0;
		// Only the tape table stored under key "1" is used. With no such entry numTapes stays 0,
		// the loop body never runs, and only the header line is posted.
		if(backupEvent.getTapes().containsKey("1"))
		{
			numTapes = ((Hashtable)backupEvent.getTapes().get("1")).size();
		}

		Tape tape = null;
		int tapeIndex = -1;

		long spillover=0;
		long prevTapeLen=0;
		LinkedList sizeArray = new LinkedList();

		//Loop through all the tapes.
		for(int index=0; index<numTapes; index++)
		{
			prevTapeLen=0;
			tape = getTapeAtIndex((Hashtable)backupEvent.getTapes().get("1"), index);
			if(tape!=null)
			{
				tapeIndex = tape.getIndex();
				tapeLen = tape.getKilobytesStored();
			}
			else
			{
				tapeIndex = -1;
			}

			LogWriter.log.debug("Tape Index --> "+tapeIndex+" TapeLen: "+tapeLen);

			// All tapes share one stream. The break below moves to the next tape without
			// rereading, so each file is read once and belongs to the tape it was on when the
			// running size went over the limit.
			while((fileAtributes = fileDetailsStream.getNextFile())!=null)
			{
				lineInput = new StringBuffer();
				lineInput.append(fileAtributes.getName());	lineInput.append("|");
				lineInput.append(fileAtributes.getFileType()); 	lineInput.append("|");
				lineInput.append(fileAtributes.getFileOwner()); 	lineInput.append("|");
				lineInput.append(fileAtributes.getByteSize());	lineInput.append("|");
				lineInput.append(fileAtributes.getDateLastModified()); lineInput.append("|");
				lineInput.append(tapeIndex);

				//Increment the line count.
				totalLength+=lineInput.length();
				lineCnt++;
				// Sizes are kept in whole KB by integer division, so a 1500 byte file adds 1 and a
				// file under 1024 bytes adds 0. This must stay in the same unit as
				// getKilobytesStored().
				fileSize = fileSize + (fileAtributes.getByteSize()/1024);

				//Add the running size at the head of the list.
				sizeArray.addFirst(new Long(fileSize));


				//Maintain only two entries from the head in the list. The current file size and the fileSize before this.
				if(sizeArray.size() > 2)
				{
					sizeArray.removeLast();
				}


				// Lines numbered up to cnt were already inserted on an earlier pass. They are
				// still read, so the running size and tape split stay the same, but only later
				// lines are posted. For example, with cnt 500 the first line written is line 501.
				if(lineCnt > cnt)
				{
					post.write(lineInput.toString());
				}
				lineInput=null;

				//The tape is full: work out how much of this file spills over onto the next tape.
				if(fileSize > tapeLen)
				{
					LogWriter.log.debug("Over the limit --> "+tapeIndex+" "+fileSize+" "+
									    (fileAtributes.getByteSize()/1024));
					if(sizeArray.size()==2)
					{
						// Removing the older total leaves only the current one. The total is then
						// reset below, so a later file on the next tape does not compare against
						// this tape's figures.
						prevTapeLen = ((Long)sizeArray.removeLast()).longValue();
						LogWriter.log.debug("Prev Size --> "+prevTapeLen);
						// The file crosses the tape boundary: only the part that did not fit
						// counts toward the next tape. For example, with tapeLen 100 KB, a
						// previous running total of 90 KB and a 30 KB file, the total reaches 120
						// > 100. Spillover is 30 - (100 - 90) = 20, and the next tape starts its
						// running total at 20 KB.
						spillover = (fileAtributes.getByteSize()/1024) - (tapeLen-prevTapeLen);
						fileSize = spillover;
						LogWriter.log.debug("Spillover --> "+spillover);
					}
					else
					{
						// With no earlier total on record, the next tape starts again from zero.
						fileSize=0;
					}
					break;
				}
			}
		}
		//Close the steam.
		fileDetailsStream.close();

		//Done with posting file details.
		post.finishWrite();

		LogWriter.log.debug(backupEventId+" Time taken to post data of length --> "+ totalLength+" "+(System.currentTimeMillis() - startTime)+"ms");
		LogWriter.log.debug(backupEventId+" Total number of lines Posted --> "+ lineCnt);

		String returnStr = post.read();

		LogWriter.log.debug(backupEventId+" Got the following after posting File Details.\n"+returnStr);

		processReturnString(5, returnStr, backupEventId, "");

		//Close the connection.
		post.close();
		post = null;

		LogWriter.log.debug(backupEventId+" Time taken to Finish Processing --> "+(System.currentTimeMillis() - startTime)+"ms");
		LogWriter.log.debug("Exit.");

		return lineCnt;
	}

	/**
	 *	Get the Vendor Tape Index
	 */
	public static Tape getTapeAtIndex(Hashtable tapes, int tapeIndex)
	{
		// The search matches Tape.getIndex(), not the table key. It returns null when no tape
		// matches or an entry cannot be read.
		Enumeration tapeKeys = tapes.keys();
		Tape tempTape=null;
		try
		{
			while(tapeKeys.hasMoreElements())
			{
				tempTape = (Tape)tapes.get(tapeKeys.nextElement());
				if(tempTape.getIndex()==tapeIndex)
				{
					return tempTape;
				}
			}
		}
		catch(Exception ex)
		{
			LogWriter.log.warn("Could not get Tape Index...", ex);
		}

		return null;
	}

	/**
	 *	Helper for data poster initialization
	 */
	private DataPosterPlugin getDataPoster(String prefixKey, boolean compression, String contentId, boolean mbsTransfer, String serverGroupId) throws Exception
	{
		//The post object
		DataPosterPlugin post  = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), prefixKey,compression, contentId, mbsTransfer, serverGroupId, "THISISTHEMAGICNUMBERTODO");
		return post;
	}

	/*
	   This is the initialization method.
	*/
	private static void initLogWriter() throws Exception
	{
			LogWriter.init(appHome+separator+"mbs"+separator+"conf"+separator+"systemlogger.xml");
	}

	private static void initSystemConfig() throws Exception
	{
			SystemConfig.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"bnrtriggerconfig.xml");
			Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
	}

	private static void initDriver() throws Exception
	{
			// The new instance is discarded. Only loading and instantiating the configured class
			// is needed before DriverManager is asked for a handle.
			Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
			backupSystemHandle = DriverManager.getBackupSystemHandle(
													SystemConfig.props.getDataRcvr().getServerGroupId(),
													initBackupSystemConfig());

	}

	public static Properties initBackupSystemConfig() throws Exception
	{
			Properties props = new Properties();
			try
			{
					props.load(new BufferedInputStream(
						new FileInputStream(appHome+separator+"mbs"+separator+"conf"+separator+"backupsystem.properties")));
			}
			catch( IOException ioe )
			{
					System.out.println( "Failed to open the properties backupsystem.properties");
					throw ioe;
			}
			return	props;
	}

	public static void init() throws Exception
	{
			System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
			// The order matters: appHome is needed for every config path. SystemConfig supplies
			// the mail host, driver class and server group id used in the later steps.
			setAppHome();
			initSystemConfig();
			initLogWriter();
			initDriver();

			//This is the number of minutes to wait before retry in the case of database issues.
			cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
			maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
			maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY()  ;
	}


	private static void setAppHome()
	{
			//The properties.
			Properties props=null;
			props = System.getProperties();
			//Get the application home.
			appHome = props.getProperty("RENVIZO_HOME");
	}

	/*
	   This is the main method. It parses the arguments passed and gets probe
	*/
	public static void main(String[] args)
	{
			BackupDetailsGenerator probe=null;
			try
			{
				init();

				// Two arguments mean operation and id or policy name. Six arguments mean client,
				// policy, schedule, schedule type, status and streams.
				if(args.length == 2)
				{
					LogWriter.log.debug("The Init Params Are : "+args[1]);
					probe = new BackupDetailsGenerator(args[0],args[1]);
				}
				else if(args.length == 6)
				{
					LogWriter.log.debug("The Init Params Are : "+args[0]+" "+args[1]+" "+args[2]+" "+args[3]+" "+args[4]+" "+args[5]);
					probe = new BackupDetailsGenerator(args[0],args[1],args[2],args[3],args[4],args[5]);
				}
				else
				{
					LogWriter.log.debug("The Init Params Are : asClientHostName asClassLabelName asScheduleName asScheduleType asStatus asStream");
					LogWriter.log.debug("OR : {0,1} backupEventID");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				try
				{
					if(probe!=null)
					{
							// The startup parameters are appended to the mailed text, as
							// getInitDataString does.
							probe.returnString = probe.returnString+"\nClient Name: "+probe.clientName+
										 "\nPolicy Name:"+probe.classLabelName+
										 "\nSchedule Name:"+probe.scheduleName+
										 "\nSchedule Type:"+probe.scheduleType+
										 "\nStatus:"+probe.paramStatus+
										 "\nStreams:"+probe.paramStream;

							EventMailer.sendOnException(mailSource, probe.returnString, probe.backupEventId, probe.backupEvent, e);
					}
					else
					{
						EventMailer.sendOnException(mailSource, "", "", "", e);
					}
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
					if(JavaVersion.isJVER14)
					{
						StringBuffer excStackMsg = new StringBuffer();
						StackTraceElement[] stckTElArr = null;
						if(e1 != null)
						{
							stckTElArr = e1.getStackTrace();
							for(int index=0; index<stckTElArr.length; index++)
							{
								excStackMsg.append("       "+stckTElArr[index]+"\n");
							}
						}
						System.out.println(excStackMsg);
					}
				}
			}

			// The exit code is 0 on every path, including after an exception.
			System.exit(0);
	} //main
}
