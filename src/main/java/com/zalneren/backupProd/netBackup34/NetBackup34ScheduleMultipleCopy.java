/*
 * Plain holder for four values: a fail-on-error int, a storage unit, a volume pool and a retention
 * level. They are filled through setters and read back through getters, with no checks. The
 * constructor sets nothing, so the ints default to 0 and the strings to null until set, and
 * toString prints each as name then value on its own line.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.ScheduleMultipleCopy;

public class NetBackup34ScheduleMultipleCopy implements ScheduleMultipleCopy 
{
  private int failOnError;
  private String storageUnit;
  private String volumePool;
  private int retentionLevel;

  public NetBackup34ScheduleMultipleCopy()
  {
  }

  public int getFailOnError()
  {
    return failOnError;
  }

  public void setFailOnError(int failOnErr)
  {
    failOnError = failOnErr;
  }

  public String getStorageUnit()
  {
    return storageUnit;
  }

  public void setStorageUnit(String storageUnit)
  {
    this.storageUnit = storageUnit;
  }

  public String getVolumePool()
  {
    return volumePool;
  }

  public void setVolumePool(String volumePool)
  {
    this.volumePool = volumePool;
  }

  public int getRetentionLevel()
  {
    return retentionLevel;
  }

  public void setRetentionLevel(int retentionLevel)
  {
    this.retentionLevel = retentionLevel;
  }

  public String toString()
  {
    StringBuffer aoStrBuf = new StringBuffer();
    aoStrBuf.append("failOnError " + failOnError + "\n");
    aoStrBuf.append("storageUnit " + storageUnit + "\n");
    aoStrBuf.append("volumePool " + volumePool + "\n");
    aoStrBuf.append("retentionLevel " + retentionLevel + "\n");

    return aoStrBuf.toString();
  }

} // NetBackup34ScheduleMultipleCopy
