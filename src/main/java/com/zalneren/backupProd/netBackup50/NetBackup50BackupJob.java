/*
 * Carries the client, client address, server and time zone strings for a backup job, plus a
 * Hashtable whose keys are the backup ids. It has plain accessors and a toString that lists them.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.BackupJob;

import java.util.Enumeration;
import java.util.Hashtable;

public class NetBackup50BackupJob implements BackupJob {

  private Hashtable backupIds;
  private String client;
  private String clientIP;
  private String bmServer;
  private String timezone;

  public Hashtable getBackupIds(){
	  return backupIds;
   }

  public void setBackupIds(Hashtable backupIds){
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
		this.timezone = aoCal;
	}
	public String toString()
	{
		StringBuffer aoStrBuf = new StringBuffer();
		
		aoStrBuf.append("client: ");
		// Null fields print as the word null.
		aoStrBuf.append(client+"\n");
		
		aoStrBuf.append("clientIP: ");
		aoStrBuf.append(clientIP+"\n");
		
		aoStrBuf.append("bmServer: ");
		aoStrBuf.append(bmServer+"\n");
		
		aoStrBuf.append("timezone: ");
		aoStrBuf.append(timezone+"\n");
		
		aoStrBuf.append("backupIds To be processed : \n");
		
		Enumeration aoEnum = null;
		
		if(backupIds!=null){			
			// Only the ids are printed, in Hashtable key order, which is not fixed; the values are
			// ignored, and a null table prints just the header.
			aoEnum = backupIds.keys();
			while(aoEnum.hasMoreElements()){
				aoStrBuf.append("backupId: "+aoEnum.nextElement()+"\n");
			}
		}
		
		return aoStrBuf.toString();
	}
}
