/*
 * Loops forever, taking a ThreadPoolRunnable from the owning ThreadPool, registering itself with
 * addMonitor, then running it. A null assignment just repeats getAssignment. Exceptions are
 * logged, and finally always removes the monitor, calls done.workerEnd and clears target.
 */
package com.zalneren.util;

/**
 * This class implements the worker threads that are used by the ThreadPool.
 */
class WorkerThread extends Thread {

	public boolean        busy   = false;
	public ThreadPool     owner  = null;
	public ThreadPoolRunnable       target = null;

	WorkerThread( ThreadPool o ) {
		this.owner  = o;
	}

	public void run() {
		while ( true ) {
			this.target = this.owner.getAssignment();
			if ( this.target == null )
				continue;
			try {
				LogWriter.log.debug( getName()+" will process --> "+this.target );
				this.owner.addMonitor( this );
				this.target.run();
			} catch ( Throwable aoExec ) {
				LogWriter.log.error( "Worker Thread threw an Exception!!!", aoExec );
			} finally {
				this.owner.removeMonitor( this );
				this.owner.done.workerEnd();
				this.target = null;
			}
		}
	}
}
