package com.zalneren.backupProd.aptaretsmdbc;

import com.zalneren.backupProd.tsm5.TSM5Driver;
import com.zalneren.util.ExceptionGrabber;
import com.zalneren.util.LogWriter;
import com.zalneren.util.Stopwatch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class TSMPreparedStatement
{
    /**
     * The tsm result set.
     */
    private TSMResultSet resultSet = null;

    /**
     * The tsm session.
     */
    private TSMSession session = null;

    /**
     * The tsm sql.
     */
    private String sql = null;

    /**
     * The result set param types.
     */
    private String resultSetParamTypes = null;

    /**
     * The time out nessary for grabbing the data from the output stream.
     */
    private long commandCallTimeout = 4000;

    /**
     * Parameter bind variables count.
     */
    private int paramBindCount = 0;

    /**
     * The params.
     */
    private Hashtable params = null;

    /**
     * The start position in sql of each placeholder, in placeholder order.
     */
    private ArrayList paramPositions = new ArrayList();

    /**
     * The debug flag.
     */
    private boolean debug = false;

    /**
     * The source field.
     */
    private String source = null;

    /**
     * Sleep time in milliseconds between polls of the session output.
     */
    public long maxSleepTime = 50;

    /**
     * These accessors use the same field as getCommandCallTimeout and setCommandCallTimeout.
     */
    public void setTimeout( long timeout ){ commandCallTimeout = timeout; }
    public long getTimeout(){ return commandCallTimeout;}

    public String getSource()
    {
        return source;
    }

    /**
     * Sets the source.
     *
     * @param source
     *            the source to set
     */
    public void setSource( String source )
    {
        this.source = source;
    }

    public TSMPreparedStatement( String source, String asSQL ) throws TSMInvalidSQLException
    {
        this.source = source;
        LogWriter.log.debug( "Session Id --> " + this.source );

        // A ".txt" SQL names a file whose lines are used as the result.
        if ( asSQL.indexOf( ".txt" ) != -1 )
        {
            debug = true;
        }

        if ( debug )
        {
            sql = asSQL;
            return;
        }
        else
        {
            // The line ending terminates the command when it is written to the session output
            // stream.
            sql = asSQL + "\r\n";
        }

        // Prepare the statement. This function will make the validation.
        prepareStatement();
    }

    /**
     * The class constructor.
     *
     * @param source    The source.
     * @param aoSession The TSMSession.
     * @param asSQL     The SQL.
     * @throws TSMInvalidSQLException exception during SQL validation.
     */
    public TSMPreparedStatement( String source, TSMSession aoSession, String asSQL ) throws TSMInvalidSQLException
    {
        // The session id is prefixed to the source so that log lines identify the session.
        this.source = aoSession.getId() + " " + source;
        LogWriter.log.debug( "Session Id --> " + this.source );

        session = aoSession;

        if ( asSQL.indexOf( ".txt" ) != -1 )
        {
            debug = true;
        }

        if ( debug )
        {
            sql = asSQL;
            return;
        }
        else
        {
            sql = asSQL + "\r\n";
        }

        // Prepare the statement. This function will make the validation.
        prepareStatement();
    }

    /**
     * This method will created the prepared statement.
     *
     * @throws TSMInvalidSQLException exception during SQL validation.
     */
    private void prepareStatement() throws TSMInvalidSQLException
    {
        if ( debug )
            return;

        // Make the SQL validation.
        try
        {
            // A statement is valid as a select or as a query command. If both checks fail, the
            // query check's exception reaches the constructor's caller.
            validateSelectSQL();
        }
        catch ( TSMInvalidSQLException aoExec )
        {
            validateQuerySQL();
        }

        // Initialise the paramet bind variables.
        initParamBindVariables();
    }

    /**
     * This metod will test if the sql statment is a valid select SQL for TSM.
     *
     * @throws TSMInvalidSQLException
     *          exception during SQL validation.
     */
    private void validateSelectSQL() throws TSMInvalidSQLException
    {
        // SQL can't be set to NULL or empty string.
        if ( sql == null || sql.trim().length() <= 0 )
            throw new TSMInvalidSQLException( sql );

        // SQL must contain a select, from, show or bfo keyword.
        if ( sql.indexOf( "SELECT" ) == -1 && sql.indexOf( "select" ) == -1 && sql.indexOf( "FROM" ) == -1 && sql.indexOf( "from" ) == -1 && sql.indexOf( "SHOW" ) == -1 && sql.indexOf( "show" ) == -1 && sql.indexOf( "BFO" ) == -1 && sql.indexOf( "bfo" ) == -1 )
            throw new TSMInvalidSQLException( sql );
    }

    /**
     * This metod will test if the sql statment is a valid query command for TSM.
     *
     * @throws TSMInvalidSQLException
     *          exception during SQL validation.
     */
    private void validateQuerySQL() throws TSMInvalidSQLException
    {
        // SQL can't be set to NULL or empty string.
        if ( sql == null || sql.trim().length() <= 0 )
            throw new TSMInvalidSQLException( sql );

        // SQL must contain a "q".
        if ( sql.indexOf( "Q" ) == -1 && sql.indexOf( "q" ) == -1 )
            throw new TSMInvalidSQLException( sql );
    }

    /**
     * Init parameter bind variables.
     */
    private void initParamBindVariables()
    {
        if ( sql.indexOf( "?" ) == -1 )
            return;

        // Replace each '?' with P1, P2, ... in order.
        int aiLen = sql.length();
        int aiNewCnt = 0;
        String tmpSQL = sql;
        for ( int aiNo = 0; aiNo < aiLen; aiNo++ )
        {
            if ( sql.charAt( aiNo ) == '?' )
            {
                paramBindCount++;
                paramPositions.add( new Integer( aiNewCnt ) );
                // Each '?' becomes "P" plus its number, so tmpSQL grows by one character per
                // placeholder. aiNewCnt tracks the matching position in tmpSQL and takes the extra
                // step here. Example: "x=? and y=?" becomes "x=P1 and y=P2".
                tmpSQL = tmpSQL.substring( 0, aiNewCnt ) + "P" + paramBindCount + tmpSQL.substring( aiNewCnt + 1 );
                aiNewCnt++;
            }
            aiNewCnt++;
        }

        sql = tmpSQL;
    }

    /**
     * This method sets the value at the specified parameter.
     *
     * @param aiIndex the parameter index.
     * @param value   the value to set for the specified parameter.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    public void setInt( int aiIndex, int value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
            return;

        initSetParams( aiIndex );
        // Numbers are inserted without quotes.
        params.put( new Integer( aiIndex ), new Integer( value ).toString() );
    }

    /**
     * This method sets the value at the specified parameter.
     *
     * @param aiIndex the parameter index.
     * @param value   the value to set for the specified parameter.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    public void setLong( int aiIndex, long value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
        {
            return;
        }

        initSetParams( aiIndex );
        params.put( new Integer( aiIndex ), new Long( value ).toString() );
    }

    public void setString( int aiIndex, String value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
            return;

        initSetParams( aiIndex );
        // Quotes inside the value are doubled and the result is wrapped in quotes. For example,
        // O'Brien becomes 'O''Brien'. A null value becomes the quoted text 'null'.
        params.put( new Integer( aiIndex ), "'" + ( value == null ? null : value.replace( "'", "''" ) ) + "'" );
    }

    /**
     * This method sets the value at the specified parameter.
     *
     * @param aiIndex the parameter index.
     * @param value   the value to set for the specified parameter.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    public void setLikeString( int aiIndex, String value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
            return;

        initSetParams( aiIndex );
        // The value is wrapped in % on both sides for a LIKE match. For example, abc becomes
        // '%abc%'.
        params.put( new Integer( aiIndex ), "'%" + ( value == null ? null : value.replace( "'", "''" ) ) + "%'" );
    }

    /**
     * This method sets the value at the specified parameter.
     *
     * @param aiIndex the parameter index.
     * @param value   the value to set for the specified parameter.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    public void setDate( int aiIndex, GregorianCalendar value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
            return;

        initSetParams( aiIndex );
        params.put( new Integer( aiIndex ), "'" + TSMFormat.dateFormat.format( value.getTime() ) + "'" );
    }

    /**
     * This method sets the value at the specified parameter.
     *
     * @param aiIndex the parameter index.
     * @param value   the value to set for the specified parameter.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    public void setTime( int aiIndex, GregorianCalendar value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
            return;

        initSetParams( aiIndex );
        params.put( new Integer( aiIndex ), "'" + TSMFormat.timeFormat.format( value.getTime() ) + "'" );
    }

    /**
     * This method sets the value at the specified parameter.
     *
     * @param aiIndex the parameter index.
     * @param value   the value to set for the specified parameter.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    public void setTimestamp( int aiIndex, GregorianCalendar value ) throws TSMInvalidSQLIndexException
    {
        if ( debug )
            return;

        initSetParams( aiIndex );
        params.put( new Integer( aiIndex ), "'" + TSMFormat.timestampFormat.format( value.getTime() ) + "'" );
    }

    /**
     * This method initializes the parameters.
     *
     * @param aiIndex the parameter index.
     * @throws TSMInvalidSQLIndexException if index out of bounds.
     */
    private void initSetParams( int aiIndex ) throws TSMInvalidSQLIndexException
    {
        if ( params == null )
        {
            params = new Hashtable();
        }

        // Only indexes above paramBindCount are rejected. Zero and negative indexes pass this
        // check.
        if ( aiIndex > 0 && aiIndex > paramBindCount )
            throw new TSMInvalidSQLIndexException( aiIndex );
    }

    /**
     * Execute immediate without reading the result set.
     *
     * @return the result set built from the executed command.
     *
     * @throws Exception
     */
    public TSMResultSet executeImmediate() throws Exception
    {
        // This path bypasses the session and the debug flag. It sends the substituted SQL through
        // TSM5Driver and always labels the result set "TSM5VolumeUsage".
        return new TSMResultSet( "TSM5VolumeUsage", TSM5Driver.executeImmediate( setParams( sql ) ) );
    }

    /**
     * This method executes a prepared SQL and returns the result set of this method.
     *
     * @return The result of the execution.
     * @throws TSMSQLException exception during SQL execution.
     */
    public TSMResultSet execute() throws TSMSQLException
    {
        if ( debug )
        {
            ArrayList listOfStrings = new ArrayList();

            BufferedReader file = null;
            try
            {
                // The SQL string itself is the file path. A read error is printed, and the lines
                // read so far are still returned.
                file = new BufferedReader( new FileReader( sql ) );
                String asLine = null;

                while ( ( asLine = file.readLine() ) != null )
                {
                    if ( asLine.trim().length() <= 0 )
                        continue;
                    listOfStrings.add( asLine );
                }
            }
            catch ( Exception aoExec )
            {
                aoExec.printStackTrace();
            }
            finally
            {
                if ( file != null )
                {
                    try
                    {
                        file.close();
                    }
                    catch ( Exception aoExec )
                    {
                    }
                }
            }

            resultSet = new TSMResultSet( source, listOfStrings );
            return resultSet;
        }

        String tmpSQL = sql;
        String tmpStr = sql;

        // Validate session.
        if ( session.isSessionClosed() )
        {
            throw new TSMSessionClosedException();
        }

        try
        {
            // Add the parameters to the SQL string.
            tmpSQL = setParams( tmpSQL );

            // Execute the SQL script.
            LogWriter.log.info( "Session Id --> " + source + " Executing SQL --> " + tmpSQL );
            session.getOutputStream().write( tmpSQL );
            session.getOutputStream().flush();

            String line = null;
            String lineAfterTimeOut = null;

            boolean gotTime = false;

            boolean gotData = false;

            Stopwatch timer = new Stopwatch();
            Stopwatch compareTimer = new Stopwatch();

            // maxSleepTime is never lowered again. Once any command mentions backups, this
            // instance waits 5000 between polls.
            if ( tmpSQL.indexOf( "backups" ) != -1 || tmpSQL.indexOf( "BACKUPS" ) != -1 )
                maxSleepTime = 5000;
            timer.reset();

            long timeBetweenOutputLines = 0;

            // Poll until the last output line stays unchanged after the timeout.
            while ( true )
            {
                // Validate session.
                if ( session.isSessionClosed() )
                {
                    throw new TSMSessionClosedException();
                }
                line = session.getOutputGobbler().getLastline();
                timeBetweenOutputLines = session.getOutputGobbler().getTimeUsed();
                // A non-zero time from the gobbler sets the wait between the two reads of the last
                // line. Otherwise maxSleepTime is used.
                if ( timeBetweenOutputLines != 0 )
                {
                    try
                    {
                        Thread.sleep( timeBetweenOutputLines );
                    }
                    catch ( Exception aoE )
                    {
                        // Do nothing.
                    }
                }
                else
                {
                    try
                    {
                        Thread.sleep( maxSleepTime );
                    }
                    catch ( Exception aoE )
                    {
                        // Do nothing.
                    }
                }
                lineAfterTimeOut = session.getOutputGobbler().getLastline();

                // The command counts as finished only when the last output line is non-blank, is
                // unchanged across the sleep above, and commandCallTimeout has passed since the
                // timer was reset.
                if ( line != null && lineAfterTimeOut != null && line.trim().length() > 0 && lineAfterTimeOut.trim().length() > 0 && line.equals( lineAfterTimeOut ) && timer.hasTimedout( commandCallTimeout ) )
                {
                    // We need to get the data.
                    try
                    {
                        // A second check after 500 more milliseconds confirms the output has
                        // really stopped. Otherwise polling goes on.
                        Thread.sleep( 500 );
                    }
                    catch ( Exception aoE )
                    {
                        // Do nothing.
                    }
                    lineAfterTimeOut = session.getOutputGobbler().getLastline();
                    if ( line != null && lineAfterTimeOut != null && line.trim().length() > 0 && lineAfterTimeOut.trim().length() > 0 && line.equals( lineAfterTimeOut ) && timer.hasTimedout( commandCallTimeout ) )
                    {
                        // We need to get the data.
                        LogWriter.log.info( "Session Id --> " + source + " Got the data. Size --> " + session.getOutputGobbler().getOutput().size() );
                        LogWriter.log.info( "Session Id --> " + source + " Line I --> " + line );
                        LogWriter.log.info( "Session Id --> " + source + " Line II -->  " + lineAfterTimeOut );
                        // Clearing the last line stops the next execute from matching a line left
                        // over from this command.
                        session.getOutputGobbler().setLastline( null );
                        gotData = true;
                    }
                    else
                    {
                        gotData = false;
                        LogWriter.log.info( "Continuing in the get data loop." );
                        continue;
                    }
                }
                else
                {
                    continue;
                }

                if ( gotData )
                {
                    LogWriter.log.debug( "Session Id --> " + source + " Actual Time Used --> " + session.getOutputGobbler().getTimeUsed() );

                    // Get the data from the session and return it as an result set.
                    session.getOutputGobbler().setTimeUsed( 0 );

                    try
                    {
                        ArrayList tmpArrayList = session.getOutputGobbler().getOutput();
                        // The result set gets a copy, so clearing the gobbler's list on the next
                        // line does not empty it. A new list then makes the next command start
                        // with no output.
                        resultSet = new TSMResultSet( source, ( ArrayList ) tmpArrayList.clone() );
                        if ( tmpArrayList != null )
                            tmpArrayList.clear();

                        tmpArrayList = null;
                        // Clear the gobler vector.
                        session.getOutputGobbler().setOutput( new ArrayList() );
                    }
                    catch ( TSMInvalidSQLException sqlExec )
                    {
                        throw sqlExec;
                    }

                    break;
                }
            }
        }
        catch ( TSMSQLException aoExec )
        {
            // Any TSMSQLException yields an empty result set. Only TSMInvalidSQLException is
            // rethrown, so other failures return the empty set.
            resultSet = new TSMResultSet( source, new ArrayList() );
            if ( aoExec instanceof TSMInvalidSQLException )
                throw aoExec;
        }
        catch ( IOException aoExec )
        {
            // An I/O failure on the session stream marks the session closed and stores the stack
            // trace text in its log, so later executes fail at the closed-session check.
            LogWriter.log.error( "Session Id --> " + source + " execute(). Caught an Exception!!! ", aoExec );
            session.setSessionLog( ExceptionGrabber.grabException( aoExec ) );
            session.setSessionClosed( true );
            resultSet = new TSMResultSet( source, new ArrayList() );
        }

        return resultSet;
    }

    /**
     * Set the params in the correct order of indexes.
     *
     * @param tmpSQL The SQL stemnent.
     * @return new SQL string.
     */
    private String setParams( String tmpSQL )
    {
        // Added the parameters to the SQL string.
        if ( params != null )
        {
            int aiSize = params.size();
            for ( int aiNo = aiSize - 1; aiNo >= 0; aiNo-- )
            {
                String tmpStr = ( String ) params.get( new Integer( aiNo + 1 ) );
                // The placeholder "P" + n at its recorded position is replaced, for n from
                // params.size() down to 1, so earlier positions stay valid. Every index from 1 up
                // to the number of set parameters must be set, or get returns null and the text
                // "null" is inserted.
                int aiPos = ( ( Integer ) paramPositions.get( aiNo ) ).intValue();
                tmpSQL = tmpSQL.substring( 0, aiPos ) + tmpStr + tmpSQL.substring( aiPos + ( "P" + ( aiNo + 1 ) ).length() );
            }
        }

        return tmpSQL;
    }

    /**
     * Gets the command call timeout.
     *
     * @return the command call timeout
     */
    public long getCommandCallTimeout()
    {
        return commandCallTimeout;
    }

    /**
     * Sets the command call timeout.
     *
     * @param commandCallTimeout
     *            the command call timeout
     */
    public void setCommandCallTimeout( long commandCallTimeout )
    {
        this.commandCallTimeout = commandCallTimeout;
    }

    /**
     * Clear all parameters.
     */
    public void clearParameters()
    {
        if ( params != null )
            params.clear();
        // Setting params to null lets the next setter create a fresh table through initSetParams.
        params = null;
    }

    /**
     * Clear the prepared statement.
     */
    public void close()
    {
        LogWriter.log.info( "Session Id --> " + source );
        // Unlike closeLight, this also closes and drops the last result set.
        clearParameters();
        if ( resultSet != null )
            resultSet.close();
        resultSet = null;
    }

    /**
     * Clear parameter.
     */
    public void closeLight()
    {
        LogWriter.log.info( "Session Id --> " + source );
        clearParameters();
    }

    /**
     * Gets the result set param types.
     *
     * @return the result set param types
     */
    public String getResultSetParamTypes()
    {
        return resultSetParamTypes;
    }

    /**
     * Sets the result set param types.
     *
     * @param resultSetParamTypes
     *            the result set param types
     */
    public void setResultSetParamTypes( String resultSetParamTypes )
    {
        this.resultSetParamTypes = resultSetParamTypes;
    }
}
