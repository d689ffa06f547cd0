package com.renvizo.mbs.Discoverer;

public class BPCDiscoverer extends Discoverer
{
  public BPCDiscoverer() throws Exception
  {
    // The value 3 goes to every superclass constructor here and to go() in main, so all four must
    // stay in step.
    super(3);
  }

  public BPCDiscoverer(String asMasterServerId) throws Exception
  {
    super(asMasterServerId, 3);
  }
  
  public BPCDiscoverer(Long timeInterval, String asMasterServerId) throws Exception
  {
    super(timeInterval, asMasterServerId, 3);
  }
       
  public static void main(String[] args) 
  {
     try
     {
        BPCDiscoverer aoObj = new BPCDiscoverer();
        aoObj.go(3);
     }
     catch (Exception aoExec)
     {
       aoExec.printStackTrace();
     }    
  }
}
