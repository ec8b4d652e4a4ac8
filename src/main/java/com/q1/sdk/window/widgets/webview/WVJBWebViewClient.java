/*
 * Native side of a two-way message bridge between Java and the page in one WebView. The
 * constructor exposes this object to the page and registers the built-in triggerNativeEvent
 * handler, and onPageFinished injects the page-side script. Outgoing calls go through callHandler
 * and dispatchMessage. Incoming ones arrive in postMessage, and processMessage routes each to a
 * waiting reply callback or to a registered handler. All map work and script evaluation happen on
 * the main thread.
 */
package com.q1.sdk.window.widgets.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.window.widgets.webview.js.JSBizHelper;
import com.q1.sdk.window.widgets.webview.js.JsEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JS bridge over a WebView. Native sends {handlerName, data[, callbackId]} to the page through
 * evaluateJavascript; the page sends the same shape (or {responseId, responseData} as a reply)
 * through the JavascriptInterface "WVJBInterface".postMessage(json). The bridge script is put into
 * every page when it finishes loading.
 */
public class WVJBWebViewClient extends WebViewClient {

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    private static final String TAG = "WVJBWebViewClient ";
    /**
     * The name the page sees this object under. BRIDGE_JS calls postMessage through it, so the two
     * must change together.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";
    /**
     * The page's half: window.WebViewJavascriptBridge with registerHandler, callHandler and the
     * entry native calls. A "WebViewJavascriptBridgeReady" event tells the page it is there.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){" + INTERFACE_NAME + ".postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromJava:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(!h){return;}"
            + "h(m.data,function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}});}"
            + "};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Reply callbacks waiting for the page, keyed by java_cb_ ids; an entry is removed only when
     * the page replies with its id.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Pre-incremented, so the first id is java_cb_1 and the third call with a callback gets
     * java_cb_3. The page uses js_cb_ ids, so ids from the two sides never collide.
     */
    private long uniqueId = 0;

    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // postMessage is marked @JavascriptInterface, which is what makes it callable from the
        // page on current Android versions.
        webView.addJavascriptInterface(this, INTERFACE_NAME);
        // Page events for native: {eventName, msg}. "H5Report" goes to the report helper.
        registerHandler("triggerNativeEvent", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                try {
                    // String.valueOf turns either a JSONObject or a JSON string into text. A
                    // missing value becomes "null", which fails to parse and is logged.
                    JSONObject event = new JSONObject(String.valueOf(data));
                    JsEvent jsEvent = new JsEvent(event.optString("eventName"), event.opt("msg"));
                    // Only H5Report is acted on, and this handler never calls callback, so a page
                    // that passed a callback gets no reply.
                    if ("H5Report".equals(jsEvent.getEventName())) {
                        JSBizHelper.getInstance().H5Report(jsEvent);
                    } else {
                        Q1Object.SDKLogger.w(TAG + "triggerNativeEvent, unknown event: " + jsEvent.getEventName());
                    }
                } catch (JSONException e) {
                    Q1Object.SDKLogger.w(TAG + "triggerNativeEvent, bad data: " + data);
                }
            }
        });
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /**
     * Sends data to the page's handler; its reply, if any, reaches responseCallback.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            // Without a callback no id is sent, and the page's reply function then sends nothing
            // back.
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Q1Object.SDKLogger.w(TAG + "callHandler failed: " + e);
            return;
        }
        dispatchMessage(message);
    }

    /**
     * Called by the page (on the WebView's JS thread); handled on the main thread.
     */
    @JavascriptInterface
    public void postMessage(final String json) {
        // The thread that calls this is not the main thread; posting moves the map access and the
        // handlers there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                processMessage(json);
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every page load, because each navigation gives the page a fresh window; the
        // script's own guard skips a second install on the same page.
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatchMessage(JSONObject message) {
        // quote turns the JSON text into a JavaScript string literal, so {"a":1} becomes
        // "{\"a\":1}", which the page's JSON.parse reads back as the same object.
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        // Posted because evaluateJavascript must run on the WebView's main thread, whichever
        // thread built the message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private void processMessage(String json) {
        Q1Object.SDKLogger.d(TAG + "message from JS: " + json);
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Q1Object.SDKLogger.w(TAG + "bad message from JS: " + json);
            return;
        }
        // optString gives "" when responseId is absent, so an empty id marks a new request rather
        // than a reply.
        String responseId = message.optString("responseId");
        if (!responseId.isEmpty()) {
            // remove makes each callback run at most once; a reply with an unknown or repeated id
            // is dropped.
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(message.opt("responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName");
        WVJBHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            Q1Object.SDKLogger.w(TAG + "no handler for: " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId");
        handler.request(message.opt("data"), new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId.isEmpty()) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    Q1Object.SDKLogger.w(TAG + "response failed: " + e);
                    return;
                }
                // A handler that replies twice sends two messages, but the page deletes its
                // callback after the first, so only the first reply reaches it.
                dispatchMessage(response);
            }
        });
    }
}
