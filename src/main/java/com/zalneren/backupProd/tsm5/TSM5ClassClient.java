/*
 * Reads node records from the storage server's nodes table through pooled sessions and turns each
 * row into a TSM5ClassClient. It normalizes yes/no columns into one-letter codes and packs four
 * flag columns into a string of 1s and 0s. Three static loaders share the same column mapping:
 * getClients returns a Hashtable keyed by node name, getBackupClassClients returns a list with
 * each client's option set and file spaces attached, and getBackupClassClient fetches one node by
 * name. Each loader borrows a session from TSM5Driver.sessionPool, closes its statement and
 * returns the session in a finally block, and logs failures raised in its try block rather than
 * passing them on. The main method loads the driver class and polls a single node in an endless
 * loop.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds one node's settings as read from the server; the loaders fill only the node columns, so
 * clientPriority, hardwareType and serverId keep their defaults unless a caller sets them.
 */
public class TSM5ClassClient implements BackupClassClient
{
  // Class Client Properties
  private String 	clientName	= null;
  private String 	hardwareType    = null;
  private String 	operatingSystem = null;
  private int 		clientPriority  = 0;
  private String 	ipAddress	= null;

  /**
   * Node name from NODE_NAME; the map built by getClients and the file-space lookup in
   * getBackupClassClients are both keyed by it.
   */
  private String 	clientNodeName       = null;
  /**
   * Set from NODETYPE through getClientNodeType: "C", "S", "N", "" for a value that names no known
   * type, or null when the column is blank.
   */
  private String 	nodeType;
  private String 	defaultPolicyDomain  = null;
  private String 	bitmaskFlags = null; // one "1"/"0" character each for KEEP_MP, PASSEXP, BACKDELETE, ARCHDELETE
  /**
   * One of "Y", "N" or "C"; "C" covers both a blank column and any value other than YES or NO.
   */
  private String 	compressData;
  /**
   * Coded from AUTO_FS_RENAME the same way as compressData.
   */
  private String 	autoRenameFilespace;
  /**
   * Raw OPTION_SET value; getBackupClassClients resets it to null when no matching option set is
   * found.
   */
  private String 	clientOptionSetName  = null;
  /**
   * -1 when MAX_MP_ALLOWED is blank or not a plain integer.
   */
  private int 		maxMountPoints;
  private String 	clientSoftwareVersion = null;
  private long 		serverId;

  /**
   * Filled by getBackupClassClients, with an empty list when the node has none, and by
   * getBackupClassClient; getClients leaves it null.
   */
  private ArrayList fileSpaces		= null;
  /**
   * Only getBackupClassClients resolves this from clientOptionSetName.
   */
  private ClientOptionSet clientOptionSet	= null;

  // Fetch All Client Properties
  public static Hashtable getClients() throws Exception
  {
    // Returned even on failure, so a caller may get an empty or partly filled map; a row that
    // throws ends the loop but keeps the rows already stored.
    Hashtable 		aoData = new Hashtable();
    TSMSession  	aoTSMSession = null;
    TSMPreparedStatement aoTSMPreparedStatement = null;
    TSMResultSet 	aoTSMResultSet = null;
    BackupClassClient 				aoClient = null;

    String	    				asSQLqry = null;
    String				tmpStr = null;

    try
    {
      aoTSMSession = TSM5Driver.sessionPool.borrowConnection( "TSM5ClassClient" );
      // Returning from inside the try still runs the finally block, so a closed session is handed
      // back to the pool as well.
      if ( aoTSMSession.isSessionClosed() )
      {
        return aoData;
      }

      asSQLqry = "select NODE_NAME,TCP_NAME,TCP_ADDRESS,NODETYPE,PLATFORM_NAME,DOMAIN_NAME,COMPRESSION," +
                 "AUTO_FS_RENAME,OPTION_SET,MAX_MP_ALLOWED,CLIENT_OS_LEVEL,KEEP_MP,PASSEXP,BACKDELETE,ARCHDELETE from nodes";

      aoTSMPreparedStatement = aoTSMSession.prepareStatement( "TSM5ClassClient", asSQLqry );
      aoTSMResultSet = aoTSMPreparedStatement.execute();

      while( aoTSMResultSet.next() )
      {
        // A new object per row, because the map keeps the reference.
        aoClient = new TSM5ClassClient();

        aoClient.setClientNodeName( aoTSMResultSet.getString( 1 ) );
        aoClient.setClientName( aoTSMResultSet.getString( 2 ) );
        aoClient.setIpAddress( aoTSMResultSet.getString( 3 ) );

        // A blank NODETYPE gives null, while a non-blank value that matches no known type gives ""
        // from getClientNodeType.
        tmpStr = aoTSMResultSet.getString( 4 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setNodeType( getClientNodeType( tmpStr ) );
        }
        else
        {
          aoClient.setNodeType( null );
        }

        aoClient.setOperatingSystem( aoTSMResultSet.getString( 5 ) );
        aoClient.setDefaultPolicyDomain( aoTSMResultSet.getString( 6 ) );

        // Example: "yes" gives "Y", "No" gives "N", and "CLIENT" or a blank column gives "C". The
        // comparison ignores case but not surrounding spaces, so " YES" also gives "C".
        tmpStr = aoTSMResultSet.getString( 7 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setCompressData( tmpStr.equalsIgnoreCase( "YES" ) ? "Y" : ( tmpStr.equalsIgnoreCase( "NO" ) ? "N" : "C" ) );
        }
        else
        {
          aoClient.setCompressData( "C" );
        }

        tmpStr = aoTSMResultSet.getString( 8 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setAutoRenameFilespace( tmpStr.equalsIgnoreCase( "YES" ) ? "Y" : ( tmpStr.equalsIgnoreCase( "NO" ) ? "N" : "C" ) );
        }
        else
        {
          aoClient.setAutoRenameFilespace( "C" );
        }

        aoClient.setClientOptionSetName( aoTSMResultSet.getString( 9 ) );

        // The blank check trims but parseInt does not, so "4" gives 4 while " 4" or "4.0" falls
        // back to -1.
        tmpStr = aoTSMResultSet.getString( 10 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          try	{	aoClient.setMaxMountPoints( Integer.parseInt( tmpStr ) ); }
          catch ( Exception aoExec ) {	aoClient.setMaxMountPoints( -1 );  }
        }
        else
        {
          aoClient.setMaxMountPoints( -1 );
        }

        aoClient.setClientSoftwareVersion( aoTSMResultSet.getString( 11 ) );

        // Each flag column appends one character. An empty column appends "0", so earlier flags
        // are kept and the string holds one character per column read so far.
        tmpStr = aoTSMResultSet.getString( 12 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          // Column 12 starts the string with a plain set rather than an append, so each row begins
          // again at one character and ends with exactly four; for example YES, NO, blank, yes
          // gives "1001".
          aoClient.setBitmaskFlags( tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" );
        }
        else
        {
          aoClient.setBitmaskFlags( "0" );
        }

        tmpStr = aoTSMResultSet.getString( 13 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        tmpStr = aoTSMResultSet.getString( 14 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        tmpStr = aoTSMResultSet.getString( 15 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        // Keyed by node name, as the callers look clients up: nodes on one host, or with no TCP
        // name, each keep their own entry.
        aoData.put( aoClient.getClientNodeName(), aoClient );
      }
    }
    catch( Throwable aoExec )
    {
      // Any Throwable lands here, including the NullPointerException Hashtable.put raises for a
      // null NODE_NAME; the map built so far is still returned.
      LogWriter.log.error( "Caught an Exception while capturing Class Client.", aoExec );
      // Only this exception type triggers a pool rebuild, and the rebuild is best effort: its own
      // failure is just logged.
      if ( aoExec instanceof TSMInvalidSQLIndexException )
      {
        try{	TSM5Driver.reInitializePool();	}
        catch ( Exception aoExec2 )  { LogWriter.log.error( "Caught an Exception while re-init Pool.", aoExec2 ); } //let it try
      }
    }
    finally
    {
      // The statement is still null when the failure came before prepareStatement.
      if ( aoTSMPreparedStatement != null )
      {
        aoTSMPreparedStatement.close();
      }

      // Errors from handing the session back are dropped, so the method still reaches its return
      // of aoData.
      try
      {
        TSM5Driver.sessionPool.returnConnection( aoTSMSession, "TSM5ClassClient" );
      }
      catch( Exception aoExec )
      {
      }
    }
    return aoData;
  }

  /**
   * Builds the full client list in query order and attaches each node's option set and file
   * spaces. Both come from lookups loaded once up front rather than per row.
   */
  public static ArrayList getBackupClassClients() throws Exception
  {
    ArrayList 		aoData = new ArrayList();
    TSMSession  	aoTSMSession = null;
    TSMPreparedStatement aoTSMPreparedStatement = null;
    TSMResultSet 	aoTSMResultSet = null;
    Hashtable 		clientOptionSets = null;
    Hashtable 		fileSpaces = null;
    TSM5ClassClient aoClient = null;

    String	    				asSQLqry = null;
    String				tmpStr = null;

    try
    {
      // Option sets are loaded before this method borrows its session; a failure here skips the
      // query entirely and returns an empty list.
      clientOptionSets = TSM5ClientOptionSet.getClientOptionSets();

      aoTSMSession = TSM5Driver.sessionPool.borrowConnection( "TSM5ClassClient" );
      if ( aoTSMSession.isSessionClosed() )
      {
        return aoData;
      }

      // Reuses the borrowed session; the result maps a node name to an ArrayList of that node's
      // file spaces.
      fileSpaces = TSM5FileSpace.getFileSpaces( aoTSMSession );

      asSQLqry = "select NODE_NAME,TCP_NAME,TCP_ADDRESS,NODETYPE,PLATFORM_NAME,DOMAIN_NAME,COMPRESSION," +
                 "AUTO_FS_RENAME,OPTION_SET,MAX_MP_ALLOWED,CLIENT_OS_LEVEL,KEEP_MP,PASSEXP,BACKDELETE,ARCHDELETE from nodes";

      aoTSMPreparedStatement = aoTSMSession.prepareStatement( "TSM5ClassClient", asSQLqry );
      aoTSMResultSet = aoTSMPreparedStatement.execute();

      while( aoTSMResultSet.next() )
      {
        aoClient = new TSM5ClassClient();

        aoClient.setClientNodeName( aoTSMResultSet.getString( 1 ) );
        aoClient.setClientName( aoTSMResultSet.getString( 2 ) );
        aoClient.setIpAddress( aoTSMResultSet.getString( 3 ) );

        tmpStr = aoTSMResultSet.getString( 4 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setNodeType( getClientNodeType( tmpStr ) );
        }
        else
        {
          aoClient.setNodeType( null );
        }

        aoClient.setOperatingSystem( aoTSMResultSet.getString( 5 ) );
        aoClient.setDefaultPolicyDomain( aoTSMResultSet.getString( 6 ) );

        tmpStr = aoTSMResultSet.getString( 7 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setCompressData( tmpStr.equalsIgnoreCase( "YES" ) ? "Y" : ( tmpStr.equalsIgnoreCase( "NO" ) ? "N" : "C" ) );
        }
        else
        {
          aoClient.setCompressData( "C" );
        }

        tmpStr = aoTSMResultSet.getString( 8 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setAutoRenameFilespace( tmpStr.equalsIgnoreCase( "YES" ) ? "Y" : ( tmpStr.equalsIgnoreCase( "NO" ) ? "N" : "C" ) );
        }
        else
        {
          aoClient.setAutoRenameFilespace( "C" );
        }

        aoClient.setClientOptionSetName( aoTSMResultSet.getString( 9 ) );

        tmpStr = aoTSMResultSet.getString( 10 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          try	{	aoClient.setMaxMountPoints( Integer.parseInt( tmpStr ) ); }
          catch ( Exception aoExec ) {	aoClient.setMaxMountPoints( -1 );  }
        }
        else
        {
          aoClient.setMaxMountPoints( -1 );
        }

        aoClient.setClientSoftwareVersion( aoTSMResultSet.getString( 11 ) );

        tmpStr = aoTSMResultSet.getString( 12 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" );
        }
        else
        {
          aoClient.setBitmaskFlags( "0" );
        }

        tmpStr = aoTSMResultSet.getString( 13 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        tmpStr = aoTSMResultSet.getString( 14 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        tmpStr = aoTSMResultSet.getString( 15 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        // Keeps name and object in step: a missing or unknown option set name is cleared, so a
        // name left set always has its option set attached.
        if ( aoClient.getClientOptionSetName() != null && clientOptionSets.containsKey( aoClient.getClientOptionSetName() ) )
        {
          aoClient.setClientOptionSet( ( TSM5ClientOptionSet ) clientOptionSets.get( aoClient.getClientOptionSetName() ) );
        }
        else
        {
          aoClient.setClientOptionSetName( null );
        }

        // Nodes with no file spaces get an empty list, so clients from this method never carry a
        // null file-space list.
        if ( fileSpaces.containsKey( aoClient.getClientNodeName() ) )
        {
          aoClient.setFileSpaces( ( ArrayList ) fileSpaces.get( aoClient.getClientNodeName() ) );
        }
        else
        {
          aoClient.setFileSpaces( new ArrayList() );
        }

        aoData.add( aoClient );

      }
    }
    catch( Throwable aoExec )
    {
      // As in getClients, rows added before the failure stay in the returned list.
      LogWriter.log.error( "Caught an Exception while capturing Class Client.", aoExec );
      if ( aoExec instanceof TSMInvalidSQLIndexException )
      {
        try{	TSM5Driver.reInitializePool();	}
        catch ( Exception aoExec2 )  { LogWriter.log.error( "Caught an Exception while re-init Pool.", aoExec2 ); } //let it try
      }
    }
    finally
    {
      if ( aoTSMPreparedStatement != null )
      {
        aoTSMPreparedStatement.close();
      }

      try
      {
        TSM5Driver.sessionPool.returnConnection( aoTSMSession, "TSM5ClassClient" );
      }
      catch( Exception aoExec )
      {
      }
    }
    return aoData;
  }

  /**
   * Fetches one node by name. It returns null only when the session is closed or the failure comes
   * before the object is created. A name with no matching row yields a TSM5ClassClient whose
   * fields are all null or zero.
   */
  public static BackupClassClient getBackupClassClient( String asClientNodeName ) throws Exception
  {
    TSMSession  	aoTSMSession = null;
    TSMPreparedStatement aoTSMPreparedStatement = null;
    TSMResultSet 	aoTSMResultSet = null;
    TSM5ClassClient aoClient = null;

    String	    	asSQLqry = null;
    String				tmpStr = null;

    try
    {
      aoTSMSession = TSM5Driver.sessionPool.borrowConnection( "TSM5ClassClient" );
      if ( aoTSMSession.isSessionClosed() )
      {
        return aoClient;
      }

      asSQLqry = "select NODE_NAME,TCP_NAME,TCP_ADDRESS,NODETYPE,PLATFORM_NAME,DOMAIN_NAME,COMPRESSION," +
                 "AUTO_FS_RENAME,OPTION_SET,MAX_MP_ALLOWED,CLIENT_OS_LEVEL,KEEP_MP,PASSEXP,BACKDELETE,ARCHDELETE from nodes where node_name=?";

      aoTSMPreparedStatement = aoTSMSession.prepareStatement( "TSM5ClassClient", asSQLqry );
      // The node name is bound as parameter 1 for the placeholder in the where clause.
      aoTSMPreparedStatement.setString( 1, asClientNodeName );
      aoTSMResultSet = aoTSMPreparedStatement.execute();

      // Created before the loop, so with several matching rows the last row's values win; because
      // column 12 resets bitmaskFlags, it still ends with four characters.
      aoClient = new TSM5ClassClient();

      while( aoTSMResultSet.next() )
      {
        aoClient.setClientNodeName( aoTSMResultSet.getString( 1 ) );
        aoClient.setClientName( aoTSMResultSet.getString( 2 ) );
        aoClient.setIpAddress( aoTSMResultSet.getString( 3 ) );

        tmpStr = aoTSMResultSet.getString( 4 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setNodeType( getClientNodeType( tmpStr ) );
        }
        else
        {
          aoClient.setNodeType( null );
        }

        aoClient.setOperatingSystem( aoTSMResultSet.getString( 5 ) );
        aoClient.setDefaultPolicyDomain( aoTSMResultSet.getString( 6 ) );

        tmpStr = aoTSMResultSet.getString( 7 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setCompressData( tmpStr.equalsIgnoreCase( "YES" ) ? "Y" : ( tmpStr.equalsIgnoreCase( "NO" ) ? "N" : "C" ) );
        }
        else
        {
          aoClient.setCompressData( "C" );
        }

        tmpStr = aoTSMResultSet.getString( 8 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setAutoRenameFilespace( tmpStr.equalsIgnoreCase( "YES" ) ? "Y" : ( tmpStr.equalsIgnoreCase( "NO" ) ? "N" : "C" ) );
        }
        else
        {
          aoClient.setAutoRenameFilespace( "C" );
        }

        // Unlike getBackupClassClients, this method keeps the raw option set name and never fills
        // clientOptionSet.
        aoClient.setClientOptionSetName( aoTSMResultSet.getString( 9 ) );

        tmpStr = aoTSMResultSet.getString( 10 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          try	{	aoClient.setMaxMountPoints( Integer.parseInt( tmpStr ) ); }
          catch ( Exception aoExec ) {	aoClient.setMaxMountPoints( -1 );  }
        }
        else
        {
          aoClient.setMaxMountPoints( -1 );
        }

        aoClient.setClientSoftwareVersion( aoTSMResultSet.getString( 11 ) );

        tmpStr = aoTSMResultSet.getString( 12 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" );
        }
        else
        {
          aoClient.setBitmaskFlags( "0" );
        }

        tmpStr = aoTSMResultSet.getString( 13 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        tmpStr = aoTSMResultSet.getString( 14 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        tmpStr = aoTSMResultSet.getString( 15 );
        if ( tmpStr != null && tmpStr.trim().length() > 0 )
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + (  tmpStr.equalsIgnoreCase( "YES" ) ? "1" : "0" ) );
        }
        else
        {
          aoClient.setBitmaskFlags( aoClient.getBitmaskFlags() + "0" );
        }

        // File spaces come from the by-name overload, which is one extra lookup per matching row.
        aoClient.setFileSpaces( TSM5FileSpace.getFileSpaces( aoClient.getClientNodeName() ) );
      }
    }
    catch( Throwable aoExec )
    {
      // A failure after the object was created returns a partly filled client rather than null.
      LogWriter.log.error( "Caught an Exception while capturing Class Client.", aoExec );
      if ( aoExec instanceof TSMInvalidSQLIndexException )
      {
        try{	TSM5Driver.reInitializePool();	}
        catch ( Exception aoExec2 )  { LogWriter.log.error( "Caught an Exception while re-init Pool.", aoExec2 ); } //let it try
      }
    }
    finally
    {
      if ( aoTSMPreparedStatement != null )
      {
        aoTSMPreparedStatement.close();
      }

      try
      {
        TSM5Driver.sessionPool.returnConnection( aoTSMSession, "TSM5ClassClient" );
      }
      catch( Exception aoExec )
      {
      }
    }
    return aoClient;
  }

  /**
   * Matches by case-sensitive substring: "NAS" gives "N", "client" gives "", and a value holding
   * both SERVER and CLIENT gives "C". Every caller here passes only non-null, non-blank strings.
   */
  private static String getClientNodeType( String nodeType )
  {
    // CLIENT is checked first, then SERVER, then NAS
    if ( nodeType.indexOf( "CLIENT" ) != -1 )
    {
      return "C";
    }
    else if ( nodeType.indexOf( "SERVER" ) != -1 )
    {
      return "S";
    }
    else if ( nodeType.indexOf( "NAS" ) != -1 )
    {
      return "N";
    }

    return "";
  }

  public int getClientPriority()
  {
    return clientPriority;
  }

  public void setClientPriority( int i )
  {
    clientPriority = i;
  }

  public String getClientName()
  {
    return clientName;
  }

  public void setClientName( String str )
  {
    this.clientName = str;
  }

  public String getHardwareType()
  {
    return hardwareType;
  }

  public void setHardwareType( String str )
  {
    this.hardwareType = str;
  }

  public String getOperatingSystem()
  {
    return operatingSystem;
  }

  public void setOperatingSystem( String str )
  {
    this.operatingSystem = str;
  }

  public String getIpAddress()
  {
    return ipAddress;
  }

  public void setIpAddress( String str )
  {
    this.ipAddress = str;
  }

  public int getVendorId()
  {
    return 1; //Tivoli Storage Manager Solution
  }

  public String getClientNodeName()
  {
    return clientNodeName;
  }

  public void setClientNodeName( String asClientNodeName )
  {
    this.clientNodeName = asClientNodeName;
  }

  public String getNodeType()
  {
    return nodeType;
  }

  public void setNodeType( String nodeType )
  {
    this.nodeType = nodeType;
  }

  public String getDefaultPolicyDomain()
  {
    return defaultPolicyDomain;
  }

  public void setDefaultPolicyDomain( String defaultPolicyDomain )
  {
    this.defaultPolicyDomain = defaultPolicyDomain;
  }

  /**
   * Null on a client from getBackupClassClient when no row matched; otherwise four characters.
   */
  public String getBitmaskFlags()
  {
    return bitmaskFlags;
  }

  public void setBitmaskFlags( String bitmaskFlags )
  {
    this.bitmaskFlags = bitmaskFlags;
  }

  public String getCompressData()
  {
    return compressData;
  }

  public void setCompressData( String compressData )
  {
    this.compressData = compressData;
  }

  public String getAutoRenameFilespace()
  {
    return autoRenameFilespace;
  }

  public void setAutoRenameFilespace( String autoRenameFilespace )
  {
    this.autoRenameFilespace = autoRenameFilespace;
  }

  public String getClientOptionSetName()
  {
    return clientOptionSetName;
  }

  public void setClientOptionSetName( String clientOptionSetName )
  {
    this.clientOptionSetName = clientOptionSetName;
  }

  public int getMaxMountPoints()
  {
    return maxMountPoints;
  }

  public void setMaxMountPoints( int maxMountPoints )
  {
    this.maxMountPoints = maxMountPoints;
  }

  public String getClientSoftwareVersion()
  {
    return clientSoftwareVersion;
  }

  public void setClientSoftwareVersion( String clientSoftwareVersion )
  {
    this.clientSoftwareVersion = clientSoftwareVersion;
  }

  public long getServerId()
  {
    return serverId;
  }

  public void setServerId( long serverId )
  {
    this.serverId = serverId;
  }

  public ArrayList getFileSpaces()
  {
    return fileSpaces;
  }

  public void setFileSpaces( ArrayList fileSpaces )
  {
    this.fileSpaces = fileSpaces;
  }

  public ClientOptionSet getClientOptionSet()
  {
    return clientOptionSet;
  }

  public void setClientOptionSet( ClientOptionSet clientOptionSet )
  {
    this.clientOptionSet = clientOptionSet;
  }

  /**
   * Lists the scalar fields one per line, then each file space and the option set through their
   * own toString; serverId is left out.
   */
  public String toString()
  {
    StringBuffer  aoStrBuf = new StringBuffer();

    aoStrBuf.append( "The Class Client attributes -->\n" );
    aoStrBuf.append( "TSM5ClassClient.clientName: " + clientName + "\n" );
    aoStrBuf.append( "TSM5ClassClient.ipAddress: " + ipAddress + "\n" );
    aoStrBuf.append( "TSM5ClassClient.hardwareType: " + hardwareType + "\n" );
    aoStrBuf.append( "TSM5ClassClient.clientPriority: " + clientPriority + "\n" );
    aoStrBuf.append( "TSM5ClassClient.operatingSystem: " + operatingSystem + "\n" );
    aoStrBuf.append( "TSM5ClassClient.clientNodeName: " + clientNodeName + "\n" );
    aoStrBuf.append( "TSM5ClassClient.nodeType: " + nodeType + "\n" );
    aoStrBuf.append( "TSM5ClassClient.defaultPolicyDomain: " + defaultPolicyDomain + "\n" );
    aoStrBuf.append( "TSM5ClassClient.bitmaskFlags: " + bitmaskFlags + "\n" );
    aoStrBuf.append( "TSM5ClassClient.compressData: " + compressData + "\n" );
    aoStrBuf.append( "TSM5ClassClient.autoRenameFilespace: " + autoRenameFilespace + "\n" );
    aoStrBuf.append( "TSM5ClassClient.clientOptionSetName: " + clientOptionSetName + "\n" );
    aoStrBuf.append( "TSM5ClassClient.maxMountPoints: " + maxMountPoints + "\n" );
    aoStrBuf.append( "TSM5ClassClient.clientSoftwareVersion: " + clientSoftwareVersion + "\n" );

    // A null list, as after getClients, simply adds nothing.
    if ( fileSpaces != null )
    {
      int aiSize = fileSpaces.size();
      for ( int aiNo = 0; aiNo < aiSize; aiNo++ )
      {
        aoStrBuf.append( fileSpaces.get( aiNo ) + "\n" );
      }
    }

    if ( clientOptionSet != null )
    {
      aoStrBuf.append( clientOptionSet + "\n" );
    }

    return aoStrBuf.toString();
  }

  /**
   * Loads the backup system properties from a fixed absolute path. An IOException, such as a
   * missing file, is printed and rethrown, so the caller stops.
   */
  public static Properties initBackupSystemConfig() throws Exception
  {
    Properties aoProp = new Properties();
    try
    {
      aoProp.load(
        new BufferedInputStream(
          new FileInputStream( "C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties" ) ) );
      return aoProp;
    }
    catch( IOException aResponse )
    {
      System.out.println( "Failed to open the properties backupsystem.properties" );
      throw aResponse;
    }
  }

	/**
	 * Runs as a standalone poller: it loads the driver class, gets a backup system handle from the
	 * loaded properties, then prints one node's details every 300000 ms, which is five minutes.
	 */
	public static void main( String args[] )
	{
  	try
  	{

      Driver backupSystemHandle = null;
      // Loading the class by name runs its static initialization; the created instance itself is
      // discarded.
      Class.forName( "com.zalneren.backupProd.tsm5.TSM5Driver" ).newInstance();

      // An exception from loading the properties or getting the handle reaches the catch below and
      // ends main before any polling.
      backupSystemHandle = DriverManager.getBackupSystemHandle( 100000L, initBackupSystemConfig() );

  		BackupClassClient backupEvent = null;
  		Vector allEvents = null;
  		int aiCnt = 0;
  		int aiSize = 0;

      while ( true )
      {

        // Prints "null" when the session was closed, since println writes "null" for a null
        // reference.
        backupEvent = getBackupClassClient( "EXAMPLE_NODE_CLIENT" );
        System.out.println( backupEvent );

        Thread.sleep( 300000L );
      }

    }
    catch ( Throwable aoExec )
    {
    	// This is the only way out of the loop: any Throwable, including an interrupted sleep, is
    	// printed and main returns.
    	aoExec.printStackTrace();
    }
  }
}
