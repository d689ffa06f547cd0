/*
 * Contract for a per-host probe, plus one-bit flags that each mark a discovery source, so flags
 * combine with OR as PingRunner does with DISCOVERY_PING_MASK.
 */
package com.renvizo.mbs.Discoverer;

public interface Probe {
	
                    //0000000000000001
	public static final short DISCOVERY_PING_MASK = 0x01;  //00000001
                              	  //0000000000000010        
	public static final short DISCOVERY_SNMP_SYSDESCR_MASK = 0x02;  //00000010
                                  //0000000000000100
	public static final short DISCOVERY_SNMP_FILESYS_MASK = 0x04;  //00000100
                                //0000000000001000
	public static final short DISCOVERY_CIFS_PROBE_MASK = 0X08;  //00001000

	public static final short FROM_BACKUP_SW_MASK = 0x10;
	
	void setHost(DiscoverDetail host);
	boolean doProbe(); 
	/**
	 * ProbeRunner clones the probe once per host and runs each copy on its own thread.
	 */
	Object clone(DiscoverDetail host);
	
	String getHostname();
	
}
