/*
 * Base checked exception for function errors: it records which platform failed and that platform's
 * developer code, and each subclass names its function through getFun. getErrorCode and getDevCode
 * return the same value, and getErrorMessage returns getMessage.
 */
package com.q1.sdk.common.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * Base of the functions' errors: the platform it came from, the developer code and the message.
 */
public abstract class FunError extends Exception {

    private final PlatformConstants platform;
    private final String devCode;

    public FunError(PlatformConstants platform, String devCode, String errorMessage) {
        super(errorMessage);
        this.platform = platform;
        this.devCode = devCode;
    }

    /**
     * Keeps throwable as the cause, so stack traces show the underlying failure.
     */
    public FunError(PlatformConstants platform, String devCode, String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
        this.platform = platform;
        this.devCode = devCode;
    }

    public abstract FunctionConstants getFun();

    public PlatformConstants getPlatform() {
        return platform;
    }

    public String getDevCode() {
        return devCode;
    }

    public String getErrorCode() {
        return devCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
