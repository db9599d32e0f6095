package com.mitara.common;

/**
 * Mipmap ids use type byte 0x0D, so 2131558400 is 0x7F0D0000. The different type byte keeps every
 * value here distinct from every R$layout id.
 */
public final class R$mipmap {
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
