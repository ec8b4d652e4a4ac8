/*
 * Target of requests addressed by name, which answers through an ExpandCallback.
 */
package com.q1.sdk.common.sdk.dynamic;

/**
 * A target of dynamic API requests.
 */
public interface DynamicApi {
    void requestApi(ExpandData expandData, ExpandCallback callback);
}
