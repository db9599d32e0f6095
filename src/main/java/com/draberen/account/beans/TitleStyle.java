/*
 * Serializable set of title-bar style values, colors and drawable references for the back button,
 * common button, centre title, background and top line, each with a getter and setter. Every field
 * starts at 0 and stays 0 until its setter runs; the class itself does not interpret the values.
 */
package com.draberen.account.beans;

import java.io.Serializable;

public class TitleStyle
  implements Serializable
{
  /**
   * A fixed serialVersionUID keeps saved instances readable after recompiling, as long as the
   * fields stay compatible.
   */
  public static final long serialVersionUID = -6159644541551568796L;
  public int mBackBtnDrawable = 0;
  public int mBackBtnTextColor = 0;
  /**
   * Exposed as getCommonBtnDrawable and setCommonBtnDrawable, not by a name matching the field.
   */
  public int mBtnDrawable = 0;
  /**
   * Exposed as getCommonBtnTextColor and setCommonBtnTextColor, not by a name matching the field.
   */
  public int mBtnTextColor = 0;
  public int mCenterTitleColor = 0;
  public int mTitleBarBackGround = 0;
  public int mTopLineColor = 0;

  public int getBackBtnDrawable()
  {
    return this.mBackBtnDrawable;
  }

  public int getBackBtnTextColor()
  {
    return this.mBackBtnTextColor;
  }

  public int getCenterTitleColor()
  {
    return this.mCenterTitleColor;
  }

  public int getCommonBtnDrawable()
  {
    return this.mBtnDrawable;
  }

  public int getCommonBtnTextColor()
  {
    return this.mBtnTextColor;
  }

  public int getTitleBarBackGround()
  {
    return this.mTitleBarBackGround;
  }

  public int getTopLineColor()
  {
    return this.mTopLineColor;
  }

  public void setBackBtnDrawable(int backBtnDrawable)
  {
    this.mBackBtnDrawable = backBtnDrawable;
  }

  public void setBackBtnTextColor(int backBtnTextColor)
  {
    this.mBackBtnTextColor = backBtnTextColor;
  }

  public void setCenterTitleColor(int centerTitleColor)
  {
    this.mCenterTitleColor = centerTitleColor;
  }

  public void setCommonBtnDrawable(int commonBtnDrawable)
  {
    this.mBtnDrawable = commonBtnDrawable;
  }

  public void setCommonBtnTextColor(int commonBtnTextColor)
  {
    this.mBtnTextColor = commonBtnTextColor;
  }

  public void setTitleBarBackGround(int titleBarBackGround)
  {
    this.mTitleBarBackGround = titleBarBackGround;
  }

  public void setTopLineColor(int topLineColor)
  {
    this.mTopLineColor = topLineColor;
  }
}
