package com.bytedance.appframework;

/**
 * Generated attribute id; R$styleable.AutoLayout_Layout lists this same value at index 0.
 */
public final class R$attr {
  public static final int auto_aspectRatio = 0x7f030036;
}
