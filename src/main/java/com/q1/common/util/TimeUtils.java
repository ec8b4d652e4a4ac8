/*
 * Formats epoch milliseconds. It makes a new SimpleDateFormat on each call because one instance
 * cannot be shared across threads, and Locale.US keeps the digits ASCII.
 */
package com.q1.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public class TimeUtils {

    /**
     * millis as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
