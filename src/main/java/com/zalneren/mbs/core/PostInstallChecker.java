/*
 * Checks an installed agent end to end. The constructor reads the home directory from a system
 * property and sets up logging and the system config. validateURLAndConnectivity derives a util
 * URL from the configured data receiver and fetches the master server id. validateJobs then
 * instantiates and runs each crontab job that is not skipped, passing that id to each one. Every
 * step writes its result to the log, to standard output and to a shared StringBuffer, and
 * getGlobalStatus judges the whole run by scanning that buffer for the word FAILED. The master
 * server id, held in a field, links the two validation stages, so connectivity must be checked
 * before jobs run.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.util.ServerInfo;
import com.zalneren.mbs.util.StatusProcessor;
import com.zalneren.util.CronJob;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * PostInstallChecker is used to verify if the agent has been setup properly.
 * It iterates through the entries in crontab and runs the tasks 
 * specified in the crontab to ensure that they succeed.
 */

public class PostInstallChecker {
	
	/** The Application Home **/
	private String appHome = null;
	
	/** The localhost **/
	private static String localhost = null;

	/** The MasterServerId **/
	private String masterServerId = null;
	
	/** Overall status **/
	private String globalStatus = null;
	
	/** 
	 * Resolve the local host name and load the proxy settings.
	 */
	static {
		// A failed host lookup is swallowed and leaves localhost null, and that null then reaches
		// the server id lookup and the server group messages.
		try {
			localhost = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
		}
		// Add the http.proxyHost etc. properties.
		Properties props = new Properties();
		try {
			// Reads backupsystem.properties under home/mbs/conf; if the file cannot be opened, no
			// proxy property is set and only a message is printed.
			props.load(new BufferedInputStream(new FileInputStream(System
					.getProperty("RENVIZO_HOME")
					+ File.separator
					+ "mbs"
					+ File.separator
					+ "conf" + File.separator + "backupsystem.properties")));
			// Each proxy key is copied to its JVM system property only when present and non-blank,
			// so a blank entry leaves any value already set for that property in place.
			if (props.getProperty("HTTP_PROXY") != null
					&& props.getProperty("HTTP_PROXY").trim().length() > 0) {
				System.setProperty("http.proxyHost", props
						.getProperty("HTTP_PROXY"));
			}
			if (props.getProperty("HTTP_PROXY_PORT") != null
					&& props.getProperty("HTTP_PROXY_PORT").trim().length() > 0) {
				System.setProperty("http.proxyPort", props
						.getProperty("HTTP_PROXY_PORT"));
			}
			if (props.getProperty("HTTPS_PROXY") != null
					&& props.getProperty("HTTPS_PROXY").trim().length() > 0) {
				System.setProperty("https.proxyHost", props
						.getProperty("HTTPS_PROXY"));
			}
			if (props.getProperty("HTTPS_PROXY_PORT") != null
					&& props.getProperty("HTTPS_PROXY_PORT").trim().length() > 0) {
				System.setProperty("https.proxyPort", props
						.getProperty("HTTPS_PROXY_PORT"));
			}
		} catch (Exception e) {
			System.out
					.println("DataPosterPlugin. static init. Failed to open the properties backupsystem.properties");
		}
	}
	/** 
	 * Initialize the LogWriter.
	 * @throws Exception
	 */
	private void initLogWriter() throws Exception {
		String logFile = appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"crontablogger.xml";
		// crontablogger.xml is preferred; tapestatuslogger.xml is used whenever it is absent,
		// without a check that the fallback file exists.
		if (new File(logFile).exists()) {
			LogWriter
					.init(appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"crontablogger.xml");
		} else {
			LogWriter
					.init(appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"tapestatuslogger.xml");
		}
	}
	/**
	 * Initialize System Config Properties.
	 * @throws Exception
	 */
	private void initSystemConfig() throws Exception {
		// The mail host is read from SystemConfig.props only after this load, so the two lines
		// must stay in this order.
		SystemConfig.loadProperties(appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"bnrtriggerconfig.xml");
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
	}
	/**
	 * Constructor.
	 * @throws Exception
	 */
	public PostInstallChecker() throws Exception {
		System.out.println("Crontab. Is Java Version JRE 1.4 compatible --> "
				+ JavaVersion.isJVER14);
		// All configuration and log paths are built from RENVIZO_HOME. If it is unset, those paths
		// start with "null".
		appHome = System.getProperty("RENVIZO_HOME");
		// appHome must be set before these calls because both build their file paths from it;
		// LogWriter is set up first so later methods can use LogWriter.log.
		initLogWriter();
		initSystemConfig();
	}
	/**
	 * Get the final Status.
	 * 
	 * @return "SUCCESS" if no validation failed, otherwise "FAILURE"
	 */
	public String getGlobalStatus(StringBuffer output) {
		// The verdict comes from the text in output, not from a field: any occurrence of FAILED
		// gives FAILURE, including one inside a job's own status string. For example, a buffer
		// holding "Validating Job --> a|b.C - FAILED!!!" fails the run.
		if (output.toString().indexOf("FAILED")==-1) {
			LogWriter.log
					.info("\nInstallation of RENVIZO StorageConsole Agent has been successfully validated.\n\n");
			System.out
					.println("\nInstallation of RENVIZO StorageConsole Agent has been successfully validated.\n\n");
			output.append("\nInstallation of RENVIZO StorageConsole Agent has been successfully validated.\n\n");

			return "SUCCESS";
		} else {
			LogWriter.log
					.info("There was a problem validating one or more components of RENVIZO StorageConsole.");
			LogWriter.log
					.info("Please refer to the troubleshooting section of the RENVIZO StorageConsole Agent ");
			LogWriter.log
					.info("Installation Guide for more information.\n");
			LogWriter.log
					.info("If you are unable to resolve the issues even after consulting the steps in RENVIZO ");
			LogWriter.log
					.info("StorageConsole Agent Installation Guide, then mail the file");
			// The same guidance goes to the log, the console and output; the file named is
			// home/mbs/log/crontab.log.
			LogWriter.log.info(this.appHome + File.separator + "mbs"+File.separator+"log"+File.separator+"crontab.log to support.\n\n");
			System.out
					.println("\nThere was a problem validating one or more components of RENVIZO StorageConsole.");
			System.out
					.println("\nPlease refer to the troubleshooting section of the RENVIZO StorageConsole Agent ");
			System.out
					.println("Installation Guide for more information.");
			System.out
					.println("\nIf you are unable to resolve the issues even after consulting the steps in RENVIZO ");
			System.out
					.println("StorageConsole Agent Installation Guide, then mail the file \n" + this.appHome + File.separator + "mbs"+File.separator+"log"+File.separator+"crontab.log to support.\n\n");
			output.append("\n\nThere was a problem validating one or more components of RENVIZO StorageConsole.");
			output.append("\nPlease refer to the troubleshooting section of the RENVIZO StorageConsole Agent ");
			output.append("\nInstallation Guide for more information.");
			output.append("\nIf you are unable to resolve the issues even after consulting the steps in RENVIZO ");
			output.append("\nStorageConsole Agent Installation Guide, then mail the file \n" + this.appHome + File.separator + "mbs"+File.separator+"log"+File.separator+"crontab.log to support.\n\n");
			return "FAILURE";
		}
	}
	
	/**
	 * Verify if Agent can contact the util URL and that the server group is set up.
	 * @param output
	 * @return true if both checks succeeded
	 */
	public boolean validateURLAndConnectivity(StringBuffer output) {
		boolean caughtException = false;
		StringBuffer errBuf = null;
	    String utilURL = null;
		try {
			// The util URL keeps the receiver URL up to and including its last slash and appends
			// util, so "a/b/receiver" becomes "a/b/util"; with no slash, lastIndexOf gives -1 and
			// the result is just "util".
			utilURL = SystemConfig.props.getDataRcvr().getDATARECEIVER().substring(0,
						SystemConfig.props.getDataRcvr().getDATARECEIVER().lastIndexOf("/")+1)
						+ "util";
			LogWriter.log
					.info("Attempting to contact URL --> " + utilURL);
			System.out
					.print("Attempting to contact URL --> " + utilURL);
			output.append("Attempting to contact URL --> " + utilURL);
			// utilURL is only reported; the reachability check is the server id request made with
			// the server group id and this host's name, and its result is kept for the job
			// constructors.
			masterServerId = ServerInfo.getServerId(
					SystemConfig.props.getDataRcvr().getServerGroupId() + "",
					localhost);
		} catch (Exception e) {
			errBuf = new StringBuffer();
			LogWriter.log
					.info("Caught an  Exception while trying to get MasterServerId");
			caughtException = true;
			// On a 1.4-compatible JVM the full stack trace is collected; otherwise only the
			// message is kept.
			if (JavaVersion.isJVER14) {
				java.lang.StackTraceElement[] execElements = e
						.getStackTrace();
				for (int i = 0; i < execElements.length; i++) {
					errBuf.append("       " + execElements[i] + "\n");
				}
			} else {
				errBuf.append(e.getMessage());
			}
		}
		// Any exception in the try block, including one from a missing config value, ends here
		// with the URL step marked FAILED.
		if (caughtException == true) {
			globalStatus = "FAILED";
			LogWriter.log.info(" - FAILED!!!");
			System.out.println(" - FAILED!!!");
			output.append(" - FAILED!!!");
			LogWriter.log
					.info("Got the following Error while connecting to --> "
							+ utilURL);
			System.out
					.println("Got the following Error while connecting to --> "
							+ utilURL);
			output.append("\nGot the following Error while connecting to --> "
					+ utilURL);
			LogWriter.log.info(errBuf.toString());
			System.out.println(errBuf.toString());
			output.append(errBuf.toString());
			LogWriter.log
					.info("\nPlease verify the URL to RENVIZO StorageConsole in the file "
							+ appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"bnrtriggerconfig.xml");
			System.out
					.println("\nPlease verify the URL to RENVIZO StorageConsole in the file "
							+ appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"bnrtriggerconfig.xml");
			output.append("\n\nPlease verify the URL to RENVIZO StorageConsole in the file "
							+ appHome + File.separator + "mbs"+File.separator+"conf"+File.separator+"bnrtriggerconfig.xml");
			return false;
		} else if ((masterServerId != null)
				&& (masterServerId.indexOf("ErrorCode:51110") == -1)) {
			// An id containing SQLException still counts as reaching the URL, so the URL step
			// prints SUCCESS while the server group step fails.
			if (masterServerId.indexOf("SQLException") != -1) {
				globalStatus = "FAILED";
				LogWriter.log.info(" - SUCCESS");
				System.out.println(" - SUCCESS");
				output.append(" - SUCCESS");
				System.out.println("Validating Server Group Setup - FAILED!!!");
				System.out
						.println("    Could not establish Master Server --> Server Group Relationship");
				System.out
						.println("    Encountered a Database Exception!!!\n"
								+ masterServerId);
				System.out.println("\n\n    Please ensure that the database" +
						" and the listener is UP.");
				LogWriter.log
						.info("Validating Server Group Setup - FAILED!!!");
				LogWriter.log
						.info("    Could not establish Master Server --> Server Group Relationship");
				LogWriter.log
						.info("    Encountered a Database Exception!!!\n"
								+ masterServerId + "\n\n");
				LogWriter.log
						.info("    Please ensure that the database"
								+ " and the listener is UP.");
				output.append("\n    Validating Server Group Setup - FAILED!!!");
				output
						.append("\n    Could not establish Master Server --> Server Group Relationship");
				output
						.append("\n    Encountered a Database Exception!!!\n"
								+ masterServerId);
				output.append("\n\n    Please ensure that the database"
								+ " and the listener is UP.");
				return false;
			}
			// Only this branch returns true, and main needs true before any job is run.
			globalStatus = "SUCCESS";
			LogWriter.log.info(" - SUCCESS");
			System.out.println(" - SUCCESS");
			output.append(" - SUCCESS");
			LogWriter.log.info("Validating Server Group Setup");
			System.out.print("Validating Server Group Setup");
			output.append("\nValidating Server Group Setup");
			LogWriter.log.info(" - SUCCESS");
			System.out.println(" - SUCCESS");
			output.append(" - SUCCESS");
			return true;
		} else {
			// Reached when the id is null or holds ErrorCode:51110; the URL step is shown as
			// SUCCESS and the server group step as FAILED.
			globalStatus = "FAILED";
			LogWriter.log.info(" - SUCCESS");
			System.out.println(" - SUCCESS");
			output.append(" - SUCCESS");
			LogWriter.log.info("Validating Server Group Setup - FAILED!!!");
			System.out.println("Validating Server Group Setup - FAILED!!!");
			output.append("\n    Validating Server Group Setup - FAILED!!!");
			LogWriter.log
					.info("    Could not establish Master Server --> Server Group Relationship");
			System.out
					.println("    Could not establish Master Server --> Server Group Relationship");
			LogWriter.log.info("    Please verify if server " + localhost
					+ " has been \n    setup for Server Group Id: "
					+ SystemConfig.props.getDataRcvr().getServerGroupId());
			System.out.println("    Please verify if server " + localhost
					+ " has been \n    setup for Server Group Id: "
					+ SystemConfig.props.getDataRcvr().getServerGroupId());
			output
					.append("\n    Could not establish Master Server --> Server Group Relationship");
			output.append("\n    Please verify if server " + localhost + " has been \n" +
					"    setup for Server Group Id: "
					+ SystemConfig.props.getDataRcvr().getServerGroupId());
			return false;
		}
	}
	
	/**
	 * Reads the crontab line by line and hands each remaining line to validateJob; a file that
	 * cannot be opened throws out of this method.
	 */
	public void validateJobs(StringBuffer output, String cronFilePath) throws Exception {
		DriverManager.debug = false;
		File cronFile = new File(cronFilePath);
		BufferedReader cronFileReader = new BufferedReader(new FileReader(
				cronFile));
		String line = null;
		StringTokenizer tokenizer = null;
		// A line counts as a comment only when "#" is its very first character, and any line
		// mentioning Discoverer anywhere is skipped.
		while ((line = cronFileReader.readLine()) != null) {
			// Skip empty lines and lines beginning with "#"
			if ((line.trim().length() <= 0) || (line.charAt(0) == '#')) {
				continue;
			}
			// Skip Discoverers.
			if (line.indexOf("Discoverer") != -1) {
				continue;
			}
			// Only the first two "|" tokens are used: the first is the schedule as written, and
			// the second, trimmed, is the job class name, so "a |b.C " gives "a " and "b.C". A
			// line without "|" makes the second nextToken throw NoSuchElementException, which ends
			// the whole scan.
			tokenizer = new StringTokenizer(line, "|");
			validateJob(output, tokenizer.nextToken(), tokenizer.nextToken().trim());
		}
	}
	
	/**
	 * Runs one crontab task and reports its status; tasks whose name contains Restore return
	 * before anything is printed, so they neither pass nor fail the run.
	 */
	public void validateJob(StringBuffer output, String asTime, String task) {
		// Skip Restore tasks.
		if (task.indexOf("Restore") != -1) {
			return;
		}
		CronJob job = null;
		String status = null;
		try {
			System.out.print("Validating Job --> " + asTime + "|" + task);
			output.append("\nValidating Job --> " + asTime + "|" + task);
			// The task must name a class that implements CronJob and has a public constructor
			// taking one String. That constructor receives the master server id found during the
			// connectivity check.
			Class jobClass = Class.forName(task);
			Class[] paramTypes = { Class.forName("java.lang.String") };
			Constructor constructor = jobClass
					.getConstructor(paramTypes);
			Object[] ctorArgs = { masterServerId };
			job = (CronJob) constructor.newInstance(ctorArgs);
			// The job's status from getJobStatus is turned into text and printed as given, so only
			// a null or empty string is reported as FAILED here.
			status = (String) StatusProcessor
					.getStatusString(job.getJobStatus());
			if ((status != null) && (status.length() > 0)) {
				LogWriter.log.info(" - " + status);
				System.out.println(" - " + status);
				output.append(" - " + status);
				globalStatus = "SUCCESS";
			} else {
				globalStatus = "FAILED";
				LogWriter.log.info(" - FAILED!!!");
				System.out.println(" - FAILED!!!");
				output.append(" - FAILED!!!");
			}
		} catch (Exception e) {
			// Any exception, from class loading, construction, the cast or the job itself, is
			// absorbed here so the remaining crontab lines are still checked; the FAILED text
			// written to output later makes getGlobalStatus report failure.
			globalStatus = "FAILED";
			LogWriter.log.info(" - FAILED!!!");
			System.out.println(" - FAILED!!!");
			output.append(" - FAILED!!!");
			LogWriter.log
					.info("    Caught an Exception while executing task.");
			System.out
					.println("    Caught an Exception while executing task.");
			output
					.append("\n    Caught an Exception while executing task.");
			StringBuffer errBuf = new StringBuffer();
			errBuf.append("           " + e.getMessage() + "\n");
			if (e != null) {
				if (JavaVersion.isJVER14) {
					java.lang.StackTraceElement[] execElements = e
							.getStackTrace();
					for (int i = 0; i < execElements.length; i++) {
						errBuf
								.append("           " + execElements[i] + "\n");
					}
				} else {
					errBuf.append(e.getMessage());
				}
			}
			e.printStackTrace();
			// The message and trace are added to output after the stack trace has already gone to
			// standard error.
			output.append("\n" + errBuf);
		}		
	}

	/**
	 * @param args args[0] is the path of the crontab file
	 */
	public static void main(String[] args) {
		try {
			PostInstallChecker checker = new PostInstallChecker();
			StringBuffer output = new StringBuffer();
			// Jobs need the master server id, so they run only when the connectivity and server
			// group checks both pass; the summary is produced either way.
			if (checker.validateURLAndConnectivity(output)) {
				checker.validateJobs(output, args[0]);
			}
			checker.getGlobalStatus(output);
			// The exit code is 0 whether the result is SUCCESS or FAILURE.
			System.exit(0);
		} catch (Exception e) {
			// A missing args[0] when jobs are reached, or a crontab read error, lands here, after
			// which no summary is printed.
			e.printStackTrace();
		}
	}

}
