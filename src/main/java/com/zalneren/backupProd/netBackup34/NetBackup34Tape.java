/*
 * Builds Tape records from the text output of media commands whose command strings come from
 * NetBackup34Driver and which are run through CommandExec. A first pass reads "label: value" lines
 * from VMQUERY output for the volume fields. A second pass over "key = value," lines from
 * BPMEDIALIST output (or the bpimagelist lines of a NetBackup34TapeDetail) adds write and read
 * times, kilobytes, expiration and restores, and overrides the media status. getTapeDetail works
 * on pre-fetched output for one tape, getTapes lists every volume, and acquireTapeData fills one
 * existing instance by id; all three classify the pool against the static scratch pool list. Each
 * field is cut out by substring offsets inside try blocks that swallow the exception, so a
 * malformed line leaves that field at its previous value.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class NetBackup34Tape implements Tape {

	/**
	 * Set from the text after the first colon of the "media ID:" line, or from the argument of
	 * acquireTapeData, and compared with the media_id values of the second pass, so it must be set
	 * before that pass runs.
	 */
	private String id										= null;
	/**
	 * Stays -1 when the media type line is missing or carries no parenthesized number.
	 */
	private int mediaType									= -1;
	private int vendorId;
	/**
	 * No parser here fills kilobytesStored; only setKilobytesStored changes it from 0.
	 */
	private long kilobytesStored;
	private long writtenKilobytes;
	private String volumePoolName							= null;
	private String mediaStatus								= null;
	/**
	 * Like devWrittenOn and index, changed only through its setter; no parser here writes it.
	 */
	private int isFull										= 0;
	private long numberOfMounts								= 0;
	private long numberOfRestores							= 0;
	private Timestamp expirationDate						= null;
	private Timestamp dateCreated							= null;
	private Timestamp dateAssigned							= null;
	private Timestamp lastMounted							= null;
	private Timestamp lastWritten							= null;
	private Timestamp lastRead								= null;
	private int devWrittenOn								= -1;
	private int index										= -1;
	private String bmServerName								= null;
	/**
	 * -1 until a pool name is classified: 1 when the scratch pool list contains the name, 2 when
	 * it does not or when no list was obtained.
	 */
	private int volumePoolType								= -1;
	private int libraryRobotType							= -1;
	private long libraryRobotNumber							= -1;
	private int slotNumber									= -1;
	private String libraryCntlServer						= null;
	private String volumeGroupName							= null;
	/**
	 * In getTapes and getTapeDetail one Calendar instance is shared by every tape built in that
	 * call, so changing it through one tape's getter changes it for all of them; acquireTapeData
	 * gives each instance its own.
	 */
	private Calendar timeZone								= null;
	
	/**
	 * Static and shared by every instance: getTapes and getTapeIds replace it on each call,
	 * acquireTapeData loads it only while it is still null, and getTapeDetail uses the detail
	 * object's own list instead.
	 */
	private static Vector aoScratchPools					= null;
	
	
	/**
	 * Reads vmquery lines from tapeDetail until the first separator line or end of input, then
	 * scans the bpimagelist lines for this tape's media_id block. Returns null when no "media ID:"
	 * line came before the first separator; exceptions from reading the input propagate to the
	 * caller.
	 */
	public static Tape getTapeDetail(NetBackup34TapeDetail tapeDetail) throws Exception {
		
 		String asLine                  = null;
		String asTmpTime               = null;
		NetBackup34Tape aoTape           = null;
		// One Calendar taken at call time, stored as the timeZone of the tape built here.
		GregorianCalendar timestamp      = (GregorianCalendar)Calendar.getInstance();
 		
		while ((asLine = tapeDetail.getVmquery().readLine()) != null) {		// Read all vmquery data
 			// Only the first volume block is read; a separator before any "media ID:" line ends
 			// the loop with no tape, which yields null.
 			if(asLine.indexOf("================") != -1) {							// If volume seperator block encountered, break
 				break;
 			} else if (asLine.indexOf("media ID:") != -1) {
 				// The tape object exists only from this line on and the other branches write into
 				// it, so the media ID line has to come before the field lines.
 				aoTape = new NetBackup34Tape();
 				aoTape.setVendorId(NetBackup34Driver.VENDOR_ID);
 				aoTape.setBmServerName(tapeDetail.getBmServer());
 				aoTape.setTimeZone(timestamp);
 				
 				// Takes everything after the first colon, trimmed: "media ID: A00001" gives
 				// "A00001".
 				try { aoTape.setId(asLine.substring(asLine.indexOf(":")+1).trim()); } catch(Exception aiExec) {} // media ID
 				LogWriter.log.debug("Got the id --> " + aoTape.getId());
 			} else if (asLine.indexOf("media type:") != -1) {
 				// The number between the first '(' and the first ')' becomes the media type:
 				// "media type: xyz (6)" gives 6. Without parentheses substring(0, -1) throws, the
 				// exception is swallowed and the type stays -1.
 				try { aoTape.setMediaType(new Integer(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))); } catch(Exception aiExec) {}  // media type
 				LogWriter.log.debug("Got the mediaType --> " + aoTape.getMediaType());
 			} else if (asLine.indexOf("volume pool:") != -1) {
 				try { 
 					// The pool name lies between the last colon and the last '(': "volume pool:
 					// Pool1 (4)" gives "Pool1". A value containing "---" is stored as null and is
 					// not classified, so volumePoolType stays -1.
 					aoTape.setVolumePoolName(asLine.substring(asLine.lastIndexOf(":")+1, asLine.lastIndexOf("(")).trim());   // volume pool 
 					if(aoTape.getVolumePoolName().indexOf("---") != -1) aoTape.setVolumePoolName(null);
 					if(aoTape.getVolumePoolName() != null) {
	 					LogWriter.log.debug("Got the VolumePoolName --> " + aoTape.getVolumePoolName());
	 					if(tapeDetail.getScratchPools() != null) {
	 						// Vector.contains compares with equals, so only an exact match of a
	 						// whole list entry marks the pool as scratch.
	 						if(tapeDetail.getScratchPools().contains(aoTape.getVolumePoolName())) aoTape.setVolumePoolType(1);
	 						else aoTape.setVolumePoolType(2);
	 					} else aoTape.setVolumePoolType(2);
 					} 
 				} catch(Exception aiExec) {} 
 				LogWriter.log.debug("Got the volumePoolName --> " + aoTape.getVolumePoolName());
 			} else if (asLine.indexOf("created:") != -1) {	 				
 				// Reset to "" before each attempt so that a failed substring hands getDate an
 				// empty string instead of a time left over from an earlier line.
 				asTmpTime = "";
 				try { 
 					asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim();
 					LogWriter.log.debug("The dateCreated --> " + asTmpTime);
 				} catch(Exception aiExec) {}
 				// getDate is called even when the substring failed, with the empty string set
 				// above.
 				aoTape.setDateCreated(NetBackup34Tape.getDate(asTmpTime));
 				LogWriter.log.debug("Got the dateCreated --> " + aoTape.getDateCreated());
			} else if (asLine.indexOf("assigned:") != -1) {					// date assigned
 				asTmpTime = "";
 				try {
 					asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim(); 
 					LogWriter.log.debug("The dateAssigned --> " + asTmpTime);
 				} catch(Exception aiExec) {} 	 				
 				aoTape.setDateAssigned(NetBackup34Tape.getDate(asTmpTime));
 				LogWriter.log.debug("Got the dateAssigned --> " + aoTape.getDateAssigned());
			} else if (asLine.indexOf("last mounted:") != -1) {
 				asTmpTime = "";
 				try { asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim(); } catch(Exception aiExec) {} // last mount
 				aoTape.setLastMounted(NetBackup34Tape.getDate(asTmpTime));
 				LogWriter.log.debug("Got the lastMounted --> " + aoTape.getLastMounted());
			} else if (asLine.indexOf("number of mounts:") != -1) {
 				// new Long parses the text after the last colon and is unboxed into the long
 				// setter; a non-numeric value throws NumberFormatException, which is swallowed,
 				// leaving the count at 0.
 				try { aoTape.setNumberOfMounts(new Long(asLine.substring(asLine.lastIndexOf(":")+1).trim())); } catch(Exception aiExec) {} // number of mounts 				
 				LogWriter.log.debug("Got the numberOfMounts --> " + aoTape.getNumberOfMounts());
 			} else if (asLine.indexOf("robot type:") != -1) {
 				// Same parenthesized-number rule as the media type; without parentheses the robot
 				// type stays -1.
 				try { aoTape.setLibraryRobotType(Integer.parseInt(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))); } catch(Exception aiExec) {} // robot type
 				LogWriter.log.debug("Got the libraryRobotType --> " + aoTape.getLibraryRobotType());
			} else if (asLine.indexOf("robot number:") != -1) {
 				// Robot number and slot both take the text after the last colon; a non-number
 				// leaves them at -1.
 				try { aoTape.setLibraryRobotNumber(new Long(asLine.substring(asLine.lastIndexOf(":")+1).trim())); } catch(Exception aiExec) {} // robot number
 				LogWriter.log.debug("Got the libraryRobotNumber --> " + aoTape.getLibraryRobotNumber());
			} else if (asLine.indexOf("robot slot:") != -1) {
 				try { aoTape.setSlotNumber(new Integer(asLine.substring(asLine.lastIndexOf(":")+1).trim())); } catch(Exception aiExec) {}  // slot
 				LogWriter.log.debug("Got the slotNumber --> " + aoTape.getSlotNumber());
			} else if (asLine.indexOf("robot host:") != -1) {
 				try { 
 					// Values containing "---" are stored as null, the same rule the volume pool
 					// and volume group lines follow.
 					aoTape.setLibraryCntlServer(asLine.substring(asLine.lastIndexOf(":")+1).trim());    // library server
 					if(aoTape.getLibraryCntlServer().indexOf("---") != -1) aoTape.setLibraryCntlServer(null);
 				} catch(Exception aiExec) {} 
 				LogWriter.log.debug("Got the libraryCntlServer --> " + aoTape.getLibraryCntlServer());
			} else if (asLine.indexOf("volume group:") != -1) {
 				try {
 					aoTape.setVolumeGroupName(asLine.substring(asLine.lastIndexOf(":")+1).trim());   	// volume group name 
 					if(aoTape.getVolumeGroupName().indexOf("---") != -1) aoTape.setVolumeGroupName(null);
 				} catch(Exception aiExec) {} 
 				LogWriter.log.debug("Got the volumeGroupName --> " + aoTape.getVolumeGroupName());
			} else if (asLine.indexOf("status:") != -1) {					// status
 				try {aoTape.setMediaStatus(asLine.substring(asLine.lastIndexOf(":")+1).trim());  } catch(Exception aiExec) {}
 				LogWriter.log.debug("Got the mediaStatus From VmQuery, may be overwritten by call to BPMEDIALIST --> " + aoTape.getMediaStatus());
			} 
		}
		
		if(aoTape == null) return null;
		
		long timeRW = 0;
		LogWriter.log.debug("Going to Processing --> " + aoTape.getId());
		asLine = null;
		boolean bDoneProcessing = false;
		boolean process = false;
		// Lines are scanned in order and each media_id line starts a new block.
		int aiSize = tapeDetail.getBpimagelist().size();
		for(int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String)tapeDetail.getBpimagelist().elementAt(aiNo);
			// Each media_id line starts a new block. Process is on only while the block's media_id
			// value equals this tape's id.
			if(asLine.indexOf("media_id") != -1) {
				// The first media_id line after a matching block sets done, so only the first
				// matching block is applied even if the same id appears again later; getTapes
				// applies every matching block instead.
				if(process) bDoneProcessing = true;
				if(aoTape.getId().equals(getMediaIdValue(asLine))) { 
					LogWriter.log.debug("Processing --> " + aoTape.getId()); 
					process = true; 
				} else process = false;
			}
			// The break comes before the line is examined, so the media_id line that ends the
			// block is never parsed as data.
			if(bDoneProcessing) {
				LogWriter.log.debug("Going to break " + aoTape.getId()); 
				break;
			}
			if(process) {
				// The key tests run in this order and the first match wins; a line holding several
				// keys is taken only by the earliest one.
				if(asLine.indexOf("last_written") != -1) {	// last written				
					try {
						// The parenthesized number is read as seconds since the epoch and scaled
						// to the milliseconds Timestamp expects: "(1000000000)" becomes
						// 1,000,000,000,000 ms. A result of 0 leaves the field unset.
						timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
					} catch(Exception aiExec) {}
					if(timeRW != 0) aoTape.setLastWritten(new Timestamp(timeRW));
					LogWriter.log.debug("Got the lastWritten --> " + aoTape.getLastWritten());
 				} else if(asLine.indexOf("last_read") != -1) {		// last read
					try {
						timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
					} catch(Exception aiExec) {}
					if(timeRW != 0) aoTape.setLastRead(new Timestamp(timeRW));
					LogWriter.log.debug("Got the lastRead --> " + aoTape.getLastRead());
 				} else if(asLine.indexOf("kbytes") != -1) {		// written kilobytes
 					// The number lies between the first "=" and the first ",": "kbytes = 2048,
 					// ..." gives 2048. A line without a comma makes substring throw and leaves the
 					// value unchanged.
 					try {  if(asLine.indexOf("=") != -1) aoTape.setWrittenKilobytes(new Long(asLine.substring(asLine.indexOf("=")+1, asLine.indexOf(",")).trim())); } catch(Exception aiExec) {}  
 					LogWriter.log.debug("Got the writtenKilobytes --> " + aoTape.getWrittenKilobytes());
 				} else if(asLine.indexOf("status") != -1) {		// media status
 					// Replaces the status read earlier from the vmquery "status:" line.
 					try {  if(asLine.indexOf("=") != -1) aoTape.setMediaStatus(asLine.substring(asLine.indexOf("=")+1, asLine.indexOf(",")).trim()); } catch(Exception aiExec) {}
 					LogWriter.log.debug("Got the mediaStatus --> " + aoTape.getMediaStatus());
 				} else if(asLine.indexOf("expiration") != -1) {			// expiration date
					try {
						timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
						// Here the setter sits inside the try block, unlike in the last_written
						// and last_read branches.
						if(timeRW != 0) aoTape.setExpirationDate(new Timestamp(timeRW));
					} catch(Exception aiExec) {}
					LogWriter.log.debug("Got the expirationDate --> " + aoTape.getExpirationDate());
 				} else if(asLine.indexOf("num_restores") != -1) { 		// number of restores
 					// The restore count runs from the last "=" to the end of the line, so unlike
 					// kbytes and status no trailing comma is needed.
 					try {  if(asLine.indexOf("=") != -1) aoTape.setNumberOfRestores(new Long(asLine.substring(asLine.lastIndexOf("=")+1).trim())); } catch(Exception aiExec) {}
 					LogWriter.log.debug("Got the numberOfRestores --> " + aoTape.getNumberOfRestores());
				}
			}
		}

		return aoTape;
	}
	
	/**
	 * Lists every volume: VMQUERY -a output is split into one tape per separator-delimited block,
	 * then BPMEDIALIST -L output is merged into each tape by media_id. The static scratch pool
	 * list is refreshed first, so pool types use the current list. The second pass grows with
	 * tapes times output lines, since each tape rescans every line.
	 */
	public static Vector getTapes () {
		
		Vector aoTapes		= new Vector();
		
		String asLine                  = null;
		String asTmpTime               = null;
		String asServer                 = null;
		int aiSize                      = 0;
		NetBackup34Tape aoTape           = null;
		boolean first                   = true;
		long timeRW						= 0;
		GregorianCalendar timestamp      = (GregorianCalendar)Calendar.getInstance();
		
		try {
			// If the host lookup fails, asServer stays null and every tape gets a null server
			// name.
			asServer = (InetAddress.getLocalHost()).getHostName();
		} catch(Exception aoExec) {
			LogWriter.log.error("Could not get BM Server Name.");
		}
		
		aoScratchPools	= NetBackup34Tape.getScratchPools();
		
		CommandExec aoExec		= new CommandExec();
		// The result's elements are used as String lines.
		Vector aoVect			= aoExec.getResult(NetBackup34Driver.VMQUERY + " -a");
		
		asLine                  = null;
		aiSize                      = aoVect.size();
		aoTape           = null;
		first                   = true;
		for(int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String)aoVect.elementAt(aiNo);
 			if(asLine.indexOf("================") != -1) {
 				//If not the first time, add the volume to the Vector
 				if(!first) {
 					// A tape is appended only when the following separator is reached, so the last
 					// block is kept only if a separator line comes after it.
 					aoTapes.addElement(aoTape);
 				}
 				//Create a new Tape object and set the vendor ID
 				aoTape = new NetBackup34Tape();
 				aoTape.setVendorId(NetBackup34Driver.VENDOR_ID);
 				aoTape.setBmServerName(asServer);
 				aoTape.setTimeZone(timestamp);
 				first = false;
 			}

 			// Lines before the first separator are skipped because no tape exists yet.
 			if(aoTape != null) {
 				if(asLine.indexOf("media ID:") != -1) {
	 				try { aoTape.setId(asLine.substring(asLine.indexOf(":")+1).trim()); } catch(Exception aiExec) {} // media ID
	 				LogWriter.log.debug("Got the id --> " + aoTape.getId());
 				} else if (asLine.indexOf("media type:") != -1) {
	 				try { aoTape.setMediaType(new Integer(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))); } catch(Exception aiExec) {}  // media type
	 				LogWriter.log.debug("Got the mediaType --> " + aoTape.getMediaType());
				} else if (asLine.indexOf("volume pool:") != -1) {
	 				try { 
	 					aoTape.setVolumePoolName(asLine.substring(asLine.lastIndexOf(":")+1, asLine.lastIndexOf("(")).trim());   // volume pool 
	 					if(aoTape.getVolumePoolName().indexOf("---") != -1) aoTape.setVolumePoolName(null);
	 					if(aoTape.getVolumePoolName() != null) {
		 					LogWriter.log.debug("Got the VolumePoolName --> " + aoTape.getVolumePoolName());
		 					// Same classification as in getTapeDetail, but against the static list
		 					// refreshed at the start of this call.
		 					if(aoScratchPools != null) {
		 						if(aoScratchPools.contains(aoTape.getVolumePoolName())) aoTape.setVolumePoolType(1);
		 						else aoTape.setVolumePoolType(2);
		 					} else aoTape.setVolumePoolType(2);
	 					} 
	 				} catch(Exception aiExec) {} 
	 				LogWriter.log.debug("Got the volumePoolName --> " + aoTape.getVolumePoolName());
				} else if (asLine.indexOf("created:") != -1) {	 				
	 				asTmpTime = "";
	 				try { 
	 					asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim();
	 					LogWriter.log.debug("The dateCreated --> " + asTmpTime);
	 				} catch(Exception aiExec) {}
	 				aoTape.setDateCreated(NetBackup34Tape.getDate(asTmpTime));
	 				LogWriter.log.debug("Got the dateCreated --> " + aoTape.getDateCreated());
 				} else if (asLine.indexOf("assigned:") != -1) {					// date assigned
	 				asTmpTime = "";
	 				try {
	 					asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim(); 
	 					LogWriter.log.debug("The dateAssigned --> " + asTmpTime);
	 				} catch(Exception aiExec) {} 	 				
	 				aoTape.setDateAssigned(NetBackup34Tape.getDate(asTmpTime));
	 				LogWriter.log.debug("Got the dateAssigned --> " + aoTape.getDateAssigned());
 				} else if (asLine.indexOf("last mounted:") != -1) {
	 				asTmpTime = "";
	 				try { asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim(); } catch(Exception aiExec) {} // last mount
	 				aoTape.setLastMounted(NetBackup34Tape.getDate(asTmpTime));
	 				LogWriter.log.debug("Got the lastMounted --> " + aoTape.getLastMounted());
 				} else if (asLine.indexOf("number of mounts:") != -1) {
	 				try { aoTape.setNumberOfMounts(new Long(asLine.substring(asLine.lastIndexOf(":")+1).trim())); } catch(Exception aiExec) {} // number of mounts 
	 				LogWriter.log.debug("Got the numberOfMounts --> " + aoTape.getNumberOfMounts());
 				} else if (asLine.indexOf("robot type:") != -1) {
	 				try { aoTape.setLibraryRobotType(Integer.parseInt(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))); } catch(Exception aiExec) {} // robot type
	 				LogWriter.log.debug("Got the libraryRobotType --> " + aoTape.getLibraryRobotType());
 				} else if (asLine.indexOf("robot number:") != -1) {
	 				try { aoTape.setLibraryRobotNumber(new Long(asLine.substring(asLine.lastIndexOf(":")+1).trim())); } catch(Exception aiExec) {} // robot number
	 				LogWriter.log.debug("Got the libraryRobotNumber --> " + aoTape.getLibraryRobotNumber());
 				} else if (asLine.indexOf("robot slot:") != -1) {
	 				try { aoTape.setSlotNumber(new Integer(asLine.substring(asLine.lastIndexOf(":")+1).trim())); } catch(Exception aiExec) {}  // slot
	 				LogWriter.log.debug("Got the slotNumber --> " + aoTape.getSlotNumber());
 				} else if (asLine.indexOf("robot host:") != -1) {
	 				try { 
	 					aoTape.setLibraryCntlServer(asLine.substring(asLine.lastIndexOf(":")+1).trim());    // library server
	 					if(aoTape.getLibraryCntlServer().indexOf("---") != -1) aoTape.setLibraryCntlServer(null);
	 				} catch(Exception aiExec) {} 
	 				LogWriter.log.debug("Got the libraryCntlServer --> " + aoTape.getLibraryCntlServer());
 				} else if (asLine.indexOf("volume group:") != -1) {
	 				try { 
	 					aoTape.setVolumeGroupName(asLine.substring(asLine.lastIndexOf(":")+1).trim());   	// volume group name 
	 					if(aoTape.getVolumeGroupName().indexOf("---") != -1) aoTape.setVolumeGroupName(null);
	 				} catch(Exception aiExec) {} 
	 				LogWriter.log.debug("Got the volumeGroupName --> " + aoTape.getVolumeGroupName());
 				} else if (asLine.indexOf("status:") != -1) {					// status
		 			try {aoTape.setMediaStatus(asLine.substring(asLine.lastIndexOf(":")+1).trim());  } catch(Exception aiExec) {}
		 			LogWriter.log.debug("Got the mediaStatus From VmQuery, may be overwritten by call to BPMEDIALIST --> " + aoTape.getMediaStatus());
 				} 
 			}
		}
		
		timeRW	= 0;
		aoVect			= aoExec.getResult(NetBackup34Driver.BPMEDIALIST + " -L");
		
		// With fewer than two lines the tapes are returned holding only the vmquery fields.
		if(aoVect.size() < 2) return aoTapes;
		
		aoVect.removeElementAt(0);
		aoVect.removeElementAt(0);
		
		LogWriter.log.debug("Called BPMEDIALIST. Data size --> " + aoVect.size());
		
		asLine = null;
		aiSize = aoTapes.size();
		int aiDataSize = aoVect.size();
		boolean process = false;
		// Outer loop over tapes, inner loop over every media list line, so each tape rescans the
		// full output.
		for(int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoTape = (NetBackup34Tape)aoTapes.elementAt(aiNo);
			LogWriter.log.debug("Going to Processing --> " + aoTape.getId());
			// Cleared for each tape so lines before the first media_id line are never applied to
			// this tape.
			process = false;
			for(int aiJo = 0; aiJo < aiDataSize; aiJo++) {
				asLine = (String)aoVect.elementAt(aiJo);
				LogWriter.log.debug(asLine);
				// Matching is by the media_id value, so every media_id block whose value equals this
				// id is applied, and a later block overwrites an earlier one.
				if(asLine.indexOf("media_id") != -1) {
					// getMediaIdValue returns null when the line has no "=", and equals(null) is
					// false, so such a line ends any matching block.
					if(aoTape.getId().equals(getMediaIdValue(asLine))) { 
						LogWriter.log.debug("Processing --> " + aoTape.getId()); 
						process = true; 
					} else process = false;
				}
				// Lines outside a matching block, including the media_id line of a non-matching
				// block, are skipped; the matching media_id line itself goes on to the key tests
				// below.
				if(!process) {
					LogWriter.log.debug("Going to break " + aoTape.getId()); 
					continue;
				}
	 			// Same key order and parsing as in getTapeDetail: parenthesized seconds for times,
	 			// text between "=" and "," for kbytes and status, and text after the last "=" for
	 			// num_restores.
	 			if(asLine.indexOf("last_written") != -1) {	// last written
					try {
						timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
					} catch(Exception aiExec) {}
					if(timeRW != 0) aoTape.setLastWritten(new Timestamp(timeRW));
					LogWriter.log.debug("Got the lastWritten --> " + aoTape.getLastWritten());
	 			} else if(asLine.indexOf("last_read") != -1) {		// last read
					try {
						timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
					} catch(Exception aiExec) {}
					if(timeRW != 0) aoTape.setLastRead(new Timestamp(timeRW));
					LogWriter.log.debug("Got the lastRead --> " + aoTape.getLastRead());
	 			} else if(asLine.indexOf("kbytes") != -1) {		// written kilobytes
	 				try {  if(asLine.indexOf("=") != -1) aoTape.setWrittenKilobytes(new Long(asLine.substring(asLine.indexOf("=")+1, asLine.indexOf(",")).trim())); } catch(Exception aiExec) {}  
	 				LogWriter.log.debug("Got the writtenKilobytes --> " + aoTape.getWrittenKilobytes());
	 			} else if(asLine.indexOf("status") != -1) {		// media status
	 				// Overrides the status taken from the vmquery pass.
	 				try {  if(asLine.indexOf("=") != -1) aoTape.setMediaStatus(asLine.substring(asLine.indexOf("=")+1, asLine.indexOf(",")).trim()); } catch(Exception aiExec) {}
	 				LogWriter.log.debug("Got the mediaStatus --> " + aoTape.getMediaStatus());
	 			} else if(asLine.indexOf("expiration") != -1) {			// expiration date
					try {
						timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
						if(timeRW != 0) aoTape.setExpirationDate(new Timestamp(timeRW));
					} catch(Exception aiExec) {}
					LogWriter.log.debug("Got the expirationDate --> " + aoTape.getExpirationDate());
	 			} else if(asLine.indexOf("num_restores") != -1) { 		// number of restores
	 				try {  if(asLine.indexOf("=") != -1) aoTape.setNumberOfRestores(new Long(asLine.substring(asLine.lastIndexOf("=")+1).trim())); } catch(Exception aiExec) {}
	 				LogWriter.log.debug("Got the numberOfRestores --> " + aoTape.getNumberOfRestores());
				}
			}
		}

		return aoTapes;
	}
	
	/**
	 * Returns media IDs from VMQUERY -a -b output, taking from each line after the first three the
	 * text before its first space. The static scratch pool list is refreshed afterwards.
	 */
	public static Vector getTapeIds () {
		
		Vector aoTapeIds	= new Vector();

		CommandExec aoExec		= new CommandExec();
		Vector aoVect			= aoExec.getResult(NetBackup34Driver.VMQUERY + " -a -b");
		String asLine			= null;
		int aiSize				= aoVect.size();
		
		// Starting at index 3 skips three lines, so output of three lines or fewer gives an empty
		// vector.
		for(int aiNo = 3; aiNo < aiSize; aiNo++) {
			asLine = (String)aoVect.elementAt(aiNo);
			LogWriter.log.debug("The TapeId Line --> " + asLine);
			// This substring is outside any try block: a line with no space makes substring(0, -1)
			// throw StringIndexOutOfBoundsException out of the method, before the scratch pools
			// are refreshed.
			aoTapeIds.addElement(asLine.substring(0, asLine.indexOf(" ")).trim());
		}
		
		aoScratchPools	= NetBackup34Tape.getScratchPools();
		
		return aoTapeIds;
	}

	/**
	 * Fills this instance for tapeId from VMQUERY -m output and classifies its pool; when
	 * acquireBP is true it then adds media list data through acquireBPmedialist. The id comes from
	 * the argument, so no "media ID:" line is needed, and fields absent from the output keep their
	 * current values.
	 */
	public void acquireTapeData (String tapeId, int eventType, boolean acquireBP) {
		
		this.id         = tapeId;
		this.vendorId   = NetBackup34Driver.VENDOR_ID;
		
		String asLine = null;
		String asServerIP = null;
		
		try {
			asServerIP = (InetAddress.getLocalHost()).getHostName();
		} catch(Exception aoExec) {
			LogWriter.log.error("Could not get BM Server Name.");
		}
		
		// acquireBPmedialist later passes bmServerName after -h, so it must be set before that
		// call.
		bmServerName = asServerIP;
		// Each call gives this instance its own Calendar taken now.
		timeZone = Calendar.getInstance();
		
		CommandExec aoExec	= new CommandExec();
		Vector aoVect		= aoExec.getResult(NetBackup34Driver.VMQUERY + " -m " + tapeId);
		
		LogWriter.log.debug("Got the VMQUERY info for " + tapeId + " . Data size --> " + aoVect.size());
		
		asLine          = null;
		int aiSize       = aoVect.size();
		String asTmpTime = null;
		
		for(int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String)aoVect.elementAt(aiNo);
 			// Labels are matched as substrings and the first matching branch wins.
 			if (asLine.indexOf("media type:") != -1) {
				try {    // media type 
					mediaType = new Integer(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')));  
				} catch(Exception aiExec) {}   
			} else if (asLine.indexOf("volume pool:") != -1) {
				try {
					volumePoolName = asLine.substring(asLine.lastIndexOf(":")+1, asLine.lastIndexOf("(")).trim();   // volume pool
					if(volumePoolName.indexOf("---") != -1) volumePoolName = null;
				} catch(Exception aiExec) {}
			} else if (asLine.indexOf("created:") != -1) {  // date created
 				asTmpTime = "";
 				try { 
 					asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim();
 					LogWriter.log.debug("The dateCreated --> " + asTmpTime);
 				} catch(Exception aiExec) {} 
				dateCreated = NetBackup34Tape.getDate(asTmpTime);
			} else if (asLine.indexOf("assigned") != -1) {	// date assigned
 				asTmpTime = "";
 				try { 
 					asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim(); 
 					LogWriter.log.debug("The dateAssigned --> " + asTmpTime);
 				} catch(Exception aiExec) {} 
 				dateAssigned = NetBackup34Tape.getDate(asTmpTime);
			} else if (asLine.indexOf("last mounted:") != -1) { // last mount
 				asTmpTime = "";
 				try { asTmpTime = asLine.substring(asLine.indexOf(":")+1).trim(); } catch(Exception aiExec) {}  
 				lastMounted = NetBackup34Tape.getDate(asTmpTime);
			} else if (asLine.indexOf("number of mounts:") != -1) { // number of mounts
				try { numberOfMounts = new Long(asLine.substring(asLine.lastIndexOf(":")+1).trim()); } catch(Exception aiExec) {}
			} else if (asLine.indexOf("robot type:") != -1) {    // robot type
				try {  libraryRobotType = Integer.parseInt(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')'))); } catch(Exception aiExec) {}
			} else if (asLine.indexOf("robot number:") != -1) {   // robot number 
				try { libraryRobotNumber = new Long(asLine.substring(asLine.lastIndexOf(":")+1).trim()); } catch(Exception aiExec) {}
			} else if (asLine.indexOf("robot slot:") != -1) {//    slot
				try {  slotNumber = new Integer(asLine.substring(asLine.lastIndexOf(":")+1).trim()); } catch(Exception aiExec) {} 
			} else if (asLine.indexOf("robot host:") != -1) {//    library server
				try {
					libraryCntlServer = asLine.substring(asLine.lastIndexOf(":")+1).trim();
					if(libraryCntlServer.indexOf("---") != -1) libraryCntlServer = null;
				} catch(Exception aiExec) {}
			} else if (asLine.indexOf("volume group:") != -1) {//      volume group name
				try {
					volumeGroupName = asLine.substring(asLine.lastIndexOf(":")+1).trim();
					if(volumeGroupName.indexOf("---") != -1) volumeGroupName = null;
				} catch(Exception aiExec) {}
			} else if (asLine.indexOf("status:") != -1) {//   status
 				try {  mediaStatus = asLine.substring(asLine.lastIndexOf(":")+1).trim(); } catch(Exception aiExec) {}
			}
		}
		
		LogWriter.log.debug("Got the VolumePoolName --> " + volumePoolName);
		
		// Loaded only when no earlier call filled it; otherwise the list from the last getTapes or
		// getTapeIds call is reused.
		if(aoScratchPools == null) {
			aoScratchPools	= NetBackup34Tape.getScratchPools();
		}
		
		// Unlike the list methods, the type is set even when the pool name is null; contains(null)
		// then decides, giving 2 unless the list holds a null entry.
		if(aoScratchPools != null) {
			if(aoScratchPools.contains(getVolumePoolName())) setVolumePoolType(1);
			else setVolumePoolType(2);
		} else setVolumePoolType(2);
		
		if(acquireBP) acquireBPmedialist(tapeId);
	}
	
	/**
	 * Runs BPMEDIALIST with -ev tapeId and -h bmServerName and applies every line of the result to
	 * this instance; it does no media_id matching and removes no header lines, while the key tests
	 * and parsing follow getTapes.
	 */
	private void acquireBPmedialist (String tapeId) {
		
		long timeRW						= 0;
		String asLine                      = null;
		int aiSize                          = 0;
		CommandExec aoExec = new CommandExec();
		Vector aoVect = aoExec.getResult(NetBackup34Driver.BPMEDIALIST + " -L -ev " + tapeId + " -h " + bmServerName);
		
		LogWriter.log.debug("Got the BPMEDIALIST info for " + tapeId + " . Data size --> " + aoVect.size());

		asLine = null;
		aiSize = aoVect.size();
		
		for(int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String)aoVect.elementAt(aiNo);
 			if(asLine.indexOf("last_written") != -1) {	// last written
				try {
					timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
				} catch(Exception aiExec) {}
				// A zero or unparsed time leaves lastWritten unchanged.
				if(timeRW != 0) lastWritten = new Timestamp(timeRW);
				LogWriter.log.debug("Got the lastWritten --> " + lastWritten);
			} else if(asLine.indexOf("last_read") != -1) {		// last read
				try {
					timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
				} catch(Exception aiExec) {}
				if(timeRW != 0) lastRead = new Timestamp(timeRW);
				LogWriter.log.debug("Got the lastRead --> " + lastRead);
			} else if(asLine.indexOf("kbytes") != -1) {		// written kilobytes
				try {  if(asLine.indexOf("=") != -1) writtenKilobytes = new Long(asLine.substring(asLine.indexOf("=")+1, asLine.indexOf(",")).trim()); } catch(Exception aiExec) {}  
				LogWriter.log.debug("Got the writtenKilobytes --> " + writtenKilobytes);
			} else if(asLine.indexOf("status") != -1) {		// media status
				try {  if(asLine.indexOf("=") != -1) mediaStatus = asLine.substring(asLine.indexOf("=")+1, asLine.indexOf(",")).trim(); } catch(Exception aiExec) {}
				LogWriter.log.debug("Got the mediaStatus --> " + mediaStatus);
			} else if(asLine.indexOf("expiration") != -1) {			// expiration date
				try {
					timeRW	= Long.parseLong(asLine.substring(asLine.indexOf('(')+1, asLine.indexOf(')')))*1000;
					if(timeRW != 0) expirationDate = new Timestamp(timeRW);
				} catch(Exception aiExec) {}
				LogWriter.log.debug("Got the expirationDate --> " + expirationDate);
			} else if(asLine.indexOf("num_restores") != -1) { 		// number of restores
				try {  if(asLine.indexOf("=") != -1) numberOfRestores = new Long(asLine.substring(asLine.lastIndexOf("=")+1).trim()); } catch(Exception aiExec) {}
				LogWriter.log.debug("Got the numberOfRestores --> " + numberOfRestores);
			}
		}
		
	}
	
	/**
	 * Runs VMPOOL -listscratch, logs each line and returns the lines as the scratch pool list.
	 * Entries are whole lines, so a pool counts as scratch only when some line equals its name
	 * exactly.
	 */
	public static Vector getScratchPools () {
		
		CommandExec aoExec = new CommandExec();
		Vector aoVect = aoExec.getResult(NetBackup34Driver.VMPOOL + " -listscratch");
		LogWriter.log.debug("Got the VMPOOL info. Data size --> " + aoVect.size());
		int aiSize = aoVect.size();
		for(int aiNo = 0; aiNo < aiSize; aiNo++) {
			LogWriter.log.debug("VMPOOL info --> " + aoVect.elementAt(aiNo));
		}
		
		// The two header lines are removed only when there are more than two lines; output of one
		// or two lines is returned unchanged and becomes the list itself.
		if(aoVect.size() > 2) {
			aoVect.removeElementAt(0);	// Remove headers
			aoVect.removeElementAt(0);
		}
		
		return aoVect;
	}

	/**
	 * Routes every date field of both parsers through DateUtil.getDate, so they all use one
	 * conversion.
	 */
	private static Timestamp getDate(String asDate) {
		return DateUtil.getDate(asDate);
	}

	/**
	 * Returns the text between the first "=" after "media_id" and the next comma, trimmed:
	 * "media_id = A00001, partner_id = x" gives "A00001". Returns null when no "=" follows;
	 * callers only pass lines that contain "media_id".
	 */
	private static String getMediaIdValue(String asLine) {
		int aiStart = asLine.indexOf('=', asLine.indexOf("media_id"));
		if(aiStart == -1) return null;
		int aiEnd = asLine.indexOf(',', aiStart);
		// Without a comma the value runs to the end of the line.
		if(aiEnd == -1) aiEnd = asLine.length();
		return asLine.substring(aiStart+1, aiEnd).trim();
	}
	
	public long getKilobytesStored() {
		return kilobytesStored;
	}
	public void setKilobytesStored(long kilobytesStored) {
		this.kilobytesStored = kilobytesStored;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getMediaType() {
		return mediaType;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	public int getVendorId() {
		return vendorId;
	}
	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}
	public long getWrittenKilobytes() {
		return writtenKilobytes;
	}
	public void setWrittenKilobytes(long writtenKilobytes) {
		this.writtenKilobytes = writtenKilobytes;
	}
	public String getVolumePoolName() {
		return volumePoolName;
	}
	public void setVolumePoolName(String volumePoolName) {
		this.volumePoolName = volumePoolName;
	}
	public String getMediaStatus() {
		return mediaStatus;
	}
	public void setMediaStatus(String mediaStatus) {
		this.mediaStatus = mediaStatus;
	}

	public Timestamp getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Timestamp expirationDate) {
		this.expirationDate = expirationDate;
	}

	public int getFull() {
		return isFull;
	}

	public void setFull(int isFull) {
		this.isFull = isFull;
	}

	public long getNumberOfMounts() {
		return numberOfMounts;
	}

	public void setNumberOfMounts(long numberOfMounts) {
		this.numberOfMounts = numberOfMounts;
	}

	public long getNumberOfRestores() {
		return numberOfRestores;
	}

	public void setNumberOfRestores(long numberOfRestores) {
		this.numberOfRestores = numberOfRestores;
	}

	public Timestamp getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Timestamp dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Timestamp getDateAssigned() {
		return dateAssigned;
	}

	public void setDateAssigned(Timestamp dateAssigned) {
		this.dateAssigned = dateAssigned;
	}

	public Timestamp getLastMounted() {
		return lastMounted;
	}

	public void setLastMounted(Timestamp lastMounted) {
		this.lastMounted = lastMounted;
	}

	public Timestamp getLastWritten() {
		return lastWritten;
	}

	public void setLastWritten(Timestamp lastWritten) {
		this.lastWritten = lastWritten;
	}

	public Timestamp getLastRead() {
		return lastRead;
	}

	public void setLastRead(Timestamp lastRead) {
		this.lastRead = lastRead;
	}

	public int getVolumePoolType() {
		return volumePoolType;
	}

	public void setVolumePoolType(int volumePoolType) {
		this.volumePoolType = volumePoolType;
	}

	public int getLibraryRobotType() {
		return libraryRobotType;
	}

	public void setLibraryRobotType(int libraryRobotType) {
		this.libraryRobotType = libraryRobotType;
	}

	public long getLibraryRobotNumber() {
		return libraryRobotNumber;
	}

	public void setLibraryRobotNumber(long libraryRobotNumber) {
		this.libraryRobotNumber = libraryRobotNumber;
	}

	public int getSlotNumber() {
		return slotNumber;
	}

	public void setSlotNumber(int slotNumber) {
		this.slotNumber = slotNumber;
	}

	public String getLibraryCntlServer() {
		return libraryCntlServer;
	}

	public void setLibraryCntlServer(String libraryCntlServer) {
		this.libraryCntlServer = libraryCntlServer;
	}

	public String getVolumeGroupName() {
		return volumeGroupName;
	}

	public void setVolumeGroupName(String volumeGroupName) {
		this.volumeGroupName = volumeGroupName;
	}

	public String getBmServerName() {
		return bmServerName;
	}

	public void setBmServerName(String bmServerName) {
		this.bmServerName = bmServerName;
	}

	public Calendar getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(Calendar timeZone) {
		this.timeZone = timeZone;
	}

	public int getDevWrittenOn() {
		return devWrittenOn;
	}

	public void setDevWrittenOn(int devWrittenOn) {
		this.devWrittenOn = devWrittenOn;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * This and the Tape methods below have no backing field: getters return null or -1 and setters
	 * discard their argument.
	 */
	public String getMediaTypeName() {
		return null;
	}
	public void setMediaTypeName(String mediaTypeName) {
	}
	public String getLibraryName() {
		return null;
	}
	public void setLibraryName(String libraryName) {
	}
	public String getStoragePoolName() {
		return null;
	}
	public void setStoragePoolName(String storagePoolName) {
	}
	public Timestamp getLastUpdateDate() {
		return null;
	}
	public void setLastUpdateDate(Timestamp lastUpdateDate) {
	}
	public String getAccessType() {
		return null;
	}
	public void setAccessType(String accessType) {
	}
	public float getEstMbyteCapacity() {
		return -1;
	}
	public void setEstMbyteCapacity(float estMbyteCapacity) {
	}
	public float getPctUtilized() {
		return -1;
	}
	public void setPctUtilized(float pctUtilized) {
	}
	public float getPctReclaim() {
		return -1;
	}
	public void setPctReclaim(float pctReclaim) {
	}
	public int getScratch() {
		return -1;
	}
	public void setScratch(int scratch) {
	}
	public int getErrorState() {
		return -1;
	}
	public void setErrorState(int errorState) {
	}
	public long getWritePass() {
		return -1;
	}
	public void setWritePass(long writePass) {
	}
	public long getWriteErrors() {
		return -1;
	}
	public void setWriteErrors(long writeErrors) {
	}
	public long getReadErrors() {
		return -1;
	}
	public void setReadErrors(long readErrors) {
	}
	public String getState() {
		return null;
	}
	public void setState(String state) {
	}
	public String getVolumeType() {
		return null;
	}
	public void setVolumeType(String volumeType) {
	}
	public String getDeviceClassName() {
		return null;
	}
	public void setDeviceClassName(String deviceClassName) {
	}
	public ArrayList getVolumeUsage() {
		return null;
	}
	public void setVolumeUsage(ArrayList volumeUsage) {
	}
	public String getLocation() {
		return null;
	}
	public void setLocation(String location) {
	}
	/**
	 * Writes one "name: value" line for every instance field except timeZone.
	 */
	public String toString() {
		StringBuffer aoStrBuf	= new StringBuffer();
		aoStrBuf.append("id: "+id+"\n");
		aoStrBuf.append("mediaType: "+mediaType+"\n");
		aoStrBuf.append("vendorId: "+vendorId+"\n");
		aoStrBuf.append("kilobytesStored: "+kilobytesStored+"\n");
		aoStrBuf.append("writtenKilobytes: "+writtenKilobytes+"\n");
		aoStrBuf.append("volumePoolName: "+volumePoolName+"\n");
		aoStrBuf.append("mediaStatus: "+mediaStatus+"\n");
		aoStrBuf.append("isFull: "+isFull+"\n");
		aoStrBuf.append("numberOfMounts: "+numberOfMounts+"\n");
		aoStrBuf.append("numberOfRestores: "+numberOfRestores+"\n");
		aoStrBuf.append("expirationDate: "+expirationDate+"\n");
		aoStrBuf.append("dateCreated: "+dateCreated+"\n");
		aoStrBuf.append("dateAssigned: "+dateAssigned+"\n");
		aoStrBuf.append("lastMounted: "+lastMounted+"\n");
		aoStrBuf.append("lastWritten: "+lastWritten+"\n");
		aoStrBuf.append("lastRead: "+lastRead+"\n");
		aoStrBuf.append("bmServerName: "+bmServerName+"\n");
		aoStrBuf.append("volumePoolType: "+volumePoolType+"\n");
		aoStrBuf.append("libraryRobotType: "+libraryRobotType+"\n");
		aoStrBuf.append("libraryRobotNumber: "+libraryRobotNumber+"\n");
		aoStrBuf.append("slotNumber: "+slotNumber+"\n");
		aoStrBuf.append("libraryCntlServer: "+libraryCntlServer+"\n");
		aoStrBuf.append("volumeGroupName: "+volumeGroupName+"\n");
		aoStrBuf.append("devWrittenOn: "+devWrittenOn+"\n");
		aoStrBuf.append("index: "+index+"\n");
		return aoStrBuf.toString();
	}
}
