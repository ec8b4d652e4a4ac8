/*
 * A singleton platform manager for the CMP function. It plugs the GOOGLE and BC platforms, a
 * class-path template, a ReportInitCallback and FunctionConstants.CMP into the generic
 * CommPlatformManager, which does the actual work with them.
 */
package com.q1.sdk.cmp;

import com.q1.sdk.cmp.server.CmpPlatformFunIpm;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

public class CmpPlatformManager extends CommPlatformManager<CmpPlatformFunIpm> {
    /**
     * A template with two %s slots, which getPath hands to the base class.
     */
    private static final String PATH = "com.q1.sdk.cmp.platform.%s.%sSDK";

    public static CmpPlatformManager getInstance() {
        return CmpPlatformManagerHandler.CMP_PLATFORM_MANAGER;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.GOOGLE, PlatformConstants.BC};
    }

    @Override
    protected InitCallback initCallback() {
        // A new ReportInitCallback is created on each call.
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.CMP;
    }

    @Override
    public String getPath() {
        return PATH;
    }

    /**
     * Holder class: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static final class CmpPlatformManagerHandler {
        private static final CmpPlatformManager CMP_PLATFORM_MANAGER = new CmpPlatformManager();
    }
}
