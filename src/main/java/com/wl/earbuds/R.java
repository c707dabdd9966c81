package com.wl.earbuds;

/**
 * Automatic generated R.java file
 */
public final class R {

    private R() {}

    public static final class attr {
        private attr() {}

        /**
         * 底部颜色
         */
        public static final int scanBottomColor = 0x7f03038f;
        /**
         * 底部左侧圆点颜色
         */
        public static final int scanBottomLeftCircleColor = 0x7f030390;
        /**
         * 圆点半径
         */
        public static final int scanCircleRadius = 0x7f030391;
        /**
         * 扇形动画执行的时长
         */
        public static final int scanFanShapedAnimateDuration = 0x7f030392;
        /**
         * 扇形的颜色
         */
        public static final int scanFanShapedColor = 0x7f030393;
        /**
         * 扇形的半径
         */
        public static final int scanFanShapedRadius = 0x7f030394;
        /**
         * 扇形的宽度
         */
        public static final int scanFanShapedWidth = 0x7f030395;
        /**
         * 指示器图形的颜色
         */
        public static final int scanIndicatorColor = 0x7f030396;
        /**
         * 指示器线的半径
         */
        public static final int scanIndicatorLineRadius = 0x7f030397;
        /**
         * 指示器线的宽度
         */
        public static final int scanIndicatorLineWidth = 0x7f030398;
        /**
         * 指示器动画执行的时长
         */
        public static final int scanIndicatorShapeAnimateDuration = 0x7f030399;
        /**
         * 内圈线的颜色
         */
        public static final int scanInnerLineColor = 0x7f03039a;
        /**
         * 内圈线的半径
         */
        public static final int scanInnerLineRadius = 0x7f03039b;
        /**
         * 内圈线的宽度
         */
        public static final int scanInnerLineWidth = 0x7f03039c;
        /**
         * 最外圆线的颜色
         */
        public static final int scanOuterLineColor = 0x7f03039d;
        /**
         * 最外圆线的半径
         */
        public static final int scanOuterLineRadius = 0x7f03039e;
        /**
         * 最外圆线的线宽
         */
        public static final int scanOuterLineWidth = 0x7f03039f;
        /**
         * 右上角圆点颜色
         */
        public static final int scanTopRigthCircleColor = 0x7f0303a0;
    }

    public static final class color {
        private color() {}

        /**
         * 扫描界面底部颜色
         */
        public static final int red_scan_bottom = 0x7f050275;
        /**
         * 扫描界面底部左侧小圆点颜色
         */
        public static final int red_scan_bottom_left = 0x7f050276;
        /**
         * 扫描界面扇形颜色
         */
        public static final int red_scan_fan_shaped = 0x7f050277;
        /**
         * 扫描界面指示器颜色
         */
        public static final int red_scan_indicator = 0x7f050278;
        /**
         * 扫描界面里层的线条颜色
         */
        public static final int red_scan_inner_line = 0x7f050279;
        /**
         * 扫描界面外层线条颜色
         */
        public static final int red_scan_outer_line = 0x7f05027a;
        /**
         * 扫描界面右上角小圆点颜色
         */
        public static final int red_scan_top_right = 0x7f05027b;
        public static final int white = 0x7f0502a8;
    }

    public static final class dimen {
        private dimen() {}

        public static final int common_margin = 0x7f060056;
        public static final int dimen_25 = 0x7f060090;
    }

    public static final class drawable {
        private drawable() {}

        public static final int layer_list_web_progress_bar = 0x7f070093;
    }

    public static final class id {
        private id() {}

        public static final int action_about_to_app_version = 0x7f09003e;
        public static final int action_about_to_privacy_police = 0x7f09003f;
        public static final int action_about_to_user_protocol = 0x7f090040;
        public static final int action_deviceAbout_to_appVersion = 0x7f090041;
        public static final int action_deviceAbout_to_protocolWeb = 0x7f090042;
        public static final int action_device_about_to_app_version = 0x7f090043;
        public static final int action_device_about_to_privacy_police = 0x7f090057;
        public static final int action_device_about_to_user_protocol = 0x7f090059;
        public static final int action_earbudsName_to_home = 0x7f090044;
        public static final int action_earbudsSettings_to_earbudsName = 0x7f090045;
        public static final int action_earbudsSettings_to_earbudsVoice = 0x7f090046;
        public static final int action_earbudsUpgrade_to_home = 0x7f090047;
        public static final int action_earbudsVersion_to_earbudsUpgrade = 0x7f090048;
        public static final int action_earbudsVersion_to_maxLiteUpgrade = 0x7f090049;
        public static final int action_earbudsVoice_to_home = 0x7f09004a;
        public static final int action_home_to_appVersion = 0x7f09004b;
        public static final int action_home_to_earbudsDual = 0x7f09004c;
        public static final int action_home_to_earbudsSettings = 0x7f09004d;
        public static final int action_home_to_earbudsUpgrade = 0x7f09004e;
        public static final int action_home_to_earbudsVersion = 0x7f09004f;
        public static final int action_home_to_equalizer = 0x7f090050;
        public static final int action_home_to_equalizer_column = 0x7f090051;
        public static final int action_home_to_findEarbuds = 0x7f090052;
        public static final int action_home_to_gameMode = 0x7f090053;
        public static final int action_home_to_hqDecode = 0x7f090054;
        public static final int action_home_to_maxLiteUpgrade = 0x7f090055;
        public static final int action_home_to_protocolWeb = 0x7f090056;
        public static final int action_maxLiteUpgrade_to_home = 0x7f090058;
        public static final int appVersion = 0x7f09006b;
        public static final int battery_box = 0x7f090076;
        public static final int battery_left = 0x7f090077;
        public static final int battery_right = 0x7f090078;
        public static final int btn_add_device = 0x7f090082;
        public static final int btn_agree = 0x7f090083;
        public static final int btn_cancel = 0x7f090084;
        public static final int btn_check_and_update = 0x7f090085;
        public static final int btn_confirm = 0x7f090086;
        public static final int btn_delete = 0x7f090087;
        public static final int btn_reject = 0x7f090088;
        public static final int btn_start = 0x7f090089;
        public static final int btn_upgrade_status = 0x7f09008a;
        public static final int btn_withdraw = 0x7f09008b;
        public static final int card_adjustment = 0x7f090091;
        public static final int card_anc = 0x7f090092;
        public static final int card_battery_and_tip = 0x7f090093;
        public static final int card_menu = 0x7f090094;
        public static final int card_product = 0x7f090095;
        public static final int ccl_anc = 0x7f090097;
        public static final int ccl_anc_close = 0x7f090098;
        public static final int ccl_anc_transparent = 0x7f090099;
        public static final int checkbox = 0x7f0900a2;
        public static final int circle_indicator = 0x7f0900a6;
        public static final int cl_anc = 0x7f0900a7;
        public static final int cl_anc_method = 0x7f0900a8;
        public static final int cl_app_version = 0x7f0900a9;
        public static final int cl_battery = 0x7f0900aa;
        public static final int cl_battery_box = 0x7f0900ab;
        public static final int cl_battery_left = 0x7f0900ac;
        public static final int cl_battery_right = 0x7f0900ad;
        public static final int cl_connect = 0x7f0900ae;
        public static final int cl_device_dual = 0x7f0900af;
        public static final int cl_earbuds_name = 0x7f0900b0;
        public static final int cl_earbuds_upgrade = 0x7f0900b1;
        public static final int cl_equalizer = 0x7f0900b2;
        public static final int cl_feedback = 0x7f0900b3;
        public static final int cl_find_earbuds = 0x7f0900b4;
        public static final int cl_game_mode = 0x7f0900b5;
        public static final int cl_hint = 0x7f0900b6;
        public static final int cl_hq_decode = 0x7f0900b7;
        public static final int cl_privacy_policy = 0x7f0900b8;
        public static final int cl_recovery = 0x7f0900b9;
        public static final int cl_select_language = 0x7f0900ba;
        public static final int cl_select_voice = 0x7f0900bb;
        public static final int cl_user_protocol = 0x7f0900bc;
        public static final int cl_version = 0x7f0900bd;
        public static final int cl_version_info = 0x7f0900be;
        public static final int container = 0x7f0900c8;
        public static final int deviceAbout = 0x7f0900e2;
        public static final int device_navigation = 0x7f0900e3;
        public static final int earbudsDual = 0x7f0900f5;
        public static final int earbudsName = 0x7f0900f6;
        public static final int earbudsSettings = 0x7f0900f7;
        public static final int earbudsUpgrade = 0x7f0900f8;
        public static final int earbudsVersion = 0x7f0900f9;
        public static final int earbudsVoice = 0x7f0900fa;
        public static final int el_anc_method = 0x7f090100;
        public static final int equalizer = 0x7f090108;
        public static final int equalizer_column = 0x7f090109;
        public static final int et_name = 0x7f09010a;
        public static final int findEarbuds = 0x7f090113;
        public static final int gameMode = 0x7f090120;
        public static final int gap = 0x7f090121;
        public static final int group_2 = 0x7f090128;
        public static final int group_reconnect = 0x7f09012a;
        public static final int guideline = 0x7f09012d;
        public static final int home = 0x7f090131;
        public static final int home_navigation = 0x7f090133;
        public static final int hqDecode = 0x7f090137;
        public static final int ic_earbuds = 0x7f090138;
        public static final int ic_warmings = 0x7f090139;
        public static final int image = 0x7f09013f;
        public static final int iv_arrow = 0x7f09014b;
        public static final int iv_arrow_2 = 0x7f09014c;
        public static final int iv_arrow_3 = 0x7f09014d;
        public static final int iv_back = 0x7f09014e;
        public static final int iv_box = 0x7f09014f;
        public static final int iv_earbuds_left = 0x7f090150;
        public static final int iv_earbuds_right = 0x7f090151;
        public static final int iv_info = 0x7f090152;
        public static final int iv_label_left = 0x7f090153;
        public static final int iv_label_right = 0x7f090154;
        public static final int iv_left = 0x7f090155;
        public static final int iv_left_anim = 0x7f090156;
        public static final int iv_more = 0x7f090157;
        public static final int iv_noise_close = 0x7f090158;
        public static final int iv_noise_denoise = 0x7f090159;
        public static final int iv_noise_transparent = 0x7f09015a;
        public static final int iv_play = 0x7f09015b;
        public static final int iv_product = 0x7f09015c;
        public static final int iv_right = 0x7f09015d;
        public static final int iv_right_anim = 0x7f09015e;
        public static final int iv_type = 0x7f09015f;
        public static final int label_2 = 0x7f090162;
        public static final int lav_download = 0x7f090164;
        public static final int lav_upload = 0x7f090165;
        public static final int line = 0x7f09016a;
        public static final int mainBottom = 0x7f090177;
        public static final int mainViewpager = 0x7f090178;
        public static final int maxLiteUpgrade = 0x7f090190;
        public static final int name = 0x7f0901b7;
        public static final int protocolWeb = 0x7f0901e5;
        public static final int radio_btn = 0x7f0901e7;
        public static final int rb_anc = 0x7f0901e9;
        public static final int rb_left = 0x7f0901ea;
        public static final int rb_right = 0x7f0901eb;
        public static final int rpv_left = 0x7f0901f6;
        public static final int rpv_right = 0x7f0901f7;
        public static final int rv_item = 0x7f0901f8;
        public static final int scanView = 0x7f0901fd;
        public static final int scanView3 = 0x7f0901fe;
        public static final int searching = 0x7f09020f;
        public static final int switch_btn = 0x7f09023b;
        public static final int tag = 0x7f09023d;
        public static final int toolbar = 0x7f090261;
        public static final int tv_add_your_device = 0x7f09026d;
        public static final int tv_battery_box = 0x7f09026e;
        public static final int tv_battery_left = 0x7f09026f;
        public static final int tv_battery_right = 0x7f090270;
        public static final int tv_cancel = 0x7f090271;
        public static final int tv_cautions = 0x7f090272;
        public static final int tv_cautions_content = 0x7f090273;
        public static final int tv_command = 0x7f090274;
        public static final int tv_confirm = 0x7f090275;
        public static final int tv_connect = 0x7f090276;
        public static final int tv_content = 0x7f090277;
        public static final int tv_decoder_type = 0x7f090278;
        public static final int tv_denoise_level = 0x7f090279;
        public static final int tv_desc = 0x7f09027a;
        public static final int tv_device_dual = 0x7f09027b;
        public static final int tv_earbuds_dual_hint_1 = 0x7f09027c;
        public static final int tv_earbuds_dual_hint_2 = 0x7f09027d;
        public static final int tv_earbuds_version = 0x7f09027e;
        public static final int tv_equalizer = 0x7f09027f;
        public static final int tv_equalizer_title = 0x7f090280;
        public static final int tv_find_earbuds = 0x7f090281;
        public static final int tv_find_earbuds_hint = 0x7f090282;
        public static final int tv_game_mode = 0x7f090283;
        public static final int tv_game_mode_hint_1 = 0x7f090284;
        public static final int tv_game_mode_hint_2 = 0x7f090285;
        public static final int tv_game_mode_title = 0x7f090286;
        public static final int tv_hardwire_upgrade = 0x7f090287;
        public static final int tv_hi = 0x7f090288;
        public static final int tv_hint = 0x7f090289;
        public static final int tv_hq_decode = 0x7f09028a;
        public static final int tv_hq_hint_1 = 0x7f09028b;
        public static final int tv_hq_hint_2 = 0x7f09028c;
        public static final int tv_hq_hint_3 = 0x7f09028d;
        public static final int tv_hq_hint_4 = 0x7f09028e;
        public static final int tv_is_latest = 0x7f09028f;
        public static final int tv_label = 0x7f090290;
        public static final int tv_language = 0x7f090291;
        public static final int tv_language_sample = 0x7f090292;
        public static final int tv_language_title = 0x7f090293;
        public static final int tv_menu = 0x7f090294;
        public static final int tv_name = 0x7f090295;
        public static final int tv_not_connect = 0x7f090296;
        public static final int tv_operation = 0x7f090297;
        public static final int tv_protocol = 0x7f090299;
        public static final int tv_recommand_upgrade = 0x7f09029a;
        public static final int tv_reconnect = 0x7f09029b;
        public static final int tv_right = 0x7f09029c;
        public static final int tv_size = 0x7f09029d;
        public static final int tv_status = 0x7f09029f;
        public static final int tv_support_1 = 0x7f0902a0;
        public static final int tv_support_2 = 0x7f0902a1;
        public static final int tv_support_3 = 0x7f0902a2;
        public static final int tv_support_4 = 0x7f0902a3;
        public static final int tv_support_desc = 0x7f0902a4;
        public static final int tv_title = 0x7f0902a5;
        public static final int tv_update_content_label = 0x7f0902a6;
        public static final int tv_upgrade_desc = 0x7f0902a7;
        public static final int tv_upgrade_desc_content = 0x7f0902a8;
        public static final int tv_version = 0x7f0902a9;
        public static final int tv_version_data = 0x7f0902aa;
        public static final int upgrade_point = 0x7f0902b0;
        public static final int vertical_line = 0x7f0902b3;
        public static final int view_space = 0x7f0902b6;
        public static final int viewpager = 0x7f0902bc;
        public static final int webview = 0x7f0902bf;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_content = 0x7f0c001c;
        public static final int activity_device_about = 0x7f0c001d;
        public static final int activity_device_list = 0x7f0c001e;
        public static final int activity_device_scan = 0x7f0c001f;
        public static final int activity_guide = 0x7f0c0020;
        public static final int activity_home = 0x7f0c0021;
        public static final int activity_language = 0x7f0c0022;
        public static final int dialog_anc = 0x7f0c0036;
        public static final int dialog_common_notice = 0x7f0c0037;
        public static final int dialog_dual_notice = 0x7f0c0038;
        public static final int dialog_gesture = 0x7f0c0039;
        public static final int dialog_menu = 0x7f0c003a;
        public static final int dialog_only_confirm = 0x7f0c003b;
        public static final int dialog_protocol = 0x7f0c003c;
        public static final int fragment_about = 0x7f0c003d;
        public static final int fragment_app_version = 0x7f0c003e;
        public static final int fragment_device = 0x7f0c003f;
        public static final int fragment_device_about = 0x7f0c0040;
        public static final int fragment_earbuds = 0x7f0c0041;
        public static final int fragment_earbuds_dual = 0x7f0c0042;
        public static final int fragment_earbuds_max_lite_upgrade = 0x7f0c0043;
        public static final int fragment_earbuds_name = 0x7f0c0044;
        public static final int fragment_earbuds_settings = 0x7f0c0045;
        public static final int fragment_earbuds_upgrade = 0x7f0c0046;
        public static final int fragment_earbuds_version = 0x7f0c0047;
        public static final int fragment_earbuds_voice = 0x7f0c0048;
        public static final int fragment_equlizer = 0x7f0c0049;
        public static final int fragment_equlizer_column = 0x7f0c004a;
        public static final int fragment_find_earbuds = 0x7f0c004b;
        public static final int fragment_game_mode = 0x7f0c004c;
        public static final int fragment_gesture_home = 0x7f0c004d;
        public static final int fragment_gestures = 0x7f0c004e;
        public static final int fragment_h_q_decode = 0x7f0c004f;
        public static final int fragment_home = 0x7f0c0050;
        public static final int fragment_max_lite_gestures = 0x7f0c0051;
        public static final int fragment_no_bluetooth = 0x7f0c0052;
        public static final int fragment_no_device_found = 0x7f0c0053;
        public static final int fragment_protocol_web = 0x7f0c0054;
        public static final int fragment_seaching_device = 0x7f0c0055;
        public static final int fragment_select_device = 0x7f0c0056;
        public static final int include_toolbar = 0x7f0c0057;
        public static final int include_toolbar_fit = 0x7f0c0058;
        public static final int item_anc = 0x7f0c0059;
        public static final int item_app_new_version = 0x7f0c005a;
        public static final int item_app_version = 0x7f0c005b;
        public static final int item_command = 0x7f0c005c;
        public static final int item_device = 0x7f0c005d;
        public static final int item_dual = 0x7f0c005e;
        public static final int item_equlizer = 0x7f0c005f;
        public static final int item_equlizer_column = 0x7f0c0060;
        public static final int item_gesture = 0x7f0c0061;
        public static final int item_guide = 0x7f0c0062;
        public static final int item_language = 0x7f0c0063;
        public static final int item_menu = 0x7f0c0064;
        public static final int item_ug_device = 0x7f0c0065;
        public static final int item_version = 0x7f0c0066;
        public static final int item_voice = 0x7f0c0067;
        public static final int layout_adjustment = 0x7f0c0068;
        public static final int layout_anc = 0x7f0c0069;
        public static final int layout_battery_and_tips = 0x7f0c006a;
        public static final int layout_device_empty = 0x7f0c006b;
        public static final int layout_menu = 0x7f0c006c;
        public static final int layout_play = 0x7f0c006d;
        public static final int layout_pop_menu = 0x7f0c006e;
        public static final int layout_product = 0x7f0c006f;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_start_play = 0x7f0f0026;
        public static final int ic_stop_play = 0x7f0f0027;
        public static final int lightning = 0x7f0f0043;
    }

    public static final class navigation {
        private navigation() {}

        public static final int device_about_navigation = 0x7f100000;
        public static final int device_scan_navigation = 0x7f100001;
        public static final int home_navigation = 0x7f100002;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorScan = {
            0x7f03038f, 0x7f030390, 0x7f030391, 0x7f030392,
            0x7f030393, 0x7f030394, 0x7f030395, 0x7f030396,
            0x7f030397, 0x7f030398, 0x7f030399, 0x7f03039a,
            0x7f03039b, 0x7f03039c, 0x7f03039d, 0x7f03039e,
            0x7f03039f, 0x7f0303a0
        };
        /**
         * 底部颜色
         */
        public static final int ColorScan_scanBottomColor = 0x00000000;
        /**
         * 底部左侧圆点颜色
         */
        public static final int ColorScan_scanBottomLeftCircleColor = 0x00000001;
        /**
         * 圆点半径
         */
        public static final int ColorScan_scanCircleRadius = 0x00000002;
        /**
         * 扇形动画执行的时长
         */
        public static final int ColorScan_scanFanShapedAnimateDuration = 0x00000003;
        /**
         * 扇形的颜色
         */
        public static final int ColorScan_scanFanShapedColor = 0x00000004;
        /**
         * 扇形的半径
         */
        public static final int ColorScan_scanFanShapedRadius = 0x00000005;
        /**
         * 扇形的宽度
         */
        public static final int ColorScan_scanFanShapedWidth = 0x00000006;
        /**
         * 指示器图形的颜色
         */
        public static final int ColorScan_scanIndicatorColor = 0x00000007;
        /**
         * 指示器线的半径
         */
        public static final int ColorScan_scanIndicatorLineRadius = 0x00000008;
        /**
         * 指示器线的宽度
         */
        public static final int ColorScan_scanIndicatorLineWidth = 0x00000009;
        /**
         * 指示器动画执行的时长
         */
        public static final int ColorScan_scanIndicatorShapeAnimateDuration = 0x0000000a;
        /**
         * 内圈线的颜色
         */
        public static final int ColorScan_scanInnerLineColor = 0x0000000b;
        /**
         * 内圈线的半径
         */
        public static final int ColorScan_scanInnerLineRadius = 0x0000000c;
        /**
         * 内圈线的宽度
         */
        public static final int ColorScan_scanInnerLineWidth = 0x0000000d;
        /**
         * 最外圆线的颜色
         */
        public static final int ColorScan_scanOuterLineColor = 0x0000000e;
        /**
         * 最外圆线的半径
         */
        public static final int ColorScan_scanOuterLineRadius = 0x0000000f;
        /**
         * 最外圆线的线宽
         */
        public static final int ColorScan_scanOuterLineWidth = 0x00000010;
        /**
         * 右上角圆点颜色
         */
        public static final int ColorScan_scanTopRigthCircleColor = 0x00000011;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f160003;
    }
}
