package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupJob;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.burAdaptor.CopyGroup;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.burAdaptor.ScheduleMultipleCopy;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDriveInventory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the portal web application and its data receiver servlets, which this repo does
 * not hold. It serves, on 127.0.0.1, every path the collectors post to (the last path segment
 * picks the handler):
 * <ul>
 * <li>config: ConfigFileMonitorThread's "host|id|passcode|changedTime|force"; answers
 * "mtime|collectorconfig.xml", NO_CHANGE, or "Illegal Request!!!" for a wrong id or passcode.</li>
 * <li>datareceiver, util, jobdetails, discovery: DataPosterPlugin posts (a text header, then gzip of
 * Java-serialized objects or of text lines); the reply per TYPE is computed from what it holds.</li>
 * <li>jobqueue: URLHandle XML; a JobQueueRequest gets the queued restores as restoreJobs XML (each
 * marked taken once handed out), a RestoreLog is kept.</li>
 * <li>smartupdater: "host|timestamp|minVer|curVer" gets the mtime of the jar it holds; "GET" the jar.</li>
 * </ul>
 * Data folder: servers.txt ("groupId|host|serverId|fileDetails" lines; host "localhost" stands for
 * this machine), collectorconfig.xml, db/discover (the H2 database where UpdDiscoverProps stores a
 * group's discover properties; served before) discover/&lt;groupId&gt;[-&lt;probeType&gt;].xml,
 * jobqueue/&lt;groupId&gt;/*.xml (one &lt;restore&gt; each; x.xml.taken once handed out), smartupdater/renvizo.jar. Each post it
 * receives is kept as received/&lt;seq&gt;-&lt;type&gt;-&lt;dataId&gt;.txt, objects written field by field.
 * Run: java -cp ... portal.PortalStandIn &lt;port&gt; &lt;dataDir&gt;
 */
public class PortalStandIn implements HttpHandler {
	static final Set<String> POSTER = Set.of("datareceiver", "util", "jobdetails", "discovery");
	/** TYPE -> marker of the plain "stored" reply. */
	static final Map<String, String> STORED = new HashMap<>();
	static {
		String[] t = { "11", "FILEDETAILS", "16", "TAPEDETAILS", "17", "INVENTORYDETAILS", "18", "TAPESTATUS",
				"19", "STORAGEUNITDETAILS", "27", "CLIENTNODEDETAILS", "28", "CLIENT_OPTSETDETAILS", "29",
				"STORAGEPOOLDETAILS", "31", "DISCOVER_DETAILS", "40", "MISSINGMEDIA", "41", "TAPESTATUS", "42",
				"DB", "43", "VOLUMEUSAGE" };
		for (int i = 0; i < t.length; i += 2)
			STORED.put(t[i], "SUCCESS_PERSISTING_" + t[i + 1]);
	}

	final File data;
	long seq, eventSeq;
	final Set<String> units = new HashSet<>(), pools = new HashSet<>(), scheds = new HashSet<>(), robots = new HashSet<>(),
			nodes = new HashSet<>(), optSets = new HashSet<>();
	final Map<String, Long> policyTime = new HashMap<>(), events = new HashMap<>();
	final Map<Long, Long> fileLines = new HashMap<>();
	final Map<Long, Integer> jobs = new TreeMap<>();
	final Map<String, String> lastTime = new HashMap<>(), driveTime = new HashMap<>(),
			restoreTime = new HashMap<>();
	final Map<String, String> missingMedia = new LinkedHashMap<>();

	PortalStandIn(File data) {
		this.data = data;
		String[] kept = new File(data, "received").list(); // numbering goes on from the kept files
		for (String n : kept == null ? new String[0] : kept)
			seq = Math.max(seq, Long.parseLong(n.substring(0, n.indexOf('-'))));
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Portal stand-in on 127.0.0.1:" + start(Integer.parseInt(args[0]), new File(args[1])));
	}

	/** Starts a stand-in on 127.0.0.1 (port 0: any free port) and returns the bound port. */
	public static int start(int port, File dataDir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new PortalStandIn(dataDir));
		server.start();
		return server.getAddress().getPort();
	}

	public void handle(HttpExchange x) throws java.io.IOException {
		String path = x.getRequestURI().getPath();
		String seg = path.substring(path.lastIndexOf('/') + 1);
		String reply;
		try (InputStream in = x.getRequestBody()) {
			byte[] body = in.readAllBytes();
			synchronized (this) {
				if (POSTER.contains(seg))
					reply = posted(seg, body);
				else if (seg.equals("config") || seg.equals("jobqueue") || seg.equals("smartupdater"))
					reply = plain(seg, x, new String(body));
				else
					reply = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = "SQLException in portal stand-in: " + e;
		}
		if (reply == null) {
			if (x.getResponseCode() == -1) // else answered already (smartupdater GET)
				x.sendResponseHeaders(404, -1);
		} else {
			byte[] out = reply.getBytes();
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
		}
		x.close();
	}

	// ---- DataPosterPlugin posts ----

	String posted(String seg, byte[] body) throws Exception {
		InputStream in = new ByteArrayInputStream(body);
		String[] h = new String[11];
		for (int i = 0; i < h.length; i++)
			h[i] = line(in);
		String host = h[1], type = h[3].substring(5), dataId = h[5], group = h[9];
		List<Object> objs = new ArrayList<>();
		InputStream z = new GZIPInputStream(in);
		if (h[10].equals("OBJS=1")) {
			ObjectInputStream oin = new ObjectInputStream(z);
			try {
				while (true)
					objs.add(oin.readObject());
			} catch (EOFException end) {
			}
		} else {
			for (String l : new String(z.readAllBytes()).split("\n"))
				if (l.trim().length() > 0)
					objs.add(l);
		}
		StringBuilder rec = new StringBuilder("path=" + seg + " host=" + host + " type=" + type + " dataId="
				+ dataId + " group=" + group + "\n");
		for (Object o : objs)
			rec.append(dump(o, 0)).append('\n');
		keep(type + "-" + dataId, rec.toString());
		String reply = answer(type, dataId, host, group, objs);
		System.out.println(seg + " TYPE=" + type + " " + dataId + " -> " + reply.split("\n")[0]);
		return reply;
	}

	String answer(String type, String dataId, String host, String group, List<Object> objs) throws Exception {
		List<Object> all = new ArrayList<>();
		for (Object o : objs)
			if (o instanceof Collection)
				all.addAll((Collection<?>) o);
			else
				all.add(o);
		String first = objs.isEmpty() ? null : String.valueOf(objs.get(0));
		long now = System.currentTimeMillis();
		switch (type) {
		case "23": {
			String[] s = server(group, first);
			return s != null ? s[2]
					: "ServerGroupException: ErrorCode:51110 " + first + " is not set up for server group " + group;
		}
		case "20": {
			StringBuilder b = new StringBuilder();
			for (Object o : all)
				if (o instanceof BackupJob)
					for (Object id : ((BackupJob) o).getBackupIds().keySet())
						if (!events.containsKey(String.valueOf(id)))
							b.append(b.length() > 0 ? "|" : "").append(id).append("~null");
			return b.length() > 0 ? b.toString() : "null";
		}
		case "10":
		case "13":
		case "25": {
			String reply = "SUCCESS_PERSISTING_EVENT";
			for (Object o : all) {
				if (!(o instanceof BackupEvent))
					continue;
				BackupEvent e = (BackupEvent) o;
				String[] s = e.getServerID() != null ? serverById(e.getServerID() + "")
						: server(group, e.getManagementServer());
				if (s == null)
					return "INVALID_MGMT_SERVER_EXCEPTION|" + e.getManagementServer();
				Long pt = policyTime.get(e.getPolicyLabel());
				// the TSM collector (events carrying a server id) is asked for the policy and node it lacks
				if (type.equals("10") && e.getServerID() != null && pt == null)
					return "INVALID_POLICY_NAME_EXCEPTION|" + e.getPolicyLabel();
				if (type.equals("10") && e.getServerID() != null && !nodes.contains(e.getClientHostName()))
					return "UNKNOWN_CLIENT_NODE_EXCEPTION|" + e.getClientHostName();
				if (type.equals("13"))
					return "SUCCESS_PERSISTING_FAILURE|" + (pt == null ? -1 : pt);
				Long id = events.computeIfAbsent(String.valueOf(e.getBackupEventId()), k -> ++eventSeq);
				if (e.getJobId() != null && (e.getTapes() == null || e.getTapes().isEmpty()))
					missingMedia.put(e.getJobId(), s[2] + "|" + e.getJobId() + "|" + e.getClientHostName() + "|"
							+ e.getStartTime() + "|" + e.getFinishTime());
				reply = "SUCCESS_PERSISTING_EVENT|" + s[2] + "|" + id + "|" + fileLines.getOrDefault(id, 0L) + "|"
						+ s[3] + "|" + (pt == null ? -1 : pt);
			}
			return reply;
		}
		case "11": {
			long id = Long.parseLong(first.substring(first.indexOf('|') + 1).trim());
			fileLines.merge(id, (long) objs.size() - 1, Long::sum);
			break;
		}
		case "12":
		case "24": {
			List<BackupPolicy> ps = new ArrayList<>();
			for (Object o : all)
				if (o instanceof BackupPolicy)
					ps.add((BackupPolicy) o);
			for (BackupPolicy p : ps) {
				String u = unknown(units, unitsOf(p)), q = unknown(pools, poolsOf(p));
				if (u != null)
					return "UNKNOWN_STORAGE_UNIT_EXCEPTION|" + u + (type.equals("24") ? "|" + p.getClassName() : "");
				if (q != null)
					return "UNKNOWN_STORAGE_POOL_EXCEPTION|" + q;
			}
			for (BackupPolicy p : ps) {
				policyTime.put(p.getClassName(), p.getLastModified() != null ? p.getLastModified().getTimeInMillis() : now);
				for (Object sc : list(p.getSchedules()))
					scheds.add(p.getClassName() + "|" + ((BackupSchedule) sc).getScheduleName());
			}
			return type.equals("12") ? "SUCCESS_PERSISTING_POLICY" : "SUCCESS_PERSISTING_POLICIES";
		}
		case "15": {
			for (Object o : all)
				if (o instanceof RestoreEvent) {
					RestoreEvent r = (RestoreEvent) o;
					for (Object id : list(r.getBackupIds()))
						if (!events.containsKey(String.valueOf(id)))
							return "EVENT_DOES_NOT_EXIST_EXCEPTION|" + id;
					restoreTime.put(r.getServerId() + "", new Timestamp(now).toString());
				}
			return "SUCCESS_PERSISTING_RESTORE|" + ++eventSeq;
		}
		case "21": {
			StringBuilder b = new StringBuilder();
			long last = 0;
			for (Map.Entry<Long, Integer> j : jobs.entrySet()) {
				last = j.getKey();
				if (j.getValue() != 3) // bpdbjobs state 3 = done
					b.append(b.length() > 0 ? "|" : "").append(j.getKey());
			}
			return (b.length() > 0 ? b : "null") + "~" + last;
		}
		case "22": {
			for (Object o : all) {
				if (!(o instanceof JobDetail))
					continue;
				JobDetail j = (JobDetail) o;
				String pol = j.getPolicyName(), sc = j.getScheduleName();
				if (named(pol) && !policyTime.containsKey(pol))
					return "UNKNOWN_POLICY_EXCEPTION|" + j.getJobId() + "|" + pol;
				if (named(pol) && named(sc) && !scheds.contains(pol + "|" + sc))
					return "UNKNOWN_SCHEDULE_EXCEPTION|" + j.getJobId() + "|" + pol + "|" + sc;
				if (unknown(units, List.of(String.valueOf(j.getStunit()))) != null)
					return "UNKNOWN_STORAGE_UNIT_EXCEPTION|" + j.getJobId() + "|" + j.getStunit();
				jobs.put(j.getJobId(), j.getState());
			}
			return "SUCCESS_PERSISTING_JOBDETAILS";
		}
		case "26": {
			String srv = String.valueOf(objs.get(objs.size() - 1)), never = "1990-08-01 00:00:00.0";
			if (first.equals("2"))
				lastTime.put(srv, new Timestamp(((Calendar) objs.get(1)).getTimeInMillis()).toString());
			if (first.equals("1") || first.equals("2"))
				return lastTime.getOrDefault(srv, new Timestamp(now - 86400000L).toString());
			if (first.equals("3"))
				return driveTime.getOrDefault(srv, never) + "|" + driveTime.getOrDefault(srv, never);
			if (first.equals("5"))
				return restoreTime.getOrDefault(srv, new Timestamp(now - 20L * 86400000L).toString()) + "|";
			StringBuilder b = new StringBuilder();
			for (String m : missingMedia.values())
				if (m.startsWith(srv + "|"))
					b.append(b.length() > 0 ? "~" : "").append(m.substring(srv.length() + 1));
			return b.toString();
		}
		case "30": {
			String stored = storedDiscoverConfig(group);
			if (stored != null)
				return stored;
			File f = new File(data, "discover/" + group + "-" + objs.get(1) + ".xml");
			if (!f.exists())
				f = new File(data, "discover/" + group + ".xml");
			return f.exists() ? Files.readString(f.toPath()) : "INVALID_DISCOVER_CONFIG_FILE_STR";
		}
		case "16": // a tape in a robot that no inventory post (type 17) has named, or in a pool not received
			for (Object o : all)
				if (o instanceof Tape && ((Tape) o).getLibraryRobotNumber() >= 0
						&& !robots.contains(((Tape) o).getLibraryRobotNumber() + ""))
					return "INVALID_TAPE_DRIVE";
				else if (o instanceof Tape && unknown(pools, Arrays.asList(((Tape) o).getStoragePoolName())) != null)
					return "UNKNOWN_STORAGE_POOL_EXCEPTION|" + ((Tape) o).getStoragePoolName();
			break;
		case "27":
			for (Object o : all)
				if (o instanceof BackupClassClient) {
					String set = ((BackupClassClient) o).getClientOptionSetName();
					if (dataId.endsWith(".clientnode") && unknown(optSets, Arrays.asList(set)) != null)
						return "UNKNOWN_TSM_OPT_SET_EXCEPTION|" + set;
					nodes.add(((BackupClassClient) o).getClientNodeName());
				}
			break;
		case "28":
			for (Object o : all)
				if (o instanceof ClientOptionSet)
					optSets.add(((ClientOptionSet) o).getOptionSetName());
			break;
		case "18":
		case "41":
			driveTime.put(first, new Timestamp(now).toString());
			break;
		case "40":
			missingMedia.remove(String.valueOf(objs.get(1)));
			break;
		}
		if (!STORED.containsKey(type))
			return "SQLException: unknown TYPE " + type;
		for (Object o : all)
			if (o instanceof StorageUnit)
				units.add(((StorageUnit) o).getStorageUnitLabel());
			else if (o instanceof StoragePool)
				pools.add(((StoragePool) o).getStoragePoolName());
			else if (o instanceof TapeDriveInventory && "robot".equals(((TapeDriveInventory) o).getDeviceType()))
				robots.add(((TapeDriveInventory) o).getRobotNumber() + "");
		return STORED.get(type);
	}

	static List<?> list(Collection<?> c) {
		return c == null ? List.of() : new ArrayList<>(c);
	}

	static boolean named(String s) {
		return s != null && s.trim().length() > 0 && !s.equals("null") && !s.startsWith("(") && !s.startsWith("*");
	}

	/** The first of these names (skipping blank and "(any)" ones) that is not held, else null. */
	static String unknown(Set<String> held, List<String> names) {
		for (String n : names)
			if (named(n) && !held.contains(n.trim()))
				return n.trim();
		return null;
	}

	static List<String> unitsOf(BackupPolicy p) {
		List<String> l = new ArrayList<>(Arrays.asList(p.getStorageUnitName()));
		for (Object o : list(p.getSchedules())) {
			l.add(((BackupSchedule) o).getStorageUnitName());
			for (Object c : list(((BackupSchedule) o).getCopies()))
				l.add(((ScheduleMultipleCopy) c).getStorageUnit());
		}
		return l;
	}

	static List<String> poolsOf(BackupPolicy p) {
		List<String> l = new ArrayList<>();
		for (Object c : list(p.getCopyGroup()))
			l.add(((CopyGroup) c).getStoragePoolName());
		return l;
	}

	/** servers.txt line {group, host, serverId, fileDetails} for this group and host, or null. */
	String[] server(String group, String host) throws Exception {
		for (String[] s : servers())
			if (s[0].equals(group) && host != null && (s[1].equalsIgnoreCase(host)
					|| s[1].equals("localhost") && host.equalsIgnoreCase(InetAddress.getLocalHost().getHostName())))
				return s;
		return null;
	}

	String[] serverById(String id) throws Exception {
		for (String[] s : servers())
			if (s[2].equals(id))
				return s;
		return null;
	}

	List<String[]> servers() throws Exception {
		List<String[]> l = new ArrayList<>();
		for (String s : Files.readAllLines(new File(data, "servers.txt").toPath()))
			if (s.trim().length() > 0 && !s.startsWith("#"))
				l.add(s.trim().split("\\s*\\|\\s*"));
		return l;
	}

	// ---- URLHandle posts ----

	String plain(String seg, HttpExchange x, String body) throws Exception {
		keep(seg, body);
		String reply;
		if (seg.equals("config")) {
			String[] f = body.split("\\|", -1);
			File cfg = new File(data, "collectorconfig.xml");
			String xml = Files.readString(cfg.toPath()), mtime = cfg.lastModified() + "";
			if (f.length < 5 || !f[1].equals(tag(xml, "ID")) || !f[2].equals(tag(xml, "passcode")))
				reply = "Illegal Request!!!";
			else if (f[3].equals(mtime) && f[4].equals("0"))
				reply = "NO_CHANGE";
			else
				reply = mtime + "|" + xml;
		} else if (seg.equals("smartupdater")) {
			File jar = new File(data, "smartupdater/renvizo.jar");
			if (body.equals("GET")) {
				byte[] b = jar.exists() ? Files.readAllBytes(jar.toPath()) : null;
				x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
				if (b != null)
					x.getResponseBody().write(b);
				return null;
			}
			String[] f = body.split("\\|");
			boolean known = false;
			for (String[] s : servers())
				known |= server(s[0], f[0]) != null;
			reply = !known ? "Illegal Request!!!" : jar.exists() ? jar.lastModified() + "" : f[1];
		} else if (body.contains("<RestoreLog")) {
			reply = "SUCCESS_PERSISTING_RESTORE_LOG";
		} else if ("RESTORE_QUEUED".equals(tag(body, "jobRequest"))) {
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<restoreJobs>\n");
			File[] queued = new File(data, "jobqueue/" + tag(body, "groupId")).listFiles((d, n) -> n.endsWith(".xml"));
			if (queued != null) {
				Arrays.sort(queued);
				for (File q : queued)
					if (new File(q.getPath() + ".taken").createNewFile()) // handed out once
						b.append(Files.readString(q.toPath()).trim()).append('\n');
			}
			reply = b.append("</restoreJobs>").toString();
		} else {
			reply = "Illegal Request!!!";
		}
		System.out.println(seg + " -> " + reply.split("\n")[0]);
		return reply;
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	// ---- records ----

	void keep(String name, String text) throws Exception {
		File dir = new File(data, "received");
		dir.mkdirs();
		File f = new File(dir, String.format("%05d-%s.txt", ++seq, name.replaceAll("[^A-Za-z0-9._-]", "_")));
		Files.writeString(f.toPath(), text, StandardOpenOption.CREATE_NEW);
	}

	static String line(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0)
				throw new EOFException("short DataPosterPlugin header");
			b.write(c);
		}
		return b.toString().trim();
	}

	/** An object as text: its own toString if it has one, else its fields, recursively. */
	/** The discover properties UpdDiscoverProps stored for the group in db/discover, or null. */
	String storedDiscoverConfig(String group) {
		String url = "jdbc:h2:" + new File(data, "db/discover").getAbsolutePath() + ";IFEXISTS=TRUE";
		try (java.sql.Connection c = java.sql.DriverManager.getConnection(url, "sa", "");
				java.sql.PreparedStatement st = c.prepareStatement("SELECT CONFIG_XML FROM DISCOVER_CONFIG WHERE GROUP_ID = ?")) {
			st.setLong(1, Long.parseLong(group.trim()));
			java.sql.ResultSet r = st.executeQuery();
			return r.next() ? r.getString(1) : null;
		} catch (Exception none) { // no database or table yet
			return null;
		}
	}

	static String dump(Object o, int depth) {
		if (o == null || depth > 5)
			return String.valueOf(o);
		if (o instanceof Calendar)
			return new Timestamp(((Calendar) o).getTimeInMillis()).toString();
		if (o instanceof Collection)
			o = ((Collection<?>) o).toArray();
		if (o instanceof Map) {
			StringBuilder b = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				b.append(b.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(dump(e.getValue(), depth + 1));
			return b.append('}').toString();
		}
		if (o.getClass().isArray()) {
			StringBuilder b = new StringBuilder("[");
			for (int i = 0; i < Array.getLength(o); i++)
				b.append(i > 0 ? ", " : "").append(dump(Array.get(o, i), depth + 1));
			return b.append(']').toString();
		}
		try {
			if (o.getClass().getName().startsWith("java") || o.getClass().getMethod("toString").getDeclaringClass() != Object.class)
				return o.toString();
		} catch (Exception e) {
		}
		StringBuilder b = new StringBuilder(o.getClass().getSimpleName()).append('{');
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers())) {
					String v;
					try {
						f.setAccessible(true);
						v = dump(f.get(o), depth + 1);
					} catch (Exception e) {
						v = "?";
					}
					b.append(b.charAt(b.length() - 1) == '{' ? "" : ", ").append(f.getName()).append('=').append(v);
				}
		return b.append('}').toString();
	}
}
