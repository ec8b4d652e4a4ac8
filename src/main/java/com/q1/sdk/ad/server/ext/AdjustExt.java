/*
 * Adjust-specific operations exposed as a DynamicApi next to the ad function. They cover
 * attribution and id reads, global callback and partner parameters, offline mode, privacy and
 * consent, enable state, deeplinks, the push token and a restart. Reads answer through listener
 * callbacks rather than return values, except the synchronous getAttribution().
 */
package com.q1.sdk.ad.server.ext;

import android.net.Uri;

import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

import java.util.Map;

/**
 * Adjust's own API beside the ad function.
 */
public interface AdjustExt extends DynamicApi {

    /**
     * Hands the consent result of the CMP to Adjust as third-party sharing.
     */
    void sendDmaToAdjustSdk(UmpDma umpDma);

    void addListener(OnAttributionChangedListener listener);

    /**
     * The synchronous form, which may be null before Adjust has an attribution. The listener
     * overload reads the same data asynchronously.
     */
    AdjustAttribution getAttribution();

    void getAttribution(OnAttributionChangedListener listener);

    void getAdid(OnAdidReadListener listener);

    void getGoogleAdId(OnGoogleAdIdReadListener listener);

    void getAmazonAdId(OnAmazonAdIdReadListener listener);

    void trackThirdPartySharing(AdjustThirdPartySharing adjustThirdPartySharing);

    void getLastDeeplink(OnLastDeeplinkReadListener listener);

    /**
     * The map forms add every entry. Callback and partner parameters can each be removed one key
     * at a time or all at once.
     */
    void addGlobalCallbackParameter(Map<String, String> map);

    void removeGlobalCallbackParameters();

    void addGlobalPartnerParameter(Map<String, String> map);

    void removeGlobalPartnerParameter(String key);

    void removeGlobalPartnerParameters();

    void removeGlobalCallbackParameter(String key);

    void switchToOfflineMode();

    void switchBackToOnlineMode();

    void gdprForgetMe();

    void trackMeasurementConsent(boolean consent);

    void getSdkVersion(OnSdkVersionReadListener listener);

    void isEnabled(OnIsEnabledListener listener);

    void enable();

    void disable();

    void resolveLink(String url, String[] resolveUrlSuffixArray, AdjustLinkResolutionListener listener);

    void processDeeplink(Uri deeplink);

    void setPushToken(String token);

    void doNotReadOaid();

    /**
     * Starts Adjust again with the given config data.
     */
    void restartAdjust(AdjustConfigData config);
}
