/*
 * Watches a backup generator process through UDP pings and runs a restart script when the pings
 * stop. start() reads the monitor port, starts a listener thread that records lastPingTime on each
 * datagram and echoes it back, then calls run() every timeInterval minutes until stop() sets the
 * shared stop flag. run() restarts only if no ping came within timeInterval minutes and the tail
 * of generator.log lacks "TERMINATED!!!". The static paths must be set by init() or the
 * no-argument constructor before run() or start() is called.
 */
package com.zalneren.mbs.core;

import com.zalneren.mbs.util.EventMailer;
import com.zalneren.util.CronJob;
import com.zalneren.util.Crontab;
import com.zalneren.util.Job;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;

public class BackupGenMonitor implements CronJob{
	public static String appHome  = null;
	public static final String source = "BackupGenMonitor";
	public static final String separator = File.separator;

	private boolean stopThread = false;
	/**
	 * Measured in minutes; serves both as the sleep between checks and as the silence that
	 * triggers a restart.
	 */
	private long timeInterval = 60;
	//generator.log path, derived from the application home.
	private static String backupGenLogFile = null;
	//restart_eventagent.sh --> Main restart script.
	private static String restartFile = null;
	
	private long lastModifiedTime = 0;
	/**
	 * Written by the listener thread on each ping and read by run() in the main loop.
	 */
	private long lastPingTime = 0;
	private int monitorPort = 0;
	
	
	//Status of this job.
	public String status = null;
	
	/**
	 * Constructor taking a Master Server id; does no initialization.
	 * @param asMasterServerId
	 * @throws Exception
	 */
	public BackupGenMonitor (String asMasterServerId) throws Exception {
		
	}
	
	/**
	 * Calls run() while lastPingTime is still 0, so the elapsed minutes are huge and the restart
	 * check runs at once.
	 */
	public BackupGenMonitor () throws Exception {
		appHome = System.getProperty("RENVIZO_HOME");
		backupGenLogFile = appHome+separator+"mbs"+separator+"logs"+separator+"generator.log";
		setOS();
		run();
	}
	
	//Get the Operating System members placed correctly.
	private static void setOS() {
		String asOS = System.getProperty("os.name");
		System.out.println("DriverManager.setOS(). OS Name --> "+asOS);
		// Any OS name containing "Windows" selects the .bat script; every other OS gets the .sh
		// script.
		if(asOS.indexOf("Windows") != -1){
			restartFile = appHome+File.separator+"mbs"+File.separator+"bin"+File.separator+"restart_eventagent.bat";
		}else{
			restartFile = appHome+File.separator+"mbs"+File.separator+"bin"+File.separator+"restart_eventagent.sh";
		}
	}
			
	/**
	 * Set the Constructor.
	 * @param timeInterval
	 * @param asMasterServerId
	 */
	public BackupGenMonitor (Long timeInterval, String asMasterServerId) throws Exception{
		// Sets the static home, log and script paths before the interval is stored.
		init();
		this.timeInterval = timeInterval.longValue();
	}

	/**
	 * Returns a fixed status string for this job.
	 */
	public String getJobStatus() {
		return "SUCCESS_BACKUP_GEN_MONITOR";
	}

	/**
	 * Starts the ping listener and checks the Backup Generator every interval until stopped.
	 */
	public void start() throws Exception {
		LogWriter.log.info("Entering.");
		initMonitorPort();
		BackupGenMonitorThread genMonitorThread = new BackupGenMonitorThread(this);
		genMonitorThread.start();
		// Starting the clock now keeps the first run() from restarting: zero elapsed minutes is
		// below any positive interval.
		lastPingTime = System.currentTimeMillis();
		
		while(stopThread != true) {
			// Updates lastTimeRan on the Crontab job entry keyed by this class name, if one is
			// registered.
			if( Crontab.jobs != null  && Crontab.jobs.get(getClass().getName()) != null) {
				LogWriter.log.info("The Old time --> " + ((Job)Crontab.jobs.get(getClass().getName())).lastTimeRan);
				((Job)Crontab.jobs.get(getClass().getName())).lastTimeRan = System.currentTimeMillis();
				LogWriter.log.info("The Current time --> " + ((Job)Crontab.jobs.get(getClass().getName())).lastTimeRan);
			}
			try {
				run();
			}catch(Exception aoExec){
				aoExec.printStackTrace();
				try {
					EventMailer.errorWithCache(source, "There was a problem in continuing to run the BackupGen Monitor.", "", "", aoExec);
                }catch(Exception aoInnerExec){
                	aoInnerExec.printStackTrace();
                }
			}
			// For an interval of 3 this sleeps 3*60*1000 = 180000 ms; an interrupted sleep is
			// ignored and the loop continues.
			try{ Thread.sleep(timeInterval*60*1000); }catch(Exception aoExec){}
		}
		LogWriter.log.info("Old Thread Stopped!!!");
	}
	
	/**
	 * Signals the monitor loop and the ping listener to stop.
	 */
	public void stop() {
		LogWriter.log.info("Stopping!!!");
		stopThread = true;
	}
	
	
	public void run() throws Exception {
		LogWriter.log.info("Entering.");
        // Integer division truncates to whole minutes, e.g. 179999 ms gives 2, which stays below
        // an interval of 3.
        long currentTimeDiff = (System.currentTimeMillis() - lastPingTime)/60/1000;
        
        LogWriter.log.info("The Current time --> "+currentTimeDiff+" MaxTime --> "+timeInterval);
        
		if(currentTimeDiff >= timeInterval){
			boolean skipRestart = false;
			LogWriter.log.info("Will restart Backup Gen!!!");
			try{
				BufferedReader br = null;
				File aoFile = new File(backupGenLogFile);
				br = new BufferedReader(new FileReader(aoFile));
				// Jumps to the last 15 characters so readLine() returns the end of the log; a
				// shorter file makes skip() throw, which is caught and leaves skipRestart false.
				br.skip(aoFile.length() - 15);
				
				String terminateStatus = br.readLine();
				LogWriter.log.info("The BackupGenerator terminat Status --> "+terminateStatus);
				// A null line throws here and is caught as well, so an unreadable tail still leads
				// to a restart.
				if(terminateStatus.indexOf("TERMINATED!!!") != -1){
					LogWriter.log.info("The BackupGenerator terminated abruptly. will not re-start till it has been manually started.");
					skipRestart = true;
				}else{
					LogWriter.log.info("The BackupGenerator terminated. Will re-start!!!");
					skipRestart = false;
				}
				br.close();
				br = null;
				aoFile = null;
			}catch(Exception aoExec){
				LogWriter.log.error("Caught an Exception while investigating Backup Generator termination type.",aoExec);
			}
			
			if(!skipRestart){
				Runtime run = Runtime.getRuntime();
		        Process pro = run.exec(restartFile);
		        BufferedReader in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		        String tmp="";
		        // Reads the script's output until it closes, so the call blocks until then, before
		        // waitFor() collects the exit value.
		        while ((tmp = in.readLine())!=null) {
		        	LogWriter.log.info(tmp);
		        }
		        in.close();
		        pro.waitFor();
		        LogWriter.log.info(restartFile+" Was executed. Exit Value --> "+pro.exitValue());
			}
		}
		LogWriter.log.info("Exit.");
	}
		
	//--------- STATIC INNER CLASS -----------
	static class BackupGenMonitorThread extends Thread{
		
	  protected DatagramSocket socket = null;
	  protected BufferedReader in = null;
	  protected InetAddress localhost = null;
	  private final BackupGenMonitor monitor;
	  
	  public BackupGenMonitorThread(BackupGenMonitor monitor) throws IOException {
          this.monitor = monitor;
          // Binds to monitorPort, so initMonitorPort() must run before this thread is created, as
          // start() does.
          socket = new DatagramSocket(this.monitor.monitorPort);
          localhost = InetAddress.getByName("localhost");
          LogWriter.log.info("Started BackupGen Socket.");
      }

	  public void run() {
	    DatagramPacket packet = null;
	    String received = null;
	    byte[] buf = null;
	    int port = 0;
	    while (this.monitor.stopThread != true) {
	      try {
	        // Only 3 bytes are kept from each datagram; longer pings are cut to that length.
	        buf = new byte[3];
	        packet = new DatagramPacket(buf, buf.length);
	        // Blocks until a packet arrives, so the stop flag is only checked again after the next
	        // ping.
	        socket.receive(packet);

	        received = new String(packet.getData());
	        LogWriter.log.info("Is BackupGen Alive --> "+received);
        	this.monitor.lastPingTime = System.currentTimeMillis();
        	LogWriter.log.info("The lastPingTime --> "+this.monitor.lastPingTime);
	        
	        // Echo the ping back to the sender's port on localhost.
	        port = packet.getPort();
	        // Replies with the same bytes to the sender's port, but at localhost rather than the
	        // sender's address.
	        packet = new DatagramPacket(buf, buf.length, localhost, port);

	        socket.send(packet);
	        packet = null;
            buf = null;
            received = null;
          }catch (IOException e) {
	        LogWriter.log.error("Caught an Exception while getting \"Stay Alive\" from Backup Generator.",e);
	      }
        }//while
        socket.close();  
	    }//run
  }

	  /**
	   * If the properties file is missing, the empty Properties yields null, parseInt throws, and
	   * the port falls back to 9123; a non-numeric MONITOR_PORT does the same.
	   */
	  public void initMonitorPort(){
		  Properties aoProp = new Properties();
		  try {
			  aoProp.load(new BufferedInputStream(new FileInputStream(appHome+separator+"mbs"+separator+"conf"+separator+"backupsystem.properties")));
		  }catch(IOException e1) {
			  LogWriter.log.warn("Failed to open the properties backupsystem.properties");
		  }
		  
		  try {
			  monitorPort = Integer.parseInt(aoProp.getProperty("MONITOR_PORT"));
		  }catch(Exception aoExec) {
			  monitorPort = 9123;
		  }
	  }
	  
	  /**
	   * Standalone entry point: sets the static paths, then logging, config and mail host, then
	   * blocks in start() with a 3-minute interval.
	   */
	  public static void main(String[] args) {
		  
	  	  BackupGenMonitor aoBackupGenMonitor = null;
	  	  
		  try {
			  init();
			  initLogWriter();
			  SystemConfig.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"bnrtriggerconfig.xml");
			  Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
			  aoBackupGenMonitor = new BackupGenMonitor(new Long(3),"");
			  aoBackupGenMonitor.start();
		  }catch(Exception aoExec) {
			  aoExec.printStackTrace();
			  try{ 
		        EventMailer.sendOnException(source, "", "", "", aoExec);
		      }catch(Exception aoInnerExec){aoInnerExec.printStackTrace();}
		  }
		  // Runs after start() returns or any setup step fails, ending the process either way.
		  System.exit(0);
	  }
	  
	  private static void initLogWriter() throws Exception {
			LogWriter.init(appHome + separator + "mbs" + separator + "conf"
					+ separator + "inventorydetailslogger.xml");
		}
	  
	  public static void init() throws Exception {
			System.out.println("BackupGenMonitor.init(). Going to initialize.");
			setAppHome();
	  }
	  
	  /**
	   * If RENVIZO_HOME is unset, appHome is null and every derived path begins with "null".
	   */
	  private static void setAppHome() {
			Properties aoProp = null;

			aoProp = System.getProperties();
			appHome =  aoProp.getProperty("RENVIZO_HOME");
			backupGenLogFile = appHome+separator+"mbs"+separator+"logs"+separator+"generator.log";
			setOS();
	  }
}
