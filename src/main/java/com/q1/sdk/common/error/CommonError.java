/*
 * Wraps one CommonErrorMessage entry as a checked exception, so the entry's text becomes the
 * exception message and its code stays available through getErrorCode.
 */
package com.q1.sdk.common.error;

/**
 * A common error of the SDK, made from one of CommonErrorMessage's entries.
 */
public class CommonError extends Exception {

    private final CommonErrorMessage errorMessage;

    public CommonError(CommonErrorMessage errorMessage) {
        super(errorMessage.getMessage());
        this.errorMessage = errorMessage;
    }

    public CommonErrorMessage getErrorType() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorMessage.getCode();
    }
}
