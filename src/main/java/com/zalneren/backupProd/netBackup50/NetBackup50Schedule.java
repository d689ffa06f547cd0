package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is a POJO object with Schedule specific attributes of NetBackup
 */
public class NetBackup50Schedule implements BackupSchedule {
  
  /** The calendar schd. */
  private boolean calendarSchd;
  
  /** The weekly sun start time. */
  private int weeklySunStartTime;
  
  /** The weekly sun end time. */
  private int weeklySunEndTime;
  
  /** The weekly mon start time. */
  private int weeklyMonStartTime;
  
  /** The weekly mon end time. */
  private int weeklyMonEndTime;
  
  /** The weekly tue start time. */
  private int weeklyTueStartTime;
  
  /** The weekly tue end time. */
  private int weeklyTueEndTime;
  
  /** The weekly wed start time. */
  private int weeklyWedStartTime;
  
  /** The weekly wed end time. */
  private int weeklyWedEndTime;
  
  /** The weekly thu start time. */
  private int weeklyThuStartTime;
  
  /** The weekly thu end time. */
  private int weeklyThuEndTime;
  
  /** The weekly fri start time. */
  private int weeklyFriStartTime;
  
  /** The weekly fri end time. */
  private int weeklyFriEndTime;
  
  /** The weekly sat start time. */
  private int weeklySatStartTime;
  
  /** The weekly sat end time. */
  private int weeklySatEndTime;
    
  /** The schedule name. */
  private String scheduleName = null;
  
  /** The frequency seconds. */
  private long frequencySeconds = 86400L;
   
  /** The max fragment mb. */
  private int maxFragmentMB;
  
  /** The max mpx. */
  private int maxMPX = 1;
  
  /** The number of copies. */
  private int numberOfCopies = 1;
  
  /** The schedule type str. */
  private String scheduleTypeStr = null;
  
  /** The schedule type. */
  private int scheduleType;
  
  /** The retention level. */
  private int retentionLevel = 1;
  
  /** The incr type. */
  private String incrType = new String();
  
  /** The storage unit name. */
  private String storageUnitName = null;
  
  /** The volume pool name. */
  private String volumePoolName = null;
  
  /** The exclude dates. */
  private Vector excludeDates = new Vector ();
  
  /** The include dates. */
  private Vector includeDates = new Vector ();
  
  /** The retry after run day. */
  private int retryAfterRunDay = 0;
  
  /** The end of month. */
  private int endOfMonth = 0;
  
  /** The day of month. */
  private String dayOfMonth = null;
  
  /** The day of week. */
  private String dayOfWeek = null;
  
  /** The last day of month. */
  private String lastDayOfMonth = null;
  
  /** The copies. */
  private Vector copies = new Vector ();
  
  /** The fail on error. */
  private int failOnError;
  
  /**
   * Type words as they appear in the schedule listing. process maps them to scheduleType codes,
   * and none maps to 3.
   */
  public static final String SCHED_FULL = "FULL";
  
  /** The Constant SCHED_INCR. */
  public static final String SCHED_INCR = "INCR";
  
  /** The Constant SCHED_CINC. */
  public static final String SCHED_CINC = "CINC";
  
  /** The Constant SCHED_UBAK. */
  public static final String SCHED_UBAK = "UBAK";
  
  /** The Constant SCHED_UARC. */
  public static final String SCHED_UARC = "UARC";
  
  /**
   * Instantiates a new net backup50 schedule.
   */
  public NetBackup50Schedule () {}   
  
  /**
   * Process class schedules.
   *
   * @param aoLines the ao lines
   * @param aiStartLine the ai start line
   * @param volumePoolName the volume pool name
   * @return the vector
   * @throws Exception the exception
   */
  public static Vector processClassSchedules (Vector aoLines, int aiStartLine, String volumePoolName) throws Exception {
    return NetBackup50Schedule.process (aoLines, aiStartLine, volumePoolName);
  }
  /**
   * This method will process the output of bpcssched command of net backup5
   * command and populate the NetBackup50Schedule object with the appropriate 
   * properties and returns a Vector of NetBackup50Schedule objects. 
   *
   * @param clName the cl name
   * @param storageUnitName the storage unit name
   * @param volumePoolName the volume pool name
   * @return vector of NetBackup50Schedule objects.
   * @throws Exception the exception
   */
  public static Vector processClassSchedules (String clName, String storageUnitName, String volumePoolName) throws Exception {
    
    Vector classSchedules = new Vector();
    

    try {
      CommandExec aoExec = new CommandExec ();
      // The command output is parsed from its first line.
      Vector aoLines = aoExec.getResult (NetBackup50Driver.BPCLSCHED + " " + clName + " -L");
      classSchedules = NetBackup50Schedule.process (aoLines, 0, volumePoolName);
     
    } catch (Exception aoExec) {
      // Only failures before or while running the command land here; in that case the empty vector
      // is returned. Parse errors are handled inside process.
      LogWriter.log.error ("Caught an exception while processing Schedules.", aoExec);
      aoExec.printStackTrace();
    }
    return classSchedules;
  }
  
  /**
   * Process.
   *
   * @param aoLines -- Vector produced by bpcssched command. Each line of output from bpcssched output is recorded as a seperate string element in the vector.
   * @param aiStartLineNumber the ai start line number
   * @param volumePoolName the volume pool name
   * @return the vector
   * @throws Exception the exception
   */
  public static Vector process (Vector aoLines, int aiStartLineNumber, String volumePoolName) throws Exception {
    
    // Flag strings for calendar schedules. Day of month uses indexes 1 to 31 and day-of-week slots
    // use indexes 4 to 31, both read right to left, so index 0 always stays '0'. The arrays are
    // filled in place by the calendar branch and then copied into strings.
    char[] adayOfMonth = new char [] {'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};
    char[] adayOfWeek = new char [] {'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};
    // Eight chars for the week-5 weekday flags. Saturday is index 1 and Sunday index 7.
    char[] alastDayOfMonth = new char [] {'0', '0', '0', '0', '0', '0', '0', '0'};
    
    Vector classSchedules = new Vector();
    
    try {
      String lineRead = null;
      // Stays null until the first "Schedule:" line. An EXCLUDE DATE line before that throws
      // NullPointerException and stops parsing.
      NetBackup50Schedule aSchedule = null;
      int counter = 0;
      StringTokenizer st = null;
      StringTokenizer st2= null;
     
      int aiSize = aoLines.size ();
      String asRetentionLevel = null;
      String asStUnits = null;
      String asVPools = null;
      String asFailOnError = null;
      
      // The line at aiStartLineNumber is expected to be a "Schedule:" line. Otherwise counter
      // climbs from 0 with aSchedule still null, and the first field case throws, ending the
      // parse.
      for (int aiNo = aiStartLineNumber; aiNo < aiSize; aiNo++) {
        lineRead = (String)aoLines.elementAt (aiNo);
        LogWriter.log.debug ("Counter --> " + counter);
        LogWriter.log.debug ("Schedule Line--> " + lineRead);
         
        // Any line containing this text starts a new schedule. Counter is reset to 1 and the same
        // line falls through to case 1, which reads the name. The schedule is added to the result
        // before its fields are filled.
        if (lineRead.indexOf ("Schedule:") != -1) {
          aSchedule = new NetBackup50Schedule();
          Arrays.fill (adayOfMonth, '0');
          Arrays.fill (adayOfWeek, '0');
          Arrays.fill (alastDayOfMonth, '0');
          asRetentionLevel = null;
          asStUnits = null;
          asVPools = null;
          asFailOnError = null;
          classSchedules.add (aSchedule);
          counter = 1;
        } else if (lineRead.indexOf ("EXCLUDE DATE") != -1) {
          lineRead = lineRead.substring (lineRead.lastIndexOf("-")+1, lineRead.length ()).trim();
          // getDate returns null for short input, and that null is still stored in the vector.
          aSchedule.excludeDates.addElement (getDate (lineRead));
          continue;
        }
        
        
        switch (counter) {
          case 1:  
              // Only the text between the first and second ':' is taken, so a name containing ':'
              // is cut short.
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              aSchedule.setScheduleName (st.nextToken ().trim ());
            break;
          case 2: 
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              String schedType = st.nextToken ().trim ();
              StringTokenizer st4 = new StringTokenizer (schedType, " ");
              String tmp = st4.nextToken().trim();
              aSchedule.setScheduleTypeStr(tmp);
              // The first word of the type value is mapped: FULL 0, INCR 1, UBAK 2, CINC 4, UARC
              // 5. Any other word leaves scheduleType at its default 0, the same value FULL gets.
              if (tmp.equals(NetBackup50Schedule.SCHED_FULL)) {
                aSchedule.setScheduleType(0);
              } else if (tmp.equals(NetBackup50Schedule.SCHED_INCR)) {
                aSchedule.setScheduleType(1);
              } else if (tmp.equals(NetBackup50Schedule.SCHED_UBAK)) {
                aSchedule.setScheduleType(2);
              } else if (tmp.equals(NetBackup50Schedule.SCHED_CINC)) {
                aSchedule.setScheduleType(4);
              } else if (tmp.equals(NetBackup50Schedule.SCHED_UARC)) {
                aSchedule.setScheduleType(5);
              }
            break;
          case 3: {
              if (lineRead.indexOf ("Calendar sched") != -1) {
                aSchedule.setCalendarSchd (true);
                boolean processed = false;
                // The "Maximum MPX" line ends the calendar block and is not parsed here; it is
                // handed back to case 4.
                while (lineRead.indexOf ("Maximum MPX") == -1) {
                  if (aiNo < aiSize) {
                    processed = true;
                    // On the first pass aiNo has not moved yet, so this re-reads the "Calendar
                    // sched" line itself, which matches none of the branches below.
                    lineRead = (String)aoLines.elementAt (aiNo++);
                    LogWriter.log.debug (lineRead);
                    if (lineRead.indexOf ("EXCLUDE DATE") != -1) {
                      lineRead = lineRead.substring (lineRead.lastIndexOf("-")+1, lineRead.length ()).trim();
                      aSchedule.excludeDates.addElement (getDate (lineRead));
                      // These continue statements restart the while loop, not the outer for loop.
                      // Counter therefore stays at 3 for every line of the calendar block.
                      continue;
                    } else if (lineRead.indexOf ("SPECIFIC DATE") != -1) {
                      lineRead = lineRead.substring (lineRead.lastIndexOf("-")+1, lineRead.length ()).trim();
                      aSchedule.includeDates.addElement (getDate (lineRead));
                      continue;
                    } else if (lineRead.indexOf ("Allowed to retry after run day") != -1) {
                      aSchedule.setRetryAfterRunDay (1);
                      continue;
                    } else if (lineRead.indexOf ("Last day of month") != -1) {
                      aSchedule.setEndOfMonth (1);
                      continue;
                    } else if (lineRead.indexOf ("of month") != -1) {
                      StringTokenizer aoStrTok = new StringTokenizer (lineRead);
                      aoStrTok.nextToken();
                      // Each "of month" line sets one day flag, written from the right: index 32 -
                      // day, so day 1 is index 31 and day 31 is index 1. For day 5 that is index
                      // 27. A day outside 1 to 31 throws ArrayIndexOutOfBoundsException, which
                      // ends the whole parse.
                      adayOfMonth [32 - Integer.parseInt (aoStrTok.nextToken())] = '1';
                      continue;
                    } else if (lineRead.indexOf (", Week 5") != -1) {
                      int aiDay = getWeek (lineRead);
                      // Week-5 flags live in their own 8-char array at index 8 - weekday. Sunday
                      // lands on index 7, Saturday on index 1, and index 0 is never written.
                      alastDayOfMonth [8-aiDay] = '1';
                      continue;
                    } else if (lineRead.indexOf ("Week") != -1) {
                      int aiDay = getWeek (lineRead);
                      StringTokenizer aoStrTok = new StringTokenizer (lineRead);
                      aoStrTok.nextToken();
                      aoStrTok.nextToken();
                      // Slot number is weekday (Sunday 1 to Saturday 7) plus (week - 1) * 7,
                      // stored at index 32 - slot. Monday of week 2 is slot 9, index 23; Saturday
                      // of week 4 is slot 28, index 4. The week number is the third whitespace
                      // token of the line.
                      adayOfWeek [32 - (aiDay + (Integer.parseInt (aoStrTok.nextToken())-1) * 7)] = '1';
                      continue;
                    }
                  } else {
                    break;
                  }
                }
                if (aSchedule.isCalendarSchd ()) {
                  // new String copies the arrays, so later writes to them do not change the stored
                  // flags.
                  aSchedule.setDayOfMonth (new String (adayOfMonth));
                  aSchedule.setDayOfWeek (new String (adayOfWeek));
                  aSchedule.setLastDayOfMonth (new String (alastDayOfMonth));
                }
                // The while loop leaves aiNo one past the "Maximum MPX" line. Two decrements plus
                // the for loop's own increment land on that line again, and counter++ below turns
                // it into case 4.
                if (processed) {
                  // step back so that the "Maximum MPX" line is parsed next as the following field
                  aiNo--; aiNo--;
                }
                break;
              }
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              String temp = st.nextToken ();
              // Keeps the text from the last '(' up to, but not including, the last ')'. For a
              // value ending in "(86400 seconds)" that is "(86400 seconds". The next line cuts at
              // "seconds", trims and drops the '(' to get "86400".
              temp = temp.substring (temp.lastIndexOf ('('), temp.lastIndexOf (')'));
              temp = temp.substring (0, temp.indexOf ("seconds")).trim ().substring (1);
              // Parsed as int, so values beyond int range fail even though the field is a long.
              aSchedule.setFrequencySeconds (Integer.parseInt(temp));
            
            break;
          }
          case 4:
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              aSchedule.setMaxMPX (Integer.parseInt (st.nextToken ().trim()));
            
            break;
          case 7:
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              // The whole remainder after the colon is kept, because case 15 splits it again per
              // copy.
              asRetentionLevel = st.nextToken ();
              st2= new StringTokenizer (asRetentionLevel, " ");
              aSchedule.setRetentionLevel (Integer.parseInt (st2.nextToken ()));
              
            break;
          case 9:
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              st2= new StringTokenizer (st.nextToken (), " ");
              aSchedule.setIncrType (st2.nextToken ());
            
            break;
          case 11:
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              st2= new StringTokenizer (st.nextToken (), " ");
              aSchedule.setMaxFragmentMB (Integer.parseInt (st2.nextToken ()));
            
            break;
          case 12: 
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              // The whole trimmed value must be an integer, unlike the neighbouring fields, which
              // take only their first word.
              aSchedule.setNumberOfCopies (Integer.parseInt (st.nextToken ().trim ())); 
              
            break;
          case 13:
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              // Kept as text only and parsed per copy in case 15. If this line was never reached,
              // building copies fails and only a warning is logged.
              asFailOnError = st.nextToken ().trim ();
              
            break;
          case 14: {
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              String temp = st.nextToken ();
              // A value containing "(" leaves asStUnits null, so case 15 builds a single copy with
              // no storage unit.
              if (!(temp.indexOf ("(") > -1)) { 
                asStUnits = temp.trim();
                // Stored untrimmed here. When case 15 walks the copy lists, the first copy's unit
                // replaces it.
                aSchedule.setStorageUnitName (temp);
              } else {
                aSchedule.setStorageUnitName (null);
              }
            
            
            break;
          }
          case 15: {
              st = new StringTokenizer (lineRead, ":");
              st.nextToken ();
              // Only the text before the first '-' of the value is kept.
              st2= new StringTokenizer (st.nextToken (), "-");
              String temp = st2.nextToken ();
              // When the schedule uses the policy pool, the pool passed in is used and no copy
              // entries are recorded for this schedule.
              if (!(temp.indexOf ("same as policy volume pool") > -1)) { 
                asVPools = temp.trim();
                aSchedule.setVolumePoolName (temp.trim ());
              } else {
                aSchedule.setVolumePoolName (volumePoolName);
                break;
              }
              
              try {
                NetBackup50ScheduleMultipleCopy aoCopies = null;
                if (asStUnits != null) {
                  boolean first = true;
                  String tmpStUnit = null;
                  String tmpVPool  = null;
                  String tmpFailOnError = null;
                  String tmpRetentionLevel = null;
                  // Storage units, volume pools, fail-on-error and retention lists are walked in
                  // step, one entry per copy, driven by the storage unit count. A shorter list
                  // throws NoSuchElementException, which the catch below logs.
                  StringTokenizer aoStUnitTok = new StringTokenizer (asStUnits);
                  StringTokenizer aoVPoolsTok = new StringTokenizer (asVPools);
                  StringTokenizer aoFailOnErrorTok = new StringTokenizer (asFailOnError);
                  StringTokenizer aoRetentionLevelTok = new StringTokenizer (asRetentionLevel);
                  while (aoStUnitTok.hasMoreElements ()) {
                    aoCopies = new NetBackup50ScheduleMultipleCopy ();
                    tmpStUnit = aoStUnitTok.nextToken ();
                    tmpVPool  = aoVPoolsTok.nextToken ();
                    tmpFailOnError = aoFailOnErrorTok.nextToken (); 
                    tmpRetentionLevel = aoRetentionLevelTok.nextToken ();
                    // Each copy's retention entry spans three tokens. The first is the level and
                    // the other two are skipped.
                    aoRetentionLevelTok.nextToken();
                    aoRetentionLevelTok.nextToken();
                    // "-" in the storage unit list means that copy has no storage unit.
                    if (tmpStUnit.equals ("-")) {
                      tmpStUnit = null;
                    }
                    aoCopies.setStorageUnit (tmpStUnit);
                    aoCopies.setVolumePool (tmpVPool);
                    aoCopies.setFailOnError (Integer.parseInt (tmpFailOnError));
                    aoCopies.setRetentionLevel (Integer.parseInt (tmpRetentionLevel));
                    // The first copy's values also become the schedule-level unit, pool,
                    // fail-on-error and retention level.
                    if (first) {
                      aSchedule.setStorageUnitName (tmpStUnit);
                      aSchedule.setVolumePoolName (tmpVPool);
                      
                      aSchedule.setFailOnError (Integer.parseInt (tmpFailOnError));
                      aSchedule.setRetentionLevel (Integer.parseInt (tmpRetentionLevel));
                      first = false;
                    }
                    aSchedule.getCopies ().addElement (aoCopies);
                  }
                } else {
                  // Without per-copy lists, one copy is built from the schedule-level pool and
                  // retention level and a null storage unit.
                  aoCopies = new NetBackup50ScheduleMultipleCopy ();
                  aoCopies.setStorageUnit (null);
                  aoCopies.setVolumePool (aSchedule.getVolumePoolName ());
                  aoCopies.setFailOnError (Integer.parseInt (asFailOnError));
                  aoCopies.setRetentionLevel (aSchedule.getRetentionLevel ());
                  aSchedule.getCopies ().addElement (aoCopies);
                } 
              } catch (Exception aoExec) {
                LogWriter.log.warn ("Could not capture Scheduele Multiple Copies.", aoExec);
              } 
            
          break;
          }
          // Counter values 18 to 24 are the Sunday to Saturday window lines, in that order. The
          // fourth and fifth whitespace tokens are the start and end times.
          case 18:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                // A missing time is stored as 0, which cannot be told apart from a window at
                // 00:00:00.
                aSchedule.setWeeklySunStartTime (0);
              } else {
                aSchedule.setWeeklySunStartTime (getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklySunEndTime (0);
              } else {
                aSchedule.setWeeklySunEndTime (getTimeInSecs (st.nextToken ()));
              }

          break;
          case 19:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyMonStartTime (0);
              } else {
                aSchedule.setWeeklyMonStartTime (getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyMonEndTime (0);
              } else {
                aSchedule.setWeeklyMonEndTime (getTimeInSecs (st.nextToken ()));
              }

          break;
          case 20:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyTueStartTime(0);
              } else {
                aSchedule.setWeeklyTueStartTime(getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyTueEndTime(0);
              } else {
                aSchedule.setWeeklyTueEndTime(getTimeInSecs (st.nextToken ()));
              }

          break;
          case 21:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyWedStartTime(0);
              } else {
                aSchedule.setWeeklyWedStartTime(getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyWedEndTime(0);
              } else {
                aSchedule.setWeeklyWedEndTime(getTimeInSecs (st.nextToken ()));
              }

          break;
          case 22:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyThuStartTime(0);
              } else {
                aSchedule.setWeeklyThuStartTime(getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyThuEndTime(0);
              } else {
                aSchedule.setWeeklyThuEndTime(getTimeInSecs (st.nextToken ()));
              }

          break;
          case 23:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyFriStartTime(0);
              } else {
                aSchedule.setWeeklyFriStartTime(getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklyFriEndTime(0);
              } else {
                aSchedule.setWeeklyFriEndTime(getTimeInSecs (st.nextToken ()));
              }

          break;
          case 24:
              st = new StringTokenizer (lineRead, " ");
              st.nextToken ();
              st.nextToken ();
              st.nextToken ();
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklySatStartTime(0);
              } else {
                aSchedule.setWeeklySatStartTime(getTimeInSecs (st.nextToken ()));
              }
              
              if (!st.hasMoreElements ()) {
                aSchedule.setWeeklySatEndTime(0);
              } else {
                aSchedule.setWeeklySatEndTime(getTimeInSecs (st.nextToken ()));
              }

          break;
          
        }
        // Fields are recognised only by their position after the "Schedule:" line. Positions with
        // no case are skipped, and EXCLUDE DATE lines never advance the count because they
        // continue first.
        counter++;
      }
    } catch (Exception aoExec) {
      // Any uncaught exception ends reading of the remaining lines. The vector still holds every
      // schedule found so far, the last one possibly only partly filled.
      LogWriter.log.error ("Caught an exception while processing Schedules.", aoExec);
      aoExec.printStackTrace();
    }
    return classSchedules;
  }
  
  /**
   * Gets the week.
   *
   * @param asLine the as line
   * @return the week
   */
  private static int getWeek (String asLine) {
    // The first day name found wins, with Sunday = 1 through Saturday = 7.
    if (asLine.indexOf ("Sunday") != -1) return 1;
    if (asLine.indexOf ("Monday") != -1) return 2;
    if (asLine.indexOf ("Tuesday") != -1) return 3;
    if (asLine.indexOf ("Wednesday") != -1) return 4;
    if (asLine.indexOf ("Thursday") != -1) return 5;
    if (asLine.indexOf ("Friday") != -1) return 6;
    if (asLine.indexOf ("Saturday") != -1) return 7;
    
    // Returns -1 when the line names no day.
    return -1;
  }
  /**
   * Converts the input string in the format MM/DD/YYYY (DD/MM/YYYY in Australian,
   * Auckland, Asian, Indian and European time zones) to a Timestamp object.
   * @param asDate String representation of date
   * @return Timestamp object.
   * 
   */
  private static Timestamp getDate (String asDate) {
    LogWriter.log.debug("Exclude Date --> " + asDate);
    GregorianCalendar aoCal = null;
    if (asDate == null) {
      return null;
    }
    // Null or anything shorter than 10 characters gives null rather than an exception.
    if (asDate.length () < 10) {
      return null;
    }
    String asTmpStr = null;

    boolean firstTokDD = false;
    // Field order depends on the JVM default time zone, not on the data. A zone ID such as
    // "Asia/Tokyo" or "Europe/Paris" makes the first field the day. A first field of "03" is month
    // 3 elsewhere and day 3 in those zones.
    aoCal  = new GregorianCalendar ();
    
    //Asia, Pacific, Europe, Indian, Australia.
    if (aoCal.getTimeZone().getID().indexOf("Australia") != -1 || 
        aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1 ||
        aoCal.getTimeZone().getID().indexOf("Asia") != -1 ||
        aoCal.getTimeZone().getID().indexOf("Indian") != -1 ||
        aoCal.getTimeZone().getID().indexOf("Europe") != -1) {
      firstTokDD = true;
      LogWriter.log.debug ("The first Token is a DD");  
    }
    int aiMonth = 0;
    int aiDay=0;
    // Fixed positions are used: first field at 0-1, second at 3-4, year at 6-9. The separator
    // characters at 2 and 5 are never checked.
    asTmpStr = asDate.substring (0, 2);
   
    if (asTmpStr.substring(0, 1).equals("0")){
      asTmpStr = asTmpStr.substring (1, 2);
    }
    
    if (firstTokDD) {
      // Non-digit text throws NumberFormatException. That exception leaves getDate and stops
      // process from reading further lines.
      aiDay = (new Integer(asTmpStr)).intValue ();
    } else {
      aiMonth = (new Integer(asTmpStr)).intValue ();
    }
    
    asTmpStr = asDate.substring (3, 5);
    if (asTmpStr.substring(0, 1).equals("0")){
      asTmpStr = asTmpStr.substring (1, 2);
    }
    if (firstTokDD) {
      aiMonth = (new Integer(asTmpStr)).intValue ();
    } else {
      aiDay = (new Integer(asTmpStr)).intValue ();
    }
    
    asTmpStr = asDate.substring (6, 10);
    if (asTmpStr.substring(0, 1).equals("0")){
      asTmpStr = asTmpStr.substring (1, 2);
    }
    int aiYear = (new Integer(asTmpStr)).intValue ();

    //Creates a Gregorian Calendar Object with the desired date
    //Calendar object shall be initialized to Midnight of sepcified date.
    aoCal = new GregorianCalendar (aiYear, aiMonth - 1, aiDay);
 
    // GregorianCalendar months are zero-based, hence aiMonth - 1 above. The calendar is lenient,
    // so day 32 of month index 0 rolls over to the first day of the next month instead of failing.
    // The Timestamp is local midnight in the default zone.
    return new Timestamp (aoCal.getTime ().getTime ());
    
  }
  public String getScheduleName() {
    return scheduleName;
  }
  
  public void setScheduleName(String name) {
    scheduleName = name;
  }
  
  public long getFrequencySeconds() {
    return frequencySeconds;
  }
  
  public void setFrequencySeconds(long seconds) {
    frequencySeconds = seconds;
  }
  
  /**
   * Gets the max fragment mb.
   *
   * @return the max fragment mb
   */
  public int getMaxFragmentMB() {
    return maxFragmentMB;
  }
  
  /**
   * Sets the max fragment mb.
   *
   * @param maxFragmentMB the new max fragment mb
   */
  public void setMaxFragmentMB(int maxFragmentMB) {
    this.maxFragmentMB = maxFragmentMB;
  }
  
  /**
   * Gets the max mpx.
   *
   * @return the max mpx
   */
  public int getMaxMPX() {
    return maxMPX;
  }
  
  /**
   * Sets the max mpx.
   *
   * @param maxMPX the new max mpx
   */
  public void setMaxMPX(int maxMPX) {
    this.maxMPX = maxMPX;
  }
  
  /**
   * Gets the schedule type str.
   *
   * @return the schedule type str
   */
  public String getScheduleTypeStr() {
    return scheduleTypeStr;
  }
  
  /**
   * Sets the schedule type str.
   *
   * @param typeStr the new schedule type str
   */
  public void setScheduleTypeStr(String typeStr) {
    this.scheduleTypeStr = typeStr;
  }
  
  /**
   * Gets the type.
   *
   * @return the type
   */
  public int getScheduleType() {
    return scheduleType;
  }
  
  /**
   * Sets the type.
   *
   * @param type the new schedule type
   */
  public void setScheduleType(int type) {
    this.scheduleType = type;
  }
  
  /**
   * Gets the retention level.
   *
   * @return the retention level
   */
  public int getRetentionLevel() {
    return retentionLevel;
  }
  
  /**
   * Sets the retention level.
   *
   * @param retentionLevel the new retention level
   */
  public void setRetentionLevel(int retentionLevel) {
    this.retentionLevel = retentionLevel;
  }
  
  /**
   * Gets the incr type.
   *
   * @return the incr type
   */
  public String getIncrType() {
    return incrType;
  }
  
  /**
   * Sets the incr type.
   *
   * @param incrType the new incr type
   */
  public void setIncrType(String incrType) {
    this.incrType = incrType;
  }
  
  /**
   * Gets the storage unit name.
   *
   * @return the storage unit name
   */
  public String getStorageUnitName() {
    return storageUnitName;
  }
  
  /**
   * Sets the storage unit name.
   *
   * @param storageUnitName the new storage unit name
   */
  public void setStorageUnitName(String storageUnitName) {
    this.storageUnitName = storageUnitName;
  }
  
  /**
   * Gets the volume pool name.
   *
   * @return the volume pool name
   */
  public String getVolumePoolName() {
    return volumePoolName;
  }
  
  /**
   * Sets the volume pool name.
   *
   * @param volumePoolName the new volume pool name
   */
  public void setVolumePoolName(String volumePoolName) {
    this.volumePoolName = volumePoolName;
  }
  
  /**
   * Gets the weekly sun start time.
   *
   * @return the weekly sun start time
   */
  public int getWeeklySunStartTime() {
    return weeklySunStartTime;
  }
  
  /**
   * Sets the weekly sun start time.
   *
   * @param aiWeeklySunStartTime the new weekly sun start time
   */
  public void setWeeklySunStartTime(int aiWeeklySunStartTime) {
    this.weeklySunStartTime = aiWeeklySunStartTime;
  }
  
  /**
   * Gets the weekly sun end time.
   *
   * @return the weekly sun end time
   */
  public int getWeeklySunEndTime() {
    return weeklySunEndTime;
  }
  
  /**
   * Sets the weekly sun end time.
   *
   * @param aiWeeklySunEndTime the new weekly sun end time
   */
  public void setWeeklySunEndTime(int aiWeeklySunEndTime) {
    this.weeklySunEndTime = aiWeeklySunEndTime;
  }
  
  /**
   * Gets the weekly mon start time.
   *
   * @return the weekly mon start time
   */
  public int getWeeklyMonStartTime() {
    return weeklyMonStartTime;
  }
  
  /**
   * Sets the weekly mon start time.
   *
   * @param aiWeeklyMonStartTime the new weekly mon start time
   */
  public void setWeeklyMonStartTime(int aiWeeklyMonStartTime) {
    this.weeklyMonStartTime = aiWeeklyMonStartTime;
  }
  
  /**
   * Gets the weekly mon end time.
   *
   * @return the weekly mon end time
   */
  public int getWeeklyMonEndTime() {
    return weeklyMonEndTime;
  }
  
  /**
   * Sets the weekly mon end time.
   *
   * @param aiWeeklyMonEndTime the new weekly mon end time
   */
  public void setWeeklyMonEndTime(int aiWeeklyMonEndTime) {
    this.weeklyMonEndTime = aiWeeklyMonEndTime;
  }
  
  /**
   * Gets the weekly tue start time.
   *
   * @return the weekly tue start time
   */
  public int getWeeklyTueStartTime() {
    return weeklyTueStartTime;
  }
  
  /**
   * Sets the weekly tue start time.
   *
   * @param aiWeeklyTueStartTime the new weekly tue start time
   */
  public void setWeeklyTueStartTime(int aiWeeklyTueStartTime) {
    this.weeklyTueStartTime = aiWeeklyTueStartTime;
  }
  
  /**
   * Gets the weekly tue end time.
   *
   * @return the weekly tue end time
   */
  public int getWeeklyTueEndTime() {
    return weeklyTueEndTime;
  }
  
  /**
   * Sets the weekly tue end time.
   *
   * @param aiWeeklyTueEndTime the new weekly tue end time
   */
  public void setWeeklyTueEndTime(int aiWeeklyTueEndTime) {
    this.weeklyTueEndTime = aiWeeklyTueEndTime;
  }
  
  /**
   * Gets the weekly wed start time.
   *
   * @return the weekly wed start time
   */
  public int getWeeklyWedStartTime() {
    return weeklyWedStartTime;
  }
  
  /**
   * Sets the weekly wed start time.
   *
   * @param aiWeeklyWedStartTime the new weekly wed start time
   */
  public void setWeeklyWedStartTime(int aiWeeklyWedStartTime) {
    this.weeklyWedStartTime = aiWeeklyWedStartTime;
  }
  
  /**
   * Gets the weekly wed end time.
   *
   * @return the weekly wed end time
   */
  public int getWeeklyWedEndTime() {
    return weeklyWedEndTime;
  }
  
  /**
   * Sets the weekly wed end time.
   *
   * @param aiWeeklyWedEndTime the new weekly wed end time
   */
  public void setWeeklyWedEndTime(int aiWeeklyWedEndTime) {
    this.weeklyWedEndTime = aiWeeklyWedEndTime;
  }
  
  /**
   * Gets the weekly thu start time.
   *
   * @return the weekly thu start time
   */
  public int getWeeklyThuStartTime() {
    return weeklyThuStartTime;
  }
  
  /**
   * Sets the weekly thu start time.
   *
   * @param aiWeeklyThuStartTime the new weekly thu start time
   */
  public void setWeeklyThuStartTime(int aiWeeklyThuStartTime) {
    this.weeklyThuStartTime = aiWeeklyThuStartTime;
  }
  
  /**
   * Gets the weekly thu end time.
   *
   * @return the weekly thu end time
   */
  public int getWeeklyThuEndTime() {
    return weeklyThuEndTime;
  }
  
  /**
   * Sets the weekly thu end time.
   *
   * @param aiWeeklyThuEndTime the new weekly thu end time
   */
  public void setWeeklyThuEndTime(int aiWeeklyThuEndTime) {
    this.weeklyThuEndTime = aiWeeklyThuEndTime;
  }
  
  /**
   * Gets the weekly fri start time.
   *
   * @return the weekly fri start time
   */
  public int getWeeklyFriStartTime() {
    return weeklyFriStartTime;
  }
  
  /**
   * Sets the weekly fri start time.
   *
   * @param aiWeeklyFriStartTime the new weekly fri start time
   */
  public void setWeeklyFriStartTime(int aiWeeklyFriStartTime) {
    this.weeklyFriStartTime = aiWeeklyFriStartTime;
  }
  
  /**
   * Gets the weekly fri end time.
   *
   * @return the weekly fri end time
   */
  public int getWeeklyFriEndTime() {
    return weeklyFriEndTime;
  }
  
  /**
   * Sets the weekly fri end time.
   *
   * @param aiWeeklyFriEndTime the new weekly fri end time
   */
  public void setWeeklyFriEndTime(int aiWeeklyFriEndTime) {
    this.weeklyFriEndTime = aiWeeklyFriEndTime;
  }
  
  /**
   * Gets the weekly sat start time.
   *
   * @return the weekly sat start time
   */
  public int getWeeklySatStartTime() {
    return weeklySatStartTime;
  }
  
  /**
   * Sets the weekly sat start time.
   *
   * @param aiWeeklySatStartTime the new weekly sat start time
   */
  public void setWeeklySatStartTime(int aiWeeklySatStartTime) {
    this.weeklySatStartTime = aiWeeklySatStartTime;
  }
  
  /**
   * Gets the weekly sat end time.
   *
   * @return the weekly sat end time
   */
  public int getWeeklySatEndTime() {
    return weeklySatEndTime;
  }
  
  /**
   * Sets the weekly sat end time.
   *
   * @param aiWeeklySatEndTime the new weekly sat end time
   */
  public void setWeeklySatEndTime(int aiWeeklySatEndTime) {
    this.weeklySatEndTime = aiWeeklySatEndTime;
  }
  
  /**
   * Gets the time in secs.
   *
   * @param time the time
   * @return the time in secs
   */
  private static int getTimeInSecs (String time) {

      int durationInSeconds = 0;

      try {
           StringTokenizer st = new StringTokenizer(time.trim(), ":");
           // Parses H:M:S into seconds, so "02:30:00" gives 2*3600 + 30*60 + 0 = 9000.
           durationInSeconds = (Integer.parseInt(st.nextToken()))*60*60;
           durationInSeconds += (Integer.parseInt(st.nextToken()))*60;
           durationInSeconds += (Integer.parseInt(st.nextToken()));
      }
      catch (Exception ex) {
      }

      // On any parse error the partial sum is kept. For example, "02:30" still gives 9000 and null
      // gives 0.
      return new Integer(durationInSeconds);
  }
  /**
   * Gets the number of copies.
   *
   * @return the number of copies
   */
  public int getNumberOfCopies() {
    return numberOfCopies;
  }
  
  /**
   * Sets the number of copies.
   *
   * @param numberOfCopies the new number of copies
   */
  public void setNumberOfCopies(int numberOfCopies) {
    this.numberOfCopies = numberOfCopies;
  }
  
  /**
   * Gets the exclude dates.
   *
   * @return the exclude dates
   */
  public Vector getExcludeDates() {
    return excludeDates;
  }
  
  /**
   * Sets the exclude dates.
   *
   * @param excludeDates the new exclude dates
   */
  public void setExcludeDates(Vector excludeDates) {
    this.excludeDates= excludeDates;
  }
  
  /**
   * Checks if is calendar schd.
   *
   * @return true, if is calendar schd
   */
  public boolean isCalendarSchd() {
    return calendarSchd;
  }
  
  /**
   * Sets the calendar schd.
   *
   * @param calendarSchd the new calendar schd
   */
  public void setCalendarSchd(boolean calendarSchd) {
    this.calendarSchd = calendarSchd;
  }
  
  /**
   * Gets the include dates.
   *
   * @return the include dates
   */
  public Vector getIncludeDates() {
    return includeDates;
  }
  
  /**
   * Sets the include dates.
   *
   * @param includeDates the new include dates
   */
  public void setIncludeDates(Vector includeDates) {
    this.includeDates= includeDates;
  }
  
  /**
   * Gets the retry after run day.
   *
   * @return the retry after run day
   */
  public int getRetryAfterRunDay() {
    return retryAfterRunDay;
  }
  
  /**
   * Sets the retry after run day.
   *
   * @param retryAfterRunDay the new retry after run day
   */
  public void setRetryAfterRunDay(int retryAfterRunDay) {
    this.retryAfterRunDay = retryAfterRunDay;
  }
  
  /**
   * Gets the end of month.
   *
   * @return the end of month
   */
  public int getEndOfMonth() {
    return endOfMonth;
  }
  
  /**
   * Sets the end of month.
   *
   * @param endOfMonth the new end of month
   */
  public void setEndOfMonth(int endOfMonth) {
    this.endOfMonth= endOfMonth;
  }
  
  /**
   * Gets the day of month.
   *
   * @return the day of month
   */
  public String getDayOfMonth() {
    return dayOfMonth;
  }
  
  /**
   * Sets the day of month.
   *
   * @param dayOfMonth the new day of month
   */
  public void setDayOfMonth(String dayOfMonth) {
    this.dayOfMonth= dayOfMonth;
  }
  
  /**
   * Gets the day of week.
   *
   * @return the day of week
   */
  public String getDayOfWeek() {
    return dayOfWeek;
  }
  
  /**
   * Sets the day of week.
   *
   * @param dayOfWeek the new day of week
   */
  public void setDayOfWeek(String dayOfWeek) {
    this.dayOfWeek= dayOfWeek;
  }
  
  /**
   * Gets the last day of month.
   *
   * @return the last day of month
   */
  public String getLastDayOfMonth() {
    return lastDayOfMonth;
  }
  
  /**
   * Sets the last day of month.
   *
   * @param lastDayOfMonth the new last day of month
   */
  public void setLastDayOfMonth(String lastDayOfMonth) {
    this.lastDayOfMonth= lastDayOfMonth;
  }
  
  /**
   * Gets the copies.
   *
   * @return the copies
   */
  public Vector getCopies () {
    return copies;
  }
  
  /**
   * Sets the copies.
   *
   * @param copies the new copies
   */
  public void setCopies (Vector copies) {
    this.copies = copies;
  }
  
  /**
   * Gets the fail on error.
   *
   * @return the fail on error
   */
  public int getFailOnError () {
    return failOnError;
  }
  
  /**
   * Sets the fail on error.
   *
   * @param failOnError the new fail on error
   */
  public void setFailOnError (int failOnError) {
    this.failOnError = failOnError;
  }
    
  /* (non-Javadoc)
   * @see com.zalneren.burAdaptor.BackupSchedule#getScheduleDescription()
   */
  public String getScheduleDescription(){
    return null;
  }
  
  public void setScheduleDescription(String scheduleDescription){
    return;
  }
  
  public String getOptions(){
    return null;
  }
  
  public void setOptions(String options){
    return;
  }
  
  public String getIncludePaths(){
    return null;
  }
  
  public void setIncludePaths(String includePaths){
    return;
  }

  public int getPriority(){
    return -1;
  }
  
  public void setPriority(int priority){
    return;
  }

  public Timestamp getStartTime(){
    return null;
  }
  
  public void setStartTime(Timestamp startTime){
    return;
  }

  public long getDurationMinutes(){
    return -1;
  }
  
  public void setDurationMinutes(long durationMinutes){
    return;
  }

  public long getFrequency(){
    return -1;
  }
  
  public void setFrequency(long frequency){
    return;
  }

  public int getFrequencyUnit(){
    return -1;
  }
  
  public void setFrequencyUnit(int frequencyUnit){
    return;
  }

  public Timestamp getExpiration(){
    return null;
  }
  
  public void setExpiration(Timestamp expiration){
    return;
  }
  
  public int getVendorId(){
    return 1;
  }

  
  /**
   * To string.
   *
   * @return the string
   */
  public String toString() {
    StringBuffer aoStrBuf = new StringBuffer();
    aoStrBuf.append ("calendarSchd " + calendarSchd + "\n");
    aoStrBuf.append ("scheduleName " + scheduleName + "\n");
    aoStrBuf.append ("frequencySeconds " + frequencySeconds + "\n");
    aoStrBuf.append ("maxFragmentMB " + maxFragmentMB + "\n");
    aoStrBuf.append ("maxMPX " + maxMPX + "\n");
    aoStrBuf.append ("numberOfCopies " + numberOfCopies + "\n");
    aoStrBuf.append ("scheduleType " + scheduleType + "\n");
    aoStrBuf.append ("scheduleTypeStr " + scheduleTypeStr + "\n");
    
    aoStrBuf.append ("retentionLevel " + retentionLevel + "\n");
    aoStrBuf.append ("incrType " + incrType + "\n");
    aoStrBuf.append ("storageUnitName " + storageUnitName + "\n");
    aoStrBuf.append ("volumePoolName " + volumePoolName + "\n");
    aoStrBuf.append ("retryAfterRunDay " + retryAfterRunDay + "\n");
    aoStrBuf.append ("endOfMonth " + endOfMonth + "\n");
    aoStrBuf.append ("dayOfWeek " + dayOfWeek + "\n");
    aoStrBuf.append ("dayOfMonth " + dayOfMonth + "\n");
    aoStrBuf.append ("lastDayOfMonth " + lastDayOfMonth + "\n");
    aoStrBuf.append ("weeklySunStartTime " + weeklySunStartTime + "\n");
    aoStrBuf.append ("weeklySunEndTime " + weeklySunEndTime + "\n");
    
    aoStrBuf.append ("weeklyMonStartTime " + weeklyMonStartTime + "\n");
    aoStrBuf.append ("weeklyMonEndTime " + weeklyMonEndTime + "\n");
    
    aoStrBuf.append ("weeklyTueStartTime " + weeklyTueStartTime + "\n");
    aoStrBuf.append ("weeklyTueEndTime " + weeklyTueEndTime + "\n");
    
    aoStrBuf.append ("weeklyWedStartTime " + weeklyWedStartTime + "\n");
    aoStrBuf.append ("weeklyWedEndTime " + weeklyWedEndTime + "\n");
    
    aoStrBuf.append ("weeklyThuStartTime " + weeklyThuStartTime + "\n");
    aoStrBuf.append ("weeklyThuEndTime " + weeklyThuEndTime + "\n");
    
    aoStrBuf.append ("weeklyFriStartTime " + weeklyFriStartTime + "\n");
    aoStrBuf.append ("weeklyFriEndTime " + weeklyFriEndTime + "\n");
    
    aoStrBuf.append ("weeklySatStartTime " + weeklySatStartTime + "\n");
    aoStrBuf.append ("weeklySatEndTime " + weeklySatEndTime + "\n");
    
    int aiSize = copies.size ();
    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
      aoStrBuf.append ("Copy Number --> " +  (aiNo+1) + "\n");
      aoStrBuf.append (copies.elementAt (aiNo));
    }
    
    return aoStrBuf.toString ();
  }
  
  /**
   * Prints the schedule.
   */
  public void printSchedule () {
    LogWriter.log.debug ("----- Schedule Properties -----");
    LogWriter.log.debug ("scheduleName " + scheduleName);
    LogWriter.log.debug ("frequencySeconds " + frequencySeconds);
    LogWriter.log.debug ("maxFragmentMB " + maxFragmentMB);
    LogWriter.log.debug ("maxMPX " + maxMPX);
    LogWriter.log.debug ("scheduleType " + scheduleType);
    LogWriter.log.debug ("retentionLevel " + retentionLevel);
    LogWriter.log.debug ("incrType " + incrType);
    LogWriter.log.debug ("sotrageUnitName " + storageUnitName);
    LogWriter.log.debug ("volumePoolName " + volumePoolName);
    LogWriter.log.debug ("weeklySunStartTime " + weeklySunStartTime);
    LogWriter.log.debug ("weeklySunEndTime " + weeklySunEndTime);
    
    LogWriter.log.debug ("weeklyMonStartTime " + weeklyMonStartTime);
    LogWriter.log.debug ("weeklyMonEndTime " + weeklyMonEndTime);
    
    LogWriter.log.debug ("weeklyTueStartTime " + weeklyTueStartTime);
    LogWriter.log.debug ("weeklyTueEndTime " + weeklyTueEndTime);
    
    LogWriter.log.debug ("weeklyWedStartTime " + weeklyWedStartTime);
    LogWriter.log.debug ("weeklyWedEndTime " + weeklyWedEndTime);
    
    LogWriter.log.debug ("weeklyThuStartTime " + weeklyThuStartTime);
    LogWriter.log.debug ("weeklyThuEndTime " + weeklyThuEndTime);
    
    LogWriter.log.debug ("weeklyFriStartTime " + weeklyFriStartTime);
    LogWriter.log.debug ("weeklyFriEndTime " + weeklyFriEndTime);
    
    LogWriter.log.debug ("weeklySatStartTime " + weeklySatStartTime);
    LogWriter.log.debug ("weeklySatEndTime " + weeklySatEndTime);
  }
  
}
