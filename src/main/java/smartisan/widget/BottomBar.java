/*
 * Collects tab descriptions through addBarItem and, on setup, turns them into a row of
 * BottomBarItemView children inside a horizontal LinearLayout hosted by this FrameLayout. The
 * style flag and the current padding decide each child's width and margins, and they are reapplied
 * whenever padding changes. A single item stays checked: every child reports checks to one shared
 * listener, which unchecks the previous item by id and forwards the new id to the bar's listener.
 * Item clicks and long clicks go to listeners stored on the bar, and navigation bar status changes
 * replay an animation built by BarsHelper.
 */
package smartisan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import smartisan.util.NavigationBarHelper;

/**
 * Bottom tab bar; by default every item is one fifth of the screen width.
 */

public class BottomBar extends FrameLayout implements View.OnLongClickListener, View.OnClickListener,
        NavigationBarHelper.NavigationBarStatusListener {

    /**
     * Bit flags stored in mStyleFlag. fillStyle tests STYLE_ALIGN_EDGE first, so when both bits
     * are set the align-edge layout wins and STYLE_BOTTOM_TAB is ignored.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALIGN_EDGE = 1;
    public static final int STYLE_BOTTOM_TAB = 1 << 1;

    /**
     * Means "no checked id". It is also compared against an item's drawable id, tint id and text
     * size to mean "not set", and BarItem.NULL uses the same value.
     */
    public static final int NONE = -1;

    public OnCheckedChangeListener mOnCheckedChangeListener;

    public List<BarItem> mBarList;
    public LinearLayout mItemViewContainer;

    /**
     * Id of the checked item view, which is the BarItem tab id; it stays NONE until something is
     * checked. It may be set before setup, which then checks the matching view.
     */
    public int mCheckedId = -1;
    /**
     * One fifth of the screen width in pixels, e.g. 1080 / 5 = 216. Every item starts at this
     * width until fillStyle adjusts it.
     */
    public int mItemWidth;
    public int mHeightOnlyIcon;
    public int mHeightWithTextIcon;
    /**
     * Rewritten for each item in generateBottomBarItemView and read right after in setup, so each
     * item's height follows whether its own name is non-empty. Afterwards it holds the last item's
     * value.
     */
    public boolean mHasTextAndIcon = false;
    public int mStyleFlag = STYLE_DEFAULT;
    public BottomBarItemView.OnCheckedChangeListener mChildOnCheckedChangeListener;
    public OnLongClickListener mOnLongClickListener;
    public OnClickListener mOnClickListener;
    public View mShadowView;
    public boolean mScalable;
    public boolean mAutoAdapterEnabled;
    public int mAlignEdgeItemWidth;
    public ValueAnimator mAnimator;
    public int mScreenWidth;


    public BottomBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet ats, int defStyle) {
        mBarList = new ArrayList<>();
        mHeightOnlyIcon = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_height_only_icon);
        mHeightWithTextIcon = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_height);
        mAlignEdgeItemWidth = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_align_edge_width);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mItemWidth = mScreenWidth / 5;
        mChildOnCheckedChangeListener = new BottomBarItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomBarItemView compoundButton, boolean isChecked) {
                // Unchecked notifications are ignored here, including the one raised when the
                // previous item is unchecked below.
                if (!compoundButton.isChecked()) return;
                if (mCheckedId != NONE && mCheckedId != compoundButton.getId()) {
                    // Unchecking the old view re-enters this listener with isChecked false, which
                    // stops at the guard above. That call comes from a different view, so its own
                    // broadcasting guard does not block it.
                    setCheckedStateForView(mCheckedId, false);
                }
                mCheckedId = compoundButton.getId();
                if (mOnCheckedChangeListener != null) {
                    // The item container, not this bar, is passed as the group.
                    mOnCheckedChangeListener.onCheckedChanged(mItemViewContainer, mCheckedId);
                }
            }
        };
        mShadowView = BarsHelper.createShadowBuilder(context).setShadowType(0).build(this);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Does nothing before setup has built the container, or when no child has the id. The cast
     * assumes every child is a BottomBarItemView.
     */
    private void setCheckedStateForView(int viewId, boolean checked) {
        if (mItemViewContainer == null) {
            return;
        }
        View checkedView = mItemViewContainer.findViewById(viewId);
        if (checkedView != null) {
            ((BottomBarItemView) checkedView).setChecked(checked);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Bottom-tab margins depend on the horizontal padding, so the layout params are recomputed
        // on every padding change.
        super.setPadding(left, top, right, bottom);
        fillStyle();
    }

    /**
     * Adjusts the existing children's layout params in place according to mStyleFlag. With neither
     * style bit set, children keep the mItemWidth width given by setup.
     */
    private void fillStyle() {
        if (mItemViewContainer == null) return;
        int childCount = mItemViewContainer.getChildCount();
        // Align-edge: every item gets the fixed width, but only the middle items get weight 1.
        // Leftover row space therefore goes to them, while the first and last items keep the fixed
        // width at the edges.
        if ((mStyleFlag & STYLE_ALIGN_EDGE) == STYLE_ALIGN_EDGE) {
            for (int i = 0; i < childCount; i++) {
                LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) mItemViewContainer.getChildAt(i).getLayoutParams();
                childParams.width = mAlignEdgeItemWidth;
                if (i == 0 || i == childCount - 1) continue;
                childParams.weight = 1;
            }
        } else if ((mStyleFlag & STYLE_BOTTOM_TAB) == STYLE_BOTTOM_TAB) {
            /**
             * Bottom Tab Style only works with at least 3 items.
             */
            if (childCount < 3) return;
            // Spreads the space left after the fixed-width items evenly over the n - 1 gaps, using
            // the screen width minus padding. Example: a 1080 px screen, no padding and 4 items of
            // 120 px give (1080 - 480) / 3 = 200 px, set as the left margin of every item but the
            // first.
            int leftMargin = (int) ((mScreenWidth - getPaddingLeft() - getPaddingRight() - mAlignEdgeItemWidth * childCount) / ((childCount - 1) * 1.0f));
            for (int j = 0; j < childCount; j++) {
                LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) mItemViewContainer.getChildAt(j).getLayoutParams();
                childParams.width = mAlignEdgeItemWidth;
                if (j == 0) continue;
                childParams.leftMargin = leftMargin;
            }
        }
    }

    /**
     * Uses the default text color list.
     *
     * @see #addBarItem(int, String, int, int, ColorStateList)
     */
    public BarItem addBarItem(int id, String name, int iconId, int colorListId) {
        return addBarItem(id, name, iconId, colorListId,
                getResources().getColorStateList(R.color.bottom_tab_text_color));
    }

    /**
     * Add one bar item.
     *
     * @param id          the view id which will be used in some callback.
     * @param name        the item name, see {@link android.widget.TextView#setText}
     * @param iconId      the drawable resource id, or -1 for none
     * @param colorListId the color state list resource id used to tint the drawable, or -1 for none
     * @param state       the text color list
     * @return an bar item for configuration.
     */
    public BarItem addBarItem(int id, String name, int iconId, int colorListId, ColorStateList state) {
        // Only records the item; no view exists until setup. Items added after setup appear only
        // once setup is called again.
        BarItem itemBean = new BarItem(id, name, iconId, colorListId, state);
        mBarList.add(itemBean);
        return itemBean;
    }

    /**
     * Adds an item without a drawable tint list.
     */
    public BarItem addBarItem(int id, String name, int iconId) {
        // -1 equals NONE, so no tint list is applied to the drawable.
        return addBarItem(id, name, iconId, -1);
    }

    public void setDefaultSelectedItem(int id) {
        // Before setup this only records the id, and setup checks it later. After setup, checking
        // the view runs the child listener, which unchecks the previous item and notifies
        // mOnCheckedChangeListener before mCheckedId is stored here.
        if (id == mCheckedId) {
            return;
        }
        setCheckedStateForView(id, true);
        mCheckedId = id;
    }

    public void setStyleFlag(int styleFlag) {
        // Takes effect on the next fillStyle, that is, the next setup or setPadding.
        mStyleFlag = styleFlag;
    }

    private LinearLayout generateItemViewContainer() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    private BottomBarItemView generateBottomBarItemView(BarItem item) {
        BottomBarItemView bottomBarItemView = new BottomBarItemView(getContext());
        // Must come before setDrawableResource and setText, because the item view applies its
        // resting scale only to child views created while it is scalable.
        bottomBarItemView.setScaleable(mScalable);
        // The tab id becomes the view id, which is how mCheckedId and setCheckedStateForView find
        // this item.
        bottomBarItemView.setId(item.mTabId);
        bottomBarItemView.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        bottomBarItemView.setOnLongClickListener(this);
        bottomBarItemView.setOnClickListener(this);

        boolean hasIcon = (item.mDrawableId != NONE);
        if (hasIcon) {
            // mContentDescription is a string resource id, with -1 meaning none.
            if (item.mContentDescription != -1) {
                bottomBarItemView.setDrawableResource(item.mDrawableId, getResources().getString(item.mContentDescription));
            } else {
                bottomBarItemView.setDrawableResource(item.mDrawableId);
            }
        }
        mHasTextAndIcon = !TextUtils.isEmpty(item.mTabName);
        if (mHasTextAndIcon) {
            bottomBarItemView.setText(item.mTabName);
            bottomBarItemView.setTextColor(item.mTextColorStateList);
            if (item.mTextSize != NONE) {
                bottomBarItemView.setTextSize(item.mTextSize);
            }
        }
        // Called after the drawable is set because the item view tints only an image that already
        // exists. For an item with a name but no icon, this has no effect.
        if (item.mColorStateList != NONE) {
            bottomBarItemView.setDrawableColorList(item.mColorStateList);
        }
        return bottomBarItemView;
    }

    public void setup() {
        setup(mScalable);
    }

    /**
     * After add all items, this method should be called to show.
     */
    public void setup(boolean scalable) {
        // Removing the previous container lets setup be called again to rebuild from the current
        // item list.
        if (mItemViewContainer != null) {
            removeView(mItemViewContainer);
        }
        mScalable = scalable;
        final int barItemSize = mBarList.size();
        // With no items, no new container is added and the bar shows no items.
        if (barItemSize <= 0) return;
        mItemViewContainer = generateItemViewContainer();
        for (int i = 0; i < barItemSize; i++) {
            BarItem barItem = mBarList.get(i);
            BottomBarItemView bottomBarItemView = generateBottomBarItemView(barItem);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(mItemWidth,
                    mHasTextAndIcon ? mHeightWithTextIcon : mHeightOnlyIcon);
            mItemViewContainer.addView(bottomBarItemView, itemParams);
        }
        // Styles are applied before the container is attached, so the first layout already uses
        // them.
        fillStyle();
        addView(mItemViewContainer);
        BottomBarItemView checkedView = (BottomBarItemView) mItemViewContainer.findViewById(mCheckedId);
        // Falls back to the first item when no id was chosen or the chosen id matches no item.
        if (mCheckedId == NONE || checkedView == null) {
            checkedView = (BottomBarItemView) mItemViewContainer.getChildAt(0);
        }
        // New item views start unchecked, so this always fires the child listener. That listener
        // stores mCheckedId and notifies mOnCheckedChangeListener once per setup.
        checkedView.setChecked(true);
    }

    public View getShadowView() {
        return mShadowView;
    }

    public void clearItems() {
        // Only empties the list; the displayed views stay until the next setup.
        mBarList.clear();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        // Items register this bar as their long-click listener. Without a listener set on the bar,
        // the long press is not consumed.
        if (mOnLongClickListener != null) {
            return mOnLongClickListener.onLongClick(view);
        }
        return false;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        mOnLongClickListener = l;
    }

    @Override
    public void onClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    public void setShadowViewVisible(boolean visible) {
        mShadowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isAutoAdapterEnabled() {
        return mAutoAdapterEnabled;
    }

    public void setAutoAdapterEnabled(boolean autoAdapterEnabled) {
        mAutoAdapterEnabled = autoAdapterEnabled;
        NavigationBarHelper.setAutoAdapterNavigationBarEnabled(this, mAutoAdapterEnabled);
    }

    @Override
    public void onApplyNavigationBarStatusChange(boolean isGestureChanged) {
        // A running animation is cancelled before the new one is built, so two animators never
        // drive the bar at once.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = BarsHelper.prepareNavigationBarStatusChangeAnim(this, isGestureChanged);
        mAnimator.start();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ViewGroup group, int checkedId);
    }

    public class BarItem {
        /**
         * Same value as NONE, so an unset content description or text size is skipped in
         * generateBottomBarItemView.
         */
        private static final int NULL = -1;
        public int mTabId;
        public String mTabName;
        public int mDrawableId;
        public int mColorStateList;
        public int mContentDescription = NULL;
        public int mTextSize = NULL;
        public ColorStateList mTextColorStateList;

        /**
         * Private, so items are created only through addBarItem, which also adds them to mBarList.
         */
        private BarItem(int tabId, String tabName, int drawableId, int colorStateList,
                ColorStateList textColorStateList) {
            mTabId = tabId;
            mTabName = tabName;
            mDrawableId = drawableId;
            mColorStateList = colorStateList;
            mTextColorStateList = textColorStateList;
        }

        /**
         * Takes a string resource id. Like setTextSize, it must be called before setup to take
         * effect.
         */
        public void setContentDescription(int contentDescription) {
            mContentDescription = contentDescription;
        }

        public void setTextSize(int textSize) {
            mTextSize = textSize;

        }
    }
}
