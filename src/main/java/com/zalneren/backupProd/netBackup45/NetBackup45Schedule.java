package com.zalneren.backupProd.netBackup45;

import com.zalneren.burAdaptor.BackupSchedule;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Class NetBackup45Schedule which represents an object of a policy schedule.
 */
public class NetBackup45Schedule implements BackupSchedule {

    /** This flag indicates whther this is a calendar based schedule. */
    private boolean calendarSchd;

    /* Attributes associated with a policy Schedule. */
    private String scheduleName = null;
    /**
     * 86400 seconds is one day. It is kept whenever no hourly frequency line is parsed, as for
     * calendar schedules.
     */
    private long frequencySeconds = 86400;
    
    /** The max fragment mb. */
    private int maxFragmentMB;
    
    /** The max mpx. */
    private int maxMPX = 1;
    
    /** The number of copies. */
    private int numberOfCopies = 1;
    
    /** The schedule type string. */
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
    
    /** The start time of the Schedule window. */
    private int weeklySunStartTime;
    /**
     * Each start and end field holds seconds parsed from the h:m:s window text, or 0 when the line
     * lacks the value.
     */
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
    
    /** The exclude dates. */
    private Vector excludeDates = new Vector();
    
    /** The include dates. */
    private Vector includeDates = new Vector();
    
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
    
    /** The multiple Copies collected. */
    private Vector copies = new Vector();
    
    /** The fail on error. */
    private int failOnError;

    /** The Constant SCHED_FULL. */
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
     * Returns a Vector of NetBackup45Schedule objects. The Vector that
     * this function takes as an input parameter can be retrieved by calling
     * the bpcllsched command and caching the results.
     * 
     * @param aoLines
     *            Vector of String objects containing the Class Schedules
     *            retrieved by calling bpcllsched.
     * @param aiStartLine
     *            Line number at which the Schedule details start.
     * @param volumePoolName of the class
     * 
     * @return Vector Vector of NetBackup45Schedule representing Schedules
     * @throws Exception the exception
     */
    public static Vector processClassSchedules(Vector aoLines, int aiStartLine, String volumePoolName)
                                        throws Exception {
        // For callers that already hold the cached listing; parsing starts at aiStartLine instead
        // of the first line.
        return process(aoLines, aiStartLine, volumePoolName);
    }

    /**
     * Gets the schedules for a given policy name.
     * 
     * @param clName name of the class
     * @param storageUnitName storage unit name of the class
     * @param volumePoolName pool name of the class
     * 
     * @return a vector of schedules pertaining to the policy
     * 
     * @throws Exception the exception
     */
    public static Vector processClassSchedules(String clName,
                                               String storageUnitName,
                                               String volumePoolName) throws Exception {

        Vector classSchedules = new Vector();

        try {
            CommandExec aoExec = new CommandExec();
            // Lists the named class's schedules with -L, and the output is parsed from its first
            // line.
            Vector aoLines = aoExec.getResult(NetBackup45Driver.BPCLSCHED + " " + clName + " -L");

            classSchedules = process(aoLines, 0, volumePoolName);

        } catch(Exception aoExec) {
            // A failure to run the command is logged and an empty Vector is returned, never null.
            LogWriter.log.error("Caught an exception while processing Schedules.", aoExec);
                        aoExec.printStackTrace();
        }
        return classSchedules;
    }

    /**
     *  Processes the outout of the command bpcllsched and returns a vector of schedule objects for a given class.
     *
     * @param aoLines the output lines from the command
     * @param aiStartLineNumber the line number to start on
     * @param volumePoolName the pool name of the policy
     *
     * @return Vector of schedules
     *
     * @throws Exception the exception
     */
    public static Vector process(Vector aoLines, int aiStartLineNumber, String volumePoolName) throws Exception {

        // 32-slot '0'/'1' mask of days of the month, filled at slot 32 minus the day. These three
        // masks are created once per call and cleared at each "Schedule:" line.
        char[] adayOfMonth = new char[] { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                                          '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                                          '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };

        // 32-slot mask for weekday entries in weeks 1 to 4, filled at slot 32 minus (weekday + 7 ×
        // (week − 1)).
        char[] adayOfWeek = new char[] { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                                         '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                                         '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };

        // 8-slot mask for fifth-week weekdays, filled at slot 8 minus the weekday.
        char[] alastDayOfMonth = new char[] { '0', '0', '0', '0', '0', '0', '0', '0' };

        Vector classSchedules = new Vector();

        try {
            String lineRead = null;
            NetBackup45Schedule aSchedule = null;
            int counter = 0;
            StringTokenizer st = null;
            StringTokenizer st2 = null;
            int aiSize = aoLines.size();
            String asRetentionLevel = null;
            String asStUnits = null;
            String asVPools = null;
            String asFailOnError = null;
            for (int aiNo = aiStartLineNumber; aiNo < aiSize;aiNo++) {

                lineRead = (String) aoLines.elementAt(aiNo);
                LogWriter.log.debug("Counter --> " + counter);
                LogWriter.log.debug("Schedule Line--> " + lineRead);

                if (lineRead.indexOf("Schedule:") != -1) {
                    // A "Schedule:" line starts a new object and is also handled as case 1 below,
                    // since no continue follows.
                    aSchedule = new NetBackup45Schedule();
                    // Clear the per-schedule texts so values from the previous schedule never
                    // reach this schedule's copies.
                    asRetentionLevel = null;
                        asStUnits = null;
                    asVPools = null;
                    asFailOnError = null;
                    Arrays.fill(adayOfMonth, '0');
                    Arrays.fill(adayOfWeek, '0');
                    Arrays.fill(alastDayOfMonth, '0');
                    // The schedule is added before its fields are read, so one whose parse fails
                    // midway is still returned, partly filled.
                    classSchedules.add(aSchedule);
                    counter = 1;
                } else if (lineRead.indexOf("EXCLUDE DATE") != -1) {
                    lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                    aSchedule.excludeDates.addElement(getDate(lineRead));
                    // EXCLUDE DATE lines outside the calendar block skip counter++. This keeps
                    // them from shifting the fixed positions of the fields that follow. The date
                    // is the text after the last '-'.
                    continue;
                }
                boolean processed = false;
        // Counter values are fixed line offsets from the "Schedule:" line: 1 name, 2 type, 3
        // frequency, 4 max MPX, 5 retention, 7 incremental type, 9 fragment size, 10 copy count,
        // 11 fail-on-error, 12 storage unit, 13 pool, and 16 to 22 the Sunday to Saturday windows.
        // All other offsets are ignored.
        switch (counter) {
         case 1 : // This is scheduloe name
             // Only the text between the first and second ':' is kept, so a name containing ':' is
             // cut there.
             st = new StringTokenizer(lineRead, ":");
                         st.nextToken ();
             aSchedule.setScheduleName(st.nextToken().trim());
             break;
         case 2 : // This is the schedule type
             st = new StringTokenizer(lineRead, ":");
                         st.nextToken ();
             String schedType = st.nextToken().trim();
                   // The first space-separated word is the type code; the rest of the value is
                   // ignored.
                   StringTokenizer st4 = new StringTokenizer(schedType, " ");
             String tmp = st4.nextToken().trim();

             aSchedule.setScheduleTypeStr( tmp );
             // Codes: FULL 0, INCR 1, UBAK 2, CINC 4, UARC 5; 3 is never produced. Any other word
             // leaves scheduleType at 0 while scheduleTypeStr still holds the word.
             if ( tmp.equals(NetBackup45Schedule.SCHED_FULL ))
               aSchedule.setScheduleType( 0);
             else if ( tmp.equals(NetBackup45Schedule.SCHED_INCR ))
               aSchedule.setScheduleType( 1);
             else if ( tmp.equals(NetBackup45Schedule.SCHED_UBAK ))
               aSchedule.setScheduleType( 2);
                         else if ( tmp.equals(NetBackup45Schedule.SCHED_CINC ))
                                 aSchedule.setScheduleType( 4);
                         else if ( tmp.equals(NetBackup45Schedule.SCHED_UARC ))
                                 aSchedule.setScheduleType( 5);
             break;
         case 3 : // This is frequency of the schedule
             if ( lineRead.indexOf("Calendar sched") != -1) {
                                aSchedule.calendarSchd = true;

                                // Reads lines until one contains "Maximum MPX". aiNo++ is a
                                // post-increment, so the first pass reads the current "Calendar
                                // sched" line again. Each continue restarts this while loop, not
                                // the outer for loop, so none of these lines advance counter.
                                while ( lineRead.indexOf("Maximum MPX") == -1 ) {
                                   if ( aiNo < aiSize ) {
                        processed = true;
                                       lineRead = (String)aoLines.elementAt(aiNo++);
                                           LogWriter.log.debug(lineRead);
                                           if (lineRead.indexOf("EXCLUDE DATE") != -1 ) {
                                              lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                        aSchedule.excludeDates.addElement(getDate(lineRead));
                                              continue;
                                           } else if (lineRead.indexOf("SPECIFIC DATE") != -1 ) {
                                                   lineRead = lineRead.substring(lineRead.lastIndexOf("-") + 1, lineRead.length()).trim();
                        aSchedule.includeDates.addElement(getDate(lineRead));
                                                   continue;
                        } else if (lineRead.indexOf("Allowed to retry after run day") != -1 ) {
                            aSchedule.retryAfterRunDay = 1;
                            continue;
                          } else if (lineRead.indexOf("Last day of month") != -1 ) {
                            // This test must stay ahead of the generic "of month" test. Otherwise
                            // that branch would parse the word after the first token as a day
                            // number and throw.
                            aSchedule.endOfMonth = 1;
                            continue;
                          } else if ( lineRead.indexOf("of month") != -1 ) {
                                              StringTokenizer aoStrTok = new StringTokenizer(lineRead);
                                              aoStrTok.nextToken ();

                                              // The second whitespace token is the day number,
                                              // stored at slot 32 minus the day. Day 1 goes to
                                              // slot 31 and day 31 to slot 1, so the string runs
                                              // from the last day down to the first. Slot 0 stays
                                              // '0' for days 1 to 31. A non-numeric token or a day
                                              // outside 1 to 32 throws and ends the whole parse.
                                              adayOfMonth[ 32 - Integer.parseInt(aoStrTok.nextToken())] = '1';

                        } else if ( lineRead.indexOf(", Week 5") != -1) {
                                              // Checked before the plain "Week" branch, so
                                              // fifth-week entries go to the 8-slot
                                              // alastDayOfMonth at 8 minus the weekday: Sunday (1)
                                              // lands in slot 7, Saturday (7) in slot 1. A line
                                              // naming no weekday gets -1 from getWeek, giving
                                              // slot 9, which throws.
                                              int aiDay = getWeek(lineRead);
                                              alastDayOfMonth[8 - aiDay]  = '1';

                        } else if ( lineRead.indexOf("Week") != -1) {
                                              int aiDay = getWeek(lineRead);
                                              StringTokenizer aoStrTok = new StringTokenizer(lineRead);

                                              aoStrTok.nextToken ();aoStrTok.nextToken ();

                                              // The slot is 32 minus a value from 1 to 28: the
                                              // weekday (1 for Sunday to 7 for Saturday) plus 7
                                              // for each earlier week. Example: Monday of week 3
                                              // gives 2 + 14 = 16, slot 16. Sunday of week 1 gives
                                              // slot 31, and Saturday of week 4 gives 28, slot 4.
                                              // Slots 0 to 3 are never set here.
                                              adayOfWeek[ 32 - ((aiDay + ((Integer.parseInt(aoStrTok.nextToken()) -  1) * 7))) ] = '1';
                        }
                     }
                 }

                 // new String copies the masks' current contents into the schedule.
                 if (aSchedule.isCalendarSchd() ) {
                    aSchedule.dayOfMonth = new String(adayOfMonth);
                    aSchedule.dayOfWeek = new String (adayOfWeek);
                    aSchedule.lastDayOfMonth = new String(alastDayOfMonth);
                 }
                 if (processed) { // Step back so that the "Maximum MPX" line is read next with the following counter.
                    // The inner loop leaves aiNo one past the "Maximum MPX" line. Two decrements
                    // plus the for loop's own increment land back on that line, and counter++
                    // below turns it into case 4. Example: marker at index 20, the loop exits with
                    // aiNo 21, this makes it 19, the for step gives 20.
                    aiNo--; aiNo--;
                 }

               } else { // hourly frequencies.

                 st = new StringTokenizer(lineRead, ":");
                             st.nextToken ();
                 String temp = st.nextToken();
                                 // The text after the first ':' must hold "(N seconds)". Example:
                                 // "1 day (86400 seconds)". Last '(' to last ')' gives "(86400
                                 // seconds". Cutting before "seconds" and trimming gives "(86400",
                                 // and dropping the first character leaves "86400". Text without
                                 // '(' or "seconds" throws and ends the parse.
                                 temp = temp.substring( temp.lastIndexOf('('), temp.lastIndexOf(')'));
                                 temp =  temp.substring(0, temp.indexOf("seconds")).trim().substring(1);

                 aSchedule.setFrequencySeconds(Integer.parseInt(temp));
             }
             break;
         case 4 : // Max MPX
             st = new StringTokenizer(lineRead, ":");
                         st.nextToken ();
             aSchedule.setMaxMPX(Integer.parseInt(st.nextToken().trim()));
             break;
         case 5 : // Retention level
             st = new StringTokenizer(lineRead, ":");
                         st.nextToken ();
                         // The whole retention text is kept for case 13, which takes one level per
                         // copy from it. The schedule-level value here is only its first token.
                         asRetentionLevel = st.nextToken ();
                     st2 = new StringTokenizer( asRetentionLevel , " ");
             aSchedule.setRetentionLevel(Integer.parseInt(st2.nextToken()));
             break;
         case 6 :
           break;
         case 7 : // Incr Type
         {
            st =  new StringTokenizer(lineRead,":");
            st.nextToken();
            st2 = new StringTokenizer(st.nextToken()," ");
            aSchedule.setIncrType(st2.nextToken());
         }
             break;
         case 8 :
           break;
         case 9 : // MaxFragmentMB for a that associated with a schedule.
                 st =  new StringTokenizer(lineRead, ":");
                st.nextToken ();
                         st2 = new StringTokenizer(st.nextToken(), " ");
                aSchedule.setMaxFragmentMB(Integer.parseInt(st2.nextToken()));
             break;
         case 10 :
                 st =  new StringTokenizer(lineRead, ":");
                     st.nextToken ();
                     aSchedule.setNumberOfCopies( Integer.parseInt(st.nextToken().trim()));
                     break;
                 case 11 : // Fail On error
                     st =  new StringTokenizer(lineRead, ":");
                     st.nextToken ();
                     // Only stored here. It reaches the schedule and its copies in case 13.
                     asFailOnError = st.nextToken().trim();
                     break;
         case 12 : // Storage Unit Name.
         {
                         st = new StringTokenizer(lineRead, ":");
                         st.nextToken ();
                         String temp = st.nextToken();
                         // A '(' in the value means no storage unit is named. asStUnits then stays
                         // null, and case 13 builds a single copy without one.
                         if ( temp.indexOf("(") > -1){
                             aSchedule.setStorageUnitName(null);
                         } else {
                                         asStUnits = temp.trim();
                             aSchedule.setStorageUnitName (temp );
                         }
         }
         break;
         case 13 : // PoolNames
             st = new StringTokenizer(lineRead, ":");
             st.nextToken ();

             // Only the text before the first '-' is the pool list, so a pool name containing '-'
             // is cut there.
             st2 = new StringTokenizer(st.nextToken(),"-");
             String temp = st2.nextToken();
             // This phrase means the schedule uses the policy's pool, passed in by the caller.
             if ( temp.indexOf("same as policy volume pool") > -1 ) {
                   aSchedule.setVolumePoolName(volumePoolName);
                   asVPools = volumePoolName;
             } else {
                                   asVPools = temp.trim();
                   aSchedule.setVolumePoolName(temp.trim());
             }

                 try { // Collect all the info pertaining to the multiple copies of a schedule.
                    NetBackup45ScheduleMultipleCopy aoCopies = null;
                    LogWriter.log.debug("The StorageUnit-------> "+asStUnits);
                    if (asStUnits != null ) {
                       boolean first = true;
                           String tmpStUnit = null, tmpVPool = null, tmpFailOnError = null, tmpRetentionLevel=null;
                           // These are parallel whitespace tokenizers. The number of storage units
                           // drives the loop, and every other list must have at least as many
                           // entries. Otherwise nextToken throws, and the catch below keeps only
                           // the copies added so far.
                           StringTokenizer aoStUnitTok = new StringTokenizer ( asStUnits);
                                   StringTokenizer aoVPoolsTok = new StringTokenizer( asVPools );
                                   StringTokenizer aoFailOnErrorTok = new StringTokenizer(asFailOnError);
                                   StringTokenizer aoRetentionLevelTok = new StringTokenizer(asRetentionLevel);

                       while (aoStUnitTok.hasMoreElements()) {
                          aoCopies = new NetBackup45ScheduleMultipleCopy();
                          tmpStUnit = aoStUnitTok.nextToken ();
                          tmpVPool = aoVPoolsTok.nextToken ();
                                          tmpFailOnError = aoFailOnErrorTok.nextToken();
                                          tmpRetentionLevel = aoRetentionLevelTok.nextToken ();
                                          // Each copy's retention entry spans three tokens. Only
                                          // the first is the numeric level; the next two are
                                          // skipped.
                                          aoRetentionLevelTok.nextToken ();
                                          aoRetentionLevelTok.nextToken ();

                          // "-" as a storage unit means none, stored as null.
                          if (tmpStUnit.equals("-")) tmpStUnit = null;
                                          aoCopies.setStorageUnit (tmpStUnit);
                                          aoCopies.setVolumePool(tmpVPool);
                          aoCopies.setFailOnError(Integer.parseInt(tmpFailOnError));
                                          aoCopies.setRetentionLevel(Integer.parseInt( tmpRetentionLevel ));
                                          // The first copy's values overwrite the schedule-level
                                          // storage unit, pool, fail-on-error and retention set by
                                          // earlier cases.
                                          if ( first ) {
                                             aSchedule.setStorageUnitName(tmpStUnit);
                             aSchedule.setVolumePoolName(tmpVPool);
                                             aSchedule.setFailOnError(Integer.parseInt(tmpFailOnError));
                                                 aSchedule.setRetentionLevel(Integer.parseInt( tmpRetentionLevel ));
                             first = false;
                                          }
                          aSchedule.getCopies().addElement(aoCopies);
                       }
                    } else {
                           // With no named storage unit, a single copy takes the schedule's pool
                           // and retention. parseInt fails on a missing fail-on-error text, and
                           // the catch then leaves the schedule with no copies.
                           aoCopies = new NetBackup45ScheduleMultipleCopy();
                           aoCopies.setStorageUnit(null);
                           aoCopies.setVolumePool(aSchedule.getVolumePoolName());
                           aoCopies.setFailOnError(Integer.parseInt(asFailOnError));
                           aoCopies.setRetentionLevel(aSchedule.getRetentionLevel());
                                   aSchedule.getCopies().addElement(aoCopies);
                    }
                      } catch(Exception aoExec) { LogWriter.log.warn("Could not capture Scheduele Multiple Copies.",aoExec);}
                      break;

         case 16 : // Week Start , Stop times.
                     // Window line: three space-separated tokens are skipped, and the fourth and
                     // fifth are start and end as h:m:s, stored as seconds. A missing token stores
                     // 0.
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklySunStartTime(0);
                         else aSchedule.setWeeklySunStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklySunEndTime(0);
                                 else aSchedule.setWeeklySunEndTime(getTimeInSecs(st.nextToken()));
                     break;
                 case 17 :
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklyMonStartTime(0);
                         else aSchedule.setWeeklyMonStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklyMonEndTime(0);
                                 else aSchedule.setWeeklyMonEndTime(getTimeInSecs(st.nextToken()));
                     break;
                 case 18 :
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklyTueStartTime(0);
                         else aSchedule.setWeeklyTueStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklyTueEndTime(0);
                                 else aSchedule.setWeeklyTueEndTime(getTimeInSecs(st.nextToken()));
                     break;
                 case 19 :
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklyWedStartTime(0);
                         else aSchedule.setWeeklyWedStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklyWedEndTime(0);
                                 else aSchedule.setWeeklyWedEndTime(getTimeInSecs(st.nextToken()));
                     break;
                 case 20:
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklyThuStartTime(0);
                         else aSchedule.setWeeklyThuStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklyThuEndTime(0);
                                 else aSchedule.setWeeklyThuEndTime(getTimeInSecs(st.nextToken()));
                     break;
                 case 21:
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklyFriStartTime(0);
                         else aSchedule.setWeeklyFriStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklyFriEndTime(0);
                                 else aSchedule.setWeeklyFriEndTime(getTimeInSecs(st.nextToken()));
                     break;
                 case 22:
                     st = new StringTokenizer(lineRead, " ");
                         st.nextToken ();
                     st.nextToken ();st.nextToken ();
                     if (!st.hasMoreElements()) aSchedule.setWeeklySatStartTime(0);
                         else aSchedule.setWeeklySatStartTime(getTimeInSecs(st.nextToken()));
                                 if (!st.hasMoreElements()) aSchedule.setWeeklySatEndTime(0);
                                 else aSchedule.setWeeklySatEndTime(getTimeInSecs(st.nextToken()));
                     break;
         } // End switch

         // Advances once per line of the current schedule. Past 22, lines are ignored until the
         // next "Schedule:" line.
         counter++;

            }
        } catch(Exception aoExec) {
            // Any exception stops the parse. Schedules collected so far are still returned, and
            // the result is never null.
            LogWriter.log.error("Caught an exception while processing Schedules.", aoExec);
                        aoExec.printStackTrace();
        }
        return classSchedules;
    }

    /**
     * This function is used to get the ordinal value (which day of the
     * week is it a calendar based schedule runs) associated with the line
     * returned by bpcllsched.
     *
     * @param asLine the as line
     *
     * @return ordinal for day
     */
    private static int getWeek(String asLine) {

        // Returns 1 for Sunday through 7 for Saturday, by the first weekday name found in that
        // order, or -1 if none. process uses these values as offsets into its day masks.
        if ( asLine.indexOf("Sunday")!= -1)
           return 1;
        else if ( asLine.indexOf("Monday")!= -1)
           return 2;
        else if ( asLine.indexOf("Tuesday")!= -1)
           return 3;
        else if ( asLine.indexOf("Wednesday")!= -1)
           return 4;
        else if ( asLine.indexOf("Thursday")!= -1)
           return 5;
        else if ( asLine.indexOf("Friday")!= -1)
           return 6;
        else if ( asLine.indexOf("Saturday") != -1)
           return 7;
        return -1;
    }

    /**
     * Used to create a date object.
     *
     * @param asDate the as date
     *
     * @return Timestamp object representing the date.
     */
    private static Timestamp getDate(String asDate) {

        LogWriter.log.debug("Exclude Date --> " + asDate);

        GregorianCalendar aoCal = null;

        // Null or text shorter than 10 characters gives null, and the callers add that null to the
        // date list as it is.
        if (asDate == null ) return null;
        if ( asDate.length() < 10 ) return null;

        String asTmpStr = null;
        boolean firstTokDD = false;
        aoCal = new GregorianCalendar();
        // The field order depends on the default time zone ID. IDs containing Australia,
        // Pacific/Auckland, Asia, Indian or Europe read day first; any other zone reads month
        // first. So Europe/Paris reads DD/MM and America/Chicago reads MM/DD.
        if ( (aoCal.getTimeZone().getID().indexOf("Australia") != -1 ) ||
             (aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1) ||
             (aoCal.getTimeZone().getID().indexOf("Asia") != -1) ||
             (aoCal.getTimeZone().getID().indexOf("Indian") != -1) ||
             (aoCal.getTimeZone().getID().indexOf("Europe") != -1) ) {
            firstTokDD = true;
            LogWriter.log.debug("The first Token is a DD");
        }

        int aiMonth=0, aiDay =0;
        // Characters 0-1 are the first field. Character 2 is a separator and is never checked.
        asTmpStr = asDate.substring(0, 2);
        if ( asTmpStr.substring(0,1).equals("0")) asTmpStr = asTmpStr.substring(1,2);
        if ( firstTokDD ) aiDay = new Integer(asTmpStr).intValue();
        else    aiMonth = new Integer(asTmpStr).intValue();

        // Characters 3-4 are the second field.
        asTmpStr = asDate.substring(3, 5);
        if ( asTmpStr.substring(0,1).equals("0")) asTmpStr = asTmpStr.substring(1,2);
        if ( firstTokDD ) aiMonth = new Integer(asTmpStr).intValue();
        else   aiDay = new Integer(asTmpStr).intValue();

        // Characters 6-9 are the year; anything past the tenth character is ignored.
        asTmpStr = asDate.substring(6, 10);
        if ( asTmpStr.substring(0,1).equals("0")) asTmpStr = asTmpStr.substring(1,2);
        int aiYear = new Integer(asTmpStr).intValue();

        // Month minus 1 because GregorianCalendar months start at 0. No time fields are given, so
        // the result is midnight in the default zone.
        aoCal = new GregorianCalendar(aiYear, aiMonth - 1, aiDay);

        return new Timestamp(aoCal.getTime().getTime());
    }

         /**
          * Accessor method for the scheduleName field.
          *
          * @return Returns a String representation of the scheduleName.
          */
         public String getScheduleName() {
                 return scheduleName;
         }

         /**
          * sets the scheduleName field with the passed parameter.
          *
          * @param scheduleName value to which to set scheduleName
          */
         public void setScheduleName(String scheduleName) {
                 this.scheduleName = scheduleName;
         }

         /**
          * Accessor method for the frequencySeconds field.
          *
          * @return Returns the frequencySeconds.
          */
         public long getFrequencySeconds() {
                 return frequencySeconds;
         }

         /**
          * sets the frequencySeconds field with the passed parameter.
          *
          * @param frequencySeconds value to which to set frequencySeconds
          */
         public void setFrequencySeconds(long frequencySeconds) {
                 this.frequencySeconds = frequencySeconds;
         }

         /**
          * Accessor method for the maxFragmentMB field.
          *
          * @return Returns the maxFragmentMB.
          */
         public int getMaxFragmentMB() {
                 return maxFragmentMB;
         }

         /**
          * sets the maxFragmentMB field with the passed parameter.
          *
          * @param maxFragmentMB value to which to set maxFragmentMB
          */
         public void setMaxFragmentMB(int maxFragmentMB) {
                 this.maxFragmentMB = maxFragmentMB;
         }

         /**
          * Accessor method for the maxMPX field.
          *
          * @return Returns the maxMPX.
          */
         public int getMaxMPX() {
                 return maxMPX;
         }

         /**
          * sets the maxMPX field with the passed parameter.
          *
          * @param maxMPX value to which to set maxMPX
          */
         public void setMaxMPX(int maxMPX) {
                 this.maxMPX = maxMPX;
         }

         /**
          * Accessor method for the scheduleTypeStr field.
          *
          * @return Returns a String representation of the scheduleTypeStr.
          */
         public String getScheduleTypeStr() {
                 return scheduleTypeStr;
         }

         /**
          * sets the scheduleTypeStr field with the passed parameter.
          *
          * @param scheduleTypeStr value to which to set scheduleTypeStr
          */
         public void setScheduleTypeStr(String scheduleTypeStr) {
                 this.scheduleTypeStr = scheduleTypeStr;
         }

         /**
          * Accessor method for the scheduleType field.
          *
          * @return Returns the scheduleType.
          */
         public int getScheduleType() {
                 return scheduleType;
         }

         /**
          * sets the scheduleType field with the passed parameter.
          *
          * @param scheduleType value to which to set scheduleType
          */
         public void setScheduleType(int scheduleType) {
                 this.scheduleType = scheduleType;
         }

         /**
          * Accessor method for the retentionLevel field.
          *
          * @return Returns the retentionLevel.
          */
         public int getRetentionLevel() {
                 return retentionLevel;
         }

         /**
          * sets the retentionLevel field with the passed parameter.
          *
          * @param retentionLevel value to which to set retentionLevel
          */
         public void setRetentionLevel(int retentionLevel) {
                 this.retentionLevel = retentionLevel;
         }

         /**
          * Accessor method for the incrType field.
          *
          * @return Returns a String representation of the incrType.
          */
         public String getIncrType() {
                 return incrType;
         }

         /**
          * sets the incrType field with the passed parameter.
          *
          * @param incrType value to which to set incrType
          */
         public void setIncrType(String incrType) {
                 this.incrType = incrType;
         }

         /**
          * Accessor method for the storageUnitName field.
          *
          * @return Returns a String representation of the storageUnitName.
          */
         public String getStorageUnitName() {
                 return storageUnitName;
         }

         /**
          * sets the storageUnitName field with the passed parameter.
          *
          * @param storageUnitName value to which to set storageUnitName
          */
         public void setStorageUnitName(String storageUnitName) {
                 this.storageUnitName = storageUnitName;
         }

     /**
      * Accessor method for the volumePoolName field.
      *
      * @return Returns a String representation of the volumePoolName.
      */
     public String getVolumePoolName() {
             return volumePoolName;
     }

     /**
      * sets the volumePoolName field with the passed parameter.
      *
      * @param volumePoolName value to which to set volumePoolName
      */
     public void setVolumePoolName(String volumePoolName) {
             this.volumePoolName = volumePoolName;
     }

     /**
      * Accessor method for the weeklySunStartTime field.
      *
      * @return Returns the weeklySunStartTime.
      */
     public int getWeeklySunStartTime() {
             return weeklySunStartTime;
     }

     /**
      * sets the weeklySunStartTime field with the passed parameter.
      *
      * @param aiWeeklySunStartTime value to which to set weeklySunStartTime
      */
     public void setWeeklySunStartTime(int aiWeeklySunStartTime) {
             this.weeklySunStartTime = aiWeeklySunStartTime;
     }

     /**
      * Accessor method for the weeklySunEndTime field.
      *
      * @return Returns the weeklySunEndTime.
      */
     public int getWeeklySunEndTime() {
             return weeklySunEndTime;
     }

     /**
      * sets the weeklySunEndTime field with the passed parameter.
      *
      * @param aiWeeklySunEndTime value to which to set weeklySunEndTime
      */
     public void setWeeklySunEndTime(int aiWeeklySunEndTime) {
             this.weeklySunEndTime = aiWeeklySunEndTime;
     }

     /**
      * Accessor method for the weeklyMonStartTime field.
      *
      * @return Returns the weeklyMonStartTime.
      */
     public int getWeeklyMonStartTime() {
             return weeklyMonStartTime;
     }

     /**
      * sets the weeklyMonStartTime field with the passed parameter.
      *
      * @param aiWeeklyMonStartTime value to which to set weeklyMonStartTime
      */
     public void setWeeklyMonStartTime(int aiWeeklyMonStartTime) {
             this.weeklyMonStartTime = aiWeeklyMonStartTime;
     }

     /**
      * Accessor method for the weeklyMonEndTime field.
      *
      * @return Returns the weeklyMonEndTime.
      */
     public int getWeeklyMonEndTime() {
             return weeklyMonEndTime;
     }

     /**
      * sets the weeklyMonEndTime field with the passed parameter.
      *
      * @param aiWeeklyMonEndTime value to which to set weeklyMonEndTime
      */
     public void setWeeklyMonEndTime(int aiWeeklyMonEndTime) {
             this.weeklyMonEndTime = aiWeeklyMonEndTime;
     }

     /**
      * Accessor method for the weeklyTueStartTime field.
      *
      * @return Returns the weeklyTueStartTime.
      */
     public int getWeeklyTueStartTime() {
             return weeklyTueStartTime;
     }

     /**
      * sets the weeklyTueStartTime field with the passed parameter.
      *
      * @param aiWeeklyTueStartTime value to which to set weeklyTueStartTime
      */
     public void setWeeklyTueStartTime(int aiWeeklyTueStartTime) {
             this.weeklyTueStartTime = aiWeeklyTueStartTime;
     }

     /**
      * Accessor method for the weeklyTueEndTime field.
      *
      * @return Returns the weeklyTueEndTime.
      */
     public int getWeeklyTueEndTime() {
             return weeklyTueEndTime;
     }

     /**
      * sets the weeklyTueEndTime field with the passed parameter.
      *
      * @param aiWeeklyTueEndTime value to which to set weeklyTueEndTime
      */
     public void setWeeklyTueEndTime(int aiWeeklyTueEndTime) {
             this.weeklyTueEndTime = aiWeeklyTueEndTime;
     }

     /**
      * Accessor method for the weeklyWedStartTime field.
      *
      * @return Returns the weeklyWedStartTime.
      */
     public int getWeeklyWedStartTime() {
             return weeklyWedStartTime;
     }

     /**
      * sets the weeklyWedStartTime field with the passed parameter.
      *
      * @param aiWeeklyWedStartTime value to which to set weeklyWedStartTime
      */
     public void setWeeklyWedStartTime(int aiWeeklyWedStartTime) {
             this.weeklyWedStartTime = aiWeeklyWedStartTime;
     }

     /**
      * Accessor method for the weeklyWedEndTime field.
      *
      * @return Returns the weeklyWedEndTime.
      */
     public int getWeeklyWedEndTime() {
             return weeklyWedEndTime;
     }

     /**
      * sets the weeklyWedEndTime field with the passed parameter.
      *
      * @param aiWeeklyWedEndTime value to which to set weeklyWedEndTime
      */
     public void setWeeklyWedEndTime(int aiWeeklyWedEndTime) {
             this.weeklyWedEndTime = aiWeeklyWedEndTime;
     }

     /**
      * Accessor method for the weeklyThuStartTime field.
      *
      * @return Returns the weeklyThuStartTime.
      */
     public int getWeeklyThuStartTime() {
             return weeklyThuStartTime;
     }

     /**
      * sets the weeklyThuStartTime field with the passed parameter.
      *
      * @param aiWeeklyThuStartTime value to which to set weeklyThuStartTime
      */
     public void setWeeklyThuStartTime(int aiWeeklyThuStartTime) {
             this.weeklyThuStartTime = aiWeeklyThuStartTime;
     }

     /**
      * Accessor method for the weeklyThuEndTime field.
      *
      * @return Returns the weeklyThuEndTime.
      */
     public int getWeeklyThuEndTime() {
             return weeklyThuEndTime;
     }

     /**
      * sets the weeklyThuEndTime field with the passed parameter.
      *
      * @param aiWeeklyThuEndTime value to which to set weeklyThuEndTime
      */
     public void setWeeklyThuEndTime(int aiWeeklyThuEndTime) {
             this.weeklyThuEndTime = aiWeeklyThuEndTime;
     }

     /**
      * Accessor method for the weeklyFriStartTime field.
      *
      * @return Returns the weeklyFriStartTime.
      */
     public int getWeeklyFriStartTime() {
             return weeklyFriStartTime;
     }

     /**
      * sets the weeklyFriStartTime field with the passed parameter.
      *
      * @param aiWeeklyFriStartTime value to which to set weeklyFriStartTime
      */
     public void setWeeklyFriStartTime(int aiWeeklyFriStartTime) {
             this.weeklyFriStartTime = aiWeeklyFriStartTime;
     }

     /**
      * Accessor method for the weeklyFriEndTime field.
      *
      * @return Returns the weeklyFriEndTime.
      */
     public int getWeeklyFriEndTime() {
             return weeklyFriEndTime;
     }

     /**
      * sets the weeklyFriEndTime field with the passed parameter.
      *
      * @param aiWeeklyFriEndTime value to which to set weeklyFriEndTime
      */
     public void setWeeklyFriEndTime(int aiWeeklyFriEndTime) {
             this.weeklyFriEndTime = aiWeeklyFriEndTime;
     }

     /**
      * Accessor method for the weeklySatStartTime field.
      *
      * @return Returns the weeklySatStartTime.
      */
     public int getWeeklySatStartTime() {
             return weeklySatStartTime;
     }

     /**
      * sets the weeklySatStartTime field with the passed parameter.
      *
      * @param aiWeeklySatStartTime value to which to set weeklySatStartTime
      */
     public void setWeeklySatStartTime(int aiWeeklySatStartTime) {
             this.weeklySatStartTime = aiWeeklySatStartTime;
     }

     /**
      * Accessor method for the weeklySatEndTime field.
      *
      * @return Returns the weeklySatEndTime.
      */
     public int getWeeklySatEndTime() {
             return weeklySatEndTime;
     }

     /**
      * sets the weeklySatEndTime field with the passed parameter.
      *
      * @param aiWeeklySatEndTime value to which to set weeklySatEndTime
      */
     public void setWeeklySatEndTime(int aiWeeklySatEndTime) {
             this.weeklySatEndTime = aiWeeklySatEndTime;
     }

     /**
      * This function is used to return the total number of seconds from the given string.
      *
      * @param timeText in the format of h:m:s
      *
      * @return total number of seconds
      */
     private static int getTimeInSecs(String timeText) {
        int durationInSeconds = 0;

        try {
          // Converts "h:m:s" to seconds: "02:30:15" gives 7200 + 1800 + 15 = 9015. If a part is
          // missing or not numeric, the sum so far is returned: "02:30" gives 9000, and text with
          // no number gives 0.
          StringTokenizer st = new StringTokenizer(timeText.trim(), ":");
          durationInSeconds = Integer.parseInt(st.nextToken()) * 60 * 60;
          durationInSeconds += Integer.parseInt(st.nextToken()) * 60;
          durationInSeconds += Integer.parseInt(st.nextToken());
        } catch(Exception aoExec ) {
        }
        return new Integer(durationInSeconds);
    }

    /**
     * Accessor method for the numberOfCopies field.
     *
     * @return Returns the numberOfCopies.
     */
    public int getNumberOfCopies() {
       return numberOfCopies;
    }

    /**
     * sets the numberOfCopies field with the passed parameter.
     *
     * @param numberOfCopies value to which to set numberOfCopies
     */
    public void setNumberOfCopies(int numberOfCopies) {
           this.numberOfCopies = numberOfCopies;
    }

         /**
          * Accessor method for the excludeDates field.
          *
          * @return Returns the excludeDates.
          */
         public Vector getExcludeDates() { return excludeDates; }

         /**
          * sets the excludeDates field with the passed parameter.
          *
          * @param excludeDates the new exclude dates
          */
         public void setExcludeDates(Vector excludeDates) {
                 this.excludeDates = excludeDates;
         }

     /**
      * Accessor method for the calendarSchd field.
      *
      * @return Returns the calendarSchd.
      */
     public boolean isCalendarSchd() { return calendarSchd; }

     /**
      * sets the calendarSchd field with the passed parameter.
      *
      * @param calendarSchd value to which to set calendarSchd
      */
     public void setCalendarSchd(boolean calendarSchd) {
             this.calendarSchd = calendarSchd;
     }

     /**
      * Accessor method for the includeDates field.
      *
      * @return Returns the includeDates.
      */
     public Vector getIncludeDates() { return includeDates; }

     /**
      * sets the includeDates field with the passed parameter.
      *
      * @param includeDates value to which to set includeDates
      */
     public void setIncludeDates(Vector includeDates) {
             this.includeDates = includeDates;
     }

     /**
      * Accessor method for the retryAfterRunDay field.
      *
      * @return Returns the retryAfterRunDay.
      */
     public int getRetryAfterRunDay() { return retryAfterRunDay; }

     /**
      * sets the retryAfterRunDay field with the passed parameter.
      *
      * @param retryAfterRunDay value to which to set retryAfterRunDay
      */
     public void setRetryAfterRunDay(int retryAfterRunDay) {
           this.retryAfterRunDay = retryAfterRunDay;
     }

     /**
      * Accessor method for the endOfMonth field.
      *
      * @return Returns the endOfMonth.
      */
     public int getEndOfMonth() { return endOfMonth; }

     /**
      * sets the endOfMonth field with the passed parameter.
      *
      * @param endOfMonth value to which to set endOfMonth
      */
     public void setEndOfMonth(int endOfMonth) {
               this.endOfMonth = endOfMonth;
     }

     /**
      * Accessor method for the dayOfMonth field.
      *
      * @return Returns a String representation of the dayOfMonth.
      */
     public String getDayOfMonth() { return dayOfMonth; }

     /**
      * sets the dayOfMonth field with the passed parameter.
      *
      * @param dayOfMonth value to which to set dayOfMonth
      */
     public void setDayOfMonth(String dayOfMonth) {
           this.dayOfMonth = dayOfMonth;
     }

     /**
      * Accessor method for the dayOfWeek field.
      *
      * @return Returns a String representation of the dayOfWeek.
      */
     public String getDayOfWeek() { return dayOfWeek; }

     /**
      * sets the dayOfWeek field with the passed parameter.
      *
      * @param dayOfWeek value to which to set dayOfWeek
      */
     public void setDayOfWeek(String dayOfWeek) {
                 this.dayOfWeek = dayOfWeek;
     }

     /**
      * Accessor method for the lastDayOfMonth field.
      *
      * @return Returns a String representation of the lastDayOfMonth.
      */
     public String getLastDayOfMonth() { return lastDayOfMonth; }

     /**
      * sets the lastDayOfMonth field with the passed parameter.
      *
      * @param lastDayOfMonth value to which to set lastDayOfMonth
      */
     public void setLastDayOfMonth(String lastDayOfMonth) {
        this.lastDayOfMonth = lastDayOfMonth;
     }

     /**
      * Accessor method for the copies field.
      *
      * @return Returns the copies.
      */
     public Vector getCopies() { return copies; }

     /**
      * sets the copies field with the passed parameter.
      *
      * @param copies value to which to set copies
      */
     public void setCopies(Vector copies) {
        this.copies = copies;
     }

     /**
      * Accessor method for the failOnError field.
      *
      * @return Returns the failOnError.
      */
     public int getFailOnError() { return failOnError; }

     /**
      * sets the failOnError field with the passed parameter.
      *
      * @param failOnError value to which to set failOnError
      */
     public void setFailOnError(int failOnError) {
        this.failOnError = failOnError;
     }

              /**
          * Method getScheduleDescription
          *
          * @return Returns the Schedule description, if available, in a
          * human readable form.
          *
          */
         public String getScheduleDescription() {
                 // Not kept by this class: always null, and setScheduleDescription discards its
                 // argument.
                 return null;
         }

         /**
          * sets the schedule description in a human-readable format.
          *
          * @param aoScheduleDescription
          * Human readable descriptionof Schedule.
          */
         public void setScheduleDescription(String aoScheduleDescription) {
         }

         /**
          * Method getOptions
          *
          * @return Returns the NetBackup options associated with the Schedule.
          *
          */
         public String getOptions() {
                 // Always null; setOptions discards its argument.
                 return null;
         }

         /**
          * sets the options used for this Backup schedule. 
          *
          * @param aoOptions
          * string representation of the available options
          */
         public void setOptions(String aoOptions) {
         }

         /**
          * Method getIncludePaths
          *
          * @return Returns a comma delimited list of paths included for a
          * particular Backup Schedule.
          */
         public String getIncludePaths() {
                 // Always null; setIncludePaths discards its argument.
                 return null;
         }

         /**
          * sets the comma seperated list of include paths in the data
          * that will be copied to this backup schedule.
          *
          * @param aoIncludePaths
          * Comma seperated list of include paths in data.
          */
         public void setIncludePaths(String aoIncludePaths) {
         }

         /**
          * Method getPriority
          *
          * @return Returns the priority of the Schedule.
          *
          */
         public int getPriority() {
                 // Always -1; setPriority discards its argument.
                 return -1;
         }

         /**
          * Method setPriority
          *
          * @param aiPriority
          * Priority of the Schedule.
          */
         public void setPriority(int aiPriority) {
         }

         /**
          * Method getStartTime
          *
          * @return Returns the time at which the Schedule will start.
          *
          */
         public Timestamp getStartTime() {
                 // Always null; the window times are in the weekly start and end fields instead.
                 return null;
         }

         /**
          * Method setStartTime
          *
          * @param aoStartTime
          * Time at which the Schedule will start.
          */
         public void setStartTime(Timestamp aoStartTime) {
         }

         /**
          * Method getDurationMinutes
          *
          * @return Returns the duration in minutes for the Schedule.
          *
          */
         public long getDurationMinutes() {
                 // Always -1; setDurationMinutes discards its argument.
                 return -1;
         }

         /**
          * Method setDurationMinutes
          *
          * @param alDurationMinutes
          * Duration, in minutes, for the Schedule.
          */
         public void setDurationMinutes(long alDurationMinutes) {
         }

         /**
          * Method getFrequency
          *
          * @return Returns the frequency of the Schedule.
          *
          */
         public long getFrequency() {
                 // The parsed interval is in getFrequencySeconds. This always returns -1, and
                 // setFrequency discards its argument.
                 return -1;
         }

         /**
          * Method setFrequency
          *
          * @param alFrequency
          * Frequency of the schedule.
          */
         public void setFrequency(long alFrequency) {

         }

         /**
          * Method getFrequencyUnit
          *
          * @return Returns the unit of Frequency of the Schedule.
          * (ie: minutes, days, weeks)
          *
          */
         public int getFrequencyUnit() {
                 // Always -1; setFrequencyUnit discards its argument.
                 return -1;
         }

         /**
          * Method setFrequencyUnit
          *
          * @param aiFrequencyUnit
          * Unit of frequency of the Schedule.
          * (ie: minutes, days, weeks)
          */
         public void setFrequencyUnit(int aiFrequencyUnit) {
         }

         /**
          * Method getExpiration
          *
          * @return Returns the expiration date of the Schedule.
          *
          */
         public Timestamp getExpiration() {
                 // Always null; setExpiration discards its argument.
                 return null;
         }

         /**
          * Method setExpiration
          *
          * @param aoExpiration
          * Expiration date of the Schedule.
          */
         public void setExpiration(Timestamp aoExpiration) {

         }

             /**
              * Method getVendorId
              *
              * @return Returns the id of the Backup Vendor.
              *
              */
             public int getVendorId() {
                 return 1;
             }

         /*
          * (non-Javadoc)
          * 
          * @see java.lang.Object#toString()
          */
         public String toString() {

                 StringBuffer aoStrBuf = new StringBuffer();

                 aoStrBuf.append(("calendarSchd " +  calendarSchd + "\n"));
                 aoStrBuf.append(("scheduleName " +  scheduleName + "\n"));
                 aoStrBuf.append(("frequencySeconds " + frequencySeconds + "\n"));
                 aoStrBuf.append(("maxFragmentMB " +   maxFragmentMB + "\n"));
                 aoStrBuf.append(("maxMPX " +  maxMPX +  "\n"));
                 aoStrBuf.append(("numberOfCopies " +  numberOfCopies +  "\n"));
                 aoStrBuf.append(("scheduleType " +  scheduleType +  "\n"));
                 aoStrBuf.append(("scheduleTypeStr " +  scheduleTypeStr  + "\n"));
                 aoStrBuf.append(("retentionLevel " +   retentionLevel + "\n"));
                 aoStrBuf.append(("incrType " + incrType +  "\n"));
                 aoStrBuf.append(("storageUnitName " +  storageUnitName +  "\n"));
                 aoStrBuf.append(("volumePoolName " +  volumePoolName +  "\n"));
                 aoStrBuf.append(("retryAfterRunDay " +  retryAfterRunDay +  "\n"));
                 aoStrBuf.append(("endOfMonth " +  endOfMonth +  "\n"));
                 aoStrBuf.append(("dayOfWeek " +  dayOfWeek +  "\n"));
                 aoStrBuf.append(("dayOfMonth " +  dayOfMonth +  "\n"));
                 aoStrBuf.append(("lastDayOfMonth " +  lastDayOfMonth + "\n"));
                 aoStrBuf.append(("weeklySunStartTime " +  weeklySunStartTime +  "\n"));
                 aoStrBuf.append(("weeklySunEndTime " +  weeklySunEndTime + "\n"));
                 aoStrBuf.append(("weeklyMonStartTime " + weeklyMonStartTime +  "\n"));
                 aoStrBuf.append(("weeklyMonEndTime " +  weeklyMonEndTime +  "\n"));
                 aoStrBuf.append(("weeklyTueStartTime " +  weeklyTueStartTime +  "\n"));
                 aoStrBuf.append(("weeklyTueEndTime " +  weeklyTueEndTime +  "\n"));
                 aoStrBuf.append(("weeklyWedStartTime " +  weeklyWedStartTime +  "\n"));
                 aoStrBuf.append(("weeklyWedEndTime " +  weeklyWedEndTime + "\n"));
                 aoStrBuf.append(("weeklyThuStartTime " +  weeklyThuStartTime +  "\n"));
                 aoStrBuf.append(("weeklyThuEndTime " +  weeklyThuEndTime +  "\n"));
                 aoStrBuf.append(("weeklyFriStartTime " +  weeklyFriStartTime +  "\n"));
                 aoStrBuf.append(("weeklyFriEndTime " + weeklyFriEndTime +  "\n"));
                 aoStrBuf.append(("weeklySatStartTime " +  weeklySatStartTime +  "\n"));
                 aoStrBuf.append(("weeklySatEndTime " +  weeklySatEndTime + "\n"));

                 // Each copy is appended through its own toString after a "Copy Number" header
                 // counted from 1.
                 int aiSize = copies.size();
                 for (int aiNo = 0;aiNo < aiSize;aiNo++) {
                    aoStrBuf.append(("Copy Number --> " + (aiNo + 1) + "\n"));
                    aoStrBuf.append(copies.elementAt(aiNo));
                 }

                 return aoStrBuf.toString();
         }

         /**
          * This function is used to print the schedule object.
          */
         public void printSchedule() {
                 // Logs scalar fields only. The calendar masks, the date lists and the copies are
                 // left out.
                 LogWriter.log.debug("----- Schedule Properties -----" );
                 LogWriter.log.debug("scheduleName " +  scheduleName);
                 LogWriter.log.debug("frequencySeconds " + frequencySeconds);
                 LogWriter.log.debug("maxFragmentMB " +   maxFragmentMB);
                 LogWriter.log.debug("maxMPX " +  maxMPX);
                 LogWriter.log.debug("scheduleType " +  scheduleType);
                 LogWriter.log.debug("retentionLevel " +   retentionLevel);
                 LogWriter.log.debug("incrType " + incrType);
                 LogWriter.log.debug("sotrageUnitName " +  storageUnitName);
                 LogWriter.log.debug("volumePoolName " +  volumePoolName);
                 LogWriter.log.debug("weeklySunStartTime " +  weeklySunStartTime);
                 LogWriter.log.debug("weeklySunEndTime " +  weeklySunEndTime);
                 LogWriter.log.debug("weeklyMonStartTime " + weeklyMonStartTime);
                 LogWriter.log.debug("weeklyMonEndTime " +  weeklyMonEndTime);
                 LogWriter.log.debug("weeklyTueStartTime " +  weeklyTueStartTime);
                 LogWriter.log.debug("weeklyTueEndTime " +  weeklyTueEndTime);
                 LogWriter.log.debug("weeklyWedStartTime " +  weeklyWedStartTime);
                 LogWriter.log.debug("weeklyWedEndTime " +  weeklyWedEndTime);
                 LogWriter.log.debug("weeklyThuStartTime " +  weeklyThuStartTime);
                 LogWriter.log.debug("weeklyThuEndTime " +  weeklyThuEndTime);
                 LogWriter.log.debug("weeklyFriStartTime " +  weeklyFriStartTime);
                 LogWriter.log.debug("weeklyFriEndTime " +  weeklyFriEndTime);
                 LogWriter.log.debug("weeklySatStartTime " +  weeklySatStartTime);
                 LogWriter.log.debug("weeklySatEndTime " +  weeklySatEndTime);
         }
 }
