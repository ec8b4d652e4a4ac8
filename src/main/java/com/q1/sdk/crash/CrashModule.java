/*
 * Ties the crash platforms to their platform manager for the module system.
 */
package com.q1.sdk.crash;

import com.q1.sdk.common.sdk.FunModule;

/**
 * The crash function's module, registered under "/crash/Server" by CrashProvider. Crash reporting
 * itself starts in each platform's appInit.
 */
public class CrashModule extends FunModule<CrashPlatformFun, CrashFunPlatformManager> {

    @Override
    public void init() {
    }

    @Override
    public CrashFunPlatformManager createPlatformManager() {
        // Hands back the manager from getInstance instead of building a new one.
        return CrashFunPlatformManager.getInstance();
    }
}
