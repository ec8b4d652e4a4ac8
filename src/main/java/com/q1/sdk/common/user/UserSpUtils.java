/*
 * Keeps login state in SharedPreferences under four fixed keys: the user object through
 * Q1CacheUtils, and the session, refresh token and last platform as plain strings through SpUtils.
 * clear() resets all four in one call.
 */
package com.q1.sdk.common.user;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * The logged-in user, its session and refresh token, and the last login platform, kept in
 * SharedPreferences.
 */
public class UserSpUtils {

    private static final String KEY_USER_INFO = "q1_login_user_info";
    private static final String KEY_SESSION = "q1_login_session";
    private static final String KEY_REFRESH_TOKEN = "q1_login_refresh_token";
    private static final String KEY_LAST_PLATFORM = "q1_login_last_platform";

    /**
     * The stored user, or an empty one when none is stored.
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = Q1CacheUtils.getSPreferencesData(KEY_USER_INFO, UserInfo.class);
        // Never returns null, so callers can read fields without a check; an empty UserInfo has
        // null strings and an isNewUser of 0.
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        Q1CacheUtils.setSPreferencesData(KEY_USER_INFO, userInfo);
    }

    public static String getSession() {
        return SpUtils.getString(KEY_SESSION);
    }

    public static void setSession(String session) {
        SpUtils.putString(KEY_SESSION, session);
    }

    public static String getRefreshToken() {
        return SpUtils.getString(KEY_REFRESH_TOKEN);
    }

    public static void setRefreshToken(String refreshToken) {
        SpUtils.putString(KEY_REFRESH_TOKEN, refreshToken);
    }

    /**
     * The enum name of the last platform logged in with, "" when none.
     */
    public static String lastLoginPlatform() {
        return SpUtils.getString(KEY_LAST_PLATFORM);
    }

    public static void setLatestLoginPlatform(PlatformConstants platform) {
        // Stores the enum name, e.g. "GOOGLE" for GOOGLE, which
        // PlatformConstants.oldPlatform2Platform turns back into the constant; a null platform
        // throws here.
        SpUtils.putString(KEY_LAST_PLATFORM, platform.name());
    }

    public static void removeLatestLoginPlatform() {
        // Writes "" instead of deleting the key, so lastLoginPlatform reads "" afterwards.
        SpUtils.putString(KEY_LAST_PLATFORM, "");
    }

    /**
     * Forgets the user, its session and refresh token, and the last platform.
     */
    public static void clear() {
        Q1CacheUtils.setSPreferencesData(KEY_USER_INFO, null);
        // The session and token are blanked to "", not removed.
        setSession("");
        setRefreshToken("");
        removeLatestLoginPlatform();
    }
}
