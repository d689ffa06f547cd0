/*
 * Turns the comma-separated job records printed by the backup system's job listing command (run
 * through CommandExec with NetBackup34Driver.BPDBJOBS) into NetBackup34JobDetail objects. getJobs
 * picks one of two scans depending on whether open job IDs are supplied, and getJob fetches one
 * job by ID. The scans rebuild each record from its physical lines and pass it to processJobLine,
 * which reads the fields by position and then hands the same tokenizer to
 * NetBackup34TryJobDetail.getTryJobDetails for the per-try data. Each scan result ends with a
 * String marker after the JobDetail elements, which tells the driver the list is complete. main
 * runs the same joining and parsing over a saved file and logs consistency warnings.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.TryJobDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.CustomStringTokenizer;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup34JobDetail implements JobDetail
{
	private long jobId;
	private int jobType;
	private int state;
	/**
	 * Stays -1 until field 4 of a record has been parsed.
	 */
	private int status = -1;
	private String policyName = null;
	private String scheduleName = null;
	private String client = null;
	private String server = null;
	private Timestamp started = null;
	private Timestamp ended = null;
	private String stunit = null;
	private int subtype;
	private int policyType;
	private int scheduleType;
	private String masterServer = null;
	private long filelistcount;
	/**
	 * After processJobLine, holds only the non-null file names, so its length equals
	 * filelistcount.
	 */
	private String[] paths = null;
	private int tryCnt;
	private TryJobDetail[] tryJobDetails = null;
	/**
	 * Set to the moment processJobLine began parsing the record, not to any time taken from the
	 * record itself.
	 */
	private Calendar pollTime = null;
	/**
	 * Text after the last comma of the whole record, or "0" when the record ends with a comma.
	 */
	private String stream = null;	
	/**
	 * Stays 0 when the token after the try details is missing, blank or not numeric.
	 */
	private long parentJobId;	

	/**
	 * Path of the "jobid" file under the driver's jobs directory; only its modification time is
	 * read, by getJobFileModifiedTime.
	 */
	private static final String BACKUP_SW_JOBS = NetBackup34Driver.BACKUP_SW_JOBS + NetBackup34Driver.separator + "jobid";

	/**
	 * Returns null when no line starts with the requested ID, or when reading or parsing fails.
	 */
	public static JobDetail getJob(long p_aiJobID)
	{
		JobDetail jobDetail = null;
		BufferedReader aoReader = null;
		CommandExec aoExec = null;
		try
		{
			aoExec = new CommandExec();

			aoReader = aoExec.getBufferedReader(NetBackup34Driver.BPDBJOBS);
			String asLine = null;
			while((asLine = aoReader.readLine()) != null)
			{
				// The job ID is the text before the first comma, so "57,0,3,..." matches 57. A
				// non-numeric prefix throws here, and the catch below then leaves the result null.
				if(asLine.indexOf(",") > 0 && p_aiJobID == Long.parseLong(asLine.substring(0,asLine.indexOf(","))))
				{
					LogWriter.log.debug(asLine);
					// Only this one physical line is parsed; lines after it are not appended the
					// way the bulk scans append them.
					if(asLine.indexOf(",") != -1)
						jobDetail = processJobLine(asLine);

					// Stops at the first matching line, so a later duplicate ID is never read.
					break;
				}
			}

		}
		catch (Exception aoExc)
		{
			LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
		}
		finally
		{
			try
			{
				// Closing happens in finally so the command's reader and process are released even
				// when parsing threw.
				if(aoReader != null)
					aoReader.close();
				if(aoExec != null)
					aoExec.close();
				aoReader = null;
				aoExec = null;
			}
			catch(Exception aoEx)
			{
				LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
			}
		}
		LogWriter.log.info("Exit.");
		return jobDetail;
	}

	/**
	 * The returned Vector holds JobDetail elements followed by one String marker, which the caller
	 * must expect as the last element.
	 */
	public static Vector getJobs(long p_aiLastJobID, long[] p_aoOpenJobs)
	{
		Vector allJobs = null;

		// Without open jobs only IDs above the last seen ID are wanted; with them, those open IDs
		// are looked up again as well.
		if(p_aoOpenJobs == null)
			allJobs = getNewJobs(p_aiLastJobID);
		else
			allJobs = getOldNewJobs(p_aiLastJobID, p_aoOpenJobs);

		return allJobs;
	}

	/**
	 * Collects every record whose ID is greater than p_aiLastJobID, stopping at the first one that
	 * is not, then appends an empty String marker.
	 */
	private static Vector getNewJobs(long p_aiLastJobID)
	{
		LogWriter.log.info("Enter.");
		Vector allJobs = new Vector();	//Holds Jobs
		BufferedReader aoReader = null;
		CommandExec aoExec = null;
		try
		{
			aoExec = new CommandExec();
			aoReader = aoExec.getBufferedReader(NetBackup34Driver.BPDBJOBS);
			String asLine = null;
			String asTmpLine = null;
			JobDetail jobDetail = null;
			// When true, asLine already holds a line read ahead by the inner loop, so the outer
			// condition must not read another one over it.
			boolean gotLine = false;
			StringBuffer aoLineBuf = new StringBuffer();
			while(gotLine || ((asLine = aoReader.readLine()) != null))
			{
				gotLine = false;
				// A comma-led line reached here belongs to no record, so it is dropped rather than
				// starting a new one.
				if(asLine.trim().length() > 1 && asLine.substring(0,1).equals(","))
					continue;

				aoLineBuf.append(asLine);
				// Lines that begin with a comma continue the previous record and are appended to
				// it. The first line that does not is left in asTmpLine and becomes the next
				// record's start. Example: "101,0,1", ",x", "100,..." gives the record
				// "101,0,1,x", and the next pass begins with "100,...".
				while((asTmpLine = aoReader.readLine()) != null && asTmpLine.trim().length() > 1 && asTmpLine.substring(0,1).equals(","))
					aoLineBuf.append(asTmpLine);

				asLine = aoLineBuf.toString();
				// A joined record without any comma has no ID field, so it is discarded and the
				// read-ahead line is carried over.
				if(asLine.indexOf(",") == -1)
				{
					aoLineBuf = new StringBuffer();
					if(asTmpLine != null)
					{
						asLine = asTmpLine;
						gotLine = true;
					}
					continue;
				}

				LogWriter.log.debug(asLine);

				// Example: with p_aiLastJobID 100, a record starting "101," is parsed and "100,"
				// ends the scan. Any lines after that point are not read.
				if(p_aiLastJobID < Long.parseLong(asLine.substring(0,asLine.indexOf(","))))
				{
					// The buffer is reset only for a record that is kept, since a break follows in
					// the other case.
					aoLineBuf = new StringBuffer();
					jobDetail = processJobLine(asLine);
					// processJobLine returns null on a malformed record, which is skipped here
					// without stopping the scan.
					if(jobDetail != null)
						allJobs.addElement(jobDetail);
					jobDetail = null;
					if(asTmpLine != null)
					{
						asLine = asTmpLine;
						gotLine = true;
					}
				}
				else
					break;
			}
		}
		catch (Exception aoExc)
		{
			LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
		}
		finally
		{
			try
			{
				if(aoReader != null)
					aoReader.close();
				if(aoExec != null)
					aoExec.close();
				aoReader = null;
				aoExec = null;
			}
			catch(Exception aoEx)
			{
				LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
			}
		}

		//For indicating to the driver that there are no more jobs
		allJobs.addElement("");

		LogWriter.log.info("Exit.");
		return allJobs;
	}

	/**
	 * Collects records that are newer than p_aiLastJobID or listed in p_aoOpenJobs, and stops
	 * after the record whose ID equals the last entry of p_aoOpenJobs. The final marker names the
	 * open jobs that were not seen.
	 */
	private static Vector getOldNewJobs(long p_aiLastJobID, long[] p_aoOpenJobs)
	{
		LogWriter.log.info("Enter.");
		Vector allJobs = new Vector();	//Holds Jobs
		// Records which open IDs were actually seen, so the missing ones can be reported after the
		// scan.
		long[] jobsFound = new long[p_aoOpenJobs.length];
		BufferedReader aoReader = null;
		CommandExec aoExec = null;

		try
		{
			aoExec = new CommandExec();
			aoReader = aoExec.getBufferedReader(NetBackup34Driver.BPDBJOBS);
			String asLine = null;
			JobDetail jobDetail = null;
			int aiCnt = 0;
			long currentJobId = 0;
			StringBuffer aoLineBuf = new StringBuffer();
			String asTmpLine = null;
			boolean gotLine = false;
			// Same record-joining loop as getNewJobs: comma-led lines are appended, and the first
			// other line is carried over through gotLine.
			while(gotLine || ((asLine = aoReader.readLine()) != null))
			{
				gotLine = false;
				if(asLine.trim().length() > 1 && asLine.substring(0,1).equals(","))
					continue;

				aoLineBuf.append(asLine);
				while((asTmpLine = aoReader.readLine()) != null && asTmpLine.trim().length() > 1 && asTmpLine.substring(0,1).equals(","))
					aoLineBuf.append(asTmpLine);

				asLine = aoLineBuf.toString();
				if(asLine.indexOf(",") == -1)
				{
					aoLineBuf = new StringBuffer();
					if(asTmpLine != null)
					{
						asLine = asTmpLine;
						gotLine = true;
					}
					continue;
				}

				LogWriter.log.debug(asLine);
				aoLineBuf = new StringBuffer();
				currentJobId = Long.parseLong(asLine.substring(0,asLine.indexOf(",")));
				LogWriter.log.debug(p_aoOpenJobs[p_aoOpenJobs.length-1]+" "+currentJobId+" "+p_aiLastJobID);
				boolean jobExists = checkJobExists(p_aoOpenJobs, currentJobId);
				// An open job is parsed again even when its ID is not above p_aiLastJobID, so a
				// job still running at the last poll gets a fresh state.
				if(p_aiLastJobID < currentJobId  ||  jobExists)
				{
					if(jobExists)
						jobsFound[aiCnt++] = currentJobId;

					jobDetail = processJobLine(asLine);
					if(jobDetail != null)
						allJobs.addElement(jobDetail);
					jobDetail = null;

				}

				// The scan ends at the record matching the last open ID, even if newer records
				// that were not yet visited could follow.
				if(p_aoOpenJobs[p_aoOpenJobs.length-1] == currentJobId)
					break;
				if(asTmpLine != null)
				{
					asLine = asTmpLine;
					gotLine = true;
				}
			}

			// Example: open jobs {40, 42, 45} with 40 and 45 found gives the marker "42|". When
			// every open job was found, the marker is "" instead.
			if(aiCnt != p_aoOpenJobs.length)
			{
				StringBuffer aoJobsNotFound = new StringBuffer();
				int aiOpenSize = p_aoOpenJobs.length;
				boolean found = false;
				for(int aiJo=0; aiJo<aiOpenSize; aiJo++)
				{
					found = false;
					for(int aiNo=0; aiNo<aiCnt; aiNo++)
					{
						if(p_aoOpenJobs[aiJo] ==  jobsFound[aiNo])
						{
							found = true;
						}
					}
					if(!found)
					{
						aoJobsNotFound.append(p_aoOpenJobs[aiJo]);
						aoJobsNotFound.append("|");
					}
				}
				LogWriter.log.info("Going to by-pass Jobs --> " + aoJobsNotFound);
				allJobs.addElement(aoJobsNotFound.toString());
			}
			else
				allJobs.addElement("");
		}
		catch (Exception aoExc)
		{
			// On failure the caller still receives a final marker, here the empty one, after
			// whatever jobs were parsed before the exception.
			allJobs.addElement("");
			LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
		}
		finally
		{
			try
			{
				if(aoReader != null)
					aoReader.close();
				if(aoExec != null)
					aoExec.close();
				aoReader = null;
				aoExec = null;
			}
			catch(Exception aoEx)
			{
				LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
			}
		}
		LogWriter.log.info("Exit.");
		return allJobs;
	}


	/**
	 * Fills a job from one joined record by counting comma-separated tokens. Field positions are
	 * fixed except where a non-integer token makes the count step back, and the file list's length
	 * comes from field 32. Returns null on any parse exception.
	 */
	public static JobDetail processJobLine(String asLine)
	{
		int tokenCnt = 0;
		int decFileCnt = 0;
		NetBackup34JobDetail jobDetail = new NetBackup34JobDetail();
		try
		{
			jobDetail.pollTime = Calendar.getInstance();
			// The tokens for try details and the parent job ID are read from this same tokenizer
			// after the loop, so the loop must stop exactly at the try count.
			CustomStringTokenizer aoStrTok = new CustomStringTokenizer(asLine,",");
			String token = null;
			boolean doneCollectingStUnits = false;
			while(aoStrTok.hasMoreElements())
			{
				token = aoStrTok.nextToken();
				// A null token still advances the field position before it is skipped.
				tokenCnt++;

				if(token == null)
					continue;

				//Handling StUnit entry which has , in them
				if (tokenCnt > 12  &&  (jobDetail.getStunit() != null) && !doneCollectingStUnits)
				{
					try
					{
						new Integer(token);
						doneCollectingStUnits = true;
					}
					catch (Exception aoExec)
					{
						tokenCnt--;
						jobDetail.setStunit(jobDetail.getStunit()+","+token);
						continue;
					}
				}

				switch(tokenCnt)
				{
					//	Job ID - numeric unique job ID
					case 1:
						jobDetail.setJobId(Long.parseLong(token));
						break;
						//	Job type - numeric
					case 2:
						jobDetail.setJobType(Integer.parseInt(token));
						break;
						//	Job state - numeric
					case 3:
						jobDetail.setState(Integer.parseInt(token));
						break;
						//Job status - numeric exit status code
					case 4:
						jobDetail.setStatus(Integer.parseInt(token));
						break;
						//policy name - string name of the job's policy
					case 5:
						jobDetail.setPolicyName(token);
						break;
						//	schedule name - string name of the job's schedule
					case 6:
						jobDetail.setScheduleName(token);
						break;
						//	client - string name
					case 7:
						jobDetail.setClient(token);
						break;
						//	server - string name of server where job is running
					case 8:
						jobDetail.setServer(token);
						break;
						//	started - numeric time stamp in seconds
					case 9:
						// Times arrive as epoch seconds and are multiplied by 1000 for
						// milliseconds. All zeros means no time, so the field stays null. Field 10
						// is not stored.
						if(!token.equals("0000000000"))
							jobDetail.setStarted(new Timestamp(Long.parseLong(token) * 1000));
						break;
						//	ended - numeric time stamp of job end time
					case 11:
						//Not all Jobs have an End Time
						if(!token.equals("0000000000"))
							jobDetail.setEnded(new Timestamp(Long.parseLong(token) * 1000));
						break;
						//	stunit - string name of the job's storage unit (if required)
					case 12:
						if(token != null)
						{
							// Keeps only the part before the first backslash, so "disk\pool"
							// becomes "disk".
							if(token.indexOf("\\") != -1)
								token = token.substring(0,token.indexOf("\\")).trim();
						}
						jobDetail.setStunit(token);
						break;
						//	try - numeric try count
					case 13:
						// May be overwritten by the check after the switch, which reads the try
						// count that follows the file list.
						jobDetail.setTryCnt(Integer.parseInt(token));
						break;
						//	optional field
						//	Try to convert this token to an integer. If we can't convert it to an integer,
						//	use it as a replacement for the current parameter we're on.
					case 18:
						try
						{
							Integer.parseInt(token);
						}
						catch(NumberFormatException e)
						{
							tokenCnt--;
						}
						break;
						//	subtype - numeric
					case 21:
						//	May be absent, so try to convert this token to an integer.
						//	If we can't convert it to an integer, use it as a replacement for the current parameter we're on.
						try
						{
							jobDetail.setSubtype(Integer.parseInt(token));
						}
						catch(NumberFormatException e)
						{
							tokenCnt--;
						}
						break;
						//	policy type - numeric
					case 22:
						jobDetail.setPolicyType(Integer.parseInt(token));
						break;
						//	schedule type - numeric
					case 23:
						jobDetail.setScheduleType(Integer.parseInt(token));
						break;
					case 26: //	master server - string name
						jobDetail.setMasterServer(token);
						break;
						//	filelistcount - numeric count of files backed up or to be restored
					case 32:

						// The next filelistcount tokens are the file names. They are read here
						// directly instead of through the outer loop.
						jobDetail.setFilelistcount(Integer.parseInt(token));
						String[] asTmpArray = new String[(int)jobDetail.getFilelistcount()];
						//	file list - string file names to be backed up or restored
						for(int aiNo=0; aiNo<jobDetail.getFilelistcount(); aiNo++)
						{
							tokenCnt++;
							asTmpArray[aiNo] = aoStrTok.nextToken();
							// Null names are counted so they can be dropped from paths and from
							// the stored count.
							if(asTmpArray[aiNo] == null)
								decFileCnt++;
							else if((asTmpArray[aiNo].length() > 1) &&
									 (asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 1, asTmpArray[aiNo].length()).equals("\\")) &&
									!(asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 2, asTmpArray[aiNo].length()).equals("\\\\")))
							{
								// A name ending in one backslash had an escaped comma inside it.
								// The backslash is removed and the next token is joined with a
								// comma, repeating while the result still ends that way. Example:
								// "C:\dir\" then "x" gives "C:\dir,x". A trailing double backslash
								// is not joined. Joined tokens do not advance tokenCnt.
								while((asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 1, asTmpArray[aiNo].length()).equals("\\")) &&
									  !(asTmpArray[aiNo].substring(asTmpArray[aiNo].length() - 2, asTmpArray[aiNo].length()).equals("\\\\")))
								{
									asTmpArray[aiNo] = asTmpArray[aiNo].substring(0,asTmpArray[aiNo].length() - 1);
									asTmpArray[aiNo] = asTmpArray[aiNo] + "," + aoStrTok.nextToken();
								}
							}
							else if(asTmpArray[aiNo].indexOf("\\") != -1)
							{
								StringTokenizer aoTmpStrTok = new StringTokenizer(asTmpArray[aiNo],"\\");
								StringBuffer aoStrBuf = new StringBuffer();
								while(aoTmpStrTok.hasMoreElements())
								{
									aoStrBuf.append(aoTmpStrTok.nextElement());
									aoStrBuf.append("\\");
								}
								aoStrBuf = null;
							}
						}

						// Example: a count of 3 with one null name stores 2, and paths receives
						// the two non-null names in order.
						jobDetail.setFilelistcount(jobDetail.getFilelistcount()-decFileCnt);
						jobDetail.paths = new String[(int)jobDetail.getFilelistcount()];
						int aiPath = 0;
						for(int aiNo=0; aiNo<asTmpArray.length; aiNo++)
						{
							if(asTmpArray[aiNo] != null)
								jobDetail.paths[aiPath++] = asTmpArray[aiNo];
							asTmpArray[aiNo] = null;
						}
						asTmpArray = null;
						break;
				}

				// filelistcount plus decFileCnt is the count given in field 32, so this is the
				// first token after the file list. Example: 2 files means tokenCnt 35 carries the
				// try count. Before field 32 the sum is 33, which is only reached after the file
				// list.
				if(tokenCnt == jobDetail.getFilelistcount()+decFileCnt+33)
				{
					jobDetail.setTryCnt(Integer.parseInt(token));
					break;
				}
			}

			// Consumes the try tokens that follow the try count. The parent job ID after them can
			// only be read once this has finished.
			jobDetail.setTryJobDetails(NetBackup34TryJobDetail.getTryJobDetails(jobDetail.getTryCnt(), aoStrTok));

			//For sanity checks
			NetBackup34TryJobDetail aoTry = null;
			if((jobDetail.getTryJobDetails() != null) && (jobDetail.getStarted() != null))
			{

				int aiSize = jobDetail.getTryJobDetails().length;
				for(int aiNo=0; aiNo<aiSize; aiNo++)
				{
					aoTry = (NetBackup34TryJobDetail)jobDetail.getTryJobDetails()[aiNo];
					// Try times are strings in Timestamp.valueOf format. A try that started before
					// the job moves the job start back to the try start.
					if((aoTry.getTryStartTime() != null) && Timestamp.valueOf(aoTry.getTryStartTime()).before(jobDetail.getStarted()))
					{
						jobDetail.setStarted(Timestamp.valueOf(aoTry.getTryStartTime()));
						LogWriter.log.warn("WARN: Try Job Start Time BEFORE Job Start Time. Setting Job Start Time to Try Start Time");
					}

					// A finish-writing time earlier than the start-writing time is cleared rather
					// than kept.
					if((aoTry.getTryFinishWritingTime() != null) && (aoTry.getTryStartWritingTime() != null) &&
							   (Timestamp.valueOf(aoTry.getTryFinishWritingTime()).before(Timestamp.valueOf(aoTry.getTryStartWritingTime()))))
					{
						LogWriter.log.debug("WARN: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");
						aoTry.setTryFinishWritingTime(null);
					}
					if(aoTry != null && aoTry.getTryStartTime() == null)
					{
						// Timestamp.toString yields the same format that Timestamp.valueOf parses,
						// so the filled-in try start can be compared like the others.
						aoTry.setTryStartTime(jobDetail.getStarted().toString());
						LogWriter.log.warn("WARN: Try Job Start Time NULL. Setting to Job Start Time");
					}
				}
			}

			//Fetching Parent Job ID of the Job
			String parentJobId = null;
			try
			{
				// Any failure here is swallowed, leaving parentJobId at 0 instead of rejecting the
				// whole record.
				parentJobId = aoStrTok.nextToken();
				if(parentJobId!= null && parentJobId.trim().length() > 0)
					jobDetail.setParentJobId(Long.parseLong(parentJobId));
			}
			catch (Exception aoE)	{}
			parentJobId = null;
			aoStrTok = null;

			//Storing number of streams in the Job
			String asStream = null;
			asLine = asLine.trim();
			// Example: a line ending ",4" gives stream "4", and one ending with a comma gives "0".
			if(asLine.lastIndexOf(",")+1<asLine.length())
				asStream = asLine.substring(asLine.lastIndexOf(",")+1);
			else
				asStream = "0";
			jobDetail.setStream(asStream);

		}
		catch(Exception aoExe)
		{
			LogWriter.log.error("Error Processing line --> "+asLine);
			LogWriter.log.error("Caught an Exception while processing Job Line.", aoExe);
			return null;
		}
		return jobDetail;
	}

	/**
	 * <method name="getJobFileModifiedTime">
	 * <p> Returns the last modified time of the netbackup file containing jobs
	 * <p> It returns -1 resource does not exist
	 * <p> @return long the last file modified time
	 */
	public static long getJobFileModifiedTime()
	{
		long modTime = -1;
		File fp = null;
		try
		{
			// File.lastModified returns 0 when the file is absent or unreadable, which is why 0 is
			// mapped to -1 below.
			fp = new File(BACKUP_SW_JOBS);
			modTime = fp.lastModified();
		}
		catch(Exception aoExec)
		{
			LogWriter.log.warn(NetBackup34Driver.BACKUP_SW_JOBS + NetBackup34Driver.separator + "jobid Does not exist!!!");
			return -1;
		}
		if(modTime == 0)
		{
			LogWriter.log.warn(NetBackup34Driver.BACKUP_SW_JOBS + NetBackup34Driver.separator + "jobid Does not exist!!!");
			return -1;
		}

		return modTime;
	}

	/**
	 * Linear search; returns false for an empty array.
	 */
	private static boolean checkJobExists(long[] p_aoOpenJobs, long p_aiJobID)
	{
		for(int aiNo=0; aiNo<p_aoOpenJobs.length; aiNo++)
		{
			if(p_aoOpenJobs[aiNo] == p_aiJobID)
				return true;
		}
		return false;
	}

	public long getJobId()
	{
		return jobId;
	}

	public void setJobId(long jobId)
	{
		this.jobId = jobId;
	}

	public int getJobType()
	{
		return jobType;
	}

	public void setJobType(int jobType)
	{
		this.jobType = jobType;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getPolicyName()
	{
		return policyName;
	}

	public void setPolicyName(String policyName)
	{
		this.policyName = policyName;
	}

	public String getScheduleName()
	{
		return scheduleName;
	}

	public void setScheduleName(String scheduleName)
	{
		this.scheduleName = scheduleName;
	}

	public String getClient()
	{
		return client;
	}

	public void setClient(String client)
	{
		this.client = client;
	}

	public String getServer()
	{
		return server;
	}

	public void setServer(String server)
	{
		this.server = server;
	}

	public String getStunit()
	{
		return stunit;
	}

	public void setStunit(String stunit)
	{
		this.stunit = stunit;
	}

	public int getTryCnt()
	{
		return tryCnt;
	}

	public void setTryCnt(int tryCnt)
	{
		this.tryCnt = tryCnt;
	}

	public String getMasterServer()
	{
		return masterServer;
	}

	public void setMasterServer(String masterServer)
	{
		this.masterServer = masterServer;
	}

	public long getFilelistcount()
	{
		return filelistcount;
	}

	public void setFilelistcount(long filelistcount)
	{
		this.filelistcount = filelistcount;
	}

	public String[] getPaths()
	{
		return paths;
	}

	public void setPaths(String[] paths)
	{
		this.paths = paths;
	}

	public TryJobDetail[] getTryJobDetails()
	{
		return tryJobDetails;
	}

	public void setTryJobDetails(TryJobDetail[] tryJobDetails)
	{
		this.tryJobDetails = tryJobDetails;
	}

	public Calendar getPollTime()
	{
		return pollTime;
	}

	public void setPollTime(Calendar timezone)
	{
		this.pollTime = timezone;
	}

	public Timestamp getStarted()
	{
		return started;
	}

	public void setStarted(Timestamp started)
	{
		this.started = started;
	}

	public int getSubtype()
	{
		return subtype;
	}

	public void setSubtype(int subtype)
	{
		this.subtype = subtype;
	}

	public int getPolicyType()
	{
		return policyType;
	}

	public void setPolicyType(int policyType)
	{
		this.policyType = policyType;
	}

	public int getScheduleType()
	{
		return scheduleType;
	}

	public void setScheduleType(int scheduleType)
	{
		this.scheduleType = scheduleType;
	}

	public Timestamp getEnded()
	{
		return ended;
	}

	public void setEnded(Timestamp ended)
	{
		this.ended = ended;
	}

	public String getStream()
	{
		return stream;
	}

	public void setStream(String stream)
	{
		this.stream = stream;
	}

	public long getParentJobId()
	{
		return parentJobId;
	}

	public void setParentJobId(long parentJobId)
	{
		this.parentJobId = parentJobId;
	}

	/**
	 * Expects an object filled by processJobLine. pollTime must be set, paths must hold
	 * filelistcount entries, and tryJobDetails must be non-null.
	 */
	public String toString()
	{
		String asNewLine = "\n";
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("jobId: ");
		aoStrBuf.append(jobId);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("pollTime: ");
		aoStrBuf.append(pollTime.getTime());
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("jobType: ");
		aoStrBuf.append(jobType);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("state: ");
		aoStrBuf.append(state);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("status: ");
		aoStrBuf.append(status);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("policyName: ");
		aoStrBuf.append(policyName);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("scheduleName: ");
		aoStrBuf.append(scheduleName);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("client: ");
		aoStrBuf.append(client);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("server: ");
		aoStrBuf.append(server);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("stunit: ");
		aoStrBuf.append(stunit);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("masterServer: ");
		aoStrBuf.append(masterServer);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("started: ");
		aoStrBuf.append(started);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("ended: ");
		aoStrBuf.append(ended);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("subtype: ");
		aoStrBuf.append(subtype);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("tryCnt: ");
		aoStrBuf.append(tryCnt);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("filelistcount: ");
		aoStrBuf.append(filelistcount);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("streams: ");
		aoStrBuf.append(stream);
		aoStrBuf.append(asNewLine);
		aoStrBuf.append("parentJobId: ");
		aoStrBuf.append(parentJobId);
		aoStrBuf.append(asNewLine);
		for(int aiNo=0; aiNo<filelistcount; aiNo++)
		{
			aoStrBuf.append("   path: ");
			aoStrBuf.append(paths[aiNo]);
			aoStrBuf.append(asNewLine);
		}

		for(int aiNo=0; aiNo<tryJobDetails.length; aiNo++)
		{
			aoStrBuf.append(tryJobDetails[aiNo]);
			aoStrBuf.append(asNewLine);
		}
		return aoStrBuf.toString();
	}

	/**
	 * Argument 0 is the OS code stored in DriverManager.OS, and argument 1 is a file of saved
	 * listing output.
	 */
	public static void main(String[] args)
	{
		JobDetail aoJob2 = null;
		TryJobDetail aoTry2 = null;

		try
		{
			DriverManager.OS = Integer.parseInt(args[0]);

			String filePath = "C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml";
			LogWriter.init(filePath);

			long startTime = System.currentTimeMillis();
			BufferedReader origin = null;

			File f = new File(args[1]);
			origin = new BufferedReader(new FileReader(f));

			String asLine = null;
			String asTmpLine = null;

			boolean gotLine = false;
			while(gotLine || ((asLine = origin.readLine()) != null))
			{
				gotLine = false;
				if(asLine.trim().length() > 1 && asLine.substring(0,1).equals(","))
					continue;

				// Joins comma-led continuation lines the same way getNewJobs does, but without a
				// buffer, and carries the read-ahead line through gotLine.
				while((asTmpLine = origin.readLine()) != null && asTmpLine.trim().length() > 1 && asTmpLine.substring(0,1).equals(","))
					asLine += asTmpLine;

				LogWriter.log.debug(asLine);
				if(asLine.indexOf(",") == -1)
					continue;

				aoJob2 = processJobLine(asLine);
				LogWriter.log.debug(aoJob2);

				if(aoJob2 == null)
					LogWriter.log.debug("INFO: Job is NULL!!!");

				// Only jobs in state 3 get the consistency checks. Each check only logs and never
				// changes the parsed job.
				if(aoJob2 != null &&  aoJob2.getState() == 3)
				{
					if(aoJob2.getTryCnt() > 20)
						LogWriter.log.debug("INFO: The Stream count is > 20!!!");

					if((aoJob2.getEnded() != null) && (aoJob2.getStarted() != null) &&
					 (aoJob2.getEnded().before(aoJob2.getStarted())))
						LogWriter.log.debug("INFO: The Job End Time is Before Job Start Time!!!");

					if((aoJob2.getEnded() != null) && (aoJob2.getStarted() == null))
						LogWriter.log.debug("INFO: Try Job End Time is NOT NULL but Try Job Start Time NULL!!!");

					// This cannot differ after a successful parse, because paths is sized from the
					// already reduced count.
					if(aoJob2.getFilelistcount()!=aoJob2.getPaths().length)
						LogWriter.log.debug("INFO: File List Count NOT SAME AS File Array Length!!!");

					int aiSize = aoJob2.getTryJobDetails().length;
					for(int aiNo=0; aiNo<aiSize; aiNo++)
					{
						aoTry2 = aoJob2.getTryJobDetails()[aiNo];

						if(aoTry2 == null)
							LogWriter.log.debug("INFO: Job Try is NULL!!!");
						else
						{
							if((aoTry2.getTryStartTime() != null) && (aoJob2.getStarted() != null) &&
							   (Timestamp.valueOf(aoTry2.getTryStartTime()).before(aoJob2.getStarted())))
								LogWriter.log.debug("INFO: Try Job Start Time BEFORE Job Start Time!!!");

							if((aoTry2.getTryStartWritingTime() != null) && (aoJob2.getStarted() != null) &&
							   (Timestamp.valueOf(aoTry2.getTryStartWritingTime()).before(aoJob2.getStarted())))
								LogWriter.log.debug("INFO: Try Job Start Writing Time BEFORE Job Start Time!!!");

							if((aoTry2.getTryFinishWritingTime() != null) && (aoJob2.getStarted() != null) &&
							   (Timestamp.valueOf(aoTry2.getTryFinishWritingTime()).before(aoJob2.getStarted())))
								LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Job Start Time!!!");

							if((aoTry2.getTryFinishWritingTime() != null) && (aoTry2.getTryStartWritingTime() != null) &&
							   (Timestamp.valueOf(aoTry2.getTryFinishWritingTime()).before(Timestamp.valueOf(aoTry2.getTryStartWritingTime()))))
								LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");

							if((aoTry2.getTryFinishWritingTime() != null) && (aoTry2.getTryStartWritingTime() == null))
								LogWriter.log.debug("INFO: Try Job Finish Writing Time is NOT NULL but Try Job Start Writing Time NULL!!!");
						}
					}
				}
				
				// Without this hand-over, the line that ended the continuation loop would be lost
				// and its record skipped.
				if(asTmpLine != null)
				{
					asLine = asTmpLine;
					gotLine = true;
				}
			}

			origin.close();
			long endTime = System.currentTimeMillis();
			LogWriter.log.debug("Time taken to Finish Processing --> "+(endTime-startTime)+"ms");
		}
		catch(Exception aoExec)
		{
			aoExec.printStackTrace();
		}
	}

}
