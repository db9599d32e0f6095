/*
 * A vertical LinearLayout that inflates blank_view into itself and exposes the layout's image, two
 * hint texts and action button through getters. The constructor reads styled attributes to adjust
 * the layout. A hint text is replaced only when its attribute is non-empty. blankStyle picks the
 * image size, the default icon and the margins. SMALL and WITH_ACTION shrink the image to the
 * small size, while NORMAL keeps the layout's size and the large icon. WITH_ACTION also shows the
 * action button with no bottom margin; the other styles put a vertical margin below the secondary
 * hint instead.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Smartisan style blank view
 * Custom attributes
 * <ul>
 * <li><attr name="primaryHint" format="string"/>
 * <li><attr name="secondaryHint" format="string"/>
 * <li><attr name="emptyDrawable" format="reference"/>
 * <li><attr name="emptyActionBackground" format="reference"/>
 * <li><attr name="blankStyle">
 * <enum name="normal" value="0"/>
 * <enum name="small" value="1"/>
 * <enum name="with_action" value="2"/>
 * </attr>
 * </ul>
 */
public class SmartisanBlankView extends LinearLayout {
    /**
     * These values match the blankStyle enum values listed in the class Javadoc.
     */
    public static final int NORMAL = 0;
    public static final int SMALL = 1;
    public static final int WITH_ACTION = 2;

    public TextView mActionButton;
    public ImageView mImageView;
    public TextView mPrimaryHintView;
    public TextView mSecondaryHintView;

    public TextView getActionButton() {
        return mActionButton;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getPrimaryHintView() {
        return mPrimaryHintView;
    }

    public TextView getSecondaryHintView() {
        return mSecondaryHintView;
    }

    public SmartisanBlankView(Context context) {
        this(context, null);
    }

    public SmartisanBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartisanBlankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With attachToRoot true, the returned root is this view, so the lookups below search the
        // newly inflated children.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.blank_view, this, true);
        setOrientation(VERTICAL);

        mImageView = (ImageView) root.findViewById(R.id.empty_image);
        mPrimaryHintView = (TextView) root.findViewById(R.id.empty_primary_hint);
        mSecondaryHintView = (TextView) root.findViewById(R.id.empty_secondary_hint);
        mActionButton = (TextView) root.findViewById(R.id.empty_action_btn);

        // No defStyle is passed here, so only the XML attributes and the theme provide values.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartisanBlankView);
        // The finally block recycles the TypedArray even if a cast or a resource lookup throws.
        try {
            String primaryHint = a.getString(R.styleable.SmartisanBlankView_primaryHint);
            // A missing or empty attribute keeps the text already set in the layout.
            if (!TextUtils.isEmpty(primaryHint)) {
                mPrimaryHintView.setText(primaryHint);
            }

            String secondaryHint = a.getString(R.styleable.SmartisanBlankView_secondaryHint);
            if (!TextUtils.isEmpty(secondaryHint)) {
                mSecondaryHintView.setText(secondaryHint);
            }

            // A value outside the three constants gets no image resizing and uses the else branch
            // below, but still gets the small icon, because the icon check tests only for NORMAL.
            int style = a.getInt(R.styleable.SmartisanBlankView_blankStyle, NORMAL);
            if (style == SMALL || style == WITH_ACTION) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                int imageSize = context.getResources().getDimensionPixelOffset(R.dimen.small_blank_image_size);
                lp.width = imageSize;
                // Width and height both use small_blank_image_size, so the small image is square.
                lp.height = context.getResources().getDimensionPixelOffset(R.dimen.small_blank_image_size);
                if (style == WITH_ACTION) {
                    // WITH_ACTION also removes the image's top margin to make room for the button.
                    lp.topMargin = 0;
                }
                mImageView.setLayoutParams(lp);
            }

            int emptyDrawableId = (style == NORMAL ? R.drawable.blank_icon_large : R.drawable.blank_icon_small);
            // The emptyDrawable attribute, if present, overrides the style-based default icon.
            emptyDrawableId = a.getResourceId(R.styleable.SmartisanBlankView_emptyDrawable, emptyDrawableId);
            if (emptyDrawableId >= 0) {
                mImageView.setImageResource(emptyDrawableId);
            }

            // This margin is used only by the non-action branch.
            int verticalMargin = getContext().getResources().getDimensionPixelSize(
                R.dimen.blank_view_vertical_margin);
            if (style == WITH_ACTION) {
                // The button is made visible only here; for the other styles its visibility stays
                // as the layout set it.
                mActionButton.setVisibility(VISIBLE);

                LayoutParams lp = (LayoutParams) mActionButton.getLayoutParams();
                lp.bottomMargin = 0;
                mActionButton.setLayoutParams(lp);

                // A default of -1 means that when the attribute is absent, the layout's own button
                // background is kept.
                int emptyActionId = a.getResourceId(R.styleable.SmartisanBlankView_emptyActionBackground, -1);
                if (emptyActionId >= 0) {
                    mActionButton.setBackgroundResource(emptyActionId);
                }
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSecondaryHintView.getLayoutParams();
                // Without an action button, the vertical margin goes below the secondary hint.
                lp.bottomMargin = verticalMargin;
                mSecondaryHintView.setLayoutParams(lp);
            }
        } finally {
            a.recycle();
        }
    }
}
