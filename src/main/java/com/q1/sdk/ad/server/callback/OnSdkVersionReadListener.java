/*
 * A single-method callback that returns Adjust's SDK version as a string.
 */
package com.q1.sdk.ad.server.callback;

/**
 * Answers AdjustExt.getSdkVersion.
 */
public interface OnSdkVersionReadListener {

    void onSdkVersionRead(String sdkVersion);
}
