// Stand-in for the ThinkingData analytics service (not available here) that ReportApi hands the
// THINKING_SDK and THINKING_GAME reports to. One instance per project; it keeps every event and
// every user property operation in public static lists and prints one line per event. Preset
// properties come from the device and the app; the distinct id is made once per install and kept
// in SharedPreferences. Nothing is sent anywhere.
package com.q1.stub.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalytics {

    public static class Event {
        public final String project;
        public final String name;
        public final JSONObject properties;
        public final String distinctId;
        public final String accountId;

        Event(String project, String name, JSONObject properties, String distinctId, String accountId) {
            this.project = project;
            this.name = name;
            this.properties = properties;
            this.distinctId = distinctId;
            this.accountId = accountId;
        }

        @Override
        public String toString() {
            return project + " " + name + " " + properties;
        }
    }

    public static class UserOperation {
        public final String project;
        public final String type;
        public final JSONObject properties;

        UserOperation(String project, String type, JSONObject properties) {
            this.project = project;
            this.type = type;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return project + " " + type + " " + properties;
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    public static final List<UserOperation> userOperations = Collections.synchronizedList(new ArrayList<UserOperation>());

    private static final Map<String, ThinkingAnalytics> INSTANCES = new HashMap<>();
    private static final String SP_NAME = "thinking_analytics_stand_in";
    private static final String KEY_DISTINCT_ID = "distinct_id";

    private final Context context;
    private final String project;
    private String accountId = "";

    private ThinkingAnalytics(Context context, String project) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.project = project;
    }

    public static synchronized ThinkingAnalytics sharedInstance(Context context, String project) {
        ThinkingAnalytics instance = INSTANCES.get(project);
        if (instance == null) {
            instance = new ThinkingAnalytics(context, project);
            INSTANCES.put(project, instance);
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        // Only the given properties are recorded; ThinkingData also attaches preset properties and
        // the event time to each tracked event.
        Event event = new Event(project, eventName, properties, getDistinctId(), accountId);
        events.add(event);
        System.out.println("[ThinkingAnalytics] " + event);
    }

    public void userSet(JSONObject properties) {
        userOperations.add(new UserOperation(project, "user_set", properties));
        System.out.println("[ThinkingAnalytics] " + project + " user_set " + properties);
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        this.accountId = "";
    }

    /**
     * Made on the first call after install and kept from then on.
     */
    public String getDistinctId() {
        synchronized (ThinkingAnalytics.class) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String distinctId = sp.getString(KEY_DISTINCT_ID, null);
            if (distinctId == null) {
                distinctId = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DISTINCT_ID, distinctId).commit();
            }
            return distinctId;
        }
    }

    /**
     * Gives only part of ThinkingData's preset properties; fields such as #network_type and
     * #carrier are absent here.
     */
    public JSONObject getPresetProperties() {
        JSONObject preset = new JSONObject();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        try {
            preset.put("#distinct_id", getDistinctId());
            preset.put("#os", "Android");
            preset.put("#os_version", Build.VERSION.RELEASE);
            preset.put("#manufacturer", Build.MANUFACTURER);
            preset.put("#device_model", Build.MODEL);
            preset.put("#bundle_id", context.getPackageName());
            preset.put("#app_version", appVersion());
            preset.put("#screen_width", dm.widthPixels);
            preset.put("#screen_height", dm.heightPixels);
            preset.put("#system_language", Locale.getDefault().getLanguage());
            preset.put("#zone_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return preset;
    }

    private String appVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
