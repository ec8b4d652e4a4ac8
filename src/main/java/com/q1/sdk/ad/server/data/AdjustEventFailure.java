/*
 * A copy of Adjust's event failure made by DataUtils.adjust2Native. It holds the event success
 * fields plus willRetry, with the timestamp kept as a string. toString prints all six fields
 * unquoted.
 */
package com.q1.sdk.ad.server.data;

/**
 * An event that Adjust could not track, in the SDK's own type.
 */
public class AdjustEventFailure {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;
    public String callbackId;
    public boolean willRetry;

    @Override
    public String toString() {
        return "AdjustEventFailure{message=" + message + ", timestamp=" + timestamp + ", adid=" + adid
                + ", eventToken=" + eventToken + ", callbackId=" + callbackId + ", willRetry=" + willRetry + "}";
    }
}
