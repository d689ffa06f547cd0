package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.TapeDriveInventory;
import com.zalneren.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * One class models both a library and a drive: deviceType is "robot" for library entries and
 * "drive" for drive entries, and only robot entries carry a drives list.
 */
public class TSM5Library implements com.zalneren.burAdaptor.TapeDriveInventory {

	private String description = null;

	private String deviceType = null;

	private String deviceName = null;

	private String serialNumber = null;

	private String hostname = null;

	private String hostIPAddress = null;

	private String volumeDatabaseHostname = null;

	private int robotNumber;

	private int robotDriveNumber;

	private String robotType = null;

	private String driveType = null;

	private String flags = null;

	private String worldwideName;

	private String worldwideNameType = null;

	private String inquiry = null;

	private String libraryName = null;

	private String vendorDriveName = null;

	private String robotControlHost = null;
	
	private int status;

	private int ACS;
	private String LSM;
	private String PANEL;
	private String DRIVE;

	private String bmServerName = null;

	private int numberOfSlots;

	private int numberOfDrives;

	private int driveIndex;
	private boolean toBeRemoved = false;

	private long serverId;

	/**
	 * Stays null until setDrives is called, which getInventoryItems does only for robot entries,
	 * so drive entries return null from getDrives.
	 */
	private Vector drives = null;
	

	/**
	 * Queries the TSM server for the drives and groups them by library,
	 * returning one robot entry per library with its drives attached.
	 * 
	 * @return the libraries found
	 */
	public static java.util.Vector getInventoryItems() {
		Vector inventoryItems = new Vector();
		Hashtable libs = new Hashtable();

		TapeDriveInventory lib = null;
		TSM5Library driveF = null;
		TSMPreparedStatement ps = null;
		TSMResultSet r1 = null;
		TSMSession tSession = null;
		
		try {
			// The session is borrowed here and handed back in the finally block, which also runs
			// on the early return for a closed session.
			tSession = TSM5Driver.sessionPool.borrowConnection("TSM5Library");

			if (tSession.isSessionClosed()) {
			
				return inventoryItems;
			}
			
			// The join yields one row per drive and matching path, so a drive with several paths
			// becomes several drive entries under its library.
			ps = tSession.prepareStatement("TSM5Library","select a.LIBRARY_NAME,DRIVE_NAME,DEVICE_TYPE,a.ONLINE,SOURCE_NAME,DEVICE from DRIVES a, PATHS b where DRIVE_NAME=DESTINATION_NAME and a.LIBRARY_NAME=b.LIBRARY_NAME");
						
			r1 = ps.execute();
			
			String statusValue = null;
			
			while (r1.next()) {
				driveF = new TSM5Library();
				// The property is read on every row; if it is absent, bmServerName is null.
				driveF.setBmServerName(TSM5Driver.props.getProperty("MANAGEMENT_SERVER"));
				driveF.setDeviceType("drive");
				driveF.setLibraryName(r1.getString(1));
				LogWriter.log.debug("Library --> " + driveF.getLibraryName());
				LogWriter.log.debug("Library contains --> " + libs.containsKey(driveF.getLibraryName()));
				// A drive whose library name is null is attached to no library and so is left out
				// of the result.
				if (driveF.getLibraryName() != null) {
					if (!libs.containsKey(driveF.getLibraryName())) {
						// The library row is fetched only the first time a name is seen and reuses
						// this method's session; later drives of that library are appended to the
						// cached entry.
						lib = getTapeDriveInventory(driveF.getLibraryName(), tSession);
						lib.setDrives(new Vector());
						lib.getDrives().addElement(driveF);
						libs.put(driveF.getLibraryName(), lib);
					} else {
						lib = (TapeDriveInventory) libs.get(driveF.getLibraryName());
						lib.getDrives().addElement(driveF);
					}
				}
				// The drive is already in its library's list, but it is the same object, so the
				// fields set from here on still show through the library.
				driveF.setVendorDriveName(r1.getString(2));
				driveF.setDriveType(r1.getString(3));
				// ONLINE column: "YES" means online (1), anything else offline (0)
				statusValue = r1.getString(4);
				// A null ONLINE value leaves status at its int default of 0.
				if(statusValue!= null) {
					if(statusValue.equalsIgnoreCase("YES")) {
						driveF.setStatus(1);
					}else {
						driveF.setStatus(0);	
					}
				}	
				driveF.setRobotControlHost(r1.getString(5));
				driveF.setDeviceName(r1.getString(6));
			}
		} catch (Throwable e) {
			LogWriter.log.error("Caught an Exception while capturing All Libraries.",e);
			if(e instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch(Exception e2) {
					LogWriter.log.error("Caught an Exception while re-init Pool.",e2);
				}
			}
		} finally {
			// The statement is closed before the session goes back to the pool.
			if (ps != null) {
				ps.close();
			}	
			try{
				// A failure to return the session is ignored, so it never hides the result or an
				// earlier error.
				TSM5Driver.sessionPool.returnConnection(tSession, "TSM5Library");
			}catch(Exception e) {}
		}

		// Hashtable keys come out in no defined order, so the order of libraries can differ
		// between calls.
		Enumeration elements = libs.keys();
		while (elements.hasMoreElements()) {
			inventoryItems.addElement(libs.get(elements.nextElement()));
		}

		return inventoryItems;
	}

	/**
	 * This method is to populate the properties of the Library
	 */
	public static TapeDriveInventory getTapeDriveInventory(String libName, TSMSession tSession) {
		TapeDriveInventory td = null;
		TSMPreparedStatement ps = null;
		TSMResultSet r1 = null;
		
		try {
			if (tSession.isSessionClosed()) {
				
				return td;
			}
			
			ps = tSession.prepareStatement("TSM5Library","select LIBRARY_NAME,LIBRARY_TYPE from LIBRARIES where LIBRARY_NAME=?");
			ps.setString(1, libName);
			
			r1 = ps.execute();
			
			TSM5Path driveF = null;
			td = new TSM5Library();

			while (r1.next()) {
				td.setBmServerName(TSM5Driver.props.getProperty("MANAGEMENT_SERVER"));
				td.setDeviceType("robot");
				td.setLibraryName(r1.getString(1));
				td.setRobotType(r1.getString(2));
				// One path lookup runs per library row, using the same session; controlling server
				// and device name come from that path, not from LIBRARIES.
				driveF = TSM5Path.getPath(td.getLibraryName(), tSession);
				td.setRobotControlHost(driveF.getControllingServer());
				td.setDeviceName(driveF.getDeviceName());
			}
		} catch (Throwable e) {
			LogWriter.log.error("Caught an Exception while capturing Library.",e);
			if(e instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				} catch(Exception e2) {
					LogWriter.log.error("Caught an Exception while re-init Pool.",e2);
				}
			}
		} finally {
			if(ps != null) {
				ps.close();
			}
		}
		return td;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.TapeDriveInventory#getVendorId()
	 */
	public int getVendorId() {
		
		// The same constant is returned for every instance, robot or drive alike.
		return 2;
		
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the deviceType.
	 */
	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * @param deviceType
	 *            The deviceType to set.
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * @return Returns the deviceName.
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * @param deviceName
	 *            The deviceName to set.
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * @return Returns the serialNumber.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * @param serialNumber
	 *            The serialNumber to set.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @return Returns the hostname.
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @param hostname
	 *            The hostname to set.
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * @return Returns the hostIPAddress.
	 */
	public String getHostIPAddress() {
		return hostIPAddress;
	}

	/**
	 * @param hostIPAddress
	 *            The hostIPAddress to set.
	 */
	public void setHostIPAddress(String hostIPAddress) {
		this.hostIPAddress = hostIPAddress;
	}

	/**
	 * @return Returns the volumeDatabaseHostname.
	 */
	public String getVolumeDatabaseHostname() {
		return volumeDatabaseHostname;
	}

	/**
	 * @param volumeDatabaseHostname
	 *            The volumeDatabaseHostname to set.
	 */
	public void setVolumeDatabaseHostname(String volumeDatabaseHostname) {
		this.volumeDatabaseHostname = volumeDatabaseHostname;
	}

	/**
	 * @return Returns the robotNumber.
	 */
	public int getRobotNumber() {
		return robotNumber;
	}

	/**
	 * @param robotNumber
	 *            The robotNumber to set.
	 */
	public void setRobotNumber(int robotNumber) {
		this.robotNumber = robotNumber;
	}

	/**
	 * @return Returns the robotDriveNumber.
	 */
	public int getRobotDriveNumber() {
		return robotDriveNumber;
	}

	/**
	 * @param robotDriveNumber
	 *            The robotDriveNumber to set.
	 */
	public void setRobotDriveNumber(int robotDriveNumber) {
		this.robotDriveNumber = robotDriveNumber;
	}

	/**
	 * @return Returns the robotType.
	 */
	public String getRobotType() {
		return robotType;
	}

	/**
	 * @param robotType
	 *            The robotType to set.
	 */
	public void setRobotType(String robotType) {
		this.robotType = robotType;
	}

	/**
	 * @return Returns the driveType.
	 */
	public String getDriveType() {
		return driveType;
	}

	/**
	 * @param driveType
	 *            The driveType to set.
	 */
	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	/**
	 * @return Returns the flags.
	 */
	public String getFlags() {
		return flags;
	}

	/**
	 * @param flags
	 *            The flags to set.
	 */
	public void setFlags(String flags) {
		this.flags = flags;
	}

	/**
	 * @return Returns the worldwideName.
	 */
	public String getWorldwideName() {
		return worldwideName;
	}

	/**
	 * @param worldwideName
	 *            The worldwideName to set.
	 */
	public void setWorldwideName(String worldwideName) {
		this.worldwideName = worldwideName;
	}

	/**
	 * @return Returns the worldwideNameType.
	 */
	public String getWorldwideNameType() {
		return worldwideNameType;
	}

	/**
	 * @param worldwideNameType
	 *            The worldwideNameType to set.
	 */
	public void setWorldwideNameType(String worldwideNameType) {
		this.worldwideNameType = worldwideNameType;
	}

	/**
	 * @return Returns the inquiry.
	 */
	public String getInquiry() {
		return inquiry;
	}

	/**
	 * @param inquiry
	 *            The inquiry to set.
	 */
	public void setInquiry(String inquiry) {
		this.inquiry = inquiry;
	}

	/**
	 * @return Returns the libraryName.
	 */
	public String getLibraryName() {
		return libraryName;
	}

	/**
	 * @param libraryName
	 *            The libraryName to set.
	 */
	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	/**
	 * @return Returns the vendorDriveName.
	 */
	public String getVendorDriveName() {
		return vendorDriveName;
	}

	/**
	 * @param vendorDriveName
	 *            The vendorDriveName to set.
	 */
	public void setVendorDriveName(String vendorDriveName) {
		this.vendorDriveName = vendorDriveName;
	}

	/**
	 * @return Returns the robotControlHost.
	 */
	public String getRobotControlHost() {
		return robotControlHost;
	}

	/**
	 * @param robotControlHost
	 *            The robotControlHost to set.
	 */
	public void setRobotControlHost(String robotControlHost) {
		this.robotControlHost = robotControlHost;
	}

	/**
	 * @return Returns the aCS.
	 */
	public int getACS() {
		return ACS;
	}

	/**
	 * @param acs
	 *            The aCS to set.
	 */
	public void setACS(int acs) {
		ACS = acs;
	}

	/**
	 * @return Returns the lSM.
	 */
	public String getLSM() {
		return LSM;
	}

	/**
	 * @param lsm
	 *            The lSM to set.
	 */
	public void setLSM(String lsm) {
		LSM = lsm;
	}

	/**
	 * @return Returns the pANEL.
	 */
	public String getPANEL() {
		return PANEL;
	}

	/**
	 * @param panel
	 *            The pANEL to set.
	 */
	public void setPANEL(String panel) {
		PANEL = panel;
	}

	/**
	 * @return Returns the dRIVE.
	 */
	public String getDRIVE() {
		return DRIVE;
	}

	/**
	 * @param drive
	 *            The dRIVE to set.
	 */
	public void setDRIVE(String drive) {
		DRIVE = drive;
	}

	/**
	 * @return Returns the bmServerName.
	 */
	public String getBmServerName() {
		return bmServerName;
	}

	/**
	 * @param bmServerName
	 *            The bmServerName to set.
	 */
	public void setBmServerName(String bmServerName) {
		this.bmServerName = bmServerName;
	}

	/**
	 * @return Returns the numberOfSlots.
	 */
	public int getNumberOfSlots() {
		return numberOfSlots;
	}

	/**
	 * @param numberOfSlots
	 *            The numberOfSlots to set.
	 */
	public void setNumberOfSlots(int numberOfSlots) {
		this.numberOfSlots = numberOfSlots;
	}

	/**
	 * @return Returns the numberOfDrives.
	 */
	public int getNumberOfDrives() {
		return numberOfDrives;
	}

	/**
	 * @param numberOfDrives
	 *            The numberOfDrives to set.
	 */
	public void setNumberOfDrives(int numberOfDrives) {
		this.numberOfDrives = numberOfDrives;
	}

	/**
	 * The collection to hold the list of drives in the library
	 * 
	 * @return the drives
	 */
	public java.util.Vector getDrives() {
		return drives;
	}

	/**
	 * @param vector
	 *            The drives to set.
	 */
	public void setDrives(Vector vector) {
		drives = vector;
	}
	
	public int getDriveIndex() {
		return driveIndex;
	}

	public void setDriveIndex(int driveIndex) {
		this.driveIndex = driveIndex;
	}
	
	public boolean isToBeRemoved() {
		return toBeRemoved;
	}

	public void setToBeRemoved(boolean toBeRemoved) {
		this.toBeRemoved = toBeRemoved;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	
	
	/**
	 * Drives are nested only under robot entries; each drive prints through this same method but
	 * never recurses, since its deviceType is "drive".
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("The Library info: \n");
		buf.append("TSM5Library.libraryName: " + libraryName + "\n");
		buf.append("TSM5Library.vendorDriveName: " + vendorDriveName + "\n");
		buf.append("TSM5Library.deviceName: " + deviceName + "\n");
		buf.append("TSM5Library.status: " + status + "\n");
		buf.append("TSM5Library.deviceType: " + deviceType + "\n");
		buf.append("TSM5Library.robotType: " + robotType + "\n");
		buf.append("TSM5Library.driveType: " + driveType + "\n");
		buf.append("TSM5Library.bmServerName: " + bmServerName + "\n");
		buf.append("TSM5Library.robotControlHost: " + robotControlHost + "\n");
		if( deviceType != null && deviceType.equals("robot") && getDrives() != null){
			buf.append("\nThe Drives --> \n");
			for(int i=0;i<getDrives().size();i++){
				buf.append("\nThe Drive Info is --> \n");
				buf.append(getDrives().elementAt(i));
			}
		}
		return buf.toString();
	}
	
	/**
	 * This method is used to load the backup system properties from the
	 * properties file.
	 */
	public static Properties initBackupSystemConfig() throws Exception{
		// On an IOException the message goes to standard output and the exception is rethrown, so
		// the caller gets no Properties at all.
		Properties props = new Properties();
		try {
			props.load(
				new BufferedInputStream(new FileInputStream(
					"C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
			return props;
		} catch (IOException ie) {
			System.out
				.println("Failed to open the properties backupsystem.properties");
			throw ie;
		}
	}
	
	public static void main(String[] args) {
		try {
			Driver tm = null;
			// The driver is loaded by class name and must be configured and initialized before
			// getInventoryItems can borrow a session from its pool.
			tm = (Driver) Class
					.forName("com.zalneren.backupProd.tsm5.TSM5Driver")
					.newInstance();
			tm.setConfig(initBackupSystemConfig());
			tm.setMasterBackupGroupId(100000);
			tm.init();
			TapeDriveInventory item = null;
		
			Vector obj8 = null;
			int count = 0;
					
			int size8 = 0;
			
			// Polls forever until some Throwable ends the loop; count is the number of polls so
			// far.
			while (true) {
				obj8 = getInventoryItems();
			
				size8 = obj8.size();
				count++;
				System.out.println("The Event Vector --> " + size8 + " Count --> " + count);
				for (int j = 0; j < size8; j++) {
					item = (TapeDriveInventory) obj8.get(j);
					System.out.println(item);
				}
				
				// 300000 ms is a five-minute pause between polls.
				Thread.sleep(300000);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
