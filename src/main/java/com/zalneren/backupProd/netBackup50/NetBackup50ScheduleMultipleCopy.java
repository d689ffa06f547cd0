package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.ScheduleMultipleCopy;

/**
 * Holds the settings for one extra copy in a schedule. The setters store values exactly as given,
 * with no checks. Strings stay null and ints stay 0 until they are set.
 */
public class NetBackup50ScheduleMultipleCopy implements ScheduleMultipleCopy
{
    private int    failOnError;
    private String storageUnit;
    private String volumePool;
    private int    retentionLevel;
    
    /** Returns the failOnError.
     * @return int
     */
    public int getFailOnError() {
        return failOnError;
    }

    /** Sets the failOnError.
     * @param failOnErr The failOnError to set
     */
    public void setFailOnError(int failOnErr) {
        this.failOnError = failOnErr;
    }

    /** Returns the storageUnit.
     * @return String
     */
    public String getStorageUnit() {
        return storageUnit;
    }

    /** Sets the storageUnit.
     * @param storageUnit The storageUnit to set
     */
    public void setStorageUnit(String storageUnit) {
        this.storageUnit = storageUnit;
    }

    /** Returns the volumePool.
     * @return String
     */
    public String getVolumePool() {
        return volumePool;
    }

    /** Sets the volumePool.
     * @param volumePool The volumePool to set
     */
    public void setVolumePool(String volumePool) {
        this.volumePool = volumePool;
    }

    /** Returns the retentionLevel.
     * @return int
     */
    public int getRetentionLevel() {
        return retentionLevel;
    }

    /** Sets the retentionLevel.
     * @param retentionLevel The retentionLevel to set
     */
    public void setRetentionLevel(int retentionLevel) {
        this.retentionLevel = retentionLevel;
    }
    
    /**
     * Writes one "name value" line per field, each ending in a newline.
     */
    public String toString()
    {
        StringBuffer aoStrBuf = new StringBuffer();
        
        aoStrBuf.append("failOnError " + failOnError + "\n");
        aoStrBuf.append("storageUnit " + storageUnit + "\n");
        aoStrBuf.append("volumePool " + volumePool + "\n");
        aoStrBuf.append("retentionLevel " + retentionLevel + "\n");
        
        return aoStrBuf.toString();
    }
}
