package com.zalneren.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is used to manage the
 * Database connection among various classes
 * Uses connection pool
 */
public class DbHandle
{
	public static final String DBERROR1 = "No more data to read from socket";
	public static final String DBERROR2 = "Connection reset by peer:";
	public static final String DBERROR3 = "could not establish the connection";
	public static final String DBERROR4 = "existing state of packages has been discarded";
	/**
	 * isStringPartOf splits this on '|', so no fragment may contain that character.
	 */
	public static final String POSSIBLE_DBERRORS = DBERROR1 + "|" + 
									DBERROR2 + "|" + DBERROR3 + "|" + DBERROR4 ;
	
	private static DbPool dbPool = null;
	private static int MAX_RETRY = 2;
	private static Properties aoProps = null;
	private static int maxConnections = 0;
	public static final int NO_ERROR = 0;
	public static final int SERVER_GROUP_PERM_EXCEPTION = 51102;
	public static final int SERVER_GRP_NOT_EMPTY_EXCEPTION = 51104;
	public static final int SERVER_GRP_HAS_USERS_EXCEPTION = 51107;
	private static String psConfigFile = null;
	
	/**
	 * Initiaizes the database connection pool with the
	 * given settings
	 *
	 * @param asDbDrive: the DB driver name
	 * @param asDbUrl: the DB URL
	 * @param asDbUser: the DB Id for connecting
	 * @param asDbPassword: the DB Password for connecting
	 * @param aiPoolSize: the DB Pool Max connection
	 * @param aiConn2Init: the DB Pool Min connection
	 * @param aiExpiryTime: the DB Pool Expiry Time
	 */
	public static void init (	String asDbDrive,
								String asDbUrl,
								String asDbUser,
								String asDbPassword,
								int aiPoolSize,
								int aiConn2Init,
								int aiExpiryTime)
	throws SQLException
	{
		try
		{
			// Only the first call builds the pool; later calls keep the existing pool and its
			// settings. Failures are rethrown as SQLException carrying only the message.
			if(dbPool == null)
			{
				dbPool = new DbPool();
				dbPool.initialize(	asDbDrive,
									asDbUrl,
									asDbUser,
									asDbPassword,
									aiPoolSize,
									aiConn2Init,
									aiExpiryTime
									);
				maxConnections = aiPoolSize;
				System.out.println("DbHandle.init(). Initialized the DbPool.");
			}
		}
		catch(Exception aoExec)
		{
			aoExec.printStackTrace();
			throw new SQLException(aoExec.getMessage());
		}
	}
	
	/**
	 * Initiaizes the database connection pool by reading from the
	 * config file
	 *
	 * @param asConfigFile: the name of the config file
	 */
	public static void init (	String asConfigFile)
	throws SQLException
	{
		try
		{
			if(asConfigFile == null)
				asConfigFile = "datrarcvrproperties.xml";
			String asHome = System.getProperty("RENVIZO_HOME");
			System.out.println("================================ "+asHome);
			LogWriter.init(asHome +"/datarcvrconf/systemlogger.xml");
			// Properties must be loaded before the init call below, which reads the pool settings
			// from SystemConfig.
			SystemConfig.loadProperties(asHome +"/datarcvrconf/" + asConfigFile);
			
			init(
			SystemConfig.props.getDataSource().getDriver(),
			SystemConfig.props.getDataSource().getURL(),
			SystemConfig.props.getDataSource().getUserId(),
			SystemConfig.props.getDataSource().getPassword(),
			SystemConfig.props.getDataSource().getMaxConnections(),
			SystemConfig.props.getDataSource().getMinConnections(),
			SystemConfig.props.getDataSource().getConnExpirationTime()
			);
			System.out.println("DbHandle.init(). Initialized the DbPool.");
		}
		catch(Exception aoExec)
		{
			aoExec.printStackTrace();
			throw new SQLException(aoExec.getMessage());
		}
	}

	/**
	 * Reinitiaizes the database connection pool
	 */
	public static void reInitializePool()
	throws SQLException
	{
		try
		{
			System.out.println("DbHandle.reInitializePool(). Cleaning up pool!!!");
			// If init never ran, the resulting NullPointerException surfaces as this method's
			// SQLException.
			dbPool.reInitialize();
		}
		catch(Exception aoExec)
		{
			throw new SQLException("Caught an Exception in reInitializePool() thrown by DbPool. "+aoExec.getMessage());
		}
	}


	/**
	 * Returns a Connection back to the pool
	 *
	 * @param 	aoConn: A Conncetion Object to be returned
	 */
	public static void returnConnection(Connection aoConn)
	throws SQLException
	{
		try
		{
			// Borrowed connections have auto-commit off. Switching it back on before pooling also
			// commits any open transaction, as JDBC does when auto-commit changes mid-transaction.
			aoConn.setAutoCommit(true);
			dbPool.returnConnection(aoConn);
			aoConn = null;
		}
		catch(Exception aoExec)
		{
			throw new SQLException("Caught an Exception in returnConnection(aoConn) thrown by DbPool. "+aoExec.getMessage());
		}
	}

	/**
	 * This method borrows a connection from the pool.
	 * This method invokes init(psConfigFile) if the
	 * dbPool is null. Then it calls private method,
	 * getConnectionFromPool, to obtain a valid connection from
	 * the pool.
	 * If getConnectionFromPool cannot obtain a viable connection from
	 * the pool and throws an exception having one of the message
	 * equal to anyone of the error in POSSIBLE_DBERRORS, then it tries
	 * to re-obtain MAX_RETRY times by calling waitForRebind method,
	 * followed by getConnectionFromPool.
	 *
	 * @return Connection
	 * @throws SQLException
	 */
	public static Connection getConnection()
	throws SQLException
	{
		// The pool is built lazily from the configuration on first use.
		if(dbPool == null)
			init(psConfigFile);
		Connection aoConn = null;
		Exception  aoExec = null;
		try
		{
			aoConn = getConnectionFromPool();
		}
		catch(Exception aoExecInner)
		{
			aoExec = aoExecInner;
			aoExecInner.printStackTrace();
			if(aoExecInner.getMessage() != null)
			{
				String asTmpStr = null;
				asTmpStr = aoExecInner.getMessage();
				// Only messages containing one of the known connection-loss fragments are retried.
				// Other exceptions, and those with no message, fail at once.
				if(isStringPartOf(asTmpStr, POSSIBLE_DBERRORS))
				{
					// MaxRetry N sets MAX_RETRY to N + 1, so the loop below makes exactly N
					// attempts; the default of 2 makes one. The new value persists for later
					// calls.
					if(aoProps != null && aoProps.getProperty("MaxRetry") != null)
						MAX_RETRY = (new Integer(aoProps.getProperty("MaxRetry"))).intValue() + 1;
					int aiNo = 1;
					while(aiNo < MAX_RETRY )
					{
						try
						{
							// Each retry first waits 5 seconds.
							waitForRebind();
							aoConn = getConnectionFromPool();
							break;
						}
						catch(Exception aoIgnoreExec)
						{
							aoExec = aoIgnoreExec;
							aiNo++;
						}
					}
				}
			}
		}
		// getConnectionFromPool never returns null. A null connection here therefore means an
		// exception was caught, and aoExec holds the last one.
		if(aoConn == null)
			throw new SQLException(aoExec.getMessage());
		return aoConn;
	}

	/**
	 * This method returns a viable connection to the server
	 * from the pool.
	 *
	 * @return Connection
	 * @throws Exception
	 */
	private static Connection getConnectionFromPool()
	throws Exception
	{
		Connection 	aoConn = null;
		try
		{
			aoConn  = dbPool.borrowConnection();
			if (aoConn == null)
				throw new SQLException("DbHandler.getConnectionFromPool(). NULL Connection from Connection Pool.");
			else
				aoConn .setAutoCommit(false);
		}
		catch (Exception aoExecInner)
		{
			try
			{
				aoExecInner.printStackTrace();
				// aoConn is null here if borrowConnection threw. If setAutoCommit failed, it is
				// the borrowed connection.
				aoConn = getRefreshedConnection(aoConn);
				if (aoConn == null)
					throw new SQLException("DbHandler.getConnectionFromPool(). NULL Connection from Connection Pool.");
				else
					aoConn .setAutoCommit(false);
			}
			catch (Exception aoInnerExec)
			{
				throw aoInnerExec;
			}
		}
		return aoConn ;
	}

	/**
	 * This method asks the pool to refresh the connection object
	 * passed in and returns the refreshed connection.
	 *
	 * @param Connection
	 * @throws Exception
	 */
	private static Connection getRefreshedConnection(Connection aoConn)
	throws Exception
	{
		try
		{
			aoConn = dbPool.refreshConnection(aoConn);
			if (aoConn == null)
				throw new SQLException("DbHandler.getRefreshedConnection(). NULL Connection from Connection Pool.");
			else
				aoConn.setAutoCommit(false);
		}
		catch (Exception aoExecInner)
		{
			throw aoExecInner;
		}
		return aoConn;
	}
	
	/**
	 * This method sleeps this thread for 5 seconds
	 * basically to allow the server to rest up. Could be used only in getConnection method.
	 *
	 */
	private static void waitForRebind()
	{
		try
		{
			Thread.currentThread();
			// An interrupt ends the wait early and is ignored.
			Thread.sleep(5000);
		}
		catch(Exception aoExec) { }
	}
	
	   
	
	/**
	 * This static method is used to verify if the string value passed-in is 
	 * part of the set of enumeration passed-in.
	 *
	 * @return boolean 
	 */
	public static boolean isStringPartOf(String asStringValue, String asEnumerationOfPartialString) {
		String asTmpStr = "";
		if(asStringValue == null || asEnumerationOfPartialString == null){
			return false;
		}
		StringTokenizer asStrTok = new StringTokenizer(asEnumerationOfPartialString, "|");
		while(asStrTok.hasMoreElements()){
			asTmpStr = asStrTok.nextToken();
			// Matches when either string contains the other, case-sensitively. For example,
			// "Connection reset by peer: socket closed" contains DBERROR2. An empty value matches
			// any fragment, since every string contains "".
			if(asStringValue.length() > asTmpStr.length()) {
				if(asStringValue.indexOf(asTmpStr) != -1) {
					return true;
				}
			}
			else if(asStringValue.length() < asTmpStr.length()) {
				if(asTmpStr.indexOf(asStringValue) != -1) {
					return true;
				}
			}
			else if(asStringValue.length() == asTmpStr.length() ) {
				if(asTmpStr.equals(asStringValue)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Stays 0 until init creates the pool.
	 */
	public static int getMaxConnections(){
		return maxConnections;
	}
}
