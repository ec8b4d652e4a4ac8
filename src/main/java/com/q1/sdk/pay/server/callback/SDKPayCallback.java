/*
 * Callback pair for one payment: a PayResult on success, a PayError on failure.
 */
package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;

/**
 * Result of a payment.
 */
public interface SDKPayCallback {
    void onSuccess(PayResult result);

    void onError(PayError error);
}
