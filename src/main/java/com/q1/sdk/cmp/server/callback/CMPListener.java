package com.q1.sdk.cmp.server.callback;

import com.q1.sdk.cmp.server.data.PrivacyStatus;
import com.q1.sdk.cmp.server.data.UmpDma;

/**
 * What a CMP platform reports while the consent flow runs.
 */
public interface CMPListener {

    /**
     * The DMA values, the same instance that goes out on the CMP DATA bus.
     */
    void sendDmaData(UmpDma umpDma);

    /**
     * Ads may be initialised now; called at most once per process.
     */
    void initializeMobileAdsSdk();

    /**
     * The game may go on.
     */
    void onAgreePolicy(PrivacyStatus privacyStatus);
}
