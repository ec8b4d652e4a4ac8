/*
 * Static facade that forwards AdMob rewarded-ad loading and showing to the platform object
 * AdPlatformManager finds for PlatformConstants.GOOGLE. Every argument and callback passes through
 * unchanged, so results reach the game only through those callbacks.
 */
package com.q1.sdk.open;

import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * The game's entry to AdMob rewarded ads, through the ad GoogleSDK.
 */
public class SDKOpenAdApi {

    /**
     * Loads a rewarded ad per unit id; the callback is told once per id.
     */
    public static void loadAdmob(String[] adUnitIds, LoadMobAdCallback callback) {
        // The platform is looked up again on every call rather than kept in a field.
        AdPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE).loadAdmob(adUnitIds, callback);
    }

    /**
     * Shows the rewarded ad loaded for the unit id; customData comes back with the reward.
     */
    public static void showAdmob(String adUnitId, String customData, MobAdCallback callback) {
        AdPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE).showAdmob(adUnitId, customData, callback);
    }
}
