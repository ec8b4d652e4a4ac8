/*
 * Sends this SDK's analytics calls to Firebase Analytics. appInit gets the FirebaseAnalytics
 * instance that the logging methods use, and subscribes to consent data from the bus only when the
 * string resource Q1_BC_FIREBASE_WAIT_CMP is "1". Consent arrives as a UmpDma and becomes Firebase
 * ad consent flags. Events become Bundles: typed values for BaseParams.FirebaseParams, strings
 * only for AdParams, and payments become the standard purchase event. The named track methods all
 * forward to trackEvent(AdParams), super properties become Firebase default event parameters, and
 * the lifecycle callbacks and extension hooks do nothing.
 */
package com.q1.sdk.ad.platform.firebase;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ResUtils;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.ext.FirebaseExt;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FirebaseSDK extends AdPlatformFunIpm implements FirebaseExt {

    /**
     * 设置等待ump结果
     */
    public static final String Q1_BC_FIREBASE_WAIT_CMP_ONE = "1";

    /**
     * Set only in appInit and read by every logging and consent method, so appInit must run before
     * any of them.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the key set of the map last passed to registerSuperProperties with at least one entry;
     * as a Map.keySet view it reflects later changes to that map.
     */
    private Set<String> mKeys;

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);

        // A missing resource or any value other than "1" skips the consent listener, and Firebase
        // consent is then never set from here.
        String waitCMP = ResUtils.getStringValue(application, "Q1_BC_FIREBASE_WAIT_CMP");
        if (TextUtils.equals(waitCMP, Q1_BC_FIREBASE_WAIT_CMP_ONE)) {
            SDKLogger.d("设置监听等待ump结果");
            // observeForever keeps this observer for the life of the process, and each UmpDma
            // posted on CMP.DATA is forwarded to sendDmaToFirebaseSdk.
            LiveDataBus.get().with(BusForeverConstant.CMP.DATA, UmpDma.class)
                    .observeForever(new Observer<UmpDma>() {
                        @Override
                        public void onChanged(UmpDma umpDma) {
                            sendDmaToFirebaseSdk(umpDma);
                        }
                    });
        }

    }

    @Override
    public void init() {
    }


    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Firebase;
    }

    /**
     * Firebase offers no extension API here, so callers always get null.
     */
    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants platformName) {
        return null;
    }

    @Override
    public void sendDmaToFirebaseSdk(UmpDma umpDma) {
        // The log text is built before the check, so umpDma is serialized even when the method
        // returns early.
        if (checkInitFail("sendDmaToFirebaseSdk 将dma数据传给firebase：" + GsonUtils.toJson(umpDma))) {
            return;
        }

        // Each consent type is GRANTED only when its field is exactly "1"; "0", any other text or
        // null gives DENIED. Example: ad_user_data "1" and ad_personalization "0" send
        // AD_USER_DATA GRANTED and AD_PERSONALIZATION DENIED.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consent.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, TextUtils.equals(umpDma.getAd_user_data(),"1") ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, TextUtils.equals(umpDma.getAd_personalization(),"1") ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        mFirebaseAnalytics.setConsent(consent);
    }

    /**
     * No event is logged for app activation.
     */
    @Override
    public void trackActivatedApp() {

    }

    @Override
    public void trackEvent(BaseParams params) {

        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }

        // Callers must pass a BaseParams.FirebaseParams; any other BaseParams subtype throws
        // ClassCastException here.
        BaseParams.FirebaseParams firebaseParams = (BaseParams.FirebaseParams) params;
        String eventName = firebaseParams.eventName;

        // An empty or null event name drops the event without logging.
        if (TextUtils.isEmpty(eventName)) return;

        Bundle bundle = new Bundle();

        Map<String, Object> eParams = firebaseParams.params;
        if (eParams != null && eParams.size() > 0) {
            // Integer, Double, Long and Parcelable[] values keep their type. Every other value,
            // such as a Float or Boolean, is stored as its text, and a null value as a null string.
            for(Map.Entry<String, Object> en : eParams.entrySet()) {
                if ((en.getValue() instanceof Integer)){
                    bundle.putInt(en.getKey(), (int)en.getValue());
                }else if (en.getValue() instanceof Double){
                    bundle.putDouble(en.getKey(), (double)en.getValue());
                } else if (en.getValue() instanceof Long){
                    bundle.putLong(en.getKey(), (long)en.getValue());
                } else if (en.getValue() instanceof Parcelable[]) {
                    bundle.putParcelableArray(en.getKey(), (Parcelable[]) en.getValue());
                } else {
                    bundle.putString(en.getKey(), Objects.toString(en.getValue(), null));
                }
            }

            // Runs only when there were params, so an event with none logs only the track line
            // below.
            SDKLogger.d("FirebaseEvent: " + eventName + " set params:" + firebaseParams.params.toString());
        }

        // Revenue is attached only when both parts are present. Example: payRevenue 4.99 with
        // payCurrency "USD" adds VALUE 4.99 and CURRENCY "USD"; payRevenue 0 or an empty currency
        // adds neither. These puts come after the params loop, so they replace any params entries
        // with the same keys.
        if (firebaseParams.payRevenue > 0 && !TextUtils.isEmpty(firebaseParams.payCurrency)) {
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, firebaseParams.payRevenue);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, firebaseParams.payCurrency);

            SDKLogger.d("FirebaseEvent: " + eventName + " set payRevenue:" + firebaseParams.payRevenue + firebaseParams.payCurrency);
        }

        mFirebaseAnalytics.logEvent(eventName, bundle);

        SDKLogger.d("FirebaseEvent: " + eventName + " track");
    }

    @Override
    public void trackEvent(AdParams params) {

        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }

        // As in the typed overload, an empty name returns before anything is sent.
        String eventName = params.eventName;

        if (TextUtils.isEmpty(eventName)) return;

        Bundle bundle = new Bundle();

        //Events to log
        Map<String,String> eParams = params.params;

        // Values go in as strings only, so numbers arrive in Firebase as text.
        if (eParams != null && eParams.size() > 0) {
            for(Map.Entry<String, String> en : eParams.entrySet()) {
                bundle.putString(en.getKey(), en.getValue());
            }
        }

        // Only a positive totalValue becomes VALUE, and no currency is added; with totalValue 0
        // the Bundle holds only the params.
        if (params.totalValue > 0) {
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, params.totalValue);
        }


        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void registerSuperProperties(PlatformConstants platform, Map<String,String> params) {

        // A null or empty map returns before setDefaultEventParameters, so it leaves any earlier
        // defaults in place rather than clearing them.
        if (checkInitFail("registerSuperProperties 设置公共属性")) {
            return;
        }

        if (params == null) return;

        if (params.size() == 0) return;

        mKeys = params.keySet();

        Bundle bundle = new Bundle();

        for(Map.Entry<String, String> en : params.entrySet()) {
            bundle.putString(en.getKey(), en.getValue());
        }

        // Firebase adds these defaults to every event logged after this call.
        mFirebaseAnalytics.setDefaultEventParameters(bundle);

    }

    @Override
    public void clearSuperProperties(PlatformConstants platform) {
        // Passing null removes all default event parameters set by registerSuperProperties.
        mFirebaseAnalytics.setDefaultEventParameters(null);
    }


    @Override
    public void trackPayment(AdParams params) {

        if (checkInitFail("trackPayment 收入事件上报")) {
            return;
        }

        Bundle bundle = new Bundle();

        //Events to log
        Map<String,String> eParams = params.params;

        // params.eventName is not read here: the event name is always the standard PURCHASE event.
        if (eParams != null && eParams.size() > 0) {
            for(Map.Entry<String, String> en : eParams.entrySet()) {
                bundle.putString(en.getKey(), en.getValue());
            }
        }

        // These three puts follow the params loop, so they override params entries with the same
        // keys. VALUE is written even when payRevenue is zero or negative.
        bundle.putString(FirebaseAnalytics.Param.CONTENT, params.orderId);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, params.payRevenue);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, params.payCurrency);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    /**
     * This and each named track method down to trackAdd2WishList forward the params unchanged to
     * trackEvent(AdParams), so only eventName, params and totalValue decide what Firebase logs.
     */
    @Override
    public void trackInstallApp(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdd2Card(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCompleteRegistration(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCompleteTutorial(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackUnlockAchievement(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdClick(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdImpression(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAddPaymentInfo(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackContact(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCustomizeProduct(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackDonate(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackFindLocation(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackInitiateCheckout(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackRate(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSchedule(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSearch(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSpendCredits(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackStartTrial(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSubmitApplication(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSubscribe(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAchieveLevel(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackViewContent(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdd2WishList(AdParams params) {
        trackEvent(params);
    }

    /**
     * None of the activity lifecycle callbacks, nor requestApi, does anything for Firebase.
     */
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
    public void onCreate(Bundle savedInstanceState) {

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
