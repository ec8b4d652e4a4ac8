// Stand-in for the Adjust SDK (not available here): no network. It keeps the config from
// onCreate, the tracked events, ad revenues, third-party sharings and session callback parameters
// in public static fields that tests can read, prints one line per call to System.out, and reports
// results to the config's listeners right away on the calling thread.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class Adjust {
    public static final String SDK_VERSION = "android-standin-1.0";

    /**
     * The config of the last onCreate; null before the first one.
     */
    public static AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenues = new ArrayList<>();
    public static final List<AdjustThirdPartySharing> trackedThirdPartySharings = new ArrayList<>();
    public static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    /**
     * Sessions started by onResume since the process began.
     */
    public static int sessionCount;
    public static String pushToken;

    /**
     * Made once per process at the first onCreate.
     */
    private static String adid;
    /**
     * Made at the first session start.
     */
    private static AdjustAttribution attribution;
    /**
     * True between onResume and onPause, so a second onResume without a pause is not a new session.
     */
    private static boolean resumed;
    private static final Set<String> trackedOrderIds = new HashSet<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            // The adid is a local random hex string set at once, whereas the Adjust SDK receives
            // it from its backend, so there getAdid stays null until then.
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        System.out.println("Adjust onCreate appToken=" + adjustConfig.appToken
                + " environment=" + adjustConfig.environment + " adid=" + adid);
    }

    public static void onResume() {
        if (config == null || resumed) {
            return;
        }
        resumed = true;
        sessionCount++;
        System.out.println("Adjust session start count=" + sessionCount + " adid=" + adid
                + " sessionParams=" + sessionCallbackParameters);
        if (config.onSessionTrackingSucceededListener != null) {
            AdjustSessionSuccess success = new AdjustSessionSuccess();
            success.message = "Session tracked";
            success.timestamp = timestamp();
            success.adid = adid;
            config.onSessionTrackingSucceededListener.onFinishedSessionTrackingSucceeded(success);
        }
        if (attribution == null) {
            attribution = new AdjustAttribution();
            // Attribution is built locally from defaultTracker, falling back to the name
            // "Organic", instead of being fetched from the Adjust backend.
            String tracker = config.defaultTracker;
            attribution.trackerToken = tracker;
            attribution.trackerName = tracker != null ? tracker : "Organic";
            attribution.network = attribution.trackerName;
            attribution.adid = adid;
            System.out.println("Adjust attribution " + attribution);
            if (config.onAttributionChangedListener != null) {
                config.onAttributionChangedListener.onAttributionChanged(attribution);
            }
        }
    }

    public static void onPause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        System.out.println("Adjust session pause count=" + sessionCount);
    }

    /**
     * Keeps the event and reports success. An order id already tracked in this process is refused
     * and reported as a failure that will not be retried.
     */
    public static void trackEvent(AdjustEvent event) {
        if (event.orderId != null && !trackedOrderIds.add(event.orderId)) {
            System.out.println("Adjust trackEvent refused duplicate orderId " + event);
            if (config != null && config.onEventTrackingFailedListener != null) {
                AdjustEventFailure failure = new AdjustEventFailure();
                failure.message = "Duplicate order id " + event.orderId;
                failure.timestamp = timestamp();
                failure.adid = adid;
                failure.eventToken = event.eventToken;
                failure.callbackId = event.callbackId;
                failure.willRetry = false;
                config.onEventTrackingFailedListener.onFinishedEventTrackingFailed(failure);
            }
            return;
        }
        trackedEvents.add(event);
        System.out.println("Adjust trackEvent " + event);
        if (config != null && config.onEventTrackingSucceededListener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.message = "Event tracked";
            success.timestamp = timestamp();
            success.adid = adid;
            success.eventToken = event.eventToken;
            success.callbackId = event.callbackId;
            config.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(success);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenues.add(adRevenue);
        System.out.println("Adjust trackAdRevenue " + adRevenue);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        trackedThirdPartySharings.add(thirdPartySharing);
        System.out.println("Adjust trackThirdPartySharing " + thirdPartySharing);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
        System.out.println("Adjust addSessionCallbackParameter " + key + "=" + value);
    }

    public static void removeSessionCallbackParameter(String key) {
        sessionCallbackParameters.remove(key);
        System.out.println("Adjust removeSessionCallbackParameter " + key);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
        // context is ignored here, unlike the Adjust SDK, which uses it to keep the token when the
        // SDK has not started yet.
        System.out.println("Adjust setPushToken " + token);
    }

    /**
     * null until the first session has started.
     */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /**
     * null before onCreate.
     */
    public static String getAdid() {
        return adid;
    }

    /**
     * The Google advertising id of this stand-in: made once per install and kept in the app's
     * SharedPreferences. Answered right away.
     */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        SharedPreferences prefs = context.getSharedPreferences("adjust_standin", Context.MODE_PRIVATE);
        String googleAdId = prefs.getString("google_ad_id", null);
        if (googleAdId == null) {
            googleAdId = UUID.randomUUID().toString();
            prefs.edit().putString("google_ad_id", googleAdId).apply();
        }
        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
    }

    /**
     * The advertising id that Fire OS keeps in secure settings; null on other devices.
     */
    public static String getAmazonAdId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    private static String timestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
