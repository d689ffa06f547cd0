/*
 * Records one restore job, with its start and finish times, server and client names and addresses,
 * command, backup ids, file counts, size, log, status, time zone and messages. Driver returns
 * these from getRestoreEvent and getRestoreEvents.
 */
package com.zalneren.burAdaptor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public interface RestoreEvent extends BURAdaptor {

   /**
    * Allowed values for setEventType and getEventType.
    */
   public static final int SCHEDULED_EVENT = 1;
   public static final int UNSCHEDULED_EVENT = 2;
   
   public Timestamp getJobStartDate();
   public void setJobStartDate(Timestamp jobStartDate);

	public Timestamp getJobFinishDate();
	public void setJobFinishDate(Timestamp jobFinishDate);

	public String getBmServer();
	public void setBmServer(String sBmServer);

	public String getClientServer();
	public void setClientServer(String sClientServer);

	public String getBmServerIPAddress();
	public void setBmServerIPAddress(String sBmServerIPAddress);

	public String getClientIPAddress();
	public void setClientIPAddress(String sClientIPAddress);

	public String getJobType();
	public void setJobType(String sJobType);

   public long getJobId();
	public void setJobId(long lJobId);

	public long getParentJobId();
	public void setParentJobId(long lParentJobId);

	public String getCommandExcecuted();
	public void setCommandExcecuted(String sCommandExc);

	/**
	 * Backup ids come in a raw Vector, so their element type is left to the implementation.
	 */
	public Vector getBackupIds();
	public void setBackupIds(Vector vBackupIds);

	public long getFileCount();
	public void setFileCount(long lFileCount);

	/**
	 * Size is a double while the file counts are longs, and no unit is fixed here.
	 */
	public double getSize();
	public void setSize(double iSize);

	public String getJobLog();
	public void setJobLog(String sJobLog);

	public int getStatus();
	public void setStatus(int iStatus);

	public long getMasterBackupGroupId();
	public void setMasterBackupGroupId(long lMasterBackupGroupId);

	/**
	 * The time zone is held as a Calendar alongside UTC-free Timestamps, so readers combine them
	 * to get local times.
	 */
	public Calendar getTimeZone();
	public void setTimeZone(Calendar oTimeZone);

	public int getEventType();
	public void setEventType(int iType);

	public long getRequestId();
	public void setRequestId(long lngRequestId);

	public long getServerId();
	public void setServerId(long lngServerId);

	/**
	 * Skipped files are counted separately from the file count.
	 */
	public long getSkippedFileCount();
	public void setSkippedFileCount(long lngSkippedFileCount);

	public float getDataTransferRate();
	public void setDataTransferRate(float dataTransferRate);

	/**
	 * Messages come in a raw ArrayList with no element type.
	 */
	public ArrayList getMessages();
	public void setMessages(ArrayList versionMessages);
}
