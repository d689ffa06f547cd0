package com.zalneren.backupProd.netBackup50;

/**
 *  Represent data parsed from vmoprcmd output
 */
class VmoprcmdData {
	/**
	 * Fields are package-private and stay at Java defaults, 0 or null, until filled. toString
	 * leaves out found.
	 */
	int driveIndex;
	String driveName;
	String driveType;
	int multiHost;
	int status;
	int robotNumber;
	String host;
	boolean found = false;

	/**
	 * Converts this POJO to a human-friendly textual representation.
	 *
	 * @return the human-friendly textual representation of this POJO
	 */
	@Override
	public String toString() {
		return "VMOData --> \nvmoData.driveIndex : " + driveIndex + "\nvmoData.driveName : " + driveName + "\nvmoData.driveType : " + driveType + "\nvmoData.multiHost : " + multiHost + "\nvmoData.status : " + status + "\nvmoData.host " + host + "\nvmoData.robotNumber : " + robotNumber;
	}
}
