/*
 * Checks the customer-service, push, asset, permission and lifecycle bridges of the app.
 * AihelperSDK is looked up through CustomerPlatformManager and its state is read directly, while
 * Unity messages are read through unity and lastUnity, whose args field holds a JSON object. SDK
 * analytics are read from ThinkingAnalytics.events after a mark taken before the action, so
 * lastEvent sees only events the action caused. Permission requests are answered through
 * ShadowActivity the way the system's result arrives, one pending request per answer.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.q1.sdk.SDKApi;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.customer.CustomerPlatformManager;
import com.q1.sdk.customer.platform.aihelper.AihelperSDK;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class CustomerTest extends AppTestBase {

    private static AihelperSDK aihelper() {
        // Throws ClassCastException if the SDK registered for Aihelper is not AihelperSDK.
        return (AihelperSDK) CustomerPlatformManager.getInstance().findSDK(PlatformConstants.Aihelper);
    }

    /** The args of the last Unity message of this type, as JSON. */
    private static JSONObject lastUnity(int type) throws Exception {
        List<JSONObject> found = unity(type);
        // Fails naming the type when no such message was sent in this test; the args field must
        // hold a JSON object string.
        assertFalse("no type " + type, found.isEmpty());
        return new JSONObject(found.get(found.size() - 1).getString("args"));
    }

    @Test
    public void initSuccessSendsType9AndRegistersPushToken() throws Exception {
        // AppTestBase clears Unity's messages after the app started: start it again.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("Success", lastUnity(9).getString("onAIHelpInitialized"));
        String token = SDKApi.getInstance().getFirebaseToken();
        assertFalse(token.isEmpty());
        // The Firebase token is handed to AihelperSDK as its push token, with FIREBASE as the push
        // platform.
        assertEquals(token, aihelper().getPushToken());
        assertEquals(PushPlatform.FIREBASE, aihelper().getPushPlatform());
    }

    @Test
    public void messagesGiveType10And11AndShopOperationReadsThem() throws Exception {
        try {
            aihelper().receiveMessage("hello");
            // One unread message gives type 10 with val 1 and type 11 with val true.
            assertEquals(1, lastUnity(10).getInt("val"));
            assertTrue(lastUnity(11).getBoolean("val"));

            // shopOperation shows the RPA with an empty first value and the given content, and
            // that clears the unread state: type 10 drops to 0 and type 11 to false.
            activity.shopOperation(1, "shop", 2, "rpa content", true);
            String[] shown = aihelper().getShownRpa().get(aihelper().getShownRpa().size() - 1);
            assertArrayEquals(new String[]{"", "rpa content"}, shown);
            assertEquals(0, lastUnity(10).getInt("val"));
            assertFalse(lastUnity(11).getBoolean("val"));
        } finally {
            // If an assertion failed before the count returned to zero, showRPA is called so the
            // unread state on the shared AihelperSDK does not carry into later tests.
            if (aihelper().getUnreadCount() > 0) {
                aihelper().showRPA("", "");
            }
        }
    }

    @Test
    public void updateUserInfoReachesCustomerPlatform() {
        // The tag string is passed through as one comma-joined value, not split.
        activity.updateUserInfo("10086", "Player One", "vip,cn");
        assertEquals("10086", aihelper().getUserConfig().getUserId());
        assertEquals("Player One", aihelper().getUserConfig().getUserName());
        assertEquals("vip,cn", aihelper().getUserConfig().getUserTags());
    }

    @Test
    public void firebaseTokenReachesCSharp() {
        // Each test is a fresh install, so a token left from another test would differ.
        assertFalse(CSharpCallJava.GetFirebaseToken().isEmpty());
        assertEquals(SDKApi.getInstance().getFirebaseToken(), CSharpCallJava.GetFirebaseToken());
    }

    @Test
    public void localConfigReadsMetaData() {
        // localConfig reads application meta-data; an absent key gives an empty string, not null.
        assertEquals("YOUR_APP_KEY", CSharpCallJava.localConfig("Q1_APPKEY"));
        assertEquals("", CSharpCallJava.localConfig("NO_SUCH_META_KEY"));
    }

    @Test
    public void loadPngReturnsShippedAsset() throws Exception {
        // A relative path, so the test must run with the module root as working directory.
        byte[] expected = Files.readAllBytes(Paths.get("src/main/assets/icon.png"));
        assertArrayEquals(expected, activity.LoadPng("icon.png"));
        // A missing asset gives an empty array rather than null or an exception.
        assertEquals(0, activity.LoadPng("no-such.png").length);
    }

    @Test
    public void permissionResultsAreSortedAndActivityResultReported() throws Exception {
        // The request MainActivity made at start is still open: answer it first.
        answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        final List<String> permanentlyDenied = new ArrayList<>();
        // READ_PHONE_STATE is already held, so it is left out of the request;
        // READ_EXTERNAL_STORAGE gets the rationale flag, which marks a later denial of it as not
        // permanent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE, true);
        try {
            SDKApi.getInstance().requestPermissions("tip", new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, new PermissionManagerImp.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> permissionsGranted) {
                            granted.addAll(permissionsGranted);
                        }

                        @Override
                        public void onPermissionsDenied(List<String> permissionsDenied) {
                            denied.addAll(permissionsDenied);
                        }

                        @Override
                        public void onPermissionsPermanentlyDenied(List<String> permissionsPermanentDenied) {
                            permanentlyDenied.addAll(permissionsPermanentDenied);
                        }
                    });
            // Only the three permissions not yet held are requested, in the order given, and no
            // callback has fired yet.
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
            assertTrue(granted.isEmpty());

            // Results follow that order: WRITE_EXTERNAL_STORAGE granted, READ_EXTERNAL_STORAGE
            // denied with a rationale, CAMERA denied without one. So granted holds the already
            // held READ_PHONE_STATE plus WRITE_EXTERNAL_STORAGE, denied holds
            // READ_EXTERNAL_STORAGE, and CAMERA is permanently denied.
            answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
            assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), granted);
            assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), denied);
            assertEquals(Arrays.asList(Manifest.permission.CAMERA), permanentlyDenied);
        } finally {
            // Undoes the grant and the rationale flag set above, even when an assertion failed.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE, false);
        }

        int mark = ThinkingAnalytics.events.size();
        // The request code and result must come back unchanged in the event as request_code and
        // code.
        activity.onActivityResult(4321, Activity.RESULT_OK, null);
        JSONObject result = lastEvent("lifecycleActivityResult", mark);
        assertEquals(4321, result.getInt("request_code"));
        assertEquals(Activity.RESULT_OK, result.getInt("code"));
    }

    /** Answers the activity's last permission request through the system's result path. */
    private void answerPermissions(int... results) {
        ShadowActivity shadow = shadowOf(activity);
        // The extras mirror the system's permission result: the names of the last request and one
        // result per name, in the same order.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, shadow.getLastRequestedPermission().requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // getNextStartedActivityForResult removes the pending request intent, so each request can
        // be answered only once.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void applicationConfigurationChangeAndTerminateReachSdk() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // A copy of the current configuration, so only the locale and screen size differ from it.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.FRANCE);
        config.screenWidthDp = 640;
        config.screenHeightDp = 360;
        int mark = ThinkingAnalytics.events.size();
        app.onConfigurationChanged(config);
        JSONObject changed = lastEvent("onConfigurationChanged", mark);
        // The locale is reported as a language tag: Locale.FRANCE gives fr-FR.
        assertEquals("fr-FR", changed.getString("locale"));
        assertEquals(640, changed.getInt("screen_width"));
        assertEquals(360, changed.getInt("screen_height"));

        app.onTerminate();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Scans every captured log line for the onAppTerminate line naming this package.
            logged |= item.msg.contains("onAppTerminate " + app.getPackageName());
        }
        assertTrue(logged);
    }

    /** The properties of the last SDK analytics event of this name since mark. */
    private static JSONObject lastEvent(String name, int mark) {
        synchronized (ThinkingAnalytics.events) {
            // Walks back from the newest event down to mark inclusive, so the most recent match
            // wins and events before mark are ignored; only the THINKING_SDK project counts.
            for (int i = ThinkingAnalytics.events.size() - 1; i >= mark; i--) {
                ThinkingAnalytics.Event event = ThinkingAnalytics.events.get(i);
                if (event.name.equals(name) && event.project.equals("THINKING_SDK")) {
                    return event.properties;
                }
            }
        }
        // No match since mark fails the test with the event name.
        throw new AssertionError("no " + name + " event");
    }
}
