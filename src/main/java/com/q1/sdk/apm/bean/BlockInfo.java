/*
 * Plain public-field bean for one main-thread stall. BcReporterHelper serializes it with Gson and
 * turns each field into a property of the apm_block event, so renaming a field renames the
 * reported property.
 */
package com.q1.sdk.apm.bean;

/**
 * One main-thread stall, filled by BlockChecker and reported as JSON.
 */
public class BlockInfo {
    /** {"error":{"stack_trace":...},"system":{"memory":...}} */
    public String stackTraceInfo;
    /** Length of the frame time queue. */
    public int frame_count;
    /** Span (ms) beyond which a stall is reported. */
    public long period;
    /** Span (ms) from the oldest queued frame to the stalled one. */
    public long frame_cost;
    public String osVersion;
    public String blockTime;
    public String apm_version;
    /** Queued frame times with the gaps between them. */
    public String frame_data;
    /** Device memory available, in MB. */
    public long mem_free;
    /** Idle CPU share in percent, -1 when unknown. */
    public float cpu_free;
    public String cpu_arc;
}
