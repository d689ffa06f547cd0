package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This Class is to retrieve all the information required about the Backup
 * Policies that are being used by the Backup Server.
 */
public class TSM5BackupPolicy implements BackupPolicy {

    /**
     * Set only by the String constructor. Policies built by getBackupPolicies keep 0.
     */
    private long masterBackupGroupId;

    /**
     * False unless setInvalidPolicy is called; no loader in this class sets it.
     */
    private boolean invalidPolicy;

    private String className = null;

    private String classDescription = null;

    private String policySetName = null;

    private java.util.GregorianCalendar activatedDate = null;

    private java.util.GregorianCalendar lastModified = null;

    private String defaultManagementClass = null;

    /**
     * 0 also stands for a null or blank BACKRETENTION column. ARCHRETENTION is treated the same
     * way for archiveRetentionDays.
     */
    private long backupRetentionDays = 0;

    private long archiveRetentionDays = 0;

    /**
     * Neither loader fills this; it holds 0 until setServerId is called.
     */
    private long serverId;

    private Vector schedules = null;

    // ArrayList of {@link TSM5ManagementClass}s.
    private ArrayList managementClass = null;

    // ArrayList of {@link TSM5CopyGroup}s.
    private ArrayList copyGroup = null;

    // ArrayList of {@link TSM5Associations}s.
    private ArrayList associations = null;

    /**
     * Gets all the backup policies from the DOMAINS table. The schedules,
     * management classes, copy groups and associations are then combined into
     * a single TSM5BackupPolicy object per domain. If an exception occurs, the
     * method returns the policies on a best-effort basis, with no exceptions
     * to the caller thread.
     * @return a {@link Vector}of {@link TSM5BackupPolicy}objects
     * @throws Exception
     */
    public static Vector getBackupPolicies() throws Exception {

        // Created before the try so the caller always receives a Vector, empty when nothing could
        // be read.
        Vector policies = new Vector();
        TSMSession session = null;
        TSMPreparedStatement statementNode = null;
        TSMResultSet resultSetNode = null;
        TSM5BackupPolicy policy = null;
        Hashtable schedules = null;
        Hashtable mgmtClasses = null;
        Hashtable copyGroups = null;
        Hashtable associations = null;

        try {

            // Borrowed under the tag "TSM5BackupPolicy"; the finally block returns it under the
            // same tag.
            session = TSM5Driver.sessionPool.borrowConnection
                ("TSM5BackupPolicy");
            // A closed session yields an empty result, and the finally block still returns the
            // session to the pool.
            if (session.isSessionClosed()) {
                return policies;
            }
            // All four lookup tables are built before the DOMAINS query so each row can be joined
            // in memory. A failure in any of them leaves the result empty.
            schedules = TSM5Schedule.processClassSchedules(session);
            mgmtClasses = TSM5ManagementClass.getManagementClasses(session);
            copyGroups = TSM5CopyGroup.getCopyGroups(session);
            associations = TSM5Associations.getAssociations(session);
            statementNode = session.prepareStatement("TSM5BackupPolicy",
                "select DOMAIN_NAME,DESCRIPTION,SET_LAST_ACTIVATED," +
                "ACTIVATE_DATE,DEFMGMTCLASS,BACKRETENTION,ARCHRETENTION," +
                "CHG_TIME FROM DOMAINS");

            resultSetNode = statementNode.execute();
            String concatStr = null;
            // One policy per DOMAINS row. It is added only after all its fields are set, so a row
            // that fails partway is not added.
            while (resultSetNode.next()) {
                policy = new TSM5BackupPolicy();
                policy.setClassName(resultSetNode.getString(1));
                policy.setClassDescription(resultSetNode.getString(2));
                policy.setPolicySetName(resultSetNode.getString(3));
                // Column positions follow the select list: 4 is ACTIVATE_DATE and 8 is CHG_TIME. A
                // null date leaves the calendar field null.
                Timestamp aoTmpdate = resultSetNode.getDate(4);
                if (aoTmpdate != null) {
                    java.util.GregorianCalendar aoCal = new java.util.
                        GregorianCalendar();
                    aoCal.setTime(aoTmpdate);
                    policy.setActivatedDate(aoCal);
                }
                policy.setDefaultManagementClass(resultSetNode.getString(5));
                // A null or blank retention becomes 0. Any other text must parse as a long. A
                // non-numeric value, or one with spaces around the digits, throws
                // NumberFormatException, which ends the loop in the catch below and keeps only the
                // policies added so far.
                String tmpStr = resultSetNode.getString(6);
                if (tmpStr != null && tmpStr.trim().length() > 0) {
                    policy.setBackupRetentionDays
                        (Long.parseLong(tmpStr));
                }
                else {
                    policy.setBackupRetentionDays(0);
                }
                tmpStr = resultSetNode.getString(7);
                if (tmpStr != null && tmpStr.trim().length() > 0) {
                    policy.setArchiveRetentionDays
                        (Long.parseLong(tmpStr));
                }
                else {
                    policy.setArchiveRetentionDays(0);
                }
                aoTmpdate = resultSetNode.getDate(8);
                if (aoTmpdate != null) {
                    java.util.GregorianCalendar aoCal = new java.util.
                        GregorianCalendar();
                    aoCal.setTime(aoTmpdate);
                    policy.setLastModified(aoCal);
                }
                // Schedules and associations are keyed by domain name alone. A domain without
                // entries gets an empty collection, so none of the four lists on a policy built
                // here is null.
                if (schedules.containsKey(policy.getClassName())) {
                    policy.setSchedules((Vector) schedules.get(policy.
                        getClassName()));
                }
                else {
                    policy.setSchedules(new Vector());
                }
                // Management classes and copy groups are keyed by domain and policy set joined
                // with a bar. For example, domain STANDARD and set ACTIVE give "STANDARD|ACTIVE",
                // and a null policy set name yields "STANDARD|null".
                concatStr = new StringBuffer().append(policy.getClassName())
                    .append("|").append(policy.getPolicySetName())
                    .toString();
                if (mgmtClasses.containsKey(concatStr)) {
                    // The policy keeps the very list held by the lookup table; no copy is made.
                    policy.setManagementClass((ArrayList) mgmtClasses.get
                        (concatStr));
                }
                else {
                    policy.setManagementClass(new ArrayList());
                }
                if (copyGroups.containsKey(concatStr)) {
                    policy.setCopyGroup((ArrayList) copyGroups.get
                        (concatStr));
                }
                else {
                    policy.setCopyGroup(new ArrayList());
                }
                if (associations.containsKey(policy.getClassName())) {
                    policy.setAssociations((ArrayList) associations.get
                        (policy.getClassName()));
                }
                else {
                    policy.setAssociations(new ArrayList());
                }
                policies.add(policy);
            }
        }

        catch (Throwable aoExec) {
            LogWriter.log.error("Caught an Exception while capturing " +
                "Backup Policies.", aoExec);
            // Only this exception type rebuilds the session pool. A failure while rebuilding is
            // logged, and the method still returns normally.
            if (aoExec instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                }
                catch (Exception e) {
                    LogWriter.log.error("Caught an Exception " +
                        "while re-init Pool.", e);
                }
            }
        }

        finally {
            if (statementNode != null) {
                statementNode.close();
            }
            // This also runs when borrowConnection threw, so session may be null here. Any
            // exception from returning it is discarded.
            try {
                TSM5Driver.sessionPool.returnConnection(session,
                    "TSM5BackupPolicy");
            }
            catch (Exception aoExec) {
            }
            // Clearing the lookup tables removes only their mappings. The Vectors and ArrayLists
            // already handed to policies are the same objects and keep their contents.
            if (schedules != null) {
                schedules.clear();
                schedules = null;
            }
            if (mgmtClasses != null) {
                mgmtClasses.clear();
                mgmtClasses = null;
            }
            if (copyGroups != null) {
                copyGroups.clear();
                copyGroups = null;
            }
            if (associations != null) {
                associations.clear();
                associations = null;
            }
        }
        return (policies);
    }

    /**
     * Default Constructor.
     */
    public TSM5BackupPolicy() throws Exception {
    }

    /**
     * Constructor with Vector as argument. It does nothing with the argument.
     */
    public TSM5BackupPolicy(Vector aoLines) throws Exception {
    }

    /**
     * Constructor with String as Arguement.
     */
    public TSM5BackupPolicy(String clName) throws Exception {
        // The group id is taken from the driver before loading. setupClassInfo logs its errors
        // instead of throwing, so this constructor can return a partly filled object.
        setMasterBackupGroupId(TSM5Driver.masterBackupGroupId);
        setupClassInfo(clName);
    }

    /**
     * Loads the domain named clName and its schedules, management classes,
     * copy groups and associations into this object. Errors are logged only.
     */
    public void setupClassInfo(String clName) throws Exception {
        TSMSession session = null;
        TSMPreparedStatement statementNode = null;
        TSMResultSet resultSetNode = null;
        try {
            session = TSM5Driver.sessionPool.borrowConnection
                ("TSM5BackupPolicy");
            if (session.isSessionClosed()) {
                return;
            }
            statementNode = session.prepareStatement("TSM5BackupPolicy",
                "select DOMAIN_NAME,DESCRIPTION,SET_LAST_ACTIVATED," +
                "ACTIVATE_DATE,DEFMGMTCLASS,BACKRETENTION,ARCHRETENTION," +
                "CHG_TIME FROM DOMAINS where DOMAIN_NAME=?");
            // Exact match on DOMAIN_NAME through a bound parameter.
            statementNode.setString(1, clName);
            resultSetNode = statementNode.execute();
            // With no matching row, the fields read from DOMAINS stay null or 0. With several
            // rows, the last one wins.
            while (resultSetNode.next()) {
                setClassName(resultSetNode.getString(1));
                setClassDescription(resultSetNode.getString(2));
                setPolicySetName(resultSetNode.getString(3));
                Timestamp aoTmpdate = resultSetNode.getDate(4);
                if (aoTmpdate != null) {
                    java.util.GregorianCalendar aoCal = new java.util.
                        GregorianCalendar();
                    aoCal.setTime(aoTmpdate);
                    setActivatedDate(aoCal);
                }
                setDefaultManagementClass(resultSetNode.getString(5));
                String tmpStr = resultSetNode.getString(6);
                if (tmpStr != null && tmpStr.trim().length() > 0) {
                    setBackupRetentionDays(Long.parseLong(tmpStr));
                }
                else {
                    setBackupRetentionDays(0);
                }
                tmpStr = resultSetNode.getString(7);
                if (tmpStr != null && tmpStr.trim().length() > 0) {
                    setArchiveRetentionDays(Long.parseLong(tmpStr));
                }
                else {
                    setArchiveRetentionDays(0);
                }
                aoTmpdate = resultSetNode.getDate(8);
                if (aoTmpdate != null) {
                    java.util.GregorianCalendar aoCal = new java.util.
                        GregorianCalendar();
                    aoCal.setTime(aoTmpdate);
                    setLastModified(aoCal);
                }
            }
            // These lookups run after the row loop because the management class and copy group
            // queries need the policy set name read there. They run even when no row matched, and
            // then pass a null policy set name.
            setSchedules(TSM5Schedule.processClassSchedules(clName, session));
            setManagementClass(TSM5ManagementClass.getManagementClasses
                (clName, getPolicySetName(), session));
            setCopyGroup(TSM5CopyGroup.getCopyGroup(clName,
                getPolicySetName(), session));
            setAssociations(TSM5Associations.getAssociations(clName, session));
        }

        catch (Throwable aoExec) {
            // As in getBackupPolicies, any Throwable is logged and not rethrown. Fields set before
            // the failure stay set, and later ones keep their previous values.
            LogWriter.log.error("Caught an Exception while capturing " +
                "Backup Policy.", aoExec);
            if (aoExec instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                }
                catch (Exception e) {
                    LogWriter.log.error("Caught an Exception " +
                        "while re-init Pool.", e);
                }
            }
        }

        finally {
            // No lookup tables are built here, so only the statement and the session need
            // releasing.
            if (statementNode != null) {
                statementNode.close();
            }
            try {
                TSM5Driver.sessionPool.returnConnection(session,
                    "TSM5BackupPolicy");
            }
            catch (Exception aoExec) {
            }
        }
    }

    public long getMasterBackupGroupId() {
        return (masterBackupGroupId);
    }

    public void setMasterBackupGroupId(long alMasterBackupGroupId) {
        masterBackupGroupId = alMasterBackupGroupId;
    }

    public int getBlockIncrement() {
        // TODO Custom constant to be implemented for the TSM.
        return (-1);
    }

    public void setBlockIncrement(int blockIncrement) {
        // TODO Custom constant to be implemented for the TSM.
    }

    public String getManagementServer() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (null);
    }

    public void setManagementServer(String managementServer) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getPriority() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (-1);
    }

    public void setPriority(int priority) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public int getClassType() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (-1);
    }

    public void setClassType(int classType) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public String getStrClassType() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (null);
    }

    public void setStrClassType(String strClassType) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public void setClassType(String type) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    /**
     * Checks if a particular policy has been modified. Not implemented for
     * TSM5; it always reports the policy as unmodified.
     * @param asPolicyName Policy Name
     * @param time Last Updated Time
     * @return always 0
     */
    public static int hasPolicyModified(String asPolicyName, long time) {
        return 0;
    }

    public long getServerId() {
        return (serverId);
    }

    public void setServerId(long alServerId) {
        serverId = alServerId;
    }

    public int IsActive() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (-1);
    }

    public void setActive(int active) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public int isCompress() {
        // TODO Need to find this out from a change or getpol type of option,
        // Not defined in the Table.
        return (-1);
    }

    public void setCompress(int compress) {
        // TODO Need to find this out from a change or getpol type of option,
        // Not defined in the Table.
    }

    public int getFollowNFSMountPoints() {
        return (-1);
    }

    public void setFollowNFSMountPoints(int followNFSMountPoints) {
    }

    public int getCrossMountPoints() {
        return (-1);
    }

    public void setCrossMountPoints(int crossMountPoints) {
    }

    public int getCollectTIRInfo() {
        // TODO Find out from a query like get option clientname.
        // Not defined in table.
        return (-1);
    }

    public void setCollectTIRInfo(int collectTIRInfo) {
        // TODO Find out from a query like get option clientname.
        // Not defined in table.
    }

    public int getXtraSecurityInfo() {
        return (-1);
    }

    public void setXtraSecurityInfo(int xtraSecurityInfo) {
    }

    public int getRawRestore() {
        return (-1);
    }

    public void setRawRestore(int rawRestore) {
    }

    public int getMultipleStreams() {
        return (-1);
    }

    public void setMultipleStreams(int multipleStreams) {
    }

    public int getDisasterRecovery() {
        return (-1);
    }

    public void setDisasterRecovery(int disasterRecovery) {
    }

    public int isDoEncryption() {
        // TODO Custom constant to be implemented for the TSM.
        // Not defined in Table.
        return (-1);
    }

    public void setDoEncryption(int doEncryption) {
        // TODO Custom constant to be implemented for the TSM.
        // Not defined in Table.
    }

    public String getKeyword() {
        // TODO Need to find out whether keyword is same as password option.
        return (null);
    }

    public void setKeyword(String keyword) {
        // TODO Need to find out whether keyword is same as password option.
    }

    public int getMaxFragmentMB() {
        return (-1);
    }

    public void setMaxFragmentMB(int maxFragmentMB) {
    }

    public int getMaxJobsPerClass() {
        return (-1);
    }

    public void setMaxJobsPerClass(int maxJobsPerClass) {
    }

    public String getStorageUnitName() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (null);
    }

    public void setStorageUnitName(String storageUnitName) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public String getVolumePoolName() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (null);
    }

    public void setVolumePoolName(String volumePoolName) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public int getVolumePoolType() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (-1);
    }

    public void setVolumePoolType(int volumePoolType) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public Vector getClients() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (null);
    }

    public void setClients(Vector clients) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public Vector getSchedules() {
        return schedules;
    }

    public void setSchedules(Vector schedules) {
        this.schedules = schedules;
    }

    public Vector getIncludePaths() {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
        return (null);
    }

    public void setIncludePaths(Vector includePaths) {
        // TODO No corresponding information is available in the DB tables
        // for TSM5.
    }

    public boolean isInvalidPolicy() {
        return invalidPolicy;
    }

    public void setInvalidPolicy(boolean invalidPolicy) {
        this.invalidPolicy = invalidPolicy;
    }

    public java.util.GregorianCalendar getLastModified() {
        return lastModified;
    }

    public void setLastModified(java.util.GregorianCalendar lastModified) {
        this.lastModified = lastModified;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public String getPolicySetName() {
        return policySetName;
    }

    public void setPolicySetName(String policySetName) {
        this.policySetName = policySetName;
    }

    public java.util.GregorianCalendar getActivatedDate() {
        return activatedDate;
    }

    public void setActivatedDate(java.util.GregorianCalendar activatedDate) {
        this.activatedDate = activatedDate;
    }

    public String getDefaultManagementClass() {
        return defaultManagementClass;
    }

    public void setDefaultManagementClass(String defaultManagementClass) {
        this.defaultManagementClass = defaultManagementClass;
    }

    public long getBackupRetentionDays() {
        return backupRetentionDays;
    }

    public void setBackupRetentionDays(long backupRetentionDays) {
        this.backupRetentionDays = backupRetentionDays;
    }

    public long getArchiveRetentionDays() {
        return archiveRetentionDays;
    }

    public void setArchiveRetentionDays(long archiveRetentionDays) {
        this.archiveRetentionDays = archiveRetentionDays;
    }

    /**
     * Functions returns the TSM product type as set in the Driver class.
     */
    public int getVendorId() {
        return (TSM5Driver.VENDOR_ID);
    }

    public ArrayList getManagementClass() {
        return managementClass;
    }

    public void setManagementClass(ArrayList managementClass) {
        this.managementClass = managementClass;
    }

    public ArrayList getCopyGroup() {
        return copyGroup;
    }

    public void setCopyGroup(ArrayList copyGroup) {
        this.copyGroup = copyGroup;
    }

    public ArrayList getAssociations() {
        return associations;
    }

    public void setAssociations(ArrayList associations) {
        this.associations = associations;
    }

    /**
     * Utility function to output the arguements of this class to a String.
     */
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("\nThe Backup Policy attributes -->\n");
        aoStrBuf.append(new StringBuffer().append(
            "TSM5BackupPolicy.className: ").append(className)
            .append("\n").toString());
        aoStrBuf.append(new StringBuffer().append(
            "TSM5BackupPolicy.classDescription: ")
            .append(classDescription).append("\n").toString());
        aoStrBuf.append(new StringBuffer().append(
            "TSM5BackupPolicy.policySetName: ").append(policySetName)
            .append("\n").toString());
        aoStrBuf.append(new StringBuffer().append("TSM5BackupPolicy.defaultManagementClass: ")
            .append(defaultManagementClass).append("\n").toString());
        aoStrBuf.append(new StringBuffer().append(
            "TSM5BackupPolicy.backupRetentionDays: ")
            .append(backupRetentionDays).append("\n").toString());
        aoStrBuf.append(new StringBuffer().append(
            "TSM5BackupPolicy.archiveRetentionDays: ")
            .append(archiveRetentionDays).append("\n").toString());
        // Only schedules and associations are appended. Management classes and copy groups are not
        // printed.
        int aiSize = 0;
        if (schedules != null) {
            aiSize = schedules.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                aoStrBuf.append(schedules.get(aiNo));
            }
        }
        if (associations != null) {
            aiSize = associations.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                aoStrBuf.append(associations.get(aiNo));
            }
        }
        return (aoStrBuf.toString());
    }

    /**
     * Fuction that loads the properties required for the execution of the code
     * into java.util.Properties.
     */
    public static Properties initBackupSystemConfig() throws Exception {
        Properties aoProp = new Properties();
        try {
            aoProp.load(new java.io.BufferedInputStream
                (new FileInputStream //TODO---CHANGE ME
                ("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\" +
                "portal\\conf\\backupsystem.properties")));
        }
        catch (IOException e) {
            // The failure is printed and the IOException rethrown, so the caller gets no
            // Properties.
            System.out.println("Failed to open the " +
                "properties backupsystem.properties");
            throw e;
        }
        return (aoProp);
    }

    /**
     * Main function in this class that can be used for some debugging purpose.
     * It creates the environment necessary required for the java code to run
     * and loads the "STANDARD" policy.
     */
    public static void main(String[] args) {
        try {
            Driver backupSystemHandle = null;
            // TSM5Driver is loaded and instantiated before any policy is built. The constructor
            // used below reads TSM5Driver.masterBackupGroupId and TSM5Driver.sessionPool.
            Class.forName("com.zalneren.backupProd.tsm5.TSM5Driver")
                .newInstance();
            backupSystemHandle = DriverManager.getBackupSystemHandle
                (100000, initBackupSystemConfig());
            TSM5BackupPolicy policy = new TSM5BackupPolicy("STANDARD");
            System.out.println(policy);
        }
        catch (Exception aoExec) {
            aoExec.printStackTrace();
        }
    }
}
