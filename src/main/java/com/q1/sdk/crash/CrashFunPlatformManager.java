/*
 * Configures the crash-reporting platform manager as a lazily created singleton. It gives the base
 * CommPlatformManager Firebase as its only platform, along with the CRASH function tag, a
 * ReportInitCallback and a class-name pattern.
 */
package com.q1.sdk.crash;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

public class CrashFunPlatformManager extends CommPlatformManager<CrashPlatformFun> {

    /**
     * A format pattern with two %s slots, handed out through getPath.
     */
    private static final String CRASH_PKG_PATH = "com.q1.sdk.crash.platform.%s.%sSDK";
    /**
     * The same static array is returned by every getPlatforms call.
     */
    private static final PlatformConstants[] sCrashPlatform = {PlatformConstants.Firebase};

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static final class CrashFunPlatformManagerHandler {
        private static final CrashFunPlatformManager CRASH_FUN_PLATFORM_MANAGER = new CrashFunPlatformManager();
    }

    private CrashFunPlatformManager() {
    }

    public static CrashFunPlatformManager getInstance() {
        return CrashFunPlatformManagerHandler.CRASH_FUN_PLATFORM_MANAGER;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return sCrashPlatform;
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.CRASH;
    }

    @Override
    public String getPath() {
        return CRASH_PKG_PATH;
    }

}
