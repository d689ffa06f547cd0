/*
 * Reads file space rows from the filespaces table through TSMSession prepared statements and turns
 * them into FileSpace records. Three static loaders cover different needs: one groups every row by
 * node using a session the caller supplies, one borrows a pooled session from TSM5Driver and
 * returns the rows for a single node, and one builds per-node comma-joined name and id strings
 * from rows sorted by node. Each loader catches any Throwable, logs it, rebuilds the driver's pool
 * when the failure is a TSMInvalidSQLIndexException, and returns whatever it had gathered before
 * the failure. Instances are plain holders filled through the setters.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.FileSpace;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Value holder for one file space row; the static loaders below are the only code here that
 * creates and fills instances.
 */
public class TSM5FileSpace implements FileSpace 
{
	private String nodeName = null;
	private String fileSpaceName = null;
	private int fileSpaceId;
	private String fileSpaceType = null;
	/**
	 * Holds the CAPACITY column already multiplied by 1024 by both full loaders, not the raw
	 * column value.
	 */
	private float capacity;
	private float pctUtilized;
	/**
	 * These three dates are public, so callers can set them directly as well as through the
	 * setters.
	 */
	public Timestamp backupStartDate = null;
	public Timestamp backupEndDate = null;
	public Timestamp backupDeleteDate = null;

	/**
	 * The caller owns the session; this method only closes its statement and never returns the
	 * session to the pool. A closed session yields an empty table.
	 */
	public static Hashtable getFileSpaces(TSMSession session)
	{
		Hashtable allFileSpaces = new Hashtable();
		ArrayList data = null;
		FileSpace aoFileSpace = null;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;

		try 
		{
			if (session.isSessionClosed()) 
			{
				return allFileSpaces;
			}

			statementNode = session.prepareStatement("TSM5FileSpace","select FILESPACE_NAME,FILESPACE_ID,FILESPACE_TYPE,CAPACITY,PCT_UTIL,BACKUP_START,BACKUP_END,DELETE_OCCURRED,NODE_NAME from filespaces");

			resultSetNode = statementNode.execute();
			while (resultSetNode.next()) 
			{
				aoFileSpace = new TSM5FileSpace();
				aoFileSpace.setFileSpaceName(resultSetNode.getString(1));
				// A null or non-numeric id makes parseInt throw, which ends the loop; the rows
				// grouped so far are still returned.
				aoFileSpace.setFileSpaceId(Integer.parseInt(resultSetNode.getString(2)));
				aoFileSpace.setFileSpaceType(resultSetNode.getString(3));

				LogWriter.log.debug("CAPACITY --> " + resultSetNode.getString(4) + " " + (Float.parseFloat(resultSetNode.getString(4)) * 1024));
				// Example: a CAPACITY string of "2.5" is stored as 2560.0.
				aoFileSpace.setCapacity(Float.parseFloat(resultSetNode.getString(4)) * 1024);
				aoFileSpace.setPctUtilized(Float.parseFloat(resultSetNode.getString(5)));

				// Whatever getDate yields for each column is stored unchanged, including null.
				aoFileSpace.setBackupStartDate(resultSetNode.getDate(6));
				aoFileSpace.setBackupEndDate(resultSetNode.getDate(7));
				aoFileSpace.setBackupDeleteDate(resultSetNode.getDate(8));          	

				aoFileSpace.setNodeName(resultSetNode.getString(9));

				// The first row for a node creates its list and later rows append to it. A null
				// NODE_NAME makes the Hashtable lookup throw NullPointerException, which stops the
				// loop.
				if (allFileSpaces.containsKey(aoFileSpace.getNodeName())) 
				{
					((ArrayList) allFileSpaces.get(aoFileSpace.getNodeName())).add(aoFileSpace);
				}
				else 
				{
					data = new ArrayList();
					data.add(aoFileSpace);
					allFileSpaces.put(aoFileSpace.getNodeName(), data);
				}
			}
		}
		catch (Throwable aoExec) 
		{
			LogWriter.log.error("Caught an Exception while capturing Path.", aoExec);
			if(aoExec instanceof TSMInvalidSQLIndexException)
			{
				// A failure while rebuilding the pool is logged and swallowed, so the caller still
				// receives the partial table.
				try{TSM5Driver.reInitializePool();}catch(Exception e){LogWriter.log.error("Caught an Exception while re-init Pool.", e);}
			}

		}
		finally 
		{
			// Only the statement is closed here because the session belongs to the caller.
			if (statementNode != null) 
			{
				statementNode.close();
			}
		}
		return allFileSpaces;
	}

	/**
	 * Filters on the server side by binding asNodeName as the query parameter, then stamps each
	 * record with the argument rather than a returned column.
	 */
	public static ArrayList getFileSpaces(String asNodeName)
	{
		ArrayList data = new ArrayList();
		FileSpace aoFileSpace = null;
		TSMSession session = null;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;

		try 
		{
			// The finally block tries to return the session even when borrowing fails, and any
			// exception from that return is discarded.
			session = TSM5Driver.sessionPool.borrowConnection("TSM5FileSpace");

			// This early return still passes through finally, so the borrowed session goes back to
			// the pool.
			if (session.isSessionClosed()) 
			{
				return data;
			}

			statementNode = session.prepareStatement("TSM5FileSpace","select FILESPACE_NAME,FILESPACE_ID,FILESPACE_TYPE,CAPACITY,PCT_UTIL,BACKUP_START,BACKUP_END,DELETE_OCCURRED from filespaces where NODE_NAME=?");

			statementNode.setString(1, asNodeName);
			resultSetNode = statementNode.execute();
			while (resultSetNode.next()) 
			{
				aoFileSpace = new TSM5FileSpace();

				aoFileSpace.setNodeName(asNodeName);
				aoFileSpace.setFileSpaceName(resultSetNode.getString(1));
				aoFileSpace.setFileSpaceId(Integer.parseInt(resultSetNode.getString(2)));
				aoFileSpace.setFileSpaceType(resultSetNode.getString(3));

				LogWriter.log.debug("CAPACITY --> " + resultSetNode.getString(4) + " " + (Float.parseFloat(resultSetNode.getString(4)) * 1024));
				aoFileSpace.setCapacity(Float.parseFloat(resultSetNode.getString(4)) * 1024);
				aoFileSpace.setPctUtilized(Float.parseFloat(resultSetNode.getString(5)));

				aoFileSpace.setBackupStartDate(resultSetNode.getDate(6));
				aoFileSpace.setBackupEndDate(resultSetNode.getDate(7));
				aoFileSpace.setBackupDeleteDate(resultSetNode.getDate(8));

				data.add(aoFileSpace);
			}
		}
		catch (Throwable aoExec) 
		{
			LogWriter.log.error("Caught an Exception while capturing Path.", aoExec);
			if(aoExec instanceof TSMInvalidSQLIndexException)
			{
				try{TSM5Driver.reInitializePool();}catch(Exception e){LogWriter.log.error("Caught an Exception while re-init Pool.", e);}
			}
		}
		finally 
		{
			if (statementNode != null) 
			{
				statementNode.close();
			}
			try
			{
				TSM5Driver.sessionPool.returnConnection(session,"TSM5FileSpace");
			}catch(Exception e){}
		}
		return data;
	}

	/**
	 * Maps each node name to a String[2] holding its quoted file space names in [0] and its ids in
	 * [1]. It relies on ORDER BY NODE_NAME keeping each node's rows together; a node whose rows
	 * were split would have its earlier entry overwritten.
	 */
	public static Hashtable getFileSpacesLight()
	{
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;

		Hashtable fileSpaces = new Hashtable();
		String fileSpaceName = "";
		String fileSpaceId = "";
		String prevNode = null;
		String[] data = null;

		TSMSession session = null;

		try 
		{
			//borrow a connection from the connection pool  
			session = TSM5Driver.sessionPool.borrowConnection("TSM5FileSpace");

			if (session.isSessionClosed()) 
			{
				return fileSpaces;
			}

			statementNode = session.prepareStatement("TSM5FileSpace","select FILESPACE_NAME,FILESPACE_ID,NODE_NAME from filespaces order by NODE_NAME");

			resultSetNode = statementNode.execute();

			while (resultSetNode.next()) 
			{
				// Flushes the previous node's strings when the node name changes. A row with a
				// null NODE_NAME never triggers a flush, so its file space is added to the current
				// node's strings.
				if (prevNode != null && resultSetNode.getString(3)!=null && !resultSetNode.getString(3).equals(prevNode))
				{
					// Drops the trailing comma. Example: names A and B with ids 1 and 2 build
					// "'A','B'," and "1,2,", which become "'A','B'" and "1,2".
					if(fileSpaceName.length() > 1)
					{
						fileSpaceName = fileSpaceName.substring(0, fileSpaceName.length() - 1);
					}

					if(fileSpaceId.length() > 1)
					{
						fileSpaceId = fileSpaceId.substring(0, fileSpaceId.length() - 1);
					}
					data = new String[2];
					data[0] = fileSpaceName;
					data[1] = fileSpaceId;

					fileSpaces.put(prevNode, data);

					fileSpaceName = "";
					fileSpaceId = "";
					prevNode = resultSetNode.getString(3);
				}
				else if(prevNode == null)
				{
					// On the first row only the node is recorded; nothing is flushed yet.
					prevNode=resultSetNode.getString(3);
				}

				// Each name is wrapped in single quotes and followed by a comma, while ids are
				// appended unquoted.
				fileSpaceName = (fileSpaceName + "'" + resultSetNode.getString(1) + "',");    
				fileSpaceId = (fileSpaceId + resultSetNode.getString(2) + ",");             	
			}
			// The loop flushes a node only when the next node appears, so the last node is stored
			// here. If there were no rows, prevNode stays null and the table stays empty.
			if(prevNode != null)
			{
				if(fileSpaceName.length() > 1)
				{
					fileSpaceName = fileSpaceName.substring(0, fileSpaceName.length() - 1);
				}

				if(fileSpaceId.length() > 1)
				{
					fileSpaceId = fileSpaceId.substring(0, fileSpaceId.length() - 1);
				}

				data = new String[2];
				data[0] = fileSpaceName;
				data[1] = fileSpaceId;
				fileSpaces.put(prevNode, data);
			}

		}
		catch (Throwable aoExec) 
		{
			LogWriter.log.error("Caught an Exception while capturing Path.", aoExec);
			if(aoExec instanceof TSMInvalidSQLIndexException)
			{
				try{TSM5Driver.reInitializePool();}catch(Exception e){LogWriter.log.error("Caught an Exception while re-init Pool.", e);}
			}
		}
		finally 
		{
			if (statementNode != null) 
			{
				statementNode.close();
			}
			try
			{
				TSM5Driver.sessionPool.returnConnection(session,"TSM5FileSpace");
			}
			catch(Exception e){}
		}
		return fileSpaces;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getFileSpaceName() {
		return fileSpaceName;
	}

	public void setFileSpaceName(String fileSpaceName) {
		this.fileSpaceName = fileSpaceName;
	}

	public int getFileSpaceId() {
		return fileSpaceId;
	}

	public void setFileSpaceId(int fileSpaceId) {
		this.fileSpaceId = fileSpaceId;
	}

	public String getFileSpaceType() {
		return fileSpaceType;
	}

	public void setFileSpaceType(String fileSpaceType) {
		this.fileSpaceType = fileSpaceType;
	}

	public float getCapacity() {
		return capacity;
	}

	public void setCapacity(float capacity) {
		this.capacity = capacity;
	}

	public float getPctUtilized() {
		return pctUtilized;
	}

	public void setPctUtilized(float pctUtilized) {
		this.pctUtilized = pctUtilized;
	}

	public Timestamp getBackupStartDate() {
		return backupStartDate;
	}

	public void setBackupStartDate(Timestamp backupStartDate) {
		this.backupStartDate = backupStartDate;
	}

	public Timestamp getBackupEndDate() {
		return backupEndDate;
	}

	public void setBackupEndDate(Timestamp backupEndDate) {
		this.backupEndDate = backupEndDate;
	}

	public Timestamp getBackupDeleteDate() {
		return backupDeleteDate;
	}

	public void setBackupDeleteDate(Timestamp backupDeleteDate) {
		this.backupDeleteDate = backupDeleteDate;
	}

	/**
	 * Builds a multi-line dump with one labelled line per field, for debugging and logging.
	 */
	public String toString() 
	{
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("The TSM5FileSpace attributes -->\n");
		aoStrBuf.append("   TSM5FileSpace.nodeName: ").append(nodeName).append("\n");
		aoStrBuf.append("   TSM5FileSpace.fileSpaceName: ").append(fileSpaceName).append("\n");
		aoStrBuf.append("   TSM5FileSpace.fileSpaceId: ").append(fileSpaceId).append("\n");
		aoStrBuf.append("   TSM5FileSpace.fileSpaceType: ").append(fileSpaceType).append("\n");
		// Shows the scaled capacity value, not the column value.
		aoStrBuf.append("   TSM5FileSpace.capacity: ").append(capacity).append("\n");
		aoStrBuf.append("   TSM5FileSpace.pctUtilized: ").append(pctUtilized).append("\n");
		aoStrBuf.append("   TSM5FileSpace.backupStartDate: ").append(backupStartDate).append("\n");
		aoStrBuf.append("   TSM5FileSpace.backupEndDate: ").append(backupEndDate).append("\n");
		aoStrBuf.append("   TSM5FileSpace.backupDeleteDate: ").append(backupDeleteDate).append("\n");

		return aoStrBuf.toString();
	}
}
