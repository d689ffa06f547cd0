/*
 * Checks how TSMResultSet turns labelled "NAME: value" reply lines into rows and typed columns,
 * and how TSMPreparedStatement binds parameters and runs a statement once through the command-line
 * client under stubs/tsm. The @BeforeAll method sets the driver config once for the whole class,
 * before any statement runs. reply() builds result sets straight from lines and starts no process.
 * The tests share no other state.
 */
package com.zalneren.backupProd.aptaretsmdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.zalneren.backupProd.tsm5.TSM5Driver;

/** TSMResultSet's reading of list-mode replies, and TSMPreparedStatement's texts run one-shot on the dsmadmc stand-in. */
class TsmStatementTest {

	@BeforeAll
	static void driver() throws Exception {
		Properties p = new Properties();
		p.setProperty("BACKUP_SW_HOME", "stubs/tsm");
		p.setProperty("VENDOR_ID", "2");
		p.setProperty("userId", "admin");
		p.setProperty("password", "admin");
		p.setProperty("serverAddress", "127.0.0.1");
		p.setProperty("serverPort", "1500");
		new TSM5Driver().setConfig(p);
	}

	/**
	 * Each line gets "|" and a running index appended, so the third line becomes "          ID:
	 * 7|2". TSMResultSet is handed a new list holding those lines.
	 */
	static TSMResultSet reply(String... lines) throws Exception {
		List<String> l = new ArrayList<>();
		int tag = 0;
		for (String s : lines)
			l.add(s + "|" + tag++); // as the session's stdout gobbler tags each line
		return new TSMResultSet("test", new ArrayList<>(l));
	}

	@Test
	void recordsSplitAtTheFirstLabelAndReadTyped() throws Exception {
		// NODE_NAME appearing again starts a new record, so these eight lines make two rows of
		// four columns. The blank values in the second row check the empty-value results: 0 for
		// numbers and null for the date.
		TSMResultSet r = reply("   NODE_NAME: NODE1", "    CAPACITY: 20.5", "          ID: 7", "  LAST_WRITE: 2026-12-14 22:00:00.000000",
				"   NODE_NAME: NODE2", "    CAPACITY: ", "          ID: ", "  LAST_WRITE: ");
		assertTrue(r.next());
		assertEquals("NODE1", r.getString(1));
		assertEquals(20.5f, r.getFloat(2));
		assertEquals(7, r.getInt(3));
		// The ".000000" fraction adds no nanoseconds, so the value compares equal to a Timestamp
		// written without it.
		assertEquals(Timestamp.valueOf("2026-12-14 22:00:00"), r.getDate(4));
		assertTrue(r.next());
		assertEquals("NODE2", r.getString(1));
		assertEquals(0f, r.getFloat(2));
		assertEquals(0L, r.getLong(3));
		assertNull(r.getDate(4));
		assertFalse(r.next());
		// Column 5 is one past the four labels of a row, so it must raise the index exception
		// rather than return null.
		assertThrows(TSMInvalidSQLIndexException.class, () -> r.getString(5));
	}

	@Test
	void noRowsAndErrorReplies() throws Exception {
		// A no-match message yields an empty result rather than an error, with or without a
		// trailing return-code line.
		assertFalse(reply("ANR2034E SELECT: No match found using this criteria.", "ANS8001I Return code 11.").next());
		assertFalse(reply("ANR2034E QUERY MOUNT: No match found using this criteria.").next());
		// Only the constructor runs inside the lambda, so the syntax error reply must throw before
		// next() is ever called.
		assertThrows(TSMInvalidSQLException.class,
				() -> reply("ANR2904E Unexpected SQL key word token - 'FRM'.", "ANS8001I Return code 3."));
		// the same through a one-shot dsmadmc run
		assertThrows(TSMInvalidSQLException.class, () -> new TSMPreparedStatement("test", "select NODE_NAME from nodez").executeImmediate());
		// A query that matches nothing through the client gives an empty result, the same as the
		// direct no-match replies above.
		assertFalse(new TSMPreparedStatement("test", "select NODE_NAME from nodes where NODE_NAME='NODE9'").executeImmediate().next());
	}

	@Test
	void stringsAreQuotedWithTheirQuotesDoubled() throws Exception {
		// Parameters are bound by position. The client's data must hold exactly one node with
		// TCP_NAME host2 and none named "it's P2", so exactly one row comes back.
		TSMPreparedStatement s = new TSMPreparedStatement("test", "select NODE_NAME,TCP_NAME from nodes where NODE_NAME=? or TCP_NAME=?");
		// the quote is doubled, and the "P2" in the value is not taken for the second placeholder
		s.setString(1, "it's P2");
		s.setString(2, "host2");
		TSMResultSet r = s.executeImmediate();
		assertTrue(r.next());
		assertEquals("host2", r.getString(2));
		assertFalse(r.next());
	}
}
