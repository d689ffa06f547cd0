/*
 * Serializable copy group. Its name, type, mode, serialization and target storage pool are
 * Strings, and its version and retention counts and copy frequency are ints.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface CopyGroup extends Serializable {
	
	public String getCopyGroupName();
	public void setCopyGroupName(String copyGroupName);
	public String getCopyGroupType();
	public void setCopyGroupType(String copyGroupType);
	/**
	 * The version and retention counts are primitive ints, so unlike boxed values they can never
	 * be null.
	 */
	public int getVersionsDataExists();
	public void setVersionsDataExists(int versionsDataExists);
	public int getVersionsDataDeleted();
	public void setVersionsDataDeleted(int versionsDataDeleted);
	public int getRetainExtraVersions();
	public void setRetainExtraVersions(int retainExtraVersions);
	public int getRetainOnlyVersions();
	public void setRetainOnlyVersions(int retainOnlyVersions);
	public String getCopyMode();
	public void setCopyMode(String copyMode);
	public String getCopySerialization();
	public void setCopySerialization(String copySerialization);
	public int getCopyFrequency();
	public void setCopyFrequency(int copyFrequency);
	public String getStoragePoolName();
	public void setStoragePoolName(String storagePoolName);

}
