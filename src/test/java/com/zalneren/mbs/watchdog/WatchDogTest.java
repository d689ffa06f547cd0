/*
 * Runs the WatchDog service, its one-shot tools and its keep-alive thread against a portal that
 * stores posts under received/. Each test builds a fresh install tree with home(), which sets
 * every child task and header inactive in both the local and the served collector config.
 * Collector JVMs started from that tree therefore only ping the WatchDog's port monitor and answer
 * STOP. Collectors are found by command line through collector(id). cleanUp force-kills anything
 * still running from the tree, so a failed test leaves no collector behind.
 */
package com.zalneren.mbs.watchdog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.LogWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testsupport.TestHome;

/**
 * The WatchDog service and its one-shot tools against the portal stand-in, with the install tree's
 * collectors launched through mbs/bin. The collectors' own tasks are set inactive here, so each
 * collector only pings the WatchDog and answers STOP.
 */
class WatchDogTest {
	/**
	 * Path of the collector config, relative to the install home and also used under portalData.
	 */
	static final String CONF = "mbs/conf/collectorconfig.xml";
	TestHome h;

	TestHome home() throws Exception {
		h = new TestHome();
		// Both copies are rewritten: the local file, and the one the portal serves for later
		// fetches. Otherwise a re-download would switch the tasks back on.
		for (Path p : List.of(h.home.resolve(CONF), h.portalData.resolve("collectorconfig.xml")))
			Files.writeString(p, Files.readString(p).replaceAll("(<childThread>\\s*<active>)1(</active>\\s*<groupId>)", "$10$2")
					.replaceAll("(<MetaDataCollectorHeader>\\s*<active>)1", "$10"));
		return h;
	}

	String url() {
		return "http://127.0.0.1:" + h.portalPort + "/portal";
	}

	String log() throws Exception {
		return h.read("mbs/logs/watchdog.log");
	}

	/** The running collector JVM with this ID (launched from this test's home). */
	ProcessHandle collector(String id) {
		// Matches a JVM whose command line contains this test's home and ends with " " + id, so
		// collectors from other homes are ignored.
		return ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(h.home.toString())
				&& p.info().commandLine().get().endsWith(" " + id)).findFirst().orElse(null);
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Polls every 100 ms and fails after 25 s. A condition that is already true returns at
		// once without sleeping.
		for (long end = System.currentTimeMillis() + 25000; !done.getAsBoolean(); Thread.sleep(100))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	interface Check {
		boolean get() throws Exception;
	}

	/**
	 * Turns a check that may throw into a plain condition. A throw counts as "not yet", for
	 * example while watchdog.log does not exist.
	 */
	static BooleanSupplier ok(Check c) {
		return () -> {
			try {
				return c.get();
			} catch (Exception e) {
				return false;
			}
		};
	}

	@AfterEach
	void cleanUp() {
		if (h != null)
			ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(h.home.toString()))
					.forEach(ProcessHandle::destroyForcibly);
	}

	@Test
	void watchDogRunsItsCollectorsAppliesChangesAndStopsThem() throws Exception {
		home();
		// With no local config the WatchDog must fetch it from the portal and write it before
		// starting any collector.
		Files.delete(h.home.resolve(CONF));
		Process wd = h.java(WatchDog.class.getName(), "collector1", "collector1pw", url());

		// config fetched and written, both collectors launched and pinging the PortMonitorThread
		waitFor(ok(() -> log().contains("PortMonitor received data --> tsmevents1") && log().contains("PortMonitor received data --> tsmmeta1")));
		assertTrue(h.read(CONF).contains("<ID>tsmevents1</ID>"));
		// the ConfigFileMonitorThread task has made its first fetch after WatchDog's own
		waitFor(() -> h.received().stream().filter(n -> n.endsWith("-config.txt")).count() >= 2);
		ProcessHandle events = collector("tsmevents1"), meta = collector("tsmmeta1");
		assertTrue(events.isAlive() && meta.isAlive());

		// the portal sets the event collector inactive; once downloaded, refresh() sends it STOP
		Path served = h.portalData.resolve("collectorconfig.xml");
		// Flips only tsmevents1's active flag in the served copy. tsmmeta1 stays active and must
		// keep running.
		Files.writeString(served, Files.readString(served).replaceFirst("(<ID>tsmevents1</ID>\\s*<active>)1", "$10"));
		// The one-shot ConfigFileMonitorThread downloads the change and exits 0. The WatchDog's
		// refresh then stops the inactive collector.
		assertEquals(0, h.java(ConfigFileMonitorThread.class.getName(), "collector1", "collector1pw", url()).waitFor());
		events.onExit().get(25, TimeUnit.SECONDS);
		assertTrue(meta.isAlive());

		// shutdown: the hook sends STOP to the remaining collector
		wd.destroy();
		meta.onExit().get(20, TimeUnit.SECONDS);
		assertTrue(wd.waitFor(20, TimeUnit.SECONDS));
		assertTrue(log().contains("Stoped"));
	}

	@Test
	void wrongPasscodeIsRefused() throws Exception {
		home();
		// Without a local config a refused login leaves nothing to start. The WatchDog exits 0,
		// and the config file is left empty.
		Files.delete(h.home.resolve(CONF));
		Process wd = h.java(WatchDog.class.getName(), "collector1", "wrong", url());
		assertTrue(wd.waitFor(25, TimeUnit.SECONDS));
		assertEquals(0, wd.exitValue());
		assertTrue(log().contains("has not been configured"));
		assertFalse(log().contains("Starting Process"));
		assertEquals("", h.read(CONF));
	}

	@Test
	void listingNamesTheCollectors() throws Exception {
		home();
		// CollectorConf's main lists the configured collectors, and the output is read from the
		// .out file under mbs/logs.
		assertEquals(0, h.java(CollectorConf.class.getName()).waitFor());
		String out = h.read("mbs/logs/CollectorConf.out");
		assertTrue(out.contains("Meta DataCollector Id: tsmmeta1 Group Id: 1 Server Id: 7"), out);
		assertTrue(out.contains("Event DataCollector Id: tsmevents1 Group Id: 1 Server Id: 7"), out);
	}

	@Test
	void aTaskThatCannotBeLoadedLeavesTheNextOneStarting() throws Exception {
		home();
		Path conf = h.home.resolve(CONF);
		// Puts an active task whose class does not exist ahead of every other childThread, so it
		// is the first one refresh tries to start.
		Files.writeString(conf, Files.readString(conf).replaceFirst("<childThread>",
				"<childThread><active>1</active><schedule>1</schedule><task>com.zalneren.NoSuchTask</task></childThread><childThread>"));
		CollectorConf.loadProperties(conf.toString());
		Hashtable jobs = new Hashtable();
		ProcessesKeepAliveThread keepAlive = new ProcessesKeepAliveThread("localhost", h.home.toString(), jobs, null, ProcessesKeepAliveThread.WATCHDOG);
		// Detached from CollectorConf's listeners, so only the explicit refresh below drives it.
		CollectorConf.removeListener(keepAlive);
		keepAlive.refresh();
		try {
			// Reaching the ConfigFileMonitorThread entry shows that the failed load did not abort
			// the rest of refresh.
			assertTrue(jobs.containsKey(ConfigFileMonitorThread.class.getName()), jobs.keySet().toString());
		} finally {
			for (Object job : jobs.values())
				((ProcessMonitorListener) job).stopProcess();
		}
	}

	@Test
	void keepAliveRestartsStaleJobs() throws Exception {
		home();
		CollectorConf.loadProperties(h.home.resolve(CONF).toString());
		// The collector pings the port monitor, so it must be running before tsmmeta1 is launched.
		WatchDog.portMonitor = new PortMonitorThread();
		WatchDog.portMonitor.start();
		String task = ConfigFileMonitorThread.class.getName(), home = h.home.toString();
		ProcessMonitorListener monitor = new ConfigFileMonitorThread("localhost", home, CollectorConf.getConfig(task));
		ProcessMonitorListener process = new GenericProcess(home, "tsmmeta1", CollectorConf.getConfig("tsmmeta1"));
		Hashtable jobs = new Hashtable();
		jobs.put(task, monitor);
		jobs.put("tsmmeta1", process);
		List<LoggingEvent> logged = Collections.synchronizedList(new ArrayList<>());
		AppenderSkeleton capture = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				logged.add(e);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// Copies the synchronized list before streaming it, because the appender may add events
		// while the list is being scanned.
		BooleanSupplier pinged = () -> List.copyOf(logged).stream().anyMatch(e -> e.getRenderedMessage().startsWith("PortMonitor received data --> tsmmeta1"));
		Level level = LogWriter.log.getLevel();
		// Raised to INFO so the ping messages reach the capturing appender. The old level is
		// restored in finally.
		LogWriter.log.setLevel(Level.INFO);
		LogWriter.log.addAppender(capture);
		ProcessesKeepAliveThread keepAlive = new ProcessesKeepAliveThread("localhost", home, jobs, WatchDog.portMonitor, ProcessesKeepAliveThread.WATCHDOG);
		CollectorConf.removeListener(keepAlive);
		try {
			monitor.startProcess();
			process.startProcess();
			waitFor(pinged);
			ProcessHandle killed = collector("tsmmeta1");
			killed.destroyForcibly(); // killed by hand
			killed.onExit().get(20, TimeUnit.SECONDS);
			// Clears the log so that the next ping seen comes from the relaunched collector, not
			// the killed one.
			logged.clear();
			// both jobs last seen an hour ago: the first sweep restarts each of them, once
			for (ProcessMonitorListener job : List.of(monitor, process))
				job.setThreadLastActivityTime(System.currentTimeMillis() - 60 * 60 * 1000L);
			keepAlive.start();
			// Both entries must be replaced by new objects. TIMED_WAITING means the first sweep is
			// done and the keep-alive is sleeping. A fresh ping means the new collector is up.
			waitFor(() -> jobs.get(task) != monitor && jobs.get("tsmmeta1") != process && keepAlive.getState() == Thread.State.TIMED_WAITING && pinged.getAsBoolean());
			assertTrue(((Thread) jobs.get(task)).isAlive());
			// Starting a Thread object a second time throws IllegalThreadStateException. None may
			// be logged, because each restart must use a new job object.
			assertFalse(List.copyOf(logged).stream().anyMatch(e -> e.getThrowableInformation() != null
					&& e.getThrowableInformation().getThrowable() instanceof IllegalThreadStateException));
			ProcessHandle relaunched = collector("tsmmeta1");
			assertTrue(relaunched.pid() != killed.pid());
			((ProcessMonitorListener) jobs.get("tsmmeta1")).stopProcess();
			relaunched.onExit().get(20, TimeUnit.SECONDS);
		} finally {
			LogWriter.log.removeAppender(capture);
			LogWriter.log.setLevel(level);
			// Sets the stop flag and then interrupts, so a keep-alive asleep between sweeps wakes
			// up and sees the flag.
			keepAlive.setStopThread(true);
			keepAlive.interrupt();
			for (Object job : jobs.values())
				((ProcessMonitorListener) job).stopProcess();
			// The port monitor is a static field shared across tests: it is stopped and its socket
			// is closed too.
			WatchDog.portMonitor.stopThread();
			WatchDog.portMonitor.socket.close();
		}
	}
}
