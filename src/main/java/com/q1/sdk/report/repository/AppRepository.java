/*
 * Persists two app-level facts through Q1CacheUtils under keys prefixed with AppRepository_. One
 * is a start counter that addStartCount bumps by reading it, adding one and writing it back; the
 * other is a flag set once the install has been reported. A missing stored value reads as 0 or
 * false.
 */
package com.q1.sdk.report.repository;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * The app's start count and whether its first install has been reported, kept in
 * SharedPreferences.
 */
public class AppRepository extends Q1Object.Q1ReportObject {
    //sp 键名前缀，防止产生冲突
    private static final String KEY_PRE = "AppRepository_";
    private static final String SP_KEY_START_COUNT = KEY_PRE + "StartCount";
    private static final String SP_KEY_APP_INSTALL_STATE = KEY_PRE + "AppInstallState";

    /**
     * How many times the app has been started, counting this start once addStartCount ran; 0
     * before the first start.
     */
    public synchronized int getStartCount() {
        Integer count = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
        return count == null ? 0 : count;
    }

    /**
     * Counts one more start (called once per app start) and returns the new count.
     */
    public synchronized int addStartCount() {
        // Synchronized, like getStartCount, on the same instance, so two callers in one process
        // cannot both read the same value; for example, a stored 2 becomes 3 and 3 is returned.
        int count = getStartCount() + 1;
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, count);
        return count;
    }

    /**
     * True once the first install has been reported.
     */
    public boolean getAppInstallState() {
        Boolean state = Q1CacheUtils.getSPreferencesData(SP_KEY_APP_INSTALL_STATE, Boolean.class);
        return state != null && state;
    }

    public void setAppInstallState(boolean reported) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_APP_INSTALL_STATE, reported);
    }
}
