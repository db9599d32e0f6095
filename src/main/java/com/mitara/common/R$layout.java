package com.mitara.common;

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
public final class R$layout {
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
