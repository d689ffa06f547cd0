/*
 * Counts outstanding work under one monitor: workerBegin raises the count and marks work as
 * started, workerEnd lowers it, and both wake waiters; waitBegin blocks until the first
 * workerBegin, and waitDone blocks until the count is zero.
 */
package com.zalneren.util;

/**
 * Counts active work so callers can wait until work has started or finished.
 */
public class ThreadWorkDone {

    private int _activeThreads = 0;
    private boolean _started = false;

    public synchronized void waitDone() {
        try {
          while (_activeThreads > 0)
              wait();
        }
        catch (InterruptedException ie) {}
    }

    public synchronized void waitBegin() {
      try {
        while (! _started)
            wait();
      }
      catch (InterruptedException ie) {}
    }

    public synchronized void workerBegin() {
        _activeThreads++;
        _started = true;
        notifyAll();
    }

    public synchronized void workerEnd() {
        _activeThreads--;
        notifyAll();
    }

    /**
     * Clears the count without notifying waiters and leaves _started set.
     */
    public synchronized void reset() {
      _activeThreads = 0;
    }
}
