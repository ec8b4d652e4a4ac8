/*
 * Holds only the app token, a public field that is set directly.
 */
package com.q1.sdk.ad.server.data;

/**
 * The settings an ad platform starts with.
 */
public class AdConfig {
    public String appToken;
}
