/*
 * Stores four channel-derived strings in a private SharedPreferences file and parses the channel
 * JSON into a key/value map for callers to pick from. setContext must run before any setter or
 * getUuid, because all of them use the static preferences handle it opens.
 */
package com.q1.sdk.plugins.platform.unbind.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The values that the channel carries, kept in the plug-in's SharedPreferences, so a value that a
 * later channel leaves out stays as it was.
 */
public class ConfigHelper {
    private static final String TAG = "UnbindFun";
    private static final String SP_NAME = "q1_unbind_config";
    private static final String KEY_CHECK_ID = "checkId";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PWD = "pwd";

    private static SharedPreferences sp;

    public static void setContext(Context context) {
        // Calling it again opens the same named file, so stored values carry over.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every entry of the channel's JSON object, with its value as parsed (a number stays a number).
     * A channel that is not a JSON object gives an empty map.
     */
    public static Map<String, Object> decomposeChannel(String channel) {
        // Example: {"uuid":"ab","checkId":7} maps uuid to "ab" and checkId to the Integer 7. A
        // top-level array throws JSONException and leaves the map empty. Keys come out in HashMap
        // order.
        Map<String, Object> values = new HashMap<>();
        try {
            JSONObject json = new JSONObject(channel);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "注入信息不是JSON对象：" + e.getMessage());
        }
        return values;
    }

    public static void setCheckid(String checkId) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read right afterwards sees the new value.
        sp.edit().putString(KEY_CHECK_ID, checkId).apply();
    }

    public static void setUuid(String uuid) {
        sp.edit().putString(KEY_UUID, uuid).apply();
    }

    public static void setAccount(String account) {
        sp.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static void setPwd(String pwd) {
        sp.edit().putString(KEY_PWD, pwd).apply();
    }

    /**
     * The uuid from the channel, "" when none was ever given.
     */
    public static String getUuid() {
        return sp.getString(KEY_UUID, "");
    }
}
