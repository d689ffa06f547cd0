/*
 * Starts a supervisor that waits for the collector configuration to load, then builds a table of
 * child processes and keeps them running. main takes the home directory from RENVIZO_HOME and sets
 * up logging. It then either passes command-line credentials or loads the local
 * collectorconfig.xml first. The constructor blocks until the configuration is loaded. Then
 * initializeProcesses registers a shutdown hook, fills the static jobs table from three
 * configuration lists, and starts the keep-alive and port-monitor threads. The jobs table is
 * shared with the keep-alive thread and with the shutdown hook, which stops every entry at exit.
 */
package com.zalneren.mbs.watchdog;

import com.zalneren.mbs.config.EventCollectorsType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.config.WatchDogType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.Stopwatch;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class WatchDog {
	
	/**
	 * Set only by main from RENVIZO_HOME; constructors and child processes read it, so it stays
	 * null unless main ran first.
	 */
	private static String appHome = null;
	/**
	 * Host name of this machine, resolved once at class load; it stays null if the lookup fails,
	 * and it is passed to child processes and monitors.
	 */
	private static String localhost = null;
	/**
	 * Maps each process ID to its ProcessMonitorListener; a new table replaces it on each
	 * initializeProcesses call, and the shutdown hook reads it when the JVM exits.
	 */
	public static Hashtable jobs = null;
	public static PortMonitorThread portMonitor = null;

	static {
		try {
			// Any lookup failure is swallowed, leaving localhost null.
			localhost = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception aoExec){
		}
		
		// Runs at class load, before main sets appHome, so the path comes straight from the
		// RENVIZO_HOME system property. Each proxy setting is copied only when present and not
		// blank. If the file is missing or unreadable, a message is printed and the existing proxy
		// properties are left as they are.
		Properties aoProp = new Properties();
		try {
			System.out.println("Crontab. static init. The Backup Conf File --> " + System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + 
						File.separator + "backupsystem.properties");
			aoProp.load(new BufferedInputStream(new FileInputStream(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + 
												File.separator + "backupsystem.properties")));
			
			if (aoProp.getProperty("HTTP_PROXY") != null && aoProp.getProperty("HTTP_PROXY").trim().length() > 0) {
				System.setProperty("http.proxyHost", aoProp.getProperty("HTTP_PROXY"));
			}
			if (aoProp.getProperty("HTTP_PROXY_PORT") != null && aoProp.getProperty("HTTP_PROXY_PORT").trim().length() >0) {
				System.setProperty("http.proxyPort", aoProp.getProperty("HTTP_PROXY_PORT"));
			}
			if (aoProp.getProperty("HTTPS_PROXY") != null && aoProp.getProperty("HTTPS_PROXY").trim().length() > 0) {
				System.setProperty("https.proxyHost", aoProp.getProperty("HTTPS_PROXY"));
			}
			if (aoProp.getProperty("HTTPS_PROXY_PORT") != null && aoProp.getProperty("HTTPS_PROXY_PORT").trim().length() >0) {
				System.setProperty("https.proxyPort", aoProp.getProperty("HTTPS_PROXY_PORT"));
			}

			System.out.println("Crontab. static init. HTTP_PROXY --> " + System.getProperty("http.proxyHost"));
			System.out.println("Crontab. static init. HTTP_PROXY_PORT --> " + System.getProperty("http.proxyPort"));
			System.out.println("Crontab. static init. HTTPS_PROXY --> " + System.getProperty("https.proxyHost"));
			System.out.println("Crontab. static init. HTTPS_PROXY_PORT --> " + System.getProperty("https.proxyPort"));
		}
		catch (Exception e) {
			System.out.println("DataPosterPlugin. static init. Failed to open the properties backupsystem.properties");
		}
	}

	/**
	 * Takes the ID, passcode and URL from CollectorConf.props, so the local configuration must
	 * already be loaded, as main does through initSystemConfig.
	 */
	public WatchDog() throws Exception {
		this(CollectorConf.props.getID(), CollectorConf.props.getPasscode(), CollectorConf.props.getURL());
	}

	public WatchDog(String id, String password, String url) throws Exception {
		// Cleared so the wait loop below waits for a fresh load rather than seeing a flag left
		// over from an earlier one.
		CollectorConf.loadedFile = false;
		ConfigFileMonitorThread monitor = new ConfigFileMonitorThread(localhost, appHome);
		monitor.initializeConfigFile(id, password, url);
		
		Stopwatch stopWatch = new Stopwatch();
		// Polls every 2 ms until the configuration is loaded. It fails with an exception when the
		// monitor reports invalid data, or after 2*60*1000 = 120000 ms (two minutes).
		while(!monitor.isInvalidData() && !CollectorConf.loadedFile) {
			try {Thread.sleep(2);} catch(Exception aoExec) {}
			
			if(monitor.isInvalidData()) {
				LogWriter.log.error("Unable to load collectorconfig.xml from the database. Please ensure this Collector has been configured in in the Portal. " + monitor.getInvalidDataStr());
				throw new Exception("Unable to load collectorconfig.xml from the database. Please ensure this Collector has been configured in in the Portal." + monitor.getInvalidDataStr());
			}
			
			if(stopWatch.hasTimedout(2*60*1000)) {
				LogWriter.log.error("Unable to load collectorconfig.xml.");
				throw new Exception("Unable to load collectorconfig.xml.");
			}
		}
		monitor = null;
		// Runs only once the configuration is loaded, since it reads the child-thread and
		// collector lists from CollectorConf.props.
		initializeProcesses();		
	}

	private void initializeProcesses() throws Exception {
		// The hook is registered before jobs is filled; it reads the static field only when it
		// runs, so it sees the table built below.
		shutdownHook();
		jobs = new Hashtable();
		portMonitor = new PortMonitorThread();
		int aiJ = 0;
		ProcessMonitorListener process = null;
		WatchDogType.ChildThreadType eventChildThread = null;
		// Watchdog child threads are built by reflection from their task class name; entries whose
		// active value is not 1 and ones that fail to construct are skipped.
		List childEvents = CollectorConf.props.getWatchDog().getChildThread();
		int aiChildSize = childEvents.size();

		for (aiJ = 0; aiJ < aiChildSize; aiJ++) {
			eventChildThread = (WatchDogType.ChildThreadType)childEvents.get(aiJ);
			
			if(eventChildThread.getActive() == 1) {
				process = initChildProcess(eventChildThread.getTask(), eventChildThread);
				
				if (process != null) {
					// Hashtable.put replaces any earlier entry with the same ID, so duplicate IDs
					// keep only the last process; a null ID would throw.
					jobs.put(process.getID(), process);
				}
			}
		}

		EventCollectorsType.EventCollectorType eventCollector = null;

		// Event and metadata collector sections are optional; each active collector becomes a
		// GenericProcess keyed by its header ID.
		if(CollectorConf.props.getEventCollectors() != null) {
			childEvents = CollectorConf.props.getEventCollectors().getEventCollector();

			aiChildSize = childEvents.size();

			for(aiJ = 0; aiJ < aiChildSize; aiJ++) {
				eventCollector = (EventCollectorsType.EventCollectorType)childEvents.get(aiJ);

				if(eventCollector.getCollectorHeader().getActive() == 1) {
					process = new GenericProcess(appHome, eventCollector.getCollectorHeader().getID(), eventCollector);

					jobs.put(process.getID(), process);
				}
			}
		}

		MetaDataCollectorsType.MetaDataCollectorType metaDataCollector = null;
		
		if(CollectorConf.props.getMetaDataCollectors() != null) {
			childEvents = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
			
			aiChildSize = childEvents.size();
			
			for(aiJ = 0; aiJ < aiChildSize; aiJ++) {
				metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType)childEvents.get(aiJ);
				
				if(metaDataCollector.getCollectorHeader().getActive() == 1) {
					process = new GenericProcess(appHome, metaDataCollector.getCollectorHeader().getID(), metaDataCollector);
					
					jobs.put(process.getID(), process);
				}
			}
		}
		
		// Both threads start only after jobs is fully built, so the keep-alive thread sees every
		// process from the start.
		ProcessesKeepAliveThread processKeepAlive = new ProcessesKeepAliveThread(localhost, appHome, jobs, portMonitor, ProcessesKeepAliveThread.WATCHDOG);
		processKeepAlive.start();
		portMonitor.start();
	}
	
	/**
	 * Loads task by class name and calls its public (String, String, Object) constructor with the
	 * host name, home directory and config; the class must implement ProcessMonitorListener. Any
	 * Throwable, including a missing class or constructor, is logged and null is returned.
	 */
	public ProcessMonitorListener initChildProcess(String task, Object config) {
		ProcessMonitorListener aoObject = null;
		try {
			LogWriter.log.info("Going to Init Task --> " + task);
			Class job = Class.forName(task);
			
			Class[] aoClassArr = new Class[3];
			aoClassArr[0] = Class.forName("java.lang.String");
			aoClassArr[1] = Class.forName("java.lang.String");
			aoClassArr[2] = Class.forName("java.lang.Object");
			Constructor aoCons = job.getConstructor(aoClassArr);
			Object[] aoObjArr = new Object[3];
			aoObjArr[0] = localhost;
			aoObjArr[1] = appHome;
			aoObjArr[2] = config;
			aoObject = (ProcessMonitorListener)aoCons.newInstance(aoObjArr);
		}
		catch (Throwable aoExec) {
			LogWriter.log.error("Caught an Exception while executing task --> " + task);
			LogWriter.log.error("The Exception is --> ", aoExec);
			
			LogWriter.log.error("The child agent will be restarted!!! " + task);
		}
		
		return aoObject;
	}
	
	private static void initLogWriter() throws Exception {
		// Prefers watchdoglogger.xml in the mbs/conf folder under appHome and falls back to
		// crontablogger.xml in the same folder.
		String logFile = appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "watchdoglogger.xml";
		
		if (new File(logFile).exists())
			LogWriter.init(logFile);
		else
			LogWriter.init(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "crontablogger.xml");
	}

	private static void initSystemConfig() throws Exception {
		// Loads collectorconfig.xml, then sets the SMTP host from its mail section; the
		// no-argument constructor depends on this load.
		CollectorConf.loadProperties(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml");
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}
	
	public void shutdownHook() throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				LogWriter.log.info("Shutting down...");
				ProcessMonitorListener process = null;				
				Enumeration aoEnum = null;
				   
				// Stops each job in turn; an exception from one process is logged and does not
				// keep the rest from stopping.
				aoEnum = jobs.keys();
				while (aoEnum.hasMoreElements()) {
					process = (ProcessMonitorListener)jobs.get(aoEnum.nextElement());
					try {
						process.stopProcess();
					}
					catch (Exception aoExec) {
						LogWriter.log.error("Caught an Exception while Stopping Process --> " + process.getID(), aoExec);
					}
				}
				LogWriter.log.info("Stoped");
			}
		});
	}

	public static void main(String args[]) {
		try {
			appHome = System.getProperty("RENVIZO_HOME");
			initLogWriter();
			WatchDog watchDog = null;
			
			// Three arguments are used as ID, password and URL for the configuration load;
			// otherwise the local collectorconfig.xml supplies them.
			if (args.length == 3) {
				watchDog = new WatchDog(args[0],args[1],args[2]);
			}
			else {
				initSystemConfig();
				watchDog = new WatchDog();
			}
		}
		catch (Exception aoExec) {
			// Startup failures, including the configuration wait timing out, end up printed here.
			aoExec.printStackTrace();
		}
	}
}
