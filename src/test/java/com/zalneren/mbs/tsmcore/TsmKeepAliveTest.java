/*
 * Checks that BackupGenerator's keep-alive replaces a silent child. The JUnit test runs this
 * class's main in a separate JVM, because the collector's threads keep running, and reads back the
 * single line main prints. main sets BackupGenerator's private ID and localhost by reflection,
 * starts the generator on a daemon thread and waits for child "7" to record activity. It then
 * moves that child's activity time back two hours and waits for a different object under "7". The
 * printed result is true only when the new child is alive and the old one has stopped.
 */
package com.zalneren.mbs.tsmcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.zalneren.mbs.util.CollectorConf;

import testsupport.TestHome;

/**
 * The keep-alive thread BackupGenerator starts for its children: a child that has been silent longer
 * than its schedule allows is stopped and replaced by a new one under the same id.
 */
class TsmKeepAliveTest {

	@Test
	void staleEventChildIsRestarted() throws Exception {
		TestHome h = new TestHome();
		Process p = h.java(TsmKeepAliveTest.class.getName()); // its own JVM: the collector's threads stay behind
		try {
			assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		} finally {
			p.destroy();
		}
		// The printed line is read from mbs/logs/TsmKeepAliveTest.out.
		String out = h.read("mbs/logs/TsmKeepAliveTest.out");
		assertTrue(out.contains("stale child replaced: true"), out);
	}

	/**
	 * Sets a private static field of BackupGenerator by reflection.
	 */
	static void set(String field, Object value) throws Exception {
		Field f = BackupGenerator.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** BackupGenerator's start as its main makes it, with the keep-alive sweeping without pause; a child made stale. */
	public static void main(String[] args) throws Exception {
		set("ID", "tsmevents1");
		BackupGenerator.init();
		set("localhost", InetAddress.getLocalHost());
		CollectorConf.props.getWatchDog().setInActivityTime(0);
		Thread collector = new Thread(() -> {
			try {
				new BackupGenerator();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread does not keep the JVM up, and System.exit ends it in any case.
		collector.setDaemon(true);
		collector.start();
		BackupGeneratorChildThread first = null;
		// Waits up to 60 s until jobs exists, holds child "7", and that child has recorded some
		// activity.
		for (int i = 0; i < 600 && (first == null || first.getThreadLastActivityTime() == 0); i++) {
			Thread.sleep(100);
			first = BackupGenerator.jobs == null ? null : (BackupGeneratorChildThread) BackupGenerator.jobs.get("7");
		}
		// Two hours of silence exceed the child's allowed inactivity, so the next sweep counts it
		// as stale.
		first.setThreadLastActivityTime(System.currentTimeMillis() - 2 * 3600 * 1000L);
		Object next = null;
		for (int i = 0; i < 600 && (next == null || next == first); i++) {
			Thread.sleep(100);
			next = BackupGenerator.jobs.get("7");
		}
		// If child "7" never appeared, the line above throws and nothing is printed, so the outer
		// test fails on the missing text.
		System.out.println("stale child replaced: " + (next != null && next != first && !first.isProcessAlive()
				&& ((BackupGeneratorChildThread) next).isProcessAlive()));
		System.exit(0);
	}
}
