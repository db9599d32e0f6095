package com.bytedance.monitor_trace;

public final class R {
/**
 * Resource id constants. app_name has the same value as the other R$string classes.
 */
public static final class string {
    public static final int app_name = 2131755152;
    public static final int hours_ago = 2131755447;
    public static final int just_now = 2131755473;
    public static final int minutes_ago = 2131755538;

}
}
