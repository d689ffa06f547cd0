/*
 * Builds a per-test copy of the install tree and the portal seed data in a temp directory, starts
 * PortalStandIn on it, and rewrites the fixed 848x ports to free ones. Tests then launch program
 * mains in child JVMs through java, which points them at the copy with RENVIZO_HOME. Results are
 * inspected through read (files under home) and received (records the portal kept). Building a
 * TestHome also sets RENVIZO_HOME in the current JVM, so the last one built is what in-process
 * code sees.
 */
package testsupport;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import portal.PortalStandIn;

/**
 * A temp copy of the install tree home/ (as dir/home, with dir/target linked to the build output so
 * the mbs/bin scripts find the jars) and of the portal stand-in's seed (dir/portal), with the stand-in
 * started on a free port. The copied settings point at that port, every other fixed port of the
 * tree (8481-8489) becomes a free port, the jobs' CYCLE_WAIT_TIME is 0, and RENVIZO_HOME is set to the copy.
 */
public class TestHome {
	public final Path dir, home, portalData;
	public final int portalPort;

	public TestHome() throws Exception {
		// Relative paths resolve from the working directory, which must be the project root
		// holding home, stubs and target.
		Path root = Paths.get("").toAbsolutePath();
		dir = Files.createTempDirectory("renvizo");
		home = dir.resolve("home");
		portalData = dir.resolve("portal");
		copy(root.resolve("home"), home);
		copy(root.resolve("stubs/portal/data"), portalData);
		Files.createSymbolicLink(dir.resolve("target"), root.resolve("target"));
		// Port 0 binds any free port. The port must be known before the rewrite below, which maps
		// 8480 to it.
		portalPort = PortalStandIn.start(0, portalData.toFile());
		Map<String, String> ports = new HashMap<>();
		// Only 8480 is seeded. Any other 848x number gets a fresh free port the first time it is
		// met and the same one every later time, across all files: 8481 becomes some p everywhere.
		ports.put("8480", portalPort + "");
		for (Path top : new Path[] { home.resolve("mbs/conf"), portalData })
			try (Stream<Path> s = Files.walk(top)) {
				// Files under portal/db are skipped, so the H2 database is left byte for byte
				// instead of being read and rewritten as text.
				for (Path p : (Iterable<Path>) s.filter(p -> Files.isRegularFile(p) && !p.startsWith(portalData.resolve("db")))::iterator) {
					// The \b on both sides matches 8480-8489 only as whole numbers, so 18481 or
					// 84812 stays as it is.
					Matcher m = Pattern.compile("\\b848\\d\\b").matcher(Files.readString(p));
					StringBuffer b = new StringBuffer();
					while (m.find())
						m.appendReplacement(b, ports.computeIfAbsent(m.group(), k -> freePort() + ""));
					Files.writeString(p, m.appendTail(b));
				}
			}
		set("mbs/conf/bnrtriggerconfig.xml", "<CYCLE_WAIT_TIME>1<", "<CYCLE_WAIT_TIME>0<"); // retries at once
		// Child JVMs get the home on their command line. This property serves code a test runs
		// in-process, and a later TestHome overwrites it.
		System.setProperty("RENVIZO_HOME", home.toString());
	}

	/** A home on the NetBackup driver of this version ("5.0", "4.5", "3.4"), on a copy of the stand-in (dir/netbackup) imitating it. */
	public static TestHome netBackup(String version) throws Exception {
		TestHome h = new TestHome();
		// For example "4.5" gives "45", so the 50 driver class names in the trigger config become
		// the 45 ones.
		String v = version.replace(".", "");
		Path nb = h.dir.resolve("netbackup");
		copy(Paths.get("stubs/netbackup"), nb);
		Files.writeString(nb.resolve("version"), "VERSION NetBackup " + version + "\n");
		// Repoints the backup system setting from the relative stubs folder to this copy.
		h.set("mbs/conf/backupsystem.properties", "=stubs/netbackup", "=" + nb);
		h.set("mbs/conf/bnrtriggerconfig.xml", "netBackup50.NetBackup50Driver", "netBackup" + v + ".NetBackup" + v + "Driver");
		return h;
	}

	/** Replaces text in a file of the copied tree, e.g. set("mbs/conf/x.xml", "<a>1<", "<a>2<"). */
	public void set(String file, String from, String to) throws Exception {
		Path p = home.resolve(file);
		// Replaces every occurrence. A from string that does not occur leaves the file unchanged
		// without any error.
		Files.writeString(p, Files.readString(p).replace(from, to));
	}

	/** A JVM running mainClass on the test classpath against this home, output into logs/<name>.out. */
	public Process java(String mainClass, String... args) throws Exception {
		// The child uses the same java binary, classpath and native library path as the test JVM,
		// so it sees the test classes.
		List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-DRENVIZO_HOME=" + home, "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp",
				System.getProperty("java.class.path"), mainClass));
		cmd.addAll(List.of(args));
		// For example, com.zalneren.util.Crontab writes to mbs/logs/Crontab.out. The file is
		// truncated at each start, and stderr is merged into it.
		String name = mainClass.substring(mainClass.lastIndexOf('.') + 1);
		return new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(home.resolve("mbs/logs/" + name + ".out").toFile()).start();
	}

	/** The text of a file under home, "" while it does not exist. */
	public String read(String file) throws Exception {
		Path p = home.resolve(file);
		// A missing file reads as empty, so pollers can call this before the program has written
		// anything.
		return Files.exists(p) ? Files.readString(p) : "";
	}

	/** Names of the records the portal stand-in has kept so far. */
	public List<String> received() {
		// File.list gives null while the received folder does not exist, which is before the first
		// post is kept.
		String[] n = new File(portalData.toFile(), "received").list();
		return n == null ? List.of() : List.of(n);
	}

	static int freePort() {
		// Binding port 0 and closing the socket again yields a port that was free at that moment.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> s = Files.walk(from)) {
			// Files.walk visits a directory before its contents, so parent folders exist before
			// files are copied into them. Links are neither followed nor descended into; they are
			// copied as links.
			for (Path p : (Iterable<Path>) s::iterator) {
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS))
					Files.createDirectories(t);
				else
					Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS);
			}
		}
	}
}
