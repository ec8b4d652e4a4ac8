/*
 * Login platforms implement login and logout and report through the listener set by initListener.
 */
package com.q1.sdk.login;

import com.q1.sdk.common.sdk.PlatformSDK;
import com.q1.sdk.login.server.callback.PlatformLoginCallback;

/**
 * Base of the login platform classes. Each platform reports its sign-in and sign-out results to
 * the listener that LoginFunPlatformManager hands it.
 */
public abstract class LoginPlatformIpm extends PlatformSDK {

    /**
     * Null until initListener runs, so login and logout rely on the manager calling it first.
     */
    protected PlatformLoginCallback loginCallback;

    public abstract void login();

    public abstract void logout();

    public void initListener(PlatformLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
