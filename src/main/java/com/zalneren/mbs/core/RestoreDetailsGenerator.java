package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.StatusProcessor;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class RestoreDetailsGenerator
{
	// home to the whole appl
	public static String appHome = null;

	// mail source
	private static final String mailSource = "Restore";

	// the event id of the successfully persisted Restore
	// Event
	public long eventId;

	// status of the generation process and persisting of the event.
	public String status = null;

	// file separator
	public static final String separator = File.separator;

	// configured bkup server handle
	private static Driver backupSystemHandle = null;

	// wait time before a retry of persistence
	private static long cycleWaitTime;

	// max persist errorsE1 before we consider that the database has
	// crashed and send out an email.
	private static int maxDbErrorCnt;

	// max persist errors E2 before we send out an email
	private static int maxErrorCnt;

	// debug string generated at the servlet side
	public String returnString = null;

	// event data.
	public RestoreEvent restore = null;
	public JobDetail jobDetail = null;

	// counters to keep track of failures of different types.
	int dbErrorCnt = 0;
	int errorCnt = 0;

	/**
	 * @param jobId
	 * @param requestId
	 * @param asClient
	 * @param aiStatus
	 * @throws Exception
	 */
	public RestoreDetailsGenerator ( long jobId , long requestId ,
			String asClient , int aiStatus ) 
	throws Exception
	{
		boolean caughtExeception = false;
		// time taken to finish exec
		long startTime = System.currentTimeMillis();

		status = "";

		Exception aoExec = null;
		do
		{
			// Cleared on every pass, but status is reset only once above, so a status set by an
			// earlier post still counts on the next pass.
			caughtExeception = false;

			try
			{
				restore = processRestoreData( jobId , requestId , asClient ,
						aiStatus );
			} catch ( java.net.ConnectException aoConExec )
			{
				LogWriter.log.error(
						"Caught a ConnectException while generateBackupEvent()." ,
						aoConExec );
				caughtExeception = true;
				aoExec = aoConExec;
			} catch ( java.io.IOException aoIOExec )
			{
				LogWriter.log.error(
						"Caught a IOException while generateBackupEvent()." ,
						aoIOExec );
				caughtExeception = true;
				aoExec = aoIOExec;
			}
		}
		// Retries until processEventGenerationResult returns true. A ConnectException is an
		// IOException and must be caught first; any other exception leaves the constructor at
		// once.
		while ( !processEventGenerationResult( caughtExeception ,
				aoExec ) );

		LogWriter.log.warn( "Time taken to Finish Processing --> " +
				( System.currentTimeMillis() - startTime ) +
				"ms" );
	}

	/**
	 * @param asClient
	 * @param asTimestamp
	 * @throws Exception
	 */
	public RestoreDetailsGenerator ( String asClient , String asTimestamp )
	throws Exception
	{
		boolean caughtExeception = false;
		// time taken to finish exec
		long startTime = System.currentTimeMillis();

		status = "";

		Exception aoExec = null;
		do
		{
			caughtExeception = false;

			try
			{
				restore = processRestoreData( asClient , asTimestamp );
			} catch ( java.net.ConnectException aoConExec )
			{
				LogWriter.log.error(
						"Caught a ConnectException while generateBackupEvent()." ,
						aoConExec );
				caughtExeception = true;
				aoExec = aoConExec;
			} catch ( java.io.IOException aoIOExec )
			{
				LogWriter.log.error(
						"Caught a IOException while generateBackupEvent()." ,
						aoIOExec );
				caughtExeception = true;
				aoExec = aoIOExec;
			}
		}
		while ( !processEventGenerationResult( caughtExeception ,
				aoExec ) );

		LogWriter.log.warn( "Time taken to Finish Processing --> " +
				( System.currentTimeMillis() - startTime ) +
				"ms" );

	}

	/**
	 * Gather the restore event and its job detail and post them across to the
	 * data manager.
	 *  
	 * @param jobId The job Id of the job
	 * @param requestId The request id
	 * @param asClient The client that is being restored
	 * @param aiStatus The status of the job
	 * @return The restore object just populated with details from the job.
	 * @throws Exception
	 */
	private RestoreEvent processRestoreData ( long jobId , long requestId ,
			String asClient , int aiStatus )
	throws Exception
	{
		LogWriter.log.debug( "Entering" );

		// The event is fetched only while restore is null, so a retry after a failed post re-sends
		// the same event and job detail instead of querying the backup system again.
		if ( restore == null )
		{
			restore = backupSystemHandle.getRestoreEvent( jobId , requestId ,
					asClient ,
					aiStatus , new Timestamp( System
							.currentTimeMillis() ) );

			// if restore is null, we bail out and dont do anything
			if ( restore != null )
			{
				// if we happen to have the job detail
				jobDetail = backupSystemHandle.getJob( restore
						.getJobId() );

				if ( jobDetail != null )
				{
					jobDetail.setServer( restore.getBmServer() );
					jobDetail.setClient( restore.getClientServer() );

					if ( jobDetail.getTryJobDetails().length > 0 &&
							jobDetail.getTryJobDetails()[ 0 ] != null ) {
						// get number of files restored
						restore.setFileCount( jobDetail.getTryJobDetails()[ 0 ]
						                                                   .getNumberOfFiles() );

						if ( jobDetail.getTryJobDetails()[ 0 ].getTryStartTime() != null )
						{
							// get job start time
							restore.setJobStartDate( Timestamp.valueOf( jobDetail
									.getTryJobDetails()[ 0 ].getTryStartTime() ) );
						}
					}
				}
			}
		}

		LogWriter.log.debug( "Got the restore event. " + restore );

		if ( restore == null )
		{
			return null;
		}

		// All four server and client fields are needed before posting; without them the event is
		// dropped and, since restore is then null, the retry loop ends.
		if ( restore.getBmServer() == null || restore.getBmServerIPAddress() == null ||
				restore.getClientServer() == null || restore.getClientIPAddress() == null )
		{
			LogWriter.log
			.error( "Could not gather required information from Netbackup for this restore job!!!" );
			LogWriter.log.error( "Restore Job. JobId : " + jobId +
					" Client : " +
					asClient + " RequestId : " + requestId + " Status : " +
					aiStatus );
			restore = null;
			jobDetail = null;

			return null;
		}

		// post the data to the receiver
		postData( restore );

		return restore;
	}

	/**
	 * Gather the restore event and its job detail and post them across to the
	 * data manager.
	 *  
	 * @param asClient The client name
	 * @param asTimeStamp The job timestamp
	 * @return The restore object just populated with details from the job.
	 * @throws Exception
	 */
	private RestoreEvent processRestoreData ( String asClient ,
			String asTimeStamp )
	throws Exception
	{
		LogWriter.log.debug( "Entering" );

		if ( restore == null )
		{

			restore = backupSystemHandle.getRestoreEvent( asClient ,
					asTimeStamp );

			// if restore is null, we bail out and dont do anything
			if ( restore != null )
			{
				// if we happen to have the job detail
				jobDetail = backupSystemHandle.getJob( restore
						.getJobId() );

				if ( jobDetail != null )
				{
					jobDetail.setServer( restore.getBmServer() );
					jobDetail.setClient( restore.getClientServer() );

					if ( jobDetail.getTryJobDetails().length > 0 &&
							jobDetail.getTryJobDetails()[ 0 ] != null ) {
						// get number of files restored
						restore.setFileCount( jobDetail.getTryJobDetails()[ 0 ]
						                                                   .getNumberOfFiles() );

						if ( jobDetail.getTryJobDetails()[ 0 ].getTryStartTime() != null )
						{
							// get job start time
							restore.setJobStartDate( Timestamp.valueOf( jobDetail
									.getTryJobDetails()[ 0 ].getTryStartTime() ) );
						}
					}

				}
			}
		}

		LogWriter.log.debug( "Got the restore event. " + restore );

		if ( restore == null )
		{
			return null;
		}

		if ( restore.getBmServer() == null || restore.getBmServerIPAddress() == null ||
				restore.getClientServer() == null || restore.getClientIPAddress() == null )
		{
			LogWriter.log
			.error( "Could not gather required information from Netbackup for this restore job!!!" );
			LogWriter.log.error( "Restore Job. Client : " +
					asClient +
					" Timestamp : " + asTimeStamp );
			restore = null;
			jobDetail = null;

			return null;
		}


		LogWriter.log.debug( "Got the data --> " +
				restore.getJobLog() );

		// post the data to the receiver
		postData( restore );

		return restore;
	}

	/**
	 * Take action based on the status of the restore event
	 * generation procedure.
	 * 
	 * @param caughtExeception Did we catch an exception while generating the event.
	 * @param aoExec The exception that has been caught. Can be null.
	 * @return if the generator needs to exit.
	 * @throws Exception
	 */
	private boolean processEventGenerationResult ( boolean caughtExeception ,
			Exception aoExec )
	throws Exception
	{
		LogWriter.log.debug( "Entering" );
		LogWriter.log.debug( "Status of the Operation --> " + status );
		LogWriter.log.debug( "Was there a Connection Exception ? " +
				caughtExeception );

		// no caught exceptions: done if there was nothing to
		// persist or persisting succeeded.
		if ( !caughtExeception )
		{
			// With no exception, the loop ends when no event was found or the receiver reported
			// success; the constructor sets status to "", so null only appears if a later
			// assignment sets it.
			if ( status == null || restore == null ||
					status.equals( "108" ) )
			{
				LogWriter.log
				.debug( "Done with processRestoreData()!!! " +
						status );
				return true;
			}
		}

		// the referenced backup events do not exist yet
		if ( status.equals( "109" ) )
		{
			LogWriter.log
			.warn( "Caught an EVENT_DOES_NOT_EXIST_EXCEPTION while inserting Restore Event. " +
			"Will try to generate Backup Events." );

			// if we could not generate the backup events, we just bail out.
			if ( !processBackupEvent() )
			{
				return true;
			}
		}

		// process the server replies
		// this will check for management server errors
		// and email syst admin on them.
		if ( StatusProcessor.processStatusAndExit( mailSource ,
				returnString , ( restore != null ? restore.getJobId() +
						"" : "" ) ,
						restore , status ) )
		{
			return true;
		}

		// count database issues
		if ( status.equals( "999" ) )
		{
			dbErrorCnt++;
		}

		// check to see if we something wrong with the db.
		if ( dbErrorCnt > maxDbErrorCnt )
		{
			LogWriter.log
			.warn( "Database issue while persisting data. Will notify Sustainment!!!\n" +
					restore );

			EventMailer.dbError( mailSource , returnString , ( restore != null ? restore
					.getJobId() +
					"" : "" ) , restore );

			return true;
		}

		// update counter for persistence errors
		errorCnt++;

		// this is to prevent flooding and only send 1 mail that something
		// is wrong.
		if ( errorCnt > maxErrorCnt )
		{
			LogWriter.log
			.debug( "Unable to persist Event data. Will notify Sustainment!!!\n" +
					restore );

			EventMailer.error( mailSource , returnString , ( restore != null ? restore
					.getJobId() +
					"" : "" ) ,
					restore , aoExec );

			return true;
		}

		// No wait after a 109 pass: the backup events were just generated, so the post is retried
		// at once.
		if ( !status.equals( "109" ) )
		{
			LogWriter.log
			.warn( "Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " +
					status );

			// Sleep for some time before we try reconnecting
			try
			{
				// cycleWaitTime is in minutes; a value of 5 sleeps 60 * 5 * 1000 = 300000 ms. An
				// interrupt only cuts the wait short.
				Thread.sleep( 60L * cycleWaitTime * 1000L );
			} 
			catch ( Exception aoException )
			{
				// do nothing
			}
		}

		return false;
	}

	/**
	 * In case we could not find the job id, try to generate the streams needed for this restore to proceed.
	 * 
	 * @return false if there was an issue generating backup stream, so the caller can bail.
	 *         true otherwise
	 * @throws Exception
	 */
	private boolean processBackupEvent ()
	throws Exception
	{
		LogWriter.log.debug( "Entering" );

		BackupDetailsGenerator.init();

		Vector aoStatuses = new Vector();
		BackupDetailsGenerator backupDetailsGenerator;
		String asBackupEventId = null;

		for ( int aiNo = 0 , aiSize = restore.getBackupIds().size() ;
		aiNo < aiSize ; aiNo++ )
		{
			asBackupEventId = ( String ) restore.getBackupIds().elementAt( aiNo );

			LogWriter.log.debug( "Generating Backup Event for --> " +
					asBackupEventId );

			backupDetailsGenerator = new BackupDetailsGenerator(
					"0" , asBackupEventId );

			aoStatuses.addElement( backupDetailsGenerator.status );
		}

		String asStatus = null;
		StringBuffer aoBuf = new StringBuffer();

		for ( int aiNo = 0 ,
		aiSize = aoStatuses.size() ;
		aiNo < aiSize ; aiNo++ )
		{
			asStatus = ( String ) aoStatuses.elementAt( aiNo );

			// Statuses "100" to "104" count as persisted; any other makes this backup id part of
			// the failure mail.
			if ( !asStatus.equals( "100" ) && !asStatus.equals( "101" ) &&
					!asStatus.equals( "103" ) && !asStatus.equals( "102" ) &&
					!asStatus.equals( "104" ) )
			{
				aoBuf
				.append(
						"Backup Event Id : " +
						restore.getBackupIds().elementAt( aiNo ) +
						"\n" );
			}

		}

		// if any backup event could not be persisted.
		if ( aoBuf.length() > 0 )

		{
			EventMailer
			.sendOnRestoreBackupEventFailure(
					mailSource , restore.getJobId() + "" , restore ,
					aoBuf.toString() );

			return false;
		}

		return true;
	}

	/**
	 * Post the restore event and its job detail to the data receiver
	 * and process the reply.
	 * 
	 * @param restore The restore details to post.
	 * @throws Exception
	 */
	private void postData ( RestoreEvent restore )
	throws Exception
	{
		LogWriter.log.debug( "Entering" );

		// time the process
		Stopwatch timer = new Stopwatch();
		// local and global poster
		DataPosterPlugin post = null;

		// initialize everything here
		post = getDataPoster( restore.getJobId() + "" , true , "15" , true , SystemConfig.props.getDataRcvr()
				.getServerGroupId() + "" );

		// The restore is written before its job detail, and finishWrite must come before read so
		// the receiver's reply is complete.
		post.write( restore );
		if ( jobDetail != null )
		{
			post.write( jobDetail );
		}

		post.finishWrite();

		LogWriter.log.debug( restore.getJobId() + " Done Posting data." +
				timer.stop() );
		timer.start();

		// check to see if everything went fine.
		processReturnString( 1 , post.read() );

		post.close();

		// to facilitate GC
		post = null;

		LogWriter.log
		.debug( restore.getJobId() +
				" Time taken to Finish Processing --> " +
				timer.stop() );
	}

	/**
	 * process the return string from the server and set status variables
	 * accordingly for further processing.
	 * 
	 * @param operation - 1 if the return string is in response to a restore event
	 *                       > 1 otherwise
	 * @param asRetStr - The return String
	 */
	private void processReturnString ( int operation , String asRetStr )
	{
		LogWriter.log.warn( "Got output from Servlet --> " +
				asRetStr );
		// A null reply fails here before returnString is set.
		asRetStr = asRetStr.trim();

		returnString = asRetStr;

		if ( operation == 1 )
		{
			// Markers are tested in this order, so a success reply wins over any error text it
			// also contains; a reply with no marker leaves status unchanged.
			if ( asRetStr.indexOf( "SUCCESS_PERSISTING_RESTORE" ) != -1 )
			{
				// this will indicate success
				// and get the event id from
				// the server response
				StringTokenizer aoStrTok = new StringTokenizer(
						asRetStr , "|" );
				// The reply is split on "|" and the second token is the event id, so
				// "SUCCESS_PERSISTING_RESTORE|4711" gives 4711. A non-numeric or missing second
				// token throws.
				aoStrTok.nextToken();
				eventId = new Long( aoStrTok.nextToken() ).longValue();

				// set the success message in direct variable.
				status = "108";
			}
			else if ( asRetStr
					.indexOf( "EVENT_DOES_NOT_EXIST_EXCEPTION" ) != -1 )
			{
				status = "109";
			}
			// if management server entry could not be found
			else if ( asRetStr
					.indexOf( "INVALID_MGMT_SERVER_EXCEPTION" ) != -1 )
			{
				status = "105";
			}
			else if ( asRetStr
					.indexOf( "INVALID_IP_ADDR_EXCEPTION" ) != -1 )
			{
				status = "106";
			}
			else if ( asRetStr.indexOf( "SQLException" ) != -1 )
			{
				status = "999";
			}
		}
	}

	/**
	 * @param asPostId - The job id for which we are posting data
	 * @param asCompressionOn - Is compression required
	 * @param asDataType - The data type that will be posted (Restore)
	 * @param isObject - whether objects are posted.
	 * @param asId - a ","seperated ids of the servers that this job belongs to.
	 * @return - returns an instance of DataPosterPlugin that will do the
	 * magic of posting the data.
	 * @throws Exception
	 */
	private DataPosterPlugin getDataPoster ( String asPostId ,
			boolean asCompressionOn ,
			String asDataType ,
			boolean isObject ,
			String asId )
	throws Exception
	{
		DataPosterPlugin post = new DataPosterPlugin( SystemConfig.props.
				getDataRcvr().getDATARECEIVER() , asPostId ,
				asCompressionOn , asDataType , isObject , asId ,
				"THISISTHEMAGICNUMBERTODO" );

		return post;
	}

	/**
	 * Initialize the application logger.
	 *
	 * @throws Exception
	 */
	private static void initLogWriter ()
	throws Exception
	{
		// initialize the logging mechanism
		LogWriter.init( appHome + separator + "mbs" + separator + "conf" +
				separator + "restorelogger.xml" );
	}

	/**
	 * Load the system prop
	 * 
	 * @throws Exception
	 */
	private static void initSystemConfig ()
	throws Exception
	{
		// properties file which contains all the peroperties for stgmgr.
		SystemConfig.loadProperties( appHome + separator + "mbs" + separator +
				"conf" + separator +
				"bnrtriggerconfig.xml" );

		// get the server for mails
		Mailer.setSMTPHost( SystemConfig.props.getMail().getMAILHOSTADDR() );
	}

	/**
	 * Initialize the backup system driver
	 * 
	 * @throws Exception				
	 */
	private static void initDriver ()
	throws Exception
	{
		// The created instance is not kept; the handle is taken from DriverManager afterwards and
		// needs the loaded config.
		Class.forName( SystemConfig.props.getDataRcvr()
				.getBACKUPMANAGERDRIVER() ).newInstance();

		backupSystemHandle = DriverManager
		.getBackupSystemHandle(
				SystemConfig.props.getDataRcvr()
				.getServerGroupId() ,
				initBackupSystemConfig() );
	}

	/**
	 * Initialize the backup system
	 * 
	 * @return The backup manager properties
	 * @throws Exception
	 */
	public static Properties initBackupSystemConfig ()
	throws Exception
	{
		Properties aoProp = new Properties();

		try
		{
			aoProp.load( new BufferedInputStream(
					new FileInputStream( appHome + separator + "mbs" +
							separator + "conf" + separator +
					"backupsystem.properties" ) ) );

			// Set after load, so this path replaces any TOKEN_RULES_FILE value in the properties
			// file.
			aoProp.setProperty( "TOKEN_RULES_FILE" ,
					appHome + separator + "mbs" + separator +
					"conf" + separator +
					"tokenrules.properties" );
		} 
		catch ( IOException e )
		{
			System.out.println( "Failed to open the properties " +
			"backupsystem.properties" );
			// Rethrown so driver setup fails instead of running with empty properties.
			throw e;
		}

		return aoProp;
	}

	/**
	 * Set application home
	 */
	private static void setAppHome ()
	{
		Properties aoProp = null;

		aoProp = System.getProperties();

		// If the property is not set, appHome is null and every config path begins with "null".
		appHome = aoProp.getProperty( "RENVIZO_HOME" );
	}

	/**
	 * Same order as init but does not initialize the log writer.
	 */
	public static void initFromSchd ()
	throws Exception
	{
		// set the application home dir.
		setAppHome();

		// get system config properties
		initSystemConfig();

		// initialize driver
		initDriver();
		cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
		maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}

	/**
	 * Initialize the application
	 * 
	 * @throws Exception
	 */
	public static void init ()
	throws Exception
	{

		// set the application home dir.
		setAppHome();

		// get system config properties
		initSystemConfig();

		// initialize the log writer
		initLogWriter();

		// initialize driver
		initDriver();
	}

	/**
	 * Generate and post the restore event for a client.
	 * 
	 * args[0] client, optionally followed by "_" and an epoch time
	 * args[1] time stamp
	 * 
	 * @param args
	 */
	public static void main ( String[] args )
	{
		RestoreDetailsGenerator restoreDetailsGenerator = null;

		try
		{
			// initialize the application
			init();

			// set application specific global variables
			cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
			// These must be set before the generator is built, since its retry loop reads them.
			maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
			maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();

			LogWriter.log.debug( "Going to call RestoreDetailsGenerator.init(). Init params --> " +
					args[ 0 ] + " " + args[ 1 ] );

			String asClient = null;

			// "host_1234567890" gives client "host". A suffix shorter than 10 characters or not a
			// number keeps the whole argument as the client name.
			if ( args[ 0 ].lastIndexOf( "_" ) != -1 )
			{
				String asTimeStamp = null;
				asTimeStamp = args[ 0 ].substring( args[ 0 ].lastIndexOf( "_" ) + 1 );

				// a epoch properly has 10 characters
				if ( asTimeStamp.length() >= 10 )
				{
					try
					{
						// imp statement that tests if the
						// epoch time length is valid.
						Long.parseLong( asTimeStamp );

						asClient = args[ 0 ].substring( 0 , args[ 0 ].lastIndexOf( "_" ) );
					} catch ( Exception aoExec )
					{
						aoExec.printStackTrace();
						asClient = args[ 0 ];
					}
				}
				else
				{
					asClient = args[ 0 ];
				}
			}
			else
			{
				asClient = args[ 0 ];
			}

			LogWriter.log.debug( "The Client Name is --> " + asClient );

			// Both arguments are required; a missing one throws here and is reported by the catch
			// below.
			restoreDetailsGenerator = new RestoreDetailsGenerator( asClient , args[ 1 ] );

		} 
		catch ( Exception aoExec )
		{
			aoExec.printStackTrace();

			try
			{
				// the generator is not available when its construction failed
				String asReturnString = ( restoreDetailsGenerator != null ?
						restoreDetailsGenerator.returnString : null );
				RestoreEvent aoRestore = ( restoreDetailsGenerator != null ?
						restoreDetailsGenerator.restore : null );

				EventMailer
				.sendOnException(
						mailSource , asReturnString , ( aoRestore !=
							null ?
									aoRestore.getJobId() + "" :
										"" ) ,
										aoRestore , aoExec );
			} catch ( Exception aoInnerExec )
			{
				aoInnerExec.printStackTrace();
			}
		}

		// Exits with 0 on success and on failure alike.
		System.exit( 0 );
	}
}
