package com.mitara.common;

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
public final class R$drawable {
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
