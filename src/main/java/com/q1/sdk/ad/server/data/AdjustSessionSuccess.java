/*
 * Filled by DataUtils.adjust2Native with the three session fields. toString prints them unquoted.
 */
package com.q1.sdk.ad.server.data;

/**
 * A session that Adjust tracked, in the SDK's own type.
 */
public class AdjustSessionSuccess {
    public String message;
    public String timestamp;
    public String adid;

    @Override
    public String toString() {
        return "AdjustSessionSuccess{message=" + message + ", timestamp=" + timestamp + ", adid=" + adid + "}";
    }
}
