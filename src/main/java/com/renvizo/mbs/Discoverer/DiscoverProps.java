/*
 * Instance counterpart of DiscoverConfig: each object builds its own JAXB unmarshaller and keeps
 * the parsed properties in its own props field rather than a shared static one. Loading from a
 * stream rethrows a JAXBException to the caller. Loading from a file only prints parse and I/O
 * errors and leaves props at its prior value.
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

public class DiscoverProps
{
  public DiscoverProperties props = null;
  private JAXBContext    jc = null;
  private Unmarshaller   u = null;

  public DiscoverProps()
  {
    try
    {
      jc = JAXBContext.newInstance("com.renvizo.mbs.Discoverer.discoverProperties");
      // If this throws, u stays null, and both load methods rely on it.
      u = jc.createUnmarshaller();
    }
    catch (JAXBException je)
    {
      je.printStackTrace();
    }
  }

  /**
   * reads an XML file into the discovery properties
   * @param asConfigFile Name of the XML file to read
   */
  public void loadConfigFromFile(String asConfigFile) throws Exception
  {
    try
    {
      LogWriter.log.info("DiscoverConfig. File Name is  " + asConfigFile);

      File aoFile = new File(asConfigFile);
      FileInputStream aoFIn = new FileInputStream(aoFile);
      props = (DiscoverProperties) u.unmarshal(aoFIn);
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

  public void loadConfigFromStream(InputStream aoIn) throws Exception
  {
    try
    {
      props = (DiscoverProperties) u.unmarshal(aoIn);
    }
    catch (JAXBException je)
    {
      je.printStackTrace();
      // Rethrowing after printing lets the caller see the parse failure; props has not been
      // reassigned.
      throw je;
    }
  }

  private static void mergeStringLists(List currentList, List newList)
  {
    // Same merge as in DiscoverConfig: adds, in order and only once, each String from newList that
    // currentList lacks.
    Iterator it = newList.iterator();
    while (it.hasNext())
    {
      String diskId = (String) it.next();
      if (!currentList.contains(diskId))
        currentList.add(diskId);
    }
  }

  public static void main(String[] args)
  {
    try
    {
      // Only sets up logging; no configuration is loaded.
      LogWriter.init("/tmp/mbs/conf/discoverlogger.xml");
    }
    catch (Exception aoExec)
    {

    }
  }
}
