package com.zalneren.util;

/**
 * This class sets up the necessary parameters for monitoring threads
 */
public class ThreadPoolThreadMonitor
{
    /**
     * Holds epoch milliseconds; the 0 default lasts only until the constructor assigns.
     */
    private Long timestamp = new Long(0);
    
    public ThreadPoolThreadMonitor(long currentTimestamp)
    {
        timestamp = new Long(currentTimestamp);
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = new Long(timestamp);
    }
}
