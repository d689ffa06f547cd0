package com.zalneren.backupProd.netBackup34;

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

/*This class returns statuses of all the drives. This class gives the status of all the
  available drives in the domain.
 */

public class NetBackup34TapeStatus
    implements TapeStatus
{
    /**
     * A line containing this text ends the drive status rows of the vmoprcmd -d output, and the
     * second, name section starts three lines below it.
     */
    private static final String ADDITIONAL_DRIVE_STATUS = "ADDITIONAL DRIVE STATUS";
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String READY = "Ready";
    private static final String DRIVE_STATUS = "DRIVE STATUS";
    /**
     * Ends in "-h " so that the media server host name can be appended directly, followed by the
     * option.
     */
    private static final String VMOPRCMD = NetBackup34Driver.VMOPRCMD + " -h ";
    private static final String CURRENTLY_DFINED = "Currently defined robotics are:";
    private static final String UP = "UP";
    private static final String DOWN = "DOWN";
    /**
     * Stored against each media server key. Only the keys are read, so the value itself does not
     * matter.
     */
    private static final String FILLER = "1";

    private String driveName = null;
    private String polltime;
    private Calendar timezone = null;
    private int driveIndex;
    private int inUse = 0;
    /**
     * 3 means UNKNOWN. A drive keeps it when its devconfig line is not reached or its state is
     * neither UP nor DOWN.
     */
    private int status =3;
    private String driveType = null;
    private String bmServerName = null;

	/** This method is used to get vectors having the data related to all the drives in backup domain.
	 * @return Vector.
	 */
    public static Vector getTapeStatuses() {
        Vector tapeStatuses = new Vector();
        CommandExec exec = new CommandExec();
        Vector vect = null;
        String line = null;
        StringTokenizer tokenizer = null;
        Calendar c1=Calendar.getInstance();
	    Timestamp ts=new Timestamp(c1.getTime().getTime());
	    String pollTimeStr = ts.toString();

        NetBackup34TapeStatus tapeStatus = null;
        int i = 0;
        int j = 0;
        int readyIndex = 0;
        int size = 0;
        Vector devconfigData = null;
        String bmServerName = null;
	    try{
        	bmServerName = InetAddress.getLocalHost().getHostName();
        }catch(Exception ex){
        	LogWriter.log.debug("Could not get BM Server Name.");
        }
        Vector mediaServerCmdResult = exec.getResult(NetBackup34Driver.BPSTULIST);
        String mediaServerLine = null;
        Hashtable mediaServers = new Hashtable();
        // The third whitespace field of each line is taken as the media server host. Lines with
        // fewer fields are skipped, and the Hashtable removes duplicate hosts.
        if ((mediaServerCmdResult != null) && (mediaServerCmdResult.size() > 0))
        {
            int cmdcnt = mediaServerCmdResult.size();
            for (i = 0; i < cmdcnt; i++) {
				// split(" ") breaks on every single space, so runs of spaces give empty fields,
				// while StringTokenizer merges them. The two branches can therefore pick different
				// third fields on padded columns.
				if(JavaVersion.isJVER14){
					String strTok[] = ((String)mediaServerCmdResult.elementAt(i)).split(" ");
                	if (strTok.length > 2) {
					    mediaServerLine = strTok[2];
						if(mediaServerLine != null){
							if(NetBackup34Driver.excludeServers.containsKey(mediaServerLine)){
								LogWriter.log.debug("Host is in Exclude Servers List --> " + mediaServerLine);
							}
							else{
								mediaServers.put(mediaServerLine, FILLER);
							}
						}
					}
				}//End of Java Version if block
				else{
					StringTokenizer st1 = new StringTokenizer((String)mediaServerCmdResult.elementAt(i));
					if (st1.countTokens() > 2) {
						st1.nextToken();
						st1.nextToken();
						mediaServerLine = st1.nextToken();
						if(mediaServerLine != null){
							if(NetBackup34Driver.excludeServers.containsKey(mediaServerLine)){
								LogWriter.log.debug("Host is in Exclude Servers List --> " + mediaServerLine);
							}
							else{
								mediaServers.put(mediaServerLine, FILLER);
							}
						}
					}
                }//End of Java Version else block
            }
        }
        if (mediaServers.size() > 0) {
            Enumeration mediaKeys = mediaServers.keys();
            int eleCount = 0;
            int vmoCount = 0;
            while (mediaKeys.hasMoreElements()) {
                mediaServerLine = (String)mediaKeys.nextElement();
                vect = exec.getResult(VMOPRCMD + mediaServerLine + " -d");
                i = 0;
                size = vect.size();
                // Output of 8 lines or fewer gives no drives for this server.
                if (size > 8) {
                    while(!(line = (String)vect.elementAt(i++)).trim().equals(DRIVE_STATUS));
                    i = i + 1;
                    line = (String)vect.elementAt(i++);
                    // The line after the skipped one is the column header. Each drive row is cut
                    // from the "Ready" column onward, so Yes/No is only searched from there.
                    readyIndex = line.indexOf(READY);
                    for (; i < size; i++) {
                        tapeStatus = new NetBackup34TapeStatus();
						tapeStatus.setTimezone(c1);
						tapeStatus.setPolltime(pollTimeStr);
                        line = (String)vect.elementAt(i);
                        if (line.trim().length() > 0) {
                            if (line.indexOf(ADDITIONAL_DRIVE_STATUS) != -1)
                                break;
                            tokenizer = new StringTokenizer(line);
                            // The first token must be an integer. A non-numeric token throws
                            // NumberFormatException, which is not caught here.
                            tapeStatus.setDriveIndex(new Integer(tokenizer.nextToken()).intValue());
                            tapeStatus.setDriveType(tokenizer.nextToken());
                            line = line.substring(readyIndex);
                            // "No" is tested before "Yes". If neither is found, inUse keeps its
                            // default of 0.
                            if (line.indexOf(NO) != -1) {
                                tapeStatus.setInUse(0);
                            } else if (line.indexOf(YES) != -1) {
                                tapeStatus.setInUse(1);
                            }
                            tapeStatus.setBmServerName(bmServerName);
                            tapeStatuses.addElement(tapeStatus);
                        }
                    }
                    // i points at the ADDITIONAL DRIVE STATUS line. Adding 3 skips it and the two
                    // header lines after it.
                    i = i + 3;
                    for (j = i; j < size; j++) {
                        // Rows are matched to statuses by position only. eleCount runs on across
                        // media servers, so every row needs an already-built status. The drive
                        // index from this section overwrites the earlier one.
                        line = (String)vect.elementAt(j);
                        if (line.trim().length() == 0)
                            continue;
                        tapeStatus = (NetBackup34TapeStatus)tapeStatuses.elementAt(eleCount++);
                        tokenizer = new StringTokenizer(line);
                        tapeStatus.setDriveIndex(new Integer(tokenizer.nextToken()).intValue());
                        tapeStatus.setDriveName(tokenizer.nextToken());
                        tokenizer = null;
                    }
                    devconfigData = exec.getResult(VMOPRCMD + mediaServerLine + " -devconfig");
                    // The first two devconfig lines are headers and are removed.
                    if (devconfigData != null && devconfigData.size() > 3) {
                        devconfigData.removeElementAt(0);
                        devconfigData.removeElementAt(0);
                        int devconfigSize = devconfigData.size();
                        int tapeStautsesSize = tapeStatuses.size();
                        // Each drive takes two devconfig lines, and only the even ones carry the
                        // state, in the sixth token. Reading stops at the robotics list or at a
                        // line with fewer than 6 tokens, or once every status has had its row.
                        for (j = 0; j < devconfigSize && vmoCount < tapeStautsesSize; j++) {
                            line = (String)devconfigData.elementAt(j);
                            if (line.indexOf(CURRENTLY_DFINED) != -1)
                                break;
                            if (j % 2 == 0) {
                                tokenizer = new StringTokenizer(line);
                                if (tokenizer.countTokens() < 6)
                                    break;
                                tapeStatus = (NetBackup34TapeStatus)tapeStatuses.elementAt(vmoCount++);
                                tokenizer.nextToken();
                                tokenizer.nextToken();
                                tokenizer.nextToken();
                                tokenizer.nextToken();
                                tokenizer.nextToken();
                                String tmpStatus = tokenizer.nextToken();
                                // UP maps to 1, DOWN to 2, and anything else to 3.
                                tapeStatus.setStatus(
                                                        (tmpStatus.equals(UP)?1:
                                                            (tmpStatus.equals(DOWN)? 2 : 3 ))
                                                    );
                                tokenizer = null;
                                line = null;
                            }
                        }
                        if (devconfigData != null) {
                            devconfigData.clear();
                            devconfigData = null;
                        }
                    }
                }

            }

        }
        Vector tempTapeStatuses = new Vector();

        // Statuses are keyed by drive name. A later drive with the same name replaces an earlier
        // one, and unnamed drives are dropped. Result order follows Hashtable enumeration, not
        // parse order.
        if((size = tapeStatuses.size()) > 0){

            Hashtable tempTapeStatusHashtable = new Hashtable(tapeStatuses.size());
            for (int temp = 0; temp < size; temp++) {
                tapeStatus = (NetBackup34TapeStatus)tapeStatuses.elementAt(temp);
                if (tapeStatus != null && tapeStatus.getDriveName() != null){
                    tempTapeStatusHashtable.put(tapeStatus.getDriveName(), tapeStatus);
                }
            }
		    Enumeration enum1 = tempTapeStatusHashtable.keys();
		    while (enum1.hasMoreElements()) {
			    tempTapeStatuses.addElement(tempTapeStatusHashtable.get(enum1.nextElement()));
			}

            tapeStatuses.removeAllElements();
            tapeStatuses = null;
            Enumeration someKeys = mediaServers.elements();
            while (enum1.hasMoreElements()) {
			    Object obj = someKeys.nextElement();
                obj = null;
			}
            tempTapeStatusHashtable.clear();
            tempTapeStatusHashtable = null;
            enum1 = null;
            someKeys = null;
        }
        vect = null;
        mediaServerCmdResult = null;
        line = null;
        tokenizer = null;
        Enumeration someKeys = mediaServers.elements();
        while (someKeys.hasMoreElements()) {
		    Object obj = someKeys.nextElement();
            obj = null;
	    }
        mediaServers.clear();
        mediaServers = null;
        devconfigData = null;
        // Empty when no media server remains or no drive got a name.
        return tempTapeStatuses;
    }

    /** This method returns the information of drive in string format for given drive object.
	 * @return string
	 */
	public String toString(){
	StringBuffer returnData = new StringBuffer();

    returnData.append("driveIndex: " + driveIndex + "\n");
    returnData.append("driveName: " + driveName + "\n");
    returnData.append("inUse: " + inUse + "\n");
    returnData.append("status: " + status + "\n");
    returnData.append("driveType: " + driveType + "\n");
    returnData.append("bmServerName: " + bmServerName + "\n");
    returnData.append("polltime: " + polltime + "\n");
	// Null on instances not filled by getTapeStatuses.
	if( timezone != null )
		returnData.append("Timezone: " + timezone.getTimeZone().getID() + "\n");
	return returnData.toString();
	}

	/** This method returns drive index value.
	 * @return integer
	 */
    public int getDriveIndex() { return driveIndex; }
    /** This method set drive index value.
	 * @params integer
	 */
    public void setDriveIndex(int driveIndex) { this.driveIndex = driveIndex; }
    /** This method gives the drive's name.
	 * @return String.
	 */
    public String getDriveName() { return driveName; }
    /** This method is used to set the drive's name.
	 * @params String
	 */
    public void setDriveName(String driveName) { this.driveName = driveName; }
    /** The device name is not available here; always returns null.
	 * @return String.
	 */
	public String getDeviceName(){ return null ;}
    /** The device name is not kept here; this does nothing.
	 * @params String
	 */
	public void setDeviceName(String LibraryName){}
	/**
	 * All statuses from one poll share the same Calendar instance.
	 */
	public Calendar getTimezone() { return timezone; }
	public void setTimezone(Calendar timezone) { this.timezone = timezone; }
    /** This method gives the status of the given drive.
	 * @return integer 1-UP, 2-DOWN, 3-UNKNOWN.
	 */
    public int getStatus() {
        return status;
    }
    /** This method is used to set the status of the given drive based on type value.
	 * type =  1 : UP,
	 * type =  2 : DOWN,
	 * type =  3 : UNKNOWN
	 * @params integer
	 */
    public void setStatus(int status) {
        this.status = status;
    }
    /** This method is used to get status of the drive's inUse.
	 * @return integer 1 : busy , 0 : idle.
	 */
    public int getInUse() {
        return inUse;
    }
    /** This method is used to to set the values of inUse flag based on  inUse = 1 :busy,
		inUse = 0 : idle
	* @params integer
	*/
    public void setInUse(int inUse) {
        this.inUse = inUse;
    }
    /** This method give the BMServer name.
	 * @return String
	 */
    public String getBmServerName() {
        return bmServerName;
    }
    /** This method is used to set BMServer name if known.
	 * @params String
	 */
    public void setBmServerName(String bmServerName) {
        this.bmServerName = bmServerName;
    }
    /** This method gives the type of the drive.
	 * @return String
	 */
    public String getDriveType() {
        return driveType;
    }
    /** This method is used to set the drive type.
	 * @params String
	 */
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }
    /** This method give the polltime when getTapeStatus called
	 * @return String
	 */
	public String getPolltime() {return polltime;}
    /** This method is used to set the polltime.
	 * @params String
	 */
	public void setPolltime(String polltime) {this.polltime = polltime;}

	/**
	 * Logs each status at debug level.
	 */
	public static void main(String[] args) {
        Vector tapes = getTapeStatuses();
        for (int i = 0; i < tapes.size(); i++)
            LogWriter.log.debug(tapes.elementAt(i));
    }


	/**
	 * These interface members hold nothing here. Getters return fixed values and setters discard
	 * their argument.
	 */
	public String getMediaName() { return null;}
	public void setMediaName(String mediaName){}
	public Timestamp getStartTime(){ return null;}
	public void setStartTime(Timestamp startTime){}
	public Timestamp getFinishTime(){ return null;}
	public void setFinishTime(Timestamp finishTime){}
	public String getLastUse(){ return null;}
	public void setLastUse(String lastUse){}
	/**
	 * The vendor id is fixed at 1.
	 */
	public int getVendorId(){ return 1;}
	public String getLibraryName(){ return null;}
	public void setLibraryName(String LibraryName){}
	public boolean isOnline(){ return false;}
	public void setOnline(boolean online){}
	public String getStateStr(){ return null;}
	public void setStateStr(String stateStr){}
	public String getStatusStr(){ return null;}
	public void setStatusStr(String statusStr){}
}
