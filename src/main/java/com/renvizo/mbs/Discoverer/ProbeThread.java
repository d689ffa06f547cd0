/*
 * Wraps one Probe as a thread, recording its success, any thrown exception and its run time in
 * milliseconds.
 */
package com.renvizo.mbs.Discoverer;

public class ProbeThread extends Thread {
	Probe _probe = null;
	Exception _probeException = null;
	long _timeToRun = 0;
	boolean _probeSuccessful = false;
	
	public ProbeThread(Probe probe) {
		_probe = probe;
	}
	
	public void run() {
		// Holds the start time until the probe ends, then the elapsed milliseconds.
		_timeToRun = System.currentTimeMillis();
		try {
			// An exception counts as a failure and is kept for getProbeException.
			_probeSuccessful = _probe.doProbe();
		} catch (Exception e) {
			_probeException = e;	
			_probeSuccessful = false;
		}
		_timeToRun = System.currentTimeMillis() - _timeToRun;
	}

	public boolean wasProbeSuccessful() {return _probeSuccessful;}
	public Exception getProbeException() {return _probeException;}
	public Probe getProbe() {return _probe;}
	
	public String toString() {
		return (new StringBuffer())
			.append("ProbeTread[host=").append(_probe.getHostname()).append(",")
			.append("probe=").append(_probe.toString()).append(",")
			.append("success=").append(_probeSuccessful).append(",")
			.append("took ").append(_timeToRun).append("ms.]")
			.toString();
	}
}
