/*
 * Collects tape mount and dismount events from a TSM server as TapeStatus objects. getTapeStatuses
 * borrows a pooled session, reads mounts from the summary table and dismounts from the activity
 * log, and builds one object per row. Each mount has inUse 1 and each dismount has inUse 2, and
 * all are returned in one Vector with mounts first. Any error is logged and ends the scan, but the
 * rows gathered so far are still returned; the finally block closes the statements and hands the
 * session back. Accessors that the rows never fill return fixed values, and their setters drop
 * their input.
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class TSM5DriveStatus implements TapeStatus {

	private String driveName = null;
	private String deviceName = null;

	private String mediaName = null;
	
	private Timestamp startTime = null;
	private Timestamp finishTime = null;
	private int status = 1;
	private int inUse = 0; 
	private String libraryName = null;
	
	private String lastUse = null;
 	
 	private Calendar timezone= null;
	
public TSM5DriveStatus() {
	}

/**
 * The two arguments are the lower bounds of the mount window and the dismount window. Both windows
 * end at the time the method was called.
 */
public static Vector getTapeStatuses(Timestamp startProcessingMountTime, Timestamp startProcessingDismountTime) {
	Vector data= new Vector();
	TSMSession session = null;
	TSMPreparedStatement statementMount = null;
	TSMResultSet resultSetMount = null;
	TSMPreparedStatement statementDismount = null;
	TSMResultSet resultSetDismount = null;
	try {
	    // The caller tag passed here is also given to returnConnection in finally. A closed
	    // session yields an empty Vector, and the finally block still runs.
	    session = TSM5Driver.sessionPool.borrowConnection("TSM5DriveStatus");
	    if(session.isSessionClosed()){
		return data;
	    }
	    // handle two actions, one is "tape mount", the other is "tape dismount"
	    statementMount = session.prepareStatement("TSM5DriveStatus","select start_time,end_time,successful,volume_name,drive_name,library_name,last_use from " +
		    "summary where end_time between ? and ? and activity='TAPE MOUNT'");
	    statementDismount = session.prepareStatement("TSM5DriveStatus","select date_time, message from " +
		    	"actlog where date_time between ? and ? and msgno=8468");
	    TSM5DriveStatus driveStatus=null;
	    GregorianCalendar cal=new GregorianCalendar();
	    
	    // Parameter 2 is bound first, while the new calendar still holds the current time. The
	    // same calendar is then moved to each start time to bind parameter 1, so the order of
	    // these calls decides the window ends.
	    statementMount.setTimestamp( 2 , cal);
	    statementDismount.setTimestamp( 2 , cal);
	    	    
	    cal.setTime(startProcessingMountTime);
	    statementMount.setTimestamp( 1 , cal);
	    cal.setTime(startProcessingDismountTime);
	    statementDismount.setTimestamp( 1 , cal);

	    resultSetMount = statementMount.execute();
	    String tmpStr = null;
	    
	    // Each mount row becomes one object. Column 1 becomes the start time, column 2 the finish
	    // time, column 4 the volume and column 7 the last-use text.
	    while(resultSetMount.next()){
		driveStatus=new TSM5DriveStatus(); 

		//set for mount
		driveStatus.setInUse(1);
		
		driveStatus.setStatus(1);
		
		driveStatus.setStartTime(resultSetMount.getDate(1));
		driveStatus.setFinishTime(resultSetMount.getDate(2));
		
		// the successful column is read but not used
		resultSetMount.getString(3);
		
		// Add tape name
		
		driveStatus.setMediaName(resultSetMount.getString(4));
		
		tmpStr = resultSetMount.getString(5);

		// Add drive Name/Device name
 		
		if(tmpStr != null && tmpStr.indexOf(" ") != -1){
			driveStatus.setDriveName(tmpStr.substring(0,tmpStr.indexOf(" ")));
 			driveStatus.setDeviceName(tmpStr.substring(tmpStr.indexOf(" ")+2,tmpStr.length()-1));
		}
		
		driveStatus.setLibraryName(resultSetMount.getString(6));
		
		//strip the characters if any from Library name
		if(driveStatus.getLibraryName() != null && driveStatus.getLibraryName().indexOf("(") != -1){
			// The library name is cut one character before the first "(", which removes the space
			// before the bracket. For example, "LIB1 (x)" has its bracket at index 5 and becomes
			// "LIB1".
			driveStatus.setLibraryName(driveStatus.getLibraryName().substring(0,driveStatus.getLibraryName().indexOf("(")-1));
		}
		
		driveStatus.setLastUse(resultSetMount.getString(7));
		
		data.add(driveStatus);
	    }
	    
	    StringTokenizer tokenizer = null;
	    // Get the Tape Dismount information
	    resultSetDismount = statementDismount.execute();
	    // Each activity log row becomes one dismount object. The log time serves as both start and
	    // finish, because the message has no separate end time.
	    while(resultSetDismount.next()){
		driveStatus=new TSM5DriveStatus(); 

		//set for dismount
		driveStatus.setInUse(2);
		driveStatus.setStatus(1);
		
		driveStatus.setStartTime(resultSetDismount.getDate(1));
		driveStatus.setFinishTime(driveStatus.getStartTime());
		
		// parse the Actlog message word by word
		tmpStr = resultSetDismount.getString(2);
		LogWriter.log.debug(tmpStr);
		// Words are taken by position: word 4 is the volume, word 8 the drive, word 9 the device
		// without its brackets and word 12 the library without its final character. Fewer words throw
		// NoSuchElementException and a null message throws NullPointerException; either ends the
		// scan and keeps the earlier rows.
		tokenizer = new StringTokenizer(tmpStr);
		
		// skip the first three words
		tokenizer.nextToken();
		tokenizer.nextToken();
		tokenizer.nextToken();
		
		// extract the Media Name here
 		driveStatus.setMediaName(tokenizer.nextToken());
 		
 		// skip the next three words
		tokenizer.nextToken();
		tokenizer.nextToken();
		tokenizer.nextToken();
		
		// extract the drive name here
 		driveStatus.setDriveName(tokenizer.nextToken());
 		
 		// Extract the device name here
		tmpStr = tokenizer.nextToken();
 		// The device word loses its first and last characters, so "(mt0)" becomes "mt0".
 		driveStatus.setDeviceName(tmpStr.substring(1,tmpStr.length()-1));
		
		// Later the library name here
		tokenizer.nextToken();
		tokenizer.nextToken();
		tmpStr = tokenizer.nextToken();
		
		//strip the last character
		
		driveStatus.setLibraryName(tmpStr.substring(0,tmpStr.length()-1));
		
		// since it is from Actlog it does not have this info store null
		driveStatus.setLastUse(null);
		
		data.add(driveStatus);
		tokenizer = null;
		
	    }
	}catch(Throwable ex){
	   	LogWriter.log.error("Caught an Exception while capturing Backup Events.", ex);
		if (ex instanceof TSMInvalidSQLIndexException) {
			try {
				TSM5Driver.reInitializePool();
			} catch (Exception e) {
				LogWriter.log.error ("Caught an Exception while re-init Pool.", e);
			}	
		}
	}finally{
	    // Both statements are closed before the session goes back to the pool. Any failure while
	    // returning the session is swallowed, so the method still returns data.
	    if(statementMount !=null){
		statementMount.close();
	    }
	    
	    if(statementDismount !=null){
		statementDismount.close();
	    }
	    
	    try{
		TSM5Driver.sessionPool.returnConnection(session, "TSM5DriveStatus");
	    }catch(Exception ex2){
	    }
	    
	    
	}

	return data;

}

/**
 * The drive index is fixed at 0, and the setter discards its argument.
 */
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

public String getDeviceName() {
	return deviceName;
}

public void setDeviceName(String deviceName) {
	this.deviceName = deviceName;
}



/**
 * Always returns null; setTimezone stores nothing.
 */
public Calendar getTimezone() {
	return null;
}

public void setTimezone(Calendar timezone) {
	
}

public int getInUse() {
	return inUse;
}

public void setInUse(int inUse) {
	this.inUse = inUse;
}

public int getStatus() {
	return status;
}

public void setStatus(int status) {
	this.status = status;
}

/**
 * From here on, accessors for fields this class does not fill return null or false, and their
 * setters discard the value.
 */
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

public Timestamp getStartTime() {
	return startTime;
}

public void setStartTime(Timestamp startTime) {
	this.startTime = startTime;
}

public Timestamp getFinishTime() {
	return finishTime;
}

public void setFinishTime(Timestamp finishTime) {
	this.finishTime = finishTime;
}

public String getLastUse() {
	return lastUse;
}

public void setLastUse(String lastUse) {
	this.lastUse = lastUse;
}

public String getLibraryName() {
	return libraryName;
}

public void setLibraryName(String libraryName) {
	this.libraryName = libraryName;
}

/**
 * The vendor id comes from the TSM5Driver constant, so every instance reports the same vendor.
 */
public int getVendorId() {
	return TSM5Driver.VENDOR_ID;
}

public String getStatusStr() {
    return null;
}

public void setStatusStr(String statusStr) {
}

public String getStateStr() {
    return null;
}

public void setStateStr(String stateStr) {
	
}

public boolean isOnline() {
    return false;
}

public void setOnline(boolean online) {
	
}

/**
 * Prints one labelled field per line, covering only the fields that getTapeStatuses fills.
 */
public String toString(){
	
	StringBuffer buf=new StringBuffer();
	
	buf.append("TSM5DriveStatus.driveName = " + this.driveName + "\n");
	buf.append("TSM5DriveStatus.deviceName = " + this.deviceName + "\n");

	buf.append("TSM5DriveStatus.mediaName = " + this.mediaName + "\n");

	buf.append("TSM5DriveStatus.startTime = " + this.startTime + "\n");
	buf.append("TSM5DriveStatus.finishTime = " + this.finishTime + "\n");

	buf.append("TSM5DriveStatus.status = " + this.status + "\n");
	buf.append("TSM5DriveStatus.inUse = " + this.inUse + "\n");
	
	buf.append("TSM5DriveStatus.libraryName = " + this.libraryName + "\n");
	buf.append("TSM5DriveStatus.lastUse = " + this.lastUse + "\n");
	
	return buf.toString();
		
}

	/**
	 * Loads the properties from a fixed file path. An IOException is printed and then rethrown, so
	 * main stops before the driver is configured.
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
	 * Creates the driver by reflection and calls setConfig and init before the first query. It
	 * then repeats the query every 300000 ms, which is five minutes.
	 */
	public static void main(String argv[]){
	    
	    try{

		Driver  backupSystemHandle = null;
		
		// choosing the native TSM driver
		backupSystemHandle =  (Driver) Class.forName("com.zalneren.backupProd.tsm5.TSM5Driver").newInstance();
		
		backupSystemHandle.setConfig(initBackupSystemConfig());
		
		backupSystemHandle.setMasterBackupGroupId(100000L);
		
		backupSystemHandle.init();

		TSM5DriveStatus backupEvent = null;
		GregorianCalendar cal = null;
		Vector allEvents = null;
		int count = 0;
		int size = 0;
		while (true) {
		    	cal = new GregorianCalendar ( 2004, 11, 1);
        		// Both window starts come from the same fixed calendar value on every pass. Each
        		// pass therefore covers everything from that point to the current time.
        		allEvents = getTapeStatuses (new Timestamp(cal.getTime().getTime()), new Timestamp(cal.getTime().getTime()));
			size = allEvents.size();
			count ++;
			System.out.println("The Event Vector --> " + size + " Count --> " + count );
			for (int i = 0; i < size; i++) {
	    		backupEvent = (TSM5DriveStatus) allEvents.get(i);
			System.out.println (backupEvent);
			}
			Thread.sleep (300000L);
		}	

	}catch(Throwable ex){
			ex.printStackTrace();
	}
}

}
