package smartisan.widget.calendar;

import android.graphics.Canvas;

/**
 * Draws one day cell of the month grid. The flag passed to drawView combines the VIEW_TYPE_* bits
 * that apply to the day.
 */
public abstract class DayCellViewDrawer {

    public static final int VIEW_TYPE_TODAY = 1;
    public static final int VIEW_TYPE_SELECTED = 1 << 1;
    public static final int VIEW_TYPE_NOT_FOCUS_MONTH = 1 << 2;
    public static final int VIEW_TYPE_DAY_OUT_OF_RANGE = 1 << 3;
    public static final int VIEW_TYPE_DAY_NO_VALID = 1 << 4;

    public abstract void drawView(int cellstartX, String chineseDay, String dotTextValue,
            int cellIndex, int flag, Canvas canvas, float flipOffsetY);
}
