/*
 * Dispatches login, logout and binding to the platform SDK that manager.findSDK returns for a
 * platform, and sends binding, unbinding and session refresh to the server through RequestHelper
 * with the shared loginCallback. When a module is missing or the app key is absent, an error goes
 * directly to the inner LoginFunSDK callback. Auto-login refreshes the session when a refresh
 * token is stored and otherwise falls back to guest login. The refresh uses a LastLoginCallback
 * that logs in again on the last platform if the refresh fails.
 */
package com.q1.sdk.login;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.login.http.RequestHelper;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.SDKReporterUtils;

/**
 * 登录功能SDK，负责执行逻辑，分发指令给各个登录平台
 */
public abstract class LoginFun<S extends LoginPlatformIpm, M extends CommPlatformManager<S>> extends LoginFunSDKModule<S, M> {

    /**
     * Uses the runtime subclass name, not LoginFun.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set at the start of bindingThird. In this class it is cleared only when no platform module
     * is found.
     */
    protected boolean isBinding = false;

    @Override
    public void init() {
    }

    @Override
    public void bcBinding(LoginParams loginParams) {
        RequestHelper.binding(loginParams.getOpenAppId(), loginParams.getToken(),
                loginParams.getUserId(), loginParams.getExt(), loginParams.getConstants(), loginCallback);
    }

    @Override
    public void unBinding(PlatformConstants oldPlatform) {
        RequestHelper.unBinding(oldPlatform, loginCallback);
    }

    /**
     * 登录
     */
    @Override
    public void login(PlatformConstants platform) {
        // Checked before any lookup. With an empty key, code 1005 is reported and onStart is never
        // called.
        if (TextUtils.isEmpty(MetaUtils.appKey())) {
            loginCallback.getLoginCallback().onError(new LoginError(PlatformConstants.BC, "1005", "Q1_APPKEY为空，请检查AndroidManifest.xml中是否配置Q1_APPKEY", LoginErrorType.Q1_APPKEY_CONFIG_EMPTY));
            return;
        }

        S platformSDK = manager.findSDK(platform);
        if (platformSDK != null) {
            // onStart is reported only after a module exists, and before the platform's own login
            // begins.
            loginCallback.onStart(platform);
            platformSDK.login();
        } else {
            loginCallback.getLoginCallback().onError(new LoginError(PlatformConstants.BC, "1004", "没有找到对应的星河登陆模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void logout(PlatformConstants platform) {
        S platformSDK = manager.findSDK(platform);
        if (platformSDK != null) {
            platformSDK.logout();
        }
        // The last-login platform is removed even when no module is found for this platform.
        UserSpUtils.removeLatestLoginPlatform();
    }

    /**
     * 执行平台绑定操作
     */
    @Override
    public void bindingThird(PlatformConstants platform) {
        // The flag is set and the bind start is reported before the lookup. Binding reuses the
        // platform's ordinary login() call.
        isBinding = true;
        SDKReporterUtils.bindBegin(platform.getPlatformTag());

        S platformSDK = manager.findSDK(platform);

        if (platformSDK != null) {
            platformSDK.login();
        } else {
            isBinding = false;
            // Same code 1004 as in login, but wrapped as a BindingError so that it is reported as
            // a binding failure.
            loginCallback.getLoginCallback().onError(new BindingError(PlatformConstants.BC, "1004", "没有找到对应的星河登陆模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void logoutAll() {
        // Unlike logout, this keeps the stored last-login platform and records a logout report for
        // each platform.
        for (S s : manager.getAllPlatform()) {
            s.logout();
            ReportApi.trackLogout(s.getPlatform().getPlatformTag());
        }
    }

    @Override
    public void autoLogin() {
        sessionAutoLogin();
    }

    @Override
    public void guestLogin() {
        this.login(PlatformConstants.Guest);
    }

    @Override
    public void loginCancel(LoginError error) {
        loginCallback.onLoginCancel(error);
    }

    /**
     * session 自动登录
     */
    protected void sessionAutoLogin() {
        // A null or empty refresh token means there is no session to refresh.
        if (TextUtils.isEmpty(UserSpUtils.getRefreshToken())) {
            //游客登录
            guestLogin();
        } else {
            //已有 refresh token，刷新 session
            refreshSession(new LastLoginCallback(this.loginCallback.getLoginCallback(), this));
        }
    }

    @Override
    public void refreshSession(LoginFunSDK.LoginCallback loginCallback) {
        // A callback that is already a LoginReportCallback, such as LastLoginCallback, is passed
        // through as is so its overrides run. Any other callback is wrapped.
        if (loginCallback instanceof LoginReportCallback) {
            RequestHelper.refreshSession((LoginReportCallback) loginCallback);
        } else {
            RequestHelper.refreshSession(new LoginReportCallback(loginCallback));
        }
    }

}
