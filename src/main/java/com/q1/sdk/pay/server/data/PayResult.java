/*
 * Immutable holder for the order number of a completed payment, set once at construction.
 */
package com.q1.sdk.pay.server.data;

/**
 * A paid order.
 */
public class PayResult {
    private final String orderNo;

    public PayResult(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
