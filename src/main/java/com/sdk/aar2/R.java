package com.sdk.aar2;

public final class R {
    private R() {
    }

    public static final class integer {
        public static final int Q1_BC_ADJUST_BACKTO_THINKING = 2131361792;
        public static final int Q1_BC_AIHELP_APP_USER_MAINLAND = 2131361793;

        private integer() {
        }
    }

    public static final class string {
        public static final int Q1_BC_ADJUST_APP_TOKEN = 2131623941;
        public static final int Q1_BC_AIHELP_APP_APPID = 2131623942;
        public static final int Q1_BC_AIHELP_APP_DOMAIN = 2131623943;
        public static final int Q1_BC_AIHELP_APP_KEY = 2131623944;
        public static final int Q1_BC_APPSFLYER_DEV_KEY = 2131623945;
        public static final int Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES = 2131623946;
        public static final int Q1_BC_FACEBOOK_APP_ID = 2131623947;
        public static final int Q1_BC_FACEBOOK_CLIENT_TOKEN = 2131623948;
        public static final int Q1_BC_FACEBOOK_FRIEND = 2131623949;
        public static final int Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = 2131623950;
        public static final int Q1_BC_GOOGLE_ADMOB_WAIT_CMP = 2131623951;
        public static final int Q1_BC_GOOGLE_PLAY_CLIENT_ID = 2131623952;
        public static final int Q1_BC_THINKING_APPID = 2131623953;
        public static final int Q1_BC_THINKING_URL = 2131623955;
        public static final int Q1_BC_TWITTER_CLIENT_ID = 2131623956;
        public static final int Q1_GOOGLE_AD_APPLICATION_ID = 2131623957;

        private string() {
        }
    }
}
