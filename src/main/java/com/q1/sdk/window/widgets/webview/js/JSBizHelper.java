/*
 * Lazily created singleton that links native code and web page scripts through a WVJBWebViewClient
 * bridge. triggerJSEvent sends an event name and message to the page's triggerJSEvent handler.
 * H5Report parses a report request from the page, maps its type codes to ReportTarget values, and
 * tracks the action through ReportApi with the extra fields as parameters. A request without an
 * action, or without any known type code, is logged and dropped.
 */
package com.q1.sdk.window.widgets.webview.js;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.window.widgets.webview.WVJBWebViewClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBizHelper extends Q1Object.Q1JsWebObject {

    private static JSBizHelper sInstance;

    /**
     * The outer null check avoids locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static JSBizHelper getInstance() {
        if (null == sInstance)
            synchronized (JSBizHelper.class) {
                if (null == sInstance)
                    sInstance = new JSBizHelper();
            }
        return sInstance;
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * 外部与JS 交互通信
     * @param eventName JS已注册的事件名
     * @param msg event message
     */
    public void triggerJSEvent(WVJBWebViewClient webViewClient, String eventName, Object msg) {
        SDKLogger.d(TAG + "triggerJSEvent eventName:" + eventName + ",msg:" + msg);
        // eventName and msg travel in one JSON object; with org.json, putting a null msg leaves
        // the msg key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
            jsonObject.put("msg", msg);

            // The response callback is empty, so any reply from the page is ignored. A
            // JSONException while building the object skips the call entirely.
            webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects getMsg() to render as JSON object text with an action string, an optional extra
     * object and an optional type array. Text that is not a JSON object throws JSONException,
     * which is printed, and nothing is reported.
     */
    public void H5Report(JsEvent jsEvent) {

        if(null != jsEvent.getMsg()) {
            try {
                JSONObject jsonObject = new JSONObject(jsEvent.getMsg().toString());
                String action = jsonObject.optString("action");
                if(TextUtils.isEmpty(action)) {
                    SDKLogger.w(TAG + "triggerNativeEvent->H5Report, action为空，禁止上报！！！");
                    return;
                }

                JSONObject extra = jsonObject.optJSONObject("extra");

                JSONArray type = jsonObject.optJSONArray("type");

                // param starts as an empty map, so when extra is missing, ext still receives an
                // empty map.
                Map<String, Object> param = new HashMap<>();
                Set<String> types = new HashSet<>();
                Set<ReportTarget> reportTargets = new HashSet<>();

                if(null != extra) {
                    param = GsonUtils.toBean(extra.toString(), param.getClass());
                }

                if(null != type) {
                    types = new Gson().fromJson(type.toString(), new TypeToken<HashSet<String>>() {
                    }.getType());
                    SDKLogger.i(TAG + "triggerNativeEvent->H5Report, report type:" + types.toString());

                    // Codes map to targets: "1" adds THINKING_SDK, "2" adds THINKING_GAME, and "0"
                    // adds BC_USER and THINKING_SDK. Other codes add nothing. Because targets are
                    // kept in a set, type ["0","1"] yields just BC_USER and THINKING_SDK.
                    if(types.contains("1")) {
                        reportTargets.add(ReportTarget.THINKING_SDK);
                    }

                    if(types.contains("2")) {
                        reportTargets.add(ReportTarget.THINKING_GAME);
                    }

                    if(types.contains("0")) {
                        reportTargets.add(ReportTarget.BC_USER);
                        reportTargets.add(ReportTarget.THINKING_SDK);
                    }

                    SDKLogger.i(TAG + "triggerNativeEvent->H5Report, report reportTargets:" + reportTargets.toString());
                }

                // Reporting happens only when at least one target was found, so a missing type
                // array, or one with only unknown codes, is dropped.
                if(reportTargets.size() > 0) {

                    ReportApi.action(action)
                            .target(reportTargets)
                            .ext(param)
                            .track();
                } else {
                    SDKLogger.w(TAG + "triggerNativeEvent->H5Report, 没有指定上报类型，禁止上报！！！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
