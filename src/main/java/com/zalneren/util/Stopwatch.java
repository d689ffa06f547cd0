package com.zalneren.util;

/**
 * This class provides a simple <b><i>Stop Watch</i></b> which can be
 * used to calculate the time taken by a process.<br>
 * Stop watch is automatically <code>started</code> at the time of instance creation.<br>
 * Example usage<br>
 * <pre>
 * Stopwatch aoTmr = new Stopwatch();
 * <i> process statements </i>
 * logger.log("Time taken "+aoTmr.stop());
 * </pre>
 * <br>
 */
public class Stopwatch
{
    /**
     * -1 marks a stopped watch; the constructor always sets a real start time before any read.
     */
    private long startTime = -1;

    /**
     * Default constructor, <b>starts</b> the watch.
     */
    public Stopwatch()
    {
        start();
    }

    /**
      * Reset and Start the stopwatch again.
      */
    public void reset()
    {
        startTime = System.currentTimeMillis();
    }

    /**
    * Start (or re-start) the watch.
    */
    public void start()
    {
        startTime = System.currentTimeMillis();
    }
    
    /**
    * Return the time in ms since stopwatch was started.
    * The stopwatch is <b>not</b> stopped.
    */
    public String time()
    {
        // Formats elapsed milliseconds with a unit suffix, e.g. started at 1000 and read at 1125
        // gives "125ms".
        return ""+(System.currentTimeMillis() - startTime)+"ms";
    }

    /**
    * Return the time in ms since stopwatch was started.
    * The stopwatch is <b>not</b> stopped.
    */
    public long timeInMillis()
    {
        return (System.currentTimeMillis() - startTime);
    }

    /**
    * Return the time in ms since last start() (or reset()).
    * This stops the watch.
    */
    public String stop()
    {
        String time = ""+(System.currentTimeMillis() - startTime) +"ms";
        // Marks the watch stopped; call start() or reset() before reading elapsed time again.
        startTime = -1;
        return time;
    }

    /**
    * Return true if at least aiMaxTimeout milliseconds have passed since
    * last start() or reset()
    */
    public boolean hasTimedout(long aiMaxTimeout)
    {
        // The bound is inclusive: started at 1000, checked at 1500 with aiMaxTimeout 500 returns
        // true.
        return ((System.currentTimeMillis() - startTime) >= aiMaxTimeout);
    }
}
