/*
 * Holds one drive's index, name, type, host, robot number and status in package-visible fields
 * with no accessors, so code in the package reads and writes them directly; toString renders them
 * for display.
 */
package com.zalneren.backupProd.netBackup34;

class VmoprcmdData {

    int driveIndex;
    String driveName;
    String driveType;
    int multiHost;
    int status;
    int robotNumber;
    String host;
    /* denotes whether the 'vmoprcmd -listdrives' has found it or not */
    boolean found = false;

    /**
     * Lists each field except found, one per line under a header line.
     */
    public String toString(){
        return  "VMOData --> " + "\nvmoData.driveIndex : " + driveIndex +
                "\nvmoData.driveName : " + driveName +
                "\nvmoData.driveType : " + driveType +
                "\nvmoData.multiHost : " + multiHost +
                "\nvmoData.status : " + status +
                "\nvmoData.host " + host +
                "\nvmoData.robotNumber : " + robotNumber;
    }

}
