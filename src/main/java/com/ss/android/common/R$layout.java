package com.ss.android.common;

/**
 * Layout IDs, prefix 0x7F0B; 2131427328 is 0x7F0B0000, entry 0. Callers copy these constants when
 * they compile, and the values must match the packaged resource table. Change them only together
 * with that table and with every class that reads them.
 */
public final class R$layout {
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
