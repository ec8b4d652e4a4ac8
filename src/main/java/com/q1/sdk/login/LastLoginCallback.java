/*
 * Serves as the callback for a session refresh. On success it reports a refresh success and
 * forwards the result to the wrapped callback. On error it reports the failure, first as a bind or
 * login failure and then as a refresh failure. It then starts a new login through the given
 * LoginFun on the last stored platform, or on Guest when none maps. The error itself is not passed
 * on to the wrapped callback.
 */
package com.q1.sdk.login;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.report.SDKReporterUtils;

/**
 * refreshSession 失败后，使用最后一次登录的平台重新登录（没有则游客登录）
 */
public class LastLoginCallback extends LoginReportCallback {


    /**
     * Used only in onError, to start the fallback login.
     */
    private final LoginFun loginFun;

    public LastLoginCallback(LoginFunSDK.LoginCallback callback, LoginFun loginFun) {
        super(callback);
        this.loginFun = loginFun;
    }

    @Override
    public void onSuccess(LoginResult data) {
        SDKReporterUtils.loginRefreshSuc(data.getConstants().getPlatformTag());
        super.onSuccess(data);
    }

    @Override
    public void onError(LoginError loginError) {
        if (loginError instanceof BindingError) {
            SDKReporterUtils.bindFail(loginError.getConstants().getPlatformTag(), loginError.getErrorCode(), loginError.getZhTipMessage(),
                    loginError.getDevCode(), loginError.getErrorMessage());
        } else {
            SDKReporterUtils.loginFail(loginError.getConstants().getPlatformTag(), loginError.getErrorCode(), loginError.getZhTipMessage(),
                    loginError.getDevCode(), loginError.getErrorMessage());
        }
        // Reported in addition to the bind or login failure above, so each error produces two
        // failure reports.
        SDKReporterUtils.loginRefreshFail(loginError.getConstants().getPlatformTag(), loginError.getErrorCode(), loginError.getZhTipMessage(),
                loginError.getDevCode(), loginError.getErrorMessage());

        // The stored last-login value is converted with oldPlatform2Platform. A result of Default
        // means there is no usable platform, so guest login is used instead.
        PlatformConstants platform = PlatformConstants.oldPlatform2Platform(UserSpUtils.lastLoginPlatform());
        if (platform != PlatformConstants.Default) {
            loginFun.login(platform);
        } else {
            loginFun.login(PlatformConstants.Guest);
        }
    }

    @Override
    public void onLogout() {
        // Logout bypasses any reporting and goes straight to the wrapped callback.
        loginCallback.onLogout();
    }
}
