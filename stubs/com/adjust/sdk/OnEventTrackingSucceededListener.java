// Stand-in for the Adjust SDK (not available here): told by Adjust.trackEvent when an event is
// recorded.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess);
}
