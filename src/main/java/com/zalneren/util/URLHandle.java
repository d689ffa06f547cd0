/*
 * Sends an HTTP POST of a string body to a URL and returns the response, either as lines of text
 * or copied byte for byte into a file. The static block loads proxy host, port and credentials
 * once. Host and port become JVM-wide system properties, and the credentials stay in fields that
 * connectToURL turns into a Proxy-Authorization header. Both post methods call connect, which
 * probes the server and retries after a sleep, then configure and use the fresh connection it
 * returns. Retry count and delay are static, so init and the instance setters change the values
 * every caller sees.
 */
package com.zalneren.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

/**
 * Posts string data to a target URL, retrying the connection on failure.
 * Proxy settings are read from backupsystem.properties.
 */

public class URLHandle
{
	/**
	 * Counts retries after the first attempt, so the default allows up to four connection attempts
	 * in connect.
	 */
	private static int RETRY_CNT           = 3;  //Number of retries for establishing server connections.
	/**
	 * Multiplied by 1000 into an int in waitForRebind; values above 2147483 overflow that product.
	 */
	private static int RETRY_DELAY         = 30; //Number of seconds to wait between connection retries.

	/**
	 * Both user id and password must be non-blank to be used; otherwise proxyAuth, a ready-made
	 * header value, is sent if set.
	 */
	private static String proxyUserId      = null;
	private static String proxyPasswd      = null;
	private static String proxyAuth        = null;

	static
	{
		Properties aoProp = new Properties();

		try
		{
			// The path is built from the RENVIZO_HOME system property; if that is unset the
			// concatenation starts with "null", the load fails and the catch below only prints a
			// warning.
			aoProp.load(new BufferedInputStream ( new FileInputStream(
					System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator +
					"conf" + File.separator + "backupsystem.properties")));

			// Blank values are skipped but non-blank ones are stored untrimmed; the http.* and
			// https.* properties affect every URL connection the JVM opens afterwards, not just
			// this class.
			if ( aoProp.getProperty("HTTP_PROXY") != null && aoProp.getProperty("HTTP_PROXY").trim().length() >0 )
				System.setProperty("http.proxyHost", aoProp.getProperty("HTTP_PROXY"));

			if ( aoProp.getProperty("HTTP_PROXY_PORT") != null && aoProp.getProperty("HTTP_PROXY_PORT").trim().length() >0  )
				System.setProperty("http.proxyPort", aoProp.getProperty("HTTP_PROXY_PORT"));

			if ( aoProp.getProperty("HTTPS_PROXY") != null && aoProp.getProperty("HTTPS_PROXY").trim().length() >0  )
				System.setProperty("https.proxyHost", aoProp.getProperty("HTTPS_PROXY"));

			if ( aoProp.getProperty("HTTPS_PROXY_PORT") != null && aoProp.getProperty("HTTPS_PROXY_PORT").trim().length() >0  )
				System.setProperty("https.proxyPort", aoProp.getProperty("HTTPS_PROXY_PORT"));

			if ( aoProp.getProperty("PROXY_USERID") != null && aoProp.getProperty("PROXY_USERID").trim().length() >0  )
				proxyUserId = aoProp.getProperty("PROXY_USERID");

			if ( aoProp.getProperty("PROXY_PASSWD") != null && aoProp.getProperty("PROXY_PASSWD").trim().length() >0  )
				proxyPasswd = aoProp.getProperty("PROXY_PASSWD");

			// Trimming the whole string only strips outer whitespace, e.g. a value "abc  " gives
			// "Basic abc".
			if ( aoProp.getProperty("PROXY_AUTH") != null && aoProp.getProperty("PROXY_AUTH").trim().length() >0  )
				proxyAuth = ("Basic " + aoProp.getProperty("PROXY_AUTH")).trim();
		}
		catch (Exception aoExec )
		{
			// Any failure, including a missing file, ends here; class loading still succeeds and
			// any proxy settings not yet applied stay unset.
			System.out.println("Warning. URLHandle. static init. Failed to open the properties " + "backupsystem.properties");
		}
	}
	//--	------------------------------------------------------------------------------------

	public static void init( int aiRetryCnt, int aiRetryDelay ) throws Exception
	{
		// No range check: a count of zero or below makes connect give up after the first failure,
		// and a negative delay makes Thread.sleep throw inside waitForRebind, where it is
		// swallowed, so retries run without a pause.
		RETRY_CNT    = aiRetryCnt;
		RETRY_DELAY  = aiRetryDelay;
	}

	//--	------------------------------------------------------------------------------------

	public static Object post( String asURL, String asData,boolean returnVector,
			boolean authenticate, boolean chart ) throws Exception
	{
		@SuppressWarnings("unused")
		long alStartTime = System.currentTimeMillis();
		URL aoURL                    = null;
		HttpURLConnection aoURLConnection   = null;
		BufferedReader aoBufIn          = null;
		String asPostedFileName         = null;
		// Only one of avectReturnData and asRetStr is filled, chosen by returnVector; an empty
		// response returns an empty Vector or an empty string.
		Vector avectReturnData          = new Vector();
		String asRetStr                 = "";
		String asLine                   = null;

		try
		{
			aoURL = new URL ( asURL );
		}
		catch( MalformedURLException aoExec )
		{
			// Only the message of the MalformedURLException survives; the cause is not attached.
			throw new Exception (aoExec.getMessage());
		}

		// The returned connection is not yet connected, which the request method and header calls
		// below require.
		aoURLConnection  = connect( aoURL );

		// Set up the connection properties
		try
		{
			aoURLConnection.setDoOutput(true);
			aoURLConnection.setRequestMethod ( "POST" );

			// When chart is true no Content-type is set here, leaving the connection's default for
			// a POST body.
			if ( !chart )
			{
				aoURLConnection.setRequestProperty( "Content-type",  "text/html");
			}

			aoURLConnection.setRequestProperty( "ENCTYPE",     "application/x-www-form-urlencoded");

			if ( authenticate )
				aoURLConnection.setRequestProperty( "Authorization", "Basic <BASIC_AUTH_TOKEN>" );

			// Open an output stream to the connection, and write the post data
			OutputStream aoOut = aoURLConnection.getOutputStream();

			// getBytes uses the platform default charset, so non-ASCII data depends on the JVM's
			// encoding settings.
			aoOut.write( asData.getBytes() );
			aoOut.flush();
			aoOut.close();
			aoOut = null;

			// Retrieve the response, skipping blank lines
			aoBufIn = new BufferedReader ( new InputStreamReader( aoURLConnection.getInputStream()));
			// Lines are tested with trim but stored untrimmed: a response "a\n\n b\n" gives the
			// string "a\n b\n" or the Vector ["a", " b"].
			while ( ( asLine = aoBufIn.readLine())!=null )
			{
				if ( asLine.trim().length() >0 )
				{

					if ( returnVector )
					{
						avectReturnData.addElement ( asLine );
					}
					else
					{
						asRetStr += asLine + "\n";
					}
				}
			}

			aoURLConnection.disconnect();
			aoURLConnection = null;

			aoBufIn.close();
			aoBufIn         = null;
		}
		catch( ProtocolException aoExec )
		{
			// ProtocolException is a subclass of IOException, so this catch must stay before the
			// IOException one or the code will not compile.
			throw new Exception (aoExec.getMessage());
		}
		catch( IOException aoExec )
		{
			// The stack trace is printed here and the exception rethrown with only its message, so
			// callers lose the original type.
			aoExec.printStackTrace();
			throw new Exception (aoExec.getMessage());
		}

		// return the contents
		if ( returnVector )
			return avectReturnData;
		else
			return asRetStr;
	}

	//--	------------------------------------------------------------------------------------

	public static void post( String asURL, String asData, String outputLocation ) throws Exception
	{
		@SuppressWarnings("unused")
		long alStartTime = System.currentTimeMillis();
		URL aoURL                    = null;
		HttpURLConnection aoURLConnection   = null;
		BufferedInputStream aoBufIn          = null;

		try
		{
			aoURL = new URL ( asURL );
		}
		catch( MalformedURLException aoExec )
		{
			throw new Exception (aoExec.getMessage());
		}

		// As in the other post, the connection arrives unconnected so the request method can still
		// be set.
		aoURLConnection  = connect( aoURL );

		// Set up the connection properties
		try
		{
			aoURLConnection.setDoOutput(true);
			aoURLConnection.setRequestMethod ( "POST" );


			// Open an output stream to the connection, and write the post data
			OutputStream aoOut = aoURLConnection.getOutputStream();

			aoOut.write( asData.getBytes() );
			aoOut.flush();
			aoOut.close();
			aoOut = null;

			// Retrieve the response and write it to the output file
			aoBufIn  = new BufferedInputStream ( aoURLConnection.getInputStream());
			// FileOutputStream creates or truncates the file at outputLocation before any byte is
			// copied; failing to open it surfaces through the IOException catch.
			FileOutputStream out = new FileOutputStream(outputLocation);
			int c;
			long fileSize = 0;
			// Reads one byte per call; the buffered stream keeps this from reaching the socket for
			// every byte.
			while ((c = aoBufIn.read()) != -1) {
				fileSize += 1;
				out.write(c);
			}
			out.flush();
			out.close();

			aoBufIn.close();
			aoURLConnection.disconnect();
			aoURLConnection = null;
		}
		catch( ProtocolException aoExec )
		{
			throw new Exception (aoExec.getMessage());
		}
		catch( IOException aoExec )
		{
			aoExec.printStackTrace();
			throw new Exception (aoExec.getMessage());
		}
	}

	//--	------------------------------------------------------------------------------------

	private static HttpURLConnection connect ( URL aoURL ) throws Exception
	{
		HttpURLConnection aoURLConnection = null;
		Exception aoExec            = null;
		// aiNo starts at 1 and the loop runs while it is below RETRY_CNT + 1, so at most RETRY_CNT
		// retries follow the first attempt.
		int aiNo                    = 1;

		try
		{
			// Open and close a probe connection so that an unreachable server fails here.
			aoURLConnection = connectToURL( aoURL );
			// The probe makes an unreachable server fail here; it is then dropped and a new
			// connection opened, because headers and request method cannot be set on one that is
			// already connected.
			aoURLConnection.connect();
			aoURLConnection.disconnect();
			aoURLConnection = connectToURL( aoURL );
			return aoURLConnection;

		}
		catch ( Exception aoExecInner )
		{
			aoExec = aoExecInner;

			// Retry setting up the bind
			while ( aiNo < ( RETRY_CNT +1 ) )
			{
				try
				{
					waitForRebind();
					aoURLConnection= connectToURL( aoURL );
					aoURLConnection.connect();
					aoURLConnection.disconnect();
					aoURLConnection= connectToURL( aoURL );
					return aoURLConnection;
				}
				catch ( Exception aoIgnoreExec )
				{
					aoExec = aoIgnoreExec;
					aiNo++;
				}
			}

			// The exception from the last attempt is thrown, not the first.
			throw aoExec;
		}
	}

	//-----------------------------------------------------------------------------------

	private static HttpURLConnection connectToURL( URL aoURL ) throws Exception
	{

		HttpURLConnection aoURLConnection = null;

		try
		{
			// The cast fails with ClassCastException for non-HTTP URLs such as file:, which the
			// catch below rewraps.
			aoURLConnection = (HttpURLConnection) aoURL.openConnection();
			if ( aoURLConnection == null )
				throw new Exception ( "DataPoster.connectToURL(). Got NULL Connection for URL." );

			//If there is a proxy authentication set the Property.
			if( proxyUserId != null && proxyUserId.trim( ).length( ) > 0 &&
					proxyPasswd != null && proxyPasswd.trim( ).length( ) > 0 )
			{
				// Credentials from PROXY_USERID and PROXY_PASSWD take precedence over PROXY_AUTH;
				// the encoded header value is trimmed before use.
				String authString = proxyUserId + ":" + proxyPasswd;
				String encodedAuthString = "Basic " + new BASE64Encoder( ).encodeBuffer( BASE64Encoder.getBytes( authString ) );
				aoURLConnection.setRequestProperty( "Proxy-Authorization", encodedAuthString.trim( ) );
			}
			else if ( proxyAuth != null )
			{
				aoURLConnection.setRequestProperty ( "Proxy-Authorization", proxyAuth );
			}

			return aoURLConnection;
		}
		catch ( Exception aoExec )
		{
			// Every failure in this method, including the null check above, reaches callers with
			// this prefix and only the original message.
			throw new Exception ( "DataPoster Error to customer " + aoExec.getMessage() );
		}
	}

	//-----------------------------------------------------------------------------------

	private static void waitForRebind()
	{
		try
		{
			Thread aoThread = Thread.currentThread();
			// sleep is static, so calling it through aoThread still pauses the current thread; an
			// interrupt is swallowed and just ends the wait early.
			aoThread.sleep(RETRY_DELAY * 1000);
		}
		catch( Exception aoExec ){}
	}

	//--	------------------------------------------------------------------------------------

	public void setRetryCnt( int aiRetryCnt )
	{
		// Instance setter, yet it writes the static field shared by all callers, as does
		// setRetryDelay.
		RETRY_CNT = aiRetryCnt;
	}

	//--	------------------------------------------------------------------------------------

	public int getRetryCnt( )
	{
		return RETRY_CNT;
	}

	//--	------------------------------------------------------------------------------------

	public void setRetryDelay( int aiRetryDelay )
	{
		RETRY_DELAY = aiRetryDelay;
	}

	//--	------------------------------------------------------------------------------------

	public int getRetryDelay( )
	{
		return RETRY_DELAY;
	}

	//--	------------------------------------------------------------------------------------

	public static void main ( String args[] )
	{

		try
		{

			// Needs at least one argument; without it the exception lands in the catch below and
			// nothing is posted.
			String asURL = args[0];
			init ( 3,30 );
			// Runs a single text-mode post with authentication on and chart off, using the retry
			// settings just passed to init.
			post(
					"http://report-server.example:8001/san/12month.cdx",
					"type=GIF&refresh=true&P1=chart%3DBnR1Month%26month%3D0&DATASET1=0&drilldown=true",
					false,
					true,
					false );

		}
		catch ( Exception aoExec )
		{
			aoExec.printStackTrace();
		}
	}
}
