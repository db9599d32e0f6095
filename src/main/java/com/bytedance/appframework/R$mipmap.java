package com.bytedance.appframework;

/**
 * Generated launcher icon resource id; refer to it through this field only.
 */
public final class R$mipmap {
  public static final int ic_launcher = 0x7f0d0003;
}
