/*
 * Loads and shows AdMob ads in two ways. One path goes through CSharpCallJava, with results read
 * back from the messages sent to Unity. The other calls the GOOGLE platform from AdPlatformManager
 * directly, and local callbacks log each event as a short string in events. Before each test the
 * consent INIT signal is posted again, because loads and shows fail until it arrives. The tests
 * cover pipe-separated loads, single-use full-screen ads, behaviour before INIT, and banner sizing
 * and placement.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.ad.server.data.AdMobileAdType;
import com.q1.sdk.ad.server.data.LoadAdError;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * AdMob ads load and show through CSharpCallJava and the ad GoogleSDK; results reach Unity.
 */
public class AdsTest extends AppTestBase {

    /** Every load and show event as one word, e.g. "loaded:a", "failed:b:1", "reward:a:cd". */
    private final List<String> events = new ArrayList<>();

    /**
     * Logs load outcomes. A failure carries the unit id and the error code, for example failed::1
     * for an empty id.
     */
    private final LoadMobAdCallback loadCallback = new LoadMobAdCallback() {
        @Override
        public void onAdLoaded(String adUnitId) {
            events.add("loaded:" + adUnitId);
        }

        @Override
        public void onAdFailedToLoad(String adUnitId, LoadAdError loadAdError) {
            events.add("failed:" + adUnitId + ":" + loadAdError.getCode());
        }
    };

    /**
     * Logs show callbacks in the order they fire, and the tests compare the whole list.
     */
    private final MobAdCallback showCallback = new MobAdCallback() {
        @Override
        public void onUserEarnedReward(String adUnitId, String adCustomData) {
            events.add("reward:" + adUnitId + ":" + adCustomData);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            events.add("showFailed:" + adError.getCode());
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            events.add("dismissed");
        }

        @Override
        public void onAdImpression() {
            events.add("impression");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            events.add("showed");
        }
    };

    /**
     * The consent flow sends INIT once per process (UmpManager), while each test's app start runs
     * GoogleSDK.appInit again on the same platform instance; send INIT as the first start did.
     */
    @Before
    public void consentFlowStartedAdMob() {
        LiveDataBus.get().with(BusForeverConstant.CMP.INIT).setValue(null);
    }

    private static AdPlatformFunIpm google() {
        return AdPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
    }

    /** "unitId/succ" or "unitId/adState" of each message of the type, in order. */
    private static List<String> results(int type, String key) throws Exception {
        // Each Unity message stores its arguments as a JSON string under args, so it is parsed a
        // second time. A missing key throws.
        List<String> found = new ArrayList<>();
        for (JSONObject message : unity(type)) {
            JSONObject args = new JSONObject(message.getString("args"));
            found.add(args.getString("unitId") + "/" + args.getString(key));
        }
        return found;
    }

    @Test
    public void loadAdmobsReportsEachUnit() throws Exception {
        // Ids are separated by |, and each gets its own result with succ 1. An empty string gives
        // one result with an empty unit id and succ 0.
        CSharpCallJava.LoadAdmobs("unit-a|unit-b");
        CSharpCallJava.LoadAdmobs("");
        settle();

        assertEquals(List.of("unit-a/1", "unit-b/1", "/0"), results(CSharpCallJava.LOADADMOBRESULT, "succ"));
        // The third LOADADMOBRESULT message is the one for the empty id.
        JSONObject failed = new JSONObject(unity(CSharpCallJava.LOADADMOBRESULT).get(2).getString("args"));
        assertEquals("Invalid request: the ad unit id is empty", failed.getString("msg"));
    }

    @Test
    public void showAdmobReportsImpressionRewardDismissed() throws Exception {
        // The load has to complete before the show, hence settle between the two calls.
        CSharpCallJava.LoadAdmobs("unit-show");
        settle();
        CSharpCallJava.ShowAdmob("unit-show", "custom-1");
        settle();

        assertEquals(List.of("unit-show/2", "unit-show/4", "unit-show/3"),
                results(CSharpCallJava.SHOWADMOBRESULT, "adState"));
    }

    @Test
    public void shownAdIsUsedOnceAndUnloadedIdsFail() throws Exception {
        // A shown full-screen ad is used up: the second show of unit-once reports state 0, as do
        // an id never loaded and an empty id. The empty load only adds a load result.
        CSharpCallJava.LoadAdmobs("unit-once");
        CSharpCallJava.LoadAdmobs("");
        settle();
        CSharpCallJava.ShowAdmob("unit-once", "");
        CSharpCallJava.ShowAdmob("unit-once", "");
        CSharpCallJava.ShowAdmob("unit-never-loaded", "");
        CSharpCallJava.ShowAdmob("", "");
        settle();

        assertEquals(List.of("unit-once/2", "unit-once/4", "unit-once/3", "unit-once/0",
                "unit-never-loaded/0", "/0"), results(CSharpCallJava.SHOWADMOBRESULT, "adState"));
    }

    @Test
    public void beforeConsentInitEveryLoadAndShowFails() throws Exception {
        AdPlatformFunIpm google = google();
        try {
            // Running appInit and onCreate again leaves the platform waiting for a consent INIT
            // that has not been posted since.
            google.appInit(null, activity.getApplication());
            // The wait flag is "1": onCreate only waits for the consent flow's INIT.
            google.onCreate(null);
            // While it waits, both ids fail in one result whose unit id is the list's string form,
            // and the show fails with state 0.
            CSharpCallJava.LoadAdmobs("unit-early|unit-early2");
            CSharpCallJava.ShowAdmob("unit-early", "");
            settle();
            assertEquals(List.of("[unit-early, unit-early2]/0"), results(CSharpCallJava.LOADADMOBRESULT, "succ"));
            assertEquals("admob未初始化成功", new JSONObject(unity(CSharpCallJava.LOADADMOBRESULT).get(0)
                    .getString("args")).getString("msg"));
            assertEquals(List.of("unit-early/0"), results(CSharpCallJava.SHOWADMOBRESULT, "adState"));
            // Direct calls fail the same way with code -1, and the failure reports the id array as
            // [unit-early].
            google.loadAdmob(AdMobileAdType.Type_BannerAd, new String[]{"unit-early"}, loadCallback);
            google.showAdmob(AdMobileAdType.Type_BannerAd, "unit-early", "", showCallback);
            assertEquals(List.of("failed:[unit-early]:-1", "showFailed:-1"), events);
        } finally {
            // Posting INIT in finally lets the platform finish starting even if an assertion
            // fails, so later steps and tests do not inherit a waiting platform.
            LiveDataBus.get().with(BusForeverConstant.CMP.INIT).setValue(null);
        }
        CSharpCallJava.LoadAdmobs("unit-early");
        settle();
        // Index 1 is checked because index 0 is the failure sent while waiting.
        assertEquals("unit-early/1", results(CSharpCallJava.LOADADMOBRESULT, "succ").get(1));
    }

    @Test
    public void fullScreenKindsLoadAndShowThroughTheirManagers() {
        AdMobileAdType[] kinds = {AdMobileAdType.Type_RewardedAd, AdMobileAdType.Type_RewardedInterAd,
                AdMobileAdType.Type_InterstitialAd, AdMobileAdType.Type_AppOpenAd};
        for (AdMobileAdType kind : kinds) {
            String id = "unit-" + kind;
            boolean rewarded = kind == AdMobileAdType.Type_RewardedAd || kind == AdMobileAdType.Type_RewardedInterAd;
            // events is shared, so it is cleared for each kind.
            events.clear();
            // The empty second id fails with code 1. The first show gives showed, impression, a
            // reward with the custom data for rewarded kinds only, and dismissed. The second show
            // of the same id fails with -1.
            google().loadAdmob(kind, new String[]{id, ""}, loadCallback);
            google().showAdmob(kind, id, "data-" + kind, showCallback);
            google().showAdmob(kind, id, "", showCallback);
            List<String> expected = new ArrayList<>(List.of("loaded:" + id, "failed::1", "showed", "impression"));
            if (rewarded) {
                expected.add("reward:" + id + ":data-" + kind);
            }
            expected.addAll(List.of("dismissed", "showFailed:-1"));
            assertEquals(kind.toString(), expected, events);
        }
    }

    @Test
    public void bannerSitsBottomCentreInOneContainerOnTheDecorView() {
        google().loadAdmob(AdMobileAdType.Type_BannerAd, new String[]{"banner-big", "banner-default"}, loadCallback);
        // A JSON width and height in the custom data set the banner size. Showing another banner
        // replaces the visible one inside the same container.
        google().showAdmob(AdMobileAdType.Type_BannerAd, "banner-big", "{\"width\":300,\"height\":250}", showCallback);
        google().showAdmob(AdMobileAdType.Type_BannerAd, "banner-default", "", showCallback);

        FrameLayout container = bannerContainer();
        AdView banner = (AdView) container.getChildAt(0);
        // banner-default, shown last, has the default 320x50 size and is placed bottom centre.
        assertEquals("320x50", banner.getAdSize().getWidth() + "x" + banner.getAdSize().getHeight());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // Banners are not used up: banner-big shows again and keeps 300x250 even with empty custom
        // data.
        google().showAdmob(AdMobileAdType.Type_BannerAd, "banner-big", "", showCallback);
        AdView big = (AdView) bannerContainer().getChildAt(0);
        assertEquals("300x250", big.getAdSize().getWidth() + "x" + big.getAdSize().getHeight());
        big.performClick();
        // Each of the three shows sends one impression, and the click on the visible banner comes
        // last.
        assertEquals(List.of("loaded:banner-big", "loaded:banner-default", "impression", "impression",
                "impression", "clicked"), events);
    }

    /** The one container on the top activity's decor view, holding exactly one banner. */
    private FrameLayout bannerContainer() {
        // Scans the decor view's direct children for FrameLayouts whose first child is an AdView.
        // It asserts that only one exists and that it holds a single view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout found = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FrameLayout) {
                FrameLayout child = (FrameLayout) decor.getChildAt(i);
                if (child.getChildCount() > 0 && child.getChildAt(0) instanceof AdView) {
                    assertEquals(null, found);
                    found = child;
                }
            }
        }
        assertEquals(1, found.getChildCount());
        return found;
    }
}
