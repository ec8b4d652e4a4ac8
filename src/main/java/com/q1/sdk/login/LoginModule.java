/*
 * Wires the app's login callback through reporting and main-thread wrappers and keeps the binding
 * flag that platform results are read against.
 */
package com.q1.sdk.login;

import com.q1.sdk.login.http.RequestHelper;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.callback.ComLoginCallback;
import com.q1.sdk.login.server.callback.SDKLoginCallback;

/**
 * The login module that LoginProvider registers under "/login/Server", over
 * LoginFunPlatformManager.
 */
public class LoginModule extends LoginFun<LoginPlatformIpm, LoginFunPlatformManager> {

    @Override
    public LoginFunPlatformManager createPlatformManager() {
        return LoginFunPlatformManager.getInstance();
    }

    /**
     * The app's callback gets results on the main thread (ComLoginCallback) after they are
     * reported (LoginReportCallback). The platforms report to PlatformLoginCallbackExecution,
     * which treats a result as a binding while this module's binding flag is set.
     */
    @Override
    public void setLoginCallback(SDKLoginCallback callback) {
        // Calling this again replaces the whole chain, both the module's loginCallback and the
        // listener the manager hands to the platforms.
        loginCallback = new LoginReportCallback(new ComLoginCallback(callback));
        // The anonymous listener reads and writes isBinding on this module, so setting the flag
        // here before a platform reports is what makes that result count as a binding.
        manager.setLoginCallback(new PlatformLoginCallbackExecution(loginCallback) {
            @Override
            public boolean isBinding() {
                return LoginModule.this.isBinding;
            }

            @Override
            public void updateBinding(boolean binding) {
                LoginModule.this.isBinding = binding;
            }
        });
    }

    /**
     * Deletes the account on the server; the stored user is then cleared and onLogout called.
     */
    public void logoutAccountAction() {
        // setLoginCallback has to run first: it creates the loginCallback handed to RequestHelper,
        // which is otherwise null.
        RequestHelper.userDelete(loginCallback);
    }
}
