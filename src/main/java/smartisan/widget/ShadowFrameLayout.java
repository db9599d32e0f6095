/*
 * A FrameLayout bar that, when constructed, adds two children: a shadow strip and then a divider
 * line. Both sit on one edge and are moved past that edge by translation, so they draw outside the
 * frame. The bottom_type attribute sets the layout. A top bar puts both children at its bottom
 * edge and shifts them down; a bottom bar puts them at its top edge and shifts them up. Since the
 * children draw outside the frame, the parent's child clipping is turned off on attach, and the
 * stored shadow view lets callers change the shadow's drawable and visibility later.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ShadowFrameLayout extends FrameLayout {
    public static final int TOP_SHADOW_RES_ID = R.drawable.title_bar_shadow;
    public static final int BOTTOM_SHADOW_RES_ID = R.drawable.bottom_bar_shadow;

    public View mShadowView;
    public int mShadowResId = TOP_SHADOW_RES_ID;

    public boolean mIsBottomBar;
    public Context mContext;
    public int mTopShadowHeight;
    public int mBottomShadowHeight;
    public int mDividerHeight;

    public ShadowFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * The shadow is added first, so the divider comes later in child order and draws over the
     * shadow where the two overlap at the same edge.
     */
    private void addShadowAndDividerView() {
        mShadowView = prepareShadowView();
        addView(mShadowView, prepareShadowOrDividerViewLayoutParams(true));

        addView(prepareDividerView(), prepareShadowOrDividerViewLayoutParams(false));
    }


    /**
     * Does nothing until the shadow view exists; afterwards the current mShadowResId is applied to
     * it at once.
     */
    private void notifyShadowChange() {
        if (mShadowView == null) {
            return;
        }
        mShadowView.setBackgroundResource(mShadowResId);
    }

    private View prepareDividerView() {
        View v = new View(mContext);
        v.setBackgroundResource(R.drawable.divider_bg);
        v.setId(R.id.shadow_divider);
        // The shift equals the divider's own height, so the divider lies just outside the frame
        // and touches the edge.
        v.setTranslationY(mIsBottomBar ? -mDividerHeight : mDividerHeight);
        return v;
    }

    /**
     * The height is the divider height, unless isShadow is set; then it is the bottom or top
     * shadow height. The gravity is the edge facing away from the bar's content, so a top bar
     * anchors to BOTTOM.
     */
    private FrameLayout.LayoutParams prepareShadowOrDividerViewLayoutParams(boolean isShadow) {
        int height = mDividerHeight;
        if (isShadow) {
            height = mIsBottomBar ? mBottomShadowHeight : mTopShadowHeight;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, height);
        params.gravity = mIsBottomBar ? Gravity.TOP : Gravity.BOTTOM;
        return params;
    }

    private View prepareShadowView() {
        View v = new View(mContext);
        v.setBackgroundResource(mShadowResId);
        // Example: with a top shadow height of 6px, the 6px strip is anchored to the bottom and
        // moved down 6px, so it spans from the bottom edge to 6px below it.
        v.setTranslationY(mIsBottomBar ? -mBottomShadowHeight : mTopShadowHeight);
        return v;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Only a ViewGroup parent can have clipping turned off; with no parent, or a parent of
        // another type, nothing changes.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).setClipChildren(false);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // The heights must be read before addShadowAndDividerView, because the child sizes and
        // translations are computed from them.
        mTopShadowHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_shadow_height);
        mBottomShadowHeight = getResources().getDimensionPixelOffset(R.dimen.bottom_bar_shadow_height);
        mDividerHeight = getResources().getDimensionPixelOffset(R.dimen.bar_divider_height);

        final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable
                .ShadowFrameLayout, defStyle, 0);
        // mIsBottomBar and the matching default shadow drawable must be set before the children
        // are built, since gravity, translation and the initial background all depend on them.
        mIsBottomBar = a.getBoolean(R.styleable.ShadowFrameLayout_bottom_type, false);
        mShadowResId = mIsBottomBar ? BOTTOM_SHADOW_RES_ID : TOP_SHADOW_RES_ID;
        // safe translationZ
        setElevation(0.1F);

        addShadowAndDividerView();

        a.recycle();
    }

    /**
     * Call this function to set shadow ledge res id of your titleBar.
     */
    public void setShadowBackgroundRes(int resId) {
        // The id is kept, so it is still used if the shadow view is rebuilt. It also takes effect
        // at once on the existing view.
        mShadowResId = resId;
        notifyShadowChange();
    }

    /**
     * Set the visibility of the shadow view. The divider is not affected.
     */
    public void setShadowVisible(boolean visible) {
        if (mShadowView == null) {
            return;
        }
        // GONE rather than INVISIBLE, though the strip uses no layout space anyway because it is
        // translated out of the bounds.
        mShadowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
