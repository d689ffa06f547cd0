/*
 * Runs a long-lived collector process: main takes the process ID from the first argument, init
 * loads the logger and the configuration entry for that ID from the RENVIZO_HOME tree, and the
 * constructor then starts a cleaner for the shared processed table, builds the active child
 * entries and hands them to a keep-alive watcher, binds an admin socket that waits for a STOP
 * line, and finally loops forever sending UDP stay-alive datagrams to the local monitor port. Most
 * state is static, so ID and init must be in place before construction.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.mbs.config.EventCollectorsType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.mbs.watchdog.ProcessesKeepAliveThread;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;

import java.net.InetAddress;
import java.net.Socket;
import java.util.Hashtable;

public class BackupGenerator
{
	public static String appHome = null;
	private static final String mailSource = "BackupGenerator";
	public static final String separator = java.io.File.separator;
	public static java.util.Properties backupSystemProps = null;

	/**
	 * Shared with other code through the static field; MonitorProcessedList empties it once it
	 * holds more than 500 entries.
	 */
	public static Hashtable processed = new Hashtable();
	private static boolean terminatedWithError = false;

	private static InetAddress localhost = null;
	private int monitorPort = 0;

	public static Hashtable fileDetailsProcessed = new Hashtable();
	private static String ID = null;

	public static EventCollectorsType.EventCollectorType props = null;
	public static Hashtable jobs = null;

	/**
	 * Never returns normally; the process ends through System.exit in AdminThread or in main when
	 * a step here throws.
	 */
	public BackupGenerator() throws Exception
	{
		// Read before the loop below, because postStayAlive sends to this port.
		monitorPort = com.zalneren.mbs.util.CollectorConf.props.getWatchDog()
				.getMonitorPort();

		MonitorProcessedList monitorProcessed = new MonitorProcessedList(this);
		monitorProcessed.setPriority(Thread.MIN_PRIORITY);
		monitorProcessed.setDaemon(false);
		monitorProcessed.start();
		
		// Uses localhost as set in main, so main must do its lookup before constructing.
		initializeChildren();
		AdminThread admin = new AdminThread(this);
		admin.start();

		LogWriter.log.debug("STOP Command --> "
				+ com.zalneren.mbs.util.CollectorConf.props.getID() + "|" + ID
				+ "|STOP" + " "
				+ props.getCollectorHeader().getInActivityTime());

		while (true)
		{
			postStayAlive();
			try
			{
				// Sleeps half the inactivity time, read as minutes; for 10 that is 5 minutes, or
				// 300000 ms, and for 5 integer division gives 2 minutes, or 120000 ms.
				Thread.sleep(((((long) props.getCollectorHeader()
						.getInActivityTime()) / 2) * 60 * 1000));
			}
			catch (Exception aoE)
			{
			}
		}
	}

	private void initializeChildren() throws Exception
	{
		ProcessMonitorListener process = null;
		jobs = new Hashtable();

		EventCollectorsType.EventCollectorType.ChildThreadType eventCollector = null;

		if (props.getChildThread() != null)
		{
			java.util.List childEvents = props.getChildThread();
			int aiChildSize = childEvents.size();
			for (int aiJ = 0; aiJ < aiChildSize; aiJ++)
			{
				eventCollector = (EventCollectorsType.EventCollectorType.ChildThreadType) childEvents
						.get(aiJ);
				// Only entries whose active flag is exactly 1 are created; an entry that repeats
				// an ID replaces the earlier one in jobs.
				if (eventCollector.getActive() == 1)
				{
					process = new BackupGeneratorChildThread(appHome,
							eventCollector.getServerId() + "", eventCollector);
					jobs.put(process.getID(), process);
				}
			}
		}

		// The watcher receives the same jobs table that was just filled.
		ProcessesKeepAliveThread processKeepAlive = new ProcessesKeepAliveThread(
				localhost.getHostName(), appHome, jobs, null, ProcessesKeepAliveThread.EVENT_CHILD_COLLECTOR);

		processKeepAlive.start();
	}

	/**
	 * Builds a new poster on each call, aimed at the configured URL with "/servlet/datareceiver"
	 * appended.
	 */
	public static com.zalneren.mbs.transfer.DataPosterPlugin getDataPoster(
			String asPostId, boolean asCompressionOn, String asDataType,
			boolean isObject, String asId) throws Exception
	{
		LogWriter.log.debug("The URL --> "
				+ com.zalneren.mbs.util.CollectorConf.props.getURL());

		com.zalneren.mbs.transfer.DataPosterPlugin post = new com.zalneren.mbs.transfer.DataPosterPlugin(
				com.zalneren.mbs.util.CollectorConf.props.getURL()
						+ "/servlet/datareceiver", asPostId, asCompressionOn,
				asDataType, isObject, asId, "THISISTHEMAGICNUMBERTODO");

		return post;
	}

	private static void initLogWriter() throws Exception
	{
		LogWriter.init(appHome + separator + "mbs" + separator + "conf"
				+ separator + "eventcollectorlogger.xml");
	}

	private static void initSystemConfig() throws Exception
	{
		CollectorConf.loadProperties(appHome + separator + "mbs" + separator
				+ "conf" + separator + "collectorconfig.xml");
		// Selects the configuration entry by ID, so ID must be set before init runs.
		props = (EventCollectorsType.EventCollectorType) (CollectorConf
				.getConfig(ID));
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}

	public static void init() throws Exception
	{
		System.out
				.println("BackupDetailsGenerator.init(). Going to initialize.");
		// appHome comes first because both configuration paths below are built from it.
		setAppHome();
		initSystemConfig();
		initLogWriter();
	}

	// The installation root is passed in as a JVM system property
	private static void setAppHome()
	{
		java.util.Properties aoProp = null;
		aoProp = java.lang.System.getProperties();
		appHome = aoProp.getProperty("RENVIZO_HOME");
	}

	public static void main(String args[])
	{
		BackupGenerator backupDetailsGenerator = null;

		try
		{
			// A missing argument throws here; the catch below then makes the process exit with
			// status 1.
			ID = args[0];
			BackupGenerator.init();

			try
			{
				localhost = InetAddress.getLocalHost();
			}
			catch (Exception aoExec)
			{
			}

			LogWriter.log.info("The localhost is --> " + localhost);
			backupDetailsGenerator = new BackupGenerator();
		}
		catch (Throwable aoExec)
		{
			aoExec.printStackTrace();
			terminatedWithError = true;
			LogWriter.log.debug("terminatedWithError --> "
					+ terminatedWithError);
			aoExec.printStackTrace();
		}

		// Only reached when something above throws, since the constructor loops forever.
		System.exit(terminatedWithError ? 1 : 0);
	}

	/**
	 * Every five minutes it checks the size of processed, so between checks the table can grow
	 * past 500.
	 */
	static class MonitorProcessedList extends Thread
	{
		private final BackupGenerator owner;

		MonitorProcessedList(BackupGenerator owner)
		{
			this.owner = owner;
		}

		public void run()
		{
			while (true)
			{
				if (processed.size() > 500)
				{
					// The size check is made without the lock, but the clear holds it so it does
					// not run during other code that synchronizes on processed.
					synchronized (processed)
					{
						LogWriter.log
								.info("Going to clean processed list!!!");
						processed.clear();
					}
				}
				try
				{
					Thread.sleep(5 * 60 * 1000);
				}
				catch (Exception aoExec)
				{
				}
			}
		}
	}

	/**
	 * Binding the port in the constructor means a port already in use throws out of the
	 * BackupGenerator constructor and leads to exit status 1.
	 */
	static class AdminThread extends Thread
	{

		java.net.ServerSocket serverSocket;
		Socket clientSocket;
		java.io.BufferedReader in;
		boolean stayAlive;
		private final BackupGenerator owner;

		public AdminThread(BackupGenerator owner) throws Exception
		{
			this.owner = owner;
			serverSocket = null;
			clientSocket = null;
			in = null;
			stayAlive = false;

			LogWriter.log.info("Creating server socket for admin listener");
			serverSocket = new java.net.ServerSocket(
					BackupGenerator.props.getCollectorHeader().getAdminPort());
			stayAlive = true;
		}

		public void run()
		{
			LogWriter.log
					.info("Starting server socket for admin listener on port --> "
							+ serverSocket.getLocalPort());

			while (stayAlive)
			{
				try
				{
					clientSocket = serverSocket.accept();
					in = new java.io.BufferedReader(
							new java.io.InputStreamReader(clientSocket
									.getInputStream()));
					// Reads one line per connection. It stops the process only when the trimmed
					// line equals the configuration ID, a bar, this process's ID and "|STOP"; any
					// other line is only logged.
					String inputLine = in.readLine();

					LogWriter.log
							.info("Admin listener input line: " + inputLine);
					if (inputLine != null
							&& inputLine.trim().equals(
									com.zalneren.mbs.util.CollectorConf.props
											.getID()
											+ "|"
											+ ID
											+ "|STOP"))
					{
						LogWriter.log
								.info("Received STOP command. Will stop BackupGenerator --> "
										+ ID);
						System.exit(0);
					}
				}
				catch (Exception e)
				{
					LogWriter.log.error("unable to restart Scheduler", e);
				}
			}

			try
			{
				in.close();
				clientSocket.close();
				serverSocket.close();
			}
			catch (Exception aoExec)
			{
				LogWriter.log
						.warn("Caught an Exception while closing Admin Socket.",
								aoExec);
			}
		}
	}

	public void postStayAlive()
	{
		LogWriter.log.info("Going to post StayAlive");

		java.net.DatagramSocket socket = null;
		java.net.DatagramPacket packet = null;

		String received = null;
		byte[] buf = null;

		try
		{
			socket = new java.net.DatagramSocket();
			// Waits at most 500 ms for the monitor's reply; a timeout raises an exception that is
			// logged as a warning, and the next cycle tries again.
			socket.setSoTimeout(500);

			if (localhost == null)
			{
				localhost = InetAddress.getLocalHost();
			}

			LogWriter.log.info("The localhost is --> " + localhost);
			buf = new byte[ID.length()];
			buf = ID.getBytes();
			packet = new java.net.DatagramPacket(buf, buf.length, localhost,
					monitorPort);
			socket.send(packet);

			// The reply is read into the same buffer, so only as many bytes as ID has are kept.
			packet = new java.net.DatagramPacket(buf, buf.length);
			socket.receive(packet);
			received = new String(packet.getData());

			LogWriter.log.info("Got response from Monitor: " + received);

			socket.close();
		}
		catch (Exception aoExec)
		{
			LogWriter.log.warn("Unable to Post Stay Alive!!!", aoExec);
		}
		finally
		{
			received = null;
			socket = null;
			packet = null;
			buf = null;
		}
	}

	/**
	 * Logs the path of lastbackup.lst under the logs folder and, if main recorded an error, a
	 * TERMINATED message.
	 */
	public static class ShutDownProc extends Thread
	{
		private final BackupGenerator owner;

		public ShutDownProc(BackupGenerator owner)
		{
			this.owner = owner;
		}

		public void run()
		{
			try
			{
				LogWriter.log.info("Generating Last Backup File. "
						+ appHome + separator + "mbs" + separator
						+ "logs" + separator + "lastbackup.lst");
			}
			catch (Exception aoExec)
			{
			}

			if (terminatedWithError)
			{
				LogWriter.log.error("TERMINATED!!!");
			}
		}
	}
}
