/*
 * Holds the settings of one extra copy in a schedule: the fail-on-error flag as an int, the
 * storage unit, the volume pool and the retention level number.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface ScheduleMultipleCopy extends Serializable {

public int getFailOnError();
public void setFailOnError(int iFailOnError);

public String getStorageUnit();
public void setStorageUnit(String strStorageUnit); 

public String getVolumePool();
public void setVolumePool(String strVolPoolName);

public int getRetentionLevel();
public void setRetentionLevel(int iRetentionLevel);

}
