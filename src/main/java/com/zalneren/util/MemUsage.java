/*
 * Logs one info line with free and total heap bytes, adding the maximum heap size only when
 * JavaVersion.isJVER14 is set.
 */
package com.zalneren.util;

public class MemUsage {

	public static void show(String state) {

		StringBuffer display = new StringBuffer();
		Runtime rt = Runtime.getRuntime();
		display.append(state);
		display.append(": Free Mem, Tot Mem, Max Mem --> ");
		display.append(rt.freeMemory());
		display.append(", ");
		display.append(rt.totalMemory());
		if (JavaVersion.isJVER14) {
			display.append(", ");
			display.append(rt.maxMemory());
		}
		LogWriter.log.info(display);
		display = null;

	}

}
