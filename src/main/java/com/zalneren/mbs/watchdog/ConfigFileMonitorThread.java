/*
 * Periodically downloads the collector configuration from a web application and writes it to
 * mbs/conf/collectorconfig.xml under the application home. run loops until stopProcess sets the
 * stop flag: each cycle stamps the thread activity time, calls initializeConfigFile, then polls
 * every 2 ms until the schedule's minutes have passed. initializeConfigFile posts a pipe-separated
 * request, keeps the server's change marker in changedTime for the next request, and reloads
 * CollectorConf after the first file it writes. The ProcessMonitorListener methods let a watchdog
 * start, stop and query the thread; main runs one download without the loop.
 */
package com.zalneren.mbs.watchdog;

import com.zalneren.mbs.config.WatchDogType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.LogWriter;
import com.zalneren.util.ScheduleEvaluator;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.URLHandle;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;

public class ConfigFileMonitorThread extends Thread implements ProcessMonitorListener {
  /**
   * Sent as the last request field after a failed cycle; forcibleGetFalse is sent otherwise.
   */
  private static final String forcibleGetTrue = "1";
  private static final String forcibleGetFalse = "0";

  /**
   * Changed only through setProcessLastActivityTime; this class itself only returns it.
   */
  private long processLastActivityTime = 0;
  private long threadLastActivityTime = 0;
  private boolean alive = false;
  private String appHome = null;
  /**
   * Set when a cycle throws and cleared at the end of a cycle that completes, so it affects only
   * the next request.
   */
  private boolean problem = false;
  /**
   * Change marker echoed to the server; starts at "-1" and is replaced by the text before the
   * first "|" of each configuration reply.
   */
  private String changedTime = "-1";
  private String xml = null;
  private String localhost = null;
  private WatchDogType.ChildThreadType config = null;
  private String outputLocation = null;
  private String invalidDataStr = null;
  private boolean stopThread = false;
  private boolean invalidData = false;
  /**
   * True until the first configuration file is written; only that write triggers
   * CollectorConf.loadProperties.
   */
  private boolean firstCycle = true;

  /**
   * Leaves config null, so only initializeConfigFile can be used; run and the listener methods
   * call config.getTask().
   */
  public ConfigFileMonitorThread(String localhost, String appHome) {
    this.localhost = localhost;
    this.appHome = appHome;
    outputLocation = appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml";
    LogWriter.log.info("Thread Initialized.");
  }

  public ConfigFileMonitorThread(String localhost, String appHome, Object config) {
    this.localhost = localhost;
    this.appHome = appHome;
    this.config = (WatchDogType.ChildThreadType) config;
    outputLocation = appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml";
    LogWriter.log.info(this.config.getTask() + " Thread Initialized " + this.config.getSchedule());
  }

  public void run() {
    LogWriter.log.info(config.getTask() + " Started Task. " + config.getSchedule());
    Stopwatch stopWatch = new Stopwatch();
    while (!stopThread) {
      alive = true;
      threadLastActivityTime = System.currentTimeMillis();

      try {
        initializeConfigFile(CollectorConf.props.getID(), CollectorConf.props.getPasscode(), CollectorConf.props.getURL());
      }
      catch (Exception aoExec) {
        problem = true;
        LogWriter.log.error(config.getTask() + " Caught an Exception !!!", aoExec);
      }
      stopWatch.reset();
      // The schedule is read as whole minutes: "15" gives 15 * 60 * 1000 = 900000 ms. A
      // non-numeric schedule throws NumberFormatException outside any try, which ends the thread.
      while (!stopWatch.hasTimedout(Integer.parseInt(config.getSchedule()) * 60L * 1000L) && !stopThread) {
          try {
            Thread.sleep(2);
          }
          catch (Exception aoExec) {}
      }
    }
    LogWriter.log.info(config.getTask() + " Stopped Task. " + config.getSchedule());
  }

  /**
   *Checks web application to download latest config file.
   *
   *
   */
  public void initializeConfigFile(String id, String passcode, String url) throws Exception {
    LogWriter.log.debug("Going to get config file.");
    // Example body on a first clean cycle: "myhost|42|pw|-1|0".
    StringBuffer aoTmpStr = new StringBuffer();
    aoTmpStr.append(localhost);
    aoTmpStr.append("|");
    aoTmpStr.append(id);
    aoTmpStr.append("|");
    aoTmpStr.append(passcode);
    aoTmpStr.append("|");
    aoTmpStr.append(changedTime);
    aoTmpStr.append("|");
    if (problem) {
      aoTmpStr.append(forcibleGetTrue);
    }
    else {
      aoTmpStr.append(forcibleGetFalse);
    }
    String asData = (String) URLHandle.post(url + "/servlet/config", aoTmpStr.toString(), false, false, false);
    if (config != null)
      LogWriter.log.info(config.getTask() + " Got the data --> " + asData);
    else
      LogWriter.log.info("Got the data --> " + asData);

    // A reply containing "Illegal Request" is kept in invalidDataStr and then ends the whole JVM
    // with status 0.
    if (asData.trim().indexOf("Illegal Request") != -1) {
      invalidData = true;
      invalidDataStr = asData;
      LogWriter.log.error("This Server has not been configured to run the RENVIZO StorageConsole Agent.");
      LogWriter.log.error("Please contact the Administrator for RENVIZO StorageConsole Agent.");
      LogWriter.log.error("Will terminate application NOW!!!.");
      System.exit(0);
    }

    // Only replies containing "CollectorConfig" count as a new file; any other reply leaves the
    // file and changedTime as they were.
    if (asData.indexOf("CollectorConfig") != -1)
    {
      // The reply is marker|xml: for "7|<CollectorConfig ...>" changedTime becomes "7" and the
      // rest, including any later "|", is the file text. A reply with no "|" throws here, so
      // problem stays set for the next cycle.
      changedTime = asData.substring(0, asData.indexOf("|"));
      xml = asData.substring(asData.indexOf("|") + 1);

      // Opened with append false, so the previous file is overwritten.
      BufferedWriter fileWriter = new BufferedWriter(new FileWriter(outputLocation, false));
      fileWriter.write(xml);
      fileWriter.flush();
      fileWriter.close();
      if (firstCycle) {
        firstCycle = false;
        //Now that the collectorconfig.xml has been generated, reload configuration.
        CollectorConf.loadProperties(outputLocation);
      }
    }

    // Reached only when nothing above threw, so problem is cleared only after a complete cycle.
    aoTmpStr = null;
    problem = false;
    xml = null;
  }

  // ============================== START: ProcessMonitorListener
  public String getID() {
    return config.getTask();
  }

  public void setID(String asID) {

  }

  public String getSuperParentID() {
    return null;
  }

  public void setSuperParentID(String ID) {

  }

  /**
   * Thread.start may be called once per Thread object, so a second startProcess on the same
   * instance throws IllegalThreadStateException.
   */
  public void startProcess() throws Exception {
    LogWriter.log.info(config.getTask() + " Starting Process!!!");
    stopThread = false;
    start();
  }

  /**
   * Only sets the flag; run notices it on its next 2 ms poll or after the current download
   * returns.
   */
  public void stopProcess() throws Exception {
    LogWriter.log.info(config.getTask() + " Stopping Process!!!");
    stopThread = true;
  }

  public void restartProcess() throws Exception {
    LogWriter.log.info(config.getTask() + " Re-Starting Process!!!");
  }

  public void monitorProcess() throws Exception {}

  /**
   * alive becomes true on the first cycle and nothing in this class sets it back to false.
   */
  public boolean isProcessAlive() {
    return this.alive;
  }

  public long getProcessLastActivityTime() {
    return this.processLastActivityTime;
  }

  public void setProcessLastActivityTime(long alLastActivityTime) {
    this.processLastActivityTime = alLastActivityTime;
  }

  public Object getConfig() {
    return config;
  }

  public void setConfig(Object config) {
    this.config = (WatchDogType.ChildThreadType) config;
  }

  public Object getHeaderConfig() {
    return null;
  }

  public void setHeaderConfig(Object config) {

  }

  public long getThreadLastActivityTime() {
    return threadLastActivityTime;
  }

  public void setThreadLastActivityTime(long alLastActivityTime) {
    this.threadLastActivityTime = alLastActivityTime;
  }

  /**
   * The limit is the schedule converted by ScheduleEvaluator plus
   * CollectorConf.inActivityThreshold.
   */
  public int getInActivityTime() {
    return ScheduleEvaluator.getTimeInMinutes(config.getSchedule()) + CollectorConf.inActivityThreshold;
  }

  // ============================== END: ProcessMonitorListener

  public boolean isInvalidData() {
    return invalidData;
  }

  public void setInvalidData(boolean invalidData) {
    this.invalidData = invalidData;
  }

  public String getInvalidDataStr() {
    return invalidDataStr;
  }

  public void setInvalidDataStr(String invalidDataStr) {
    this.invalidDataStr = invalidDataStr;
  }

  public Object getGenericObject() {
    return null;
  }

  public void setGenericObject(Object genericObject) {

  }

  /**
   * Uses watchdoglogger.xml from the home's mbs/conf directory when it exists, otherwise
   * crontablogger.xml in the same directory.
   */
  private static void initLogWriter() throws Exception {
    String logFile = System.getProperty("RENVIZO_HOME")+ File.separator + "mbs" + File.separator + "conf" + File.separator + "watchdoglogger.xml";
    if (new File(logFile).exists()) {
      LogWriter.init(logFile);
    }
    else {
      LogWriter.init(System.getProperty("RENVIZO_HOME")+ File.separator + "mbs" + File.separator + "conf" + File.separator + "crontablogger.xml");
    }
  }

  /**
   * One-shot download with args id, passcode and url, exiting 0 on success. On any failure,
   * including missing args, it logs and exits with status 1. If the host name lookup
   * fails, the host field is sent as "null".
   */
  public static void main(String[] args) {
    ConfigFileMonitorThread monitor = null;
    try {
      initLogWriter();
      String localhost = null;
      try {
        localhost = InetAddress.getLocalHost().getHostName();
      }
      catch (Exception aoExec) {

      }
      // The two-argument constructor leaves config null; initializeConfigFile checks for that
      // before its log line.
      monitor = new ConfigFileMonitorThread(localhost, System.getProperty("RENVIZO_HOME"));
      LogWriter.log.info("Going to download the latest collectorconfig.xml.");
      monitor.initializeConfigFile(args[0],args[1],args[2]);
      LogWriter.log.info("Downloaded the latest collectorconfig.xml.");
      System.exit(0);
    }
    catch (Exception aoExec) {
      LogWriter.log.error("Encountered an error while Downloading the latest collectorconfig.xml.", aoExec);
      System.exit(1);
    }
  }
}
