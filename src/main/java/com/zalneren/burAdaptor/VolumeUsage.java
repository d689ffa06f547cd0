/*
 * Describes how one node's filespace uses a volume in a storage pool, as Serializable getter and
 * setter pairs.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface VolumeUsage extends Serializable {
	
	public String getVolumeName();
	public void setVolumeName(String volumeName);
	public String getStoragePoolName();
	public void setStoragePoolName(String storagePoolName);
	public String getNodeName();
	public void setNodeName(String nodeName);
	public String getCopyType();
	public void setCopyType(String copyType);
	public String getFilespaceName();
	public void setFilespaceName(String filespaceName);
	/**
	 * The filespace id is an int, beside its name.
	 */
	public int getFilespaceId();
	public void setFilespaceId(int filespaceId);
	public long getStgPoolFiles();
	public void setStgPoolFiles(long stgPoolFiles);
	/**
	 * Physical and logical kilobytes are kept as separate longs.
	 */
	public long getStgPoolPhyKbytes();
	public void setStgPoolPhyKbytes(long stgPoolPhyKbytes);
	public long getStgPoolLogKbytes();
	public void setStgPoolLogKbytes(long stgPoolLogKbytes);

}
