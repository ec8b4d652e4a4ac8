/*
 * Serves both AdjustExt.addListener, for changes, and the listener form of getAttribution, for a
 * one-off asynchronous read.
 */
package com.q1.sdk.ad.server.callback;

import com.q1.sdk.ad.server.data.AdjustAttribution;

/**
 * Told of Adjust's attribution.
 */
public interface OnAttributionChangedListener {

    void onAttributionChanged(AdjustAttribution attribution);
}
