/*
 * Configures the expand platform manager as a holder-based singleton. It gives the base
 * CommPlatformManager the GOOGLE, BC and BC_UPLOAD platforms, the EXPAND function tag, a
 * ReportInitCallback and its class-name pattern.
 */
package com.q1.sdk.expand;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

public class ExpandPlatformManager extends CommPlatformManager<ExpandPlatform> {

    /**
     * Public, unlike the other managers' patterns; it has two %s slots and is also returned by
     * getPath.
     */
    public static final String PATH = "com.q1.sdk.expand.platform.%s.%sSDK";

    private static final class ExpandPlatformManagerHandler {
        private static final ExpandPlatformManager EXPAND_PLATFORM_MANAGER = new ExpandPlatformManager();
    }

    private ExpandPlatformManager() {
    }

    public static ExpandPlatformManager getInstance() {
        return ExpandPlatformManagerHandler.EXPAND_PLATFORM_MANAGER;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // Built fresh on each call, so one caller's changes to it never reach another caller.
        return new PlatformConstants[]{
                PlatformConstants.GOOGLE,
                PlatformConstants.BC,
                PlatformConstants.BC_UPLOAD};
    }

    @Override
    protected CommPlatformManager.InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.EXPAND;
    }

    @Override
    public String getPath() {
        return PATH;
    }

}
