/*
 * Serializable backup or restore event reported through BURAdaptor. Five int constants, numbered
 * 100 to 104, name event kinds; they do not overlap the vendor ids 1 and 2. Most numeric
 * properties are boxed Long or Integer values and so may be null. The group id, boolean flags and
 * float transfer time are primitives and always hold a value.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public interface BackupEvent extends Serializable, BURAdaptor {
	
	public static final int BACKUP = 100;
	public static final int RESTORE = 101;
	public static final int UNKNOWN_BACKUP = 102;
	public static final int BACKUP_FAILURE = 103;
	public static final int BACKUP_ERROR = 104;
	
	public long getMasterBackupGroupId();
	public void setMasterBackupGroupId(long masterBackupGroupId);
	/**
	 * The time zone is carried as a whole Calendar object rather than as a zone identifier.
	 */
	public Calendar getTimeZone();
	public void setTimeZone(Calendar timeZone);
	public String getClientHostName();
	public void setClientHostName(String clientHostName);
	/**
	 * The server and event ids are boxed Longs, so an unset value can be null instead of 0.
	 */
	public Long getServerID();
	public void setServerID(Long serverID);
	public Long getEventID();
	public void setEventID(Long eventID);
	public String getServerIPAddr();
	public void setServerIPAddr(String serverIPAddr);
	public String getBackupEventId();
	public void setBackupEventId(String backupEventId);
	/**
	 * Status and result code are separate boxed Longs; either may be null independently of the
	 * other.
	 */
	public Long getStatus();
	public void setStatus(Long status);
	public Integer getEventType();
	public void setEventType(Integer eventType);
	public String getPolicyLabel();
	public void setPolicyLabel(String policyLabel);
	public String getScheduleLabel();
	public void setScheduleLabel(String scheduleLabel);
	public Timestamp getStartTime();
	public void setStartTime(Timestamp startTime);
	public Timestamp getFinishTime();
	public void setFinishTime(Timestamp finishTime);
	public Timestamp getExpTime();
	public void setExpTime(Timestamp expTime);
	public Long getFileCount();
	public void setFileCount(Long fileCount);
	public boolean isCompressed();
	public void setCompressed(boolean compressed);
	public boolean isDBCompressed();
	public void setDBCompressed(boolean dbCompressed);
	public boolean isEncrypted();
	public void setEncrypted(boolean encrypted);
	public Long getKiloBytes();
	public void setKiloBytes(Long kiloBytes);
	/**
	 * Errors and skipped files are raw Vectors, so this contract fixes no element type for either
	 * list.
	 */
	public Vector getBackupErrors();
	public void setBackupErrors(Vector backupErrors);
	public Vector getBackupSkippedFiles();
	public void setBackupSkippedFiles(Vector backupSkippedFiles);
	public boolean isBackupSuccess();
	public void setBackupSuccess(boolean backupSuccess);
	public boolean isOldBackup();
	public void setOldBackup(boolean oldBackup);
	public String getManagementServer();
	public void setManagementServer(String managementServer);
	/**
	 * Tapes are kept in a raw Hashtable, which rejects null keys and null values.
	 */
	public Hashtable getTapes();
	public void setTapes(Hashtable tapes);
	public boolean isProcessEvent();
	public void setProcessEvent(boolean processEvent);
	public String getStream();
	public void setStream(String stream);
	public String getJobId();
	public void setJobId(String jobId);
	/** @return the numCopies */
	public Integer getNumCopies();
	/** @param numCopies the numCopies to set */
	public void setNumCopies(Integer numCopies);
	public Timestamp getScheduledStartTime();
	public void setScheduledStartTime(Timestamp scheduledStartTime);
	/** @return the resultCode */
	public Long getResultCode();
	/** @param resultCode the resultCode to set */
	public void setResultCode(Long resultCode);
	/**
	 * Get method for property 'dataTransferTimeInSecs'
	 * @return float
	 */
	public float getDataTransferTimeInSecs();
	/**
	 * Set method for property 'dataTransferTimeInSecs'
	 * @param dataTransferTimeInSecs float
	 */
	public void setDataTransferTimeInSecs(float dataTransferTimeInSecs);
	
}
