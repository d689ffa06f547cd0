/*
 * Builds storage-unit records by running the storage-unit listing command
 * (NetBackup34Driver.BPSTULIST) through CommandExec and parsing its "Name : value" output lines.
 * getStorageUnit asks for one label and fills a single record, stopping at the Max MPX field.
 * getAllStorageUnits walks the whole listing: it starts a record at each Label line, adds it to
 * the result at each Max MPX line, and turns every non-blank line after the __GROUPS__ marker into
 * a group record. Both methods stamp each record with the local host name, and the getters,
 * setters and toString expose the parsed fields.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.util.Vector;

public class NetBackup34StorageUnit implements StorageUnit {
	private String storageUnitLabel;
	private String storageUnitTypeName;
	private String hostInternalName;
    private String  hostIPAddress ;
	/**
	 * Numeric fields start at -1, which stays in place when the listing omits the field or shows
	 * "-" for it.
	 */
	private int numberOfDrives = -1;
	private int concurrentJobs = -1;
	private String onDemand;
	/**
	 * Unlike the other counts this starts at 1, so a unit with no Max MPX value reads as 1.
	 */
	private int maxMultiplex = 1;
	private int mediaDensityType = -1;
	private int libraryType = -1;
	private int libraryNumber = -1;
	private String storagePathname;
	private long maxFragmentSize = -1;
	private String bmsServerName;
	/**
	 * Only group records set this, to the text after the group name; plain units leave it null.
	 */
	private String storageUnits = null;
	
	/**
	 * Returns the record for one label, or null when no Label line appears in the output. Each
	 * field line assigns into the record made by the most recent Label line, so the listing must
	 * give Label before the other fields.
	 */
	public static StorageUnit getStorageUnit(String asLabel)
	{
		String asBmServer = null;
		try
		{
			// A failed lookup is only logged; the record then carries a null bmsServerName.
			asBmServer = InetAddress.getLocalHost().getHostName();
			LogWriter.log.debug("Got the BM Server IP --> "+asBmServer);
		}
		catch(Exception aoExec)
		{
			LogWriter.log.debug("Could not get BM Server Name!!!");
		}
		CommandExec aoExec = new CommandExec();
		// Output comes back as a Vector of Strings, one element per line; the exit status is only
		// logged and not checked.
		Vector aoVect = aoExec.getResult(NetBackup34Driver.BPSTULIST+" -label "+asLabel+" -L");
		LogWriter.log.debug("Got the BPSTULIST. Data size --> "+aoVect.size()+". Exit Status --> "+aoExec.getProcessStatus());
		String asLine = null;
		String asTmpStr = null;
		NetBackup34StorageUnit aoItem = null;
		int aiSize = aoVect.size();
		String label = null;
		for(int aiNo = 0; aiNo < aiSize; aiNo++)
		{
			asLine = (String) aoVect.elementAt(aiNo);
			if(asLine.indexOf(':') != -1)//Line should be in the form XXX : YYY
			{
				// Splits at the first colon, so a value that itself contains colons stays whole
				// after the substring at indexOf(":")+1.
				label = asLine.substring(0,asLine.indexOf(':')).trim();
				if(label.compareTo("Label") == 0)
				{
					aoItem = new NetBackup34StorageUnit();
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					// A value of "-" means the field is empty, and the field keeps its default.
					if(!asTmpStr.equals("-"))
					{
						aoItem.storageUnitLabel = asTmpStr;
					}
					aoItem.bmsServerName = asBmServer;
				}
				else if(label.compareTo("Media Type") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						// Keeps the text before the first parenthesis, so "Disk (0)" becomes
						// "Disk"; a value without "(" makes substring(0,-1) throw
						// StringIndexOutOfBoundsException.
						aoItem.storageUnitTypeName = asTmpStr.substring(0,asTmpStr.indexOf("(")).trim();
					}					
				}
				else if(label.compareTo("Host Connection") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						aoItem.hostInternalName = asTmpStr;
						try
						{
							// Resolves the connection host to a numeric address; if resolution
							// fails only the name is kept and hostIPAddress stays null.
							aoItem.hostIPAddress = InetAddress.getByName(asTmpStr).getHostAddress();
						}
						catch(Exception aoExeception)
						{
							LogWriter.log.debug("Could not get the IPAdress for --> "+
									aoItem.hostInternalName+" HostName --> "+asTmpStr);
						}
					}					
				}
				else if(label.compareTo("Number of Drives") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						// new Integer throws NumberFormatException for a non-numeric value, and
						// that exception propagates to the caller.
						aoItem.numberOfDrives = new Integer(asTmpStr).intValue();
					}
				}
				else if(label.compareTo("Concurrent Jobs") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						aoItem.concurrentJobs = new Integer(asTmpStr).intValue();
					}
				}
				else if(label.compareTo("On Demand Only") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					LogWriter.log.debug("Got the volume database hostname --> "+asTmpStr);
					if(!asTmpStr.equals("-"))
					{
						// Only "yes", in any letter case, becomes "Y"; every other value except
						// "-" becomes "N".
						aoItem.onDemand = ((asTmpStr.equalsIgnoreCase("yes")?"Y":"N"));
					} 
				}
				else if(label.compareTo("Density") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					// The length check skips one-character values. The number is read between the
					// first "(" and the first ")", so "abc (12)" gives 12.
					if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1)
					{
						aoItem.mediaDensityType = new Integer(
								asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
					}
				}
				else if(label.compareTo("Robot Type") == 0 || label.compareTo("Robot Type/Number") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					// Both label spellings are accepted. For "X (8) / 2" the type is 8, taken from
					// inside the parentheses, and the number is 2, taken from the trimmed text
					// after the slash. With no slash, libraryNumber stays -1. "(not robotic)" is
					// skipped because it has no number inside its parentheses.
					if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1 && !asTmpStr.equals("(not robotic)"))
					{
						aoItem.libraryType = new Integer(
								asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
						if(asTmpStr.indexOf("/") != -1)
						aoItem.libraryNumber = new Integer(
								asTmpStr.substring(asTmpStr.indexOf("/")+1).trim()).intValue();
					}
				}
				else if(label.compareTo("Path") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						// Drops the first and last character of the value, so a wrapped value such
						// as "/data" in quotes becomes /data.
						aoItem.storagePathname = asTmpStr.substring(1,asTmpStr.length()-1);
					}
				}				
				else if(label.compareTo("Max Fragment Size") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						// Parsed with Long so that values above Integer.MAX_VALUE fit.
						aoItem.maxFragmentSize = new Long(asTmpStr).longValue();    
					}
				}
				else if(label.compareTo("Max MPX") == 0 || label.compareTo("Max MPX/drive") == 0)
				{
					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
					if(!asTmpStr.equals("-"))
					{
						aoItem.maxMultiplex = new Integer(asTmpStr).intValue();
					}
					// Max MPX is treated as the last field of an entry, so parsing ends here and
					// any later lines are ignored; a listing that lacks it is read to the end.
					break;
					//There is no require to goo futher
				}
			}//end of if
		}//end of for loop
		return aoItem;
	}
	/**
	 * Runs BPSTULIST for all units. Plain units come first as blocks of field lines. After the
	 * line containing "__GROUPS__", every non-blank line is read as a group, never as a field line.
	 */
	public static Vector getAllStorageUnits()
	{
		String asBmServer = null;
		try
		{
			asBmServer = InetAddress.getLocalHost().getHostName();
			LogWriter.log.debug("Got the BM Server IP --> "+asBmServer);
		}
		catch(Exception aoExec)
		{
			LogWriter.log.debug("Could not get BM Server Name!!!");
		}
		Vector avectItems = new Vector();
		CommandExec aoExec = new CommandExec();
		Vector aoVect = aoExec.getResult(NetBackup34Driver.BPSTULIST+" -L");
		LogWriter.log.debug("Got the BPSTULIST. Data size --> "+
				aoVect.size()+". Exit Status --> "+aoExec.getProcessStatus());
		String asLine = null;
		String asTmpStr = null;
		NetBackup34StorageUnit aoItem = null;
		int aiSize = aoVect.size();
		// Switches to true at the __GROUPS__ marker and never back, so all later lines are group
		// lines.
		boolean processGroups = false;
		String label = null;
		for(int aiNo = 0; aiNo < aiSize; aiNo++)
		{
			asLine = (String) aoVect.elementAt(aiNo);
			LogWriter.log.debug(asLine);
			// The marker line itself creates no record.
			if(asLine.indexOf("__GROUPS__") != -1)
			{
				processGroups = true;
			}
			else
			{
				if(processGroups)
				{	
					if(asLine.trim().length() == 0)
						continue;
					// A group line "grp1 suA suB" splits at its first space into label grp1 and
					// storageUnits "suA suB". A line with no space uses the whole line as the
					// label and gives an empty member string.
					aoItem = new NetBackup34StorageUnit();
					int aiSpace = asLine.indexOf(" ");
					aoItem.setStorageUnitLabel(aiSpace == -1 ? asLine : asLine.substring(0,aiSpace));
					aoItem.setStorageUnits(aiSpace == -1 ? "" : asLine.substring(aiSpace+1));
					// The type name GROUP is what distinguishes group records from plain units in
					// the returned Vector.
					aoItem.setStorageUnitTypeName("GROUP");
					aoItem.bmsServerName = asBmServer;
					avectItems.addElement(aoItem);
				}
				else
				{
					if(asLine.indexOf(':') != -1)//Line should be in the form XXX : YYY
					{
						label = asLine.substring(0,asLine.indexOf(':')).trim();
						if(label.compareTo("Label") == 0)
						{
							// Each Label line starts a fresh record, which reaches avectItems only
							// when its Max MPX line is seen; an entry that lacks Max MPX is
							// therefore not returned.
							aoItem = new NetBackup34StorageUnit();
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.storageUnitLabel = asTmpStr;
							}
							aoItem.bmsServerName = asBmServer;
						}
						else if(label.compareTo("Media Type") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.storageUnitTypeName = asTmpStr.substring(0,asTmpStr.indexOf("(")).trim();
							}					
						}
						else if(label.compareTo("Host Connection") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.hostInternalName = asTmpStr;
								try
								{
									aoItem.hostIPAddress = InetAddress.getByName(asTmpStr).getHostAddress();
								}
								catch(Exception aoExeception)
								{
									LogWriter.log.debug("Could not get the IPAdress for --> "+
											aoItem.hostInternalName+" HostName --> "+asTmpStr);
								}
							}
						}
						else if(label.compareTo("Number of Drives") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.numberOfDrives = new Integer(asTmpStr).intValue();
							}
						}
						else if(label.compareTo("Concurrent Jobs") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.concurrentJobs = new Integer(asTmpStr).intValue();
							}
						}
						else if(label.compareTo("On Demand Only") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							LogWriter.log.debug("Got the volume database hostname --> "+asTmpStr);
							if(!asTmpStr.equals("-"))
							{
								aoItem.onDemand = ((asTmpStr.equalsIgnoreCase("yes")?"Y":"N"));
							} 
						}
						else if(label.compareTo("Density") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1)
							{
								aoItem.mediaDensityType = new Integer(
										asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
							}
						}
						else if(label.compareTo("Robot Type") == 0 || label.compareTo("Robot Type/Number") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1 && !asTmpStr.equals("(not robotic)"))
							{
								aoItem.libraryType = new Integer(
										asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
								if(asTmpStr.indexOf("/") != -1)
								aoItem.libraryNumber = new Integer(asTmpStr.substring(asTmpStr.indexOf("/")+1).trim()).intValue();
							}
						}
						else if(label.compareTo("Path") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.storagePathname = asTmpStr.substring(1,asTmpStr.length()-1);
							}
						}				
						else if(label.compareTo("Max Fragment Size") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.maxFragmentSize = new Long(asTmpStr).longValue();
							}
						}
						else if(label.compareTo("Max MPX") == 0 || label.compareTo("Max MPX/drive") == 0)
						{
							asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
							if(!asTmpStr.equals("-"))
							{
								aoItem.maxMultiplex = new Integer(asTmpStr).intValue();
							}
							//Last field of a storage unit entry
							avectItems.addElement(aoItem);
						}
					}//end of if
				}//end of else
			}
		}//end of for loop
		// Plain units come first, in listing order, followed by groups; empty output gives an
		// empty Vector.
		return avectItems;
	}	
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
	public int getMaxMultiplex() {
		return maxMultiplex;
	}
	public void setMaxMultiplex(int maxMultiplex) {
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
	public int getMediaDensityType() {
		return mediaDensityType;
	}
	public void setMediaDensityType(int mediaDensityType) {
		this.mediaDensityType = mediaDensityType;
	}
	public int getLibraryType() {
		return libraryType;
	}
	public void setLibraryType(int libraryType) {
		this.libraryType = libraryType;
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
	 * Lists every field on its own line as name: value, printing null and -1 defaults as they are.
	 */
	public String toString()
	{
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
