/*
 * Draws a horizontal row of page-indicator dots with the current page filled, optionally replacing
 * the leading slots with icon drawables. setState stores the page count and current index and
 * refreshes the accessibility description; colors and radius come from styled attributes with
 * resource defaults and can be changed later. onMeasure sizes the row from the page count and
 * radius, while onDraw clamps both fields into range before drawing icons, empty dots and the
 * filled dot. Only the current index survives instance-state save and restore.
 */
package smartisan.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import smartisan.widget.R;

public class IndicatorView extends View {
    /**
     * Upper bound onDraw clamps mAll to; measuring before the first draw still uses the unclamped
     * count.
     */
    public static final int MAX_NUM_DOT = 25;
    /**
     * Total page count; zero or one page draws nothing.
     */
    public int mAll = 0;
    /**
     * Zero-based current page; the content description shows it as mCur + 1.
     */
    public int mCur = 0;
    public final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set transparent in the constructor and used only for the full-view rectangle drawn at the
     * start of onDraw.
     */
    public final Paint mPaintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius; it also sets the 4 * mRadius spacing between dot centers and the measured
     * height.
     */
    public float mRadius;
    public ArrayList<IconIndicator> mIconIndicators;

    public static class IconIndicator {
        public Drawable normalDrawable;
        public Drawable selectedDrawable;

        public IconIndicator(Drawable normal, Drawable select) {
            normalDrawable = normal;
            selectedDrawable = select;
        }

    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final Resources res = getResources();
        int fillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        int pageColor = res.getColor(R.color.default_circle_indicator_page_color);
        float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);

        // Values given in XML or through defStyle override the resource defaults read above; the
        // array is recycled once all three values have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyle, 0);

        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(a.getColor(R.styleable.IndicatorView_pageColor, pageColor));

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(a.getColor(R.styleable.IndicatorView_fillColor, fillColor));

        mPaintRect.setColor(Color.TRANSPARENT);

        mRadius = a.getDimension(R.styleable.IndicatorView_radius, defaultRadius);

        a.recycle();
    }

    private int measureLong(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Each dot is 2r wide with a 2r gap between dots: for mAll 3 and r 4 this gives 24 +
            // 16 = 40, plus horizontal padding and 1.
            result = (int)(2 * mAll * mRadius + (mAll - 1) * 2 * mRadius + getPaddingLeft()
                    + getPaddingRight() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureShort(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Height is two diameters, leaving one radius of space above and below the dots, which
            // onDraw centers at top + 2r.
            result = (int)(mRadius * 4 * 1 + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Keeps the current index as it is; neither overload clamps its arguments, onDraw does that on
     * its next run.
     */
    public void setState(int all) {
        mAll = all;
        setContentDescription(getContext().getResources().getString(
                R.string.indicator_content_des, mCur + 1, mAll));
        invalidate();
    }

    public void setState(int all, int cur) {
        mAll = all;
        mCur = cur;
        setContentDescription(getContext().getResources().getString(
                R.string.indicator_content_des, mCur + 1, mAll));
        invalidate();
    }

    public void setFillColor(int color) {
        mPaintFill.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        mPaintPageFill.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * Only the current page is saved; the page count must be set again with setState after a
     * restore.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the superclass state first, then the page
         * int.
         */
        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.currentPage = mCur;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the SavedState built by onSaveInstanceState.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mCur = savedState.currentPage;
        requestLayout();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mAll < 0) {
            return;
        }

        // These clamps write back to the fields, so an oversize count stays at 25 until setState
        // is called again.
        if (mAll > MAX_NUM_DOT) {
            mAll = MAX_NUM_DOT;
        }

        if (mCur < 0) {
            mCur = 0;
        }

        if (mCur >= mAll) {
            mCur = mAll - 1;
        }

        // Nothing is drawn for zero or one page; with zero pages mCur has just been set to -1.
        if (mAll <= 1)
            return;

        final int width = getWidth();
        final int left = getPaddingLeft();
        final int right = getPaddingRight();
        final int top = getPaddingTop();
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaintRect);
        float dy = top + 2 * mRadius;
        // Dots are 2r wide with a 2r gap, so centers are 4r apart as in measureLong; for width
        // 100, no padding, r 4 and mAll 3, dx is 4 + 50 - 20 = 34 and the centers fall at 34, 50
        // and 66.
        float dotSpacing = 4 * mRadius;
        // Center of the first dot, so that the whole row is centered horizontally
        float dx = left + mRadius + ((width - left - right) / 2.0f) - (dotSpacing / 2.0f) * (2 * mAll - 1) / 2.0f;

        int iconIndicatorCount = 0;
        // Icons fill slots from index 0, and each one is shifted by the summed widths of the
        // earlier icons rather than by i*dotSpacing. Both drawables must be non-null.
        if (mIconIndicators != null) {
            iconIndicatorCount = mIconIndicators.size();
            int iconWidth = 0;
            int iconHeight = 0;
            int length = 0;
            for(int i = 0; i < iconIndicatorCount; i++) {
                IconIndicator iconIndicator = mIconIndicators.get(i);
                // An icon slot shows its selected drawable when it is the current page.
                Drawable d = mCur == i ? iconIndicator.selectedDrawable : iconIndicator.normalDrawable;
                iconWidth = d.getIntrinsicWidth();
                iconHeight = d.getIntrinsicHeight();
                // Each icon is centered on dx and pushed right by the widths already drawn, so two
                // 20-pixel icons start at dx - 10 and dx + 10.
                int x = (int)(dx - (iconWidth/ 2) + length);
                int y = (int) (dy - iconHeight / 2);
                length += iconWidth;
                d.setBounds(x, y, x + iconWidth, y + iconHeight );
                d.draw(canvas);
            }
        }

        // Plain dots skip the icon slots but keep the i * dotSpacing positions, so they don't move
        // when icon widths change.
        for(int i = iconIndicatorCount; i < mAll; i++) {
            canvas.drawCircle(dx + i * dotSpacing, dy, mRadius, mPaintPageFill);
        }

        // A current page inside the icon slots is shown by its selected drawable, so the filled
        // dot is drawn only beyond them.
        if (mCur >= iconIndicatorCount) {
            canvas.drawCircle(dx + mCur * dotSpacing, dy, mRadius, mPaintFill);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
    }

    /**
     * Creates the list on first use; icons take slots in the order they are added, starting at
     * page 0.
     */
    public void addIconIndicator(IconIndicator iconIndicator){
        if (mIconIndicators == null) {
            mIconIndicators = new ArrayList<IndicatorView.IconIndicator>(2);
        }
        mIconIndicators.add(iconIndicator);
        invalidate();
    }
}
