/*
 * Turns date-time strings in several text layouts into java.sql.Timestamp values, built through
 * GregorianCalendar in the JVM's default zone. Each public method parses one family of layouts on
 * its own, and the methods share no state. The only outside input is the static DriverManager.OS
 * value, which getDate, getDateForBackup and getDateTest read to choose between a slash-separated
 * numeric date and a date with an English month name and a separate year token. For slash dates,
 * whether the first number is the day or the month is chosen from the default zone ID, so the same
 * string can give different instants on different hosts. Several methods return null for null or
 * too-short input, while getDateForBackup returns the current time whenever it cannot parse.
 */
package com.zalneren.backupProd.util;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * This object encapsulates a bunch of utility methods that perform
 * common date Parsing Stuf and Date Manipulation
 */
                                                                                               
public class DateUtil {
                                                                                             
   /**
    * This method returns the Normal Gregorian TimeDate from a DISPLAYABLE
    * Date String.
    * This only constructs the date and does not deop anything with the date.
    */
    public static Timestamp getNormalDate(String asDate) {
        // Expects a string such as "10/20/2004 3:29:05 PM": a slash-separated date token, a
        // colon-separated hour:minute:second token and an optional AM/PM token, all split on
        // whitespace.
        GregorianCalendar aoCal = null;

        if (asDate == null) return null;
        // Fewer than 14 characters gives null. "1/2/04 3:04:05" is exactly 14 and passes, while
        // "1/2/4 3:04:05" is 13 and is rejected.
        if (asDate.length() < 14) return null;

        String asTmpStr = null;
        boolean firstTokDD = false;
        aoCal = new GregorianCalendar();
        // The default zone ID decides field order. IDs containing Australia, Pacific/Auckland,
        // Asia, Indian or Europe make the first number the day, so "03/04/2005" is 3 April there
        // and 4 March under a zone such as America/New_York.
        if ((aoCal.getTimeZone().getID().indexOf("Australia") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Asia") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Indian") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Europe") != -1)) {
            //is a Europian Style Time Zone.
            firstTokDD = true;
            LogWriter.log.debug("The first Token is a DD");
        }

        boolean hasAMPM = false;
        // The marker is detected anywhere in the string, but only in all-upper or all-lower case.
        // When it is found, the token after the time is read as the marker.
        if ((asDate.indexOf("AM") != -1) ||
            (asDate.indexOf("PM") != -1) ||
            (asDate.indexOf("am") != -1) ||
            (asDate.indexOf("pm") != -1)) {
            hasAMPM = true;
        }

        StringTokenizer aoCalTok = new StringTokenizer (asDate);
        int aiMonth =0;
        int aiDay =0;

        // The first whitespace token must split on "/" into three numbers. Fewer parts throw
        // NoSuchElementException and a non-number throws NumberFormatException; neither is caught
        // here.
        StringTokenizer aoDateTok = new StringTokenizer(aoCalTok.nextToken(),"/");
        asTmpStr = aoDateTok.nextToken();
        if (firstTokDD)
            aiDay = Integer.parseInt(asTmpStr);
        else
            aiMonth =Integer.parseInt(asTmpStr);

        asTmpStr = aoDateTok.nextToken();
        if (firstTokDD)
            aiMonth = Integer.parseInt(asTmpStr);
        else
            aiDay =Integer.parseInt(asTmpStr);

        asTmpStr = aoDateTok.nextToken();
        // The cases for 0 through 6 test the parsed value, not the text, so "0006" also becomes
        // 2006, while "0007" has four characters and stays year 7.
        int aiYear =Integer.parseInt(asTmpStr);
        // A year of one or two characters is widened to 2000-2099, and four-digit years pass
        // through as written.
        if (aiYear == 6) aiYear = 2006;
        else
        if (aiYear == 5) aiYear = 2005;
        else if (aiYear == 4) aiYear = 2004;
        else if (aiYear == 3) aiYear = 2003;
        else if (aiYear == 2) aiYear = 2002;
        else if (aiYear == 1) aiYear = 2001;
        else if (aiYear == 0) aiYear = 2000;
        else if (asTmpStr.length() <= 2) aiYear = aiYear + 2000;

        // The hour is read before the marker token, so that the marker can adjust it before
        // minutes and seconds are read.
        StringTokenizer aoTimeTok = new StringTokenizer(aoCalTok.nextToken(),":");
        asTmpStr = aoTimeTok.nextToken();
        int aiHour =Integer.parseInt(asTmpStr);
        if (hasAMPM) {
            asTmpStr = aoCalTok.nextToken();

            // Converts the 12-hour clock to 24 hours: 3 PM becomes 15, 12 PM stays 12 and 12 AM
            // becomes 0. The marker token itself is compared ignoring case.
            if ((asTmpStr.equalsIgnoreCase("PM")) && (aiHour < 12)) {
                aiHour +=12;
            }
            else if ((asTmpStr.equalsIgnoreCase("AM")) && (aiHour == 12)) {
                aiHour -=12;
            }
        }
        // Minutes and seconds must both be present, so a time such as "3:29" with no seconds
        // throws NoSuchElementException here.
        asTmpStr = aoTimeTok.nextToken();
        int aiMin =Integer.parseInt(asTmpStr);

        asTmpStr = aoTimeTok.nextToken();
        int aiSec =Integer.parseInt(asTmpStr);

        // The text month is 1-based and Calendar months are 0-based, hence the minus one.
        // GregorianCalendar is lenient by default, so values out of range roll over: day 31 of
        // month 4 becomes 1 May.
        aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,aiSec);

        // The constructor above leaves milliseconds at zero, so the Timestamp holds whole seconds.
        return new Timestamp(aoCal.getTime().getTime());
   }


    /**
     * This method returns the SQL DriverTimeDate from a String.
     * This only constructs the date and does not deop anything with the date.
     */
     public static Timestamp getSQLDriverDate(String asDate) {

        // Parses the JDBC-style layout "yyyy-mm-dd hh:mm:ss[.fraction]", for example "2004-10-20
        // 15:29:05.0". The year always comes first and the clock is 24-hour, so the zone does not
        // affect field order.
        GregorianCalendar aoCal = null;

        if (asDate == null) return null;
        // Fewer than 12 characters gives null. "2004-1-2 3:4" is 12 and passes this check, then
        // throws NoSuchElementException for lack of a seconds field.
        if (asDate.length() < 12) return null;

        String asTmpStr = null;
        boolean firstTokDD = false;
        aoCal = new GregorianCalendar();

        StringTokenizer aoStrDate = new StringTokenizer(asDate);

        String asDateStr = aoStrDate.nextToken();
        // The date and time are the first two whitespace tokens; any later tokens are ignored.
        String asTimeStr = aoStrDate.nextToken();
                                                                                          
        StringTokenizer aoTok = new StringTokenizer(asDateStr, "-");
                                                                                          
        int aiYear  = Integer.parseInt(aoTok.nextToken());
        int aiMonth = Integer.parseInt(aoTok.nextToken());
        int aiDay   = Integer.parseInt(aoTok.nextToken());
                                                                                          
        aoTok = new StringTokenizer(asTimeStr, ":");
        int aiHour = Integer.parseInt(aoTok.nextToken());
        int aiMin  = Integer.parseInt(aoTok.nextToken());
                                                                                          
        asTmpStr = aoTok.nextToken();
        int aiSec = 0;
                                                                                          
        // Any fraction after the first "." is dropped, not rounded: "05.999" gives 5 seconds, and
        // the Timestamp's nanoseconds stay zero.
        if (asTmpStr.indexOf(".") != -1)
            aiSec = Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf(".")));
        else
            aiSec = Integer.parseInt(asTmpStr);
                                                                                          
        // Month minus one maps the 1-based text month to Calendar's 0-based month; day and time
        // are used as written.
        aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,aiSec);
        return new Timestamp(aoCal.getTime().getTime());
    }



    /**
     * This method returns the SQL TimeDate from a String.
     * This only constructs the date and does not deop anything with the date.
     */
     public static Timestamp getSQLDate(String asDate) {

        // Parses step for step like getSQLDriverDate, so the two give equal results for equal
        // input.
        GregorianCalendar aoCal = null;

        if (asDate == null) return null;
        if (asDate.length() < 12) return null;

        String asTmpStr = null;
        boolean firstTokDD = false;
        aoCal = new GregorianCalendar();

        StringTokenizer aoStrDate = new StringTokenizer(asDate);

        String asDateStr = aoStrDate.nextToken();
        String asTimeStr = aoStrDate.nextToken();

        StringTokenizer aoTok = new StringTokenizer(asDateStr, "-");

        int aiYear  = Integer.parseInt(aoTok.nextToken());
        int aiMonth = Integer.parseInt(aoTok.nextToken());
        int aiDay   = Integer.parseInt(aoTok.nextToken());

        aoTok = new StringTokenizer(asTimeStr, ":");
        int aiHour = Integer.parseInt(aoTok.nextToken());
        int aiMin  = Integer.parseInt(aoTok.nextToken());

        asTmpStr = aoTok.nextToken();
        int aiSec = 0;

        // Truncates the seconds at the first dot, so "59.5" gives 59.
        if (asTmpStr.indexOf(".") != -1)
            aiSec = Integer.parseInt(asTmpStr.substring(0, asTmpStr.indexOf(".")));
        else
            aiSec = Integer.parseInt(asTmpStr);

        aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,aiSec);

        return new Timestamp(aoCal.getTime().getTime());
    }

                                                                                             
    /**
     * This method returns the Date from a String.
     * This only constructs the date and does not deop anything with the date.
     */
    public static Timestamp getDate(String asDate) {

        // DriverManager.OS picks the layout: a numeric slash date on Driver.WINDOWS, a month-name
        // date on Driver.LINUX, Driver.UNIX and Driver.AIX. For any other value no branch runs and
        // aoCal is still null at the return.
        GregorianCalendar aoCal = null;

        if (DriverManager.OS == Driver.WINDOWS) {
            if (asDate == null) return null;
            // Uses the same layout and rules as getNormalDate, including the day-first zone test
            // and the widening of short years.
            if (asDate.length() < 14) return null;

            String asTmpStr = null;
            boolean firstTokDD = false;
            aoCal = new GregorianCalendar();
            if ((aoCal.getTimeZone().getID().indexOf("Australia") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Asia") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Indian") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Europe") != -1)) {
                //is a Europian Style Time Zone.
                firstTokDD = true;
                LogWriter.log.debug("The first Token is a DD");               
            }                                                                                             
            boolean hasAMPM = false;
            if ((asDate.indexOf("AM") != -1) ||
                (asDate.indexOf("PM") != -1) ||
                (asDate.indexOf("am") != -1) ||
                (asDate.indexOf("pm") != -1)) {
                hasAMPM = true;
            }
            // After the length check, the string is tokenized the same way as in getNormalDate:
            // slash date, colon time, optional marker.
            StringTokenizer aoCalTok = new StringTokenizer (asDate);

            int aiMonth =0;
            int aiDay =0;

            StringTokenizer aoDateTok = new StringTokenizer(aoCalTok.nextToken(),"/");
            asTmpStr = aoDateTok.nextToken();
            if (firstTokDD)
                aiDay = Integer.parseInt(asTmpStr);
            else
                aiMonth =Integer.parseInt(asTmpStr);

            asTmpStr = aoDateTok.nextToken();
            if (firstTokDD)
                aiMonth = Integer.parseInt(asTmpStr);
            else
                aiDay =Integer.parseInt(asTmpStr);

            asTmpStr = aoDateTok.nextToken();
            int aiYear =Integer.parseInt(asTmpStr);
            if (aiYear == 6) aiYear = 2006;
            else
            if (aiYear == 5) aiYear = 2005;
            else if (aiYear == 4) aiYear = 2004;
            else if (aiYear == 3) aiYear = 2003;
            else if (aiYear == 2) aiYear = 2002;
            else if (aiYear == 1) aiYear = 2001;
            else if (aiYear == 0) aiYear = 2000;
            else if (asTmpStr.length() <= 2) aiYear = aiYear + 2000;

            StringTokenizer aoTimeTok = new StringTokenizer(aoCalTok.nextToken(),":");
            asTmpStr = aoTimeTok.nextToken();
            int aiHour =Integer.parseInt(asTmpStr);
            if (hasAMPM) {
                asTmpStr = aoCalTok.nextToken();

                if ((asTmpStr.equalsIgnoreCase("PM")) && (aiHour < 12))
                    aiHour +=12;
                else if ((asTmpStr.equalsIgnoreCase("AM")) && (aiHour == 12))
                    aiHour -=12;
            }
            asTmpStr = aoTimeTok.nextToken();
            int aiMin =Integer.parseInt(asTmpStr);

            asTmpStr = aoTimeTok.nextToken();
            int aiSec =Integer.parseInt(asTmpStr);
            // Only the Driver.WINDOWS branch subtracts one from the month, because only its month
            // is a 1-based number from the text.
            aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,aiSec);
        }
        else if ((DriverManager.OS == Driver.LINUX) ||
                 (DriverManager.OS == Driver.UNIX)) {

            // In the month-name layout, without a marker, at least five tokens are needed, as in
            // "Wed Oct 20 15:29:05 2004": weekday, month, day, time, year. With a marker, at least
            // seven are needed.
            StringTokenizer asStrTok = new StringTokenizer(asDate);

            // Only uppercase "AM" or "PM" selects the 12-hour layout in this branch.
            if ((asDate.indexOf("PM") == -1) && (asDate.indexOf("AM") == -1)) {
                if (asStrTok.countTokens() < 5) return null;

                String asTmpStr = null;
                String asMonth = null;
                String asDay = null;

                // The first token, such as a weekday, is skipped unread.
                asStrTok.nextToken();
                asMonth = asStrTok.nextToken();

                // Field order is found by trying the second token as a number. "Oct" fails, so the
                // next token is the day; "20" parses, so it is the day and the month follows, as
                // in "Wed 20 Oct 15:29:05 2004".
                boolean caughtExec = false;
                try {
                    Integer.parseInt(asMonth);
                }
                catch(Exception aoExec) {
                    caughtExec = true;
                    asDay = asStrTok.nextToken();
                }
                if (caughtExec == false) {
                    asDay = asMonth;
                    asMonth = asStrTok.nextToken();
                }

                int aiMonth = 0;
                // Month names must match exactly in capitalized English three-letter form.
                // Anything else, such as "oct" or "October", leaves the month at 0, January, with
                // no error.
                if (asMonth.equals("Jan")) aiMonth = 0;
                else if (asMonth.equals("Feb")) aiMonth = 1;
                else if (asMonth.equals("Mar")) aiMonth = 2;
                else if (asMonth.equals("Apr")) aiMonth = 3;
                else if (asMonth.equals("May")) aiMonth = 4;
                else if (asMonth.equals("Jun")) aiMonth = 5;
                else if (asMonth.equals("Jul")) aiMonth = 6;
                else if (asMonth.equals("Aug")) aiMonth = 7;
                else if (asMonth.equals("Sep")) aiMonth = 8;
                else if (asMonth.equals("Oct")) aiMonth = 9;
                else if (asMonth.equals("Nov")) aiMonth = 10;
                else if (asMonth.equals("Dec")) aiMonth = 11;

                int aiDay = Integer.parseInt(asDay);
                asTmpStr = asStrTok.nextToken();

                // The time is read by fixed positions, so it must be zero-padded as hh:mm:ss.
                // "15:29:05" works, while "3:29:05" throws NumberFormatException at the hour.
                String asTmpTime = asTmpStr.substring(0,2);
                int aiHour = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(3,5);
                int aiMin = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(6,8);
                int aiSec = Integer.parseInt(asTmpTime);

                // The year is the token right after the time. A zone token between them, as in
                // "Wed Oct 20 15:29:05 EDT 2004", is read as the year and throws
                // NumberFormatException.
                aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(),
                                                        aiMonth, aiDay,
                                                        aiHour, aiMin, aiSec);
            }
            else {

                // At least seven tokens are required, though only six are read: weekday, then
                // month and day in either order, then year, hh:mm:ss time and the marker.
                if (asStrTok.countTokens() < 7) return null;

                String asTmpStr = null;
                String asMonth = null;
                String asDay = null;

                asStrTok.nextToken();
                asMonth = asStrTok.nextToken();

                boolean caughtExec = false;
                try {
                    Integer.parseInt(asMonth);
                }
                catch(Exception aoExec) {
                    caughtExec = true;
                    asDay = asStrTok.nextToken();
                }
                if (caughtExec == false) {
                    asDay = asMonth;
                    asMonth = asStrTok.nextToken();
                }

                int aiDay = Integer.parseInt(asDay);

                int aiMonth = 0;
                if (asMonth.equals("Jan")) aiMonth = 0;
                else if (asMonth.equals("Feb")) aiMonth = 1;
                else if (asMonth.equals("Mar")) aiMonth = 2;
                else if (asMonth.equals("Apr")) aiMonth = 3;
                else if (asMonth.equals("May")) aiMonth = 4;
                else if (asMonth.equals("Jun")) aiMonth = 5;
                else if (asMonth.equals("Jul")) aiMonth = 6;
                else if (asMonth.equals("Aug")) aiMonth = 7;
                else if (asMonth.equals("Sep")) aiMonth = 8;
                else if (asMonth.equals("Oct")) aiMonth = 9;
                else if (asMonth.equals("Nov")) aiMonth = 10;
                else if (asMonth.equals("Dec")) aiMonth = 11;

                // In this 12-hour layout the year comes before the time, unlike the 24-hour layout
                // above.
                int aiYear = new Integer(asStrTok.nextToken());
                asTmpStr = asStrTok.nextToken();

                String asTmpTime = asTmpStr.substring(0,2);
                int aiHour = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(3,5);
                int aiMin = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(6,8);
                int aiSec = Integer.parseInt(asTmpTime);

                // The marker is the token right after the time.
                String asAMPM = asStrTok.nextToken();
                // An uppercase "PM" with an hour below 12 adds 12, and an uppercase "AM" with hour
                // 12 gives 0; every other hour is used as written.
                if ((aiHour < 12) && (asAMPM.equals("PM"))) aiHour +=12;
                else if ((aiHour == 12) && (asAMPM.equals("AM"))) aiHour -=12;

                aoCal = new GregorianCalendar(aiYear,aiMonth,aiDay,aiHour,aiMin,aiSec);
            }
        }
        else if (DriverManager.OS == Driver.AIX) {

            // In the AIX layout the weekday comes first, then month and day in either order, then
            // the time, an optional zone token and the year, as in "Wed Oct 20 15:29:05 EDT 2004".
            StringTokenizer asStrTok = new StringTokenizer(asDate);

            if (asStrTok.countTokens() < 5) return null;
                boolean hasTimeZone = true;
            // Exactly five tokens means there is no zone token. With six or more, the token after
            // the time is taken as the zone and skipped.
            if (asStrTok.countTokens() == 5) hasTimeZone = false;

            String asTmpStr = null;
            String asMonth = null;
            String asDay = null;

            asStrTok.nextToken();
            asMonth = asStrTok.nextToken();

            boolean caughtExec = false;
            try {
                Integer.parseInt(asMonth);
            }
            catch(Exception aoExec) {
                caughtExec = true;
                asDay = asStrTok.nextToken();
            }
            if (caughtExec == false) {
                asDay = asMonth;
                asMonth = asStrTok.nextToken();
            }

            int aiMonth = 0;
            if (asMonth.equals("Jan")) aiMonth = 0;
            else if (asMonth.equals("Feb")) aiMonth = 1;
            else if (asMonth.equals("Mar")) aiMonth = 2;
            else if (asMonth.equals("Apr")) aiMonth = 3;
            else if (asMonth.equals("May")) aiMonth = 4;
            else if (asMonth.equals("Jun")) aiMonth = 5;
            else if (asMonth.equals("Jul")) aiMonth = 6;
            else if (asMonth.equals("Aug")) aiMonth = 7;
            else if (asMonth.equals("Sep")) aiMonth = 8;
            else if (asMonth.equals("Oct")) aiMonth = 9;
            else if (asMonth.equals("Nov")) aiMonth = 10;
            else if (asMonth.equals("Dec")) aiMonth = 11;

            int aiDay = Integer.parseInt(asDay);
            asTmpStr = asStrTok.nextToken();

            String asTmpTime = asTmpStr.substring(0,2);
            int aiHour = Integer.parseInt(asTmpTime);

            asTmpTime = asTmpStr.substring(3,5);
            int aiMin = Integer.parseInt(asTmpTime);

            asTmpTime = asTmpStr.substring(6,8);
            int aiSec = Integer.parseInt(asTmpTime);

            // The zone token is discarded, so the time is taken as local to the JVM's default
            // zone, not to the zone named in the string.
            if (hasTimeZone) asStrTok.nextToken();
            aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(),
                                                    aiMonth, aiDay,
                                                    aiHour, aiMin, aiSec);
        }
        // All branches end here, turning whichever calendar was built into a Timestamp.
        return new Timestamp(aoCal.getTime().getTime());
    }

                                                                                             
    /**
     * This method returns the Date from a String.
     * This only constructs the date and does not deop anything with the date.
     */
    public static Timestamp getDateForBackup(String asDate) {

        // Every Exception thrown while parsing lands in the catch at the end and yields the
        // current time instead of null. Callers therefore cannot tell a parsed value from the
        // fallback.
        try {

        GregorianCalendar aoCal = null;

        if (DriverManager.OS == Driver.WINDOWS) {

            // Null input and strings under 17 characters also give the current time rather than
            // null.
            if (asDate == null) return new Timestamp(new GregorianCalendar().getTime().getTime());;
            if (asDate.length() < 17) return new Timestamp(new GregorianCalendar().getTime().getTime());;

            // The leading token, such as "Wed" in "Wed 10/20/2004  3:29a", is removed by cutting
            // after the first space. With no space, indexOf gives -1 and the whole string is kept.
            asDate = asDate.substring(asDate.indexOf(" ") + 1);

            String asTmpStr = null;
            boolean firstTokDD = false;
            aoCal = new GregorianCalendar();
            if ((aoCal.getTimeZone().getID().indexOf("Australia") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Asia") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Indian") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Europe") != -1)) {
                //is a Europian Style Time Zone.
                firstTokDD = true;
                LogWriter.log.debug("The first Token is a DD");               
            }

            boolean hasAMPM = false;
            // Besides "AM" and "PM", a lowercase "a" or "p" anywhere in the remaining text counts
            // as a marker, which covers the one-letter suffix form in "3:29a".
            if ((asDate.indexOf("AM") != -1) ||
                (asDate.indexOf("PM") != -1) ||
                (asDate.indexOf("a") != -1) ||
                (asDate.indexOf("p") != -1)) {
                hasAMPM = true;
            }

            int aiMonth =0;
            int aiDay =0;

            // Whitespace tokenizing merges the double space in the sample, so the date and time
            // are still the first two tokens.
            StringTokenizer aoStrDateTime = new StringTokenizer(asDate);
            StringTokenizer aoStrDate     = new StringTokenizer(aoStrDateTime.nextToken(), "/");
                                                                                             
            asTmpStr = aoStrDate.nextToken();
            if (firstTokDD)
                aiDay = Integer.parseInt(asTmpStr);
            else
                aiMonth =Integer.parseInt(asTmpStr);
                                                                                             
            asTmpStr = aoStrDate.nextToken();
            if (firstTokDD)
                aiMonth = Integer.parseInt(asTmpStr);
            else
                aiDay = Integer.parseInt(asTmpStr);
                                                                                             
            asTmpStr = aoStrDate.nextToken();
            // The year is used as written, with no widening: "04" gives year 4.
            int aiYear = Integer.parseInt(asTmpStr);

            int aiHour = 0;
            int aiMin = 0;
                                                                                             
            // The time token holds only hours and minutes; seconds are always 0 below.
            asDate = aoStrDateTime.nextToken();
            // The hour is the text before the first colon. A time with no colon makes substring(0,
            // -1) throw, which the catch turns into the current time.
            asTmpStr = asDate.substring(0, asDate.indexOf(":"));
            aiHour = Integer.parseInt(asTmpStr);
                                                                                             
            // Minutes are the text between the colon and the suffix, which is tested in the order
            // p, PM, a, AM: "3:29a" gives "29", "3:29PM" gives "29", and "3:29" with no suffix
            // gives "29".
            if (asDate.indexOf("p") != -1)
                asTmpStr = asDate.substring(asDate.indexOf(":") + 1 , asDate.indexOf("p"));
            else if (asDate.indexOf("PM") != -1)
                asTmpStr = asDate.substring(asDate.indexOf(":") + 1 , asDate.indexOf("PM"));
            else if (asDate.indexOf("a") != -1)
                asTmpStr = asDate.substring(asDate.indexOf(":") + 1 , asDate.indexOf("a"));
            else if (asDate.indexOf("AM") != -1)
                asTmpStr = asDate.substring(asDate.indexOf(":") + 1 , asDate.indexOf("AM"));
            else
                asTmpStr = asDate.substring(asDate.indexOf(":") + 1);
                                                                                             
            aiMin = Integer.parseInt(asTmpStr);

            if (hasAMPM) {
                // For the sample, hour 3 with "a" stays 3, "3:29p" gives 15 and "12:05a" gives 0.
                if (((asDate.indexOf("PM") != -1) || (asDate.indexOf("p") != -1)) &&
                      (aiHour < 12)) {
                    aiHour +=12;
                }
                else if (((asDate.indexOf("AM") != -1) || (asDate.indexOf("a") != -1)) &&
                           (aiHour == 12)) {
                    aiHour -=12;
                }
            }
            // For "Wed 10/20/2004 3:29a" in a month-first zone this builds 20 October 2004
            // 03:29:00. In a day-first zone, month 20 rolls over leniently to 10 August 2005.
            aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,0);
        }
        else if ((DriverManager.OS == Driver.LINUX) || (DriverManager.OS == Driver.UNIX) || (DriverManager.OS == Driver.AIX)){     

            // Splits the month-name layout on whitespace.
            StringTokenizer asStrTok = new StringTokenizer(asDate);

            // Uses the same five- or six-token layout as the DriverManager.OS == Driver.AIX branch of
            // getDate, but the month must be the second token. A day-first string leaves the month
            // at January, then fails on the month name as the day and returns the current time.
            if (asStrTok.countTokens() < 5) return new Timestamp(new GregorianCalendar().getTime().getTime());;

            boolean hasTimeZone = true;
            // Exactly five tokens means there is no zone token; with six or more, the token after
            // the time is skipped below.
            if (asStrTok.countTokens() == 5) hasTimeZone = false;

            String asTmpStr = null;

            asStrTok.nextToken();
            asTmpStr = asStrTok.nextToken();

            int aiMonth = 0;
            if (asTmpStr.equals("Jan")) aiMonth = 0;
            else if (asTmpStr.equals("Feb")) aiMonth = 1;
            else if (asTmpStr.equals("Mar")) aiMonth = 2;
            else if (asTmpStr.equals("Apr")) aiMonth = 3;
            else if (asTmpStr.equals("May")) aiMonth = 4;
            else if (asTmpStr.equals("Jun")) aiMonth = 5;
            else if (asTmpStr.equals("Jul")) aiMonth = 6;
            else if (asTmpStr.equals("Aug")) aiMonth = 7;
            else if (asTmpStr.equals("Sep")) aiMonth = 8;
            else if (asTmpStr.equals("Oct")) aiMonth = 9;
            else if (asTmpStr.equals("Nov")) aiMonth = 10;
            else if (asTmpStr.equals("Dec")) aiMonth = 11;

            asTmpStr = asStrTok.nextToken();

            // The day is the third token. A non-number here throws, and the catch returns the
            // current time.
            int aiDay = Integer.parseInt(asTmpStr);       
            asTmpStr = asStrTok.nextToken();

            // The fixed positions require a zero-padded hh:mm:ss time token.
            String asTmpTime = asTmpStr.substring(0,2);
            int aiHour = Integer.parseInt(asTmpTime);

            asTmpTime = asTmpStr.substring(3,5);
            int aiMin = Integer.parseInt(asTmpTime);

            asTmpTime = asTmpStr.substring(6,8);
            int aiSec = Integer.parseInt(asTmpTime);

            // The skipped zone token does not change the result, which is built in the default
            // zone.
            if (hasTimeZone) asStrTok.nextToken();  
            aoCal = new GregorianCalendar(new Integer (asStrTok.nextToken()).intValue(),
                                                    aiMonth, aiDay,
                                                    aiHour, aiMin, aiSec);
            
        }
        return new Timestamp(aoCal.getTime().getTime());
        }
        catch(Exception aoExec) {
            // Any Exception raised above, including NumberFormatException, NoSuchElementException
            // and StringIndexOutOfBoundsException, falls back to the current time.
            return new Timestamp(new GregorianCalendar().getTime().getTime());
        }
    }

                                                                                             
    /**
     * This method returns the Date from a String.
     * This only constructs the date and does not deop anything with the date.
     */
    public static Timestamp getDateForJobTry(String asDate) {
                                                                                             
        // The raw input is logged before any check, so null input is logged too.
        LogWriter.log.debug("The Date is --> " + asDate);
        if (asDate == null) return null;
                                                                                             
        GregorianCalendar aoCal = null;
        // Under 11 characters gives null. "1/2/04 3:4:5" is 12 and passes.
        if (asDate.length() < 11) return null;
                                                                                             
        boolean firstTokDD = false;
        aoCal = new GregorianCalendar();
        if ((aoCal.getTimeZone().getID().indexOf("Australia") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Asia") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Indian") != -1) ||
            (aoCal.getTimeZone().getID().indexOf("Europe") != -1)) {
            //is a Europian Style Time Zone.
            firstTokDD = true;
        }                                                                                             
        // Day-first order applies only when DriverManager.OS is Driver.WINDOWS; for every other value, the
        // month always comes first whatever the zone.
        if (DriverManager.OS != Driver.WINDOWS) firstTokDD = false;
        String asTmpStr = null;
                                                                                             
        StringTokenizer aoStrTok = new StringTokenizer (asDate);
        // The date and time are the first two whitespace tokens; a string with only one token
        // throws NoSuchElementException here.
        String asDateTok = aoStrTok.nextToken();
        String asTimeTok = aoStrTok.nextToken();
        String asAMPMTok = null;
        boolean hasAMPM = false;
        // Only uppercase AM or PM is detected. The marker is then taken as the third token and
        // compared ignoring case.
        if ((asDate.indexOf("AM") != -1) ||
            (asDate.indexOf("PM") != -1)) {
            hasAMPM = true;
            asAMPMTok = aoStrTok.nextToken();
        }
                                                                                             
        int aiMonth =0;
        int aiDay =0;
        // The slash date must hold three numbers, ordered by firstTokDD.
        aoStrTok = new StringTokenizer(asDateTok,"/");
        if (firstTokDD) {
            aiDay = Integer.parseInt(aoStrTok.nextToken());
            aiMonth = Integer.parseInt(aoStrTok.nextToken());
        }
        else {
            aiMonth = Integer.parseInt(aoStrTok.nextToken());
            aiDay = Integer.parseInt(aoStrTok.nextToken());
        }
        asTmpStr = aoStrTok.nextToken();
        int aiYear =Integer.parseInt(asTmpStr);
        // Length alone decides widening: "04" gives 2004, "2004" stays 2004, and "004" has three
        // characters and stays year 4.
        if (asTmpStr.length() <= 2) aiYear = aiYear + 2000;
        aoStrTok = new StringTokenizer(asTimeTok,":");
        int aiHour =Integer.parseInt (aoStrTok.nextToken());
                                                                                             
        if (hasAMPM) {
            if ((asAMPMTok.equalsIgnoreCase("PM")) && (aiHour < 12))
                aiHour +=12;
            else if ((asAMPMTok.equalsIgnoreCase("AM")) && (aiHour == 12))
                aiHour -=12;
        }
                                                                                             
        // Minutes and seconds are both required; the time token needs three colon-separated
        // numbers.
        int aiMin =Integer.parseInt (aoStrTok.nextToken ());
        int aiSec =Integer.parseInt (aoStrTok.nextToken ());
                                                                                             
        // Month minus one gives Calendar's 0-based month, and out-of-range values roll over
        // leniently.
        aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,aiSec);
        return new Timestamp(aoCal.getTime().getTime());
    }

    /**
     * Repeats the layouts of getDate with two differences. The DriverManager.OS == Driver.WINDOWS branch does
     * not widen short years. The Driver.LINUX and Driver.UNIX branches take field order as fixed:
     * month before day without AM/PM, and day before month with it. It writes to System.out rather
     * than the log.
     */
    private static Timestamp getDateTest(String asDate, int format) {
        GregorianCalendar aoCal = null;

        if (DriverManager.OS == Driver.WINDOWS) {
            if (asDate == null) return null;
            if (asDate.length() < 14) return null;

            String asTmpStr = null;
            boolean firstTokDD = false;
            aoCal = new GregorianCalendar();
            if ((aoCal.getTimeZone().getID().indexOf("Australia") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Pacific/Auckland") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Asia") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Indian") != -1) ||
                (aoCal.getTimeZone().getID().indexOf("Europe") != -1)) {
                //is a Europian Style Time Zone.
                firstTokDD = true;
                System.out.println("The first Token is a DD");
            }

            boolean hasAMPM = false;
            if ((asDate.indexOf("AM") != -1) ||
                (asDate.indexOf("PM") != -1) ||
                (asDate.indexOf("am") != -1) ||
                (asDate.indexOf("pm") != -1)) {
                hasAMPM = true;
            }

            StringTokenizer aoCalTok = new StringTokenizer (asDate);

            int aiMonth =0;
            int aiDay =0;

            StringTokenizer aoDateTok = new StringTokenizer(aoCalTok.nextToken(),"/");
            asTmpStr = aoDateTok.nextToken();
            if (firstTokDD)
                aiDay = Integer.parseInt(asTmpStr);
            else
                aiMonth =Integer.parseInt(asTmpStr);

            asTmpStr = aoDateTok.nextToken();
            if (firstTokDD)
                aiMonth = Integer.parseInt(asTmpStr);
            else
                aiDay =Integer.parseInt(asTmpStr);

            asTmpStr = aoDateTok.nextToken();
            // The year is used as written: "04" gives year 4.
            int aiYear =Integer.parseInt(asTmpStr);

            StringTokenizer aoTimeTok = new StringTokenizer(aoCalTok.nextToken(),":");
            asTmpStr = aoTimeTok.nextToken();
            int aiHour =Integer.parseInt(asTmpStr);
            if (hasAMPM) {
                asTmpStr = aoCalTok.nextToken();

                if ((asTmpStr.equalsIgnoreCase("PM")) && (aiHour < 12))
                    aiHour +=12;
                else if ((asTmpStr.equalsIgnoreCase("AM")) && (aiHour == 12))
                    aiHour -=12;
            }
            asTmpStr = aoTimeTok.nextToken();
            int aiMin =Integer.parseInt(asTmpStr);

            asTmpStr = aoTimeTok.nextToken();
            int aiSec =Integer.parseInt(asTmpStr);
            aoCal = new GregorianCalendar(aiYear,aiMonth-1,aiDay,aiHour,aiMin,aiSec);
        }
        else if ((DriverManager.OS == Driver.LINUX) ||
                 (DriverManager.OS == Driver.UNIX)) {

            StringTokenizer asStrTok = new StringTokenizer(asDate);

            // Only uppercase AM or PM selects the 12-hour layout.
            if ((asDate.indexOf("PM") == -1) && (asDate.indexOf("AM") == -1)) {
                if (asStrTok.countTokens() < 5) return null;

                asStrTok.nextToken();
                // The second token must be the month name; a day in that place leaves the month at
                // January and the day parse then fails on the name.
                String asTmpStr = asStrTok.nextToken();

                int aiMonth = 0;
                if (asTmpStr.equals("Jan")) aiMonth = 0;
                else if (asTmpStr.equals("Feb")) aiMonth = 1;
                else if (asTmpStr.equals("Mar")) aiMonth = 2;
                else if (asTmpStr.equals("Apr")) aiMonth = 3;
                else if (asTmpStr.equals("May")) aiMonth = 4;
                else if (asTmpStr.equals("Jun")) aiMonth = 5;
                else if (asTmpStr.equals("Jul")) aiMonth = 6;
                else if (asTmpStr.equals("Aug")) aiMonth = 7;
                else if (asTmpStr.equals("Sep")) aiMonth = 8;
                else if (asTmpStr.equals("Oct")) aiMonth = 9;
                else if (asTmpStr.equals("Nov")) aiMonth = 10;
                else if (asTmpStr.equals("Dec")) aiMonth = 11;

                asTmpStr = asStrTok.nextToken();

                int aiDay = Integer.parseInt(asTmpStr);
                asTmpStr = asStrTok.nextToken();

                // The time token must be zero-padded hh:mm:ss for these fixed positions.
                String asTmpTime = asTmpStr.substring(0,2);
                int aiHour = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(3,5);
                int aiMin = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(6,8);
                int aiSec = Integer.parseInt(asTmpTime);

                aoCal = new GregorianCalendar(new Integer(asStrTok.nextToken()).intValue(),
                                                        aiMonth, aiDay,
                                                        aiHour, aiMin, aiSec);
            }
            else {

                // At least seven tokens are required. The day must be the second token and the
                // month the third, followed by year, time and marker.
                if (asStrTok.countTokens() < 7) return null;

                asStrTok.nextToken();
                String asTmpStr = asStrTok.nextToken();

                int aiDay = Integer.parseInt(asTmpStr);
                asTmpStr = asStrTok.nextToken();

                int aiMonth = 0;
                if (asTmpStr.equals("Jan")) aiMonth = 0;
                else if (asTmpStr.equals("Feb")) aiMonth = 1;
                else if (asTmpStr.equals("Mar")) aiMonth = 2;
                else if (asTmpStr.equals("Apr")) aiMonth = 3;
                else if (asTmpStr.equals("May")) aiMonth = 4;
                else if (asTmpStr.equals("Jun")) aiMonth = 5;
                else if (asTmpStr.equals("Jul")) aiMonth = 6;
                else if (asTmpStr.equals("Aug")) aiMonth = 7;
                else if (asTmpStr.equals("Sep")) aiMonth = 8;
                else if (asTmpStr.equals("Oct")) aiMonth = 9;
                else if (asTmpStr.equals("Nov")) aiMonth = 10;
                else if (asTmpStr.equals("Dec")) aiMonth = 11;

                int aiYear = new Integer(asStrTok.nextToken());
                asTmpStr = asStrTok.nextToken();

                String asTmpTime = asTmpStr.substring(0,2);
                int aiHour = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(3,5);
                int aiMin = Integer.parseInt(asTmpTime);

                asTmpTime = asTmpStr.substring(6,8);
                int aiSec = Integer.parseInt(asTmpTime);

                String asAMPM = asStrTok.nextToken();
                // Only a PM hour below 12 is shifted, so an AM hour of 12 stays 12 here.
                if ((aiHour < 12) && (asAMPM.equals("PM"))) aiHour +=12;

                aoCal = new GregorianCalendar(aiYear,aiMonth,aiDay,aiHour,aiMin,aiSec);
            }
        }
        else if (DriverManager.OS == Driver.AIX) {

            StringTokenizer asStrTok = new StringTokenizer(asDate);

            if (asStrTok.countTokens() < 5) return null;
                boolean hasTimeZone = true;
            // Exactly five tokens means there is no zone token between the time and the year.
            if (asStrTok.countTokens() == 5) hasTimeZone = false;

            asStrTok.nextToken();
            String asTmpStr = asStrTok.nextToken();

            int aiMonth = 0;
            if (asTmpStr.equals("Jan")) aiMonth = 0;
            else if (asTmpStr.equals("Feb")) aiMonth = 1;
            else if (asTmpStr.equals("Mar")) aiMonth = 2;
            else if (asTmpStr.equals("Apr")) aiMonth = 3;
            else if (asTmpStr.equals("May")) aiMonth = 4;
            else if (asTmpStr.equals("Jun")) aiMonth = 5;
            else if (asTmpStr.equals("Jul")) aiMonth = 6;
            else if (asTmpStr.equals("Aug")) aiMonth = 7;
            else if (asTmpStr.equals("Sep")) aiMonth = 8;
            else if (asTmpStr.equals("Oct")) aiMonth = 9;
            else if (asTmpStr.equals("Nov")) aiMonth = 10;
            else if (asTmpStr.equals("Dec")) aiMonth = 11;

            asTmpStr = asStrTok.nextToken();

            int aiDay = Integer.parseInt(asTmpStr);
            asTmpStr = asStrTok.nextToken();

            String asTmpTime = asTmpStr.substring(0,2);
            int aiHour = Integer.parseInt(asTmpTime);

            asTmpTime = asTmpStr.substring(3,5);
            int aiMin = Integer.parseInt(asTmpTime);

            asTmpTime = asTmpStr.substring(6,8);
            int aiSec = Integer.parseInt(asTmpTime);

            // The zone token, when present, is skipped and the result is built in the default
            // zone.
            if (hasTimeZone) asStrTok.nextToken();
            aoCal = new GregorianCalendar(new Integer (asStrTok.nextToken()).intValue(),
                                                    aiMonth, aiDay,
                                                    aiHour, aiMin, aiSec);
        }
        return new Timestamp(aoCal.getTime().getTime());
    }

    /**
     * Sets the static DriverManager.OS before parsing, since getDateForBackup branches on it, then
     * prints the result for a sample string.
     */
    public static void main(String args[]) {
        DriverManager.OS = Driver.WINDOWS;
        new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
        // In a month-first zone this prints 2004-10-20 03:29:00.0. In a day-first zone it prints
        // 2005-08-10 03:29:00.0 after the lenient roll-over of month 20.
        System.out.println(DateUtil.getDateForBackup("Wed 10/20/2004  3:29a"));
    }
}
