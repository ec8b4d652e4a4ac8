package com.q1.sdk.ad.server.data;

/**
 * Third-party sharing settings for AdjustExt.trackThirdPartySharing, which AdjustSDK does not
 * forward yet.
 */
public class AdjustThirdPartySharing {
}
