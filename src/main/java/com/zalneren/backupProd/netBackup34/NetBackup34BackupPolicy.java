/*
 * Builds an in-memory description of each backup class on this host by running command-line tools
 * and parsing their text output. getBackupPolicies lists the class names and constructs one object
 * per name. The constructor calls setupClassInfo, which parses the class attributes first and then
 * loads clients, schedules and include paths; the schedules use the storage unit and volume pool
 * found in that first pass. A class whose info command prints nothing is flagged invalid and left
 * without those lists. The class file's modification time is kept so that hasPolicyModified can
 * later tell whether a stored copy should be rebuilt.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.util.CommandExec;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Interface members with no counterpart here return null or -1, and their setters discard the
 * value.
 */
public class NetBackup34BackupPolicy implements BackupPolicy {
    private String className = null;
    private long masterBackupGroupId;
    private int priority = 0;
    private int classType = 0;
    private String strClassType = null;
    /**
     * The int flags from here on hold 1 for yes and 0 for no, as processClass derives them from
     * the text after the first colon of each line.
     */
    private int isActive;
    private int toCompress;
    /**
     * Stays an empty string for an invalid policy, because setupClassInfo returns before it sets
     * the host name.
     */
    private String NBHostName = new String();
    private int followNFSMountPoints;
    private int crossMountPoints;
    private int collectTIRInfo = 0;
    private int xtraSecurityInfo;
    private int rawRestore;
    private int multipleStreams = 0;
    private int disasterRecovery;
    private int doEncryption;
    /**
     * Remains empty unless a Keyword line is parsed.
     */
    private String keyword = "";
    private int maxFragmentMB;
    private int maxJobsPerClass = 0;
    private String storageUnitName = null;
    private String volumePoolName = null;
    /**
     * Stays -1 until a Volume Pool line is seen, then becomes 1 for a scratch pool or 2 for any
     * other pool.
     */
    private int volumePoolType = -1;

    /**
     * The three lists stay null for an invalid policy; toString checks for null before walking
     * them.
     */
    private Vector clients = null;
    private Vector schedules = null;
    private Vector includePaths = null;

    /**
     * Set true only when the class info command returns no lines.
     */
    private boolean invalidPolicy;

    /**
     * Null when getModTime returns -1.
     */
    private GregorianCalendar lastModified = null;

    private int blockIncrement;
	
	/**
	 * Runs the list command and builds one fully loaded policy for each non-blank, trimmed output
	 * line. Each construction runs several more commands, and any exception propagates, so a
	 * failure on one class aborts the whole list.
	 */
	public static Vector getBackupPolicies() throws Exception {
		Vector policies = new Vector();
		Vector aoLines = new CommandExec().getResult(NetBackup34Driver.BPCLLIST);
		for (int aiNo = 0; aiNo < aoLines.size(); aiNo++)
			if (((String)aoLines.elementAt(aiNo)).trim().length() > 0)
				policies.addElement(new NetBackup34BackupPolicy(((String)aoLines.elementAt(aiNo)).trim()));
		return policies;
	}
	
    public NetBackup34BackupPolicy(String className) throws Exception {
        // Copies the driver's static group id, so that value must already be set before any policy
        // is built.
        setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
        setupClassInfo(className);
    }

    /** This method calls the various utilities to fill
     * the attributes of the class-name specified.
     */

    public void setupClassInfo(String className) throws Exception {
        // The name is stored first because processClass reads it back through getClassName to find
        // the modification time.
        setClassName(className);
        CommandExec ce = new CommandExec();
        // This call must come before the schedule lookup, since it fills the storage unit and
        // volume pool names that are passed on below.
        processClass(ce.getResult(NetBackup34Driver.BPCLINFO + " " + className + " -L"));

        // An invalid policy keeps only its name, its group id and possibly lastModified; the
        // remaining commands are skipped.
        if (invalidPolicy == true) {
            LogWriter.log.warn("Call to bpclinfo returned to entries. Marking " + className
                               + " as an Invalid Policy.");
            return;
        }

        setClients(NetBackup34ClassClient.processClassClients(className));
        setSchedules(NetBackup34Schedule.processClassSchedules(className, getStorageUnitName(), getVolumePoolName()));
        setIncludePaths(processClassIncludes(ce.getResult(NetBackup34Driver.BPCLINCLUDE + " " + className + " -L")));
        // Records the local host name, not a name taken from command output.
        setManagementServer(InetAddress.getLocalHost().getHostName());
    }

    /**
     *@param record
     *@exception java.lang.Exception
     */

    private void processClass(Vector record) throws Exception {
        String lineRead = null;
        int counter = 0;
        StringTokenizer st = null;
        StringTokenizer st2 = null;
        String temp = null;
        String firstToken = null;

        // Each element is one line of the detailed class listing, so an empty Vector means the
        // command printed nothing.
        int l = record.size();

        if (l <= 0) { //bpclinfo gave no output, hence it's an invalid policy.
            this.invalidPolicy = true;
            return;
        }
        // The timestamp is read before the lines are parsed and does not depend on them.
        long time = getModTime(getClassName());

        if (time != -1) {
            this.lastModified = new GregorianCalendar();

            // Both branches set the calendar to the same instant; the flag only selects which
            // Calendar call is used.
            if (JavaVersion.isJVER14) {
                lastModified.setTimeInMillis(time);
            } else {
                lastModified.setTime(new Date(time));
            }
            LogWriter.log.warn("Policy " + getClassName() + " was last modified on --> " + lastModified.getTime());
        }

        // Fetched once per class so that each Volume Pool line can be checked against it without
        // running another command.
        Vector scratchPools = NetBackup34Tape.getScratchPools();

        for (int i = 0; i < l; i++) {
            lineRead = (String)record.elementAt(i);
            // Lines from the storage unit section onward belong to other data, so parsing stops
            // there even if more lines follow.
            if (lineRead.indexOf("++++++++++ StorageUnit Info for class") == 0) {
                break; //Reached the end of required information.
            }
            // Splitting on ':' means only the text up to the next colon is seen as the value. The
            // yes/no checks below look for the substring "no" anywhere in that value, so "yes"
            // gives 1 and "no" gives 0.
            st = new StringTokenizer(lineRead, ":");
            // A line with no characters other than colons would make nextToken throw here, and the
            // exception leaves the method.
            firstToken = st.nextToken().trim();

            if (firstToken.compareTo("Class Type") == 0) {
                // For a value such as " Standard (0)", the name becomes the text before the first
                // space, "Standard", and the number is read between the last '(' and ')', giving
                // 0.
                temp = st.nextToken().trim();
                setStrClassType(temp.substring(0, temp.indexOf(" ")).trim());
                temp = temp.substring(temp.lastIndexOf('(') + 1, temp.lastIndexOf(')'));
                setClassType(Integer.parseInt(temp.trim()));
            } else if (firstToken.compareTo("Active") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) { //Class is not active
                    setActive(0);
                } else {
                    setActive(1);
                }
            } else if (firstToken.compareTo("Follow NFS Mounts") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) {
                    setFollowNFSMountPoints(0);
                } else {
                    setFollowNFSMountPoints(1);
                }
            } else if (firstToken.compareTo("Cross Mount Points") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) {
                    setCrossMountPoints(0);
                } else {
                    setCrossMountPoints(1);
                }
            } else if (firstToken.compareTo("Client Compress") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) {
                    setCompress(0);
                } else {
                    setCompress(1);
                }
            } else if (firstToken.compareTo("Collect TIR Info") == 0) { //TIR info is taken from the TIR move detection line
                // This line always resets the flag to 0; only the TIR move detection line can set
                // it to 1.
                setCollectTIRInfo(0);
            } else if (firstToken.compareTo("TIR move detection") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") >= 0) { //Matches 'no' as well as 'not supported'
                    setCollectTIRInfo(0);
                } else {
                    setCollectTIRInfo(1);
                }
            } else if (firstToken.compareTo("Class Priority") == 0) {
                // A non-numeric priority throws NumberFormatException, which propagates out of the
                // constructor, unlike Max Jobs/Class below.
                setPriority(Integer.parseInt(st.nextToken().trim()));
            } else if (firstToken.compareTo("Ext Security Info") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) {
                    setXtraSecurityInfo(0);
                } else {
                    setXtraSecurityInfo(1);
                }
            } else if (firstToken.compareTo("File Restore Raw") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) {
                    setRawRestore(0);
                } else {
                    setRawRestore(1);
                }
            } else if (firstToken.compareTo("Client Encrypt") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) {
                    setDoEncryption(0);
                } else {
                    setDoEncryption(1);
                }
            } else if (firstToken.compareTo("Max Jobs/Class") == 0) {
                try {
                    // A value that does not parse as a number falls back to 0 instead of failing
                    // the whole class.
                    setMaxJobsPerClass(Integer.parseInt(st.nextToken().trim()));
                } catch (NumberFormatException nb) {
                    setMaxJobsPerClass(0);
                }
            } else if (firstToken.compareTo("Multiple Streams") == 0) {
                temp = st.nextToken();
                if (temp.indexOf("no") > -1) { //Cannot do Multiple Streams
                    setMultipleStreams(0);
                } else {
                    setMultipleStreams(1);
                }
            } else if (firstToken.compareTo("Disaster Recovery") == 0) {
                // Any non-zero number becomes 1, so 2 and 1 both map to 1; a non-numeric value
                // throws.
                if (Integer.parseInt(st.nextToken().trim()) == 0) {
                    setDisasterRecovery(0);
                } else {
                    setDisasterRecovery(1);
                }
            } else if (firstToken.compareTo("Max Frag Size") == 0) {
                // Only the first space-separated word is parsed, so a value such as "500 MB" gives
                // 500.
                st2 = new StringTokenizer(st.nextToken().trim(), " ");
                setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
            } else if (firstToken.compareTo("Residence") == 0) {
                // The default tokenizer splits on whitespace, so only the first word of the
                // residence is kept as the storage unit name.
                st2 = new StringTokenizer(st.nextToken().trim());
                setStorageUnitName(st2.nextToken().trim());
            } else if (firstToken.compareTo("Volume Pool") == 0) {
                st2 = new StringTokenizer(st.nextToken().trim());
                setVolumePoolName(st2.nextToken().trim());
                //Now check if this pool is scratch pool or is it another pool
                if (scratchPools.contains(getVolumePoolName())) {
                    setVolumePoolType(1);
                } else {
                    setVolumePoolType(2);
                }
            } else if (firstToken.compareTo("Keyword") == 0) {
                setKeyword(st.nextToken().trim());
            }
        }
    } // End of method processClass(Vector record) throws Exception 

    /**
     *@param includeVector
     *@return Vector (with all include paths.)
     *@exception java.io.IOException
     */

    private Vector processClassIncludes(Vector includeVector) throws IOException {
        // Collects the text after each "Include:" prefix, in the order the lines appear.
        Vector cIncludes = new Vector();
        String lineRead = null;
        int l = includeVector.size();

        for (int i = 0; i < l; i++) {
            lineRead = (String)includeVector.elementAt(i);
            // A line that begins with a dashed rule ends the include section, so later lines are
            // ignored.
            if (lineRead.indexOf("----------") == 0) {
                break; //Reached the end of required information.
            }
            int index = lineRead.indexOf("Include:");
            // Only lines that start with the prefix count; a line that has "Include:" further
            // along is skipped.
            if (index == 0) {
                // Eight is the length of "Include:", so "Include: /home" yields "/home" after
                // trimming.
                cIncludes.add(new String(lineRead.substring(index + 8)).trim());
            }
        }
        return cIncludes;
    }

    public long getMasterBackupGroupId() {
        return masterBackupGroupId;
    }

    public void setMasterBackupGroupId(long masterBackupGroupId) {
        this.masterBackupGroupId = masterBackupGroupId;
    }

    public int getBlockIncrement() {
        return blockIncrement;
    }

    public void setBlockIncrement(int blockIncrement) {
        this.blockIncrement = blockIncrement;
    }

    public String getManagementServer() {
        return NBHostName;
    }

    public void setManagementServer(String hostName) {
        this.NBHostName = hostName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns NBU Specific Class Type value
     * @return
     */
    public int getClassType() {
        return classType;
    }

    public void setClassType(int i) {
        classType = i;
    }

    public String getStrClassType() {
        return strClassType;
    }

    public void setStrClassType(String strClassType) {
        // Trims the value, and a null argument throws NullPointerException.
        this.strClassType = strClassType.trim();
    }

    /**
     * Sets the NBU class type value from its name; unknown names map to Standard
     * @param typo
     */
    public void setClassType(String typo) {
        // -1 marks that no name has matched yet; it is replaced by 0 below, so the stored type is
        // never -1.
        int z = -1;
        String classtype = typo.trim();
        // Names must match exactly after trimming, so "Oracle" gives 4 while "oracle" falls
        // through to Standard. processClass does not call this overload and takes the number from
        // the listing instead.
        if (classtype.compareTo("Standard") == 0) {
            z = 0;
        } else if (classtype.compareTo("Apollo-wbak") == 0) {
            z = 3;
        } else if (classtype.compareTo("Oracle") == 0) {
            z = 4;
        } else if (classtype.compareTo("Informix-On-BAR") == 0) {
            z = 6;
        } else if (classtype.compareTo("Sybase") == 0) {
            z = 7;
        } else if (classtype.compareTo("NetWare") == 0) {
            z = 10;
        } else if (classtype.compareTo("DataTools-SQL-BackTrack") == 0) {
            z = 11;
        } else if (classtype.compareTo("Auspex-FastBackup") == 0) {
            z = 12;
        } else if (classtype.compareTo("MS-Windows-NT") == 0) {
            z = 13;
        } else if (classtype.compareTo("OS/2") == 0) {
            z = 14;
        } else if (classtype.compareTo("MS-SQL-Server") == 0) {
            z = 15;
        } else if (classtype.compareTo("MS-Exchange-Server") == 0) {
            z = 16;
        } else if (classtype.compareTo("SAP") == 0) {
            z = 17;
        } else if (classtype.compareTo("DB2") == 0) {
            z = 18;
        } else if (classtype.compareTo("NDMP") == 0) {
            z = 19;
        } else if (classtype.compareTo("FlashBackup") == 0) {
            z = 20;
        } else if (classtype.compareTo("Split-Mirror") == 0) {
            z = 21;
        } else if (classtype.compareTo("AFS") == 0) {
            z = 22;
        }

        if (z == -1) {
            LogWriter.log.debug("In method setclassType(String typo) correct string for class type not passed so taking class type as standard " + "passed = " + typo);
            z = 0;
        }
        classType = z;
    }

    /**
     * Returns -1 when the timestamp cannot be read, 1 when it differs from the caller's value in
     * either direction, and 0 when it is equal.
     */
    public static int hasPolicyModified(String className, long currentModTime) {
        long newModTime = getModTime(className); // Time stamp (in milli
        // seconds of the policy)
        if (newModTime == -1) {
            return -1;
        }

        LogWriter.log.debug("The Old and Current Mod time --> " + currentModTime + " " + newModTime);

        if (newModTime != currentModTime) {
            LogWriter.log.debug("The policy " + className + " will be refreshed!!!");
            return 1;
        }
        return 0;
    }

    /**
     * Returns the Last modified time of this policy in milli seconds.
     * 1/1/1970 epoch time
     * @param className
     * @return Last Modified time
     */
    private static long getModTime(String className) {
        long time = -1;
        try {
            // The class's file path is the class database directory, the driver's separator and
            // the class name.
            File policyFile = new File(NetBackup34Driver.BACKUP_CLASS_DB + NetBackup34Driver.separator + className);
            // Returns -1 only when an exception is thrown while building the path or reading the
            // time.
            time = policyFile.lastModified();
        } catch (Exception ne) {
            LogWriter.log.warn(className + " Does not exist!!!");
            return -1;
        }
        return time;
    }

    public int IsActive() {
        return isActive;
    }

    public void setActive(int i) {
        isActive = i;
    }

    public int isCompress() {
        return toCompress;
    }

    public void setCompress(int toCompress) {
        this.toCompress = toCompress;
    }

    public int getFollowNFSMountPoints() {
        return followNFSMountPoints;
    }

    public void setFollowNFSMountPoints(int followNFSMountPoints) {
        this.followNFSMountPoints = followNFSMountPoints;
    }

    public int getCrossMountPoints() {
        return crossMountPoints;
    }

    public void setCrossMountPoints(int crossMountPoints) {
        this.crossMountPoints = crossMountPoints;
    }

    public int getCollectTIRInfo() {
        return collectTIRInfo;
    }

    public void setCollectTIRInfo(int collectTIRInfo) {
        this.collectTIRInfo = collectTIRInfo;
    }

    public int getXtraSecurityInfo() {
        return xtraSecurityInfo;
    }

    public void setXtraSecurityInfo(int xtraSecurityInfo) {
        this.xtraSecurityInfo = xtraSecurityInfo;
    }

    public int getRawRestore() {
        return rawRestore;
    }

    public void setRawRestore(int rawRestore) {
        this.rawRestore = rawRestore;
    }

    public int getMultipleStreams() {
        return multipleStreams;
    }

    public void setMultipleStreams(int multipleStreams) {
        this.multipleStreams = multipleStreams;
    }

    public int getDisasterRecovery() {
        return disasterRecovery;
    }

    public void setDisasterRecovery(int disasterRecovery) {
        this.disasterRecovery = disasterRecovery;
    }

    public int isDoEncryption() {
        return doEncryption;
    }

    public void setDoEncryption(int doEncryption) {
        this.doEncryption = doEncryption;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMaxFragmentMB() {
        return maxFragmentMB;
    }

    public void setMaxFragmentMB(int maxFragmentMB) {
        this.maxFragmentMB = maxFragmentMB;
    }

    public int getMaxJobsPerClass() {
        return maxJobsPerClass;
    }

    public void setMaxJobsPerClass(int maxJobsPerClass) {
        this.maxJobsPerClass = maxJobsPerClass;
    }

    public String getStorageUnitName() {
        return storageUnitName;
    }

    public void setStorageUnitName(String storageUnitName) {
        this.storageUnitName = storageUnitName;
    }

    public String getVolumePoolName() {
        return volumePoolName;
    }

    public void setVolumePoolName(String volumePoolName) {
        this.volumePoolName = volumePoolName;
    }

    public int getVolumePoolType() {
        return volumePoolType;
    }

    public void setVolumePoolType(int volumePoolType) {
        this.volumePoolType = volumePoolType;
    }

    public Vector getClients() {
        return clients;
    }

    public void setClients(Vector clients) {
        this.clients = clients;
    }

    public Vector getSchedules() {
        return schedules;
    }

    public void setSchedules(Vector schedules) {
        this.schedules = schedules;
    }

    public Vector getIncludePaths() {
        return includePaths;
    }

    public void setIncludePaths(Vector includePaths) {
        this.includePaths = includePaths;
    }

    public boolean isInvalidPolicy() {
        return invalidPolicy;
    }

    public void setInvalidPolicy(boolean invalidPolicy) {
        this.invalidPolicy = invalidPolicy;
    }

    public GregorianCalendar getLastModified() {
        return lastModified;
    }

    public void setLastModified(GregorianCalendar lastModified) {
        this.lastModified = lastModified;
    }

    public String getClassDescription() {
        // This stub and the ones after it return null or -1 because this backup product supplies
        // no such value; the setters keep nothing.
        return null;
    }

    public void setClassDescription(String classDescription) {
    }

    public String getPolicySetName() {
        return null;
    }

    public void setPolicySetName(String policySetName) {
    }

    public GregorianCalendar getActivatedDate() {
        return null;
    }

    public void setActivatedDate(GregorianCalendar activatedDate) {
    }

    public String getDefaultManagementClass() {
        return null;
    }

    public void setDefaultManagementClass(String defaultManagementClass) {
    }

    public long getBackupRetentionDays() {
        return -1;
    }

    public void setBackupRetentionDays(long backupRetentionDays) {
    }

    public long getArchiveRetentionDays() {
        return -1;
    }

    public void setArchiveRetentionDays(long archiveRetentionDays) {
    }

    public ArrayList getManagementClass() {
        return null;
    }

    public void setManagementClass(ArrayList managementClass) {
    }

    public ArrayList getCopyGroup() {
        return null;
    }

    public void setCopyGroup(ArrayList copyGroup) {
    }

    public int getVendorId() {
        // A fixed id that marks every policy from this class as a NetBackup policy.
        return 1; //Vendor Id of NetBackup = 1
    }

    public long getServerId() {
        return -1;
    }

    public void setServerId(long serverId) {
    }

    public ArrayList getAssociations() {
        return null;
    }

    public void setAssociations(ArrayList associations) {
    }

    public String toString() {
        // Builds a multi-line text dump for logging and for main. The nested objects are printed
        // with their own toString.
        StringBuffer sb = new StringBuffer();

        sb.append("\nThe Backup Policy attributes -->\n");
        sb.append("NBHostName " + NBHostName + "\n");
        sb.append("className " + className + "\n");
        sb.append("priority " + priority + "\n");
        sb.append("classType " + classType + "\n");
        sb.append("strClassType " + strClassType + "\n");
        sb.append("isActive " + isActive + "\n");
        sb.append("toCompress " + toCompress + "\n");
        sb.append("followNFSMountPoints " + followNFSMountPoints + "\n");
        sb.append("crossMountPoints " + crossMountPoints + "\n");
        sb.append("collectTIRInfo " + collectTIRInfo + "\n");
        sb.append("multipleStreams " + multipleStreams + "\n");
        sb.append("disasterRecovery " + disasterRecovery + "\n");
        sb.append("doEncryption " + doEncryption + "\n");
        sb.append("keyword " + keyword + "\n");
        sb.append("maxFragmentMB " + maxFragmentMB + "\n");
        sb.append("maxJobsPerClass " + maxJobsPerClass + "\n");
        sb.append("storageUnitName " + storageUnitName + "\n");
        sb.append("volumePoolName " + volumePoolName + "\n");
        sb.append("invalidPolicy " + invalidPolicy + "\n");
        if (lastModified != null) {
            // Prints the date followed by its epoch milliseconds; when lastModified is null the
            // else branch prints "null".
            sb.append("lastModified " + lastModified.getTime() + ". " + lastModified.getTime().getTime() + "\n");
        } else {
            sb.append("lastModified " + lastModified + "\n");
        }
        if (clients != null) {
            for (int i = 0; i < clients.size(); i++) {
                sb.append("\n\nThe Class Clients --> " + (i + 1) + "\n");
                // The cast requires every element of clients to be a NetBackup34ClassClient; any
                // other type throws ClassCastException here.
                sb.append(((NetBackup34ClassClient)clients.elementAt(i)).toString());
            }
        }
        if (schedules != null) {
            for (int i = 0; i < schedules.size(); i++) {
                sb.append("\n\nThe Schedules attributes --> " + (i + 1) + "\n");
                // The cast requires every schedule element to be a NetBackup34Schedule.
                sb.append(((NetBackup34Schedule)schedules.elementAt(i)).toString());
            }
        }
        if (includePaths != null) {
            for (int i = 0; i < includePaths.size(); i++) {
                sb.append("\n\nThe Includes attributes --> " + (i + 1) + "\n");
                // The include paths are expected to be Strings, as processClassIncludes produces
                // them.
                sb.append((String)includePaths.elementAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * Takes a class name as the first argument, loads it with all its commands, and prints the
     * dump.
     */
    public static void main(String str[]) {
        try {
            NetBackup34BackupPolicy bp = new NetBackup34BackupPolicy(str[0]);
            System.out.println(bp);
        } catch (Exception ne) {
            // A missing argument throws ArrayIndexOutOfBoundsException, which is caught here and
            // printed like any other failure.
            ne.printStackTrace();
        }
    }
}
