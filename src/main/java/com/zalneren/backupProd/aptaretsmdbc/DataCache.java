/*
 * Mutable holder that pairs a cached object with the time it was last updated.
 */
package com.zalneren.backupProd.aptaretsmdbc;

public class DataCache {

	public Object data = null;
	public long timeUpdated = 0;	



}
