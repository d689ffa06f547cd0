package com.zalneren.backupProd.netBackup50;

import com.zalneren.util.LogWriter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 ************************************************************
 * Helpers for parsing the text output of Veritas Netbackup
 * commands
 **/

public class StringTokensUtil {

	// constants that define what label we should be looking for
	// when searching through data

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
	public static final String jobIdLabel = "Job ID";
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

	// constants that define the labels for bperror -backstat output
	public static final String errorClientNameVeritasLabel = "CLIENT";
	public static final String errorClassLabelVeritasLabel = "CLASS";
	public static final String errorScheduleLabelVeritasLabel = "SCHEDULE";
	public static final String errorStatusVeritasLabel = "STATUS";

	public static final String filesFileNameVeritasLabel = "Files File Name";
	public static final String backupStatusVeritasLabel = "Backup status";

	public static final String NoIncludePath = "(none)";

	// error values returned when a string can not be parsed
	private static final int errorClassTypeValue = -1;
	/**
	 * All parsers share -1 as the failure value. An input that really holds -1, such as "-1 MB"
	 * for the fragment size, therefore cannot be told apart from a parse failure.
	 */
	private static final int errorScheduleTypeValue = -1;
	private static final int errorFragmentSizeValue = -1;
	private static final int errorScheduleFrequencyValue = -1;
	private static final int errorRetentionLevelValue = -1;

	/**********************************************
	 * getClassType method
	 *
	 * parse the string that defines the class type, and
	 * return an integer that describes the class type
	 *********************************************/

	public static int getClassType(String theSClassType) {
		// tokenize the string using space as a delimeter		
		StringTokenizer classTypeTokenizer = new StringTokenizer(theSClassType, " ");

		// if the number of tokens is not 2, this is an error
		if (classTypeTokenizer.countTokens() != 2) {
			// notify
			LogWriter.log.debug("Can not parse class type string: " +
					theSClassType);
			// return -1 - error value
			return errorClassTypeValue;
		}

		// The count check above guarantees two tokens, so the loop always returns at the second
		// one, which must be wrapped in parentheses; "Standard (0)" gives 0. A description
		// containing a space makes three tokens and yields -1.
		String theToken;
		// keep track of the token I'm looking at
		int tokenIndex = 1;

		// cycle through the tokens and pick the second one
		while (classTypeTokenizer.hasMoreTokens()) {
			// get the current token
			theToken = classTypeTokenizer.nextToken();

			// check for the second token
			if (tokenIndex == 2) {
				// parse the number between the parentheses
				try {
					// return immediately
					return Integer.parseInt(theToken.substring(1, theToken.length() - 1));					
				}
				catch (NumberFormatException e) {
					// notify
					LogWriter.log.debug("Can not parse class type string: " +
							theSClassType);

					// return -1 - error value
					return errorClassTypeValue;
				}
			} // end of if == 2 loop

			// increment the counter
			tokenIndex++;
		} // end of while loop	  

		// some kind of error.  Since we couldn't find a value to return
		return errorClassTypeValue;
	}


	/**********************************************
	 * getClassTypeDescrip method
	 *
	 * return the class type description, which is the
	 * text before the "(" of the class type string
	 *********************************************/

	public static String getClassTypeDescrip(String theSClassType) {

		// This takes the text before the first "(", so "Standard (0)" gives "Standard". Empty
		// input leaves no token, throws inside the try, and yields "Unknown". Leading "("
		// characters are skipped as delimiters, so "(0)" gives "0)".
		try {
			// tokenize the string using "(" as a delimeter		
			StringTokenizer classTypeTokenizer = new StringTokenizer(theSClassType, "(");
			// return the first token, naively trimmed...
			return classTypeTokenizer.nextToken().trim();
		}
		catch (Exception ex) {
			// for now, return a value of Unknown....			
			return "Unknown";
		}
	}






	/**********************************************
	 * getScheduleType method
	 *
	 *
	 *********************************************/

	public static int getScheduleType(String theSScheduleType) {
		// tokenize the string using space as a delimeter		
		StringTokenizer scheduleTypeTokenizer = new StringTokenizer(theSScheduleType, " ");

		// get the token count
		int tokenCount = scheduleTypeTokenizer.countTokens();

		// if the token count is lower than 2 log an error and return int error value
		if (tokenCount < 2) {
			// notify
			LogWriter.log.debug("Can not parse schedule type string: " +
					theSScheduleType);
			// return -1 - error value
			return errorScheduleTypeValue;
		}

		// Unlike getClassType, any number of words may come before the value because the last
		// token is read. "Full Backup (0)" gives 0.
		String theToken;
		// keep track of the token I'm looking at
		int tokenIndex = 1;

		// cycle through the tokens and pick the last one
		while (scheduleTypeTokenizer.hasMoreTokens()) {
			// get the current token
			theToken = scheduleTypeTokenizer.nextToken();

			// check for token index matching token count
			if (tokenIndex == tokenCount) {
				// parse the number between the parentheses
				try {
					// return immediately
					return Integer.parseInt(theToken.substring(1, theToken.length() - 1));
				}
				catch (NumberFormatException e) {
					// notify
					LogWriter.log.debug("Can not parse schedule type string: " +
							theSScheduleType);

					// return -1 - error value
					return errorScheduleTypeValue;
				}
			} // end of if tokenIndex == tokenCount loop

			// increment the counter
			tokenIndex++;
		} // end of while loop	  

		// some kind of error.  Since we couldn't find a value to return
		return errorScheduleTypeValue;
	}




	/**********************************************
	 * getMaxFragmentSize method
	 *
	 *
	 *********************************************/

	public static int getMaxFragmentSizeMB(String theSFragmentSize) {
		// tokenize the string using space as a delimeter		
		StringTokenizer fragmentSizeTokenizer = new StringTokenizer(theSFragmentSize, " ");

		// get the token count
		int tokenCount = fragmentSizeTokenizer.countTokens();

		// if the token count is lower than 2 log an error and return int error value
		if (tokenCount < 2) {
			// notify
			LogWriter.log.debug("Can not parse fragment size string: " +
					theSFragmentSize);
			// return -1 - error value
			return errorFragmentSizeValue;
		}

		// At least two tokens are required even though only the first is read. "1000 MB" gives
		// 1000, but a bare "1000" gives -1.
		String theToken;
		// keep track of the token I'm looking at
		int tokenIndex = 1;

		// cycle through the tokens and pick the first one
		while (fragmentSizeTokenizer.hasMoreTokens()) {
			// get the current token
			theToken = fragmentSizeTokenizer.nextToken();

			// check for token index of 1
			if (tokenIndex == 1) {
				// parse the token into a number
				try {
					// return immediately
					return Integer.parseInt(theToken);
				}
				catch (NumberFormatException e) {
					// notify
					LogWriter.log.debug("Can not parse fragment size string: " +
							theSFragmentSize);

					// return -1 - error value
					return errorFragmentSizeValue;
				}
			} // end of if tokenIndex == 1 loop

			// increment the counter
			tokenIndex++;
		} // end of while loop	  

		// some kind of error.  Since we couldn't find a value to return
		return errorFragmentSizeValue;
	}






	/**********************************************
	 * getRetentionLevel method
	 *
	 *
	 *********************************************/

	public static int getRetentionLevel(String theSRetentionLevel) {
		// tokenize the string using space as a delimeter		
		StringTokenizer retentionLevelTokenizer = new StringTokenizer(theSRetentionLevel, " ");

		// get the token count
		int tokenCount = retentionLevelTokenizer.countTokens();

		// if the token count is lower than 2 log an error and return int error value
		if (tokenCount < 2) {
			// notify
			LogWriter.log.debug("Can not parse retention level string: " +
					theSRetentionLevel);
			// return -1 - error value
			return errorRetentionLevelValue;
		}

		// This works like the fragment size parser: it reads the leading integer of a line with at
		// least two tokens. "3 (label)" gives 3, while a lone "3" gives -1.
		String theToken;
		// keep track of the token I'm looking at
		int tokenIndex = 1;

		// cycle through the tokens and pick the first one
		while (retentionLevelTokenizer.hasMoreTokens()) {
			// get the current token
			theToken = retentionLevelTokenizer.nextToken();

			// check for token index of 1
			if (tokenIndex == 1) {
				// parse the token into a number
				try {
					// return immediately
					return Integer.parseInt(theToken);
				}
				catch (NumberFormatException e) {
					// notify
					LogWriter.log.debug("Can not parse retention level string: " +
							theSRetentionLevel);

					// return -1 - error value
					return errorRetentionLevelValue;
				}
			} // end of if tokenIndex == 1 loop

			// increment the counter
			tokenIndex++;
		} // end of while loop	  

		// some kind of error.  Since we couldn't find a value to return
		return errorRetentionLevelValue;
	}






	/**********************************************
	 * getBoolean method
	 *
	 *
	 *********************************************/

	public static boolean getBoolean(String theBooleanString) {
		// The match is exact but case-insensitive, so "yes" and "YES" are true. "y", "no" and "yes
		// " with trailing whitespace are false.
		return (theBooleanString.compareToIgnoreCase("yes") == 0);
	}






	/**********************************************
	 * isWindowLine method
	 *
	 *
	 *********************************************/

	public static boolean isWindowLine(String theInputLine) {
		// Leading whitespace is ignored, but the match is a case-sensitive prefix. "Sundays"
		// counts as a window line and "sunday" does not.
		boolean returnValue = false;

		// trim the input line
		String trimmedInputLine = theInputLine.trim();

		// if any of the days of the week begin the trimmed line
		// then this is a scheduling window line!
		// return a boolean value
		if (trimmedInputLine.startsWith(sundayVeritasLabel) ||
				trimmedInputLine.startsWith(mondayVeritasLabel) ||
				trimmedInputLine.startsWith(tuesdayVeritasLabel) ||
				trimmedInputLine.startsWith(wednesdayVeritasLabel) ||
				trimmedInputLine.startsWith(thursdayVeritasLabel) ||
				trimmedInputLine.startsWith(fridayVeritasLabel) ||
				trimmedInputLine.startsWith(saturdayVeritasLabel)) {
			returnValue = true;
		}

		return returnValue;
	}








	/**********************************************
	 * isBPErrorHeader method
	 *
	 *
	 *********************************************/

	public static boolean isBPErrorHeader(String theInputLine) {
		// The tokenizer without a delimiter argument splits on spaces, tabs and line breaks, so
		// column spacing does not matter. Only "TIME", "SERVER/CLIENT" and "TEXT" in that order
		// and case match.
		boolean returnValue = false;

		// tokenize the input on whitespace
		StringTokenizer theTokenizer = new StringTokenizer(theInputLine);
		// keep track of how many tokens we have
		int tokenCount = theTokenizer.countTokens();

		// if the total number of tokens doesn't match, return false
		if (tokenCount != 3) {
			return returnValue;
		}

		// local String that will hold a token value
		String theToken;
		// cycle through each of the tokens
		for (int tokenIndex = 0; tokenIndex < tokenCount; tokenIndex++) {
			// check that each token matches the bp error header
			theToken = theTokenizer.nextToken();

			// if token 0 does not match, return
			if ((tokenIndex == 0) && (!theToken.equals(bpErrorTimeHeader))) {
				return returnValue;

				// same with token #1
			} else if ((tokenIndex == 1) && (!theToken.equals(bpErrorClientServerHeader))) {
				return returnValue;

				// token #2 decides: true only if it matches
			} else if (tokenIndex == 2) {
				// This branch is reached only when the first two tokens matched, so true means the
				// whole header matched.
				if (theToken.equals(bpErrorTextHeader)) {
					// set the return value
					returnValue = true;
				} else {
					// return
					return returnValue;
				}
			}
		} // end of	for loop

		// return value!
		return returnValue;
	}








	/**********************************************
	 * getScheduleFrequency method
	 *
	 *
	 *********************************************/

	public static int getScheduleFrequency(String theSScheduleFrequency) {
		// Exactly four space-separated tokens are required. The third token holds the value after
		// its first character, and the fourth must be "seconds" plus one trailing character. The
		// fourth token is checked after the third, so a wrong unit replaces an already parsed
		// value with -1.
		int returnValue = errorScheduleFrequencyValue;

		// tokenize the string using space as a delimeter		
		StringTokenizer frequencyTokenizer = new StringTokenizer(theSScheduleFrequency, " ");

		// get the token count, and do an initial debug check
		if (frequencyTokenizer.countTokens() != 4) {
			// notify
			LogWriter.log.debug("Can not parse schedule frequency string: " +
					theSScheduleFrequency);
			// return -1 - error value
			return returnValue;
		}

		String theToken;
		// keep track of the token I'm looking at
		int tokenIndex = 1;

		// cycle through the tokens and check the third and fourth ones
		while (frequencyTokenizer.hasMoreTokens()) {
			// get the current token
			theToken = frequencyTokenizer.nextToken();

			// check for the third token
			if (tokenIndex == 3) {
				// parse the token after its first character into a number
				try {
					// The first character of the third token is dropped, so "(3600" gives 3600. A
					// one-character third token leaves an empty string, which fails to parse and
					// gives -1.
					returnValue = Integer.parseInt(theToken.substring(1, theToken.length()));
				}
				catch (NumberFormatException e) {
					// notify
					LogWriter.log.debug("Can not parse schedule frequency string: " +
							theSScheduleFrequency);

					// set return value to error
					returnValue = errorScheduleFrequencyValue;
				}
				// and check for the seconds value then
			} else if (tokenIndex == 4) {
				// if this token doesn't match the static value, this is unexpected!!
				if (!theToken.substring(0, theToken.length() - 1).equals(secondsVeritasLabel)) {
					// notify
					LogWriter.log.debug("Can not parse schedule frequency string: " +
							theSScheduleFrequency +
							".  Will only accept seconds values.");
					// set return value to error
					returnValue = errorScheduleFrequencyValue;
				} // end of inner if doesn't match static value	 
			} // end of if tokenIndex == 3

			// increment the counter
			tokenIndex++;
		} // end of while loop	  

		return returnValue;
	}






	/**********************************************
	 * getLocalTimeFromLongDescription method
	 *
	 *
	 *********************************************/

	public static java.sql.Timestamp getLocalTimeFromLongDescription(String theVeritasLongDescription) {
		// A new SimpleDateFormat is built on every call because that class is not thread-safe, so
		// one shared instance could corrupt parses made from several threads. It uses the default
		// time zone, so the result is local time. Unparsable text yields null rather than an
		// exception.
		java.sql.Timestamp returnValue = null;

		// create a date/time formatting object
		SimpleDateFormat theDateFormat = new SimpleDateFormat("M/d/y k:m:s");
		// create a token parsing object
		StringTokenizer dateTokenizer = new StringTokenizer(theVeritasLongDescription, " ");

		// values to look for
		String monthStr = "NULL";
		// "NULL" marks a field not yet seen. If tokens 1 and 2 are both integers, the month stays
		// "NULL" and the lookup below returns null. If neither is an integer, the day stays "NULL"
		// and the final parse fails, again giving null.
		String dayOfMonth = "NULL";
		String timeOfDay = "NULL";
		String year = "NULL";

		// do a quick debug check that we have at least 6 tokens
		if (dateTokenizer.countTokens() < 6) {
			// notify
			LogWriter.log.debug("Can not parse date string: " +
					theVeritasLongDescription);
			// return null - error value
			return returnValue;
		}

		// keep track of which field we are receiving		
		int tokenIndex = 0;

		String theToken;
		// cycle through the tokens and pick the ones that matter!
		while (dateTokenizer.hasMoreTokens()) {
			// get the current token
			theToken = dateTokenizer.nextToken();

			// check for each token position
			if (tokenIndex == 1) {
				// an integer here is the day of month, otherwise the month
				if (isInteger(theToken)) {
					// Tokens 1 and 2 may come as day then month or month then day. Token 0 is
					// never read.
					dayOfMonth = theToken;
				} else {
					monthStr = theToken;
				}
			} else if (tokenIndex == 2) {
				// this might be the day or the month, whichever token 1 was not
				if (isInteger(theToken)) {
					dayOfMonth = theToken;
				} else {
					monthStr = theToken;
				}
			} else if (tokenIndex == 3) {
				timeOfDay = theToken;
				// the year is the first integer among tokens 4 to 6
			} else if ((tokenIndex >= 4) && (tokenIndex <= 6)) {

				// Only the first integer among tokens 4 to 6 becomes the year. The "NULL" sentinel
				// is what stops a later integer from overwriting it. If none of them is an
				// integer, "NULL" reaches the formatter and the parse yields null.
				if ((year.equals("NULL")) && (isInteger(theToken))) {
					year = theToken;
				}
			}

			// move to the next field
			tokenIndex++;
		} // end of while loop

		// translate month string we find into a numeric value
		int monthNumber;
		// Only English three-letter abbreviations in exact case are recognised, so "JAN" or
		// "January" fall through to the error branch.
		if (monthStr.equals("Jan")) {
			monthNumber = 1;
		} else if (monthStr.equals("Feb")) {
			monthNumber = 2;
		} else if (monthStr.equals("Mar")) {
			monthNumber = 3;
		} else if (monthStr.equals("Apr")) {
			monthNumber = 4;
		} else if (monthStr.equals("May")) {
			monthNumber = 5;
		} else if (monthStr.equals("Jun")) {
			monthNumber = 6;
		} else if (monthStr.equals("Jul")) {
			monthNumber = 7;
		} else if (monthStr.equals("Aug")) {
			monthNumber = 8;
		} else if (monthStr.equals("Sep")) {
			monthNumber = 9;
		} else if (monthStr.equals("Oct")) {
			monthNumber = 10;
		} else if (monthStr.equals("Nov")) {
			monthNumber = 11;
		} else if (monthStr.equals("Dec")) {
			monthNumber = 12;
		} else {
			// some kind of error!
			LogWriter.log.debug("Can not parse month in date string: " +
					theVeritasLongDescription);
			// return null - error value
			return returnValue;
		}


		// generate a Date object
		String parsableDateString = monthNumber + "/" + dayOfMonth + "/" + year + " " + timeOfDay;
		// parse the date string into a date format
		java.util.Date theDate = theDateFormat.parse(parsableDateString, new ParsePosition(0));
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// match, and anything after the seconds is ignored. With the "y" pattern, a year of
		// exactly two digits is placed in a century window around the current date, while four
		// digits are taken literally. Parsing is lenient by default, so out-of-range fields roll
		// over; for example, day 32 moves into the next month.
		if (theDate != null) {
			// return an SQL timestamp value created from the date
			returnValue = new java.sql.Timestamp(theDate.getTime());
		}

		return returnValue;
	}








	/**********************************************
	 * getLocalTimeFromBPErrorTimeDescription method
	 *
	 *
	 *********************************************/

	public static java.sql.Timestamp getLocalTimeFromBPErrorTimeDescription(String theBPErrorTimeDescription) {
		// The input must already be in numeric month/day/year hour:minute:second form, with no
		// tokenizing. Unlike the long-description parser, a failure here is not logged and simply
		// gives null. Each call gets its own formatter for the same thread-safety reason.
		java.sql.Timestamp returnValue = null;

		// create a date/time formatting object
		SimpleDateFormat theDateFormat = new SimpleDateFormat("M/d/y k:m:s");

		// parse the date string into a date format
		java.util.Date theDate = theDateFormat.parse(theBPErrorTimeDescription, new ParsePosition(0));
		if (theDate != null) {
			// return an SQL timestamp value created from the date
			returnValue = new java.sql.Timestamp(theDate.getTime());
		}

		return returnValue;
	}







	/**********************************************
	 * isInteger method
	 *
	 *
	 *********************************************/

	public static boolean isInteger(String theString) {
		// Anything parseInt rejects gives false, including empty text, decimals and values outside
		// the int range such as "3000000000". A leading minus sign is accepted.
		boolean returnValue = true;

		// try parsing
		try {
			Integer.parseInt(theString);
		}
		catch (Exception e) {
			returnValue = false;
		}

		return returnValue;
	}

} // end of StringTokensUtil class
