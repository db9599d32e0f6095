package com.ss.android.dexparty;

/**
 * Integer ids for string resources, each an Android resource id.
 */
public final class R$string {
    public static final int app_name = 2131755152;
    public static final int hours_ago = 2131755447;
    public static final int just_now = 2131755473;
    public static final int minutes_ago = 2131755538;

    public R$string() {
    }
}
