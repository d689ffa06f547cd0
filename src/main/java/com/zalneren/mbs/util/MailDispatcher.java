package com.zalneren.mbs.util;

import com.zalneren.mbs.core.BackupGenerator;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Mailer;
import com.zalneren.util.SystemConfig;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.MessagingException;

public class MailDispatcher extends Thread
{
	/**
	 * Minutes between mail cycles, used when MAIL_SLEEP is missing or unparsable.
	 */
	private static long mailSleep = 240 ;
	private static String header = null ;
	static
	{
		// Built once when the class loads, so SystemConfig must already be loaded before the first
		// MailDispatcher is created.
		header = "Data posting URL: " + SystemConfig.props.getDataRcvr().getDATARECEIVER() + "\n====================\n" ;
		try
		{
			// A missing, empty or non-numeric MAIL_SLEEP throws here and falls back to 240.
			mailSleep = Integer.parseInt( BackupGenerator.backupSystemProps.getProperty( "MAIL_SLEEP" ) ) ;
		}
		catch ( Exception aoExec )
		{
			mailSleep = 240 ;
		}
	}
	/**
	 * Start the thread
	 */
	public void run()
	{
		try
		{
			LogWriter.log.info( "Starting Mail Dispatcher!!!" ) ;
			String asBody = null ;
			boolean process = false ;
			
			while( true )
			{
				synchronized( EventMailer.eventOccurances )
				{
					if( EventMailer.eventOccurances.size() > 0 )
					{
						Vector errorEvents = null ;
						String asKey = null ;
						int aiSize = 0 ;
						//
						//	Collects one block per recorded exception, each listing the
						//	events that failed with that exception.
						//
						StringBuffer aoTmpBuffer = new StringBuffer() ;
						Enumeration aoEnum = EventMailer.eventOccurances.keys() ;
						while( aoEnum.hasMoreElements() )
						{
							//
							//	Get the exception text
							//
							asKey = ( String )aoEnum.nextElement() ;
							aoTmpBuffer.append( "\nBEGIN EXCEPTION BLOCK\n" ) ;
							aoTmpBuffer.append( "=====================\n" ) ;
							aoTmpBuffer.insert( 0, "The following Exception was encountered while\n" +
									"posting the Events below:\n" ) ;
							aoTmpBuffer.append( asKey ) ;
							aoTmpBuffer.append( "\n----------------------------------------------------------\n" ) ;
							//
							//	Get all events recorded for that exception.
							//
							errorEvents = ( Vector )EventMailer.eventOccurances.remove( asKey ) ;
							// Each table value is a Vector of StringBuffer entries, one per failed
							// event for this exception text.
							aiSize = errorEvents.size() ;
							for( int aiNo = 0; aiNo < aiSize; aiNo++ )
							{
								//
								//	Append the event strings to the string buffer
								//
								aoTmpBuffer.append( ( ( StringBuffer )errorEvents.elementAt( aiNo ) ).toString() ) ;
							}
							errorEvents.clear() ;
							//
							//	Make the variable free for GC
							//
							errorEvents = null ;
							asKey = null ;
							aoTmpBuffer.append( "===================\n" ) ;
							aoTmpBuffer.append( "END EXCEPTION BLOCK\n===================\n" ) ;
						}
						//
						//	Append the string buffer containing the Event list to the mailEvents 
						//	string buffer. This string buffer contains the list of Events to be mailed.
						//
						EventMailer.mailEvents.append( aoTmpBuffer.toString() ) ;
						//
						//	Make the temporary string buffer free for GC
						//
						aoTmpBuffer = null ;
						//
						//	Reset the eventOccurances table so that new exceptions can be
						//	collected in it.
						//
						EventMailer.eventOccurances.clear() ;
						EventMailer.eventOccurances = null ;
						// Later exceptions are collected in a new, empty table.
						EventMailer.eventOccurances = new Hashtable() ;
					}
				}
				// The pending text is taken and replaced under the lock, so the slow mail send
				// below runs without blocking writers.
				synchronized( EventMailer.mailEvents )
				{
					//
					//	Check whether there is any Event to be mailed
					//
					if( EventMailer.mailEvents.length() > 0 )
					{
						// Carries the decision out of the synchronized block, because the send
						// happens after the lock is released.
						process = true ;
						//
						//	Insert a Data Receiver URL at the top so that the admin would
						//	know for what instance this status report is posted.
						//
						EventMailer.mailEvents.insert( 0, header ) ;
						//
						//	Get the Event list to be mailed as Text
						//
						asBody = EventMailer.mailEvents.toString() ;
						LogWriter.log.debug( "Going to clean mailEvents." ) ;
						//
						//	Flush the buffer, so that new set of Events can be appended in this buffer.
						//	Make this buffer free for GC.
						//
						EventMailer.mailEvents = null ;
						EventMailer.mailEvents = new StringBuffer() ;
					}
					else
					{
						process = false ;
					}
				}
				// No lock is held here, so events can keep arriving while the mail server is
				// contacted.
				try
				{
					if( process == true )
					{
						LogWriter.log.info( "Going to mail Status!!!. Mail Length --> " + asBody.length() ) ;
						LogWriter.log.info( asBody ) ;
						Mailer.send( SystemConfig.props.getMail().getSUSTAINMENTMAILID(), SystemConfig.props.getMail().getFROMMAILID(), EventMailer.eventSubject, asBody ) ;
					}
				}
				catch( MessagingException exc )
				{
					LogWriter.log.error( "Caught an Exception while sending Mail.", exc ) ;
					EventMailer.mailEvents.insert( 0, asBody ) ;
				}
				catch( Exception aoExec )
				{
					LogWriter.log.error( "Caught an Exception while sending Mail.", aoExec ) ;
					EventMailer.mailEvents.insert( 0, asBody ) ;
				}
				// Dropped so the sent text is not held in memory through the long sleep.
				asBody = null ;
				try
				{
					// mailSleep is a long, so the product does not overflow. For example, 240
					// gives 14,400,000 ms, which is four hours.
					sleep( 1000 * 60 * mailSleep ) ;
				}
				catch( Exception aoExec )
				{
				}
			}
		}
		catch( Exception aoExec )
		{
			LogWriter.log.error( "Caught an Exception while Dispatching mail!!!", aoExec ) ;
		}
		LogWriter.log.warn( "MailDispatcher Thread Stopped!!!" ) ;
	}
}
