/*
 * Result of one Q1ApmSDK network check. It is built by newInfo, filled on the check thread, then
 * serialized into the properties of an apm_network_check event.
 */
package com.q1.sdk.apm.bean;

/**
 * The result of one network check made by Q1ApmSDK.
 */
public class NetworkInfo {
    /** "url" (HTTP fetch), "tcp" (connect to ip:port) or "ping" (reachability of ip). */
    public String type;
    /** The URL, "ip:port" or ip checked. */
    public String target;
    public boolean reachable;
    /** HTTP status for "url" checks, -1 when no response came. */
    public int code = -1;
    /** Time the check took, in ms. */
    public long costMs;
    /** The failure, null when the check succeeded. */
    public String error;
    /**
     * Set by newInfo when the check task starts running, formatted by TimeUtils.getDate2.
     */
    public String checkTime;
}
