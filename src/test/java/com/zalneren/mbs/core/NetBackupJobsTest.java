/*
 * End-to-end runs of the mbs/core NetBackup jobs, each started as a separate JVM from a prepared
 * install tree (TestHome). The jobs run against a scripted NetBackup command set and a portal that
 * stores every post as a file under received/. Helpers poll that directory by name pattern (await,
 * has) and read back the latest match (record). Tests edit the tree before launching: config
 * properties, backups.lst and lastbackup.lst, or the command scripts and their catalog. Expected
 * ids are derived from DAY, because the catalog places its backups a whole number of hours before
 * the current UTC day starts.
 */
package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/**
 * The NetBackup jobs of mbs/core, each started as its users start it, against the NetBackup
 * stand-in (stubs/netbackup) and the portal stand-in. Ids and times come from the stand-in's
 * catalog, whose times are hours before the start of the current UTC day.
 */
class NetBackupJobsTest {
	/**
	 * Epoch seconds rounded down to UTC midnight. For example, job 101's backup id is "clientA_" +
	 * (DAY - 30 * 3600).
	 */
	static final long DAY = System.currentTimeMillis() / 86400000L * 86400L; // catalog anchor, s

	static void run(TestHome h, String job, String... args) throws Exception {
		// Runs the job's main in its own JVM and fails the test if it has not exited within 120
		// seconds. The exit code is not checked.
		Process p = h.java("com.zalneren.mbs.core." + job, args);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS), job + " still running");
	}

	/** Waits until the portal stand-in holds a record whose name matches each pattern. */
	static void await(TestHome h, String... patterns) throws Exception {
		// Polls every 100 ms for up to 600 rounds, about a minute, then asserts once more and
		// prints the received names on failure.
		for (int i = 0; i < 600 && !has(h, patterns); i++)
			Thread.sleep(100);
		assertTrue(has(h, patterns), h.received().toString());
	}

	static boolean has(TestHome h, String... patterns) {
		for (String p : patterns)
			if (h.received().stream().noneMatch(n -> Pattern.compile(p).matcher(n).find()))
				return false;
		return true;
	}

	/** The text of the last record received whose name matches the pattern. */
	static String record(TestHome h, String pattern) throws Exception {
		String last = null;
		for (String n : h.received())
			if (Pattern.compile(pattern).matcher(n).find() && (last == null || n.compareTo(last) > 0))
				last = n;
		return Files.readString(h.portalData.resolve("received/" + last));
	}

	/** A backups.lst date, as date(1) prints it. */
	static String date(long millis) {
		// Formats in the JVM's default zone and without a zone word, one of the two date(1) forms
		// the backups.lst parser accepts.
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US).format(new Date(millis));
	}

	@Test
	void backupGeneratorPostsTheEventsAndFailuresOfNewLines() throws Exception {
		TestHome h = TestHome.netBackup("5.0");
		// Widens the recovery window from 1 to 48 hours. The 3-day-old line is then still too old,
		// while the one-hour-old failure line is inside the window.
		h.set("mbs/conf/backupsystem.properties", "BACKUP_RECOVERY_HOURS=1", "BACKUP_RECOVERY_HOURS=48");
		long now = System.currentTimeMillis();
		// Job 105 starts one hour before DAY and runs 65 s, so this line's date is its end time.
		// The trailing "58 1" marks it as a failure with status 58.
		String failed = date((DAY - 3600 + 65) * 1000) + " - clientB polB daily INCR 58 1"; // job 105 ended then
		// Four lines: one three days old, one missing its last field, clientA's success and the
		// failure. Only the last two should be posted.
		Files.writeString(h.home.resolve("mbs/logs/backups.lst"), date(now - 3 * 86400000L)
				+ " - clientB polB weekly FULL 0 1\n" + date(now) + " - clientB polB weekly FULL 0\n" + date(now)
				+ " - clientA polA incr INCR 0 1\n" + failed + "\n");
		Process p = h.java("com.zalneren.mbs.core.BackupGenerator");
		try {
			// The generator keeps running, so the test waits for the expected posts and then stops
			// the process in the finally block.
			await(h, "-20-.*_clientA", "-10-clientA_" + (DAY - 6 * 3600) + ".image", "-11-clientA_", "-13-clientB.");
		} finally {
			p.destroy();
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		}
		// No clientB event may appear. Either the old line or the short line would have produced
		// one if it were processed.
		assertFalse(has(h, "-20-.*_clientB"), "old or short line processed");
		// The failure post must carry job 105, found through the error log entry near the line's
		// date.
		assertTrue(record(h, "-13-clientB.").contains("jobId = 105"), "failure not matched in the error log");
		assertTrue(record(h, "-11-clientA_").contains("/home/alice/todo list.txt|1|alice|1290|"));
		// After processing, lastbackup.lst holds the last line handled, which here is the failure
		// line.
		assertEquals(failed, h.read("mbs/logs/lastbackup.lst").trim());
	}

	@Test
	void backupGeneratorStoppedBeforeANewLineKeepsTheSavedLine() throws Exception {
		TestHome h = TestHome.netBackup("5.0");
		// A saved line from one minute ago. The run must leave it untouched, because backups.lst
		// is empty.
		String saved = date(System.currentTimeMillis() - 60000) + " - clientA polA incr INCR 0 1";
		Files.writeString(h.home.resolve("mbs/logs/lastbackup.lst"), saved);
		Files.writeString(h.home.resolve("mbs/logs/backups.lst"), "");
		Process p = h.java("com.zalneren.mbs.core.BackupGenerator");
		// Waits up to 30 s for the log message about the backups list file (spelled as in the log)
		// before stopping the process.
		for (int i = 0; i < 300 && !h.read("mbs/logs/generator.log").contains("existance of backups list file"); i++)
			Thread.sleep(100);
		p.destroy();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(saved, h.read("mbs/logs/lastbackup.lst").trim());
	}

	@Test
	void backupDetailsGeneratorInItsThreeForms() throws Exception {
		TestHome h = TestHome.netBackup("4.5");
		String id = "clientB_" + (DAY - 28 * 3600); // job 102
		// job 105 (status 58) ran 25 hours and ended just now: its start is past bperror's default day
		double start = (System.currentTimeMillis() / 1000 - 30 - 90000 - DAY) / 3600.0;
		Path catalog = h.dir.resolve("netbackup/catalog.py");
		// Edits the catalog in place by replacing job 105's exact "start"/"elapsed" text. The
		// replacement depends on that text being present verbatim.
		Files.writeString(catalog, Files.readString(catalog).replace("'start': -1,\n     'elapsed': 65,",
				"'start': " + start + ",\n     'elapsed': 90000,"));
		// The three argument forms: a flag and a policy; a full backups.lst-style line; and a flag
		// and a backup id.
		run(h, "BackupDetailsGenerator", "1", "polB");
		run(h, "BackupDetailsGenerator", "clientB", "polB", "daily", "INCR", "58", "1");
		run(h, "BackupDetailsGenerator", "0", id);
		await(h, "-12-.*polB.policy", "-13-clientB.", "-10-" + id + ".image", "-11-" + id + ".file");
		assertTrue(record(h, "-10-" + id).contains("weekly"));
		assertTrue(record(h, "-13-clientB.").contains("jobId = 105"));
		// The failure must report its end time, even though the job started before the default
		// one-day window of the error query.
		assertFalse(record(h, "-13-clientB.").contains("finishTime = null"), "failure without its end");
	}

	@Test
	void policyGeneratorPostsTheClassesOfNetBackup34() throws Exception {
		TestHome h = TestHome.netBackup("3.4");
		// Run twice: the first run posts the storage units, and the policy details are then
		// checked from the record that sorts last.
		run(h, "PolicyGenerator"); // the portal does not know the storage units yet: they are posted
		run(h, "PolicyGenerator");
		await(h, "-19-StorageUnit");
		String policies = record(h, "-24-PolicyDetails");
		for (String s : new String[] { "className polA", "className polB", "scheduleName daily", "clientName clientB" })
			assertTrue(policies.contains(s), s);
	}

	@Test
	void jobDetailsAndPolicyGeneratorAsCronLines() throws Exception {
		TestHome h = TestHome.netBackup("5.0");
		Path cron = h.home.resolve("mbs/conf/test.cron");
		// Crontab lines take the form "interval|class". JobDetailsGenerator runs every 5 and
		// PolicyGenerator every 60, both inside one Crontab JVM.
		Files.writeString(cron, "5|com.zalneren.mbs.core.JobDetailsGenerator\n60|com.zalneren.mbs.core.PolicyGenerator\n");
		Process p = h.java("com.zalneren.util.Crontab", cron.toString());
		try {
			await(h, "-21-jobdetailslist", "-22-JobDetails", "-24-PolicyDetails");
			// Polls the crontab log for up to 30 s after the posts arrive, because the success
			// line may be written after the post.
			for (int i = 0; i < 300 && !h.read("mbs/logs/crontab.log").contains("SUCCESS_PERSISTING_JOBDETAILS"); i++)
				Thread.sleep(100);
		} finally {
			p.destroy();
		}
		assertTrue(h.read("mbs/logs/crontab.log").contains("SUCCESS_PERSISTING_JOBDETAILS"));
		String jobs = record(h, "-22-JobDetails");
		for (String s : new String[] { "jobId: 101", "status: 0", "tryStartWritingTime: 2", "numberOfFiles: 9" })
			assertTrue(jobs.contains(s), s);
	}

	@Test
	void oldBackupEventsLoaderPostsTheImagesAndJobsOfAClient() throws Exception {
		TestHome h = TestHome.netBackup("5.0");
		run(h, "OldBackupEventsLoader", "clientA", "3");
		await(h, "-25-OldEvents");
		String events = record(h, "-25-OldEvents");
		// Asking for three days of clientA must return both its backups, at DAY-30h and DAY-6h,
		// and nothing of clientB.
		assertTrue(events.contains("clientA_" + (DAY - 30 * 3600)) && events.contains("clientA_" + (DAY - 6 * 3600)));
		assertFalse(events.contains("clientB_"));
	}

	/** A job row without a client (one of the master's own jobs) among the rows stops no scan. */
	@Test
	void oldBackupEventsLoaderReadsTheJobsAfterARowWithoutClient() throws Exception {
		TestHome h = TestHome.netBackup("4.5");
		Path bpdbjobs = h.dir.resolve("netbackup/bin/admincmd/bpdbjobs");
		// Inserts a job 106 row, whose client fields are empty, ahead of the script's sorted rows.
		// It becomes the first row the loader reads.
		Files.writeString(bpdbjobs, Files.readString(bpdbjobs).replace("for jid, line in sorted(",
				"print('106,17,3,0,,,,%s,%d,5,%d' % (C.MASTER, N.NOW, N.NOW))\nfor jid, line in sorted("));
		run(h, "OldBackupEventsLoader", "clientB", "3");
		await(h, "-25-OldEvents");
		// Job 105's backup, an hour before DAY, must still be found after the empty-client row.
		assertTrue(record(h, "-25-OldEvents").contains("clientB_" + (DAY - 3600)), "job 105 missing");
	}

	@Test
	void loadTestDataPostsAndRemovesTheImageFiles() throws Exception {
		TestHome h = TestHome.netBackup("5.0");
		Path dir = Files.createDirectories(h.dir.resolve("testdata"));
		try (var s = Files.list(Path.of("stubs/netbackup/testdata"))) {
			for (Path f : (Iterable<Path>) s::iterator)
				Files.copy(f, dir.resolve(f.getFileName()));
		}
		// The trailing "/" is part of the argument. After posting each image, the loader deletes
		// it, so the directory ends up empty.
		run(h, "LoadTestData", dir + "/");
		await(h, "-10-clientA_", "-10-clientB_");
		assertEquals(0, dir.toFile().list().length);
	}
}
