/*
 * Roots the SDK's class tree: classes extend one of the empty nested kinds, which differ only by
 * name, and inherit getTag() and the static SDKLogger. SDKLogger sends every message to Android's
 * Log under one fixed tag.
 */
package com.q1.sdk.common.constants;

import android.util.Log;

/**
 * Common base of the SDK's classes: each nested kind gives its subclasses the static SDKLogger
 * and getTag().
 */
public class Q1Object {

    /**
     * All output shares one tag, so callers put getTag() into the message to tell classes apart,
     * as CommPlatformManager does.
     */
    private static final String LOG_TAG = "Q1SDK";

    public String getTag() {
        // Uses the runtime class, so each subclass reports its own simple name; an anonymous
        // subclass gives "".
        return getClass().getSimpleName();
    }

    public static class SDKLogger {
        public static void d(String msg) {
            Log.d(LOG_TAG, msg);
        }

        public static void i(String msg) {
            Log.i(LOG_TAG, msg);
        }

        public static void w(String msg) {
            Log.w(LOG_TAG, msg);
        }

        public static void e(String msg) {
            Log.e(LOG_TAG, msg);
        }
    }

    public static class Q1AdObject extends Q1Object {
    }

    public static class Q1LoginObject extends Q1Object {
    }

    public static class Q1UIObject extends Q1Object {
    }

    public static class Q1ReportObject extends Q1Object {
    }

    public static class Q1PrivacyObject extends Q1Object {
    }

    public static class Q1UtilsObject extends Q1Object {
    }

    public static class Q1OtherObject extends Q1Object {
    }

    public static class Q1JsWebObject extends Q1Object {
    }
}
