/*
 * Describes a storage pool on a server as a BURAdaptor, with its type, device class, size limit,
 * migration thresholds, reclamation, reuse delay, copy pools and overflow location. Pools refer to
 * other pools and to device classes by name, while getDeviceClass also carries the resolved
 * DeviceClass object.
 */
package com.zalneren.burAdaptor;

public interface StoragePool extends BURAdaptor {
	
   public long getServerId();
	public void setServerId(long lServerId);

   public String getStoragePoolName();
	public void setStoragePoolName(String strStoragePoolName);

	public String getStoragePoolType();
	public void setStoragePoolType(String strStoragePoolType);

	public String getPoolDescription();
	public void setPoolDescription(String strPoolDescription);

	/**
	 * The device class is stored both as a name and as an object through getDeviceClass, and this
	 * interface does not keep them in step.
	 */
	public String getDeviceClassName();
	public void setDeviceClassName(String strDeviceClassName);

	public int getAccessType() ;
	public void setAccessType(int iAccessType);

	/**
	 * The size limit is in kilobytes, whereas Db and Tape capacities use megabytes.
	 */
	public long getMaxSizeKilobytes();
	public void setMaxSizeKilobytes(long lMaxSizeKilobytes);

	/**
	 * The next and reclaim pools are given by name only and are resolved through
	 * Driver.getStoragePool.
	 */
	public String getNextStoragePoolName();
	public void setNextStoragePoolName(String strNextStoragePoolName);

	/**
	 * The high and low migration thresholds are separate ints, and nothing here enforces low below
	 * high.
	 */
	public int getHighMigration();
	public void setHighMigration(int iHighMigration);

	public int getLowMigration();
	public void setLowMigration(int iLowMigration);

	/**
	 * The bitmask is kept as a String, not a number.
	 */
	public String getBitmaskFlags();
	public void setBitmaskFlags(String strBitmaskFlags);

	public int getReclamationThreshold();
	public void setReclamationThreshold(int ireclamationThreshold);

	public long getMaxScratchVolumes();
	public void setMaxScratchVolumes(long lMaxScratchVolumes);

	public int getDaysBeforeVolReuse();
	public void setDaysBeforeVolReuse(int iDaysBBeforeVolReuse);

	public String getReclaimStoragePool();
	public void setReclaimStoragePool(String strReclaimStoragePool);

	public int getMigrationProcesses();
	public void setMigrationProcesses(int iMigrationProcesses);

	/**
	 * The migration delay is in days, like the days before volume reuse.
	 */
	public int getMigrationDelayDays();
	public void setMigrationDelayDays(int iMigrationDelayDays);

	/**
	 * The copy pools are packed into one String, not a list.
	 */
	public String getListOfCopyStoragePools();
	public void setListOfCopyStoragePools(String sListOfCopyStoragePools);

	public String getDataFormat();
	public void setDataFormat(String strDataFormat);

	public String getOverflowLocation();
	public void setOverflowLocation(String strOverflowLocation);
	
	public DeviceClass getDeviceClass();
	public void setDeviceClass(DeviceClass oDeviceClass);
   	
}
