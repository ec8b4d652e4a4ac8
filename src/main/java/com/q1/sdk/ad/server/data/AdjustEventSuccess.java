/*
 * Filled by DataUtils.adjust2Native from Adjust's event success. eventToken and callbackId let the
 * game match the result to the event it tracked.
 */
package com.q1.sdk.ad.server.data;

/**
 * An event that Adjust tracked, in the SDK's own type.
 */
public class AdjustEventSuccess {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;
    public String callbackId;

    @Override
    public String toString() {
        return "AdjustEventSuccess{message=" + message + ", timestamp=" + timestamp + ", adid=" + adid
                + ", eventToken=" + eventToken + ", callbackId=" + callbackId + "}";
    }
}
