// Stand-in for the Adjust SDK (not available here): kept by AdjustConfig; this stand-in has no
// session that can fail, so it is never called.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailure);
}
