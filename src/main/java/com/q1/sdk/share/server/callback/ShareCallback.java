/*
 * Called with the shared params when a share succeeds.
 */
package com.q1.sdk.share.server.callback;

import com.q1.sdk.share.server.data.ShareParams;

/**
 * Result of a share.
 */
public interface ShareCallback {
    void onSuccess(ShareParams params);
}
