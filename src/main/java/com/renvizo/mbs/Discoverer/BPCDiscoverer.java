package com.renvizo.mbs.Discoverer;

public class BPCDiscoverer extends Discoverer
{
  public BPCDiscoverer() throws Exception
  {
    // BPCOVERAGE_DISCOVERY goes to every superclass constructor here and to go() in main, so all four must
    // stay in step.
    super(BPCOVERAGE_DISCOVERY);
  }

  public BPCDiscoverer(String asMasterServerId) throws Exception
  {
    super(asMasterServerId, BPCOVERAGE_DISCOVERY);
  }
  
  public BPCDiscoverer(Long timeInterval, String asMasterServerId) throws Exception
  {
    super(timeInterval, asMasterServerId, BPCOVERAGE_DISCOVERY);
  }
       
  public static void main(String[] args) 
  {
     try
     {
        BPCDiscoverer aoObj = new BPCDiscoverer();
        aoObj.go(BPCOVERAGE_DISCOVERY);
     }
     catch (Exception aoExec)
     {
       aoExec.printStackTrace();
     }    
  }
}
