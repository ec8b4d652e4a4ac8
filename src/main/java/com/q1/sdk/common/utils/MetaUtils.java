/*
 * Reads values from the app's manifest meta-data through the package manager, using the context
 * that Q1ContextWrapper holds; every call asks the package manager again, with no caching.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/**
 * Values from the app's manifest meta-data.
 */
public class MetaUtils {

    /**
     * The meta-data value under key as a string, "" when it is absent.
     */
    public static String getMetaString(String key) {
        Context context = Q1ContextWrapper.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application declares no meta-data at all, which gives ""
            // just like a missing key.
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns non-string values into text; a numeric meta-data value 3, which
            // Android stores as an Integer, becomes "3".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String appKey() {
        return getMetaString("Q1_APPKEY");
    }

    public static String appId() {
        return getMetaString("Q1_APPID");
    }

    public static String adjustAppToken() {
        return getMetaString("Q1_BC_ADJUST_APP_TOKEN");
    }
}
