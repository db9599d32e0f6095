package com.ss.android.common;

/**
 * Menu ID 0x7F0C0000: type byte 0x0C, entry 0.
 */
public final class R$menu {
  public static final int browser_more = 2131492864;
}
