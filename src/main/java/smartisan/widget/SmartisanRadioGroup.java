/*
 * Builds a segmented row of radio tabs from a list of labels, given either through the
 * contentArray attribute or later through setRadioList or setmRadioTextList. setRadioList measures
 * the widest label and derives the group width mWidth. It then creates one
 * SmartisanRadioShadowButton per label with left, middle or right backgrounds, applies the width
 * to this view's layout params and checks the first tab. mWidth is shared by setRadioList,
 * initRadioButtonStyle, setGroupWidth and setAvailWidth. Tab clicks are reported by index through
 * the optional callback.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartisanRadioGroup extends RadioGroup {
    /**
     * Holds the buttons in label order, so a list index equals the tab position. It stays null
     * until a non-empty list is set.
     */
    public List<SmartisanRadioShadowButton> mRadioButtonList;
    public SmartisanRadioTabGroupCallback mRadioTabGroupCallback;
    /**
     * Holds the string-array resource id, or -1 when the attribute is absent.
     */
    public int mTextListReference;
    /**
     * Group width in pixels, computed by setRadioList or given by setAvailWidth.
     */
    public int mWidth;

    public interface SmartisanRadioTabGroupCallback {
        /**
         * Receives the zero-based position of the clicked tab.
         */
        void onRadioTabClick(int i);
    }

    public SmartisanRadioGroup(Context context) {
        this(context, null);
    }

    public SmartisanRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartisanRadioTabGroup);
        this.mTextListReference = a.getResourceId(R.styleable.SmartisanRadioTabGroup_contentArray, -1);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A missing attribute yields -1 and skips building, leaving the group empty until a list
        // is set.
        if (this.mTextListReference > 0) {
            setRadioList(getContext().getResources().getStringArray(this.mTextListReference));
            setRadioCheckedPosition(0);
        }
    }

    /**
     * Measures with the same dimension resource that the buttons later use as their text size, so
     * the widths reflect the drawn text.
     */
    private float getTextWidth(String text) {
        Paint p = new Paint();
        p.setTextSize(getResources().getDimensionPixelSize(R.dimen.semi_small_text_size));
        return p.measureText(text);
    }

    // Width of the widest label plus the horizontal padding of its background.
    private int getRadioButtonWidth(String... content) {
        int index = 0;
        float max = 0.0f;
        for (int i = 0; i < content.length; i++) {
            float w = getTextWidth(content[i]);
            if (w > max) {
                max = w;
                index = i;
            }
        }
        // Only the background chosen for the widest label's position supplies the padding. For
        // example, a widest label of 80.4 px with 12 px padding on each side gives round(104.4) =
        // 104.
        StateListDrawable sd = (StateListDrawable) getResources().getDrawable(getBackgroundRes(index, content));
        Rect frame = new Rect();
        sd.getPadding(frame);
        return Math.round(max + frame.left + frame.right);
    }

    /**
     * With three labels, positions 0, 1 and 2 get left, middle and right backgrounds. A single
     * label gets middle.
     */
    private int getBackgroundRes(int index, String... content) {
        if (content.length == 1) {
            return R.drawable.selector_smartisan_radio_group_middle;
        }
        if (index == 0) {
            return R.drawable.selector_smartisan_radio_group_left;
        }
        if (index == content.length - 1) {
            return R.drawable.selector_smartisan_radio_group_right;
        }
        return R.drawable.selector_smartisan_radio_group_middle;
    }

    /**
     * Does nothing for null or empty content, and position must be a valid index into content.
     */
    private void initRadioButtonStyle(SmartisanRadioShadowButton radioButton, final int position, String... content) {
        if (content != null && content.length > 0) {
            radioButton.setText(content[position]);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(0);
            radioButton.setSingleLine();
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
            radioButton.setShadowColorState(getContext().getResources().getColorStateList(R.color.selector_smartisan_radio_btn_text_shadow_colorlist), 0.0f, -2.0f, 0.1f);
            radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.selector_smartisan_radio_btn_text_colorlist));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.semi_small_text_size));
            radioButton.setBackgroundResource(getBackgroundRes(position, content));
            // Each tab starts with an equal integer share of mWidth, and weight 1 spreads any
            // leftover space evenly.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.mWidth / content.length, LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            // removeAllViews ran first in setRadioList, so inserting at position places the tabs
            // in label order.
            addView(radioButton, position, lp);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per button, so each listener reports its own tab's
                    // index. Without a callback, a click only changes the checked tab.
                    if (SmartisanRadioGroup.this.mRadioTabGroupCallback != null) {
                        SmartisanRadioGroup.this.mRadioTabGroupCallback.onRadioTabClick(position);
                    }
                }
            });
        }
    }

    private void setGroupWidth() {
        // Existing layout params of any type keep their type and only get the new width.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // With no existing params, RelativeLayout params are created with the computed width
            // and wrap-content height.
            lp = new RelativeLayout.LayoutParams(this.mWidth, LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = this.mWidth;
        }
        setLayoutParams(lp);
    }

    /**
     * This only resizes the group itself. The buttons keep the widths set by the last
     * setRadioList.
     */
    public void setAvailWidth(int width) {
        this.mWidth = width;
        setGroupWidth();
    }

    public void setSmartisanRadioGroupCallback(SmartisanRadioTabGroupCallback callback) {
        this.mRadioTabGroupCallback = callback;
    }

    /**
     * Ignores non-positive ids. A missing resource is printed and ignored, keeping the current
     * tabs.
     */
    public void setmRadioTextList(int mTextList) {
        if (mTextList > 0) {
            try {
                setRadioList(getContext().getResources().getStringArray(mTextList));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty input leaves the existing tabs and width untouched.
     */
    public void setRadioList(String... content) {
        if (content != null && content.length > 0) {
            removeAllViews();
            this.mRadioButtonList = new ArrayList<>(content.length);
            int length = content.length;
            // Multiplying by the count makes every tab as wide as the widest label. For example,
            // 104 px times 3 tabs gives 312 px, which is then raised to the three-tab minimum if
            // that is larger.
            int widthActual = getRadioButtonWidth(content) * length;
            if (length == 2) {
                this.mWidth = Math.max(widthActual, getResources().getDimensionPixelOffset(R.dimen.radio_group_width_2tabs));
            } else if (length == 3) {
                this.mWidth = Math.max(widthActual, getResources().getDimensionPixelOffset(R.dimen.radio_group_width_3tabs));
            } else {
                this.mWidth = widthActual;
            }
            for (int i = 0; i < content.length; i++) {
                SmartisanRadioShadowButton radioButton = new SmartisanRadioShadowButton(getContext());
                this.mRadioButtonList.add(radioButton);
                initRadioButtonStyle(radioButton, i, content);
            }
            setGroupWidth();
            // After each rebuild, the first tab is selected.
            setRadioCheckedPosition(0);
        }
    }

    /**
     * Positions out of range, or calls made before any list exists, are ignored. RadioGroup
     * unchecks the previously checked child when another is checked.
     */
    public void setRadioCheckedPosition(int position) {
        if (this.mRadioButtonList != null && this.mRadioButtonList.size() >= 0 && position >= 0 && position < this.mRadioButtonList.size()) {
            this.mRadioButtonList.get(position).setChecked(true);
        }
    }
}
