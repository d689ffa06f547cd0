/*
 * Collects the backup system's storage-unit list and posts it, with the master server id, to the
 * data receiver named in SystemConfig, then reads the receiver's text reply to decide between
 * success, retry and giving up. One of the static init methods must run first: they set the
 * application home, load configuration, build the shared static driver handle and read the retry
 * limits. The one-argument constructor then runs a single job at once, while the two-argument form
 * is driven by start(), which repeats run() every timeInterval minutes until stop() is called.
 * run() alternates generateStorageUtilDetails() and processResult(), which reads the status, reply
 * text and error counters left behind by processReturnString().
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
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

public class StorageUnitDetailsGenerator implements CronJob
{
	/**
	 * Filled from a JVM system property by setAppHome(); every config path is built under
	 * appHome/mbs/conf, so an unset property gives paths that start with "null".
	 */
	public static String appHome	=	null;
	public static final String source     = "StorageUnit";
	public static final String separator = File.separator;
	/**
	 * Trimmed reply text of the last post, sent along in notification mails; start() clears it
	 * after each cycle.
	 */
	public String returnString  	=	null;
	/**
	 * run() sets this to "" on entry; processReturnString() sets "114" when the reply reports
	 * success or "999" when it mentions an SQLException. getJobStatus() exposes it.
	 */
	public String status			= 	null;

	/**
	 * Storage-unit list cached across the retries of one run, so a retry re-posts the same list
	 * instead of querying the backup system again.
	 */
	private Vector aoItems		=	null;
	private String masterServerId	=	null;

	/**
	 * These three limits are static, set by every init method from the data-receiver config and
	 * shared by all instances.
	 */
	private static long 	cycleWaitTime;
	private static int 		maxDbErrorCnt;
	private static int 		maxErrorCnt;

	/**
	 * Static handle from DriverManager, set by initDriver(); generateStorageUtilDetails() needs it
	 * to be set.
	 */
	private static Driver backupSystemHandle 	=	null;
	
	/**
	 * Both counters are reset only at the top of each start() cycle; a run() made from the
	 * constructor starts them from their initial zero.
	 */
	int dbErrorCnt	=	0;  // Incase of DBase Issue
	int errorCnt	=	0;	// Other Errors or Run Cycles.


	/**
	 * Passed as the last argument to every DataPosterPlugin this class builds.
	 */
	private static final String magicKey="THISISTHEMAGICNUMBERTODO";

	/**
	 * 	Set to stop the loop in start()
	 */
	private boolean stopThread		=	false;


	/**
	 * 	How long the thread will sleep, in minutes
	 */
	private long 	timeInterval  		= 60L;



	/**
	 *  Runs the job right away
	 */
	public StorageUnitDetailsGenerator(String asMasterServerId) throws Exception
	{
		// initSome() reads SystemConfig.props without loading it, so configuration must already be
		// loaded, as init() does in main(); the job then runs inside the constructor and its
		// failures reach the caller.
		initSome();
		setMasterServerId(asMasterServerId);
		run();
	}

	public StorageUnitDetailsGenerator(Long timeInterval, String asMasterServerId) throws Exception
	{
		initSome();
		setMasterServerId(asMasterServerId);
		// Minutes between cycles in start(); unboxing a null Long here throws
		// NullPointerException.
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

			// Resetting here makes the retry limits apply to each cycle rather than to the life of
			// the thread.
			dbErrorCnt 	= 0;
			errorCnt	= 0;

			try 
			{
				run();
				// Dropping the cached list makes the next cycle fetch fresh storage units.
				if (aoItems != null) aoItems.removeAllElements();
				aoItems = null;
			}
			catch (Exception aoExec)
			{
				LogWriter.log.error("Problem with StorageUnit Details Generation!!!", aoExec);
				// Failures that escape run() are mailed and the loop carries on; a failing mail is
				// only printed, so it cannot end the loop.
				try { EventMailer.sendOnException(source, returnString, "", "", aoExec); } catch (Exception aoInnerExec) { aoInnerExec.printStackTrace(); }
			}

			returnString 	= 	null;

			// With the default 60 minutes this sleeps 60 * 60 * 1000 = 3,600,000 ms; stop() takes
			// effect only after the sleep, when the loop test runs again.
			try { Thread.sleep(timeInterval * 60 * 1000); } catch(Exception aoExec) { }
			
		}	// end while !stopThread
		
		LogWriter.log.info("Old Thread Stopped!!!");
	}




    public void setMasterServerId(String asServerId)
    {
    	masterServerId = asServerId;
		LogWriter.log.info("The MasterServerId --> " + masterServerId);
    }


    public void stop()
    {
    	LogWriter.log.info("Stopping!!!");
    	// Only sets the flag; start() and run() see it at their next loop test.
    	stopThread		=	true;
    }


	public void run() throws Exception
	{
        LogWriter.log.info("Entering.");

		long startTime	=	System.currentTimeMillis();
		boolean caughtException =	false;
		// Cleared so an earlier run's code cannot count as success; processReturnString()
		// overwrites it only when the reply text matches, and it is not cleared between the
		// retries of this run.
		status 				=	"";
		Exception aoExec = null;
		while (true && !stopThread)
		{
			caughtException 			=	false;

			// ConnectException extends IOException, so its catch must come first; any other
			// exception leaves run() at once.
			try { generateStorageUtilDetails(); } 
			catch(ConnectException aoConExec) 
			{ 
				LogWriter.log.error("Caught a ConnectException while Storage Unit Generation.", aoConExec); 
				caughtException 		=	true; 
				aoExec 					= 	aoConExec;
			} 
			catch(IOException aoIOExec) 
			{ 
				LogWriter.log.error("Caught a IOException while Storage Unit Generation.", aoIOExec); 
				caughtException 		=	true; 
				aoExec 					= 	aoIOExec;
			}

			// processResult() returns true to stop, on success or after mailing when a limit is
			// passed; otherwise it has already slept and the post is tried again.
			if (processResult(caughtException, aoExec)) break;

		}	// end while true

		LogWriter.log.info("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime));
	}



	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception
	{
        LogWriter.log.info("Entering.");
		
		// Success needs no caught exception and a status of null or "114"; an unmatched reply
		// leaves status "" and is retried.
		if (!caughtException && (status == null || status.equals("114"))) 
		{
			LogWriter.log.info("Done with StorageGenerationResult!!! " + status);
			return true;
		}

		caughtException 	=	false;

		
		// A "999" counts against both limits. With maxDbErrorCnt 1 and maxErrorCnt 5, the first
		// "999" makes dbErrorCnt 1 and retries, and the second makes it 2, sends the database mail
		// and stops.
		if (status.equals("999")) dbErrorCnt++;
		if (dbErrorCnt 	> 	maxDbErrorCnt) { LogWriter.log.warn("Database issue while persisting Storage Details data. Will notify Sustainment!!!"); EventMailer.dbError(source, returnString, "", ""); return true; }
		
		errorCnt++;
		// With maxErrorCnt 2, failures one and two sleep and retry and the third mails and ends
		// the run, so at most maxErrorCnt + 1 attempts are made.
		if (errorCnt > maxErrorCnt) { LogWriter.log.warn("Unable to persist Storage Unit Details data. Will notify Sustainment!!!"); EventMailer.sendOnException(source, returnString, "", "", aoCaughtExec); return true; }
		LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);
		// cycleWaitTime is in minutes; a value of 5 waits 300,000 ms before the next attempt.
		try { Thread.sleep(cycleWaitTime * 60 * 1000); } catch(Exception aoExec) { }

		return false;
	}
	
	
	public void generateStorageUtilDetails() throws Exception
	{
		// Queried only when nothing is cached, so retries reuse the list.
		if (aoItems == null) aoItems 			= backupSystemHandle.getAllStorageUnits();
		postStorageUnitDetails(aoItems);
	}	// end generateStorageUtilDetails()
	
	
	
	private void postStorageUnitDetails(Vector aoStorageUnit) throws Exception
	{
		long startTime	=	System.currentTimeMillis();

		// Post
		DataPosterPlugin  post = null;
		
		// Posts under the id "StorageUnit" with compression and object mode on, data type "19" and
		// the server group id as text.
		post = getDataPoster(source , true, "19", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		
		LogWriter.log.info("Going to POST Storage Unit Details.");

		// The receiver gets the server id first and the list second; finishWrite() ends the
		// request before read() takes the reply.
		post.write((Object)masterServerId);
		post.write(aoStorageUnit);
		post.finishWrite();
		LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime)); 
		processReturnString(post.read());
		post.close();

		// On success the vector is emptied in place, and since aoItems holds the same object the
		// cache becomes empty but not null; the null assignment below changes only this local
		// reference.
		if (aoStorageUnit != null && "114".equals(status))	aoStorageUnit.removeAllElements();
		aoStorageUnit			= null;
		post               = null;
		LogWriter.log.info("Exit.");

	}	// end postStorageUnitDetails



	private void processReturnString(String asReturnString)
	{
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);
		asReturnString  			= asReturnString.trim();

		returnString				= asReturnString;
		// The success text is checked first, so a reply that contains both texts counts as
		// success.
		if (asReturnString.indexOf("SUCCESS_PERSISTING_STORAGEUNITDETAILS") != -1) status 	= "114";
		else if (asReturnString.indexOf("SQLException") != -1) status	= "999";

		asReturnString				= null;
	}



    private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId) throws Exception
    {
		DataPosterPlugin  post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn, asDataType, isObject, asId, magicKey);
		return post;
	}





	private static void initLogWriter() throws Exception
	{

		// Needs appHome, so setAppHome() must run before this.
		LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "storageunitdetailslogger.xml");

	}




	private static void initSystemConfig() throws Exception
	{
		// Every later SystemConfig.props read depends on this load; the mail host for all
		// notifications is taken from it.
		SystemConfig.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "bnrtriggerconfig.xml");
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());

	}




	private static void initDriver() throws Exception
	{
		// Loads and constructs the driver class named in the config without keeping the instance;
		// the handle itself comes from DriverManager with the server group id and the
		// backup-system properties.
		Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
		backupSystemHandle 		= 	DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(), initBackupSystemConfig());

	}



	//----------- Load the backup system properties
	public static Properties initBackupSystemConfig() throws Exception
	{
		Properties aoProp 		= new Properties();


		try
		{
			// An unreadable file is printed to standard output and rethrown, which aborts
			// initDriver() and the init method that called it.
			aoProp.load(new BufferedInputStream(new FileInputStream(appHome + separator + "mbs" + separator + "conf" + separator + "backupsystem.properties")));
		}
		catch(IOException aoExec) { System.out.println("Failed to open the properties backupsystem.properties"); throw aoExec; }

		return aoProp;
	}







	/**
	 * Same steps as init() except that the log writer is left as it is.
	 */
	public static void initPartial() throws Exception
	{

		System.out.println("StorageUnitDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initDriver();

		cycleWaitTime 	=	SystemConfig.props.getDataRcvr().getCYCLEWAITTIME(); 
		maxDbErrorCnt	=	SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt		=	SystemConfig.props.getDataRcvr().getERRORRETRY();
	}


	/**
	 * 	Initializes without loading the system config or the log writer
	 */
	public static void initSome() throws Exception
	{
		// Needs SystemConfig.props already loaded; it rebuilds the static driver handle on each
		// call, and both constructors make that call.
		setAppHome();
		initDriver();

		cycleWaitTime 	=	SystemConfig.props.getDataRcvr().getCYCLEWAITTIME(); 
		maxDbErrorCnt	=	SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt		=	SystemConfig.props.getDataRcvr().getERRORRETRY();
	}



	public static void init() throws Exception
	{

		System.out.println("StorageUnitDetailsGenerator.init(). Going to initialize.");
		// The order matters: the config and log paths use appHome, and initDriver() reads the
		// loaded config.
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
		StorageUnitDetailsGenerator aoStorageUnitDetailsGenerator	= null;

		try
        {

			String localhost = null;
			try 
			{
				// If the lookup fails, localhost stays null and is passed to
				// ServerInfo.getServerId() as is.
				localhost	=	InetAddress.getLocalHost().getHostName();
			}
			catch (Exception aoExec) { }

            init();
            String  masterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId() + "", localhost);


			// The one-argument constructor performs the whole job, so returning from it means the
			// run has finished.
			aoStorageUnitDetailsGenerator = new StorageUnitDetailsGenerator(masterServerId);
        }
        catch (Exception aoExec)
        {
            aoExec.printStackTrace();
            // The instance is still null if init() or the constructor threw, so the mail then
            // carries no reply text.
            try { EventMailer.sendOnException(source, aoStorageUnitDetailsGenerator != null ? aoStorageUnitDetailsGenerator.returnString : null, "", "", aoExec); } catch (Exception aoInnerExec) { aoInnerExec.printStackTrace(); }
        }


		// The process exits with status 0 whether or not the job succeeded.
		System.exit(0);
    }	// end main


}
