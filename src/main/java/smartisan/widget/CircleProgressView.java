/*
 * Draws a circular progress indicator: a pie wedge with a sweep set from outside is cut to the
 * shape of a mask bitmap in an offscreen layer, and a ring drawable is then drawn over it. Size,
 * drawables and arc colour are read from resources once, when the view is built. setSweepAngle
 * stores the angle and invalidates, and onDraw reads it on the next pass.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public static final String TAG = "CircleView";

    public int mWidth;
    public int mHeight;

    public Paint mPaint;

    // 圆环图片
    public Drawable mCircleDrawable;
    // 蒙版 共享模式: 用于控制绘制形状的
    public Bitmap mMastBitmap;

    public Rect mRect;

    // 图形混合模式
    public final Xfermode mXfermode = new PorterDuffXfermode(PorterDuff
            .Mode.DST_IN);

    // 扫过的角度
    public float mSweepAngle;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this. The mask resource is cast to BitmapDrawable, so it must be a
     * bitmap drawable or the cast throws.
     */
    private void init() {
        Resources resources = getResources();
        // 圆环
        mCircleDrawable = resources.getDrawable(R.drawable.circle);
        // 蒙版
        mMastBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable
                .circle_mask))
                .getBitmap();

        // 宽高
        mWidth = mHeight = resources.getDimensionPixelSize(R.dimen.circle_progress_view_size);
        // 绘制区域
        mRect = new Rect(0, 0, mWidth, mHeight);

        // 画笔
        mPaint = new Paint();
        mPaint.setColor(resources.getColor(R.color.circle_progress_view_arc_color));
    }

    public int getCircleHeight() {
        return mHeight;
    }

    public int getCircleWidth() {
        return mWidth;
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // saveLayer keeps the DST_IN masking from erasing what is already on the canvas. drawArc
        // starts at -90 degrees, which is the top, and a positive sweep runs clockwise. useCenter
        // is true, so 90 fills the top-right quarter wedge. The Xfermode is cleared after the
        // bitmap because the same paint draws the next frame's arc.
        super.onDraw(canvas);
        // 圆环绘制区域
        int sc = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
        // 画弧形
        canvas.drawArc(0, 0, mWidth, mHeight, -90, mSweepAngle, true, mPaint);
        // 设置图形为蒙版
        mPaint.setXfermode(mXfermode);
        // 画图片 蒙版的区域(mask) 剪切圆 会显示弧形部分
        canvas.drawBitmap(mMastBitmap, null, mRect, mPaint);
        // 设置蒙版状态为null
        mPaint.setXfermode(null);
        // 恢复到之前的状态
        canvas.restoreToCount(sc);

        // 画圆环
        // 圆环区域
        mCircleDrawable.setBounds(0, 0, mWidth, mHeight);
        // The ring is drawn after restoreToCount, straight onto the canvas, so the mask never cuts
        // it and it lies over the wedge.
        mCircleDrawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always reports the square size from init.
        setMeasuredDimension(mWidth, mHeight);
    }

    public void reset() {
        setSweepAngle(0);
    }

    public void setSweepAngle(float sweep) {
        mSweepAngle = sweep;
        // No range check is made, so a negative sweep or one past 360 goes straight to drawArc on
        // the redraw.
        invalidate();
    }
}
