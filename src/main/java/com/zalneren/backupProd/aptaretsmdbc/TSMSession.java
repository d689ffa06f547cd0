/*
 * Contract for a TSM session. It exposes the BufferedWriter used for output and gobblers for the
 * output and error streams, and it keeps a session log and a closed flag. It turns SQL text into
 * TSMPreparedStatement objects, optionally with a type string, and carries a numeric id.
 */
package com.zalneren.backupProd.aptaretsmdbc;

import java.io.BufferedWriter;

public interface TSMSession
{
	public void close();
	public boolean isSessionClosed();
	public void setSessionClosed(boolean sessionClosed);
	public BufferedWriter getOutputStream();
	public void setOutputStream(BufferedWriter outputStream);
	public TSMStreamGobbler getOutputGobbler();
	public void setOutputGobbler(TSMStreamGobbler outputGobbler);
	public TSMStreamGobbler getErrorGobbler();
	public void setErrorGobbler(TSMStreamGobbler errorGobbler);
	public String getSessionLog();
	public void setSessionLog(String sessionLog);
	public TSMPreparedStatement prepareStatement(String sql) throws TSMSQLException;
	public TSMPreparedStatement prepareStatement(String sql,String type) throws TSMSQLException;
	public long getId();
	public void clear();
}
