/*
 * Unit checks for the NetBackup parsers, each fed a fixed text and compared field by field. The
 * text is a bpdbjobs row, a bpimagelist -L record, bppllist schedule lines, bpflist file lines or
 * a backups.lst date. Most assertions join several getters with "|" into one string, so a single
 * failure shows every field at once. Two tests change static state: NetBackup50Driver.BPDBJOBS and
 * DriverManager.OS. Each puts the old value back in a finally block, so later tests see the usual
 * command and OS.
 */
package com.zalneren.backupProd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.zalneren.backupProd.netBackup34.NetBackup34BackupEvent;
import com.zalneren.backupProd.netBackup45.NetBackup45BackupEvent;
import com.zalneren.backupProd.netBackup45.NetBackup45Driver;
import com.zalneren.backupProd.netBackup45.NetBackup45FileDetails;
import com.zalneren.backupProd.netBackup50.FileDetailsLineParser;
import com.zalneren.backupProd.netBackup50.NetBackup50BackupEvent;
import com.zalneren.backupProd.netBackup50.NetBackup50Driver;
import com.zalneren.backupProd.netBackup50.NetBackup50FileDetails;
import com.zalneren.backupProd.netBackup50.NetBackup50JobDetail;
import com.zalneren.backupProd.netBackup50.NetBackup50Schedule;
import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TryJobDetail;

/** The parsing rules the NetBackup jobs rest on: bpdbjobs rows, bpimagelist -L records, bpflist lines, backups.lst dates. */
class NetBackupParsingTest {
	/** Job 102: two paths (the second with an escaped comma), one try with three status lines, stream 2. */
	static final String ROW = "102,0,3,0,polA,full,clientA,master1,1100000000,60,1100000060,stu1,1,,1024,10,,100,4102,root,0,0,0,0,,"
			+ "master1,1,3,0,1024,10,2,/etc,/home\\,old,1,4102,stu1,master1,1100000000,60,1100000060,0,the requested operation"
			+ " was successfully completed,3,11/09/2004 12:13:20 - connecting,11/09/2004 12:13:22 - begin writing,"
			+ "11/09/2004 12:14:10 - end writing,1024,10,0,17,1,,,,,,,,,2";

	/**
	 * Renders epoch seconds the way Timestamp.toString does, in the JVM's default zone. For
	 * example, at(60) is the local time one minute after the epoch, ending in ".0". Expected
	 * values built with this match the parser however the test machine's zone is set.
	 */
	static String at(long seconds) {
		return new Timestamp(seconds * 1000).toString();
	}

	@Test
	void bpdbjobsRowWithItsTryBlock() {
		// ROW holds job 102 with one try. The try's start and finish come from epoch seconds
		// 1100000000 and 1100000060, while its writing times come from the "begin writing" and
		// "end writing" status lines.
		JobDetail j = NetBackup50JobDetail.processJobLine(ROW);
		assertEquals(102, j.getJobId());
		// Expects client, policy, schedule, storage unit, state 3 and stream 2, all from one row,
		// joined into a single comparable string.
		assertEquals("clientA|polA|full|stu1|3|2", j.getClient() + "|" + j.getPolicyName() + "|" + j.getScheduleName() + "|"
				+ j.getStunit() + "|" + j.getState() + "|" + j.getStream());
		// The backslash before the comma in "/home\\,old" keeps it inside the path, so the row
		// still yields two paths rather than three.
		assertArrayEquals(new String[] { "/etc", "/home,old" }, j.getPaths());
		TryJobDetail t = j.getTryJobDetails()[0];
		// Start and finish are epoch-based, but the writing times are parsed from the "MM/dd/yyyy
		// HH:mm:ss" prefixes of the status lines. For example, "11/09/2004 12:13:22 - begin
		// writing" becomes 2004-11-09 12:13:22.0.
		assertEquals(at(1100000000) + "|" + at(1100000060) + "|2004-11-09 12:13:22.0|2004-11-09 12:14:10.0|1024|10",
				t.getTryStartTime() + "|" + t.getTryFinishTime() + "|" + t.getTryStartWritingTime() + "|"
						+ t.getTryFinishWritingTime() + "|" + t.getKilobytes() + "|" + t.getNumberOfFiles());
	}

	/** Rows come newest first; the scan stops at the last job already seen, except for jobs still open. */
	@Test
	void bpdbjobsNewJobsStopAtTheLastJobSeen() throws Exception {
		// The rows are written to a temporary file so that the driver's bpdbjobs command can
		// simply be `cat` of that file.
		File rows = File.createTempFile("bpdbjobs", ".txt");
		rows.deleteOnExit();
		// Writes four rows, newest first, for job ids 104, 103, 102 and 101.
		Files.writeString(rows.toPath(), ROW.replace("102,", "104,").replace(",1,4102,", "\n,1,4102,") + "\n"
				+ ROW.replace("102,", "103,") + "\n" + ROW + "\n" + ROW.replace("102,", "101,") + "\n");
		String bpdbjobs = NetBackup50Driver.BPDBJOBS;
		// Points the driver's command at the file. The finally block restores it so other tests
		// still run the real command string.
		NetBackup50Driver.BPDBJOBS = "cat " + rows;
		try {
			// Last seen job 102 and no open jobs: the scan returns 104 and 103 and stops at 102.
			// The trailing element is the non-job entry, which is empty here.
			assertEquals("[104, 103, ]", ids(NetBackup50JobDetail.getJobs(102, null)));
			// Job 102 is older than the last seen id 103, but it is listed as still open, so it is
			// returned again alongside the newer 104.
			assertEquals("[104, 102, ]", ids(NetBackup50JobDetail.getJobs(103, new long[] { 102 })));
			// Open job 99 is not among the rows, so it is not returned as a job. It shows up in
			// the trailing entry as "99|".
			assertEquals("[104, 102, 99|]", ids(NetBackup50JobDetail.getJobs(103, new long[] { 102, 99 })));
		} finally {
			NetBackup50Driver.BPDBJOBS = bpdbjobs;
		}
	}

	/**
	 * Turns a getJobs result into its job ids for a compact assertion. Elements that are not
	 * JobDetail are kept as they are, which is how the trailing entry appears in the expected
	 * strings.
	 */
	static String ids(Vector<?> jobs) {
		Vector<Object> l = new Vector<>();
		for (Object o : jobs)
			l.add(o instanceof JobDetail ? ((JobDetail) o).getJobId() : o);
		return l.toString();
	}

	/**
	 * Record with two fragments on the same medium: 1500 + 548 = 2048 KB, matching the image
	 * total. Elapsed time is 300 s, so the finish time is 1100000000 + 300.
	 */
	static final String RECORD = "Client:            clientA\nBackup ID:         clientA_1100000000\n"
			+ "Client IP address: 10.0.0.5\nPOLICY:            polA\nPOLICY Type:       Standard (0)\nSched Label:       full\n"
			+ "Schedule Type:     FULL (0)\nBackup Time:       Tue Nov 09 12:13:20 2004 (1100000000)\n"
			+ "Elapsed Time:      300 second(s)\nExpiration Time:   Thu Dec 09 12:13:20 2004 (1102592000)\n"
			+ "Kilobytes:         2048\nNumber of Files:   10\nNumber of Copies:  1\nNumber of Frags:   2\n"
			+ "Files File Name:   polA_1100000000_FULL.f\nJob ID:            102\nSTREAM:            2\n"
			+ "Copy number:       1\n Fragment:         1\n Kilobytes:        1500\n Density:          disk (0)\n"
			+ " ID:               /disk/stu2/clientA_1100000000_C1_F1\n Host:             master1\n Dev Written On:   -1\n"
			+ " Fragment:         2\n Kilobytes:        548\n Density:          disk (0)\n"
			+ " ID:               /disk/stu2/clientA_1100000000_C1_F1\n Host:             master1\n Dev Written On:   -1\n";

	/** Labels of the version: Policy/Stream Number (4.5, 5.0) or Class/Stream (3.4, the LoadTestData files). */
	@Test
	void bpimagelistLongRecord() throws Exception {
		// The event constructors are given a non-null, empty properties object whenever no driver
		// has set one yet.
		if (NetBackup50Driver.props == null)
			NetBackup50Driver.props = new Properties();
		if (NetBackup45Driver.props == null)
			NetBackup45Driver.props = new Properties();
		File f = File.createTempFile("img", ".image");
		f.deleteOnExit();
		// Replacing "POLICY" also turns "POLICY Type" into "Policy Type", so the file carries the
		// 5.0/4.5 labels throughout.
		Files.writeString(f.toPath(), RECORD.replace("POLICY", "Policy").replace("STREAM", "Stream Number"));
		check(new NetBackup50BackupEvent(f), "102");
		// Checks that the image file is closed after parsing, both for the 5.0 reader and for the
		// 4.5 reader that follows.
		assertFalse(isOpen(f), "image file left open");
		new NetBackup45BackupEvent(f);
		assertFalse(isOpen(f), "image file left open");
		// The same record is rewritten with the 3.4 labels. The 3.4 event is expected to report no
		// job id, hence the null passed to check.
		Files.writeString(f.toPath(), RECORD.replace("POLICY", "Class").replace("STREAM", "Stream"));
		check(new NetBackup34BackupEvent(f), null);
	}

	/** Whether this JVM still holds the file open (Linux: /proc/self/fd). */
	static boolean isOpen(File f) throws Exception {
		// Each entry in /proc/self/fd is a link to an open file. Its canonical path resolves to
		// the file itself, so a match means this process still holds the file.
		for (File fd : new File("/proc/self/fd").listFiles())
			if (fd.getCanonicalPath().equals(f.getCanonicalPath()))
				return true;
		return false;
	}

	static void check(BackupEvent e, String jobId) {
		// Covers identity and labels: backup id, client, IP, policy, schedule, event type 1,
		// stream 2, and the job id (or "null").
		assertEquals("clientA_1100000000|clientA|10.0.0.5|polA|full|1|2|" + jobId, e.getBackupEventId() + "|"
				+ e.getClientHostName() + "|" + e.getServerIPAddr() + "|" + e.getPolicyLabel() + "|" + e.getScheduleLabel()
				+ "|" + e.getEventType() + "|" + e.getStream() + "|" + e.getJobId());
		// Times are checked as start 1100000000, finish start+300 and expiration 1102592000. Size
		// and count are the record's 2048 KB and 10 files.
		assertEquals(at(1100000000) + "|" + at(1100000300) + "|" + at(1102592000) + "|2048|10", e.getStartTime() + "|"
				+ e.getFinishTime() + "|" + e.getExpTime() + "|" + e.getKiloBytes() + "|" + e.getFileCount());
		// Tapes are keyed first by copy number ("1") and then by medium id. Both fragments share
		// one id, so they land in a single Tape.
		Tape t = (Tape) ((Hashtable<?, ?>) e.getTapes().get("1")).get("/disk/stu2/clientA_1100000000_C1_F1");
		assertEquals(2048, t.getKilobytesStored()); // two fragments on one medium add up
	}

	/** Each calendar schedule of a bppllist -L policy keeps its own run days. */
	@Test
	void calendarSchedulesKeepTheirOwnDays() throws Exception {
		Vector<String> lines = new Vector<>();
		// Builds two calendar schedules, monthly1 and monthly15, that differ only in name and in
		// their "day N of month" line.
		for (int day : new int[] { 1, 15 })
			lines.addAll(java.util.List.of("Schedule:              monthly" + day, "  Type:                FULL (0)",
					"  Calendar sched: Enabled", "    day " + day + " of month", "  Maximum MPX:         1",
					"  Synthetic:           0", "  PFI Recovery:        0", "  Retention Level:     3 (1 month)",
					"  u-wind/o/d:          0 0", "  Incr Type:           DELTA (0)", "  Alt Read Host:       (none defined)",
					"  Max Frag Size:       0 MB (1048576 MB)", "  Number Copies:       1", "  Fail on Error:       0",
					"  Residence:           stu1", "  Volume Pool:         NetBackup"));
		// The parsed schedules come back in input order, so index 1 is monthly15.
		Vector<?> s = NetBackup50Schedule.process(lines, 0, "NetBackup");
		// The 32-character day mask of the second schedule has a single '1'. Day 1 from the first
		// schedule must not carry over into it.
		assertEquals("00000000000000000100000000000000", ((BackupSchedule) s.get(1)).getDayOfMonth(), "day 15 only");
	}

	/** The event daemon's threads share one driver: file details asked for an event are that event's. */
	@Test
	void fileDetailsAreThoseOfTheEventAsked() throws Exception {
		Driver d = MediaParseTest.driver(50, "stubs/netbackup");
		// Start of the current UTC day in epoch seconds. The catalog's backup times are counted
		// back from this point.
		long day = System.currentTimeMillis() / 86400000L * 86400L;
		// Both backup ids are client name, underscore and epoch seconds: 30 and 28 hours before
		// the day's start.
		String a = "clientA_" + (day - 30 * 3600), b = "clientB_" + (day - 28 * 3600); // jobs 101 and 102
		d.getBackupEvent(a);
		d.getBackupEvent(b);
		// Asking for event b after a must not redirect a's file details: the first file must be
		// one of job 101's paths.
		FileAttributes f = d.getFileDetails(a).getFileDetailsStream().getNextFile();
		assertEquals(true, f.getName().startsWith("/etc/") || f.getName().startsWith("/home/"), f.getName());
		// details made from the backup id alone list the files of that backup as well
		assertNotNull(new NetBackup50FileDetails(a).getFileDetailsStream().getNextFile());
		MediaParseTest.driver(45, "stubs/netbackup");
		assertNotNull(new NetBackup45FileDetails(a).getFileDetailsStream().getNextFile());
	}

	@Test
	void bpflistFileLines() {
		// The name is the text between the fixed leading fields and the trailing numbers. The
		// double space inside it collapses to one.
		FileAttributes f = FileDetailsLineParser.createFileBackupDetailsFromFileName(
				"4 0 F b 104 0 rw- 101 0 /C/Documents and  Settings/bob/report.doc 33206 bob None 262144 30 20 10");
		// Fields after the name: mode 33206 gives type '1', owner bob, size 262144. Of the last
		// three numbers, 30 20 10, the middle one (20) is the modification date.
		assertEquals("/C/Documents and Settings/bob/report.doc|1|bob|262144|20",
				f.getName() + "|" + f.getFileType() + "|" + f.getFileOwner() + "|" + f.getByteSize() + "|" + f.getDateLastModified());
		// Mode 16877 on "/etc/" gives file type '2', and mode 41471 in the next line gives '4'.
		assertEquals('2', FileDetailsLineParser.createFileBackupDetailsFromFileName(
				"1 0 F b 8 0 rwx 101 0 /etc/ 16877 root root 4096 3 2 1").getFileType());
		assertEquals('4', FileDetailsLineParser.createFileBackupDetailsFromFileName(
				"9 0 F b 1 0 rwx 109 0 /home/alice/current 41471 alice users 11 3 2 1").getFileType());
		// A "FILES" header line is not a file entry and yields null.
		assertNull(FileDetailsLineParser.createFileBackupDetailsFromFileName("FILES 2 clientA_1100000000 clientA polA"));
		// A non-numeric fifth field ("x") makes the line unparseable, so null is returned instead
		// of an exception.
		assertNull(FileDetailsLineParser.createFileBackupDetailsFromFileName(
				"1 0 F b x 0 rwx 101 0 /etc/ 16877 root root 4096 3 2 1"));
	}

	/** The date before " - " in a backups.lst line: date(1) output, or date /t + time /t on Windows; else now. */
	@Test
	void backupsLstDates() {
		// date(1) output is accepted with or without the zone word between the time and the year.
		assertEquals(Timestamp.valueOf("2004-10-20 15:29:07"), DateUtil.getDateForBackup("Wed Oct 20 15:29:07 UTC 2004"));
		assertEquals(Timestamp.valueOf("2004-10-20 15:29:07"), DateUtil.getDateForBackup("Wed Oct 20 15:29:07 2004"));
		long before = System.currentTimeMillis();
		// Text that is not a date falls back to the current time, so the result is no earlier than
		// the time read just before the call.
		assertEquals(true, DateUtil.getDateForBackup("yesterday").getTime() >= before);
		int os = DriverManager.OS;
		try {
			// With OS set to 1 the parser takes the "date /t" + "time /t" form, with its a/p
			// suffix. The finally block puts the old OS value back.
			DriverManager.OS = 1;
			// "3:29p" means 15:29. There are no seconds in this form, so they are :00.
			assertEquals(Timestamp.valueOf("2004-10-20 15:29:00"), DateUtil.getDateForBackup("Wed 10/20/2004  3:29p"));
			// "12:10a" is ten past midnight, 00:10, not 12:10.
			assertEquals(Timestamp.valueOf("2004-10-20 00:10:00"), DateUtil.getDateForBackup("Wed 10/20/2004 12:10a"));
		} finally {
			DriverManager.OS = os;
		}
	}
}
