/*
 * Parses the schedule as a decimal count of minutes; non-numeric input throws
 * NumberFormatException.
 */
package com.zalneren.util;

public class ScheduleEvaluator {

	public static int getTimeInMinutes(String asSchedule) {
		return Integer.parseInt(asSchedule);
	}

}
