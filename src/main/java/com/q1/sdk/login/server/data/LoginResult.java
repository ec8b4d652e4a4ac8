/*
 * Outcome of a login, binding or session refresh; only the platform is fixed at construction, and
 * RequestHelper fills in the rest through the setters before the result reaches the app.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;

/**
 * The result of a login or a binding: the platform, the user and the session.
 */
public class LoginResult {

    private final PlatformConstants constants;
    /**
     * Copied from the user record's session.
     */
    private String session;
    /**
     * The platform's numeric code, which RequestHelper sets from getPlatformCode.
     */
    private int loginType;
    private UserInfo userInfo;
    private String message;
    /**
     * True for binding and unbinding replies, false for logins and session refreshes.
     */
    private boolean binding;
    private String result;

    public LoginResult(PlatformConstants constants) {
        this.constants = constants;
    }

    public PlatformConstants getConstants() {
        return constants;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    /**
     * "0" for success, otherwise the error code.
     */
    public void setResult(String result) {
        this.result = result;
    }
}
