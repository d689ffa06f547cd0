/*
 * Describes either a robot or a drive in a tape library, as a BURAdaptor, with host and serial
 * data, robot and drive numbers, world-wide name, inquiry string, library name, control host, slot
 * and drive counts, the drives themselves, a status and a server id. DeviceClass.getLibrary
 * returns one of these.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.util.Vector;

public interface TapeDriveInventory extends Serializable,BURAdaptor {

   /**
    * Expected values for getDeviceType, distinguishing robot entries from drive entries.
    */
   public static final String DEVICE_TYPE_ROBOT="robot";
   public static final String DEVICE_TYPE_DRIVE="drive";

   public String getDeviceType(); 
   public void setDeviceType(String sDeviceType);

   public String getDeviceName();
   public void setDeviceName(String sDeviceName);

   public String getSerialNumber();
   public void setSerialNumber(String sSerialNumber);

   public String getHostname();
   public void setHostname(String sHostName);

	public String getHostIPAddress();
	public void setHostIPAddress(String sHostIPAddress);

   public String getVolumeDatabaseHostname();
   public void setVolumeDatabaseHostname(String sVolDbHost);

   /**
    * Robot number and robot drive number are ints, while robot and drive types are Strings.
    */
   public int getRobotNumber();
   public void setRobotNumber(int iRobotNumber);

   public int getRobotDriveNumber();
   public void setRobotDriveNumber(int iRobotDriveNumber);

   public String getRobotType(); 
   public void setRobotType(String sRobotType);
 
   public String getDriveType();
   public void setDriveType(String sDriveType);

   public String getFlags();
   public void setFlags(String sFlags);

   public String getWorldwideName();
   public void setWorldwideName(String sWorldwideName);

   public String getWorldwideNameType();
   public void setWorldwideNameType(String sWorldwideNameType);

   public String getInquiry();
   public void setInquiry(String sInquiry);

   public String getLibraryName();
   public void setLibraryName(String sLibraryName);

   public String getVendorDriveName();
   public void setVendorDriveName(String sVendorDriveName);

   public String getRobotControlHost();
   public void setRobotControlHost(String sRobotControlHost);
 
   /**
    * ACS is an int while LSM, PANEL and DRIVE are Strings.
    */
   public int getACS();
   public void setACS(int iACS);
 
   public String getLSM();
   public void setLSM(String sLSM);
 
   public String getPANEL();
   public void setPANEL(String sPANEL);

   public String getDRIVE();
   public void setDRIVE(String sDRIVE);

   public String getBmServerName();
   public void setBmServerName(String sBmServerName);
 
   /**
    * Slot and drive counts are stored apart from the drives Vector, and nothing here keeps
    * getNumberOfDrives equal to its size.
    */
   public int getNumberOfSlots();
   public void setNumberOfSlots(int iNumberOfSlots);
 
   public int getNumberOfDrives();
   public void setNumberOfDrives(int iNumberOfDrives);
 
   /**
    * Raw Vector of drive entries with no element type.
    */
   public Vector getDrives();
   public void setDrives(Vector vDriveInfo);

   /**
    * The drive index and status are bare ints with no constants declared here.
    */
   public int getDriveIndex();
   public void setDriveIndex(int iDriveIndex);

   public int getStatus();
   public void setStatus(int iStatus);

   public String getDescription();
   public void setDescription(String sDescription);

   public long getServerId();
   public void setServerId(long lServerId);

}
