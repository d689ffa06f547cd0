/*
 * Defines the contract every backup-system driver fulfils. Callers obtain the single registered
 * instance through DriverManager.getBackupSystemHandle and then query backup events, jobs,
 * policies, tapes, storage pools and restore data through it. Most results come back as raw
 * Vector, ArrayList or Hashtable, so callers must cast the elements to the record interfaces in
 * this package. The driver holds the master backup group id and the Properties set by
 * DriverManager, which are shared by all later calls.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public interface Driver extends Serializable {

   /**
    * Operating-system codes that DriverManager.setOS stores in DriverManager.OS.
    */
   public static final int WINDOWS =1;
   public static final int LINUX = 2;
   public static final int UNIX =3;
   public static final int AIX=4;

   /**
    * DriverManager sets the group id and config on the driver but never calls init or unload, so
    * the caller decides when these run.
    */
   public void init() throws Exception;
   public void unload() throws Exception;
   public void setConfig(Properties oProps); 

   public long getMasterBackupGroupId();
   public void setMasterBackupGroupId(long lMasterBackupGroupId);

   /**
    * Looks up by backup event id; the files themselves are read through
    * FileDetails.getFileDetailsStream.
    */
   public FileDetails getFileDetails(String sBackupEventId) throws Exception;
   /**
    * Returns Object, so the caller must know the concrete job type; the second overload also takes
    * a master backup group id instead of relying on the one set earlier.
    */
   public Object   getBackupJob(String sClientName, String sFsName, String sFsType, String sFsHlAddr,
			String sFsLlAddr, String sNodeName) throws Exception;
   public Object   getBackupJob(String sClientName, String sFsName, String sFsType,
			String sFsHlAddr, String sFsLlAddr, String sNodeName,  long lngMbgId ) throws Exception;
   public BackupEvent getBackupEvent(String sClientName, String sFsName, String sFsType,
			String sFsHlAddr, String sFsLlAddr, String sNodeName)  throws Exception;
   public BackupEvent getBackupEvent(String sEventId) throws Exception;
   public BackupEvent getBackupEvent(String sClientName, String sNodeName, String sFsName) throws Exception;
   /**
    * One overload takes only a start date, the other a start and end date.
    */
   public ArrayList getBackupEvents(Timestamp startDate) throws Exception;
   public ArrayList getBackupEvents(Timestamp startDate, Timestamp endDate) throws Exception;

   public BackupPolicy getBackupPolicy(String sPolicyName) throws Exception;
   public Vector getBackupSchedules(String sPolicyName) throws Exception;
   public Vector getBackupClassClients(String sPolicyName) throws Exception;
   public BackupClassClient getBackupClassClient(String sClientName) throws Exception;
   public Vector getBackupIncludes(String sPolicyName) throws Exception;

   public int getVendorId();
   public String getDriverHome();

   /**
    * A restore event is found either from a backup event, node, session, entity type and entity
    * timestamp, or from a job id and session id.
    */
   public RestoreEvent getRestoreEvent(long lngBackupEventId, 
                                       long lngNodeId, 
                                       String sSessionId,
                                       int iEntityType, 
                                       Timestamp tsEntityId) throws Exception;
   public RestoreEvent getRestoreEvent(String sJobId, String sSessionId) throws Exception;
   public Restore getRestore();

   public Vector getTapeIds();
   public TapeDetail getTapeDetailStream() throws Exception;
   public Tape getTape(String sTapeName);
   public Vector getTapes();
   
   public Vector getInventoryItems();
   public Vector getTapeStatuses();
   public Vector getTapeStatuses(Timestamp tHourPrevTime,Timestamp tCurrentTime);
   public Vector getAllStorageUnits(); 
   public StorageUnit getStorageUnit(String strStorageUnitLabel);

   /**
    * Reports policy change as an int code rather than a boolean, compared against a
    * caller-supplied modification time.
    */
   public int hasPolicyModified(String sPolicy, long lngDateModified);
   public long getJobFileModifiedTime();

   /**
    * Takes the last job id the caller has seen together with an array of job ids.
    */
   public Vector getJobs(long lngLasJobIdSeen, long[] lngaJobs);
   public JobDetail getJob(long jobId);
   
   public Vector getBackupPolicies() throws Exception;
   public Vector getRetentionLevels() throws Exception;

   public Vector getOldBackups(String sClientNodeName,int iExpireDays) throws Exception;

   /**
    * Session state can be checked with isSessionClosed after closeSession.
    */
   public void closeSession() throws Exception;
   public boolean isSessionClosed() throws Exception;

   public ClientOptionSet getClientOptionSet(String sClientOption) throws Exception;

   public StoragePool getStoragePool(String strPoolName) throws Exception;
   public Vector getStoragePools() throws Exception;
   public Vector getMediaUsed(String sStoragePoolName,Timestamp tStartDate, 
                              Timestamp tEndDate, String sClientName,
                              String sFileSpaceName) throws Exception;
   public Hashtable getFileSpacesLight() throws Exception;
   public ArrayList getRestoreEvents(Timestamp tJobStartDate);

   public Db getDb();

   /**
    * Per-tape usage list, which can also be attached to a Tape through Tape.setVolumeUsage.
    */
   public ArrayList getVolumeUsage(String sTapeId) 
                                   throws Exception;

	public ArrayList getClientNodes() throws Exception;

	public Hashtable getClients() throws Exception;
	
	public ArrayList getFileSpaces(String strCNode)throws Exception;   
}
