/*
 * Loads Google Mobile Ads rewarded interstitial ads by ad unit id, keeps each loaded ad in a map
 * keyed by that id, and shows it later on request. loadAdmob reports each id's result to a
 * LoadMobAdCallback, and showAdmob looks the id up in the map and reports show events to a
 * MobAdCallback. The caller must load an id before showing it, or showAdmob fails with code -1. An
 * ad stays in the map until it is dismissed or fails to show, so it is shown at most once per
 * successful load.
 */
package com.q1.sdk.ad.platform.google.manager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.platform.google.DataUtils;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;

import java.util.HashMap;
import java.util.Map;

public class RewardInsterAdManager extends Q1Object.Q1AdObject{
  private final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";
  /**
   * One ad per id, so a second successful load of the same id replaces the earlier ad.
   */
  private Map<String, RewardedInterstitialAd> loadedAds = new HashMap<>();

  public static RewardInsterAdManager getInstance() {
    return SingleHolder.INSTANCE;
  }

  /**
   * The holder class is initialised on the first getInstance call, which creates the single
   * instance lazily without locking.
   */
  private static class SingleHolder {
    private static RewardInsterAdManager INSTANCE = new RewardInsterAdManager();
  }

  /**
   * A null or empty array does nothing and calls no callback. Each id gets its own request and
   * shares the one callback, which learns which id finished from the id argument.
   */
  public void loadAdmob(String[] admobIds, LoadMobAdCallback loadMobAdCallback) {
    if (admobIds != null && admobIds.length > 0) {
      for (int i = 0; i < admobIds.length ; i++) {
        loadAdmob(admobIds[i],loadMobAdCallback);
      }
    }
  }
  /**
   * Uses the current top activity as the context and an AdRequest with no extras.
   */
  private void loadAdmob(String admobId, LoadMobAdCallback loadMobAdCallback) {

        // load激励插屏
        RewardedInterstitialAd.load(Q1ContextWrapper.getTopActivity(),
                admobId,
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        SDKLogger.d(TAG + "loadAdmob onAdLoaded() load suc");
                        // The ad is stored before the callback runs, so a showAdmob call made
                        // inside onAdLoaded finds it.
                        loadedAds.put(admobId, ad);
                        loadMobAdCallback.onAdLoaded(admobId);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SDKLogger.i(TAG + "loadAdmob onAdFailedToLoad() " + loadAdError.toString());
                        // The SDK error is converted by DataUtils into this SDK's own error type
                        // before it is passed on.
                        loadMobAdCallback.onAdFailedToLoad(admobId, DataUtils.loadAdError2Native(loadAdError));
                    }
                });
    }


  /**
   * admobCustomData travels two ways: into the server-side verification options, and back to the
   * caller in onUserEarnedReward.
   */
  public void showAdmob(String admobId, String admobCustomData, MobAdCallback mobAdCallback) {

    RewardedInterstitialAd rewardedInterstitialAd = loadedAds.get(admobId);
    if (rewardedInterstitialAd == null) {
      SDKLogger.w(TAG + "showAdmob The rewardedInterstitialAd ad wasn't ready yet.");
      // With a null callback the missing ad is only logged, and the caller gets no signal.
      if(mobAdCallback != null){
        AdError adError = new AdError();
        adError.setCode(-1);
        adError.setMessage("广告未加载，请先加载广告");
        mobAdCallback.onAdFailedToShowFullScreenContent(adError);
      }
      return;
    }

    // The full-screen callback is attached before show(), so the events fired by show() reach
    // mobAdCallback.
    addAdMobCallback(admobId, rewardedInterstitialAd, mobAdCallback);

    ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().
            setCustomData(admobCustomData).build();

    // The options must be set before show() to apply to this display.
    rewardedInterstitialAd.setServerSideVerificationOptions(options);

    rewardedInterstitialAd.show(Q1ContextWrapper.getTopActivity(), new OnUserEarnedRewardListener() {
      @Override
      public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        SDKLogger.d(TAG + "showAdmob onUserEarnedReward() The user earned the reward.");
        if(mobAdCallback != null){
          // Returns both the id and the custom data, so the caller can tell which ad and request
          // earned the reward.
          mobAdCallback.onUserEarnedReward(admobId, admobCustomData);
        }
      }
    });
  }

  /**
   * Each handler checks mobAdCallback for null, so showing without a listener only logs the
   * events.
   */
  private void addAdMobCallback(String admobId, RewardedInterstitialAd rewardedInterstitialAd, MobAdCallback mobAdCallback) {
    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdClicked() {
        // Called when a click is recorded for an ad.
        SDKLogger.d(TAG + "showAdmob onAdClicked() Ad was clicked.");
        if(mobAdCallback != null){
          mobAdCallback.onAdClicked();
        }
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        SDKLogger.d(TAG + "showAdmob onAdDismissedFullScreenContent() Ad dismissed fullscreen content.");
        // Removing the ad makes it single-use, and a later showAdmob for this id fails with -1
        // until the id is loaded again.
        loadedAds.remove(admobId);
        if(mobAdCallback != null){
          mobAdCallback.onAdDismissedFullScreenContent();
        }
      }

      @Override
      public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // Called when ad fails to show.
        SDKLogger.d(TAG + "showAdmob onAdFailedToShowFullScreenContent() Ad failed to show fullscreen content.");
        // A failed show also drops the ad, so the caller has to reload before trying again.
        loadedAds.remove(admobId);
        if(mobAdCallback != null){
          mobAdCallback.onAdFailedToShowFullScreenContent(DataUtils.adError2Native(adError));
        }
      }

      @Override
      public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        SDKLogger.d(TAG + "showAdmob onAdImpression() Ad recorded an impression.");
        if(mobAdCallback != null){
          mobAdCallback.onAdImpression();
        }
      }

      @Override
      public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        SDKLogger.d(TAG + "showAdmob onAdShowedFullScreenContent() Ad showed fullscreen content.");
        if(mobAdCallback != null){
          mobAdCallback.onAdShowedFullScreenContent();
        }
      }
    });
  }
}
