/*
 * Sends one HTTP POST whose body is a line-based header followed by either serialized Java objects
 * or text lines, optionally gzip-compressed, and returns the text reply. The static block reads
 * proxy settings from backupsystem.properties under the RENVIZO_HOME system property, sets the
 * JVM-wide proxy system properties, and fixes the retry defaults. The constructor connects with
 * retries and then has initStreamWriter write the header and open the writer that matches the
 * mode. Callers then must call write, finishWrite, read and close in that order: the reply can be
 * read only after the body stream is closed.
 */
package com.zalneren.mbs.transfer;

import com.zalneren.util.BASE64Encoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

public class DataPosterPlugin {
	/**
	 * Resolved once for the class; if the lookup fails it stays null and the header carries
	 * "null".
	 */
	private static String localhost = null;
	/**
	 * A proxy user id and password take precedence over PROXY_AUTH in connectURL.
	 */
	private static String proxyUserId = null;
	private static String proxyPasswd = null;
	private static String proxyAuth = null;

	/**
	 * Static, so setting them through any instance changes them for every later connection.
	 */
	private static int RETRY_CNT;
	private static int RETRY_DELAY;

	private HttpURLConnection poURLConnection = null;
	private String psAuthorization = null;
	private boolean compressionOn = false;
	private String psReturnString = null;
	private String psDataId = null;
	private PrintWriter pWriter = null;
	private ObjectOutputStream objWriter = null;
	private String dataType = null;
	private boolean isObject;
	private String id = null;
	private String key = null;

	/**
	 * Type codes sent on the TYPE= line of the header.
	 */
	public static final String EVENT = "10";
	public static final String FILE = "11";
	public static final String POLICY = "12";
	public static final String FAILURE = "13";
	public static final String SCHED = "14";
	public static final String RESTORE = "15";
	public static final String TAPEDETAILS = "16";
	public static final String INVENTORYDETAILS = "17";
	public static final String TAPE_STATUS = "18";
	public static final String STORAGEUNITDETAILS = "19";
	public static final String EVENTJOB = "20";
	public static final String JOBDETAILS_STATUS = "21";
	public static final String JOBDETAILS = "22";
	public static final String SERVERID = "23";
	public static final String POLICYDETAILS = "24";
	public static final String OLDEVENTS = "25";
	public static final String LASTPROCESSEDDATE = "26";
	public static final String CLIENT = "27";
	public static final String CLIENT_OPTIONSET = "28";
	public static final String STORAGEPOOLDETAILS = "29";
	public static final String DISCOVER_CONFIG = "30";
	public static final String DISCOVER_INSERT = "31";
	public static final String MISSINGMEDIA = "40";
	public static final String TAPE_STATUS_DETAILS = "41";
	public static final String DB = "42";
	public static final String VOLUMEUSAGE = "43";

	static {
		try {
			localhost = InetAddress.getLocalHost().getHostName();
		} catch (Exception aoExec) {
		}

		Properties aoProp = new Properties();
		try {
			aoProp
					.load(new BufferedInputStream(new FileInputStream(System
							.getProperty("RENVIZO_HOME")
							+ File.separator
							+ "mbs"
							+ File.separator
							+ "conf"
							+ File.separator
							+ "backupsystem.properties")));
			// Only nonblank values are applied, but they are set untrimmed.
			if ((aoProp.getProperty("HTTP_PROXY") != null)
					&& (aoProp.getProperty("HTTP_PROXY").trim().length() > 0)) {
				System.setProperty("http.proxyHost", aoProp
						.getProperty("HTTP_PROXY"));
			}

			if ((aoProp.getProperty("HTTP_PROXY_PORT") != null)
					&& (aoProp.getProperty("HTTP_PROXY_PORT").trim().length() > 0)) {
				System.setProperty("http.proxyPort", aoProp
						.getProperty("HTTP_PROXY_PORT"));
			}

			if ((aoProp.getProperty("HTTPS_PROXY") != null)
					&& (aoProp.getProperty("HTTPS_PROXY").trim().length() > 0)) {
				System.setProperty("https.proxyHost", aoProp
						.getProperty("HTTPS_PROXY"));
			}

			if ((aoProp.getProperty("HTTPS_PROXY_PORT") != null)
					&& (aoProp.getProperty("HTTPS_PROXY_PORT").trim().length() > 0)) {
				System.setProperty("https.proxyPort", aoProp
						.getProperty("HTTPS_PROXY_PORT"));
			}

			if ((aoProp.getProperty("PROXY_USERID") != null)
					&& (aoProp.getProperty("PROXY_USERID").trim().length() > 0)) {
				proxyUserId = aoProp.getProperty("PROXY_USERID");
			}

			if ((aoProp.getProperty("PROXY_PASSWD") != null)
					&& (aoProp.getProperty("PROXY_PASSWD").trim().length() > 0)) {
				proxyPasswd = aoProp.getProperty("PROXY_PASSWD");
			}

			if ((aoProp.getProperty("PROXY_AUTH") != null)
					&& (aoProp.getProperty("PROXY_AUTH").trim().length() > 0)) {
				// The configured value is used after "Basic " as it stands, with surrounding
				// whitespace trimmed.
				proxyAuth = ("Basic " + aoProp.getProperty("PROXY_AUTH"))
						.trim();
			}
		} catch (Exception e) {
			System
					.out
					.println("DataPosterPlugin. static init. Failed to open the properties backupsystem.properties");
		}

		RETRY_CNT = 3;
		RETRY_DELAY = 30;
	}

	public DataPosterPlugin(String asURL, String asDataId,
			boolean iscompressionOn, String asDataType, boolean abisObject,
			String asId, String asKey) throws Exception {
		URL aoURL = null;
		try {
			// A malformed URL is rethrown as an IOException carrying the same message.
			aoURL = new URL(asURL);
		} catch (MalformedURLException aoExec) {
			throw new IOException(aoExec.getMessage());
		}

		poURLConnection = httpConnect(aoURL);
		aoURL = null;
		psDataId = asDataId;
		compressionOn = iscompressionOn;
		dataType = asDataType;

		isObject = abisObject;
		id = asId;
		key = asKey;
		initStreamWriter();
	}

	/**
	 * Leaves the data id, type, id and key null and object mode and compression off, so the header
	 * carries "null" values and the body uses the text writer.
	 */
	public DataPosterPlugin(URL aoURL) throws Exception {
		poURLConnection = httpConnect(aoURL);
		initStreamWriter();
	}

	public String getAuthorization() {
		return psAuthorization;
	}

	public void setAuthorization(String asAuth) {
		psAuthorization = asAuth;
	}

	public boolean isCompressionOn() {
		return compressionOn;
	}

	public void setCompressionOn(boolean value) {
		compressionOn = value;
	}

	public String getReturnString() {
		return psReturnString;
	}

	public String getDataId() {
		return psDataId;
	}

	public void setDataId(String asDataId) {
		psDataId = asDataId;
	}

	/**
	 * Works only in text mode, because pWriter is created only when isObject is false.
	 */
	public void write(String asData) throws Exception {
		if (poURLConnection == null) {
			throw new Exception("Not connected to Server!!!");
		} else if (pWriter == null) {
			throw new Exception("Not ready to write to Server!!!");
		}

		pWriter.println(asData);
		pWriter.flush();
	}

	/**
	 * Works only in object mode; callers cast a String to Object to choose this overload over
	 * write(String).
	 */
	public void write(Object aoData) throws Exception {
		if (poURLConnection == null) {
			throw new Exception("Not connected to Server!!!");
		} else if (objWriter == null) {
			throw new Exception("Not ready to write to Server!!!");
		}

		objWriter.writeObject(aoData);
		objWriter.flush();
	}

	public void flush() throws Exception {
		if (isObject) {
			objWriter.flush();
		} else {
			pWriter.flush();
		}
	}

	/**
	 * Closing the writer also closes the gzip and connection streams, which completes the request
	 * body; read must come after this.
	 */
	public void finishWrite() throws Exception {
		if (isObject) {
			objWriter.flush();
			objWriter.close();
		} else {
			pWriter.flush();
			pWriter.close();
		}
	}

	/**
	 * Blank reply lines are dropped and each kept line ends in "\n"; a reply with no nonblank
	 * lines gives "".
	 */
	public String read() throws Exception {
		if (poURLConnection == null) {
			throw new Exception("Not connected to Server!!!");
		}

		String asLine = null;
		BufferedReader aoBufIn = null;
		StringBuffer asRetStr = new StringBuffer();

		aoBufIn = new BufferedReader(new InputStreamReader(poURLConnection
				.getInputStream()));

		asLine = null;

		while ((asLine = aoBufIn.readLine()) != null) {
			if (asLine.trim().length() > 0)
				asRetStr.append(asLine + "\n");
			asLine = null;
		}

		aoBufIn.close();
		aoBufIn = null;
		asLine = null;

		return asRetStr.toString();
	}

	/**
	 * A second call throws NullPointerException, because the connection is cleared here.
	 */
	public void close() {
		poURLConnection.disconnect();
		poURLConnection = null;
	}

	private void initStreamWriter() throws Exception {
		System.currentTimeMillis();

		// Request properties must be set before getOutputStream, since HttpURLConnection rejects
		// them once the connection is open.
		poURLConnection.setRequestMethod("POST");
		poURLConnection.setDoOutput(true);
		poURLConnection.setRequestProperty("Content-type", "text/html");
		poURLConnection.setRequestProperty("ENCTYPE",
				"application/x-www-form-urlencoded");

		if (getAuthorization() != null) {
			poURLConnection.setRequestProperty("Authorization",
					getAuthorization());
		}

		OutputStream aoOut = poURLConnection.getOutputStream();

		// Header: each value is preceded by its length, padded with spaces
		String asCompressionStatus = null;
		Writer writer = null;
		// Each length field is the decimal length of the value plus its newline, right-padded with
		// spaces to a fixed width: 64 for the key, 9 for the id and host, 6 for the data id. For
		// example, id "200147" becomes "200147\n", whose length 7 becomes "7" followed by eight
		// spaces; longer numbers get no padding.
		String asKeyLength = (key + "\n").length() + "";
		int aiKeySize = asKeyLength.length();
		for (int aiNo = 0; aiNo < (64 - aiKeySize); aiNo++) {
			asKeyLength += " ";
		}
		String asIdLength = (id + "\n").length() + "";
		int aiIdSize = asIdLength.length();
		for (int aiNo = 0; aiNo < (9 - aiIdSize); aiNo++) {
			asIdLength += " ";
		}
		String asHostNameLength = (localhost + "\n").length() + "";
		int aiHostNameSize = asHostNameLength.length();
		for (int aiNo = 0; aiNo < (9 - aiHostNameSize); aiNo++) {
			asHostNameLength += " ";
		}
		String asDataIdLength = (psDataId + "\n").length() + "";
		int aiSize = asDataIdLength.length();
		for (int aiNo = 0; aiNo < (6 - aiSize); aiNo++) {
			asDataIdLength += " ";
		}

		// Header order is host length, host, COMP=1 (written whatever compressionOn is), TYPE,
		// data id length, data id, key length, key, id length, id, then the OBJS line.
		aoOut.write((asHostNameLength + "\n").getBytes());
		aoOut.write((localhost + "\n").getBytes());
		asCompressionStatus = "COMP=1\n";
		aoOut.write(asCompressionStatus.getBytes());
		aoOut.write(("TYPE=" + dataType + "\n").getBytes());
		aoOut.write((asDataIdLength + "\n").getBytes());
		aoOut.write((psDataId + "\n").getBytes());
		aoOut.write((asKeyLength + "\n").getBytes());
		aoOut.write((key + "\n").getBytes());
		aoOut.write((asIdLength + "\n").getBytes());
		aoOut.write((id + "\n").getBytes());

		// OBJS is 1 for compressed objects and for uncompressed text, and 0 for compressed text
		// and for uncompressed objects.
		if (isCompressionOn()) {
			if (isObject) {
				aoOut.write(("OBJS=" + 1 + "\n").getBytes());
				GZIPOutputStream zipOut = new GZIPOutputStream(aoOut);
				// The ObjectOutputStream writes its stream header on construction, and flush
				// pushes it on.
				objWriter = new ObjectOutputStream(zipOut);
				objWriter.flush();
			} else {
				aoOut.write(("OBJS=" + 0 + "\n").getBytes());
				GZIPOutputStream zipOut = new GZIPOutputStream(aoOut);
				writer = new BufferedWriter(new OutputStreamWriter(zipOut));
				pWriter = new PrintWriter(writer);
				pWriter.flush();
			}
		} else {
			if (isObject) {
				aoOut.write(("OBJS=" + 0 + "\n").getBytes());
				objWriter = new ObjectOutputStream(aoOut);
				objWriter.flush();
			} else {
				aoOut.write(("OBJS=" + 1 + "\n").getBytes());
				writer = new BufferedWriter(new OutputStreamWriter(aoOut));
				pWriter = new PrintWriter(writer);
				pWriter.flush();
			}
		}
	}

	/**
	 * Makes one attempt, then up to RETRY_CNT more, each after a RETRY_DELAY-second wait; with the
	 * defaults 3 and 30 that is four attempts and up to 90 seconds of waiting before the last
	 * exception is thrown.
	 */
	private HttpURLConnection httpConnect(URL aoURL) throws Exception {
		HttpURLConnection aoURLConnection = null;
		int aiNo = 1;

		Exception aoExec = null;
		try {
			aoURLConnection = connectURL(aoURL);
			return aoURLConnection;
		} catch (Exception aoExecInner) {
			aoExec = aoExecInner;
			while (aiNo < (RETRY_CNT + 1)) {
				try {
					waitForRebind();
					aoURLConnection = connectURL(aoURL);
					return aoURLConnection;
				} catch (Exception aoIgnoreExec) {
					aoExec = aoIgnoreExec;
					aiNo++;
				}
			}
		}

		throw aoExec;
	}

	private HttpURLConnection connectURL(URL aoURL) throws Exception {
		HttpURLConnection aoURLConnection = null;

		try {
			// openConnection creates the object without contacting the server; the network
			// connection is made later when initStreamWriter asks for the output stream.
			aoURLConnection = (HttpURLConnection) aoURL.openConnection();
			if (aoURLConnection == null) {
				throw new Exception(
						"DataPosterPlugin.connectURL(). Got NULL Connection for URL.");
			} else {
				if ((proxyUserId != null) && (proxyUserId.trim().length() > 0)
						&& (proxyPasswd != null)
						&& (proxyPasswd.trim().length() > 0)) {
					// Builds Basic proxy credentials from "userid:password", trimmed to remove
					// trailing whitespace from the encoded text.
					String authString = proxyUserId + ":" + proxyPasswd;
					String encodedAuthString = "Basic "
							+ new BASE64Encoder().encodeBuffer(BASE64Encoder
									.getBytes(authString));
					aoURLConnection.setRequestProperty("Proxy-Authorization",
							encodedAuthString.trim());
				} else if (proxyAuth != null) {
					aoURLConnection.setRequestProperty("Proxy-Authorization",
							proxyAuth);
				}

				return aoURLConnection;
			}
		} catch (Exception aoExec) {
			// Every failure, including a cast error for a non-HTTP URL, is rethrown with only its
			// message, without the original exception as its cause.
			throw new Exception("DataPosterPlugin Error to customer "
					+ aoExec.getMessage());
		}
	}

	private void waitForRebind() {
		Thread currThread = null;
		try {
			currThread = Thread.currentThread();
			// sleep is static and always pauses the current thread; the default 30 gives 30,000
			// ms, and an interruption ends the wait early.
			currThread.sleep(RETRY_DELAY * 1000);
		} catch (Exception aoExec) {
		}
	}

	public void setRetryCnt(int aiRetryCnt) {
		RETRY_CNT = aiRetryCnt;
	}

	public int getRetryCnt() {
		return RETRY_CNT;
	}

	public void setRetryDelay(int aiRetryDelay) {
		RETRY_DELAY = aiRetryDelay;
	}

	public int getRetryDelay() {
		return RETRY_DELAY;
	}

	/**
	 * Sends one compressed object of type SERVERID and prints the reply.
	 */
	public static void main(String[] args) {
		try {
			DataPosterPlugin poster = new DataPosterPlugin(
					"http://dataserver.example/servlet/util",
					"serverid", true, SERVERID, true, "200147", "somekey");
			poster.write((Object) "samplehost1");
			poster.flush();
			poster.finishWrite();
			System.out.println(poster.read());
			poster.close();
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
	}
}
