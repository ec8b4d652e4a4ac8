/*
 * Lazily created singleton that manages the login platforms. It exposes a fixed list of six
 * platforms, the LOGIN function constant, a reporting init callback and a package path pattern.
 * setLoginCallback hands one shared PlatformLoginCallback to every listed platform whose module is
 * found.
 */
package com.q1.sdk.login;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.login.server.callback.PlatformLoginCallback;
import com.q1.sdk.report.ReportInitCallback;

/**
 * 所有登录平台的管理者
 */
public class LoginFunPlatformManager extends LoginFunPlatformManagerImp {

    private LoginFunPlatformManager() {
    }

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static final class LoginFunPlatformManagerHandler {
        private static final LoginFunPlatformManager LOGIN_FUN_PLATFORM_MANAGER = new LoginFunPlatformManager();
    }

    public static LoginFunPlatformManager getInstance() {
        return LoginFunPlatformManagerHandler.LOGIN_FUN_PLATFORM_MANAGER;
    }

    /**
     * Returned by getPlatforms and walked by setLoginCallback. A platform missing from this array
     * never receives a listener.
     */
    private static final PlatformConstants[] sLoginPlatform = {
            PlatformConstants.GOOGLE,
            PlatformConstants.Facebook,
            PlatformConstants.Huawei,
            PlatformConstants.Amazon,
            PlatformConstants.Guest,
            PlatformConstants.Twitter
    };

    private final String TAG = this.getClass().getSimpleName();

    @Override
    public PlatformConstants[] getPlatforms() {

        return sLoginPlatform;
    }

    @Override
    protected CommPlatformManager.InitCallback initCallback() {
        return new ReportInitCallback();
    }

    /**
     * Pattern with two %s slots, returned by getPath.
     */
    private static final String LOGIN_PKG_PATH = "com.q1.sdk.platform.%s.%sSDK";

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.LOGIN;
    }

    @Override
    public void setLoginCallback(PlatformLoginCallback loginCallback) {
        for (PlatformConstants platform : sLoginPlatform) {
            LoginPlatformIpm platformIpm = findSDK(platform);
            // Platforms whose module is not integrated are skipped silently.
            if (platformIpm != null) {
                platformIpm.initListener(loginCallback);
            }
        }
    }

    @Override
    public String getPath() {
        return LOGIN_PKG_PATH;
    }
}
