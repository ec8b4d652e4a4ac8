package com.q1.sdk.cmp.server.callback;

/**
 * The listener the game hands to SDKOpenCmpApi for the Google consent flow.
 */
public interface GoogleCmpListenter extends CMPListener {
}
