/*
 * Runs PostInstallChecker in its own JVM on a cron file holding a comment line, one valid job and
 * one class that does not exist, then reads its .out file. The output must show the portal URL
 * reached, the valid job accepted, the unknown class failed, and the closing summary reporting a
 * problem.
 */
package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/** The install check by its main against the portal stand-in. */
class PostInstallCheckerTest {

	@Test
	void reportsABadClassNameAsFailure() throws Exception {
		TestHome h = new TestHome();
		Path cron = Files.writeString(h.home.resolve("mbs/conf/check.cron"),
				"# checked lines\n3|com.zalneren.mbs.core.BackupGenMonitor\n60|com.zalneren.mbs.core.NoSuchJob\n");
		Process p = h.java("com.zalneren.mbs.core.PostInstallChecker", cron.toString());
		// The wait is bounded so a hung checker fails the test, and the process is left running.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), "PostInstallChecker still running");
		String out = h.read("mbs/logs/PostInstallChecker.out");
		assertTrue(out.contains("Attempting to contact URL --> http://127.0.0.1:" + h.portalPort + "/servlet/util - SUCCESS"), out);
		assertTrue(out.contains("Validating Job --> 3|com.zalneren.mbs.core.BackupGenMonitor - SUCCESS_BACKUP_GEN_MONITOR"), out);
		assertTrue(out.contains("Validating Job --> 60|com.zalneren.mbs.core.NoSuchJob - FAILED!!!"), out);
		assertTrue(out.contains("There was a problem validating one or more components"), out);
	}
}
