package com.monitor.cloudmessage;

public final class R {
/**
 * Resource id constant. app_name has the same value as the other R$string classes.
 */
public static final class string {
    public static final int app_name = 2131755152;

}
}
