package com.ss.android.common;

/**
 * Mipmap ID 0x7F0D0003: type byte 0x0D, entry 3.
 */
public final class R$mipmap {
  public static final int ic_launcher = 2131558403;
}
