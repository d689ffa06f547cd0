package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.DeviceClass;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/******************************************************************************
 * This class captures the values of the different attributes of a TSM 5 Storage Pool
 ******************************************************************************/


public class TSM5StoragePool implements StoragePool {
    
    /**
     * Neither loader sets serverId, so it stays 0 until setServerId is called.
     */
    private long                serverId = 0;
    private String              storagePoolName = null;
    private String              storagePoolType = null;
    private String              poolDescription = null;
    private String              deviceClassName = null;
    /**
     * The default of 1 equals the fallback that getAccessType returns for null or unknown text.
     */
    private int                 accessType = 1;
    /**
     * The loaders fill this from whole megabytes times 1024, so it is always a multiple of 1024 or
     * 0.
     */
    private long                maxSizeKilobytes = 0;
    private String              nextStoragePoolName = null;
    private int                 highMigration = 0;
    private int                 lowMigration = 0;
    /**
     * Once loaded, this holds five '0'/'1' characters in CRCDATA, COPYCONTINUE, MIGCONTINUE,
     * COLLOCATE, CACHE order. It is null until set.
     */
    private String              bitmaskFlags = null;
    private int                 reclamationThreshold = 0;
    private long                maxScratchVolumes = 0;
    private int                 daysBeforeVolReuse = 0;
    private String              reclaimStoragePool = null;
    private int                 migrationProcesses = 0;
    private int                 migrationDelayDays = 0;
    private String              listOfCopyStoragePools = null;
    private String              dataFormat = null;
    private String              overflowLocation = null;
    /**
     * The loaders fill this from the device class name using the session the pool was read with.
     */
    private DeviceClass         deviceClass = null;
    
    
    /************************************************************************
     * Method to return the Storage Pools that are currently
     * configured on this TSM server.
     *
     * Input: None
     * Output: Vector of StoragePool Objects
     ************************************************************************/
    
    public static Vector getStoragePools() {
        
        StoragePool                  aoStoragePool = null;
        TSMSession                   session = null;
        TSMPreparedStatement         statementNode = null;
        TSMResultSet                 resultSetNode = null;
        String                       asTmpStr = null;
        // This Vector is returned as is. It is never null, and it is empty when there are no rows
        // or the first step fails.
        Vector                       data = new Vector();
        
        
        try {
            // The session is borrowed under the same tag that returnConnection is given in the
            // finally, so the two calls stay paired.
            session = TSM5Driver.sessionPool.borrowConnection("TSM5StoragePool");
            // A closed session yields an empty Vector, never null. The finally block still returns
            // the session.
            if(session.isSessionClosed())
                return data;
            
            // The column order fixes the getString indexes 1 to 23 used below. Adding or
            // reordering a column means renumbering every read in this loop and in getStoragePool.
            statementNode = session.prepareStatement("TSM5StoragePool", "select STGPOOL_NAME,POOLTYPE,DESCRIPTION,DEVCLASS,ACCESS,EST_CAPACITY_MB,NEXTSTGPOOL,HIGHMIG,LOWMIG,CRCDATA,COPYCONTINUE,MIGCONTINUE,COLLOCATE,CACHE,RECLAIM,MAXSCRATCH,REUSEDELAY,RECLAIMSTGPOOL,MIGPROCESS,MIGDELAY,COPYSTGPOOLS,DATAFORMAT,OVFLOCATION from STGPOOLS");
            resultSetNode = statementNode.execute();
            while(resultSetNode.next()) {
                aoStoragePool = new TSM5StoragePool();
                
                aoStoragePool.setStoragePoolName(resultSetNode.getString(1));
                aoStoragePool.setStoragePoolType(resultSetNode.getString(2));
                aoStoragePool.setPoolDescription(resultSetNode.getString(3));
                aoStoragePool.setDeviceClassName(resultSetNode.getString(4));
                aoStoragePool.setAccessType(getAccessType(resultSetNode.getString(5)));
                // EST_CAPACITY_MB arrives as decimal text. Everything from the first '.' on is
                // dropped, and the whole megabytes are multiplied by 1024 to give kilobytes, so
                // "1234.5" becomes 1234 * 1024 = 1263616. The text must contain a '.', or
                // substring throws and the scan ends in the catch below. A null capacity is stored
                // as 0.
                asTmpStr = resultSetNode.getString(6);
                if(asTmpStr == null)
                    aoStoragePool.setMaxSizeKilobytes(0);
                else
                    aoStoragePool.setMaxSizeKilobytes((Long.parseLong(asTmpStr.substring(0,asTmpStr.indexOf(".")))) * 1024);
                aoStoragePool.setNextStoragePoolName(resultSetNode.getString(7));
                // Null or blank maps to 0. Any other text must be a plain integer, otherwise
                // parseInt throws and the scan stops, keeping the earlier rows.
                asTmpStr = resultSetNode.getString(8);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setHighMigration(0);
                else
                    aoStoragePool.setHighMigration(Integer.parseInt(asTmpStr));
                asTmpStr = resultSetNode.getString(9);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setLowMigration(0);
                else
                    aoStoragePool.setLowMigration(Integer.parseInt(asTmpStr));
                
                // Five flag columns are folded into one string, one character each, in select
                // order: CRCDATA, COPYCONTINUE, MIGCONTINUE, COLLOCATE, CACHE. Only a
                // case-insensitive "YES" gives '1'; null or any other value gives '0'. For
                // example, YES, NO, null, yes, NO gives "10010". The string is rebuilt for every
                // row and always has exactly five characters.
                String                      bitMaskFlag = "";
                asTmpStr = resultSetNode.getString(10);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(11);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(12);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(13);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(14);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                aoStoragePool.setBitmaskFlags(bitMaskFlag);
                
                // The same null-or-blank-to-0 rule applies to each numeric column parsed below.
                // Only MAXSCRATCH is parsed as a long.
                asTmpStr = resultSetNode.getString(15);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setReclamationThreshold(0);
                else
                    aoStoragePool.setReclamationThreshold(Integer.parseInt(asTmpStr));
                asTmpStr = resultSetNode.getString(16);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setMaxScratchVolumes(0);
                else
                    aoStoragePool.setMaxScratchVolumes(Long.parseLong(asTmpStr));
                asTmpStr = resultSetNode.getString(17);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setDaysBeforeVolReuse(0);
                else
                    aoStoragePool.setDaysBeforeVolReuse(Integer.parseInt(asTmpStr));
                // String columns such as RECLAIMSTGPOOL, COPYSTGPOOLS, DATAFORMAT and OVFLOCATION
                // are stored as read, null included.
                aoStoragePool.setReclaimStoragePool(resultSetNode.getString(18));
                asTmpStr = resultSetNode.getString(19);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setMigrationProcesses(0);
                else
                    aoStoragePool.setMigrationProcesses(Integer.parseInt(asTmpStr));
                asTmpStr = resultSetNode.getString(20);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setMigrationDelayDays(0);
                else
                    aoStoragePool.setMigrationDelayDays(Integer.parseInt(asTmpStr));
                aoStoragePool.setListOfCopyStoragePools(resultSetNode.getString(21));
                aoStoragePool.setDataFormat(resultSetNode.getString(22));
                aoStoragePool.setOverflowLocation(resultSetNode.getString(23));
                // This reuses the borrowed session, so the device class lookup must stay inside
                // the try, before the finally hands the session back to the pool.
                aoStoragePool.setDeviceClass(TSM5DeviceClass.getDeviceClass(aoStoragePool.getDeviceClassName(), session));
                
                data.add(aoStoragePool);
            }
            
        } catch (Throwable aoExec) {
            // Throwable is caught, so parse errors on a single row also end up here. The pools
            // added before the failing row are kept and returned. Only TSMInvalidSQLIndexException
            // triggers reinitializing the session pool. A failure there is logged and swallowed so
            // that the caller still gets the list.
            LogWriter.log.error("Caught an Exception while capturing Storage Pools.",aoExec);
            if(aoExec instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                } catch(Exception aoReInitExec) {
                    LogWriter.log.error("Caught an Exception while re-init Pool.", aoReInitExec);
                }
            }
        } finally {
            // This runs on every exit, including the early return for a closed session. The
            // statement is closed and the session goes back to the pool on every path.
            if(statementNode != null)
                statementNode.close();
            // Errors while returning the session are ignored so that they cannot replace the
            // result.
            try {
                TSM5Driver.sessionPool.returnConnection(session, "TSM5StoragePool");
            } catch (Exception aoExec) {}
        }
        // The Vector may hold only the rows read before an error.
        return data;
    }
    
    
    /************************************************************************
     * Method to return the Storage Pool that are currently
     * configured on this TSM server with the specified label.
     *
     * Input: String storage pool name
     * Output: StoragePool Object
     ************************************************************************/
    
    public static StoragePool getStoragePool(String asLabel) {
        
        StoragePool                  aoStoragePool = null;
        TSMSession                   session = null;
        TSMPreparedStatement         statementNode = null;
        TSMResultSet                 resultSetNode = null;
        String                       asTmpStr = null;
        
        try {
            // This uses the untagged overload, matched by the untagged returnConnection in the
            // finally.
            session = TSM5Driver.sessionPool.borrowConnection();
            if(session.isSessionClosed())
                return aoStoragePool;
            
            // This uses the same column list and order as getStoragePools. Both queries and both
            // mapping blocks must change together or the indexes drift apart.
            statementNode = session.prepareStatement("TSM5StoragePool", "select STGPOOL_NAME,POOLTYPE,DESCRIPTION,DEVCLASS,ACCESS,EST_CAPACITY_MB,NEXTSTGPOOL,HIGHMIG,LOWMIG,CRCDATA,COPYCONTINUE,MIGCONTINUE,COLLOCATE,CACHE,RECLAIM,MAXSCRATCH,REUSEDELAY,RECLAIMSTGPOOL,MIGPROCESS,MIGDELAY,COPYSTGPOOLS,DATAFORMAT,OVFLOCATION from STGPOOLS where STGPOOL_NAME=?");
            // The name is bound as a parameter rather than concatenated into the query text.
            statementNode.setString(1, asLabel);
            resultSetNode = statementNode.execute();
            // The pool is created before the loop, so a name with no matching row gives a pool
            // with default field values rather than null. Null is returned only if the session is
            // closed or an error occurs before this line. If several rows match, each row
            // overwrites the fields and the last one wins.
            aoStoragePool = new TSM5StoragePool();
            while(resultSetNode.next()) {
                aoStoragePool.setStoragePoolName(resultSetNode.getString(1));
                aoStoragePool.setStoragePoolType(resultSetNode.getString(2));
                aoStoragePool.setPoolDescription(resultSetNode.getString(3));
                aoStoragePool.setDeviceClassName(resultSetNode.getString(4));
                aoStoragePool.setAccessType(getAccessType(resultSetNode.getString(5)));
                // The same capacity rule as in getStoragePools applies: the text needs a '.', and
                // the whole megabytes times 1024 are stored as kilobytes.
                asTmpStr = resultSetNode.getString(6);
                if(asTmpStr == null)
                    aoStoragePool.setMaxSizeKilobytes(0);
                else
                    aoStoragePool.setMaxSizeKilobytes((Long.parseLong(asTmpStr.substring(0,asTmpStr.indexOf(".")))) * 1024);
                aoStoragePool.setNextStoragePoolName(resultSetNode.getString(7));
                asTmpStr = resultSetNode.getString(8);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setHighMigration(0);
                else
                    aoStoragePool.setHighMigration(Integer.parseInt(asTmpStr));
                asTmpStr = resultSetNode.getString(9);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setLowMigration(0);
                else
                    aoStoragePool.setLowMigration(Integer.parseInt(asTmpStr));
                
                // This builds the same five-character flag string as getStoragePools, in the same
                // column order.
                String                      bitMaskFlag = "";
                asTmpStr = resultSetNode.getString(10);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(11);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(12);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(13);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                asTmpStr = resultSetNode.getString(14);
                if(asTmpStr == null)
                    bitMaskFlag = bitMaskFlag + "0";
                else
                    bitMaskFlag = bitMaskFlag + (asTmpStr.equalsIgnoreCase("YES")?"1":"0");
                aoStoragePool.setBitmaskFlags(bitMaskFlag);
                
                asTmpStr = resultSetNode.getString(15);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setReclamationThreshold(0);
                else
                    aoStoragePool.setReclamationThreshold(Integer.parseInt(asTmpStr));
                asTmpStr = resultSetNode.getString(16);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setMaxScratchVolumes(0);
                else
                    aoStoragePool.setMaxScratchVolumes(Long.parseLong(asTmpStr));
                asTmpStr = resultSetNode.getString(17);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setDaysBeforeVolReuse(0);
                else
                    aoStoragePool.setDaysBeforeVolReuse(Integer.parseInt(asTmpStr));
                aoStoragePool.setReclaimStoragePool(resultSetNode.getString(18));
                asTmpStr = resultSetNode.getString(19);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setMigrationProcesses(0);
                else
                    aoStoragePool.setMigrationProcesses(Integer.parseInt(asTmpStr));
                asTmpStr = resultSetNode.getString(20);
                if(asTmpStr == null || asTmpStr.trim().length() <= 0)
                    aoStoragePool.setMigrationDelayDays(0);
                else
                    aoStoragePool.setMigrationDelayDays(Integer.parseInt(asTmpStr));
                aoStoragePool.setListOfCopyStoragePools(resultSetNode.getString(21));
                aoStoragePool.setDataFormat(resultSetNode.getString(22));
                aoStoragePool.setOverflowLocation(resultSetNode.getString(23));
                aoStoragePool.setDeviceClass(TSM5DeviceClass.getDeviceClass(aoStoragePool.getDeviceClassName(), session));
            }
            
        } catch (Throwable aoExec) {
            // Errors are logged, not thrown. If the failure comes after the object was created, a
            // partly filled pool is returned.
            LogWriter.log.error("Caught an Exception while capturing Storage Pool.",aoExec);
            if(aoExec instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                } catch(Exception aoReInitExec) {
                    LogWriter.log.error("Caught an Exception while re-init Pool.", aoReInitExec);
                }
            }
        } finally {
            if(statementNode != null)
                statementNode.close();
            try {
                TSM5Driver.sessionPool.returnConnection(session);
            } catch (Exception aoExec) {}
        }
        // The result is null, a default-valued pool, or a partly filled pool, depending on where
        // processing stopped.
        return aoStoragePool;
    }
    
    
    /************************************************************************
     * Utility method used to convert access from string to int value
     * (1-read/write, 2-read only, 3-unavailable; unknown values map to 1)
     *
     ************************************************************************/
    
    private static int getAccessType(String asAccessType) {
        // Matching is case-insensitive. Null and unrecognized text both map to 1, the same as the
        // field default, so an unknown value is reported as read/write.
        if(asAccessType == null)
            return 1;
        if(asAccessType.equalsIgnoreCase("READWRITE"))
            return 1;
        if(asAccessType.equalsIgnoreCase("READONLY"))
            return 2;
        if(asAccessType.equalsIgnoreCase("Unavailable"))
            return 3;
        return 1;
    }
    
    
    /************************************************************************
     *  Method return the Vendor Id
     *
     *  Input: void
     *    output: The Vendor Id value
     *************************************************************************/
    
    public int getVendorId() {
        return 2;
    }
    
    
    /************************************************************************
     * Method to return the ServerId of the Server where this Storage Pool is defined.
     *
     * Input: None
     * Output: Long value of Server Id
     ************************************************************************/
    
    public long getServerId() {
        return serverId;
    }
    
    
    /************************************************************************
     * Method to set the Server Id.
     *
     * Input: Long value of Server Id
     ************************************************************************/
    
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
    
    
    /************************************************************************
     * Method to get the Storage Pool name
     *
     * Input: None
     * Output: String storage pool name
     ************************************************************************/
    
    public String getStoragePoolName() {
        return storagePoolName;
    }
    
    
    /************************************************************************
     * Method to set the Storage Pool name
     *
     * Input: String storage pool name
     ************************************************************************/
    
    public void setStoragePoolName(String storagePoolName) {
        this.storagePoolName = storagePoolName;
    }
    
    
    /************************************************************************
     * Method to get the Storage Pool type
     *
     * Input: None
     * Output: String storage pool type
     ************************************************************************/
    
    public String getStoragePoolType() {
        return storagePoolType;
    }
    
    
    /************************************************************************
     * Method to set the Storage Pool type
     *
     * input: String storage pool type
     ************************************************************************/
    
    public void setStoragePoolType(String storagePoolType) {
        this.storagePoolType = storagePoolType;
    }
    
    
    public String getPoolDescription() {
        return poolDescription;
    }
    public void setPoolDescription(String poolDescription) {
        this.poolDescription = poolDescription;
    }
    public String getDeviceClassName() {
        return deviceClassName;
    }
    public void setDeviceClassName(String deviceClassName) {
        this.deviceClassName = deviceClassName;
    }
    
    
    /************************************************************************
     * Method to get the type of access for the clients to access backup data from the volume in this storage pool
     *
     * Input: None
     * OUTPUT : Integer value of Access type (1-read/write, 2-read only, 3-unavailable)
     ************************************************************************/
    
    public int getAccessType() {
        return accessType;
    }
    
    
    /************************************************************************
     * Method to set the type of access for the clients to access backup data from the volume in this storage pool
     *
     * Input: Integer value of Access type (1-read/write, 2-read only, 3-unavailable)
     ************************************************************************/
    
    public void setAccessType(int accessType) {
        // There is no range check, so any int is stored, including values outside 1 to 3.
        this.accessType = accessType;
    }
    
    
    /************************************************************************
     * Method to get the  maximum number of kilobytes that are used in this storage pool
     * Input: None
     * Output: Long value of maximum KB size
     ************************************************************************/
    
    public long getMaxSizeKilobytes() {
        return maxSizeKilobytes;
    }
    
    
    /************************************************************************
     * Method to set the  maximum number of kilobytes that are used in this storage pool
     * Input: Long value of maximum KB size
     ************************************************************************/
    
    public void setMaxSizeKilobytes(long maxSizeKilobytes) {
        this.maxSizeKilobytes = maxSizeKilobytes;
    }
    
    public String getNextStoragePoolName() {
        return nextStoragePoolName;
    }
    public void setNextStoragePoolName(String nextStoragePoolName) {
        this.nextStoragePoolName = nextStoragePoolName;
    }
    
    
    /************************************************************************
     * Method to get the  the high migration threshold for this storage pool
     *
     * Input: None
     * Output: Integer value of high migration threshold
     ************************************************************************/
    
    public int getHighMigration() {
        return highMigration;
    }
    
    
    /************************************************************************
     * Method to set the  the high migration threshold for this storage pool
     *
     * Input: Integer value of high migration threshold
     ************************************************************************/
    
    public void setHighMigration(int highMigration) {
        this.highMigration = highMigration;
    }
    
    
    /************************************************************************
     * Method to get the  the low migration threshold for this storage pool
     * Input: None
     * Output: Integer value of Low Migration Threshold
     ************************************************************************/
    
    public int getLowMigration() {
        return lowMigration;
    }
    
    
    /************************************************************************
     * Method to set the  the low migration threshold for this storage pool
     * Input: Integer value of Low Migration Threshold
     ************************************************************************/
    
    public void setLowMigration(int lowMigration) {
        this.lowMigration = lowMigration;
    }
    
    
    /************************************************************************
     * Method to get the  the bit mask attributes. It is a String and each character in the string corresponds to a bit mask
     * (in order: CRCDATA, COPYCONTINUE, MIGCONTINUE, COLLOCATE, CACHE)
     *
     * Input: None
     * Output: String of characters 0-false, 1-true
     ************************************************************************/
    
    public String getBitmaskFlags() {
        return bitmaskFlags;
    }
    
    
    /************************************************************************
     * Method to set the  the bit mask attributes. It is a String and each character in the string corresponds to a bit mask
     *
     * Input: String of characters 0-false, 1-true
     ************************************************************************/
    
    public void setBitmaskFlags(String bitmaskFlags) {
        // Neither the length nor the characters are checked here. Only the loaders guarantee the
        // five-character form.
        this.bitmaskFlags = bitmaskFlags;
    }
    
    
    /************************************************************************
     * Method to get the reclamation threshold for the storage pool.
     *
     * Input: None
     * Output : Integer value of the reclamation threshold
     ************************************************************************/
    
    public int getReclamationThreshold() {
        return reclamationThreshold;
    }
    
    
    /************************************************************************
     * Method to set the reclamation threshold for the storage pool.
     *
     * Input: Integer value of the reclamation threshold
     ************************************************************************/
    
    public void setReclamationThreshold(int reclamationThreshold) {
        this.reclamationThreshold = reclamationThreshold;
    }
    
    
    /************************************************************************
     * Method to get the maximum number of scratch volumes
     *
     * Input: None
     * Output: Long value of maximum number of scratch volumes
     ************************************************************************/
    
    public long getMaxScratchVolumes() {
        return maxScratchVolumes;
    }
    
    
    /************************************************************************
     * Method to set the maximum number of scratch volumes
     *
     * Input: Long value of maximum number of scratch volumes
     ************************************************************************/
    
    public void setMaxScratchVolumes(long maxScratchVolumes) {
        this.maxScratchVolumes = maxScratchVolumes;
    }
    
    
    /************************************************************************
     * Method to get the number of days before reuse of volume in storage pool
     *
     * Input: None
     * Output: Integer Value of number of days before reuse of volume in storage pool
     ************************************************************************/
    
    public int getDaysBeforeVolReuse() {
        return daysBeforeVolReuse;
    }
    
    
    /************************************************************************
     * Method to set the number of days before reuse of volume in storage pool
     *
     * Input: Integer Value of number of days before reuse of volume in storage pool
     ************************************************************************/
    
    public void setDaysBeforeVolReuse(int daysBeforeVolReuse) {
        this.daysBeforeVolReuse = daysBeforeVolReuse;
    }
    
    
    /************************************************************************
     * Method to get the name of the storage pool used to reclaim volumes
     *
     * Input: None
     * Output: String Value of the reclaim Storage Pool name
     ************************************************************************/
    
    public String getReclaimStoragePool() {
        return reclaimStoragePool;
    }
    
    
    /************************************************************************
     * Method to set the name of the storage pool used to reclaim volumes
     *
     * Input: String Value of the reclaim Storage Pool name
     ************************************************************************/
    
    public void setReclaimStoragePool(String reclaimStoragePool) {
        this.reclaimStoragePool = reclaimStoragePool;
    }
    
    
    /************************************************************************
     * Method to get the  maximum number of process calls available for migrating data from the storage pool
     *
     * Input: None
     * Output: Integer Value of maximum number of process calls available for migrating data from the storage pool
     ************************************************************************/
    
    public int getMigrationProcesses() {
        return migrationProcesses;
    }
    
    
    /************************************************************************
     * Method to set the  maximum number of process calls available for migrating data from the storage pool
     *
     * Input: Integer Value of maximum number of process calls available for migrating data from the storage pool
     ************************************************************************/
    
    public void setMigrationProcesses(int migrationProcesses) {
        this.migrationProcesses = migrationProcesses;
    }
    
    
    /************************************************************************
     * Method to get the minimum number of days that a file must remain in a storage pool
     * before it is eligible for migration to the next storage pool
     *
     * Input: None
     * Output: Integer Value of minimum number of days that a file must remain in a storage pool
     ************************************************************************/
    
    public int getMigrationDelayDays() {
        return migrationDelayDays;
    }
    
    
    /************************************************************************
     * Method to set the minimum number of days that a file must remain in a storage pool
     * before it is eligible for migration to the next storage pool
     *
     * Input: Integer Value of minimum number of days that a file must remain in a storage pool
     ************************************************************************/
    
    public void setMigrationDelayDays(int migrationDelayDays) {
        this.migrationDelayDays = migrationDelayDays;
    }
    
    
    /************************************************************************
     * Method to get the list of copy storage pools of this storage pool
     *
     * Input: None
     * Output: String list of copy storage pool names
     ************************************************************************/
    
    public String getListOfCopyStoragePools() {
        return listOfCopyStoragePools;
    }
    
    
    /************************************************************************
     * Method to Set the list of copy storage pools of this storage pool
     *
     * input: String list of copy storage pool names
     ************************************************************************/
    
    public void setListOfCopyStoragePools(String listOfCopyStoragePools) {
        this.listOfCopyStoragePools = listOfCopyStoragePools;
    }
    
    
    /************************************************************************
     * Method to get the data format of the storage pool
     *
     * Input: None
     * output: String value of the data format
     ************************************************************************/
    
    public String getDataFormat() {
        return dataFormat;
    }
    
    
    /************************************************************************
     * Method to set the data format of the storage pool
     *
     * input: String value of the data format
     ************************************************************************/
    
    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }
    
    
    /************************************************************************
     * Method to get the overflow location of the storage pool
     *
     * Input: None
     * Output: String value of the overflow location
     ************************************************************************/
    
    public String getOverflowLocation() {
        return overflowLocation;
    }
    
    
    /************************************************************************
     * Method to Set the overflow location of the storage pool
     *
     * input: String value of the overflow location
     ************************************************************************/
    
    public void setOverflowLocation(String overflowLocation) {
        this.overflowLocation = overflowLocation;
    }
    
    
    /************************************************************************
     * Method to get DeviceClass Object associated with this Storage Pool
     *
     * Input: None
     * Output: DeviceClass Object associated with this Storage Pool
     ************************************************************************/
    
    public DeviceClass getDeviceClass() {
        return deviceClass;
    }
    
    
    /************************************************************************
     * Method to set the DeviceClass Object associated with this Storage Pool
     *
     * input: DeviceClass Object associated with this Storage Pool
     ************************************************************************/
    
    public void setDeviceClass(DeviceClass deviceClass) {
        this.deviceClass = deviceClass;
    }
    
    
    /************************************************************************
     * Method to get the String Representation of Storage Pool atributes
     *
     * Input: None
     * Output: String Repesentation of Storage Pool atributes
     ************************************************************************/
    
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        
        aoStrBuf.append("\nThe StoragePool attributes -->\n");
        // serverId prints as 0 for pools built by the loaders unless setServerId was called.
        aoStrBuf.append("TSM5StoragePool.serverId: " + serverId + "\n");
        aoStrBuf.append("TSM5StoragePool.storagePoolName: " + storagePoolName + "\n");
        aoStrBuf.append("TSM5StoragePool.storagePoolType: " + storagePoolType + "\n");
        aoStrBuf.append("TSM5StoragePool.poolDescription: " + poolDescription + "\n");
        aoStrBuf.append("TSM5StoragePool.deviceClassName: " + deviceClassName + "\n");
        aoStrBuf.append("TSM5StoragePool.accessType: " + accessType + "\n");
        aoStrBuf.append("TSM5StoragePool.maxSizeKilobytes: " + maxSizeKilobytes + "\n");
        aoStrBuf.append("TSM5StoragePool.nextStoragePoolName: " + nextStoragePoolName + "\n");
        aoStrBuf.append("TSM5StoragePool.highMigration: " + highMigration + "\n");
        aoStrBuf.append("TSM5StoragePool.lowMigration: " + lowMigration + "\n");
        aoStrBuf.append("TSM5StoragePool.bitmaskFlags: " + bitmaskFlags + "\n");
        aoStrBuf.append("TSM5StoragePool.reclamationThreshold: " + reclamationThreshold + "\n");
        aoStrBuf.append("TSM5StoragePool.maxScratchVolumes: " + maxScratchVolumes + "\n");
        aoStrBuf.append("TSM5StoragePool.daysBeforeVolReuse: " + daysBeforeVolReuse + "\n");
        aoStrBuf.append("TSM5StoragePool.reclaimStoragePool: " + reclaimStoragePool + "\n");
        aoStrBuf.append("TSM5StoragePool.migrationProcesses: " + migrationProcesses + "\n");
        aoStrBuf.append("TSM5StoragePool.migrationDelayDays: " + migrationDelayDays + "\n");
        aoStrBuf.append("TSM5StoragePool.listOfCopyStoragePools: " + listOfCopyStoragePools + "\n");
        aoStrBuf.append("TSM5StoragePool.dataFormat: " + dataFormat + "\n");
        aoStrBuf.append("TSM5StoragePool.overflowLocation: " + overflowLocation + "\n");
        // The device class is printed through its own toString, or as "null" when none was set.
        aoStrBuf.append("TSM5StoragePool.deviceClass: " + deviceClass + "\n");
        
        return aoStrBuf.toString();
    }
    
    
    /************************************************************************
     * Loads the backup system configuration from the local properties file
     ************************************************************************/
    
    public static Properties initBackupSystemConfig() throws Exception {
        Properties aoProp = new Properties();
        try {
            // Any IOException, including a missing file, is reported on standard output and
            // rethrown, so the caller never receives partly loaded Properties.
            aoProp.load(new BufferedInputStream(new FileInputStream("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
        } catch(IOException aoEx) {
            System.out.println("Failed to open the properties backupsystem.properties");
            throw aoEx;
        }
        return aoProp;
    }
    
    /************************************************************************
     * Loads the TSM driver and prints a single storage pool
     ************************************************************************/
    
    public static void main(String [] args) {
        try {
            Driver backupSystemHandle                          = null;
            // The driver class is loaded and instantiated before a backup system handle is
            // requested.
            Class.forName("com.zalneren.backupProd.tsm5.TSM5Driver").newInstance();
            backupSystemHandle = DriverManager.getBackupSystemHandle(100000,initBackupSystemConfig());
            // getStoragePool returns a default-valued pool when the name is not found. The printed
            // output can then show only defaults instead of null.
            StoragePool policy = getStoragePool("AUTODLT_POOL");
            System.out.println(policy);
            
        } catch(Exception aoExec) {
            // Any failure is printed here and main exits normally.
            aoExec.printStackTrace();
        }
    }
    
}
