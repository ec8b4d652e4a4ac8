/*
 * Value object for Google's DMA flags, set once and read-only afterward.
 */
package com.q1.sdk.cmp.server.data;

/**
 * Google DMA flags, each "1" (granted / in the EEA) or "0".
 */
public class UmpDma {
    private final String eea;
    private final String ad_personalization;
    private final String ad_user_data;

    /**
     * Values are not checked; any string is accepted, in the order eea, ad_personalization,
     * ad_user_data.
     */
    public UmpDma(String eea, String ad_personalization, String ad_user_data) {
        this.eea = eea;
        this.ad_personalization = ad_personalization;
        this.ad_user_data = ad_user_data;
    }

    public String getEea() {
        return eea;
    }

    public String getAd_personalization() {
        return ad_personalization;
    }

    public String getAd_user_data() {
        return ad_user_data;
    }
}
