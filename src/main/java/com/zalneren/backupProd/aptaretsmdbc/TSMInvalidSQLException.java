package com.zalneren.backupProd.aptaretsmdbc;

/**
 * This class invalid SQL exception
 */
public class TSMInvalidSQLException extends TSMSQLException {
	
	/* 
	 * example 
	 * ANR2968E SQL Error (-104): Unexpected keyword SUM was found.
	 * ANR2978I SQL statement: select SUM (bytes) from sessions
	 * Extended explanation of SQL error: In SQL, you can issue a query only by using keyword SELECT.
	 */

	/**
	 * Constructor for this exception 
	 */
	public TSMInvalidSQLException(String msgStr){
		// Prefixes the server's message so every caller gets the same description plus the
		// server's detail.
		super("The format of the SQL statement is incorrect. More information --> "+msgStr);	
	}
}
