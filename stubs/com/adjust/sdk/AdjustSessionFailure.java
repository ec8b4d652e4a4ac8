// Stand-in for the Adjust SDK (not available here): the session failure type that
// OnSessionTrackingFailedListener takes. This stand-in has no session that can fail.
package com.adjust.sdk;

public class AdjustSessionFailure {
    public String message;
    public String timestamp;
    public String adid;
    public boolean willRetry;

    @Override
    public String toString() {
        return "message=" + message + " timestamp=" + timestamp + " adid=" + adid + " willRetry=" + willRetry;
    }
}
