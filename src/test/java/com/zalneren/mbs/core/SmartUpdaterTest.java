package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/** Self-update against the portal stand-in's smartupdater path. */
class SmartUpdaterTest {

	@Test
	void fetchesANewerJarOnlyOnce() throws Exception {
		TestHome h = new TestHome();
		Path lib = h.home.resolve("lib");
		Files.delete(lib.resolve("renvizo.jar")); // the link to the build's jar: a jar of known versions instead
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, "4.1");
		mf.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "4.2");
		try (OutputStream out = new JarOutputStream(Files.newOutputStream(lib.resolve("renvizo.jar")), mf)) {
		}
		byte[] newer = "the newer agent jar".getBytes();
		Path served = Files.createDirectories(h.portalData.resolve("smartupdater")).resolve("renvizo.jar");
		Files.write(served, newer);
		String stamp = served.toFile().lastModified() + "";
		// The real script restarts the agent that ran it (here the test's JVM); this one only records.
		Path script = h.home.resolve("mbs/bin/restartcron.sh");
		Files.writeString(script, "#!/bin/sh\nmv \"" + lib.resolve("renvizo.jar.tmp") + "\" \"" + lib.resolve("new.jar") + "\"\n");
		Files.setPosixFilePermissions(script, PosixFilePermissions.fromString("rwxr-xr-x"));

		// By its main: one run, then exit.
		Process p = h.java("com.zalneren.mbs.core.SmartUpdater");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), "SmartUpdater still running");
		for (int i = 0; i < 50 && !Files.exists(lib.resolve("new.jar")); i++)
			Thread.sleep(100);
		assertArrayEquals(newer, Files.readAllBytes(lib.resolve("new.jar")));
		assertEquals(stamp, h.read("lib/update.conf").trim());
		assertTrue(posts(h).get(0).endsWith("|0|4.1|4.2"), posts(h).toString());

		// As its cron line runs it: the same jar is not fetched again.
		new SmartUpdater(Long.valueOf(60), "1").run();
		assertEquals(2, posts(h).size());
		assertTrue(posts(h).get(1).endsWith("|" + stamp + "|4.1|4.2"), posts(h).toString());
		assertFalse(Files.exists(lib.resolve("renvizo.jar.tmp")));
	}

	@Test
	void aDownloadThatFailedIsFetchedNextCycle() throws Exception {
		TestHome h = new TestHome();
		Path tmp = h.home.resolve("lib/renvizo.jar.tmp");
		Files.write(Files.createDirectories(h.portalData.resolve("smartupdater")).resolve("renvizo.jar"), "newer".getBytes());
		Files.writeString(h.home.resolve("mbs/bin/restartcron.sh"), "#!/bin/sh\n");
		Files.createDirectories(tmp); // the download can't be written
		SmartUpdater updater = new SmartUpdater(Long.valueOf(60), "1");
		updater.run();
		Files.delete(tmp);
		updater.run();
		assertArrayEquals("newer".getBytes(), Files.readAllBytes(tmp));
	}

	/** The version queries the stand-in received (not the downloads). */
	static List<String> posts(TestHome h) throws Exception {
		return h.received().stream().filter(n -> n.endsWith("-smartupdater.txt")).sorted().map(n -> {
			try {
				return Files.readString(h.portalData.resolve("received").resolve(n));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).filter(b -> !b.equals("GET")).toList();
	}
}
