/*
 * Sends the jobs' mail to a GreenMail SMTP server that each test starts fresh on a free loopback
 * port. Crontab runs as a child JVM and receives the port on its command line. The digest and
 * collector tests send from this JVM, using the mail.smtp.port system property. Each test checks
 * sender, recipients and body text, which come from whichever settings file was loaded:
 * bnrtriggerconfig.xml for Crontab and the digest, collectorconfig.xml for a collector.
 */
package com.zalneren.mbs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import jakarta.mail.internet.MimeMessage;
import testsupport.TestHome;

/** The jobs' mail over SMTP to a server on loopback (the settings' mail host 127.0.0.1, its port given as mail.smtp.port). */
class MailTest {
	GreenMail smtp;
	TestHome h;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the server pick a free port; its real port is read back below.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// Only senders in this JVM see this property. Crontab's JVM gets the port as a -D option
		// instead.
		System.setProperty("mail.smtp.port", smtp.getSmtp().getPort() + "");
		h = new TestHome();
	}

	@AfterEach
	void stop() {
		smtp.stop();
		// Cleared so later tests in this JVM do not send to a server that has stopped.
		System.clearProperty("mail.smtp.port");
	}

	/** Crontab's mail when the portal does not know its group, to each configured recipient. */
	@Test
	void failureMailReachesEachRecipient() throws Exception {
		// With group 9, Crontab's request fails and the subject carries "Agent 9".
		h.set("mbs/conf/bnrtriggerconfig.xml", "<ServerGroupId>1<", "<ServerGroupId>9<");
		// A comma-separated list gives two recipients.
		h.set("mbs/conf/bnrtriggerconfig.xml", "support@localhost", "support@localhost,oncall@localhost");
		// A separate JVM with the test home, the server port and this classpath runs Crontab on
		// the test's cron file.
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-DRENVIZO_HOME=" + h.home,
				"-Dmail.smtp.port=" + smtp.getSmtp().getPort(), "-cp", System.getProperty("java.class.path"),
				"com.zalneren.util.Crontab", h.home.resolve("mbs/conf/bnrtrigger.cron").toString()));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(h.home.resolve("mbs/logs/crontab.out").toFile()).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), "Crontab still running");
		assertTrue(h.read("mbs/logs/crontab.log").contains("Server Group Relationship"));
		// Waits up to 5 s for two deliveries, one for each recipient.
		assertTrue(smtp.waitForIncomingEmail(5000, 2));
		MimeMessage[] got = smtp.getReceivedMessages();
		assertEquals("agent@localhost", got[0].getFrom()[0].toString());
		// getHeader joins the To values with ",". Both addresses are in the one header.
		assertEquals("support@localhost, oncall@localhost", got[0].getHeader("To", ","));
		assertTrue(got[0].getSubject().startsWith("Backup Cronjob Agent 9 "), got[0].getSubject());
		assertTrue(GreenMailUtil.getBody(got[0]).contains("ErrorCode:51110"));
	}

	/** Errors cached by the jobs go out together in MailDispatcher's digest. */
	@Test
	void digestReachesTheSupportAddress() throws Exception {
		// Loads the trigger settings and points Mailer at their mail host before the error is
		// cached, so the dispatcher sends there.
		SystemConfig.loadProperties(h.home.resolve("mbs/conf/bnrtriggerconfig.xml").toString());
		Mailer.setSMTPHost(SystemConfig.props.getMail().getMAILHOSTADDR());
		EventMailer.errorWithCache("SmartUpdater", "no reply", "", null, new Exception("portal unreachable"));
		// The dispatcher is started only after the error is cached, so its digest holds that
		// block.
		new MailDispatcher().start();
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMessage got = smtp.getReceivedMessages()[0];
		assertEquals("agent@localhost", got.getFrom()[0].toString());
		assertEquals("support@localhost", got.getHeader("To", ","));
		assertEquals(EventMailer.eventSubject, got.getSubject());
		String body = GreenMailUtil.getBody(got);
		assertTrue(body.contains("BEGIN EXCEPTION BLOCK") && body.contains("portal unreachable") && body.contains("Source: SmartUpdater"), body);
	}

	/** A collector program loads only collectorconfig.xml and sets the mail host from it; its error mail uses that file's Mail. */
	@Test
	void collectorErrorMailUsesCollectorConfig() throws Exception {
		// Changes the sender and support addresses in collectorconfig.xml only, so the mail can
		// come only from that file's Mail section.
		h.set("mbs/conf/collectorconfig.xml", "<fromAddress>agent@localhost<", "<fromAddress>tsm-collector@localhost<");
		h.set("mbs/conf/collectorconfig.xml", "<supportAddress>support@localhost<", "<supportAddress>tsm-support@localhost<");
		CollectorConf.loadProperties(h.home.resolve("mbs/conf/collectorconfig.xml").toString());
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
		EventMailer.error("ClientNodesChildThread", "SQLException", "", "", new Exception("dsmadmc failed"));
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage got = smtp.getReceivedMessages()[0];
		assertEquals("tsm-collector@localhost", got.getFrom()[0].toString());
		assertEquals("tsm-support@localhost", got.getHeader("To", ","));
		String body = GreenMailUtil.getBody(got);
		// The body names the portal's datareceiver URL on the test's portal port.
		assertTrue(body.contains("dsmadmc failed") && body.contains("http://127.0.0.1:" + h.portalPort + "/portal/servlet/datareceiver"), body);
	}
}
