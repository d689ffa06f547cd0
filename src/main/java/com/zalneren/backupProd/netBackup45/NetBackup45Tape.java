/*
 * Builds Tape objects by running the volume, media-list and pool commands whose names
 * NetBackup45Driver holds, and scraping their text output line by line. Each path first fills the
 * library and pool fields from a "key: value" volume listing. It then fills last-written,
 * last-read, expiry, kilobyte, status and restore values from "key = value" media-list records,
 * matched on media_id where the output covers many tapes. getTapes parses every tape at once,
 * getTapeDetail parses one record from a caller-supplied reader, and acquireTapeData fills an
 * existing instance for one tape id. A pool is classed 1 when its name is in a scratch-pool list
 * and 2 otherwise; values that fail to parse are silently skipped, leaving field defaults.
 */
package com.zalneren.backupProd.netBackup45;

import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Fields hold -1 or null until a parsed line sets them; kilobytesStored, isFull, devWrittenOn and
 * index are never set by any parser here, only through their setters.
 */
public class NetBackup45Tape implements Tape
{
	/**
	 * Besides identifying the tape, this is the key searched for as "media_id=<id>," in media-list
	 * output, so it must match that output's spelling exactly once whitespace is removed.
	 */
	private String id = null;
	/**
	 * Stays -1 when no "media type:" line is seen or its parenthesised number fails to parse.
	 */
	private int mediaType = -1;
	private int vendorId;
	private long kilobytesStored;
	/**
	 * Taken from the "kbytes" line of the tape's media-list record; stays 0 when that record or
	 * line is absent.
	 */
	private long writtenKilobytes;
	private String volumePoolName = null;
	/**
	 * Set first from the volume listing's "status:" line, then replaced when the media-list record
	 * has a status line, so the later source wins.
	 */
	private String mediaStatus = null;
	private int  isFull = 0;
	private long numberOfMounts = 0;
	private long numberOfRestores = 0;
	private Timestamp expirationDate = null;
	private Timestamp dateCreated = null;
	private Timestamp dateAssigned = null;
	private Timestamp lastMounted = null;
	private Timestamp lastWritten = null;
	private Timestamp lastRead = null;
	private int devWrittenOn = -1;
	private int index = -1;
	private String bmServerName = null;
	/**
	 * Stays -1 until a pool name is classified; getTapes and getTapeDetail classify only when a
	 * pool name other than "---" was parsed, while acquireTapeData always assigns 1 or 2.
	 */
	private int volumePoolType = -1;
	private int libraryRobotType = -1;
	private long libraryRobotNumber = -1;
	private int slotNumber = -1;
	private String libraryCntlServer = null;
	private String volumeGroupName = null;
	/**
	 * The Calendar captured when parsing started; in getTapes every tape built by one call holds
	 * the same Calendar object.
	 */
	private Calendar timeZone = null;

	/**
	 * Static, so it is shared by every instance and call: getTapes and getTapeIds replace it on
	 * each call, while acquireTapeData fetches it only when it is still null. getTapeDetail does
	 * not read it and uses the list carried by its argument instead.
	 */
	private static Vector scratchPools = null;

	public NetBackup45Tape()
	{
	}

	/**
	 * Builds one tape from the next record in the vmquery reader, then adds details from the first
	 * bpimagelist record whose media_id is the tape id. Returns null when no "media
	 * ID:" line comes before the separator or the end of input.
	 */
	public static Tape getTapeDetail( NetBackup45TapeDetail tapeDetail ) throws Exception
	{
		String line = null;

		NetBackup45Tape tape = null;

		// Captured once per call and handed to the tape as its timeZone.
		GregorianCalendar timestamp = (GregorianCalendar)Calendar.getInstance();
		// Each call consumes reader lines up to and including the next separator, so repeated
		// calls walk the listing one record at a time. If the first line read is a separator, the
		// call consumes just that line and returns null.
		while( ( line = tapeDetail.getVmquery().readLine() ) != null )
		{
			if( line.indexOf( "================" ) != -1 ) break;

			// The first matching key wins, so "status:" is tested last and only sets the status on
			// lines no earlier key claims. A second "media ID:" line before the separator replaces
			// the tape with a fresh object, discarding the fields parsed so far.
			if( line.indexOf( "media ID:" ) != -1 )
			{
				tape = new NetBackup45Tape();

				tape.vendorId = NetBackup45Driver.VENDOR_ID;
				tape.bmServerName = tapeDetail.getBmServer();
				tape.timeZone = timestamp;
				
				// Takes everything after the first colon, trimmed: "media ID: A00001" yields
				// "A00001".
				try { tape.id = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the id --> " + tape.id );
			}
			else if( line.indexOf( "media type:" ) != -1 ) {
				// Parses the digits between the first '(' and the first ')': "media type: x (4)"
				// gives 4. Without parentheses, substring throws, the catch swallows it and
				// mediaType stays -1.
				try { tape.mediaType = ( new Integer( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ).intValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the mediaType --> " + tape.mediaType );
			}
			else if( line.indexOf( "volume pool:" ) != -1 )
			{
				try {
					// The pool name is the text between the last colon and the last '(': "volume
					// pool: Pool1 (3)" gives "Pool1". A line with no '(' makes substring throw, so
					// the name stays null and no pool type is set.
					tape.volumePoolName = line.substring( line.lastIndexOf( ":" ) + 1, line.lastIndexOf( "(" ) ).trim();
					// "---" marks no pool; clearing the name also skips the classification below.
					if( tape.volumePoolName.indexOf( "---" ) != -1 )
					{
						tape.volumePoolName = null;
					}

					if( tape.volumePoolName != null )
					{
						LogWriter.log.debug( "Got the VolumePoolName --> " + tape.volumePoolName );

						// 1 = scratch pool, 2 = allocation pool
						if( tapeDetail.getScratchPools() != null )
						{
							// Vector.contains compares with equals, so a pool counts as scratch
							// only when a whole list entry equals the trimmed name.
							if( tapeDetail.getScratchPools().contains( tape.volumePoolName ) )
							{
								tape.setVolumePoolType( 1 );
							}
							else
							{
								tape.setVolumePoolType( 2 );
							}
						}
						else
						{
							tape.setVolumePoolType( 2 );
						}
					}
				} catch( Exception e ) {}
				LogWriter.log.debug( "Got the volumePoolName --> " + tape.volumePoolName );
			}
			else if( line.indexOf( "created:" ) != -1 )
			{
				String tmpTime="";
				try {
					// The first colon is used rather than the last because the date text itself
					// can hold colons in its time part, and those must reach getDate intact.
					tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim();
					LogWriter.log.debug( "The dateCreated --> " + tmpTime );
				} catch( Exception e ) {
				}

				// How the text becomes a Timestamp, and what an unparsable date yields, is decided
				// by DateUtil.getDate.
				tape.dateCreated = getDate( tmpTime );
				LogWriter.log.debug( "Got the dateCreated --> " + tape.dateCreated );
			}
			else if( line.indexOf( "assigned:" ) != -1 )
			{
				String tmpTime="";
				try {
					tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim();
					LogWriter.log.debug( "The dateAssigned --> " + tmpTime );
				} catch( Exception e ) {
				}

				tape.dateAssigned = getDate( tmpTime );
				LogWriter.log.debug( "Got the dateAssigned --> " + tape.dateAssigned );
			}
			else if( line.indexOf( "last mounted:" ) != -1 )
			{
				String tmpTime="";
				// As with the other dates, only the first colon separates key from value.
				try { tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				tape.lastMounted = getDate( tmpTime );
				LogWriter.log.debug( "Got the lastMounted --> " + tape.lastMounted );
			}
			else if( line.indexOf( "number of mounts:" ) != -1 )
			{
				// Parses everything after the last colon as a long: "number of mounts: 12" gives
				// 12. Non-numeric text keeps the previous value, 0 by default.
				try { tape.numberOfMounts = ( new Long( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).longValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the numberOfMounts --> " + tape.numberOfMounts );
			}
			else if( line.indexOf( "robot type:" ) != -1 )
			{
				// The robot type comes from the parenthesised number, the same way as the media
				// type.
				try { tape.libraryRobotType = Integer.parseInt( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the libraryRobotType --> " + tape.libraryRobotType );
			}
			else if( line.indexOf( "robot number:" ) != -1 )
			{
				// Parsed after the last colon; an unparsable value leaves -1.
				try { tape.libraryRobotNumber = ( new Long( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).longValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the libraryRobotNumber --> " + tape.libraryRobotNumber );
			}
			else if( line.indexOf( "robot slot:" ) != -1 )
			{
				// Parsed after the last colon into an int; a value beyond int range or not numeric
				// leaves -1.
				try { tape.slotNumber = ( new Integer( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).intValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the slotNumber --> " + tape.slotNumber );
			}
			else if( line.indexOf( "robot control host:" ) != -1 )
			{
				try {
					// "---" marks an empty value and is stored as null.
					tape.libraryCntlServer = line.substring( line.lastIndexOf( ":" ) + 1 ).trim();
					if( tape.libraryCntlServer.indexOf( "---" ) != -1 )
					{
						tape.libraryCntlServer = null;
					}
				} catch( Exception e ) {}
				LogWriter.log.debug( "Got the libraryCntlServer --> " + tape.libraryCntlServer );
			}
			else if( line.indexOf( "volume group:" ) != -1 )
			{
				try {
					// "---" marks no group and is stored as null, as for the pool and control
					// host.
					tape.volumeGroupName = line.substring( line.lastIndexOf( ":" ) + 1 ).trim();
					if( tape.volumeGroupName.indexOf( "---" ) != -1 )
					{
						tape.volumeGroupName = null;
					}
				} catch( Exception e ) {}
				LogWriter.log.debug( "Got the volumeGroupName --> " + tape.volumeGroupName );
			}
			else if( line.indexOf( "status:" ) != -1 )
			{
				// Uses the last colon, so a status text containing colons keeps only its final
				// part.
				try { tape.mediaStatus = line.substring( line.lastIndexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the mediaStatus From VmQuery, may be overwritten by call to BPMEDIALIST --> " + tape.mediaStatus );
			}
		}

		// Without a "media ID:" line there is no tape to enrich, so the media-list scan is
		// skipped.
		if( tape == null ) return null;

		//
		// Now get last read / write dates and other info
		//
		long timeReadWrite = 0;

		// Lines are read from the Vector held by tapeDetail; the second phase does not touch the
		// reader.
		LogWriter.log.debug( "Going to Process --> " + tape.getId() );
		line = null;
		// process marks that the scan is inside this tape's record; doneProcessing is set when
		// another media_id line appears after a matched record.
		boolean doneProcessing = false;
		boolean process = false;
		int size = tapeDetail.getBpimagelist().size();
		for( int i = 0; i < size; i++ )
		{
			line = (String)tapeDetail.getBpimagelist().elementAt( i );
			// Any line containing media_id opens a new record; every other line belongs to the
			// record opened last.
			if( line.indexOf( "media_id" ) != -1 )
			{
				if( process == true )
				{
					doneProcessing = true;
				}

				// The match is by the media_id value, so only a record whose media_id equals the id
				// counts as this tape's record.
				if( ( line.replaceAll( "\\s", "" ) + "," ).indexOf( "media_id=" + tape.getId() + "," ) != -1 )
				{
					LogWriter.log.debug( "Processing --> " + tape.getId() );
					process = true;
				}
				else
				{
					process = false;
				}
			}

			// The break happens before the line that opened the next record is processed, so only
			// the first matching record contributes; later records with the same id are never
			// read.
			if( doneProcessing )
			{
				LogWriter.log.debug( "Going to break " + tape.getId() );
				break;
			}

			if( process )
			{
				// Branches are tested in order and the first match wins, so a line containing both
				// "last_written" and "status" only sets lastWritten.
				if( line.indexOf( "last_written" ) != -1 )
				{
					// The parenthesised number is seconds since the epoch; multiplying by 1000
					// gives the milliseconds Timestamp expects: "(1000000000)" becomes
					// 1000000000000 ms. A zero leaves lastWritten null.
					try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; } catch( Exception e ) {}
					if( timeReadWrite != 0 ) tape.lastWritten = new Timestamp( timeReadWrite );
					LogWriter.log.debug( "Got the lastWritten --> " + tape.lastWritten );
				}
				else if( line.indexOf( "last_read" ) != -1 )
				{
					try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; } catch( Exception e ) {}
					if( timeReadWrite != 0 ) tape.lastRead = new Timestamp( timeReadWrite );
					LogWriter.log.debug( "Got the lastRead --> " + tape.lastRead );
				}
				else if( line.indexOf( "kbytes" ) != -1 )
				{
					// Takes the text between the first '=' and the first ',': "kbytes = 2048, x"
					// gives 2048. A line with no comma makes substring throw and keeps the earlier
					// value.
					try { if( line.indexOf( "=" ) != -1 ) { tape.writtenKilobytes = ( new Long( line.substring( line.indexOf( "=" ) + 1, line.indexOf( "," ) ).trim() ) ).longValue(); } } catch( Exception e ) {}
					LogWriter.log.debug( "Got the writtenKilobytes --> " + tape.writtenKilobytes );
				}
				else if( line.indexOf( "status" ) != -1 )
				{
					// "status" is matched as plain text, so any line containing it that no earlier
					// branch claims is read here, between the first '=' and the first ','.
					try { if( line.indexOf( "=" ) != -1 ) { tape.mediaStatus = line.substring( line.indexOf( "=" ) + 1, line.indexOf( "," ) ).trim(); } } catch( Exception e ) {}
					LogWriter.log.debug( "Got the mediaStatus --> " + tape.mediaStatus );
				}
				else if( line.indexOf( "expiration" ) != -1 )
				{
					// Same seconds-to-milliseconds conversion as lastWritten; a zero leaves
					// expirationDate null.
					try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; if( timeReadWrite != 0 ) tape.expirationDate = new Timestamp( timeReadWrite ); } catch( Exception e ) {}
					LogWriter.log.debug( "Got the expirationDate --> " + tape.expirationDate );
				}
				else if( line.indexOf( "num_restores" ) != -1 )
				{
					// Parses after the last '=' to the end of the line, with no comma bound.
					try { if( line.indexOf( "=" ) != -1 ) { tape.numberOfRestores = ( new Long( line.substring( line.lastIndexOf( "=" ) + 1 ).trim() ) ).longValue(); } } catch( Exception e ) {}
					LogWriter.log.debug( "Got the numberOfRestores --> " + tape.numberOfRestores );
				}
			}
		}

		return tape;
	}

	/**
	 * Runs the volume query with -a, splits its output into one tape per separator-delimited
	 * record, then runs the media list for the server and merges each tape's matching record into
	 * it. Returns a Vector of NetBackup45Tape, empty when the listing holds no complete record.
	 */
	public static Vector getTapes()
	{
		Vector tapes = new Vector();

		String server = null;
		try
		{
			// CLUSTER_NAME wins when non-blank; otherwise the local host name is used. If the
			// property lookup or host lookup throws, the error is logged and server stays null.
			String serverName = NetBackup45Driver.props.getProperty( "CLUSTER_NAME" );

			if( serverName != null && serverName.trim().length() > 0 )
			{
				server = serverName;
			}
			else
			{
				server = InetAddress.getLocalHost().getHostName();
			}

		} catch( Exception e ) { LogWriter.log.error( "Could not get BM Server Name." ); }

		// Refreshes the shared static list on every call, before the pool names below are
		// classified.
		scratchPools = getScratchPools();

		CommandExec exec = new CommandExec();
		Vector vect = exec.getResult( NetBackup45Driver.VMQUERY + " -a" );

		String line = null;
		int size = vect.size();

		NetBackup45Tape tape = null;

		boolean first = true;

		// One Calendar for the whole call, so every tape in the result holds the same object.
		GregorianCalendar timestamp = (GregorianCalendar)Calendar.getInstance();
		for( int i = 0; i < size; i++ )
		{
			line = (String)vect.elementAt( i );
			// The first separator only opens a record; each later one appends the finished tape
			// and opens a new one. A tape is therefore appended only when another separator line
			// follows it.
			if( line.indexOf( "================" ) != -1 )
			{
				if( first )
				{
					first = false;
				}
				else
				{
					tapes.addElement( tape );
				}

				tape = new NetBackup45Tape();

				tape.vendorId = NetBackup45Driver.VENDOR_ID;
				tape.bmServerName = server;
				tape.timeZone = timestamp;
			}

			// Lines before the first separator have no tape to fill and are skipped.
			if( tape == null ) continue;

			if( line.indexOf( "media ID:" ) != -1 )
			{
				try { tape.id = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the id --> " + tape.id );
			}
			else if( line.indexOf( "media type:" ) != -1 )
			{
				try { tape.mediaType = ( new Integer( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ).intValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the mediaType --> " + tape.mediaType );
			}
			else if( line.indexOf( "volume pool:" ) != -1 )
			{
				try {
					tape.volumePoolName = line.substring( line.lastIndexOf( ":" ) + 1, line.lastIndexOf( "(" ) ).trim();
					if( tape.volumePoolName.indexOf( "---" ) != -1 )
					{
						tape.volumePoolName = null;
					}

					if( tape.volumePoolName != null )
					{
						LogWriter.log.debug( "Got the VolumePoolName --> " + tape.volumePoolName );
						if( scratchPools != null )
						{
							if( scratchPools.contains( tape.volumePoolName ) )
							{
								tape.setVolumePoolType( 1 );
							}
							else
							{
								tape.setVolumePoolType( 2 );
							}
						}
						else
						{
							tape.setVolumePoolType( 2 );
						}
					}
				} catch( Exception e ) {}
				LogWriter.log.debug( "Got the volumePoolName --> " + tape.volumePoolName );
			}
			else if( line.indexOf( "created:" ) != -1 )
			{
				String tmpTime="";
				try {
					tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim();
					LogWriter.log.debug( "The dateCreated --> " + tmpTime );
				} catch( Exception e ) {
				}

				tape.dateCreated = getDate( tmpTime );
				LogWriter.log.debug( "Got the dateCreated --> " + tape.dateCreated );
			}
			else if( line.indexOf( "assigned:" ) != -1 )
			{
				String tmpTime="";
				try {
					tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim();
					LogWriter.log.debug( "The dateAssigned --> " + tmpTime );
				} catch( Exception e ) {
				}

				tape.dateAssigned = getDate( tmpTime );
				LogWriter.log.debug( "Got the dateAssigned --> " + tape.dateAssigned );
			}
			else if( line.indexOf( "last mounted:" ) != -1 )
			{
				String tmpTime="";
				try { tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				tape.lastMounted = getDate( tmpTime );
				LogWriter.log.debug( "Got the lastMounted --> " + tape.lastMounted );
			}
			else if( line.indexOf( "number of mounts:" ) != -1 )
			{
				try { tape.numberOfMounts = ( new Long( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).longValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the numberOfMounts --> " + tape.numberOfMounts );
			}
			else if( line.indexOf( "robot type:" ) != -1 )
			{
				try { tape.libraryRobotType = Integer.parseInt( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the libraryRobotType --> " + tape.libraryRobotType );
			}
			else if( line.indexOf( "robot number:" ) != -1 )
			{
				try { tape.libraryRobotNumber = ( new Long( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).longValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the libraryRobotNumber --> " + tape.libraryRobotNumber );
			}
			else if( line.indexOf( "robot slot:" ) != -1 )
			{
				try { tape.slotNumber = ( new Integer( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).intValue(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the slotNumber --> " + tape.slotNumber );
			}
			else if( line.indexOf( "robot control host:" ) != -1 )
			{
				try {
					tape.libraryCntlServer = line.substring( line.lastIndexOf( ":" ) + 1 ).trim();
					if( tape.libraryCntlServer.indexOf( "---" ) != -1 )
					{
						tape.libraryCntlServer = null;
					}
				} catch( Exception e ) {}
				LogWriter.log.debug( "Got the libraryCntlServer --> " + tape.libraryCntlServer );
			}
			else if( line.indexOf( "volume group:" ) != -1 )
			{
				try {
					tape.volumeGroupName = line.substring( line.lastIndexOf( ":" ) + 1 ).trim();
					if( tape.volumeGroupName.indexOf( "---" ) != -1 )
					{
						tape.volumeGroupName = null;
					}
				} catch( Exception e ) {}
				LogWriter.log.debug( "Got the volumeGroupName --> " + tape.volumeGroupName );
			}
			else if( line.indexOf( "status:" ) != -1 )
			{
				try { tape.mediaStatus = line.substring( line.lastIndexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the mediaStatus From VmQuery, may be overwritten by call to BPMEDIALIST --> " + tape.mediaStatus );
			}
		}

		//
		// Now get last read / write dates and other info
		//
		long timeReadWrite = 0;
		// Unlike acquireBPmedialist, this asks for every tape of the server in one call, so
		// records must be told apart by media_id below.
		vect = exec.getResult( NetBackup45Driver.BPMEDIALIST + " -L -h " + server );
		// Fewer than two lines means nothing past the headers; the tapes return with only the
		// volume-listing fields filled.
		if( vect.size() < 2 ) return tapes;

		//
		// Remove the header records
		//
		vect.removeElementAt( 0 );
		vect.removeElementAt( 0 );
		LogWriter.log.debug( "Called BPMEDIALIST. Data size --> " + vect.size() );

		line = null;
		size = tapes.size();
		int dataSize = vect.size();
		boolean process = false;
		boolean doneProcessing = false;
		// For each tape, the whole media-list output is scanned from the top, so cost grows with
		// tapes times lines; process and doneProcessing are reset for each tape.
		for( int i = 0; i < size; i++ )
		{
			tape = (NetBackup45Tape)tapes.elementAt( i );
			LogWriter.log.debug( "Going to Processing --> " + tape.getId() );

			process = false;
			doneProcessing = false;
			for( int j = 0; j < dataSize; j++ )
			{
				line = (String)vect.elementAt( j );
				if( line.indexOf( "media_id" ) != -1 )
				{
					if( process == true )
					{
						doneProcessing = true;
					}

					// The same whitespace-stripped, comma-terminated match as in getTapeDetail, so
					// an id must equal the media_id value exactly.
					if( ( line.replaceAll( "\\s", "" ) + "," ).indexOf( "media_id=" + tape.getId() + "," ) != -1 )
					{
						LogWriter.log.debug( "Processing --> " + tape.getId() );
						process = true;
					}
					else
					{
						process = false;
					}
				}

				// Stops at the start of the next record once this tape's record is done, so only
				// the first matching record counts.
				if( doneProcessing )
				{
					LogWriter.log.debug( "Going to break " + tape.getId() );
					break;
				}

				if( process )
				{
					if( line.indexOf( "last_written" ) != -1 )
					{
						// Seconds in parentheses times 1000 give milliseconds; zero leaves the
						// field null.
						try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; } catch( Exception e ) {}
						if( timeReadWrite != 0 ) tape.lastWritten = new Timestamp( timeReadWrite );
						LogWriter.log.debug( "Got the lastWritten --> " + tape.lastWritten );
					}
					else if( line.indexOf( "last_read" ) != -1 )
					{
						try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; } catch( Exception e ) {}
						if( timeReadWrite != 0 ) tape.lastRead = new Timestamp( timeReadWrite );
						LogWriter.log.debug( "Got the lastRead --> " + tape.lastRead );
					}
					else if( line.indexOf( "kbytes" ) != -1 )
					{
						try { if( line.indexOf( "=" ) != -1 ) { tape.writtenKilobytes = ( new Long( line.substring( line.indexOf( "=" ) + 1, line.indexOf( "," ) ).trim() ) ).longValue(); } } catch( Exception e ) {}
						LogWriter.log.debug( "Got the writtenKilobytes --> " + tape.writtenKilobytes );
					}
					else if( line.indexOf( "status" ) != -1 )
					{
						try { if( line.indexOf( "=" ) != -1 ) { tape.mediaStatus = line.substring( line.indexOf( "=" ) + 1, line.indexOf( "," ) ).trim(); } } catch( Exception e ) {}
						LogWriter.log.debug( "Got the mediaStatus --> " + tape.mediaStatus );
					}
					else if( line.indexOf( "expiration" ) != -1 )
					{
						try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; if( timeReadWrite != 0 ) tape.expirationDate = new Timestamp( timeReadWrite ); } catch( Exception e ) {}
						LogWriter.log.debug( "Got the expirationDate --> " + tape.expirationDate );
					}
					else if( line.indexOf( "num_restores" ) != -1 )
					{
						try { if( line.indexOf( "=" ) != -1 ) { tape.numberOfRestores = ( new Long( line.substring( line.lastIndexOf( "=" ) + 1 ).trim() ) ).longValue(); } } catch( Exception e ) {}
						LogWriter.log.debug( "Got the numberOfRestores --> " + tape.numberOfRestores );
					}
				}
			}
		}

		return tapes;
	}

	/**
	 * Runs the volume query with -a -b and returns the first space-delimited token of each line
	 * after three headers. As a side effect it refreshes the shared scratchPools list.
	 */
	public static Vector getTapeIds()
	{
		Vector tapeIds = new Vector();
		CommandExec exec = new CommandExec();
		Vector vect = exec.getResult( NetBackup45Driver.VMQUERY + " -a -b" );

		String line = null;
		int size = vect.size();

		// The first three lines are headers
		if( size > 3 )
		{
			for( int i = 3; i < size; i++ )
			{
				line = (String)vect.elementAt( i );
				LogWriter.log.debug( "The TapeId Line --> " + line );
				// Keeps the text before the first space: "A00001 4 ..." gives "A00001". A line
				// with no space gives indexOf -1, and substring then throws out of this method.
				tapeIds.addElement( line.substring( 0, line.indexOf( " " ) ).trim() );
			}
		}

		//
		// Get the scratch pools.
		//
		scratchPools = getScratchPools();

		return tapeIds;
	}

	/**
	 * Fills this instance for the single tape tapeId: sets id, vendor and server, then parses the
	 * volume query with -m using the same keys as getTapes but without per-field logging. It then
	 * classifies the pool and, when acquireBP is true, merges that tape's media-list data.
	 */
	public void acquireTapeData( String tapeId, int eventType, boolean acquireBP )
	{
		this.id = tapeId;
		this.vendorId = NetBackup45Driver.VENDOR_ID;

		String server = null;
		try
		{
			String serverName = NetBackup45Driver.props.getProperty( "CLUSTER_NAME" );

			if( serverName != null && serverName.trim().length() > 0 )
			{
				server = serverName;
			}
			else
			{
				server = InetAddress.getLocalHost().getHostName();
			}

		} catch( Exception e ) { LogWriter.log.error( "Could not get BM Server Name." ); }
		// Must be set before acquireBPmedialist runs, because that call passes it as the -h
		// argument.
		this.bmServerName = server;

		// A fresh Calendar per call, so unlike getTapes, this instance shares it with no other
		// tape.
		this.timeZone = Calendar.getInstance();
		CommandExec exec = new CommandExec();
		Vector vect = exec.getResult( NetBackup45Driver.VMQUERY + " -m " + tapeId );
		LogWriter.log.debug( "Got the VMQUERY info for " + tapeId + " . Data size --> " + vect.size() );

		String line = null;
		int size = vect.size();
		for( int i = 0; i < size; i++ )
		{
			line = (String)vect.elementAt( i );

			// There is no "media ID:" branch; the id comes from the tapeId argument.
			if( line.indexOf( "media type:" ) != -1 )
			{
				try { this.mediaType = ( new Integer( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ).intValue(); } catch( Exception e ) {}
			}
			else if( line.indexOf( "volume pool:" ) != -1 )
			{
				try {
					// The same last-colon to last-'(' extraction as in getTapes: "volume pool:
					// Pool1 (3)" gives "Pool1".
					this.volumePoolName = line.substring( line.lastIndexOf( ":" ) + 1, line.lastIndexOf( "(" ) ).trim();
					if( this.volumePoolName.indexOf( "---" ) != -1 )
					{
						this.volumePoolName = null;
					}
				} catch( Exception e ) {}
			}
			else if( line.indexOf( "created:" ) != -1 )
			{
				String tmpTime="";
				// The first colon is used so colons inside the date's time part survive.
				try { tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				this.dateCreated = getDate( tmpTime );
			}
			else if( line.indexOf( "assigned:" ) != -1 )
			{
				String tmpTime="";
				try { tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				this.dateAssigned = getDate( tmpTime );
			}
			else if( line.indexOf( "last mounted:" ) != -1 )
			{
				String tmpTime="";
				try { tmpTime = line.substring( line.indexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
				this.lastMounted = getDate( tmpTime );
			}
			else if( line.indexOf( "number of mounts:" ) != -1 )
			{
				try { this.numberOfMounts = ( new Long( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).longValue(); } catch( Exception e ) {}
			}
			else if( line.indexOf( "robot type:" ) != -1 )
			{
				try { this.libraryRobotType = Integer.parseInt( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ); } catch( Exception e ) {}
			}
			else if( line.indexOf( "robot number:" ) != -1 )
			{
				try { this.libraryRobotNumber = ( new Long( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).longValue(); } catch( Exception e ) {}
			}
			else if( line.indexOf( "robot slot:" ) != -1 )
			{
				try { this.slotNumber = ( new Integer( line.substring( line.lastIndexOf( ":" ) + 1 ).trim() ) ).intValue(); } catch( Exception e ) {}
			}
			else if( line.indexOf( "robot control host:" ) != -1 )
			{
				try {
					this.libraryCntlServer = line.substring( line.lastIndexOf( ":" ) + 1 ).trim();
					if( this.libraryCntlServer.indexOf( "---" ) != -1 )
					{
						this.libraryCntlServer = null;
					}
				} catch( Exception e ) {}
			}
			else if( line.indexOf( "volume group:" ) != -1 )
			{
				try {
					this.volumeGroupName = line.substring( line.lastIndexOf( ":" ) + 1 ).trim();
					if( this.volumeGroupName.indexOf( "---" ) != -1 )
					{
						this.volumeGroupName = null;
					}
				} catch( Exception e ) {}
			}
			else if( line.indexOf( "status:" ) != -1 )
			{
				try { this.mediaStatus = line.substring( line.lastIndexOf( ":" ) + 1 ).trim(); } catch( Exception e ) {}
			}
		}
		LogWriter.log.debug( "Got the VolumePoolName --> " + this.volumePoolName );

		// Fetched only when nothing is cached; a list set by an earlier getTapes or getTapeIds
		// call is reused without refresh.
		if( scratchPools == null )
		{
			scratchPools = getScratchPools();
		}

		if( scratchPools != null )
		{
			// Vector.contains(null) is false unless the list holds a null entry, so a missing or
			// "---" pool name gives type 2 here instead of leaving -1.
			if( scratchPools.contains( this.getVolumePoolName() ) )
			{
				this.setVolumePoolType( 1 );
			}
			else
			{
				this.setVolumePoolType( 2 );
			}
		}
		else
		{
			this.setVolumePoolType( 2 );
		}

		//
		// Get the additional info from BPMEDIALIST
		//
		if( acquireBP )
		{
			acquireBPmedialist( tapeId );
		}
	}

	/**
	 * Runs the media list with -ev for this one tape and the server in bmServerName, so the output
	 * is already narrowed by the command arguments and no media_id matching is done. Every
	 * matching line is applied in order, so a later line of the same kind overwrites an earlier
	 * one. bmServerName must be set first, which acquireTapeData does.
	 */
	private void acquireBPmedialist( String tapeId )
	{
		//
		// Now get last read / write dates and other info
		//
		long timeReadWrite = 0;
		CommandExec exec = new CommandExec();
		Vector vect = exec.getResult( NetBackup45Driver.BPMEDIALIST + " -L -ev " + tapeId + " -h " + this.bmServerName );
		LogWriter.log.debug( "Got the BPMEDIALIST info for " + tapeId + " . Data size --> " + vect.size() );

		String line = null;
		int size = vect.size();
		for( int i = 0; i < size; i++ )
		{
			line = (String)vect.elementAt( i );
			if( line.indexOf( "last_written" ) != -1 )
			{
				// Seconds in parentheses times 1000 give the milliseconds for Timestamp; "(60)"
				// gives 60000.
				try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; } catch( Exception e ) {}
				if( timeReadWrite != 0 ) this.lastWritten = new Timestamp( timeReadWrite );
				LogWriter.log.debug( "Got the lastWritten --> " + this.lastWritten );
			}
			else if( line.indexOf( "last_read" ) != -1 )
			{
				try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; } catch( Exception e ) {}
				if( timeReadWrite != 0 ) this.lastRead = new Timestamp( timeReadWrite );
				LogWriter.log.debug( "Got the lastRead --> " + this.lastRead );
			}
			else if( line.indexOf( "kbytes" ) != -1 )
			{
				// The kilobyte count sits between the first '=' and the first ','; a missing comma
				// throws and leaves the old value.
				try { if( line.indexOf( "=" ) != -1 ) { this.writtenKilobytes = ( new Long( line.substring( line.indexOf( "=" ) + 1, line.indexOf( "," ) ).trim() ) ).longValue(); } } catch( Exception e ) {}
				LogWriter.log.debug( "Got the writtenKilobytes --> " + this.writtenKilobytes );
			}
			else if( line.indexOf( "status" ) != -1 )
			{
				try { if( line.indexOf( "=" ) != -1 ) { this.mediaStatus = line.substring( line.indexOf( "=" ) + 1, line.indexOf( "," ) ).trim(); } } catch( Exception e ) {}
				LogWriter.log.debug( "Got the mediaStatus --> " + this.mediaStatus );
			}
			else if( line.indexOf( "expiration" ) != -1 )
			{
				try { timeReadWrite = ( Long.parseLong( line.substring( line.indexOf ( '(' ) + 1, line.indexOf ( ')' ) ) ) ) * 1000L; if( timeReadWrite != 0 ) this.expirationDate = new Timestamp( timeReadWrite ); } catch( Exception e ) {}
				LogWriter.log.debug( "Got the expirationDate --> " + this.expirationDate );
			}
			else if( line.indexOf( "num_restores" ) != -1 )
			{
				try { if( line.indexOf( "=" ) != -1 ) { this.numberOfRestores = ( new Long( line.substring( line.lastIndexOf( "=" ) + 1 ).trim() ) ).longValue(); } } catch( Exception e ) {}
				LogWriter.log.debug( "Got the numberOfRestores --> " + this.numberOfRestores );
			}
		}
	}

	/**
	 * Runs the pool command with -listscratch, logs every line, drops two header lines when more
	 * than two lines came back, and returns the rest. Entries are the raw lines, not trimmed, so
	 * contains matches only a line whose full text equals a pool name. With two or fewer lines the
	 * Vector is returned unchanged, headers included.
	 */
	public static Vector getScratchPools()
	{
		CommandExec exec = new CommandExec();
		Vector vect = exec.getResult( NetBackup45Driver.VMPOOL + " -listscratch" );
		LogWriter.log.debug( "Got the VMPOOL info. Data size --> " + vect.size() );

		int size = vect.size();
		for( int i = 0; i < size; i++ )
		{
			LogWriter.log.debug( "VMPOOL info --> " + vect.elementAt( i ) );
		}

		// Drop the two header lines
		if( vect.size() > 2 )
		{
			vect.removeElementAt( 0 );
			vect.removeElementAt( 0 );
		}

		return vect;
	}

	/**
	 * All date-format handling is delegated to DateUtil.getDate.
	 */
	private static Timestamp getDate( String date )
	{
		return DateUtil.getDate( date );
	}

	public long getKilobytesStored()
	{
		return kilobytesStored;
	}

	public void setKilobytesStored( long kilobytesStored )
	{
		this.kilobytesStored = kilobytesStored;
	}

	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public int getMediaType()
	{
		return mediaType;
	}

	public void setMediaType( int mediaType )
	{
		this.mediaType = mediaType;
	}

	public int getVendorId()
	{
		return vendorId;
	}

	public void setVendorId( int vendorId )
	{
		this.vendorId = vendorId;
	}

	public long getWrittenKilobytes()
	{
		return writtenKilobytes;
	}

	public void setWrittenKilobytes( long writtenKilobytes )
	{
		this.writtenKilobytes = writtenKilobytes;
	}

	public String getVolumePoolName()
	{
		return volumePoolName;
	}

	public void setVolumePoolName( String volumePoolName )
	{
		this.volumePoolName = volumePoolName;
	}

	public String getMediaStatus()
	{
		return mediaStatus;
	}

	public void setMediaStatus( String mediaStatus )
	{
		this.mediaStatus = mediaStatus;
	}

	public Timestamp getExpirationDate()
	{
		return expirationDate;
	}

	public void setExpirationDate( Timestamp expirationDate )
	{
		this.expirationDate = expirationDate;
	}

	public int getFull()
	{
		return isFull;
	}

	public void setFull( int full )
	{
		isFull = full;
	}

	public long getNumberOfMounts()
	{
		return numberOfMounts;
	}

	public void setNumberOfMounts( long numberOfMounts )
	{
		this.numberOfMounts = numberOfMounts;
	}

	public long getNumberOfRestores()
	{
		return numberOfRestores;
	}

	public void setNumberOfRestores( long numberOfRestores )
	{
		this.numberOfRestores = numberOfRestores;
	}

	public Timestamp getDateCreated()
	{
		return dateCreated;
	}

	public void setDateCreated( Timestamp dateCreated )
	{
		this.dateCreated = dateCreated;
	}

	public Timestamp getDateAssigned()
	{
		return dateAssigned;
	}

	public void setDateAssigned( Timestamp dateAssigned )
	{
		this.dateAssigned = dateAssigned;
	}

	public Timestamp getLastMounted()
	{
		return lastMounted;
	}

	public void setLastMounted( Timestamp lastMounted )
	{
		this.lastMounted = lastMounted;
	}

	public Timestamp getLastWritten()
	{
		return lastWritten;
	}

	public void setLastWritten( Timestamp lastWritten )
	{
		this.lastWritten = lastWritten;
	}

	public Timestamp getLastRead()
	{
		return lastRead;
	}

	public void setLastRead( Timestamp lastRead )
	{
		this.lastRead = lastRead;
	}

	public int getVolumePoolType()
	{
		return volumePoolType;
	}

	public void setVolumePoolType( int volumePoolType )
	{
		this.volumePoolType = volumePoolType;
	}

	public int getLibraryRobotType()
	{
		return libraryRobotType;
	}

	public void setLibraryRobotType( int libraryRobotType )
	{
		this.libraryRobotType = libraryRobotType;
	}

	public long getLibraryRobotNumber()
	{
		return libraryRobotNumber;
	}

	public void setLibraryRobotNumber( long libraryRobotNumber )
	{
		this.libraryRobotNumber = libraryRobotNumber;
	}

	public int getSlotNumber()
	{
		return slotNumber;
	}

	public void setSlotNumber( int slotNumber )
	{
		this.slotNumber = slotNumber;
	}

	public String getLibraryCntlServer()
	{
		return libraryCntlServer;
	}

	public void setLibraryCntlServer( String libraryCntlServer )
	{
		this.libraryCntlServer = libraryCntlServer;
	}

	public String getVolumeGroupName()
	{
		return volumeGroupName;
	}

	public void setVolumeGroupName( String volumeGroupName )
	{
		this.volumeGroupName = volumeGroupName;
	}

	public String getBmServerName()
	{
		return bmServerName;
	}

	public void setBmServerName( String bmServerName )
	{
		this.bmServerName = bmServerName;
	}

	/**
	 * Returns the Calendar captured when the tape was parsed.
	 */
	public Calendar getTimeZone()
	{
		return this.timeZone;
	}

	public void setTimeZone( Calendar cal )
	{
		this.timeZone = cal;
	}

	public int getDevWrittenOn()
	{
		return devWrittenOn;
	}

	public void setDevWrittenOn( int devWrittenOn )
	{
		this.devWrittenOn = devWrittenOn;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex( int index )
	{
		this.index = index;
	}

	/**
	 * This and the following Tape members have no backing field in this class: getters return null
	 * or -1, and setters discard their argument.
	 */
	public String getMediaTypeName()
	{
		return null;
	}

	public void setMediaTypeName( String mediaTypeName )
	{
	}

	public String getLibraryName()
	{
		return null;
	}

	public void setLibraryName( String libraryName )
	{
	}

	public String getStoragePoolName()
	{
		return null;
	}

	public void setStoragePoolName( String storagePoolName )
	{
	}

	public Timestamp getLastUpdateDate()
	{
		return null;
	}

	public void setLastUpdateDate( Timestamp lastUpdateDate )
	{
	}

	public String getAccessType()
	{
		return null;
	}

	public void setAccessType( String accessType )
	{
	}

	public float getEstMbyteCapacity()
	{
		return -1;
	}

	public void setEstMbyteCapacity( float estMbyteCapacity )
	{
	}

	public float getPctUtilized()
	{
		return -1;
	}

	public void setPctUtilized( float pctUtilized )
	{
	}

	public float getPctReclaim()
	{
		return -1;
	}

	public void setPctReclaim( float pctReclaim )
	{
	}

	public int getScratch()
	{
		return -1;
	}

	public void setScratch( int scratch )
	{
	}

	public int getErrorState()
	{
		return -1;
	}

	public void setErrorState( int errorState )
	{
	}

	public long getWritePass()
	{
		return -1;
	}

	public void setWritePass( long writePass )
	{
	}

	public long getWriteErrors()
	{
		return -1;
	}

	public void setWriteErrors( long writeErrors )
	{
	}

	public long getReadErrors()
	{
		return -1;
	}

	public void setReadErrors( long readErrors )
	{
	}

	public String getState()
	{
		return null;
	}

	public void setState( String state )
	{
	}

	public String getVolumeType()
	{
		return null;
	}

	public void setVolumeType( String volumeType )
	{
	}

	public String getDeviceClassName()
	{
		return null;
	}

	public void setDeviceClassName( String deviceClassName )
	{
	}

	public ArrayList getVolumeUsage()
	{
		return null;
	}

	public void setVolumeUsage( ArrayList volumeUsage )
	{
	}

	public String getLocation()
	{
		return null;
	}

	public void setLocation( String location )
	{
	}

	/**
	 * Writes one "name: value" line per field, in declaration order; timeZone and scratchPools are
	 * left out.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append( "id: " + this.id + "\n" );
		buf.append( "mediaType: " + this.mediaType + "\n" );
		buf.append( "vendorId: " + this.vendorId + "\n" );
		buf.append( "kilobytesStored: " + this.kilobytesStored + "\n" );
		buf.append( "writtenKilobytes: " + this.writtenKilobytes + "\n" );
		buf.append( "volumePoolName: " + this.volumePoolName + "\n" );
		buf.append( "mediaStatus: " + this.mediaStatus + "\n" );
		buf.append( "isFull: " + this.isFull + "\n" );
		buf.append( "numberOfMounts: " + this.numberOfMounts + "\n" );
		buf.append( "numberOfRestores: " + this.numberOfRestores + "\n" );
		buf.append( "expirationDate: " + this.expirationDate + "\n" );
		buf.append( "dateCreated: " + this.dateCreated + "\n" );
		buf.append( "dateAssigned: " + this.dateAssigned + "\n" );
		buf.append( "lastMounted: " + this.lastMounted + "\n" );
		buf.append( "lastWritten: " + this.lastWritten + "\n" );
		buf.append( "lastRead: " + this.lastRead + "\n" );
		buf.append( "bmServerName: " + this.bmServerName + "\n" );
		buf.append( "volumePoolType: " + this.volumePoolType + "\n" );
		buf.append( "libraryRobotType: " + this.libraryRobotType + "\n" );
		buf.append( "libraryRobotNumber: " + this.libraryRobotNumber + "\n" );
		buf.append( "slotNumber: " + this.slotNumber + "\n" );
		buf.append( "libraryCntlServer: " + this.libraryCntlServer + "\n" );
		buf.append( "volumeGroupName: " + this.volumeGroupName + "\n" );
		buf.append( "devWrittenOn: " + this.devWrittenOn + "\n" );
		buf.append( "index: " + this.index + "\n" );

		return buf.toString();
	}

	/**
	 * Runs getTapes from the command line and prints each tape via toString. DriverManager.OS is
	 * set to UNIX and logging is initialised from a fixed configuration file before any command
	 * runs, and any exception prints its stack trace.
	 */
	public static void main( String args[] )
	{
		try
		{
			DriverManager.OS = Driver.UNIX;
			LogWriter.init( "C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml" );
			Vector tapes = getTapes();

			Tape tape = null;
			for( int i = 0; i < tapes.size(); i++ )
			{
				tape = (Tape)tapes.elementAt( i );
				System.out.println( tape );
			}
		}
		catch( Exception e ) { e.printStackTrace(); }
	}
}
