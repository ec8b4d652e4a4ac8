/*
 * Filled by DataUtils.adjust2Native. A session result has no event token or callback id, only
 * message, timestamp, adid and willRetry.
 */
package com.q1.sdk.ad.server.data;

/**
 * A session that Adjust could not track, in the SDK's own type.
 */
public class AdjustSessionFailure {
    public String message;
    public String timestamp;
    public String adid;
    public boolean willRetry;

    @Override
    public String toString() {
        return "AdjustSessionFailure{message=" + message + ", timestamp=" + timestamp + ", adid=" + adid
                + ", willRetry=" + willRetry + "}";
    }
}
