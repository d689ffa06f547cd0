/*
 * Fetches a client's old backup records from the backup system and posts them to the data
 * receiver, then reports the outcome. main runs init to load system config, logging and the backup
 * driver, resolves the server id, and builds a loader whose constructor runs the whole job at
 * once. run calls generateEvents, which fetches the items into aoItems, posts them through
 * postEventDetails, and lets processReturnString turn the servlet reply into status. The instance
 * fields status and returnString carry that reply from the posting step to the result checks,
 * while the static backupSystemHandle and appHome are shared by every instance.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

public class OldBackupEventsLoader
{

  public static String appHome = null;
  public static final String source = "OldEvents";
  public static final String separator = File.separator;
  /**
   * Last servlet reply, trimmed; it is logged on failure and printed or mailed by main.
   */
  public String returnString = null;
  /**
   * "100" means the servlet reported success and "999" an SQLException; generateEvents resets it
   * to an empty string, which does not count as done.
   */
  public String status = null;
  private Vector aoItems = null;
  private String masterServerId = null;

  private static long cycleWaitTime;

  private static int maxDbErrorCnt;

  private static int maxErrorCnt;

  private static final String magicKey = "MAGIC_KEY_PLACEHOLDER";

  /**
   * Set by initDriver; generateEvents uses it without a null check, so one of the init methods
   * must run first.
   */
  private static Driver backupSystemHandle = null;

  int dbErrorCnt = 0;

  int errorCnt = 0;

  private boolean stopThread = false;

  public OldBackupEventsLoader(String asMasterServerId, String asClient, int aiNumberOfDays) throws Exception
  {
    // initSome reads SystemConfig.props without loading it, so the system config must already be
    // loaded, as main does through init; it also replaces the static backup handle.
    initSome();
    setMasterServerId(asMasterServerId);
    // The constructor does the whole job, so if it throws, the caller never gets an instance
    // reference.
    run(asClient, aiNumberOfDays);
  }

  public String getJobStatus()
  {
    return status;
  }

  public void setMasterServerId(String asServerId)
  {
    masterServerId = asServerId;
  }

  public void stop()
  {
    LogWriter.log.info("Stopping!!!");

    // Takes effect only when run next checks its loop condition; a pass already in progress
    // finishes.
    stopThread = true;
  }

  /**
   * Generates and posts the old backup events of the given client until a result is processed
   * or the loader is stopped.
   */
  public void run(String asClient, int aiNumberOfDays) throws Exception
  {

    LogWriter.log.info("Entering.");
    long startTime = System.currentTimeMillis();

    boolean caughtException = false;
    status = "";
    Exception aoExec = null;

    // Exceptions other than ConnectException and IOException leave run and reach the caller.
    while(!stopThread)
    {
      caughtException = false;

      try
      {
        generateEvents(asClient, aiNumberOfDays);
      }
      catch(ConnectException aoConExec)
      {
        LogWriter.log.error("Caught a ConnectException while Policy Details Generation.", aoConExec);
        caughtException = true;
        aoExec = aoConExec;
      }
      catch(IOException aoIOExec)
      {
        LogWriter.log.error("Caught a IOException while Policy Details Generation.", aoIOExec);
        caughtException = true;
        aoExec = aoIOExec;
      }

      if(processGenResult(caughtException, aoExec)) break;

    }

    LogWriter.log.info("Finished Processing --> " + (System.currentTimeMillis() - startTime));

  }

  private boolean processGenResult(boolean caughtException, Exception aoCaughtExec) throws Exception
  {

    // A null status also counts as success, but the empty string set by generateEvents does not,
    // so a reply without the success marker fails here.
    if(!caughtException && (status == null || status.equals("100")))
    {
      LogWriter.log.info("Done EventGenerator! " + status);
      return true;
    }
    LogWriter.log.error("Unable to persist Event Details Data!!!");
    LogWriter.log.error("Return String if any --> " + returnString);

    if(caughtException) LogWriter.log.error("Exceptions if any.", aoCaughtExec);
    caughtException = false;

    return true;
  }


  private boolean processResult(boolean caughtException, Exception aoCaughtExec) throws Exception
  {

    LogWriter.log.info("Entering. --> " + status);
    // Uses the same success test as processGenResult: no exception was caught and status is null
    // or "100".
    if(!caughtException && (status == null || status.equals("100")))
    {
      LogWriter.log.info("Done with processJobDetails!!! " + status);
      return true;
    }

    caughtException = false;
    LogWriter.log.error("Unable to save Job Details!!!");
    LogWriter.log.error("Return String if any --> " + returnString);
    if(caughtException) LogWriter.log.error("Exceptions if any.", aoCaughtExec);
    caughtException = false;

    return true;
  }

  /**
   * This method pulls the old backups of the client for the given number of days
   * and posts them to the servlet.
   */
  public void generateEvents(String asClient, int aiNumberOfDays) throws Exception
  {
    LogWriter.log.info("Entering.");
    long startTime = System.currentTimeMillis();

    boolean caughtException = false;
    status = "";
    dbErrorCnt = 0;
    errorCnt = 0;
    Exception aoExec = null;

    // For example, 7 days becomes 168 hours; values above 89,478,485 days overflow int.
    int aiNumberOfHours = aiNumberOfDays * 24;

    do
    {
      // Reset
      caughtException = false;

      try
      {
        // Fetches only when aoItems is null, so a repeated pass reposts the same vector without
        // querying the backup system again.
        if( aoItems == null ) aoItems = backupSystemHandle.getOldBackups(asClient, aiNumberOfHours);
        postEventDetails(aoItems);
      }
      catch(ConnectException aoConExec)
      {
        LogWriter.log.error("Caught a ConnectException while generateEvents().", aoConExec);
        caughtException = true;
        aoExec = aoConExec;
      }
      catch(IOException aoIOExec)
      {
        LogWriter.log.error("Caught a IOException while generateEvents().", aoIOExec);
        caughtException = true;
        aoExec = aoIOExec;
      }

    } while(!processResult(caughtException, aoExec));

    // Empties the vector once the retry loop has ended.
    if( aoItems != null ) aoItems.removeAllElements();
    LogWriter.log.info("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime));
  }


  /**
   * This method is used to post the aoItems to the server for persistance.
   * @param  aoEventDetails The List of aoItems to be posted.
   * @exception throws Exception if error
   */
  private void postEventDetails(Vector aoEventDetails) throws Exception
  {
    long startTime = System.currentTimeMillis();

    DataPosterPlugin post = null;
    // The poster is tagged with source id "OldEvents" and the server group id as text, with
    // compression and object mode on.
    post = getDataPoster("OldEvents", true, "25", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "");

    LogWriter.log.info("Going to POST Event Details.");

    // write, flush and finishWrite must all come before read, because the reply is read only after
    // the request body is complete.
    post.write(aoEventDetails);

    post.flush();
    post.finishWrite();

    LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));

    // Operation 1 selects the event-persisting reply check in processReturnString.
    processReturnString(1, post.read());

    post.close();
    post = null;

    LogWriter.log.info("Exit.");
  }


  private void processReturnString(int aiOperation, String asReturnString)
  {

    LogWriter.log.info("Got output from Servlet --> " + asReturnString + " Operation --> " + aiOperation);
    // A null reply would throw NullPointerException here.
    asReturnString = asReturnString.trim();

    returnString = asReturnString;

    if(aiOperation == 1)
    {
      // The success marker is checked first, so a reply containing both it and "SQLException"
      // yields "100"; a reply with neither leaves status unchanged.
      if(asReturnString.indexOf("SUCCESS_PERSISTING_EVENT") != -1)
        status = "100";

      else if(asReturnString.indexOf("SQLException") != -1)
        status = "999";
    }

    asReturnString = null;

    LogWriter.log.info("Status --> " + status);
  }


  private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId)
  throws Exception
  {
    // Each poster targets the data receiver named in SystemConfig and carries magicKey.
    DataPosterPlugin post = new DataPosterPlugin(SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn, asDataType, isObject, asId, magicKey);
    return post;
  }


  private static void initLogWriter() throws Exception
  {
    LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "systemlogger.xml");
  }


  private static void initSystemConfig() throws Exception
  {
    SystemConfig.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "bnrtriggerconfig.xml");
    Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
  }


  private static void initDriver() throws Exception
  {
    // Loads and instantiates the configured driver class before DriverManager is asked for the
    // handle; both the class name and the group id come from SystemConfig, which must be loaded.
    Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER()).newInstance();

    backupSystemHandle = DriverManager.getBackupSystemHandle(SystemConfig.props.getDataRcvr().getServerGroupId(), initBackupSystemConfig());

  }


  public static Properties initBackupSystemConfig() throws Exception
  {
      //Load the properties from the configuration file
      Properties aoProp  = new Properties();

      try
      {
          // The path is built from appHome, so setAppHome must have run first.
          aoProp.load(new BufferedInputStream(new FileInputStream(appHome  + separator + "mbs" + separator + "conf" + separator + "backupsystem.properties")));
      }

      catch(IOException e)
      {
          System.out.println("Failed to open the properties " + "backupsystem.properties");
          // Rethrown so that initDriver, and the init method that called it, fail as well.
          throw e;
      }
      return aoProp;
  }


  /**
   * Loads system config and the driver but does not set up the log writer.
   */
  public static void initPartial() throws Exception
  {
    System.out.println("OldBackupEventsLoader.init(). Going to initialize.");
    setAppHome();
    initSystemConfig();
    initDriver();

    cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
    maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
    maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
  }

  /**
   * Only resets appHome and the driver; the system config must already be loaded.
   */
  public static void initSome() throws Exception
  {
    setAppHome();
    initDriver();

    cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
    maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
    maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
  }
  public static void init() throws Exception
  {
    System.out.println("OldBackupEventsLoader.init(). Going to initialize.");
    setAppHome();
    initSystemConfig();
    // Config is loaded before the log writer, and both before the driver, whose class name and
    // group id come from config.
    initLogWriter();
    initDriver();

    cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
    maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
    maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
  }


  private static void setAppHome()
  {
    Properties aoProp = null;
    // These are JVM system properties, so RENVIZO_HOME must be passed with -D rather than set as
    // an environment variable.
    aoProp = System.getProperties();

    // If RENVIZO_HOME is unset, appHome is null and every config path starts with "null".
    appHome = aoProp.getProperty("RENVIZO_HOME");
  }




  public static void main(String[] args)
  {
      OldBackupEventsLoader aoOldBackupEventsLoader=null;
      try{

          // Fewer than two arguments prints the usage line and exits with status 0.
          if( args.length < 2 )
          {
              System.out.println("Usage: getoldevents.(sh/bat) clientname numberofdays");
              System.exit(0);
          }

          String localhost = null;
          try{
              localhost = InetAddress.getLocalHost().getHostName();
          }catch(Exception aoExec){}

          init();
          String masterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId() + "", localhost);
          // args[0] is the client and args[1] the day count; a non-numeric count throws
          // NumberFormatException, which is mailed below.
          aoOldBackupEventsLoader = new OldBackupEventsLoader(masterServerId, args[0], Integer.parseInt(args[1]));
          System.out.println("Done processing. Status --> " + aoOldBackupEventsLoader.returnString);

      }catch(Exception aoExec)
      {
          aoExec.printStackTrace();
          try
          {
            // The loader variable is assigned only after the constructor returns, so any failure
            // inside the job sends a null returnString.
            EventMailer.sendOnException(OldBackupEventsLoader.source,
                                        aoOldBackupEventsLoader == null ? null : aoOldBackupEventsLoader.returnString,
                                        "", "",
                                        aoExec);
          }
          catch(Exception aoInnerExec)
          {
            aoInnerExec.printStackTrace();
          }
      }

      // The exit status is 0 whether the job succeeded or not.
      System.exit(0);
  }
}
