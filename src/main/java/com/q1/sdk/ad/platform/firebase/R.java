package com.q1.sdk.ad.platform.firebase;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int Q1_BC_FIREBASE_WAIT_CMP = 0x7F0E01CF;
    }
}
