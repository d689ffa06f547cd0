/*
 * Starts and supervises a set of Job threads listed in a text file, one "interval|task" entry per
 * line. The constructor loads logging and configuration from files under RENVIZO_HOME, then
 * resolves the master server id; if it cannot, it mails support and exits the JVM. It then calls
 * startProcessingJobs, which stops any current jobs, fills the static jobs table with newly
 * started Job threads, and starts a KeepAlive monitor. A CronfileReader thread watches the file's
 * modification time and reruns startProcessingJobs whenever it changes. KeepAlive replaces any Job
 * whose lastTimeRan is too old with a fresh Job for the same interval and task.
 */
package com.zalneren.util;

import com.zalneren.mbs.util.ServerInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.MessagingException;

/**
 * This class provides a cronjob capability. The crontab format needs to be
 * followed in this cronfile also.
 *
 */


public class Crontab {

    /**
     * File pointer for cronfile
     */
    private File cronFile = null ;

    /**
     * Value of the RENVIZO_HOME system property, the base of the logging and configuration file
     * paths.
     */
    private String appHome = null ;

    /**
     * Set by setupMasterServerId and copied into every Job created here or by KeepAlive.
     */
    private String asMasterServerId = null ;
    /**
     * Host name of this machine, looked up once at class load; stays null if the lookup throws.
     */
    private static String localhost = null ;

    static{
        try{
            localhost = InetAddress.getLocalHost().getHostName();
        }catch(Exception aoExec){}
        // At class load, copies any non-blank HTTP_PROXY, HTTP_PROXY_PORT, HTTPS_PROXY and
        // HTTPS_PROXY_PORT values from backupsystem.properties into the JVM's standard
        // http(s).proxyHost and proxyPort properties. A missing or unreadable file is only
        // reported on System.out.
        Properties aoProp = new Properties();
        try{
            System.out.println("Crontab. static init. The Backup Conf File --> "+System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"conf"+File.separator+"backupsystem.properties");
            aoProp.load(new BufferedInputStream(new FileInputStream(System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"conf"+File.separator+"backupsystem.properties")));
            // Blank values are skipped, so an empty entry leaves any proxy already set on the JVM
            // untouched.
            if(aoProp.getProperty("HTTP_PROXY") != null && aoProp.getProperty("HTTP_PROXY").trim().length() > 0) System.setProperty("http.proxyHost",aoProp.getProperty("HTTP_PROXY"));
            if(aoProp.getProperty("HTTP_PROXY_PORT") != null && aoProp.getProperty("HTTP_PROXY_PORT").trim().length() > 0) System.setProperty("http.proxyPort",aoProp.getProperty("HTTP_PROXY_PORT"));
            if(aoProp.getProperty("HTTPS_PROXY") != null && aoProp.getProperty("HTTPS_PROXY").trim().length() > 0) System.setProperty("https.proxyHost",aoProp.getProperty("HTTPS_PROXY"));
            if(aoProp.getProperty("HTTPS_PROXY_PORT") != null && aoProp.getProperty("HTTPS_PROXY_PORT").trim().length() > 0) System.setProperty("https.proxyPort",aoProp.getProperty("HTTPS_PROXY_PORT"));		
            System.out.println("Crontab. static init. HTTP_PROXY --> "+System.getProperty("http.proxyHost"));
            System.out.println("Crontab. static init. HTTP_PROXY_PORT --> "+System.getProperty("http.proxyPort"));
            System.out.println("Crontab. static init. HTTPS_PROXY --> "+System.getProperty("https.proxyHost"));
            System.out.println("Crontab. static init. HTTPS_PROXY_PORT --> "+System.getProperty("https.proxyPort"));
        }catch(Exception e){
            System.out.println("DataPosterPlugin. static init. Failed to open the properties "+"backupsystem.properties");
        }
    }

    /**
     * Task name to Job, static so KeepAlive reaches it through the class. Each reload replaces it
     * with a new Hashtable, and KeepAlive locks whichever instance it reads at that moment.
     */
    public static Hashtable jobs = null ;

    /*
    *Option to sleep and re-execute for the Job.
    */
    private long minTime = 5 ;

    /** Thread which takes care of checking if any Job Thread has stopped
    * due to some error.
    */
    private KeepAlive keepAlive = null ;

    /**
     * Prefers crontablogger.xml in the conf directory and falls back to tapestatuslogger.xml when
     * it is absent; this must run before anything uses LogWriter.log.
     */
    private void initLogWriter() throws Exception{
        String logFile = appHome+File.separator+"mbs"+File.separator+"conf"+File.separator+"crontablogger.xml";
        if((new File(logFile)).exists())
            LogWriter.init(appHome+File.separator+"mbs"+File.separator+"conf"+File.separator+"crontablogger.xml");
        else
            LogWriter.init(appHome+File.separator+"mbs"+File.separator+"conf"+File.separator+"tapestatuslogger.xml");
    }

    /**
     * Loads bnrtriggerconfig.xml into SystemConfig.props and points Mailer at its mail host; the
     * retry, wait and mail settings used later all come from these props.
     */
    private void initSystemConfig() throws Exception{
        SystemConfig.loadProperties(appHome+File.separator+"mbs"+File.separator+"conf"+File.separator+"bnrtriggerconfig.xml");
        Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
    }

    /**
     * Order matters: logging and configuration must be loaded before setupMasterServerId reads
     * them, and jobs must exist before startProcessingJobs enumerates it. Blocks while the master
     * server id is retried.
     */
    public Crontab(String asCronFile) throws Exception {
        System.out.println("Crontab. Is Java Version JRE 1.4 compatible --> "+JavaVersion.isJVER14);
        appHome = System.getProperty("RENVIZO_HOME");
        initLogWriter();
        initSystemConfig();
        setupMasterServerId();
        jobs = new Hashtable();
	
        /* Read the content of the cronfile and start processing the jobs  */
    	cronFile = new File(asCronFile);

        startProcessingJobs(cronFile);

        /**
        * Starting a thread which re-reads the cronfile for any changes & updates
        * the jobs if required.
	*/
	CronfileReader reader = new CronfileReader(this);
        reader.setPriority(Thread.MIN_PRIORITY);
        // Non-daemon, so the JVM keeps running after main returns while this thread watches the
        // file.
        reader.setDaemon(false);
        reader.start();
    }
    /**
     * Asks ServerInfo for this host's id in the configured server group. Only a null result is
     * retried: with ERRORRETRY 3, errorCnt runs 0 to 6, giving seven tries with a
     * CYCLEWAITTIME-minute sleep after each. A returned string containing "Exception" ends the
     * loop after one sleep, and a thrown exception ends it at once. Every failure mails the
     * sustainment address and calls System.exit(0).
     */
    public void setupMasterServerId(){
        boolean caughtException = false ;
        StringBuffer asBuf = new StringBuffer() ;
        int errorCnt = 0 ;
        // ServerInfo receives the same doubled retry count used by the loop below.
        ServerInfo.ERROR_RETRY = SystemConfig.props.getDataRcvr().getERRORRETRY()*2 ;
        while((asMasterServerId == null) && (errorCnt <= (SystemConfig.props.getDataRcvr().getERRORRETRY()*2))
                &&((asMasterServerId == null) || (asMasterServerId.indexOf("Exception")==-1))){
            caughtException = false ;
            try{
                asMasterServerId = ServerInfo.getServerId(SystemConfig.props.getDataRcvr().getServerGroupId()+"",localhost);
                LogWriter.log.info("Got the MasterServerId --> "+asMasterServerId);
            }catch(Exception aoExec){
                asBuf = new StringBuffer();
                LogWriter.log.info("Caught an  Exception while trying to get MasterServerId");
                caughtException = true ;
                if(JavaVersion.isJVER14){
                    // Stack frames are only collected when JavaVersion reports a 1.4-level JVM,
                    // where getStackTrace exists; otherwise only the message is kept.
                    StackTraceElement [] execElements = aoExec.getStackTrace();
                    for(int aiNo = 0 ; aiNo < execElements.length; aiNo++){
                        asBuf.append("       "+execElements[aiNo]+"\n");
                    }
                }else{
                    asBuf.append(aoExec.getMessage());
                }
                break;
            }
            if((asMasterServerId!=null) && (asMasterServerId.indexOf("Exception")==-1)) break;
            errorCnt++ ;
            LogWriter.log.warn("Some issue getting the Master ServerId, Will sleep now!!!");
            try{
                Thread.sleep(SystemConfig.props.getDataRcvr().getCYCLEWAITTIME()*1000*60);
            }catch(Exception aoExec){}
        }

        // caughtException catches the case where the catch block broke out of the loop.
        if((asMasterServerId== null)|| (asMasterServerId.indexOf("Exception") != -1) || caughtException){
            if((asMasterServerId!=null) && (asMasterServerId.indexOf("Exception")!=-1)){
                // Text containing ErrorCode:51110 gets an extra hint that this host is not set up
                // for the configured server group.
                if(asMasterServerId.indexOf("ErrorCode:51110")!=-1){
                    asBuf.append("\nCould not establish Master Server --> Server Group Relationship");
                    asBuf.append("\nPlease verify if server "+localhost+" has been \n"+
                                    "setup for Server Group Id: "+SystemConfig.props.getDataRcvr().getServerGroupId());
                }
                asBuf.append("\nGot the following Message:\n"+asMasterServerId);
            }
            try{
            	Mailer.send(SystemConfig.props.getMail().getSUSTAINMENTMAILID(),SystemConfig.props.getMail().getFROMMAILID(),
                            "Backup Cronjob Agent "+
                            SystemConfig.props.getDataRcvr().getServerGroupId()+" "+localhost,
                            "There was an Error while getting the MasterServerId for "+localhost+
                            "\n\nFollowing (if any) is the Errors were encountered\n"+asBuf);
            }catch(MessagingException exc){
                LogWriter.log.error("Caught an Exception while sending Mail. ",exc);

            }catch(Exception aoExe){
                LogWriter.log.error("Caught an Exception while sending Mail. ",aoExe);
        	}
            LogWriter.log.error("Could not obtain the Master Server Id. Will Terminate!!!");
            LogWriter.log.error("More Details: "+asBuf.toString());
            LogWriter.log.error("Please contact support!!!");
            System.exit(0);
        }
    }

    /**
     * Called by the constructor and by CronfileReader on each file change. Each non-blank line
     * whose first character is not '#' is "interval|task": for example, "10| run.sh" gives
     * timeInterval 10 and task "run.sh". A '#' counts only in the first column. A line with no '|'
     * or a non-numeric interval throws, leaving the jobs started so far running with no new
     * KeepAlive.
     */
    public void startProcessingJobs(File aoCronFile) throws Exception {
        LogWriter.log.info("Going to load cron!!!");

	/*
        * Stop all Jobs currently under execution. Clear the HashTable
        */
        if( keepAlive != null ) {
            // Setting stop ends its loop and interrupt cuts its sleep short, so join returns
            // without waiting out a full cycle; joining first keeps it from restarting jobs while
            // they are being stopped.
            keepAlive.stop = true ;
            keepAlive.interrupt();
            keepAlive.join();
        }
        Enumeration aoEnum = jobs.keys();
        String asTask = null ;
        while(aoEnum.hasMoreElements()){
            asTask = (String)aoEnum.nextElement();
            LogWriter.log.info("Stopping --> "+((Job)jobs.get(asTask)).task);
            Job aoJob = (Job)jobs.get(asTask);
            aoJob.stopProcess();
        }
        if(jobs != null)
            jobs.clear();
        jobs = null ;
	
        BufferedReader cronFileReader = new BufferedReader(new FileReader(aoCronFile));
        String asLine = null ;
        StringTokenizer aoStrTok = null ;
        jobs = new Hashtable();
        while((asLine = cronFileReader.readLine())!=null){
            LogWriter.log.info("The Job File --> "+asLine);
            if(asLine.trim().length() <= 0) continue;
            if(asLine.charAt(0) == '#') {
                LogWriter.log.info("Ignoring Job File --> "+asLine);
                continue;
            }
            aoStrTok = new StringTokenizer(asLine,"|");
            Job job = new Job();
            /* First non whitespace character is not # */
            job.timeInterval = new Long(aoStrTok.nextToken().trim());
            job.task = aoStrTok.nextToken().trim();
            job.asMasterServerId = asMasterServerId ;
            job.localhost = localhost ;

	    /*
            *If any of the cycle is less than minimum time, make that
            * smallest cycle time as the minTime that CrontabAgent can remain quiet.
	    */	if(job.timeInterval < minTime)
   		minTime = job.timeInterval ;

            // A repeated task name overwrites the earlier table entry, though both Jobs have been
            // started.
            jobs.put(job.task,job);
            job.start();
        }
        // minTime only decreases across reloads: starting at 5, an interval of 2 lowers it to 2,
        // and a later file with only 10s leaves it at 2. KeepAlive sleeps this many minutes
        // between checks.
        LogWriter.log.info("The minTime that Child Agent can stay silent --> "+minTime);
        // A fresh monitor for the new table; the previous one was joined above.
        keepAlive = new KeepAlive(this);
        keepAlive.start();
    }

    /**
    * Thread which re-reads the cronfile for any changes & updates
    * the jobs if required.
    */
    static class CronfileReader extends Thread {

    	/**
    	 * Modification time last acted on; it starts at the file's time when the reader is built,
    	 * so the constructor's initial load is not repeated.
    	 */
    	private long lastModified;

        private final Crontab crontab;

    	public CronfileReader(Crontab crontab) {
            this.crontab = crontab;
    	    lastModified = this.crontab.cronFile.lastModified();
        }

        /**
         * Polls the file's modification time with a 1 ms sleep, and a newer time triggers a full
         * reload. lastModified is updated before the reload, so a reload that throws is not
         * retried until the file changes again.
         */
        public void run(){
            while (true){
                if(crontab.cronFile.lastModified() > lastModified){
                    lastModified = crontab.cronFile.lastModified();
                    try{
                        crontab.startProcessingJobs(crontab.cronFile);
                    }catch(Exception aoExec){
                        aoExec.printStackTrace();
                    }
                }
                try{
                    sleep(1);
                }catch(Exception aoExec){}
            }
        }
    }

    /**
    * Thread which takes care of checking if any Job Thread has stopped
    * due to some error.
    */
    static class KeepAlive extends Thread {

        /*
        * Flag is set to true, when the KeepAlive needs to be stopped
        * as the CrontabAgent is re-reading the cronfile and re-starting the Jobs.
    	*/
        boolean stop ;

        private final Crontab crontab;

        KeepAlive(Crontab crontab){
            this.crontab = crontab;
	    stop = false ;
        }
	
        /**
         * Allowed slack is the larger of ERRORRETRY and DBERRORRETRY, times CYCLEWAITTIME. For
         * example, retries 3 and 5 with a wait of 2 give 10, so a Job with interval 15 is
         * restarted once more than 25 whole minutes have passed since its lastTimeRan.
         */
        public void run(){
            int maxRetry = 0 ;
            if(SystemConfig.props.getDataRcvr().getERRORRETRY() > SystemConfig.props.getDataRcvr().getDBERRORRETRY()){
                maxRetry = SystemConfig.props.getDataRcvr().getERRORRETRY() ;
            }else{
                maxRetry = SystemConfig.props.getDataRcvr().getDBERRORRETRY() ;
            }
	    maxRetry = maxRetry*SystemConfig.props.getDataRcvr().getCYCLEWAITTIME();

            while(stop != true){
                LogWriter.log.info("Checking to see if all Jobs Alive.");
                // The lock is on the table current at this moment; the remove and put below act on
                // that same table.
                synchronized(Crontab.jobs){
                    Enumeration aoEnum = Crontab.jobs.keys();
                    Job aoJob = null ;
                    while(aoEnum.hasMoreElements()){
                        aoJob = (Job)Crontab.jobs.get(aoEnum.nextElement());
	
                        // A Job whose lastTimeRan is -1 is never checked or restarted here.
                        if(aoJob.lastTimeRan == -1) continue;
                        // Whole minutes since lastTimeRan, which is treated as a millisecond
                        // timestamp; integer division drops the remainder.
                        long currentTimeDiff = (System.currentTimeMillis()-aoJob.lastTimeRan)/60/1000;
                        LogWriter.log.info(aoJob.task+"The Current time --> "+currentTimeDiff+" MaxTime --> "+(aoJob.timeInterval+maxRetry));
                        if(currentTimeDiff > (aoJob.timeInterval+maxRetry)){
                            aoJob.stopProcess();
                            // Re-init the Job
                            LogWriter.log.info("Child Agent inactive for too long, will re-start!!! "+aoJob.task);
                            Crontab.jobs.remove(aoJob.task);
                            // The replacement copies interval and task and takes the current
                            // master server id and host name.
                            Job aoNewJob = new Job();
                            aoNewJob.timeInterval = aoJob.timeInterval;
                            aoNewJob.task = aoJob.task;
                            aoNewJob.asMasterServerId = crontab.asMasterServerId ;
                            aoNewJob.localhost = Crontab.localhost ;
                            Crontab.jobs.put(aoNewJob.task,aoNewJob);
                            aoNewJob.start();
                        }
                    }
	        }
                try{
                    // An interrupted sleep is swallowed and the stop flag is tested next; this is
                    // how startProcessingJobs ends the thread.
                    sleep(crontab.minTime*60*1000);
                }catch(Exception aoExec){};
            }
            LogWriter.log.info("Thread stopped!!!");
	}
    }

    /**
     * args[0] is the cron file path; the non-daemon CronfileReader keeps the process alive after
     * main returns.
     */
    public static void main(String args[]){
        try{
            new Crontab(args[0]);
        }catch(Exception aoExec){
            aoExec.printStackTrace();
        }
    }
}
