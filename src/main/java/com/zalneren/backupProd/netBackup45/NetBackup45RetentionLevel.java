/*
 * Holds one retention level (its number, description and days) and builds the full list by parsing
 * bpretlevel output. getRetentionLevels runs the command, ignores the first five lines and makes
 * an instance from every later line with at least two whitespace-separated tokens. The token count
 * decides how the description is read. Numbers that fail to parse leave the defaults in place, so
 * a line is still kept even when it is only partly read.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.RetentionLevel;
import com.zalneren.util.CommandExec;

import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup45RetentionLevel implements
		RetentionLevel {

	private int retentionLevel = 0;
	private String description = null;
	/**
	 * -1 stays when no day count could be read from the line.
	 */
	private int retentionDays = -1;

	/**
	 * Returns a vector of RetentionLevels.
	 * 
	 * @return a vector of RetentionLevels
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static java.util.Vector getRetentionLevels() throws Exception {

		Vector retention = new Vector();

		CommandExec aoExec = new CommandExec();
		Vector aoLines = aoExec
				.getResult(NetBackup45Driver.BPRETLEVEL);

		String asLine = null;

		int aiSize = aoLines.size();
		// The first five lines of the output are skipped
		if (aiSize > 4) {
			StringTokenizer aoStrTok = null;
			int aiCntToks = 0;

			NetBackup45RetentionLevel aoRetentionLevel = null;

			try {
				for (int aiNo = 5; aiNo < aiSize; aiNo++) {
					asLine = (String) aoLines.elementAt(aiNo);
					aoStrTok = new StringTokenizer(asLine);
					aiCntToks = aoStrTok.countTokens();
					if (aiCntToks < 2)
						continue;
					aoRetentionLevel = new NetBackup45RetentionLevel();
					try {
						aoRetentionLevel.setRetentionLevel(Integer
								.parseInt(aoStrTok.nextToken()));
					} catch (Exception aoEx) {
					}
					// Three or four tokens make a two-word description, while two or five or more
					// make a one-word one. Example: "3 one month 31" gives level 3, "one month"
					// and 31 days. "2 two weeks" uses up every token, so reading the days fails
					// and they stay -1.
					if ((aiCntToks == 3) || (aiCntToks == 4)) {
						aoRetentionLevel.setDescription(aoStrTok.nextToken()
								+ " " + aoStrTok.nextToken());
					} else {
						aoRetentionLevel.setDescription(aoStrTok.nextToken());
					}
					// nextToken throws when no token is left; that case is caught here, which
					// keeps the default of -1.
					try {
						aoRetentionLevel.setRetentionDays(Integer
								.parseInt(aoStrTok.nextToken()));
					} catch (Exception aoEx) {
					}
					retention.addElement(aoRetentionLevel);
				}
			} catch (Exception aoEx) {
				throw aoEx;
			}
		}

		return retention;
	}

	/**
	 * Returns the level of retention.
	 * 
	 * @return the level of retention
	 */
	public int getRetentionLevel() {
		return this.retentionLevel;
	}

	/**
	 * Sets the level of retention.
	 * 
	 * @param aiRetentionLevel
	 *            the level of retention
	 */
	public void setRetentionLevel(int aiRetentionLevel) {
		this.retentionLevel = aiRetentionLevel;
	}

	/**
	 * Returns the description of retention.
	 * 
	 * @return the description of retention
	 */
	public java.lang.String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description of retention.
	 * 
	 * @param asDescription
	 *            the description of retention
	 */
	public void setDescription(String asDescription) {
		this.description = asDescription;
	}

	/**
	 * Returns the number of retention days.
	 * 
	 * @return the number of retention days
	 */
	public int getRetentionDays() {
		return this.retentionDays;
	}

	/**
	 * Sets the number of retention days.
	 * 
	 * @param aiRetentionDays
	 *            the number of retention days
	 */
	public void setRetentionDays(int aiRetentionDays) {
		this.retentionDays = aiRetentionDays;
	}

	/**
	 * Each level prints as its own block.
	 */
	public java.lang.String toString() {
		StringBuffer aoStrBuf = new StringBuffer();

		aoStrBuf.append("\nThe Retention Levels are -->\n");
		aoStrBuf.append("retentionLevel: " + retentionLevel + "\n");
		aoStrBuf.append("description: " + description + "\n");
		aoStrBuf.append("retentionDays: " + retentionDays + "\n\n");

		return aoStrBuf.toString();
	}

	/**
	 * Prints the parsed list; any failure is swallowed and nothing is printed.
	 */
	public static void main(String[] args) {
		try {
			Vector aoVec = NetBackup45RetentionLevel.getRetentionLevels();
			System.out.println(aoVec);
		} catch (Exception aoExec) {
		}
	}

} // NetBackup45RetentionLevel
