package com.zalneren.util;

/**
 * This class periodically asks its ThreadPool to replace worker threads
 * that have been busy longer than the pool's timeout
 */
class ThreadMonitor extends Thread
{

    public ThreadPool owner;

    public ThreadMonitor(ThreadPool owner)
    {
      this.owner = owner;
    }

    public void run()
    {
      // Never exits; sleeps owner.timeout minutes between checks, e.g. timeout 1 means 60,000 ms,
      // and an interrupt only shortens one sleep.
      for (;;)
      {
        // How often to check for threads which are stuck for timeout
        try { sleep( owner.timeout * 60L * 1000L ); } catch (InterruptedException ignored) {}
        LogWriter.log.debug("Going to call cleanUp!!!");
        owner.cleanUp();
      }
    }
}
