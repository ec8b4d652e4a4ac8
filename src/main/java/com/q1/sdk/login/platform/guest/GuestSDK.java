/*
 * Guest platform: there is no account to sign into, so login and logout report success at once
 * with only the Guest platform set.
 */
package com.q1.sdk.login.platform.guest;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginPlatformIpm;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResultType;

/**
 * Guest login: no platform account; PlatformLoginCallbackExecution logs the device in as a guest
 * through RequestHelper.guestLogin.
 */
public class GuestSDK extends LoginPlatformIpm {

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Guest;
    }

    @Override
    public void login() {
        // Synchronous: the listener is called before login returns, with no token or user id in
        // the params.
        loginCallback.onSucceed(new LoginParams.LoginParamsBuilder()
                .constants(PlatformConstants.Guest)
                .build());
    }

    @Override
    public void logout() {
        // The same params marked LOGOUT, so the listener can tell the sign-out apart.
        loginCallback.onSucceed(new LoginParams.LoginParamsBuilder()
                .constants(PlatformConstants.Guest)
                .loginResultType(LoginResultType.LOGOUT)
                .build());
    }
}
