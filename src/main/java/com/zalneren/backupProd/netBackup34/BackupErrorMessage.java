/*
 * Parses one error-log line into a timestamp and a message: the first two space-separated fields
 * form the date-time string, and everything after the fourth space becomes the text.
 */
package com.zalneren.backupProd.netBackup34;

import java.io.Serializable;
import java.sql.Timestamp;

public class BackupErrorMessage implements Serializable
{
	public String text;
	public Timestamp timestamp;
	
	public BackupErrorMessage(String inputLine) throws Exception {
		// Line layout: date time, then two further fields, then the message text
		int timeIndex = inputLine.indexOf(' ', 0);
		int clientIndex = inputLine.indexOf(' ', timeIndex + 1);
		int serverIndex = inputLine.indexOf(' ', clientIndex + 1);
		int textIndex = inputLine.indexOf(' ', serverIndex + 1);
		// Get timestamp
		String dateTime = inputLine.substring(0, clientIndex);
		text = inputLine.substring(textIndex + 1, inputLine.length());
		timestamp = StringTokensUtil.getLocalTimeFromBPErrorTimeDescription(dateTime);
	}

}
