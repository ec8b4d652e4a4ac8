// Stand-in for the Adjust SDK (not available here): told when Adjust.onResume starts the first
// session and the attribution is made.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
