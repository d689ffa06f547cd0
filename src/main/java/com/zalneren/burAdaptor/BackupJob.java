/*
 * Serializable backup job naming its client, client IP, server and time zone, with its backup ids
 * kept in a raw Hashtable.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.util.Hashtable;

public interface BackupJob extends Serializable {
	
	public Hashtable getBackupIds();
	public void setBackupIds(Hashtable backupIds);
	public String getClient();
	public void setClient(String client);
	public String getClientIP();
	public void setClientIP(String clientIP);
	public String getBmServer();
	public void setBmServer(String bmServer);
	public String getTimezone();
	public void setTimezone(String timezone);
	
}
