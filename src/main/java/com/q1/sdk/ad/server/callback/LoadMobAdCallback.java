/*
 * Reports the two outcomes of an ad load, each naming its ad unit id so one callback can serve
 * several units.
 */
package com.q1.sdk.ad.server.callback;

import com.q1.sdk.ad.server.data.LoadAdError;

/**
 * Result of loading an ad, once per ad unit id.
 */
public interface LoadMobAdCallback {

    void onAdLoaded(String adUnitId);

    void onAdFailedToLoad(String adUnitId, LoadAdError loadAdError);
}
