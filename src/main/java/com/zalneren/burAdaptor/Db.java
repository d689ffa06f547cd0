/*
 * Declares a database record as paired getters and setters on top of BURAdaptor, covering space,
 * page, buffer-cache and backup-progress figures; Driver.getDb returns one.
 */
package com.zalneren.burAdaptor;

import java.util.GregorianCalendar;

public interface Db extends BURAdaptor {
   /**
    * Space figures are in megabytes, while page size is in bytes and page counts are plain counts,
    * so for example 1000 used pages of 4096 bytes make 4,096,000 bytes, about 3.9 MB.
    */
   public long getAvailSpaceMBytes();
   public void setAvailSpaceMBytes(long lAvailSpaceMBytes);
   public long getCapacityMBytes();
   public void setCapacityMBytes(long lCapacityMBytes);
   public long getMaxExtensionMBytes();
   public void setMaxExtensionMBytes(long lMaxExtensionMBytes);
   public long getMaxReductionMBytes();
   public void setMaxReductionMBytes(long lMaxReductionMBytes);
   public long getPageSizeBytes();
   public void setPageSizeBytes(long lPageSizeBytes);
   public long getUsedPages();
   public void setUsedPages(long lUsedPages);
   public int getNbrOfVolumes();
   public void setNbrOfVolumes(int iNbrOfVolumes);
   public long getBufferPoolPages();
   public void setBufferPoolPages(long lBufferPoolPages);
   public long getTotalBufferRequests();
   public void setTotalBufferRequests(long lTotalBufferRequests);
   public float getCacheHitPct();
   public void setCacheHitPct(float fCacheHitPct);
   public float getCacheWaitPct();
   public void setCacheWaitPct(float fCacheWaitPct);
   /**
    * Backup-running state is a String rather than a boolean, so its accepted values are whatever
    * an implementation stores.
    */
   public String getBackupRunning();
   public void setBackupRunning(String sBackupRunning);
   public int getIncrementalsSinceFull();
   public void setIncrementalsSinceFull(int iIncrementalsSinceFull);
   public float getChangeSinceBackup();
   public void setChangeSinceBackup(float fChangeSinceBackup);
   public float getPctChanged();
   public void setPctChanged(float fPctChanged);
   /**
    * A GregorianCalendar carries its own time zone, unlike the Timestamp values used by the other
    * records.
    */
   public GregorianCalendar getLastBackupDate();
   public void setLastBackupDate(GregorianCalendar lastBackupDate);
   public long getUsablePages();
   public void setUsablePages(long lngUsablePages);
   public long getServerId();
   public void setServerId(long lngServerId);
}
