/*
 * Collects volume usage for one node. Each backup-copy row of the volumeusage table becomes a
 * TSM5VolumeUsage, and its file count and physical and logical sizes are filled in from the first
 * occupancy row with the same node, filespace and storage pool. Occupancy rows are kept in the
 * session pool's shared dataCache under the key "TSM5VolumeUsage" and are queried again once they
 * are more than four hours old. A session is borrowed from TSM5Driver.sessionPool for each call
 * and handed back in the finally block. A failure is logged and the rows built so far are
 * returned.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.DataCache;
import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.VolumeUsage;
import com.zalneren.util.LogWriter;

import java.util.ArrayList;

/**
 * Each instance holds one volumeusage row; the three stgPool figures stay 0 when no occupancy row
 * matched it.
 */
public class TSM5VolumeUsage implements VolumeUsage {
	private String volumeName = null;
	private String storagePoolName = null;
	private String nodeName = null;
	private String copyType = null;
	private String filespaceName = null;
	private int filespaceId = 0;
	private long stgPoolFiles = 0L;
	private long stgPoolPhyKbytes = 0L;
	private long stgPoolLogKbytes = 0L;
	
	/**
	 * This method is responsible for executing the query for getting Volume Usage.
	 * @param String - nodeName.
	 * @return ArrayList object containing TSM5VolumeUsage data.
	 */
	public static ArrayList getVolumeUsage(String nodeName) throws Exception {
		TSMSession aoSession = null;
		TSMResultSet aoRsetB = null;
		TSMPreparedStatement aoStmtOcc = null;
		TSMResultSet aoRsetOcc = null;
		
		TSM5VolumeUsage aoUsage = null;
		ArrayList aoArrVolumeUsage = new ArrayList();
		
		try {
			aoSession = TSM5Driver.sessionPool.borrowConnection();
			// A closed session yields the empty list, and the finally block still returns the
			// session to the pool.
			if (aoSession.isSessionClosed()) return aoArrVolumeUsage;
			// The node name is upper-cased and each single quote is doubled, so the name stays
			// inside the SQL string literal; a null name throws here and the list stays empty.
			aoRsetB = new TSMResultSet("TSM5VolumeUsage", TSM5Driver.executeImmediate(
					"SELECT a.VOLUME_NAME,a.STGPOOL_NAME,a.NODE_NAME,a.COPY_TYPE,a.FILESPACE_NAME,a.FILESPACE_ID "
						+ "FROM volumeusage a WHERE a.node_name='" + nodeName.toUpperCase().replace("'", "''") + "' AND a.copy_type='BACKUP'"));
			
			ArrayList oResult = null;
			
			// On the first call, occupancy is queried on the borrowed session. The result set from
			// execute is used directly for matching in this call, and a clone of its rows is
			// stored with the current time.
			if (!TSM5Driver.sessionPool.dataCache.containsKey("TSM5VolumeUsage")) {
				LogWriter.log.debug("Adding Occupancy data to TSM5Driver.sessionPool.dataCache!!!");
				// prepare a statement on the existing session to get Occupancy data
				aoStmtOcc = aoSession.prepareStatement("TSM5VolumeUsage", 
						"SELECT b.filespace_name,b.NODE_NAME,b.NUM_FILES,b.PHYSICAL_MB,b.LOGICAL_MB,b.STGPOOL_NAME FROM occupancy b ");
				
				aoRsetOcc = aoStmtOcc.execute();
				DataCache oDataCache = new DataCache();
				oDataCache.data = aoRsetOcc.getResult().clone();
				oDataCache.timeUpdated = System.currentTimeMillis();
				TSM5Driver.sessionPool.dataCache.put("TSM5VolumeUsage", oDataCache);
			} else {
				long oTimeUpdated = ((DataCache)TSM5Driver.sessionPool.dataCache.get("TSM5VolumeUsage")).timeUpdated;
				long oCurrentTime = System.currentTimeMillis();
				// 4*60*60*1000 is 14,400,000 ms, four hours. The test is strictly greater, so an
				// entry exactly 14,400,000 ms old is still served from the cache.
				if ((oCurrentTime - oTimeUpdated) > 4*60*60*1000) {
					// refresh the data
					LogWriter.log.debug("Refreshing Occupancy data to TSM5Driver.sessionPool.dataCache!!!");
					oResult = (ArrayList)((DataCache)TSM5Driver.sessionPool.dataCache.get("TSM5VolumeUsage")).data;
					// The old cached list is emptied in place before the new rows replace it; none is
					// left when the last refresh failed.
					if (oResult != null) oResult.clear();
					((DataCache)TSM5Driver.sessionPool.dataCache.get("TSM5VolumeUsage")).data = null;
					aoStmtOcc = aoSession.prepareStatement("TSM5VolumeUsage", 
							"SELECT b.filespace_name,b.NODE_NAME,b.NUM_FILES,b.PHYSICAL_MB,b.LOGICAL_MB,b.STGPOOL_NAME FROM occupancy b ");
					
					aoRsetOcc = aoStmtOcc.execute();
					((DataCache)TSM5Driver.sessionPool.dataCache.get("TSM5VolumeUsage")).data = aoRsetOcc.getResult().clone();
					((DataCache)TSM5Driver.sessionPool.dataCache.get("TSM5VolumeUsage")).timeUpdated = System.currentTimeMillis();
				} else {
					LogWriter.log.debug("Getting Occupancy data from TSM5Driver.sessionPool.dataCache!!!");
					// With a fresh cache the stored rows are wrapped in a new result set; no
					// statement is prepared, so aoStmtOcc stays null and the finally block skips
					// closeLight.
					aoRsetOcc = new TSMResultSet("TSM5VolumeUsage", (ArrayList)((DataCache)TSM5Driver.sessionPool.dataCache.get("TSM5VolumeUsage")).data);
				}
			}
			// Each volumeusage row costs one scan of the occupancy rows from the top, because the
			// cursor is reset after every lookup, hit or miss.
			while (aoRsetB.next()) {
				aoUsage = new TSM5VolumeUsage();
				aoUsage.setVolumeName(aoRsetB.getString(1));
				aoUsage.setStoragePoolName(aoRsetB.getString(2));
				aoUsage.setNodeName(aoRsetB.getString(3));
				aoUsage.setCopyType(aoRsetB.getString(4));
				aoUsage.setFilespaceName(aoRsetB.getString(5));
				aoUsage.setFilespaceId(aoRsetB.getInt(6));
				
				if ((aoRsetOcc != null) && (positionCorrectRow(aoRsetOcc, aoUsage.getNodeName(), aoUsage.getFilespaceName(), aoUsage.getStoragePoolName()))) {
					aoUsage.setStgPoolFiles((long)aoRsetOcc.getFloat(3));
					// The long cast binds before the multiply, so megabytes are truncated first:
					// 2.75 becomes 2, then 2 * 1024 = 2048 kilobytes.
					aoUsage.setStgPoolPhyKbytes((long)aoRsetOcc.getFloat(4) * 1024);
					aoUsage.setStgPoolLogKbytes((long)aoRsetOcc.getFloat(5) * 1024);
					// Resetting after a hit puts the next lookup back at the first row; on a miss,
					// positionCorrectRow does the reset itself.
					aoRsetOcc.reset();
				}
				aoArrVolumeUsage.add(aoUsage);
			}
		} catch (Throwable aoExec) {
			LogWriter.log.error("Caught an Exception while capturing Volume Usage.", aoExec);
			// Throwable is caught, so errors end here too; only an invalid SQL index failure also
			// reinitializes the pool, and a failure of that step is only logged.
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error("Caught an Exception while re-init Pool.", e);
				}
			}
		} finally {
			if (aoRsetB != null) aoRsetB.close();
			if (aoStmtOcc != null) aoStmtOcc.closeLight();
			try {
				// The session is returned even after a failure. An exception from returning it is
				// discarded so that it cannot replace the list the method returns.
				TSM5Driver.sessionPool.returnConnection(aoSession);
			} catch (Exception aoExec) {
				
			}
		}
		return aoArrVolumeUsage;
	}
	
	/**
	 * This method is responsible for positioning the correct row.
	 * @param TSMResultSet - aoRsetOcc.
	 * @param String - nodeName.
	 * @param String - fileSpaceName.
	 * @param String - stgPool.
	 * @return true if a matching row was found; otherwise the result set is reset.
	 */
	private static boolean positionCorrectRow(TSMResultSet aoRsetOcc, String nodeName, String fileSpaceName, String stgPool) throws Exception {
		// The scan continues from the current cursor, not the first row, so callers must leave the
		// set reset. Columns 2, 1 and 6 are node, filespace and pool in the order of the occupancy
		// SELECT; they are compared ignoring case, and a null on either side never matches.
		while (aoRsetOcc.next()) {
			if ((aoRsetOcc.getString(2) != null) && (nodeName != null) && (nodeName.equalsIgnoreCase(aoRsetOcc.getString(2)))
					&& (aoRsetOcc.getString(1) != null) && (fileSpaceName != null) && (fileSpaceName.equalsIgnoreCase(aoRsetOcc.getString(1)))
					&& (aoRsetOcc.getString(6) != null) && (stgPool != null) && (stgPool.equalsIgnoreCase(aoRsetOcc.getString(6)))) {
				// Returning here leaves the cursor on the matching row for the caller to read, so
				// only the first match counts.
				return true;
			}
		}
		aoRsetOcc.reset();
		return false;
	}
	
	public String getVolumeName() {
		return volumeName;
	}
	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}
	public String getStoragePoolName() {
		return storagePoolName;
	}
	public void setStoragePoolName(String storagePoolName) {
		this.storagePoolName = storagePoolName;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getCopyType() {
		return copyType;
	}
	public void setCopyType(String copyType) {
		this.copyType = copyType;
	}
	public String getFilespaceName() {
		return filespaceName;
	}
	public void setFilespaceName(String filespaceName) {
		this.filespaceName = filespaceName;
	}
	public int getFilespaceId() {
		return filespaceId;
	}
	public void setFilespaceId(int filespaceId) {
		this.filespaceId = filespaceId;
	}
	public long getStgPoolFiles() {
		return stgPoolFiles;
	}
	public void setStgPoolFiles(long stgPoolFiles) {
		this.stgPoolFiles = stgPoolFiles;
	}
	public long getStgPoolPhyKbytes() {
		return stgPoolPhyKbytes;
	}
	public void setStgPoolPhyKbytes(long stgPoolPhyKbytes) {
		this.stgPoolPhyKbytes = stgPoolPhyKbytes;
	}
	public long getStgPoolLogKbytes() {
		return stgPoolLogKbytes;
	}
	public void setStgPoolLogKbytes(long stgPoolLogKbytes) {
		this.stgPoolLogKbytes = stgPoolLogKbytes;
	}
	
	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("TSM5VolumeUsage data --> \n");
		aoStrBuf.append("TSM5VolumeUsage.volumeName = "+volumeName+"\n");
		aoStrBuf.append("TSM5VolumeUsage.storagePoolName = "+storagePoolName+"\n");
		aoStrBuf.append("TSM5VolumeUsage.nodeName = "+nodeName+"\n");
		aoStrBuf.append("TSM5VolumeUsage.copyType = "+copyType+"\n");
		aoStrBuf.append("TSM5VolumeUsage.filespaceName = "+filespaceName+"\n");
		aoStrBuf.append("TSM5VolumeUsage.filespaceId = "+filespaceId+"\n");
		aoStrBuf.append("TSM5VolumeUsage.stgPoolFiles = "+stgPoolFiles+"\n");
		aoStrBuf.append("TSM5VolumeUsage.stgPoolPhyKbytes = "+stgPoolPhyKbytes+"\n");
		aoStrBuf.append("TSM5VolumeUsage.stgPoolLogKbytes = "+stgPoolLogKbytes+"\n");
		return aoStrBuf.toString();
	}
}
