// Stand-in for the Adjust SDK (not available here): one event built by the caller and handed to
// Adjust.trackEvent, which keeps it in Adjust.trackedEvents.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    public final String eventToken;
    public Double revenue;
    public String currency;
    public String orderId;
    public String callbackId;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();
    public final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * A key that is added again replaces the earlier value.
     */
    public void addCallbackParameter(String key, String value) {
        // Null or empty keys and values are stored as given; the real SDK refuses them and logs an
        // error.
        callbackParameters.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "token=" + eventToken
                + " revenue=" + revenue
                + " currency=" + currency
                + " orderId=" + orderId
                + " callbackId=" + callbackId
                + " callbackParams=" + callbackParameters
                + " partnerParams=" + partnerParameters;
    }
}
