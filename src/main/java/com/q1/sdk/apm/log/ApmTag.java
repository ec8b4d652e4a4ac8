/*
 * Logcat tags for the APM classes; Q1_APM_BLOCK also tags LogUtils' file-write failures.
 */
package com.q1.sdk.apm.log;

/**
 * Log tags of the APM parts.
 */
public class ApmTag {
    public static final String Q1_APM_BLOCK = "Q1_APM_BLOCK";
    public static final String Q1_APM_NETWORK = "Q1_APM_NETWORK";
    public static final String Q1_APM_REPORT = "Q1_APM_REPORT";
}
