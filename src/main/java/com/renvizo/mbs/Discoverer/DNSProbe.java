package com.renvizo.mbs.Discoverer;

import com.zalneren.util.LogWriter;

import java.net.InetAddress;
import java.net.UnknownHostException;

class DNSProbe implements Probe, Cloneable
{
  private DiscoverDetail host;
  private int timeout = 1000;
  private static long oneMB = 1048576;

  public DNSProbe(int timeout)
  {
    if (timeout > 0)
      this.timeout = timeout;
  }

  public Object clone(DiscoverDetail host)
  {
    DNSProbe probe = null;
    try
    {
      probe = (DNSProbe)super.clone();
      probe.host = host;
      probe.timeout = this.timeout;
    }
    catch (Exception e) {};
    return probe;
  }

  public void setHost(DiscoverDetail host)
  {
    this.host = host;
  }

  /**
   * doProbe - does a DNS probe (InetAddress.getByName) for a host
   * based on its IP address.
   *
   * @returns - boolean status
   */
  public boolean doProbe()
  {
    boolean status = true;
    LogWriter.log.info("DNS probe of " + host.getIPAddr());
    try
    {
      // Looks up the hostname for the IP address:
      InetAddress hostAddress = InetAddress.getByName(host.getIPAddr());
      // If reverse lookup finds no name, getHostName() returns the address text, and the probe
      // still reports success.
      host.setHostname(hostAddress.getHostName());
    }
    catch (UnknownHostException uhe)
    {
      // A failed lookup clears the hostname to empty rather than keeping an earlier value.
      host.setHostname("");
      status = false;
    }
    return status;
  }

  public String getHostname()
  {
    return host.getHostname();
  }
}
