/*
 * Exercises several SDK parts inside the app test setup: united API routing by the channel
 * meta-data, dynamic API requests and their error codes, the config and developer-config
 * repositories, device identifiers, crash module startup and sharing. Each test drives public
 * entry points and then checks the recorded call lists, preferences, logs or analytics events.
 * These records live in static fields shared across tests, so checks compare against sizes taken
 * just before the action instead of assuming empty lists.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.business.SDKUnitedAWApi;
import com.q1.sdk.business.SDKUnitedTW3Api;
import com.q1.sdk.business.open.SDKOpenUnitedApi;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.sdk.dynamic.DynamicManager;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.deivice.DeviceManagerImpl;
import com.q1.sdk.crash.CrashFunPlatformManager;
import com.q1.sdk.crash.CrashModule;
import com.q1.sdk.crash.platform.firebase.FirebaseSDK;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.share.ShareModule;
import com.q1.sdk.share.platform.facebook.FacebookSDK;
import com.q1.sdk.share.server.data.ShareParams;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PartsTest extends AppTestBase {

    /** What one dynamic request answered: "ok:<result>" or "error:<code>". */
    private static String request(Object request) {
        List<String> answers = new ArrayList<>();
        ExpandCallback callback = new ExpandCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok:" + result);
            }

            @Override
            public void onError(CommonError error) {
                answers.add("error:" + error.getErrorCode());
            }
        };
        // Picks the requestApi overload by runtime type; anything that is neither ExpandData nor
        // String fails at the String cast.
        if (request instanceof ExpandData) {
            DynamicManager.getInstance().requestApi((ExpandData) request, callback);
        } else {
            DynamicManager.getInstance().requestApi((String) request, callback);
        }
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /**
     * Writes q1_channel_type into the meta-data Bundle of the shadow package info, changing the
     * app's meta-data in place. Code that reads it on every call sees the new channel at once.
     */
    private static void setChannel(String channel) {
        Context context = Q1ContextWrapper.getContext();
        Bundle metaData = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        metaData.putString("q1_channel_type", channel);
    }

    /**
     * Throws on an empty list, so it is used only after a call is expected to have been recorded.
     */
    private static String last(List<String> calls) {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void unitedApiRoutesByChannelReadOnEachCall() {
        setChannel("1");
        assertTrue(SDKOpenUnitedApi.queryAccountInfo().contains("\"channel\":\"AW\""));
        assertEquals("queryAccountInfo", last(SDKUnitedAWApi.calls));

        setChannel("5");
        // The AW count is snapshotted after switching to "5", so any AW growth during the TW3
        // calls would show a misroute.
        int awCalls = SDKUnitedAWApi.calls.size();
        assertTrue(SDKOpenUnitedApi.queryAccountInfo().contains("\"channel\":\"TW3\""));
        SDKOpenUnitedApi.showCustomerService();
        assertEquals("showCustomerService", last(SDKUnitedTW3Api.calls));
        assertEquals(awCalls, SDKUnitedAWApi.calls.size());

        setChannel("9");
        int tw3Calls = SDKUnitedTW3Api.calls.size();
        // With channel "9", showCustomerService must leave both counts unchanged, proving no
        // fallback route is taken.
        assertEquals("", SDKOpenUnitedApi.queryAccountInfo());
        SDKOpenUnitedApi.showCustomerService();
        assertEquals(tw3Calls, SDKUnitedTW3Api.calls.size());
        assertEquals(awCalls, SDKUnitedAWApi.calls.size());
    }

    @Test
    public void dynamicRequestStartsPlayReviewAfterReportingIt() throws Exception {
        // Clearing the log makes the indices found below refer only to this request.
        ShadowLog.clear();
        int eventsBefore = ThinkingAnalytics.events.size();

        assertEquals("ok:", request(new ExpandData("expand", "google", "startGooglePlayReview", "")));
        settle();

        List<String> events = new ArrayList<>();
        // Only events added since eventsBefore are inspected, so a google_review_request left by
        // another test cannot satisfy the check.
        for (ThinkingAnalytics.Event event : ThinkingAnalytics.events.subList(eventsBefore, ThinkingAnalytics.events.size())) {
            events.add(event.name);
        }
        assertTrue(events.contains("google_review_request"));
        int reported = -1;
        int failed = -1;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Keeps the first index of each matching message. failed > reported checks their order and
        // also fails when no failure line was found (-1).
        for (int i = 0; i < logs.size(); i++) {
            String msg = logs.get(i).msg;
            if (reported < 0 && msg.contains("google_review_request")) {
                reported = i;
            }
            if (failed < 0 && msg.contains("request.addOnFailureListener") && msg.contains("PLAY_STORE_NOT_FOUND")) {
                failed = i;
            }
        }
        assertTrue("review request reported", reported >= 0);
        assertTrue("review ended in PLAY_STORE_NOT_FOUND", failed > reported);
    }

    @Test
    public void dynamicRequestErrors() {
        assertEquals("error:2001", request("not json"));
        assertEquals("error:2001", request(""));
        assertEquals("error:2002", request("{\"fun\":\"nothing\",\"platform\":\"google\",\"method\":\"m\"}"));
        assertEquals("error:2002", request(new ExpandData("cmp", "google", "m", "")));
        assertEquals("error:2003", request(new ExpandData("expand", "nowhere", "m", "")));
        assertEquals("error:2003", request(new ExpandData("expand", "facebook", "m", "")));
        assertEquals("error:2004", request(new ExpandData("expand", "google", "noSuchMethod", "")));
    }

    @Test
    public void configRepositoryKeepsEntityExtFieldsAndVersion() {
        ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
        assertSame(repository, CacheFactory.obtainRepository(ConfigRepository.class));

        String extKeys = "{\"extConfig\":[{\"key\":\"GooglePlayBtn\",\"value\":\"1\"},{\"key\":\"\",\"value\":\"x\"},"
                + "{\"key\":\"webPage\",\"value\":\"https://example.invalid/p\"}]}";
        // extKeys is quoted because the entity field is a string that contains JSON, not a nested
        // object.
        ConfigEntity entity = GsonUtils.toBean("{\"result\":{\"internalTest\":3,\"protocalUrl\":\"p.html\",\"extKeys\":"
                + JSONObject.quote(extKeys) + "}}", ConfigEntity.class);
        repository.init(entity);
        // init(null) after a real init must keep everything already stored; the asserts below read
        // through a fresh obtainRepository to confirm it.
        repository.init(null);
        repository.setVersion("v7");

        ConfigRepository again = CacheFactory.obtainRepository(ConfigRepository.class);
        assertEquals("1", again.getExtKeys(ConfigRepository.KEY_NAME_GOOGLE_PLAY_BTN));
        assertEquals("https://example.invalid/p", again.getExtKeys(ConfigRepository.KEY_NAME_WEB_PAGE));
        // A key never given reads as "", not null. The pair with an empty key must not disturb the
        // others.
        assertEquals("", again.getExtKeys("absent"));
        assertEquals("1", SpUtils.getString("GooglePlayBtn"));
        assertEquals(extKeys, SpUtils.getString("extKeys"));
        // internalTest 3 must map to INTERNALTEST_IN; configStoresWithoutExtFieldsOrCustomParams
        // checks 2 maps to INTERNALTEST_NOT_IN.
        assertEquals(ConfigRepository.INTERNALTEST_IN, again.getInternalTest());
        assertEquals("p.html", again.getProtocalUrl());
        assertEquals("v7", again.getVersion());
    }

    @Test
    public void developerConfigCustomParamsAndLogConfig() throws Exception {
        DeveloperConfigRepository repository = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        JSONObject whiteList = new JSONObject().put("events", "login_suc");

        // Nothing stored yet: only the white list reaches the log config.
        repository.setQ1Config(whiteList);
        // Before any developer entity, the custom params are a JSON array whose first item holds
        // the white list under Key/Value, its Value being the white list's string form.
        JSONObject onlyItem = new org.json.JSONArray(Q1ConfigRepository.getInstance().getLogConfig().getCustomParams()).getJSONObject(0);
        assertEquals("sdkEventWhiteList", onlyItem.getString("Key"));
        assertEquals(whiteList.toString(), onlyItem.getString("Value"));

        // The key appears twice on purpose: getDevValue must return the later value "5", so the
        // last duplicate wins.
        String customParams = "[{\"Key\":\"payRetryRepeatTime\",\"Value\":\"3\"},{\"Key\":\"payRetryRepeatTime\",\"Value\":\"5\"}]";
        repository.init(GsonUtils.toBean("{\"result\":{\"id\":\"dev-1\",\"openBlocked\":true,\"customParams\":"
                + JSONObject.quote(customParams) + "}}", DeveloperConfigEntity.class));
        repository.setVersion("d2");
        assertEquals("5", repository.getDevValue(DeveloperConfigRepository.KEY_NAME_PAY_RETRY_REPEAT_TIME));
        assertEquals("", repository.getDevValue("absent"));
        assertEquals("d2", repository.getVersion());

        repository.setQ1Config(whiteList);
        assertTrue(Q1ConfigRepository.getInstance().getLogConfig().isOpenBlocked());
        String logParams = Q1ConfigRepository.getInstance().getLogConfig().getCustomParams();
        assertTrue(logParams.contains("payRetryRepeatTime"));
        assertTrue(logParams.contains("sdkEventWhiteList"));
        // After setQ1Config, the white list is also readable as an ordinary developer value.
        assertEquals(whiteList.toString(), repository.getDevValue("sdkEventWhiteList"));
    }

    @Test
    public void deviceUuidIsKeptAndFollowsAndroidId() {
        Context context = Q1ContextWrapper.getContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        UUID first = new DeviceManagerImpl().getDeviceUuid();
        assertEquals(first, new DeviceManagerImpl().getDeviceUuid());
        assertEquals(first.toString(), AppParameter.uuid());

        context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(first, new DeviceManagerImpl().getDeviceUuid());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ffee99");
        context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        assertNotEquals(first, new DeviceManagerImpl().getDeviceUuid());
    }

    @Test
    public void imeiIsKeptInPreferencesNotOnSharedStorage() {
        Context context = Q1ContextWrapper.getContext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        Environment.getExternalStorageDirectory().mkdirs();
        File shared = new File(Environment.getExternalStorageDirectory(), "." + context.getPackageName() + ".q1imei");
        shared.delete();

        assertEquals("356938035643809", new DeviceManagerImpl().getImei());
        assertEquals("356938035643809", context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE)
                .getString("imei", null));
        assertFalse(shared.exists());
    }

    @Test
    public void configStoresWithoutExtFieldsOrCustomParams() {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        config.init(GsonUtils.toBean("{\"result\":{\"internalTest\":2}}", ConfigEntity.class));
        assertEquals(ConfigRepository.INTERNALTEST_NOT_IN, config.getInternalTest());
        assertEquals("", config.getExtKeys(ConfigRepository.KEY_NAME_WEB_PAGE));
        config.init(GsonUtils.toBean("{}", ConfigEntity.class));
        assertEquals("", config.getExtKeys(ConfigRepository.KEY_NAME_WEB_PAGE));

        DeveloperConfigRepository developer = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        developer.init(GsonUtils.toBean("{\"result\":{\"customParams\":\"\"}}", DeveloperConfigEntity.class));
        assertEquals("", developer.getDevValue(DeveloperConfigRepository.KEY_NAME_PAY_RETRY_REPEAT_TIME));
    }

    @Test
    public void crashReportingStartsAtAppInit() {
        assertTrue(QModuleApi.getModule("/crash/Server") instanceof CrashModule);
        assertTrue(CrashFunPlatformManager.getInstance().findSDK(PlatformConstants.Firebase) instanceof FirebaseSDK);
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void shareReachesFacebookAndCallback() {
        ShareModule module = QModuleApi.getModule("/share/Server");
        List<ShareParams> called = new ArrayList<>();
        // The method reference records each object the callback receives.
        module.addShareCallback(called::add);

        ShareParams params = new ShareParams();
        params.platform = PlatformConstants.Facebook;
        params.url = "https://example.invalid/invite";
        params.content = "join me";
        module.share(params);
        assertSame(params, FacebookSDK.shares.get(FacebookSDK.shares.size() - 1));
        assertEquals(1, called.size());

        int shares = FacebookSDK.shares.size();
        ShareParams elsewhere = new ShareParams();
        elsewhere.platform = PlatformConstants.Twitter;
        module.share(elsewhere);
        assertEquals(shares, FacebookSDK.shares.size());
        assertEquals(1, called.size());
    }
}
