/*
 * Runs the discovery mains as separate JVMs against a fresh test home and checks the TYPE 31 posts
 * the test portal kept. Where the machine allows, real SNMP and SMB daemons are started on
 * loopback for the probes. Each test skips through an assumption when its daemon, root rights or
 * ICMP sockets are missing. The daemon processes live in static fields so @AfterAll can stop them
 * even after a failed test. config builds one loopback policy whose probe switches choose the
 * probes, and posts joins the kept posts in name order.
 */
package com.renvizo.mbs.Discoverer;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import testsupport.TestHome;

/**
 * The discovery jobs from their starts against the portal stand-in and, on loopback, Debian's snmpd
 * and Samba (started here), the bpcoverage stand-in and the JNIPing library.
 */
class DiscovererTest {
	static Process snmpd, smbd;
	/**
	 * Set to the smb.conf path before smbd starts, so the cleanup can match helper processes by
	 * command line; while it is null that search matches nothing.
	 */
	static String smbDir;

	@AfterAll
	static void stopPeers() {
		for (Process p : new Process[] { snmpd, smbd })
			if (p != null)
				p.destroy();
		// smbd's RPC helpers (samba-dcerpcd) leave its process tree: found by their config path.
		ProcessHandle.allProcesses().filter(p -> smbDir != null && p.info().commandLine().orElse("").contains(smbDir))
				.forEach(ProcessHandle::destroy);
	}

	/** The discover properties of one policy on 127.0.0.1 with the given probe switches. */
	static String config(String probes, int snmpPort) {
		// snmpPort fills the Port element; tests that run no SNMP probe pass 161 only to complete
		// the document. The Process block supplies the company, description and disk-stop lookups
		// the posts are checked against.
		return "<DiscoverProperties><PingConfig><NumPings>2</NumPings><TotalPings>10</TotalPings><PingWait>1000</PingWait></PingConfig>"
				+ "<DNSConfig><NumProbes>2</NumProbes><ProbeTimeout>1000</ProbeTimeout></DNSConfig>"
				+ "<SNMPConfig><NumProbes>2</NumProbes><ProbeTimeout>2000</ProbeTimeout><Port>" + snmpPort
				+ "</Port><CommunityString>public</CommunityString></SNMPConfig>"
				+ "<CIFSConfig><NumProbes>2</NumProbes><ProbeTimeout>5000</ProbeTimeout><UserName>guest</UserName><Password>x</Password></CIFSConfig>"
				+ "<BPCConfig><NumProbes>2</NumProbes><ProbeTimeout>10000</ProbeTimeout></BPCConfig>"
				+ "<Process><CompanyLookup><OidString>1.3.6.1.4.1.8072</OidString><Label>Net-SNMP</Label></CompanyLookup>"
				+ "<SysDescrLookup><SysDescrRegExp>Linux .*</SysDescrRegExp><Label>Linux</Label><Type>Server</Type></SysDescrLookup>"
				+ "<DiskStopList>/dev/shm</DiskStopList></Process>"
				+ "<discoverPolicyId>5</discoverPolicyId><discoverPolicy " + probes
				+ "><IpRange>127.0.0.1</IpRange><DiscoverBitMask>7</DiscoverBitMask></discoverPolicy></DiscoverProperties>";
	}

	/** The discovery posts (TYPE 31) the portal stand-in kept, in order. */
	static String posts(TestHome h) throws Exception {
		StringBuilder b = new StringBuilder();
		for (String n : h.received().stream().sorted().toList())
			if (n.contains("-31-"))
				b.append(Files.readString(h.portalData.resolve("received/" + n))).append("----\n");
		return b.toString();
	}

	static void run(TestHome h, String mainClass, String... args) throws Exception {
		Process p = h.java(mainClass, args);
		// On timeout or a nonzero exit the message is the main's log, named by its simple class
		// name: for example ...Discoverer.DeviceDiscoverer maps to mbs/logs/DeviceDiscoverer.out.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), mainClass + " did not end");
		assertEquals(0, p.exitValue(), h.read("mbs/logs/" + mainClass.substring(mainClass.lastIndexOf('.') + 1) + ".out"));
	}

	static boolean canPing() throws Exception {
		// Unprivileged ICMP sockets are allowed when the process group id falls inside
		// net.ipv4.ping_group_range; root may always ping. Both checks read /proc, so this works
		// on Linux only.
		int gid = (Integer) Files.getAttribute(Paths.get("/proc/self"), "unix:gid");
		String[] range = Files.readString(Paths.get("/proc/sys/net/ipv4/ping_group_range")).trim().split("\\s+");
		return System.getProperty("user.name").equals("root")
				|| (gid >= Long.parseLong(range[0]) && gid <= Long.parseLong(range[1]));
	}

	static boolean listening(int port) {
		// A successful connect means something is listening; any exception, refused or otherwise,
		// counts as not listening.
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static Path peerDir(String name) throws Exception {
		Path d = Files.createTempDirectory(name);
		String conf = Files.readString(Paths.get("src/test/resources/discovery/" + name + ".conf"));
		// Every @DIR@ in the template becomes the new temporary directory, so the daemon keeps its
		// pid, state and logs there.
		Files.writeString(d.resolve(name + ".conf"), conf.replace("@DIR@", d.toString()));
		return d;
	}

	@Test
	void deviceDiscovererReadsStoredConfigAndProbesPingDnsSnmp() throws Exception {
		assumeTrue(Files.isExecutable(Paths.get("/usr/sbin/snmpd")) && canPing(), "needs snmpd and ICMP sockets");
		int port;
		// A free UDP port is found by binding to port 0 and closing the socket; snmpd then binds
		// that port.
		try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		Path d = peerDir("snmpd");
		// The daemon runs in the foreground and logs to stdout, which is redirected to d/out. -C
		// skips the default config files so only the generated one is read.
		ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", d + "/snmpd.conf", "-p",
				d + "/pid", "udp:127.0.0.1:" + port).redirectErrorStream(true).redirectOutput(d.resolve("out").toFile());
		// Keeps snmpd's persistent state inside the temporary directory.
		pb.environment().put("SNMP_PERSISTENT_DIR", d.toString());
		snmpd = pb.start();
		// Waits up to 100 × 100 ms, ten seconds, for the startup banner in the log before any
		// probe is sent.
		for (int i = 0; i < 100 && !Files.readString(d.resolve("out")).contains("NET-SNMP version"); i++)
			Thread.sleep(100);

		TestHome h = new TestHome();
		String db = h.portalData.toString();
		h.set("mbs/conf/bnrtriggerconfig.xml", "./stubs/portal/data", db);
		Path xml = h.dir.resolve("discover.xml");
		Files.writeString(xml, config("pingProbe=\"true\" dnsLookup=\"true\" snmpProbe=\"true\" snmpFileSysProbe=\"true\"", port));
		// UpdDiscoverProps must store group 1's configuration before DeviceDiscoverer starts,
		// because the discoverer reads the stored copy.
		run(h, "com.renvizo.mbs.Discoverer.UpdDiscoverProps", "1", h.home + "/mbs/conf/discoverlogger.xml",
				h.home + "/mbs/conf/bnrtriggerconfig.xml", xml.toString());
		run(h, "com.renvizo.mbs.Discoverer.DeviceDiscoverer");

		String posts = posts(h);
		assertTrue(posts.startsWith("path=discovery"), posts);
		assertTrue(posts.contains("START_TRANSACTION\n5\n"), posts);
		// ping 1 | SNMP system 2 | SNMP storage 4; company and sysDescr looked up; /dev/shm stopped
		assertTrue(posts.contains("127.0.0.1\tlocalhost\tNet-SNMP: Linux(Server)\n\t\t(Linux "), posts);
		assertTrue(posts.contains("\t\t/\t"), posts);
		assertFalse(posts.contains("\t\t/dev/shm\t"), posts);
		// 7 is the sum 1 + 2 + 4 of the three probes listed above, matching the policy's
		// DiscoverBitMask of 7.
		assertTrue(posts.contains("Successful probes = 7"), posts);
		assertTrue(posts.matches("(?s).*FINISH_TRANSACTION\n5\n\\d+\nS\n.*"), posts);
	}

	@Test
	void mediaDiscovererListsVolumeSharesOverCifs() throws Exception {
		// Port 445 is below 1024, so smbd must run as root and the port must still be free.
		assumeTrue(Files.isExecutable(Paths.get("/usr/sbin/smbd")) && System.getProperty("user.name").equals("root")
				&& !listening(445), "needs smbd run as root, port 445 free");
		Path d = peerDir("smb");
		smbDir = d + "/smb.conf";
		// The working subdirectories are created ahead of smbd's start.
		for (String s : new String[] { "private", "lock", "state", "cache", "run", "ncalrpc", "c" })
			Files.createDirectories(d.resolve(s));
		Files.setPosixFilePermissions(d, PosixFilePermissions.fromString("rwxr-xr-x")); // the guest reads C$
		smbd = new ProcessBuilder("/usr/sbin/smbd", "--foreground", "--debug-stdout", "-s",
				d + "/smb.conf").redirectErrorStream(true).redirectOutput(d.resolve("out").toFile()).start();
		// Waits up to 150 × 100 ms, fifteen seconds, for port 445 to accept.
		for (int i = 0; i < 150 && !listening(445); i++)
			Thread.sleep(100);

		TestHome h = new TestHome();
		// The configuration is written straight into the portal data, so no separate store step
		// runs; 161 only completes the SNMP element.
		Files.writeString(h.portalData.resolve("discover/1.xml"), config("cifsProbe=\"true\"", 161));
		run(h, "com.renvizo.mbs.Discoverer.MediaDiscoverer");

		String posts = posts(h);
		// The host line has an empty name field, and the second line after it must be the C$/
		// share with two numeric size fields.
		assertTrue(posts.matches("(?s).*\n127.0.0.1\t\t[^\n]*\n[^\n]*\n\t\tC\\$/\t\\d+\t\\d+\n.*"), posts);
		assertTrue(posts.contains("Successful probes = 8"), posts); // the CIFS bit
		assertTrue(posts.matches("(?s).*FINISH_TRANSACTION\n5\n\\d+\nS\n.*"), posts);
	}

	@Test
	void bpcDiscovererAsCronLineReadsBpcoverage() throws Exception {
		TestHome h = new TestHome();
		Files.writeString(h.portalData.resolve("discover/1.xml"), config("dnsLookup=\"true\" bpcProbe=\"true\"", 161)
				.replace("127.0.0.1</IpRange>", "localhost, nosuchhost</IpRange>"));
		Files.writeString(h.home.resolve("mbs/conf/discover.cron"), "1|com.renvizo.mbs.Discoverer.BPCDiscoverer\n");
		// The cron table's line tells Crontab to run BPCDiscoverer, and the test polls until a
		// finish post appears.
		Process cron = h.java("com.zalneren.util.Crontab", h.home + "/mbs/conf/discover.cron");
		try {
			// Polls up to 300 × 100 ms, thirty seconds. The finally block destroys the cron JVM
			// even when the wait fails, so it never outlives the test.
			for (int i = 0; i < 300 && !posts(h).contains("FINISH_TRANSACTION"); i++)
				Thread.sleep(100);
		} finally {
			cron.destroy();
		}
		String posts = posts(h);
		// Each name is probed as itself. The CLIENT line names the host; each mount point is a disk of
		// unknown size; bit 0x10. A name that does not resolve keeps its name and gets no data.
		assertTrue(posts.contains("\nlocalhost\tlocalhost\tnull: null(null)\n\t\t("), posts);
		assertTrue(posts.contains("\nnosuchhost\t\t"), posts);
		assertTrue(posts.contains("\t\t/\tnull\tnull\n"), posts);
		// 16 is 0x10, the bit named in the comment above.
		assertTrue(posts.contains("Successful probes = 16"), posts);
		assertTrue(posts.matches("(?s).*FINISH_TRANSACTION\n5\n\\d+\nP\n.*"), posts); // partial: nosuchhost
	}

	@Test
	void pingRunnerMainPingsTheLoopbackNet() throws Exception {
		assumeTrue(canPing(), "needs ICMP sockets");
		TestHome h = new TestHome();
		Files.copy(h.home.resolve("mbs/conf/discoverlogger.xml"), h.dir.resolve("logger.xml"));
		// PingRunner is started directly with java.library.path pointing at target/native for the
		// native ping library. The arguments are a three-octet net prefix, a count and a wait
		// value.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-DRENVIZO_HOME=" + h.home, "-Djava.library.path=" + new File("target/native").getAbsolutePath(), "-cp",
				System.getProperty("java.class.path"), "com.renvizo.mbs.Discoverer.PingRunner", "127.0.0", "4", "1000")
				.directory(h.dir.toFile()).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a full pipe cannot block the child
		// while the test waits on it.
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// The three-octet prefix expands to last octets 1 through 254, so both ends must appear.
		assertTrue(out.contains("\n127.0.0.1\t") && out.contains("\n127.0.0.254\t"), out);
		// Splitting on the text and subtracting one counts its occurrences: one successful probe
		// for each of the 254 addresses.
		assertEquals(254, out.split("Successful probes = 1").length - 1, out);
	}
}
