/*
 * Serializable backup schedule reported through BURAdaptor. It carries the timing in several forms
 * side by side. These are a frequency in seconds and a frequency with an int unit, a start
 * Timestamp with a duration and an expiration, and int start and end times for each weekday.
 * Calendar-style include and exclude date lists come with day-of-month and day-of-week strings.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Vector;

public interface BackupSchedule extends Serializable, BURAdaptor {
	
	public String getScheduleName();
	public void setScheduleName(String scheduleName);
	public long getFrequencySeconds();
	public void setFrequencySeconds(long frequencySeconds);
	public int getMaxFragmentMB();
	public void setMaxFragmentMB(int maxFragmentMB);
	public int getMaxMPX();
	public void setMaxMPX(int maxMPX);
	/**
	 * The schedule type has a string form and an int form with separate setters, and nothing in
	 * the contract keeps the two in step.
	 */
	public String getScheduleTypeStr();
	public void setScheduleTypeStr(String scheduleTypeStr);
	public int getScheduleType();
	public void setScheduleType(int scheduleType);
	public int getRetentionLevel();
	public void setRetentionLevel(int retentionLevel);
	public String getIncrType();
	public void setIncrType(String incrType);
	public String getStorageUnitName();
	public void setStorageUnitName(String storageUnitName);
	public String getVolumePoolName();
	public void setVolumePoolName(String volumePoolName);
	public int getNumberOfCopies();
	public void setNumberOfCopies(int numberOfCopies);
	/**
	 * Fourteen int getter and setter pairs give a start and an end time for each weekday from
	 * Sunday through Saturday.
	 */
	public int getWeeklySunStartTime();
	public void setWeeklySunStartTime(int weeklySunStartTime);
	public int getWeeklySunEndTime();
	public void setWeeklySunEndTime(int weeklySunEndTime);
	public int getWeeklyMonStartTime();
	public void setWeeklyMonStartTime(int weeklyMonStartTime);
	public int getWeeklyMonEndTime();
	public void setWeeklyMonEndTime(int weeklyMonEndTime);
	public int getWeeklyTueStartTime();
	public void setWeeklyTueStartTime(int weeklyTueStartTime);
	public int getWeeklyTueEndTime();
	public void setWeeklyTueEndTime(int weeklyTueEndTime);
	public int getWeeklyWedStartTime();
	public void setWeeklyWedStartTime(int weeklyWedStartTime);
	public int getWeeklyWedEndTime();
	public void setWeeklyWedEndTime(int weeklyWedEndTime);
	public int getWeeklyThuStartTime();
	public void setWeeklyThuStartTime(int weeklyThuStartTime);
	public int getWeeklyThuEndTime();
	public void setWeeklyThuEndTime(int weeklyThuEndTime);
	public int getWeeklyFriStartTime();
	public void setWeeklyFriStartTime(int weeklyFriStartTime);
	public int getWeeklyFriEndTime();
	public void setWeeklyFriEndTime(int weeklyFriEndTime);
	public int getWeeklySatStartTime();
	public void setWeeklySatStartTime(int weeklySatStartTime);
	public int getWeeklySatEndTime();
	public void setWeeklySatEndTime(int weeklySatEndTime);

	/**
	 * Include and exclude dates are raw Vectors, so their element type is left to implementations.
	 */
	public Vector getExcludeDates();
	public void setExcludeDates(Vector excludeDates);
	public boolean isCalendarSchd();
	public void setCalendarSchd(boolean calendarSchd);
	public Vector getIncludeDates();
	public void setIncludeDates(Vector includeDates);

	public int getRetryAfterRunDay();
	public void setRetryAfterRunDay(int retryAfterRunDay);
	public int getEndOfMonth();
	public void setEndOfMonth(int endOfMonth);
	public String getDayOfMonth();
	public void setDayOfMonth(String dayOfMonth);
	public String getDayOfWeek();
	public void setDayOfWeek(String dayOfWeek);
	public String getLastDayOfMonth();
	public void setLastDayOfMonth(String lastDayOfMonth);
	/**
	 * Copies is a raw Vector that sits beside the int numberOfCopies; the contract does not link
	 * the two.
	 */
	public Vector getCopies();
	public void setCopies(Vector copies);
	public int getFailOnError();
	public void setFailOnError(int failOnError);
	public String getScheduleDescription();
	public void setScheduleDescription(String scheduleDescription);
	public String getOptions();
	public void setOptions(String options);
	/**
	 * Include paths are a single String here, unlike the Vector in BackupPolicy.
	 */
	public String getIncludePaths();
	public void setIncludePaths(String includePaths);
	public int getPriority();
	public void setPriority(int priority);
	public Timestamp getStartTime();
	public void setStartTime(Timestamp startTime);
	public long getDurationMinutes();
	public void setDurationMinutes(long durationMinutes);
	public long getFrequency();
	public void setFrequency(long frequency);
	/**
	 * Frequency with an int unit is a second way to give the interval, beside getFrequencySeconds.
	 */
	public int getFrequencyUnit();
	public void setFrequencyUnit(int frequencyUnit);
	public Timestamp getExpiration();
	public void setExpiration(Timestamp expiration);

}
