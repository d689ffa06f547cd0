package com.zalneren.backupProd.netBackup45;

import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * StringTokensUtil - Some of the Veritas configuration files are difficult to parse meaningfully
 *                    because there are no standard delimiters and data does not always seem to
 *                    be well organized.  This class offers some approaches to get the data out of
 *                    the lines in a meaningful way.
 **/

public class StringTokensUtil {

    /**
    * Labels used to ofte a representation based on indexes
    * in a parsed set of tokens from the input stream.
    * These represent the categories into which NetBackup
    * and Veritas DataLink put logical groups of data
    * reported out.  There are lots of categories here,
    * with some names matching others for different logical
    * uses.  IE they get reported out in the same way, but
    * one would be used with a different type of file vs
    * another.
    */
    public static final String clientVeritasLabel = "Client";
    public static final String clientIPAddressVeritasLabel = "Client IP address";
    public static final String backupIDVeritasLabel = "Backup ID";
    public static final String classVeritasLabel = "Policy";
    public static final String classTypeVeritasLabel = "Policy Type";
    public static final String bpimagelistScheduleTypeVeritasLabel = "Schedule Type";
    public static final String bpclschedScheduleTypeVeritasLabel = "Type";
    public static final String backupTimeVeritasLabel = "Backup Time";
    public static final String restoreTimeVeritasLabel = "Restore Time";
    public static final String elapsedTimeVeritasLabel = "Elapsed Time";
    public static final String expirationTimeVeritasLabel = "Expiration Time";
    public static final String isCompressedVeritasLabel = "Compressed";
    public static final String isEncryptedVeritasLabel = "Encrypted";
    public static final String eventTypeVeritasLabel = "Event Type";
    public static final String kilobytesVeritasLabel = "Kilobytes";
    public static final String numberOfFilesVeritasLabel = "Number of Files";
    public static final String numberOfCopiesVeritasLabel = "Number of Copies";
    public static final String numberOfFragmentsVeritasLabel = "Number of Frags";
    public static final String isDBCompressedVeritasLabel = "DB Compressed";

    public static final String tapeCopyNumber = "Copy number";
    public static final String tapeIDVeritasLabel = "ID";
    public static final String tapeDensityVeritasLabel = "Density";
    public static final String tapeMediaServer = "Host";
    public static final String tapeDevWrittenOn = "Dev Written On";

    public static final String streamCountVeritasLabel = "Stream Count";
    public static final String streamNumberVeritasLabel = "Stream Number";
    public static final String classLabelVeritasLabel = "Class Label";
    public static final String activeVeritasLabel = "Active";
    public static final String followNFSMountsVeritasLabel = "Follow NFS Mounts";
    public static final String crossMountPointsVeritasLabel = "Cross Mount Points";
    public static final String clientCompressVeritasLabel = "Client Compress";
    public static final String collectTirInfoVeritasLabel = "Collect TIR Info";
    public static final String classPriorityVeritasLabel = "Class Priority";
    public static final String extSecurityInfoVeritasLabel = "Ext Security Info";
    public static final String fileRestoreRawVeritasLabel = "File Restore Raw";
    public static final String clientEncryptVeritasLabel = "Client Encrypt";
    public static final String maxJobsPerClientVeritasLabel = "Max Jobs/Client";
    public static final String maxFragmentSizeVeritasLabel = "Max Frag Size";
    public static final String keywordVeritasLabel = "Keyword";
    public static final String multipleStreamsVeritasLabel = "Multiple Streams";
    public static final String disasterRecoveryVeritasLabel = "Disaster Recovery";
    public static final String storageUnitLabelVeritasLabel = "Residence";
    public static final String volumeLabelVeritasLabel = "Volume Pool";
    public static final String includeVeritasLabel = "Include";
    public static final String classClientVeritasLabel = "Client/HW/OS/Pri";
    public static final String bpclschedScheduleLabelVeritasLabel = "Schedule";
    public static final String bpimagelistScheduleLabelVeritasLabel = "Sched Label";
    public static final String scheduleFrequencyVeritasLabel = "Frequency";
    public static final String maxMultiplexingVeritasLabel = "Maximum MPX";
    public static final String retentionLevelVeritasLabel = "Retention Level";
    public static final String masterServerIPAddressVeritasLabel = "MasterServerIPAddress";
    public static final String secondsVeritasLabel = "seconds";
    public static final String sundayVeritasLabel = "Sunday";
    public static final String mondayVeritasLabel = "Monday";
    public static final String tuesdayVeritasLabel = "Tuesday";
    public static final String wednesdayVeritasLabel = "Wednesday";
    public static final String thursdayVeritasLabel = "Thursday";
    public static final String fridayVeritasLabel = "Friday";
    public static final String saturdayVeritasLabel = "Saturday";

    public static final String bpErrorTimeHeader = "TIME";
    public static final String bpErrorClientServerHeader = "SERVER/CLIENT";
    public static final String bpErrorTextHeader = "TEXT";
    public static final String errorClientNameVeritasLabel = "CLIENT";
    public static final String errorClassLabelVeritasLabel = "CLASS";
    public static final String errorScheduleLabelVeritasLabel = "SCHEDULE";
    public static final String errorStatusVeritasLabel = "STATUS";

    public static final String filesFileNameVeritasLabel = "Files File Name";
    public static final String backupStatusVeritasLabel = "Backup status";

    public static final String NoIncludePath = "(none)";

    /**
    * Used to offer a non-normally used value to return on
    * token translations that do not work
    */
    private static final int errorClassTypeValue = -1;
    /**
     * Every sentinel is -1, so a genuine -1 in the input cannot be told apart from a parse
     * failure.
     */
    private static final int errorScheduleTypeValue = -1;
    private static final int errorFragmentSizeValue = -1;
    private static final int errorScheduleFrequencyValue = -1;
    private static final int errorRetentionLevelValue = -1;

    /**
    * Parse out an int number representing the class type
    * as used by Veritas.  Done by retrieving the value
    * between the "(" and ")" chars
    *
    * @param theSClassType -- A String representing a Veritas
    *                         class type like "Standard (0)"
    * @return the class type int value
    **/
    public static int getClassType(String theSClassType) {
        // Exactly two space-separated tokens are required, so a type description that itself
        // contains a space, such as "Foo Bar (3)", returns -1 rather than 3.
        StringTokenizer classTypeTokenizer = new StringTokenizer(theSClassType, " ");
        String theToken = "";
        int returnInt = errorClassTypeValue;
        int i = 1;

        if (classTypeTokenizer.countTokens() != 2) {
            LogWriter.log.debug("Can not parse class type string: " + theSClassType);
            return errorClassTypeValue;
        }

        while (classTypeTokenizer.hasMoreTokens()) {
            theToken = classTypeTokenizer.nextToken();
            if (i == 2) {
                try {
                    // Strips the first and last chars of the second token, so "(0)" becomes "0"
                    // and yields 0. The brackets are not checked, so "x5y" would also yield 5.
                    returnInt = Integer.parseInt(theToken.substring(1, (theToken.length() - 1)));
                } catch(NumberFormatException e) {
                    returnInt = errorClassTypeValue;
                    LogWriter.log.debug("Can not parse class type string: " + theSClassType);
                }
                return returnInt;
            }
            i++;
        }
        return returnInt;
    }

    /**
    * Parse out an string description representing the class
    * type as used by Veritas.
    *
    * @param theSClassType -- A String representing a Veritas
    *                         class type like "Standard (0)"
    * @return the class type string description value
    **/
    public static String getClassTypeDescrip(String theSClassType) {
        try {
            // Returns the text before the first "(", trimmed, so "Standard (0)" gives "Standard".
            // A string with no "(" comes back whole after trimming. An empty or null argument ends
            // in "Unknown" through the catch.
            StringTokenizer classTypeTokenizer = new StringTokenizer(theSClassType, "(");
            return classTypeTokenizer.nextToken().trim();
        } catch(Exception ex) {
            return "Unknown";
        }
    }

    /**
    * Parse out an int number representing the schedule type
    * as used by Veritas.
    *
    * @param theSScheduleType -- A String representing a Veritas
    *                            schedule type like "Application (5)"
    * @return the schedule type int value
    **/
    public static int getScheduleType(String theSScheduleType) {
        StringTokenizer scheduleTypeTokenizer = new StringTokenizer(theSScheduleType, " ");
        String theToken = "";
        int returnInt = errorScheduleTypeValue;
        int i = 1;
        // Counted before the loop because the loop needs it to recognise the last token.
        int tokenCount = scheduleTypeTokenizer.countTokens();

        if (tokenCount < 2) {
            LogWriter.log.debug("Can not parse schedule type string: " + theSScheduleType);
            return errorScheduleTypeValue;
        }

        while (scheduleTypeTokenizer.hasMoreTokens()) {
            theToken = scheduleTypeTokenizer.nextToken();
            // Only the last token is read, so a description of several words is allowed:
            // "Application (5)" and "a b (5)" both yield 5.
            if (i == tokenCount) {
                try {
                    returnInt = Integer.parseInt(theToken.substring(1, (theToken.length() - 1)));
                } catch(NumberFormatException e) {
                    returnInt = errorScheduleTypeValue;
                    LogWriter.log.debug("Can not parse schedule type string: " + theSScheduleType);
                }
                return returnInt;
            }
            i++;
        }

        return returnInt;
    }

    /**
    * Parse out an int number representing the max fragment size
    * value as used by Veritas.
    *
    * @param theSFragmentSize -- A String representing a Veritas
    *                            max fragment size value like "0    MB"
    *                            or "<whatever value> MB"
    * @return the max fragment size int value
    **/
    public static int getMaxFragmentSizeMB(String theSFragmentSize) {
        StringTokenizer fragmentSizeTokenizer = new StringTokenizer(theSFragmentSize, " ");
        String theToken = "";
        int returnInt = errorFragmentSizeValue;
        int i = 1;
        // Runs of spaces count as one delimiter, so "0    MB" splits into "0" and "MB" and yields
        // 0. A bare number with no unit token returns -1.
        if (fragmentSizeTokenizer.countTokens() < 2) {
            LogWriter.log.debug("Can not parse fragment size string: " + theSFragmentSize);
            return errorFragmentSizeValue;
        }
        while (fragmentSizeTokenizer.hasMoreTokens()) {
            theToken = fragmentSizeTokenizer.nextToken();
            // Only the first token is parsed and the unit after it is never checked, so "5 KB"
            // would also yield 5.
            if (i == 1) {
                try {
                    returnInt = Integer.parseInt(theToken);
                } catch(NumberFormatException e) {
                    returnInt = errorFragmentSizeValue;
                    LogWriter.log.debug("Can not parse fragment size string: " + theSFragmentSize);
                }
                return returnInt;
            }
            i++;
        }
        return returnInt;
    }

    /**
    * Parse out an int number representing the retention level
    * value as used by Veritas.
    *
    * @param theSRetentionLevel -- A String representing a Veritas
    *                              retention level value like "0  (2 weeks)"
    *                              or "<whatever value> (3 weeks)"
    * @return the retention level int value
    **/
    public static int getRetentionLevel(String theSRetentionLevel) {
        StringTokenizer retentionLevelTokenizer = new StringTokenizer(theSRetentionLevel, " ");
        String theToken = "";
        int returnInt = errorRetentionLevelValue;
        int i = 1;
        // Same shape as getMaxFragmentSizeMB. "0  (2 weeks)" splits into "0", "(2" and "weeks)"
        // and yields 0; the bracketed text is ignored.
        if (retentionLevelTokenizer.countTokens() < 2) {
            LogWriter.log.debug("Can not parse retention level string: " + theSRetentionLevel);
            return errorRetentionLevelValue;
        }
        while (retentionLevelTokenizer.hasMoreTokens()) {
            theToken = retentionLevelTokenizer.nextToken();
            if (i == 1) {
                try {
                    returnInt = Integer.parseInt(theToken);
                } catch(NumberFormatException e) {
                    returnInt = errorRetentionLevelValue;
                    LogWriter.log.debug("Can not parse fragment size string: " + theSRetentionLevel);
                }
                return returnInt;
            }
            i++;
        }
        return returnInt;
    }

    /**
    * Return a boolean equivalent to the String value fed in.
    *
    * @param theBooleanString -- A String representing a Veritas
    *                            boolean string which can equal
    *                            "yes" or anything else which
    *                            would retuen "false" asked.
    * @return boolean equivalent to the String value fed in
    **/
    public static boolean getBoolean(String theBooleanString) {
        // The match is exact but ignores case: "YES" and "Yes" give true, while " yes" or "yes."
        // give false. A null argument throws NullPointerException.
        return(theBooleanString.compareToIgnoreCase("yes") == 0);
    }

    /**
    * Return a boolean based on whether or not the input line
    * is one of those that has to do with days of the week or not.
    * This is needed in order to know when to parse out
    * days of the week or not
    *
    * @param theInputLine -- A String representing a Veritas
    *                        input line to parse
    * @return boolean true if the line is a days of week defining
    *                lien or false if not
    **/
    public static boolean isWindowLine(String theInputLine) {
        boolean returnValue = false;
        // Leading whitespace is ignored. Matching is case-sensitive and by prefix only, so any
        // text after the day name is accepted.
        String trimmedInputLine = theInputLine.trim();

        if (trimmedInputLine.startsWith(StringTokensUtil.sundayVeritasLabel))
            returnValue = true;
        else if (trimmedInputLine.startsWith(StringTokensUtil.mondayVeritasLabel))
            returnValue = true;
        else if (trimmedInputLine.startsWith(StringTokensUtil.tuesdayVeritasLabel))
            returnValue = true;
        else if (trimmedInputLine.startsWith(StringTokensUtil.wednesdayVeritasLabel))
            returnValue = true;
        else if (trimmedInputLine.startsWith(StringTokensUtil.thursdayVeritasLabel))
            returnValue = true;
        else if (trimmedInputLine.startsWith(StringTokensUtil.fridayVeritasLabel))
            returnValue = true;
        else if (trimmedInputLine.startsWith(StringTokensUtil.saturdayVeritasLabel))
            returnValue = true;

        return returnValue;
    }

    /**
    * Return a boolean based on whether or not the input line
    * is one of those that has to do with defining status
    * messages or not.
    *
    * @param theInputLine -- A String representing a Veritas
    *                        input line to parse
    * @return boolean true if the line is a tokens defining
    *                lien or false if not
    **/
    public static boolean isBPErrorHeader(String theInputLine) {
        boolean returnValue = false;
        // The default delimiters split on spaces, tabs and line breaks, so the three header words
        // may be separated by any whitespace.
        StringTokenizer theTokenizer = new StringTokenizer(theInputLine);
        int tokenCount = theTokenizer.countTokens();

        // The header must be exactly "TIME SERVER/CLIENT TEXT"
        String theToken = "";
        if (tokenCount == 3) {
            for (int i=0; i<tokenCount; i++) {
                theToken = theTokenizer.nextToken();
                // A mismatch in the first or second token stops the scan with false. True is set
                // only when all three tokens match in order, case-sensitively.
                if (((i == 0) && (!theToken.equals(StringTokensUtil.bpErrorTimeHeader))) ||
                ((i == 1) && (!theToken.equals(StringTokensUtil.bpErrorClientServerHeader)))) {
                    break;
                } else if ((i == 2) && (theToken.equals(StringTokensUtil.bpErrorTextHeader))) {
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }

    /**
    * Parse out an int number representing the schedule frequency
    * value as used by Veritas.  We will only accept values that
    * are in seconds.
    *
    * @param theSScheduleFrequency -- A String representing a Veritas
    *                                 schedule frequency value of four tokens,
    *                                 the third holding the value after its first
    *                                 char and the fourth being "seconds" followed
    *                                 by one closing char
    * @return the schedule frequency int value
    **/
    public static int getScheduleFrequency(String theSScheduleFrequency) {
        StringTokenizer frequencyTokenizer = new StringTokenizer(theSScheduleFrequency, " ");
        String theToken = "";
        int returnValue = errorScheduleFrequencyValue;
        int i = 1;

        // Example: "1 hour (3600 seconds)" splits into "1", "hour", "(3600" and "seconds)" and
        // yields 3600.
        if (frequencyTokenizer.countTokens() != 4) {
            LogWriter.log.debug("Can not parse schedule frequency string: " + theSScheduleFrequency);
            return returnValue;
        }

        // Unlike the other parsers, this loop runs to the end. A failed unit check on the fourth
        // token therefore overrides a value already parsed from the third.
        while (frequencyTokenizer.hasMoreTokens()) {
            theToken = frequencyTokenizer.nextToken();
            if (i == 3) {
                try {
                    // Drops only the first char, expected to be "(".
                    returnValue = Integer.parseInt(theToken.substring(1, theToken.length()));
                } catch(NumberFormatException e) {
                    LogWriter.log.debug("Can not parse schedule frequency string: " + theSScheduleFrequency);
                    returnValue = errorScheduleFrequencyValue;
                }
            } else if (i == 4) {
                // Drops the last char, expected to be ")", and requires the rest to equal
                // "seconds" exactly. Any other unit gives -1.
                if (!theToken.substring(0, theToken.length() - 1).equals(StringTokensUtil.secondsVeritasLabel)) {
                    LogWriter.log.debug("Can not parse schedule frequency string: " + theSScheduleFrequency + ".  Will only accept seconds values.");
                    returnValue = errorScheduleFrequencyValue;
                }
            }
            i++;
        }

        return returnValue;
    }

    /**
    * Parse out a java sql Timestamp Object and return it to be used by the application.
    *
    * @param theVeritasLongDescription -- A String representing a local date string like "Mon Jan 20 20:42:06 EST 2003"
    * @return a Timestamp Object representing the passed String local time
    *
    **/
    public static Timestamp getLocalTimeFromLongDescription(String theVeritasLongDescription) {
        int i = 0;
        Timestamp returnValue = null;
        // A new formatter is made per call. SimpleDateFormat is not thread-safe, so a shared
        // instance would need synchronization. "k" takes hours 1 to 24.
        SimpleDateFormat theDateFormat = new SimpleDateFormat("M/d/y k:m:s");
        StringTokenizer dateTokenizer = new StringTokenizer(theVeritasLongDescription, " ");
        String theToken = "";
        // "NULL" marks a field not yet found. Any field left as "NULL" makes the month check or
        // the date parse below fail, and null is returned.
        String monthStr = "NULL";
        String dayOfMonth = "NULL";
        String timeOfDay = "NULL";
        String year = "NULL";

        // Token indexes start at 0. "Mon Jan 20 20:42:06 EST 2003" gives 1 "Jan", 2 "20", 3
        // "20:42:06", 4 "EST" and 5 "2003"; the weekday at 0 is skipped.
        if (dateTokenizer.countTokens() < 6) {
            LogWriter.log.debug("Can not parse date string: " + theVeritasLongDescription);
            return returnValue;
        }

        while (dateTokenizer.hasMoreTokens()) {
            theToken = dateTokenizer.nextToken();

            // The second and third tokens could be swapped around based on Locale
            if (i == 1) {
                // If tokens 1 and 2 are both integers, monthStr stays "NULL" and the month check
                // below returns null.
                if (StringTokensUtil.isInteger(theToken))
                    dayOfMonth = theToken;
                else
                    monthStr = theToken;
            } else if (i == 2) {
                if (StringTokensUtil.isInteger(theToken))
                    dayOfMonth = theToken;
                else
                    monthStr = theToken;
            } else if (i == 3) {
                timeOfDay = theToken;
            // Allow for a time zone
            } else if ((i >= 4) && (i <= 6) && (year.equals("NULL"))) {
                // The first integer among tokens 4 to 6 becomes the year, so the zone may be
                // absent or take one or two tokens. The zone text is otherwise ignored, and the
                // time is read in the JVM default zone.
                if (StringTokensUtil.isInteger(theToken))
                    year = theToken;
            }

            i++;
        }

        // Translate the month string to a month int to conform to SimpleDateFormat requirements
        int i1;
        // Only English three-letter abbreviations in exactly this case are recognised; anything
        // else returns null.
        if (monthStr.equals("Jan"))
            i1 = 1;
        else if (monthStr.equals("Feb"))
            i1 = 2;
        else if (monthStr.equals("Mar"))
            i1 = 3;
        else if (monthStr.equals("Apr"))
            i1 = 4;
        else if (monthStr.equals("May"))
            i1 = 5;
        else if (monthStr.equals("Jun"))
            i1 = 6;
        else if (monthStr.equals("Jul"))
            i1 = 7;
        else if (monthStr.equals("Aug"))
            i1 = 8;
        else if (monthStr.equals("Sep"))
            i1 = 9;
        else if (monthStr.equals("Oct"))
            i1 = 10;
        else if (monthStr.equals("Nov"))
            i1 = 11;
        else if (monthStr.equals("Dec"))
            i1 = 12;
        else {
            LogWriter.log.debug("Can not parse month in date string: " + theVeritasLongDescription);
            return returnValue;
        }

        String parsableDateString = i1 + "/" + dayOfMonth + "/" + year + " " + timeOfDay;
        // The ParsePosition form returns null on failure instead of throwing, which leaves
        // returnValue null. For the example above, the string parsed is "1/20/2003 20:42:06".
        Date theDate = theDateFormat.parse(parsableDateString, new ParsePosition(0));
        if (theDate != null) {
            returnValue = new Timestamp(theDate.getTime());
        }
        return returnValue;
    }

    /**
    * Parse out a java sql Timestamp Object for a Error Document Time
    * card within an error document.
    *
    * @param theBPErrorTimeDescription -- A String representing a local date string like "7/15/03 16:26:17"
    * @return a Timestamp Object representing the passed String local time
    *
    **/
    public static Timestamp getLocalTimeFromBPErrorTimeDescription(String theBPErrorTimeDescription) {
        Timestamp returnValue = null;
        SimpleDateFormat theDateFormat = new SimpleDateFormat("M/d/y k:m:s");
        // Uses the same pattern as above. A one- or two-digit year such as "03" is placed within
        // 80 years before and 20 years after the formatter's creation, so "7/15/03 16:26:17" falls
        // in 2003. Null is returned when parsing fails.
        Date theDate = theDateFormat.parse(theBPErrorTimeDescription, new ParsePosition(0));
        if (theDate != null) {
            returnValue = new Timestamp(theDate.getTime());
        }
        return returnValue;
    }


    /**
    * Determine whether the String fed in is an Integer value
    * or not.
    *
    * @param theString -- a String representation
    * @return true if the String value is an Integer, false if not
    *
    **/
    public static boolean isInteger(String theString) {
        boolean returnValue = true;

        try{
            // Any exception counts as false, so null, "", decimals and values outside the int
            // range such as "3000000000" all return false.
            Integer.parseInt(theString);
        } catch(Exception e) {
            returnValue = false;
        }
        return returnValue;
    }
}
