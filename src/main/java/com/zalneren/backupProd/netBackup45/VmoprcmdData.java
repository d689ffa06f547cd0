package com.zalneren.backupProd.netBackup45;

/**
 * NetBackup 4.5 returns vm configuration data which needs parsing and loading into a 
 * single object. Only certain properties of this data are necessary, and this class 
 * provides a container for the data.
 *
 **/
class VmoprcmdData {

    int driveIndex;
    String driveName;
    String driveType;
    int multiHost;
    int status;
    int robotNumber;
    String host;

    /**
     * Starts false on every instance. There is no constructor, so until they are assigned the int
     * fields read 0 and the strings null.
     */
    boolean found = false;

    public String toString() {
        return ("VMOData --> \n" +
                 "vmoData.driveIndex : " + driveIndex + 
                 "\nvmoData.driveName : " + driveName +
                 "\nvmoData.driveType : " + driveType +
                 "\nvmoData.multiHost : " + multiHost +
                 "\nvmoData.status : " + status +
                 "\nvmoData.host " + host +
                 "\nvmoData.robotNumber : " + robotNumber);
    }

}
