/*
 * Abstract object pool: subclasses supply create, validate and expire, callers borrow objects with
 * checkOut and hand them back with checkIn. An object is a key in unlocked while idle and in
 * locked while handed out, so pooled objects need sound equals and hashCode. All state changes
 * happen under the pool's monitor. checkOut waits when the total reaches maxObjectCount, and
 * checkIn, releaseObject and cleanUp wake it with notifyAll. A low-priority daemon cleaner thread,
 * started in the constructor, is handed this pool and the expiration time.
 */
package com.zalneren.util;

import java.util.Enumeration;
import java.util.Hashtable;

//This class is used for allocation of an object to any class and the class can in turn use this object
// for any query. This should extended

public abstract class GenericPool {

  public static long NO_WAIT = 0;
  /**
   * 5 * 60 * 1000 = 300000 ms, so each wait lasts at most five minutes rather than forever; the
   * no-argument checkOut passes this value.
   */
  public static long INFINITE_WAIT = 5 * 60 *  1000;

  private long expirationTime;

  private long lastCheckOut;

  private int maxObjectCount;
  private int minObjectCount;

  /**
   * The values are Long timestamps of when each object last entered that table.
   */
  private Hashtable locked, unlocked;

  private CleanUpThread cleaner;

    public GenericPool() {

        // The default is set directly in milliseconds, while setExpirationTime takes minutes.
        expirationTime = 30000;

        lastCheckOut = System.currentTimeMillis();
        maxObjectCount = 100000;

        minObjectCount = 0;

        locked = new Hashtable();
        unlocked = new Hashtable();

        cleaner = new CleanUpThread(this, expirationTime);

        // A failure here is passed to the no-op log and the thread still starts; as a daemon it
        // does not keep the JVM running.
        try
        {
            cleaner.setPriority(Thread.MIN_PRIORITY);
            cleaner.setDaemon(true);
        }
        catch(Exception e)
        {
            log("GenericPool:setPriority exception",e);
        }

        cleaner.start();
    }

    protected abstract Object create() throws Exception;
    protected abstract boolean validate(Object genObj);
    protected abstract void expire(Object genObj);

    public synchronized void setExpirationTime(long expirationTime) {

      if (expirationTime > 0) {
        // Input is in minutes: setExpirationTime(2) stores 2 * 60 * 1000 = 120000 ms and also
        // makes it the cleaner's sleep time. Zero or negative input is ignored.
        this.expirationTime = expirationTime * 60 * 1000;

        cleaner.setSleepTime(this.expirationTime);
      }
   }

   public synchronized long getExpirationTime() {
      return expirationTime;
   }

   public synchronized int getAllocatedObjectCount() {

      System.out.println("GenericPool.getAllocatedObjectCount(). Entring " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);

      return (locked.size() + unlocked.size());
   }

   public synchronized int getUsedObjectCount() {
      return (locked.size());
   }

   public synchronized int getUnusedObjectCount() {
      return (unlocked.size());
   }

   public synchronized void setMaxObjectCount(int maxObjectCount) {

      System.out.println("GenericPool.setMaxObjectCount(). Entring " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);

      // Zero or negative limits are ignored, so the previous maximum (100000 by default) stays.
      if (maxObjectCount > 0) {
         this.maxObjectCount = maxObjectCount;
      }
   }

   public synchronized int getMaxObjectCount() {
      return maxObjectCount;
   }

   public synchronized void setMinObjectCount(int minObjectCount) {

     // Zero or negative values are ignored, so the minimum stays at its previous value (0 by
     // default).
     if (minObjectCount > 0) {
       this.minObjectCount = minObjectCount;
     }
   }

   public synchronized int getMinObjectCount() {
     return minObjectCount;
   }

   /**
    * Returns the live table itself, so changes made through it bypass the pool's counts and
    * notifications.
    */
   protected synchronized Hashtable getLocked() {
     return locked;
   }

   protected synchronized Hashtable getUnLocked() {
     return unlocked;
   }

   protected Object checkOut() throws Exception {

      try
      {
        // If the debug call throws, for example before the logger is set up, the same counts go to
        // standard output; the wait then uses INFINITE_WAIT.
        LogWriter.log.debug("" + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
      }
      catch (Exception aoExec)
      {
		    System.out.println("GenericPool.checkOut(). " + (unlocked.size()) + " "
			         + locked.size() + " " + maxObjectCount);
      }
      return checkOut(INFINITE_WAIT);
   }

   /**
    * Adds up to aiNumOfObjects new objects to the idle table, all stamped with one shared time;
    * null results are skipped and maxObjectCount is not checked.
    */
   protected synchronized void initializePool(int aiNumOfObjects) throws Exception {
	      System.out.println("GenericPool.initializePool(). Entring " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);

	      long now = System.currentTimeMillis();
	      
		  for (int aiNo = 0; aiNo < aiNumOfObjects; aiNo++) {
            Object genObj = create();
			if(genObj != null)
		     	unlocked.put(genObj, new Long(now));
		  }

	   }
   /**
    * Passes every idle and then every checked-out object to expire, but leaves both tables filled.
    */
   protected synchronized void closePool() throws Exception
   {
      Enumeration e = unlocked.keys();
      Object genObj;

      while (e.hasMoreElements()) {
        genObj = e.nextElement();
        expire(genObj);
      }

      e = locked.keys();

      while (e.hasMoreElements()) {
        genObj = e.nextElement();
        expire(genObj);
      }
   }

   /**
    * Loops until it can hand out an object. It first takes an idle object that passes validate,
    * expiring each failing one on the way. Otherwise it creates a new object if the total is under
    * maxObjectCount. Otherwise it waits up to waitTimeOut ms and tries again; 0, as NO_WAIT, waits
    * until notified. A timeout never ends the call.
    */
   protected synchronized Object checkOut(long waitTimeOut) throws Exception
   {
      int aiNo = 0;
      long now = System.currentTimeMillis();
      lastCheckOut = now;

      for (;;)
      {
	    LogWriter.log.debug("Checkout with wait. " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
         // if there're any unlocked objects, grab one
         if (unlocked.size() > 0)
         {
            Enumeration e = unlocked.keys();
            while (e.hasMoreElements())
            {
               Object genObj = e.nextElement();
               // A valid object moves to locked, stamped with the checkout time.
               if (validate(genObj))
               {
              	  unlocked.remove(genObj);
              	  locked.put(genObj, new Long(now));
		          LogWriter.log.debug("Requestor getting OLD Connection!!!. " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
                  return genObj;
               }
               else
               {
			     // Object is bad
                 unlocked.remove(genObj);
                 expire(genObj);
                 genObj = null;
               }
            }
         }

         // no unlocked objects, so make a new one
         if (unlocked.size() + locked.size() >= maxObjectCount)
         {
            // can't open a new one, since we're at the maximum
            try
            {
			    LogWriter.log.debug("Requestor waiting!!!. " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
                // wait releases the monitor so checkIn and the rest can run. Example: with
                // maxObjectCount 10 and all 10 objects checked out, the caller sleeps here until a
                // notifyAll or the timeout.
                wait(waitTimeOut);
			    LogWriter.log.debug("Requestor DONE waiting!!!. " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
            }
            catch(InterruptedException iex)
            {
            }
         }
         else // create a new connection
         {
            // A null from create is returned to the caller without being tracked.
            Object genObj = create();
            if (genObj != null) {
              locked.put(genObj, new Long(now));
            }

		    LogWriter.log.debug("Requestor getting NEW Connection!!!. " + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
            return genObj;
         }
      }
   }


   /**
    * True only for a non-null object that is currently idle in this pool.
    */
   protected boolean isCheckedIn(Object genObj) {

      if (genObj == null) {
         return false;
      }
      return unlocked.containsKey(genObj);
   }

   protected synchronized void checkIn(Object genObj) {

      try
      {
        LogWriter.log.debug("" + (unlocked.size()) + " " + locked.size() + " " + maxObjectCount);
      }
      catch (Exception aoExec)
      {
		    System.out.println("GenericPool.checkIn(). Entring " + (unlocked.size()) + " "
			         + locked.size() + " " + maxObjectCount);
      }
      if (genObj == null) {
         return;
      }
      // Only objects checked out from this pool go back to the idle table, stamped with the return
      // time; any other object is passed to expire.
      if (locked.containsKey(genObj))
      {

         locked.remove(genObj);

         // pass it back
         unlocked.put(genObj, new Long(System.currentTimeMillis()));
         // Wakes callers blocked in checkOut so they can take the returned object.
         notifyAll();

      }
      else // this object wasn't from this pool, get rid of it
      {
         expire(genObj);
      }

   }

   /**
    * Drops every object from both tables without calling expire, then refills the idle table with
    * minObjectCount new objects.
    */
   protected synchronized void purgeObjects() throws Exception
   {
      locked.clear();
      unlocked.clear();

      initializePool(minObjectCount);
   }

   /**
    * Swaps a checked-out object for a new one that stays checked out, keeping the total count.
    * Returns null if the argument is null, is not checked out here, or create returns null.
    */
   protected synchronized Object refreshObject(Object aoGenObj) throws Exception
   {
      Object aoNewGenObj = null;
      long now = System.currentTimeMillis();

      if(aoGenObj == null)
         return(null);

      if(locked.containsKey(aoGenObj)) {

         // Remove from the locked list
         locked.remove(aoGenObj);

         aoNewGenObj = create();

         // Add to the locked list
         if(aoNewGenObj != null)
		   locked.put(aoNewGenObj, new Long(now));
      }
      return(aoNewGenObj);
   }

   protected synchronized void releaseObject(Object aoGenObj) throws Exception
   {
      Object aoNewGenObj = null;
      long now = System.currentTimeMillis();

      if(aoGenObj == null)
         return;

      // Does the same replacement as refreshObject; the new object goes to the idle list.
      if(locked.containsKey(aoGenObj)) {

         // Remove from the locked list
         locked.remove(aoGenObj);

         aoNewGenObj = create();

         // Add to the unlocked list
		 if(aoNewGenObj != null)
		   unlocked.put(aoNewGenObj, new Long(now));
         // Null arguments and objects not checked out here are ignored; notifyAll lets a waiting
         // checkOut take the new idle object.
         notifyAll();
      }
   }

   /**
    * Scans the idle objects. An invalid one is always removed and expired. A valid one is removed
    * only if it has been idle longer than expirationTime while the total exceeds minObjectCount.
    * Example: with expirationTime 30000, min 2 and 3 objects, an object idle for 40000 ms is
    * expired, leaving 2, so the next stale one is kept.
    */
   protected synchronized void cleanUp()
   {
      boolean mustCallNotify = false;
      long now = System.currentTimeMillis();
      Enumeration e = unlocked.keys();

      while (e.hasMoreElements())
      {
         Object genObj = e.nextElement();

         if (!validate(genObj))
         {
            unlocked.remove(genObj);
            expire(genObj);
            genObj = null;
            mustCallNotify = true;
         }
         else if ((now - ((Long)unlocked.get(genObj)).longValue() > expirationTime) &&
                  (locked.size() + unlocked.size()) > minObjectCount)
         {
            unlocked.remove(genObj);
            expire(genObj);
            genObj = null;
            mustCallNotify = true;
         }

	 	 // Once set, mustCallNotify stays true, so notifyAll runs on every later pass of the scan.
	 	 if (mustCallNotify)
            notifyAll();
      }
   }

    // Intentionally does nothing
    public static synchronized void log(String msg, Exception e)
    {
    }
}
