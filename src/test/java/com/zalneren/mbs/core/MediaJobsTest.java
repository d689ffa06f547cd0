/*
 * Starts each media job in its own JVM through TestHome and checks what it posted to the test
 * portal. The portal's received directory holds one file per post, with the post type between the
 * first two dashes of the file name. run() waits for the job to end and collects the posts as
 * "type: body" strings in name order, and of() keeps one type. The cron test instead starts
 * Crontab on a five-line schedule and polls the received names until every expected type appears.
 */
package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/** The inventory, tape, tape-status and storage-unit jobs by their mains and as cron lines. */
class MediaJobsTest {

	/** Runs mainClass to its end and returns the kept posts as "type: record" lines. */
	static List<String> run(TestHome th, String mainClass, String... args) throws Exception {
		Process p = th.java(mainClass, args);
		// A job still running after 90 seconds fails the test, and the process is left running.
		assertTrue(p.waitFor(90, TimeUnit.SECONDS), mainClass + " did not end");
		return posts(th);
	}

	static List<String> posts(TestHome th) throws Exception {
		List<String> out = new java.util.ArrayList<>();
		// Names are sorted so the list follows file-name order. split("-")[1] takes the type, so
		// every name needs at least one dash.
		for (String n : th.received().stream().sorted().collect(Collectors.toList()))
			out.add(n.split("-")[1] + ": " + Files.readString(th.portalData.resolve("received").resolve(n)));
		return out;
	}

	static String of(List<String> posts, String type) {
		// Posts of one type are joined with newlines, so a result can hold several records. An
		// empty string means there were none.
		return posts.stream().filter(p -> p.startsWith(type + ": ")).collect(Collectors.joining("\n"));
	}

	@Test
	void inventoryByMain() throws Exception {
		String inv = of(run(TestHome.netBackup("3.4"), "com.zalneren.mbs.core.InventoryDetailsGenerator"), "17");
		assertTrue(inv.contains("TLD(0)") && inv.contains("DRIVE0") && inv.contains("DRIVE1"), inv);
		assertTrue(inv.contains("numberOfSlots: 10"), inv);
	}

	@Test
	void tapeDetailsRunInventoryOnInvalidTapeDrive() throws Exception {
		// the portal knows no robot yet: it refuses the tapes, the job posts the inventory and retries
		List<String> posts = run(TestHome.netBackup("4.5"), "com.zalneren.mbs.core.TapeDetailsGenerator");
		// Type 23 posts are dropped, and the remaining types must read tapes, inventory, tapes.
		// That is the refused tape post, the inventory post, then the retry.
		assertEquals(List.of("16", "17", "16"), posts.stream().filter(p -> !p.startsWith("23"))
				.map(p -> p.substring(0, 2)).collect(Collectors.toList()));
		// The retried tape post is the last one, and it must carry all the tapes and their written
		// kilobytes.
		String tapes = posts.get(posts.size() - 1);
		assertTrue(tapes.contains("A00001") && tapes.contains("A00003") && tapes.contains("writtenKilobytes: 1282"), tapes);
	}

	@Test
	void tapeStatusByMain() throws Exception {
		String st = of(run(TestHome.netBackup("5.0"), "com.zalneren.mbs.core.TapeStatusGenerator"), "18");
		assertTrue(st.contains("driveName: DRIVE0") && st.contains("driveName: DRIVE1") && st.contains("inUse: 1"), st);
	}

	@Test
	void storageUnitsByMain() throws Exception {
		String su = of(run(TestHome.netBackup("5.0"), "com.zalneren.mbs.core.StorageUnitDetailsGenerator"), "19");
		assertTrue(su.contains("storageUnitLabel: stu1") && su.contains("storagePathname: /disk/stu2"), su);
		assertTrue(su.contains("storageUnitLabel: allstu") && su.contains("storageUnits: stu1 stu2"), su);
	}

	@Test
	void cronLines() throws Exception {
		TestHome th = TestHome.netBackup("5.0");
		Path cron = th.home.resolve("mbs/conf/media.cron");
		// Each line is an interval, a bar, and a main class. The restore scheduler's line is
		// included so that a queued restore runs and its type 15 and jobqueue traffic show up.
		Files.writeString(cron, "60|com.zalneren.mbs.core.StorageUnitDetailsGenerator\n"
				+ "60|com.zalneren.mbs.core.InventoryDetailsGenerator\n60|com.zalneren.mbs.core.TapeDetailsGenerator\n"
				+ "60|com.zalneren.mbs.core.TapeStatusGenerator\n60|com.zalneren.mbs.core.RestoreJobScheduler\n");
		Process p = th.java("com.zalneren.util.Crontab", cron.toString());
		try {
			long until = System.currentTimeMillis() + 60000;
			String types = "";
			// The loop re-reads the received names every half second and stops once all five types
			// appear or 60 seconds pass.
			while (System.currentTimeMillis() < until && !(types.contains("-15-") && types.contains("-16-")
					&& types.contains("-17-") && types.contains("-18-") && types.contains("-19-"))) {
				Thread.sleep(500);
				types = th.received().toString();
			}
			assertTrue(types.contains("-19-") && types.contains("-18-") && types.contains("-17-") && types.contains("-16-"), types);
			assertTrue(types.contains("-15-") && types.contains("jobqueue"), types); // the queued restore ran
		} finally {
			// Crontab never ends by itself, so it is force-killed whether or not the checks pass.
			p.destroyForcibly();
		}
	}
}
