package com.mitara.common;

public final class R {
/**
 * Each field holds an Android resource ID for an animation, for use wherever the platform expects
 * an animation resource.
 */
public static final class anim {
    /**
     * These are static final int constants, so javac copies their values into every class that
     * reads them. If the IDs change, code compiled against the old values keeps the stale numbers
     * until it is rebuilt. Refer to fields by name, never by copied number.
     */
    public static final int a_search_fade_in = 2130771968;
    public static final int a_search_fade_out = 2130771969;
    public static final int abc_fade_in = 2130771970;
    public static final int abc_fade_out = 2130771971;
    public static final int abc_grow_fade_in_from_bottom = 2130771972;
    public static final int abc_popup_enter = 2130771973;
    public static final int abc_popup_exit = 2130771974;
    public static final int abc_shrink_fade_out_from_bottom = 2130771975;
    public static final int abc_slide_in_bottom = 2130771976;
    public static final int abc_slide_in_top = 2130771977;
    public static final int abc_slide_out_bottom = 2130771978;
    public static final int abc_slide_out_top = 2130771979;
    public static final int activity_down_out = 2130771981;
    public static final int bhm_slide_in_from_left = 2130771982;
    public static final int bhm_slide_in_from_right = 2130771983;
    public static final int bhm_slide_out_to_left = 2130771984;
    public static final int bhm_slide_out_to_right = 2130771985;
    public static final int close_activity_enter = 2130771986;
    public static final int close_activity_exit = 2130771987;
    public static final int fake_anim = 2130771989;
    public static final int open_activity_enter = 2130772000;
    public static final int open_activity_exit = 2130772001;
    public static final int pop_up_in = 2130772005;
    public static final int popup_enter = 2130772006;
    public static final int popup_exit = 2130772007;
    public static final int push_up_in = 2130772008;
    public static final int push_up_out = 2130772009;
    public static final int remind_week_left_in = 2130772012;
    public static final int remind_week_left_out = 2130772013;
    public static final int remind_week_right_in = 2130772014;
    public static final int remind_week_right_out = 2130772015;
    public static final int revone_popup_fade_in = 2130772016;
    public static final int slide_down_out = 2130772028;
    public static final int slide_in_from_left = 2130772032;
    public static final int slide_in_from_right = 2130772033;
    public static final int slide_out_to_left = 2130772051;
    public static final int slide_out_to_right = 2130772052;
    public static final int splash_fade_in = 2130772055;
    public static final int splash_fade_out = 2130772056;
    public static final int splash_hold = 2130772057;
    public static final int support_comments = 2130772059;
    public static final int tooltip_enter = 2130772060;
    public static final int tooltip_exit = 2130772061;
}

public static final class array {
    /**
     * Resource ID of an array resource; the same inlining rule applies.
     */
    public static final int countries_name_code = 2130837505;
}

/**
 * Holds one int constant per drawable name. Every value has the form 0x7F07EEEE: 0x7F07 fills the
 * top two bytes and a 16-bit entry index fills the low two. For example,
 * abc_ab_share_pack_mtrl_alpha is 2131165184, which is 0x7F070000 and entry 0. yellow_rate_5 is
 * 2131166473, which is 0x7F070509 and entry 1289. Every other value lies between these two, so
 * each is positive and none is 0, the value Android reserves for "no resource". Values rise in the
 * same order as the names sorted by character code, and no two fields share a value. Each field is
 * a static final int set from a literal, which makes it a constant variable. Java therefore copies
 * the value into any class that names it, and such a class keeps the old value until it is
 * rebuilt. For the same reason these names can be used as case labels in a switch. A value means
 * something only against this app's resource table. Resources.getDrawable given an int that is not
 * in that table throws Resources.NotFoundException.
 */
public static final class drawable {
    /**
     * This is entry 0, the lowest value here. Any field's entry index is its value minus
     * 2131165184. For abc_btn_colored_material that is 2131165190 − 2131165184 = 6.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    /**
     * The digits at the end of these two names are not distances between values. _000 is
     * 2131165188 and _015 is 2131165189, only one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
    public static final int abc_btn_colored_material = 2131165190;
    public static final int abc_btn_default_mtrl_shape = 2131165191;
    public static final int abc_btn_radio_material = 2131165192;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
    /**
     * The same holds here. _00001 is 2131165195 and _00012 is 2131165196, adjacent values. A
     * trailing number in a name cannot be used to compute another field's value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
    public static final int abc_cab_background_internal_bg = 2131165197;
    public static final int abc_cab_background_top_material = 2131165198;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
    public static final int abc_control_background_material = 2131165200;
    public static final int abc_dialog_material_background = 2131165201;
    public static final int abc_edit_text_material = 2131165202;
    public static final int abc_ic_ab_back_material = 2131165203;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
    public static final int abc_ic_clear_material = 2131165205;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
    public static final int abc_ic_go_search_api_material = 2131165207;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
    public static final int abc_ic_menu_overflow_material = 2131165210;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
    public static final int abc_ic_search_api_material = 2131165214;
    public static final int abc_ic_star_black_16dp = 2131165215;
    public static final int abc_ic_star_black_36dp = 2131165216;
    public static final int abc_ic_star_black_48dp = 2131165217;
    public static final int abc_ic_star_half_black_16dp = 2131165218;
    public static final int abc_ic_star_half_black_36dp = 2131165219;
    public static final int abc_ic_star_half_black_48dp = 2131165220;
    public static final int abc_ic_voice_search_api_material = 2131165221;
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
    public static final int abc_ratingbar_material = 2131165238;
    public static final int abc_ratingbar_small_material = 2131165239;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165240;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165244;
    public static final int abc_seekbar_thumb_material = 2131165245;
    public static final int abc_seekbar_tick_mark_material = 2131165246;
    public static final int abc_seekbar_track_material = 2131165247;
    public static final int abc_spinner_mtrl_am_alpha = 2131165248;
    public static final int abc_spinner_textfield_background_material = 2131165249;
    public static final int abc_switch_thumb_material = 2131165250;
    public static final int abc_switch_track_mtrl_alpha = 2131165251;
    public static final int abc_tab_indicator_material = 2131165252;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165253;
    public static final int abc_text_cursor_material = 2131165254;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165255;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165256;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165257;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165258;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165259;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165260;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165261;
    public static final int abc_textfield_default_mtrl_alpha = 2131165262;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_material = 2131165265;
    /**
     * Entries 0 to 82 (0x00 to 0x52) form an unbroken run, one value per line. The next field
     * continues at entry 83.
     */
    public static final int abc_vector_test = 2131165266;
    public static final int account_choose_country_list_item = 2131165267;
    public static final int account_choose_country_list_item_text_color = 2131165268;
    public static final int action_menu_grid_bg = 2131165269;
    public static final int action_menu_grid_bg_pressed = 2131165270;
    public static final int activity_content_bg_xml = 2131165271;
    public static final int ad = 2131165272;
    public static final int add_favorite_empty = 2131165273;
    public static final int add_favorite_light = 2131165274;
    public static final int add_round_s_btn_disabled = 2131165275;
    public static final int add_round_s_btn_normal = 2131165276;
    public static final int add_round_s_btn_pressed = 2131165277;
    public static final int app_list_item_place_holder = 2131165278;
    public static final int app_list_selector = 2131165279;
    public static final int app_list_space = 2131165280;
    public static final int app_no_offer = 2131165281;
    public static final int app_status_view_bg = 2131165282;
    public static final int app_status_view_bg_press = 2131165283;
    public static final int app_status_view_bg_selected = 2131165284;
    public static final int app_status_view_bg_selector = 2131165285;
    public static final int appinfo_counts_bg = 2131165286;
    public static final int appinfo_local_category_bg = 2131165287;
    public static final int appinfo_other_category_bg = 2131165288;
    public static final int appstore_bg = 2131165289;
    public static final int appstore_btn_share_selector = 2131165290;
    public static final int appstore_share_icon = 2131165291;
    public static final int appstore_share_icon_disable = 2131165292;
    public static final int appstore_share_icon_down = 2131165293;
    public static final int arrow = 2131165294;
    public static final int arrow_icon = 2131165295;
    public static final int arrow_more = 2131165296;
    public static final int arrow_round_s_btn_disabled = 2131165297;
    public static final int arrow_round_s_btn_normal = 2131165298;
    public static final int arrow_round_s_btn_pressed = 2131165299;
    public static final int avator_profile_default = 2131165300;
    public static final int award_stage = 2131165301;
    /**
     * The disabled, normal and pressed variants are separate fields at entries 118, 119 and 120.
     * Only the shared name prefix links them, so each state needs its own reference.
     */
    public static final int back_btn_disabled = 2131165302;
    public static final int back_btn_normal = 2131165303;
    public static final int back_btn_pressed = 2131165304;
    public static final int back_button = 2131165305;
    public static final int back_button_down = 2131165306;
    /**
     * back_button_down is entry 122 (0x7A) and banner_default is entry 124 (0x7C). Entry 123 has
     * no field in this class, so adding 1 to a constant does not reliably give the next field.
     */
    public static final int banner_default = 2131165308;
    public static final int banner_indicator_active = 2131165309;
    public static final int banner_indicator_nor = 2131165310;
    public static final int banner_shadow_large = 2131165311;
    public static final int banner_shadow_small = 2131165312;
    public static final int bg_btn_orange = 2131165313;
    public static final int bg_btn_orange_disable = 2131165314;
    public static final int bg_btn_orange_pressed = 2131165315;
    /**
     * bg_btn_orange_pressed is entry 131 and bg_splash is entry 134, a step of 3.
     */
    public static final int bg_splash = 2131165318;
    public static final int bg_splash_skip = 2131165319;
    public static final int bg_sub_bottom_btn_selector = 2131165320;
    /**
     * The step is 2 here: bg_sub_bottom_btn_selector is entry 136 and bhm_header_view_bg is entry
     * 138.
     */
    public static final int bhm_header_view_bg = 2131165322;
    public static final int bhm_item_view = 2131165323;
    public static final int bhm_item_view_bg = 2131165324;
    public static final int bhm_item_view_ic_alert = 2131165325;
    public static final int bhm_item_view_pressed = 2131165326;
    public static final int bhm_list_view_bg = 2131165327;
    public static final int bhm_list_view_bg_normal = 2131165328;
    public static final int bhm_num_blue_2 = 2131165329;
    public static final int bhm_num_grey = 2131165330;
    public static final int bhm_num_red = 2131165331;
    /**
     * bhm_num_red is entry 147 and blank_icon_large is entry 151, a step of 4.
     */
    public static final int blank_icon_large = 2131165335;
    public static final int blank_icon_small = 2131165336;
    public static final int blank_option_btn = 2131165337;
    public static final int blank_option_btn_disabled = 2131165338;
    public static final int blank_option_btn_pressed = 2131165339;
    public static final int blank_option_btn_selector = 2131165340;
    public static final int boom_search_loading_progess = 2131165341;
    public static final int boom_win_bottombar = 2131165342;
    public static final int boom_win_browser_360 = 2131165343;
    public static final int boom_win_browser_baidu = 2131165344;
    public static final int boom_win_browser_chrome = 2131165345;
    public static final int boom_win_browser_foreground = 2131165346;
    public static final int boom_win_browser_liebao = 2131165347;
    public static final int boom_win_browser_oupeng = 2131165348;
    public static final int boom_win_browser_qq = 2131165349;
    public static final int boom_win_browser_smartisan = 2131165350;
    public static final int boom_win_browser_sogou = 2131165351;
    public static final int boom_win_browser_uc = 2131165352;
    public static final int boom_win_forward_disable = 2131165353;
    public static final int boom_win_forward_normal = 2131165354;
    public static final int boom_win_forward_pressed = 2131165355;
    public static final int boom_win_go_back = 2131165356;
    public static final int boom_win_popup_arrow = 2131165357;
    public static final int boom_win_popup_bg = 2131165358;
    public static final int boom_win_popup_select = 2131165359;
    /**
     * The boom_win_search_ fields run consecutively from entry 176 (2131165360) to entry 195
     * (2131165379). Leaving out loading, more_bg and pressed_more, 17 suffixes remain. Only 16 of
     * them also appear under gloable_search_, so mapping one prefix to the other by name leaves
     * one suffix without a field.
     */
    public static final int boom_win_search_360so = 2131165360;
    public static final int boom_win_search_baidu = 2131165361;
    public static final int boom_win_search_baike = 2131165362;
    public static final int boom_win_search_bing = 2131165363;
    public static final int boom_win_search_bingdict = 2131165364;
    public static final int boom_win_search_google = 2131165365;
    public static final int boom_win_search_googletrans = 2131165366;
    public static final int boom_win_search_hudongdict = 2131165367;
    public static final int boom_win_search_kingsoft = 2131165368;
    public static final int boom_win_search_loading = 2131165369;
    public static final int boom_win_search_more_bg = 2131165370;
    public static final int boom_win_search_pressed_more = 2131165371;
    public static final int boom_win_search_sogou = 2131165372;
    public static final int boom_win_search_toutiao = 2131165373;
    public static final int boom_win_search_weibo = 2131165374;
    public static final int boom_win_search_weixin = 2131165375;
    public static final int boom_win_search_wiki_cn = 2131165376;
    public static final int boom_win_search_wiki_en = 2131165377;
    public static final int boom_win_search_youdao = 2131165378;
    public static final int boom_win_search_zhihu = 2131165379;
    public static final int boom_win_setting = 2131165380;
    public static final int boom_win_titlebar = 2131165381;
    public static final int bottom_bar = 2131165382;
    public static final int bottom_bar_shadow = 2131165383;
    public static final int bottom_sheet_title_bar_bg = 2131165384;
    public static final int bottom_sheet_title_bar_lower_shadow = 2131165385;
    public static final int bottom_sheet_title_bar_upper_shadow = 2131165386;
    public static final int bottom_sheet_title_line = 2131165387;
    public static final int brvah_sample_footer_loading = 2131165388;
    public static final int brvah_sample_footer_loading_progress = 2131165389;
    /**
     * This is the largest step so far. brvah_sample_footer_loading_progress is entry 205 and
     * btn_back_selector is entry 215, ten values apart.
     */
    public static final int btn_back_selector = 2131165399;
    public static final int btn_back_video_selector = 2131165400;
    public static final int btn_bullet_msg_share_selector = 2131165401;
    public static final int btn_button_selector = 2131165402;
    public static final int btn_clear_normal = 2131165403;
    public static final int btn_clear_press = 2131165404;
    public static final int btn_clear_selector = 2131165405;
    /**
     * btn_clear_selector is entry 221 and btn_confirm_selector is entry 225.
     */
    public static final int btn_confirm_selector = 2131165409;
    public static final int btn_delete_normal = 2131165410;
    public static final int btn_delete_pressed = 2131165411;
    public static final int btn_delete_selected_selector = 2131165412;
    public static final int btn_detail_n = 2131165413;
    public static final int btn_detail_p = 2131165414;
    public static final int btn_discover_more_normal = 2131165415;
    public static final int btn_discover_more_pressed = 2131165416;
    public static final int btn_discover_more_selector = 2131165417;
    public static final int btn_install_normal = 2131165418;
    public static final int btn_install_pressed = 2131165419;
    public static final int btn_install_selected_selector = 2131165420;
    /**
     * btn_install_selected_selector is entry 236 and btn_normal is entry 238.
     */
    public static final int btn_normal = 2131165422;
    public static final int btn_press = 2131165423;
    public static final int btn_refresh_selector = 2131165424;
    public static final int btn_second_category_selector = 2131165425;
    /**
     * This name and the one above differ only in the order of two letters, yet they are separate
     * fields with separate values (2131165426 and 2131165425). One is not an alias for the other,
     * so swapping them refers to a different drawable.
     */
    public static final int btn_second_categroy_selector = 2131165426;
    public static final int btn_selected_on_disabled_mitara_light = 2131165427;
    public static final int btn_selected_on_pressed_mitara_light = 2131165428;
    public static final int btn_selected_on_mitara_light = 2131165429;
    public static final int btn_selector = 2131165430;
    public static final int btn_setting_selector = 2131165431;
    public static final int btn_update_all_tip = 2131165432;
    public static final int btn_widebottom_selector = 2131165433;
    public static final int button = 2131165434;
    public static final int button_cancel_normal = 2131165435;
    public static final int button_cancel_press = 2131165436;
    public static final int button_cancel_selector = 2131165437;
    public static final int button_confirm_normal_2 = 2131165438;
    public static final int button_confirm_press_2 = 2131165439;
    public static final int button_confirm_selector = 2131165440;
    public static final int button_down = 2131165441;
    public static final int button_install_n = 2131165442;
    public static final int button_install_p = 2131165443;
    public static final int button_left_press = 2131165444;
    public static final int button_normal = 2131165445;
    public static final int button_right_press = 2131165446;
    public static final int buy_empty = 2131165447;
    public static final int categories_empty = 2131165448;
    public static final int check_box_off = 2131165449;
    public static final int check_box_off_disabled = 2131165450;
    public static final int check_box_on = 2131165451;
    public static final int check_box_on_disabled = 2131165452;
    public static final int check_box_on_pressed = 2131165453;
    public static final int checkbox = 2131165454;
    public static final int checkbox_bg = 2131165455;
    public static final int checkbox_checked = 2131165456;
    public static final int chips_error = 2131165457;
    public static final int chips_error_pressed = 2131165458;
    public static final int chips_error_selector = 2131165459;
    public static final int chips_history_selector = 2131165460;
    public static final int chips_hot_selector = 2131165461;
    public static final int chips_large_grey = 2131165462;
    public static final int chips_large_grey_pressed = 2131165463;
    public static final int chips_large_light = 2131165464;
    public static final int chips_large_light_pressed_2 = 2131165465;
    public static final int chips_large_red = 2131165466;
    public static final int chips_large_red_pressed = 2131165467;
    public static final int chips_large_yellow = 2131165468;
    public static final int chips_large_yellow_pressed = 2131165469;
    public static final int chips_light_selector = 2131165470;
    public static final int chips_normal_2 = 2131165471;
    public static final int chips_normal_pressed_2 = 2131165472;
    public static final int chips_normal_selector = 2131165473;
    public static final int chips_normal_unidentified_2 = 2131165474;
    public static final int chips_recommended_selector = 2131165475;
    public static final int chips_remove_2 = 2131165476;
    public static final int chips_remove_error = 2131165477;
    public static final int chips_remove_error_pressed = 2131165478;
    public static final int chips_remove_error_selector = 2131165479;
    public static final int chips_remove_pressed_2 = 2131165480;
    public static final int chips_remove_selector = 2131165481;
    public static final int chips_remove_unidentified_2 = 2131165482;
    public static final int chips_view_layout_bg = 2131165483;
    public static final int chips_vip_2 = 2131165484;
    public static final int chips_vip_error = 2131165485;
    public static final int chips_vip_error_pressed = 2131165486;
    public static final int chips_vip_error_selector = 2131165487;
    public static final int chips_vip_pressed_2 = 2131165488;
    public static final int chips_vip_selector = 2131165489;
    public static final int chips_vip_unidentified_2 = 2131165490;
    public static final int choose_country_selected_check = 2131165491;
    public static final int circle = 2131165492;
    public static final int circle_mask = 2131165493;
    public static final int circle_num = 2131165494;
    public static final int circular_progress_download = 2131165495;
    public static final int circular_progress_download_2 = 2131165496;
    public static final int circular_progress_pause = 2131165497;
    public static final int circular_progress_pause_2 = 2131165498;
    public static final int circular_progress_processing = 2131165499;
    public static final int circular_progress_redo = 2131165500;
    /**
     * circular_progress_redo is entry 316 and code_fail is entry 320.
     */
    public static final int code_fail = 2131165504;
    public static final int code_refresh = 2131165505;
    public static final int code_refresh_down = 2131165506;
    public static final int collection_empty = 2131165507;
    public static final int comment_support = 2131165508;
    public static final int comment_support_done = 2131165509;
    /**
     * comment_support_done is entry 325 and common_bg is entry 332, a step of 7.
     */
    public static final int common_bg = 2131165516;
    public static final int contact_icon = 2131165517;
    public static final int contact_icon_pressed = 2131165518;
    public static final int default_app_icon = 2131165519;
    public static final int default_app_icon_banner = 2131165520;
    public static final int default_app_icon_normal = 2131165521;
    public static final int delete_btn_disabled = 2131165523;
    public static final int delete_btn_normal = 2131165524;
    public static final int delete_btn_pressed = 2131165525;
    public static final int detail_icon_progress = 2131165527;
    public static final int developer_arrow = 2131165528;
    public static final int dialog_bg = 2131165530;
    public static final int dialog_btn_left_selector = 2131165531;
    public static final int dialog_btn_right_selector = 2131165532;
    public static final int dialog_button_text_color = 2131165533;
    public static final int disk_full_bg = 2131165534;
    public static final int divider_apphistory = 2131165535;
    public static final int divider_bg = 2131165536;
    public static final int dot_active = 2131165538;
    public static final int dot_dark = 2131165539;
    public static final int dot_selected = 2131165540;
    public static final int dot_unselected = 2131165541;
    public static final int drop_down_arrow = 2131165542;
    public static final int drop_down_arrow_pressed = 2131165543;
    public static final int edit_text = 2131165544;
    public static final int edit_text_bg = 2131165545;
    public static final int edit_text_verification_code = 2131165546;
    public static final int editor_banner_bg = 2131165547;
    public static final int editor_bg_bottom = 2131165548;
    public static final int editor_bg_middle = 2131165549;
    public static final int editor_bg_single = 2131165550;
    public static final int editor_bg_top = 2131165551;
    public static final int editor_left_icon_bg_bottom = 2131165552;
    public static final int editor_left_icon_bg_middle = 2131165553;
    public static final int editor_left_icon_bg_single = 2131165554;
    public static final int editor_left_icon_bg_top = 2131165555;
    /**
     * The sixteen eye_icon_ fields are consecutive, entries 372 to 387 (0x174 to 0x183). Within
     * this run, frame n has the value 2131165555 + n; for n = 16 that gives 2131165571. This
     * arithmetic holds only while the run stays unbroken, and other runs in this class do have
     * gaps.
     */
    public static final int eye_icon_0001 = 2131165556;
    public static final int eye_icon_0002 = 2131165557;
    public static final int eye_icon_0003 = 2131165558;
    public static final int eye_icon_0004 = 2131165559;
    public static final int eye_icon_0005 = 2131165560;
    public static final int eye_icon_0006 = 2131165561;
    public static final int eye_icon_0007 = 2131165562;
    public static final int eye_icon_0008 = 2131165563;
    public static final int eye_icon_0009 = 2131165564;
    public static final int eye_icon_0010 = 2131165565;
    public static final int eye_icon_0011 = 2131165566;
    public static final int eye_icon_0012 = 2131165567;
    public static final int eye_icon_0013 = 2131165568;
    public static final int eye_icon_0014 = 2131165569;
    public static final int eye_icon_0015 = 2131165570;
    public static final int eye_icon_0016 = 2131165571;
    public static final int feedback_bg_selector = 2131165572;
    public static final int feedback_delete = 2131165573;
    public static final int filter_btn_left = 2131165574;
    public static final int filter_btn_left_pressed = 2131165575;
    public static final int filter_btn_middle = 2131165576;
    public static final int filter_btn_middle_pressed = 2131165577;
    public static final int filter_btn_right = 2131165578;
    public static final int filter_btn_right_pressed = 2131165579;
    public static final int footer_bg = 2131165580;
    public static final int forcetouch_appstor_my = 2131165581;
    public static final int forcetouch_appstor_search = 2131165582;
    public static final int forcetouch_appstor_update = 2131165583;
    public static final int game_gift = 2131165584;
    public static final int game_gift_bg = 2131165585;
    public static final int game_gift_content = 2131165586;
    public static final int game_gift_icon = 2131165587;
    public static final int game_gift_instuction = 2131165588;
    public static final int game_gift_item_normal = 2131165589;
    public static final int game_gift_item_press = 2131165590;
    public static final int game_gift_item_selector = 2131165591;
    public static final int game_gift_time = 2131165592;
    public static final int game_sub_guide_triangle = 2131165593;
    /**
     * The gloable_search_ fields are consecutive, entries 410 to 425 (2131165594 to 2131165609),
     * sixteen values.
     */
    public static final int gloable_search_360so = 2131165594;
    public static final int gloable_search_baidu = 2131165595;
    public static final int gloable_search_baike = 2131165596;
    public static final int gloable_search_bing = 2131165597;
    public static final int gloable_search_bingdict = 2131165598;
    public static final int gloable_search_google = 2131165599;
    public static final int gloable_search_googletrans = 2131165600;
    public static final int gloable_search_hudongdict = 2131165601;
    public static final int gloable_search_kingsoft = 2131165602;
    public static final int gloable_search_sogou = 2131165603;
    public static final int gloable_search_weibo = 2131165604;
    public static final int gloable_search_weixin = 2131165605;
    public static final int gloable_search_wiki_cn = 2131165606;
    public static final int gloable_search_wiki_en = 2131165607;
    public static final int gloable_search_youdao = 2131165608;
    public static final int gloable_search_zhihu = 2131165609;
    public static final int gray_btn_disabled = 2131165610;
    public static final int gray_btn_normal = 2131165611;
    public static final int gray_btn_pressed = 2131165612;
    public static final int green_btn_disabled = 2131165613;
    public static final int green_btn_normal = 2131165614;
    public static final int green_btn_pressed = 2131165615;
    /**
     * The grey_rate_ fields cover only whole steps 1 to 5, entries 432 to 436 (2131165616 to
     * 2131165620). No grey_rate_ field exists for a half step such as 2.5, unlike the rate_ and
     * yellow_rate_ runs.
     */
    public static final int grey_rate_1 = 2131165616;
    public static final int grey_rate_2 = 2131165617;
    public static final int grey_rate_3 = 2131165618;
    public static final int grey_rate_4 = 2131165619;
    public static final int grey_rate_5 = 2131165620;
    public static final int grid_wide_bg = 2131165621;
    public static final int grid_wide_bg_down = 2131165622;
    public static final int group_banner_cover = 2131165623;
    public static final int group_list_bottom = 2131165624;
    public static final int group_list_bottom_pressed_2 = 2131165625;
    public static final int group_list_item_bg_bottom = 2131165626;
    public static final int group_list_item_bg_mid = 2131165627;
    public static final int group_list_item_bg_single = 2131165628;
    public static final int group_list_item_bg_top = 2131165629;
    public static final int group_list_mid = 2131165630;
    public static final int group_list_mid_pressed_2 = 2131165631;
    public static final int group_list_single = 2131165632;
    public static final int group_list_single_pressed_2 = 2131165633;
    public static final int group_list_top = 2131165634;
    public static final int group_list_top_pressed_2 = 2131165635;
    public static final int hamburger_round_m_btn_disabled = 2131165636;
    public static final int hamburger_round_m_btn_normal = 2131165637;
    public static final int hamburger_round_m_btn_pressed = 2131165638;
    public static final int header_line = 2131165639;
    public static final int highlight_btn_disabled_2 = 2131165640;
    public static final int highlight_btn_normal_2 = 2131165641;
    public static final int highlight_btn_pressed_2 = 2131165642;
    public static final int ic_check_box_blue_checked = 2131165644;
    public static final int ic_check_box_blue_unchecked = 2131165645;
    public static final int ic_menu_agree_update = 2131165647;
    public static final int ic_menu_cancel_download = 2131165648;
    public static final int ic_menu_delete = 2131165649;
    public static final int ic_menu_ignore_update = 2131165650;
    public static final int ic_menu_remove_collect = 2131165651;
    public static final int icon_delete_btn_disabled = 2131165653;
    public static final int icon_delete_btn_normal = 2131165654;
    public static final int icon_delete_btn_pressed = 2131165655;
    public static final int icon_feedback_arrow = 2131165656;
    public static final int icon_hidenapp = 2131165657;
    public static final int icon_login = 2131165658;
    public static final int icon_search_btn_disabled = 2131165659;
    public static final int icon_search_btn_normal = 2131165660;
    public static final int icon_search_btn_pressed = 2131165661;
    public static final int icon_setting_btn_disabled = 2131165662;
    public static final int icon_setting_btn_normal = 2131165663;
    public static final int icon_setting_btn_pressed = 2131165664;
    public static final int icon_store_launcher = 2131165665;
    public static final int icon_transparent = 2131165666;
    public static final int icon_uninstall_apps = 2131165667;
    public static final int icon_video_play = 2131165668;
    public static final int icon_welcome_bottom_shadow = 2131165669;
    public static final int img_splash = 2131165670;
    public static final int info_ad_label = 2131165671;
    public static final int info_btn_install_n = 2131165672;
    public static final int info_btn_install_p = 2131165673;
    public static final int info_btn_selector = 2131165674;
    public static final int item_arrow = 2131165675;
    public static final int item_bg_without_line_down = 2131165676;
    public static final int item_bg_without_line_normal = 2131165677;
    public static final int jz_add_volume = 2131165678;
    public static final int jz_back = 2131165679;
    public static final int jz_backward_icon = 2131165680;
    public static final int jz_bottom_progress = 2131165681;
    public static final int jz_brightness_video = 2131165682;
    public static final int jz_close_volume = 2131165683;
    public static final int jz_dialog_progress = 2131165684;
    public static final int jz_dialog_progress_bg = 2131165685;
    public static final int jz_enlarge = 2131165686;
    public static final int jz_forward_icon = 2131165687;
    public static final int jz_loading = 2131165688;
    public static final int jz_loading_bg = 2131165689;
    public static final int jz_mute = 2131165690;
    public static final int jz_pause_normal = 2131165691;
    public static final int jz_play_normal = 2131165692;
    public static final int jz_restart_normal = 2131165693;
    public static final int jz_restart_pressed = 2131165694;
    public static final int jz_shrink = 2131165695;
    public static final int jz_unmute = 2131165696;
    public static final int jz_volume_icon = 2131165697;
    public static final int jz_volume_progress_bg = 2131165698;
    public static final int large_progress_indeterminate = 2131165700;
    public static final int letter_bar_unfold_btn = 2131165704;
    public static final int letter_bar_unfold_btn_pressed = 2131165705;
    public static final int letter_bar_unfold_button = 2131165706;
    public static final int letters_bar_background = 2131165707;
    public static final int letters_bar_background_shadow = 2131165708;
    public static final int letters_bar_dot = 2131165709;
    public static final int letters_bar_highlight_icon = 2131165710;
    public static final int line = 2131165711;
    public static final int list_arrow = 2131165712;
    public static final int list_arrow_highlight = 2131165713;
    public static final int list_board_pressed_color = 2131165714;
    public static final int list_board_section_bg = 2131165715;
    public static final int list_board_section_title_bg_normal = 2131165716;
    public static final int list_board_section_title_divider = 2131165717;
    public static final int list_content_item_bottom_shadow = 2131165718;
    public static final int list_content_item_middle_shadow = 2131165719;
    public static final int list_content_item_single_shadow = 2131165720;
    public static final int list_content_item_top_shadow = 2131165721;
    public static final int list_divider_drawable = 2131165722;
    public static final int list_item = 2131165723;
    public static final int list_item_bg_divider = 2131165724;
    public static final int list_item_pressed_2 = 2131165725;
    public static final int list_outsider = 2131165726;
    public static final int list_press = 2131165727;
    public static final int list_section_title = 2131165728;
    public static final int list_yyb = 2131165729;
    public static final int listview_arrow = 2131165730;
    public static final int lite_tick_mark_track_bridge = 2131165731;
    public static final int lite_tick_mark_track_end = 2131165732;
    public static final int lite_tick_mark_track_mid = 2131165733;
    public static final int lite_tick_mark_track_start = 2131165734;
    public static final int login_ok_btn_down_bg = 2131165735;
    public static final int login_ok_btn_normal_bg = 2131165736;
    public static final int login_ok_btn_selector = 2131165737;
    public static final int login_verify_refresh = 2131165738;
    public static final int logo_splash = 2131165739;
    public static final int long_btn_gray_disabled = 2131165740;
    public static final int long_btn_gray_normal = 2131165741;
    public static final int long_btn_gray_pressed = 2131165742;
    public static final int long_btn_highlight_disabled_2 = 2131165743;
    public static final int long_btn_highlight_normal_2 = 2131165744;
    public static final int long_btn_highlight_pressed_2 = 2131165745;
    public static final int long_btn_red_disabled = 2131165746;
    public static final int long_btn_red_normal = 2131165747;
    public static final int long_btn_red_pressed = 2131165748;
    public static final int long_btn_red_shrinked_disabled = 2131165749;
    public static final int long_btn_red_shrinked_normal = 2131165750;
    public static final int long_btn_red_shrinked_pressed = 2131165751;
    public static final int long_btn_shadow_disable = 2131165752;
    public static final int long_btn_shadow_normal = 2131165753;
    public static final int long_btn_shadow_pressed = 2131165754;
    public static final int long_btn_white_disabled = 2131165755;
    public static final int long_btn_white_normal = 2131165756;
    public static final int long_btn_white_pressed = 2131165757;
    public static final int mask_user_icon = 2131165758;
    public static final int menu_dialog_button_gray_normal = 2131165759;
    public static final int menu_dialog_button_gray_pressed = 2131165760;
    public static final int menu_dialog_button_red_normal = 2131165761;
    public static final int menu_dialog_button_red_pressed = 2131165762;
    public static final int menu_dialog_item = 2131165763;
    public static final int menu_dialog_item_disabled = 2131165764;
    public static final int menu_dialog_item_pressed = 2131165765;
    public static final int menu_dialog_item_selector = 2131165766;
    public static final int menu_dialog_last_item_selector = 2131165767;
    public static final int menu_dialog_multi_item_bg_down = 2131165768;
    public static final int menu_dialog_multi_item_bg_normal = 2131165769;
    public static final int menu_dialog_multi_item_selector = 2131165770;
    public static final int menu_dialog_multi_list_bg = 2131165771;
    public static final int menu_group_list_item_pressed = 2131165772;
    public static final int menu_item_close = 2131165773;
    public static final int menu_item_close_icon = 2131165774;
    public static final int menu_item_close_icon_pressed = 2131165775;
    public static final int menu_item_selector = 2131165776;
    public static final int menu_list_group_selector = 2131165777;
    public static final int menu_list_item_normal = 2131165778;
    public static final int menu_list_item_pressed = 2131165779;
    public static final int menu_list_selector = 2131165780;
    public static final int menu_pop_icon_bg_disabled = 2131165781;
    public static final int menu_pop_icon_bg_normal = 2131165782;
    public static final int menu_pop_icon_bg_pressed = 2131165783;
    public static final int menu_pop_icon_bg_selector = 2131165784;
    public static final int move_handle = 2131165785;
    public static final int move_handle_disabled = 2131165786;
    public static final int move_handle_pressed = 2131165787;
    public static final int myapp_list_selector = 2131165789;
    public static final int next_page_arrow = 2131165792;
    public static final int next_page_arrow_pressed = 2131165793;
    public static final int no_wlan = 2131165794;
    public static final int normal_button = 2131165795;
    public static final int normal_button_pressed = 2131165796;
    public static final int notification_action_background = 2131165797;
    public static final int notification_bg = 2131165798;
    public static final int notification_bg_low = 2131165799;
    public static final int notification_bg_low_normal = 2131165800;
    public static final int notification_bg_low_pressed = 2131165801;
    public static final int notification_bg_normal = 2131165802;
    public static final int notification_bg_normal_pressed = 2131165803;
    public static final int notification_icon_background = 2131165804;
    public static final int notification_more = 2131165805;
    public static final int notification_template_icon_bg = 2131165806;
    public static final int notification_template_icon_low_bg = 2131165807;
    public static final int notification_tile_bg = 2131165808;
    public static final int notification_update_btn_selector = 2131165809;
    public static final int notification_update_btn_selector_delta = 2131165810;
    public static final int notify_panel_notification_icon_bg = 2131165811;
    public static final int open_tick = 2131165812;
    public static final int open_tick_disable = 2131165813;
    /**
     * order_1 to order_3 are consecutive, entries 630 to 632. The number in each name is not its
     * entry index.
     */
    public static final int order_1 = 2131165814;
    public static final int order_2 = 2131165815;
    public static final int order_3 = 2131165816;
    public static final int pop_menu_btn_selector = 2131165819;
    public static final int pop_option_btn_normal = 2131165820;
    public static final int pop_option_btn_pressed = 2131165821;
    public static final int pop_up_menu_arrow_bottom = 2131165822;
    public static final int pop_up_menu_arrow_left = 2131165823;
    public static final int pop_up_menu_arrow_right = 2131165824;
    public static final int pop_up_menu_arrow_top = 2131165825;
    public static final int pop_up_menu_bg = 2131165826;
    public static final int popup_menu_bg_shadow = 2131165827;
    public static final int popup_menu_item_divider = 2131165828;
    public static final int pre_page_arrow = 2131165830;
    public static final int pre_page_arrow_pressed = 2131165831;
    public static final int progress_bg = 2131165832;
    public static final int progress_control = 2131165833;
    public static final int progress_control_disabled = 2131165834;
    public static final int progress_delete = 2131165835;
    public static final int progress_detail_icon = 2131165836;
    public static final int progress_disabled_mitara = 2131165837;
    public static final int progress_error_mitara = 2131165838;
    public static final int progress_fill = 2131165839;
    public static final int progress_horizontal = 2131165840;
    public static final int progress_horizontal_drawable_disabled = 2131165841;
    public static final int progress_horizontal_drawable_failed = 2131165842;
    public static final int progress_horizontal_drawable_normal = 2131165843;
    public static final int progress_horizontal_drawable_unfocus = 2131165844;
    public static final int progress_large_light = 2131165845;
    public static final int progress_medium_mitara_dark = 2131165846;
    public static final int progress_mitara = 2131165847;
    public static final int progress_track_disabled_mitara = 2131165848;
    public static final int progress_track_mitara = 2131165849;
    public static final int progress_unfocused_mitara = 2131165850;
    public static final int push_arrow = 2131165851;
    public static final int pwd_eye_open_close_anim = 2131165853;
    public static final int quick_icon_delete = 2131165854;
    public static final int quick_icon_delete_normal = 2131165855;
    public static final int quick_icon_delete_pressed = 2131165856;
    /**
     * quick_icon_delete_pressed is entry 672 and quickbar_bg is entry 682, ten values apart.
     */
    public static final int quickbar_bg = 2131165866;
    public static final int quickbar_bg_down = 2131165867;
    public static final int quickbar_dot = 2131165868;
    public static final int quickbar_ex_alphabet_text_dark_colorlist = 2131165869;
    public static final int quickbar_ex_alphabet_text_light_colorlist = 2131165870;
    public static final int quickbar_highlight = 2131165871;
    /**
     * rate_0_5 to rate_5 are ten consecutive values in half steps, entries 689 to 698. The k-th
     * half step, for k from 1 to 10, has the value 2131165872 + k. For 3.5, k = 7, giving
     * 2131165879, which is rate_3_5. There is no rate_0 field in this run.
     */
    public static final int rate_0_5 = 2131165873;
    public static final int rate_1 = 2131165874;
    public static final int rate_1_5 = 2131165875;
    public static final int rate_2 = 2131165876;
    public static final int rate_2_5 = 2131165877;
    public static final int rate_3 = 2131165878;
    public static final int rate_3_5 = 2131165879;
    public static final int rate_4 = 2131165880;
    public static final int rate_4_5 = 2131165881;
    public static final int rate_5 = 2131165882;
    /**
     * rate_empty directly follows rate_5 (2131165883 after 2131165882). Stepping one past the last
     * half step therefore lands on rate_empty, not on another rate_ step.
     */
    public static final int rate_empty = 2131165883;
    public static final int rate_fill = 2131165884;
    public static final int rate_none = 2131165885;
    public static final int rating_bar_style = 2131165886;
    public static final int recent_call_button_gray_normal = 2131165887;
    public static final int recent_call_button_gray_pressed = 2131165888;
    public static final int recent_call_item_selector = 2131165889;
    public static final int recent_call_multi_item_bg_normal = 2131165890;
    public static final int recent_call_multi_item_bg_pressed = 2131165891;
    public static final int recent_call_multi_item_selector = 2131165892;
    public static final int red_check_box = 2131165893;
    public static final int red_check_box_disabled = 2131165894;
    public static final int red_check_box_off = 2131165895;
    public static final int red_check_box_off_disabled = 2131165896;
    public static final int red_check_box_pressed = 2131165897;
    public static final int red_check_box_recommend_disable = 2131165898;
    public static final int red_check_box_recommend_normal = 2131165899;
    public static final int red_check_box_recommend_pressed = 2131165900;
    public static final int refresh = 2131165901;
    public static final int register_local_number = 2131165902;
    public static final int register_verifing_progress = 2131165903;
    public static final int relogin_code_fail = 2131165904;
    public static final int relogin_code_refresh = 2131165905;
    public static final int relogin_code_refresh_down = 2131165906;
    public static final int relogin_refresh = 2131165907;
    public static final int remind_calendar_month_view_day_focused_2 = 2131165908;
    public static final int remind_calendar_month_view_day_unfocused = 2131165909;
    public static final int remind_calendar_month_view_today_focused_2 = 2131165910;
    public static final int remind_month_content_frame = 2131165911;
    public static final int remind_month_grid_body_for_drop = 2131165912;
    public static final int remind_month_view_grey_day_item = 2131165913;
    public static final int remind_next_arrow = 2131165914;
    public static final int remind_next_arrow_down = 2131165915;
    public static final int remind_next_arrow_selector = 2131165916;
    public static final int remind_previous_arrow = 2131165917;
    public static final int remind_previous_arrow_down = 2131165918;
    public static final int remind_time_picker_widget_5_bg = 2131165919;
    public static final int remind_time_picker_widget_bg = 2131165920;
    public static final int remind_today_blue_week_holo_light = 2131165921;
    public static final int reminder_previous_arrow_selector = 2131165922;
    public static final int reserved_game = 2131165923;
    public static final int retry_bg = 2131165924;
    public static final int revone_arrow_down = 2131165925;
    public static final int revone_arrow_up = 2131165926;
    public static final int revone_button_dialog_horizontal_divider = 2131165927;
    public static final int revone_button_dialog_vertical_divider = 2131165928;
    public static final int revone_dialog_bg_main = 2131165929;
    public static final int revone_dialog_bg_title = 2131165930;
    public static final int revone_global_popupwindow_dialog_background = 2131165931;
    public static final int revone_menu_list_selector = 2131165932;
    public static final int revone_smartisan_list_popup_menu_pressed = 2131165933;
    public static final int revone_smartisan_list_popup_menu_separator = 2131165934;
    public static final int rotating_light = 2131165937;
    public static final int round_bg = 2131165938;
    public static final int sb_repeat_tabbar_bg = 2131165939;
    public static final int sb_tabbar_bg = 2131165940;
    public static final int sb_tabbar_bg_down = 2131165941;
    public static final int sb_tabbar_item_selector = 2131165942;
    public static final int screen_shot_bg = 2131165943;
    public static final int screenshot_cover = 2131165944;
    public static final int screenshot_default = 2131165945;
    public static final int screenshot_gradual = 2131165946;
    public static final int search_bar = 2131165947;
    public static final int search_bar_bg_selector = 2131165948;
    public static final int search_bar_edit_bg_selector = 2131165949;
    public static final int search_bar_left_icon = 2131165950;
    public static final int search_bar_left_icon_disabled = 2131165951;
    public static final int search_bar_left_icon_selector = 2131165952;
    public static final int search_bar_left_icon_unfocus = 2131165953;
    public static final int search_bar_secondary_filter_btn = 2131165954;
    public static final int search_bar_secondary_filter_divider = 2131165955;
    public static final int search_bar_unfocus = 2131165956;
    public static final int search_blue = 2131165957;
    public static final int search_blue_icon = 2131165958;
    public static final int search_blue_icon_pressed = 2131165959;
    public static final int search_blue_pressed = 2131165960;
    public static final int search_brown = 2131165961;
    public static final int search_brown_pressed = 2131165962;
    public static final int search_btn_icon = 2131165963;
    public static final int search_btn_icon_down = 2131165964;
    public static final int search_btn_icon_selector = 2131165965;
    public static final int search_cancel_button_normal = 2131165966;
    public static final int search_cancel_button_pressed = 2131165967;
    public static final int search_chips_view_blue = 2131165968;
    public static final int search_chips_view_blue_icon = 2131165969;
    public static final int search_chips_view_brown = 2131165970;
    public static final int search_chips_view_red = 2131165971;
    public static final int search_chips_view_red_icon = 2131165972;
    public static final int search_chips_view_white = 2131165973;
    public static final int search_chips_view_white_icon = 2131165974;
    public static final int search_chips_view_yellow = 2131165975;
    public static final int search_empty = 2131165976;
    public static final int search_field = 2131165977;
    public static final int search_field_disabled = 2131165978;
    public static final int search_red = 2131165979;
    public static final int search_red_icon = 2131165980;
    public static final int search_red_icon_pressed = 2131165981;
    public static final int search_red_pressed = 2131165982;
    public static final int search_result_bg = 2131165983;
    public static final int search_white = 2131165984;
    public static final int search_white_icon = 2131165985;
    public static final int search_white_icon_pressed = 2131165986;
    public static final int search_white_pressed = 2131165987;
    public static final int search_yellow = 2131165988;
    public static final int search_yellow_pressed = 2131165989;
    public static final int searchbar_bg_selector = 2131165990;
    public static final int searchbar_left_icon_selector = 2131165991;
    public static final int second_category_bg = 2131165992;
    public static final int second_category_btn_normal = 2131165993;
    public static final int second_category_btn_pressed = 2131165994;
    /**
     * This is the same pairing as btn_second_category_selector and btn_second_categroy_selector.
     * second_category_btn_normal (2131165993) and second_categroy_btn_normal (2131165995) are
     * different entries with different values.
     */
    public static final int second_categroy_btn_normal = 2131165995;
    public static final int second_categroy_btn_pressed = 2131165996;
    public static final int secondary_bar = 2131165997;
    public static final int secondary_bar_disabled = 2131165998;
    public static final int secondary_bar_shadow = 2131165999;
    public static final int secondary_progress_mitara = 2131166000;
    public static final int securitycenter_blue_status_bar_bg = 2131166001;
    public static final int seekbar_scrubber_control_selector = 2131166002;
    public static final int selected = 2131166003;
    public static final int selected_highlight = 2131166004;
    public static final int selected_light = 2131166005;
    public static final int selector_check_box = 2131166006;
    public static final int selector_check_box_blue = 2131166007;
    public static final int selector_check_box_red = 2131166008;
    public static final int selector_dropdown_arrow = 2131166009;
    public static final int selector_editor_contact_icon = 2131166010;
    public static final int selector_editor_spinner_icon = 2131166011;
    public static final int selector_editor_spinner_lite_icon = 2131166012;
    public static final int selector_list_content_item_arrow = 2131166013;
    public static final int selector_list_item_bg = 2131166014;
    public static final int selector_long_btn_gray = 2131166015;
    public static final int selector_long_btn_highlight = 2131166016;
    public static final int selector_long_btn_red = 2131166017;
    public static final int selector_long_btn_white = 2131166018;
    public static final int selector_next_arrow = 2131166019;
    public static final int selector_normal_button = 2131166020;
    public static final int selector_previous_arrow = 2131166021;
    public static final int selector_radio_choice = 2131166022;
    public static final int selector_recommend_check_box_red = 2131166023;
    public static final int selector_recommend_img_red = 2131166024;
    public static final int selector_shrink_long_btn = 2131166025;
    public static final int selector_shrink_long_btn_highlight_red = 2131166026;
    public static final int selector_small_btn_back = 2131166027;
    public static final int selector_small_btn_filter_left = 2131166028;
    public static final int selector_small_btn_filter_middle = 2131166029;
    public static final int selector_small_btn_filter_right = 2131166030;
    public static final int selector_small_btn_highlight = 2131166031;
    public static final int selector_small_btn_highlight_red = 2131166032;
    public static final int selector_small_btn_standard = 2131166033;
    public static final int selector_small_icon_btn_add_round = 2131166034;
    public static final int selector_small_icon_btn_arrow_round = 2131166035;
    public static final int selector_small_icon_btn_delete = 2131166036;
    public static final int selector_small_icon_btn_drag_handle = 2131166037;
    public static final int selector_small_icon_btn_hamburger_round = 2131166038;
    public static final int selector_small_icon_btn_search = 2131166039;
    public static final int selector_small_icon_btn_setting = 2131166040;
    public static final int selector_small_icon_btn_text_clear = 2131166041;
    public static final int selector_small_icon_btn_trash = 2131166042;
    public static final int selector_smartisan_radio_group_left = 2131166043;
    public static final int selector_smartisan_radio_group_middle = 2131166044;
    public static final int selector_smartisan_radio_group_right = 2131166045;
    public static final int selector_title_button_back = 2131166046;
    public static final int selector_title_button_highlight = 2131166047;
    public static final int selector_title_button_normal = 2131166048;
    public static final int selector_welcome_btn_bg = 2131166049;
    public static final int setting_background = 2131166050;
    public static final int setting_bg = 2131166051;
    public static final int setting_icon = 2131166052;
    public static final int setting_icon_down = 2131166053;
    public static final int setting_item_arrow = 2131166054;
    public static final int setting_item_arrow_highlight = 2131166055;
    public static final int setting_listbg = 2131166056;
    public static final int share_bg = 2131166057;
    public static final int share_bullet_icon = 2131166058;
    public static final int share_bullet_icon_disable = 2131166059;
    public static final int share_bullet_icon_down = 2131166060;
    public static final int share_to_sesson = 2131166062;
    public static final int shrink_long_btn_gray_disabled = 2131166063;
    public static final int shrink_long_btn_gray_normal = 2131166064;
    public static final int shrink_long_btn_gray_pressed = 2131166065;
    public static final int shrink_long_btn_gray_selector = 2131166066;
    public static final int shrink_long_btn_highlight_disabled = 2131166067;
    public static final int shrink_long_btn_highlight_normal = 2131166068;
    public static final int shrink_long_btn_highlight_pressed = 2131166069;
    public static final int shrink_long_btn_highlight_selector = 2131166070;
    public static final int shrink_long_btn_red_disabled = 2131166071;
    public static final int shrink_long_btn_red_normal = 2131166072;
    public static final int shrink_long_btn_red_pressed = 2131166073;
    public static final int shrink_long_btn_red_selector = 2131166074;
    public static final int shrink_long_btn_shadow_disable = 2131166075;
    public static final int shrink_long_btn_shadow_normal = 2131166076;
    public static final int shrink_long_btn_shadow_pressed = 2131166077;
    public static final int shrink_long_btn_white_disabled = 2131166078;
    public static final int shrink_long_btn_white_normal = 2131166079;
    public static final int shrink_long_btn_white_pressed = 2131166080;
    public static final int shrink_long_btn_white_selector = 2131166081;
    public static final int slide_apphide_icon_normal = 2131166082;
    public static final int slide_apphide_icon_press = 2131166083;
    public static final int slide_appshow_icon_normal = 2131166084;
    public static final int slide_appshow_icon_press = 2131166085;
    public static final int slide_background = 2131166086;
    public static final int slide_clean = 2131166087;
    public static final int slide_clean_btn = 2131166088;
    public static final int slide_clean_pressed = 2131166089;
    public static final int slide_coverbar = 2131166090;
    public static final int slide_coverbg = 2131166091;
    public static final int slide_coverbg_pressed = 2131166092;
    public static final int slide_delete = 2131166093;
    public static final int slide_delete_btn = 2131166094;
    public static final int slide_delete_pressed = 2131166095;
    public static final int slide_hide_btn = 2131166096;
    public static final int slide_loading = 2131166097;
    public static final int slide_loading_bg = 2131166098;
    public static final int slide_shadow_wrap = 2131166099;
    public static final int slide_show_btn = 2131166100;
    public static final int smartisan_bottom_tab_bg_selector = 2131166102;
    public static final int smartisan_bottom_tab_icon_scalable_selector = 2131166103;
    public static final int smartisan_bottom_tab_icon_selector = 2131166104;
    public static final int smartisan_bottom_tab_lite_bg_selector = 2131166105;
    public static final int smartisan_icon = 2131166106;
    public static final int smartisan_notification_button_normal = 2131166107;
    public static final int smartisan_notification_button_normal_delta = 2131166108;
    public static final int smartisan_notification_button_pressed = 2131166109;
    public static final int smartisan_notification_button_pressed_delta = 2131166110;
    public static final int smartisan_progress_dialog_bg = 2131166111;
    public static final int smartisan_secondary_bar_shadow = 2131166112;
    public static final int smartisan_tab_bar = 2131166113;
    public static final int smartisan_tab_bar_icon = 2131166114;
    public static final int smartisan_tab_bar_icon_checked = 2131166115;
    public static final int smartisan_tab_bar_icon_pressed = 2131166116;
    public static final int smartisan_tab_bar_lite = 2131166117;
    public static final int smartisan_tab_bar_lite_pressed = 2131166118;
    public static final int smartisan_tab_bar_pressed = 2131166119;
    public static final int smartisan_tab_bar_rb_bg_selector = 2131166120;
    public static final int smt_background = 2131166121;
    public static final int snack_button_normal = 2131166122;
    public static final int snack_button_pressed = 2131166123;
    public static final int sorting_icon = 2131166124;
    public static final int sorting_icon_pressed = 2131166125;
    public static final int sorting_icon_selector = 2131166126;
    public static final int spinner_48_outer_mitara_dark = 2131166127;
    public static final int spinner_icon = 2131166128;
    public static final int spinner_icon_pressed = 2131166129;
    public static final int spinner_lite_icon = 2131166130;
    public static final int spinner_lite_icon_pressed = 2131166131;
    /**
     * spinner_lite_icon_pressed is entry 947 and standard_btn_disabled is entry 957.
     */
    public static final int standard_btn_disabled = 2131166141;
    public static final int standard_btn_normal = 2131166142;
    public static final int standard_btn_pressed = 2131166143;
    public static final int standard_icon_add = 2131166144;
    public static final int standard_icon_add_pressed = 2131166145;
    public static final int standard_icon_add_selector = 2131166146;
    public static final int standard_icon_back_disabled = 2131166147;
    public static final int standard_icon_back_disabled_reverse = 2131166148;
    public static final int standard_icon_back_normal = 2131166149;
    public static final int standard_icon_back_normal_reverse = 2131166150;
    public static final int standard_icon_back_pressed = 2131166151;
    public static final int standard_icon_back_pressed_reverse = 2131166152;
    public static final int standard_icon_back_reverse_selector = 2131166153;
    public static final int standard_icon_back_selector = 2131166154;
    public static final int standard_icon_cancel = 2131166155;
    public static final int standard_icon_cancel_disabled = 2131166156;
    public static final int standard_icon_cancel_disabled_reverse = 2131166157;
    public static final int standard_icon_cancel_pressed = 2131166158;
    public static final int standard_icon_cancel_pressed_reverse = 2131166159;
    public static final int standard_icon_cancel_reverse = 2131166160;
    public static final int standard_icon_cancel_reverse_selector = 2131166161;
    public static final int standard_icon_cancel_selector = 2131166162;
    /**
     * standard_icon_collect_ exists only in _reverse forms (four fields, entries 979 to 982). A
     * name built by dropping _reverse matches no field in this class.
     */
    public static final int standard_icon_collect_disabled_reverse = 2131166163;
    public static final int standard_icon_collect_pressed_reverse = 2131166164;
    public static final int standard_icon_collect_reverse = 2131166165;
    public static final int standard_icon_collect_reverse_selector = 2131166166;
    public static final int standard_icon_common_add = 2131166167;
    public static final int standard_icon_common_add_disabled = 2131166168;
    public static final int standard_icon_common_add_disabled_reverse = 2131166169;
    public static final int standard_icon_common_add_pressed = 2131166170;
    public static final int standard_icon_common_add_pressed_reverse = 2131166171;
    public static final int standard_icon_common_add_reverse = 2131166172;
    public static final int standard_icon_common_add_reverse_selector = 2131166173;
    public static final int standard_icon_common_add_selector = 2131166174;
    public static final int standard_icon_complete = 2131166175;
    public static final int standard_icon_complete_disabled = 2131166176;
    public static final int standard_icon_complete_disabled_reverse = 2131166177;
    public static final int standard_icon_complete_pressed = 2131166178;
    public static final int standard_icon_complete_pressed_reverse = 2131166179;
    public static final int standard_icon_complete_reverse = 2131166180;
    public static final int standard_icon_complete_reverse_selector = 2131166181;
    public static final int standard_icon_complete_selector = 2131166182;
    public static final int standard_icon_delete_disabled = 2131166183;
    public static final int standard_icon_delete_disabled_reverse = 2131166184;
    public static final int standard_icon_delete_normal = 2131166185;
    public static final int standard_icon_delete_normal_reverse = 2131166186;
    public static final int standard_icon_delete_pressed = 2131166187;
    public static final int standard_icon_delete_pressed_reverse = 2131166188;
    public static final int standard_icon_edit = 2131166189;
    public static final int standard_icon_edit_disabled = 2131166190;
    public static final int standard_icon_edit_disabled_reverse = 2131166191;
    public static final int standard_icon_edit_pressed = 2131166192;
    public static final int standard_icon_edit_pressed_reverse = 2131166193;
    public static final int standard_icon_edit_reverse = 2131166194;
    public static final int standard_icon_edit_reverse_selector = 2131166195;
    public static final int standard_icon_edit_selector = 2131166196;
    public static final int standard_icon_filter_reverse_selector = 2131166197;
    public static final int standard_icon_filter_selector = 2131166198;
    public static final int standard_icon_filtering = 2131166199;
    public static final int standard_icon_filtering_disabled = 2131166200;
    public static final int standard_icon_filtering_disabled_reverse = 2131166201;
    public static final int standard_icon_filtering_pressed = 2131166202;
    public static final int standard_icon_filtering_pressed_reverse = 2131166203;
    public static final int standard_icon_filtering_reverse = 2131166204;
    public static final int standard_icon_hignlight_confirm = 2131166205;
    public static final int standard_icon_hignlight_confirm_disabled = 2131166206;
    public static final int standard_icon_hignlight_confirm_disabled_reverse = 2131166207;
    public static final int standard_icon_hignlight_confirm_pressed = 2131166208;
    public static final int standard_icon_hignlight_confirm_pressed_reverse = 2131166209;
    public static final int standard_icon_hignlight_confirm_reverse = 2131166210;
    public static final int standard_icon_hignlight_confirm_reverse_selector = 2131166211;
    public static final int standard_icon_hignlight_confirm_selector = 2131166212;
    public static final int standard_icon_hignlight_delete_reverse_selector = 2131166213;
    public static final int standard_icon_hignlight_delete_selector = 2131166214;
    public static final int standard_icon_hignlight_disabled = 2131166215;
    public static final int standard_icon_hignlight_edit = 2131166216;
    public static final int standard_icon_hignlight_edit_disabled = 2131166217;
    public static final int standard_icon_hignlight_edit_disabled_reverse = 2131166218;
    public static final int standard_icon_hignlight_edit_pressed = 2131166219;
    public static final int standard_icon_hignlight_edit_pressed_reverse = 2131166220;
    public static final int standard_icon_hignlight_edit_reverse = 2131166221;
    public static final int standard_icon_hignlight_edit_reverse_selector = 2131166222;
    public static final int standard_icon_hignlight_edit_selector = 2131166223;
    public static final int standard_icon_hignlight_multi_select = 2131166224;
    public static final int standard_icon_hignlight_multi_select_disabled = 2131166225;
    public static final int standard_icon_hignlight_multi_select_disabled_reverse = 2131166226;
    public static final int standard_icon_hignlight_multi_select_pressed = 2131166227;
    public static final int standard_icon_hignlight_multi_select_pressed_reverse = 2131166228;
    public static final int standard_icon_hignlight_multi_select_reverse = 2131166229;
    public static final int standard_icon_hignlight_multi_select_reverse_selector = 2131166230;
    public static final int standard_icon_hignlight_multi_select_selector = 2131166231;
    public static final int standard_icon_hignlight_pressed = 2131166232;
    public static final int standard_icon_multi_select = 2131166233;
    public static final int standard_icon_multi_select_disabled = 2131166234;
    public static final int standard_icon_multi_select_disabled_reverse = 2131166235;
    public static final int standard_icon_multi_select_pressed = 2131166236;
    public static final int standard_icon_multi_select_pressed_reverse = 2131166237;
    public static final int standard_icon_multi_select_reverse = 2131166238;
    public static final int standard_icon_multi_select_reverse_selector = 2131166239;
    public static final int standard_icon_multi_select_selector = 2131166240;
    /**
     * standard_icon_search_ likewise exists only in _reverse forms, entries 1057 to 1060.
     */
    public static final int standard_icon_search_disabled_reverse = 2131166241;
    public static final int standard_icon_search_pressed_reverse = 2131166242;
    public static final int standard_icon_search_reverse = 2131166243;
    public static final int standard_icon_search_reverse_selector = 2131166244;
    public static final int standard_icon_setting_disabled = 2131166245;
    public static final int standard_icon_setting_disabled_reverse = 2131166246;
    public static final int standard_icon_setting_normal = 2131166247;
    public static final int standard_icon_setting_normal_reverse = 2131166248;
    public static final int standard_icon_setting_pressed = 2131166249;
    public static final int standard_icon_setting_pressed_reverse = 2131166250;
    public static final int standard_icon_settings_reverse_selector = 2131166251;
    public static final int standard_icon_settings_selector = 2131166252;
    public static final int standard_icon_share = 2131166253;
    public static final int standard_icon_share_disabled = 2131166254;
    public static final int standard_icon_share_disabled_reverse = 2131166255;
    public static final int standard_icon_share_pressed = 2131166256;
    public static final int standard_icon_share_pressed_reverse = 2131166257;
    public static final int standard_icon_share_reverse = 2131166258;
    public static final int standard_icon_share_reverse_selector = 2131166259;
    public static final int standard_icon_share_selector = 2131166260;
    public static final int standard_icon_sort = 2131166261;
    public static final int standard_icon_sort_disabled = 2131166262;
    public static final int standard_icon_sort_disabled_reverse = 2131166263;
    public static final int standard_icon_sort_pressed = 2131166264;
    public static final int standard_icon_sort_pressed_reverse = 2131166265;
    public static final int standard_icon_sort_reverse = 2131166266;
    public static final int standard_icon_sorting_reverse_selector = 2131166267;
    public static final int standard_icon_sorting_selector = 2131166268;
    public static final int star_active_icon = 2131166269;
    public static final int star_icon_active_selector = 2131166270;
    public static final int star_icon_normal_selector = 2131166271;
    public static final int star_normal_icon = 2131166272;
    public static final int stat_sys_download_done = 2131166273;
    public static final int status_bar_bg = 2131166274;
    public static final int storedrag_big = 2131166277;
    public static final int storedrag_default = 2131166278;
    public static final int sub_item_back_ground_bottom = 2131166279;
    public static final int sub_item_back_ground_bottom_disabled = 2131166280;
    public static final int sub_item_back_ground_bottom_highlight_2 = 2131166281;
    public static final int sub_item_back_ground_middle = 2131166282;
    public static final int sub_item_back_ground_middle_disabled = 2131166283;
    public static final int sub_item_back_ground_middle_highlight_2 = 2131166284;
    public static final int sub_item_back_ground_single = 2131166285;
    public static final int sub_item_back_ground_single_disabled = 2131166286;
    public static final int sub_item_back_ground_single_highlight_2 = 2131166287;
    public static final int sub_item_back_ground_top = 2131166288;
    public static final int sub_item_back_ground_top_disabled = 2131166289;
    public static final int sub_item_back_ground_top_highlight_2 = 2131166290;
    public static final int subcribe_empty = 2131166291;
    public static final int suppose_app_layout_bg = 2131166292;
    public static final int suppose_item_shadow_bottom = 2131166293;
    public static final int suppose_item_shadow_top = 2131166294;
    public static final int suppose_triangle = 2131166295;
    public static final int surname_mask_bottom = 2131166296;
    public static final int surname_mask_top = 2131166297;
    public static final int surname_popup_arrow_bottom = 2131166298;
    public static final int surname_popup_arrow_up = 2131166299;
    public static final int surname_popup_background = 2131166300;
    public static final int surname_popup_bottom_arrow = 2131166301;
    public static final int surname_popup_item_left = 2131166302;
    public static final int surname_popup_item_left_normal = 2131166303;
    public static final int surname_popup_item_middle = 2131166304;
    public static final int surname_popup_item_middle_normal = 2131166305;
    public static final int surname_popup_item_press = 2131166306;
    public static final int surname_popup_item_right = 2131166307;
    public static final int surname_popup_item_right_normal = 2131166308;
    public static final int surname_popup_item_special = 2131166309;
    public static final int surname_second_popup_bg = 2131166310;
    public static final int surname_second_popup_ex_bg = 2131166311;
    public static final int switch_bar_title_bar_bg = 2131166312;
    public static final int switch_bar_title_bar_lower_shadow = 2131166313;
    public static final int switch_bar_title_bar_upper_shadow = 2131166314;
    public static final int switch_ex_bottom_2 = 2131166315;
    public static final int switch_ex_bottom_dark = 2131166316;
    public static final int switch_ex_frame = 2131166317;
    public static final int switch_ex_frame_dark = 2131166318;
    public static final int switch_ex_frame_pressed = 2131166319;
    public static final int switch_ex_frame_pressed_dark = 2131166320;
    public static final int switch_ex_mask = 2131166321;
    public static final int switch_ex_mask_dark = 2131166322;
    public static final int switch_ex_pressed = 2131166323;
    public static final int switch_ex_pressed_dark = 2131166324;
    public static final int switch_ex_unpressed = 2131166325;
    public static final int switch_ex_unpressed_dark = 2131166326;
    public static final int tab_bar_shadow = 2131166327;
    /**
     * tab_bar_shadow is entry 1143 and tab_footer_bg is entry 1148. tab_line (1152) and tab_shadow
     * (1162) follow with further steps of 4 and 10.
     */
    public static final int tab_footer_bg = 2131166332;
    public static final int tab_line = 2131166336;
    public static final int tab_shadow = 2131166346;
    public static final int tab_shadow_top_ranking = 2131166347;
    public static final int tag_ad_bg = 2131166348;
    public static final int tag_ads_bg = 2131166349;
    public static final int tag_first_bg = 2131166350;
    public static final int tag_game_bg = 2131166351;
    public static final int tag_gift_bg = 2131166352;
    public static final int tag_onestep_bg = 2131166353;
    public static final int tag_selected_bg = 2131166354;
    public static final int tangram_linearscrollview_indicator = 2131166355;
    public static final int tangram_linearscrollview_indicator_bg = 2131166356;
    public static final int text_btn_button_selector = 2131166357;
    public static final int text_button = 2131166358;
    public static final int text_button_down = 2131166359;
    public static final int text_clear_btn = 2131166360;
    public static final int text_clear_btn_disabled = 2131166361;
    public static final int text_clear_btn_pressed = 2131166362;
    public static final int thin_lite_tick_mark_track_bridge = 2131166364;
    public static final int thin_lite_tick_mark_track_end = 2131166365;
    public static final int thin_lite_tick_mark_track_mid = 2131166366;
    public static final int thin_lite_tick_mark_track_start = 2131166367;
    public static final int thin_progress_control = 2131166368;
    public static final int thin_progress_control_disabled = 2131166369;
    public static final int thin_progress_disabled_mitara = 2131166370;
    public static final int thin_progress_error_mitara = 2131166371;
    public static final int thin_progress_horizontal_drawable_disabled = 2131166372;
    public static final int thin_progress_horizontal_drawable_failed = 2131166373;
    public static final int thin_progress_horizontal_drawable_normal = 2131166374;
    public static final int thin_progress_horizontal_drawable_unfocus = 2131166375;
    public static final int thin_progress_mitara = 2131166376;
    public static final int thin_progress_track_disabled_mitara = 2131166377;
    public static final int thin_progress_track_mitara = 2131166378;
    public static final int thin_progress_unfocused_mitara = 2131166379;
    public static final int thin_secondary_progress_mitara = 2131166380;
    public static final int thin_seekbar_scrubber_control_selector = 2131166381;
    public static final int thin_tick_mark_track_bridge = 2131166382;
    public static final int thin_tick_mark_track_end = 2131166383;
    public static final int thin_tick_mark_track_mid = 2131166384;
    public static final int thin_tick_mark_track_start = 2131166385;
    public static final int thin_timer_progress_bridge_2 = 2131166386;
    public static final int thin_timer_progress_end_2 = 2131166387;
    public static final int thin_timer_progress_start_2 = 2131166388;
    public static final int thin_timer_track_end = 2131166389;
    public static final int tick_mark_progress_control_2 = 2131166390;
    public static final int tick_mark_track_bridge = 2131166391;
    public static final int tick_mark_track_end = 2131166392;
    public static final int tick_mark_track_mid = 2131166393;
    public static final int tick_mark_track_start = 2131166394;
    public static final int time_picker_shadow = 2131166395;
    public static final int time_picker_widget_bg = 2131166396;
    public static final int time_picker_widget_bg_ex_new = 2131166397;
    public static final int time_picker_widget_bottom = 2131166398;
    public static final int time_picker_widget_lens = 2131166399;
    public static final int timer_progress_bridge_2 = 2131166400;
    public static final int timer_progress_control = 2131166401;
    public static final int timer_progress_end_2 = 2131166402;
    public static final int timer_progress_start_2 = 2131166403;
    public static final int timer_track_end = 2131166404;
    public static final int tip_toast_bg_dark = 2131166405;
    public static final int tip_toast_bg_light = 2131166406;
    public static final int title_back_btn_blue_securitycenter = 2131166407;
    public static final int title_bar_bg = 2131166408;
    public static final int title_bar_bg_blue_securitycenter = 2131166409;
    public static final int title_bar_bg_blue_securitycenter_corner = 2131166410;
    public static final int title_bar_bg_shadow_blue_securitycenter = 2131166411;
    public static final int title_bar_shadow = 2131166413;
    public static final int title_bar_shadow_short = 2131166414;
    public static final int title_btn_back_blue_securitycenter = 2131166415;
    public static final int title_btn_back_blue_securitycenter_down = 2131166416;
    public static final int title_btn_blue_frame = 2131166417;
    public static final int title_btn_ok_blue_frame_backgournd = 2131166418;
    public static final int title_btn_ok_blue_frame_backgournd_actived = 2131166419;
    public static final int title_dot = 2131166420;
    public static final int titlebar_bg = 2131166421;
    public static final int titlebar_bg_round_corner = 2131166422;
    /**
     * titlebar_bg_round_corner is entry 1238 and titlebar_shadow is entry 1241.
     */
    public static final int titlebar_shadow = 2131166425;
    public static final int titlebar_shadow_dark = 2131166426;
    public static final int toast_action_btn_selector = 2131166427;
    public static final int toast_action_dismiss = 2131166428;
    public static final int toast_frame_mitara = 2131166429;
    public static final int tooltip_frame_dark = 2131166430;
    public static final int tooltip_frame_light = 2131166431;
    public static final int topbar_bottom_line = 2131166432;
    public static final int topic_banner_default_bg = 2131166434;
    public static final int topics_empty = 2131166435;
    /**
     * topics_empty is entry 1251 and updatable_num is entry 1254.
     */
    public static final int updatable_num = 2131166438;
    public static final int update_icon = 2131166439;
    public static final int update_notification_icon = 2131166440;
    public static final int upload_bg_normal = 2131166441;
    public static final int upload_bg_pressed = 2131166442;
    public static final int vertical_line = 2131166443;
    public static final int video_bottom_bar = 2131166444;
    public static final int video_bottom_bitmap = 2131166445;
    public static final int video_ic_grey = 2131166446;
    public static final int video_ic_grey_down = 2131166447;
    public static final int video_ic_vidcontrol_pause = 2131166448;
    public static final int video_ic_vidcontrol_play = 2131166449;
    public static final int video_progress_bar = 2131166450;
    public static final int video_progress_bg = 2131166451;
    public static final int video_progress_divider = 2131166452;
    public static final int video_scrubber_knob = 2131166453;
    public static final int video_seekbar_bg = 2131166454;
    public static final int video_title_bar = 2131166455;
    public static final int web_search_bottombar = 2131166456;
    public static final int web_search_bottombar_shadow = 2131166457;
    public static final int web_search_titlebar = 2131166458;
    public static final int web_search_titlebar_shadow = 2131166459;
    public static final int widebottom_disable = 2131166460;
    public static final int widebottom_normal = 2131166461;
    public static final int widebottom_press = 2131166462;
    /**
     * yellow_rate_0_5 to yellow_rate_5 follow the same layout as the rate_ run: ten consecutive
     * values, entries 1280 to 1289 (0x500 to 0x509). The k-th half step is 2131166463 + k. For
     * 4.5, k = 9, giving 2131166472, which is yellow_rate_4_5. Each yellow_rate_ field is exactly
     * 591 above its rate_ counterpart, since 2131166464 − 2131165873 = 591. That offset holds only
     * because both runs are unbroken.
     */
    public static final int yellow_rate_0_5 = 2131166464;
    public static final int yellow_rate_1 = 2131166465;
    public static final int yellow_rate_1_5 = 2131166466;
    public static final int yellow_rate_2 = 2131166467;
    public static final int yellow_rate_2_5 = 2131166468;
    public static final int yellow_rate_3 = 2131166469;
    public static final int yellow_rate_3_5 = 2131166470;
    public static final int yellow_rate_4 = 2131166471;
    public static final int yellow_rate_4_5 = 2131166472;
    /**
     * This is the highest value in the class, 0x7F070509. It stays below Integer.MAX_VALUE
     * (2147483647), so no field here reads as negative.
     */
    public static final int yellow_rate_5 = 2131166473;
}

/**
 * Holds only int constants that name view ids. It is final and has no instance state, so nothing
 * is gained by subclassing or creating it. An id listed here need not exist in a given layout.
 * View.findViewById returns null for an id the searched tree does not contain, so callers still
 * need their own null handling.
 */
public static final class id {

    /**
     * Takes no arguments and sets nothing. Every member is static, so an instance carries no data
     * and callers use the fields through the class name.
     */
    public id()
    {
    }

    /**
     * Fields in this first group are constant variables: static final int with a literal
     * initializer. Java copies their values into every class that uses them. A caller compiled
     * against an older value keeps that old number until it is recompiled. They are also legal
     * case labels in a switch. In hex the first value is 0x7F080001: 2131230721 = 0x7F080000 + 1.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230721;
    public static final int BaseQuickAdapter_dragging_support = 2131230722;
    public static final int BaseQuickAdapter_swiping_support = 2131230723;
    public static final int BaseQuickAdapter_viewholder_support = 2131230724;
    public static final int account_choose_country_selected_check = 2131230736;
    public static final int action0 = 2131230738;
    public static final int action_bar = 2131230740;
    public static final int action_bar_activity_content = 2131230741;
    public static final int action_bar_container = 2131230742;
    public static final int action_bar_root = 2131230743;
    public static final int action_bar_spinner = 2131230744;
    public static final int action_bar_subtitle = 2131230745;
    public static final int action_bar_title = 2131230746;
    public static final int action_btn = 2131230747;
    public static final int action_cancel_download = 2131230748;
    public static final int action_container = 2131230749;
    public static final int action_context_bar = 2131230750;
    public static final int action_divider = 2131230752;
    public static final int action_image = 2131230754;
    public static final int action_img = 2131230755;
    public static final int action_menu_divider = 2131230756;
    public static final int action_menu_presenter = 2131230757;
    public static final int action_mode_bar = 2131230758;
    public static final int action_mode_bar_stub = 2131230759;
    public static final int action_mode_close_button = 2131230760;
    public static final int action_text = 2131230762;
    public static final int actions = 2131230763;
    public static final int activity_chooser_view_content = 2131230764;
    public static final int activity_list_content_item = 2131230765;
    public static final int add = 2131230767;
    public static final int alert = 2131230769;
    public static final int alertTitle = 2131230770;
    public static final int align = 2131230771;
    public static final int all_btn = 2131230773;
    public static final int all_selected_text = 2131230775;
    public static final int allinone_image_next = 2131230776;
    public static final int allinone_image_previous = 2131230777;
    public static final int allinone_titilebar = 2131230778;
    public static final int always = 2131230779;
    public static final int amPm = 2131230780;
    public static final int am_pm_divider = 2131230781;
    public static final int appInfoContainer = 2131230798;
    public static final int app_des_more = 2131230821;
    public static final int app_detail_view = 2131230822;
    public static final int app_group_view_id = 2131230831;
    public static final int app_info_icon = 2131230835;
    public static final int app_info_summary = 2131230836;
    public static final int app_info_title = 2131230837;
    public static final int app_list_lv = 2131230843;
    public static final int app_list_space_with_images = 2131230846;
    public static final int app_logo = 2131230849;
    public static final int app_recommend_list_item_content_area = 2131230853;
    public static final int appinfo_comment_header = 2131230869;
    public static final int appinfo_header_smart = 2131230879;
    public static final int appinfo_name = 2131230881;
    public static final int appinfo_pos = 2131230882;
    public static final int appinfo_relative = 2131230883;
    public static final int appinfo_replace = 2131230885;
    public static final int appinfo_table_top = 2131230890;
    public static final int appinfo_type = 2131230891;
    public static final int appname = 2131230895;
    public static final int apps_container = 2131230896;
    public static final int areaIcon = 2131230898;
    public static final int arrow = 2131230899;
    public static final int arrow_bottom = 2131230900;
    public static final int async = 2131230904;
    public static final int auto = 2131230906;
    public static final int auto_progress_des = 2131230909;
    public static final int award_stage = 2131230911;
    public static final int back = 2131230912;
    public static final int backward = 2131230914;
    public static final int base_app_list_item = 2131230917;
    public static final int beginning = 2131230919;
    public static final int bhm_content_layout = 2131230920;
    public static final int bhm_item_layout = 2131230921;
    public static final int bhm_list_view_layout = 2131230922;
    public static final int black_style_load_more_load_end_view = 2131230923;
    public static final int blocking = 2131230924;
    public static final int both = 2131230925;
    public static final int bottom = 2131230926;
    public static final int bottom_action_bar = 2131230927;
    public static final int bottom_bar = 2131230928;
    public static final int bottom_layout = 2131230929;
    public static final int bottom_panel = 2131230930;
    public static final int bottom_shadow = 2131230932;
    public static final int btn_back = 2131230938;
    public static final int btn_cancel_left = 2131230940;
    public static final int btn_cancel_right = 2131230941;
    public static final int btn_layout = 2131230945;
    public static final int btn_ok = 2131230946;
    public static final int btn_share = 2131230947;
    public static final int buttonPanel = 2131230953;
    public static final int buttons_layout = 2131230954;
    public static final int calendar_view = 2131230956;
    public static final int cancel = 2131230957;
    public static final int cancel_action = 2131230958;
    public static final int categoryLayout = 2131230960;
    public static final int category_divider = 2131230963;
    public static final int category_gv = 2131230964;
    public static final int category_list = 2131230967;
    public static final int category_list_container = 2131230968;
    public static final int category_tab_latest = 2131230969;
    public static final int category_tab_ranking = 2131230970;
    public static final int center = 2131230973;
    public static final int checkbox = 2131230980;
    public static final int child_icon = 2131230982;
    public static final int chips_view = 2131230983;
    public static final int chronometer = 2131230984;
    public static final int clear_cache = 2131230985;
    public static final int collapseActionView = 2131230993;
    public static final int combined_list_view = 2131230995;
    public static final int combined_list_view_view_stub = 2131230996;
    public static final int comment_desc = 2131230997;
    public static final int comment_time_layout = 2131231013;
    public static final int contentPanel = 2131231019;
    public static final int content_list = 2131231020;
    public static final int conversation_screen_relative = 2131231022;
    public static final int count = 2131231025;
    public static final int country_name = 2131231026;
    public static final int custom = 2131231028;
    public static final int customPanel = 2131231029;
    public static final int cv_banner = 2131231030;
    /**
     * These seven values are contiguous: d0_label = 2131231031 through d6_label = 2131231037, so
     * d0_label + i is the label for i in 0..6. One step past the run, 2131231038, is dark. An
     * index of 7 therefore yields a valid but unrelated id instead of failing.
     */
    public static final int d0_label = 2131231031;
    public static final int d1_label = 2131231032;
    public static final int d2_label = 2131231033;
    public static final int d3_label = 2131231034;
    public static final int d4_label = 2131231035;
    public static final int d5_label = 2131231036;
    public static final int d6_label = 2131231037;
    public static final int dark = 2131231038;
    public static final int date = 2131231039;
    public static final int date_picker = 2131231040;
    public static final int date_time_picker = 2131231041;
    public static final int date_title = 2131231042;
    public static final int day = 2131231043;
    public static final int day_names = 2131231044;
    public static final int decor_content_parent = 2131231045;
    public static final int default_activity_button = 2131231047;
    public static final int delete = 2131231048;
    public static final int develop_list_refresh = 2131231057;
    public static final int devide = 2131231058;
    public static final int dialog_comment_rl = 2131231059;
    public static final int disableHome = 2131231060;
    public static final int div_space = 2131231068;
    public static final int divider = 2131231069;
    public static final int divider_layout = 2131231070;
    public static final int divider_of_notify_top_line = 2131231071;
    public static final int divider_set_time_top_line = 2131231072;
    public static final int doneBtn = 2131231073;
    public static final int downloading_view = 2131231076;
    public static final int drag_one_step = 2131231077;
    public static final int drop = 2131231078;
    public static final int editConfirmPassword = 2131231081;
    public static final int editEmail = 2131231082;
    public static final int editPassword = 2131231083;
    public static final int editPhone = 2131231084;
    public static final int editVerificationCode = 2131231085;
    public static final int edit_email_error = 2131231086;
    public static final int edit_phone_error = 2131231088;
    public static final int edit_query = 2131231089;
    public static final int editor = 2131231090;
    public static final int empty = 2131231092;
    public static final int empty_action_btn = 2131231093;
    public static final int empty_description = 2131231094;
    public static final int empty_image = 2131231095;
    public static final int empty_logo = 2131231097;
    public static final int empty_message = 2131231098;
    public static final int empty_primary_hint = 2131231099;
    public static final int empty_secondary_hint = 2131231100;
    public static final int end = 2131231101;
    public static final int end_padder = 2131231102;
    public static final int expand_activities_button = 2131231104;
    public static final int expanded_menu = 2131231105;
    /**
     * extended_view1 = 2131231107 and extended_view2 = 2131231108 are adjacent. extended_view1 + 1
     * = extended_view2.
     */
    public static final int extended_view1 = 2131231107;
    public static final int extended_view2 = 2131231108;
    public static final int footer_shadow = 2131231135;
    public static final int forever = 2131231138;
    public static final int forward = 2131231140;
    public static final int fragment_fl = 2131231143;
    public static final int fragment_myapp_ll = 2131231146;
    public static final int fragment_recommend_rl = 2131231147;
    public static final int frameLayout = 2131231148;
    public static final int game_content = 2131231152;
    public static final int game_gift_icon = 2131231156;
    public static final int game_gift_layout = 2131231157;
    public static final int game_gift_pack = 2131231158;
    public static final int game_gift_title = 2131231162;
    public static final int game_instuction_icon = 2131231165;
    public static final int game_instuction_title = 2131231166;
    public static final int game_line = 2131231168;
    public static final int game_reservation_bottom_arrow = 2131231171;
    public static final int game_reservation_icon = 2131231172;
    public static final int game_reservation_normal_header = 2131231174;
    public static final int game_time_icon = 2131231177;
    public static final int game_time_layout = 2131231178;
    public static final int game_time_title = 2131231179;
    public static final int goto_browser = 2131231184;
    public static final int grid_view = 2131231185;
    public static final int gridview = 2131231186;
    public static final int head_info = 2131231191;
    public static final int header_layout = 2131231193;
    public static final int header_parent = 2131231194;
    public static final int header_text = 2131231196;
    public static final int highlightBlue = 2131231200;
    public static final int highlightRed = 2131231201;
    public static final int home = 2131231207;
    public static final int homeAsUp = 2131231208;
    public static final int horizontal = 2131231209;
    public static final int hour = 2131231211;
    public static final int iconArea = 2131231213;
    public static final int iconContainer = 2131231214;
    public static final int iconList = 2131231215;
    public static final int icon_and_desc = 2131231216;
    public static final int icon_group = 2131231217;
    public static final int id_combol_secondary_bar_layout = 2131231218;
    public static final int id_combol_secondary_bar_mask = 2131231219;
    public static final int id_combol_title_bar_bottom_mask = 2131231220;
    public static final int id_combol_title_bar_layout = 2131231221;
    public static final int id_searchbar_shadow = 2131231222;
    public static final int id_smartisan_bar_shadow = 2131231223;
    public static final int id_smartisan_spinner_text = 2131231224;
    public static final int ifRoom = 2131231225;
    public static final int image = 2131231226;
    /**
     * Numeric suffixes sort as text, not as numbers. The order is imageView11 (2131231228),
     * imageView13, imageView15, then imageView2 (2131231231) through imageView9 (2131231237). An
     * index added to any one of them does not land on the suffix it suggests.
     */
    public static final int imageView11 = 2131231228;
    public static final int imageView13 = 2131231229;
    public static final int imageView15 = 2131231230;
    public static final int imageView2 = 2131231231;
    public static final int imageView3 = 2131231232;
    public static final int imageView4 = 2131231233;
    public static final int imageView5 = 2131231234;
    public static final int imageView6 = 2131231235;
    public static final int imageView7 = 2131231236;
    public static final int imageView9 = 2131231237;
    public static final int images_hsv = 2131231239;
    public static final int imageview = 2131231240;
    public static final int imageview_drag = 2131231241;
    public static final int indicator = 2131231242;
    public static final int info = 2131231243;
    public static final int install_history = 2131231249;
    public static final int italic = 2131231250;
    public static final int item_check = 2131231251;
    public static final int item_summary = 2131231254;
    public static final int item_title = 2131231255;
    public static final int iv_letter_bar_shadow = 2131231263;
    public static final int iv_triangle = 2131231269;
    public static final int label = 2131231272;
    public static final int latest_btn = 2131231277;
    public static final int layout_btn = 2131231279;
    public static final int layout_logo = 2131231281;
    public static final int layout_root = 2131231282;
    public static final int left = 2131231283;
    public static final int leftSpacer = 2131231284;
    public static final int left_btn = 2131231285;
    public static final int left_container = 2131231286;
    public static final int left_icon = 2131231287;
    public static final int left_iv = 2131231288;
    public static final int left_placeholder = 2131231289;
    public static final int left_widget = 2131231290;
    public static final int letter_bar = 2131231291;
    public static final int letter_header = 2131231292;
    public static final int light = 2131231293;
    /**
     * line1 = 2131231296 and line3 = 2131231297 are adjacent, with no id between them. line1 + 1
     * is line3.
     */
    public static final int line1 = 2131231296;
    public static final int line3 = 2131231297;
    public static final int line_view = 2131231298;
    public static final int linearlayout_list = 2131231299;
    public static final int listMode = 2131231300;
    public static final int list_background = 2131231301;
    public static final int list_item = 2131231303;
    public static final int listview = 2131231304;
    public static final int listview_header_text = 2131231313;
    public static final int ll_group_button_container = 2131231315;
    public static final int ll_welcome_bottom = 2131231316;
    public static final int load_more_comment_empty = 2131231318;
    public static final int loading_progress = 2131231324;
    public static final int loading_progressbar = 2131231325;
    public static final int loading_text = 2131231326;
    public static final int localPhone = 2131231327;
    public static final int login_alert = 2131231330;
    public static final int login_btn = 2131231331;
    public static final int login_cloud_account_register = 2131231332;
    public static final int login_cloud_title = 2131231333;
    public static final int login_forget_password = 2131231334;
    public static final int login_input_layout = 2131231335;
    public static final int login_name = 2131231336;
    public static final int login_ok_btn = 2131231337;
    public static final int login_password = 2131231338;
    public static final int longButton = 2131231341;
    public static final int main_switcher = 2131231344;
    public static final int marquee = 2131231346;
    public static final int media_actions = 2131231347;
    public static final int menu_closed = 2131231348;
    public static final int menu_dialog_title_bar = 2131231349;
    public static final int menu_dialog_title_bar_container = 2131231350;
    public static final int menu_dialog_title_bar_parent = 2131231351;
    public static final int menu_icon = 2131231352;
    public static final int menu_list = 2131231353;
    public static final int menu_list_bottom_divider = 2131231354;
    public static final int menu_selected = 2131231355;
    public static final int menu_text = 2131231356;
    public static final int menu_title = 2131231357;
    public static final int menu_title_container = 2131231358;
    public static final int message = 2131231359;
    public static final int mid_container = 2131231360;
    public static final int middle = 2131231361;
    public static final int minute = 2131231362;
    public static final int mix = 2131231363;
    public static final int month = 2131231366;
    public static final int multiply = 2131231367;
    public static final int my_list_lv = 2131231372;
    public static final int network_view = 2131231377;
    public static final int never = 2131231378;
    public static final int nickname_alert = 2131231381;
    public static final int nodata_alert = 2131231388;
    public static final int none = 2131231389;
    public static final int normal = 2131231390;
    public static final int normalWithIcon = 2131231391;
    public static final int normallist_lv = 2131231394;
    public static final int notification_background = 2131231395;
    public static final int notification_main_column = 2131231396;
    public static final int notification_main_column_container = 2131231397;
    public static final int onestep_content = 2131231398;
    public static final int onestep_more = 2131231400;
    public static final int onestep_support = 2131231401;
    public static final int pages_must_apps = 2131231407;
    public static final int parentPanel = 2131231408;
    public static final int perm_icon = 2131231415;
    public static final int perm_money_icon = 2131231416;
    public static final int perm_money_label = 2131231417;
    public static final int pickers = 2131231421;
    public static final int place_holder = 2131231422;
    public static final int poprelative = 2131231424;
    public static final int popular_relate = 2131231425;
    public static final int popular_relate_content = 2131231426;
    public static final int popup_name = 2131231427;
    public static final int primary_title = 2131231428;
    public static final int primary_title_shadow = 2131231429;
    public static final int progress = 2131231430;
    public static final int progress_circular = 2131231432;
    public static final int progress_dialog_content = 2131231433;
    public static final int progress_dialog_title = 2131231434;
    public static final int progress_horizontal = 2131231435;
    public static final int progress_view = 2131231436;
    public static final int quickDelete = 2131231437;
    public static final int quickbar_left_letters_bar = 2131231438;
    public static final int quickbar_right_grid_view = 2131231439;
    public static final int radio = 2131231440;
    public static final int range = 2131231442;
    public static final int ranking_home = 2131231444;
    public static final int ranking_list = 2131231445;
    public static final int ranking_tab = 2131231446;
    public static final int ranking_tab_radiogroup = 2131231447;
    public static final int recommend_list_item_content = 2131231450;
    public static final int refresh_layout = 2131231456;
    public static final int register_desc = 2131231457;
    public static final int register_phone_state_code = 2131231458;
    public static final int report_params_ads = 2131231461;
    public static final int report_params_sstj = 2131231462;
    public static final int revone_popupwindow_content = 2131231466;
    public static final int revone_popupwindow_dialog_arrow_down = 2131231467;
    public static final int revone_popupwindow_dialog_arrow_up = 2131231468;
    /**
     * button1 to button3 are contiguous, 2131231469 to 2131231471. button1 + 3 = 2131231472 is
     * revone_popupwindow_dialog_icon.
     */
    public static final int revone_popupwindow_dialog_button1 = 2131231469;
    public static final int revone_popupwindow_dialog_button2 = 2131231470;
    public static final int revone_popupwindow_dialog_button3 = 2131231471;
    public static final int revone_popupwindow_dialog_icon = 2131231472;
    public static final int revone_popupwindow_dialog_layout_content = 2131231473;
    public static final int revone_popupwindow_dialog_message = 2131231474;
    public static final int revone_popupwindow_dialog_scrollView = 2131231475;
    public static final int revone_popupwindow_dialog_title = 2131231476;
    public static final int rightExpandView = 2131231478;
    public static final int rightSpacer = 2131231479;
    public static final int right_btn = 2131231480;
    public static final int right_container = 2131231481;
    public static final int right_icon = 2131231482;
    public static final int right_iv = 2131231483;
    public static final int right_placeholder = 2131231484;
    public static final int right_side = 2131231486;
    public static final int right_view_component = 2131231488;
    public static final int right_widget = 2131231489;
    public static final int root_layout = 2131231490;
    public static final int root_topic = 2131231491;
    public static final int sb_btn_cancel = 2131231494;
    public static final int sb_btn_layout = 2131231495;
    public static final int sb_btn_submit = 2131231496;
    public static final int sb_btn_top_divider = 2131231497;
    public static final int sb_edit = 2131231498;
    public static final int sb_edit_layout_bg = 2131231499;
    public static final int sb_editableTabContainer = 2131231500;
    public static final int sb_rb_playlist = 2131231501;
    public static final int sb_rg_tabwidget = 2131231502;
    public static final int sb_tab_bar = 2131231503;
    public static final int sb_tab_zone = 2131231504;
    public static final int scoreLayout = 2131231505;
    public static final int screen = 2131231506;
    public static final int scrollIndicatorDown = 2131231508;
    public static final int scrollIndicatorUp = 2131231509;
    public static final int scrollview_content = 2131231512;
    public static final int search = 2131231513;
    public static final int search_background = 2131231514;
    public static final int search_badge = 2131231515;
    public static final int search_bar = 2131231516;
    public static final int search_bar_cancel_button = 2131231517;
    public static final int search_bar_clear_text = 2131231518;
    public static final int search_bar_edit_layout = 2131231519;
    public static final int search_bar_edit_text = 2131231520;
    public static final int search_bar_left_icon = 2131231521;
    public static final int search_bar_right_view = 2131231522;
    public static final int search_bar_right_view_container = 2131231523;
    public static final int search_bar_secondary_filter = 2131231524;
    public static final int search_bar_secondary_filter_btn = 2131231525;
    public static final int search_bar_secondary_filter_divider = 2131231526;
    public static final int search_btn = 2131231527;
    public static final int search_button = 2131231528;
    public static final int search_close_btn = 2131231529;
    public static final int search_edit_frame = 2131231530;
    public static final int search_empty_view = 2131231531;
    public static final int search_go_btn = 2131231532;
    public static final int search_hint_word = 2131231536;
    public static final int search_item_check = 2131231541;
    public static final int search_item_icon = 2131231542;
    public static final int search_item_text = 2131231543;
    public static final int search_mag_icon = 2131231545;
    public static final int search_main = 2131231546;
    public static final int search_option_listview = 2131231547;
    public static final int search_plate = 2131231548;
    public static final int search_src_text = 2131231549;
    public static final int search_voice_btn = 2131231550;
    public static final int search_webview = 2131231551;
    public static final int searchbar = 2131231553;
    public static final int second_bar_index = 2131231555;
    public static final int second_bar_item = 2131231556;
    public static final int secondary_bar_container = 2131231560;
    public static final int secondary_bar_shadow = 2131231561;
    public static final int section_arrow = 2131231562;
    public static final int section_info = 2131231563;
    public static final int section_list_view = 2131231564;
    public static final int section_message = 2131231565;
    public static final int section_primary_title = 2131231566;
    public static final int section_subtitle = 2131231567;
    public static final int section_title = 2131231568;
    public static final int select_dialog_listview = 2131231569;
    public static final int separator = 2131231571;
    public static final int setting = 2131231572;
    public static final int shadow_divider = 2131231573;
    public static final int shortcut = 2131231575;
    public static final int showCustom = 2131231576;
    public static final int showHome = 2131231577;
    public static final int showTitle = 2131231583;
    public static final int show_history_icon = 2131231585;
    public static final int show_reserved_games = 2131231587;
    public static final int shrink_longButton = 2131231589;
    public static final int single = 2131231590;
    public static final int single_list_view = 2131231591;
    public static final int small = 2131231592;
    public static final int smallButton = 2131231593;
    public static final int smartisan_id_combo_titlebar_left_btn = 2131231597;
    public static final int smartisan_id_combo_titlebar_right_btn1 = 2131231598;
    /**
     * Because of the ASCII ordering, btn10 falls between btn1 and btn2, not after btn9. From
     * left_btn = 2131231597: btn1 = 2131231598, btn10 = 2131231599, btn2 = 2131231600, and so on
     * up to btn9 = 2131231607. Computing "btn1 + (n - 1)" gives btn10 for n = 2, so look these up
     * by name.
     */
    public static final int smartisan_id_combo_titlebar_right_btn10 = 2131231599;
    public static final int smartisan_id_combo_titlebar_right_btn2 = 2131231600;
    public static final int smartisan_id_combo_titlebar_right_btn3 = 2131231601;
    public static final int smartisan_id_combo_titlebar_right_btn4 = 2131231602;
    public static final int smartisan_id_combo_titlebar_right_btn5 = 2131231603;
    public static final int smartisan_id_combo_titlebar_right_btn6 = 2131231604;
    public static final int smartisan_id_combo_titlebar_right_btn7 = 2131231605;
    public static final int smartisan_id_combo_titlebar_right_btn8 = 2131231606;
    public static final int smartisan_id_combo_titlebar_right_btn9 = 2131231607;
    public static final int smartisan_iv_btn_group_shadow = 2131231608;
    public static final int smartisan_sb_txt_title = 2131231609;
    public static final int spacer = 2131231610;
    public static final int spinner = 2131231611;
    public static final int split_action_bar = 2131231612;
    public static final int src_atop = 2131231613;
    public static final int src_in = 2131231614;
    public static final int src_over = 2131231615;
    public static final int start_layout = 2131231617;
    public static final int state_rl = 2131231623;
    public static final int status_bar_latest_event_content = 2131231624;
    public static final int sub_piclayout = 2131231627;
    public static final int subcribe_btn = 2131231629;
    public static final int submenuarrow = 2131231630;
    public static final int submit_area = 2131231631;
    public static final int subpiclayout = 2131231632;
    public static final int suppose_app_item = 2131231636;
    public static final int suppose_app_layout = 2131231637;
    public static final int suppose_layout = 2131231638;
    public static final int surname_bottom_mask = 2131231642;
    public static final int surname_container = 2131231643;
    public static final int surname_content = 2131231644;
    public static final int surname_content_frame = 2131231645;
    public static final int surname_popup_bottom_arrow = 2131231646;
    public static final int surname_popup_top_arrow = 2131231647;
    public static final int surname_top_mask = 2131231648;
    public static final int swipe_list_item = 2131231649;
    public static final int swipelist_lv = 2131231650;
    public static final int switchex = 2131231651;
    public static final int tab = 2131231653;
    public static final int tabMode = 2131231654;
    public static final int table_left_below = 2131231659;
    public static final int table_left_top = 2131231660;
    public static final int table_mid_below = 2131231661;
    public static final int table_mid_game_below = 2131231662;
    public static final int table_mid_game_top = 2131231663;
    public static final int table_mid_top = 2131231664;
    public static final int table_right_below = 2131231665;
    public static final int table_right_top = 2131231666;
    public static final int text = 2131231674;
    public static final int text2 = 2131231676;
    public static final int textSpacerNoButtons = 2131231677;
    public static final int textSpacerNoTitle = 2131231678;
    /**
     * Same text ordering as the imageView ids: textView12 = 2131231679 and textView14 = 2131231680
     * come before textView3 = 2131231681.
     */
    public static final int textView12 = 2131231679;
    public static final int textView14 = 2131231680;
    public static final int textView3 = 2131231681;
    public static final int textView4 = 2131231682;
    public static final int textView6 = 2131231683;
    public static final int textView8 = 2131231684;
    public static final int text_layout = 2131231685;
    public static final int time = 2131231686;
    public static final int time_picker = 2131231687;
    public static final int titleDividerNoCustom = 2131231691;
    public static final int title_bar = 2131231693;
    public static final int title_dev_line = 2131231695;
    public static final int title_template = 2131231697;
    public static final int tk_banner = 2131231699;
    public static final int toolbar_add = 2131231701;
    public static final int toolbar_delete = 2131231705;
    public static final int toolbar_filter = 2131231708;
    public static final int toolbar_sorting = 2131231713;
    public static final int top = 2131231715;
    public static final int topPanel = 2131231716;
    public static final int top_panel = 2131231717;
    public static final int top_shadow = 2131231718;
    public static final int top_space = 2131231719;
    public static final int topic_banner_card = 2131231723;
    public static final int topic_banner_desc = 2131231724;
    public static final int topic_banner_desc_layout = 2131231725;
    public static final int topic_banner_shadow = 2131231727;
    public static final int tv_msg = 2131231750;
    public static final int tv_prompt = 2131231755;
    public static final int tv_sub_title = 2131231757;
    public static final int txt_country = 2131231761;
    public static final int type1_bigimg = 2131231762;
    public static final int type1_title = 2131231763;
    public static final int ultraviewpager_page_container = 2131231764;
    public static final int uniform = 2131231765;
    public static final int up = 2131231766;
    public static final int updatable_count = 2131231767;
    public static final int update_all_layout = 2131231770;
    public static final int useLogo = 2131231777;
    public static final int user_info_container = 2131231779;
    public static final int verificationNotice = 2131231782;
    public static final int verificationTxt = 2131231783;
    public static final int verification_btn = 2131231784;
    public static final int verifingProgress = 2131231787;
    public static final int verify_code_input = 2131231788;
    public static final int verify_icon = 2131231789;
    public static final int verify_refresh = 2131231790;
    public static final int verify_view = 2131231791;
    public static final int vertical = 2131231792;
    public static final int view_layout = 2131231807;
    public static final int viewpager = 2131231808;
    public static final int viewstub_updatable_count = 2131231812;
    public static final int webview = 2131231818;
    public static final int weekly_btn = 2131231819;
    public static final int withAction = 2131231820;
    public static final int withText = 2131231821;
    public static final int wrap_content = 2131231822;
    /**
     * This is the largest value in the class: 2131231824 = 0x7F080450, that is 0x7F080000 + 1104.
     * Every id in the file lies between 0x7F080001 and 0x7F080450. All of them are positive,
     * non-zero and well below Integer.MAX_VALUE. Comparisons and arithmetic on them cannot
     * overflow, and none of them equals 0 or View.NO_ID (-1).
     */
    public static final int year = 2131231824;
    /**
     * From here on the fields are blank finals, assigned in the static block below. Unlike the
     * fields above, they are not compile-time constants. Callers read them at run time, so a
     * changed value reaches callers without recompiling them. The cost is that they cannot appear
     * as case labels in a switch, and reading one from another class triggers initialisation of
     * this class. Moving a field between the two groups changes which of these holds, and can
     * break switch statements that use it. The two groups share one number sequence: action_delete
     * (2131230751) sits between action_context_bar (2131230750) and action_divider (2131230752). A
     * run of neighbouring ids can therefore cross from one group into the other.
     */
    public static final int TANGRAM_BANNER_FOOTER_ID;
    public static final int TANGRAM_BANNER_HEADER_ID;
    public static final int TANGRAM_BANNER_ID;
    public static final int TANGRAM_VIEW_CONTAINER_ID;
    /**
     * Every value here has 0x7F as its top byte. View.setTag(int, Object) rejects keys whose top
     * byte is below 2, so any of these ids is accepted there as a tag key.
     */
    public static final int TANGRAM_VIEW_HOLDER_TAG;
    public static final int account_verification_code;
    public static final int action_agree_update;
    public static final int action_delete;
    public static final int action_ignore_update;
    public static final int action_remove_collect;
    public static final int adCategory;
    public static final int addComment;
    public static final int all_selected;
    public static final int app1;
    public static final int app2;
    public static final int app3;
    public static final int appBrief;
    public static final int appCategory;
    public static final int appCategorySize;
    public static final int appCommentsNum;
    public static final int appComments_lv;
    public static final int appDeveloper;
    public static final int appFeatures;
    public static final int appIcon;
    public static final int appImage1;
    public static final int appImage2;
    public static final int appImage3;
    public static final int appImage4;
    public static final int appImage5;
    public static final int appName;
    public static final int appNo;
    public static final int appRate;
    public static final int appRate_1;
    public static final int appRate_layout;
    public static final int appScore;
    public static final int appSize;
    public static final int appSource;
    public static final int appStatusDownloadView;
    public static final int appStatusLay;
    public static final int appStatusTextView;
    public static final int appSummary;
    public static final int appVersionName;
    public static final int app_comment_item_view;
    public static final int app_comment_layout;
    public static final int app_comments_layout;
    public static final int app_comments_more;
    public static final int app_comments_page;
    public static final int app_container;
    public static final int app_des;
    public static final int app_des_layout;
    public static final int app_do_not_show_suppose_info;
    public static final int app_feature_title;
    public static final int app_group_body;
    public static final int app_group_more;
    public static final int app_group_more_stub;
    public static final int app_group_more_view_type;
    public static final int app_group_name;
    public static final int app_group_name_stub;
    public static final int app_group_view_one_line;
    public static final int app_group_view_two_line;
    public static final int app_icon;
    public static final int app_item_banner;
    public static final int app_item_group_title;
    public static final int app_list_item;
    public static final int app_list_item_content;
    public static final int app_list_key;
    public static final int app_list_page;
    public static final int app_list_space;
    public static final int app_list_state;
    public static final int app_list_sub_item;
    public static final int app_name;
    public static final int app_no_layout;
    public static final int app_order;
    public static final int app_row_index;
    public static final int app_summary_title;
    public static final int app_update_log;
    public static final int app_update_tip;
    public static final int app_version;
    public static final int app_video_des;
    public static final int app_video_image;
    public static final int app_video_play;
    public static final int app_view_musts;
    public static final int appinfo;
    public static final int appinfo_aliasLabel;
    public static final int appinfo_aliasName;
    public static final int appinfo_category;
    public static final int appinfo_classis_apps;
    public static final int appinfo_comment_container;
    public static final int appinfo_compatibility;
    public static final int appinfo_content;
    public static final int appinfo_developers;
    public static final int appinfo_from;
    public static final int appinfo_fromImage;
    public static final int appinfo_fromLabel;
    public static final int appinfo_gift_pack;
    public static final int appinfo_header;
    public static final int appinfo_header_detail;
    public static final int appinfo_image_hsv;
    public static final int appinfo_relative_apps;
    public static final int appinfo_root;
    public static final int appinfo_scrollview;
    public static final int appinfo_special_support;
    public static final int appinfo_table_below;
    public static final int appinfo_update;
    public static final int appinfo_version;
    public static final int applist_lv;
    public static final int apv;
    public static final int asv_item;
    public static final int atmosphere_bg;
    public static final int autoUpdateSwitch;
    public static final int auto_downloading_percent;
    public static final int auto_progressbar;
    public static final int back_view;
    public static final int banner_view;
    public static final int base_content;
    public static final int bottom_progress;
    public static final int bouncy_view;
    public static final int brightness_progressbar;
    public static final int btn_cancel;
    public static final int btn_install;
    public static final int btn_install_all_apps;
    public static final int btn_install_all_games;
    public static final int btn_sub;
    public static final int buy_btn;
    public static final int cancel_btn;
    public static final int category_btn;
    public static final int category_title;
    public static final int cb;
    public static final int checkBox;
    public static final int checkBoxFrame;
    public static final int check_password_container;
    public static final int check_record;
    public static final int checkbox_auto_update;
    public static final int clear_cache_btn;
    public static final int clear_cache_des;
    public static final int clear_history;
    public static final int click_event;
    public static final int collection_btn;
    public static final int comment_et;
    public static final int comment_item_content;
    public static final int comment_item_rate;
    public static final int comment_item_support_click;
    public static final int comment_item_support_icon;
    public static final int comment_item_support_times;
    public static final int comment_item_time;
    public static final int comment_item_user;
    public static final int comment_item_version;
    public static final int comment_rate1_progress;
    public static final int comment_rate2_progress;
    public static final int comment_rate3_progress;
    public static final int comment_rate4_progress;
    public static final int comment_rate5_progress;
    public static final int comment_rating;
    public static final int comments_layout;
    public static final int confirm;
    public static final int container;
    public static final int container_suppose;
    public static final int content;
    public static final int convert_view_discarded;
    public static final int cover_searchbar;
    public static final int decorview;
    public static final int delete_btn;
    public static final int delete_progress_background;
    public static final int delete_progress_swipe;
    public static final int dev_line;
    public static final int develop;
    public static final int div_item;
    public static final int div_line;
    public static final int div_line_1;
    public static final int div_line_2;
    public static final int div_line_3;
    public static final int div_line_4;
    public static final int div_line_5;
    public static final int done_btn;
    public static final int dot_group;
    public static final int duration_image_tip;
    public static final int duration_progressbar;
    public static final int edit_header;
    public static final int empty_login_btn;
    public static final int ext_split_item;
    public static final int feedback;
    public static final int feedback_del_1;
    public static final int feedback_del_2;
    public static final int feedback_del_3;
    public static final int feedback_del_4;
    public static final int feedback_detail;
    public static final int feedback_image_1;
    public static final int feedback_image_2;
    public static final int feedback_image_3;
    public static final int feedback_image_4;
    public static final int feedback_type_1;
    public static final int feedback_type_2;
    public static final int feedback_type_3;
    public static final int feedback_type_4;
    public static final int feedback_type_5;
    public static final int feedback_type_6;
    public static final int find_more;
    public static final int flow_layout;
    public static final int flow_layout_container;
    public static final int flow_pop_layout;
    public static final int footer_progress_bar;
    public static final int footer_text;
    public static final int footer_view;
    public static final int forground_layout;
    public static final int fragment_container;
    public static final int fragment_game_reservation;
    public static final int fragment_manager_container;
    public static final int fullscreen;
    public static final int game_btn;
    public static final int game_category;
    public static final int game_count;
    public static final int game_des;
    public static final int game_gift_content;
    public static final int game_gift_pack_content;
    public static final int game_gift_pack_item;
    public static final int game_gift_pack_more;
    public static final int game_icon;
    public static final int game_instuction_content;
    public static final int game_item_line;
    public static final int game_name;
    public static final int game_recommend_btn;
    public static final int game_reservation_layout_enter;
    public static final int game_reservation_numbers;
    public static final int game_time_content;
    public static final int game_use_gift;
    public static final int gift_logo;
    public static final int gift_name;
    public static final int group_line;
    public static final int group_view;
    public static final int gv_pages_must_apps;
    public static final int gv_pages_must_games;
    public static final int headerContentView;
    public static final int header_shadow;
    public static final int hidden_bottom_arrow;
    public static final int history_bottom_arrow;
    public static final int history_header;
    public static final int history_layout_enter;
    public static final int history_numbers;
    public static final int icon;
    public static final int imageView;
    public static final int image_index;
    public static final int info_label;
    public static final int info_label_first;
    public static final int input_pwd_edittext_for_dialog;
    public static final int install_all_btn;
    public static final int install_btn;
    public static final int iv_ad;
    public static final int iv_arrow;
    public static final int iv_first;
    public static final int iv_icon;
    public static final int iv_item_icon;
    public static final int iv_logo;
    public static final int iv_screen;
    public static final int iv_second;
    public static final int iv_select;
    public static final int iv_third;
    public static final int jz_fullscreen_id;
    public static final int jz_tiny_id;
    public static final int label_0;
    public static final int label_1;
    public static final int last_app_id;
    public static final int layout_content;
    public static final int light_beam;
    public static final int line;
    public static final int list_footer_view_id;
    public static final int listview_footer_content;
    public static final int listview_footer_hint_textview;
    public static final int listview_footer_line;
    public static final int listview_footer_progressbar;
    public static final int listview_header_arrow;
    public static final int listview_header_content;
    public static final int listview_header_hint_textview;
    public static final int listview_header_progressbar;
    public static final int listview_header_time;
    public static final int loadComment;
    public static final int load_more_load_end_view;
    public static final int load_more_load_fail_view;
    public static final int load_more_loading_view;
    public static final int load_view;
    public static final int loading;
    public static final int log_title;
    public static final int login_prompt;
    public static final int logout;
    public static final int main_footer;
    public static final int main_header;
    public static final int modify_user_icon;
    public static final int modify_user_name;
    public static final int must_app_list_tag;
    public static final int must_is_app_tag;
    public static final int mute_view;
    public static final int my_icon;
    public static final int my_name;
    public static final int myapp_btn;
    public static final int myapp_lay;
    public static final int myapp_tab_radiogroup;
    public static final int nick_name_container;
    public static final int nickname;
    public static final int nickname_cancel;
    public static final int nickname_ok;
    public static final int niv_cover;
    public static final int no_comment_tip;
    public static final int no_permissions;
    public static final int normal_header_icon;
    public static final int normal_header_title;
    public static final int onestep_label;
    public static final int page_button_pos;
    public static final int page_list_card_line;
    public static final int page_list_divide_line;
    public static final int pager;
    public static final int parent_view;
    public static final int password;
    public static final int password_cancel;
    public static final int password_ok;
    public static final int perm_desc;
    public static final int perm_name;
    public static final int perms_container;
    public static final int perms_list;
    public static final int progressBar;
    public static final int radiogroup;
    public static final int ranking_btn;
    public static final int recommend_btn;
    public static final int recycler;
    public static final int recyclerView;
    public static final int refresh;
    public static final int refresh_btn;
    public static final int relogin_notice_for_dialog;
    public static final int retry_btn;
    public static final int retry_connection;
    public static final int retry_layout;
    public static final int rv_search_hot_apps;
    public static final int scrollView;
    public static final int scroll_wrapper;
    public static final int search_group1;
    public static final int search_group2;
    public static final int search_group3;
    public static final int search_history_ly;
    public static final int search_hot_apps_item_icon;
    public static final int search_hot_apps_item_name;
    public static final int search_hot_apps_status_view;
    public static final int search_lv;
    public static final int search_word_item;
    public static final int searchbar_edit_layout;
    public static final int second_category_container;
    public static final int second_category_container_stub;
    public static final int showImageSwitch;
    public static final int showPrivacyPolicy;
    public static final int showRecommendMesage;
    public static final int showTabBottomUpdatedCountSwitch;
    public static final int showTipsView;
    public static final int showUpdatedCountSwitch;
    public static final int show_install_history;
    public static final int show_update_notification;
    public static final int smartisan_black_view_large;
    public static final int smartisan_black_view_with_action;
    public static final int smartisan_blank_view_action;
    public static final int start;
    public static final int state_empty;
    public static final int state_loading;
    public static final int state_login;
    public static final int state_login_with_action;
    public static final int state_retry;
    public static final int status_container;
    public static final int subTitle;
    public static final int sub_title;
    public static final int subtitle;
    public static final int summary_layout;
    public static final int support_comment_info;
    public static final int suppose_layout_stub;
    public static final int suppose_listener;
    public static final int surface_container;
    public static final int system_apps_btn;
    public static final int tab_four;
    public static final int tab_one;
    public static final int tab_third;
    public static final int tab_two;
    public static final int tangram_horizontal_head;
    public static final int tangram_linearscrollview_container;
    public static final int tangram_linearscrollview_indicator;
    public static final int tangram_linearscrollview_indicator_container;
    public static final int tip_title;
    public static final int title;
    public static final int title_default;
    public static final int title_icon;
    public static final int title_update_header;
    public static final int toolbar;
    public static final int toolbar_back;
    public static final int toolbar_cancel;
    public static final int toolbar_collect;
    public static final int toolbar_done;
    public static final int toolbar_edit;
    public static final int toolbar_modify;
    public static final int toolbar_search;
    public static final int toolbar_settings;
    public static final int toolbar_share;
    public static final int toolbar_title;
    public static final int topic_app_group;
    public static final int topic_app_item_view;
    public static final int topic_banner;
    public static final int topic_banner_layout;
    public static final int topic_loop_banner;
    public static final int topic_parent_view;
    public static final int topic_recommend_app_item;
    public static final int topic_recommend_video;
    public static final int topic_slide_multi_banner;
    public static final int topic_video_banner;
    public static final int total_flow;
    public static final int total_hidden_numbers;
    public static final int tv_all;
    public static final int tv_brief;
    public static final int tv_brightness;
    public static final int tv_category;
    public static final int tv_current;
    public static final int tv_desc;
    public static final int tv_duration;
    public static final int tv_header;
    public static final int tv_item_desc;
    public static final int tv_item_title;
    public static final int tv_layout_title;
    public static final int tv_name;
    public static final int tv_num;
    public static final int tv_permessions;
    public static final int tv_privacy_policy;
    public static final int tv_skip;
    public static final int tv_title;
    public static final int tv_view_permessions;
    public static final int tv_volume;
    public static final int update_all_btn;
    public static final int update_all_btn_type;
    public static final int update_all_tips;
    public static final int update_btn;
    public static final int update_header;
    public static final int update_hide_apps;
    public static final int update_icon;
    public static final int update_prompt;
    public static final int user_icon;
    public static final int user_name;
    public static final int userinfo;
    public static final int verification_code;
    public static final int verification_code_icon;
    public static final int video;
    public static final int videoView;
    public static final int video_back_btn;
    public static final int video_contral_layout;
    public static final int video_control_footer;
    public static final int video_control_header;
    public static final int video_current_time;
    public static final int video_name;
    public static final int video_play_footer_btn;
    public static final int video_play_mid_btn;
    public static final int video_progressBar;
    public static final int video_seekbar;
    public static final int video_total_time;
    public static final int video_view;
    public static final int viewstub_empty;
    public static final int viewstub_login;
    public static final int viewstub_retry;
    public static final int volume_image_tip;
    public static final int volume_progressbar;
    public static final int vs_toolbar;
    /**
     * The last blank final declared; it receives 2131231817 (0x7F080449) at the end of the static
     * block. Declaration order and assignment order match, which keeps the two lists easy to
     * compare when one field is added or removed.
     */
    public static final int webView;

    /**
     * Runs once, when this class is first initialised. Java requires every blank final above to be
     * assigned exactly once on this path. Dropping a line, or assigning a field twice, fails to
     * compile rather than leaving a zero or a stale id. The block only stores literals, so
     * initialisation cannot throw here.
     */
    static
    {
    	// Assignments follow the same order as the declarations. Across both groups, the values
    	// rise with the names in ASCII order: digits, then upper case, then '_', then lower case.
    	// That is why these upper-case TANGRAM names (2131230730 to 2131230734) come before
    	// account_verification_code (2131230737). It is also why 'action0' (2131230738) precedes
    	// 'action_bar' (2131230740).
    	TANGRAM_BANNER_FOOTER_ID = 2131230730;
    	TANGRAM_BANNER_HEADER_ID = 2131230731;
    	TANGRAM_BANNER_ID = 2131230732;
    	TANGRAM_VIEW_CONTAINER_ID = 2131230733;
    	TANGRAM_VIEW_HOLDER_TAG = 2131230734;
    	account_verification_code = 2131230737;
    	action_agree_update = 2131230739;
    	action_delete = 2131230751;
    	action_ignore_update = 2131230753;
    	action_remove_collect = 2131230761;
    	adCategory = 2131230766;
    	addComment = 2131230768;
    	all_selected = 2131230774;
    	// app1 to app3 run 2131230782 to 2131230784. The next number, 2131230785, is appBrief, so
    	// a loop over these must stop at 3.
    	app1 = 2131230782;
    	app2 = 2131230783;
    	app3 = 2131230784;
    	appBrief = 2131230785;
    	appCategory = 2131230786;
    	appCategorySize = 2131230787;
    	appCommentsNum = 2131230788;
    	appComments_lv = 2131230789;
    	appDeveloper = 2131230790;
    	appFeatures = 2131230791;
    	appIcon = 2131230792;
    	// appImage1 to appImage5 are contiguous, 2131230793 to 2131230797. appImage1 + 4 =
    	// appImage5; appImage1 + 5 = 2131230798, which is appInfoContainer.
    	appImage1 = 2131230793;
    	appImage2 = 2131230794;
    	appImage3 = 2131230795;
    	appImage4 = 2131230796;
    	appImage5 = 2131230797;
    	appName = 2131230800;
    	appNo = 2131230801;
    	appRate = 2131230802;
    	appRate_1 = 2131230803;
    	appRate_layout = 2131230804;
    	appScore = 2131230805;
    	appSize = 2131230806;
    	appSource = 2131230807;
    	appStatusDownloadView = 2131230808;
    	appStatusLay = 2131230809;
    	appStatusTextView = 2131230810;
    	appSummary = 2131230811;
    	appVersionName = 2131230812;
    	app_comment_item_view = 2131230813;
    	app_comment_layout = 2131230814;
    	app_comments_layout = 2131230815;
    	app_comments_more = 2131230816;
    	app_comments_page = 2131230817;
    	app_container = 2131230818;
    	app_des = 2131230819;
    	app_des_layout = 2131230820;
    	app_do_not_show_suppose_info = 2131230823;
    	app_feature_title = 2131230824;
    	app_group_body = 2131230825;
    	app_group_more = 2131230826;
    	app_group_more_stub = 2131230827;
    	app_group_more_view_type = 2131230828;
    	app_group_name = 2131230829;
    	app_group_name_stub = 2131230830;
    	app_group_view_one_line = 2131230832;
    	app_group_view_two_line = 2131230833;
    	app_icon = 2131230834;
    	app_item_banner = 2131230838;
    	app_item_group_title = 2131230839;
    	app_list_item = 2131230840;
    	app_list_item_content = 2131230841;
    	app_list_key = 2131230842;
    	app_list_page = 2131230844;
    	app_list_space = 2131230845;
    	app_list_state = 2131230847;
    	app_list_sub_item = 2131230848;
    	app_name = 2131230850;
    	app_no_layout = 2131230851;
    	app_order = 2131230852;
    	app_row_index = 2131230854;
    	app_summary_title = 2131230855;
    	app_update_log = 2131230856;
    	app_update_tip = 2131230857;
    	app_version = 2131230858;
    	app_video_des = 2131230859;
    	app_video_image = 2131230860;
    	app_video_play = 2131230861;
    	app_view_musts = 2131230862;
    	appinfo = 2131230863;
    	appinfo_aliasLabel = 2131230864;
    	appinfo_aliasName = 2131230865;
    	appinfo_category = 2131230866;
    	appinfo_classis_apps = 2131230867;
    	appinfo_comment_container = 2131230868;
    	appinfo_compatibility = 2131230870;
    	appinfo_content = 2131230871;
    	appinfo_developers = 2131230872;
    	appinfo_from = 2131230873;
    	appinfo_fromImage = 2131230874;
    	appinfo_fromLabel = 2131230875;
    	appinfo_gift_pack = 2131230876;
    	appinfo_header = 2131230877;
    	appinfo_header_detail = 2131230878;
    	appinfo_image_hsv = 2131230880;
    	appinfo_relative_apps = 2131230884;
    	appinfo_root = 2131230886;
    	appinfo_scrollview = 2131230887;
    	appinfo_special_support = 2131230888;
    	appinfo_table_below = 2131230889;
    	appinfo_update = 2131230892;
    	appinfo_version = 2131230893;
    	applist_lv = 2131230894;
    	apv = 2131230897;
    	asv_item = 2131230903;
    	atmosphere_bg = 2131230905;
    	autoUpdateSwitch = 2131230907;
    	auto_downloading_percent = 2131230908;
    	auto_progressbar = 2131230910;
    	back_view = 2131230913;
    	banner_view = 2131230916;
    	base_content = 2131230918;
    	bottom_progress = 2131230931;
    	bouncy_view = 2131230933;
    	brightness_progressbar = 2131230934;
    	btn_cancel = 2131230939;
    	btn_install = 2131230942;
    	btn_install_all_apps = 2131230943;
    	btn_install_all_games = 2131230944;
    	btn_sub = 2131230948;
    	buy_btn = 2131230955;
    	cancel_btn = 2131230959;
    	category_btn = 2131230962;
    	category_title = 2131230971;
    	cb = 2131230972;
    	checkBox = 2131230976;
    	checkBoxFrame = 2131230977;
    	check_password_container = 2131230978;
    	check_record = 2131230979;
    	checkbox_auto_update = 2131230981;
    	clear_cache_btn = 2131230986;
    	clear_cache_des = 2131230987;
    	clear_history = 2131230988;
    	click_event = 2131230989;
    	collection_btn = 2131230994;
    	comment_et = 2131230998;
    	comment_item_content = 2131230999;
    	comment_item_rate = 2131231000;
    	comment_item_support_click = 2131231001;
    	comment_item_support_icon = 2131231002;
    	comment_item_support_times = 2131231003;
    	comment_item_time = 2131231004;
    	comment_item_user = 2131231005;
    	comment_item_version = 2131231006;
    	// Contiguous from comment_rate1_progress = 2131231007 to comment_rate5_progress =
    	// 2131231011. For a rate r in 1..5 the id is comment_rate1_progress + (r - 1). For r = 6
    	// the sum is 2131231012, which is comment_rating. It is a real id for a different view, so
    	// an out-of-range rate does not produce a missing lookup.
    	comment_rate1_progress = 2131231007;
    	comment_rate2_progress = 2131231008;
    	comment_rate3_progress = 2131231009;
    	comment_rate4_progress = 2131231010;
    	comment_rate5_progress = 2131231011;
    	comment_rating = 2131231012;
    	comments_layout = 2131231014;
    	confirm = 2131231015;
    	container = 2131231016;
    	container_suppose = 2131231017;
    	content = 2131231018;
    	convert_view_discarded = 2131231023;
    	cover_searchbar = 2131231027;
    	decorview = 2131231046;
    	delete_btn = 2131231049;
    	delete_progress_background = 2131231050;
    	delete_progress_swipe = 2131231051;
    	dev_line = 2131231054;
    	develop = 2131231056;
    	div_item = 2131231061;
    	// div_line = 2131231062 sits directly before div_line_1 = 2131231063. div_line_5 is
    	// 2131231067, so div_line_1 + (n - 1) covers n in 1..5. Going one below div_line_1 returns
    	// div_line itself.
    	div_line = 2131231062;
    	div_line_1 = 2131231063;
    	div_line_2 = 2131231064;
    	div_line_3 = 2131231065;
    	div_line_4 = 2131231066;
    	div_line_5 = 2131231067;
    	done_btn = 2131231074;
    	dot_group = 2131231075;
    	duration_image_tip = 2131231079;
    	duration_progressbar = 2131231080;
    	edit_header = 2131231087;
    	empty_login_btn = 2131231096;
    	ext_split_item = 2131231106;
    	feedback = 2131231110;
    	// feedback_del_1 to feedback_del_4 are 2131231111 to 2131231114. feedback_detail
    	// (2131231115) comes next, so the delete ids and the image ids are not one run.
    	// feedback_image_n - feedback_del_n = 5 for n in 1..4.
    	feedback_del_1 = 2131231111;
    	feedback_del_2 = 2131231112;
    	feedback_del_3 = 2131231113;
    	feedback_del_4 = 2131231114;
    	feedback_detail = 2131231115;
    	// feedback_image_1 to feedback_image_4 are contiguous, 2131231116 to 2131231119. One past
    	// the run is feedback_type_1 (2131231120).
    	feedback_image_1 = 2131231116;
    	feedback_image_2 = 2131231117;
    	feedback_image_3 = 2131231118;
    	feedback_image_4 = 2131231119;
    	// feedback_type_1 to feedback_type_6 are contiguous, 2131231120 to 2131231125.
    	// feedback_type_1 + 5 = feedback_type_6.
    	feedback_type_1 = 2131231120;
    	feedback_type_2 = 2131231121;
    	feedback_type_3 = 2131231122;
    	feedback_type_4 = 2131231123;
    	feedback_type_5 = 2131231124;
    	feedback_type_6 = 2131231125;
    	find_more = 2131231129;
    	flow_layout = 2131231131;
    	flow_layout_container = 2131231132;
    	flow_pop_layout = 2131231133;
    	footer_progress_bar = 2131231134;
    	footer_text = 2131231136;
    	footer_view = 2131231137;
    	forground_layout = 2131231139;
    	fragment_container = 2131231142;
    	fragment_game_reservation = 2131231144;
    	fragment_manager_container = 2131231145;
    	fullscreen = 2131231149;
    	game_btn = 2131231150;
    	game_category = 2131231151;
    	game_count = 2131231153;
    	game_des = 2131231154;
    	game_gift_content = 2131231155;
    	game_gift_pack_content = 2131231159;
    	game_gift_pack_item = 2131231160;
    	game_gift_pack_more = 2131231161;
    	game_icon = 2131231163;
    	game_instuction_content = 2131231164;
    	game_item_line = 2131231167;
    	game_name = 2131231169;
    	game_recommend_btn = 2131231170;
    	game_reservation_layout_enter = 2131231173;
    	game_reservation_numbers = 2131231175;
    	game_time_content = 2131231176;
    	game_use_gift = 2131231180;
    	gift_logo = 2131231181;
    	gift_name = 2131231182;
    	group_line = 2131231187;
    	group_view = 2131231188;
    	gv_pages_must_apps = 2131231189;
    	gv_pages_must_games = 2131231190;
    	headerContentView = 2131231192;
    	header_shadow = 2131231195;
    	hidden_bottom_arrow = 2131231199;
    	history_bottom_arrow = 2131231203;
    	history_header = 2131231204;
    	history_layout_enter = 2131231205;
    	history_numbers = 2131231206;
    	icon = 2131231212;
    	imageView = 2131231227;
    	image_index = 2131231238;
    	info_label = 2131231244;
    	info_label_first = 2131231245;
    	input_pwd_edittext_for_dialog = 2131231246;
    	install_all_btn = 2131231247;
    	install_btn = 2131231248;
    	iv_ad = 2131231258;
    	iv_arrow = 2131231259;
    	// Unlike the numbered runs, these are not adjacent: iv_first = 2131231260, iv_second =
    	// 2131231266, iv_third = 2131231268. Ids such as iv_icon and iv_logo fall between them, so
    	// no offset from iv_first reaches the others.
    	iv_first = 2131231260;
    	iv_icon = 2131231261;
    	iv_item_icon = 2131231262;
    	iv_logo = 2131231264;
    	iv_screen = 2131231265;
    	iv_second = 2131231266;
    	iv_select = 2131231267;
    	iv_third = 2131231268;
    	jz_fullscreen_id = 2131231270;
    	jz_tiny_id = 2131231271;
    	// label_0 = 2131231273 and label_1 = 2131231274, so label_0 + i works only for i of 0 or
    	// 1.
    	label_0 = 2131231273;
    	label_1 = 2131231274;
    	last_app_id = 2131231276;
    	layout_content = 2131231280;
    	light_beam = 2131231294;
    	line = 2131231295;
    	list_footer_view_id = 2131231302;
    	listview_footer_content = 2131231305;
    	listview_footer_hint_textview = 2131231306;
    	listview_footer_line = 2131231307;
    	listview_footer_progressbar = 2131231308;
    	listview_header_arrow = 2131231309;
    	listview_header_content = 2131231310;
    	listview_header_hint_textview = 2131231311;
    	listview_header_progressbar = 2131231312;
    	listview_header_time = 2131231314;
    	loadComment = 2131231317;
    	load_more_load_end_view = 2131231319;
    	load_more_load_fail_view = 2131231320;
    	load_more_loading_view = 2131231321;
    	load_view = 2131231322;
    	loading = 2131231323;
    	log_title = 2131231329;
    	login_prompt = 2131231339;
    	logout = 2131231340;
    	main_footer = 2131231342;
    	main_header = 2131231343;
    	modify_user_icon = 2131231364;
    	modify_user_name = 2131231365;
    	must_app_list_tag = 2131231368;
    	must_is_app_tag = 2131231369;
    	mute_view = 2131231370;
    	my_icon = 2131231371;
    	my_name = 2131231373;
    	myapp_btn = 2131231374;
    	myapp_lay = 2131231375;
    	myapp_tab_radiogroup = 2131231376;
    	nick_name_container = 2131231379;
    	nickname = 2131231380;
    	nickname_cancel = 2131231382;
    	nickname_ok = 2131231383;
    	niv_cover = 2131231385;
    	no_comment_tip = 2131231386;
    	no_permissions = 2131231387;
    	normal_header_icon = 2131231392;
    	normal_header_title = 2131231393;
    	onestep_label = 2131231399;
    	page_button_pos = 2131231403;
    	page_list_card_line = 2131231404;
    	page_list_divide_line = 2131231405;
    	pager = 2131231406;
    	parent_view = 2131231410;
    	password = 2131231411;
    	password_cancel = 2131231412;
    	password_ok = 2131231413;
    	perm_desc = 2131231414;
    	perm_name = 2131231418;
    	perms_container = 2131231419;
    	perms_list = 2131231420;
    	progressBar = 2131231431;
    	radiogroup = 2131231441;
    	ranking_btn = 2131231443;
    	recommend_btn = 2131231449;
    	recycler = 2131231452;
    	recyclerView = 2131231453;
    	refresh = 2131231454;
    	refresh_btn = 2131231455;
    	relogin_notice_for_dialog = 2131231459;
    	retry_btn = 2131231463;
    	retry_connection = 2131231464;
    	retry_layout = 2131231465;
    	rv_search_hot_apps = 2131231493;
    	scrollView = 2131231510;
    	scroll_wrapper = 2131231511;
    	// search_group1 to search_group3 are 2131231533 to 2131231535. The next value, 2131231536,
    	// is search_hint_word, which is in the first group. A run here ends on an id from the
    	// other group.
    	search_group1 = 2131231533;
    	search_group2 = 2131231534;
    	search_group3 = 2131231535;
    	search_history_ly = 2131231537;
    	search_hot_apps_item_icon = 2131231538;
    	search_hot_apps_item_name = 2131231539;
    	search_hot_apps_status_view = 2131231540;
    	search_lv = 2131231544;
    	search_word_item = 2131231552;
    	searchbar_edit_layout = 2131231554;
    	second_category_container = 2131231557;
    	second_category_container_stub = 2131231558;
    	showImageSwitch = 2131231578;
    	showPrivacyPolicy = 2131231579;
    	showRecommendMesage = 2131231580;
    	showTabBottomUpdatedCountSwitch = 2131231581;
    	showTipsView = 2131231582;
    	showUpdatedCountSwitch = 2131231584;
    	show_install_history = 2131231586;
    	show_update_notification = 2131231588;
    	smartisan_black_view_large = 2131231594;
    	smartisan_black_view_with_action = 2131231595;
    	smartisan_blank_view_action = 2131231596;
    	start = 2131231616;
    	state_empty = 2131231618;
    	state_loading = 2131231619;
    	state_login = 2131231620;
    	state_login_with_action = 2131231621;
    	state_retry = 2131231622;
    	status_container = 2131231625;
    	subTitle = 2131231626;
    	sub_title = 2131231628;
    	subtitle = 2131231633;
    	summary_layout = 2131231634;
    	support_comment_info = 2131231635;
    	suppose_layout_stub = 2131231639;
    	suppose_listener = 2131231640;
    	surface_container = 2131231641;
    	system_apps_btn = 2131231652;
    	// These four follow alphabetical order of the words, not tab order. tab_four = 2131231655,
    	// tab_one = 2131231656, tab_third = 2131231657, tab_two = 2131231658. So tab_one + 1 is
    	// tab_third, and any mapping from tab position to id has to name each field.
    	tab_four = 2131231655;
    	tab_one = 2131231656;
    	tab_third = 2131231657;
    	tab_two = 2131231658;
    	tangram_horizontal_head = 2131231670;
    	tangram_linearscrollview_container = 2131231671;
    	tangram_linearscrollview_indicator = 2131231672;
    	tangram_linearscrollview_indicator_container = 2131231673;
    	tip_title = 2131231688;
    	title = 2131231689;
    	title_default = 2131231694;
    	title_icon = 2131231696;
    	title_update_header = 2131231698;
    	toolbar = 2131231700;
    	toolbar_back = 2131231702;
    	toolbar_cancel = 2131231703;
    	toolbar_collect = 2131231704;
    	toolbar_done = 2131231706;
    	toolbar_edit = 2131231707;
    	toolbar_modify = 2131231709;
    	toolbar_search = 2131231710;
    	toolbar_settings = 2131231711;
    	toolbar_share = 2131231712;
    	toolbar_title = 2131231714;
    	topic_app_group = 2131231720;
    	topic_app_item_view = 2131231721;
    	topic_banner = 2131231722;
    	topic_banner_layout = 2131231726;
    	topic_loop_banner = 2131231730;
    	topic_parent_view = 2131231731;
    	topic_recommend_app_item = 2131231732;
    	topic_recommend_video = 2131231733;
    	topic_slide_multi_banner = 2131231734;
    	topic_video_banner = 2131231735;
    	total_flow = 2131231736;
    	total_hidden_numbers = 2131231737;
    	tv_all = 2131231739;
    	tv_brief = 2131231740;
    	tv_brightness = 2131231741;
    	tv_category = 2131231742;
    	tv_current = 2131231743;
    	tv_desc = 2131231744;
    	tv_duration = 2131231745;
    	tv_header = 2131231746;
    	tv_item_desc = 2131231747;
    	tv_item_title = 2131231748;
    	tv_layout_title = 2131231749;
    	tv_name = 2131231751;
    	tv_num = 2131231752;
    	tv_permessions = 2131231753;
    	tv_privacy_policy = 2131231754;
    	tv_skip = 2131231756;
    	tv_title = 2131231758;
    	tv_view_permessions = 2131231759;
    	tv_volume = 2131231760;
    	update_all_btn = 2131231768;
    	update_all_btn_type = 2131231769;
    	update_all_tips = 2131231771;
    	update_btn = 2131231772;
    	update_header = 2131231773;
    	update_hide_apps = 2131231774;
    	update_icon = 2131231775;
    	update_prompt = 2131231776;
    	user_icon = 2131231778;
    	user_name = 2131231780;
    	userinfo = 2131231781;
    	verification_code = 2131231785;
    	verification_code_icon = 2131231786;
    	video = 2131231793;
    	videoView = 2131231794;
    	video_back_btn = 2131231795;
    	video_contral_layout = 2131231796;
    	video_control_footer = 2131231797;
    	video_control_header = 2131231798;
    	video_current_time = 2131231799;
    	video_name = 2131231800;
    	video_play_footer_btn = 2131231801;
    	video_play_mid_btn = 2131231802;
    	video_progressBar = 2131231803;
    	video_seekbar = 2131231804;
    	video_total_time = 2131231805;
    	video_view = 2131231806;
    	viewstub_empty = 2131231809;
    	viewstub_login = 2131231810;
    	viewstub_retry = 2131231811;
    	volume_image_tip = 2131231814;
    	volume_progressbar = 2131231815;
    	vs_toolbar = 2131231816;
    	// Last assignment in the block. Any blank final added above needs its own line here before
    	// the class compiles.
    	webView = 2131231817;
    }
}

/**
 * Compile-time ids for every layout resource of this package. Each value follows the Android
 * resource id form 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry index. Here the
 * package byte is 0x7F and the layout type byte is 0x0B, so every id lies between 0x7F0B0000 and
 * 0x7F0BFFFF. The fields are static final int constants, so javac copies the numbers into each
 * class that reads them. Changing a value here without recompiling those classes leaves them
 * passing the old number. The numbers must match the compiled resource table shipped with the app.
 * Otherwise inflating by one of these ids either finds a different layout or throws
 * Resources.NotFoundException. 0x7F is the id space every app gives its own resources, so these
 * numbers only mean these layouts when resolved against this app's Resources. None of the values
 * is 0, which Android treats as no resource.
 */
public static final class layout {
    /**
     * Entry index 0: 2131427328 is 0x7F0B0000. Every other layout id is this base plus its entry
     * index, so a field's index is its value minus 2131427328. For example, abc_toolbar at
     * 2131427354 is entry 26.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    /**
     * The fields are listed in name order, and their ids rise in that same order. A new layout
     * goes at its sorted place, with its value taken from the compiled resource table rather than
     * picked by hand.
     */
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    public static final int abc_toolbar = 2131427354;
    public static final int abs_editor_layout = 2131427355;
    public static final int abstract_app_item_view = 2131427356;
    public static final int abstract_app_item_view_1x4 = 2131427357;
    public static final int account_title_layout = 2131427358;
    public static final int accounts_choose_country = 2131427359;
    public static final int accounts_country_item = 2131427360;
    public static final int accounts_sections = 2131427361;
    /**
     * Entry numbers are not contiguous. accounts_sections is entry 33 (2131427361) and this field
     * is entry 35 (2131427363). An id therefore cannot be worked out by adding one to the previous
     * field, so callers must always use the named constant.
     */
    public static final int activity_game_sub_detail = 2131427363;
    public static final int activity_splash = 2131427364;
    public static final int activity_web = 2131427365;
    public static final int app_brief = 2131427366;
    public static final int app_download = 2131427367;
    public static final int app_group_banner = 2131427368;
    public static final int app_group_title_more = 2131427369;
    public static final int app_group_title_name = 2131427370;
    public static final int app_group_view_container = 2131427371;
    public static final int app_item_list = 2131427372;
    public static final int app_item_view_imp = 2131427373;
    public static final int app_label = 2131427374;
    public static final int app_list_item = 2131427375;
    public static final int app_list_item_1x4 = 2131427376;
    public static final int app_list_item_1x4_with_images = 2131427377;
    public static final int app_list_item_images_layout = 2131427378;
    public static final int app_list_item_with_images = 2131427379;
    public static final int app_list_split_item = 2131427380;
    public static final int app_navigation_item_view = 2131427381;
    public static final int app_no_layout = 2131427382;
    public static final int app_normal_list = 2131427383;
    public static final int app_normal_suppose_item = 2131427384;
    public static final int app_normal_suppose_item_1x4 = 2131427385;
    public static final int app_permission_item = 2131427386;
    public static final int app_permission_item_money = 2131427387;
    public static final int app_perms_summary = 2131427388;
    public static final int app_rate = 2131427389;
    public static final int app_refresh_list = 2131427390;
    public static final int app_search_list = 2131427391;
    public static final int app_swipe_list = 2131427392;
    public static final int appinfo = 2131427393;
    public static final int appinfo_comment = 2131427394;
    public static final int appinfo_comment_header = 2131427395;
    public static final int appinfo_comment_item = 2131427396;
    public static final int appinfo_comment_item_with_line = 2131427397;
    public static final int appinfo_comment_list = 2131427398;
    public static final int appinfo_gift_pack = 2131427399;
    public static final int appinfo_header = 2131427400;
    public static final int appinfo_image_hsv = 2131427401;
    public static final int appinfo_main_activity = 2131427402;
    public static final int appinfo_relative = 2131427403;
    public static final int appinfo_relative_apps = 2131427404;
    public static final int appinfo_summary = 2131427405;
    public static final int appstatusview = 2131427406;
    public static final int appstore = 2131427407;
    public static final int atmosphere_map_view = 2131427408;
    public static final int auto_downloading_dialog = 2131427409;
    public static final int auto_update_dialog = 2131427410;
    public static final int base_activity = 2131427411;
    public static final int base_app_category_size = 2131427412;
    public static final int base_multi_line_radio_group = 2131427413;
    public static final int bhm_combined_list_view = 2131427414;
    public static final int bhm_content_layout = 2131427415;
    public static final int bhm_header_view = 2131427416;
    public static final int bhm_item_view = 2131427417;
    public static final int bhm_list_header_separator = 2131427418;
    public static final int blank_view = 2131427419;
    public static final int bouncy_view = 2131427420;
    /**
     * bouncy_view is entry 92 and this field is entry 95. Two indices are skipped, so neighbouring
     * values give no reliable clue to this one.
     */
    public static final int brvah_quick_view_load_more = 2131427423;
    public static final int calendar_select_time_dialog = 2131427424;
    public static final int calendar_view = 2131427425;
    public static final int category_list_activity = 2131427428;
    public static final int chips_view_layout = 2131427429;
    public static final int combo_title_layout = 2131427430;
    public static final int comments_activity = 2131427431;
    public static final int confirm_login_info = 2131427432;
    public static final int custom_toast_layout = 2131427433;
    public static final int date_picker = 2131427434;
    public static final int date_picker_dialog = 2131427435;
    public static final int date_picker_ex = 2131427436;
    public static final int date_picker_ex_dialog = 2131427437;
    public static final int date_time_picker_dialog = 2131427438;
    public static final int date_time_picker_divider_layout = 2131427439;
    public static final int date_time_picker_ex = 2131427440;
    public static final int detail_info_header = 2131427441;
    public static final int detail_info_header_smart = 2131427442;
    public static final int dialog_comment = 2131427444;
    public static final int dialog_mobile_tip = 2131427445;
    public static final int dialog_nickname = 2131427446;
    public static final int dialog_password = 2131427447;
    public static final int dialog_privacy_policy = 2131427448;
    public static final int div_line = 2131427450;
    public static final int div_line_thin = 2131427451;
    public static final int dlg_pattern_app_info_layout = 2131427452;
    public static final int dlg_pattern_content_divider_layout = 2131427453;
    public static final int dlg_pattern_section_group_layout = 2131427454;
    public static final int dlg_pattern_two_line_single_choice_item = 2131427455;
    public static final int edit_text = 2131427456;
    public static final int editor_left_label_layout = 2131427457;
    public static final int editor_right_icon_widget_layout = 2131427458;
    public static final int feedback_activity = 2131427459;
    public static final int footer = 2131427460;
    public static final int footer_view = 2131427461;
    public static final int fragment_category = 2131427464;
    public static final int fragment_game_reservation = 2131427465;
    public static final int fragment_game_subcribe = 2131427466;
    public static final int fragment_main_manager = 2131427467;
    public static final int fragment_myapp = 2131427468;
    public static final int fragment_ranking = 2131427469;
    public static final int fragment_recommend = 2131427470;
    public static final int fragment_search = 2131427471;
    public static final int game_gift_item = 2131427472;
    public static final int game_gift_item_1x4 = 2131427473;
    public static final int game_gift_item_detail = 2131427474;
    public static final int game_ranking_header_view = 2131427475;
    public static final int game_reservation = 2131427476;
    public static final int game_reservation_category = 2131427477;
    public static final int game_reservation_normal_header = 2131427478;
    public static final int game_sub_list_guide = 2131427479;
    public static final int gift_pack_detail = 2131427480;
    public static final int grid_menu_layout = 2131427481;
    public static final int group_list_item_vertical_gap_layout = 2131427482;
    public static final int header = 2131427483;
    public static final int icon_grid_menu_item = 2131427484;
    public static final int icons_gridview_layout = 2131427485;
    public static final int image_detail_fragment = 2131427486;
    public static final int image_detail_pager = 2131427487;
    public static final int image_navigation_layout = 2131427488;
    public static final int info_top_radiotab = 2131427489;
    public static final int item_app = 2131427490;
    public static final int item_app_pager_list = 2131427491;
    public static final int item_empty = 2131427492;
    public static final int item_first_recommend_apps = 2131427493;
    public static final int item_first_recommend_banner = 2131427494;
    public static final int item_first_recommend_desc = 2131427495;
    public static final int item_first_recommend_divider_list = 2131427496;
    public static final int item_group_title = 2131427497;
    public static final int item_search_sub_app = 2131427500;
    public static final int item_sub_app = 2131427501;
    public static final int item_sub_app_info = 2131427502;
    public static final int item_sub_brief = 2131427503;
    public static final int item_sub_gift = 2131427504;
    public static final int item_sub_gift_list = 2131427505;
    public static final int item_sub_group_app = 2131427506;
    public static final int item_sub_screen = 2131427507;
    public static final int item_sub_screen_list = 2131427508;
    public static final int item_sub_video = 2131427509;
    public static final int jz_dialog_brightness = 2131427510;
    public static final int jz_dialog_progress = 2131427511;
    public static final int jz_dialog_volume = 2131427512;
    public static final int jz_layout_std = 2131427513;
    public static final int label_editor_left_layout = 2131427514;
    public static final int label_editor_right_layout = 2131427515;
    public static final int layout_app_content = 2131427516;
    public static final int layout_app_info_content = 2131427517;
    public static final int layout_custom_load_more = 2131427518;
    public static final int layout_splash = 2131427519;
    public static final int list_board_section_title_layout = 2131427520;
    public static final int list_content_item_layout = 2131427521;
    public static final int list_content_left_image_view = 2131427522;
    public static final int list_content_mid_primary_2line = 2131427523;
    public static final int list_content_right_checkbox = 2131427524;
    public static final int list_content_right_image_view = 2131427525;
    public static final int list_content_right_subtitle_arrow = 2131427526;
    public static final int list_content_right_switch = 2131427527;
    public static final int listview_footer = 2131427528;
    public static final int listview_header = 2131427529;
    public static final int load_view = 2131427530;
    public static final int login_clound_activity = 2131427531;
    public static final int main_search_activity = 2131427532;
    public static final int marquee_title_center_layout = 2131427533;
    public static final int menu_dialog = 2131427534;
    public static final int menu_dialog_list_item = 2131427535;
    public static final int menu_dialog_list_multi_item = 2131427536;
    public static final int menu_dialog_title_bar = 2131427537;
    public static final int menu_list_item = 2131427538;
    public static final int menu_popupwindow_layout = 2131427539;
    public static final int menu_resolver_layout = 2131427540;
    public static final int must_apps_item_layout = 2131427541;
    public static final int myapp_install_history = 2131427542;
    public static final int myapp_swipe_list_delete = 2131427543;
    public static final int myapp_swipe_list_item = 2131427544;
    public static final int myapp_swipe_list_item_1x4 = 2131427545;
    public static final int myapplist_section_header = 2131427546;
    public static final int network_view = 2131427548;
    public static final int notification_action = 2131427549;
    public static final int notification_action_tombstone = 2131427550;
    public static final int notification_icon = 2131427551;
    public static final int notification_item_for_white = 2131427552;
    public static final int notification_media_action = 2131427553;
    public static final int notification_media_cancel_action = 2131427554;
    public static final int notification_subpic = 2131427555;
    public static final int notification_subtitle = 2131427556;
    public static final int notification_template_big_media = 2131427557;
    public static final int notification_template_big_media_custom = 2131427558;
    public static final int notification_template_big_media_narrow = 2131427559;
    public static final int notification_template_big_media_narrow_custom = 2131427560;
    public static final int notification_template_custom_big = 2131427561;
    public static final int notification_template_icon_group = 2131427562;
    public static final int notification_template_lines_media = 2131427563;
    public static final int notification_template_media = 2131427564;
    public static final int notification_template_media_custom = 2131427565;
    public static final int notification_template_part_chronometer = 2131427566;
    public static final int notification_template_part_time = 2131427567;
    public static final int pages_must_apps_layout = 2131427568;
    public static final int pages_must_games_layout = 2131427569;
    public static final int personal_account_setting = 2131427570;
    public static final int play_video_des = 2131427571;
    public static final int popup_menu_layout_for_bottom = 2131427572;
    public static final int popup_menu_layout_for_left = 2131427573;
    public static final int popup_menu_layout_for_right = 2131427574;
    public static final int popup_menu_layout_for_top = 2131427575;
    public static final int popup_menu_long_pressed_list_item = 2131427576;
    public static final int popup_menu_removable_list_item = 2131427577;
    public static final int popup_menu_standard_list_item = 2131427578;
    public static final int primary_title_layout = 2131427580;
    public static final int pwd_edit_text = 2131427581;
    public static final int quick_del_edit_text = 2131427582;
    public static final int quickbar_ex = 2131427584;
    public static final int radio_list = 2131427585;
    public static final int radio_listview = 2131427586;
    public static final int ranking_header_item_view = 2131427587;
    public static final int ranking_list_activity = 2131427588;
    public static final int ranking_tab = 2131427589;
    public static final int register_activity = 2131427590;
    public static final int register_init_pwd_activity = 2131427591;
    public static final int related_app_item = 2131427592;
    public static final int remind_full_month_header = 2131427593;
    public static final int remind_month_by_week_list = 2131427594;
    public static final int remind_time_picker_1_day = 2131427595;
    public static final int remote_view_type1 = 2131427596;
    public static final int revone_global_popupwindow = 2131427597;
    public static final int revone_global_popupwindow_dialog = 2131427598;
    public static final int revone_global_popupwindow_dialog_msg_layout = 2131427599;
    public static final int revone_menu_dialog = 2131427600;
    public static final int sb_editable_tab_bar = 2131427601;
    public static final int sb_switch_bar = 2131427602;
    public static final int sb_tab_bar = 2131427603;
    public static final int sb_tab_item = 2131427604;
    public static final int search_bar = 2131427605;
    public static final int search_hot_apps_item = 2131427606;
    public static final int search_option_listitem = 2131427608;
    public static final int search_option_popup = 2131427609;
    public static final int select_dialog_item_material = 2131427610;
    public static final int select_dialog_multichoice_material = 2131427611;
    public static final int select_dialog_singlechoice_material = 2131427612;
    public static final int separator_view_layout = 2131427613;
    public static final int settings = 2131427614;
    public static final int smartisan_button_group_layout = 2131427615;
    public static final int smartisan_progress_dialog = 2131427616;
    public static final int snackbar_with_btn_layout = 2131427617;
    public static final int snackbar_with_drawable_layout = 2131427618;
    /**
     * Entry 296 (0x7F0B0128). The field before it, snackbar_with_drawable_layout, is entry 290, so
     * five indices between them have no field in this class.
     */
    public static final int state_empty = 2131427624;
    public static final int state_for_permisson_dialog = 2131427625;
    public static final int state_login = 2131427626;
    public static final int state_main = 2131427627;
    public static final int state_retry = 2131427628;
    public static final int support_simple_spinner_dropdown_item = 2131427629;
    public static final int suppose_app_item = 2131427630;
    public static final int suppose_app_layout = 2131427631;
    public static final int surname_flow_popup = 2131427632;
    public static final int surname_popup = 2131427633;
    public static final int surname_popup_item = 2131427634;
    public static final int surname_popup_item_ex = 2131427635;
    public static final int surname_second_popup = 2131427636;
    public static final int surname_second_popup_ex = 2131427637;
    public static final int swipe_list_item = 2131427638;
    public static final int swipe_list_item_1x4 = 2131427639;
    public static final int sync_relogin_input_dialog = 2131427640;
    public static final int tangram_linearscrollview = 2131427641;
    public static final int tangram_linearscrollview_parent = 2131427642;
    public static final int tangram_video_view = 2131427643;
    public static final int title_default = 2131427645;
    public static final int title_ignore = 2131427646;
    public static final int title_layout = 2131427647;
    public static final int title_myapp_header = 2131427648;
    public static final int title_secondary_bar_shadow = 2131427649;
    public static final int title_sub_title = 2131427650;
    public static final int title_update_disk_full = 2131427651;
    public static final int title_update_header = 2131427652;
    public static final int tooltip = 2131427653;
    public static final int top_ad_app_item = 2131427654;
    public static final int topic_activity = 2131427655;
    public static final int topic_app_item_view = 2131427656;
    public static final int topic_banner = 2131427657;
    public static final int topic_compat_activity = 2131427658;
    /**
     * Entry 332 (0x7F0B014C). topic_compat_activity before it is entry 330 and topic_loop_banner
     * after it is entry 335, which are further jumps in the sequence.
     */
    public static final int topic_header_banner = 2131427660;
    public static final int topic_loop_banner = 2131427663;
    public static final int topic_recommend_video = 2131427664;
    public static final int topic_slide_multi_banner = 2131427665;
    public static final int topic_slide_multi_banner_item = 2131427666;
    public static final int topic_slimness_banner = 2131427667;
    public static final int topic_video_banner = 2131427668;
    public static final int topic_view_pager = 2131427669;
    public static final int topic_view_pager_one_line = 2131427670;
    public static final int topic_view_pager_two_line = 2131427671;
    public static final int updatable_count = 2131427672;
    public static final int userinfo = 2131427673;
    public static final int video_header_landscape = 2131427674;
    public static final int video_header_portrait = 2131427675;
    public static final int view_permission = 2131427676;
    public static final int web_search_view_group = 2131427677;
    public static final int webview_banner = 2131427678;
    /**
     * This is the last and highest layout id. 2131427679 is 0x7F0B015F, entry 351. With a 16-bit
     * entry field the layout type has room for 65536 entries, so ids in this class never reach the
     * type byte.
     */
    public static final int welcome = 2131427679;
}

/**
 * Mipmap ids use type byte 0x0D, so 2131558400 is 0x7F0D0000. The different type byte keeps every
 * value here distinct from every R$layout id.
 */
public static final class mipmap {
    public static final int account_choose_country_list_header = 2131558400;
    public static final int account_choose_country_list_item_down = 2131558401;
    public static final int account_choose_country_list_item_normal = 2131558402;
    public static final int login_code_fail = 2131558404;
    public static final int login_code_refresh = 2131558405;
    public static final int login_code_refresh_down = 2131558406;
    public static final int login_register_arrow = 2131558407;
    public static final int selected = 2131558408;
    public static final int selected_highlight = 2131558409;
    public static final int spinner_76_outer_mitara_dark = 2131558410;
    public static final int warning = 2131558411;
}

/**
 * Plurals use type byte 0x0E, so 2131623936 is 0x7F0E0000. Each id names a set of quantity strings
 * read through getQuantityString.
 */
public static final class plurals {
    public static final int delete_selected_all_title = 2131623936;
    public static final int delete_selected_record = 2131623937;
    public static final int header_selected_item = 2131623938;
    public static final int myapp_uninstall_count = 2131623939;
    public static final int myapp_update_count = 2131623940;
    public static final int quantity_apps_downloading = 2131623941;
    public static final int update_footer_hide_apps = 2131623942;
    public static final int update_notification_appstore = 2131623943;
    public static final int update_notification_gamestore = 2131623944;
}

/**
 * Raw resources use type byte 0x0F, so time_picker is 0x7F0F0000, entry 0.
 */
public static final class raw {
    public static final int time_picker = 2131689472;
}

/**
 * Each field holds an Android string resource id: pass it to Context.getString or
 * Resources.getString to get the text for the current locale. The int is a lookup key, never the
 * text itself, and must match the compiled resource table shipped with the same build. Every field
 * is a static final int set from a literal, so it is a compile-time constant. Java copies the
 * number into each class that reads it, which also lets these ids serve as switch case labels. If
 * a number here changes, every referencing class has to be recompiled, or it will keep looking up
 * the old id. Two names must never share a value, or both would resolve to the same text.
 */
public static final class string {
    /**
     * Ids use the standard 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index.
     * For example, 2131755105 is 0x7F100061, which gives package 0x7F, type 0x10 and entry 0x0061
     * (97). Every value in this class shares the 0x7F10 prefix, so only the low 16 bits differ,
     * which caps the type at 65536 entries. The fields are not listed in id order. Sorted by
     * value, the entry numbers follow the byte order of the names, and some numbers are absent
     * from this list, so an id cannot be derived from its neighbours in the file.
     */
    public static final int action_main = 2131755105;
    public static final int action_welcome = 2131755106;
    public static final int ad_ready_to_download = 2131755108;
    public static final int ad_skip = 2131755109;
    public static final int add_comment_loading = 2131755114;
    public static final int add_comment_no_buy = 2131755115;
    public static final int add_comment_success = 2131755117;
    public static final int alert_dataflow_continue = 2131755119;
    public static final int alert_dataflow_continue_play = 2131755120;
    public static final int alert_dataflow_message = 2131755121;
    public static final int alert_dataflow_title = 2131755122;
    public static final int alert_dataflow_videomessage = 2131755123;
    public static final int alert_different_signatures_cancel = 2131755124;
    public static final int alert_gms_message = 2131755129;
    public static final int alert_gms_message_old = 2131755130;
    public static final int alert_gms_title = 2131755133;
    public static final int alert_installApp_message = 2131755134;
    public static final int alert_installApp_title = 2131755135;
    public static final int alert_safe_mode = 2131755136;
    public static final int alert_wifi_continue = 2131755137;
    public static final int app_detail_recommend_app = 2131755140;
    public static final int app_detail_recommend_game = 2131755141;
    public static final int app_detail_relative_ = 2131755142;
    public static final int app_image_des_x = 2131755149;
    public static final int app_name = 2131755152;
    public static final int app_name_app_store = 2131755153;
    public static final int app_name_game_store = 2131755154;
    public static final int app_new_version = 2131755155;
    public static final int app_no_offer_msg = 2131755156;
    public static final int app_status_installing = 2131755160;
    public static final int app_status_pending = 2131755161;
    public static final int app_uninstalled = 2131755165;
    public static final int appinfo_tab_left_name = 2131755168;
    public static final int appinfo_tab_mid_game_name = 2131755169;
    public static final int appstore_no_user = 2131755173;
    public static final int auto_download_toast = 2131755174;
    public static final int auto_install_tips = 2131755177;
    public static final int auto_install_title = 2131755178;
    public static final int auto_progress_title = 2131755181;
    public static final int auto_update_tip_mobile_force = 2131755190;
    public static final int auto_update_tip_wifi_force = 2131755192;
    public static final int auto_update_title = 2131755193;
    public static final int auto_update_version = 2131755194;
    public static final int back = 2131755195;
    public static final int backup_data_transfer_mobile = 2131755197;
    public static final int backup_data_transfer_msg = 2131755198;
    public static final int backup_data_transfer_title = 2131755199;
    public static final int backup_data_transfer_wifi = 2131755200;
    public static final int backup_exit = 2131755201;
    public static final int backup_mobile_data_msg = 2131755202;
    public static final int backup_mobile_data_wifi = 2131755203;
    /**
     * This field is a plain string id like the rest. Whatever the text holds has to be read
     * through getString before use, since the field itself holds only the number 2131755204.
     */
    public static final int banner_style_large_json = 2131755204;
    public static final int banner_style_small_json = 2131755205;
    public static final int btn_jump = 2131755219;
    public static final int btn_login_account = 2131755220;
    public static final int buy_all = 2131755226;
    public static final int cancel = 2131755227;
    public static final int cat_empty_desc = 2131755232;
    public static final int cat_empty_msg = 2131755233;
    public static final int category = 2131755234;
    public static final int choose_from_gallery = 2131755236;
    public static final int click_for_open = 2131755243;
    public static final int click_for_retry = 2131755244;
    public static final int collection_des = 2131755250;
    public static final int collection_done_des = 2131755251;
    public static final int comment_1 = 2131755254;
    public static final int comment_num = 2131755255;
    public static final int comment_support = 2131755256;
    public static final int comment_support_done = 2131755257;
    public static final int comments = 2131755258;
    public static final int content_description_delete = 2131755263;
    public static final int content_description_ignore = 2131755264;
    public static final int content_description_unignore = 2131755265;
    public static final int continue_des_content = 2131755266;
    public static final int create_file_failed = 2131755288;
    public static final int data_error_pls_try_later = 2131755289;
    public static final int delete_selected_all_ok = 2131755304;
    public static final int desc_share_app_to_wx = 2131755305;
    public static final int desc_wait_for_download = 2131755306;
    public static final int developer_list_page = 2131755308;
    /**
     * Names differ by letter case alone in places:
     * dialog_Access_network_message_privacy_policy_appstore is 2131755309, while
     * dialog_access_network_message_appstore is 2131755312. The capital 'A' is why the first one
     * sorts earlier. Case is significant in these names, so dialog_Access_... and
     * dialog_access_... must not be merged or renamed to match each other.
     */
    public static final int dialog_Access_network_message_privacy_policy_appstore = 2131755309;
    public static final int dialog_Access_network_message_privacy_policy_gamestore = 2131755310;
    public static final int dialog_access_network_message_appstore = 2131755312;
    public static final int dialog_access_network_message_gamestore = 2131755313;
    public static final int dialog_access_network_no = 2131755314;
    public static final int dialog_access_network_title = 2131755315;
    public static final int dialog_access_network_yes = 2131755316;
    public static final int dialog_short_of_storage_content = 2131755317;
    public static final int dialog_short_of_storage_title = 2131755318;
    public static final int dialog_switch_update_btn_left = 2131755319;
    public static final int dialog_switch_update_btn_right = 2131755320;
    public static final int dialog_switch_update_msg = 2131755321;
    public static final int dialog_switch_update_tips = 2131755322;
    public static final int done = 2131755327;
    public static final int download_description = 2131755328;
    public static final int download_error_url = 2131755329;
    public static final int download_failed_data_error = 2131755330;
    public static final int download_failed_no_enough_sdcard = 2131755331;
    public static final int download_failed_no_sdcard = 2131755332;
    public static final int download_failed_package_error = 2131755333;
    public static final int download_failed_package_null = 2131755334;
    public static final int download_failed_target_sdk_down = 2131755335;
    public static final int download_failed_try_again = 2131755336;
    public static final int downloaded = 2131755338;
    public static final int downloading = 2131755339;
    public static final int erroVerificationCode = 2131755349;
    public static final int error_cert_not_found = 2131755350;
    public static final int error_cert_not_yet = 2131755351;
    public static final int failed_task2 = 2131755355;
    public static final int failed_task3 = 2131755356;
    public static final int feed_back_add_image = 2131755360;
    public static final int feed_back_delete_image = 2131755361;
    public static final int feed_back_exist_image = 2131755362;
    public static final int feedback_edittext_limt_number = 2131755366;
    public static final int feedback_fail = 2131755367;
    public static final int feedback_file_error = 2131755368;
    public static final int feedback_image_fail = 2131755370;
    public static final int feedback_no_net_retry = 2131755372;
    public static final int feedback_success = 2131755374;
    public static final int feedback_title = 2131755375;
    public static final int feedback_type_tip = 2131755383;
    public static final int feedback_uploading = 2131755384;
    public static final int finish_task = 2131755390;
    public static final int finish_task2 = 2131755391;
    public static final int game_detail = 2131755398;
    public static final int game_give_up_confirm = 2131755399;
    public static final int game_give_up_reserve_dialog_content = 2131755400;
    public static final int game_give_up_reserve_dialog_title = 2131755401;
    public static final int game_reserve_success_dialog_content = 2131755403;
    public static final int game_reserve_success_dialog_give_up = 2131755404;
    public static final int game_reserve_success_dialog_login = 2131755405;
    public static final int game_reserve_success_dialog_title = 2131755406;
    public static final int game_reserve_success_toast = 2131755407;
    public static final int game_sub_detail_page = 2131755411;
    public static final int game_subcribe = 2131755412;
    public static final int gift_btn_check = 2131755413;
    public static final int gift_btn_forbid = 2131755414;
    public static final int gift_btn_get = 2131755415;
    public static final int gift_btn_over = 2131755417;
    public static final int gift_btn_use = 2131755418;
    public static final int gift_data = 2131755420;
    public static final int gift_get_success_msg = 2131755424;
    public static final int gift_get_success_title = 2131755425;
    public static final int gift_login = 2131755427;
    public static final int gift_msg_content = 2131755428;
    public static final int gift_open_app = 2131755429;
    public static final int gift_over = 2131755430;
    public static final int gift_remain = 2131755431;
    public static final int gms_download_failed_msg = 2131755436;
    public static final int gms_download_failed_title = 2131755437;
    public static final int gms_install_failed_msg = 2131755438;
    public static final int gms_install_failed_no_space = 2131755439;
    public static final int gms_notify = 2131755440;
    public static final int gms_unzip_failed_msg = 2131755441;
    public static final int info = 2131755454;
    public static final int inputVerificationCode = 2131755463;
    public static final int install = 2131755464;
    public static final int install_failed_file_no_find = 2131755466;
    public static final int install_failed_no_enough_space = 2131755467;
    public static final int install_failed_try_again = 2131755468;
    public static final int label_ads = 2131755475;
    public static final int label_first = 2131755477;
    public static final int label_game = 2131755478;
    public static final int label_gift = 2131755479;
    public static final int label_one_step = 2131755480;
    public static final int label_pre_download = 2131755481;
    public static final int label_promote = 2131755482;
    public static final int label_selected = 2131755483;
    public static final int label_tnt = 2131755484;
    public static final int listview_footer_hint_end = 2131755486;
    public static final int listview_footer_hint_normal = 2131755487;
    public static final int listview_footer_hint_ready = 2131755488;
    public static final int listview_footer_hint_recommend = 2131755489;
    public static final int listview_header_hint_loading = 2131755490;
    public static final int listview_header_hint_normal = 2131755491;
    public static final int listview_header_hint_ready = 2131755492;
    public static final int loading_login = 2131755499;
    public static final int loginBtn = 2131755502;
    public static final int login_alert = 2131755505;
    public static final int login_cloud_appstore_title = 2131755507;
    public static final int login_cloud_gamestore_title = 2131755510;
    public static final int login_ok = 2131755521;
    public static final int logout_confirm_message = 2131755526;
    public static final int logout_failed_description = 2131755527;
    public static final int logout_failed_title = 2131755528;
    public static final int logout_loading = 2131755529;
    public static final int logout_logout = 2131755530;
    public static final int maybe_you_like = 2131755532;
    public static final int menu_action_title_agree_update = 2131755533;
    public static final int menu_action_title_delete = 2131755535;
    public static final int menu_action_title_ignore_update = 2131755536;
    public static final int menu_action_title_remove_collect = 2131755537;
    public static final int modify_success = 2131755546;
    public static final int modify_user_icon = 2131755547;
    public static final int myapp = 2131755550;
    public static final int myapp_buy = 2131755551;
    public static final int myapp_buy_des = 2131755552;
    public static final int myapp_buy_empty = 2131755553;
    public static final int myapp_collect_des = 2131755554;
    public static final int myapp_collection = 2131755555;
    public static final int myapp_empty = 2131755556;
    public static final int myapp_empty_system_apps_des = 2131755557;
    public static final int myapp_empty_system_apps_title = 2131755558;
    public static final int myapp_installed_apps = 2131755559;
    public static final int myapp_list_empty = 2131755560;
    public static final int myapp_list_update_empty = 2131755561;
    public static final int myapp_log_to_show_install_history = 2131755562;
    public static final int myapp_show_install_history = 2131755563;
    public static final int myapp_system_apps = 2131755564;
    public static final int myapp_toast_app_add = 2131755565;
    public static final int myapp_toast_app_delete = 2131755566;
    public static final int myapp_toast_history_delete = 2131755567;
    public static final int myapp_toast_right_swipe_delete = 2131755568;
    public static final int myapp_update = 2131755569;
    public static final int need_refresh_verify_code = 2131755570;
    public static final int need_verify_code = 2131755571;
    public static final int networkConnectError = 2131755572;
    public static final int networkDisconnected = 2131755573;
    public static final int nickname_alert_context = 2131755586;
    public static final int nickname_alert_title = 2131755587;
    public static final int nickname_settings = 2131755590;
    public static final int no_account = 2131755592;
    public static final int no_comment = 2131755593;
    public static final int no_network = 2131755597;
    public static final int no_network_retry = 2131755601;
    public static final int no_url = 2131755604;
    public static final int notify_signature_content = 2131755608;
    public static final int notify_signature_ticker = 2131755609;
    public static final int onestep_topic_title = 2131755615;
    public static final int open = 2131755616;
    public static final int open_beta = 2131755618;
    public static final int other = 2131755620;
    public static final int passwd_reset_content = 2131755622;
    public static final int passwd_reset_title = 2131755623;
    public static final int passwordError = 2131755624;
    public static final int passwordFormatError = 2131755625;
    public static final int pause_all = 2131755631;
    public static final int pause_des_content = 2131755632;
    public static final int permission_detail = 2131755638;
    public static final int permission_internet = 2131755642;
    public static final int personal_account_title = 2131755652;
    public static final int reconnectNetwork = 2131755686;
    public static final int relogin_cancel = 2131755705;
    public static final int reserved_games = 2131755708;
    public static final int retry_connection = 2131755709;
    public static final int search = 2131755718;
    public static final int search_app_map_suffix = 2131755719;
    public static final int search_invalid_key = 2131755725;
    public static final int search_key_over_length = 2131755726;
    public static final int search_not_found = 2131755729;
    public static final int search_not_found_msg = 2131755730;
    public static final int search_word_tips = 2131755732;
    public static final int serverGuard = 2131755733;
    public static final int settings = 2131755737;
    public static final int settings_login = 2131755743;
    public static final int share_invalid = 2131755750;
    public static final int share_no_user = 2131755751;
    public static final int share_text_example = 2131755752;
    public static final int share_title = 2131755753;
    public static final int share_to_wx_session = 2131755755;
    public static final int smt_cancel = 2131755767;
    public static final int smt_collect = 2131755768;
    public static final int smt_search = 2131755774;
    public static final int splash = 2131755783;
    public static final int splash_app_detail = 2131755786;
    public static final int split_item_desc = 2131755787;
    public static final int subcribe = 2131755808;
    public static final int subcribe_empty_desc = 2131755809;
    public static final int subcribe_empty_msg = 2131755810;
    public static final int subcribe_now = 2131755811;
    public static final int subcribed = 2131755812;
    public static final int summary = 2131755813;
    public static final int support_comment_no_user = 2131755814;
    public static final int suppose_app_user_likes = 2131755815;
    public static final int system_app_no_main_activiy = 2131755816;
    public static final int take_photo = 2131755821;
    public static final int take_photo_error = 2131755822;
    public static final int ticket_not_yet = 2131755823;
    public static final int tips = 2131755826;
    public static final int tips_not_wifi = 2131755827;
    public static final int tips_not_wifi_cancel = 2131755828;
    public static final int tips_not_wifi_confirm = 2131755829;
    public static final int title_recommended_apps = 2131755831;
    public static final int topic_empty_msg = 2131755838;
    public static final int tracker_app_detail = 2131755840;
    /**
     * This field is distinct from UNKOWN_ERROR (2131755073). The two names map to separate
     * resources, so swapping one for the other shows different text. Field names must match the
     * resource names exactly, spelling included, or lookups against the resource table will not
     * line up.
     */
    public static final int unkown = 2131755854;
    public static final int update = 2131755855;
    public static final int update_all = 2131755856;
    public static final int update_failed_file_no_find = 2131755857;
    public static final int update_failed_no_enough_space = 2131755858;
    public static final int update_failed_sign_content = 2131755859;
    public static final int update_footer_text = 2131755860;
    public static final int use_gift_dialog_title = 2131755861;
    public static final int use_gift_dialog_title_no_app = 2131755862;
    public static final int valid_email = 2131755863;
    public static final int valid_phone_number = 2131755864;
    public static final int valid_verify_code = 2131755865;
    public static final int verificationCodeMoreTimes = 2131755866;
    public static final int version_text = 2131755868;
    public static final int versionlow = 2131755869;
    public static final int waiting_for_installation = 2131755873;
    public static final int welcome_wifi_install = 2131755880;
    public static final int wifi_auto_batch_download = 2131755881;
    public static final int wifi_auto_download = 2131755882;
    /**
     * The uppercase names start the numbering. 2131755008 is 0x7F100000, entry 0, the lowest id
     * here, because uppercase letters sort before lowercase in byte order. By the same rule,
     * VERIFICATION_CODE_ERROR ends the uppercase run at entry 66 (2131755074), and
     * abc_action_bar_home_description follows at entry 67.
     */
    public static final int ALIAS_IS_REGIESTERED = 2131755008;
    public static final int ANSWER_ERROR = 2131755009;
    public static final int CERTIFICATE_EXPIRED = 2131755010;
    public static final int CLIENT_VERSION_LOW = 2131755011;
    public static final int CONNECTION_EXCEPTION = 2131755012;
    public static final int CONNECT_TIME_OUT = 2131755013;
    public static final int EMAIL_IS_REGISTERED = 2131755015;
    public static final int ERROR_APP_ID_INVALID = 2131755016;
    public static final int ERROR_APP_PACKAGENAME_INVALID = 2131755017;
    public static final int ERROR_CATEGORY_ID_INVALID = 2131755018;
    public static final int ERROR_COMMENTS_HAS_SENSITIVE_WORDS = 2131755019;
    public static final int ERROR_COMMENTS_SET_NICKNAME = 2131755020;
    public static final int ERROR_COMMENTS_TOO_FREQUENTLY = 2131755021;
    public static final int ERROR_COMMENTS_TOO_LONG = 2131755022;
    public static final int ERROR_SEARCH_WORD_INVALID = 2131755023;
    public static final int ERROR_SERVICE_APP_INVALID = 2131755024;
    public static final int ERROR_SERVICE_DOWNLOAD_INVALID = 2131755025;
    public static final int ERROR_SERVICE_LOST_PARAMETER = 2131755026;
    public static final int ERROR_SERVICE_OPERATION_WRONG = 2131755027;
    public static final int ERROR_SERVICE_SYSTEM_WRONG = 2131755028;
    public static final int ERROR_SERVICE_USER_INVALID = 2131755029;
    public static final int ERROR_TOPIC_ID_INVALID = 2131755031;
    public static final int FORBIDDEN = 2131755032;
    public static final int HTTP_SERVER_ERROR = 2131755033;
    public static final int INVALID_ALIAS_FORMAT = 2131755034;
    public static final int INVALID_ANSWER_FORMAT = 2131755035;
    public static final int INVALID_AVATAR_FORMAT = 2131755036;
    public static final int INVALID_EMAIL_FORMAT = 2131755037;
    public static final int INVALID_ERROR_TICKET_FORMAT = 2131755038;
    public static final int INVALID_ERROR_TOKEN_FORMAT = 2131755039;
    public static final int INVALID_NICKNAME_FORMAT = 2131755040;
    public static final int INVALID_PASSWORD_FORMAT = 2131755041;
    public static final int INVALID_PHONE_FORMAT = 2131755042;
    public static final int INVALID_QUESTION_FORMAT = 2131755043;
    public static final int INVALID_UID_FORMAT = 2131755044;
    public static final int LOAD_MORE = 2131755045;
    public static final int LOAD_RETRY = 2131755046;
    public static final int LOGIN_FAILED_REQUENTLY = 2131755047;
    public static final int NEED_ALIAS = 2131755048;
    public static final int NICKNAME_HAS_SENSITIVE_WORDS = 2131755049;
    public static final int NICKNAME_IS_NOT_REGISTERED = 2131755050;
    public static final int NICKNAME_IS_REGIESTERED = 2131755051;
    public static final int NO_ACCOUNT_ALIAS = 2131755052;
    public static final int NO_ACCOUNT_RECORD = 2131755053;
    public static final int PASSWORD_ERROR = 2131755054;
    public static final int PHONE_IS_REGIESTERED = 2131755056;
    public static final int REQUEST_ERROR_DATA_FORMAT = 2131755057;
    public static final int REQUEST_ERROR_METHOD_URL = 2131755058;
    public static final int REQUEST_ERROR_PARAMETER = 2131755059;
    public static final int REQUEST_MORE_FREQUENTLY = 2131755060;
    public static final int SERVER_SAFEGUARD = 2131755068;
    public static final int SOCKET_TIME_OUT = 2131755069;
    public static final int TICKET_IS_INVALIDED = 2131755070;
    public static final int TICKET_IS_LOGOUT = 2131755071;
    public static final int TOKEN_ERROR = 2131755072;
    public static final int UNKOWN_ERROR = 2131755073;
    /**
     * These four names belong inside the uppercase run above by value, not at its end.
     * EMAIL_IS_NOT_REGISTERED is entry 6 (2131755014), just before EMAIL_IS_REGISTERED at entry 7,
     * since 'N' sorts before 'R'. Likewise ERROR_TICKET_INVALID (entry 22) sits between
     * ERROR_SERVICE_USER_INVALID (21) and ERROR_TOPIC_ID_INVALID (23). Read the number, not the
     * position in the file, when looking for an id's neighbours.
     */
    public static final int EMAIL_IS_NOT_REGISTERED = 2131755014;
    public static final int ERROR_TICKET_INVALID = 2131755030;
    public static final int PHONE_IS_NOT_REGISTERED = 2131755055;
    public static final int VERIFICATION_CODE_ERROR = 2131755074;
    /**
     * Here the lowercase names begin in the sequence: abc_action_bar_home_description is
     * 0x7F100043 (entry 67). From this point the entries fill the numbers skipped by the first
     * lowercase block. For example, account_unactived is 2131755104 (entry 96), which comes just
     * before action_main at entry 97.
     */
    public static final int abc_action_bar_home_description = 2131755075;
    public static final int abc_action_bar_up_description = 2131755076;
    public static final int abc_action_menu_overflow_description = 2131755077;
    public static final int abc_action_mode_done = 2131755078;
    public static final int abc_activity_chooser_view_see_all = 2131755079;
    public static final int abc_activitychooserview_choose_application = 2131755080;
    public static final int abc_capital_off = 2131755081;
    public static final int abc_capital_on = 2131755082;
    public static final int abc_font_family_body_1_material = 2131755083;
    public static final int abc_font_family_body_2_material = 2131755084;
    public static final int abc_font_family_button_material = 2131755085;
    public static final int abc_font_family_caption_material = 2131755086;
    public static final int abc_font_family_display_1_material = 2131755087;
    public static final int abc_font_family_display_2_material = 2131755088;
    public static final int abc_font_family_display_3_material = 2131755089;
    public static final int abc_font_family_display_4_material = 2131755090;
    public static final int abc_font_family_headline_material = 2131755091;
    public static final int abc_font_family_menu_material = 2131755092;
    public static final int abc_font_family_subhead_material = 2131755093;
    public static final int abc_font_family_title_material = 2131755094;
    public static final int abc_search_hint = 2131755095;
    public static final int abc_searchview_description_clear = 2131755096;
    public static final int abc_searchview_description_query = 2131755097;
    public static final int abc_searchview_description_search = 2131755098;
    public static final int abc_searchview_description_submit = 2131755099;
    public static final int abc_searchview_description_voice = 2131755100;
    public static final int abc_shareactionprovider_share_with = 2131755101;
    public static final int abc_shareactionprovider_share_with_application = 2131755102;
    public static final int abc_toolbar_collapse_description = 2131755103;
    public static final int account_unactived = 2131755104;
    public static final int activation_dialog_cancel = 2131755107;
    public static final int add_btn = 2131755110;
    public static final int add_comment = 2131755111;
    public static final int add_comment_context = 2131755112;
    public static final int add_comment_desc = 2131755113;
    public static final int add_comment_no_user = 2131755116;
    public static final int alert_data_flow_tip = 2131755118;
    public static final int alert_different_signatures_done = 2131755125;
    public static final int alert_different_signatures_message = 2131755126;
    public static final int alert_different_signatures_title = 2131755127;
    public static final int alert_gms_different_md5 = 2131755128;
    public static final int alert_gms_restart_failed = 2131755131;
    public static final int alert_gms_restart_notice = 2131755132;
    public static final int all_second_category = 2131755138;
    public static final int all_selected = 2131755139;
    public static final int app_email_uninstall_dlg_msg_suffix = 2131755143;
    public static final int app_image_des_1 = 2131755144;
    public static final int app_image_des_2 = 2131755145;
    public static final int app_image_des_3 = 2131755146;
    public static final int app_image_des_4 = 2131755147;
    public static final int app_image_des_5 = 2131755148;
    public static final int app_music_share_uninstall_dlg_msg_suffix = 2131755150;
    public static final int app_musicfx_uninstall_dlg_msg_suffix = 2131755151;
    public static final int app_note_uninstall_dlg_msg_suffix = 2131755157;
    public static final int app_screen_recorder_uninstall_dlg_msg_suffix = 2131755158;
    public static final int app_uninstall_app_dlg_msg_with_prefix = 2131755162;
    public static final int app_uninstall_confirm_dlg_msg_prefix = 2131755163;
    public static final int app_uninstall_dlg_msg_with_prefix = 2131755164;
    public static final int app_update_notification = 2131755166;
    public static final int app_yd_dict_uninstall_dlg_msg_suffix = 2131755167;
    public static final int appinfo_tab_mid_name = 2131755170;
    public static final int appinfo_tab_right_name = 2131755171;
    public static final int auto_install_log = 2131755175;
    public static final int auto_install_msg = 2131755176;
    public static final int auto_install_toast = 2131755179;
    public static final int auto_progress_des = 2131755180;
    public static final int auto_update_cancel = 2131755182;
    public static final int auto_update_dialog_title = 2131755183;
    public static final int auto_update_ignore = 2131755184;
    public static final int auto_update_immediately = 2131755185;
    public static final int auto_update_install = 2131755186;
    public static final int auto_update_log = 2131755187;
    public static final int auto_update_ok = 2131755188;
    public static final int auto_update_tip_mobile = 2131755189;
    public static final int auto_update_tip_wifi = 2131755191;
    public static final int back_to_settings = 2131755196;
    public static final int bhm_large_count_format = 2131755206;
    public static final int bhm_title_bar_left_btn = 2131755207;
    public static final int bhm_title_bar_right_btn = 2131755208;
    public static final int brvah_app_name = 2131755213;
    public static final int brvah_load_end = 2131755214;
    public static final int brvah_load_failed = 2131755215;
    public static final int brvah_loading = 2131755216;
    public static final int btn_cancel = 2131755217;
    public static final int btn_done = 2131755218;
    public static final int bullet_sms_jump_dialog_ask_download = 2131755221;
    public static final int bullet_sms_jump_dialog_content = 2131755222;
    public static final int bullet_sms_jump_to_appstore = 2131755223;
    public static final int bullet_sms_sub_title = 2131755224;
    public static final int bullet_sms_title = 2131755225;
    public static final int candidate_copy_tips = 2131755228;
    public static final int candidate_cut_tips = 2131755229;
    public static final int canditate_tips_next_half = 2131755230;
    public static final int canditate_tips_prev_half = 2131755231;
    public static final int change_settings = 2131755235;
    public static final int chose_date = 2131755237;
    public static final int clear_btn = 2131755238;
    public static final int clear_disk_space = 2131755239;
    public static final int clear_search_desc = 2131755242;
    public static final int click_to_restart = 2131755245;
    public static final int client_need_update_desp = 2131755246;
    public static final int client_need_update_title = 2131755247;
    public static final int client_update = 2131755248;
    public static final int cmcc_case_data_status_changed = 2131755249;
    public static final int confirm_reminder = 2131755260;
    public static final int connect_network_refresh_retry = 2131755261;
    public static final int connection_copy = 2131755262;
    public static final int cootek_classify_book_hotel_airline = 2131755268;
    public static final int cootek_classify_car_service = 2131755269;
    public static final int cootek_classify_crank = 2131755270;
    public static final int cootek_classify_crime = 2131755271;
    public static final int cootek_classify_customer_service = 2131755272;
    public static final int cootek_classify_decoration = 2131755273;
    public static final int cootek_classify_education = 2131755274;
    public static final int cootek_classify_enterprise = 2131755275;
    public static final int cootek_classify_express = 2131755276;
    public static final int cootek_classify_financial_products = 2131755277;
    public static final int cootek_classify_fraud = 2131755278;
    public static final int cootek_classify_headhunting = 2131755279;
    public static final int cootek_classify_house_agent = 2131755280;
    public static final int cootek_classify_insurance = 2131755281;
    public static final int cootek_classify_others = 2131755282;
    public static final int cootek_classify_promote_sales = 2131755283;
    public static final int cootek_classify_public_service = 2131755284;
    public static final int cootek_classify_recruitment = 2131755285;
    public static final int cootek_classify_repair = 2131755286;
    public static final int cootek_classify_ring_once = 2131755287;
    public static final int date_picker_day = 2131755290;
    public static final int date_picker_month = 2131755291;
    public static final int date_picker_year = 2131755292;
    public static final int date_time_picker_hour = 2131755293;
    public static final int date_time_picker_minute = 2131755294;
    public static final int default_score = 2131755300;
    public static final int default_sim_name = 2131755301;
    public static final int delete_btn = 2131755302;
    public static final int delete_search_history = 2131755303;
    public static final int description = 2131755307;
    public static final int dialog_switch_update_title = 2131755323;
    public static final int discard_label = 2131755324;
    public static final int discover_more = 2131755325;
    public static final int dlg_title_notice = 2131755326;
    public static final int empty_alert = 2131755341;
    public static final int empty_history = 2131755342;
    public static final int empty_history_des = 2131755343;
    public static final int enter_password = 2131755345;
    public static final int enter_save_power_alert_text = 2131755346;
    public static final int enter_save_power_alert_title = 2131755347;
    public static final int enter_save_power_ok = 2131755348;
    public static final int ext_media_ready_notification_title = 2131755354;
    public static final int fake_call_default_name = 2131755357;
    public static final int feature_region = 2131755358;
    public static final int features = 2131755359;
    public static final int feedback = 2131755363;
    public static final int feedback_detail = 2131755364;
    public static final int feedback_detail_tip = 2131755365;
    public static final int feedback_image = 2131755369;
    public static final int feedback_image_toast = 2131755371;
    public static final int feedback_submit = 2131755373;
    public static final int feedback_type = 2131755376;
    public static final int feedback_type_1 = 2131755377;
    public static final int feedback_type_2 = 2131755378;
    public static final int feedback_type_3 = 2131755379;
    public static final int feedback_type_4 = 2131755380;
    public static final int feedback_type_5 = 2131755381;
    public static final int feedback_type_6 = 2131755382;
    public static final int find_more = 2131755385;
    public static final int fingerprint_back_toast = 2131755386;
    public static final int fingerprint_or_password = 2131755387;
    public static final int fingerprint_unrecognized = 2131755388;
    public static final int fingerprint_using_password = 2131755389;
    public static final int forget_password = 2131755392;
    public static final int func_cloudgallery_uninstall_dlg_msg_suffix = 2131755393;
    public static final int func_recharge_uninstall_dlg_msg_suffix = 2131755394;
    public static final int func_textboom_uninstall_dlg_msg_suffix = 2131755395;
    public static final int func_uninstall_dlg_msg_prefix = 2131755396;
    public static final int game_recommend = 2131755402;
    public static final int gift_btn_get_immediate = 2131755416;
    public static final int gift_count = 2131755419;
    public static final int gift_expiry_data = 2131755421;
    public static final int gift_game = 2131755422;
    public static final int gift_get_record = 2131755423;
    public static final int gift_instructions = 2131755426;
    public static final int gift_summary = 2131755432;
    public static final int gift_tab_all = 2131755433;
    public static final int gift_tab_my = 2131755434;
    public static final int gift_tab_tile = 2131755435;
    public static final int header_delete_btn = 2131755443;
    public static final int header_edit_btn = 2131755444;
    public static final int hide_password = 2131755445;
    public static final int hold_key_of = 2131755446;
    public static final int idea_pills_shortcut_as_home_msg = 2131755448;
    public static final int idea_pills_shortcut_as_sidekey_msg = 2131755449;
    public static final int idea_pills_shortcut_key_title = 2131755450;
    public static final int incorrect_password = 2131755452;
    public static final int indicator_content_des = 2131755453;
    public static final int info_aliasname = 2131755455;
    public static final int info_category = 2131755456;
    public static final int info_compatibility = 2131755457;
    public static final int info_developers = 2131755458;
    public static final int info_from = 2131755459;
    public static final int info_more = 2131755460;
    public static final int info_update = 2131755461;
    public static final int info_version = 2131755462;
    public static final int install_fail_insufficient_storage = 2131755465;
    public static final int install_message = 2131755469;
    public static final int install_text = 2131755470;
    public static final int installing = 2131755471;
    public static final int invalid_date = 2131755472;
    public static final int leave_trash_area = 2131755485;
    public static final int listview_header_last_time = 2131755493;
    public static final int load_comments = 2131755494;
    public static final int load_more_end = 2131755495;
    public static final int load_more_failed = 2131755496;
    public static final int loading = 2131755498;
    public static final int loading_more = 2131755500;
    public static final int login = 2131755501;
    public static final int loginPassword = 2131755503;
    public static final int loginVerificationCode = 2131755504;
    public static final int login_cancel = 2131755506;
    public static final int login_cloud_des = 2131755508;
    public static final int login_cloud_forget_pwd = 2131755509;
    public static final int login_cloud_oauth_failed = 2131755511;
    public static final int login_cloud_register = 2131755512;
    public static final int login_cloud_username_hint = 2131755513;
    public static final int login_cloud_verification_code = 2131755514;
    public static final int login_et_password_hint = 2131755515;
    public static final int login_get_id_fail = 2131755516;
    public static final int login_inputname = 2131755517;
    public static final int login_inputpassword = 2131755518;
    public static final int login_loading = 2131755519;
    public static final int login_no_network = 2131755520;
    public static final int login_progress_dialog_msg = 2131755522;
    public static final int login_title = 2131755523;
    public static final int login_txt = 2131755524;
    public static final int logout_account = 2131755525;
    public static final int long_text = 2131755531;
    public static final int menu_action_title_cancel_download = 2131755534;
    public static final int missing_app = 2131755539;
    public static final int missing_name = 2131755540;
    public static final int modify_user_name = 2131755548;
    public static final int more_btn = 2131755549;
    public static final int new_note = 2131755574;
    public static final int new_recording = 2131755575;
    public static final int new_register_dlg_confirm = 2131755576;
    public static final int new_register_dlg_content_calendar = 2131755577;
    public static final int new_register_dlg_content_contacts = 2131755578;
    public static final int new_register_dlg_content_gallery = 2131755579;
    public static final int new_register_dlg_content_ideapill = 2131755580;
    public static final int new_register_dlg_content_notes = 2131755581;
    public static final int new_register_dlg_title = 2131755582;
    public static final int new_task = 2131755583;
    public static final int new_version_notification = 2131755584;
    public static final int nickname_alert = 2131755585;
    public static final int nickname_input = 2131755588;
    public static final int nickname_ok = 2131755589;
    public static final int nickname_title = 2131755591;
    public static final int no_comment_tip = 2131755594;
    public static final int no_contact_started_with_letter = 2131755595;
    public static final int no_data = 2131755596;
    public static final int no_network_dialog_message = 2131755598;
    public static final int no_network_dialog_title = 2131755599;
    public static final int no_network_error = 2131755600;
    public static final int no_permissions = 2131755602;
    public static final int no_reserved_game = 2131755603;
    public static final int notification_warning_dialog_cancel_btn = 2131755605;
    public static final int notification_warning_dialog_msg = 2131755606;
    public static final int notification_warning_dialog_ok_btn = 2131755607;
    public static final int number_text = 2131755610;
    public static final int on_line = 2131755611;
    public static final int onestep_drag = 2131755612;
    public static final int onestep_label = 2131755613;
    public static final int onestep_support_apps = 2131755614;
    public static final int open_auto_update_of_wlan = 2131755617;
    public static final int other_source_item_desc = 2131755621;
    public static final int password_cancel = 2131755626;
    public static final int password_input = 2131755627;
    public static final int password_ok = 2131755628;
    public static final int password_title = 2131755629;
    public static final int password_try_later = 2131755630;
    public static final int permission_btn_setting = 2131755634;
    public static final int permission_dialog_title = 2131755640;
    public static final int permissions_desc = 2131755651;
    public static final int pinned_checked_body = 2131755657;
    public static final int pinned_checked_title = 2131755658;
    public static final int pinned_del_btn_name = 2131755659;
    public static final int pinned_failed = 2131755660;
    public static final int pinned_failed_changed = 2131755661;
    public static final int pinned_failed_in_pc_mode = 2131755662;
    public static final int pinned_failed_invalid = 2131755663;
    public static final int pinned_new_task = 2131755664;
    public static final int pinned_new_task_cancel = 2131755665;
    public static final int pinned_new_task_ok = 2131755666;
    public static final int pinned_new_task_title = 2131755667;
    public static final int pinned_wrong_exit = 2131755668;
    public static final int pinned_wrong_exit_btn = 2131755669;
    public static final int popular_relate_app = 2131755670;
    public static final int privacy_policy = 2131755671;
    public static final int product_codename = 2131755672;
    public static final int product_fixed_codename = 2131755673;
    public static final int public_beta = 2131755674;
    public static final int quick_delete = 2131755675;
    public static final int ranking = 2131755676;
    public static final int ranking_empty_desc = 2131755677;
    public static final int ranking_empty_msg = 2131755678;
    public static final int receive_notification = 2131755683;
    public static final int recognize_no_result = 2131755684;
    public static final int recommend = 2131755685;
    public static final int refresh = 2131755687;
    public static final int register_confirmPwd = 2131755688;
    public static final int register_default_country_Name = 2131755689;
    public static final int register_edit_country_name = 2131755690;
    public static final int register_emailName = 2131755691;
    public static final int register_empty_search_message = 2131755692;
    public static final int register_getVerificationCode = 2131755693;
    public static final int register_localNumber = 2131755694;
    public static final int register_nextStep = 2131755695;
    public static final int register_password = 2131755696;
    public static final int register_passwordNotice = 2131755697;
    public static final int register_phoneNum = 2131755698;
    public static final int register_resend = 2131755699;
    public static final int register_resendCountDownTimer = 2131755700;
    public static final int register_setPassword = 2131755701;
    public static final int register_verificationCode = 2131755702;
    public static final int register_verificationNotice = 2131755703;
    public static final int registering = 2131755704;
    public static final int relogin_notice_dialog = 2131755706;
    public static final int replay = 2131755707;
    public static final int review_button_cancel = 2131755710;
    public static final int review_button_confirm = 2131755711;
    public static final int review_button_continue = 2131755712;
    public static final int save_label = 2131755713;
    public static final int sb_cancel = 2131755714;
    public static final int sb_edit_submit = 2131755715;
    public static final int sb_editable_tab_title = 2131755716;
    public static final int sdcard_ready_notification_message = 2131755717;
    public static final int search_bar_clear = 2131755720;
    public static final int search_bar_editor = 2131755721;
    public static final int search_bar_filter = 2131755722;
    public static final int search_history = 2131755724;
    public static final int search_menu_title = 2131755728;
    public static final int set_default = 2131755734;
    public static final int set_default_confirm = 2131755735;
    public static final int set_default_success = 2131755736;
    public static final int settings_auto_show_updated_count_options = 2131755738;
    public static final int settings_auto_update_alert = 2131755739;
    public static final int settings_auto_update_options = 2131755740;
    public static final int settings_btn = 2131755741;
    public static final int settings_done = 2131755742;
    public static final int settings_options = 2131755744;
    public static final int settings_recommend_message_push = 2131755745;
    public static final int settings_register = 2131755746;
    public static final int settings_show_image_alert = 2131755747;
    public static final int settings_show_image_options = 2131755748;
    public static final int share_des = 2131755749;
    public static final int share_to_bullet_sms_fake = 2131755754;
    public static final int show_password = 2131755756;
    public static final int size_text = 2131755757;
    public static final int smartisan_new_card_available_message = 2131755758;
    public static final int smartisan_new_card_available_title = 2131755759;
    public static final int smartisan_new_cards_available_message = 2131755760;
    public static final int smartisan_power_menu_cancel = 2131755761;
    public static final int smartisan_power_menu_power_off = 2131755762;
    public static final int smartisan_power_menu_reboot = 2131755763;
    public static final int smartisan_power_menu_title = 2131755764;
    public static final int smt_add = 2131755765;
    public static final int smt_back = 2131755766;
    public static final int smt_delete = 2131755769;
    public static final int smt_done = 2131755770;
    public static final int smt_edit = 2131755771;
    public static final int smt_filter = 2131755772;
    public static final int smt_modify = 2131755773;
    public static final int smt_settings = 2131755775;
    public static final int smt_share = 2131755776;
    public static final int smt_sorting = 2131755777;
    public static final int space_dialog_buy_button = 2131755778;
    public static final int space_dialog_content = 2131755779;
    public static final int space_dialog_know_button = 2131755780;
    public static final int space_dialog_tip = 2131755781;
    public static final int special_support = 2131755782;
    public static final int splash_ad_desc = 2131755784;
    public static final int splash_ad_title = 2131755785;
    public static final int status_bar_notification_info_overflow = 2131755804;
    public static final int sub_btn_guide_msg = 2131755807;
    public static final int system_error = 2131755817;
    public static final int system_internal_app = 2131755818;
    public static final int system_internal_component = 2131755819;
    public static final int tab_bottom_auto_show_updated_count_options = 2131755820;
    public static final int time_picker_dialog_title = 2131755824;
    public static final int title_button_text_back = 2131755830;
    public static final int toast_swipe_right = 2131755833;
    public static final int today_text = 2131755835;
    public static final int token_valid = 2131755836;
    public static final int topic_empty_desc = 2131755837;
    public static final int twist_guide_body = 2131755841;
    public static final int twist_guide_title = 2131755842;
    public static final int uninstall_dlg_msg_info = 2131755845;
    public static final int uninstall_warning = 2131755852;
    public static final int uninstall_warning_again = 2131755853;
    public static final int verification_code = 2131755867;
    public static final int video_default_time = 2131755870;
    public static final int video_loading_failed = 2131755871;
    public static final int view_all_permissions = 2131755872;
    public static final int web_search_title = 2131755876;
    public static final int xy_classify_meal_delivery = 2131755886;
    public static final int xy_classify_on_site_pick_up = 2131755887;
    public static final int xy_classify_order_tracking = 2131755888;
    public static final int xy_classify_package_delivery = 2131755889;
    public static final int xy_classify_pick_up_notice = 2131755890;
    public static final int xy_classify_taxi_booking = 2131755891;
    public static final int xy_source_meal = 2131755892;
    public static final int xy_source_package = 2131755893;
    public static final int xy_source_taxi = 2131755894;
    /**
     * This is the highest id listed: 2131755895 is 0x7F100377, entry 887. Because the list is not
     * sorted, this field is simply the last one in the file, not a bound that appended entries
     * must stay above.
     */
    public static final int yandex_des = 2131755895;
}

/**
 * Table of style resource IDs, one public static final int per style, with no instance state.
 * Every field is a compile-time constant, so javac copies the number into each class that reads
 * it. Editing a value here does not change classes already compiled against the old number; those
 * classes must be rebuilt together with this file.
 */
public static final class style {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. 2131820544 is 0x7F110000, which gives package 0x7F, type 0x11 and
     * entry 0. None of these values is 0, which the platform treats as no resource.
     */
    public static final int ActivityAnimation = 2131820544;
    /**
     * The values are not contiguous. 2131820545 (entry 1) has no field in this class, so never
     * derive one style ID from a neighbouring one by adding an offset.
     */
    public static final int AlertDialog_AppCompat = 2131820546;
    public static final int AlertDialog_AppCompat_Light = 2131820547;
    public static final int Animation_AppCompat_Dialog = 2131820548;
    public static final int Animation_AppCompat_DropDownUp = 2131820549;
    public static final int Animation_AppCompat_Tooltip = 2131820550;
    public static final int AppStoreDialogTheme = 2131820562;
    /**
     * BHMCount is entry 23 (2131820567 - 2131820544) and comes right after AppStoreDialogTheme at
     * entry 18. The skipped entry numbers have no field here.
     */
    public static final int BHMCount = 2131820567;
    public static final int BHMDialog = 2131820568;
    public static final int BHMListShadowStyle = 2131820569;
    public static final int BackgroundOnlyTheme = 2131820570;
    public static final int Base_AlertDialog_AppCompat = 2131820571;
    public static final int Base_AlertDialog_AppCompat_Light = 2131820572;
    public static final int Base_Animation_AppCompat_Dialog = 2131820573;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131820574;
    public static final int Base_Animation_AppCompat_Tooltip = 2131820575;
    /**
     * Field order is ASCII order of the names, not ID order. This line is 2131820578 and the next
     * is 2131820577, because 'B' sorts before '_'. Code that searches or walks these values must
     * sort them by value first.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131820578;
    public static final int Base_DialogWindowTitle_AppCompat = 2131820577;
    /**
     * Base_ and unprefixed names are separate resources with unrelated IDs. For example,
     * Base_TextAppearance_AppCompat is 2131820579 and TextAppearance_AppCompat is 2131820854, so
     * dropping or adding the prefix selects a different style.
     */
    public static final int Base_TextAppearance_AppCompat = 2131820579;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131820580;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131820581;
    public static final int Base_TextAppearance_AppCompat_Button = 2131820582;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131820583;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131820584;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131820585;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131820586;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131820587;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131820588;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131820589;
    public static final int Base_TextAppearance_AppCompat_Large = 2131820590;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131820591;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131820592;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131820593;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131820594;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131820595;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131820596;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131820597;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131820598;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131820599;
    public static final int Base_TextAppearance_AppCompat_Small = 2131820600;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131820601;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131820602;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131820603;
    public static final int Base_TextAppearance_AppCompat_Title = 2131820604;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131820605;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131820606;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131820607;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131820608;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131820609;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820610;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131820611;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131820612;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131820613;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131820614;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131820615;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131820616;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131820617;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131820618;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131820619;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131820620;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131820621;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131820622;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131820623;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131820624;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131820625;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131820626;
    /**
     * This ThemeOverlay block (2131820641 to 2131820647) is listed ahead of the Theme block
     * (2131820627 to 2131820640), which holds the lower IDs. The same inversion recurs in the V11,
     * V21 and V7 groups and in the unprefixed Theme and ThemeOverlay groups further down.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131820641;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131820642;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131820643;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131820644;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131820645;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131820646;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131820647;
    public static final int Base_Theme_AppCompat = 2131820627;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131820628;
    public static final int Base_Theme_AppCompat_Dialog = 2131820629;
    /**
     * DialogWhenLarge is 2131820633, above Dialog_Alert, Dialog_FixedSize and Dialog_MinWidth
     * (2131820630 to 2131820632), even though it is listed before them.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131820633;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131820630;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131820631;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131820632;
    public static final int Base_Theme_AppCompat_Light = 2131820634;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131820635;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131820636;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131820640;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131820637;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131820638;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131820639;
    /**
     * V11 ThemeOverlay at 2131820650 comes before the two V11 Theme entries at 2131820648 and
     * 2131820649.
     */
    public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2131820650;
    public static final int Base_V11_Theme_AppCompat_Dialog = 2131820648;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131820649;
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131820651;
    public static final int Base_V12_Widget_AppCompat_EditText = 2131820652;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131820657;
    public static final int Base_V21_Theme_AppCompat = 2131820653;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131820654;
    public static final int Base_V21_Theme_AppCompat_Light = 2131820655;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131820656;
    public static final int Base_V22_Theme_AppCompat = 2131820658;
    public static final int Base_V22_Theme_AppCompat_Light = 2131820659;
    public static final int Base_V23_Theme_AppCompat = 2131820660;
    public static final int Base_V23_Theme_AppCompat_Light = 2131820661;
    public static final int Base_V26_Theme_AppCompat = 2131820662;
    public static final int Base_V26_Theme_AppCompat_Light = 2131820663;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131820664;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131820669;
    public static final int Base_V7_Theme_AppCompat = 2131820665;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131820666;
    public static final int Base_V7_Theme_AppCompat_Light = 2131820667;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131820668;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131820670;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131820671;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131820672;
    public static final int Base_Widget_AppCompat_ActionBar = 2131820673;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131820674;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131820675;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131820676;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131820677;
    public static final int Base_Widget_AppCompat_ActionButton = 2131820678;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131820679;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131820680;
    public static final int Base_Widget_AppCompat_ActionMode = 2131820681;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131820682;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131820683;
    public static final int Base_Widget_AppCompat_Button = 2131820684;
    /**
     * The ButtonBar entries are listed before the Button_ variants but hold the later IDs:
     * 2131820690 and 2131820691, against 2131820685 to 2131820689.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131820690;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131820691;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131820685;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131820686;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131820687;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131820688;
    public static final int Base_Widget_AppCompat_Button_Small = 2131820689;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131820692;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131820693;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131820694;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131820695;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131820696;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131820697;
    public static final int Base_Widget_AppCompat_EditText = 2131820698;
    public static final int Base_Widget_AppCompat_ImageButton = 2131820699;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131820700;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131820701;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131820702;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131820703;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131820704;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131820705;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131820706;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131820707;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131820708;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131820709;
    public static final int Base_Widget_AppCompat_ListView = 2131820710;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131820711;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131820712;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131820713;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131820714;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131820715;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131820716;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131820717;
    public static final int Base_Widget_AppCompat_RatingBar = 2131820718;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131820719;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131820720;
    public static final int Base_Widget_AppCompat_SearchView = 2131820721;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131820722;
    public static final int Base_Widget_AppCompat_SeekBar = 2131820723;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131820724;
    public static final int Base_Widget_AppCompat_Spinner = 2131820725;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131820726;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131820727;
    public static final int Base_Widget_AppCompat_Toolbar = 2131820728;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131820729;
    public static final int BrowserFloatTheme = 2131820730;
    public static final int CandidateDialog = 2131820731;
    public static final int ChooseCountryListTheme = 2131820735;
    public static final int CountDownTimer = 2131820739;
    public static final int CountDownTimer_Thin = 2131820740;
    public static final int DateTimePickerStyle = 2131820742;
    public static final int DialogPatternCheckboxWithTitle = 2131820744;
    public static final int DialogPatternEditText = 2131820745;
    public static final int DialogPatternPrimaryText = 2131820746;
    public static final int DialogPatternSecondaryText = 2131820747;
    public static final int DialogPatternSectionMessage = 2131820748;
    public static final int DialogPatternSectionPrimaryTitle = 2131820749;
    public static final int DialogPatternSectionSubtitle = 2131820750;
    public static final int EditorLabelTextStyle = 2131820752;
    public static final int EditorStyle = 2131820753;
    public static final int EditorStyle_Bottom = 2131820754;
    public static final int EditorStyle_Mid = 2131820755;
    public static final int EditorStyle_Single = 2131820756;
    public static final int EditorStyle_Top = 2131820757;
    public static final int EditorTextStyle = 2131820758;
    public static final int GroupListSectionTitleStyle = 2131820759;
    public static final int GroupListTipsViewStyle = 2131820760;
    public static final int GroupListTipsViewStyle_Normal = 2131820761;
    public static final int ListContentItemPrimaryText = 2131820762;
    public static final int ListContentItemSecondaryText = 2131820763;
    public static final int ListContentItemStyle = 2131820764;
    public static final int ListContentItemStyle_Bottom = 2131820765;
    public static final int ListContentItemStyle_Mid = 2131820766;
    public static final int ListContentItemStyle_Single = 2131820767;
    public static final int ListContentItemStyle_Top = 2131820768;
    public static final int LongButton = 2131820769;
    public static final int LongButton_Highlight = 2131820770;
    public static final int LongButton_Highlight_Gray = 2131820771;
    public static final int LongButton_Highlight_Red = 2131820772;
    public static final int LongButton_Highlight_White = 2131820773;
    public static final int LongButton_Shrink = 2131820774;
    public static final int LongButton_Shrink_Highlight = 2131820775;
    public static final int LongButton_Shrink_Highlight_Red = 2131820776;
    public static final int LongButton_Shrink_Highlight_White = 2131820777;
    public static final int MenuDialogTheme = 2131820778;
    public static final int MonthView_DayLabel = 2131820779;
    public static final int NotificationInfo_White = 2131820781;
    public static final int NotificationTitle_White = 2131820784;
    public static final int PickTimeDialogTheme = 2131820785;
    public static final int Platform_AppCompat = 2131820786;
    public static final int Platform_AppCompat_Light = 2131820787;
    public static final int Platform_ThemeOverlay_AppCompat = 2131820788;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131820789;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131820790;
    public static final int Platform_V11_AppCompat = 2131820791;
    public static final int Platform_V11_AppCompat_Light = 2131820792;
    public static final int Platform_V14_AppCompat = 2131820793;
    public static final int Platform_V14_AppCompat_Light = 2131820794;
    public static final int Platform_V21_AppCompat = 2131820795;
    public static final int Platform_V21_AppCompat_Light = 2131820796;
    public static final int Platform_V25_AppCompat = 2131820797;
    public static final int Platform_V25_AppCompat_Light = 2131820798;
    public static final int Platform_Widget_AppCompat_Spinner = 2131820799;
    public static final int PopupMenuStyle = 2131820800;
    public static final int ProgressBarCircleStyle_Large = 2131820801;
    public static final int ProgressBarCircleStyle_Medium = 2131820802;
    public static final int ProgressBarCircleStyle_Mini = 2131820803;
    public static final int ProgressBarCircleStyle_Small = 2131820804;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131820805;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131820806;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131820807;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131820808;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131820809;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131820810;
    /**
     * SearchView_MagIcon at 2131820816 is listed before the Search_DropDown entries, 2131820811 to
     * 2131820815, for the same name-ordering reason.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131820816;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131820811;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131820812;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131820813;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131820814;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131820815;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131820817;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131820818;
    /**
     * Each SeekBarStyle variant is its own resource. A variant's ID cannot be computed from the
     * base ID and a suffix; for example, Thin is 2131820825 and Thin_LargeThumb is 2131820829.
     * Look each one up through its field.
     */
    public static final int SeekBarStyle = 2131820821;
    public static final int SeekBarStyle_Actived = 2131820822;
    public static final int SeekBarStyle_Disabled = 2131820823;
    public static final int SeekBarStyle_Inactived = 2131820824;
    public static final int SeekBarStyle_Thin = 2131820825;
    public static final int SeekBarStyle_Thin_Actived = 2131820826;
    public static final int SeekBarStyle_Thin_Disabled = 2131820827;
    public static final int SeekBarStyle_Thin_Inactived = 2131820828;
    public static final int SeekBarStyle_Thin_LargeThumb = 2131820829;
    public static final int SeekBarStyle_Thin_LargeThumb_Actived = 2131820830;
    public static final int SeekBarStyle_Thin_LargeThumb_Disabled = 2131820831;
    public static final int SeekBarStyle_Thin_LargeThumb_Inactived = 2131820832;
    public static final int SeparatorViewTitle = 2131820833;
    public static final int SettingItemTitleStyle = 2131820834;
    public static final int SettingPreviewStyle = 2131820835;
    public static final int SmallButton = 2131820836;
    public static final int SmallButton_Back = 2131820837;
    public static final int SmallButton_Filter = 2131820838;
    public static final int SmallButton_Filter_Left = 2131820839;
    public static final int SmallButton_Filter_Left_2Tabs = 2131820840;
    public static final int SmallButton_Filter_Middle = 2131820841;
    public static final int SmallButton_Filter_Right = 2131820842;
    public static final int SmallButton_Filter_Right_2Tabs = 2131820843;
    public static final int SmallButton_Highlight = 2131820844;
    public static final int SmallButton_Highlight_Red = 2131820845;
    public static final int SmallButton_Standard = 2131820846;
    public static final int SmtEditTextStyle = 2131820847;
    public static final int SnackbarMessageStyle = 2131820848;
    public static final int SplashTheme = 2131820849;
    public static final int SqueezeShortcutsMenu = 2131820850;
    public static final int StandardIconStyle = 2131820851;
    public static final int StickyListHeaderStyle = 2131820852;
    public static final int SubTitleTextStyle = 2131820853;
    public static final int TextAppearance_AppCompat = 2131820854;
    public static final int TextAppearance_AppCompat_Body1 = 2131820855;
    public static final int TextAppearance_AppCompat_Body2 = 2131820856;
    public static final int TextAppearance_AppCompat_Button = 2131820857;
    public static final int TextAppearance_AppCompat_Caption = 2131820858;
    public static final int TextAppearance_AppCompat_Display1 = 2131820859;
    public static final int TextAppearance_AppCompat_Display2 = 2131820860;
    public static final int TextAppearance_AppCompat_Display3 = 2131820861;
    public static final int TextAppearance_AppCompat_Display4 = 2131820862;
    public static final int TextAppearance_AppCompat_Headline = 2131820863;
    public static final int TextAppearance_AppCompat_Inverse = 2131820864;
    public static final int TextAppearance_AppCompat_Large = 2131820865;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131820866;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131820867;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131820868;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131820869;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131820870;
    public static final int TextAppearance_AppCompat_Medium = 2131820871;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131820872;
    public static final int TextAppearance_AppCompat_Menu = 2131820873;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131820874;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131820875;
    public static final int TextAppearance_AppCompat_Small = 2131820876;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131820877;
    public static final int TextAppearance_AppCompat_Subhead = 2131820878;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131820879;
    public static final int TextAppearance_AppCompat_Title = 2131820880;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131820881;
    public static final int TextAppearance_AppCompat_Tooltip = 2131820882;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131820883;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131820884;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131820885;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820886;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131820887;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131820888;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131820889;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131820890;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131820891;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131820892;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131820893;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131820894;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131820895;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131820896;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131820897;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131820898;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131820899;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131820900;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131820901;
    public static final int TextAppearance_Compat_Notification = 2131820902;
    public static final int TextAppearance_Compat_Notification_Info = 2131820903;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820904;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820905;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820906;
    public static final int TextAppearance_Compat_Notification_Media = 2131820907;
    public static final int TextAppearance_Compat_Notification_Time = 2131820908;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820909;
    public static final int TextAppearance_Compat_Notification_Title = 2131820910;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820911;
    public static final int TextAppearance_MonthView_DayLabel = 2131820912;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131820913;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131820914;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131820915;
    /**
     * ThemeOverlay_AppCompat at 2131820946 sits 30 above Theme_AppCompat at 2131820916. No field
     * here holds 2131820937 through 2131820945, so the two blocks are not adjacent in value
     * either.
     */
    public static final int ThemeOverlay_AppCompat = 2131820946;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131820947;
    public static final int ThemeOverlay_AppCompat_Dark = 2131820948;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131820949;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131820950;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131820951;
    public static final int ThemeOverlay_AppCompat_Light = 2131820952;
    /**
     * The Theme_AppCompat block runs from 2131820916 to 2131820936, with DialogWhenLarge entries
     * again numbered after the Alert and MinWidth entries they precede in the list.
     */
    public static final int Theme_AppCompat = 2131820916;
    public static final int Theme_AppCompat_CompactMenu = 2131820917;
    public static final int Theme_AppCompat_DayNight = 2131820918;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131820919;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131820920;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131820923;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131820921;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131820922;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131820924;
    public static final int Theme_AppCompat_Dialog = 2131820925;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131820928;
    public static final int Theme_AppCompat_Dialog_Alert = 2131820926;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131820927;
    public static final int Theme_AppCompat_Light = 2131820929;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131820930;
    public static final int Theme_AppCompat_Light_Dialog = 2131820931;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131820934;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131820932;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131820933;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131820935;
    public static final int Theme_AppCompat_NoActionBar = 2131820936;
    public static final int TickMark = 2131820953;
    public static final int TickMark_Lite = 2131820954;
    public static final int TickMark_Thin = 2131820955;
    public static final int TickMark_ThinLite = 2131820956;
    public static final int TipsViewAppearance = 2131820957;
    public static final int TipsViewCommonStyle = 2131820958;
    public static final int TitleTextStyle = 2131820959;
    /**
     * Widget_AppCompat_ActionBar is 2131820962. There is no field for 2131820960 or 2131820961
     * between TitleTextStyle (2131820959) and this block.
     */
    public static final int Widget_AppCompat_ActionBar = 2131820962;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131820963;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131820964;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131820965;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131820966;
    public static final int Widget_AppCompat_ActionButton = 2131820967;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131820968;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131820969;
    public static final int Widget_AppCompat_ActionMode = 2131820970;
    public static final int Widget_AppCompat_ActivityChooserView = 2131820971;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131820972;
    public static final int Widget_AppCompat_Button = 2131820973;
    /**
     * As with the Base_ group, ButtonBar takes 2131820979 and 2131820980, after the Button_
     * variants at 2131820974 to 2131820978.
     */
    public static final int Widget_AppCompat_ButtonBar = 2131820979;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131820980;
    public static final int Widget_AppCompat_Button_Borderless = 2131820974;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131820975;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131820976;
    public static final int Widget_AppCompat_Button_Colored = 2131820977;
    public static final int Widget_AppCompat_Button_Small = 2131820978;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131820981;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131820982;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131820983;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131820984;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131820985;
    public static final int Widget_AppCompat_EditText = 2131820986;
    public static final int Widget_AppCompat_ImageButton = 2131820987;
    public static final int Widget_AppCompat_Light_ActionBar = 2131820988;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131820989;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131820990;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131820991;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131820992;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131820993;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131820994;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131820995;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131820996;
    public static final int Widget_AppCompat_Light_ActionButton = 2131820997;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131820998;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131820999;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131821000;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131821001;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131821002;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131821003;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131821004;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131821005;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131821006;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131821007;
    public static final int Widget_AppCompat_Light_SearchView = 2131821008;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131821009;
    public static final int Widget_AppCompat_ListMenuView = 2131821010;
    public static final int Widget_AppCompat_ListPopupWindow = 2131821011;
    public static final int Widget_AppCompat_ListView = 2131821012;
    public static final int Widget_AppCompat_ListView_DropDown = 2131821013;
    public static final int Widget_AppCompat_ListView_Menu = 2131821014;
    public static final int Widget_AppCompat_PopupMenu = 2131821015;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131821016;
    public static final int Widget_AppCompat_PopupWindow = 2131821017;
    public static final int Widget_AppCompat_ProgressBar = 2131821018;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131821019;
    public static final int Widget_AppCompat_RatingBar = 2131821020;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131821021;
    public static final int Widget_AppCompat_RatingBar_Small = 2131821022;
    public static final int Widget_AppCompat_SearchView = 2131821023;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131821024;
    public static final int Widget_AppCompat_SeekBar = 2131821025;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131821026;
    public static final int Widget_AppCompat_Spinner = 2131821027;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131821028;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131821029;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131821030;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131821031;
    public static final int Widget_AppCompat_Toolbar = 2131821032;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131821033;
    public static final int Widget_Compat_NotificationActionContainer = 2131821034;
    public static final int Widget_Compat_NotificationActionText = 2131821035;
    /**
     * ASCII order puts these lower-case names after every upper-case one. Their IDs keep rising
     * from the Widget_ block (2131821035, then 2131821038), and they share the same 0x7F11 prefix
     * as the styles above.
     */
    public static final int app_banner_style = 2131821038;
    public static final int app_info_category_style = 2131821039;
    public static final int app_info_desc_style = 2131821040;
    public static final int app_info_name_style = 2131821041;
    public static final int app_item_list_style = 2131821042;
    public static final int app_list_brief_rate_style = 2131821043;
    public static final int app_list_brief_style = 2131821044;
    public static final int app_list_category_style = 2131821045;
    public static final int app_list_delete_button_style = 2131821046;
    public static final int app_list_delete_progress_swipe_style = 2131821047;
    public static final int app_list_first_pub_style = 2131821048;
    public static final int app_list_icon_style = 2131821049;
    public static final int app_list_item_style = 2131821050;
    public static final int app_list_item_style_large = 2131821051;
    public static final int app_list_name_style = 2131821052;
    public static final int app_list_rate_style = 2131821053;
    public static final int app_list_size_style = 2131821054;
    public static final int app_list_source_style = 2131821055;
    public static final int app_list_update_style = 2131821056;
    public static final int app_recommend_list_no_style = 2131821057;
    public static final int app_recommend_list_status_icon_view_style = 2131821058;
    public static final int app_recommend_list_status_text_view_style = 2131821059;
    public static final int appinfo_comment_btn_style = 2131821060;
    public static final int appinfo_comment_context_style = 2131821061;
    public static final int appinfo_comment_item_style = 2131821062;
    public static final int appinfo_comment_num_style = 2131821063;
    public static final int appinfo_comment_number_bg_style = 2131821064;
    public static final int appinfo_comment_number_style = 2131821065;
    public static final int appinfo_comment_rate_style = 2131821066;
    public static final int appinfo_comment_score_style = 2131821067;
    public static final int appinfo_comment_support_icon_style = 2131821068;
    public static final int appinfo_comment_support_times_style = 2131821069;
    public static final int appinfo_comment_text_style = 2131821070;
    public static final int appinfo_comment_title_style = 2131821071;
    public static final int appinfo_context_more_style = 2131821072;
    public static final int appinfo_context_style = 2131821073;
    public static final int appinfo_features_context_style = 2131821074;
    public static final int appinfo_features_title_style = 2131821075;
    public static final int appinfo_header_category_style = 2131821076;
    public static final int appinfo_header_collection_btn_style = 2131821077;
    public static final int appinfo_header_icon_style = 2131821078;
    public static final int appinfo_header_name_style = 2131821079;
    public static final int appinfo_header_rate_style = 2131821080;
    public static final int appinfo_header_size_num_style = 2131821081;
    public static final int appinfo_header_status_icon_view_style = 2131821082;
    public static final int appinfo_image_hsv_item_style = 2131821083;
    public static final int appinfo_image_hsv_style = 2131821084;
    public static final int appinfo_info_option_context_style = 2131821085;
    public static final int appinfo_info_option_style = 2131821086;
    public static final int appinfo_info_title_style = 2131821087;
    public static final int appinfo_recommend_icon = 2131821088;
    public static final int appinfo_recommend_text = 2131821089;
    public static final int appinfo_summary_context_style = 2131821090;
    public static final int appinfo_summary_title_style = 2131821091;
    public static final int appinfo_title_style = 2131821092;
    public static final int appstore_bg_style = 2131821093;
    public static final int appstore_shadow_style = 2131821094;
    public static final int base_app_item_status_view_large_style = 2131821096;
    public static final int base_app_item_status_view_style = 2131821097;
    public static final int button_style = 2131821098;
    public static final int category_item_arrow_style = 2131821099;
    public static final int category_tab_shadow_style = 2131821103;
    public static final int comment_list_style = 2131821104;
    public static final int comments_summary_content_style = 2131821108;
    public static final int comments_summary_title_style = 2131821109;
    public static final int delete_progress_background_style = 2131821112;
    public static final int dialog_btn_style = 2131821114;
    public static final int dialog_cancel_btn_style = 2131821115;
    public static final int dialog_comment = 2131821116;
    public static final int dialog_comment_desc = 2131821117;
    public static final int dialog_comment_rate_style = 2131821118;
    public static final int dialog_comment_style = 2131821119;
    public static final int dialog_done_btn_style = 2131821120;
    public static final int dialog_edit_style = 2131821121;
    public static final int download_num_style = 2131821122;
    public static final int editAccountInfoTextStyle = 2131821123;
    public static final int empty_alert_style = 2131821124;
    public static final int empty_description_style = 2131821125;
    public static final int empty_logo_style = 2131821126;
    public static final int empty_message_style = 2131821127;
    public static final int empty_text_style = 2131821128;
    public static final int feedback_delete_style = 2131821129;
    public static final int feedback_image_style = 2131821130;
    public static final int feedback_title = 2131821131;
    public static final int feedback_tyle_style = 2131821132;
    public static final int game_gift_content_style = 2131821133;
    public static final int game_gift_title_style = 2131821134;
    public static final int gift_detail_light_style = 2131821135;
    public static final int gift_light_style = 2131821136;
    public static final int grid_view_style = 2131821137;
    public static final int group_app_icon_style = 2131821138;
    public static final int header_add_comment_btn_style = 2131821139;
    public static final int header_back_btn_style = 2131821140;
    public static final int header_left_btn_style = 2131821141;
    public static final int header_right_btn_style = 2131821142;
    public static final int header_settings_btn_style = 2131821143;
    public static final int header_share_btn_style = 2131821144;
    public static final int header_style = 2131821145;
    public static final int header_title_style = 2131821146;
    public static final int image_detail_progress_style = 2131821148;
    public static final int jz_popup_toast_anim = 2131821149;
    public static final int jz_style_dialog_progress = 2131821150;
    public static final int line_style = 2131821151;
    public static final int list_style = 2131821152;
    public static final int login_input_text_style = 2131821153;
    public static final int my_subscribe_header_normal_style = 2131821154;
    public static final int myapp_count_style = 2131821155;
    public static final int myapp_edit_btn_style = 2131821156;
    public static final int myapp_item_style = 2131821157;
    public static final int myapp_list_app_logo_style = 2131821158;
    public static final int myapp_list_login_alert_style = 2131821159;
    public static final int myapp_list_login_btn_style = 2131821160;
    public static final int myapp_show_install_history_style = 2131821161;
    public static final int myapp_update_list_header_all_btn_style = 2131821162;
    public static final int myapp_update_list_header_icon_style = 2131821163;
    public static final int myapp_update_list_header_prompt_style = 2131821164;
    public static final int myapp_update_list_header_style = 2131821165;
    public static final int myapp_userinfo_email_style = 2131821166;
    public static final int myapp_userinfo_icon_style = 2131821167;
    public static final int myapp_userinfo_name_style = 2131821168;
    public static final int myapp_userinfo_style = 2131821169;
    public static final int myapp_userinfo_vertical_line_style = 2131821170;
    public static final int normal_app_btn_style = 2131821172;
    public static final int normal_app_category_style = 2131821173;
    public static final int normal_app_desc_style = 2131821174;
    public static final int normal_app_icon_style = 2131821175;
    public static final int normal_app_label_style = 2131821176;
    public static final int normal_app_name_style = 2131821177;
    public static final int normal_app_statuslay_style = 2131821178;
    public static final int passwordEditTextStyle = 2131821179;
    public static final int recommend_reservation_game_list_icon_style = 2131821181;
    public static final int refresh_btn_style = 2131821183;
    public static final int retry_connection_style = 2131821184;
    public static final int sb_bottom_tabbar_style = 2131821185;
    public static final int sb_bt_style = 2131821186;
    public static final int search_hot_app_name_style = 2131821187;
    public static final int secondary_bar_shadow_style = 2131821190;
    public static final int show_item_app_list_name_style = 2131821191;
    public static final int sub_app_info_icon_style = 2131821199;
    public static final int sub_bottom_btn_style = 2131821200;
    public static final int suppose_app_icon_style = 2131821202;
    public static final int suppose_item_app_desc_style = 2131821203;
    public static final int suppose_item_app_title_style = 2131821204;
    public static final int top_ad_app_list_icon_style = 2131821211;
    public static final int topic_desc_style = 2131821212;
    public static final int video_seekbar_horizontal = 2131821213;
    /**
     * Last value: 2131821214 is 0x7F11029E, entry 670. Every value here lies between 2131820544
     * and 2131821214, below Integer.MAX_VALUE, so each stays positive as an int. Here value &
     * 0xFFFF gives 670, (value >> 16) & 0xFF gives 17 (0x11), and value >>> 24 gives 127 (0x7F).
     */
    public static final int video_time_style = 2131821214;
}

/**
 * Xml resources use type byte 0x13: filepaths is 0x7F130000 and jz_network_security_config is
 * entry 1.
 */
public static final class xml {
    public static final int filepaths = 2131951616;
    public static final int jz_network_security_config = 2131951617;
}

    public static final class dimen {
        public static final int LOAD_MORE_HEIGHT = 0x7f06000b;
        public static final int account_icon_width = 0x7f06000c;
        public static final int app_category_margin_left_1X4 = 0x7f06000d;
        public static final int app_category_margin_top_1X4 = 0x7f06000e;
        public static final int app_group_view_horizontal_item_height = 0x7f06000f;
        public static final int app_group_view_horizontal_item_padding_top = 0x7f060010;
        public static final int app_icon_size = 0x7f060011;
        public static final int app_item_status_view_margin_top = 0x7f060012;
        public static final int app_list_height = 0x7f060013;
        public static final int app_list_height_1X4 = 0x7f060014;
        public static final int app_list_icon_corner_radius = 0x7f060015;
        public static final int app_list_item_images_horizontal_interval = 0x7f060016;
        public static final int app_name_margin_left_1X4 = 0x7f060017;
        public static final int app_navigation_item_height = 0x7f060018;
        public static final int app_no_max_width = 0x7f060019;
        public static final int app_no_min_width = 0x7f06001a;
        public static final int app_number_width = 0x7f06001b;
        public static final int app_number_width_1X4 = 0x7f06001c;
        public static final int appinfo_app_icon_margin_left = 0x7f06001d;
        public static final int appinfo_app_rate_top_max = 0x7f06001e;
        public static final int appinfo_app_rate_top_min = 0x7f06001f;
        public static final int appinfo_category_padding_left = 0x7f060020;
        public static final int appinfo_header_bottom = 0x7f060021;
        public static final int appinfo_header_height = 0x7f060022;
        public static final int appinfo_header_height_smart = 0x7f060023;
        public static final int appinfo_header_icon = 0x7f060024;
        public static final int appinfo_header_icon_smart = 0x7f060025;
        public static final int appinfo_header_top = 0x7f060026;
        public static final int appinfo_header_top_min = 0x7f060027;
        public static final int appinfo_image_hsv_height = 0x7f060028;
        public static final int appinfo_image_hsv_radiu = 0x7f060029;
        public static final int appinfo_image_hsv_width = 0x7f06002a;
        public static final int appinfo_install_btn_margin_bottom = 0x7f06002b;
        public static final int appinfo_name_margin_left = 0x7f06002c;
        public static final int appinfo_text_size = 0x7f06002d;
        public static final int appinfo_text_size_smart = 0x7f06002e;
        public static final int appnum_margin_left = 0x7f06002f;
        public static final int appnum_width = 0x7f060030;
        public static final int atmosphere_recycle_item_margin_left = 0x7f060031;
        public static final int bouncy_view_height = 0x7f060032;
        public static final int checkbox_margin = 0x7f060033;
        public static final int clear_cache_des_max_font_size = 0x7f060034;
        public static final int comment_num_width = 0x7f060035;
        public static final int default_app_info_icon_size = 0x7f060036;
        public static final int default_app_list_icon_size = 0x7f060037;
        public static final int dlg_custom_content_min_height = 0x7f060038;
        public static final int dlg_section_vertical_space = 0x7f060039;
        public static final int dragview_height = 0x7f06003a;
        public static final int dragview_width = 0x7f06003b;
        public static final int footer_progress_bar_margin_right = 0x7f06003c;
        public static final int footer_progress_bar_width = 0x7f06003d;
        public static final int header_view_icon_corner_radius = 0x7f06003e;
        public static final int item_padding_hor = 0x7f06003f;
        public static final int label_interval = 0x7f060040;
        public static final int label_margin_right = 0x7f060041;
        public static final int label_padding = 0x7f060042;
        public static final int left_open_balance_distance = 0x7f060043;
        public static final int left_open_cover_left = 0x7f060044;
        public static final int left_rebound_distance = 0x7f060045;
        public static final int list_item_normal_height = 0x7f060046;
        public static final int list_item_space_height = 0x7f060047;
        public static final int max_category_width = 0x7f060048;
        public static final int show_app_item_name_padding = 0x7f060049;
        public static final int splash_ad_logo_layout_height = 0x7f06004a;
        public static final int status_view_margin_right = 0x7f06004b;
        public static final int sub_app_info_icon_radius = 0x7f06004c;
        public static final int sub_guide_triangle_height = 0x7f06004d;
        public static final int sub_screen_corner_radius = 0x7f06004e;
        public static final int suppose_app_item_height = 0x7f06004f;
        public static final int swipe_item_checkbox_width = 0x7f060050;
        public static final int user_account_icon = 0x7f060051;
        public static final int video_landscape_height = 0x7f060052;
        public static final int video_landscape_margin = 0x7f060053;
        public static final int view_pager_item_margin = 0x7f060054;
    }

    public static final class color {
        public static final int appinfo_other_category_stroke_color = 0x7f050212;
        public static final int collect_normal_color = 0x7f050213;
        public static final int collect_select_color = 0x7f050214;
        public static final int color_9 = 0x7f050215;
        public static final int color_d4 = 0x7f050216;
        public static final int def_back_progress_end_color = 0x7f050217;
        public static final int def_back_progress_start_color = 0x7f050218;
        public static final int def_failed_progress_color = 0x7f050219;
        public static final int def_fore_progress_end_color = 0x7f05021a;
        public static final int def_fore_progress_start_color = 0x7f05021b;
        public static final int empty_view_action_view_text_color = 0x7f05021c;
        public static final int footer_text = 0x7f05021d;
        public static final int header_view_icon_color_border = 0x7f05021e;
        public static final int info_btn_install = 0x7f05021f;
        public static final int recommend_page_bkgcolor = 0x7f050220;
        public static final int search_chips_view_blue_text_color = 0x7f050221;
        public static final int search_chips_view_brown_text_color = 0x7f050222;
        public static final int search_chips_view_red_text_color = 0x7f050223;
        public static final int search_chips_view_white_text_color = 0x7f050224;
        public static final int search_chips_view_yellow_text_color = 0x7f050225;
        public static final int second_categroy_text_color = 0x7f050226;
        public static final int setting_user_name_color = 0x7f050227;
        public static final int video_buffer = 0x7f050228;
    }

    public static final class integer {
        public static final int app_list_item_image_corner_radius = 0x7f090017;
        public static final int app_list_item_top_ad_icon_corner_radius = 0x7f090018;
    }

    public static final class attr {
        public static final int style_type = 0x7f030037;
        public static final int ratio = 0x7f030038;
    }

    public static final class styleable {
        public static final int[] BaseBannerView = { 0x7f030037 };
        public static final int BaseBannerView_style_type = 0;
        public static final int[] NetworkImageView = { 0x7f030038 };
        public static final int NetworkImageView_ratio = 0;
    }
}
