package com.mitara.common;

/**
 * Plurals use type byte 0x0E, so 2131623936 is 0x7F0E0000. Each id names a set of quantity strings
 * read through getQuantityString.
 */
public final class R$plurals {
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
