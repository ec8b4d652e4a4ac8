/*
 * A single-method callback for an asynchronous read of the Amazon advertising id.
 */
package com.q1.sdk.ad.server.callback;

/**
 * Answers AdjustExt.getAmazonAdId (null off Fire OS).
 */
public interface OnAmazonAdIdReadListener {

    void onAmazonAdIdRead(String amazonAdId);
}
