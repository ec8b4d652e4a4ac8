/*
 * A single-method callback for an asynchronous read of the advertising id.
 */
package com.q1.sdk.ad.server.callback;

/**
 * Answers AdjustExt.getGoogleAdId with the Google advertising id.
 */
public interface OnGoogleAdIdReadListener {

    void onGoogleAdIdRead(String googleAdId);
}
