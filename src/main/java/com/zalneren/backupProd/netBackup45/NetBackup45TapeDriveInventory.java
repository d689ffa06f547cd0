/*
 * Builds a tape inventory for the backup product by running its command-line tools and turning
 * their text output into objects of this class. getAllItems parses the device listing into flat
 * robot and drive entries, adding drive indexes and, for robots, slot counts. getInventoryItems
 * nests drives under their robots and merges the duplicate entries a drive can have. It also adds
 * status and index data that getAllDriveDetails collects per media server, grouped by robot
 * number. Each object is either a "robot", whose drives vector holds its drives, or a "drive". The
 * static asBmServer set by getAllItems is later read by getInventoryItems, so getAllItems must run
 * first.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.TapeDriveInventory;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One robot or drive record; the static methods build and return lists of these, and the instance
 * fields hold what was parsed for one device.
 */
public class NetBackup45TapeDriveInventory implements TapeDriveInventory
{
    
    /**
     * Set to "robot" or "drive" from the listing; most of the merging logic branches on these two
     * literal values.
     */
    private String deviceType                          = null;
    private String deviceName						   = null;	
    private String serialNumber						   = null;	
    private String hostname							   = null;	
    private String hostIPAddress					   = null;	
    private String volumeDatabaseHostname			   = null;	
    /**
     * A drive whose listing shows "-" here gets -1, which marks it as stand-alone; an entry with
     * no robot number line keeps the int default 0.
     */
    private int robotNumber;				
    private int robotDriveNumber;						
    private String robotType						   = null;	
    private String driveType						   = null;	
    private String flags							   = null;	
    private String worldwideName;						
    private String worldwideNameType					 = null;	
    private String inquiry							 = null;	
    private String libraryName						 = null;	
    private String vendorDriveName					 = null;
    private String robotControlHost					 = null;
    /**
     * Filled from the per-server drive listing: 1 for UP, 2 for DOWN, 3 for any other state text.
     */
    private int status;
    private int ACS;
    private String LSM;
    private String PANEL;
    private String DRIVE;    
    
    private String bmServerName							 = null;
    private int numberOfSlots;
    private int numberOfDrives;
    /**
     * Index read from the drive index listing or the per-server drive listing, matched by drive
     * name (and host for the latter).
     */
    private int driveIndex;
    /**
     * Set during merging on a stand-alone drive whose data has been moved into a robot's drive
     * list, so the entry is then taken out of the result.
     */
    private boolean toBeRemoved							 = false;

   
    
    /**
     * A robot's drives; getDrives returns this same vector, and getInventoryItems appends to it in
     * place.
     */
    private Vector drives								 = new Vector();;

    /**
     * Shared by all calls, set in getAllItems from the CLUSTER_NAME property or the local host
     * name, and copied into new drive entries that getInventoryItems creates.
     */
    private static String asBmServer                 	 = null;
   
    /**
     * Builds the list of robots, each holding its drives, together with
     * the stand-alone drives that do not belong to any robot.
     */
    
    public static Vector getInventoryItems()
    {
        // Result list: robots, each with its drives attached, plus drives that no robot has
        // absorbed.
        Vector avectRobotsStandAlones = new Vector();
        // Flat list of every robot and drive parsed from the device listing, in listing order.
        Vector avectAllItems = getAllItems();
                
        int aiSize = avectAllItems.size();
        NetBackup45TapeDriveInventory aoInventory = null;
        NetBackup45TapeDriveInventory aoTmpObj = null;
        	
        int robotNumber = 0;
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (NetBackup45TapeDriveInventory)avectAllItems.elementAt(aiNo);
            // Pass 1: a robot is added once, and on first sight it collects every drive entry with
            // the same robot number from the whole flat list.
            if(aoInventory.getDeviceType().equals("robot")){
                LogWriter.log.debug("Library --> " + aoInventory);
                
                // A robot already in the result, by robot number and serial number (or robot
                // number and type when a serial is missing), is skipped, so repeated listings of
                // one library give one robot.
                if(!NetBackup45TapeDriveInventory.robotExists(avectRobotsStandAlones,
                        aoInventory.getRobotNumber(),aoInventory.getSerialNumber(), 
                        aoInventory.getDeviceType())){
                    robotNumber = aoInventory.getRobotNumber();
                    
                    // Scans all items, not only those after the robot, so drives listed before
                    // their robot are still attached.
                    for(int aiJo = 0; aiJo < aiSize; aiJo++){
                        aoTmpObj = (NetBackup45TapeDriveInventory)avectAllItems.elementAt(aiJo);
                        if(aoTmpObj.getDeviceType().equals("drive")){
                            if(aoTmpObj.getRobotNumber() == robotNumber){
                                LogWriter.log.debug("Drive --> " + aoTmpObj);
                                aoInventory.getDrives().addElement(aoTmpObj);                        	
                            }
                        }
                    }
                    
                    avectRobotsStandAlones.addElement(aoInventory);
                }
            }
            else if(aoInventory.getDeviceType().equals("drive") && aoInventory.getRobotNumber() == -1){
                LogWriter.log.debug("Stand Alone Drive --> " + aoInventory);
                avectRobotsStandAlones.addElement(aoInventory);
            }
        }	
        
        	
        int aiDriveSize = 0;
        NetBackup45TapeDriveInventory aoDrive = null;
        NetBackup45TapeDriveInventory aoNewDrive = null;
        
        // Pass 2: a stand-alone drive that has the same device name as a drive already under a
        // robot is copied into that robot's list and marked for removal from the top level.
        aiSize = avectRobotsStandAlones.size();
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
            if(aoInventory.getDeviceType().equals("drive")){
                for(int aiJo = 0; aiJo < aiSize; aiJo++){
                    aoTmpObj = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
                    if(aoTmpObj.getDeviceType().equals("robot")){
                        // The size is taken before the loop, so a copy appended below is not
                        // revisited within this scan of that robot.
                        aiDriveSize = aoTmpObj.getDrives().size();
                        for(int aiKo = 0; aiKo < aiDriveSize; aiKo++){
                            aoDrive = (NetBackup45TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
                            // Matching is by device name only; host is not compared, so the same
                            // drive name seen from several hosts can match.
                            if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName())){
                                aoNewDrive = new NetBackup45TapeDriveInventory();
                                // The copy takes device, host, address and status fields from the
                                // stand-alone entry but robot number, robot drive number and drive
                                // index from the robot's matching entry.
                                aoNewDrive.setDeviceType(aoInventory.getDeviceType());
                                aoNewDrive.setDeviceName(aoInventory.getDeviceName());
                                aoNewDrive.setDriveType(aoInventory.getDriveType());
                                aoNewDrive.setBmServerName(aoInventory.getBmServerName());
                                aoNewDrive.setHostname(aoInventory.getHostname());
                                aoNewDrive.setHostIPAddress(aoInventory.getHostIPAddress());
                                aoNewDrive.setStatus(aoInventory.getStatus());
                                aoNewDrive.setRobotNumber(aoDrive.getRobotNumber());
                                aoNewDrive.setRobotDriveNumber(aoDrive.getRobotDriveNumber());
                                aoNewDrive.setDriveIndex(aoDrive.getDriveIndex());
                                
                                // The break below ends only this robot's scan; the outer loop
                                // still checks the remaining robots, so one stand-alone drive can
                                // be copied into several robots.
                                aoInventory.setToBeRemoved(true);
                                
                                LogWriter.log.debug("Got to Add Drive --> " + aoNewDrive.getDeviceName() +
                                        " " + aoNewDrive.getHostname());
                                aoTmpObj.getDrives().addElement(aoNewDrive);
                                break;
                            }
                        }                        		
                    }
                }
            }
        }
        
        // Indices of marked drives are stored as strings in ascending order and parsed back with
        // new Integer when removing.
        Vector aoDrivesToBeRemoved = new Vector();
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
            if(aoInventory.getDeviceType().equals("drive") && 
                    aoInventory.isToBeRemoved()){
                aoDrivesToBeRemoved.addElement(aiNo + "");
            }
        }
        
        aiSize = aoDrivesToBeRemoved.size();
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            LogWriter.log.debug("Got to remove StandAlone Drive --> " + ((NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(
                    new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getDeviceName() + " " +
                    ((NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(
                            new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getHostname());
                            
            // Subtracting aiNo compensates for earlier removals shifting later elements left:
            // marked indices 2 and 5 remove element 2, then element 5 - 1 = 4.
            avectRobotsStandAlones.removeElementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo);
        }
        
        
        // Maps each robot number to the drive records from the per-server listings; may be null
        // when no media server was found, which the next line turns into an empty enumeration.
        Hashtable aoAllDrives = NetBackup45TapeDriveInventory.getAllDriveDetails();
        Enumeration aoEnum = (aoAllDrives != null) ? aoAllDrives.keys() : new Hashtable().keys();
        
        Vector avectDrives = null;
        VmoprcmdData vmoData = null;
        
        aiSize = avectRobotsStandAlones.size();
        int aiAllDrivesSize = 0;
        int aiDrives = 0;
        
        int driveCnt = 0;
        Integer aoRobotNumber = null;
        
        // Pass 3: for every robot number in the per-server data, update the matching robot's
        // drives and add drives it does not yet list.
        while(aoEnum.hasMoreElements()){
            aoRobotNumber = (Integer)aoEnum.nextElement();
            avectDrives = (Vector)aoAllDrives.get(aoRobotNumber);
            
            // aiSize is the list size after the removals above and is not changed inside this
            // loop, since drives are appended to robots rather than to the top-level list.
            aiAllDrivesSize = avectDrives.size();
            	
            for(int aiNo = 0; aiNo < aiSize; aiNo++){
                aoInventory = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
                if(aoInventory.getDeviceType().equals("robot") && 
                        aoInventory.getRobotNumber() == aoRobotNumber.intValue()){
                    
                    aiDrives = aoInventory.drives.size();
                        
                    for(int aiKo = 0; aiKo < aiDrives; aiKo++){
                        aoDrive = (NetBackup45TapeDriveInventory)aoInventory.drives.elementAt(aiKo);
                                
                        for(int aiJo = 0; aiJo < aiAllDrivesSize; aiJo++){
                            vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
                            // A record matches a robot's drive only when both drive name and host
                            // agree; it then supplies status and drive index, and its found flag
                            // keeps it from being added as a new drive.
                            if(vmoData.driveName.equals(aoDrive.deviceName) &&
                            	vmoData.host.equals(aoDrive.hostname)){
                                vmoData.found = true;
                                aoDrive.setStatus(vmoData.status);
                                aoDrive.setDriveIndex(vmoData.driveIndex);
                            }
                        }
                    }    
                        
                    // Records still unmatched become new drive entries under this robot, with the
                    // host resolved to an address and the shared server name copied in.
                    for(int aiJo = 0; aiJo < aiAllDrivesSize; aiJo++){
                        vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
                        if(!vmoData.found){
                            NetBackup45TapeDriveInventory aoNewDriveEntry = new NetBackup45TapeDriveInventory();
                            aoNewDriveEntry.setDeviceType("drive");
                            aoNewDriveEntry.setDeviceName(vmoData.driveName);
                            aoNewDriveEntry.setDriveIndex(vmoData.driveIndex);
                            aoNewDriveEntry.setDriveType(vmoData.driveType);
                            aoNewDriveEntry.setBmServerName(asBmServer);
                            aoNewDriveEntry.setHostname(vmoData.host);
                            
                            try{
                            	// A host name that does not resolve leaves the address null; the
                            	// error is logged and the drive is still added.
                            	String asServerIP = InetAddress.getByName(vmoData.host).getHostAddress();                            
                            	aoNewDriveEntry.setHostIPAddress(asServerIP);
                            }
                            catch (Exception aoExeception) {
                                LogWriter.log.error("Could not get the IPAdress for --> " + vmoData.host);
                            }	
                            aoNewDriveEntry.setStatus(vmoData.status);
                            aoNewDriveEntry.setRobotNumber(vmoData.robotNumber);
                            
                            LogWriter.log.debug("Going to add Drive -- > " + aoNewDriveEntry.getDeviceName() +
                                    " " + aoNewDriveEntry.getHostname());
                            aoInventory.drives.addElement(aoNewDriveEntry);	
                            vmoData.found = false;
                        }
                    }
                }
            }
        }            

		// The removal list is replaced so that indices from the first removal round do not mix
		// with the second.
		aoDrivesToBeRemoved.clear();
		aoDrivesToBeRemoved = null;
		aoDrivesToBeRemoved = new Vector();

        aiDriveSize = 0;
        aoDrive = null;
        aoNewDrive = null;
        
        // Pass 4: stand-alone drives still left are matched again by name, now also against drives
        // added from the per-server data, and their flags, serial number and inquiry text are
        // copied onto the robot's drive.
        aiSize = avectRobotsStandAlones.size();
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
            if(aoInventory.getDeviceType().equals("drive")){
                for(int aiJo = 0; aiJo < aiSize; aiJo++){
                    aoTmpObj = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
                    if(aoTmpObj.getDeviceType().equals("robot")){
                        aiDriveSize = aoTmpObj.getDrives().size();
                        for(int aiKo = 0; aiKo < aiDriveSize; aiKo++){
                            aoDrive = (NetBackup45TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
                            if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName())){
                                LogWriter.log.debug("Drive to be modified --> " + aoDrive.getDeviceName() +
                                        " " + aoDrive.getHostname());
                                aoDrive.setFlags(aoInventory.getFlags());
                                aoDrive.setSerialNumber(aoInventory.getSerialNumber());
                                aoDrive.setInquiry(aoInventory.getInquiry());
                                aoInventory.setToBeRemoved(true);
                                break;
                            }
                        }                        		
                    }
                }
            }
        }
		          


        // Uses aiSize from the pass above; the top-level list has not changed size in between, so
        // the indices are still valid.
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
            if(aoInventory.getDeviceType().equals("drive") && 
                    aoInventory.isToBeRemoved()){
                aoDrivesToBeRemoved.addElement(aiNo + "");
            }
        }
        
        aiSize = aoDrivesToBeRemoved.size();
        
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            LogWriter.log.debug("Got to remove StandAlone Drive --> " + ((NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(
                    new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getDeviceName() + " " +
                    ((NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(
                            new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getHostname());
                            
            // Same shift-adjusted removal as the first round.
            avectRobotsStandAlones.removeElementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo);
        }        
        
        // Pass 5: a robot's drive count is the number of distinct device names among its drives,
        // counted as hashtable keys; drives named A, A and B give 2.
        Hashtable tmpHstb = null;
        String asTmpFiller = "1";
        aiSize = avectRobotsStandAlones.size();
        
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (NetBackup45TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
            if(aoInventory.getDeviceType().equals("robot")){
                tmpHstb = new Hashtable();
                aiDriveSize = aoInventory.getDrives().size();
                for(int aiJo = 0; aiJo < aiDriveSize; aiJo++){
                    aoTmpObj = (NetBackup45TapeDriveInventory)aoInventory.getDrives().elementAt(aiJo);
                    if(aoTmpObj.getDeviceType().equals("drive")){
                        tmpHstb.put(aoTmpObj.getDeviceName(),asTmpFiller);
                    }
                }
                
                LogWriter.log.debug("Got the Drive Count for lib --> " + aoInventory.getRobotNumber() + " Drive Cnt --> " + tmpHstb.size());
                aoInventory.setNumberOfDrives(tmpHstb.size());
				tmpHstb.clear();
				tmpHstb = null;
            }
        }
        
        // The detail table is cleared here; the drive objects it produced already live in the
        // robots' lists.
        if(aoAllDrives != null){
            aoAllDrives.clear();
            aoAllDrives = null;
        }
        
        aoDrivesToBeRemoved.clear();
        aoDrivesToBeRemoved = null;
        
        return avectRobotsStandAlones;
    }
    
    /**
     * Gathers drive records from each media server and groups them by robot number. Media servers
     * are the distinct third columns of the storage unit listing; servers in the exclude list are
     * skipped. Returns null when no media server was found, otherwise a possibly empty table of
     * robot number to vector of records.
     */
    private static Hashtable getAllDriveDetails()
    {
        CommandExec aoCmdExec = new CommandExec();
        String mediaServer = null;
        
        Hashtable drivesForRobot = null;
        Vector drives = null;
        
        StringTokenizer aoStrTok = null;
        VmoprcmdData vmoData = null;
        String asLine = null;
        
        
        // Each element of the returned vector is handled as one output line.
        Vector avectData = aoCmdExec.getResult(NetBackup45Driver.BPSTULIST);        
        LogWriter.log.debug("BPSTULIST returned --> " + avectData.size() + " Status --> " + aoCmdExec.getProcessStatus());
        Hashtable mediaServers = new Hashtable();
        if(avectData != null && avectData.size() > 0){
            String asTmpStr = "1";
            int aiSize = avectData.size();
            for(int aiNo = 0; aiNo < aiSize; aiNo++){
                // Column 3 is counted from 1 over whitespace-separated tokens; a line with fewer
                // than three tokens is skipped.
                mediaServer = NetBackup45TapeDriveInventory.getStringAtCol((String)avectData.elementAt(aiNo),3);
                if(mediaServer != null){
                    // A hashtable keyed by server name drops duplicate servers listed on several
                    // lines.
                    mediaServers.put(mediaServer,asTmpStr);
                }
            }
        }	
        
        if(mediaServers.size() > 0){
            drivesForRobot = new Hashtable();
            Enumeration aoEnum = mediaServers.keys();
            while(aoEnum.hasMoreElements()){
                mediaServer = (String)aoEnum.nextElement();
                
                if(NetBackup45Driver.excludeServers.containsKey(mediaServer)){
                    LogWriter.log.debug("Will not call VMOPRCMD since host is in Exclude Servers List --> " +
                            mediaServer);
                    continue;
                }
                
                // One drive configuration listing per media server; the same executor is reused
                // for every call.
                Vector avectVMOData = aoCmdExec.getResult(NetBackup45Driver.VMOPRCMD + " -h " + mediaServer + " -devconfig");
                
                LogWriter.log.debug("VMOPRCMD returned --> " + avectVMOData.size() + " Status --> " + aoCmdExec.getProcessStatus());
                
                // Three or fewer lines are taken as no drive data for that server.
                if(avectVMOData == null || avectVMOData.size() <= 3){
                    continue;
                }
                
                avectVMOData.removeElementAt(0);
                avectVMOData.removeElementAt(0);
                
                int aiVMOSize = avectVMOData.size();
                for(int aiJo = 0; aiJo < aiVMOSize; aiJo++){
                    asLine = (String)avectVMOData.elementAt(aiJo);
                    LogWriter.log.debug("VMO Data --> " + asLine);
                    
                    // Parsing stops at the robotics section, which follows the drive rows.
                    if(asLine.indexOf("Currently defined robotics are:") != -1){
                        break;
                    }
                    
                    
                    // Lines alternate: even positions are drive rows and odd positions are the
                    // line that follows each drive row, which may name its robot.
                    if(aiJo % 2 == 0){
                        aoStrTok = new StringTokenizer(asLine);
                        // A drive row with fewer than six tokens ends parsing for this server.
                        if(aoStrTok.countTokens() < 6){
                            break;
                        }
                        vmoData = new VmoprcmdData();
                        // Token order is index, name, one skipped token, drive type, multi-host
                        // flag and state; a non-numeric first token throws NumberFormatException.
                        vmoData.driveIndex = new Integer(aoStrTok.nextToken()).intValue();
                        vmoData.driveName = aoStrTok.nextToken();
                        aoStrTok.nextToken();
                        vmoData.driveType = aoStrTok.nextToken();
                        vmoData.multiHost = (aoStrTok.nextToken().equals("Yes") ? 1 : 0);
                        String asStatus = aoStrTok.nextToken();
                        // UP maps to 1, DOWN to 2, anything else to 3.
                        vmoData.status = (asStatus.equals("UP") ? 1 : (asStatus.equals("DOWN") ? 2 : 3));
                        vmoData.host = mediaServer;
                        
                        aoStrTok = null;
                        asLine = null;
                    }
                    else{
                        if(asLine.indexOf("(") != -1){
                            // The robot number is the text between the first '(' and the first
                            // ')', e.g. "TLD(2)" gives 2; a following line without '(' leaves the
                            // drive out of every robot group.
                            Integer robotNumber = new Integer(asLine.substring(asLine.indexOf('(') + 1,asLine.indexOf(')')));
                            vmoData.robotNumber = robotNumber.intValue();
                            LogWriter.log.debug(vmoData);
                            // Records for the same robot number from different servers go into one
                            // vector, each tagged with its own host.
                            if(drivesForRobot.containsKey(robotNumber)){
                                ((Vector)drivesForRobot.get(robotNumber)).addElement(vmoData);
                            }
                            else{
                                drives = new Vector();
                                drives.addElement(vmoData);
                                drivesForRobot.put(robotNumber,drives);
                            }
                            
                        }
                    }
                }
            }
        }
        
        return drivesForRobot;
    }
    
    /**
     * Returns the 1-based aiColNo-th whitespace-separated token, or null when the line has fewer
     * tokens; "a b c d" with 3 gives "c".
     */
    private static String getStringAtCol(String asLine, int aiColNo)
    {
        int aiTokCnt = 0;
        String asTmpStr = null;
        StringTokenizer aoStrTok = new StringTokenizer(asLine);
        while(aoStrTok.hasMoreElements()){
            asTmpStr = aoStrTok.nextToken();
            if(++aiTokCnt == aiColNo){
                return asTmpStr;
            }
        }
        
        return null;
    }
    
    /**
     * Checks whether the list already holds an entry with this robot number. When either side has
     * no serial number, equal device type is also required; otherwise equal serial numbers are.
     * Robot 1 with serial X and robot 1 with serial Y count as different robots.
     */
    private static boolean robotExists(Vector robots, int robotNumber, String serialNumber, 
        String deviceType)
    {
        TapeDriveInventory aoInventory = null;
        int aiSize = robots.size();
        
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoInventory = (TapeDriveInventory)robots.elementAt(aiNo);
            // A null serial on either side falls back to comparing device type instead.
            if(aoInventory.getSerialNumber() == null || serialNumber == null){
                if(aoInventory.getRobotNumber() == robotNumber && 
                    aoInventory.getDeviceType().equals(deviceType)){
                    return true;
                }
            }
            else{
                if(aoInventory.getRobotNumber() == robotNumber && 
                    aoInventory.getSerialNumber().equals(serialNumber)){
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Parses the device listing into a flat list of robot and drive entries. Lines are "label:
     * value" pairs, and a "device type" line starts a new entry. An entry is added to the result
     * only when its "inquiry" line is read, so an entry without that line is never returned.
     * Robots also get slot counts from a per-robot media listing, and drives get an index from the
     * drive index listing.
     */
    public static Vector getAllItems(){
        
		Hashtable slots = new Hashtable();
		CommandExec aoIndxExec = new CommandExec();
        // Drive index listing used below to find each drive's index by name; it is read once,
        // before the main listing.
        Vector avectDriveIndexes = aoIndxExec.getResult(NetBackup45Driver.VMOPRCMD + "  -d ad");
		LogWriter.log.debug("VMOPRCMD returned --> " + avectDriveIndexes.size() + " Status --> " + aoIndxExec.getProcessStatus());
	    
        int aiTmpSize = avectDriveIndexes.size();
        
        String asServerIP = null;
        
        // A non-empty CLUSTER_NAME property takes precedence over the local host name; if both
        // fail, asBmServer keeps its previous value.
        try{
            String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
            if(serverName != null && serverName.trim().length() > 0){
                asBmServer = serverName;
            }else{
	            asBmServer = InetAddress.getLocalHost().getHostName();
	        }
	        LogWriter.log.debug("Got the BM Server Name --> " + asBmServer);
        }catch(Exception aoExec){
            LogWriter.log.error("Could not get BM Server Name.");
        }    
        
        Vector avectItems = new Vector();    
        CommandExec aoExec = new CommandExec();
        Vector aoVect = aoExec.getResult(NetBackup45Driver.VMGLOB + " -listall");
        
        LogWriter.log.debug("Got the VMGLOB. Data size --> " + aoVect.size() + ". Exit Status --> " + aoExec.getProcessStatus());
        
        String asLine = null;
        String asTmpStr = null;
        StringTokenizer aoStrTok = null;
        
        String asTmpLine = null;
                
        NetBackup45TapeDriveInventory aoItem = null;
        
        int aiSize = aoVect.size();
        String label = null;
        
        boolean ignoreThisEntry = false;
        
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            asLine = (String)aoVect.elementAt(aiNo);
            // Lines without a colon are ignored; the label is the trimmed text before the first
            // colon and the value the trimmed text after it.
            if(asLine.indexOf(':') != -1){
                label = asLine.substring(0,asLine.indexOf(':')).trim();
                if(label.compareTo("device type") == 0){
                    ignoreThisEntry = false;
                    aoItem = new NetBackup45TapeDriveInventory();
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    // "-" means no value, and the field keeps its default (null for strings).
                    if(!asTmpStr.equals("-")){
                        aoItem.deviceType = asTmpStr;
                    }
                    aoItem.bmServerName = asBmServer;                                                          
                }
                
                // Once an entry has no device name, its remaining lines are skipped until the next
                // "device type" line.
                if(ignoreThisEntry){
                    continue;
                }
                
                if(label.compareTo("device name") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.deviceName = asTmpStr;
                    }
                    // An entry without a device name is dropped entirely, since ignoring its lines
                    // also skips the inquiry line that would add it.
                    if(aoItem.deviceName == null){
                        ignoreThisEntry = true;
                        continue;
                    }                                      
                    else if(aoItem.deviceType.equals("drive")){
                        int aiTmpDriveIndex = -1;
                        // Lines before position 4 of the index listing are skipped; each later
                        // line must begin with an integer index followed by the drive name.
                        if(aiTmpSize > 4){	
                            for(int aiTmpNo = 4; aiTmpNo < aiTmpSize; aiTmpNo++){
                                asTmpLine = (String)avectDriveIndexes.elementAt(aiTmpNo);
                                aoStrTok = new StringTokenizer(asTmpLine);
                                aiTmpDriveIndex = new Integer(aoStrTok.nextToken()).intValue();
                                // There is no break, so if a name appears more than once the last
                                // matching line's index wins; a drive with no match keeps index 0.
                                if(aoItem.deviceName.equals(aoStrTok.nextToken())){
                                    aoItem.driveIndex = aiTmpDriveIndex;	
                                }
                            }
                        }
                    }                                
                }
                else if(label.compareTo("serial number") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.serialNumber = asTmpStr;
                    }
                }
                else if(label.compareTo("hostname") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.hostname = asTmpStr;
                        try{
                        	asServerIP = InetAddress.getByName(asTmpStr).getHostAddress();                            
                        	aoItem.hostIPAddress = asServerIP;
                        }
                        catch (Exception aoExeception) {
                            LogWriter.log.error("Could not get the IPAdress for --> " + 
                                aoItem.hostname + " HostName --> " + asTmpStr);
                        }
                    }
                }
                else if(label.compareTo("volume database hostname") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.volumeDatabaseHostname = asTmpStr;
                    }
                }
                else if(label.compareTo("robot number") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.robotNumber = new Integer(asTmpStr).intValue();
                    }
                    else{
                        // "-" in the robot number field gives -1, which getInventoryItems reads as
                        // a stand-alone drive.
                        aoItem.robotNumber = -1;
                    }
                }
                else if(label.compareTo("robot drive number") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.robotDriveNumber = new Integer(asTmpStr).intValue();
                    }
                }
                else if(label.compareTo("robot type") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.robotType = asTmpStr;
                    }
                }
                else if(label.compareTo("drive type") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.driveType = asTmpStr;
                    }
                }
                else if(label.compareTo("flags") == 0){
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.flags = asTmpStr;
                    }
                }
                else if(label.compareTo("inquiry") == 0){
                    // The inquiry line closes an entry: for robots the slot count is fetched here,
                    // then the entry is appended to the result.
                    asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
                    if(!asTmpStr.equals("-")){
                        aoItem.inquiry = asTmpStr;
                    }
                    if(aoItem.deviceType.equals("robot")){
                        // Robots on excluded hosts are still returned but get no slot count from
                        // this call.
                        if(!NetBackup45Driver.excludeServers.containsKey(aoItem.hostname)){
                            // The media listing uses the lowercased robot type, robot number and
                            // robot host already parsed, so those lines must come before the
                            // inquiry line.
                            Vector aoTmpVect = aoExec.getResult(NetBackup45Driver.VMCHECKXXX + " -rt " +
                                aoItem.robotType.toLowerCase() + " -rn " + aoItem.robotNumber + " -rh " + 
                                aoItem.hostname + " -list");

                            // A zero exit status and more than five lines are both required;
                            // otherwise the robot is logged and its slot count stays 0 here.
                            if(aoExec.getProcessStatus() == 0 && aoTmpVect.size() > 5){                            
                                if(((String)aoTmpVect.elementAt(3)).indexOf("Media ID") != -1){
                                    aoItem.numberOfSlots = aoTmpVect.size() - 5;
                                }
                                else{
                                    // Otherwise the first token of the last line is parsed as the
                                    // slot count; if that fails, the error is logged and the count
                                    // stays 0.
                                    asTmpLine = (String)aoTmpVect.lastElement();
                                    aoStrTok = new StringTokenizer(asTmpLine);
                                    
                                    try{
                                        aoItem.numberOfSlots = new Integer(aoStrTok.nextToken()).intValue();
                                    } catch(Exception aoException){
                                        LogWriter.log.error("Skipping Robot with Name " + 
                                            aoItem.deviceName + " because the call to vmcheckxxx failed");
                                    }                            
                                }
                                // Keeps the largest slot count seen for each robot device name,
                                // stored as a string.
                                if(slots.containsKey(aoItem.getDeviceName())){
                                    if(Integer.parseInt((String)slots.get(aoItem.getDeviceName())) < 
                                            aoItem.numberOfSlots){
                                        slots.put(aoItem.getDeviceName(),aoItem.numberOfSlots + "");
                                    }
                                }
                                else{
                                    slots.put(aoItem.getDeviceName(),aoItem.numberOfSlots + "");
                                }
                            }
                            else{
                                LogWriter.log.error("Skipping Robot with Name " + 
                                            aoItem.deviceName + " because the call to vmcheckxxx failed");
                            }
                        }
                        else{
                            LogWriter.log.error("Skipping Robot with Name " + 
                                            aoItem.deviceName + " because the Host is in the Exclude Servers List. " +
                                            aoItem.hostname);
                        }
                    }
                    
                    avectItems.addElement(aoItem);
                }
            }
        }
        
        // Every robot with that name then gets the largest count; two entries named R with 40 and
        // 60 slots both end with 60.
        aiSize = avectItems.size();
        for(int aiNo = 0; aiNo < aiSize; aiNo++){
            aoItem = (NetBackup45TapeDriveInventory)avectItems.elementAt(aiNo);
            if(aoItem.deviceType.equals("robot")){
                if(slots.containsKey(aoItem.getDeviceName())){
                    aoItem.setNumberOfSlots(Integer.parseInt((String)slots.get(aoItem.getDeviceName())));
                }
            }
        }

		return avectItems;
    }
    
    /**
     * @return the deviceType
     */
    public String getDeviceType()
    {
        return deviceType;
    }
    /**
     * @param deviceType the deviceType to set
     */
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }
    /**
     * @return the deviceName
     */
    public String getDeviceName()
    {
        return deviceName;
    }
    /**
     * @param deviceName the deviceName to set
     */
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
    /**
     * @return the serialNumber
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }
    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }
    /**
     * @return the hostname
     */
    public String getHostname()
    {
        return hostname;
    }
    /**
     * @param hostname the hostname to set
     */
    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }
    /**
     * @return the volumeDatabaseHostname
     */
    public String getVolumeDatabaseHostname()
    {
        return volumeDatabaseHostname;
    }
    /**
     * @param volumeDatabaseHostname the volumeDatabaseHostname to set
     */
    public void setVolumeDatabaseHostname(String volumeDatabaseHostname)
    {
        this.volumeDatabaseHostname = volumeDatabaseHostname;
    }
    /**
     * @return the robotNumber
     */
    public int getRobotNumber()
    {
        return robotNumber;
    }
    /**
     * @param robotNumber the robotNumber to set
     */
    public void setRobotNumber(int robotNumber)
    {
        this.robotNumber = robotNumber;
    }
    /**
     * @return the robotDriveNumber
     */
    public int getRobotDriveNumber()
    {
        return robotDriveNumber;
    }
    /**
     * @param robotDriveNumber the robotDriveNumber to set
     */
    public void setRobotDriveNumber(int robotDriveNumber)
    {
        this.robotDriveNumber = robotDriveNumber;
    }
    /**
     * @return the robotType
     */
    public String getRobotType()
    {
        return robotType;
    }
    /**
     * @param robotType the robotType to set
     */
    public void setRobotType(String robotType)
    {
        this.robotType = robotType;
    }
    /**
     * @return the driveType
     */
    public String getDriveType()
    {
        return driveType;
    }
    /**
     * @param driveType the driveType to set
     */
    public void setDriveType(String driveType)
    {
        this.driveType = driveType;
    }
    /**
     * @return the flags
     */
    public String getFlags()
    {
        return flags;
    }
    /**
     * @param flags the flags to set
     */
    public void setFlags(String flags)
    {
        this.flags = flags;
    }
    /**
     * @return the worldwideName
     */
    public String getWorldwideName()
    {
        return worldwideName;
    }
    /**
     * @param worldwideName the worldwideName to set
     */
    public void setWorldwideName(String worldwideName)
    {
        this.worldwideName = worldwideName;
    }
    /**
     * @return the worldwideNameType
     */
    public String getWorldwideNameType()
    {
        return worldwideNameType;
    }
    /**
     * @param worldwideNameType the worldwideNameType to set
     */
    public void setWorldwideNameType(String worldwideNameType)
    {
        this.worldwideNameType = worldwideNameType;
    }
    /**
     * @return the inquiry
     */
    public String getInquiry()
    {
        return inquiry;
    }
    /**
     * @param inquiry the inquiry to set
     */
    public void setInquiry(String inquiry)
    {
        this.inquiry = inquiry;
    }
    /**
     * @return the libraryName
     */
    public String getLibraryName()
    {
        return libraryName;
    }
    /**
     * @param libraryName the libraryName to set
     */
    public void setLibraryName(String libraryName)
    {
        this.libraryName = libraryName;
    }
    /**
     * @return the vendorDriveName
     */
    public String getVendorDriveName()
    {
        return vendorDriveName;
    }
    /**
     * @param vendorDriveName the vendorDriveName to set
     */
    public void setVendorDriveName(String vendorDriveName)
    {
        this.vendorDriveName = vendorDriveName;
    }
    /**
     * @return the robotControlHost
     */
    public String getRobotControlHost()
    {
        return robotControlHost;
    }
    /**
     * @param robotControlHost the robotControlHost to set
     */
    public void setRobotControlHost(String robotControlHost)
    {
        this.robotControlHost = robotControlHost;
    }
    /**
     * @return the aCS
     */
    public int getACS()
    {
        return ACS;
    }
    /**
     * @param acs the aCS to set
     */
    public void setACS(int acs)
    {
        ACS = acs;
    }
    /**
     * @return the lSM
     */
    public String getLSM()
    {
        return LSM;
    }
    /**
     * @param lsm the lSM to set
     */
    public void setLSM(String lsm)
    {
        LSM = lsm;
    }
    /**
     * @return the pANEL
     */
    public String getPANEL()
    {
        return PANEL;
    }
    /**
     * @param panel the pANEL to set
     */
    public void setPANEL(String panel)
    {
        PANEL = panel;
    }
    /**
     * @return the dRIVE
     */
    public String getDRIVE()
    {
        return DRIVE;
    }
    /**
     * @param drive the dRIVE to set
     */
    public void setDRIVE(String drive)
    {
        DRIVE = drive;
    }

    /**
     * @return the bmServerName
     */
    public String getBmServerName()
    {
        return bmServerName;
    }

    /**
     * @param bmServerName the bmServerName to set
     */
    public void setBmServerName(String bmServerName)
    {
        this.bmServerName = bmServerName;
    }

    /**
     * @return the numberOfSlots
     */
    public int getNumberOfSlots()
    {
        return numberOfSlots;
    }

    /**
     * @param numberOfSlots the numberOfSlots to set
     */
    public void setNumberOfSlots(int numberOfSlots)
    {
        this.numberOfSlots = numberOfSlots;
    }

    /**
     * @return the driveIndex
     */
    public int getDriveIndex()
    {
        return driveIndex;
    }

    /**
     * @param driveIndex the driveIndex to set
     */
    public void setDriveIndex(int driveIndex)
    {
        this.driveIndex = driveIndex;
    }

    /**
     * @return the numberOfDrives
     */
    public int getNumberOfDrives()
    {
        return numberOfDrives;
    }

    /**
     * @param numberOfDrives the numberOfDrives to set
     */
    public void setNumberOfDrives(int numberOfDrives)
    {
        this.numberOfDrives = numberOfDrives;
    }

    /**
     * Returns the live vector, not a copy; getInventoryItems appends drives through it.
     */
    public Vector getDrives()
    {
        return drives;
    }

    public void setDrives(Vector drives)
    {
        this.drives = drives;
    }

    /**
     * True once getInventoryItems has merged this stand-alone drive into a robot's drive list.
     */
    public boolean isToBeRemoved()
    {
        return toBeRemoved;
    }

    public void setToBeRemoved(boolean toBeRemoved)
    {
        this.toBeRemoved = toBeRemoved;
    }
    


  
	/**
	 * Multi-line dump of the main fields; for robots each attached drive's own dump is appended,
	 * so output grows with the drive count.
	 */
	public String toString(){    
      StringBuffer aoStrBuf = new StringBuffer();    
      aoStrBuf.append("deviceType: " + deviceType + "\n");
      aoStrBuf.append("deviceName: " + deviceName + "\n");
  	  aoStrBuf.append("serialNumber: " + serialNumber + "\n");
  	  aoStrBuf.append("hostname: " + hostname + "\n");
  	  aoStrBuf.append("hostIPAddress: " + hostIPAddress + "\n");
  	  aoStrBuf.append("volumeDatabaseHostname: " + volumeDatabaseHostname + "\n");
  	  aoStrBuf.append("robotNumber: " + robotNumber + "\n");
  	  aoStrBuf.append("robotDriveNumber: " + robotDriveNumber + "\n");
  	  aoStrBuf.append("robotType: " + robotType + "\n");
  	  aoStrBuf.append("driveType: " + driveType + "\n");
  	  aoStrBuf.append("flags: " + flags + "\n");
  	  aoStrBuf.append("bmServerName: " + bmServerName + "\n");
  	  aoStrBuf.append("numberOfSlots: " + numberOfSlots + "\n");
  	  aoStrBuf.append("numberOfDrives: " + numberOfDrives + "\n");
  	  aoStrBuf.append("driveIndex: " + driveIndex + "\n");
  	  aoStrBuf.append("inquiry: " + inquiry + "\n");
  	  aoStrBuf.append("status: " + status + "\n");      
      
      // Throws NullPointerException when deviceType is null, which happens when the listing showed
      // "-" for it.
      if(deviceType.equals("robot")){
      	aoStrBuf.append("\nThe Drives --> \n");
      	for(int aiJo=0;aiJo<getDrives().size();aiJo++){
      		aoStrBuf.append("\nThe Drive Info is --> \n");
      		aoStrBuf.append(getDrives().elementAt(aiJo));
      	}
      }
    
		return aoStrBuf.toString();
  }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getHostIPAddress()
    {
        return hostIPAddress;
    }

    public void setHostIPAddress(String hostIPAddress)
    {
        this.hostIPAddress = hostIPAddress;
    }

    /**
     * Nothing is stored for the description: the setter discards its argument and this getter
     * always returns null.
     */
    public String getDescription() {
        return null;
    }

    public void setDescription(String asDescription) {
    }

    /**
     * Always -1; setServerId does not store its argument.
     */
    public long getServerId() {
        return -1;
    }

    public void setServerId(long alServerId) {        
    }

    /**
     * Always returns the constant 1 for every record of this class.
     */
    public int getVendorId() {
        return 1;
    }
}
