/*
 * Google's CMP platform, which hands every call to the UmpManager singleton.
 */
package com.q1.sdk.cmp.platform.google;

import com.q1.sdk.cmp.platform.google.manager.UmpManager;
import com.q1.sdk.cmp.server.CmpPlatformFunIpm;
import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * The Google CMP platform: the consent flow of Google's User Messaging Platform, run by
 * UmpManager.
 */
public class GoogleSDK extends CmpPlatformFunIpm {

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }

    @Override
    public void showPrivacyPolicy(PrivacyPolicySetting setting, CMPListener listener) {
        // Only the debug setting, the age flag and the listener are passed on; the setting's
        // platform list is not used here.
        UmpManager.getInstance().requestConsentInfoUpdate(setting.umpDebugSetting, setting.underAgeOfConsent, listener);
    }

    /**
     * These pass-throughs share UmpManager's singleton state with showPrivacyPolicy.
     */
    public boolean isPrivacySettingsButtonEnabled() {
        return UmpManager.getInstance().isPrivacySettingsButtonEnabled();
    }

    public void showPrivacyOptionsForm() {
        UmpManager.getInstance().showPrivacyOptionsForm();
    }

    public void reset() {
        UmpManager.getInstance().reset();
    }
}
