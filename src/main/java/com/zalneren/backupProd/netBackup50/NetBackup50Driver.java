/*
 * Connects a backup framework to the NetBackup command-line tools and job database. It keeps the
 * tool and directory paths in public static fields, with fixed Unix-style defaults that setConfig
 * rebuilds from a Properties object. Each query method is delegated to a NetBackup50 class: backup
 * events, policies, tapes, storage units, jobs, retention levels or restores. Each getBackupEvent
 * variant and getFileDetails may replace the one cached fileDetails, so the latest lookup decides
 * what getFileDetails can return without rebuilding. Creating an instance registers it with
 * DriverManager, and many of the interface methods just return null or do nothing.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.backupProd.netBackup50.restore.NetBackup50Restore;
import com.zalneren.backupProd.netBackup50.restore.NetBackup50RestoreEvent;
import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.burAdaptor.Db;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.Restore;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDetail;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup50Driver implements Driver {

	public static final String separator = File.separator;


	/**
	 * These values are only defaults until setConfig runs. setConfig recomputes every path from
	 * the BACKUP_SW_HOME and BACKUP_SW_VOLMGR_HOME properties.
	 */
	public static String BACKUP_SW_HOME 		=      separator + "usr" + separator + "openv" + separator + "netbackup" ;
	public static String BACKUP_SW_VOLMGR_HOME	=	separator + "usr" + separator + "openv" + separator + "volmgr";
	public static String BACKUP_CLASS_DB 		=      BACKUP_SW_HOME + separator + "db" + separator + "class" ;
	public static String BACKUP_SW_JOBS 		=      BACKUP_SW_HOME + separator + "db" + separator + "jobs" ;
	public static String BACKUP_SW_JOBS_DONE 	=      BACKUP_SW_JOBS + separator + "done" ;
	public static String BPIMAGELIST 			=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpimagelist";
	public static String BPERROR 					=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bperror";
	public static String BPFLIST 					=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpflist";
	public static String BPCLINFO 				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplinfo";
	public static String BPPLLIST 				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bppllist";
	public static String BPCLINCLUDE 				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplinclude";
	public static String BPCLCLIENTS 				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplclients";
	public static String BPCLSCHED   				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpplsched";
	public static String BPMEDIALIST 				=      BACKUP_SW_HOME + separator + "bin" + separator +  "admincmd" + separator + "bpmedialist";
	public static String BPSTULIST 			 	=	   BACKUP_SW_HOME + separator + "bin" + separator +  "admincmd" + separator + "bpstulist";
	/**
	 * Unlike the other fields, this string carries the arguments "-report -all_columns" as well as
	 * the path, so it is a command line. The wrapper-script form set in setConfig has no
	 * arguments.
	 */
	public static String BPDBJOBS 				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpdbjobs -report -all_columns";
	public static String BPRETLEVEL 				=      BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpretlevel";
	public static String VMQUERY					=	   BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmquery"; 
	public static String VMPOOL					=	   BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmpool"; 	
	public static String BPRESTORE 				= 	   BACKUP_SW_HOME + separator + "bin" + separator + "bprestore";
	public static String VMGLOB                =      BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmglob";
	public static String VMCHECKXXX				=	   BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmcheckxxx";	
	public static String VMOPRCMD					=      BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmoprcmd";

	/**
	 * Stays null until setConfig copies the IMAGE_CATALOG property, which may itself be absent.
	 */
	public static String IMAGE_CATALOG = null;
	/**
	 * Defaults to 1. setConfig replaces it with the VENDOR_ID property parsed as an int.
	 */
	public static int VENDOR_ID = 1;
	
	/**
	 * Per-instance cache holding the details of only one backup event. The event lookups overwrite
	 * it, and getFileDetails reuses it when the ids match.
	 */
	private NetBackup50FileDetails fileDetails = null;
	/**
	 * Static, so every driver instance shares it and the last call to setConfig wins.
	 */
	public static Properties props = null;
	
	/**
	 * Static: a value set through any instance is the one every instance returns.
	 */
	public static long masterBackupGroupId;
	
	/**
	 * The keys are the excluded server names. The value stored for each key is the separator
	 * string.
	 */
	public static Hashtable excludeServers = null;
	
	/**
	 * This path is fixed at class load from the RENVIZO_HOME system property, so setConfig cannot
	 * change it.
	 */
	public static final String vmqueryLog = System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator
	+ "logs" + separator + "vmquerybuffer.swp";
	
	/**
	 * Null before setConfig. After it, it holds the USE_TAPE_FILE property, or "Y" when that
	 * property is absent.
	 */
	public static String USE_TAPE_FILE = null;

	
	/**
	 * Allows the Driver to load properties when set by the DriverManager
	 * @param aoProps
	 */
	public void setConfig(Properties aoProps){
		props = aoProps;
		// No default is kept here. A missing BACKUP_SW_HOME property stores null, and the paths
		// built below then begin with the text "null".
		BACKUP_SW_HOME = 	props.getProperty("BACKUP_SW_HOME");
		BACKUP_SW_VOLMGR_HOME	=	props.getProperty("BACKUP_SW_VOLMGR_HOME");		
		// The VENDOR_ID property is required. If it is absent or not a number, the Integer
		// constructor throws NumberFormatException, and setConfig stops before the remaining
		// fields are reassigned.
		VENDOR_ID = new Integer(props.getProperty("VENDOR_ID")).intValue();
		IMAGE_CATALOG = props.getProperty("IMAGE_CATALOG");
		USE_TAPE_FILE = props.getProperty("USE_TAPE_FILE");
		
		if (USE_TAPE_FILE == null) {
			USE_TAPE_FILE = "Y";
		}
				
		LogWriter.log.debug("BACKUP_SW_HOME --> " + BACKUP_SW_HOME) ;
		
		// The table is built only once per JVM, so a later setConfig with a different
		// EXCLUDE_SERVERS value leaves it unchanged. For example, "hostA|hostB" gives the keys
		// hostA and hostB. StringTokenizer skips empty tokens, so "hostA||hostB" gives the same
		// two keys.
		if (excludeServers == null) {
			excludeServers = new Hashtable();
			if (props.getProperty("EXCLUDE_SERVERS") != null && props.getProperty("EXCLUDE_SERVERS").trim().length() > 0) {
				LogWriter.log.debug("EXCLUDE_SERVERS --> " + props.getProperty("EXCLUDE_SERVERS")) ;
				StringTokenizer aoStrTok = new StringTokenizer(props.getProperty("EXCLUDE_SERVERS"),"|");
				while(aoStrTok.hasMoreElements()) {
					excludeServers.put(aoStrTok.nextToken(),separator);
				}				
			}
		}
		
		
		// Recomputed here so the class database path follows the newly loaded BACKUP_SW_HOME
		// instead of the class-load default.
		BACKUP_CLASS_DB = BACKUP_SW_HOME + separator + "db" + separator + "class" ;
		
		// BACKUP_SW_JOBSDB_HOME is optional and lets the jobs directory live outside the product
		// home.
		BACKUP_SW_JOBS = 	props.getProperty("BACKUP_SW_JOBSDB_HOME");
		
		// A missing or blank value falls back to BACKUP_SW_HOME/db/jobs. BACKUP_SW_JOBS_DONE is
		// derived afterwards, so it follows whichever directory was chosen.
		if (BACKUP_SW_JOBS == null || BACKUP_SW_JOBS.trim().length() <=0) {
			BACKUP_SW_JOBS =      BACKUP_SW_HOME + separator + "db" + separator + "jobs" ;
		}
		BACKUP_SW_JOBS_DONE =      BACKUP_SW_JOBS + separator + "done" ;
		BPIMAGELIST = 			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd"
		+ separator + "bpimagelist";
		
		BPERROR = 				BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bperror";
		
		BPFLIST = 				BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpflist";
		BPCLINFO = 				BACKUP_SW_HOME + separator + "bin"
		+ separator + "admincmd" + separator + "bpplinfo";
		BPPLLIST = 				BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bppllist";
		BPCLINCLUDE = 			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpplinclude";
		BPCLCLIENTS = 			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpplclients";
		BPCLSCHED   = 			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpplsched";
		BPMEDIALIST = 			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpmedialist";
		BPSTULIST   =			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpstulist";
		
		
		// The wrapper is used only when USE_BPDBJOBS_WRAPPER equals "Y", ignoring case. Any other
		// value, or none, keeps the direct bpdbjobs command line.
		if (props.getProperty("USE_BPDBJOBS_WRAPPER") != null && props.getProperty("USE_BPDBJOBS_WRAPPER").equalsIgnoreCase("Y")) {
			String script = null;			
			// When DriverManager.OS is Driver.WINDOWS the .cmd wrapper is used; any other value selects the .sh
			// wrapper. Both are looked up under mbs/bin in RENVIZO_HOME, not under BACKUP_SW_HOME.
			if (DriverManager.OS == Driver.WINDOWS) {
				script = "aptbpdbjobs.cmd";
			} else {
				script = "aptbpdbjobs.sh";
			}
			LogWriter.log.debug("Using Script --> " + script);			
			
			// With RENVIZO_HOME=/opt/r on a non-Windows system this becomes
			// /opt/r/mbs/bin/aptbpdbjobs.sh. No report arguments are appended.
			BPDBJOBS    =			System.getProperty("RENVIZO_HOME") + separator + "mbs"
			+ separator + "bin" + separator + script;
		} else {
			BPDBJOBS    =			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
			+ "bpdbjobs -report -all_columns";
		}
		
		
		BPRETLEVEL	=			BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator
		+ "bpretlevel";
		// The volume-manager tools are built from BACKUP_SW_VOLMGR_HOME, which setConfig also
		// reads with no default.
		VMQUERY 	= 			BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmquery"; 
		VMPOOL		= 			BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmpool"; 
		BPRESTORE 	= 			BACKUP_SW_HOME + separator + "bin" + separator + "bprestore";
		VMGLOB      = 			BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmglob";
		VMCHECKXXX	=			BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmcheckxxx";
		VMOPRCMD	=			BACKUP_SW_VOLMGR_HOME	+ separator + "bin" + separator + "vmoprcmd";
		
	}
	
	
	public long getMasterBackupGroupId() {
		return masterBackupGroupId;
	}
		 
	public void setMasterBackupGroupId(long alMasterBackupGroupId) {
		masterBackupGroupId = alMasterBackupGroupId;
	}
	
	/**
	 * Returns file details for one backup event id. It rebuilds them, and replaces the cache,
	 * whenever the cache is empty, the id is null or the cached details belong to another id.
	 */
	public FileDetails getFileDetails(String asBackupEventId) throws Exception
	{
		// The cached object is returned only when it belongs to the id passed now; otherwise the
		// details are built from the backup event of that id.
		if (fileDetails != null && asBackupEventId != null && asBackupEventId.equals(fileDetails.getBackupEventId())) return fileDetails;
		
		NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent(asBackupEventId);
		// Takes the host, policy label, file list name and start and finish times from the event,
		// but keys the details by the id passed in rather than by the event's own id.
		fileDetails = new NetBackup50FileDetails(asBackupEventId, aoBackupEvent.getClientHostName(), aoBackupEvent.getPolicyLabel(),aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(), aoBackupEvent.getFinishTime());
		return fileDetails;
	}
	
	/**
	 * Besides returning the event, this refreshes the fileDetails cache, so a following
	 * getFileDetails call with the same id can reuse it.
	 */
	public BackupEvent getBackupEvent(String asBackupEventId) throws Exception
	{
		
		NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent(asBackupEventId);
		
		fileDetails = new NetBackup50FileDetails(aoBackupEvent.getBackupEventId(), aoBackupEvent.getClientHostName(), aoBackupEvent.getPolicyLabel(),aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(), aoBackupEvent.getFinishTime());
			
		return aoBackupEvent;
	}
	
	public BackupEvent getBackupEvent(String asBackupEventId, String asStatus, String asJobId) throws Exception {
		
		// Status and job id are passed to the event constructor together with the id. The cache is
		// refreshed from the resulting event, keyed by the id the event reports.
		NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent(asBackupEventId, asStatus, asJobId);
		
		fileDetails = new NetBackup50FileDetails(aoBackupEvent.getBackupEventId(), aoBackupEvent.getClientHostName(), aoBackupEvent.getPolicyLabel(),aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(), aoBackupEvent.getFinishTime());
			
		return aoBackupEvent;
	}
	
	/**
	 * A static pass-through that leaves the fileDetails cache untouched.
	 */
	public Object getBackupJob(String asClientHostName,String asClassLabelName,String asScheduleName,String asScheduleType, String asStatus, String asStream ) throws Exception {
		Object aoBackupJob = NetBackup50BackupEvent.getBackupJob(asClientHostName,asClassLabelName,asScheduleName,asScheduleType, asStatus, asStream);
		return aoBackupJob;
	}
	
	/**
	 * Same as the previous method but forwards alJobTime as well. The cache is not touched here
	 * either.
	 */
	public Object getBackupJob(String asClientHostName,String asClassLabelName,String asScheduleName,String asScheduleType, String asStatus, String asStream, long alJobTime ) throws Exception {
		Object aoBackupJob = NetBackup50BackupEvent.getBackupJob(asClientHostName,asClassLabelName,asScheduleName,asScheduleType, asStatus, asStream,alJobTime);
		return aoBackupJob;
	}
	
	/**
	 * Looks up a backup event by client host name, policy label, schedule name,
	 * schedule type, status and stream. File details are loaded only when a
	 * backup event id was found.
	 */
	public BackupEvent getBackupEvent(String asClientHostName,String asClassLabelName,String asScheduleName,String asScheduleType, String asStatus, String asStream )
	throws Exception
	{
		NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent(asClientHostName,asClassLabelName,asScheduleName,asScheduleType, asStatus, asStream);
		if( aoBackupEvent.getBackupEventId() != null){
			// The policy label stored here is the caller's asClassLabelName, not the one the event
			// reports. When no id was found, the previous cache is kept.
			fileDetails = new NetBackup50FileDetails(aoBackupEvent.getBackupEventId(), aoBackupEvent.getClientHostName(), asClassLabelName,aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(), aoBackupEvent.getFinishTime());
		}
		return aoBackupEvent;
	}
		
	public BackupPolicy getBackupPolicy(String asClassName)
	throws Exception
	{
		// A new policy object is built on every call. Asking for one class's schedules, clients
		// and includes separately therefore builds three policy objects.
		NetBackup50BackupPolicy aoPolicy = new NetBackup50BackupPolicy(asClassName);
		return aoPolicy;
		
	}

	public Vector getBackupSchedules(String asClassName) throws Exception
	{
		NetBackup50BackupPolicy aoPolicy = new NetBackup50BackupPolicy(asClassName);
		return aoPolicy.getSchedules();
		
	}
	
	public Vector getBackupClassClients(String asClassName) throws Exception
	{
		NetBackup50BackupPolicy aoPolicy = new NetBackup50BackupPolicy(asClassName); 
		return aoPolicy.getClients();
	}
	
	
	public Vector getBackupIncludes(String asClassName) throws Exception {
		NetBackup50BackupPolicy aoPolicy = new NetBackup50BackupPolicy(asClassName); 
		return aoPolicy.getIncludePaths();
	}
	
	public int getVendorId()
	{
		return VENDOR_ID;
	}
	
	/**
	 * Returns the current BACKUP_SW_HOME, which is the class-load default until setConfig has run.
	 */
	public String getDriverHome( )
	{
		return BACKUP_SW_HOME;
	}
		
	public RestoreEvent getRestoreEvent(long jobId, long requestId, String asClientServerName, int aiStatus, java.sql.Timestamp aoStartTime  ) throws Exception
	{
		// Builds the restore event from the job and request ids, client, status and start time
		// given. No lookup by this driver is involved.
		NetBackup50RestoreEvent aoRestore = new NetBackup50RestoreEvent(jobId,requestId, asClientServerName,aiStatus, aoStartTime );
		return aoRestore;
	}

	public RestoreEvent getRestoreEvent(String asClient, String asTimeStamp) throws Exception
	{
		NetBackup50RestoreEvent aoRestore = new NetBackup50RestoreEvent(asClient, asTimeStamp);
		return aoRestore;
	}
		
	public Restore getRestore( )
	{
		// Returns a fresh restore object on each call. No state is shared through this driver.
		return new NetBackup50Restore();
	}
	
	public Vector getTapeIds( )
	{
		return NetBackup50Tape.getTapeIds( );
	}

	public TapeDetail getTapeDetailStream( ) throws Exception
	{
		// Each call returns a new tape-detail object. Nothing is cached on the driver.
		NetBackup50TapeDetail aoTapeDetail = new NetBackup50TapeDetail();
		
		return aoTapeDetail;
	}

	public Tape getTape( String asTapeId )
	{
		NetBackup50Tape aoTape = new NetBackup50Tape( );
		// The tape's data is loaded before the object is returned, so callers receive it already
		// populated.
		aoTape.acquireTapeData( asTapeId, -1, true );
        return aoTape;
	}
	
	public Vector getTapes( )
	{
		return NetBackup50Tape.getTapes();
	}
	public Vector getInventoryItems( )
	{
		return NetBackup50TapeDriveInventory.getInventoryItems();
	}
	
	public Vector getTapeStatuses( )
	{
		return NetBackup50TapeStatus.getTapeStatuses();
	}
	
	
	public Vector getAllStorageUnits( )
	{
		return NetBackup50StorageUnit.getAllStorageUnits( );
	}
	
	public StorageUnit getStorageUnit( String asLabel )
	{
		return NetBackup50StorageUnit.getStorageUnit( asLabel );
	}
	
	/**
	 * Returns the policy class's int result unchanged. The driver adds no interpretation of it.
	 */
	public int hasPolicyModified(String asPolicyName, long time) {
		return NetBackup50BackupPolicy.hasPolicyModified(asPolicyName,time);
	}
	
	public long getJobFileModifiedTime() {
		return NetBackup50JobDetail.getJobFileModifiedTime(); 
	}
	
	/**
	 * The last processed job number and the array of open job ids are handed through unchanged.
	 */
	public Vector getJobs(long lastJobProcessed, long[] listOfOpenJobs) {
		return NetBackup50JobDetail.getJobs(lastJobProcessed,listOfOpenJobs);
	}
	public JobDetail getJob(long jobId) {
		return NetBackup50JobDetail.getJob(jobId);
	}

	public Vector getBackupPolicies() throws Exception
	{
	  return NetBackup50BackupPolicy.getBackupPolicies();
	}

	public Vector getRetentionLevels() throws Exception
	{
	  return NetBackup50RetentionLevel.getRetentionLevels();
	}
      
        /**
         * Passes the client name and the number of hours straight to the event class's static
         * query.
         */
        public Vector getOldBackups(String asClient, int aiNumberOfHours) throws Exception
	{
	  return NetBackup50BackupEvent.getEvents(asClient, aiNumberOfHours);
	}

	/**
	 * Each constructed instance registers itself, so creating an object is enough to make it known
	 * to DriverManager.
	 */
	public NetBackup50Driver()
	{
		LogWriter.log.debug("Going to Register with the DriverManager.");
		DriverManager.registerDriver( this );
	}


	/**
	 * Not supported by this driver: it returns null, so callers of this and the similar methods
	 * below must handle a null result.
	 */
	public ClientOptionSet getClientOptionSet(String clientOptionSet)  throws Exception {
		return null;
	}

	public StoragePool getStoragePool(String storagePoolName)  throws Exception {
		return null;
	}

	public Vector getStoragePools()  throws Exception {
		return null;
	}

	public Vector getMediaUsed(String clientNodeName, java.sql.Timestamp startDate, java.sql.Timestamp endDate,
			String fileSpaces, String fileSpaceIds)  throws Exception{
		return null;
	}

	/**
	 * init and unload do nothing, so setConfig and the constructor carry all the setup.
	 */
	public void init() throws Exception {

	}

	public void unload() throws Exception {


	}

	public BackupClassClient getBackupClassClient(String asClientNodeName) throws Exception {
		return null;
	}

	/**
	 * There is no session to close. isSessionClosed below always reports false.
	 */
	public void closeSession() throws Exception {

	}

	public boolean isSessionClosed() throws Exception {
		return false;
	}
	
	

	/**
	 * Event listing by time range is not provided here. Both overloads return null rather than an
	 * empty list.
	 */
	public ArrayList getBackupEvents(java.sql.Timestamp startTime)
			throws Exception {
		return null;
	}

	
	public ArrayList getBackupEvents(java.sql.Timestamp startTime, java.sql.Timestamp endTime)
	throws Exception {
		return null;
	}


	/**
	 * Returns null, unlike the no-argument getTapeStatuses, which delegates to
	 * NetBackup50TapeStatus.
	 */
	public Vector getTapeStatuses(java.sql.Timestamp startProcessingMountTime,
			java.sql.Timestamp startProcessingDismountTime) {
		return null;
	}
	
	
	public Hashtable getFileSpacesLight() throws Exception {
		return null;
	}

	
	public ArrayList getRestoreEvents(java.sql.Timestamp startProcessingTime) {
		return null;
	}
	
	/**
	 * No database handle is exposed. Callers receive null.
	 */
	public Db getDb() {
		return null;
	}

	
	public ArrayList getVolumeUsage(String nodeName) throws Exception {
		return null;
	}

	
	public ArrayList getClientNodes() throws Exception {
		return null;
	}

	
	public Hashtable getClients() throws Exception {
		return null;
	}

	
	public ArrayList getFileSpaces(String nodeName) throws Exception {
		return null;
	}
}
