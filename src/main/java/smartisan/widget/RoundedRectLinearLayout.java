/*
 * Clips the drawing of its children to a rounded rectangle whose radius comes from the
 * cornerRadius attribute. onSizeChanged rebuilds the path for each new size, and dispatchDraw
 * applies it; a radius of 0 disables clipping.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 圆角LinearLayout
 *
 * 基于正常的linnearLayout实现圆角
 */
public class RoundedRectLinearLayout extends LinearLayout {

    // 圆角半径
    public float mRadius;

    // 剪切路径
    public Path  mClip;

    public RoundedRectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundedRectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化获取圆角
     */
    private void init(AttributeSet attrs){
        // Without attributes the radius stays 0, so no clip is ever applied.
        if (attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedRectLinearLayout, 0, 0);
            mRadius = a.getDimensionPixelSize(R.styleable.RoundedRectLinearLayout_cornerRadius, 0);
            a.recycle();
        }
    }

    /**
     * Only children are clipped; the view's own background is drawn before dispatchDraw runs.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // 保存状态
        int save = canvas.save();
        // 设置剪切区域
        if (mRadius > 0){
            canvas.clipPath(mClip);
        }
        // 绘制剪切后的布局
        super.dispatchDraw(canvas);
        // Restoring to the saved count drops the clip before the rest of this view draws.
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (mRadius > 0){
            // The path matches the new bounds; for example, 200 x 100 px with radius 16 gives 16
            // px corners on that rectangle.
            mClip = new Path();
            RectF r = new RectF(0,0,w, h);
            mClip.addRoundRect(r, mRadius, mRadius, Path.Direction.CW);
        }
    }
}
