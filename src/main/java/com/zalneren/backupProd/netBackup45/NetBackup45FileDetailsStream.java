/*
 * Walks the file entries of one backup image line by line and turns each line into a
 * FileAttributes. The entries come either from a saved catalogue file or from the output of
 * bpflist, run for a policy, client, backup id and time range. getNextFile reads lines until
 * FileDetailsLineParser accepts one and returns null at end of input. close releases the reader
 * and, for the command form, the CommandExec.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.util.CommandExec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class NetBackup45FileDetailsStream implements
		FileDetailsStream {
	private BufferedReader catalogFileIn = null;
	private CommandExec aoExec = null;
	/**
	 * Gives bpflist's -d and -e arguments as month/day/year with 24-hour time; one static instance
	 * serves every stream.
	 */
	private final static SimpleDateFormat formatDate = new SimpleDateFormat(
			"MM/dd/yyyy HH:mm:ss");

	/**
	 * The file form reads from the very first line; only the command form drops a header.
	 */
	public NetBackup45FileDetailsStream(File aoCatalogFile) throws Exception {
		catalogFileIn = new BufferedReader(new FileReader(aoCatalogFile));
	}

	public NetBackup45FileDetailsStream(String asPolicyName,
			String asBackupEventId, String asClientHostName,
			Timestamp aoStartTime, Timestamp aoFinishTime) throws Exception {
		aoExec = new CommandExec();
		try {
			// Pauses five seconds before running bpflist; an interruption is ignored and the
			// command still runs.
			Thread.sleep(5000);
		} catch (Exception aoExec) {
		}

		String cmd = NetBackup45Driver.BPFLIST + " -policy " + asPolicyName
				+ " -client " + asClientHostName + " -backupid "
				+ asBackupEventId + " -d " + formatDate.format(aoStartTime)
				+ " -e " + formatDate.format(aoFinishTime);
		catalogFileIn = aoExec.getBufferedReader(cmd);
		// Skip the header line
		catalogFileIn.readLine();
	}

	/**
	 * Returns the next file attributes in the stream.
	 * 
	 * @return a file attributes
	 */
	public FileAttributes getNextFile() throws Exception {
		FileAttributes aoFile = null;
		String asLine = null;

		// Read each line of the catalog file, parse and create the
		// file details accordingly.
		do {
			// A null line means the input is exhausted, so null is returned even if no line was
			// ever accepted.
			asLine = catalogFileIn.readLine();
			if (asLine == null) {
				return null;
			}
			aoFile = FileDetailsLineParser
					.createFileBackupDetailsFromFileName(asLine);
			asLine = null;
		} while (aoFile == null);

		return aoFile;
	}

	/**
	 * Closes the stream.
	 */
	public void close() throws Exception {
		catalogFileIn.close();
		// aoExec is set only by the command constructor.
		if (aoExec != null) {
			aoExec.close();
		}
	}

	/**
	 * Main Routine.
	 */
	public static void main(String[] args) {
		try {
			new NetBackup45FileDetailsStream(
					new File("C:/temp/client1_1089616037.files"));
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
	}

} // NetBackup45FileDetailsStream
