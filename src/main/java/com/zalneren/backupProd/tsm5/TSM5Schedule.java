/*
 * Reads client schedules through a TSMSession and turns each result row into a TSM5Schedule,
 * either for every domain grouped by DOMAIN_NAME or for one domain bound as a query parameter.
 * Both static readers parse the columns the same way and fill the instance through its setters.
 * They use the private helpers to map the action, duration unit and period unit strings to
 * numbers. Errors are logged rather than thrown, so callers receive whatever rows were read before
 * a failure. Many BackupSchedule accessors are inert here: their setters discard the value and
 * their getters return -1, null or false.
 */
package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.backupProd.util.DateUtil;
import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements BackupSchedule; only the fields below carry state, and the other interface properties
 * have fixed answers.
 */
public class TSM5Schedule implements BackupSchedule
{

	private String scheduleName = null;
	private String scheduleDescription = null;	
	/**
	 * Code from getScheduleType, 1 to 9, or 0 when the ACTION column is empty or blank.
	 */
	private int 	 scheduleType;
	private String options = null;
	private String includePaths = null;
	/**
	 * Parsed from PRIORITY with Integer.parseInt; 0 when the column is empty.
	 */
	private int priority;
	/**
	 * Built from STARTDATE and STARTTIME; stays null when the date is missing or contains no dash.
	 */
	private Timestamp startTime = null;
	
	/**
	 * Holds DURATION multiplied by the getDurationUnits factor, so DURATION 2 with DURUNITS HOURS
	 * is stored as 7200, a count of seconds.
	 */
	private long durationMinutes;
	/**
	 * PERIOD count read with Long.parseLong, 0 when empty; it is read together with frequencyUnit.
	 */
	private long frequency;
	/**
	 * Code from getFrequencyUnits, 0 to 5; 0 covers both a one-time period and an empty PERUNITS
	 * column.
	 */
	private int frequencyUnit;
	/**
	 * DAYOFWEEK text kept exactly as the result set returns it, without parsing.
	 */
	private String dayOfWeek;

	/**
	 * EXPIRATION as returned by getDate on column 14.
	 */
	private Timestamp expiration = null;

	//************************** Special METHODS ***********************************************

	public static Hashtable processClassSchedules(TSMSession  aoSes) throws Exception
	{
		// Maps each DOMAIN_NAME to a Vector of schedules in row order; it stays empty when the
		// session is closed or the first row fails.
		Hashtable data = new Hashtable();
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		try
		{
			// A closed session returns the empty table without preparing a statement; the finally
			// block still runs and sees a null statement.
			if (aoSes.isSessionClosed())
			return data;
			// The column order of this query fixes the getString indexes used below, and
			// DOMAIN_NAME at index 15 exists only in this query, so adding or reordering columns
			// means shifting every index.
			statementNode = aoSes.prepareStatement("TSM5Schedule", "select SCHEDULE_NAME,DESCRIPTION,ACTION,OPTIONS,OBJECTS,PRIORITY,STARTDATE,STARTTIME,DURATION,DURUNITS,PERIOD,PERUNITS,DAYOFWEEK,EXPIRATION,DOMAIN_NAME FROM CLIENT_SCHEDULES");
			resultSetNode = statementNode.execute();

			TSM5Schedule aoSchedule = null;

			while(resultSetNode.next())
			{
				aoSchedule = new TSM5Schedule();
				aoSchedule.setScheduleName(resultSetNode.getString(1));
				aoSchedule.setScheduleDescription(resultSetNode.getString(2));
				// Empty or blank ACTION gives type 0, a value getScheduleType itself never
				// returns, so a missing action stays distinct from an unknown one.
				String tmpStr = resultSetNode.getString(3);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setScheduleType(TSM5Schedule.getScheduleType(tmpStr));
				else
					aoSchedule.setScheduleType(0);
				aoSchedule.setOptions(resultSetNode.getString(4));
				aoSchedule.setIncludePaths(resultSetNode.getString(5));
				// A non-numeric PRIORITY makes parseInt throw; the catch below then ends the whole
				// loop, keeping only schedules already stored in the table.
				tmpStr = resultSetNode.getString(6);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setPriority(Integer.parseInt(tmpStr));
				else
					aoSchedule.setPriority(0);
				// Example: a date with dashes and no STARTTIME becomes the date plus " 00:00:00",
				// while a time without a date is dropped because asDateTime stays null.
				String asDateTime = null;
				tmpStr = resultSetNode.getString(7);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					asDateTime = tmpStr;
				else
					asDateTime = null;
				tmpStr = resultSetNode.getString(8);
				if(tmpStr != null && tmpStr.trim().length() > 0 && asDateTime != null)
					asDateTime = asDateTime +" "+tmpStr;
				else if(asDateTime !=null)
				       asDateTime = asDateTime +" 00:00:00";
				// The dash check skips DateUtil.getSQLDate for date text without dashes, which
				// leaves startTime null.
				if(asDateTime !=null && asDateTime.trim().length()>1 && asDateTime.indexOf("-")!=-1)
					aoSchedule.setStartTime(DateUtil.getSQLDate(asDateTime));
				tmpStr = resultSetNode.getString(9);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setDurationMinutes(Long.parseLong(tmpStr));
				else
					aoSchedule.setDurationMinutes(0);
				// Runs after the parse, so the multiplier also applies to the 0 default. For
				// example, DURATION 30 with DURUNITS MINUTES gives 1800, and a null or
				// unrecognised unit keeps the raw number.
				aoSchedule.setDurationMinutes(aoSchedule.getDurationMinutes()*TSM5Schedule.getDurationUnits(resultSetNode.getString(10)));
				tmpStr = resultSetNode.getString(11);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setFrequency(Long.parseLong(tmpStr));
				else
					aoSchedule.setFrequency(0);
				// Only non-blank text reaches getFrequencyUnits, which calls equalsIgnoreCase on
				// its argument.
				tmpStr = resultSetNode.getString(12);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setFrequencyUnit(TSM5Schedule.getFrequencyUnits(tmpStr));
				else
					aoSchedule.setFrequencyUnit(0);
				aoSchedule.setDayOfWeek(resultSetNode.getString(13));

				aoSchedule.setExpiration(resultSetNode.getDate(14));

				// group schedules by their policy domain
				if(resultSetNode.getString(15)==null) continue;
				// A row whose DOMAIN_NAME is null was fully parsed and then skipped by the
				// continue above. The first schedule of a domain creates its Vector, and later
				// ones append to it.
				if(data.containsKey(resultSetNode.getString(15)))
				{
					((Vector)data.get(resultSetNode.getString(15))).addElement(aoSchedule);
				}
				else
				{
 					Vector schds = new Vector();
					schds.addElement(aoSchedule);
					data.put(resultSetNode.getString(15),schds);
				}
			}


		}
		catch(Throwable aoExec)
		{
			// Catching Throwable keeps both errors and runtime exceptions from the caller, and the
			// method then returns the partial result.
			LogWriter.log.error("Caught an Exception while capturing Schedule.",aoExec);
			// Only an invalid SQL index error triggers TSM5Driver.reInitializePool; a failure
			// there is logged too, so no exception leaves this block.
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				}
				catch(Exception ex) {
					LogWriter.log.error("Caught an Exception while re-init Pool.", ex);
				}
			}
		}
		finally
		{
			// Closing in finally covers the success, early-return and error paths alike.
			if(statementNode !=  null)
				statementNode.close();
		}
		return data;
	}

	/**
	 * Parses rows the same way as the grouped reader, but restricts them to one DOMAIN_NAME by
	 * binding asPolicy and returns a flat Vector in row order.
	 */
	public static Vector processClassSchedules(String asPolicy,TSMSession  aoSes) throws Exception
	{
		Vector data = new Vector();
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		try
		{
			if (aoSes.isSessionClosed())
			return data;
			statementNode = aoSes.prepareStatement("TSM5Schedule", "select SCHEDULE_NAME,DESCRIPTION,ACTION,OPTIONS,OBJECTS,PRIORITY,STARTDATE,STARTTIME,DURATION,DURUNITS,PERIOD,PERUNITS,DAYOFWEEK,EXPIRATION FROM CLIENT_SCHEDULES where DOMAIN_NAME=?");
			// Index 1 is the only placeholder, the DOMAIN_NAME=? condition.
			statementNode.setString(1,asPolicy);
			resultSetNode = statementNode.execute();

			TSM5Schedule aoSchedule = null;

			while(resultSetNode.next())
			{
				aoSchedule = new TSM5Schedule();
				aoSchedule.setScheduleName(resultSetNode.getString(1));
				aoSchedule.setScheduleDescription(resultSetNode.getString(2));
				String tmpStr = resultSetNode.getString(3);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setScheduleType(TSM5Schedule.getScheduleType(tmpStr));
				else
					aoSchedule.setScheduleType(0);
				aoSchedule.setOptions(resultSetNode.getString(4));
				aoSchedule.setIncludePaths(resultSetNode.getString(5));
				tmpStr = resultSetNode.getString(6);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setPriority(Integer.parseInt(tmpStr));
				else
					aoSchedule.setPriority(0);
				String asDateTime = null;
				tmpStr = resultSetNode.getString(7);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					asDateTime = tmpStr;
				else
					asDateTime = null;
				tmpStr = resultSetNode.getString(8);
				if(tmpStr != null && tmpStr.trim().length() > 0 && asDateTime != null)
					asDateTime = asDateTime +" "+tmpStr;
				else if(asDateTime !=null)
				       asDateTime = asDateTime +" 00:00:00";
				if(asDateTime !=null && asDateTime.trim().length()>1 && asDateTime.indexOf("-")!=-1)
					aoSchedule.setStartTime(DateUtil.getSQLDate(asDateTime));
				tmpStr = resultSetNode.getString(9);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setDurationMinutes(Long.parseLong(tmpStr));
				else
					aoSchedule.setDurationMinutes(0);
				aoSchedule.setDurationMinutes(aoSchedule.getDurationMinutes()*TSM5Schedule.getDurationUnits(resultSetNode.getString(10)));
				tmpStr = resultSetNode.getString(11);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setFrequency(Long.parseLong(tmpStr));
				else
					aoSchedule.setFrequency(0);
				tmpStr = resultSetNode.getString(12);
				if(tmpStr != null && tmpStr.trim().length() > 0)
					aoSchedule.setFrequencyUnit(TSM5Schedule.getFrequencyUnits(tmpStr));
				else
					aoSchedule.setFrequencyUnit(0);
				aoSchedule.setDayOfWeek(resultSetNode.getString(13));

				aoSchedule.setExpiration(resultSetNode.getDate(14));
				// Every parsed row is added, with no domain check, because the query already fixed
				// the domain.
				data.addElement(aoSchedule);

			}
		}
		catch(Throwable aoExec)
		{
			// Same logging and pool reinitialisation as the grouped reader, again returning the
			// rows collected before the failure.
			LogWriter.log.error("Caught an Exception while capturing Schedule.",aoExec);
			if (aoExec instanceof TSMInvalidSQLIndexException) {
				try {
					TSM5Driver.reInitializePool();
				}
				catch(Exception ex) {
					LogWriter.log.error("Caught an Exception while re-init Pool.", ex);
				}
			}
		}
		finally
		{
			if(statementNode !=  null)
				statementNode.close();
		}
		return data;
	}

	// Maps a TSM schedule action name to its schedule type code; unknown actions count as selective.
	private static int getScheduleType(String asSchedTypeStr)
	{
		// A null action maps to 1, the same code as Selective.
		if(asSchedTypeStr == null)
			return 1;

		if(asSchedTypeStr.equalsIgnoreCase("Selective"))
			return 1;

		else if(asSchedTypeStr.equalsIgnoreCase("Incremental"))
			return 2;

		else if(asSchedTypeStr.equalsIgnoreCase("ImageBackup"))
			return 3;

		else if(asSchedTypeStr.equalsIgnoreCase("Archive"))
		    return 4;

		else if(asSchedTypeStr.equalsIgnoreCase("Restore"))
		    return 5;

		else if(asSchedTypeStr.equalsIgnoreCase("ImageRestore"))
		    return 6;

		else if(asSchedTypeStr.equalsIgnoreCase("Retrieve"))
		    return 7;

		else if(asSchedTypeStr.equalsIgnoreCase("Command"))
		    return 8;

		else if(asSchedTypeStr.equalsIgnoreCase("Macro"))
		    return 9;

		else return 1;
	}

	/**
	 * Returns the factor that turns a DURATION value into seconds: 60, 3600 or 86400 for exact
	 * upper-case MINUTES, HOURS and DAYS. Null or any other text, including lower case, returns 1.
	 */
	private static long getDurationUnits(String asUnits)
	{
		if(asUnits == null)
			return 1;
		if(asUnits.equals("MINUTES"))
			return 60;
		if(asUnits.equals("HOURS"))
			return 60 * 60;
		if(asUnits.equals("DAYS"))
			return 60*60*24;
		return 1;
	}

	// Maps a TSM period unit name to its frequency unit code; unknown units count as one-time.
	private static int getFrequencyUnits(String asUnits)
	{
		// Matching ignores case, so "days" and "DAYS" both give 2; the argument must not be null
		// because equalsIgnoreCase is called on it.
		if(asUnits.equalsIgnoreCase("OneTime"))
			return 0;

		else if(asUnits.equalsIgnoreCase("Hours"))
			return 1;

		else if(asUnits.equalsIgnoreCase("Days"))
			return 2;

		else if(asUnits.equalsIgnoreCase("Weeks"))
		    return 3;

		else if(asUnits.equalsIgnoreCase("Months"))
		    return 4;

		else if(asUnits.equalsIgnoreCase("Years"))
		    return 5;

		else return 0;

	}
	/**
	 * Leaves numeric fields at 0 and references at null until the setters fill them.
	 */
	public TSM5Schedule()
	{
	}

	//*********************** GETTERS/SETTERS ********************

	public String getScheduleName()
	{
		return scheduleName;
	}

	public void setScheduleName(String scheduleName)
	{
		this.scheduleName = scheduleName;
	}

	/**
	 * This getter and the other constant getters below return -1, null or false no matter what was
	 * set earlier, because their setters store nothing.
	 */
	public long getFrequencySeconds()
	{
		return -1;
	}

	public void setFrequencySeconds(long frequencySeconds)
	{
	}

	public int getMaxFragmentMB()
	{
		return -1;
	}

	public void setMaxFragmentMB(int maxFragmentMB)
	{
	}

	public int getMaxMPX()
	{
		return -1;
	}

	public void setMaxMPX(int maxMPX)
	{
	}

	public String getScheduleTypeStr()
	{
		return null;
	}

	public void setScheduleTypeStr(String scheduleTypeStr)
	{
	}

	public int getScheduleType()
	{
		return scheduleType;
	}

	public void setScheduleType(int scheduleType)
	{
		this.scheduleType = scheduleType;
	}

	public int getRetentionLevel()
	{
		return -1;
	}

	public void setRetentionLevel(int retentionLevel)
	{
	}

	public String getIncrType()
	{
		return null;
	}

	public void setIncrType(String incrType)
	{
	}

	public String getStorageUnitName()
	{
		return null;
	}

	public void setStorageUnitName(String storageUnitName)
	{
	}

	public String getVolumePoolName()
	{
		return null;
	}

	public void setVolumePoolName(String volumePoolName)
	{
	}

	public int getWeeklySunStartTime()
	{
		return -1;
	}

	public void setWeeklySunStartTime(int aiWeeklySunStartTime)
	{
	}

	public int getWeeklySunEndTime()
	{
		return -1;
	}

	public void setWeeklySunEndTime(int aiWeeklySunEndTime)
	{
	}

	public int getWeeklyMonStartTime()
	{
		return -1;
	}

	public void setWeeklyMonStartTime(int aiWeeklyMonStartTime)
	{
	}

	public int getWeeklyMonEndTime()
	{
		return -1;
	}

	public void setWeeklyMonEndTime(int aiWeeklyMonEndTime)
	{
	}

	public int getWeeklyTueStartTime()
	{
		return -1;
	}

	public void setWeeklyTueStartTime(int aiWeeklyTueStartTime)
	{
	}

	public int getWeeklyTueEndTime()
	{
		return -1;
	}

	public void setWeeklyTueEndTime(int aiWeeklyTueEndTime)
	{
	}

	public int getWeeklyWedStartTime()
	{
		return -1;
	}

	public void setWeeklyWedStartTime(int aiWeeklyWedStartTime)
	{
	}

	public int getWeeklyWedEndTime()
	{
		return -1;
	}

	public void setWeeklyWedEndTime(int aiWeeklyWedEndTime)
	{
	}

	public int getWeeklyThuStartTime()
	{
		return -1;
	}

	public void setWeeklyThuStartTime(int aiWeeklyThuStartTime)
	{
	}

	public int getWeeklyThuEndTime()
	{
		return -1;
	}

	public void setWeeklyThuEndTime(int aiWeeklyThuEndTime)
	{
	}

	public int getWeeklyFriStartTime()
	{
		return -1;
	}

	public void setWeeklyFriStartTime(int aiWeeklyFriStartTime)
	{
	}

	public int getWeeklyFriEndTime()
	{
		return -1;
	}

	public void setWeeklyFriEndTime(int aiWeeklyFriEndTime)
	{
	}

	public int getWeeklySatStartTime()
	{
		return -1;
	}

	public void setWeeklySatStartTime(int aiWeeklySatStartTime)
	{
	}

	public int getWeeklySatEndTime()
	{
		return -1;
	}

	public void setWeeklySatEndTime(int aiWeeklySatEndTime)
	{
	}

	public int getNumberOfCopies()
	{
		return -1;
	}

	public void setNumberOfCopies(int numberOfCopies)
	{
	}

	public Vector getExcludeDates()
	{
		return null;
	}

	public void setExcludeDates(Vector excludeDates)
	{
	}

	public boolean isCalendarSchd()
	{
		return false;
	}

	public void setCalendarSchd(boolean calendarSchd)
	{
	}

	public Vector getIncludeDates()
	{
		return null;
	}

	public void setIncludeDates(Vector includeDates)
	{
	}

	public int getRetryAfterRunDay()
	{
		return -1;
	}

	public void setRetryAfterRunDay(int retryAfterRunDay)
	{
	}

	public int getEndOfMonth()
	{
		return -1;
	}

	public void setEndOfMonth(int endOfMonth)
	{
	}

	public String getDayOfMonth()
	{
		return null;
	}

	public void setDayOfMonth(String dayOfMonth)
	{
	}

	/**
	 * Returns the stored DAYOFWEEK text, which may be null.
	 */
	public String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	public String getLastDayOfMonth()
	{
		return null;
	}

	public void setLastDayOfMonth(String lastDayOfMonth)
	{
	}

	public Vector getCopies()
	{
		return null;
	}

	public void setCopies(Vector copies)
	{
	}

	public int getFailOnError()
	{
		return -1;
	}

	public void setFailOnError(int failOnError)
	{
	}

	public String getScheduleDescription()
	{
		return scheduleDescription;
	}

	public void setScheduleDescription(String scheduleDescription)
	{
		this.scheduleDescription = scheduleDescription;
	}

	public String getOptions()
	{
		return options;
	}

	public void setOptions(String options)
	{
		this.options = options;
	}

	public String getIncludePaths()
	{
		return includePaths;
	}

	public void setIncludePaths(String includePaths)
	{
		this.includePaths = includePaths;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	/**
	 * Null when STARTDATE was empty or lacked a dash.
	 */
	public Timestamp getStartTime()
	{
		return startTime;
	}

	public void setStartTime(Timestamp startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * Returns the scaled value; for example, 90 read with DURUNITS MINUTES comes back as 5400.
	 */
	public long getDurationMinutes()
	{
		return durationMinutes;
	}

	public void setDurationMinutes(long durationMinutes)
	{
		this.durationMinutes = durationMinutes;
	}

	public long getFrequency()
	{
		return frequency;
	}

	public void setFrequency(long frequency)
	{
		this.frequency = frequency;
	}

	public int getFrequencyUnit()
	{
		return frequencyUnit;
	}

	public void setFrequencyUnit(int frequencyUnit)
	{
		this.frequencyUnit = frequencyUnit;
	}


	public Timestamp getExpiration()
	{
		return expiration;
	}

	public void setExpiration(Timestamp expiration)
	{
		this.expiration = expiration;
	}

	/**
	 * Constant 2 for every instance; no field backs it.
	 */
	public int getVendorId()
	{
		return 2;
	}

	/**
	 * Lists only the fields that hold state, one per line, with null values printed as "null" by
	 * string concatenation.
	 */
	public String toString()
	{
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("The Schedule Info:\n");
		aoStrBuf.append("TSM5Schedule.scheduleName: "+ scheduleName + "\n");
		aoStrBuf.append("TSM5Schedule.scheduleDescription: "+ scheduleDescription + "\n");
		aoStrBuf.append("TSM5Schedule.scheduleType: "+scheduleType+ "\n");
		aoStrBuf.append("TSM5Schedule.options: "+options+"\n");
		aoStrBuf.append("TSM5Schedule.includePaths: "+includePaths+"\n");
		aoStrBuf.append("TSM5Schedule.priority: "+priority+"\n");
		aoStrBuf.append("TSM5Schedule.startTime: "+startTime+ "\n");
		aoStrBuf.append("TSM5Schedule.durationMinutes: "+durationMinutes+ "\n");
		aoStrBuf.append("TSM5Schedule.frequency: "+frequency+ "\n");
		aoStrBuf.append("TSM5Schedule.frequencyUnit: "+frequencyUnit+ "\n");
		aoStrBuf.append("TSM5Schedule.dayOfWeek: "+dayOfWeek+ "\n");
		aoStrBuf.append("TSM5Schedule.expiration: "+expiration+ "\n");
		return aoStrBuf.toString();
	}

}
