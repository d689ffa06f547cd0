/*
 * Fetches inventory items from a backup system driver and posts them, with the master server id,
 * to the configured data receiver, retrying according to the reply. One of the static init methods
 * must fill appHome, the configuration, the shared driver handle and the retry limits before an
 * instance can work. The one-argument constructor runs a generation cycle at once, while start
 * repeats run every timeInterval minutes until stop is called. run calls generateInventoryDetails,
 * which posts through postInventoryDetails; processReturnString turns the reply into status, and
 * processResult uses status and the error counters to retry after cycleWaitTime minutes or give up
 * and send mail.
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

public class InventoryDetailsGenerator implements CronJob{
	
    /**
     * Read from the RENVIZO_HOME system property by setAppHome and used as the base of every conf
     * file path.
     */
    public static String appHome = null;
	
	public final static String source = "InventoryDetails";
	public final static String separator = File.separator;
	/**
	 * Last trimmed reply from the receiver, passed into the failure mails; start clears it after
	 * each cycle.
	 */
	public String returnString = null;
	/**
	 * Set to "" when run begins, "112" when the reply reports success and "999" when it mentions
	 * SQLException; any other reply leaves it unchanged.
	 */
	public String status = null;
	private String masterServerId = null;
	
	/**
	 * Minutes processResult sleeps before a retry, loaded by the init methods together with the
	 * two retry limits below.
	 */
	private static long cycleWaitTime;
	private static int maxDbErrorCnt;
	private static int maxErrorCnt;
	/**
	 * Shared by all instances and replaced each time initDriver runs.
	 */
	private static Driver backupSystemHandle = null; 
	
	/**
	 * Counted per cycle by processResult; start resets both before each run, but run itself does
	 * not.
	 */
	int dbErrorCnt = 0;
	int errorCnt = 0;
	
	private final static String magicKey = "MAGIC_KEY_PLACEHOLDER";
	/**
	 * Checked by both the loop in start and the loop in run, so stop ends run before its next
	 * attempt and start after its current sleep.
	 */
	private boolean stopThread = false;
	private long timeInterval = 60L;
	
	/**
	 * Blocks until a full run finishes, because run is called here; initSome does not load
	 * SystemConfig, so it must already be loaded.
	 */
	public InventoryDetailsGenerator(String asMasterServerId) throws Exception {
		initSome();
		setMasterServerId(asMasterServerId);
		run();
	}
	
	/**
	 * Only stores the settings; the caller is expected to call start to begin the repeating
	 * cycles.
	 */
	public InventoryDetailsGenerator(Long timeInterval, String asMasterServerId) throws Exception{
		initSome();
		setMasterServerId(asMasterServerId);
		this.timeInterval = timeInterval;
	}
	
	public String getJobStatus(){
		return status;
	}
	
	public void start() throws Exception{
		LogWriter.log.info("Entering.");
		while(!(stopThread)){
			// Records this cycle's start time on the Crontab job registered under this class name,
			// when one exists.
			if(Crontab.jobs!=null && Crontab.jobs.get(this.getClass().getName())!=null){
				((Job)Crontab.jobs.get(this.getClass().getName())).lastTimeRan = System.currentTimeMillis();
			}
			dbErrorCnt = errorCnt = 0;
			try{
				run();
			} catch (Exception aoExec){
				LogWriter.log.error("Problem with Inventory Details Generation!!!", aoExec);
				//sendMail
				try{
					// A failure of the mail itself is only printed, so the loop keeps going.
					EventMailer.sendOnException(source, returnString, "", "", aoExec);
				} catch(Exception aoInnerExec){
					aoInnerExec.printStackTrace();
				}
			}
			
			returnString = null;
			try{
				// timeInterval is in minutes, so the default 60 gives 60*60*1000 = 3,600,000 ms
				// between cycles.
				Thread.sleep(timeInterval*60*1000);
			} catch(Exception aoExec){}
		}
		LogWriter.log.info("Old Thread Stopped!!!");
	}
	
	public void setMasterServerId(String asServerId){
		masterServerId = asServerId;
	}
		
	public void stop(){
			LogWriter.log.info("Stopping!!!");
			stopThread = true;
	}
	
	/**
	 * Only ConnectException and IOException become retries; any other exception leaves run at once
	 * and reaches the caller.
	 */
	public void run() throws Exception{
		LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
        boolean caughtException = false;
        status = "";
        Exception aoExec = null;
        while(!(stopThread)){
        	caughtException = false;
        	try{
        		generateInventoryDetails();
        	} catch(ConnectException aoConExec){
        		LogWriter.log.error("Caught a ConnectException while Inventory Details Generation.", aoConExec);
        		caughtException = true;
        		aoExec = aoConExec;
			} catch(IOException aoIOExec){
			        LogWriter.log.error("Caught a IOException while Inventory Details Generation.", aoIOExec);
			        caughtException = true;
			        aoExec = aoIOExec;
			}
        	if(processResult(caughtException, aoExec)){
        		break;
        	}
        }
        
        LogWriter.log.info("Time taken to Finish Processing --> "+ (System.currentTimeMillis()- startTime));
	}
	
	/**
	 * Returns true to stop retrying. With maxDbErrorCnt 1 and maxErrorCnt 3, two replies
	 * mentioning SQLException give dbErrorCnt 1 and errorCnt 1 then a sleep, then dbErrorCnt 2,
	 * which exceeds 1 and sends the database mail.
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception{
		LogWriter.log.info("Entering.");
		
		// A caught exception never counts as success, even if an earlier attempt left status at
		// "112".
		if(!caughtException && (status == null || status.equals("112"))){
			LogWriter.log.info("Done with InventoryGenerationResult!!! "+ status);
			return true;
		}
		caughtException = false;
		if(status.equals("999")){
			dbErrorCnt++;
		}
		if(dbErrorCnt > maxDbErrorCnt){
			LogWriter.log.warn("Database issue while persisting Inventory Details data. Will notify Sustainment!!!");
			EventMailer.dbError(source, returnString, "", "");
			return true;
		}
		// Reached also after a "999" reply that stays within the database limit, so such attempts
		// count toward both limits.
		errorCnt++;
		if(errorCnt > maxErrorCnt){
			LogWriter.log.warn("Unable to persist Inventory Details data. Will notify Sustainment!!!");
			EventMailer.sendOnException(source, returnString, "", "", aoCaughtExec);
			return true;
		}
		LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> "+ 
				status);
		try{
			Thread.sleep(cycleWaitTime*60*1000);
		} catch(Exception aoExec){}
		return false; //sleeping, want to retry
	}
	
	
	/**
	 * The vector is cleared after posting so the items are released even though the reference is
	 * local.
	 */
	public void generateInventoryDetails() throws Exception{
		// get the Inventory Details
		Vector aoItems = backupSystemHandle.getInventoryItems();
		
		//post the data 
		postInventoryDetails(aoItems);
		if(aoItems != null){
			aoItems.removeAllElements();
		}
		aoItems = null;
	}
	
	private void postInventoryDetails(Vector aoInventoryDetails) throws Exception{
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
	    // Data type "17", with compression and object mode on, identified by the server group id.
	    post = getDataPoster(source, true,  "17", true, 
	    		SystemConfig.props.getDataRcvr().getServerGroupId() + "");		
	    LogWriter.log.info("Going to POST Inventory Details.");
	    post.write((Object) masterServerId);
	    post.write(aoInventoryDetails);
	    post.finishWrite();
	    LogWriter.log.info("Time taken to post data --> "+ (System.currentTimeMillis()- startTime));
	    // The reply is only read after finishWrite has ended the request body.
	    processReturnString(post.read());
	    post.close();
	    if(aoInventoryDetails != null){
			aoInventoryDetails.removeAllElements();
		}
	    aoInventoryDetails = null;
	    post = null;
	    LogWriter.log.info("Exit.");
	}
	
	/**
	 * A null reply makes trim throw a NullPointerException, which run does not catch.
	 */
	private void processReturnString(String asReturnString) {
		LogWriter.log.info("Got output from Servlet --> "+ asReturnString);
    	asReturnString = asReturnString.trim();
    	returnString = asReturnString;
    	if(asReturnString.indexOf("SUCCESS_PERSISTING_INVENTORYDETAILS") != -1){
    		status =  "112";
    	}
    	else{
    		if(asReturnString.indexOf("SQLException") != -1){
    			status =  "999";
    		}
    	}
    }
	
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, 
			boolean isObject, String asId) throws Exception{
		LogWriter.log.info("Datarcvr URL --> "+ SystemConfig.props.getDataRcvr().getDATARECEIVER());
		// A new poster is built for every post, with the receiver URL from the configuration and
		// the class's fixed key.
		DataPosterPlugin post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId,
				asCompressionOn, asDataType, isObject, asId, magicKey);
		return post;
	}
   
	private static void initLogWriter() throws Exception{
        // Must follow setAppHome, since the path is appHome/mbs/conf/inventorydetailslogger.xml.
        LogWriter.init(
				appHome+ separator +"mbs"+ separator +"conf"+ 
				separator +"inventorydetailslogger.xml");
	}
	
	private static void initSystemConfig() throws Exception{
		SystemConfig.loadProperties(appHome+ separator +"mbs"+ separator +"conf"+ 
				separator +"bnrtriggerconfig.xml");;
		// Needs the configuration loaded on the previous line.
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
	}
	
	private static void initDriver() throws Exception{
		// Creates an instance of the configured driver class before DriverManager is asked for a
		// handle by server group id and backupsystem.properties.
		Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
		backupSystemHandle = DriverManager.getBackupSystemHandle(
                        SystemConfig.props.getDataRcvr().getServerGroupId(), initBackupSystemConfig());
	}
	
	public static Properties initBackupSystemConfig() throws Exception{
		Properties aoProp = new Properties();
		
		try{
			aoProp.load(new BufferedInputStream(new FileInputStream(appHome+ separator +"mbs"+ separator +"conf"+ 
				separator +"backupsystem.properties")));
        } catch (IOException e) {
                // Reports to standard output and rethrows, so initialization fails.
                System.out.println("Failed to open the properties backupsystem.properties");
                throw e;
        }
        return aoProp;
	}
	
	/**
	 * Same as init but leaves LogWriter uninitialized.
	 */
	public static void initPartial() throws Exception{
		System.out.println("InventoryDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}
	
	public static void initSome() throws Exception{
		setAppHome();
		initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}
	
	/**
	 * appHome must be set first, because the config and logger paths use it, and the config must
	 * be loaded before the driver, whose class name and group id come from it.
	 */
	public static void init() throws Exception{
		System.out.println("InventoryDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initLogWriter();
		initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}
	
	private static void setAppHome() {
        Properties aoProp = null;
        aoProp = System.getProperties();
        // Null when the property is unset, in which case every conf path begins with "null".
        appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	
	/**
	 * An unknown host name stays null and is passed to ServerInfo as is; the process exits with
	 * status 0 whether or not the cycle succeeded.
	 */
	public static void main(String[] args){
		InventoryDetailsGenerator aoInventoryDetailsGenerator = null;
		try{
			
			String localhost = null;;
			try{
				localhost     = InetAddress.getLocalHost().getHostName();
			} catch(Exception aoExec){}
			
			init();
			String masterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId() + "", localhost);
			aoInventoryDetailsGenerator = new InventoryDetailsGenerator(masterServerId);
		} catch(Exception aoExec){
			aoExec.printStackTrace();
			try{
				// the generator is not yet assigned when init or the constructor fails
				String lastReturnString = aoInventoryDetailsGenerator != null
						? aoInventoryDetailsGenerator.returnString : null;
				EventMailer.sendOnException(source, lastReturnString, "", "", aoExec);
			} catch(Exception aoInnerExec){
				aoInnerExec.printStackTrace();
			}
		}
		System.exit(0);
	}
}
