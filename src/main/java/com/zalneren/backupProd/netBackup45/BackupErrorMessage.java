/*
 * Splits one error log line at its first four spaces. The first two fields form the date that
 * StringTokensUtil turns into a timestamp, and the text after the fourth space is kept. For "A B C
 * D rest", the date is "A B" and the text is "rest".
 */
package com.zalneren.backupProd.netBackup45;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Encapsulates a message in a netbackup error log
 */
public class BackupErrorMessage implements Serializable {
	/**
	 * The date of the message
	 */
	public Timestamp timestamp;
	/**
	 * The text of the message.
	 * The text starts after the fourth space of the line.
	 */
	public String text;

	public BackupErrorMessage(String inputLine) throws Exception {
		int timeIndex = inputLine.indexOf(' ',0);
		int clientIndex = inputLine.indexOf(' ',(timeIndex + 1));
		int serverIndex = inputLine.indexOf(' ',(clientIndex + 1));
		int textIndex = inputLine.indexOf(' ',(serverIndex + 1));
		String dateString  = inputLine.substring(0, clientIndex);
		
		text = inputLine.substring(textIndex+1,inputLine.length());
		timestamp = StringTokensUtil.getLocalTimeFromBPErrorTimeDescription(dateString);
	}
}
