package com.q1.sdk.ad.server.ext;

import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * The AdMob platform's own API beside the ad function; loading and showing are on
 * AdPlatformFunIpm.
 */
public interface GoogleExt extends DynamicApi {
}
