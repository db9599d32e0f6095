/*
 * Draws a circular download-progress indicator onto the canvas of an attached View. It draws a
 * centered state icon, two fixed-color base rings, and a progress arc that is either a gradient or
 * the failure color. The host view forwards its drawing, detach and save/restore calls here.
 * setCurrentState and setProgress store new values and call invalidate on the attached view to get
 * a redraw. A state change starts a ValueAnimator that fades the new icon from alpha 0 to 255
 * while the previous icon fades out with the complementary alpha. Default sizes, colors and icons
 * are static and loaded once when the class loads, from the application's resources.
 */
package com.mitara.common.ui.widget;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.View.BaseSavedState;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

/**
 * The icon drawables are static, so every helper instance draws the same Drawable objects and
 * resets their bounds and alpha on each draw.
 */
public class DownloadProgressViewHelper {

    /**
     * Each state selects an icon in getStateDrawable: PAUSED shows the download icon, RESUMED the
     * pause icon, RETRY the redo icon, and PROCESSING the processing icon, which spins instead of
     * showing rings.
     */
    public static final int STATE_PAUSED = 1;
    public static final int STATE_RESUMED = 2;
    public static final int STATE_RETRY = 3;
    public static final int STATE_PROCESSING = 4;

    /**
     * These pixel defaults are filled in by the static block below, so they depend on the display
     * density at class load.
     */
    public static int DEF_INNER_CIRCLE_RADIUS;
    public static final int DEF_PROGRESS = 0;
    public static int DEF_VIEW_WIDTH;
    public static final float DEF_BACK_RING_WIDTH_DP = 2;
    public static final float DEF_FORE_RING_WIDTH_DP = 4 / 3f;
    /**
     * The initial 6 and 4 are overwritten by the static block with dp2px of the dp constants
     * above.
     */
    public static int DEF_BACK_RING_WIDTH = 6;
    public static int DEF_FORE_RING_WIDTH = 4;
    public static int mForeProgressStartColor;
    public static int mForeProgressEndColor;
    public static int mBackProgressStartColor;
    public static int mBackProgressEndColor;
    public static int mFailedProgressColor;

    public static final int DEF_ALPHA_ANIM_DURATION = 300;

    public static Drawable mDownloadDrawable;
    public static Drawable mPauseDrawable;
    public static Drawable mRetryDrawable;
    public static Drawable mProcessingDrawable;
    public static final int MAX_ALPHA = 255;
    public static final int MIN_ALPHA = 0;

    public View mAttachedView;

    public Paint mPaint;
    public RectF mArcRectF;

    public Shader mForeProgressShader;
    public Shader mBackProgressShader;

    public int mForeRingWidth;
    public int mBackRingWidth;
    public int mInnerCircleRadius;
    public int mProgress;
    /**
     * Both states start equal and alpha starts at 255, so no previous-state icon is drawn until
     * the first state change.
     */
    public int mCurrentState = STATE_PAUSED;
    public int mLastState = mCurrentState;
    /**
     * Rotation in degrees, advanced by 5 per frame while processing and kept below 360.
     */
    public int mProcessingDegree;

    /**
     * drawable的透明度[0, 255]
     */
    public int mCurrentStateDrawableAlpha = MAX_ALPHA;

    public ValueAnimator mAlphaAnim;
    /**
     * Applied to the animator only when it is created in startShadowAlphaAnimation; a value of
     * zero or less skips the fade entirely.
     */
    public long mAlphaAnimDuration = DEF_ALPHA_ANIM_DURATION;

    public DownloadProgressViewHelper(final Context context, View attachedView) {
        mPaint = new Paint();
        // 使用attachedView作为回调，触发invalidate()
        mAttachedView = attachedView;

        mInnerCircleRadius = DEF_INNER_CIRCLE_RADIUS;
        mForeRingWidth = DEF_FORE_RING_WIDTH;
        mBackRingWidth = DEF_BACK_RING_WIDTH;
        mWidth = DEF_VIEW_WIDTH;
        mProgress = DEF_PROGRESS;

        // The foreground arc is drawn over the background arc on the same radius, so the
        // background must be at least as wide to show around it. For example, at density 3 the
        // back ring is 6.9 truncated to 6 px and the fore ring is 4.9 truncated to 4 px, which
        // passes.
        if (mBackRingWidth < mForeRingWidth) {
            throw new IllegalArgumentException("the ring width should match mBackRingWidth >= " +
                    "mForeRingWidth, mBackRingWidth:" + mBackRingWidth + " mForeRingWidth:" + mForeRingWidth);
        }
    }

    static {

        // This runs at class load time. It needs BaseApplication.getInstance() to already return a context
        // with resources.
        DEF_INNER_CIRCLE_RADIUS = dp2px(15);

        DEF_VIEW_WIDTH = dp2px(36);
        // 将背景圆环的宽度转换成px
        DEF_BACK_RING_WIDTH = dp2px(DEF_BACK_RING_WIDTH_DP);
        // 将前景圆环的宽度转换成px
        DEF_FORE_RING_WIDTH = dp2px(DEF_FORE_RING_WIDTH_DP);

        // Reading resources here requires BaseApplication.getInstance() to be usable before
        // anything touches this class.
        Resources res = BaseApplication.getInstance().getResources();
        mForeProgressStartColor = res.getColor(R.color.def_fore_progress_start_color);
        mForeProgressEndColor = res.getColor(R.color.def_fore_progress_end_color);
        mBackProgressStartColor = res.getColor(R.color.def_back_progress_start_color);
        mBackProgressEndColor = res.getColor(R.color.def_back_progress_end_color);
        mFailedProgressColor = res.getColor(R.color.def_failed_progress_color);

        mDownloadDrawable = res.getDrawable(R.drawable.circular_progress_download);
        mPauseDrawable = res.getDrawable(R.drawable.circular_progress_pause);
        mRetryDrawable = res.getDrawable(R.drawable.circular_progress_redo);
        mProcessingDrawable = res.getDrawable(R.drawable.circular_progress_processing);
    }

    /** 将dp值转换为px值，加0.9后向零取整 */
    public static int dp2px(float dpVal) {
        // The 0.9 offset makes the result round up unless the pixel value is already whole. For
        // example, 15 dp at density 1.5 is 22.5 px, plus 0.9 is 23.4, which becomes 23. By
        // contrast, 36 dp at density 2 is 72 px and stays 72.
        float pxFloatVal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, BaseApplication.getInstance().getResources().getDisplayMetrics());
        // Negative values are shifted away from zero in the same way, so the int cast truncates
        // symmetrically.
        dpVal = pxFloatVal >= 0? pxFloatVal + 0.9f : pxFloatVal - 0.9f;
        return (int)(dpVal);
    }

    /**
     * Stops any running fade and leaves the current icon fully opaque for the next attach.
     */
    public void onDetachedFromWindow() {
        cancelAlphaAnim();
    }

    /**
     * Side length of the square drawing area. The arc bounds and gradients are cached on the first
     * draw from the width in effect then, and setWidth does not rebuild them.
     */
    public int mWidth;

    /**
     * Draws in this order: the fading-out previous icon, the current icon, then the two base rings
     * and the back and fore progress arcs. The processing state stops after the icon.
     */
    public void onDraw(Canvas canvas) {

        int forePaintWidth = mForeRingWidth;
        int backPaintWidth = mBackRingWidth;

        mPaint.reset();
        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, mWidth, mWidth, mPaint);
        // 以view的中心作为圆心
        int centerX = mWidth / 2, centerY = mWidth / 2;
        // 绘制圆心的图标
        mPaint.setColor(Color.WHITE);

        final Drawable lastStateDrawable = getLastStateDrawable();
        // The previous icon is drawn only while a fade is in progress. For example, if the current
        // alpha is 100, the old icon is drawn at 155.
        if (lastStateDrawable != null && mCurrentStateDrawableAlpha != MAX_ALPHA) {
            int iw = lastStateDrawable.getIntrinsicWidth();
            int ih = lastStateDrawable.getIntrinsicHeight();
           // Centers the icon at its intrinsic size. A 48 px icon in a 72 px view gets bounds from
           // 12 to 60.
           lastStateDrawable.setBounds((mWidth - iw) / 2, (mWidth - ih) / 2, (mWidth + iw) / 2, (mWidth + ih) / 2);
            lastStateDrawable.setAlpha(MAX_ALPHA - mCurrentStateDrawableAlpha);
            lastStateDrawable.draw(canvas);
        }

        final Drawable currentStateDrawable = getCurrentStateDrawable();
        if (currentStateDrawable != null) {
            int iw = currentStateDrawable.getIntrinsicWidth();
            int ih = currentStateDrawable.getIntrinsicHeight();
            currentStateDrawable.setBounds((mWidth - iw) / 2, (mWidth - ih) / 2, (mWidth + iw) / 2, (mWidth + ih) / 2);
            currentStateDrawable.setAlpha(mCurrentStateDrawableAlpha);

            if (mCurrentState == STATE_PROCESSING) {
                mProcessingDegree += 5;
                // Wraps the angle, so 355 plus 5 becomes 0.
                if (mProcessingDegree >= 360) {
                    mProcessingDegree = mProcessingDegree - 360;
                }
            } else {
                mProcessingDegree = 0;
            }

            // In every state other than processing the degree is 0, so this rotation leaves the
            // rings drawn below unrotated.
            canvas.rotate(mProcessingDegree, centerX, centerY);
            currentStateDrawable.draw(canvas);

            if (mCurrentState == STATE_PROCESSING) {
                // Requesting another frame on each draw keeps the icon spinning. The early return
                // skips the rings and arcs.
                invalidate();
                return;
            }
        }

        // The wide background ring is drawn first and the narrower one on top, giving a two-tone
        // base track.
        mPaint.setStrokeWidth(backPaintWidth);
        mPaint.setColor(Color.parseColor("#e6e6e6"));
        canvas.drawCircle(centerX, centerY, mInnerCircleRadius, mPaint);

        mPaint.setStrokeWidth(forePaintWidth);
        mPaint.setColor(Color.parseColor("#f2f2f2"));
        canvas.drawCircle(centerX, centerY, mInnerCircleRadius, mPaint);

        // 设置画笔线尾的对齐方式
        mPaint.setStrokeCap(Cap.ROUND);
        mPaint.setStrokeJoin(Join.ROUND);

        // Built once from the center and radius of the first draw and reused afterwards.
        if (mArcRectF == null) {
            mArcRectF = new RectF(centerX - mInnerCircleRadius, centerY - mInnerCircleRadius, centerX + mInnerCircleRadius, centerY + mInnerCircleRadius);
        }

        // 绘制背景进度
        mPaint.setStrokeWidth(backPaintWidth);
        // Retry draws the arc in the solid failure color. The reset at the start of onDraw has
        // already cleared any shader left from the previous frame.
        if (mCurrentState == STATE_RETRY){
            mPaint.setColor(mFailedProgressColor);
        } else {
            if (mBackProgressShader == null) {
                // A vertical gradient spanning from just above the ring's top to just below its
                // bottom, padded by the ring width.
                mBackProgressShader = new LinearGradient(0, centerY - mInnerCircleRadius - mBackRingWidth,
                        0, centerY + mInnerCircleRadius + mBackRingWidth, mBackProgressStartColor,
                        mBackProgressEndColor, TileMode.CLAMP);
            }
            mPaint.setShader(mBackProgressShader);
        }
        // Progress is treated as a percentage: 25 gives a 90 degree sweep. The start angle of -90
        // puts the arc's origin at the top, sweeping clockwise.
        float angle = mProgress * 360.0f / 100;
        float degree = -90;
        canvas.drawArc(mArcRectF, degree, angle, false, mPaint);

        // 绘制前景进度
        mPaint.setStrokeWidth(forePaintWidth);
        if (mCurrentState == STATE_RETRY){
            mPaint.setColor(mFailedProgressColor);
        } else {
            if (mForeProgressShader == null) {
                mForeProgressShader = new LinearGradient(0, centerY
                        - mInnerCircleRadius - mForeRingWidth, 0, centerY
                        + mInnerCircleRadius + mForeRingWidth,
                        mForeProgressStartColor, mForeProgressEndColor,
                        TileMode.CLAMP);
            }
            mPaint.setShader(mForeProgressShader);
        }
        canvas.drawArc(mArcRectF, degree, angle, false, mPaint);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getLastState() {
        return mLastState;
    }

    public void setAlphaAnimationDuration(long duration) {
        mAlphaAnimDuration = duration;
    }

    /**
     * Alpha is forced to 255 even when no animation was running, so a cancelled fade never leaves
     * the icon half-transparent.
     */
    private void cancelAlphaAnim() {
        if (isAlphaAnimRunning()) {
            mAlphaAnim.cancel();
        }
        mCurrentStateDrawableAlpha = MAX_ALPHA;
    }

    private boolean isAlphaAnimRunning() {
        return mAlphaAnim != null && mAlphaAnim.isRunning();
    }

    private void startShadowAlphaAnimation() {
        if (mAlphaAnimDuration <= 0) {
            return;
        }

        if (mAlphaAnim == null) {
            // Created lazily. Each update stores the animated alpha and redraws, which drives both
            // the fade-in and the complementary fade-out in onDraw.
            mAlphaAnim = ValueAnimator.ofInt(MIN_ALPHA, MAX_ALPHA);
            mAlphaAnim.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrentStateDrawableAlpha = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAlphaAnim.setDuration(mAlphaAnimDuration);
        }

        if (isAlphaAnimRunning()) {
            // Cancelling first resets alpha to 255. start() then replays from 0, so a rapid second
            // state change restarts the fade.
            cancelAlphaAnim();
        }

        mAlphaAnim.start();
    }

    /**
     * Rejects any value outside the four states. Setting the current state again does nothing and
     * starts no fade. The old state is saved before the new one is stored so onDraw can fade it
     * out.
     */
    public void setCurrentState(int state) {
        if (state != STATE_PAUSED && state != STATE_RESUMED
                && state != STATE_RETRY && state != STATE_PROCESSING) {
            throw new IllegalArgumentException("invalid state value:" + state);
        }

        if (mCurrentState == state) {
            return;
        }

        mLastState = mCurrentState;
        mCurrentState = state;

        startShadowAlphaAnimation();
        invalidate();
    }

    /**
     * Stores the value without clamping; onDraw maps 100 to a full circle.
     */
    public void setProgress(int progress) {
        if (mProgress == progress) {
            return;
        }

        mProgress = progress;
        invalidate();
    }

    private void invalidate() {
        if (mAttachedView != null) {
            mAttachedView.invalidate();
        }
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private Drawable getLastStateDrawable() {
        return getStateDrawable(mLastState);
    }

    private Drawable getCurrentStateDrawable() {
        return getStateDrawable(mCurrentState);
    }

    private Drawable getStateDrawable(int state) {
        switch (state) {
            case STATE_PAUSED:
                return mDownloadDrawable;

            case STATE_RESUMED:
                return mPauseDrawable;

            case STATE_RETRY:
                return mRetryDrawable;

            case STATE_PROCESSING:
                return mProcessingDrawable;
        }

        return null;
    }

    private int getProgress() {
        return mProgress;
    }

    /**
     * Only the progress and current state are saved. The previous state and fade alpha are not
     * kept.
     */
    public Parcelable onSaveInstanceState(Parcelable superState) {
        final SavedState ss = new SavedState(superState);
        ss.progress = getProgress();
        ss.currentState = mCurrentState;
        return ss;
    }

    public void onRestoreInstanceState(SavedState ss) {
        // Restoring goes through the public setters. If the restored state differs from the
        // current one, a fade animation plays.
        setCurrentState(ss.currentState);
        setProgress(ss.progress);
    }

    /**
     * Fields are written and read in the same order, progress then currentState, and both sides
     * must stay in step.
     */
    public static class SavedState extends BaseSavedState {
        public int progress;
        public int currentState;


        /**
         * Constructor called from {@link DownloadProgressViewHelper#onSaveInstanceState(Parcelable)}
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }


        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
            currentState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
            out.writeInt(currentState);
        }

        /**
         * Used by the framework to rebuild the saved state from a Parcel through the private
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
