package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.burAdaptor.restoreLog.ObjectFactory;
import com.zalneren.burAdaptor.restoreLog.RestoreLog;
import com.zalneren.burAdaptor.restoreLog.RestoreLogType;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;
import com.zalneren.util.URLHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * This is the thread that will be responsible for tailing the 
 * RestoreInstructionFile Log file and make sure that an Error gets
 * posted back to the NBU Manager if the job fails.
 */
public class MonitorRestoreJob extends Thread
{
	/**
	 * Set in the constructor. If all three open attempts fail, the constructor throws instead of
	 * returning.
	 */
	private BufferedReader br = null;
	private long eventId;
	private String requestId;
	private RestoreEvent restoreEvent = null;
	private String returnString = null;
	private RestoreExec parent = null;
	private String restoreInstrLogFile = null;
	
	/**
	 * Constructor.
	 *
	 * @param asFileName This is the name of the Restore Instruction File.
	 * @param aoRestoreEvent This is the Restore Event that is being monitored.
	 * @param alRequestId This is the id that is associated with the last restore query from the UI.
	 */
	public MonitorRestoreJob(String asFileName, long aiEventId, RestoreEvent aoRestoreEvent, String alRequestId, RestoreExec aoParent) throws Exception
	{
		try {
			LogWriter.log.debug("Going to get a handle to the restore log file --> " + asFileName + ".restore");
			br = getFileHandle(asFileName + ".restore");
		} catch (Exception aoExec)
		{
			try {
				LogWriter.log.error("Caught an Exception while opening Restore Log. Will try opening it again.");
				// Three attempts, 10 ms apart. A final failure is logged and rethrown to the
				// caller.
				Thread.sleep(10);
				br = getFileHandle(asFileName + ".restore");
			} catch (Exception aoExec1)
			{
				try {
					LogWriter.log.error("Caught an Exception while opening Restore Log. Will try opening it again.");
					Thread.sleep(10);
					br = getFileHandle(asFileName + ".restore");
				} catch (Exception aoExec2)
				{
					LogWriter.log.error("Caught an Exception while opening Restore Log!!!");
					throw aoExec2;
				}
			}
		}
		restoreInstrLogFile = asFileName;
		eventId = aiEventId;
		restoreEvent = aoRestoreEvent;
		requestId = alRequestId;
		parent = aoParent;
	}
	
	/**
	 * Processes the information by reading from the Restore Log File and then 
	 * posting to the MBSApplication.
	 * <p>
	 * <code>
	 * <pre>
	 * 1. Read from the Restore Log File.
	 * 2. Create the dataobject to be posted to the Servlet.
	 * 3. Create the stream of data to be posted.
	 * 4. Post to the Servlet.
	 * 5. Process the return status from the Servlet, based on return conditions.
	 * </pre>
	 * </code>
	 */
	public void run()
	{
		// Stays -1 until the second non-blank line is read.
		long jobId = -1;
		String asLine = "";
		int aiLineCnt = 0;
		List logs = null, times = null;
		int eventStatus = -1;
		logs = new ArrayList();
		times = new ArrayList();

		do
		{
			try {
				// At end of file readLine returns null. The loop then sleeps and polls again,
				// tailing the file as it grows.
				asLine = br.readLine();
			} catch (IOException aoExec)
			{
			}
			
			// Blank lines are neither stored nor counted.
			if (asLine != null && asLine.trim().length() > 0)
			{
				aiLineCnt++;
				asLine = asLine.trim();
				
				LogWriter.log.debug("Got a Log Line --> " + asLine);
				logs.add(asLine);
				times.add(System.currentTimeMillis() + "");
				
				// 0 means success and 2 means failure; both appear only on the final "Status ="
				// line. Every other line gives -1.
				if (asLine.indexOf("Status =") != -1 && asLine.indexOf("successfully completed") != -1)
					eventStatus = 0;
				else
					if (asLine.indexOf("Status =") != -1 && asLine.indexOf("successfully completed") < 0)
						eventStatus = 2;
					else
						eventStatus = -1;
				
				// The second non-blank line carries the job id. The initial event is posted with
				// status -1.
				if (aiLineCnt == 2)
				{
					jobId = getJobId(asLine);
					
					LogWriter.log.debug("Got the JobId --> " + jobId);
					postEvent(jobId, -1);
				}

				// The failure is posted at once. The lines are still posted below and the loop
				// then ends on this same line.
				if (eventStatus == 2) // Restore Failure, send back to server, and dont wait for it to end.
				{
					// Post error condition back to the manager.
					postEvent(jobId, 2);
				}
				
				if (aiLineCnt >= 2) // First two lines are not needed.
				{
					// The buffer is cleared only when the post succeeds. Lines from a failed post
					// are resent together with later lines.
					if (postData(logs, times, eventStatus))
					{
						logs = new ArrayList();
						times = new ArrayList();
					}
				}
					
				if (asLine.indexOf("Status =") != -1) // End of Restore Log File.
				{
					LogWriter.log.debug("Done getting Restore Logs. Got a Status =");
					
					// Lines left here were never persisted. They are mailed together with the last
					// server reply instead.
					if (logs.size() > 0)
					{
						try {
							StringBuffer strBuf = new StringBuffer();
							int aiSize = logs.size();
							for (int aiNo = 0; aiNo < aiSize; aiNo++)
								strBuf.append(logs.get(aiNo));
								
							restoreEvent.setJobLog(strBuf.toString());
							restoreEvent.setStatus(eventStatus);
							EventMailer.error("RestoreJobScheduler", "There was a problem saving the Restore Logs. The Logs in the Restore Object \nare the ones that didn't get saved.\n" + returnString, "", restoreEvent, null);
							logs = null;
							times = null;
						} catch (Exception aoExec)
						{
							LogWriter.log.error("Caught an Exception while sending Restore Log persistence failure.", aoExec);
							logs = null;
							times = null;
						}
					}
					else
					{
						logs = null;
						times = null;
					}
					
        			try{
						br.close();
						LogWriter.log.debug("Going to delete Restore Log and Instruction File. " + restoreInstrLogFile);
					}catch(IOException ioe){}
					return;
				}
			}

			try {
				// Poll interval while waiting for new lines.
				sleep(200);
			}catch(InterruptedException ie) {
				ie.printStackTrace();
			}
		} while (true);
	}
	
	/**
	 * Posts the restore event with the given status to the server.
	 *
	 * @param jobId - The jobId to be posted to the Server.
	 */
	private void postEvent(long jobId, int eventStatus)
	{
		try {
			// eventId is replaced by the returned id, which later postData calls use. requestId
			// must parse as a long.
			eventId = parent.processRestoreEvent(jobId, new Long(requestId), parent.restoreJob.getSourceServer(), eventStatus);
			restoreEvent = parent.restoreEvent;
			LogWriter.log.debug("Done with Posting the Initial Restore Event for jobId --> " + jobId);
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught an Exception while Posting Restore Event.", aoExec);
		}
	}
	
	/**
	 * It very non deterministic way to obtain the job id from the restore log, however, if a change
	 * in the message that has this information then it will fail and will require a fix in this method.
	 *
	 * @param asLine
	 * @return long jobId
	 */
	private long getJobId(String asLine)
	{
		long jobId = -1;
		StringTokenizer aoStrTok = null;
		String asToken = null;
		// The sixth whitespace token is taken as the id: "a b c d e 1234" gives 1234. A shorter
		// line throws out of run().
		if (asLine.indexOf("job id") != -1)
		{
			aoStrTok = new StringTokenizer(asLine);
			// Skip the first five tokens; the sixth is the job id.
			aoStrTok.nextToken();
			aoStrTok.nextToken();
			aoStrTok.nextToken();
			aoStrTok.nextToken();
			aoStrTok.nextToken();
			jobId = (new Long(aoStrTok.nextToken())).longValue();
		}
		else
		{
			aoStrTok = new StringTokenizer(asLine);
			if (aoStrTok.countTokens() < 2)	 // No job id on this line, return -1.
				return -1;
			aoStrTok.nextToken(); // Don't need Date.
			asToken = aoStrTok.nextToken();
			try {
				// Takes the text between the first character and the first '.': "(1234.5)" gives
				// 1234. Without a '.', the exception is swallowed and -1 is returned.
				asToken = asToken.substring(1, asToken.indexOf("."));
				jobId = (new Long(asToken)).longValue();
			} catch (Exception aoExec)
			{}
		}
		return jobId;
	}

	/**
	 * Posts the collected log lines and returns whether they were persisted.
	 */
	private boolean postData(List logs, List times, int aiEventStatus)
	{
		String asLogXML = null;
		try {
			asLogXML = getRestoreLogXML(eventId, aiEventStatus, logs, times);
			String asData = (String) URLHandle.post(SystemConfig.props.getDataRcvr().getJOBQUEUE(), asLogXML, false, false, false);
									 
			LogWriter.log.debug("Got the message back for EventId " + eventId + " --> " + asData);
			returnString = asData;
			// Only a reply containing this marker counts as persisted. Any other reply or an
			// exception keeps the lines for resending.
			if (asData.indexOf("SUCCESS_PERSISTING_RESTORE_LOG") != -1)
			{
				return true;
			} else
				return false;
		} catch (Exception aoExec)
		{
			LogWriter.log.error("Caught and Exception while posting data.", aoExec);
			return false;
		}
	}

	/** Builds the RestoreLog XML for the given event, status and log lines.
	 *
	 * @return The RestoreLog as an XML string.
	 * @throws Exception
	 */
	private String getRestoreLogXML(long eventId, int eventStatus, List allLogs, List allTimes) throws Exception
	{
		String result = "";
		
		// Create an instance of the Object factory provided.
		ObjectFactory objFactory = new ObjectFactory();
        
        // Then use the factory to create the RestoreLog object.
        RestoreLog restoreLog = objFactory.createRestoreLog();
        
        restoreLog.setEventId(eventId + "");
        restoreLog.setEventStatus(eventStatus);
        restoreLog.setRequestId(requestId);
        
        // Lines and times are added to the lists the object returns. Both lists stay
        // index-aligned, one time per line.
        List logs = restoreLog.getLog();
        logs.addAll(allLogs);
        
        List times = restoreLog.getLogTime();
        times.addAll(allTimes);
        
		RestoreLogType.HeaderType header = objFactory.createRestoreLogTypeHeaderType();
		header.setGroupId(SystemConfig.props.getDataRcvr().getServerGroupId() + "");
		// Same fixed key string that LoadTestData passes to its data poster.
		header.setKey("THISISTHEMAGICNUMBERTODO");
        restoreLog.setHeader(header);

        result = RestoreExec.getParamsInXML(restoreLog);
		
        LogWriter.log.debug("The restore Jobs -- >\n" + result);
		return result;
	}
	
	/**
	 * Gets a handle to the specified filename.
	 *
	 * @param filename
	 * @return BufferedReader A reader on the specified file.
	 * @throws Exception FileNotFoundException
	 */
	private BufferedReader getFileHandle(String filename) throws Exception
	{
		BufferedReader br = null;
		File theFile = new File(filename);
		br = new BufferedReader(new FileReader(theFile));
		return br;
	}
}
