package com.q1.sdk.ad.server.data;

/**
 * Why an ad could not be loaded.
 */
public class LoadAdError extends AdError {
}
