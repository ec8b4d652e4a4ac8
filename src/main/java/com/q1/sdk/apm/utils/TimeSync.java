/*
 * Single source of APM timestamps. It returns the device wall clock, so stamps follow any change
 * to the system time.
 */
package com.q1.sdk.apm.utils;

/**
 * The clock APM stamps its records with.
 */
public class TimeSync {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
