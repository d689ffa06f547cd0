package com.zalneren.mbs.tsmcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/**
 * The TSM metadata collector as the install tree's launch script starts it (MetaDataCollector main
 * with the collector id), one start shared by its tasks, against the dsmadmc and portal stand-ins.
 */
class TsmMetaDataCollectorTest {
	static TestHome h;
	static Process collector;

	@BeforeAll
	static void start() throws Exception {
		h = new TestHome();
		collector = h.java("com.zalneren.mbs.tsmcore.MetaDataCollector", "tsmmeta1");
	}

	@AfterAll
	static void stop() {
		collector.destroy();
	}

	/** Waits up to 3 minutes for a post of this TYPE that the portal keeps with all these parts; returns it. */
	static String record(TestHome h, String type, String... parts) throws Exception {
		String last = null;
		for (int i = 0; i < 1800; i++) {
			for (String n : h.received())
				if (n.split("-")[1].equals(type)) {
					last = Files.readString(h.portalData.resolve("received/" + n));
					if (Arrays.stream(parts).allMatch(last::contains))
						return last;
				}
			Thread.sleep(100);
		}
		return fail("no TYPE=" + type + " post with " + Arrays.toString(parts) + "; last: " + last + " of " + h.received());
	}

	@Test
	void policy() throws Exception {
		record(h, "24", "className: STANDARD", "scheduleName: DAILY_INCR", "backupRetentionDays: 30");
	}

	@Test
	void clientNodes() throws Exception {
		record(h, "27", "clientNodeName: NODE1", "clientOptionSetName: LINUXOPTS", "fileSpaceName: /home",
				"clientNodeName: NODE3");
	}

	@Test
	void storagePools() throws Exception {
		record(h, "29", "storagePoolName: DISKPOOL", "maxSizeKilobytes: 1048576", "storagePoolName: TAPEPOOL");
	}

	@Test
	void inventory() throws Exception {
		record(h, "17", "libraryName: LIB1", "robotType: SCSI", "vendorDriveName: DRV2");
	}

	@Test
	void tapeDetails() throws Exception {
		// media and volumes come from the one-shot -outfile runs, drmedia from the session
		record(h, "16", "id = VOL001", "id = /tsm/disk/vol1.dsm", "id = VOL003", "numberOfMounts = 14");
	}

	@Test
	void driveStatus() throws Exception {
		// the mount's device and the dismount's (cut from "(/dev/rmt0)" in its message)
		String st = record(h, "18", "mediaName = VOL001", "deviceName = /dev/rmt0", "inUse = 2");
		assertFalse(st.contains("deviceName = ("), st);
	}

	@Test
	void driveStatusDetail() throws Exception {
		record(h, "41", "driveName = DRV1", "statusStr = IN USE", "stateStr = EMPTY");
	}

	@Test
	void mediaUsedAsksForTheJobsItMisses() throws Exception {
		// starttime request, transaction 4; the tapes follow once the portal holds events (TsmEventCollectorTest)
		record(h, "26", "\n4\n7");
	}

	@Test
	void restoreDetails() throws Exception {
		record(h, "15", "clientServer: NODE1", "dataTransferRate: 2048.0", "ANS4035W");
	}

	@Test
	void volumeUsage() throws Exception {
		// NODE1's, though NODE4 is on the same host
		record(h, "43", "volumeName = VOL001", "stgPoolFiles = 4321", "stgPoolPhyKbytes = 524288");
	}

	@Test
	void db() throws Exception {
		record(h, "42", "availSpaceMBytes=2048", "cacheHitPct=98.5", "lastBackupDate=");
	}
}
