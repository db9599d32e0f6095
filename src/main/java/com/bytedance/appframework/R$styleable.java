package com.bytedance.appframework;

public final class R$styleable {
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
