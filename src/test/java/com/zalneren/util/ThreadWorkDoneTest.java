/*
 * Checks that a single workerEnd releases every thread blocked in waitDone.
 */
package com.zalneren.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ThreadWorkDoneTest {

	@Test
	void everyWaiterWakesWhenTheWorkEnds() throws Exception {
		ThreadWorkDone done = new ThreadWorkDone();
		done.workerBegin();
		Thread first = new Thread(done::waitDone), second = new Thread(done::waitDone);
		first.start();
		second.start();
		// Waiting until both threads block ensures workerEnd wakes them, rather than their
		// arriving afterwards.
		while (first.getState() != Thread.State.WAITING || second.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		done.workerEnd();
		first.join(5000);
		second.join(5000);
		assertFalse(first.isAlive() || second.isAlive(), "a waiter still blocked");
	}
}
