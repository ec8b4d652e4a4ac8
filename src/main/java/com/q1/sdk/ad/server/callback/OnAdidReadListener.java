/*
 * A single-method callback for an asynchronous read of the Adjust device id.
 */
package com.q1.sdk.ad.server.callback;

/**
 * Answers AdjustExt.getAdid with Adjust's device id (null before Adjust has one).
 */
public interface OnAdidReadListener {

    void onAdidRead(String adid);
}
