package com.zalneren.backupProd.netBackup34;

import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class StringTokensUtil{

    // string keys for NetBackup 3.4 commands

    // NOTE: In general, compare these strings against NetBackup command output
    // if the data is failing to be archived.
    // Thus any changes in the output format of the commands will be immediately
    // spotted

    // keys for bpimagelist
    public static final String clientVeritasLabel = "Client";
    public static final String clientIPAddressVeritasLabel = "Client IP address";
    public static final String backupIDVeritasLabel = "Backup ID";
    public static final String classVeritasLabel = "Class";
    public static final String classTypeVeritasLabel = "Class Type";
    public static final String bpimagelistScheduleTypeVeritasLabel = "Schedule Type";
    public static final String bpclschedScheduleTypeVeritasLabel = "Type";
    public static final String backupTimeVeritasLabel = "Backup Time";
    public static final String restoreTimeVeritasLabel = "Restore Time";
    public static final String elapsedTimeVeritasLabel = "Elapsed Time";
    public static final String expirationTimeVeritasLabel = "Expiration Time";
    public static final String isCompressedVeritasLabel = "Compressed";
    public static final String isEncryptedVeritasLabel = "Encrypted";
    public static final String eventTypeVeritasLabel = "Event Type";

    // keys for bplist
    public static final String kilobytesVeritasLabel = "Kilobytes";
    public static final String numberOfFilesVeritasLabel = "Number of Files";
    public static final String numberOfCopiesVeritasLabel = "Number of Copies";

    // keys for image list with ancestor lookup
    public static final String numberOfFragmentsVeritasLabel = "Number of Frags";
    public static final String isDBCompressedVeritasLabel = "DB Compressed";
    public static final String tapeCopyNumber = "Copy number";

    // keys for bpmedialist
    public static final String tapeIDVeritasLabel = "ID";
    public static final String tapeDensityVeritasLabel = "Density";
    public static final String tapeMediaServer = "Host";
    public static final String tapeDevWrittenOn = "Dev Written On";
    public static final String streamCountVeritasLabel = "Stream Count";
    public static final String streamNumberVeritasLabel = "Stream";

    // keys for bpclclients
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

    // keys for bpclinfo
    public static final String includeVeritasLabel = "Include";
    public static final String classClientVeritasLabel = "Client/HW/OS/Pri";

    // keys for bpclschedrep
    public static final String bpclschedScheduleLabelVeritasLabel = "Schedule";

    // keys for bpimagelistoutput
    public static final String bpimagelistScheduleLabelVeritasLabel = "Sched Label";

    // key for bpgetconfig
    public static final String scheduleFrequencyVeritasLabel = "Frequency";
    public static final String maxMultiplexingVeritasLabel = "Maximum MPX";
    public static final String retentionLevelVeritasLabel = "Retention Level";
    public static final String masterServerIPAddressVeritasLabel = "MasterServerIPAddress";

    // generic time and calendar keys
    public static final String secondsVeritasLabel = "seconds";
    public static final String sundayVeritasLabel = "Sunday";
    public static final String mondayVeritasLabel = "Monday";
    public static final String tuesdayVeritasLabel = "Tuesday";
    public static final String wednesdayVeritasLabel = "Wednesday";
    public static final String thursdayVeritasLabel = "Thursday";
    public static final String fridayVeritasLabel = "Friday";
    public static final String saturdayVeritasLabel = "Saturday";

    // keys for bperror
    public static final String bpErrorTimeHeader = "TIME";
    public static final String bpErrorClientServerHeader = "SERVER/CLIENT";
    public static final String bpErrorTextHeader = "TEXT";

    // keys for bpstulist -L
    public static final String errorClientNameVeritasLabel = "CLIENT";
    public static final String errorClassLabelVeritasLabel = "CLASS";
    public static final String errorScheduleLabelVeritasLabel = "SCHEDULE";
    public static final String errorStatusVeritasLabel = "STATUS";

    // keys for bpflist -backupid ID
    public static final String filesFileNameVeritasLabel = "Files File Name";
    // keys for bppllist -U
    public static final String backupStatusVeritasLabel = "Backup status";

    // generic error data
    public static final String NoIncludePath = "(none)";

    /**
     * Shared failure value for the integer parsers below. A genuine value of -1 in the command
     * output cannot be told apart from a parse failure, so callers must treat -1 as unknown.
     */
    private final static int errorClassTypeValue = -1;
    private final static int errorScheduleTypeValue = -1;
    private final static int errorFragmentSizeValue = -1;
    private final static int errorScheduleFrequencyValue = -1;
    private final static int errorRetentionLevelValue = -1;

    // gets the numeric class type
    public static int getClassType(String theSClassType){

        // the string is of the form "Traditional (0)"
        // so we need to parse the string to get the 0

        // make a string tokenizer to parse the string
        StringTokenizer classTypeTokenizer = new StringTokenizer(theSClassType, " ");
        // Exactly two space-separated tokens are required, so a type name that contains a space is
        // rejected and -1 is returned.
        if (classTypeTokenizer.countTokens() != 2){
            // write to the log
            LogWriter.log.debug("Can not parse class type string: " + theSClassType);
            return errorClassTypeValue;
        }
        int i = 1;
        while (classTypeTokenizer.hasMoreTokens()){

            String theToken = classTypeTokenizer.nextToken();

            // type is the 2nd token
            if (i == 2){
                // substring(1, length-1) drops the surrounding parentheses, so "(0)" gives 0.
                try{
                    // skip the ( ) characters when calling substring
                    return Integer.parseInt(theToken.substring(1, theToken.length() -1));
                }
                catch(NumberFormatException e){
                    // write to the log
                    LogWriter.log.debug("Can not parse class type string: " + theSClassType);
                    return errorClassTypeValue;
                }
            }

            i++;

        }
        // Not reached in practice, because the two-token check ensures the second token is handled
        // above.
        return errorClassTypeValue;

    }

    // gets a string description of the class type
    public static String getClassTypeDescrip(String theSClassType){

        // the string is of the form "Traditional (0)"
        // so we need to parse the string to get the "Traditional"

        try{
            // make a string tokenizer to parse the string
            StringTokenizer classTypeTokenizer = new StringTokenizer(theSClassType, "(");
            // Returns everything before the first "(", trimmed, so "Traditional (0)" gives
            // "Traditional". Input without "(" comes back whole and trimmed. Empty or null input
            // throws inside the try and yields "Unknown".
            return classTypeTokenizer.nextToken().trim();
        }
        catch(Exception ex){
            return "Unknown";
        }

    }

    // gets the numeric schedule type
    public static int getScheduleType(String theSScheduleType){

        // the string is of the form "NON-FULL DAY (0)"
        // so we need to parse the string to get the 0

        int returnValue = errorScheduleTypeValue;

        // make a string tokenizer to parse the string
        StringTokenizer scheduleTypeTokenizer = new StringTokenizer(theSScheduleType, " ");
        // Unlike the class type, the name may span several words, so only the last token is read.
        // "NON-FULL DAY (0)" has 3 tokens and gives 0.
        int tokenCount = scheduleTypeTokenizer.countTokens();
        if (tokenCount < 2){
            // write to the log
            LogWriter.log.debug("Can not parse schedule type string: " + theSScheduleType);
            return returnValue;
        }
        int i = 1;
        while (scheduleTypeTokenizer.hasMoreTokens()){

            String theToken = scheduleTypeTokenizer.nextToken();

            // type is the last token
            if (i == tokenCount){
                try{
                    // skip the ( ) characters when calling substring
                    return Integer.parseInt(theToken.substring(1, theToken.length() -1));
                }
                catch(NumberFormatException e){
                    // write to the log
                    LogWriter.log.debug("Can not parse schedule type string: " + theSScheduleType);
                    return returnValue;
                }
            }
            i++;
        }

        // this shouldn't happen
        return errorScheduleTypeValue;

    }

    // gets the maximum fragment size in megabytes
    public static int getMaxFragmentSizeMB( String theSFragmentSize ){

        // the string is of the form "51200 megabytes"

        int returnValue = errorFragmentSizeValue;

        // make a string tokenizer to parse the string
        StringTokenizer fragmentSizeTokenizer = new StringTokenizer(theSFragmentSize, " ");
        // A bare number without its unit word is rejected. "51200 megabytes" gives 51200 from the
        // first token.
        if (fragmentSizeTokenizer.countTokens() < 2){
            // write to the log
            LogWriter.log.debug("Can not parse fragment size string: " + theSFragmentSize);
            return returnValue;
        }
        int i = 1;
        while (fragmentSizeTokenizer.hasMoreTokens()){

            String theToken = fragmentSizeTokenizer.nextToken();

            // fragment size is the 1st token
            if (i == 1){
                try{
                    return Integer.parseInt(theToken);
                }
                catch(NumberFormatException e){
                    // write to the log
                    LogWriter.log.debug("Can not parse fragment size string: " + theSFragmentSize);
                    return returnValue;
                }
            }
            // ignore all other words
            i++;
        }

        // this shouldn't happen
        return errorFragmentSizeValue;

    }

    // gets the numeric retention level
    public static int getRetentionLevel( String theSRetentionLevel ){

        // the string is of the form "1 (2 weeks)"

        int returnValue = errorRetentionLevelValue;

        // make a string tokenizer to parse the string
        StringTokenizer retentionLevelTokenizer = new StringTokenizer(theSRetentionLevel, " ");
        // Only the leading number is kept and the parenthesised part is ignored, so "1 (2 weeks)"
        // gives 1.
        if (retentionLevelTokenizer.countTokens() < 2){
            // write to the log
            LogWriter.log.debug("Can not parse retention level string: " + theSRetentionLevel);
            return returnValue;
        }
        int i = 1;
        while (retentionLevelTokenizer.hasMoreTokens()){

            String theToken = retentionLevelTokenizer.nextToken();

            // retention level is the 1st token
            if (i == 1){
                try{
                    return Integer.parseInt(theToken);
                }
                catch(NumberFormatException e){
                    // write to the log
                    LogWriter.log.debug("Can not parse fragment size string: " + theSRetentionLevel);
                    return returnValue;
                }
            }
            // ignore all other words
            i++;
        }

        // this shouldn't happen
        return errorRetentionLevelValue;

    }

    // boolean properties return 'Yes' or 'No' in Veritas commands
    public static boolean getBoolean(String theBooleanString){

        // The match ignores case, so "Yes", "YES" and "yes" are all true. Blank, "No" or any other
        // text is false.
        if (theBooleanString.compareToIgnoreCase("yes") == 0){
            return true;
        }
        // any other input returns false

        return false;
    }

    // get whether a line is represents a window on the
    // bpclschedrep output
    public static boolean isWindowLine(String theInputLine){

        boolean returnValue = false;

        // Trimmed first so that indented window rows still match the day-name prefixes.
        String trimmedInputLine = theInputLine.trim();

        // Prefix match only: any line that begins with an English day name counts, whatever
        // follows it.
        if (
            trimmedInputLine.startsWith(sundayVeritasLabel) ||
            trimmedInputLine.startsWith(mondayVeritasLabel) ||
            trimmedInputLine.startsWith(tuesdayVeritasLabel) ||
            trimmedInputLine.startsWith(wednesdayVeritasLabel) ||
            trimmedInputLine.startsWith(thursdayVeritasLabel) ||
            trimmedInputLine.startsWith(fridayVeritasLabel) ||
            trimmedInputLine.startsWith(saturdayVeritasLabel)
        ){
            returnValue = true;
        }

        return returnValue;
    }

    // see if this is a header line in bperror -backstat
    public static boolean isBPErrorHeader(String theInputLine){

        boolean returnValue = false;
        // The default delimiters split on any whitespace, so the amount of column spacing in the
        // header does not matter.
        StringTokenizer theTokenizer = new StringTokenizer(theInputLine);
        int tokenCount = theTokenizer.countTokens();

        // The header must be exactly TIME, SERVER/CLIENT and TEXT, matched case-sensitively. A
        // mismatch in the first two tokens returns false at once.
        if (tokenCount == 3){
            // should find 1st and second tokens are TIME and SERVER/CLIENT
            // and 3rd is TEXT

            int i = 0;
            while (i < tokenCount){

                String theToken = theTokenizer.nextToken();
                // TIME is the 1st token and SERVER/CLIENT is the 2nd, TEXT is the 3rd
                if (
                        (i == 0 && !theToken.equals(bpErrorTimeHeader)) ||
                        (i == 1 && !theToken.equals(bpErrorClientServerHeader))
                    ){
                    // this is not an error header
                    return returnValue;
                }
                if (i == 2 && theToken.equals(bpErrorTextHeader)){
                    // we found an bperror header line in the output
                    returnValue = true;
                }

                i++;
            }
        }

        return returnValue;
    }

    // gets the schedule frequency, which is only accepted in seconds
    public static int getScheduleFrequency(String theSScheduleFrequency){

        int returnValue = errorScheduleFrequencyValue;

        // make a string tokenizer to parse the string
        StringTokenizer frequencyTokenizer = new StringTokenizer(theSScheduleFrequency, " ");
        // Exactly four tokens are expected. The number is the third token after a leading colon,
        // and the fourth token must be "seconds" plus exactly one extra character. A third token
        // of ":86400" gives 86400 if the unit check passes.
        if (frequencyTokenizer.countTokens() != 4){
            // write to the log
            LogWriter.log.debug("Can not parse schedule frequency string: " + theSScheduleFrequency);
            return returnValue;
        }
        int i = 1;
        while (frequencyTokenizer.hasMoreTokens()){

            String theToken = frequencyTokenizer.nextToken();

            // third token starts with a :, so we have to discard the first character
            // and the fourth token is seconds followed by one character, which we drop
            if (i == 3){
                try{
                    // skip the leading : from the third token
                    String substringNumber = theToken.substring(1, theToken.length());
                    // Not returned yet, because the unit check on the fourth token can still
                    // replace this with -1, so a value given in another unit is rejected.
                    returnValue = Integer.parseInt(substringNumber);
                }
                catch(NumberFormatException e){
                    // write to the log
                    LogWriter.log.debug("Can not parse schedule frequency string: " + theSScheduleFrequency);
                    returnValue = errorScheduleFrequencyValue;
                }
            }
            // check that the fourth token is seconds
            else if (i == 4){
                // The last character is dropped before comparing, so a fourth token of just
                // "seconds" becomes "second" and fails the check.
                String substringString = theToken.substring(0, theToken.length()-1);
                if (! substringString.equals(secondsVeritasLabel) ){
                    LogWriter.log.debug("Can not parse schedule frequency string: " + theSScheduleFrequency + "."
                                                                        + "  Will only accept " + secondsVeritasLabel + " values.");
                    return errorScheduleFrequencyValue;
                }
            }

            // ignore all other words
            i++;
        }

        return returnValue;

    }

    // get local timestamp from english time string with TimeZone info
    // NOTE : No time zone or local info available when parsing date
    public static Timestamp getLocalTimeFromLongDescription(String theVeritasLongDescription){

        Timestamp returnValue = null;

        // Built per call rather than shared, since SimpleDateFormat keeps internal state while
        // parsing and is not safe for concurrent use. It interprets the time in the JVM default
        // time zone.
        SimpleDateFormat theDateFormat = new SimpleDateFormat("M/d/y k:m:s");

        StringTokenizer dateTokenizer = new StringTokenizer(theVeritasLongDescription, " " );
        String monthStr = "NULL";
        String dayOfMonth = "NULL";
        String timeOfDay = "NULL";
        String year = "NULL";

        // At least six tokens are needed, e.g. "Fri Jul 27 16:29:47 CDT 2001". Token 0 is skipped,
        // month and day come from tokens 1 and 2, the time from token 3 and the year from tokens 4
        // to 6.
        if (dateTokenizer.countTokens() < 6){
            LogWriter.log.debug("Can not parse date string: " + theVeritasLongDescription);
            return returnValue;
        }
        int index = 0;

        while (dateTokenizer.hasMoreTokens()){

            String currentToken = dateTokenizer.nextToken();

            // get the month or the day
            if (index == 1){
                // the day and month may appear in either order
                if (isInteger(currentToken)){
                    dayOfMonth = currentToken;
                }
                else{
                    monthStr = currentToken;
                }
            }
            // get the month or the day
            else if (index == 2){
                // the day and month may appear in either order
                if (isInteger(currentToken)){
                    dayOfMonth = currentToken;
                }
                else{
                    monthStr = currentToken;
                }
            }
            // get the time of day
            else if (index == 3){
                timeOfDay = currentToken;
            }
            // NOTE: don't need TimeZone info because we'll treat this as a local date without any TZ information
            // get the year which can be in any of 3 positions : 4, 5, or 6
            else if (index >= 4 && index <= 6){
                // The first integer among tokens 4 to 6 wins, so a non-numeric zone name before
                // the year is skipped. Tokens after index 6 are ignored.
                if (year.equals("NULL") && isInteger(currentToken)){
                    // it's the year
                    year = currentToken;
                }
            }

            index++;
        }

        // Only English three-letter abbreviations, matched case-sensitively, are recognised.
        // Anything else, including a month that was never found, returns null.
        int monthNumber;
        // get the numeric month
        if (monthStr.equals("Jan")){
            monthNumber = 1;
        }
        else if (monthStr.equals("Feb")){
            monthNumber = 2;
        }
        else if (monthStr.equals("Mar")){
            monthNumber = 3;
        }
        else if (monthStr.equals("Apr")){
            monthNumber = 4;
        }
        else if (monthStr.equals("May")){
            monthNumber = 5;
        }
        else if (monthStr.equals("Jun")){
            monthNumber = 6;
        }
        else if (monthStr.equals("Jul")){
            monthNumber = 7;
        }
        else if (monthStr.equals("Aug")){
            monthNumber = 8;
        }
        else if (monthStr.equals("Sep")){
            monthNumber = 9;
        }
        else if (monthStr.equals("Oct")){
            monthNumber = 10;
        }
        else if (monthStr.equals("Nov")){
            monthNumber = 11;
        }
        else if (monthStr.equals("Dec")){
            monthNumber = 12;
        }
        else{
            // unknown month
            LogWriter.log.debug("Can not parse month in date string: " + theVeritasLongDescription);
            return returnValue;
        }

        // parse the date string in the form: numericMonth/day/year time
        // which is the format of: M/d/y k:m:s
        String parsableDateString = monthNumber + "/" + dayOfMonth + "/" + year + " " + timeOfDay;
        ParsePosition thePosition = new ParsePosition(0);
        // The ParsePosition form returns null on failure instead of throwing, and ignores any text
        // after a matching prefix. The format is lenient by default, so out-of-range fields roll
        // over rather than fail.
        Date theDate = theDateFormat.parse(parsableDateString, thePosition );
        if (theDate != null){
            returnValue = new Timestamp(theDate.getTime());
        }

        return returnValue;

    }

    // an example of what this looks like is '07/27/2001 16:29:47'
    // the time is treated as local time
    public static Timestamp getLocalTimeFromBPErrorTimeDescription(String theBPErrorTimeDescription){

            // Same pattern as the long form. Single-letter fields also accept leading zeros, so
            // '07/27/2001 16:29:47' parses. Unparsable input gives null, not an exception.
            SimpleDateFormat theDateFormat = new SimpleDateFormat("M/d/y k:m:s");

            ParsePosition thePosition = new ParsePosition(0);
            Date theDate = theDateFormat.parse(theBPErrorTimeDescription, thePosition);
            Timestamp returnValue = null;
            if (theDate != null){
                returnValue = new Timestamp(theDate.getTime());
            }

        return returnValue;

    }

    // determine if the specified value is an integer
    public static boolean isInteger(String theString){
        boolean returnValue = true;

        try{
            // An optional sign is accepted. Values outside the int range, blank text and null all
            // give false, because every exception is caught.
            Integer.parseInt(theString);
        }
        catch(Exception e){
            // not an int
            returnValue = false;
        }

        return returnValue;
    }

}
