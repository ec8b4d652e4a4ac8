// Stand-in for the Adjust SDK (not available here): the attribution that Adjust.onResume makes at
// the first session of the process. Without a network there is no campaign, so it names the
// config's default tracker, or "Organic" when none is set.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;

    @Override
    public String toString() {
        return "trackerToken=" + trackerToken
                + " trackerName=" + trackerName
                + " network=" + network
                + " campaign=" + campaign
                + " adgroup=" + adgroup
                + " creative=" + creative
                + " clickLabel=" + clickLabel
                + " adid=" + adid;
    }
}
