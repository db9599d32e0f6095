package com.mitara.common;

/**
 * Table of style resource IDs, one public static final int per style, with no instance state.
 * Every field is a compile-time constant, so javac copies the number into each class that reads
 * it. Editing a value here does not change classes already compiled against the old number; those
 * classes must be rebuilt together with this file.
 */
public final class R$style {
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
