package com.q1.sdk.ad.server.ext;

import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * Firebase Analytics' own API beside the ad function.
 */
public interface FirebaseExt extends DynamicApi {

    /**
     * Hands the consent result of the CMP to Firebase.
     */
    void sendDmaToFirebaseSdk(UmpDma umpDma);
}
