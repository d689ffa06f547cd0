/*
 * Turns the text listing of one backup class's schedules into NetBackup34Schedule objects. The
 * static processClassSchedules runs the listing command and walks its output lines with a counter.
 * The counter is reset at each "Schedule:" line and picks a field by the line's fixed offset from
 * that header. A calendar block is consumed as one counter step, so the later offsets still line
 * up. The helpers getDate, getWeek and getTimeInSecs turn dates, day names and times into values.
 * Later steps read fields set by earlier ones, so the line order of the listing matters.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the settings of one parsed schedule. Each BackupSchedule method in the interface block
 * returns a fixed value, and each of its setters ignores its argument, so callers read the parsed
 * data through this class's own getters.
 */
public class NetBackup34Schedule implements BackupSchedule
{
  
  /**
   * Set to true only when a "Calendar sched" line is parsed; only then are dayOfMonth, dayOfWeek
   * and lastDayOfMonth filled in.
   */
  private boolean calendarSchd;
  
	/**
	 * Daily window bounds in seconds from getTimeInSecs, for example "02:30:00" gives 9000. They
	 * stay 0 when the line lacks a start or end token.
	 */
	private int weeklySunStartTime;
	private int weeklySunEndTime;
	private int weeklyMonStartTime;
	private int weeklyMonEndTime;
	private int weeklyTueStartTime;
	private int weeklyTueEndTime;
	private int weeklyWedStartTime;
	private int weeklyWedEndTime;
	private int weeklyThuStartTime;
	private int weeklyThuEndTime;
	private int weeklyFriStartTime;
	private int weeklyFriEndTime;
	private int weeklySatStartTime;
	private int weeklySatEndTime;
	
	private String scheduleName = null;
	/**
	 * 86400 is 24 * 60 * 60, one day. It is kept when the schedule is calendar based, because the
	 * frequency branch is then skipped.
	 */
	private long frequencySeconds = 86400; // in seconds
	private int maxFragmentMB;
	private int maxMPX = 1;
	private int numberOfCopies = 1;
	private String scheduleTypeStr = null;
	/**
	 * Numeric code set from scheduleTypeStr in case 2. A type word not in the list leaves it at 0,
	 * the same value FULL gets.
	 */
	private int scheduleType;
	private int retentionLevel = 1;
	private String incrType = new String();
	private String storageUnitName = null;
	private String volumePoolName = null;
	/**
	 * Holds Timestamp values from getDate. A date text shorter than 10 characters adds a null
	 * entry.
	 */
	private Vector excludeDates = new Vector();
	private Vector includeDates = new Vector();
	private int retryAfterRunDay = 0;
	/**
	 * Set to 1 when the calendar block has a "Last day of month" line, otherwise 0;
	 * retryAfterRunDay is set the same way.
	 */
	private int endOfMonth = 0;
	/**
	 * A 32-character string of '0'/'1' copied from adayOfMonth, where character i stands for day
	 * 32 - i. It stays null for non-calendar schedules.
	 */
	private String dayOfMonth = null;
  private String dayOfWeek = null;
  /**
   * An 8-character string where character 8 - d is '1' when day d (Sunday = 1) appears with ",
   * Week 5".
   */
  private String lastDayOfMonth = null;
  /**
   * NetBackup34ScheduleMultipleCopy entries. The parser adds one only when the schedule names its
   * own volume pool.
   */
  private Vector copies = new Vector();
  /**
   * The parser never sets this, so it keeps the int default 0 unless setFailOnError is called.
   */
  private int failOnError;
	
	public static final String SCHED_FULL = "FULL";
	public static final String SCHED_INCR = "INCR";
	public static final String SCHED_CINC = "CINC";
	public static final String SCHED_UBAK = "UBAK";
	public static final String SCHED_UARC = "UARC";
	
	/**
 	* @param clName
 	* @param storageUnitName <---- Not needed
 	* @param volumePoolName used when a schedule has the same volume pool as the class
 	*/
	public static Vector processClassSchedules(String clName, String storageUnitName, String volumePoolName) throws Exception
	{
		// Result list. Schedules are added as soon as their header is seen, so after an exception
		// the schedules parsed so far are still returned.
		Vector classSchedules = new Vector();
		try
		{
		  // These are 32 slots, so day 31 lands at slot 1 and slot 0 stays '0'. They are shared
		  // across all schedules of the class and are cleared at the start of each calendar
		  // block.
		  char[] adayOfMonth = { '0','0','0','0','0','0','0','0','0',
		                         '0','0','0','0','0','0','0','0','0',
		                         '0','0','0','0','0','0','0','0','0',
		                         '0','0','0','0','0'};
      char[] adayOfWeek = {'0','0','0','0','0','0','0','0','0',
                           '0','0','0','0','0','0','0','0','0',
                           '0','0','0','0','0','0','0','0','0',
                           '0','0','0','0','0'};
      char[] alastDayOfMonth = {'0','0','0','0','0','0','0','0'};
      // List the schedules of the class and parse them line by line.

  		CommandExec aoExec = new CommandExec();
			// Runs the listing for the class with -L and gets the output as a Vector whose
			// elements are cast to String below.
			Vector aoLines = aoExec.getResult(NetBackup34Driver.BPCLSCHED + " " + clName + " -L");
      
			String lineRead = null;
			String asRetentionLevel = null;
      String asStUnits = null;
      String asVPools = null;
      String asFailOnError = null;
			NetBackup34Schedule aSchedule = null;
			// Offset of the current line from the last "Schedule:" header. It is 0 before the
			// first header, so those lines fall into the default case and are ignored.
			int counter = 0;
			StringTokenizer st = null;
			StringTokenizer st2 = null;
			int aiSize = aoLines.size();
      // Declared outside the loop because the calendar branch advances and rewinds it directly.
      int aiNo;
      boolean processed;
			for (aiNo = 0; aiNo < aiSize; ++aiNo)
			{
				lineRead = (String)aoLines.elementAt(aiNo);
				LogWriter.log.debug(lineRead);
				LogWriter.log.debug("Counter --> " + counter);
				
				// If Schedule is found; then set the counter to 1.
				if (lineRead.indexOf("Schedule:") != -1)
				{
          // A fresh schedule starts with the field defaults. Setting counter to 1 lets this same
          // header line fall into case 1 below, which reads the name.
          aSchedule = new NetBackup34Schedule();
					classSchedules.add(aSchedule);
					counter = 1;
				} // End of if (lineRead.indexOf("Schedule:") != -1).
				else if (lineRead.indexOf("EXCLUDE DATE") != -1)
				{
				  // Line has EXCLUDE DATE --> extract the date out of it.
          lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
					// The continue skips counter++, so exclude lines between other fields do not
					// shift the fixed offsets. An exclude line seen before any header throws on
					// the null aSchedule, and the catch below handles it.
					aSchedule.excludeDates.addElement(getDate(lineRead));
					continue;
				} // End of if (lineRead.indexOf("EXCLUDE DATE") != -1).
				switch(counter)
				{
					case 1:
						// Takes the text after the first colon, for example "Schedule: nightly"
						// gives "nightly".
						st = new StringTokenizer(lineRead, ":");
						st.nextToken();
						aSchedule.setScheduleName(st.nextToken().trim());
						break;						
						
					case 2:
						st = new StringTokenizer(lineRead,":");
						st.nextToken();
						// Only the first word after the colon is kept as the type, so any trailing
						// text on the line is dropped.
						String schedType = st.nextToken().trim();
						StringTokenizer st4 = new StringTokenizer(schedType, " ");
						String tmp = st4.nextToken().trim();
						aSchedule.setScheduleTypeStr(tmp);
						// Type codes: FULL = 0, INCR = 1, UBAK = 2, CINC = 4, UARC = 5.
						if(tmp.equals(SCHED_FULL)) 
            {
              aSchedule.setScheduleType(0);
            }
						else if(tmp.equals(SCHED_INCR)) 
            {
              aSchedule.setScheduleType(1);
            }
            else if(tmp.equals(SCHED_UBAK)) 
            {
              aSchedule.setScheduleType(2);
            }
		     		else if(tmp.equals(SCHED_CINC)) 
            {
              aSchedule.setScheduleType(4);
            }
		     		else if(tmp.equals(SCHED_UARC)) 
            {
              aSchedule.setScheduleType(5);
            }
						break;
						
					case 3:
						// Check if line is "Frequency:           seconds (604800)" or "Calendar sched:     enabled".
            if(lineRead.indexOf("Calendar sched") != -1)
            {
              // if line is "Calendar sched:     enabled" then there's no point processing the line.
              aSchedule.calendarSchd = true;
              // Process all the Calendar sched params.
              processed = false;
              // Clearing here keeps day flags from an earlier calendar schedule out of this one.
              Arrays.fill(adayOfMonth, '0');
              Arrays.fill(adayOfWeek, '0');
              Arrays.fill(alastDayOfMonth, '0');
              // The whole calendar block is consumed here as one counter step, so the fixed
              // offsets that follow still line up. The loop ends when a line containing
              // Retention Level is read or the listing runs out.
              while(aiNo < aiSize && lineRead.indexOf("Retention Level") == -1)
              {
                if(aiNo < aiSize)
                {
                  processed = true;
                  // On the first pass aiNo still points at the "Calendar sched" line itself, which
                  // matches none of the branches. Each later pass reads the next line. When the
                  // Retention Level line is read, aiNo is left one past it.
                  lineRead = (String)aoLines.elementAt(aiNo++);
                  LogWriter.log.debug(lineRead);
                  // If "EXCLUDE DATE" is present then ADD the date to the vector. 
                  if(lineRead.indexOf("EXCLUDE DATE") != -1)
                  {
                    // Line has EXCLUDE DATE --> extract the date out of it.
                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                    // The continue here only restarts the while loop; the counter is untouched for
                    // the whole block.
                    aSchedule.excludeDates.addElement(getDate(lineRead));
                    continue;
                  } // End of if(lineRead.indexOf("EXCLUDE DATE") != -1).
                  // If "SPECIFIC DATE" is present then ADD the date to the vector. 
                  if(lineRead.indexOf("SPECIFIC DATE") != -1)
                  {
                    // Line has SPECIFIC DATE --> extract the date out of it.
                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                    aSchedule.includeDates.addElement(getDate(lineRead));
                    continue;
                  } // End of if(lineRead.indexOf("SPECIFIC DATE") != -1).
                  // If "Allowed to retry after run day" is present then set retryAfterRunDay to 1.
                  if(lineRead.indexOf("Allowed to retry after run day") != -1)
                  {
                    // Line has Allowed to retry after run day.
                    aSchedule.retryAfterRunDay = 1;
                  } // End of if(lineRead.indexOf("Allowed to retry after run day") != -1).
                  // If "Last day of month" is present then set endOfMonth to 1.
                  else if(lineRead.indexOf("Last day of month") != -1)
                  {
                    // Line has Last day of month.
                    aSchedule.endOfMonth = 1;
                  } // End of else if(lineRead.indexOf("Last day of month") != -1).
                  else if(lineRead.indexOf("of month") != -1)
                  {
                    // if Line -> "day 1 of month" is present then set dayOfMonth
                    StringTokenizer aoStrTok = new StringTokenizer(lineRead);
                    aoStrTok.nextToken(); // "day"
                    // The second token is the day number. For example "day 1 of month" sets slot
                    // 31, the last character, and day 15 sets slot 17.
                    adayOfMonth[32 - Integer.parseInt(aoStrTok.nextToken())] = '1';
                    continue;
                  } // End of else if(lineRead.indexOf("of month") != -1).
                  else if(lineRead.indexOf(", Week 5") != -1)
                  {
                    // if Line -> "Sunday, Week 5" is present then set lastDayOfMonth
                    int aiDay = getWeek(lineRead);
                    // Sunday (1) sets slot 7 and Saturday (7) sets slot 1, so slot 0 stays '0'.
                    alastDayOfMonth[8 - aiDay] = '1';
                  } // End of else if(lineRead.indexOf(", Week 5") != -1).
                  else if(lineRead.indexOf("Week") != -1)
                  {
                    // if Line -> "Sunday, Week 1" is present then set dayOfWeek
                    int aiDay = getWeek(lineRead);
                    StringTokenizer aoStrTok = new StringTokenizer(lineRead);
                    aoStrTok.nextToken(); // "Day"
                    aoStrTok.nextToken(); // "Week"
                    // The tokens are the day name with its comma, "Week", and the week number. For
                    // example "Monday, Week 2" gives 2 + 7 = 9, which sets slot 23. Weeks 1 to 4
                    // use slots 4 to 31.
                    adayOfWeek[32 - ((aiDay + ((Integer.parseInt(aoStrTok.nextToken())-1) * 7)))] = '1';
                  } // End of else if(lineRead.indexOf("Week") != -1).
                } // End of if(aiNo < aiSize).
              } // End of while(lineRead.indexOf("Retention Level") == -1).
              // If Calendar has not been enabled then Days should be NULL.
              if(aSchedule.isCalendarSchd())
              {
                // new String copies the shared arrays, so clearing them for a later calendar
                // schedule does not change these values.
                aSchedule.dayOfMonth = new String(adayOfMonth);
                aSchedule.dayOfWeek = new String(adayOfWeek);
                aSchedule.lastDayOfMonth = new String(alastDayOfMonth);
              } // End of if(aSchedule.isCalendarSchd()).
              if(processed && lineRead.indexOf("Retention Level") != -1)
              {
                // If the Retention Level line sits at index r, aiNo is now r + 1. Two decrements
                // leave r - 1, and the for loop's ++aiNo brings it back to r. With counter++
                // making 4, case 4 then parses that line. If the listing ends first, aiNo stays at
                // the size and the outer loop stops.
                aiNo--; // The while() loop has read one line more. Get that one extra line back.
                aiNo--; // The while() loop has read one line more. Get that one extra line back.
              } // End of if(processed).
						} // End of if(lineRead.indexOf("Calendar sched") != -1).
            else
            {
              // If line is "Frequency:           seconds (604800)" then process the line.
              st = new StringTokenizer(lineRead,":");
              st.nextToken();
              String temp = st.nextToken();
              // Keeps the text from the last '(' up to the last ')', which must hold the number
              // followed by "seconds". For example "(604800 seconds)" becomes "(604800 ", and the
              // next step trims it and drops the '(' to give "604800".
              temp = temp.substring(temp.lastIndexOf('('),temp.lastIndexOf(')'));
              temp = temp.substring(0,temp.indexOf("seconds")).trim().substring(1);
              aSchedule.setFrequencySeconds(Integer.parseInt(temp));
            } // End of else => if(lineRead.indexOf("Calendar sched") != -1).
						break;
						
					case 4:
						st = new StringTokenizer(lineRead, ":");
						st.nextToken();
						st2 = new StringTokenizer(st.nextToken()," ");
						// The first word after the colon is the level, for example "Retention
						// Level: 1 (...)" gives 1.
						aSchedule.setRetentionLevel(Integer.parseInt(st2.nextToken()));
						break;
						
					// Offsets 5, 7, 12, 13 and anything past 20 have no case and are skipped.
					case 6:
						st = new StringTokenizer(lineRead,":");
						st.nextToken();
						st2 = new StringTokenizer(st.nextToken()," ");
						aSchedule.setIncrType(st2.nextToken());
						break;
						
					case 8:
						st = new StringTokenizer(lineRead,":");
						st.nextToken();
						st2 = new StringTokenizer(st.nextToken()," ");
						aSchedule.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
						break;
						
					case 9:
						st = new StringTokenizer(lineRead,":");
						st.nextToken();
						aSchedule.setMaxMPX(Integer.parseInt(st.nextToken().trim()));
						break;
						
					case 10:
						st = new StringTokenizer(lineRead,":");
						st.nextToken();
						String temp = st.nextToken();
            if(temp.indexOf("(") > -1)
            {
              // A value in parentheses is stored as null rather than as a storage unit name.
              aSchedule.setStorageUnitName(null);
            } // End of if(temp.indexOf("(") > -1).
            else
            {
			        aSchedule.setStorageUnitName(temp.trim());
			      }
						break;
						
					case 11:
						st = new StringTokenizer(lineRead,":");
						st.nextToken();
						// Only the text before the first '-' after the colon is used as the pool
						// name or marker.
						st2 = new StringTokenizer(st.nextToken(), "-");
						temp = st2.nextToken();
            if(temp.indexOf("same as class volume pool") > -1)
            {
              // The schedule inherits the class's pool passed in by the caller, and no copy entry
              // is added.
              aSchedule.setVolumePoolName(volumePoolName);
            } // End of if(temp.indexOf("same as class volume pool") > -1).
            else
            {
			        aSchedule.setVolumePoolName(temp.trim());
              // Since Numberof Fixed Copies is 1 by default and can have only one Storage Unit & Volume Pool;
              // Add this Schedule's Storage Unit and Volume Pool to the vector of copies.
              NetBackup34ScheduleMultipleCopy aoCopies = null;
              // The copy takes the storage unit from offset 10 and the retention level from offset
              // 4. Both lines must come before this one to be reflected.
              aoCopies = new NetBackup34ScheduleMultipleCopy();
              aoCopies.setStorageUnit(aSchedule.getStorageUnitName());
              aoCopies.setVolumePool(aSchedule.getVolumePoolName());
              aoCopies.setFailOnError(0);
              aoCopies.setRetentionLevel(aSchedule.getRetentionLevel());
              aSchedule.getCopies().addElement(aoCopies);
			      }
						break;
						
					case 14:
						// Whitespace tokens: the first three are skipped, the fourth is the start
						// time and the fifth the end time, each as "HH:MM:SS". A missing token
						// gives 0. Cases 15 to 20 repeat this for Monday to Saturday.
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklySunStartTime(0);
						else
							aSchedule.setWeeklySunStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklySunEndTime(0);
						else
							aSchedule.setWeeklySunEndTime(getTimeInSecs(st.nextToken()));
						break;
						
					case 15:
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklyMonStartTime(0);
						else
							aSchedule.setWeeklyMonStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklyMonEndTime(0);
						else
							aSchedule.setWeeklyMonEndTime(getTimeInSecs(st.nextToken()));
						break;
						
					case 16:
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklyTueStartTime(0);
						else
							aSchedule.setWeeklyTueStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklyTueEndTime(0);
						else
							aSchedule.setWeeklyTueEndTime(getTimeInSecs(st.nextToken()));
						break;
						
					case 17:
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklyWedStartTime(0);
						else
							aSchedule.setWeeklyWedStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklyWedEndTime(0);
						else
							aSchedule.setWeeklyWedEndTime(getTimeInSecs(st.nextToken()));
						break;
						
					case 18:
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklyThuStartTime(0);
						else
							aSchedule.setWeeklyThuStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklyThuEndTime(0);
						else
							aSchedule.setWeeklyThuEndTime(getTimeInSecs(st.nextToken()));
						break;
						
					case 19:
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklyFriStartTime(0);
						else
							aSchedule.setWeeklyFriStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklyFriEndTime(0);
						else
							aSchedule.setWeeklyFriEndTime(getTimeInSecs(st.nextToken()));
						break;
						
					case 20:
						st = new StringTokenizer(lineRead, " ");
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if(!st.hasMoreElements())
							aSchedule.setWeeklySatStartTime(0);
						else
							aSchedule.setWeeklySatStartTime(getTimeInSecs(st.nextToken()));
						if(!st.hasMoreElements())
							aSchedule.setWeeklySatEndTime(0);
						else
							aSchedule.setWeeklySatEndTime(getTimeInSecs(st.nextToken()));
						break;

					default:
						break;
				} // End of switch(counter).
        // Advances once per line handled by the switch, so each line's offset from the header
        // picks its field.
        counter++;
			} // End of for(aiNo = 0; aiNo < aiSize; ++aiNo).
		} // End of try.
		catch(Exception aoExec)
		{
			// Any parse error, for example a non-numeric field or a missing token, ends parsing
			// for the whole class rather than only the current schedule.
			LogWriter.log.error("Caught an exception while processing Schedules." , aoExec);
			aoExec.printStackTrace();
		}
		return classSchedules;
	} // End of processClassSchedules().
  
  /**
   * Returns the day number (Sunday = 1 ... Saturday = 7) named in the line, or -1.
   */
  private static int getWeek(String asLine)
  {
    // The first day name found wins, so a line naming two days maps to the earlier test.
    if(asLine.indexOf("Sunday") != -1) return 1;
    if(asLine.indexOf("Monday") != -1) return 2;
    if(asLine.indexOf("Tuesday") != -1) return 3;
    if(asLine.indexOf("Wednesday") != -1) return 4;
    if(asLine.indexOf("Thursday") != -1) return 5;
    if(asLine.indexOf("Friday") != -1) return 6;
    if(asLine.indexOf("Saturday") != -1) return 7;
    return -1;
  } // End of getWeek().

	/**
	 * Parses a 10-character date whose fields sit at positions 0-1, 3-4 and 6-9. The separators
	 * are skipped whatever they are. The result is the start of that day in the default time zone.
	 * Null or shorter text returns null.
	 */
	private static Timestamp getDate(String asDate)
	{
		LogWriter.log.debug("Exclude Date --> " + asDate);
		
		GregorianCalendar aoCal = null;
		if(asDate == null)
			return null;
		if(asDate.length() < 10)
		   return null;
		String asTmpStr = null;
    boolean firstTokDD = false;
		// Check on the timezone whether the date starts with the day.
		aoCal = new GregorianCalendar();
		// A day-first order is chosen when the default zone ID contains one of these fragments,
		// for example "Europe/London". Any other ID, such as "America/Chicago", is read month
		// first.
		if( aoCal.getTimeZone().getID().indexOf("Australia") != -1
        || aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1
        || aoCal.getTimeZone().getID().indexOf("Asia") != -1
        || aoCal.getTimeZone().getID().indexOf("Indian") != -1
        || aoCal.getTimeZone().getID().indexOf("Europe") != -1
      )
    {
      firstTokDD = true;
			LogWriter.log.debug("The first Token is a DD");
    }
		int aiMonth = 0, aiDay = 0;
		// The two-digit field "07" becomes "7" before parsing.
		asTmpStr = asDate.substring(0, 2);		
		// If the first character is 0 then chomp it.
		if(asTmpStr.substring(0,1).equals("0"))
				asTmpStr = asTmpStr.substring(1,2);
    if(firstTokDD)
      aiDay = new Integer(asTmpStr).intValue(); // Day.
    else
      aiMonth = new Integer(asTmpStr).intValue(); // Month.
		asTmpStr = asDate.substring(3, 5);
		// If the first character is 0 then chomp it.
		if(asTmpStr.substring(0,1).equals("0"))
				asTmpStr = asTmpStr.substring(1,2);
    if(firstTokDD)
		  aiMonth = new Integer(asTmpStr).intValue(); // Month.
    else
      aiDay = new Integer(asTmpStr).intValue(); // Day.
		// Four-digit year field. A year starting with '0' is cut to its second character only.
		asTmpStr = asDate.substring(6, 10);
		// If the first character is 0 then chomp it.
		if(asTmpStr.substring(0,1).equals("0"))
				asTmpStr = asTmpStr.substring(1,2);
		int aiYear = new Integer(asTmpStr).intValue(); // Year.
		// Calendar months are zero-based.
		aoCal = new GregorianCalendar(aiYear,aiMonth - 1,aiDay);
		return new Timestamp(aoCal.getTime().getTime());
	} // End of getDate().
	
	public String getScheduleName()
	{
		return scheduleName;
	}

	public void setScheduleName(String scheduleName)
	{
		this.scheduleName = scheduleName;
	}

	public long getFrequencySeconds()
	{
		return frequencySeconds;
	}

	public void setFrequencySeconds(long frequencySeconds)
	{
		this.frequencySeconds = frequencySeconds;
	}

	public int getMaxFragmentMB()
	{
		return maxFragmentMB;
	}

	public void setMaxFragmentMB(int maxFragmentMB)
	{
		this.maxFragmentMB = maxFragmentMB;
	}

	public int getMaxMPX()
	{
		return maxMPX;
	}

	public void setMaxMPX(int maxMPX)
	{
		this.maxMPX = maxMPX;
	}

	public String getScheduleTypeStr()
	{
		return scheduleTypeStr;
	}

	public void setScheduleTypeStr(String scheduleTypeStr)
	{
		this.scheduleTypeStr = scheduleTypeStr;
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
		return retentionLevel;
	}

	public void setRetentionLevel(int retentionLevel)
	{
		this.retentionLevel = retentionLevel;
	}

	public String getIncrType()
	{
		return incrType;
	}

	public void setIncrType(String incrType)
	{
		this.incrType = incrType;
	}

	public String getStorageUnitName()
	{
		return storageUnitName;
	}

	public void setStorageUnitName(String storageUnitName)
	{
		this.storageUnitName = storageUnitName;
	}

	public String getVolumePoolName()
	{
		return volumePoolName;
	}

	public void setVolumePoolName(String volumePoolName)
	{
		this.volumePoolName = volumePoolName;
	}

	public int getWeeklySunStartTime()
	{
		return weeklySunStartTime;
	}

	public void setWeeklySunStartTime(int aiWeeklySunStartTime)
	{
		weeklySunStartTime = aiWeeklySunStartTime;
	}

	public int getWeeklySunEndTime()
	{
		return weeklySunEndTime;
	}

	public void setWeeklySunEndTime(int aiWeeklySunEndTime)
	{
		weeklySunEndTime = aiWeeklySunEndTime;
	}

	public int getWeeklyMonStartTime()
	{
		return weeklyMonStartTime;
	}

	public void setWeeklyMonStartTime(int aiWeeklyMonStartTime)
	{
		weeklyMonStartTime = aiWeeklyMonStartTime;
	}

	public int getWeeklyMonEndTime()
	{
		return weeklyMonEndTime;
	}

	public void setWeeklyMonEndTime(int aiWeeklyMonEndTime)
	{
		weeklyMonEndTime = aiWeeklyMonEndTime;
	}

	public int getWeeklyTueStartTime()
	{
		return weeklyTueStartTime;
	}

	public void setWeeklyTueStartTime(int aiWeeklyTueStartTime)
	{
		weeklyTueStartTime = aiWeeklyTueStartTime;
	}

	public int getWeeklyTueEndTime()
	{
		return weeklyTueEndTime;
	}

	public void setWeeklyTueEndTime(int aiWeeklyTueEndTime)
	{
		weeklyTueEndTime = aiWeeklyTueEndTime;
	}

	public int getWeeklyWedStartTime()
	{
		return weeklyWedStartTime;
	}

	public void setWeeklyWedStartTime(int aiWeeklyWedStartTime)
	{
		weeklyWedStartTime = aiWeeklyWedStartTime;
	}

	public int getWeeklyWedEndTime()
	{
		return weeklyWedEndTime;
	}

	public void setWeeklyWedEndTime(int aiWeeklyWedEndTime)
	{
		weeklyWedEndTime = aiWeeklyWedEndTime;
	}

	public int getWeeklyThuStartTime()
	{
		return weeklyThuStartTime;
	}

	public void setWeeklyThuStartTime(int aiWeeklyThuStartTime)
	{
		weeklyThuStartTime = aiWeeklyThuStartTime;
	}

	public int getWeeklyThuEndTime()
	{
		return weeklyThuEndTime;
	}

	public void setWeeklyThuEndTime(int aiWeeklyThuEndTime)
	{
		weeklyThuEndTime = aiWeeklyThuEndTime;
	}

	public int getWeeklyFriStartTime()
	{
		return weeklyFriStartTime;
	}

	public void setWeeklyFriStartTime(int aiWeeklyFriStartTime)
	{
		weeklyFriStartTime = aiWeeklyFriStartTime;
	}

	public int getWeeklyFriEndTime()
	{
		return weeklyFriEndTime;
	}

	public void setWeeklyFriEndTime(int aiWeeklyFriEndTime)
	{
		weeklyFriEndTime = aiWeeklyFriEndTime;
	}

	public int getWeeklySatStartTime()
	{
		return weeklySatStartTime;
	}

	public void setWeeklySatStartTime(int aiWeeklySatStartTime)
	{
		weeklySatStartTime = aiWeeklySatStartTime;
	}

	public int getWeeklySatEndTime()
	{
		return weeklySatEndTime;
	}

	public void setWeeklySatEndTime(int aiWeeklySatEndTime)
	{
		weeklySatEndTime = aiWeeklySatEndTime;
	}
	
	/**
	 * Converts "HH:MM:SS" to seconds, for example "01:30:15" gives 3600 + 1800 + 15 = 5415. Any
	 * parse failure is swallowed and the sum so far is kept. For example "01:30" gives 5400, and
	 * null or non-numeric text gives 0.
	 */
	private static int getTimeInSecs(String timeText)
	{
		int durationInSeconds = 0;
		try
		{
			StringTokenizer st = new StringTokenizer(timeText.trim(), ":");
			durationInSeconds = (Integer.parseInt(st.nextToken()) * 60 * 60);
			durationInSeconds += (Integer.parseInt(st.nextToken()) * 60);
			durationInSeconds += (Integer.parseInt(st.nextToken()));
		}
		catch(Exception ex){}
		
		// The boxed Integer is unboxed back to the int return type.
		return new Integer(durationInSeconds);
	}


  public int getNumberOfCopies()
  {
    return numberOfCopies;
  }

  public void setNumberOfCopies(int numberOfCopies)
  {
    this.numberOfCopies = numberOfCopies;
  }




  public Vector getExcludeDates()
  {
    return excludeDates;
  }




  public void setExcludeDates(Vector excludeDates)
  {
    this.excludeDates = excludeDates;
  }




  public boolean isCalendarSchd()
  {
    return calendarSchd;
  }




  public void setCalendarSchd(boolean calendarSchd)
  {
    this.calendarSchd = calendarSchd;
  }




  public Vector getIncludeDates()
  {
    return includeDates;
  }




  public void setIncludeDates(Vector includeDates)
  {
    this.includeDates = includeDates;
  }




  public int getRetryAfterRunDay()
  {
    return retryAfterRunDay;
  }




  public void setRetryAfterRunDay(int retryAfterRunDay)
  {
    this.retryAfterRunDay = retryAfterRunDay;
  }




  public int getEndOfMonth()
  {
    return endOfMonth;
  }




  public void setEndOfMonth(int endOfMonth)
  {
    this.endOfMonth = endOfMonth;
  }




  public String getDayOfMonth()
  {
    return dayOfMonth;
  }




  public void setDayOfMonth(String dayOfMonth)
  {
    this.dayOfMonth = dayOfMonth;
  }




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
    return lastDayOfMonth;
  }




  public void setLastDayOfMonth(String lastDayOfMonth)
  {
    this.lastDayOfMonth = lastDayOfMonth;
  }




  public Vector getCopies()
  {
    return copies;
  }




  public void setCopies(Vector copies)
  {
    this.copies = copies;
  }




  public int getFailOnError()
  {
    return failOnError;
  }




  public void setFailOnError(int failOnError)
  {
    this.failOnError = failOnError;
  }
  
  	//----------------------------------------------------------------------------
	// Interface BackupSchedule Implementation.
	//----------------------------------------------------------------------------
  public String getScheduleDescription()
  {
	// Description, options, include paths and expiration are not parsed, so these return null. The
	// numeric getters return -1, and the setters keep nothing.
	return null;
  } // End of getScheduleDescription().
  public void setScheduleDescription(String scheduleDescription)
  {
  } // End of setScheduleDescription().
  public String getOptions()
  {
	return null;
  } // End of getOptions().
  public void setOptions(String options)
  {
  } // End of setOptions().
  public String getIncludePaths()
  {
	return null;
  } // End of getIncludePaths().
  public void setIncludePaths(String includePaths)
  {
  } // End of setIncludePaths().
  public int getPriority()
  {
	return -1;
  } // End of getPriority().
  public void setPriority(int priority)
  {
  } // End of setPriority().
  public Timestamp getStartTime()
  {
	return null;
  } // End of getStartTime().
  public void setStartTime(Timestamp startTime)
  {
  } // End of setStartTime().
  public long getDurationMinutes()
  {
	return -1;
  } // End of getDurationMinutes().
  public void setDurationMinutes(long duration)
  {
  } // End of setDurationMinutes().
  public long getFrequency()
  {
	// The parsed interval is kept in frequencySeconds, not here; this getter always returns -1.
	return -1;
  } // End of getFrequency().
  public void setFrequency(long frequency)
  {
  } // End of setFrequency().
  public int getFrequencyUnit()
  {
	return -1;
  } // End of getFrequencyUnit().
  public void setFrequencyUnit(int frequencyUnit)
  {
  } // End of setFrequencyUnit().
  public Timestamp getExpiration()
  {
	return null;
  } // End of getExpiration().
  public void setExpiration(Timestamp expiration)
  {
  } // End of setExpiration().
  public int getVendorId()
  {
	// Fixed vendor identifier for schedules of this class.
	return 1;
  } // End of getVendorId().
  //----------------------------------------------------------------------------  
  
  public String toString()
  {
    // Writes every parsed field as "name value" lines separated by newlines, with no trailing
    // newline. Dates and copies are left out.
    StringBuffer aoStrBuf = new StringBuffer();
    aoStrBuf.append("calendarSchd " + calendarSchd + "\n");
    aoStrBuf.append("scheduleName " + scheduleName + "\n");
    aoStrBuf.append("frequencySeconds " + frequencySeconds + "\n");
    aoStrBuf.append("maxFragmentMB " + maxFragmentMB + "\n");
    aoStrBuf.append("maxMPX " + maxMPX + "\n");
    aoStrBuf.append("numberOfCopies " + numberOfCopies + "\n");
    aoStrBuf.append("scheduleType " + scheduleType + "\n");
    aoStrBuf.append("scheduleTypeStr " + scheduleTypeStr + "\n");
    aoStrBuf.append("retentionLevel " + retentionLevel + "\n");
    aoStrBuf.append("incrType " + incrType + "\n");
    aoStrBuf.append("storageUnitName " + storageUnitName + "\n");
    aoStrBuf.append("volumePoolName " + volumePoolName + "\n");
    aoStrBuf.append("retryAfterRunDay " + retryAfterRunDay + "\n");
    aoStrBuf.append("endOfMonth " + endOfMonth + "\n");
    aoStrBuf.append("dayOfWeek " + dayOfWeek + "\n");
    aoStrBuf.append("dayOfMonth " + dayOfMonth + "\n");
    aoStrBuf.append("lastDayOfMonth " + lastDayOfMonth + "\n");
    aoStrBuf.append("weeklySunStartTime " + weeklySunStartTime + "\n");
    aoStrBuf.append("weeklySunEndTime " + weeklySunEndTime + "\n");
    aoStrBuf.append("weeklyMonStartTime " + weeklyMonStartTime + "\n");
    aoStrBuf.append("weeklyMonEndTime " + weeklyMonEndTime + "\n");
    aoStrBuf.append("weeklyTueStartTime " + weeklyTueStartTime + "\n");
    aoStrBuf.append("weeklyTueEndTime " + weeklyTueEndTime + "\n");
    aoStrBuf.append("weeklyWedStartTime " + weeklyWedStartTime + "\n");
    aoStrBuf.append("weeklyWedEndTime " + weeklyWedEndTime + "\n");
    aoStrBuf.append("weeklyThuStartTime " + weeklyThuStartTime + "\n");
    aoStrBuf.append("weeklyThuEndTime " + weeklyThuEndTime + "\n");
    aoStrBuf.append("weeklyFriStartTime " + weeklyFriStartTime + "\n");
    aoStrBuf.append("weeklyFriEndTime " + weeklyFriEndTime + "\n");
    aoStrBuf.append("weeklySatStartTime " + weeklySatStartTime + "\n");
    aoStrBuf.append("weeklySatEndTime " + weeklySatEndTime);
    return aoStrBuf.toString();
  } // End of toString().
	
	public void printSchedule()
	{
		// Logs a subset of the fields at debug level. Calendar flags, the day strings and
		// numberOfCopies are omitted.
		LogWriter.log.debug("----- Schedule Properties -----");
		LogWriter.log.debug("scheduleName " + scheduleName);
		LogWriter.log.debug("frequencySeconds " + frequencySeconds);
		LogWriter.log.debug("maxFragmentMB " + maxFragmentMB);
		LogWriter.log.debug("maxMPX " + maxMPX);
		LogWriter.log.debug("scheduleType " + scheduleType);
		LogWriter.log.debug("retentionLevel " + retentionLevel);
		LogWriter.log.debug("incrType " + incrType);
		LogWriter.log.debug("sotrageUnitName " + storageUnitName);
		LogWriter.log.debug("volumePoolName " + volumePoolName);
		LogWriter.log.debug("weeklySunStartTime " + weeklySunStartTime);
		LogWriter.log.debug("weeklySunEndTime " + weeklySunEndTime);
		LogWriter.log.debug("weeklyMonStartTime " + weeklyMonStartTime);
		LogWriter.log.debug("weeklyMonEndTime " + weeklyMonEndTime);
		LogWriter.log.debug("weeklyTueStartTime " + weeklyTueStartTime);
		LogWriter.log.debug("weeklyTueEndTime " + weeklyTueEndTime);
		LogWriter.log.debug("weeklyWedStartTime " + weeklyWedStartTime);
		LogWriter.log.debug("weeklyWedEndTime " + weeklyWedEndTime);
		LogWriter.log.debug("weeklyThuStartTime " + weeklyThuStartTime);
		LogWriter.log.debug("weeklyThuEndTime " + weeklyThuEndTime);
		LogWriter.log.debug("weeklyFriStartTime " + weeklyFriStartTime);
		LogWriter.log.debug("weeklyFriEndTime " + weeklyFriEndTime);
		LogWriter.log.debug("weeklySatStartTime " + weeklySatStartTime);
		LogWriter.log.debug("weeklySatEndTime " + weeklySatEndTime);		
	}
}
