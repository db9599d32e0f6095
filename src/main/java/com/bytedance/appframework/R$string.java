package com.bytedance.appframework;

/**
 * Generated string resource id for the app name; use the field, not the literal.
 */
public final class R$string {
  public static final int app_name = 0x7f100090;
}
