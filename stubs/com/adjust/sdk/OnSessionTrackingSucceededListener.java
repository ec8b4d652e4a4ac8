// Stand-in for the Adjust SDK (not available here): told by Adjust.onResume when a session starts.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}
