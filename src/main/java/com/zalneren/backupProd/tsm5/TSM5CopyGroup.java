/*
 * Reads copy group definitions from the BU_COPYGROUPS and AR_COPYGROUPS tables over a session the
 * caller supplies, and turns each row into a TSM5CopyGroup. getCopyGroups loads all of them into a
 * Hashtable keyed by domain and set name, and getCopyGroup loads those for one domain and set into
 * a list. In both methods, backup-table rows are read first and tagged "B", then archive-table
 * rows are tagged "A"; version limits, mode and frequency are filled only for "B" rows. Errors are
 * logged and not rethrown, and only the prepared statements are closed here, so the session stays
 * with the caller.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.CopyGroup;
import com.zalneren.util.LogWriter;

import java.util.ArrayList;
import java.util.Hashtable;

public class TSM5CopyGroup implements CopyGroup {

	private String copyGroupName = null;
	private String copyGroupType = null;
	/**
	 * The four version and retention counts default to 0, which is also what a null or blank
	 * column gives; the loaders store 9999 for NOLIMIT.
	 */
	private int versionsDataExists = 0;
	private int versionsDataDeleted = 0;
	private int retainExtraVersions = 0;
	private int retainOnlyVersions = 0;
	/**
	 * Holds "M", "A" or null as returned by getMode, not the raw MODE text.
	 */
	private String copyMode = null;
	private String copySerialization = null;
	private int copyFrequency = 0;
	private String storagePoolName = null;

	/**
	 * Returns a Hashtable whose keys are DOMAIN_NAME and SET_NAME joined by "|", and whose values
	 * are ArrayLists of TSM5CopyGroup. A null column appears as the text "null" in the key; for
	 * example, domain D1 with a null set gives "D1|null". A closed session gives an empty table.
	 */
	public static Hashtable getCopyGroups(TSMSession session)
			throws Exception {
		TSMPreparedStatement statementBa = null;
		TSMPreparedStatement statementAr = null;
		TSMResultSet resultSetB = null;
		TSM5CopyGroup aoCopy = null;
		Hashtable data = new Hashtable();
		try {
			if (session.isSessionClosed()) {
				return data;
			}
			statementBa = session.prepareStatement(
					"TSM5CopyGroup",
					"select COPYGROUP_NAME,VEREXISTS,VERDELETED,RETEXTRA,"
							+ "RETONLY,MODE,SERIALIZATION,FREQUENCY,DESTINATION,"
							+ "DOMAIN_NAME,SET_NAME from BU_COPYGROUPS");
			resultSetB = statementBa.execute();
			while (resultSetB.next()) {
				aoCopy = new TSM5CopyGroup();
				aoCopy.setCopyGroupType("B");
				aoCopy.setCopyGroupName(resultSetB.getString(1));
				// Each version column is parsed the same way. Exactly "NOLIMIT" (case-sensitive)
				// becomes 9999, and null or whitespace-only becomes 0. Anything else goes to
				// Integer.parseInt, so "3" gives 3, while non-numeric text throws and ends the
				// load.
				String tmpStr = resultSetB.getString(2);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setVersionsDataExists(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setVersionsDataExists(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setVersionsDataExists(0);
				}
				tmpStr = resultSetB.getString(3);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setVersionsDataDeleted(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setVersionsDataDeleted(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setVersionsDataDeleted(0);
				}
				tmpStr = resultSetB.getString(4);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setRetainExtraVersions(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setRetainExtraVersions(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setRetainExtraVersions(0);
				}
				tmpStr = resultSetB.getString(5);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setRetainOnlyVersions(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setRetainOnlyVersions(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setRetainOnlyVersions(0);
				}
				// The MODE column is reduced to a one-letter code, or null, by getMode.
				aoCopy.setCopyMode(getMode(resultSetB.getString(6)));
				aoCopy.setCopySerialization(resultSetB.getString(7));
				// FREQUENCY has no NOLIMIT case; a null or blank value gives 0.
				tmpStr = resultSetB.getString(8);
				if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setCopyFrequency(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setCopyFrequency(0);
				}
				aoCopy.setStoragePoolName(resultSetB.getString(9));
				// The first row of a domain/set key creates its list, and later rows with that key
				// append to it.
				if (data.containsKey(resultSetB.getString(10) + "|"
						+ resultSetB.getString(11))) {
					((ArrayList) data.get(resultSetB.getString(10) + "|"
							+ resultSetB.getString(11))).add(aoCopy);
				} else {
					ArrayList copies = new ArrayList();
					copies.add(aoCopy);
					data.put(resultSetB.getString(10) + "|"
							+ resultSetB.getString(11), copies);
				}
			}
			// Archive rows go into the same table under the same key scheme. A domain/set pair
			// with both kinds therefore shares one list, with its backup groups ahead of its
			// archive groups.
			statementAr = session.prepareStatement(
					"TSM5CopyGroup",
					"select COPYGROUP_NAME,SERIALIZATION,DESTINATION,"
							+ "DOMAIN_NAME,SET_NAME from AR_COPYGROUPS");
			resultSetB = statementAr.execute();
			while (resultSetB.next()) {
				// Archive rows set only name, serialization and destination, so the counts and
				// frequency stay 0 and the copy mode stays null.
				aoCopy = new TSM5CopyGroup();
				aoCopy.setCopyGroupType("A");
				aoCopy.setCopyGroupName(resultSetB.getString(1));
				aoCopy.setCopySerialization(resultSetB.getString(2));
				aoCopy.setStoragePoolName(resultSetB.getString(3));
				if (data.containsKey(resultSetB.getString(4) + "|"
						+ resultSetB.getString(5))) {
					((ArrayList) data.get(resultSetB.getString(4) + "|"
							+ resultSetB.getString(5))).add(aoCopy);
				} else {
					ArrayList copies = new ArrayList();
					copies.add(aoCopy);
					data.put(resultSetB.getString(4) + "|"
							+ resultSetB.getString(5), copies);
				}
			}
		} catch (Throwable aoExec) {
			LogWriter.log.error(
					"Caught an Exception while capturing Copy Group.", aoExec);
			// Only an invalid-index error rebuilds the driver pool; an error during the rebuild is
			// logged and dropped.
			if (aoExec instanceof TSMInvalidSQLIndexException)
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error("Caught an Exception while "
							+ "re-init Pool.", e);
				}
		} finally {
			if (statementBa != null) {
				statementBa.close();
			}
			if (statementAr != null) {
				statementAr.close();
			}
		}
		return data;
	}

	/**
	 * Reads the same way as getCopyGroups but filters by bind parameters: asClassName is bound to
	 * DOMAIN_NAME and asSetName to SET_NAME. Returns a flat list with backup groups first, then
	 * archive groups. A closed session or an error gives an empty or partial list rather than an
	 * exception.
	 */
	public static ArrayList getCopyGroup(String asClassName,
			String asSetName, TSMSession session) throws Exception {
		TSMPreparedStatement statementBa = null;
		TSMPreparedStatement statementAr = null;
		TSMResultSet resultSetB = null;
		TSM5CopyGroup aoCopy = null;
		ArrayList data = new ArrayList();
		try {
			if (session.isSessionClosed()) {
				return data;
			}
			statementBa = session.prepareStatement(
					"TSM5CopyGroup",
					"select COPYGROUP_NAME,VEREXISTS,VERDELETED,RETEXTRA,"
							+ "RETONLY,MODE,SERIALIZATION,FREQUENCY,DESTINATION "
							+ "from BU_COPYGROUPS where DOMAIN_NAME=? and SET_NAME=?");
			statementBa.setString(1, asClassName);
			statementBa.setString(2, asSetName);
			resultSetB = statementBa.execute();
			while (resultSetB.next()) {
				aoCopy = new TSM5CopyGroup();
				aoCopy.setCopyGroupType("B");
				aoCopy.setCopyGroupName(resultSetB.getString(1));
				// The NOLIMIT, blank and numeric handling matches getCopyGroups: "NOLIMIT" gives
				// 9999, null or blank gives 0, and other text is parsed.
				String tmpStr = resultSetB.getString(2);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setVersionsDataExists(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setVersionsDataExists(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setVersionsDataExists(0);
				}
				tmpStr = resultSetB.getString(3);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setVersionsDataDeleted(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setVersionsDataDeleted(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setVersionsDataDeleted(0);
				}
				tmpStr = resultSetB.getString(4);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setRetainExtraVersions(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setRetainExtraVersions(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setRetainExtraVersions(0);
				}
				tmpStr = resultSetB.getString(5);
				if (tmpStr != null && tmpStr.equals("NOLIMIT")) {
					aoCopy.setRetainOnlyVersions(9999);
				} else if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setRetainOnlyVersions(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setRetainOnlyVersions(0);
				}
				aoCopy.setCopyMode(getMode(resultSetB.getString(6)));
				aoCopy.setCopySerialization(resultSetB.getString(7));
				tmpStr = resultSetB.getString(8);
				if (tmpStr != null && tmpStr.trim().length() > 0) {
					aoCopy.setCopyFrequency(Integer.parseInt(tmpStr));
				} else {
					aoCopy.setCopyFrequency(0);
				}
				aoCopy.setStoragePoolName(resultSetB.getString(9));
				data.add(aoCopy);
			}
			statementAr = session.prepareStatement(
					"TSM5CopyGroup",
					"select COPYGROUP_NAME,SERIALIZATION,DESTINATION from "
							+ "AR_COPYGROUPS where DOMAIN_NAME=? and SET_NAME=?");
			statementAr.setString(1, asClassName);
			statementAr.setString(2, asSetName);
			// Both statements bind the same two values, so the archive rows come from the same
			// domain and set as the backup rows above.
			resultSetB = statementAr.execute();
			while (resultSetB.next()) {
				aoCopy = new TSM5CopyGroup();
				aoCopy.setCopyGroupType("A");
				aoCopy.setCopyGroupName(resultSetB.getString(1));
				aoCopy.setCopySerialization(resultSetB.getString(2));
				aoCopy.setStoragePoolName(resultSetB.getString(3));
				data.add(aoCopy);
			}
		} catch (Throwable aoExec) {
			LogWriter.log.error(
					"Caught an Exception while capturing Copy Group.", aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException)
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error("Caught an Exception while "
							+ "re-init Pool.", e);
				}
		} finally {
			if (statementBa != null) {
				statementBa.close();
			}
			if (statementAr != null) {
				statementAr.close();
			}
		}
		return data;
	}

	/**
	 * Maps the MODE column case-insensitively: "Modified" or "MODIFIED" gives "M", "Absolute"
	 * gives "A", and null or any other text gives null.
	 */
	private static String getMode(String asMode) {
		if (asMode == null)
			return null;
		if (asMode.equalsIgnoreCase("Modified")) {
			return "M";
		}
		if (asMode.equalsIgnoreCase("Absolute")) {
			return "A";
		}

		return null;
	}

	public String getCopyGroupName() {
		return copyGroupName;
	}

	public void setCopyGroupName(String copyGroupName) {
		this.copyGroupName = copyGroupName;
	}

	public String getCopyGroupType() {
		return copyGroupType;
	}

	public void setCopyGroupType(String copyGroupType) {
		this.copyGroupType = copyGroupType;
	}

	public int getVersionsDataExists() {
		return versionsDataExists;
	}

	public void setVersionsDataExists(int versionsDataExists) {
		this.versionsDataExists = versionsDataExists;
	}

	public int getVersionsDataDeleted() {
		return versionsDataDeleted;
	}

	public void setVersionsDataDeleted(int versionsDataDeleted) {
		this.versionsDataDeleted = versionsDataDeleted;
	}

	public int getRetainExtraVersions() {
		return retainExtraVersions;
	}

	public void setRetainExtraVersions(int retainExtraVersions) {
		this.retainExtraVersions = retainExtraVersions;
	}

	public int getRetainOnlyVersions() {
		return retainOnlyVersions;
	}

	public void setRetainOnlyVersions(int retainOnlyVersions) {
		this.retainOnlyVersions = retainOnlyVersions;
	}

	public String getCopyMode() {
		return copyMode;
	}

	public void setCopyMode(String copyMode) {
		this.copyMode = copyMode;
	}

	public String getCopySerialization() {
		return copySerialization;
	}

	public void setCopySerialization(String copySerialization) {
		this.copySerialization = copySerialization;
	}

	public int getCopyFrequency() {
		return copyFrequency;
	}

	public void setCopyFrequency(int copyFrequency) {
		this.copyFrequency = copyFrequency;
	}

	public String getStoragePoolName() {
		return storagePoolName;
	}

	public void setStoragePoolName(String storagePoolName) {
		this.storagePoolName = storagePoolName;
	}

	/**
	 * Starts with a newline and then prints one labelled line per field, showing the stored 9999
	 * and 0 values rather than the original column text.
	 */
	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("\nThe Copy Group attributes -->\n");
		aoStrBuf.append("TSM5CopyGroup.copyGroupName: " + this.copyGroupName
				+ "\n");
		aoStrBuf.append("TSM5CopyGroup.copyGroupType: " + this.copyGroupType
				+ "\n");
		aoStrBuf.append("TSM5CopyGroup.versionsDataExists: "
				+ this.versionsDataExists + "\n");
		aoStrBuf.append("TSM5CopyGroup.versionsDataDeleted: "
				+ this.versionsDataDeleted + "\n");
		aoStrBuf.append("TSM5CopyGroup.retainExtraVersions: "
				+ this.retainExtraVersions + "\n");
		aoStrBuf.append("TSM5CopyGroup.retainOnlyVersions: "
				+ this.retainOnlyVersions + "\n");
		aoStrBuf.append("TSM5CopyGroup.copyMode: " + this.copyMode + "\n");
		aoStrBuf.append("TSM5CopyGroup.copySerialization: "
				+ this.copySerialization + "\n");
		aoStrBuf.append("TSM5CopyGroup.copyFrequency: " + this.copyFrequency
				+ "\n");
		aoStrBuf.append("TSM5CopyGroup.storagePoolName: "
				+ this.storagePoolName + "\n");
		return aoStrBuf.toString();
	}

}
