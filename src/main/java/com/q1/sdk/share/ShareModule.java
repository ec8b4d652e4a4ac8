/*
 * Routes a share request to the platform SDK that the manager finds for the requested platform, or
 * logs an error when that platform is not integrated. Adding a callback stores it in the base
 * module and also pushes it to each platform SDK the SharePlatformManager singleton holds.
 */
package com.q1.sdk.share;

import com.q1.sdk.share.server.ShareFunSDKModule;
import com.q1.sdk.share.server.SharePlatformFunIpm;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

public class ShareModule extends ShareFunSDKModule<SharePlatformFunIpm, SharePlatformManager> {
    private static final String TAG = "ShareModule" + "_TAG";

    @Override
    public void init() {
    }

    @Override
    public SharePlatformManager createPlatformManager() {
        return SharePlatformManager.getInstance();
    }

    @Override
    public void addShareCallback(ShareCallback callback) {
        super.addShareCallback(callback);
        SharePlatformManager.getInstance().setShareListener(callback);
    }

    @Override
    public void share(ShareParams params) {
        // A null result means no SDK for params.platform is loaded; the request then stops after
        // logging.
        SharePlatformFunIpm platformSDK = manager.findSDK(params.platform);
        if (platformSDK != null) {
            platformSDK.share(params);
        } else {
            SDKLogger.e(TAG + "模块未集成：" + params.platform);
        }
    }

}
