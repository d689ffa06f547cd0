package com.zalneren.backupProd.tsm5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * TSM5BackupEvent on a pooled session to the dsmadmc stand-in: the QUERY EVENT records and their status
 * words, joined with the activity log's session messages (bytes with units, objects, transfer time,
 * errors and skipped files).
 */
class TsmBackupEventTest {

	@Test
	void eventsWithTheirSessionsFigures() throws Exception {
		Properties p = new Properties();
		for (String kv : new String[] { "BACKUP_SW_HOME=stubs/tsm", "VENDOR_ID=2", "userId=admin", "password=admin",
				"serverAddress=127.0.0.1", "serverPort=1500", "maxConnections=1", "minConnections=1", "expirationTime=5" })
			p.setProperty(kv.split("=")[0], kv.split("=")[1]);
		TSM5Driver.sessionPool = null;
		TSM5Driver d = new TSM5Driver();
		d.setConfig(p);
		d.init();
		try {
			long now = System.currentTimeMillis();
			List<?> events = d.getBackupEvents(new Timestamp(now - 20 * 3600000L), new Timestamp(now));
			assertEquals(3, events.size());
			TSM5BackupEvent ok = (TSM5BackupEvent) events.get(0), failed = (TSM5BackupEvent) events.get(1),
					missed = (TSM5BackupEvent) events.get(2);

			assertEquals("NODE1", ok.getClientHostName());
			assertEquals("STANDARD", ok.getPolicyLabel());
			assertEquals(0L, ok.getStatus()); // Completed
			assertEquals("4711", ok.getJobId());
			assertEquals(1572864L, ok.getKiloBytes()); // 1.50 GB
			assertEquals(1234L, ok.getFileCount()); // "1,234"
			assertEquals(95.2f, ok.getDataTransferTimeInSecs());
			assertTrue(ok.getFinishTime().after(ok.getStartTime()));

			assertEquals(2L, failed.getStatus()); // Failed
			assertEquals(12L, failed.getResultCode());
			assertEquals(2048L, failed.getKiloBytes()); // 2.00 MB
			assertTrue(failed.getBackupErrors().toString().contains("ANR0480W Session 4712"));
			assertTrue(failed.getBackupSkippedFiles().get(0).toString().startsWith("Object '/data/app.db'"));

			assertEquals(1L, missed.getStatus()); // Missed
			assertEquals(-1L, missed.getResultCode());
			assertNull(missed.getStartTime());
			assertNull(missed.getJobId());
			assertEquals(5, TSM5BackupEvent.getStatusCode("SEVERED"));
			assertEquals(-1, TSM5BackupEvent.getStatusCode("Skipped"));
		} finally {
			d.unload();
			TSM5Driver.sessionPool = null;
		}
	}
}
