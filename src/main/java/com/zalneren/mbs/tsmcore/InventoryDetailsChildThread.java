/*
 * Collects tape drive inventory from a backup-system Driver and posts it, with the master server
 * ID, to the collector's data receiver servlet. Failed posts are retried, and a mail alert goes
 * out once the configured retry limits are passed. The lookup constructor, used by main, runs one
 * collection synchronously. The constructor taking ready-made config and driver is started with
 * startProcess and repeats on its schedule until stopProcess. Each cycle, run calls process, which
 * loops through generateInventoryDetails, postInventoryDetails, processReturnString and
 * processResult until processResult returns true; the static appHome and mainProps must be filled
 * first by init, initPartial or main.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.TapeDriveInventory;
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
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Collects tape drive inventory details from the backup system and posts them
 * to the data receiver servlet.
 */

public class InventoryDetailsChildThread extends java.lang.Thread implements ProcessMonitorListener {
    /**
     * Resolved once in main and only used in its log lines; it stays null if the lookup throws.
     */
    private static InetAddress localhost = null;

    /** The separator to be used. */
    public static final String separator = File.separator;

    public static final String mailSource = "InventoryDetails";

    /**
     * Passed as the last argument to every DataPosterPlugin built by getDataPoster.
     */
    private static final String magicKey = "THISISTHEMAGICNUMBERTODO";

    /**
     * Static and shared by all instances; the conf file paths built in initLogWriter,
     * initSystemConfig and initPartial are rooted here, e.g. appHome/mbs/conf/collectorconfig.xml.
     */
    public static String appHome = null;
    private String ID = null;

    private String parentID = null;

    /** This stores the process last activity time. */
    private long processLastActivityTime = 0L;

    /** This stores the last activity time. */
    private long threadLastActivityTime = 0L;

    /** The configuration scheme for this collector. */
    private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;

    /**
     * Header of the matched collector child; its server ID becomes masterServerId and its group ID
     * is sent as the ID of each post.
     */
    private MetaDataCollectorHeaderType headerConfig = null;

    /** A flag to stop and start threads. */
    private boolean stopThread = false;

    /**
     * dbErrorCnt counts "999" replies and errorCnt counts every failed attempt; run resets both
     * before each process call, so retry limits apply per cycle.
     */
    private int dbErrorCnt = 0;
    private int errorCnt = 0;

    /**
     * Inventory fetched from the driver, kept across retries inside one process call so a failed
     * post resends the same items without querying again; run empties and nulls it after each
     * cycle.
     */
    private Vector aoItems = null;

    /**
     * Holds the trimmed last servlet reply, which is passed into the alert mails.
     */
    public String returnString = null;

    /**
     * Set to "" at the start of each process call, then to "112" or "999" by processReturnString;
     * a reply matching neither marker leaves it at "".
     */
    public String status = null;

    /**
     * Either created reflectively by initDriver or handed in by the second constructor or
     * setGenericObject.
     */
    private Driver backupSystemHandle = null;

    private Long masterServerId = null;

    /**
     * mainProps is the collector whose children the lookup constructor searches and must be set
     * before it runs; props is overwritten with each child during that search and later read by
     * initDriver and initBackupSystemConfig.
     */
    public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
    public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;

    private boolean runOnce = false;

    /**
     * Looks up the configuration for the given ID and, if found, runs the
     * collection once.
     *
     * @param asAppHome      The application home.
     * @param asID           The server ID of the child collector.
     * @param asParentID     The parent collector ID.
     * @param ignoreIsActive If true, only an active child task is accepted.
     */
    public InventoryDetailsChildThread(String asAppHome, String asID,
                                       String asParentID, boolean ignoreIsActive)
            throws Exception {
        // Set first so run stops after a single cycle instead of repeating on the schedule.
        runOnce = true;
        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
        // If mainProps is still null this throws NullPointerException, so init, initPartial or
        // main must assign it beforehand.
        List childCollectors = mainProps.getMetaDataCollectorChild();
        int aiChildSize = childCollectors.size();
        boolean found = false;
        for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
            metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) childCollectors.get(aiJ);
            // Because the loops break right after a match, props ends on the matched child;
            // without a match it ends on the last child, but the constructor then returns before
            // using it.
            props = metaDataCollectorType;
            // A child matches when its header server ID, as text, equals asID and its header
            // active flag is 1; e.g. server ID 42 matches asID "42".
            if ((metaDataCollectorType.getMetaDataCollectorHeader().getServerId() + "")
                    .equals(asID) && metaDataCollectorType.getMetaDataCollectorHeader().getActive()==1) {
                List childEvents =
                        metaDataCollectorType.getChildThread();
                int childSize = childEvents.size();
                for (int aiK = 0; aiK < childSize; aiK++) {
                    metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childEvents.get(aiK);
                    LogWriter.log.debug("The Task is --> " + metaDataCollector.getTask());
                    if (!ignoreIsActive) {
                        // Task names are matched by substring, so any task name containing
                        // "InventoryDetailsChildThread" qualifies.
                        if (metaDataCollector.getTask().indexOf("InventoryDetailsChildThread") != -1) {
                            headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
                            config = metaDataCollector;
                            found = true;
                            break;
                        }
                    } else {
                        if ((metaDataCollector.getTask().indexOf("InventoryDetailsChildThread") != -1)
                                && metaDataCollector.getActive() == 1) {
                            headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
                            config = metaDataCollector;
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (found)
                break;
        }

        // Returning here leaves the object unconfigured and nothing is collected.
        if (!found) {
            LogWriter.log.warn("Did not find configration settings for ID: " + asID + ", or the child Agent Active status is 0.");
            LogWriter.log.warn("Will Exit!!!");
            return;
        }
        LogWriter.log.warn("Found configration settings for ID: " + asID);

        appHome = asAppHome;

        ID = asID;

        parentID = asParentID;

        masterServerId = new java.lang.Long(headerConfig.getServerId());

        // Only this constructor sets -1; the second one leaves the field at 0.
        processLastActivityTime = -1L;

        // initDriver reads props, so it must come after the search loop has left props on the
        // matched child.
        initDriver();

        // run is called directly, not through start, so the collection runs on the caller's thread
        // and the constructor returns only when it finishes.
        this.run();
    }

    /**
     * Takes config, header and Driver ready-made from the caller, does no lookup and does not run;
     * runOnce stays false, so once started with startProcess it repeats until stopProcess.
     */
    public InventoryDetailsChildThread(String asAppHome, String asID,
                                       String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
            throws Exception {
        appHome = asAppHome;

        ID = asID;

        parentID = asParentID;

        config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) aoConfig;

        headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;

        backupSystemHandle = (Driver) aoBackupSystemHandle;

        // headerConfig must be non-null here or this throws NullPointerException.
        masterServerId = new java.lang.Long(headerConfig.getServerId());
    }

    public void run() {
        LogWriter.log.info(ID + " Entering.");

        Stopwatch stopWatch = new Stopwatch();

        while (!stopThread) {
            // Refreshed once per cycle, just before process runs.
            threadLastActivityTime = System.currentTimeMillis();

            try {
                dbErrorCnt = 0;
                errorCnt = 0;


                // Exceptions other than ConnectException and IOException escape process and are
                // logged by the catch below; the thread then waits for the next cycle as usual.
                this.process();

                // postInventoryDetails already empties this list on success; clearing and nulling
                // here makes the next cycle fetch fresh inventory.
                if (aoItems != null)
                    aoItems.removeAllElements();

                aoItems = null;
            } catch (Exception aoExec) {
                LogWriter.log.error("Problem with Inventory Details Generation!!!", aoExec);
            }

            returnString = null;

            LogWriter.log.info(ID + " Going to Sleep now!!! " + config.getSchedule());

            stopWatch.reset();

            // If ran only once then stop the agent
            if (runOnce) {
                // With stopThread true, the wait loop below breaks at once and the outer loop
                // ends, so a one-shot run does not wait out its schedule.
                stopThread = true;
            }

            // Waits the schedule interval in milliseconds, e.g. a schedule worth 30 minutes gives
            // 30*60*1000 = 1,800,000 ms, rechecking stopThread every 2 ms so stopProcess takes
            // effect without waiting out the interval.
            while (!stopWatch.hasTimedout(ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) * 60L * 1000L)) {
                if (stopThread)
                    break;

                try {
                    sleep(2);
                } catch (Exception aoExec) {
                }
            }
        }

        LogWriter.log.info(ID + " Old Thread Stopped!!!");
    }

    /**
     * This method does the actual work.
     *
     * @throws Exception
     */
    private void process() throws Exception {
        LogWriter.log.info(ID + " Entering.");

        long startTime = System.currentTimeMillis();

        boolean caughtException = false;
        status = "";

        Exception aoExec = null;

        // Retries within one cycle until processResult says to stop or stopThread is set;
        // connection and I/O failures are turned into retries here.
        while (!stopThread) {
            caughtException = false;

            try {
                this.generateInventoryDetails();
            } catch (ConnectException aoConExec) {
                LogWriter.log.error("Caught a ConnectException while InventoryDetails Generation.", aoConExec);

                caughtException = true;
                aoExec = aoConExec;
            } catch (IOException aoIOExec) {
                LogWriter.log.error("Caught a IOException while InventoryDetails Generation.", aoIOExec);

                caughtException = true;
                aoExec = aoIOExec;
            }

            // True means success, or that a retry limit was passed and the alert already mailed.
            if (processResult(caughtException, aoExec))
                break;
        }

        LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
    }

    /**
     * Generate the InventoryDetails and post them.
     *
     * @throws Exception
     */
    public void generateInventoryDetails() throws Exception {

        // Fetched only when null, so retries inside process reuse the same list.
        if(aoItems == null) {
            aoItems = backupSystemHandle.getInventoryItems();
        }

        for(int aiNo = 0;aiNo<aoItems.size();aiNo++) {
            // An element of any other type throws ClassCastException, which process does not
            // catch.
            TapeDriveInventory aoInventory = (TapeDriveInventory)aoItems.get(aiNo);

            LogWriter.log.debug(aoInventory);
        }

        postInventoryDetails(aoItems);
    }

    /**
     * Persist InventoryDetails data.
     *
     * @param aoInventoryDetails
     * @throws Exception
     */
    private void postInventoryDetails(Vector aoInventoryDetails)
            throws Exception {
        long startTime = System.currentTimeMillis();

        DataPosterPlugin post = null;

        // Post ID "InventoryDetails", compression on, data type "17", sent as an object, with the
        // header group ID as the ID.
        post = getDataPoster("InventoryDetails", true, "17", true, headerConfig.getGroupId() + "");

        LogWriter.log.info("Going to POST Inventory Details.");
        // The server ID string is written before the item vector; finishWrite ends the request
        // before read fetches the reply.
        post.write((Object) masterServerId.toString());
        post.write(aoInventoryDetails);
        post.finishWrite();
        LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
        // Sets status, which both the clearing step below and processResult depend on.
        processReturnString(post.read());
        post.close();
        post = null;

        // Only a success reply clears the vector, which is the same object as aoItems, so a failed
        // post keeps the items for the retry.
        if (aoInventoryDetails != null && "112".equals(status))
            aoInventoryDetails.removeAllElements();

        aoInventoryDetails = null;

        LogWriter.log.info("Exit.");
    }

    /**
     * Process the result obtained from the servlet.
     *
     * @param caughtException If an exception was caught while posting.
     * @param aoCaughtExec    The caught exception.
     * @return True for no error or retrying mechanism failure.
     */
    private boolean processResult(boolean caughtException, Exception aoCaughtExec)
            throws Exception {
        LogWriter.log.info("Entering.");

        // Success needs no caught exception and status null or "112"; status "" (no recognised
        // marker, or an exception before any reply) takes the failure branch.
        if (!caughtException && (status == null || status.equals("112"))) {
            LogWriter.log.info("Done with Inventory Details!!! " + status);

            return true;
        } else {
            caughtException = false;

            // A "999" reply counts toward both limits: dbErrorCnt here, and errorCnt below when
            // the database limit is not yet passed.
            if (status.equals("999")) {
                dbErrorCnt++;
            }

            // E.g. with a database retry limit of 2, the third "999" reply makes dbErrorCnt 3 > 2,
            // sends the database mail and stops retrying.
            if (dbErrorCnt > config.getErrorHandling().getDbErrorRetry()) {
                LogWriter.log.warn("Database issue while persisting Inventory Details data. Will notify Sustainment!!!");

                EventMailer.dbError(mailSource, returnString, "", "");

                return true;
            }

            errorCnt++;

            // E.g. with an error retry limit of 3, failures one to three retry and the fourth
            // makes errorCnt 4 > 3, so at most limit + 1 attempts are made per cycle.
            if (errorCnt > config.getErrorHandling().getErrorRetry()) {
                LogWriter.log.warn("Unable to persist Inventory Details data. Will notify Sustainment!!!");

                EventMailer.error(mailSource, returnString, "", "", aoCaughtExec);

                return true;
            }

            // Waits the configured number of minutes before the next attempt unless status is
            // "110"; e.g. 5 gives 300,000 ms. An interrupted sleep is ignored and the retry
            // proceeds.
            if (!status.equals("110")) {
                LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);

                try {
                    Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
                } catch (Exception aoExec) {
                }
            }
        }

        // False sends process back around its loop to post again.
        return false;
    }

    /**
     * Sets the status from the output of the servlet posting.
     */
    private void processReturnString(String asReturnString) {
        LogWriter.log.info("Got output from Servlet --> " + asReturnString);

        // A null reply would throw NullPointerException here; process does not catch it, so it
        // reaches run's handler.
        asReturnString = asReturnString.trim();

        returnString = asReturnString;

        // The success marker is checked first, so a reply containing both markers counts as
        // success.
        if (asReturnString.indexOf("SUCCESS_PERSISTING_INVENTORYDETAILS") != -1)
            status = "112";
        else if (asReturnString.indexOf("SQLException") != -1)
            status = "999";
    }

    /**
     * This method returns the DataPosterPlugin.
     *
     * @param asPostId        The unique id used by the sender and servlet to idenitfy the process.
     * @param asCompressionOn If you want the compression to be turned on.
     * @param asDataType      The type of data. Used to give appropriate processor object in the servlet.
     * @param isObject        If asDataType is an Object. Used for sending the processor string info.
     * @param asId            The ID to be used.
     */
    private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn,
                                           String asDataType, boolean isObject,
                                           String asId)
            throws Exception {
        // The servlet URL is the configured collector URL with "/servlet/datareceiver" appended.
        DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/datareceiver",
                asPostId,
                asCompressionOn,
                asDataType,
                isObject,
                asId,
                magicKey);

        return post;
    }

    /**
     * @return Returns the ID.
     */
    public String getID() {
        return ID;
    }

    /**
     * @param asID The ID to set.
     */
    public void setID(String asID) {
        ID = asID;
    }

    /**
     * @return Returns the parent ID.
     */
    public String getSuperParentID() {
        return parentID;
    }

    /**
     * @param ID The parent ID to set.
     */
    public void setSuperParentID(String ID) {
        parentID = ID;
    }

    /**
     * Starts up the process.
     *
     * @throws Exception
     */
    public void startProcess() throws Exception {
        LogWriter.log.debug(ID + " Starting Process!!!");

        // Runs run on a new thread; this is the entry point for instances built by the second
        // constructor.
        start();
    }

    /**
     * Stops the process.
     */
    public void stopProcess() throws Exception {
        LogWriter.log.debug(ID + " Stopping Process!!!");

        // Only sets the flag; run notices it at its next check, so a post already in progress
        // finishes first.
        stopThread = true;
    }

    /**
     * Monitors the status of the process.
     */
    public void monitorProcess() throws Exception {
    }

    /**
     * Checks to see if the process is alive.
     *
     * @return boolean True/False
     */
    public boolean isProcessAlive() {
        // Reports false once stopProcess was called or a one-shot run finished; it does not check
        // whether the thread itself is alive.
        return !stopThread;
    }

    /**
     * @return Returns the alLastActivityTime.
     */
    public long getProcessLastActivityTime() {
        return processLastActivityTime;
    }

    /**
     * @param alLastActivityTime The alLastActivityTime to set.
     */
    public void setProcessLastActivityTime(long alLastActivityTime) {
        processLastActivityTime = alLastActivityTime;
    }

    /**
     * @return Returns the config.
     */
    public Object getConfig() {
        return config;
    }

    /**
     * @param config The config to set.
     */
    public void setConfig(Object config) {
        this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) config;
    }

    /**
     * @return Returns the header config.
     */
    public Object getHeaderConfig() {
        return headerConfig;
    }

    /**
     * @param config The header config to set.
     */
    public void setHeaderConfig(Object config) {
        headerConfig = (MetaDataCollectorHeaderType) config;
    }

    /**
     * @return Returns the alLastActivityTime.
     */
    public long getThreadLastActivityTime() {
        return threadLastActivityTime;
    }

    /**
     * @param alLastActivityTime The alLastActivityTime to set.
     */
    public void setThreadLastActivityTime(long alLastActivityTime) {
        threadLastActivityTime = alLastActivityTime;
    }

    /**
     * @return Returns the schedule interval in minutes plus the inactivity threshold.
     */
    public int getInActivityTime() {
        // E.g. a schedule worth 30 minutes plus a threshold of 10 gives 40.
        return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + CollectorConf.inActivityThreshold;
    }

    public Object getGenericObject() {
        // The generic object is the backup-system Driver used by generateInventoryDetails.
        return backupSystemHandle;
    }

    public void setGenericObject(Object genericObject) {
        backupSystemHandle = (Driver) genericObject;
    }

    /**
     * Initialize log writer.
     *
     * @throws Exception
     */
    private static void initLogWriter()
            throws Exception {
        LogWriter.init(appHome +
                separator +
                "mbs" +
                separator +
                "conf" +
                separator +
                "metadatalogger.xml");
    }

    /**
     * Initialize config properties.
     *
     * @throws Exception
     */
    private static void initSystemConfig(String id)
            throws Exception {
        // Loads the collector config, selects mainProps, then takes the SMTP host from the loaded
        // config, so the load must come first.
        CollectorConf.loadProperties(appHome +
                separator +
                "mbs" +
                separator +
                "conf" +
                separator +
                "collectorconfig.xml");

        getMainProps(id);

        Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
    }

    /**
     * Init MetadataCollector properties.
     */
    private static void getMainProps(String id) {
        // A null id leaves mainProps unchanged; main then assigns it per collector.
        if (id != null) {
            mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
        }
    }

    /**
     * Do a partial load of CollectorConf, this is useful to instantiate a
     * Driver by the caller.
     *
     * @param id
     */
    public static void initPartial(String id) throws Exception {
        // Loads the collector config without log writer or mail setup, so a caller can build a
        // Driver.
        if (appHome == null) {
            setAppHome();
        }

        CollectorConf.loadProperties(appHome +
                separator +
                "mbs" +
                separator +
                "conf" +
                separator +
                "collectorconfig.xml");


        // An already assigned mainProps is kept and not replaced.
        if (mainProps == null)
            mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
    }

    /**
     * Sets the appHome and initializes the configuration and the log writer.
     *
     * @throws Exception
     */
    public static void init(String id) throws Exception {
        System.out.println("BackupDetailsGenerator.init(). Going to initialize.");

        // appHome must be set first because both config and log writer paths are built from it.
        setAppHome();

        initSystemConfig(id);

        initLogWriter();
    }


    /**
     * Set the RENVIZO_HOME.
     */
    private static void setAppHome() {
        Properties aoProp = null;
        aoProp = System.getProperties();
        // Read from the RENVIZO_HOME system property; if absent appHome is null and the built
        // paths start with the text "null".
        appHome = aoProp.getProperty("RENVIZO_HOME");
    }

    private void initDriver() throws Exception {
        // The driver class named in the config is loaded by reflection and needs a public
        // no-argument constructor; its config and group ID are set before init is called.
        backupSystemHandle = (Driver) Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();

        backupSystemHandle.setConfig(initBackupSystemConfig());

        backupSystemHandle.setMasterBackupGroupId(props.getMetaDataCollectorHeader().getGroupId());

        backupSystemHandle.init();
    }


    /**
     * Builds the connection properties for the backup system driver.
     */
    public Properties initBackupSystemConfig()
            throws Exception {
        LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getServerId());
        LogWriter.log.debug("The SystemConf--> " + props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

        Properties aoProp = new Properties();

        // Optional values are added only when non-null, since Properties, being a Hashtable,
        // throws NullPointerException on a null value.
        if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null)
            aoProp.setProperty("BACKUP_SW_HOME",
                    props.getMetaDataCollectorHeader().getBackupSoftwareHome());

        // Numeric config values are turned into text with + "".
        aoProp.setProperty("VENDOR_ID",
                props.getMetaDataCollectorHeader().getVendorId() + "");

        if (props.getMetaDataCollectorHeader().getExcludeServers() != null)
            aoProp.setProperty("EXCLUDE_SERVERS",
                    props.getMetaDataCollectorHeader().getExcludeServers());

        aoProp.setProperty("serverAddress",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
        aoProp.setProperty("serverPort",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "");
        aoProp.setProperty("userId",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
        aoProp.setProperty("password",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
        aoProp.setProperty("maxConnections",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections() + "");
        aoProp.setProperty("minConnections",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections() + "");
        aoProp.setProperty("expirationTime",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime() + "");
        aoProp.setProperty("connectionRetry",
                props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry() + "");

        try {
            // Uses the canonical host name when the address resolves, and falls back to the
            // configured address text on any failure.
            InetAddress addr = InetAddress.getByName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

            aoProp.setProperty("MANAGEMENT_SERVER", addr.getCanonicalHostName());
        } catch (Exception e) {
            aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
        }
        return aoProp;
    }


    /**
     * Main method.
     *
     * @param args Either the parent collector ID and the child server ID, or
     *             nothing to run for all configured collectors.
     */
    public static void main(String[] args) {
        try {
            try {
                localhost = InetAddress.getLocalHost();
            } catch (Exception aoExec) {
            }

            // With two arguments, args[0] is the parent collector ID used to load config and
            // args[1] is the child server ID to search for.
            if (args.length == 2) {
                init(args[0]);
                LogWriter.log.info("The localhost is --> " + localhost);

                // The constructor runs the whole collection itself, so nothing is started
                // afterwards.
                new InventoryDetailsChildThread(appHome,
                        args[1],
                        args[0],
                        false);
            } else {
                // init(null) leaves mainProps unset; the loop below assigns each collector in
                // turn.
                init(null);
                LogWriter.log.info("The localhost is --> " + localhost);

                List collectors = null;
                int aiSize = 0;
                MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;

                if (CollectorConf.props.getMetaDataCollectors() != null &&
                        CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
                    collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                    aiSize = collectors.size();
                    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                        // mainProps must be set before the constructor because the constructor
                        // searches this collector's children.
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);
                        // Each collector is passed its own header server ID and header ID, and
                        // runs synchronously, one after another.
                        new InventoryDetailsChildThread(appHome,
                                mainProps.getCollectorHeader().getServerId() + "",
                                mainProps.getCollectorHeader().getID(),
                                false);
                    }
                }
            }
        } catch (Throwable aoExec) {
            // Any failure, including errors, is only printed; the process still exits.
            aoExec.printStackTrace();
        }

        // Exits with status 0 whether or not the collection succeeded.
        System.exit(0);
    }
}
