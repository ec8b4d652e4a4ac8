/*
 * The constant names double as analytics instance names in ReportApi.track, so renaming one
 * reroutes its reports.
 */
package com.q1.common.reporter;

/**
 * Where a report goes: the analytics service's SDK project, its game project, or the server's
 * user action log.
 */
public enum ReportTarget {
    THINKING_SDK,
    THINKING_GAME,
    BC_USER
}
