/*
 * Lets one success callback carry both sign-ins and sign-outs.
 */
package com.q1.sdk.login.server.data;

/**
 * Whether a platform result is a sign-in or a sign-out.
 */
public enum LoginResultType {
    LOGIN,
    LOGOUT
}
