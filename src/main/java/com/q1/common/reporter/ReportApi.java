/*
 * Builds one analytics report with a fluent chain (action, then target, then ext) and sends it
 * with track. Each target takes one of two branches: BC_USER goes to RequestHelper.actionLog, and
 * the others go to ThinkingAnalytics. track does not reset the builder, so calling it twice sends
 * the report twice.
 */
package com.q1.common.reporter;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.login.http.RequestHelper;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report: an action with its properties, sent to each chosen target. THINKING_SDK and
 * THINKING_GAME go to the analytics service's project of the same name, BC_USER to the server's
 * action log.
 */
public class ReportApi extends Q1Object.Q1ReportObject {

    private final String action;
    /**
     * Both defaults are empty, so a report built without target sends nothing, and one built
     * without ext sends an empty object.
     */
    private Set<ReportTarget> targets = new HashSet<>();
    private Map<String, Object> ext = new HashMap<>();

    private ReportApi(String action) {
        this.action = action;
    }

    public static ReportApi action(String action) {
        return new ReportApi(action);
    }

    public ReportApi target(Set<ReportTarget> targets) {
        // Replaces the set rather than adding to it, and keeps the caller's set itself, so later
        // changes the caller makes to it show up in track.
        this.targets = targets;
        return this;
    }

    public ReportApi ext(Map<String, Object> ext) {
        this.ext = ext;
        return this;
    }

    /**
     * Each target gets its own copy of the properties.
     */
    public void track() {
        SDKLogger.d(getTag() + " track " + action + " -> " + targets + " " + ext);
        for (ReportTarget target : targets) {
            JSONObject properties = toJson(ext);
            if (target == ReportTarget.BC_USER) {
                RequestHelper.actionLog(action, properties);
            } else {
                // target.name() picks the instance, so THINKING_SDK and THINKING_GAME get separate
                // analytics instances.
                ThinkingAnalytics.sharedInstance(Q1ContextWrapper.getContext(), target.name()).track(action, properties);
            }
        }
    }

    /**
     * Maps and lists become JSON; a value JSON cannot hold (e.g. a map with non-string keys) is
     * kept as its text.
     */
    private static JSONObject toJson(Map<String, Object> ext) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : ext.entrySet()) {
            Object value = JSONObject.wrap(entry.getValue());
            try {
                json.put(entry.getKey(), value != null ? value : String.valueOf(entry.getValue()));
            } catch (JSONException e) {
                SDKLogger.w("ReportApi 属性无效，已忽略: " + entry.getKey() + " = " + entry.getValue());
            }
        }
        return json;
    }
}
