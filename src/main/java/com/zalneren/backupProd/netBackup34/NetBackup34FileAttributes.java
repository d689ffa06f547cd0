/*
 * Serializable value holder for one file's attributes: name, a one-character type, owner, byte
 * size, last-modified value and block. Callers fill it through setters and read it through
 * getters; no field is validated. toString writes every field on its own line, each prefixed with
 * the class name, for logging.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.FileAttributes;

import java.io.Serializable;

public class NetBackup34FileAttributes implements FileAttributes,Serializable  {

	private String name = null;	
	private char fileType;
	private String fileOwner = null;
	/**
	 * Numeric fields are primitives and default to 0 rather than null when unset.
	 */
	private long byteSize;
	private long dateLastModified;	
	private long block;
	
	public String getName() {
		return name;
	}
	public void setName(String asName) {
		this.name = asName;
	}
	
	public char getFileType() {
		return fileType;
	}
	public void setFileType(char asFileType) {
		this.fileType = asFileType;
	}
	
	public String getFileOwner() {
		return fileOwner;
	}
	public void setFileOwner(String asFileOwner) {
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
	 * Builds one labelled line per field, ending each with a newline.
	 */
	public String toString () {
		StringBuffer aoStrBuf = new StringBuffer ();
		aoStrBuf.append("NetBackup34FileAttributes.name = "+name+"\n");
		aoStrBuf.append("NetBackup34FileAttributes.fileType = "+fileType+"\n");
		aoStrBuf.append("NetBackup34FileAttributes.fileOwner = "+fileOwner+"\n");
		aoStrBuf.append("NetBackup34FileAttributes.byteSize = "+byteSize+"\n");
		aoStrBuf.append("NetBackup34FileAttributes.dateLastModified = "+dateLastModified+"\n");
		aoStrBuf.append("NetBackup34FileAttributes.block = "+block+"\n");
		return aoStrBuf.toString();
	}
}
