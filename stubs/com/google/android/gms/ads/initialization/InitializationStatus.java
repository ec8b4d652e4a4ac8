// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/**
 * The state of each mediation adapter after initialization, keyed by adapter name.
 */
public class InitializationStatus {

    private final Map<String, String> adapterStatusMap;

    public InitializationStatus(Map<String, String> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    /**
     * The values are strings here; the real SDK maps each adapter to an AdapterStatus.
     */
    public Map<String, String> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
