/*
 * Builds tape records by running the backup tool's command-line utilities and scraping their text
 * output. getTapes parses the listing of all media and then a per-host media list. getTapeDetail
 * reads one record from a caller-supplied reader and matches it against an image list.
 * acquireTapeData fills a single instance for a given id and can continue with acquireBPmedialist.
 * Fields from the first listing are found by label substrings and those from the second by key
 * names, so the second pass can overwrite mediaStatus; parse failures are caught per field and
 * leave the default. A static scratchPools list decides volumePoolType.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Implements the adaptor's Tape interface. Only part of the interface is filled from command
 * output; the members after the plain setters return null or -1 and discard what they are given.
 */
public class NetBackup50Tape implements com.zalneren.burAdaptor.Tape {

    //class variables
    private String id = null;
    /**
     * -1 marks a media type that was never parsed; a failed parse of the number in parentheses
     * leaves it at -1.
     */
    private int mediaType = -1;
    private int vendorId;
    /**
     * None of the parsing methods here assign this, so it stays 0 unless setKilobytesStored is
     * called.
     */
    private long kilobytesStored;
    private long writtenKilobytes;
    private String volumePoolName = null;
    private String mediaStatus = null;
    /**
     * Kept as an int flag and set only through setFull; parsing never changes it from 0.
     */
    private int isFull = 0;
    private long numberOfMounts = 0;
    private long numberOfRestores = 0;
    private Timestamp expirationDate = null;
    private Timestamp dateCreated = null;
    private Timestamp dateAssigned = null;
    private Timestamp lastMounted = null;
    private Timestamp lastWritten = null;
    private Timestamp lastRead = null;
    /**
     * devWrittenOn and index keep -1 unless a caller sets them, because none of the parsers touch
     * them.
     */
    private int devWrittenOn = -1;
    private int index = -1;
    private String bmServerName = null;

    //additional values
    private int volumePoolType = -1;
    /**
     * The robot fields start at -1 so a tape whose listing has no robot lines can be told apart
     * from robot number or slot 0.
     */
    private int libraryRobotType = -1;
    private long libraryRobotNumber = -1;
    private int slotNumber = -1;
    /**
     * Set to null when the listing shows dashes instead of a host name, the same rule used for
     * pool and volume group names.
     */
    private String libraryCntlServer = null;
    private String volumeGroupName = null;

    /**
     * Holds the Calendar taken when the tape was built. getTapes and getTapeDetail give one shared
     * instance to every tape created in that call.
     */
    private Calendar timeZone = null;

    /**
     * Shared by all instances and static calls. getTapes and getTapeIds replace it on each call,
     * acquireTapeData loads it only while it is null, and getTapeDetail ignores it in favour of
     * the list carried by its argument.
     */
    private static Vector scratchPools = null;

    /**
     * Get tape detail.
     * @param tapeDetail NetBackup50TapeDetail
     * @return Tape
     */
    public static Tape getTapeDetail(NetBackup50TapeDetail tapeDetail) throws Exception {
	// Reads lines from the reader until the first separator line, which is consumed, so a later
	// call on the same reader continues with the following record. It returns null when no "media
	// ID:" line came before the separator.
	String line = null;

    NetBackup50Tape tape = null;

    // One Calendar is taken per call and stored on the tape as its timeZone.
    GregorianCalendar timestamp = (GregorianCalendar) java.util.Calendar.getInstance();

    while ((line = tapeDetail.getVmquery().readLine()) != null) {
	    // The separator ends the current record. Breaking here keeps the lines of the next record
	    // in the reader.
	    if (line.indexOf("================") != -1) {
		break;
	    }
	    else if (line.indexOf("media ID:") != -1) {
		// Every "media ID:" line starts a fresh tape, so if a record held two such lines, only
		// fields read after the second would survive.
		tape = new NetBackup50Tape();
		tape.vendorId = NetBackup50Driver.VENDOR_ID;
		tape.bmServerName = tapeDetail.getBmServer();
		tape.timeZone = timestamp;
		try {
		  // Everything after the first colon, trimmed, is the id. That id is later matched against
		  // media_id values in the image list.
		  tape.id = line.substring(line.indexOf(":")+1).trim();
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the id --> " + tape.id);
		continue;
	    }
	    else if (line.indexOf("media type:") != -1) {
		try {
		  // The number inside the first pair of parentheses becomes the type; for "media type:
		  // something (4)" the result is 4.
		  tape.mediaType = new Integer(line.substring
					     (line.indexOf('(')+1, line.indexOf(')')))
			.intValue();
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the mediaType --> " + tape.mediaType);
		continue;
	    }
	    else if (line.indexOf("volume pool:") != -1) {
		try {
		  // The pool name lies between the last colon and the last "(": "volume pool: DataPool
		  // (3)" gives "DataPool". A value containing "---" means no pool and becomes null, which
		  // also skips the scratch check below.
		  tape.volumePoolName = line.substring(line.lastIndexOf(":")+1,
					     line.lastIndexOf("(")).trim();
		  if (tape.volumePoolName.indexOf("---") != -1) {
		    tape.volumePoolName = null;
		  }
		  if (tape.volumePoolName != null) {
		    LogWriter.log.debug("Got the VolumePoolName --> " + tape.volumePoolName);
		    // A pool found in the caller's scratch list gets volumePoolType 1. Any other pool, or
		    // any pool when no list was supplied, gets 2, and a null pool keeps -1.
		    if (tapeDetail.getScratchPools() != null) {
		      if (tapeDetail.getScratchPools().contains(tape.volumePoolName)) {
			tape.setVolumePoolType(1);
		      }
		      else {
			tape.setVolumePoolType(2);
		      }
		    }
		    else {
		      tape.setVolumePoolType(2);
		    }
		  }
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the volumePoolName --> " + tape.volumePoolName);
		continue;
	    }
	    else if (line.indexOf("created:") != -1) {
		String tmpTime = "";
		try {
		  // The first colon is used, so colons inside the value itself stay in the text handed to
		  // getDate. If the substring fails, the empty initial text is passed instead.
		  tmpTime = line.substring(line.indexOf(":")+1).trim();
                  LogWriter.log.debug("The dateCreated --> " + tmpTime);
		} catch (Exception e) {
		}
		tape.dateCreated = getDate(tmpTime);
          LogWriter.log.debug("Got the dateCreated --> " +
			     tape.dateCreated);
		continue;
	    }
	    else if (line.indexOf("assigned:") != -1) {
		String tmpTime = "";
        try {
		  tmpTime = line.substring(line.indexOf(":")+1).trim();
                  LogWriter.log.debug("The dateAssigned --> " + tmpTime);
		} catch (Exception e) {
		}
		tape.dateAssigned = getDate(tmpTime);
          LogWriter.log.debug("Got the dateAssigned --> " +
	    		     tape.dateAssigned);
		continue;
	    }
	    else if (line.indexOf("last mounted:") != -1) {
		String tmpTime = "";
		try {
            tmpTime = line.substring(line.indexOf(":")+1).trim();
		} catch (Exception e) {
		}
	    // Uses the same first-colon split and getDate conversion as the created and assigned
	    // dates.
	    tape.lastMounted = getDate(tmpTime);
          LogWriter.log.debug("Got the lastMounted --> " +
			     tape.lastMounted);
		continue;
	    }
	    else if (line.indexOf("number of mounts:") != -1) {
		try {
		  // The count comes after the last colon. Text that is not a whole number raises an
		  // exception that is swallowed, and the count stays 0.
		  tape.numberOfMounts = (new Long(line.substring
				    (line.lastIndexOf(":")+1).trim())).longValue();
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the numberOfMounts --> " +
			     tape.numberOfMounts);
		continue;
	    }
	    else if (line.indexOf("robot type:") != -1) {
		try {
		  // Like media type, the robot type is the number in parentheses, not the label before it.
		  tape.libraryRobotType = Integer.parseInt(line.substring
		      (line.indexOf('(')+1, line.indexOf(')')));
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the libraryRobotType --> " +
			     tape.libraryRobotType);
		continue;
	    }
	    else if (line.indexOf("robot number:") != -1) {
		try {
		  tape.libraryRobotNumber = (new Long(line.substring
				    (line.lastIndexOf(":")+1).trim())).longValue();
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the libraryRobotNumber --> " +
			     tape.libraryRobotNumber);
		continue;
	    }
	    else if (line.indexOf("robot slot:") != -1) {
		try {
		  tape.slotNumber = (new Integer(line.substring
				    (line.lastIndexOf(":")+1).trim())).intValue();
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the slotNumber --> " +
			     tape.slotNumber);
		continue;
	    }
	    else if (line.indexOf("robot control host:") != -1) {
		try {
		  // The last colon is used here, so a value that itself contained a colon would be cut to
		  // its final part.
		  tape.libraryCntlServer = line.substring(line.lastIndexOf(":")+1).trim();
		  if (tape.libraryCntlServer.indexOf("---") != -1) {
		    tape.libraryCntlServer = null;
		  }
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the libraryCntlServer --> " +
			     tape.libraryCntlServer);
		continue;
	    }
	    else if (line.indexOf("volume group:") != -1) {
		try {
		  tape.volumeGroupName = line.substring(line.lastIndexOf(":")+1).trim();
		  if (tape.volumeGroupName.indexOf("---") != -1) {
		    tape.volumeGroupName = null;
		  }
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the volumeGroupName --> " +
			     tape.volumeGroupName);
		continue;
	    }
	    else if (line.indexOf("status:") != -1) {
		try {
		  // This test comes last in the chain, so lines carrying a more specific label are claimed
		  // first. The value can be replaced by the status taken from the image list below.
		  tape.mediaStatus = line.substring(line.lastIndexOf(":")+1).trim();
		} catch (Exception e) {
		}
          LogWriter.log.debug("Got the mediaStatus From VmQuery, may be overwritten by call to BPMEDIALIST --> " +
			     tape.mediaStatus);
		continue;
	    }
	}

	// No "media ID:" line was seen before the separator or the end of input, so there is nothing
	// to return.
	if (tape == null) {
	    return null;
	}

	// Holds a parsed time in milliseconds. It is shared by the last_written, last_read and
	// expiration branches.
	long timeReadWrite = 0;

    LogWriter.log.debug("Going to Process --> " + tape.getId());
    line = null;
	boolean doneProcessing = false;
	boolean process = false;
    // The image list holds records that each begin with a "media_id" line. Only the record whose
    // media_id value equals this tape's id is read.
    int size = tapeDetail.getBpimagelist().size();
	// The process flag is true while the lines belong to the matching record. doneProcessing flips
	// when a new media_id line arrives while process is still true, and the loop stops before
	// reading fields from that line.
	for (int i=0; i < size; i++) {
	    line = (String) tapeDetail.getBpimagelist().elementAt(i);
	    if (line.indexOf("media_id") != -1) {
		if (process) {
		    doneProcessing = true;
		}
	   	// Whitespace is removed and a comma appended before searching for "media_id=<id>,", so id
	   	// A0000 does not match a line for A00001. The added comma also matches an id that ends the
	   	// line.
	   	if ((line.replaceAll("\\s", "") + ",").indexOf("media_id=" + tape.getId() + ",") != -1) {
            LogWriter.log.debug("Processing --> " + tape.getId());
		    process = true;
		}
		else {
		    process = false;
		}
	    }
	    // Once set, the scan ends even if this next record carries the same id, so only the first
	    // matching record is read.
	    if (doneProcessing) {
          LogWriter.log.debug("Going to break " + tape.getId());
	      break;
	    }
	    if (process) {
		if (line.indexOf("last_written") != -1) {
		    try {
		    // The number in parentheses is taken as seconds and multiplied by 1000 for Timestamp;
		    // "(1000)" becomes 1000000 ms. A value of 0 leaves the field null.
		    timeReadWrite = Long.parseLong(line.substring
						   (line.indexOf('(')+1,
						    line.indexOf(')'))) * 1000;
		    } catch (Exception e) {
		    }
		    if (timeReadWrite != 0) {
			tape.lastWritten = new Timestamp(timeReadWrite);
		    }
		    LogWriter.log.debug("Got the lastWritten --> " +
			    		     tape.lastWritten);
		}
		else if (line.indexOf("last_read") != -1) {
		    try {
		    timeReadWrite = Long.parseLong(line.substring
						   (line.indexOf('(')+1,
						    line.indexOf(')'))) * 1000;
		    } catch (Exception e) {
		    }
		    if (timeReadWrite != 0) {
			tape.lastRead = new Timestamp(timeReadWrite);
		    }
		    LogWriter.log.debug("Got the lastRead --> " +
			    		     tape.lastRead);
		}
		else if (line.indexOf("kbytes") != -1) {
		    try {
		    if (line.indexOf("=") != -1) {
		    // The value lies between the first "=" and the first comma, so "kbytes = 2048, ..."
		    // gives 2048. A line without a comma makes the substring throw, and the field is left
		    // as it was.
		    tape.writtenKilobytes = (new Long(line.substring
						      (line.indexOf("=")+1,
						       line.indexOf(",")).trim())).longValue();
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the writtenKilobytes --> " +
			    		     tape.writtenKilobytes);
		}
		else if (line.indexOf("status") != -1) {
		    try {
		    if (line.indexOf("=") != -1) {
			tape.mediaStatus = line.substring(line.indexOf("=")+1,
							  line.indexOf(",")).trim();
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the mediaStatus --> " +
			    		     tape.mediaStatus);
		}
		else if (line.indexOf("expiration") != -1) {
		    try {
		    // In this branch the zero check sits inside the try, so a parse failure skips the
		    // assignment before the check is reached.
		    timeReadWrite = Long.parseLong(line.substring
						   (line.indexOf('(')+1,
						    line.indexOf(')'))) * 1000;
		    if (timeReadWrite != 0) {
			tape.expirationDate = new Timestamp(timeReadWrite);
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the expirationDate --> " +
			    		     tape.expirationDate);
		}
		else if (line.indexOf("num_restores") != -1) {
		    try {
		    if (line.indexOf("=") != -1) {
			// The count is whatever follows the last "=", so no trailing comma is needed here.
			tape.numberOfRestores = (new Long(line.substring
							  (line.lastIndexOf("=")+1).trim())).longValue();
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the numberOfRestores --> " +
			    		     tape.numberOfRestores);
		}
	    }
	}
	return tape;
    }

    /**
     * Get the vector of tapes.
     * @return Vector
     */
    public static Vector getTapes() {

      // Builds all tapes in two passes: one pass over the listing of all media, then one lookup
      // per tape in the host's media list.
      Vector tapes = new Vector();
      String server = null;
      try {
	// A non-blank CLUSTER_NAME property names the server; otherwise the local host name is used.
	// If both fail, server stays null and is still put in each tape and in the command line.
	String serverName =
	    NetBackup50Driver.props.getProperty("CLUSTER_NAME");
	if (serverName != null && serverName.trim().length() > 0) {
	    server = serverName;
	} else {
	    server = InetAddress.getLocalHost().getHostName();
	}
      } catch (Exception e) {
	  LogWriter.log.error("Could not get BM Server Name.");
      }

      // Refreshes the shared scratch list before pool types are assigned in the loop below.
      scratchPools = getScratchPools();

      CommandExec exec = new CommandExec();
      Vector lines = exec.getResult(NetBackup50Driver.VMQUERY+" -a");
      String line = null;
      int size = lines.size();
      NetBackup50Tape tape = null;
      boolean first = true;

      GregorianCalendar timestamp = (GregorianCalendar) java.util.Calendar.getInstance();

      // Records are split by separator lines, and labels are matched as in getTapeDetail, but the
      // reading runs on to the end of the output.
      for (int i=0; i< size ; i++) {
        line = (String) lines.elementAt(i);
	  if (line.indexOf("================") != -1) {
              // The first separator has no earlier tape to store. Each later separator appends the
              // tape filled from the lines above it, so a tape joins the result only when the next
              // separator is read.
              if (!first)
          tapes.addElement(tape);
	      tape = new NetBackup50Tape();
	      tape.vendorId = NetBackup50Driver.VENDOR_ID;
	      tape.bmServerName = server;
	      tape.timeZone = timestamp;
          first = false;
	  }
	  // Lines before the first separator belong to no record and are skipped.
	  if (tape == null) {
	      continue;
	  }

	  if (line.indexOf("media ID:") != -1) {
	      try {
		tape.id = line.substring(line.indexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the id --> " + tape.id);
	  }
	  else if (line.indexOf("media type:") != -1) {
	      try {
		tape.mediaType = new Integer(line.substring
					     (line.indexOf('(')+1, line.indexOf(')')))
		    .intValue();
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the mediaType --> " + tape.mediaType);
	  }
	  else if (line.indexOf("volume pool:") != -1) {
	      try {
		tape.volumePoolName = line.substring(line.lastIndexOf(":")+1,
					   line.lastIndexOf("(")).trim();
		if (tape.volumePoolName.indexOf("---") != -1) {
		  tape.volumePoolName = null;
		}
		if (tape.volumePoolName != null) {
		  LogWriter.log.debug("Got the VolumePoolName --> " + tape.volumePoolName);

		  // Uses the static list refreshed at the start of this call.
		  if (scratchPools != null) {
                    if (scratchPools.contains(tape.volumePoolName)) {
		      tape.setVolumePoolType(1);
		    }
		    else {
		      tape.setVolumePoolType(2);
		    }
		  }
		  else {
		    tape.setVolumePoolType(2);
		  }
		}
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the volumePoolName --> " +
			     tape.volumePoolName);
	  }
	  else if (line.indexOf("created:") != -1) {
	      String tmpTime = "";
	      try {
		tmpTime = line.substring(line.indexOf(":")+1).trim();
                LogWriter.log.debug("The dateCreated --> " + tmpTime);
	      } catch (Exception e) {
	      }
	      tape.dateCreated = getDate(tmpTime);
	      LogWriter.log.debug("Got the dateCreated --> " +
			     tape.dateCreated);
	  }
	  else if (line.indexOf("assigned:") != -1) {
	      String tmpTime = "";
	      try {
		tmpTime = line.substring(line.indexOf(":")+1).trim();
                LogWriter.log.debug("The dateAssigned --> " + tmpTime);
	      } catch (Exception e) {
	      }
	      tape.dateAssigned = getDate(tmpTime);
	      LogWriter.log.debug("Got the dateAssigned --> " +
			     tape.dateAssigned);
	  }
	  else if (line.indexOf("last mounted:") != -1) {
	      String tmpTime = "";
	      try {
                tmpTime = line.substring(line.indexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	      tape.lastMounted = getDate(tmpTime);
	      LogWriter.log.debug("Got the lastMounted --> " +
			     tape.lastMounted);
	  }
	  else if (line.indexOf("number of mounts:") != -1) {
	      try {
		tape.numberOfMounts = (new Long(line.substring
					(line.lastIndexOf(":")+1).trim())).longValue();
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the numberOfMounts --> " +
			     tape.numberOfMounts);
	  }
	  else if (line.indexOf("robot type:") != -1) {
	      try {
		tape.libraryRobotType = Integer.parseInt(line.substring
		    (line.indexOf('(')+1, line.indexOf(')')));
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the libraryRobotType --> " +
			     tape.libraryRobotType);
	  }
	  else if (line.indexOf("robot number:") != -1) {
	      try {
		tape.libraryRobotNumber = (new Long(line.substring
				    (line.lastIndexOf(":")+1).trim())).longValue();
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the libraryRobotNumber --> " +
			     tape.libraryRobotNumber);
	  }
	  else if (line.indexOf("robot slot:") != -1) {
	      try {
		tape.slotNumber = (new Integer(line.substring
				   (line.lastIndexOf(":")+1).trim())).intValue();
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the slotNumber --> " +
			     tape.slotNumber);
	  }
	  else if (line.indexOf("robot control host:") != -1) {
	      try {
		tape.libraryCntlServer = line.substring(line.lastIndexOf(":")+1).trim();
		if (tape.libraryCntlServer.indexOf("---") != -1) {
		  tape.libraryCntlServer = null;
		}
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the libraryCntlServer --> " +
			     tape.libraryCntlServer);
	  }
	  else if (line.indexOf("volume group:") != -1) {
	      try {
		tape.volumeGroupName = line.substring(line.lastIndexOf(":")+1).trim();
		if (tape.volumeGroupName.indexOf("---") != -1) {
		  tape.volumeGroupName = null;
		}
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the volumeGroupName --> " +
			     tape.volumeGroupName);
	  }
	  else if (line.indexOf("status:") != -1) {
	      try {
		tape.mediaStatus = line.substring(line.lastIndexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	      LogWriter.log.debug("Got the mediaStatus From VmQuery, may be overwritten by call to "+
				  "BPMEDIALIST --> " + tape.mediaStatus);
	  }
	}

      long timeReadWrite = 0;

      // Asks for the media list of the chosen server. Its records are matched to the tapes built
      // above by media_id.
      lines = exec.getResult(NetBackup50Driver.BPMEDIALIST+" -L -h "+server);
      // With fewer than two lines there is nothing past the header, so the tapes are returned with
      // only the first listing's fields.
      if (lines.size() < 2) {
	return tapes;
      }

      // The first two lines are dropped as header before matching starts.
      lines.removeElementAt(0);
      lines.removeElementAt(0);
      LogWriter.log.debug("Called BPMEDIALIST. Data size --> " + lines.size());
      line = null;
      size = tapes.size();
      int dataSize = lines.size();
      boolean process = false;
      boolean doneProcessing = false;
      // For each tape the media list is scanned again from the top, which costs tapes times lines.
      // The flags are reset so state from the previous tape cannot end or start a record.
      for (int i=0; i< size ; i++) {
	tape = (NetBackup50Tape) tapes.elementAt(i);

        LogWriter.log.debug("Going to Processing --> " + tape.getId());
        process = false;
        doneProcessing = false;
	for (int j=0; j < dataSize; j++) {
	    line = (String) lines.elementAt(j);
	    if (line.indexOf("media_id") != -1) {
		if (process) {
		    doneProcessing = true;
		}
	   	// Uses the same whitespace-free, comma-terminated match as getTapeDetail, so prefixes of
	   	// longer ids are not taken.
	   	if ((line.replaceAll("\\s", "") + ",").indexOf("media_id=" + tape.getId() + ",") != -1) {
                    LogWriter.log.debug("Processing --> " + tape.getId());
		    process = true;
		}
		else {
		    process = false;
		}
	    }
	    // The tape's record has ended at the next media_id line, so the scan moves on to the next
	    // tape.
	    if (doneProcessing) {
   	      LogWriter.log.debug("Going to break " + tape.getId());
	      break;
	    }
	    if (process) {
		if (line.indexOf("last_written") != -1) {
		    try {
                    timeReadWrite = Long.parseLong(line.substring
						   (line.indexOf('(')+1,
						    line.indexOf(')'))) * 1000;
		    } catch (Exception e) {
		    }
		    if (timeReadWrite != 0) {
			tape.lastWritten = new Timestamp(timeReadWrite);
		    }
		    LogWriter.log.debug("Got the lastWritten --> " +
			    		     tape.lastWritten);
		}
		else if (line.indexOf("last_read") != -1) {
		    try {
                    timeReadWrite = Long.parseLong(line.substring
						   (line.indexOf('(')+1,
						    line.indexOf(')'))) * 1000;
		    } catch (Exception e) {
		    }
		    if (timeReadWrite != 0) {
			tape.lastRead = new Timestamp(timeReadWrite);
		    }
		    LogWriter.log.debug("Got the lastRead --> " +
			    		     tape.lastRead);
		}
		else if (line.indexOf("kbytes") != -1) {
		    try {
                    if (line.indexOf("=") != -1) {
		    tape.writtenKilobytes = (new Long(line.substring
						       (line.indexOf("=")+1,
							line.indexOf(",")).trim())).longValue();
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the writtenKilobytes --> " +
			    		     tape.writtenKilobytes);
		}
		else if (line.indexOf("status") != -1) {
		    try {
                    if (line.indexOf("=") != -1) {
			tape.mediaStatus = line.substring(line.indexOf("=")+1,
							  line.indexOf(",")).trim();
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the mediaStatus --> " +
			    		     tape.mediaStatus);
		}
		else if (line.indexOf("expiration") != -1) {
		    try {
                    timeReadWrite = Long.parseLong(line.substring
						   (line.indexOf('(')+1,
						    line.indexOf(')'))) * 1000;
		    if (timeReadWrite != 0) {
			tape.expirationDate = new Timestamp(timeReadWrite);
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the expirationDate --> " +
			    		     tape.expirationDate);
		}
		else if (line.indexOf("num_restores") != -1) {
		    try {
                    if (line.indexOf("=") != -1) {
			tape.numberOfRestores = (new Long(line.substring
							  (line.lastIndexOf("=")+1).trim())).longValue();
		    }
		    } catch (Exception e) {
		    }
		    LogWriter.log.debug("Got the numberOfRestores --> " +
			    		     tape.numberOfRestores);
		}
	    }
	}
      }
      return tapes;
    }

    /**
     * Get the vector of tape IDs.
     * @return Vector
     */
    public static Vector getTapeIds() {

      // Lists the ids from the brief form of the all-media listing. It also reloads the shared
      // scratch list as a side effect.
      Vector tapeIds = new Vector();

      CommandExec exec = new CommandExec();
      Vector lines = exec.getResult(NetBackup50Driver.VMQUERY+" -a -b");
      String line = null;
      int size = lines.size();
      // Only output with more than three lines is read; the first three are skipped as header.
      if (size > 3) {
	for (int i=3; i< size ; i++) {
	  line = (String) lines.elementAt(i);
	  LogWriter.log.debug("The TapeId Line --> "+ line);
          // The id is the text before the first space of each remaining line.
          tapeIds.addElement(line.substring
			     (0, line.indexOf(" ")).trim());
	}
      }
      scratchPools = getScratchPools();
      return tapeIds;
    }

    /**
     * Acquire the tape data.
     * @param tapeId String
     * @param eventType int
     * @param acquireBP boolean - if true call BP to acquire a little more data
     */
    public void acquireTapeData(String tapeId, int eventType, boolean acquireBP) {

	// Fills this instance in place for one id. Fields not present in the output keep their
	// previous values.
	id = tapeId;
	vendorId = NetBackup50Driver.VENDOR_ID;
	String server = null;
	try {
	  // The server is chosen as in getTapes and stored in bmServerName. acquireBPmedialist uses
	  // that field, so this must run before it.
	  String serverName =
	      NetBackup50Driver.props.getProperty("CLUSTER_NAME");
	  if (serverName != null && serverName.trim().length() > 0) {
	      server = serverName;
	  } else {
	      server = InetAddress.getLocalHost().getHostName();
	  }
	} catch (Exception e) {
	    LogWriter.log.error("Could not get BM Server Name.");
	}

	bmServerName = server;
	// Unlike the static paths, each call gets its own Calendar.
	timeZone = java.util.Calendar.getInstance();

	CommandExec exec = new CommandExec();
	// Queries a single medium by id, so the output holds one record and no separator or media ID
	// handling is needed.
	Vector lines = exec.getResult(NetBackup50Driver.VMQUERY+" -m "+
				      tapeId);

	LogWriter.log.debug("Got the VMQUERY info for "+tapeId+" . Data size --> " + lines.size());

	String line = null;
	int size = lines.size();

	// Uses the same label tests and split rules as getTapes, but writes directly into this
	// instance.
	for (int i=0; i< size ; i++) {
	  line = (String) lines.elementAt(i);

	  if (line.indexOf("media type:") != -1) {
	      try {
		mediaType = new Integer(line.substring
					    (line.indexOf('(')+1, line.indexOf(')')))
		    .intValue();
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("volume pool:") != -1) {
	      try {
		volumePoolName = line.substring(line.lastIndexOf(":")+1,
					   line.lastIndexOf("(")).trim();
		if (volumePoolName.indexOf("---") != -1) {
		  volumePoolName = null;
		}
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("created:") != -1) {
	      String tmpTime = "";
	      try {
		tmpTime = line.substring(line.indexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	      dateCreated = getDate(tmpTime);
	  }
	  else if (line.indexOf("assigned:") != -1) {
	      String tmpTime = "";
	      try {
		tmpTime = line.substring(line.indexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	      dateAssigned = getDate(tmpTime);
	  }
	  else if (line.indexOf("last mounted:") != -1) {
	      String tmpTime = "";
	      try {
		tmpTime = line.substring(line.indexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	      lastMounted = getDate(tmpTime);
	  }
	  else if (line.indexOf("number of mounts:") != -1) {
	      try {
		numberOfMounts = (new Long(line.substring
					(line.lastIndexOf(":")+1).trim())).longValue();
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("robot type:") != -1) {
	      try {
		libraryRobotType = Integer.parseInt(line.substring
		    (line.indexOf('(')+1, line.indexOf(')')));
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("robot number:") != -1) {
	      try {
		libraryRobotNumber = (new Long(line.substring
				    (line.lastIndexOf(":")+1).trim())).longValue();
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("robot slot:") != -1) {
	      try {
		slotNumber = (new Integer(line.substring
				    (line.lastIndexOf(":")+1).trim())).intValue();
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("robot control host:") != -1) {
	      try {
		libraryCntlServer = line.substring(line.lastIndexOf(":")+1).trim();
		if (libraryCntlServer.indexOf("---") != -1) {
		  libraryCntlServer = null;
		}
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("volume group:") != -1) {
	      try {
		volumeGroupName = line.substring(line.lastIndexOf(":")+1).trim();
		if (volumeGroupName.indexOf("---") != -1) {
		  volumeGroupName = null;
		}
	      } catch (Exception e) {
	      }
	  }
	  else if (line.indexOf("status:") != -1) {
	      try {
		mediaStatus = line.substring(line.lastIndexOf(":")+1).trim();
	      } catch (Exception e) {
	      }
	  }
	}
	LogWriter.log.debug("Got the VolumePoolName --> " + volumePoolName);

        // The list is loaded only when no earlier call has filled it. A stale list from a previous
        // getTapes or getTapeIds call is reused as it is.
        if (scratchPools == null) {
	  scratchPools = getScratchPools();
	}
	if (scratchPools != null) {
	  // The pool-type rule is the same as elsewhere. A null pool name does not skip the check
	  // here, so it gets type 2 unless the scratch list holds null.
	  if (scratchPools.contains(getVolumePoolName())) {
	    setVolumePoolType
		(1);
	  }
	  else {
	    setVolumePoolType
		(2);
	  }
	}
	else {
	  setVolumePoolType
	      (2);
	}

	// When acquireBP is false, the fields from the media list (last read and written, kilobytes,
	// expiration, restores) keep their previous values.
	if (acquireBP) {
	    acquireBPmedialist(tapeId);
	}
    }

    /**
     * Parses the media list for one tape from bmServerName, so acquireTapeData must have set that
     * field first.
     */
    private void acquireBPmedialist(String tapeId) {

	long timeReadWrite = 0;

        CommandExec exec = new CommandExec();
        // The command names the tape id, so the lines are not filtered by media_id; any matching
        // key in the output updates this tape.
        Vector lines = exec.getResult(NetBackup50Driver.BPMEDIALIST+" -L -ev "+
				      tapeId+" -h "+bmServerName);

	LogWriter.log.debug("Got the BPMEDIALIST info for "+tapeId+" . Data size --> " +
	    		     lines.size());

	String line = null;
        int size = lines.size();

	for (int i=0; i < size; i++) {
	    line = (String) lines.elementAt(i);

                // Key tests and value parsing follow the media-list branches in getTapes: time in
                // parentheses times 1000, kbytes and status between "=" and ",", and restores
                // after the last "=".
                if (line.indexOf("last_written") != -1) {
                    try {
                    timeReadWrite = Long.parseLong(line.substring
                                                   (line.indexOf('(')+1,
                                                    line.indexOf(')'))) * 1000;
                    } catch (Exception e) {
                    }
                    if (timeReadWrite != 0) {
                        lastWritten = new Timestamp(timeReadWrite);
                    }
                    LogWriter.log.debug("Got the lastWritten --> " +
                                         lastWritten);
                }
                else if (line.indexOf("last_read") != -1) {
                    try {
                    timeReadWrite = Long.parseLong(line.substring
                                                   (line.indexOf('(')+1,
                                                    line.indexOf(')'))) * 1000;
                    } catch (Exception e) {
                    }
                    if (timeReadWrite != 0) {
                        lastRead = new Timestamp(timeReadWrite);
                    }
                    LogWriter.log.debug("Got the lastRead --> " +
                                         lastRead);
                }
                else if (line.indexOf("kbytes") != -1) {
                    try {
                    if (line.indexOf("=") != -1) {
                    writtenKilobytes = (new Long(line.substring
                                                      (line.indexOf("=")+1,
                                                       line.indexOf(",")).trim())).longValue();
                    }
                    } catch (Exception e) {
                    }
                    LogWriter.log.debug("Got the writtenKilobytes --> " +
                                         writtenKilobytes);
                }
                else if (line.indexOf("status") != -1) {
                    try {
                    if (line.indexOf("=") != -1) {
                        mediaStatus = line.substring(line.indexOf("=")+1,
                                                          line.indexOf(",")).trim();
                    }
                    } catch (Exception e) {
                    }
                    LogWriter.log.debug("Got the mediaStatus --> " +
                                         mediaStatus);
                }
                else if (line.indexOf("expiration") != -1) {
                    try {
                    timeReadWrite = Long.parseLong(line.substring
                                                   (line.indexOf('(')+1,
                                                    line.indexOf(')'))) * 1000;
                    if (timeReadWrite != 0) {
                        expirationDate = new Timestamp(timeReadWrite);
                    }
                    } catch (Exception e) {
                    }
                    LogWriter.log.debug("Got the expirationDate --> " +
                                         expirationDate);
                }
                else if (line.indexOf("num_restores") != -1) {
                    try {
                    if (line.indexOf("=") != -1) {
                        numberOfRestores = (new Long(line.substring
								 (line.lastIndexOf("=")+1).trim())).longValue();
                    }
                    } catch (Exception e) {
                    }
                    LogWriter.log.debug("Got the numberOfRestores --> " +
                                         numberOfRestores);
                }
            }
    }

    /**
     * Get a vector of scratch pools.
     * @return Vector
     */
    public static Vector getScratchPools() {

      // Runs the pool command with -listscratch and returns its output lines. Callers test pool
      // names against it with Vector.contains, so each line is compared whole.
      CommandExec exec = new CommandExec();
      Vector lines = exec.getResult(NetBackup50Driver.VMPOOL+" -listscratch");

      LogWriter.log.debug("Got the VMPOOL info. Data size --> " + lines.size());

      int size = lines.size();
      for (int i=0; i< size ; i++) {
	LogWriter.log.debug("VMPOOL info --> "+ lines.elementAt(i));
      }
      // The first two lines are dropped as header only when there is more; output of two lines or
      // fewer is returned unchanged.
      if (lines.size() > 2) {
	lines.removeElementAt(0);
	lines.removeElementAt(0);
      }
      return lines;
    }

    private static Timestamp getDate(String date) {
      // Single point of date conversion for the three date labels, so every listing uses the same
      // format handling from DateUtil.
      return DateUtil.getDate(date);
    }

    /**
     * Setter/getter methods.
     */
    public long getKilobytesStored() {
      // Not filled by any parser here; the value comes only from setKilobytesStored.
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
      // Returns the int flag set through setFull, 0 by default.
      return isFull;
    }
    public void setFull(int full) {
      isFull = full;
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
    public void setTimeZone(Calendar cal) {
       timeZone = cal;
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

    //methods for Netbackup5.0x, that should be ignored.
    public String getMediaTypeName() {
      // These interface members have no source in this adaptor: object getters return null and
      // numeric ones -1, and the matching setters keep nothing.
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
      // -1 here means no value is available, matching the int and long placeholders below.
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
     * toString method.
     * @return String
     */
    public String toString() {
        // Dumps one field per line for debugging. The placeholder interface values are left out.
        StringBuffer buf = new StringBuffer();
        buf.append("id: "+id+"\n");
        buf.append("mediaType: "+mediaType+"\n");
        buf.append("vendorId: "+vendorId+"\n");
        buf.append("kilobytesStored: "+kilobytesStored+"\n");
        buf.append("writtenKilobytes: "+writtenKilobytes+"\n");
        buf.append("volumePoolName: "+volumePoolName+"\n");
        buf.append("mediaStatus: "+mediaStatus+"\n");
        buf.append("isFull: "+isFull+"\n");
        buf.append("numberOfMounts: "+numberOfMounts+"\n");
        buf.append("numberOfRestores: "+numberOfRestores+"\n");
        buf.append("expirationDate: "+expirationDate+"\n");
        buf.append("dateCreated: "+dateCreated+"\n");
        buf.append("dateAssigned: "+dateAssigned+"\n");
        buf.append("lastMounted: "+lastMounted+"\n");
        buf.append("lastWritten: "+lastWritten+"\n");
        buf.append("lastRead: "+lastRead+"\n");
        buf.append("bmServerName: "+bmServerName+"\n");
        buf.append("volumePoolType: "+volumePoolType+"\n");
        buf.append("libraryRobotType: "+libraryRobotType+"\n");
        buf.append("libraryRobotNumber: "+libraryRobotNumber+"\n");
        buf.append("slotNumber: "+slotNumber+"\n");
        buf.append("libraryCntlServer: "+libraryCntlServer+"\n");
        buf.append("volumeGroupName: "+volumeGroupName+"\n");
        buf.append("devWrittenOn: "+devWrittenOn+"\n");
        buf.append("index: "+index+"\n");
        return buf.toString();
    }

    /**
     * Manual test entry point: it sets UNIX as the operating system, starts logging from a fixed
     * configuration file, then runs getTapes and prints each tape.
     */
    public static void main(String[] args) {

	try {
          // Set before anything runs the commands, since DriverManager.OS is a static setting
          // shared across the program.
          DriverManager.OS = Driver.UNIX;
          LogWriter.init
            ("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");

	  Tape tape = null;

	  Vector tapes = getTapes();
	  for (int i=0; i< tapes.size(); i++) {
	    tape = (Tape) tapes.elementAt(i);
	    System.out.println(tape);
	  }
	} catch (Exception e) {
	  e.printStackTrace();
	}
    }
}
