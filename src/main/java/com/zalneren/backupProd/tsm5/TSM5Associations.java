/*
 * Reads the TSM ASSOCIATIONS table through a TSMSession and wraps each row's schedule name, node
 * name and change time in a TSM5Associations object. One static method groups every row by
 * DOMAIN_NAME into a Hashtable of ArrayLists; the other returns only the rows of one domain as a
 * list. Both return an empty collection when the session is closed. Both log and absorb any
 * failure, returning the rows collected up to that point. Both re-initialize the TSM5Driver pool
 * on a TSMInvalidSQLIndexException, and both always close the statement.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.Associations;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

public class TSM5Associations implements Associations {
    
    private String  scheduleName    = null;
    private String  nodeName        = null;
    private Timestamp   changeDate      = null;
    
    public TSM5Associations() {
        
    }
    
    /**
     * Returns a map from DOMAIN_NAME to a list of associations. For example, rows (S1,D1), (S2,D1)
     * and (S3,D2) give {D1:[S1,S2], D2:[S3]}.
     */
    public static Hashtable getAssociations(TSMSession aoTSMSession)
        throws Exception {
        
        TSMPreparedStatement    aoResourceStatement     = null;
        TSMResultSet            aoResourceSet           = null;
        TSM5Associations        aoTSM5Associations      = null;
        Hashtable              aoHashTable             = new Hashtable();
        
        try {
            
            //if session is closed, return an empty result set.
            if (aoTSMSession.isSessionClosed())
                return aoHashTable;
            
            aoResourceStatement = aoTSMSession.prepareStatement("TSM5Associations",
                    "select SCHEDULE_NAME,NODE_NAME,CHG_TIME,DOMAIN_NAME from ASSOCIATIONS");
            aoResourceSet       = aoResourceStatement.execute();
            
            while (aoResourceSet.next()) {
                aoTSM5Associations     = new TSM5Associations();
                
                aoTSM5Associations.setScheduleName(aoResourceSet.getString(1));
                aoTSM5Associations.setNodeName(aoResourceSet.getString(2));
                aoTSM5Associations.setChangeDate(aoResourceSet.getDate(3));
                
                // The first row of a domain creates its list, and later rows append to it, so each
                // list keeps the order of the result set.
                if(aoHashTable.containsKey((aoResourceSet.getString(4)))){
                    ((ArrayList)aoHashTable.get(aoResourceSet.getString(4))).add(aoTSM5Associations);
                }else{
                    ArrayList aoArrayList = new ArrayList();
                    aoArrayList.add(aoTSM5Associations);
                    aoHashTable.put(aoResourceSet.getString(4), aoArrayList);
                }
                
            }
        }
        catch(Throwable th) {
            LogWriter.log.error("Caught an Exception while capturing Copy Group.", th);
            // The pool is reset only for this exception type, and a failure during the reset is
            // logged, not rethrown.
            if(th instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                }
                catch(Exception e) {
                    LogWriter.log.error("Caught an Exception while re-init Pool.", e);
                }
            }
        }
        finally {
            // An exception from close() in this finally block is the only way the declared
            // Exception can leave the method.
            if (aoResourceStatement != null) {
                aoResourceStatement.close();
            }
        }
        return aoHashTable;
    }
    
    /**
     * The same query as above, filtered to one domain, with the domain name bound as a parameter
     * instead of concatenated into the SQL.
     */
    public static ArrayList getAssociations(String clsName, TSMSession aoTSMSession)
        throws Exception {
        
        TSMPreparedStatement    aoResourceStatement     = null;
        TSMResultSet            aoResourceSet           = null;
        TSM5Associations        aoTSM5Associations      = null;
        ArrayList              aoArrayList             = new ArrayList();
        
        try {
            
            //if session is closed, return an empty result set.
            if (aoTSMSession.isSessionClosed())
                return aoArrayList;
            
            aoResourceStatement = aoTSMSession.prepareStatement("TSM5Associations",
                    "select SCHEDULE_NAME,NODE_NAME,CHG_TIME from ASSOCIATIONS where DOMAIN_NAME=?");
            
            aoResourceStatement.setString(1,clsName);
            aoResourceSet       = aoResourceStatement.execute();
            
            
            while (aoResourceSet.next()) {
                aoTSM5Associations     = new TSM5Associations();
                
                aoTSM5Associations.setScheduleName(aoResourceSet.getString(1));
                aoTSM5Associations.setNodeName(aoResourceSet.getString(2));
                aoTSM5Associations.setChangeDate(aoResourceSet.getDate(3));
                // The list keeps result-set order; on a failure it holds the rows read before the
                // exception.
                aoArrayList.add(aoTSM5Associations);
                
            }
        }
        catch(Throwable th) {
            LogWriter.log.error("Caught an Exception while capturing Copy Group.", th);
            if(th instanceof TSMInvalidSQLIndexException) {
                try {
                    TSM5Driver.reInitializePool();
                }
                catch(Exception e) {
                    LogWriter.log.error("Caught an Exception while re-init Pool.", e);
                }
            }
        }
        finally {
            if (aoResourceStatement != null) {
                aoResourceStatement.close();
            }
        }
        return aoArrayList;
    }
    
    public String getScheduleName() {
        return scheduleName;
    }
    
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }
    public String getNodeName() {
        return nodeName;
    }
    
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
    public Timestamp getChangeDate() {
        return changeDate;
    }
    
    public void setChangeDate(Timestamp changeDate) {
        this.changeDate = changeDate;
    }
    
    /**
     * Builds a multi-line text for logging, and fields that were never set print as "null".
     */
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("The Associations Info:\n");
        aoStrBuf.append("TSM5Associations.scheduleName: ").append(scheduleName).append("\n");
        aoStrBuf.append("TSM5Associations.nodeName: ").append(nodeName).append("\n");
        aoStrBuf.append("TSM5Associations.changeDate: ").append(changeDate).append("\n");
        return aoStrBuf.toString();
    }
    
}
