package com.renvizo.mbs.Discoverer;

public class DeviceDiscoverer extends Discoverer
{
  public DeviceDiscoverer() throws Exception
  {
    // The value 1 goes to every superclass constructor here and to go() in main, so all four must
    // agree.
    super(1);
  }

  public DeviceDiscoverer(String asMasterServerId) throws Exception
  {
    super(asMasterServerId, 1);
  }
  
  public DeviceDiscoverer(Long timeInterval, String asMasterServerId) throws Exception
  {
    super(timeInterval, asMasterServerId, 1);
  }
       
  public static void main(String[] args) 
  {
     try
     {
        DeviceDiscoverer aoObj = new DeviceDiscoverer();
        aoObj.go(1);
     }
     catch (Exception aoExec)
     {
       aoExec.printStackTrace();
     }    
  }
}
