package com.ss.android.common;

/**
 * Each field holds the ID of an integer resource, in the 0x7F09 range, not the integer itself. A
 * suffix such as _150 in a name is not the value the field holds.
 */
public final class R$integer {
  public static final int abc_config_activityDefaultDur = 2131296257;
  public static final int abc_config_activityShortDur = 2131296258;
  public static final int cancel_button_image_alpha = 2131296261;
  public static final int config_slideAnimTime = 2131296264;
  public static final int config_slideAnimTime_150 = 2131296265;
  public static final int config_slideAnimTime_180 = 2131296266;
  public static final int config_slideAnimTime_200 = 2131296267;
  public static final int config_slideAnimTime_240 = 2131296268;
  public static final int config_slideAnimTime_280 = 2131296269;
  public static final int config_slideAnimTime_450 = 2131296270;
  public static final int config_slideAnimTime_500 = 2131296271;
  public static final int status_bar_notification_info_maxnum = 2131296278;
}
