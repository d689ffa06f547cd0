/*
 * Each argument is trimmed and parsed with Long.valueOf, so a blank or non-numeric argument throws
 * NumberFormatException; for example "%03d-%02d" with " 7" and "5" gives "007-05".
 */
package com.zalneren.util;

/**
 * Fills a format of %0Nd fields, one per argument, with each argument read as a whole number.
 */
public class StringFormatter
{
    public static String format(String asFormat, String[] asArgs)
    {
        Object[] aoValues = new Object[asArgs.length];
        for (int aiNo = 0; aiNo < asArgs.length; aiNo++) {
            aoValues[aiNo] = Long.valueOf(asArgs[aiNo].trim());
        }
        return String.format(asFormat, aoValues);
    }
}
