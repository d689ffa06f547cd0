/*
 * Background thread that polls every 70 ms and empties Test.processed once it holds over 100
 * entries, keeping its lock through a one-second sleep.
 */
package com.zalneren.util;

class Monitor extends Thread {

	public void run() {
		int aiCnt = 0;
		while (true) {
			if (Test.processed.size() > 100) {
				synchronized (Test.processed) {
					System.out.println("Going to clean processed list!!!");
					Test.processed.clear();
					try {
						Thread.sleep(1000);
					} catch (Exception aoExec) {

					}
					System.out.println("After Sleeping !!! " + Test.processed.size());
				}
			}
			try {
				Thread.sleep(70);
			} catch (Exception aoExec) {

			}
		}
	}

}
