/*
 * Posts the backup event given to the constructor to a collector servlet, then follows up with the
 * event's file-level details, retrying failed posts. run calls processBackupEvent, which loops on
 * postData and postBackupEvent until processEventGenerationResult stops it, then calls
 * processFileDetails, which streams file lines from the backup system through generateFileDetails.
 * processReturnString turns each servlet reply into the shared status field. Replies naming an
 * unknown policy, client node, storage pool or option set start the matching generate method,
 * which posts the missing record and may call the others in turn. Retry limits and wait times come
 * from the parent thread's properties, and exhausted retries are reported through EventMailer. The
 * client caches and per-client timestamps live on the parent thread object, so every instance
 * built with the same parent reads and writes them.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.mbs.util.StatusProcessor;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.ThreadPoolRunnable;
import com.zalneren.util.ThreadPoolThreadMonitor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class BackupGeneratorThread implements ThreadPoolRunnable {
	/**
	 * Used as the source label in the EventMailer calls, with a suffix added in
	 * generateStoragePoolDetails. It is also the value stored in ignoreList and in
	 * BackupGenerator.fileDetailsProcessed.
	 */
	private static final String mailSource = "Backup";

	private String initDataStr = null;
	private String classLabelName = null;
	private String scheduleName = null;
	private String stgPoolName = null;
	private String clientName = null;
	private String paramStream = null;
	private String scheduleType = null;
	private String paramStatus = null;
	private long jobTime ;
	
	private String serverID = null;
	private String eventID = null;
	private boolean hasFileLevelDetails = false;
	private String fileCount = null;
	/**
	 * Id of the posted event as returned by postData. It stays null until a postData call returns,
	 * and it guards both the removal from the processed map and the file-details step.
	 */
	private String backupEventId = null;
	private String returnString = null;
	/**
	 * Number of file lines the server reports it already holds for the event, parsed from the
	 * fourth field of a SUCCESS_PERSISTING_EVENT reply. generateFileDetails skips that many lines
	 * so a re-post does not send them again.
	 */
	private long fileCnt = 0;
	long eventFileCnt = 0;
	
	/**
	 * Single result code shared by processReturnString and every generate method. A nested call,
	 * such as generateClientNode inside generatePolicyDetails, overwrites it, so each caller must
	 * read it right after the call it cares about.
	 */
	public String status = null;
	/**
	 * Set only by operation 6 of processReturnString: 999 when the reply contains SQLException,
	 * otherwise null.
	 */
	public String jobStatus = null;
	
	/**
	 * Retry counters for the event post. Both run and processBackupEvent reset them, and only
	 * processEventGenerationResult increments them; the file, policy, client and other loops keep
	 * their own local counters.
	 */
	int dbErrorCnt = 0;
	int errorCnt = 0;
	
	String backupIds = null;

	/**
	 * Receives backupEventId when database retries for the event post run out.
	 */
	private Hashtable ignoreList = new Hashtable();
	
	private BackupEvent backupEvent = null;
	private Long masterServerId = null;
	private com.zalneren.burAdaptor.Driver backupSystemHandle = null;

	/**
	 * Supplies the retry properties and the shared clientDetails, clientVolUsageDetails and
	 * clients maps.
	 */
	private BackupGeneratorChildThread parentThread = null;
	
	/**
	 * When true, postData refreshes volume usage for every client recorded on the parent before
	 * posting the event.
	 */
	private boolean lastJobInRunCycle = false;
	
	/**
	 * Stores its arguments for run. The master server id is boxed once so it can be set on posted
	 * objects and written into post streams.
	 */
	public BackupGeneratorThread( BackupGeneratorChildThread parentThread, long asMasterServerId, BackupEvent aoBackupEvent, com.zalneren.burAdaptor.Driver aoBackupSystemHandle, boolean lastJobInRunCycle ) throws Exception {
		this.backupEvent = aoBackupEvent;
		masterServerId = new Long( asMasterServerId );
		this.backupSystemHandle = aoBackupSystemHandle;
		this.parentThread = parentThread;
		this.lastJobInRunCycle = lastJobInRunCycle;
	}
	
	/**
	 * Each call returns a new monitor stamped with the time of that call, not the time run
	 * started.
	 */
	public ThreadPoolThreadMonitor getMonitor() {
		return new ThreadPoolThreadMonitor( System.currentTimeMillis() );
	} 
	
	/**
	 * Processes the backup event and reports failures by mail.
	 */
	public void run() {
		LogWriter.log.info("Start processing --> " + toString() );
	
		long startTime = System.currentTimeMillis();
		// Counters and status start clean so errors from an earlier attempt cannot count against
		// this one.
		dbErrorCnt = 0;
		errorCnt = 0;
		status = "";
		try {
			processBackupEvent();
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
			try {
				// Appends the client, policy and schedule parameters to the last servlet reply, so
				// the mail shows both.
				returnString = returnString + getInitDataString();
				EventMailer.errorWithCache(mailSource, returnString, backupEventId, backupEvent,aoExec);
			} catch (Exception aoInnerExec) {
				aoInnerExec.printStackTrace();
				// If the mail itself fails, the inner stack trace is also printed line by line on
				// standard out when JavaVersion.isJVER14 is set.
				if (JavaVersion.isJVER14) {
					StringBuffer asBuf = new StringBuffer();
					if (aoInnerExec != null) {
						StackTraceElement execElements[] = aoInnerExec.getStackTrace();
						for (int aiNo = 0; aiNo < execElements.length; aiNo++) {
							asBuf.append("       " + execElements[aiNo] + "\n");
						}
					}
					System.out.println(asBuf);
				}
			}
		}
		LogWriter.log.info(backupIds + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
		LogWriter.log.info("Done processing --> " + toString() );
		// Clears the fields once the work is done, so an instance is meant to run once; a second
		// run would meet a null backupEvent and ignoreList.
		makeNull();
	}
	
	private void makeNull() {
		initDataStr = null;
		classLabelName = null;
		scheduleName = null;
		stgPoolName = null;
		clientName = null;
		paramStream = null;
		scheduleType = null;
		paramStatus = null;
		serverID = null;
		eventID = null;
		fileCount = null;
		backupEventId = null;
		returnString = null;
		fileCnt = 0;
		status = null;
		jobStatus = null;
		backupEvent = null;
		backupIds = null;
		ignoreList = null;
		returnString = null;
	}
	
	/**
	 * Builds the one-line summary appended to error mails. It is the text "Backup Params:"
	 * followed by client, policy, schedule, schedule type, status and stream values separated by
	 * single spaces, with unset fields printed as null.
	 */
	private String getInitDataString() {
		StringBuffer initData = new StringBuffer();
		initData.append( "\nBackup Params: " );
		initData.append( clientName );
		initData.append( " " );
		initData.append( classLabelName );
		initData.append( " " );
		initData.append( scheduleName );
		initData.append( " " );
		initData.append( scheduleType );
		initData.append( " " );
		initData.append( paramStatus );
		initData.append( " " );
		initData.append( paramStream );
		
		return initData.toString();
	}
	
	/**
	 * Decides after each postData attempt whether processBackupEvent should stop (true) or post
	 * again (false), using status and the event retry counters. It stops on success, when
	 * StatusProcessor says so, or when a retry limit is passed, mailing in the last case.
	 * Otherwise it either retries at once or sleeps first.
	 */
	private boolean processEventGenerationResult( boolean caughtException, Exception aoExeception ) throws Exception {
		LogWriter.log.info("Entering. --> " + status );
		// Success means no I/O failure and a status of null, 100, 101, 102 or 103. Here 100 to 102
		// come from a SUCCESS_PERSISTING_EVENT reply and later tell processFileDetails whether
		// file lines are still needed.
		if (!caughtException && (status == null || status.equals("100") || status.equals("101") || status.equals("103") || status.equals("102"))  ) {
			LogWriter.log.info(backupEventId + " Done with generateBackupEvent()!!!" );
			return true;
		}
		
		caughtException = false;
		
		// StatusProcessor gets the first say on any other status; a true result ends the loop
		// without touching the counters.
		if ( StatusProcessor.processStatusAndExit(mailSource, returnString, backupEventId, backupEvent, status) ) {
			return true;
		}
		
		// A 999 (SQLException in the reply) counts toward both limits, because errorCnt is also
		// incremented further down. With a database retry limit of 2, the third 999 reply gives
		// dbErrorCnt 3, which exceeds 2 and sends the database mail.
		if (status.equals("999")) {
			dbErrorCnt++;
		}
		
		if (dbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
			// The event is dropped from BackupGenerator.processed and recorded in ignoreList only
			// when postData has returned an id.
			if ( backupEventId != null ) {
				BackupGenerator.processed.remove(backupEventId);
				ignoreList.put(backupEventId, mailSource);
			}
			
			LogWriter.log.warn(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!" );
			returnString = returnString + getInitDataString();
			EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, backupEvent);
			return true;
		}
		
		errorCnt++;
		
		// Every failed attempt counts here, including database errors still under their own limit.
		// Passing the general limit drops the event from processed when an id is known, and mails
		// the last I/O exception seen by processBackupEvent, or null if none was raised.
		if (errorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
			
			if (backupEventId != null) {
				BackupGenerator.processed.remove(backupEventId);
			}
			
			LogWriter.log.warn(backupEventId + " Unable to persist Event data. Will notify Sustainment!!!" );
			
			returnString = returnString + getInitDataString();
			EventMailer.errorWithCache(mailSource, returnString, backupEventId, backupEvent, aoExeception);
			return true;
		}
		
		// For these statuses the event is posted again at once without waiting. The decrement
		// cancels the increment above, so such an attempt does not count toward errorCnt. For
		// example, a reply naming an unknown policy leads generatePolicyDetails to post it and
		// leave 104, and the event is then re-posted.
		if (status.equals("104") || status.equals("116") || status.equals("117") || status.equals("204")) {
			try {
				errorCnt--;
			} catch (Exception aoEx) {}
		} else {
			LogWriter.log.warn(backupEventId + " Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status );
			try {
				// The wait setting is in minutes: a value of 5 sleeps 5 * 60 * 1000 = 300000 ms
				// before the next attempt.
				Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
			} catch (Exception aoExec) {}
		}
		
		return false;
	}
	
	/**
	 * Posts the event's file lines after the event itself was stored, retrying on I/O errors or a
	 * non-success reply with local counters. Unlike the event loop, it never consults
	 * StatusProcessor and never retries at once: every failed attempt under the limits sleeps
	 * first.
	 */
	private void processFileDetails() throws Exception {
		LogWriter.log.info("Entering." );
		
		boolean caughtException = false;
		int aiErrorCnt = 0;
		int aiDbErrorCnt = 0;
		long lineCnt = 0;
		Exception aoExec = null;
		// Runs only when there is an event id and the status is 100 (the server holds no file
		// lines) or 102 (it holds fewer than the event has). A status of 101 means all lines are
		// already stored, so nothing is posted.
		if( backupEventId != null && ((status.equals("100") && !status.equals("101") || status.equals("102"))) ) {
			do {
				caughtException = false;
	
				try {
					LogWriter.log.debug(backupEventId + " The number of File lines in this Saved Event " + fileCnt);
					// Every attempt passes the same fileCnt, so each retry fetches the file
					// details again and skips the same number of leading lines.
					lineCnt = generateFileDetails(fileCnt);
					
					LogWriter.log.debug(backupEventId + " The number of File lines Posted " + lineCnt);
				} catch (ConnectException aoConExec) {
					LogWriter.log.warn("Caught a ConnectException while generateFileDetails()." );
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					LogWriter.log.warn("Caught a IOException while generateFileDetails()." );
					caughtException = true;
					aoExec = aoIOExec;
				}
	
				// A SUCCESS_PERSISTING_FILEDETAILS reply sets 107. After an I/O error, status
				// keeps its value from the event phase, such as 100, so the attempt counts as a
				// plain failure.
				if (!caughtException && (status == null || status.equals("107"))) {
					LogWriter.log.warn(backupEventId + " Inserted Backup Event and File Details. SUCCESS!!!!" );
					LogWriter.log.debug(backupEventId + " Done with generateFileDetails()!!! " + status );
					break;
				}
				caughtException = false;
				
				if (status.equals("999")) {
					aiDbErrorCnt++;
				}
	
				if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!" );
					returnString = returnString + getInitDataString();
					EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, backupEvent);
					break;
				}
	
				aiErrorCnt++;
	
				if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Unable to persist Event data. Will notify Sustainment!!!" );
					returnString = returnString + getInitDataString();
					EventMailer.errorWithCache(mailSource, returnString, backupEventId, backupEvent, aoExec);
					break;
				}
	
				LogWriter.log.warn(backupEventId + " Some issue with persisting File data, will try later. Will Sleep Now!!!. " );
				try {
					Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
				} catch (Exception aoExec1) {
				}
			} while (true);
		} else {
			if (backupEventId == null ) {
				LogWriter.log.warn(backupEventId + " Will Not Insert File Details. backupEventId was null." );
			} else {
				LogWriter.log.warn(backupEventId + " Will Not Insert File Details. Status --> " + status );
			}
		}
	}
	
	// parse the backupEvent and post to the server
	public String postData() throws Exception {
		LogWriter.log.debug("Entering." );
		// The master server id is set on the event first, so the posted event carries it even if
		// the volume-usage step below fails.
		backupEvent.setServerID(masterServerId);
		long startTime = System.currentTimeMillis();
		// A missing file count is taken as 0 here.
		eventFileCnt = (backupEvent.getFileCount() != null ? backupEvent.getFileCount().longValue() : 0);
		
		classLabelName = backupEvent.getPolicyLabel();
		scheduleName = backupEvent.getScheduleLabel();
		clientName = backupEvent.getClientHostName();
		
		try {
			long currentTime = System.currentTimeMillis();
			// Records when each client was first seen by any job on the parent. The timestamp is
			// kept rather than updated, and only the keys are read below.
			if ( !parentThread.clientDetails.containsKey(clientName) ) {
				parentThread.clientDetails.put(clientName, new Long(currentTime));
			}
			
			LogWriter.log.info("Is this the last Job of the cycle --> " + lastJobInRunCycle );
			// Volume usage is gathered only when this job is flagged as the last of the run cycle,
			// and then for every client in clientDetails, not only this event's client.
			if (lastJobInRunCycle) {
				LogWriter.log.info("Will generate Volume Usage for Clients." );
				Enumeration aoEnum = parentThread.clientDetails.keys();
				String asClientName = null;
				while( aoEnum.hasMoreElements() ) {
					asClientName = (String)aoEnum.nextElement();
					if( parentThread.clientVolUsageDetails.containsKey(asClientName) ) {
						// refresh volume usage at most every four hours per client
						if ( (currentTime - ((Long)parentThread.clientVolUsageDetails.get(asClientName)).longValue()) > 4 * 60 * 60 * 1000 ) {
							generateVolumeUsage(asClientName);
						}
					} else {
						// A client with no volume-usage timestamp gets one now and is collected at
						// once.
						parentThread.clientVolUsageDetails.put(asClientName, new Long(currentTime));
						generateVolumeUsage(asClientName);
						// An UNKNOWN_TAPE_MEDIA_EXCEPTION reply (212) removes the timestamp again.
						// The client is then collected afresh on the next last job instead of
						// waiting four hours.
						if ( status != null && status.equals("212") ) {
							parentThread.clientVolUsageDetails.remove(asClientName);
						}
					}
				}
			}
		} catch (Exception aoExec) {
			// Failures while collecting client or volume data are only logged, so the event itself
			// is still posted below.
			LogWriter.log.error( "Caught an Exception while capturing Client Details.", aoExec );
		}
		
		// Sets status, and on success also serverID, eventID, fileCnt and hasFileLevelDetails,
		// from the reply. I/O errors propagate to processBackupEvent.
		postBackupEvent(backupEvent);
		
		LogWriter.log.debug(backupEvent.getBackupEventId() + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
		return backupEvent.getBackupEventId();
	}
	
	/**
	 * Retries postData until processEventGenerationResult says to stop, then posts file details
	 * once per eventID. Each attempt catches only ConnectException and IOException; any other
	 * exception leaves the loop and reaches run.
	 */
	private void processBackupEvent() throws Exception {
		LogWriter.log.info("Entering." );

		long startTime = System.currentTimeMillis();
		
		boolean caughtException = false;
		
		status = "";
		dbErrorCnt = 0;
		errorCnt = 0;
		
		Exception aoExec = null;
		do {
			caughtException = false;
			try {
				// backupEventId changes only when postData returns; after an I/O error it keeps
				// its previous value, which is null on the first attempt.
				backupEventId = postData();
			} catch (ConnectException aoConExec) {
				LogWriter.log.warn("Caught a ConnectException while generateBackupEvent()." );
				caughtException = true;
				aoExec = aoConExec;
			} catch (IOException aoIOExec) {
				LogWriter.log.warn("Caught a IOException while generateBackupEvent()." );
				caughtException = true;
				aoExec = aoIOExec;
			}
			
			// aoExec keeps the last I/O exception across attempts, so a later mail can report it
			// even if the final failure was a reply status.
			if( processEventGenerationResult( caughtException, aoExec) ) {
				break;
			}
		} while (true);
		
		// The eventID is recorded in BackupGenerator.fileDetailsProcessed before posting. As long
		// as that entry stays, a later event carrying the same eventID skips file details, even if
		// this attempt fails.
		if (hasFileLevelDetails && !BackupGenerator.fileDetailsProcessed.containsKey(eventID)) {
			BackupGenerator.fileDetailsProcessed.put(eventID, mailSource);
			processFileDetails();
		}
		
		hasFileLevelDetails = false;
		
		LogWriter.log.warn(backupEventId + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
	}

	/**
	 * Sends the whole event as one object post named after its id, with a type code of 10. The
	 * reply is read only after finishWrite, and is handed to processReturnString as operation 1
	 * together with the event's file count.
	 */
	private void postBackupEvent(BackupEvent backupEvent) throws Exception {
		LogWriter.log.debug("Entering." );
		
		long startTime = System.currentTimeMillis();
		
		DataPosterPlugin post = null;
		post = getDataPoster(backupEvent.getBackupEventId() + ".image", true, "10", true, parentThread.props.getGroupId() + "");
		LogWriter.log.debug(backupEvent.getBackupEventId() + " Backup Event --> " + backupEvent );
		post.write(backupEvent);
		post.finishWrite();
		
		LogWriter.log.debug(backupEvent.getBackupEventId() + " Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");
		
		processReturnString(1, post.read(), backupEvent.getBackupEventId(), backupEvent.getFileCount());
		
		post.close();
		post = null;
		
		LogWriter.log.debug("Exit." );
	}

	/**
	 * Maps a servlet reply to the status field for one kind of post, chosen by operation: 1 event,
	 * 4 policy, 5 file details, 7 client node, 8 option set, 9 storage pool, 10 volume usage.
	 * Matching is by substring, tested in the order written, and a reply that matches nothing
	 * leaves status unchanged. Some replies start a nested generate call whose returned status
	 * becomes the new one.
	 */
	private void processReturnString(int operation, String asRetStr, String id, Object aoData) {
		LogWriter.log.info(id + " Got output from Servlet --> " + asRetStr);
		LogWriter.log.info(id + " Operation --> " + operation);

		long aoFileCount;
		StringTokenizer aoStrTok;

		// The trimmed reply is kept in returnString, so error mails sent later quote the most
		// recent reply of any post, nested ones included.
		asRetStr = asRetStr.trim();
		
		returnString = asRetStr;
		
		if (operation == 1) {
			// Operation 1 requires aoData to be the event's file count as a Long; other operations
			// ignore it.
			aoFileCount = ((Long) aoData).longValue();
			if (asRetStr.indexOf("SUCCESS_PERSISTING_EVENT") != -1) {
				
				// The reply is split on '|': the first field is skipped, then server id, event id,
				// stored file count and a file-details flag follow. For the reply
				// SUCCESS_PERSISTING_EVENT|7|42|0|1, serverID is 7, eventID 42, fileCnt 0 and
				// hasFileLevelDetails true.
				aoStrTok = new StringTokenizer(asRetStr, "|");
				aoStrTok.nextToken();

				serverID = aoStrTok.nextToken();
				eventID = aoStrTok.nextToken();
				fileCount = aoStrTok.nextToken();
				hasFileLevelDetails = !(aoStrTok.nextToken().equals("0"));

				LogWriter.log.info(id + " Server Id --> " + serverID + " has File Level Details --> " + hasFileLevelDetails);
				LogWriter.log.info(id + " File count --> " + fileCount);

				fileCnt = Long.parseLong(fileCount.trim());
				
				// Compares the server's stored count with the event's count: 0 stored gives 100,
				// equal gives 101 and fewer gives 102. A stored count above the event's sets
				// nothing, so status keeps its previous value.
				if( fileCnt == 0 ) {
					status = "100";
				} else if( fileCnt == aoFileCount ) {
					status = "101";
				} else if ( fileCnt < aoFileCount ) {
					status = "102";
				}
				
			} else if (asRetStr.indexOf("SUCCESS_PERSISTING_FILE") != -1) {
			} else if (asRetStr.indexOf("INVALID_SERVER_GROUP_EXCEPTION") != -1) {
				status = "201";
			} else if (asRetStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1) {
				// Both policy and schedule errors re-post the policy named by the event's class
				// label. Passing 1 makes any mails include the event, and the returned status
				// replaces the current one.
				status = generatePolicyDetails(classLabelName, 1);
			} else if (asRetStr.indexOf("INVALID_SCHED_NAME_EXCEPTION") != -1) {
				status = generatePolicyDetails(classLabelName, 1);
			} else if (asRetStr.indexOf("UNKNOWN_CLIENT_NODE_EXCEPTION") != -1) {
				// Posts the event's client node; on success status becomes 204, which
				// processEventGenerationResult treats as a retry without waiting.
				status = generateClientNode(clientName);
			} else if (asRetStr.indexOf("SQLException") != -1) {
				status = "999";
			}
		} else if (operation == 2) {
			if (asRetStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1) {
				
				aoStrTok = new StringTokenizer(asRetStr, "|");
				aoStrTok.nextToken();

				status = "103";
			} else if (asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {
				status = "105";
			} else if (asRetStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1) {
				status = generatePolicyDetails(classLabelName, 1);
			} else if (asRetStr.indexOf("INVALID_SCHED_NAME_EXCEPTION") != -1) {
				status = generatePolicyDetails(classLabelName, 1);
			} else if (asRetStr.indexOf("INVALID_IP_ADDR_EXCEPTION") != -1) {
				status = "106";
			} else if (asRetStr.indexOf("SQLException") != -1) {
				status = "999";
			}
		} else if( operation == 3 ) {
			if (asRetStr.indexOf("SUCCESS_PERSISTING_FAILURE") != -1) {
				status = "103";
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		} else if (operation == 4) {
			if (asRetStr.indexOf("SUCCESS_PERSISTING_POLICY") != -1) {
				status = "104";
			} else if( asRetStr.indexOf("UNKNOWN_STORAGE_POOL_EXCEPTION") != -1 ) {
				// The pool name is everything after the first '|': for
				// UNKNOWN_STORAGE_POOL_EXCEPTION|POOL1 it is POOL1. generateStoragePoolDetails
				// reads it through stgPoolName when generatePolicyDetails sees 211.
				stgPoolName = asRetStr.substring(asRetStr.indexOf("|") + 1);
				status = "211";
			} else if( asRetStr.indexOf("UNKNOWN_CLIENT_NODE_EXCEPTION") != -1 ) {
				// Without a '|' there is no node name, and status keeps its previous value.
				if (asRetStr.indexOf("|") != -1) {
					status = generateClientNode(asRetStr.substring(asRetStr.indexOf("|") + 1));
				}
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		} else if (operation == 5) {
			if (asRetStr.indexOf("SUCCESS_PERSISTING_FILEDETAILS") != -1) {
				status = "107";
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		} else if( operation == 6) {
			if( asRetStr.indexOf("SQLException") != -1 ) {
				jobStatus = "999";
			} else {
				jobStatus = null;
			}
		} else if( operation == 7) {
			// Here 117 (policy unknown) and 206 (option set unknown) lead generateClientNode to
			// post the missing record and try again.
			if( asRetStr.indexOf("SUCCESS_PERSISTING_CLIENTNODEDETAILS") != -1 ) {
				status = "204";
			} else if (asRetStr.indexOf("INVALID_POLICY_NAME_EXCEPTION") != -1) {
				status = "117";
			} else if (asRetStr.indexOf("UNKNOWN_TSM_OPT_SET_EXCEPTION") != -1) {
				status = "206";
			} else if (asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1) {
				status = "105";
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		} else if( operation == 8) {
			if( asRetStr.indexOf("SUCCESS_PERSISTING_CLIENT_OPTSETDETAILS") != -1 ) {
				status = "207";
			} else if( asRetStr.indexOf("INVALID_MGMT_SERVER_EXCEPTION") != -1 ) {
				status = "105";
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		} else if( operation == 9) {
			if( asRetStr.indexOf("SUCCESS_PERSISTING_STORAGEPOOLDETAILS") != -1 ) {
				status = "209";
			} else if( asRetStr.indexOf("UNKNOWN_STORAGE_POOL_EXCEPTION") != -1 ) {
				stgPoolName = asRetStr.substring(asRetStr.indexOf("|") + 1);
				status = "211";
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		} else if( operation == 10) {
			if( asRetStr.indexOf("SUCCESS_PERSISTING_VOLUMEUSAGE") != -1 ) {
				status = "215";
			} else if( asRetStr.indexOf("UNKNOWN_TAPE_MEDIA_EXCEPTION") != -1 ) {
				status = "212";
			} else if( asRetStr.indexOf("SQLException") != -1 ) {
				status = "999";
			}
		}
		
		LogWriter.log.info(id + " Status is --> " + status);
	}
	
	/**
	 * Fetches the named policy from the backup system once, then posts it until a reply yields 104
	 * or a limit is passed, and returns the final status. That is 104 on success, 115 after
	 * retries, or the status left by a failed storage-pool step. aiOperation picks the EventMailer
	 * overload: 0 mails the policy alone, 1 adds the event, and any other value mails nothing.
	 */
	public String generatePolicyDetails( String asClassLabelName, int aiOperation ) {
		LogWriter.log.info("Entering." );
		int aiDbErrorCnt = 0;
		int aiErrorCnt = 0;
		boolean caughtException = false;
		BackupPolicy aoPolicy = null;
		Exception aoExec = null;
		
		try{
			while (true) {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();

					// The policy is kept across retries, so only the post is repeated, not the
					// lookup.
					if( aoPolicy == null ) {
						aoPolicy = backupSystemHandle.getBackupPolicy(asClassLabelName);
					}
					
					DataPosterPlugin post = null;
					// The post is named after the management server and the label, ending in
					// .policy; the server id is set on the policy before it is written.
					post  = getDataPoster(aoPolicy.getManagementServer() + "." + asClassLabelName + ".policy", true, "12", true, parentThread.props.getGroupId() + "");
					aoPolicy.setServerId( masterServerId );

					LogWriter.log.info(aoPolicy.getManagementServer() + "." + asClassLabelName + " Policy --> " + aoPolicy);

					post.write(aoPolicy);
					post.finishWrite();

					LogWriter.log.info(aoPolicy.getManagementServer() + "." + asClassLabelName + " Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");

					processReturnString(4, post.read(), (aoPolicy.getManagementServer() + "." + asClassLabelName), "");
					post.close();
					post = null;
				} catch (ConnectException aoConExec) {
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				}

				if (!caughtException && status.equals("104")) {
					LogWriter.log.info(aoPolicy.getManagementServer() + "." + asClassLabelName + " Done with generatePolicyDetails()!!! " + status );
					break;
				}
				caughtException = false;

				// A 211 reply names a storage pool the server lacks. If generateStoragePoolDetails
				// posts it (209), the policy is re-posted at once without counting an attempt; if
				// that post fails, the loop ends with status 210.
				if( status.equals("211") ) {
					LogWriter.log.warn("Caught an INVALID_STORAGEPOOL_NAME while inserting Policy Details. Will try to generate Storage Pool Details.");
					if(!generateStoragePoolDetails()) {
						break;
					}
					continue;
				}

				// A database failure counts toward both limits, because the 999 attempt also
				// increments aiErrorCnt below.
				if (status.equals("999")) {
					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Database issue while persisting Policy data. Will notify Sustainment!!!" );
					if( aiOperation == 0 ) {
						EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, aoPolicy);
					} else if( aiOperation == 1 ) {
						EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, aoPolicy, backupEvent );
					}
					LogWriter.log.warn(backupEventId + " Database issue while persisting Policy data." );
					status = "115";
					break;
				}

				aiErrorCnt++;

				if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Unable to persist Policy data. Will notify Sustainment!!!" );
					if( aiOperation == 0 ) {
						EventMailer.errorWithCache(mailSource, returnString, backupEventId, aoPolicy, aoExec);
					} else if( aiOperation == 1 ) {
						EventMailer.errorWithCache(mailSource, returnString, backupEventId, aoPolicy, backupEvent);
					}
					LogWriter.log.warn(backupEventId + " Unable to persist Policy data." );
					status = "115";	
					break;
				}

				// A 204 arises when the policy reply named an unknown client node and
				// generateClientNode posted it. The decrement cancels the count and the policy is
				// re-posted without waiting; any other status sleeps for the configured wait
				// first.
				if (status.equals("104") || status.equals("204")) {
					try {
						aiErrorCnt--;
					} catch (Exception aoEx) {}
				} else {
					LogWriter.log.warn(backupEventId + " Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> " + status );
					try {
						Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
					} catch (Exception aoExec1) {}
				}
			}
		} catch (Exception aoExec1) {
			aoExec1.printStackTrace();
		}
		
		LogWriter.log.debug("Exit." );
		return status;	
	}
	
	public boolean generateStoragePoolDetails() {
		// Posts the pool named by stgPoolName, which a 211 response set. Returns true on 209, or
		// false with status 210 after retries. Any exception outside the I/O handlers ends the
		// loop and also returns false with status 210.
		LogWriter.log.info("Entering." );
		try {
			// Status is cleared first, so a 999 counted below can only come from this method's own
			// replies.
			status = "";
			int aiDbErrorCnt = 0;
			int aiErrorCnt = 0;
			boolean caughtException = false;
			StoragePool aoStoragePool = null;
			Exception aoExec = null;
			
			while (true) {
				caughtException = false;

				try {
					long startTime = System.currentTimeMillis();
					
					if( aoStoragePool == null ) {
						// stgPoolName must already hold the pool name from a 211 reply; the pool
						// is fetched once and reused on retries.
						aoStoragePool = backupSystemHandle.getStoragePool(stgPoolName);
					}
					
					LogWriter.log.info("The Storage Pool Name --> " + stgPoolName );
					DataPosterPlugin post = null;
					post  = getDataPoster( "StoragePool", true, "29", true, parentThread.props.getGroupId() + "");
					LogWriter.log.info("Posting Storage Pool");

					aoStoragePool.setServerId( masterServerId );
					
					
					post.write(aoStoragePool);
					post.finishWrite();

					LogWriter.log.info("Time taken to post Storage Pool Pool --> " + (System.currentTimeMillis() - startTime) + "ms");

					processReturnString(9, post.read(), "StoragePool", "");
					post.close();
					post = null;
					
				} catch (ConnectException aoConExec) {
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				}

				if (!caughtException && status.equals("209")) {
					LogWriter.log.info("Done with generateStoragePoolDetails()!!! " + status );
					return true;
				}
				caughtException = false;

				if (status.equals("999")) {
					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
					LogWriter.log.warn("Database issue while persisting Storage Pool data. Will notify Sustainment!!!" );
					// No event object is attached to these mails, and the method name is appended
					// to the source label.
					EventMailer.dbErrorWithCache(mailSource + " - generateStoragePoolDetails().", returnString, backupEventId, null);
					LogWriter.log.warn("Database issue while persisting Storage Unit data." );
					status = "210";
					return false;
				}

				aiErrorCnt++;

				if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn("Unable to persist Storage Unit data. Will notify Sustainment!!!" );
					EventMailer.errorWithCache(mailSource + " - generateStoragePoolDetails().", returnString, backupEventId, null, aoExec);
					LogWriter.log.warn("Unable to persist Storage Unit data." );
					status = "210";
					return false;
				}

				if (status.equals("209")) {
					try {
						aiErrorCnt--;
					} catch (Exception aoEx) {}
				} else {
					LogWriter.log.warn("Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> " + status );
					try {
						Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
					} catch (Exception aoExec1) {}
				}
			}
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
			status = "210";
		}
			
		LogWriter.log.info("Exit." );
		return false;
	}
	
	/**
	 * Posts the named client node, taken from the parent's clients cache, until a reply yields
	 * 204, and returns the final status. That is 204, 205 after retries, or the status left by a
	 * failed nested policy or option-set post.
	 */
	public String generateClientNode( String asClientNodeName ) {
		LogWriter.log.info("Entering." );
		int aiDbErrorCnt = 0;
		int aiErrorCnt = 0;
		boolean caughtException = false;
		BackupClassClient aoClient = null;
		Exception aoExec = null;
		
		try{
			while (true) {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();

					if( aoClient == null ) {
						// The parent's clients map is filled from getClients on first use. If that
						// load fails, the map becomes a per-client cache filled one node at a
						// time.
						if( parentThread.clients == null ) {
							try {
								parentThread.clients = backupSystemHandle.getClients();
								aoClient = (BackupClassClient)(parentThread.clients.get(asClientNodeName));
							} catch( Exception aoInnerExec ) {
								LogWriter.log.info("Caught an Exception while populating Clients cache. Cache will now be built every time a new client is encountered.", aoInnerExec );
								parentThread.clients = new Hashtable();
								aoClient = backupSystemHandle.getBackupClassClient( asClientNodeName );
								parentThread.clients.put(asClientNodeName, aoClient);
							}
						} else if(!parentThread.clients.containsKey(asClientNodeName)) {
							aoClient = backupSystemHandle.getBackupClassClient( asClientNodeName );
							parentThread.clients.put(asClientNodeName, aoClient);
						} else {
							((BackupClassClient)(parentThread.clients.get(asClientNodeName))).setFileSpaces(backupSystemHandle.getFileSpaces(asClientNodeName));
							aoClient = (BackupClassClient)(parentThread.clients.get(asClientNodeName));
						}
					}
					
					DataPosterPlugin post = null;
					post  = getDataPoster(asClientNodeName + ".clientnode", true, "27", true, parentThread.props.getGroupId() + "");
					
					LogWriter.log.info("Going to post Client Node data --> " + asClientNodeName );
					
					// The stream carries the master server id first and the client second.
					post.write(masterServerId);
					post.write(aoClient);
					post.finishWrite();

					LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");

					processReturnString(7, post.read(), asClientNodeName, "");
					post.close();
					post = null;
					
				} catch (ConnectException aoConExec) {
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				}

				if (!caughtException && status.equals("204")) {
					LogWriter.log.info(asClientNodeName + " Done with generateClientNode()!!! " + status );
					break;
				}
				caughtException = false;

				// On 117 the event's class label is posted through generatePolicyDetails; on 104
				// the node is re-posted at once without counting an attempt. Any other result ends
				// the loop and is returned as the status.
				if( status.equals("117") ) {
					LogWriter.log.warn("Caught an INVALID_POLICY_NAME while inserting Client Node Details. Will try to generate Domain (Policy) Details.");
					if(!generatePolicyDetails(classLabelName, 1).equals("104") ) {
						break;
					}
					continue;
				}
				
				// On 206 the option set named by the client is posted first; on 207 the node is
				// re-posted at once.
				if( status.equals("206") ) {
					LogWriter.log.warn("Caught an UNKNOWN_TSM_OPT_SET_EXCEPTION while inserting Client Option Set Details. Will try to generate Client Option Set Details.");
					if(!generateClientOptOptionDetails(aoClient.getClientOptionSetName()).equals("207")) {
						break;
					}
					continue;
				}
				
				if (status.equals("999")) {
					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Database issue while persisting Client Node data. Will notify Sustainment!!!" );
					EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, null, backupEvent);
					LogWriter.log.warn(backupEventId + " Database issue while persisting Client Node data." );
					status = "205";
					break;
				}

				aiErrorCnt++;

				if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Unable to persist Client Node data. Will notify Sustainment!!!" );
					EventMailer.errorWithCache(mailSource, returnString, backupEventId, null, backupEvent);
					LogWriter.log.warn(backupEventId + " Unable to persist Client Node data." );
					status = "205";
					break;
				}

				if (status.equals("204")) {
					try {
						aiErrorCnt--;
					} catch (Exception aoEx) {}
				} else {
					LogWriter.log.warn(backupEventId + " Some issue while persisting Client Node data, will try later. Will Sleep Now!!!. Status --> " + status );
					try {
						Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
					} catch (Exception aoExec1) {}
				}
			}
		} catch (Exception aoExec1) {
			aoExec1.printStackTrace();
		}
		
		LogWriter.log.debug("Exit." );
		return status;	
	}
	
	/**
	 * Reads the client's volume usage list once and posts it, preceded by the master server id,
	 * until a reply yields 215. It returns 215, 212 on an UNKNOWN_TAPE_MEDIA_EXCEPTION reply, 216
	 * after retries, or the status current when an unexpected exception ended the loop.
	 */
	public String generateVolumeUsage( String asClientNodeName ) {
		LogWriter.log.info("Entering." );
		int aiDbErrorCnt = 0;
		int aiErrorCnt = 0;
		boolean caughtException = false;
		ArrayList aoVolUsage = null;
		Exception aoExec = null;
		
		try{
			while (true) {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();

					if( aoVolUsage == null ) {
						aoVolUsage = backupSystemHandle.getVolumeUsage(asClientNodeName);
					}
					
					DataPosterPlugin post = null;
					post  = getDataPoster(asClientNodeName + ".volumeusage", true, "43", true, parentThread.props.getGroupId() + "");
					
					LogWriter.log.info("Going to post Volume Usage data for --> " + asClientNodeName );
					
					post.write(masterServerId);
					post.write(aoVolUsage);
					post.finishWrite();

					LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");

					processReturnString(10, post.read(), asClientNodeName, "");
					post.close();
					post = null;
					
				} catch (ConnectException aoConExec) {
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				}

				if (!caughtException && status.equals("215")) {
					LogWriter.log.info(asClientNodeName + " Done with generateVolumeUsage()!!! " + status );
					break;
				}
				caughtException = false;

				// A 212 is neither counted nor retried; postData uses it to drop the client's
				// timestamp.
				if( status.equals("212") ) {
					LogWriter.log.warn("Caught an UNKNOWN_TAPE_MEDIA_EXCEPTION. Will hold off Volume Usage collection unit Tape Details is collected.");
					break;
				}
				
				if (status.equals("999")) {
					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Database issue while persisting VolumeUsage data. Will notify Sustainment!!!" );
					EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, null, backupEvent);
					LogWriter.log.warn(backupEventId + " Database issue while persisting VolumeUsage data." );
					status = "216";
					break;
				}

				aiErrorCnt++;

				if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Unable to persist VolumeUsage data. Will notify Sustainment!!!" );
					EventMailer.errorWithCache(mailSource, returnString, backupEventId, null, backupEvent);
					LogWriter.log.warn(backupEventId + " Unable to persist VolumeUsage data." );
					status = "216";
					break;
				}

				if( status.equals("215") ) {
					try {
						aiErrorCnt--;
					} catch (Exception aoEx) {}
				} else {
					LogWriter.log.warn(backupEventId + " Some issue while persisting VolumeUsage data, will try later. Will Sleep Now!!!. Status --> " + status );
					try {
						Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
					} catch (Exception aoExec1) {}
				}
			}
		} catch (Exception aoExec1) {
			aoExec1.printStackTrace();
		}
		
		LogWriter.log.debug("Exit." );
		return status;	
	}
	
	/**
	 * Follows the same retry pattern as generateClientNode, but for a client option set: the set
	 * is fetched once and posted after the master server id. Success is 207, and 208 is returned
	 * after retries.
	 */
	public String generateClientOptOptionDetails( String asClientOptionSetName ) {
		LogWriter.log.info("Entering." );
		int aiDbErrorCnt = 0;
		int aiErrorCnt = 0;
		boolean caughtException = false;
		ClientOptionSet aoClientOptionSet = null;
		Exception aoExec = null;
		
		try{
			while (true) {
				caughtException = false;
				try {
					long startTime = System.currentTimeMillis();

					if( aoClientOptionSet == null ) {
						aoClientOptionSet = backupSystemHandle.getClientOptionSet(asClientOptionSetName);
					}
					
					DataPosterPlugin post = null;
					post  = getDataPoster(asClientOptionSetName + ".clientoptionset", true, "28", true, parentThread.props.getGroupId() + "");
					
					LogWriter.log.info("Going to post Client Option Set data --> " + aoClientOptionSet );
					
					post.write(masterServerId);
					
					LogWriter.log.info("Finished posting master server.");
					
					post.write(aoClientOptionSet);
					
					LogWriter.log.info("Finished posting data.");					
					
					post.finishWrite();

					LogWriter.log.info("Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");

					processReturnString(8, post.read(), asClientOptionSetName, "");
					post.close();
					post = null;
					
				} catch (ConnectException aoConExec) {
					caughtException = true;
					aoExec = aoConExec;
				} catch (IOException aoIOExec) {
					caughtException = true;
					aoExec = aoIOExec;
				} catch( java.lang.Throwable aoExec1 ) {			
					aoExec1.printStackTrace();
				}

				if (!caughtException && status.equals("207")) {
					LogWriter.log.info(asClientOptionSetName + " Done with generateClientNode()!!! " + status );
					break;
				}
				caughtException = false;

				if (status.equals("999")) {
					aiDbErrorCnt++;
				}

				if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Database issue while persisting Client Node data. Will notify Sustainment!!!" );
					EventMailer.dbErrorWithCache(mailSource, returnString, backupEventId, null, backupEvent);
					LogWriter.log.warn(backupEventId + " Database issue while persisting Policy data." );
					status = "208";
					break;
				}

				aiErrorCnt++;

				if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
					LogWriter.log.warn(backupEventId + " Unable to persist Policy data. Will notify Sustainment!!!" );
					EventMailer.errorWithCache(mailSource, returnString, backupEventId, null, backupEvent);
					LogWriter.log.warn(backupEventId + " Unable to persist Policy data." );
					status = "208";
					break;
				}

				if (status.equals("207")) {
					try {
						aiErrorCnt--;
					} catch (Exception aoEx) {}
				} else {
					LogWriter.log.warn(backupEventId + " Some issue while persisting Policy data, will try later. Will Sleep Now!!!. Status --> " + status );
					try {
						Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
					} catch (Exception aoExec1) {}
				}
			}
		} catch (Exception aoExec1) {
			aoExec1.printStackTrace();
		}		
			
		LogWriter.log.debug("Exit." );
		return status;	
	}
	
	/**
	 * Streams the event's file list to the servlet as text, one line per file, and returns how
	 * many file lines it read. Each line carries the index of the tape it is assigned to. That
	 * index is found by filling the tapes in index order with running file sizes in kilobytes.
	 */
	public long generateFileDetails ( long alFileCnt ) throws Exception {
		LogWriter.log.debug("Entering." );

		// File details are fetched by backupEventId, so it must be set; processFileDetails checks
		// that before calling.
		FileDetails fileDetails = backupSystemHandle.getFileDetails(backupEventId);
		FileDetailsStream stream = fileDetails.getFileDetailsStream();
		FileAttributes aoFileAttr = null;
		DataPosterPlugin post = null;
				
		// Unlike the other posts, this one is sent with isObject false, as plain text lines.
		post = getDataPoster(backupEventId + ".file", true, "11", false, parentThread.props.getGroupId() + "");

		long startTime = System.currentTimeMillis();
		
		// The first line identifies the stored event as serverID|eventID, both taken from the
		// SUCCESS_PERSISTING_EVENT reply.
		post.write(serverID + "|" + eventID + "\n");
		LogWriter.log.debug(backupEventId + " Start Posting data for " + serverID + "|" + eventID);

		StringBuffer aoStrBuf = null;
		long aiLen = 0;
		long lineCnt = 0;
		LogWriter.log.debug(backupEventId + " Number of File lines already  inserted " + alFileCnt);
		
		long tapeLen = 0;
		long fileSize = 0;
		int aiNumberOfTapes = 0;
		// Only the tape table under key "1" is used. Without it, or with it empty, the loop below
		// never runs: no file line is read, and 0 is returned after the header is posted.
		if( backupEvent.getTapes().containsKey("1") )
			aiNumberOfTapes = ((Hashtable)backupEvent.getTapes().get("1")).size();
		Tape aoTmpTape = null;
		int aiTapeIndex = -1;
		long spillover = 0;
		long prevSize = 0;
		// holds the running size after the previous and the current file
		LinkedList tmpArray = new LinkedList();
		
		// Tapes are looked up by index 0, 1, 2 and so on, so their getIndex values must run from 0
		// to count minus 1 to be found.
		for( int aiNo=0 ; aiNo<aiNumberOfTapes ; aiNo++ ) {
			prevSize = 0;
			aoTmpTape = getTapeAtIndex( (Hashtable)backupEvent.getTapes().get("1"), aiNo );
			if( aoTmpTape != null ) {
				aiTapeIndex = aoTmpTape.getIndex();
				tapeLen = aoTmpTape.getKilobytesStored();
			}else {
				// A tape that is not found gets index -1 and keeps the previous tape's capacity,
				// which is 0 before any tape was found.
				aiTapeIndex = -1;
			}

			LogWriter.log.debug("Tape Index --> " + aiTapeIndex + " TapeLen: " + tapeLen );
			
			while ((aoFileAttr = stream.getNextFile()) != null) {
						aoStrBuf = new StringBuffer();
						aoStrBuf.append(aoFileAttr.getName());
						aoStrBuf.append("|");
						aoStrBuf.append(aoFileAttr.getFileType());
						aoStrBuf.append("|");
						aoStrBuf.append(aoFileAttr.getFileOwner());
						aoStrBuf.append("|");
						aoStrBuf.append(aoFileAttr.getByteSize());
						aoStrBuf.append("|");
						aoStrBuf.append(aoFileAttr.getDateLastModified());
						aoStrBuf.append("|");
						// Line format: name|type|owner|size in bytes|last modified|tape index.
						aoStrBuf.append(aiTapeIndex);
						
						aiLen = aiLen + aoStrBuf.length();
						lineCnt++;
						
						// Running total in kilobytes for the current tape, including any spillover
						// carried from the previous tape.
						fileSize += aoFileAttr.getByteSize() /1024;
						tmpArray.addFirst(new Long(fileSize));
						// Whenever the list holds more than two entries, it is trimmed to two.
						// It is not cleared between tapes.
						if (tmpArray.size() > 2) {
							tmpArray.removeLast();
						}
						
						// lines already persisted by an earlier post are skipped
						if( lineCnt > alFileCnt ) {
	
							post.write(aoStrBuf.toString());
						} 
						
						aoStrBuf = null;
					
						// current tape is full, carry the overflow to the next tape
						if( fileSize > tapeLen ) {
							LogWriter.log.debug("Over the limit --> " + aiTapeIndex + " " + fileSize + " " + aoFileAttr.getByteSize()/1024);
							// With a 100 KB tape, files of 60 KB then 50 KB give running totals of
							// 60 and 110. Since 110 exceeds 100, prevSize is 60 and spillover is
							// 50 - (100 - 60) = 10, so the next tape starts at 10 KB. The 50 KB
							// file itself keeps the current tape's index.
							if(tmpArray.size() == 2) {
								prevSize = ((Long)tmpArray.removeLast()).longValue();
								LogWriter.log.debug("Prev Size --> " + prevSize );
								spillover = (aoFileAttr.getByteSize() /1024) -  (tapeLen - prevSize);
								fileSize = spillover;
								LogWriter.log.debug("Spillover --> " + spillover );
							} else {
								// When the very first file already exceeds the tape, there is no
								// previous total, so the next tape starts from 0.
								fileSize = 0;
							}
							break;
						}
			}
		}
		
		// The stream is closed and the post finished before the reply is read.
		stream.close();
		
		post.finishWrite();

		LogWriter.log.debug(backupEventId + " Time taken to post data of length --> " + aiLen + " " + (System.currentTimeMillis() - startTime) + "ms");

		LogWriter.log.debug(backupEventId + " Total number of lines Posted --> " + lineCnt);

		String asReturnStr = post.read();
		LogWriter.log.debug(backupEventId + " Got the following after posting File Details.\n" + asReturnStr);

		processReturnString(5, asReturnStr, backupEventId, "");
		post.close();
		post = null;
		
		LogWriter.log.debug(backupEventId + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime)  + "ms");
		LogWriter.log.debug("Exit." );
		// lineCnt includes lines skipped as already stored, so it is the number of files read, not
		// the number posted.
		return lineCnt;
	}

	/**
	 * Searches the table's values one by one for the tape whose getIndex matches. It returns null
	 * when none matches or when a lookup throws, for example on a value that is not a Tape.
	 */
	public static Tape getTapeAtIndex( Hashtable tapes, int aiIndex ) {
		Enumeration aoEnum = tapes.keys();
		Tape aoTape = null;
		try {
			while( aoEnum.hasMoreElements() ) {
				aoTape = (Tape)tapes.get(aoEnum.nextElement());
				if( aoTape.getIndex() == aiIndex ) {
					return aoTape;
				}
			}
		} catch ( Exception aoExec ) {
			LogWriter.log.warn("Could not get Tape Index...", aoExec );
		}
		
		return null;
	}
	
	/**
	 * Every post goes to /servlet/datareceiver under the configured URL. asPostId names the post,
	 * asDataType is passed through as given, and asId carries the group id as text.
	 */
	private DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId ) throws Exception {
		DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/datareceiver", asPostId, asCompressionOn, asDataType, isObject, asId,"THISISTHEMAGICNUMBERTODO");
		return post;
	}

	/**
	 * Looks up the local host name, ignoring any failure.
	 */
	public static void main (String[] args) {
		BackupGeneratorThread backupDetailsGenerator = null;
		try {
			
			String localhost = null;
			try {
				localhost = InetAddress.getLocalHost().getHostName();
			}catch(Exception ae) {
			}
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
			try {
				if (backupDetailsGenerator != null) {
					backupDetailsGenerator.returnString = backupDetailsGenerator.returnString + "\nClient Name: " + backupDetailsGenerator.clientName + "\nPolicy Name:" + backupDetailsGenerator.classLabelName + "\nSchedule Name:" + backupDetailsGenerator.scheduleName + "\nSchedule Type:" + backupDetailsGenerator.scheduleType + "\nStatus:" + backupDetailsGenerator.paramStatus + "\nStreams:" + backupDetailsGenerator.paramStream;
					EventMailer.errorWithCache(mailSource, backupDetailsGenerator.returnString, backupDetailsGenerator.backupEventId, backupDetailsGenerator.backupEvent, aoExec);
				} else {
					EventMailer.errorWithCache(mailSource, "", "", "", aoExec);
				}
			} catch (Exception aoInnerExec) {
				aoInnerExec.printStackTrace();
				if (JavaVersion.isJVER14) {
					StringBuffer asBuf = new StringBuffer();
					if (aoInnerExec != null) {
						StackTraceElement execElements[] = aoInnerExec.getStackTrace();
						for (int aiNo = 0; aiNo < execElements.length; aiNo++) {
							asBuf.append("       " + execElements[aiNo] + "\n");
						}
					}
					System.out.println(asBuf);
				}
			}
		}
		// Exits with status 0 whether or not an exception was caught above.
		System.exit(0);
	}

	/**
	 * initDataStr is cleared first, so the text is rebuilt on every call from the current fields.
	 * run logs it at start and end, before makeNull clears those fields.
	 */
	public String toString() {
		initDataStr = null;
		if (initDataStr == null) {
			StringBuffer initData = new StringBuffer();
			initData.append("Client Name: ");
			initData.append(clientName);
			initData.append(" Policy Name:");
			initData.append(classLabelName);
			initData.append(" Schedule Name:");
			initData.append(scheduleName);
			initData.append(" Schedule Type:");
			initData.append(scheduleType);
			initData.append(" Status:");
			initData.append(paramStatus);
			initData.append(" Streams:");
			initData.append(paramStream);
			initDataStr = initData.toString();
		}
		return initDataStr;
	}
}
