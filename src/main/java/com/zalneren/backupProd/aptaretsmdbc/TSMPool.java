package com.zalneren.backupProd.aptaretsmdbc;

import com.zalneren.util.GenericPool;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.util.Hashtable;

/**
 * This is a implementation of GenericPool class for TSM sessions.
 */
public class TSMPool extends GenericPool{

	private int defaultMaxConnections = 15;
	private int defaultMinConnections = 2;
	private long defaultExpirationTime = 5 * 60 * 1000;	// 5 mins

	public static final String separator = File.separator;

	//Variables to connect to a server
	private String user;
	private String password;
	private String serverIP;
	private String serverPort;

	private String appHome;

	private Hashtable synchronization = new Hashtable();

	public Hashtable dataCache = new Hashtable();

	private boolean initilised = false;

	/**
	 * Initializes the connection pool.
	 * @param appHome java.lang.String
	 * @param user java.lang.String
	 * @param password java.lang.String
	 * @param serverIP java.lang.String
	 * @param serverPort java.lang.String
	 * @param maxObjectCount int
	 * @param minObjectCount int
	 * @param expirationMiliSecs long
	 * @exception java.lang.Exception 
	 */
    public void initialize(String appHome, String user, String password, String serverIP, String serverPort, 
    		int maxObjectCount, int minObjectCount, long expirationMiliSecs)throws Exception{
		LogWriter.log.info("TSMPool.initilised().Entring. "+maxObjectCount+" "+minObjectCount);
		construct(appHome, user, password, serverIP, serverPort, maxObjectCount, minObjectCount, expirationMiliSecs);
	}

	private void construct(String appHome, String user, String password, String serverIP, String serverPort, 
   		 	int maxObjectCount, int minObjectCount, long expirationMiliSecs) throws Exception {

		// The flag is set before connecting, so it stays true even if construction fails.
		initilised = true;

		this.appHome = appHome;
		this.user = user;
		this.password = password;
		this.serverIP = serverIP;
		this.serverPort = serverPort;

		// Limits are set before the initial connections are created.
		setExpirationTime(expirationMiliSecs);
		setMinObjectCount(minObjectCount);
		setMaxObjectCount(maxObjectCount);

		try {
			// Create the Initial Connections
			initializePool(minObjectCount);
			// Borrowing and returning one session checks that the server is reachable; a closed
			// session fails initialization.
			TSMSession session = borrowConnection();
			if (session.isSessionClosed())
				throw new Exception("TSMPool initialization failed!!!");
			returnConnection(session);
			LogWriter.log.info("New TSM connection pool established");
		} catch (Exception e) {
			LogWriter.log.error("Failed to create TSM connection pool");
			// Rethrown after logging so the caller learns initialization failed.
			throw e;
		}

	}

	public void reInitialize() throws Exception {
		// Closes the pooled sessions first, then purges the pool's stored objects.
		closePool();
		super.purgeObjects();
	}

	public void closePool() throws Exception{
		super.closePool();
	}


	/**
	 * Gets the connection from the pool of connections and returns to client.
	 * @return TSMSession
	 * @exception java.lang.Exception 
	 */
	public synchronized TSMSession borrowConnection() throws Exception {
		// A null callerId only changes the log line.
		return borrowConnection(null);
	}

	/**
	 * Gets the connection from the pool of connections and returns to client.
	 * @return TSMSession
	 * @exception java.lang.Exception 
	 */
	public synchronized TSMSession borrowConnection(String callerId) throws Exception {
		TSMSession conn = (TSMSession) super.checkOut();
		LogWriter.log.info("Connection borrowed - "+conn.getId()+" "+callerId);
		return conn;
	}

	public synchronized void returnConnection(TSMSession conn) throws Exception {
		returnConnection(conn, null);
	}

	/**
	 * Return connection back to the pool. 
	 *@param conn
	 *@param callerId
	 */
	public synchronized void returnConnection(TSMSession conn, String callerId) throws Exception {
		LogWriter.log.info("Connection returned - "+(conn != null ? conn.getId() : null)+" "+callerId);
		// The session is cleared before it goes back, so the next borrower starts fresh; null is
		// still passed to checkIn.
		if (conn != null)
			conn.clear();
		super.checkIn(conn);
	}

	/**
	 * Refreshes the aoConn object in the pool and returns the new session.
	 * @return TSMSession
	 * @param aoConn TSMSession
	 * @exception java.lang.Exception
	 */
	public synchronized TSMSession refreshConnection(TSMSession aoConn)throws Exception {
		TSMSession newConn = null;
		newConn = (TSMSession) super.refreshObject(aoConn);
		return newConn;
	}

	/**
	 * Creates an instance of Session.  
	 *@return Object
	 */
	protected Object create()throws Exception{
		try {		
			// Each pooled object is a new session to the configured server.
			return new TSMSessionWrapper(user, password, serverIP, serverPort);
		} catch (Exception e) {
			// Rewrapped as a plain Exception carrying only the message; the original type and
			// cause are dropped.
			throw new Exception(e.getMessage());
		}
	}

	protected void expire(Object o) {
		LogWriter.log.info("Going to expire!!!");
		if (o == null)
			return;
		// Close failures are ignored, so expiring a session never throws.
		try {
			((TSMSession)o).close();
		} catch (Exception e) {
		} finally {
			o = null;
		}
	}

	/**
	 * Validates the Session object is closed or not. 
	 * 
	 *@param o - TSMSession object
	 * @return boolean true if connection is open or false if it is closed
	 */
	protected boolean validate(Object o) {
		if (o == null)
			return false;
		try {
			// All validations share one lock, so only one session status check runs at a time.
			synchronized(synchronization) {
				return !((TSMSession) o).isSessionClosed();
			}
		}
		catch (Exception e) {
			// Any failure while checking counts as a closed session.
			return false;
		}
	}

	/**
	 * Check the connection object is in the poool or not. 
	 * 
	 *@param aoConn
	 *@return boolean true if connection is in the pool or false if it is not.
	 */
	public boolean isCheckedIn(TSMSession aoConn) {
		return super.isCheckedIn(aoConn);
	}

	public boolean initilised() {
		return initilised;
	}

}
