package com.zalneren.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

//###########################################################
//This Class is a public class representing a SQL Connection Pool.
//###########################################################

public class DbPool extends GenericPool {

    // Properties file containing all the data for connection pooling
    public static final String propertiesFile = "DbPool.properties";
        
    // driver class names for the various DBMS
    public static final String ORACLE 		    = "oracle.jdbc.driver.OracleDriver"; 	// driver for Oracle 
    public static final String INFORMIX 	    = "com.informix.jdbc.IfxDriver"; 		// driver for Informix 
    public static final String SYBASE 		    = "com.sybase.jdbc.SybDriver"; 		// driver for Sybase 
    public static final String MSSQLSERVER    = "weblogic.jdbc.mssqlserver4.Driver"; // driver for MSSQLServer 
    public static final String ODBC 			  = "sun.jdbc.odbc.JdbcOdbcDriver";  		// driver for Odbc
    
    /**
     * Defaults for the shorter initilize overloads. The properties-file path can set the
     * connection limits but never the expiration time, so it always uses defaultExpirationTime.
     */
    private int defaultMaxConnections = 15;
    private int defaultMinConnections = 2;
    /**
     * In milliseconds: 300000 / 1000 = 300 seconds, as printed by initilize(String).
     */
    private long defaultExpirationTime = 300000; // 5 min 
    
    // Connection pool parameters
    private String URL, user, password;
    /**
     * Used only as a lock, so that validate calls from different threads run one at a time.
     */
    private Hashtable synchronization = new Hashtable();
    /**
     * Maps a driver class name to its loaded Class, so each driver is loaded once per pool
     * instance.
     */
    private Hashtable driverCache = new Hashtable();
    /**
     * Becomes true as soon as construct starts, before the driver is loaded, and false again if
     * driver loading or pool initialization fails. It shows the
     * parameters were set, not that any connection exists.
     */
    private boolean initilised = false;

    //###########################################################
    //This method intilises the connectionpool.
    //###########################################################
    public void initialize(String driver
                          ,String URL
                          ,String user
                          ,String password
                          ,int maxConnections
                          ,int minConnections
                          ,long expirationTime) throws Exception {
      
      System.out.println("DbPool.initilised().Entring. "+maxConnections+" "+minConnections);
      
      // construct takes maxConnections before minConnections, the reverse of this method's
      // argument order.
      this.construct(driver,URL,user,password,maxConnections,minConnections,expirationTime);
      
    }
    
    //###########################################################
    //This method intilises the connectionpool.
    //###########################################################
    public void initilize(String driver,String URL,String user,String password) throws Exception {    

      
        construct(driver,URL,user,password,defaultMaxConnections,defaultMinConnections,defaultExpirationTime);    
    }
    
    /**
     * Reads keys prefixed by dataSource. For "main" they are main.driver, main.url, main.user,
     * main.password, main.minConnections and main.maxConnections. Only driver and url are
     * required.
     */
    public void initilize(String dataSource) throws IOException, ResourceNotFoundException {    
      
      String driver 			= new String();
    	String url 					= new String();
    	String user 				= new String();
    	String passwd 			= new String();
    	
    	int minConnections  = defaultMinConnections;	
    	int maxConnections  = defaultMaxConnections;	
    	
      Properties props = null;
      // first we open the properties file, if it is not found, then an exception is thrown.  
      try{
         // A relative name, so it resolves against this class's package on the classpath, as
         // com/zalneren/util/DbPool.properties.
         InputStream stream = this.getClass().getResourceAsStream(propertiesFile);
          props = new Properties(); //Call the properties constructor to create an empty Properties object.
          props.load(stream); //Load the properties file into the Properties object.
      } catch(IOException e) {
          System.out.println("Failed to open the properties file: " + propertiesFile);
          throw e;
      }
      
      // get driver, throw if not available
      if ((driver = props.getProperty(dataSource+".driver")) == null) {
          System.out.println("The driver is not specified in the " + dataSource+".driver" + " field of the properties file: " + propertiesFile);
          throw new ResourceNotFoundException("Driver missing");
      }
            
      if ((url = props.getProperty(dataSource+".url")) == null) {
          System.out.println("The url is not specified in the " + dataSource+".url" + " field of the properties file: " + propertiesFile);
          throw new ResourceNotFoundException("URL missing");
      }
      
     
      // A missing user or password becomes an empty string, never null, before it reaches
      // DriverManager.
      if ((user = props.getProperty(dataSource+".user")) == null) {
          System.out.println("The user is not specified in the " + dataSource+".user" + " field of the properties file: " + propertiesFile);
          user = new String();
      }
      
      if ((passwd = props.getProperty(dataSource+".password")) == null) {
          System.out.println("The password is not specified in the " + dataSource+".password" + " field of the properties file: " + propertiesFile);
          passwd = new String();
      }
      
      try{
        // A non-numeric value falls back to the default. Negative values and min greater than max
        // are not checked here.
        if ((props.getProperty(dataSource+".minConnections")) != null) {
            minConnections = Integer.parseInt(props.getProperty(dataSource+".minConnections"));
        }	
      } catch (NumberFormatException e) {
          System.out.println("Invalid number in the minConnections" + " field of the file: " + propertiesFile);
          minConnections = defaultMinConnections;
      }
      
      try{
        if ((props.getProperty(dataSource+".maxConnections")) != null) {
            maxConnections = Integer.parseInt(props.getProperty(dataSource+".maxConnections"));
        }	
      } catch (NumberFormatException e) {
          System.out.println("Invalid number in the maxConnections" + " field of the file: " + propertiesFile);
          maxConnections =   defaultMaxConnections;
      }
      
      System.out.println("Connecting to database driver: " + driver + ", url: " + url + ", username: " + user);
      System.out.println("minConnections: " + minConnections + ", maxConnections: " + maxConnections + ", expiration_time: " + defaultExpirationTime/1000 + " seconds");
      construct(driver,url,user,passwd,maxConnections,minConnections,defaultExpirationTime);    
    }
    
    //###########################################################
    //This method intilises the connection pool with the 
    //provided parameters.
    //###########################################################
    private void construct(String driver,String URL,String user,String password,int maxConnections,int minConnections,long expirationTime) {

      // Fields and limits are stored before driver loading, so the pool is configured even if that
      // step fails.
      this.initilised = true;
      this.URL = URL;
      this.user = user;
      this.password = password;
      setExpirationTime(expirationTime); 
      setMinObjectCount(minConnections);
      setMaxObjectCount(maxConnections);
      
      try {
          // The driver class must be loaded before initializePool, because create() goes through
          // DriverManager.
          driverClassInit(driver);
          initializePool(minConnections);
          System.out.println("New JDBC connection pool established" );
      } catch (Exception e) {
          System.out.println("Failed to create JDBC connection pool" );
          this.initilised = false;
          throw new IllegalStateException("Failed to create JDBC connection pool", e);
      }
    }          

    //###########################################################
    //The client will use this method to reintilise the pool.
    //###########################################################
    public void reInitialize() throws Exception {
        super.purgeObjects();
    }
    
    //###########################################################
    //The client will use this method to get a connection from 
    //the pool.
    //###########################################################
    public Connection borrowConnection() throws Exception {
        
        return (Connection) super.checkOut();
    }
    
    //###########################################################
    //The client will use this method to return a connection to 
    //the pool.
    //###########################################################
    public void returnConnection( Connection conn ) throws Exception {
        
        // Pending work is committed before check-in, so the next borrower does not inherit it. If
        // commit throws, checkIn is skipped and the exception reaches the caller.
        if( validate(conn) ) {
            conn.commit();
                
        }  
        super.checkIn( conn );
    }
    
    //###########################################################
    //This method expires the old connection and creates a new
    //one if the connection is closed or invalid.
    //###########################################################
    public Connection refreshConnection( Connection aoConn ) throws Exception {
        Connection newConn = null;
        
        newConn = ((Connection) super.refreshObject(aoConn));
 
        return newConn;
    }

    //###########################################################
    //This method creates a connection.
    //###########################################################
    protected Object create() throws Exception {       
        try {
          return (DriverManager.getConnection(URL, user, password));
        }catch(SQLException e) {
          // Only the message survives; the SQLState, vendor error code and cause of the
          // SQLException are lost.
          throw new Exception(e.getMessage());
        } 
    }

    //###########################################################
    //This method closes a connection.
    //###########################################################
    protected void expire(Object connObj) {
      // Null is ignored, and errors while closing are swallowed.
      if( connObj == null ) {  
          return;
        }
	      try {
	          ((Connection)connObj).close();
            connObj = null;   
	      } catch (SQLException e) {  
	          connObj = null;
	      } finally {
            connObj = null;
        }  
    }

    //###########################################################
    //This method validates a connection.
    //###########################################################
    protected boolean validate(Object connObj) {
      // A connection counts as valid while isClosed() is false. This does not query the database,
      // so a dropped link can still pass.
      if( connObj == null ) {   
          return false;
      }
	      try {
          synchronized(synchronization) {  
              return !((Connection)connObj).isClosed(); 
            }
	      } catch (SQLException e) {  
	          return false;
	      } 
    }
    
    //###########################################################
    //This method loads the class of the given JDBC driver once.
    //###########################################################
    private void driverClassInit(String driver) throws Exception {
      // The lock makes the containsKey/put pair atomic. Class.forName throws
      // ClassNotFoundException for an unknown driver, which construct catches.
      synchronized(driverCache) {
          if( driverCache.containsKey(driver) == false ) {
              driverCache.put(driver, Class.forName(driver));

          }
      }          
    }
    
    //###########################################################
    //This method checks to see if a connection is checked in.
    //###########################################################
    public boolean isCheckedIn(Connection aoConn) {
        return super.isCheckedIn(aoConn);
    }

    //###########################################################
    //This method checks if connections are initilised.
    //###########################################################
    public boolean initilised(){
        return initilised;
    }
}
