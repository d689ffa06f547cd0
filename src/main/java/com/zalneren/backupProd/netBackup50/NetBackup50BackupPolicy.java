/*
 * Builds backup policy objects by running the policy listing command in long format and parsing
 * its "Key: value" lines into settings, clients, include paths and schedules. getBackupPolicies
 * splits the output for all policies into one block per policy and hands each block to the Vector
 * constructor. The String constructor runs the command for one named policy through setupClassInfo
 * instead. Both routes call processClass, which needs the policy name to be set first because it
 * reads the policy's modification time from the policy database directory. A static list of
 * scratch pools is loaded once and shared by every instance to classify each policy's volume pool.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.util.CommandExec;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup50BackupPolicy implements BackupPolicy  {

    /**
     * Management server name, set from the CLUSTER_NAME property when it is non-blank and
     * otherwise from the local host name.
     */
    private String NBHostName = new String();
    private long masterBackupGroupId; 
    /**
     * Set by processClass when the command output has no lines; setupClassInfo then returns early
     * and leaves the management server unset.
     */
    private boolean invalidPolicy; 
    private String className=null;
    private int classType=0,priority=0;
    private String strClassType=null;
    private String storageUnitName=null;
    private String volumePoolName=null;
    /**
     * Stays -1 until a "Volume Pool" line is parsed, which sets 1 for a scratch pool and 2 for any
     * other pool.
     */
    private int volumePoolType= -1;
    /**
     * These int settings hold 0 or 1 flags taken from yes/no style lines in the listing.
     */
    private int isActive, toCompress, blockIncrement, followNFSMountPoints;
    private int crossMountPoints,collectTIRInfo=0,xtraSecurityInfo,rawRestore,multipleStreams=0,disasterRecovery,doEncryption;
    /**
     * Stays empty when the listing reports "(none specified)".
     */
    private String keyword="";
    private int maxFragmentMB,maxJobsPerClass=0;
    private java.util.Vector clients = null;
    private Vector schedules = null;
    private Vector includePaths = null;
    private GregorianCalendar lastModified = null;
    /**
     * Shared by all instances and filled only on the first processClass call that finds it null,
     * so a later change to the scratch pools is not seen by this class.
     */
    private static Vector aoScratchPools = null;

    public static Vector getBackupPolicies ( )
    throws Exception
    {
        // Per-policy line blocks are collected first and turned into policy objects only after all
        // output has been split.
        Vector policies = new Vector ( );


        CommandExec aoExec = new CommandExec();
        Vector aoLines = aoExec.getResult(NetBackup50Driver.BPPLLIST+ " -L -allpolicies");
        int aiSize = aoLines.size();
        Vector policyLines = null;
        java.util.ArrayList policy = new java.util.ArrayList();
        String asLine=null;
        for( int aiNo = 0; aiNo < aiSize; aiNo++ )
        {
            asLine = (String)aoLines.elementAt(aiNo);
            if ( asLine.trim().length() > 0 )
            {
                // A line containing "Policy Name" starts a new block, and every later non-blank
                // line joins that block until the next such line, so each block begins with its
                // own name line.
                if ( asLine.indexOf("Policy Name")!= -1  ) 
                {
                    policyLines = new Vector (); //Creating Policy Line Vector;
                    policy.add(policyLines);
                }
                policyLines.addElement(aoLines.elementAt(aiNo));
            }
        }
        aiSize = policy.size();
        LogWriter.log.debug("The Size of the Policy Vector --> "+aiSize);

        NetBackup50BackupPolicy aoPolicy = null;
        for( int aiNo = 0; aiNo < aiSize; aiNo++ )
        {
            // Each block goes to the constructor, whose first element is the "Policy Name" line it
            // needs.
            aoPolicy = new NetBackup50BackupPolicy ((Vector)policy.get(aiNo));
            policies.addElement(aoPolicy);
        }
        return policies;
    }

    /** Creates a new instance of NetBackup50BackupPolicy 
     * @param aoLines 
     * @throws Exception 
     */
    public NetBackup50BackupPolicy(java.util.Vector aoLines) throws Exception
    {
        // The group id is copied from the driver's static value at construction time.
        this.setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
        String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
        LogWriter.log.info("Getting the Server Name from prop --> "+serverName);
        if(serverName != null && serverName.trim().length() > 0)
            this.setManagementServer(serverName);
        else
            this.setManagementServer(InetAddress.getLocalHost().getHostName());
        // The name is the text after the first colon of the block's first line, e.g. "Policy Name:
        // daily" gives "daily".
        String asPolicyName = (String)aoLines.firstElement();
        this.setClassName(asPolicyName.substring(asPolicyName.indexOf(":")+1).trim());
        // Both lists must exist before processClass, because it adds to them while parsing.
        this.clients = new Vector();
        this.includePaths = new java.util.Vector();
        // Must run after setClassName, because processClass looks up the modification time by
        // class name.
        this.processClass(aoLines);
    }

    public NetBackup50BackupPolicy ( java.lang.String clName )
    throws Exception
    {
        this.setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
        this.setupClassInfo (clName);
    }

    /**
     * Runs the listing for one policy, parses it, and sets the management server only when the
     * output was not empty.
     */
    public void setupClassInfo(String apClassName) throws Exception{
        this.setClassName(apClassName);
        CommandExec aoExec = new CommandExec();
        includePaths = new Vector();
        clients = new Vector ();
        // The name is put into the command line as given, and the lists are recreated first so
        // that a repeated call starts from empty lists.
        this.processClass(aoExec.getResult(NetBackup50Driver.BPPLLIST+" "+apClassName+" -L"));
        if(invalidPolicy) {
            LogWriter.log.warn("Call to bpplist returned no entries. Marking "+apClassName+" as an Invalid Policy.");
            return;
        }
        
        String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");
        LogWriter.log.info("Getting the Server Name from prop --> "+serverName);
        if(serverName != null && serverName.trim().length() > 0)
            this.setManagementServer(serverName);
        else
            this.setManagementServer(InetAddress.getLocalHost().getHostName());
    }


    /**
     * Parses one policy block line by line, matching the text before the first colon against known
     * keys, and hands the remaining lines to schedule parsing. Parsing stops at the first
     * "Schedule" line or returns outright at the storage unit info header.
     */
    private  void processClass(Vector aoLines) throws Exception{
        String lineRead=null;
        StringTokenizer st=null,st2=null;
        String temp=null,firstToken=null;
        // Empty output marks the policy invalid and leaves every setting at its default, with
        // schedules still unset.
        if(aoLines.size() <=0) {
            this.invalidPolicy = true;
            return;
        }
        
        // A result of -1 leaves lastModified null.
        long modTime = getModTime(this.getClassName());
        if(modTime != -1){
            lastModified = new GregorianCalendar(); 
            // Both branches set the same instant; the flag only picks which calendar setter is
            // called.
            if(JavaVersion.isJVER14)
                lastModified.setTimeInMillis(modTime);//Jdk14
            else
                lastModified.setTime(new java.util.Date(modTime));
            LogWriter.log.warn("Policy "+this.getClassName()+" was last modified on --> "+lastModified.getTime());
        }
        
        // The static cache is accessed through this, but it is still the one list shared by all
        // instances.
        if(this.aoScratchPools == null)
            aoScratchPools = NetBackup50Tape.getScratchPools();
        int aiSize=aoLines.size(), aiNo=0;
        for ( aiNo = 0; aiNo < aiSize ; aiNo++ ) {
            
            lineRead= (String)aoLines.elementAt(aiNo);
            if(lineRead.trim().length() > 0) {
                LogWriter.log.debug("Policy Line--> "+lineRead);
                // This header ends parsing at once, so the schedule step below is skipped and
                // schedules keep their previous value.
                if(lineRead.indexOf("++++++++++ StorageUnit Info for class")==0) return;
                // Each line is split on colons, so a value's nextToken holds only the text up to
                // the next colon.
                st= new StringTokenizer(lineRead,":");
                firstToken=st.nextToken().trim();

                if(firstToken.compareTo("Policy Type") == 0 )  {
                    temp = st.nextToken().trim();
                    // For "Policy Type: Standard (0)" the value "Standard (0)" gives strClassType
                    // "Standard" (text before the first space) and classType 0 (text between the
                    // last '(' and ')').
                    this.setStrClassType(temp.substring(0,temp.indexOf(" ")).trim());
//                  Converting string class type to integer class type;
                    temp = temp.substring(temp.lastIndexOf('(')+1,temp.lastIndexOf(')'));
                    this.setClassType(Integer.parseInt(temp.trim()));
                }
                else if(firstToken.compareTo("Active" ) == 0 )  {
                    temp = st.nextToken();
                    // Any value containing "no" gives 0 and every other value gives 1; the flag
                    // keys below follow the same rule.
                    if( temp.indexOf("no") > -1 )
                        this.setActive(0);
                    else
                        this.setActive(1);
                }
                else if( firstToken.compareTo("Follow NFS Mounts") == 0 )  {       
                    temp = st.nextToken();
                    if( temp.indexOf("no") > -1 )
                        this.setFollowNFSMountPoints(0);
                    else
                        this.setFollowNFSMountPoints(1);
                }
                else if( firstToken.compareTo("Cross Mount Points") == 0 )  {
                    temp = st.nextToken();
                    if( temp.indexOf("no") > -1 )
                        this.setCrossMountPoints(0);
                    else this.setCrossMountPoints(1);
                }
                else if( firstToken.compareTo("Client Compress") == 0 )  {
                    temp  = st.nextToken();
                    if( temp.indexOf("no") > -1 )
                        this.setCompress(0);
                    else 
                        this.setCompress(1);
                }
                else if( firstToken.compareTo("Collect TIR Info") == 0 )  {
                    // This key sets 0 no matter what its value is; "TIR move detection" below may
                    // then set the flag to 1.
                    this.setCollectTIRInfo(0);
                }
                else if( firstToken.compareTo("TIR move detection") == 0 )  {
                    temp  = st.nextToken();
                    if ( temp.indexOf("no") >= 0 )
                        this.setCollectTIRInfo(0);
                    else
                        this.setCollectTIRInfo(1);
                }
                else if( firstToken.compareTo("Policy Priority") == 0 ){
                    this.setPriority(Integer.parseInt(st.nextToken().trim()));
                }
                else if( firstToken.compareTo("Ext Security Info") == 0 )  {
                    temp  = st.nextToken();
                    if( temp.indexOf("no") > -1 )
                        setXtraSecurityInfo(0);
                    else setXtraSecurityInfo(1);
                }
                else if( firstToken.compareTo("File Restore Raw") == 0 )
                {
                    temp  = st.nextToken();
                    if( temp.indexOf("no") > -1 )
                        this.setRawRestore(0);
                    else 
                        this.setRawRestore(1);
                }
                else if( firstToken.compareTo("Client Encrypt") == 0 )
                {
                    temp  = st.nextToken();
                      if( temp.indexOf("no") > -1 )
                          this.setDoEncryption(0);
                      else 
                          this.setDoEncryption(1);
                } 
                else if( firstToken.compareTo("Max Jobs/Class") == 0 )
                {
                    try{
                        // Non-numeric text makes this setting 0.
                        this.setMaxJobsPerClass(Integer.parseInt(st.nextToken().trim()));
                    }catch(NumberFormatException ex ){this.setMaxJobsPerClass(0);}
                }
                else if( firstToken.compareTo("Mult. Data Stream") == 0 )  {
                    temp  = st.nextToken();
                    if( temp.indexOf("no") > -1 )
                        this.setMultipleStreams(0);
                    else 
                        this.setMultipleStreams(1);
                }
                else if( firstToken.compareTo("Disaster Recovery") == 0 ) {
                    // The value must be an integer; any nonzero value is stored as 1.
                    if( Integer.parseInt(st.nextToken().trim()) == 0 ) 	
                        this.setDisasterRecovery(0);
                    else this.setDisasterRecovery(1);
                }
                else if( firstToken.compareTo("Max Frag Size") == 0 ) 	{ 
                    // Only the first space-separated token of the value is parsed as the size.
                    st2 = new StringTokenizer(st.nextToken().trim()," ");
                    this.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
                }
                else if( firstToken.compareTo("Residence") == 0 ) 		{
                    st2 = new StringTokenizer(st.nextToken().trim());
                    this.setStorageUnitName(st2.nextToken().trim());
                }
                else if( firstToken.compareTo("Volume Pool") == 0 ) 	{ 
                    st2 = new StringTokenizer(st.nextToken().trim());
                    this.setVolumePoolName(st2.nextToken().trim());
                    // Needs aoScratchPools loaded above; pools found in it are type 1 and all
                    // others type 2.
                    if(aoScratchPools.contains(getVolumePoolName())) setVolumePoolType (1);
                    else setVolumePoolType( 2 );
                }
                else if( firstToken.compareTo("Keyword") == 0 ) 	{ 
                    String keyword = st.nextToken().trim();
                    if(!keyword.equals("(none specified)"))
                        this.setKeyword(keyword);
                }
                else if( firstToken.compareTo("Client/HW/OS/Pri") == 0 ) {
                    // The value must hold four whitespace-separated tokens, e.g. "host1 PC Windows
                    // 0" gives name host1, hardware PC, OS Windows, priority 0.
                    st2 = new java.util.StringTokenizer(st.nextToken().trim());
                    NetBackup50ClassClient aoNetBackup50ClassClient = new NetBackup50ClassClient ();
                    aoNetBackup50ClassClient.setClientName(st2.nextToken());
                    try {
                    // The IP address comes from resolving the client name here, and an unknown
                    // host stores an empty address.
                    aoNetBackup50ClassClient.setIpAddress(java.net.InetAddress.getByName(aoNetBackup50ClassClient.getClientName()).getHostAddress());
                    }catch(java.net.UnknownHostException ex){aoNetBackup50ClassClient.setIpAddress(new String(""));}
                    aoNetBackup50ClassClient.setHardwareType(st2.nextToken());
                    aoNetBackup50ClassClient.setOperatingSystem(st2.nextToken());
                    aoNetBackup50ClassClient.setClientPriority(Integer.parseInt(st2.nextToken()));
                    clients.addElement(aoNetBackup50ClassClient);
                }
                else if( firstToken.compareTo("Include") == 0 )  {
                    String path = st.nextToken().trim();
                    // The "(none defined)" placeholder is not stored, so a policy without includes
                    // keeps an empty list.
                    if(!path.equals("(none defined)"))
                        includePaths.addElement(path);
                }
                else if( firstToken.compareTo("Schedule") == 0 ) {
                    // Breaking here leaves aiNo at the first "Schedule" line, which becomes the
                    // start index for schedule parsing.
                    break;
                }
            }
        }

        // lineRead is the "Schedule" line after a break, or the block's last line when no break
        // happened; a "(none defined)" text there gives an empty schedule list.
        if(aoLines.size() > 0 && lineRead.indexOf("(none defined)") == -1 )  {
            // The volume pool name is passed on with the lines and start index, so "Volume Pool"
            // must come before the schedules in the listing to be used.
            this.setSchedules(NetBackup50Schedule.processClassSchedules(aoLines,aiNo,getVolumePoolName()));
        }
        else 
        {
            this.setSchedules(new Vector());
        }
    }

    /**
     * Collects the text after "Include:" from lines that begin with that label, stopping at the
     * first line that begins with a dash rule; 8 is the length of "Include:".
     */
    private java.util.Vector processClassIncludes(java.util.Vector aoLines)
    throws java.io.IOException
    {
        java.util.Vector classIncludes = new java.util.Vector();
        java.lang.String lineRead = null;
        int aiSize = aoLines.size();
        for(int aiNo=0; aiNo<aiSize; aiNo++ )
        {
            lineRead= (java.lang.String)aoLines.elementAt(aiNo);
            if (lineRead.indexOf("----------")==0)
                break;
            int index = lineRead.indexOf("Include:");
            if(index==0)
            {
                classIncludes.add(new java.lang.String
                    (lineRead.substring(index+8)).trim());
            }
        }
        return classIncludes;
    }


    public long getMasterBackupGroupId() {
        return masterBackupGroupId;
    }

    public void setMasterBackupGroupId(long alMasterBackupGroupId) {
        this.masterBackupGroupId = alMasterBackupGroupId;
    }

    public int getBlockIncrement() {
        return blockIncrement;
    }

    public void setBlockIncrement(int blockIncrement) {
        this.blockIncrement = blockIncrement;
    }

    public java.lang.String getManagementServer() {
        return NBHostName;
    }

    public void setManagementServer(String NBHostName) {
        this.NBHostName = NBHostName;
    }

    public java.lang.String getClassName() {
        return className;
    }

    public void setClassName(String policyName) {
        this.className = policyName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public java.lang.String getStrClassType() {
        return strClassType;
    }

    public void setStrClassType(String strClassType) {
        this.strClassType = strClassType.trim();
    }

    /**
     * Maps a type name to its numeric code, e.g. "Oracle" gives 4; any name not in the list,
     * including "Standard", ends with code 0.
     */
    public void setClassType(String type) {
        int i=-1;
        String classtype=type.trim();
        if(classtype.compareTo("Standard" ) == 0)i=0;
        else if(classtype.compareTo("Apollo-wbak") == 0)i=3;
        else if(classtype.compareTo("Oracle" ) == 0) i=4;
        else if(classtype.compareTo("Informix-On-BAR" ) == 0)i=6;
        else if(classtype.compareTo("Sybase") == 0) i=7;
        else if(classtype.compareTo("NetWare") == 0) i=10;
        else if(classtype.compareTo("DataTools-SQL-BackTrack") == 0)i=11;
        else if(classtype.compareTo("Auspex-FastBackup") == 0)i=12;
        else if(classtype.compareTo("MS-Windows-NT") == 0) i=13;
        else if(classtype.compareTo("OS/2" ) == 0) i=14;
        else if(classtype.compareTo("MS-SQL-Server") == 0) i=15;
        else if(classtype.compareTo("MS-Exchange-Server") == 0)i=16;
        else if(classtype.compareTo("SAP" ) == 0)i=17;
        else if(classtype.compareTo("DB2" ) == 0) i=18;
        else if(classtype.compareTo("NDMP" ) == 0) i=19;
        else if(classtype.compareTo("FlashBackup" ) == 0) i=20;
        else if(classtype.compareTo("Split-Mirror" ) == 0)i=21;
        else if(classtype.compareTo("AFS" ) == 0) i=22;
        else if ( i == -1 ) {
            LogWriter.log.debug( "In method setclassType(String typo) correct string for class type not passed so taking class type as standard passed = " + type  );
            i = 0;
        }
        classType=i;
    }

    /**
     * Returns -1 when the modification time is unavailable, 1 when it differs from the time the
     * caller passes (e.g. 1000 against a stored 2000), and 0 when the two match.
     */
    public static int hasPolicyModified(String asPolicyName,long time) {
		long modTime = getModTime(asPolicyName);
		if(modTime == -1)return -1; 
        LogWriter.log.debug("The Old and Current Mod time --> "+time+" "+modTime);
        if(modTime != time) {
                LogWriter.log.debug("The policy "+asPolicyName+" will be refreshed!!!");
                return 1;
        }
        return 0;
    }

    /**
     * The time is the lastModified value in milliseconds of the file named after the policy in the
     * driver's class database directory; -1 is returned only when that lookup throws.
     */
    private static long getModTime(String asPolicyName){
		try
        {
			long modTime = new java.io.File(NetBackup50Driver.BACKUP_CLASS_DB + NetBackup50Driver.separator+asPolicyName).lastModified();
			return modTime;
		}
        catch(Exception aoExec)
        {
			LogWriter.log.warn(asPolicyName + " Does not exist!!!");
			return -1;
		}
	}

    /**
     * These getters and setters hold the 0 or 1 flags parsed by processClass.
     */
    public int IsActive() {
        return isActive;
    }

    public void setActive(int isActive) {
        this.isActive = isActive;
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

    public void setMultipleStreams(int multiCopies) {
        this.multipleStreams = multiCopies;
    }

   
    public int getDisasterRecovery() {
        return disasterRecovery;
    }

    public void setDisasterRecovery(int disasterRecovery) {
        this.disasterRecovery = disasterRecovery;
    }

    /**
     * 1 when the "Client Encrypt" line held no "no", 0 otherwise or when absent.
     */
    public int isDoEncryption() {
        return doEncryption;
    }

    public void setDoEncryption(int doEncryption) {
        this.doEncryption = doEncryption;
    }

    public java.lang.String getKeyword() {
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

    public java.lang.String getStorageUnitName() {
        return storageUnitName;
    }

    public void setStorageUnitName(String storageUnitName) {
        this.storageUnitName = storageUnitName;
    }


    public java.lang.String getVolumePoolName() {
        return volumePoolName;
    }

    public void setVolumePoolName(String volumePoolName) {
        this.volumePoolName = volumePoolName;
    }

    /**
     * 1 for a scratch pool, 2 for another pool, -1 if no pool line was parsed.
     */
    public int getVolumePoolType() {
        return volumePoolType;
    }

    public void setVolumePoolType(int volumePoolType) {
        this.volumePoolType = volumePoolType;
    }

       
    /**
     * Holds NetBackup50ClassClient elements, which toString casts when printing.
     */
    public java.util.Vector getClients() {
        return clients;
    }

    public void setClients(java.util.Vector clients) {
        this.clients = clients;
    }


    /**
     * Getter for property schedules.
     * @return Value of property schedules.
     */
    public java.util.Vector getSchedules() {
        return this.schedules;
    }

    /**
     * Setter for property schedules.
     * @param schedules New value of property schedules.
     */
    public void setSchedules(Vector schedules) {
        this.schedules = schedules;
    }

    /**
     * Getter for property includePaths.
     * @return Value of property includePaths.
     */
    public Vector getIncludePaths() {
        return this.includePaths;
    }

    /**
     * Setter for property includePaths.
     * @param includePaths New value of property includePaths.
     */
    public void setIncludePaths(Vector includePaths) {
        this.includePaths = includePaths;
    }

    /**
     * Getter for property invalidPolicy.
     * @return Value of property invalidPolicy.
     */
    public boolean isInvalidPolicy() {
        return this.invalidPolicy;
    }

    /**
     * Setter for property invalidPolicy.
     * @param invalidPolicy New value of property invalidPolicy.
     */
    public void setInvalidPolicy(boolean invalidPolicy) {
        this.invalidPolicy = invalidPolicy;
    }

    /**
     * Getter for property lastModified.
     * @return Value of property lastModified.
     */
    public java.util.GregorianCalendar getLastModified() {
        return this.lastModified;
    }

    /**
     * Setter for property lastModified.
     * @param lastModified New value of property lastModified.
     */
    public void setLastModified(java.util.GregorianCalendar lastModified) {
        this.lastModified = lastModified;
    }


    /**
     * The policy interface asks for these members, but this class keeps none of their data, so
     * getters return null or -1 and setters do nothing.
     */
    public java.lang.String getClassDescription() {
        return null;
    }

    public void setClassDescription(String classDescription) {
        return;
    }

    public java.lang.String getPolicySetName() {
        return null;
    }

    public void setPolicySetName(String policySetName) {
        return;
    }

    public java.util.GregorianCalendar getActivatedDate() { 
        return null;
    }

    public void setActivatedDate(java.util.GregorianCalendar activatedDate) {
        return;
    }

    public java.lang.String getDefaultManagementClass() {
        return null;
    }

    public void setDefaultManagementClass(String defaultManagementClass) {
        return;
    }

    public long getBackupRetentionDays() { return -1; }

    public void setBackupRetentionDays(long backupRetentionDays) { return; }

    public long getArchiveRetentionDays() { return -1; }
    public void setArchiveRetentionDays(long archiveRetentionDays) { return; }
    /**
     * The vendor id is a constant 1 for every instance.
     */
    public int getVendorId() {return 1;}

    public java.util.ArrayList getManagementClass()
    {
        return null;
    }

    public void setManagementClass(java.util.ArrayList managementClass)
    {
        return;

    }

    public java.util.ArrayList getCopyGroup()
    {
        return null;

    }

    public void setCopyGroup(java.util.ArrayList copyGroup)
    {
        return;

    }

    public long getServerId() {
        return -1;
    }


    public void setServerId(long alServerId) {

    }

    public java.util.ArrayList getAssociations() {
        return null;
    }


    public void setAssociations(java.util.ArrayList Associations) {

    }

    public java.lang.String toString()
    {
        // Builds a multi-line dump of the settings followed by numbered client, schedule and
        // include sections, skipping any list that is null.
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("\nThe Backup Policy attributes -->\n");
            aoStrBuf.append("NBHostName " + NBHostName +"\n");
            aoStrBuf.append("className " + className +"\n");
            aoStrBuf.append("priority " + priority +"\n");
            aoStrBuf.append("classType " + classType +"\n");
            aoStrBuf.append("strClassType " + strClassType +"\n");
            aoStrBuf.append("isActive " + isActive +"\n");
            aoStrBuf.append("toCompress " + toCompress +"\n");
            aoStrBuf.append("followNFSMountPoints " + followNFSMountPoints +"\n");

            aoStrBuf.append("crossMountPoints " + crossMountPoints +"\n");
            aoStrBuf.append("collectTIRInfo " + collectTIRInfo +"\n");

            aoStrBuf.append("multipleStreams " + multipleStreams +"\n");
            aoStrBuf.append("disasterRecovery " + disasterRecovery +"\n");

            aoStrBuf.append("doEncryption " + doEncryption +"\n");

            aoStrBuf.append("keyword " + keyword +"\n");

            aoStrBuf.append("maxFragmentMB " + maxFragmentMB +"\n");
            aoStrBuf.append("maxJobsPerClass " + maxJobsPerClass +"\n");

            aoStrBuf.append("storageUnitName " + storageUnitName +"\n");
            aoStrBuf.append("volumePoolName " + volumePoolName +"\n");

            aoStrBuf.append("invalidPolicy " + invalidPolicy +"\n");

            if(lastModified != null)
                aoStrBuf.append("lastModified " + lastModified.getTime()+". "+ lastModified.getTime().getTime()+ "\n");
            else aoStrBuf.append("lastModified " + null + "\n");
            if(clients != null)
            for(int aiNo=0;aiNo<clients.size();aiNo++)
            {
                // Section numbers start at 1, while the list index starts at 0.
                aoStrBuf.append("\n\nThe Class Clients --> "+(aiNo+1) +"\n");
                aoStrBuf.append(((NetBackup50ClassClient)clients.elementAt(aiNo)).toString());
            }
            if(schedules != null)
            for(int aiNo=0;aiNo<schedules.size();aiNo++)
            {
                aoStrBuf.append("\n\nThe Schedules attributes --> "+(aiNo+1) +"\n");
                // Each element must be a NetBackup50Schedule, or the cast throws.
                aoStrBuf.append(((NetBackup50Schedule)schedules.elementAt(aiNo)).toString());
            }
            if(includePaths != null)
            for(int aiNo=0;aiNo<includePaths.size();aiNo++)
            {
                aoStrBuf.append("\n\nThe Includes attributes --> "+(aiNo+1) +"\n");
                aoStrBuf.append((String)includePaths.elementAt(aiNo));
            }

            return aoStrBuf.toString();
    }

    /**
     * @param args
     */
    public static void main(String[] args)
    {
        try
        {
            // Logging has to be set up before the policy listing, since parsing logs through
            // LogWriter.log.
            LogWriter.init( "/opt/example/mbs/conf/systemlogger.xml");
            // Lists every policy and prints each one's toString dump followed by a separator line;
            // any failure prints a stack trace.
            Vector policies = NetBackup50BackupPolicy.getBackupPolicies();
            int aiSize = policies.size();
            for(int aiNo=0;aiNo<aiSize;aiNo++)
            {
                System.out.println((NetBackup50BackupPolicy)policies.elementAt(aiNo));
                System.out.println("===========================\n\n");
            }            
        }
        catch (Exception aoExec)
        {
            aoExec.printStackTrace();
        }
    }
}
