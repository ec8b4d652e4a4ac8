/*
 * Game-facing analytics helper. Event methods build a property map and send it through the common
 * ReportApi builder to the game analytics target only. User-property methods call userSet on the
 * ThinkingAnalytics instance named after THINKING_GAME. trackLogout is the only method that also
 * reports to the SDK target and the server user log.
 */
package com.q1.sdk.report;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's analytics: its events and user properties go to the game's analytics project.
 */
public class ReportApi extends Q1Object.Q1ReportObject {

    /**
     * One shared set with the single game target, reused by every game event below.
     */
    private static final Set<ReportTarget> GAME = EnumSet.of(ReportTarget.THINKING_GAME);

    /**
     * A static method of the same name that returns the common reporter's builder, so code here
     * can call action without naming the other ReportApi class.
     */
    public static com.q1.common.reporter.ReportApi action(String action) {
        return com.q1.common.reporter.ReportApi.action(action);
    }

    /**
     * extras must be a JSON object; otherwise the event is not reported.
     */
    public static void track(String eventName, String extras) {
        JSONObject json;
        try {
            json = new JSONObject(extras);
        } catch (JSONException e) {
            SDKLogger.w("ReportApi track " + eventName + " 参数不是有效的JSON，不上报: " + extras);
            return;
        }
        Map<String, Object> ext = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps each value as parsed: a nested object stays a JSONObject and a JSON null
            // becomes JSONObject.NULL; the HashMap does not keep key order.
            ext.put(key, json.opt(key));
        }
        action(eventName).target(GAME).ext(ext).track();
    }

    public static void createRole(int gameServerId, String roleName, int roleRank, String gameServerName,
                                  int currentMoney1, int currentMoney2, int power, int lordLevel, String status) {
        // Each argument goes under a fixed snake_case key, in argument order; for example,
        // gameServerId goes under server_id and stays an Integer.
        action("create_role").target(GAME).ext(ParamsHelper.createParams()
                .put("server_id", gameServerId)
                .put("role_name", roleName)
                .put("role_rank", roleRank)
                .put("server_name", gameServerName)
                .put("current_money1", currentMoney1)
                .put("current_money2", currentMoney2)
                .put("power", power)
                .put("lord_level", lordLevel)
                .put("status", status)
                .build()).track();
    }

    public static void login(int gameServerId, int currentAge, String gameServerName, int thisLogin, int lastChargeDay, int nowMoney) {
        action("login").target(GAME).ext(ParamsHelper.createParams()
                .put("server_id", gameServerId)
                .put("current_age", currentAge)
                .put("server_name", gameServerName)
                .put("this_login", thisLogin)
                .put("last_charge_day", lastChargeDay)
                .put("now_money", nowMoney)
                .build()).track();
    }

    public static void updateTotalRevenue(long income) {
        userSet("total_revenue", income);
    }

    public static void updateName(String name) {
        userSet("role_name", name);
    }

    public static void levelUp(int level) {
        userSet("level", level);
    }

    public static void vipLevelUp(int vipLevel) {
        userSet("vip_level", vipLevel);
    }

    public static String getPresetProperties() {
        return game().getPresetProperties().toString();
    }

    public static String getThinkingDistinctId() {
        return game().getDistinctId();
    }

    /**
     * Reports a platform's logout to the SDK's analytics project and the server's user action log,
     * and ends the analytics account.
     */
    public static void trackLogout(String platformTag) {
        // The logout event is tracked before either analytics instance logs out below.
        action(EventEnums.logout.name())
                .target(EnumSet.of(ReportTarget.THINKING_SDK, ReportTarget.BC_USER))
                .ext(ParamsHelper.createParams().put("platform", platformTag).build())
                .track();
        // Both the SDK and the game instance log out, the same two that SDKReporterUtils.login
        // logs in.
        for (ReportTarget target : EnumSet.of(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)) {
            ThinkingAnalytics.sharedInstance(Q1ContextWrapper.getContext(), target.name()).logout();
        }
    }

    /**
     * Each call sends one property in its own userSet; a JSONException while building the object
     * is logged and that property is dropped.
     */
    private static void userSet(String key, Object value) {
        try {
            game().userSet(new JSONObject().put(key, value));
        } catch (JSONException e) {
            SDKLogger.w("ReportApi userSet " + key + " 无效: " + value);
        }
    }

    /**
     * The instance is fetched by target name on every call rather than held in a field.
     */
    private static ThinkingAnalytics game() {
        return ThinkingAnalytics.sharedInstance(Q1ContextWrapper.getContext(), ReportTarget.THINKING_GAME.name());
    }
}
