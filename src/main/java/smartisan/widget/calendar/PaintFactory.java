package smartisan.widget.calendar;

import android.graphics.Paint;

/**
 * Makes the paints of the day-cell drawers.
 */
public class PaintFactory {

    /** Anti-aliased text centred on the x it is drawn at. */
    public Paint createDayNumPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }
}
