/*
 * Maps a retention level number to a description and a number of days; Driver.getRetentionLevels
 * lists them.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface RetentionLevel extends Serializable {
	public int getRetentionLevel();
	public void setRetentionLevel(int iRetentionLevel);
	
	public String getDescription();
	public void setDescription(String strDescription);
	
	public int getRetentionDays();
	public void setRetentionDays(int iRetentionDays);
	
}
