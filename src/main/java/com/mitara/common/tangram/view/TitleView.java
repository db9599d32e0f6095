/*
 * Builds a header row for a Tangram cell in code: a bold, vertically centred title on the left, an
 * arrow on the right and a full-width divider along the bottom, plus an image view created only
 * when a style asks for one. bindStyle casts the style to IconStyle, then applies the image, title
 * and arrow settings and finally the row height. bindData fills in the title, loads the image if
 * the last style enabled it, and shows the arrow only for topics with an id. The hasImage flag
 * links the two, so bindStyle must run before bindData whenever the style turns the image on.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.click.ClickRegistry;
import app.tangram.style.IconStyle;

import com.mitara.common.R;
import com.mitara.common.model.Topic;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.tangram.Bind;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;

public class TitleView extends RelativeLayout implements Bind<Topic> {

    public TextView titleText;
    public NetworkImageView imageView;
    public ImageView arrowView;
    /**
     * Copied from the last style's hasIcon in applyImageStyle; bindData reads it to decide whether
     * to load and show the image.
     */
    public boolean hasImage = false;

    static {
        // Runs once when the class loads; bindData passes the same number 240 when it attaches the
        // cell's click listener.
        ClickRegistry.register(4, 240);
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the constructor, so every instance has the title, arrow and divider; only the
     * image view is deferred to ensureImageView.
     */
    public final void initViews() {
        titleText = new TextView(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleText, titleParams);

        arrowView = new ImageView(getContext());
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(arrowView, arrowParams);
        arrowView.setImageResource(R.drawable.item_arrow);

        ImageView lineView = new ImageView(getContext());
        lineView.setImageResource(R.drawable.line);
        lineView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        addView(lineView, lineParams);
    }

    /**
     * Creates the image view on first use and reuses it afterwards; it is left-aligned like the
     * title, so the margins from applyImageStyle decide where it sits.
     */
    public final void ensureImageView() {
        if (imageView == null) {
            imageView = new NetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(imageView, imageParams);
        }
    }

    @Override
    public void bindData(Topic data, BaseCell baseCell) {
        titleText.setText(data.getTitle());
        setTag(data);
        if (hasImage) {
            // imageView is non-null here only because applyImageStyle called ensureImageView when
            // it set hasImage.
            ImageUtils.doLoadImageUrl(imageView, data.getImageResUrl());
            imageView.setVisibility(VISIBLE);
        } else if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        baseCell.setOnClickListener(this, 240);
        // A null or empty topic id hides the arrow; any non-empty id shows it.
        if (TextUtils.isEmpty(data.getId())) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindStyle(Style iStyle, BaseCell baseCell) {
        setGravity(Gravity.CENTER_VERTICAL);
        // The cast throws ClassCastException for any other style type. The image style runs first
        // because it sets hasImage, which bindData reads later.
        IconStyle style = (IconStyle) iStyle;
        applyImageStyle(style);
        applyTitleStyle(style);
        applyArrowStyle(style);
        // The view must already carry layout params from its parent; the height is written in
        // place and requestLayout applies it.
        getLayoutParams().height = style.height;
        requestLayout();
    }

    @Override
    public void unBind() {
    }

    public final void applyTitleStyle(IconStyle style) {
        LayoutParams titleParams = (LayoutParams) titleText.getLayoutParams();
        titleParams.leftMargin = style.titleMargin[3];
        titleText.setLayoutParams(titleParams);
        // titleSize[0] is passed as the unit and titleSize[1] as the size of setTextSize(int,
        // float); only titleMargin[3] is used, as the left margin.
        titleText.setTextSize((int) style.titleSize[0], (float) style.titleSize[1]);
        titleText.setTextColor(style.titleColor);
    }

    public final void applyImageStyle(IconStyle style) {
        hasImage = style.hasIcon;
        if (hasImage) {
            ensureImageView();
            LayoutParams imageParams = (LayoutParams) imageView.getLayoutParams();
            imageParams.width = style.iconParam[0];
            imageParams.height = style.iconParam[1];
            // Index 3 of iconMargin becomes the left margin and index 1 the right margin, the same
            // index use as in the title and arrow styles.
            imageParams.leftMargin = style.iconMargin[3];
            imageParams.rightMargin = style.iconMargin[1];
            // Centres the icon in the row height: a row 100 high with an icon 40 high gives a top
            // margin of (100 - 40) / 2 = 30.
            imageParams.topMargin = (style.height - style.iconParam[1]) / 2;
            imageView.setLayoutParams(imageParams);
        } else if (imageView != null) {
            imageView.setVisibility(GONE);
        }
    }

    public final void applyArrowStyle(IconStyle style) {
        LayoutParams arrowParams = (LayoutParams) arrowView.getLayoutParams();
        arrowParams.rightMargin = style.actionMargin[1];
        arrowView.setLayoutParams(arrowParams);
    }
}
