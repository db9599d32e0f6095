package com.ss.android.common;

/**
 * View IDs, all in the 0x7F08 range, so they cannot equal a drawable, integer or layout ID even
 * where names repeat. The same rules as the other resource classes apply: values are inlined into
 * callers when they compile, and they must match the packaged resource table.
 */
public final class R$id {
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
