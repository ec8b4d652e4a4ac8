/*
 * An immutable pair of an event name and a message of any type, both set once in the constructor
 * and only read through the getters.
 */
package com.q1.sdk.window.widgets.webview.js;

/**
 * An event that an H5 page sends to native code: its name and its message (a JSON object or
 * string).
 */
public class JsEvent {
    private final String eventName;
    private final Object msg;

    public JsEvent(String eventName, Object msg) {
        this.eventName = eventName;
        this.msg = msg;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getMsg() {
        return msg;
    }
}
