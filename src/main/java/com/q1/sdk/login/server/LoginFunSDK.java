/*
 * Public contract of the login function, covering setting the app's callback, logging in and out,
 * binding, unbinding and refreshing the session.
 */
package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;

/**
 * The login function's operations.
 */
public interface LoginFunSDK {

    void setLoginCallback(SDKLoginCallback callback);

    void login(PlatformConstants platform);

    void logout(PlatformConstants platform);

    void logoutAll();

    void autoLogin();

    void guestLogin();

    void bindingThird(PlatformConstants platform);

    void bcBinding(LoginParams loginParams);

    void unBinding(PlatformConstants oldPlatform);

    void loginCancel(LoginError error);

    /**
     * Takes its own callback instead of the one given to setLoginCallback.
     */
    void refreshSession(LoginCallback loginCallback);

    /**
     * Results of login, binding and logout.
     */
    interface LoginCallback {
        /**
         * Bindings also arrive here; LoginResult.isBinding tells them apart from logins.
         */
        void onSuccess(LoginResult loginResult);

        void onError(LoginError loginError);

        void onLogout();
    }
}
