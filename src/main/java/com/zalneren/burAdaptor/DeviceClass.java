/*
 * Describes a device class as a serializable bean with its name, access type, recording format,
 * mount limits, retry timing and the TapeDriveInventory it uses as a library.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

//
// Interface for Device Class
//
public interface DeviceClass extends Serializable{

	public String getDeviceClassName();
	public void setDeviceClassName(String sDeviceClassName);

	public String getAccessType();
	public void setAccessType(String sAccessType);

	public String getDeviceTypeName();
	public void setDeviceTypeName(String sDeviceTypeName);

	public String getRecordingFormat();
	public void setRecordingFormat(String sRecordingFormat);

	public long getEstMaxMBytes();
	public void setEstMaxMBytes(long lngEstMaxMBytes);

	public long getMaxMountCount();
	public void setMaxMountCount(long lngMaxMountCount);

	/**
	 * Wait and idle limits are in minutes, while the retry interval further down is in seconds.
	 */
	public long getMaxMountWaitMins();
	public void setMaxMountWaitMins(long lngMaxMountWaitMins);

	public long getMaxIdleDismountMins();
	public void setMaxIdleDismountMins(long lngMaxIdleDismountMins);

	public String getTapeVolumePrefix();
	public void setTapeVolumePrefix(String sTapeVolumePrefix);

	/**
	 * The library is held twice, as a name here and as an object through getLibrary, and nothing
	 * in this interface keeps the two in step.
	 */
	public String getLibraryName();
	public void setLibraryName(String sLibraryName);

	public String getDirectoryName();
	public void setDirectoryName(String sDirectoryName);

	public long getRetryPeriodMins();
	public void setRetryPeriodMins(long lngRetryPeriodMins);

	public long getRetryIntervalSecs();
	public void setRetryIntervalSecs(long lngRetryIntervalSecs);

	/**
	 * Sharing is an int flag, not a boolean.
	 */
	public int getShared();
	public void setShared(int iShared);
	
	public TapeDriveInventory getLibrary();
	public void setLibrary(TapeDriveInventory oLibrary);
}
