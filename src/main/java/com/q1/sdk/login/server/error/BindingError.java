/*
 * Carries the same data as LoginError; only its type marks it as a binding failure.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A login error that happened while binding an account.
 */
public class BindingError extends LoginError {

    public BindingError(PlatformConstants platform, String devCode, String errorMessage, LoginErrorType loginErrorType) {
        super(platform, devCode, errorMessage, loginErrorType);
    }

    /**
     * Copies a login error field by field and keeps its kind, so LOGIN_FAIL stays LOGIN_FAIL
     * unless it was mapped with LoginErrorType.getBindFail first.
     */
    public BindingError(LoginError loginError) {
        super(loginError.getConstants(), loginError.getDevCode(), loginError.getErrorMessage(), loginError.getLoginErrorType());
    }
}
