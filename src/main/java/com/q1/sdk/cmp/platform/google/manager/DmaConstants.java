/*
 * Fixed combinations of the three DMA string flags, with the getters in the same order as UmpDma's
 * constructor so one can be built from a constant. Only four of the eight combinations are
 * defined.
 */
package com.q1.sdk.cmp.platform.google.manager;

/**
 * DMA flag sets, named by their values in the order eea, ad_personalization, ad_user_data.
 */
public enum DmaConstants {
    ZERO_ZERO_ZERO("0", "0", "0"),
    ZERO_ONE_ONE("0", "1", "1"),
    ONE_ONE_ONE("1", "1", "1"),
    ONE_ZERO_ONE("1", "0", "1");

    private final String eea;
    private final String ad_personalization;
    private final String ad_user_data;

    DmaConstants(String eea, String ad_personalization, String ad_user_data) {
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
