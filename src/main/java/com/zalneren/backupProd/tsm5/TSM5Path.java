/*
 * Looks up a path by its destination name and holds the controlling server and device name the
 * server reports for it.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.util.LogWriter;

public class TSM5Path {
	private String controllingServer = null;
	private String deviceName = null;

	/**
	 * Returns null if the session is closed or the query fails before the object is made. With no
	 * matching row the fields stay null, and with several rows the last one wins. Errors are
	 * logged, not thrown, and an invalid SQL index error also rebuilds the pool.
	 */
	public static TSM5Path getPath(String asLabel, TSMSession session) {
		TSM5Path aoPath = null;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;

		try {
			if (session.isSessionClosed()) {
				return aoPath;
			}
			statementNode =
				session
					.prepareStatement(
						"TSM5Path",
						"select SOURCE_NAME,DEVICE from PATHS where DESTINATION_NAME=?");

			statementNode.setString(1, asLabel);
			resultSetNode = statementNode.execute();
			aoPath = new TSM5Path();
			while (resultSetNode.next()) {
				aoPath.setControllingServer(resultSetNode.getString(1));
				aoPath.setDeviceName(resultSetNode.getString(2));
			}
		} catch (Throwable aoExec) {
			LogWriter.log.error(
				"Caught an Exception while capturing Path.",
				aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error(
						"Caught an Exception while re-init Pool.",
						e);

				}
			}
		} finally {
			if(statementNode!=null) {
				statementNode.close();
			}
		}
		return aoPath;
	}

	public String getControllingServer() {
		return controllingServer;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setControllingServer(String controllingServer) {
		this.controllingServer = controllingServer;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

}
