/*
 * Stores any object as a JSON string under a key in one private SharedPreferences file and reads
 * it back as a given class through GsonUtils.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;

/**
 * Objects kept in SharedPreferences as JSON.
 */
public class Q1CacheUtils {

    private static final String SP_NAME = "q1_sdk_cache";

    private static SharedPreferences sp() {
        // Looked up on every call; Android returns the same cached instance for one file name
        // within the process, so every key shares one file.
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setSPreferencesData(String key, Object value) {
        sp().edit().putString(key, GsonUtils.toJson(value)).apply();
    }

    /**
     * The stored object, or null when none is stored.
     */
    public static <T> T getSPreferencesData(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        return json == null ? null : GsonUtils.toBean(json, clazz);
    }
}
