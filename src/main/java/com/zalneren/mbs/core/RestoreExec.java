/*
 * Runs one queued restore job from start to hand-off. It builds a base path of the current
 * milliseconds followed by a random number under the application home's mbs/restores folder, and
 * writes a one-line .instr instructions file there. It then asks the Restore from the shared
 * backup system handle to start the job, passing that .instr file and a .restore log path. A job
 * status of 0 hands the base path to a non-daemon MonitorRestoreJob thread; any other status
 * records a failure event through processRestoreEvent and posts a status-2 restore log to the job
 * queue. The restoreEvent field is shared: processRestoreEvent fills it and restore passes it to
 * the monitor.
 */
package com.zalneren.mbs.core;

import com.zalneren.burAdaptor.Restore;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.burAdaptor.restoreJobs.RestoreJobsType;
import com.zalneren.burAdaptor.restoreLog.ObjectFactory;
import com.zalneren.burAdaptor.restoreLog.RestoreLog;
import com.zalneren.burAdaptor.restoreLog.RestoreLogType;
import com.zalneren.mbs.util.EventMailer;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;
import com.zalneren.util.SystemConfig;
import com.zalneren.util.URLHandle;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * The <code>RestoreExec</code> class is the main class that contains the logic of how different restores should be executed.
 * Restores are executed through the backup system handle.
 * <p/>
 */
public class RestoreExec {
    /**
     * An <code>Object</code> that contains the details of the restore to be executed.
     */
    public RestoreJobsType.RestoreType restoreJob = null;

    /**
     * An <code>Object</code> that contains data to be posted if needed.
     */
    RestoreEvent restoreEvent = null;


    /**
     * A constructor that assigns the <code>Object</code> to a member variable.
     *
     * @param asRestoreJob An <code>Object</code> containing details original data.
     */
    public RestoreExec(RestoreJobsType.RestoreType asRestoreJob) {
        // Stores the job as given; every later step reads its servers, paths, dates, policy type
        // and request id from this one object.
        restoreJob = asRestoreJob;
    }

    /**
     * This method executes the restore.
     */
    public void restore() {
        // One outer try covers every step, so any failure is logged and restore simply returns;
        // the scheduler then goes on to its next job. The base path is built just below, e.g.
        // milliseconds 1000 and random 42 give appHome/mbs/restores/100042, with .instr and
        // .restore appended later.
        try {
            LogWriter.log.debug("Going to start the Restore Process.");

            //Create files (File) that have names that have less likely hood of conflicting with others.
            String asRestoreLogFile = new StringBuffer().append(RestoreJobScheduler.appHome).append(File.separator)
                    .append("mbs").append(File.separator).append("restores").append(File.separator)
                    .append(System.currentTimeMillis()).append("").append(getRandomNumber()).toString();

            //Create a File that instructs the backup system what files to restore.
            createInstructionsFile(asRestoreLogFile, restoreJob.getSourcePathname(), restoreJob.getDestinationPathname());

            // Pauses 5 ms after the instructions file is written, and swallows any interruption so
            // the job still starts; createInstructionsFile also swallows its own errors, so
            // startJob runs even when no .instr file was written.
            try {
                Thread.sleep(5);
            } catch (Exception aoEx) {
            }

            //Invoke Restore Operation
            Restore aoRestore = RestoreJobScheduler.backupSystemHandle.getRestore();
            // startJob receives the source and destination servers, the backup search window,
            // base+".instr" as instructions, base+".restore" as the log file, the source path and
            // the policy type, in that order.
            aoRestore.startJob(restoreJob.getSourceServer(), restoreJob.getDestinationServer(),
                    restoreJob.getSearchBackupStartDate(), restoreJob.getSearchBackupEndDate(), new StringBuffer()
                    .append(asRestoreLogFile).append(".instr").toString(), new StringBuffer().append(asRestoreLogFile)
                    .append(".restore").toString(), restoreJob.getSourcePathname(), restoreJob.getPolicyType());

            // Stays 0 when the job starts; only the failure branch replaces it with the id that
            // processRestoreEvent returns.
            long eventId = 0;
            // The status is read again in the test below; both reads happen after startJob has
            // returned.
            LogWriter.log.debug(new StringBuffer().append("The  Command Status --> ").append(aoRestore.getJobStatus())
                    .toString());

            //Check if everything went ok.
            if (aoRestore.getJobStatus() == 0) {
                // Waits one second before the monitor starts, ignoring interruptions.
                try {
                    Thread.sleep(1000);
                } catch (Exception aoEx) {
                }
                // The monitor gets the base path, from which the .restore log name follows, plus
                // restoreEvent as it stands (null unless processRestoreEvent already ran on this
                // instance), the request id and this instance.
                MonitorRestoreJob monitor = new MonitorRestoreJob(asRestoreLogFile, 0, restoreEvent, restoreJob
                        .getRequestId(), this);
                // A non-daemon thread keeps the JVM alive until the monitor ends, even after the
                // scheduler's main returns.
                monitor.setDaemon(false);
                monitor.start();
            } else {
                //Create the Log and Log Time.
                //Post the details to the job queue.
                eventId = processRestoreEvent(-1L, new Long(restoreJob.getRequestId()), restoreJob
                        .getSourceServer(), 2);
                // Failure path: processRestoreEvent was called with job id -1 and status 2, and
                // the log gets one empty entry and one empty time, so both lists hold exactly one
                // element.
                ArrayList logs = new ArrayList();
                logs.add(new String());
                ArrayList dates = new ArrayList();
                dates.add(new String());
                // The boolean result is not checked; a failed post is only logged inside postData.
                postData(eventId, logs, dates, 2);
                logs = null;
                dates = null;
            }
        } catch (Exception aoExeception) {
            // Catches everything from the steps above, including a failure inside
            // processRestoreEvent, so no exception leaves restore.
            LogWriter.log.error("Caught an Exception Exec Restore.", aoExeception);
        }
    }

    /**
     * This method posts data to the job queue.
     *
     * @param eventId          A <code>long</code> specifying the event id.
     * @param logs             A <code>List</code> contaning details about current restore.
     * @param times            A <code>List</code> specifying the date-time.
     * @param aiEventStatus    An <code>int</code> representing the status of the event.
     *
     * @return a <code>boolean</code> indicating whether data was posted
     */
    private boolean postData(long eventId, List logs, List times, int aiEventStatus) {
        // Turns the logs into restore-log XML, posts it to the configured job-queue URL and
        // reports success only when the reply text contains SUCCESS_PERSISTING_RESTORE_LOG
        // anywhere. Any exception, including a null reply reaching indexOf, is logged and gives
        // false.
        String returnString = null;
        String asLogXML = null;
        try {
            //Generate the posting XML.
            asLogXML = getRestoreLogXML(eventId, aiEventStatus, logs, times);

            /*Send data to appropriate location.*/
            String asData = (String) URLHandle.post(SystemConfig.props.getDataRcvr().getJOBQUEUE(), asLogXML, false, false, false);
            // Logs the raw reply with the event id, so a rejected post can be matched to its
            // event.
            LogWriter.log.debug(new StringBuffer().append("Got the message back for EventId ").append(eventId).append(" --> ")
                    .append(asData).toString());
            returnString = asData;
            if (returnString.indexOf("SUCCESS_PERSISTING_RESTORE_LOG") == -1)
                return false;
            else
                return true;
        } catch (Exception aoExec) {
            LogWriter.log.error("Caught and Exception while posting data.", aoExec);
        }
        return false;
    }

    /**
     * This method is used to generate XML for posting data to the job queue.
     *
     * @param eventId     A <code>long</code> specifying the event id of the posting.
     * @param eventStatus An <code>int</code> representing the status of the event.
     * @param allLogs     A <code>List</code> specifying the log details.
     * @param allTimes    A <code>List</code> specifying the time stamps of the logs.
     *
     * @return A <code>String</code> containing the XML.
     *
     * @throws Exception.
     */
    private String getRestoreLogXML(long eventId, int eventStatus, List allLogs, List allTimes) throws Exception {
        // Fills a JAXB RestoreLog from the factory. The event id goes in as a decimal string, e.g.
        // -1 becomes "-1" and 0 becomes "0", together with the status and this job's request id.
        String result = "";
        ObjectFactory objFactory = new ObjectFactory();
        RestoreLog restoreLog = objFactory.createRestoreLog();
        restoreLog.setEventId(new StringBuffer().append(eventId).append("").toString());
        restoreLog.setEventStatus(eventStatus);
        restoreLog.setRequestId(restoreJob.getRequestId());
        // JAXB-generated list getters return the backing list, so addAll puts the caller's logs
        // and times straight into the object, in the caller's order.
        List logs = restoreLog.getLog();
        logs.addAll(allLogs);
        List times = restoreLog.getLogTime();
        times.addAll(allTimes);
        RestoreLogType.HeaderType header = objFactory.createRestoreLogTypeHeaderType();
        // The server group id comes from configuration and is turned into a string by appending
        // it. The header key is a fixed constant.
        header.setGroupId(new StringBuffer().append(SystemConfig.props.getDataRcvr().getServerGroupId()).append("").toString());
        header.setKey("THISISTHEMAGICNUMBERTODO");
        restoreLog.setHeader(header);
        // getParamsInXML does not throw; after a marshalling error this may be empty or partial
        // XML, and it is still returned and posted.
        result = getParamsInXML(restoreLog);
        LogWriter.log.debug(new StringBuffer().append("The restore Jobs -- >\n").append(result).toString());
        return result;
    }

    /**
     * This method is used to generate XML from the specified <code>Object</code>
     *
     * @param aoParams An <code>Objects</code> that contain the details. JAXB is used to transform the object to XML.
     *
     * @return a <code>String</code> containing the XML; possibly empty if some error occurred.
     */
    public static String getParamsInXML(RestoreLog aoParams) {
        //Create a new Instance of a Stopwatch.
        Stopwatch aoStopWatch = new Stopwatch();

        //Create a StringWriter to hold the contents for the XML.
        StringWriter result = null;

        //Instantiate the writer.
        result = new StringWriter();
        // A new JAXBContext is built for the restoreLog package on every call, and the output is
        // indented.
        try {
            //Create the JAXB Context and receive the Marshaller.
            JAXBContext jc = JAXBContext.newInstance("com.zalneren.burAdaptor.restoreLog");
            Marshaller m = jc.createMarshaller();

            //Format the XML.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            //Get the XML contents in the StringWriter.
            m.marshal(aoParams, result);

        } catch (Exception aoExec) {
            // Logs and carries on, so the caller gets whatever reached the writer, possibly an
            // empty string.
            LogWriter.log.error("Unable to generate XML for the RestoreLog.", aoExec);
        }

        //Get the contents as a String.
        String ret = result.toString();
        // Closing a StringWriter has no effect on its contents, so reading them before the close
        // is fine.
        try {
            //Close the StringWriter.
            result.close();
        } catch (Exception aoExec) {
        }
        // Logs the stopwatch reading for the marshal.
        LogWriter.log.debug(new StringBuffer().append("Got the data. ").append(aoStopWatch.stop()).toString());
        result = null;
        // Trimmed, so formatted output carries no leading or trailing whitespace.
        return ret.trim();
    }

    /**
     * This method processes the specified restore event.
     *
     * @param jobId         A <code>long</code> specifying the job id.
     * @param restoreId     A <code>long</code> specifying the restore request id
     * @param asClient      A <code>String</code> specifying the source server.
     * @param aiStatus      An <code>int</code> specifying the status of the event.
     *
     * @return An <code>long</code> representing the event id of the event.
     *
     * @throws Exception.
     */
    public long processRestoreEvent(long jobId, long restoreId, String asClient, int aiStatus) throws Exception {
        // RestoreDetailsGenerator is reinitialised from the scheduler on every call, and its
        // constructor does the work. The results are read from its status, returnString, restore
        // and eventId fields.
        RestoreDetailsGenerator restoreGen = null;
        LogWriter.log.debug("Entering.");
        long startTime = System.currentTimeMillis();
        RestoreDetailsGenerator.initFromSchd();
        restoreGen = new RestoreDetailsGenerator(jobId, restoreId, asClient, aiStatus);
        // An error mail goes out for every status other than "108". A null status throws a
        // NullPointerException to the caller.
        if (!restoreGen.status.equals("108"))
            EventMailer.error(RestoreJobScheduler.mailSource, restoreGen.returnString, "", restoreGen.restore, null);
        // Saves the event in the shared field, where restore later hands it to a monitor.
        restoreEvent = restoreGen.restore;
        // Logs the elapsed milliseconds at warn level.
        LogWriter.log.warn(new StringBuffer().append("Time taken to Finish Processing --> ").append(System.currentTimeMillis() - startTime)
                .append("ms").toString());
        // This id is what postData puts into the restore log's eventId.
        return restoreGen.eventId;
    }

    /**
     * This method creates an instruction file.
     *
     * @param asRestoreInstructions A <code>String</code> containing the restore instructions file name.
     * @param sourcePath            A <code>String</code> containing the source.
     * @param destPath              A <code>String</code> containing the destination.
     */
    private void createInstructionsFile(String asRestoreInstructions, String sourcePath, String destPath) {
        // Writes exactly one line, "change <source> to <dest>", to base+".instr", replacing any
        // existing file. Errors are logged and not thrown, so the caller continues either way.
        java.io.PrintWriter writer = null;
        try {
            // Example: base .../restores/100042 with /a and /b writes "change /a to /b" to
            // .../restores/100042.instr.
            FileWriter fWrit = new FileWriter(new StringBuffer().append(asRestoreInstructions).append(".instr").toString());
            writer = new java.io.PrintWriter(fWrit);
            writer.println(new StringBuffer().append("change ").append(sourcePath).append(" to ").append(destPath).toString());
            LogWriter.log.debug(new StringBuffer().append("Restore Instructions File --> change ").append(sourcePath).append(" to ")
                    .append(destPath).toString());
            LogWriter.log.debug(new StringBuffer().append("Created the Restore Instructions File --> ").append(asRestoreInstructions)
                    .append(".instr").toString());
        } catch (Exception aoExec) {
            LogWriter.log.error("Caught an Exception while creating Restore Instructions File.", aoExec);
        }
        finally {
            // writer stays null if the FileWriter could not be opened, hence the check before
            // closing; closing the PrintWriter also closes the FileWriter under it.
            if (writer != null)
                writer.close();
        }
    }

    /**
     * This method generates a random number to be used by another method.
     *
     * @return a <code>String</code> containing the random number.
     */
    private String getRandomNumber() {
        // A fresh Random for each call; uniqueness of the base path rests on the millisecond time
        // plus this value.
        Random aoRandom = new Random();
        // The int is widened to long before negation, so -2147483648 becomes 2147483648 instead of
        // overflowing; results run from 0 to 2147483648.
        long number = aoRandom.nextInt();
        if (number < 0)
            number *= -1;
        // Returns decimal digits only, e.g. -42 gives "42", so the number can be placed straight
        // after the milliseconds.
        return new StringBuffer().append(number).append("").toString();
    }
}
