/*
 * Builds a horizontal bottom tab bar of RadioButtons from TabSpec entries. Callers create specs
 * with newTabSpec or newNoTitleTabSpec, queue them with addTab, set the default id, text color,
 * text size and background, and then call setup. setup turns each spec into an equal-width button
 * and sets the bar height. After the first layout pass, globalLayoutListener adds a shadow
 * ImageView above the bar in its parent RelativeLayout. Style options are read only during setup,
 * but the long-click listener is looked up at each long click, so it can be set or replaced later.
 */
package smartisan.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.LinkedList;

/**
 * 带阴影的底部Tab栏RadioGroup
 * 论与系统原生RadioGroup的区别：
 * 1、动态设置RadioButton
 * 2、动态设置RadioButton的长按事件
 * 3、默认选中RadioButton的id
 */
public class RadioGroupExpand extends RadioGroup {

    /** 默认选中RadioButton的id **/
    public int mTabId;

    /** Tab文字颜色 **/
    public int mTabColor = 0;

    /** Tab文字大小 **/
    public int mTabTextSize = 0;

    /** Tab背景 **/
    public int mTabBackgroundDrawable = 0;

    /** Tab是否含有图标和文字 小Tab 只有图标 **/
    public boolean mHasTextAndIcon = false;

    /** 设置长按事件 **/
    public OnLongClickListener mListener = null;

    /** Tab存放 **/
    public LinkedList<TabSpec> mTabs = new LinkedList<>();

    /**
     * 构造函数
     */
    public RadioGroupExpand(Context context) {
        super(context);
    }

    /**
     * 构造函数
     */
    public RadioGroupExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 得到默认选中tab index
     */
    private int getSelectedTabIndex() {
        // Returns the position of the tab whose id equals mTabId. It falls back to 0 when the list
        // is empty, when mTabId is 0 or negative, or when no tab matches. For tab ids 10, 20, 30
        // and mTabId 20, the loop stops at i = 1; with mTabId 40, the first tab is selected.
        int index = 0;
        if (mTabs.size() != 0 && mTabId > 0) {
            for (int i = 0; i < mTabs.size(); i++) {
                if (mTabs.get(i).mTabId == mTabId) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 初始化Tab图标
     */
    private void initTabIcon(RadioButton rb, TabSpec spec) {
        // A spec with no icon gets the default selector, and that id is written back into the
        // spec.
        if (spec.mTopDrawable == 0){
            spec.mTopDrawable = R.drawable.smartisan_bottom_tab_icon_selector;
        }
        Drawable topDrawable = getResources().getDrawable(spec.mTopDrawable);
        // The icon is bounded as a square whose side is the maximum icon height dimension.
        int width = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_icon_max_height);
        topDrawable.setBounds(0, 0, width, width);
        rb.setCompoundDrawables(null,
                topDrawable, null, null);
        rb.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_drawablePadding));
        // Tabs with a name use a fixed top padding, while icon-only tabs centre the icon in the
        // icon-only bar height. For example, a 48 px bar and a 24 px icon give (48 - 24) / 2 = 12
        // px.
        int paddingTop = spec.mTabName > 0 ? getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_paddingTop) : (getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_height_only_icon) -  width) / 2;
        rb.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 初始化Tab文字
     */
    private void initTabName(RadioButton rb, TabSpec spec) {
        // Only tabs with a nonzero name resource get text. Setting mHasTextAndIcon here is what
        // makes setup choose the taller bar; it is never reset, so one named tab is enough.
        if (spec.mTabName > 0){
            mHasTextAndIcon = true;
            rb.setText(spec.mTabName);
            // A positive mTabTextSize is applied as pixels; 0 falls back to the default name-size
            // dimension.
            if (mTabTextSize > 0){
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            } else {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_name_size));
            }
            // A positive mTabColor is used as a resource id for a ColorStateList; 0 keeps the
            // default bottom_tab_text_color list.
            if (mTabColor > 0) {
                rb.setTextColor(getResources().getColorStateList(mTabColor));
            } else {
                rb.setTextColor(getResources().getColorStateList(R.color.bottom_tab_text_color));
            }
            rb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            rb.setEllipsize(TextUtils.TruncateAt.END);
            rb.setSingleLine();
            rb.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * 设置Tab
     */
    public void addTab(TabSpec tabSpec) {
        mTabs.add(tabSpec);
    }

    /**
     * tab 无文字
     */
    public TabSpec newNoTitleTabSpec(final int id, int title, int indicator) {
        // The title is not used, so the tab is icon-only.
        return newTabSpec(id, 0, indicator);
    }

    /**
     * tab 文字
     */
    public TabSpec newTabSpec(final int tabId, final int tabName, final int topDrawable) {
        // A name of 0 makes the tab icon-only, and a drawable of 0 selects the default icon when
        // setup runs.
        TabSpec ts = new TabSpec();
        ts.mTabId = tabId;
        ts.mTabName = tabName;
        ts.mTopDrawable = topDrawable;
        return ts;
    }

    /**
     * 设置默认Tab Id
     */
    public void setDefaultSelectedTab(int id) {
        // Only stored here; setup checks the matching button, and an id that matches no tab
        // selects the first tab.
        mTabId = id;
    }

    /**
     * 设置长按事件
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Overridden so the listener is not attached to the group itself. Each tab button calls it
        // through RadioButtonLongClickListener instead.
        mListener = listener;
    }

    /**
     * 设置背景
     */
    public void setTabBackgroundDrawable(int background){
        // A positive resource id replaces the per-tab default backgrounds for every tab built in
        // setup.
        mTabBackgroundDrawable = background;
    }

    /**
     * 设置文字颜色
     */
    public void setTabColor(int color) {
        this.mTabColor = color;
    }

    /**
     * 设置文字大小
     */
    public void setTabTextSize(int size) {
        this.mTabTextSize = size;
    }

    /**
     * 初始化 tab
     */
    public void setup() {
        // Must run after every addTab and option setter, and only once the group already has
        // layout params, because the bar height is written into getLayoutParams(). Each call adds
        // another button per spec, so calling it twice duplicates the tabs.
        RadioButtonLongClickListener listener = new RadioButtonLongClickListener();
        final int selectedTabIndex = getSelectedTabIndex();
        setOrientation(HORIZONTAL);
        // The weight sum equals the tab count and each button has weight 1 with width 0, so with 4
        // tabs each button gets a quarter of the width.
        setWeightSum(mTabs.size());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        for (int i = 0; i < mTabs.size(); i++) {
            TabSpec tabSpec = mTabs.get(i);
            RadioButton rb = new RadioButton(getContext());
            initTabIcon(rb, tabSpec);
            // initTabName records whether any tab has text, and the height choice after the loop
            // depends on that.
            initTabName(rb, tabSpec);
            // The tab id becomes the view id, so RadioGroup check events report that id.
            rb.setId(tabSpec.mTabId);
            rb.setLayoutParams(params);
            rb.setOnLongClickListener(listener);
            // Only the tab at selectedTabIndex is checked; RadioGroup records a checked
            // RadioButton child when it is added.
            rb.setChecked(selectedTabIndex == i);
            // Removing the radio circle leaves only the icon, text and background visible.
            rb.setButtonDrawable(null);
            if (mTabBackgroundDrawable > 0){
                rb.setBackground(getResources().getDrawable(mTabBackgroundDrawable));
            } else {
                rb.setBackground(tabSpec.mTabName > 0 ? getResources().getDrawable(R.drawable.smartisan_bottom_tab_bg_selector) : getResources().getDrawable(R.drawable.smartisan_bottom_tab_lite_bg_selector));
            }
            addView(rb);
        }
        // Uses the text-and-icon bar height when any tab had a name, and the icon-only height
        // otherwise.
        if (mHasTextAndIcon){
            getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_height);
        } else {
            getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.smartisan_bottom_bar_height_only_icon);
        }
        // The shadow is added only after layout, once the parent holds this view.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 长按事件监听类
     */
    public class RadioButtonLongClickListener implements OnLongClickListener {

        private RadioButtonLongClickListener() {}

        @Override
        public boolean onLongClick(View v) {
            // Forwards to the listener stored by setOnLongClickListener when one is present. It
            // always returns false, reporting the long click as not consumed.
            if (mListener != null) {
                mListener.onLongClick(v);
            }
            return false;
        }
    }

    /**
     * 首次布局完成后添加阴影，并移除自身
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Adds the shadow and then unregisters, so one setup call adds exactly one shadow
            // view.
            invalidateShadow();
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    };

    /**
     * tab info
     */
    public class TabSpec{
        /**
         * mTabId becomes the button's view id. mTabName and mTopDrawable are resource ids, where 0
         * means no text and the default icon.
         */
        public int mTabId;
        public int mTabName;
        public int mTopDrawable;
    }

    /**
     * 在父布局RelativeLayout中Tab栏上方添加阴影
     */
    private void invalidateShadow() {
        // Only a RelativeLayout parent is accepted. The shadow is placed full width with an ABOVE
        // rule on this view's id. Any other parent throws IllegalArgumentException, and that
        // exception surfaces from the global layout callback.
        ViewParent parent = this.getParent();
        if (parent instanceof RelativeLayout){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, RadioGroupExpand.this.getId());
            ImageView view = new ImageView(this.getContext());
            view.setId(R.id.id_smartisan_bar_shadow);
            RelativeLayout father = (RelativeLayout)parent;
            view.setBackgroundResource(R.drawable.tab_bar_shadow);
            father.addView(view, params);
        }else{
            throw new IllegalArgumentException("Parent must be a RelativeLayout when showing the shadow.");
        }
    }

}
