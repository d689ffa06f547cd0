/*
 * Turns the text output of the bpstulist command into storage-unit value objects. getStorageUnit
 * runs the command for one label and fills a single object from its "Name: value" lines, stopping
 * at the Max MPX line. getAllStorageUnits runs it for all units, adds an object to its result each
 * time a Max MPX line ends a unit, and, after a "__GROUPS__" marker line, turns every remaining
 * non-blank line into a group entry. Both methods take the server name from the CLUSTER_NAME
 * property in NetBackup50Driver.props, falling back to the local host name, and stamp it on every
 * object they build. Number fields start at -1 and keep it when a field is absent or printed as
 * "-".
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.util.Vector;

/*******************************************************************************
 * This class represents a Storage Unit in NetBackup 5.0
 ******************************************************************************/
public class NetBackup50StorageUnit implements StorageUnit
{
    /**
     * Text after "Label:" for ordinary units; for a group, the group line up to its first space.
     */
    private String storageUnitLabel;
    /**
     * Text before "(" in the Media Type value, or the literal "GROUP" for group entries.
     */
    private String storageUnitTypeName;
    /**
     * Host Connection value exactly as printed; it is also the name resolved into hostIPAddress.
     */
    private String hostInternalName;
    /**
     * Address resolved from hostInternalName; stays null when the lookup throws.
     */
    private String hostIPAddress;
    /**
     * Starts at -1, as do the other number fields, meaning the value was not reported or was "-".
     */
    private int numberOfDrives = -1;
    private int concurrentJobs = -1;
    /**
     * Holds "Y" or "N" once parsed, or null when the field is missing or "-".
     */
    private String onDemand;
    private int maxMultiplex = -1;
    /**
     * Integer taken from between the parentheses of the Density value.
     */
    private int mediaDensityType = -1;
    private int libraryType = -1;
    private int libraryNumber = -1;
    /**
     * Path value with its first and last characters removed.
     */
    private String storagePathname;
    /**
     * Kept as a long, so sizes beyond the int range parse without overflow.
     */
    private long maxFragmentSize = -1;
    /**
     * Server name resolved at the start of the parse and shared by every object it builds.
     */
    private String bmsServerName;
    /**
     * Set only for group entries: the part of the group line after its first space.
     */
    private String storageUnits = null;



    /***************************************************************************
     * This method executes the command <B>bpstulist  -label </B> and constructs
     * the StorageUnit details and returns the Value Object back
     */

    public static StorageUnit getStorageUnit(String asLabel)
    {
        // Stays null if reading the property or looking up the local host throws, because the
        // catch only logs, so objects then carry a null server name.
        String asBmServer = null;
        try{
            // A non-blank CLUSTER_NAME wins over the host name, so a clustered setup reports the
            // cluster name rather than the local node's name.
            String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
            if(serverName != null && serverName.trim().length() > 0) {
                asBmServer = serverName;
            } else {
                asBmServer = InetAddress.getLocalHost().getHostName();
            }
            LogWriter.log.debug("Got the BM Server IP --> " + asBmServer);
        }catch(Exception aoExec){
            LogWriter.log.debug("Could not get BM Server Name!!!");
        }
        // getResult returns the command's output as a Vector whose elements are cast to String
        // below, one per line.
        CommandExec aoExec = new CommandExec();
        Vector aoVect;
        //Get the data from bpstulist -label
        aoVect = aoExec.getResult(NetBackup50Driver.BPSTULIST + " -label " + asLabel + " -L");
        // The exit status is only logged; parsing goes on with whatever lines came back, even
        // none.
        LogWriter.log.debug("Got the BPSTULIST. Data size --> "+aoVect.size()+ ". Exit Status --> "+aoExec.getProcessStatus());
        String asLine = null;
        String asTmpStr = null;
        NetBackup50StorageUnit aoItem = null;

        int aiSize = aoVect.size();
        String label = null;
        for(int aiNo=0; aiNo< aiSize;aiNo++)
        {
            asLine = (String)aoVect.elementAt(aiNo);

            // Blank lines and lines without a colon carry no field and are skipped.
            if(asLine.indexOf(':') == -1)
                continue;

            // The field name is the trimmed text before the first colon; values are taken after
            // that same colon, so a value may itself contain colons. For example, "Path: "/x""
            // gives the name "Path".
            label = asLine.substring(0, asLine.indexOf(':')).trim();
                //First Line No 1.
                if(label.compareTo("Label") == 0){

                    // A Label line creates the object that the following field lines write into,
                    // so the parser relies on Label coming before any other field.
                    aoItem = new NetBackup50StorageUnit();
                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    // "-" is the tool's placeholder for no value, so the label stays null in that
                    // case.
                    if(!asTmpStr.equals("-"))
                    {
                        aoItem.storageUnitLabel = asTmpStr;
                    }
                    //Set the BMServer name
                    aoItem.bmsServerName = asBmServer;
                } else if(label.compareTo("Media Type") == 0) {

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        // The value must contain "(", and only the trimmed text before it is kept.
                        // For example, "Disk (0)" gives "Disk".
                        aoItem.storageUnitTypeName = asTmpStr.substring(0,asTmpStr.indexOf("(")).trim();
                    }

                } else if(label.compareTo("Host Connection") == 0) {

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        aoItem.hostInternalName = asTmpStr;
                        //Need to get the IP address of this.
                        try{
                            // One name lookup per unit. On failure only a debug line is written
                            // and hostIPAddress stays null.
                            aoItem.hostIPAddress = InetAddress.getByName(asTmpStr).getHostAddress();
                        }catch(Exception aoExeception){
                            LogWriter.log.debug("Could not get the IPAdress for --> "+aoItem.hostInternalName+" HostName --> "+asTmpStr);
                        }
                    }
                } else if (label.compareTo("Number of Drives") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        // The value must be a plain decimal integer for this parse to succeed.
                        aoItem.numberOfDrives = new Integer(asTmpStr).intValue();
                    }
                } else if (label.compareTo("Concurrent Jobs") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        aoItem.concurrentJobs = new Integer(asTmpStr).intValue();
                    }
                } else if (label.compareTo("On Demand Only") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    LogWriter.log.debug("Got the volume database hostname --> "+ asTmpStr);
                    if(!asTmpStr.equals("-"))
                    {
                        // Any value other than "yes", ignoring case, maps to "N". For example,
                        // "YES" gives "Y" and "no" gives "N".
                        aoItem.onDemand = asTmpStr.equalsIgnoreCase("yes")? "Y" : "N";
                    }
                } else if (label.compareTo("Density") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    // Values of one character or less are skipped. Otherwise the text between "("
                    // and ")" must be an integer; for example, "x (11)" gives 11.
                    if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1)
                    {
                        aoItem.mediaDensityType = new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
                    }
                } else if (label.compareTo("Robot Type") == 0 || label.compareTo("Robot Type/Number") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    // "(not robotic)" and values of one character or less leave both library
                    // fields at -1.
                    if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1 && !asTmpStr.equals("(not robotic)"))
                    {
                        // A value like "TLD(8)/0" gives libraryType 8 and libraryNumber 0. The
                        // value must contain "(" and ")"; without "/" the number is left as is.
                        aoItem.libraryType = new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
                        if(asTmpStr.indexOf("/") != -1)
                        aoItem.libraryNumber = new Integer(asTmpStr.substring(asTmpStr.indexOf("/")+1).trim()).intValue();
                    }
                } else if (label.compareTo("Path") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        // Drops the first and last characters, which are the quotes around the
                        // path. For example, "\"/stu/a\"" gives /stu/a.
                        aoItem.storagePathname = asTmpStr.substring(1,asTmpStr.length()-1);
                    }
                } else if (label.compareTo("Max Fragment Size") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        // The number is parsed as a long, matching the field's type.
                        aoItem.maxFragmentSize = new Long(asTmpStr).longValue();
                    }
                } else if (label.compareTo("Max MPX") == 0 || label.compareTo("Max MPX/drive") == 0){

                    asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                    if(!asTmpStr.equals("-"))
                    {
                        // Max MPX (or "Max MPX/drive") is treated as the last field of a unit. The
                        // break means any later line, including a second unit's block, is never
                        // read.
                        aoItem.maxMultiplex = new Integer(asTmpStr).intValue();
                    }
                    //If we reach here then we are done.
                    break;
                }
        }
        // Returns null when no Label line appeared, for example when the output is empty; a unit
        // with no Max MPX line is still returned.
        return aoItem;
    }

    /***************************************************************************
     * This method executes the command <B>bpstulist -L -g</B> and constructs the StorageUnit
     * details and returns the Vector of 'StorageUnit's
     */

    public static Vector getAllStorageUnits()
    {
        // Resolved once, as in getStorageUnit, and shared by every unit and group in the returned
        // Vector.
        String asBmServer = null;
        try{
            String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
            if(serverName != null && serverName.trim().length() > 0) {
                asBmServer = serverName;
            } else {
                asBmServer = InetAddress.getLocalHost().getHostName();
            }
            LogWriter.log.debug("Got the BM Server IP --> " + asBmServer);
        }catch(Exception aoExec){
            LogWriter.log.debug("Could not get BM Server Name!!!");
        }
        // Collects ordinary units and groups together, in the order they appear in the output.
        Vector avectItems = new Vector();
        CommandExec aoExec = new CommandExec();
        Vector aoVect;
        //Get the data from bpstulist -L -g
        aoVect = aoExec.getResult(NetBackup50Driver.BPSTULIST + " -L -g");
        LogWriter.log.debug("Got the BPSTULIST. Data size --> "+aoVect.size()+ ". Exit Status --> "+aoExec.getProcessStatus());
        String asLine = null;
        String asTmpStr = null;
        NetBackup50StorageUnit aoItem = null;

        int aiSize = aoVect.size();
        // Switches to true at the marker line and is never reset, so no unit fields are parsed
        // after the groups start.
        boolean processGroups = false;
        String label = null;
        for(int aiNo=0; aiNo< aiSize;aiNo++)
        {
            asLine = (String)aoVect.elementAt(aiNo);
            //Check if we have reached the groups.
            LogWriter.log.debug(asLine);
            // Once the marker line is seen, every remaining non-blank line is parsed as a group,
            // with or without a colon.
            if (asLine.indexOf("__GROUPS__") != -1) {
                processGroups = true;
                continue;
            } else if (processGroups){
                // Blank lines inside the group section produce no entry.
                if (asLine.trim().length() == 0)
                    continue;
                aoItem = new NetBackup50StorageUnit();
                // The first space splits the name from its members. For example, "grpA stu1 stu2"
                // gives the label "grpA" and the members "stu1 stu2"; a line with no space becomes
                // the label, with "" as members.
                int aiSpace = asLine.indexOf(" ");
                //Get the name of the storage unit.
                aoItem.setStorageUnitLabel(aiSpace == -1 ? asLine : asLine.substring(0,aiSpace));
                aoItem.setStorageUnits(aiSpace == -1 ? "" : asLine.substring(aiSpace+1));
                // Groups are told apart from ordinary units only by this type name; their number
                // fields stay at -1 and their host fields stay null.
                aoItem.setStorageUnitTypeName("GROUP");
                //Set the BMS Server Name
                aoItem.bmsServerName = asBmServer;
                avectItems.addElement(aoItem);
                // Skips the field parsing below, which would otherwise read a group line
                // containing a colon as a unit field.
                continue;
            }
            if(asLine.indexOf(':') == -1)
                continue;

            label = asLine.substring(0, asLine.indexOf(':')).trim();
            //First Line No 1.
            if(label.compareTo("Label") == 0){

                // Each Label line replaces aoItem, so a unit block that never reaches a Max MPX
                // line is dropped and never added.
                aoItem = new NetBackup50StorageUnit();

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    aoItem.storageUnitLabel = asTmpStr;
                }
                //Set the BMServer name
                aoItem.bmsServerName = asBmServer;
            } else if(label.compareTo("Media Type") == 0) {

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    // Same rule as in getStorageUnit: the value must contain "(", and only the
                    // trimmed text before it is kept.
                    aoItem.storageUnitTypeName = asTmpStr.substring(0,asTmpStr.indexOf("(")).trim();
                }

            } else if(label.compareTo("Host Connection") == 0) {

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    aoItem.hostInternalName = asTmpStr;
                    //Need to get the IP address of this.
                    try{
                        // A failed lookup leaves hostIPAddress null for this unit only; parsing
                        // continues with the next line.
                        aoItem.hostIPAddress = InetAddress.getByName(asTmpStr).getHostAddress();
                    }catch(Exception aoExeception){
                        LogWriter.log.debug("Could not get the IPAdress for --> "+aoItem.hostInternalName+" HostName --> "+asTmpStr);
                    }
                }
            } else if (label.compareTo("Number of Drives") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    aoItem.numberOfDrives = new Integer(asTmpStr).intValue();
                }
            } else if (label.compareTo("Concurrent Jobs") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    aoItem.concurrentJobs = new Integer(asTmpStr).intValue();
                }
            } else if (label.compareTo("On Demand Only") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                LogWriter.log.debug("Got the volume database hostname --> "+ asTmpStr);
                if(!asTmpStr.equals("-"))
                {
                    aoItem.onDemand = asTmpStr.equalsIgnoreCase("yes")? "Y" : "N";
                }
            } else if (label.compareTo("Density") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1)
                {
                    // Needs both parentheses around an integer, as in getStorageUnit.
                    aoItem.mediaDensityType = new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
                }
            } else if (label.compareTo("Robot Type") == 0 || label.compareTo("Robot Type/Number") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-") && asTmpStr.trim().length() > 1 && !asTmpStr.equals("(not robotic)"))
                {
                    // Same "TLD(8)/0" pattern as in getStorageUnit: the number in parentheses is
                    // the type, and the text after "/" is the number.
                    aoItem.libraryType = new Integer(asTmpStr.substring(asTmpStr.indexOf("(")+1,asTmpStr.indexOf(")"))).intValue();
                    if(asTmpStr.indexOf("/") != -1)
                    aoItem.libraryNumber = new Integer(asTmpStr.substring(asTmpStr.indexOf("/")+1).trim()).intValue();
                }
            } else if (label.compareTo("Path") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    // Strips the surrounding quote characters, so the value must have at least two
                    // characters.
                    aoItem.storagePathname = asTmpStr.substring(1,asTmpStr.length()-1);
                }
            } else if (label.compareTo("Max Fragment Size") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    aoItem.maxFragmentSize = new Long(asTmpStr).longValue();
                }
            } else if (label.compareTo("Max MPX") == 0 || label.compareTo("Max MPX/drive") == 0){

                asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
                if(!asTmpStr.equals("-"))
                {
                    // The value stays -1 when printed as "-", but the unit is still added below.
                    aoItem.maxMultiplex = new Integer(asTmpStr).intValue();
                }
                //Last field of a storage unit, so it is complete.
                avectItems.addElement(aoItem);
            }
        }
        // Empty when the command printed nothing the parser recognises.
        return avectItems;
    }



    /**
     * @return Returns the storageUnitLabel.
     */
    public String getStorageUnitLabel()
    {
        return storageUnitLabel;
    }
    /**
     * @param storageUnitLabel The storageUnitLabel to set.
     */
    public void setStorageUnitLabel(String storageUnitLabel)
    {
        this.storageUnitLabel = storageUnitLabel;
    }
    /**
     * @return Returns the storageUnitTypeName.
     */
    public String getStorageUnitTypeName()
    {
        return storageUnitTypeName;
    }
    /**
     * @param storageUnitTypeName The storageUnitTypeName to set.
     */
    public void setStorageUnitTypeName(String storageUnitTypeName)
    {
        this.storageUnitTypeName = storageUnitTypeName;
    }
    /**
     * @return Returns the hostInternalName.
     */
    public String getHostInternalName()
    {
        return hostInternalName;
    }
    /**
     * @param hostInternalName The hostInternalName to set.
     */
    public void setHostInternalName(String hostInternalName)
    {
        this.hostInternalName = hostInternalName;
    }
    /**
     * @return Returns the numberOfDrives.
     */
    public int getNumberOfDrives()
    {
        // Returns -1 when the output gave no value or gave "-".
        return numberOfDrives;
    }
    /**
     * @param numberOfDrives The numberOfDrives to set.
     */
    public void setNumberOfDrives(int numberOfDrives)
    {
        this.numberOfDrives = numberOfDrives;
    }
    /**
     * @return Returns the bmsServerName.
     */
    public String getBmsServerName()
    {
        return bmsServerName;
    }
    /**
     * @param bmsServerName The bmsServerName to set.
     */
    public void setBmsServerName(String bmsServerName)
    {
        this.bmsServerName = bmsServerName;
    }
    /**
     * @return Returns the concurrentJobs.
     */
    public int getConcurrentJobs()
    {
        return concurrentJobs;
    }
    /**
     * @param concurrentJobs The concurrentJobs to set.
     */
    public void setConcurrentJobs(int concurrentJobs)
    {
        this.concurrentJobs = concurrentJobs;
    }
    /**
     * @return Returns the onDemand.
     */
    public String getOnDemand()
    {
        // Returns "Y", "N" or null, never the raw text printed by the tool.
        return onDemand;
    }
    /**
     * @param onDemand The onDemand to set.
     */
    public void setOnDemand(String onDemand)
    {
        this.onDemand = onDemand;
    }
    /**
     * @return Returns the maxMultiplex.
     */
    public int getMaxMultiplex()
    {
        return maxMultiplex;
    }
    /**
     * @param maxMultiplex The maxMultiplex to set.
     */
    public void setMaxMultiplex(int maxMultiplex)
    {
        this.maxMultiplex = maxMultiplex;
    }
    /**
     * @return Returns the libraryNumber.
     */
    public int getLibraryNumber()
    {
        return libraryNumber;
    }
    /**
     * @param libraryNumber The libraryNumber to set.
     */
    public void setLibraryNumber(int libraryNumber)
    {
        this.libraryNumber = libraryNumber;
    }
    /**
     * @return Returns the storagePathname.
     */
    public String getStoragePathname()
    {
        return storagePathname;
    }
    /**
     * @param storagePathname The storagePathname to set.
     */
    public void setStoragePathname(String storagePathname)
    {
        this.storagePathname = storagePathname;
    }
    /**
     * @return Returns the libraryType.
     */
    public int getLibraryType()
    {
        return libraryType;
    }
    /**
     * @param libraryType The libraryType to set.
     */
    public void setLibraryType(int libraryType)
    {
        this.libraryType = libraryType;
    }
    /**
     * @return Returns the mediaDensityType.
     */
    public int getMediaDensityType()
    {
        return mediaDensityType;
    }
    /**
     * @param mediaDensityType The mediaDensityType to set.
     */
    public void setMediaDensityType(int mediaDensityType)
    {
        this.mediaDensityType = mediaDensityType;
    }
    /**
     * @return Returns the maxFragmentSize.
     */
    public long getMaxFragmentSize()
    {
        return maxFragmentSize;
    }
    /**
     * @param maxFragmentSize The maxFragmentSize to set.
     */
    public void setMaxFragmentSize(long maxFragmentSize)
    {
        this.maxFragmentSize = maxFragmentSize;
    }
    /**
     * @return Returns the hostIPAddress.
     */
    public String getHostIPAddress()
    {
        return hostIPAddress;
    }
    /**
     * @param hostIPAddress The hostIPAddress to set.
     */
    public void setHostIPAddress(String hostIPAddress)
    {
        this.hostIPAddress = hostIPAddress;
    }
    /**
     * @return Returns the storageUnits.
     */
    public String getStorageUnits()
    {
        // Null for ordinary units; for groups, the member text after the first space, or "" when
        // the line had none.
        return storageUnits;
    }
    /**
     * @param storageUnits The storageUnits to set.
     */
    public void setStorageUnits(String storageUnits)
    {
        this.storageUnits = storageUnits;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Writes one "name: value" line per field, in declaration order. Null strings print as
        // "null" and unset numbers as -1.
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
