/*
 * Result of a dynamic request: a string on success, or a CommonError carrying a code and message.
 */
package com.q1.sdk.common.sdk.dynamic;

import com.q1.sdk.common.error.CommonError;

/**
 * Result of a dynamic API request.
 */
public interface ExpandCallback {
    void onSuccess(String result);

    void onError(CommonError error);
}
