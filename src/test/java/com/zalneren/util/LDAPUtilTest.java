/*
 * Starts an in-memory LDAP directory that hashes userPassword, points the portal configuration at
 * its actual port, then drives each operation in a child JVM and checks both the printed output
 * and the stored entries. A user is added, found, checked for restore rights, logged in, renamed,
 * refused a rename onto a taken id, and deleted, in that order, because each step relies on the
 * state the previous ones left.
 */
package com.zalneren.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.Base64PasswordEncoderOutputFormatter;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SaltedMessageDigestInMemoryPasswordEncoder;
import com.unboundid.ldap.sdk.Entry;

import testsupport.TestHome;

/** LDAPUtil's commands, each by its main, against an in-memory directory on loopback without schema checking. */
class LDAPUtilTest {

	@Test
	void addsFindsChecksUpdatesAndDeletesAUser() throws Exception {
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		cfg.setSchema(null);
		cfg.addAdditionalBindCredentials("cn=Directory Manager", "secret");
		// a directory that keeps userPassword hashed
		cfg.setPasswordEncoders(new SaltedMessageDigestInMemoryPasswordEncoder("{SSHA256}", Base64PasswordEncoderOutputFormatter.getInstance(),
				MessageDigest.getInstance("SHA-256"), 8, true, true));
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
		InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
		ds.importFromLDIF(true, "stubs/ldap/base.ldif");
		ds.startListening();
		try {
			TestHome h = new TestHome();
			// The configuration file names a fixed port, so it is rewritten to the port actually
			// bound before any child JVM reads it.
			h.set("portalconf/portalproperties.xml", "ldap://127.0.0.1:8489", "ldap://127.0.0.1:" + ds.getListenPort());

			ldap(h, "-a", "u1", "Smith", "pw1", "rpw1");
			Entry u1 = ds.getEntry("cn=u1,dc=example,dc=com");
			assertEquals("Smith", u1.getAttributeValue("sn"));
			// restorePassword is compared as given, whereas userPassword is stored hashed by the
			// encoder and so is checked only through logins.
			assertEquals("rpw1", u1.getAttributeValue("restorePassword"));
			assertTrue(ldap(h, "-f", "u1").contains("lastName = Smith"));
			assertTrue(ldap(h, "-r", "u1", "rpw1").contains("Is user Authorized for restores --> true"));
			assertTrue(ldap(h, "-r", "u1", "wrong").contains("Is user Authorized for restores --> false"));
			assertTrue(login(h, "u1", "pw1").contains("userId = u1"));
			assertTrue(login(h, "u1", "wrong").contains("login --> null"));
			// An empty password must also fail, since an LDAP simple bind with an empty password
			// counts as unauthenticated and a server may accept it.
			assertTrue(login(h, "u1", "").contains("login --> null"));

			ldap(h, "-u", "u1", "u2", "Jones", "pw2", "rpw2");
			// Renaming u1 to u2 must remove the old entry, not leave a copy beside the new one.
			assertNull(ds.getEntry("cn=u1,dc=example,dc=com"));
			assertEquals("rpw2", ds.getEntry("cn=u2,dc=example,dc=com").getAttributeValue("restorePassword"));
			// a new userId that is taken: the update fails and the account stays
			ldap(h, "-a", "u3", "Brown", "pw3", "rpw3");
			ldap(h, "-u", "u2", "u3", "Jones", "pw4", "rpw4");
			// u2 keeping rpw2 rather than rpw4 shows the failed rename changed nothing.
			assertEquals("rpw2", ds.getEntry("cn=u2,dc=example,dc=com").getAttributeValue("restorePassword"));

			ldap(h, "-d", "u2");
			assertTrue(ldap(h, "-f", "u2").contains("No User found with the userId : u2"));
		} finally {
			// Inside finally, so the listener is released even when an assertion fails.
			ds.shutDown(true);
		}
	}

	/** One login, in a JVM of its own as LDAPUtil's commands are. */
	public static void main(String[] args) throws Exception {
		System.out.println("login --> " + LDAPUtil.authenticate(args[0], args[1]));
		System.exit(0);
	}

	static String login(TestHome h, String userId, String passwd) throws Exception {
		Process p = h.java(LDAPUtilTest.class.getName(), userId, passwd);
		// A 30-second limit turns a hung child into a test failure instead of a blocked build.
		assertTrue(p.waitFor(30, TimeUnit.SECONDS), "login still running");
		// Read only after the process has exited, so the output file is complete.
		return h.read("mbs/logs/LDAPUtilTest.out");
	}

	static String ldap(TestHome h, String... args) throws Exception {
		Process p = h.java("com.zalneren.util.LDAPUtil", args);
		assertTrue(p.waitFor(30, TimeUnit.SECONDS), "LDAPUtil still running");
		return h.read("mbs/logs/LDAPUtil.out");
	}
}
