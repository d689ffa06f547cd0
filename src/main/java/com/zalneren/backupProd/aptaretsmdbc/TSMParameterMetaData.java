package com.zalneren.backupProd.aptaretsmdbc;

/**
 * Holds no state; constructing it has no effect.
 */
public class TSMParameterMetaData {

	// there is no implementation of this class.

	public TSMParameterMetaData () {
	}
}
