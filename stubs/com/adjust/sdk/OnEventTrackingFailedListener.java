// Stand-in for the Adjust SDK (not available here): told by Adjust.trackEvent when an event is
// refused (an order id that was already tracked in this process).
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);
}
