package com.draberen.account.beans;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps older serialized copies readable after compatible field
 * changes.
 */
public class TitleStyle
  implements Serializable
{
  public static final long serialVersionUID = -6159644541551568796L;
  /**
   * Every field starts at 0 until its setter is called.
   */
  public int mBackBtnDrawable = 0;
  public int mBackBtnTextColor = 0;
  public int mBtnDrawable = 0;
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

  /**
   * The "Common" accessors read and write the mBtnDrawable and mBtnTextColor fields.
   */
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

  public void setBackBtnDrawable(int paramInt)
  {
    this.mBackBtnDrawable = paramInt;
  }

  public void setBackBtnTextColor(int paramInt)
  {
    this.mBackBtnTextColor = paramInt;
  }

  public void setCenterTitleColor(int paramInt)
  {
    this.mCenterTitleColor = paramInt;
  }

  public void setCommonBtnDrawable(int paramInt)
  {
    this.mBtnDrawable = paramInt;
  }

  public void setCommonBtnTextColor(int paramInt)
  {
    this.mBtnTextColor = paramInt;
  }

  public void setTitleBarBackGround(int paramInt)
  {
    this.mTitleBarBackGround = paramInt;
  }

  public void setTopLineColor(int paramInt)
  {
    this.mTopLineColor = paramInt;
  }
}
