package com.q1.sdk.ad.platform.google;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int Q1_GOOGLE_AD_APPLICATION_ID = 0x7F0E0015;

        public static final int Q1_BC_GOOGLE_ADMOB_WAIT_CMP = 0x7F0E000F;
    }
}
