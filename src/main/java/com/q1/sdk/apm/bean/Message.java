/*
 * Envelope that MsgBus passes around. The shown subscribers pick messages by the type of obj, not
 * by what.
 */
package com.q1.sdk.apm.bean;

/**
 * One message on an APM bus: a kind (what, e.g. 48 for a block) and its payload.
 */
public class Message {
    public int what;
    public Object obj;

    public Message(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
