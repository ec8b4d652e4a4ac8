/*
 * Wraps another LoginCallback so that each login, binding and logout outcome is reported through
 * SDKReporterUtils or ReportApi and also forwarded to the wrapped callback. onStart only reports.
 * onLoginCancel reports a cancel and forwards it as onError. onSuccess fills in missing user info
 * from UserSpUtils before reporting. A BindingError or LoginResult.isBinding() selects the bind
 * events over the login events.
 */
package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.SDKReporterUtils;

public class LoginReportCallback implements LoginFunSDK.LoginCallback {
    protected final LoginFunSDK.LoginCallback loginCallback;

    public LoginReportCallback(LoginFunSDK.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }


    public void onStart(PlatformConstants constants) {
        SDKReporterUtils.loginBegin(constants.getPlatformTag());
    }

    /**
     * The cancel is reported as a bind or login cancel event, then delivered to the wrapped
     * callback as an ordinary onError.
     */
    public void onLoginCancel(LoginError error) {
        if (error instanceof BindingError) {
            SDKReporterUtils.bindCancel(error.getConstants().getPlatformTag(), error.getErrorCode(), error.getZhTipMessage(), error.getDevCode(), error.getErrorMessage());
        } else {
            SDKReporterUtils.loginCancel(error.getConstants().getPlatformTag(), error.getErrorCode(), error.getZhTipMessage(), error.getDevCode(), error.getErrorMessage());
        }
        loginCallback.onError(error);
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        // When the result arrives without user info, the stored user from UserSpUtils is attached
        // to the result itself, so the wrapped callback sees it too.
        UserInfo userInfo = loginResult.getUserInfo();
        if (userInfo == null) {
            userInfo = UserSpUtils.getUserInfo();
            loginResult.setUserInfo(userInfo);
        }
        if (loginResult.isBinding()) {
            SDKReporterUtils.bindSuc(loginResult.getConstants().getPlatformTag());
        } else {
            SDKReporterUtils.login(userInfo.getUserId());
            SDKReporterUtils.loginSuc(loginResult.getConstants().getPlatformTag());
            // A new-user flag of 1 also reports a registration; this reads the result's user info,
            // which the fallback above has already filled.
            if (loginResult.getUserInfo().getIsNewUser() == 1) {
                SDKReporterUtils.registerSuc(loginResult.getConstants().getPlatformTag());
            }

        }
        loginCallback.onSuccess(loginResult);
    }

    /**
     * Reports the logout for the platform, then forwards it through onLogout.
     */
    public void logout(PlatformConstants constants) {
        ReportApi.trackLogout(constants.getPlatformTag());
        onLogout();
    }

    @Override
    public void onError(LoginError error) {
        // Unlike onLoginCancel, the wrapped callback runs before the failure is reported.
        loginCallback.onError(error);
        if (error instanceof BindingError) {
            SDKReporterUtils.bindFail(error.getConstants().getPlatformTag(), error.getErrorCode(), error.getZhTipMessage(), error.getDevCode(), error.getErrorMessage());
        } else {
            SDKReporterUtils.loginFail(error.getConstants().getPlatformTag(), error.getErrorCode(), error.getZhTipMessage(), error.getDevCode(), error.getErrorMessage());
        }
    }


    @Override
    public void onLogout() {
        loginCallback.onLogout();
    }

    public LoginFunSDK.LoginCallback getLoginCallback() {
        return loginCallback;
    }
}
