/*
 * Looks up a server id for a group and server name by posting the name to a util endpoint beside
 * the configured data receiver URL and reading the reply. getServerId retries the lookup after
 * waiting the data receiver's cycle wait time in minutes, while getServerIdWithOutRetry calls it
 * once. Both turn an empty or "null" reply into null. main is a manual check against a local
 * configuration.
 */
package com.zalneren.mbs.util;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;

public class ServerInfo
{
	/**
	 * Number of attempts made to fetch the server id.
	 */
	public static int ERROR_RETRY = 2 ;

	/**
	 * Fetches the server id, retrying on failure.
	 */
	public static String getServerId( String groupId, String asServerName ) throws Exception
	{
		String asServerId = null ;
		Exception aoExec = null ;
		try
		{
			asServerId = getInfo( groupId, asServerName ) ;
		}
		catch ( Exception aoExecInner )
		{
			aoExec = aoExecInner ;
			// With ERROR_RETRY of 2 this loop runs once, giving two attempts in total; the first
			// success breaks out.
			for ( int aiNo = 1; aiNo < ERROR_RETRY; aiNo++ )
			{
				try
				{
					LogWriter.log.info( "Caught an Exception while getting connection. Will Sleep now!!! " + aoExecInner.getMessage() ) ;
					try
					{
						Thread.sleep( SystemConfig.props.getDataRcvr().getCYCLEWAITTIME() * 60 * 1000 ) ;
					}
					catch ( Exception aoIgnoreExec )
					{
					}
					asServerId = getInfo( groupId, asServerName ) ;
					break ;
				}
				catch ( Exception aoIgnoreExec )
				{
					// Keeps the latest failure so that it is the one rethrown when every attempt
					// fails.
					aoExec = aoIgnoreExec ;
				}
			}
		}
		if ( asServerId == null )
		{
			if ( aoExec != null )
			{
				throw aoExec ;
			}
			return null ;
		}
		// An empty reply and the literal text "null" from the receiver count as no id. Any other reply is returned
		// trimmed.
		if( asServerId.trim().length() > 0 && !asServerId.equals( "null" ) )
		{
			return asServerId.trim() ;
		}
		return null ;
	}
	
	//No retries
	public static String getServerIdWithOutRetry( String groupId, String asServerName ) throws Exception
	{
		String asServerId = getInfo( groupId, asServerName ) ;
		
		// getInfo can return null, which is passed through as no id.
		if( asServerId !=null )
		{	
			if( asServerId.trim().length() > 0 && !asServerId.equals( "null" ) )
			{
				return asServerId.trim() ;
			}
		}
		
		return null ;
	}
	private static String getInfo( String groupId, String asServerName ) throws Exception
	{
		DataPosterPlugin poster = null ;
		String asServerId = null ;
		
		try
		{
			// Keeps the receiver URL up to and including its last slash and appends util, so a
			// receiver path a/b/recv becomes a/b/util.
			String utilURL = SystemConfig.props.getDataRcvr().getDATARECEIVER().substring( 0, 
					SystemConfig.props.getDataRcvr().getDATARECEIVER().lastIndexOf( "/" ) + 1 ) + "util" ;
			poster = new DataPosterPlugin( utilURL, "ServerInfo", true, "23", true, groupId, "somekey" ) ;
			poster.write( ( Object )asServerName ) ;
			poster.flush() ;
			poster.finishWrite() ;
			// Write, flush and finishWrite all come before read; the raw reply is returned
			// untrimmed and the callers trim and check it.
			asServerId = poster.read() ;
			poster.close() ;
		}
		catch( Exception aoExec )
		{
			LogWriter.log.error( "Caught an Exception while fetching Master Server Id." ) ;
			throw aoExec ;
		}
		return asServerId ;
	}
	
	
	
	public static void main( String args[] )
	{
		try
		{
			DriverManager.OS = Driver.UNIX ;
			java.lang.System.setProperty( "RENVIZO_HOME", "H:\\apphome" ) ;
			LogWriter.init( "C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml" ) ;
			SystemConfig.loadProperties( "C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/bnrtriggerconfig.xml" ) ;
			System.out.println( "The server Id --> " + getServerId( "200147", "devhost1.example" ) ) ;
		}
		catch(Exception aoExec)
		{
			aoExec.printStackTrace();
		}
		System.exit( 0 ) ;
	}
}
