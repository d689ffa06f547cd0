/*
 * Adapts a command-line backup toolset to the Driver interface. Constructing the driver registers
 * it with DriverManager. setConfig then fills static fields with the install homes and the full
 * command paths built from them, so it must run before those fields reflect the configuration;
 * until then they hold defaults under /usr/openv. Most query methods pass straight through to
 * classes in this package. The getBackupEvent overloads and getFileDetails also refresh a
 * per-instance fileDetails cache that later getFileDetails calls for the same event id reuse.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.backupProd.netBackup45.restore.NetBackup45Restore;
import com.zalneren.backupProd.netBackup45.restore.NetBackup45RestoreEvent;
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

/**
 * Configuration lives in static fields, so every instance and any other class see the values from
 * the most recent setConfig call on any instance.
 */
public class NetBackup45Driver implements Driver
{
	public static final String separator = File.separator;
	
	/**
	 * Default home used until setConfig replaces it with the BACKUP_SW_HOME property. If that
	 * property is missing the field becomes null, and every path derived from it starts with the
	 * text "null".
	 */
	public static String BACKUP_SW_HOME = separator+"usr"+separator+"openv"+separator+"netbackup";
	
	public static String BACKUP_SW_VOLMGR_HOME = separator+"usr"+separator+"openv"+separator+"volmgr";
	
	/**
	 * Built once at class load from the default home; on a Unix-style separator this gives
	 * "/usr/openv/netbackup/db/class". setConfig recomputes it from the configured home.
	 */
	public static String BACKUP_CLASS_DB = BACKUP_SW_HOME+separator+"db"+separator+"class";
	
	public static String BACKUP_SW_JOBS = BACKUP_SW_HOME+separator+"db"+separator+"jobs";
	
	public static String BACKUP_SW_JOBS_DONE = BACKUP_SW_JOBS+separator+"done";
	
	public static String BPIMAGELIST = BACKUP_SW_HOME+separator+"bin"+separator+
										"admincmd"+separator+"bpimagelist";
	
	public static String BPERROR = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bperror";
	 	
	public static String BPFLIST = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpflist";
	
	public static String BPCLINFO = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpplinfo";
	
	public static String BPPLLIST = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bppllist";
	
	public static String BPCLINCLUDE = BACKUP_SW_HOME+separator+"bin"+separator+
										"admincmd"+separator+"bpplinclude";
	
	public static String BPCLCLIENTS = BACKUP_SW_HOME+separator+"bin"+separator+
										"admincmd"+separator+"bpplclients";
	
	public static String BPCLSCHED = BACKUP_SW_HOME+separator+"bin"+separator+
										"admincmd"+separator+"bpplsched";
	
	public static String BPMEDIALIST = BACKUP_SW_HOME+separator+"bin"+separator+
										"admincmd"+separator+"bpmedialist";
	
	public static String BPSTULIST = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpstulist";
	
	/**
	 * Unlike the other command fields, this holds report arguments after a space, so it is a whole
	 * command line rather than a bare executable path.
	 */
	public static String BPDBJOBS = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpdbjobs -report -all_columns";
	
	public static String BPRETLEVEL = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpretlevel";
	
	public static String VMQUERY = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmquery";	
	
	public static String VMPOOL = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmpool";

	public static String BPRESTORE = BACKUP_SW_HOME+separator+"bin"+separator+"bprestore";	
	
	public static String VMGLOB = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmglob";
	
	public static String VMCHECKXXX = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmcheckxxx";
	
	public static String VMOPRCMD = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmoprcmd";
	
	/* Location of image objects in NetBackup */
	public static String IMAGE_CATALOG = null;

	//Vendor Id - ID of the Backup Software (NetBackup, TSM, Legato etc) 
	public static int VENDOR_ID = 1;

	/**
	 * Per-instance cache of the file details built by the last getFileDetails or getBackupEvent
	 * call, unlike the shared static configuration.
	 */
	private NetBackup45FileDetails fileDetails = null;
	
	/**
	 * Last Properties object passed to setConfig; null until the first call.
	 */
	public static Properties props = null;
	
	/**
	 * Static, so a value set through any instance is returned by all of them.
	 */
	public static long masterBackupGroupId;

	/**
	 * Server names from EXCLUDE_SERVERS are stored as keys; the value is always the separator
	 * string, so only key membership carries meaning.
	 */
	public static Hashtable excludeServers = null;
	
	/**
	 * Built once at class load from the RENVIZO_HOME system property. setConfig does not rebuild
	 * it.
	 */
	public static final String vmqueryLog = System.getProperty("RENVIZO_HOME")+separator+
		"mbs"+separator+"logs"+separator+"vmquerybuffer.swp";
	
	/**
	 * Null until setConfig runs, which sets "Y" when the property is absent.
	 */
	public static String USE_TAPE_FILE = null;
	
	/**
	 * Registration happens here, before any configuration, so DriverManager can hold this driver
	 * while its paths are still the class-load defaults.
	 */
	public NetBackup45Driver()
	{
		LogWriter.log.debug("Going to Register with the DriverManager.");
		DriverManager.registerDriver(this);		
	}
	
	/**
	 * The two homes are assigned first because all command paths below are concatenated from them.
	 * VENDOR_ID is parsed through new Integer, which throws NumberFormatException when the
	 * property is missing or not numeric; by then props and both homes are already replaced, so a
	 * failed call leaves the configuration half updated.
	 */
	public void setConfig(Properties aoProps)
	{
		props = aoProps;
		BACKUP_SW_HOME = props.getProperty("BACKUP_SW_HOME");
		BACKUP_SW_VOLMGR_HOME = props.getProperty("BACKUP_SW_VOLMGR_HOME");
		VENDOR_ID = new Integer(props.getProperty("VENDOR_ID")).intValue();
		IMAGE_CATALOG = props.getProperty("IMAGE_CATALOG");
		USE_TAPE_FILE = props.getProperty("USE_TAPE_FILE");
		
		if( USE_TAPE_FILE == null )
			USE_TAPE_FILE = "Y";
		
		LogWriter.log.debug("BACKUP_SW_HOME --> "+BACKUP_SW_HOME);
		
		// The exclusion table is built only when it is still null, so later setConfig calls with a
		// different EXCLUDE_SERVERS value keep the first set of servers.
		if( excludeServers == null )
		{
			excludeServers = new Hashtable();
			
			if( props.getProperty("EXCLUDE_SERVERS") != null && 
					props.getProperty("EXCLUDE_SERVERS").trim().length() > 0 )
			{
				LogWriter.log.debug("EXCLUDE_SERVERS --> "+props.getProperty("EXCLUDE_SERVERS"));
				
				// Splits on "|" only: "hostA||hostB" gives the two keys hostA and hostB, because
				// empty tokens are skipped. Spaces are not trimmed, so " hostB" would be stored
				// with its leading space.
				StringTokenizer aoStrTok = new StringTokenizer(props.getProperty("EXCLUDE_SERVERS"),"|");
				
				while( aoStrTok.hasMoreElements() )
					excludeServers.put(aoStrTok.nextToken(), separator);
			}
		}
				
		BACKUP_CLASS_DB = BACKUP_SW_HOME+separator+"db"+separator+"class";

		// An optional separate jobs database location. A missing or blank value falls back to
		// home/db/jobs, e.g. "/opt/nb" gives "/opt/nb/db/jobs".
		BACKUP_SW_JOBS = props.getProperty("BACKUP_SW_JOBSDB_HOME");
		if( BACKUP_SW_JOBS == null || BACKUP_SW_JOBS.trim().length() <= 0 )
			BACKUP_SW_JOBS = BACKUP_SW_HOME+separator+"db"+separator+"jobs";
			
		// Derived after the fallback, so the done directory always sits under whichever jobs
		// directory was chosen.
		BACKUP_SW_JOBS_DONE = BACKUP_SW_JOBS+separator+"done";
		BPIMAGELIST = BACKUP_SW_HOME+separator+"bin"+separator+
						"admincmd"+separator+"bpimagelist";		
		BPERROR = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bperror";
		BPFLIST = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpflist";
		BPCLINFO = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpplinfo";
		BPPLLIST = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bppllist";
		BPCLINCLUDE = BACKUP_SW_HOME+separator+"bin"+separator+
													"admincmd"+separator+"bpplinclude";	
		BPCLCLIENTS = BACKUP_SW_HOME+separator+"bin"+separator+
													"admincmd"+separator+"bpplclients";
		BPCLSCHED = BACKUP_SW_HOME+separator+"bin"+separator+
									"admincmd"+separator+"bpplsched";
		BPMEDIALIST = BACKUP_SW_HOME+separator+"bin"+separator+
												"admincmd"+separator+"bpmedialist";
		BPSTULIST = BACKUP_SW_HOME+separator+"bin"+separator+
								"admincmd"+separator+"bpstulist";
		
		// With the wrapper, BPDBJOBS names a script under RENVIZO_HOME and carries no arguments.
		// Without it, the report arguments are part of the string.
		if( props.getProperty("USE_BPDBJOBS_WRAPPER") != null && 
				props.getProperty("USE_BPDBJOBS_WRAPPER").equalsIgnoreCase("Y") )
		{
			String script = null;
			// Driver.WINDOWS runs the .cmd wrapper, all others the shell script
			if( DriverManager.OS == Driver.WINDOWS )
				script = "aptbpdbjobs.cmd";
			else 
				script = "aptbpdbjobs.sh";
			
			LogWriter.log.debug("Using Script --> "+script);
			
			// Depends on the RENVIZO_HOME system property; with it set to /opt/r on a non-Windows
			// host this gives "/opt/r/mbs/bin/aptbpdbjobs.sh".
			BPDBJOBS = System.getProperty("RENVIZO_HOME")+separator+
				"mbs"+separator+"bin"+separator+script;			
		}
		else 
			BPDBJOBS = BACKUP_SW_HOME+separator+"bin"+separator+
				"admincmd"+separator+"bpdbjobs -report -all_columns";		
		
		BPRETLEVEL = BACKUP_SW_HOME+separator+"bin"+separator+
			"admincmd"+separator+"bpretlevel";
		// The volume-manager commands come from BACKUP_SW_VOLMGR_HOME rather than BACKUP_SW_HOME,
		// so the two installs can live in different places.
		VMQUERY = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmquery";		
		VMPOOL = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmpool";			
		BPRESTORE = BACKUP_SW_HOME+separator+"bin"+separator+"bprestore";
		VMGLOB = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmglob";			
		VMCHECKXXX = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmcheckxxx";		
		VMOPRCMD = BACKUP_SW_VOLMGR_HOME+separator+"bin"+separator+"vmoprcmd";		
	}
	
	/**
	 * Reads the static field, so the value may have been set through another instance.
	 */
	public long getMasterBackupGroupId()
	{
		return masterBackupGroupId;	
	}
	public void setMasterBackupGroupId(long alMasterBackupGroupId)
	{
		masterBackupGroupId = alMasterBackupGroupId;
	}
	
	/**
	 * The cached fileDetails is returned only when it belongs to the id passed in; otherwise the
	 * details are built from the backup event of that id.
	 */
	public FileDetails getFileDetails(String asBackupEventId) throws Exception
	{
		// The reference comparison covers two null ids, which would otherwise need separate
		// handling; equals then matches distinct strings with the same text. For example, cached
		// id "1234" and argument "1234" return the cache without rebuilding anything.
		if( fileDetails != null && ( asBackupEventId == fileDetails.getBackupEventId() || 
				( asBackupEventId != null && asBackupEventId.equals(fileDetails.getBackupEventId()) ) ) ) 
			return fileDetails;		
		
		// On a miss the event is loaded from the id and the cache is replaced, so only the most
		// recently requested id stays cached.
		NetBackup45BackupEvent aoBackupEvent = new NetBackup45BackupEvent(asBackupEventId);
		fileDetails = new NetBackup45FileDetails(asBackupEventId, aoBackupEvent.getClientHostName(),
				aoBackupEvent.getPolicyLabel(), aoBackupEvent.getFilesFileName(),
				aoBackupEvent.getStartTime(), aoBackupEvent.getFinishTime());
		
		return fileDetails;
	}
	
	/**
	 * Always builds a fresh event and overwrites the cache, even for the id already cached, so a
	 * following getFileDetails with the same id is served from the cache.
	 */
	public BackupEvent getBackupEvent(String asBackupEventId) throws Exception
	{
		NetBackup45BackupEvent aoBackupEvent = new NetBackup45BackupEvent(asBackupEventId);
		
		// Uses the id reported by the event rather than the argument, so the cache key is whatever
		// the event holds.
		fileDetails = new NetBackup45FileDetails(aoBackupEvent.getBackupEventId(), 
				aoBackupEvent.getClientHostName(), aoBackupEvent.getPolicyLabel(), 
				aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(), 
				aoBackupEvent.getFinishTime());
		
		return aoBackupEvent;	
	}		
	/**
	 * Same caching as the single-argument overload, but the event is also given the status and job
	 * id passed in.
	 */
	public BackupEvent getBackupEvent(String asBackupEventId, String asStatus, String asJobId) throws Exception
	{
		NetBackup45BackupEvent aoBackupEvent = new NetBackup45BackupEvent(asBackupEventId, asStatus, asJobId);
		
		fileDetails = new NetBackup45FileDetails(aoBackupEvent.getBackupEventId(), 
				aoBackupEvent.getClientHostName(), aoBackupEvent.getPolicyLabel(),
				aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(),
				aoBackupEvent.getFinishTime());
		
		return aoBackupEvent;	
	}
	/**
	 * Static lookup with no effect on the fileDetails cache.
	 */
	public Object getBackupJob(String asClientHostName,
			String asClassLabelName, String asScheduleName, String asScheduleType, 
			String asStatus, String asStream) throws Exception
	{
		Object aoBackupJob = 
			NetBackup45BackupEvent.getBackupJob(asClientHostName, asClassLabelName,
					asScheduleName, asScheduleType, asStatus, asStream);
		
		return aoBackupJob;		
	}
	/**
	 * Same lookup as the overload above, with a job time added as an extra criterion.
	 */
	public Object getBackupJob(String asClientHostName,
			String asClassLabelName, String asScheduleName, String asScheduleType, 
			String asStatus, String asStream, long alJobTime) throws Exception
	{
		Object aoBackupJob = 
			NetBackup45BackupEvent.getBackupJob(asClientHostName, asClassLabelName,
					asScheduleName, asScheduleType, asStatus, asStream, alJobTime);
		
		return aoBackupJob;		
	}
	
	/**
	 * The event is located by client, policy, schedule, status and stream instead of by id.
	 */
	public BackupEvent getBackupEvent(String asClientHostName,
			String asClassLabelName, String asScheduleName, String asScheduleType, 
			String asStatus, String asStream) throws Exception
	{
		NetBackup45BackupEvent aoBackupEvent = 
			new NetBackup45BackupEvent(asClientHostName, asClassLabelName,
				asScheduleName, asScheduleType, asStatus, asStream);
		
		// When no matching event is found the id is null and the previous cache is kept rather
		// than cleared. The cache takes the policy label passed in, not the one stored on the
		// event.
		if( aoBackupEvent.getBackupEventId() != null )
		{
			fileDetails = new NetBackup45FileDetails(aoBackupEvent.getBackupEventId(), 
					aoBackupEvent.getClientHostName(), asClassLabelName, 
					aoBackupEvent.getFilesFileName(), aoBackupEvent.getStartTime(), 
					aoBackupEvent.getFinishTime());
		}
		
		return aoBackupEvent;				
	}
	
	/**
	 * Each call constructs a new policy object, so nothing is shared between calls.
	 */
	public BackupPolicy getBackupPolicy(String asClassName) throws Exception
	{
		NetBackup45BackupPolicy aoPolicy = new NetBackup45BackupPolicy(asClassName);
		
		return aoPolicy;
	}
	
	/**
	 * Builds the whole policy just to return its schedules; calling this and the two methods below
	 * for one class builds the policy three times.
	 */
	public Vector getBackupSchedules(String asClassName) throws Exception
	{
		NetBackup45BackupPolicy aoPolicy = new NetBackup45BackupPolicy(asClassName);
		
		return aoPolicy.getSchedules();
	}
	
	public Vector getBackupClassClients(String asClassName) throws Exception
	{
		NetBackup45BackupPolicy aoPolicy = new NetBackup45BackupPolicy(asClassName);
		
		return aoPolicy.getClients();
	}
	
	public Vector getBackupIncludes(String asClassName) throws Exception
	{
		NetBackup45BackupPolicy aoPolicy = new NetBackup45BackupPolicy(asClassName);
		
		return aoPolicy.getIncludePaths();
	}
	
	public int getVendorId()
	{
		return VENDOR_ID;	
	}
	public String getDriverHome()
	{
		return BACKUP_SW_HOME;	
	}
	
	/**
	 * Returns a new restore event built from the given job, request, client, status and start
	 * time.
	 */
	public RestoreEvent getRestoreEvent(long jobId, long requestId, 
			String asClientServerName, int aiStatus,Timestamp aoStartTime) 
		throws Exception
	{
		NetBackup45RestoreEvent aoRestore = 
			new NetBackup45RestoreEvent(jobId, requestId, asClientServerName, 
					aiStatus, aoStartTime);
		
		return aoRestore;	
	}
	
	/**
	 * Variant that identifies the restore event by client and a timestamp string.
	 */
	public RestoreEvent getRestoreEvent(String asClient, String asTimeStamp) throws Exception
	{
		NetBackup45RestoreEvent aoRestore = new NetBackup45RestoreEvent(asClient, asTimeStamp);
		
		return aoRestore;	
	}		
	
	/**
	 * A new Restore object is returned on every call.
	 */
	public Restore getRestore()
	{
		return new NetBackup45Restore();	
	}
	
	public Vector getTapeIds()
	{
		return NetBackup45Tape.getTapeIds();
	}

	public TapeDetail getTapeDetailStream() throws Exception 
	{
		NetBackup45TapeDetail aoTapeDetail = new NetBackup45TapeDetail();	
		
		return aoTapeDetail;
	}

	/**
	 * A new tape object is created and filled for the given id before it is returned, so each call
	 * reads the tape data again.
	 */
	public Tape getTape(String asTapeId) 
	{
		NetBackup45Tape aoTape = new NetBackup45Tape();	

		aoTape.acquireTapeData(asTapeId, -1, true);
		
		return aoTape;
	}

	public Vector getTapes() 
	{
		return NetBackup45Tape.getTapes();
	}

	public Vector getInventoryItems() 
	{
		return NetBackup45TapeDriveInventory.getInventoryItems();
	}
	
	public Vector getTapeStatuses() 
	{
		return NetBackup45TapeStatus.getTapeStatuses();
	}

	public Vector getAllStorageUnits() 
	{
		return NetBackup45StorageUnit.getAllStorageUnits();
	}

	public StorageUnit getStorageUnit(String asLabel) 
	{
		return NetBackup45StorageUnit.getStorageUnit(asLabel);
	}

	/**
	 * The int result is passed through unchanged from the policy class.
	 */
	public int hasPolicyModified(String asPolicyName, long time) 
	{
		return NetBackup45BackupPolicy.hasPolicyModified(asPolicyName, time);
	}
		
	public long getJobFileModifiedTime()
	{
		return NetBackup45JobDetail.getJobFileModifiedTime();
	}

	/**
	 * Passes the last processed job and the open-job ids through so the job class can decide which
	 * jobs to return.
	 */
	public Vector getJobs(long lastJobProcessed, long[] listOfOpenJobs)
	{
		return NetBackup45JobDetail.getJobs(lastJobProcessed, listOfOpenJobs);
	}
	
	public JobDetail getJob(long jobId) 
	{
		return NetBackup45JobDetail.getJob(jobId);
	}

	public Vector getBackupPolicies() throws Exception 
	{
		return NetBackup45BackupPolicy.getBackupPolicies();
	}

	public Vector getRetentionLevels() throws Exception 
	{
		return NetBackup45RetentionLevel.getRetentionLevels();
	}

	public Vector getOldBackups(String asClient, int aiNumberOfHours) throws Exception 
	{
		return NetBackup45BackupEvent.getEvents(asClient, aiNumberOfHours);
	}

	/**
	 * Does nothing, and isSessionClosed below always reports false, so callers cannot track a
	 * session through this driver.
	 */
	public void closeSession() throws Exception
	{
		
	}

	public boolean isSessionClosed() throws Exception
	{
		return false;
	}

	/**
	 * This and the following interface methods return null, so callers must treat a null result
	 * from this driver as no data.
	 */
	public ClientOptionSet getClientOptionSet(String clientOptionSet) throws Exception {
		return null;
	}

	public StoragePool getStoragePool(String storagePoolName) throws Exception {
		return null;
	}

	public Vector getStoragePools() throws Exception
	{
		return null;
	}

	public Vector getMediaUsed(String clientNodeName, Timestamp startDate, 
			Timestamp endDate, String fileSpaces, String fileSpaceIds) throws Exception {
		return null;
	}

	public void init() throws Exception {
		
	}

	public void unload() throws Exception {
		
	}

	public BackupClassClient getBackupClassClient(String asClientNodeName) throws Exception
	{
		return null;
	}

	public ArrayList getBackupEvents(Timestamp startTime) throws Exception {
		return null;
	}

	public ArrayList getBackupEvents(Timestamp aoStartTime, Timestamp aoEndTime)
			throws Exception {
		return null;
	}

	public Vector getTapeStatuses(Timestamp startProcessingMountTime,
			Timestamp startProcessingDismountTime) {
		return null;
	}

	public Hashtable getFileSpacesLight() throws Exception {
		return null;
	}

	public ArrayList getRestoreEvents(Timestamp startProcessingTime) {
		return null;
	}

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
