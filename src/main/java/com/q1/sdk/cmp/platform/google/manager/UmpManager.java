/*
 * Runs the Google User Messaging Platform consent flow and turns its outcome into DMA flags and an
 * ads-init signal. requestConsentInfoUpdate must run first, because it stores the listener and the
 * ConsentInformation that the other public instance methods need. It then refreshes consent. On
 * success it shows the consent form if required, and dismissing the form publishes DMA data and
 * may start ads initialization. Results go out on LiveDataBus channels and as CMPListener
 * callbacks. An AtomicBoolean limits ads initialization to one run, though three paths can trigger
 * it.
 */
package com.q1.sdk.cmp.platform.google.manager;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyStatus;
import com.q1.sdk.cmp.server.data.UmpDebugSetting;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class UmpManager extends Q1Object.Q1PrivacyObject {
    private static final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";

    /**
     * Set by the first initializeMobileAdsSdk call and never cleared here, so the ads-init message
     * and callback fire at most once for the life of this singleton.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Null until requestConsentInfoUpdate runs; the public methods below return early while it is
     * null.
     */
    private ConsentInformation consentInformation;
    /**
     * Replaced on each requestConsentInfoUpdate call. It may be null, so every use is
     * null-checked.
     */
    private CMPListener cmpListener;

    /**
     * 单例模式
     */
    public static UmpManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        private static UmpManager INSTANCE = new UmpManager();
    }

    /**
     * A non-null setting adds a debug geography and one hashed test device id;
     * tagForUnderAgeOfConsent is applied either way. If the consent refresh fails, the game still
     * continues through enterGame, but no DMA data is sent and this failure path does not start
     * ads initialization.
     */
    public void requestConsentInfoUpdate(UmpDebugSetting setting, boolean tagForUnderAgeOfConsent, CMPListener cmpListener) {
        this.cmpListener = cmpListener;

        // The consent UI is bound to whichever activity is on top at this moment.
        final Activity activity = Q1ContextWrapper.getTopActivity();

        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();

        if (setting != null) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(Q1ContextWrapper.getContext())
                    .setDebugGeography(setting.debugGeographyEea)
                    .addTestDeviceHashedId(setting.testDeviceHashedId)
                    .build();

            builder.setConsentDebugSettings(debugSettings);
        }
        ConsentRequestParameters params = builder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).build();

        // Assigned before the asynchronous request, so the canRequestAds check below and later
        // public calls have an instance.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                loadAndShowConsentFormIfRequired();
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                enterGame();
                SDKLogger.d(TAG + formError.getErrorCode() + ":" + formError.getMessage());
            }
        });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            SDKLogger.d(TAG + "The UMP SDK uses the consent status from the previous session. start initializeMobileAdsSdk");
            initializeMobileAdsSdk();
        }
    }

    //收到表单消息弹出用户隐私设置对话框
    private void loadAndShowConsentFormIfRequired() {
        // Uses the activity on top when the callback runs, which may differ from the one used for
        // the request.
        Activity activity = Q1ContextWrapper.getTopActivity();
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        // The listener gets onAgreePolicy before any DMA data. After a form error
                        // the status checks below still run, but a REQUIRED status keeps the
                        // error's flags.
                        enterGame(); // Continue with app startup.
                        // With a form error and a NOT_REQUIRED, UNKNOWN or OBTAINED status, two
                        // DMA values go out in turn: ZERO_ZERO_ZERO, then the status value.
                        // LiveData observers are left holding the second one.
                        if (formError != null) {
                            sendDma(DmaConstants.ZERO_ZERO_ZERO);
                            SDKLogger.i(TAG + String.format("Consent gathering failed%s: %s", formError.getErrorCode(), formError.getMessage()));
                        }
                        // Status to DMA mapping: NOT_REQUIRED or UNKNOWN gives ZERO_ONE_ONE, and
                        // OBTAINED gives ONE_ONE_ONE. REQUIRED without a form error gives
                        // ONE_ONE_ONE when a form is available, otherwise ONE_ZERO_ONE.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                                || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                            sendDma(DmaConstants.ZERO_ONE_ONE);
                        }
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                            sendDma(DmaConstants.ONE_ONE_ONE);
                        }
                        if (formError == null && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            if (consentInformation.isConsentFormAvailable()) {
                                sendDma(DmaConstants.ONE_ONE_ONE);
                            } else {
                                sendDma(DmaConstants.ONE_ZERO_ONE);
                            }
                        }
                        // Checked after the DMA data is sent, so when both happen here, listeners
                        // get the DMA flags before the ads-init signal.
                        if (consentInformation.canRequestAds()) {
                            SDKLogger.d(TAG + "Consent has been gathered. start initializeMobileAdsSdk");
                            initializeMobileAdsSdk();
                        }
                    }
                }
        );
    }

    /**
     * Reports PrivacyAgree whatever the consent outcome. It is called on request failure and on
     * every dismissal of the first form.
     */
    private void enterGame() {
        if (cmpListener != null) {
            cmpListener.onAgreePolicy(PrivacyStatus.PrivacyAgree);
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and proceeds;
        // concurrent callers cannot both get past this check.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            SDKLogger.d(TAG + "UmpManager:initializeMobileAdsSdk, already initializeMobileAdsSdk");
            return;
        }

        //发送订阅消息，初始化Admob
        SDKLogger.d(TAG + "ConsentStatus:" + consentInformation.getConsentStatus());
        SDKLogger.d(TAG + "发送消息，开始初始化admob");
        // Publishes null, because the INIT channel carries no data, only the event itself.
        LiveDataBus.get().with(BusForeverConstant.CMP.INIT).setValue(null);

        //通知监听初始化admob
        if (cmpListener != null) {
            cmpListener.initializeMobileAdsSdk();
        }
    }

    /**
     * Each constant supplies the eea, ad personalization and ad user data flags. The same UmpDma
     * goes to the DATA channel first and then to the listener.
     */
    private void sendDma(DmaConstants constants) {
        UmpDma dma = new UmpDma(constants.getEea(), constants.getAd_personalization(), constants.getAd_user_data());
        SDKLogger.d(TAG + "发送消息，传dma数据：" + GsonUtils.toJson(dma));
        LiveDataBus.get().with(BusForeverConstant.CMP.DATA, UmpDma.class).setValue(dma);
        if (cmpListener != null) {
            cmpListener.sendDmaData(dma);
        }
    }

    /**
     * Returns false before initialization. Otherwise it returns true only when UMP reports the
     * privacy options requirement status as REQUIRED.
     */
    public boolean isPrivacySettingsButtonEnabled() {
        if (consentInformation == null) {
            SDKLogger.w(TAG + "UmpManager:isPrivacySettingsButtonEnabled, consentInformation is null. please init first");
            return false;
        }

        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Uses the same DMA mapping as dismissing the first form, but without enterGame, so the
     * listener gets no onAgreePolicy from this path. Ads initialization still runs only if it has
     * not run already.
     */
    public void showPrivacyOptionsForm() {
        if (consentInformation == null) {
            SDKLogger.w(TAG + "UmpManager:showPrivacyOptionsForm, consentInformation is null. please init first");
            return;
        }

        Activity activity = Q1ContextWrapper.getTopActivity();
        UserMessagingPlatform
                .showPrivacyOptionsForm(
                        activity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                if (formError != null) {
                                    sendDma(DmaConstants.ZERO_ZERO_ZERO);
                                    SDKLogger.i(TAG + String.format("Consent gathering failed%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }
                                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                                        || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                                    sendDma(DmaConstants.ZERO_ONE_ONE);
                                }
                                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                    sendDma(DmaConstants.ONE_ONE_ONE);
                                }
                                if (formError == null && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                    if (consentInformation.isConsentFormAvailable()) {
                                        sendDma(DmaConstants.ONE_ONE_ONE);
                                    } else {
                                        sendDma(DmaConstants.ONE_ZERO_ONE);
                                    }
                                }
                                if (consentInformation.canRequestAds()) {
                                    SDKLogger.d(TAG + "Consent has been gathered. start initializeMobileAdsSdk");
                                    initializeMobileAdsSdk();
                                }
                            }
                        }
                );

    }

    /**
     * Clears UMP's stored consent state. The ads-init flag and the listener stay as they are, so
     * initializeMobileAdsSdk keeps doing nothing after a reset.
     */
    public void reset() {
        if (consentInformation == null) {
            SDKLogger.w(TAG + "UmpManager:reset, consentInformation is null. please init first");
            return;
        }

        consentInformation.reset();
    }
}
