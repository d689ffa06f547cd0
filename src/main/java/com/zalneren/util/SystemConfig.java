/*
 * Keeps the static SystemProperties object in props in step with an XML file. A static block
 * prepares a JAXB unmarshaller, and loadProperties parses the file into props. The first
 * successful load also starts a low-priority background thread that polls the file's modification
 * time every ten seconds and reloads the file when it changes. The loader and the polling thread
 * share static state, and unload ends the polling loop.
 */
package com.zalneren.util;

import com.zalneren.util.systemProperties.SystemProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * This class loads the System Properties from the
 * xml file specified. Changes in the file will be detected, and
 * the System Properties readjusted accordingly
 */

public class SystemConfig implements Runnable
{

        public static SystemProperties props = null;
        private File configFile = null;
        /**
         * Modification time of the load the watcher last acted on; written by loadProperties on
         * the first load and by run on later ones.
         */
        private static long lastModified;
        /**
         * Stays true until a load succeeds, so a missing file on the first call starts no watcher
         * and a later call still can.
         */
        private static boolean firstTime = true;
    private static JAXBContext jc = null;
    private static Unmarshaller u = null;
    private static Thread aoThread = null;
        private static boolean threadStatus = true;

        static
        {
                /*Create a JAXBContext capable of handling classes generated into the package
                                                                 * initialize the unmarshaller
                                                                 */
            try
                {
                // If this fails, the exception is only printed and u stays null, so later
                // unmarshal calls throw NullPointerException out of loadProperties.
                jc = JAXBContext.newInstance( "com.zalneren.util.systemProperties" );
                u = jc.createUnmarshaller();
            }
        catch(JAXBException je)
            {
                je.printStackTrace();
            }
        }


    public SystemConfig(File aoFile)
    {
                configFile = aoFile;
    }

    public static void loadProperties(String asConfigFile) throws Exception
    {
                try
                {
                System.out.println("SystemConfig. File Name is  "+asConfigFile);

                    File aoFile = new File( asConfigFile );
                    FileInputStream aoFIn = new FileInputStream(aoFile);

                    // unmarshal the object
                    try
                    {
                        props = (SystemProperties) u.unmarshal(aoFIn);
                    } finally
                    {
                        aoFIn.close();
                    }
                        // Reloads from run reach here with firstTime already false, and nothing
                        // sets it back, so only one watcher thread is started.
                        if(firstTime)
                        {
                                firstTime = false;
                                lastModified = aoFile.lastModified();
                                syncConfigFile(aoFile);
                        }

            }catch(JAXBException je)
            {
                je.printStackTrace();

            }catch(IOException ioe)
                {
                    ioe.printStackTrace();
                }
    }

        private static void syncConfigFile(File aoFile)
        {
                SystemConfig  config = new  SystemConfig(aoFile);
                aoThread = new Thread(config);
        aoThread.setPriority(Thread.MIN_PRIORITY);
                aoThread.start();
        }

        public static void unload()
        {
                // The loop in run checks this only between sleeps, so it can take up to ten
                // seconds to stop; a later loadProperties does not restart it because firstTime
                // stays false.
                threadStatus = false;
        }

        public void run()
        {
                while(threadStatus)
                {
                 if(configFile.lastModified()>lastModified)
                 {
                        // lastModified is updated before reloading, so a file that fails to parse
                        // is not retried until it changes again.
                        lastModified = configFile.lastModified();
                                try
                                {
                                        loadProperties(configFile.toString());
                                }catch(Exception aoExec)
                                {
                                        aoExec.printStackTrace();
                                }
                 }
                                try
                                {
                                        Thread.sleep(10000);
                                }catch(Exception aoExec)
                                {
                                }
                }
        }

        public static void main(String args[])
        {
                try
                {
                        loadProperties("conf/systemproperties.xml");
                }catch(Exception aoExec)
                {
                }
        }
}
