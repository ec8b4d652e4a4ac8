package com.q1.sdk.cmp.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * What the game asks of the consent flow.
 */
public class PrivacyPolicySetting {
    /**
     * The CMP platforms to run, in order.
     */
    public PlatformConstants[] platformConstants;
    /**
     * Tags the request as coming from a user under the age of consent.
     */
    public boolean underAgeOfConsent;
    /**
     * Debug geography and test device; null outside testing.
     */
    public UmpDebugSetting umpDebugSetting;
}
