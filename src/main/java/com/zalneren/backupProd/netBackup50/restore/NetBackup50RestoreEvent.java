/*
 * Builds a RestoreEvent for one restore job, either straight from values a caller already has (the
 * first constructor) or by running the NetBackup50Driver.BPERROR command and parsing its log text.
 * On the query path, processEvent waits, queries by client and a time taken from the caller's
 * timestamp, and pulls a job id out of the restore lines. It then waits again, queries the whole
 * job by that id and hands the bytes to parseStream. parseStream joins each blank-line-separated
 * block into one record and passes its first ten tokens to setJobHeaderData for ids, hosts and
 * dates. It maps the rest through RestoreKeyMapUtil keywords to set status, backup ids, file count
 * and size.
 */
package com.zalneren.backupProd.netBackup50.restore;

import com.zalneren.backupProd.netBackup50.NetBackup50Driver;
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
 * Most fields are filled through the public setters by parseStream and setJobHeaderData; the
 * interface methods near the end return fixed values.
 */
public class NetBackup50RestoreEvent implements RestoreEvent {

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
	 * Stays -1 until the first constructor sets it or setJobHeaderData parses a header whose job
	 * id is above 0.
	 */
	protected long jobId = -1;
	protected long parentJobId = -1;
	protected String commandExcecuted;
	/**
	 * parseStream checks contains before adding, so each backup id appears once, in the order
	 * first seen.
	 */
	protected Vector backupIds = new Vector();
	/**
	 * Sum of every Frag value parseStream reads while status is not 0.
	 */
	protected long fileCount;
	/**
	 * Replaced, not summed, by each SIZE keyword, so the last one in the log wins.
	 */
	protected double size;
	protected String jobLog;
	protected int status;
	private int eventType = -1;
	private long requestId;
	/**
	 * Only the date part, ending in a space, so getJobCompleteTimeStamp can append a time
	 * directly; it is shared by all instances.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM/dd/yyyy ");

	/**
	 * Left null by the first constructor, which never calls parseStream, the only reader of this
	 * map.
	 */
	private RestoreKeyMapUtil map = null;

	/**
	 * Creates a new instance of NetBackup50RestoreEvent
	 */
	public NetBackup50RestoreEvent(long jobId, long aiRequestId, String asClientServerName, int aiStatus, Timestamp aoStartTime) throws Exception {

		// Scheduled path: every field comes from the arguments or the local host, and no log is
		// read or parsed.
		requestId = aiRequestId;

		timeZone = Calendar.getInstance();
		String asServerName = null;
		// Get The ServerName
		String serverName = NetBackup50Driver.props.getProperty("CLUSTER_NAME");

		// A non-blank CLUSTER_NAME takes precedence over the local host name.
		if(serverName !=null && serverName.trim().length() > 0) {
			asServerName = serverName;
		} else{
			asServerName = InetAddress.getLocalHost().getHostName();
		}

		// Keeps only the first label of a dotted name, e.g. "master01.example" becomes "master01".
		if(asServerName.indexOf(".") !=-1) {
			asServerName = asServerName.substring(0,asServerName.indexOf("."));
		}
		bmServer = asServerName;
		// The address is always the local host's, even when CLUSTER_NAME supplied the name.
		bmServerIPAddress = InetAddress.getLocalHost().getHostAddress();
		clientIPAddress = getServerIPAddress(asClientServerName);
		clientServer = asClientServerName;
		status = aiStatus;
		jobStartDate = aoStartTime;
		eventType = SCHEDULED_EVENT;
		this.jobId = jobId;
		
		// Status 2 is the value parseStream assigns for RESTORE_FAILURE; only then is the finish
		// time stamped as now, and any other status leaves it null.
		if(aiStatus == 2) {
			jobFinishDate = new Timestamp(System.currentTimeMillis());
		}

	}

	/**
	 * Creates a new instance of NetBackup50RestoreEvent
	 */
	public NetBackup50RestoreEvent(String asJob) throws Exception {

		jobLog = asJob;
		eventType = UNSCHEDULED_EVENT;
		map = new RestoreKeyMapUtil("C:\\Program Files\\ExampleVendor\\mbs\\conf\\tokenrules.properties");
		setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
		timeZone = Calendar.getInstance();
		// The id found here is only logged; parseStream takes the job id from the record headers
		// itself.
		int jobId = getJobIdFromRestoreData(jobLog);
		LogWriter.log.debug("The JobID is " + jobId);
		// The text is read back with the platform default charset both here and in parseStream.
		parseStream(jobLog.getBytes());
	}

	/**
	 * Creates a new instance of NetBackup50RestoreEvent
	 */
	public NetBackup50RestoreEvent(String asClient, String asTimeStamp) throws Exception {
		// All the work, including both sleeps in processEvent, runs inside this constructor, so it
		// blocks for at least RESTORE_WAIT_TIME plus 40 seconds.
		setMasterBackupGroupId(NetBackup50Driver.masterBackupGroupId);
		map = new RestoreKeyMapUtil(NetBackup50Driver.props.getProperty("TOKEN_RULES_FILE"));
		timeZone = Calendar.getInstance();
		eventType = UNSCHEDULED_EVENT;

		LogWriter.log.debug("The Client is --> " + asClient);
		LogWriter.log.debug("The timestamp is --> " + asTimeStamp);
		processEvent(asClient,asTimeStamp);
	}

	/**
	 * This method parses the timestamp and retreives the restore data.
	 * @param asClient
	 * @param asTimeStamp
	 * @throws Exception
	 */
	private void processEvent(String asClient, String asTimeStamp) throws Exception {

		int numberOfSec = 10;
		try{
			// A missing property (null) or a non-numeric value is caught below, and the wait falls
			// back to 10 seconds.
			numberOfSec = new Integer(NetBackup50Driver.props.getProperty("RESTORE_WAIT_TIME").trim()).intValue();
		}catch(Exception aoException) {
			LogWriter.log.warn("Could not get RESTORE_WAIT_TIME from property file!!!. Defaulting to 10 Seconds.");
			numberOfSec = 10;
		}
		Thread.sleep(numberOfSec*1000);

		// Null when the timestamp is null, has too few tokens, or the OS is not one of the handled
		// ones; the event then keeps no log and job id -1.
		String asQueryTime = getJobCompleteTimeStamp(asTimeStamp);
		if(asQueryTime == null){
			return;
		}
		LogWriter.log.debug("The timestamp is " + asQueryTime);
		// Yields a command of the form "<BPERROR> -d MM/dd/yyyy HH:mm:ss -client <client> -L",
		// listing that client's entries from that time on.
		String cmd = NetBackup50Driver.BPERROR + " -d " + asQueryTime + " -client " + asClient + " -L";
		CommandExec aoExec = new CommandExec();
		byte[] data = aoExec.getResultAsByteStream(cmd);
		// Step back in milliseconds: 9000 moves the query start 9 seconds earlier.
		int timeIncrement = 9000;
		// If we do not get anything back, query from a few seconds earlier and try again.
		if(data == null){
			LogWriter.log.debug("Going to decrease time and re-try!!!");
			// Subtract the time.
			Timestamp date = DateUtil.getDateForBackup(asTimeStamp);
			Date aoDate = new Date(date.getTime() - timeIncrement);
			SimpleDateFormat dateFormat  = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			asQueryTime = dateFormat.format(aoDate);
			cmd = NetBackup50Driver.BPERROR + " -d " + asQueryTime + " -client " + asClient + " -L";
			data = aoExec.getResultAsByteStream(cmd);
			if(data == null){
				jobLog ="";
				LogWriter.log.debug("Got NULL from bperror.");
				return;
			}
			// After a retry that returned data, the next step back is 18000 ms, 18 seconds before
			// the original time.
			timeIncrement = timeIncrement * 2;
		}

		jobLog = new String(data);
		LogWriter.log.debug("Got the interim Data \n" + jobLog);
		// Gives -1 unless the text contains a restore marker; see getJobIdFromRestoreData.
		int jobId = getJobIdFromRestoreData(jobLog);
		LogWriter.log.debug("The JobID is " + jobId);
		// One more query from further back; whatever id it yields is used for the job query below.
		if(jobId == -1){
			LogWriter.log.debug("Going to decrease time and re-try to get JobID!!!");
			// Subtract the time.
			Timestamp date = DateUtil.getDateForBackup(asTimeStamp);
			Date aoDate = new Date(date.getTime() - timeIncrement);
			SimpleDateFormat dateFormat  = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			asQueryTime = dateFormat.format(aoDate);
			cmd = NetBackup50Driver.BPERROR + " -d " + asQueryTime + " -client " + asClient + " -L";
			data = aoExec.getResultAsByteStream(cmd);
			if(data == null){
				jobLog ="";
				LogWriter.log.debug("Got NULL from bperror.");
				return;
			}
			jobLog = new String(data);
			LogWriter.log.debug("Got the interim Data \n" + jobLog);
			jobId = getJobIdFromRestoreData(jobLog);
			LogWriter.log.debug("The JobID is " + jobId);
		}

		// Sleep for 40 Seconds and then do a bperror -jobid ID
		Thread.sleep(40000);
		
		// Querying by job id returns all of the job's entries, so parseStream sees the first
		// header for the start date and later ones for the finish date.
		cmd = NetBackup50Driver.BPERROR  + " -jobid " + jobId + " -L";
		data = aoExec.getResultAsByteStream(cmd);
		
		if(data == null){
			jobLog ="";
			LogWriter.log.debug("Got NULL from bperror. For bperror -jobid");
			return;
		}
		jobLog = new String(data);
		LogWriter.log.debug("The Data obtained from bperror is --> \n" + jobLog);

		// parseStream may replace clientServer with the C: field of a header, so the client
		// address is resolved only after parsing.
		parseStream(data);
		setClientIPAddress(getServerIPAddress(getClientServer()));
		// A log with a single header sets only the start date, so the finish date falls back to
		// it.
		if(jobFinishDate == null){
			jobFinishDate = jobStartDate;
		}
	}

	/**
	 * This method gets the timestamp to be used to when doing a bperror.
	 * @param asTimeStamp
	 * @return the query timestamp, or null if it cannot be built
	 */
	private String getJobCompleteTimeStamp(String asTimeStamp){
		// The result always carries today's date from dateFormat; only the time of day comes from
		// the argument.
		if(asTimeStamp == null){
			return null;
		}
		if(DriverManager.OS == Driver.LINUX ||
				DriverManager.OS == Driver.UNIX ||
				DriverManager.OS == Driver.AIX){

			// Unix-like systems: skips the first three whitespace-separated tokens and appends the
			// fourth verbatim after today's date.
			StringTokenizer strTok = new StringTokenizer(asTimeStamp);
			if(strTok.countTokens() < 4){
				return null;
			}
			//Q:\Agent\GUILib\ 08/04/04 03:42:12 PM
			strTok.nextToken();
			strTok.nextToken();
			strTok.nextToken();
			//HH:MM:SS
			Date date = new Date();
			return dateFormat.format(date) + strTok.nextToken();
		}else if(DriverManager.OS == Driver.WINDOWS){
			// Windows: the third token must look like "3:42p", with the hour before the colon, two
			// minute digits after it and a final a or p.
			StringTokenizer strTok = new StringTokenizer(asTimeStamp);
			if(strTok.countTokens() < 3){
				return null;
			}
			strTok.nextToken();
			strTok.nextToken();
			//HH:MM(p/a)
			String asTmpStr = strTok.nextToken();
			// A token without ':' makes substring throw here, and the exception leaves through
			// processEvent to the constructor's caller.
			int aiHour = new Integer(asTmpStr.substring(0,asTmpStr.indexOf(":"))).intValue();
			// Converts to 24-hour time: "3:42p" gives 15, "12:05a" gives 0, and "12:05p" stays 12.
			if(aiHour < 12 && asTmpStr.substring(asTmpStr.length() - 1).equals("p")){
				// Add 12 hours.
				aiHour = aiHour + 12;
			}else if(aiHour == 12 && asTmpStr.substring(asTmpStr.length() - 1).equals("a")){
				aiHour = 0;
			}
			String asHour = null;
			if(aiHour < 10){
				asHour = "0" + aiHour;
			}else{
				asHour = aiHour + "";
			}
			String asMin = asTmpStr.substring(asTmpStr.indexOf(":") + 1,asTmpStr.indexOf(":") + 3);
			Date date = new Date();
			// Seconds are always 00, e.g. "3:42p" becomes "<today> 15:42:00".
			return dateFormat.format(date) + asHour + ":" + asMin + ":00";
		}else{
			return null;
		}
	}

	/**
	 * Groups lines into records: each non-empty line is joined onto a buffer, and a blank line
	 * ends the record and triggers its parse.
	 */
	private void parseStream(byte[] buf) {
		int length = buf.length;
		// The trailing CRLF makes the last readLine return an empty line, so the final record is
		// parsed even without a closing blank line.
		byte[] newBuffer = new byte[length + 2];
		System.arraycopy(buf, 0, newBuffer, 0, length);
		newBuffer[length] = '\r';
		newBuffer[length + 1] = '\n';

		boolean firstLine = true;
		try {
			bmServerIPAddress = InetAddress.getLocalHost().getHostAddress();
			BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(newBuffer)));
			String str1 = "";
			String tmp = "";
			while ((tmp = in.readLine()) != null) {
				if (tmp.length() > 0) {
					// A space is inserted only when neither side has one at the join; indented
					// continuation lines keep their own leading spaces.
					if (tmp.charAt(0) != ' ' && str1.length() > 0 && str1.charAt(str1.length() - 1) != ' ') {
						str1 = str1 + " " + tmp;
					} else {
						str1 = str1 + tmp;
					}
				}
				if (tmp.length() == 0) {
					if (str1.length() > 0) {

						StringTokenizer stk = new StringTokenizer(str1);
						boolean flag = false;

						// Records with fewer than ten tokens are skipped entirely.
						if (stk.hasMoreTokens() && stk.countTokens() >= 10) {
							if (!flag) {
								String chk1 = "";
								// The first ten tokens are the header, e.g. date, time, V1,
								// S:host, C:host, J:251220, (U:0,0), Info(0x4), Retrieve(0x10),
								// bprd.
								for (int i = 0; i < 10; i++) {
									chk1 = chk1 + stk.nextToken() + " ";
								}
								setJobHeaderData(chk1, firstLine);
								firstLine = false;
								flag = true;
							}
							// The keyword scan runs unless the job id is 0; it is -1 until a
							// header sets a positive id.
							if(getJobId() != 0) {
								try {
									String asTmpBackupId = null;
									 while (stk.hasMoreTokens()) {
										 String asStrHolder = null;
										 
										 //Take token by token
										 String tmpStr = stk.nextToken(",").trim();
										 // RestoreKeyMapUtil turns each fragment into
										 // whitespace-separated keywords, and each keyword is
										 // matched by substring below.
										 String res = map.getToken(tmpStr);
									     StringTokenizer aoStrTok = new StringTokenizer(res);
										 while (aoStrTok.hasMoreTokens()) {
											 asStrHolder = aoStrTok.nextToken();
											 // INIT and START give -1, END 0, WARNING 1 and
											 // FAILURE 2; each marker overwrites the last, so the
											 // final marker in the log decides the status.
											 if(asStrHolder.indexOf("RESTORE_INIT") != -1) {
												 setStatus(-1);
											 }else if(asStrHolder.indexOf("RESTORE_START") != -1) {
												 setStatus(-1);
											 }else if(asStrHolder.indexOf("RESTORE_END") != -1) {
												 setStatus(0);
											 } else if(asStrHolder.indexOf("RESTORE_WARNING") != -1) {
												 setStatus(1);
											 } else if(asStrHolder.indexOf("RESTORE_FAILURE") != -1) {
												 setStatus(2);
											 } 
											 
											
											 if(asStrHolder.indexOf("BackupID") != -1 ) {
												// The 9 skips the length of "BackupID:", leaving the
												// id text.
												asTmpBackupId = asStrHolder.substring(asStrHolder.indexOf("BackupID:") + 9).trim(); 
												if(!backupIds.contains(asTmpBackupId)) {
													addBackupId(asTmpBackupId );
												}
											 }
											 
											 // Fragment values are summed only while status is not
											 // 0, so Frag keywords after a RESTORE_END marker are
											 // not counted.
											 if(asStrHolder.indexOf("Frag") != -1 && getStatus() != 0 ) {
												setFileCount(getLong(asStrHolder.substring(asStrHolder.indexOf("Frag:") + 5).trim())  + getFileCount());
											 }
												
												if(asStrHolder.indexOf("SIZE") != -1) {
													// getLong turns a non-numeric value into 0, which
													// then replaces the size.
													setSize(getLong(asStrHolder.substring(asStrHolder.indexOf("SIZE:") + 5).trim()));
												}
											}
									    }
									} catch (Exception exp) {
										exp.printStackTrace();
										// continue skips the buffer reset at the end of the loop,
										// so the buffer is cleared here; the failure drops only
										// the rest of this record.
										str1 = "";
										continue;
									}
							}
							flag = true;
						}
					}
					str1 = "";
				}
			}
			in.close();
		} catch (Exception exp) {
			// Any other failure, including one thrown by setJobHeaderData, ends parsing, and
			// fields already set keep their values.
			exp.printStackTrace();
		}
	}

	/**
	 * Reads fixed positions from the ten header tokens parseStream passes, so indices 0 to 9
	 * always exist.
	 */
	private void setJobHeaderData(String str, boolean firstLine) {
		//02/20/2009 00:27:46 V4 S:server C:client J:43 (U:0,0) (Mem:396756k)
		StringTokenizer stk = new StringTokenizer(str);
		int count = stk.countTokens();
		String[] arr = new String[count];

		for (int i = 0; i < count; i++) {
			arr[i] = stk.nextToken();
		}

		// Only a header whose sixth token starts with J and carries a job id above 0 updates any
		// field.
		if (arr[5].startsWith("J")) {
			int id = 0;
			if ((id = getJobIdFromToken(arr[5])) > 0) {
				String tmp_p = arr[6];
				int tmp = 0;

				// Takes the text between ':' and ',', e.g. "(U:0,0)" gives parent job id 0; a
				// token without a comma throws, and parseStream's outer catch stops parsing.
				tmp_p = tmp_p.substring(tmp_p.indexOf(':') + 1, tmp_p
						.indexOf(','));
				setParentJobId(getLong(tmp_p));

				setJobId(id);

				// Get the dates.
				GregorianCalendar aoCal = null;
				// Date and time are the first two tokens, e.g. "08/12/2004 16:22:25".
				aoCal = getRestoreEventDate(arr[0] + " " + arr[1]);
				
				if(aoCal != null) {
					// Only the first header sets the start date; each later header overwrites the
					// finish date, so the last one wins.
					if (firstLine) {
						setJobStartDate(new Timestamp(aoCal.getTime().getTime()));
					} else {
						setJobFinishDate(new Timestamp(aoCal.getTime().getTime()));
					}
				}

				// set master server 
				tmp_p = arr[3];
				// Strips the "S:" prefix, so "S:master01.example" keeps the full dotted name,
				// unlike the shortened name the first constructor stores.
				tmp = tmp_p.indexOf(':');
				if (tmp >= 0) {
					tmp_p = tmp_p.substring(tmp + 1, tmp_p.length());
				}
				setBmServer(tmp_p);

				// Set Client Server
				tmp_p = arr[4];
				tmp = tmp_p.indexOf(':');
				if (tmp >= 0) {
					tmp_p = tmp_p.substring(tmp + 1, tmp_p.length());
				}
				setClientServer(tmp_p);

				// Job Type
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
				// set command
				setCommandExcecuted(arr[9]);



			}
		}
	}

	/**
	 * Returns the id from the first token starting with J, but only if some token anywhere in the
	 * text contains "(restore)" or "restored"; otherwise it returns -1.
	 */
	private int getJobIdFromRestoreData(String asLine){
		boolean foundRestore = false;
		String[] arr = null;
		StringTokenizer stk = new StringTokenizer(asLine);
		int count = stk.countTokens();
		arr = new String[count];
		for (int i = 0; i < count; i++) {
			arr[i] = stk.nextToken();
			if(arr[i].indexOf("(restore)") != -1 ||
					arr[i].indexOf("restored") != -1 ){
				foundRestore = true;
			}
		}
		if (foundRestore) {
			for(int aiNo=0; aiNo<count;aiNo++) {
				if(arr[aiNo].startsWith("J")) {
					return getJobIdFromToken(arr[aiNo]);
				}
			}
		}
		return -1;
	}

	private int getJobIdFromToken(String str) {
		String tmp = "";
		// Drops the first two characters, such as "J:", then keeps the leading digits, e.g.
		// "J:251220 " gives 251220.
		str = str.substring(2,str.length());

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch >= '0' && ch <= '9') {
				tmp = tmp + ch;

			} else {
				break;
			}
		}
		int l = 0;
		try {
			// Gives 0 when no digits follow or the digits exceed the int range, since the parse
			// failure is swallowed.
			l = Integer.parseInt(tmp);
		} catch (Exception exp) {
		}
		return l;
	}


	private String getServerIPAddress(String asHost) throws Exception {
		LogWriter.log.debug("OS --> " + DriverManager.OS);
		LogWriter.log.debug("serverName --> " + asHost);

		String serverIP = null;
		try{
			serverIP = InetAddress.getByName(asHost).getHostAddress();
		} catch (Exception aoexec) {
			serverIP = "127.0.0.1";
			LogWriter.log.error("Could not obtain the IP address for Server " + asHost + "  . Defaulting to 127.0.0.1");
		}

		LogWriter.log.debug("serverIPAddr --> " + serverIP);
		return serverIP;
	}


	/**
	 * Null or non-numeric text gives 0, e.g. "126784 " gives 126784 after the trim.
	 */
	private static long getLong(String str) {
		try {
			if (str == null) {
				return 0;
			}
			return Long.parseLong(str.trim());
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

	public Vector getBackupIds() {
		return backupIds;
	}

	public void setBackupIds(Vector backupId) {
		this.backupIds = backupId;
	}

	public void addBackupId(String backupId) {

		// Adds without a duplicate check (parseStream checks first) and does nothing once the
		// vector has been set to null.
		if(backupIds!=null) {
			backupIds.addElement(backupId);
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
		masterBackupGroupId = alMasterBackupGroupId;
	}

	public Calendar getTimeZone() {
		return this.timeZone;
	}

	public void setTimeZone(Calendar aoCal) {
		this.timeZone = aoCal;
	}

	public int getEventType() {
		return eventType ;
	}

	public void setEventType(int aiEventType) {
		eventType = aiEventType;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	/**
	 * The interface members from here to getServerId return fixed placeholder values, and their
	 * setters ignore the argument.
	 */
	public long getSkippedFileCount() {
		return -1;
	}

	public void setSkippedFileCount(long skippedFileCount) {
	}

	public float getDataTransferRate() {
		return -1f;
	}

	public void setDataTransferRate(float dataTransferRate) {
	}

	public ArrayList getMessages() {
		return null;
	}

	public void setMessages(ArrayList messages) {
	}

	public int getVendorId() {
		return 1;
	}

	public long getServerId() {
		return -1;
	}

	public void setServerId(long serverId) {
	}

	/**
	 * Dumps every field on its own line, one line per backup id, and ends with the full job log.
	 */
	public String toString() {

		StringBuffer str = new StringBuffer();
		str.append("GroupId :" + masterBackupGroupId + "\n");
		str.append("Start Date:" + ((jobStartDate != null) ? jobStartDate + "\n" : "null\n"));
		str.append("End Date:" + ((jobFinishDate != null) ? jobFinishDate
				+ "\n" : "null\n"));
		str.append("Server:" + bmServer + "\n");
		str.append("Server IP:" + bmServerIPAddress + "\n");
		str.append("Client:" + clientServer + "\n");
		str.append("Client IP:" + clientIPAddress + "\n");
		str.append("JobType:" + jobType + "\n");
		str.append("JobID:" + jobId + "\n");
		str.append("ParentJobID:" + parentJobId + "\n");
		str.append("Command:" + commandExcecuted + "\n");
		str.append("Status:" + status + "\n");
		Enumeration aoEnum = backupIds.elements();
		while(aoEnum.hasMoreElements()){
			str.append("Backup ID:" + aoEnum.nextElement() + "\n");
		}

		str.append("File Count :" + fileCount + "\n");
		str.append("Size:" + size + "\n");
		str.append("Job Request Id:" + requestId + "\n");
		str.append("Job Log:" + jobLog + "\n");
		return str.toString();
	}
	
	/**
	 * This method converts a string in to a Calendar object.
	 * @param asDate
	 */
	
	public static GregorianCalendar getRestoreEventDate(String asDate) {
		//02/20/2009 00:43:24
		String asTmpStr = null;
		// Only the trimmed length is checked, but the positions below index the untrimmed string,
		// laid out as MM/dd/yyyy HH:mm:ss.
		if(asDate == null || asDate.trim().length() < 19){
			return null;
		}
		
		
		// Fields that are not set here, such as milliseconds, keep the values of the moment the
		// calendar is created.
		GregorianCalendar aoCal = new GregorianCalendar();
		//Set the Month field .
		asTmpStr = asDate.substring(0,2);
		if(asTmpStr.charAt(0) == '0'){
			asTmpStr = asDate.substring(1,2);
		}
		// Calendar months start at 0, so "02/20/2009 00:43:24" gives month 1, day 20, hour 0,
		// minute 43, second 24.
		aoCal.set(GregorianCalendar.MONTH, Integer.parseInt(asTmpStr) - 1);

		// Set the day Of the month field.
		asTmpStr = asDate.substring(3,5);
		if(asTmpStr.charAt(0) == '0'){
			asTmpStr = asDate.substring(4,5);
		}
		aoCal.set(GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(asTmpStr));
		
		//Year field
		asTmpStr = asDate.substring(6,10);
		aoCal.set(GregorianCalendar.YEAR, Integer.parseInt(asTmpStr));
		
		// Set the Hour field.
		asTmpStr = asDate.substring(11,13);
		if(asTmpStr.charAt(0) == '0'){
			asTmpStr = asDate.substring(12,13);
		}
		// HOUR_OF_DAY takes a 24-hour value, so the input hour must already be 0 to 23.
		aoCal.set(GregorianCalendar.HOUR_OF_DAY,Integer.parseInt(asTmpStr));

		// Set the Minute field.
		asTmpStr = asDate.substring(14,16);
		if(asTmpStr.charAt(0) == '0'){
			asTmpStr = asDate.substring(15,16);
		}
		aoCal.set(GregorianCalendar.MINUTE, Integer.parseInt(asTmpStr));

		// Set the seconds field.
		asTmpStr = asDate.substring(17,19);
		if(asTmpStr.charAt(0) == '0'){
			asTmpStr = asDate.substring(18,19);
		}
		aoCal.set(GregorianCalendar.SECOND,Integer.parseInt(asTmpStr));
		
		return aoCal;
	}
	
	 public static void main(String[] args) {
	    	try {
		    		// LogWriter must be initialised before the constructor runs, because the
		    		// constructor and parser log through LogWriter.log.
		    		LogWriter.init("C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml");
		    		// Feeds three sample records through the log-text constructor; the "(restore)"
		    		// text and J:251220 headers give job id 251220.
		    		NetBackup50RestoreEvent restore = new NetBackup50RestoreEvent("08/12/2004 16:22:25 V1 S:master01.example C:client01.example J:251220 (U:0,0)\n  "+
		    																	  "Info(0x4) Retrieve(0x10) bprd\n  "+
		    																	  "Media id 000416 is needed for the restore.\n "+
		    																	  "\n08/12/2004 16:23:53 V1 S:master01.example C:client01.example J:251220 (U:0,0)\n  "+
		    																	  "Info(0x4) Retrieve(0x10) bptm\n  "+
		    																	  "begin reading backup id client01.example_1091769603 (restore), copy 1,\n  "+
																				  "fragment 5 from media id 000416 on drive index 4\n "+
																				  "\n08/12/2004 16:24:36 V1 S:master01.example C:client01.example J:251220 (U:0,0)\n  "+
																				  "Info(0x4) Retrieve(0x10) bptm\n  "+
																				  "successfully read (restore) backup id client01.example_1091769603, copy\n  "+
																				  "1, fragment 5, 126784 Kbytes at 19565.790 Kbytes/sec");
		    		
		    		LogWriter.log.debug("The Restore Event is --> \n" + restore);
			}catch(Exception aoExec) {
				aoExec.printStackTrace();
			}
	 }
}
