/*
 * Copies only the code and message from the Mobile Ads SDK's LoadAdError and AdError into new SDK
 * objects, so the SDK's ad callbacks expose only its own error types.
 */
package com.q1.sdk.ad.platform.google;

import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.ad.server.data.LoadAdError;

/**
 * Turns the Mobile Ads SDK's errors into the SDK's own, keeping code and message.
 */
public class DataUtils {

    public static LoadAdError loadAdError2Native(com.google.android.gms.ads.LoadAdError loadAdError) {
        LoadAdError error = new LoadAdError();
        error.setCode(loadAdError.getCode());
        error.setMessage(loadAdError.getMessage());
        return error;
    }

    public static AdError adError2Native(com.google.android.gms.ads.AdError adError) {
        AdError error = new AdError();
        error.setCode(adError.getCode());
        error.setMessage(adError.getMessage());
        return error;
    }
}
