/*
 * Builds a backup-system Driver from the child collector configuration, then reflectively
 * constructs each active child task with that driver and hands the resulting listeners to a
 * keep-alive thread for supervision. The driver is initialised before the children because every
 * child constructor receives it. Once started, the thread does no collection work itself: its run
 * loop only refreshes an activity timestamp and waits out the configured inactivity period until
 * stopProcess sets the stop flag. stopProcess also stops the keep-alive thread and every
 * registered child. The configuration is kept both per instance and in a static field, so the
 * static value follows whichever instance set it last.
 */
package com.zalneren.mbs.tsmcore;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;
import com.zalneren.mbs.watchdog.ProcessesKeepAliveThread;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class MetaDataCollectorChildThread
extends Thread
implements ProcessMonitorListener
{
	private Driver backupSystemHandle=null;
	/**
	 * Static copy of the configuration, overwritten by both the constructor and setConfig.
	 */
	public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;
	private MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType childProps = null;
	/**
	 * Children keyed by their getID(); a child whose ID repeats replaces the earlier entry. The
	 * same table is handed to the keep-alive thread and locked in stopProcess.
	 */
	private Hashtable jobs = null;
	private ProcessesKeepAliveThread processKeepAlive = null;
	private String ID=null;
	private String appHome=null;
	/**
	 * Set only by stopProcess; it ends both loops in run and makes isProcessAlive return false.
	 */
	private boolean stopThread = false;
	private long processLastActivityTime = 0;
	private long threadLastActivityTime = 0;
	private static String localhost = null;
	static {
		try
		{
			// Resolved once when the class loads; if the lookup fails the value stays null and is
			// passed to the keep-alive thread as such.
			localhost = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception ex)
		{
			//Ignore
		}
	}
	
	public MetaDataCollectorChildThread(String appHome, String ID, Object config)	
	throws Exception
	{
		// childProps must be set before initDriver, which reads the header from it.
		props = childProps = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)config;
		this.appHome = appHome;
		this.ID = ID;
		// The driver comes first because initializeChildren passes backupSystemHandle to every
		// child.
		initDriver();
		initializeChildren();		
	}

	private void initializeChildren()	
	throws Exception
	{
		ProcessMonitorListener process = null;
		jobs = new Hashtable();
		MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
		// A null list skips child creation, but the keep-alive thread is still started with an
		// empty table.
		if (childProps.getChildThread() != null)
		{
			List childEvents = childProps.getChildThread();
			int childSize = childEvents.size();
			for (int i=0; i < childSize; i++)
			{
				metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)childEvents.get(i);
				// Only entries whose active flag is exactly 1 are built.
				if (metaDataCollector.getActive() == 1)
				{
					process = initChildProcess(metaDataCollector.getTask(), metaDataCollector, childProps.getMetaDataCollectorHeader(), childProps.getMetaDataCollectorHeader().getServerId(), backupSystemHandle);
					// initChildProcess returns null on any failure, so a broken task is left out
					// instead of aborting construction.
					if (process != null)
					{
						jobs.put(process.getID(), process);
					}
				}
			}
		}
		processKeepAlive = new ProcessesKeepAliveThread(localhost, appHome, jobs, null, ProcessesKeepAliveThread.METADATA_CHILD_COLLECTOR, backupSystemHandle);
		processKeepAlive.start();
	}	
	
	/**
	 * Loads the class named by task and calls its (String, String, String, Object, Object, Object)
	 * constructor with appHome, an ID made of serverId, "|" and task, the parent collector ID, and
	 * the three objects; serverId 7 with task "a.B" gives "7|a.B". Any Throwable, such as a
	 * missing class or constructor, or a class that is not a ProcessMonitorListener, is logged and
	 * yields null.
	 */
	public ProcessMonitorListener initChildProcess(String task, Object config, Object headerConfig, long serverId, Object driver)
	{
		ProcessMonitorListener object = null;
		try
		{
			LogWriter.log.info("Going to Init Task --> "+task);
			Class jobClass = Class.forName(task);
			Constructor constructor = 
				jobClass.getConstructor(new Class[]{Class.forName("java.lang.String"),Class.forName("java.lang.String"), Class.forName("java.lang.String"), Class.forName("java.lang.Object"), Class.forName("java.lang.Object"), Class.forName("java.lang.Object")});
			object = 
				(ProcessMonitorListener) constructor.newInstance(new Object[] {appHome, serverId+"|"+task, MetaDataCollector.props.getCollectorHeader().getID(), config, headerConfig, driver});
		}
		catch(Throwable e)
		{
			LogWriter.log.error("Caught an Exception while executing task --> "+task);
			LogWriter.log.error("The Exception is --> ", e);
			LogWriter.log.error("The child agent will be restarted!!! "+task);
		}
		return object;
	}	
	
	public void run()
	{
		LogWriter.log.info(ID+" Entering.");
		Stopwatch stopWatch = new Stopwatch();
		while (!stopThread)
		{
			// Stamped once per wait period, so it advances about every inactivity interval.
			threadLastActivityTime = System.currentTimeMillis();
			LogWriter.log.info(ID+" Going to Sleep now!!! "+childProps.getMetaDataCollectorHeader().getInActivityTime());
			stopWatch.reset();			
			// The inactivity time is in minutes: 5 gives 5 * 60 * 1000 = 300000 ms. The header is
			// reread on every check, so a value changed through setConfig applies at once, and the
			// stop flag is polled every 2 ms.
			while ((!stopWatch.hasTimedout((childProps.getMetaDataCollectorHeader().getInActivityTime() * 60L * 1000L))) && (!stopThread))
			{
				try
				{
					Thread.sleep(2);
				}
				catch (Exception ex)
				{
					//Not Required to Handle
				}
			}
		}
		LogWriter.log.info(ID+" Old Thread Stopped!!!");		
	}
	
	private void initDriver()	
	throws Exception
	{
		// The class name comes from configuration and needs a public no-argument constructor; any
		// failure propagates out of the constructor.
		backupSystemHandle = (Driver) Class.forName(childProps.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();
		backupSystemHandle.setConfig(initBackupSystemConfig());
		backupSystemHandle.setMasterBackupGroupId(childProps.getMetaDataCollectorHeader().getGroupId());		
		// init runs only after the config and group id are set.
		backupSystemHandle.init();
	}
	

	public Properties initBackupSystemConfig()	
	throws Exception
	{
		LogWriter.log.info("The SystemConf--> "+childProps.getMetaDataCollectorHeader().getServerId());
		LogWriter.log.info("The SystemConf--> "+childProps.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());
		Properties prop = new Properties();
		// Optional keys are set only when present, because Properties.setProperty throws on a null
		// value; the keys set unconditionally below need non-null values.
		if (childProps.getMetaDataCollectorHeader().getBackupSoftwareHome() != null)
		{
			prop.setProperty("BACKUP_SW_HOME", childProps.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}
		prop.setProperty("VENDOR_ID",childProps.getMetaDataCollectorHeader().getVendorId()+"");
		if (childProps.getMetaDataCollectorHeader().getExcludeServers() != null)
		{
			prop.setProperty("EXCLUDE_SERVERS",childProps.getMetaDataCollectorHeader().getExcludeServers());
		}
		prop.setProperty("serverAddress",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		prop.setProperty("serverPort",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort()+"");
		prop.setProperty("userId",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
		prop.setProperty("password",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
		prop.setProperty("maxConnections",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections()+"");
		prop.setProperty("minConnections",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections()+"");
		prop.setProperty("expirationTime",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime()+"");
		prop.setProperty("connectionRetry",childProps.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry()+"");
		try
		{
			// MANAGEMENT_SERVER is the canonical host name of the configured address, or the raw
			// address if resolution throws.
			InetAddress addr = InetAddress.getByName(childProps.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
			prop.setProperty("MANAGEMENT_SERVER",addr.getCanonicalHostName());
		}
		catch (Exception e)
		{
			prop.setProperty("MANAGEMENT_SERVER", childProps.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		}
		return prop;
	}
	
	public String getID() 
	{
		return ID;
	}

	public void setID(String id) 
	{
		ID = id;
	}

	public String getSuperParentID() 
	{
		return null;
	}

	public void setSuperParentID(String id)
	{
	}

	public void startProcess()
	throws Exception
	{
		LogWriter.log.info(ID+" Starting Process!!!");
		// Thread.start throws IllegalThreadStateException on a second call.
		this.start();
	}

	public void stopProcess()
	throws Exception
	{
		LogWriter.log.info(ID+" Stopping Process!!!");
		// Both stop flags are raised before the children are stopped.
		stopThread = true;
		processKeepAlive.setStopThread(true);
		// Iterating under the table's own monitor keeps the enumeration consistent with other
		// Hashtable updates; if one child's stopProcess throws, the rest are skipped and the
		// exception propagates.
		synchronized (jobs)
		{
			Enumeration e = jobs.elements();
			while (e.hasMoreElements())
			{
				((ProcessMonitorListener) e.nextElement()).stopProcess();
			}
		}
	}

	public void monitorProcess() 	
	throws Exception
	{
	}

	public boolean isProcessAlive()
	{
		// Reports alive from construction until stopProcess, even before start.
		return !stopThread;
	}

	public long getProcessLastActivityTime()
	{
		return processLastActivityTime;
	}

	public void setProcessLastActivityTime(long lastActivityTime)
	{
		processLastActivityTime = lastActivityTime;
	}

	public Object getConfig()
	{
		return childProps;
	}

	public void setConfig(Object config)
	{
		// Replaces the configuration for run and the getters only; the driver and children built
		// from the old configuration stay in place.
		props = childProps = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)config;
	}

	public Object getHeaderConfig()
	{
		return null;
	}

	public void setHeaderConfig(Object config)
	{
	}

	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long lastActivityTime)
	{
		threadLastActivityTime = lastActivityTime;
	}

	public int getInActivityTime()
	{
		// The same minute value that run converts to milliseconds.
		return childProps.getMetaDataCollectorHeader().getInActivityTime();
	}

	public Object getGenericObject()
	{
		return null;
	}

	public void setGenericObject(Object genericObject)
	{
	}
}
