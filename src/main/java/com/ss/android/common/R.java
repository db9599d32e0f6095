package com.ss.android.common;

public final class R {
/**
 * Drawable resource IDs, packed as 0xPPTTEEEE: a package byte, a type byte and an entry index.
 * Every value here begins 0x7F07, so all of them share type byte 0x07. The fields are compile-time
 * constants, so Java copies each value into every class that reads it. A changed number here
 * leaves already compiled readers holding the old ID. Each ID must also agree with the packaged
 * resource table, or a lookup fails or returns another drawable.
 */
public static final class drawable {
  /**
   * 2131165184 is 0x7F070000: package 0x7F, type 0x07, entry 0. Each later ID is this base plus
   * its entry index.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
  public static final int abc_action_bar_item_background_material = 2131165185;
  public static final int abc_btn_borderless_material = 2131165186;
  public static final int abc_btn_check_material = 2131165187;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
  public static final int abc_btn_colored_material = 2131165190;
  public static final int abc_btn_default_mtrl_shape = 2131165191;
  public static final int abc_btn_radio_material = 2131165192;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
  public static final int abc_cab_background_internal_bg = 2131165197;
  public static final int abc_cab_background_top_material = 2131165198;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
  public static final int abc_control_background_material = 2131165200;
  /**
   * The entries are not contiguous: the field above is entry 0x10 and this one is 0x12. Never
   * derive an ID from a neighbour's value; always refer to the field by name.
   */
  public static final int abc_edit_text_material = 2131165202;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
  public static final int abc_ic_star_black_16dp = 2131165215;
  public static final int abc_ic_star_black_36dp = 2131165216;
  public static final int abc_ic_star_half_black_16dp = 2131165218;
  public static final int abc_ic_star_half_black_36dp = 2131165219;
  public static final int abc_item_background_holo_dark = 2131165222;
  public static final int abc_item_background_holo_light = 2131165223;
  public static final int abc_list_divider_mtrl_alpha = 2131165224;
  public static final int abc_list_focused_holo = 2131165225;
  public static final int abc_list_longpressed_holo = 2131165226;
  public static final int abc_list_pressed_holo_dark = 2131165227;
  public static final int abc_list_pressed_holo_light = 2131165228;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165229;
  public static final int abc_list_selector_background_transition_holo_light = 2131165230;
  public static final int abc_list_selector_disabled_holo_dark = 2131165231;
  public static final int abc_list_selector_disabled_holo_light = 2131165232;
  public static final int abc_list_selector_holo_dark = 2131165233;
  public static final int abc_list_selector_holo_light = 2131165234;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165235;
  public static final int abc_popup_background_mtrl_mult = 2131165236;
  public static final int abc_ratingbar_indicator_material = 2131165237;
  public static final int abc_ratingbar_small_material = 2131165239;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165240;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165243;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165244;
  public static final int abc_seekbar_thumb_material = 2131165245;
  public static final int abc_seekbar_track_material = 2131165247;
  public static final int abc_spinner_mtrl_am_alpha = 2131165248;
  public static final int abc_spinner_textfield_background_material = 2131165249;
  public static final int abc_switch_thumb_material = 2131165250;
  public static final int abc_switch_track_mtrl_alpha = 2131165251;
  public static final int abc_tab_indicator_material = 2131165252;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165253;
  public static final int abc_text_cursor_material = 2131165254;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165261;
  public static final int abc_textfield_default_mtrl_alpha = 2131165262;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165263;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165264;
  public static final int abc_textfield_search_material = 2131165265;
  public static final int background_tab = 2131165307;
  public static final int bg_full_image = 2131165316;
  public static final int bg_slide_hint = 2131165317;
  public static final int bg_titlebar = 2131165321;
  public static final int black_down_arrow_selector = 2131165332;
  public static final int black_down_video_details = 2131165333;
  public static final int black_down_video_details_press = 2131165334;
  public static final int btn_appupdate_action = 2131165390;
  public static final int btn_appupdate_action_normal = 2131165391;
  public static final int btn_appupdate_action_pressed = 2131165392;
  public static final int btn_appupdate_cancel = 2131165393;
  public static final int btn_appupdate_cancel_normal = 2131165394;
  public static final int btn_appupdate_cancel_pressed = 2131165395;
  public static final int btn_back = 2131165396;
  public static final int btn_back_normal = 2131165397;
  public static final int btn_back_pressed = 2131165398;
  public static final int btn_common = 2131165406;
  public static final int btn_common_normal = 2131165407;
  public static final int btn_common_pressed = 2131165408;
  public static final int btn_more_title_detail = 2131165421;
  public static final int clickable_background = 2131165501;
  public static final int clip_progress_listpage = 2131165502;
  public static final int close_popup_textpage = 2131165503;
  public static final int comment_vertical_line = 2131165510;
  public static final int comment_write_bg = 2131165511;
  public static final int comment_write_icon = 2131165512;
  public static final int comment_write_input_bg = 2131165513;
  public static final int comment_write_input_bg_normal = 2131165514;
  public static final int comment_write_input_bg_pressed = 2131165515;
  public static final int default_round_head = 2131165522;
  public static final int detail_bg_titlebar = 2131165526;
  public static final int dialog_bg = 2131165530;
  public static final int doneicon_popup_textpage = 2131165537;
  /**
   * This shares its name with R$id.icon but not its value: 0x7F0701D4 here against 0x7F0801EC
   * there. Each resource type is its own namespace, so passing one where the other is expected
   * resolves to a different resource or to none.
   */
  public static final int icon = 2131165652;
  public static final int large_image_dialog_page_number_bg = 2131165699;
  public static final int leftbackicon_selector = 2131165701;
  public static final int lefterbackicon_titlebar = 2131165702;
  public static final int lefterbackicon_titlebar_press = 2131165703;
  public static final int new_more_titlebar = 2131165790;
  public static final int new_more_titlebar_press = 2131165791;
  public static final int notification_template_icon_bg = 2131165806;
  public static final int plugin_loading_text = 2131165817;
  public static final int plugin_splash = 2131165818;
  public static final int popup_meun_line_share = 2131165829;
  public static final int quickaction_arrow_down = 2131165857;
  public static final int quickaction_arrow_up = 2131165858;
  public static final int quickaction_bottom_frame = 2131165859;
  public static final int quickaction_slider_btn = 2131165860;
  public static final int quickaction_slider_btn_normal = 2131165861;
  public static final int quickaction_slider_btn_pressed = 2131165862;
  public static final int quickaction_slider_grip_left = 2131165863;
  public static final int quickaction_slider_grip_right = 2131165864;
  public static final int quickaction_top_frame = 2131165865;
  public static final int ring_android_toast = 2131165935;
  public static final int ring_android_toast_press = 2131165936;
  public static final int share_icon = 2131166061;
  public static final int sliding_back_shadow = 2131166101;
  public static final int ss_avatar = 2131166132;
  public static final int ss_btn = 2131166133;
  public static final int ss_btn_normal = 2131166134;
  public static final int ss_btn_pressed = 2131166135;
  public static final int ss_btn_radio = 2131166136;
  public static final int ss_list_divider = 2131166137;
  public static final int ss_list_selector = 2131166138;
  public static final int ss_progressbar = 2131166139;
  public static final int ss_textfield_bg = 2131166140;
  public static final int status_icon = 2131166275;
  public static final int status_icon_l = 2131166276;
  public static final int title_bar_close_selector = 2131166412;
  public static final int title_bar_shadow = 2131166413;
  public static final int titlebar_close = 2131166423;
  public static final int titlebar_close_press = 2131166424;
  public static final int transparent = 2131166436;
  public static final int transparent_selector = 2131166437;
  public static final int wukonglogo_ask_bar = 2131166463;
}

/**
 * View IDs, all in the 0x7F08 range, so they cannot equal a drawable, integer or layout ID even
 * where names repeat. The same rules as the other resource classes apply: values are inlined into
 * callers when they compile, and they must match the packaged resource table.
 */
public static final class id {
  /**
   * 2131230735 is 0x7F08000F: package 0x7F, type 0x08, entry 0x0F. Entry indices here have gaps
   * too, so neighbouring fields say nothing about each other's value.
   */
  public static final int TagNightModeAttributeSet = 2131230735;
  public static final int action0 = 2131230738;
  public static final int action_bar = 2131230740;
  public static final int action_bar_activity_content = 2131230741;
  public static final int action_bar_container = 2131230742;
  public static final int action_bar_root = 2131230743;
  public static final int action_bar_spinner = 2131230744;
  public static final int action_bar_subtitle = 2131230745;
  public static final int action_bar_title = 2131230746;
  public static final int action_context_bar = 2131230750;
  public static final int action_divider = 2131230752;
  public static final int action_menu_divider = 2131230756;
  public static final int action_menu_presenter = 2131230757;
  public static final int action_mode_bar = 2131230758;
  public static final int action_mode_bar_stub = 2131230759;
  public static final int action_mode_close_button = 2131230760;
  public static final int activity_chooser_view_content = 2131230764;
  public static final int alertTitle = 2131230770;
  public static final int always = 2131230779;
  public static final int arrow_down = 2131230901;
  public static final int arrow_up = 2131230902;
  public static final int back = 2131230912;
  public static final int beginning = 2131230919;
  public static final int browser_back_btn = 2131230935;
  public static final int browser_fragment = 2131230936;
  public static final int browser_title_bar_shadow = 2131230937;
  public static final int btns_container = 2131230949;
  public static final int button1 = 2131230950;
  public static final int button2 = 2131230951;
  public static final int button3 = 2131230952;
  public static final int buttonPanel = 2131230953;
  public static final int cancel_action = 2131230958;
  public static final int checkbox = 2131230980;
  public static final int chronometer = 2131230984;
  public static final int close_all_webpage = 2131230992;
  public static final int collapseActionView = 2131230993;
  public static final int contentPanel = 2131231019;
  public static final int content_view_wrapper = 2131231021;
  public static final int copylink = 2131231024;
  public static final int custom = 2131231028;
  public static final int customPanel = 2131231029;
  public static final int decor_content_parent = 2131231045;
  public static final int default_activity_button = 2131231047;
  public static final int disableHome = 2131231060;
  public static final int edit_query = 2131231089;
  public static final int end = 2131231101;
  public static final int end_padder = 2131231102;
  public static final int expand_activities_button = 2131231104;
  public static final int expanded_menu = 2131231105;
  public static final int fake_status_bar = 2131231109;
  public static final int fragment_container = 2131231142;
  public static final int fullscreen = 2131231149;
  public static final int home = 2131231207;
  public static final int homeAsUp = 2131231208;
  /**
   * 0x7F0801EC, a different number from R$drawable.icon. Code that finds a view by this ID must
   * use this field and not the drawable one.
   */
  public static final int icon = 2131231212;
  public static final int ifRoom = 2131231225;
  public static final int image = 2131231226;
  public static final int info = 2131231243;
  public static final int item_touch_helper_previous_elevation = 2131231256;
  public static final int left = 2131231283;
  public static final int leftSpacer = 2131231284;
  public static final int line1 = 2131231296;
  public static final int line3 = 2131231297;
  public static final int listMode = 2131231300;
  public static final int list_item = 2131231303;
  public static final int margin = 2131231345;
  public static final int media_actions = 2131231347;
  public static final int message = 2131231359;
  public static final int middle = 2131231361;
  public static final int multiply = 2131231367;
  public static final int never = 2131231378;
  public static final int night_mode_overlay = 2131231384;
  public static final int none = 2131231389;
  public static final int normal = 2131231390;
  public static final int openwithbrowser = 2131231402;
  public static final int parentPanel = 2131231408;
  public static final int pm_share_line = 2131231423;
  public static final int progress_circular = 2131231432;
  public static final int progress_horizontal = 2131231435;
  public static final int radio = 2131231440;
  public static final int realtabcontent = 2131231448;
  public static final int refresh = 2131231454;
  public static final int right = 2131231477;
  public static final int rightSpacer = 2131231479;
  public static final int right_progress = 2131231485;
  public static final int right_text = 2131231487;
  public static final int root_view = 2131231492;
  public static final int screen = 2131231506;
  public static final int scroll = 2131231507;
  public static final int scrollIndicatorDown = 2131231508;
  public static final int scrollIndicatorUp = 2131231509;
  public static final int scrollView = 2131231510;
  public static final int search_badge = 2131231515;
  public static final int search_bar = 2131231516;
  public static final int search_button = 2131231528;
  public static final int search_close_btn = 2131231529;
  public static final int search_edit_frame = 2131231530;
  public static final int search_go_btn = 2131231532;
  public static final int search_mag_icon = 2131231545;
  public static final int search_plate = 2131231548;
  public static final int search_src_text = 2131231549;
  public static final int search_voice_btn = 2131231550;
  public static final int select_dialog_listview = 2131231569;
  public static final int selected_view = 2131231570;
  public static final int share_page = 2131231574;
  public static final int shortcut = 2131231575;
  public static final int showCustom = 2131231576;
  public static final int showHome = 2131231577;
  public static final int showTitle = 2131231583;
  public static final int spacer = 2131231610;
  public static final int split_action_bar = 2131231612;
  public static final int src_atop = 2131231613;
  public static final int src_in = 2131231614;
  public static final int src_over = 2131231615;
  public static final int status_bar_latest_event_content = 2131231624;
  public static final int submit_area = 2131231631;
  public static final int tabMode = 2131231654;
  public static final int tag_view_holder = 2131231669;
  public static final int text = 2131231674;
  public static final int text1 = 2131231675;
  public static final int text2 = 2131231676;
  public static final int textSpacerNoButtons = 2131231677;
  public static final int time = 2131231686;
  public static final int title = 2131231689;
  public static final int titleDivider = 2131231690;
  public static final int titleDividerTop = 2131231692;
  public static final int title_bar = 2131231693;
  public static final int title_icon = 2131231696;
  public static final int title_template = 2131231697;
  public static final int topPanel = 2131231716;
  public static final int tracks = 2131231738;
  public static final int tv_title = 2131231758;
  public static final int up = 2131231766;
  public static final int useLogo = 2131231777;
  public static final int withText = 2131231821;
  public static final int wrap_content = 2131231822;
}

/**
 * Each field holds the ID of an integer resource, in the 0x7F09 range, not the integer itself. A
 * suffix such as _150 in a name is not the value the field holds.
 */
public static final class integer {
  public static final int abc_config_activityDefaultDur = 2131296257;
  public static final int abc_config_activityShortDur = 2131296258;
  public static final int cancel_button_image_alpha = 2131296261;
  public static final int config_slideAnimTime = 2131296264;
  public static final int config_slideAnimTime_150 = 2131296265;
  public static final int config_slideAnimTime_180 = 2131296266;
  public static final int config_slideAnimTime_200 = 2131296267;
  public static final int config_slideAnimTime_240 = 2131296268;
  public static final int config_slideAnimTime_280 = 2131296269;
  public static final int config_slideAnimTime_450 = 2131296270;
  public static final int config_slideAnimTime_500 = 2131296271;
  public static final int status_bar_notification_info_maxnum = 2131296278;
}

/**
 * Layout IDs, prefix 0x7F0B; 2131427328 is 0x7F0B0000, entry 0. Callers copy these constants when
 * they compile, and the values must match the packaged resource table. Change them only together
 * with that table and with every class that reads them.
 */
public static final class layout {
  public static final int abc_action_bar_title_item = 2131427328;
  public static final int abc_action_bar_up_container = 2131427329;
  public static final int abc_action_menu_item_layout = 2131427330;
  public static final int abc_action_menu_layout = 2131427331;
  public static final int abc_action_mode_bar = 2131427332;
  public static final int abc_action_mode_close_item_material = 2131427333;
  public static final int abc_activity_chooser_view = 2131427334;
  public static final int abc_activity_chooser_view_list_item = 2131427335;
  public static final int abc_alert_dialog_button_bar_material = 2131427336;
  public static final int abc_alert_dialog_material = 2131427337;
  public static final int abc_dialog_title_material = 2131427339;
  public static final int abc_expanded_menu_layout = 2131427340;
  public static final int abc_list_menu_item_checkbox = 2131427341;
  public static final int abc_list_menu_item_icon = 2131427342;
  public static final int abc_list_menu_item_layout = 2131427343;
  public static final int abc_list_menu_item_radio = 2131427344;
  public static final int abc_popup_menu_item_layout = 2131427346;
  public static final int abc_screen_content_include = 2131427347;
  public static final int abc_screen_simple = 2131427348;
  public static final int abc_screen_simple_overlay_action_mode = 2131427349;
  public static final int abc_screen_toolbar = 2131427350;
  public static final int abc_search_dropdown_item_icons_2line = 2131427351;
  public static final int abc_search_view = 2131427352;
  public static final int abc_select_dialog_material = 2131427353;
  /**
   * The entry index jumps from 0x19 on the line above to 0x22 here. IDs in this class follow no
   * step of one.
   */
  public static final int action_item = 2131427362;
  public static final int browser_activity = 2131427421;
  public static final int browser_title_bar = 2131427422;
  public static final int fragment_activity = 2131427462;
  public static final int notification_media_action = 2131427553;
  public static final int notification_media_cancel_action = 2131427554;
  public static final int notification_template_big_media = 2131427557;
  public static final int notification_template_big_media_narrow = 2131427559;
  public static final int notification_template_media = 2131427564;
  public static final int notification_template_part_chronometer = 2131427566;
  public static final int notification_template_part_time = 2131427567;
  public static final int popup_toast = 2131427579;
  public static final int quickaction = 2131427583;
  public static final int select_dialog_item_material = 2131427610;
  public static final int select_dialog_multichoice_material = 2131427611;
  public static final int select_dialog_singlechoice_material = 2131427612;
  public static final int ss_alert_dialog = 2131427619;
  public static final int ss_select_dialog = 2131427620;
  public static final int ss_select_dialog_item = 2131427621;
  public static final int ss_select_dialog_multichoice = 2131427622;
  public static final int ss_select_dialog_singlechoice = 2131427623;
  public static final int support_simple_spinner_dropdown_item = 2131427629;
  public static final int title_bar = 2131427644;
}

/**
 * Menu ID 0x7F0C0000: type byte 0x0C, entry 0.
 */
public static final class menu {
  public static final int browser_more = 2131492864;
}

/**
 * Mipmap ID 0x7F0D0003: type byte 0x0D, entry 3.
 */
public static final class mipmap {
  public static final int ic_launcher = 2131558403;
}

    public static final class anim {
        public static final int half_fade_in = 0x7f01005f;
        public static final int half_fade_in_with_bezier = 0x7f010060;
        public static final int half_fade_out = 0x7f010061;
        public static final int half_fade_out_with_bezier = 0x7f010062;
        public static final int page_stay = 0x7f010063;
        public static final int picture_fade_in = 0x7f010064;
        public static final int picture_slide_out_bottom = 0x7f010065;
        public static final int scale_in_normal = 0x7f010066;
        public static final int scale_in_with_bezier = 0x7f010067;
        public static final int scale_out_normal = 0x7f010068;
        public static final int scale_out_with_bezier = 0x7f010069;
        public static final int slide_in_from_bottom_quick = 0x7f01006a;
        public static final int slide_in_from_bottom_with_bezier = 0x7f01006b;
        public static final int slide_in_left_top = 0x7f01006c;
        public static final int slide_in_right = 0x7f01006d;
        public static final int slide_in_right_bottom = 0x7f01006e;
        public static final int slide_in_right_new = 0x7f01006f;
        public static final int slide_in_right_with_bezier = 0x7f010070;
        public static final int slide_out_left_top = 0x7f010071;
        public static final int slide_out_right = 0x7f010072;
        public static final int slide_out_right_bottom = 0x7f010073;
        public static final int slide_out_right_new = 0x7f010074;
        public static final int slide_out_right_with_bezier = 0x7f010075;
        public static final int slide_out_to_bottom_quick = 0x7f010076;
        public static final int slide_out_to_bottom_with_bezier = 0x7f010077;
    }

    public static final class style {
        public static final int Clickable = 0x7f1100c0;
        public static final int ClickableBorderless = 0x7f1100c2;
        public static final int Theme_Light_NoActionBar = 0x7f11018a;
        public static final int Theme_Night_NoActionBar = 0x7f11018c;
        public static final int Theme_Night_Transparent = 0x7f11018d;
        public static final int Theme_Night_Video = 0x7f11018e;
        public static final int Theme_Transparent = 0x7f110190;
        public static final int Theme_Video = 0x7f110191;
        public static final int popuptoast_dialog = 0x7f11027c;
    }

    public static final class color {
        public static final int btn_common_text = 0x7f050229;
        public static final int default_window_bg = 0x7f05022a;
        public static final int status_bar_color_black = 0x7f05022b;
        public static final int status_bar_color_gallery = 0x7f05022c;
        public static final int status_bar_color_red = 0x7f05022d;
        public static final int status_bar_color_transparent = 0x7f05022e;
        public static final int status_bar_color_white = 0x7f05022f;
        public static final int title_text_color = 0x7f050230;
    }

    public static final class string {
        public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 0x7f100035;
        public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 0x7f100036;
        public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 0x7f100037;
        public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 0x7f100038;
        public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 0x7f100039;
        public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 0x7f10003a;
        public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 0x7f10003b;
        public static final int permission_camera_tip = 0x7f100273;
        public static final int permission_cancel = 0x7f100274;
        public static final int permission_contacts_tip = 0x7f100275;
        public static final int permission_device_id_tip = 0x7f100277;
        public static final int permission_go_to_settings = 0x7f100279;
        public static final int permission_location_tip = 0x7f10027b;
        public static final int permission_microphone_tip = 0x7f10027c;
        public static final int permission_multi_tip = 0x7f10027d;
        public static final int permission_request = 0x7f100281;
        public static final int permission_storage_tip = 0x7f100282;
    }
}
