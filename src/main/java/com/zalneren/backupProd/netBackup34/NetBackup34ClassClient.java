/*
 * Builds client records for a named backup class by running the NetBackup34Driver.BPCLCLIENTS
 * command with the class name and "-l" and parsing its text output. The static processClassClients
 * runs the command, keeps only lines that begin with "CLIENT", and fills one object per line with
 * name, resolved IP address, hardware type, operating system and priority. The BackupClassClient
 * accessors beyond those five return fixed values, and their setters discard their arguments.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup34ClassClient implements BackupClassClient {

	/**
	 * Filled only through the setters; the strings stay null and the priority 0 until set.
	 */
	private String clientName = null;
	private String hardwareType = null;
	private String operatingSystem = null;
	private int clientPriority = 0;
	private String ipAddress = null;

	public NetBackup34ClassClient() {
		super();
	}

	/**
	 * Returns a Vector of NetBackup34ClassClient in output order; an output with no CLIENT lines
	 * gives an empty Vector. For a space-separated line "CLIENT h1 hw os 5", the name is h1, the
	 * hardware type hw, the operating system os and the priority 5.
	 */
	public static Vector processClassClients(String asClassName)
		throws Exception {
		CommandExec aoExec = new CommandExec();
		Vector aoLines =
			aoExec.getResult(
				NetBackup34Driver.BPCLCLIENTS + " " + asClassName + " -l");
		Vector classClients = new Vector();

		String lineRead = null;
		int aiSize = aoLines.size();
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			lineRead = (String) aoLines.elementAt(aiNo);
			// indexOf equal to 0 means the line starts with "CLIENT"; any other output line is
			// skipped.
			if (lineRead.indexOf("CLIENT") == 0) {
				StringTokenizer st = new StringTokenizer(lineRead, " ");
				// * pass CLIENT
				st.nextToken();

				NetBackup34ClassClient aoNetBackup34ClassClient =
					new NetBackup34ClassClient();
				aoNetBackup34ClassClient.setClientName(st.nextToken());
				// The address is looked up from the client name through DNS before the remaining
				// tokens are read, so each CLIENT line costs one lookup.
				try {
					aoNetBackup34ClassClient.setIpAddress(
						InetAddress.getByName(
							aoNetBackup34ClassClient.getClientName()).getHostAddress());
				} catch (UnknownHostException e) {
					// unresolvable host: keep an empty address
					aoNetBackup34ClassClient.setIpAddress(new String(""));
				}
				// A line with fewer than five tokens throws NoSuchElementException, and a
				// non-numeric priority throws NumberFormatException. Either one escapes the method
				// and discards the clients parsed so far.
				aoNetBackup34ClassClient.setHardwareType(st.nextToken());
				aoNetBackup34ClassClient.setOperatingSystem(st.nextToken());
				aoNetBackup34ClassClient.setClientPriority(
					Integer.parseInt(st.nextToken()));
				classClients.add(aoNetBackup34ClassClient);
			}
		}

		return classClients;
	}

	public int getClientPriority() {
		return clientPriority;
	}

	public void setClientPriority(int priority) {
		clientPriority = priority;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String name) {
		clientName = name;
	}

	public String getHardwareType() {
		return hardwareType;
	}

	public void setHardwareType(String type) {
		hardwareType = type;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String system) {
		operatingSystem = system;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String address) {
		ipAddress = address;
	}

	/**
	 * Writes the same five fields as toString, one per debug log entry.
	 */
	public void printClient() {
		LogWriter.log.debug("----- Client Properties -----");
		LogWriter.log.debug("clientName " + clientName);
		LogWriter.log.debug("ipAddress " + ipAddress);
		LogWriter.log.debug("hardwareType " + hardwareType);
		LogWriter.log.debug("clientPriority " + clientPriority);
		LogWriter.log.debug("operatingSystem " + operatingSystem);
	}

	/**
	 * Fields are separated by newlines, with no newline after the last one.
	 */
	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("clientName " + clientName + "\n");
		aoStrBuf.append("ipAddress " + ipAddress + "\n");
		aoStrBuf.append("hardwareType " + hardwareType + "\n");
		aoStrBuf.append("clientPriority " + clientPriority + "\n");
		aoStrBuf.append("operatingSystem " + operatingSystem);
		return aoStrBuf.toString();
	}

	/**
	 * This accessor and the ones below return fixed values, null or -1. Their setters keep
	 * nothing, so a value set through them is never read back.
	 */
	public String getClientNodeName() {
	    return null;
	}
	
	public void setClientNodeName(String clientNodeName) {
	    
	}
	
	public String getNodeType() {
	    return null;
	}
	
	public void setNodeType(String nodeType) {
	    
	}
	
	public String getDefaultPolicyDomain() {
	    return null;
	}
	
	public void setDefaultPolicyDomain(String defaultPolicyDomain) {
	    
	}
	
	public String getBitmaskFlags() {
	    return null;
	}
	
	public void setBitmaskFlags(String bitmaskFlags) {
	    
	}
	
	public String getCompressData() {
	    return null;
	}
	
	public void setCompressData(String compressData) {
	    
	}
	
	public String getAutoRenameFilespace() {
	    return null;
	}
	
	public void setAutoRenameFilespace(String autoRenameFilespace) {
	    
	}
	
	public String getClientOptionSetName() {
	    return null;
	}
	
	public void setClientOptionSetName(String clientOptionSetName) {
	    
	}
	
	public int getMaxMountPoints() {
	    return -1;
	}
	
	public void setMaxMountPoints(int maxMountPoints) {
	    
	}
	
	public String getClientSoftwareVersion() {
	    return null;
	}
	
	public void setClientSoftwareVersion(String clientSoftwareVersion) {
	    
	}
	
	public long getServerId() {
	    return -1;
	}
	
	public void setServerId(long serverId) {
	    
	}
	
	/**
	 * Always 1, with no matching setter.
	 */
	public int getVendorId() {
	    return 1;
	}
	
	public ArrayList getFileSpaces() {
		return null;
	}
	
	public void setFileSpaces(ArrayList fileSpaces) {
	    
	}
	
	public ClientOptionSet getClientOptionSet() {
		return null;
	}
	
	public void setClientOptionSet(ClientOptionSet aoClientOptionSet){
	    
	}
}
