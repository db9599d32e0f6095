/*
 * Builds a ranking header from an inflated layout holding a light-beam view and three ranking
 * slots, all sharing the two click listeners given to the constructor. Data arrives through
 * setHeaderDataLists, which stores the list and rebinds the slots at once. The beam's animator is
 * started and released from this view's own animation start and end callbacks.
 */
package com.mitara.common.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class RankingHeaderView extends RelativeLayout {
    public RelativeLayout mHeaderContainer;
    public CircleLightAnimationView mLightBeam;
    public RankingAppView itemView1;
    public RankingAppView itemView2;
    public RankingAppView itemView3;

    /**
     * Held by reference, so later changes to the list only show after refreshHeaderView runs
     * again.
     */
    public CopyOnWriteArrayList<AppInfo> mDataList;
    public OnClickListener mOnClickItemListener, mOnBtnClickListener;

    public RankingHeaderView(Context context, OnClickListener onClick, OnClickListener onBtnClick) {
        super(context);
        mOnClickItemListener = onClick;
        mOnBtnClickListener = onBtnClick;

        // Inflated with no parent, then attached to this view by the addView call at the end of
        // the constructor.
        mHeaderContainer = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.game_ranking_header_view, null);
        mLightBeam = (CircleLightAnimationView) mHeaderContainer
                .findViewById(R.id.light_beam);
        itemView1 = (RankingAppView) mHeaderContainer.findViewById(R.id.app1);
        itemView2 = (RankingAppView) mHeaderContainer.findViewById(R.id.app2);
        itemView3 = (RankingAppView) mHeaderContainer.findViewById(R.id.app3);
        // All three slots share one listener, so a handler can tell them apart only by the view it
        // receives.
        itemView1.setOnClickListener(mOnClickItemListener);
        itemView2.setOnClickListener(mOnClickItemListener);
        itemView3.setOnClickListener(mOnClickItemListener);
        itemView1.setBtnClickListener(mOnBtnClickListener);
        itemView2.setBtnClickListener(mOnBtnClickListener);
        itemView3.setBtnClickListener(mOnBtnClickListener);

        addView(mHeaderContainer);
    }

    @Override
    public void onAnimationEnd() {
        mLightBeam.releaseAnimator();
    }

    @Override
    public void onAnimationStart() {
        mLightBeam.startAnimator();
    }

    // Binds the top three entries of the ranking to the header items.
    public void refreshHeaderView() {
        // On a null or empty list the slots keep their previous data and visibility.
        if (mDataList == null || mDataList.isEmpty()) return;
        // Each item gets its index plus one as the second argument. With fewer than three entries
        // the items left over are hidden.
        RankingAppView[] items = {itemView1, itemView2, itemView3};
        for (int i = 0; i < items.length; i++) {
            // INVISIBLE keeps the slot's space, so with two entries slots one and two get ranks 1
            // and 2 and slot three leaves a gap.
            items[i].setVisibility(i < mDataList.size() ? VISIBLE : INVISIBLE);
            if (i < mDataList.size()) {
                items[i].bindData(mDataList.get(i), i + 1);
            }
        }
    }

    public void setHeaderDataLists(CopyOnWriteArrayList<AppInfo> appInfos) {
        mDataList = appInfos;
        refreshHeaderView();
    }
}
