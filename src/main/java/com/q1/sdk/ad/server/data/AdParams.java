/*
 * A plain mutable holder with public fields and no defaults beyond Java's, so unset strings and
 * params are null and unset amounts are 0.0.
 */
package com.q1.sdk.ad.server.data;

import java.util.Map;

/**
 * One event for the track* methods: Adjust reads the token and callback id, Firebase the name,
 * string params and value, payments the revenue, currency and order id.
 */
public class AdParams {
    public String eventToken;
    public String callbackId;
    public String eventName;
    public Map<String, String> params;
    public double totalValue;
    public double payRevenue;
    public String payCurrency;
    public String orderId;
}
