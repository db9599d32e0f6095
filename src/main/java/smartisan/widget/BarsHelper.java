/*
 * Static helpers and builders for title and bottom bars: one builder adds a shadow strip and a
 * divider strip to a FrameLayout or RelativeLayout bar and keeps them full width on every layout,
 * one builds a tab button group sized by tab count, and one builds a spinner title view. The
 * helpers also animate a view's side padding between 0 and an extra-space dimension, and install a
 * touch listener that scales a bar icon up while it is pressed. Each builder is made through its
 * static factory method, set up with chained setters, and then finished with build.
 */
package smartisan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BarsHelper {

    /**
     * Values for BarShadowBuilder.setShadowType; only 0 selects the bottom layout, and any other
     * value is treated as a top bar.
     */
    public static final int SHADOW_BOTTOM_TYPE = 0;
    public static final int SHADOW_TOP_TYPE = 1;
    /**
     * The icon touch listener below uses 1.33, 1.0 and 200 ms as literals with the same values as
     * these constants.
     */
    public static final float BAR_ICON_SCALE_PRESSED = 1.33f;
    public static final float BAR_ICON_SCALE_NORMAL = 1.0f;
    public static final int BAR_ICON_SCALE_DURATION = 200;
    public static final String EXTRA_TITLE_TEXT = "title";
    public static final String EXTRA_TITLE_TEXT_ID = "title_id";
    public static final String EXTRA_BACK_BTN_TEXT = "back_text";
    public static final String EXTRA_BACK_BTN_RES_ID = "back_text_id";
    public static final String EXTRA_BACK_BTN_RES_NAME = "back_text_res_name";

    public BarsHelper() {
    }

    public static BarShadowBuilder createShadowBuilder(Context context) {
        return new BarShadowBuilder(context);
    }

    public static SpinnerViewBuilder createSpinnerViewBuilder(Context context) {
        return new SpinnerViewBuilder(context);
    }

    public static TabBuilder createTabBuilder(Context context, TitleBar titleBar) {
        return new TabBuilder(context, titleBar);
    }

    /**
     * Animates left and right padding together from the current left padding to 0 in bottom-sheet
     * status, or to bar_and_bottom_sheet_extra_space otherwise, over 200 ms with deceleration; top
     * and bottom padding are kept. The animator is already started when it is returned, so the
     * caller can only listen to it or cancel it.
     */
    public static ValueAnimator prepareNavigationBarStatusChangeAnim(final View target,
            boolean isBottomSheetStatus) {

        int end;
        if (isBottomSheetStatus) {
            end = 0;
        } else {
            end = target.getContext().getResources().getDimensionPixelOffset(
                    R.dimen.bar_and_bottom_sheet_extra_space);
        }

        // Starts from the left padding alone, so if the right padding differs, it takes the left
        // value on the first frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(target.getPaddingLeft(), end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat delivers boxed Float values, and the cast truncates them, e.g. 12.7
                // becomes 12 px.
                int value = (int) (float) (Float) animation.getAnimatedValue();
                target.setPadding(value, target.getPaddingTop(), value, target.getPaddingBottom());
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
        return valueAnimator;
    }

    public static void setBarIconScaleTouchListener(View iconView) {
        setBarIconScaleTouchListener(iconView, true);
    }

    public static void setBarIconScaleTouchListener(View iconView, final boolean hasAnimation) {
        // Being clickable makes the view consume DOWN in its own touch handling, which is what
        // lets the listener keep receiving the MOVE and UP events of the gesture.
        iconView.setClickable(true);

        // With hasAnimation false the listener is set to null, which removes any listener set
        // earlier.
        iconView.setOnTouchListener(hasAnimation ? new View.OnTouchListener() {
            // Starts at 0, so the first DOWN always animates; after that an animation starts only
            // when the target scale changes, so a stream of MOVE events does not restart it.
            public float mEndScale;

            private void playBarIconScaleAnim(View iconView, boolean toPressed) {
                float endScale = 1.0F;
                if (toPressed) {
                    endScale = 1.33F;
                }

                if (Float.compare(this.mEndScale, endScale) != 0) {
                    this.mEndScale = endScale;
                    ViewPropertyAnimator animator = iconView.animate();
                    animator.setDuration(200L);
                    animator.scaleX(endScale).scaleY(endScale);
                    animator.start();
                }
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On MOVE the scale follows isPressed, which the view clears when the finger
                // slides off. Always returns false so the view's own press and click handling
                // still runs.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        this.playBarIconScaleAnim(view, view.isPressed());

                        return false;
                    case MotionEvent.ACTION_DOWN:
                        this.playBarIconScaleAnim(view, true);

                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // UP and CANCEL shrink the icon back and then fall through to return
                        // false.
                        this.playBarIconScaleAnim(view, false);
                    default:
                        return false;
                }
            }
        } : null);
    }

    /**
     * Creates a shadow view and a divider view, adds both to the bar, and moves them past the
     * bar's edge with translationY. It then listens for layout changes so the strips follow the
     * bar's width. The builder starts as a top type because mIsBottomType defaults to false.
     */
    public static class BarShadowBuilder implements View.OnLayoutChangeListener {
        public int mBottomShadowHeight;
        public int mTopShadowHeight;
        /**
         * -1 means unset; generateShadowView then picks the ShadowFrameLayout default for the type
         * and stores it here.
         */
        public int mShadowResId = -1;
        public View mShadowView;
        public int mDividerHeight;
        public ViewGroup mTargetView;
        public boolean mIsBottomType;
        public Context mContext;
        public View mDividerView;

        private void addShadowAndDividerForFrameLayout() {
            this.mShadowView = this.generateShadowView();
            this.mShadowView.setLayoutParams(this.generateShadowOrDividerFrameLayoutParams(true));
            this.mTargetView.addView(this.mShadowView);
            this.mDividerView = this.generateDividerView();
            this.mTargetView.addView(this.mDividerView,
                    this.generateShadowOrDividerFrameLayoutParams(false));
            this.mTargetView.setElevation(0.1F);
        }

        private void addShadowAndDividerForRelativeLayout() {
            this.mShadowView = this.generateShadowView();
            this.mShadowView.setLayoutParams(
                    this.generateShadowOrDividerRelativeLayoutParams(true));
            this.mTargetView.addView(this.mShadowView);
            this.mDividerView = this.generateDividerView();
            this.mTargetView.addView(this.mDividerView,
                    this.generateShadowOrDividerRelativeLayoutParams(false));
            this.mTargetView.setElevation(0.1F);
        }

        private View generateDividerView() {
            View dividerView = new View(this.mContext);
            dividerView.setBackgroundResource(R.drawable.divider_bg);
            // Bottom bars move the divider up by its own height, and top bars move it down by that
            // height, so it sits just outside the bar edge set by the gravity.
            dividerView.setTranslationY((float) (this.mIsBottomType ? -this.mDividerHeight
                    : this.mDividerHeight));
            dividerView.setId(R.id.shadow_divider);
            return dividerView;
        }

        /**
         * Bottom bars pin to the top (Gravity.TOP) and are then moved up;
         * top bars pin to the bottom (Gravity.BOTTOM) and are moved down.
         */
        private FrameLayout.LayoutParams generateShadowOrDividerFrameLayoutParams(
                boolean isShadow) {
            int height;
            int gravity;
            if (this.mIsBottomType) {
                // The shadow takes the height for its type; the divider height is the same for
                // both types.
                height = isShadow ? this.mBottomShadowHeight : this.mDividerHeight;
                gravity = Gravity.TOP;
            } else {
                height = isShadow ? this.mTopShadowHeight : this.mDividerHeight;
                gravity = Gravity.BOTTOM;
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            lp.gravity = gravity;
            return lp;
        }

        /**
         * Always aligns to the parent top. For top bars, onLayoutChange
         * then moves both views down by the bar's measured height.
         */
        private RelativeLayout.LayoutParams generateShadowOrDividerRelativeLayoutParams(boolean isShadow) {
            int height;
            if (this.mIsBottomType) {
                height = isShadow ? this.mBottomShadowHeight : this.mDividerHeight;
            } else {
                height = isShadow ? this.mTopShadowHeight : this.mDividerHeight;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            return lp;
        }

        private View generateShadowView() {
            View shadowView = new View(this.mContext);
            if (this.mShadowResId == -1) {
                this.mShadowResId = this.mIsBottomType
                        ? ShadowFrameLayout.BOTTOM_SHADOW_RES_ID
                        : ShadowFrameLayout.TOP_SHADOW_RES_ID;
            }

            shadowView.setBackgroundResource(this.mShadowResId);
            // Bottom bars move the shadow up by its full height so it sits above the bar. Top bars
            // move it down by its height, which the top-type RelativeLayout branch of
            // onLayoutChange later replaces with the bar's height.
            shadowView.setTranslationY(
                    (float) (this.mIsBottomType ? -this.mBottomShadowHeight : this.mTopShadowHeight));
            return shadowView;
        }

        private BarShadowBuilder(Context context) {
            this.mContext = context;
            this.mTopShadowHeight = context.getResources()
                    .getDimensionPixelOffset(R.dimen.title_bar_shadow_height);
            this.mBottomShadowHeight = context.getResources()
                    .getDimensionPixelOffset(R.dimen.bottom_bar_shadow_height);
            this.mDividerHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.bar_divider_height);
        }

        /**
         * setShadowType and setShadowResource must be called before build, because the strips read
         * them when they are created. Any other ViewGroup type gets nothing added and a null
         * return. Each call adds another pair of strips and another layout listener.
         */
        public View build(ViewGroup targetView) {
            this.mTargetView = targetView;
            if (targetView instanceof FrameLayout) {
                this.addShadowAndDividerForFrameLayout();
            } else {
                if (!(targetView instanceof RelativeLayout)) {
                    return null;
                }

                this.addShadowAndDividerForRelativeLayout();
            }

            this.mTargetView.addOnLayoutChangeListener(this);
            return this.mShadowView;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Turning off clipping on the parent and on the bar's padding lets the translated
            // strips draw outside the bar's bounds.
            ViewGroup parent = (ViewGroup) this.mTargetView.getParent();
            if (parent != null) {
                parent.setClipChildren(false);
            }

            // Here both strips are aligned to the bar's top, so they are moved down by the bar's
            // height, e.g. a 144 px bar puts both at y=144, just below it. This replaces the
            // divider's own height offset, so the divider and the shadow start at the same y.
            if (this.mTargetView instanceof RelativeLayout && !this.mIsBottomType) {
                int h = this.mTargetView.getMeasuredHeight();
                this.mShadowView.setTranslationY((float) h);
                this.mDividerView.setTranslationY((float) h);
            }

            this.mTargetView.setClipToPadding(false);
            // Lays the strips out again at the bar's full measured width while keeping their
            // vertical position.
            this.mShadowView.layout(0, this.mShadowView.getTop(),
                    this.mTargetView.getMeasuredWidth(), this.mShadowView.getBottom());
            this.mDividerView.layout(0, this.mDividerView.getTop(),
                    this.mTargetView.getMeasuredWidth(), this.mDividerView.getBottom());
        }

        public BarShadowBuilder setShadowResource(int resId) {
            this.mShadowResId = resId;
            return this;
        }

        public BarShadowBuilder setShadowType(int type) {
            // 0 (SHADOW_BOTTOM_TYPE) selects bottom; any other value selects top.
            this.mIsBottomType = type == 0;
            return this;
        }
    }

    /**
     * Collects tab labels and optional drawables, then builds a ButtonTabGroup. In attach mode the
     * group gets a width that depends on the tab count; otherwise it gets the title bar's
     * center-view layout params.
     */
    public static class TabBuilder {
        /**
         * adjustSmartisanStyle caps the count with a literal 4 of the same value.
         */
        public static final int MAX_NUM_TAB = 4;
        public boolean mHasGap;
        public Context mContext;
        public TitleBar mBar;
        public boolean mIsAttachTab;
        public boolean mIsBigFilterTwoTabs;
        public int mSpecTabWidth;
        public int mBigTabWidth;
        public int mWithDrawableWidth;
        public int mNormalTabWidth;
        public List<String> mStrData = new ArrayList<String>();
        public List<Integer> mBtnDrawables = new ArrayList<Integer>();

        private TabBuilder(Context context, TitleBar titleBar) {
            this.mContext = context;
            this.mBar = titleBar;
            mNormalTabWidth = context.getResources()
                    .getDimensionPixelOffset(R.dimen.filter_tab_normal_width);
            mBigTabWidth = context.getResources()
                    .getDimensionPixelOffset(R.dimen.filter_tab_big_width);
            mSpecTabWidth = context.getResources()
                    .getDimensionPixelOffset(R.dimen.filter_tab_special_width);
            mWithDrawableWidth = context.getResources()
                    .getDimensionPixelOffset(R.dimen.filter_tab_with_drawable_width);
        }

        /**
         * Switches the tab to attach mode.
         * @param isAttachMode
         *            whether the tab should be attached to header and footer
         *            for the center.
         * @return builder
         */
        public TabBuilder setAttachMode(boolean isAttachMode) {
            mIsAttachTab = isAttachMode;
            return this;
        }

        /**
         * Uses the big tab width when there are exactly two tabs.
         * @param big
         *            need more big distance for two tab
         * @return builder
         */
        public TabBuilder setBigFilterTwoTabs(boolean big) {
            mIsBigFilterTwoTabs = big;
            return this;
        }

        public TabBuilder setBtnDrawables(List<Integer> drawables) {
            // A null list is ignored, and the previous drawables stay.
            if (drawables != null) {
                mBtnDrawables.clear();
                mBtnDrawables.addAll(drawables);
            }
            return this;
        }

        public TabBuilder setData(List<String> strData, List<Integer> btnDrawables) {
            setStringData(strData);
            setBtnDrawables(btnDrawables);
            return this;
        }

        public TabBuilder setHasGap(boolean hasGap) {
            this.mHasGap = hasGap;
            return this;
        }

        public TabBuilder setStringData(List<String> strData) {
            // A null list makes addAll throw after clear has already emptied the current labels.
            mStrData.clear();
            mStrData.addAll(strData);
            return this;
        }

        private void adjustSmartisanStyle(ButtonTabGroup tabGroup) {
            // At most 4 tabs count toward the width. Examples: 3 labels with no drawables give 3 ×
            // normal width; 2 labels with big-two-tabs give 2 × big width; 4 labels give 4 ×
            // special width, since this runs only in attach mode; and any count with drawables
            // uses the drawable width.
            int count = Math.min(mStrData.size(), 4);
            int tabWidth;
            if (mBtnDrawables.size() != 0) {
                tabWidth = mWithDrawableWidth;
            } else {
                boolean isBigTabs = count == 2 && mIsBigFilterTwoTabs;
                tabWidth = mNormalTabWidth;
                if (isBigTabs) {
                    tabWidth = mBigTabWidth;
                } else if (count == 4 && mIsAttachTab) {
                    tabWidth = mSpecTabWidth;
                }
            }
            tabGroup.setWidth(count * tabWidth);
        }

        public ButtonTabGroup build() {

            // Fewer than two labels build nothing and return null.
            if (mStrData.size() <= 1) {
                return null;
            }

            ButtonTabGroup tabBtnGroup = new ButtonTabGroup(mContext);
            tabBtnGroup.setButtonDrawable(mBtnDrawables);
            tabBtnGroup.setButtonGroupData(mStrData, mHasGap);
            tabBtnGroup.setup();
            if (mIsAttachTab) {
                adjustSmartisanStyle(tabBtnGroup);
            } else {
                // Without a gap, the title bar's center params are asked to include subtitle
                // spacing.
                boolean andSubTitleSpacing = !mHasGap;
                ViewGroup.LayoutParams tabParams =
                        mBar.generateSingleCenterViewLayoutParams(andSubTitleSpacing);
                tabBtnGroup.setLayoutParams(tabParams);
            }

            return tabBtnGroup;
        }
    }

    /**
     * Collects spinner entries, titles, icon, style and colors, then builds a SmartisanSpinnerView
     * from them in one build call.
     */
    public static class SpinnerViewBuilder {
        public Context mContext;
        public List<String> mCenterContent;
        public String mSubTitle;
        public String mCenterTitle;
        public int mCenterLeftIconRef;
        public boolean mIsRangeVerticalScroll;
        public int mSubTitleTextColor;
        public int mTitleTextColor;
        public int mSpinnerStyle;

        private SpinnerViewBuilder(Context context) {
            this.mCenterContent = new ArrayList<String>();
            this.mContext = context;
        }

        public SmartisanSpinnerView build() {
            // Vertical scroll is on only for more than one entry, e.g. three entries give true and
            // one gives false; this replaces any value from setRangeVerticalScroll.
            this.mIsRangeVerticalScroll = this.mCenterContent.size() > 1;
            SmartisanSpinnerView spinnerView = new SmartisanSpinnerView(mContext);
            spinnerView.setIsNeedVerticalScroll(this.mIsRangeVerticalScroll);
            spinnerView.setCenterLeftIcon(mCenterLeftIconRef);
            spinnerView.setSpinnerPickText(
                    mCenterContent.toArray(new String[mCenterContent.size()]), mCenterTitle);
            spinnerView.setSubContentText(mSubTitle);
            spinnerView.setSpinnerStyle(mSpinnerStyle);
            // After the style, so a color set here wins; 0 (never set) keeps the default.
            if (mTitleTextColor != 0) {
                spinnerView.mTitleView.setTextColor(mTitleTextColor);
            }
            if (mSubTitleTextColor != 0) {
                spinnerView.mSubTitleView.setTextColor(mSubTitleTextColor);
            }
            return spinnerView;
        }

        public SpinnerViewBuilder setCenterContent(List<String> content) {
            // A null list makes addAll throw after the old entries have been cleared.
            this.mCenterContent.clear();
            this.mCenterContent.addAll(content);
            return this;
        }

        public SpinnerViewBuilder setCenterLeftIconRef(int iconRef) {
            this.mCenterLeftIconRef = iconRef;
            return this;
        }

        public SpinnerViewBuilder setCenterTitle(String centerTitle) {
            this.mCenterTitle = centerTitle;
            return this;
        }

        public SpinnerViewBuilder setRangeVerticalScroll(boolean isRangeVerticalScroll) {
            this.mIsRangeVerticalScroll = isRangeVerticalScroll;
            return this;
        }

        public SpinnerViewBuilder setSpinnerStyle(int style) {
            this.mSpinnerStyle = style;
            return this;
        }

        public SpinnerViewBuilder setSubTitle(String subTitle) {
            this.mSubTitle = subTitle;
            return this;
        }

        public SpinnerViewBuilder setSubTitleTextColor(int color) {
            this.mSubTitleTextColor = color;
            return this;
        }

        public SpinnerViewBuilder setTitleTextColor(int color) {
            this.mTitleTextColor = color;
            return this;
        }
    }
}
