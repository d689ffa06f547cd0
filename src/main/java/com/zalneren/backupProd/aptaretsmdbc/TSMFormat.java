/*
 * Each of the three fixed instances wraps one SimpleDateFormat pattern, and callers pick
 * dateFormat, timeFormat or timestampFormat by field. The private constructor keeps the set
 * closed, and each wrapper serializes only its own calls because SimpleDateFormat keeps
 * per-instance state while formatting.
 */
package com.zalneren.backupProd.aptaretsmdbc;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date, time and timestamp forms that the TSM server takes in SQL and QUERY texts.
 * Shared by all sessions, so each format call is synchronized.
 */
public class TSMFormat
{
    public static final TSMFormat dateFormat      = new TSMFormat("MM/dd/yyyy");
    public static final TSMFormat timeFormat      = new TSMFormat("HH:mm:ss");
    public static final TSMFormat timestampFormat = new TSMFormat("yyyy-MM-dd HH:mm:ss");

    private final SimpleDateFormat format;

    private TSMFormat(String asPattern)
    {
        format = new SimpleDateFormat(asPattern);
    }

    public synchronized String format(Date aoDate)
    {
        return format.format(aoDate);
    }
}
