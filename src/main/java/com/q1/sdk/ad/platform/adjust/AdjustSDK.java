/*
 * Connects the app's ad-tracking interface to the Adjust SDK. appInit finds the Adjust settings in
 * the AD function config and passes them to initAdjust, which builds an AdjustConfig, wires
 * Adjust's callbacks to the stored listeners and calls Adjust.onCreate. The later track, revenue
 * and property calls turn the app's parameter objects into AdjustEvent or AdjustAdRevenue objects
 * for the static Adjust API, and onResume/onPause forward the activity lifecycle. The two
 * trackEvent overloads and trackPayment first ask checkInitFail whether setup failed, which
 * initAdjust marks through setInitFail when no app token is found. Consent data from the UMP flow
 * can arrive on a LiveDataBus channel and is forwarded to Adjust as third-party sharing options.
 */
package com.q1.sdk.ad.platform.adjust;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ResUtils;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAdjustListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdConfig;
import com.q1.sdk.ad.server.data.AdFunConfig;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.ext.AdjustExt;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.MetaUtils;

import java.util.Map;
import java.util.Set;

/**
 * Keeps the listeners and the context captured at init. The anonymous callbacks built in
 * initAdjust read the listener fields at the moment Adjust invokes them, so changing a field after
 * init still changes where later callbacks go.
 */
public class AdjustSDK extends AdPlatformFunIpm implements AdjustExt {
    /**
     * 启动监听
     */
    public static final String Q1_BC_ADJUST_WAIT_CMP_ONE = "1";
    /**
     * 配置回传uuid：0:不回传；1：回传使用uuid
     */
    public static final String Q1_BC_ADJUST_UUID_CALLBACK_ONE = "1";
    /**
     * Replaced by each initAdjust run that has config data, and it may be null there. When the
     * config data is null this field keeps its earlier value.
     */
    private OnAdjustListener listener;
    /**
     * Holds the keys of the most recent non-empty map given to registerSuperProperties.
     * clearSuperProperties removes exactly these keys, so a new registration replaces the
     * remembered set.
     */
    private Set<String> mKeys;
    /**
     * Null until appInit assigns the Application. adjustAppToken, adjustOpenOaid and the Google
     * and Amazon ad-id lookups read resources or ids through it.
     */
    private Context mContext;
    /**
     * Set only by addListener. The attribution callback checks it for null each time it fires,
     * beside the main listener.
     */
    private OnAttributionChangedListener changedListener;

    /**
     * Registers the consent observer first, and only when the wait-CMP resource equals "1", so DMA
     * data posted on the CMP channel is passed to Adjust whenever it arrives. It then reads the AD
     * function config and calls initAdjust with the Adjust entry, or with null.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        if (TextUtils.equals(ResUtils.getStringValue(application, "Q1_BC_ADJUST_WAIT_CMP"), Q1_BC_ADJUST_WAIT_CMP_ONE)) {
            SDKLogger.d("设置监听等待ump结果");
            // observeForever is not tied to any lifecycle owner, and nothing here removes the
            // observer, so every UmpDma posted after this point goes to sendDmaToAdjustSdk.
            LiveDataBus.get()
                    .with(BusForeverConstant.CMP.DATA, UmpDma.class)
                    .observeForever(new Observer<UmpDma>() {
                        @Override
                        public void onChanged(UmpDma dma) {
                            sendDmaToAdjustSdk(dma);
                        }
                    });
        }
        //获取配置类实例
        FunctionConfig config = CommonConfig.getFunctionConfigs().get(FunctionConstants.AD.getFunctionCode());
        // When config is null or is not an AdFunConfig, instanceof is false and adjustConfigData
        // becomes null, so initAdjust falls back to a default AdjustConfig.
        AdjustConfigData adjustConfigData = config instanceof AdFunConfig
                ? (AdjustConfigData) ((AdFunConfig) config.getFunData()).getConfig(PlatformConstants.Adjust) : null;
        // This must come before initAdjust, because adjustAppToken and adjustOpenOaid look up
        // resources through mContext.
        this.mContext = application;
        initAdjust(adjustConfigData, application);
    }

    /**
     * Exits with the init-failed mark before touching Adjust when no token is found. With config
     * data it copies each supplied option onto a new AdjustConfig; without config data it builds a
     * default one. It then adds the Meta app id, the optional uuid parameter and every callback,
     * and calls Adjust.onCreate last, so Adjust starts with all of them in place.
     */
    private void initAdjust(AdjustConfigData adjustConfigData, Context context) {
        // The string resource is tried first. If it is empty, the manifest meta-data value from
        // MetaUtils is used.
        String appToken = adjustAppToken();
        // After setInitFail, checkInitFail in trackEvent and trackPayment returns true, so those
        // calls return without sending anything.
        if (TextUtils.isEmpty(appToken)) {
            setInitFail();
            SDKLogger.e("初始化失败:Q1_BC_ADJUST_APP_TOKEN未配置");
            return;
        }
        // Only the exact string "1" turns on OAID reading. An empty value, or one swallowed
        // because the lookup failed, skips it.
        if (TextUtils.equals(adjustOpenOaid(), "1")) {
            SDKLogger.d("开启adjust的oiad功能");
            AdjustOaid.readOaid(context);
        }
        // The AdConfig object only carries the token into the AdjustConfig constructors below.
        AdConfig adConfig = new AdConfig();
        adConfig.appToken = appToken;

        String environment;
        // Debug builds report to Adjust's sandbox environment and release builds to production, so
        // test traffic stays out of production data.
        if (CommonConfig.isDebug()) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        AdjustConfig config = null;
        if (adjustConfigData != null) {
            // The fourth argument is the config data's allow-suppress-log-level flag. The fallback
            // constructor below passes false instead.
            config = new AdjustConfig(context, adConfig.appToken, environment, adjustConfigData.isAllowSuppressLogLevel());
            SDKLogger.d("adjust 属性配置 ：" + adjustConfigData.toString());
            listener = adjustConfigData.getListener();
            // Each optional string in this block is applied only when it is non-empty, so a null
            // or empty value leaves Adjust's own default in place.
            if (!TextUtils.isEmpty(adjustConfigData.getSdkPrefix())) {
                SDKLogger.d("adjust 属性配置 setSdkPrefix:" + adjustConfigData.getSdkPrefix());
                config.setSdkPrefix(adjustConfigData.getSdkPrefix());
            }
            if (!TextUtils.isEmpty(adjustConfigData.getUserAgent())) {
                SDKLogger.d("adjust 属性配置 setUserAgent:" + adjustConfigData.getUserAgent());
                config.setUserAgent(adjustConfigData.getUserAgent());
            }
            // A secret id of zero means no app secret is set. Any other id is sent together with
            // the four info parts.
            if (adjustConfigData.getSecretId() != 0) {
                SDKLogger.d("adjust 属性配置 setAppSecret:" + adjustConfigData.getSecretId());
                config.setAppSecret(adjustConfigData.getSecretId(), adjustConfigData.getInfo1(), adjustConfigData.getInfo2(), adjustConfigData.getInfo3(), adjustConfigData.getInfo4());

            }
            // The properties go through registerSuperProperties, which adds them as session
            // callback parameters and records their keys in mKeys so clearSuperProperties can
            // remove them later.
            if (adjustConfigData.getProperties() != null) {
                SDKLogger.d("adjust 属性配置 addSessionCallbackParameter:" + adjustConfigData.getProperties());
                registerSuperProperties(getPlatform(), adjustConfigData.getProperties());

            }
            // These boolean options are written unconditionally, so a false value in the config
            // data is also passed to Adjust rather than skipped.
            SDKLogger.d("adjust 属性配置 setEventBufferingEnabled:" + adjustConfigData.isEventBufferingEnabled());
            config.setEventBufferingEnabled(adjustConfigData.isEventBufferingEnabled());
            SDKLogger.d("adjust 属性配置 setSendInBackground:" + adjustConfigData.isSendInBackground());
            config.setSendInBackground(adjustConfigData.isSendInBackground());
            SDKLogger.d("adjust 属性配置 setLogLevel:" + adjustConfigData.getLogLevel());
            // DataUtils converts the local log-level value into the LogLevel type that Adjust
            // expects.
            config.setLogLevel(DataUtils.logLevelLocal2Adjust(adjustConfigData.getLogLevel()));

            if (!TextUtils.isEmpty(adjustConfigData.getProcessName())) {
                SDKLogger.d("adjust 属性配置 setProcessName:" + adjustConfigData.getProcessName());
                config.setProcessName(adjustConfigData.getProcessName());
            }
            if (!TextUtils.isEmpty(adjustConfigData.getDefaultTracker())) {
                SDKLogger.d("adjust 属性配置 setDefaultTracker:" + adjustConfigData.getDefaultTracker());
                config.setDefaultTracker(adjustConfigData.getDefaultTracker());
            }

            SDKLogger.d("adjust 属性配置 setDeviceKnown:" + adjustConfigData.isDeviceKnown());
            config.setDeviceKnown(adjustConfigData.isDeviceKnown());
            // The delay is applied only when it is strictly positive. A value of 0.0 or below
            // leaves start delay unset.
            if (adjustConfigData.getDelayStart() > 0.0) {
                SDKLogger.d("adjust 属性配置 setDelayStart:" + adjustConfigData.getDelayStart());
                config.setDelayStart(adjustConfigData.getDelayStart());

            }

            if (!TextUtils.isEmpty(adjustConfigData.getExternalDeviceId())) {
                SDKLogger.d("adjust 属性配置 setExternalDeviceId:" + adjustConfigData.getExternalDeviceId());
                config.setExternalDeviceId(adjustConfigData.getExternalDeviceId());

            }
            SDKLogger.d("adjust 属性配置 setPreinstallTrackingEnabled:" + adjustConfigData.isPreinstallTrackingEnabled());
            config.setPreinstallTrackingEnabled(adjustConfigData.isPreinstallTrackingEnabled());

            SDKLogger.d("adjust 属性配置 setNeedsCost:" + adjustConfigData.isNeedsCost());
            config.setNeedsCost(adjustConfigData.isNeedsCost());

            // There are two url-strategy sources: this raw string, and the value DataUtils
            // converts from getAdjustUrlStrategy below.
            if (!TextUtils.isEmpty(adjustConfigData.getUrlStrategy())) {
                SDKLogger.d("adjust 属性配置 setUrlStrategy:" + adjustConfigData.getUrlStrategy());
                config.setUrlStrategy(adjustConfigData.getUrlStrategy());

            }
            // When both sources are non-empty, the converted value is set second and is the one
            // left in the config.
            if (!TextUtils.isEmpty(DataUtils.urlStrategyLocal2Adjust(adjustConfigData.getAdjustUrlStrategy()))) {
                SDKLogger.d("adjust 属性配置 setUrlStrategy:" + DataUtils.urlStrategyLocal2Adjust(adjustConfigData.getAdjustUrlStrategy()));
                config.setUrlStrategy(DataUtils.urlStrategyLocal2Adjust(adjustConfigData.getAdjustUrlStrategy()));
            }
        }
        // Reached only when there is no config data. The default config has no extra options, and
        // listener keeps whatever it held before.
        if (config == null) {
            config = new AdjustConfig(context, adConfig.appToken, environment, false);
        }
        // A non-empty Meta app id resource is passed to setFbAppId; an empty one is skipped.
        String appId = ResUtils.getStringValue(context, "Q1_BC_ADJUST_META_APP_ID");
        if (!TextUtils.isEmpty(appId)) {
            SDKLogger.d("设置Facebook MIR:" + appId);
            config.setFbAppId(appId);
        }
        //adjust回传uuid
        if (TextUtils.equals(ResUtils.getStringValue(context, "Q1_BC_ADJUST_UUID_CALLBACK"), Q1_BC_ADJUST_UUID_CALLBACK_ONE)) {
            // This is added through the static Adjust API before onCreate, alongside any
            // registered properties. It is not recorded in mKeys, so clearSuperProperties never
            // removes it.
            SDKLogger.d("将sdk的uuid设置adjust回传:" + AppParameter.uuid());
            Adjust.addSessionCallbackParameter("uuid", AppParameter.uuid());
        }
        // Each callback below converts Adjust's object with DataUtils.adjust2Native and reads the
        // listener fields only when it fires, not when it is created.
        config.setOnAttributionChangedListener(new com.adjust.sdk.OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Both listeners receive the change when they are non-null, and adjust2Native runs
                // separately for each.
                if (changedListener != null) {
                    changedListener.onAttributionChanged(DataUtils.adjust2Native(attribution));
                }
                if (listener != null) {
                    listener.onAttributionChanged(DataUtils.adjust2Native(attribution));
                }
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess) {
                if (listener != null) {
                    listener.onFinishedEventTrackingSucceeded(DataUtils.adjust2Native(eventSuccess));
                }
                // Logging runs whether or not a listener is set, and the same holds for the other
                // tracking callbacks.
                SDKLogger.d("onFinishedEventTrackingSucceeded:" + eventSuccess.eventToken + ":success");
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure) {
                if (listener != null) {
                    listener.onFinishedEventTrackingFailed(DataUtils.adjust2Native(eventFailure));
                }
                SDKLogger.i("onFinishedEventTrackingFailed:" + eventFailure.eventToken + ":fail:" + eventFailure.message);
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess) {
                if (listener != null) {
                    listener.onFinishedSessionTrackingSucceeded(DataUtils.adjust2Native(sessionSuccess));
                }
                SDKLogger.d("onFinishedSessionTrackingSucceeded:" + sessionSuccess.toString() + ":success:" + sessionSuccess.message);
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailure) {
                if (listener != null) {
                    listener.onFinishedSessionTrackingFailed(DataUtils.adjust2Native(sessionFailure));
                }
                SDKLogger.i("onFinishedSessionTrackingFailed:" + sessionFailure.toString() + ":fail:" + sessionFailure.message);

            }
        });

        // The boolean returned tells Adjust whether to open the received deferred deeplink itself.
        // With no listener it returns false.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                if (listener != null) {
                    return listener.launchReceivedDeeplink(deeplink);
                }
                return false;
            }
        });

        // Adjust is started only after every setter and listener above. restartAdjust runs this
        // whole method again, so Adjust.onCreate can be called more than once.
        Adjust.onCreate(config);
    }

    /**
     * adjust app token
     *
     * @return app token
     */
    private String adjustAppToken() {
        // Any exception or error from the resource lookup is swallowed and leaves the empty
        // string, so the meta-data fallback is still tried.
        String appToken = "";
        try {
            appToken = ResUtils.getStringValue(mContext, "Q1_BC_ADJUST_APP_TOKEN");
        } catch (Exception | Error e) {
        }
        if (TextUtils.isEmpty(appToken)) {
            appToken = MetaUtils.adjustAppToken();
        }
        return appToken;
    }

    /**
     * 是否开启OAId
     *
     * @return 0 关闭；1 开启
     */
    private String adjustOpenOaid() {
        // Lookup failures are swallowed and return the empty string, which initAdjust treats as
        // OAID off.
        String adjustOpenOaid = "";
        try {
            adjustOpenOaid = ResUtils.getStringValue(mContext, "Q1_BC_ADJUST_OPEN_OAID");
        } catch (Exception | Error e) {
        }
        return adjustOpenOaid;
    }

    /**
     * Adjust is created in appInit, so nothing runs here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Builds an AdMob-sourced AdjustAdRevenue and sets each field only when its value is usable.
     * Revenue needs to be zero or above with a non-empty currency, strings need to be non-empty,
     * and the count needs to be zero or above. For example, 0.0 with "USD" is still set as
     * revenue, while -1.0 or a null currency leaves revenue unset. Unlike trackEvent, this method
     * does no checkInitFail check.
     */
    @Override
    public void trackAdmobRevenue(double revenue, String currency, String network, String impressionId, String placement, int count) {
        SDKLogger.d("trackAdmobRevenue() called");
        SDKLogger.d("trackAdmobRevenue() " +
                "revenue: " + revenue +
                ", currency: " + currency +
                ", network: " + network +
                ", unitId: " + impressionId +
                ", placement: " + placement +
                ", impressionsCount: " + count);
        String source = AdjustConfig.AD_REVENUE_ADMOB;
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(source);
        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            adRevenue.setRevenue(revenue, currency);
        }
        if (!TextUtils.isEmpty(network)) {
            adRevenue.setAdRevenueNetwork(network);
        }
        if (!TextUtils.isEmpty(impressionId)) {
            adRevenue.setAdRevenueUnit(impressionId);
        }
        if (!TextUtils.isEmpty(placement)) {
            adRevenue.setAdRevenuePlacement(placement);
        }
        if (count >= 0) {
            adRevenue.setAdImpressionsCount(count);
        }
        Adjust.trackAdRevenue(adRevenue);
    }

    @Override
    public void init() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Adjust measures sessions from these resume and pause calls, so both must come from the
        // host activity's matching callbacks.
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onStop() {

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


    /**
     * Returns silently on init failure, null params or an empty event token. params must be a
     * BaseParams.AdjustParams, or the cast throws ClassCastException. Revenue is attached only
     * when it is strictly positive and has a currency, so a 0.0 payment is sent as a plain event.
     */
    @Override
    public void trackEvent(BaseParams params) {
        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }
        if (params == null) {
            return;
        }
        BaseParams.AdjustParams adParams = (BaseParams.AdjustParams) params;
        String eventToken = adParams.eventToken;
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent adEvent = new AdjustEvent(eventToken);
        if (!TextUtils.isEmpty(adParams.orderId)) {
            adEvent.setOrderId(adParams.orderId);
            SDKLogger.d("AdjustEvent: " + eventToken + " set orderId:" + adParams.orderId);
        }
        if (adParams.payRevenue > 0 && !TextUtils.isEmpty(adParams.payCurrency)) {
            adEvent.setRevenue(adParams.payRevenue, adParams.payCurrency);
            SDKLogger.d("AdjustEvent: " + eventToken + " set payRevenue:" + adParams.payRevenue + adParams.payCurrency);
        }
        // Each map entry becomes one callback parameter. The partner-parameter map below follows
        // the same pattern.
        if (adParams.callBackParams != null) {
            for (Map.Entry<String, String> entry : adParams.callBackParams.entrySet()) {
                adEvent.addCallbackParameter(entry.getKey(), entry.getValue());
            }
            SDKLogger.d("AdjustEvent: " + eventToken + " set callBackParams:" + adParams.callBackParams.toString());
        }
        if (adParams.partnerParams != null) {
            for (Map.Entry<String, String> entry : adParams.partnerParams.entrySet()) {
                adEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            }
            SDKLogger.d("AdjustEvent: " + eventToken + " set partnerParams:" + adParams.partnerParams.toString());
        }
        if (!TextUtils.isEmpty(adParams.callBackId)) {
            adEvent.setCallbackId(adParams.callBackId);
            SDKLogger.d("AdjustEvent: " + eventToken + " set callBackId:" + adParams.callBackId);
        }
        Adjust.trackEvent(adEvent);
        SDKLogger.d("AdjustEvent: " + eventToken + " track");

    }

    /**
     * This lighter overload backs every named track wrapper below. Only the token and the optional
     * callback id reach Adjust, so any revenue or order id in params is not sent by this path.
     */
    @Override
    public void trackEvent(AdParams params) {
        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }
        if (params == null) {
            return;
        }
        String eventToken = params.eventToken;
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent adEvent = new AdjustEvent(eventToken);
        if (!TextUtils.isEmpty(params.callbackId)) {
            adEvent.setCallbackId(params.callbackId);
        }
        Adjust.trackEvent(adEvent);
        SDKLogger.d("AdjustEvent: " + eventToken);
    }

    /**
     * The type argument is not read. Null or empty maps return before mKeys is touched, so the
     * keys from an earlier registration stay clearable.
     */
    @Override
    public void registerSuperProperties(PlatformConstants type, Map<String, String> superProperties) {
        if (superProperties == null) {
            return;
        }
        if (superProperties.size() == 0) {
            return;
        }
        mKeys = superProperties.keySet();
        for (Map.Entry<String, String> item : superProperties.entrySet()) {
            Adjust.addSessionCallbackParameter(item.getKey(), item.getValue());
        }
    }

    /**
     * Removes only the keys remembered from the last non-empty registration. mKeys is not reset
     * afterwards, so a second clear removes the same keys again.
     */
    @Override
    public void clearSuperProperties(PlatformConstants type) {
        if (mKeys == null) {
            return;
        }
        if (mKeys.size() == 0) {
            return;
        }
        for (String key : mKeys) {
            Adjust.removeSessionCallbackParameter(key);
        }
    }


    /**
     * params must be non-null, because its token is read right after the init check. Revenue is
     * set without the positive-and-currency checks that trackEvent(BaseParams) uses, so payRevenue
     * and payCurrency are passed to Adjust as they are.
     */
    @Override
    public void trackPayment(AdParams params) {
        if (checkInitFail("trackPayment 收入事件上报")) {
            return;
        }
        if (TextUtils.isEmpty(params.eventToken)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(params.eventToken);
        event.setRevenue(params.payRevenue, params.payCurrency);
        if (!TextUtils.isEmpty(params.orderId)) {
            event.setOrderId(params.orderId);
        }
        Adjust.trackEvent(event);
    }

    /**
     * Every named track method from here on delegates to trackEvent(AdParams), so within Adjust
     * the event token in params alone tells these events apart.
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
     * initAdjust also passes this value as the type argument to registerSuperProperties.
     */
    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Adjust;
    }

    /**
     * Called by the CMP bus observer and also open to direct calls, and umpDma must be non-null.
     * Passing null to the sharing constructor leaves third-party sharing's enabled state
     * unchanged, and the three UmpDma values are added as google_dma granular options.
     */
    @Override
    public void sendDmaToAdjustSdk(UmpDma umpDma) {
        SDKLogger.d("UmpManager收到消息，将dma数据传给adjust：" + GsonUtils.toJson(umpDma));
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", umpDma.getEea());
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", umpDma.getAd_personalization());
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", umpDma.getAd_user_data());
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }

    /**
     * Only one attribution listener is kept. A new call replaces the previous one, and passing
     * null stops that forwarding.
     */
    @Override
    public void addListener(OnAttributionChangedListener listener) {
        this.changedListener = listener;
    }

    @Override
    public com.q1.sdk.ad.server.data.AdjustAttribution getAttribution() {
        // Reads Adjust's current attribution synchronously and converts it with DataUtils.
        return DataUtils.adjust2Native(Adjust.getAttribution());
    }

    @Override
    public void getAttribution(OnAttributionChangedListener listener) {
        // Calls the listener right away on the calling thread with the current attribution,
        // instead of waiting for a change.
        listener.onAttributionChanged(DataUtils.adjust2Native(Adjust.getAttribution()));
    }

    @Override
    public void getAdid(OnAdidReadListener listener) {
        // The id from Adjust is logged and passed to the listener unchanged, including when it is
        // null.
        String adid = Adjust.getAdid();
        SDKLogger.d("Adid:" + adid);
        listener.onAdidRead(adid);
    }

    @Override
    public void getGoogleAdId(OnGoogleAdIdReadListener listener) {
        // The result arrives through Adjust's OnDeviceIdsRead callback rather than as a return
        // value, and mContext must already have been set by appInit.
        Adjust.getGoogleAdId(mContext, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                SDKLogger.d("googleAdId:" + googleAdId);
                listener.onGoogleAdIdRead(googleAdId);
            }
        });
    }

    @Override
    public void getAmazonAdId(OnAmazonAdIdReadListener listener) {
        // The Amazon id is read synchronously through mContext and handed straight to the
        // listener.
        listener.onAmazonAdIdRead(Adjust.getAmazonAdId(mContext));
    }

    @Override
    public void trackThirdPartySharing(com.q1.sdk.ad.server.data.AdjustThirdPartySharing adjustThirdPartySharing) {

    }

    @Override
    public void getLastDeeplink(OnLastDeeplinkReadListener listener) {

    }

    @Override
    public void addGlobalCallbackParameter(Map<String, String> map) {

    }

    @Override
    public void removeGlobalCallbackParameters() {

    }

    @Override
    public void addGlobalPartnerParameter(Map<String, String> map) {

    }

    @Override
    public void removeGlobalPartnerParameter(String key) {

    }

    @Override
    public void removeGlobalPartnerParameters() {

    }

    @Override
    public void removeGlobalCallbackParameter(String key) {

    }

    @Override
    public void switchToOfflineMode() {

    }

    @Override
    public void switchBackToOnlineMode() {

    }

    @Override
    public void gdprForgetMe() {

    }

    @Override
    public void trackMeasurementConsent(boolean consent) {

    }

    @Override
    public void getSdkVersion(OnSdkVersionReadListener listener) {
        // Reads Adjust's version string synchronously and hands it to the listener.
        listener.onSdkVersionRead(Adjust.getSdkVersion());
    }

    @Override
    public void isEnabled(OnIsEnabledListener listener) {

    }

    @Override
    public void enable() {

    }

    @Override
    public void disable() {

    }

    @Override
    public void resolveLink(String url, String[] resolveUrlSuffixArray, AdjustLinkResolutionListener listener) {

    }

    @Override
    public void processDeeplink(Uri deeplink) {

    }

    @Override
    public void setPushToken(String token) {
        // The context comes from Q1ContextWrapper here, not from mContext.
        Adjust.setPushToken(token, Q1ContextWrapper.getContext());
    }
    @Override
    public void trackActivatedApp() {

    }

    @Override
    public void doNotReadOaid() {
        //停止读取OAId
        AdjustOaid.doNotReadOaid();
    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants name) {
        return null;
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

    /**
     * Runs initAdjust again with the given config and Q1ContextWrapper's context, so a new
     * AdjustConfig is built and onCreate is called again. The app token is still read through
     * mContext, and a null config falls back to defaults without changing listener.
     */
    @Override
    public void restartAdjust(AdjustConfigData config) {
        //开始Adjust
        initAdjust(config, Q1ContextWrapper.getContext());

    }

}
