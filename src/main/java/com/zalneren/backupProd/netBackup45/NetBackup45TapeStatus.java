/*
 * Collects the state of tape drives by running NetBackup command-line tools and parsing their text
 * output into one object per drive. getTapeStatuses first reads the storage-unit list to find
 * media server names. For each server it runs the drive status query, which creates objects
 * holding index, type and in-use flag, and takes drive names from a second table in the same
 * output. It then runs the device configuration query to set the up/down status. Objects are
 * matched to later output rows purely by position in one shared list, so the order of rows across
 * commands and servers matters. Finally drives are de-duplicated by name and returned; the
 * accessors carry the values, and fields this source does not supply return fixed defaults.
 */
package com.zalneren.backupProd.netBackup45;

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

public class NetBackup45TapeStatus  implements TapeStatus {
    
    private final static String ADDITIONAL_DRIVE_STATUS = "ADDITIONAL DRIVE STATUS";
    private final static String YES = "Yes";
    private final static String NO = "No";
    private final static String READY = "Ready";
    private final static String DRIVE_STATUS = "DRIVE STATUS";
    /**
     * Command prefix; the media server name and a mode flag, -d or -devconfig, are appended per
     * server.
     */
    private final static String VMOPRCMD = NetBackup45Driver.VMOPRCMD + " -h ";
    private final static String CURRENTLY_DFINED = "Currently defined robotics are:";
    private final static String UP = "UP";
    private final static String DOWN = "DOWN";
    /**
     * Placeholder value for the media server Hashtable, which is used only for its keys so each
     * server name appears once.
     */
    private final static String asFiller = "1";
    
    private int driveIndex;
    private String driveName = null;
    
    /**
     * Calendar captured once per poll; every drive from one call holds the same instance.
     */
    private Calendar timezone = null;
    /**
     * 0 when the Ready column shows "No", 1 when it shows "Yes"; stays 0 if neither word appears.
     */
    private int inUse = 0;
    /**
     * 1 for UP and 2 for DOWN in the device configuration output; 3 for any other word or when no
     * row was read for this drive.
     */
    private int status = 3;
    private String driveType = null;
    /**
     * Host reported for every drive: the CLUSTER_NAME property when set, otherwise the local host
     * name, or null if the lookup failed.
     */
    private String bmServerName = null;
    private String polltime;
    
       
    /**
     * Returns a Vector of NetBackup45TapeStatus with unique, non-null drive names, in Hashtable
     * enumeration order rather than command output order.
     */
    public static Vector getTapeStatuses(){
        Vector tapeStatuses = new Vector(); // will contain NetBackup45TapeStatus instances
        
        CommandExec aoExec = new CommandExec();
        Vector aoVect = null;
        String asLine = null;
        StringTokenizer aoStrTok = null;
        Calendar timestamp = Calendar.getInstance();
        String pollTimeStr = new Timestamp(timestamp.getTime().getTime()).toString();
        
        NetBackup45TapeStatus tapeStatus = null;
        int aiNo = 0, aiReadyTokenPosition = 0, aiSize = 0;
        
        Vector avectVMOData = null;
        
        String asServer = null;
        try{
           
            String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
               LogWriter.log.info("Getting the Server Name from prop --> " + serverName );    
        
            // A blank or whitespace-only CLUSTER_NAME falls back to the local host name; if that
            // lookup throws, asServer stays null.
            if(serverName != null && serverName.trim().length() > 0)
            asServer = serverName;
            else
            asServer = InetAddress.getLocalHost().getHostName();
        }
        catch(Exception aoExecep){
            LogWriter.log.debug("Could not get BM Server Name.");
        }
        
        Vector avectData = aoExec.getResult(NetBackup45Driver.BPSTULIST);
        
        String mediaServer = null;
        int aiMediaNo = 0;
        Hashtable mediaServers = new Hashtable();
        if(avectData != null && avectData.size() > 0){
            int aiMediaSize = avectData.size();
            for(aiMediaNo = 0; aiMediaNo < aiMediaSize; aiMediaNo++){
                // Both branches take the third token of each storage-unit line as the media
                // server, and lines with two or fewer tokens are ignored. split(" ") splits on
                // each single space, while StringTokenizer treats a run of whitespace as one
                // separator.
                if(JavaVersion.isJVER14){
                String[] tokens = ((String)avectData.elementAt(aiMediaNo)).split(" ");
                if(tokens.length > 2){
                    mediaServer = tokens[2];
                    if(mediaServer != null){
                        if(NetBackup45Driver.excludeServers.containsKey(mediaServer)){ // skip this media server
                          LogWriter.log.debug("Host is in Exclude Servers List --> " + mediaServer);
                        }
                        else{
                          mediaServers.put((mediaServer), asFiller);
                        }
                    }
                }
                }else{
                StringTokenizer tokens = new StringTokenizer(((String)avectData.elementAt(aiMediaNo)));
                if(tokens.countTokens() > 2){
                    tokens.nextToken();
                    tokens.nextToken();
                    mediaServer = tokens.nextToken();
                    if(mediaServer != null){
                        if(NetBackup45Driver.excludeServers.containsKey(mediaServer)){ // skip this media server
                          LogWriter.log.debug("Host is in Exclude Servers List --> " + mediaServer);
                        }
                        else{
                          mediaServers.put((mediaServer), asFiller);
                        }
                    }
                }
            }
            }
        }
        // Index into tapeStatuses for assigning drive names; it is not reset per server, so each
        // server's name rows go to the next unnamed objects in collection order.
        int aiEleCnt = 0;
        if(mediaServers.size() > 0){
            Enumeration aoEnum = mediaServers.keys();
            // Also spans all servers, pairing device configuration rows with collected drives in
            // order.
            int aiVMOEleCnt = 0;
            while(aoEnum.hasMoreElements()){
            mediaServer = (String)aoEnum.nextElement();
            
            aoVect = aoExec.getResult(VMOPRCMD + mediaServer + " -d");
            aiNo = 0;
                
            aiSize = aoVect.size();
            // Output of 8 lines or fewer is taken as holding no drive table, and the server is
            // skipped entirely, including its -devconfig query.
            if(aiSize > 8){
                // Advances to the line that reads exactly DRIVE STATUS after trimming; the loop
                // has no bound other than that match.
                for(;;){
                    asLine = (String)aoVect.elementAt(aiNo++);
                    if(asLine.trim().equals(DRIVE_STATUS))
                        break;
                }
            
                // Skips one line after the heading and reads the column header; the position of
                // Ready in it is the column where each drive row's in-use value starts.
                aiNo++;
                asLine = (String)aoVect.elementAt(aiNo++);
                aiReadyTokenPosition = asLine.indexOf(READY);
                for(; aiNo < aiSize; aiNo++){
                    // An object is created for every line but kept only when the line is
                    // non-blank.
                    tapeStatus = new NetBackup45TapeStatus();
                    tapeStatus.timezone= timestamp;
                    tapeStatus.polltime = pollTimeStr;
                    asLine = (String)aoVect.elementAt(aiNo);
                    if(asLine.trim().length() > 0){
                        if(asLine.indexOf(ADDITIONAL_DRIVE_STATUS) != -1)
                            break;
                        
                        aoStrTok = new StringTokenizer(asLine);
                        tapeStatus.driveIndex = new Integer(aoStrTok.nextToken()).intValue();
                        tapeStatus.driveType = aoStrTok.nextToken();
                                        
                        // Only text from the Ready column onward is examined, and No is tested
                        // before Yes. With Ready at column 40, a row whose tail from column 40
                        // begins "Yes" gives inUse 1, but any "No" in that tail gives 0.
                        asLine = asLine.substring(aiReadyTokenPosition);
                        if(asLine.indexOf(NO) != -1)
                            tapeStatus.inUse = 0;
                        else if(asLine.indexOf(YES) != -1)
                            tapeStatus.inUse = 1;
                        
                        tapeStatus.bmServerName = asServer;
                        tapeStatuses.addElement(tapeStatus);
                    }
                }
                
                // After the break, aiNo points at the ADDITIONAL DRIVE STATUS line, and adding 3
                // steps past it and the two lines after it. If the loop ended without that line,
                // aiNo exceeds aiSize and no names are read.
                aiNo += 3;
                int aiJo = 0;
                for(aiJo = aiNo; aiJo < aiSize; aiJo++){
                    asLine =  (String)aoVect.elementAt(aiJo);
                    if(asLine.trim().length() == 0)
                        continue;
                    // Each non-blank row names the next drive in collection order: its first token
                    // overwrites driveIndex and its second becomes driveName.
                    tapeStatus = (NetBackup45TapeStatus)tapeStatuses.elementAt(aiEleCnt++);
                    aoStrTok = new StringTokenizer(asLine);
                    tapeStatus.driveIndex = new Integer(aoStrTok.nextToken()).intValue();
                    tapeStatus.driveName = aoStrTok.nextToken();
                    aoStrTok = null;
                }
                
                // Execute the command to get the state of the drives
                avectVMOData = aoExec.getResult(VMOPRCMD + mediaServer + " -devconfig");
                
                // Needs more than three lines; the first two are removed so drive rows start at
                // index 0.
                if(avectVMOData != null && avectVMOData.size() > 3){
                    avectVMOData.removeElementAt(0);
                    avectVMOData.removeElementAt(0);
                    int aiVMOSize = avectVMOData.size();
                    int tapeStatusesSize = tapeStatuses.size(); //this will contain count of drives on Master Server + Media Servers
                    // Reading stops at the robotics list, at a line with fewer than six tokens, or
                    // once every collected drive has had its row.
                    for(aiJo = 0; aiJo < aiVMOSize && aiVMOEleCnt < tapeStatusesSize; aiJo++){ 
                        asLine = (String)avectVMOData.elementAt(aiJo);
                        if(asLine.indexOf(CURRENTLY_DFINED) != -1){
                            break;
                        }
                            
                        // Each drive takes two lines here, so only indexes 0, 2, 4 and so on are
                        // parsed. The sixth token is the state: UP sets status 1, DOWN sets 2,
                        // anything else 3.
                        if((aiJo % 2) == 0){ // check in the even lines only
                            aoStrTok = new StringTokenizer(asLine);
                            if(aoStrTok.countTokens() < 6){
                                break;
                            }
                            tapeStatus = (NetBackup45TapeStatus)tapeStatuses.elementAt(aiVMOEleCnt++);
                            aoStrTok.nextToken();
                            aoStrTok.nextToken();
                            aoStrTok.nextToken();
                            aoStrTok.nextToken();
                            aoStrTok.nextToken();
                            String asStatus = aoStrTok.nextToken();
                            tapeStatus.status = (asStatus.equals(UP))?1:(asStatus.equals(DOWN))?2:3;
                            aoStrTok = null;
                            asLine = null;
                        }
                    }
                    
                    if(avectVMOData != null){
                        avectVMOData.clear();
                        avectVMOData = null;
                    }
                }
            }
        }
        }
        
        
        // De-duplicates by drive name: drives with no name are dropped, and when two share a name,
        // the one later in the list replaces the earlier one.
        Vector filteredTapeStatuses = new Vector();
        
        aiSize = tapeStatuses.size();
        if(aiSize > 0){
            
            Hashtable hstbTapeStatuses = new Hashtable(tapeStatuses.size());
            for(int aiTapesNo = 0; aiTapesNo < aiSize; aiTapesNo++){
                tapeStatus = (NetBackup45TapeStatus)tapeStatuses.elementAt(aiTapesNo);
                if(tapeStatus != null && tapeStatus.getDriveName() != null)
                    hstbTapeStatuses.put(tapeStatus.getDriveName(), tapeStatus);
            }
            Enumeration aoEnum = hstbTapeStatuses.keys();
            while (aoEnum.hasMoreElements())
            filteredTapeStatuses.addElement(hstbTapeStatuses.get(aoEnum.nextElement()));
            
            // The remaining steps clear and release working collections; the returned Vector is a
            // separate object and is not affected.
            tapeStatuses.removeAllElements();
            tapeStatuses = null;
            
            Enumeration aoEnumTmp = mediaServers.elements();
            while (aoEnum.hasMoreElements()) {
                Object aoObj = aoEnumTmp.nextElement();
                aoObj = null;
            }
            hstbTapeStatuses.clear();
            hstbTapeStatuses = null;
            aoEnum = null;
            aoEnumTmp = null;
        }
        
        aoVect = null;
        avectData = null;
        asLine = null;
        aoStrTok = null;
                
        Enumeration aoEnum = mediaServers.elements();
        while (aoEnum.hasMoreElements()) {
            Object aoObj = aoEnum.nextElement();
            aoObj = null;
        }
        mediaServers.clear();
        mediaServers = null;
        
        avectVMOData = null;
        return filteredTapeStatuses;
    }
    
    /**
     * Multi-line dump of each field; the time zone ID of the poll Calendar is added only when one
     * was set.
     */
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("driveIndex: ").append(driveIndex).append("\n");
        aoStrBuf.append("driveName: ").append(driveName).append("\n");
        aoStrBuf.append("inUse: ").append(inUse).append("\n");
        aoStrBuf.append("status: ").append(status).append("\n");
        aoStrBuf.append("driveType: ").append(driveType).append("\n");
        aoStrBuf.append("bmServerName: ").append(bmServerName).append("\n");
         
        aoStrBuf.append("polltime: ").append(polltime).append("\n");
        if(timezone != null){
            aoStrBuf.append("Timezone: ").append(timezone.getTimeZone().getID()).append("\n");
        }
        
        return aoStrBuf.toString();
    }
    
    public int getDriveIndex() {
        return driveIndex;
    }
    
    public void setDriveIndex(int driveIndex) {
        this.driveIndex = driveIndex;
    }
    
    public String getDriveName() {
        return driveName;
    }
    
    public void setDriveName(String driveName) {
        this.driveName = driveName;
    }
    
    /**
     * Not produced by this source: the getter returns null and the setter discards its value.
     */
    public String getDeviceName() {
        return null;
    }
    
    public void setDeviceName(String LibraryName) {
    }
    
    public Calendar getTimezone() {
        return timezone;
    }
    
    public void setTimezone(Calendar timezone) {
        this.timezone = timezone;
    }
    
    public int getInUse() {
        return inUse;
    }
    
    public void setInUse(int inUse) {
        this.inUse = inUse;
    }
    
    public String getBmServerName() {
        return bmServerName;
    }
    
    public void setBmServerName(String bmServerName) {
        this.bmServerName = bmServerName;
    }

    public String getDriveType() {
        return driveType;
    }
    
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }

   
    public String getPolltime() {
        return polltime;
    }
    
    public void setPolltime(String polltime) {
        this.polltime = polltime;
    }

    /**
     * Media name, start and finish time, last use, library name, online flag and state and status
     * strings are likewise not collected: getters return null or false, and setters do nothing.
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
     * Fixed vendor identifier 1 for every object of this class.
     */
    public int getVendorId() {
        return 1;
    }
    
    public String getLibraryName() {
        return null;
    }
    
    public void setLibraryName(String LibraryName) {
    }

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
      * Runs one collection after initializing logging from a fixed configuration path; the result
      * is discarded.
      */
     public static void main(String[] args) {
         LogWriter.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");
        getTapeStatuses();
    }
}
