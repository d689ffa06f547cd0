package com.zalneren.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Fixed size pool of worker threads that run ThreadPoolRunnable assignments
 * and replaces workers that have been busy longer than the timeout.
 */
public class ThreadPool {

  /**
   * All of our Threads are from here
   */
  protected Hashtable threads = null;
  /**
   * for monitoring threads
   */
  protected Hashtable monitor = new Hashtable();
  /**
   * for assignment of threads
   */
  Collection assignments = new ArrayList(3);
  /**
   * for completion detection
   */
  protected ThreadWorkDone done = new ThreadWorkDone();
  /**
   * timeout
   */
  protected long timeout  = 1000 * 60 * 5;

  /**
   * sets up the given number of worker threads and the monitor
   * that checks them for timeouts (alTimeout is in minutes).
   */
  public ThreadPool(int size,int alTimeout) {

    ThreadMonitor monitor = new ThreadMonitor(this);
    // Set before the monitor starts, since its sleep interval reads timeout.
    timeout = alTimeout;
    monitor.start();


    threads = new Hashtable();
    WorkerThread workerThread = null;
    for (int i = 0; i < size; ++i)
    {
      workerThread = new WorkerThread(this);
      workerThread.setName("Thread"+i);
      threads.put(workerThread,new Long(System.currentTimeMillis()));
      workerThread.start();
    }
  }


  public void waitDone() {
    done.waitDone();
  }
  /**
   * assign anything that is ThreadPoolRunnable
   */
  public synchronized void assign(ThreadPoolRunnable r) {
    // Counted before queueing so complete() cannot see zero active work between assignment and
    // pickup.
    done.workerBegin();
    assignments.add(r);
    notify();
  }

  /**
   * used only by WorkerThread
   */
  public synchronized ThreadPoolRunnable getAssignment() {
    try {
      // Rechecks after every wakeup; wait releases the pool lock meanwhile.
      while (! assignments.iterator().hasNext())
        wait();
      ThreadPoolRunnable r = (ThreadPoolRunnable) assignments.iterator().next();
      // Removes the first element, so tasks are handed out in assignment order.
      assignments.remove(r);
      return r;
    }
    catch (InterruptedException ie) {
      // Balances the workerBegin that finalize calls for each interrupted worker.
      done.workerEnd();
      return null;
    }
  }

  /**
   * used only by WorkerThread
   * to register itself with the
   * timeout monitoring
   */
  public synchronized void addMonitor(Thread thread) {
    long now = System.currentTimeMillis();
      monitor.put(thread,new Long(now));
  }

  /**
   * used only by WorkerThread
   * to unregister itself from the
   * timeout monitoring
   */
  public synchronized void removeMonitor(Thread thread) {
      monitor.remove(thread);
  }

  /**
   * Check for timed out threads
   * and replace them with new
   * worker threads
   */
  protected synchronized void cleanUp()
  {
    // Only registered threads with a non-null target are checked.
    boolean mustCallNotify = false;
    Enumeration e = monitor.keys();
    while (e.hasMoreElements()) {
      WorkerThread genObj = (WorkerThread) e.nextElement();
      if(genObj.target != null)
      {
        long now = System.currentTimeMillis();
        // What the absolute difference of time that this thread has been busy in minutes
        long currentTimeDiff = ((now - genObj.target.getMonitor().getTimestamp()) / 60) / 1000;

        LogWriter.log.warn("now  --> " + now +" "+ genObj.target.getMonitor().getTimestamp());
        LogWriter.log.warn("currentTimeDiff  --> " + currentTimeDiff);

        if (currentTimeDiff > timeout)
        {
          // The stuck thread keeps running; it is only dropped from threads and monitor and replaced
          // by a new worker of the same name.
          threads.remove(genObj);
          monitor.remove(genObj);
          String name = genObj.getName();
          LogWriter.log.warn("Going to expire timedout Thread "+name);
          genObj = null;
          genObj = new WorkerThread(this); // new thread to replace it
          genObj.setName(name);
          threads.put(genObj,new Long(System.currentTimeMillis()));
          genObj.start();
          mustCallNotify = true;
        }
        // Wakes all waiting workers, including the new one, to recheck assignments.
        if (mustCallNotify)
          notifyAll();
      }
      }
  }

  public void complete() {
    // Waiting for a start first keeps complete() from returning at once when nothing has been
    // assigned yet.
    done.waitBegin();
    done.waitDone();
  }

  protected void finalize() {

    // Zeroes the count, then adds one per interrupted worker, so waitDone returns only after each
    // worker's getAssignment interrupt path calls workerEnd.
    done.reset();
    WorkerThread workerThread = null;
    Enumeration keys = threads.keys();
    while(keys.hasMoreElements())
    {
      workerThread = (WorkerThread)keys.nextElement();
      workerThread.interrupt();
      done.workerBegin();
    }
    done.waitDone();
  }

}
