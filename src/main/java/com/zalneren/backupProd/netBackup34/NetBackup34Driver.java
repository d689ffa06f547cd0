/*
 * Implements the Driver interface for a backup product by registering itself with DriverManager
 * when constructed, then answering most queries by delegating to sibling NetBackup34* classes and
 * their static methods. Tool paths, the vendor id, exclusion list and configuration live in public
 * static fields that start with built-in defaults and are rebuilt by setConfig from a Properties
 * object. Because the fields are static, every instance and any class reading them sees the values
 * from the last setConfig call. Each instance caches the file-details object built alongside its
 * most recent backup event, which getFileDetails reuses when the event id matches. Several
 * interface methods return null or do nothing.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.backupProd.netBackup34.restore.NetBackup34Restore;
import com.zalneren.backupProd.netBackup34.restore.NetBackup34RestoreEvent;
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

public class NetBackup34Driver implements Driver {

	/**
	 * The platform path separator joins every segment of every path below.
	 */
	public final static String separator = File.separator;
	
	/**
	 * Defaults used only until setConfig replaces them from properties; every derived path below
	 * is built from these two roots.
	 */
	public static String BACKUP_SW_HOME = separator+"usr"+separator+"openv"+separator+"netbackup";
	public static String BACKUP_SW_VOLMGR_HOME = separator+"usr"+separator+"openv"+separator+"volmgr";
	public static String BACKUP_CLASS_DB = BACKUP_SW_HOME+separator+"db"+separator+"class";
	public static String BACKUP_SW_JOBS = BACKUP_SW_HOME+separator+"db"+separator+"jobs";
	public static String BACKUP_SW_JOBS_DONE = BACKUP_SW_JOBS+separator+"done";

	public static String BPIMAGELIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpimagelist";
	public static String BPERROR = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bperror";
	
	public static String BPFLIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpflist";
	
	public static String BPCLINFO = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpclinfo";
	
	public static String BPCLLIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpcllist";
	
	public static String BPCLINCLUDE = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpclinclude";
	
	public static String BPCLCLIENTS = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpclclients";
	
	public static String BPCLSCHED = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpclsched";
	
	public static String BPMEDIALIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpmedialist";
	
	public static String BPSTULIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpstulist";
	
	/**
	 * Unlike the other entries, this one holds a full command line with arguments. setConfig may
	 * replace it with the path of a wrapper script instead.
	 */
	public static String BPDBJOBS = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpdbjobs -report -all_columns";

	public static String BPRETLEVEL = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
									"bpretlevel";

	public static String VMQUERY = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmquery";
	public static String VMPOOL = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmpool";
	public static String BPRESTORE = 
		BACKUP_SW_HOME + separator+"bin"+separator+"bprestore";
	public static String VMGLOB = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmglob";
	public static String VMCHECKXXX = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmcheckxxx";
	public static String VMOPRCMD = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmoprcmd";

	/**
	 * Default vendor id; setConfig overwrites it from the VENDOR_ID property and getVendorId
	 * returns it.
	 */
	public static int VENDOR_ID = 1;
	
	/**
	 * Per-instance cache of the last file details built, keyed by its backup event id (see
	 * getFileDetails).
	 */
	private NetBackup34FileDetails fileDetails = null;
	
	/**
	 * Static, so one configuration is shared by all instances; each setConfig call replaces it.
	 */
	static public Properties props = null;
	
	/**
	 * Static even though the getter and setter are instance methods, so setting it through any
	 * instance changes it for all.
	 */
	static public long masterBackupGroupId;
	/**
	 * Server names from EXCLUDE_SERVERS are the keys; the value stored for each is just the
	 * separator string.
	 */
	static public Hashtable excludeServers = null;
	
	/**
	 * Built once at class load from the RENVIZO_HOME system property. If that property is unset,
	 * Java string concatenation makes the path start with "null".
	 */
	public final static String vmqueryLog = System.getProperty("RENVIZO_HOME")+separator+"mbs"+separator+"logs"+
								separator+"vmquerybuffer.swp";
	
	/**
	 * Stays null until setConfig runs, which defaults it to "Y" when the property is absent.
	 */
	public static String USE_TAPE_FILE = null;
	
	//
	// Registers this driver with the DriverManager
	//
	public NetBackup34Driver()  {
		LogWriter.log.debug("Going to Register with the DriverManager.");
		// Registration happens in the constructor, so creating an instance is enough for
		// DriverManager to know about this driver.
		DriverManager.registerDriver(this);
	}
	
	public void setConfig(Properties aoProps)  {
		props = aoProps;
		// The homes are read first because every path rebuilt below depends on them. A missing
		// BACKUP_SW_HOME property yields null, so the rebuilt paths would begin with "null".
		BACKUP_SW_HOME = props.getProperty("BACKUP_SW_HOME");
		BACKUP_SW_VOLMGR_HOME = props.getProperty("BACKUP_SW_VOLMGR_HOME");
		// A missing or non-numeric VENDOR_ID makes the Integer constructor throw
		// NumberFormatException. props and the two homes have already been replaced at that point,
		// but the derived paths have not.
		VENDOR_ID = (new Integer(props.getProperty("VENDOR_ID"))).intValue();
		USE_TAPE_FILE = props.getProperty("USE_TAPE_FILE");
		if (USE_TAPE_FILE == null)  {
			USE_TAPE_FILE = "Y";
		}
		LogWriter.log.debug("BACKUP_SW_HOME --> "+BACKUP_SW_HOME);
		// The exclusion table is filled only on the first call; later setConfig calls keep the old
		// table even if EXCLUDE_SERVERS changes.
		if (excludeServers == null) {
			excludeServers = new Hashtable();
			if ((props.getProperty("EXCLUDE_SERVERS") != null) && props.getProperty("EXCLUDE_SERVERS").trim().length() > 0)  {
				LogWriter.log.debug("EXCLUDE_SERVERS --> "+props.getProperty("EXCLUDE_SERVERS"));
				// For example, "hostA|hostB" gives the keys hostA and hostB. StringTokenizer skips
				// empty tokens such as those from "||" and does not trim spaces around names.
				StringTokenizer aoStrTok = new StringTokenizer(props.getProperty("EXCLUDE_SERVERS"), "|");
				while (aoStrTok.hasMoreElements()) {
					excludeServers.put(aoStrTok.nextToken(), separator);
				}	// End while
			}	// End if
		}	// end if
		
		// Rebuilt here because the static initializers used the default home, not the configured
		// one.
		BACKUP_CLASS_DB = BACKUP_SW_HOME+separator+"db"+separator+"class";
		
		// Optional override of the jobs directory. With no value or a blank one and a home of
		// /opt/nb, jobs becomes /opt/nb/db/jobs and done becomes /opt/nb/db/jobs/done.
		BACKUP_SW_JOBS = props.getProperty("BACKUP_SW_JOBSDB_HOME");
		if (BACKUP_SW_JOBS == null || BACKUP_SW_JOBS.trim().length() <= 0)  {
			BACKUP_SW_JOBS = BACKUP_SW_HOME+separator+"db"+separator+"jobs";
		}
		
		BACKUP_SW_JOBS_DONE = BACKUP_SW_JOBS+separator+"done";
		
		BPIMAGELIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpimagelist";
		BPERROR = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bperror";
		
		BPFLIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpflist";
		
		BPCLINFO = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpclinfo";
		
		BPCLLIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpcllist";
		
		BPCLINCLUDE = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpclinclude";
		
		BPCLCLIENTS = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpclclients";
		
		BPCLSCHED = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpclsched";
		
		BPMEDIALIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpmedialist";
		
		BPSTULIST = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
								"bpstulist";
		
		// The wrapper script lives under RENVIZO_HOME/mbs/bin and takes no arguments. Its name ends
		// in .cmd when DriverManager.OS is Driver.WINDOWS and in .sh otherwise.
		if (props.getProperty("USE_BPDBJOBS_WRAPPER") != null &&
				props.getProperty("USE_BPDBJOBS_WRAPPER").equalsIgnoreCase("Y")) {
			String script = null;
			if (DriverManager.OS == Driver.WINDOWS)  {
				script = "aptbpdbjobs.cmd";
			}
			else {
				script = "aptbpdbjobs.sh";
			}
			LogWriter.log.debug("Using Script --> "+script);
			BPDBJOBS = System.getProperty("RENVIZO_HOME")+separator+"mbs"+separator+"bin"+separator+script;
		}
		else {
			// Used when USE_BPDBJOBS_WRAPPER is absent or is anything other than "Y" (compared
			// ignoring case). The full report arguments are embedded in the string.
			BPDBJOBS = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
										"bpdbjobs -report -all_columns";
		}

		BPRETLEVEL = BACKUP_SW_HOME+separator+"bin"+separator+"admincmd"+separator+
										"bpretlevel";

		// Volume-manager tools derive from BACKUP_SW_VOLMGR_HOME, not from the main home.
		VMQUERY = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmquery";
		VMPOOL = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmpool";
		BPRESTORE = BACKUP_SW_HOME+separator+"bin"+separator+"bprestore";
		VMGLOB = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmglob";
		VMCHECKXXX = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmcheckxxx";
		VMOPRCMD = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmoprcmd";
	}
		
	
	public long getMasterBackupGroupId() {
		return masterBackupGroupId;
	}

	public void setMasterBackupGroupId(long alMasterBackupGroupId) {
		masterBackupGroupId = alMasterBackupGroupId;
	}

	//
	// This method gets the file details of a backup event
	//
	public FileDetails getFileDetails(String asBackupEventId) throws Exception {

		// Returns the cached object only when the requested id equals the cached event id. A null
		// id, or a different id, always builds and caches a fresh object. For example, asking for
		// "e1" twice after getBackupEvent("e1") returns the same object both times.
		if (this.fileDetails != null && asBackupEventId != null && asBackupEventId.equals(this.fileDetails.getBackupEventId()))  {
			return this.fileDetails;
		}
		else {
			this.fileDetails = new NetBackup34FileDetails(asBackupEventId);
			return this.fileDetails;
		}
	}
	
	// This method gets the backup event
	//
	public BackupEvent getBackupEvent (String asBackupEventId) throws Exception {
		// The event is built first because its id, client host and files-file name are needed to
		// build the matching file details. Caching them here lets a later getFileDetails call with
		// the same id skip rebuilding.
		NetBackup34BackupEvent aoBackupEvent = new NetBackup34BackupEvent(asBackupEventId);
		
		// Along with the backup event, get the filedetails file.
		this.fileDetails = new NetBackup34FileDetails(aoBackupEvent.getBackupEventId(),
						aoBackupEvent.getClientHostName(),
						aoBackupEvent.getFilesFileName());
						
		return aoBackupEvent;		
	}
	
	//
	// This method gets the backup event
	//
	public BackupEvent getBackupEvent (String asBackupEventId, String asStatus, String asJobId) 
				throws Exception {
		
		// Same as the single-argument form, but the event is also given a status and a job id.
		NetBackup34BackupEvent aoBackupEvent = new NetBackup34BackupEvent(asBackupEventId,
									asStatus, asJobId);
		
		// Along with the backup event, get the filedetails file.
		this.fileDetails = new NetBackup34FileDetails(aoBackupEvent.getBackupEventId(),
						aoBackupEvent.getClientHostName(),
						aoBackupEvent.getFilesFileName());
						
		return aoBackupEvent;		
	}

	public Object getBackupJob(String asClientHostName, String asClassLabelName,
									String asScheduleName, String asScheduleType, String asStatus,
									String asStream) throws Exception {
		// Static delegation that neither reads nor changes the file-details cache.
		Object aoBackupJob = NetBackup34BackupEvent.getBackupJob(asClientHostName,
					asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream);
		return aoBackupJob;
	}

	public Object getBackupJob(String asClientHostName, String asClassLabelName,
									String asScheduleName, String asScheduleType, String asStatus,
									String asStream, long alJobTime) 
								throws Exception {
		Object aoBackupJob = NetBackup34BackupEvent.getBackupJob(asClientHostName,
					asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream, alJobTime);
		return aoBackupJob;
	}

	// This method gets the backup event
	//
	public BackupEvent getBackupEvent (String asClientHostName, String asClassLabelName, 
									String asScheduleName, String asScheduleType, String asStatus,
									String asStream) throws Exception {
		NetBackup34BackupEvent aoBackupEvent = new NetBackup34BackupEvent(asClientHostName, 
					asClassLabelName, asScheduleName, asScheduleType, asStatus, asStream);
		
		// Along with the backup event, get the filedetails file.
		if (aoBackupEvent.getBackupEventId() != null)  {
			this.fileDetails = new NetBackup34FileDetails(aoBackupEvent.getBackupEventId(),
									aoBackupEvent.getClientHostName(),
									aoBackupEvent.getFilesFileName());
		}
		
		return aoBackupEvent;		
	}
	
	//
	// This method gets the backup policy of a class
	//
	public BackupPolicy getBackupPolicy(String asClassName) throws Exception {
		NetBackup34BackupPolicy aoPolicy = new NetBackup34BackupPolicy(asClassName);
		return aoPolicy;
	}
	
	//
	// This method gets the schedules
	//
	public Vector getBackupSchedules(String asClassName) throws Exception {
		// Each of these class lookups builds a new policy object per call, so nothing is cached
		// between calls.
		NetBackup34BackupPolicy aoPolicy = new NetBackup34BackupPolicy(asClassName);
		return aoPolicy.getSchedules();
	}
	
	//
	// This method gets the clients of a backup class
	//
	public Vector getBackupClassClients(String asClassName) throws Exception {
		NetBackup34BackupPolicy aoPolicy = new NetBackup34BackupPolicy(asClassName);
		return aoPolicy.getClients();
	}
	
	//
	// This method gets include paths of a backup class
	//
		public Vector getBackupIncludes(String asClassName) throws Exception {
		NetBackup34BackupPolicy aoPolicy = new NetBackup34BackupPolicy(asClassName);
		return aoPolicy.getIncludePaths();
	}
	
	public int getVendorId()  {
		return VENDOR_ID;
	}
	
	/**
	 * Returns the current home, which is the built-in default until setConfig runs.
	 */
	public String getDriverHome()  {
		return  BACKUP_SW_HOME;
	}

	public RestoreEvent getRestoreEvent(long jobId, long requestId, String asClientServerName, int aiStatus, Timestamp aoStartTime)
			throws Exception {
		NetBackup34RestoreEvent aoRestore = new NetBackup34RestoreEvent(jobId, requestId, asClientServerName, aiStatus, aoStartTime);
		return aoRestore;
	}
	

	public RestoreEvent getRestoreEvent(String asClient, String asTimeStamp) 
			throws Exception {
		NetBackup34RestoreEvent aoRestore = new NetBackup34RestoreEvent(asClient, asTimeStamp);
		return aoRestore;	
	}
	
	public Restore getRestore()  {
		return new NetBackup34Restore();
	}
	
	public Vector getTapeIds() {
		return NetBackup34Tape.getTapeIds();
	}

	public TapeDetail getTapeDetailStream() throws Exception  {
		NetBackup34TapeDetail aoTapeDetail = new NetBackup34TapeDetail();
		return aoTapeDetail;
	}

	public Tape getTape(String asTapeId) {
		// A new tape object is built and filled on every call; nothing is cached.
		NetBackup34Tape aoTape = new NetBackup34Tape();
		aoTape.acquireTapeData(asTapeId, -1, true);
		return aoTape;
	} 
	
	public Vector getTapes() {
		return NetBackup34Tape.getTapes();
	}

	public Vector getInventoryItems() {
		return NetBackup34TapeDriveInventory.getInventoryItems();
	}

	public Vector getTapeStatuses() {
		return NetBackup34TapeStatus.getTapeStatuses();
	}
	
	public Vector getAllStorageUnits() {
		return NetBackup34StorageUnit.getAllStorageUnits();
	}

	public StorageUnit getStorageUnit(String asLabel) {
		return NetBackup34StorageUnit.getStorageUnit(asLabel);
	} 
	
	public int hasPolicyModified(String asPolicyName, long time)  {
		return NetBackup34BackupPolicy.hasPolicyModified(asPolicyName, time);
	}
	
	public long getJobFileModifiedTime()  {
		return NetBackup34JobDetail.getJobFileModifiedTime();
	}
		
	public Vector getJobs(long lastJobProcessed, long[] listOfOpenJobs) {
		return NetBackup34JobDetail.getJobs(lastJobProcessed, listOfOpenJobs);
	}

	public JobDetail getJob(long jobId) {
		return NetBackup34JobDetail.getJob(jobId);
	}	
	
	public Vector getBackupPolicies() throws Exception {
		return NetBackup34BackupPolicy.getBackupPolicies();
	}
	
	public Vector getRetentionLevels() throws Exception{
		return NetBackup34RetentionLevel.getRetentionLevels();
	}
 
	public Vector getOldBackups(String asClient, int aiNumberOfHours) throws Exception  {
		return NetBackup34BackupEvent.getEvents(asClient, aiNumberOfHours);
	}
	
	/**
	 * Sessions are not tracked: closing does nothing and isSessionClosed always reports false.
	 */
	public void closeSession() throws Exception {}

	public boolean isSessionClosed() throws Exception {
		return false;
	}

	/**
	 * These lookups have no implementation here and return null, so callers of this driver must be
	 * ready for null.
	 */
	public ClientOptionSet getClientOptionSet(String clientOptionSet) throws Exception {
		return null;
	}

	public StoragePool getStoragePool(String storagePoolName) throws Exception {
		return null;
	}

	public Vector getStoragePools() throws Exception {
		return null;
	}

	public Vector getMediaUsed(String clientNodeName, Timestamp startDate, Timestamp endDate, String fileSpaces,
											String fileSpaceIds) throws Exception{
		return null;
	}

	/**
	 * init and unload do nothing; configuration for this driver comes only through setConfig.
	 */
	@Override
	public void init() throws Exception {
	}
	
	@Override
	public void unload() throws Exception {
	}

	@Override
	public BackupClassClient getBackupClassClient(String asClientNodeName) throws Exception {
		return null;
	}
	
	@Override
	public ArrayList getBackupEvents(Timestamp startTime) throws Exception {
		return null;
	}
	
	@Override
	public ArrayList getBackupEvents(Timestamp startTime, Timestamp endTime) throws Exception {
		return null;
	}
	
	@Override
	public Vector getTapeStatuses(Timestamp startProcessingMountTime, Timestamp startProcessingDismountTime) {
		return null;
	}
	
	@Override
	public Hashtable getFileSpacesLight() throws Exception {
		return null;
	}
	
	@Override
	public ArrayList getRestoreEvents (Timestamp startProcessingTime) {
		return null;
	}
	
	@Override
	public Db getDb() {
		return null;
	}
	
	@Override
	public ArrayList getVolumeUsage(String nodeName) throws Exception {
		return null;
	}

	@Override
	public ArrayList getClientNodes() throws Exception {
		return null;
	}
	
	@Override
	public Hashtable getClients() throws Exception {
		return null;
	}
	
	@Override
	public ArrayList getFileSpaces(String nodeName) throws Exception {
		return null;
	}
}
