/*
 * Reports the current state of each tape drive that a TSM server lists. getTapeStatuses borrows a
 * pooled session and first runs a detailed drive query, building one object per drive with its
 * library, name, online flag and state. It then runs a mount query and matches the message lines
 * against each drive to fill in a status text and a volume name. namesDrive decides whether a line
 * names a drive as a whole word. Errors are logged and end the work, and the drives built so far
 * are still returned. main polls and prints the results every five minutes.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.TapeStatus;
import com.zalneren.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class TSM5DriveStatusDetail implements TapeStatus {

	private String driveName = null;

	private String mediaName = null;

	private boolean online = false;
        private String statusStr = null;
	private String stateStr = null;
	private String libraryName = null;
	private Calendar timezone = null;
	
	public TSM5DriveStatusDetail() {
	}

public static Vector getTapeStatuses() {
		LogWriter.log.info ("Enter... ");
		Vector data = new Vector ();
	TSMSession session = null;
	// One Calendar is read at the start of the call and set on every drive by reference. All
	// drives from one call therefore carry the same time.
	Calendar timestamp = Calendar.getInstance();
	TSMPreparedStatement statementDrive = null;
	TSMResultSet resultSetDrive = null;
	TSMPreparedStatement statementMntDMnt = null;
	TSMResultSet resultSetMntDMnt = null;

	try {
		session = TSM5Driver.sessionPool.borrowConnection("TSM5DriveStatusDetail");
		if (session.isSessionClosed()) {
			return data;
		}
		
		// These are administrative commands rather than SQL. They go through the same
		// prepared-statement interface, with no parameters to bind.
		statementDrive = session.prepareStatement("TSM5DriveStatusDetail", "q drive format=detailed");
		statementMntDMnt = session.prepareStatement("TSM5DriveStatusDetail", "q mount");

		TSM5DriveStatusDetail driveStatus = null;
 
		resultSetDrive = statementDrive.execute();
		
		// Columns 1, 2, 4 and 6 are read as library, drive name, online flag and state; columns 3
		// and 5 are not read.
		while(resultSetDrive.next()) {
			driveStatus = new TSM5DriveStatusDetail();
			driveStatus.setTimezone(timestamp);
			driveStatus.setLibraryName(resultSetDrive.getString(1));
			driveStatus.setDriveName(resultSetDrive.getString(2));
			// Only a value equal to "Yes", in any letter case, marks the drive online. A null or
			// any other text marks it offline.
			if (resultSetDrive.getString(4) != null && 
			    resultSetDrive.getString(4).equalsIgnoreCase("Yes")) {
			    driveStatus.setOnline(true);
			}
			else {
			    driveStatus.setOnline(false);
			}
			driveStatus.setStateStr(resultSetDrive.getString(6));
			LogWriter.log.info ("Adding drive --> " + driveStatus.getDriveName());
			data.add(driveStatus);
		}

		// get the mount status of all drives
		resultSetMntDMnt = statementMntDMnt.execute();
		
	        // The mount query is read as a list of raw lines, and each entry is cast to String
	        // below.
	        ArrayList mntDmnt= resultSetMntDMnt.getResult();
		String str = null;
		int size = data.size();
		int mntDmntSize = mntDmnt.size ();
		StringTokenizer tokenizer = null;
		// Every drive scans every line, so the work is drives times lines. The first line
		// containing both the drive name and one of the three message codes sets the status and
		// volume; a drive with no such line keeps both null. The name must appear as a whole
		// word, so "DRV1" does not match a line naming "DRV10". A null drive name throws and ends the
		// loop.
		for (int i = 0; i < size; i++) {
		    driveStatus = (TSM5DriveStatusDetail) data.get (i);
		    for (int j = 0; j < mntDmntSize; j++) {
			str = (String) mntDmnt.get(j);
			// A fresh tokenizer is made for each line. A matching line with fewer than four words
			// throws NoSuchElementException, which ends the whole loop.
			tokenizer = new StringTokenizer (str);
			// the first message naming the drive decides its status;
			// the fourth word of that message is the volume name
			if (namesDrive (str, driveStatus.getDriveName()) &&
			   (str.indexOf ("ANR8330I") != -1)) {
				driveStatus.setStatusStr("IN USE");
				tokenizer.nextToken();
				tokenizer.nextToken();
				tokenizer.nextToken();
				driveStatus.setMediaName(tokenizer.nextToken());
				break;
			}
			else if (namesDrive (str, driveStatus.getDriveName()) &&
			   (str.indexOf ("ANR8331I") != -1)) {
				driveStatus.setStatusStr("DISMOUNTING");
				tokenizer.nextToken();
				tokenizer.nextToken();
				tokenizer.nextToken();
				driveStatus.setMediaName(tokenizer.nextToken());
				break;
			}
			else if (namesDrive (str, driveStatus.getDriveName()) &&
			   (str.indexOf ("ANR8329I") != -1)) {
				driveStatus.setStatusStr("IDLE");
				tokenizer.nextToken();
				tokenizer.nextToken();
				tokenizer.nextToken();
				driveStatus.setMediaName(tokenizer.nextToken());
				break;
			}
		    }
		}
	}
	catch (Throwable ex) {
   		LogWriter.log.error ("Caught an Exception while capturing Backup Events.", ex);
		if (ex instanceof TSMInvalidSQLIndexException) {
			try {
				TSM5Driver.reInitializePool();
			} catch (Exception e) {
				LogWriter.log.error ("Caught an Exception while re-init Pool.", e);
			}	
		}
	}
	finally 
	{
		if (statementDrive != null) {
			statementDrive.close();
		}
		if (statementMntDMnt != null) {
			statementMntDMnt.close();
		}
		try {
        		TSM5Driver.sessionPool.returnConnection(session, "TSM5DriveStatusDetail");
		}
		catch (Exception e) {
		}
	}

	return data;

}

/**
 * Walks every occurrence of the name in the line. A match counts only if the character before it
 * is whitespace or the line start, and the character after it is whitespace, a comma, "(" or the
 * line end. For example, the line "DRV10 (x)" fails for "DRV1" because "0" follows, but it matches
 * "DRV10" because a space follows.
 */
private static boolean namesDrive(String line, String name) {
	int from = line.indexOf(name);
	while (from != -1) {
		int end = from + name.length();
		boolean before = from == 0 || Character.isWhitespace(line.charAt(from - 1));
		boolean after = end == line.length() || Character.isWhitespace(line.charAt(end))
			|| line.charAt(end) == ',' || line.charAt(end) == '(';
		if (before && after) {
			return true;
		}
		// The next search starts one character after the last match start, so overlapping
		// occurrences are still tried. A match that ends at the line end stops the search.
		from = (end < line.length()) ? line.indexOf(name, from + 1) : -1;
	}
	return false;
}

public int getDriveIndex() {
	return 0;
}

public void setDriveIndex(int driveIndex) {
}

public String getDriveName() {
	return driveName;
}

public void setDriveName(String driveName) {
	this.driveName = driveName;
}

/**
 * The device name is always null here, and the setter discards its value.
 */
public String getDeviceName() {
	return null;
}

public void setDeviceName(String deviceName) {
	
}



public Calendar getTimezone() {
	return timezone;
}

public void setTimezone(Calendar timezone) {
	this.timezone=timezone;
}

/**
 * This and getStatus always return -1, and their setters ignore input. Status is carried in
 * statusStr and stateStr instead.
 */
public int getInUse() {
	return -1;
}

public void setInUse(int inUse) {
	
}

public int getStatus() {
	return -1;
}

public void setStatus(int status) {
	
}

public String getBmServerName() {
	return null;
}

public void setBmServerName(String bmServerName) {
	
}

public String getDriveType() {
	return null;
}

public void setDriveType(String driveType) {
	
}

public String getPolltime() {
	return null;
}

public void setPolltime(String polltime) {
	
}

public String getMediaName() {
	return mediaName;
}

public void setMediaName(String mediaName) {
	this.mediaName = mediaName;
}

/**
 * The start time, finish time and last use are always null, because the drive and mount queries
 * provide no times.
 */
public Timestamp getStartTime() {
	return null;
}

public void setStartTime(Timestamp startTime) {
	
}

public Timestamp getFinishTime() {
	return null;
}

public void setFinishTime(Timestamp finishTime) {
	
}

public String getLastUse() {
	return null;
}

public void setLastUse(String lastUse) {
}

public String getLibraryName() {
	return libraryName;
}

public void setLibraryName(String libraryName) {
	this.libraryName = libraryName;
}

public int getVendorId() {
	return TSM5Driver.VENDOR_ID;
}

public String getStatusStr() {
	return statusStr;
}

public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
}

public String getStateStr() {
	return stateStr;
}

public void setStateStr(String stateStr) {
	this.stateStr = stateStr;
}

/**
 * @return Returns the online flag.
 */
public boolean isOnline() {
    return online;
}

/**
 * @param online The online flag to set.
 */
public void setOnline(boolean online) {
    this.online = online;
}
/**
 * Prints one labelled field per line, covering the six fields that getTapeStatuses fills.
 */
public String toString(){
	
	StringBuffer buf=new StringBuffer();
	
	buf.append("TSM5DriveStatusDetail.driveName = " + this.driveName + "\n");
	buf.append("TSM5DriveStatusDetail.mediaName = " + this.mediaName + "\n");

	buf.append("TSM5DriveStatusDetail.online = " + this.online + "\n");
	buf.append("TSM5DriveStatusDetail.statusStr = " + this.statusStr + "\n");
	buf.append("TSM5DriveStatusDetail.stateStr = " + this.stateStr + "\n");
	buf.append("TSM5DriveStatusDetail.libraryName = " + this.libraryName + "\n");

	return buf.toString();
	
}
	/**
	 * Loads the properties from a fixed path. An IOException is printed and rethrown.
	 */
	public static Properties initBackupSystemConfig() throws Exception{
		Properties props=new Properties();
		try{
		props.load(new BufferedInputStream(new FileInputStream("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
		}catch(IOException e){
		    System.out.println("Failed to open the properties backupsystem.properties");
		    throw e;
		}
		return props;
	}


	/**
	 * Configures and starts the driver by reflection, then prints every drive every 300000 ms. The
	 * loop ends only when a Throwable reaches the catch, which prints its stack trace.
	 */
	public static void main(String argv[]){
	    
	    try{

		Driver  backupSystemHandle = null;
		
		// choosing the native TSM driver
		backupSystemHandle =  (Driver)Class.forName("com.zalneren.backupProd.tsm5.TSM5Driver").newInstance();
		
		backupSystemHandle.setConfig(initBackupSystemConfig());
		
		backupSystemHandle.setMasterBackupGroupId(100000L);
		
		backupSystemHandle.init();
		
		TSM5DriveStatusDetail backupEvent = null;

		GregorianCalendar cal = null;
		Vector allEvents = null;
		int count = 0;
		int size = 0;
		while (true) {
			cal = new GregorianCalendar ( 2004, 11, 1);
			allEvents = getTapeStatuses ();
			size = allEvents.size();
			count ++;
			System.out.println("The Event Vector --> " + size + " Count --> " + count );
			for (int i = 0; i < size; i++) {
    			backupEvent = (TSM5DriveStatusDetail) allEvents.get(i);
			System.out.println (backupEvent);
			}
			Thread.sleep (300000L);
		}	

	}catch(Throwable ex){
			ex.printStackTrace();
	}
}

}
