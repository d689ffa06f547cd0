/*
 * Reads backup policies and retention levels from a backup-system driver and posts them to a data
 * receiver through a DataPosterPlugin. It then turns the receiver's text reply into status codes
 * held in the shared status field. One of the static init methods must run first: they load
 * configuration, set retry limits and build the driver handle that all instances share. A policy
 * post runs generatePolicyDetails, which repeats while processResult returns false. A reply naming
 * an unknown storage unit leads to generateStorageUnitDetails; if that unit is absent from the
 * driver's list, the next policy post clears that unit name from the policies before resending.
 * The fields stUnitName, className, setStNameToNull, status and returnString carry state between
 * these steps.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.ScheduleMultipleCopy;
import com.zalneren.burAdaptor.StorageUnit;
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
import java.util.StringTokenizer;
import java.util.Vector;

public class PolicyGenerator implements CronJob
{
	/**
	 * Read from the RENVIZO_HOME system property; every config file path is built under it, so a
	 * missing property gives paths starting with "null".
	 */
	public static String                  appHome 			= null;
	public static final String            source         	= "PolicyDetails";
	public static final String            separator      	= File.separator;
	public String                         returnString   	= null;
	/**
	 * Status codes set by this class: "122" policies persisted, "119" unknown storage unit, "999"
	 * SQLException reply, "114" storage units persisted, "121" storage unit retries exhausted.
	 */
	public String                         status 			= null;

	/**
	 * Policies cached from the driver; a retry posts a clone of this list, so each retry starts
	 * again from the full cached set.
	 */
	private Vector                        aoItems           = null;
	/**
	 * Fetched only while null and never reset here, so one instance reuses the first retention
	 * levels it gets on every later cycle.
	 */
	private Vector                        retentionLevels   = null;
	private String                        masterServerId    = null;
	
	private static long  				  cycleWaitTime;			 //Minutes to wait before going for next cycle.
	private static int                    maxDbErrorCnt;             //Maximum Number of DB Error Retries
	private static int                    maxErrorCnt;               //Maximum Number of Error Retries
	private static final String			  magicKey		= "THISISTHEMAGICNUMBERTODO";
	
	private static Driver                 backupSystemHandle = null;
	int                                   dbErrorCnt         = 0;
	int                                   errorCnt           = 0;
	
	private boolean						  stopThread		 = false;
	private long						  timeInterval	= 60;
	
	/**
	 * Storage unit and policy name taken from an UNKNOWN_STORAGE_UNIT_EXCEPTION reply; start
	 * resets both before each cycle.
	 */
	private String						  stUnitName		= null;
	private String						  className			= null;
	/**
	 * Set by generateStorageUnitDetails when the reported unit is not in the driver's list; it
	 * makes postPolicyDetails clear that unit name from the policies.
	 */
	private boolean 					  setStNameToNull	= false;
	
	/**
	 * One-shot use: initSome needs SystemConfig already loaded, and the constructor posts once at
	 * once by calling run.
	 */
	public PolicyGenerator(String asMasterServerId) throws Exception
	{
		initSome();
		setMasterServerId(asMasterServerId);
		run();
	}
	
	/**
	 * Periodic use: the interval is in minutes and is used by start; nothing is posted until start
	 * is called.
	 */
	public PolicyGenerator(Long timeInterval, String asMasterServerId) throws Exception
	{
		initSome();
		setMasterServerId(asMasterServerId);
		this.timeInterval = timeInterval.longValue();
	}
	
	public String getJobStatus()
	{
		return status;
	}
	
	/**
	 * Repeats a full post every timeInterval minutes until stop is called; the default of 60 gives
	 * a sleep of 60*60*1000 = 3,600,000 ms. The flag is only checked between cycles, so a stop
	 * takes effect after the current sleep ends.
	 */
	public void start() throws Exception
	{
		LogWriter.log.info("Entering.");
		while(!stopThread)
		{
			// Stamps the Crontab job entry registered under this class name so the scheduler can
			// see the loop is still alive.
			if(Crontab.jobs!=null && Crontab.jobs.get(this.getClass().getName())!=null)
				((Job)Crontab.jobs.get(this.getClass().getName())).lastTimeRan = System.currentTimeMillis();	
			stUnitName		= null;
			className		= null;
			dbErrorCnt 		= 0;
			errorCnt   		= 0;
			try {
				run();
				if(aoItems!=null)
					aoItems.removeAllElements();
				aoItems = null;
			}catch(Exception aoExec) {
				LogWriter.log.error("Problem with PolicyDetails Generation!!!", aoExec);
			}
			returnString   	 = null;
			try{Thread.sleep(timeInterval*60L*1000L);}catch(Exception aoExec){}
		}
		LogWriter.log.info("Old Thread Stopped!!!");
	}
	
	public void setMasterServerId(String asServerId)
	{
		masterServerId = asServerId;
	}
	
	public void stop()
	{
		LogWriter.log.info("Stopping!!!");
		stopThread = true;
	}
	
	/**
	 * processGenResult returns true on every path, so the loop body runs once per call; retrying
	 * happens inside generatePolicyDetails.
	 */
	public void run() throws Exception
	{
		LogWriter.log.info("Entering.");
		long 			aoEndTime 		= 0L;
		long 			aoStartTime 	= System.currentTimeMillis();
		boolean 		caughtException = false;
		status 							= "";
        Exception aoExec            	= null;
        while(!stopThread)
        {
        	caughtException = false;
	        try {
	            generatePolicyDetails();
	        } catch(ConnectException aoConExec){
		        LogWriter.log.error("Caught a ConnectException while Policy Details Generation.", aoConExec);
		        caughtException = true;
		        aoExec          = aoConExec;
	        } catch(IOException aoIOExec){
		        LogWriter.log.error("Caught a IOException while Policy Details Generation.", aoIOExec); 
		        caughtException = true;
		        aoExec          = aoIOExec;
	        }
	        if(processGenResult(caughtException, aoExec))
	            break;
        }
        aoEndTime = System.currentTimeMillis() - aoStartTime;  
        LogWriter.log.info("Finished Processing --> "+aoEndTime);
	}

	/**
	 * Only logs the outcome; a status of "122", or a null status with no exception, counts as
	 * success.
	 */
	private boolean processGenResult(boolean caughtException, Exception aoCaughtExec) throws Exception
	{
		if(!caughtException && (status == null || status.equals("122")))
        {
            LogWriter.log.info("Done PolicyGenerator! "+status);
            return true;
        }
		LogWriter.log.error("Unable to persist Policy Details Data!!!");
	    LogWriter.log.error("Return String if any --> "+returnString);
	    if(caughtException)
	        LogWriter.log.error("Exceptions if any.", aoCaughtExec);
	    caughtException = false;
	    return true;
	}
		
	/**
	 * Decides whether generatePolicyDetails must post again: false means retry. Only status "119"
	 * can lead to a retry, after storage units have been handled.
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception
	{
	    LogWriter.log.info("Entering. --> "+status);
	    if(!caughtException && (status == null || status.equals("122")))
	    {
	    	LogWriter.log.info("Done with processJobDetails!!! "+status);
	    	return true;
	    }
	    caughtException = false;
	    
	    if(status.equals("119"))
	    {
	    	//INVALID_STORAGEUNIT_NAME
	    	LogWriter.log.info("Caught an INVALID_STORAGEUNIT_NAME while inserting Job Details. Will try to generate Storage Unit Details.");
	    	// False means the storage unit retries ran out (status "121"), so policy posting stops
	    	// too.
	    	boolean returnResult = generateStorageUnitDetails();
	    	if(!returnResult)
		        return true;
	    	else
	    	{
	    		// Status is still "119" only when the unit was not found in the driver's list; the
	    		// policies are then posted again with that unit name cleared. A "114" (storage
	    		// units saved) ends the loop without posting the policies again.
	    		if(status.equals("119"))
	    			return false;
	    		else
	    			return true;
	    	}
	    }
	    
	    LogWriter.log.error("Unable to save Job Details!!!");
	    LogWriter.log.error("Return String if any --> "+returnString);
	    if(caughtException)
	        LogWriter.log.error("Exceptions if any.", aoCaughtExec);
	    caughtException = false;
	    return true;
	}
	
	/**
	 * Posts the policies, and repeats the post while processResult asks for it after an unknown
	 * storage unit reply. A ConnectException or IOException is logged and handed to processResult
	 * as the cause.
	 */
	public void generatePolicyDetails() throws Exception
	{
	    LogWriter.log.info("Entering.");
	    long 		   aoStartTime = System.currentTimeMillis();
	    boolean 	   caughtException = false;
	    status             = "";
	    dbErrorCnt         = 0;
	    errorCnt           = 0;
	    Exception aoExec   = null;
	    Vector    aoTmpItems = null;
	    do
	    {
	    	caughtException = false;
	        try
	        {
		        if(aoItems == null)
		            aoItems = backupSystemHandle.getBackupPolicies();
		        // The clone is shallow: postPolicyDetails removes entries only from the copy, but
		        // the name clearing in setStUnitNameToNull changes the BackupPolicy objects that
		        // aoItems shares.
		        aoTmpItems = (Vector)aoItems.clone();
		        if(retentionLevels == null)
		        	retentionLevels = backupSystemHandle.getRetentionLevels();
		        postPolicyDetails(aoTmpItems);
        	} catch(ConnectException aoConExec){
            	LogWriter.log.error("Caught a ConnectException while processJobDetails().",aoConExec);
            	caughtException = true;
            	aoExec          = aoConExec;
        	} catch(IOException aoIOExec){
            	LogWriter.log.error("Caught a IOException while processJobDetails().",aoIOExec);
            	caughtException = true;
            	aoExec          = aoIOExec;
        	}
	    }while(!processResult(caughtException, aoExec));
	    aoTmpItems = null;
	    if(aoItems!=null)
	    	aoItems.removeAllElements();
	    LogWriter.log.info("Time taken to Finish Processing --> "+(System.currentTimeMillis()-aoStartTime));  
	}
		
	/**
	 * Writes the master server id and the retention levels first, then one policy per write, and
	 * reads a single reply after finishWrite.
	 */
	private void postPolicyDetails(Vector aoPolicyDetails) throws Exception
	{
		long aoStartTime     = System.currentTimeMillis();
        DataPosterPlugin post = null;
        post = getDataPoster("PolicyDetails", true, "24", true, SystemConfig.props.getDataRcvr().getServerGroupId()+"");
        LogWriter.log.info("Going to POST Policy Details.");
        post.write((Object)masterServerId);
        
        post.write(retentionLevels);
        post.flush();
        
        BackupPolicy aoPolicy = null;
        // After a reply that named a policy, entries before it are dropped so posting resumes from
        // it; with policies A, B, C and className "B", only B and C are sent. If no name matches,
        // every entry is removed and no policy is posted.
        if(className!=null)
        {
        	//For any error messages that have class, removing the policy data from the set till the particular one is encountered.
        	while(aoPolicyDetails.size()>0 && !((BackupPolicy)aoPolicyDetails.elementAt(0)).getClassName().equals(className))
        		aoPolicyDetails.removeElementAt(0);
        }
        
         if(stUnitName!=null && setStNameToNull)
         	setStUnitNameToNull(aoPolicyDetails);
         
         int aiSize = aoPolicyDetails.size();
         for(int aiNo=0;aiNo<aiSize;aiNo++)
         {
            aoPolicy = (BackupPolicy)aoPolicyDetails.elementAt(aiNo);
            LogWriter.log.info("Posting Policy --> "+aoPolicy.getClassName());
            post.write(aoPolicy);
            post.flush();
            aoPolicy = null;
         }
         post.finishWrite();
         LogWriter.log.info("Time taken --> "+(System.currentTimeMillis()-aoStartTime));
         // Sets status and returnString from the reply, for processResult to read.
         processReturnString(1, post.read());
         post.close();
         post = null;
         // Empties the clone handed in from generatePolicyDetails; the cached aoItems is left as
         // it is.
         if(aoPolicyDetails!=null)
        	 aoPolicyDetails.removeAllElements();
         aoPolicyDetails = null;
         LogWriter.log.info("Exit.");
	}

	/**
	 * Maps a reply to a status code by searching for marker text; operation 1 is the policy post
	 * and 2 is the storage unit post. A reply that matches no marker leaves status as the callers
	 * last set it, usually "".
	 */
	private void processReturnString(int aiOperation, String asReturnString)
	{
		LogWriter.log.info("Got output from Servlet --> "+asReturnString+" Operation --> "+aiOperation);
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		
		if(aiOperation == 1)
		{
			if(asReturnString.indexOf("SUCCESS_PERSISTING_POLICIES") != -1)
				status = "122";
			else if(asReturnString.indexOf("UNKNOWN_STORAGE_UNIT_EXCEPTION") != -1)
			{
				//Format: UNKNOWN_STORAGE_UNIT_EXCEPTION|<storage unit>|<class name>
				if(asReturnString.indexOf("|")!=-1)
				{
					// Example: "UNKNOWN_STORAGE_UNIT_EXCEPTION|su1|polA" gives stUnitName "su1"
					// and className "polA"; nextToken throws NoSuchElementException if the reply
					// holds fewer than three tokens.
					StringTokenizer aoStrTok = new StringTokenizer(asReturnString, "|");
					aoStrTok.nextToken(); //Discarding
					stUnitName = aoStrTok.nextToken();
					className  = aoStrTok.nextToken();
				}
				status = "119";
			}
			else if(asReturnString.indexOf("SQLException") != -1)
				status = "999";
		}
		else if(aiOperation == 2)
		{
			if(asReturnString.indexOf("SUCCESS_PERSISTING_STORAGEUNITDETAILS") != -1)
				status = "114";
			else if(asReturnString.indexOf("SQLException") != -1)
				status = "999";
		}
		asReturnString = null;
		LogWriter.log.info("Status --> "+status);
	}
	
	/**
	 * Posts the driver's storage units after a policy post named an unknown unit. It returns false
	 * only when a retry limit is passed, and true otherwise, including after an exception caught
	 * by the outer handler.
	 */
	public boolean generateStorageUnitDetails()
    {
	    LogWriter.log.info("Entering.");
	    Vector aoStorageUnits     = null;
        try
        {	
			status                  = "";
                        
        	// Local counters; the fields dbErrorCnt and errorCnt play no part here.
        	int     aiDbErrorCnt 	= 0;
            int     aiErrorCnt 		= 0;
            boolean caughtException = false;
            Exception aoExec        = null;
            while(true)
	        {
            	caughtException = false;
                try
                {
    		        long aoStartTime = System.currentTimeMillis();
    		        if(aoStorageUnits == null)
    		        {
    		            // Fetched once and reused on every retry inside this call.
    		            aoStorageUnits = backupSystemHandle.getAllStorageUnits();
    		        }
    		        
    		        LogWriter.log.debug("The StorageUnit Name --> "+stUnitName);
    		        // If the unit is missing from the list, posting storage units cannot resolve
    		        // the error, so the unit name is cleared from the policies instead and "119"
    		        // tells processResult to post them again.
    		        if(!checkStUnit(aoStorageUnits))
    		        {
    		        	//Did not find the StUnit in the list.
    		        	LogWriter.log.debug("Did not find the StorageUnit in storage unit list, setting to null.");
    		        	setStNameToNull = true;
    		        	status = "119";
    		        	return true;
    		        }
    		        
    		        DataPosterPlugin post = null;
    		        // Uses post id "StorageUnit" and data type "19", where the policy post uses
    		        // "PolicyDetails" and "24".
    		        post = getDataPoster("StorageUnit", true, "19", true, SystemConfig.props.getDataRcvr().getServerGroupId()+"");
    		        LogWriter.log.info("Posting Storage Unit");
    		        post.write(aoStorageUnits);
    		        post.finishWrite();
    		        LogWriter.log.info("Time taken to post Storage Unit data --> "+(System.currentTimeMillis()-aoStartTime));
    		        processReturnString(2, post.read());
    		        post.close();
    		        post = null;
                }catch(ConnectException aoConExec){
                	caughtException = true;
                	aoExec          = aoConExec;
                }catch(IOException aoIOExec){
                    caughtException = true;
                    aoExec          = aoIOExec;
                }
                
	            if(!caughtException && status.equals("114"))
	    	    {
	            	LogWriter.log.info("Done with generateStorageUnitDetails()!!! "+status);
	    	    	return true;
	    	    }
                caughtException = false;
                // A "999" pass also increments aiErrorCnt below, so both limits count it; with
                // maxDbErrorCnt 2, the third SQLException reply gives up.
                if(status.equals("999"))
		        	aiDbErrorCnt++;
		        if(aiDbErrorCnt > maxDbErrorCnt)
		        {
		        	//Notify Sustainment.
					LogWriter.log.warn("Database issue while persisting Storage Unit data. Will notify Sustainment!!!");
		        	EventMailer.dbError(source+" - generateStorageUnitDetails().", returnString, null, null);
		        	LogWriter.log.warn("Database issue while persisting Storage Unit data.");
		        	status = "121";
		        	return false;
		        }
                aiErrorCnt++;
                // With maxErrorCnt 3, the fourth failed pass gives up and mails the last reply and
                // exception.
                if(aiErrorCnt > maxErrorCnt)
                {
                	//Retry exceeded for non DB Issues.
                	LogWriter.log.warn("Unable to persist Storage Unit data. Will notify Sustainment!!!");
                	EventMailer.error(source+" - generateStorageUnitDetails().", returnString, null, null, aoExec);
                	LogWriter.log.warn("Unable to persist Storage Unit data.");
		        	status = "121";
                	return false;
                }
                //If it is not saved.
                if(!status.equals("114"))
                {
                	LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> "+status);
                	// Waits cycleWaitTime minutes before trying again; a value of 5 sleeps 300,000
                	// ms.
                	try{Thread.sleep(cycleWaitTime*60L*1000L);}catch(Exception aoExceeption){}
                }
		        else
		        	aiErrorCnt--;
	        }
        }catch(Exception aoExec){
        	// Any other exception ends the retries, and the method still returns true.
        	aoExec.printStackTrace();
		    if(aoStorageUnits!=null)
		    	aoStorageUnits.removeAllElements();
		    aoStorageUnits = null;
		    LogWriter.log.info("Exit.");
        }
        return true;
    }
	
	/**
	 * Clears every policy-level, schedule-level and copy-level storage unit name that equals
	 * stUnitName. Schedules and copies are inspected only inside policies whose own storage unit
	 * matches.
	 */
	private void setStUnitNameToNull(Vector policies)
	{
		int aiPoliciesSize = policies.size();
		BackupPolicy aoPolicy = null;
		for(int aiJo=0;aiJo<aiPoliciesSize;aiJo++)
    	{
			aoPolicy = (BackupPolicy)policies.elementAt(aiJo);
			if(aoPolicy.getStorageUnitName()!=null && aoPolicy.getStorageUnitName().equals(stUnitName))
			{
	    		aoPolicy.setStorageUnitName(null);
	    	
		    	Vector aoSchds = aoPolicy.getSchedules();
		    	BackupSchedule aoSchd = null;
		    	ScheduleMultipleCopy schdCopy = null;
		    	int aiNumOfCopies = 0;
		    	
		    	int aiSize = aoSchds.size();
		    	for(int aiNo=0;aiNo<aiSize;aiNo++)
		    	{
		    		aoSchd =(BackupSchedule)aoSchds.elementAt(aiNo);
		    		if(aoSchd.getStorageUnitName()!=null && aoSchd.getStorageUnitName().equals(stUnitName))
		    			aoSchd.setStorageUnitName(null);
		    		
		    		aiNumOfCopies = aoSchd.getCopies().size();
		    		
		    		for(int aiKo=0;aiKo<aiNumOfCopies;aiKo++)
		    		{
		    			schdCopy = (ScheduleMultipleCopy)aoSchd.getCopies().elementAt(aiKo);
		    			if(schdCopy.getStorageUnit()!=null && schdCopy.getStorageUnit().equals(stUnitName))
		    				schdCopy.setStorageUnit(null);
		    		}
		    	}
			}
    	}
	}
	
	/**
	 * A null list counts as not found; the match is exact and case-sensitive on the unit label.
	 */
	private boolean checkStUnit(Vector avectStUnits)
	{
		if(avectStUnits==null)
			return false;
		
		StorageUnit aoStUnit = null;
		int aiSize = avectStUnits.size();
		for(int aiNo=0; aiNo<aiSize; aiNo++)
		{
			aoStUnit = (StorageUnit)avectStUnits.elementAt(aiNo);
			if(aoStUnit.getStorageUnitLabel().equals(stUnitName))
				return true;
		}
		return false;
	}
	
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId) throws Exception
	{
		// The receiver address comes from configuration; asId carries the server group id and
		// magicKey is passed with every post.
		DataPosterPlugin post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn, asDataType, isObject, asId, PolicyGenerator.magicKey);
		return post;
	}
		
	private static void initLogWriter() throws Exception
	{
		LogWriter.init(appHome+separator+"mbs"+separator+"conf"+separator+"systemlogger.xml");
	}
	
	private static void initSystemConfig() throws Exception
	{
		SystemConfig.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"bnrtriggerconfig.xml");
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
	}
	
	/**
	 * Instantiates the driver class named in configuration before asking DriverManager for a
	 * handle; the handle is static, so every instance shares it and each constructor replaces it.
	 */
	private static void initDriver() throws Exception
	{
	    Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
        backupSystemHandle = DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(),initBackupSystemConfig());
	}
	
	/**
	 * Throws the IOException again after printing, so a missing backupsystem.properties stops
	 * driver setup.
	 */
	public static Properties initBackupSystemConfig() throws Exception
    {
        Properties aoProp = new Properties();
        try
        {
	        aoProp.load(new BufferedInputStream(new FileInputStream(appHome+separator+"mbs"+separator+"conf"+separator+"backupsystem.properties")));
        }catch(IOException e){
            System.out.println("Failed to open the properties backupsystem.properties");
            throw e;
        }
        return aoProp;
    }

	/**
	 * Like init, but the log writer is not set up.
	 */
	public static void initPartial() throws Exception
	{
		System.out.println("PolicyGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initDriver();
		cycleWaitTime     = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
	    maxDbErrorCnt     = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt       = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}
	
	/**
	 * Skips loading SystemConfig and the log writer, so init or initPartial must have run earlier
	 * in the same JVM.
	 */
	public static void initSome() throws Exception
	{
		setAppHome();
		initDriver();
		cycleWaitTime     = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
	    maxDbErrorCnt     = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt       = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}
	
	/**
	 * Full setup in the order the steps depend on each other: app home, then config (which also
	 * sets the SMTP host), then logging, then the driver, then the retry limits read from config.
	 */
	public static void init() throws Exception
	{
		System.out.println("PolicyGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initLogWriter();
		initDriver();
		cycleWaitTime     = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
	    maxDbErrorCnt     = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt       = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}

	private static void setAppHome()
	{
		Properties aoProp = null;
    	aoProp = System.getProperties();
    	appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	/**
	 * One-shot entry point: the single-argument constructor does the post, and the process exits
	 * with 0 whether or not it succeeded.
	 */
	public static void main(String[] args)
	{
	    PolicyGenerator aoPolicyGenerator = null;
	    
	    try
	    {
	    	String localhost = null;
	        try{
	        	// If the host name lookup fails, localhost stays null and is still passed to
	        	// ServerInfo.getServerId.
	        	localhost = InetAddress.getLocalHost().getHostName();
	        }catch(Exception aoExec){}
	        
	        PolicyGenerator.init();
	        String masterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId()+"", localhost);
	        aoPolicyGenerator = new PolicyGenerator(masterServerId);
	    }catch(Exception aoExec){
	    	aoExec.printStackTrace();
	        try
	        {
	        	// If the failure came from init or the constructor, no instance exists, so null is
	        	// sent in place of a reply string.
	        	EventMailer.sendOnException(PolicyGenerator.source, aoPolicyGenerator != null ? aoPolicyGenerator.returnString : null, "", "", aoExec);
	        }catch(Exception aoInnerExec){
	        	aoInnerExec.printStackTrace();
	        }
	    }
	    
	    System.exit(0);
	}
}
