/*
 * Exercises one discovery pass end to end. Each pass test writes a discover document where the
 * test portal serves group 1's configuration, runs one DiscoverGenerator pass and reads back the
 * TYPE 31 posts the portal kept. A counter makes each read return only the posts added since the
 * previous read. Every test starts from a fresh home whose logging and system configuration are
 * loaded before any generator or lookup runs. Two tests skip the generator and call the
 * TranslateStrings lookups and StreamGobbler directly on a DiscoverDetail.
 */
package com.renvizo.mbs.Discoverer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType.ProcessType;
import com.renvizo.mbs.Discoverer.discoverProperties.ObjectFactory;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;

import testsupport.TestHome;

/** The rules a discovery pass rests on, run through DiscoverGenerator against the portal stand-in. */
class DiscoverRulesTest {
	/**
	 * By the rule tested below, a TotalPings of 10 lets a range reach 11 addresses, so every range
	 * used here fits under the cap.
	 */
	static final String PING = "<PingConfig><NumPings>2</NumPings><TotalPings>10</TotalPings><PingWait>500</PingWait></PingConfig>";
	TestHome h;
	/**
	 * Count of received file names that posts() has already consumed; it reads only names past
	 * this index in sorted order.
	 */
	int seen;

	@BeforeEach
	void home() throws Exception {
		h = new TestHome();
		LogWriter.init(h.home + "/mbs/conf/discoverlogger.xml");
		SystemConfig.loadProperties(h.home + "/mbs/conf/bnrtriggerconfig.xml");
	}

	/**
	 * The probes text goes in raw as the element's attributes, so an empty string gives a policy
	 * with no probe switches; the bitmask is always 1.
	 */
	static String policy(String probes, String ipRange) {
		return "<discoverPolicy " + probes + "><IpRange>" + ipRange + "</IpRange><DiscoverBitMask>1</DiscoverBitMask></discoverPolicy>";
	}

	/** Serves the document (none if null) for group 1, runs one pass, returns its status. */
	String go(String doc) throws Exception {
		// A null document deletes the served file, so the pass finds no configuration at all.
		if (doc == null)
			Files.delete(h.portalData.resolve("discover/1.xml"));
		else
			Files.writeString(h.portalData.resolve("discover/1.xml"), doc);
		// A full pass returns "123"; a missing or rejected configuration returns "124".
		return new DiscoverGenerator("1", 1).go();
	}

	/** The discovery posts (TYPE 31) kept since the last call, one string each. */
	List<String> posts() throws Exception {
		List<String> r = new ArrayList<>();
		List<String> names = h.received().stream().sorted().toList();
		// Only names containing "-31-" are discovery posts; other received files are skipped but
		// still counted in seen.
		for (String n : names.subList(seen, names.size()))
			if (n.contains("-31-"))
				r.add(Files.readString(h.portalData.resolve("received/" + n)));
		seen = names.size();
		return r;
	}

	@Test
	void ipRangesExpandSkipDotZeroAnd255AndHonourExclusions() throws Exception {
		// The first policy's range expands to last octets 1 to 3 of one net and 254 to 255 of the
		// next. The exclude policy drops the address ending in .2 and the regex other.* drops
		// otherhost, while .255 is skipped by the expansion itself.
		go("<DiscoverProperties>" + PING + "<Process/><discoverPolicyId>9</discoverPolicyId>"
				+ policy("", "127.0.0.1-3, 127.0.1.254-255") + policy("", "localhost otherhost")
				+ "<discoverExcludePolicy><IpRange>127.0.0.2</IpRange><Hostnames>other.*</Hostnames></discoverExcludePolicy></DiscoverProperties>");
		List<String> p = posts();
		// Posts 1 and 2 carry the two policies in document order, between the start and finish
		// posts.
		assertEquals(4, p.size(), p.toString());
		String ips = p.get(1);
		assertTrue(ips.contains("\n127.0.0.1\t") && ips.contains("\n127.0.0.3\t") && ips.contains("\n127.0.1.254\t"), ips);
		assertFalse(ips.contains("127.0.0.2") || ips.contains("127.0.1.255"), ips);
		assertTrue(p.get(2).contains("\nlocalhost\tlocalhost\t") && !p.get(2).contains("otherhost"), p.get(2));

		// TotalPings caps a range at TotalPings + 1 addresses.
		go("<DiscoverProperties>" + PING.replace(">10<", ">1<") + "<Process/><discoverPolicyId>9</discoverPolicyId>"
				+ policy("", "127.0.0.1-5") + "</DiscoverProperties>");
		String capped = posts().get(1);
		assertTrue(capped.contains("\n127.0.0.2\t") && !capped.contains("127.0.0.3"), capped);
	}

	@Test
	void finishTransactionIsSuccessfulPartialOrFailed() throws Exception {
		// ok is a plain policy with no probe switches; tail reuses it under policy id 3 for each
		// run below.
		String ok = policy("", "127.0.0.1"), tail = "<discoverPolicyId>3</discoverPolicyId>" + ok + "</DiscoverProperties>";
		assertEquals("123", go("<DiscoverProperties>" + PING + "<Process/>" + tail));
		String finish = posts().get(2);
		// With a single policy the finish post is the third; it carries the policy id 3, a number
		// and the letter S.
		assertTrue(finish.matches("(?s).*FINISH_TRANSACTION\n3\n\\d+\nS\n"), finish);
		int port;
		// Binding to port 0 and closing at once yields a UDP port where nothing listens, so the
		// SNMP probe gets no answer.
		try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// An SNMP probe with no agent to answer makes its policy partial; a later good policy leaves it so.
		go("<DiscoverProperties>" + PING + "<SNMPConfig><NumProbes>1</NumProbes><ProbeTimeout>300</ProbeTimeout><Port>" + port
				+ "</Port><CommunityString>public</CommunityString></SNMPConfig><Process/><discoverPolicyId>3</discoverPolicyId>"
				+ policy("snmpProbe=\"true\"", "127.0.0.1") + ok + "</DiscoverProperties>");
		List<String> p = posts();
		assertTrue(p.get(p.size() - 1).matches("(?s).*FINISH_TRANSACTION\n3\n\\d+\nP\n"), p.toString());
		// A failure inside the pass (no Process block for the lookups) still finishes the transaction, as F.
		assertThrows(Exception.class, () -> go("<DiscoverProperties>" + PING + tail));
		p = posts();
		assertTrue(p.get(p.size() - 1).matches("(?s).*FINISH_TRANSACTION\n3\n\\d+\nF\n"), p.toString());
	}

	@Test
	void companySysDescrAndDiskStopLookups() throws Exception {
		ObjectFactory f = new ObjectFactory();
		List<ProcessType.CompanyLookupType> companies = new ArrayList<>();
		// The last two entries share an OID, so the tie between them tests which of equal prefixes
		// wins.
		for (String[] c : new String[][] { { "1.3.6.1.4.1.9", "Cisco" }, { "1.3.6.1.4.1.9.1", "Cisco router" }, { "1.3.6.1.4.1.9.1", "Later" } }) {
			ProcessType.CompanyLookupType l = f.createDiscoverPropertiesTypeProcessTypeCompanyLookupType();
			l.setOidString(c[0]);
			l.setLabel(c[1]);
			companies.add(l);
		}
		List<ProcessType.SysDescrLookupType> descrs = new ArrayList<>();
		// Order matters: the exact "Linux" cannot match the longer description, "Linux .*" can,
		// and the trailing ".*" must not override it.
		for (String[] d : new String[][] { { "Linux", "exact", "x" }, { "Linux .*", "Linux", "Server" }, { ".*", "Other", "y" } }) {
			ProcessType.SysDescrLookupType l = f.createDiscoverPropertiesTypeProcessTypeSysDescrLookupType();
			l.setSysDescrRegExp(d[0]);
			l.setLabel(d[1]);
			l.setType(d[2]);
			descrs.add(l);
		}
		TranslateStrings.setCompanyList(companies);
		TranslateStrings.setSysDescrList(descrs);
		// The disks C$/, C$/, E$/ and D$/ are set below; both copies of C$/ and the one D$/ are
		// stopped, leaving E$/ alone.
		TranslateStrings.setDiskStopList(List.of("C$/", "D$/"));

		DiscoverDetail host = new DiscoverDetail("127.0.0.1", "h", "", "");
		// This OID starts with both the first and the second entries; the second is longer and so
		// should win.
		host.setCompany("1.3.6.1.4.1.9.1.5");
		host.setFullDescription("Linux h 6.1");
		for (String disk : new String[] { "C$/", "C$/", "E$/", "D$/" })
			host.setDisk(disk, 1, 1);
		TranslateStrings.matchCompany(host);
		TranslateStrings.matchSysDescr(host);
		TranslateStrings.matchStopDisk(host);
		assertEquals("Cisco router", host.getCompany()); // longest prefix, first of equals
		assertEquals("Linux", host.getDescription()); // whole description must match
		assertEquals("Server", host.getType());
		assertEquals(1, host.getDisks().size());
		assertEquals("E$/", ((String[]) host.getDisks().get(0))[0]);

		DiscoverDetail unknown = new DiscoverDetail("127.0.0.2", "u", "", "");
		// No configured prefix matches this OID, so the raw OID must survive unchanged.
		unknown.setCompany("1.3.6.1.4.1.8072.3");
		TranslateStrings.matchCompany(unknown);
		assertEquals("1.3.6.1.4.1.8072.3", unknown.getCompany());
	}

	@Test
	void bpcoverageOutputGivesClientAndMountPoints() throws Exception {
		// The CLIENT line gives the host name and the parenthesized description. Table rows follow
		// the dashed line, and the whitespace-only row ends the table, so /later is never read. An
		// UNCOVERED row still counts as a disk, which is why /home is the second of two.
		String out = "File System Coverage Report\n\nCLIENT: hostA (Linux, RedHat2.6)\n\n"
				+ "   Mount Point   Device      Backed Up By Policy   Notes\n"
				+ "   -----------   ---------   -------------------   -----\n"
				+ "   /             /dev/sda1   pol1\n"
				+ "   /home         /dev/sda2   UNCOVERED\n"
				+ "   \n"
				+ "   /later        /dev/sda3   pol2\n";
		DiscoverDetail host = new DiscoverDetail("127.0.0.1", "", "", "");
		// StreamGobbler is a thread; joining before the asserts ensures the whole stream has been
		// parsed into host.
		StreamGobbler g = new StreamGobbler(new ByteArrayInputStream(out.getBytes()), false, host);
		g.start();
		g.join();
		assertEquals("hostA", host.getHostname());
		assertEquals("Linux, RedHat2.6", host.getFullDescription());
		assertEquals(2, host.getDisks().size());
		assertEquals("/home", ((String[]) host.getDisks().get(1))[0]);
		// The test expects the captured bitmask to be exactly 0x10 after this parse.
		assertEquals(0x10, host.getCapturedFromBitmask());
	}

	@Test
	void refusedOrUnreadableConfigReplyEndsThePassWith124() throws Exception {
		assertEquals("124", go(null)); // INVALID_DISCOVER_CONFIG_FILE_STR
		// A document with ping settings but neither a Process block nor a policy is also rejected
		// with "124", and no discovery post is sent for either run.
		assertEquals("124", go("<DiscoverProperties><discoverPolicyId>1</discoverPolicyId>" + PING + "</DiscoverProperties>"));
		assertEquals(List.of(), posts());
	}
}
