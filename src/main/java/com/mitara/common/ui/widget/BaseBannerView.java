/*
 * Lays out a banner image inside a rounded CardView, with a separate shadow view sized and placed
 * around it from a BannerStyle. The style comes from setStyle directly, or from a style type (0
 * small, 1 large) that is passed to setStyleType or read from the style_type XML attribute and
 * applied when inflation finishes. setStyle sets the card's size, margins and radius, derives the
 * shadow view's size and margins from them, resizes the banner itself and shows or hides a bottom
 * divider. bindData then loads a Topic's image into the image view inside the card.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.store.helper.BannerStyleFactory;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.Topic;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.tangram.style.BannerStyle;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.util.ImageUtils;

/**
 * This view contains an image view inside a card view, and a background view that draws the shadow.
 *
 * <p>
 * client should calls setStyle() method, to set the views' size and margins according to
 * the {@link com.mitara.common.tangram.style.BannerStyle}. It also can use the attribute `style_type`
 * to directly update the banner style.
 *
 */
public class BaseBannerView extends RelativeLayout {
    public static final int STYLE_TYPE_SMALL = 0;

    public static final int STYLE_TYPE_LARGE = 1;

    /**
     * Default for mStyleType; onFinishInflate applies any stored value above it.
     */
    public static final int STYLE_TYPE_IDLE = -1;

    public NetworkImageView mImageView;
    public ImageView mLine;
    public CardView mCardView;
    public View mCardViewShadow;

    public BannerStyle mStyle;

    // This shadow delta compensate image size and shadow size.
    public static final int SHADOW_DELTA = Style.dp2px(4.0f);
    /**
     * Large banners use these two values for width and height, and small banners use SHADOW_DELTA
     * for both; all three are pixel values converted from dp once, when the class loads.
     */
    public static final int SHADOW_WIDTH_LARGE_DELTA = Style.dp2px(8.0f);
    public static final int SHADOW_HEIGHT_LARGE_DELTA = Style.dp2px(14.0f);
    public int mStyleType = STYLE_TYPE_IDLE;

    public BaseBannerView(Context context) {
        this(context, null);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The divider is built only on first use and later just made visible again, so repeated style
     * changes do not stack extra dividers.
     */
    private void addDivideLine() {
        if (mLine == null) {
            mLine = new ImageView(this.getContext());
            mLine.setImageResource(R.drawable.line);
            mLine.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(mLine, params);
        }
        mLine.setVisibility(VISIBLE);
    }

    /**
     * The style type is only read here, not applied; onFinishInflate applies it once the children
     * exist. Each construction also sets the ImageUtils image setter to the application's one.
     */
    private void init(AttributeSet attrs) {
        mCardViewShadow = new View(getContext());
        mCardView = new CardView(getContext());

        LayoutParams cardParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero elevation and no compat padding keep the card exactly the image size, so any
        // visible shadow comes from mCardViewShadow.
        mCardView.setCardElevation(0);
        mCardView.setContentPadding(0, 0, 0, 0);
        mCardView.setUseCompatPadding(false);
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCardView, cardParams);
        addView(mCardViewShadow, imageParams);
        intImageView();

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.BaseBannerView);
        mStyleType = arr.getInt(R.styleable.BaseBannerView_style_type, STYLE_TYPE_IDLE);
        arr.recycle();
        ImageUtils.setImageSetter(BaseApplication.getInstance().getImageSetter());
    }

    /**
     * FIT_XY stretches the picture to whatever size updateCardLayout gives the card.
     */
    private void intImageView() {
        mImageView = new NetworkImageView(getContext());
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        mCardView.addView(mImageView, imageParams);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setDefaultImageResId(R.drawable.topic_banner_default_bg);
    }

    /**
     * True for 0, 1 or any larger value; values above 1 pass this check but make setStyleType
     * throw.
     */
    private boolean isValidStyleType() {
        return mStyleType > STYLE_TYPE_IDLE;
    }

    private void removeDivideLine() {
        if (mLine != null) {
            mLine.setVisibility(GONE);
        }
    }

    /**
     * Requires mStyle to be set. The shadow keeps the card's top margin, reaches half the width
     * delta past each side and the whole height delta below. For example, at 3 px per dp a small
     * style has a delta of 12. An image of 300x150 with margins of top 10, right 20, bottom 30 and
     * left 40 gives a shadow of 312x162 with margins of top 10, bottom 18, left 34 and right 14.
     * Shadow and card then both span 360 by 190 px including margins.
     */
    private void updateCardLayout() {
        int shadowWidthDelta = mStyle.isLargeBanner ? SHADOW_WIDTH_LARGE_DELTA : SHADOW_DELTA;
        int shadowHeightDelta = mStyle.isLargeBanner ? SHADOW_HEIGHT_LARGE_DELTA : SHADOW_DELTA;
        //  Only shadow effect using margin, the origin margin should compensate the shadow size.
        LayoutParams shadowLayoutParams = (LayoutParams) mCardViewShadow.getLayoutParams();
        if (shadowLayoutParams.width != mStyle.imageWidth + shadowWidthDelta) {
            shadowLayoutParams.width = mStyle.imageWidth + shadowWidthDelta;
        }
        if (shadowLayoutParams.height != mStyle.imageHeight + shadowHeightDelta) {
            shadowLayoutParams.height = mStyle.imageHeight + shadowHeightDelta;
        }
        // margin
        if (shadowLayoutParams.topMargin != mStyle.margins[0]) {
            shadowLayoutParams.topMargin = mStyle.margins[0];
        }
        // The bottom margin shrinks by the height delta so the taller shadow still ends where the
        // card's bottom margin ends.
        if (shadowLayoutParams.bottomMargin != mStyle.margins[2] - shadowHeightDelta) {
            shadowLayoutParams.bottomMargin = mStyle.margins[2] - shadowHeightDelta;
        }
        if (shadowLayoutParams.leftMargin != mStyle.margins[3] - shadowWidthDelta / 2) {
            shadowLayoutParams.leftMargin = mStyle.margins[3] - shadowWidthDelta / 2;
        }
        if (shadowLayoutParams.rightMargin != mStyle.margins[1] - shadowWidthDelta / 2) {
            shadowLayoutParams.rightMargin = mStyle.margins[1] - shadowWidthDelta / 2;
        }
        mCardViewShadow.setLayoutParams(shadowLayoutParams);

        LayoutParams cardLayoutParams = (LayoutParams) mCardView.getLayoutParams();
        if (cardLayoutParams.width != mStyle.imageWidth) {
            cardLayoutParams.width = mStyle.imageWidth;
        }
        if (cardLayoutParams.height != mStyle.imageHeight) {
            cardLayoutParams.height = mStyle.imageHeight;
        }
        // margin
        if (cardLayoutParams.topMargin != mStyle.margins[0]) {
            cardLayoutParams.topMargin = mStyle.margins[0];
        }
        if (cardLayoutParams.bottomMargin != mStyle.margins[2]) {
            cardLayoutParams.bottomMargin = mStyle.margins[2];
        }
        if (cardLayoutParams.leftMargin != mStyle.margins[3]) {
            cardLayoutParams.leftMargin = mStyle.margins[3];
        }
        if (cardLayoutParams.rightMargin != mStyle.margins[1]) {
            cardLayoutParams.rightMargin = mStyle.margins[1];
        }

        mCardView.setLayoutParams(cardLayoutParams);

        // The same isLargeBanner flag picks both the drawable and the deltas above, so the shadow
        // image and its size change together.
        if (mStyle.isLargeBanner) {
            mCardViewShadow.setBackgroundResource(R.drawable.banner_shadow_large);
        } else {
            mCardViewShadow.setBackgroundResource(R.drawable.banner_shadow_small);
        }
        mCardView.setRadius(mStyle.radius);

        // Recreates the image view only if the public field was cleared; init normally creates it.
        if (mImageView == null) {
            intImageView();
        }
    }

    private void updateLine() {
        if (mStyle.hasLine) {
            addDivideLine();
        } else {
            removeDivideLine();
        }
    }

    /**
     * Without layout params (before the view is added or inflated), the banner's own size is
     * skipped; otherwise the params are edited in place.
     */
    private void updateSelfLayout() {
        if (getLayoutParams() != null) {
            if (getLayoutParams().width != mStyle.bannerWidth) {
                getLayoutParams().width = mStyle.bannerWidth;
            }
            if (getLayoutParams().height != mStyle.bannerHeight) {
                getLayoutParams().height = mStyle.bannerHeight;
            }
        }
    }

    /**
     * Needs a non-null topic; the topic is stored as the image view's tag so code holding the view
     * can read it back.
     */
    public void bindData(Topic topic) {
        ImageUtils.doLoadImageUrl(mImageView, topic.getImageResUrl());
        mImageView.setContentDescription(topic.getTitle());
        mImageView.setTag(topic);
    }

    /**
     * An XML style_type of 2, for example, passes isValidStyleType here and then throws in
     * setStyleType.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isValidStyleType()) {
            setStyleType(mStyleType);
        }
    }

    /**
     * mStyle is assigned first because all three update steps read it; a null style fails in
     * updateCardLayout.
     */
    public void setStyle(BannerStyle style) {
        mStyle = style;
        updateCardLayout();
        updateSelfLayout();
        updateLine();
    }

    /**
     * The type is stored even when it is rejected; only 0 and 1 reach BannerStyleFactory.
     */
    public void setStyleType(int styleType) {
        mStyleType = styleType;
        if (mStyleType == STYLE_TYPE_SMALL || mStyleType == STYLE_TYPE_LARGE) {
            setStyle(BannerStyleFactory.create(mStyleType));
        } else {
            throw new IllegalArgumentException("BaseBannerView, illegal banner style type=" + styleType);
        }
    }
}
