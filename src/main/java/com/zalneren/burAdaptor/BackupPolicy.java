/*
 * Serializable backup policy reported through BURAdaptor. It holds scheduling and storage
 * settings, and its clients, schedules and include paths as raw Vectors. Policy-set data such as
 * management classes, copy groups and associations are raw ArrayLists. Many on/off settings are
 * ints rather than booleans.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;

public interface BackupPolicy extends Serializable, BURAdaptor {
	
	public long getMasterBackupGroupId();
	public void setMasterBackupGroupId(long masterBackupGroupId);
	public long getServerId();
	public void setServerId(long serverId);
	public int getBlockIncrement();
	public void setBlockIncrement(int blockIncrement);
	public String getManagementServer();
	public void setManagementServer(String managementServer);
	public String getClassName();
	public void setClassName(String className);
	public int getPriority();
	public void setPriority(int priority);
	public int getClassType();
	public void setClassType(int classType);
	public String getStrClassType();
	public void setStrClassType(String strClassType);
	/**
	 * This overload takes the string form of the class type. The argument's static type picks the
	 * setter at compile time: an int selects the int form and a String selects this one.
	 */
	public void setClassType(String strClassType);	
	public int IsActive();
	public void setActive(int active);
	/**
	 * Compression and encryption use is-prefixed names but return int, and this contract does not
	 * fix the allowed values.
	 */
	public int isCompress();
	public void setCompress(int compression);
	public int getFollowNFSMountPoints();
	public void setFollowNFSMountPoints(int followNFSMountPoints);
	public int getCrossMountPoints();
	public void setCrossMountPoints(int crossMountPoints);
	public int getCollectTIRInfo();
	public void setCollectTIRInfo(int collectTIRInfo);
	public int getXtraSecurityInfo();
	public void setXtraSecurityInfo(int xtraSecurityInfo);
	public int getRawRestore();
	public void setRawRestore(int rawRestore);
	public int getMultipleStreams();
	public void setMultipleStreams(int multipleStreams);
	public int getDisasterRecovery();
	public void setDisasterRecovery(int disasterRecovery);
	public int isDoEncryption();
	public void setDoEncryption(int doEncryption);
	public String getKeyword();
	public void setKeyword(String keyword);
	public int getMaxFragmentMB();
	public void setMaxFragmentMB(int maxFragmentMB);
	public int getMaxJobsPerClass();
	public void setMaxJobsPerClass(int maxJobsPerClass);
	public String getStorageUnitName();
	public void setStorageUnitName(String storageUnitName);
	public String getVolumePoolName();
	public void setVolumePoolName(String volumePoolName);
	public int getVolumePoolType();
	public void setVolumePoolType(int volumePoolType);
	/**
	 * Clients, schedules and include paths are raw Vectors, so implementations decide their
	 * element types.
	 */
	public Vector getClients();
	public void setClients(Vector clients);
	public Vector getSchedules();
	public void setSchedules(Vector schedules);
	public Vector getIncludePaths();
	public void setIncludePaths(Vector includePaths);

	/**
	 * The invalid-policy flag is a true boolean, unlike the int-valued settings above.
	 */
	public boolean isInvalidPolicy();
	public void setInvalidPolicy(boolean invalidPolicy);
	/**
	 * Last-modified and activation dates are GregorianCalendar values, while BackupSchedule uses
	 * Timestamp for its times.
	 */
	public GregorianCalendar getLastModified();
	public void setLastModified(GregorianCalendar lastModified);
	public String getClassDescription();
	public void setClassDescription(String classDescription);
	public String getPolicySetName();
	public void setPolicySetName(String policySetName);
	public GregorianCalendar getActivatedDate();
	public void setActivatedDate(GregorianCalendar activatedDate);
	public String getDefaultManagementClass();
	public void setDefaultManagementClass(String defaultManagementClass);
	public long getBackupRetentionDays();
	public void setBackupRetentionDays(long backupRetentionDays);
	public long getArchiveRetentionDays();
	public void setArchiveRetentionDays(long archiveRetentionDays);

	/**
	 * Management classes, copy groups and associations are raw ArrayLists, so the compiler checks
	 * no element type.
	 */
	public ArrayList getManagementClass();
	public void setManagementClass(ArrayList managementClass);
	public ArrayList getCopyGroup();
	public void setCopyGroup(ArrayList copyGroup);
	public ArrayList getAssociations();
	public void setAssociations(ArrayList associations);

}
