/*
 * Metadata type with no fields or behaviour, only a no-argument constructor.
 */
package com.zalneren.backupProd.aptaretsmdbc;

public class TSMResultSetMetaData
{
	public TSMResultSetMetaData(){}
}
