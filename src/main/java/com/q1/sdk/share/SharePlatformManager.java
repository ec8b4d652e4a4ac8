/*
 * Singleton manager for share platform SDKs: it gives the base CommPlatformManager its platform
 * list, which holds only Facebook, the SHARE function constant, a ReportInitCallback for
 * initialization and a class-name pattern.
 */
package com.q1.sdk.share;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;
import com.q1.sdk.share.server.SharePlatformFunIpm;
import com.q1.sdk.share.server.callback.ShareCallback;

public class SharePlatformManager extends CommPlatformManager<SharePlatformFunIpm> {


    /**
     * Two %s placeholders; if both are filled with Facebook, the pattern gives
     * com.q1.sdk.share.platform.Facebook.FacebookSDK.
     */
    private static final String PATH = "com.q1.sdk.share.platform.%s.%sSDK";


    public static SharePlatformManager getInstance() {
        return SharePlatformManagerHandler.SHARE_PLATFORM_MANAGER;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.Facebook};
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.SHARE;
    }

    /**
     * Package-private so ShareModule can hand its callback to each platform SDK currently returned
     * by getAllPlatform.
     */
    void setShareListener(ShareCallback callback) {
        for (SharePlatformFunIpm sdk : getAllPlatform()) {
            sdk.setShareCallback(callback);
        }
    }

    @Override
    public String getPath() {
        return PATH;
    }

    private SharePlatformManager() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization runs once, so concurrent first calls still share one manager.
     */
    private static final class SharePlatformManagerHandler {
        private static final SharePlatformManager SHARE_PLATFORM_MANAGER =
                new SharePlatformManager();
    }

}
