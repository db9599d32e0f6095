package com.bytedance.services.slardar.config.api;

/**
 * Resource id constant. app_name has the same value as the other R$string classes.
 */
public final class R$string {
    public static final int app_name = 2131755152;

}
