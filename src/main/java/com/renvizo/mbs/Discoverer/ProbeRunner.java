/*
 * Runs one cloned Probe per host on separate threads in batches of at most _threadCount, waits for
 * each batch to end before starting the next, then records whether every probe succeeded.
 */
package com.renvizo.mbs.Discoverer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ProbeRunner {
	
	private final static int DEFAULT_THREAD_COUNT = 16;
	
	private OutputHandler _outputHandler = null;
	private int _threadCount = DEFAULT_THREAD_COUNT;
	private boolean _allProbesStatus = true;
	
	public ProbeRunner() {
	}
	
	public ProbeRunner(int threadCount) {
		if(threadCount > 0)
			_threadCount = threadCount;
	}
	
	public void setThreadCount(int threadCount) {
		if(threadCount > 0)
			_threadCount = threadCount;
	}

	public void setOutputHandler(OutputHandler handler) {
		_outputHandler = handler;
	}
	
	public boolean getAllProbesStatus() {
		return _allProbesStatus;
	}
	
	public void runProbes(Probe probe, Collection hosts) {
		// Null or empty input returns at once and leaves the status flag unchanged.
		if (null == probe || null == hosts || hosts.size() == 0)
			return;
		
		List threads = new ArrayList(hosts.size());
		Iterator i = hosts.iterator();
		while (i.hasNext()) {
			DiscoverDetail host = (DiscoverDetail)i.next();
			threads.add(new ProbeThread((Probe)probe.clone(host)));
		}
		
		runThreads(threads, _threadCount);
		
		processResults(threads);
	}
	
	private void runThreads(List threads, int maxThreads) {
		// Batching example: 40 threads with maxThreads 16 run as slices 0-16, 16-32 and 32-40.
		for (int i=0; i<threads.size(); i+= maxThreads) {
			List threadSublist = threads.subList(i, Math.min(threads.size(), i+maxThreads));
			runThreads(threadSublist);
		}

	}
	
	private void runThreads(List threads) {
		Iterator i = threads.iterator();
		while (i.hasNext()) {
			Thread thread = (Thread)i.next();
			thread.start();
		}
		
		i = threads.iterator();
		while (i.hasNext()) {
			Thread thread = (Thread)i.next();
			try {
				// An interrupted join is ignored and the loop moves on to the next thread.
				thread.join();
			}
			catch (InterruptedException e){}
		}
	}
	
	private void processResults(List threads) {
		Iterator i = threads.iterator();
		while (i.hasNext()) {
			ProbeThread probeThread = (ProbeThread)i.next();
			if (!probeThread.wasProbeSuccessful()) {
				// Stops at the first failure; nothing sets the flag back to true, so one failed
				// run keeps getAllProbesStatus false for later runProbes calls on the same runner.
				_allProbesStatus = false;
				break;
			}
		}
	}
	
}
