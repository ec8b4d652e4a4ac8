/*
 * Base class that each CMP platform extends; CmpModule calls it through manager lookups.
 */
package com.q1.sdk.cmp.server;

import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.common.sdk.PlatformSDK;

/**
 * Base of every CMP platform class.
 */
public abstract class CmpPlatformFunIpm extends PlatformSDK {

    /**
     * Receives the whole setting, including the list of platforms.
     */
    public abstract void showPrivacyPolicy(PrivacyPolicySetting setting, CMPListener listener);
}
