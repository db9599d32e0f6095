/*
 * Base for drawing one day cell of a month grid. drawView reads the cell's flag bits and sets the
 * color, fake-bold state, text size and label on the paint returned by the subclass's
 * getDayNumPaint. It then passes the result to drawDayNum. prepareDrawView runs before the paint
 * is fetched, so a subclass can set up whatever its paint needs there. Colors, today's label and
 * both text sizes are read from resources once, in the constructor; setHasFocus can later change
 * whether focus-dependent coloring is used.
 */
package smartisan.widget.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import smartisan.widget.R;

public abstract class NormalDayCellDrawer extends DayCellViewDrawer {
    public float mCellWidth;
    public Context mContext;
    /**
     * When false, drawView ignores the today, selected and other-month bits for coloring and looks
     * only at the no-valid bit.
     */
    public boolean mDrawFocus = false;
    public int mNormalNumColor;
    public int mNotFocusColor;
    public PaintFactory mPaintFactory;
    public int mTodayColor;
    public int mTodaySize;
    public String mTodayText;
    /**
     * Pixel size for ordinary day numbers; today's label uses mTodaySize instead.
     */
    public int mNonthNumSize;

    public NormalDayCellDrawer(Context context, boolean drawFocus, float cellWidth) {
        this.mDrawFocus = drawFocus;
        this.mContext = context;
        this.mCellWidth = cellWidth;
        this.mPaintFactory = new PaintFactory();
        // initColor reads resources through mContext, so mContext must already be assigned when
        // this runs.
        initColor();

        mTodayText = context.getResources().getString(R.string.today_text);
        mTodaySize = context.getResources().getDimensionPixelSize(R
                .dimen.today_text_size_month_number);
        mNonthNumSize = context.getResources().getDimensionPixelSize(R
                .dimen.text_size_month_number);
    }

    private void initColor() {
        Resources res = this.mContext.getResources();
        this.mNormalNumColor = res.getColor(R.color.black_60);
        this.mNotFocusColor = res.getColor(R.color.month_day_number_other);
        this.mTodayColor = res.getColor(R.color.month_today_number);
    }

    public abstract Paint getDayNumPaint();

    public void drawView(int cellstartX, String chineseDay, String dotTextValue, int cellIndex,
                         int flag, Canvas canvas, float flipOffsetY) {
        String text = chineseDay;
        prepareDrawView(cellstartX, text, dotTextValue, cellIndex, flag);
        Paint dayNumPaint = getDayNumPaint();
        // Each test needs every bit of its constant to be set in flag, so several states can be
        // combined in one flag value.
        boolean isToday = (flag & DayCellViewDrawer.VIEW_TYPE_TODAY)
                == DayCellViewDrawer.VIEW_TYPE_TODAY;
        boolean isSelect = (DayCellViewDrawer.VIEW_TYPE_SELECTED & flag)
                == DayCellViewDrawer.VIEW_TYPE_SELECTED;
        boolean isBold = isSelect || isToday;
        boolean isOtherMonth = (flag & DayCellViewDrawer.VIEW_TYPE_NOT_FOCUS_MONTH)
                == DayCellViewDrawer.VIEW_TYPE_NOT_FOCUS_MONTH;
        boolean isOutOfRange = (flag & DayCellViewDrawer.VIEW_TYPE_DAY_OUT_OF_RANGE)
                == DayCellViewDrawer.VIEW_TYPE_DAY_OUT_OF_RANGE;
        boolean hideText = (flag & DayCellViewDrawer.VIEW_TYPE_DAY_NO_VALID)
                == DayCellViewDrawer.VIEW_TYPE_DAY_NO_VALID;


        // Today and selected cells take the today color; other cells in the shown month take the
        // normal color unless they are marked no-valid.
        if (mDrawFocus) {
            if (!isToday && !isSelect) {
                if (!isOtherMonth) {
                    if (hideText) {
                        setFocusColor(dayNumPaint, 0);
                    } else {
                        setNormalColor(dayNumPaint);
                    }
                } else if (isOutOfRange || hideText) {
                    // Out-of-range or no-valid cells from another month always get the not-focus
                    // color, because an offset of 0 is below the 0.5 threshold.
                    setFocusColor(dayNumPaint, 0);
                } else {
                    // Other-month cells in range follow the flip offset: 0.3 gives the not-focus
                    // color and 0.7 the normal color.
                    setFocusColor(dayNumPaint, flipOffsetY);
                }
            } else {
                setTodayColor(dayNumPaint);
            }
        } else {
            if (hideText) {
                setFocusColor(dayNumPaint, 0);
            } else {
                setNormalColor(dayNumPaint);
            }
        }
        // Set on every call so a bold state from a previous cell never carries over if the paint
        // is reused.
        dayNumPaint.setFakeBoldText(isBold);

        // Today's cell shows the resource label at its own size instead of the day text passed in.
        if (isToday) {
            dayNumPaint.setTextSize(mTodaySize);
            text = mTodayText;
        } else {
            dayNumPaint.setTextSize(mNonthNumSize);
        }

        drawDayNum(cellstartX, text, dotTextValue, canvas, flipOffsetY);
    }

    public void prepareDrawView(int cellstartX, String chineseDay, String dotTextValue,
                                int cellIndex, int flag) {
    }

    public void drawDayNum(float textStartX, String dayNum,
                           String dotTextValue, Canvas canvas, float flipOffsetY) {
    }

    /**
     * Centers the width of dotTextValue, not the day text: with startX 200, a cell width of 100
     * and a measured width of 40, this returns 200 + 60 / 2 = 230.
     */
    public float getCenterPosition(int startX, String dotTextValue, Paint dayNumPaint) {
        return startX + (mCellWidth - getStringWidth(dotTextValue, dayNumPaint)) / 2;
    }

    /**
     * Adds up the per-character advance widths from the paint; an empty string gives 0.
     */
    public float getStringWidth(String chineseDay, Paint paint) {
        int length = chineseDay.length();
        float[] widths = new float[length];
        paint.getTextWidths(chineseDay, widths);
        float size = 0;
        for (int i = 0; i < widths.length; i++) {
            size = size + widths[i];
        }
        return size;
    }

    public void setFocusColor(Paint paint, float flipOffsetY) {
        // The 0.5 threshold switches at the midpoint of the flip, from the not-focus color to the
        // normal color.
        int colorId = (flipOffsetY < 0.5f) ? this.mNotFocusColor : this.mNormalNumColor;
        paint.setColor(colorId);
    }

    public void setHasFocus(boolean hasFocus) {
        this.mDrawFocus = hasFocus;
    }

    public void setNormalColor(Paint paint) {
        paint.setColor(this.mNormalNumColor);
    }

    public void setTodayColor(Paint paint) {
        paint.setColor(this.mTodayColor);
    }
}
