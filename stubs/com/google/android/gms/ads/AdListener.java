// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads;

/**
 * Events of an AdView. Every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
