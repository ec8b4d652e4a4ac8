// Stand-in for the Adjust SDK (not available here): one third-party sharing setting handed to
// Adjust.trackThirdPartySharing, which keeps it in Adjust.trackedThirdPartySharings.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustThirdPartySharing {
    /**
     * null leaves sharing on or off as it was; only the granular options are sent.
     */
    public final Boolean isEnabled;
    /**
     * partner name -> (key -> value)
     */
    public final Map<String, Map<String, String>> granularOptions = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        Map<String, String> options = granularOptions.get(partnerName);
        if (options == null) {
            options = new LinkedHashMap<>();
            granularOptions.put(partnerName, options);
        }
        options.put(key, value);
    }

    @Override
    public String toString() {
        return "enabled=" + isEnabled + " granularOptions=" + granularOptions;
    }
}
