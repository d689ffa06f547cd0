/*
 * Startup sequence: reads RENVIZO_HOME, sets up the logger, loads the app's properties, then opens
 * database connections using the data source settings those properties supply. Each step depends
 * on the one before, and any failure is rethrown as a RuntimeException naming the app.
 */
package com.zalneren.util;

import java.util.Properties;

public class InitConfig
{
  public static void init(String app)
  {
    try
    {
        Properties aoProp = System.getProperties();
        String asHome = aoProp.getProperty("RENVIZO_HOME");

        // Configure the Logger
		System.out.println("================================ " + asHome);

		// For app "portal" the paths are home/portalconf/systemlogger.xml and
		// home/portalconf/portalproperties.xml; an unset RENVIZO_HOME makes them start with
		// "null/".
		LogWriter.init(asHome + "/" + app + "conf/systemlogger.xml");

        // Load the properties of the portal
        SystemConfig.loadProperties(
           asHome + "/" + app + "conf/" + app + "properties.xml");


        // Open the DB Connections

		DbHandle.init(
            SystemConfig.props.getDataSource().getDriver(),
            SystemConfig.props.getDataSource().getURL(),
			SystemConfig.props.getDataSource().getUserId(),
			SystemConfig.props.getDataSource().getPassword(),
			SystemConfig.props.getDataSource().getMaxConnections(),
			SystemConfig.props.getDataSource().getMinConnections(),
			SystemConfig.props.getDataSource().getConnExpirationTime());
	}
	catch(Exception aoExec)
	{
		throw new RuntimeException("Initialisation failed for app " + app, aoExec);
    }
  }
  public static void main (String [] args)
  {
    InitConfig.init("portal");
  }

}
