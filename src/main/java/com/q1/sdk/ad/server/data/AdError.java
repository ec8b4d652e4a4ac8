/*
 * A mutable code-and-message pair filled through setters. toString uses the runtime class name, so
 * the subclass prints as LoadAdError{code=3, message='x'}.
 */
package com.q1.sdk.ad.server.data;

/**
 * Why an ad could not be shown: the ad SDK's code (-1 for the SDK's own refusals) and message.
 */
public class AdError {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The message is wrapped in single quotes while the code is not, so a null message prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + "'}";
    }
}
