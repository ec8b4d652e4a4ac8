/*
 * The five ad formats chosen by the typed loadAdmob and showAdmob overloads.
 */
package com.q1.sdk.ad.server.data;

/**
 * The kinds of AdMob ads, each served by its own manager.
 */
public enum AdMobileAdType {
    Type_RewardedAd,
    Type_RewardedInterAd,
    Type_BannerAd,
    Type_AppOpenAd,
    Type_InterstitialAd
}
