/*
 * Shows AdMob banner ads pinned to the bottom center of the top activity's window. loadAdmob only
 * creates an AdView for each ad unit id and reports it loaded at once; the actual ad request is
 * sent later by showAdmob. showAdmob sizes the view from optional JSON custom data, attaches a
 * listener that relays banner events to MobAdCallback, and places the view in one shared
 * FrameLayout added to the window's decor view. showAdmob must therefore follow loadAdmob for the
 * same id, and only one banner is on screen at a time because the shared container is emptied
 * before each show.
 */
package com.q1.sdk.ad.platform.google.manager;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.JSONObjectUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BannerAdManager extends Q1Object.Q1AdObject {

    private final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";

    /**
     * AdViews keyed by ad unit id; a repeated load of the same id replaces the earlier view.
     */
    private Map<String, AdView> adViews;

    /**
     * Single holder for whichever banner is showing; it is built from the activity that is on top
     * when the singleton is first created.
     */
    private FrameLayout adContainer;

    /**
     * The instance is created once, on the first call, through initialization of the holder class.
     */
    public static BannerAdManager getInstance(){
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        private static BannerAdManager INSTANCE = new BannerAdManager();
    }

    public BannerAdManager(){
        adViews = new HashMap<>();
        adContainer = new FrameLayout(Q1ContextWrapper.getTopActivity());
    }

    /**
     * 批量加载
     * @param admobPlatformIds
     */
    public void loadAdmob(String[] admobPlatformIds, LoadMobAdCallback mobAdCallback) {
        // A null or empty id array does nothing and triggers no callback.
        if (admobPlatformIds == null || admobPlatformIds.length <= 0) {
            return;
        }

        // Each id is handled in turn, so the callback hears about every id separately.
        for (int i = 0; i < admobPlatformIds.length; i++) {
            String admobPlatformId = admobPlatformIds[i];
            loadAdmob(admobPlatformId, mobAdCallback);
        }
    }

    /**
     * 单个广告平台广告加载
     * @param admobPlatformId
     * @param loadMobAdCallback
     */
    private void loadAdmob(String admobPlatformId, LoadMobAdCallback loadMobAdCallback){
        // The view is tied to the current top activity, not the application context.
        AdView adView = new AdView(Q1ContextWrapper.getTopActivity());
        adView.setAdUnitId(admobPlatformId);

        SDKLogger.d(TAG + "loadAdmob onAdLoaded() load suc");
        adViews.put(admobPlatformId, adView);
        // No network request has been made yet, so this success means only that a view exists for
        // the id. The callback is invoked without a null check, so callers must pass one.
        loadMobAdCallback.onAdLoaded(admobPlatformId);
    }

    /**
     * Shows the banner registered for the id by loadAdmob; if none exists the callback gets error
     * code -1 and nothing is added to the screen.
     */
    public void showAdmob(String admobPlatformId, String admobCustomData, MobAdCallback mobAdCallback){
        AdView adView = adViews.get(admobPlatformId);
        if (adView == null) {
            SDKLogger.w(TAG + "showAdmob The adView ad wasn't ready yet.");
            if (mobAdCallback != null) {
                AdError adError = new AdError();
                adError.setCode(-1);
                adError.setMessage("广告未加载，请先加载广告");
                mobAdCallback.onAdFailedToShowFullScreenContent(adError);
            }
            return;
        }

        // Set the ad size for the ad view.
        if (adView.getAdSize() == null) {
            // The size is set only on the first show of a view, so custom data passed on later
            // shows of the same id does not change it.
            adView.setAdSize(getAdSize(admobCustomData));
        }

        // Set the adListener
        addAdMobCallback(admobPlatformId, adView, mobAdCallback);

        // Each show sends a fresh ad request; its outcome arrives through the listener set just
        // above, which must be in place before loading.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Wrap-content size plus bottom and horizontal-center gravity keeps the banner at its ad
        // size along the bottom edge instead of stretching.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Align the ad to bottom center
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Only on API 35 and higher does the container pad itself by the navigation bar insets,
        // which keeps the banner clear of the bar when the app draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(adContainer, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Only navigation bar insets are used; status bar and cutout insets are left
                    // out.
                    Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    // Apply the insets as padding to the view.
                    v.setPadding(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, navigationBarInsets.bottom);

                    // The insets are returned unconsumed, so other views still receive them.
                    return insets;
                }
            });
        }

        // A view can have only one parent, so the previous banner is removed before the new one is
        // added.
        adContainer.removeAllViews();
        adContainer.addView(adView, params);

        // The container goes straight into the decor view, so it draws over the activity's content
        // rather than inside its layout.
        ViewGroup parent = (ViewGroup)Q1ContextWrapper.getTopActivity().getWindow().getDecorView();
        // If the container is still attached, for example to an earlier activity's window, it is
        // detached first; otherwise addView would fail because the container already has a parent.
        if (adContainer.getParent() != null){
            ViewGroup oldParent = (ViewGroup)adContainer.getParent();
            oldParent.removeView(adContainer);
        }

        parent.addView(adContainer);
    }

    /**
     * Parses optional JSON custom data into a banner size and falls back to 320x50 when the data
     * is empty, cannot be parsed, or holds a non-positive width or height.
     */
    public AdSize getAdSize(String admobCustomData){
        AdSize adSize = new AdSize(320, 50);
        if(TextUtils.isEmpty(admobCustomData)){
            SDKLogger.i(TAG + "getAdSize admobCustomData is empty");
            return adSize;
        }
        JSONObject jsonObject = JSONObjectUtils.getJSONObject(admobCustomData);
        if (jsonObject == null){
            SDKLogger.i(TAG + "getAdSize jsonObject is null:" + admobCustomData);
            return adSize;
        }

        // Missing keys read as 0, which sends them to the fallback below.
        int width = jsonObject.optInt("width", 0);
        int height = jsonObject.optInt("height", 0);
        // Example: {"width":300,"height":250} gives 300x250, while {"width":300} gives height 0
        // and so the 320x50 default.
        if (width <= 0 || height <= 0){
            SDKLogger.i(TAG + "getAdSize width <= 0 or height <= 0:" + admobCustomData);
            return adSize;
        }

        SDKLogger.i(TAG + "getAdSize width = " + width + " height = " + height + " :" + admobCustomData);
        return new AdSize(width, height);
    }

    /**
     * Relays banner events to the caller's callback under the full-screen callback names; the null
     * checks let a show go ahead without a callback.
     */
    private void addAdMobCallback(String admobPlatformId, AdView adView, MobAdCallback mobAdCallback){
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                SDKLogger.d(TAG + "showAdmob onAdClicked() Ad was clicked.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdClicked();
                }
            }

            // A banner's close event is reported as a full-screen dismissal.
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                SDKLogger.d(TAG + "showAdmob onAdClosed() return to the app.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdDismissedFullScreenContent();
                }
            }

            // Because loading happens inside showAdmob, a failed request is reported as a failure
            // to show, keeping the AdMob error code.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                SDKLogger.d(TAG + "showAdmob onAdFailedToLoad() an ad request fails." + adError.getMessage());
                if (mobAdCallback != null) {
                    AdError showError = new AdError();
                    showError.setCode(adError.getCode());
                    showError.setMessage("广告实际加载失败" + adError.getMessage());
                    mobAdCallback.onAdFailedToShowFullScreenContent(showError);
                }
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                SDKLogger.d(TAG + "showAdmob onAdImpression() Ad recorded an impression.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdImpression();
                }
            }

            // The load result is only logged; showing is reported through onAdImpression and
            // onAdOpened.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                SDKLogger.d(TAG + "showAdmob onAdLoaded() ad finishes loading.");
            }

            // An overlay opened from the banner is reported as the ad being shown in full screen.
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                SDKLogger.d(TAG + "showAdmob onAdOpened() an ad opens an overlay that covers the screen.");
                if (mobAdCallback != null){
                    mobAdCallback.onAdShowedFullScreenContent();
                }
            }
        });
    }
}
