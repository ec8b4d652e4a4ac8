/*
 * Base for per-platform share implementations on PlatformSDK; subclasses implement share and
 * report through the protected shareCallback.
 */
package com.q1.sdk.share.server;

import com.q1.sdk.common.sdk.PlatformSDK;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * Base of the share platforms: shares the params and tells the kept callback how it went.
 */
public abstract class SharePlatformFunIpm extends PlatformSDK {

    protected ShareCallback shareCallback;

    /**
     * Replaces any callback set before.
     */
    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public abstract void share(ShareParams params);
}
