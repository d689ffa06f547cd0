/*
 * Pairs an exit status with a job-type string in a plain mutable holder; neither the constructor
 * nor the setters check their values.
 */
package com.zalneren.backupProd.netBackup50.restore;

public class RestoreJob {
    private int exitStat;
    private String jType;

    public RestoreJob(int exitStat, String jobType) {
      this.exitStat=exitStat;
      jType=jobType;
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
