/*
 * Feeds reply strings to BackupGeneratorThread's private processReturnString and processGenResult
 * through reflection, then reads the resulting status, eventID, hasFileLevelDetails, refreshPolicy
 * and error counters. Each case builds a new thread object, so instance fields never carry over
 * between cases. The second test sets static BackupGenerator limits, which stay set for later
 * tests in the same JVM.
 */
package com.zalneren.mbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** How the event daemon's thread reads the portal's replies to an event post and to the job-id post. */
class EventReplyTest {
	static BackupGeneratorThread thread() throws Exception {
		return new BackupGeneratorThread("1", "clientA", "polA", "full", "FULL", "0", "1", 0);
	}

	/**
	 * The method is looked up by its exact parameter types, so int.class, String.class and
	 * Object.class must match the declaration. Exceptions thrown by the target come back wrapped
	 * by invoke.
	 */
	static Object call(BackupGeneratorThread t, String name, Class<?>[] types, Object... args) throws Exception {
		Method m = BackupGeneratorThread.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(t, args);
	}

	/** Status after the reply to an event post of an event with 9 files. */
	static String status(String reply) throws Exception {
		BackupGeneratorThread t = thread();
		call(t, "processReturnString", new Class<?>[] { int.class, String.class, String.class, Object.class }, 1, reply,
				"clientA_1100000000", 9L);
		return t.status + (reply.startsWith("SUCCESS") ? "|" + get(t, "eventID")
				+ "|" + get(t, "hasFileLevelDetails") + "|" + get(t, "refreshPolicy") : "");
	}

	static Object get(BackupGeneratorThread t, String field) throws Exception {
		Field f = BackupGeneratorThread.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(t);
	}

	@Test
	void eventPostReplies() throws Exception {
		// The fourth field, read against the 9 files, decides the status. 0 held gives 100. All 9
		// held gives 101 with no file details. 4 of the 9 held gives 102.
		assertEquals("100|5|true|true", status("SUCCESS_PERSISTING_EVENT|1|5|0|1|-1")); // new: send the files
		assertEquals("101|5|false|true", status("SUCCESS_PERSISTING_EVENT|1|5|9|0|-1")); // duplicate, files held
		assertEquals("102|5|true|true", status("SUCCESS_PERSISTING_EVENT|1|5|4|1|-1")); // some files held
		assertEquals("105", status("INVALID_MGMT_SERVER_EXCEPTION|master1"));
		assertEquals("106", status("INVALID_IP_ADDR_EXCEPTION"));
		assertEquals("999", status("java.sql.SQLException: deadlock"));
	}

	/** A database error in the reply to the job-id post counts as one, not as an other error. */
	@Test
	void jobIdPostDatabaseErrorIsCounted() throws Exception {
		BackupGeneratorThread t = thread();
		t.status = "";
		// Both limits are raised to 5 and the cycle wait set to 0, so the single error stays under
		// both limits and no wait is taken.
		BackupGenerator.maxDbErrorCnt = BackupGenerator.maxErrorCnt = 5;
		BackupGenerator.cycleWaitTime = 0;
		// Code 6 marks the job-id post. The SQLException in its reply must be taken as a database
		// error.
		call(t, "processReturnString", new Class<?>[] { int.class, String.class, String.class, Object.class }, 6,
				"SQLException: connection reset", "clientA", null);
		assertFalse((Boolean) call(t, "processGenResult", new Class<?>[] { boolean.class, Exception.class }, false, null));
		// "1|1" means the one reply raised dbErrorCnt and errorCnt by one each.
		assertEquals("1|1", t.dbErrorCnt + "|" + t.errorCnt);
	}
}
