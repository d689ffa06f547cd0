/*
 * Keeps one process-wide Driver in a static field and hands it out already configured.
 * registerDriver stores the instance and unregisterDriver clears it. getBackupSystemHandle first
 * copies tool and directory paths from the given Properties into public static fields, then
 * re-detects the OS, and finally pushes the group id and the Properties into the shared driver.
 * Because every caller gets the same instance, the last group id and config set win.
 */
package com.zalneren.burAdaptor;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

public class DriverManager {

   public static boolean debug = false;

   /**
    * These paths stay null until getBackupSystemHandle loads them from Properties.
    */
   public static String TMPDIR = null ;
   
   public static String LOGDIR = null ;
   
   public static String ARP = null ;

   public static String CP = null ;

   public static String UNCOMPRESS = null ;

   /**
    * Left at 0 when os.name matches none of the known names in setOS.
    */
   public static int OS;
   
   // Offset in milliseconds of localtime from GMT.
   public static final int localGMTOffset =
	   (new GregorianCalendar()).get(Calendar.ZONE_OFFSET);

   private static Driver driver;

   static {
	   setOS();
	   driver = null;
   }

	private static void loadConfigurationSettings (Properties aoProps) {

		// getProperty returns null for a missing key, so a later call without a key clears that
		// value.
		TMPDIR = aoProps.getProperty("TMPDIR");
		LOGDIR = aoProps.getProperty("LOGDIR");
		ARP = aoProps.getProperty("ARP");
		CP = aoProps.getProperty("CP");
		UNCOMPRESS = aoProps.getProperty("UNCOMPRESS");
		setOS();
	}


   /**
    * Matching is by case-sensitive substring and in this order, so "Windows 10" maps to WINDOWS,
    * while "Mac OS X" matches nothing and leaves OS unchanged.
    */
   private static void setOS(){   	
		String asOS = System.getProperty("os.name");
	   if (debug)
	      System.out.println("DriverManager.setOS(). OS Name --> "+asOS);

		if (asOS.indexOf("Windows") != -1) {
			OS = Driver.WINDOWS;
		}
		else if (asOS.indexOf("Linux") != -1) {
			OS = Driver.LINUX;
		}
		else if ((asOS.indexOf("Unix") != -1) ||
                 (asOS.indexOf("SunOS") != -1) ||
                 (asOS.indexOf("Solaris")!=-1) ||
                 (asOS.indexOf("HP-UX") != -1) ||
                 (asOS.indexOf("OSF1") != -1)) {
	        OS= Driver.UNIX;
		}
		else if (asOS.indexOf("AIX") != -1) {
			OS = Driver.AIX;
		}
	}

	public static void registerDriver(Driver aoDriver) {
		// Replaces any earlier driver; only one can be registered at a time.
		driver = aoDriver;
	}

	public static void unregisterDriver() {
		driver = null;
	}
	/*
	 * When caller wants to use this driver, he calls this
	 */
	public static Driver getBackupSystemHandle(long alMasterBackupGroupId,
											Properties aoProps) throws Exception	{
	   // Configuration is loaded before the null check, so the static paths change even when the
	   // call then throws.
	   loadConfigurationSettings(aoProps);
		
		if(driver == null)
			throw new Exception("Driver not Registered");
		// This mutates the shared instance, so a later call with another group id changes what
		// earlier callers see.
		driver.setMasterBackupGroupId(alMasterBackupGroupId);
		driver.setConfig(aoProps);
		return driver;
	}
}
