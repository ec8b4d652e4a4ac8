/*
 * A singleton facade, created on the first getInstance through a holder class. It routes each ad
 * params object and each super-property call to the platform that AdPlatformManager has
 * integrated.
 */
package com.q1.sdk;

import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;

import java.util.Map;

/**
 * Facade of the ad events: each params object goes to the trackEvent of its own platform.
 */
public class SDKAdApi extends Q1Object.Q1AdObject {

    private static final class SDKAdApiHandler {
        private static final SDKAdApi SDK_AD_API = new SDKAdApi();
    }

    private SDKAdApi() {
    }

    public static SDKAdApi getInstance() {
        return SDKAdApiHandler.SDK_AD_API;
    }

    /**
     * FacebookParams go to Facebook, AdjustParams to Adjust, FirebaseParams to Firebase, in the
     * order given. Params of a platform that is not integrated are dropped.
     */
    public void track(BaseParams... params) {
        for (BaseParams param : params) {
            AdPlatformFunIpm sdk = AdPlatformManager.getInstance().findSDK(param.getPlatform());
            // A missing platform skips only this params object. For example, track(adjust,
            // firebase) with Firebase absent still sends the Adjust event and logs a warning for
            // Firebase.
            if (sdk == null) {
                SDKLogger.w(getTag() + " track: " + param.getPlatform() + " 未接入，忽略");
                continue;
            }
            sdk.trackEvent(param);
        }
    }

    /**
     * Properties sent with every later event of the platform, when it is integrated.
     */
    public void registerSuperProperties(PlatformConstants platform, Map<String, String> properties) {
        AdPlatformFunIpm sdk = AdPlatformManager.getInstance().findSDK(platform);
        // Unlike track, this skips a missing platform without a log.
        if (sdk != null) {
            sdk.registerSuperProperties(platform, properties);
        }
    }
}
