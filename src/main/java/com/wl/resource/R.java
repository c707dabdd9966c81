package com.wl.resource;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int slide_in_left = 2130772014;
        public static final int slide_in_right = 2130772015;
        public static final int slide_out_left = 2130772016;
        public static final int slide_out_right = 2130772017;
    }

    public static final class color {
        private color() {
        }

        public static final int app_background = 2131034141;
        public static final int black = 2131034146;
        public static final int color_primary = 2131034179;
        public static final int dialog_gap = 2131034218;
        public static final int dialog_vertical_line = 2131034219;
        public static final int divider = 2131034224;
        public static final int divider_line = 2131034225;
        public static final int ic_launcher_background = 2131034235;
        public static final int selector_agree_button = 2131034754;
        public static final int selector_radiobutton_text = 2131034755;
        public static final int selector_tab = 2131034756;
        public static final int selector_text_additional = 2131034757;
        public static final int selector_text_noise_control = 2131034758;
        public static final int selector_text_on_primary_container = 2131034759;
        public static final int selector_text_primary = 2131034760;
        public static final int selector_text_secondary = 2131034761;
        public static final int selector_text_tertiary = 2131034762;
        public static final int standard_additonal = 2131034763;
        public static final int standard_primary = 2131034764;
        public static final int standard_secondary = 2131034765;
        public static final int standard_tertiary = 2131034766;
        public static final int text_additional = 2131034776;
        public static final int text_additional_opposite = 2131034777;
        public static final int text_error = 2131034778;
        public static final int text_error_container = 2131034779;
        public static final int text_new = 2131034780;
        public static final int text_on_primary_container = 2131034781;
        public static final int text_on_primary_container_opposite = 2131034782;
        public static final int text_primary = 2131034783;
        public static final int text_primary_opposite = 2131034784;
        public static final int text_secondary = 2131034785;
        public static final int text_secondary_opposite = 2131034786;
        public static final int text_tertiary = 2131034787;
        public static final int text_tertiary_opposite = 2131034788;
        public static final int white = 2131034792;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int design_bottom_navigation_active_item_max_width = 2131099745;
        public static final int design_bottom_navigation_active_text_size = 2131099747;
        public static final int design_bottom_navigation_height = 2131099749;
        public static final int design_bottom_navigation_item_max_width = 2131099751;
        public static final int design_bottom_navigation_margin = 2131099754;
        public static final int design_bottom_navigation_text_size = 2131099756;
        public static final int primary_text_size = 2131100265;
        public static final int secondary_text_size = 2131100266;
        public static final int tertiary_text_size = 2131100272;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int anim_list_left_play = 2131165297;
        public static final int anim_list_right_play = 2131165298;
        public static final int guide_indicator_selected = 2131165314;
        public static final int guide_indicator_unselected = 2131165315;
        public static final int img_left_play_0 = 2131165325;
        public static final int img_left_play_1 = 2131165326;
        public static final int img_left_play_2 = 2131165327;
        public static final int img_right_play_0 = 2131165328;
        public static final int img_right_play_1 = 2131165329;
        public static final int img_right_play_2 = 2131165330;
        public static final int radio_button = 2131165400;
        public static final int selector_noise_close = 2131165401;
        public static final int selector_noise_denoise = 2131165402;
        public static final int selector_noise_transparent = 2131165403;
        public static final int selector_play_bg = 2131165404;
        public static final int selector_radio_button_bg = 2131165405;
        public static final int selector_switch_thumb = 2131165406;
        public static final int selector_switch_track = 2131165407;
        public static final int selector_tab_about = 2131165408;
        public static final int selector_tab_device = 2131165409;
        public static final int selector_tab_operate = 2131165410;
        public static final int shape_bottom_sheet_bg = 2131165411;
        public static final int shape_btn = 2131165412;
        public static final int shape_card = 2131165413;
        public static final int shape_play_disable = 2131165414;
        public static final int shape_play_enable = 2131165415;
        public static final int shape_point_green = 2131165416;
        public static final int shape_searching = 2131165417;
        public static final int shape_warmings = 2131165418;
        public static final int svg_logo = 2131165419;
    }

    public static final class font {
        private font() {
        }

        public static final int oppo_light = 2131230720;
        public static final int oppo_regular = 2131230721;
        public static final int opposan_light = 2131230722;
        public static final int opposan_regular = 2131230723;
    }

    public static final class id {
        private id() {
        }

        public static final int menu_about = 2131296658;
        public static final int menu_device = 2131296659;
        public static final int menu_operate = 2131296660;
    }

    public static final class menu {
        private menu() {
        }

        public static final int menu_navigation = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int arrow_back = 2131689472;
        public static final int arrow_right = 2131689473;
        public static final int arrow_right_gray = 2131689474;
        public static final int ic_battery_box = 2131689475;
        public static final int ic_battery_left_enable = 2131689476;
        public static final int ic_battery_right_enable = 2131689477;
        public static final int ic_box = 2131689478;
        public static final int ic_dual_earbuds = 2131689479;
        public static final int ic_h6_ballads = 2131689480;
        public static final int ic_h6_bass = 2131689481;
        public static final int ic_h6_classic = 2131689482;
        public static final int ic_h6_classical = 2131689483;
        public static final int ic_h6_electronica = 2131689484;
        public static final int ic_h6_pop = 2131689485;
        public static final int ic_h6_rock = 2131689486;
        public static final int ic_h6_treble = 2131689487;
        public static final int ic_icon_app = 2131689488;
        public static final int ic_info = 2131689489;
        public static final int ic_launcher = 2131689490;
        public static final int ic_launcher_foreground = 2131689491;
        public static final int ic_launcher_round = 2131689492;
        public static final int ic_left = 2131689493;
        public static final int ic_left_gray = 2131689494;
        public static final int ic_left_green = 2131689495;
        public static final int ic_more = 2131689496;
        public static final int ic_no_bluetooth = 2131689497;
        public static final int ic_noise_close = 2131689498;
        public static final int ic_noise_close_enable = 2131689499;
        public static final int ic_noise_denoise = 2131689500;
        public static final int ic_noise_denoise_enable = 2131689501;
        public static final int ic_noise_transparent = 2131689502;
        public static final int ic_noise_transparent_enable = 2131689503;
        public static final int ic_radio_checked = 2131689504;
        public static final int ic_radio_normal = 2131689505;
        public static final int ic_right = 2131689506;
        public static final int ic_right_gray = 2131689507;
        public static final int ic_right_green = 2131689508;
        public static final int ic_search = 2131689509;
        public static final int ic_switch_checked = 2131689512;
        public static final int ic_switch_normal = 2131689513;
        public static final int ic_tab_about = 2131689514;
        public static final int ic_tab_about_select = 2131689515;
        public static final int ic_tab_device = 2131689516;
        public static final int ic_tab_device_select = 2131689517;
        public static final int ic_tab_operate = 2131689518;
        public static final int ic_tab_operate_select = 2131689519;
        public static final int ic_warmings = 2131689520;
        public static final int img_h6_find_earbuds_left = 2131689521;
        public static final int img_h6_find_earbuds_right = 2131689522;
        public static final int img_h6_operate_earbuds_left = 2131689523;
        public static final int img_h6_operate_earbuds_right = 2131689524;
        public static final int img_h6_product = 2131689525;
        public static final int img_h6_product_inbox = 2131689526;
        public static final int img_h6_product_small = 2131689527;
        public static final int img_max_lite_operate_earbuds = 2131689528;
        public static final int img_max_lite_product = 2131689529;
        public static final int img_max_lite_product_small = 2131689530;
        public static final int img_starter = 2131689531;
        public static final int img_t6_find_earbuds_left = 2131689532;
        public static final int img_t6_find_earbuds_right = 2131689533;
        public static final int img_t6_operate_earbuds_left = 2131689534;
        public static final int img_t6_operate_earbuds_right = 2131689535;
        public static final int img_t6_product = 2131689536;
        public static final int img_t6_product_inbox = 2131689537;
        public static final int img_t6_product_small = 2131689538;
    }

    public static final class raw {
        private raw() {
        }

        public static final int download = 2131886080;
        public static final int upload = 2131886081;
    }

    public static final class string {
        private string() {
        }

        public static final int add_device = 2131951643;
        public static final int add_new_device = 2131951644;
        public static final int add_settings = 2131951645;
        public static final int add_your_device = 2131951646;
        public static final int agree_and_enter = 2131951647;
        public static final int anc_deep = 2131951648;
        public static final int anc_deep_hint = 2131951649;
        public static final int anc_double_click = 2131951650;
        public static final int anc_light = 2131951651;
        public static final int anc_light_hint = 2131951652;
        public static final int anc_long_press = 2131951653;
        public static final int anc_medium = 2131951654;
        public static final int anc_medium_hint = 2131951655;
        public static final int anc_method = 2131951656;
        public static final int anc_single_click = 2131951657;
        public static final int and = 2131951658;
        public static final int app_find_new_version = 2131951660;
        public static final int app_name = 2131951661;
        public static final int app_version = 2131951662;
        public static final int audio_decoder = 2131951664;
        public static final int background_downloading = 2131951665;
        public static final int battery_percent = 2131951666;
        public static final int bluetooth_not_support = 2131951667;
        public static final int cancel = 2131951678;
        public static final int cautions = 2131951679;
        public static final int check_version = 2131951683;
        public static final int codec_aac = 2131951685;
        public static final int codec_ldac = 2131951686;
        public static final int codec_sbc = 2131951687;
        public static final int command_anc = 2131951688;
        public static final int command_anc_hint = 2131951689;
        public static final int command_call = 2131951690;
        public static final int command_game_mode = 2131951691;
        public static final int command_game_mode_v2 = 2131951692;
        public static final int command_next = 2131951693;
        public static final int command_none = 2131951694;
        public static final int command_play = 2131951695;
        public static final int command_previous = 2131951696;
        public static final int command_voice_assistant = 2131951697;
        public static final int command_volume_down = 2131951698;
        public static final int command_volume_up = 2131951699;
        public static final int confirm = 2131951700;
        public static final int connect = 2131951701;
        public static final int connect_fail = 2131951702;
        public static final int connected = 2131951703;
        public static final int connecting = 2131951704;
        public static final int current_device = 2131951705;
        public static final int current_verion_is_latest = 2131951706;
        public static final int current_version = 2131951707;
        public static final int delete_device = 2131951708;
        public static final int device_connected = 2131951709;
        public static final int device_not_connect = 2131951710;
        public static final int device_offline = 2131951711;
        public static final int device_settings = 2131951712;
        public static final int dialog_title_recovery = 2131951713;
        public static final int disconnect = 2131951714;
        public static final int disconnect_device = 2131951715;
        public static final int disconnected = 2131951716;
        public static final int discovery_fail = 2131951717;
        public static final int discovery_failed = 2131951718;
        public static final int discovery_failed_no_bluetooth = 2131951719;
        public static final int discovery_failed_no_location = 2131951720;
        public static final int discovery_failed_no_permission = 2131951721;
        public static final int done = 2131951722;
        public static final int download_and_install = 2131951723;
        public static final int download_fail = 2131951724;
        public static final int download_finish = 2131951725;
        public static final int download_progress = 2131951726;
        public static final int downloading = 2131951727;
        public static final int downloading_progress = 2131951728;
        public static final int dual_switch_hint = 2131951729;
        public static final int earbuds_anc = 2131951730;
        public static final int earbuds_dual = 2131951731;
        public static final int earbuds_dual_close = 2131951732;
        public static final int earbuds_dual_close_hint = 2131951733;
        public static final int earbuds_dual_hint_1 = 2131951734;
        public static final int earbuds_dual_hint_2 = 2131951735;
        public static final int earbuds_left = 2131951736;
        public static final int earbuds_left_ring = 2131951737;
        public static final int earbuds_name = 2131951738;
        public static final int earbuds_operation = 2131951739;
        public static final int earbuds_right = 2131951740;
        public static final int earbuds_right_ring = 2131951741;
        public static final int equalizer = 2131951742;
        public static final int equalizer_bass = 2131951743;
        public static final int equalizer_bass_v2 = 2131951744;
        public static final int equalizer_classic = 2131951745;
        public static final int equalizer_classic_v2 = 2131951746;
        public static final int equalizer_classical_v2 = 2131951747;
        public static final int equalizer_electronica_v2 = 2131951748;
        public static final int equalizer_jazz_v2 = 2131951749;
        public static final int equalizer_pop_v2 = 2131951750;
        public static final int equalizer_rock_v2 = 2131951751;
        public static final int equalizer_treble_v2 = 2131951752;
        public static final int equalizer_vocal = 2131951753;
        public static final int feedback = 2131951759;
        public static final int feedback_email = 2131951760;
        public static final int feedback_email2 = 2131951761;
        public static final int file_size = 2131951762;
        public static final int find_earbuds = 2131951763;
        public static final int find_earbuds_hint = 2131951764;
        public static final int find_earbuds_warming = 2131951765;
        public static final int find_new_version = 2131951766;
        public static final int game_mode = 2131951767;
        public static final int game_mode_cannot_switch = 2131951768;
        public static final int game_mode_hint_1 = 2131951769;
        public static final int game_mode_hint_2 = 2131951770;
        public static final int go_settings = 2131951771;
        public static final int grant = 2131951772;
        public static final int hardwire_upgrade = 2131951773;
        public static final int hardwire_upgrade_desc = 2131951774;
        public static final int hardwire_version = 2131951775;
        public static final int has_connected_device = 2131951776;
        public static final int hi = 2131951777;
        public static final int hint_connect_device = 2131951779;
        public static final int hint_current_verion_is_latest = 2131951780;
        public static final int hint_protocol_not_agree = 2131951781;
        public static final int hq_decode = 2131951782;
        public static final int hq_decode_desc = 2131951783;
        public static final int hq_decode_hint_1 = 2131951784;
        public static final int hq_decode_hint_2 = 2131951785;
        public static final int hq_decode_hint_3 = 2131951786;
        public static final int hq_decode_hint_4 = 2131951787;
        public static final int ignore = 2131951789;
        public static final int ihq_decode = 2131951790;
        public static final int install_app_hint = 2131951791;
        public static final int language_ar_local = 2131951793;
        public static final int language_ar_translate = 2131951794;
        public static final int language_de_local = 2131951795;
        public static final int language_de_translate = 2131951796;
        public static final int language_en_local = 2131951797;
        public static final int language_en_translate = 2131951798;
        public static final int language_es_local = 2131951799;
        public static final int language_es_translate = 2131951800;
        public static final int language_fr_local = 2131951801;
        public static final int language_fr_translate = 2131951802;
        public static final int language_it_local = 2131951803;
        public static final int language_it_translate = 2131951804;
        public static final int language_ja_local = 2131951805;
        public static final int language_ja_translate = 2131951806;
        public static final int language_ru_local = 2131951807;
        public static final int language_ru_translate = 2131951808;
        public static final int language_sc_local = 2131951809;
        public static final int language_sc_translate = 2131951810;
        public static final int latest_version = 2131951811;
        public static final int left_double_click = 2131951812;
        public static final int left_long_press = 2131951813;
        public static final int left_single_click = 2131951814;
        public static final int left_triple_click = 2131951815;
        public static final int mobile_download_hint = 2131951847;
        public static final int mobile_download_title = 2131951848;
        public static final int mode_off = 2131951849;
        public static final int mode_on = 2131951850;
        public static final int name_is_empty = 2131951907;
        public static final int need_location_permission = 2131951910;
        public static final int need_open_gps = 2131951911;
        public static final int need_permission = 2131951912;
        public static final int need_scan_connect_permission = 2131951913;
        public static final int network_error = 2131951914;
        public static final int new_version_request = 2131951915;
        public static final int no_bluetooth_device_find = 2131951916;
        public static final int no_device_find = 2131951917;
        public static final int no_device_find_hint = 2131951918;
        public static final int noise_control = 2131951919;
        public static final int noise_control_close = 2131951920;
        public static final int noise_control_denoise = 2131951921;
        public static final int noise_control_transparent = 2131951922;
        public static final int ok = 2131951923;
        public static final int one_click_update = 2131951924;
        public static final int operate_freeze = 2131951925;
        public static final int operate_hint_title = 2131951926;
        public static final int paired = 2131951927;
        public static final int play = 2131951933;
        public static final int privacy_policy = 2131951934;
        public static final int privacy_policy_content = 2131951935;
        public static final int privacy_policy_hint = 2131951936;
        public static final int privacy_policy_prefix = 2131951937;
        public static final int privacy_policy_suffix = 2131951938;
        public static final int privacy_policy_title = 2131951939;
        public static final int product_manuals = 2131951940;
        public static final int recommand_upgrade = 2131951941;
        public static final int reconnect = 2131951942;
        public static final int recovery = 2131951943;
        public static final int recovery_hint = 2131951944;
        public static final int reject = 2131951945;
        public static final int rescan = 2131951946;
        public static final int retry = 2131951947;
        public static final int right_double_click = 2131951948;
        public static final int right_long_press = 2131951949;
        public static final int right_single_click = 2131951950;
        public static final int right_triple_click = 2131951951;
        public static final int scan_complete = 2131951952;
        public static final int scan_device_not_found = 2131951953;
        public static final int scan_no_device_found = 2131951954;
        public static final int scann_finish = 2131951955;
        public static final int scanning = 2131951956;
        public static final int searching = 2131951958;
        public static final int select_language = 2131951959;
        public static final int select_voice = 2131951960;
        public static final int slogan = 2131951961;
        public static final int start = 2131951962;
        public static final int tab_about = 2131951964;
        public static final int tab_device = 2131951965;
        public static final int tab_operation = 2131951966;
        public static final int title_search_device = 2131951967;
        public static final int title_select_device = 2131951968;
        public static final int update_content_label = 2131951969;
        public static final int upgrade = 2131951970;
        public static final int upgrade_cautions_1 = 2131951971;
        public static final int upgrade_cautions_v2 = 2131951972;
        public static final int upgrade_content = 2131951973;
        public static final int upgrade_exit_hint = 2131951974;
        public static final int upgrade_fail = 2131951975;
        public static final int upgrade_fail_hint = 2131951976;
        public static final int upgrade_fail_hint_v2 = 2131951977;
        public static final int upgrade_hint = 2131951978;
        public static final int upgrade_hint_1 = 2131951979;
        public static final int upgrade_hint_1_v2 = 2131951980;
        public static final int upgrade_hint_2 = 2131951981;
        public static final int upgrade_now = 2131951982;
        public static final int upgrade_progress = 2131951983;
        public static final int upgrade_success = 2131951984;
        public static final int upgrade_success_hint = 2131951985;
        public static final int upgrade_success_hint_v2 = 2131951986;
        public static final int upgrading = 2131951987;
        public static final int user_protocol = 2131951988;
        public static final int user_protocol_title = 2131951989;
        public static final int version_date = 2131951990;
        public static final int version_is_latest = 2131951991;
        public static final int voice_chinese = 2131951992;
        public static final int voice_english = 2131951993;
        public static final int voice_ring = 2131951994;
        public static final int volume_notice = 2131951995;
        public static final int volume_notice_hint = 2131951996;
        public static final int welcome = 2131951997;
        public static final int withdraw = 2131951998;
        public static final int withdraw_cancel = 2131951999;
        public static final int withdraw_confirm = 2131952000;
        public static final int withdraw_hint = 2131952001;
        public static final int withdraw_title = 2131952002;
    }

    public static final class style {
        private style() {
        }

        public static final int PrimaryTextStyle = 2132017462;
        public static final int SecTextStyle = 2132017482;
        public static final int TertiaryTextStyle = 2132017528;
        public static final int TextBaseStyle = 2132017651;
    }
}
