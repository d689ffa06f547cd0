/*
 * Runs the Crontab agent in a child JVM on a temp home whose cron file holds a single SmartUpdater
 * line. It then checks the PortalStandIn records and the agent's log: the agent either gets a
 * server id and runs the job, or stops when the portal has none for this host.
 */
package com.zalneren.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/** The agent (Crontab main) against the portal stand-in. */
class CrontabTest {
	static final String CRON = "mbs/conf/test.cron";

	static TestHome home() throws Exception {
		TestHome h = new TestHome();
		// Overwrites the copied cron file so this is its only line, and only SmartUpdater can show
		// up among the records the portal keeps.
		Files.writeString(h.home.resolve(CRON), "60|com.zalneren.mbs.core.SmartUpdater\n");
		return h;
	}

	@Test
	void startsCronLinesWithMasterServerIdFromPortal() throws Exception {
		TestHome h = home();
		Process p = h.java("com.zalneren.util.Crontab", h.home.resolve(CRON).toString());
		try {
			// Polls up to 300 times at 100 ms, about 30 seconds, until a kept record name holds
			// smartupdater. If none arrives, the next assertion fails and shows the record list as
			// its message.
			for (int i = 0; i < 300 && !h.received().toString().contains("smartupdater"); i++)
				Thread.sleep(100);
			assertTrue(h.received().toString().contains("-smartupdater.txt"), h.received().toString());
			assertTrue(h.read("mbs/logs/crontab.log").contains("Got the MasterServerId --> 1"));
		} finally {
			// The agent does not exit on its own in this test, so it is ended here whether or not
			// the assertions passed.
			p.destroy();
		}
	}

	/** A host the portal holds no server id for: stop, no job (an unknown group: MailTest). */
	@Test
	void emptyServerIdStopsTheAgent() throws Exception {
		TestHome h = home();
		// Rewrites servers.txt to one line whose serverId field is empty, so the id reply for this
		// host is the empty string.
		Files.writeString(h.portalData.resolve("servers.txt"), "1|localhost||1\n");
		Process p = h.java("com.zalneren.util.Crontab", h.home.resolve(CRON).toString());
		try {
			// Unlike the first test, the agent must end by itself within 30 seconds, with status
			// 0.
			assertTrue(p.waitFor(30, TimeUnit.SECONDS), "Crontab still running");
			assertEquals(0, p.exitValue());
			assertTrue(h.read("mbs/logs/crontab.log").contains("Could not obtain the Master Server Id"));
			assertFalse(h.received().toString().contains("smartupdater"));
		} finally {
			p.destroy();
		}
	}
}
