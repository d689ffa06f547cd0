/*
 * A TSMSQLException subtype with no message, built only through a no-argument constructor.
 */
package com.zalneren.backupProd.aptaretsmdbc;

public class TSMSessionClosedException extends TSMSQLException
{
	public TSMSessionClosedException(){}
}
