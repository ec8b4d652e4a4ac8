package com.branerex.tlad.ru;

public final class R {

    public static final class mipmap {
        public static final int ic_launcher = 2131558421;
        public static final int ic_launcher_round = 2131558422;
        private mipmap() {
        }
    }

    public static final class string {
        public static final int Q1_BC_ADJUST_APP_TOKEN = 2131623941;
        public static final int Q1_BC_ADJUST_OPEN_OAID = 2131624386;
        public static final int Q1_BC_ADJUST_WAIT_CMP = 2131624388;
        public static final int Q1_BC_AIHELP_APP_APPID = 2131623942;
        public static final int Q1_BC_AIHELP_APP_DOMAIN = 2131623943;
        public static final int Q1_BC_AIHELP_APP_KEY = 2131623944;
        public static final int Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES = 2131623946;
        public static final int Q1_BC_FACEBOOK_APP_ID = 2131623947;
        public static final int Q1_BC_FACEBOOK_CLIENT_TOKEN = 2131623948;
        /**
         * Facebook
         */
        public static final int Q1_BC_FACEBOOK_FRIEND = 2131623949;
        public static final int Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = 2131623950;
        public static final int Q1_BC_FIREBASE_WAIT_CMP = 2131624399;
        /**
         * Admob
         */
        public static final int Q1_BC_GOOGLE_ADMOB_WAIT_CMP = 2131623951;
        /**
         * googleplay
         */
        public static final int Q1_BC_GOOGLE_PLAY_CLIENT_ID = 2131623952;
        public static final int Q1_BC_THINKING_APPID = 2131623953;
        public static final int Q1_BC_THINKING_URL = 2131623955;
        public static final int Q1_BC_TWITTER_CLIENT_ID = 2131623956;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131624554;
        public static final int login_response_success = 2131624132;
        public static final int net_work_error_message = 2131624176;
        public static final int permissions_request_message = 2131624295;
        public static final int Q1_BC_ADJUST_BACKTO_THINKING = 2131361792;
        /**
         * AIHELP
         */
        public static final int Q1_BC_AIHELP_APP_USER_MAINLAND = 2131361793;
        public static final int FACEBOOK_MAIN_PKG = 2131624382;
        public static final int Q1_GOOGLE_AD_APPLICATION_ID = 2131623957;
        private string() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131820547;
        public static final int data_extraction_rules = 2131820549;
        private xml() {
        }
    }

    private R() {
    }
}
