/*
 * Calls the CSharpCallJava entry points with JSON strings or plain arguments, then checks the
 * newest entry in the static recording lists on FacebookSDK, Adjust and FirebaseAnalytics. Each
 * check reads only the last entry, or compares list sizes taken before the calls, so older entries
 * in those lists do not matter. A few tests build platform parameters themselves and pass them to
 * SDKAdApi or to a fresh AdjustSDK. The device UUID read back from shared preferences is the value
 * the Adjust and Firebase UUID parameters must match.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.q1.sdk.SDKAdApi;
import com.q1.sdk.ad.platform.adjust.AdjustSDK;
import com.q1.sdk.ad.platform.facebook.FacebookSDK;
import com.q1.sdk.ad.server.data.BaseParams;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Ad events from CSharpCallJava, MainApplication and MainActivity reach the Facebook,
 * Adjust and Firebase stand-ins.
 */
public class AdEventsTest extends AppTestBase {

    /**
     * Returns the newest element. The list must not be empty, because get(-1) throws, so each
     * helper is called only after a step that records an event.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static FacebookSDK.Event lastFacebook() {
        return last(FacebookSDK.events);
    }

    private static AdjustEvent lastAdjust() {
        return last(Adjust.trackedEvents);
    }

    private static FirebaseAnalytics.LoggedEvent lastFirebase() {
        return last(FirebaseAnalytics.loggedEvents);
    }

    /** The device UUID as DeviceManagerImpl keeps it. */
    private String deviceUuid() {
        // Reads the preference file and key the app writes. Returns null if no UUID was stored.
        return activity.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
    }

    /** An order id not tracked before in this process (Adjust refuses a repeated one). */
    private static String newOrderId() {
        // Two calls in one run read different nanoTime values, so each pay event in these tests
        // carries a fresh id.
        return "order-" + System.nanoTime();
    }

    @Test
    public void trackFaceBookSendsTheEventName() {
        CSharpCallJava.TrackFaceBook("{\"eventName\":\"fb_level_5\"}");
        assertEquals("fb_level_5", lastFacebook().name);
        // The faceBookParams object arrives as a map, and its number keeps the Integer type, so 3
        // equals the 3 in Map.of.
        CSharpCallJava.TrackFaceBook("{\"eventName\":\"fb_level_6\",\"faceBookParams\":{\"mode\":\"pvp\",\"stars\":3}}");
        assertEquals(Map.of("mode", "pvp", "stars", 3), lastFacebook().params);
    }

    @Test
    public void trackAdjustSendsTokenAndPayment() {
        // A non-pay event is tracked with no revenue.
        CSharpCallJava.TrackAdjust("{\"isPayEvent\":false,\"eventToken\":\"tok-plain\"}");
        assertEquals("tok-plain", lastAdjust().eventToken);
        assertNull(lastAdjust().revenue);

        String orderId = newOrderId();
        CSharpCallJava.TrackAdjust("{\"isPayEvent\":true,\"eventToken\":\"tok-pay\",\"payRevenue\":4.99,"
                + "\"payCurrency\":\"USD\",\"orderId\":\"" + orderId + "\"}");
        // The string form is cut before " callbackId", so only token, revenue 4.99, currency USD
        // and the fresh order id are compared.
        assertEquals("token=tok-pay revenue=4.99 currency=USD orderId=" + orderId,
                lastAdjust().toString().split(" callbackId")[0]);
    }

    @Test
    public void trackFireBaseSendsTokenAsNameWithValue() {
        // eventToken becomes the Firebase event name, and payRevenue and payCurrency go under the
        // standard VALUE and CURRENCY parameters.
        CSharpCallJava.TrackFireBase("{\"isPayEvent\":true,\"eventToken\":\"fire_buy\",\"payRevenue\":2.5,"
                + "\"payCurrency\":\"EUR\",\"orderId\":\"o1\"}");
        assertEquals("fire_buy", lastFirebase().name);
        assertEquals(2.5, lastFirebase().params.getDouble(FirebaseAnalytics.Param.VALUE), 0);
        assertEquals("EUR", lastFirebase().params.getString(FirebaseAnalytics.Param.CURRENCY));
    }

    @Test
    public void trackFAFEventFansOutWithHundredthsAndUuid() {
        // payRevenue is given in hundredths, so 499 becomes 4.99 on all three platforms. Facebook
        // gets no params, and Adjust gets the device UUID as its only callback parameter.
        CSharpCallJava.TrackFAFEvent("{\"isPayEvent\":true,\"eventToken\":\"tok-faf\",\"eventName\":\"faf_buy\","
                + "\"payRevenue\":499,\"payCurrency\":\"USD\"}");

        assertEquals("name=faf_buy valueToSum=4.99 currency=USD params=null", lastFacebook().toString());
        assertEquals("tok-faf", lastAdjust().eventToken);
        assertEquals(4.99, lastAdjust().revenue, 0);
        assertEquals(Map.of("UUID", deviceUuid()), lastAdjust().callbackParameters);
        assertEquals("faf_buy", lastFirebase().name);
        assertEquals(4.99, lastFirebase().params.getDouble(FirebaseAnalytics.Param.VALUE), 0);
    }

    @Test
    public void trackFAFEventTakesTheTokenFromMetaData() throws Exception {
        // Keys put into this package info's meta-data are what TrackFAFEvent reads back, without
        // rebuilding the app.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putString("faf_level", "tok-from-meta");
        meta.putString("faf_empty_meta", "");
        try {
            // A meta-data value keyed by the event name replaces the JSON token. A non-pay event
            // adds no UUID callback parameter.
            CSharpCallJava.TrackFAFEvent("{\"isPayEvent\":false,\"eventToken\":\"tok-game\",\"eventName\":\"faf_level\"}");
            assertEquals("tok-from-meta", lastAdjust().eventToken);
            assertTrue(lastAdjust().callbackParameters.isEmpty());
            assertEquals("faf_level", lastFacebook().name);
            assertEquals("faf_level", lastFirebase().name);
            // An empty meta-data value is ignored, so the JSON token tok-game is used.
            CSharpCallJava.TrackFAFEvent("{\"isPayEvent\":false,\"eventToken\":\"tok-game\",\"eventName\":\"faf_empty_meta\"}");
            assertEquals("tok-game", lastAdjust().eventToken);
        } finally {
            // Removing the keys keeps them out of later tests that read the same package info.
            meta.remove("faf_level");
            meta.remove("faf_empty_meta");
        }
    }

    @Test
    public void trackAddCardSendsAddToCart() {
        // 1999 hundredths gives 19.99 USD, and the three strings fill the content type, id and
        // content parameters.
        CSharpCallJava.TrackAddCard("gem", "id7", "pack", 1999);
        assertEquals("name=fb_mobile_add_to_cart valueToSum=19.99 currency=USD", withoutParams(lastFacebook()));
        assertEquals(Map.of("fb_content_type", "gem", "fb_content_id", "id7", "fb_content", "pack"),
                lastFacebook().params);
    }

    @Test
    public void trackRegistrationSendsCompleteRegistration() {
        CSharpCallJava.TrackRegistration();
        assertEquals("fb_mobile_complete_registration", lastFacebook().name);
        assertEquals(Map.of("fb_registration_method", ""), lastFacebook().params);
    }

    @Test
    public void trackPurchasedSendsPurchase() {
        // The item count stays a string, and 250 hundredths becomes 2.5 USD.
        CSharpCallJava.TrackPurchased("3", "gem", "id7", "pack", 250);
        assertEquals("name=fb_mobile_purchase valueToSum=2.5 currency=USD", withoutParams(lastFacebook()));
        assertEquals(Map.of("fb_num_items", "3", "fb_content_type", "gem", "fb_content_id", "id7", "fb_content", "pack"),
                lastFacebook().params);
    }

    @Test
    public void completedTutorialSendsTutorialCompletion() {
        CSharpCallJava.CompletedTutorial("1", "tut-2", "intro");
        assertEquals("fb_mobile_tutorial_completion", lastFacebook().name);
        assertEquals(Map.of("fb_success", "1", "fb_content_id", "tut-2", "fb_content", "intro"), lastFacebook().params);
    }

    @Test
    public void adEventSendsAdjustTokenAndFirebaseNameWithParams() {
        // paramjson holds a JSON object encoded as a string. After it is parsed, the number 3
        // reaches Adjust and Firebase as the string "3".
        CSharpCallJava.adEvent("{\"eventToken\":\"tok-ad\",\"eventName\":\"ad_watch\","
                + "\"paramjson\":\"{\\\"level\\\":3,\\\"slot\\\":\\\"top\\\"}\"}");
        assertEquals("tok-ad", lastAdjust().eventToken);
        assertEquals(Map.of("level", "3", "slot", "top"), lastAdjust().callbackParameters);
        assertEquals("ad_watch", lastFirebase().name);
        assertEquals("3", lastFirebase().params.getString("level"));
        assertEquals("top", lastFirebase().params.getString("slot"));
    }

    @Test
    public void trackTestSendsPayTimeAToken() {
        CSharpCallJava.TrackTest();
        assertEquals("rs3c55", lastAdjust().eventToken);
    }

    @Test
    public void appStartSendsActivateApp() {
        // Searches the whole list rather than the newest entry, because the activation is recorded
        // before the test body runs and later events may follow it.
        assertTrue(FacebookSDK.events.stream().anyMatch(e -> e.name.equals("fb_mobile_activate_app")));
    }

    @Test
    public void activityRegistersDeviceUuidAsSuperProperty() {
        // The stored UUID is set as an Adjust session callback parameter and as a Firebase default
        // event parameter.
        assertEquals(deviceUuid(), Adjust.sessionCallbackParameters.get("UUID"));
        assertEquals(deviceUuid(), FirebaseAnalytics.defaultEventParameters.getString("UUID"));
    }

    @Test
    public void activityLifecycleReachesAdjustSessions() {
        // One pause and resume must add exactly one Adjust session.
        int sessions = Adjust.sessionCount;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals(sessions + 1, Adjust.sessionCount);
    }

    @Test
    public void emptyAdjustTokenFailsInitAndDropsEvents() {
        // The instance initializer attaches the real application as the base context, so context
        // calls still work while the package name differs from the app's.
        Application otherPackage = new Application() {
            {
                attachBaseContext(activity.getApplication());
            }

            @Override
            public String getPackageName() {
                return "com.example.no.token";
            }
        };
        // Keeps the configuration from the real start, to show that the failed init leaves it
        // untouched.
        AdjustConfig config = Adjust.config;
        AdjustSDK adjust = new AdjustSDK();
        // Initialising for the other package must not replace the Adjust config, and an event
        // tracked afterwards must not be recorded.
        adjust.appInit(null, otherPackage);
        BaseParams.AdjustParams params = new BaseParams.AdjustParams();
        params.eventToken = "tok-dropped";
        adjust.trackEvent(params);

        assertEquals(config, Adjust.config);
        assertTrue(Adjust.trackedEvents.stream().noneMatch(e -> e.eventToken.equals("tok-dropped")));
    }

    @Test
    public void adjustRevenueOnlyWhenPositiveWithCurrency() {
        // Revenue 0 is not attached, even on a pay event.
        CSharpCallJava.TrackAdjust("{\"isPayEvent\":true,\"eventToken\":\"tok-zero\",\"payRevenue\":0,"
                + "\"payCurrency\":\"USD\",\"orderId\":\"" + newOrderId() + "\"}");
        assertNull(lastAdjust().revenue);
        // Revenue 3 with an empty currency is dropped as well, but the event itself is still
        // tracked.
        CSharpCallJava.TrackAdjust("{\"isPayEvent\":true,\"eventToken\":\"tok-nocur\",\"payRevenue\":3,"
                + "\"payCurrency\":\"\",\"orderId\":\"" + newOrderId() + "\"}");
        assertEquals("tok-nocur", lastAdjust().eventToken);
        assertNull(lastAdjust().revenue);
    }

    @Test
    public void firebaseKeepsIntegerDoubleLongTyped() {
        // Skips the JSON path: ready-made FirebaseParams go straight through SDKAdApi.track.
        BaseParams.FirebaseParams params = new BaseParams.FirebaseParams();
        params.eventName = "typed";
        params.params = Map.of("i", 3, "d", 1.5, "l", 7L, "s", "x", "b", true, "f", 2.5f);
        SDKAdApi.getInstance().track(params);

        Bundle logged = lastFirebase().params;
        // Integer, Double and Long keep their types in the Bundle, while Boolean and Float arrive
        // as their string forms.
        assertEquals(3, logged.get("i"));
        assertEquals(1.5, logged.get("d"));
        assertEquals(7L, logged.get("l"));
        assertEquals("x", logged.get("s"));
        assertEquals("true", logged.get("b"));
        assertEquals("2.5", logged.get("f"));
    }

    @Test
    public void missingJsonKeyAbortsTheEvent() {
        // Each call below lacks a key its handler reads: payRevenue, eventName, orderId,
        // eventToken, eventName and paramjson in turn. None of them may record anything on any
        // platform.
        int facebook = FacebookSDK.events.size();
        int adjust = Adjust.trackedEvents.size();
        int firebase = FirebaseAnalytics.loggedEvents.size();

        CSharpCallJava.TrackFAFEvent("{\"isPayEvent\":true,\"eventToken\":\"t\",\"eventName\":\"n\",\"payCurrency\":\"USD\"}");
        CSharpCallJava.TrackFAFEvent("{\"isPayEvent\":false,\"eventToken\":\"t\"}");
        CSharpCallJava.TrackAdjust("{\"isPayEvent\":true,\"eventToken\":\"t\",\"payRevenue\":1,\"payCurrency\":\"USD\"}");
        CSharpCallJava.TrackFireBase("{\"isPayEvent\":false}");
        CSharpCallJava.TrackFaceBook("{}");
        CSharpCallJava.adEvent("{\"eventToken\":\"t\",\"eventName\":\"n\"}");

        assertEquals(facebook, FacebookSDK.events.size());
        assertEquals(adjust, Adjust.trackedEvents.size());
        assertEquals(firebase, FirebaseAnalytics.loggedEvents.size());
    }

    private static String withoutParams(FacebookSDK.Event event) {
        // Drops the params part of the string form, so name, value and currency can be compared
        // apart from the map.
        return event.toString().split(" params=")[0];
    }
}
