/*
 * Runs BackupGenMonitor.start() on a background daemon thread, as its cron entry would, then calls
 * run() directly. The test answers the monitor's UDP port with the same three-byte "OK!" datagram
 * the event daemon sends. lastPingTime is private, so reflection sets it to two minutes ago to
 * make the daemon look silent. A replacement restart script appends a line to mbs/logs/restarts,
 * so restarts are counted by reading that file.
 */
package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/** The event agent monitor as its cron line starts it, with the event daemon's UDP ping played by the test. */
class BackupGenMonitorTest {

	@Test
	void restartsASilentDaemonOnly() throws Exception {
		TestHome h = new TestHome();
		// The real script starts the daemon; this one only counts its runs.
		Path script = h.home.resolve("mbs/bin/restart_eventagent.sh");
		Files.writeString(script, "#!/bin/sh\necho restarted >> \"" + h.home.resolve("mbs/logs/restarts") + "\"\n");
		Files.setPosixFilePermissions(script, PosixFilePermissions.fromString("rwxr-xr-x"));
		// A DOTALL regex keeps only the digits after MONITOR_PORT=. If the key were missing, the
		// whole text would remain and parseInt would fail.
		int port = Integer.parseInt(h.read("mbs/conf/backupsystem.properties").replaceAll("(?s).*MONITOR_PORT=(\\d+).*", "$1"));

		BackupGenMonitor monitor = new BackupGenMonitor(Long.valueOf(1), "1");
		Thread cron = new Thread(() -> {
			try {
				monitor.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		cron.setDaemon(true);
		cron.start();
		Field lastPing = BackupGenMonitor.class.getDeclaredField("lastPingTime");
		lastPing.setAccessible(true);

		assertEquals("OK!", ping(port));
		// The sleep lets start()'s first check run before lastPingTime is rewound, so that check
		// cannot trigger a restart.
		Thread.sleep(300); // past start()'s own first check

		// A fresh ping after the rewind must refresh lastPingTime, so run() finds the daemon alive
		// and the restarts file stays empty.
		lastPing.setLong(monitor, System.currentTimeMillis() - 120000);
		assertEquals("OK!", ping(port));
		monitor.run();
		assertEquals("", h.read("mbs/logs/restarts"));

		// No ping follows this rewind, so the two-minute-old time stands and run() invokes the
		// script once.
		lastPing.setLong(monitor, System.currentTimeMillis() - 120000);
		monitor.run();
		assertEquals("restarted\n", h.read("mbs/logs/restarts"));

		// A daemon that ended with TERMINATED!!! is left for a manual start.
		Files.writeString(h.home.resolve("mbs/logs/generator.log"), "2026-01-01 ERROR [main] BackupGenerator.main - TERMINATED!!!\n");
		// With the termination line in generator.log, run() must not call the script again, even
		// though no ping has arrived since the last rewind.
		monitor.run();
		assertEquals("restarted\n", h.read("mbs/logs/restarts"));
		monitor.stop();
	}

	/** The daemon's postStayAlive: "OK!" to the monitor port, the echo read back (the monitor may still be binding). */
	static String ping(int port) throws Exception {
		// Each try sends three bytes and waits up to 500 ms for the echo. Timeouts are retried, so
		// 21 tries give the monitor about ten seconds to bind, and the 21st timeout is rethrown.
		try (DatagramSocket s = new DatagramSocket()) {
			s.setSoTimeout(500);
			for (int i = 0;; i++)
				try {
					s.send(new DatagramPacket("OK!".getBytes(), 3, InetAddress.getByName("localhost"), port));
					DatagramPacket echo = new DatagramPacket(new byte[3], 3);
					s.receive(echo);
					// The buffer holds exactly three bytes, so any longer echo is cut to its first
					// three.
					return new String(echo.getData());
				} catch (java.net.SocketTimeoutException e) {
					if (i == 20)
						throw e;
				}
		}
	}
}
