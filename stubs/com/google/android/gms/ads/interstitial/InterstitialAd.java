// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Ignores context and adRequest, which the SDK uses to fetch the ad.
        deliver(new InterstitialAd(adUnitId), loadCallback);
    }

    public void show(Activity activity) {
        showFullScreen(activity, null);
    }
}
