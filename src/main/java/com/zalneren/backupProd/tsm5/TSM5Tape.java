/*
 * Builds a list of TSM tape and disk volumes by merging several TSM queries into TSM5Tape objects.
 * Each TSM5Tape also carries one volume's attributes through getters and setters. getTapes borrows
 * a pooled session and first loads volhistory types, device classes and libvolumes into maps. It
 * then fills one Hashtable keyed by volume name from media, then volumes, then drmedia, with later
 * sources adding entries or overwriting fields of earlier ones. Libvolumes rows are last matched
 * by id and library to copy slot and media type, or added as new tapes; main polls getTapes every
 * five minutes.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements the burAdaptor Tape interface as a holder whose fields the static loaders below fill.
 * The constructor sets unset numbers to 0 or -1 and unset references to null.
 */
public class TSM5Tape implements com.zalneren.burAdaptor.Tape {
	private String id;
	private String mediaTypeName;
	private String mediaStatus;
	private String libraryName;
	/**
	 * -1 means no home slot is known, as when the libvolumes value is empty, lacks a ~ or starts
	 * with ~.
	 */
	private int slotNumber;
	private String storagePoolName;
	private java.sql.Timestamp lastRead;
	private java.sql.Timestamp lastWritten;
	private java.sql.Timestamp lastUpdateDate;
	/**
	 * One-letter code set from the ACCESS text, either R, W, U or O; any other ACCESS text leaves
	 * it unchanged.
	 */
	private String accessType;
	private float estMbyteCapacity;
	private float pctUtilized;
	private float pctReclaim;
	/**
	 * 1 only when the SCRATCH value reads exactly YES, otherwise 0; isErrorState below is set the
	 * same way from ERROR_STATE.
	 */
	private int isScratch;
	private int isErrorState;
	private long numberOfMounts;
	private long writePass;
	private long writeErrors;
	private long readErrors;
	private String state;
    /** The Type of tape */
	private String volumeType;
	/**
	 * Device class read from the volumes query; its DEVTYPE in the devClasses map becomes
	 * mediaTypeName.
	 */
	private String deviceClassName;
	private String location;
	private int mediaType;
	private int vendorId;
	private long kilobytesStored;
	private long writtenKilobytes;
	private String volumePoolName;
	private int isFull;
	private long numberOfRestores;
	private java.sql.Timestamp expirationDate;
	private java.sql.Timestamp dateCreated;
	private java.sql.Timestamp dateAssigned;
	private java.sql.Timestamp lastMounted;
	private int devWrittenOn;
	private int index;
	private String bmServerName;
	private int volumePoolType;
	private int libraryRobotType;
	private long libraryRobotNumber;
	private String libraryCntlServer;
	private String volumeGroupName;
	/**
	 * Holds the single Calendar created per getTapes call, so every tape from one call shares the
	 * same object and changing it through one tape changes it for all.
	 */
	private Calendar timeZone;
    /**
     * Only set through setVolumeUsage; toString appends each element after the scalar fields.
     */
    private java.util.ArrayList volumeUsage;

	/**
	* Constructs a TSM5Tape object.
	*/
	public TSM5Tape() {
		super();
	id = null;
		mediaTypeName = null;
		mediaStatus = null;
		libraryName = null;
		slotNumber = -1;
		storagePoolName = null;
		lastRead = null;
		lastWritten = null;
		lastUpdateDate = null;
		accessType = null;
		estMbyteCapacity = 0;
		pctUtilized = 0;
		pctReclaim = 0;
		numberOfMounts = 0;
		writePass = 0;
		writeErrors = 0;
		readErrors = 0;
		location = null;
		mediaType = -1;
		volumePoolName = null;
		isFull = 0;
		numberOfRestores = 0;
		expirationDate = null;
		dateCreated = null;
		dateAssigned = null;
		lastMounted = null;
		devWrittenOn = -1;
		index = -1;
		state = null;
		volumeType = null;
		deviceClassName = null;
		bmServerName = null;
		volumePoolType = -1;
		libraryRobotType = -1;
		libraryRobotNumber = -1;
		libraryCntlServer = null;
		volumeGroupName = null;
		timeZone = null;
	volumeUsage = null;
	}

	/**
	 * Returns one TSM5Tape per distinct volume found. tapes receives elements only at the very
	 * end, so any Throwable raised before that is caught below and yields an empty Vector. The
	 * session goes back to the pool in finally, also after the early return for a closed session.
	 */
	public static Vector getTapes() {
		TSMPreparedStatement statementDevClasses = null;
		TSMResultSet resultSetDevClasses = null;
		TSMPreparedStatement statementLibVolumes = null;
		TSMResultSet resultSetLibVolumes = null;
		TSMPreparedStatement statementLibVol = null;
		TSMResultSet resultSetLibVol = null;
		TSMPreparedStatement statementDrDrive = null;
		TSMResultSet resultSetDrDrive = null;
		Vector tapes = new Vector();
		com.zalneren.backupProd.aptaretsmdbc.TSMSession session = null;
		TSM5Tape aoTape = null;

	    try {
	    	java.util.GregorianCalendar timestamp =
	    		(java.util.GregorianCalendar)java.util.Calendar.getInstance();
			session = TSM5Driver.sessionPool.borrowConnection();
			if (session.isSessionClosed()) {
				return tapes;
			}
			// Maps volume name to "devtype|library" from volhistory; getTypeLib consults it for
			// the drmedia and libvolumes tapes.
			Hashtable tapeTypes = getTapeType(session);

			statementDevClasses = session.prepareStatement("TSM5Tape",
				"select DEVCLASS_NAME,DEVTYPE from DEVCLASSES");
			resultSetDevClasses = statementDevClasses.execute();
			// One key column, 1 (DEVCLASS_NAME), maps to value column 2 (DEVTYPE); getVolumes uses
			// the map to turn a device class into a media type name.
			int[] keyTypes = {0};
			int[] keyCols = {1};
			int[] valueCols = {2};
			HashMap devClasses = resultSetDevClasses.getResultSetAsHashMap(
				keyTypes, keyCols, keyTypes, valueCols);

			statementLibVolumes = session.prepareStatement("TSM5Tape",
				"select LIBRARY_NAME,VOLUME_NAME,home_element,last_use "
				+ "from libvolumes");
			resultSetLibVolumes = statementLibVolumes.execute();
			// Keys come from LIBRARY_NAME and VOLUME_NAME, values from home_element and last_use.
			// The parsing below splits each on its first ~, e.g. key LIB1~A00001 with value
			// 12~Private.
			int[] keyTypes1 = {0, 0};
			int[] keyCols1 = {1, 2};
			int[] valueCols1 = {3, 4};
			HashMap libVolumes = resultSetLibVolumes.getResultSetAsHashMap(
				keyTypes1, keyCols1, keyTypes1, valueCols1);

			Hashtable allPossibleTapes = new Hashtable();
			//Fetch the Details from Media
			allPossibleTapes = getMedia(allPossibleTapes, timestamp, libVolumes);
			//Fetch the Details from Volumes
			allPossibleTapes = getVolumes(allPossibleTapes, timestamp, devClasses);

			statementDrDrive = session.prepareStatement("TSM5Tape",
				"select VOLUME_NAME,STATE,LIB_NAME,VOLTYPE,LOCATION from drmedia");
			resultSetDrDrive = statementDrDrive.execute();
			// Each drmedia row overwrites id, state, library, volume type and location on an
			// existing entry or creates one. The volhistory type and library then override when
			// present.
			while (resultSetDrDrive.next()) {
				if (allPossibleTapes.containsKey(resultSetDrDrive.getString(1))) {
					aoTape = (TSM5Tape)allPossibleTapes.get(resultSetDrDrive.getString(1));
				} else {
					aoTape = new TSM5Tape();
					allPossibleTapes.put(resultSetDrDrive.getString(1), aoTape);
				}
				aoTape.setTimeZone(timestamp);
				aoTape.setId(resultSetDrDrive.getString(1));
				aoTape.setState(resultSetDrDrive.getString(2));
				aoTape.setLibraryName(resultSetDrDrive.getString(3));
				aoTape.setVolumeType(resultSetDrDrive.getString(4));
				aoTape.setLocation(resultSetDrDrive.getString(5));

				//Fetch the Type & Library of this tape
				aoTape = getTypeLib(aoTape, tapeTypes);
			}

			String tmpStr = null;
			Vector aoAllTapes = new Vector();
			// Builds a separate tape per libvolumes key, kept outside allPossibleTapes so the
			// matching pass below can tell whether it duplicates a volume already known.
			java.util.Set aoSet = libVolumes.keySet();
			java.util.Iterator aoIte = aoSet.iterator();
			while (aoIte.hasNext()) {
				aoTape = new TSM5Tape();
				tmpStr = (String)aoIte.next();
				aoTape.setTimeZone(timestamp);
				// Key LIB1~A00001 gives library LIB1 and id A00001.
				aoTape.setLibraryName(tmpStr.substring(0, tmpStr.indexOf("~")));
				aoTape.setId(tmpStr.substring(tmpStr.indexOf("~") + 1));

				tmpStr = (String)libVolumes.get(tmpStr);
				// Value 12~Private gives slot 12 and type Private; ~Private gives slot -1; 12~
				// gives slot 12 and a null type; a value without ~ gives -1 and null. A
				// non-numeric slot part throws NumberFormatException, which nothing in this loop
				// catches, so getTapes ends in its catch.
				if (tmpStr.length() > 0 &&
					tmpStr.indexOf("~") != -1) {
					if (tmpStr.charAt(0) == '~') {
						aoTape.slotNumber = -1;
					} else {
						aoTape.slotNumber = Integer.parseInt(tmpStr.substring(
							0, tmpStr.indexOf("~")));
					}
					if (tmpStr.indexOf("~") < tmpStr.length() - 1) {
						aoTape.volumeType = tmpStr.substring(
							tmpStr.indexOf("~") + 1);
					} else {
						aoTape.setVolumeType(null);
					}
				} else {
					aoTape.setSlotNumber(-1);
					aoTape.setVolumeType(null);
				}

				//Fetch the Type & Library of this tape
				aoTape = getTypeLib(aoTape, tapeTypes);

				aoAllTapes.addElement(aoTape);
			}
			TSM5Tape tmpTape = null;
			boolean foundTape = false;
			java.util.Enumeration aoEnum = null;
			int aiSizeAllTapes = aoAllTapes.size();
			// For each libvolumes tape, scans every entry for the same id and library, ignoring
			// case. A match receives only the media type name and slot, copied even when they are
			// null or -1; all other fields keep their media, volumes or drmedia values.
			for(int aiNo = 0; aiNo < aiSizeAllTapes; aiNo++) {
				aoEnum = allPossibleTapes.keys();
				aoTape = (TSM5Tape)aoAllTapes.elementAt(aiNo);
				while (aoEnum.hasMoreElements()) {
					tmpTape =
					(TSM5Tape)allPossibleTapes.get(aoEnum.nextElement());


					if(tmpTape.getId() != null && aoTape.getId() != null &&
						tmpTape.getId().equalsIgnoreCase(aoTape.getId())) {

						if(tmpTape.getLibraryName() != null &&
							aoTape.getLibraryName() != null &&
							tmpTape.getLibraryName().equalsIgnoreCase(aoTape.getLibraryName())) {
							foundTape = true;
							//Fill the Details from libvolumes
							tmpTape.setMediaTypeName(aoTape.getMediaTypeName());
							tmpTape.setSlotNumber(aoTape.getSlotNumber());
							break;
						}
					}
				}
				// An unmatched tape is stored under its id alone, so if that id already exists
				// with a different library, the new tape replaces that entry.
				if (!foundTape) {
					//Tape only known from libvolumes
					allPossibleTapes.put(aoTape.getId(), aoTape);
				}
				// foundTape is declared outside the loop, so it must be cleared before the next
				// libvolumes tape.
				foundTape = false;
			}
			// Hashtable key order is unspecified, so the returned Vector has no defined order.
			aoEnum = allPossibleTapes.keys();
			while (aoEnum.hasMoreElements()) {
				tapes.addElement(allPossibleTapes.get(aoEnum.nextElement()));
			}
			// These clears only empty the local collections; the tape objects stay reachable
			// through tapes.
			aoAllTapes.clear();
			aoAllTapes = null;
			libVolumes.clear();
			libVolumes = null;
			devClasses.clear();
			devClasses = null;
			allPossibleTapes.clear();
			allPossibleTapes = null;
	    } catch (Throwable aoExec) {
			com.zalneren.util.LogWriter.log.error("Caught an Exception while capturing Tape.", aoExec);
			// An invalid-SQL-index failure triggers TSM5Driver.reInitializePool; every other
			// failure is only logged.
			if (aoExec instanceof com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException) {
				try {
					com.zalneren.backupProd.tsm5.TSM5Driver.reInitializePool();
				} catch (Exception aoExecRetry) {
					com.zalneren.util.LogWriter.log.error("Caught an Exception while re-init Pool.", aoExecRetry);
				}
			}
	    } finally {
			if (statementLibVolumes != null) {
				statementLibVolumes.close();
	    	}
			if (statementDevClasses != null) {
				statementDevClasses.close();
	    	}
			if (statementLibVol != null) {
				statementLibVol.close();
	    	}
			if (statementDrDrive != null) {
				statementDrDrive.close();
	    	}
			// A failure while returning the session is ignored, so it cannot replace the tapes
			// result.
			try {
				com.zalneren.backupProd.tsm5.TSM5Driver.sessionPool.returnConnection(session);
			} catch (Exception aoExec) {
			}
	    }
		return tapes;
	}

	/**
	 * Reads the volumes query as "KEY: value" lines, one record per VOLUME_NAME line, and merges
	 * each record into tapes, which it both mutates and returns. Each field parse has its own
	 * empty catch, so a bad line leaves that field unchanged. A field line before any VOLUME_NAME
	 * line hits a null aoTape and is dropped the same way.
	 */
	private static Hashtable getVolumes(Hashtable tapes,
		java.util.GregorianCalendar timestamp, HashMap devClasses)
		throws Exception {
		String tmpStr = null;
		String asLine = null;
		com.zalneren.backupProd.aptaretsmdbc.TSMBufferedReader reader = null;
		TSM5Tape aoTape = null;
		boolean isDisk;
		boolean newMedia;

		try {
			isDisk = false;
			newMedia = false;
			reader = com.zalneren.backupProd.tsm5.TSM5Driver.executeImmediate(
				"select VOLUME_NAME,LAST_WRITE_DATE,EST_CAPACITY_MB,PCT_UTILIZED,"
				+ "PCT_RECLAIM,SCRATCH,ERROR_STATE,TIMES_MOUNTED,WRITE_PASS,"
				+ "READ_ERRORS,DEVCLASS_NAME,STGPOOL_NAME,STATUS,"
				+ "ACCESS,LAST_READ_DATE,WRITE_ERRORS,CHG_TIME,LOCATION from volumes",
				com.zalneren.backupProd.tsm5.TSM5Driver.volumesLog);

			// In this else-if chain the first key found anywhere in the line wins, so a line sets
			// at most one field.
			while ((asLine = reader.readLine()) != null) {
				if (asLine.indexOf("VOLUME_NAME:") != -1) {
					try {
						// The value is everything after the first colon, trimmed, so colons inside
						// timestamp values are kept.
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						com.zalneren.util.LogWriter.log.info("GOT Tape ID --> "
							+ tmpStr);
						// A name holding / or \ is taken as a disk volume path, e.g.
						// /tsm/stg/vol1.dsm. isDisk and newMedia keep their values for the rest of
						// that record's lines.
						if (tmpStr != null && (tmpStr.indexOf("/") != -1 ||
							tmpStr.indexOf("\\") != -1)) {
							isDisk = true;
						} else {
							isDisk = false;
						}
						// A volume already loaded from media keeps its object and fields; only a
						// new one gets its id and the shared timestamp here.
						if (tapes.containsKey(tmpStr)) {
							aoTape = (TSM5Tape)tapes.get(tmpStr);
							newMedia = false;
						} else {
							newMedia = true;
							aoTape = new TSM5Tape();
							tapes.put(tmpStr, aoTape);
							aoTape.id = tmpStr;
							aoTape.setTimeZone(timestamp);
						}
com.zalneren.util.LogWriter.log.info("aoTape.mediaStatus --> " + aoTape.mediaStatus);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("LAST_WRITE_DATE:") != -1) {
					try {
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						aoTape.lastWritten = com.zalneren.backupProd.util.DateUtil.getSQLDate(tmpStr);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("EST_CAPACITY_MB:") != -1) {
					try {
						aoTape.estMbyteCapacity =
						Float.parseFloat(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("PCT_UTILIZED:") != -1) {
					try {
						aoTape.pctUtilized =
						Float.parseFloat(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("PCT_RECLAIM:") != -1) {
					try {
						aoTape.pctReclaim =
						Float.parseFloat(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("SCRATCH:") != -1) {
					try {
						// Only the exact uppercase text YES counts as 1, so yes or Yes gives 0.
						aoTape.isScratch =
						(asLine.substring(asLine.indexOf(":") + 1).trim().equals("YES")? 1:0);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("ERROR_STATE:") != -1) {
					try {
						aoTape.isErrorState =
						(asLine.substring(asLine.indexOf(":") + 1).trim().equals("YES")? 1:0);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("TIMES_MOUNTED:") != -1) {
					try {
						aoTape.numberOfMounts =
						Long.parseLong(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("WRITE_PASS:") != -1) {
					try {
						aoTape.writePass =
						Long.parseLong(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("WRITE_ERRORS:") != -1) {
					try {
						aoTape.writeErrors =
						Long.parseLong(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("READ_ERRORS:") != -1) {
					try {
						aoTape.readErrors =
						Long.parseLong(asLine.substring(asLine.indexOf(":") + 1).trim());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("DEVCLASS_NAME:") != -1) {
					try {
						aoTape.deviceClassName = asLine.substring(asLine.indexOf(":") + 1).trim();
						// A device class missing from devClasses leaves mediaTypeName as it was; a
						// blank DEVTYPE is turned into null.
						if (devClasses.containsKey(aoTape.deviceClassName)) {
							aoTape.mediaTypeName = (String)devClasses.get(aoTape.deviceClassName);
						}
						if (aoTape.mediaTypeName != null && aoTape.mediaTypeName.trim().length() <= 0) {
							aoTape.mediaTypeName = null;
						}
					} catch (Exception aiExec) {
					}
				} else if ((newMedia || isDisk) && asLine.indexOf("STGPOOL_NAME:") != -1) {
					try {
						aoTape.storagePoolName = asLine.substring(asLine.indexOf(":") + 1).trim();
					} catch (Exception aiExec) {
					}
				} else if ((newMedia || isDisk) && asLine.indexOf("STATUS:") != -1) {
					try {
						aoTape.mediaStatus = asLine.substring(asLine.indexOf(":") + 1).trim();
com.zalneren.util.LogWriter.log.info("NEW aoTape.mediaStatus --> " + aoTape.mediaStatus);
					} catch (Exception aiExec) {
					}
				} else if ((newMedia || isDisk) && asLine.indexOf("ACCESS:") != -1) {
					try {
						// The match ignores case, e.g. readonly gives R.
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						if (tmpStr != null) {
							if (tmpStr.equalsIgnoreCase("ReadOnly")) {
								aoTape.setAccessType("R");
							} else if (tmpStr.equalsIgnoreCase("Readwrite")) {
								aoTape.setAccessType("W");
							} else if (tmpStr.equalsIgnoreCase("Unavailable")) {
								aoTape.setAccessType("U");
							} else if (tmpStr.equalsIgnoreCase("OFFSITE")) {
								aoTape.setAccessType("O");
							}
						}
					} catch (Exception aiExec) {
					}
				} else if ((newMedia || isDisk) && asLine.indexOf("LAST_READ_DATE:") != -1) {
					try {
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						aoTape.lastRead = com.zalneren.backupProd.util.DateUtil.getSQLDate(tmpStr);
					} catch (Exception aiExec) {
					}
				} else if ((newMedia || isDisk) && asLine.indexOf("CHG_TIME:") != -1) {
					try {
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						aoTape.lastRead = com.zalneren.backupProd.util.DateUtil.getSQLDate(tmpStr);
					} catch (Exception aiExec) {
					}
				} else if ((newMedia || isDisk) && asLine.indexOf("LOCATION:") != -1) {
					try {
						aoTape.location = asLine.substring(asLine.indexOf(":") + 1).trim();
					} catch (Exception aiExec) {
					}
				}
			}
		} catch (Exception aoExec) {
			com.zalneren.util.LogWriter.log.error("Caught an Exception while getting Volume Details.", aoExec);
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return tapes;
	}

	/**
	 * Reads the media query line by line. It starts a new TSM5Tape at each VOLUME_NAME line and
	 * stores it under that name, replacing any entry already there. Later lines of the record
	 * update that current tape, and a parse failure on one line is swallowed.
	 */
	private static Hashtable getMedia(Hashtable tapes,
		java.util.GregorianCalendar timestamp, HashMap libVolumes) throws Exception {
		String tmpStr = null;
		String asLine = null;
		com.zalneren.backupProd.aptaretsmdbc.TSMBufferedReader reader = null;
		TSM5Tape aoTape = null;

		try {
			reader = com.zalneren.backupProd.tsm5.TSM5Driver.executeImmediate(
				"select VOLUME_NAME,STATUS,LIB_NAME,STGPOOL_NAME,"
				+ "LRD,UPD_DATE,ACCESS,STATE from media",
				com.zalneren.backupProd.tsm5.TSM5Driver.mediaLog);

			while ((asLine = reader.readLine()) != null) {
				if (asLine.indexOf("VOLUME_NAME:") != -1) {
					aoTape = new TSM5Tape();
					aoTape.setTimeZone(timestamp);
					try {
						aoTape.id = asLine.substring(asLine.indexOf(":") + 1).trim();
						tapes.put(aoTape.id, aoTape);
						com.zalneren.util.LogWriter.log.info("GOT Tape ID --> " +
							aoTape.getId());
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("STATUS:") != -1) {
					try {
						aoTape.mediaStatus = asLine.substring(asLine.indexOf(":") + 1).trim();
com.zalneren.util.LogWriter.log.info("aoTape.mediaStatus --> " + aoTape.mediaStatus);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("LIB_NAME:") != -1) {
					try {
						aoTape.libraryName = asLine.substring(asLine.indexOf(":") + 1).trim();
						// Builds the same library~id key that libvolumes uses, e.g. LIB1~A00001,
						// so it depends on the record's VOLUME_NAME line coming before LIB_NAME. A
						// tape without a libvolumes row keeps slot -1 and a null volume type.
						tmpStr = aoTape.libraryName + "~" + aoTape.id;
						if (libVolumes.containsKey(tmpStr)) {
							tmpStr = (String)libVolumes.get(tmpStr);
							if (tmpStr.length() > 0 &&
								tmpStr.indexOf("~") != -1) {
								if (tmpStr.charAt(0) == '~') {
									aoTape.slotNumber = -1;
								} else {
									// Here, unlike in getTapes, a non-numeric slot is swallowed by
									// the surrounding catch, leaving slot -1 and the volume type
									// unset.
									aoTape.slotNumber = Integer.parseInt(tmpStr.substring(
										0, tmpStr.indexOf("~")));
								}
								if (tmpStr.indexOf("~") < tmpStr.length() - 1) {
									aoTape.volumeType = tmpStr.substring(
										tmpStr.indexOf("~") + 1);
								} else {
									aoTape.setVolumeType(null);
								}
							} else {
								aoTape.setSlotNumber(-1);
								aoTape.setVolumeType(null);
							}
						}
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("STGPOOL_NAME:") != -1) {
					try {
						aoTape.storagePoolName = asLine.substring(asLine.indexOf(":") + 1).trim();
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("LRD:") != -1) {
					try {
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						// A date that DateUtil.getSQLDate cannot handle throws into the empty
						// catch, keeping the previous value.
						aoTape.lastRead = com.zalneren.backupProd.util.DateUtil.getSQLDate(tmpStr);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("UPD_DATE:") != -1) {
					try {
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						aoTape.lastUpdateDate = com.zalneren.backupProd.util.DateUtil.getSQLDate(tmpStr);
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("ACCESS:") != -1) {
					try {
						tmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
						if (tmpStr != null) {
							if (tmpStr.equalsIgnoreCase("ReadOnly")) {
								aoTape.setAccessType("R");
							} else if (tmpStr.equalsIgnoreCase("Readwrite")) {
								aoTape.setAccessType("W");
							} else if (tmpStr.equalsIgnoreCase("Unavailable")) {
								aoTape.setAccessType("U");
							} else if (tmpStr.equalsIgnoreCase("OFFSITE")) {
								aoTape.setAccessType("O");
							}
						}
					} catch (Exception aiExec) {
					}
				} else if (asLine.indexOf("STATE:") != -1) {
					try {
						aoTape.state = asLine.substring(asLine.indexOf(":") + 1).trim();
					} catch (Exception aiExec) {
					}
				}
			}
		} catch (Exception aoExec) {
			com.zalneren.util.LogWriter.log.error("Caught an Exception while getting Media Details.", aoExec);
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return tapes;
	}

	/**
	 * Overrides media type and library with the volhistory values for this id, skipping either
	 * part that is blank or the literal text null. Stored values look like LTO|LIB1, which sets
	 * both, while null|LIB1 sets only the library. The same object is returned.
	 */
	private static TSM5Tape getTypeLib(TSM5Tape aoTape, Hashtable tapeTypes) {
		if (tapeTypes.containsKey(aoTape.getId())) {
			String asType = null;
			String asLibName = null;
			StringTokenizer aoStrTok =
			new StringTokenizer((String)tapeTypes.get(aoTape.getId()), "|");
			asType = aoStrTok.nextToken();
			asLibName = aoStrTok.nextToken();
			com.zalneren.util.LogWriter.log.info("GOT II Tape ID --> " +
				aoTape.getId() + " " + asType + " " + asLibName);

			if(!asType.equals("null") &&
				asType.trim().length()>0){
				aoTape.setMediaTypeName(asType);
			}
			if(!asLibName.equals("null") &&
				asLibName.trim().length()>0){
				aoTape.setLibraryName(asLibName);
			}
		}
		return aoTape;
	}

	/**
	 * Returns a map from volume name to "devtype|library" for volumes in volhistory joined to
	 * devclasses by device class. A volume listed with several classes keeps the row read last. On
	 * a failure it logs and returns what was read so far.
	 */
	private static Hashtable getTapeType(com.zalneren.backupProd.aptaretsmdbc.TSMSession session) {
		com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement statementNode = null;
		com.zalneren.backupProd.aptaretsmdbc.TSMResultSet resultSetNode = null;
		Hashtable tapeTypes = new Hashtable();

		String tapeId = null;
		String type = null;
		String libraryName = null;

		try {
			statementNode = session.prepareStatement(
				"TSM5Tape",
				"select distinct volume_name,b.devtype,b.library_name "
				+ "from volhistory a, devclasses b "
				+ "where a.devclass=b.devclass_name");
			resultSetNode = statementNode.execute();
			while (resultSetNode.next()) {
				tapeId = resultSetNode.getString(1);
				type = resultSetNode.getString(2);
				libraryName = resultSetNode.getString(3);
				// Concatenating a null column yields the text null, which getTypeLib treats as
				// absent.
				tapeTypes.put(tapeId, type + "|" + libraryName);
			}
		} catch (Throwable aoExec) {
			com.zalneren.util.LogWriter.log.error("Caught an Exception while capturing Tape Type.", aoExec);
			if (aoExec instanceof com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException) {
				try {
					com.zalneren.backupProd.tsm5.TSM5Driver.reInitializePool();
				} catch (Exception aoExecRetry) {
					com.zalneren.util.LogWriter.log.error("Caught an Exception while re-init Pool.", aoExecRetry);
				}
			}
		} finally {
			if (statementNode != null) {
				statementNode.close();
			}
		}
		return tapeTypes;
    }

	public long getKilobytesStored() {
		return kilobytesStored;
	}

	public void setKilobytesStored(long kilobytesStored) {
		this.kilobytesStored = kilobytesStored;
	}

	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String newId) {
		id = newId;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int newMediaType) {
		mediaType = newMediaType;
	}

	public int getVendorId() {
		// Returns the constant 2 whatever setVendorId stored.
		return 2;
	}

	public void setVendorId(int newVendorId) {
		vendorId = newVendorId;
	}

	public long getWrittenKilobytes() {
		return writtenKilobytes;
	}

	public void setWrittenKilobytes(long newWrittenKilobytes) {
		writtenKilobytes = newWrittenKilobytes;
	}

	public java.lang.String getVolumePoolName() {
		return volumePoolName;
	}

	public void setVolumePoolName(java.lang.String newVolumePoolName) {
		volumePoolName = newVolumePoolName;
	}

	public String getMediaStatus() {
		return mediaStatus;
	}

	public void setMediaStatus(String newStatus) {
		mediaStatus = newStatus;
	}

	public java.sql.Timestamp getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(java.sql.Timestamp newExpirationDate) {
		expirationDate = newExpirationDate;
	}

	public int getFull() {
		return isFull;
	}

	public void setFull(int newIsFull) {
		isFull = newIsFull;
	}

	public long getNumberOfMounts() {
		return numberOfMounts;
	}

	public void setNumberOfMounts(long newNumberOfMounts) {
		numberOfMounts = newNumberOfMounts;
	}

	public long getNumberOfRestores() {
		return numberOfRestores;
	}

	public void setNumberOfRestores(long newNumberOfRestores) {
		numberOfRestores = newNumberOfRestores;
	}

	public java.sql.Timestamp getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(java.sql.Timestamp newDateCreated) {
		dateCreated = newDateCreated;
	}

	public java.sql.Timestamp getDateAssigned() {
		return dateAssigned;
	}

	public void setDateAssigned(java.sql.Timestamp newDateAssigned) {
		dateAssigned = newDateAssigned;
	}

	public java.sql.Timestamp getLastMounted() {
		return lastMounted;
	}

	public void setLastMounted(java.sql.Timestamp newLastMounted) {
		lastMounted = newLastMounted;
	}

	public java.sql.Timestamp getLastWritten() {
		return lastWritten;
	}

	public void setLastWritten(java.sql.Timestamp newLastWritten) {
		lastWritten = newLastWritten;
	}

	public java.sql.Timestamp getLastRead() {
		return lastRead;
	}

	public void setLastRead(java.sql.Timestamp newLastRead) {
		lastRead = newLastRead;
	}

	public int getVolumePoolType() {
		return volumePoolType;
	}

	public void setVolumePoolType(int newVolumePoolType) {
		volumePoolType = newVolumePoolType;
	}

	public int getLibraryRobotType() {
		return libraryRobotType;
	}

	public void setLibraryRobotType(int newLibraryRobotType) {
		libraryRobotType = newLibraryRobotType;
	}

	public long getLibraryRobotNumber() {
		return libraryRobotNumber;
	}

	public void setLibraryRobotNumber(long newLibraryRobotNumber) {
		libraryRobotNumber = newLibraryRobotNumber;
	}

	public int getSlotNumber() {
		return slotNumber;
	}

	public void setSlotNumber(int newSlotNumber) {
		slotNumber = newSlotNumber;
	}

	public java.lang.String getLibraryCntlServer() {
		return libraryCntlServer;
	}

	public void setLibraryCntlServer(java.lang.String newLibraryCntlServer) {
		libraryCntlServer = newLibraryCntlServer;
	}

	public java.lang.String getVolumeGroupName() {
		return volumeGroupName;
	}

	public void setVolumeGroupName(java.lang.String newVolumeGroupName) {
		volumeGroupName = newVolumeGroupName;
	}

	public java.lang.String getBmServerName() {

		return bmServerName;
	}

	public void setBmServerName(java.lang.String newBmServerName) {

		bmServerName = newBmServerName;
	}

	/**
	 * Returns the Calendar shared by all tapes of one getTapes call.
	 */
	public java.util.Calendar getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(java.util.Calendar aoCal) {
		timeZone = aoCal;
	}

	public int getDevWrittenOn() {
		return devWrittenOn;
	}

	public void setDevWrittenOn(int newDevWrittenOn) {
		devWrittenOn = newDevWrittenOn;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int aiIndex) {
		index = aiIndex;
	}

	public java.lang.String getMediaTypeName() {
		return mediaTypeName;
	}

	public void setMediaTypeName(java.lang.String newMediaTypeName) {
		mediaTypeName = newMediaTypeName;
	}

	public java.lang.String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(java.lang.String newLibraryName) {
		libraryName = newLibraryName;
	}

	public java.lang.String getStoragePoolName() {
		return storagePoolName;
	}

	public void setStoragePoolName(java.lang.String newStoragePoolName) {
		storagePoolName = newStoragePoolName;
	}

	public java.sql.Timestamp getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(java.sql.Timestamp newLastUpdateDate) {
		lastUpdateDate = newLastUpdateDate;
	}

	public java.lang.String getAccessType() {
		return accessType;
	}

	public void setAccessType(java.lang.String newAccessType) {
		accessType = newAccessType;
	}

	public float getEstMbyteCapacity() {
		return estMbyteCapacity;
	}

	public void setEstMbyteCapacity(float estMbyteCapacity) {
		this.estMbyteCapacity = estMbyteCapacity;
	}

	public float getPctUtilized() {
		return pctUtilized;
	}

	public void setPctUtilized(float pctUtilized) {
		this.pctUtilized = pctUtilized;
	}

	public float getPctReclaim() {
		return pctReclaim;
	}

	public void setPctReclaim(float pctReclaim) {
		this.pctReclaim = pctReclaim;
	}

	public int getScratch() {
		return isScratch;
	}

	public void setScratch(int newScratch) {
		this.isScratch = newScratch;
	}

	public int getErrorState() {
		return isErrorState;
	}

	public void setErrorState(int newErrorState) {
		this.isErrorState = newErrorState;
	}

	public long getWritePass() {
		return writePass;
	}

	public void setWritePass(long writePass) {
		this.writePass = writePass;
	}

	public long getWriteErrors() {
		return writeErrors;
	}

	public void setWriteErrors(long writeErrors) {
		this.writeErrors = writeErrors;
	}

	public long getReadErrors() {
		return readErrors;
	}

	public void setReadErrors(long readErrors) {
		this.readErrors = readErrors;
	}

	public String getState() {
		return state;
	}

	public void setState(String newState) {
		this.state = newState;
	}

	public java.lang.String getVolumeType() {
		return volumeType;
	}

	public void setVolumeType(java.lang.String newVolumeType) {
		volumeType = newVolumeType;
	}

	public String getDeviceClassName() {
		return deviceClassName;
	}

	public void setDeviceClassName(String newDeviceClassName) {
		this.deviceClassName = newDeviceClassName;
	}

	public java.util.ArrayList getVolumeUsage() {
		return volumeUsage;
	}

	public void setVolumeUsage(java.util.ArrayList newVolumeUsage) {
		this.volumeUsage = newVolumeUsage;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String newLocation) {
		this.location = newLocation;
	}

	/**
	 * Returns information on the properties of the Media.
	 * @return String
	 */
	public String toString() {
		// Lists the scalar fields one per line, then appends each volumeUsage element's own text
		// with no separator. Dates, counts and codes not listed below, such as expirationDate or
		// mediaType, are left out.
		StringBuffer aoStrBuf = new StringBuffer();

		aoStrBuf.append("TSM5Tape.id = " + this.id + "\n");
		aoStrBuf.append("TSM5Tape.mediaTypeName = " + this.mediaTypeName + "\n");
		aoStrBuf.append("TSM5Tape.mediaStatus = " + this.mediaStatus + "\n");
		aoStrBuf.append("TSM5Tape.libraryName = " + this.libraryName + "\n");
		aoStrBuf.append("TSM5Tape.slotNumber = " + this.slotNumber + "\n");
		aoStrBuf.append("TSM5Tape.storagePoolName = " + this.storagePoolName + "\n");
		aoStrBuf.append("TSM5Tape.lastRead = " + this.lastRead + "\n");
		aoStrBuf.append("TSM5Tape.lastWritten = " + this.lastWritten + "\n");
		aoStrBuf.append("TSM5Tape.lastUpdateDate = " + this.lastUpdateDate + "\n");
		aoStrBuf.append("TSM5Tape.accessType = " + this.accessType + "\n");
		aoStrBuf.append("TSM5Tape.estMbyteCapacity = " + this.estMbyteCapacity + "\n");
		aoStrBuf.append("TSM5Tape.pctUtilized = " + this.pctUtilized + "\n");
		aoStrBuf.append("TSM5Tape.pctReclaim = " + this.pctReclaim + "\n");
		aoStrBuf.append("TSM5Tape.isScratch = " + this.isScratch + "\n");
		aoStrBuf.append("TSM5Tape.isErrorState = " + this.isErrorState + "\n");
		aoStrBuf.append("TSM5Tape.numberOfMounts = " + this.numberOfMounts + "\n");
		aoStrBuf.append("TSM5Tape.writePass = " + this.writePass + "\n");
		aoStrBuf.append("TSM5Tape.writeErrors = " + this.writeErrors + "\n");
		aoStrBuf.append("TSM5Tape.readErrors = " + this.readErrors + "\n");
		aoStrBuf.append("TSM5Tape.state = " + this.state + "\n");
		aoStrBuf.append("TSM5Tape.volumeType = " + this.volumeType + "\n");
		aoStrBuf.append("TSM5Tape.deviceClassName = " + this.deviceClassName + "\n");
		aoStrBuf.append("TSM5Tape.location = " + this.location + "\n");

		if (volumeUsage != null) {
		    int aiSize = volumeUsage.size();

	    	for(int aiNo = 0; aiNo < aiSize; aiNo++) {
	    		aoStrBuf.append(volumeUsage.get(aiNo));
	    	}
		}
		return aoStrBuf.toString();
	}

	/**
	 * Loads driver settings from a fixed properties file path. An IOException is printed and
	 * rethrown, so main stops before init.
	 */
	public static java.util.Properties initBackupSystemConfig() throws Exception {
	    java.util.Properties aoProp = new java.util.Properties();
	    try {
		    aoProp.load(
			    new java.io.BufferedInputStream(
				    new java.io.FileInputStream(
				    "C:\\Program Files\\" +
				    "Apache Group\\Tomcat 4.1\\webapps\\" +
				    "portal\\conf\\backupsystem.properties")));
	    } catch (java.io.IOException aoExec) {
		    System.out.println("Failed to open the properties backupsystem.properties");
		    throw aoExec;
	    }
	    return aoProp;
	}

	/**
	 * Standalone check that creates TSM5Driver by reflection, configures and initialises it, then
	 * prints every tape from getTapes every 300000 ms (five minutes). The loop ends only when a
	 * Throwable escapes it.
	 */
	public static void main(String[] args) {
	    try {

				//Test the TSM5Driver, Tape Information
				com.zalneren.burAdaptor.Driver backupSystemHandle = null;
				backupSystemHandle = ((com.zalneren.burAdaptor.Driver)Class.forName(
		    		"com.zalneren.backupProd.tsm5.TSM5Driver").newInstance());

				// getTapes borrows from the static TSM5Driver.sessionPool, so config and init run
				// before the first poll.
				backupSystemHandle.setConfig(initBackupSystemConfig());
				backupSystemHandle.setMasterBackupGroupId(100000L);
				backupSystemHandle.init();
				TSM5Tape backupEvent = null;
				java.util.Vector allEvents = null;
				int aiCnt = 0;
				int aiSize = 0;
				while(true) {
					allEvents = getTapes();
					aiSize = allEvents.size();
					aiCnt++;
					// Prints the list size and the poll count before dumping each tape through
					// toString.
					System.out.println("The Event Vector --> " + aiSize + " Count --> " + aiCnt);
					for (int aiNo = 0; aiNo < aiSize; aiNo++) {
						backupEvent = (TSM5Tape)allEvents.get(aiNo);
		    			System.out.println(backupEvent);
					}
					Thread.sleep(300000);
				}
		} catch (Throwable aoExec) {
	    	aoExec.printStackTrace();
		}
	}
}
