/*
 * Turns the text output of the policy listing command in NetBackup45Driver.BPPLLIST into objects
 * that implement BackupPolicy. getBackupPolicies lists every policy, splits the output into one
 * block per "Policy Name" line and builds one object from each block, while the String constructor
 * runs the listing for a single named policy. Both paths reach processClass, which reads "key:
 * value" lines into fields, collects clients and include paths, stops at the first "Schedule" line
 * and hands the remaining lines to NetBackup45Schedule. The scratch pool list is fetched once into
 * a static shared by every instance, and modification times come from one file per policy under
 * the driver's class database directory. Several BackupPolicy members with no counterpart in the
 * listing ignore their argument or return a fixed value.
 */
package com.zalneren.backupProd.netBackup45;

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

public class NetBackup45BackupPolicy implements BackupPolicy
{
    /**
     * Host reported by getManagementServer: CLUSTER_NAME when that property is non-blank,
     * otherwise the local host name. It stays the empty string when setupClassInfo returns early
     * for an invalid policy.
     */
    private String NBHostName = new String();
    private long masterBackupGroupId;
    /**
     * Set by processClass when it receives no lines. setupClassInfo then stops before setting the
     * management server.
     */
    private boolean invalidPolicy;

    private String className = null;

    //Run Time Data.
    private int classType = 0;
    /**
     * Text part of the policy type, e.g. "Standard" for the value "Standard (0)".
     */
    private String strClassType = null;
    private String storageUnitName = null;
    private String volumePoolName = null;
    /**
     * Stays -1 until a "Volume Pool" line is parsed, then becomes 1 when the pool is in the
     * scratch pool list and 2 otherwise.
     */
    private int volumePoolType = -1;
    private int priority = 0;
    /**
     * processClass sets the int flags from here to doEncryption to 0 or 1.
     */
    private int isActive;
    private int toCompress;
    private int blockIncrement;
    private int followNFSMountPoints;
    private int crossMountPoints;
    private int collectTIRInfo = 0;
    private int xtraSecurityInfo;
    private int rawRestore;
    private int multipleStreams = 0;
    private int disasterRecovery;
    private int doEncryption;
    /**
     * Left as the empty string when the listing reports "(none specified)".
     */
    private String keyword = "";
    private int maxFragmentMB;
    /**
     * Set to 0 when the listed value is not an integer.
     */
    private int maxJobsPerClass = 0;

    /**
     * Holds NetBackup45ClassClient entries; schedules holds NetBackup45Schedule entries and
     * includePaths holds path strings.
     */
    private Vector clients = null;
    private Vector schedules = null;
    private Vector includePaths = null;
    /**
     * Stays null when getModTime returns -1.
     */
    private GregorianCalendar lastModified = null;

    /**
     * Fetched by the first processClass call in the JVM and reused by every later instance without
     * refresh.
     */
    private static Vector  aoScratchPools = null;

    /**
     * Runs the all-policies listing and returns one NetBackup45BackupPolicy per policy block, in
     * listing order. Any exception from the command or from parsing propagates to the caller.
     */
    public static Vector getBackupPolicies() throws Exception {
	Vector policies = new Vector();

	CommandExec aoExec = new CommandExec();
	Vector aoLines = aoExec.getResult( new StringBuffer().append( NetBackup45Driver.BPPLLIST ).append( " -L -allpolicies" ).toString() );
	int aiSize = aoLines.size();

	Vector policyLines = null;
	ArrayList policy = new ArrayList();
	String asLine = null;

	// Blank lines are dropped. A line containing "Policy Name" opens a new block, and that line
	// and every later non-blank line go into the most recently opened block.
	for( int aiNo = 0; aiNo < aiSize; aiNo++ )
	{
	    asLine = (String)aoLines.elementAt( aiNo );

	    if( asLine.trim().length() > 0 )
	    {
		if( asLine.indexOf( "Policy Name" ) != -1 )
		{
		    policyLines = new Vector();
		    policy.add( policyLines );
		}

		policyLines.addElement( aoLines.elementAt( aiNo ) );
	    }
	}

	aiSize = policy.size();
	LogWriter.log.debug( new StringBuffer().append( "The Size of the Policy Vector --> " ).append( aiSize ).toString() );
	NetBackup45BackupPolicy aoPolicy = null;

	for( int aiNo = 0; aiNo < aiSize; aiNo++ )
	{
            // The first line of each block is its "Policy Name" line, which the constructor uses
            // for the policy name.
            aoPolicy = new NetBackup45BackupPolicy( (Vector)policy.get( aiNo ) );
            policies.addElement( aoPolicy );
	}

	return policies;
    }

    /**
     * Builds a policy from a block that has already been split out. Unlike setupClassInfo, it sets
     * the management server before parsing, so that value is set even when the block turns out to
     * be invalid.
     */
    public NetBackup45BackupPolicy( Vector aoLines ) throws Exception {
	setMasterBackupGroupId( NetBackup45Driver.masterBackupGroupId );

        String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
        if(serverName != null && serverName.trim().length()>0)
            setManagementServer( serverName );
        else
	    setManagementServer( InetAddress.getLocalHost().getHostName() );
            
	// The name is the trimmed text after the first colon, e.g. "Policy Name:  daily_fs" gives
	// "daily_fs".
	String asPolicyName = (String)aoLines.firstElement();
	setClassName( asPolicyName.substring( asPolicyName.indexOf( ":" ) + 1 ).trim() );

	// These must exist before processClass, which appends to them.
	clients = new Vector();
	includePaths = new Vector();

	processClass( aoLines );
    }

    /**
     * Builds a policy by running the listing for the single policy clName.
     */
    public NetBackup45BackupPolicy( String clName ) throws Exception {
	setMasterBackupGroupId( NetBackup45Driver.masterBackupGroupId );
	setupClassInfo( clName );
    }

    /**
     * Runs "BPPLLIST <clName> -L" and parses its output. The client and include collections are
     * replaced, so a second call rebuilds them, but scalar fields that the new output does not
     * mention keep their earlier values.
     */
    public void setupClassInfo( String clName ) throws Exception {
	setClassName( clName );

        CommandExec aoExec = new CommandExec();
        includePaths = new Vector();
        clients = new Vector();

        processClass( aoExec.getResult( new StringBuffer().append( NetBackup45Driver.BPPLLIST ).
	    append( " " ).append( clName ).append( " -L" ).toString() ) );

        // An empty command result has made processClass set invalidPolicy.
        if( invalidPolicy ) {
	    LogWriter.log.warn( new StringBuffer().append( "Call to bpplist returned no entries. Marking " ).
		append( clName ).append( " as an Invalid Policy." ).toString() );
            return;
        }
        
        String serverName = NetBackup45Driver.props.getProperty("CLUSTER_NAME");
        if(serverName != null && serverName.trim().length()>0)
            setManagementServer( serverName );
        else
	    setManagementServer( InetAddress.getLocalHost().getHostName() );
    }

    /**
     * Fills the fields from the "key: value" lines of one policy. It looks up the modification
     * time first, then handles each key on its own. At the first "Schedule" line it leaves the
     * loop and passes the lines from there on to NetBackup45Schedule.
     */
    private void processClass( Vector aoLines ) throws Exception {
	String lineRead = null;
	StringTokenizer st = null;
	StringTokenizer st2 = null;
	String temp = null;
	String firstToken = null;

	if( aoLines.size() <= 0 ) {
	    invalidPolicy = true;
	    return;
	}

	// getModTime needs the class name, so the name must be set before this method runs.
	long modTime = NetBackup45BackupPolicy.getModTime( getClassName() );
	if( modTime != -1 ) {
	    lastModified = new GregorianCalendar();

		// Calendar.setTimeInMillis was protected before Java 1.4, so older runtimes set the time
		// through a Date instead.
		if(com.zalneren.util.JavaVersion.isJVER14){
	        lastModified.setTimeInMillis( modTime );
		}else{ lastModified.setTime( new Date( modTime ) );}

	    LogWriter.log.warn( new StringBuffer().append( "Policy " ).append( getClassName() ).
		append( " was last modified on --> " ).append( lastModified.getTime() ).toString() );
	}

	// Must run before the loop, because the "Volume Pool" case looks pool names up in this list.
	if( aoScratchPools == null ) {
	    aoScratchPools = NetBackup45Tape.getScratchPools();
	}
	
	int aiSize = aoLines.size();
	// Declared outside the loop so that after the break it still indexes the "Schedule" line,
	// which is where the schedule parser starts.
	int aiNo = 0;

	for( aiNo = 0; aiNo < aiSize; aiNo++ )
	{
	    lineRead = (String)aoLines.elementAt( aiNo );

	    if( lineRead.trim().length() > 0 )
	    {
		LogWriter.log.debug( new StringBuffer().append( "Policy Line--> " ).append( lineRead ).toString() );

		// Returning here also skips the schedule step at the end, so schedules keeps its previous
		// value, which is null for a new object.
		if( lineRead.indexOf( "++++++++++ StorageUnit Info for class" ) == 0 )
		    return;

		// The first token is the key. The next token is the value text up to the next colon.
		st = new StringTokenizer( lineRead, ":" );
		firstToken = st.nextToken().trim();

		// For "Policy Type: Standard (0)" the value is "Standard (0)". The word before the first
		// space gives "Standard", and the number inside the last parentheses gives 0.
		if( firstToken.compareTo( "Policy Type" ) == 0 )
		{
		    temp = st.nextToken().trim();
		    setStrClassType( temp.substring( 0, temp.indexOf( " " ) ).trim() );
		    temp = temp.substring( temp.lastIndexOf( '(' ) + 1, temp.lastIndexOf( ')' ) );
		    setClassType( Integer.parseInt( temp.trim() ) );
		}
		else if( firstToken.compareTo( "Active" ) == 0 )
		{
		    // The yes/no flags follow one rule: a value containing "no" anywhere gives 0, and
		    // anything else, such as "yes", gives 1.
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setActive( 0 );
		    else
			setActive( 1 );
		}
		else if( firstToken.compareTo( "Follow NFS Mounts" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setFollowNFSMountPoints( 0 );
		    else
			setFollowNFSMountPoints( 1 );
		}
		else if( firstToken.compareTo( "Cross Mount Points" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setCrossMountPoints( 0 );
		    else
			setCrossMountPoints( 1 );
		}
		else if( firstToken.compareTo( "Client Compress" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setCompress( 0 );
		    else
			setCompress( 1 );
		}
		else if( firstToken.compareTo( "Collect TIR Info" ) == 0 )
		{
		    // This always clears the flag, so the result depends on line order. A later "TIR move
		    // detection" line with a value without "no" sets it back to 1.
		    setCollectTIRInfo( 0 );
		}
		else if( firstToken.compareTo( "TIR move detection" ) == 0 )
		{
			   temp = st.nextToken();
			   if( temp.indexOf( "no" ) >= 0)
			   setCollectTIRInfo( 0 );
			   else
			   setCollectTIRInfo( 1 );
		}
		else if( firstToken.compareTo( "Policy Priority" ) == 0 )
		{
		    // A non-numeric priority throws NumberFormatException out of the parse. "Max
		    // Jobs/Class" below falls back to 0 instead.
		    setPriority( Integer.parseInt( st.nextToken().trim() ) );
		}
		else if( firstToken.compareTo( "Ext Security Info" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setXtraSecurityInfo( 0 );
		    else
			setXtraSecurityInfo( 1 );
		}
		else if( firstToken.compareTo( "File Restore Raw" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setRawRestore( 0 );
		    else
			setRawRestore( 1 );
		}
		else if( firstToken.compareTo( "Client Encrypt" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setDoEncryption( 0 );
		    else
			setDoEncryption( 1 );
		}
		else if( firstToken.compareTo( "Max Jobs/Class" ) == 0 )
		{
		    try {
			setMaxJobsPerClass( Integer.parseInt( st.nextToken().trim() ) );
	    	    } catch( NumberFormatException e ) {
			setMaxJobsPerClass( 0 );
		    }
		}
		else if( firstToken.compareTo( "Mult. Data Stream" ) == 0 )
		{
		    temp = st.nextToken();
		    if( temp.indexOf( "no" ) > -1 )
			setMultipleStreams( 0 );
		    else
			setMultipleStreams( 1 );
		}
		else if( firstToken.compareTo( "Disaster Recovery" ) == 0 )
		{
		    // The value is numeric, and any nonzero number such as 2 is stored as 1.
		    if( Integer.parseInt( st.nextToken().trim() ) == 0 )
			setDisasterRecovery( 0 );
		    else
		    	setDisasterRecovery( 1 );
		}
		else if( firstToken.compareTo( "Max Frag Size" ) == 0 )
		{
		    // Only the first space-separated word is parsed, e.g. "2048 MB" gives 2048.
		    st2 = new StringTokenizer( st.nextToken().trim(), " " );
		    setMaxFragmentMB( Integer.parseInt( st2.nextToken() ) );
		}
		else if( firstToken.compareTo( "Residence" ) == 0 )
		{
		    // Keeps only the first whitespace-separated word of the value.
		    st2 = new StringTokenizer( st.nextToken().trim() );
		    setStorageUnitName( st2.nextToken().trim() );
		}
		else if( firstToken.compareTo( "Volume Pool" ) == 0 )
		{
		    st2 = new StringTokenizer( st.nextToken().trim() );
		    setVolumePoolName( st2.nextToken().trim() );

		    // Classifies the pool against the shared scratch list loaded above.
		    if( aoScratchPools.contains( getVolumePoolName() ) )
			setVolumePoolType( 1 );
		    else
			setVolumePoolType( 2 );
		}
		else if( firstToken.compareTo( "Keyword" ) == 0 )
		{
		    // This local shadows the field, which is assigned through setKeyword only when a
		    // keyword is given.
		    String keyword = st.nextToken().trim();

		    if( !keyword.equals( "(none specified)" ) )
			setKeyword( keyword );
		}
		else if( firstToken.compareTo( "Client/HW/OS/Pri" ) == 0 )
		{
		    // The value holds four whitespace-separated words: client name, hardware type,
		    // operating system and an integer priority, e.g. "client1 hw1 os1 0". Fewer words
		    // throw NoSuchElementException.
		    st2 = new StringTokenizer( st.nextToken().trim() );
		    NetBackup45ClassClient aoNetBackup45ClassClient = new NetBackup45ClassClient();
		    aoNetBackup45ClassClient.setClientName( st2.nextToken() );

            // Resolves each client's name while parsing. A name that cannot be resolved gets an
            // empty IP address instead of failing the whole policy.
            try {
				aoNetBackup45ClassClient.setIpAddress( InetAddress.getByName(aoNetBackup45ClassClient.getClientName() ).getHostAddress() );
			}catch( UnknownHostException e) {
				aoNetBackup45ClassClient.setIpAddress(new String(""));
			}

		    aoNetBackup45ClassClient.setHardwareType( st2.nextToken() );
		    aoNetBackup45ClassClient.setOperatingSystem( st2.nextToken() );
		    aoNetBackup45ClassClient.setClientPriority( Integer.parseInt( st2.nextToken() ) );

		    clients.addElement( aoNetBackup45ClassClient );
		}
		else if( firstToken.compareTo( "Include" ) == 0 )
		{
		    // The "(none defined)" placeholder is skipped, so a policy without include lines ends
		    // with an empty vector.
		    String path = st.nextToken().trim();
		    if( !path.equals( "(none defined)" ) )
			includePaths.addElement( path );
		}
		else if( firstToken.compareTo( "Schedule" ) == 0 )
		    break;
	    }
	}

	// After the break, a line such as "Schedule:  (none defined)" gives an empty schedule list,
	// and otherwise schedules are parsed from aiNo onward. When no "Schedule" line was found, aiNo
	// equals the line count and lineRead is the last line read.
	if( aoLines.size() > 0 && lineRead.indexOf( "(none defined)" ) == -1 )
	    setSchedules( NetBackup45Schedule.processClassSchedules( aoLines, aiNo, getVolumePoolName() ) );
	else
	    setSchedules( new Vector() );
   }

    /**
     * Collects the text after "Include:" from lines that start with it, stopping at the first line
     * that begins with ten dashes. For example, "Include: /home" gives "/home", where 8 is the
     * length of "Include:".
     */
    private Vector processClassIncludes( Vector aoLines ) throws IOException {
	Vector classIncludes = new Vector();
	String lineRead = null;

	int aiSize = aoLines.size();
	for( int aiNo = 0; aiNo < aiSize; aiNo++ )
	{
	    lineRead = (String)aoLines.elementAt( aiNo );

	    if( lineRead.indexOf( "----------" ) == 0 )
		return classIncludes;

	    int index = lineRead.indexOf( "Include:" );
	    if( index == 0)
		classIncludes.add( new String( lineRead.substring( index + 8 ) ).trim() );
	}

	return classIncludes;
    }

    public long getMasterBackupGroupId() {
	return masterBackupGroupId;
    }
    public void setMasterBackupGroupId( long alMasterBackupGroupId ) {
	masterBackupGroupId = alMasterBackupGroupId;
    }

    public int getBlockIncrement() {
	return blockIncrement;
    }

    public void setBlockIncrement( int blockIncrement ) {
	this.blockIncrement = blockIncrement;
    }

    /**
     * The management server is stored in NBHostName.
     */
    public String getManagementServer() {
	return NBHostName;
    }

    public void setManagementServer( String managementServer ) {
	this.NBHostName = managementServer;
    }

    public String getClassName() {
	return className;
    }

    public void setClassName( String className ) {
	this.className = className;
    }

    public int getPriority()
    {
	return priority;
    }

    public void setPriority( int priority )
    {
	this.priority = priority;
    }

    public int getClassType()
    {
	return classType;
    }

    public void setClassType( int classType )
    {
	this.classType = classType;
    }

    public String getStrClassType()
    {
	return strClassType;
    }

    public void setStrClassType( String strClassType )
    {
	this.strClassType = strClassType.trim();
    }

    /**
     * Maps a type name to its number after trimming, e.g. " Sybase " gives 7 and "Oracle" gives 4.
     * An unknown name such as "Foo" is logged and stored as 0. processClass reads the number from
     * the listing and does not use this method.
     */
    public void setClassType( String type )
    {
	int i=-1;

        String classtype=type.trim();

        if(classtype.compareTo("Standard")==0 )
	   i=0;
	else if(classtype.compareTo("Apollo-wbak")==0 )
	   i=3;
	else if(classtype.compareTo("Oracle")==0 )
	   i=4;
	else if(classtype.compareTo("Informix-On-BAR")==0 )
	   i=6;
	else if(classtype.compareTo("Sybase")==0 )
	   i=7;
	else if(classtype.compareTo("NetWare")==0 )
	   i=10;
	else if(classtype.compareTo("DataTools-SQL-BackTrack")==0 )
	   i=11;
	else if(classtype.compareTo("Auspex-FastBackup")==0 )
	   i=12;
	else if(classtype.compareTo("MS-Windows-NT")==0 )
	   i=13;
	else if(classtype.compareTo("OS/2")==0 )
	   i=14;
	else if(classtype.compareTo("MS-SQL-Server")==0 )
	   i=15;
	else if(classtype.compareTo("MS-Exchange-Server")==0 )
	   i=16;
	else if(classtype.compareTo("SAP")==0 )
	   i=17;
	else if(classtype.compareTo("DB2")==0 )
	   i=18;
	else if(classtype.compareTo("NDMP")==0 )
	   i=19;
	else if(classtype.compareTo("FlashBackup")==0 )
	   i=20;
	else if(classtype.compareTo("Split-Mirror")==0 )
	   i=21;
	else if(classtype.compareTo("AFS")==0 )
	   i=22;

    if(i==-1) {
       LogWriter.log.debug( new StringBuffer().append("In method setclassType(String typo) correct string for class type ").
    		append("not passed so taking class type as standard passed = ").append(type).toString() );
		i = 0;
	}
	classType = i;
    }

	/**
	 * Compares the stored modification time of the policy file with the caller's earlier value in
	 * milliseconds. It returns -1 when no time is available, 1 when the two differ and 0 when they
	 * match.
	 */
	public static int hasPolicyModified(String asPolicyName, long time) {
	    //check for existenace of the policy in the db.

	    long modTime = NetBackup45BackupPolicy.getModTime( asPolicyName );
	    if( modTime == -1 )
	        return -1;

	    LogWriter.log.debug( new StringBuffer().
		append( "The Old and Current Mod time --> " ).append( time ).append( " " ).append( modTime ).toString() );

	    if( modTime != time ) {
		LogWriter.log.debug( new StringBuffer().append( "The policy " ).append( asPolicyName ).
		    append( " will be refreshed!!!" ).toString() );
		return 1;
	    }

	    return 0;
	}

	/**
	 * Reads the last-modified time of the file named after the policy inside BACKUP_CLASS_DB.
	 * File.lastModified returns 0 for a file that does not exist, so -1 comes only when the lookup
	 * throws.
	 */
	private static long getModTime( String asPolicyName ) {
		long modTime = -1;
		try {
		 modTime = new File( new StringBuffer().append( NetBackup45Driver.BACKUP_CLASS_DB ).
	    		append( NetBackup45Driver.separator ).append( asPolicyName ).toString() ).lastModified();
		}catch(Exception aoExec) { //policyname does not exist in db.
	    	LogWriter.log.warn( new StringBuffer().append( asPolicyName ).append( " Does not exist!!!" ).toString() );
	    	return -1;
	    }
	    return modTime;
	}

    public int IsActive()
    {
	return isActive;
    }

    public void setActive( int isActive )
    {
	this.isActive = isActive;
    }

    public int isCompress()
    {
	return toCompress;
    }

    public void setCompress( int toCompress )
    {
	this.toCompress = toCompress;
    }

    public int getFollowNFSMountPoints()
    {
	return followNFSMountPoints;
    }

    public void setFollowNFSMountPoints( int followNFSMountPoints )
    {
	this.followNFSMountPoints = followNFSMountPoints;
    }

    public int getCrossMountPoints()
    {
	return crossMountPoints;
    }

    public void setCrossMountPoints( int crossMountPoints )
    {
	this.crossMountPoints = crossMountPoints;
    }

    public int getCollectTIRInfo()
    {
	return collectTIRInfo;
    }

    public void setCollectTIRInfo( int collectTIRInfo )
    {
	this.collectTIRInfo = collectTIRInfo;
    }

    public int getXtraSecurityInfo()
    {
	return xtraSecurityInfo;
    }

    public void setXtraSecurityInfo( int xtraSecurityInfo )
    {
	this.xtraSecurityInfo = xtraSecurityInfo;
    }

    public int getRawRestore()
    {
	return rawRestore;
    }

    public void setRawRestore( int rawRestore )
    {
	this.rawRestore = rawRestore;
    }

    public int getMultipleStreams()
    {
	return multipleStreams;
    }

    public void setMultipleStreams( int multipleStreams )
    {
	this.multipleStreams = multipleStreams;
    }

    public int getDisasterRecovery()
    {
	return disasterRecovery;
    }

    public void setDisasterRecovery( int disasterRecovery )
    {
	this.disasterRecovery = disasterRecovery;
    }

    public int isDoEncryption()
    {
	return doEncryption;
    }

    public void setDoEncryption( int doEncryption )
    {
	this.doEncryption = doEncryption;
    }

    public String getKeyword()
    {
	return keyword;
    }

    public void setKeyword( String keyword )
    {
	this.keyword = keyword;
    }

    public int getMaxFragmentMB()
    {
	return maxFragmentMB;
    }

    public void setMaxFragmentMB( int maxFragmentMB )
    {
	this.maxFragmentMB = maxFragmentMB;
    }

    public int getMaxJobsPerClass()
    {
	return maxJobsPerClass;
    }

    public void setMaxJobsPerClass( int maxJobsPerClass )
    {
	this.maxJobsPerClass = maxJobsPerClass;
    }

    public String getStorageUnitName()
    {
	return storageUnitName;
    }

    public void setStorageUnitName( String storageUnitName )
    {
	this.storageUnitName = storageUnitName;
    }

    public String getVolumePoolName()
    {
	return volumePoolName;
    }

    public void setVolumePoolName( String volumePoolName )
    {
	this.volumePoolName = volumePoolName;
    }

    public int getVolumePoolType()
    {
	return volumePoolType;
    }

    public void setVolumePoolType( int volumePoolType )
    {
	this.volumePoolType = volumePoolType;
    }

    public Vector getClients()
    {
	return clients;
    }

    public void setClients( Vector clients )
    {
	this.clients = clients;
    }

    public Vector getSchedules()
    {
	return schedules;
    }

    public void setSchedules( Vector schedules )
    {
	this.schedules = schedules;
    }

    public Vector getIncludePaths()
    {
	return includePaths;
    }

    public void setIncludePaths( Vector includePaths )
    {
	this.includePaths = includePaths;
    }

    public boolean isInvalidPolicy()
    {
	return invalidPolicy;
    }

    public void setInvalidPolicy( boolean invalidPolicy )
    {
	this.invalidPolicy = invalidPolicy;
    }

    public GregorianCalendar getLastModified()
    {
	return lastModified;
    }

    public void setLastModified( GregorianCalendar lastModified )
    {
	this.lastModified = lastModified;
    }

    /**
     * From here, the BackupPolicy members with no data in this listing return null or -1, and
     * their setters discard the argument.
     */
    public String getClassDescription()
    {
	return null;
    }

    public void setClassDescription( String classDescription )
    {
    }

    public String getPolicySetName()
    {
	return null;
    }

    public void setPolicySetName( String policySetName )
    {
    }

    public java.util.GregorianCalendar getActivatedDate()
    {
	return null;
    }

    public void setActivatedDate( java.util.GregorianCalendar alActivatedDate )
    {
    }

    public String getDefaultManagementClass()
    {
	return null;
    }

    public void setDefaultManagementClass( String asDefaultManagementClass )
    {
    }

    public long getBackupRetentionDays()
    {
	return -1;
    }

    public void setBackupRetentionDays( long backupRetentionDays )
    {
    }

    public long getArchiveRetentionDays()
    {
	return -1;
    }

    public void setArchiveRetentionDays( long archiveRetentionDays )
    {
    }

    public ArrayList getManagementClass()
    {
        return null;
    }

    public void setManagementClass( ArrayList managementClass )
    {
    }

    public ArrayList getCopyGroup()
    {
        return null;
    }

    public void setCopyGroup( ArrayList copyGroup )
    {
    }

    /**
     * A fixed vendor id of 1 for every instance.
     */
    public int getVendorId()
    {
        return 1;
    }

    public long getServerId()
    {
        return -1;
    }

    public void setServerId( long alServerId )
    {
    }

    public java.util.ArrayList getAssociations(){
    	return null;
    }

    public void setAssociations(ArrayList associations){
    }

    /**
     * Builds a multi-line dump of the parsed fields, followed by clients, schedules and include
     * paths, each numbered from 1. lastModified is shown both as a date and as epoch milliseconds.
     * blockIncrement, xtraSecurityInfo, rawRestore, volumePoolType and masterBackupGroupId are not
     * included.
     */
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();

        aoStrBuf.append( "\nThe Backup Policy attributes -->\n" );

	aoStrBuf.append( new StringBuffer().append( "NBHostName " ).append( NBHostName ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "className " ).append( className ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "priority " ).append( priority ).append( "\n" ).toString() );

	aoStrBuf.append( new StringBuffer().append( "classType " ).append( classType ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "strClassType " ).append( strClassType ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "isActive " ).append( isActive ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "toCompress " ).append( toCompress ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "followNFSMountPoints " ).append( followNFSMountPoints ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "crossMountPoints " ).append( crossMountPoints ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "collectTIRInfo " ).append( collectTIRInfo ).append( "\n" ).toString() );

	aoStrBuf.append( new StringBuffer().append( "multipleStreams " ).append( multipleStreams ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "disasterRecovery " ).append( disasterRecovery ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "doEncryption " ).append( doEncryption ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "keyword " ).append( keyword ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "maxFragmentMB " ).append( maxFragmentMB ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "maxJobsPerClass " ).append( maxJobsPerClass ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "storageUnitName " ).append( storageUnitName ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "volumePoolName " ).append( volumePoolName ).append( "\n" ).toString() );
	aoStrBuf.append( new StringBuffer().append( "invalidPolicy " ).append( invalidPolicy ).append( "\n" ).toString() );

	if( lastModified != null )
	    aoStrBuf.append( new StringBuffer().append( "lastModified " ).append( lastModified.getTime() ).
		append( ". " ).append( lastModified.getTime().getTime() ).append( "\n" ).toString() );
	else
	    aoStrBuf.append( new StringBuffer().append( "lastModified " ).append( (Object)null ).append( "\n" ).toString() );

	if( clients != null ) {
	    for( int aiNo = 0; aiNo < clients.size(); aiNo++ ) {
            aoStrBuf.append( new StringBuffer().append( "\n\nThe Class Clients --> " ).append( aiNo + 1 ).
		append( "\n" ).toString() );
            aoStrBuf.append( ((NetBackup45ClassClient)clients.elementAt( aiNo )).toString() );
        }
	}

	if( schedules != null ) {
	    for( int aiNo = 0; aiNo < schedules.size(); aiNo++ ) {
            aoStrBuf.append( new StringBuffer().append( "\n\nThe Schedules attributes --> " ).append( aiNo + 1 ).
		append( "\n" ).toString() );
            aoStrBuf.append( ((NetBackup45Schedule)schedules.elementAt( aiNo )).toString() );
        }
	}

	if( includePaths != null ) {
	    for( int aiNo = 0; aiNo < includePaths.size(); aiNo++ ) {
            aoStrBuf.append( new StringBuffer().append( "\n\nThe Includes attributes --> " ).append( aiNo + 1 ).
		append( "\n" ).toString() );
            aoStrBuf.append( (String)includePaths.elementAt( aiNo ) );
        }
	}

	return aoStrBuf.toString();
    }

    /**
     * Initialises logging from a configuration file, lists every policy and prints each one
     * followed by a separator line. Any exception is printed rather than rethrown.
     */
    public static void main( String args[] )
    {
        try
        {
            LogWriter.init( "/opt/acmesoft/mbs/conf/systemlogger.xml" );
            Vector policies = NetBackup45BackupPolicy.getBackupPolicies();
            int aiSize = policies.size();

            for( int aiNo = 0; aiNo < aiSize; aiNo++ )
            {
                System.out.println( (NetBackup45BackupPolicy)policies.elementAt( aiNo ) );
		System.out.println( "===========================\n\n" );
            }
        }
        catch( Exception aoExec )
        {
            aoExec.printStackTrace();
        }
    }
}
