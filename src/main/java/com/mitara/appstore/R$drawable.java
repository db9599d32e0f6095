package com.mitara.appstore;

/**
 * Table of drawable resource IDs. Each value uses Android's 0xPPTTEEEE layout: package byte 0x7f,
 * type byte 0x07, then a 16-bit entry index. The indices run from 0 to 0x509 with no gaps and
 * follow the alphabetical order of the field names, which gives 1290 drawables. Every field is a
 * static final int set from a literal, so it is a compile-time constant. The Java compiler copies
 * the number into each class that reads it, and the fields can be used as switch case labels. Two
 * rules follow. Changing a number here does not reach classes already compiled against the old
 * value. Each number must also equal the ID of the drawable with the same name that ships with the
 * app; otherwise a lookup returns a different image or throws Resources.NotFoundException. No two
 * fields share a value, so case labels built from them never collide.
 */
public final class R$drawable {
    /**
     * This is the first entry, with index 0, or 2131165184 in decimal. No field here is 0. Android
     * treats ID 0 as "no resource", so an int field left at its default never matches any of these
     * constants.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    /**
     * The abc_ entries sort first and fill indices 0 to 0x52, 83 IDs in all. Their names are used
     * exactly as they stand, and any name that sorts between them would shift the numbers of every
     * abc_ entry after it.
     */
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
    public static final int abc_btn_colored_material = 0x7f070006;
    public static final int abc_btn_default_mtrl_shape = 0x7f070007;
    public static final int abc_btn_radio_material = 0x7f070008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
    public static final int abc_cab_background_internal_bg = 0x7f07000d;
    public static final int abc_cab_background_top_material = 0x7f07000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
    public static final int abc_control_background_material = 0x7f070010;
    public static final int abc_dialog_material_background = 0x7f070011;
    public static final int abc_edit_text_material = 0x7f070012;
    public static final int abc_ic_ab_back_material = 0x7f070013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
    public static final int abc_ic_clear_material = 0x7f070015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
    public static final int abc_ic_go_search_api_material = 0x7f070017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
    public static final int abc_ic_menu_overflow_material = 0x7f07001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
    public static final int abc_ic_search_api_material = 0x7f07001e;
    public static final int abc_ic_star_black_16dp = 0x7f07001f;
    public static final int abc_ic_star_black_36dp = 0x7f070020;
    public static final int abc_ic_star_black_48dp = 0x7f070021;
    public static final int abc_ic_star_half_black_16dp = 0x7f070022;
    public static final int abc_ic_star_half_black_36dp = 0x7f070023;
    public static final int abc_ic_star_half_black_48dp = 0x7f070024;
    public static final int abc_ic_voice_search_api_material = 0x7f070025;
    public static final int abc_item_background_holo_dark = 0x7f070026;
    public static final int abc_item_background_holo_light = 0x7f070027;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070028;
    public static final int abc_list_focused_holo = 0x7f070029;
    public static final int abc_list_longpressed_holo = 0x7f07002a;
    public static final int abc_list_pressed_holo_dark = 0x7f07002b;
    public static final int abc_list_pressed_holo_light = 0x7f07002c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002d;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f07002e;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f07002f;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070030;
    public static final int abc_list_selector_holo_dark = 0x7f070031;
    public static final int abc_list_selector_holo_light = 0x7f070032;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070033;
    public static final int abc_popup_background_mtrl_mult = 0x7f070034;
    public static final int abc_ratingbar_indicator_material = 0x7f070035;
    public static final int abc_ratingbar_material = 0x7f070036;
    public static final int abc_ratingbar_small_material = 0x7f070037;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070038;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070039;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003a;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003c;
    public static final int abc_seekbar_thumb_material = 0x7f07003d;
    public static final int abc_seekbar_tick_mark_material = 0x7f07003e;
    public static final int abc_seekbar_track_material = 0x7f07003f;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070040;
    public static final int abc_spinner_textfield_background_material = 0x7f070041;
    public static final int abc_switch_thumb_material = 0x7f070042;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070043;
    public static final int abc_tab_indicator_material = 0x7f070044;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070045;
    public static final int abc_text_cursor_material = 0x7f070046;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070047;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070048;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070049;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004a;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004b;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f07004e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_material = 0x7f070051;
    public static final int abc_vector_test = 0x7f070052;
    public static final int account_choose_country_list_item = 0x7f070053;
    /**
     * Although this name ends in text_color, the ID carries the drawable type byte 0x07 like every
     * other field here. The same holds for dialog_button_text_color (0x7f07015d),
     * list_board_pressed_color (0x7f070212) and the two quickbar_ex_alphabet_text_*_colorlist
     * entries (0x7f0702ad, 0x7f0702ae).
     */
    public static final int account_choose_country_list_item_text_color = 0x7f070054;
    public static final int action_menu_grid_bg = 0x7f070055;
    public static final int action_menu_grid_bg_pressed = 0x7f070056;
    public static final int activity_content_bg_xml = 0x7f070057;
    public static final int ad = 0x7f070058;
    public static final int add_favorite_empty = 0x7f070059;
    public static final int add_favorite_light = 0x7f07005a;
    public static final int add_round_s_btn_disabled = 0x7f07005b;
    public static final int add_round_s_btn_normal = 0x7f07005c;
    public static final int add_round_s_btn_pressed = 0x7f07005d;
    public static final int app_list_item_place_holder = 0x7f07005e;
    public static final int app_list_selector = 0x7f07005f;
    public static final int app_list_space = 0x7f070060;
    public static final int app_no_offer = 0x7f070061;
    public static final int app_status_view_bg = 0x7f070062;
    public static final int app_status_view_bg_press = 0x7f070063;
    public static final int app_status_view_bg_selected = 0x7f070064;
    public static final int app_status_view_bg_selector = 0x7f070065;
    public static final int appinfo_counts_bg = 0x7f070066;
    public static final int appinfo_local_category_bg = 0x7f070067;
    public static final int appinfo_other_category_bg = 0x7f070068;
    public static final int appstore_bg = 0x7f070069;
    public static final int appstore_btn_share_selector = 0x7f07006a;
    public static final int appstore_share_icon = 0x7f07006b;
    public static final int appstore_share_icon_disable = 0x7f07006c;
    public static final int appstore_share_icon_down = 0x7f07006d;
    public static final int arrow = 0x7f07006e;
    public static final int arrow_icon = 0x7f07006f;
    public static final int arrow_more = 0x7f070070;
    public static final int arrow_round_s_btn_disabled = 0x7f070071;
    public static final int arrow_round_s_btn_normal = 0x7f070072;
    public static final int arrow_round_s_btn_pressed = 0x7f070073;
    public static final int avator_profile_default = 0x7f070074;
    public static final int award_stage = 0x7f070075;
    public static final int back_btn_disabled = 0x7f070076;
    public static final int back_btn_normal = 0x7f070077;
    public static final int back_btn_pressed = 0x7f070078;
    public static final int back_button = 0x7f070079;
    public static final int back_button_down = 0x7f07007a;
    public static final int background_tab = 0x7f07007b;
    public static final int banner_default = 0x7f07007c;
    public static final int banner_indicator_active = 0x7f07007d;
    public static final int banner_indicator_nor = 0x7f07007e;
    public static final int banner_shadow_large = 0x7f07007f;
    public static final int banner_shadow_small = 0x7f070080;
    public static final int bg_btn_orange = 0x7f070081;
    public static final int bg_btn_orange_disable = 0x7f070082;
    public static final int bg_btn_orange_pressed = 0x7f070083;
    public static final int bg_full_image = 0x7f070084;
    public static final int bg_slide_hint = 0x7f070085;
    public static final int bg_splash = 0x7f070086;
    public static final int bg_splash_skip = 0x7f070087;
    public static final int bg_sub_bottom_btn_selector = 0x7f070088;
    public static final int bg_titlebar = 0x7f070089;
    public static final int bhm_header_view_bg = 0x7f07008a;
    public static final int bhm_item_view = 0x7f07008b;
    public static final int bhm_item_view_bg = 0x7f07008c;
    public static final int bhm_item_view_ic_alert = 0x7f07008d;
    public static final int bhm_item_view_pressed = 0x7f07008e;
    public static final int bhm_list_view_bg = 0x7f07008f;
    public static final int bhm_list_view_bg_normal = 0x7f070090;
    public static final int bhm_num_blue_2 = 0x7f070091;
    public static final int bhm_num_grey = 0x7f070092;
    public static final int bhm_num_red = 0x7f070093;
    public static final int black_down_arrow_selector = 0x7f070094;
    public static final int black_down_video_details = 0x7f070095;
    public static final int black_down_video_details_press = 0x7f070096;
    public static final int blank_icon_large = 0x7f070097;
    public static final int blank_icon_small = 0x7f070098;
    public static final int blank_option_btn = 0x7f070099;
    public static final int blank_option_btn_disabled = 0x7f07009a;
    public static final int blank_option_btn_pressed = 0x7f07009b;
    public static final int blank_option_btn_selector = 0x7f07009c;
    public static final int boom_search_loading_progess = 0x7f07009d;
    public static final int boom_win_bottombar = 0x7f07009e;
    public static final int boom_win_browser_360 = 0x7f07009f;
    public static final int boom_win_browser_baidu = 0x7f0700a0;
    public static final int boom_win_browser_chrome = 0x7f0700a1;
    public static final int boom_win_browser_foreground = 0x7f0700a2;
    public static final int boom_win_browser_liebao = 0x7f0700a3;
    public static final int boom_win_browser_oupeng = 0x7f0700a4;
    public static final int boom_win_browser_qq = 0x7f0700a5;
    public static final int boom_win_browser_smartisan = 0x7f0700a6;
    public static final int boom_win_browser_sogou = 0x7f0700a7;
    public static final int boom_win_browser_uc = 0x7f0700a8;
    public static final int boom_win_forward_disable = 0x7f0700a9;
    public static final int boom_win_forward_normal = 0x7f0700aa;
    public static final int boom_win_forward_pressed = 0x7f0700ab;
    public static final int boom_win_go_back = 0x7f0700ac;
    public static final int boom_win_popup_arrow = 0x7f0700ad;
    public static final int boom_win_popup_bg = 0x7f0700ae;
    public static final int boom_win_popup_select = 0x7f0700af;
    /**
     * The boom_win_search_ set and the gloable_search_ set starting at 0x7f07019a share many
     * suffixes but no IDs. For example, boom_win_search_baidu is 0x7f0700b1 and
     * gloable_search_baidu is 0x7f07019b. Only the boom_win_search_ set has the loading, more_bg,
     * pressed_more and toutiao entries, so code that swaps one prefix for the other has no
     * counterpart for those four.
     */
    public static final int boom_win_search_360so = 0x7f0700b0;
    public static final int boom_win_search_baidu = 0x7f0700b1;
    public static final int boom_win_search_baike = 0x7f0700b2;
    public static final int boom_win_search_bing = 0x7f0700b3;
    public static final int boom_win_search_bingdict = 0x7f0700b4;
    public static final int boom_win_search_google = 0x7f0700b5;
    public static final int boom_win_search_googletrans = 0x7f0700b6;
    public static final int boom_win_search_hudongdict = 0x7f0700b7;
    public static final int boom_win_search_kingsoft = 0x7f0700b8;
    public static final int boom_win_search_loading = 0x7f0700b9;
    public static final int boom_win_search_more_bg = 0x7f0700ba;
    public static final int boom_win_search_pressed_more = 0x7f0700bb;
    public static final int boom_win_search_sogou = 0x7f0700bc;
    public static final int boom_win_search_toutiao = 0x7f0700bd;
    public static final int boom_win_search_weibo = 0x7f0700be;
    public static final int boom_win_search_weixin = 0x7f0700bf;
    public static final int boom_win_search_wiki_cn = 0x7f0700c0;
    public static final int boom_win_search_wiki_en = 0x7f0700c1;
    public static final int boom_win_search_youdao = 0x7f0700c2;
    public static final int boom_win_search_zhihu = 0x7f0700c3;
    public static final int boom_win_setting = 0x7f0700c4;
    public static final int boom_win_titlebar = 0x7f0700c5;
    public static final int bottom_bar = 0x7f0700c6;
    public static final int bottom_bar_shadow = 0x7f0700c7;
    public static final int bottom_sheet_title_bar_bg = 0x7f0700c8;
    public static final int bottom_sheet_title_bar_lower_shadow = 0x7f0700c9;
    public static final int bottom_sheet_title_bar_upper_shadow = 0x7f0700ca;
    public static final int bottom_sheet_title_line = 0x7f0700cb;
    public static final int brvah_sample_footer_loading = 0x7f0700cc;
    public static final int brvah_sample_footer_loading_progress = 0x7f0700cd;
    public static final int btn_appupdate_action = 0x7f0700ce;
    public static final int btn_appupdate_action_normal = 0x7f0700cf;
    public static final int btn_appupdate_action_pressed = 0x7f0700d0;
    public static final int btn_appupdate_cancel = 0x7f0700d1;
    public static final int btn_appupdate_cancel_normal = 0x7f0700d2;
    public static final int btn_appupdate_cancel_pressed = 0x7f0700d3;
    public static final int btn_back = 0x7f0700d4;
    public static final int btn_back_normal = 0x7f0700d5;
    public static final int btn_back_pressed = 0x7f0700d6;
    public static final int btn_back_selector = 0x7f0700d7;
    public static final int btn_back_video_selector = 0x7f0700d8;
    public static final int btn_bullet_msg_share_selector = 0x7f0700d9;
    public static final int btn_button_selector = 0x7f0700da;
    public static final int btn_clear_normal = 0x7f0700db;
    public static final int btn_clear_press = 0x7f0700dc;
    public static final int btn_clear_selector = 0x7f0700dd;
    public static final int btn_common = 0x7f0700de;
    public static final int btn_common_normal = 0x7f0700df;
    public static final int btn_common_pressed = 0x7f0700e0;
    public static final int btn_confirm_selector = 0x7f0700e1;
    public static final int btn_delete_normal = 0x7f0700e2;
    public static final int btn_delete_pressed = 0x7f0700e3;
    public static final int btn_delete_selected_selector = 0x7f0700e4;
    public static final int btn_detail_n = 0x7f0700e5;
    public static final int btn_detail_p = 0x7f0700e6;
    public static final int btn_discover_more_normal = 0x7f0700e7;
    public static final int btn_discover_more_pressed = 0x7f0700e8;
    public static final int btn_discover_more_selector = 0x7f0700e9;
    public static final int btn_install_normal = 0x7f0700ea;
    public static final int btn_install_pressed = 0x7f0700eb;
    public static final int btn_install_selected_selector = 0x7f0700ec;
    public static final int btn_more_title_detail = 0x7f0700ed;
    public static final int btn_normal = 0x7f0700ee;
    public static final int btn_press = 0x7f0700ef;
    public static final int btn_refresh_selector = 0x7f0700f0;
    /**
     * The two spellings, category and categroy, are separate entries with the IDs 0x7f0700f1 and
     * 0x7f0700f2. A reference resolves to the exact name it uses, so swapping one spelling for the
     * other selects a different drawable.
     */
    public static final int btn_second_category_selector = 0x7f0700f1;
    public static final int btn_second_categroy_selector = 0x7f0700f2;
    public static final int btn_selected_on_disabled_mitara_light = 0x7f0700f3;
    public static final int btn_selected_on_pressed_mitara_light = 0x7f0700f4;
    public static final int btn_selected_on_mitara_light = 0x7f0700f5;
    public static final int btn_selector = 0x7f0700f6;
    public static final int btn_setting_selector = 0x7f0700f7;
    public static final int btn_update_all_tip = 0x7f0700f8;
    public static final int btn_widebottom_selector = 0x7f0700f9;
    /**
     * This shows the layout as a worked example. button is 0x7f0700fa, so its entry index is 0xfa
     * = 250, and it is the 251st name in the list. As a signed int the ID is 2131165184 + 250 =
     * 2131165434.
     */
    public static final int button = 0x7f0700fa;
    public static final int button_cancel_normal = 0x7f0700fb;
    public static final int button_cancel_press = 0x7f0700fc;
    public static final int button_cancel_selector = 0x7f0700fd;
    public static final int button_confirm_normal_2 = 0x7f0700fe;
    public static final int button_confirm_press_2 = 0x7f0700ff;
    public static final int button_confirm_selector = 0x7f070100;
    public static final int button_down = 0x7f070101;
    public static final int button_install_n = 0x7f070102;
    public static final int button_install_p = 0x7f070103;
    public static final int button_left_press = 0x7f070104;
    public static final int button_normal = 0x7f070105;
    public static final int button_right_press = 0x7f070106;
    public static final int buy_empty = 0x7f070107;
    public static final int categories_empty = 0x7f070108;
    public static final int check_box_off = 0x7f070109;
    public static final int check_box_off_disabled = 0x7f07010a;
    public static final int check_box_on = 0x7f07010b;
    public static final int check_box_on_disabled = 0x7f07010c;
    public static final int check_box_on_pressed = 0x7f07010d;
    public static final int checkbox = 0x7f07010e;
    public static final int checkbox_bg = 0x7f07010f;
    public static final int checkbox_checked = 0x7f070110;
    public static final int chips_error = 0x7f070111;
    public static final int chips_error_pressed = 0x7f070112;
    public static final int chips_error_selector = 0x7f070113;
    public static final int chips_history_selector = 0x7f070114;
    public static final int chips_hot_selector = 0x7f070115;
    public static final int chips_large_grey = 0x7f070116;
    public static final int chips_large_grey_pressed = 0x7f070117;
    public static final int chips_large_light = 0x7f070118;
    public static final int chips_large_light_pressed_2 = 0x7f070119;
    public static final int chips_large_red = 0x7f07011a;
    public static final int chips_large_red_pressed = 0x7f07011b;
    public static final int chips_large_yellow = 0x7f07011c;
    public static final int chips_large_yellow_pressed = 0x7f07011d;
    public static final int chips_light_selector = 0x7f07011e;
    /**
     * The _2 suffix is part of the name. chips_normal_2 has no chips_normal twin, and the same is
     * true of highlight_btn_normal_2, list_item_pressed_2 and the long_btn_highlight_*_2 entries.
     * A reference without the suffix would not compile.
     */
    public static final int chips_normal_2 = 0x7f07011f;
    public static final int chips_normal_pressed_2 = 0x7f070120;
    public static final int chips_normal_selector = 0x7f070121;
    public static final int chips_normal_unidentified_2 = 0x7f070122;
    public static final int chips_recommended_selector = 0x7f070123;
    public static final int chips_remove_2 = 0x7f070124;
    public static final int chips_remove_error = 0x7f070125;
    public static final int chips_remove_error_pressed = 0x7f070126;
    public static final int chips_remove_error_selector = 0x7f070127;
    public static final int chips_remove_pressed_2 = 0x7f070128;
    public static final int chips_remove_selector = 0x7f070129;
    public static final int chips_remove_unidentified_2 = 0x7f07012a;
    public static final int chips_view_layout_bg = 0x7f07012b;
    public static final int chips_vip_2 = 0x7f07012c;
    public static final int chips_vip_error = 0x7f07012d;
    public static final int chips_vip_error_pressed = 0x7f07012e;
    public static final int chips_vip_error_selector = 0x7f07012f;
    public static final int chips_vip_pressed_2 = 0x7f070130;
    public static final int chips_vip_selector = 0x7f070131;
    public static final int chips_vip_unidentified_2 = 0x7f070132;
    public static final int choose_country_selected_check = 0x7f070133;
    public static final int circle = 0x7f070134;
    public static final int circle_mask = 0x7f070135;
    public static final int circle_num = 0x7f070136;
    /**
     * circular_progress_download and circular_progress_download_2 are separate IDs (0x7f070137,
     * 0x7f070138), and so are the two pause entries (0x7f070139, 0x7f07013a). The _2 suffix
     * selects a different drawable, not a variant of the same one.
     */
    public static final int circular_progress_download = 0x7f070137;
    public static final int circular_progress_download_2 = 0x7f070138;
    public static final int circular_progress_pause = 0x7f070139;
    public static final int circular_progress_pause_2 = 0x7f07013a;
    public static final int circular_progress_processing = 0x7f07013b;
    public static final int circular_progress_redo = 0x7f07013c;
    public static final int clickable_background = 0x7f07013d;
    public static final int clip_progress_listpage = 0x7f07013e;
    public static final int close_popup_textpage = 0x7f07013f;
    public static final int code_fail = 0x7f070140;
    public static final int code_refresh = 0x7f070141;
    public static final int code_refresh_down = 0x7f070142;
    public static final int collection_empty = 0x7f070143;
    public static final int comment_support = 0x7f070144;
    public static final int comment_support_done = 0x7f070145;
    public static final int comment_vertical_line = 0x7f070146;
    public static final int comment_write_bg = 0x7f070147;
    public static final int comment_write_icon = 0x7f070148;
    public static final int comment_write_input_bg = 0x7f070149;
    public static final int comment_write_input_bg_normal = 0x7f07014a;
    public static final int comment_write_input_bg_pressed = 0x7f07014b;
    public static final int common_bg = 0x7f07014c;
    public static final int contact_icon = 0x7f07014d;
    public static final int contact_icon_pressed = 0x7f07014e;
    public static final int default_app_icon = 0x7f07014f;
    public static final int default_app_icon_banner = 0x7f070150;
    public static final int default_app_icon_normal = 0x7f070151;
    public static final int default_round_head = 0x7f070152;
    public static final int delete_btn_disabled = 0x7f070153;
    public static final int delete_btn_normal = 0x7f070154;
    public static final int delete_btn_pressed = 0x7f070155;
    public static final int detail_bg_titlebar = 0x7f070156;
    public static final int detail_icon_progress = 0x7f070157;
    public static final int developer_arrow = 0x7f070158;
    public static final int developer_bar = 0x7f070159;
    public static final int dialog_bg = 0x7f07015a;
    public static final int dialog_btn_left_selector = 0x7f07015b;
    public static final int dialog_btn_right_selector = 0x7f07015c;
    public static final int dialog_button_text_color = 0x7f07015d;
    public static final int disk_full_bg = 0x7f07015e;
    public static final int divider_apphistory = 0x7f07015f;
    public static final int divider_bg = 0x7f070160;
    public static final int doneicon_popup_textpage = 0x7f070161;
    public static final int dot_active = 0x7f070162;
    public static final int dot_dark = 0x7f070163;
    public static final int dot_selected = 0x7f070164;
    public static final int dot_unselected = 0x7f070165;
    public static final int drop_down_arrow = 0x7f070166;
    public static final int drop_down_arrow_pressed = 0x7f070167;
    public static final int edit_text = 0x7f070168;
    public static final int edit_text_bg = 0x7f070169;
    public static final int edit_text_verification_code = 0x7f07016a;
    public static final int editor_banner_bg = 0x7f07016b;
    public static final int editor_bg_bottom = 0x7f07016c;
    public static final int editor_bg_middle = 0x7f07016d;
    public static final int editor_bg_single = 0x7f07016e;
    public static final int editor_bg_top = 0x7f07016f;
    public static final int editor_left_icon_bg_bottom = 0x7f070170;
    public static final int editor_left_icon_bg_middle = 0x7f070171;
    public static final int editor_left_icon_bg_single = 0x7f070172;
    public static final int editor_left_icon_bg_top = 0x7f070173;
    /**
     * The sixteen eye_icon frames hold consecutive IDs from 0x7f070174 (eye_icon_0001) to
     * 0x7f070183 (eye_icon_0016). In this table, eye_icon_0001 + k equals frame k + 1 for k from 0
     * to 15. That holds only because no other name sorts between them; the named constants stay
     * correct even if it stops holding. pwd_eye_open_close_anim, at 0x7f07029d, is far from this
     * run.
     */
    public static final int eye_icon_0001 = 0x7f070174;
    public static final int eye_icon_0002 = 0x7f070175;
    public static final int eye_icon_0003 = 0x7f070176;
    public static final int eye_icon_0004 = 0x7f070177;
    public static final int eye_icon_0005 = 0x7f070178;
    public static final int eye_icon_0006 = 0x7f070179;
    public static final int eye_icon_0007 = 0x7f07017a;
    public static final int eye_icon_0008 = 0x7f07017b;
    public static final int eye_icon_0009 = 0x7f07017c;
    public static final int eye_icon_0010 = 0x7f07017d;
    public static final int eye_icon_0011 = 0x7f07017e;
    public static final int eye_icon_0012 = 0x7f07017f;
    public static final int eye_icon_0013 = 0x7f070180;
    public static final int eye_icon_0014 = 0x7f070181;
    public static final int eye_icon_0015 = 0x7f070182;
    public static final int eye_icon_0016 = 0x7f070183;
    public static final int feedback_bg_selector = 0x7f070184;
    public static final int feedback_delete = 0x7f070185;
    public static final int filter_btn_left = 0x7f070186;
    public static final int filter_btn_left_pressed = 0x7f070187;
    public static final int filter_btn_middle = 0x7f070188;
    public static final int filter_btn_middle_pressed = 0x7f070189;
    public static final int filter_btn_right = 0x7f07018a;
    public static final int filter_btn_right_pressed = 0x7f07018b;
    public static final int footer_bg = 0x7f07018c;
    public static final int forcetouch_appstor_my = 0x7f07018d;
    public static final int forcetouch_appstor_search = 0x7f07018e;
    public static final int forcetouch_appstor_update = 0x7f07018f;
    public static final int game_gift = 0x7f070190;
    public static final int game_gift_bg = 0x7f070191;
    public static final int game_gift_content = 0x7f070192;
    public static final int game_gift_icon = 0x7f070193;
    public static final int game_gift_instuction = 0x7f070194;
    public static final int game_gift_item_normal = 0x7f070195;
    public static final int game_gift_item_press = 0x7f070196;
    public static final int game_gift_item_selector = 0x7f070197;
    public static final int game_gift_time = 0x7f070198;
    public static final int game_sub_guide_triangle = 0x7f070199;
    /**
     * This family has sixteen entries, 0x7f07019a to 0x7f0701a9. The prefix is spelled gloable,
     * and references must use it exactly as written.
     */
    public static final int gloable_search_360so = 0x7f07019a;
    public static final int gloable_search_baidu = 0x7f07019b;
    public static final int gloable_search_baike = 0x7f07019c;
    public static final int gloable_search_bing = 0x7f07019d;
    public static final int gloable_search_bingdict = 0x7f07019e;
    public static final int gloable_search_google = 0x7f07019f;
    public static final int gloable_search_googletrans = 0x7f0701a0;
    public static final int gloable_search_hudongdict = 0x7f0701a1;
    public static final int gloable_search_kingsoft = 0x7f0701a2;
    public static final int gloable_search_sogou = 0x7f0701a3;
    public static final int gloable_search_weibo = 0x7f0701a4;
    public static final int gloable_search_weixin = 0x7f0701a5;
    public static final int gloable_search_wiki_cn = 0x7f0701a6;
    public static final int gloable_search_wiki_en = 0x7f0701a7;
    public static final int gloable_search_youdao = 0x7f0701a8;
    public static final int gloable_search_zhihu = 0x7f0701a9;
    public static final int gray_btn_disabled = 0x7f0701aa;
    public static final int gray_btn_normal = 0x7f0701ab;
    public static final int gray_btn_pressed = 0x7f0701ac;
    public static final int green_btn_disabled = 0x7f0701ad;
    public static final int green_btn_normal = 0x7f0701ae;
    public static final int green_btn_pressed = 0x7f0701af;
    /**
     * The grey ratings come only in whole steps, grey_rate_1 to grey_rate_5 (0x7f0701b0 to
     * 0x7f0701b4), so grey_rate_n is grey_rate_1 + (n - 1). No grey entry exists for half values
     * or for 0. A rating such as 2.5 has no grey counterpart, while rate_2_5 and yellow_rate_2_5
     * do exist.
     */
    public static final int grey_rate_1 = 0x7f0701b0;
    public static final int grey_rate_2 = 0x7f0701b1;
    public static final int grey_rate_3 = 0x7f0701b2;
    public static final int grey_rate_4 = 0x7f0701b3;
    public static final int grey_rate_5 = 0x7f0701b4;
    public static final int grid_wide_bg = 0x7f0701b5;
    public static final int grid_wide_bg_down = 0x7f0701b6;
    public static final int group_banner_cover = 0x7f0701b7;
    public static final int group_list_bottom = 0x7f0701b8;
    public static final int group_list_bottom_pressed_2 = 0x7f0701b9;
    public static final int group_list_item_bg_bottom = 0x7f0701ba;
    public static final int group_list_item_bg_mid = 0x7f0701bb;
    public static final int group_list_item_bg_single = 0x7f0701bc;
    public static final int group_list_item_bg_top = 0x7f0701bd;
    public static final int group_list_mid = 0x7f0701be;
    public static final int group_list_mid_pressed_2 = 0x7f0701bf;
    public static final int group_list_single = 0x7f0701c0;
    public static final int group_list_single_pressed_2 = 0x7f0701c1;
    public static final int group_list_top = 0x7f0701c2;
    public static final int group_list_top_pressed_2 = 0x7f0701c3;
    public static final int hamburger_round_m_btn_disabled = 0x7f0701c4;
    public static final int hamburger_round_m_btn_normal = 0x7f0701c5;
    public static final int hamburger_round_m_btn_pressed = 0x7f0701c6;
    public static final int header_line = 0x7f0701c7;
    public static final int highlight_btn_disabled_2 = 0x7f0701c8;
    public static final int highlight_btn_normal_2 = 0x7f0701c9;
    public static final int highlight_btn_pressed_2 = 0x7f0701ca;
    public static final int history_banner_defalut = 0x7f0701cb;
    public static final int ic_check_box_blue_checked = 0x7f0701cc;
    public static final int ic_check_box_blue_unchecked = 0x7f0701cd;
    public static final int ic_launcher = 0x7f0701ce;
    public static final int ic_menu_agree_update = 0x7f0701cf;
    public static final int ic_menu_cancel_download = 0x7f0701d0;
    public static final int ic_menu_delete = 0x7f0701d1;
    public static final int ic_menu_ignore_update = 0x7f0701d2;
    public static final int ic_menu_remove_collect = 0x7f0701d3;
    public static final int icon = 0x7f0701d4;
    public static final int icon_delete_btn_disabled = 0x7f0701d5;
    public static final int icon_delete_btn_normal = 0x7f0701d6;
    public static final int icon_delete_btn_pressed = 0x7f0701d7;
    public static final int icon_feedback_arrow = 0x7f0701d8;
    public static final int icon_hidenapp = 0x7f0701d9;
    public static final int icon_login = 0x7f0701da;
    public static final int icon_search_btn_disabled = 0x7f0701db;
    public static final int icon_search_btn_normal = 0x7f0701dc;
    public static final int icon_search_btn_pressed = 0x7f0701dd;
    public static final int icon_setting_btn_disabled = 0x7f0701de;
    public static final int icon_setting_btn_normal = 0x7f0701df;
    public static final int icon_setting_btn_pressed = 0x7f0701e0;
    public static final int icon_store_launcher = 0x7f0701e1;
    public static final int icon_transparent = 0x7f0701e2;
    public static final int icon_uninstall_apps = 0x7f0701e3;
    public static final int icon_video_play = 0x7f0701e4;
    public static final int icon_welcome_bottom_shadow = 0x7f0701e5;
    public static final int img_splash = 0x7f0701e6;
    public static final int info_ad_label = 0x7f0701e7;
    public static final int info_btn_install_n = 0x7f0701e8;
    public static final int info_btn_install_p = 0x7f0701e9;
    public static final int info_btn_selector = 0x7f0701ea;
    public static final int item_arrow = 0x7f0701eb;
    public static final int item_bg_without_line_down = 0x7f0701ec;
    public static final int item_bg_without_line_normal = 0x7f0701ed;
    /**
     * The jz_ entries form one contiguous block of 21 IDs, from 0x7f0701ee (jz_add_volume) to
     * 0x7f070202 (jz_volume_progress_bg).
     */
    public static final int jz_add_volume = 0x7f0701ee;
    public static final int jz_back = 0x7f0701ef;
    public static final int jz_backward_icon = 0x7f0701f0;
    public static final int jz_bottom_progress = 0x7f0701f1;
    public static final int jz_brightness_video = 0x7f0701f2;
    public static final int jz_close_volume = 0x7f0701f3;
    public static final int jz_dialog_progress = 0x7f0701f4;
    public static final int jz_dialog_progress_bg = 0x7f0701f5;
    public static final int jz_enlarge = 0x7f0701f6;
    public static final int jz_forward_icon = 0x7f0701f7;
    public static final int jz_loading = 0x7f0701f8;
    public static final int jz_loading_bg = 0x7f0701f9;
    public static final int jz_mute = 0x7f0701fa;
    public static final int jz_pause_normal = 0x7f0701fb;
    public static final int jz_play_normal = 0x7f0701fc;
    public static final int jz_restart_normal = 0x7f0701fd;
    public static final int jz_restart_pressed = 0x7f0701fe;
    public static final int jz_shrink = 0x7f0701ff;
    public static final int jz_unmute = 0x7f070200;
    public static final int jz_volume_icon = 0x7f070201;
    public static final int jz_volume_progress_bg = 0x7f070202;
    public static final int large_image_dialog_page_number_bg = 0x7f070203;
    public static final int large_progress_indeterminate = 0x7f070204;
    public static final int leftbackicon_selector = 0x7f070205;
    public static final int lefterbackicon_titlebar = 0x7f070206;
    public static final int lefterbackicon_titlebar_press = 0x7f070207;
    public static final int letter_bar_unfold_btn = 0x7f070208;
    public static final int letter_bar_unfold_btn_pressed = 0x7f070209;
    public static final int letter_bar_unfold_button = 0x7f07020a;
    public static final int letters_bar_background = 0x7f07020b;
    public static final int letters_bar_background_shadow = 0x7f07020c;
    public static final int letters_bar_dot = 0x7f07020d;
    public static final int letters_bar_highlight_icon = 0x7f07020e;
    public static final int line = 0x7f07020f;
    public static final int list_arrow = 0x7f070210;
    public static final int list_arrow_highlight = 0x7f070211;
    public static final int list_board_pressed_color = 0x7f070212;
    public static final int list_board_section_bg = 0x7f070213;
    public static final int list_board_section_title_bg_normal = 0x7f070214;
    public static final int list_board_section_title_divider = 0x7f070215;
    public static final int list_content_item_bottom_shadow = 0x7f070216;
    public static final int list_content_item_middle_shadow = 0x7f070217;
    public static final int list_content_item_single_shadow = 0x7f070218;
    public static final int list_content_item_top_shadow = 0x7f070219;
    public static final int list_divider_drawable = 0x7f07021a;
    public static final int list_item = 0x7f07021b;
    public static final int list_item_bg_divider = 0x7f07021c;
    public static final int list_item_pressed_2 = 0x7f07021d;
    public static final int list_outsider = 0x7f07021e;
    public static final int list_press = 0x7f07021f;
    public static final int list_section_title = 0x7f070220;
    public static final int list_yyb = 0x7f070221;
    public static final int listview_arrow = 0x7f070222;
    public static final int lite_tick_mark_track_bridge = 0x7f070223;
    public static final int lite_tick_mark_track_end = 0x7f070224;
    public static final int lite_tick_mark_track_mid = 0x7f070225;
    public static final int lite_tick_mark_track_start = 0x7f070226;
    public static final int login_ok_btn_down_bg = 0x7f070227;
    public static final int login_ok_btn_normal_bg = 0x7f070228;
    public static final int login_ok_btn_selector = 0x7f070229;
    public static final int login_verify_refresh = 0x7f07022a;
    public static final int logo_splash = 0x7f07022b;
    public static final int long_btn_gray_disabled = 0x7f07022c;
    public static final int long_btn_gray_normal = 0x7f07022d;
    public static final int long_btn_gray_pressed = 0x7f07022e;
    public static final int long_btn_highlight_disabled_2 = 0x7f07022f;
    public static final int long_btn_highlight_normal_2 = 0x7f070230;
    public static final int long_btn_highlight_pressed_2 = 0x7f070231;
    public static final int long_btn_red_disabled = 0x7f070232;
    public static final int long_btn_red_normal = 0x7f070233;
    public static final int long_btn_red_pressed = 0x7f070234;
    public static final int long_btn_red_shrinked_disabled = 0x7f070235;
    public static final int long_btn_red_shrinked_normal = 0x7f070236;
    public static final int long_btn_red_shrinked_pressed = 0x7f070237;
    public static final int long_btn_shadow_disable = 0x7f070238;
    public static final int long_btn_shadow_normal = 0x7f070239;
    public static final int long_btn_shadow_pressed = 0x7f07023a;
    public static final int long_btn_white_disabled = 0x7f07023b;
    public static final int long_btn_white_normal = 0x7f07023c;
    public static final int long_btn_white_pressed = 0x7f07023d;
    public static final int mask_user_icon = 0x7f07023e;
    public static final int menu_dialog_button_gray_normal = 0x7f07023f;
    public static final int menu_dialog_button_gray_pressed = 0x7f070240;
    public static final int menu_dialog_button_red_normal = 0x7f070241;
    public static final int menu_dialog_button_red_pressed = 0x7f070242;
    public static final int menu_dialog_item = 0x7f070243;
    public static final int menu_dialog_item_disabled = 0x7f070244;
    public static final int menu_dialog_item_pressed = 0x7f070245;
    public static final int menu_dialog_item_selector = 0x7f070246;
    public static final int menu_dialog_last_item_selector = 0x7f070247;
    public static final int menu_dialog_multi_item_bg_down = 0x7f070248;
    public static final int menu_dialog_multi_item_bg_normal = 0x7f070249;
    public static final int menu_dialog_multi_item_selector = 0x7f07024a;
    public static final int menu_dialog_multi_list_bg = 0x7f07024b;
    public static final int menu_group_list_item_pressed = 0x7f07024c;
    public static final int menu_item_close = 0x7f07024d;
    public static final int menu_item_close_icon = 0x7f07024e;
    public static final int menu_item_close_icon_pressed = 0x7f07024f;
    public static final int menu_item_selector = 0x7f070250;
    public static final int menu_list_group_selector = 0x7f070251;
    public static final int menu_list_item_normal = 0x7f070252;
    public static final int menu_list_item_pressed = 0x7f070253;
    public static final int menu_list_selector = 0x7f070254;
    public static final int menu_pop_icon_bg_disabled = 0x7f070255;
    public static final int menu_pop_icon_bg_normal = 0x7f070256;
    public static final int menu_pop_icon_bg_pressed = 0x7f070257;
    public static final int menu_pop_icon_bg_selector = 0x7f070258;
    public static final int move_handle = 0x7f070259;
    public static final int move_handle_disabled = 0x7f07025a;
    public static final int move_handle_pressed = 0x7f07025b;
    public static final int my_gifts_empty = 0x7f07025c;
    public static final int myapp_list_selector = 0x7f07025d;
    public static final int new_more_titlebar = 0x7f07025e;
    public static final int new_more_titlebar_press = 0x7f07025f;
    public static final int next_page_arrow = 0x7f070260;
    public static final int next_page_arrow_pressed = 0x7f070261;
    public static final int no_wlan = 0x7f070262;
    public static final int normal_button = 0x7f070263;
    public static final int normal_button_pressed = 0x7f070264;
    public static final int notification_action_background = 0x7f070265;
    public static final int notification_bg = 0x7f070266;
    public static final int notification_bg_low = 0x7f070267;
    public static final int notification_bg_low_normal = 0x7f070268;
    public static final int notification_bg_low_pressed = 0x7f070269;
    public static final int notification_bg_normal = 0x7f07026a;
    public static final int notification_bg_normal_pressed = 0x7f07026b;
    public static final int notification_icon_background = 0x7f07026c;
    public static final int notification_more = 0x7f07026d;
    public static final int notification_template_icon_bg = 0x7f07026e;
    public static final int notification_template_icon_low_bg = 0x7f07026f;
    public static final int notification_tile_bg = 0x7f070270;
    public static final int notification_update_btn_selector = 0x7f070271;
    /**
     * The _delta entries are distinct from their plain twins. notification_update_btn_selector is
     * 0x7f070271 and the _delta one is 0x7f070272. The smartisan_notification_button_* pairs
     * likewise differ by one index.
     */
    public static final int notification_update_btn_selector_delta = 0x7f070272;
    public static final int notify_panel_notification_icon_bg = 0x7f070273;
    public static final int open_tick = 0x7f070274;
    public static final int open_tick_disable = 0x7f070275;
    /**
     * order_1 to order_3 are consecutive (0x7f070276 to 0x7f070278), so order_1 + (n - 1) gives
     * order_n for n from 1 to 3 in this table. Any n outside that range has no entry.
     */
    public static final int order_1 = 0x7f070276;
    public static final int order_2 = 0x7f070277;
    public static final int order_3 = 0x7f070278;
    public static final int plugin_loading_text = 0x7f070279;
    public static final int plugin_splash = 0x7f07027a;
    public static final int pop_menu_btn_selector = 0x7f07027b;
    public static final int pop_option_btn_normal = 0x7f07027c;
    public static final int pop_option_btn_pressed = 0x7f07027d;
    public static final int pop_up_menu_arrow_bottom = 0x7f07027e;
    public static final int pop_up_menu_arrow_left = 0x7f07027f;
    public static final int pop_up_menu_arrow_right = 0x7f070280;
    public static final int pop_up_menu_arrow_top = 0x7f070281;
    public static final int pop_up_menu_bg = 0x7f070282;
    public static final int popup_menu_bg_shadow = 0x7f070283;
    public static final int popup_menu_item_divider = 0x7f070284;
    public static final int popup_meun_line_share = 0x7f070285;
    public static final int pre_page_arrow = 0x7f070286;
    public static final int pre_page_arrow_pressed = 0x7f070287;
    public static final int progress_bg = 0x7f070288;
    public static final int progress_control = 0x7f070289;
    public static final int progress_control_disabled = 0x7f07028a;
    public static final int progress_delete = 0x7f07028b;
    public static final int progress_detail_icon = 0x7f07028c;
    public static final int progress_disabled_mitara = 0x7f07028d;
    public static final int progress_error_mitara = 0x7f07028e;
    public static final int progress_fill = 0x7f07028f;
    public static final int progress_horizontal = 0x7f070290;
    public static final int progress_horizontal_drawable_disabled = 0x7f070291;
    public static final int progress_horizontal_drawable_failed = 0x7f070292;
    public static final int progress_horizontal_drawable_normal = 0x7f070293;
    public static final int progress_horizontal_drawable_unfocus = 0x7f070294;
    public static final int progress_large_light = 0x7f070295;
    public static final int progress_medium_mitara_dark = 0x7f070296;
    public static final int progress_mitara = 0x7f070297;
    public static final int progress_track_disabled_mitara = 0x7f070298;
    public static final int progress_track_mitara = 0x7f070299;
    public static final int progress_unfocused_mitara = 0x7f07029a;
    public static final int push_arrow = 0x7f07029b;
    public static final int push_icon = 0x7f07029c;
    public static final int pwd_eye_open_close_anim = 0x7f07029d;
    public static final int quick_icon_delete = 0x7f07029e;
    public static final int quick_icon_delete_normal = 0x7f07029f;
    public static final int quick_icon_delete_pressed = 0x7f0702a0;
    public static final int quickaction_arrow_down = 0x7f0702a1;
    public static final int quickaction_arrow_up = 0x7f0702a2;
    public static final int quickaction_bottom_frame = 0x7f0702a3;
    public static final int quickaction_slider_btn = 0x7f0702a4;
    public static final int quickaction_slider_btn_normal = 0x7f0702a5;
    public static final int quickaction_slider_btn_pressed = 0x7f0702a6;
    public static final int quickaction_slider_grip_left = 0x7f0702a7;
    public static final int quickaction_slider_grip_right = 0x7f0702a8;
    public static final int quickaction_top_frame = 0x7f0702a9;
    public static final int quickbar_bg = 0x7f0702aa;
    public static final int quickbar_bg_down = 0x7f0702ab;
    public static final int quickbar_dot = 0x7f0702ac;
    public static final int quickbar_ex_alphabet_text_dark_colorlist = 0x7f0702ad;
    public static final int quickbar_ex_alphabet_text_light_colorlist = 0x7f0702ae;
    public static final int quickbar_highlight = 0x7f0702af;
    public static final int rank_empty = 0x7f0702b0;
    /**
     * The ten stepped ratings run in half steps from rate_0_5 (0x7f0702b1) to rate_5 (0x7f0702ba),
     * one index apart in rating order. For a rating r from 0.5 to 5, the ID is rate_0_5 + (2r -
     * 1). For example, r = 3.5 gives 0x7f0702b1 + 6 = 0x7f0702b7, which is rate_3_5. There is no
     * rate_0 in the run. rate_empty (0x7f0702bb), rate_fill (0x7f0702bc) and rate_none
     * (0x7f0702bd) come after rate_5, so a rating of 0 or above 5 has no stepped entry.
     */
    public static final int rate_0_5 = 0x7f0702b1;
    public static final int rate_1 = 0x7f0702b2;
    public static final int rate_1_5 = 0x7f0702b3;
    public static final int rate_2 = 0x7f0702b4;
    public static final int rate_2_5 = 0x7f0702b5;
    public static final int rate_3 = 0x7f0702b6;
    public static final int rate_3_5 = 0x7f0702b7;
    public static final int rate_4 = 0x7f0702b8;
    public static final int rate_4_5 = 0x7f0702b9;
    public static final int rate_5 = 0x7f0702ba;
    public static final int rate_empty = 0x7f0702bb;
    public static final int rate_fill = 0x7f0702bc;
    public static final int rate_none = 0x7f0702bd;
    public static final int rating_bar_style = 0x7f0702be;
    public static final int recent_call_button_gray_normal = 0x7f0702bf;
    public static final int recent_call_button_gray_pressed = 0x7f0702c0;
    public static final int recent_call_item_selector = 0x7f0702c1;
    public static final int recent_call_multi_item_bg_normal = 0x7f0702c2;
    public static final int recent_call_multi_item_bg_pressed = 0x7f0702c3;
    public static final int recent_call_multi_item_selector = 0x7f0702c4;
    public static final int red_check_box = 0x7f0702c5;
    public static final int red_check_box_disabled = 0x7f0702c6;
    public static final int red_check_box_off = 0x7f0702c7;
    public static final int red_check_box_off_disabled = 0x7f0702c8;
    public static final int red_check_box_pressed = 0x7f0702c9;
    public static final int red_check_box_recommend_disable = 0x7f0702ca;
    public static final int red_check_box_recommend_normal = 0x7f0702cb;
    public static final int red_check_box_recommend_pressed = 0x7f0702cc;
    public static final int refresh = 0x7f0702cd;
    public static final int register_local_number = 0x7f0702ce;
    public static final int register_verifing_progress = 0x7f0702cf;
    public static final int relogin_code_fail = 0x7f0702d0;
    public static final int relogin_code_refresh = 0x7f0702d1;
    public static final int relogin_code_refresh_down = 0x7f0702d2;
    public static final int relogin_refresh = 0x7f0702d3;
    public static final int remind_calendar_month_view_day_focused_2 = 0x7f0702d4;
    public static final int remind_calendar_month_view_day_unfocused = 0x7f0702d5;
    public static final int remind_calendar_month_view_today_focused_2 = 0x7f0702d6;
    public static final int remind_month_content_frame = 0x7f0702d7;
    public static final int remind_month_grid_body_for_drop = 0x7f0702d8;
    public static final int remind_month_view_grey_day_item = 0x7f0702d9;
    public static final int remind_next_arrow = 0x7f0702da;
    public static final int remind_next_arrow_down = 0x7f0702db;
    public static final int remind_next_arrow_selector = 0x7f0702dc;
    public static final int remind_previous_arrow = 0x7f0702dd;
    public static final int remind_previous_arrow_down = 0x7f0702de;
    public static final int remind_time_picker_widget_5_bg = 0x7f0702df;
    public static final int remind_time_picker_widget_bg = 0x7f0702e0;
    public static final int remind_today_blue_week_holo_light = 0x7f0702e1;
    public static final int reminder_previous_arrow_selector = 0x7f0702e2;
    public static final int reserved_game = 0x7f0702e3;
    public static final int retry_bg = 0x7f0702e4;
    public static final int revone_arrow_down = 0x7f0702e5;
    public static final int revone_arrow_up = 0x7f0702e6;
    public static final int revone_button_dialog_horizontal_divider = 0x7f0702e7;
    public static final int revone_button_dialog_vertical_divider = 0x7f0702e8;
    public static final int revone_dialog_bg_main = 0x7f0702e9;
    public static final int revone_dialog_bg_title = 0x7f0702ea;
    public static final int revone_global_popupwindow_dialog_background = 0x7f0702eb;
    public static final int revone_menu_list_selector = 0x7f0702ec;
    public static final int revone_smartisan_list_popup_menu_pressed = 0x7f0702ed;
    public static final int revone_smartisan_list_popup_menu_separator = 0x7f0702ee;
    public static final int ring_android_toast = 0x7f0702ef;
    public static final int ring_android_toast_press = 0x7f0702f0;
    public static final int rotating_light = 0x7f0702f1;
    public static final int round_bg = 0x7f0702f2;
    public static final int sb_repeat_tabbar_bg = 0x7f0702f3;
    public static final int sb_tabbar_bg = 0x7f0702f4;
    public static final int sb_tabbar_bg_down = 0x7f0702f5;
    public static final int sb_tabbar_item_selector = 0x7f0702f6;
    public static final int screen_shot_bg = 0x7f0702f7;
    public static final int screenshot_cover = 0x7f0702f8;
    public static final int screenshot_default = 0x7f0702f9;
    public static final int screenshot_gradual = 0x7f0702fa;
    public static final int search_bar = 0x7f0702fb;
    public static final int search_bar_bg_selector = 0x7f0702fc;
    public static final int search_bar_edit_bg_selector = 0x7f0702fd;
    public static final int search_bar_left_icon = 0x7f0702fe;
    public static final int search_bar_left_icon_disabled = 0x7f0702ff;
    public static final int search_bar_left_icon_selector = 0x7f070300;
    public static final int search_bar_left_icon_unfocus = 0x7f070301;
    public static final int search_bar_secondary_filter_btn = 0x7f070302;
    public static final int search_bar_secondary_filter_divider = 0x7f070303;
    public static final int search_bar_unfocus = 0x7f070304;
    public static final int search_blue = 0x7f070305;
    public static final int search_blue_icon = 0x7f070306;
    public static final int search_blue_icon_pressed = 0x7f070307;
    public static final int search_blue_pressed = 0x7f070308;
    public static final int search_brown = 0x7f070309;
    public static final int search_brown_pressed = 0x7f07030a;
    public static final int search_btn_icon = 0x7f07030b;
    public static final int search_btn_icon_down = 0x7f07030c;
    public static final int search_btn_icon_selector = 0x7f07030d;
    public static final int search_cancel_button_normal = 0x7f07030e;
    public static final int search_cancel_button_pressed = 0x7f07030f;
    public static final int search_chips_view_blue = 0x7f070310;
    public static final int search_chips_view_blue_icon = 0x7f070311;
    public static final int search_chips_view_brown = 0x7f070312;
    public static final int search_chips_view_red = 0x7f070313;
    public static final int search_chips_view_red_icon = 0x7f070314;
    public static final int search_chips_view_white = 0x7f070315;
    public static final int search_chips_view_white_icon = 0x7f070316;
    public static final int search_chips_view_yellow = 0x7f070317;
    public static final int search_empty = 0x7f070318;
    public static final int search_field = 0x7f070319;
    public static final int search_field_disabled = 0x7f07031a;
    public static final int search_red = 0x7f07031b;
    public static final int search_red_icon = 0x7f07031c;
    public static final int search_red_icon_pressed = 0x7f07031d;
    public static final int search_red_pressed = 0x7f07031e;
    public static final int search_result_bg = 0x7f07031f;
    public static final int search_white = 0x7f070320;
    public static final int search_white_icon = 0x7f070321;
    public static final int search_white_icon_pressed = 0x7f070322;
    public static final int search_white_pressed = 0x7f070323;
    public static final int search_yellow = 0x7f070324;
    public static final int search_yellow_pressed = 0x7f070325;
    public static final int searchbar_bg_selector = 0x7f070326;
    public static final int searchbar_left_icon_selector = 0x7f070327;
    /**
     * second_category_btn_normal/pressed (0x7f070329, 0x7f07032a) and
     * second_categroy_btn_normal/pressed (0x7f07032b, 0x7f07032c) are four distinct IDs. Replacing
     * one spelling with the other in a reference changes which image loads.
     */
    public static final int second_category_bg = 0x7f070328;
    public static final int second_category_btn_normal = 0x7f070329;
    public static final int second_category_btn_pressed = 0x7f07032a;
    public static final int second_categroy_btn_normal = 0x7f07032b;
    public static final int second_categroy_btn_pressed = 0x7f07032c;
    public static final int secondary_bar = 0x7f07032d;
    public static final int secondary_bar_disabled = 0x7f07032e;
    public static final int secondary_bar_shadow = 0x7f07032f;
    public static final int secondary_progress_mitara = 0x7f070330;
    public static final int securitycenter_blue_status_bar_bg = 0x7f070331;
    public static final int seekbar_scrubber_control_selector = 0x7f070332;
    public static final int selected = 0x7f070333;
    public static final int selected_highlight = 0x7f070334;
    public static final int selected_light = 0x7f070335;
    public static final int selector_check_box = 0x7f070336;
    public static final int selector_check_box_blue = 0x7f070337;
    public static final int selector_check_box_red = 0x7f070338;
    public static final int selector_dropdown_arrow = 0x7f070339;
    public static final int selector_editor_contact_icon = 0x7f07033a;
    public static final int selector_editor_spinner_icon = 0x7f07033b;
    public static final int selector_editor_spinner_lite_icon = 0x7f07033c;
    public static final int selector_list_content_item_arrow = 0x7f07033d;
    public static final int selector_list_item_bg = 0x7f07033e;
    public static final int selector_long_btn_gray = 0x7f07033f;
    public static final int selector_long_btn_highlight = 0x7f070340;
    public static final int selector_long_btn_red = 0x7f070341;
    public static final int selector_long_btn_white = 0x7f070342;
    public static final int selector_next_arrow = 0x7f070343;
    public static final int selector_normal_button = 0x7f070344;
    public static final int selector_previous_arrow = 0x7f070345;
    public static final int selector_radio_choice = 0x7f070346;
    public static final int selector_recommend_check_box_red = 0x7f070347;
    public static final int selector_recommend_img_red = 0x7f070348;
    public static final int selector_shrink_long_btn = 0x7f070349;
    public static final int selector_shrink_long_btn_highlight_red = 0x7f07034a;
    public static final int selector_small_btn_back = 0x7f07034b;
    public static final int selector_small_btn_filter_left = 0x7f07034c;
    public static final int selector_small_btn_filter_middle = 0x7f07034d;
    public static final int selector_small_btn_filter_right = 0x7f07034e;
    public static final int selector_small_btn_highlight = 0x7f07034f;
    public static final int selector_small_btn_highlight_red = 0x7f070350;
    public static final int selector_small_btn_standard = 0x7f070351;
    public static final int selector_small_icon_btn_add_round = 0x7f070352;
    public static final int selector_small_icon_btn_arrow_round = 0x7f070353;
    public static final int selector_small_icon_btn_delete = 0x7f070354;
    public static final int selector_small_icon_btn_drag_handle = 0x7f070355;
    public static final int selector_small_icon_btn_hamburger_round = 0x7f070356;
    public static final int selector_small_icon_btn_search = 0x7f070357;
    public static final int selector_small_icon_btn_setting = 0x7f070358;
    public static final int selector_small_icon_btn_text_clear = 0x7f070359;
    public static final int selector_small_icon_btn_trash = 0x7f07035a;
    public static final int selector_smartisan_radio_group_left = 0x7f07035b;
    public static final int selector_smartisan_radio_group_middle = 0x7f07035c;
    public static final int selector_smartisan_radio_group_right = 0x7f07035d;
    public static final int selector_title_button_back = 0x7f07035e;
    public static final int selector_title_button_highlight = 0x7f07035f;
    public static final int selector_title_button_normal = 0x7f070360;
    public static final int selector_welcome_btn_bg = 0x7f070361;
    public static final int setting_background = 0x7f070362;
    public static final int setting_bg = 0x7f070363;
    public static final int setting_icon = 0x7f070364;
    public static final int setting_icon_down = 0x7f070365;
    public static final int setting_item_arrow = 0x7f070366;
    public static final int setting_item_arrow_highlight = 0x7f070367;
    public static final int setting_listbg = 0x7f070368;
    public static final int share_bg = 0x7f070369;
    public static final int share_bullet_icon = 0x7f07036a;
    public static final int share_bullet_icon_disable = 0x7f07036b;
    public static final int share_bullet_icon_down = 0x7f07036c;
    public static final int share_icon = 0x7f07036d;
    public static final int share_to_sesson = 0x7f07036e;
    public static final int shrink_long_btn_gray_disabled = 0x7f07036f;
    public static final int shrink_long_btn_gray_normal = 0x7f070370;
    public static final int shrink_long_btn_gray_pressed = 0x7f070371;
    public static final int shrink_long_btn_gray_selector = 0x7f070372;
    public static final int shrink_long_btn_highlight_disabled = 0x7f070373;
    public static final int shrink_long_btn_highlight_normal = 0x7f070374;
    public static final int shrink_long_btn_highlight_pressed = 0x7f070375;
    public static final int shrink_long_btn_highlight_selector = 0x7f070376;
    public static final int shrink_long_btn_red_disabled = 0x7f070377;
    public static final int shrink_long_btn_red_normal = 0x7f070378;
    public static final int shrink_long_btn_red_pressed = 0x7f070379;
    public static final int shrink_long_btn_red_selector = 0x7f07037a;
    public static final int shrink_long_btn_shadow_disable = 0x7f07037b;
    public static final int shrink_long_btn_shadow_normal = 0x7f07037c;
    public static final int shrink_long_btn_shadow_pressed = 0x7f07037d;
    public static final int shrink_long_btn_white_disabled = 0x7f07037e;
    public static final int shrink_long_btn_white_normal = 0x7f07037f;
    public static final int shrink_long_btn_white_pressed = 0x7f070380;
    public static final int shrink_long_btn_white_selector = 0x7f070381;
    public static final int slide_apphide_icon_normal = 0x7f070382;
    public static final int slide_apphide_icon_press = 0x7f070383;
    public static final int slide_appshow_icon_normal = 0x7f070384;
    public static final int slide_appshow_icon_press = 0x7f070385;
    public static final int slide_background = 0x7f070386;
    public static final int slide_clean = 0x7f070387;
    public static final int slide_clean_btn = 0x7f070388;
    public static final int slide_clean_pressed = 0x7f070389;
    public static final int slide_coverbar = 0x7f07038a;
    public static final int slide_coverbg = 0x7f07038b;
    public static final int slide_coverbg_pressed = 0x7f07038c;
    public static final int slide_delete = 0x7f07038d;
    public static final int slide_delete_btn = 0x7f07038e;
    public static final int slide_delete_pressed = 0x7f07038f;
    public static final int slide_hide_btn = 0x7f070390;
    public static final int slide_loading = 0x7f070391;
    public static final int slide_loading_bg = 0x7f070392;
    public static final int slide_shadow_wrap = 0x7f070393;
    public static final int slide_show_btn = 0x7f070394;
    public static final int sliding_back_shadow = 0x7f070395;
    public static final int smartisan_bottom_tab_bg_selector = 0x7f070396;
    public static final int smartisan_bottom_tab_icon_scalable_selector = 0x7f070397;
    public static final int smartisan_bottom_tab_icon_selector = 0x7f070398;
    public static final int smartisan_bottom_tab_lite_bg_selector = 0x7f070399;
    public static final int smartisan_icon = 0x7f07039a;
    public static final int smartisan_notification_button_normal = 0x7f07039b;
    public static final int smartisan_notification_button_normal_delta = 0x7f07039c;
    public static final int smartisan_notification_button_pressed = 0x7f07039d;
    public static final int smartisan_notification_button_pressed_delta = 0x7f07039e;
    public static final int smartisan_progress_dialog_bg = 0x7f07039f;
    public static final int smartisan_secondary_bar_shadow = 0x7f0703a0;
    public static final int smartisan_tab_bar = 0x7f0703a1;
    public static final int smartisan_tab_bar_icon = 0x7f0703a2;
    public static final int smartisan_tab_bar_icon_checked = 0x7f0703a3;
    public static final int smartisan_tab_bar_icon_pressed = 0x7f0703a4;
    public static final int smartisan_tab_bar_lite = 0x7f0703a5;
    public static final int smartisan_tab_bar_lite_pressed = 0x7f0703a6;
    public static final int smartisan_tab_bar_pressed = 0x7f0703a7;
    public static final int smartisan_tab_bar_rb_bg_selector = 0x7f0703a8;
    public static final int smt_background = 0x7f0703a9;
    public static final int snack_button_normal = 0x7f0703aa;
    public static final int snack_button_pressed = 0x7f0703ab;
    public static final int sorting_icon = 0x7f0703ac;
    public static final int sorting_icon_pressed = 0x7f0703ad;
    public static final int sorting_icon_selector = 0x7f0703ae;
    public static final int spinner_48_outer_mitara_dark = 0x7f0703af;
    public static final int spinner_icon = 0x7f0703b0;
    public static final int spinner_icon_pressed = 0x7f0703b1;
    public static final int spinner_lite_icon = 0x7f0703b2;
    public static final int spinner_lite_icon_pressed = 0x7f0703b3;
    public static final int ss_avatar = 0x7f0703b4;
    public static final int ss_btn = 0x7f0703b5;
    public static final int ss_btn_normal = 0x7f0703b6;
    public static final int ss_btn_pressed = 0x7f0703b7;
    public static final int ss_btn_radio = 0x7f0703b8;
    public static final int ss_list_divider = 0x7f0703b9;
    public static final int ss_list_selector = 0x7f0703ba;
    public static final int ss_progressbar = 0x7f0703bb;
    public static final int ss_textfield_bg = 0x7f0703bc;
    public static final int standard_btn_disabled = 0x7f0703bd;
    public static final int standard_btn_normal = 0x7f0703be;
    public static final int standard_btn_pressed = 0x7f0703bf;
    public static final int standard_icon_add = 0x7f0703c0;
    public static final int standard_icon_add_pressed = 0x7f0703c1;
    public static final int standard_icon_add_selector = 0x7f0703c2;
    /**
     * A name and its _reverse twin sit next to each other only when no other name sorts between
     * them. standard_icon_back_disabled and standard_icon_back_disabled_reverse are 0x7f0703c3 and
     * 0x7f0703c4. By contrast, standard_icon_cancel is 0x7f0703cb and standard_icon_cancel_reverse
     * is 0x7f0703d0, with five entries in between. Look up each twin by its own constant rather
     * than by adding 1.
     */
    public static final int standard_icon_back_disabled = 0x7f0703c3;
    public static final int standard_icon_back_disabled_reverse = 0x7f0703c4;
    public static final int standard_icon_back_normal = 0x7f0703c5;
    public static final int standard_icon_back_normal_reverse = 0x7f0703c6;
    public static final int standard_icon_back_pressed = 0x7f0703c7;
    public static final int standard_icon_back_pressed_reverse = 0x7f0703c8;
    public static final int standard_icon_back_reverse_selector = 0x7f0703c9;
    public static final int standard_icon_back_selector = 0x7f0703ca;
    public static final int standard_icon_cancel = 0x7f0703cb;
    public static final int standard_icon_cancel_disabled = 0x7f0703cc;
    public static final int standard_icon_cancel_disabled_reverse = 0x7f0703cd;
    public static final int standard_icon_cancel_pressed = 0x7f0703ce;
    public static final int standard_icon_cancel_pressed_reverse = 0x7f0703cf;
    public static final int standard_icon_cancel_reverse = 0x7f0703d0;
    public static final int standard_icon_cancel_reverse_selector = 0x7f0703d1;
    public static final int standard_icon_cancel_selector = 0x7f0703d2;
    /**
     * The collect icons exist only in _reverse form (0x7f0703d3 to 0x7f0703d6). No plain
     * standard_icon_collect entry exists to fall back on.
     */
    public static final int standard_icon_collect_disabled_reverse = 0x7f0703d3;
    public static final int standard_icon_collect_pressed_reverse = 0x7f0703d4;
    public static final int standard_icon_collect_reverse = 0x7f0703d5;
    public static final int standard_icon_collect_reverse_selector = 0x7f0703d6;
    public static final int standard_icon_common_add = 0x7f0703d7;
    public static final int standard_icon_common_add_disabled = 0x7f0703d8;
    public static final int standard_icon_common_add_disabled_reverse = 0x7f0703d9;
    public static final int standard_icon_common_add_pressed = 0x7f0703da;
    public static final int standard_icon_common_add_pressed_reverse = 0x7f0703db;
    public static final int standard_icon_common_add_reverse = 0x7f0703dc;
    public static final int standard_icon_common_add_reverse_selector = 0x7f0703dd;
    public static final int standard_icon_common_add_selector = 0x7f0703de;
    public static final int standard_icon_complete = 0x7f0703df;
    public static final int standard_icon_complete_disabled = 0x7f0703e0;
    public static final int standard_icon_complete_disabled_reverse = 0x7f0703e1;
    public static final int standard_icon_complete_pressed = 0x7f0703e2;
    public static final int standard_icon_complete_pressed_reverse = 0x7f0703e3;
    public static final int standard_icon_complete_reverse = 0x7f0703e4;
    public static final int standard_icon_complete_reverse_selector = 0x7f0703e5;
    public static final int standard_icon_complete_selector = 0x7f0703e6;
    public static final int standard_icon_delete_disabled = 0x7f0703e7;
    public static final int standard_icon_delete_disabled_reverse = 0x7f0703e8;
    public static final int standard_icon_delete_normal = 0x7f0703e9;
    public static final int standard_icon_delete_normal_reverse = 0x7f0703ea;
    public static final int standard_icon_delete_pressed = 0x7f0703eb;
    public static final int standard_icon_delete_pressed_reverse = 0x7f0703ec;
    public static final int standard_icon_edit = 0x7f0703ed;
    public static final int standard_icon_edit_disabled = 0x7f0703ee;
    public static final int standard_icon_edit_disabled_reverse = 0x7f0703ef;
    public static final int standard_icon_edit_pressed = 0x7f0703f0;
    public static final int standard_icon_edit_pressed_reverse = 0x7f0703f1;
    public static final int standard_icon_edit_reverse = 0x7f0703f2;
    public static final int standard_icon_edit_reverse_selector = 0x7f0703f3;
    public static final int standard_icon_edit_selector = 0x7f0703f4;
    public static final int standard_icon_filter_reverse_selector = 0x7f0703f5;
    public static final int standard_icon_filter_selector = 0x7f0703f6;
    public static final int standard_icon_filtering = 0x7f0703f7;
    public static final int standard_icon_filtering_disabled = 0x7f0703f8;
    public static final int standard_icon_filtering_disabled_reverse = 0x7f0703f9;
    public static final int standard_icon_filtering_pressed = 0x7f0703fa;
    public static final int standard_icon_filtering_pressed_reverse = 0x7f0703fb;
    public static final int standard_icon_filtering_reverse = 0x7f0703fc;
    public static final int standard_icon_hignlight_confirm = 0x7f0703fd;
    public static final int standard_icon_hignlight_confirm_disabled = 0x7f0703fe;
    public static final int standard_icon_hignlight_confirm_disabled_reverse = 0x7f0703ff;
    public static final int standard_icon_hignlight_confirm_pressed = 0x7f070400;
    public static final int standard_icon_hignlight_confirm_pressed_reverse = 0x7f070401;
    public static final int standard_icon_hignlight_confirm_reverse = 0x7f070402;
    public static final int standard_icon_hignlight_confirm_reverse_selector = 0x7f070403;
    public static final int standard_icon_hignlight_confirm_selector = 0x7f070404;
    /**
     * hignlight_delete has only the two selector entries and no disabled, pressed or plain state
     * drawables under that name.
     */
    public static final int standard_icon_hignlight_delete_reverse_selector = 0x7f070405;
    public static final int standard_icon_hignlight_delete_selector = 0x7f070406;
    public static final int standard_icon_hignlight_disabled = 0x7f070407;
    public static final int standard_icon_hignlight_edit = 0x7f070408;
    public static final int standard_icon_hignlight_edit_disabled = 0x7f070409;
    public static final int standard_icon_hignlight_edit_disabled_reverse = 0x7f07040a;
    public static final int standard_icon_hignlight_edit_pressed = 0x7f07040b;
    public static final int standard_icon_hignlight_edit_pressed_reverse = 0x7f07040c;
    public static final int standard_icon_hignlight_edit_reverse = 0x7f07040d;
    public static final int standard_icon_hignlight_edit_reverse_selector = 0x7f07040e;
    public static final int standard_icon_hignlight_edit_selector = 0x7f07040f;
    public static final int standard_icon_hignlight_multi_select = 0x7f070410;
    public static final int standard_icon_hignlight_multi_select_disabled = 0x7f070411;
    public static final int standard_icon_hignlight_multi_select_disabled_reverse = 0x7f070412;
    public static final int standard_icon_hignlight_multi_select_pressed = 0x7f070413;
    public static final int standard_icon_hignlight_multi_select_pressed_reverse = 0x7f070414;
    public static final int standard_icon_hignlight_multi_select_reverse = 0x7f070415;
    public static final int standard_icon_hignlight_multi_select_reverse_selector = 0x7f070416;
    public static final int standard_icon_hignlight_multi_select_selector = 0x7f070417;
    public static final int standard_icon_hignlight_pressed = 0x7f070418;
    public static final int standard_icon_multi_select = 0x7f070419;
    public static final int standard_icon_multi_select_disabled = 0x7f07041a;
    public static final int standard_icon_multi_select_disabled_reverse = 0x7f07041b;
    public static final int standard_icon_multi_select_pressed = 0x7f07041c;
    public static final int standard_icon_multi_select_pressed_reverse = 0x7f07041d;
    public static final int standard_icon_multi_select_reverse = 0x7f07041e;
    public static final int standard_icon_multi_select_reverse_selector = 0x7f07041f;
    public static final int standard_icon_multi_select_selector = 0x7f070420;
    /**
     * The search icons also exist only in _reverse form (0x7f070421 to 0x7f070424). The
     * non-reverse search images are icon_search_btn_* at 0x7f0701db to 0x7f0701dd.
     */
    public static final int standard_icon_search_disabled_reverse = 0x7f070421;
    public static final int standard_icon_search_pressed_reverse = 0x7f070422;
    public static final int standard_icon_search_reverse = 0x7f070423;
    public static final int standard_icon_search_reverse_selector = 0x7f070424;
    public static final int standard_icon_setting_disabled = 0x7f070425;
    public static final int standard_icon_setting_disabled_reverse = 0x7f070426;
    public static final int standard_icon_setting_normal = 0x7f070427;
    public static final int standard_icon_setting_normal_reverse = 0x7f070428;
    public static final int standard_icon_setting_pressed = 0x7f070429;
    public static final int standard_icon_setting_pressed_reverse = 0x7f07042a;
    public static final int standard_icon_settings_reverse_selector = 0x7f07042b;
    public static final int standard_icon_settings_selector = 0x7f07042c;
    public static final int standard_icon_share = 0x7f07042d;
    public static final int standard_icon_share_disabled = 0x7f07042e;
    public static final int standard_icon_share_disabled_reverse = 0x7f07042f;
    public static final int standard_icon_share_pressed = 0x7f070430;
    public static final int standard_icon_share_pressed_reverse = 0x7f070431;
    public static final int standard_icon_share_reverse = 0x7f070432;
    public static final int standard_icon_share_reverse_selector = 0x7f070433;
    public static final int standard_icon_share_selector = 0x7f070434;
    public static final int standard_icon_sort = 0x7f070435;
    public static final int standard_icon_sort_disabled = 0x7f070436;
    public static final int standard_icon_sort_disabled_reverse = 0x7f070437;
    public static final int standard_icon_sort_pressed = 0x7f070438;
    public static final int standard_icon_sort_pressed_reverse = 0x7f070439;
    public static final int standard_icon_sort_reverse = 0x7f07043a;
    public static final int standard_icon_sorting_reverse_selector = 0x7f07043b;
    public static final int standard_icon_sorting_selector = 0x7f07043c;
    public static final int star_active_icon = 0x7f07043d;
    public static final int star_icon_active_selector = 0x7f07043e;
    public static final int star_icon_normal_selector = 0x7f07043f;
    public static final int star_normal_icon = 0x7f070440;
    /**
     * This name matches a well-known platform drawable, but this field is the app's own entry. Its
     * package byte is 0x7f, while platform IDs start with 0x01. The two are different resources,
     * and referring to one never yields the other.
     */
    public static final int stat_sys_download_done = 0x7f070441;
    public static final int status_bar_bg = 0x7f070442;
    public static final int status_icon = 0x7f070443;
    public static final int status_icon_l = 0x7f070444;
    public static final int storedrag_big = 0x7f070445;
    public static final int storedrag_default = 0x7f070446;
    /**
     * Each position (bottom, middle, single, top) has three adjacent entries: plain, _disabled and
     * _highlight_2. The positions follow alphabetical order, not screen order.
     * sub_item_back_ground_bottom is 0x7f070447 and sub_item_back_ground_top is 0x7f070450, nine
     * entries later. editor_bg_*, group_list_item_bg_* and list_content_item_*_shadow also list
     * bottom before top.
     */
    public static final int sub_item_back_ground_bottom = 0x7f070447;
    public static final int sub_item_back_ground_bottom_disabled = 0x7f070448;
    public static final int sub_item_back_ground_bottom_highlight_2 = 0x7f070449;
    public static final int sub_item_back_ground_middle = 0x7f07044a;
    public static final int sub_item_back_ground_middle_disabled = 0x7f07044b;
    public static final int sub_item_back_ground_middle_highlight_2 = 0x7f07044c;
    public static final int sub_item_back_ground_single = 0x7f07044d;
    public static final int sub_item_back_ground_single_disabled = 0x7f07044e;
    public static final int sub_item_back_ground_single_highlight_2 = 0x7f07044f;
    public static final int sub_item_back_ground_top = 0x7f070450;
    public static final int sub_item_back_ground_top_disabled = 0x7f070451;
    public static final int sub_item_back_ground_top_highlight_2 = 0x7f070452;
    public static final int subcribe_empty = 0x7f070453;
    public static final int suppose_app_layout_bg = 0x7f070454;
    public static final int suppose_item_shadow_bottom = 0x7f070455;
    public static final int suppose_item_shadow_top = 0x7f070456;
    public static final int suppose_triangle = 0x7f070457;
    public static final int surname_mask_bottom = 0x7f070458;
    public static final int surname_mask_top = 0x7f070459;
    public static final int surname_popup_arrow_bottom = 0x7f07045a;
    public static final int surname_popup_arrow_up = 0x7f07045b;
    public static final int surname_popup_background = 0x7f07045c;
    public static final int surname_popup_bottom_arrow = 0x7f07045d;
    public static final int surname_popup_item_left = 0x7f07045e;
    public static final int surname_popup_item_left_normal = 0x7f07045f;
    public static final int surname_popup_item_middle = 0x7f070460;
    public static final int surname_popup_item_middle_normal = 0x7f070461;
    public static final int surname_popup_item_press = 0x7f070462;
    public static final int surname_popup_item_right = 0x7f070463;
    public static final int surname_popup_item_right_normal = 0x7f070464;
    public static final int surname_popup_item_special = 0x7f070465;
    public static final int surname_second_popup_bg = 0x7f070466;
    public static final int surname_second_popup_ex_bg = 0x7f070467;
    public static final int switch_bar_title_bar_bg = 0x7f070468;
    public static final int switch_bar_title_bar_lower_shadow = 0x7f070469;
    public static final int switch_bar_title_bar_upper_shadow = 0x7f07046a;
    public static final int switch_ex_bottom_2 = 0x7f07046b;
    public static final int switch_ex_bottom_dark = 0x7f07046c;
    public static final int switch_ex_frame = 0x7f07046d;
    public static final int switch_ex_frame_dark = 0x7f07046e;
    public static final int switch_ex_frame_pressed = 0x7f07046f;
    public static final int switch_ex_frame_pressed_dark = 0x7f070470;
    public static final int switch_ex_mask = 0x7f070471;
    public static final int switch_ex_mask_dark = 0x7f070472;
    public static final int switch_ex_pressed = 0x7f070473;
    public static final int switch_ex_pressed_dark = 0x7f070474;
    public static final int switch_ex_unpressed = 0x7f070475;
    public static final int switch_ex_unpressed_dark = 0x7f070476;
    public static final int tab_bar_shadow = 0x7f070477;
    public static final int tab_bg_top_ranking = 0x7f070478;
    public static final int tab_categories_icon = 0x7f070479;
    public static final int tab_categories_icon_down = 0x7f07047a;
    public static final int tab_categories_icon_selector = 0x7f07047b;
    public static final int tab_footer_bg = 0x7f07047c;
    public static final int tab_game_icon = 0x7f07047d;
    public static final int tab_game_icon_down = 0x7f07047e;
    public static final int tab_games_icon_selector = 0x7f07047f;
    public static final int tab_line = 0x7f070480;
    public static final int tab_me_icon = 0x7f070481;
    public static final int tab_me_icon_down = 0x7f070482;
    public static final int tab_me_icon_selector = 0x7f070483;
    public static final int tab_ranking_icon = 0x7f070484;
    public static final int tab_ranking_icon_down = 0x7f070485;
    public static final int tab_ranking_icon_selector = 0x7f070486;
    public static final int tab_recomending_icon = 0x7f070487;
    public static final int tab_recomending_icon_down = 0x7f070488;
    public static final int tab_recomending_icon_selector = 0x7f070489;
    public static final int tab_shadow = 0x7f07048a;
    public static final int tab_shadow_top_ranking = 0x7f07048b;
    public static final int tag_ad_bg = 0x7f07048c;
    public static final int tag_ads_bg = 0x7f07048d;
    public static final int tag_first_bg = 0x7f07048e;
    public static final int tag_game_bg = 0x7f07048f;
    public static final int tag_gift_bg = 0x7f070490;
    public static final int tag_onestep_bg = 0x7f070491;
    public static final int tag_selected_bg = 0x7f070492;
    public static final int tangram_linearscrollview_indicator = 0x7f070493;
    public static final int tangram_linearscrollview_indicator_bg = 0x7f070494;
    public static final int text_btn_button_selector = 0x7f070495;
    public static final int text_button = 0x7f070496;
    public static final int text_button_down = 0x7f070497;
    public static final int text_clear_btn = 0x7f070498;
    public static final int text_clear_btn_disabled = 0x7f070499;
    public static final int text_clear_btn_pressed = 0x7f07049a;
    public static final int theme_bg_round_corner = 0x7f07049b;
    /**
     * The thin_ families mirror the plain progress, tick-mark and timer families but hold their
     * own IDs from 0x7f07049c to 0x7f0704b5. Adding or dropping the thin_ prefix changes the ID,
     * not just the size.
     */
    public static final int thin_lite_tick_mark_track_bridge = 0x7f07049c;
    public static final int thin_lite_tick_mark_track_end = 0x7f07049d;
    public static final int thin_lite_tick_mark_track_mid = 0x7f07049e;
    public static final int thin_lite_tick_mark_track_start = 0x7f07049f;
    public static final int thin_progress_control = 0x7f0704a0;
    public static final int thin_progress_control_disabled = 0x7f0704a1;
    public static final int thin_progress_disabled_mitara = 0x7f0704a2;
    public static final int thin_progress_error_mitara = 0x7f0704a3;
    public static final int thin_progress_horizontal_drawable_disabled = 0x7f0704a4;
    public static final int thin_progress_horizontal_drawable_failed = 0x7f0704a5;
    public static final int thin_progress_horizontal_drawable_normal = 0x7f0704a6;
    public static final int thin_progress_horizontal_drawable_unfocus = 0x7f0704a7;
    public static final int thin_progress_mitara = 0x7f0704a8;
    public static final int thin_progress_track_disabled_mitara = 0x7f0704a9;
    public static final int thin_progress_track_mitara = 0x7f0704aa;
    public static final int thin_progress_unfocused_mitara = 0x7f0704ab;
    public static final int thin_secondary_progress_mitara = 0x7f0704ac;
    public static final int thin_seekbar_scrubber_control_selector = 0x7f0704ad;
    public static final int thin_tick_mark_track_bridge = 0x7f0704ae;
    public static final int thin_tick_mark_track_end = 0x7f0704af;
    public static final int thin_tick_mark_track_mid = 0x7f0704b0;
    public static final int thin_tick_mark_track_start = 0x7f0704b1;
    public static final int thin_timer_progress_bridge_2 = 0x7f0704b2;
    public static final int thin_timer_progress_end_2 = 0x7f0704b3;
    public static final int thin_timer_progress_start_2 = 0x7f0704b4;
    public static final int thin_timer_track_end = 0x7f0704b5;
    public static final int tick_mark_progress_control_2 = 0x7f0704b6;
    /**
     * In all four track families (tick_mark_track, thin_tick_mark_track, lite_tick_mark_track,
     * thin_lite_tick_mark_track) the IDs follow the alphabetical order of the suffixes: bridge,
     * end, mid, start. ID order therefore says nothing about position along the track.
     * tick_mark_track_start is 0x7f0704ba, the highest of its four, and tick_mark_track_end is
     * 0x7f0704b8, below both mid and start.
     */
    public static final int tick_mark_track_bridge = 0x7f0704b7;
    public static final int tick_mark_track_end = 0x7f0704b8;
    public static final int tick_mark_track_mid = 0x7f0704b9;
    public static final int tick_mark_track_start = 0x7f0704ba;
    public static final int time_picker_shadow = 0x7f0704bb;
    public static final int time_picker_widget_bg = 0x7f0704bc;
    public static final int time_picker_widget_bg_ex_new = 0x7f0704bd;
    public static final int time_picker_widget_bottom = 0x7f0704be;
    public static final int time_picker_widget_lens = 0x7f0704bf;
    /**
     * timer_progress_control (0x7f0704c1) has no thin_timer_progress_control twin. The thin timer
     * set only has bridge_2, end_2, start_2 and track_end.
     */
    public static final int timer_progress_bridge_2 = 0x7f0704c0;
    public static final int timer_progress_control = 0x7f0704c1;
    public static final int timer_progress_end_2 = 0x7f0704c2;
    public static final int timer_progress_start_2 = 0x7f0704c3;
    public static final int timer_track_end = 0x7f0704c4;
    public static final int tip_toast_bg_dark = 0x7f0704c5;
    public static final int tip_toast_bg_light = 0x7f0704c6;
    public static final int title_back_btn_blue_securitycenter = 0x7f0704c7;
    public static final int title_bar_bg = 0x7f0704c8;
    public static final int title_bar_bg_blue_securitycenter = 0x7f0704c9;
    public static final int title_bar_bg_blue_securitycenter_corner = 0x7f0704ca;
    public static final int title_bar_bg_shadow_blue_securitycenter = 0x7f0704cb;
    public static final int title_bar_close_selector = 0x7f0704cc;
    public static final int title_bar_shadow = 0x7f0704cd;
    public static final int title_bar_shadow_short = 0x7f0704ce;
    public static final int title_btn_back_blue_securitycenter = 0x7f0704cf;
    public static final int title_btn_back_blue_securitycenter_down = 0x7f0704d0;
    public static final int title_btn_blue_frame = 0x7f0704d1;
    public static final int title_btn_ok_blue_frame_backgournd = 0x7f0704d2;
    public static final int title_btn_ok_blue_frame_backgournd_actived = 0x7f0704d3;
    public static final int title_dot = 0x7f0704d4;
    public static final int titlebar_bg = 0x7f0704d5;
    public static final int titlebar_bg_round_corner = 0x7f0704d6;
    public static final int titlebar_close = 0x7f0704d7;
    public static final int titlebar_close_press = 0x7f0704d8;
    public static final int titlebar_shadow = 0x7f0704d9;
    public static final int titlebar_shadow_dark = 0x7f0704da;
    public static final int toast_action_btn_selector = 0x7f0704db;
    public static final int toast_action_dismiss = 0x7f0704dc;
    public static final int toast_frame_mitara = 0x7f0704dd;
    public static final int tooltip_frame_dark = 0x7f0704de;
    public static final int tooltip_frame_light = 0x7f0704df;
    public static final int topbar_bottom_line = 0x7f0704e0;
    public static final int topic_banner_default = 0x7f0704e1;
    public static final int topic_banner_default_bg = 0x7f0704e2;
    public static final int topics_empty = 0x7f0704e3;
    public static final int transparent = 0x7f0704e4;
    public static final int transparent_selector = 0x7f0704e5;
    public static final int updatable_num = 0x7f0704e6;
    public static final int update_icon = 0x7f0704e7;
    public static final int update_notification_icon = 0x7f0704e8;
    public static final int upload_bg_normal = 0x7f0704e9;
    public static final int upload_bg_pressed = 0x7f0704ea;
    public static final int vertical_line = 0x7f0704eb;
    public static final int video_bottom_bar = 0x7f0704ec;
    public static final int video_bottom_bitmap = 0x7f0704ed;
    public static final int video_ic_grey = 0x7f0704ee;
    public static final int video_ic_grey_down = 0x7f0704ef;
    public static final int video_ic_vidcontrol_pause = 0x7f0704f0;
    public static final int video_ic_vidcontrol_play = 0x7f0704f1;
    public static final int video_progress_bar = 0x7f0704f2;
    public static final int video_progress_bg = 0x7f0704f3;
    public static final int video_progress_divider = 0x7f0704f4;
    public static final int video_scrubber_knob = 0x7f0704f5;
    public static final int video_seekbar_bg = 0x7f0704f6;
    public static final int video_title_bar = 0x7f0704f7;
    public static final int web_search_bottombar = 0x7f0704f8;
    public static final int web_search_bottombar_shadow = 0x7f0704f9;
    public static final int web_search_titlebar = 0x7f0704fa;
    public static final int web_search_titlebar_shadow = 0x7f0704fb;
    public static final int widebottom_disable = 0x7f0704fc;
    public static final int widebottom_normal = 0x7f0704fd;
    public static final int widebottom_press = 0x7f0704fe;
    public static final int wukonglogo_ask_bar = 0x7f0704ff;
    /**
     * The yellow ratings use the same half-step layout as the rate_ run, from yellow_rate_0_5 at
     * 0x7f070500 to yellow_rate_5 at 0x7f070509. A rating r maps to yellow_rate_0_5 + (2r - 1);
     * for r = 3.5 that is 0x7f070506, yellow_rate_3_5. There is no yellow_rate_0 entry.
     */
    public static final int yellow_rate_0_5 = 0x7f070500;
    public static final int yellow_rate_1 = 0x7f070501;
    public static final int yellow_rate_1_5 = 0x7f070502;
    public static final int yellow_rate_2 = 0x7f070503;
    public static final int yellow_rate_2_5 = 0x7f070504;
    public static final int yellow_rate_3 = 0x7f070505;
    public static final int yellow_rate_3_5 = 0x7f070506;
    public static final int yellow_rate_4 = 0x7f070507;
    public static final int yellow_rate_4_5 = 0x7f070508;
    /**
     * This is the last entry, with index 0x509 = 1289, or 2131166473 as a signed int. The entry
     * index has 16 bits, so the table has room for 65536 drawables and uses 1290. Every value here
     * lies between 0x7f070000 and 0x7f070509, which helps to spot an ID from another resource type
     * or another package in a log.
     */
    public static final int yellow_rate_5 = 0x7f070509;
}
