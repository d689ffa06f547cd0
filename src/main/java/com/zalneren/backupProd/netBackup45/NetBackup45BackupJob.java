/*
 * A plain holder for the client, client IP, server, timezone text and a table of backup ids, with
 * a readable toString for logs. Nothing in it checks or converts these values.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.BackupJob;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the client, server, timezone and backup ids of a backup job.
 */

public class NetBackup45BackupJob implements BackupJob {
	/**
	 * Only the keys are treated as backup ids; toString never prints the mapped values.
	 */
	private Hashtable backupIds;
	
	private String client;
	private String clientIP;	
	private String bmServer;	
	private String timezone;

	public Hashtable getBackupIds() {
		return backupIds;
	}	
	
	public void setBackupIds(Hashtable backupIds) {
		this.backupIds = backupIds;
	}
	
	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}	

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}		

	public String getBmServer() {
		return bmServer;
	}

	public void setBmServer(String bmServer) {
		this.bmServer = bmServer;
	}	

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String aoCal) {
		timezone = aoCal;
	}	
	
	/**
	 * A null field prints as "null", because StringBuffer.append writes that text for a null
	 * String.
	 */
	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("client: ");
		aoStrBuf.append(new StringBuffer().append(client).append("\n").toString());
		aoStrBuf.append("clientIP: ");
		aoStrBuf.append(new StringBuffer().append(clientIP).append("\n").toString());
		aoStrBuf.append("bmServer: ");
		aoStrBuf.append(new StringBuffer().append(bmServer).append("\n").toString());
		aoStrBuf.append("timezone: ");
		aoStrBuf.append(new StringBuffer().append(timezone).append("\n").toString());
		aoStrBuf.append("backupIds To be processed : \n");
		if (backupIds != null) {
			// Hashtable key order is not defined, so the order of the listed ids can change
			// between runs.
			Enumeration aoEnum = backupIds.keys();		
			while (aoEnum.hasMoreElements()) {
				aoStrBuf.append(new StringBuffer().append("backupId: ").append(aoEnum.nextElement()).append("\n").toString());
			}
		}
		return aoStrBuf.toString();
	}
}
