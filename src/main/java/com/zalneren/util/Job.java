/*
 * Thread that builds the CronJob named by task through reflection and starts it, keeping the
 * instance so stopProcess can stop it later.
 */
package com.zalneren.util;

import java.lang.reflect.Constructor;

public class Job extends Thread  {

	public long timeInterval;
	/**
	 * class name
	 */
	public String task;
	/**
	 * Holds the last time the job ran
	 */
	public long lastTimeRan = -1;
	/**
	 * Keep alive flag
	 */

	boolean keepAlive = true;

    String asMasterServerId;

	String localhost = null;
    CronJob aoObject = null;

	/**
	 * Requires run to have created aoObject first; it stops that CronJob.
	 */
	public void stopProcess() {
        LogWriter.log.info("Contents of --> " + task + " " + aoObject);
        aoObject.stop();
	}

	public void run() {

		try
        {

			LogWriter.log.info("Going to Init Task --> " + task);

			// Needs a public constructor taking (Long, String); it receives timeInterval and
			// asMasterServerId, and the result must be a CronJob.
			Class job = Class.forName(task);

			// Get the Constructor
			Class[] aoClassArr = new Class[2];
			aoClassArr[0] = Class.forName("java.lang.Long");
			aoClassArr[1] = Class.forName("java.lang.String");

			Constructor aoCons = job.getConstructor(aoClassArr);

            Object[] aoObjArr = new Object[2] ;
            aoObjArr[0] = new Long(timeInterval);
            aoObjArr[1] = asMasterServerId;

			aoObject = ((CronJob) aoCons.newInstance(aoObjArr));

			LogWriter.log.info("Going to start Task --> " + task);

            aoObject.start();

			LogWriter.log.info("Done with Old Task --> " + task);
		} 
        catch (Throwable aoExec) 
        {
  		   LogWriter.log.info("Caught an Exception while executing task --> " + task);
           LogWriter.log.info("The Exception is --> " , aoExec);
  		   LogWriter.log.info("The child agent will be restarted!!! " + task);
		}
	}
}
