/*
 * Function error for login, tagged FunctionConstants.LOGIN; its app-facing code and tip texts all
 * come from its LoginErrorType, while devCode keeps the raw detail.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.FunError;

/**
 * A login error: the platform it came from, the developer code and message, and its kind. The
 * error code is the kind's number, so the app can always parse it.
 */
public class LoginError extends FunError {

    /**
     * Must not be null, because getErrorCode and the tip getters dereference it.
     */
    private LoginErrorType loginErrorType;

    public LoginError(PlatformConstants platform, String devCode, String errorMessage, LoginErrorType loginErrorType) {
        super(platform, devCode, errorMessage);
        this.loginErrorType = loginErrorType;
    }

    @Override
    public FunctionConstants getFun() {
        return FunctionConstants.LOGIN;
    }

    /**
     * Another name for getPlatform.
     */
    public PlatformConstants getConstants() {
        return getPlatform();
    }

    public LoginErrorType getLoginErrorType() {
        return loginErrorType;
    }

    /**
     * Changing the kind changes getErrorCode and both tips as well.
     */
    public void setLoginErrorType(LoginErrorType loginErrorType) {
        this.loginErrorType = loginErrorType;
    }

    @Override
    public String getErrorCode() {
        // Example: SERVER_ERROR with dev code "5" returns "1002", and the "5" stays available from
        // getDevCode.
        return String.valueOf(loginErrorType.getCode());
    }

    public String getTipMessage() {
        return loginErrorType.getTipMessage();
    }

    public String getZhTipMessage() {
        return loginErrorType.getZhTipMessage();
    }
}
