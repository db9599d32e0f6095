/*
 * Lays out a title and subtitle side by side, aligned to the bottom edge, inflated from a layout
 * into this horizontal LinearLayout. The public setters forward text, colour and pixel size
 * directly to the two TextViews. Unlike SmartisanMarqueeView, this class never changes the
 * subtitle's visibility, so an empty subtitle keeps whatever visibility the layout gives it.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartisanSeparatorView extends LinearLayout {
    public TextView mSubTitle;
    public TextView mTitle;

    public SmartisanSeparatorView(Context context) {
        this(context, null);
    }

    public SmartisanSeparatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartisanSeparatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Horizontal, with bottom gravity, so the title and subtitle sit on the bottom edge.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // These wrap-content params belong to the view itself. A parent that adds the view with
        // its own params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With attachToRoot true, the returned view is this, so the lookups search the inflated
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.separator_view_layout, this, true);
        this.mTitle = (TextView) view.findViewById(R.id.title);
        this.mSubTitle = (TextView) view.findViewById(R.id.subtitle);
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle.setText(subTitle);
    }

    /**
     * Converting to String drops any spans. A null value is forwarded as a null String, which
     * leaves the subtitle empty.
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
     * Sizes are in pixels, not scaled pixels.
     */
    public void setTitleSize(float size) {
        this.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSubTitleSize(float size) {
        this.mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
