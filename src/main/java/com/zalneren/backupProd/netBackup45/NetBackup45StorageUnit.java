/*
 * Builds storage unit records by running the bpstulist command and parsing its "key: value" output
 * lines into NetBackup45StorageUnit objects. getStorageUnit reads the listing for one label and
 * keeps only its first record. getAllStorageUnits reads every record, plus the group section that
 * follows a marker line, into a Vector. Each parsed object also carries a backup server name,
 * taken from the CLUSTER_NAME property or else from the local host name. The remaining members are
 * plain accessors and a toString that prints every field.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.util.Vector;

public class NetBackup45StorageUnit implements StorageUnit{
	//this part of the code will store the objects as returned by the bpstulist command
	private String storageUnitLabel;
	private String storageUnitTypeName;
	private String hostInternalName;
	private String hostIPAddress;
	/**
	 * Numeric fields start at -1 and keep it when their key is absent, the value is "-" or the
	 * parse rule skips the value, so -1 reads as not reported; String fields stay null in the same
	 * cases.
	 */
	private int numberOfDrives = -1;
	private int concurrentJobs = -1;
	private String onDemand;
	private int maxMultiplex = -1;

	private int mediaDensityType = -1;

	private int libraryType = -1;
	private int libraryNumber = -1;

	private String storagePathname;

	private long maxFragmentSize = -1;

	private String bmsServerName;

	/**
	 * Set only on group records built from the lines after the __GROUPS__ marker, where it holds
	 * the space-separated member list; ordinary units keep null here.
	 */
	private String storageUnits = null;

	//this method gets the storage unit data
	public static StorageUnit getStorageUnit (String asLabel) {
		// Returns the unit parsed from "bpstulist -label asLabel -L", or null when the output has
		// no Label line; asLabel is placed into the command text unchanged.
		String asBmServer=null;

		// If reading the property or resolving the local host throws, the exception is only logged
		// and asBmServer stays null, so the returned unit gets a null server name.
		try {
			String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
            // A blank or whitespace-only CLUSTER_NAME counts as unset and falls back to the local
            // host name.
            if (serverName != null && serverName.trim().length() > 0) {
                asBmServer = serverName;
            } else {
                asBmServer = (InetAddress.getLocalHost()).getHostName();
            }
            LogWriter.log.debug("Got the BM Server IP --> "+asBmServer);
        } catch (Exception aoExec) {
            LogWriter.log.debug("Could not get BM Server Name!!!");
        }

		CommandExec aoExec = new CommandExec();
        Vector aoVect = aoExec.getResult(NetBackup45Driver.BPSTULIST+" -label "+asLabel+" -L");

		LogWriter.log.debug("Got the BPSTULIST. Data size --> "+aoVect.size()+". Exit Status --> "+aoExec.getProcessStatus());

        String asLine = null;
        String asTmpStr = null;
        NetBackup45StorageUnit aoItem = null;
        int aiSize = aoVect.size();
        String label = null;

		// A Label line must come before any other recognised key, because only the Label branch
		// creates aoItem; lines without a colon and unknown keys are ignored, and a second Label
		// line replaces the object built so far.
		for (int aiNo=0; aiNo < aiSize; aiNo++) {
			asLine = (String)aoVect.elementAt(aiNo);

        	// check to see if this line has a key value
			if(asLine.indexOf(':') != -1){
				// get the key from the line
				label = asLine.substring(0,asLine.indexOf(':')).trim();

				// The key is the text before the first colon and each branch takes the value after
				// that same colon, so a value may contain colons: "Path: C:\bkp" gives key Path
				// and value C:\bkp.
				if(label.compareTo("Label") == 0){
					aoItem = new NetBackup45StorageUnit();
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					// A value of "-" leaves the field unset.
					if(!asTmpStr.equals("-"))
						aoItem.storageUnitLabel = asTmpStr;

					aoItem.bmsServerName = asBmServer;

				} else if(label.compareTo("Media Type") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					// Keeps the trimmed text before the first "(", e.g. "Disk (0)" gives Disk; a
					// value without "(" makes substring throw StringIndexOutOfBoundsException out
					// of the method.
					if(!asTmpStr.equals("-"))
					aoItem.storageUnitTypeName = (asTmpStr.substring(0,asTmpStr.indexOf("("))).trim();
				} else if(label.compareTo("Host Connection") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.hostInternalName = asTmpStr;
						try {
							// A host name that does not resolve is logged, and hostIPAddress stays
							// null while hostInternalName is still set.
							aoItem.hostIPAddress = (InetAddress.getByName(asTmpStr)).getHostAddress();
						} catch (Exception aoExeception) {
							LogWriter.log.debug("Could not get the IPAdress for --> "+aoItem.hostInternalName+" HostName --> "+asTmpStr);
						}
					}
				} else if(label.compareTo("Number of Drives") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						// The Integer is unboxed into the int field; a non-numeric value throws
						// NumberFormatException out of the whole method, as do the other numeric
						// branches.
						aoItem.numberOfDrives = new Integer(asTmpStr);
					}
				} else if(label.compareTo("Concurrent Jobs") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.concurrentJobs= new Integer(asTmpStr);
					}
				} else if(label.compareTo("On Demand Only") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
				LogWriter.log.debug("Got the volume database hostname --> "+asTmpStr);

					if(!asTmpStr.equals("-")){
						// Any value other than "yes", in any letter case, maps to "N".
						aoItem.onDemand= (asTmpStr.equalsIgnoreCase("yes"))?"Y":"N";
					}
				} else if(label.compareTo("Density") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					// Values of one character are skipped; otherwise the number between the first
					// "(" and the first ")" is kept, e.g. "hcart (14)" gives 14.
					if(!asTmpStr.equals("-") && asTmpStr.trim().length()>1){
						aoItem.mediaDensityType =  new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")")));
					}
				} else if(label.compareTo("Robot Type") == 0 || label.compareTo("Robot Type/Number") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					// Example "ABC (6) / 2": libraryType 6 comes from inside the parentheses and
					// libraryNumber 2 from the trimmed text after "/"; without a "/" libraryNumber
					// stays -1.
					if(!asTmpStr.equals("-") && asTmpStr.trim().length()>1 && !asTmpStr.equals("(not robotic)")){
						aoItem.libraryType = new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")")));
						if(asTmpStr.indexOf("/") != -1)
						aoItem.libraryNumber = new Integer((asTmpStr.substring(asTmpStr.indexOf("/")+1)).trim());
					}
				} else if(label.compareTo("Path") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					// Drops the first and last characters, which strips surrounding quotes:
					// "\"/bkp\"" gives /bkp.
					if(!asTmpStr.equals("-")){
						aoItem.storagePathname= asTmpStr.substring(1,asTmpStr.length()-1);
					}
				} else if(label.compareTo("Max Fragment Size") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					// Parsed as a long, so sizes beyond the int range are kept.
					if(!asTmpStr.equals("-")){
						aoItem.maxFragmentSize= new Long(asTmpStr);
					}
				} else if(label.compareTo("Max MPX") == 0 || label.compareTo("Max MPX/drive") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.maxMultiplex= new Integer(asTmpStr);
					}
                	// The loop ends at the first Max MPX line, so fields listed after it, and any
                	// later records, are never read.
                	break;
				}
			}
		}

		return aoItem;
	}

	//this method gets all the storage units
	public static Vector getAllStorageUnits () {

		// Runs "bpstulist -L -g" and returns the ordinary units in output order, followed by the
		// group records; empty output gives an empty Vector. The server name lookup matches
		// getStorageUnit and also leaves null on failure.
		String asBmServer=null;

		try {
            String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
            if (serverName != null && serverName.trim().length() > 0) {
                asBmServer = serverName;
            } else {
                asBmServer = (InetAddress.getLocalHost()).getHostName();
            }
            LogWriter.log.debug("Got the BM Server IP --> "+asBmServer);
        } catch (Exception aoExec) {
            LogWriter.log.debug("Could not get BM Server Name!!!");
        }

        Vector avectItems = new Vector();

		CommandExec aoExec = new CommandExec();
        Vector aoVect = aoExec.getResult(NetBackup45Driver.BPSTULIST+" -L -g");

		LogWriter.log.debug("Got the BPSTULIST. Data size --> "+aoVect.size()+". Exit Status --> "+aoExec.getProcessStatus());

        String asLine = null;
        String asTmpStr = null;
        NetBackup45StorageUnit aoItem = null;
        int aiSize = aoVect.size();
        boolean processGroups = false;
        String label = null;
        for (int aiNo=0; aiNo < aiSize; aiNo++) {
			asLine = (String)aoVect.elementAt(aiNo);
			LogWriter.log.debug(asLine);

			// Once the marker is seen, every later non-blank line is read as a group line. Key/value
			// parsing is not resumed.
			if (asLine.indexOf("__GROUPS__") != -1) {
				processGroups = true;
				continue;
			} else if (processGroups) {
				if (asLine.trim().length() == 0)
					continue;
				aoItem = new NetBackup45StorageUnit();
				int aiSpace = asLine.indexOf(" ");
				// The first word is the label and the rest is the member list, e.g. "g1 stuA stuB"
				// gives label g1, storageUnits "stuA stuB". A line without a space is a group
				// without members.
				aoItem.setStorageUnitLabel(aiSpace == -1 ? asLine : asLine.substring(0,aiSpace));
				aoItem.setStorageUnits(aiSpace == -1 ? "" : asLine.substring(aiSpace+1));
				// Group records get the fixed type name GROUP and keep -1 in every numeric field
				// and null in the host fields.
				aoItem.setStorageUnitTypeName("GROUP");
				aoItem.bmsServerName = asBmServer;

				avectItems.addElement(aoItem);
			} else if(asLine.indexOf(':') != -1){
				// this line has a key value; get the key from the line
				label = asLine.substring(0,asLine.indexOf(':')).trim();

				// The same rules as in getStorageUnit apply: Label must precede the other keys and
				// starts a new object.
				if(label.compareTo("Label") == 0){
					aoItem = new NetBackup45StorageUnit();
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-"))
						aoItem.storageUnitLabel = asTmpStr;

					aoItem.bmsServerName = asBmServer;

				} else if(label.compareTo("Media Type") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-"))
					aoItem.storageUnitTypeName = (asTmpStr.substring(0,asTmpStr.indexOf("("))).trim();
				} else if(label.compareTo("Host Connection") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.hostInternalName = asTmpStr;
						try {
							aoItem.hostIPAddress = (InetAddress.getByName(asTmpStr)).getHostAddress();
						} catch (Exception aoExeception) {
							LogWriter.log.debug("Could not get the IPAdress for --> "+aoItem.hostInternalName+" HostName --> "+asTmpStr);
						}
					}
				} else if(label.compareTo("Number of Drives") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.numberOfDrives = new Integer(asTmpStr);
					}
				} else if(label.compareTo("Concurrent Jobs") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.concurrentJobs= new Integer(asTmpStr);
					}
				} else if(label.compareTo("On Demand Only") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.onDemand= (asTmpStr.equalsIgnoreCase("yes"))?"Y":"N";
					}
				} else if(label.compareTo("Density") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-") && asTmpStr.trim().length()>1){
						aoItem.mediaDensityType =  new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")")));
					}
				} else if(label.compareTo("Robot Type") == 0 || label.compareTo("Robot Type/Number") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-") && asTmpStr.trim().length()>1 && !asTmpStr.equals("(not robotic)")){
						aoItem.libraryType = new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")")));
						if(asTmpStr.indexOf("/") != -1)
						aoItem.libraryNumber = new Integer((asTmpStr.substring(asTmpStr.indexOf("/")+1)).trim());
					}
				} else if(label.compareTo("Path") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.storagePathname= asTmpStr.substring(1,asTmpStr.length()-1);
					}
				} else if(label.compareTo("Max Fragment Size") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.maxFragmentSize= new Long(asTmpStr);
					}
				} else if(label.compareTo("Max MPX") == 0 || label.compareTo("Max MPX/drive") == 0){
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					if(!asTmpStr.equals("-")){
						aoItem.maxMultiplex= new Integer(asTmpStr);
					}
					// A unit enters the result only here, when its Max MPX line is read, so a
					// record without that line is left out and one with two such lines is added
					// twice.
					avectItems.addElement(aoItem);
				}
			}
		}

		return avectItems;
	}

	//this part defines all the methods for getting and setting the fields
	public String getStorageUnitLabel() {
		return storageUnitLabel;
	}
	public void setStorageUnitLabel(String storageUnitLabel) {
		this.storageUnitLabel = storageUnitLabel;
	}
	public String getStorageUnitTypeName() {
		return storageUnitTypeName;
	}
	public void setStorageUnitTypeName(String storageUnitTypeName) {
		this.storageUnitTypeName = storageUnitTypeName;
	}
	public String getHostInternalName() {
		return hostInternalName;
	}
	public void setHostInternalName(String hostInternalName) {
		this.hostInternalName = hostInternalName;
	}
	public int getNumberOfDrives() {
		return numberOfDrives;
	}
	public void setNumberOfDrives(int numberOfDrives) {
		this.numberOfDrives = numberOfDrives;
	}
	public String getBmsServerName() {
		return bmsServerName;
	}
	public void setBmsServerName(String bmsServerName) {
		this.bmsServerName = bmsServerName;
	}
	public int getConcurrentJobs() {
		return concurrentJobs;
	}
	public void setConcurrentJobs(int concurrentJobs) {
		this.concurrentJobs = concurrentJobs;
	}
	public String getOnDemand() {
		return onDemand;
	}
	public void setOnDemand(String onDemand) {
		this.onDemand = onDemand;
	}
	public int  getMaxMultiplex() {
		return maxMultiplex;
	}
	public void setMaxMultiplex( int  maxMultiplex) {
		this.maxMultiplex = maxMultiplex;
	}
	public int getLibraryNumber() {
		return libraryNumber;
	}
	public void setLibraryNumber(int libraryNumber) {
		this.libraryNumber = libraryNumber;
	}
	public String getStoragePathname() {
		return storagePathname;
	}
	public void setStoragePathname(String storagePathname) {
		this.storagePathname = storagePathname;
	}
	public int getLibraryType() {
		return libraryType;
	}
	public void setLibraryType(int libraryType) {
		this.libraryType = libraryType;
	}
	public int getMediaDensityType() {
		return mediaDensityType;
	}
	public void setMediaDensityType(int mediaDensityType) {
		this.mediaDensityType = mediaDensityType;
	}
	public long getMaxFragmentSize() {
		return maxFragmentSize;
	}
	public void setMaxFragmentSize(long maxFragmentSize) {
		this.maxFragmentSize = maxFragmentSize;
	}
	public String getHostIPAddress() {
		return hostIPAddress;
	}
	public void setHostIPAddress(String hostIPAddress) {
		this.hostIPAddress = hostIPAddress;
	}
	public String getStorageUnits() {
		return storageUnits;
	}
	public void setStorageUnits(String storageUnits) {
		this.storageUnits = storageUnits;
	}
	/**
	 * Writes one "name: value" line per field and prints unset values exactly as stored, as null
	 * or -1.
	 */
	public String toString(){
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("storageUnitLabel: "+storageUnitLabel+"\n");
		aoStrBuf.append("storageUnitTypeName: "+storageUnitTypeName+"\n");
		aoStrBuf.append("hostInternalName: "+hostInternalName+"\n");
		aoStrBuf.append("hostIPAddress: "+hostIPAddress+"\n");
		aoStrBuf.append("numberOfDrives: "+numberOfDrives+"\n");
		aoStrBuf.append("concurrentJobs: "+concurrentJobs+"\n");
		aoStrBuf.append("onDemand: "+onDemand+"\n");
		aoStrBuf.append("maxMultiplex: "+maxMultiplex+"\n");
		aoStrBuf.append("mediaDensityType: "+mediaDensityType+"\n");
		aoStrBuf.append("libraryType: "+libraryType+"\n");
		aoStrBuf.append("libraryNumber: "+libraryNumber+"\n");
		aoStrBuf.append("storagePathname: "+storagePathname+"\n");
		aoStrBuf.append("maxFragmentSize: "+maxFragmentSize+"\n");
		aoStrBuf.append("bmsServerName: "+bmsServerName+"\n");
		aoStrBuf.append("storageUnits: "+storageUnits+"\n");

		return aoStrBuf.toString();
	}
}
