package com.q1.sdk.ad.server.callback;

/**
 * Listener type of AdjustExt; nothing answers it yet.
 */
public interface OnLastDeeplinkReadListener {
}
