/*
 * Parses an XML collector configuration with JAXB into the shared static props tree, fills each
 * collector and child thread that lacks error handling or a schedule from the default settings,
 * and writes a derived inactivity time into each collector, meta-data child and watchdog header.
 * The first successful load starts a low-priority thread that checks the file's modification time
 * every ten seconds and calls loadProperties again when it advances. Each such reload then calls
 * refresh on every registered ConfigFileChangeListener. getConfig looks up a parsed entry by ID,
 * and main loads the file under RENVIZO_HOME and prints its collectors.
 */
package com.zalneren.mbs.util;

import com.zalneren.mbs.config.CollectorConfig;
import com.zalneren.mbs.config.DefaultSettingsType;
import com.zalneren.mbs.config.ErrorHandlingType;
import com.zalneren.mbs.config.EventCollectorsType.EventCollectorType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.zalneren.mbs.config.ObjectFactory;
import com.zalneren.mbs.config.WatchDogType;
import com.zalneren.mbs.watchdog.ConfigFileChangeListener;
import com.zalneren.util.LogWriter;
import com.zalneren.util.ScheduleEvaluator;
import com.zalneren.util.SystemConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CollectorConf implements Runnable {
	/**
	 * Root of the most recently parsed configuration, replaced whenever unmarshalling succeeds;
	 * getConfig and listCollectors read it, so it is null until the first parse succeeds.
	 */
	public static CollectorConfig props = null;

	private File                  configFile = null;
	
	/**
	 * Modification time of the file as last seen; set at the end of the first load and advanced by
	 * the poller before each reload.
	 */
	private static long           lastModified = 0L;
	/**
	 * True until the first load reaches its end; decides whether listeners are refreshed (later
	 * loads only) or the poller thread is started (first load only).
	 */
	private static boolean        firstTime = true;
	
	private static JAXBContext    jaxbContext = null;
	private static Unmarshaller   unmarshaller = null;
	
	private static Thread         configThread = null;
	/**
	 * Loop flag of the poller; unload clears it and the thread exits after its current sleep.
	 */
	private static boolean	      threadStatus = true;

	/**
	 * Set true once a load finishes, false when parsing or reading fails and, in the poller, while
	 * a reload is in progress.
	 */
	public  static boolean        loadedFile = false;
	/**
	 * Registered ConfigFileChangeListener objects; created on the first add and used as its own
	 * lock for add, remove and the refresh loop.
	 */
	private static ArrayList      processToMonitor = null;
	/**
	 * Amount added to each nonzero computed inactivity time; replaced on every load from the
	 * WatchDog element.
	 */
	public  static int            inActivityThreshold = 3;
	
	
	static {
		// Builds one JAXB context for the config package and one unmarshaller shared by all loads;
		// on failure only the stack trace is printed and both stay null.
		try {
			jaxbContext = JAXBContext.newInstance("com.zalneren.mbs.config");
			unmarshaller = jaxbContext.createUnmarshaller();
		} catch (JAXBException je) {
			je.printStackTrace();
		}	
	}
	
	/**
	 * Only the poller's Runnable uses an instance; it holds the file that run keeps checking.
	 */
	public CollectorConf(File file) {
		configFile = file;
	}
	
	/*
	 * Parses the config file, fills in default error handling
	 * and schedules, and computes the inactivity times.
	 */
	public static  void loadProperties(String configFileName) throws Exception {		
		try {
			try {
				LogWriter.log.info("File Name is  " + configFileName); 
			} catch(Exception e) {
				System.out.println("CollectorConf. File Name is  " + configFileName); 
			}
			// A missing or unreadable file throws here; the IOException is caught at the end,
			// loadedFile becomes false and props is not touched.
			File                 file = new File(configFileName);
			FileInputStream      inputStream = new FileInputStream(file);
			
			try {
				// External entities are not resolved while parsing the config
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				parserFactory.setNamespaceAware(true);
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
				props = (CollectorConfig)unmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(inputStream)));
			} finally {
				// Closes the stream whether or not unmarshalling succeeded.
				inputStream.close();
			}
			// The collector programs load no SystemConfig: the mailers read this file's Mail and URL there.
			com.zalneren.util.systemProperties.ObjectFactory sysFactory = new com.zalneren.util.systemProperties.ObjectFactory();
			SystemConfig.props = sysFactory.createSystemProperties();
			SystemConfig.props.setMail(sysFactory.createSystemPropertiesTypeMailType());
			SystemConfig.props.getMail().setFROMMAILID(props.getMail().getFromAddress());
			SystemConfig.props.getMail().setSUSTAINMENTMAILID(props.getMail().getSupportAddress());
			SystemConfig.props.setDataRcvr(sysFactory.createSystemPropertiesTypeDataRcvrType());
			// Derives the data receiver address from the configured URL: a URL value U becomes U
			// followed by /servlet/datareceiver.
			SystemConfig.props.getDataRcvr().setDATARECEIVER(props.getURL() + "/servlet/datareceiver");
		
			// Defaults copied into any child thread or collector header that has no ErrorHandling
			// or Schedule of its own; its ErrorHandling must be present once any entry needs it.
			DefaultSettingsType            defaultSettings = props.getDefaultSettings();
			
			List                           collectors = null;
			List                           childEvents = null;
			int                            size = 0;
			int                            childSize = 0;
			ObjectFactory                  objFactory = new ObjectFactory();
			ErrorHandlingType              errorType = null;
			int                            maxInActivityTime = 0;
			int                            maxErrorTime = 0;
			int                            maxDbErrorTime = 0;
			int                            maxWaitTime = 0;
			// Read before the collector loops because every nonzero inactivity time below adds it;
			// a missing WatchDog element throws NullPointerException, which propagates out of this
			// method.
			inActivityThreshold = props.getWatchDog().getInActivityThreshold();
			
			if((props.getEventCollectors() != null)) {				
				if((props.getEventCollectors().getEventCollector() != null)) {
				       collectors =props.getEventCollectors().getEventCollector();
				       size = collectors.size();
				       EventCollectorType            eventCollector = null;
					   EventCollectorType.ChildThreadType            eventChildThread = null;
				       for(int index=0;index < size ;index++) {
				      	  eventCollector =(EventCollectorType)collectors.get(index);
						  // Maxima are reset per event collector so each header reflects only its
						  // own child threads.
						  maxInActivityTime = 0;
						  maxErrorTime = 0;
						  maxDbErrorTime = 0;
						  maxWaitTime = 0;
						  // A header without ErrorHandling gets a new object filled from the
						  // defaults; the header values do not enter the maxima below, which come
						  // only from child threads.
						  if(eventCollector.getCollectorHeader().getErrorHandling() == null) {
							  errorType = objFactory.createErrorHandlingType();
							  eventCollector.getCollectorHeader().setErrorHandling(errorType);
							  eventCollector.getCollectorHeader().getErrorHandling().setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
							  eventCollector.getCollectorHeader().getErrorHandling().setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
							  eventCollector.getCollectorHeader().getErrorHandling().setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
						  }
						  
						  childEvents = eventCollector.getChildThread();
						  childSize = childEvents.size();
						  for(int childIndex=0;childIndex < childSize ;childIndex++) {
							 eventChildThread  = (EventCollectorType.ChildThreadType)childEvents.get(childIndex);
							 if(eventChildThread.getErrorHandling() == null) {
								 errorType = objFactory.createErrorHandlingType();
								 eventChildThread.setErrorHandling(errorType);
								 eventChildThread.getErrorHandling().setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
								 eventChildThread.getErrorHandling().setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
								 eventChildThread.getErrorHandling().setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
							 }
							 // Children without a schedule take the default one before its minutes
							 // are counted.
							 if(eventChildThread.getSchedule() == null) {
								 eventChildThread.setSchedule(defaultSettings.getSchedule());
							 }
							 // Tracks the longest schedule interval among the children; the three
							 // retry figures are tracked separately, so each maximum may come from
							 // a different child.
							 int   timeInMins = ScheduleEvaluator.getTimeInMinutes(eventChildThread.getSchedule()); 
							 if(timeInMins > maxInActivityTime) {
								 maxInActivityTime = timeInMins;
							 }
							 if(eventChildThread.getErrorHandling().getErrorRetry()> maxErrorTime) {
								 maxErrorTime = eventChildThread.getErrorHandling().getErrorRetry();
							 }
							 if(eventChildThread.getErrorHandling().getDbErrorRetry()> maxDbErrorTime) {
								 maxDbErrorTime = eventChildThread.getErrorHandling().getDbErrorRetry();
							 }
							 if(eventChildThread.getErrorHandling().getErrorRetryWaitTime() > maxWaitTime) {
								 maxWaitTime = eventChildThread.getErrorHandling().getErrorRetryWaitTime();
							 }
						  }
						  // Adds the larger retry count times the largest wait to the longest
						  // interval; for schedules of 15 and 30 minutes, ErrorRetry 3,
						  // DbErrorRetry 2 and wait 5, this gives 30 + 3*5 = 45, stored as 48 with
						  // a threshold of 3. A tie uses DbErrorRetry.
						  if(maxErrorTime > maxDbErrorTime) {
							  maxInActivityTime = maxInActivityTime + (maxErrorTime*maxWaitTime); 
						  }
						  else {
							  maxInActivityTime = maxInActivityTime + (maxDbErrorTime*maxWaitTime); 
						  }
						  // With no children, or all figures zero, the threshold is skipped and a
						  // fixed 5 is stored.
						  if(maxInActivityTime != 0) {
							  eventCollector.getCollectorHeader().setInActivityTime(maxInActivityTime+inActivityThreshold);
						  }
						  else {
							  eventCollector.getCollectorHeader().setInActivityTime(5);
						  }
				       }
				}
			}
			
			// Clears the event figures so they do not carry into the meta-data pass.
			maxInActivityTime = 0;
			maxErrorTime = 0;
			maxDbErrorTime = 0;
			maxWaitTime = 0;
			if((props.getMetaDataCollectors() != null)) { 				
				if((props.getMetaDataCollectors().getMetaDataCollector() != null)) {
				       collectors =props.getMetaDataCollectors().getMetaDataCollector();
				       size = collectors.size();
				       MetaDataCollectorType          metaCollector = null;
				       MetaDataCollectorChildType     metaDataCollectorChildType = null;
				       ChildThreadType                childThreadType = null;
				       List<ChildThreadType>          childThreads = null;
				       for(int index=0;index < size ;index++) {
				    	   metaCollector =(MetaDataCollectorType)collectors.get(index);
				    	   // Per-collector maxima gathered across all meta-data children, used for
				    	   // the collector header after the child loop.
				    	   int collectorInActivityTime = 0;
				    	   int collectorErrorTime = 0;
				    	   int collectorDbErrorTime = 0;
				    	   int collectorWaitTime = 0;
				    	   if(metaCollector.getCollectorHeader().getErrorHandling() == null) {
							  errorType = objFactory.createErrorHandlingType();
							  metaCollector.getCollectorHeader().setErrorHandling(errorType);
							  metaCollector.getCollectorHeader().getErrorHandling().setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
							  metaCollector.getCollectorHeader().getErrorHandling().setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
							  metaCollector.getCollectorHeader().getErrorHandling().setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
				    	   }
				    	   metaDataCollectorChildType = null;
				    	   childEvents = metaCollector.getMetaDataCollectorChild();
						   childSize = childEvents.size();
						   childThreads = null;
						   for(int metaChildIndex=0;metaChildIndex < childSize ;metaChildIndex++) {
							   metaDataCollectorChildType = (MetaDataCollectorChildType)childEvents.get(metaChildIndex);
							   // Reset per meta-data child, so each child header reflects only its
							   // own threads.
							   maxInActivityTime = 0;
							   maxErrorTime = 0;
							   maxDbErrorTime = 0;
							   maxWaitTime = 0;
							   childThreads = metaDataCollectorChildType.getChildThread();
							   int childThreadSize = childThreads.size();
							   for(int childIndex=0;childIndex < childThreadSize ;childIndex++) {
								  childThreadType = childThreads.get(childIndex);
								  if(childThreadType.getErrorHandling() == null) {
									  errorType = objFactory.createErrorHandlingType();
									  childThreadType.setErrorHandling(errorType);
									  childThreadType.getErrorHandling().setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
									  childThreadType.getErrorHandling().setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
									  childThreadType.getErrorHandling().setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
								  }
								  if(childThreadType.getSchedule() == null) {
									  childThreadType.setSchedule(defaultSettings.getSchedule());
								  }
								  int   timeInMins = ScheduleEvaluator.getTimeInMinutes(childThreadType.getSchedule()); 
								  if(timeInMins > maxInActivityTime) {
									  maxInActivityTime = timeInMins;
								  }
								  if(childThreadType.getErrorHandling().getErrorRetry()> maxErrorTime) {
									  maxErrorTime = childThreadType.getErrorHandling().getErrorRetry();
								  }
								  if(childThreadType.getErrorHandling().getDbErrorRetry()> maxDbErrorTime) {
									  maxDbErrorTime = childThreadType.getErrorHandling().getDbErrorRetry();
								  }
								  if(childThreadType.getErrorHandling().getErrorRetryWaitTime() > maxWaitTime) {
									  maxWaitTime = childThreadType.getErrorHandling().getErrorRetryWaitTime();
								  }
							   }
							   // Folds this child's retry and wait maxima into the collector's; as
							   // with event collectors, each maximum may come from a different
							   // child.
							   collectorErrorTime = Math.max(collectorErrorTime, maxErrorTime);
							   collectorDbErrorTime = Math.max(collectorDbErrorTime, maxDbErrorTime);
							   collectorWaitTime = Math.max(collectorWaitTime, maxWaitTime);
							   // The child figure is the larger retry count times the wait; with
							   // ErrorRetry 3, DbErrorRetry 2 and wait 5 the child header gets 15
							   // plus the threshold.
							   if(maxErrorTime > maxDbErrorTime) {
								   maxInActivityTime =  maxErrorTime*maxWaitTime; 
							   }
							   else {
								   maxInActivityTime =  maxDbErrorTime*maxWaitTime; 
							   }
							   collectorInActivityTime = Math.max(collectorInActivityTime, maxInActivityTime);
							   // A zero product stores the fixed 5 instead of the threshold sum.
							   if(maxInActivityTime != 0) {
								   metaDataCollectorChildType.getMetaDataCollectorHeader().setInActivityTime(maxInActivityTime+inActivityThreshold);
							   }
							   else {
								   metaDataCollectorChildType.getMetaDataCollectorHeader().setInActivityTime(5);
							   }
						   }
				       // The collector header adds the retry product to the largest child figure;
				       // continuing the example with one such child, 15 + 3*5 = 30, stored as 33
				       // with threshold 3.
				       maxInActivityTime = collectorInActivityTime;
				       maxErrorTime = collectorErrorTime;
				       maxDbErrorTime = collectorDbErrorTime;
				       maxWaitTime = collectorWaitTime;
				       if(maxErrorTime > maxDbErrorTime) {
					       maxInActivityTime = maxInActivityTime + (maxErrorTime*maxWaitTime); 
				       }
				       else {
					       maxInActivityTime = maxInActivityTime + (maxDbErrorTime*maxWaitTime); 
				       }
				       if(maxInActivityTime != 0) {
					       metaCollector.getCollectorHeader().setInActivityTime(maxInActivityTime+inActivityThreshold);
				       }
				       else {
					       metaCollector.getCollectorHeader().setInActivityTime(5);
				       }
				       }
				}
			}
			
			// Watchdog pass: one inactivity time for the whole WatchDog element, built from all
			// its child threads.
			maxInActivityTime = 0;
			maxErrorTime = 0;
			maxDbErrorTime = 0;
			maxWaitTime = 0;
			WatchDogType.ChildThreadType            eventChildThread = null;
			childEvents = props.getWatchDog().getChildThread();
			childSize = childEvents.size();
			for(int childIndex=0;childIndex < childSize ;childIndex++) {
				 eventChildThread  = (WatchDogType.ChildThreadType)childEvents.get(childIndex);
				 if(eventChildThread.getErrorHandling() == null) {
					 errorType = objFactory.createErrorHandlingType();
					 eventChildThread.setErrorHandling(errorType);
					 eventChildThread.getErrorHandling().setDbErrorRetry(defaultSettings.getErrorHandling().getDbErrorRetry());
					 eventChildThread.getErrorHandling().setErrorRetry(defaultSettings.getErrorHandling().getErrorRetry());
					 eventChildThread.getErrorHandling().setErrorRetryWaitTime(defaultSettings.getErrorHandling().getErrorRetryWaitTime());
				 }
				 // Each child's retry product is added to a running total rather than maximised as
				 // in the collector passes; a tie uses DbErrorRetry.
				 if(eventChildThread.getErrorHandling().getErrorRetry() > eventChildThread.getErrorHandling().getDbErrorRetry()) {
					 maxInActivityTime = maxInActivityTime + (eventChildThread.getErrorHandling().getErrorRetry()*eventChildThread.getErrorHandling().getErrorRetryWaitTime());
				 }
				 else {
					 maxInActivityTime = maxInActivityTime + (eventChildThread.getErrorHandling().getDbErrorRetry()*eventChildThread.getErrorHandling().getErrorRetryWaitTime());
				 }
				 if(eventChildThread.getSchedule() == null) {
					 eventChildThread.setSchedule(defaultSettings.getSchedule());
				 }
				 // A schedule interval longer than the running total replaces it; for two children
				 // each with ErrorRetry 2, DbErrorRetry 1, wait 5 and a 10-minute schedule, the
				 // total goes 10 then 20, and the step below adds 2*5 for 30 plus the threshold.
				 int   timeInMins = ScheduleEvaluator.getTimeInMinutes(eventChildThread.getSchedule()); 
				 if(timeInMins > maxInActivityTime) {
					 maxInActivityTime = timeInMins;
				 }
				 if(eventChildThread.getErrorHandling().getErrorRetry()> maxErrorTime) {
					 maxErrorTime = eventChildThread.getErrorHandling().getErrorRetry();
				 }
				 if(eventChildThread.getErrorHandling().getDbErrorRetry()> maxDbErrorTime) {
					 maxDbErrorTime = eventChildThread.getErrorHandling().getDbErrorRetry();
				 }
				 if(eventChildThread.getErrorHandling().getErrorRetryWaitTime() > maxWaitTime) {
					 maxWaitTime = eventChildThread.getErrorHandling().getErrorRetryWaitTime();
				 }
			}
			if(maxErrorTime > maxDbErrorTime) {
				maxInActivityTime = maxInActivityTime + (maxErrorTime*maxWaitTime); 
			}
			else {
				maxInActivityTime = maxInActivityTime + (maxDbErrorTime*maxWaitTime); 
			}
			if(maxInActivityTime != 0) {
				props.getWatchDog().setInActivityTime(maxInActivityTime+inActivityThreshold);
			}
			else {
				props.getWatchDog().setInActivityTime(5);
			}
			
			// Listeners are refreshed only on later loads, after the new props and inactivity
			// times are in place; the first load skips this step.
			if(firstTime == false) {
				if(processToMonitor != null) {
					try {
						LogWriter.log.info("Going to Refresh ConfigFileChangeLsnrs."+processToMonitor.size());
					} catch(Exception e) {
						System.out.println("Going to Refresh ConfigFileChangeLsnrs."+processToMonitor.size());						
					}
					// Holding the list's lock keeps add and remove from changing it while the size
					// and indices are in use.
					synchronized(processToMonitor) {
						size = processToMonitor.size();
						for(int index=0;index < size;index++) {
							ConfigFileChangeListener  lsnr = (ConfigFileChangeListener)processToMonitor.get(index);
							lsnr.refresh();
						}
					}
				}
			}
			loadedFile = true;
			// Records the file time only after a successful first load and starts the poller once;
			// later loads come from the poller, which has already advanced lastModified.
			if(firstTime == true) {
				firstTime = false;
				lastModified = file.lastModified();	
				syncConfigFile(file);
			}
		} catch(JAXBException je) {
			loadedFile = false;
			je.printStackTrace();
		} catch(IOException ioe) {
			loadedFile = false;
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Returns the first entry whose ID matches, searching meta-data collectors, then event
	 * collectors by header ID, then watchdog child threads by task; null when nothing matches or
	 * any exception occurs, such as props still being null or a null id.
	 */
	public static Object getConfig(String id) {		
		try {
			LogWriter.log.info("Getting Config for --> "+id);
		} catch(Exception e) {
			System.out.println("Getting Config for --> "+id);
		}
		List                       collectors = null;
		int                        size = 0;
		try {
			if((props.getMetaDataCollectors() != null)) { 				
				 if((props.getMetaDataCollectors().getMetaDataCollector() != null)) {
				       collectors =props.getMetaDataCollectors().getMetaDataCollector();
				       size = collectors.size();
				       MetaDataCollectorType          metaCollector = null;
				       for(int index=0;index < size ;index++) {
				    	   metaCollector =(MetaDataCollectorType)collectors.get(index);
				    	   if(id.equals(((metaCollector.getCollectorHeader()).getID()))) {
				    		   return (metaCollector);
				    	   }
				       }
				 }
			}
			if((props.getEventCollectors() != null)) {				
				 if((props.getEventCollectors().getEventCollector() != null)) {
				       collectors =props.getEventCollectors().getEventCollector();
				       size = collectors.size();
				       EventCollectorType             eventCollector = null;
				       for(int index=0;index < size ;index++) {
				    	   eventCollector =(EventCollectorType)collectors.get(index);
				    	   if(id.equals(((eventCollector.getCollectorHeader()).getID()))) {
				    		   return (eventCollector);
				    	   }
				       }
				 }
			}
			
			 // Watchdog children have no header, so their task string serves as the ID; a failure
			 // here also lands in the catch below.
			 WatchDogType.ChildThreadType      childThread = null;
					collectors = props.getWatchDog().getChildThread();
					size = collectors.size();
					for(int index =0;index < size; index++) {
							childThread = (WatchDogType.ChildThreadType)collectors.get(index);
							if(id.equals(childThread.getTask())) {
								return childThread;
							}
					}    
			return null;
		}catch (Exception x) {
			try {
				LogWriter.log.error("Caught an exception while Refershing status.", x);
			} catch(Exception e) {
				System.out.println("Caught an exception while Refershing status.");
				x.printStackTrace();
			}					
			return null;
		}
	}
	
	
	/*
	 * Adds the Listener to monitor the 
	 * change in the property file
	 */
	public static void addConfigFileChangeListener(ConfigFileChangeListener lsnr) {
		// Creates the list on first registration; the same listener added twice is refreshed
		// twice.
		if(processToMonitor == null) {
			processToMonitor = new ArrayList<Object>();
		}
		synchronized(processToMonitor) {
			try {
				LogWriter.log.info("CollectorConf. Adding process to ConfigFile Monitor.");
			} catch(Exception e) {
				System.out.println("CollectorConf. Adding process to ConfigFile Monitor.");
			}
			processToMonitor.add(lsnr);
		}
	}
	
	/*
	 * Removes the Listener to monitor the 
	 * change in the property file
	 */
	public static void removeListener(ConfigFileChangeListener lsnr) {
		// Requires a prior addConfigFileChangeListener call, since synchronizing on a null list
		// throws NullPointerException; remove drops only the first equal entry and ignores a
		// listener not present.
		synchronized(processToMonitor) {
			try { 
				LogWriter.log.info("CollectorConf. Removing process from ConfigFile Monitor.");
			} catch(Exception e) {
				System.out.println("CollectorConf. Removing process from ConfigFile Monitor.");
			}
			processToMonitor.remove(lsnr);
		}
	}

	/**
	 * Runs the poller at minimum priority; the thread inherits the caller's daemon status, so when
	 * started from main it keeps the JVM alive until unload or System.exit.
	 */
	private static void syncConfigFile(File file) {
		CollectorConf  doer = new CollectorConf(file);
		configThread = new Thread(doer);
		configThread.setPriority(Thread.MIN_PRIORITY);
		configThread.start();
	}
	
	/**
	 * Stops the poller by clearing its loop flag; the thread notices after its current ten-second
	 * sleep.
	 */
	public static void unload() {
		threadStatus = false;
	}
	
	public void run() {
		while(threadStatus) {
			// A reload happens only when the file's time moves forward; an unchanged or older time
			// is ignored.
			if(configFile.lastModified() > lastModified) {
				loadedFile = false;
				// lastModified is advanced before parsing, so a file that fails to load is retried
				// only after another change.
				lastModified = configFile.lastModified();
				try {
					loadProperties(configFile.toString());
				}catch (Exception x) {
					x.printStackTrace();
				}
			}
			try {
				// Interrupts during the ten-second sleep are ignored, so only unload ends the
				// loop.
				Thread.sleep(10000);
			} catch (Exception x){
				
			}
		}
	}
	
	/**
	 * Prints and logs each collector's ID, group and server, meta-data collectors first; it needs
	 * a prior loadProperties, since with null props the outer catch reports the failure instead.
	 */
	public static void listCollectors(String configFileName) {
		List                       collectors = null;
		int                        size = 0;
		try {
			System.out.println();
			System.out.println();
			System.out.println("Below are the list of Data Collectors defined in "+configFileName);
			LogWriter.log.info("");
			LogWriter.log.info("");
			LogWriter.log.info("Below are the list of Data Collectors defined in "+configFileName);
		} catch(Exception ex) { }
		
		try {
		       if((props.getMetaDataCollectors() != null)) { 				
				 if((props.getMetaDataCollectors().getMetaDataCollector() != null)) {
				       collectors =props.getMetaDataCollectors().getMetaDataCollector();
				       size = collectors.size();
				       MetaDataCollectorType          metaCollector = null;
				       for(int index=0;index < size ;index++) {
				    	   metaCollector =(MetaDataCollectorType)collectors.get(index);
				    	   // A failure on one entry is swallowed so the rest of the list still
				    	   // prints.
				    	   try {
							   System.out.println("Meta DataCollector Id: "+metaCollector.getCollectorHeader().getID()+
									            " Group Id: "+metaCollector.getCollectorHeader().getGroupId()+
									            " Server Id: "+metaCollector.getCollectorHeader().getServerId());
							   LogWriter.log.info("Meta DataCollector Id: "+metaCollector.getCollectorHeader().getID()+
						                " Group Id: "+metaCollector.getCollectorHeader().getGroupId()+
						                " Server Id: "+metaCollector.getCollectorHeader().getServerId());
				    	   } catch(Exception ex) {}
				       }
				 }
		       }
		       if((props.getEventCollectors() != null)) {				
					 if((props.getEventCollectors().getEventCollector() != null)) {
					       collectors =props.getEventCollectors().getEventCollector();
					       size = collectors.size();
					       EventCollectorType             eventCollector = null;
					       for(int index=0;index < size ;index++) {
					    	   eventCollector =(EventCollectorType)collectors.get(index);
					    	   try {
								   System.out.println("Event DataCollector Id: "+eventCollector.getCollectorHeader().getID()+
										                               " Group Id: "+eventCollector.getCollectorHeader().getGroupId()+
										                               " Server Id: "+eventCollector.getCollectorHeader().getServerId());
								   LogWriter.log.info("Event DataCollector Id: "+eventCollector.getCollectorHeader().getID()+
					                                " Group Id: "+eventCollector.getCollectorHeader().getGroupId()+
					                                " Server Id: "+eventCollector.getCollectorHeader().getServerId());
					    	   } catch(Exception ex) { }
					       }
					 }
		       }
		}catch (Exception x) {
			try {
				System.out.println("Caught an exception while Listing Collectors.");
				x.printStackTrace();
				LogWriter.log.error("Caught an exception while Listing Collectors.", x);
			} catch(Exception e) {}					
		}
	}
	
	/**
	 * Command-line use: loads the config once, lists its collectors and exits.
	 */
	public static void main(String args[]) {
		try {
			Properties   props = null;
			String       propsFile = "";
			String       pathSep = File.separator;
			props = System.getProperties();
			// Reads a JVM system property, not an environment variable; if it is unset the path
			// begins with the text null.
			String       homeString = props.getProperty("RENVIZO_HOME");
			propsFile = homeString+pathSep+"mbs"+pathSep+"conf"+pathSep+"collectorconfig.xml";
			loadProperties(propsFile);
			listCollectors(propsFile);
			// Explicit exit is needed because the first load started the poller thread, which
			// would otherwise keep running; it is skipped when an exception reaches the catch
			// below.
			System.exit(0);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
