/*
 * Loads one device class definition by name from the backup server and turns its text columns into
 * typed fields, optionally attaching the tape library it names. getDeviceClass runs a
 * parameterised select on devclasses using a session that the caller supplies and keeps. It
 * normalises the access type, the numeric limits and the shared flag. When a library name is
 * present, it calls TSM5Library.getTapeDriveInventory on the same session. toString renders every
 * field for logging, and main uses initBackupSystemConfig to set up a driver from a properties
 * file and print one class.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.DeviceClass;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.TapeDriveInventory;
import com.zalneren.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class TSM5DeviceClass implements DeviceClass {
   private String            deviceClassName   = null;
   /**
    * "R" for random or unrecognised access, "S" for sequential.
    */
   private String            accessType        = null;
   private String            deviceTypeName    = null;
   private String            recordingFormat   = null;
   private long              estMaxMBytes      = 0;
   /**
    * -1 when the source value is DRIVES or blank, otherwise the parsed count.
    */
   private long              maxMountCount     = 0;
   private long              maxMountWaitMins      = 0;
   private long              maxIdleDismountMins   = 0;
   private String            tapeVolumePrefix  = null;
   private String            libraryName       = null;
   private String            directoryName     = null;
   private long              retryPeriodMins   = 0;
   private long              retryIntervalSecs = 0;
   /**
    * 1 when the shared column reads "YES" in any case, else 0.
    */
   private int               isShared          = 0;
   /**
    * Stays null unless a row carries a non-blank library name.
    */
   private TapeDriveInventory  library       = null;

   /**
    * The session must be open, and it stays owned by the caller: this method neither borrows nor
    * returns it. Returns null for a closed session and an instance with null strings and zero
    * numbers when no row matches. When a row fails, it returns whatever was filled so far, because
    * every Throwable is caught and logged.
    */
   public static DeviceClass getDeviceClass(String asDevClassName, TSMSession session) throws Exception {
      TSMPreparedStatement statementNode = null;
      TSMResultSet         resultSetNode = null;
      DeviceClass   aoDeviceClass = null;

      try {
        // Checked before preparing, so a closed session gives null rather than an exception.
        if(session.isSessionClosed()) {
          return aoDeviceClass;
        }
        statementNode = session.prepareStatement("TSM5CopyGroup", "select DEVCLASS_NAME,ACCESS_STRATEGY,DEVTYPE," +
           "FORMAT,CAPACITY,MOUNTLIMIT,MOUNTWAIT,MOUNTRETENTION,PREFIX,LIBRARY_NAME,DIRECTORY,RETRYPERIOD," +
           "RETRYINTERVAL,SHARED from devclasses where DEVCLASS_NAME=?");
        statementNode.setString(1,asDevClassName);
        resultSetNode = statementNode.execute();

        // One instance is reused for all rows, so if several rows match, each later row overwrites
        // the earlier values and the last one wins.
        aoDeviceClass = new TSM5DeviceClass();
        while(resultSetNode.next()) {
           aoDeviceClass.setDeviceClassName(resultSetNode.getString(1));

           String tmpStr = resultSetNode.getString(2);
           // Any strategy other than Random or Sequential, and a null or blank value, falls back
           // to "R".
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              if(tmpStr.equalsIgnoreCase("Random")) {
                 aoDeviceClass.setAccessType("R");
              }else if(tmpStr.equalsIgnoreCase("Sequential")) {
                 aoDeviceClass.setAccessType("S");
              }else {
                 aoDeviceClass.setAccessType("R");
              }
           }else {
              aoDeviceClass.setAccessType("R");
           }

           aoDeviceClass.setDeviceTypeName(resultSetNode.getString(3));
           aoDeviceClass.setRecordingFormat(resultSetNode.getString(4));

           tmpStr = resultSetNode.getString(5);
           // Blank or null capacity becomes 0. Non-blank text goes to Long.parseLong untrimmed, so
           // "2048" gives 2048 but " 2048" throws NumberFormatException. The outer catch logs that
           // exception, and the remaining fields of this row stay unset.
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              aoDeviceClass.setEstMaxMBytes(Long.parseLong(tmpStr));
           }else {
              aoDeviceClass.setEstMaxMBytes(0);
           }

           // A mount limit of "DRIVES" is stored as -1
           tmpStr = resultSetNode.getString(6);
           // Unlike the other numeric columns, a null or blank mount limit also maps to -1 rather
           // than 0; "5" gives 5 and "drives" gives -1.
           if(tmpStr != null && tmpStr.trim().length() > 0 && !tmpStr.equalsIgnoreCase("DRIVES")) {
              aoDeviceClass.setMaxMountCount(Long.parseLong(tmpStr));
           }else {
              aoDeviceClass.setMaxMountCount(-1);
           }

           tmpStr = resultSetNode.getString(7);
           // Same rule as capacity, also used for the idle, retry-period and retry-interval
           // columns below: empty gives 0, and otherwise the text must be a plain integer.
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              aoDeviceClass.setMaxMountWaitMins(Long.parseLong(tmpStr));
           }else {
              aoDeviceClass.setMaxMountWaitMins(0);
           }

           tmpStr = resultSetNode.getString(8);
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              aoDeviceClass.setMaxIdleDismountMins(Long.parseLong(tmpStr));
           }else {
              aoDeviceClass.setMaxIdleDismountMins(0);
           }

           aoDeviceClass.setTapeVolumePrefix(resultSetNode.getString(9));
           aoDeviceClass.setLibraryName(resultSetNode.getString(10));
           aoDeviceClass.setDirectoryName(resultSetNode.getString(11));

           tmpStr = resultSetNode.getString(12);
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              aoDeviceClass.setRetryPeriodMins(Long.parseLong(tmpStr));
           }else {
              aoDeviceClass.setRetryPeriodMins(0);
           }

           tmpStr = resultSetNode.getString(13);
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              aoDeviceClass.setRetryIntervalSecs(Long.parseLong(tmpStr));
           }else {
              aoDeviceClass.setRetryIntervalSecs(0);
           }

           tmpStr = resultSetNode.getString(14);
           // "YES" in any case gives 1; "NO", other text, null or blank give 0.
           if(tmpStr != null && tmpStr.trim().length() > 0) {
              aoDeviceClass.setShared((tmpStr.equalsIgnoreCase("YES"))? 1:0);
           }else {
              aoDeviceClass.setShared(0);
           }
           // The lookup only happens for a non-blank name. When it is skipped, library keeps its
           // previous value, which is null for the first row but may be the library of an earlier
           // matching row.
           if(aoDeviceClass.getLibraryName() != null && aoDeviceClass.getLibraryName().trim().length() > 0) {
              // Uses the caller's session, so the library query runs on the same connection before
              // this method returns.
              aoDeviceClass.setLibrary(com.zalneren.backupProd.tsm5.TSM5Library.getTapeDriveInventory(aoDeviceClass.getLibraryName(),session));
           }
        }
      }catch(Throwable aoExec) {
         LogWriter.log.error("Caught an Exception while capturing Device Class.", aoExec);
         // Only this exception type triggers TSM5Driver.reInitializePool; other failures are only
         // logged.
         if(aoExec instanceof TSMInvalidSQLIndexException) {
           try {
              TSM5Driver.reInitializePool();
           }catch(Exception e) {
              LogWriter.log.error("Caught an Exception while re-init Pool.", e);
           }
         }
      }finally {
         // Closes only the statement; the session is left for the caller to return.
         if(statementNode != null) {
            statementNode.close();
         }
      }
      return aoDeviceClass;
   }

   public String getDeviceClassName() {
      return deviceClassName;
   }

   public void setDeviceClassName(String asDevClassName) {
      this.deviceClassName = asDevClassName;
   }

   public String getAccessType() {
      return accessType;
   }

   public void setAccessType(String asAccessType) {
      this.accessType = asAccessType;
   }

   public String getDeviceTypeName() {
      return deviceTypeName;
   }

   public void setDeviceTypeName(String asDeviceTypeName) {
      this.deviceTypeName = asDeviceTypeName;
   }

   public String getRecordingFormat() {
      return recordingFormat;
   }

   public void setRecordingFormat(String asRecordingFormat) {
      this.recordingFormat = asRecordingFormat;
   }

   public long getEstMaxMBytes() {
      return estMaxMBytes;
   }

   public void setEstMaxMBytes(long aiEstMaxMBytes) {
      this.estMaxMBytes = aiEstMaxMBytes;
   }

   public long getMaxMountCount() {
      return maxMountCount;
   }

   public void setMaxMountCount(long aiMaxMountCount) {
      this.maxMountCount = aiMaxMountCount;
   }

   public long getMaxMountWaitMins() {
      return maxMountWaitMins;
   }

   public void setMaxMountWaitMins(long aiMaxMountWaitMins) {
      this.maxMountWaitMins = aiMaxMountWaitMins;
   }

   public long getMaxIdleDismountMins() {
      return maxIdleDismountMins;
   }

   public void setMaxIdleDismountMins(long aiMaxIdleDismountMins) {
      this.maxIdleDismountMins = aiMaxIdleDismountMins;
   }

   public String getTapeVolumePrefix() {
      return tapeVolumePrefix;
   }

   public void setTapeVolumePrefix(String asTapeVolumePrefix) {
      this.tapeVolumePrefix = asTapeVolumePrefix;
   }

   public String getLibraryName() {
      return libraryName;
   }

   public void setLibraryName(String asLibraryName) {
      this.libraryName = asLibraryName;
   }

   public String getDirectoryName() {
      return directoryName;
   }

   public void setDirectoryName(String asDirectoryName) {
      this.directoryName = asDirectoryName;
   }

   public long getRetryPeriodMins() {
      return retryPeriodMins;
   }

   public void setRetryPeriodMins(long aiRetryPeriodMins) {
      this.retryPeriodMins = aiRetryPeriodMins;
   }

   public long getRetryIntervalSecs() {
      return retryIntervalSecs;
   }

   public void setRetryIntervalSecs(long aiRetryIntervalSecs) {
      this.retryIntervalSecs = aiRetryIntervalSecs;
   }

   public int getShared() {
      return isShared;
   }

   public void setShared(int aiIsShared) {
      this.isShared = aiIsShared;
   }

   public TapeDriveInventory getLibrary() {
      return library;
   }

   public void setLibrary(TapeDriveInventory aoLibrary) {
      this.library = aoLibrary;
   }

   /**
    * Builds a multi-line dump with one "label: value" line per field. The library is appended
    * through its own toString, and null fields appear as "null".
    */
   public String toString() {
      StringBuffer aoStrBuf = new StringBuffer();
      aoStrBuf.append("The Device Class attributes -->\n");
      aoStrBuf.append("TSM5ClassClient.deviceClassName: "+ deviceClassName + "\n");
      aoStrBuf.append("TSM5ClassClient.accessType: "+ accessType + "\n");
      aoStrBuf.append("TSM5ClassClient.deviceTypeName: "+ deviceTypeName + "\n");
      aoStrBuf.append("TSM5ClassClient.recordingFormat: "+ recordingFormat + "\n");
      aoStrBuf.append("TSM5ClassClient.estMaxMBytes: "+ estMaxMBytes + "\n");
      aoStrBuf.append("TSM5ClassClient.maxMountCount: "+ maxMountCount + "\n");
      aoStrBuf.append("TSM5ClassClient.maxMountWaitMins: "+ maxMountWaitMins + "\n");
      aoStrBuf.append("TSM5ClassClient.maxIdleDismountMins: "+ maxIdleDismountMins + "\n");
      aoStrBuf.append("TSM5ClassClient.maxIdleDismountMins: "+ maxIdleDismountMins + "\n");
      aoStrBuf.append("TSM5ClassClient.tapeVolumePrefix: "+ tapeVolumePrefix + "\n");
      aoStrBuf.append("TSM5ClassClient.libraryName: "+ libraryName + "\n");
      aoStrBuf.append("TSM5ClassClient.directoryName: "+ directoryName + "\n");
      aoStrBuf.append("TSM5ClassClient.retryPeriodMins: "+ retryPeriodMins + "\n");
      aoStrBuf.append("TSM5ClassClient.retryIntervalSecs: "+ retryIntervalSecs + "\n");
      aoStrBuf.append("TSM5ClassClient.isShared: "+ isShared + "\n");
      aoStrBuf.append("TSM5ClassClient.library: "+ library + "\n");
      return aoStrBuf.toString();
   }

    /**
     * Reads backupsystem.properties from a fixed absolute path into a new Properties. On
     * IOException it prints a message and rethrows, so the caller gets no Properties object at
     * all.
     */
    public static Properties initBackupSystemConfig() throws Exception {
       Properties aoProp = new Properties();
       try {
          aoProp.load(new BufferedInputStream(new FileInputStream("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
       }catch (IOException e) {
          System.out.println("Failed to open the properties backupsystem.properties" );
          throw e;
       }
       return aoProp;
    }

    /**
     * Manual run: loads TSM5Driver, obtains a driver handle from DriverManager with the loaded
     * configuration, and borrows a session. It then prints the device class named AUTODLT_CLASS
     * and returns the session. Any exception is printed with its stack trace.
     */
    public static void main(String args[]) {
       try {
          Driver            backupSystemHandle     = null;

          // Instantiating TSM5Driver by name comes before DriverManager and TSM5Driver.sessionPool
          // are touched.
          Class.forName("com.zalneren.backupProd.tsm5.TSM5Driver").newInstance();
          backupSystemHandle = DriverManager.getBackupSystemHandle(100000,initBackupSystemConfig());
          // Borrowed without a label, unlike the labelled borrow in TSM5Db.getDb.
          TSMSession session = TSM5Driver.sessionPool.borrowConnection();
          DeviceClass policy = TSM5DeviceClass.getDeviceClass("AUTODLT_CLASS",session);
          System.out.println(policy);
          TSM5Driver.sessionPool.returnConnection(session);
       }catch(Exception aoExec) {
          aoExec.printStackTrace();
       }
    }
}
