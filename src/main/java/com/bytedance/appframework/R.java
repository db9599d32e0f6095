package com.bytedance.appframework;

public final class R {
/**
 * Generated attribute id; R$styleable.AutoLayout_Layout lists this same value at index 0.
 */
public static final class attr {
  public static final int auto_aspectRatio = 0x7f030036;
}

/**
 * Generated view id constant; look the view up through this field, not the number.
 */
public static final class id {
  public static final int content_view_wrapper = 0x7f08012d;
}

/**
 * Generated launcher icon resource id; refer to it through this field only.
 */
public static final class mipmap {
  public static final int ic_launcher = 0x7f0d0003;
}

/**
 * Generated string resource id for the app name; use the field, not the literal.
 */
public static final class string {
  public static final int app_name = 0x7f100090;
}

public static final class styleable {
  /**
   * Index 0 holds 0x7f030036, the same id as R$attr.auto_aspectRatio.
   */
  public static final int[] AutoLayout_Layout = { 0x7f030036 };
  /**
   * Position of auto_aspectRatio within AutoLayout_Layout, so attribute arrays are read at index
   * 0.
   */
  public static final int AutoLayout_Layout_auto_aspectRatio = 0;
}
}
