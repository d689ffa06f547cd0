/*
 * Polls a backup system through a Driver class loaded by name, and hands each backup event it
 * returns to a thread pool as a BackupGeneratorThread. In scheduled mode (no dates), a data poster
 * supplies the start time with code "1". After the events are assigned, code "2" posts the last
 * event's getTimeZone() value, and the thread sleeps for the schedule interval until stopProcess
 * sets the stop flag. In historic mode, main passes a date range to the first constructor. That
 * constructor runs the loop on the calling thread, waits for the pool and returns after one pass.
 * The listener methods expose the stop flag and activity times to a watchdog.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.mbs.config.EventCollectorsType.EventCollectorType;
import com.zalneren.mbs.config.EventCollectorsType.EventCollectorType.ChildThreadType;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.MemUsage;
import com.zalneren.util.ScheduleEvaluator;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.ThreadPool;

import java.io.File;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class BackupGeneratorChildThread extends Thread implements ProcessMonitorListener {
	/**
	 * Filled from the RENVIZO_HOME system property by setAppHome, or overwritten by the second
	 * constructor; the configuration and logger file paths are built from it.
	 */
	public static String appHome     = null;
	private String				ID                = null;
	private String				returnString      = null;
	private String				status            = null;
	private Driver	backupSystemHandle = null;
	/**
	 * Static, so every constructor call overwrites it and all instances log the heartbeat text of
	 * the most recently built one.
	 */
	private static String			   procAlive         = null;
	private Long              masterServerId    = null;
	private boolean				stopThread        = false;
	/**
	 * Only read and written through the accessors; the run loop updates threadLastActivityTime
	 * instead, once per pass.
	 */
	private long			   processLastActivityTime				= 0;
	private long			   threadLastActivityTime				= 0;
	public Properties		  backupSystemProps = null;
	public ChildThreadType	props = null;
	private ThreadPool		  threadPool        = null;
	public Hashtable          clientDetails = new Hashtable();
	public Hashtable          clientVolUsageDetails = new Hashtable();
	public Hashtable clients                    = new Hashtable();
	public final static String	  separator         = File.separator;
	private String                startDate         = null;
	private String                endDate           = null;
	
	/**
	 * Scans the parent's child threads for the one whose server id equals asID. The loop does not
	 * break, so the last match wins. A non-numeric asID makes Long.parseLong throw. With no match
	 * the constructor returns with no driver or pool. Otherwise it calls run() directly rather
	 * than start(), so it returns only after the single historic pass ends.
	 */
	public BackupGeneratorChildThread(String asParentID, String asID, String asStartDate, String asEndDate) throws Exception {
		initSettings();
		EventCollectorType parentprops = (EventCollectorType)CollectorConf.getConfig(asParentID);
		
		List            childEvents    = null;
		int             aiChildSize    = 0;
		int             aiJ            = 0;
		ChildThreadType eventCollector = null;
		boolean found = false;
		if (parentprops.getChildThread() != null) {
			childEvents = parentprops.getChildThread();
			aiChildSize = childEvents.size();
			for (aiJ=0; aiJ < aiChildSize; aiJ++) {
				eventCollector = (ChildThreadType)childEvents.get(aiJ);
				if (eventCollector.getServerId() == Long.parseLong(asID)) {
					props = eventCollector;
					found = true;
				}
			}
		}
		
		if (!found) {
			LogWriter.log.warn("Did not find configration settings for ID: " + asID + ", or the child Agent Active status is 0.");
			LogWriter.log.warn("Will Exit!!!");
			return;
		} else 
			LogWriter.log.warn("Found configration settings for ID: " + asID);
		
		startDate = asStartDate;
		endDate = asEndDate;
		ID      = asID;
		masterServerId = new Long (props.getServerId());
		procAlive = ID + " Proc Alive!!!";
		initDriver();
		threadPool = new ThreadPool (props.getEventProcessingThreads(), parentprops.getCollectorHeader().getInActivityTime());
		this.run();
	}
	
	/**
	 * Takes a ready config object and does not start the thread; startProcess must be called.
	 * BackupGenerator.props must already be loaded, since the pool's inactivity time is read from
	 * it.
	 */
	public BackupGeneratorChildThread(String asAppHome, String asID, Object config) throws Exception {
		appHome    = asAppHome;
		ID         = asID;
		props      = (ChildThreadType)config;
		masterServerId = new Long (props.getServerId());
		procAlive = ID + " Proc Alive!!!";
		initDriver();
		threadPool = new ThreadPool (props.getEventProcessingThreads(), BackupGenerator.props.getCollectorHeader().getInActivityTime());
	}
	
	public void run() {
		try {
			try {
				// On failure the empty Hashtable from field initialisation stays in place.
				clients = backupSystemHandle.getClients();
			} catch (Exception aoExec) {
				LogWriter.log.info("Caught an Exception while populating Clients cache. Cache will now be built every time a new client is encountered.", aoExec);
			}
			
			ArrayList          backupEvents = null;
			long          currentTime   = System.currentTimeMillis();
			long          lastLoggedTime = currentTime;
			Stopwatch          timeTaken     = new Stopwatch();
			Stopwatch          stopWatch     = new Stopwatch();
			
			while (!stopThread) {
				// Get Start Time
				timeTaken.reset();
				MemUsage.show("BackupGeneratorChildThread. Before Tx");
				threadLastActivityTime = System.currentTimeMillis();
				
				currentTime = System.currentTimeMillis();
				// Integer division means more than one full minute is not enough. 119,999 ms gives
				// 1 and logs nothing, while 120,000 ms gives 2 and logs the heartbeat.
				if ((((currentTime - lastLoggedTime)/1000/60) > 1)) {
					LogWriter.log.info(procAlive);
					lastLoggedTime = currentTime;
				}
				
				// Get the Events to be processed
				try {
					backupEvents = getBackupEvents();
				} catch (Exception aoExec) {
					LogWriter.log.error("Caught an Exception while capturing Backup Events. Will sleep and re-try!!!", aoExec);
					// An empty list lets the pass continue to the sleep; no start time is posted,
					// because aiSize is 0.
					backupEvents = new ArrayList();
				}
				
				int aiSize = backupEvents.size();
				int aiNo   = 0;
				LogWriter.log.debug("Total Events --> " + backupEvents.size());
				for (aiNo = 0; aiNo < aiSize; aiNo++) {
					LogWriter.log.debug((BackupEvent)backupEvents.get(aiNo));
				}
				
				for (aiNo = 0; aiNo < aiSize; aiNo++) {
					try { Thread.sleep(10); } catch (Exception aoExec) {}
					// The final flag is true only for the last event of the batch; with 3 events
					// only index 2 gets true.
					threadPool.assign(new BackupGeneratorThread(this, 
							props.getServerId(), 
							(BackupEvent)backupEvents.get(aiNo), 
							backupSystemHandle,
							(aiNo == (aiSize-1))));
				}
				
				// Update the Last Processing Time
				if (aiSize > 0 && startDate == null && endDate == null) {
					// Only scheduled mode records progress, so a historic range never moves the
					// stored start time. An exception here is not caught inside the loop, so it
					// ends run through the outer catch.
					processTxTime("2", ((BackupEvent)backupEvents.get(aiSize-1)).getTimeZone());
				}
				MemUsage.show("BackupGeneratorChildThread. After Tx");
				LogWriter.log.info(ID + " Going to Sleep now. Tine Taken --> " + timeTaken.stop());
				
				stopWatch.reset();
				// Historic mode waits for the pool workers before leaving, so the finally block
				// unloads the driver only after they finish.
				if (startDate != null || endDate != null) {
					threadPool.waitDone();
					break;
				}
				
				//sleep for x minutes
				while (!stopWatch.hasTimedout((ScheduleEvaluator.getTimeInMinutes(props.getSchedule()) * 60L * 1000L)) && !stopThread) {
					try { Thread.sleep(2); } catch (Exception aoExec) {}
				}
			}
		} catch (Exception ie) {
			LogWriter.log.error(ID + " The Child Thread encountered an Exception. Please verify!!!", ie);
		} finally {
			try {
				// Runs on every exit path, including the historic break and an exception.
				backupSystemHandle.unload();
			} catch (Exception ie) {
				LogWriter.log.warn(ID + " The Child Thread encountered an Exception while unloading the driver.", ie);
			}
		} 
		LogWriter.log.info(ID + " Child Thread Stopped!!!");
	}
	
	
	
	/**
	 * In scheduled mode a null start time, set when the response held "SQLException", yields an
	 * empty list. In historic mode Timestamp.valueOf requires "yyyy-mm-dd hh:mm:ss[.f...]" and
	 * throws IllegalArgumentException otherwise; run catches it.
	 */
	private ArrayList getBackupEvents() throws Exception {
		ArrayList backupEvents = new ArrayList();
		
		Timestamp startTime = null;
		Timestamp endTime   = null;
		
		if (startDate == null && endDate == null) {
			startTime = processTxTime("1", null);
			if (startTime == null)
				return backupEvents;
			else
				return backupSystemHandle.getBackupEvents(startTime);
		} else {
			LogWriter.log.info(ID + " Going to capture Backup Events between --> " + startDate + " " + endDate);
			startTime = Timestamp.valueOf(startDate);
			endTime   = Timestamp.valueOf(endDate);
			return backupSystemHandle.getBackupEvents(startTime, endTime);
		}
	}
	
	/**
	 * Writes the code, then the calendar for code "2" only, then the server id. That write order
	 * is what the receiving side reads. The trimmed response is parsed as a Timestamp unless
	 * status marks an SQLException, in which case null is returned. For code "2" the response must
	 * still parse as a timestamp or valueOf throws.
	 */
	private Timestamp processTxTime(String asTxCode, Calendar timeStamp) throws Exception {
		Timestamp startProcessingTime = null;
		long              startTime            = System.currentTimeMillis();
		
		DataPosterPlugin post                  = null;
		post = BackupGenerator.getDataPoster(new StringBuffer()
				.append(masterServerId)
				.append("|")
				.append("starttime").toString(),
				true, "26", true,
				BackupGenerator.props.getCollectorHeader().getGroupId() + "");
		
		LogWriter.log.debug("Going to get starttime.");
		
		post.write((Object) asTxCode);
		if (asTxCode.equals("2")) {
			post.write(timeStamp);
		}
		
		post.write(masterServerId);
		post.finishWrite();
	  LogWriter.log.debug("Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms"); 
	  // Stored in a field, because processReturnString reads it from there.
	  returnString  = post.read().trim();
	  processReturnString();
	  post.close();
	  post = null;
	  LogWriter.log.debug("Got the data --> " + returnString);
	  
	  if (status == null) {
	  	startProcessingTime = Timestamp.valueOf(returnString);
	  }
	  
	  return startProcessingTime;
	  
	}
	
	/**
	 * Sets status to "999" when the response contains "SQLException" and clears it otherwise;
	 * processTxTime checks it right after the call.
	 */
	private void processReturnString() {
		LogWriter.log.info(masterServerId + " Got output from Servlet --> " + returnString);
		if (returnString.indexOf("SQLException") != -1) {
			status = "999";
		} else {
			status = null;
		}
	}
	
	public String getID () {
		return ID;
	}
	
	public void setID (String asID) {
		ID = asID;
	}
	
	public String getSuperParentID () {
		return null;
	}
	
	public void setSuperParentID (String ID) {
		return;
	}
	
	/**
	 * Uses start(), so run executes on a new thread, unlike in the first constructor.
	 */
	public void startProcess() throws Exception {
		LogWriter.log.debug(ID + " Starting Process!!!");
		start();
	}
	
	/**
	 * The loop checks the flag only at the top of each pass and during the sleep, so a pass
	 * already under way finishes its assignments first.
	 */
	public void stopProcess () throws Exception {
		LogWriter.log.debug(ID + " Stopping Process!!!");
		stopThread = true;
	}
	
	public void monitorProcess () throws Exception {
	}
	
	/**
	 * Reflects only the stop flag, not whether run has actually returned.
	 */
	public boolean isProcessAlive() {
		if (stopThread)
			return false;
		else
			return true;
	}
	
	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}
	
	public void setProcessLastActivityTime(long alLastActivityTime) {
		processLastActivityTime = alLastActivityTime;
	}
	
	public Object getConfig () {
		return props;
	}
	
	public void setConfig(Object config) {
		props = (ChildThreadType)config;
	}
	
	public Object getHeaderConfig () {
		return null;
	}
	
	public void setHeaderConfig(Object config) {
	}
	
	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long alLastActivityTime) {
		threadLastActivityTime = alLastActivityTime;
	}
	
	/**
	 * Schedule minutes plus the shared threshold; a 15-minute schedule and a threshold of 5 give
	 * 20.
	 */
	public int getInActivityTime() {
		return ScheduleEvaluator.getTimeInMinutes(props.getSchedule()) + CollectorConf.inActivityThreshold;
	}
	
	public Object getGenericObject () {
		return null;
	}
	
	public void setGenericObject (Object genericObject) {
	}
	
	
	
	
	/**
	 * With appHome null the string concatenation yields a path starting with "null".
	 */
	private static void initLogWriter()
	throws Exception {
		LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "eventcollectorlogger.xml");
	}
	
	private void initSystemConfig()
	throws Exception {
		CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}
	
	/**
	 * appHome must be set first because both paths depend on it. System.out is used here because
	 * LogWriter is initialised last.
	 */
	private void initSettings() 
	throws Exception {
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initLogWriter();
	}
	
	
	private void setAppHome() {
		Properties aoProp = null;
		aoProp = System.getProperties();
		// Read from JVM system properties (-D options), not from environment variables.
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}
	
	/**
	 * The class named in config is created through its public no-arg constructor. Config and group
	 * id must be set before init() is called.
	 */
	private void initDriver ()
	throws Exception {
		backupSystemHandle = (Driver)Class.forName(props.getBackupProdConnection().getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId (props.getGroupId());
		backupSystemHandle.init();
	}
	
	
	/**
	 * Optional keys are set only when non-null, because Properties rejects null values with a
	 * NullPointerException. Numbers are turned into strings by appending "". The result is also
	 * kept in backupSystemProps.
	 */
	public Properties initBackupSystemConfig()
	throws Exception {
		LogWriter.log.debug("The SystemConf--> " + (props.getServerId()));
		LogWriter.log.debug("The SystemConf--> " + (props.getBackupProdConnection().getBackupProdDriver()));
		Properties aoProp = new Properties();
		if (props.getBackupSoftwareHome() != null)
			aoProp.setProperty ("BACKUP_SW_HOME", props.getBackupSoftwareHome());
		aoProp.setProperty ("VENDOR_ID", props.getVendorId() + "");
		if (props.getExcludeServers() != null)
			aoProp.setProperty ("EXCLUDE_SERVERS", props.getExcludeServers());
		aoProp.setProperty ("serverAddress", props.getBackupProdConnection().getServerAddress());
		aoProp.setProperty ("serverPort", props.getBackupProdConnection().getServerPort() + "");
		aoProp.setProperty ("userId", props.getBackupProdConnection().getUserId());
		aoProp.setProperty ("password", props.getBackupProdConnection().getPassword());
		aoProp.setProperty ("maxConnections", props.getBackupProdConnection().getMaxConnections() + "");
		aoProp.setProperty ("minConnections", props.getBackupProdConnection().getMinConnections() + "");
		aoProp.setProperty ("expirationTime", props.getBackupProdConnection().getExpirationTime() + "");
		aoProp.setProperty ("connectionRetry", props.getBackupProdConnection().getConnectionRetry() + "");
		
		try {
			InetAddress addr = InetAddress.getByName(props.getBackupProdConnection().getServerAddress());
			aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
		} catch (Exception e) {
			aoProp.setProperty("MANAGEMENT_SERVER", props.getBackupProdConnection().getServerAddress());
		}
		backupSystemProps = aoProp;
		return aoProp;
	}
	
	
	
	
	/**
	 * Two arguments select the last 24 hours and four give an explicit range; any other count
	 * prints usage. Every path ends in exit status 0, even after an error's stack trace is
	 * printed.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Length: " + args.length);
			if (args.length != 2 && args.length != 4) {
				System.out.println("Usage: ");
				System.out.println("tsmhistoricevents.{sh/bat} {EventCollectorID} {ServerID} [{Start Date} {End Date}]");
				System.out.println("Date needs to be \"yyyy-mm-dd hh:mm:ss\" format.");
				System.out.println("If Start and End Date are not specified, the utility");
				System.out.println("will capture Events that occured in the last 24 hours.");
				System.exit(0);
			}
			String asStartDate = null;
			String asEndDate   = null;
			if (args.length == 2) {
				// 24 × 60 × 60 × 1000 = 86,400,000 ms. Timestamp.toString output is in the form
				// Timestamp.valueOf later parses.
				asStartDate = (new Timestamp(System.currentTimeMillis() - (24L * 60L * 60L * 1000L))).toString();
				asEndDate   = (new Timestamp(System.currentTimeMillis())).toString();
			} else {
				asStartDate = args[2];
				asEndDate   = args[3];
			}
			new BackupGeneratorChildThread(args[0], args[1], asStartDate, asEndDate);
		} catch (Throwable aoExec) {
			aoExec.printStackTrace();
		}
		System.exit(0);
	}
}
