/*
 * Describes a file space on a node, with its capacity, utilisation and backup start, end and
 * delete timestamps.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;

public interface FileSpace extends Serializable {
	public String getNodeName();
	public void setNodeName(String strNodeName);
	
	public String getFileSpaceName();
	public void setFileSpaceName(String strFileSpaceName);
	
	public int getFileSpaceId();
	public void setFileSpaceId(int iId);
	
	public String getFileSpaceType();
	public void setFileSpaceType(String FileSpaceType);
	
	/**
	 * Capacity and utilisation are floats, and the unit of capacity is not fixed here.
	 */
	public float getCapacity();
	public void setCapacity(float fCapacity);
	
	public float getPctUtilized();
	public void setPctUtilized(float fPctUtilized);
	
	public Timestamp getBackupStartDate();
	public void setBackupStartDate(Timestamp tStartDate);
	
	public Timestamp getBackupEndDate();
	public void setBackupEndDate(Timestamp tEndDate);
	
	/**
	 * Besides the start and end of a backup, a file space also records a delete timestamp.
	 */
	public Timestamp getBackupDeleteDate();
	public void setBackupDeleteDate(Timestamp tDeleteDate);

}
