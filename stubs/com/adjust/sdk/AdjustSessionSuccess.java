// Stand-in for the Adjust SDK (not available here): what Adjust.onResume reports to the
// configured OnSessionTrackingSucceededListener when a session starts.
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String message;
    public String timestamp;
    public String adid;

    @Override
    public String toString() {
        return "message=" + message + " timestamp=" + timestamp + " adid=" + adid;
    }
}
