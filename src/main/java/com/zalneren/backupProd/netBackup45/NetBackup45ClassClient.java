/*
 * Runs the NetBackup45Driver.BPCLCLIENTS command for one class and turns each client line of its
 * output into an instance of this class, collected in a Vector. Only five values are kept per
 * instance: client name, resolved IP address, hardware type, operating system and priority. The
 * BackupClassClient members with no counterpart here return null or -1 from their getters, and
 * their setters drop the argument. printClient sends the five values to the debug log, and
 * toString builds them into one string.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup45ClassClient implements BackupClassClient {

	private String clientName = null;
	private String hardwareType = null;
    private String operatingSystem = null;

    /**
     * Stays 0 until processClassClients parses the last token of a client line into it.
     */
    private int clientPriority = 0;
    /**
     * Holds the dotted address resolved from clientName, or an empty string when the name cannot
     * be resolved, so a processed client never has null here.
     */
    private String ipAddress = null;

    /**
     * Builds the command "<BPCLCLIENTS> <asClassName> -l" and returns one instance per matching
     * output line, in output order. If no line matches, the Vector is empty. Errors from
     * CommandExec and token parsing are not caught, so one malformed client line aborts the whole
     * call with no partial list.
     */
    public static Vector processClassClients(String asClassName) throws Exception {
    	// process the CLIENT LINES
    	CommandExec aoExec = new CommandExec();
    	Vector aoLines = aoExec.getResult(new StringBuffer().append(NetBackup45Driver.BPCLCLIENTS).
    			append(" ").append(asClassName).append(" -l").toString());
    	Vector classClients = new Vector();

    	String lineRead = null;
    	int aiSize = aoLines.size();
    	
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			lineRead = (String) aoLines.elementAt(aiNo);
			// indexOf(...) == 0 acts as startsWith, so header and other lines are skipped. Any
			// line beginning with the text CLIENT, including a longer word, is parsed as a client.
			if (lineRead.indexOf("CLIENT") == 0) {
				// this is a client line
				StringTokenizer st = new StringTokenizer(lineRead, " ");

				// not interested first token
				st.nextToken();
				// Tokens are read in a fixed order. For "CLIENT host1 PC Windows 0", the leading
				// CLIENT is dropped and host1 becomes the name, PC the hardware type, Windows the
				// operating system and 0 the priority. StringTokenizer treats runs of spaces as
				// one separator, so extra spacing does no harm, but a missing field throws
				// NoSuchElementException.
				NetBackup45ClassClient aoNetBackup45ClassClient = new NetBackup45ClassClient(); 
				
				aoNetBackup45ClassClient.setClientName(st.nextToken());
				// Resolution needs the name set on the line above, so the order of these calls
				// matters. The lookup does a DNS query for each client, which can make a long
				// client list slow.
				try {
					aoNetBackup45ClassClient.setIpAddress(
							InetAddress.getByName(aoNetBackup45ClassClient.getClientName()).getHostAddress());
				} catch(UnknownHostException ue) {
					// An unknown host is recorded as an empty address rather than failing the
					// parse, so the client is still added.
					aoNetBackup45ClassClient.setIpAddress(new String(""));
				}
				aoNetBackup45ClassClient.setHardwareType(st.nextToken());
				aoNetBackup45ClassClient.setOperatingSystem(st.nextToken());
				// A priority token that is not a decimal integer throws NumberFormatException,
				// which ends the whole call.
				aoNetBackup45ClassClient.setClientPriority(Integer.parseInt(st.nextToken()));	
				
				classClients.add(aoNetBackup45ClassClient);
			}
		}
		
    	return classClients;
    }
    
	/**
	 * @return Returns the clientPriority.
	 */
	public int getClientPriority() {
		return clientPriority;
	}
	/**
	 * @param aiPriority The clientPriority to set.
	 */
	public void setClientPriority(int aiPriority) {
		this.clientPriority = aiPriority;
	}
	/**
	 * @return Returns the clientName.
	 */
	public String getClientName() {
		return clientName;
	}
	/**
	 * @param clientName The clientName to set.
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	/**
	 * @return Returns the hardwareType.
	 */
	public String getHardwareType() {
		return hardwareType;
	}
	/**
	 * @param hardwareType The hardwareType to set.
	 */
	public void setHardwareType(String hardwareType) {
		this.hardwareType = hardwareType;
	}
	/**
	 * @return Returns the operatingSystem.
	 */
	public String getOperatingSystem() {
		return operatingSystem;
	}
	/**
	 * @param operatingSystem The operatingSystem to set.
	 */
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	/**
	 * @return Returns the ipAddress.
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	/**
	 * @param ipAddress The ipAddress to set.
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getClientNodeName()
	 */
	public String getClientNodeName() {
		// The interface members from here down have no backing fields: string getters return null
		// and setters do nothing, so values set through the interface cannot be read back.
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setClientNodeName(java.lang.String)
	 */
	public void setClientNodeName(String clientNodeName) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getNodeType()
	 */
	public String getNodeType() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setNodeType(java.lang.String)
	 */
	public void setNodeType(String nodeType) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getDefaultPolicyDomain()
	 */
	public String getDefaultPolicyDomain() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setDefaultPolicyDomain(java.lang.String)
	 */
	public void setDefaultPolicyDomain(String defaultPolicyDomain) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getBitmaskFlags()
	 */
	public String getBitmaskFlags() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setBitmaskFlags(java.lang.String)
	 */
	public void setBitmaskFlags(String bitmaskFlags) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getCompressData()
	 */
	public String getCompressData() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setCompressData(java.lang.String)
	 */
	public void setCompressData(String compressData) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getAutoRenameFilespace()
	 */
	public String getAutoRenameFilespace() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setAutoRenameFilespace(java.lang.String)
	 */
	public void setAutoRenameFilespace(String autoRenameFilespace) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getClientOptionSetName()
	 */
	public String getClientOptionSetName() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setClientOptionSetName(java.lang.String)
	 */
	public void setClientOptionSetName(String clientOptionSetName) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getMaxMountPoints()
	 */
	public int getMaxMountPoints() {
		// Numeric members without data return -1 instead of null.
		return -1;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setMaxMountPoints(int)
	 */
	public void setMaxMountPoints(int maxMountPoints) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getClientSoftwareVersion()
	 */
	public String getClientSoftwareVersion() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setClientSoftwareVersion(java.lang.String)
	 */
	public void setClientSoftwareVersion(String clientSoftwareVersion) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getServerId()
	 */
	public long getServerId() {
		return -1;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setServerId(long)
	 */
	public void setServerId(long serverId) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getVendorId()
	 */
	public int getVendorId() {
		// Returns a fixed 1 no matter what the instance holds.
		return 1;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getFileSpaces()
	 */
	public ArrayList getFileSpaces() {
		// Returns null, not an empty list, so callers must check for null before iterating.
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setFileSpaces(java.util.ArrayList)
	 */
	public void setFileSpaces(ArrayList fileSpaces) {}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#getClientOptionSet()
	 */
	public ClientOptionSet getClientOptionSet() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupClassClient#setClientOptionSet(com.zalneren.burAdaptor.ClientOptionSet)
	 */
	public void setClientOptionSet(ClientOptionSet aoClientOptionSet) {}
	
	
	/**
	 * Logs each of the five stored values at debug level in this order: name, IP address, hardware
	 * type, priority, operating system. Fields never set print as "null".
	 */
	public void printClient() {
		LogWriter.log.debug("----- Client Properties -----");
		LogWriter.log.debug(new StringBuffer().append("clientName ").append(clientName).toString());
		LogWriter.log.debug(new StringBuffer().append("ipAddress ").append(ipAddress).toString());
		LogWriter.log.debug(new StringBuffer().append("hardwareType ").append(hardwareType).toString());
		LogWriter.log.debug(new StringBuffer().append("clientPriority ").append(clientPriority).toString());
		LogWriter.log.debug(new StringBuffer().append("operatingSystem ").append(operatingSystem).toString());
	}

	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		// Puts the values in the same order as printClient, one "label value" pair per line, with
		// no newline after the last pair.
		aoStrBuf.append(new StringBuffer().append("clientName ").append(clientName).append("\n").toString());
		aoStrBuf.append(new StringBuffer().append("ipAddress ").append(ipAddress).append("\n").toString());
		aoStrBuf.append(new StringBuffer().append("hardwareType ").append(hardwareType).append("\n").toString());
		aoStrBuf.append(new StringBuffer().append("clientPriority ").append(clientPriority).append("\n").toString());
		aoStrBuf.append(new StringBuffer().append("operatingSystem ").append(operatingSystem).toString());
		return aoStrBuf.toString();
	}

	
}
