/*
 * Classifies server message codes as errors or warnings by exact key lookup in two fixed tables,
 * which are filled once when the class loads. Callers pass only the code, not the full message
 * text.
 */
package com.zalneren.backupProd.aptaretsmdbc;

import java.util.Hashtable;

public class TSMErrorDetector {

	private static Hashtable errorCodes = null;
	private static Hashtable warningCodes = null;

	static {
		// Keys are exact message codes; the descriptions are stored, but the checks below look
		// only at the keys.
		errorCodes = new Hashtable();
		errorCodes.put("ANS1051E","Invalid password");
		errorCodes.put("ANS8034E","Your administrator ID is not recognized by this server.");
		errorCodes.put("ANS8023E","Unable to establish session with server.");
		errorCodes.put("ANS1017E","Session rejected: TCP/IP connection failure");
		errorCodes.put("ANS1035S","Options file 'dsm.opt' not found");
		errorCodes.put("ANS0101E","Unable to open English message repository 'dscenu.txt'.");
		errorCodes.put("ANS8001I","Return code 3.");
		errorCodes.put("ANR2635E", "Invalid time range.");
		errorCodes.put("ANR2631E", "Invalid begin date.");

		warningCodes = new Hashtable();
		warningCodes.put("ANR2963W", "This SQL query may produce a very large result table, or may " +
				"require a significant amount of time to compute.");
	}
		
	public static boolean isError(String errCode) {
		// Trimming is used only for the blank test, and the lookup uses the untrimmed code, so
		// "ANS1051E " with a trailing space returns false.
		if(errCode==null || errCode.trim().length()<=0)
			return false;
		return errorCodes.containsKey(errCode);
	}

	public static boolean isWarning(String warningCode) {
		if(warningCode==null || warningCode.trim().length()<=0)
			return false;
		return warningCodes.containsKey(warningCode);
	}
}
