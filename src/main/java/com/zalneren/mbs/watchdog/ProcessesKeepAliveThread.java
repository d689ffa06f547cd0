/*
 * Keeps a shared table of monitored child processes in line with the collector configuration and
 * restarts any that stop reporting activity. refresh walks the configured collectors and,
 * depending on collectorType, adds entries for active items missing from the table and stops and
 * removes entries for items marked inactive. run loops until stopped, sweeping the table under its
 * lock: entries with activity time 0 are started, -1 are skipped, and entries idle longer than
 * their limit are stopped and replaced by a fresh instance of the same kind. New instances come
 * either from fixed classes or by reflection on a class name, through startWatchDogProcess and
 * initChildProcess.
 */
package com.zalneren.mbs.watchdog;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.mbs.config.EventCollectorsType;
import com.zalneren.mbs.config.MetaDataCollectorsType;
import com.zalneren.mbs.config.WatchDogType;
import com.zalneren.mbs.tsmcore.BackupGeneratorChildThread;
import com.zalneren.mbs.tsmcore.MetaDataCollectorChildThread;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.LogWriter;
import com.zalneren.util.MemUsage;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Each constructor registers the instance with CollectorConf as a change listener, and the jobs
 * table passed in is shared with the caller, so entries added or removed here are visible outside
 * this class.
 */
public class ProcessesKeepAliveThread extends Thread implements ConfigFileChangeListener {

	/**
	 * Checked only at the top of each pass in run, so setting it takes effect after the current
	 * sweep and sleep finish.
	 */
	private boolean stop = false;
	/**
	 * Maps a key to a ProcessMonitorListener; the key is a collector header ID, a server ID,
	 * "serverId|task", or a task class name, depending on collectorType and the configuration
	 * section.
	 */
	private Hashtable jobs = null;
	private String appHome = null;
	private String localhost = null;
	/**
	 * Selects which configuration sections refresh reconciles and which concrete type run builds
	 * when restarting; compared against the constants below.
	 */
	private int collectorType = -1;
	private PortMonitorThread portMonitor = null;
	/**
	 * Only the six-argument constructor sets this; it is passed as the driver argument to
	 * reflected METADATA_CHILD_COLLECTOR tasks created by refresh and stays null otherwise.
	 */
	private Driver backupSystemHandle = null;
	
	/**
	 * Values for collectorType; each names the role this thread plays and therefore which keys and
	 * process types it manages.
	 */
	public static final int WATCHDOG = 1;
	public static final int EVENT_COLLECTOR = 2;
	public static final int EVENT_CHILD_COLLECTOR = 3;
	public static final int METADATA_COLLECTOR = 4;
	public static final int METADATA_CHILD_COLLECTOR = 5;
	public static final int METADATA_CHILD_COLLECTOR_THREAD = 6;

	/**
	 * Builds a keeper without a backup-system handle, so reflected child tasks created by refresh
	 * in this instance receive a null driver.
	 */
	public ProcessesKeepAliveThread(String localhost,String appHome, Hashtable allJobs, PortMonitorThread portMonitor, int collectorType) {
		this.appHome = appHome;
		this.localhost = localhost;
		this.jobs = allJobs;
		this.portMonitor = portMonitor;
		this.collectorType = collectorType;

		CollectorConf.addConfigFileChangeListener(this);
	}

	public ProcessesKeepAliveThread(String localhost, String appHome, Hashtable allJobs, PortMonitorThread portMonitor, int collectorType, Driver backupSystemHandle) {
		this.appHome = appHome;
		this.localhost = localhost;
		this.jobs = allJobs;
		this.portMonitor = portMonitor;
		this.collectorType = collectorType;
		this.backupSystemHandle = backupSystemHandle;

		CollectorConf.addConfigFileChangeListener(this);
	}

	/**
	 * Only sets the flag; run notices it at its next loop check, and a sleep already in progress
	 * is not cut short.
	 */
	public void setStopThread(boolean stopThread) {
		this.stop = stopThread;
	}
	
	/**
	 * Reconciles jobs with CollectorConf.props: for each configured item, an existing entry whose
	 * active flag is 0 is stopped and removed, and a missing item whose flag is 1 gets a new
	 * entry; other flag values leave the table unchanged. Items absent from the configuration are
	 * not looked at, so their entries stay. Entries added here, apart from WatchDog tasks, are not
	 * started here; run starts entries that report a last activity time of 0.
	 */
	public void refresh() {
		LogWriter.log.info("Going to refresh Config!!!");
		
		//check if any new stuff needs to be started or stopped.
		List collectors = null;
		// Reused for each configuration section in turn; each section sets it again before its own
		// loop.
		int size = 0;
		
		try {
			if (CollectorConf.props.getMetaDataCollectors() != null && 
				CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
				
				//Getting the MetaDataCollectors
				collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				size = collectors.size();
				
				MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;
				MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType = null;
				
				List metaDataCollectorChildTypeList = null;
				String parentId = null;
				
				// Each top-level metadata collector is visited whatever the role; the role then
				// picks whether the collector itself, its children, or its children's threads are
				// reconciled.
				for (int i = 0; i < size; i++) {

					metaCollector = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(i);
					// Kept for the METADATA_CHILD_COLLECTOR branch, where it becomes the parentId
					// passed to each reflected child task.
					parentId = metaCollector.getCollectorHeader().getID();

					// As WatchDog, each metadata collector is one GenericProcess keyed by its
					// header ID.
					if(collectorType == WATCHDOG) {
						if (jobs.containsKey(metaCollector.getCollectorHeader().getID())) {

							//Check Child State
							if (metaCollector.getCollectorHeader().getActive() == 0) {
								try {
									((ProcessMonitorListener) jobs.get(metaCollector.getCollectorHeader().getID())).stopProcess();
								} catch (Exception e) {
									LogWriter.log.error("Caught an Exception while Stopping METADATA_COLLECTOR Process --> " + metaCollector.getCollectorHeader().getID(), e);
								} finally {
									// Removal sits in finally so the entry leaves the table even
									// when stopProcess throws; a later refresh with active 1 then
									// creates a fresh one.
									jobs.remove(metaCollector.getCollectorHeader().getID());
								}
							}

						} else {
							//Check if process needs to be started
							if (metaCollector.getCollectorHeader().getActive() == 1) {
								jobs.put(metaCollector.getCollectorHeader().getID(), new GenericProcess(appHome, metaCollector.getCollectorHeader().getID(), metaCollector));
							}
						}
						
					} else if(collectorType == METADATA_COLLECTOR) {
						
						metaDataCollectorChildTypeList = metaCollector.getMetaDataCollectorChild();
						int listSize = metaDataCollectorChildTypeList.size();
						
						LogWriter.log.debug("MetaDataCollectorsType.MetaDataCollectorType Child Count --> " + size);
						
						for(int j = 0; j < listSize; j++) {
							
							metaDataCollectorChildType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) metaDataCollectorChildTypeList.get(j);
							
							// Children are keyed by server ID converted to a string, so two
							// children with the same server ID share one entry.
							String id = metaDataCollectorChildType.getMetaDataCollectorHeader().getServerId() + "";
							
							if (jobs.containsKey(id)) {

								//Check Child State
								if (metaDataCollectorChildType.getMetaDataCollectorHeader().getActive() == 0) {
									try {
										((ProcessMonitorListener) jobs.get(id)).stopProcess();
									} catch (Exception e) {
										LogWriter.log.error("Caught an Exception while Stopping METADATA_CHILD_COLLECTOR Process --> " + id, e);
									} finally {
										ProcessMonitorListener proc = (ProcessMonitorListener)jobs.remove(id);
										proc = null;
									}
								}

							} else {
								//Check if process needs to be started
								if (metaDataCollectorChildType.getMetaDataCollectorHeader().getActive() == 1) {
									jobs.put(id, new MetaDataCollectorChildThread(appHome, id, metaDataCollectorChildType));
								}
							}
						}
							
					} else if(collectorType == METADATA_CHILD_COLLECTOR) {
						
						// Here each child thread of each child is its own job, keyed by
						// "serverId|task".
						metaDataCollectorChildTypeList = metaCollector.getMetaDataCollectorChild();
						MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThreadType = null;
						
						int listSize = metaDataCollectorChildTypeList.size();
						List childThreadList = null;
						int childSize = 0;
						String id = null;
						
						LogWriter.log.debug("MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType Child Count --> " + size);
						
						for(int j = 0; j < listSize; j++) {
							
							metaDataCollectorChildType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) metaDataCollectorChildTypeList.get(j);
							
							childThreadList = metaDataCollectorChildType.getChildThread();
							childSize = childThreadList.size();
							
							for(int k = 0; k < childSize; k++) {
								
								childThreadType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childThreadList.get(k);
								
								// For example server ID 7 and task pkg.Task give key 7|pkg.Task;
								// run later takes the text after the first bar as the class name
								// when rebuilding the entry.
								id = metaDataCollectorChildType.getMetaDataCollectorHeader().getServerId() + "|" + childThreadType.getTask();
								
								LogWriter.log.debug("Checking Id --> " + id + " " + jobs.containsKey(id));
								
								if (jobs.containsKey(id)) {
	
									//Check Child State
									if (childThreadType.getActive() == 0) {
										try {
											
											LogWriter.log.debug("Going to stop Child Thread with Id --> " + id);
											((ProcessMonitorListener) jobs.get(id)).stopProcess();
										} catch (Exception e) {
											LogWriter.log.error("Caught an Exception while Stopping METADATA_CHILD_COLLECTOR Process --> " + id, e);
										} finally {
											ProcessMonitorListener proc = (ProcessMonitorListener)jobs.remove(id);
											proc = null;
										}
									}
	
								} else {
									//Check if process needs to be started
									if (childThreadType.getActive() == 1) {
										// If reflection fails this is null and nothing is added, so the next
										// refresh tries again.
										ProcessMonitorListener child = initChildProcess(childThreadType.getTask(), id, parentId, childThreadType, metaDataCollectorChildType.getMetaDataCollectorHeader(), backupSystemHandle);
										if (child != null)
											jobs.put(id, child);
									}
								}
							}
						}
					}
				}
			}
			
			//Backup Event Collectors child Agent...
			if (CollectorConf.props.getEventCollectors() != null && 
				CollectorConf.props.getEventCollectors().getEventCollector() != null) {
				
				//Getting the Event Collectors
				collectors = CollectorConf.props.getEventCollectors().getEventCollector();
				size = collectors.size();
				
				LogWriter.log.debug("EventCollectorsType.EventCollectorType Child Count --> " + size);
				
				EventCollectorsType.EventCollectorType eventCollector = null;
				
				for (int i = 0; i < size; i++) {

					eventCollector = (EventCollectorsType.EventCollectorType) collectors.get(i);
					
					// Event collectors are handled only in the WATCHDOG and EVENT_CHILD_COLLECTOR
					// roles; the WatchDog runs each as a GenericProcess keyed by header ID.
					if(collectorType == WATCHDOG) {
						
						LogWriter.log.debug("EventCollectorsType.EventCollectorType Contains Child --> " + jobs.containsKey(eventCollector.getCollectorHeader().getID()));
						LogWriter.log.debug("EventCollectorsType.EventCollectorType Child State --> " + eventCollector.getCollectorHeader().getActive());
						
						if (jobs.containsKey(eventCollector.getCollectorHeader().getID())) {

							//Check Child State
							if (eventCollector.getCollectorHeader().getActive() == 0) {
								try {
									((ProcessMonitorListener) jobs.get(eventCollector.getCollectorHeader().getID())).stopProcess();
								} catch (Exception e) {
									LogWriter.log.error("Caught an Exception while Stopping EVENT_COLLECTOR Process --> " + eventCollector.getCollectorHeader().getID(), e);
								} finally {
									ProcessMonitorListener proc = (ProcessMonitorListener)jobs.remove(eventCollector.getCollectorHeader().getID());
									proc = null;
								}
							}

						} else {
							//Check if process needs to be started
							if (eventCollector.getCollectorHeader().getActive() == 1) {
								jobs.put(eventCollector.getCollectorHeader().getID(), new GenericProcess(appHome, eventCollector.getCollectorHeader().getID(), eventCollector));
							}
						}
						
					}  else if(collectorType == EVENT_CHILD_COLLECTOR) {
						
						EventCollectorsType.EventCollectorType.ChildThreadType childThreadCollector = null;
						
						// Unlike the metadata child lists, this list is null-checked, so a
						// collector without child threads is skipped.
						if(eventCollector.getChildThread() != null) {
							List childEvents = eventCollector.getChildThread();
							
							int childSize = childEvents.size();
							
							for(int j = 0; j < childSize; j++) {
								
								childThreadCollector = (EventCollectorsType.EventCollectorType.ChildThreadType) childEvents.get(j);

								// Event child threads are keyed by server ID alone, the same key
								// form the METADATA_COLLECTOR role uses.
								String id = childThreadCollector.getServerId() + "";
								
								LogWriter.log.debug("EventCollectorsType.EventCollectorType.ChildThreadType Contains Child --> " + jobs.containsKey(id));
								LogWriter.log.debug("EventCollectorsType.EventCollectorType.ChildThreadType Child State --> " + childThreadCollector.getActive());

								if (jobs.containsKey(id)) {
	
									//Check Child State
									if (childThreadCollector.getActive() == 0) {
										try {
											((ProcessMonitorListener) jobs.get(id)).stopProcess();
										} catch (Exception e) {
											LogWriter.log.error("Caught an Exception while Stopping EVENT_CHILD_COLLECTOR Process --> " + id, e);
										} finally {
											ProcessMonitorListener proc = (ProcessMonitorListener)jobs.remove(id);
											proc = null;
										}
									}
	
								} else {
									//Check if process needs to be started
									if (childThreadCollector.getActive() == 1) {
										// Only constructed here; run starts it once it reports a
										// last activity time of 0.
										jobs.put(id, new BackupGeneratorChildThread(appHome, id, childThreadCollector));
									}
								}
							}
						}
					}
				}
			}
			
			//**************************************************************************
			//Since everything else refreshed lets see if WatchDog process needs to be 
			//started/stopped.
			//**************************************************************************
			if (collectorType == WATCHDOG) {
				// WatchDog child threads are keyed by task, which is also the class name loaded by
				// reflection.
				WatchDogType.ChildThreadType childThread = null;
				
				//Getting the WatchDog Child Threads
				collectors = CollectorConf.props.getWatchDog().getChildThread();
				size = collectors.size();
				
				LogWriter.log.debug("WatchDog Child Count --> " + size);
				
				for (int j = 0; j < size; j++) {

					childThread = (WatchDogType.ChildThreadType) collectors.get(j);
					
					LogWriter.log.debug("WatchDog Contains Child --> " + jobs.containsKey(childThread.getTask()));
					LogWriter.log.debug("WatchDog Child State --> " + childThread.getActive());

					if (jobs.containsKey(childThread.getTask())) {

						//Check Child State
						if (childThread.getActive() == 0) {
							try {
								((ProcessMonitorListener) jobs.get(childThread.getTask())).stopProcess();
							} catch (Exception e) {
								LogWriter.log.error("Caught an Exception while Stopping Process --> " + childThread.getTask(), e);
							} finally {
								ProcessMonitorListener proc = (ProcessMonitorListener)jobs.remove(childThread.getTask());
								proc = null;
							}
						}

					} else {
						//Check if process needs to be started
						if (childThread.getActive() == 1) {
							// startWatchDogProcess constructs and starts the task, so unlike the
							// other branches this entry is already running once added; a null
							// result leaves the key absent and the next refresh tries again.
							ProcessMonitorListener task = startWatchDogProcess(childThread.getTask(), childThread);
							if (task != null)
								jobs.put(childThread.getTask(), task);
						}
					}
				}
			}
		} catch(Exception e) {
			// Any exception ends the whole refresh, so items and sections after the failing one
			// are not reconciled until the next call.
			LogWriter.log.warn("Caught an exception while Refershing status.",e);
		}
	}
	
	/**
	 * Each pass holds the jobs lock for the full sweep, then sleeps; exceptions inside a pass are
	 * logged and the loop carries on.
	 */
	public void run() {
		while (!stop) {
			try {
				LogWriter.log.info("Checking to see if all Jobs Alive.");

				// Hashtable methods lock the table itself, so while this block runs, calls on jobs
				// from refresh or any other thread wait until the sweep ends.
				synchronized (jobs) {
					MemUsage.show("ProcessesKeepAliveThread");
					Enumeration keys = jobs.keys();
					ProcessMonitorListener process = null;

					while (keys.hasMoreElements()) {
						process = (ProcessMonitorListener) jobs.get(keys.nextElement());
						
						LogWriter.log.info("Checking status of Child Agent --> " + process.getID());

						// A last activity time of -1 marks an entry that is never checked; 0 marks
						// one not yet started, which is started here and checked from the next
						// sweep on.
						if (process.getThreadLastActivityTime() == -1) {
							continue;
						} else if (process.getThreadLastActivityTime() == 0) {
							LogWriter.log.info("Child Agent starting for the first Time. " + process.getID());
							process.startProcess();
							continue;
						}

						// Idle minutes, truncated: 179,999 ms gives 2 and 180,000 ms gives 3, so
						// with an inactivity limit of 2 only the second is restarted.
						long currentTimeDiff = ((System.currentTimeMillis() - process.getThreadLastActivityTime()) / 60 / 1000);
						LogWriter.log.info(process.getID() + " The Current time --> " + currentTimeDiff + " MaxTime --> " + process.getInActivityTime());

						// Compared against the entry's own limit, not the sweep interval; an idle
						// time equal to the limit does not trigger a restart.
						if (currentTimeDiff > process.getInActivityTime()) {
							
							//stop the process if it's running...
							process.stopProcess();
							
							LogWriter.log.info("Child Agent inactive for too long, will re-start!!! " + process.getID());
							// The old entry is kept so it can go back into the table if no
							// replacement can be built.
							ProcessMonitorListener stale = (ProcessMonitorListener) jobs.remove(process.getID());
							// Read before process is cleared, since id, config and the other
							// stored values feed the constructor of the replacement.
							String id = process.getID();
							Object config = process.getConfig();
							Object headerConfig = process.getHeaderConfig();
							Object genericObject = process.getGenericObject();
							String superParentId = process.getSuperParentID();
							process = null;
							
							// The replacement mirrors how refresh created the entry for this role:
							// as WatchDog, ids containing "com." are treated as task class names,
							// anything else as a GenericProcess collector ID.
							if(collectorType == WATCHDOG) {
								if(id.indexOf("com.") != -1) {
										process = startWatchDogProcess(id, config);
								} else {
									process = new GenericProcess(appHome, id, config);
								}
							} else if(collectorType == METADATA_COLLECTOR) {
								process = new MetaDataCollectorChildThread(appHome, id, config);
							} else if(collectorType == METADATA_CHILD_COLLECTOR) {
								// The class name is the text after the first bar of the key, so
								// 7|pkg.Task gives pkg.Task; the stored generic object is passed
								// on as the driver.
								process = initChildProcess(id.substring(id.indexOf("|")+1), id, superParentId, config, headerConfig, genericObject);
							} else if(collectorType == EVENT_CHILD_COLLECTOR) {
								process = new BackupGeneratorChildThread(appHome, id, config);
							}
							
							// If the replacement could not be built, the old entry goes back, so
							// the next sweep tries again.
							if (process == null) {
								jobs.put(id, stale);
								continue;
							}
							jobs.put(process.getID(), process);
							
							// startWatchDogProcess already started a WatchDog task.
							if (collectorType != WATCHDOG || id.indexOf("com.") == -1)
								process.startProcess();
						}
					}
				}
				
				try {
					// The sweep interval is the WatchDog inActivityTime in minutes, so 5 gives
					// 300,000 ms; an interrupt only ends the sleep early.
					sleep(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
				} catch(Exception e) {}
			} catch(Exception e) {
				LogWriter.log.error("Caught an exception. Will ignore.", e);
			}
		}
		LogWriter.log.info("Thread stopped!!!");
	}
	
	/**
	 * Loads task as a class, calls its public (String, String, Object) constructor with localhost,
	 * appHome and config, then starts it. Any Throwable is logged and swallowed: null comes back
	 * if loading or construction fails, but an instance whose startProcess threw is still
	 * returned.
	 */
	public ProcessMonitorListener startWatchDogProcess(String task, Object config) {
		ProcessMonitorListener object = null;

		try {
			LogWriter.log.info("Going to Init Task --> " + task);

			Class jobClass = Class.forName(task);
			Class[] paramTypes = new Class[3];
			paramTypes[0] = Class.forName("java.lang.String");
			paramTypes[1] = Class.forName("java.lang.String");
			paramTypes[2] = Class.forName("java.lang.Object");

			// getConstructor finds only a public constructor with exactly these parameter types; a
			// class whose constructor declares narrower types fails here.
			Constructor constructor = jobClass.getConstructor(paramTypes);
			Object[] args = new Object[3];
			args[0] = localhost;
			args[1] = appHome;
			args[2] = config;
			object = (ProcessMonitorListener) constructor.newInstance(args);

			LogWriter.log.info("Going to start Task --> " + task);
			
			object.startProcess();
		} catch (Throwable e) {
			LogWriter.log.info("Caught an Exception while executing task --> " + task);
			LogWriter.log.info("The Exception is --> ", e);
			LogWriter.log.info("The child agent will be restarted!!! " + task);
		}
		
		return object;
	}
	
	/**
	 * Builds a child task by reflection from its public six-argument constructor (three Strings,
	 * then three Objects), passing appHome, id, parentId, config, headerConfig and driver in that
	 * order. The instance is not started here: refresh leaves that to run's activity-time-0 check,
	 * and run starts its replacements itself. Returns null on any Throwable.
	 */
	public ProcessMonitorListener initChildProcess(String task, String id, String parentId, Object config, Object headerConfig, Object driver) {
		ProcessMonitorListener object = null;

		try {

			LogWriter.log.info("Going to Init Task --> " + task);

			Class jobClass = Class.forName(task);
			Class[] paramTypes = new Class[6];
			paramTypes[0] = Class.forName("java.lang.String");
			paramTypes[1] = Class.forName("java.lang.String");
			paramTypes[2] = Class.forName("java.lang.String");
			paramTypes[3] = Class.forName("java.lang.Object");
			paramTypes[4] = Class.forName("java.lang.Object");
			paramTypes[5] = Class.forName("java.lang.Object");

			Constructor constructor = jobClass.getConstructor(paramTypes);
			
			Object[] args = new Object[6];
			args[0] = appHome;
			args[1] = id;
			args[2] = parentId;
			args[3] = config;
			args[4] = headerConfig;
			args[5] = driver;
			
			// The cast fails when the class does not implement ProcessMonitorListener; that is
			// caught below like any other failure and yields null.
			object = (ProcessMonitorListener) constructor.newInstance(args);
		} catch (Throwable e) {	
			LogWriter.log.error("Caught an Exception while executing task --> " + task);
			LogWriter.log.error("The Exception is --> ", e);
			LogWriter.log.error("The child agent will be restarted!!! " + task);
		}
		
		return object;
	}
}
