/*
 * Command-line tool that stores a discovery properties file for a group in the database. main
 * first checks for four arguments and parses the group id. init then sets up logging, loads the
 * system configuration and builds the connection pool from its data source settings. Finally,
 * insertDiscoveryConfig passes the group id and file name to DbDiscoverConfig on a pooled
 * connection. The exit status is 0 on success and -1 on any failure, with the usage text printed.
 */
package com.renvizo.mbs.Discoverer;

import com.zalneren.dataLoad.dbObject.DbDiscoverConfig;
import com.zalneren.util.DbHandle;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * UpdDiscoverProps stores a discovery properties file in the database for a group.
 */
public class UpdDiscoverProps
{
    public UpdDiscoverProps() {}

    /**
     * Initializes logging and the database connection pool from the configuration files.
     */
    public void init(String logConfigFile, String systemConfigFile)
    {
        // Logging is set up first so that a failure while loading the configuration or building
        // the pool can be logged.
        LogWriter.init(logConfigFile);
        
        try {
                SystemConfig.loadProperties(systemConfigFile);
                DbHandle.init(SystemConfig.props.getDataSource().getDriver(),
                  SystemConfig.props.getDataSource().getURL(),
                  SystemConfig.props.getDataSource().getUserId(),
                  SystemConfig.props.getDataSource().getPassword(),
                  SystemConfig.props.getDataSource().getMaxConnections(),
                  SystemConfig.props.getDataSource().getMinConnections(),
                  SystemConfig.props.getDataSource().getConnExpirationTime());
        } catch (Exception aoExec) {
            // The failure is logged and rethrown, so main exits with -1 before the insert.
            LogWriter.log.debug("UpdDiscoverProps.init(). Could Not Initialize the Db Connection Pool!!!");
            throw new RuntimeException(aoExec);
        }
    }

    /**
     * Stores the discovery configuration file for the given group.
     */
    private void insertDiscoveryConfig(Long groupId, String fileName) throws SQLException, IOException
    {
        Connection aoConn = null;
        Statement stmt = null;
        long startTime = 0l;
        try {
            // Any failure is printed and rethrown unchecked; the finally block hands the
            // connection back to the pool on both paths.
            aoConn = DbHandle.getConnection();
            DbDiscoverConfig.setDiscoverConfig("UpdDiscoverProps", groupId, fileName, aoConn);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally {
            DbHandle.returnConnection(aoConn);
        }
    }

    public static void main(String[] args) {
        UpdDiscoverProps dt = new UpdDiscoverProps();

        try {
            // A wrong argument count exits at once, before logging or the database are touched.
            if (args.length != 4) {
                System.err.println("usage: UpdDiscoverProps groupId LoggerConfigFile SystemConfigFile DiscoverPropertiesFile");
                System.exit(-1);
            }
            // A non-numeric group id throws NumberFormatException, which the catch below reports
            // as a usage error.
            Long groupId = new Long(args[0]);
            dt.init(args[1], args[2]);
            dt.insertDiscoveryConfig(groupId, args[3]);
            System.exit(0);
        } catch (Exception aoExec) {
            System.err.println("usage: UpdDiscoverProps groupId LoggerConfigFile SystemConfigFile DiscoverPropertiesFile");
            aoExec.printStackTrace();
            System.exit(-1);
        }
    }
    
}
