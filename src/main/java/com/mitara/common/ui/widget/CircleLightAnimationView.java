/*
 * Draws a bitmap that turns slowly around a fixed point. startAnimator runs an endless 20-second
 * linear animator whose fraction becomes a rotation in mMatrix, and onDraw paints the bitmap
 * through that matrix. The bitmap is decoded lazily, recycled on detach and decoded again by the
 * next draw.
 */
package com.mitara.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mitara.common.R;

import java.io.IOException;
import java.io.InputStream;

public class CircleLightAnimationView extends View {
    public Bitmap mRotatingLightBitmap;
    public ValueAnimator mAnimator;
    /**
     * Half the screen width in pixels, used as both the x and the y of the rotation pivot.
     */
    public int mCenterX;
    /**
     * Pixel shift applied to the bitmap before the rotation.
     */
    public static final int OFFSET_X = -205;
    public static final int OFFSET_Y = -200;
    public Matrix mMatrix = new Matrix();

    public CircleLightAnimationView(Context context) {
        this(context, null);
    }

    public CircleLightAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLightAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleLightAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The raw resource is opened only so the TypedValue gets the resource's density, then closed.
     * Setting inTargetDensity to that density stops BitmapFactory from scaling for density, so the
     * bitmap keeps the pixel size of its file.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        InputStream stream = resources.openRawResource(id, value);
        try {
            stream.close();
        } catch (IOException ignored) {
            // Only the density in value is needed.
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);

    }

    private Bitmap getBitmap() {
        if (mRotatingLightBitmap == null) {
            mRotatingLightBitmap = decodeResource(getResources(), R.drawable.rotating_light);
        }
        return mRotatingLightBitmap;
    }

    private void init() {
        mCenterX = getResources().getDisplayMetrics().widthPixels / 2;
        getBitmap();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap's pixels when the view leaves the window; the getBitmap call in onDraw
        // decodes it again if the view is drawn later.
        if (mRotatingLightBitmap != null && !mRotatingLightBitmap.isRecycled()) {
            mRotatingLightBitmap.recycle();
            mRotatingLightBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        getBitmap();
        if (mRotatingLightBitmap != null && !mRotatingLightBitmap.isRecycled()) {
            canvas.drawBitmap(mRotatingLightBitmap, mMatrix, null);
        }
        canvas.restore();
    }

    /**
     * Cancelling and dropping the animator lets the next startAnimator build a new one.
     */
    public void releaseAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public void startAnimator() {
        if (mAnimator == null) {
            // One full turn every 20000 ms, repeated without end at constant speed.
            mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mAnimator.setDuration(20000L);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The matrix is rebuilt each frame. preTranslate acts first on bitmap points
                    // and moves them by (-205, -200), then postRotate turns them about (mCenterX,
                    // mCenterX). A fraction of 0.25 gives 90 degrees, reached 5 s into each cycle.
                    mMatrix.reset();
                    mMatrix.postRotate(360 * animation.getAnimatedFraction(), mCenterX, mCenterX);
                    mMatrix.preTranslate(OFFSET_X, OFFSET_Y);
                    invalidate();
                }
            });
        }
        // Reached after the null check, so an animator that was released is rebuilt before it
        // starts.
        mAnimator.start();
    }
}
