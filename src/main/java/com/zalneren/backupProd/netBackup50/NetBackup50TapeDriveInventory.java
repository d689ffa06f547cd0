package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.TapeDriveInventory;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The NetBackup50TapeDriveInventory class contains the Attributes associated with
 * the Tape Drives Installed in the backup server
 * 
 */
public class NetBackup50TapeDriveInventory implements TapeDriveInventory
{
 	/**
 	 * This field represents the device type
 	 */
 	private String deviceType=null;
 	
 	/**
 	 * This field represents the device name
 	 */
 	private String deviceName=null;
 	
 	/**
 	 * This field represents the serial number
 	 */
 	private String serialNumber=null;
 	
 	/**
 	 * This field represents the host name
 	 */
 	private String hostname=null;
 	
 	/**
 	 * This field represents the host ip
 	 */
 	private String hostIPAddress=null;
 	
 	/**
 	 * This field represents the volume database host name
 	 */
 	private String volumeDatabaseHostname=null;
 	
 	/**
 	 * This field represents the robot number
 	 */
 	private int robotNumber;
 	
 	/**
 	 * This field represents the robot drive number
 	 */
 	private int robotDriveNumber;
 	
 	/**
 	 * This field represents the robot type
 	 */
 	private String robotType=null;
 	
 	/**
 	 * This field represents the drive type
 	 */
 	private String driveType=null;
 	
 	/**
 	 * This field represents the flags
 	 */
 	private String flags=null;
 	
 	
 	/**
 	 * This field represents the world wide name
 	 */
 	private String worldwideName;
 	
 	
 	/**
 	 * This field represents the world wide name type
 	 */
 	private String worldwideNameType=null;
 	
 	/**
 	 * This field represents the inquiry string
 	 */
 	private String inquiry=null;
 	
	
	/**
	 * This field represents the library name
	 */
	private String libraryName = null;
	
	
	/**
	 * This field represents the vendor drive name
	 */
	private String vendorDriveName=null;
	
	
	
	/**
	 * This field represents the robot control host
	 */
	private String robotControlHost=null;
	
	
	/**
	 * This field represents the status of the drive
	 */
	private int status;
	
	/**
	 * This field represents the ACS Location
	 */
	private int ACS;
	
	
	/**
	 * This field represents the  LSM Location 
	 */
	private String LSM;
	
	
	/**
	 * This field represents the  PANEL Location 
	 */
	private String PANEL;
	
	
	/**
	 * This field represents the  DRIVE Location 
	 */
	private String DRIVE;
	
	
	/**
	 * This field represents the  Backup Server Name
	 */
	private String bmServerName=null;
	
	
	/**
	 * This field represents the  Number of Slots
	 */
	private int numberOfSlots;
	
	
	/**
	 * This field represents the  Number of Drives
	 */
	private int numberOfDrives;
		
	/**
	 * This field represents the  Drive Index
	 */
	private int driveIndex;
	
	
	
	/**
	 * If this variable is set to true, then it will be removed from the list of nodes
	 */
	private boolean toBeRemoved=false;
	
	
	/**
	 * For robots, this holds the drive entries attached by getInventoryItems; it stays empty for
	 * drives.
	 */
	private Vector drives = new Vector();
	
	/**
	 * This value is shared by all instances and calls: it is set by getAllItems and given to the
	 * drives that getInventoryItems creates.
	 */
	private static String asBmServer=null;
	
 	/**
 	 * This is the constructor for this class.
 	 */
 	public NetBackup50TapeDriveInventory()
 	{
 		super();
 	}
 	
 	/**
 	 * Returns the robots, each with its drives attached, together with the stand-alone drives that
 	 * no robot lists. Each robot's drive count is the number of distinct drive names under it.
 	 */
 	public static Vector getInventoryItems() 
 	{
 		Vector avectRobotsStandAlones = new Vector();
 		Vector avectAllItems = getAllItems();
 		
 		int aiSize = avectAllItems.size();
 		int aiNo;
 		int aiJo;
 		NetBackup50TapeDriveInventory aoInventory=null;
 		NetBackup50TapeDriveInventory aoTmpObj=null;
 		int robotNumber=0;
 		
 		//	Separate the Robots and Drives
 		for(aiNo = 0; aiNo < aiSize; aiNo++)
 		{
 			aoInventory = (NetBackup50TapeDriveInventory)avectAllItems.elementAt(aiNo);
 			if(aoInventory.getDeviceType().equals("robot"))
 			{
 				LogWriter.log.debug("Library --> " + aoInventory);
 				// Robots are deduplicated by robot number and serial number when both serials are
 				// known, and otherwise by robot number and device type.
 				if( robotExists(avectRobotsStandAlones, aoInventory.getRobotNumber(), aoInventory.getSerialNumber(),
							aoInventory.getDeviceType()) == false)
 				{
 					robotNumber= aoInventory.getRobotNumber();
 					
 					//	Search all the Drives with the robotNumber
 					for(aiJo = 0; aiJo < aiSize; aiJo++)
 					{
 						aoTmpObj =  (NetBackup50TapeDriveInventory)avectAllItems.elementAt(aiJo);
 	 					if(aoTmpObj.getDeviceType().equals("drive") && aoTmpObj.getRobotNumber() == robotNumber)
 						{
	 						LogWriter.log.debug("Drive --> " + aoTmpObj);
 	 						aoInventory.getDrives().addElement(aoTmpObj);
 	 					}
 					}	//	End getting all drives with a given robot number
 					
 					avectRobotsStandAlones.addElement(aoInventory);
 				}	//	End adding the robot
 			}	//	if(aoInventory.getDeviceType().equals("robot"))
 			else if(aoInventory.getDeviceType().equals("drive") && aoInventory.getRobotNumber()==-1)
 			{
 				LogWriter.log.debug("Stand Alone Drive --> " + aoInventory);
 				avectRobotsStandAlones.addElement(aoInventory);
 			}	// End Adding Stand Alone Drives
 		}	//	End Loop thru vector returned by os
		
		/*	
			A stand alone drive whose name also appears under a robot gets a copy added
			to that robot's drives and is marked for removal
 		*/
		
		int aiDriveSize = 0;
		NetBackup50TapeDriveInventory aoDrive=null;
		NetBackup50TapeDriveInventory aoNewDrive=null;
		
		aiSize = avectRobotsStandAlones.size();
		
		for(aiNo=0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			//	Take care of the stand alone drives
			if(aoInventory.getDeviceType().equals("drive"))
			{
				//	Look for a drive with the same name under each robot
				for(aiJo=0; aiJo < aiSize; aiJo++)
				{
					aoTmpObj =  (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
					if(aoTmpObj.getDeviceType().equals("robot"))
					{
						aiDriveSize = aoTmpObj.getDrives().size();
						for(int aiKo=0; aiKo < aiDriveSize; aiKo++)
						{
							aoDrive = (NetBackup50TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
							// The match is on device name alone, so the stand-alone entry is
							// copied to every robot that lists a drive of that name, but only once
							// per robot because of the break.
							if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName()))
							{
								// The copy keeps the stand-alone drive's identity, host and
								// status, but takes the robot number, robot drive number and drive
								// index of the robot's own entry.
								aoNewDrive = new NetBackup50TapeDriveInventory();
								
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
								aoInventory.setToBeRemoved(true);
								LogWriter.log.debug("Got to Add Drive --> " + aoNewDrive.getDeviceName() + " " + aoNewDrive.getHostname());
								aoTmpObj.getDrives().addElement(aoNewDrive);
								break;
							}	//	End if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName()))
						}	//	 End For(aiKo...
					}	// end if(aoInventory.getDeviceType().equals("robot"))
				}	//	End For(int aiJo=0; aiJo < aiSize; aiJo++)
			}	//	End if(aoInventory.getDeviceType().equals("drive"))
		}	//	End For(int aiNo=0; aiNo < aiSize; aiNo ++)
		
		Vector aoDrivesToBeRemoved = new Vector();
		// aiSize still holds the list size from line 238, which matches the list because nothing
		// has been removed yet.
		for(aiNo=0; aiNo < aiSize; aiNo ++)
		{
			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			//	Take care of the stand alone drives
			if(aoInventory.getDeviceType().equals("drive") && aoInventory.isToBeRemoved())
			{
				// The position is stored as a string and parsed back when removing; nothing is
				// removed during this scan, so the positions stay valid throughout.
				aoDrivesToBeRemoved.addElement(aiNo+"");
			}
		}
		
		aiSize = aoDrivesToBeRemoved.size();
		for(aiNo=0; aiNo < aiSize; aiNo ++)
		{
			//	Take care of the stand alone drives
			LogWriter.log.debug("Got to remove StandAlone Drive --> " + 
											((NetBackup50TapeDriveInventory)avectRobotsStandAlones.
											elementAt((new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo))).intValue() -aiNo)).
											getDeviceName() + " " + 
											((NetBackup50TapeDriveInventory)avectRobotsStandAlones.
											elementAt((new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo))).intValue() -aiNo)).
											getHostname());
			// Positions were collected in ascending order, and each earlier removal shifts later
			// entries left by one, so the k-th stored position is reduced by k; stored positions 2
			// and 5 remove position 2 and then position 4.
			avectRobotsStandAlones.removeElementAt(( (new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo))).intValue() -aiNo));
		}
 		
		
		//	Now through vmoprcmd -devconfig get the drives configured for each of the robot
 		Hashtable aoAllDrives = getAllDriveDetails();
 		
 		// A null table means no drives were reported, and it is handled as an empty enumeration.
 		Enumeration aoEnum = (aoAllDrives != null) ? aoAllDrives.keys() : new Hashtable().keys();
 		Vector avectDrives = null;
 		VmoprcmdData vmoData = null;
 		
 		aiSize = avectRobotsStandAlones.size();
 		int aiAllDrivesSize = 0;
 		int aiDrives = 0;
 		int driveCnt = 0;
 	
 		Integer aoRobotNumber=null;
 		while(aoEnum.hasMoreElements())
 		{
 			aoRobotNumber = (Integer)aoEnum.nextElement();
 			avectDrives = (Vector)aoAllDrives.get(aoRobotNumber);
 			aiAllDrivesSize = avectDrives.size();	
 			// Drives reported for a robot number that no robot in the list carries are ignored.
 			for(aiNo = 0; aiNo < aiSize; aiNo++)
	 		{
				aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
	 			if(aoInventory.getDeviceType().equals("robot") && 
	 				   	aoInventory.getRobotNumber() == aoRobotNumber.intValue())
 				{
					//	Now go through the drives part of this robot and see if they are matching in vmoprcmd
					aiDrives = aoInventory.drives.size();
					
					for(int aiKo=0; aiKo < aiDrives; aiKo++ )
					{
						aoDrive = (NetBackup50TapeDriveInventory)aoInventory.drives.elementAt(aiKo);
						for(aiJo=0; aiJo < aiAllDrivesSize; aiJo++)
 						{
							vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);  		 					
	
							//	If found take over the status and the drive index
 							if(vmoData.driveName.equals(aoDrive.deviceName) && vmoData.host.equals(aoDrive.hostname))
 							{
 								// Marking the entry keeps it out of the step below, which adds the
 								// drives not yet listed under this robot.
 								vmoData.found = true;
 								aoDrive.setStatus(vmoData.status);
 								aoDrive.setDriveIndex(vmoData.driveIndex );
 							}	//	End If aiJo loop found
 						}	//	End For aiJo loop
 					}	//	End For aiKo Loop
 					
 					//	Now take care of the ones that are not found
 					for(aiJo=0; aiJo < aiAllDrivesSize; aiJo++)
 					{
 						vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
 						if(vmoData.found == false)
 						{
 							NetBackup50TapeDriveInventory aoNewDriveEntry = new NetBackup50TapeDriveInventory();
 							aoNewDriveEntry.setDeviceType("drive");
			 	 			aoNewDriveEntry.setDeviceName(vmoData.driveName);
 							aoNewDriveEntry.setDriveIndex(vmoData.driveIndex);
 							aoNewDriveEntry.setDriveType(vmoData.driveType);
	 			 			// asBmServer was set by the getAllItems call at the start of this
	 			 			// method.
	 			 			aoNewDriveEntry.setBmServerName(asBmServer);
 							aoNewDriveEntry.setHostname(vmoData.host);
 							try
 							{
 								String asServerIP = InetAddress.getByName(vmoData.host).getHostAddress();
 								aoNewDriveEntry.setHostIPAddress(asServerIP);
 							}
 							catch(Exception aoExeception)
 							{
 								// A host that cannot be resolved leaves the IP address null; the
 								// drive is still added.
 								LogWriter.log.error("Could not get the IPAdress for --> " + vmoData.host);
 							}
 				 			aoNewDriveEntry.setStatus(vmoData.status);
 		 					aoNewDriveEntry.setRobotNumber(vmoData.robotNumber);
 		 					LogWriter.log.debug("Going to add Drive -- > " + aoNewDriveEntry.getDeviceName() + " " + aoNewDriveEntry.getHostname());
 		 					aoInventory.drives.addElement(aoNewDriveEntry);
 		 					vmoData.found = false;  
 						}	//	End If vmoData.found
 					}	//	End for aiJo
 				}	//	End if(aoInventory.getDeviceType().equals("robot"))
 			}	//	End For aiNo
 		}	//	End While aoEnum
 		
		
 		/*
 			Stand Alone Drives --> a stand alone drive whose name matches a drive under
 				 one of the robots passes its flags, serial number and inquiry on to that
 				 drive and is then removed
 		*/
 		aoDrivesToBeRemoved.clear();
 		aoDrivesToBeRemoved = null;
 		aoDrivesToBeRemoved = new Vector();
 		aiDriveSize = 0;
 		aoDrive=null;
 		aoNewDrive=null;
 		
 		// The size is taken again because the first removal pass and the vmoprcmd step changed the
 		// list.
 		aiSize = avectRobotsStandAlones.size();
 		
 		// Stand-alone drives still present had no name match in the first pass; the drives just
 		// added from vmoprcmd may match them now.
 		for(aiNo=0; aiNo < aiSize; aiNo ++)
 		{
 			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
 			
 			//	Take care of the stand alone drives
 			if(aoInventory.getDeviceType().equals("drive"))
 			{
 				//	Look for a drive with the same name under each robot
 				for(aiJo=0; aiJo < aiSize; aiJo++)
 				{
 					aoTmpObj =  (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
 					if(aoTmpObj.getDeviceType().equals("robot"))
 					{
 						aiDriveSize = aoTmpObj.getDrives().size();
 						for(int aiKo=0; aiKo < aiDriveSize; aiKo++)
 						{
 							aoDrive = (NetBackup50TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
 							if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName()))
 							{
 								LogWriter.log.debug("Drive to be modified --> " + aoDrive.getDeviceName() + " " + aoDrive.getHostname());
 								// Only the first drive with this name under each robot receives
 								// these values, and any match marks the stand-alone entry for
 								// removal.
 								aoDrive.setFlags(aoInventory.getFlags());
 								aoDrive.setSerialNumber(aoInventory.getSerialNumber());
 								aoDrive.setInquiry(aoInventory.getInquiry());
 								
 								aoInventory.setToBeRemoved(true);
 							
 								break;
 							}	//	End if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName()))
 						}	//	 End For(aiKo...
 					}	// end if(aoInventory.getDeviceType().equals("robot"))
 				}	//	End For(int aiJo=0; aiJo < aiSize; aiJo++)
 			}	//	End if(aoInventory.getDeviceType().equals("drive"))
 		}	//	End For(int aiNo=0; aiNo < aiSize; aiNo ++)
 		
 		for(aiNo=0; aiNo < aiSize; aiNo ++)
 		{
 			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
 			//	Take care of the stand alone drives
 			if(aoInventory.getDeviceType().equals("drive") && aoInventory.isToBeRemoved())
 			{
 				aoDrivesToBeRemoved.addElement(aiNo + "");
 			}
 		}
 		
 		aiSize = aoDrivesToBeRemoved.size();
 		for(aiNo=0; aiNo < aiSize; aiNo ++)
 		{
 			//	Take care of the stand alone drives
 			LogWriter.log.debug("Got to remove StandAlone Drive --> " + 
 											((NetBackup50TapeDriveInventory)avectRobotsStandAlones.
 											elementAt((new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo))).intValue() -aiNo)).
 											getDeviceName() + " " + 
 											((NetBackup50TapeDriveInventory)avectRobotsStandAlones.
 											elementAt((new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo))).intValue() -aiNo)).
 											getHostname());
 			// This uses the same shift as the first removal pass: the k-th stored ascending
 			// position is reduced by k because k entries before it are already gone.
 			avectRobotsStandAlones.removeElementAt(( (new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo))).intValue() -aiNo));
 		}
 		
 		
 		//	Count the distinct drive names under each robot
 		
 		Hashtable tmpHstb=null;
 		String asTmpFiller = "1";
 		
 		aiSize = avectRobotsStandAlones.size();
 		
 		for(aiNo=0; aiNo < aiSize; aiNo ++)
 		{
 			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
 			if(aoInventory.getDeviceType().equals("robot"))
 			{
 				tmpHstb = new Hashtable();
 				aiDriveSize = aoInventory.getDrives().size();
 				for(aiJo=0; aiJo < aiDriveSize; aiJo++)
 				{
 						aoTmpObj =  (NetBackup50TapeDriveInventory)aoInventory.getDrives().elementAt(aiJo);
 						if(aoTmpObj.getDeviceType().equals("drive"))
 						{
 							// The table acts as a set of names, so a drive listed both as a copy
 							// and as the original counts once; drives named A, A and B give a
 							// count of 2.
 							tmpHstb.put(aoTmpObj.getDeviceName(), asTmpFiller);
 						}
 				}
 				LogWriter.log.debug("Got the Drive Count for lib --> " + aoInventory.getRobotNumber() + " Drive Cnt --> " + tmpHstb.size());
 				aoInventory.setNumberOfDrives(tmpHstb.size());
 				tmpHstb.clear();
 				tmpHstb = null;
 			}	//	End if(aoInventory.getDeviceType().equals("robot")
 		}	//	End for(aiNo=0;
 		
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
 	 * Builds a table from robot number to the drives reported by vmoprcmd -devconfig on each
 	 * non-excluded media server in the storage unit list.
 	 */
 	private static Hashtable getAllDriveDetails() 
 	{
 		CommandExec aoCmdExec = new CommandExec();
 		String mediaServer=null;
 		Hashtable drivesForRobot = null;
 		Vector drives = null;
 		StringTokenizer aoStrTok = null;
 		VmoprcmdData vmoData=null;
 		String asLine=null;
 		
 		Vector avectData = aoCmdExec.getResult(NetBackup50Driver.BPSTULIST);
 		LogWriter.log.debug("BPSTULIST returned --> " + avectData.size() + " Status --> " + aoCmdExec.getProcessStatus());
 		
 		Hashtable mediaServers = new Hashtable();
 		
 		if(avectData != null && avectData.size() > 0)
 		{
 			String asTmpStr = "1";
 		
 			int aiSize = avectData.size();
 			for(int aiNo = 0; aiNo < aiSize; aiNo++)
 			{
 				// The media server is the third whitespace-separated column of each storage unit
 				// line; lines with fewer columns are skipped, and the table drops duplicates so
 				// each server is queried once.
 				mediaServer = getStringAtCol((String)avectData.elementAt(aiNo), 3);
 				if(mediaServer != null)
 				{
 					mediaServers.put(mediaServer, asTmpStr);
 				}	//	End if(mediaServer != null)	
 			}	//	End for
 		}	//	End if(avectData != null...)
 		
 		if(mediaServers.size() > 0)
 		{
 			drivesForRobot = new Hashtable();
 			
 			Enumeration aoEnum = mediaServers.keys();
 			while(aoEnum.hasMoreElements())
 			{
 				//	For Each mediaServer, check if it exists in the exclude server list
 				//	if it does exists ignore this 
 				
 				mediaServer = (String)aoEnum.nextElement();
 				
 				// Servers in the exclude list are never queried, so their drives can only come
 				// from the vmglob listing.
 				if(NetBackup50Driver.excludeServers.containsKey(mediaServer))
 				{
 					LogWriter.log.debug("Will not call VMOPRCMD since host is in Exclude Servers List --> " + mediaServer);
 					continue;
 				}
 				
 				Vector avectVMOData = aoCmdExec.getResult(NetBackup50Driver.VMOPRCMD + " -h " + mediaServer + " -devconfig");
 				LogWriter.log.debug("VMOPRCMD returned --> " + avectVMOData.size() + " Status --> " + aoCmdExec.getProcessStatus());
 				
 				// Output of three lines or fewer is skipped; otherwise the first two lines are
 				// header and are dropped.
 				if(avectVMOData != null && avectVMOData.size() > 3)
 				{
 					//	Remove the first two lines
 					avectVMOData.removeElementAt(0);
 					avectVMOData.removeElementAt(0);
 					
 					int aiVMOSize = avectVMOData.size();
 					for(int aiJo = 0; aiJo < aiVMOSize; aiJo++ )
 					{
 						asLine = (String)avectVMOData.elementAt(aiJo);
 						LogWriter.log.debug("VMO Data --> " + asLine);
 						
 						// The device listing ends at the robotics section; nothing after it is
 						// parsed.
 						if(asLine.indexOf("Currently defined robotics are:") != -1)
 						{
 							break;
 						}
 						
 						// After the two header lines are dropped, the lines alternate: even lines
 						// hold the drive details, and odd lines hold the robot number, in
 						// parentheses, for the drive parsed just before.
 						if( (aiJo%2) == 0)		//	this line contains the drive details
 						{
 							aoStrTok = new StringTokenizer(asLine);
 							
 							// A detail line with fewer than six tokens ends parsing for this media
 							// server; drives already filed are kept.
 							if(aoStrTok.countTokens() < 6)
 							{
 								break;
 							}
 							
 							vmoData = new VmoprcmdData();
 							
 							vmoData.driveIndex = new Integer(aoStrTok.nextToken());
 							vmoData.driveName = aoStrTok.nextToken();
 							aoStrTok.nextToken();		//	Ignore the 3rd one which is not needed
 							vmoData.driveType = aoStrTok.nextToken();
 							vmoData.multiHost = aoStrTok.nextToken().equals("Yes")?1:0;
 							String asStatus = aoStrTok.nextToken();
 							// Status is coded as 1 for UP, 2 for DOWN and 3 for any other word.
 							vmoData.status = asStatus.equals("UP")?1:
 								asStatus.equals("DOWN")?2:3;
 							vmoData.host = mediaServer;
 							
 							aoStrTok = null;
 							asLine = null;
 							
 						}	//	End for if(aiJo%2 == 0
 						else
 						{
 							//	Got the Robot number
 							if(asLine.indexOf("(") != -1)
 							{
 								// The robot number is the text between the first '(' and the first
 								// ')' on the line, and it is the key that groups the drive in the
 								// returned table.
 								Integer robotNumber = new Integer(asLine.substring(asLine.indexOf('(') + 1,
 										asLine.indexOf(')')));
 								
 								vmoData.robotNumber = robotNumber;
 								LogWriter.log.debug(vmoData );
 								if(drivesForRobot.containsKey(robotNumber))		//	This is the robot number
 								{
 									((Vector)drivesForRobot.get(robotNumber)).addElement(vmoData);
 								}
 								else
 								{
 									drives = new Vector();
 									drives.addElement(vmoData);
 									drivesForRobot.put(robotNumber, drives);
 								}
 							}
 						}	//	End for else
 					}	//	End For aiJo=0...
 				}	//	End if VMOPRCMD returned
 			}	//	End While
 		}	//	End if(mediaServers.size() > 0)
 		// This is null when no media server was found in the storage unit list; the caller treats
 		// null as an empty table.
 		return drivesForRobot;
 	}
 	
 	/**
 	 * Returns the token at a one-based column, or null when the line has fewer tokens; "a b c" at
 	 * column 3 gives "c".
 	 */
 	private static String getStringAtCol(String asLine, int aiColNo) 
 	{
 		int aiTokCnt=0;
 		String asTmpStr=null;
 		StringTokenizer aoStrTok = new StringTokenizer(asLine);
 		while(aoStrTok.hasMoreElements() )
 		{
 			asTmpStr = aoStrTok.nextToken();
 			
 			if( ++aiTokCnt == aiColNo)
 			{
 				return asTmpStr;
 			}
 		}
 		return null;
 	}
 	
 	private static boolean robotExists(Vector robots, int robotNumber, 
	 	   String serialNumber , String deviceType ) 
 	{
 		TapeDriveInventory aoInventory=null;
 		int aiSize = robots.size();
 		for(int aiNo=0; aiNo < aiSize; aiNo++)
 		{
 			aoInventory = (TapeDriveInventory)robots.elementAt(aiNo);
 			// When either serial number is missing the serials cannot be compared, so the device
 			// type is compared in their place.
 			if(aoInventory.getSerialNumber() == null || serialNumber == null)
 			{
 				if(aoInventory.getRobotNumber()  == robotNumber &&
 						aoInventory.getDeviceType().equals(deviceType))
 				{
 					return true;
 				}
 			}
 			else
 			{
 				if(aoInventory.getRobotNumber()  == robotNumber &&
 						aoInventory.getSerialNumber().equals(serialNumber)			)
 				{
 					return true;
 				}
 			}
 			
 		}	//	End For Loop
 		return false;
 	}
 	
 	
 	/**
 	 * This method will return a vector of all NetBackup tape items (robots and drives)
 	 * listed by vmglob.
 	 * @return vector of tape items installed on the system.
 	 */
 	public static Vector getAllItems()
 	{
 		// Highest slot count seen for each robot name
 		Hashtable slots = new Hashtable();
 		
 		CommandExec aoIndxExec = new CommandExec();
 		// From the fifth line on, each line of this output starts with a drive index followed by
 		// the drive name; below, each vmglob drive is matched against these lines by name.
 		Vector avectDriveIndexes = aoIndxExec.getResult(NetBackup50Driver.VMOPRCMD +  "  -d ad");
 		LogWriter.log.debug("VMOPRCMD returned --> " + avectDriveIndexes.size() + " Status --> " + aoIndxExec.getProcessStatus());
 		
 		int aiTmpSize = avectDriveIndexes.size();		

 		String asServerIP=null;
 		try
 		{
 			// A non-blank CLUSTER_NAME property takes precedence over the local host name; if this
 			// step fails, asBmServer keeps whatever it held before.
 			String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
 			if (serverName != null && serverName.trim().length() > 0) {
 				asBmServer=serverName;
 			} else {
 				asBmServer=InetAddress.getLocalHost().getHostName();
 			}
	 		LogWriter.log.debug("Got the BM Server Name --> " + asBmServer );
 		}
 		catch(Exception aoExec)
 		{
	 			LogWriter.log.error("Could not get BM Server Name.");
 		}
 		
 		Vector avectItems = new Vector();
 		
 		CommandExec aoExec = new CommandExec();
 		Vector aoVect = aoExec.getResult(NetBackup50Driver.VMGLOB + " -listall");
 		LogWriter.log.debug("Got the VMGLOB. Data size --> " + aoVect.size() + ". Exit Status --> " + aoExec.getProcessStatus());
 		String asLine=null;
 		String asTmpStr=null;
 		StringTokenizer aoStrTok=null;
 		
 		String asTmpLine=null;
 		
 		NetBackup50TapeDriveInventory aoItem=null;
 		
 		int aiSize = aoVect.size();
 		
 		
 		String label=null;
 		
 		boolean ignoreThisEntry=false;
 		
 		for(int aiNo=0; aiNo < aiSize; aiNo++)
 		{
 			asLine = (String)aoVect.elementAt(aiNo);
 			
 			// Only "label: value" lines are parsed; the label is the trimmed text before the first
 			// colon.
 			if(asLine.indexOf(':') != -1)
 			{
 				label = asLine.substring(0, asLine.indexOf(':')).trim();
 				
 				//	A "device type" line starts a new entry
 				if(label.compareTo("device type")==0)
 				{
 					ignoreThisEntry=false;
 					
 					aoItem = new NetBackup50TapeDriveInventory();
 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 					// A value of "-" means no value, so the field keeps its default; the same rule
 					// applies to every label below.
 					if(asTmpStr.equals("-") == false)
 					{
 						aoItem.deviceType = asTmpStr;
 					}
 					aoItem.bmServerName = asBmServer;
 				}	//	End if(label.compareTo("device type")
 				
 			
 				if(!ignoreThisEntry)
 				{
 					if(label.compareTo("device name")==0)
 	 				{
 						asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 						if(asTmpStr.equals("-") == false)
 	 					{
 							aoItem.deviceName = asTmpStr;
 	 					}
 						
 						// An entry without a device name is skipped until the next "device type"
 						// line.
 						if(aoItem.deviceName == null )
 						{
 							ignoreThisEntry=true;
 						}
 						else
 						{
 							if(aoItem.deviceType.equals("drive"))
 	 	 					{
 								int aiTmpDriveIndex=-1;
 	 		 					if(aiTmpSize > 4)
 			 					{
 			 		 				// Lines before index 4 are header; if several lines carry the
 			 		 				// same name, the last one sets the drive index.
 			 		 				for(int aiTmpNo=4; aiTmpNo < aiTmpSize; aiTmpNo++)
 			 		 	 			{
 			 		 		 			asTmpLine = (String)avectDriveIndexes.elementAt(aiTmpNo);
 			 		 		 			
 			 		 		 			aoStrTok = new StringTokenizer(asTmpLine);
 			 		 		 			
 			 		 		 			aiTmpDriveIndex = (new Integer(aoStrTok.nextToken())).intValue();
 			 		 		 			
 			 		 		 			if(aoItem.deviceName.equals(aoStrTok.nextToken()))
 			 		 		 			{
 			 		 		 				aoItem.driveIndex = aiTmpDriveIndex;
 			 		 		 			}
 			 		 	 			}	//	End For Loop
 		 					}	//	End if(aiTmpSiz > 4)
 	 					}	//	end if(aoItem.deviceType.equals("drive"))
 					}	//	End else device name is not null
 	 				}
 	 				else if(label.compareTo("serial number")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.serialNumber = asTmpStr;
 	 					}
 	 				}
 	 				else if(label.compareTo("hostname")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.hostname = asTmpStr;
 	 						try
 	 						{
 	 							asServerIP = InetAddress.getByName(asTmpStr).getHostAddress();
 	 							aoItem.hostIPAddress = asServerIP;
 	 						}
 	 						catch(Exception aoExeception)
 	 						{
 	 							LogWriter.log.error("Could not get the IPAdress for --> " + aoItem.hostname + 
 	 									" HostName --> " + asTmpStr) ;
 	 						}
 	 					}
 	 				}
 	 				else if(label.compareTo("volume database hostname")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.volumeDatabaseHostname = asTmpStr;
 	 					}
 	 				}
 	 				else if(label.compareTo("robot number")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.robotNumber = (new Integer(asTmpStr)).intValue();
 	 					}
 	 					else
 	 					{
 	 						// A "-" value marks a stand-alone drive with robot number -1.
 	 						aoItem.robotNumber = -1;
 	 					}
 	 				}
 	 				else if(label.compareTo("robot drive number")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.robotDriveNumber = (new Integer(asTmpStr)).intValue();
 	 					}
 	 				}
 	 				else if(label.compareTo("robot type")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.robotType = asTmpStr;
 	 					}
 	 				}
 	 				else if(label.compareTo("drive type")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.driveType = asTmpStr;
 	 					}
 	 				}
 	 				else if(label.compareTo("flags")==0)
 	 				{
 	 					asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 	 					if(asTmpStr.equals("-") == false)
 	 					{
 	 						aoItem.flags = asTmpStr;
 	 					}
 	 				}
 	 				else if(label.compareTo("inquiry")==0)
 					{
 						asTmpStr = asLine.substring(asLine.indexOf(":")+1).trim();
 						if(asTmpStr.equals("-") == false)
 						{
 							aoItem.inquiry = asTmpStr;
 						}
 						
 						//	For robots get the number of slots through vmcheckxxx
 						if(aoItem.deviceType.equals("robot"))
 						{
 							if(!NetBackup50Driver.excludeServers.containsKey(aoItem.hostname))
 							{
 								Vector aoTmpVect = aoExec.getResult(NetBackup50Driver.VMCHECKXXX + 
 										" -rt " + aoItem.robotType.toLowerCase() + " -rn " + aoItem.robotNumber + 
 										" -rh " + aoItem.hostname + " -list");
	 							
 								if(aoExec.getProcessStatus() == 0 && aoTmpVect.size() > 5)
 								{
 									
 									// When the fourth line holds a "Media ID" header, each line
 									// beyond five header and trailer lines is one slot, so 25
 									// lines give 20 slots; otherwise the first token of the last
 									// line is the slot count.
 									if(((String)aoTmpVect.elementAt(3)).indexOf("Media ID") != -1)
 									{
 										aoItem.numberOfSlots = aoTmpVect.size() - 5;
 									}
 									else
 									{
 										
 										asTmpLine = (String)aoTmpVect.lastElement();
 										aoStrTok = new StringTokenizer(asTmpLine);
 										try
 										{
 											aoItem.numberOfSlots = (new Integer(aoStrTok.nextToken())).intValue();
 										}
 										catch(Exception aoException)
 										{
 											// The robot is still listed below, with the slot count
 											// left at 0.
 											LogWriter.log.error("Skipping Robot with Name " + aoItem.deviceName + 
 	 										" because the call to vmcheckxxx failed");
 										}
 									}	
 									
 									// For robots that appear more than once under the same name,
 									// the highest slot count seen is kept and applied to all of
 									// them below.
 									if(slots.containsKey(aoItem.getDeviceName()))
 	 								{
 	 		 							if(Integer.parseInt((String)slots.get(aoItem.getDeviceName())) < aoItem.numberOfSlots)
 	 		 							{
 	 		 								slots.put(aoItem.getDeviceName(), aoItem.numberOfSlots+"");
 	 		 							}
 	 								}
 	 								else
 		 							{
 		 								slots.put(aoItem.getDeviceName(), aoItem.numberOfSlots+"");
 		 							}
 								}
 	 							else
 	 							{
 	 								// The robot is still listed below, only without a slot count.
 	 								LogWriter.log.error("Skipping Robot with Name " + aoItem.deviceName + 
 	 										" because the call to vmcheckxxx failed");
 	 							}
 							}
 							else
 							{
 	 							// The robot is still listed below, without a slot count.
 	 							LogWriter.log.error("Skipping Robot with Name " + aoItem.deviceName + 
 											" because the Host is in the Exclude Servers List. " + 
 											aoItem.hostname);
 							}
 						}	//	End if(aoItem.deviceType.equals("robot"))
 						
 						//	Finally add this item to the vector
 						avectItems.addElement(aoItem);
 					}
 				}	//	End if(!ignoreThisEntry)
 			}	//	End if(asLine.indexOf(':') != -1)
 		}	//	End For(aiNo=0; 
 		
 		/*
 			put the number of slots in each of the robots in the avectItems 
 		*/
 		
 		aiSize = avectItems.size();
 		for(int aiNo=0; aiNo < aiSize; aiNo++)
 		{
 			aoItem =  (NetBackup50TapeDriveInventory)avectItems.elementAt(aiNo);
 			// Robots whose slot lookup was skipped or failed still get the count found for another
 			// robot with the same name.
 			if(aoItem.getDeviceType().equals("robot") == true && slots.containsKey(aoItem.getDeviceName()))
 			{	
	 			aoItem.setNumberOfSlots(Integer.parseInt((String)slots.get(aoItem.getDeviceName())));
 			}
 		}
 		return avectItems;
 	}
 	public String getDeviceType()
 	{
 		return deviceType;
 	}
 	public void setDeviceType(String deviceType)
 	{
 		this.deviceType = deviceType;
 	}
 	public String getDeviceName()
 	{
 		return deviceName;
 	}
 	public void setDeviceName(String deviceName)
 	{
 		this.deviceName = deviceName;
 	}
 	public String getSerialNumber()
 	{
 		return serialNumber;
 	}
 	public void setSerialNumber(String serialNumber)
 	{
 		this.serialNumber = serialNumber;
 	}
 	public String getHostname()
 	{
 		return hostname;
 	}
 	public void setHostname(String hostname)
 	{
 		this.hostname = hostname;
 	}
 	public String getHostIPAddress()
 	{
 		return hostIPAddress;
 	}
 	public void setHostIPAddress(String hostIPAddress)
 	{
 		this.hostIPAddress = hostIPAddress;
 	}
 	public String getVolumeDatabaseHostname()
 	{
 		return volumeDatabaseHostname;
 	}
 	public void setVolumeDatabaseHostname(String volumeDatabaseHostname)
 	{
 		this.volumeDatabaseHostname = volumeDatabaseHostname;
 	}
 	public int getRobotNumber()
 	{
 		return robotNumber;
 	}
 	public void setRobotNumber(int robotNumber)
 	{
 		this.robotNumber = robotNumber;
 	}
 	public int getRobotDriveNumber()
 	{
 		return robotDriveNumber;
 	}
 	public void setRobotDriveNumber(int robotDriveNumber)
 	{
 		this.robotDriveNumber = robotDriveNumber;
 	}
 	public String getRobotType()
 	{
 		return robotType;
 	}
 	public void setRobotType(String robotType)
 	{
 		this.robotType = robotType;
 	}
 	public String getDriveType()
 	{
 		return driveType;
 	}
 	public void setDriveType(String driveType)
 	{
 		this.driveType = driveType;
 	}
 	public String getFlags()
 	{
 		return flags;
 	}
 	public void setFlags(String flags)
 	{
 		this.flags = flags;
 	}
 	public String getWorldwideName()
 	{
 		return worldwideName;
 	}
 	public void setWorldwideName(String worldwideName)
 	{
 		this.worldwideName = worldwideName;
 	}
 	public String getWorldwideNameType()
 	{
 		return worldwideNameType;
 	}
 	public void setWorldwideNameType(String worldwideNameType)
 	{
 		this.worldwideNameType = worldwideNameType;
 	}
 	public String getInquiry()
 	{
 		return inquiry;
 	}
 	public void setInquiry(String inquiry)
 	{
 		this.inquiry = inquiry;
 	}
	public String getLibraryName()
	{
		return libraryName;
	}
	public void setLibraryName(String libraryName)
	{
		this.libraryName = libraryName;
	}
	public String getVendorDriveName()
	{
		return vendorDriveName;
	}
	public void setVendorDriveName(String vendorDriveName)
	{
		this.vendorDriveName = vendorDriveName;
	}
 	/**
 	 * Not tracked by this class: this always returns null, and the setter discards its argument.
 	 */
 	public String getDescription()
 	{
 		return null;
 	}
 	public void setDescription(String asDescription)
 	{
 	}
 	
 	public String getRobotControlHost()
 	{
 		return robotControlHost;
 	}
 	public void setRobotControlHost(String robotControlHost)
 	{
 		this.robotControlHost = robotControlHost;
 	}
 	public int getACS()
 	{
 		return ACS;
 	}
 	public void setACS(int ACS)
 	{
 		this.ACS = ACS;
 	}
 	public String getLSM()
 	{
 		return LSM;
 	}
 	public void setLSM(String LSM)
 	{
 		this.LSM = LSM;
 	}
 	public String getPANEL()
 	{
 		return PANEL;
 	}
 	public void setPANEL(String PANEL)
 	{
 		this.PANEL = PANEL;
 	}
 	public String getDRIVE()
 	{
 		return DRIVE;
 	}
 	public void setDRIVE(String DRIVE)
 	{
 		this.DRIVE = DRIVE;
 	}
 	/**
 	 * Not tracked by this class: this always returns -1, and the setter discards its argument.
 	 */
 	public long getServerId()
 	{
 		return -1;
 	}
 	public void setServerId(long alServerId)
 	{
 	}
 	
 	/**
 	 * This is always 1 for every entry of this class.
 	 */
 	public int getVendorId()
 	{
 		return 1;
 	}
 	
 	public String getBmServerName()
 	{
 		return bmServerName;
 	}
 	public void setBmServerName(String bmServerName)
 	{
 		this.bmServerName = bmServerName;
 	}
 	public int getNumberOfSlots()
 	{
 		return numberOfSlots;
 	}
 	public void setNumberOfSlots(int numberOfSlots)
 	{
 		this.numberOfSlots = numberOfSlots;
 	}
 	public int getNumberOfDrives()
 	{
 		return numberOfDrives;
 	}
 	public void setNumberOfDrives(int numberOfDrives)
 	{
 		this.numberOfDrives = numberOfDrives;
 	}
	public Vector getDrives()
	{
		return drives;
	}
	public void setDrives(Vector drives)
	{
		this.drives = drives;
	}
	public int getDriveIndex()
	{
		return driveIndex;
	}
	public void setDriveIndex(int driveIndex)
	{
		this.driveIndex = driveIndex;
	}
	
	public boolean isToBeRemoved()
	{
		return toBeRemoved;
	}
	public void setToBeRemoved(boolean toBeRemoved)
	{
		this.toBeRemoved = toBeRemoved;
	}
	public int getStatus()
	{
		return status;
	}
	public void setStatus(int status)
	{
		this.status = status;
	}
	
 	public String toString()
 	{
 		StringBuffer aoStrBuf = new StringBuffer();
 		aoStrBuf.append("deviceType: " + this.deviceType + "\n");
 		aoStrBuf.append("deviceName: " + this.deviceName + "\n");
 		aoStrBuf.append("serialNumber: " + this.serialNumber + "\n");
 		aoStrBuf.append("hostname: " + this.hostname + "\n");
 		aoStrBuf.append("hostIPAddress: " + this.hostIPAddress + "\n");
 		aoStrBuf.append("volumeDatabaseHostname: " + this.volumeDatabaseHostname + "\n");
 		aoStrBuf.append("robotNumber: " + this.robotNumber + "\n");
 		aoStrBuf.append("robotDriveNumber: " + this.robotDriveNumber + "\n");
 		aoStrBuf.append("robotType: " + this.robotType + "\n");
 		aoStrBuf.append("driveType: " + this.driveType + "\n");
 		aoStrBuf.append("flags: " + this.flags + "\n");
 		aoStrBuf.append("bmServerName: " + this.bmServerName + "\n");
 		aoStrBuf.append("numberOfSlots: " + this.numberOfSlots + "\n");
 		aoStrBuf.append("numberOfDrives: " + this.numberOfDrives + "\n");
 		aoStrBuf.append("driveIndex: " + this.driveIndex + "\n");
 		aoStrBuf.append("inquiry: " + this.inquiry + "\n");
 		aoStrBuf.append("status: " + this.status + "\n");
 		
 		// Robots also print the full text of each attached drive.
 		if(this.deviceType.equals("robot"))
 		{
 			aoStrBuf.append("\nThe Drives --> \n");
 			for(int aiJo=0; aiJo < this.getDrives().size(); aiJo++)
 			{
 				aoStrBuf.append("\nThe Drive Info is --> \n");
 				aoStrBuf.append(this.getDrives().elementAt(aiJo));
 			}
 		}
 		
 		return aoStrBuf.toString();
 	}

}
