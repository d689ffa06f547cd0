/*
 * Describes the state of one tape drive as getter and setter pairs, and is also typed as
 * BURAdaptor and Serializable. Each property is read and written through its own pair with
 * matching types, so implementations carry the values and add no logic here.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;

public interface TapeStatus extends Serializable, BURAdaptor {

	public int getDriveIndex();
	public void setDriveIndex(int driveIndex);
	public String getDriveName();
	public void setDriveName(String driveName);
	public String getDeviceName();
	public void setDeviceName(String deviceName);
	public String getLibraryName();
	public void setLibraryName(String libraryName);
	/**
	 * The timezone is held as a Calendar, not as an id string.
	 */
	public Calendar getTimezone();
	public void setTimezone(Calendar timezone);
	public int getInUse();
	public void setInUse(int inUse);
	/**
	 * The numeric status sits beside a separate text form in statusStr.
	 */
	public int getStatus();
	public void setStatus(int status);
	public String getBmServerName();
	public void setBmServerName(String bmServerName);
	public String getDriveType();
	public void setDriveType(String driveType);
	/**
	 * Poll time and last use are plain strings, while start and finish times below are SQL
	 * Timestamps.
	 */
	public String getPolltime();
	public void setPolltime(String polltime);
	public String getMediaName();
	public void setMediaName(String mediaName);
	public Timestamp getStartTime();
	public void setStartTime(Timestamp startTime);
	public Timestamp getFinishTime();
	public void setFinishTime(Timestamp finishTime);
	public String getLastUse();
	public void setLastUse(String lastUse);
	public String getStatusStr();
	public void setStatusStr(String statusStr);
	public String getStateStr();
	public void setStateStr(String stateStr);
	/**
	 * Online is a boolean, unlike inUse, which is an int.
	 */
	public boolean isOnline();
	public void setOnline(boolean online);

}
