/*
 * Banner slide bound from a Topic. Binding fills the slide through BaseBannerView, makes its image
 * report clicks with code 210, and reports an impression depending on the parent card's type.
 * unBind removes the image from the card view.
 */
package com.mitara.common.tangram.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import app.click.ClickRegistry;

import com.mitara.common.model.Topic;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.tangram.Bind;
import com.mitara.common.tangram.style.BannerStyle;
import com.mitara.common.ui.widget.BaseBannerView;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * @Description: 轮播图TopicView
 */
public class TangramBannerView extends BaseBannerView implements Bind<Topic> {

    static {
        ClickRegistry.register(3, 210);
    }

    public TangramBannerView(Context context) {
        this(context, null);
    }

    public TangramBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TangramBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(@NonNull Topic topic, @NonNull BaseCell cell) {
        bindData(topic);
        cell.setOnClickListener(mImageView, 210);
        reportCellExposure(cell);
    }

    @Override
    public void bindStyle(Style style, BaseCell cell) {

        // Throws ClassCastException for a style that is not a BannerStyle.
        setStyle((BannerStyle)style);
    }

    @Override
    public void unBind() {
        if (mImageView != null) {
            mCardView.removeView(mImageView);
            mImageView = null;
        }
    }

    public void reportCellExposure(final BaseCell cell) {
        Card card = cell.parent;
        // A cell with no parent card is never reported.
        if (card == null) {
            return;
        }
        int cardType = card.type;
        // Card type 10002 reports after layout and only if on screen, type 10 never reports, and
        // any other type reports right away.
        if (cardType == 10002) {
            // Report only once the view is laid out within the screen width.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getLeft() < 0) {
                        return;
                    }
                    // A left of 0, or any left below the screen width, counts. With a 1080 px
                    // screen, a left of 500 reports and a left of 1080 does not.
                    if (getLeft() == 0 || getLeft() < getResources().getDisplayMetrics().widthPixels) {
                        AdsReportManager.getInstance().reportCellImpression(cell);
                    }
                }
            });
        } else if (cardType != 10){
            AdsReportManager.getInstance().reportCellImpression(cell);
        }
    }

}
