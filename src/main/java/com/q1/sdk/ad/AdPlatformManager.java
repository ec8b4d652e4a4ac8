/*
 * Configures the shared CommPlatformManager logic for the ad function. It names the four ad
 * platforms, supplies a ReportInitCallback for their initialization, tags them with
 * FunctionConstants.AD and returns the class-name pattern the base class uses to locate each
 * platform's implementation. It is a lazily created singleton.
 */
package com.q1.sdk.ad;

import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * Singleton manager for the ad function, covering the Google (AdMob), Facebook, Adjust and
 * Firebase platforms.
 */
public class AdPlatformManager extends CommPlatformManager<AdPlatformFunIpm> {

    /**
     * A pattern with two %s placeholders, handed out by getPath for the base class to fill in.
     */
    private static final String PATH = "com.q1.sdk.ad.platform.%s.%sSDK";

    private static final class AdPlatformManagerHandler {
        private static final AdPlatformManager AD_PLATFORM_MANAGER = new AdPlatformManager();
    }

    private AdPlatformManager() {
    }

    public static AdPlatformManager getInstance() {
        return AdPlatformManagerHandler.AD_PLATFORM_MANAGER;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.GOOGLE, PlatformConstants.Facebook,
                PlatformConstants.Adjust, PlatformConstants.Firebase};
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.AD;
    }

    @Override
    public String getPath() {
        return PATH;
    }
}
