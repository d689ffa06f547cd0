/*
 * Describes one file in a backup listing: name, type code, owner, size, modification time and
 * block, as returned by FileDetailsStream.getNextFile.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface FileAttributes extends Serializable {
	
	// Can have space for more file types
	public static final char FILE_TYPE_FILE = '1';
	/**
	 * Type codes are chars, so compare against these constants and not against the integers 1, 2
	 * or 4.
	 */
	public static final char FILE_TYPE_DIRECTORY = '2';
	public static final char FILE_TYPE_LINK = '4';

	public String getName(); 
	public void setName(String strName);
	
	public char getFileType();
	public void setFileType(char cType);
	
	public String getFileOwner();
	public void setFileOwner(String strFileOwner);
	
	public long getByteSize();
	public void setByteSize(long lngByteSize);

	public long getDateLastModified();
	public void setDateLastModified(long lngDateLastModified);

	public long getBlock();
	public void setBlock(long lngBlock); 
}
