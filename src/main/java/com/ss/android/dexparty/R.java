package com.ss.android.dexparty;

public final class R {
/**
 * Integer ids for string resources, each an Android resource id.
 */
public static final class string {
    public static final int app_name = 2131755152;
    public static final int hours_ago = 2131755447;
    public static final int just_now = 2131755473;
    public static final int minutes_ago = 2131755538;

    public string() {
    }
}
}
