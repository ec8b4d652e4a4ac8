// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        deliver(new RewardedAd(adUnitId), loadCallback);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        // Stored but never read here; the SDK passes the custom data to server-side verification.
        this.serverSideVerificationOptions = options;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showFullScreen(activity, rewardListener);
    }
}
