/*
 * Firebase is the only push service listed.
 */
package com.q1.sdk.customer.server.data;

/**
 * The push service that issued a push token handed to the customer-service platform.
 */
public enum PushPlatform {
    FIREBASE
}
