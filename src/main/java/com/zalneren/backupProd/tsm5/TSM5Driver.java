/*
 * Adapts a backup server to the generic driver interface: constructing an instance registers it
 * with DriverManager, setConfig loads the properties into static fields, and init derives
 * per-server log paths and builds one session pool shared by the whole JVM. Because all
 * configuration is static, every instance sees the last properties set, and setConfig must run
 * before init or the executeImmediate helpers, which both read props. The data queries delegate to
 * static methods or new instances of the TSM5-prefixed classes, and unload closes the shared pool.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMBufferedReader;
import com.zalneren.backupProd.aptaretsmdbc.TSMPool;
import com.zalneren.backupProd.aptaretsmdbc.TSMSessionWrapper;
import com.zalneren.burAdaptor.DriverManager;

public class TSM5Driver implements com.zalneren.burAdaptor.Driver
{
	final public static String separator = java.io.File.separator;
    /**
     * Default install directory on Windows, used until setConfig replaces it with the
     * BACKUP_SW_HOME property; init passes whichever value is current to the pool.
     */
    public static String BACKUP_SW_HOME = "C:"+separator+"Program Files"+separator+"Tivoli"+separator+"TSM"+separator+"baclient";
    /**
     * Command path under the default home; setConfig rebuilds it from the configured home by
     * appending the separator and dsmadmc.
     */
    public static String DSMADMC = "C:"+separator+"Program Files"+separator+"Tivoli"+separator+"TSM"+separator+"baclient"+separator+"dsmadmc";
    /**
     * Default of 2 holds only until setConfig parses the VENDOR_ID property.
     */
    public static int VENDOR_ID = 2;
       
	/**
	 * Shared by every instance and static helper and null until setConfig runs, so init and
	 * executeImmediate throw NullPointerException if called before it.
	 */
	public  static java.util.Properties props = null;
	/**
	 * Static, so setting it through any instance changes the value every instance returns.
	 */
	public static long masterBackupGroupId = 0;   

	/**
	 * Only the keys matter: server names taken from EXCLUDE_SERVERS.
	 */
	public static java.util.Hashtable excludeServers = null;

	public static String USE_TAPE_FILE = null;

	/**
	 * Built once by init and then kept; unload closes it but leaves the reference set.
	 */
	public static TSMPool sessionPool = null;
	/**
	 * Swap-file paths set by init, one set per serverAddress.
	 */
	public static String mediaLog = null, volumesLog = null, libvolumesLog;
    
    /**
     * Each construction registers the new instance, so building two drivers registers both; the
     * catch only rethrows.
     */
    public TSM5Driver() throws Exception
    {
        try
        {
        DriverManager.registerDriver(this);
        }
        catch (Exception aoExec)
        {
            throw aoExec;
        }
    }

    public void init()
    throws Exception
    {
        try
        {
        	// If RENVIZO_HOME is unset, string concatenation makes the path start with "null". The
        	// trailing separator lets file names be appended directly.
        	String logsDir = System.getProperty("RENVIZO_HOME")+separator+"mbs"+separator+"logs"+separator;
        	// With serverAddress tsm01 this gives the logs directory followed by
        	// mediabuffer.tsm01.swp; the two lines below follow the same pattern.
        	mediaLog = logsDir+"mediabuffer."+props.getProperty("serverAddress")+".swp";
        	volumesLog = logsDir+"volumesbuffer."+props.getProperty("serverAddress")+".swp";
        	libvolumesLog = logsDir+"libvolumesbuffer."+props.getProperty("serverAddress")+".swp";

        	System.out.println("Going to Register with the DriverManager.");
            // One pool per JVM, kept once it has started: a later driver (a task's one-off run of a
            // sibling task) uses the pool the running tasks borrow from and give back to.
            if (sessionPool == null) {
            TSMPool pool = new TSMPool();
            // maxConnections, minConnections and expirationTime must be present and numeric, or
            // parseInt or parseLong throws NumberFormatException here.
            pool.initialize(BACKUP_SW_HOME,props.getProperty("userId"), props.getProperty("password"), props.getProperty("serverAddress"),props.getProperty("serverPort"), Integer.parseInt(props.getProperty("maxConnections")), Integer.parseInt(props.getProperty("minConnections")), Long.parseLong(props.getProperty("expirationTime")));
            // Assigned only after initialize returns, so a failed initialize leaves the field null
            // and a later init builds the pool again.
            sessionPool = pool;
            }
        }
        catch (Exception aoExec)
        {
        	// Printed here and still rethrown, so the caller also receives the failure.
        	aoExec.printStackTrace();
        	throw aoExec;
        }
    }

    /**
     * Reads the credentials and address from props on every call and hands them straight to
     * TSMSessionWrapper instead of taking a session from sessionPool; this overload also passes a
     * name and returns a reader.
     */
    public static TSMBufferedReader executeImmediate(String query, String name)
     throws Exception
    {
        return TSMSessionWrapper.executeImmediate(props.getProperty("userId"), props.getProperty("password"), props.getProperty("serverAddress"),props.getProperty("serverPort"), query, name);
    }

    
    /**
     * Same credentials as the overload above, but the result comes back as a list.
     */
    public static java.util.ArrayList executeImmediate(String query)
	 throws Exception
	{
    	return TSMSessionWrapper.executeImmediate(props.getProperty("userId"), props.getProperty("password"), props.getProperty("serverAddress"),props.getProperty("serverPort"), query);
	}
    
    public void unload() throws Exception
    {
        try
        {
            // The field still refers to the closed pool afterwards, so a later init sees it as
            // non-null and does not create a new one.
            TSM5Driver.sessionPool.closePool();
        } catch(Exception aoExec) {
            throw aoExec;
        }
    }

    public static void reInitializePool() throws Exception
    {
    }
    
    public void setConfig(java.util.Properties aoProps)
    {
    	// Writes the static field through the instance, replacing the configuration seen by every
    	// instance.
    	this.props = aoProps;
    	BACKUP_SW_HOME = props.getProperty("BACKUP_SW_HOME");
    	// Throws NumberFormatException if VENDOR_ID is missing or not an integer, after
    	// BACKUP_SW_HOME has already been replaced.
    	VENDOR_ID = new Integer(props.getProperty("VENDOR_ID")).intValue(); 
    	// Only the first setConfig in the JVM fills the exclusion table; later calls with a
    	// different EXCLUDE_SERVERS keep the first list.
    	if(excludeServers == null)
    	{
    		excludeServers = new java.util.Hashtable<String,String>();
    		if(props.getProperty("EXCLUDE_SERVERS") != null 
    				&& props.getProperty("EXCLUDE_SERVERS").trim().length() > 0)
    		{
    			// For srvA|srvB|srvA the table gets the keys srvA and srvB, because the duplicate
    			// overwrites its own key; StringTokenizer skips the empty token between adjacent
    			// bars.
    			java.util.StringTokenizer aoStrTok = new java.util.StringTokenizer(props.getProperty("EXCLUDE_SERVERS"), "|");
    			while(aoStrTok.hasMoreElements())
    			{
    		    	excludeServers.put(aoStrTok.nextToken(), separator);
    			}
    		}
    	}
    	// StringBuffer rejects a null string, so a missing BACKUP_SW_HOME property makes this line
    	// throw NullPointerException.
    	DSMADMC = new StringBuffer(BACKUP_SW_HOME).append(separator).append("dsmadmc").toString();
    }

    public long getMasterBackupGroupId()
	{
    	return masterBackupGroupId;
	}

    public void setMasterBackupGroupId(long alMasterBackupGroupId)
	{
    	masterBackupGroupId = alMasterBackupGroupId;
	}
    
    public com.zalneren.burAdaptor.FileDetails getFileDetails(
            String asBackupEventId) throws Exception
    {
        return null;
    }

    public com.zalneren.burAdaptor.BackupEvent getBackupEvent(
            String asBackupEventId) throws Exception
    {
        return null;
    }

    public com.zalneren.burAdaptor.BackupEvent getBackupEvent(
            String asBackupEventId, String asStatus, String asJobId)
            throws Exception
    {
        return null;
    }

    public Object getBackupJob(
            String asClientHostName, String asClassLabelName,
            String asScheduleName, String asScheduleType,
            String asStatus, String asStream)
            throws Exception
    {
        return null;
    }

    public Object getBackupJob(
            String asClientHostName, String asClassLabelName,
            String asScheduleName, String asScheduleType,
            String asStatus, String asStream, long alJobTime)
            throws Exception
    {
        return null;
    }
    
    public com.zalneren.burAdaptor.BackupEvent getBackupEvent(
            String asClientHostName, String asClassLabelName,
            String asScheduleName, String asScheduleType,
            String asStatus, String asStream)
            throws Exception
    {
        return null;
    }
    
    public java.util.ArrayList getBackupEvents(java.sql.Timestamp aoStartTime)
            throws Exception
    {
        // The open-ended range is handled entirely by TSM5BackupEvent.
        return TSM5BackupEvent.getBackupEvents(aoStartTime);
    }

    public java.util.ArrayList getBackupEvents(java.sql.Timestamp aoStartTime,
            java.sql.Timestamp aoEndTime) throws Exception
    {
        return TSM5BackupEvent.getBackupEvents(aoStartTime, aoEndTime);
    }

    public com.zalneren.burAdaptor.BackupPolicy getBackupPolicy(
            String asClassName) throws Exception
    {
        // Builds a new policy object on every call; nothing is cached here.
        com.zalneren.burAdaptor.BackupPolicy aoPolicy = new TSM5BackupPolicy(
                asClassName);

        return (aoPolicy);
    }

    public java.util.Vector getBackupSchedules(String asClassName)
            throws Exception
    {
        return null;
    }

    public java.util.Vector getBackupClassClients(String asClassName)
            throws Exception
    {
        return null;
    }

    public com.zalneren.burAdaptor.BackupClassClient getBackupClassClient(
            String asClientNodeName) throws Exception
    {
        // A single-node lookup, while getClientNodes below returns the list from the same class.
        return TSM5ClassClient
                .getBackupClassClient(asClientNodeName);
    }

    public java.util.Vector getBackupIncludes(String asClassName)
            throws Exception
    {
        return null;
    }

    public int getVendorId()
    {

        return VENDOR_ID;
    }

    public String getDriverHome()
    {

        return BACKUP_SW_HOME;
    }

    public com.zalneren.burAdaptor.RestoreEvent getRestoreEvent(long jobId,
            long requestId, String asClientServerName, int aiStatus, java.sql.Timestamp aoStartTime)
            throws Exception
    {
        return null;
    }

    public com.zalneren.burAdaptor.RestoreEvent getRestoreEvent(String asClient,
            String asTimeStamp) throws Exception
    {
        return null;
    }

    public com.zalneren.burAdaptor.Restore getRestore()
    {

        return null;
    }
    
    public java.util.Vector getTapeIds()
    {
        return null;
    }
    
    
    public com.zalneren.burAdaptor.TapeDetail getTapeDetailStream() throws
    Exception
    {
        return null;
    }

    public com.zalneren.burAdaptor.Tape getTape(String asTapeId)
    {
        return null;
    }

    public java.util.Vector getTapes()
    {
        // Tapes, library inventory and drive statuses each come from a different class's static
        // method.
        return TSM5Tape.getTapes();
    }

    public java.util.Vector getInventoryItems()
    {
        return TSM5Library.getInventoryItems();
    }

    public java.util.Vector getTapeStatuses()
    {
        // The untimed overload reads from TSM5DriveStatusDetail, but the timed overload below uses
        // TSM5DriveStatus, a different class.
        return TSM5DriveStatusDetail.getTapeStatuses();
    }

    public java.util.Vector getTapeStatuses(java.sql.Timestamp startProcessingMountTime, java.sql.Timestamp startProcessingDismountTime)
    {
        return TSM5DriveStatus.getTapeStatuses(startProcessingMountTime, startProcessingDismountTime);
    }
    public java.util.Vector getAllStorageUnits()
    {

        return null;
    }

    public com.zalneren.burAdaptor.StorageUnit getStorageUnit(String asLabel)
    {

        return null;
    }
    
    public int hasPolicyModified(String asPolicyName, long time)
    {
       // Returns 0 whatever name or time is passed.
       return 0;
    }

    public long getJobFileModifiedTime()
    {
        return 0;
    }

    public java.util.Vector getJobs(long lastJobProcessed, long[] listOfOpenJobs)
    {
        return null;
    }

    public com.zalneren.burAdaptor.JobDetail getJob(long jobId)
    {
        return null;
    }
    
    public java.util.Vector getBackupPolicies() throws Exception
    {
        // The whole policy list comes from TSM5BackupPolicy's static method, unlike
        // getBackupPolicy above, which builds one object.
        return TSM5BackupPolicy.getBackupPolicies();
    }

    
    public java.util.Vector getRetentionLevels() throws Exception
    {
        return null;
    }
    
    public java.util.Vector getOldBackups(String asClient, int aiNumberOfHours) throws Exception
    {
        return null;
    }
    
	public void closeSession() throws Exception {
	}

	public boolean isSessionClosed() throws Exception {
		// Returns false on every call, and closeSession above changes no state.
		return false;
	}

	public com.zalneren.burAdaptor.ClientOptionSet getClientOptionSet(String clientOptionSet) throws Exception {
		// Option sets and storage pools are looked up by name through static methods.
		return TSM5ClientOptionSet.getClientOptionSet(clientOptionSet);
	}

	public com.zalneren.burAdaptor.StoragePool getStoragePool(String poolName) throws Exception {
		return TSM5StoragePool.getStoragePool(poolName);
	}

	public java.util.Vector getStoragePools() throws Exception {
		return TSM5StoragePool.getStoragePools();
	}

	public java.util.Vector getMediaUsed(String clientNodeName, java.sql.Timestamp startDate, java.sql.Timestamp endDate, String fileSpaces, String fileSpaceIds) throws Exception {
		// A new TSM5MediaUsed instance is created on each call and then discarded.
		TSM5MediaUsed mediaUsed = new TSM5MediaUsed();
		return mediaUsed.getMediaUsed(clientNodeName, startDate, endDate, fileSpaces, fileSpaceIds);
	}

	public java.util.Hashtable getFileSpacesLight() throws Exception {
		// The light variant returns a table, while getFileSpaces below takes a node name and
		// returns a list.
		return TSM5FileSpace.getFileSpacesLight();
	}

	public java.util.ArrayList getRestoreEvents(java.sql.Timestamp startProcessingTime) {
		// Unlike most methods here, this one declares no checked exception.
		return TSM5Restore.getRestoreEvents(startProcessingTime);
	}

	public com.zalneren.burAdaptor.Db getDb() {
		return TSM5Db.getDb();
	}

	public java.util.ArrayList getVolumeUsage(String nodeName) throws Exception {
		// Usage is looked up per node name by TSM5VolumeUsage.
		return TSM5VolumeUsage.getVolumeUsage(nodeName);
	}

	public java.util.ArrayList getClientNodes() throws Exception {
		// Delegates to getBackupClassClients.
		return TSM5ClassClient.getBackupClassClients();
	}

	public java.util.Hashtable getClients() throws Exception {
		return TSM5ClassClient.getClients();
	}

	public java.util.ArrayList getFileSpaces(String nodeName) throws Exception {
		return TSM5FileSpace.getFileSpaces(nodeName);
	}
}
