/*
 * Polls the job queue for restores in state RESTORE_QUEUED and runs each one in turn through
 * RestoreExec. Static setup must come first: init reads the application home from a system
 * property, loads bnrtriggerconfig.xml, sets the mail host, starts logging and creates the shared
 * backupSystemHandle that RestoreExec uses; RestoreExec also reads appHome to place its work
 * files. main builds a scheduler with the one-argument constructor, which runs one cycle inside
 * the constructor, then unloads the configuration. The two-argument constructor only prepares the
 * instance, and start then alternates run with a sleep of timeInterval minutes until stop sets the
 * flag.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.restoreJobs.RestoreJobs;
import com.zalneren.burAdaptor.restoreJobs.RestoreJobsType;
import com.zalneren.util.CronJob;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * The class <code>RestoreJobScheduler</code> is the main thread that gets the new restorejobs and triggers the jobs.
 * <p/>
 */
public class RestoreJobScheduler extends JobScheduler implements CronJob {
    /**
     * A <code>String</code> identifying this class as the source of mails.
     */
    public static final String mailSource = "RestoreJobScheduler";

    /**
     * An <code>Object</code> containing all the information about the backup system.
     */
    public static Driver backupSystemHandle = null;

    /**
     * A <code>String</code> containing the path separator.
     */
    public static final String separator = File.separator;

    /**
     * A <code>long</code> specifying the amount of time to wait between polling schedules to be triggered.
     */
    private static long cycleWaitTime;

    /**
     * An <code>int</code> specifying the number of times an polls should be tried if database errors are encountered.
     */
    private static int maxDbErrorCnt;

    /**
     * An <code>int</code> specifying the number of times operation should be tried if errors are encountered.
     */
    private static int maxErrorCnt;

    /**
     * A <code>String</code> that specifies the location of the application installation.
     */
    public static String appHome = null;

    /**
     * An<code>int</code> specifying the number of times database errors were encountered..
     */
    int dbErrorCnt = 0;

    /**
     * An<code>int</code> specifying the number of times errors were encountered..
     */
    int errorCnt = 0;

    /**
     * A <code>String</code> containing the serverid of the Master Server.
     */
    private String masterServerId = null;

    /**
     * A <code>boolean</code> indicating whether the thread should stop.
     */
    private boolean stopThread = false;

    /**
     * A <code>long</code> specifying the time (in minutes) to wait between cycles.
     */
    private long timeInterval = 60;


    /**
     * This constructor initializes the instance and starts a polling cycle.
     *
     * @param asMasterServerId A <code>String</code> containing the serverid of the Master Server.
     *
     * @throws Exception
     */
    public RestoreJobScheduler(String asMasterServerId) throws Exception {
        // initSome reads SystemConfig.props through initDriver, so configuration must already be
        // loaded, as init does in main. It also resets static fields shared by every instance.
        initSome();
        setMasterServerId(asMasterServerId);
        // The whole polling cycle runs before the constructor returns, so building this instance
        // is the work itself.
        run();
    }

    /**
     * This constructor initializes the instance.
     *
     * @param timeInterval     A <code>Long</code> specifying the time (in minutes) to wait between cycles.
     * @param asMasterServerId A <code>String</code> containing the serverid of the Master Server.
     *
     * @throws Exception
     */
    public RestoreJobScheduler(Long timeInterval, String asMasterServerId) throws Exception {
        // Same static setup as the other constructor, but no cycle runs until start or run is
        // called.
        initSome();
        setMasterServerId(asMasterServerId);
        // Auto-unboxing: a null timeInterval throws a NullPointerException here. The value is in
        // minutes.
        this.timeInterval = timeInterval;
    }

    /**
     * This method returns the job status.
     *
     * @return a <code>String</code> representing the status of the job.
     */
    public String getJobStatus() {
        // A fixed string, whatever the outcome of the cycles.
        return "SUCCESS_RESTORE_SCHEDULER";
    }

    /**
     * This method periodically runs polling cycles at the duration specified by the <code>timeInterval</code>.
     */
    public void start() throws Exception {
        // Each pass resets the counters, runs one cycle, logs any exception and sleeps, so one
        // failed cycle never ends the loop.
        LogWriter.log.info("Entering.");
        // The flag is checked once per pass, so stop takes effect only after the current run and
        // sleep end.
        while (stopThread == false) {
            dbErrorCnt = 0;
            errorCnt = 0;
            try {
                run();
            } catch (Exception aoExec) {
                LogWriter.log.error("Problem with Restore Job Scheduler!!!", aoExec);
            }
            // timeInterval is a long, so the product is computed in long: the default 60 minutes
            // gives 3,600,000 ms. Interruptions are ignored and the loop goes on.
            try {
                //Wait for the specified amount of time before the next cycle.
                Thread.sleep(timeInterval * 60 * 1000);
            } catch (Exception aoExec) {
            }
        }
        LogWriter.log.info("Old Thread Stopped!!!");
    }

    /**
     * This method assigns the passed value to a member variable.
     *
     * @param asServerId A <code>String</code> containing the serverid of the Master Server.
     */
    public void setMasterServerId(String asServerId) {
        // Stored only; no other code in this class reads it.
        masterServerId = asServerId;
    }

    /**
     * This method stops the thread.
     */
    public void stop() {
        // Only sets the flag; run checks it too, so a cycle begun after stop does nothing but log
        // its time.
        LogWriter.log.info("Stopping!!!");
        stopThread = true;
    }

    /**
     * This method gets any new queued restore jobs and executes them.
     *
     * @throws Exception
     */
    public void run() throws Exception {
        // Fetches every RESTORE_QUEUED job through the inherited getJobs and runs each one in turn
        // in this thread.
        LogWriter.log.info("Entering.");

        //Start-time.
        long startTime = System.currentTimeMillis();

        //Flag used to decide whether exceptions were caught.
        boolean caughtExeception = false;

        //Exception
        Exception aoExec = null;

        //Run the code only if the thread should not stop.
        if (stopThread == false) {
            // If getJobs returns null, the getRestore call below throws and is caught at the end
            // of the try.
            caughtExeception = false;
            try {
                RestoreJobs restoreJobs = (RestoreJobs) getJobs("RESTORE_QUEUED");
                List jobs = restoreJobs.getRestore();

                RestoreExec aoRestore = null;

                //Get the number of jobs.
                int aiSize = jobs.size();

                LogWriter.log.info(new StringBuffer().append("The number of Restore Jobs --> ").append(aiSize).toString());
                // Jobs run one after another. RestoreExec.restore catches its own exceptions, so a
                // failing job does not stop the rest, and a started job's monitor thread keeps
                // running while the loop moves on.
                for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                    // A new RestoreExec per job keeps each job's restoreEvent apart.
                    aoRestore = new RestoreExec((RestoreJobsType.RestoreType)jobs.get(aiNo));
                    aoRestore.restore();
                    LogWriter.log.info(new StringBuffer().append("Done with Processing Job# --> ").append(aiNo).toString());
                }
            } catch (Exception aoConExec) {
                // Errors in fetching or looping are logged here and not rethrown, so start and the
                // constructor keep going.
                LogWriter.log.error("Problem with Restore job scheduler!!!", aoConExec);
                aoExec = aoConExec;
                caughtExeception = true;
            }
        }
        // The elapsed milliseconds are logged even when stopThread skipped the cycle.
        LogWriter.log.info(new StringBuffer().append("Time taken to Finish Processing --> ").append(System.currentTimeMillis() - startTime)
                .toString());
    }


    /**
     * This method returns a <code>Object</code> which is the mapped java representation of the XML.
     * JAXB is used to transform the XML to the java object.
     *
     * @param asParams A <code>String</code> containing the XML in it.
     *
     * @return a <code>Object</code> containing the XML; null if some error occurs.
     */
    protected Object getJobFromXML(String asParams) {
        // Parses queue XML into RestoreJobs with a new JAXBContext for the restoreJobs package.
        // Any failure, including null input making StringReader throw, is logged and gives null.
        RestoreJobs aoParams = null;
        try {
            //Create the JAXB Context and receive the Unmarshaller.
            JAXBContext jc = JAXBContext.newInstance("com.zalneren.burAdaptor.restoreJobs");
            Unmarshaller u = jc.createUnmarshaller();

            //Load the XML into a RestoreJobs OBject
            aoParams = (RestoreJobs) u.unmarshal(new StreamSource(new StringReader(asParams)));
        } catch (Exception aoExec) {
            LogWriter.log.error("Unable to generate XML for the RestoreJobs.", aoExec);
        }

        //Return
        return aoParams;
    }


    /**
     * This method is used to read configuration from the restoreschdlogger.xml file.
     *
     * @throws Exception
     */
    private static void initLogWriter() throws Exception {
        // appHome must be set first: a null appHome yields a path starting "null/mbs/conf/", since
        // StringBuffer appends null as text.
        LogWriter.init(new StringBuffer().append(appHome).append(separator).append("mbs").append(separator).append("conf").append(separator)
                .append("restoreschdlogger.xml").toString());
    }

    /**
     * This method is used to read configuration from the bnrtriggerconfig.xml file.
     *
     * @throws Exception
     */
    private static void initSystemConfig() throws Exception {
        // Loads the configuration from appHome/mbs/conf/bnrtriggerconfig.xml. The mail host is
        // then read from it, so this order is required.
        SystemConfig.loadProperties(new StringBuffer().append(appHome).append(separator).append("mbs").append(separator).append("conf")
                .append(separator).append("bnrtriggerconfig.xml").toString());
        Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
    }

    /**
     * This method initializes the backup system handle.
     *
     * @throws Exception
     */
    private static void initDriver() throws Exception {
        // Loads and constructs the driver class named in the configuration. The instance itself is
        // discarded, so only the loading and construction matter here.
        Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
        // The handle is keyed by the server group id and built from the backup properties;
        // RestoreExec reads this static field for every job.
        backupSystemHandle = DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(),
                RestoreJobScheduler.initBackupSystemConfig());
    }

    /**
     * Initialize the backup system properties
     *
     * @return a <code>Properties</code> object that contains the backup system properties.
     *
     * @throws Exception
     */
    public static Properties initBackupSystemConfig() throws Exception {
        // Loads appHome/mbs/conf/backupsystem.properties and adds TOKEN_RULES_FILE pointing at
        // tokenrules.properties in the same folder. An IOException is printed and rethrown to the
        // caller.
        Properties aoProp = new Properties();
        try {
            aoProp.load(new BufferedInputStream(new FileInputStream(new StringBuffer().append(appHome).append(separator).append("mbs")
                    .append(separator).append("conf").append(separator).append("backupsystem.properties").toString())));
            aoProp.setProperty("TOKEN_RULES_FILE", new StringBuffer().append(appHome).append(separator).append("mbs").append(separator)
                    .append("conf").append(separator).append("tokenrules.properties").toString());
            return aoProp;
        } catch (IOException e) {
            System.out.println("Failed to open the properties backupsystem.properties");
            throw e;
        }
    }

    /**
     * This method sets the application home.
     */
    private static void setAppHome() {
        // appHome is null when the system property is not set, and every path built from it then
        // starts with "null".
        Properties aoProp = null;
        aoProp = System.getProperties();
        appHome = aoProp.getProperty("RENVIZO_HOME");
    }

    /**
     * Get the necessary information.
     *
     * @throws Exception
     */
    public static void initSome() throws Exception {
        // Order matters: appHome first, then the driver, which needs appHome and already loaded
        // configuration, then the cycle settings read from configuration.
        setAppHome();
        initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
    }


    /**
     * This method is an initialization method.
     *
     * @throws Exception
     */
    public static void init() throws Exception {
        // Full setup in dependency order: appHome, configuration and mail host, logging, then the
        // driver and the cycle settings that need the loaded configuration.
        System.out.println("Going to call RestoreJobScheduler.init().");
        setAppHome();
        initSystemConfig();
        initLogWriter();
        initDriver();
        cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
        maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
        maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
    }

    /**
     * The main method for the class. Initializes the configuration and the logger.<br>
     * Instantiates RestoreJobScheduler, which runs one polling cycle.
     *
     * @param args A <code>String</code> array of arguments-not used.
     */
    public static void main(String args[]) {
        // Runs one polling cycle and returns; exceptions are printed, and configuration is
        // unloaded on both paths.
        RestoreJobScheduler restoreJobScheduler = null;
        try {
            String localhost = null;
            try {
                // The host name becomes the master server id; it stays null if the lookup fails.
                localhost = InetAddress.getLocalHost().getHostName();
            } catch (Exception aoExec) {
            }
            init();
            restoreJobScheduler = new RestoreJobScheduler(localhost);
            // Unloads configuration once the cycle ends; monitor threads that restore started may
            // still be running at this point.
            SystemConfig.unload();
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
            SystemConfig.unload();
        }
    }

}
