/*
 * SQL exception that reports a bad column index, given either as text or as an int.
 */
package com.zalneren.backupProd.aptaretsmdbc;

public class TSMInvalidSQLIndexException extends TSMSQLException {

	/**
	 * Constructor for this exception 
	 */
	public TSMInvalidSQLIndexException(String indexStr){
		super("Invalid column index: "+indexStr);	
	}

	public TSMInvalidSQLIndexException(int indexStr){
		super("Invalid column index: "+indexStr);	
	}
}
