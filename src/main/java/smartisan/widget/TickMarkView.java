package smartisan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with evenly spaced markers and a thumb that is dragged along it and settles on the
 * nearest marker when released. Marker 0 sits at the left end (min X) and marker size - 1 at the
 * right end (max X).
 */
public class TickMarkView extends View {

    public static final int LABEL_COLOR_SELECTED = Color.parseColor("#ff3f8de2");
    public static final boolean DEBUG = false;

    public interface TrackTouchListener {
        void onStartTrack(MotionEvent ev);

        void onStopTrack(MotionEvent ev);
    }

    public Drawable mThumbDrawable;
    public Drawable mTrackStartDrawable;
    public Drawable mTrackMidDrawable;
    public Drawable mTrackEndDrawable;
    public Drawable mBridgeDrawable;
    public int mMarkerSize = 2;
    public int mMarker;
    public int mThumbX;
    public int mLabelSpace;
    public TrackTouchListener mTrackTouchListener;
    public Paint mDebugPaint;

    public TickMarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mThumbDrawable = getResources().getDrawable(R.drawable.tick_mark_progress_control_2);
        mTrackStartDrawable = getResources().getDrawable(R.drawable.tick_mark_track_start);
        mTrackMidDrawable = getResources().getDrawable(R.drawable.tick_mark_track_mid);
        mTrackEndDrawable = getResources().getDrawable(R.drawable.tick_mark_track_end);
        mBridgeDrawable = getResources().getDrawable(R.drawable.tick_mark_track_bridge);
        mLabelSpace = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public Drawable getThumbDrawable() {
        return mThumbDrawable;
    }

    public void setThumbDrawable(Drawable thumb) {
        mThumbDrawable = thumb;
        invalidate();
    }

    public void setTrackTouchListener(TrackTouchListener listener) {
        mTrackTouchListener = listener;
    }

    public int getMarkerSize() {
        return mMarkerSize;
    }

    /** At least two markers: the two ends. */
    public void setMarkerSize(int size) {
        if (size < 2) {
            throw new IllegalArgumentException("marker size should be at least 2, but was " + size);
        }
        mMarkerSize = size;
        setMarker(Math.min(mMarker, size - 1));
    }

    public void setMarker(int index) {
        mMarker = index;
        updateThumbCenter(markerIndexToThumbCenterX(index), getThumbY());
    }

    public int getThumbMinX() {
        return getPaddingLeft() + thumbWidth() / 2;
    }

    public int getThumbMaxX() {
        return Math.max(getThumbMinX(), getWidth() - getPaddingRight() - thumbWidth() / 2);
    }

    public int getThumbX() {
        return mThumbX;
    }

    public int getThumbY() {
        return getPaddingTop() + thumbHeight() / 2;
    }

    /** Baseline of the label shown under the thumb. */
    public int getUnfocusedNormalLabelY() {
        return getThumbY() + thumbHeight() / 2 + mLabelSpace / 2;
    }

    private int thumbWidth() {
        return mThumbDrawable == null ? 0 : Math.max(mThumbDrawable.getIntrinsicWidth(), 0);
    }

    private int thumbHeight() {
        return mThumbDrawable == null ? 0 : Math.max(mThumbDrawable.getIntrinsicHeight(), 0);
    }

    public void updateThumbCenter(int x, int y) {
        mThumbX = x;
        invalidate();
    }

    /** The touch x kept within the track. */
    public int getThumbCenterXByTouchEvent(MotionEvent ev) {
        return Math.max(getThumbMinX(), Math.min(getThumbMaxX(), (int) ev.getX()));
    }

    /** The marker nearest to the thumb centre x. */
    public int thumbCenterXToMarkerIndex(int thumbCenterX) {
        int range = getThumbMaxX() - getThumbMinX();
        if (range <= 0) {
            return 0;
        }
        return Math.round((thumbCenterX - getThumbMinX()) * (mMarkerSize - 1) / (float) range);
    }

    public int markerIndexToThumbCenterX(int index) {
        return getThumbMinX() + (getThumbMaxX() - getThumbMinX()) * index / (mMarkerSize - 1);
    }

    /** The size changed, so the thumb goes back over its marker. */
    public void updateThumbPosInnerIfSizeChanged() {
        updateThumbCenter(markerIndexToThumbCenterX(mMarker), getThumbY());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateThumbPosInnerIfSizeChanged();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + thumbHeight() + mLabelSpace + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (mTrackTouchListener != null) {
                    mTrackTouchListener.onStartTrack(ev);
                }
                updateThumbCenter(getThumbCenterXByTouchEvent(ev), getThumbY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateThumbCenter(getThumbCenterXByTouchEvent(ev), getThumbY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setMarker(thumbCenterXToMarkerIndex(getThumbCenterXByTouchEvent(ev)));
                if (mTrackTouchListener != null) {
                    mTrackTouchListener.onStopTrack(ev);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int y = getThumbY();
        int min = getThumbMinX();
        int max = getThumbMaxX();
        setCentered(mBridgeDrawable, min, max, y);
        mBridgeDrawable.draw(canvas);
        for (int i = 0; i < mMarkerSize; i++) {
            Drawable marker = i == 0 ? mTrackStartDrawable
                    : i == mMarkerSize - 1 ? mTrackEndDrawable : mTrackMidDrawable;
            int x = markerIndexToThumbCenterX(i);
            int half = Math.max(marker.getIntrinsicWidth(), 0) / 2;
            setCentered(marker, x - half, x + half, y);
            marker.draw(canvas);
        }
        drawThumb(canvas);
        drawDebugLineIfDebugMode(canvas);
    }

    private void setCentered(Drawable d, int left, int right, int centerY) {
        int half = Math.max(d.getIntrinsicHeight(), 0) / 2;
        d.setBounds(left, centerY - half, right, centerY + half);
    }

    public void drawThumb(Canvas canvas) {
        if (mThumbDrawable == null) {
            return;
        }
        int halfW = thumbWidth() / 2;
        int halfH = thumbHeight() / 2;
        mThumbDrawable.setBounds(mThumbX - halfW, getThumbY() - halfH, mThumbX + halfW,
                getThumbY() + halfH);
        mThumbDrawable.draw(canvas);
    }

    /** With DEBUG on, marks the two ends of the track. */
    public void drawDebugLineIfDebugMode(Canvas canvas) {
        if (!DEBUG) {
            return;
        }
        if (mDebugPaint == null) {
            mDebugPaint = new Paint();
            mDebugPaint.setColor(Color.RED);
        }
        canvas.drawLine(getThumbMinX(), 0, getThumbMinX(), getHeight(), mDebugPaint);
        canvas.drawLine(getThumbMaxX(), 0, getThumbMaxX(), getHeight(), mDebugPaint);
    }
}
