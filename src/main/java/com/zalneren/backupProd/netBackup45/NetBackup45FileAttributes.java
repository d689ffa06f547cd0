/*
 * Holds one file's attributes (name, type character, owner, byte size, modification time and
 * block) as a serializable bean behind the FileAttributes interface. Each field is written and
 * read on its own through its setter and getter, with no checks and no derived values, and
 * toString prints every field on its own line for logging.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.FileAttributes;

import java.io.Serializable;

public class NetBackup45FileAttributes implements
		FileAttributes, Serializable {

	private java.lang.String name = null;
	private char fileType;
	private java.lang.String fileOwner = null;
	private long byteSize;
	private long dateLastModified;
	private long block;

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String asName) {
		this.name = asName;
	}

	public char getFileType() {
		return fileType;
	}

	public void setFileType(char asFileType) {
		this.fileType = asFileType;
	}

	public java.lang.String getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(java.lang.String asFileOwner) {
		this.fileOwner = asFileOwner;
	}

	public long getByteSize() {
		return byteSize;
	}

	public void setByteSize(long alByteSize) {
		this.byteSize = alByteSize;
	}

	public long getDateLastModified() {
		return dateLastModified;
	}

	public void setDateLastModified(long alDateLastModified) {
		this.dateLastModified = alDateLastModified;
	}

	public long getBlock() {
		return block;
	}

	public void setBlock(long alBlock) {
		this.block = alBlock;
	}

	/**
	 * Nulls print as "null", so the output also shows which fields were never set.
	 */
	public java.lang.String toString() {
		StringBuffer aoStrBuf = new StringBuffer();

		aoStrBuf.append("NetBackup45FileAttributes.name = " + name + "\n");
		aoStrBuf.append("NetBackup45FileAttributes.fileType = " + fileType
				+ "\n");
		aoStrBuf.append("NetBackup45FileAttributes.fileOwner = " + fileOwner
				+ "\n");
		aoStrBuf.append("NetBackup45FileAttributes.byteSize = " + byteSize
				+ "\n");
		aoStrBuf.append("NetBackup45FileAttributes.dateLastModified = "
				+ dateLastModified + "\n");
		aoStrBuf.append("NetBackup45FileAttributes.block = " + block + "\n");

		return aoStrBuf.toString();
	}

} // NetBackup45FileAttributes
