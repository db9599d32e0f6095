package smartisan.widget;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a shadow strip along the top edge of a bar, outside its bounds, in the bar's overlay, and
 * keeps the strip as wide as the bar on every layout. Subclasses name the default shadow and
 * whether it starts visible.
 */
public abstract class ShadowComponent implements View.OnLayoutChangeListener {

    public final View mTarget;
    public Drawable mShadow;
    public boolean mShadowVisible;

    public ShadowComponent(View target, AttributeSet attrs, int defStyle) {
        mTarget = target;
        mShadowVisible = isShadowVisibleDefault();
        mShadow = target.getResources().getDrawable(getDefaultShadowRes());
        target.addOnLayoutChangeListener(this);
        attachShadow();
    }

    public abstract int getDefaultShadowRes();

    public abstract boolean isShadowVisibleDefault();

    /** Lays the strip just above the bar: full width, its own intrinsic height. */
    public void onShadowLayout() {
        if (mShadow == null) {
            return;
        }
        int height = Math.max(mShadow.getIntrinsicHeight(), 0);
        mShadow.setBounds(0, -height, mTarget.getWidth(), 0);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        onShadowLayout();
    }

    private void attachShadow() {
        if (mShadow == null) {
            return;
        }
        mTarget.getOverlay().remove(mShadow);
        if (mShadowVisible) {
            mTarget.getOverlay().add(mShadow);
            onShadowLayout();
        }
    }

    public void setShadowDrawable(int resId) {
        if (mShadow != null) {
            mTarget.getOverlay().remove(mShadow);
        }
        mShadow = mTarget.getResources().getDrawable(resId);
        attachShadow();
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        attachShadow();
    }
}
