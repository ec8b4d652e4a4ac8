/*
 * Reads and writes strings in one private preferences file named by SP_NAME.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * The SDK's plain SharedPreferences values.
 */
public class SpUtils {

    private static final String SP_NAME = "q1_sdk_sp";

    /**
     * The preferences are fetched on every call from Q1ContextWrapper's context, so setContext
     * must run first. apply writes to disk in the background.
     */
    private static SharedPreferences sp() {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
