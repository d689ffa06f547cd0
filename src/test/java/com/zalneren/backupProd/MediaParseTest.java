/*
 * Checks the media-manager parsing of three driver versions against the command scripts under
 * stubs/netbackup. driver instantiates the version's driver class by reflection, then asks
 * DriverManager for the handle with the command home in its properties. Drive statuses, robot
 * inventory, tape records and storage units are compared with the data those scripts hold. byName
 * indexes each result vector by a name so the checks do not depend on output order.
 */
package com.zalneren.backupProd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDetail;
import com.zalneren.burAdaptor.TapeDriveInventory;
import com.zalneren.burAdaptor.TapeStatus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestHome;

/**
 * The media-manager parsers of the three NetBackup drivers against the stand-in's commands
 * (stubs/netbackup: devices.py has robot TLD(0) with DRIVE0 up holding A00002 and DRIVE1 down; the
 * tapes, pools and storage units are in catalog.py).
 */
class MediaParseTest {
	/**
	 * Each number is the suffix in both package and class name: 45 gives
	 * netBackup45.NetBackup45Driver.
	 */
	static final int[] VERSIONS = { 34, 45, 50 };

	/** The driver of NetBackup version v, its commands under nbHome. */
	static Driver driver(int v, String nbHome) throws Exception {
		// The instance is created and discarded before DriverManager is asked for the handle of
		// vendor 1.
		Class.forName("com.zalneren.backupProd.netBackup" + v + ".NetBackup" + v + "Driver").getDeclaredConstructor()
				.newInstance();
		Properties p = new Properties();
		p.setProperty("BACKUP_SW_HOME", nbHome);
		// The volume-manager commands are looked up in a volmgr subdirectory of the same root.
		p.setProperty("BACKUP_SW_VOLMGR_HOME", nbHome + "/volmgr");
		p.setProperty("VENDOR_ID", "1");
		p.setProperty("USE_TAPE_FILE", "N");
		return DriverManager.getBackupSystemHandle(1, p);
	}

	static Map<String, Object> byName(Vector<?> items, java.util.function.Function<Object, String> name) {
		// A later item with an equal name replaces an earlier one, so the size checks count
		// distinct names.
		Map<String, Object> m = new HashMap<>();
		for (Object o : items)
			m.put(name.apply(o), o);
		return m;
	}

	@Test
	void driveTablesAndDevconfigPairs() throws Exception {
		for (int v : VERSIONS) {
			// vmoprcmd -d: both tables pair up by position; -devconfig: DRIVE0 UP, DRIVE1 DOWN
			Map<String, Object> s = byName(driver(v, "stubs/netbackup").getTapeStatuses(),
					o -> ((TapeStatus) o).getDriveName());
			assertEquals(2, s.size(), "driver " + v);
			TapeStatus d0 = (TapeStatus) s.get("DRIVE0"), d1 = (TapeStatus) s.get("DRIVE1");
			// DRIVE0 is up (status 1) and in use, holding a tape. DRIVE1 is down (status 2), idle,
			// and at index 1.
			assertEquals(1, d0.getInUse());
			assertEquals(1, d0.getStatus());
			assertEquals("dlt", d0.getDriveType());
			assertEquals(0, d1.getInUse());
			assertEquals(2, d1.getStatus(), "driver " + v);
			assertEquals(1, d1.getDriveIndex());

			// the inventory takes each drive's state and index from the devconfig pairs of its robot
			Vector<?> inv = driver(v, "stubs/netbackup").getInventoryItems();
			// Only the robot is a top-level inventory item; its two drives are nested inside it.
			assertEquals(1, inv.size(), "driver " + v);
			TapeDriveInventory robot = (TapeDriveInventory) inv.get(0);
			assertEquals("robot", robot.getDeviceType());
			assertEquals(10, robot.getNumberOfSlots());
			assertEquals(2, robot.getNumberOfDrives());
			Map<String, Object> drives = byName(robot.getDrives(), o -> ((TapeDriveInventory) o).getDeviceName());
			assertEquals(1, ((TapeDriveInventory) drives.get("DRIVE0")).getStatus());
			assertEquals(2, ((TapeDriveInventory) drives.get("DRIVE1")).getStatus());
			assertEquals(1, ((TapeDriveInventory) drives.get("DRIVE1")).getDriveIndex());
		}
	}

	@Test
	void vmglobRecordWithoutInquiryIsDropped(@TempDir Path tmp) throws Exception {
		// The data is copied to a temporary directory so the edit below never touches the shared
		// scripts.
		Path nb = tmp.resolve("netbackup");
		TestHome.copy(Path.of("stubs/netbackup"), nb);
		Path data = nb.resolve("devices.py");
		// Clears the inquiry of the one record that has it; the assertions show that record to be
		// DRIVE1's.
		Files.writeString(data, Files.readString(data).replace("'mounted': None, 'inquiry': 'IBM     ULTRIUM-TD2     5AT0'",
				"'mounted': None, 'inquiry': None"));
		for (int v : new int[] { 45, 50 }) { // 3.4 ends a record at "flags:" instead
			// getAllItems is static, so driver(v, nb) must run first to point the version at the
			// edited copy.
			Class<?> inv = Class.forName("com.zalneren.backupProd.netBackup" + v + ".NetBackup" + v + "TapeDriveInventory");
			driver(v, nb.toString());
			Map<String, Object> items = byName((Vector<?>) inv.getMethod("getAllItems").invoke(null),
					o -> ((TapeDriveInventory) o).getDeviceName());
			// Only the robot and DRIVE0 are left once the record without an inquiry is dropped.
			assertEquals(2, items.size(), "driver " + v);
			assertTrue(items.containsKey("TLD(0)"));
			assertFalse(items.containsKey("DRIVE1"));
			assertEquals("DR1001", ((TapeDriveInventory) items.get("DRIVE0")).getSerialNumber());
		}
	}

	@Test
	void vmqueryRecordsWithMediaListRecords() throws Exception {
		for (int v : VERSIONS) {
			Driver d = driver(v, "stubs/netbackup");
			TapeDetail stream = d.getTapeDetailStream();
			List<Tape> tapes = new java.util.ArrayList<>();
			// getTapeDetailStream returns null after the last tape; closeStreams runs only after
			// the loop has drained it.
			for (Tape t; (t = stream.getTapeDetailStream()) != null;)
				tapes.add(t);
			stream.closeStreams();
			assertEquals(List.of("A00001", "A00002", "A00003"), tapes.stream().map(Tape::getId).toList(), "driver " + v);
			Tape a2 = tapes.get(1), b3 = tapes.get(2);
			assertEquals("NetBackup", a2.getVolumePoolName());
			assertEquals(2, a2.getVolumePoolType());
			assertEquals(2, a2.getSlotNumber());
			assertEquals(0, a2.getLibraryRobotNumber());
			assertEquals(11, a2.getMediaType());
			assertTrue(a2.getDateAssigned() != null);
			assertEquals(1282, a2.getWrittenKilobytes()); // from the bpmedialist record of A00002 (job 104)
			// The last write falls 3600000 + 200000 ms, one hour and 200 seconds, after the
			// assignment.
			assertEquals(a2.getDateAssigned().getTime() + 3600000L, a2.getLastWritten().getTime() - 200000L);
			assertEquals("Scratch", b3.getVolumePoolName());
			assertEquals(1, b3.getVolumePoolType());
			// The scratch tape is unassigned, so its assign date is null.
			assertNull(b3.getDateAssigned());
			assertEquals(0, b3.getWrittenKilobytes()); // a scratch tape has no media-list record

			Tape one = d.getTape("A00001"); // vmquery -m, bpmedialist -L -ev A00001 -h <this host>
			// Asking for a single tape sums the kilobytes of both of its jobs.
			assertEquals(1347, one.getWrittenKilobytes(), "driver " + v); // jobs 101 and 102
			assertEquals(2, one.getVolumePoolType());
			assertEquals("NetBackup", one.getVolumePoolName());
		}
	}

	@Test
	void storageUnitsAndGroups() throws Exception {
		for (int v : VERSIONS) {
			Map<String, Object> u = byName(driver(v, "stubs/netbackup").getAllStorageUnits(),
					o -> ((StorageUnit) o).getStorageUnitLabel());
			StorageUnit tape = (StorageUnit) u.get("stu1"), disk = (StorageUnit) u.get("stu2");
			assertEquals("Media Manager", tape.getStorageUnitTypeName(), "driver " + v);
			assertEquals(2, tape.getNumberOfDrives());
			// The tape unit's library type is 8, its media density 11 and its maximum fragment
			// size 1048576.
			assertEquals(8, tape.getLibraryType());
			assertEquals(11, tape.getMediaDensityType());
			assertEquals("N", tape.getOnDemand());
			assertEquals(1048576, tape.getMaxFragmentSize());
			assertEquals("/disk/stu2", disk.getStoragePathname());
			assertEquals(4, disk.getConcurrentJobs());
			assertEquals(1, disk.getMaxMultiplex());
			assertEquals("Y", disk.getOnDemand());
			// 3.4 asks for -L only, so it gets no groups; 4.5 and 5.0 ask -L -g
			assertEquals(v == 34 ? 2 : 3, u.size());
			if (v != 34) {
				assertEquals("GROUP", ((StorageUnit) u.get("allstu")).getStorageUnitTypeName());
				// A group lists its member units separated by spaces.
				assertEquals("stu1 stu2", ((StorageUnit) u.get("allstu")).getStorageUnits());
			}
		}
	}
}
