// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What the full-screen ads of this stand-in share: the load of one ad unit id and a showing that
 * reports showed, impression, the reward (rewarded kinds) and dismissed. An ad shows once; a
 * second show reports a failure.
 */
public abstract class FullScreenAd {

    /** The code of a show of an ad that has already been shown. */
    private static final int ERROR_CODE_AD_REUSED = 1;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Hands the ad to the callback, or the error when the ad unit id is empty.
     */
    protected static <T extends FullScreenAd> void deliver(T ad, AdLoadCallback<T> loadCallback) {
        LoadAdError error = LoadAdError.checkAdUnitId(ad.getAdUnitId());
        if (error != null) {
            loadCallback.onAdFailedToLoad(error);
            return;
        }
        loadCallback.onAdLoaded(ad);
    }

    /**
     * Plays one showing on the activity. rewardListener is null for kinds without a reward.
     */
    protected void showFullScreen(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // The whole showing, reward and dismissal included, runs synchronously inside show; in the
        // real SDK these callbacks come later, as the ad is displayed and the user closes it.
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_AD_REUSED,
                        "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem());
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
