/*
 * Holds the settings for one extra copy in a schedule (fail-on-error flag, storage unit, volume
 * pool and retention level) as a plain bean behind ScheduleMultipleCopy. Each field is set and
 * read on its own with no checks. The ints start at 0 and the strings at null, and toString lists
 * the four values one per line.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.ScheduleMultipleCopy;

public class NetBackup45ScheduleMultipleCopy implements
		ScheduleMultipleCopy {

	/**
	 * Kept as an int; this class gives no meaning to particular values.
	 */
	private int failOnError;
	private String storageUnit;
	private String volumePool;
	/**
	 * Stored as given, with no check against the levels that bpretlevel reports.
	 */
	private int retentionLevel;

	/**
	 * This will return the fail on error setting
	 */
	public int getFailOnError() {
		return this.failOnError;
	}

	public void setFailOnError(int failOnErr) {
		this.failOnError = failOnErr;
	}

	/**
	 * This will return the storage unit name
	 */
	public String getStorageUnit() {
		return this.storageUnit;
	}

	public void setStorageUnit(String storageUnit) {
		this.storageUnit = storageUnit;
	}

	/**
	 * This will return the volume pool name
	 */
	public String getVolumePool() {
		return this.volumePool;
	}

	public void setVolumePool(String volumePool) {
		this.volumePool = volumePool;
	}

	/**
	 * This will return the retention level for the backup
	 */
	public int getRetentionLevel() {
		return this.retentionLevel;
	}

	public void setRetentionLevel(int retentionLevel) {
		this.retentionLevel = retentionLevel;
	}

	public java.lang.String toString() {
		StringBuffer aoStrBuf = new StringBuffer();

		aoStrBuf.append("failOnError " + failOnError + "\n");
		aoStrBuf.append("storageUnit " + storageUnit + "\n");
		aoStrBuf.append("volumePool " + volumePool + "\n");
		aoStrBuf.append("retentionLevel " + retentionLevel + "\n");

		return aoStrBuf.toString();
	}

} // NetBackup45ScheduleMultipleCopy
