/*
 * Supervises one external collector process, picked by the config's class: an event collector or a
 * metadata collector, each started by its own script in mbs/bin (.bat on Windows, .sh elsewhere).
 * startProcess launches the script with the ID through CommandRunner, registers with
 * WatchDog.portMonitor so pings update processLastActivityTime, and starts this thread. run
 * checks, every inactivity-time minutes, whether pings have been missing that long and, if so,
 * sends STOP to the collector's admin port and launches it again. The constructor ends with
 * stopProcess, so a STOP is sent before any launch.
 */
package com.zalneren.mbs.watchdog;

import com.zalneren.mbs.config.EventCollectorsType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SocketClient;
import com.zalneren.util.Stopwatch;

import java.io.File;

public class GenericProcess extends Thread implements ProcessMonitorListener {
  private String ID = null;
  private long processLastActivityTime = 0;
  private long threadLastActivityTime = 0;
  private String processName = null;
  private String appHome = null;
  private boolean stopThread = false;
  private Object config = null;
  /**
   * EVENT or CRON, set by the constructor; it stays -1 for any other config class, which leaves
   * runScript null and the inactivity time at -1.
   */
  private int processType = -1;
  private static final int EVENT = 1;
  private static final int CRON = 2;
  private String runScript = null;

  public GenericProcess(String asAppHome, String asID, Object config) throws Exception {
    this.appHome = asAppHome;
    this.ID = asID;
    this.config = config;

    if (this.config instanceof EventCollectorsType.EventCollectorType) {
      processType = EVENT;
      runScript = "aptaretsmevent";
    }
    else if (this.config instanceof MetaDataCollectorsType.MetaDataCollectorType) {
      processType = CRON;
      runScript = "aptaretsmcron";
    }

    setupScript();
    // Sends STOP and sets stopThread; startProcess clears the flag before starting the thread.
    stopProcess();
  }

  private void setupScript() {
    String asOS = System.getProperty("os.name");
    LogWriter.log.info(ID + " OS Name --> " + asOS);
    // Matches by substring of os.name, so any Windows variant picks the .bat script.
    if (asOS.indexOf("Windows") != -1) {
      processName = appHome + File.separator + "mbs" + File.separator + "bin" + File.separator + runScript + ".bat";
    }
    else {
      processName = appHome + File.separator + "mbs" + File.separator + "bin" + File.separator + runScript + ".sh";
    }
    LogWriter.log.info(ID + " Process Name --> " + processName);
  }

  public long getThreadLastActivityTime() {
    return this.threadLastActivityTime;
  }

  public void setThreadLastActivityTime(long alLastActivityTime) {
    this.threadLastActivityTime = alLastActivityTime;
  }

  public void run() {
    LogWriter.log.info(ID + " Entering.");
    Stopwatch stopWatch = new Stopwatch();
    while (!stopThread) {
      this.threadLastActivityTime = System.currentTimeMillis();
      try {
        process();
      }
      catch (Exception aoExec) {
        aoExec.printStackTrace();
      }
      // Read from config on every cycle, so a config passed to setConfig is used from the next
      // wait.
      int inActivityTime=-1;
      if (processType == EVENT) {
        inActivityTime = ((EventCollectorsType.EventCollectorType) config).getCollectorHeader().getInActivityTime();
      }
      else if (processType == CRON) {
        inActivityTime = ((MetaDataCollectorsType.MetaDataCollectorType) config).getCollectorHeader().getInActivityTime();
      }

      LogWriter.log.info(ID + " Going to Sleep now!!! " + inActivityTime);
      stopWatch.reset();
      // Waits inActivityTime minutes, for example 5 gives 300000 ms, polled every 2 ms so
      // stopProcess ends the wait quickly.
      while (!stopWatch.hasTimedout(inActivityTime * 60L * 1000L) && !stopThread) {
        try {
          Thread.sleep(2);
        }
        catch (Exception aoExec) {}
      }
    }
    LogWriter.log.info(ID + " Old Thread Stopped!!!");
  }

  /**
   * Restarts the process when it has been inactive for at least its
   * configured inactivity time.
   *
   */
  private void process() throws Exception {
    LogWriter.log.info(ID + " Entering.");

    // The first check only records a baseline; measured from 0 the gap would be huge and would
    // force an immediate restart.
    if (processLastActivityTime == 0) {
      processLastActivityTime = System.currentTimeMillis();
      return;
    }

    // Whole minutes since the last ping, truncated: 299 seconds gives 4.
    long currentTimeDiff = (System.currentTimeMillis() - processLastActivityTime) / 60 / 1000;

    int inActivityTime=-1;
    if (processType == EVENT) {
      inActivityTime = ((EventCollectorsType.EventCollectorType) config).getCollectorHeader().getInActivityTime();
    }
    else if (processType == CRON) {
      inActivityTime = ((MetaDataCollectorsType.MetaDataCollectorType) config).getCollectorHeader().getInActivityTime();
    }

    LogWriter.log.info(ID + " The Current time --> " + currentTimeDiff + " MaxTime --> " + inActivityTime);

    // Example: last ping 6 minutes ago and inActivityTime 5 gives 6 >= 5, so the process is
    // restarted.
    if (currentTimeDiff >= inActivityTime) {
      boolean skipRestart = false;

      LogWriter.log.info(ID + " Will restart!!!");

      skipRestart = false;
      if (skipRestart == false) {
        restartProcess();
      }

    }
    LogWriter.log.info(ID + " Exit.");
  }

  /**
   * @param command String[]
   * @throws Exception
   */
  private void runCommand(String[] command) throws Exception {
    LogWriter.log.info(ID + " Entering. " + command);

    // The command runs on its own CommandRunner thread, so this returns before the script
    // finishes.
    CommandRunner runner = new CommandRunner(ID, processName, command);
    runner.start();
    LogWriter.log.info(processName + " Was executed. ");
  }

  public String getID() {
    return ID;
  }

  public void setID(String asID) {
    this.ID = asID;
  }

  public String getSuperParentID() {
    return null;
  }

  public void setSuperParentID(String ID) {

  }

  public void startProcess() throws Exception {
    LogWriter.log.info(ID + " Starting Process!!!");
    // The script gets this ID as its only argument.
    String[] command = {processName, ID};
    runCommand(command);
    // Registering lets pings carrying this ID refresh processLastActivityTime.
    WatchDog.portMonitor.addListener(this);
    stopThread = false;
    this.start();
  }

  public void stopProcess() throws Exception {
    LogWriter.log.info(ID + " Stopping Process!!!");

    // The listener is removed before the STOP message; a failed send is only logged and stopThread
    // is still set.
    WatchDog.portMonitor.removeListener(this);
    try {

      if (processType == EVENT) {
        // Message format is collectorID|thisID|STOP, sent to the collector's admin port on
        // localhost.
        SocketClient.send("localhost", ((EventCollectorsType.EventCollectorType) config).getCollectorHeader().getAdminPort(), CollectorConf.props.getID() + "|" + ID + "|" + "STOP");
      }
      else if (processType == CRON) {
        SocketClient.send("localhost", ((MetaDataCollectorsType.MetaDataCollectorType) config).getCollectorHeader().getAdminPort(), CollectorConf.props.getID() + "|" + ID + "|" + "STOP");
      }
    }
    catch (Exception aoExec) {
      LogWriter.log.warn("Caught an Exception while sending STOP signal to Process --> " + ID, aoExec);
    }
    stopThread = true;
  }

  /**
   * Sends the same STOP as stopProcess but keeps this thread running and relaunches the script;
   * processLastActivityTime is not reset, so only new pings keep the next check from restarting
   * again.
   */
  public void restartProcess() throws Exception {
    LogWriter.log.info(ID + " Re-Starting Process!!!");
    WatchDog.portMonitor.removeListener(this);
    try {

      if (processType == EVENT) {
        SocketClient.send("localhost", ((EventCollectorsType.EventCollectorType) config).getCollectorHeader().getAdminPort(), CollectorConf.props.getID() + "|" + ID + "|" + "STOP");
      }
      else if (processType == CRON) {
        SocketClient.send("localhost", ((MetaDataCollectorsType.MetaDataCollectorType) config).getCollectorHeader().getAdminPort(), CollectorConf.props.getID() + "|" + ID + "|" + "STOP");
      }
    }
    catch (Exception aoExec) {
      LogWriter.log.warn("Caught an Exception while sending STOP signal to Process --> " + ID, aoExec);
    }

    String[] command = {processName, ID};
    runCommand(command);
    WatchDog.portMonitor.addListener(this);
  }

  public void monitorProcess() throws Exception {
    // Runs the script with "status" in place of the ID; its output reaches the log through
    // CommandRunner.
    String[] command = {processName, "status"};
    runCommand(command);
  }

  public boolean isProcessAlive() {
    // Reports this thread's stop flag, not whether the external process is running.
    return !stopThread;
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
    this.config = config;
  }

  public Object getHeaderConfig() {
    return null;
  }

  public void setHeaderConfig(Object config) {

  }

  /**
   * Example: a header inActivityTime of 5 with a threshold of 2 gives 7 minutes.
   */
  public int getInActivityTime() {
    int inActivityTime=-1;
    if (processType == EVENT) {
      inActivityTime = ((EventCollectorsType.EventCollectorType) config).getCollectorHeader().getInActivityTime();
    }
    else if (processType == CRON) {
      inActivityTime = ((MetaDataCollectorsType.MetaDataCollectorType) config).getCollectorHeader().getInActivityTime();
    }
    return inActivityTime + CollectorConf.inActivityThreshold;
  }

  public Object getGenericObject() {
    return null;
  }

  public void setGenericObject(Object genericObject) {

  }
}
