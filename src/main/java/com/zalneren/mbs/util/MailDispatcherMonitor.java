/*
 * Restarts a stopped MailDispatcher: it loops forever, and each time the held dispatcher is no
 * longer alive it starts a new low-priority, non-daemon one, then sleeps MAIL_SLEEP minutes (240
 * when unset or unparsable).
 */
package com.zalneren.mbs.util;

import com.zalneren.mbs.core.BackupGenerator;

public class MailDispatcherMonitor extends Thread
{
	MailDispatcher dispatcher = null ;
	public MailDispatcherMonitor( MailDispatcher aoDispatcher )
	{
		dispatcher = aoDispatcher ;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		long mailSleep = 240 ;
		try
		{
			mailSleep = Integer.parseInt( BackupGenerator.backupSystemProps.getProperty( "MAIL_SLEEP" ) ) ;
		}
		catch( Exception aoExec )
		{
			mailSleep = 240 ;
		}
		while( true )
		{
			if( dispatcher.isAlive() == false )
			{
				// A finished thread cannot be started again, so a new instance replaces the
				// reference.
				dispatcher = new MailDispatcher() ;
				dispatcher.setPriority( Thread.MIN_PRIORITY ) ;
				//
				// Create and start the MailDispatcher.
				//
				dispatcher.setDaemon( false ) ;
				dispatcher.start() ;
			}
			try
			{
				sleep( 1000 * 60 * mailSleep ) ;
			}
			catch ( Exception aoExec )
			{
			}
		}
	}
}
