// Stand-in for the Adjust SDK (not available here): kept by AdjustConfig; this stand-in receives
// no deferred deeplinks (no network), so it is never called.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    /**
     * @return true to let Adjust open the deeplink itself
     */
    boolean launchReceivedDeeplink(Uri deeplink);
}
