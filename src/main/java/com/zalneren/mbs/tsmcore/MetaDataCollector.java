/*
 * Runs a metadata collector process and keeps it alive. main takes the collector ID from the first
 * argument, then init sets the home directory, loads the configuration and starts logging, and the
 * local host is resolved. The constructor then builds a child thread for each active child
 * configuration and hands them to a keep-alive thread. It also starts the admin listener and then
 * loops, posting a UDP stay-alive to the watchdog after each inactivity interval. init must run
 * before construction, because the constructor and its helpers read the static props and
 * CollectorConf.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.mbs.watchdog.ProcessesKeepAliveThread;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class MetaDataCollector
{
	/**
	 * Read from the RENVIZO_HOME system property; the mbs/conf paths for the configuration and
	 * logger files are built under it.
	 */
	public static String appHome = null;
	private static final String mailSource = "MetaDataCollector";	
	public static final String separator = File.separator;
	public static Properties backupSystemProps = null;
	public static Hashtable processed = new Hashtable();
	private static boolean terminatedWithError = false;
	private static InetAddress localhost = null;
	private int monitorPort = 0;
	public static Hashtable fileDetailsProcessed = new Hashtable();
	/**
	 * Collector ID from args[0]. It selects this collector's configuration, forms the payload of
	 * each stay-alive datagram and is part of the admin STOP command.
	 */
	private static String ID = null;
	/**
	 * Set by initSystemConfig. The constructor, AdminThread and the child threads' task
	 * construction all read it.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType props = null;
	/**
	 * Active child threads keyed by their getID value, which is the server id; this same table is
	 * passed to the keep-alive thread.
	 */
	public static Hashtable jobs = null;
	
	public MetaDataCollector()
	throws Exception
	{
		// Read before any child is built; postStayAlive sends its datagrams to this port.
		monitorPort = CollectorConf.props.getWatchDog().getMonitorPort();
		initializeChildren();	
		
		AdminThread admin = new AdminThread(this);
		admin.start();		
		// There is no exit from this loop, so the constructor only ends by throwing. The process
		// stops through System.exit in AdminThread or in main.
		while(true)
		{
			postStayAlive();
			try
			{
				// Converts minutes to milliseconds, e.g. an inactivity time of 5 gives 5 * 60 *
				// 1000 = 300000 ms between stay-alives.
				Thread.sleep(props.getCollectorHeader().getInActivityTime() * 60L * 1000L);
			}
			catch (Exception e)
			{
				//Not Required to Handle
			}
		}
		
	}
	
	private void initializeChildren()
	throws Exception
	{
		ProcessMonitorListener process = null;
		jobs = new Hashtable();
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;
		if (props.getMetaDataCollectorChild() !=null)
		{
			List childCollectors = props.getMetaDataCollectorChild();
			int childSize = childCollectors.size();
			for (int i=0; i < childSize; i++)
			{
				metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)childCollectors.get(i);
				// Only children whose header has active == 1 are built. A child constructor that
				// throws aborts the whole startup.
				if (metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1)
				{
					// The server id becomes the child's ID as a string, e.g. 7 becomes "7".
					process = new MetaDataCollectorChildThread(MetaDataCollector.appHome, metaDataCollectorType.getMetaDataCollectorHeader().getServerId()+"", metaDataCollectorType);
					jobs.put(process.getID(), process);
				}
			}
		}
		// Every active child is handed over as a ProcessMonitorListener together with this host's
		// name.
		ProcessesKeepAliveThread processKeepAlive = new ProcessesKeepAliveThread(localhost.getHostName(), MetaDataCollector.appHome, jobs, null, ProcessesKeepAliveThread.METADATA_COLLECTOR);
		processKeepAlive.start();
	}	

	/**
	 * @throws Exception
	 */
	private static void initLogWriter()
	throws Exception
	{
		LogWriter.init(appHome+separator+"mbs"+separator+"conf"+separator+"metadatalogger.xml");
	}
	
	/**
	 * @throws Exception
	 */
	private static void initSystemConfig()
	throws Exception
	{
		CollectorConf.loadProperties(appHome+separator+"mbs"+separator+"conf"+separator+"collectorconfig.xml");
		// The configuration entry is chosen by the command-line ID and cast to the collector type.
		props = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(ID);
		
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}	
	
	/**
	 * setAppHome must run first because both file paths depend on appHome. The configuration loads
	 * before the logger, so only System.out is usable until then.
	 */
	public static void init()
	throws Exception
	{
		System.out.println("BackupDetailsGenerator.init(). Going to initialize.");
		setAppHome();
		initSystemConfig();
		initLogWriter();
	}

	private static void setAppHome()
	{
		Properties prop = null;
		prop = System.getProperties();
		appHome = prop.getProperty("RENVIZO_HOME");
	}

	public static void main( String[] args )
	{
		MetaDataCollector metaDataCollector = null;
		try
		{
			// With no argument this throws, and the catch below ends the process with status 1.
			ID = args[0];
			init();			
			try
			{
				// If lookup fails, localhost stays null and postStayAlive tries the lookup again
				// on each post.
				localhost = InetAddress.getLocalHost();
			}
			catch (Exception e)
			{
				//Ignore
			}
			LogWriter.log.info("The localhost is --> "+localhost);
			metaDataCollector = new MetaDataCollector();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			terminatedWithError = true;
			LogWriter.log.debug("terminatedWithError --> "+terminatedWithError); 
			e.printStackTrace();
		}
		// The constructor never returns normally, so this line is reached after a failure and
		// exits with status 1.
		System.exit(terminatedWithError ? 1 : 0);
	}	
		
	static class AdminThread extends Thread
	{
		ServerSocket serverSocket = null;
		Socket clientSocket = null;
		BufferedReader in = null;		
		boolean stayAlive = false;
		private final MetaDataCollector collector;
		
		public AdminThread(MetaDataCollector collector)
		throws Exception
		{
			this.collector = collector;
			LogWriter.log.info("Creating server socket for admin listener");
			// Binding happens in the constructor, so a port already in use fails the whole
			// startup.
			serverSocket = new ServerSocket(MetaDataCollector.props.getCollectorHeader().getAdminPort());
			stayAlive = true;
		}
		
		public void run()
		{
			LogWriter.log.info("Starting server socket for admin listener on port --> "+serverSocket.getLocalPort());
			String inputLine = null;
			while (stayAlive)
			{
				try
				{
					clientSocket = serverSocket.accept();
					in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
					// Only one line is read per connection.
					inputLine = in.readLine();
					LogWriter.log.info("Admin listener input line: "+inputLine);
					if (inputLine != null)
					{
						// After trimming, the line must equal configId|collectorId|STOP, e.g.
						// "A|X1|STOP". Any other line is logged and ignored.
						if (inputLine.trim().equals(CollectorConf.props.getID()+"|"+ID+"|STOP")) {
							LogWriter.log.info("Received STOP command. Will stop MetaDataCollector --> "+ID);
							System.exit(0);
						}
					}
				}
				catch (Exception ex)
				{
					LogWriter.log.error("unable to restart Scheduler", ex);
				}
			}
			
			try
			{				
				in.close();				
				clientSocket.close();
				serverSocket.close();
			}
			catch (Exception ex)
			{
				LogWriter.log.warn("Caught an Exception while closing Admin Socket.", ex);
			}
		}		
	}
	
	/**
	 * Sends the ID bytes to the monitor port on the local host and waits up to 500 ms for a reply.
	 * A timeout or any other failure is only logged, so the main loop keeps running.
	 */
	public void postStayAlive()	
	{
		LogWriter.log.info("Going to post StayAlive");
		DatagramSocket socket = null;
		DatagramPacket packet = null;
		String received = null;
		byte[] buf = null;		
		try 
		{
			socket = new DatagramSocket();
			socket.setSoTimeout(500);
			if (localhost == null)
			{
				localhost = InetAddress.getLocalHost();
			}
			LogWriter.log.info("The localhost is --> "+localhost);
			buf = new byte[ID.length()];
			buf = ID.getBytes();
			packet = new DatagramPacket(buf, buf.length, localhost, monitorPort);
	        socket.send(packet);
	        // The reply is read into the same buffer, so it is cut to the length of the ID's
	        // bytes.
	        packet = new DatagramPacket(buf, buf.length);
	        socket.receive(packet);
	        received = new String(packet.getData());
	        LogWriter.log.info("Got response from Monitor: "+received);
	        socket.close();
	        received = null;
	        socket = null;
		    packet = null;
		    buf = null;
		}
		catch (Exception ex)
		{
			LogWriter.log.warn("Unable to Post Stay Alive!!!", ex);
		}		
		finally
		{
			received = null;
	        socket = null;
		    packet = null;
		    buf = null;
		}
	}
	
}
