// Stand-in for Google's User Messaging Platform (UMP) SDK (not available here): the error handed
// to the form-dismissed listener when a form cannot be shown.
package com.google.android.ump;

/**
 * Lacks UMP's FormError.ErrorCode constants; codes here are bare ints.
 */
public class FormError {
    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
