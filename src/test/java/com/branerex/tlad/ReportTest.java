/*
 * Checks analytics reporting across three targets: events in the THINKING_SDK and THINKING_GAME
 * projects recorded in ThinkingAnalytics.events, user property operations in userOperations, and
 * server action logs in AccountServer.actionLogs. Game calls through CSharpCallJava, H5 reports
 * through JSBizHelper, login and logout, platform init, and app and activity lifecycle are each
 * checked for which targets receive an entry and with which properties. The helpers filter these
 * shared lists by project, event name or action.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.expand.ExpandPlatform;
import com.q1.sdk.expand.ExpandPlatformManager;
import com.q1.sdk.report.repository.AppRepository;
import com.q1.sdk.report.utils.InitCoreReportHelper;
import com.q1.sdk.window.widgets.webview.js.JSBizHelper;
import com.q1.sdk.window.widgets.webview.js.JsEvent;
import com.q1.server.AccountServer;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ReportTest extends AppTestBase {

    /**
     * Project names recorded on each event; events() filters by them.
     */
    private static final String SDK = "THINKING_SDK";
    private static final String GAME = "THINKING_GAME";

    /** Each test sees only what its own app start and calls recorded. */
    @BeforeClass
    public static void clearRecords() {
        ThinkingAnalytics.events.clear();
        ThinkingAnalytics.userOperations.clear();
        AccountServer.actionLogs.clear();
    }

    @After
    public void clearAfter() {
        clearRecords();
    }

    private static List<ThinkingAnalytics.Event> events(String project, String name) {
        List<ThinkingAnalytics.Event> found = new ArrayList<>();
        // Copies matches while holding the list's own lock, so callers work on a private list
        // afterwards.
        synchronized (ThinkingAnalytics.events) {
            for (ThinkingAnalytics.Event event : ThinkingAnalytics.events) {
                if (event.project.equals(project) && event.name.equals(name)) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    /**
     * Fails with "project name" as the message unless exactly one such event exists, then returns
     * its properties.
     */
    private static JSONObject only(String project, String name) {
        List<ThinkingAnalytics.Event> found = events(project, name);
        assertEquals(project + " " + name, 1, found.size());
        return found.get(0).properties;
    }

    /** The params of each server action log with this action. */
    private static List<JsonObject> logs(String action) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (AccountServer.actionLogs) {
            // Every log must have an "action" member, or getAsString throws on null.
            for (JsonObject log : AccountServer.actionLogs) {
                if (log.get("action").getAsString().equals(action)) {
                    found.add(log.getAsJsonObject("params"));
                }
            }
        }
        return found;
    }

    /**
     * Wraps the text as an "H5Report" JsEvent, the way a web page's report arrives.
     */
    private static void h5(String msg) {
        JSBizHelper.getInstance().H5Report(new JsEvent("H5Report", msg));
    }

    @Test
    public void trackGameEventsReachGameProjectAndServerLog() throws Exception {
        CSharpCallJava.TrackUpdateBegin();
        CSharpCallJava.TrackUpdateEnd();
        CSharpCallJava.TrackUserLogin(12, "Server-12", "u-77", "pp-5", 30);
        CSharpCallJava.TrackUserLoginError(12, "Server-12", "u-77", "pp-5", 30);
        CSharpCallJava.TrackSelectServer(13, "Server-13", "u-77", "pp-5", 30);
        CSharpCallJava.TrackCreateRole(13, "Server-13", "u-77", "pp-5", 1);
        CSharpCallJava.TrackRoleLogin(13, "Server-13", "u-77", "pp-5", 2);
        CSharpCallJava.TrackLevelUp(13, "Server-13", "u-77", "pp-5", 31);
        settle();

        for (String action : Arrays.asList("update_begin", "update_end", "user_login", "user_login_error",
                "select_server", "create_role", "role_login", "level_up")) {
            only(GAME, action);
            assertEquals(action, 1, logs(action).size());
            assertTrue(events(SDK, action).isEmpty());
        }
        JSONObject login = only(GAME, "user_login");
        assertEquals(12, login.getInt("server_id"));
        assertEquals("u-77", login.getString("user_id"));
        assertEquals("Server-12", login.getString("serverName"));
        assertEquals("pp-5", login.getString("passportId"));
        assertEquals("msg=网络错误", only(GAME, "user_login_error").getString("errorReason"));
        assertEquals(31, logs("level_up").get(0).get("lordLevel").getAsInt());
    }

    @Test
    public void customUserEventsCarryRoleAndStringExtras() throws Exception {
        CSharpCallJava.TrackCustomUserEvent("guild_join", 12, "u-77", "r-1", "Hero", "{\"lv\":5,\"guild\":\"Owls\"}");
        CSharpCallJava.TrackCustomUserStartEvent("quest_start", 12, "u-77", "r-1", "Hero", "{\"quest\":\"q9\"}");
        settle();

        JSONObject join = only(GAME, "guild_join");
        assertEquals(12, join.getInt("server_id"));
        assertEquals("r-1", join.getString("role_id"));
        assertEquals("Hero", join.getString("role_name"));
        assertEquals("5", join.get("lv"));
        assertEquals("Owls", logs("guild_join").get(0).get("guild").getAsString());
        assertEquals("q9", only(GAME, "quest_start").getString("quest"));
        assertEquals("u-77", logs("quest_start").get(0).get("user_id").getAsString());
    }

    @Test
    public void countReportEventGoesToGameProjectOnly() throws Exception {
        CSharpCallJava.CountReportEvent("shop_open", "{\"tab\":\"gems\",\"n\":3}");
        settle();

        JSONObject shop = only(GAME, "shop_open");
        assertEquals("gems", shop.getString("tab"));
        assertEquals(3, shop.get("n"));
        assertTrue(events(SDK, "shop_open").isEmpty());
        assertTrue(logs("shop_open").isEmpty());
    }

    @Test
    public void ssRoleEventsAndUserPropertySets() throws Exception {
        CSharpCallJava.SSCreateRole(12, "Hero", 1, "Server-12", 100, 5, 900, 1, "new");
        CSharpCallJava.SSLogin(12, 3, "Server-12", 1, 7, 250);
        CSharpCallJava.SSUpdateTotalRevenue(4999L);
        CSharpCallJava.SSUpdateName("Hero2");
        CSharpCallJava.SSLevelUp(8);
        CSharpCallJava.SSVipLevelUp(2);

        JSONObject role = only(GAME, "create_role");
        assertEquals("Hero", role.getString("role_name"));
        assertEquals(900, role.getInt("power"));
        assertEquals("new", role.getString("status"));
        assertEquals(250, only(GAME, "login").getInt("now_money"));
        List<String> sets = new ArrayList<>();
        for (ThinkingAnalytics.UserOperation op : ThinkingAnalytics.userOperations) {
            sets.add(op.project + " " + op.type + " " + op.properties);
        }
        assertEquals(Arrays.asList(GAME + " user_set {\"total_revenue\":4999}", GAME + " user_set {\"role_name\":\"Hero2\"}",
                GAME + " user_set {\"level\":8}", GAME + " user_set {\"vip_level\":2}"), sets);
    }

    @Test
    public void getPresetPropertiesReturnsDeviceJson() throws Exception {
        JSONObject preset = new JSONObject(CSharpCallJava.GetPresetProperties());

        assertEquals("Android", preset.getString("#os"));
        assertEquals(activity.getPackageName(), preset.getString("#bundle_id"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, preset.getInt("#screen_width"));
        assertEquals(CSharpCallJava.GetDeviceId(), preset.getString("#distinct_id"));
    }

    @Test
    public void getDeviceIdIsTheDistinctIdOfEvents() throws Exception {
        String id = CSharpCallJava.GetDeviceId();
        CSharpCallJava.CountReportEvent("device_check", "{}");

        assertFalse(id.isEmpty());
        assertEquals(id, CSharpCallJava.GetDeviceId());
        assertEquals(id, events(GAME, "device_check").get(0).distinctId);
    }

    @Test
    public void loginReportsBeginAndSuccessAndSetsAccount() throws Exception {
        CSharpCallJava.GoogleLogin();
        settle();

        String tag = PlatformConstants.GOOGLE.getPlatformTag();
        assertEquals(tag, only(SDK, "login_begin").getString("platform"));
        assertEquals(tag, only(SDK, "login_suc").getString("platform"));
        assertEquals(tag, logs("login_begin").get(0).get("platform").getAsString());
        assertEquals(tag, logs("login_suc").get(0).get("platform").getAsString());
        CSharpCallJava.CountReportEvent("after_login", "{}");
        String userId = new JSONObject(unity(1).get(0).getString("args")).getString("mUserId");
        assertEquals(userId, events(GAME, "after_login").get(0).accountId);
    }

    @Test
    public void logoutReportsEachPlatformAndEndsAccount() throws Exception {
        CSharpCallJava.GoogleLogin();
        settle();
        CSharpCallJava.Logout();
        settle();

        List<String> platforms = new ArrayList<>();
        for (ThinkingAnalytics.Event event : events(SDK, "logout")) {
            platforms.add(event.properties.getString("platform"));
        }
        assertTrue(platforms.contains(PlatformConstants.GOOGLE.getPlatformTag()));
        assertEquals(platforms.size(), logs("logout").size());
        CSharpCallJava.CountReportEvent("after_logout", "{}");
        assertEquals("", events(GAME, "after_logout").get(0).accountId);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void platformInitResultsAreReported() throws Exception {
        ExpandPlatformManager manager = ExpandPlatformManager.getInstance();
        Field madeField = CommPlatformManager.class.getDeclaredField("platformSDKs");
        Field classesField = CommPlatformManager.class.getDeclaredField("platformClasses");
        madeField.setAccessible(true);
        classesField.setAccessible(true);
        Map<PlatformConstants, Object> made = (Map<PlatformConstants, Object>) madeField.get(manager);
        Map<PlatformConstants, Object> classes = (Map<PlatformConstants, Object>) classesField.get(manager);
        // Made again, as at the first start; an abstract class cannot be made.
        Object google = made.remove(PlatformConstants.GOOGLE);
        manager.addPlatformClass(PlatformConstants.BC_UPLOAD, ExpandPlatform.class);
        try {
            manager.findSDK(PlatformConstants.GOOGLE);
            assertNull(manager.findSDK(PlatformConstants.BC_UPLOAD));
        } finally {
            made.put(PlatformConstants.GOOGLE, google);
            classes.remove(PlatformConstants.BC_UPLOAD);
        }

        List<ThinkingAnalytics.Event> inits = events(SDK, "sdk_platform_init");
        assertEquals(2, inits.size());
        JSONObject ok = inits.get(0).properties;
        assertEquals("expand", ok.getString("function"));
        assertEquals("google", ok.getString("platform"));
        assertTrue(ok.getBoolean("success"));
        JSONObject failed = inits.get(1).properties;
        assertEquals("bc_upload", failed.getString("platform"));
        assertFalse(failed.getBoolean("success"));
        assertTrue(failed.getString("message").contains("InstantiationException"));
    }

    @Test
    public void appAndActivityLifecycleAreReported() throws Exception {
        for (String name : Arrays.asList("onAppAttachBaseContext", "onAppInstall", "sdkInitEnd",
                "lifecycleOnStart", "lifecycleOnResume")) {
            only(SDK, name);
        }
        JSONObject create = only(SDK, "lifecycleOnCreate");
        assertEquals(1, create.getInt("start_count"));
        assertTrue(create.getBoolean("instance_state"));
        assertTrue(create.getBoolean("is_main_activity"));

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        int focus = events(SDK, "lifecycleWindowFocus").size();
        second.windowFocusChanged(true);
        second.pause().stop().destroy();
        assertTrue(only(SDK, "lifecycleOnPause").getBoolean("is_main_activity"));
        only(SDK, "lifecycleStop");
        only(SDK, "lifecycleDestroy");
        assertEquals(focus + 1, events(SDK, "lifecycleWindowFocus").size());
        assertTrue(events(SDK, "lifecycleWindowFocus").get(focus).properties.getBoolean("has_focus"));
    }

    @Test
    public void installIsReportedOnceAndNeverAfterFirstStart() throws Exception {
        AppRepository repository = CacheFactory.obtainRepository(AppRepository.class);
        assertEquals(1, repository.getStartCount());
        assertTrue(repository.getAppInstallState());
        assertEquals(1, events(SDK, "onAppInstall").size());

        InitCoreReportHelper.sharedInstance().reportOnAppInstall(0, 0, 0, 0);
        assertEquals(1, events(SDK, "onAppInstall").size());

        repository.setAppInstallState(false);
        SDKApi.getInstance().onAppCreate((Application) Q1ContextWrapper.getContext());
        assertEquals(2, repository.getStartCount());
        assertEquals(1, events(SDK, "onAppInstall").size());
    }

    @Test
    public void invalidJsonSkipsTheEvent() throws Exception {
        int events = ThinkingAnalytics.events.size();
        int logs = AccountServer.actionLogs.size();
        CSharpCallJava.CountReportEvent("bad_count", "{tab:");
        CSharpCallJava.TrackCustomUserEvent("bad_custom", 12, "u-77", "r-1", "Hero", "not json");
        CSharpCallJava.TrackCustomUserStartEvent("bad_start", 12, "u-77", "r-1", "Hero", "[1]");
        h5("{action:");
        settle();

        assertEquals(events, ThinkingAnalytics.events.size());
        assertEquals(logs, AccountServer.actionLogs.size());
    }

    @Test
    public void h5ReportGoesToTheTargetsOfItsTypeCodes() throws Exception {
        h5("{\"action\":\"h5_open\",\"extra\":{\"page\":\"event\"},\"type\":[\"0\",\"2\"]}");
        h5("{\"action\":\"h5_sdk\",\"type\":[\"1\"]}");
        h5("{\"action\":\"h5_game\",\"type\":[\"2\"]}");
        h5("{\"action\":\"h5_user\",\"type\":[\"0\"]}");
        h5("{\"action\":\"h5_unknown\",\"type\":[\"7\"]}");
        h5("{\"action\":\"h5_untyped\",\"extra\":{\"page\":\"event\"}}");
        h5("{\"action\":\"\",\"type\":[\"2\"]}");
        settle();

        assertEquals("event", only(SDK, "h5_open").getString("page"));
        assertEquals("event", only(GAME, "h5_open").getString("page"));
        assertEquals("event", logs("h5_open").get(0).get("page").getAsString());
        // Each row gives the action, then the expected SDK event, GAME event and server log
        // counts.
        String[][] targets = {{"h5_sdk", "1", "0", "0"}, {"h5_game", "0", "1", "0"}, {"h5_user", "1", "0", "1"},
                {"h5_unknown", "0", "0", "0"}, {"h5_untyped", "0", "0", "0"}, {"", "0", "0", "0"}};
        for (String[] t : targets) {
            assertEquals(t[0], Integer.parseInt(t[1]), events(SDK, t[0]).size());
            assertEquals(t[0], Integer.parseInt(t[2]), events(GAME, t[0]).size());
            assertEquals(t[0], Integer.parseInt(t[3]), logs(t[0]).size());
        }
    }
}
