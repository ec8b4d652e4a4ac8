/*
 * Narrows CommPlatformManager to login platforms and adds the step of handing them the platform
 * listener.
 */
package com.q1.sdk.login;

import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.login.server.callback.PlatformLoginCallback;

/**
 * The login platforms' manager: besides finding the platforms, it hands them the login listener.
 */
public abstract class LoginFunPlatformManagerImp extends CommPlatformManager<LoginPlatformIpm> {

    public abstract void setLoginCallback(PlatformLoginCallback loginCallback);
}
