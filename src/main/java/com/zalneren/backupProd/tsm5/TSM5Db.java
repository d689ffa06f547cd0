/*
 * Takes one snapshot of the server database's space, page, buffer-pool, cache and backup
 * statistics and holds it behind the Db interface. The static getDb borrows a pooled session from
 * TSM5Driver, runs a single select against db and copies the first row's seventeen columns into a
 * new instance through its setters. It hands the session back in finally, including on the early
 * return and on failure. Everything else is plain get/set state, and getDb never fills serverId,
 * so it stays 0 until setServerId is called.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.Db;
import com.zalneren.util.LogWriter;

import java.util.GregorianCalendar;

public class TSM5Db implements Db {
   private long    serverId;
   private long    availSpaceMBytes        = 0;
   private long    capacityMBytes          = 0;
   private long    maxExtensionMBytes      = 0;
   private long    maxReductionMBytes      = 0;
   private long    pageSizeBytes           = 0;
   private long    usablePages             = 0;
   private long    usedPages               = 0;
   private int     nbrOfVolumes            = 0;
   private long    bufferPoolPages         = 0;
   private long    totalBufferRequests     = 0;
   private float   cacheHitPct             = 0;
   private float   cacheWaitPct            = 0;
   /**
    * Holds "Y" or "N" once getDb has read a row; it is null on a fresh instance or when the query
    * returned no row.
    */
   private String  isBackupRunning         = null;
   private int     incrementalsSinceFull   = 0;
   private float   changeSinceBackup       = 0;
   private float   pctChanged              = 0;
   /**
    * Stays null when the last-backup column is null or no row was read.
    */
   private GregorianCalendar lastBackupDate = null;

   /**
    * Returns null when the borrowed session is already closed or when anything fails before the
    * instance is created. It returns an instance with all-zero defaults when the select yields no
    * row. If a getter throws midway, it returns a partly filled instance, because the catch takes
    * every Throwable and the method still returns aoDb.
    */
   public static TSM5Db getDb() {
      TSMSession           session        = null;
      TSM5Db               aoDb           = null;
      TSMResultSet         resultSetNode  = null;
      TSMPreparedStatement statementNode  = null;

      try {
        session = TSM5Driver.sessionPool.borrowConnection("TSM5Db");
        // The early return still passes through finally, so the closed session goes back to the
        // pool.
        if(session.isSessionClosed()) {
           return aoDb;
        }
        statementNode = session.prepareStatement("TSM5Db", "select AVAIL_SPACE_MB,CAPACITY_MB,MAX_EXTENSION_MB," +
           "MAX_REDUCTION_MB,PAGE_SIZE,USABLE_PAGES,USED_PAGES,PHYSICAL_VOLUMES,BUFF_POOL_PAGES,TOTAL_BUFFER_REQ," +
           "CACHE_HIT_PCT,CACHE_WAIT_PCT,BACKUP_RUNNING,NUM_BACKUP_INCR,BACKUP_CHG_MB,BACKUP_CHG_PCT,LAST_BACKUP_DATE from db");
        resultSetNode = statementNode.execute();
        // Created only after execute succeeds, so a failing query yields null rather than an empty
        // snapshot.
        aoDb = new TSM5Db();

        GregorianCalendar   aoCal = null;
        // Only the first row is read; any further rows are ignored.
        if(resultSetNode.next()) {
           aoDb.setAvailSpaceMBytes(resultSetNode.getLong(1));
           aoDb.setCapacityMBytes(resultSetNode.getLong(2));
           aoDb.setMaxExtensionMBytes(resultSetNode.getLong(3));
           aoDb.setMaxReductionMBytes(resultSetNode.getLong(4));
           aoDb.setPageSizeBytes(resultSetNode.getLong(5));
           aoDb.setUsablePages(resultSetNode.getLong(6));
           aoDb.setUsedPages(resultSetNode.getLong(7));
           aoDb.setNbrOfVolumes(resultSetNode.getInt(8));
           aoDb.setBufferPoolPages(resultSetNode.getLong(9));
           aoDb.setTotalBufferRequests(resultSetNode.getLong(10));
           aoDb.setCacheHitPct(resultSetNode.getFloat(11));
           aoDb.setCacheWaitPct(resultSetNode.getFloat(12));
           // Normalises column 13 to a flag: "YES" or "yes" gives "Y", while "NO", any other text
           // or null gives "N".
           aoDb.setBackupRunning((resultSetNode.getString(13) != null && resultSetNode.getString(13).equalsIgnoreCase("YES"))? "Y":"N");
           aoDb.setIncrementalsSinceFull(resultSetNode.getInt(14));
           aoDb.setChangeSinceBackup(resultSetNode.getFloat(15));
           aoDb.setPctChanged(resultSetNode.getFloat(16));
           // Column 17 is copied into a fresh GregorianCalendar in the default time zone; a null
           // date skips the setter.
           if(resultSetNode.getDate(17) != null) {
              aoCal = new GregorianCalendar();
              aoCal.setTime(resultSetNode.getDate(17));
              aoDb.setLastBackupDate(aoCal);
           }
        }
     }catch(Throwable aoExec) {
        LogWriter.log.error("Caught an Exception while capturing Db.", aoExec);
        // Only this exception type triggers rebuilding the pool; other failures are just logged,
        // and the method carries on to return.
        if(aoExec instanceof TSMInvalidSQLIndexException) {
          try {
             TSM5Driver.reInitializePool();
          }catch(Exception e) {
             LogWriter.log.error("Caught an Exception while re-init Pool.", e);
          }
        }
     }finally {
        // The statement is closed before the session is returned, and it is null here when the
        // failure came before prepareStatement.
        if(statementNode != null) {
           statementNode.close();
        }
        try {
           // Runs on every path, and any exception from returning the session is discarded so it
           // cannot replace the method's result.
           TSM5Driver.sessionPool.returnConnection(session,"TSM5Db");
        }catch(Exception aoExec) {
        }
     }
     return aoDb;
   }

   /**
    * Returns the constant 2 regardless of any queried data.
    */
   public int getVendorId() {
      return 2;
   }
   
   public long getAvailSpaceMBytes() {
      return availSpaceMBytes;
   }

   public void setAvailSpaceMBytes(long aiAvailSpaceMBytes) {
      this.availSpaceMBytes = aiAvailSpaceMBytes;
   }

   public long getCapacityMBytes() {
      return capacityMBytes;
   }

   public void setCapacityMBytes(long aiCapacityMBytes) {
      this.capacityMBytes = aiCapacityMBytes;
   }

   public long getMaxExtensionMBytes() {
      return maxExtensionMBytes;
   }

   public void setMaxExtensionMBytes(long aiMaxExtensionMBytes) {
      this.maxExtensionMBytes = aiMaxExtensionMBytes;
   }

   public long getMaxReductionMBytes() {
      return maxReductionMBytes;
   }

   public void setMaxReductionMBytes(long aiMaxReductionMBytes) {
      this.maxReductionMBytes = aiMaxReductionMBytes;
   }

   public long getPageSizeBytes() {
      return pageSizeBytes;
   }

   public void setPageSizeBytes(long aiPageSizeBytes) {
      this.pageSizeBytes = aiPageSizeBytes;
   }

   public long getUsedPages() {
      return usedPages;
   }

   public void setUsedPages(long aiUsedPages) {
      this.usedPages = aiUsedPages;
   }

   public int getNbrOfVolumes() {
      return nbrOfVolumes;
   }

   public void setNbrOfVolumes(int aiNbrOfVolumes) {
      this.nbrOfVolumes = aiNbrOfVolumes;
   }

   public long getBufferPoolPages() {
      return bufferPoolPages;
   }

   public void setBufferPoolPages(long aiBufferPoolPages) {
      this.bufferPoolPages = aiBufferPoolPages;
   }

   public long getTotalBufferRequests() {
      return totalBufferRequests;
   }

   public void setTotalBufferRequests(long aiTotalBufferRequests) {
      this.totalBufferRequests = aiTotalBufferRequests;
   }

   public float getCacheHitPct() {
      return cacheHitPct;
   }

   public void setCacheHitPct(float asCacheHitPct) {
      this.cacheHitPct = asCacheHitPct;
   }

   public float getCacheWaitPct() {
      return cacheWaitPct;
   }

   public void setCacheWaitPct(float asCacheWaitPct) {
      this.cacheWaitPct = asCacheWaitPct;
   }

   public String getBackupRunning() {
      return isBackupRunning;
   }

   public void setBackupRunning(String aisIsBackupRunning) {
      this.isBackupRunning = aisIsBackupRunning;
   }

   public int getIncrementalsSinceFull() {
      return incrementalsSinceFull;
   }

   public void setIncrementalsSinceFull(int aiIncrementalsSinceFull) {
      this.incrementalsSinceFull = aiIncrementalsSinceFull;
   }

   public float getChangeSinceBackup() {
      return changeSinceBackup;
   }

   public void setChangeSinceBackup(float asChangeSinceBackup) {
      this.changeSinceBackup = asChangeSinceBackup;
   }

   public float getPctChanged() {
      return pctChanged;
   }

   public void setPctChanged(float asPctChanged) {
      this.pctChanged = asPctChanged;
   }

   public GregorianCalendar getLastBackupDate() {
      return lastBackupDate;
   }

   public void setLastBackupDate(GregorianCalendar gcLastBackupDate) {
      this.lastBackupDate = gcLastBackupDate;
   }

   public long getUsablePages() {
      return usablePages;
   }

   public void setUsablePages(long aiUsablePages) {
      this.usablePages = aiUsablePages;
   }

   public long getServerId() {
      return serverId;
   }

   public void setServerId(long aiServerId) {
      this.serverId = aiServerId;
   }
}
