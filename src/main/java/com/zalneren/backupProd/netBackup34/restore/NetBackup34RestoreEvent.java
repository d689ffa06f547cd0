/*
 * Builds a restore event from NetBackup job data in one of three ways: directly from values passed
 * by the caller, by parsing a supplied job log, or by polling the command held in
 * NetBackup34Driver.BPERROR for a client around a given time and then parsing that job's log.
 * Parsing splits the log into records separated by blank lines. It reads the job id, servers, job
 * type, command and start or finish time from the first ten tokens of each record. It then maps
 * the remaining comma-separated pieces through RestoreKeyMapUtil into status, backup ids, file
 * count and size. Every path writes the same mutable fields that the getters return, and the
 * polling constructor blocks its thread for at least the configured wait plus 40 seconds.
 */
package com.zalneren.backupProd.netBackup34.restore;

import com.zalneren.backupProd.netBackup34.NetBackup34Driver;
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

/**
 * Several RestoreEvent members (skipped file count, transfer rate, messages, server id) are fixed
 * stubs here; the values that matter are filled by the constructors and parseStream.
 */
public class NetBackup34RestoreEvent implements RestoreEvent{

	/**
	 * Every constructor sets this to Calendar.getInstance(); it is only read back through
	 * getTimeZone.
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
	 * Stays -1 until a header with a positive J token is parsed or the scheduled-event constructor
	 * assigns it.
	 */
	protected long jobId =-1;
	protected long parentJobId = -1;
	protected String commandExcecuted;
	/**
	 * parseStream checks contains before adding, so ids found in a parsed log are not repeated.
	 */
	protected Vector backupIds = new Vector();
	/**
	 * Sum of every Frag value seen while parsing, not a single reading.
	 */
	protected long fileCount;
	protected double size;
	protected String jobLog;
	/**
	 * Values set in this class are -1 while a restore is initializing or started, 0 when it ended
	 * and 2 on failure; the first constructor copies the caller's value.
	 */
	protected int status;
	private int eventType = -1;
	//used to store the request Id between the Request event and the job completion event
	private long requestId;
	/**
	 * Formats today's date with a trailing space, so a time string can be appended directly to
	 * form the bperror -d argument.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy ");
	/**
	 * Only the two log-parsing constructors create this; parseStream looks up every detail piece
	 * through it.
	 */
	private RestoreKeyMapUtil map=null;

	/**
	 * Builds an event from caller-supplied values without running or parsing anything from
	 * NetBackup.
	 */
	public NetBackup34RestoreEvent(long jobId,long aiRequestId,String asClientServerName,
			int aiStatus,Timestamp aoStartTime) throws Exception
	{
		this.requestId = aiRequestId;
		timeZone = Calendar.getInstance();
		String asServerName = null;
		asServerName = InetAddress.getLocalHost().getHostName();
		// Keeps only the short local host name, so "hostA.domain" becomes "hostA".
		if(asServerName.indexOf(".")!= -1)
			asServerName = asServerName.substring(0,asServerName.indexOf("."));
		this.bmServer = asServerName;
		bmServerIPAddress = InetAddress.getLocalHost().getHostAddress();
		this.clientIPAddress = getServerIPAddress(asClientServerName);
		this.clientServer = asClientServerName;
		this.status = aiStatus;
		this.jobStartDate = aoStartTime;
		this.eventType = SCHEDULED_EVENT;
		this.jobId = jobId;
		// A status of 2 is the only case given a finish time, and that time is the moment of
		// construction.
		if(status == 2)
		{
			this.jobFinishDate = new Timestamp(System.currentTimeMillis());
		}
	}

	public NetBackup34RestoreEvent(String asJob) throws Exception
	{
		jobLog = asJob;
		eventType = UNSCHEDULED_EVENT;
		// The map must exist before parseStream runs, because each detail piece of the log is
		// translated through it.
		map = new RestoreKeyMapUtil(NetBackup34Driver.props.getProperty("TOKEN_RULES_FILE"));
		setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
		timeZone = Calendar.getInstance();
		// This local id is only logged; the jobId field is set by setJobHeaderData during
		// parseStream.
		int jobId = getJobIdFromRestoreData(jobLog);
		LogWriter.log.debug("The JobID is "+ jobId);
		parseStream(jobLog.getBytes());
	}

	public NetBackup34RestoreEvent(String asClient,String asTimeStamp) throws Exception
	{
		setMasterBackupGroupId(NetBackup34Driver.masterBackupGroupId);
		map = new RestoreKeyMapUtil(NetBackup34Driver.props.getProperty("TOKEN_RULES_FILE"));
		timeZone = Calendar.getInstance();
		eventType = UNSCHEDULED_EVENT;

		LogWriter.log.debug("The Client is --> "+asClient);
		LogWriter.log.debug("The timestamp is --> "+asTimeStamp);
		// Blocks for at least RESTORE_WAIT_TIME plus 40 seconds before the fields are filled.
		processEvent(asClient,asTimeStamp);
	}
	/**
	 * Finds the restore job for a client by querying bperror from a start time, stepping the time
	 * back when nothing or no restore is found, then re-queries by job id and parses that log.
	 */
	private void processEvent(String asClient,String asTimeStamp)throws Exception
	{
		/**
		 * Waits RESTORE_WAIT_TIME seconds (default 10) before querying bperror.
		 */
		int numberOfSec =10;
		try
		{
			// A missing property makes trim throw and a non-numeric one makes Integer fail; both
			// land in the catch and keep 10.
			numberOfSec = new Integer(NetBackup34Driver.props.getProperty("RESTORE_WAIT_TIME").trim()).intValue();
		}
		catch(Exception aoException)
		{
			LogWriter.log.warn("Could not get RESTORE_WAIT_TIME from property file!!!. Defaulting to 10 Seconds.");
			numberOfSec = 10;
		}
		Thread.sleep(numberOfSec * 1000);
		String asQueryTime = getJobCompleteTimeStamp(asTimeStamp);
		// An unparseable or null timestamp ends processing here, leaving jobLog and every parsed
		// field unset.
		if(asQueryTime == null)
			return;

		LogWriter.log.debug("The timestamp is "+ asQueryTime);
		// Produces a command of the form BPERROR -d MM/dd/yyyy HH:mm:ss -client name -L.
		String cmd = NetBackup34Driver.BPERROR+" -d "+asQueryTime
			+" -client "+asClient+" -L";
		CommandExec aoExec = new CommandExec();
		byte[] data = aoExec.getResultAsByteStream(cmd);
		// Milliseconds to step back from the requested time when a query returns nothing or no
		// restore job.
		int timeIncrement = 9000;
		if(data == null)
		{
			LogWriter.log.debug("Going to decrease time and re-try!!!");
			// The retry starts 9 seconds before the time DateUtil.getDateForBackup derives from
			// asTimeStamp, not before asQueryTime.
			Timestamp date = DateUtil.getDateForBackup(asTimeStamp);
			Date aoDate = new Date(date.getTime() - timeIncrement);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			asQueryTime = dateFormat1.format(aoDate);
			cmd = NetBackup34Driver.BPERROR+" -d "+asQueryTime
			+" -client "+asClient+" -L";
			data = aoExec.getResultAsByteStream(cmd);
			if(data == null)
			{
				// An empty jobLog with no parsed fields marks an event for which bperror returned
				// no data.
				jobLog = "";
				LogWriter.log.debug("Got NULL from bperror.");
				return;
			}
			// After a successful first retry this becomes 18000, so the job-id retry below reaches
			// 18 seconds back instead of 9.
			timeIncrement = timeIncrement * 2;
		}

		jobLog = new String(data);
		LogWriter.log.debug("Got the interim Data \n"+jobLog );
		int jobId = getJobIdFromRestoreData(jobLog);
		LogWriter.log.debug("The JobID is " + jobId);
		// getJobIdFromRestoreData returns -1 when no token contains "(restore)", so one more query
		// is made from an earlier time.
		if(jobId == -1)
		{
			/**
			 * No restore job found; query again from an earlier time.
			 */
			LogWriter.log.debug("Going to decrease time and re-try to get JobID!!!");
			Timestamp date = DateUtil.getDateForBackup(asTimeStamp);
			Date aoDate = new Date(date.getTime() - timeIncrement);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			asQueryTime = dateFormat1.format(aoDate);
			cmd = NetBackup34Driver.BPERROR+" -d "+asQueryTime
			+" -client "+asClient+" -L";
			data = aoExec.getResultAsByteStream(cmd);
			if(data == null)
			{
				jobLog = "";
				LogWriter.log.debug("Got NULL from bperror.");
				return;
			}
			jobLog = new String(data);
			LogWriter.log.debug("Got the interim Data \n"+jobLog );
			jobId = getJobIdFromRestoreData(jobLog);
			LogWriter.log.debug("The JobID is " + jobId);
		}
		// A fixed 40-second wait that is not configurable, unlike RESTORE_WAIT_TIME.
		Thread.sleep(40000);
		// The job-id query returns that job's own log, which replaces the time-window output as
		// jobLog and is what gets parsed.
		cmd = NetBackup34Driver.BPERROR+" -jobid "+jobId+" -L";
		data = aoExec.getResultAsByteStream(cmd);
		if(data == null)
		{
			jobLog = "";
			LogWriter.log.debug("Got NULL from bperror. For bperror -jobid");
			return;
		}

		jobLog = new String(data);
		LogWriter.log.debug("The Data obtained from bperror is --> \n"+jobLog);
		parseStream(data);
		// The client IP is resolved only after parsing, because clientServer comes from the C:
		// token of the header.
		setClientIPAddress(getServerIPAddress(getClientServer()));
		// If no later record supplied a finish time, the event is reported as finishing when it
		// started.
		if(jobFinishDate == null)
			jobFinishDate = jobStartDate;

	}
	/**
	 * This method converts the complete date passed in format
	 * Mon Dec 24 12:30p 2001 to the format expected by bperror utility
	 * The expected format is mm/dd/yyyy hh:mm:ss
	 */
	private String getJobCompleteTimeStamp(String asTimeStamp)
	{
		// A null return makes processEvent stop without querying.
		if(asTimeStamp == null)
			return null;
		// On Driver.LINUX, Driver.UNIX and Driver.AIX the input is "Day Month Date Time ...". Only the time token is kept,
		// and it is appended after today's date as-is.
		if(( DriverManager.OS == Driver.LINUX) || (DriverManager.OS == Driver.UNIX) ||
				(DriverManager.OS == Driver.AIX))
		{
			// Only the fourth token is used, so "Day Month Date 12:30:15 ..." yields today's date
			// followed by 12:30:15 exactly as written.
			StringTokenizer strTok = new StringTokenizer(asTimeStamp);
			if(strTok.countTokens()< 4)
				return null;
			strTok.nextToken();//Day
			strTok.nextToken();//Month
			strTok.nextToken();//Date
			Date date = new Date();
			// The date part always comes from the current system date, not from asTimeStamp.
			return (dateFormat.format(date) +strTok.nextToken());//Time
		}
		else if (DriverManager.OS == Driver.WINDOWS)
		{
			StringTokenizer strTok = new StringTokenizer(asTimeStamp);
			if(strTok.countTokens()<3)
				return null;
			strTok.nextToken();// Month
			strTok.nextToken();// Date
			String asTmpStr = strTok.nextToken();
			// Converts a 12-hour time with an a/p suffix: "1:05p" gives hour 13, "12:15a" gives
			// hour 0, and "12:30p" stays 12.
			int aiHour = new Integer(asTmpStr.substring(0,asTmpStr.indexOf(":"))).intValue();
			if(aiHour < 12 && (asTmpStr.substring(asTmpStr.length()-1).equals("p")))
			{
				aiHour +=12;
			}
			else if(aiHour == 12 && (asTmpStr.substring(asTmpStr.length()-1).equals("a")))
			{
				aiHour = 0;
			}
			String asHour = null;
			if(aiHour < 10)
				asHour = "0"+aiHour;
			else
				asHour = aiHour+"";
			// Minutes are the two characters after the colon, and seconds are always written as
			// 00, so "1:05p" becomes 13:05:00.
			String asMin  = asTmpStr.substring(asTmpStr.indexOf(":")+1,asTmpStr.indexOf(":")+3);
			Date date = new Date();
			return (dateFormat.format(date) +asHour+":"+asMin+":00");
		}
		// Any other DriverManager.OS value gives null, which stops processEvent.
		return null;
	}
	private void parseStream(byte[] buf) {
		int length = buf.length;
		// When the input already ends with a line break, the added CR LF produces one final empty
		// line, and that empty line is what flushes the last record.
		byte[] newBuffer = new byte[length + 2];
		System.arraycopy(buf, 0, newBuffer, 0, length);
		newBuffer[length] = 0x0D;
		newBuffer[length + 1] = 0x0A;
		boolean firstLine = true;
		try {
			// The local host address is taken again here, overwriting anything set earlier.
			this.bmServerIPAddress = InetAddress.getLocalHost().getHostAddress();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(newBuffer)));
			String str1 = "";
			String tmp = "";
			while ((tmp = in.readLine()) != null) {
				if(tmp.length()>0)
				{
					// A line starting with a space continues the current record and is appended
					// with no separator.
					if(tmp.charAt(0) == ' ')
						str1 = str1 + tmp;
					else
					{
						// A new unindented line is joined with one space unless the record already
						// ends with a space.
						if(str1.length()>0 && str1.charAt(str1.length()-1) != ' ')
							str1 = str1 +" "+tmp;
						else
							str1 = str1 + tmp;
					}
				}
				// An empty line ends a record; records with fewer than ten tokens are discarded
				// without changing any field.
				if (tmp.length() == 0) {
					if (str1.length() > 0) {
						StringTokenizer stk = new StringTokenizer(str1);
						boolean flag = false;
						if (stk.hasMoreTokens() && stk.countTokens() >= 10) {
							// This loop body runs exactly once, because flag is set to true at its
							// end.
							while (!flag) {
								String chk1 = "";
								for (int i = 0; i < 10; i++) {
									chk1 +=  stk.nextToken() +" ";
								}
								// Only the first record of the stream sets the start date; the
								// date of every later record overwrites the finish date.
								setJobHeaderData(chk1,firstLine);
								firstLine = false;
								flag = true;
							}
							// jobId starts at -1, so detail parsing is skipped only when a job id
							// of 0 has been set.
							if (getJobId() != 0) {
								try {
									String asTmpBackupId = null;
									while (stk.hasMoreTokens()) {
										String asStrHolder = null;
										// Passing "," switches the tokenizer's delimiter, so
										// everything after the ten header tokens is split on
										// commas.
										String tmpStr = stk.nextToken(",").trim();
										String res = this.map.getToken(tmpStr);
										StringTokenizer aoStrTok = new StringTokenizer(res);
										while (aoStrTok.hasMoreTokens())
										{
											asStrHolder = aoStrTok.nextToken();
											// The last status marker in the record wins, because
											// each match overwrites the status.
											if(asStrHolder.indexOf("RESTORE_INIT") != -1)
											{
												setStatus(-1);
											}
											else if(asStrHolder.indexOf("RESTORE_START") != -1)
											{
												setStatus(-1);
											}
											else if(asStrHolder.indexOf("RESTORE_END") != -1)
											{
												setStatus(0);
											}
											else if(asStrHolder.indexOf("RESTORE_FAILURE") != -1)
											{
												setStatus(2);
											}

											// The id is the text after "BackupID:" and is added
											// only if not already present.
											if (asStrHolder.indexOf("BackupID") != -1) {
												asTmpBackupId = asStrHolder.substring(
														asStrHolder.indexOf("BackupID:") + 9).trim();
												if (!this.backupIds.contains(asTmpBackupId))
													addBackupId(asTmpBackupId);
											}
											if (asStrHolder.indexOf("Frag") != -1)
												setFileCount(getLong(asStrHolder.substring(
														asStrHolder.indexOf("Frag:") + 5).trim())
														+ getFileCount());
											// Each SIZE value replaces the previous one, while
											// Frag values are added to fileCount.
											if (asStrHolder.indexOf("SIZE") != -1)
												setSize(getLong(asStrHolder.substring(
														asStrHolder.indexOf("SIZE:") + 5).trim()));
										}
									}
								}
								catch (Exception exp)
								{
									// A failure inside the details drops the rest of this record
									// and continues with the next line.
									exp.printStackTrace();
									str1 = "";
									continue;
								}
							}
							flag = true;
						}
					}
					str1 = "";
				}// if for empty string in the stream
			}
			in.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * For a record such as "dd-dd-dddd 11:14:06 V1 S:srv C:cli J:14446 (U:0,0) Info(0x4)
	 * Retrieve(0x10) bptm", this sets job id 14446, parent 0, server srv, client cli, type Restore
	 * and command bptm.
	 */
	private void setJobHeaderData(String str,boolean firstLine) {
		StringTokenizer stk = new StringTokenizer(str);
		int count = stk.countTokens();
		String[] arr = new String[count];
		for (int i = 0; i < count; i++)
			arr[i] = stk.nextToken();
		// Nothing is set unless the sixth token starts with J and yields a positive id.
		if (arr[5].startsWith("J"))
		{
			int id = 0;
			if ((id = getJobIdFromToken(arr[5])) > 0)
			{
				String tmp_p = arr[6];
				int tmp = 0;
				// The parent id is the text between the first ':' and the first ',' of the seventh
				// token, so "(U:0,0)" gives 0.
				tmp_p = tmp_p.substring(tmp_p.indexOf(':') + 1, tmp_p.indexOf(','));
				setParentJobId(getLong(tmp_p));
				setJobId(id);

				GregorianCalendar aoCal = null;
				// Tokens 0 and 1 together form the 19-character date and time that
				// getRestoreEventDate expects.
				aoCal = getRestoreEventDate(arr[0] + " " + arr[1]);
				if (aoCal != null) {
					if(firstLine)
						setJobStartDate(new Timestamp(aoCal.getTime().getTime()));
					else
						setJobFinishDate(new Timestamp(aoCal.getTime().getTime()));
				}
				tmp_p = arr[3];
				tmp = tmp_p.indexOf(':');
				if (tmp >= 0)
					tmp_p = tmp_p.substring(tmp + 1, tmp_p.length());
				setBmServer(tmp_p);
				tmp_p = arr[4];
				tmp = tmp_p.indexOf(':');
				if (tmp >= 0)
					tmp_p = tmp_p.substring(tmp + 1, tmp_p.length());
				setClientServer(tmp_p);
				tmp_p = arr[8];
				tmp = tmp_p.indexOf('(');
				if (tmp >= 0)
					tmp_p = tmp_p.substring(0, tmp);
				// The ninth token is cut at '(' before testing, so "Retrieve(0x10)" starts with R
				// and maps to Restore; other names are kept unchanged.
				if (tmp_p.startsWith("B"))
					setJobType("Backup");
				else if (tmp_p.startsWith("R"))
					setJobType("Restore");
				else
					setJobType(tmp_p);

				setCommandExcecuted(arr[9]);
			}
		}
	}

	/**
	 * Returns the id from the first token starting with J anywhere in the text, but only if some
	 * token contains "(restore)"; otherwise it returns -1.
	 */
	private int getJobIdFromRestoreData(String asLine) {
		boolean foundRestore = false;
		int aiNo = 0;
		StringTokenizer stk = new StringTokenizer(asLine);
		int count = stk.countTokens();
		String[] arr = new String[count];
		for (int i = 0; i < count; i++)
		{
			arr[i] = stk.nextToken();
			if( arr[i].indexOf("(restore)") != -1)
			{
				foundRestore = true;
			}
		}
		if(foundRestore)
		{
			for(aiNo = 0; aiNo<count;aiNo++)
			{
				// A J token whose characters after the first two are not digits gives 0 rather
				// than -1.
				if (arr[aiNo].startsWith("J"))
					return getJobIdFromToken(arr[aiNo]);
			}
		}
		return -1;
	}

	/**
	 * This method parses the token and returns a job id
	 * associated with that token.
	 */
	private int getJobIdFromToken(String str) {
		String tmp = "";
		// The first two characters, such as "J:", are skipped, and digits are read up to the first
		// non-digit, so "J:14446)" gives 14446.
		str = str.substring(2, str.length());
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch < '0' || ch > '9')
				break;
			tmp = tmp + ch;
		}
		int l = 0;
		try {
			// An empty digit string or more digits than an int holds makes parseInt fail, leaving
			// 0.
			l = Integer.parseInt(tmp);
		} catch (Exception exp) {
			// no digits: job id stays 0
		}
		return l;
	}
	/**
	 * This method returns the IP Address of the server name passed to it,
	 * or 127.0.0.1 if the name cannot be resolved.
	 */
	private String getServerIPAddress(String asHost)throws Exception
	{
		LogWriter.log.debug("OS --> "+ DriverManager.OS);
		LogWriter.log.debug("serverName --> "+ asHost);
		String serverIP = null;
		try
		{
			serverIP = InetAddress.getByName(asHost).getHostAddress();
		}
		catch(Exception aoexec)
		{
			serverIP = "127.0.0.1";
			LogWriter.log.error("Could not obtain the IP address for Server "+asHost+"" +
			"  . Defaulting to "+serverIP);
		}

		LogWriter.log.debug("serverIPAddr --> "+ serverIP);
		return serverIP;
	}

	/**
	 * This method is used to obtain a particular column entry from
	 * a string delimited by a space. The table below will help you
	 * understand it better
	 * aiColNo 	Column
	 * 	1  		 0
	 * 	2  		 1
	 * 	3		 2
	 */
	private String getStringAtCol(String asLine,int aiColNo)
	{
		// Counting starts at 1, so aiColNo of 0 or less never matches, and a line with fewer
		// tokens also yields null.
		int aiTokCnt = 0;
		String asTmpStr = null;
		StringTokenizer aoStrTok = new StringTokenizer(asLine);
		while(aoStrTok.hasMoreElements())
		{
			asTmpStr = aoStrTok.nextToken();
			aiTokCnt++;
			if(aiTokCnt == aiColNo)
				return asTmpStr;
		}
		return null;
	}
	private static long getLong(String str)
	{
		try
		{
			// Null and unparseable text both give 0, so a malformed Frag or SIZE value adds or
			// sets nothing useful instead of aborting the record.
			if(str == null)
				return 0;
			return Long.parseLong(str.trim());
		}
		catch(NumberFormatException exp)
		{
			exp.printStackTrace();
			LogWriter.log.error("Exception Caught : "+exp);
			return 0;
		}
	}

	public Timestamp getJobStartDate() {
		return jobStartDate;
	}

	public void setJobStartDate(Timestamp timestamp) {
		jobStartDate = timestamp;
	}

	public Timestamp getJobFinishDate() {
		return jobFinishDate;
	}

	public void setJobFinishDate(Timestamp timestamp) {
		jobFinishDate = timestamp;
	}

	public String getBmServer() {
		return bmServer;
	}

	public void setBmServer(String string) {
		bmServer = string;
	}

	public String getClientServer() {
		return clientServer;
	}

	public void setClientServer(String string) {
		clientServer = string;
	}

	public String getBmServerIPAddress() {
		return bmServerIPAddress;
	}

	public void setBmServerIPAddress(String string) {
		bmServerIPAddress = string;
	}

	public String getClientIPAddress() {
		return clientIPAddress;
	}

	public void setClientIPAddress(String string) {
		clientIPAddress = string;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String string) {
		jobType = string;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long alId) {
		jobId = alId;
	}

	public long getParentJobId() {
		return parentJobId;
	}

	public void setParentJobId(long alId) {
		parentJobId = alId;
	}

	public String getCommandExcecuted() {
		return commandExcecuted;
	}

	public void setCommandExcecuted(String string) {
		commandExcecuted = string;
	}

	public Vector getBackupIds() {
		return backupIds;
	}

	public void setBackupIds(Vector backupId) {
		backupIds = backupId;
	}
	public void addBackupId(String backupId) {
		// No duplicate check is made here; a null vector set through setBackupIds makes this a
		// no-op.
		if (this.backupIds != null)
			this.backupIds.addElement(backupId);
	}

	public long getFileCount() {
		return fileCount;
	}

	public void setFileCount(long numberOfFiles) {
		fileCount = numberOfFiles;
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

	public void setJobLog(String string) {
		jobLog = string;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int asStatus) {
		status = asStatus;
	}
	public long getMasterBackupGroupId() {
		return masterBackupGroupId;
	}
	public void setMasterBackupGroupId(long alMasterBackupGroupId) {
		masterBackupGroupId = alMasterBackupGroupId;
	}
	public Calendar getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(Calendar aoCal) {
		timeZone = aoCal;
	}

	/**
	 * @return Returns the eventType.
	 */
	public int getEventType() {
		return eventType;
	}
	/**
	 * @param aiEventType The eventType to set.
	 */
	public void setEventType(int aiEventType) {
		this.eventType = aiEventType;
	}
	/**
	 * @return Returns the requestId.
	 */
	public long getRequestId() {
		return requestId;
	}
	/**
	 * @param requestId The requestId to set.
	 */
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	/**
	 * Not tracked for NetBackup; always returns -1.
	 */
	public long getSkippedFileCount() {
		return -1;
	}
	/**
	 * Not tracked for NetBackup; does nothing.
	 */
	public void setSkippedFileCount(long skippedFileCount) {
	}
	/**
	 * Not tracked for NetBackup restores; always returns -1.
	 */
	public float getDataTransferRate() {
		return -1;
	}
	/**
	 * Not tracked for NetBackup restores; does nothing.
	 */
	public void setDataTransferRate(float dataTransferRate) {
	}
	/**
	 * Messages are not stored for NetBackup restores; always returns null.
	 */
	public ArrayList getMessages() {
		return null;
	}
	/**
	 * Messages are not stored for NetBackup restores; does nothing.
	 */
	public void setMessages(ArrayList messages) {
	}
	/**
	 * This method returns the id of the backup vendor.
	 */
	public int getVendorId() {
		return 1;
	}

	/**
	 * Not used by NetBackup; always returns -1.
	 */
	public long getServerId() {
		return -1;
	}

	/**
	 * Not used by NetBackup; does nothing.
	 */
	public void setServerId(long serverId) {
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Null dates print as the word null, and each backup id gets its own line.
		StringBuffer str = new StringBuffer();
		str.append("GroupId :" + this.masterBackupGroupId + "\n");
		str.append("Start Date:"
				+ ((this.jobStartDate != null) ? this.jobStartDate + "\n" : "null\n"));
		str.append("End Date:"
				+ ((this.jobFinishDate != null) ? this.jobFinishDate + "\n" : "null\n"));
		str.append("Server:" + this.bmServer + "\n");
		str.append("Server IP:" + this.bmServerIPAddress + "\n");
		str.append("Client:" + this.clientServer + "\n");
		str.append("Client IP:" + this.clientIPAddress + "\n");
		str.append("JobType:" + this.jobType + "\n");
		str.append("JobID:" + this.jobId + "\n");
		str.append("ParentJobID:" + this.parentJobId + "\n");
		str.append("Command:" + this.commandExcecuted + "\n");
		str.append("Status:" + this.status + "\n");
		Enumeration aoEnum = this.backupIds.elements();
		while (aoEnum.hasMoreElements())
			str.append("Backup ID:" + aoEnum.nextElement() + "\n");
		str.append("File Count :" + this.fileCount + "\n");
		str.append("Size:" + this.size + "\n");
		str.append("Job Request Id:" + this.requestId + "\n");
		str.append("Job Log:" + this.jobLog + "\n");
		return (str.toString());
	}

	/**
	 * This method returns a GregorianCalendar object for the restore event date.
	 * The expected format is mm/dd/yyyy hh:mm:ss
	 */
	public static GregorianCalendar getRestoreEventDate(String asDate) {
		// Characters are read by position: month at 0-1, day at 3-4, year at 6-9, hour at 11-12,
		// minute at 14-15 and second at 17-18; separators are not checked, so dashes or slashes
		// both work.
		if (asDate == null || asDate.trim().length() < 19)
			return null;

		// The calendar starts at the current time, and milliseconds are never set, so they keep
		// the current value.
		GregorianCalendar aoCal = new GregorianCalendar();
		String asTmpStr = asDate.substring(0, 2);
		if (asTmpStr.charAt(0) == '0')
			asTmpStr = asDate.substring(1, 2);
		aoCal.set(Calendar.MONTH, Integer.parseInt(asTmpStr) - 1);
		asTmpStr = asDate.substring(3, 5);
		if (asTmpStr.charAt(0) == '0')
			asTmpStr = asDate.substring(4, 5);
		aoCal.set(Calendar.DATE, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(6, 10);
		aoCal.set(Calendar.YEAR, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(11, 13);
		if (asTmpStr.charAt(0) == '0')
			asTmpStr = asDate.substring(12, 13);
		aoCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(14, 16);
		if (asTmpStr.charAt(0) == '0')
			asTmpStr = asDate.substring(15, 16);
		aoCal.set(Calendar.MINUTE, Integer.parseInt(asTmpStr));
		asTmpStr = asDate.substring(17, 19);
		if (asTmpStr.charAt(0) == '0')
			asTmpStr = asDate.substring(18, 19);
		aoCal.set(Calendar.SECOND, Integer.parseInt(asTmpStr));

		return aoCal;
		}

	public static void main(String[] args) {
		try {
			// The continuation lines start with spaces and the text ends with CR LF, so the
			// appended CR LF yields the empty line that makes parseStream process this single
			// record.
			NetBackup34RestoreEvent restore = new NetBackup34RestoreEvent("01-22-2003 11:14:06 V1 S:master01.example C:client04.example J:14446 (U:0,0)\r\n"+
						  "  Info(0x4) Retrieve(0x10) bptm\r\n"+
							  "  successfully restored from backup id client04_1043013546, copy 1, 320 kbytes\r\n");
			LogWriter.log.debug("The Restore Event is --> \n"+restore);
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
	}
}
