package com.zalneren.util;

/**
 * A task that can be run by a ThreadPool and whose run can be monitored
 */
public  interface ThreadPoolRunnable
{
    public void run();

    // provides info to the pool about run.
    public  ThreadPoolThreadMonitor getMonitor();
}
