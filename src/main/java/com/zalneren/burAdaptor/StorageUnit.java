/*
 * Describes a storage unit or group of units, with its label, type name, host name and address,
 * drive counts, job and multiplex limits, library data, path and fragment size.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface StorageUnit  extends Serializable  {
   /**
    * Type name marking a storage unit that is a group of other units.
    */
   public static final String STORAGE_UNIT_GROUP = "GROUP";

   public String getStorageUnitLabel();
   public void setStorageUnitLabel(String strLabel);

   public String getStorageUnitTypeName();
   public void setStorageUnitTypeName(String sTypeName);

   public String getHostInternalName();
   public void setHostInternalName(String sHostName);

   public int getNumberOfDrives();
   public void setNumberOfDrives(int iDrives);

   public String getBmsServerName();
   public void setBmsServerName(String sBmServer);

   public int getConcurrentJobs();
   public void setConcurrentJobs(int iConcurrentJobs);

   /**
    * The on-demand setting is a String, not a boolean.
    */
   public String getOnDemand();
   public void setOnDemand(String sOnDemand);

   public int getMaxMultiplex();
   public void setMaxMultiplex(int iMaxMultiplex);

   public int getLibraryNumber();
   public void setLibraryNumber(int iLibraryNo);

   public String getStoragePathname();
   public void setStoragePathname(String sStoragePathName);

   public int getMediaDensityType();
   public void setMediaDensityType(int iMediaDensityType);

   public int getLibraryType();
   public void setLibraryType(int iLibraryType);

   /**
    * The maximum fragment size is a long, and no unit is fixed here.
    */
   public long getMaxFragmentSize();
   public void setMaxFragmentSize(long lMaxFragmentAize);

   public String getHostIPAddress();
   public void setHostIPAddress(String sHostIPAddress);
   
   /**
    * Member units are packed into one String.
    */
   public String getStorageUnits();
   public void setStorageUnits(String sStorageUnits);
}
