/*
 * Splits an error or warning line on its first four spaces. The first two words form the time text
 * that StringTokensUtil converts, and everything after the fourth word becomes text, so "A B C D
 * rest here" keeps "rest here".
 */
package com.zalneren.backupProd.netBackup50;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * <p>Class for storing an error or warning message.</p>
 *
 */

public class BackupErrorMessage implements Serializable {

  public String text;
  public Timestamp timestamp;

  public BackupErrorMessage(String inputLine) throws Exception {
		int timeIndex = inputLine.indexOf(' ',0);
		int clientIndex = inputLine.indexOf(' ',timeIndex + 1);
		int serverIndex = inputLine.indexOf(' ',clientIndex + 1);
		int textIndex = inputLine.indexOf(' ',serverIndex + 1);

		String dateString = inputLine.substring(0, clientIndex);
		this.text = inputLine.substring(textIndex + 1, inputLine.length());
		//convert the date String to a timestamp
		this.timestamp = StringTokensUtil.getLocalTimeFromBPErrorTimeDescription(dateString);
  }
}
