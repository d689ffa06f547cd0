/*
 * Gathers per-client volume usage from a backup-system driver and posts it to the collector
 * servlet, retrying according to the configured error-handling limits. It runs in one of two
 * modes. A parent can build it with ready config objects and a driver, then call startProcess so
 * the collection repeats on its schedule until stopProcess. Alternatively, main or the
 * four-argument constructor looks up the config, builds the driver by reflection and runs a single
 * pass in the calling thread. Each pass goes run → process → generateVolumeUsageDetails →
 * postVolumeUsageDetails → processReturnString (sets status) → processResult (stop or retry). The
 * static appHome, mainProps and props are shared by all instances and must be set by init or
 * initPartial before the standalone constructor runs.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.VolumeUsage;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class VolumeUsageChildThread extends Thread implements ProcessMonitorListener{
	
	/**
	 * Filled only by main, and used there only for a log line.
	 */
	private static InetAddress localhost = null;
	public static final String separator = File.separator;
	public static final String mailSource = "VolumeUsage";
	/**
	 * Passed as the last argument to every DataPosterPlugin this class creates.
	 */
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";
	public static String appHome = null;
	private String ID = null;
	private String parentID = null;
	private long processLastActivityTime = 0;
	private long threadLastActivityTime = 0;
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	private boolean stopThread = false;
	private int dbErrorCnt = 0;
	private int errorCnt = 0;
	/**
	 * Items from the last getVolumeUsage call. The posting step clears this same list, and null
	 * means "not fetched yet" to generateVolumeUsageDetails.
	 */
	private ArrayList aoItems = null;
	public String returnString = null;
	/**
	 * Result code from the servlet reply: "215" success, "212" unknown tape media, "999" SQL
	 * error. It is "" when a post got an unrecognised reply, and null when nothing was posted.
	 */
	public String status = null;	
	private Driver backupSystemHandle = null;
	private Long masterServerId = null;
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;
	/**
	 * When true, run performs one pass and then stops instead of waiting for the next schedule.
	 */
	private boolean runOnce = false;
	

	/**
	 * Blocks until one full collection pass ends, because it calls run() directly rather than
	 * start(). It returns early without a driver when no match is found.
	 */
	public VolumeUsageChildThread(String asAppHome, String asID, String asParentID, boolean ignoreIsActive)throws Exception {
		
			/*
			 * Standalone use: looks up the configuration for the given ID, then runs the
			 * collection once in the calling thread. When ignoreIsActive is set, only child
			 * threads whose 'Active' status is 1 are accepted.
			 */
			this.runOnce = true; 
			
			MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
			List childCollectors = null;
			MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
			
			childCollectors = VolumeUsageChildThread.mainProps.getMetaDataCollectorChild();
			int aiChildSize = childCollectors.size();
			boolean found = false;
			
			for(int aiJ = 0; aiJ < aiChildSize; aiJ++){
				metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)childCollectors.get(aiJ);
				// props ends up as the child that matched, because the outer loop breaks right
				// after setting it. initDriver and initBackupSystemConfig read their connection
				// settings from this static.
				VolumeUsageChildThread.props = metaDataCollectorType;
				// The server ID must equal asID exactly. The parent header must also be Active 1,
				// whatever ignoreIsActive says.
				if((metaDataCollectorType.getMetaDataCollectorHeader().getServerId()+"").equals(asID) && metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1){					
					List childEvents = metaDataCollectorType.getChildThread();
					int childSize = childEvents.size();
					
					for(int aiK = 0; aiK < childSize; aiK++){
						metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)childEvents.get(aiK);
						LogWriter.log.debug("The Task is --> " + metaDataCollector.getTask());
						if(!ignoreIsActive){
							if(metaDataCollector.getTask().indexOf("VolumeUsageChildThread") != -1){								
								this.headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
								this.config = metaDataCollector;
								found = true;
								break;
							}
						}else{
							if(metaDataCollector.getTask().indexOf("VolumeUsageChildThread") != -1 && metaDataCollector.getActive() == 1){								
								this.headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
								this.config = metaDataCollector;
								found = true;								
								break;
							}
						}						
					}
				}
				if(found) break;
			}
		
			if(!found){
				LogWriter.log.warn("Did not find configration settings for ID: " + asID + ", or the child Agent Active status is 0.");
				LogWriter.log.warn("Will Exit!!!");
				return;
			}
			LogWriter.log.warn("Found configration settings for ID: " + asID);
			VolumeUsageChildThread.appHome = asAppHome;
			this.ID = asID;
			this.parentID = asParentID;
			// -1 marks that no process activity has been recorded for a standalone run.
			this.masterServerId = new Long(this.headerConfig.getServerId());
			this.processLastActivityTime = -1;
			//Initialize the 'Backup System' connection.
			initDriver();			
			
			run();			
	}
	
	/**
	 * Takes its config, header and an already-built driver from the caller instead of looking them
	 * up. No collection starts until startProcess calls start().
	 */
	public VolumeUsageChildThread(String asAppHome, String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception{		
		VolumeUsageChildThread.appHome = asAppHome;
		this.ID = asID;
		this.parentID = asParentID;
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)aoConfig;
		this.headerConfig = (MetaDataCollectorHeaderType)aoHeaderConfig;
		this.backupSystemHandle = (Driver)aoBackupSystemHandle;
		this.masterServerId = new Long(this.headerConfig.getServerId());
	}
	
	public void run(){

		LogWriter.log.info(this.ID + " Entering.");
		Stopwatch stopWatch = new Stopwatch();
		
		// Each iteration is one collection pass followed by a wait of one schedule interval.
		// Exceptions from a pass are logged so the loop keeps going.
		while(true){
			
			if(this.stopThread){
				break;
			}
			
			this.threadLastActivityTime = System.currentTimeMillis();
			
			/*   Do the work here
			 *   Once the work is done wait for the schedule interval
			 */
			try{
				// The retry counters are reset so each pass gets the full retry budget in
				// processResult.
				this.dbErrorCnt = 0;
				this.errorCnt = 0;				
				
				process();				
				if(this.aoItems != null){
					this.aoItems.clear();
				}
				this.aoItems = null;
			}catch(Exception aoExec){
				LogWriter.log.error("Problem with Volume Usage Generation!!!", aoExec);
			}
			
			this.returnString = null;
			
			LogWriter.log.info(this.ID + " Going to Sleep now!!! " + this.config.getSchedule());
			stopWatch.reset();
			
			// Setting the flag before the wait makes the wait loop exit at once, so a standalone
			// run ends after one pass.
			if(this.runOnce) this.stopThread = true;
			
			// The minutes value is cast to long before it is multiplied by 60*1000. The 2 ms
			// polling lets stopProcess end the wait quickly.
			while(!stopWatch.hasTimedout((long)ScheduleEvaluator.getTimeInMinutes(this.config.getSchedule())*60*1000)){
				if(this.stopThread) break;
				try{
					Thread.sleep(2);				
				}catch(Exception aoExec){}
			}
		}
		
		LogWriter.log.info(this.ID + " Old Thread Stopped!!!");
	}
	
	/**
	 * Repeats the fetch-and-post until processResult returns true or the stop flag is set. Only
	 * ConnectException and IOException are retried here. Other exceptions propagate to run, which
	 * logs them.
	 */
	private void process() throws Exception{
		
		LogWriter.log.info(this.ID + " Entering.");
		
		final long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		this.status = null;
		Exception aoExec = null;
		
		while(true){
			
			if(this.stopThread){
				break;
			}
			
			caughtException = false;
			
			// Clearing the list forces generateVolumeUsageDetails to fetch again on every retry.
			this.aoItems = null;
			try{
				generateVolumeUsageDetails();
			}catch(ConnectException aoConExec){
				LogWriter.log.error("Caught a ConnectException while Volume Usage Details Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			}catch(IOException aoIOExec){
				LogWriter.log.error("Caught a IOException while Volume Usage Details Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}
			
			if(processResult(caughtException, aoExec)) break;
		}
		LogWriter.log.info(this.ID + " Exit." + (System.currentTimeMillis()-startTime));
	}
	
	/**
	 * For each client the driver returns, this fetches that client's volume usage and posts it if
	 * the list is non-empty. Each client goes in a separate post, so status reflects the last
	 * reply received. If no client has data, status stays null, which processResult treats as
	 * done.
	 */
	public void generateVolumeUsageDetails() throws Exception{
		

		if(this.aoItems == null){
			Hashtable clients = backupSystemHandle.getClients();
			Enumeration aoEnum = clients.keys();
			BackupClassClient aoClient = null;
			
			while(aoEnum.hasMoreElements()){
				
				aoClient = (BackupClassClient)clients.get((String)aoEnum.nextElement());
						
				this.aoItems = backupSystemHandle.getVolumeUsage(aoClient.getClientNodeName());
										
				for(int aiNo = 0; aiNo < aoItems.size(); aiNo++){

					LogWriter.log.debug((VolumeUsage)aoItems.get(aiNo));
				}
				
				/* Check if data is available to POST */
				if(this.aoItems.size() > 0){
					postVolumeUsageDetails(this.aoItems);
				}
			}
				
		}

	}
		
	/**
	 * Sends the master server ID and then the list in one post, reads the reply and parses it into
	 * status. The list it was passed is cleared afterwards, and that is the same object held in
	 * aoItems.
	 */
	private void postVolumeUsageDetails(ArrayList aoVolumeUsageDetails) throws Exception{		

		long startTime = System.currentTimeMillis();		
		DataPosterPlugin post = null;
		
		// Uses mailSource as the post ID, with compression on, data type "43", object mode and the
		// header's group ID as the ID.
		post = getDataPoster(VolumeUsageChildThread.mailSource, true, "43", true, this.headerConfig.getGroupId()+"");	
		
		LogWriter.log.info("Going to POST Volume Usage Details.");
		post.write(this.masterServerId);
		post.write(aoVolumeUsageDetails);
		post.finishWrite();
		LogWriter.log.info("Time taken --> " + (System.currentTimeMillis()-startTime));
		// Making status non-null means a reply with no known marker is treated as a failure by
		// processResult, not as done.
		if(this.status == null) this.status = "";
		processReturnString(post.read());
		post.close();
		post = null;
		
		if(aoVolumeUsageDetails != null){
			aoVolumeUsageDetails.clear();
		}
		aoVolumeUsageDetails = null;

		LogWriter.log.info("Exit.");
	}
	
	/**
	 * Returns true to end the retry loop in process, and false to retry. In order it checks: plain
	 * success; unknown tape media, which first runs tape collection and stops if that fails; the
	 * database error limit; and the general error limit. Otherwise it waits before the next retry.
	 */
	private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception{
		
		LogWriter.log.info("Entering.");
		
		if(!caughtException && (this.status == null || this.status.equals("215"))){ //Done with work!!!
			LogWriter.log.info("Done with VolumeUsage Details!!! " + this.status);
			return true;
		}
		
		if("212".equals(this.status)) {
			LogWriter.log.warn("Caught an UNKNOWN_TAPE_MEDIA_EXCEPTION. Will hold off Volume Usage collection unit Tape Details is collected.");
			// If tape collection succeeds, the status still falls through to the counters below. A
			// "212" reply therefore also counts toward errorCnt.
			if(!generateTapeDetails()) return true;
		}
		
		caughtException = false;
		if("999".equals(this.status)) dbErrorCnt++;
		 
		// A "999" reply raises both counters. For example, with dbErrorRetry 2 the third "999" in
		// a row sends the database mail and stops.
		if(dbErrorCnt > this.config.getErrorHandling().getDbErrorRetry()){
			LogWriter.log.warn("Database issue while persisting Volume Usage Details data. Will notify Sustainment!!!");			
			EventMailer.dbError(VolumeUsageChildThread.mailSource, this.returnString, "", "");
			return true;
		}   
		  
		errorCnt++;
	
		// The counter must pass the limit, not just reach it. For example, with errorRetry 3 the
		// fourth failing attempt mails and stops.
		if(errorCnt > this.config.getErrorHandling().getErrorRetry()){
			LogWriter.log.warn("Unable to persist Volume Usage Details data. Will notify Sustainment!!!");
			EventMailer.error(VolumeUsageChildThread.mailSource, this.returnString, "", "", aoCaughtExec);
			return true;
		}
		
		// After a "212" the retry happens at once, because tape details have just been collected.
		if(!"212".equals(this.status)){
			LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + this.status);
			try{
				Thread.sleep(this.config.getErrorHandling().getErrorRetryWaitTime()*60*1000);
			}catch(Exception aoExec){}
		}
		
		return false;
	}
	
	/**
	 * The reply is trimmed and kept in returnString for the error mails. Markers are checked in
	 * order, success first. A reply with none of the three markers leaves status unchanged.
	 */
	private void processReturnString(String asReturnString){
		
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);
		asReturnString = asReturnString.trim();
		this.returnString = asReturnString;
		
		if(asReturnString.indexOf("SUCCESS_PERSISTING_VOLUMEUSAGE") != -1){//Successfully processed 
			this.status = "215";
		}else if(asReturnString.indexOf("UNKNOWN_TAPE_MEDIA_EXCEPTION") != -1){
			this.status = "212";			
		}else if(asReturnString.indexOf("SQLException") != -1){
			this.status = "999";
		}
	}
		
	/**
	 * Returns true only when a standalone TapeDetailsChildThread is built with ignoreIsActive true
	 * and ends with status "111". Any exception, including a null status, gives false.
	 */
	private boolean generateTapeDetails(){
		
		TapeDetailsChildThread tapeGen = null;
		
		try{
			TapeDetailsChildThread.initPartial(this.parentID);
			tapeGen = new TapeDetailsChildThread(appHome, headerConfig.getServerId()+"", this.parentID, true);
			if(!tapeGen.status.equals("111")) return false;
		}catch(Exception aoExec){
			return false;			
		}
		
		return true;
		
	}
	
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId) throws Exception{
		DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL()+"/servlet/datareceiver", asPostId, asCompressionOn, asDataType, isObject, asId, VolumeUsageChildThread.magicKey);		
		return post;
	}
	
	public String getID(){
		return this.ID;
	}
	
	public void setID(String asID){
		this.ID = asID;
	}
	
	public String getSuperParentID(){
		return this.parentID;
	}
	
	public void setSuperParentID(String ID){
		this.parentID = ID;
	}
	
	/**
	 * Starts run() on a new thread. The second constructor must have supplied config, header
	 * config and a driver beforehand.
	 */
	public void startProcess() throws Exception{
		LogWriter.log.debug(this.ID + " Starting Process!!!");
		start();
	}
	
	/**
	 * Only sets the flag. run and process check it between steps, so a call already in progress to
	 * the driver or poster finishes first.
	 */
	public void stopProcess() throws Exception{
		LogWriter.log.debug(this.ID + " Stopping Process!!!");
		this.stopThread = true;
		
	}
	
	public void monitorProcess() throws Exception{
		return;		
	}
	
	/**
	 * Reflects only the stop flag, not whether the thread is actually running.
	 */
	public boolean isProcessAlive(){
		return !this.stopThread;
	}
	
	public long getProcessLastActivityTime(){
		return this.processLastActivityTime;			
	}
	
	public void setProcessLastActivityTime(long alLastActivityTime){
		this.processLastActivityTime = alLastActivityTime;
	}
	
	public Object getConfig(){
		return this.config;
	}
	
	public void setConfig(Object config){
		this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)config;
	}
	
	public Object getHeaderConfig(){
		return this.headerConfig;
	}
	
	public void setHeaderConfig(Object config){
		this.headerConfig = (MetaDataCollectorHeaderType)config;
	}
	
	public long getThreadLastActivityTime(){
		return this.threadLastActivityTime;
	}
	
	public void setThreadLastActivityTime(long alLastActivityTime){
		this.threadLastActivityTime = alLastActivityTime;
	}
	
	/**
	 * Schedule interval in minutes plus the configured inactivity threshold. For example, a
	 * 15-minute schedule and a threshold of 5 give 20.
	 */
	public int getInActivityTime(){
		return ScheduleEvaluator.getTimeInMinutes(this.config.getSchedule()) + CollectorConf.inActivityThreshold;		
	}
	
	public Object getGenericObject(){
		return this.backupSystemHandle;
	}
	
	public void setGenericObject(Object genericObject){
		this.backupSystemHandle = (Driver)genericObject;
	}
	
	private static void initLogWriter() throws Exception{
		LogWriter.init(VolumeUsageChildThread.appHome + VolumeUsageChildThread.separator + "mbs" + VolumeUsageChildThread.separator + 
				"conf" + VolumeUsageChildThread.separator + "metadatalogger.xml");
	}
	
	private static void initSystemConfig(String id) throws Exception{
		CollectorConf.loadProperties(VolumeUsageChildThread.appHome + VolumeUsageChildThread.separator + "mbs" + VolumeUsageChildThread.separator + 
				"conf" + VolumeUsageChildThread.separator + "collectorconfig.xml");
		getMainProps(id);
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}
	
	/**
	 * With a null id, mainProps keeps whatever value it already had.
	 */
	private static void getMainProps(String id){
		if(id != null)
			VolumeUsageChildThread.mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf.getConfig(id);
	}
	
	/**
	 * Loads the collector config without touching logging or mail. appHome and mainProps are set
	 * only when they are still null, so values already set by a running process are kept.
	 */
	public static void initPartial(String id) throws Exception{
		if(VolumeUsageChildThread.appHome == null) setAppHome();
		CollectorConf.loadProperties(VolumeUsageChildThread.appHome + VolumeUsageChildThread.separator + "mbs" + VolumeUsageChildThread.separator + 
				"conf" + VolumeUsageChildThread.separator + "collectorconfig.xml");		
		if(VolumeUsageChildThread.mainProps == null)VolumeUsageChildThread.mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf.getConfig(id);
	}
	
	/**
	 * appHome comes from the RENVIZO_HOME system property. Then the collector config, mainProps
	 * and SMTP host are loaded, and the log writer is configured from the same conf directory.
	 */
	public static void init(String id) throws Exception{
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");		
		setAppHome();
		initSystemConfig(id);
		initLogWriter();
	}
	
	private static void setAppHome(){
		
		Properties aoProp = null;
		aoProp = System.getProperties();
		VolumeUsageChildThread.appHome = aoProp.getProperty("RENVIZO_HOME");
		
	}
	
	/**
	 * The driver class name comes from props. Its config and master group ID are set before init()
	 * is called.
	 */
	private void initDriver() throws Exception{				
		this.backupSystemHandle = (Driver)Class.forName(
				VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
		this.backupSystemHandle.setConfig(initBackupSystemConfig());
		this.backupSystemHandle.setMasterBackupGroupId(VolumeUsageChildThread.props.getMetaDataCollectorHeader().getGroupId());
		this.backupSystemHandle.init();
	}
	
	/**
	 * The optional BACKUP_SW_HOME and EXCLUDE_SERVERS are added only when present. The other
	 * string values must be non-null, because Properties rejects null values.
	 */
	public Properties initBackupSystemConfig() throws Exception{
		LogWriter.log.debug("The SystemConf--> " + VolumeUsageChildThread.props.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.debug("The SystemConf--> " + VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());
		Properties aoProp = new Properties();
		
		if(VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null)
			aoProp.setProperty("BACKUP_SW_HOME", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		aoProp.setProperty("VENDOR_ID", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getVendorId()+"");
		
		if(VolumeUsageChildThread.props.getMetaDataCollectorHeader().getExcludeServers() != null)
			aoProp.setProperty("EXCLUDE_SERVERS", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getExcludeServers());

		aoProp.setProperty("serverAddress", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		aoProp.setProperty("serverPort", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()+"");
		aoProp.setProperty("userId", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		aoProp.setProperty("password", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		aoProp.setProperty("maxConnections", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()+"");
		aoProp.setProperty("minConnections", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+"");
		aoProp.setProperty("expirationTime", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		aoProp.setProperty("connectionRetry", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");
						
		InetAddress addr;
		// Records the canonical host name of the server address. If resolution fails, it falls
		// back to the configured address as given.
		try{
			addr = InetAddress.getByName(VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		}catch(Exception e){
			aoProp.setProperty("MANAGEMENT_SERVER", VolumeUsageChildThread.props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}
		return aoProp; 
	}

	public static void main(String[] args){
		try{

			try{
				localhost = InetAddress.getLocalHost();
			}catch(Exception aoExec){}

			// With two arguments it runs a single child. Otherwise it runs one standalone pass for
			// every configured collector, each using that collector's own header server ID and ID.
			if(args.length == 2){ //First arg --> parent collector ID, Second Arg --> child server ID

				init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);

				new VolumeUsageChildThread(appHome, args[1], args[0], false);

			}else{

				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);

				List collectors = null;
				
				if(CollectorConf.props.getMetaDataCollectors() != null 
						&& CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null){
					
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int aiSize = collectors.size();
					MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;

					for(int aiNo = 0; aiNo < aiSize; aiNo++){

						VolumeUsageChildThread.mainProps = 
							(MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);

						new VolumeUsageChildThread(appHome, VolumeUsageChildThread.mainProps.getCollectorHeader().getServerId()+"", 
								VolumeUsageChildThread.mainProps.getCollectorHeader().getID(), false);

					}
				}
			}
		}catch(Throwable aoExec){
			aoExec.printStackTrace();
		}
		// The process exits after the passes finish or after any error is printed, so no started
		// threads outlive main.
		System.exit(0);
	}

}
