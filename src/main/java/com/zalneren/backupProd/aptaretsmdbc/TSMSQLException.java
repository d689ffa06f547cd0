/*
 * Checked base exception for the TSM query layer, built with or without a message.
 */
package com.zalneren.backupProd.aptaretsmdbc;

public class TSMSQLException extends Exception
{
	public TSMSQLException(){};
	public TSMSQLException(String msg){super(msg);}
}
