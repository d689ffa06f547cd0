package com.zalneren.backupProd.aptaretsmdbc;

import com.zalneren.backupProd.tsm5.TSM5Driver;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.util.ExceptionGrabber;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Wraps one long-lived dsmadmc process. Commands are written to its stdin through outputStream,
 * and two gobbler threads collect its stdout and stderr. Prepared statements are cached by their
 * sql text for the life of the session.
 */
public class TSMSessionWrapper implements TSMSession
{
	
	private long id = 0;
	
	private boolean sessionClosed = false;
	
	private String sessionLog = null;
	
	private Process process = null;
	
	// Stream Writer to write commands to the process
	private BufferedWriter outputStream = null;
	
	/**
	 * StreamGobbler to collect the output from the
	 * process
	 */
	private TSMStreamGobbler outputGobbler = null;
	
	/**
	 * StreamGobbler to collect the Error output from the
	 * process
	 */
	private TSMStreamGobbler errorGobbler = null;

	/**
	 * All prepared statements will be cached
	 * for further use with this session
	 */
	private Hashtable preparedStatements = null;	
		
	/**
	 * Builds the dsmadmc command line as separate arguments so that
	 * credentials, server address and output file name each stay a
	 * single argument.
	 */
	private static String[] dsmadmcCommand(String userId,String password,String serverIP,String serverPort,String name,String query)
	{
		ArrayList cmd = new ArrayList();
		// DSMADMC may hold several whitespace-separated words, and each one becomes its own
		// argument.
		StringTokenizer st = new StringTokenizer(TSM5Driver.DSMADMC);
		while (st.hasMoreTokens())
		{
			cmd.add(st.nextToken());
		}
		cmd.add("-id=" + userId);
		cmd.add("-password=" + password);
		// With Driver.WINDOWS the server is given as an explicit address and port. Otherwise only -se= with
		// serverIP is passed, and serverPort is ignored.
		if (DriverManager.OS == Driver.WINDOWS)
		{
			cmd.add("-tcpserveraddress=" + serverIP);
			cmd.add("-tcpport=" + serverPort);
		}
		else
		{
			cmd.add("-se=" + serverIP);
		}
		cmd.add("-DISPLaymode=LIst");
		cmd.add("-noconfirm");
		// With a null name no -outfile is added, so results go to the process's stdout.
		if (name != null)
		{
			cmd.add("-outfile=" + name);
		}
		if (query != null)
		{
			// The query is split on whitespace only, so quotes are not honoured and a quoted
			// phrase becomes several arguments.
			st = new StringTokenizer(query);
			while (st.hasMoreTokens())
			{
				cmd.add(st.nextToken());
			}
		}
		return (String[]) cmd.toArray(new String[cmd.size()]);
	}
		
	/**
	 * Executes the Querry provided in a new dsmadmc process
	 * and returns the non-empty output lines, skipping the
	 * header lines and dropping the last two lines.
	 */
	public static ArrayList executeImmediate(String userId,String password,String serverIP,String serverPort,String query)throws Exception
	{
		Process process = null;
		//Runtime statement
		Runtime run = Runtime.getRuntime();
		
		long startTime = System.currentTimeMillis();
		if (DriverManager.OS == Driver.WINDOWS)
		{
			process = run.exec(dsmadmcCommand(userId, password, serverIP, serverPort, null, query));
			// The logged command is rebuilt by hand with the password masked, so it must be kept
			// in step with dsmadmcCommand.
			LogWriter.log.info(TSM5Driver.DSMADMC + " -id=" + userId + " -password=******** -tcpserveraddress=" + serverIP + " -tcpport=" + serverPort + " -DISPLaymode=LIst -noconfirm  " + query);
		}	
		else
		{
			process = run.exec(dsmadmcCommand(userId, password, serverIP, serverPort, null, query));
			LogWriter.log.info(TSM5Driver.DSMADMC + " -id=" + userId + " -password=******** -se=" + serverIP + " -DISPLaymode=LIst -noconfirm  " + query);
		}	
		/**
		 * Creating Output Stream Reading Object
		 */
		BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String tmp = "";
		ArrayList data = new ArrayList();
		
		int lineCnt = 0;
		while((tmp = in.readLine()) != null)
		{
			// Blank lines are neither counted as header nor returned.
			if(tmp.trim().length() == 0)
			{
				continue;
			}
			lineCnt++;
			// The first seven non-blank lines are treated as header. With 10 non-blank lines,
			// lines 8 to 10 are kept and the last two are then dropped, leaving one.
			if(lineCnt < 8)
			{
				continue;
			}
			data.add(tmp);
		}
		// If two or fewer lines were kept, nothing is removed, so trailer lines may be returned.
		if(data.size()>2)
		{
			data.remove(data.size()-1);
			data.remove(data.size()-1);
		}
		in.close();
		// The exit status is only logged. Whatever lines were read are returned even on a non-zero
		// exit.
		process.waitFor();
		int m_exitStat = process.exitValue();
		process.destroy();
		LogWriter.log.info("Command: " + query + " . Exit Value --> " + m_exitStat + " Time Taken --> " + (System.currentTimeMillis() - startTime));
		return data;
	}
	
	/**
	 * Executes the Querry provided in a new dsmadmc process
	 * that writes its output to the named file, and returns
	 * a reader on that file.
	 */
	public static TSMBufferedReader executeImmediate(String userId,String password,String serverIP,String serverPort,String query,String name)throws Exception
	{
		
		Process process = null;
		
		//Runtime
		Runtime run = Runtime.getRuntime();
		
		long startTime = System.currentTimeMillis();
		if (DriverManager.OS == Driver.WINDOWS)
		{
			process = run.exec(dsmadmcCommand(userId, password, serverIP, serverPort, name, query));
			LogWriter.log.info(TSM5Driver.DSMADMC + " -id=" + userId + " -password=******** -tcpserveraddress=" + serverIP + " -tcpport=" + serverPort + " -DISPLaymode=LIst -noconfirm -outfile=" + name + " " + query);
		}	
		else
		{
			process = run.exec(dsmadmcCommand(userId, password, serverIP, serverPort, name, query));
			LogWriter.log.info(TSM5Driver.DSMADMC + " -id=" + userId + " -password=******** -se=" + serverIP + " -DISPLaymode=LIst -noconfirm -outfile=" + name + " " + query);
		}

		/**
		 * Creating Output Stream Reading Object
		 */
		BufferedReader in = null;
		// The process must finish before the file is opened so the reader sees complete output. If
		// the file was never created, FileReader throws.
		process.waitFor();
		int m_exitStat = process.exitValue();
		process.destroy();
		LogWriter.log.info("Command: " + query + " . Exit Value --> " + m_exitStat + " Time Taken --> " + (System.currentTimeMillis() - startTime));
		LogWriter.log.info("Time taken: " + query + " . Exit Value --> " + m_exitStat);
		in = new BufferedReader(new FileReader(new File(name)));
		return new TSMBufferedReader(in, name);
	}
	
	
	/**
	 * Constuctor for TSMSessionWrapper class. 
	 * @param userId 
	 * @param password
	 * @param serverIP
	 * @param serverPort
	 */
	public TSMSessionWrapper(String userId,String password,String serverIP,String serverPort)
	{
		// The cache must exist before openSession, because a failed open runs close and clear,
		// which null it. prepareStatement recreates it when needed.
		preparedStatements = new Hashtable();
		openSession(userId,password,serverIP,serverPort);
	}
	
	/**
	 * Opens a session for the query to be run on
	 * 
	 */
	private synchronized void openSession(String userId,String password,String serverIP,String serverPort)
	{
		try
		{
			Random rnd = new Random();
			// The sum of the time and a random int is not guaranteed unique and can be below the
			// current time.
			this.id = System.currentTimeMillis() + rnd.nextInt();
			LogWriter.log.info("Session Id --> " + this.id);
			Runtime run = Runtime.getRuntime();
			if (DriverManager.OS == Driver.WINDOWS)
			{
				this.process = run.exec(dsmadmcCommand(userId, password, serverIP, serverPort, null, null));
				LogWriter.log.info(TSM5Driver.DSMADMC + " -id=" + userId + " -password=******** -tcpserveraddress=" + serverIP + " -tcpport=" + serverPort + " -DISPLaymode=LIst -noconfirm");
			}
			else
			{
				this.process = run.exec(dsmadmcCommand(userId, password, serverIP, serverPort, null, null));
				LogWriter.log.info(TSM5Driver.DSMADMC + " -id=" + userId + " -password=******** -se=" + serverIP + " -DISPLaymode=LIst -noconfirm");
			}
			
			/**
			 * Assigning StreamGobbler to the process's output and error
			 * streams.
			 */
			outputGobbler = new TSMStreamGobbler(this,this.process.getInputStream(), TSMStreamGobbler.STREAM_TYPE_STDOUT);
			// Each stream is drained on its own thread so the process cannot block on a full pipe.
			// Non-daemon threads keep the JVM alive until the streams end.
			outputGobbler.setDaemon(false);
			outputGobbler.start();
			errorGobbler = new TSMStreamGobbler(this,this.process.getErrorStream(), TSMStreamGobbler.STREAM_TYPE_STDERR);
			errorGobbler.setDaemon(false);
			errorGobbler.start();
			
			/**
			 * Creating the output stream writing object.
			 */
			this.outputStream = new BufferedWriter(new OutputStreamWriter(this.process.getOutputStream()));
			
			/**
			 * Running a testing query aganist TSM server
			 * to make sure session Opened properly.
			 * If the query returns no result, the session
			 * is marked as closed.
			 * If any exception occured, failure message is set to
			 * internal exception message string.
			 */
			TSMPreparedStatement statement = new TSMPreparedStatement("TSMSessionWrapper",this,"select count(*) from status");
			statement.setCommandCallTimeout(6000); 
			TSMResultSet resultSet = statement.execute();
			// An empty probe result closes the session, which destroys the process and clears the
			// cache.
			if ( resultSet.getResult().size() <= 0 )
			{
				setSessionClosed(true);
			}
			statement.close();
			statement.close();
		}
		catch( TSMSessionClosedException sce )
		{
			// Only the log text is recorded here. Unlike other exceptions, the closed flag is left
			// unchanged.
			sessionLog = ExceptionGrabber.grabException(sce);
		}
		catch ( Exception e ) 
		{
			sessionLog = ExceptionGrabber.grabException(e);
			setSessionClosed(true);
		}
		if( !this.sessionClosed )
		{
			LogWriter.log.info("\nTSMSession initialized. Ready to Process commands!!!\n");
		}
		else
		{
			LogWriter.log.error("\nTSMSession initialization failed.!!!");
			// A gobbler is null if exec itself failed.
			LogWriter.log.error("    Initial Output --> " + (this.outputGobbler == null ? null : this.outputGobbler.getInitialOutput()));
			LogWriter.log.error("    Initial Error Output --> " + (this.errorGobbler == null ? null : this.errorGobbler.getInitialOutput()));
			LogWriter.log.error("");
		}
	}
	
	
	/**
	 * Closes the session and destroys the process
	 * that was opened
	 */
	public synchronized void close()
	{
		LogWriter.log.info("Destroying the Session!!! Session Id --> " + id);
		try
		{
			try
			{
				// If exec failed, process is null. The resulting exception is caught here so that
				// clear still runs.
				this.process.destroy();
			}
			catch (Exception closeException) 
			{
				LogWriter.log.error("Caught an Exception while closing Session. Destroy process failed!!!", closeException);
			}
			clear();
		}
		catch ( Exception e )
		{
			LogWriter.log.error("Caught an Exception while closing Session.", e);
		}
	}
	
	/**
	 * Clears all close all the cached prepared statements
	 * under this session instance.
	 */
	public synchronized void clear()
	{
		// Closes every cached statement and leaves the cache null. prepareStatement recreates it
		// on the next call.
		TSMPreparedStatement prepStatement = null;
		if (this.preparedStatements != null)
		{
			Enumeration keys = this.preparedStatements.keys();
			String key = null;
			LogWriter.log.info("Session Id --> " + this.id);
			while ( keys.hasMoreElements() )
			{
				prepStatement = (TSMPreparedStatement)this.preparedStatements.get(keys.nextElement());
				prepStatement.close();
			}
			this.preparedStatements.clear();
			this.preparedStatements = null;
			keys = null;
		}
	}

	
	public synchronized void setSessionClosed( boolean closed )
	{
		LogWriter.log.info("Session Id --> " + this.id);
		// Passing true destroys the process before the flag is set. Passing false only resets the
		// flag and does not reopen anything.
		if ( closed )
		{
			close();
		}
		this.sessionClosed = closed;
	}

	public synchronized boolean isSessionClosed()
	{
		return this.sessionClosed;
	}
	
	/**
	 * Returns a prepared statement for the sql 
	 * specified. If sql is already cached under this
	 * session instance, returns cached prepared statement
	 * object else creates one.
	 */
	public synchronized TSMPreparedStatement prepareStatement(String source,String sql)throws TSMSQLException
	{
		if ( source == null )
		{
			LogWriter.log.info("Session Id --> " + this.id);
		}
		else
		{
			LogWriter.log.info("Session Id --> " + this.id + " " + source + " " + sql);
		}
		TSMPreparedStatement prepStatement = null;
		if (this.preparedStatements == null)
		{
			this.preparedStatements = new Hashtable();
		}
		// The key is the sql text alone, so a later caller with a different source gets the
		// statement created for the first source.
		if (this.preparedStatements.containsKey(sql))
		{
			prepStatement = (TSMPreparedStatement)this.preparedStatements.get(sql);
		}
		else
		{
			prepStatement = new TSMPreparedStatement(source,this,sql);
			this.preparedStatements.put(sql,prepStatement);
		}
		return prepStatement;
	}
	
	/**
	 * Returns a prepared statemnte for the sql
	 * specified. If sql is already cached under this
	 * session instance, returns cached prepared statement
	 * object else creates one.
	 */
	public synchronized TSMPreparedStatement prepareStatement(String sql)throws TSMSQLException
	{
		return prepareStatement(null, sql);
	}
	
	/**
	 * @return Returns the sessionLog.
	 */
	public String getSessionLog()
	{
		return sessionLog;
	}
	/**
	 * @param sessionLog The sessionLog to set.
	 */
	public void setSessionLog(String sessionLog)
	{
		this.sessionLog = sessionLog;
	}
	/**
	 * @return Returns the outputStream.
	 */
	public BufferedWriter getOutputStream()
	{
		return outputStream;
	}
	/**
	 * @param outputStream The outputStream to set.
	 */
	public void setOutputStream(BufferedWriter outputStream)
	{
		this.outputStream = outputStream;
	}
	/**
	 * @return Returns the outputGobbler.
	 */
	public TSMStreamGobbler getOutputGobbler()
	{
		return outputGobbler;
	}
	/**
	 * @param outputGobbler The outputGobbler to set.
	 */
	public void setOutputGobbler(TSMStreamGobbler outputGobbler)
	{
		this.outputGobbler = outputGobbler;
	}
	/**
	 * @return Returns the errorGobbler.
	 */
	public TSMStreamGobbler getErrorGobbler()
	{
		return errorGobbler;
	}
	/**
	 * @param errorGobbler The errorGobbler to set.
	 */
	public void setErrorGobbler(TSMStreamGobbler errorGobbler)
	{
		this.errorGobbler = errorGobbler;
	}

	/**
	 * @return Returns the id.
	 */
	public long getId()
	{
		return id;
	}

	/**
	 * @param id The id to set.
	 */
	public void setId(long id)
	{
		this.id = id;
	}

	public static void main(String[] args)
	{
		try
		{
			TSMSessionWrapper session = new TSMSessionWrapper("admin","admin","172.30.10.21","1500");
			if(session.isSessionClosed())
			return;
			TSMPreparedStatement statement;
			statement = session.prepareStatement("SELECT date_time, msgno, message, sessid, nodename, schedname, domainname  from actlog where date_time between  ? and ? and msgno IN (403)");
			// GregorianCalendar months are zero-based, so 8 means September.
			GregorianCalendar calendar = new GregorianCalendar(2004,8,1);
			statement.setDate(1,calendar);
			calendar = new GregorianCalendar(2004,8,30);
			statement.setDate(2,calendar);
			TSMResultSet resultSet = statement.execute();
			while ( resultSet.next() )
			{
				System.out.println("Result --> " + resultSet.getString(3));
			}
		}
		catch(TSMSessionClosedException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
