/*
 * Runs the TSM event collector end to end against the portal and the dsmadmc script, sharing one
 * test home across four ordered tests. The first test starts BackupGenerator, answers its UDP ping
 * and waits for each kind of post and for three finished event cycles, then stops it with STOP on
 * the admin port. The later tests run BackupGeneratorChildThread's main, once with no window and
 * once with a window, and MediaUsedChildThread's main. Each later run counts only the posts made
 * after the highest sequence number seen before it started. The order matters: only the first run
 * is asked for the policy, client node and the like.
 */
package com.zalneren.mbs.tsmcore;

import static com.zalneren.mbs.tsmcore.TsmMetaDataCollectorTest.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import testsupport.TestHome;

/**
 * The TSM event collector against the dsmadmc and portal stand-ins: BackupGenerator as its launch
 * script starts it, and the historic one-shot BackupGeneratorChildThread in both forms. They share one
 * portal, so the run that comes first is the one asked for the policy, client node and the like.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TsmEventCollectorTest {
	/**
	 * Made once for all tests, so the portal's received posts build up across them.
	 */
	static TestHome h;

	@BeforeAll
	static void home() throws Exception {
		h = new TestHome();
	}

	/**
	 * Returns the number in the first "<tag>digits<" of the collector settings. For example,
	 * "<monitorPort>5000<" gives 5000. It fails the test when the tag is missing.
	 */
	static int number(String tag) throws Exception {
		Matcher m = Pattern.compile("<" + tag + ">(\\d+)<").matcher(h.read("mbs/conf/collectorconfig.xml"));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The texts of the posts of this TYPE kept after post number seq. */
	static List<String> posts(String type, int seq) throws Exception {
		// Received names are "<seq>-<type>...". Keeping only sequence numbers above seq means
		// posts(type, lastSeq()) taken before a run returns just that run's posts, and seq 0
		// returns them all.
		List<String> l = new ArrayList<>();
		for (String n : h.received())
			if (n.split("-")[1].equals(type) && Integer.parseInt(n.split("-")[0]) > seq)
				l.add(Files.readString(h.portalData.resolve("received/" + n)));
		return l;
	}

	/**
	 * The highest sequence number among the received posts, or 0 when there are none.
	 */
	static int lastSeq() {
		return h.received().stream().mapToInt(n -> Integer.parseInt(n.split("-")[0])).max().orElse(0);
	}

	@Test
	@Order(1)
	void eventCollectorCycle() throws Exception {
		int monitor = number("monitorPort"), admin = number("adminPort"); // the event collector's comes first
		// Takes the monitor port the collector pings. Without the 60-second timeout, receive would
		// hang for good if no ping came.
		try (DatagramSocket udp = new DatagramSocket(monitor, InetAddress.getLocalHost())) {
			udp.setSoTimeout(60000);
			Process p = h.java("com.zalneren.mbs.tsmcore.BackupGenerator", "tsmevents1");
			try {
				DatagramPacket ping = new DatagramPacket(new byte[64], 64);
				udp.receive(ping);
				assertEquals("tsmevents1", new String(ping.getData(), 0, ping.getLength()));
				// Echoes the ping back to its sender as the reply.
				udp.send(new DatagramPacket(ping.getData(), ping.getLength(), ping.getSocketAddress()));
				// the portal's replies asked for the policy, its storage pool, the client node and its option set
				record(h, "12", "className: STANDARD", "nodeName: NODE1");
				record(h, "29", "storagePoolName: DISKPOOL");
				record(h, "27", "clientNodeName: NODE1", "fileSpaceName: /home");
				record(h, "28", "LINUXOPTS", "INCLEXCL");
				record(h, "43", "nodeName = NODE1", "volumeName = VOL001");
				record(h, "10", "clientHostName = NODE1", "jobId = 4711", "kilobytes = 1572864", "numFiles = 1234",
						"dataTransferTimeInSecs = 95.2", "backupSuccess = true");
				record(h, "10", "clientHostName = NODE2", "status = 2", "kilobytes = 2048", "ANR0480W",
						"skippedFiles = \nObject '/data/app.db' changed");
				record(h, "10", "clientHostName = NODE3", "status = 1", "resultCode = -1");
				record(h, "26", "\n2\n"); // the last processed time of the cycle
				// Polls for up to 600 × 100 ms = 60 s. Splitting on the marker gives one more
				// piece than there are markers, so 4 pieces means three completed
				// generateBackupEvent cycles with text after the last.
				for (int i = 0; i < 600 && h.read("mbs/logs/eventcollector.log").split("Done with generateBackupEvent").length < 4; i++)
					Thread.sleep(100);
				assertEquals(4, h.read("mbs/logs/eventcollector.log").split("Done with generateBackupEvent").length);
				try (Socket s = new Socket("127.0.0.1", admin)) {
					// The admin line names the WatchDog id, the collector id and the command.
					s.getOutputStream().write("collector1|tsmevents1|STOP\n".getBytes());
				}
				assertTrue(p.waitFor(30, TimeUnit.SECONDS), "STOP did not end the event collector");
			} finally {
				// Ends the collector if an assertion above failed; after a clean STOP there is
				// nothing left to end.
				p.destroy();
			}
		}
	}

	static List<String> historic(String... window) throws Exception {
		// Taken before the run so that only this run's TYPE 10 posts are returned.
		int seq = lastSeq();
		// Collector id, server id, then the optional start and end of the window.
		List<String> args = new ArrayList<>(List.of("tsmevents1", "7"));
		args.addAll(List.of(window));
		Process p = h.java("com.zalneren.mbs.tsmcore.BackupGeneratorChildThread", args.toArray(new String[0]));
		try {
			assertTrue(p.waitFor(150, TimeUnit.SECONDS), "historic run still going");
		} finally {
			p.destroy();
		}
		return posts("10", seq);
	}

	@Test
	@Order(2)
	void historicEventsOfTheLastDay() throws Exception {
		String events = historic().toString();
		for (String node : new String[] { "NODE1", "NODE2", "NODE3" })
			assertTrue(events.contains("clientHostName = " + node), events);
	}

	@Test
	@Order(3)
	void historicEventsOfAWindow() throws Exception {
		// the window holds NODE1's scheduled start and completion, not the later events'
		Process q = new ProcessBuilder("stubs/tsm/dsmadmc", "-id=admin", "-password=admin", "-se=127.0.0.1",
				"select SCHEDULED_START from events where NODE_NAME='NODE1'").start();
		// Asks the dsmadmc script for NODE1's scheduled start in the "yyyy-mm-dd hh:mm:ss" form
		// that Timestamp.valueOf parses.
		Matcher m = Pattern.compile("SCHEDULED_START: (\\S+ \\S+)").matcher(new String(q.getInputStream().readAllBytes()));
		assertTrue(m.find());
		long start = Timestamp.valueOf(m.group(1)).getTime();
		// The window runs from one minute before the start to 30 minutes after it. For a start of
		// 10:00:00 that is 09:59:00 to 10:30:00.
		List<String> events = historic(new Timestamp(start - 60000).toString(), new Timestamp(start + 30 * 60000).toString());
		assertTrue(events.toString().contains("kilobytes = 1572864"), events.toString());
		// Every event posted for the window must be NODE1's.
		for (String e : events)
			assertTrue(e.contains("clientHostName = NODE1"), e);
	}

	/** MediaUsedChildThread's one-pass main: the tapes of the backup jobs the portal holds without media. */
	@Test
	@Order(4)
	void mediaUsed() throws Exception {
		// Run on its own, this test first makes the historic run so that the portal holds backup
		// jobs such as 4711.
		if (posts("10", 0).isEmpty())
			historic();
		Process p = h.java("com.zalneren.mbs.tsmcore.MediaUsedChildThread", "tsmmeta1", "7");
		try {
			assertTrue(p.waitFor(150, TimeUnit.SECONDS), "MediaUsedChildThread still running");
		} finally {
			p.destroy();
		}
		// Job 4711 must appear on a line of its own, with its tape.
		record(h, "40", "\n4711\n", "tapeName --> VOL001");
	}
}
