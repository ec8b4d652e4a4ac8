/*
 * Generic base for the share function module; it holds one ShareCallback that subclasses report to
 * from share.
 */
package com.q1.sdk.share.server;

import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * Base of the share module: keeps the share callback; share goes to the platform the params name.
 */
public abstract class ShareFunSDKModule<S, M extends CommPlatformManager<S>> extends FunModule<S, M> {

    protected ShareCallback shareCallback;

    /**
     * Only one callback is kept: a later call replaces the earlier one, and passing null clears
     * it.
     */
    public void addShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public abstract void share(ShareParams params);
}
