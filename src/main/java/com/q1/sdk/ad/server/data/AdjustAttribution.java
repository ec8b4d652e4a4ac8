/*
 * A plain holder that DataUtils.adjust2Native fills with eight attribution strings, any of which
 * may be null. toString prints them unquoted, so a null field shows as the word null.
 */
package com.q1.sdk.ad.server.data;

/**
 * Adjust's attribution of this install, in the SDK's own type.
 */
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
        return "AdjustAttribution{trackerToken=" + trackerToken + ", trackerName=" + trackerName
                + ", network=" + network + ", campaign=" + campaign + ", adgroup=" + adgroup
                + ", creative=" + creative + ", clickLabel=" + clickLabel + ", adid=" + adid + "}";
    }
}
