/*
 * Callback contract with a single method that is handed a ProbeThread.
 */
package com.renvizo.mbs.Discoverer;

public interface OutputHandler {
	public void processResults(ProbeThread thread);
}
