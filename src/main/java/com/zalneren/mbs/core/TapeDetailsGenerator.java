/*
 * Streams tape records from the backup system to the configured data receiver, one at a time after
 * the master server id, and turns the receiver's text reply into a status code that decides
 * success, retry or giving up. Static init methods must first load configuration, the shared
 * driver handle and the retry limits; a constructor then stores the server id and either runs once
 * with one argument or waits for start() to repeat run() every timeInterval minutes until stop().
 * run() alternates postTapeDetails() and processResult(). When the receiver reports an invalid
 * tape drive, processResult() runs InventoryDetailsGenerator before the next attempt.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDetail;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.CronJob;
import com.zalneren.util.Crontab;
import com.zalneren.util.Job;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

public class TapeDetailsGenerator implements CronJob
{
	public static String appHome	=	null;
	private static final  String mailSource = "TapeDetails";

	public static final String separator = File.separator;
	/**
	 * Trimmed reply of the last post, used as mail content; start() clears it after each cycle.
	 */
	private String returnString	=	null;
	/**
	 * run() sets this to ""; a reply then makes it "111" on success, "110" on INVALID_TAPE_DRIVE
	 * or "999" on SQLException, and an unexpected end of file sets it to null.
	 */
	public String status 	=	null;
	int dbErrorCnt		=	0;  // Incase of DBase Issue
	int errorCnt		=	0;	// Other Errors or Run Cycles.

	Vector  	aoTapes		=	null;
	private String 	masterServerId	=	null;

	/**
	 * These three limits are static, set by each init method from the data-receiver config and
	 * shared by all instances.
	 */
	private static long 	cycleWaitTime;
	private static int 		maxDbErrorCnt;
	private static int 		maxErrorCnt;



	/**
	 * 	Set to stop the loop in start()
	 */
	private boolean stopThread		=	false;


	/**
	 * 	How long the thread will sleep, in minutes
	 */
	private long 	timeInterval  		= 60L;


	/**
	 * Passed as the last argument to every DataPosterPlugin this class builds.
	 */
	private static final String magicKey="THISISTHEMAGICNUMBERTODO";


	/**
	 * Static handle set by initDriver(); postTapeDetails() reads tape records through it.
	 */
	private static Driver backupSystemHandle 	=	null;


	/**
	 *  Runs the job right away
	 */
	public TapeDetailsGenerator(String asMasterServerId) throws Exception
	{
		// initSome() expects SystemConfig.props already loaded; the job then runs inside the
		// constructor and its failures reach the caller.
		initSome();
		setMasterServerId(asMasterServerId);
		run();
	}

	public TapeDetailsGenerator(Long timeInterval, String asMasterServerId) throws Exception
	{
		initSome();
		setMasterServerId(asMasterServerId);
		this.timeInterval = timeInterval;
	}


	public String getJobStatus()
	{
		return status;
	}


	public void start() throws Exception
	{
        LogWriter.log.info("Entering.");

		while(!stopThread)
		{
			// for the Schedule Mode
			if (Crontab.jobs != null && Crontab.jobs.get(getClass().getName()) != null)	((Job)Crontab.jobs.get(this.getClass().getName())).lastTimeRan 	= 	System.currentTimeMillis();

			// Resetting here makes the retry limits apply to each cycle.
			dbErrorCnt = 0;
			errorCnt = 0;

			try 
			{
				if (aoTapes != null) aoTapes.removeAllElements();
				aoTapes = null;
				run();
			}
			catch (Exception aoExec)
			{
				LogWriter.log.error("Problem with Tape Details Generation!!!", aoExec);
				// Failures that escape run() are mailed and the loop continues; a failing mail is
				// only printed.
				try { EventMailer.sendOnException(mailSource, returnString, "", "", aoExec); } catch (Exception aoInnerExec) { aoInnerExec.printStackTrace(); }
			}

			returnString 	= 	null;

			// With the default 60 minutes this is 3,600,000 ms; stop() is seen only after the
			// sleep.
			try { Thread.sleep(timeInterval * 60 * 1000); } catch(Exception aoExec) { }
		}	// end while !stopThread
		
		LogWriter.log.info("Old Thread Stopped!!!");
	}



    public void setMasterServerId(String asServerId)
    {
    	masterServerId = asServerId;
    }


    public void stop()
    {
    	LogWriter.log.info("Stopping!!!");
    	stopThread		=	true;
    }


	public void run() throws Exception
	{
        LogWriter.log.info("Entering.");
		long startTime	=	System.currentTimeMillis();
		boolean caughtException =	false;
		// Cleared so an earlier run's code cannot count as success; it is not cleared between
		// retries within this run.
		status 				=	"";

		Exception aoExec    = null;
		while (true && !stopThread)
		{
			caughtException 			=	false;
			try 
			{
				// ConnectException extends IOException, so its catch must come first; other
				// exceptions leave run() at once.
				postTapeDetails(); 
			}
			catch(ConnectException aoConExec) 
			{ 
				LogWriter.log.error("Caught a ConnectException while Tape Details Generation.", aoConExec); 
				// An unexpected end of file is treated as done
				if (aoConExec != null && aoConExec.getMessage().indexOf("Unexpected end of file from") != -1) { caughtException	=	false; status = null; }
				else caughtException 		=	true; 
				aoExec         = aoConExec;
			} 
			catch(IOException aoIOExec) 
			{ 
				LogWriter.log.error("Caught a IOException while Tape Details Generation.", aoIOExec); 
				// Same end-of-file rule as above: a null status with no flagged exception makes
				// processResult() treat the run as finished.
				if (aoIOExec != null && aoIOExec.getMessage().indexOf("Unexpected end of file from") != -1) { caughtException	=	false; status = null; }
				else caughtException 		=	true; 
				aoExec         = aoIOExec;
			}

			// True ends the run, on success or after mailing when a limit is passed; false means
			// the post is tried again.
			if (processResult(caughtException, aoExec)) break;


		}	// end while true

		LogWriter.log.info("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime));
	}


	

	private void postTapeDetails() throws Exception
	{
		LogWriter.log.info("Entering.");

		long startTime	=	System.currentTimeMillis();

		// Post
		DataPosterPlugin  post = null;
		
		// Posts under the id "tapedetails" with compression and object mode on, data type "16" and
		// the server group id as text.
		post = getDataPoster("tapedetails", true, "16", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		
		LogWriter.log.info("Going to POST Tape Details.");

		// Records are pulled one at a time from the driver instead of being held in a list, and
		// each is flushed as it is written.
		TapeDetail  aoTapeDetail		=  backupSystemHandle.getTapeDetailStream();
		Tape		aoTape				=	null;


		post.write((Object)masterServerId);
		// The server id is flushed before any tape record, so the receiver gets it first.
		post.flush();


		// A null record ends the stream; an empty stream still posts the server id alone.
		while((aoTape	   = aoTapeDetail.getTapeDetailStream()) != null )
		{
			post.write(aoTape);
			post.flush();

			aoTape  	= null;
		}   

		// The request is ended and the driver streams closed before the reply is read.
		post.finishWrite();

		aoTapeDetail.closeStreams();

		aoTapeDetail 	= null;

	



		LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime)); 
		processReturnString(post.read());
		post.close();

		post   				= null;
		LogWriter.log.info("Exit.");
	}



	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception
	{
        LogWriter.log.info("Entering.");
		// Done only with no flagged exception and a status of "111" or null.
		if (!caughtException && (status == null || status.equals("111"))) 
		{
			LogWriter.log.info("Done with Tape Details!!! " + status);
			return true;
		}

		caughtException 	=	false;

		/**
		 * 	Invalid tape drive: regenerate the inventory details before retrying
		 */
		if (status.equals("110"))  
		{
			LogWriter.log.warn("Caught an INVALID_TAPE_DRIVE while inserting Tape Details. Will try to generate Inventory Details.");
			// A failed inventory run ends the retries at once; a successful one falls through to
			// the counters below, so it still uses up one attempt.
			if (!generateInventoryDetails()) return true;
		}
		
		
		// A "999" counts against both dbErrorCnt and errorCnt.
		if (status.equals("999")) dbErrorCnt++;
		if (dbErrorCnt 	> 	maxDbErrorCnt) { LogWriter.log.warn("Database issue while persisting Tape Details data. Will notify Sustainment!!!"); EventMailer.dbError(mailSource, returnString, "", ""); return true; }
		
		errorCnt++;
		// With maxErrorCnt 3, the fourth failure in a cycle sends the mail and stops.
		if (errorCnt > maxErrorCnt) { LogWriter.log.warn("Unable to persist Tape Details data. Will notify Sustainment!!!"); EventMailer.error(mailSource, returnString, "", "", aoCaughtExec); return true; }
        // After an invalid-drive reply the inventory has just been regenerated, so the post is
        // retried without waiting.
        if (!status.equals("110"))
        {
            LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);
            try { Thread.sleep(cycleWaitTime * 60 * 1000); } catch(Exception aoExec) { }
        }
           	
		return false;
	}



	private void processReturnString(String asReturnString)
	{
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);
		asReturnString  			= asReturnString.trim();

		returnString				= asReturnString;
		// The checks run in order, so success text wins over the other two; an unmatched reply
		// leaves status as it was.
		if (asReturnString.indexOf("SUCCESS_PERSISTING_TAPEDETAILS") != -1) status 	= "111";
		else if (asReturnString.indexOf("INVALID_TAPE_DRIVE") != -1) 	status	= "110";
		else if (asReturnString.indexOf("SQLException") != -1) status	= "999";
	}




	private boolean generateInventoryDetails()
	{
		InventoryDetailsGenerator  invGen   =   null;

		try
		{
				// Loads config and driver for the inventory generator without touching the log
				// writer; only a resulting status of "112" counts as success.
				InventoryDetailsGenerator.initPartial();
				
				invGen 				    =   new InventoryDetailsGenerator(masterServerId);

				if (!invGen.status.equals("112")) return false;
				else return true;
		}
		catch(Exception aoExec) { EventMailer.sendOnException(mailSource + " " + "InventoryDetails", invGen != null ? invGen.returnString : null, "", "", aoExec); }

		// An exception is mailed, with the inventory generator's reply when an instance exists,
		// and the false result makes processResult() stop.
		return false;
									

	}



    private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId) throws Exception
    {
		DataPosterPlugin  post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn, asDataType, isObject, asId, magicKey);
		
		return post;
	}





	private static void initLogWriter() throws Exception
	{

		// Needs appHome, so setAppHome() must run before this.
		LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "tapedetailslogger.xml");

	}




	private static void initSystemConfig() throws Exception
	{
		// Every later SystemConfig.props read depends on this load; the mail host is taken from
		// it.
		SystemConfig.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "bnrtriggerconfig.xml");
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());

	}




	private static void initDriver() throws Exception
	{
		// Loads and constructs the configured driver class without keeping the instance; the
		// handle comes from DriverManager with the server group id and backup-system properties.
		Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
		backupSystemHandle 		= 	DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(), initBackupSystemConfig());

	}



	//----------- Load the backup system properties
	public static Properties initBackupSystemConfig() throws Exception
	{
		Properties aoProp 		= new Properties();


		try
		{
			// An unreadable file is printed to standard output and rethrown, aborting
			// initDriver().
			aoProp.load(new BufferedInputStream(new FileInputStream(appHome + separator + "mbs" + separator + "conf" + separator + "backupsystem.properties")));
		}
		catch(IOException aoExec) { System.out.println("Failed to open the properties backupsystem.properties"); throw aoExec; }

		return aoProp;
	}




	//----------- Initializes without loading the system config or the log writer
	public static void initSome() throws Exception	
	{
		// Rebuilds the static driver handle on each call, and both constructors make that call.
		setAppHome();
		initDriver();

		cycleWaitTime 	=	SystemConfig.props.getDataRcvr().getCYCLEWAITTIME(); 
		maxDbErrorCnt	=	SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt		=	SystemConfig.props.getDataRcvr().getERRORRETRY();
	}


	public static void init() throws Exception
	{

		System.out.println("TapeDetailsGenerator.init(). Going to initialize.");
		// The order matters: paths use appHome, and initDriver() reads the loaded config.
		setAppHome();
		initSystemConfig();
		initLogWriter();
		initDriver();

		cycleWaitTime 	=	SystemConfig.props.getDataRcvr().getCYCLEWAITTIME(); 
		maxDbErrorCnt	=	SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt		=	SystemConfig.props.getDataRcvr().getERRORRETRY();
	}





	private static void setAppHome()
	{
		Properties aoProp = null;

		aoProp = System.getProperties();
		// Null when the property is not set on the JVM.
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}








	
	public static void main(String [] args)
	{
		TapeDetailsGenerator aoTapeDetails		=	null;

		try
        {

			String localhost = null;
			try 
			{
				// If the lookup fails, localhost stays null and is passed on as is.
				localhost	=	InetAddress.getLocalHost().getHostName();
			}
			catch (Exception aoExec) { }

            init();
            String  masterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId() + "", localhost);


			// The one-argument constructor performs the whole job before returning.
			aoTapeDetails 		= new TapeDetailsGenerator(masterServerId);
        }
        catch (Exception aoExec)
        {
            aoExec.printStackTrace();
            // The instance is null if init() or the constructor threw, so the mail then has no
            // reply text.
            try { EventMailer.sendOnException(mailSource, aoTapeDetails != null ? aoTapeDetails.returnString : null, "", "", aoExec); } catch (Exception aoInnerExec) { aoInnerExec.printStackTrace(); }
        }


		// The process exits with status 0 whether or not the job succeeded.
		System.exit(0);
    }	// end main


}
