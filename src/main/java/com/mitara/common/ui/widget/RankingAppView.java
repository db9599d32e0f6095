/*
 * A RelativeLayout that shows one app in a top-three ranking header: icon, name, a rank badge and
 * a download status view, all inflated from R.layout.ranking_header_item_view. bindData takes an
 * AppInfo and a rank. The rank picks the badge drawable, its top margin, the icon size and the
 * icon rotation, reading the arrays below at index appNum - 1. The status view takes whatever
 * listener setBtnClickListener has set at the time of binding.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

public class RankingAppView extends RelativeLayout {
    public AppStatusView mAppStatusView;

    public TextView mAppName;

    public NetworkImageView mIcon;

    public ImageView mOrder;

    public View.OnClickListener mBtnClickListener;

    /**
     * numberRes, iconWidth and orderMargin are read at index appNum - 1, so each needs one entry
     * per rank. Widths and margins are in dp and are turned into px by Style.dp2px.
     */
    public int[] numberRes = { R.drawable.order_1, R.drawable.order_2, R.drawable.order_3};

    public int[] iconWidth = {67,61,63};

    public int[] orderMargin = {15,17,14};
    /**
     * init view
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ranking_header_item_view, this);
        // Descendants cannot take focus, so focus stays on this view.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        mIcon = (NetworkImageView) findViewById(R.id.appIcon);
        mAppName = (TextView) findViewById(R.id.appName);
        mAppStatusView = (AppStatusView) findViewById(R.id.appStatusLay);
        mOrder = (ImageView) findViewById(R.id.app_order);

        // 0x0000 has alpha 0, so the background is transparent.
        setBackgroundColor(0x0000);
    }

    private void showAppNum(int appNum) {
        // A rank outside 1 to 3, or a missing badge view, leaves the badge unchanged.
        if(appNum <= 0 || appNum >= 4 || mOrder == null) {
            return;
        }

        mOrder.setImageResource(numberRes[appNum -1]);
        MarginLayoutParams layoutParams = (MarginLayoutParams) mOrder.getLayoutParams();
        layoutParams.topMargin = Style.dp2px(orderMargin[appNum -1]);
        mOrder.setLayoutParams(layoutParams);
    }

    private void updateIconLayout(int appNum) {
        ViewGroup.LayoutParams layoutParams = mIcon.getLayoutParams();
        // appNum must be 1 to 3 here; e.g. rank 2 gives a 61 dp square icon.
        layoutParams.width = Style.dp2px(iconWidth[appNum - 1]);
        layoutParams.height = layoutParams.width;
        mIcon.setLayoutParams(layoutParams);
    }
    /**
     * update view
     *
     * @param info AppInfo
     */
    private void updateItemView(AppInfo info, int appNum) {
        // The AppInfo is stored under R.id.appinfo on this view and as the plain tag of the status
        // view, which the click listener receives as its view.
        setTag(R.id.appinfo, info);
        mAppName.setText(info.appName);
        mIcon.loadImage(info.appIcon,
               NetworkImageView.APP_LIST_ICON_CORNER_RADIUS, !info.isSystemApp(), getIconRotateDegree(appNum));

        mAppStatusView.updateDownloadStatus(info);
        mAppStatusView.setTag(info);
        // Uses the listener held at bind time, so a later setBtnClickListener takes effect only on
        // the next bindData.
        mAppStatusView.setOnClickListener(mBtnClickListener);
        showAppNum(appNum);
        updateIconLayout(appNum);
    }

    private float getIconRotateDegree(int appNum) {
        float rotateDegree = 0f;
        if(appNum > 1) {
            // Rank 1 stays upright, rank 2 is turned -25 degrees and any higher rank 20 degrees.
            rotateDegree = appNum == 2? -25f: 20f;
        }
        return rotateDegree;
    }

    public RankingAppView(Context context) {
        this(context, null);
    }

    public RankingAppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void bindData(AppInfo info, int appNum) {
        updateItemView(info, appNum);
    }

    /**
     * set the listener for app status
     *
     * @param listener OnClickListener
     */
    public void setBtnClickListener(View.OnClickListener listener) {
        mBtnClickListener = listener;
    }
}
