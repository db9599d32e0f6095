package com.ss.android.common;

/**
 * Drawable resource IDs, packed as 0xPPTTEEEE: a package byte, a type byte and an entry index.
 * Every value here begins 0x7F07, so all of them share type byte 0x07. The fields are compile-time
 * constants, so Java copies each value into every class that reads it. A changed number here
 * leaves already compiled readers holding the old ID. Each ID must also agree with the packaged
 * resource table, or a lookup fails or returns another drawable.
 */
public final class R$drawable {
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
