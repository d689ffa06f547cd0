/*
 * Builds a tape-device inventory by running external command-line tools and parsing their text
 * output into instances of this class, each of which is either a robot or a drive. getAllItems
 * turns the VMGLOB -listall listing into flat robot and drive records, and looks up drive indexes
 * and robot slot counts on the way. getAllDriveDetails asks each media server named by BPSTULIST
 * for its VMOPRCMD device configuration and groups the drive lines by robot number.
 * getInventoryItems combines both into one list of robots, each holding its drives, plus the
 * drives that belong to no robot. The static asBmServer is set inside getAllItems and read later
 * by getInventoryItems, so getAllItems has to run first, which getInventoryItems does itself.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.TapeDriveInventory;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance is one inventory record whose deviceType is "robot" or "drive" as read from
 * VMGLOB. Robot records also carry their drives in the drives vector, and the slot and drive
 * counts worked out during parsing and merging.
 */
public class NetBackup34TapeDriveInventory implements TapeDriveInventory
{
	private String deviceType = null;
	private String deviceName = null;
	private String serialNumber = null;
	private String hostname = null;
	private String hostIPAddress = null;
	private String volumeDatabaseHostname = null;
	/**
	 * -1 means the record names no robot, and getInventoryItems treats a drive still at -1 as
	 * stand-alone. A VMGLOB value of "-" leaves it at -1.
	 */
	private int robotNumber = -1;
	/**
	 * Copied onto the merged drive entry when a stand-alone drive is folded into a robot, so that
	 * entry keeps the robot-side drive number.
	 */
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
	/**
	 * Filled from VMOPRCMD -devconfig output as 1 for UP, 2 for DOWN and 3 for any other state. A
	 * record never matched there keeps 0.
	 */
	private int status;
	private int ACS;
	private String LSM;
	private String PANEL;
	private String DRIVE;
	private String bmServerName = null;
	private int numberOfSlots; 
	private int numberOfDrives;
	/**
	 * First taken from the VMOPRCMD -d ad table in getAllItems, then overwritten by the -devconfig
	 * value when name and host match. It stays 0 if neither source lists the drive.
	 */
	private int driveIndex;
	/**
	 * Set on a stand-alone drive once its name is found in a robot's drive list, so that the
	 * removal passes in getInventoryItems drop it from the result.
	 */
	private boolean toBeRemoved = false;
	/**
	 * Drive records attached to a robot; it stays empty for drive records. getDrives returns this
	 * same Vector, and getInventoryItems appends to it directly.
	 */
	private Vector drives = new Vector();

	/**
	 * Local host name, set by getAllItems and stamped on every record it creates and on drives
	 * added later from VMOPRCMD data. It stays null if the lookup fails.
	 */
	private static String asBmServer = null;
	
	/**
	 * Returns robots with their drives attached, plus drives tied to no robot. It works in several
	 * passes over one working list: attach drives to robots by robot number, fold stand-alone
	 * duplicates into robots, merge VMOPRCMD status and add drives only VMOPRCMD reports, fold
	 * stand-alone duplicates again, and finally count distinct drive names per robot.
	 */
	public static Vector getInventoryItems()	
	{
		Vector avectRobotsStandAlones =  new Vector();
		
		// This call also sets asBmServer, which the VMOPRCMD merge below relies on for newly
		// created drive entries.
		Vector avectAllItems = getAllItems();
		
		int aiSize = avectAllItems.size();

		NetBackup34TapeDriveInventory aoInventory = null,aoTmpObj = null;
			
		int robotNumber = 0;
		
		// First add all the Robots with their drives, and the stand alone drives.
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup34TapeDriveInventory)avectAllItems.elementAt(aiNo);
			
			// Each robot is added once. Every drive in the full list with the same robot number is
			// attached to it, so a drive can sit under a robot and still appear as its own record.
			if(aoInventory.getDeviceType().equals("robot"))
			{
				LogWriter.log.debug("Library --> "+aoInventory);
				// robotExists skips a robot already taken, matching on robot number and serial
				// number, or on robot number and type when a serial number is missing. Without
				// this, duplicate VMGLOB records for one robot would each collect the same drives.
				if(!robotExists(avectRobotsStandAlones,aoInventory.getRobotNumber(),aoInventory.getSerialNumber(),aoInventory.getDeviceType()))
				{
					robotNumber = aoInventory.getRobotNumber();      
					
					for(int aiJo = 0; aiJo < aiSize; aiJo ++)
					{
						aoTmpObj = (NetBackup34TapeDriveInventory)avectAllItems.elementAt(aiJo);
						
						if(	aoTmpObj.getDeviceType().equals("drive") &&
							aoTmpObj.getRobotNumber() == robotNumber)
						{
							LogWriter.log.debug("Drive --> "+aoTmpObj);
							aoInventory.getDrives().addElement(aoTmpObj);
						}
					}
					
					avectRobotsStandAlones.addElement(aoInventory);
				}
			}
			else if(aoInventory.getDeviceType().equals("drive") &&
					aoInventory .getRobotNumber()==-1)
			{
				LogWriter.log.debug("Stand Alone Drive --> "+aoInventory);
				
				avectRobotsStandAlones.addElement(aoInventory);
			}
		}
		
		// If a drive is part of a library and used as a StandAlone Drive
		// as well, add those to the Robot.
		int aiDriveSize = 0;
		NetBackup34TapeDriveInventory aoDrive = null,aoNewDrive = null;
		aiSize = avectRobotsStandAlones.size();
		
		// A stand-alone drive whose name matches a drive already under a robot is copied into that
		// robot, keeping its own host, status and type but taking the robot number, robot drive
		// number and index of the robot's drive. The stand-alone entry is then marked for removal.
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			
			if(aoInventory.getDeviceType().equals("drive"))
			{
				for(int aiJo = 0; aiJo < aiSize; aiJo ++)
				{
					aoTmpObj = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
					
					if(aoTmpObj.getDeviceType().equals("robot"))	
					{
						aiDriveSize = aoTmpObj.getDrives().size();
						 
						for(int aiKo = 0; aiKo < aiDriveSize; aiKo ++ )
						{
							aoDrive = (NetBackup34TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
							
							// Only names are compared, so the same drive name on another host
							// still matches.
							if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName()))
							{
								aoNewDrive = new NetBackup34TapeDriveInventory();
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
								
								// The entry is only marked here. Removing it inside these loops
								// would shift the indexes they walk.
								aoInventory.setToBeRemoved(true);
								
								LogWriter.log.debug("Got to Add Drive --> "+aoNewDrive.getDeviceName()+" "+aoNewDrive.getHostname());
								
								aoTmpObj.getDrives().addElement(aoNewDrive);
								
								// This leaves only the current robot's drive list. The outer loop
								// still scans the other robots, so a name found under several
								// robots is copied into each of them.
								break;
							}
						}	
					}
				}
			}
		}
		
		// Positions of marked stand-alone drives, stored as decimal strings and collected in
		// ascending order.
		Vector aoDrivesToBeRemoved = new Vector();
		
		// Collect the StandAlone Drives to be removed.
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			
			if(aoInventory.getDeviceType().equals("drive"))
			{
				// Only drives are checked, so a robot is never removed here even if its flag were
				// set.
				if(aoInventory.isToBeRemoved())	
				   aoDrivesToBeRemoved.addElement(aiNo+"");
			}			
		}
		
		aiSize = aoDrivesToBeRemoved.size();
		
		// Each earlier removal shifts later elements down by one, so the stored position minus the
		// count already removed is the current position. For example, marks at 2 and 5 remove
		// index 2 first and then index 5-1=4.
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			LogWriter.log.debug("Got to remove StandAlone Drive --> "+
				((NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue()-aiNo)).getDeviceName()+
				" "+((NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue()-aiNo)).getHostname());
			
			avectRobotsStandAlones.removeElementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue()-aiNo);
		}
		
		// Maps robot number (Integer) to a Vector of VmoprcmdData, or null when BPSTULIST named no
		// media server.
		Hashtable aoAllDrives = getAllDriveDetails();
		
		// A null result is replaced by an empty enumeration, so the merge loop is skipped and no
		// drives are added.
		Enumeration aoEnum = (aoAllDrives != null) ? aoAllDrives.keys() : new Hashtable().keys();
		
		Vector avectDrives = null;
		
		VmoprcmdData vmoData = null;
		
		aiSize = avectRobotsStandAlones.size();
		
		int aiAllDrivesSize = 0;
		int aiDrives = 0;
		int driveCnt = 0;
		
		Integer aoRobotNumber = null;
		NetBackup34TapeDriveInventory aoNewDriveEntry = null;
		
		// For each robot number reported by VMOPRCMD, the matching robots in the list get their
		// drives updated, and any reported drive not matched on name and host is appended to them.
		while(aoEnum.hasMoreElements())
		{
			aoRobotNumber = (Integer)aoEnum.nextElement();
			
			avectDrives = (Vector)aoAllDrives.get(aoRobotNumber);
			
			aiAllDrivesSize = avectDrives.size();
			
			for(int aiNo = 0; aiNo < aiSize; aiNo ++)
			{
				aoInventory = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
				
				if(aoInventory.getDeviceType().equals("robot") &&
					aoInventory.getRobotNumber() == aoRobotNumber .intValue())
				{
					aiDrives = aoInventory.drives.size();
					
					for(int aiKo = 0; aiKo < aiDrives; aiKo ++)
					{
						aoDrive = (NetBackup34TapeDriveInventory)aoInventory.drives.elementAt(aiKo);
						
						for(int aiJo = 0; aiJo < aiAllDrivesSize; aiJo ++)
						{
							vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
							
							// A match needs both drive name and host. Records copied in from
							// stand-alone drives carry their own host, so each host's copy gets
							// its own status and index.
							if(vmoData.driveName.equals(aoDrive.deviceName) &&
								vmoData.host.equals(aoDrive.hostname))
							{
								// This flag is what keeps the record out of the insert loop below.
								// A matched record is never re-added as a new drive.
								vmoData.found = true;
								aoDrive.setStatus(vmoData.status);
								aoDrive.setDriveIndex(vmoData.driveIndex);
							}
						}
					}
					
					// Insert the new Drives not Found.
					for(int aiJo = 0; aiJo < aiAllDrivesSize; aiJo ++)
					{
						vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
						
						if(!vmoData.found)
						{
							// The new entry gets its type, name, index, drive type, host, status
							// and robot number from the VMOPRCMD record. Serial number, flags and
							// inquiry stay null unless the second stand-alone pass below fills
							// them.
							aoNewDriveEntry = new NetBackup34TapeDriveInventory();
							
							aoNewDriveEntry.setDeviceType("drive");
							aoNewDriveEntry.setDeviceName(vmoData.driveName);
							aoNewDriveEntry.setDriveIndex(vmoData.driveIndex);
							aoNewDriveEntry.setDriveType(vmoData.driveType);
							aoNewDriveEntry.setBmServerName(asBmServer);
							
							aoNewDriveEntry.setHostname(vmoData.host);
							
							try
							{
								// Resolving the host can fail. The error is logged and the entry
								// is still added, with a null IP address.
								String asServerIP = java.net.InetAddress.getByName(vmoData.host).getHostAddress();
								aoNewDriveEntry.setHostIPAddress(asServerIP);
							}
							catch(Exception aoExeception)
							{
								LogWriter.log.error("Could not get the IPAdress for --> "+vmoData.host);
							}
							aoNewDriveEntry.setStatus(vmoData.status);	
							
							aoNewDriveEntry.setRobotNumber(vmoData.robotNumber);
							
							LogWriter.log.debug("Going to add Drive -- > "+aoNewDriveEntry.getDeviceName()+" "+aoNewDriveEntry.getHostname());
								
							aoInventory.drives.addElement(aoNewDriveEntry);
							
							vmoData.found = false;
						}
					}
				}
			}
		}
				
		// A fresh removal list for the second pass; the first one's positions no longer apply
		// after the removals above.
		aoDrivesToBeRemoved.clear();
		aoDrivesToBeRemoved = null;
		aoDrivesToBeRemoved = new Vector();
		
		aiDriveSize = 0; aoDrive = null; aoNewDrive = null;
		aiSize = avectRobotsStandAlones.size();
		
		// Second fold of stand-alone drives, this time against the drive lists as extended by
		// VMOPRCMD. Flags, serial number and inquiry from the stand-alone record are copied onto
		// the robot's drive, and the stand-alone entry is marked for removal.
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			
			if(aoInventory.getDeviceType().equals("drive"))
			{
				for(int aiJo = 0; aiJo < aiSize; aiJo ++)
				{
					aoTmpObj = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
					
					if(aoTmpObj.getDeviceType().equals("robot"))	
					{
						aiDriveSize = aoTmpObj.getDrives().size();
						 
						for(int aiKo = 0; aiKo < aiDriveSize; aiKo ++)
						{
							aoDrive = (NetBackup34TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
							
							// As in the first pass, the match is on name only and the break leaves
							// only the current robot. Every drive of that name across all robots
							// is updated.
							if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName()))
							{
								LogWriter.log.debug("Drive to be modified --> "+aoDrive.getDeviceName()+" "+aoDrive.getHostname());
								
								aoDrive.setFlags(aoInventory .getFlags());	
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

		// The same collect-then-shift removal as above, so marked stand-alone drives are dropped
		// from the result.
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			
			if(aoInventory.getDeviceType().equals("drive"))
			{
				if(aoInventory.isToBeRemoved())	
				   aoDrivesToBeRemoved.addElement(aiNo+"");
			}			
		}
		
		aiSize = aoDrivesToBeRemoved.size();
		
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			LogWriter.log.debug("Got to remove StandAlone Drive --> "+
				((NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue()-aiNo)).getDeviceName()+
				" "+((NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue()-aiNo)).getHostname());
			
			avectRobotsStandAlones.removeElementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue()-aiNo);
		}
		
		// Counts drives per robot as distinct device names. Entries for the same name on several
		// hosts count once, so drives "d0" on host A, "d0" on host B and "d1" give 2.
		Hashtable tmpHstb = null;
		String asTmpFiller = "1";
		
		aiSize = avectRobotsStandAlones.size();
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup34TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			
			if(aoInventory.getDeviceType().equals("robot"))
			{
				// A new table per robot, so names are never shared between robots' counts.
				tmpHstb  = new Hashtable();
				aiDriveSize = aoInventory.getDrives().size();
				
				for(int aiJo = 0; aiJo < aiDriveSize; aiJo ++)
				{
					aoTmpObj = (NetBackup34TapeDriveInventory)aoInventory.getDrives().elementAt(aiJo);
					
					if(aoTmpObj.getDeviceType().equals("drive"))
					   tmpHstb.put(aoTmpObj.getDeviceName(),asTmpFiller);
				}
				
				LogWriter.log.debug("Got the Drive Count for lib --> "+aoInventory.getRobotNumber()+" Drive Cnt --> "+tmpHstb.size());
				
				aoInventory.setNumberOfDrives(tmpHstb .size());
				
				tmpHstb.clear();
				tmpHstb = null;
			}
		}
				
		// Only the lookup table is cleared. The VmoprcmdData values already copied into drive
		// records are plain fields and stay in place.
		if(aoAllDrives != null)
		{
			aoAllDrives.clear();
			aoAllDrives = null;
		}
		 
		aoDrivesToBeRemoved.clear();
		aoDrivesToBeRemoved = null;
		
		return avectRobotsStandAlones;
	}
	
	/**
	 * Returns a map from robot number to the VmoprcmdData drives reported by every media server
	 * listed by BPSTULIST, except servers in NetBackup34Driver.excludeServers. The map is null
	 * when no server name was found, and empty when all servers were excluded or returned too
	 * little output.
	 */
	private static Hashtable getAllDriveDetails()
	{
		CommandExec aoCmdExec = new CommandExec ();

		String mediaServer = null;
		
		Hashtable drivesForRobot = null;
		Vector drives = null;

		StringTokenizer aoStrTok = null;
		

		VmoprcmdData vmoData = null;
		
		String asLine = null;
		
		// The third whitespace-separated column of each BPSTULIST line is taken as a media server
		// name.
		Vector avectData = aoCmdExec.getResult(NetBackup34Driver.BPSTULIST);		
		LogWriter.log.debug("BPSTULIST returned --> "+avectData.size()+" Status --> "+aoCmdExec.getProcessStatus());
		
		Hashtable mediaServers = new Hashtable();
		
		// Find the different servers.
		if(avectData != null && avectData.size() > 0)
		{
			String asTmpStr = "1";

			int aiSize = avectData.size();
			
			for(int aiNo = 0; aiNo < aiSize; aiNo ++)
			{
				// Lines with fewer than three columns yield null and are ignored. The hashtable
				// removes duplicate server names.
				mediaServer = getStringAtCol((String)avectData.elementAt(aiNo),3);
				
				if(mediaServer != null)
				   mediaServers.put(mediaServer,asTmpStr);
			}
		}
		
		if(mediaServers.size() > 0)
		{
			drivesForRobot = new Hashtable();
			
			Enumeration aoEnum = mediaServers.keys();
			
			while(aoEnum.hasMoreElements())
			{
				mediaServer = (String)aoEnum.nextElement();
				
				if(NetBackup34Driver.excludeServers.containsKey(mediaServer))
				{
					LogWriter.log.debug("Will not call VMOPRCMD since host is in Exclude Servers List --> "+mediaServer);
					continue;
				}
				
				// One VMOPRCMD call per server. The server name is passed with -h and later copied
				// into each record as its host.
				Vector avectVMOData = aoCmdExec.getResult(NetBackup34Driver.VMOPRCMD+" -h "+mediaServer+" -devconfig");

				LogWriter.log.debug("VMOPRCMD returned --> "+avectVMOData.size()+" Status --> "+aoCmdExec.getProcessStatus());
				
				if(avectVMOData != null && avectVMOData.size() > 3)
				{
					avectVMOData.removeElementAt(0);
					avectVMOData.removeElementAt(0);
					
					int aiVMOSize = avectVMOData.size();
					
					Integer robotNumber = null;
					
					for(int aiJo = 0; aiJo < aiVMOSize; aiJo ++)
					{
						asLine = (String)avectVMOData.elementAt(aiJo);
						
						LogWriter.log.debug("VMO Data --> "+asLine);
						
						// The drive section ends at the robotics heading, and nothing after it is
						// parsed.
						if(asLine.indexOf("Currently defined robotics are:") != -1)
						   break;
						   
						// Lines come in pairs: even positions hold a drive's fields, and the
						// following odd line may name its robot in parentheses.
						if(aiJo%2 == 0)
						{
							aoStrTok = new StringTokenizer(asLine);
							
							// A drive line with fewer than six tokens ends parsing for this
							// server.
							if(aoStrTok.countTokens() < 6)
							   break;
							
							vmoData = new VmoprcmdData();
							
							// The first token must be a decimal integer; otherwise the Integer
							// constructor throws NumberFormatException out of this method. The
							// third token is read and discarded.
							vmoData.driveIndex = new Integer(aoStrTok.nextToken()).intValue();
							vmoData.driveName = aoStrTok.nextToken();
							aoStrTok.nextToken();
							vmoData.driveType = aoStrTok.nextToken();
							
							// "Yes" gives 1 and anything else 0, case-sensitive.
							vmoData.multiHost = aoStrTok.nextToken().equals("Yes") ? 1 : 0;
							
							String asStatus = aoStrTok.nextToken();
							
							// "UP" gives 1, "DOWN" gives 2 and any other word gives 3. For
							// example, "DOWN-TLD" gives 3, not 2.
							vmoData.status = asStatus.equals("UP") ? 1 : 
												(asStatus.equals("DOWN") ? 2 : 3 );
							
							vmoData.host = mediaServer;
							
							aoStrTok = null;
							asLine = null;
						}
						else 
						{
							// Only a line containing "(" files the drive. The robot number is the
							// text between the first "(" and the first ")", and must parse as an
							// integer. A drive whose second line has no "(" is dropped.
							if(asLine.indexOf("(") != -1)
							{
								robotNumber = new Integer(asLine.substring(asLine.indexOf('(')+1,asLine.indexOf(')')));
								 
								vmoData.robotNumber = robotNumber;
								
								LogWriter.log.debug(vmoData);
								
								// Drives from all servers collect under the same robot number key,
								// so one robot's vector can hold the same drive name for several
								// hosts.
								if(drivesForRobot.containsKey(robotNumber))
								   ((Vector)drivesForRobot.get(robotNumber)).addElement(vmoData);
								else
								{
									drives = new Vector();
									drives.addElement(vmoData);
									drivesForRobot.put(robotNumber,drives);
								}
							}
						}
					}
				}
			}
		}

		return drivesForRobot;
	}
	
	/**
	 * Returns the 1-based column aiColNo of whitespace-separated tokens, or null when the line has
	 * fewer tokens. For example, "a b c d" with 3 gives "c", and with 5 gives null.
	 */
	private static String getStringAtCol(String asLine,int aiColNo)
	{
		int aiTokCnt = 0;
		String asTmpStr = null;
		StringTokenizer aoStrTok = new StringTokenizer(asLine);
		
		while(aoStrTok.hasMoreElements())
		{
			asTmpStr = aoStrTok.nextToken();

			if(++aiTokCnt == aiColNo)
			   return asTmpStr;
		}

		return null;
	}
	
	/**
	 * True if some entry already in robots matches. When both serial numbers are non-null, robot
	 * number and serial number must match; otherwise robot number and device type must match,
	 * which keeps stand-alone drives in the same list from matching a robot.
	 */
	private static boolean robotExists(Vector robots,int robotNumber,String serialNumber,String deviceType)
	{
		TapeDriveInventory aoInventory = null;
		
		int aiSize = robots.size();
		
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (TapeDriveInventory)robots.elementAt(aiNo);
			
			if(aoInventory.getSerialNumber() != null && serialNumber != null)
			{
				if(aoInventory.getRobotNumber() == robotNumber &&
					aoInventory.getSerialNumber().equals(serialNumber))
				   return true;
			}
			else
			if(aoInventory.getRobotNumber() == robotNumber &&
				aoInventory.getDeviceType().equals(deviceType))
			   return true;
		}
		
		return false;
	}
	 	
	/**
	 * Parses VMGLOB -listall into one record per device. A "device type" line starts a record, and
	 * the record is appended to the result when its "flags" line is read. Because the record is
	 * added by reference, lines that follow flags, such as inquiry, still update it until the next
	 * "device type" line.
	 */
	public static Vector getAllItems()
	{
		Hashtable slots = new Hashtable();
		
		CommandExec aoIndxExec = new CommandExec ();
		// Drive index table used below: lines from position 4 on are read as an index token
		// followed by a drive name.
		Vector avectDriveIndexes = aoIndxExec.getResult(NetBackup34Driver.VMOPRCMD+"  -d ad");
		LogWriter.log.debug("VMOPRCMD returned --> "+avectDriveIndexes.size()+" Status --> "+aoIndxExec.getProcessStatus());
		
		int aiTmpSize = avectDriveIndexes.size();
		String asServerIP = null;
		
		try
		{
			// Sets the shared static server name; on failure it keeps its previous value and
			// records are stamped with that.
			asBmServer = java.net.InetAddress.getLocalHost().getHostName();
			LogWriter.log.debug("Got the BM Server Name --> "+asBmServer);
		}
		catch(Exception aoExec)
		{
			LogWriter.log.error("Could not get BM Server Name.");
		}
		
		Vector avectItems = new Vector();
		
		CommandExec aoExec = new CommandExec ();
		
		Vector aoVect = aoExec.getResult(NetBackup34Driver.VMGLOB + " -listall");
		LogWriter.log.debug("Got the VMGLOB. Data size --> "+aoVect.size()+". Exit Status --> "+aoExec.getProcessStatus());
		
		String asLine = null,asTmpStr = null;
		StringTokenizer aoStrTok = null;
		String asTmpLine = null;
		NetBackup34TapeDriveInventory aoItem = null;
		
		int aiSize = aoVect.size();
		String label = null;
		boolean ignoreThisEntry = false;
		for(int aiNo = 0; aiNo < aiSize; aiNo ++)
		{
			asLine = (String)aoVect.elementAt(aiNo);
	
			// Only lines of the form "label: value" are parsed.
			if(asLine.indexOf(':') != -1)	
			{
				// The label is the text before the first colon, trimmed. The value is everything
				// after the first colon, so values containing colons stay whole.
				label = asLine.substring(0,asLine.indexOf(':')).trim();
				
				if(label.compareTo("device type") == 0)
				{
					ignoreThisEntry = false;
					
					aoItem = new NetBackup34TapeDriveInventory();
					
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					
					// A value of "-" means absent, and the field keeps its default, which is null
					// or -1 for robotNumber.
					if(!asTmpStr.equals("-"))
					   aoItem.deviceType = asTmpStr;
					
					aoItem.bmServerName = asBmServer;
				}
				
				// Once a record has no device name, its remaining lines are skipped until the next
				// "device type" line, so it never reaches the flags line and is left out of the
				// result.
				if(ignoreThisEntry)	
				   continue;
				
				if(label.compareTo("device name") == 0)
				{
					asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
					
					if(!asTmpStr.equals("-"))
					   aoItem.deviceName = asTmpStr;
					   
					if(aoItem.deviceName == null)	
					   ignoreThisEntry = true;
					else
					{
						// For drives, the index table is searched by name. There is no break, so
						// the last matching line wins, and the index stays 0 when none matches.
						if(aoItem.deviceType.equals("drive"))
						{
							int aiTmpDriveIndex = -1; 
							
							if(aiTmpSize > 4)
							for(int aiTmpNo = 4; aiTmpNo < aiTmpSize; aiTmpNo ++)
							{
								asTmpLine = (String)avectDriveIndexes.elementAt(aiTmpNo);
								
								aoStrTok = new StringTokenizer(asTmpLine);
								
								aiTmpDriveIndex = new Integer(aoStrTok.nextToken()).intValue();
								
								if(aoItem.deviceName.equals(aoStrTok.nextToken()))
								   aoItem.driveIndex = aiTmpDriveIndex;
							}
						}
					}
				}
				else
					if(label.compareTo("serial number") == 0)
					{
						asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
						
						if(!asTmpStr.equals("-"))
						   aoItem.serialNumber = asTmpStr;
					}
					else
						if(label.compareTo("hostname") == 0)
						{
							asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
							
							if(!asTmpStr.equals("-"))
							{
								aoItem.hostname = asTmpStr;
								
								try
								{
									// The host is resolved to an address. On failure the error is
									// logged and hostIPAddress stays null.
									asServerIP = java.net.InetAddress.getByName(asTmpStr).getHostAddress();
									aoItem.hostIPAddress = asServerIP;
								}
								catch(Exception aoExeception)
								{
									LogWriter.log.error("Could not get the IPAdress for --> "+aoItem.hostname+" HostName --> "+asTmpStr);
								}
							}
						}
						else
							if(label.compareTo("volume database hostname") == 0)
							{
								asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
							
								if(!asTmpStr.equals("-"))
								   aoItem.volumeDatabaseHostname = asTmpStr;
							}
							else
								if(label.compareTo("robot number") == 0)
								{
									asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
									
									if(!asTmpStr.equals("-"))
									   aoItem.robotNumber = new Integer(asTmpStr).intValue();
								}
								else
									if(label.compareTo("robot drive number") == 0)
									{
										asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
										
										if(!asTmpStr.equals("-"))
										   aoItem.robotDriveNumber = new Integer(asTmpStr).intValue();
									}
									else
										if(label.compareTo("robot type") == 0)
										{
											asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
											
											if(!asTmpStr.equals("-"))
											   aoItem.robotType = asTmpStr;
										}
										else
											if(label.compareTo("drive type") == 0)
											{
												asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
												
												if(!asTmpStr.equals("-"))
												   aoItem.driveType = asTmpStr;
											}
											else
												if(label.compareTo("flags") == 0)
												{
													asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
													
													if(!asTmpStr.equals("-"))
													   aoItem.flags = asTmpStr;
													   
													 // Slot counting for robots uses robot type, number
													 // and host, so those lines must come before flags in
													 // the listing. Robots on excluded hosts are still
													 // added, just without a slot count.
													 if(aoItem.deviceType.equals("robot"))
													 {
													 	if(!NetBackup34Driver.excludeServers.containsKey(aoItem.hostname))
													 	{
														 	// VMCHECKXXX is run with the lower-cased robot type,
														 	// robot number and robot host, and asked to -list.
														 	Vector aoTmpVect = aoExec.getResult(NetBackup34Driver.VMCHECKXXX + " -rt " + 
														 				aoItem.robotType.toLowerCase()+" "+"-rn "+aoItem.robotNumber+
														 				" "+"-rh "+aoItem.hostname+" "+"-list");
														 				
														 	if(aoExec.getProcessStatus() == 0 && aoTmpVect.size() > 5)
														 	{
														 		if(((String)aoTmpVect.elementAt(3)).indexOf("Media ID") != -1)	
														 		   aoItem.numberOfSlots = aoTmpVect.size() - 5;
														 		else
														 		{
														 			asTmpLine = (String)aoTmpVect.lastElement();
														 			
														 			aoStrTok = new StringTokenizer(asTmpLine);
														 			
														 			try
														 			{
																 		aoItem.numberOfSlots = new Integer(aoStrTok.nextToken()).intValue();
															 		}
															 		catch(Exception aoException)
															 		{
															 			LogWriter.log.error("Skipping Robot with Name "+aoItem.deviceName+" because the call to vmcheckxxx failed");
															 		}
														 		}
														 		// Robot records sharing a device name are tracked
														 		// together, keeping the largest count seen, stored
														 		// as a decimal string.
														 		if(slots.containsKey(aoItem .getDeviceName()))
														 		{
														 			if(Integer.parseInt((String)slots.get(aoItem .getDeviceName())) < aoItem.numberOfSlots)
														 			   slots.put(aoItem.getDeviceName(),aoItem .numberOfSlots+"");
														 		}
														 		else
														 		   slots.put(aoItem.getDeviceName(),aoItem .numberOfSlots+"");
														 		
															}
															else
															LogWriter.log.debug("Skipping Robot with Name "+aoItem.deviceName+" because the call to vmcheckxxx failed");
													 	}
													 	else
													 	LogWriter.log.error("Skipping Robot with Name "+aoItem.deviceName+" because the Host is in the Exclude Servers List. "+aoItem.hostname);
													}
													LogWriter.log.debug("Going to add.");
													avectItems.addElement(aoItem);
												}							
												else
													if(label.compareTo("inquiry") == 0)
													{
														asTmpStr = (asLine.substring(asLine.indexOf(":")+1)).trim();
														
														if(!asTmpStr.equals("-"))	
														   aoItem.inquiry = asTmpStr;
														
														LogWriter.log.debug("Inquiry String --> "+asTmpStr);
													}							
			 }
		}
		
		aiSize = avectItems.size();
		// Every robot record then gets the largest slot count found for its name. For example, two
		// "lib1" records reporting 10 and 14 both end up with 14.
		for(int aiNo = 0; aiNo < aiSize;  aiNo++)
		{
			aoItem = (NetBackup34TapeDriveInventory)avectItems.elementAt(aiNo);
			
			if(	aoItem.deviceType.equals("robot") && 
				slots.containsKey(aoItem .getDeviceName()))
			   aoItem.setNumberOfSlots( Integer.parseInt((String)slots.get(aoItem .getDeviceName())));
		}
		
		return avectItems;
	}
	
	public String getDeviceType()
	{
		return deviceType;
	}
/**
 * @param deviceType The deviceType to set.
 */
public void setDeviceType(String deviceType)
{
	this.deviceType = deviceType;
}
	
	/**
	 * @return Returns the deviceName.
	 */
	public String getDeviceName()
	{
		return deviceName;
	}
	/**
	 * @param deviceName The deviceName to set.
	 */
	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}
	/**
	 * @return Returns the serialNumber.
	 */
	public String getSerialNumber()
	{
		return serialNumber;
	}
	/**
	 * @param serialNumber The serialNumber to set.
	 */
	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}
	/**
	 * @return Returns the volumeDatabaseHostname.
	 */
	public String getVolumeDatabaseHostname()
	{
		return volumeDatabaseHostname;
	}
	/**
	 * @param volumeDatabaseHostname The volumeDatabaseHostname to set.
	 */
	public void setVolumeDatabaseHostname(String volumeDatabaseHostname)
	{
		this.volumeDatabaseHostname = volumeDatabaseHostname;
	}
	/**
	 * @return Returns the robotNumber.
	 */
	public int getRobotNumber()
	{
		return robotNumber;
	}
	/**
	 * @param robotNumber The robotNumber to set.
	 */
	public void setRobotNumber(int robotNumber)
	{
		this.robotNumber = robotNumber;
	}
	/**
	 * @return Returns the robotDriveNumber.
	 */
	public int getRobotDriveNumber()
	{
		return robotDriveNumber;
	}
	/**
	 * @param robotDriveNumber The robotDriveNumber to set.
	 */
	public void setRobotDriveNumber(int robotDriveNumber)
	{
		this.robotDriveNumber = robotDriveNumber;
	}
	
	/**
	 * @return Returns the robotType.
	 */
	public String getRobotType()
	{
		return robotType;
	}
	/**
	 * @param robotType The robotType to set.
	 */
	public void setRobotType(String robotType)
	{
		this.robotType = robotType;
	}
	/**
	 * @return Returns the driveType.
	 */
	public String getDriveType()
	{
		return driveType;
	}
	/**
	 * @param driveType The driveType to set.
	 */
	public void setDriveType(String driveType)
	{
		this.driveType = driveType;
	}
	/**
	 * @return Returns the flags.
	 */
	public String getFlags()
	{
		return flags;
	}
	/**
	 * @param flags The flags to set.
	 */
	public void setFlags(String flags)
	{
		this.flags = flags;
	}
	/**
	 * @return Returns the worldwideName.
	 */
	public String getWorldwideName()
	{
		return worldwideName;
	}
	/**
	 * @param worldwideName The worldwideName to set.
	 */
	public void setWorldwideName(String worldwideName)
	{
		this.worldwideName = worldwideName;
	}
	/**
	 * @return Returns the worldwideNameType.
	 */
	public String getWorldwideNameType()
	{
		return worldwideNameType;
	}
	/**
	 * @param worldwideNameType The worldwideNameType to set.
	 */
	public void setWorldwideNameType(String worldwideNameType)
	{
		this.worldwideNameType = worldwideNameType;
	}
	/**
	 * @return Returns the inquiry.
	 */
	public String getInquiry()
	{
		return inquiry;
	}
	/**
	 * @param inquiry The inquiry to set.
	 */
	public void setInquiry(String inquiry)
	{
		this.inquiry = inquiry;
	}
	/**
	 * @return Returns the libraryName.
	 */
	public String getLibraryName()
	{
		return libraryName;
	}
	/**
	 * @param libraryName The libraryName to set.
	 */
	public void setLibraryName(String libraryName)
	{
		this.libraryName = libraryName;
	}
	/**
	 * @return Returns the vendorDriveName.
	 */
	public String getVendorDriveName()
	{
		return vendorDriveName;
	}
	/**
	 * @param vendorDriveName The vendorDriveName to set.
	 */
	public void setVendorDriveName(String vendorDriveName)
	{
		this.vendorDriveName = vendorDriveName;
	}
	/**
	 * @return Returns the robotControlHost.
	 */
	public String getRobotControlHost()
	{
		return robotControlHost;
	}
	/**
	 * @param robotControlHost The robotControlHost to set.
	 */
	public void setRobotControlHost(String robotControlHost)
	{
		this.robotControlHost = robotControlHost;
	}
	/**
	 * @return Returns the aCS.
	 */
	public int getACS()
	{
		return ACS;
	}
	/**
	 * @param acs The aCS to set.
	 */
	public void setACS(int acs)
	{
		ACS = acs;
	}
	/**
	 * @return Returns the lSM.
	 */
	public String getLSM()
	{
		return LSM;
	}
	/**
	 * @param lsm The lSM to set.
	 */
	public void setLSM(String lsm)
	{
		LSM = lsm;
	}
	/**
	 * @return Returns the pANEL.
	 */
	public String getPANEL()
	{
		return PANEL;
	}
	/**
	 * @param panel The pANEL to set.
	 */
	public void setPANEL(String panel)
	{
		PANEL = panel;
	}
	/**
	 * @return Returns the dRIVE.
	 */
	public String getDRIVE()
	{
		return DRIVE;
	}
	/**
	 * @param drive The dRIVE to set.
	 */
	public void setDRIVE(String drive)
	{
		DRIVE = drive;
	}
	/**
	 * @return Returns the bmServerName.
	 */
	public String getBmServerName()
	{
		return bmServerName;
	}
	/**
	 * @param bmServerName The bmServerName to set.
	 */
	public void setBmServerName(String bmServerName)
	{
		this.bmServerName = bmServerName;
	}
	/**
	 * @return Returns the numberOfSlots.
	 */
	public int getNumberOfSlots()
	{
		return numberOfSlots;
	}
	/**
	 * @param numberOfSlots The numberOfSlots to set.
	 */
	public void setNumberOfSlots(int numberOfSlots)
	{
		this.numberOfSlots = numberOfSlots;
	}
	/**
	 * @return Returns the numberOfDrives.
	 */
	public int getNumberOfDrives()
	{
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
	 * @return Returns the drives.
	 */
	public Vector getDrives()
	{
		return drives;
	}
	/**
	 * @param drives The drives to set.
	 */
	public void setDrives(Vector drives)
	{
		this.drives = drives;
	}
	/**
	 * @return Returns the driveIndex.
	 */
	public int getDriveIndex()
	{
		return driveIndex;
	}
	/**
	 * @param driveIndex The driveIndex to set.
	 */
	public void setDriveIndex(int driveIndex)
	{
		this.driveIndex = driveIndex;
	}
	/**
	 * @return Returns the toBeRemoved.
	 */
	public boolean isToBeRemoved()
	{
		return toBeRemoved;
	}
	/**
	 * @param toBeRemoved The toBeRemoved to set.
	 */
	public void setToBeRemoved(boolean toBeRemoved)
	{
		this.toBeRemoved = toBeRemoved;
	}
	
	public int getStatus()
	{
		return status;
	}
/**
 * @param status The status to set.
 */
public void setStatus(int status)
{
	this.status = status;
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
	 * @return Returns the hostname.
	 */
	public String getHostname()
	{
		return hostname;
	}
	/**
	 * @param hostname The hostname to set.
	 */
	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	/**
	 * No description is kept; always null, and the setter below discards its argument.
	 */
	public String getDescription()
	{
		return null;
	}
	
	public void setDescription(String asDescription)
	{
	}
	
	/**
	 * No server id is kept; always -1, and the setter below discards its argument.
	 */
	public long getServerId()
	{
		return -1;
	}
	public void setServerId(long alServerId)
	{
	}
	
	/**
	 * Fixed value 1 for every record.
	 */
	public int getVendorId()
	{
		return 1;
	}
	
	/**
	 * Multi-line dump of the parsed fields, one "name: value" per line. For a robot it then
	 * appends each attached drive's own dump.
	 */
	public String toString()
	{
		StringBuffer aoStrBuf = new StringBuffer();
		
		aoStrBuf.append("deviceType: "+deviceType+"\n");
		aoStrBuf.append("deviceName: "+deviceName+"\n");
		aoStrBuf.append("serialNumber: "+serialNumber+"\n");
		aoStrBuf.append("hostname: "+hostname+"\n");
		aoStrBuf.append("hostIPAddress: "+hostIPAddress+"\n");
		aoStrBuf.append("volumeDatabaseHostname: "+volumeDatabaseHostname+"\n");
		aoStrBuf.append("robotNumber: "+robotNumber+"\n");
		aoStrBuf.append("robotDriveNumber: "+robotDriveNumber+"\n");
		aoStrBuf.append("robotType: "+robotType+"\n");
		aoStrBuf.append("driveType: "+driveType+"\n");
		aoStrBuf.append("flags: "+flags+"\n");
		aoStrBuf.append("bmServerName: "+bmServerName+"\n");
		aoStrBuf.append("numberOfSlots: "+numberOfSlots+"\n");
		aoStrBuf.append("numberOfDrives: "+numberOfDrives+"\n");
		aoStrBuf.append("driveIndex: "+driveIndex+"\n");
		aoStrBuf.append("inquiry: "+inquiry+"\n");

		// Only robots list drives, so the nesting is at most one level deep from a robot.
		if(deviceType.equals("robot"))
		{
			aoStrBuf.append("\nThe Drives --> \n");
			
			for(int aiJo = 0; aiJo < getDrives().size(); aiJo ++ )
			{
				aoStrBuf.append("\nThe Drive Info is --> \n");
				aoStrBuf.append(getDrives().elementAt(aiJo));
			}
		}
		
		return aoStrBuf.toString();
	}
}
