package com.q1.sdk.cmp.platform.google;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int Q1_GOOGLE_AD_DELAY_INIT = 0x7f050002;

        private bool() {
        }
    }

    public static final class string {
        public static final int Q1_GOOGLE_AD_APPLICATION_ID = 0x7f0e0015;

        private string() {
        }
    }
}
