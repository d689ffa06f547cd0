package com.renvizo.mbs.Discoverer;

public class DeviceDiscoverer extends Discoverer
{
  public DeviceDiscoverer() throws Exception
  {
    // DEVICE_DISCOVERY goes to every superclass constructor here and to go() in main, so all four must
    // agree.
    super(DEVICE_DISCOVERY);
  }

  public DeviceDiscoverer(String asMasterServerId) throws Exception
  {
    super(asMasterServerId, DEVICE_DISCOVERY);
  }
  
  public DeviceDiscoverer(Long timeInterval, String asMasterServerId) throws Exception
  {
    super(timeInterval, asMasterServerId, DEVICE_DISCOVERY);
  }
       
  public static void main(String[] args) 
  {
     try
     {
        DeviceDiscoverer aoObj = new DeviceDiscoverer();
        aoObj.go(DEVICE_DISCOVERY);
     }
     catch (Exception aoExec)
     {
       aoExec.printStackTrace();
     }    
  }
}
