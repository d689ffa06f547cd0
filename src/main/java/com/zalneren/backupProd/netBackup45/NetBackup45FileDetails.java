/*
 * Holds the details of one backup image, identified by its backup event id: client host, policy,
 * files file name, and start and finish times. The values come either from parsing the output of a
 * bpimagelist -L command run for that id, or directly from the caller. getFileDetailsStream passes
 * the id, policy, client and both times on to a new stream object.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.sql.Timestamp;
import java.util.Vector;

public class NetBackup45FileDetails implements FileDetails {
	private File clientCatalogFile = null;
	private String dvdir = NetBackup45Driver.BACKUP_SW_HOME + "/db";
	private String netBackupImageDBDir = dvdir + "/images";

	private String backupEventId = null;
	private String clientHostName = null;
	private String filesFileName = null;
	private String policyName = null;
	private Timestamp startTime = null;
	private Timestamp finishTime = null;

	/**
	 * Constructs the details by looking up the backup image with bpimagelist.
	 */
	public NetBackup45FileDetails(String asBackupEventId) {
		this.backupEventId = asBackupEventId;
		// Runs bpimagelist for this id and parses its output lines; any field whose label is
		// missing from the output stays null.
		CommandExec aoExec = new CommandExec();
		Vector aoDetails = aoExec.getResult(NetBackup45Driver.BPIMAGELIST
				+ " -L -backupid " + asBackupEventId);
		parseBackupDetails(aoDetails);
		LogWriter.log.debug(backupEventId + " " + clientHostName + " "
				+ filesFileName);
	}

	/**
	 * Constructs the details from already known values.
	 */
	public NetBackup45FileDetails(String asBackupEventId,
			String asClientHostName, String asPolicyName,
			String asFilesFileName, Timestamp aoStartTime, Timestamp aoFinishTime) {
		this.backupEventId = asBackupEventId;
		this.clientHostName = asClientHostName;
		this.filesFileName = asFilesFileName;
		this.policyName = asPolicyName;
		this.startTime = aoStartTime;
		this.finishTime = aoFinishTime;
		LogWriter.log.debug(backupEventId + " " + clientHostName + " "
				+ policyName + " " + filesFileName);
	}

	/**
	 * Each line is split at its first colon into a trimmed label and value, so a value may itself
	 * contain colons; lines with no colon are skipped, and a repeated label overwrites the earlier
	 * value.
	 */
	private void parseBackupDetails(Vector aoImageList) {
		String aoLine = null;
		int aiSize = aoImageList.size();
		int pos = 0;
		String label = null;
		String value = null;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			aoLine = (String) aoImageList.elementAt(aiNo);
			pos = aoLine.indexOf(':');
			if (pos > -1) {
				label = aoLine.substring(0, pos).trim();
				value = aoLine.substring(pos + 1).trim();
				if (label.compareTo("Client") == 0) {
					this.clientHostName = value;
				} else if (label.compareTo("Files File Name") == 0) {
					this.filesFileName = value;
				} else if (label.compareTo("Policy") == 0) {
					this.policyName = value;
				} else if (label.compareTo("Backup Time") == 0) {
					// The number inside the parentheses is read as seconds and scaled to
					// milliseconds, so a value ending in (1000000000) gives 1000000000000 ms.
					this.startTime = new Timestamp(Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000);
				} else if (label.compareTo("Elapsed Time") == 0) {
					// The elapsed seconds are the text before the first space, added to startTime,
					// so Backup Time must appear on an earlier line; 120 seconds adds 120000 ms.
					this.finishTime = new Timestamp(this.startTime.getTime() + Long.parseLong(value.substring(0, value.indexOf(' '))) * 1000);
				}
			}
		}
	}

	/**
	 * Returns the backup event id of this backup details.
	 * 
	 * @return an backup event id
	 */
	public String getBackupEventId() {
		return this.backupEventId;
	}

	/**
	 * Returns the file details stream associated with this file details.
	 * 
	 * @return a file details stream
	 */
	public FileDetailsStream getFileDetailsStream() throws Exception {
		// The stream receives the policy, id, client and two times, but not filesFileName.
		NetBackup45FileDetailsStream aoStream = new NetBackup45FileDetailsStream(
				this.policyName, this.backupEventId, this.clientHostName,
				this.startTime, this.finishTime);
		return aoStream;
	}

} // NetBackup45FileDetails
