package com.zalneren.backupProd.netBackup50;

import com.zalneren.util.FileUtil;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * This class holds the necessary information for the getCatalogData utility.

 */
public class NetBackup50Catalog {
	/**
	 * Available space of the catalog volume.
	 */
	private float availSpace;

	/**
	 * Used space of the catalog volume.
	 */
	private float usedSpace;

	/**
	 * Size of the catalog.
	 */
	private float catalogSize;

	/**
	 * The time at which the information was retrieved.
	 */
	private GregorianCalendar timestamp;

	/**
	 * The mount point for the backup product home
	 */
	private static String backupProductHomeMountName = null;


	/**
	 * Default constructor
	 */
	public NetBackup50Catalog()
	{
		// no op
	}

	/**
	 *	Returns all catalog data.
	 *
	 * @return Returns catalog data; currently always an empty vector
	 * @throws Exception
	 */
	public Vector getCatalogData() throws Exception
	{
		Vector aoData = new Vector();
		String asCatDir = NetBackup50Driver.IMAGE_CATALOG;
		if(asCatDir!=null && asCatDir.trim().length()>0){			
		}

		return aoData;
	}


	/**
	 * Runs once, when the class is first loaded. It reads NetBackup50Driver.IMAGE_CATALOG at that
	 * moment, so later changes to it are not picked up.
	 */
	static
	{
		//fill the static backupProductHomeMountName variable
		// with the mount point of the image catalog directory
		backupProductHomeMountName = FileUtil.getMountpoint(NetBackup50Driver.IMAGE_CATALOG,1);
	}


}
