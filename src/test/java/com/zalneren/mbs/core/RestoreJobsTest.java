/*
 * Tests restore handling through separate JVMs and direct calls. The scheduler test queues a
 * second request beside the seeded one and reads the posts. The details test first runs a restore
 * through the client script under TestHome. The key-map test feeds the same lines to three
 * RestoreKeyMapUtil versions built from one rules file. The retry test points the posting address
 * at a local HTTP server that always answers SQLException, and counts the posts.
 */
package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/** The queued restores (RestoreJobScheduler) and the restore details (RestoreDetailsGenerator). */
class RestoreJobsTest {

	@Test
	void queuedRestoresOneDoneOneFailed() throws Exception {
		TestHome th = TestHome.netBackup("5.0");
		// next to the seed restore of clientA:/etc/hosts, one of a path no backup holds
		Path q = th.portalData.resolve("jobqueue/1");
		// Request 1 is copied with id 2 and a path that no backup holds, so one restore succeeds
		// and one fails.
		Files.writeString(q.resolve("2.xml"), Files.readString(q.resolve("1.xml")).replace("<requestId>1<", "<requestId>2<")
				.replace("/etc/hosts", "/no/such/file"));
		String all = String.join("\n", MediaJobsTest.run(th, "com.zalneren.mbs.core.RestoreJobScheduler"));
		// A picked-up request file is renamed with a .taken suffix, so both must exist under their
		// new names.
		assertTrue(Files.exists(q.resolve("1.xml.taken")) && Files.exists(q.resolve("2.xml.taken")));
		// the done one: event posted at the job id line, then each log line up to "Status ="
		assertTrue(all.contains("eventStatus=\"-1\" requestId=\"1\""), all);
		assertTrue(all.contains(".001) /tmp/restored</log>"), all); // renamed as the .instr file says
		assertTrue(all.contains("eventStatus=\"0\" requestId=\"1\""), all);
		assertTrue(all.contains("Status = the restore successfully completed."), all);
		// the failed one (bprestore exit 5): a failed event and an empty log
		assertTrue(all.contains("eventStatus=\"2\" requestId=\"2\""), all);
	}

	@Test
	void restoreDetailsOfClientPostsBackupEventsFirst() throws Exception {
		TestHome th = TestHome.netBackup("5.0");
		// The start time is two seconds in the past, in date(1)'s format with the default locale
		// and zone, so the restore started next falls after it.
		String since = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").format(new Date(System.currentTimeMillis() - 2000));
		// The restore runs first, so its job exists for the generator to report.
		Process restore = new ProcessBuilder(th.dir.resolve("netbackup/bin/bprestore").toString(), "-L",
				th.dir.resolve("r.log").toString(), "-C", "clientA", "/etc/passwd").start();
		assertEquals(0, restore.waitFor());
		// 40 s of the given code's own wait between its two bperror queries
		List<String> posts = MediaJobsTest.run(th, "com.zalneren.mbs.core.RestoreDetailsGenerator", "clientA", since);
		// Only the two-character type of each post is kept, for example "15,10,15".
		String types = String.join(",", posts.stream().map(p -> p.substring(0, 2)).toList());
		// The pattern needs 15 first, then 10, and a 15 at the very end, with anything in between.
		assertTrue(types.matches("15,10,.*15"), types); // EVENT_DOES_NOT_EXIST, the backup event, again
		String last = posts.get(posts.size() - 1);
		assertTrue(last.contains("JobID:106") && last.contains("Status:0") && last.contains("Backup ID:clientA_"), last);
	}

	@Test
	void keyMapRuleForms() throws Exception {
		// All three versions read the same rules file, and each must map every sample line to the
		// same output.
		String rules = "home/mbs/conf/tokenrules.properties";
		com.zalneren.backupProd.netBackup34.restore.RestoreKeyMapUtil m34 = new com.zalneren.backupProd.netBackup34.restore.RestoreKeyMapUtil(rules);
		com.zalneren.backupProd.netBackup45.restore.RestoreKeyMapUtil m45 = new com.zalneren.backupProd.netBackup45.restore.RestoreKeyMapUtil(rules);
		com.zalneren.backupProd.netBackup50.restore.RestoreKeyMapUtil m50 = new com.zalneren.backupProd.netBackup50.restore.RestoreKeyMapUtil(rules);
		// The lambdas wrap each getToken, so one loop body checks all three versions.
		for (Function<String, String> m : List.<Function<String, String>>of(x -> m34.getToken(x), x -> m45.getToken(x), x -> m50.getToken(x))) {
			assertEquals("RESTORE_INIT:\r\n", m.apply("restore started by root on clientA")); // no *TAG*
			assertEquals("BackupID:clientA_1100000000\r\n", m.apply("begin reading backup id clientA_1100000000 (restore)"));
			String f = m.apply("fragment 1 from media id A00001 on drive index 0");
			assertTrue(f.contains("Frag:1\r\n") && f.contains("Media:A00001\r\n") // after+1, after+N+check
					&& f.contains("Drive:fragment 1 from media id A00001 on drive index 0"), f); // full
			assertEquals("SIZE:1024\r\n", m.apply("1024 Kbytes at 1024.000 Kbytes/sec"));
			assertEquals("RESTORE_END=Yes", m.apply("successfully read (restore) backup id clientA_1"));
			assertEquals("RESTORE_FAILURE=Yes", m.apply("client restore EXIT STATUS 5: the restore failed to recover"));
		}
	}

	@Test
	void scheduledRestoreDetailsRetry() throws Exception {
		TestHome th = TestHome.netBackup("5.0");
		// a receiver whose database is down: each post gets an SQLException reply
		int[] posts = { 0 };
		// Port 0 lets the system choose a free port, which is read back later through
		// getAddress().
		com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", x -> {
			posts[0]++;
			x.getRequestBody().readAllBytes();
			// 12 is the byte length of "SQLException", so the declared length matches the body
			// exactly.
			x.sendResponseHeaders(200, 12);
			x.getResponseBody().write("SQLException".getBytes());
			x.close();
		});
		down.start();
		try {
			// The receiver address in the trigger config is rewritten to the failing server. The
			// config is then loaded into SystemConfig in this JVM, so the generator built here
			// posts there.
			th.set("mbs/conf/bnrtriggerconfig.xml", "127.0.0.1:" + th.portalPort + "/servlet/datareceiver",
					"127.0.0.1:" + down.getAddress().getPort() + "/servlet/datareceiver");
			com.zalneren.util.SystemConfig.loadProperties(th.home + "/mbs/conf/bnrtriggerconfig.xml");
			RestoreDetailsGenerator.initFromSchd(); // as RestoreExec.processRestoreEvent does
			// The constructor does the posting itself, so the count can be read as soon as it
			// returns.
			new RestoreDetailsGenerator(-1L, 7L, "clientA", 2);
			assertEquals(2, posts[0]); // DBERROR_RETRY 1: the first post and one retry
		} finally {
			// stop(0) closes the server at once, without waiting for open exchanges.
			down.stop(0);
		}
	}
}
