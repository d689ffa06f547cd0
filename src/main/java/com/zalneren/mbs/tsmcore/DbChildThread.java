/*
 * Collects one Db record per cycle from a backup-system Driver, stamps it with the master server
 * id and posts it to the collector's data receiver servlet. The reply text is then mapped to a
 * status code. Control runs from run() to process(), then generateDbDetails(), postDbDetails() and
 * processReturnString(), with processResult() judging the outcome. The first constructor finds its
 * settings in the static mainProps, so init() or initPartial() must fill that first. That
 * constructor then builds the driver and calls run() on the caller's thread for a single cycle.
 * The other constructor takes ready-made config and a driver, and a monitor drives it through
 * startProcess() and stopProcess().
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.Db;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.mbs.config.MetaDataCollectorHeaderType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.ScheduleEvaluator;
import com.zalneren.util.Stopwatch;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;

public class DbChildThread extends Thread implements ProcessMonitorListener {

	/**
	 * Filled by main() and used only in its log lines; stays null if the local host lookup fails.
	 */
	private static java.net.InetAddress localhost = null;
	
	public static final String separator = File.separator;
	public static final String source = "Db";
	/**
	 * Passed unchanged to every DataPosterPlugin built by getDataPoster().
	 */
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";

	//The assigned ID for this worker.
	private String ID = null;
	private String parentID = null;
	private long processLastActivityTime = 0;
	private long threadLastActivityTime = 0;
	/**
	 * Child entry whose schedule sets the sleep between cycles and the inactivity time.
	 */
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
	private MetaDataCollectorHeaderType headerConfig = null;
	/**
	 * The only exit condition for run() and process(); set by stopProcess(), or by run() itself
	 * after the first cycle when runOnce is true.
	 */
	private boolean stopThread = false;
	private int dbErrorCnt = 0;
	private int errorCnt = 0;
	/**
	 * Cached Db record: generateDbDetails() fetches it only when null, and run() clears it only
	 * after process() returns normally. If a cycle throws, the next cycle reposts the same object.
	 */
	private Db aoItem = null;
	
	public String returnString = null;
	public String status = null;
	private Driver backupSystemHandle = null;
	private Long masterServerId = null;
	
	private Timestamp startProcessingMountTime = null;
	private Timestamp startProcessingDismountTime = null;
	
	public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
	/**
	 * Shared across instances: the first constructor overwrites it for each child collector it
	 * visits. After a match it holds the matching entry, which initDriver() and
	 * initBackupSystemConfig() then read.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;
	public static String appHome = null;
	
	private boolean runOnce = false;
	
	public DbChildThread( String asAppHome, String asID, String asParentId, boolean ignoreIsActive )
		throws Exception {

		// Makes run() set stopThread after its first cycle, so the direct run() call at the end of
		// this constructor returns instead of looping.
		runOnce = true;
		
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
		
		// Reads the static mainProps, which stays null unless init(id) or initPartial(id) ran with
		// a non-null id, or main() assigned it.
		List childCollectors = mainProps.getMetaDataCollectorChild();
		int aiChildSize = childCollectors.size();
		
		boolean found = false;
		for( int aiJ = 0; aiJ < aiChildSize; aiJ++ ) {
			metaDataCollectorType = (MetaDataCollectorsType.
					MetaDataCollectorType.MetaDataCollectorChildType) childCollectors.get( aiJ);
			props = metaDataCollectorType;
			// Server id is turned into a string to compare with asID, so "7" matches server id 7.
			// Children whose header is not active (value other than 1) are skipped.
			if( ( metaDataCollectorType.getMetaDataCollectorHeader().getServerId()+"" ).
					equals( asID ) ) {
				if( metaDataCollectorType.getMetaDataCollectorHeader().getActive() != 1 ) {
					continue;
				}
			} else {
				continue;
			}	
			
			List childEvents =
				metaDataCollectorType.getChildThread();
			
			int childSize = childEvents.size();
			for( int aiK = 0; aiK < childSize; aiK++ ) {
				metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.
						MetaDataCollectorChildType.ChildThreadType) childEvents.get( aiK );
				
				// With ignoreIsActive the first child whose task name contains "DbChildThread" is
				// taken. Otherwise that child must also have an active value of 1.
				if( ignoreIsActive ) {
					if( metaDataCollector.getTask().indexOf( "DbChildThread" ) != -1 ) {
						headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
						config = metaDataCollector;
						found = true;
						break;
					}
				} else {
					if( metaDataCollector.getTask().indexOf( "DbChildThread" ) != -1 ) {
						if( metaDataCollector.getActive() == 1 ) {
							headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
							config = metaDataCollector;
							found = true;
							break;
						}
					}
				}
			}
	
			if( found ) {
				break;
			}
		}
		
		//			Exit out of the function if the passed xml argument is not the one
		//			corresponding to the arguments passed at command line.
		if( !found ) {
			LogWriter.log.warn(
					"Did not find configration settings for ID: " + asID + 
					", or the child Agent Active status is 0.");
			LogWriter.log.warn( "Will Exit!!!" );
			return;
		}
		
		LogWriter.log.warn(
				"Found configration settings for ID: " + asID );
		
		appHome = asAppHome;
		ID = asID;
		parentID = asParentId;
		
		masterServerId = new Long( headerConfig.getServerId() );
		
		// Marked -1 so a monitor can tell that no process activity was recorded.
		processLastActivityTime = -1;
		
		initDriver();

		// Called directly rather than through start(), so the cycle runs on the calling thread and
		// the constructor only returns after it ends.
		run();
	}

	/**
	 * Used by a process monitor: it neither looks up config nor builds a driver, and it does not
	 * start the thread. The caller must pass a Driver already initialised, then call
	 * startProcess().
	 */
	public DbChildThread( 
			String asAppHome,
			String asID,
			String asParentID,
			Object aoConfig,
			Object aoHeaderConfig,
			Object aoBackupSystemHandle )
			throws Exception {
		appHome = asAppHome;
		ID = asID;
		parentID = asParentID;
		config = (MetaDataCollectorsType.MetaDataCollectorType.
				MetaDataCollectorChildType.ChildThreadType) aoConfig;
		headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;
		backupSystemHandle = (Driver) aoBackupSystemHandle;

		masterServerId = new Long( headerConfig.getServerId() );
		
	}

	/**
	 * Each pass records activity and runs one process() call, logging any exception other than the
	 * ones process() handles. It then waits the schedule interval before the next pass.
	 */
	public void run() {
		LogWriter.log.info( ID + " Entering." );
		Stopwatch stopWatch = new Stopwatch();
		while ( !stopThread ) {
			threadLastActivityTime = System.currentTimeMillis();
			try {
				dbErrorCnt = 0;
				errorCnt = 0;
				
				process();
				aoItem = null;
			} catch (Exception aoExec) {
				LogWriter.log.error( "Problem with Db Data Generation!!!", aoExec );
			}
			
			returnString = null;
			LogWriter.log.info( ID + " Going to Sleep now!!! " + config.getSchedule() );
			
			stopWatch.reset();
			
			if( runOnce ) {
				stopThread = true;
			}

			// The L suffixes make the wait a long product. For example, a schedule of 15 minutes
			// gives 15 * 60 * 1000 = 900000 ms. The 2 ms polling lets stopProcess() end the wait
			// almost at once.
			while ( !stopWatch.hasTimedout
					( ScheduleEvaluator.getTimeInMinutes
							( config.getSchedule() ) * 60L * 1000L ) ) {
				if ( stopThread ) {
					break;
				}
				try {
					Thread.sleep( 2 );
				} catch ( Exception aoExec ) {
				}
			}
		}

		LogWriter.log.info( ID + " Old Thread Stopped!!!" );
	}

	/**
	 * Errors other than ConnectException and IOException leave this method and are logged by
	 * run().
	 */
	private void process()
			throws Exception {
		LogWriter.log.info( ID + " Entering." );
		long startTime = System.currentTimeMillis();
		
		boolean caughtException = false;
		// Cleared before each attempt so a status from an earlier cycle cannot count as success.
		status = "";
		Exception aoExec = null;
		
		while ( true ) {
			if ( stopThread ) {
				break;
			}
			
			caughtException = false;

			try {
				
				generateDbDetails();
				
			} catch ( ConnectException aoConExec ) {
				LogWriter.log.error
						("Caught a ConnectException while Db Details Generation.", aoConExec );
				caughtException = true;
				aoExec = aoConExec;
			} catch ( IOException aoIOExec ) {
				LogWriter.log.error
						("Caught a IOException while Db Details Generation.", aoIOExec );
				caughtException = true;
				aoExec = aoIOExec;
			}

			if( processResult( caughtException, aoExec ) ) {
				break;
			}
		}

		LogWriter.log.info
			( ID + " Exit." + ( System.currentTimeMillis() - startTime ) );
	}

	/**
	 * Counts as done only with no exception and a status of "217". This method returns
	 * true on every path, so process() makes one attempt per cycle.
	 */
	private boolean processResult
			( boolean caughtException, Exception aoCaughtExec ) throws Exception {
		if ( ( !caughtException ) &&
				"217".equals( status ) ) {
			LogWriter.log.info( "Done Db Details Generation! " + status );
			return true;
		}
		
		caughtException = false;
		LogWriter.log.error( "Unable to persist Db Data!!!" );
		LogWriter.log.error
				( "Return String if any --> " + returnString );
		if ( caughtException ) {
			LogWriter.log.error( "Exceptions if any.", aoCaughtExec );
		}
		
		caughtException = false;

		return true;
	}

	/**
	 * Fetches the record only once per successful cycle, then posts it.
	 */
	public void generateDbDetails()
			throws Exception {
		if( aoItem == null ) {
			aoItem = backupSystemHandle.getDb();
		}
		postDbDetails();
	}

	private void postDbDetails()
			throws Exception {
		long startTime = System.currentTimeMillis();

		DataPosterPlugin post = null;
		
		// The reply is read on the same poster before close(), so it must stay open until
		// processReturnString() has run.
		post = getDataPoster( source, true, "42", true, headerConfig.getGroupId()+"" );
				
		LogWriter.log.info( "Going to POST Db Details." );
		
		// Every record is tagged with the server id of the header config, whichever Db the driver
		// returned.
		aoItem.setServerId( masterServerId );
		post.write( aoItem );
		// Order matters: data is flushed and the write finished before read() is called for the
		// server's reply.
		post.flush();
		post.finishWrite();
		LogWriter.log.info
				( "Time taken --> " + ( System.currentTimeMillis() - startTime ) );

		processReturnString( post.read() );		

		post.close();
		post = null;
		LogWriter.log.info( "Exit." );
	}

	/**
	 * Status is found by substring search on the raw reply. "SUCCESS_PERSISTING_DB" gives "217"
	 * and wins even if "SQLException" also appears; "SQLException" alone gives "999"; anything
	 * else gives null. Only "217" counts as success in processResult().
	 */
	private void processReturnString( String asReturnString ) {
		LogWriter.log.warn( asReturnString );
		returnString = asReturnString.trim();
		if ( asReturnString.indexOf( "SUCCESS_PERSISTING_DB" ) != -1 ) {
			status = "217";
		} else if ( asReturnString.indexOf( "SQLException" ) != -1 ) {
			status = "999";
		} else {
			status = null;
		}
	}

	private DataPosterPlugin getDataPoster(
			String asPostId,
			boolean asCompressionOn,
			String asDataType,
			boolean isObject,
			String asId )
			throws Exception {
		// The target is the configured collector URL with "/servlet/datareceiver" appended; the
		// URL is read from the shared CollectorConf on each call.
		DataPosterPlugin post =
				new DataPosterPlugin(
						CollectorConf.props.getURL() + "/servlet/datareceiver", asPostId,
						asCompressionOn, asDataType, isObject, asId, magicKey );
		return post;
	}

	public String getID() {
		return ID;
	}

	public void setID( String asID ) {
		ID = asID;
	}

	public String getSuperParentID() {
		return parentID;
	}

	public void setSuperParentID( String ID ) {
		parentID = ID;
	}

	public void startProcess()
		throws Exception {
		LogWriter.log.debug( ID + " Starting Process!!!" );
		// Runs run() on a new thread, unlike the first constructor, which calls run() inline.
		start();
	}

	public void stopProcess()
		throws Exception {
		LogWriter.log.debug( ID + " Stopping Process!!!" );
		// Takes effect at the next stop check: the current post finishes, and the schedule wait
		// ends within about 2 ms.
		stopThread = true;
	}

	public void monitorProcess()
		throws Exception {
	}
	

	/**
	 * Reflects only the stop flag, not whether the thread is actually running. After a runOnce
	 * cycle it reports false.
	 */
	public boolean isProcessAlive() {
		return ( !stopThread );
	}
	
	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}

	public void setProcessLastActivityTime( long alLastActivityTime ) {
		processLastActivityTime = alLastActivityTime;
	}
	
	public Object getConfig() {
		return config;
	}

	public void setConfig( Object config ) {
		this.config =
				(MetaDataCollectorsType.MetaDataCollectorType.
				MetaDataCollectorChildType.ChildThreadType) config;
	}

	public Object getHeaderConfig() {
		return headerConfig;
	}

	public void setHeaderConfig( Object config ) {
		this.headerConfig = (MetaDataCollectorHeaderType) config;
	}
	
	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime( long alLastActivityTime ) {
		threadLastActivityTime = alLastActivityTime;
	}
	
	/**
	 * Schedule minutes plus the shared threshold; with 15 minutes and a threshold of 5 this gives
	 * 20.
	 */
	public int getInActivityTime() {
		return (
				ScheduleEvaluator.getTimeInMinutes( config.getSchedule() ) +
				CollectorConf.inActivityThreshold );
	}
	
	public Object getGenericObject() {
		return backupSystemHandle;
	}
	
	public void setGenericObject( Object genericObject ) {
		this.backupSystemHandle = (Driver) genericObject;
	}
	
	private static void initLogWriter()
			throws Exception {
		LogWriter.init(
				appHome + separator +
				"mbs" + separator +
				"conf" + separator +
				"metadatalogger.xml" );
	}

	private static void initSystemConfig( String id )
			throws Exception {
		CollectorConf.loadProperties(
				appHome + separator +
				"mbs" + separator +
				"conf" + separator +
				"collectorconfig.xml" );
		getMainProps( id );
		Mailer.setSMTPHost( CollectorConf.props.getMail().getHost() );
	}
	
	private static void getMainProps( String id ) {
		if( id != null ) {
			mainProps = 
				(MetaDataCollectorsType.MetaDataCollectorType)
					CollectorConf.getConfig( id );
		}
	}

	/**
	 * Order matters: appHome must be set before the config file path is built. The log writer is
	 * initialised last, so LogWriter output is only configured after the config has loaded.
	 */
	public static void init( String id )
			throws Exception {
		System.out.println(
				"BackupDetailsGenerator.init(). Going to initialize." );
		setAppHome();
		initSystemConfig( id );
		initLogWriter();
	}
	
	private static void setAppHome() {
		java.util.Properties aoProp = null;
		aoProp = System.getProperties();
		appHome = aoProp.getProperty( "RENVIZO_HOME" );
	}
	
	/**
	 * The driver class is loaded by the name given in config and must have a public no-argument
	 * constructor. Its properties and group id are set before init() is called on it.
	 */
	private void initDriver() throws Exception {
		backupSystemHandle = (Driver) Class.forName(
				props.getMetaDataCollectorHeader().getBackupProdConnection() .
				getBackupProdDriver() ).newInstance();
		backupSystemHandle.setConfig( initBackupSystemConfig() );
		backupSystemHandle.setMasterBackupGroupId( props.getMetaDataCollectorHeader().getGroupId() );
		backupSystemHandle.init();	
	}
	
	/**
	 * Loads only the collector config. It keeps an appHome or mainProps that is already set, and
	 * it does not set up the log writer or the mail host.
	 */
	public static void initPartial( String id )
		throws Exception {
		if( appHome == null ) {
			setAppHome();
		}
		CollectorConf.loadProperties(
				appHome + separator +
				"mbs" + separator +
				"conf" + separator +
				"collectorconfig.xml" );
		if( mainProps == null ) {
			mainProps =
				(MetaDataCollectorsType.MetaDataCollectorType)
					CollectorConf.getConfig( id );
		}
	}
	
	/**
	 * Builds the driver's connection settings from the header in props. The optional keys are
	 * added only when non-null, and numbers are turned into strings. Properties.setProperty
	 * rejects null values, so the address, user id and password must be present.
	 */
	public Properties initBackupSystemConfig()
			throws Exception {
		LogWriter.log.debug( "The SystemConf--> " + 
				props.getMetaDataCollectorHeader().getServerId() );
		LogWriter.log.debug( "The SystemConf--> " + 
				props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver() );
		java.util.Properties aoProp = new java.util.Properties();
		if( props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null ) {
			aoProp.setProperty( "BACKUP_SW_HOME", 
					props.getMetaDataCollectorHeader().getBackupSoftwareHome() );
		}
		aoProp.setProperty( "VENDOR_ID", 
				props.getMetaDataCollectorHeader().getVendorId() + "" );
		if( props.getMetaDataCollectorHeader().getExcludeServers() != null ) {
			aoProp.setProperty( "EXCLUDE_SERVERS", 
					props.getMetaDataCollectorHeader().getExcludeServers() );
		}
		aoProp.setProperty( "serverAddress", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getServerAddress() );
		aoProp.setProperty( "serverPort", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getServerPort() +"" );
		aoProp.setProperty( "userId", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getUserId() );
		aoProp.setProperty( "password", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getPassword() );
		aoProp.setProperty( "maxConnections", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getMaxConnections() +"" );
		aoProp.setProperty( "minConnections", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getMinConnections() +"" );
		aoProp.setProperty( "expirationTime", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getExpirationTime() +"" );
		aoProp.setProperty( "connectionRetry", props.getMetaDataCollectorHeader().
				getBackupProdConnection().getConnectionRetry() +"" );
		try
		{
			// Stores the resolved canonical host name. If the lookup throws, the raw configured
			// address is used instead.
			java.net.InetAddress addr = java.net.InetAddress.getByName( 
					props.getMetaDataCollectorHeader().
					getBackupProdConnection().getServerAddress() );
			aoProp.setProperty( "MANAGEMENT_SERVER", addr.getCanonicalHostName() );
		} catch (Exception e) {
			aoProp.setProperty( "MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().
					getBackupProdConnection().getServerAddress() );
		}
		return aoProp;
	}

	public static void main( String[] args ) {
		try {
            
			try {
				localhost = InetAddress.getLocalHost();
			} catch( Exception aoExec ) {}

			// With two arguments, args[0] selects the collector config and parent id, and args[1]
			// the server id. Otherwise one cycle runs for each configured collector, using its own
			// header ids, one after another on this thread.
			if( args.length == 2 ) {
				init( args[0] );
				LogWriter.log.info( "The localhost is --> " + localhost );
				new DbChildThread( appHome, args[1], args[0], false );
			} else {
				init( null );
				LogWriter.log.info( "The localhost is --> " + localhost );
				List collectors = null;
				if(
						( 
								CollectorConf.props.getMetaDataCollectors() != null 
						) &&
						( 
								CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null 
						)
				   ) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int aiSize = collectors.size();
					MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;
					for( int aiNo = 0; aiNo < aiSize; aiNo++ ) {
						//For each metadata collector config item, activate the corresponding child Agents
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get( aiNo );
						new DbChildThread( appHome, 
								mainProps.getCollectorHeader().getServerId()+"", 
								mainProps.getCollectorHeader().getID() , false );
					}
				}
			}
		} catch ( Throwable aoExec ) {
			aoExec.printStackTrace();
		}
		
		// Reached after success and after a caught Throwable alike, so the exit status is 0 either
		// way.
		System.exit( 0 );
	}
}
