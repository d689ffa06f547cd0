/*
 * Builds one status entry per tape drive by running external backup commands and parsing their
 * text output. It first reads the storage-unit list and keeps the third token of each line as a
 * media server, leaving out hosts in the driver's exclude list. For each server it runs the
 * operator command with "-d" to get drive index, type, in-use flag and drive name, then with
 * "-devconfig" to get the up/down state. Later output sections are matched to entries by position,
 * using counters that run over the whole result list across servers. All entries from one call
 * share one Calendar and one poll-time string, and the result is deduplicated by drive name.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.TapeStatus;
import com.zalneren.util.CommandExec;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds one drive's fields; the other TapeStatus members below keep nothing, returning null or
 * false, and their setters ignore the argument.
 */
public class NetBackup50TapeStatus implements TapeStatus {
    //row separator tag
	private static final String ADDITIONAL_DRIVE_STATUS = "ADDITIONAL DRIVE STATUS";
	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final String READY = "Ready";
	private static final String DRIVE_STATUS = "DRIVE STATUS";
	/**
	 * The trailing " -h " lets a server name be appended directly, giving "<command> -h <server>".
	 */
	private static final String VMOPRCMD = new StringBuffer().append(NetBackup50Driver.VMOPRCMD).append(" -h ").toString();
	private static final String CURRENTLY_DFINED = "Currently defined robotics are:";
	private static final String UP = "UP";
	private static final String DOWN = "DOWN";
	private static final String PLACEHOLDER = "1";

	private int driveIndex;
	private String driveName = null;
	private Calendar timezone = null;
	/**
	 * Stays 0 unless the row's text from the Ready column onward contains "Yes" and not "No".
	 */
	private int inUse = 0;
	/**
	 * 3 is the "anything else" code, so a drive that is never matched in the -devconfig output
	 * keeps it.
	 */
	private int status = 3;
	private String driveType = null;
	private String bmServerName = null;
	private String polltime;
	
	/**
	 * This method returns the list of data in 
	 * the proper format.
	 */
	public static Vector getTapeStatuses() {
	    Vector tapeStatuses = new Vector();
	    CommandExec exec = new CommandExec();
	    Vector lines = null, data = null;
	    String line = null;
	    StringTokenizer tokenizer = null;
	    Calendar timestamp = Calendar.getInstance();
	    // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f..." in the local zone; this one string
	    // is set on every entry of the call.
	    String pollTimeStr = new Timestamp(timestamp.getTime().getTime()).toString();
	    NetBackup50TapeStatus tapeStatus = null;
	    int index = 0, readyPosition = 0, size = 0;
	    Vector vmoData = null;
	    String mediaServer = null, bmServer = null;
	    try {
		    // A non-blank CLUSTER_NAME property takes priority over the local host name; if both
		    // lookups fail, bmServer stays null and every entry gets a null server name.
		    String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
		    LogWriter.log.info(new StringBuffer().append("Getting the Server Name from prop --> ").append(serverName).toString());
		    if(serverName != null && serverName.trim().length() > 0) {
		        bmServer = serverName;
		    } else {
		        bmServer = InetAddress.getLocalHost().getHostName();
		    }
	    } catch(Exception ex) { //we need to catch this exception and continue
	        LogWriter.log.debug("Could not get BM Server Name.");
	    }
	      
	    data = exec.getResult(NetBackup50Driver.BPSTULIST);
	    //bpstulist ends resulting in an empty string. so ignore it.
	    Hashtable mediaServers = new Hashtable();
	    if(data != null && data.size() > 0) { //proceed further and compute the list of bm servers.
	        int mediaSize = data.size();
	        for (int mediaNo =0; mediaNo < mediaSize; ++mediaNo) {
	          if (JavaVersion.isJVER14) {
	            // String.split(" ") keeps an empty string between repeated spaces, whereas the
	            // StringTokenizer branch below treats any run of whitespace as one separator, so
	            // the third token can differ between the two branches.
	            String[] tokens = ((String)data.elementAt(mediaNo)).split(" ");
	            if (tokens.length > 2) {
	              mediaServer = tokens[2];
	              if (mediaServer != null) {
	                if (NetBackup50Driver.excludeServers.containsKey(mediaServer))
	                  LogWriter.log.debug(new StringBuffer().append("Host is in Exclude Servers List --> ").append(mediaServer).toString());
	                else {
	                  mediaServers.put(mediaServer, "1");
	                }
	              }
	            }
	          } else {
	            StringTokenizer tokens = new StringTokenizer((String)data.elementAt(mediaNo));
	            if (tokens.countTokens() > 2) {
	              tokens.nextToken();
	              tokens.nextToken();
	              mediaServer = tokens.nextToken();
	              if (mediaServer != null) {
	                if (NetBackup50Driver.excludeServers.containsKey(mediaServer))
	                  LogWriter.log.debug(new StringBuffer().append("Host is in Exclude Servers List --> ").append(mediaServer).toString());
	                else
	                  mediaServers.put(mediaServer, "1");
	              }
	            }

	          }
	        }
	    }
	    int eleCount = 0, vmoEleCount = 0;
	    if(mediaServers.size() > 0) {
	        Enumeration enumeration = mediaServers.keys();
		    while(enumeration.hasMoreElements()) {
		        mediaServer = (String)enumeration.nextElement();
		    
	            // Runs "<command> -h <server> -d"; the output is expected to have a "DRIVE STATUS"
	            // header followed by drive rows.
	            lines = exec.getResult(new StringBuffer().append(VMOPRCMD).append(mediaServer).append(" -d").toString());
		        index = 0;
		        size = lines.size();
		        // With more than 8 lines, the scan below moves index to the line after the one
		        // whose trimmed text is exactly "DRIVE STATUS".
		        if(size > 8) { //Server && 'Drive Status'
		        	while(true) {
		        	    line = (String)lines.elementAt(index++);
		        	    if(line.trim().equals(DRIVE_STATUS)) {
		        	        break;
		        	    }
		        	}
	    		    
	    		    index++; //jump over the format string({DriveIndex}|{Drive} .. {Status})
	    		    line = (String)lines.elementAt(index++);
	    		    // The character offset of "Ready" in this header line is reused as a column
	    		    // start for every drive row.
	    		    readyPosition = line.indexOf(READY);
	    		    // Each non-blank row up to the "ADDITIONAL DRIVE STATUS" marker becomes an
	    		    // entry: token 1 is the drive index and token 2 the drive type. For example,
	    		    // "0 hcart2 ... No" gives index 0 and inUse 0.
	    		    for(;index < size; ++index) {
	    		        tapeStatus = new NetBackup50TapeStatus();
	    		        tapeStatus.setTimezone(timestamp);
	    		        tapeStatus.setPolltime(pollTimeStr);

	    		        line = (String)lines.elementAt(index);
	    		        if(line.trim().length() > 0) {
	    		            if(line.indexOf(ADDITIONAL_DRIVE_STATUS) != -1) {
	    		                break;
	    		            }
	    		            tokenizer = new StringTokenizer(line);
	    		            tapeStatus.setDriveIndex((new Integer(tokenizer.nextToken())).intValue());
	    		            tapeStatus.setDriveType(tokenizer.nextToken());
	    		            line = line.substring(readyPosition);
	    		            // "No" is checked first, so a tail holding both words counts as not in
	    		            // use; a tail holding neither keeps the default 0.
	    		            if(line.indexOf(NO) != -1) {
	    		                tapeStatus.setInUse(0);
	    		            } else if(line.indexOf(YES) != -1) {
	    		                tapeStatus.setInUse(1);
	    		            }
	    		            tapeStatus.setBmServerName(bmServer);
	    		            tapeStatuses.addElement(tapeStatus);
	    		        }
	    		    }
	    		    
	    		    // After the break, index points at the marker line; adding 3 skips it and the
	    		    // next two lines. If no marker was found, index is already at size and the
	    		    // name loop does not run.
	    		    index += 3;
	    		    for(int count = index; count < size; ++count) {
	    		        line = (String)lines.elementAt(count);
	    		        if(line.trim().length() == 0)
	    		            continue;
	    		        // Names are given in row order through eleCount, which is not reset per
	    		        // server, so the Nth non-blank row overall fills the Nth entry.
	    		        tapeStatus = (NetBackup50TapeStatus) tapeStatuses.elementAt(eleCount++);
	    		        tokenizer = new StringTokenizer(line);
	    		        tapeStatus.setDriveIndex((new Integer(tokenizer.nextToken())).intValue());
	    		        tapeStatus.setDriveName(tokenizer.nextToken());
	    		        tokenizer = null;
	    		    }

	    		    //now we have the drive Name and other info. Next is to get up/down information.
	    		    //Do that by running vmoprCMD -devconfig 
    			    vmoData = exec.getResult(new StringBuffer().append(VMOPRCMD).append(mediaServer).append(" -devconfig").toString());
    			    if(vmoData != null && vmoData.size() > 3) { //drive name gets recorded on second line - 3rd - 1.
    	    			vmoData.removeElementAt(0);
    	    			vmoData.removeElementAt(0);
    	    			//Now we have only tape drive information in the bottom and top will have Robot specific Info.
    	    			int vmoSize = vmoData.size();
    	    			int tapeStatusesSize = tapeStatuses.size();
    	    			// Reads until the lines end or every entry so far has its drive row.
    	    			for(int count = 0; count < vmoSize && vmoEleCount < tapeStatusesSize; ++count) {
    	    				line = (String)vmoData.elementAt(count);
    	    				if(line.indexOf(CURRENTLY_DFINED) != -1) {
    	    					break;
    	    				}
    	    				if(count % 2 == 0) {//even number
    	    					tokenizer = new StringTokenizer(line);
    	    					if(tokenizer.countTokens() < 6) {
    	    						break;
    	    					}
    	    		   		        // vmoEleCount also runs across servers, so states are assigned
    	    		   		        // to entries in the order they were created.
    	    		   		        tapeStatus = (NetBackup50TapeStatus) tapeStatuses.elementAt(vmoEleCount++);
    	    					tokenizer.nextToken();
    	    					tokenizer.nextToken();
    	    					tokenizer.nextToken();
    	    					tokenizer.nextToken();
    	    					tokenizer.nextToken();
    	    					// For example, tokens "a b c d e UP" give 1, "DOWN" gives 2, and
    	    					// anything else gives 3.
    	    					String asStatus = tokenizer.nextToken();
    	    					//1 = up, 2 = down, 3 = anything else
    	    					tapeStatus.setStatus((asStatus.equals(UP)) ? 1 : (asStatus.equals(DOWN) ? 2 : 3));
    	    					tokenizer = null;
    	    					line = null;
    	    				}
    	    			}
    	    			if(vmoData != null) {
    	    			    vmoData.clear();
    	    			    vmoData = null;
    	    			}
    			    }
		        }
	        }
	    }
	    // Deduplication by drive name: a later entry with the same name replaces an earlier one,
	    // and entries that never got a name are dropped. The output order follows Hashtable
	    // enumeration, not parse order.
	    Vector filteredTapeStatuses = new Vector();
	    size = tapeStatuses.size();
	    if(size > 0) {//filter the duplicates
	        Hashtable hashed = new Hashtable(tapeStatuses.size());
	        for(int tapeNo = 0; tapeNo < size; ++tapeNo) {
	            tapeStatus = (NetBackup50TapeStatus)tapeStatuses.elementAt(tapeNo);
	            if(tapeStatus != null && tapeStatus.getDriveName() != null) {
	                hashed.put(tapeStatus.getDriveName(), tapeStatus);
	            }
	        }
    		Enumeration enumeration = hashed.keys();
    		while(enumeration.hasMoreElements()) {
    		    filteredTapeStatuses.addElement(hashed.get((String)enumeration.nextElement()));
    		}
    		
    		tapeStatuses.removeAllElements();
    		tapeStatuses = null;
    		
	        enumeration = mediaServers.elements();
		    while(enumeration.hasMoreElements()) {
		        Object obj = enumeration.nextElement();
		        obj = null;
		    }
		    hashed.clear();
		    hashed = null;
		    
		    enumeration = null;
		    enumeration = null;
	    }
	    
	    lines = null;
	    data = null;
	    line = null;
	    tokenizer = null;
	    Enumeration enumeration = mediaServers.elements();
	    while(enumeration.hasMoreElements()) {
	        Object obj = enumeration.nextElement();
	        obj = null;
	    }
	    mediaServers.clear();
	    mediaServers = null;
	    vmoData = null;
	    // Empty when no media server was found or no drive rows were named.
	    return filteredTapeStatuses;
	}

    /**
     * One "field: value" line per field; the timezone line appears only when a Calendar is set and
     * shows its zone ID.
     */
    public String toString()
    {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(new StringBuffer().append("driveIndex: ").append(this.driveIndex).append("\n").toString());
    	buffer.append(new StringBuffer().append("driveName: ").append(this.driveName).append("\n").toString());
    	buffer.append(new StringBuffer().append("inUse: ").append(this.inUse).append("\n").toString());
    	buffer.append(new StringBuffer().append("status: ").append(this.status).append("\n").toString());
    	buffer.append(new StringBuffer().append("driveType: ").append(this.driveType).append("\n").toString());
    	buffer.append(new StringBuffer().append("bmServerName: ").append(this.bmServerName).append("\n").toString());
    	buffer.append(new StringBuffer().append("polltime: ").append(this.polltime).append("\n").toString());
    	if (this.timezone != null)
    	buffer.append(new StringBuffer().append("Timezone: ").append(this.timezone.getTimeZone().getID()).append("\n").toString());

    	return buffer.toString();
    }

	public int getDriveIndex() {
		return driveIndex;
	}

	public String getDriveName() {
		return driveName;
	}

	public void setDriveIndex(int i) {
		driveIndex = i;
	}

	public void setDriveName(String string) {
		driveName = string;
	}

	
	/**
	 * Always null, since setDeviceName stores nothing.
	 */
	public String getDeviceName() {
		return null;
	}

	
	public void setDeviceName(String LibraryName) {
		
	}

	public Calendar getTimezone() {
		return timezone;
	}

	public void setTimezone(Calendar calendar) {
		timezone = calendar;
	}

	public int getInUse() {
		return inUse;
	}

	public void setInUse(int i) {
		inUse = i;
	}

	public String getBmServerName() {
		return bmServerName;
	}

	public void setBmServerName(String string) {
		bmServerName = string;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String string) {
		driveType = string;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int i) {
		status = i;
	}

	public String getPolltime() {
		return polltime;
	}

	public void setPolltime(String string) {
		polltime = string;
	}

	

	
	/**
	 * Media name, start and finish times, last use, library name and the state and status strings
	 * are not stored here: each getter returns null and each setter ignores its argument.
	 */
	public String getMediaName() {
		return null;
	}

	
	public void setMediaName(String mediaName) {
		
	}

	
	public Timestamp getStartTime() {
		return null;
	}

	
	public void setStartTime(Timestamp startTime) {
		
	}

	
	public Timestamp getFinishTime() {
		return null;
	}

	
	public void setFinishTime(Timestamp finishTime) {
		
	}

	
	public String getLastUse() {
		return null;
	}

	
	public void setLastUse(String lastUse) {
		
	}

	
	/**
	 * Fixed vendor code for this adaptor.
	 */
	public int getVendorId() {
		return 1;
	}

	
	public String getLibraryName() {
		return null;
	}

	
	public void setLibraryName(String LibraryName) {
		
	}

	
	/**
	 * Always false; setOnline ignores its argument.
	 */
	public boolean isOnline() {
		return false;
	}

	
	public void setOnline(boolean online) {
		
	}

	
	public String getStateStr() {
		return null;
	}

	
	public void setStateStr(String stateStr) {
		
	}

	
	public String getStatusStr() {
		return null;
	}

	
	public void setStatusStr(String statusStr) {
		
	}
    /**
     * Initialises logging from a fixed config path and runs one poll, discarding the result.
     */
    public static void main(String[] args) {
        LogWriter.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");
        getTapeStatuses();
    }
}
