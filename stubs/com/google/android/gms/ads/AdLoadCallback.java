// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads;

/**
 * Result of a full-screen ad load: the loaded ad, or the error.
 */
public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
