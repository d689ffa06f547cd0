/*
 * Tails a backup job log, backups.lst under the application home, and hands each recent,
 * well-formed job line to a thread pool as a BackupGeneratorThread. main runs init to load
 * configuration, logging and the backup-system driver, then builds the generator, whose
 * constructor never returns: it alternates between processBackupFile, which reads new lines until
 * the log is due for rotation, and getFileHandle, which renames the log to .bak and waits for a
 * fresh one. A shutdown hook writes the last line handed out to lastbackup.lst, and the next start
 * reads it back so older jobs are skipped. While idle or waiting, the process sends UDP heartbeats
 * to a local monitor, and a background thread periodically empties the shared processed table.
 */
package com.zalneren.mbs.core;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.SystemConfig;
import com.zalneren.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class BackupGenerator {
  /**
   * Read from the RENVIZO_HOME system property by setAppHome; every config, log and state path is
   * built under it, so setAppHome must run before anything that opens a file.
   */
  public static String appHome = null;

  private static final String mailSource = "BackupGenerator";

  public static final String separator = File.separator;

  /**
   * Set once in init from the data-receiver configuration, together with the two error counts
   * below.
   */
  public static long cycleWaitTime;

  public static int maxDbErrorCnt;

  public static int maxErrorCnt;

  public static final String INVALID_NUMBER_OF_JOBS = "INVALID_NUMBER_OF_JOBS";

  Object backupJob = null;

  /**
   * Driver handle obtained in initDriver for the configured server group.
   */
  public static Driver backupSystemHandle = null;

  private BufferedReader br = null;

  /**
   * Last line handed to the pool; written by the reading loop and read by the shutdown hook to
   * save the restart position.
   */
  private String lastLineProcessed = null;

  /**
   * First line of lastbackup.lst at startup, or null when that file is missing or empty; its
   * timestamp is the lower bound for jobs after a restart.
   */
  private String lastSavedLine = null;

  /**
   * Holds the characters of a line whose newline has not arrived yet, so a line still being
   * written is joined across reads; cleared whenever a file is opened.
   */
  private final StringBuffer pendingLine = new StringBuffer();

  private static final String procAlive = "Proc Alive!!!";

  private static ThreadPool threadPool = null;

  private String masterServerId = null;

  /**
   * Loaded by initBackupSystemConfig during init; the constructor reads BACKUP_RECOVERY_HOURS,
   * MONITOR_PORT and EVENT_THREADS from it, so init must come first.
   */
  public static Properties backupSystemProps = null;
  
  /**
   * The backups.lst currently open; processBackupFile checks its length to decide when to rotate.
   */
  private File backupsFile = null;
  
  /**
   * Rotation threshold in megabytes: 0.5 * 1024 * 1024 gives 524288 bytes.
   */
  private static final float SIZE_OF_BACKUPLST = 0.5f;

  /**
   * Shared table that MonitorProcessedList empties once it holds more than 500 entries; clearing
   * locks on the table itself.
   */
  public static Hashtable processed = new Hashtable();

  public static Hashtable fileDetailsProcessed = new Hashtable();

  private ShutDownProc shutdown = null;

  /**
   * Set by main when startup fails; it picks the exit code and makes the shutdown hook log
   * TERMINATED.
   */
  private static boolean terminatedWithError = false;

  /**
   * Resolved on the first heartbeat and reused by later ones.
   */
  private static InetAddress localhost = null;

  private int monitorPort = 0;

  private int backupRecoveryHours = 0;

  /**
   * Constructor
   */
  public BackupGenerator(String asMasterServerId) throws Exception {
    EventMailer.setSubject(new StringBuffer("Example Backup Event Agent Status - ").append(
        SystemConfig.props.getDataRcvr().getServerGroupId()).toString());
    // Any parse failure, including an absent property, falls back to a one-hour recovery window.
    try {
      backupRecoveryHours = Integer.parseInt(backupSystemProps
          .getProperty("BACKUP_RECOVERY_HOURS"));
    } catch (Exception aoExec) {
      backupRecoveryHours = 1;
    }
    try {
      // Port of the local monitor that receives heartbeats; 9123 when the property is unset or not
      // a number.
      monitorPort = Integer.parseInt(backupSystemProps.getProperty("MONITOR_PORT"));
    } catch (Exception aoExec) {
      monitorPort = 9123;
    }
    masterServerId = asMasterServerId;
    initLastSavedLine();
    Runtime runtime = Runtime.getRuntime();
    // Registered before reading starts so that any later exit saves lastLineProcessed.
    shutdown = new ShutDownProc(this);
    runtime.addShutdownHook(shutdown);
    String asFileName = new StringBuffer().append(appHome).append(separator).append("mbs")
        .append(separator).append("logs").append(separator).append("backups.lst").toString();
    // Opens the log without renaming it; getFileHandle blocks until the file exists.
    br = this.getFileHandle(asFileName, false);
    int eventThreads = 10;
    try {
      eventThreads = Integer.parseInt(backupSystemProps.getProperty("EVENT_THREADS"));
    } catch (Exception aoExec) {
    }
    // The pool's retry limit is the larger of the two retry counts times the cycle wait; for
    // example, retries 3 and 5 with a wait of 10 give 5 * 10 = 50.
    int maxRetry = 0;
    if (SystemConfig.props.getDataRcvr().getERRORRETRY() > SystemConfig.props.getDataRcvr()
        .getDBERRORRETRY())
      maxRetry = SystemConfig.props.getDataRcvr().getERRORRETRY();
    else
      maxRetry = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
    maxRetry = maxRetry * SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
    MonitorProcessedList monitorProcessed = new MonitorProcessedList(this);
    monitorProcessed.setPriority(Thread.MIN_PRIORITY);
    monitorProcessed.setDaemon(false);
    monitorProcessed.start();
    threadPool = new ThreadPool(eventThreads, maxRetry);
    // Each return from processBackupFile means the log is due for rotation, so the reader is
    // closed and the file renamed to .bak before waiting for a new one; only an exception leaves
    // this loop.
    while (true) {
      processBackupFile();
      if (br != null)
        br.close();
      br = getFileHandle(asFileName, true);
    }
  } // end constructor

  private void initLastSavedLine() throws Exception {
    File lastbackupFile = null;
    BufferedReader br = null;
    lastbackupFile = new File(new StringBuffer().append(appHome).append(separator).append("mbs").append(
        separator).append("logs").append(separator).append("lastbackup.lst").toString());
    LogWriter.log.info(new StringBuffer("Will check for existance of last Backup Job File. ")
        .append(appHome).append(separator).append("mbs").append(separator).append("logs").append(
            separator).append("lastbackup.lst").append(" ").append(lastbackupFile.exists())
        .toString());
    // Only the first line is read, and an empty file is treated as absent.
    if (!lastbackupFile.exists() || lastbackupFile.length() <= 0) {
      lastSavedLine = null;
    } else {
      br = new BufferedReader(new FileReader(lastbackupFile));
      lastSavedLine = br.readLine();
      LogWriter.log.info(new StringBuffer("The last Saved Backup Job Line --> ").append(
          lastSavedLine).toString());
    }
  }

  /**
   * Core Logic to process backup jobs log
   */
  private void processBackupFile() throws Exception {
    String asLine = null;
    long currentTime = System.currentTimeMillis();
    long lastLoggedTime = currentTime;
    long lastSavedTime = 0;
    // Lines start with a timestamp followed by " - "; the saved line's timestamp becomes the
    // cutoff, which stays 0, meaning no cutoff, when there is no usable saved line.
    if (lastSavedLine != null && lastSavedLine.indexOf(" - ") != -1) {
      lastSavedTime = DateUtil.getDateForBackup(
          lastSavedLine.substring(0, lastSavedLine.indexOf(" - "))).getTime();
      LogWriter.log.info(new StringBuffer("The lastSavedTime --> ").append(lastSavedTime).toString());
    }
    Stopwatch backupBackupFileTimer = new Stopwatch();
    backupBackupFileTimer.start();
    while (true) {
      try {
        Thread.sleep(1);
      } catch (Exception aoExec) {
      }
      currentTime = System.currentTimeMillis();
      // Integer division truncates to whole minutes, so a heartbeat goes out only once the gap
      // reaches two minutes: 119999 ms gives 1 and is skipped, 120000 gives 2.
      if (((currentTime - lastLoggedTime) / 1000 / 60) > 1) {
        LogWriter.log.info(procAlive);
        this.postStayAlive();
        lastLoggedTime = currentTime;
      }
      backupJob = null;
      try {
        // Returns null at the current end of data or while the last line still lacks its newline;
        // a read error is printed and the loop carries on.
        asLine = readCompleteLine();
      } catch (IOException aoExec) {
        aoExec.printStackTrace();
      }
      // A line without " - " is still consumed once read, so it is dropped rather than retried.
      if (asLine == null || asLine.trim().length() <= 0 || asLine.indexOf(" - ") == -1) {
        // No usable line yet: rotate the file once it has grown too large, otherwise wait.
        if(backupBackupFileTimer.hasTimedout(5) && backupsFile.length() > (SIZE_OF_BACKUPLST*1024*1024)){
          // Both conditions are needed, the stopwatch started at the top of this call reporting a
          // timeout for 5 and the file exceeding 524288 bytes; returning lets the constructor
          // rotate the file.
          LogWriter.log.info("Will rotate backups.lst file now!!!");
          return;
        }
        try {
          // Pause before polling again while the writer appends more lines.
          Thread.sleep(200);
        } catch (InterruptedException ie) {
          ie.printStackTrace();
        }
        continue;
      }
      /* Check whether this job lies within the recovery window and after the last saved job */

      long jobTime = 0;
      jobTime = DateUtil.getDateForBackup(asLine.substring(0, asLine.indexOf(" - "))).getTime();
      // Drops jobs older than the recovery window or earlier than the saved cutoff; with a
      // one-hour window, a job stamped 3600001 ms before now is dropped. A job with exactly the
      // saved time is kept, so the saved line itself can be handed out again after a restart.
      if ((jobTime < (currentTime - (backupRecoveryHours * 60L * 60L * 1000L))) || jobTime < lastSavedTime) {
        continue;
      }
      // Tokens come from the text after the first '-' character in the line; there must be exactly
      // six, and they are passed in order to the job thread.
      StringTokenizer aoStrTok = new StringTokenizer(asLine.substring(asLine.indexOf("-") + 1));
      if (aoStrTok.countTokens() != 6) {
        // Invalid number of parameters in this line.
        LogWriter.log.warn("Invalid number of parameters in the Backup Job Line.");
        LogWriter.log.warn(new StringBuffer("Skipping line --> ").append(asLine).toString());
        continue;
      }
      // Recorded before the job is assigned, so the shutdown hook saves this line even if its job
      // has not finished.
      lastLineProcessed = asLine;
      LogWriter.log.info(new StringBuffer("Process Backup Job --> ").append(asLine).toString());
      threadPool.assign(new BackupGeneratorThread(masterServerId, aoStrTok.nextToken(), aoStrTok
          .nextToken(), aoStrTok.nextToken(), aoStrTok.nextToken(), aoStrTok.nextToken(), aoStrTok
          .nextToken(), jobTime));
    }
  } // end processBackupFile()

  /**
   * Reads one character at a time and returns text only once its newline arrives, removing a
   * trailing "\r" for CRLF files. At end of data it returns null but keeps the partial text in
   * pendingLine, so a later call that sees appended text completes the same line.
   */
  private String readCompleteLine() throws IOException {
    int c;
    while ((c = br.read()) != -1) {
      if (c == '\n') {
        String asLine = pendingLine.toString();
        pendingLine.setLength(0);
        if (asLine.endsWith("\r"))
          asLine = asLine.substring(0, asLine.length() - 1);
        return asLine;
      }
      pendingLine.append((char) c);
    }
    return null;
  }

  private BufferedReader getFileHandle(String filename, boolean renameFile) throws Exception {
    BufferedReader br = null;
    // Repointed on every call, so the size check in processBackupFile follows the newly opened
    // file.
    backupsFile = new File(filename);
    if(renameFile){
      File backupFile = new File(new StringBuffer(filename).append(".bak").toString());
      // If the rename fails, an existing .bak is deleted and the rename tried once more; the
      // result is only logged, and if it still fails the old file still exists and is reopened
      // from its start.
      boolean successMoving = backupsFile.renameTo(backupFile);
      if (!successMoving && backupFile.delete()) {
        successMoving = backupsFile.renameTo(backupFile);
      }
      LogWriter.log.info(new StringBuffer("Success renaming file? ").append(successMoving).toString());
    }
    LogWriter.log.info(new StringBuffer("Will check for existance of backups list file. ").append(
        filename).append(" ").append(backupsFile.exists()).toString());
    // Blocks until the file appears, checking every two minutes and sending a heartbeat on each
    // check.
    while (!backupsFile.exists()) {
      LogWriter.log.info(new StringBuffer("Checking Existance of File. ").append(filename).append(
          " ").append(backupsFile.exists()).toString());
      LogWriter.log.info(procAlive);
      this.postStayAlive();
      try {
        Thread.sleep(1000L * 60L * 2);
      } catch (Exception aoExec) {
      }
    }
    br = new BufferedReader(new FileReader(backupsFile));
    // Drops any unfinished line from the previous file so it is not joined to the new file's first
    // line.
    pendingLine.setLength(0);
    return br;
  }// getFileHandle

  private static void initLogWriter() throws Exception {
    LogWriter.init(new StringBuffer().append(appHome).append(separator).append("mbs").append(separator)
        .append("conf").append(separator).append("systemlogger.xml").toString());
  }

  private static void initSystemConfig() throws Exception {
    SystemConfig.loadProperties(new StringBuffer().append(appHome).append(separator).append("mbs").append(
        separator).append("conf").append(separator).append("bnrtriggerconfig.xml").toString());
    Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
  } // end initSystemConfig()

  private static void initDriver() throws Exception {
    // The configured driver class is loaded and instantiated before DriverManager is asked for a
    // handle; building its properties also sets backupSystemProps as a side effect.
    Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();
    backupSystemHandle = DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr()
        .getServerGroupId(), initBackupSystemConfig());
  } // end initDriver()

  /**
   * Reads backupsystem.properties under appHome; an IOException is reported on standard output and
   * rethrown, leaving backupSystemProps unchanged.
   */
  public static Properties initBackupSystemConfig() throws Exception {
    Properties aoProp = new Properties();
    try {
      aoProp.load(new BufferedInputStream(new FileInputStream(new StringBuffer().append(appHome).append(
          separator).append("mbs").append(separator).append("conf").append(separator).append(
          "backupsystem.properties").toString())));
    } catch (IOException e) {
      System.out.println("Failed to open the properties backupsystem.properties");
      throw e;
    }
    backupSystemProps = aoProp;
    return aoProp;
  }

  /**
   * Order matters: appHome first for every path, then the system config, whose driver class name
   * and server group initDriver reads, and the static counters last from that same config.
   */
  public static void init() throws Exception {
    System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
    setAppHome();
    initSystemConfig();
    initLogWriter();
    initDriver();
    cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
    maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
    maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
  } // end init()

  private static void setAppHome() {
    Properties aoProp = null;
    aoProp = System.getProperties();
    appHome = aoProp.getProperty("RENVIZO_HOME");
  }

  /**
   * Main function. To create the threads.
   */
  public static void main(String[] args) {
    BackupGenerator backupDetailsGenerator1 = null;
    try {
      init();
      String localhost = null;
      try {
        // The host name stays null if it cannot be resolved, and null is then passed to
        // ServerInfo.
        localhost = InetAddress.getLocalHost().getHostName();
      } catch (Exception aoExec) {
      }
      init();
      String masterServerId = ServerInfo.getServerId(new StringBuffer().append(
          SystemConfig.props.getDataRcvr().getServerGroupId()).append("").toString(), localhost);
      // The constructor loops forever, so control reaches the exit below only through an
      // exception.
      backupDetailsGenerator1 = new BackupGenerator(masterServerId);
    } catch (Throwable aoExec) {
      // Any Throwable, Errors included, ends startup here and is mailed; if mailing fails, that
      // failure's stack trace is printed, and printed again element by element when
      // JavaVersion.isJVER14 is set.
      terminatedWithError = true;
      LogWriter.log.debug(new StringBuffer("terminatedWithError --> ").append(terminatedWithError)
          .toString());
      aoExec.printStackTrace();
      try {
        EventMailer.sendOnException(mailSource, "", "", "", aoExec);
      } catch (Exception aoInnerExec) {
        aoInnerExec.printStackTrace();
        if (JavaVersion.isJVER14) {
          StringBuffer asBuf = new StringBuffer();
          if (aoInnerExec != null) {
            StackTraceElement[] execElements = aoInnerExec.getStackTrace();
            for (int aiNo = 0; aiNo < execElements.length; aiNo++) {
              asBuf.append(new StringBuffer("       ").append(execElements[aiNo]).append("\n")
                  .toString());
            }
          }
          System.out.println(asBuf);
        }
      }
    }
    // Exiting runs the shutdown hook.
    System.exit(terminatedWithError ? 1 : 0);
  } // end main()

  /**
   * Every five minutes empties the shared processed table once it holds more than 500 entries; the
   * size is read without the lock, and only the clear runs under it.
   */
  static class MonitorProcessedList extends Thread {
    private final BackupGenerator owner;
    
    MonitorProcessedList(BackupGenerator owner) {
      this.owner = owner;
    }
    
    public void run() {
      while (true) {
        if ((processed.size()) > 500) {
          synchronized (processed) {
            LogWriter.log.info("Going to clean processed list!!!");
            processed.clear();
          }
        }
        try {
          Thread.sleep(5 * 60 * 1000);
        } catch (Exception aoExec) {
        }
      }
    }
  }

  /**
   * Calls the local Monitor process to update a timestamp.
   * This helps the monitor communicate that the process is functioning properly.
   */
  public void postStayAlive() {
    DatagramSocket socket = null;
    DatagramPacket packet = null;
    String received = null;
    byte[] buf = null;
    try {
      // Sends "OK!" by UDP to the monitor port on localhost and waits at most 500 ms for a reply;
      // a timeout or any other failure is only logged, so callers never see an exception.
      socket = new DatagramSocket();
      socket.setSoTimeout(500);
      if (localhost == null) {
        localhost = InetAddress.getByName("localhost");
      }
      buf = new byte[3];
      buf = "OK!".getBytes();
      packet = new DatagramPacket(buf, buf.length, localhost, monitorPort);
      socket.send(packet);
      // The reply lands in the same 3-byte buffer, so only its first three bytes are logged.
      packet = new DatagramPacket(buf, buf.length);
      socket.receive(packet);
      received = new String(packet.getData());
      LogWriter.log.info(new StringBuffer("Got response from Monitor: ").append(received)
          .toString());
      socket.close();
      received = null;
      socket = null;
      packet = null;
      buf = null;
    } catch (Exception aoExec) {
      LogWriter.log.warn("Unable to Post Stay Alive!!!", aoExec);
    } finally {
      // Closes the socket when an exception skipped the close above.
      if (socket != null) {
        socket.close();
      }
      received = null;
      socket = null;
      packet = null;
      buf = null;
    }
  } // end postStayAlive()

  // //////////////////
  // Shutdown Hook
  // ////////////////
  public static class ShutDownProc extends Thread {
    private final BackupGenerator owner;
    
    public ShutDownProc(BackupGenerator owner) {
      this.owner = owner;
    }
    
    /**
     * Overwrites lastbackup.lst with the last line handed to the pool; initLastSavedLine reads it
     * at the next start to set the cutoff, and a write failure is logged along with the unsaved
     * line.
     */
    public void run() {
      try {
        LogWriter.log.info(new StringBuffer("Generating Last Backup File. ").append(appHome)
            .append(separator).append("mbs").append(separator).append("logs").append(separator)
            .append("lastbackup.lst").toString());
        LogWriter.log.info(new StringBuffer("Last Backup Line Processed --> ").append(
            owner.lastLineProcessed).toString());
        // If no line was processed the file is left as it is, so the next start keeps the
        // previously saved line.
        if (owner.lastLineProcessed != null) {
          BufferedWriter aoWriter = new BufferedWriter(new FileWriter(new StringBuffer().append(appHome)
              .append(separator).append("mbs").append(separator).append("logs").append(separator)
              .append("lastbackup.lst").toString()));
          aoWriter.write(owner.lastLineProcessed);
          aoWriter.close();
        }
      } catch (Exception aoExec) {
        LogWriter.log.error(new StringBuffer("Unable to generate Last Backup File. ").append(
            appHome).append(separator).append("mbs").append(separator).append("logs").append(
            separator).append("lastbackup.lst").toString());
        LogWriter.log.error(new StringBuffer("Last Backup Line Processed --> ").append(
            owner.lastLineProcessed).toString());
      }
      if (terminatedWithError) {
        LogWriter.log.error("TERMINATED!!!");
      }
    }
  }// ShutDownProc
}
