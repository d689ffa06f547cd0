/*
 * Builds one restore event record for the backup adaptor, either from values the caller already
 * has or by reading job log text produced by the command in NetBackup45Driver.BPERROR. The
 * log-text constructor parses the given text at once. The client-and-timestamp constructor works
 * through processEvent. It waits, finds the restore job id with a query by time and client, waits
 * again, then fetches and parses the full log for that job id. parseStream joins the log lines
 * into records and hands each record's first ten tokens to setJobHeaderData. The rest of the
 * record goes through RestoreKeyMapUtil to set the status, backup ids, file count and size. All
 * paths read the shared static NetBackup45Driver.props, and the time handling depends on
 * DriverManager.OS.
 */
package com.zalneren.backupProd.netBackup45.restore;

import com.zalneren.backupProd.netBackup45.NetBackup45Driver;
import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup45RestoreEvent implements RestoreEvent {
	/**
	 * Every constructor sets this to Calendar.getInstance(); nothing in this class reads it except
	 * the getter.
	 */
	private Calendar timeZone = null;
	private long masterBackupGroupId;
	protected Timestamp jobStartDate;
	protected Timestamp jobFinishDate;
	protected String bmServer;
	protected String clientServer;
	protected String bmServerIPAddress;
	protected String clientIPAddress;
	protected String jobType;
	/**
	 * Stays -1 until setJobHeaderData finds a positive id in a "J:" token; parseStream reads
	 * records past the header only when this is not 0.
	 */
	protected long jobId = -1;
	protected long parentJobId = -1;
	protected String commandExcecuted;
	/**
	 * Raw Vector of backup id strings; parseStream adds each id only once, and toString prints
	 * them in the order they were added.
	 */
	protected Vector backupIds = new Vector();
	protected long fileCount;
	protected double size;
	protected String jobLog;
	/**
	 * parseStream sets -1 for init or start, 0 for end, 1 for warning and 2 for failure; the
	 * scheduled constructor also treats 2 as the state that sets a finish time.
	 */
	protected int status;
	private int eventType = -1;
	private long requestId;
	/**
	 * The pattern ends in a space so getJobCompleteTimeStamp can append a time of day straight
	 * after the date.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM/dd/yyyy ");
	/**
	 * Only the unscheduled constructors create this; parseStream calls it, so the scheduled
	 * constructor, which never parses, leaves it null.
	 */
	private RestoreKeyMapUtil map = null;

	/**
	 * Scheduled event built from known values without reading any log; the job start time comes
	 * from the caller, and the finish time is set to now only when the status is 2.
	 */
	public NetBackup45RestoreEvent(long jobId, long aiRequestId,
			String asClientServerName, int aiStatus, Timestamp aoStartTime)
			throws Exception {
		requestId = aiRequestId;

		timeZone = Calendar.getInstance();

		String asServerName = null;
		String serverName = NetBackup45Driver.props
				.getProperty("CLUSTER_NAME");

		// A non-blank CLUSTER_NAME property is preferred over the local host name; either way the
		// name is cut at the first dot, so "nb1.example.com" becomes "nb1". The IP address below
		// always comes from the local host.
		if ((serverName != null) && (serverName.trim().length() > 0)) {
			asServerName = serverName;
		} else {
			asServerName = InetAddress.getLocalHost().getHostName();
		}

		if (asServerName.indexOf(".") != -1) {
			asServerName = asServerName.substring(0, asServerName.indexOf("."));
		}

		bmServer = asServerName;

		bmServerIPAddress = InetAddress.getLocalHost().getHostAddress();

		clientIPAddress = getServerIPAddress(asClientServerName);

		clientServer = asClientServerName;

		status = aiStatus;

		jobStartDate = aoStartTime;

		eventType = SCHEDULED_EVENT;

		this.jobId = jobId;

		if (aiStatus == 2) {
			jobFinishDate = new Timestamp(System.currentTimeMillis());
		}
	}

	/**
	 * Unscheduled event parsed straight from the given log text; the job id found here is only
	 * logged, and parseStream sets the field itself from the header record.
	 */
	public NetBackup45RestoreEvent(String asJob) throws Exception {
		jobLog = asJob;
		eventType = UNSCHEDULED_EVENT;

		map = new RestoreKeyMapUtil(NetBackup45Driver.props
				.getProperty("TOKEN_RULES_FILE"));

		setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
		timeZone = Calendar.getInstance();

		int jobId = getJobIdFromRestoreData(jobLog);

		LogWriter.log.debug("The JobID is " + jobId);
		parseStream(jobLog.getBytes());
	}

	/**
	 * Unscheduled event for a client and an event timestamp; processEvent blocks for its waits and
	 * bperror calls before the constructor returns.
	 */
	public NetBackup45RestoreEvent(String asClient, String asTimeStamp)
			throws Exception {
		setMasterBackupGroupId(NetBackup45Driver.masterBackupGroupId);
		map = new RestoreKeyMapUtil(NetBackup45Driver.props
				.getProperty("TOKEN_RULES_FILE"));

		timeZone = Calendar.getInstance();
		eventType = UNSCHEDULED_EVENT;

		LogWriter.log.debug("The Client is --> " + asClient);
		LogWriter.log.debug("The timestamp is --> " + asTimeStamp);

		processEvent(asClient, asTimeStamp);
	}

	/**
	 * If any query returns null, or no query time can be built, this returns early with the job
	 * fields left at their defaults; in the null-output cases jobLog is the empty string.
	 */
	private void processEvent(String asClient, String asTimeStamp)
			throws Exception {
		int numberOfSec = 10;

		// A missing property makes trim() throw, and a non-numeric value makes the Integer
		// constructor throw; both fall back to 10 seconds.
		try {
			numberOfSec = (new Integer(NetBackup45Driver.props.getProperty(
					"RESTORE_WAIT_TIME").trim())).intValue();
		} catch (Exception aoException) {
			LogWriter.log
					.warn("Could not get RESTORE_WAIT_TIME from property file!!!. Defaulting to 10 Seconds.");
			numberOfSec = 10;
		}

		Thread.sleep(numberOfSec * 1000);

		String asQueryTime = getJobCompleteTimeStamp(asTimeStamp);

		// The OS is not one handled by getJobCompleteTimeStamp, or the timestamp has too few
		// tokens; jobLog stays null in this case.
		if (asQueryTime == null) {
			return;
		}

		LogWriter.log.debug("The timestamp is " + asQueryTime);

		String cmd = NetBackup45Driver.BPERROR + " -d " + asQueryTime
		+ " -client " + asClient + " -L";

		CommandExec aoExec = new CommandExec();
		byte data[] = aoExec.getResultAsByteStream(cmd);
		// Offset in milliseconds subtracted from the event timestamp on a retry; it doubles only
		// after the first retry has run. For an event at 10:15:30, the first retry queries from
		// 10:15:21 and a later job-id retry from 10:15:12.
		int timeIncrement = 9000;

		if (data == null) {
			LogWriter.log.debug("Going to decrease time and re-try!!!");

			// Each retry time is computed from the original event timestamp through DateUtil, not
			// from the query string built with today's date.
			Timestamp date = DateUtil.getDateForBackup(asTimeStamp);
			Date aoDate = new Date(date.getTime() - timeIncrement);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss");
			asQueryTime = dateFormat1.format(aoDate);

			cmd = NetBackup45Driver.BPERROR + " -d " + asQueryTime
			+ " -client " + asClient + " -L";

			data = aoExec.getResultAsByteStream(cmd);

			if (data == null) {
				jobLog = "";
				LogWriter.log.debug("Got NULL from bperror.");
				return;
			}

			timeIncrement *= 2;
		}

		jobLog = new String(data);

		LogWriter.log.debug("Got the interim Data \n" + jobLog);

		int jobId = getJobIdFromRestoreData(jobLog);

		LogWriter.log.debug("The JobID is " + jobId);

		// Output that has no token containing "(restore)" or "restored", or no token starting with
		// "J", gives -1; there is a single further try from an earlier time.
		if (jobId == -1) {
			LogWriter.log.debug("Going to decrease time and re-try to get JobID!!!");

			Timestamp date = DateUtil.getDateForBackup(asTimeStamp);
			Date aoDate = new Date(date.getTime() - timeIncrement);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss");
			asQueryTime = dateFormat1.format(aoDate);

			cmd = NetBackup45Driver.BPERROR + " -d " + asQueryTime
			+ " -client " + asClient  + " -L";

			data = aoExec.getResultAsByteStream(cmd);
			if (data == null) {
				jobLog = "";
				LogWriter.log.debug("Got NULL from bperror.");
				return;
			}

			jobLog = new String(data);

			LogWriter.log.debug("Got the interim Data \n" + jobLog);

			jobId = getJobIdFromRestoreData(jobLog);

			LogWriter.log.debug("The JobID is " + jobId);
		}

		// Fixed 40-second wait before the query by job id, so that the full job log is read rather
		// than the partial text seen so far.
		Thread.sleep(40000);

		cmd = NetBackup45Driver.BPERROR + " -jobid " + jobId + " -L";

		data = aoExec.getResultAsByteStream(cmd);

		if (data == null) {
			jobLog = "";
			LogWriter.log.debug("Got NULL from bperror. For bperror -jobid");

			return;
		}

		jobLog = new String(data);

		LogWriter.log
				.debug("The Data obtained from bperror is --> \n" + jobLog);

		parseStream(data);

		// The client name is only known once the header has been parsed, so its address is looked
		// up after parseStream.
		setClientIPAddress(getServerIPAddress(getClientServer()));

		// A log with a single header record never sets a finish date, so the start date is used
		// for both.
		if (jobFinishDate == null) {
			jobFinishDate = jobStartDate;
		}
	}

	/*
	 * Builds the bperror query time from today's date and the time taken from
	 * the event timestamp.
	 */
	private String getJobCompleteTimeStamp(String asTimeStamp) {
		// Returns today's date in the form "MM/dd/yyyy " followed by a time of day taken from the
		// timestamp, or null if the timestamp is null, too short or the OS is none of those
		// listed.
		if (asTimeStamp == null) {
			return null;
		}

		if ((DriverManager.OS == Driver.LINUX) || (DriverManager.OS == Driver.UNIX) || (DriverManager.OS == Driver.AIX)) {
			// Unix-like timestamps: the fourth whitespace token is used as the time unchanged, so
			// "Wed Jan 22 11:14:06 2003" yields today's date followed by "11:14:06".
			StringTokenizer strTok = new StringTokenizer(asTimeStamp);

			if (strTok.countTokens() < 4) {
				return null;
			}

			strTok.nextToken();
			strTok.nextToken();
			strTok.nextToken();
			Date date = new Date();

			return dateFormat.format(date) + strTok.nextToken();
		}

		if (DriverManager.OS == Driver.WINDOWS) {
			// Windows timestamps: the third token is a 12-hour time ending in "a" or "p", such as
			// "3:05p". It is converted to 24-hour form with the seconds fixed at "00", so "3:05p"
			// gives "15:05:00" and "12:30a" gives "00:30:00".
			StringTokenizer strTok = new StringTokenizer(asTimeStamp);

			if (strTok.countTokens() < 3) {
				return null;
			}

			strTok.nextToken();
			strTok.nextToken();

			String asTmpStr = strTok.nextToken();
			int aiHour = (new Integer(asTmpStr.substring(0, asTmpStr
					.indexOf(":")))).intValue();

			if ((aiHour < 12)
					&& (asTmpStr.substring(asTmpStr.length() - 1).equals("p"))) {
				aiHour += 12;
			} else if ((aiHour == 12)
					&& (asTmpStr.substring(asTmpStr.length() - 1).equals("a"))) {
				aiHour = 0;
			}

			String asHour = null;

			if (aiHour < 10) {
				asHour = "0" + aiHour;
			} else {
				asHour = aiHour + "";
			}

			// Minutes are the two characters right after the colon; the hour is padded to two
			// digits above.
			String asMin = asTmpStr.substring(asTmpStr.indexOf(":") + 1,
					asTmpStr.indexOf(":") + 3);
			Date date = new Date();

			return dateFormat.format(date) + asHour + ":" + asMin + ":" + "00";
		}

		return null;
	}

	private void parseStream(byte buf[]) {
		int length = buf.length;
		// A CR LF is appended so that input ending in a line break produces a final empty line,
		// which flushes the last record at the empty-line check below.
		byte newBuffer[] = new byte[length + 2];

		System.arraycopy(buf, 0, newBuffer, 0, length);
		newBuffer[length] = 13; // 13 indicates a carriage return
		newBuffer[length + 1] = 10; // 10 indicates a line feed

		boolean firstLine = true;

		try {
			// The server address is reset to the local host on every parse, whatever S: value the
			// header carries.
			bmServerIPAddress = InetAddress.getLocalHost().getHostAddress();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(newBuffer)));

			String record = "";
			String tmp = "";

			while ((tmp = reader.readLine()) != null) {
				if (tmp.length() > 0) {
					// Continuation rule: a line that starts with a space is appended as it is, and
					// so is any line added to an empty record or to one ending in a space.
					// Otherwise a single space is inserted so that tokens from adjacent lines stay
					// separate.
					if ((tmp.charAt(0) == ' ')
							|| (!(record.length() > 0 && record.charAt(record
									.length() - 1) != ' '))) {
						record = record + tmp;
					} else {
						record = record + " " + tmp;
					}
				}

				if (tmp.length() == 0) {
					// An empty line ends the current record
					if (record.length() > 0) {
						StringTokenizer stk = new StringTokenizer(record);

						// There are 10 fields expected
						// e.g 01-22-2003 11:14:06 V1 S:<server> C:<client>
						// J:14446
						// (U:0,0)
						boolean flag = false;

						// Records with fewer than ten whitespace tokens are ignored; the first ten
						// are the header fields listed above.
						if (stk.hasMoreTokens() && stk.countTokens() >= 10) {
							if (!flag) {
								// This is to check the start line of a restore
								// try job
								String chk1 = "";

								for (int i = 0; i < 10; i++) {
									// Constitute the Start Line To parse
									chk1 += stk.nextToken() + " ";
								}

								// The first header seen sets the start date and each later one
								// overwrites the finish date, so the last record's time becomes
								// the finish time.
								setJobHeaderData(chk1, firstLine);
								firstLine = false;
								flag = true;
							}

							if (getJobId() != 0) {
								try {
									String asTmpBackupId = null;

									while (stk.hasMoreTokens()) {
										String asStrHolder = null;
										// Calling nextToken(",") permanently switches this
										// tokenizer to commas only, so everything after the header
										// is split into comma-separated pieces, each trimmed.
										String tmpStr = stk.nextToken(",")
												.trim();

										/*
										 * Get Str Token
										 */
										String res = map.getToken(tmpStr);
										// The mapped text is split on whitespace and each word is
										// checked for the keywords below; because later words and
										// records overwrite the status, the last matching keyword
										// wins.
										StringTokenizer aoStrTok = new StringTokenizer(res);

										while (aoStrTok.hasMoreTokens()) {
											asStrHolder = aoStrTok.nextToken();

											if (asStrHolder
													.indexOf("RESTORE_INIT") != -1) {
												setStatus(-1);
											} else if (asStrHolder
													.indexOf("RESTORE_START") != -1) {
												setStatus(-1);
											} else if (asStrHolder
													.indexOf("RESTORE_END") != -1) {
												setStatus(0);
											} else if (asStrHolder
													.indexOf("RESTORE_WARNING") != -1) {
												setStatus(1);
											} else if (asStrHolder
													.indexOf("RESTORE_FAILURE") != -1) {
												setStatus(2);
											}

											if (asStrHolder
													.indexOf("BackupID") != -1) {
												// The id is the text after "BackupID:", the 9
												// characters of that label being skipped.
												asTmpBackupId = asStrHolder
														.substring(
																asStrHolder
																		.indexOf("BackupID:") + 9)
														.trim();

												if (!backupIds
														.contains(asTmpBackupId)) {
													addBackupId(asTmpBackupId);
												}
											}

											if (asStrHolder.indexOf("Frag") != -1) {
												// Values after "Frag:" are added across all records,
												// whereas the value after "SIZE:" replaces the
												// previous size each time.
												setFileCount(
														getLong(asStrHolder
																.substring(
																		asStrHolder
																				.indexOf("Frag:") + 5)
																.trim())
																+ getFileCount());
											}

											if (asStrHolder.indexOf("SIZE") != -1) {
												setSize(getLong(asStrHolder
														.substring(
																asStrHolder
																		.indexOf("SIZE:") + 5)
														.trim()));
											}
										}
									}
								} catch (Exception exp) {
									// A failure drops only the rest of the current record; the
									// record was already reset above, so parsing goes on with the
									// next line.
									exp.printStackTrace();
									record = "";
									continue;
								}
							}

							flag = true;
						} // End of if
					}

					record = "";
				}
			}

			reader.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/*
	 * Sets the properties for an event.
	 */
	private void setJobHeaderData(String header, boolean firstLine) {
		// Token positions used: 0 and 1 date and time, 3 "S:" server, 4 "C:" client, 5 "J:" job
		// id, 6 "(U:a,b)" parent id, 8 job kind and 9 command. For a header whose second line is
		// "Info(0x4) Retrieve(0x10) bptm", token 8 is "Retrieve(0x10)", which gives type
		// "Restore", and token 9 "bptm" becomes the command.
		StringTokenizer stk = new StringTokenizer(header);
		int count = stk.countTokens();
		String arr[] = new String[count];

		for (int i = 0; i < count; i++) {
			arr[i] = stk.nextToken();
		}

		if (arr[5].startsWith("J")) {
			int id = 0;
			if ((id = getJobIdFromToken(arr[5])) > 0) {
				// The parent id is the text between the first ':' and the first ','; "(U:0,0)"
				// gives 0.
				String tmp_p = arr[6];
				int tmp = 0;
				tmp_p = tmp_p.substring(tmp_p.indexOf(':') + 1, tmp_p
						.indexOf(','));
				setParentJobId(getLong(tmp_p));
				setJobId(id);

				GregorianCalendar aoCal = null;

				// Expects "MM-dd-yyyy HH:mm:ss", for example "01-22-2003 11:14:06"; an unparseable
				// date leaves both dates unchanged.
				aoCal = getRestoreEventDate(arr[0] + " " + arr[1]);

				if (aoCal != null) {
					if (firstLine) {
						setJobStartDate(new Timestamp(aoCal.getTime().getTime()));
					} else {
						setJobFinishDate(new Timestamp(aoCal.getTime()
								.getTime()));
					}
				}

				// Set the Server
				tmp_p = arr[3];
				tmp = tmp_p.indexOf(':');

				if (tmp >= 0) {
					tmp_p = tmp_p.substring(tmp + 1, tmp_p.length());
				}

				setBmServer(tmp_p);

				// Set the Client
				tmp_p = arr[4];
				tmp = tmp_p.indexOf(':');

				if (tmp >= 0) {
					tmp_p = tmp_p.substring(tmp + 1, tmp_p.length());
				}

				setClientServer(tmp_p);

				tmp_p = arr[8];

				tmp = tmp_p.indexOf('(');

				if (tmp >= 0) {
					tmp_p = tmp_p.substring(0, tmp);
				}

				if (tmp_p.startsWith("B")) {
					setJobType("Backup");
				} else if (tmp_p.startsWith("R")) {
					setJobType("Restore");
				} else {
					setJobType(tmp_p);
				}

				setCommandExcecuted(arr[9]);
			}
		}
	}

	/*
	 * Returns the jobID of a restore job from the complete restore data.
	 */
	private int getJobIdFromRestoreData(String asLine) {
		// Returns the number from the first token starting with "J", but only when some token
		// anywhere contains "(restore)" or "restored"; otherwise it returns -1.
		boolean foundRestore = false;

		StringTokenizer stk = new StringTokenizer(asLine);
		int count = stk.countTokens();
		String arr[] = new String[count];

		for (int i = 0; i < count; i++) {
			arr[i] = stk.nextToken();

			if ((arr[i].indexOf("(restore)") != -1)
					|| (arr[i].indexOf("restored") != -1)) {
				foundRestore = true;
			}
		}

		if (foundRestore) {
			for (int aiNo = 0; aiNo < count; aiNo++) {
				if (arr[aiNo].startsWith("J")) {
					return getJobIdFromToken(arr[aiNo]);
				}
			}
		}

		return -1;
	}

	/**
	 * Skips the first two characters and reads the digits that follow up to the first non-digit,
	 * so "J:14446" gives 14446 and "J:123)" gives 123; a token with no digits there gives 0.
	 */
	private int getJobIdFromToken(String token) {
		String tmp = "";

		// The token will be similar to J:14446
		token = token.substring(2, token.length());

		for (int i = 0; i < token.length(); i++) {
			char ch = token.charAt(i);

			if ((ch >= '0') && (ch <= '9')) {
				tmp += ch;
			} else {
				break;
			}
		}

		int value = 0;

		try {
			value = Integer.parseInt(tmp);
		} catch (Exception exp) {
		}

		return value;
	}

	/*
	 * Gets the IP Address of the server.
	 */
	private String getServerIPAddress(String asHost) throws Exception {
		LogWriter.log.debug("OS --> " + DriverManager.OS);
		LogWriter.log.debug("serverName --> " + asHost);

		// Any failed lookup is logged and replaced by the loopback address rather than passed to
		// the caller.
		String serverIP = null;

		try {
			serverIP = InetAddress.getByName(asHost).getHostAddress();
		} catch (Exception aoexec) {
			serverIP = "127.0.0.1";

			LogWriter.log.error("Could not obtain the IP address for Server "
					+ asHost + "  . Defaulting to 127.0.0.1");
		}

		LogWriter.log.debug("serverIPAddr --> " + serverIP);

		return serverIP;
	}

	/**
	 * Null or non-numeric text gives 0, so a size with a decimal point is recorded as 0.
	 */
	private static long getLong(String text) {
		try {
			if (text == null) {
				return 0;
			} else {
				return Long.parseLong(text.trim());
			}
		} catch (NumberFormatException exp) {
			exp.printStackTrace();
			LogWriter.log.debug("Exception Caught : " + exp);

			return 0;
		}
	}

	public Timestamp getJobStartDate() {
		return jobStartDate;
	}

	public void setJobStartDate(Timestamp jobStartDate) {
		this.jobStartDate = jobStartDate;
	}

	public Timestamp getJobFinishDate() {
		return jobFinishDate;
	}

	public void setJobFinishDate(Timestamp jobFinishDate) {
		this.jobFinishDate = jobFinishDate;
	}

	public String getBmServer() {
		return bmServer;
	}

	public void setBmServer(String bmServer) {
		this.bmServer = bmServer;
	}

	public String getClientServer() {
		return clientServer;
	}

	public void setClientServer(String clientServer) {
		this.clientServer = clientServer;
	}

	public String getBmServerIPAddress() {
		return bmServerIPAddress;
	}

	public void setBmServerIPAddress(String bmServerIPAddress) {
		this.bmServerIPAddress = bmServerIPAddress;
	}

	public String getClientIPAddress() {
		return clientIPAddress;
	}

	public void setClientIPAddress(String clientIPAddress) {
		this.clientIPAddress = clientIPAddress;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getParentJobId() {
		return parentJobId;
	}

	public void setParentJobId(long parentJobId) {
		this.parentJobId = parentJobId;
	}

	public String getCommandExcecuted() {
		return commandExcecuted;
	}

	public void setCommandExcecuted(String commandExcecuted) {
		this.commandExcecuted = commandExcecuted;
	}

	/**
	 * Returns the live Vector, so changes made by a caller show up in this event.
	 */
	public Vector getBackupIds() {
		return this.backupIds;
	}

	public void setBackupIds(Vector backupId) {
		this.backupIds = backupId;
	}

	/**
	 * Adds without checking for duplicates, and silently does nothing after setBackupIds(null).
	 */
	public void addBackupId(String backupId) {
		if (this.backupIds != null) {
			this.backupIds.addElement(backupId);
		}
	}

	public long getFileCount() {
		return fileCount;
	}

	public void setFileCount(long numberOfFiles) {
		this.fileCount = numberOfFiles;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public String getJobLog() {
		return jobLog;
	}

	public void setJobLog(String jobLog) {
		this.jobLog = jobLog;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getMasterBackupGroupId() {
		return masterBackupGroupId;
	}

	public void setMasterBackupGroupId(long alMasterBackupGroupId) {
		this.masterBackupGroupId = alMasterBackupGroupId;
	}

	public Calendar getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(Calendar aoCal) {
		this.timeZone = aoCal;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int aiEventType) {
		this.eventType = aiEventType;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	/**
	 * Fixed value; this event does not track skipped files.
	 */
	public long getSkippedFileCount() {
		return -1;
	}

	// Not implemented
	public void setSkippedFileCount(long skippedFileCount) {
	}

	public float getDataTransferRate() {
		return -1;
	}

	// Not implemented
	public void setDataTransferRate(float dataTransferRate) {
	}

	/**
	 * Always null; callers must handle a missing message list.
	 */
	public ArrayList getMessages() {
		return null;
	}

	// Not implemented
	public void setMessages(ArrayList messages) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalneren.burAdaptor.RestoreEvent#getVendorId()
	 */
	public int getVendorId() {
		return 1;
	}

	public long getServerId() {
		return -1;
	}

	public void setServerId(long serverId) {
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("GroupId :" + masterBackupGroupId + "\n");
		sb.append("Start Date:"
				+ ((jobStartDate != null) ? jobStartDate + "\n" : "null\n"));
		sb.append("End Date:"
				+ ((jobFinishDate != null) ? jobFinishDate + "\n" : "null\n"));
		sb.append("Server:" + bmServer + "\n");
		sb.append("Server IP:" + bmServerIPAddress + "\n");
		sb.append("Client:" + clientServer + "\n");
		sb.append("Client IP:" + clientIPAddress + "\n");
		sb.append("JobType:" + jobType + "\n");
		sb.append("JobID:" + jobId + "\n");
		sb.append("ParentJobID:" + parentJobId + "\n");
		sb.append("Command:" + commandExcecuted + "\n");
		sb.append("Status:" + status + "\n");

		for (Enumeration aoEnum = backupIds.elements(); aoEnum
				.hasMoreElements();) {
			sb.append("Backup ID:" + aoEnum.nextElement() + "\n");
		}

		sb.append("File Count :" + fileCount + "\n");
		sb.append("Size:" + size + "\n");
		sb.append("Job Request Id:" + requestId + "\n");
		sb.append("Job Log:" + jobLog + "\n");

		return sb.toString();
	}

	/**
	 * Reads fixed character positions without checking the separators; trimmed input shorter than
	 * 19 characters gives null. Fields not set here, such as milliseconds, keep the current time's
	 * values. "01-22-2003 11:14:06" sets month index 0, day 22, year 2003 and 11:14:06.
	 */
	public static GregorianCalendar getRestoreEventDate(String asDate) {
		if ((asDate == null) || (asDate.trim().length() < 19)) {
			return null;
		}

		GregorianCalendar aoCal = new GregorianCalendar();
		String asTmpStr = asDate.substring(0, 2);

		if (asTmpStr.charAt(0) == '0') {
			asTmpStr = asDate.substring(1, 2);
		}

		aoCal.set(Calendar.MONTH, Integer.parseInt(asTmpStr) - 1);
		asTmpStr = asDate.substring(3, 5);

		if (asTmpStr.charAt(0) == '0') {
			asTmpStr = asDate.substring(4, 5);
		}

		aoCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(6, 10);
		aoCal.set(Calendar.YEAR, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(11, 13);

		if (asTmpStr.charAt(0) == '0') {
			asTmpStr = asDate.substring(12, 13);
		}

		aoCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(14, 16);

		if (asTmpStr.charAt(0) == '0') {
			asTmpStr = asDate.substring(15, 16);
		}

		aoCal.set(Calendar.MINUTE, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(17, 19);

		if (asTmpStr.charAt(0) == '0') {
			asTmpStr = asDate.substring(18, 19);
		}

		aoCal.set(Calendar.SECOND, Integer.parseInt(asTmpStr));

		return aoCal;
	}

	/**
	 * Runs the log-text constructor on a sample two-line record and logs the result; the sample
	 * contains "restored", so the job id 14446 is found and the type becomes "Restore".
	 */
	public static void main(String args[]) {
		try {
			NetBackup45RestoreEvent restore = new NetBackup45RestoreEvent(
					"01-22-2003 11:14:06 V1 S:nbmaster.example C:nbclient.example J:14446 (U:0,0)\r\n  Info(0x4) Retrieve(0x10) bptm\r\n  successfully restored from backup id nbclient.example_1043013546, copy 1, 320 kbytes\r\n");

			LogWriter.log.debug("The Restore Event is --> \n" + restore);
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
	}
}
