/*
 * Loads and shows AdMob rewarded ads keyed by ad unit id. loadAdmob requests an ad for each id,
 * stores each successful result and reports every outcome through LoadMobAdCallback. showAdmob
 * attaches a full-screen callback and puts the caller's custom data into server-side verification
 * options. It then shows the ad and reports an earned reward back with the same id and custom
 * data. A stored ad is removed on dismissal or show failure, so each show needs a fresh load.
 */
package com.q1.sdk.ad.platform.google.manager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.platform.google.DataUtils;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;

import java.util.HashMap;
import java.util.Map;

public class RewardAdsManager extends Q1Object.Q1AdObject {

    private final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";

    /**
     * Rewarded ads ready to show, keyed by ad unit id; a second load of the same id replaces the
     * stored ad.
     */
    private Map<String, RewardedAd> loadedAds;

    public static RewardAdsManager getInstance(){
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        private static RewardAdsManager INSTANCE = new RewardAdsManager();
    }

    public RewardAdsManager(){
        loadedAds = new HashMap<>();
    }

    /**
     * 批量加载
     * @param admobPlatformIds
     */
    public void loadAdmob(String[] admobPlatformIds, LoadMobAdCallback mobAdCallback) {
        // A null or empty id array returns without loading and without any callback.
        if (admobPlatformIds == null || admobPlatformIds.length <= 0) {
            return;
        }

        for (int i = 0; i < admobPlatformIds.length; i++) {
            String admobPlatformId = admobPlatformIds[i];
            loadAdmob(admobPlatformId, mobAdCallback);
        }
    }

    /**
     * 单个广告平台广告加载
     * @param admobPlatformId
     * @param loadMobAdCallback
     */
    private void loadAdmob(String admobPlatformId, LoadMobAdCallback loadMobAdCallback){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously using the top activity; each id ends in exactly one of the two
        // callbacks below.
        RewardedAd.load(Q1ContextWrapper.getTopActivity(), admobPlatformId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SDKLogger.i(TAG + "loadAdmob onAdFailedToLoad() " + loadAdError.toString());
                        loadMobAdCallback.onAdFailedToLoad(admobPlatformId, DataUtils.loadAdError2Native(loadAdError));
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        SDKLogger.d(TAG + "loadAdmob onAdLoaded() load suc");
                        // Storing the ad before calling the listener lets the caller show it
                        // straight from onAdLoaded. The load callback has no null check, so
                        // callers must always pass one.
                        loadedAds.put(admobPlatformId, ad);
                        loadMobAdCallback.onAdLoaded(admobPlatformId);
                    }
                });
    }

    /**
     * Shows the stored rewarded ad for the id; admobCustomData is sent with the server-side
     * verification options and echoed back when the reward is earned. With no stored ad the
     * callback gets error code -1.
     */
    public void showAdmob(String admobPlatformId, String admobCustomData, MobAdCallback mobAdCallback){
        RewardedAd rewardedAd = loadedAds.get(admobPlatformId);
        if (rewardedAd == null) {
            SDKLogger.w(TAG + "showAdmob The rewarded ad wasn't ready yet.");
            if (mobAdCallback != null) {
                AdError adError = new AdError();
                adError.setCode(-1);
                adError.setMessage("广告未加载，请先加载广告");
                mobAdCallback.onAdFailedToShowFullScreenContent(adError);
            }
            return;
        }
        // The full-screen callback is attached before show so that the show and dismissal events
        // reach the caller.
        addAdMobCallback(admobPlatformId, rewardedAd, mobAdCallback);

        // Pass the custom data for server-side verification.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions
                .Builder()
                .setCustomData(admobCustomData)
                .build();
        // The options are set on the ad before show, so the custom data goes with this show's
        // reward verification.
        rewardedAd.setServerSideVerificationOptions(options);

        // The reward listener is separate from the full-screen callback; the reward amount and
        // type in RewardItem are not passed on.
        rewardedAd.show(Q1ContextWrapper.getTopActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                SDKLogger.d(TAG + "showAdmob onUserEarnedReward() The user earned the reward.");
                if (mobAdCallback != null){
                    // The reward is reported with the id and custom data that were given to
                    // showAdmob, so the caller can match it to the request.
                    mobAdCallback.onUserEarnedReward(admobPlatformId, admobCustomData);
                }
            }
        });
    }

    private void addAdMobCallback(String admobPlatformId, RewardedAd rewardedAd, MobAdCallback mobAdCallback){
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                SDKLogger.d(TAG + "showAdmob onAdClicked() Ad was clicked.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                SDKLogger.d(TAG + "showAdmob onAdDismissedFullScreenContent() Ad dismissed fullscreen content.");
                // A dismissed ad is dropped, so the id must be loaded again before the next show.
                loadedAds.remove(admobPlatformId);
                if (mobAdCallback != null){
                    mobAdCallback.onAdDismissedFullScreenContent();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // Called when ad fails to show.
                SDKLogger.d(TAG + "showAdmob onAdFailedToShowFullScreenContent() Ad failed to show fullscreen content.");
                // A failed show also removes the ad, and the AdMob error is converted to the SDK's
                // error type.
                loadedAds.remove(admobPlatformId);
                if (mobAdCallback != null){
                    mobAdCallback.onAdFailedToShowFullScreenContent(DataUtils.adError2Native(adError));
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                SDKLogger.d(TAG + "showAdmob onAdImpression() Ad recorded an impression.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdImpression();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                SDKLogger.d(TAG + "showAdmob onAdShowedFullScreenContent() Ad showed fullscreen content.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdShowedFullScreenContent();
                }
            }
        });
    }
}
