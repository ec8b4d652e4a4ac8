/*
 * Abstract base that every ad platform SDK extends. Subclasses must implement app activation, both
 * trackEvent forms, payment tracking and super properties. The many standard-event hooks, AdMob
 * revenue and the AdMob load and show methods default to doing nothing, so each platform overrides
 * only what it supports. Implementations report their init result through setInitSuc or
 * setInitFail and then guard their calls with checkInitFail.
 */
package com.q1.sdk.ad.server;

import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdMobileAdType;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.PlatformSDK;

import java.util.Map;

/**
 * Base of every ad platform: event tracking, super properties and, for the platforms that serve
 * ads, loading and showing. A platform whose init failed drops its calls through checkInitFail.
 */
public abstract class AdPlatformFunIpm extends PlatformSDK {

    /**
     * False until setInitFail, so a platform that never reports its init counts as ready.
     */
    private volatile boolean initFail;

    /**
     * Clearing the flag lets a platform count as ready again after a later successful init.
     */
    protected void setInitSuc() {
        initFail = false;
    }

    protected void setInitFail() {
        initFail = true;
    }

    /**
     * True (and logged with what was dropped) while the platform's init has failed.
     */
    protected boolean checkInitFail(String action) {
        // The action text appears only in the log. The return value tells the caller to stop, as
        // in if (checkInitFail("trackEvent")) return;.
        if (initFail) {
            SDKLogger.e(getPlatform().getPlatformTag() + " 未初始化成功，忽略：" + action);
        }
        return initFail;
    }

    public abstract void trackActivatedApp();

    public abstract void trackEvent(BaseParams params);

    public abstract void trackEvent(AdParams params);

    public abstract void trackPayment(AdParams params);

    public abstract void registerSuperProperties(PlatformConstants platform, Map<String, String> superProperties);

    public abstract void clearSuperProperties(PlatformConstants platform);

    /**
     * This and the hooks below are no-ops by default, so a standard event the platform does not
     * support is dropped without any error.
     */
    public void trackInstallApp(AdParams params) {
    }

    public void trackAdd2Card(AdParams params) {
    }

    public void trackCompleteRegistration(AdParams params) {
    }

    public void trackCompleteTutorial(AdParams params) {
    }

    public void trackUnlockAchievement(AdParams params) {
    }

    public void trackAdClick(AdParams params) {
    }

    public void trackAdImpression(AdParams params) {
    }

    public void trackAddPaymentInfo(AdParams params) {
    }

    public void trackContact(AdParams params) {
    }

    public void trackCustomizeProduct(AdParams params) {
    }

    public void trackDonate(AdParams params) {
    }

    public void trackFindLocation(AdParams params) {
    }

    public void trackInitiateCheckout(AdParams params) {
    }

    public void trackRate(AdParams params) {
    }

    public void trackSchedule(AdParams params) {
    }

    public void trackSearch(AdParams params) {
    }

    public void trackSpendCredits(AdParams params) {
    }

    public void trackStartTrial(AdParams params) {
    }

    public void trackSubmitApplication(AdParams params) {
    }

    public void trackSubscribe(AdParams params) {
    }

    public void trackAchieveLevel(AdParams params) {
    }

    public void trackViewContent(AdParams params) {
    }

    public void trackAdd2WishList(AdParams params) {
    }

    /**
     * Ad revenue of a shown AdMob ad; only the platforms that take ad revenue report it.
     */
    public void trackAdmobRevenue(double revenue, String currency, String network, String impressionId, String placement, int count) {
    }

    /**
     * The platforms that do not serve ads leave these empty.
     */
    public void loadAdmob(AdMobileAdType type, String[] adUnitIds, LoadMobAdCallback callback) {
    }

    /**
     * The single and batch forms also ignore the callback by default, so a platform that serves no
     * ads never calls onAdLoaded or onAdFailedToLoad.
     */
    public void loadAdmob(String adUnitId, LoadMobAdCallback callback) {
    }

    public void loadAdmob(String[] adUnitIds, LoadMobAdCallback callback) {
    }

    /**
     * Returns 0 for platforms that show no ads. The meaning of any other return value is left to
     * the overriding platform.
     */
    public int showAdmob(String adUnitId, String posType, MobAdCallback callback) {
        return 0;
    }

    public void showAdmob(AdMobileAdType type, String adUnitId, String posType, MobAdCallback callback) {
    }
}
