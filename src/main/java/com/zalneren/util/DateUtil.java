package com.zalneren.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * DateUtil Class contains static methods that all used to
 * deal with dates in the system.
 */
public class DateUtil
{
	public static SimpleDateFormat mmddyyyFormatter = null;
	public static SimpleDateFormat sortableDateFormatter = null;
	public static SimpleDateFormat sortableDateFormatterWithoutAMPM = null;
	public static SimpleDateFormat mmmddyyyDateFormatter = null;
	public static SimpleDateFormat timezoneFormatter = null;
	public static SimpleDateFormat dateAMPM = null;
	public static String DateFormatter = "";
	
	static {
		// Formatters are built once at class load from SystemConfig. If that fails, the exception
		// is printed and the formatters not yet assigned stay null, so later format calls on them
		// throw NullPointerException.
		try {
    		mmddyyyFormatter = new SimpleDateFormat(SystemConfig.props.getDateFormat().getMmddyyyFormatter());
    		sortableDateFormatter = new SimpleDateFormat(getDateFormat(SystemConfig.props.getDateFormat().getSortableDateFormatter(),2));
    		sortableDateFormatterWithoutAMPM = new SimpleDateFormat(getDateFormatWithoutAMPM(SystemConfig.props.getDateFormat().getSortableDateFormatter(),2));
    		mmmddyyyDateFormatter = new SimpleDateFormat("MMM dd, yyyy");
    		timezoneFormatter = new SimpleDateFormat("z");
    		dateAMPM = new SimpleDateFormat("aa");
		}catch(Exception aoExec) {
			aoExec.printStackTrace();
		}
	}
     
	public static String getDateFormat(String format, int type) {
		// Keys match case-insensitively. Any unknown key falls back to a FORMAT1-style pattern. A
		// null key throws NullPointerException.
		if (format.equalsIgnoreCase("FORMAT1"))
			return "MMM dd, yyyy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT2"))
			return "MMMM dd, yyyy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT3"))
			return "dd MMM, yyyy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT4"))
			return "dd MMMM, yyyy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT5"))
			return "M"+ "/" + "d" + "/" + "yy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT6"))
			return "d"+ "/" + "M" + "/" + "yy" + " hh:mm:ssa ";
		else if (format.equalsIgnoreCase("FORMAT7"))
			return "MM"+ "/" + "dd" + "/" + "yyyy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT8"))
			return "dd"+ "/" + "MM" + "/" + "yyyy" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT9"))
			return "yyyy"+ "/" + "dd" + "/" + "MM" + " hh:mm:ssa";
		else if (format.equalsIgnoreCase("FORMAT10"))
			return "yyyy"+ "/" + "MM" + "/" + "dd" + " hh:mm:ssa";
		else
			return "MMM dd, yyyy" + " hh:mm:ssaa";
	}
	
	public static String getDateFormatWithoutAMPM(String format, int type) {
		// Same keys as getDateFormat, but the patterns omit the AM/PM marker.
		if (format.equalsIgnoreCase("FORMAT1"))
			return "MMM dd, yyyy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT2"))
			return "MMMM dd, yyyy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT3"))
			return "dd MMM, yyyy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT4"))
			return "dd MMMM, yyyy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT5"))
			return "M"+ "/" + "d" + "/" + "yy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT6"))
			return "d"+ "/" + "M" + "/" + "yy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT7"))
			return "MM"+ "/" + "dd" + "/" + "yyyy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT8"))
			return "dd"+ "/" + "MM" + "/" + "yyyy" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT9"))
			return "yyyy"+ "/" + "dd" + "/" + "MM" + " hh:mm:ss";
		else if (format.equalsIgnoreCase("FORMAT10"))
			return "yyyy"+ "/" + "MM" + "/" + "dd" + " hh:mm:ss";
		else
			return "MMM dd, yyyy" + " hh:mm:ss";
	}
	
	
	
	/**
	 * This method will receive a string date in the form accepted by getDate
	 * and return the Date AM or PM as string.
	 *
	 * @param asDate
	 * @return String
	 */
	public static String getAMPM(String asDate) {
		if(asDate == null ) {
			return null;
		}
		GregorianCalendar aoCal = getDate(asDate);
		if (aoCal == null) {
			return null;
		}
		String asTmpStr = "";
		// Yields the locale's AM/PM marker for the parsed time, e.g. "PM".
		synchronized (dateAMPM) {
			asTmpStr = dateAMPM.format(aoCal.getTime());
		}
		return asTmpStr;
	}
	
	
	/**
	 * This method will convert a SQL Date to String representation of
	 * sortable date without the AM/PM marker i.e. MMM dd, yyyy hh:mm:ss
	 *
	 * @param asDate
	 * @return String
	 */
	public static String getSortableDateFromSQLDateWithoutAMPM(String asDate) {
		if(asDate == null ) {
			return null;
		}
		GregorianCalendar aoCal = getDate(asDate);
		if (aoCal == null) {
			return null;
		}
		String asTmpStr = "";
		synchronized (sortableDateFormatterWithoutAMPM) {
			asTmpStr = sortableDateFormatterWithoutAMPM.format(aoCal.getTime());
		}
		return asTmpStr;
	}
	
	
	/**
	 * This method will convert a SQL Date to String representation of
	 * sortable date i.e. MMM dd, yyyy hh:mm:ss aa
	 *
	 * @param asDate
	 * @return String
	 */
	public static String getSortableDateFromSQLDate(String asDate) {
		if(asDate == null ) {
			return null;
		}
		GregorianCalendar aoCal = getDate(asDate);
		if (aoCal == null) {
			return null;
		}
		String asTmpStr = "";
		String asTmpStr1 = "";
		synchronized (sortableDateFormatter) {
			asTmpStr = sortableDateFormatter.format(aoCal.getTime());
		}
		// Lowercases only the last two characters, where the sortable pattern puts the AM/PM
		// marker: "Jun 08, 2010 03:04:05PM" becomes "Jun 08, 2010 03:04:05pm". This relies on the
		// pattern ending with the marker.
		asTmpStr1 = asTmpStr.substring(asTmpStr.length() - 2).toLowerCase();
		return asTmpStr.substring(0, asTmpStr.length() - 2) + asTmpStr1;
	}

	/**
	 * This method will convert a Calendar to String representation of
	 * sortable date i.e. MMM dd, yyyy hh:mm:ss aa
	 *
	 * @param aoCal
	 * @return String
	 */
	public static String getSortableDate(GregorianCalendar aoCal) {
		
		String asTmpStr = "";
		String asTmpStr1 = "";
		synchronized (sortableDateFormatter) {
			asTmpStr = sortableDateFormatter.format(aoCal.getTime());
		}
		asTmpStr1 = asTmpStr.substring(asTmpStr.length() - 2).toLowerCase();
		// Same marker lowercasing as getSortableDateFromSQLDate.
		return asTmpStr.substring(0, asTmpStr.length() - 2) + asTmpStr1;
	}

	/**
	 * This method will convert a Calendar to String representation of
	 * sortable date i.e. MMM dd, yyyy hh:mm:ss aa, followed by the time zone
	 *
	 * @param aoCal
	 * @return String
	 */
	public static String getSortableDateWithTimezone(GregorianCalendar aoCal) {
		
		String asTmpStr = "";
		String asTmpStr1 = "";
		synchronized (sortableDateFormatter) {
			asTmpStr = sortableDateFormatter.format(aoCal.getTime());
		}
		asTmpStr1 = asTmpStr.substring(asTmpStr.length() - 2).toLowerCase();
		// The marker is lowercased before the time zone is appended, e.g. "...03:04:05pm PST".
		synchronized (timezoneFormatter) {
			return asTmpStr.substring(0, asTmpStr.length() - 2) + asTmpStr1
					+ " " + timezoneFormatter.format(aoCal.getTime());
		}
	}

	/**
	 * This method will convert a specific SQL DateTimestamp into GregorianCalendar object.
	 *
	 * @param asDate timestamp with fields separated by '|', i.e. yyyy|MM|dd|HH|mm|ss
	 * @return GregorianCalendar.
	 */
	public static GregorianCalendar getDate(String asDate) {
		// Expects "yyyy|MM|dd|HH|mm|ss" with a 1-based month and 24-hour time, e.g.
		// "2010|06|08|15|04|05", which is exactly 19 characters. Shorter input returns null. Fewer
		// than six tokens throws NoSuchElementException, and a non-numeric token throws
		// NumberFormatException.
		if (asDate == null || asDate.trim().length() < 19 ) {
			return null;
		}
		StringTokenizer aoStrTok = new StringTokenizer(asDate, "|");
		GregorianCalendar aoCal = new GregorianCalendar();
		
		aoCal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));
		// Calendar months are 0-based, so "06" becomes 5. The calendar is lenient by default, so
		// out-of-range values roll over, e.g. month 13 becomes January of the next year.
		aoCal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken()) - 1);
		aoCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.MINUTE, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.SECOND, Integer.parseInt(aoStrTok.nextToken()));
		return aoCal;
		
	}
	
	/**
	 * This method will parse string in MM/dd/yyyy format.
	 *
	 * @param asDate
	 * @return Calendar
	 */
	public static Calendar getDateFromShortString(String asDate) {
		if (asDate == null || asDate.trim().length() < 10 ) {
			return null;
		}
		// Tokens are read as month, day and year. Fields not set here, including the time of day,
		// keep the values of the current moment.
		StringTokenizer aoStrTok = new StringTokenizer(asDate, "/");
		Calendar aoCal = new GregorianCalendar();
		
		aoCal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken()) - 1); 
		aoCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));
		
		return aoCal;
		
	}

	/**
	 * This method will parse the shortened SQL Date timestamp passed in.
	 *
	 * @param	asDate: A SQL timestamp in the form YYYY-MM-DD
	 * @return Calendar
	 */
	public static Calendar getDateFromSQLString(String asDate) {
		if (asDate == null || asDate.trim().length() < 10 ) {
			return null;
		}
		// Only a date-only string parses. In "2010-06-08 15:04:05" the third token is "08
		// 15:04:05", and parseInt throws on it.
		StringTokenizer aoStrTok = new StringTokenizer(asDate, "-");
		Calendar aoCal = new GregorianCalendar();
		aoCal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));
		aoCal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken()) - 1);
		aoCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aoStrTok.nextToken()));
		
		return aoCal;
		
	} 
	
	/**
	 * This method will receive string date in yyyy-MM-dd HH:mm:ss format
	 * and return the month as string with Day,
	 * ex: Jun 08, Jul 15
	 *
	 * @param asDate
	 * @return String
	 */
	public static String getMonthDay(String asDate) {
		if (asDate == null || asDate.trim().length() < 10 ) {
			return null;
		}
		asDate.substring(5, 7);
		// The month is read from positions 5-6 and the day from 8-9, so "2010-06-08 15:04:05"
		// gives "Jun 08". A month outside 1..12 returns null, and a non-numeric one throws
		// NumberFormatException.
		switch(new Integer(asDate.substring(5, 7))) {
				case 1:
					return "Jan " + asDate.substring(8, 10);
				case 2:
					return "Feb " + asDate.substring(8, 10);
				case 3:
					return "Mar " + asDate.substring(8, 10);
				case 4:
					return "Apr " + asDate.substring(8,10);
				case 5:
					return "May " + asDate.substring(8,10);
				case 6:
					return "Jun " + asDate.substring(8,10);
				case 7:
					return "Jul " + asDate.substring(8,10);
				case 8:
					return "Aug " + asDate.substring(8,10);
				case 9:
					return "Sep " + asDate.substring(8,10);
				case 10:
					return "Oct " + asDate.substring(8,10);
				case 11:
					return "Nov " + asDate.substring(8,10);
				case 12: 
					return "Dec " + asDate.substring(8,10);
		} 
		return null;
	}
	public static String getQuarter(int aiMonth)
	{
		// Takes a 0-based month as in Calendar.MONTH. Anything outside 0..11 returns null. The
		// returned label includes the trailing "- ".
		if((aiMonth>=0)&&(aiMonth<=2)) return "Q1- ";//Jan-Mar
		else if((aiMonth>=3)&&(aiMonth<=5)) return "Q2- ";//April-June
		else if((aiMonth>=6)&&(aiMonth<=8)) return "Q3- ";//July-Sep
		else if((aiMonth>=9)&&(aiMonth<=11)) return "Q4- ";
		return null;
	}
	/**
	* Get the Elapsed time string between two GregorianCalendars.
	* Uses the getTimeString method directly.
	*/
	public static  String  getElapsedTime(GregorianCalendar startCal, GregorianCalendar endCal)
	{
		// Negative when endCal is before startCal.
		long difference = endCal.getTime().getTime() - startCal.getTime().getTime();
		return getTimeString(difference);
	}
	  
  /**
   * Get the time string from millisec.
   * Hours are displayed higher than 24 if the time difference is
   * larger than a day.
   */
	public static String getTimeString(long difference) 
	{
		double daysDifference = 0, hoursDifference = 0, minutesDifference = 0,
		secondsDifference = 0, hours = 0;

		try
		{
			// Hours absorb whole days rather than wrapping at 24. For example, 90061000 ms is 1
			// day, 1 h, 1 min and 1 s, and prints "25:01:01". The divisions are on long values, so
			// each step is already truncated before Math.floor.
			daysDifference = Math.floor (difference / 1000 / 60 / 60 / 24);
			difference -= daysDifference * 1000 * 60 * 60 * 24;

			double aiNumDaysHrs = daysDifference * 24;

			hoursDifference = Math.floor (difference / 1000 / 60 / 60);
			hours = hoursDifference + aiNumDaysHrs;

			difference -= hoursDifference * 1000 * 60 * 60;
			minutesDifference = Math.floor (difference / 1000 / 60);
			difference -= minutesDifference * 1000 * 60;
			secondsDifference = Math.floor (difference / 1000);

		}
		catch (Exception e)
		{
			// Let default value return if it throws an exception.
			System.out.println("Exception formatting date: " + e.getMessage());
		}

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		// Pads each part to two digits, so 5 minutes prints "05". NumberFormat uses the default
		// locale, so 1000 or more hours get grouping separators.
		nf.setMinimumIntegerDigits(2);

		return nf.format(hours) + ":" + nf.format(minutesDifference) + ":" + nf.format(secondsDifference);
	}
	
	
	
	/** 
	 * This method will receive string date in MM/dd/yyyy format
	 * and receive time string in format hh:mm:ss
	 * <timeAMPM = 1 for AM / otherwise PM
	 * @param String startFinishDate = MM/dd/yyyy
	 * @param String timeStamp hh:mm:ss
	 * @param int timeAMPM
	 * @return GregoriesCalendar representation 
	 */
	public static GregorianCalendar getDateFromString(String startFinishDate, String timeStamp, int timeAMPM  ) {
		
		GregorianCalendar aoCal = new GregorianCalendar();
		int aiHour = 0;
		int aiMin = 0;
		int aiYear = 0;
		int aiSec = 0;
		
		// Returns null for a date shorter than 10 characters, which makes the set calls below
		// throw NullPointerException.
		aoCal = (GregorianCalendar)getDateFromShortString(startFinishDate);
	
		// Fixed positions: hours come from 0-1, minutes from 3-4 and seconds from 6 to the end.
		// Hours therefore need two digits, e.g. "03:04:05".
		aiHour = new Integer(timeStamp.substring(0,2)).intValue();
		aiMin = new Integer(timeStamp.substring(3,5)).intValue();
		aiSec = new Integer(timeStamp.substring(6)).intValue();
		//check if the input was AM or PM
		LogWriter.log.debug("stap ---- >"+timeAMPM);
		
		
		// Converts the 12-hour value to 24-hour before it is stored.
		aiHour = setHourOfDay(timeAMPM,aiHour);
		System.out.println("hour of the day --- > "+aiHour);
		
		aoCal.set(aoCal.HOUR_OF_DAY,aiHour);
		aoCal.set(aoCal.MINUTE ,aiMin);
		aoCal.set(aoCal.SECOND,aiSec);
		aoCal.set(aoCal.MILLISECOND,0);
		
		return aoCal;
	} 
	
	
	/** 
	 * This method will receive string date in MM/dd/yyyy format
	 * and receive time string in format hh:mm hours and minutes only
	 * <timeAMPM = 1 for AM / otherwise PM
	 * @param String startFinishDate = MM/dd/yyyy
	 * @param String timeStamp hh:mm
	 * @param int timeAMPM
	 * @return GregoriesCalendar representation 
	 */
	public static GregorianCalendar getDateFromShortString(String startFinishDate, String timeStamp, int timeAMPM  ) {
		
		GregorianCalendar aoCal = new GregorianCalendar();
		int aiHour = 0;
		int aiMin = 0;
		int aiYear = 0;
		int aiSec = 0;
		
		aoCal = (GregorianCalendar)getDateFromShortString(startFinishDate);
	
		aiHour = new Integer(timeStamp.substring(0,2)).intValue();
		aiMin = new Integer(timeStamp.substring(3,5)).intValue();
		//check if the input was AM or PM
		LogWriter.log.debug("stap ---- >"+timeAMPM);
		
		
		aiHour = setHourOfDay(timeAMPM,aiHour);
		LogWriter.log.debug("aiHour --> "+aiHour);
		System.out.println("hour of the day --- > "+aiHour);
		
		aoCal.set(aoCal.HOUR_OF_DAY,aiHour);
		aoCal.set(aoCal.MINUTE ,aiMin);
		// Seconds and milliseconds are zeroed because the input holds only hours and minutes.
		aoCal.set(aoCal.SECOND,0);
		aoCal.set(aoCal.MILLISECOND,0);
		
		return aoCal;
	} 
	
	private static int setHourOfDay(int timeAMPM, int aiHour) {
		// Any value other than 1 means PM: hours below 12 gain 12 (3 becomes 15), and 12 stays 12.
		// For AM, 12 becomes 0 and other hours are unchanged.
		if(timeAMPM != 1){
			if(aiHour < 12 ) {
				aiHour = aiHour + 12;	
			} 
			System.out.println("insdie the addition loop --->");
			
		}
		else {
			if(aiHour == 12) {
				aiHour = 0;
			}
			
		}
		
		return aiHour;
	}
	
	
	public static void main(String args[]) {
	}
}
