package com.bytedance.appframework;

/**
 * Generated view id constant; look the view up through this field, not the number.
 */
public final class R$id {
  public static final int content_view_wrapper = 0x7f08012d;
}
