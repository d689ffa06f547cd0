/*
 * Describes one tape volume as a BURAdaptor, with its id, media and pool, amounts stored and
 * written, expiry and mount history, library and slot placement, capacity and utilisation, error
 * counts and state. Driver.getTape, getTapes and TapeDetail.getTapeDetailStream return these.
 * Amounts mix units: stored and written data are in kilobytes, and the estimated capacity is in
 * megabytes.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

public interface Tape extends Serializable,BURAdaptor {
	/**
	 * The id is a String, whereas Media identifies a volume with a long volume id.
	 */
	public String getId();
	public void setId(String sId);

	public int getMediaType();
	public void setMediaType(int iMediaType);

	public int getVendorId();
	public void setVendorId(int iVendorId);

	/**
	 * In kilobytes; for example, 2,048,000 KB stored is 2000 MB against getEstMbyteCapacity.
	 */
	public long getKilobytesStored();
	public void setKilobytesStored(long lKilobytesStored);

	public long getWrittenKilobytes();
	public void setWrittenKilobytes(long lWrittenKilobytes);

	public String getVolumePoolName();
	public void setVolumePoolName(String sVolumePoolName);

	public String getMediaStatus();
	public void setMediaStatus(String sMediaStatus);

	public Timestamp  getExpirationDate();
	public void setExpirationDate(Timestamp tExpirationDate);

	/**
	 * Full, scratch and error state are int flags, not booleans.
	 */
	public int getFull();
	public void setFull(int iFile);

	public long getNumberOfMounts();
	public void setNumberOfMounts(long lNumberOfMounts);

	public long getNumberOfRestores();
	public void setNumberOfRestores(long lNumberOfRestores);

	public Timestamp  getDateCreated();
	public void setDateCreated(Timestamp tDateCreated);

	public Timestamp  getDateAssigned();
	public void setDateAssigned(Timestamp tDateAssigned);

	/**
	 * Mount, write and read times are separate Timestamps, each of which may stay unset.
	 */
	public Timestamp  getLastMounted();
	public void setLastMounted(Timestamp tLastMounted);

	public Timestamp  getLastWritten();
	public void setLastWritten(Timestamp tLastWritten);

	public Timestamp  getLastRead();
	public void setLastRead(Timestamp tLastRead);

	public int getVolumePoolType();
	public void setVolumePoolType(int iVolumePoolType);

	public int getLibraryRobotType();
	public void setLibraryRobotType(int iLibraryRobotType);

	public long getLibraryRobotNumber();
	public void setLibraryRobotNumber(long lLibraryRobotNumber);

	public int getSlotNumber();
	public void setSlotNumber(int iSlotNumber);

	public String getLibraryCntlServer();
	public void setLibraryCntlServer(String sLibraryCntlServer);

	public String getVolumeGroupName();
	public void setVolumeGroupName(String sVolumeGroupName);

	public String getBmServerName();
	public void setBmServerName(String sBmServerName);

	/**
	 * The time zone is a Calendar, which readers apply to the Timestamp fields.
	 */
	public Calendar getTimeZone();
	public void setTimeZone(Calendar oTimeZone);

	public int getDevWrittenOn();
	public void setDevWrittenOn(int iDevWrittenOn);

	public int getIndex();
	public void setIndex(int iIndex);

	public String getMediaTypeName();
	public void setMediaTypeName(String sMediaTypeName);

	public String getLibraryName();
	public void setLibraryName(String sLibraryName);

	public String getStoragePoolName();
	public void setStoragePoolName(String sStoragePoolName);

	public Timestamp  getLastUpdateDate();
	public void setLastUpdateDate(Timestamp tLastUpdateDate);

	public String getAccessType();
	public void setAccessType(String sAccessType);

	/**
	 * Capacity is a float in megabytes, while stored data above is a long in kilobytes, so
	 * comparisons need a factor of 1024.
	 */
	public float getEstMbyteCapacity();
	public void setEstMbyteCapacity(float fEstMbyteCapacity);

	/**
	 * Utilisation and reclaimable share are floats, and no scale is fixed here.
	 */
	public float getPctUtilized();
	public void setPctUtilized(float fPctUtilized);

	public float getPctReclaim();
	public void setPctReclaim(float fPctReclaim);

	public int getScratch();
	public void setScratch(int iScratch);

	public int getErrorState();
	public void setErrorState(int iErrorState);

	/**
	 * Write passes and read and write errors are long counters.
	 */
	public long getWritePass();
	public void setWritePass(long lWritePass);

	public long getWriteErrors();
	public void setWriteErrors(long lWriteErrors);

	public long getReadErrors();
	public void setReadErrors(long lReadErrors);

	public String getState();
	public void setState(String sState);

	public String getVolumeType();
	public void setVolumeType(String sVolumeType);

	public String getDeviceClassName();
	public void setDeviceClassName(String sDeviceClassName);
	
	/**
	 * Raw ArrayList of usage entries, also available per tape id from Driver.getVolumeUsage.
	 */
	public ArrayList getVolumeUsage();
	public void setVolumeUsage(ArrayList oVolumeUsage);
	
	public String getLocation();
	public void setLocation(String stLocation);	
}
