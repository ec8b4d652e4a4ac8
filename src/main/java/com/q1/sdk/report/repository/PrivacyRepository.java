/*
 * Records the user's two privacy answers through Q1CacheUtils under keys prefixed with
 * PrivacyRepository_. Here they are only written, and each call overwrites the previous value; the
 * prefix keeps these keys apart from other repositories' keys.
 */
package com.q1.sdk.report.repository;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * The user's privacy answers, kept in SharedPreferences: whether the privacy box was checked and
 * whether the privacy policy was agreed to.
 */
public class PrivacyRepository extends Q1Object.Q1PrivacyObject {
    //sp 键名前缀，防止产生冲突
    private static final String KEY_PRE = "PrivacyRepository_";
    private static final String SP_KEY_CHECKED_PRIVACY = KEY_PRE + "CheckedPrivacy";
    private static final String SP_KEY_AGREE_PRIVACY_POLICY = KEY_PRE + "AgreePrivacyPolicy";

    public void setCheckedPrivacy(boolean checked) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, checked);
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY_POLICY, agree);
    }
}
