package com.zalneren.util;

/**
 * Test task for the thread pool that sleeps for a while and then logs
 * that it is done.
 */
public class TestWorkerThread implements ThreadPoolRunnable
{
    private static int count = 0;
    private int taskNumber;
    ThreadPoolThreadMonitor monitor = null;

    TestWorkerThread()
    {
        // count is static, so task numbers run 1, 2, 3 in construction order.
        this.count++;
        taskNumber = count;
    }

    public ThreadPoolThreadMonitor getMonitor()
    {
        return monitor;
    }


    public void run()
    {
        // Set only once run starts, so getMonitor returns null before that; the pool's cleanUp
        // measures busy time from this timestamp.
        monitor = new ThreadPoolThreadMonitor(System.currentTimeMillis());

        // Sleep for 30 seconds to simulate a long running task
        try
        {
            Thread.sleep(1000*30);
        } catch (java.lang.InterruptedException e)
        {
        }

        LogWriter.log.debug("Done with Job --> "+this);

    }

    protected void finalize()
    {
    }
}
