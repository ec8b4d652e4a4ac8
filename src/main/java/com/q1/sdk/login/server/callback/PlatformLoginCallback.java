/*
 * Listener through which login platforms report to the login module.
 */
package com.q1.sdk.login.server.callback;

import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;

/**
 * What a login platform reports: a signed-in (or signed-out) account, or a failure.
 */
public interface PlatformLoginCallback {

    /**
     * Also used for sign-outs: the params then carry LoginResultType.LOGOUT, as GuestSDK's logout
     * shows.
     */
    void onSucceed(LoginParams loginParams);

    void onFailed(LoginError loginError);
}
