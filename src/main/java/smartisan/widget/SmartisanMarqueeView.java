/*
 * Shows a bold title with an optional subtitle underneath, inflated from a layout into this
 * vertical LinearLayout. Construction inflates the two TextViews and then caps both text sizes
 * against the system font scale. After that, callers set text, colour and size through the
 * setters. Each text setter re-checks whether the subtitle is empty, so an empty subtitle is
 * removed from layout rather than leaving a blank line.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartisanMarqueeView extends LinearLayout {
    public static final float MAX_FONT_SCALE_WITH_SUBTITLE = 1.1f;

    public TextView mSubTitle;
    public TextView mTitle;

    private void checkSubContext() {
        // A null or empty subtitle becomes GONE, so the title alone takes the space. TextView
        // stores null text as empty, so setSubTitle(null) also hides it.
        mSubTitle.setVisibility(TextUtils.isEmpty(mSubTitle.getText().toString()) ? GONE : VISIBLE);
    }

    // Caps the text sizes so that large system font scales don't overflow the title bar.
    private void initTextSize() {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // The cap is the dimension divided by fontScale and multiplied by 1.1. For example, a
        // dimension of 48 px at fontScale 1.5 gives 48 / 1.5 * 1.1 = 35.2 px.
        float maxTitleSize = res.getDimensionPixelSize(R.dimen.title_bar_title_text_size) / config.fontScale * MAX_FONT_SCALE_WITH_SUBTITLE;
        // Pixels, the same unit getTextSize returns. The min only ever shrinks the text, never
        // enlarges it.
        this.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(this.mTitle.getTextSize(), maxTitleSize));
        float maxSubTitleSize = res.getDimensionPixelSize(R.dimen.item_sub_title_size) / config.fontScale * MAX_FONT_SCALE_WITH_SUBTITLE;
        this.mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(this.mSubTitle.getTextSize(), maxSubTitleSize));
    }

    /**
     * With attachToRoot true, inflate returns this view, so findViewById searches the inflated
     * children. initTextSize must run last because it reads both fields.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.marquee_title_center_layout, this, true);
        this.mTitle = (TextView) view.findViewById(R.id.tv_title);
        // setFlags replaces every existing paint flag with just anti-aliasing and fake bold.
        this.mTitle.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        this.mSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        initTextSize();
    }

    public SmartisanMarqueeView(Context context) {
        this(context, null);
    }

    public SmartisanMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance is inflated and size-capped exactly once.
     */
    public SmartisanMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Also re-evaluates subtitle visibility, although only the subtitle text affects it.
     */
    public void setTitle(String title) {
        this.mTitle.setText(title);
        checkSubContext();
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle.setText(subTitle);
        checkSubContext();
    }

    /**
     * Converting to String drops any spans, and null is passed on as a null String, which hides
     * the subtitle.
     */
    public void setSubTitle(CharSequence text) {
        if (text != null) {
            setSubTitle(text.toString());
        } else {
            setSubTitle(null);
        }
    }

    public void setTitleColor(int color) {
        this.mTitle.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        this.mSubTitle.setTextColor(color);
    }

    /**
     * The size is in pixels and bypasses the font-scale cap applied at construction.
     */
    public void setTitleSize(float size) {
        this.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSubTitleSize(float size) {
        this.mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
