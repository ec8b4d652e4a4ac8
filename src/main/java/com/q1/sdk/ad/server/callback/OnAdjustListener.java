/*
 * Receives Adjust's attribution, event and session results already converted to the SDK's own data
 * classes, so the game never handles Adjust types. Only the deeplink method returns a value, and
 * that value decides whether the deeplink is launched.
 */
package com.q1.sdk.ad.server.callback;

import android.net.Uri;

import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustEventFailure;
import com.q1.sdk.ad.server.data.AdjustEventSuccess;
import com.q1.sdk.ad.server.data.AdjustSessionFailure;
import com.q1.sdk.ad.server.data.AdjustSessionSuccess;

/**
 * The game's listener for Adjust, given through AdjustConfigData.
 */
public interface OnAdjustListener {

    void onAttributionChanged(AdjustAttribution attribution);

    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess);

    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);

    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);

    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailure);

    /**
     * Whether Adjust should open the deferred deeplink it received.
     */
    boolean launchReceivedDeeplink(Uri deeplink);
}
