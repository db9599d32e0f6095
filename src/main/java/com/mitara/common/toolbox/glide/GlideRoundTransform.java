/*
 * Rounds some or all corners of a bitmap as a Glide transformation. transform copies the source
 * through a shader into a pooled or new ARGB_8888 bitmap of the source's own size. It then either
 * draws one rounded rectangle or draws a full rectangle and erases the chosen corners with DST_OUT
 * masks built by the four draw helpers. radius and corners are set fluently and both feed the disk
 * cache key, so images with different settings are cached separately.
 */
package com.mitara.common.toolbox.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Class-name bytes that begin the disk cache key.
     */
    public static final byte[] CACHE_KEY = GlideRoundTransform.class.getName().getBytes(Charset.forName("UTF-8"));

    // 角半径
    public int radius = 21;
    // 哪些圆角需要绘制：1左上，2右上，4左下，8右下
    public int corners = 0b1111;

    /**
     * Returns this so calls chain; e.g. new GlideRoundTransform().setRadius(10).setCorners(0b0011)
     * rounds only the two top corners.
     */
    public GlideRoundTransform setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public GlideRoundTransform setCorners(int corners) {
        this.corners = corners;
        return this;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // new一个bitmap作为画布
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a freshly allocated bitmap if the pool returns null.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);   // 抗锯齿
        // The canvas has the source's exact size, so the shader maps source pixels one to one and
        // CLAMP never has to stretch edges.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // 四个角都需要圆角时，直接画一个圆角矩形
        if (corners == 0b1111) {
            // In this branch the radius is used as set, without the width scaling applied in the
            // masked branch.
            RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            // 先绘制一个普通的矩形
            canvas.drawRect(new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight()), paint);
            // 按原图与输出宽度的比例缩放圆角半径
            float ratio = toTransform.getWidth() * 1.0f / outWidth;
            // Scales by source width over output width; e.g. source 300, outWidth 150, radius 21
            // gives ratio 2.0 and scaledRadius 42, with the int cast truncating any fraction.
            int scaledRadius = (int) (radius * ratio);

            // 4个角分别用掩板挖出圆角
            Paint maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            // DST_OUT clears destination pixels wherever the mask is drawn, so each helper's
            // corner wedge becomes transparent.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Bit 1 is top-left, 2 top-right, 4 bottom-left and 8 bottom-right; corners 0 leaves
            // the plain rectangle untouched.
            if ((corners & 0b0001) == 0b0001) {
                drawTopLeft(canvas, maskPaint, scaledRadius);
            }
            if ((corners & 0b0100) == 0b0100) {
                drawBottomLeft(canvas, maskPaint, scaledRadius, toTransform.getHeight());
            }
            if ((corners & 0b0010) == 0b0010) {
                drawTopRight(canvas, maskPaint, scaledRadius, toTransform.getWidth(), toTransform.getHeight());
            }
            if ((corners & 0b1000) == 0b1000) {
                drawBottomRight(canvas, maskPaint, scaledRadius, toTransform.getWidth(), toTransform.getHeight());
            }
        }

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        // Eight bytes, radius then corners, so radius 21 with 0b1111 and radius 21 with 0b0011
        // produce different keys.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(corners).array());
    }

    /**
     * Builds the wedge between the corner and the curve: from (0,r) to the corner (0,0), across to
     * (r,0), then along the circle back to (0,r).
     */
    public final void drawTopLeft(Canvas c, Paint p, int scaledRadius) {
        Path path = new Path();
        path.moveTo(0.0f, scaledRadius);
        path.lineTo(0.0f, 0.0f);
        path.lineTo(scaledRadius, 0.0f);
        RectF arcRect = new RectF(0.0f, 0.0f, scaledRadius * 2, scaledRadius * 2);
        // Android measures angles clockwise from the positive x axis, so 270 is the circle's top
        // point (r,0), the current point; the negative sweep runs counterclockwise to 180, its
        // left point.
        path.arcTo(arcRect, 270.0f, -90.0f);
        path.close();
        c.drawPath(path, p);
    }

    /**
     * Mirrors drawTopLeft: (w,r) to (w,0) to (w-r,0), then the arc clockwise from the circle's top
     * to its right point (w,r).
     */
    public final void drawTopRight(Canvas c, Paint p, int scaledRadius, int imgWidth, int imgHeight) {
        Path path = new Path();
        path.moveTo(imgWidth, scaledRadius);
        path.lineTo(imgWidth, 0.0f);
        path.lineTo(imgWidth - scaledRadius, 0.0f);
        RectF arcRect = new RectF(imgWidth - scaledRadius * 2, 0.0f, imgWidth,  scaledRadius * 2 + 0.0f);
        path.arcTo(arcRect, 270.0f, 90.0f);
        path.close();
        c.drawPath(path, p);
    }

    /**
     * From (0,h-r) down to (0,h), across to (r,h), then the arc clockwise from its bottom point at
     * 90 degrees to its left point at 180.
     */
    public final void drawBottomLeft(Canvas c, Paint p, int scaledRadius, int imgHeight) {
        Path path = new Path();
        path.moveTo(0.0f, imgHeight - scaledRadius);
        path.lineTo(0.0f, imgHeight);
        path.lineTo(scaledRadius, imgHeight);
        RectF arcRect = new RectF(0.0f, imgHeight - scaledRadius * 2, scaledRadius * 2, imgHeight);
        path.arcTo(arcRect, 90.0f, 90.0f);
        path.close();
        c.drawPath(path, p);
    }

    /**
     * From (w-r,h) to (w,h), up to (w,h-r), then the arc clockwise from its right point at 0
     * degrees to its bottom point at 90.
     */
    public final void drawBottomRight(Canvas c, Paint p, int scaledRadius, int imgWidth, int imgHeight) {
        Path path = new Path();
        path.moveTo(imgWidth - scaledRadius, imgHeight);
        path.lineTo(imgWidth, imgHeight);
        path.lineTo(imgWidth, imgHeight - scaledRadius);
        RectF arcRect = new RectF(imgWidth - scaledRadius * 2, imgHeight - scaledRadius * 2, imgWidth, imgHeight);
        path.arcTo(arcRect, 0.0f, 90.0f);
        path.close();
        c.drawPath(path, p);
    }
}
