/*
 * Joins FunModule to the LoginFunSDK contract for login modules.
 */
package com.q1.sdk.login.server;

import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunModule;

/**
 * The login function module over its platform manager. loginCallback is the reporting callback
 * (over ComLoginCallback over the app's callback) that setLoginCallback makes.
 */
public abstract class LoginFunSDKModule<S, M extends CommPlatformManager<S>> extends FunModule<S, M> implements LoginFunSDK {

    /**
     * Null until setLoginCallback runs.
     */
    protected LoginReportCallback loginCallback;
}
