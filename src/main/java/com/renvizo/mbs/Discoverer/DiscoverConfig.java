/*
 * Loads discovery settings from XML into the shared static props through one JAXB unmarshaller
 * built once when the class loads. Callers read props after calling loadConfigFromFile or
 * loadConfigFromStream. A failed parse only prints a stack trace, so props keeps whatever it held
 * before, which is null if nothing has loaded yet.
 */
package com.renvizo.mbs.Discoverer;

import com.renvizo.mbs.Discoverer.discoverProperties.DiscoverProperties;
import com.zalneren.util.LogWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class DiscoverConfig
{
    public static DiscoverProperties props = null;
    private static JAXBContext jc = null;
    private static Unmarshaller u = null;

    /**
     * Runs once per class load; if the JAXBException is caught here, u stays null, and every later
     * load relies on it.
     */
    static
    {
        try
        {
            jc = JAXBContext.newInstance( "com.renvizo.mbs.Discoverer.discoverProperties" );
            u = jc.createUnmarshaller();
        }
        catch (JAXBException je)
        {
            je.printStackTrace();
        }
    }

    public static void loadConfigFromFile(String asConfigFile) throws Exception
    {
        try
        {
            LogWriter.log.info("DiscoverConfig. File Name is  " + asConfigFile );

            File aoFile = new File( asConfigFile );
            FileInputStream   aoFIn = new FileInputStream( aoFile );
            // A missing or unreadable file raises an IOException (FileNotFoundException included)
            // before this line, so props is left unchanged.
            props = (DiscoverProperties)u.unmarshal( aoFIn );
        }
        catch (JAXBException je)
        {
            je.printStackTrace();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    public static void loadConfigFromStream(InputStream aoIn) throws Exception
    {
      try
        {
            props = (DiscoverProperties)u.unmarshal(aoIn );
        }
        catch (JAXBException je)
        {
            je.printStackTrace();
        }
    }

    private static void mergeStringLists(List currentList, List newList)
    {
      // Appends each entry of newList that is absent from currentList, keeping order and dropping
      // repeats: [a, b] merged with [b, c, c] gives [a, b, c].
      Iterator it = newList.iterator();
      while (it.hasNext())
      {
        String diskId = (String)it.next();
        if (!currentList.contains(diskId))
          currentList.add(diskId);
      }
    }

   public static void main(String[] args)
     {
        try
        {
               LogWriter.init("/tmp/mbs/conf/discoverlogger.xml");
                loadConfigFromFile("/tmp/mbs/conf/DefaultDiscoverProperties.xml");
        }
        catch (Exception aoExec)
        {

        }
     }
}
