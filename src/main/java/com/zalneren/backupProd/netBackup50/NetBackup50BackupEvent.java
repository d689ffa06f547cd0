package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class that represents a NetBackup 5.0 backup event (Images).
 * This class Implements BackupEvent interface.
 */
public class NetBackup50BackupEvent implements BackupEvent {
  //Constants
  private static final String elapsedSecondsString = "second(s)";
  private static final int errorElapsedSecondsValue = -1;

  /**** Backup Event attributes ****/
  private Calendar timeZone = null;
  private String clientHostName;
  private String filesFileName;
  private boolean processEvent = true; //Indicate if the event needs to be processed.

  //Flag to indicate whether backup was successful or not.
  private boolean oldBackup;
  private boolean backupSuccess;

  //Backup status
  private Long   status;

  //Client address.
  private String serverIPAddr;

  //Unique backup identifier.
  private String netBackupID;

  //Client class
  private String classLabel;
  private int classType;

  //Backup schedule
  private String scheduleLabel;
  private int scheduleType;

  //Backup initiation type(type of backup)
  private int eventType;

  //Time information
  public Timestamp startTime = null;
  public Timestamp startTimeLocal = null;
  public Timestamp finishTime;
  public Timestamp finishTimeLocal;
  public Timestamp expirationTime = null;

  //Backup characteristics
  public long kilobytes = 0;
  public boolean isCompressed, isDBCompressed, isEncrypted;
  public long numFiles;

  //Name of NetBackup management server.
  private String mediaServer;

  //The grouping id of the backup.
  private long masterBackupGroupId;

  //The stream count of the backup.
  private String stream;

  //Media information
  public int numCopies;
  public int numFrags;

  // number of minutes between local and GMT.
  public int gmtOffset = 0;

  //Tapes used for this backup.
  private Hashtable tapeCopies = new Hashtable();

  //Backup errors, if any.
  private Vector errors = null;

  //The jod id attribute.
  private String jobId = null;

  //Date format to be used.
  private final static SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

  /**
   * This method returns all the backup jobs/images in a Vector of BackupEvent objects.
   * @param asClient The name of the client whose backups are to be looked up.
   * @param aiNumberOfHours The number of hours (back from the time of the call) to
   *                        look for backups.
   * @return The Vector of BackupEvent objects. Empty Vector is returned if no
   *         images found.
   */
  public static Vector getEvents(String asClient, int aiNumberOfHours) throws Exception {
    Vector allEvents = new Vector();
    Hashtable hstbEvents = getBackupIds(aiNumberOfHours, asClient,"0");
    Enumeration aoEnum = hstbEvents.keys();
    String backupId = null;
    NetBackup50BackupEvent aoBackupEvent = null;
    while(aoEnum.hasMoreElements()) {
      backupId = (String)aoEnum.nextElement();
      aoBackupEvent = new NetBackup50BackupEvent(backupId);
      hstbEvents.put(backupId, aoBackupEvent);
    }//ends while to populate the image hashtable
    
    Hashtable hstbJobEvents = getJobEvents(aiNumberOfHours, asClient);
    aoEnum = hstbJobEvents.keys();

    BackupEvent aoEvent = null;
    BackupEvent aoJobDetail = null;
    while (aoEnum.hasMoreElements()) {
    	backupId = (String) aoEnum.nextElement();
    	aoJobDetail = (BackupEvent) hstbJobEvents.get(backupId);
    	if (hstbEvents.containsKey(backupId)) {
    		//When an image event exist for a job event, aggregate the two.
    		aoEvent = (BackupEvent) hstbEvents.get(backupId);
    		LogWriter.log.debug("Got Backup Event -- > " + aoEvent);
    		aoEvent.setStatus(aoJobDetail.getStatus());
    	}//ends if to merge the event and the job props.
    	else {
    		//When there no image event, use the job event.
    		LogWriter.log.debug("Did not Got Backup Event -- > " + aoJobDetail);
    		hstbEvents.put(aoJobDetail.getBackupEventId(), aoJobDetail);
    	}//ends else when there is no image event for the job.
    }//ends while to copy all the job details.
    
    //Get all the events.
    aoEnum = hstbEvents.keys();
    while(aoEnum.hasMoreElements()) {
      backupId = (String)aoEnum.nextElement();
      allEvents.addElement(hstbEvents.get(backupId));
    }//ends while to populate the image hashtable

    return allEvents;
  }//ends getEvents() method

  private static Hashtable getJobEvents(int aiNumberOfHours,
			  String asClient) {
    Hashtable allEvents = new Hashtable();
    
    Timestamp tmpTime = new Timestamp(System.currentTimeMillis());
    long hoursAgoInMs = aiNumberOfHours * 60L * 60L * 1000L;
    hoursAgoInMs = tmpTime.getTime() - hoursAgoInMs;
	BufferedReader aoReader = null; 
    CommandExec aoExec = null;
	try {
    
        aoExec = new CommandExec();
        aoReader = aoExec.getBufferedReader(NetBackup50Driver.BPDBJOBS);
        String asLine = null;
        JobDetail jobDetail = null;
        while ((asLine = aoReader.readLine()) != null) {
	      jobDetail = null;
          LogWriter.log.debug(asLine);
	      if (asLine.indexOf(",") == -1) { 
	      	//Skip non-data lines.
	      	continue;
	      }
	        if (aiNumberOfHours == -1) {
              if (asClient == null) {
	             jobDetail = NetBackup50JobDetail.processJobLine(asLine);
              }
              else {
	          	//Client is passed in. Get its its backups only.
                 if (asClient.equals(getCustomStringAtCol(asLine, 7))) {
	                jobDetail = NetBackup50JobDetail.processJobLine(asLine);
                 }
	          }//ends if-else based on the client
		}//ends if to skip hours.
		else {
          if (isJobTimeWithin(asLine, hoursAgoInMs)) {
	         if (asClient == null) {
              jobDetail = NetBackup50JobDetail.processJobLine(asLine);
	         }
	        else {
	         //Client is passed in. Get its its backups only.
            if (asClient.equals(getCustomStringAtCol(asLine, 7))) {
	        	jobDetail = NetBackup50JobDetail.processJobLine(asLine);
			}//ends if to retreive based on client
	      }//ends if-else based on client.
	    }//ends if to check the job time with the hours
	  }//ends else to look for the display hours.

	  if ((jobDetail != null) && (jobDetail.getState() == 3)) {
	      //Process only Done jobs.
	      copyJobDetailToEventDetail(jobDetail, allEvents, aiNumberOfHours);
	  }//ends if to populate the image hashtable.
   }//ends while to get each job line of the bpdbjobs command.
  } catch (Exception aoExc) {
    LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
  } finally {
    try {
      if (aoReader != null) {
        aoReader.close();
      }//ends if to close the file reader
      if (aoExec != null) {
        aoExec.close();
      }
    } catch (Exception aoEx) {
      LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
    }
  }//ends finally block to close the command exec
  LogWriter.log.info("Exit.");
  return allEvents;
}//ends getJobEvents() method

private static void copyJobDetailToEventDetail(JobDetail jobDetail,
											   Hashtable allEvents,
											   int aiNumberOfHours) {
  Vector allBackups = new Vector();
  NetBackup50BackupEvent aoBackupEvent = null;
  TryJobDetail[] aoTry = jobDetail.getTryJobDetails();
  for(int aiNo = 0; aiNo < aoTry.length; aiNo++) {
	aoBackupEvent = new NetBackup50BackupEvent();
	aoBackupEvent.setManagementServer(jobDetail.getMasterServer());
	aoBackupEvent.setClientHostName(jobDetail.getClient());
	try {
	  aoBackupEvent.setServerIPAddr(getServerIPAddress(jobDetail.getClient()));
	} catch (Exception aoExec) {
	  //Ignore the internetaddress exception.
	}
	Timestamp timestamp = Timestamp.valueOf(aoTry[aiNo].getTryStartTime());
	aoBackupEvent.setBackupEventId(jobDetail.getClient() + "_" + timestamp.getTime() / 1000);
	aoBackupEvent.setJobId(jobDetail.getJobId() + "");
	aoBackupEvent.setStatus(new Long(jobDetail.getStatus()));
	aoBackupEvent.setPolicyLabel(jobDetail.getPolicyName());
	aoBackupEvent.setScheduleLabel(jobDetail.getScheduleName());
	aoBackupEvent.setStream(jobDetail.getStream());
	aoBackupEvent.setEventType(new Integer(getEventType(jobDetail.getScheduleType())));
	aoBackupEvent.setStartTime(Timestamp.valueOf(aoTry[aiNo].getTryStartTime()));
	aoBackupEvent.setFinishTime(Timestamp.valueOf(aoTry[aiNo].getTryFinishTime()));
	aoBackupEvent.setKiloBytes(new Long(aoTry[aiNo].getKilobytes()));
	aoBackupEvent.setFileCount(new Long(aoTry[aiNo].getNumberOfFiles()));
	aoBackupEvent.setupBackupErrors(aiNumberOfHours, 
						 isBackupSuccessfull(jobDetail.getStatus()+"", jobDetail.getPolicyType()));
	LogWriter.log.debug("The Job Id --> " + jobDetail.getJobId());
	LogWriter.log.debug("The Job BackupId --> " + aoBackupEvent.getBackupEventId());
	LogWriter.log.debug("The Job Status --> " + jobDetail.getStatus());
	LogWriter.log.debug("The Job Time --> " + aoTry[aiNo].getTryStartTime());
	allEvents.put(aoBackupEvent.getBackupEventId(), aoBackupEvent);
  }//ends for loop to create all the backup event objects.
}//ends copyJobDetailToEventDetail() method

private static boolean isJobTimeWithin(String asLine, long hoursAgoInMs) {
  try {
    return Long.parseLong(getCustomStringAtCol(asLine, 9)) * 1000L >= hoursAgoInMs;
  } catch (NumberFormatException aoEx) {
    LogWriter.log.error("Could not read job time from line: " + asLine);
    return false;
  }
}

private static String getCustomStringAtCol(String asLine,
		  									int aiColNo) {
  int aiTokCnt = 0;
  String asTmpStr = null;
  CustomStringTokenizer aoStrTok = new CustomStringTokenizer(asLine, ",");
  while(aoStrTok.hasMoreElements()) {
    asTmpStr = aoStrTok.nextToken();
    if(++aiTokCnt == aiColNo)
      return asTmpStr;
  }//end while
  aoStrTok = null;

  return null;
}//ends getCustomStringAtCol() method

/**
 * This method returns the type of backup based on the schedule type.
 * @param aiScheduleType The schedule type of the event.
 * @return The type of  of the event.
 */
private static int getEventType(int aiScheduleType) {
  if (aiScheduleType == 0) {
  	return 1;
  }//ends if to check for full backup.
  if (aiScheduleType == 1) {
  	return 3;
  }//ends if to check for INCR backup.
  if (aiScheduleType == 3) {
  	return 4;
  }//ends if to check for user initiated backup.
  if (aiScheduleType == 2) {
  	return 2;
  }//ends if to check for cumulative incremental backup.
  if (aiScheduleType == 4) {
  	return 6;
  }//ends if to check for user initiated archive.
  return 1;
}//ends getEventType() method

/******************************************  Event constructors Start ************************************************/
/**
 * Empty constructor.
 */
public NetBackup50BackupEvent() {
  timeZone = Calendar.getInstance();
}//ends constructor()

/**
 * This constructor initializes the backup object. This is used for
 * initializing nightly backup objects which are got from nightly
 * backup command.
 * @param asImageFile The file containing the nightly backup details.
 */
public NetBackup50BackupEvent(File asImageFile)
 throws Exception{
    this.backupSuccess = true;
    this.oldBackup = false;
    timeZone = Calendar.getInstance();
    LogWriter.log.debug("The TimeZone --> " + timeZone.getTimeZone().getID());
    setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
    setupMainBackupDetails(asImageFile);
}//ends constructor()

/**
 * This constructor initializes all the public attributes and gets
 * handle to the imageList command.
 * @param asBackupId The backup Id of the backup event.
 */
public NetBackup50BackupEvent(String asBackupId)
 throws Exception
{
  this.backupSuccess = true;
  this.oldBackup = false;
  timeZone = Calendar.getInstance();
  LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
  setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
  this.setStatus(new Long(0));
  setupMainBackupDetails(asBackupId);
}//ends constructor()

/**
 * This constructor is used to initialize the backup event object
 * when the backup event can not be found by normal backup lookup
 * methods. This could happen when the media server is only the
 * client when the master server is the backup server.
 * @param asClientHostName Host name of the client.
 * @param asClassLabelName Class label of the event.
 * @param asScheduleName   Schedule label of the event.
 * @param asScheduleType   Schedule type of the event.
 * @param asStatus         Backup status of the event.
 */
public NetBackup50BackupEvent(String asClientHostName,
                            String asClassLabelName, String asScheduleName,
                            String asScheduleType, String asStatus,
                            String asStream)
 throws Exception {
  //Default the 96 hours look up is used.
  timeZone = Calendar.getInstance();
  LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
  setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);

  //Initialize the other attributes.
  LogWriter.log.debug("Status --> " + asStatus);
  status = new Long(asStatus);
  stream = asStream;
  
  //If there is some problem lookup the temp backup id.
  if (! asStatus.equals("0")) {
  	if (! asStatus.equals("1")) {
  	  backupSuccess = false;
  	  generateBackupEventFailure(asClientHostName, asClassLabelName,
  	  							 asScheduleName, asScheduleType,
  	  							 asStatus, asStream, -1);
  	   return;
  	}//ends if to check for non success status codes.
  	String asType = getBackupType(asClassLabelName);
  	LogWriter.log.debug("Type --> " + asType);
  	if ((! asType.equals("0")) && (! asType.equals("8")) &&
  		(! asType.equals("9")) && (! asType.equals("10")) &&
  		(! asType.equals("16")) && (! asType.equals("13"))) {
  	  backupSuccess = false;
  	  generateBackupEventFailure(asClientHostName, asClassLabelName,
  	  							 asScheduleName, asScheduleType,
  	  							 asStatus, asStream, -1);
  	  return;
  	}//ends if to skip non supported backup class types.
  }//ends if to process based on the status and the  backup class type.

  //Process only based on the verification pattern.
  doMainProcessing(asClientHostName, asClassLabelName, asScheduleName);
}//ends constructor()

/**
 * This constructor is used to initialize the backup event object
 * when the backup event can not be found by normal backup lookup
 * methods. This could happen when the media server is only the
 * client when the master server is the backup server.
 * @param asClientHostName Host name of the client.
 * @param asClassLabelName Class label of the event.
 * @param asScheduleName   Schedule label of the event.
 * @param asScheduleType   Schedule type of the event.
 * @param asStatus         Backup status of the event.
 * @param alJobTime        The job time around which the error log is searched, -1 for the current time.
 */
public NetBackup50BackupEvent(String asClientHostName,
                            String asClassLabelName, String asScheduleName,
                            String asScheduleType, String asStatus,
                            String asStream, long alJobTime)
 throws Exception {
  timeZone = Calendar.getInstance();
  LogWriter.log.debug("TimeZone --> " + timeZone.getTimeZone().getID());
  setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);

  //Initialize the other attributes.
  status = new Long(asStatus);
  backupSuccess = false;
  generateBackupEventFailure(asClientHostName, asClassLabelName,
  				  			 asScheduleName, asScheduleType,
  				  			 asStatus, asStream, alJobTime);
  return;
}//ends constructor()

/**
 * This constructor initializes all the public attributes and gets
 * handle to the imageList command along with the jod id(options).
 * @param asEventId The backup Id of the backup event.
 * @param asStatus The status of the backup event type.
 * @param asJobId The Job Id of the backup event.
 */
public NetBackup50BackupEvent(String asEventId, String asStatus, String asJobId)
 throws Exception {
  this.backupSuccess = true;
  this.oldBackup = false;
  jobId = asJobId;
  timeZone = Calendar.getInstance();
  LogWriter.log.debug("Timezone --> " + timeZone.getTimeZone().getID());
  setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
  this.setStatus(new Long(asStatus));
  setupMainBackupDetails(asEventId);
}//ends constructor()

/******************************************  Public methods ************************************************/
public static Object getBackupJob(String asClientHostName,
								  String asClassLabelName,
								  String asScheduleName,
								  String asScheduleType,
								  String asStatus,
								  String asStream)
  throws Exception {
  LogWriter.log.debug("Status --> " + asStatus);
  return getBackupJob(asClientHostName, asClassLabelName, asScheduleName,
					  asScheduleType, asStatus, asStream, -1);
}//ends getBackupJob() method

/**
 * This method will populate a NetBackupBackupJob or NetBackupBackupEvent object
 * with the contents to be persisted in the persistent storage.
 * @param asClientHostName     The name of the client on whose behalf the backup job ran.
 * @param asClassLabelName     The class name of the client.
 * @param asScheduleName       The schedule name of the backup job.
 * @param asScheduleType       The schedule type of the backup job.
 * @param asStatus             The status of the job.
 * @param asStream             The stream number of the backup job.
 * @param alJobTime            The job time, -1 for the current time.
 * @return The backup job, or a backup event for a failed backup.
 */
public static Object getBackupJob(String asClientHostName,
								  String asClassLabelName,
								  String asScheduleName,
								  String asScheduleType,
								  String asStatus,
								  String asStream,
								  long alJobTime) throws Exception {
  LogWriter.log.debug("Status --> " + asStatus);
  if (! isBackupSuccessfull(asStatus, asClassLabelName)) {
  	//Process only based on the verification pattern.
  	return new NetBackup50BackupEvent(asClientHostName, asClassLabelName, asScheduleName,
  									  asScheduleType, asStatus, asStream, alJobTime);
  }//ends if to check for non success status codes.

  NetBackup50BackupJob aoJob = new NetBackup50BackupJob();
  aoJob.setBackupIds(getBackupIds(asClientHostName, asStatus));
  aoJob.setClient(asClientHostName);
  aoJob.setClientIP(getServerIPAddress(asClientHostName));
  String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
  String asBMServer = null;
  if((serverName != null) && (serverName.trim().length() > 0))
    asBMServer = serverName;
  else
    asBMServer = InetAddress.getLocalHost().getHostName();
  aoJob.setBmServer(asBMServer);
  aoJob.setTimezone(Calendar.getInstance().getTimeZone().getID());
  return aoJob;
}//ends getBackupJob() method

/**
 * This method returns true when the backup is a success, otherwise
 * it returns false.
 * @param asStatus The status code of the backup event.
 * @param aiClassType The class type of the event.
 * @return boolean true when the backup was successfull, other wise false.
 */
public static boolean isBackupSuccessfull(String asStatus, int aiClassType) {
  if (! asStatus.equals("0")) {
  	if (! asStatus.equals("1")) {
  	  return false;
  	}//ends if to check for non success status codes.
  	String asType = aiClassType + "";
  	LogWriter.log.debug("Type --> " + asType);
  	if ((! asType.equals("0")) && (! asType.equals("8")) &&
  		(! asType.equals("9")) && (! asType.equals("10")) &&
  		(! asType.equals("16")) && (! asType.equals("13"))) {
  	  return false;
  	}//ends if to skip non supported backup class types.
  }//ends if to process based on the status and the  backup class type.
  return true;
}//ends isBackupSuccessfull() method

/**
 * This method returns true when the backup is a success, otherwise
 * it returns false.
 * @param asStatus The status code of the backup event.
 * @param asClassLabelName The class label of the event.
 * @return boolean true when the backup was successfull, other wise false.
 */
public static boolean isBackupSuccessfull(String asStatus, String asClassLabelName)
  throws Exception {
  if (! asStatus.equals("0")) {
  	if (! asStatus.equals("1")) {
  	  return false;
  	}//ends if to check for non success status codes.
  	String asType = getBackupType(asClassLabelName);
  	LogWriter.log.debug("Type --> " + asType);
  	if ((! asType.equals("0")) && (! asType.equals("8")) &&
  		(! asType.equals("9")) && (! asType.equals("10")) &&
  		(! asType.equals("16")) && (! asType.equals("13"))) {
  	  return false;
  	}//ends if to skip non supported backup class types.
  }//ends if to process based on the status and the  backup class type.
  return true;
}//ends isBackupSuccessfull() method

/**
 * This method gets the backup Ids of all the backups run on a client
 * in the past BACKUP_HOURS hours (96 by default).
 * @param asClientHostName The host name of the client.
 * @param asStatus The status of the job.
 * @return The backup Ids mapped to the status.
 */
public static Hashtable getBackupIds(String asClientHostName, String asStatus) throws Exception {
  int numberOfHours = 96;
  try
  {
    numberOfHours = (new Integer(NetBackup50Driver.props.getProperty("BACKUP_HOURS").trim())).intValue();
  }
  catch(Exception aoException)
  {
    LogWriter.log.error("Could not get BACKUP_HOURS from property file!!!. Defaulting to 96hours.");
    numberOfHours = 96;
  }
  Hashtable hstbBackupIds = getBackupIds(numberOfHours, asClientHostName, asStatus);
  return hstbBackupIds;
}//ends getBackupIds() method

/**
 * This method gets the backup Ids of all the backups run on a client
 * in the past given hours.
 * @param hoursAgo The number of hours to look back.
 * @param asClientHostName The host name of the client.
 * @param asStatus The status of the job.
 * @return The backup Ids mapped to the status.
 */
public static Hashtable getBackupIds(int hoursAgo, String asClientHostName, String asStatus) throws Exception {
 Hashtable hstbBackupIds = new Hashtable();
 CommandExec aoExec = new CommandExec();
 Vector aoVect = aoExec.getResult(NetBackup50Driver.BPIMAGELIST + " -idonly -hoursago " + hoursAgo +
								  " -client " + asClientHostName);
 String asLine = "";
 int aiSize = 0;
 aiSize = aoVect.size();
 String backupId = null;
 LogWriter.log.debug("The Backup count is --> " + aiSize);
 for(int aiNo = 0; aiNo < aiSize; aiNo++) {
   asLine = (String)aoVect.elementAt(aiNo);
   if(asLine.indexOf(" AM ") != -1 || asLine.indexOf(" am ") != -1 ||
	  asLine.indexOf(" PM ") != -1 || asLine.indexOf(" pm ") != -1) {
	   backupId = getStringAtCol(asLine, 9);
   }//ends if to get the backup id.
   else {
	   backupId = getStringAtCol(asLine, 8);
   }//ends else to get the backup id column.
   if(backupId == null)
     backupId = getStringAtCol(asLine, 5);
	 if (backupId != null) {
	     //Do not consider NULL backup Ids.
		 hstbBackupIds.put(backupId, asStatus);
	 }//ends if to skip backup Ids that are really null.
 }//ends for loop.
 return hstbBackupIds;
}//ends getBackupIds() method

private void doMainProcessing(String asClientHostName,
		 					  String asClassLabelName, String asScheduleName)
	throws Exception
{
	  String asLine="";
	  String backupID = "";
	  CommandExec aoExec = new CommandExec();

	  Vector aoVect = aoExec.getResult(NetBackup50Driver.BPIMAGELIST + " -l -hoursago 96 -client " +
	    					  		   asClientHostName + " -class " + asClassLabelName +
								  	   " -sl " + asScheduleName);
	  long backupTimeDiff = 0;
	  long earliestBackupTime = 0;
	  long alCurrentTime = 0;
	  long backupTime = 0;
	  long backupCompletionTime = 0;
	  int aiSize = aoVect.size();
	  int aiNo = 0;
	  //Only the first result line is examined.
	  if(aiNo < aiSize) {
		asLine = (String)(aoVect.elementAt(aiNo));
		if(asLine.indexOf("IMAGE") != -1) {
		  LogWriter.log.debug("NEW LINE!!!!-----------------------\n" + asLine);
	 	  backupID = getStringAtCol(asLine, 6);
	 	  backupTime = (new Long(getStringAtCol(asLine, 14))).longValue();
	 	  long elapsedTime = (new Long(getStringAtCol(asLine, 15))).longValue();
	 	  backupCompletionTime = backupTime + elapsedTime;
	 	  alCurrentTime = (new Date()).getTime() / 1000;
	 	  setupMainBackupDetails(backupID);
	 	}//ends if to check for IMAGE.
	  }//ends if to check the first line.
}//ends doMainProcessing() method

/**
 * This method creates a backup event based on exception, non success and verification
 * status codes.
 * @param asClientHostName Host name of the client.
 * @param asClassLabelName Class label of the event.
 * @param asScheduleName   Schedule label of the event.
 * @param asScheduleType   Schedule type of the event.
 * @param asStatus         Backup status of the event.
 */
private void generateBackupEventFailure(String asClientHostName,
                            String asClassLabelName, String asScheduleName,
                            String asScheduleType, String asStatus,
                            String asStream, long alJobTime)
                            throws Exception {
    //Set the management server.
  String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
  String asBMServer = null;
  if((serverName != null) && (serverName.trim().length() > 0))
  asBMServer = serverName;
  else
  asBMServer = InetAddress.getLocalHost().getHostName();
  mediaServer = asBMServer;

  //Set the attributes for the backup event.
  clientHostName = asClientHostName;
  classLabel = asClassLabelName;
  scheduleLabel = asScheduleName;
  stream = asStream;
  if (asScheduleType.indexOf("FULL") != -1) {
  	scheduleType = 1;
  	eventType = 1;
  }//ends if to check for full backup.
  else if (asScheduleType.indexOf("INCR") != -1) {
  	scheduleType = 3;
  	eventType = 3;
  }//ends if to check for INCR backup.
  else if (asScheduleType.indexOf("UBAK") != -1) {
  	scheduleType = 4;
  	eventType = 4;
  }//ends if to check for user initiated backup.
  else if (asScheduleType.indexOf("CINC") != -1) {
  	scheduleType = 2;
  	eventType = 2;
  }//ends if to check for cumulative incremental backup.
  else if (asScheduleType.indexOf("UARC") != -1) {
  	scheduleType = 6;
  	eventType = 6;
  }//ends if to check for user initiated archive.

  //Get the start time and finish time multiplying by 1000
  //to get the times in milli seconds.
  long searchBufferSecs = 1000 * 3 * 60;
  long endBufferSecs = 1000 * 1 * 60;
  long alEndTime = 0;
  if (alJobTime == -1) {
  //Get the current time for later command line search.
  alJobTime = System.currentTimeMillis();
  }//ends if to get the current job time.
  //Create the start time and end time for the error search.
  alEndTime = alJobTime;
  long alStartTime = alEndTime - searchBufferSecs;
  Timestamp aoStartTime = new Timestamp(alStartTime);
  alEndTime += endBufferSecs;
  Timestamp aoEndTime = new Timestamp(alEndTime);
  Timestamp firstDate = null;

  //Lookup the error log with the date range for the client.
  CommandExec aoExec = new CommandExec();
  Vector bpError = aoExec.getResult(NetBackup50Driver.BPERROR + " -columns 1024 -client " + clientHostName +
       							    " -d " + formatDate.format(aoStartTime) + " -e " +
							        formatDate.format(aoEndTime));
  int aiSize = bpError.size();
 if(aiSize > 0) {
   /*
    * We may have to have to parse for ($client record) && ($classLabel record) &&
    * ($scheduleLabel record) && (1st($streamNumber record)) to get jobid.
    * Errors with the 1st check only should not be considered for this backup event.
    */
   boolean gotStarted = false;
   jobId = null;
   String asLine = null;
   for(int aiNo = 0; aiNo < aiSize; aiNo++) {
	 asLine = (String)bpError.elementAt(aiNo);
	 if((asLine.indexOf(clientHostName) != -1) && (asLine.indexOf(classLabel) != -1) &&
        (asLine.indexOf(scheduleLabel) != -1) && ((asLine.indexOf("part " + stream) != -1) ||
         (asLine.indexOf("EXIT STATUS " + status) != -1))) {
	   jobId = getStringAtCol(asLine, 6);
       LogWriter.log.debug("Got the Stream line --> " + asLine);
       asLine = null;
	   break;
	 }//ends if to get the job id.
     asLine = null;
   }//ends for loop to process error log lines.

    //After this from the jod id get the error, status from the jobid and the client.
    Timestamp tmpStartTime = null;
    boolean gotStartTime = false;
    boolean gotStatus = false;
    String dateString = null;
    String finishDateString = null;
    String asTmpStr = null;
    if(jobId != null) {
	   //Get all bperror logs for the client and job id to set the start time.
	   errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -columns 1024 -client " + clientHostName +
							     " -jobid " + jobId);
       aiSize = errors.size();

	  for(int aiNo = 0; aiNo < aiSize; aiNo++) {
	    asLine = (String)errors.elementAt(aiNo);
	    if(asLine.indexOf("bpsched started") != -1) {
		  gotStarted = true;
		  break;
	    }//ends if to check for bpsched started.
	  }//ends for loop to chek for started lines.

	  if(! gotStarted) {
	    /*
		 * Use the Error_BACKUP_HOURS parameter for looking up the Errorlog for
		 * bpsched started time.
		 */
		int numberOfHours = 120;
		try {
		    numberOfHours = (new Integer(NetBackup50Driver.props.getProperty("ERROR_BACKUP_HOURS").trim())).intValue();
		} catch(Exception aoException) {
			LogWriter.log.info("Could not get ERROR_BACKUP_HOURS from property file!!!. Defaulting to 120 hours.");
			  numberOfHours = 120;
		}//ends catch block to default to 120 hours of error lookup range.
		errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -columns 1024 -client " + clientHostName +
								  " -jobid " + jobId + " -hoursago " + numberOfHours);
		aiSize = errors.size();
	  }//ends if to get the started lines.

      boolean firstStarttime = true;
	  String asClientWithDelim = new StringBuffer().append(clientHostName).append("_").toString();
      for (int aiNo = 0; aiNo < aiSize; aiNo++) {
	    asLine = (String)errors.elementAt(aiNo);
        if (aiNo == 0) {
          dateString = getStringAtCol(asLine, 1);
          firstDate = new Timestamp(Long.parseLong(dateString) * 1000);
        }//ends if to get start time from the first one also.
        if (firstStarttime && (asLine.indexOf("bpsched started") != -1)) {
          dateString = getStringAtCol(asLine, 1);
          tmpStartTime = new Timestamp(Long.parseLong(dateString) * 1000);
          gotStartTime = true;
          firstStarttime = false;
        }//ends if to check for the first start.
        if (asLine.indexOf("bptm begin writing backup id") != -1){
          //Get the  start time from the start write backup.
          asTmpStr = asLine;
          asTmpStr = asTmpStr.substring(asTmpStr.indexOf(asClientWithDelim));
          asTmpStr = asTmpStr.substring(0, asTmpStr.indexOf(","));
          asTmpStr = asTmpStr.substring(asTmpStr.lastIndexOf("_") + 1);
          try {
            tmpStartTime = new Timestamp(Long.parseLong(asTmpStr)*1000);
          } catch (Exception aoEx) {
          }
          gotStartTime = true;
          asTmpStr = null;
        }//ends if to get tmpStartTime from the begin writing lines.
        if ((asLine.indexOf(clientHostName) != -1) && (asLine.indexOf(classLabel) != -1) &&
            (asLine.indexOf(scheduleLabel) != -1) && (asLine.indexOf("EXIT STATUS " + status) != -1)) {
          //Get the finish time from the exit status line.
          gotStatus = true;
          finishDateString = getStringAtCol(asLine, 1);
        }//ends if to check for the finish time
        if (gotStartTime && gotStatus) {
          //Get all the details to make this a backup event.
          startTime = tmpStartTime;
          finishTime = new Timestamp(Long.parseLong(finishDateString) * 1000);
          tmpStartTime = null;
          gotStartTime = false;
          gotStatus = false;
          firstStarttime = true;
        }//ends if to store the start and finish times.
        asLine = null;
	  }//ends for loop to process the bperror output.
      asClientWithDelim = null;
    }//ends if to process for details based on the jobid.
  }//ends if to process the error lines.

  //Set start time based on first date and the creation time.
  if ((startTime == null) && (firstDate != null)) {
  //startTime could not be obtained, use first date as start time.
  startTime = firstDate;
  }//ends if to set start time based on first date.
  if (startTime == null) {
  //Startime coulod not be obtained use job time as start time.
  startTime = new Timestamp(alJobTime);
  }//ends if to set it based on the job time

  //Set the server IP address of the backup client.
  serverIPAddr = getServerIPAddress(clientHostName);
  bpError.removeAllElements();
  bpError = null;
}//ends generateBackupEventFailure() method

/**
 * This method gets all the attribute values for the backup event when the image file is
 * passed to the constructor used to initialize the backup object.
 * @param asImageFile The file containing the nightly backup details.
 */
private void setupMainBackupDetails(File asImageFile)
	throws Exception {
	//Set the management server.
  	String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
  	String asBMServer = null;
  	if((serverName != null) && (serverName.trim().length() > 0))
		asBMServer = serverName;
  	else
		asBMServer = InetAddress.getLocalHost().getHostName();
  	mediaServer = asBMServer;

    Vector aoBackupEventDetails = new Vector();
    BufferedReader imageFileIn = new BufferedReader(new FileReader(asImageFile));
    String asLine = null;
    while((asLine = imageFileIn.readLine()) != null) {
      //Set the client IP address.
      if(asLine.indexOf("Client IP address:") != -1){
	    serverIPAddr = asLine.substring(asLine.indexOf(":") + 1, asLine.length()).trim();
      }
      aoBackupEventDetails.addElement(asLine);
    }//ends while to read all lines of the files
    imageFileIn.close();
    parseImageListDetails(aoBackupEventDetails);
}//ends setupMainBackupDetails() method

/**
 * This method gets all the attribute values for the backup event when the Id is passed to
 * the constructor used to initialize the NetBackup50BackupEvent object.
 * @param backupID The Id of the backup event.
 */
private void setupMainBackupDetails(String backupID)
	throws Exception {
	//Set the management server.
  	String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
  	String asBMServer = null;
  	if((serverName != null) && (serverName.trim().length() > 0))
      asBMServer = serverName;
  	else
      asBMServer = InetAddress.getLocalHost().getHostName();
  	mediaServer = asBMServer;
	CommandExec aoExec = new CommandExec();
	Vector aoBackupEventDetails = null;
	int aiExitStatus = -1;
	int cycleCnt = 0;
	int aiSize = -1;
	while (! ((aiExitStatus == 0) || (cycleCnt >= 10) || (aiSize > 0))) {
	  aoBackupEventDetails = aoExec.getResult(NetBackup50Driver.BPIMAGELIST +
	    									  " -L -backupid " + backupID);
	  aiExitStatus = aoExec.getProcessStatus();
      aiSize = aoBackupEventDetails.size();
	  if ((! (aiExitStatus == 0)) || (! (aiSize > 0))) {
	    LogWriter.log.debug("Did not get Backup job. Going to sleep. Cycle Cnt : " + cycleCnt +
	    					" Exit Status --> " + aiExitStatus + " Result Set Size --> " + aiSize);
		cycleCnt++;
		try {
		  Thread.sleep(1000 * 60);
		} catch (Exception aoExeception) {
		}//ends catch block to sleep for just a minute before asking for the image again.
	  }//ends if to try again based on the exit status or the size.
	}//ends while to loop till job discovered or timed out.
	if ((aiExitStatus != 0) || (! (aiSize > 0))) {
	  LogWriter.log.debug("Unsuccessful in getting Backup job!!! Cycle Cnt : " + cycleCnt +
	    					" Exit Status --> " + aiExitStatus + " Result Set Size --> " + aiSize);
	}//ends if go get the event using backup id.
	LogWriter.log.debug("The Event command result set size --> "
			  + aoBackupEventDetails.size());
    parseImageListDetails(aoBackupEventDetails);
    //Set the server IP address of the backup client.
    serverIPAddr = getServerIPAddress(clientHostName);
    setupBackupErrors(backupID);
}//ends setupMainBackupDetails() method

private static String getServerIPAddress(String asHost)
	throws Exception {
 LogWriter.log.debug("OS --> " + DriverManager.OS);
 LogWriter.log.debug("serverName --> " + asHost);
 String serverIP = null;
 try {
     serverIP = InetAddress.getByName(asHost).getHostAddress();
 } catch(Exception aoexec) {
     serverIP = "127.0.0.1";
     LogWriter.log.error("Could not obtain the IP address for Server " + asHost +
						          "  . Defaulting to 127.0.0.1");
 }
 LogWriter.log.debug("serverIPAddr --> " + serverIP);
 return serverIP;
}//ends getServerIPAddress() method

public String getServerIP(String asServer) {
  String serverIP = null;
  Vector aoIPAddrs = null;
  CommandExec aoExec = new CommandExec();
  aoIPAddrs = aoExec.getResult("ping -n 1 " + asServer);
  if(aoIPAddrs.size() > 2) {
    serverIP = getStringAtCol((String)aoIPAddrs.elementAt(2), 3);
    serverIP = serverIP.substring(1, serverIP.length() - 1);
  }

  LogWriter.log.debug("serverIPAddr --> " + serverIP);
  return serverIP;
}//ends getServerIP() method

private void parseImageListDetails(Vector aoImageList)
 throws Exception {
  try {
    int pos;
    String label, value, line;
    Timestamp restoreTime = null;
    String sClassType = null;
    String sScheduleType = null;
    int aiSize = aoImageList.size();
    long theKilobytes = -1;
    long kilobytesStored = 0;
    String elapsedTimeStringValue = null;
    Timestamp newStartTime = null, newRestoreTime = null, newExpirationTime = null, newFinishTime;
    Timestamp newStartTimeLocal = null, newRestoreTimeLocal = null;
    boolean isBPErrorLine = false;//Flag to indicate whether to process the backup error lines.
    NetBackup50Tape aoTape = null;
    String libraryCtlServer = null;
    String lastTapeId = null;
    int aiTapeIndex = 0;
    Hashtable tapes = null;

//Parse each line.
    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
        line = (String) aoImageList.elementAt(aiNo);
        if (!isBPErrorLine) {
            isBPErrorLine = StringTokensUtil.isBPErrorHeader(line);
            errors = new Vector();
            if (isBPErrorLine) {
                continue;
            }
        }//ends if to set the error processing flag.
        if (isBPErrorLine) {
            errors.addElement(line);
        } else {
            pos = line.indexOf(':');
            if (pos > -1) {
                label = line.substring(0, pos).trim();
                value = line.substring(pos + 1).trim();
                if (label.compareTo("Backup ID") == 0) {
                    if (netBackupID == null) {
                        netBackupID = value;
                        backupSuccess = true;
                    }
                }
                else if ( label.compareTo("Client") == 0) {
                    clientHostName = value;
                }
                else if ( label.compareTo("Files File Name") == 0) {
                    filesFileName = value;
                }
                //Class type.
                else if ( label.compareTo("Policy Type") == 0) {
                    if(sClassType == null)
                        sClassType = value;
                }
                //Schedule type.
                else if (label.compareTo("Schedule Type") == 0) {
                    if (sScheduleType == null) {
                        sScheduleType = value;
                        StringTokenizer st4 = new StringTokenizer(value.trim(), " ");
                        String tmp = st4.nextToken().trim();
                        if (tmp.indexOf("FULL") != -1) {
                            setEventType(new Integer(1));
                        }//ends if to check for full backup.
                        else if (tmp.indexOf("INCR") != -1) {
                            setEventType(new Integer(3));
                        }//ends if to check for INCR backup.
                        else if (tmp.indexOf("UBAK") != -1) {
                            setEventType(new Integer(4));
                        }//ends if to check for user initiated backup.
                        else if (tmp.indexOf("CINC") != -1) {
                            setEventType(new Integer(2));
                        }//ends if to check for cumulative incremental backup.
                        else if (tmp.indexOf("UARC") != -1) {
                            setEventType(new Integer(6));
                        }//ends if to check for user initiated archive.
                        //Set the schedule type.
                        setScheduleType(getEventType());
                    }//ends if to check if the schedule type is processed.
                }//ends else if to process the schedule type string.
                //Backup time (creation time).
                else if(label.compareTo("Backup Time") == 0)
                {
                    long backupTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1,value.indexOf(')'))) * 1000;
                    newStartTime = new Timestamp(backupTimeLongVal);
                    if (startTime == null) {
                        startTime = newStartTime;
                        startTimeLocal = newStartTimeLocal;

                    } else if(newStartTime.before(startTime)) {
                        startTime = newStartTime;
                        startTimeLocal = newStartTimeLocal;
                    }//ends if to set the least start time among the un merged parts in case of Multi-stream
                }
                //Restore time (start time).
                else if (label.compareTo("Restore Time") == 0)
                {
                    long restoreTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1,value.indexOf(')'))) * 1000;
                    newRestoreTime = new Timestamp(restoreTimeLongVal);
                    newRestoreTimeLocal = new Timestamp(restoreTimeLongVal);

                    if (restoreTime == null) {
                        restoreTime = newRestoreTime;
                    }
                    else if(newRestoreTime.before(restoreTime)) {
                        restoreTime = newRestoreTime;
                    }//ends if to store only the least restore time.
                }//ends else if to set the restore or start time.
                //Job id.
                else if (label.compareTo("Job ID") == 0) {
                    jobId = value;
                }//ends else if to set jod id.
                //Elapsed time.
                else if (elapsedTimeStringValue == null && label.compareTo("Elapsed Time") == 0)
                    elapsedTimeStringValue = value;
                //Expiration time.
                else if (label.compareTo("Expiration Time") == 0) {
                    if (newExpirationTime == null) {
                        long expirationTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1,value.indexOf(')'))) * 1000;
                        newExpirationTime = new Timestamp(expirationTimeLongVal);
                        if(expirationTime == null) {
                            expirationTime = newExpirationTime;
                        } else if(expirationTime.after(expirationTime)) {
                            expirationTime = newExpirationTime;
                        }//ends else if
                    }//ends if to process only the first expiration time
                }//ends else if to set the expiration time.
                //Compressed.
                else if (label.compareTo("Compressed") == 0)
                    isCompressed = StringTokensUtil.getBoolean(value);
                // Encrypted.
                else if (label.compareTo("Encrypted") == 0)
                    isEncrypted = StringTokensUtil.getBoolean(value);
                // Backup class.
                else if (label.compareTo("Policy") == 0)
                    classLabel = value;
                //Backup sched.
                else if (label.compareTo("Sched Label") == 0)
                    scheduleLabel = value;
                //Kilobytes.
                else if (label.compareTo("Kilobytes") == 0) {
                    if(theKilobytes == -1) {
                        theKilobytes = Long.parseLong(value);
                        kilobytes += theKilobytes;
                    }
                    if(theKilobytes != -1)
                        kilobytesStored = Long.parseLong(value);
                }//ends else if to set the kilobytes
                //Number of files.
                else if (label.compareTo("Number of Files") == 0)
                    numFiles += Long.parseLong(value);
                else if (label.compareTo("Number of Copies") == 0)
                    numCopies = Integer.parseInt(value);
                else if (label.compareTo("Number of Frags") == 0)
                    numFrags += Integer.parseInt(value);
                //DB Compressed.
                else if (label.compareTo("DB Compressed") == 0)
                    isDBCompressed = StringTokensUtil.getBoolean(value);
                //Stream number.
                else if (label.compareTo("Stream Number") == 0)
                    stream = value;
                else if(label.compareTo("Copy number") == 0) {
                    if(! tapeCopies.containsKey(value)) {
                        tapes = new Hashtable();
                        tapeCopies.put(value, tapes);
                    }
                }//ends else if to get the tape copy.
                else if(label.compareTo("Density") == 0) {
                    aoTape = new NetBackup50Tape();
                    aoTape.setMediaType(new Integer(value.substring(value.indexOf('(') + 1, value.indexOf(')'))));
                }//ends else if to get the media type.
                else if(label.compareTo("ID") == 0) {
                    lastTapeId = value;
                    aoTape.setId(value);
                    aoTape.setVendorId(NetBackup50Driver.VENDOR_ID);
                    aoTape.setExpirationDate(expirationTime);
                    aoTape.setLastWritten(startTime);
                }//ends else if to get the id.
                else if(label.compareTo("Host") == 0) {
                    libraryCtlServer = value;
                }//ends else if to set the host.
                else if(label.compareTo("Dev Written On") == 0) {
                    aoTape.setDevWrittenOn(new Integer(value));
                    if(! tapes.containsKey(aoTape.getId())) {
                        //Collect the tape details from library and drive.
                        if((aoTape.getId().indexOf("/") == -1) &&
                            (aoTape.getId().indexOf("\\") == -1)) {
                            aoTape.acquireTapeData(aoTape.getId(), eventType, false);
                        }//ends if to check for disk storage units.
                        else
                            LogWriter.log.debug("Skipping Tape Detail collection since Disk Storage used!!!");

                        aoTape.setKilobytesStored(kilobytesStored);
                        aoTape.setWrittenKilobytes(kilobytesStored);
                        aoTape.setLibraryCntlServer(libraryCtlServer);
                        aoTape.setIndex(aiTapeIndex++);
                        tapes.put(aoTape.getId(), aoTape);
                    } else {
                        aoTape = (NetBackup50Tape)tapes.get(aoTape.getId());
                        aoTape.setKilobytesStored(aoTape.getKilobytesStored() +
                                                  kilobytesStored);
                        aoTape.setWrittenKilobytes(aoTape.getWrittenKilobytes() +
                                                  kilobytesStored);
                        aoTape.setLibraryCntlServer(libraryCtlServer);
                        tapes.put(aoTape.getId(), aoTape);
                    }//ends if to collect information.
                    libraryCtlServer = null;
                }//ends else if to set the host-port
            }//ends if to process the line.
        }
    }//ends for loop.
    if(lastTapeId != null) {
        ((Tape)tapes.get(lastTapeId)).setFull(0);
    }//ends if to set the full attribute of the last one.
    lastTapeId = null;

    //Correct the start time when restore time is present.
    if(restoreTime != null) {
        startTime = restoreTime;
        newStartTime = restoreTime;
        newStartTimeLocal = newRestoreTimeLocal;
        elapsedTimeStringValue = "0 second(s)";
    }//ends if to set the restore time.
    newFinishTime = getFinishTime(newStartTime, elapsedTimeStringValue);
    //Set the finish time when the least value other wise null.
    if (finishTime == null) {
        finishTime = newFinishTime;
    }
    else if (newFinishTime != null && newFinishTime.after(finishTime)) {
        finishTime = newFinishTime;
    }//ends if else to set the finish time and when it is not set and set based on the elapsed time of start time.
    classType = StringTokensUtil.getClassType(sClassType);
  } catch(Exception e) {
    throw e;
  }
}//ends parseImageListDetails() method

private void setupBackupErrors(int aiHoursAgo, boolean isSuccessBackup)
{
  CommandExec aoExec = new CommandExec();
  if(isSuccessBackup)
	  errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -problems -U -columns 1024 -client " +
	      					    clientHostName + " -jobid " + jobId + " -hoursago " + aiHoursAgo);
  else
	  errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -columns 1024 -client " +
		  						clientHostName + " -jobid " + jobId + " -hoursago " + aiHoursAgo);
}//ends setupBackupErrors() method

private void setupBackupErrors(String backupId)
{
  String asLine = null;
  CommandExec aoExec = new CommandExec();
  Date aoStartDate = new Date(startTime.getTime());
  if(jobId == null) {
	 //Can not lookup directly using job id, get it from the errorlog.
     errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -client " + clientHostName +
			  					" -d " + formatDate.format(aoStartDate));
	 int aiSize = errors.size();
	 for(int aiNo = 0; aiNo < aiSize; aiNo++) {
	 	asLine = (String)errors.elementAt(aiNo);
	 	if(asLine.indexOf(backupId) != -1) {
	 		jobId = getStringAtCol(asLine, 6);
	 		break;
	 	}//ends if to skip
		asLine = null;
	}//ends for loop to look at the error log for the client.
	errors.removeAllElements();
	errors = null;
	//Wait for all other errors to get reflected.
	try {Thread.sleep(5000);} catch (Exception aoException) {}
  }//ends if to get job id using erro log.
  if(jobId == null) {
	  //Get all problem errors using time range.
	  Date aoEndDate = new Date();
	  errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -problems -U -columns 1024 -client " +
					  		    clientHostName + " -d " + formatDate.format(aoStartDate) +
	      						" -e " + formatDate.format(aoEndDate));
  }//ends if to get errors using time range
  else {
	  //Get all problem errors based on job id.
      errors = aoExec.getResult(NetBackup50Driver.BPERROR + " -problems -U -columns 1024 -client " +
	      					    clientHostName + " -jobid " + jobId);
  }//ends else to get the errors based on the job id.
}//ends setupBackupErrors() method

private Timestamp getFinishTime(Timestamp theStartTime, String elapsedTime) {
    StringTokenizer elapsedTimeTokenizer =
       new StringTokenizer(elapsedTime, " ");

    long theNumericValue = 0;

    if(elapsedTimeTokenizer.countTokens() != 2) {
       LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
       theNumericValue = errorElapsedSecondsValue * 1000;
       return new Timestamp(theStartTime.getTime() + theNumericValue);
    }

    int i = 1;
    while (elapsedTimeTokenizer.hasMoreTokens()) {
       String theToken = elapsedTimeTokenizer.nextToken();
       if(i == 1) {
          try {
             theNumericValue = Long.parseLong(theToken) * 1000;
          } catch (NumberFormatException e) {
  		     LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
             theNumericValue = errorElapsedSecondsValue * 1000;
          }
       }
       else {
          if(!theToken.equals(elapsedSecondsString)) {
  		     LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
             theNumericValue = errorElapsedSecondsValue * 1000;
          }//ends if
       }//ends else
       i++;
    }//end while
    return new Timestamp(theStartTime.getTime() + theNumericValue);
}//ends getFinishTime() method


private static String getBackupType(String asClassName) {
  CommandExec aoExec = new CommandExec();
  Vector aoVect = aoExec.getResult(NetBackup50Driver.BPCLINFO + " " + asClassName + " -l");
  int aiSize = aoVect.size();
  for(int aiNo = 0; aiNo < aiSize; aiNo++) {
    if(((String)aoVect.elementAt(aiNo)).indexOf("INFO") != -1){
      return getStringAtCol((String)aoVect.elementAt(aiNo), 2);
    }
  }//end for
  return null;
}//ends getBackupType() method

private static String getStringAtCol(String asLine, int aiColNo)
{
  int aiTokCnt = 0;
  String asTmpStr = null;
  StringTokenizer aoStrTok = new StringTokenizer(asLine);
  while(aoStrTok.hasMoreElements())
  {
    asTmpStr = aoStrTok.nextToken();
    if(++aiTokCnt == aiColNo)
      return asTmpStr;
  }//end while
  aoStrTok = null;

  return null;
}//ends getStringAtCol() method

public long getMasterBackupGroupId() {
  return masterBackupGroupId;
}//ends getMasterBackupGroupId() method

public void setMasterBackupGroupId(long alMasterBackupGroupId) {
  masterBackupGroupId = alMasterBackupGroupId;
}//ends setMasterBackupGroupId() method

/******************************************  Getters and setters ************************************************/
/**
 * This method returns the time zone of the backup server. The backup
 * server could be in a different GMT time zone compared to persistent storage.
 * @return Calendar The time zone of the backup server.
 */
public Calendar getTimeZone() {
  return timeZone;
}//ends getTimeZone() method

public void setTimeZone(Calendar aoCal) {
  timeZone = aoCal;
}//ends setTimeZone() method

public String getClientHostName()
{
  return clientHostName;
}//ends getClientHostName() method

public void setClientHostName(String asClientHostName) {
  clientHostName = asClientHostName;
}//ends setClientHostName() method
public Long getServerID() {
  return null;
}//ends getServerID() method

public void setServerID(Long aoServerID) {
}//ends setServerID() method

public Long getEventID() {
  return null;
}//ends getEventID() method

public void setEventID(Long aoEventID) {
}//ends setEventID() method

public String getServerIPAddr() {
  return serverIPAddr;
}//ends getServerIPAddr() method

public void setServerIPAddr(String asServerIPAddr) {
  serverIPAddr = asServerIPAddr;
}//ends setServerIPAddr() method

public String getBackupEventId() {
  return netBackupID;
}//ends getBackupEventId() method

public void setBackupEventId(String asBackupEventId) {
  netBackupID = asBackupEventId;
}//ends setBackupEventId() method

public Long getStatus() {
  return status;
}//ends getStatus() method

public void setStatus(Long aoStatus) {
  status = aoStatus;
}//ends setStatus() method

public String getPolicyLabel() {
  return classLabel;
}//ends getPolicyLabel() method

public void setPolicyLabel(String asPolicyLabel) {
  classLabel = asPolicyLabel;
}//ends setPolicyLabel() method

public int getPolicyType() {
  return classType;
}//ends getPolicyType() method

public void setPolicyType(int aiPolicyType) {
  classType = aiPolicyType;
}//ends setPolicyType() method

public String getScheduleLabel() {
  return scheduleLabel;
}//ends getScheduleLabel() method

public void setScheduleLabel(String asScheduleLabel) {
  scheduleLabel = asScheduleLabel;
}//ends setScheduleLabel() method

public Integer getScheduleType() {
  return new Integer(scheduleType);
}//ends getScheduleType() method

public void setScheduleType(Integer asScheduleType) {
  scheduleType = asScheduleType.intValue();
}//ends setScheduleType() method

public Integer getEventType() {
  return new Integer(eventType);
}//ends getEventType() method

public void setEventType(Integer aiEventType) {
  eventType = aiEventType.intValue();
}//ends setEventType() method

public Timestamp getStartTime()
{
  return startTime;
}//ends getStartTime() method

public void setStartTime(Timestamp aoStartTime) {
  startTime = aoStartTime;
}//ends setStartTime() method

public Timestamp getStartTimeLocal()
{
  return startTimeLocal;
}//ends getStartTimeLocal() method

public void setStartTimeLocal(Timestamp aoStartTimeLocal) {
  startTimeLocal = aoStartTimeLocal;
}//ends setStartTimeLocal() method

public Timestamp getFinishTime()
{
  return finishTime;
}//ends getFinishTime() method

public void setFinishTime(Timestamp aoFinishTime) {
  finishTime = aoFinishTime;
}//ends setFinishTime() method

public Timestamp getFinishTimeLocal()
{
  return finishTimeLocal;
}//ends getFinishTimeLocal() method

public void setFinishTimeLocal(Timestamp aoFinishTimeLocal) {
  finishTimeLocal = aoFinishTimeLocal;
}//ends setFinishTimeLocal() method

public Timestamp getExpTime()
{
  return expirationTime;
}//ends getExpTime() method

public void setExpTime(Timestamp aoExpTime) {
  expirationTime = aoExpTime;
}//ends setExpTime() method

public Long getFileCount() {
  return new Long(numFiles);
}//ends getFileCount() method

public void setFileCount(Long aoFileCount) {
  numFiles = aoFileCount.longValue();
}//ends setFileCount() method

public boolean isCompressed() {
  return isCompressed;
}//ends isCompressed() method

public void setCompressed(boolean aoCompressed) {
  isCompressed = aoCompressed;
}//ends setCompressed() method

public boolean isDBCompressed() {
  return isDBCompressed;
}//ends isDBCompressed() method

public void setDBCompressed(boolean aoDBCompressed) {
  isDBCompressed = aoDBCompressed;
}//ends setDBCompressed() method

public boolean isEncrypted() {
  return isEncrypted;
}//ends isEncrypted() method

public void setEncrypted(boolean aoEncrypted) {
  isEncrypted = aoEncrypted;
}//ends setEncrypted() method

public Long getKiloBytes()
{
  return new Long(kilobytes);
}//ends getKiloBytes() method

public void setKiloBytes(Long aoKiloBytes) {
  kilobytes = aoKiloBytes.longValue();
}//ends setKiloBytes() method

public String getFilesFileName()
{
  return filesFileName;
}//ends getFilesFileName() method

public void setFilesFileName(String asFilesFileName) {
  this.filesFileName = asFilesFileName;
}//ends setFilesFileName() method

public Vector getBackupErrors()
{
  return errors;
}//ends getBackupErrors() method

public void setBackupErrors(Vector avectErrors) {
  errors = avectErrors;
}//ends setBackupErrors() method

public boolean isBackupSuccess()
{
  return backupSuccess;
}//ends isBackupSuccess() method

public void setBackupSuccess(boolean abBackupSuccess) {
  backupSuccess = abBackupSuccess;
}//ends setBackupSuccess() method

public boolean isOldBackup()
{
  return oldBackup;
}//ends isOldBackup() method

public void setOldBackup(boolean abOldBackup) {
  oldBackup = abOldBackup;
}//ends setOldBackup() method

public int getVendorId() {
  return 1;
}//ends getVendorId() method

public String getManagementServer() {
  return mediaServer;
}//ends getManagementServer() method

public void setManagementServer(String asMediaServer) {
  mediaServer = asMediaServer;
}//ends setManagementServer() method

public Hashtable getTapes() {
  return tapeCopies;
}//ends getTapes() method

public void setTapes(Hashtable avectTape) {
  tapeCopies = avectTape;
}//ends setTapes() method

public Timestamp getScheduledStartTime() {
  return null;
}//ends getScheduledStartTime() method

public void setScheduledStartTime(Timestamp scheduledStartTime) {
}//ends setScheduledStartTime() method

public Long getResultCode() {
  return null;
}//ends getResultCode() method

public void setResultCode(Long aoResultCode) {
}//ends setResultCode() method

public Vector getBackupSkippedFiles() {
  return null;
}//ends getBackupSkippedFiles() method

public void setBackupSkippedFiles(Vector avectskippedFiles) {
}//ends setBackupSkippedFiles() method

public float getDataTransferTimeInSecs() {
  return 0;
}//ends getDataTransferTimeInSecs() method

public void setDataTransferTimeInSecs(float dataTransferTimeInSecs) {
}//ends setDataTransferTimeInSecs() method


public boolean isProcessEvent() {
	return this.processEvent;
}//ends isProcessEvent() method

public void setProcessEvent(boolean processEvent) {
	this.processEvent = processEvent;
}//ends setProcessEvent() method

public String getStream() {
	return this.stream;
}//ends getStream() method

public void setStream(String stream) {
	this.stream = stream;
}//ends setStream() method

public String getJobId() {
	return this.jobId;
}//ends getJobId() method

public void setJobId(String jobId) {
	this.jobId = jobId;
}//ends setJobId() method

public Integer getNumCopies() {
  return new Integer(numCopies);
}//ends getNumCopies() method

public void setNumCopies(Integer aoNumCopies) {
  numCopies = aoNumCopies.intValue();
}//ends setNumCopies() method

public String toString() {
  StringBuffer aoStrBuf = new StringBuffer();
  aoStrBuf.append("NetBackup50BackupEvent.masterBackupGroupId = " + masterBackupGroupId +
				  "\n");
  aoStrBuf.append("NetBackup50BackupEvent.clientHostName = " + clientHostName + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.serverIPAddr = " + serverIPAddr + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.netBackupID = " + netBackupID + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.jobId = " + jobId + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.status = " + status + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.classLabel = " + classLabel + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.classType = " + classType + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.scheduleLabel = " + scheduleLabel + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.scheduleType = " + scheduleType + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.stream = " + stream + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.eventType = " + eventType + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.startTime = " + startTime + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.finishTime = " + finishTime + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.expirationTime = " + expirationTime + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.kilobytes = " + kilobytes + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.isCompressed = " + isCompressed + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.isDBCompressed = " + isDBCompressed + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.isEncrypted = " + isEncrypted + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.numFiles = " + numFiles + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.filesFileName = " + filesFileName + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.mediaServer = " + mediaServer + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.numCopies = " + numCopies + "\n");
  aoStrBuf.append("NetBackup50BackupEvent.backupSuccess = " + backupSuccess + "\n");
  if(errors != null) {
    aoStrBuf.append("NetBackup50BackupEvent.errors = " + "\n");
    int aiSize = errors.size();
    for(int aiNo = 0; aiNo < aiSize; aiNo++) {
       aoStrBuf.append(((String)errors.elementAt(aiNo)) + "\n");
    }//ends for loop.
  }//ends if
  if(tapeCopies != null) {
    aoStrBuf.append("NetBackup50BackupEvent.Tape Details = " + "\n");
    Hashtable tapes = null;
    Enumeration aoTapeIds = null;
    Enumeration aoEnum = null;
    String asKey = null;

    aoEnum = tapeCopies.keys();
    while(aoEnum.hasMoreElements()) {
      asKey = (String)aoEnum.nextElement();
      aoStrBuf.append("NetBackup50BackupEvent. Tape Copy Number = ");
      aoStrBuf.append(asKey);
      aoStrBuf.append("\n");
      tapes = (Hashtable)tapeCopies.get(asKey);
      aoTapeIds = tapes.keys();
      while(aoTapeIds.hasMoreElements()) {
        aoStrBuf.append("NetBackup50BackupEvent.tape = " + "\n");
        asKey = (String)aoTapeIds.nextElement();
        aoStrBuf.append(tapes.get(asKey));
        aoStrBuf.append("\n");
      }//ends while to print all the tape Ids under a tape copy.
    }//ends while to print each tape copy string.
  }

  return aoStrBuf.toString();
}//ends toString() method

public static void main(String[] args) {
    NetBackup50BackupEvent event = new NetBackup50BackupEvent();
    LogWriter.log.debug(event.getServerIP("backup-host.example"));
}//ends main
}//ends NetBackup50BackupEvent class
