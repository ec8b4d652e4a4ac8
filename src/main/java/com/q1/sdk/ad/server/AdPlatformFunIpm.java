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

    public abstract void trackInstallApp(AdParams params);

    public abstract void trackAdd2Card(AdParams params);

    public abstract void trackCompleteRegistration(AdParams params);

    public abstract void trackCompleteTutorial(AdParams params);

    public abstract void trackUnlockAchievement(AdParams params);

    public abstract void trackAdClick(AdParams params);

    public abstract void trackAdImpression(AdParams params);

    public abstract void trackAddPaymentInfo(AdParams params);

    public abstract void trackContact(AdParams params);

    public abstract void trackCustomizeProduct(AdParams params);

    public abstract void trackDonate(AdParams params);

    public abstract void trackFindLocation(AdParams params);

    public abstract void trackInitiateCheckout(AdParams params);

    public abstract void trackRate(AdParams params);

    public abstract void trackSchedule(AdParams params);

    public abstract void trackSearch(AdParams params);

    public abstract void trackSpendCredits(AdParams params);

    public abstract void trackStartTrial(AdParams params);

    public abstract void trackSubmitApplication(AdParams params);

    public abstract void trackSubscribe(AdParams params);

    public abstract void trackAchieveLevel(AdParams params);

    public abstract void trackViewContent(AdParams params);

    public abstract void trackAdd2WishList(AdParams params);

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

    public void loadAdmob(String adUnitId, LoadMobAdCallback callback) {
    }

    public void loadAdmob(String[] adUnitIds, LoadMobAdCallback callback) {
    }

    public int showAdmob(String adUnitId, String posType, MobAdCallback callback) {
        return 0;
    }

    public void showAdmob(AdMobileAdType type, String adUnitId, String posType, MobAdCallback callback) {
    }
}
