/*
 * Vertical tile with a network image above a single-line title and, when the style asks for it, a
 * subtitle created on demand. bindStyle sets hasSubtitle and creates the subtitle view, so it has
 * to run before bindData. bindData fills the text, loads the image with rounded corners, attaches
 * the click code and, once laid out, reports an impression if the tile starts within the screen
 * width. Subclasses change the click code by overriding initDefaults, which the constructor calls.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click.ClickRegistry;
import app.tangram.style.TitleStyle2;
import app.list.card.TextStyleHelper;

import com.mitara.common.model.Topic;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.tangram.Bind;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;

public class NavigationView extends LinearLayout implements Bind<Topic> {

    public TextView titleView;
    public TextView subtitleView;
    public NetworkImageView imageView;
    public boolean hasSubtitle = false;
    /**
     * Click code passed to cell.setOnClickListener; it is set by initDefaults during construction.
     */
    public int clickCode;

    static {
        ClickRegistry.register(8, 220);
    }

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The image is added before the title, so it sits above it, and a subtitle added later goes
     * below both. The image gets default LinearLayout params here, which applyImageStyle later
     * casts.
     */
    public final void initViews() {
        setOrientation(VERTICAL);
        imageView = new NetworkImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT);
        addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initDefaults();
    }

    public void initDefaults() {
        clickCode = 220;
    }

    @Override
    public void bindData(@NonNull final Topic topic, @NonNull final BaseCell cell) {
        titleView.setText(topic.getTitle());
        // hasSubtitle is only true after bindStyle has created subtitleView. Otherwise any
        // existing subtitle is hidden.
        if (hasSubtitle) {
            subtitleView.setText(topic.getSubTitle());
            subtitleView.setVisibility(VISIBLE);
        } else if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }

        imageView.setRoundRX(10);
        ImageUtils.doLoadImageUrl(imageView, topic.getImageResUrl());
        cell.setOnClickListener(this, clickCode);
        setTag(topic);

        // Posted so that getLeft reflects a finished layout. A negative left means the tile starts
        // off-screen to the left. With a 1080 px screen, a left of 900 reports and a left of 1200
        // does not.
        post(new Runnable() {
            @Override
            public void run() {
                if (getLeft() < 0) {
                    return;
                }
                if (getLeft() == 0 || getLeft() < getResources().getDisplayMetrics().widthPixels) {
                    AdsReportManager.getInstance().reportCellImpression(cell);
                }
            }
        });
    }

    @Override
    public void bindStyle(@NonNull Style style, BaseCell cell) {
        // Throws ClassCastException for a style that is not a TitleStyle2.
        TitleStyle2 titleStyle = (TitleStyle2) style;
        setGravity(titleStyle.gravity);
        applyImageStyle(titleStyle);
        applyTitleStyle(titleStyle);
        applySubtitleStyle(titleStyle);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final void applyImageStyle(@NonNull TitleStyle2 titleStyle) {
        LayoutParams imgParams = (LayoutParams) imageView.getLayoutParams();
        imgParams.width = titleStyle.width;
        imgParams.height = titleStyle.height;
        applyMargins(imgParams, titleStyle.margin);
        applyPadding(imageView, titleStyle.padding);
        imageView.setLayoutParams(imgParams);
    }

    /**
     * Margins are read in top, right, bottom, left order and need at least four entries. For
     * example, {4, 8, 6, 2} gives top 4, right 8, bottom 6 and left 2.
     */
    public final void applyMargins(LayoutParams params, int[] margin) {
        params.topMargin = margin[0];
        params.bottomMargin = margin[2];
        params.leftMargin = margin[3];
        params.rightMargin = margin[1];
    }

    // Only the left padding is taken from the style; the other sides are fixed.
    public final void applyPadding(View view, int[] padding) {
        view.setPadding(padding[3], 0, 1, 2);
    }

    public final void applyTitleStyle(@NonNull TitleStyle2 titleStyle) {
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        // With a subtitle, the title is fixed to the style width; otherwise it wraps its text.
        lp.width = titleStyle.hasSubTitle? titleStyle.width : LayoutParams.WRAP_CONTENT;
        applyMargins(lp, titleStyle.titleMargin);
        titleView.setLayoutParams(lp);
        // titleSizeArray holds the unit, then the size, then the value passed to setBold.
        titleView.setTextSize(titleStyle.titleSizeArray[0], titleStyle.titleSizeArray[1]);
        titleView.setTextColor(titleStyle.titleColor);
        TextStyleHelper.setBold(titleView, titleStyle.titleSizeArray[2]);
    }

    public final void applySubtitleStyle(@NonNull TitleStyle2 titleStyle) {

        hasSubtitle = titleStyle.hasSubTitle;

        if (hasSubtitle) {
            // Created once and reused on later binds.
            if (subtitleView == null) {
                subtitleView = new TextView(getContext());
                subtitleView.setGravity(Gravity.CENTER);
                subtitleView.setMaxLines(1);
                addView(subtitleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // An existing subtitle is restyled even when this style has none; bindData then hides it.
        if (subtitleView != null) {
            LayoutParams lp = (LayoutParams) subtitleView.getLayoutParams();
            applyMargins(lp, titleStyle.subtitleMargin);
            subtitleView.setLayoutParams(lp);
            subtitleView.setTextSize(titleStyle.subtitleSizeArray[0], titleStyle.subtitleSizeArray[1]);
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setTextColor(titleStyle.subtitleColor);
            TextStyleHelper.setBold(subtitleView, titleStyle.subtitleSizeArray[2]);
        }


    }

    @Override
    public void unBind() {
        // Clears the drawable so a later bind does not start with the previous image.
        imageView.setImageDrawable(null);
    }
}
