/*
 * Collects restore activity from a TSM server's summary table and turns each row into a
 * RestoreEvent. getRestoreEvents borrows one session from TSM5Driver's pool and selects RESTORE
 * rows whose start time lies between the given time and now. For each row it runs two actlog
 * queries on that same session: one for a transfer rate parsed from message 4966, one for warning
 * and error messages. The session goes back to the pool in finally, and a
 * TSMInvalidSQLIndexException in any query triggers a pool reinitialization.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.util.LogWriter;
import com.zalneren.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class TSM5Restore implements RestoreEvent {
    protected Timestamp jobStartDate;
    protected Timestamp jobFinishDate;
    protected long serverId;
    protected String clientServer;
    /**
     * Stays -1 until getRestoreEvents sets it from the summary NUMBER column; the default also
     * shows in toString.
     */
    protected long jobId = -1;
    protected long parentJobId = -1;
    protected long fileCount;
    protected long skippedFileCount;
    protected double size;
    protected String jobLog;
    protected int status;
    protected float dataTransferRate;
    protected ArrayList messages = null;
    protected int eventType = -1;


    /**
     * Returns one event per matching summary row. Returns an empty list if the borrowed session is
     * already closed. On any Throwable it returns the rows built before the failure.
     */
    public static ArrayList getRestoreEvents(Timestamp startProcessingTime) {
        ArrayList data = new ArrayList();
        TSM5Restore restore = null;
        TSMPreparedStatement rPreSt = null;
        TSMResultSet rSet = null;		
        TSMSession rSession = null;
        try {

            rSession = TSM5Driver.sessionPool.borrowConnection("TSM5Restore");
            if ( rSession.isSessionClosed() ) return data;
            rPreSt = rSession.prepareStatement("TSM5Restore","select ENTITY,START_TIME,END_TIME,NUMBER,AFFECTED,FAILED,BYTES,SUCCESSFUL from summary where start_time between ? and ? and activity='RESTORE'");
            // The calendar starts at the current time and is bound as the upper bound first. It is
            // then moved to startProcessingTime and bound as the lower bound.
            GregorianCalendar rEndDate = new GregorianCalendar();
            rPreSt.setTimestamp(2, rEndDate);
            rEndDate.setTime(startProcessingTime);
            rPreSt.setTimestamp(1, rEndDate);
            rSet = rPreSt.execute();
            while (rSet.next()) {
                restore = new TSM5Restore();
                restore.setEventType(UNSCHEDULED_EVENT);
                restore.setClientServer(rSet.getString(1));
                restore.setJobStartDate(rSet.getDate(2));
                restore.setJobFinishDate(rSet.getDate(3));
                restore.setJobId(rSet.getLong(4));
                // The parent id is always jobId + 1, and the two helpers use different keys. For
                // NUMBER 120, the transfer rate is read for sessid 120 and the messages for sessid
                // 121.
                restore.setParentJobId(restore.getJobId() + 1);
                restore.setFileCount(rSet.getLong(5));
                restore.setSkippedFileCount(rSet.getLong(6));
                // BYTES is read as a float and divided by 1024, so 2048 bytes gives 2.0. Float
                // precision applies before the value widens to the double field.
                restore.setSize(rSet.getFloat(7) / 1024);
                // Status is 1 only when SUCCESSFUL equals YES, ignoring case. A null or any other
                // value gives 0.
                if (rSet.getString(8) != null &&
                    rSet.getString(8).equalsIgnoreCase("YES"))
                    restore.setStatus(1);
                else
                    restore.setStatus(0);
                // Both helpers reuse rSession and leave returning it to this method's finally
                // block.
                restore.setDataTransferRate(getDataTransferRate(restore.getJobId(),
                    rSession));
                restore.setMessages(getMessages(restore.getParentJobId(),
                    rSession));
                data.add(restore);
            }
        } catch (Throwable sExc) {
            // Catching Throwable keeps one bad row or query from losing the events already added
            // to data.
            LogWriter.log.error( "Caught an Exception while capturing Path.",
                sExc);
			// Only this exception type resets the pool. Other failures are logged only.
			if ( sExc instanceof com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException )
			{
				try{
					TSM5Driver.reInitializePool();
				}catch(Exception ex ){						
					LogWriter.log.error( "Caught an Exception while re-init Pool.",ex);
					}					
			}
        } finally {
            // Only the statement is closed here. The finally also runs after the early return for
            // a closed session, so the session is returned in that case too.
            if (rPreSt != null)
                rPreSt.close();
			// A failure while returning the session is swallowed, so it cannot replace the result
			// or the logged error.
			try{
				TSM5Driver.sessionPool.returnConnection(rSession,"TSM5Restore");
			}catch(Exception ex){
				//no need to log anything
				}
        }
        return data;
    }

    /**
     * Returns 0 when the session is closed, no row or a null message comes back, the message has
     * fewer than seven tokens, or anything throws. Otherwise it returns the sixth
     * whitespace-separated token as a float.
     */
    private static float getDataTransferRate(long sessionId,
        TSMSession session) {
        TSMPreparedStatement rPreSt = null;
        TSMResultSet rSet = null;
        try {
            if ( session.isSessionClosed() ) return 0;
            rPreSt = session.prepareStatement("TSM5Restore",
                "select message from actlog where msgno = 4966 and sessid = ?");
            rPreSt.setLong(1, sessionId);
            rSet = rPreSt.execute();
            // Only the first matching actlog row is read. Any further rows for the session are
            // ignored.
            if (rSet.next() && rSet.getString(1) != null) {
                StringTokenizer st = new StringTokenizer(rSet.getString(1));
                // Seven tokens are required even though only the sixth is read. A shorter message
                // yields 0 instead of running out of tokens.
                if (st.countTokens() < 7)
                    return 0f;
                // Five tokens are skipped, so for the tokens "a b c d e 12.5 f" the value parsed
                // is "12.5".
                st.nextToken();
                st.nextToken();
                st.nextToken();
                st.nextToken();
                st.nextToken();
                String tmpStr = st.nextToken();
                // The token goes through StringUtil.getCleanString with "," before parsing. A
                // NumberFormatException from the result lands in the catch, and the method returns
                // 0.
                return Float.parseFloat(StringUtil.getCleanString(tmpStr, ","));
            }
            return 0f;
        } catch (Throwable sExc) {
            LogWriter.log.error( "Caught an Exception while capturing Path.",
                sExc);
			if ( sExc instanceof com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException )
			{
				try{
					TSM5Driver.reInitializePool();
				}catch(Exception ex ){						
					LogWriter.log.error( "Caught an Exception while re-init Pool.",ex);
					}					
			}
        } finally {
            if (rPreSt != null)
                rPreSt.close();
        }
        return 0;
    }
    /**
     * Collects every non-null message of severity W or E for the given session id, in result
     * order. It returns an empty list if the session is closed, and on error it returns what was
     * gathered so far.
     */
    private static ArrayList getMessages(long sessionId, TSMSession session) {
        TSMPreparedStatement rPreSt = null;
        TSMResultSet rSet = null;
        ArrayList data = new ArrayList();
        try {
            if ( session.isSessionClosed() ) return data;
            rPreSt = session.prepareStatement("TSM5Restore",
                "select message from actlog where severity in ('W','E') and sessid = ?");
            rPreSt.setLong(1, sessionId);
            rSet = rPreSt.execute();
            // Null message values are skipped, so the list holds only strings.
            while (rSet.next()) {
                if (rSet.getString(1) != null)
                    data.add(rSet.getString(1));
            }
        } catch (Throwable sExc) {
            LogWriter.log.error( "Caught an Exception while capturing Path.",
                sExc);
			if ( sExc instanceof com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException )
			{
				try{
					TSM5Driver.reInitializePool();
				}catch(Exception ex ){						
					LogWriter.log.error( "Caught an Exception while re-init Pool.",ex);
					}					
			}
        } finally {
            if (rPreSt != null)
                rPreSt.close();
        }
        return data;
    }


    /**
     * All numeric fields start at zero except jobId, parentJobId and eventType, which start at -1.
     * messages starts null.
     */
    public TSM5Restore() {
    }

    public Timestamp getJobStartDate() {
        return jobStartDate;
    }

    public void setJobStartDate(Timestamp jobStartDate) {
        this.jobStartDate = jobStartDate;
    }

    public Timestamp getJobFinishDate() {
        return jobFinishDate;
    }

    public void setJobFinishDate(Timestamp jobFinishDate) {
        this.jobFinishDate = jobFinishDate;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getClientServer() {
        return clientServer;
    }

    public void setClientServer(String clientServer) {
        this.clientServer = clientServer;
    }

    /**
     * Attributes this source does not supply return null here, and their setters discard the
     * argument. Callers must expect null for the BM server address, client address, job type,
     * command, backup ids, time zone and BM server.
     */
    public String getBmServerIPAddress() {
        return null;
    }

    public void setBmServerIPAddress(String bmServerIPAddress) {
    }

    public String getClientIPAddress() {
        return null;
    }

    public void setClientIPAddress(String clientIPAddress) {
    }

    public String getJobType() {
        return null;
    }

    public void setJobType(String jobType) {
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getParentJobId() {
        return parentJobId;
    }

    public void setParentJobId(long parentJobId) {
        this.parentJobId = parentJobId;
    }

    public String getCommandExcecuted() {
        return null;
    }

    public void setCommandExcecuted(String commandExcecuted) {
    }

    public Vector getBackupIds() {
        return null;
    }

    public void setBackupIds(Vector backupIds) {
    }

    public long getFileCount() {
        return fileCount;
    }

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getJobLog() {
        return jobLog;
    }

    public void setJobLog(String jobLog) {
        this.jobLog = jobLog;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public java.util.Calendar getTimeZone() {
        return null;
    }

    public void setTimeZone(java.util.Calendar timeZone) {
    }

    public String getBmServer() {
        return null;
    }

    public void setBmServer(String bmServer) {
    }

    /**
     * The request id and master backup group id are always -1, and their setters ignore input.
     */
    public long getRequestId() {
        return -1;
    }

    public void setRequestId(long requestId) {
    }

    /**
     * The vendor id is the constant 2 for every instance.
     */
    public int getVendorId() {
        return 2;
    }

    public long getMasterBackupGroupId() {
        return -1;
    }

    public void setMasterBackupGroupId(long masterBackupGroupId) {
    }

    public long getSkippedFileCount() {
        return skippedFileCount;
    }

    public void setSkippedFileCount(long skippedFileCount) {
        this.skippedFileCount = skippedFileCount;
    }

    public float getDataTransferRate() {
        return dataTransferRate;
    }

    public void setDataTransferRate(float dataTransferRate) {
        this.dataTransferRate = dataTransferRate;
    }

    public ArrayList getMessages() {
        return messages;
    }

    public void setMessages(ArrayList messages) {
        this.messages = messages;
    }

    /**
     * Prints the populated fields one per line, then each message on its own line. eventType is
     * not printed.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("The TSM5Restore attributes -->\n");
        buffer.append("   TSM5Restore.clientServer: " + clientServer + "\n");
        buffer.append("   TSM5Restore.jobStartDate: " + jobStartDate + "\n");
        buffer.append("   TSM5Restore.jobFinishDate: " + jobFinishDate + "\n");
        buffer.append("   TSM5Restore.serverId: " + serverId + "\n");
        buffer.append("   TSM5Restore.jobId: " + jobId + "\n");
        buffer.append("   TSM5Restore.parentJobId: " + parentJobId + "\n");
        buffer.append("   TSM5Restore.fileCount: " + fileCount + "\n");
        buffer.append("   TSM5Restore.skippedFileCount: " + skippedFileCount +
            "\n");
        buffer.append("   TSM5Restore.size: " + size + "\n");
        buffer.append("   TSM5Restore.status: " + status + "\n");
        buffer.append("   TSM5Restore.dataTransferRate: " + dataTransferRate +
            "\n");
        buffer.append("   TSM5Restore.messages: " + "\n");
        // A null message list prints only the messages header. This happens on instances that
        // never went through getRestoreEvents.
        if (messages != null) {
            int n = messages.size();
            for (int i = 0; i < n; i++)
                buffer.append(messages.get(i) + "\n");
        }
        return buffer.toString();
    }
}
