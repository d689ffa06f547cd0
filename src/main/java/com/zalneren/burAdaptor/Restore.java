/*
 * Starts a restore with startJob, which returns nothing, so the outcome is read afterwards from
 * getJobStatus.
 */
package com.zalneren.burAdaptor;

public interface Restore {

   public void startJob(String client, 
		                String sourceNode,
						String source, 
						String destination, 
						String host,
						String policyName, 
						String sN,
						int replaceMode);

   public int getJobStatus();   
}
