/*
 * Holds the details of one backup job through plain getters and setters: a client name and IP
 * address, a server name, a timezone and a table of backup ids. toString renders them as
 * newline-separated text.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.BackupJob;

import java.util.Enumeration;
import java.util.Hashtable;

public class NetBackup34BackupJob implements BackupJob
{
	
	
//	 Keyed by backup id
	private Hashtable backupIds;
	
	private String client;
	
	private String clientIP;
	
	private String bmServer;
	
	private String timezone;
	
	/**
	 * @return Returns the backupIds.
	 */
	public Hashtable getBackupIds()
	{
		return backupIds;
	}
	/**
	 * @param backupIds The backupIds to set.
	 */
	public void setBackupIds(Hashtable backupIds)
	{
		// Stores the caller's table itself, so later changes to it show up in toString.
		this.backupIds = backupIds;
	}
	/**
	 * @return Returns the client.
	 */
	public String getClient()
	{
		return client;
	}
	/**
	 * @param client The client to set.
	 */
	public void setClient(String client)
	{
		this.client = client;
	}
	/**
	 * @return Returns the clientIP.
	 */
	public String getClientIP()
	{
		return clientIP;
	}
	/**
	 * @param clientIP The clientIP to set.
	 */
	public void setClientIP(String clientIP)
	{
		this.clientIP = clientIP;
	}
	public String getBmServer()
	{
		return bmServer;
	}
	public void setBmServer(String bmServer)
	{
		this.bmServer = bmServer;
	}
	public String getTimezone()
    {
        return timezone;
    }
    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }
    public String toString()
	{
		// Unset fields print as the word null through string concatenation.
		StringBuffer buffer = new StringBuffer();
		buffer.append("client: ");
		buffer.append(client +"\n");

		buffer.append("clientIP: ");
		buffer.append(clientIP +"\n");

		buffer.append("bmServer: ");
		buffer.append(bmServer +"\n");

		buffer.append("timezone: ");
		buffer.append(timezone +"\n");

		buffer.append("backupIds To be processed : \n");
		// A null table prints only the heading line.
		if (backupIds != null)
		{
			// Only keys are printed, in the Hashtable's enumeration order, which need not match
			// insertion order.
			for (Enumeration keys = backupIds.keys(); keys.hasMoreElements();) {
		         buffer.append("backupId: ");
		         Object key = keys.nextElement();
		         buffer.append(key +"\n");
      	}
		}
		return buffer.toString();
	}
	
}
