/*
 * Reads client option sets and their options from the CLOPTSETS and CLIENTOPTS tables through a
 * session borrowed from TSM5Driver.sessionPool, and hands the session back in a finally block.
 * getClientOptionSets loads every set at once by grouping joined rows by set name, and it logs
 * failures without throwing them, so callers get whatever was collected. getClientOptionSet loads
 * one named set and rethrows failures. Both methods turn each joined row into a TSM5ClientOption
 * and map the FORCE column to an override flag in the same way. A TSMInvalidSQLIndexException in
 * either method calls TSM5Driver.reInitializePool before the session is returned.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.util.LogWriter;

import java.util.ArrayList;
import java.util.Hashtable;

public class TSM5ClientOptionSet implements ClientOptionSet {

	/**
	 * Neither loader here sets this, so it stays 0 unless a caller calls setServerId.
	 */
	private long serverId;
	private String optionSetName = null;
	private String description = null;
	/**
	 * getClientOptions returns this same list object, and getClientOptionSets adds options to a
	 * set through that getter.
	 */
	private ArrayList clientOptions = null;

	/**
	 * Returns a Hashtable keyed by option set name, whose values are TSM5ClientOptionSet objects
	 * holding one TSM5ClientOption per joined row. The query is an inner join, so a set with no
	 * rows in CLIENTOPTS does not appear. A closed session gives an empty table.
	 */
	public static Hashtable getClientOptionSets() throws Exception {
		Hashtable allOptionSets = new Hashtable();
		ArrayList data = null;
		TSMSession session = null;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		TSM5ClientOptionSet aoClientOptionSet = null;
		try {
			session = TSM5Driver.sessionPool.borrowConnection(
					"TSM5ClientOptionSet");
			if (session.isSessionClosed()) {
				return allOptionSets;
			}
			statementNode = session.prepareStatement(
					"TSM5ClientOptionSet",
					"select a.OPTIONSET_NAME,DESCRIPTION,OPTION_NAME,"
							+ "OPTION_VALUE,FORCE from CLOPTSETS a, CLIENTOPTS b "
							+ "where a.OPTIONSET_NAME = b.OPTIONSET_NAME ");
			resultSetNode = statementNode.execute();
			TSM5ClientOption clientOption = null;
			while (resultSetNode.next()) {
				// Rows without a set name are skipped because the name is the Hashtable key, and
				// Hashtable rejects null keys in both containsKey and put.
				if (resultSetNode.getString(1) == null) {
					// Data discrepancy. Not supposed to
					// happen.
					continue;
				}
				// The first row of a set creates the object and stores its description. Later rows
				// of that set only add options to the existing list, so the description comes from
				// the first row seen.
				if (allOptionSets.containsKey(resultSetNode.getString(1))) {
					// Previous Option Set already exists.
					data = ((TSM5ClientOptionSet) allOptionSets
							.get(resultSetNode.getString(1))).getClientOptions();
				} else {
					aoClientOptionSet = new TSM5ClientOptionSet();
					aoClientOptionSet.setOptionSetName(resultSetNode
							.getString(1));
					aoClientOptionSet
							.setDescription(resultSetNode.getString(2));
					data = new ArrayList();
					aoClientOptionSet.setClientOptions(data);
					allOptionSets.put(aoClientOptionSet.getOptionSetName(),
							aoClientOptionSet);
				}
				clientOption = new TSM5ClientOption();
				clientOption.setOptionName(resultSetNode.getString(3));
				clientOption.setOptionValue(resultSetNode.getString(4));
				// FORCE maps to the override flag: "No" in any case gives "N", any other non-null
				// text such as "Yes" gives "Y", and null gives "N".
				String asTmpStr = resultSetNode.getString(5);
				if (asTmpStr != null) {
					clientOption.setAllowClientOverride(asTmpStr
							.equalsIgnoreCase("No") ? "N" : "Y");
				} else {
					clientOption.setAllowClientOverride("N");
				}
				data.add(clientOption);
			}
		} catch (Throwable aoExec) {
			LogWriter.log.error(
					"Caught an Exception while capturing Client "
							+ "Option Set.", aoExec);
			// Only this exception type rebuilds the pool; a failure during the rebuild is logged
			// and dropped.
			if (aoExec instanceof TSMInvalidSQLIndexException)
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error("Caught an Exception while "
							+ "re-init Pool.", e);
				}
		} finally {
			if (statementNode != null) {
				statementNode.close();
			}
			// This also runs after the early return for a closed session. An error from
			// returnConnection is swallowed so it cannot replace the returned table.
			try {
				TSM5Driver.sessionPool.returnConnection(session,
						"TSM5ClientOptionSet");
			} catch (Exception aoExec) {

			}
		}
		return allOptionSets;
	}

	/**
	 * Returns null if the session is closed; a failed query or read is thrown. With no matching
	 * rows it returns a set with null name and description and an empty list.
	 */
	public static TSM5ClientOptionSet getClientOptionSet(
			String clientOptionSetName) throws Exception {
		ArrayList data = new ArrayList();
		TSMSession session = null;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		TSM5ClientOptionSet aoClientOptionSet = null;
		try {
			session = TSM5Driver.sessionPool.borrowConnection(
					"TSM5ClientOptionSet");
			if (session.isSessionClosed()) {
				return aoClientOptionSet;
			}
			statementNode = session.prepareStatement(
					"TSM5ClientOptionSet",
					"select a.OPTIONSET_NAME,DESCRIPTION,OPTION_NAME,"
							+ "OPTION_VALUE,FORCE from CLOPTSETS a, CLIENTOPTS b "
							+ "where a.OPTIONSET_NAME = b.OPTIONSET_NAME "
							+ "and a.OPTIONSET_NAME=?");
			statementNode.setString(1, clientOptionSetName);
			resultSetNode = statementNode.execute();
			aoClientOptionSet = new TSM5ClientOptionSet();
			TSM5ClientOption clientOption = null;
			while (resultSetNode.next()) {
				// Every row has the same set name and description because of the filter, so each
				// row overwrites them with equal values.
				aoClientOptionSet.setOptionSetName(resultSetNode.getString(1));
				aoClientOptionSet.setDescription(resultSetNode.getString(2));
				clientOption = new TSM5ClientOption();
				clientOption.setOptionName(resultSetNode.getString(3));
				clientOption.setOptionValue(resultSetNode.getString(4));
				String asTmpStr = resultSetNode.getString(5);
				if (asTmpStr != null) {
					clientOption.setAllowClientOverride(asTmpStr
							.equalsIgnoreCase("No") ? "N" : "Y");
				} else {
					clientOption.setAllowClientOverride("N");
				}
				data.add(clientOption);
			}
			// The list is attached only after all rows are read; a failure in the loop is thrown
			// below.
			aoClientOptionSet.setClientOptions(data);
		} catch (Throwable aoExec) {
			LogWriter.log.error(
					"Caught an Exception while capturing Client "
							+ "Option Set.", aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException)
				try {
					TSM5Driver.reInitializePool();
				} catch (Exception e) {
					LogWriter.log.error("Caught an Exception while "
							+ "re-init Pool.", e);
				}
			// Unlike getClientOptionSets, this rethrows after logging and any pool reset, so the
			// caller gets no partial set.
			throw aoExec;
		} finally {
			if (statementNode != null) {
				statementNode.close();
			}
			try {
				TSM5Driver.sessionPool.returnConnection(session,
						"TSM5ClientOptionSet");
			} catch (Exception aoExec) {

			}
		}
		return aoClientOptionSet;
	}

	public int getVendorId() {
		return 2;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public String getOptionSetName() {
		return optionSetName;
	}

	public void setOptionSetName(String optionSetName) {
		this.optionSetName = optionSetName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList getClientOptions() {
		return clientOptions;
	}

	public void setClientOptions(ArrayList clientOptions) {
		this.clientOptions = clientOptions;
	}

	/**
	 * Appends each option's own string form in list order, with no separator between options.
	 */
	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("The Client Option Set: \n");
		aoStrBuf.append("TSM5ClientOptionSet.optionSetName: "
				+ this.optionSetName + "\n");
		aoStrBuf.append("TSM5ClientOptionSet.description: "
				+ this.description + "\n");
		int aiSize = this.clientOptions.size();
		for (int aiNo = 0;aiNo < aiSize; aiNo++)
			aoStrBuf.append(this.clientOptions.get(aiNo));
		return aoStrBuf.toString();
	}
}
