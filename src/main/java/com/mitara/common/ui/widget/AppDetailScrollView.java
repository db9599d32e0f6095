/*
 * Vertical scroll view that collapses and expands an app header as the user scrolls.
 * onScrollChanged forwards each change to an optional callback, then resetHeaderView picks a
 * direction: scrolling down near the collapse offset collapses the header, and scrolling up near
 * the top expands it. zoomHeaderView runs a 300 ms animator whose fraction interpolates header
 * height, content margins, icon size, name text size, rating margin, status margins and label
 * alpha between dimension resources that initParams loads lazily. mZoomInView records the current
 * state and starts expanded. A running animator blocks a new one, so only one transition runs at a
 * time. setScrollToGameTab suspends header handling until the next changed layout jumps to the
 * gift pack view.
 */
package com.mitara.common.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ConvertUtils;

import com.mitara.common.R;
import com.mitara.common.network.widget.NetworkImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppDetailScrollView extends VerticalScrollView {

    /**
     * Receives the same four values as onScrollChanged, before the header logic runs.
     */
    public interface ScrollChangedCallBack {
        public void onScroll(int currentX, int currentY, int oldX, int oldY);
    }

    /**
     * Strength of the DecelerateInterpolator applied to the animation.
     */
    public final float mFactor = 1.5f;
    /**
     * End value of the animator, which runs from 0 to 1.
     */
    public final float mMaxValue = 1.0f;
    /**
     * Multiplies progress for font size and alpha, so these reach their end value at progress 1 /
     * 1.33 ≈ 0.75 and are clamped for the rest of the animation.
     */
    public final float mDurationFactor = 1.33f;

    /**
     * Threshold in pixels for both the collapse point and the expand point.
     */
    public float mMoveOffset = 10.0f;

    /**
     * Pixel sizes that initParams fills from resources. Zero means not loaded yet, so a resource
     * that resolves to zero is read again on every initParams call.
     */
    public float mMaxHeight;
    public float mMinHeight;
    public float mMaxIconHeight;
    public float mMinIconHeight;
    public float mMaxContentViewTop;
    public float mMinContentViewTop;
    public float mMaxContentViewBottom;

    public int mIconLeft;
    public int mIconRight;

    public float mMaxNameSize;
    public float mMinNameSize;

    /**
     * Last applied alpha and text size, so setAlpha and setTextSize run only when the value
     * actually changes.
     */
    public float mLastAlpha;
    public float mLastFontSize;

    /**
     * True while the header is expanded; it is flipped as soon as a transition starts.
     */
    public AtomicBoolean mZoomInView;
    public ValueAnimator mValueAnimator;

    public ViewGroup mHeaderView;
    public ScrollChangedCallBack mScrollChangedCallBack;

    /**
     * While true, scroll events skip the callback and the header logic until onLayout performs the
     * jump.
     */
    public boolean mScrollToGameTab;

    public AppDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxHeight = 0;
        mMinHeight = 0;

        mMaxIconHeight = 0;
        mMinIconHeight = 0;

        mMaxContentViewTop = 0;
        mMinContentViewTop = 0;
        mMaxContentViewBottom = 0;

        mIconLeft = 0;
        mIconRight = 0;

        mMaxNameSize = 0;
        mMinNameSize = 0;

        mLastAlpha = 0;
        mLastFontSize = 0;

        mValueAnimator = null;
        mZoomInView = new AtomicBoolean(true);
    }

    /**
     * Each value is read only while its field is still zero, so after the first zoom the reads are
     * skipped.
     */
    private void initParams() {
        if (mMaxHeight == 0) {
            mMaxHeight = getResources().getDimensionPixelOffset(R.dimen.appinfo_header_height);
        }
        if (mMinHeight == 0) {
            mMinHeight = getResources().getDimensionPixelOffset(R.dimen.appinfo_header_height_smart);
        }
        if (mMaxIconHeight == 0) {
            mMaxIconHeight = getResources().getDimensionPixelOffset(R.dimen.appinfo_header_icon);
        }
        if (mMinIconHeight == 0) {
            mMinIconHeight = getResources().getDimensionPixelOffset(R.dimen.appinfo_header_icon_smart);
        }
        if (mMaxContentViewTop == 0) {
            mMaxContentViewTop = getResources().getDimensionPixelSize(R.dimen.appinfo_header_top);
        }
        if (mMinContentViewTop == 0) {
            mMinContentViewTop = getResources().getDimensionPixelSize(R.dimen.appinfo_header_top_min);
        }
        if (mMaxContentViewBottom == 0) {
            mMaxContentViewBottom = getResources().getDimensionPixelSize(R.dimen.appinfo_header_bottom);
        }
        if (mIconLeft == 0) {
            mIconLeft = getResources().getDimensionPixelSize(R.dimen.appinfo_app_icon_margin_left);
        }
        if (mIconRight == 0) {
            mIconRight = getResources().getDimensionPixelSize(R.dimen.appinfo_name_margin_left);
        }
        if (mMaxNameSize == 0) {
            mMaxNameSize = getResources().getDimensionPixelSize(R.dimen.appinfo_text_size);
        }
        if (mMinNameSize == 0) {
            mMinNameSize = getResources().getDimensionPixelSize(R.dimen.appinfo_text_size_smart);
        }
    }

    private void scrollToGameTab() {
        // Cleared before scrollTo so that the scroll event this jump causes, and all later ones,
        // reach the callback and the header logic again.
        mScrollToGameTab = false;
        View giftView = findViewById(R.id.appinfo_gift_pack);
        if (giftView != null) {
            scrollTo(0, giftView.getTop());
        }
    }

    private void resetHeaderView(int currentY, int oldy) {
        // Distance the header shrinks. Example: max 300 and min 150 give 150, so a downward scroll
        // to y >= 140 collapses and an upward scroll to y <= 10 expands.
        float offset = mMaxHeight - mMinHeight;

        if (currentY > oldy && currentY >= (offset - mMoveOffset)) {
            zoomHeaderView(false);
        } else if (currentY < oldy && currentY <= mMoveOffset) {
            zoomHeaderView(true);
        }
    }

    @TargetApi(11)
    private void zoomHeaderView(final boolean isZoonIn) {
        // A request while already in that state, or while an animation runs, is dropped rather
        // than queued; the next qualifying scroll event has to ask again.
        if (mZoomInView.get() == isZoonIn) {
            return;
        }
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            return;
        }
        initParams();
        // Set before the animation so that repeated scroll events during it stop at the first
        // check.
        mZoomInView.set(isZoonIn);

        mValueAnimator = ValueAnimator.ofFloat(0.0f, mMaxValue);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new DecelerateInterpolator(mFactor));
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Interpolated fraction from 0 to 1. Every property below is computed from it on
                // each frame.
                float progress = animation.getAnimatedFraction();

                // zoom head view height
                ViewGroup headerDetailcontainer =
                        (ViewGroup) mHeaderView.findViewById(R.id.appinfo_header_detail);
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) headerDetailcontainer.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (isZoonIn) {
                    // Example: min 150, max 300, progress 0.5 gives a height of 225 in either
                    // direction.
                    lp.height = (int) (mMinHeight + (mMaxHeight - mMinHeight) * progress);
                } else {
                    lp.height = (int) (mMaxHeight - (mMaxHeight - mMinHeight) * progress);
                }
                headerDetailcontainer.setLayoutParams(lp);

                // zoom content view and icon view height
                ViewGroup headerContentView =
                        (ViewGroup) mHeaderView.findViewById(R.id.headerContentView);
                lp = (RelativeLayout.LayoutParams) headerContentView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                int top;
                int bottom;
                if (isZoonIn) {
                    top = (int) (mMinContentViewTop + (mMaxContentViewTop - mMinContentViewTop)
                                    * progress);
                    // The bottom margin grows from 0 to mMaxContentViewBottom when expanding and
                    // shrinks back to 0 when collapsing.
                    bottom = (int) (mMaxContentViewBottom * progress);
                    lp.height =
                            (int) (mMinIconHeight + (mMaxIconHeight - mMinIconHeight) * progress);
                } else {
                    top = (int) (mMaxContentViewTop - (mMaxContentViewTop - mMinContentViewTop)
                                    * progress);
                    bottom = (int) (mMaxContentViewBottom * (1 - progress));
                    lp.height =
                            (int) (mMaxIconHeight - (mMaxIconHeight - mMinIconHeight) * progress);
                }
                lp.setMargins(0, top, 0, bottom);
                // The icon stays square, matching the interpolated content height.
                int iconSize = lp.height;

                NetworkImageView appIcon =
                        (NetworkImageView) mHeaderView.findViewById(R.id.appIcon);
                appIcon.setReloadBitmap(false);
                lp = (RelativeLayout.LayoutParams) appIcon.getLayoutParams();
                lp.height = iconSize;
                lp.width = iconSize;
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(mIconLeft, 0, mIconRight, 0);
                appIcon.setLayoutParams(lp);

                // zoom name textview size
                TextView appName = (TextView) mHeaderView.findViewById(R.id.appName);
                float newFontSize;

                if (isZoonIn) {
                    // Example: min 12, max 18, progress 0.5 gives 12 + 6 × 0.5 × 1.33 = 15.99. At
                    // progress 0.8 it gives 18.38, which the clamp below caps at 18.
                    newFontSize = mMinNameSize + (mMaxNameSize - mMinNameSize) * progress
                                    * mDurationFactor;
                } else {
                    newFontSize = mMaxNameSize - (mMaxNameSize - mMinNameSize) * progress
                                    * mDurationFactor;
                }
                if (newFontSize > mMaxNameSize) {
                    newFontSize = mMaxNameSize;
                } else if (newFontSize < mMinNameSize) {
                    newFontSize = mMinNameSize;
                }
                // Skips setTextSize when the size is unchanged, since each call can trigger a new
                // layout pass.
                if (!ConvertUtils.isFloatEqual(mLastFontSize, newFontSize)) {
                    appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize);
                    mLastFontSize = newFontSize;
                }

                // zoom ratting layout pos when font size changed
                LinearLayout appRatingLayout =
                        (LinearLayout) mHeaderView.findViewById(R.id.appRate_layout);
                lp = (RelativeLayout.LayoutParams) appRatingLayout.getLayoutParams();
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.appIcon);
                // Both rating-top dimensions are read from resources on every frame, then
                // interpolated between the max and min top margins.
                int sTop = getResources().getDimensionPixelSize(R.dimen.appinfo_app_rate_top_max);
                int eTop = getResources().getDimensionPixelSize(R.dimen.appinfo_app_rate_top_min);
                int dTop;
                if (isZoonIn) {
                    dTop = (int) (eTop + (sTop - eTop) * progress);
                } else {
                    dTop = (int) (sTop - (sTop - eTop) * progress);
                }
                lp.setMargins(0, dTop, 0, 0);

                // scale download status view
                View appDlView = mHeaderView.findViewById(R.id.appStatusLay);
                lp = (RelativeLayout.LayoutParams) appDlView.getLayoutParams();
                int sRight = getResources().getDimensionPixelOffset(R.dimen.status_view_margin_right);
                int sBottom = getResources().getDimensionPixelOffset(R.dimen.appinfo_install_btn_margin_bottom);
                int dBottom;
                if (isZoonIn) {
                    // The status view's bottom margin goes from 0 to the full resource value when
                    // expanding, and the reverse when collapsing.
                    dBottom = (int) (sBottom * progress);
                } else {
                    dBottom = (int) (sBottom * (1 - progress));
                }
                lp.setMargins(0, 0, sRight, dBottom);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                appDlView.setLayoutParams(lp);

                //alpha label view
                float newAlpha;
                if (!isZoonIn) {
                    // Example: collapsing at progress 0.5 gives 1 − 0.665 = 0.335. The clamp holds
                    // alpha at 0 from about progress 0.75 onward.
                    newAlpha = 1 - progress * mDurationFactor;
                } else {
                    newAlpha = 0 + progress * mDurationFactor;
                }
                if (newAlpha > 1.0f) {
                    newAlpha = 1;
                } else if (newAlpha < 0.0f) {
                    newAlpha = 0;
                }
                if (!ConvertUtils.isFloatEqual(mLastAlpha, newAlpha)) {
                    mLastAlpha = newAlpha;
                    mHeaderView.findViewById(R.id.info_label).setAlpha(newAlpha);
                    mHeaderView.findViewById(R.id.info_label_first).setAlpha(newAlpha);
                    mHeaderView.findViewById(R.id.dev_line).setAlpha(newAlpha);
                    mHeaderView.findViewById(R.id.appSize).setAlpha(newAlpha);

                    View appDe = mHeaderView.findViewById(R.id.appDeveloper);
                    View appCate = mHeaderView.findViewById(R.id.appCategory);
                    appDe.setAlpha(newAlpha);
                    appCate.setAlpha(newAlpha);
                    // Developer and category views are enabled only at exactly full opacity, which
                    // the clamp produces, so they stay inactive while fading or collapsed.
                    appDe.setEnabled(newAlpha == 1);
                    appCate.setEnabled(newAlpha == 1);
                }
            }
        });
        mValueAnimator.start();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The jump waits for a layout whose bounds changed, so the target view's top is already
        // measured when it runs.
        if (mScrollToGameTab && changed) {
            scrollToGameTab();
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if (mScrollToGameTab) {
            return;
        }

        if (mScrollChangedCallBack != null) {
            mScrollChangedCallBack.onScroll(x, y, oldX, oldY);
        }
        // Header handling is skipped when the old Y is negative or no header has been set. The
        // callback above still runs in those cases.
        if (oldY >= 0 && mHeaderView != null) {
            resetHeaderView(y, oldY);
        }
    }

    public void setScrollToGameTab(boolean scrollToGameTab) {
        mScrollToGameTab = scrollToGameTab;
    }

    public void setHeaderView(ViewGroup mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setScrollCallBack(ScrollChangedCallBack scrollCallBack) {
        this.mScrollChangedCallBack = scrollCallBack;
    }
}
