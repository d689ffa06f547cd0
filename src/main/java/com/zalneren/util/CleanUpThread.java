/*
 * Background thread that loops forever, sleeping for a changeable interval and then calling the
 * pool's cleanUp.
 */
package com.zalneren.util;

class CleanUpThread extends Thread
{
  private GenericPool pool;
  private Long sleepTime;

  CleanUpThread (GenericPool pool, long sleepTime)
  {
    this.pool = pool;

    this.sleepTime = new Long (sleepTime);
  }

  void setSleepTime (long newSleepTime)
  {
    synchronized (sleepTime)
    {
      sleepTime = new Long (newSleepTime);
    }
  }

  public void run ()
  {
    while (true)
    {
      try
      {
        long toSleep;

        synchronized (sleepTime)
        {
          toSleep = sleepTime.longValue ();
        }

        // An interrupt only cuts the sleep short; cleanUp still runs right after.
        Thread.currentThread().sleep (toSleep);
      }
      catch (InterruptedException ignore) {}

      pool.cleanUp ();
    }
  }
}
