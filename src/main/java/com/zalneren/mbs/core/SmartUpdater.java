package com.zalneren.mbs.core;

import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.CronJob;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;
import com.zalneren.util.URLHandle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class SmartUpdater implements CronJob  {
    /**
     * A <code>String</code> containing the path separator.
     */
    public static final String separator = File.separator;
    private static String asRestartFile = null;
    private static String appHome = null;
    private static String timestamp = null;
    /**
     * A <code>String</code> identifying this class as the source of mails.
     */
    public static final String mailSource = "SmartUpdater";
    public static String asLocationFile = null;
    private static String URL = null;
    /**
     * A <code>String</code> passed along with exception mails.
     */
    public String returnString = null;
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

    /** A <code>String</code> containing the name of the machine where this is running.  */
    public static String localhost = null;

    /** A <code>String</code> containing the minimum version of the agent. */
    public static String minVersion = null;

    /** A <code>String</code> containing the current version of the agent. */
    public static String currentVersion = null;

    /** A <code>String</code> containing the minVersion|currentVersion of the agent. */
    public static String version = null;

    static
    {
        try
        {
            localhost = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception aoExec)
        {
        }
        try
        {
            JarFile jarfile = new JarFile(new StringBuffer().append(System.getProperty("RENVIZO_HOME")).append(separator).append("lib").toString()
                    + separator + "renvizo.jar");
            Manifest manifest = jarfile.getManifest();
            Attributes attrs = manifest.getMainAttributes();
            minVersion = attrs.getValue("Specification-Version");
            LogWriter.log.info(new StringBuffer().append("Implementation-Version --> ").append(minVersion).toString());
            currentVersion = attrs.getValue("Implementation-Version");
            LogWriter.log.info(new StringBuffer().append("Specification-Version --> ").append(currentVersion).toString());
            version = new StringBuffer().append(minVersion).append("|").append(currentVersion).toString();
        }
        catch (Exception aoExec)
        {
            LogWriter.log.warn("Unable to read Version from renvizo.jar.", aoExec);
        }
    }

    /**
     * An<code>int</code> specifying the number of times database errors were encountered..
     */
    int dbErrorCnt = 0;

    /**
     * An<code>int</code> specifying the number of times errors were encountered..
     */
    int errorCnt = 0;

    /**
     * This constructor does no initialization.
     *
     * @param asMasterServerId A <code>String</code> containing the serverid of the Master Server.
     *
     * @throws Exception
     */
      public SmartUpdater(String asMasterServerId) throws Exception {
       }

    /**
     * This constructor initializes the instance.
     *
     * @param timeInterval     A <code>Long</code> specifying the time (in minutes) to wait between cycles.
     * @param asMasterServerId A <code>String</code> containing the serverid of the Master Server.
     *
     * @throws Exception
     */
    public SmartUpdater(Long timeInterval, String asMasterServerId) throws Exception {
        appHome = System.getProperty("RENVIZO_HOME");
        asLocationFile = new StringBuffer().append(appHome).append(separator).append("lib").append(separator).toString() + "renvizo.jar.tmp";
        initSome();
        setMasterServerId(asMasterServerId);
        URL = new StringBuffer().append(SystemConfig.props.getDataRcvr().getDATARECEIVER().substring(0, SystemConfig.props.getDataRcvr().getDATARECEIVER()
                .indexOf("/servlet"))).append("/servlet/smartupdater").toString();
        loadTimestamp();
        setOS();
        this.timeInterval = timeInterval;
    }

    /**
     * This method returns the job status.
     *
     * @return a <code>String</code> representing the status of the job.
     */
    public String getJobStatus() {
        return "SUCCESS_SMART_UPDATER";
    }

    /**
     * This method periodically runs update checks at the duration specified by the <code>timeInterval</code>.
     */
    public void start() throws Exception {
        LogWriter.log.info("Entering.");
        while (stopThread == false) {
            dbErrorCnt = 0;
            errorCnt = 0;
            try {
                run();
            } catch (Exception aoExec) {
                aoExec.printStackTrace();
                try {
                    EventMailer.sendOnException(mailSource, returnString, "", "", aoExec);
                } catch (Exception aoInnerExec) {
                    aoInnerExec.printStackTrace();
                }
            }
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
        masterServerId = asServerId;
    }

    private void loadTimestamp() throws Exception {
        try {
            BufferedReader fileReader = new BufferedReader(new FileReader(new StringBuffer().append(appHome).append(File.separator).append("lib").append(File.separator).toString() + "update.conf"));
            String asLine = null;
            while ((asLine = fileReader.readLine()) != null) {
                timestamp = asLine;
            }
            fileReader.close();
        } catch (Exception aoExec) {
            timestamp = null;
        }
    }

    private void saveTimestamp() throws Exception {
        try {
            BufferedWriter fileWriter = new BufferedWriter(new FileWriter(new StringBuffer().append(appHome).append(File.separator).append("lib").append(File.separator).toString() + "update.conf", false));
            fileWriter.write(timestamp);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception aoExec) {
            timestamp = null;
        }
    }


    private static void setOS() {
        //get the os type you're currently running on
        String asOS = System.getProperty("os.name");
        System.out.println(new StringBuffer().append("DriverManager.setOS(). OS Name --> ").append(asOS).toString());
        if (asOS.indexOf("Windows") == -1) {
            asRestartFile = "restartcron.sh";
        } else {
            asRestartFile = "restartcron.bat";
        }
    }


    /**
     * This method stops the thread.
     */
    public void stop() {
        LogWriter.log.info("Stopping!!!");
        stopThread = true;
    }

    /**
     * This method asks the update servlet for a newer version, downloads it and restarts the agents.
     */
    public void run() {
        LogWriter.log.info("Entering.");
        try {
            StringBuffer aoTmpStr = new StringBuffer();
            aoTmpStr.append(localhost);
            aoTmpStr.append("|");
            aoTmpStr.append(timestamp);
            aoTmpStr.append("|");
            aoTmpStr.append(version);
            String asData = (String) URLHandle.post(URL, aoTmpStr.toString(), false, false, false);
            if (asData.trim().equals("Illegal Request!!!"))
                return;
            if (!asData.trim().equals(timestamp)) {
                URLHandle.post(URL, "GET", asLocationFile);
                timestamp = asData.trim();
                long fileLength = (new File(asLocationFile)).length();
                LogWriter.log.info(new StringBuffer().append("Got the File!!! ").append(fileLength).toString());
                System.out.println(new StringBuffer().append(new java.util.Date()).append(" SmartUpdater.startProcessing(). Got the File!!! ").append((new File(asLocationFile)).length()).toString());
                LogWriter.log.info("Going to restart Application!!!");
                System.out.println(new StringBuffer().append(new java.util.Date()).append(" SmartUpdater.startProcessing(). Going to restart Application!!!").toString());
                //start a new process as we wish to restart the running application
                java.lang.Runtime run = java.lang.Runtime.getRuntime();
                try {
                    LogWriter.log.info("Restarting Agents!!!");
                    System.out.println(new StringBuffer().append(new java.util.Date()).append(" SmartUpdater.startProcessing(). Restarting Agents!!!").toString());
                    run.exec(new StringBuffer().append(appHome).append(File.separator).append("mbs").append(File.separator).append("bin").append(File.separator).toString() + asRestartFile);
                } catch (Exception aoExec) {
                    LogWriter.log.error("Caught an Exception while Restarting Agents!!!", aoExec);
                    aoExec.printStackTrace();
                }
                //Remember the timestamp of the downloaded file.
                saveTimestamp();
            }
            aoTmpStr = null;
        } catch (IOException aoExec) {
            aoExec.printStackTrace();
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
        }
        LogWriter.log.info("Exit.");
    }


    /**
     * This method is used to read configuration from the tapedetailslogger.xml file.
     *
     * @throws Exception
     */
    private static void initLogWriter() throws Exception {
        LogWriter.init(new StringBuffer().append(appHome).append(separator).append("mbs").append(separator).append("conf").append(separator).append("tapedetailslogger.xml").toString());
    }

    /**
     * This method is used to read configuration from the bnrtriggerconfig.xml file.
     *
     * @throws Exception
     */
    private static void initSystemConfig() throws Exception {
        SystemConfig.loadProperties(new StringBuffer().append(appHome).append(separator).append("mbs").append(separator).append("conf").append(separator).append("bnrtriggerconfig.xml").toString());
        Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
    }

    /**
     * Get the necessary information.
     *
     * @throws Exception
     */
    public static void initSome() throws Exception {
        initSystemConfig();
    }

    /**
     * The main method for the class. Loads its settings, looks up the master server id<br>
     * and does one SmartUpdater run.
     *
     * @param args A <code>String</code> array of arguments-not used.
     */
    public static void main(String args[]) {
        try {
            String localhost = null;
            try {
                localhost = InetAddress.getLocalHost().getHostName();
            } catch (Exception aoExec) {
            }
            appHome = System.getProperty("RENVIZO_HOME");
            initLogWriter();
            initSome();
            String masterServerId = ServerInfo.getServerId(new StringBuffer().append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("").toString(), localhost);
            new SmartUpdater(new Long(1), masterServerId).run();
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
        }
        System.exit(0);
    }
}
