// Stand-in for the Adjust SDK (not available here): what Adjust.trackEvent reports to the
// configured OnEventTrackingFailedListener.
package com.adjust.sdk;

public class AdjustEventFailure {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;
    public String callbackId;
    public boolean willRetry;

    @Override
    public String toString() {
        return "message=" + message + " timestamp=" + timestamp + " adid=" + adid
                + " eventToken=" + eventToken + " callbackId=" + callbackId + " willRetry=" + willRetry;
    }
}
