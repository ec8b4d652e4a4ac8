/*
 * An abstract class with empty bodies rather than an interface, so a subclass overrides only the
 * display events it needs.
 */
package com.q1.sdk.ad.server.callback;

import com.q1.sdk.ad.server.data.AdError;

/**
 * Events of showing an ad; override the ones of interest.
 */
public abstract class MobAdCallback {

    /**
     * Only the reward event names the ad unit and its custom data. The other events carry no ad
     * unit id.
     */
    public void onUserEarnedReward(String adUnitId, String adCustomData) {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
