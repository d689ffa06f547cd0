/*
 * Holds what discovery learns about one host, keyed by its IP address, and is passed to each probe
 * to fill in. DNSProbe replaces the hostname with the reverse lookup result, or "" when the lookup
 * fails. CIFSProbe appends admin shares as disks and ORs its mask into capturedFromBitmask. Each
 * probe that starts stamps discoverTime, and toString dumps the collected state.
 */
package com.renvizo.mbs.Discoverer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class DiscoverDetail implements Serializable
{
  private String ipAddr;
  private String hostName;

  // Company and type data may not be available, depending on the protocol.
  private String company = null;
  private String type = null;

  private String description = null;
  private String fullDescription = null;
  private String userName;
  private String password;

  private long discoverTime = 0;
  /**
   * Probes OR their own bit in, so the value records which probes captured data; toString prints
   * it as a plain decimal number.
   */
  private short capturedFromBitmask = 0;

  // Each entry is a String[] of {diskId, diskSize, diskFree}.
  private ArrayList disks;

  public DiscoverDetail(String ipAddr, String hostName, String userName, String password)
  {
    this.ipAddr = ipAddr;
    this.hostName = hostName;
    this.userName = userName;
    this.password = password;
    this.disks = new ArrayList();
  }

  public void setIPAddr(String ipAddr)
  {
    this.ipAddr = ipAddr;
  }

  public String getIPAddr()
  {
    return ipAddr;
  }

  public void setHostname(String hostname)
  {
    this.hostName = hostname;
  }

  public String getHostname()
  {
    return hostName;
  }

  public void setCompany(String company)
  {
    this.company = company;
  }

  public String getCompany()
  {
    return company;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setFullDescription(String fullDescription)
  {
    this.fullDescription = fullDescription;
  }

  public String getFullDescription()
  {
    return fullDescription;
  }

  public void setDiscoverTime(long time)
  {
    this.discoverTime = time;
  }

  public long getDiscoverTime()
  {
    return this.discoverTime;
  }

  public void setCapturedFromBitmask(short bitmask)
  {
    this.capturedFromBitmask = bitmask;
  }

  public short getCapturedFromBitmask()
  {
    return this.capturedFromBitmask;
  }

  /**
   * A negative size means unknown and is stored as null, so setDisk("C$/", 2048, -1) stores
   * {"C$/", "2048", null}.
   */
  public void setDisk(String diskId, long diskSize, long diskFree)
  {
    String[] disk = new String[3];
    disk[0] = diskId;
    if (diskSize < 0)
      disk[1] = null;
    else
      disk[1] = String.valueOf(diskSize);
    if (diskFree < 0)
      disk[2] = null;
    else
      disk[2] = String.valueOf(diskFree);
    disks.add(disk);
  }

  public void setDisk(String[] disk)
  {
    disks.add(disk);
  }

  public void removeDisk(String[] disk)
  {
    // ArrayList.remove matches with equals, which arrays inherit as identity, so only the same
    // array instance that was added is removed.
    disks.remove(disk);
  }

  public ArrayList getDisks()
  {
    // Returns the live list, so any change the caller makes alters this host's disks.
    return this.disks;
  }

  public String toString()
  {
    StringBuffer strOut = new StringBuffer();

    strOut.append(getIPAddr() + "\t" + getHostname() + "\t" + getCompany() + ": " +
                  getDescription() + "(" + getType() + ")");
    strOut.append("\n\t\t(" + getFullDescription() + ")\n");

    Iterator it2 = getDisks().iterator();
    // disks are stored as String[]'s
    while (it2.hasNext())
    {
      String[] disk = (String[])it2.next();
      // Null size or free fields, like the null text fields above, print as the word "null".
      strOut.append("\t\t" + disk[0] + "\t" + disk[1] + "\t" + disk[2] + "\n");
    }
    strOut.append("Successful probes = " + this.capturedFromBitmask);

    return strOut.toString();
  }
}
