/*
 * Formats epoch millis for APM records and file names' contents.
 */
package com.q1.sdk.apm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for APM records.
 */
public class TimeUtils {

    /**
     * millis as "yyyy-MM-dd HH:mm:ss.SSS" in the device's time zone.
     */
    public static String getDate2(long millis) {
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe.
        // Locale.US keeps the digits ASCII; 0 shows as 1970-01-01 00:00:00.000 in a UTC zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
