/*
 * Drives a DiscoverGenerator for one probe type and reports how each run went. Static init methods
 * read the RENVIZO_HOME system property, load logging and system configuration from its mbs/conf
 * folder, and obtain a shared backup-system Driver handle, so one of them must finish before a
 * generator is used. run calls the generator's go() and passes the returned status, or a caught
 * I/O exception, to processGenResult, which decides whether to leave the loop. start repeats run
 * every timeInterval minutes until stop sets stopThread, while go(int) does a full init, one
 * discovery through the two-argument constructor, and then exits the JVM.
 */
package com.renvizo.mbs.Discoverer;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.CronJob;
import com.zalneren.util.Crontab;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.Job;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Properties;

/**
 * <p>Runs a <code>DiscoverGenerator</code> of the given probe type,
 * either once or periodically as a cron job.
 * @see DiscoverGenerator
 */
public class Discoverer implements CronJob {

    /**
     * Install folder taken from the RENVIZO_HOME system property by setAppHome; every config path
     * is built under appHome/mbs/conf.
     */
    public static String appHome = null;
    public static final String source = "Discoverer";
    public static final String separator = File.separator;
    /**
     * This class only clears it before each cycle in start and logs it when processGenResult sees
     * a failure.
     */
    public String returnString = null;
    /**
     * Last value returned by the generator's go(); processGenResult treats null or "123" as
     * success.
     */
    public String status = null;

    /**
     * Probe type codes handed to DiscoverGenerator; MediaDiscoverer passes MEDIA_DISK_PROBE, which
     * is also the default below.
     */
    protected static final int DEVICE_DISCOVERY = 1;
    protected static final int MEDIA_DISK_PROBE = 2;
    protected static final int BPCOVERAGE_DISCOVERY = 3;
    
    protected int probeType = MEDIA_DISK_PROBE ;

    /**
     * Filled from the data-receiver settings by init, initSome and initPartial.
     */
    private static long cycleWaitTime;
    private static int maxDbErrorCnt;
    private static int maxErrorCnt;
    private String masterServerId = null;
    /**
     * Static handle set by initDriver, so every Discoverer in the JVM shares the most recently
     * obtained one.
     */
    public static Driver backupSystemHandle = null;
	/**
	 * Per-run counters, reset at the top of each start cycle and again inside run.
	 */
	int dbErrorCnt = 0;
	int errorCnt = 0;
	private	String timeZone = null;
    private static final String magicKey = "THISISTHEMAGICNUMBERTODO";
	/**
	 * Set by stop; start and run test it only at the top of each loop pass, so a stop issued
	 * during the sleep takes effect when the sleep ends.
	 */
	private boolean stopThread = false;
	/**
	 * Minutes between cycles in start: the default 60 becomes 60*60*1000 = 3,600,000 ms of sleep.
	 */
	private long timeInterval = 60;
	
	protected DiscoverGenerator aoDiscoverGenerator = null;

    /**
     * Sets only the probe type: no init is done and aoDiscoverGenerator stays null, so this form
     * suits go(int) but not run or start.
     */
    public Discoverer(int aiProbeType) {
    	probeType = aiProbeType;
    }
    
	/**
	 * initSome reads SystemConfig.props, so the system config must already be loaded; the
	 * discovery then runs inside the constructor itself.
	 */
	public Discoverer(String asMasterServerId, int aiProbeType) throws Exception {
		
		probeType = aiProbeType;
    	
		initSome();
        setMasterServerId(asMasterServerId);
        aoDiscoverGenerator = new DiscoverGenerator(asMasterServerId, aiProbeType);
        timeZone = Calendar.getInstance().getTimeZone().getID();
        
        run();
	}

	/**
	 * Prepares a generator without running it, for periodic use through start; the Long is
	 * unboxed, so a null interval throws NullPointerException.
	 */
	public Discoverer(Long lTimeInterval, String asMasterServerId, int aiProbeType) throws Exception {
		probeType = aiProbeType;
		
        initSome();
        setMasterServerId(asMasterServerId);
        timeInterval = lTimeInterval.longValue();
        aoDiscoverGenerator = new DiscoverGenerator(asMasterServerId, aiProbeType);
    }

    public String getJobStatus() {
        return status;
    }

    
	public void start() throws Exception {
		
        LogWriter.log.info(probeType + " Entering.");
        timeZone = Calendar.getInstance().getTimeZone().getID();
		while (!stopThread) {
			
			// Update last ran time.
			if (Crontab.jobs != null) {
				// The Crontab entry is keyed by the runtime class name, so a subclass such as
				// MediaDiscoverer stamps its own entry.
				if ((Job) Crontab.jobs.get(getClass().getName()) != null) {
					((Job) Crontab.jobs.get(getClass().getName()))
							.lastTimeRan = System.currentTimeMillis();
				}
			}
			
			dbErrorCnt = 0;
			errorCnt = 0;
			
			try {
				
		        returnString = null;
		        // An exception from run is logged below and the loop goes on to the next cycle
		        // instead of ending start.
		        run();
			        
		        // We will dereference the ArrayList and nullify it.
		        if (aoDiscoverGenerator.aoHosts != null) {
		        	aoDiscoverGenerator.aoHosts.clear();
		        }
		        
		        // Drops the generator's host list after each cycle so its entries can be reclaimed
		        // between runs.
		        aoDiscoverGenerator.aoHosts = null;
		        
			} catch(Exception aoExec) {
				LogWriter.log.error("Problem with Discoverer Generation!!!", aoExec);
			}
	        			
			try {
				// The arithmetic is long because timeInterval is long; an interrupted sleep is
				// ignored and the loop continues.
				Thread.sleep(timeInterval*60*1000);	
			} catch(Exception aoExec) {
			}
			
			displayMemUsage();
				
		}
		
        LogWriter.log.info(probeType + " Old Thread Stopped!!!");
	}

	
	public void setMasterServerId(String asServerId) {
		masterServerId = asServerId; 
	}
	
	public void stop() {
        LogWriter.log.info(probeType + " Stopping!!!");
		stopThread = true;
	}
	
    /**
     * Exceptions other than IOException and its subclasses leave run and reach the caller.
     */
    public void run() throws Exception {

        long startTime = System.currentTimeMillis();
        boolean caughtException = false;
        status = null;
        dbErrorCnt = 0;
        errorCnt = 0;
        
        LogWriter.log.info(probeType + " Running Discoverer of type "
						+ probeType);
        
        Exception aoExec = null;
        
        while (!stopThread) {
        	caughtException = false;
        	
        	try {
        		
        		LogWriter.log.info(probeType + " DiscoverGenerator type "
						+ aoDiscoverGenerator.getPolicyType());
        		
        		status = aoDiscoverGenerator.go();
        	}
        	catch (java.net.ConnectException aoConExec) {
        		LogWriter.log.error("Caught a ConnectException while getConfigFromDb().", aoConExec);
        		caughtException = true;
        		aoExec = aoConExec;
        	}
        	catch (java.io.IOException aoIOExec) {
        		LogWriter.log.error("Caught a IOException while getConfigFromDb().", aoIOExec);
        		caughtException = true;
        		aoExec = aoIOExec;
        	}
        		        
        	// Both branches of processGenResult return true, so each run makes one go() call.
        	if (processGenResult(caughtException, aoExec)) {
        		break;
        	}
        }
        
        LogWriter.log.info(probeType + " Time taken to Finish Processing --> "
						+ (System.currentTimeMillis() - startTime));
        
        return;

    }

    /** Logs the outcome of a generation run, including any caught exception.
     * @return true if the generation loop should stop
     * @throws Exception 
     */
    private boolean processGenResult(boolean caughtException, Exception aoCaughtExec) throws Exception {
       	
        boolean retStatus = false;

        LogWriter.log.info(probeType + " Entering. --> " + status);
        
        // Success needs no exception and a null or "123" status; a status of "0", for example,
        // goes to the else branch and is logged as a failure.
        if (caughtException == false && (status == null || status.equals("123"))) {
        	
	    	// If everything is good, then we get into this section
	        LogWriter.log.info(probeType + " Done with processing DiscoverDetails!!! " + status);
       	    caughtException = false;
       	    retStatus = true;
        }
        else {
            LogWriter.log.error("Unable to save Discover Details!!!");
        	LogWriter.log.error("Return String if any --> " + returnString);
        	// aoCaughtExec is logged only when an exception was caught, since it is null
        	// otherwise.
        	if (caughtException) {
        		LogWriter.log.error("Exceptions if any.", aoCaughtExec);
        	}
        	
        	caughtException = false;
        	retStatus = true;
        }
        
        return retStatus;
    }
    
    
	private void displayMemUsage() {
    	
    	StringBuffer display = new StringBuffer();
    	display.append("Free Mem, Tot Mem, Max Mem --> ");
		display.append(Runtime.getRuntime().freeMemory());
		display.append(", ");
		display.append(Runtime.getRuntime().totalMemory());
		// maxMemory is appended only when JavaVersion reports 1.4 or later.
		if (!JavaVersion.isJVER14) {
			/* We will come here for JDK 1.2 or 1.3 or older. Not for JDK 1.4 or newer. */
		} else {
			display.append(", ");
			display.append(Runtime.getRuntime().maxMemory());
		}
    	LogWriter.log.debug(display);
    	display = null;
    }
    
    /** 
     * Initialize the Log writer
     * @throws Exception
     */
    private static void initLogWriter() throws Exception {

        // The path is RENVIZO_HOME/mbs/conf/discoverlogger.xml, so setAppHome() must run first.
        LogWriter
            .init(appHome
            + separator 
            + "mbs" 
            + separator
            + "conf"
            + separator
            + "discoverlogger.xml");
    }
    
    /** 
     * Initialize the System Config
     * @throws Exception
     */
    private static void initSystemConfig() throws Exception {

        // Loads bnrtriggerconfig.xml into SystemConfig.props, which initDriver and the init
        // methods read afterwards; the mail host comes from the same settings.
        SystemConfig
            .loadProperties(appHome 
            + separator 
            + "mbs"
            + separator
            + "conf"
            + separator
            + "bnrtriggerconfig.xml");
        Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
    }
    
    
    /** 
     * Initialize the provider Driver Handle
     * @throws Exception
     */
    private static void initDriver() throws Exception {
    	// The driver class named in the config is loaded and instantiated before DriverManager is
    	// asked for a handle for the configured server group.
    	Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
         // Obtain the backup system handle
        backupSystemHandle = DriverManager.getBackupSystemHandle(
        		SystemConfig.props.getDataRcvr().getServerGroupId(),
        		initBackupSystemConfig());
    }
    
    /**
     * Reads appHome/mbs/conf/backupsystem.properties into a new Properties; a missing or
     * unreadable file is logged and the IOException is rethrown.
     */
    public static Properties initBackupSystemConfig() throws Exception {

    	Properties aoProp = new Properties();

        try {
           aoProp.load(new BufferedInputStream(new FileInputStream(
            		appHome
                    + separator
                    + "mbs"
                    + separator 
                    + "conf"
                    + separator
                    + "backupsystem.properties")));
           return aoProp;
        }
        catch (java.io.IOException e) {
        	LogWriter.log.info("Failed to open the properties " 
        			            + "backupsystem.properties");
        	throw e;
        }
    }
    /**
     * Same as init without the log writer; it logs first, so LogWriter must already be set up by
     * the caller.
     */
    public static void initPartial() throws Exception {

        LogWriter.log.info("DiscoverGenerator.init(). Going to initialize.");
        setAppHome();
        initSystemConfig();
        initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
    }
    
    /** 
     * Initialize only some variables - like the driver
     * 
     * @throws Exception
     */
    public static void initSome() throws Exception {

        // Skips loading both the log writer and the system config, yet initDriver reads
        // SystemConfig.props, so the config must have been loaded earlier.
        setAppHome();
        initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
    }

    /** 
     * Initialize the log writer, system config and driver.
     * 
     * @throws Exception
     */
    public static void init() throws Exception {

        // setAppHome must come first because the other steps build their paths from appHome, and
        // initSystemConfig must precede initDriver.
        setAppHome();
        initLogWriter();
        initSystemConfig();
        initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();

    }
    
    
    private static void setAppHome() {
        
        Properties aoProp = null;
          
          // RENVIZO_HOME is read as a JVM system property, set for example with -D, not as an
          // environment variable.
          aoProp = System.getProperties();
          // If RENVIZO_HOME is not set, appHome is null and every config path starts with the text
          // "null".
          appHome = aoProp.getProperty("RENVIZO_HOME");
    }
    
    /** 
     * Initialize the system and run one discovery of the given type, then exit.
     * 
     * @param probeType
     */
    
    public void go(int probeType) {
    	
        try {
            init();
            // Get the ServerId.
            String localhost = null;
            try {
            	// If the host name lookup fails, the exception is ignored and a null localhost is
            	// passed to ServerInfo.
            	localhost = java.net.InetAddress.getLocalHost().getHostName();
            }
            catch (Exception aoExec) { }
            
            String masterServerId = ServerInfo.getServerId(SystemConfig.props
					.getDataRcvr().getServerGroupId()
					+ "", localhost);
            
			// The constructor runs the discovery itself, so the new object is not kept.
			new Discoverer(masterServerId, probeType);
        }
        catch (Exception aoExec) {
        	aoExec.printStackTrace();
        	try {
        		
        		// Tests this instance's generator, not the one inside the Discoverer built above;
        		// an instance made with the one-argument constructor has none, so the first
        		// message is sent.
        		if (aoDiscoverGenerator == null) {
     	           EventMailer.sendOnException(
     	        		   source,
     	        		   "Could not obtain Master Server Id.",
     	        		   "",
     	        		   "",
     	        		   aoExec);		
        		}
        		else {
     	           EventMailer.sendOnException(
     	        		   source,
     	        		   aoDiscoverGenerator.returnString,
     	        		   "",
     	        		   "",
     	        		   aoExec);		
        		}
            }
            catch (Exception aoInnerExec) {
                aoInnerExec.printStackTrace();
            }
        }
        
        // The JVM exits with status 0 after success and failure alike.
        System.exit(0);
    }
}
