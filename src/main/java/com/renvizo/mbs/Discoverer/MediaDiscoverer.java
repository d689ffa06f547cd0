/*
 * Fixes the probe type to MEDIA_DISK_PROBE for each Discoverer constructor form; main builds an
 * uninitialized instance whose go(int) does the full init, one discovery and the JVM exit.
 */
package com.renvizo.mbs.Discoverer;

public class MediaDiscoverer extends Discoverer {

    public MediaDiscoverer() throws Exception {
    	super(MEDIA_DISK_PROBE);
    }
    
	public MediaDiscoverer(String asMasterServerId) throws Exception {
		super(asMasterServerId, MEDIA_DISK_PROBE);
	}
	
	public MediaDiscoverer(Long lTimeInterval, String asMasterServerId) throws Exception {
		super(lTimeInterval, asMasterServerId, MEDIA_DISK_PROBE);
    }

    /** 
     * Initialize the system and run a media disk probe.
     * 
     * @param args
     */
    public static void main(String args[]) {
    	
    	try {
    		MediaDiscoverer aoObj = new MediaDiscoverer();
    		aoObj.go(MEDIA_DISK_PROBE);
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
    }
}
