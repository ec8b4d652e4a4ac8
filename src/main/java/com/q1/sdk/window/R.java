package com.q1.sdk.window;

public final class R {
	private R(){}
	
	public static final class anim {
		private anim(){}
		
		public static final int translate_dialog_in = 0x7f01001b;

		public static final int translate_dialog_out = 0x7f01001c;

	}

	public static final class attr {
		private attr(){}
		
		public static final int loading_color = 0x7f0400b6;

		public static final int loading_speed = 0x7f0400b7;

		public static final int loading_width = 0x7f0400b8;

		public static final int shadow_position = 0x7f0400e1;

	}

	public static final class color {
		private color(){}
		
		public static final int color_4f = 0x7f060035;

		public static final int color_net_tip = 0x7f060048;

	}

	public static final class drawable {
		private drawable(){}
		
		public static final int drawable_blue_btn = 0x7f080058;

		public static final int drawable_gray_btn = 0x7f080059;

		public static final int drawable_round_corner = 0x7f08005a;

		public static final int drawable_tip = 0x7f08005b;

		public static final int drawable_white = 0x7f08005c;

		public static final int drawable_white_btn = 0x7f08005d;

	}

	public static final class id {
		private id(){}
		
		public static final int btn_agree_bc_pr03 = 0x7f090042;

		public static final int btn_cancel_bc_ep02 = 0x7f090045;

		public static final int btn_confirm_bc_nw02 = 0x7f090046;

		public static final int btn_ok_bc_ep03 = 0x7f090048;

		public static final int btn_refuse_bc_pr02 = 0x7f09004a;

		public static final int btn_restart = 0x7f09004b;

		public static final int btn_update_apk = 0x7f09004c;

		public static final int iv_back = 0x7f090071;

		public static final int iv_close = 0x7f090072;

		public static final int iv_reflash = 0x7f090073;

		public static final int iv_web = 0x7f090074;

		public static final int ll_title_view = 0x7f090079;

		public static final int ll_top = 0x7f09007a;

		public static final int ly = 0x7f09007b;

		public static final int ly_bottom = 0x7f09007c;

		public static final int q1_loading = 0x7f0e0177;

		public static final int rl_bar = 0x7f090090;

		public static final int tip_update_apk = 0x7f0900c6;

		public static final int title_view = 0x7f0900ca;

		public static final int tv_close_tip_bc_nw03 = 0x7f0900cd;

		public static final int tv_hint = 0x7f0900cf;

		public static final int tv_tip = 0x7f0900d1;

		public static final int tv_protocol = 0x7f0900d0;

		public static final int tv_title = 0x7f0900d2;

		public static final int view_loading = 0x7f0900d8;

		public static final int web_content = 0x7f0900de;

	}

	public static final class layout {
		private layout(){}
		
		public static final int dialog_hint = 0x7f0c0020;

		public static final int dialog_loading = 0x7f0c0021;

		public static final int dialog_network_tip = 0x7f0c0022;

		public static final int dialog_privacy_confirmation = 0x7f0c0023;

		public static final int dialog_privacy_policy = 0x7f0c0024;

		public static final int layout_title = 0x7f0c0026;

		public static final int layout_title_view = 0x7f0c0027;

		public static final int q1_sdk_activity_web = 0x7f0c0030;

		public static final int q1_sdk_dialog_config_tip = 0x7f0c0031;

		public static final int q1_sdk_dialog_update_apk = 0x7f0c0032;

		public static final int q1_sdk_h5_webview = 0x7f0c0033;

	}

	public static final class mipmap {
		private mipmap(){}
		
		public static final int bc_common_bg_dialogbg = 0x7f0d0002;

		public static final int bc_common_icon_back = 0x7f0d0003;

		public static final int bc_common_icon_close = 0x7f0d0004;

		public static final int q1_sdk_icon_back_left = 0x7f0d0006;

		public static final int q1_sdk_icon_close_white = 0x7f0d0008;

		public static final int q1_sdk_icon_facebook_login = 0x7f0d0009;

		public static final int q1_sdk_icon_google_login = 0x7f0d000a;

		public static final int q1_sdk_icon_guest_login = 0x7f0d000b;

		public static final int q1_sdk_icon_refresh = 0x7f0d000c;

	}

	public static final class string {
		private string(){}
		
		public static final int q1_close_tips = 0x7f0e016f;

		public static final int q1_go_setting = 0x7f0e0176;

		public static final int q1_loading = 0x7f0e0177;

		public static final int q1_not_online_tip = 0x7f0e0179;

	}

	public static final class style {
		private style(){}
		
		public static final int BackImageView = 0x7f0f0005;

		public static final int BottomDialog_Animation = 0x7f0f00a3;

		public static final int CenterStyle = 0x7f0f00a4;

		public static final int ContainerTip_Landscape = 0x7f0f00a5;

		public static final int ContainerTip_Portrait = 0x7f0f00a6;

		public static final int Container_Landscape = 0x7f0f00a7;

		public static final int Container_Portrait = 0x7f0f00a8;

		public static final int DialogTheme = 0x7f0f00a9;

		public static final int MarginLeftRight = 0x7f0f00ac;

		public static final int MarginLeftRight_Portrait = 0x7f0f00ad;

		public static final int NetworkTip_Landscape = 0x7f0f00ae;

		public static final int UserCenterDialogTheme = 0x7f0f012c;

		public static final int WelcomeDialogTheme = 0x7f0f012d;

	}

	public static final class styleable {
		private styleable(){}
		
		public static final int[] RotateLoading = { 0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0400e1 };

		public static final int RotateLoading_loading_color = 0;

		public static final int RotateLoading_loading_speed = 1;

		public static final int RotateLoading_loading_width = 2;

		public static final int RotateLoading_shadow_position = 3;

	}

}
