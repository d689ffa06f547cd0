package com.renvizo.mbs.Discoverer;

import com.zalneren.util.LogWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pings hosts in parallel batches through the JNIPing native library and returns the hosts that
 * answered.
 */
public class PingRunner {
	
	private static final int DEFAULT_THREAD_COUNT = 16;
	private static final int DEFAULT_TIMEOUT = 2000;
		
	private OutputHandler _outputHandler = null;
	private int _threadCount = DEFAULT_THREAD_COUNT;
	private int _timeout = DEFAULT_TIMEOUT;
	
	static {
		// Runs once when the class is initialized. If JNIPing is not on java.library.path, the
		// class fails to load with UnsatisfiedLinkError.
		System.loadLibrary("JNIPing");
	}
	
	/**
	 * Initialization for pinging
	 * @return 
	 * 		false if unable to initialize for pinging
	 */
	public native boolean pingInit();
	
	/**
	 * Clean up for pinging
	 */
	public native void pingClose();

	/**
	 * raw ping which sends one icmp request and returns one icmp reply to the caller.
	 * 
	 * @param sHost 
	 * 				host to ping
	 * @param iId
	 * 				sequence number to identifiy the request and should exactly match the sequence number of the reply
	 * @param iTimeout
	 * 				timeout in milli seconds
	 * @return
	 * 				sequence number of the icmp reply if no error
	 */
	public native int doPing(String sHost, int iId, int iTimeout);
	
	public PingRunner () {
	}
	
	/**
	 * The timeout is in milliseconds. Zero or negative values keep the defaults of 2000 ms and 16
	 * threads.
	 */
	public PingRunner(int timeout, int threadCount) {
		if(timeout > 0 )
			_timeout = timeout;
		if(threadCount > 0)
			_threadCount = threadCount;
		
		pingInit();
	}
	
	public void setThreadCount(int threadCount) {
		if(threadCount > 0)
			_threadCount = threadCount;
	}
	
	 public ArrayList runProbes(String[] hosts) {
		LogWriter.log.debug("PingRunner::runPingProbes: ");

		// Returns null, not an empty list, for null or empty input.
		if ( null == hosts || hosts.length == 0)
			return null;

		LogWriter.log.debug("num pings = " + hosts.length );
		
		List threads = new ArrayList(hosts.length);
		try {
				for(int i=0; i<hosts.length; i++) {
					// The index serves as the ping sequence number, so ids are unique within one
					// call.
					threads.add(new PingThread(this, hosts[i], i, _timeout));
				}
	
				runThreads(threads, _threadCount);
			}
			catch (Exception e) {
				// Results are still collected after a failure. Threads that never started report
				// no success.
				LogWriter.log.error("PingRunner Exception:" + e.getMessage());
			}
			// Collect the hosts that responded to pings.
			ArrayList aoHosts = new ArrayList(hosts.length);
	
			Iterator i = threads.iterator();
			while (i.hasNext()) {
				PingThread pingThread = (PingThread) i.next();
				if (pingThread.wasProbeSuccessful()) {
					DiscoverDetail nh = new DiscoverDetail(pingThread.getHost(), "", "", "");
					nh.setDiscoverTime(pingThread.getTimeOfProbe());
					short bitmask = nh.getCapturedFromBitmask();
					// Sets the ping bit and keeps any bits already present.
					nh.setCapturedFromBitmask((short)(bitmask | Probe.DISCOVERY_PING_MASK));
					aoHosts.add(nh);
				}
			}
			// Make sure the members are trimmed to their final size
			aoHosts.trimToSize();
	        // Clean up for pinging
			pingClose();
			threads=null;
			
			return aoHosts;
	}
	
	/**
	 * At most maxThreads run at once, and a whole batch is joined before the next starts. For
	 * example, 254 hosts at 16 threads give 15 batches of 16 and one of 14, each lasting about as
	 * long as its slowest ping.
	 */
	private void runThreads(List threads, int maxThreads) {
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
				thread.join();
			}
			catch (InterruptedException e){
				// An interrupted join is logged and not retried, so that thread may still be
				// running when results are read.
				LogWriter.log.debug("PingThread interrupted");
			}
		}
	}
	
	/**
	 * pings 254 ip addresses based on the first 3 octets of the given address.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		if(args.length < 3) {
			System.out.println("USAGE: java PingRunner <base network address> <number of parallel ping threeads> <pimg timeout in ms>");
      System.out.println("java PingRunner 203.0.113 16 6000");
      System.exit(1);
		}	
	
		try {
            /* Initialize the LogWriter. */
            LogWriter.init("./logger.xml");
                
			System.out.println("Start pinging 254 ip addresses from a base address of " + args[0]);
			System.out.println("\t number of parallel threads=" + args[1] + " ping socket timeout=" + args[2]);
		
			// The constructor takes the timeout first, so args[2] is passed before args[1].
			PingRunner pingRunner = new PingRunner(Integer.parseInt(args[2]),Integer.parseInt(args[1]));
			
			long start = System.currentTimeMillis();
			String[] hosts = new String[254];
			// Builds host numbers 1 to 254 and leaves out .0 and .255.
			for(int j=1;j<255;j++) {
				hosts[j-1] = args[0] + "." + j;
			}
			ArrayList aoHosts = pingRunner.runProbes(hosts);
			
			System.out.println("pings took " + (System.currentTimeMillis() - start));
			{
				for(Iterator i = aoHosts.iterator(); i.hasNext(); ) {
					DiscoverDetail host = (DiscoverDetail)i.next();
					System.out.println(host);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
