package com.q1.sdk.plugins.platform.unbind;

public final class R {

    public static final class color {
        public static final int color_4f = 2131099701;
        public static final int color_50c = 2131099859;
        public static final int color_55 = 2131099860;
        public static final int color_5a = 2131099861;
        public static final int color_5d = 2131099862;
        public static final int color_6fb = 2131099863;
        public static final int color_93641b = 2131099866;
        public static final int color_9d = 2131099868;
        public static final int color_9e = 2131099869;
        public static final int color_FF000000 = 2131099872;
        public static final int color_b1 = 2131099873;
        public static final int color_cf = 2131099879;
        public static final int color_d15 = 2131099880;
        public static final int color_d4 = 2131099881;
        public static final int color_e91 = 2131099883;
        public static final int color_e94 = 2131099884;
        public static final int color_eb3 = 2131099886;
        public static final int color_ed4 = 2131099887;
        public static final int color_ee9610 = 2131099889;
        public static final int color_f2 = 2131099892;
        public static final int color_f47 = 2131099893;
        public static final int color_f5 = 2131099894;
        public static final int color_f8ffc7 = 2131099895;
        public static final int color_ff5 = 2131099896;
        public static final int transparent = 2131099782;
        public static final int white = 2131099783;

        private color() {
        }
    }

    public static final class drawable {
        public static final int textview_border = 2131231041;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn = 2131296775;
        public static final int btn_list = 2131296782;
        public static final int btn_title = 2131296788;
        public static final int clean_btn = 2131296805;
        public static final int fl_leave_window = 2131296871;
        public static final int float_view = 2131296873;
        public static final int iv_close = 2131296370;
        public static final int iv_leave = 2131296905;
        public static final int log = 2131296930;
        public static final int log_lis = 2131296931;
        public static final int log_title = 2131296932;
        public static final int tv_allfun = 2131297074;
        public static final int tv_facebook = 2131297077;
        public static final int tv_google = 2131297078;
        public static final int tv_huawei = 2131297080;
        public static final int tv_twitter = 2131297090;
        public static final int tv_userid = 2131297091;
        public static final int tv_uuid = 2131297092;

        private id() {
        }
    }

    public static final class layout {
        public static final int base_fun_layout = 2131493039;
        public static final int fun_demo_activity = 2131493051;
        public static final int q1_user_float_leave_window = 2131493083;
        public static final int unbind_dialog = 2131493089;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bc_common_icon_floatball = 2131558416;
        public static final int q1_sdk_icon_close = 2131558407;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int btn_title = 2131624544;
        public static final int line_title = 2131624655;
        public static final int log_title = 2131624656;

        private string() {
        }
    }

    private R() {
    }
}
