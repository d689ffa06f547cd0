/*
 * Serializable description of one backup client that reports its vendor through BURAdaptor's
 * getVendorId. It is a flat set of get/set pairs covering identity, platform, policy domain and
 * option settings. It also holds two nested values: a list of filespaces and a ClientOptionSet.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.util.ArrayList;

public interface BackupClassClient extends Serializable, BURAdaptor {
	
	public int getClientPriority();
	public void setClientPriority(int clientPriority);
	public String getClientName();
	public void setClientName(String name);
	public String getHardwareType();
	public void setHardwareType(String hardwareType);
	public String getOperatingSystem();
	public void setOperatingSystem(String operatingSystem);
	public String getIpAddress();
	public void setIpAddress(String ipAddress);
	public String getClientNodeName();
	public void setClientNodeName(String clientNodeName);
	public String getNodeType();
	public void setNodeType(String nodeType);
	public String getDefaultPolicyDomain();
	public void setDefaultPolicyDomain(String string);
	public String getBitmaskFlags();
	public void setBitmaskFlags(String bitmaskFlags);
	public String getCompressData();
	public void setCompressData(String compressData);
	public String getAutoRenameFilespace();
	public void setAutoRenameFilespace(String autoRenameFilespace);
	public String getClientOptionSetName();
	public void setClientOptionSetName(String clientOptionSetName);
	public int getMaxMountPoints();
	public void setMaxMountPoints(int maxMountPoints);
	public String getClientSoftwareVersion();
	public void setClientSoftwareVersion(String clientSoftwareVersion);
	/**
	 * The server id is a primitive long here, while BackupEvent carries its server id as a boxed
	 * Long that may be null.
	 */
	public long getServerId();
	public void setServerId(long serverID);
	/**
	 * The filespace list is a raw ArrayList, so the compiler checks no element type.
	 */
	public ArrayList getFileSpaces();
	public void setFileSpaces(ArrayList fileSpaces);
	public ClientOptionSet getClientOptionSet();
	public void setClientOptionSet(ClientOptionSet clientoptionset);

}
