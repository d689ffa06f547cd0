package com.zalneren.backupProd.netBackup45;

import com.zalneren.util.FileUtil;

import java.util.GregorianCalendar;
import java.util.Vector;

public class NetBackup45Catalog {
	private float availSpace;
	private float usedSpace;
	private float catalogSize;
	
	private GregorianCalendar timestamp;
	
	private static String backupProductHomeMountName = null;
	
	static {
		// Resolved once, when the class loads, from IMAGE_CATALOG. Later changes to IMAGE_CATALOG
		// do not update this value.
		backupProductHomeMountName =  FileUtil.getMountpoint(NetBackup45Driver.IMAGE_CATALOG, 1);
	}
	
	/**
	 * Getting catalog data; no catalog entries are collected at present, so the result is always empty.
	 */
	public Vector getCatalogData() throws Exception {
		Vector aoData = new Vector();

		if (NetBackup45Driver.IMAGE_CATALOG != null ) {
			if (NetBackup45Driver.IMAGE_CATALOG.trim().length() > 0) {
			}
		}
		
		return aoData;
	}
	
}
