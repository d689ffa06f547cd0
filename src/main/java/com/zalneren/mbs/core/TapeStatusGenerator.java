/*
 * Fetches tape statuses from a backup-system driver and posts them, after the master server id, as
 * gzip-compressed serialized objects through DataPosterPlugin, then turns the text reply into a
 * status code. The static init methods read the application home from a system property, load
 * config and logging, and create the shared driver handle; initSome loads no config itself, so
 * SystemConfig must already be loaded before the constructors run. main runs init, resolves the
 * master server id and builds the one-argument instance, which performs a single run. The
 * two-argument instance waits for start, which repeats run with a sleep of timeInterval minutes
 * until stop sets the flag.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.util.CronJob;
import com.zalneren.util.Crontab;
import com.zalneren.util.Job;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

public class TapeStatusGenerator implements CronJob {
	public static String appHome = null;
	public static final String source = "TapeStatus";
	public static final String separator = File.separator;
	/**
	 * Holds the trimmed reply from the last post, and is reset to null after each cycle in start.
	 */
	public String returnString = null;
	/**
	 * Set to "" at the start of each run, then to "113" when the reply reports success or "999"
	 * when it mentions SQLException.
	 */
	public String status = null;

	/**
	 * Caches the driver's tape status vector; generateTapeStatusDetails fetches only while this is
	 * null, and posting empties the same vector.
	 */
	private Vector aoItems = null;

	private String masterServerId = null;

	/**
	 * All three are read from the data-receiver config by each init method.
	 */
	private static long cycleWaitTime;
	private static int maxDbErrorCnt;
	private static int maxErrorCnt;

	/**
	 * Passed as the key to DataPosterPlugin, which writes it and its length into the request
	 * header.
	 */
	private static final String magicKey = "THISISTHEMAGICNUMBERTODO";

	/**
	 * Static, so all instances share it, and each init or initSome call replaces it.
	 */
	private static Driver backupSystemHandle = null;

	int dbErrorCnt = 0;
	int errorCnt = 0;

	private boolean stopThread = false;
	/**
	 * In minutes; the default 60 gives a sleep of 60 * 60 * 1000 = 3,600,000 ms between cycles.
	 */
	private long timeInterval = 60;

	/**
	 * Runs initSome and then one full run before returning, so the post is complete once the
	 * object exists.
	 */
	public TapeStatusGenerator(String asMasterServerId) throws Exception {
		initSome();
		setMasterServerId(asMasterServerId);
		run();
	}

	/**
	 * Does not run anything; the caller must call start, and a null timeInterval throws
	 * NullPointerException on unboxing.
	 */
	public TapeStatusGenerator(Long timeInterval, String asMasterServerId)
			throws Exception {
		initSome();
		setMasterServerId(asMasterServerId);
		this.timeInterval = timeInterval.longValue();
	}

	public String getJobStatus() {
		return status;
	}

	public void start() throws Exception {
		LogWriter.log.info("Entering.");

		while (stopThread != true) {
			// Records the start time of each cycle in the Crontab job entry keyed by this class
			// name, if such an entry is registered.
			if (Crontab.jobs != null
					&& Crontab.jobs.get(getClass().getName()) != null) {
				((Job) Crontab.jobs.get(getClass().getName())).lastTimeRan = System
						.currentTimeMillis();
			}

			dbErrorCnt = 0;
			errorCnt = 0;

			// Exceptions from run are only logged, so one failed cycle does not end the loop; the
			// cache is dropped so the next cycle asks the driver again.
			try {					
				run();				
				if (aoItems != null)
					aoItems.removeAllElements();
				aoItems = null;
			} catch (Exception aoExec) {
				LogWriter.log.error("Problem with Tape Status Generation!!!",
						aoExec);
			}

			returnString = null;

			// For example, timeInterval 5 gives 5 * 60 * 1000 = 300,000 ms; an interruption is
			// ignored and the loop checks stopThread again.
			try {
				// timeInterval is in minutes
				Thread.sleep(this.timeInterval * 60 * 1000);
			} catch (Exception aoExec) {
			}
		}

		LogWriter.log.info("Old Thread Stopped!!!");
	}

	public void setMasterServerId(String asServerId) {
		masterServerId = asServerId;
	}

	/**
	 * Only sets the flag, so a start loop that is sleeping stops after its current sleep ends.
	 */
	public void stop() {
		LogWriter.log.info("Stopping!!!");
		this.stopThread = true;
	}

	/**
	 * Generates and posts the tape status details.
	 */
	public void run() throws Exception {
		LogWriter.log.info("Entering.");
		Exception aoExec = null;
		long startTime = System.currentTimeMillis();

		boolean caughtException = false;

		// A reply with neither marker leaves status at "", which processResult reports as a
		// failure.
		status = "";

		while (stopThread != true) {
			caughtException = false;

			// Only connection and I/O errors are caught here; ConnectException is listed first
			// because it is a subclass of IOException, and any other exception propagates to the
			// caller.
			try {
				generateTapeStatusDetails();
			} catch (ConnectException aoConExec) {
				LogWriter.log.error(
						"Caught a ConnectException while TapeStatus Details Generation.", aoConExec);
				caughtException = true;
				aoExec = aoConExec;
			} catch (IOException aoIOExec) {
				LogWriter.log.error(
						"Caught a IOException while TapeStatus Details Generation.", aoIOExec);
				caughtException = true;
				aoExec = aoIOExec;
			}

			// processResult returns true on both of its paths, so this loop makes one attempt and
			// the outcome shows only in the log.
			if (processResult(caughtException, aoExec) == true) {
				break;
			}
		}

		LogWriter.log.info("Finished Processing --> "
				+ (System.currentTimeMillis() - startTime));
	}

	/**
	 * processResult
	 *
	 * @param caughtException
	 *            boolean
	 * @param aoCaughtExec
	 *            Exception
	 * @throws Exception
	 * @return boolean
	 */
	private boolean processResult(boolean caughtException,
			Exception aoCaughtExec) throws Exception {
		// Success needs both no caught exception and a status of null or "113".
		if ((caughtException == false)
				&& (status == null || status.equals("113"))) {
			LogWriter.log.info("Done TapeStatusGeneration! " + status);
			return true;
		}

		LogWriter.log.error("Unable to persist Tape Status Data!!!");
		LogWriter.log.error("Return String if any --> " + returnString);

		if (caughtException) {
			LogWriter.log.error("Exceptions if any.", aoCaughtExec);
		}

		caughtException = false;
		return true;
	}

	public void generateTapeStatusDetails() throws Exception {
		try {
			// The driver is queried only when no vector is cached.
			if (aoItems == null) {
				aoItems = backupSystemHandle.getTapeStatuses();
			}

			postTapeStatusDetails(aoItems);
		} catch (Exception aoExec) {
			throw aoExec;
		}
	}

	private void postTapeStatusDetails(Vector aoTapeStatus) throws Exception {
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		try {
			// Opens the connection and writes the header in compressed object mode, with the
			// server group id turned into a string by concatenation with "".
			post = getDataPoster(source, true, DataPosterPlugin.TAPE_STATUS,
					true, SystemConfig.props.getDataRcvr().getServerGroupId()
							+ "");
			LogWriter.log.info("Going to POST Tape Status Details."); 
			// The receiver gets the master server id first and then the vector; finishWrite closes
			// the object stream, which ends the request body before the reply is read.
			post.write((Object) masterServerId);
			post.write(aoTapeStatus);
			post.finishWrite();
			LogWriter.log.info("Time taken --> "
					+ (System.currentTimeMillis() - startTime));
			processReturnString(post.read());
			post.close();
			post = null;

			// This is the same vector that aoItems refers to, so the cache is empty after a
			// successful post; setting the parameter to null affects only this method.
			if (aoTapeStatus != null) {
				aoTapeStatus.removeAllElements();
			}

			aoTapeStatus = null;
		} catch (Exception aoExec) {
			throw aoExec;
		}
		LogWriter.log.info("Exit.");
	}

	/**
	 * Process the String returned by the Servlet.
	 *
	 * @param asReturnString
	 *            String
	 */
	private void processReturnString(String asReturnString) {
		LogWriter.log.warn(asReturnString);

		// Markers are matched in the untrimmed reply; when neither is found, status keeps its
		// previous value.
		returnString = asReturnString.trim();

		if (asReturnString.indexOf("SUCCESS_PERSISTING_TAPESTATUS") != -1) {
			status = "113";
		} else if (asReturnString.indexOf("SQLException") != -1) {
			status = "999";
		}
	}

	/**
	 * getDataPoster
	 *
	 * @param asPostId
	 *            String
	 * @param asCompressionOn
	 *            boolean
	 * @param asDataType
	 *            String
	 * @throws Exception
	 * @return DataPosterPlugin
	 */
	private DataPosterPlugin getDataPoster(String asPostId,
			boolean asCompressionOn, String asDataType, boolean isObject,
			String asId) throws Exception {
		// Targets the data receiver URL from the config and uses the fixed key.
		DataPosterPlugin post = new DataPosterPlugin(SystemConfig.props
				.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn,
				asDataType, isObject, asId, magicKey);
		return post;
	}

	private static void initLogWriter() throws Exception {
		LogWriter.init(appHome + separator + "mbs" + separator + "conf"
				+ separator + "tapestatuslogger.xml");
	}

	/**
	 * Load the config file
	 * @throws Exception 
	 */
	private static void initSystemConfig() throws Exception {
		// The config must load first, because the SMTP host is read from it.
		SystemConfig.loadProperties(appHome + separator + "mbs" + separator
				+ "conf" + separator + "bnrtriggerconfig.xml");
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
	}

	private static void initDriver() throws Exception {
		// Instantiates the driver class named in the config before asking DriverManager for a
		// handle for this server group, built from backupsystem.properties.
		Class.forName(SystemConfig.props.getDataRcvr().getBACKUPMANAGERDRIVER())
				.newInstance();
		backupSystemHandle = DriverManager.getBackupSystemHandle(
				SystemConfig.props.getDataRcvr().getServerGroupId(),
				initBackupSystemConfig());
	}

	/**
	 * Reads appHome/mbs/conf/backupsystem.properties; a read failure is printed and rethrown to
	 * the init caller.
	 */
	public static Properties initBackupSystemConfig() throws Exception {
		Properties aoProp = new Properties();
		try {
			aoProp
					.load(new BufferedInputStream(new FileInputStream(appHome
							+ separator + "mbs" + separator + "conf"
							+ separator + "backupsystem.properties")));
		} catch (IOException e) {
			System.out
					.println("Failed to open the properties backupsystem.properties");
			throw e;
		}
		return aoProp;
	}

	/**
	 * Same order as init but without configuring the log writer.
	 */
	public static void initPartial() throws Exception {
		System.out
				.println("TapeStatusGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initDriver();
		cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
		maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}

	// Initializes the backup system driver and the retry settings,
	// relying on an already loaded system config
	public static void initSome() throws Exception {
		setAppHome();
		initDriver();
		cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
		maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}

	/**
	 * Initialize all the Properties.
	 *
	 * @throws Exception
	 */
	public static void init() throws Exception {
		System.out
				.println("TapeStatusGenerator.init(). Going to initialize.");

		setAppHome();
		initSystemConfig();
		initLogWriter();
		initDriver();
		cycleWaitTime = SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();
		maxDbErrorCnt = SystemConfig.props.getDataRcvr().getDBERRORRETRY();
		maxErrorCnt = SystemConfig.props.getDataRcvr().getERRORRETRY();
	}

	/**
	 * Reads the application home from the RENVIZO_HOME system property.
	 */
	private static void setAppHome() {
		Properties aoProp = null;
		aoProp = System.getProperties();
		// Null when the property is absent, which makes every derived path start with "null".
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}

	public static void main(String[] args) {
		TapeStatusGenerator aoTapeStatusGenerator = null;
		try {
			String localhost = null;
			try {
				// If the host name lookup fails, localhost stays null and is passed on to
				// ServerInfo.getServerId as null.
				localhost = InetAddress.getLocalHost().getHostName();
			} catch (Exception aoExec) {
			}

			init();

			String masterServerId = ServerInfo
					.getServerId(SystemConfig.props.getDataRcvr()
							.getServerGroupId()
							+ "", localhost);

			// The constructor performs the whole run; main never calls start, so it posts one time
			// and exits.
			aoTapeStatusGenerator = new TapeStatusGenerator(masterServerId);
		} catch (Exception aoExec) {
			aoExec.printStackTrace();

			try {
				// Failures are reported by mail under the "TapeStatus" source tag.
				EventMailer.sendOnException(source,
						aoTapeStatusGenerator != null ? aoTapeStatusGenerator.returnString : null, "", "",
						aoExec);
			} catch (Exception aoInnerExec) {
				aoInnerExec.printStackTrace();
			}
		}

		// Exits with status 0 on both success and failure.
		System.exit(0);
	}

}
