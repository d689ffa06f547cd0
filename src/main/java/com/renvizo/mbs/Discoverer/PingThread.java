/*
 * Sends one ping for a single host on its own thread through the PingRunner's native doPing, then
 * exposes whether it succeeded, any exception and when the attempt finished.
 */
package com.renvizo.mbs.Discoverer;

import com.zalneren.util.LogWriter;

public class PingThread extends Thread {
	
	PingRunner pr;
	Exception _probeException = null;
	boolean _probeSuccessful = false;
	String _host;
	int _seqNo = -1;
	int _timeout = 2000;
	long _timeOfProbe = 0;
	
	public PingThread(PingRunner pr, String host, int seqNo, int timeout) {
		this.pr = pr;
		_host = host;
		_seqNo = seqNo;
		_timeout = timeout;
	}
	public void run() { 
		try {
			LogWriter.log.debug("ping sent to " + _host);
			// Success requires the returned value to equal this thread's sequence number; any
			// other value leaves _probeSuccessful false.
			if(pr.doPing(_host, _seqNo, _timeout) == _seqNo) {
				LogWriter.log.debug("ping returned from " + _host);
				_probeSuccessful = true;
			}
		} catch (Exception e) {
			_probeException = e;	
			_probeSuccessful = false;
		}
		// Get the time of this probe.
		_timeOfProbe = System.currentTimeMillis();
	}
	public boolean wasProbeSuccessful() {return _probeSuccessful;}
	public Exception getProbeException() {return _probeException;}
	public String getHost() {return _host;}
	public long getTimeOfProbe() {return _timeOfProbe;}
}
