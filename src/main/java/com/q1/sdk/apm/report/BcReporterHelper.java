/*
 * Bridges the APM buses to analytics. Each start method subscribes once to its bus. Every matching
 * payload is serialized with Gson, logged, flattened into a property map and tracked as an event
 * sent to the THINKING_SDK target only. Subscriber callbacks run on the publishing thread, so
 * reporting happens there too.
 */
package com.q1.sdk.apm.report;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.NetworkInfo;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgBus;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.report.ReportApi;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what the APM buses carry: each BlockInfo and each NetworkInfo becomes a log line and an
 * event to the SDK's analytics project (THINKING_SDK) whose properties are the bean's fields.
 */
public class BcReporterHelper {

    private static final String EVENT_BLOCK = "apm_block";
    private static final String EVENT_NETWORK = "apm_network_check";

    /**
     * Guarded by the class lock through the synchronized start methods; once true it stays true
     * for the process.
     */
    private static boolean blockListening = false;
    private static boolean netListening = false;

    /**
     * Subscribes once; later calls (e.g. from BlockListener.reStart) add no second subscriber.
     */
    public static synchronized void startBlockListening() {
        if (blockListening) {
            return;
        }
        blockListening = true;
        // The subscriber is added after the flag is set, both under the lock, so two racing calls
        // add one subscriber.
        MsgPublisher.get().blockMsgBus().subscribe(new MsgBus.Subscriber() {
            @Override
            public void onMsg(Message msg) {
                // Other payload types and a null obj are ignored without reporting.
                if (msg.obj instanceof BlockInfo) {
                    report(EVENT_BLOCK, msg.obj);
                }
            }
        });
    }

    public static synchronized void startNetListening() {
        if (netListening) {
            return;
        }
        netListening = true;
        MsgPublisher.get().netMsgBus().subscribe(new MsgBus.Subscriber() {
            @Override
            public void onMsg(Message msg) {
                // Only NetworkInfo payloads are reported; anything else on this bus is dropped.
                if (msg.obj instanceof NetworkInfo) {
                    report(EVENT_NETWORK, msg.obj);
                }
            }
        });
    }

    private static void report(String event, Object bean) {
        String json = GsonUtils.toJson(bean);
        LogUtils.d(ApmTag.Q1_APM_REPORT, "report " + event + ": " + json);
        Map<String, Object> ext = new HashMap<>();
        // If the JSON cannot be parsed, ext keeps whatever keys were copied so far and the event
        // is still tracked.
        try {
            JSONObject properties = new JSONObject(json);
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are org.json types, such as Integer, Long, Boolean or String.
                ext.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            LogUtils.d(ApmTag.Q1_APM_REPORT, "report " + event + " bad json: " + e);
        }
        ReportApi.action(event).target(EnumSet.of(ReportTarget.THINKING_SDK)).ext(ext).track();
    }
}
