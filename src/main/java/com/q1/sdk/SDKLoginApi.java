/*
 * Forwards each login, account-binding and logout call to the LoginModule that QModuleApi returns
 * for a fixed path. The module is looked up again on every call, so the facade keeps no state of
 * its own, and whatever is registered under that path at call time receives the call.
 */
package com.q1.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginModule;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.module.api.QModuleApi;

/**
 * The login facade: every call goes to the login module registered under "/login/Server".
 */
public class SDKLoginApi {

    private SDKLoginApi() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, lazily and thread-safely,
     * the first time getInstance reads it.
     */
    private static final class SDKLoginApiHolder {
        private static final SDKLoginApi INSTANCE = new SDKLoginApi();
    }

    public static SDKLoginApi getInstance() {
        return SDKLoginApiHolder.INSTANCE;
    }

    /**
     * Every public method goes through this lookup, so a login module must already be registered
     * under this path before any of them runs.
     */
    private LoginModule module() {
        return QModuleApi.getModule("/login/Server");
    }

    public void setLoginCallback(SDKLoginCallback callback) {
        module().setLoginCallback(callback);
    }

    public void login(PlatformConstants platform) {
        module().login(platform);
    }

    public void autoLogin() {
        module().autoLogin();
    }

    public void bindingThird(PlatformConstants platform) {
        module().bindingThird(platform);
    }

    public void unBinding(PlatformConstants platform) {
        module().unBinding(platform);
    }

    public void logoutAll() {
        module().logoutAll();
    }

    public void logoutAccountAction() {
        module().logoutAccountAction();
    }
}
