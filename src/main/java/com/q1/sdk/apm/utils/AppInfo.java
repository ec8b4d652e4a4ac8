/*
 * Reads the Java heap from Runtime and reports it either as text lines or as JSON, in KB.
 */
package com.q1.sdk.apm.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Java heap: maximum, allocated, free and used, in KB.
 */
public class AppInfo {

    /**
     * Bytes per KB; integer division truncates, so 1535 bytes count as 1 KB.
     */
    private static final long KB = 1024;

    /**
     * Every figure re-reads Runtime, so values can shift between lines. Used is total minus free:
     * total 8192 KB and free 2048 KB give 6144 KB.
     */
    public static String memoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        return "内存信息:\r\n"
                + "java_max_kb: " + runtime.maxMemory() / KB + "\r\n"
                + "java_total_kb: " + runtime.totalMemory() / KB + "\r\n"
                + "java_free_kb: " + runtime.freeMemory() / KB + "\r\n"
                + "java_used_kb: " + (runtime.totalMemory() - runtime.freeMemory()) / KB + "\r\n";
    }

    /**
     * Same four keys as memoryInfo, without the heading line.
     */
    public static JSONObject memoryInfoJson() throws JSONException {
        Runtime runtime = Runtime.getRuntime();
        JSONObject json = new JSONObject();
        json.put("java_max_kb", runtime.maxMemory() / KB);
        json.put("java_total_kb", runtime.totalMemory() / KB);
        json.put("java_free_kb", runtime.freeMemory() / KB);
        json.put("java_used_kb", (runtime.totalMemory() - runtime.freeMemory()) / KB);
        return json;
    }
}
