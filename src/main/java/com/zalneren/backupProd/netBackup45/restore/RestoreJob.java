/*
 * Holds a restore job's exit status together with a job type string, through plain getters and
 * setters that check neither value.
 */
package com.zalneren.backupProd.netBackup45.restore;

/**
 * <p>Title: NetBackup45 Restore</p>
 * <p>Description: Restore Job details</p>
 */
public class RestoreJob {

    private int exitStat;
    private String jType;
/**
 * Constructor
 */
    public RestoreJob(int exitStat, String jobType) {
        this.exitStat = exitStat;
        this.jType = jobType;
    }

    public int getExitStat() {
        return exitStat;
    }

    public void setExitStat(int exitStat) {
        this.exitStat = exitStat;
    }

    public String getjType() {
        return jType;
    }

    public void setjType(String jType) {
        this.jType = jType;
    }

}
