package com.mitara.appstore;

/**
 * Holds one int per style, each in Android's resource ID layout 0xPPTTEEEE. The top byte is the
 * package, 0x7f on every field here. The next byte is the type, 0x11 on every field here. The low
 * 16 bits are the entry index. Every field is a static final int with a constant initializer, so
 * javac copies the value into each class that reads it. A class compiled against other values
 * keeps its old copy until it is recompiled as well. As compile-time constants, these fields can
 * also serve as case labels in a switch.
 */
public final class R$style {
        /**
         * Entry index 0 is a real style here: ActivityAnimation is 0x7f110000, so a low half of 0
         * (id & 0xffff == 0) does not mean "no style". Only a whole ID of 0 can stand for "none",
         * and no field in this class holds 0. The top byte 0x7f is below 0x80, so every value is a
         * positive int. This one is 2131820544 (0x7f000000 = 2130706432 plus 0x110000 = 1114112),
         * so signed comparisons and sorting behave as they do for ordinary positive numbers.
         */
        public static final int ActivityAnimation = 0x7f110000;
        /**
         * The entry indices shown rise one step at a time in ID order and follow the style names,
         * so a style's number depends on how many names sort before it. Read an ID from its field
         * each time it is needed rather than writing the number into code or data.
         */
        public static final int ActivityTranslucent = 0x7f110001;
        public static final int AlertDialog_AppCompat = 0x7f110002;
        public static final int AlertDialog_AppCompat_Light = 0x7f110003;
        public static final int Animation_AppCompat_Dialog = 0x7f110004;
        public static final int Animation_AppCompat_DropDownUp = 0x7f110005;
        public static final int Animation_AppCompat_Tooltip = 0x7f110006;
        public static final int Animations = 0x7f110007;
        public static final int Animations_PopDownMenu = 0x7f110008;
        public static final int Animations_PopDownMenu_Center = 0x7f110009;
        public static final int Animations_PopDownMenu_Left = 0x7f11000a;
        public static final int Animations_PopDownMenu_Right = 0x7f11000b;
        public static final int Animations_PopUpMenu = 0x7f11000c;
        public static final int Animations_PopUpMenu_Center = 0x7f11000d;
        public static final int Animations_PopUpMenu_Left = 0x7f11000e;
        public static final int Animations_PopUpMenu_Right = 0x7f11000f;
        public static final int AppBaseTheme = 0x7f110010;
        public static final int AppStoreActivityTheme = 0x7f110011;
        public static final int AppStoreDialogTheme = 0x7f110012;
        public static final int AppStoreFeedbackActivityTheme = 0x7f110013;
        public static final int AppStoreImageDetailActivityTheme = 0x7f110014;
        public static final int AppStoreSettingActivityTheme = 0x7f110015;
        public static final int AppTheme = 0x7f110016;
        public static final int BHMCount = 0x7f110017;
        public static final int BHMDialog = 0x7f110018;
        public static final int BHMListShadowStyle = 0x7f110019;
        public static final int BackgroundOnlyTheme = 0x7f11001a;
        public static final int Base_AlertDialog_AppCompat = 0x7f11001b;
        public static final int Base_AlertDialog_AppCompat_Light = 0x7f11001c;
        public static final int Base_Animation_AppCompat_Dialog = 0x7f11001d;
        public static final int Base_Animation_AppCompat_DropDownUp = 0x7f11001e;
        public static final int Base_Animation_AppCompat_Tooltip = 0x7f11001f;
        public static final int Base_CardView = 0x7f110020;
        /**
         * The listing and the ID order disagree here and in several places below, so neighbouring
         * lines are not always neighbouring IDs. In ID order, a name that continues with a
         * separator comes before a longer word with the same start.
         * Base_DialogWindowTitle_AppCompat therefore takes 0x21, and
         * Base_DialogWindowTitleBackground_AppCompat, listed first, takes 0x22.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f110022;
        /**
         * 0x21 is one below the 0x22 on the line above. Both IDs are correct; only their listing
         * order differs from their numeric order.
         */
        public static final int Base_DialogWindowTitle_AppCompat = 0x7f110021;
        public static final int Base_TextAppearance_AppCompat = 0x7f110023;
        public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f110024;
        public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f110025;
        public static final int Base_TextAppearance_AppCompat_Button = 0x7f110026;
        public static final int Base_TextAppearance_AppCompat_Caption = 0x7f110027;
        public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f110028;
        public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f110029;
        public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f11002a;
        public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f11002b;
        public static final int Base_TextAppearance_AppCompat_Headline = 0x7f11002c;
        public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f11002d;
        public static final int Base_TextAppearance_AppCompat_Large = 0x7f11002e;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f11002f;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f110030;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f110031;
        public static final int Base_TextAppearance_AppCompat_Medium = 0x7f110032;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f110033;
        public static final int Base_TextAppearance_AppCompat_Menu = 0x7f110034;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f110035;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f110036;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f110037;
        public static final int Base_TextAppearance_AppCompat_Small = 0x7f110038;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f110039;
        public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f11003a;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f11003b;
        public static final int Base_TextAppearance_AppCompat_Title = 0x7f11003c;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f11003d;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f11003e;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f11003f;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f110040;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f110041;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f110042;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f110043;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f110044;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f110045;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f110046;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f110047;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f110048;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f110049;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f11004a;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f11004b;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f11004c;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f11004d;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f11004e;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f11004f;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f110050;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f110051;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f110052;
        public static final int Base_Theme_AppCompat = 0x7f110053;
        public static final int Base_Theme_AppCompat_CompactMenu = 0x7f110054;
        public static final int Base_Theme_AppCompat_Dialog = 0x7f110055;
        /**
         * Base_Theme_AppCompat_DialogWhenLarge takes 0x59, after the three Dialog_ variants listed
         * below it (Alert 0x56, FixedSize 0x57, MinWidth 0x58). This follows the same rule:
         * "Dialog" plus a separator comes before "DialogWhenLarge" in ID order.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f110059;
        /**
         * This continues from Base_Theme_AppCompat_Dialog at 0x55. Together with DialogWhenLarge
         * on the line above, the run 0x55 to 0x59 has no gap.
         */
        public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f110056;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f110057;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f110058;
        public static final int Base_Theme_AppCompat_Light = 0x7f11005a;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f11005b;
        public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f11005c;
        /**
         * This is the same split as the block above, for the Light themes. The Light dialog
         * variants take 0x5d to 0x5f, and Light_DialogWhenLarge follows them at 0x60.
         */
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f110060;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f11005d;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f11005e;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f11005f;
        public static final int Base_ThemeOverlay_AppCompat = 0x7f110061;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f110062;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f110063;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f110064;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f110065;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f110066;
        public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f110067;
        public static final int Base_V11_Theme_AppCompat_Dialog = 0x7f110068;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f110069;
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 0x7f11006a;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x7f11006b;
        public static final int Base_V12_Widget_AppCompat_EditText = 0x7f11006c;
        public static final int Base_V21_Theme_AppCompat = 0x7f11006d;
        public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f11006e;
        public static final int Base_V21_Theme_AppCompat_Light = 0x7f11006f;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f110070;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f110071;
        public static final int Base_V22_Theme_AppCompat = 0x7f110072;
        public static final int Base_V22_Theme_AppCompat_Light = 0x7f110073;
        public static final int Base_V23_Theme_AppCompat = 0x7f110074;
        public static final int Base_V23_Theme_AppCompat_Light = 0x7f110075;
        public static final int Base_V26_Theme_AppCompat = 0x7f110076;
        public static final int Base_V26_Theme_AppCompat_Light = 0x7f110077;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f110078;
        public static final int Base_V7_Theme_AppCompat = 0x7f110079;
        public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f11007a;
        public static final int Base_V7_Theme_AppCompat_Light = 0x7f11007b;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f11007c;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f11007d;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f11007e;
        public static final int Base_V7_Widget_AppCompat_EditText = 0x7f11007f;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f110080;
        public static final int Base_Widget_AppCompat_ActionBar = 0x7f110081;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f110082;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f110083;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f110084;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f110085;
        public static final int Base_Widget_AppCompat_ActionButton = 0x7f110086;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f110087;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f110088;
        public static final int Base_Widget_AppCompat_ActionMode = 0x7f110089;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f11008a;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f11008b;
        public static final int Base_Widget_AppCompat_Button = 0x7f11008c;
        /**
         * ButtonBar takes 0x92 and ButtonBar_AlertDialog takes 0x93, after the five Button_ styles
         * listed below them (0x8d to 0x91). The first and last lines of this group are therefore
         * not its lowest and highest IDs; the group spans 0x8c to 0x93.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 0x7f110092;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f110093;
        public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f11008d;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f11008e;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f11008f;
        public static final int Base_Widget_AppCompat_Button_Colored = 0x7f110090;
        public static final int Base_Widget_AppCompat_Button_Small = 0x7f110091;
        /**
         * Listing order and ID order agree again from here. 0x94 follows ButtonBar_AlertDialog's
         * 0x93.
         */
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f110094;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f110095;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f110096;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f110097;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f110098;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f110099;
        public static final int Base_Widget_AppCompat_EditText = 0x7f11009a;
        public static final int Base_Widget_AppCompat_ImageButton = 0x7f11009b;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f11009c;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f11009d;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f11009e;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f11009f;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1100a0;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1100a1;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1100a2;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1100a3;
        public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1100a4;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1100a5;
        public static final int Base_Widget_AppCompat_ListView = 0x7f1100a6;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1100a7;
        public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1100a8;
        public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1100a9;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1100aa;
        public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1100ab;
        public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1100ac;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1100ad;
        public static final int Base_Widget_AppCompat_RatingBar = 0x7f1100ae;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1100af;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1100b0;
        public static final int Base_Widget_AppCompat_SearchView = 0x7f1100b1;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1100b2;
        public static final int Base_Widget_AppCompat_SeekBar = 0x7f1100b3;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1100b4;
        public static final int Base_Widget_AppCompat_Spinner = 0x7f1100b5;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1100b6;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1100b7;
        public static final int Base_Widget_AppCompat_Toolbar = 0x7f1100b8;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1100b9;
        public static final int BrowserFloatTheme = 0x7f1100ba;
        public static final int CandidateDialog = 0x7f1100bb;
        public static final int CardView = 0x7f1100bc;
        public static final int CardView_Dark = 0x7f1100bd;
        public static final int CardView_Light = 0x7f1100be;
        public static final int ChooseCountryListTheme = 0x7f1100bf;
        public static final int Clickable = 0x7f1100c0;
        /**
         * ClickableBorderless (0xc2) comes after Clickable_OnlyRippleEffect (0xc1) in ID order,
         * the reverse of how the two are listed. Clickable itself, on the line above, is 0xc0.
         */
        public static final int ClickableBorderless = 0x7f1100c2;
        public static final int Clickable_OnlyRippleEffect = 0x7f1100c1;
        public static final int CountDownTimer = 0x7f1100c3;
        public static final int CountDownTimer_Thin = 0x7f1100c4;
        public static final int CustomDialog = 0x7f1100c5;
        public static final int DateTimePickerStyle = 0x7f1100c6;
        public static final int DialogActivityTheme = 0x7f1100c7;
        public static final int DialogPatternCheckboxWithTitle = 0x7f1100c8;
        public static final int DialogPatternEditText = 0x7f1100c9;
        public static final int DialogPatternPrimaryText = 0x7f1100ca;
        public static final int DialogPatternSecondaryText = 0x7f1100cb;
        public static final int DialogPatternSectionMessage = 0x7f1100cc;
        public static final int DialogPatternSectionPrimaryTitle = 0x7f1100cd;
        public static final int DialogPatternSectionSubtitle = 0x7f1100ce;
        public static final int DialogTransparent = 0x7f1100cf;
        public static final int EditorLabelTextStyle = 0x7f1100d0;
        public static final int EditorStyle = 0x7f1100d1;
        public static final int EditorStyle_Bottom = 0x7f1100d2;
        public static final int EditorStyle_Mid = 0x7f1100d3;
        public static final int EditorStyle_Single = 0x7f1100d4;
        public static final int EditorStyle_Top = 0x7f1100d5;
        public static final int EditorTextStyle = 0x7f1100d6;
        public static final int GroupListSectionTitleStyle = 0x7f1100d7;
        public static final int GroupListTipsViewStyle = 0x7f1100d8;
        public static final int GroupListTipsViewStyle_Normal = 0x7f1100d9;
        public static final int ListContentItemPrimaryText = 0x7f1100da;
        public static final int ListContentItemSecondaryText = 0x7f1100db;
        public static final int ListContentItemStyle = 0x7f1100dc;
        public static final int ListContentItemStyle_Bottom = 0x7f1100dd;
        public static final int ListContentItemStyle_Mid = 0x7f1100de;
        public static final int ListContentItemStyle_Single = 0x7f1100df;
        public static final int ListContentItemStyle_Top = 0x7f1100e0;
        public static final int LongButton = 0x7f1100e1;
        public static final int LongButton_Highlight = 0x7f1100e2;
        public static final int LongButton_Highlight_Gray = 0x7f1100e3;
        public static final int LongButton_Highlight_Red = 0x7f1100e4;
        public static final int LongButton_Highlight_White = 0x7f1100e5;
        public static final int LongButton_Shrink = 0x7f1100e6;
        public static final int LongButton_Shrink_Highlight = 0x7f1100e7;
        public static final int LongButton_Shrink_Highlight_Red = 0x7f1100e8;
        public static final int LongButton_Shrink_Highlight_White = 0x7f1100e9;
        public static final int MenuDialogTheme = 0x7f1100ea;
        public static final int MonthView_DayLabel = 0x7f1100eb;
        public static final int NotificationInfo = 0x7f1100ec;
        public static final int NotificationInfo_White = 0x7f1100ed;
        public static final int NotificationText = 0x7f1100ee;
        public static final int NotificationTitle = 0x7f1100ef;
        public static final int NotificationTitle_White = 0x7f1100f0;
        public static final int PickTimeDialogTheme = 0x7f1100f1;
        public static final int Platform_AppCompat = 0x7f1100f2;
        public static final int Platform_AppCompat_Light = 0x7f1100f3;
        public static final int Platform_ThemeOverlay_AppCompat = 0x7f1100f4;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1100f5;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1100f6;
        public static final int Platform_V11_AppCompat = 0x7f1100f7;
        public static final int Platform_V11_AppCompat_Light = 0x7f1100f8;
        public static final int Platform_V14_AppCompat = 0x7f1100f9;
        public static final int Platform_V14_AppCompat_Light = 0x7f1100fa;
        public static final int Platform_V21_AppCompat = 0x7f1100fb;
        public static final int Platform_V21_AppCompat_Light = 0x7f1100fc;
        public static final int Platform_V25_AppCompat = 0x7f1100fd;
        public static final int Platform_V25_AppCompat_Light = 0x7f1100fe;
        public static final int Platform_Widget_AppCompat_Spinner = 0x7f1100ff;
        public static final int PopupMenuStyle = 0x7f110100;
        public static final int ProgressBarCircleStyle_Large = 0x7f110101;
        public static final int ProgressBarCircleStyle_Medium = 0x7f110102;
        public static final int ProgressBarCircleStyle_Mini = 0x7f110103;
        public static final int ProgressBarCircleStyle_Small = 0x7f110104;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f110105;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f110106;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f110107;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f110108;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f110109;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f11010a;
        /**
         * SearchView_MagIcon is listed before the Search_DropDown styles but takes 0x110, the
         * highest ID in this RtlOverlay group. The five Search_DropDown entries below take 0x10b
         * to 0x10f, because "Search" plus a separator comes before "SearchView" in ID order.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f110110;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f11010b;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f11010c;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f11010d;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f11010e;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f11010f;
        /**
         * Numbering follows the listing again from here. 0x111 comes directly after
         * SearchView_MagIcon's 0x110.
         */
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f110111;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f110112;
        public static final int SSTheme_Dialog_Alert = 0x7f110113;
        public static final int SSTheme_Dialog_Alert_Night = 0x7f110114;
        public static final int SeekBarStyle = 0x7f110115;
        public static final int SeekBarStyle_Actived = 0x7f110116;
        public static final int SeekBarStyle_Disabled = 0x7f110117;
        public static final int SeekBarStyle_Inactived = 0x7f110118;
        public static final int SeekBarStyle_Thin = 0x7f110119;
        public static final int SeekBarStyle_Thin_Actived = 0x7f11011a;
        public static final int SeekBarStyle_Thin_Disabled = 0x7f11011b;
        public static final int SeekBarStyle_Thin_Inactived = 0x7f11011c;
        public static final int SeekBarStyle_Thin_LargeThumb = 0x7f11011d;
        public static final int SeekBarStyle_Thin_LargeThumb_Actived = 0x7f11011e;
        public static final int SeekBarStyle_Thin_LargeThumb_Disabled = 0x7f11011f;
        public static final int SeekBarStyle_Thin_LargeThumb_Inactived = 0x7f110120;
        public static final int SeparatorViewTitle = 0x7f110121;
        public static final int SettingItemTitleStyle = 0x7f110122;
        public static final int SettingPreviewStyle = 0x7f110123;
        public static final int SmallButton = 0x7f110124;
        public static final int SmallButton_Back = 0x7f110125;
        public static final int SmallButton_Filter = 0x7f110126;
        public static final int SmallButton_Filter_Left = 0x7f110127;
        public static final int SmallButton_Filter_Left_2Tabs = 0x7f110128;
        public static final int SmallButton_Filter_Middle = 0x7f110129;
        public static final int SmallButton_Filter_Right = 0x7f11012a;
        public static final int SmallButton_Filter_Right_2Tabs = 0x7f11012b;
        public static final int SmallButton_Highlight = 0x7f11012c;
        public static final int SmallButton_Highlight_Red = 0x7f11012d;
        public static final int SmallButton_Standard = 0x7f11012e;
        public static final int SmtEditTextStyle = 0x7f11012f;
        public static final int SnackbarMessageStyle = 0x7f110130;
        public static final int SplashTheme = 0x7f110131;
        public static final int SqueezeShortcutsMenu = 0x7f110132;
        public static final int StandardIconStyle = 0x7f110133;
        public static final int StickyListHeaderStyle = 0x7f110134;
        public static final int SubTitleTextStyle = 0x7f110135;
        /**
         * The gap between a Base_ style and its unprefixed namesake is not a fixed offset.
         * Base_TextAppearance_AppCompat is 0x7f110023 and this one is 0x7f110136, a gap of 0x113.
         * Base_Widget_AppCompat_Button (0x8c) and Widget_AppCompat_Button (0x1ad) are 0x121 apart.
         * Look each one up by its own name instead of deriving it from the other.
         */
        public static final int TextAppearance_AppCompat = 0x7f110136;
        public static final int TextAppearance_AppCompat_Body1 = 0x7f110137;
        public static final int TextAppearance_AppCompat_Body2 = 0x7f110138;
        public static final int TextAppearance_AppCompat_Button = 0x7f110139;
        public static final int TextAppearance_AppCompat_Caption = 0x7f11013a;
        public static final int TextAppearance_AppCompat_Display1 = 0x7f11013b;
        public static final int TextAppearance_AppCompat_Display2 = 0x7f11013c;
        public static final int TextAppearance_AppCompat_Display3 = 0x7f11013d;
        public static final int TextAppearance_AppCompat_Display4 = 0x7f11013e;
        public static final int TextAppearance_AppCompat_Headline = 0x7f11013f;
        public static final int TextAppearance_AppCompat_Inverse = 0x7f110140;
        public static final int TextAppearance_AppCompat_Large = 0x7f110141;
        public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f110142;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f110143;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f110144;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f110145;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f110146;
        public static final int TextAppearance_AppCompat_Medium = 0x7f110147;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f110148;
        public static final int TextAppearance_AppCompat_Menu = 0x7f110149;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f11014a;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f11014b;
        public static final int TextAppearance_AppCompat_Small = 0x7f11014c;
        public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f11014d;
        public static final int TextAppearance_AppCompat_Subhead = 0x7f11014e;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f11014f;
        public static final int TextAppearance_AppCompat_Title = 0x7f110150;
        public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f110151;
        public static final int TextAppearance_AppCompat_Tooltip = 0x7f110152;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f110153;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f110154;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f110155;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f110156;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f110157;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f110158;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f110159;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f11015a;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f11015b;
        public static final int TextAppearance_AppCompat_Widget_Button = 0x7f11015c;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f11015d;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f11015e;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f11015f;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f110160;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f110161;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f110162;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f110163;
        public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f110164;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f110165;
        public static final int TextAppearance_Compat_Notification = 0x7f110166;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110167;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110168;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110169;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f11016a;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f11016b;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f11016c;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f11016d;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f11016e;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f11016f;
        public static final int TextAppearance_MonthView_DayLabel = 0x7f110170;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f110171;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f110172;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f110173;
        public static final int Theme_AppCompat = 0x7f110174;
        public static final int Theme_AppCompat_CompactMenu = 0x7f110175;
        public static final int Theme_AppCompat_DayNight = 0x7f110176;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f110177;
        public static final int Theme_AppCompat_DayNight_Dialog = 0x7f110178;
        /**
         * DayNight_DialogWhenLarge takes 0x17b, after the Alert (0x179) and MinWidth (0x17a)
         * dialogs listed below it. Theme_AppCompat_DayNight_Dialog on the line above is 0x178.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f11017b;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f110179;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f11017a;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f11017c;
        public static final int Theme_AppCompat_Dialog = 0x7f11017d;
        /**
         * Theme_AppCompat_DialogWhenLarge is 0x180, placed after Dialog_Alert (0x17e) and
         * Dialog_MinWidth (0x17f), which are listed below it.
         */
        public static final int Theme_AppCompat_DialogWhenLarge = 0x7f110180;
        public static final int Theme_AppCompat_Dialog_Alert = 0x7f11017e;
        public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f11017f;
        public static final int Theme_AppCompat_Light = 0x7f110181;
        public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f110182;
        public static final int Theme_AppCompat_Light_Dialog = 0x7f110183;
        /**
         * Light_DialogWhenLarge is 0x186, after Light_Dialog_Alert (0x184) and
         * Light_Dialog_MinWidth (0x185), which are listed below it.
         */
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f110186;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f110184;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f110185;
        public static final int Theme_AppCompat_Light_NoActionBar = 0x7f110187;
        public static final int Theme_AppCompat_NoActionBar = 0x7f110188;
        public static final int Theme_Light = 0x7f110189;
        public static final int Theme_Light_NoActionBar = 0x7f11018a;
        public static final int Theme_Night = 0x7f11018b;
        public static final int Theme_Night_NoActionBar = 0x7f11018c;
        public static final int Theme_Night_Transparent = 0x7f11018d;
        public static final int Theme_Night_Video = 0x7f11018e;
        public static final int Theme_PluginSplash = 0x7f11018f;
        public static final int Theme_Transparent = 0x7f110190;
        public static final int Theme_Video = 0x7f110191;
        public static final int ThemeOverlay_AppCompat = 0x7f110192;
        public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f110193;
        public static final int ThemeOverlay_AppCompat_Dark = 0x7f110194;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f110195;
        public static final int ThemeOverlay_AppCompat_Dialog = 0x7f110196;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f110197;
        public static final int ThemeOverlay_AppCompat_Light = 0x7f110198;
        public static final int TickMark = 0x7f110199;
        public static final int TickMark_Lite = 0x7f11019a;
        public static final int TickMark_Thin = 0x7f11019b;
        public static final int TickMark_ThinLite = 0x7f11019c;
        public static final int TipsViewAppearance = 0x7f11019d;
        public static final int TipsViewCommonStyle = 0x7f11019e;
        public static final int TitleTextStyle = 0x7f11019f;
        public static final int UpdateButton = 0x7f1101a0;
        public static final int UpdateButtonAction = 0x7f1101a1;
        public static final int Widget_AppCompat_ActionBar = 0x7f1101a2;
        public static final int Widget_AppCompat_ActionBar_Solid = 0x7f1101a3;
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f1101a4;
        public static final int Widget_AppCompat_ActionBar_TabText = 0x7f1101a5;
        public static final int Widget_AppCompat_ActionBar_TabView = 0x7f1101a6;
        public static final int Widget_AppCompat_ActionButton = 0x7f1101a7;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f1101a8;
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f1101a9;
        public static final int Widget_AppCompat_ActionMode = 0x7f1101aa;
        public static final int Widget_AppCompat_ActivityChooserView = 0x7f1101ab;
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f1101ac;
        public static final int Widget_AppCompat_Button = 0x7f1101ad;
        /**
         * As in the Base_ group, ButtonBar (0x1b3) and ButtonBar_AlertDialog (0x1b4) come after
         * the Button_ styles listed below them (0x1ae to 0x1b2). The whole group spans 0x1ad to
         * 0x1b4.
         */
        public static final int Widget_AppCompat_ButtonBar = 0x7f1101b3;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1101b4;
        public static final int Widget_AppCompat_Button_Borderless = 0x7f1101ae;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1101af;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1101b0;
        public static final int Widget_AppCompat_Button_Colored = 0x7f1101b1;
        public static final int Widget_AppCompat_Button_Small = 0x7f1101b2;
        /**
         * Numbering follows the listing again here. 0x1b5 comes directly after
         * ButtonBar_AlertDialog's 0x1b4.
         */
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1101b5;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1101b6;
        public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1101b7;
        public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f1101b8;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f1101b9;
        public static final int Widget_AppCompat_EditText = 0x7f1101ba;
        public static final int Widget_AppCompat_ImageButton = 0x7f1101bb;
        public static final int Widget_AppCompat_Light_ActionBar = 0x7f1101bc;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f1101bd;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f1101be;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1101bf;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1101c0;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1101c1;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1101c2;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1101c3;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1101c4;
        public static final int Widget_AppCompat_Light_ActionButton = 0x7f1101c5;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1101c6;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1101c7;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1101c8;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1101c9;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1101ca;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1101cb;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1101cc;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1101cd;
        public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1101ce;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1101cf;
        public static final int Widget_AppCompat_Light_SearchView = 0x7f1101d0;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1101d1;
        public static final int Widget_AppCompat_ListMenuView = 0x7f1101d2;
        public static final int Widget_AppCompat_ListPopupWindow = 0x7f1101d3;
        public static final int Widget_AppCompat_ListView = 0x7f1101d4;
        public static final int Widget_AppCompat_ListView_DropDown = 0x7f1101d5;
        public static final int Widget_AppCompat_ListView_Menu = 0x7f1101d6;
        public static final int Widget_AppCompat_PopupMenu = 0x7f1101d7;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1101d8;
        public static final int Widget_AppCompat_PopupWindow = 0x7f1101d9;
        public static final int Widget_AppCompat_ProgressBar = 0x7f1101da;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1101db;
        public static final int Widget_AppCompat_RatingBar = 0x7f1101dc;
        public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1101dd;
        public static final int Widget_AppCompat_RatingBar_Small = 0x7f1101de;
        public static final int Widget_AppCompat_SearchView = 0x7f1101df;
        public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f1101e0;
        public static final int Widget_AppCompat_SeekBar = 0x7f1101e1;
        public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f1101e2;
        public static final int Widget_AppCompat_Spinner = 0x7f1101e3;
        public static final int Widget_AppCompat_Spinner_DropDown = 0x7f1101e4;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f1101e5;
        public static final int Widget_AppCompat_Spinner_Underlined = 0x7f1101e6;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f1101e7;
        public static final int Widget_AppCompat_Toolbar = 0x7f1101e8;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1101e9;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101ea;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101eb;
        public static final int Widget_SS_AutoCompleteTextView = 0x7f1101ec;
        public static final int Widget_Support_CoordinatorLayout = 0x7f1101ed;
        /**
         * This is the first name starting with a lowercase letter. Every capitalised name comes
         * before it in both the listing and the ID order. Its entry index, 0x1ee (494), equals the
         * number of fields above it, which hold entries 0 to 493. The highest capitalised entry is
         * Widget_Support_CoordinatorLayout at 0x1ed.
         */
        public static final int app_banner_style = 0x7f1101ee;
        public static final int app_info_category_style = 0x7f1101ef;
        public static final int app_info_desc_style = 0x7f1101f0;
        public static final int app_info_name_style = 0x7f1101f1;
        public static final int app_item_list_style = 0x7f1101f2;
        public static final int app_list_brief_rate_style = 0x7f1101f3;
        public static final int app_list_brief_style = 0x7f1101f4;
        public static final int app_list_category_style = 0x7f1101f5;
        public static final int app_list_delete_button_style = 0x7f1101f6;
        public static final int app_list_delete_progress_swipe_style = 0x7f1101f7;
        public static final int app_list_first_pub_style = 0x7f1101f8;
        public static final int app_list_icon_style = 0x7f1101f9;
        public static final int app_list_item_style = 0x7f1101fa;
        public static final int app_list_item_style_large = 0x7f1101fb;
        public static final int app_list_name_style = 0x7f1101fc;
        public static final int app_list_rate_style = 0x7f1101fd;
        public static final int app_list_size_style = 0x7f1101fe;
        public static final int app_list_source_style = 0x7f1101ff;
        public static final int app_list_update_style = 0x7f110200;
        public static final int app_recommend_list_no_style = 0x7f110201;
        public static final int app_recommend_list_status_icon_view_style = 0x7f110202;
        public static final int app_recommend_list_status_text_view_style = 0x7f110203;
        public static final int appinfo_comment_btn_style = 0x7f110204;
        public static final int appinfo_comment_context_style = 0x7f110205;
        public static final int appinfo_comment_item_style = 0x7f110206;
        public static final int appinfo_comment_num_style = 0x7f110207;
        public static final int appinfo_comment_number_bg_style = 0x7f110208;
        public static final int appinfo_comment_number_style = 0x7f110209;
        public static final int appinfo_comment_rate_style = 0x7f11020a;
        public static final int appinfo_comment_score_style = 0x7f11020b;
        public static final int appinfo_comment_support_icon_style = 0x7f11020c;
        public static final int appinfo_comment_support_times_style = 0x7f11020d;
        public static final int appinfo_comment_text_style = 0x7f11020e;
        public static final int appinfo_comment_title_style = 0x7f11020f;
        public static final int appinfo_context_more_style = 0x7f110210;
        public static final int appinfo_context_style = 0x7f110211;
        public static final int appinfo_features_context_style = 0x7f110212;
        public static final int appinfo_features_title_style = 0x7f110213;
        public static final int appinfo_header_category_style = 0x7f110214;
        public static final int appinfo_header_collection_btn_style = 0x7f110215;
        public static final int appinfo_header_icon_style = 0x7f110216;
        public static final int appinfo_header_name_style = 0x7f110217;
        public static final int appinfo_header_rate_style = 0x7f110218;
        public static final int appinfo_header_size_num_style = 0x7f110219;
        public static final int appinfo_header_status_icon_view_style = 0x7f11021a;
        public static final int appinfo_image_hsv_item_style = 0x7f11021b;
        public static final int appinfo_image_hsv_style = 0x7f11021c;
        public static final int appinfo_info_option_context_style = 0x7f11021d;
        public static final int appinfo_info_option_style = 0x7f11021e;
        public static final int appinfo_info_title_style = 0x7f11021f;
        public static final int appinfo_recommend_icon = 0x7f110220;
        public static final int appinfo_recommend_text = 0x7f110221;
        public static final int appinfo_summary_context_style = 0x7f110222;
        public static final int appinfo_summary_title_style = 0x7f110223;
        public static final int appinfo_title_style = 0x7f110224;
        public static final int appstore_bg_style = 0x7f110225;
        public static final int appstore_shadow_style = 0x7f110226;
        public static final int back_view = 0x7f110227;
        public static final int base_app_item_status_view_large_style = 0x7f110228;
        public static final int base_app_item_status_view_style = 0x7f110229;
        public static final int button_style = 0x7f11022a;
        public static final int category_item_arrow_style = 0x7f11022b;
        public static final int category_item_context_style = 0x7f11022c;
        public static final int category_item_icon_style = 0x7f11022d;
        public static final int category_item_style = 0x7f11022e;
        public static final int category_tab_shadow_style = 0x7f11022f;
        public static final int comment_list_style = 0x7f110230;
        public static final int comment_vertical_line = 0x7f110231;
        public static final int comment_write_input = 0x7f110232;
        public static final int comment_write_layout = 0x7f110233;
        public static final int comments_summary_content_style = 0x7f110234;
        public static final int comments_summary_title_style = 0x7f110235;
        public static final int common_button = 0x7f110236;
        public static final int deail_title_text_style = 0x7f110237;
        public static final int delete_progress_background_style = 0x7f110238;
        public static final int detail_title_bar_style = 0x7f110239;
        public static final int dialog_btn_style = 0x7f11023a;
        public static final int dialog_cancel_btn_style = 0x7f11023b;
        public static final int dialog_comment = 0x7f11023c;
        public static final int dialog_comment_desc = 0x7f11023d;
        public static final int dialog_comment_rate_style = 0x7f11023e;
        public static final int dialog_comment_style = 0x7f11023f;
        public static final int dialog_done_btn_style = 0x7f110240;
        public static final int dialog_edit_style = 0x7f110241;
        public static final int download_num_style = 0x7f110242;
        /**
         * editAccountInfoTextStyle uses camel case among snake_case names, but it still sorts by
         * its first differing character. "ed" falls between "do" and "em", which gives it 0x243,
         * between download_num_style (0x242) and empty_alert_style (0x244). passwordEditTextStyle
         * below sorts the same way.
         */
        public static final int editAccountInfoTextStyle = 0x7f110243;
        public static final int empty_alert_style = 0x7f110244;
        public static final int empty_description_style = 0x7f110245;
        public static final int empty_logo_style = 0x7f110246;
        public static final int empty_message_style = 0x7f110247;
        public static final int empty_text_style = 0x7f110248;
        public static final int feedback_delete_style = 0x7f110249;
        public static final int feedback_image_style = 0x7f11024a;
        public static final int feedback_title = 0x7f11024b;
        public static final int feedback_tyle_style = 0x7f11024c;
        public static final int game_gift_content_style = 0x7f11024d;
        public static final int game_gift_title_style = 0x7f11024e;
        public static final int gift_detail_light_style = 0x7f11024f;
        public static final int gift_light_style = 0x7f110250;
        public static final int grid_view_style = 0x7f110251;
        public static final int group_app_icon_style = 0x7f110252;
        public static final int header_add_comment_btn_style = 0x7f110253;
        public static final int header_back_btn_style = 0x7f110254;
        public static final int header_left_btn_style = 0x7f110255;
        public static final int header_right_btn_style = 0x7f110256;
        public static final int header_settings_btn_style = 0x7f110257;
        public static final int header_share_btn_style = 0x7f110258;
        public static final int header_style = 0x7f110259;
        public static final int header_title_style = 0x7f11025a;
        public static final int history_topics_item_style = 0x7f11025b;
        public static final int image_detail_progress_style = 0x7f11025c;
        public static final int jz_popup_toast_anim = 0x7f11025d;
        public static final int jz_style_dialog_progress = 0x7f11025e;
        public static final int line_style = 0x7f11025f;
        public static final int list_style = 0x7f110260;
        public static final int login_input_text_style = 0x7f110261;
        public static final int my_subscribe_header_normal_style = 0x7f110262;
        public static final int myapp_count_style = 0x7f110263;
        public static final int myapp_edit_btn_style = 0x7f110264;
        public static final int myapp_item_style = 0x7f110265;
        public static final int myapp_list_app_logo_style = 0x7f110266;
        public static final int myapp_list_login_alert_style = 0x7f110267;
        public static final int myapp_list_login_btn_style = 0x7f110268;
        public static final int myapp_show_install_history_style = 0x7f110269;
        public static final int myapp_update_list_header_all_btn_style = 0x7f11026a;
        public static final int myapp_update_list_header_icon_style = 0x7f11026b;
        public static final int myapp_update_list_header_prompt_style = 0x7f11026c;
        public static final int myapp_update_list_header_style = 0x7f11026d;
        public static final int myapp_userinfo_email_style = 0x7f11026e;
        public static final int myapp_userinfo_icon_style = 0x7f11026f;
        public static final int myapp_userinfo_name_style = 0x7f110270;
        public static final int myapp_userinfo_style = 0x7f110271;
        public static final int myapp_userinfo_vertical_line_style = 0x7f110272;
        public static final int night_mode_overlay = 0x7f110273;
        public static final int normal_app_btn_style = 0x7f110274;
        public static final int normal_app_category_style = 0x7f110275;
        public static final int normal_app_desc_style = 0x7f110276;
        public static final int normal_app_icon_style = 0x7f110277;
        public static final int normal_app_label_style = 0x7f110278;
        public static final int normal_app_name_style = 0x7f110279;
        public static final int normal_app_statuslay_style = 0x7f11027a;
        public static final int passwordEditTextStyle = 0x7f11027b;
        public static final int popuptoast_dialog = 0x7f11027c;
        public static final int recommend_reservation_game_list_icon_style = 0x7f11027d;
        public static final int recommend_topics_item_style = 0x7f11027e;
        public static final int refresh_btn_style = 0x7f11027f;
        public static final int retry_connection_style = 0x7f110280;
        public static final int sb_bottom_tabbar_style = 0x7f110281;
        public static final int sb_bt_style = 0x7f110282;
        public static final int search_hot_app_name_style = 0x7f110283;
        public static final int search_item_context_style = 0x7f110284;
        public static final int search_item_style = 0x7f110285;
        public static final int secondary_bar_shadow_style = 0x7f110286;
        public static final int show_item_app_list_name_style = 0x7f110287;
        public static final int ss_alert_dialog_button = 0x7f110288;
        public static final int ss_alt_view_text = 0x7f110289;
        public static final int ss_more_view_text = 0x7f11028a;
        public static final int ss_popup_toast_anim = 0x7f11028b;
        public static final int ss_popup_toast_layout = 0x7f11028c;
        public static final int ss_popup_toast_text = 0x7f11028d;
        public static final int ss_popup_view_anim = 0x7f11028e;
        public static final int sub_app_info_icon_style = 0x7f11028f;
        public static final int sub_bottom_btn_style = 0x7f110290;
        public static final int suggest_style = 0x7f110291;
        public static final int suppose_app_icon_style = 0x7f110292;
        public static final int suppose_item_app_desc_style = 0x7f110293;
        public static final int suppose_item_app_title_style = 0x7f110294;
        public static final int tab_widget_text = 0x7f110295;
        public static final int text_on_button = 0x7f110296;
        public static final int title_bar_button = 0x7f110297;
        public static final int title_bar_shadow = 0x7f110298;
        public static final int title_bar_style = 0x7f110299;
        public static final int title_text_style = 0x7f11029a;
        public static final int top_ad_app_list_icon_style = 0x7f11029b;
        public static final int topic_desc_style = 0x7f11029c;
        public static final int video_seekbar_horizontal = 0x7f11029d;
        /**
         * This is the last field and holds the largest entry index in the class: 0x29e is 670.
         * Here the listing ends on the highest ID, because this name comes last in both orders.
         */
        public static final int video_time_style = 0x7f11029e;
}
