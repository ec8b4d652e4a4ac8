/*
 * Initializes Google Mobile Ads and routes ad load and show requests to a manager singleton chosen
 * by ad type. appInit stores the application context and calls setInitFail; onCreate then runs
 * initAdMob at once, or, when the resource Q1_BC_GOOGLE_ADMOB_WAIT_CMP is "1", registers a bus
 * observer that runs it on each CMP.INIT message. setInitSuc is called only in initAdMob's
 * completion callback. Each load and show method first calls checkInitFail and, when that is true,
 * reports error code -1 through its callback instead of reaching a manager. Event tracking, super
 * properties and lifecycle callbacks are empty.
 */
package com.q1.sdk.ad.platform.google;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.util.ResUtils;
import com.q1.sdk.ad.platform.google.manager.BannerAdManager;
import com.q1.sdk.ad.platform.google.manager.InsterAdManager;
import com.q1.sdk.ad.platform.google.manager.OpenAdManager;
import com.q1.sdk.ad.platform.google.manager.RewardAdsManager;
import com.q1.sdk.ad.platform.google.manager.RewardInsterAdManager;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.ad.server.data.AdMobileAdType;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.data.LoadAdError;
import com.q1.sdk.ad.server.ext.GoogleExt;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

import java.util.Arrays;
import java.util.Map;

public class GoogleSDK extends AdPlatformFunIpm implements GoogleExt {

    /**
     * Application context from appInit; onCreate reads the wait flag through it, so appInit must
     * run first.
     */
    private Context mContext;
    /**
     * Set once the CMP observer is registered and never cleared.
     */
    private boolean waitingForCmp;

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        mContext = application;
        // Only the completion callback in initAdMob calls setInitSuc.
        setInitFail();
    }


    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A missing resource or any value but "1" means no waiting: every such onCreate call runs
        // initAdMob again.
        String waitCMP = ResUtils.getStringValue(mContext, "Q1_BC_GOOGLE_ADMOB_WAIT_CMP");
        if (!TextUtils.equals(waitCMP, "1")) {
            initAdMob();
            return;
        }

        // One observer for the life of the process: a later onCreate, as on recreation, adds none.
        if (waitingForCmp) {
            return;
        }
        waitingForCmp = true;
        SDKLogger.d("设置监听等待ump结果");
        // The observer stays for the life of the process, and each CMP.INIT message, whatever its
        // payload, runs initAdMob again.
        LiveDataBus.get().with(BusForeverConstant.CMP.INIT)
                .observeForever(new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        SDKLogger.d("UmpManager收到消息，开始初始化admob");
                        initAdMob();
                    }
                });


    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }

    /**
     * Google offers no extension API here, so callers always get null.
     */
    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants platformName) {
        return null;
    }

    public void initAdMob() {
        // Initializes against the current top activity from Q1ContextWrapper. Completion is
        // asynchronous, so load and show calls made before the callback still run with the state
        // set by setInitFail in appInit.
        MobileAds.initialize(Q1ContextWrapper.getTopActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                setInitSuc();
                SDKLogger.d("initAdMob onInitializationComplete()," + "getAdapterStatusMap.size: " +
                        initializationStatus.getAdapterStatusMap().size());
            }
        });
    }

    @Override
    public void loadAdmob(AdMobileAdType type, String[] adUnitIds, LoadMobAdCallback callback) {
        // The failure id is the joined array text: for ids "a" and "b" the callback gets "[a, b]"
        // with code -1, and no manager is called.
        if (checkInitFail("loadAdmob 加载广告 " + type + "  " + Arrays.toString(adUnitIds))) {
            LoadAdError adError = new LoadAdError();
            adError.setCode(-1);
            adError.setMessage("admob未初始化成功");
            callback.onAdFailedToLoad(Arrays.toString(adUnitIds), adError);
            return;
        }

        // Each ad type goes to its own manager singleton. A type with no case falls to default,
        // which does nothing and never calls the callback.
        switch (type) {
            case Type_RewardedAd:
                RewardAdsManager.getInstance().loadAdmob(adUnitIds, callback);
                break;
            case Type_RewardedInterAd:
                RewardInsterAdManager.getInstance().loadAdmob(adUnitIds, callback);
                break;
            case Type_BannerAd:
                BannerAdManager.getInstance().loadAdmob(adUnitIds, callback);
                break;
            case Type_AppOpenAd:
                OpenAdManager.getInstance().loadAdmob(adUnitIds, callback);
                break;
            case Type_InterstitialAd:
                InsterAdManager.getInstance().loadAdmob(adUnitIds, callback);
                break;
            default:
                break;
        }
    }


    @Override
    public void loadAdmob(String adUnitId, LoadMobAdCallback callback) {
        // The failure path reports the single id as given.
        if (checkInitFail("loadAdmob 加载广告 " + adUnitId)) {
            LoadAdError adError = new LoadAdError();
            adError.setCode(-1);
            adError.setMessage("admob未初始化成功");
            callback.onAdFailedToLoad(adUnitId, adError);
            return;
        }
        // The id is wrapped in a one-element array, and this overload always uses the rewarded ad
        // manager.
        RewardAdsManager.getInstance().loadAdmob(new String[]{adUnitId}, callback);
    }

    @Override
    public void loadAdmob(String[] adUnitIds, LoadMobAdCallback callback) {
        if (checkInitFail("loadAdmob 加载广告 " + Arrays.toString(adUnitIds))) {
            LoadAdError adError = new LoadAdError();
            adError.setCode(-1);
            adError.setMessage("admob未初始化成功");
            callback.onAdFailedToLoad(Arrays.toString(adUnitIds), adError);
            return;
        }
        // With no type given, the ids always go to the rewarded ad manager.
        RewardAdsManager.getInstance().loadAdmob(adUnitIds, callback);
    }

    @Override
    public int showAdmob(String adUnitId, String posType, MobAdCallback callback) {
        // Show failures go through onAdFailedToShowFullScreenContent, with code -1.
        if (checkInitFail("showAdmob " + adUnitId + "  " + posType)) {
            AdError adError = new AdError();
            adError.setCode(-1);
            adError.setMessage("admob未初始化成功");
            callback.onAdFailedToShowFullScreenContent(adError);
            return 0;
        }
        // Always the rewarded ad manager, and the result is 0 on both paths, so the return value
        // does not show whether the show was attempted.
        RewardAdsManager.getInstance().showAdmob(adUnitId, posType, callback);
        return 0;
    }

    @Override
    public void showAdmob(AdMobileAdType type, String adUnitId, String posType, MobAdCallback callback) {
        if (checkInitFail("showAdmob 展示广告" + type + "  " + adUnitId + "  " + posType)) {
            AdError adError = new AdError();
            adError.setCode(-1);
            adError.setMessage("admob未初始化成功");
            callback.onAdFailedToShowFullScreenContent(adError);
            return;
        }

        // A type with no case does nothing here, and the callback gets no result.
        switch (type) {
            case Type_RewardedAd:
                RewardAdsManager.getInstance().showAdmob(adUnitId, posType, callback);
                break;
            case Type_RewardedInterAd:
                RewardInsterAdManager.getInstance().showAdmob(adUnitId, posType, callback);
                break;
            case Type_BannerAd:
                BannerAdManager.getInstance().showAdmob(adUnitId, posType, callback);
                break;
            case Type_AppOpenAd:
                OpenAdManager.getInstance().showAdmob(adUnitId, posType, callback);
                break;
            case Type_InterstitialAd:
                InsterAdManager.getInstance().showAdmob(adUnitId, posType, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Google tracks no events: this and every later track, super-property and lifecycle method,
     * and requestApi, has an empty body.
     */
    @Override
    public void trackActivatedApp() {

    }

    @Override
    public void trackEvent(BaseParams params) {

    }

    @Override
    public void trackEvent(AdParams params) {

    }

    @Override
    public void trackPayment(AdParams params) {

    }

    @Override
    public void registerSuperProperties(PlatformConstants platform, Map<String,String> params) {

    }

    @Override
    public void clearSuperProperties(PlatformConstants platform) {

    }

    @Override
    public void trackInstallApp(AdParams params) {

    }

    @Override
    public void trackAdd2Card(AdParams params) {

    }

    @Override
    public void trackCompleteRegistration(AdParams params) {

    }

    @Override
    public void trackCompleteTutorial(AdParams params) {

    }

    @Override
    public void trackUnlockAchievement(AdParams params) {

    }

    @Override
    public void trackAdClick(AdParams params) {

    }

    @Override
    public void trackAdImpression(AdParams params) {

    }

    @Override
    public void trackAddPaymentInfo(AdParams params) {

    }

    @Override
    public void trackContact(AdParams params) {

    }

    @Override
    public void trackCustomizeProduct(AdParams params) {

    }

    @Override
    public void trackDonate(AdParams params) {

    }

    @Override
    public void trackFindLocation(AdParams params) {

    }

    @Override
    public void trackInitiateCheckout(AdParams params) {

    }

    @Override
    public void trackRate(AdParams params) {

    }

    @Override
    public void trackSchedule(AdParams params) {

    }

    @Override
    public void trackSearch(AdParams params) {

    }

    @Override
    public void trackSpendCredits(AdParams params) {

    }

    @Override
    public void trackStartTrial(AdParams params) {

    }

    @Override
    public void trackSubmitApplication(AdParams params) {

    }

    @Override
    public void trackSubscribe(AdParams params) {

    }

    @Override
    public void trackAchieveLevel(AdParams params) {

    }

    @Override
    public void trackViewContent(AdParams params) {

    }

    @Override
    public void trackAdd2WishList(AdParams params) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

}
