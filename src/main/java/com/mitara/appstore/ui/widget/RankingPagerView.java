/*
 * Lays out a ranking page as a RelativeLayout that holds one refresh-and-load list, optionally
 * topped by a RankingHeaderView, plus a state view obtained from StateView. The constructor hands
 * everything to init, which stores the context, both click listeners and the header before it
 * builds the list, because createListView reads those fields. As an Animation.AnimationListener,
 * the view forwards animation start and end to the header when one exists and ignores repeats.
 */
package com.mitara.appstore.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.RankingHeaderView;
import com.mitara.common.ui.widget.RefreshLoadListView;

public class RankingPagerView extends RelativeLayout implements Animation.AnimationListener {
    public Context context;
    public RefreshLoadListView listView;
    public OnClickListener clickListener;
    public OnClickListener secondClickListener;
    public ViewGroup stateView;
    public RankingHeaderView headerView;

    public RankingPagerView(Context context, OnClickListener clickListener, 
            OnClickListener secondClickListener, RankingHeaderView headerView) {
        super(context);
        init(context, clickListener, secondClickListener, headerView);
    }
    
    public final void init(Context context, OnClickListener clickListener, 
            OnClickListener secondClickListener, RankingHeaderView headerView) {
        this.context = context;
        this.clickListener = clickListener;
        this.secondClickListener = secondClickListener;
        this.headerView = headerView;
        // On this first call listView is still null, so the list is built new. The stored header
        // is passed both as the field and as the argument.
        listView = createListView(listView, this.headerView);
        addView(listView);
        stateView = StateView.getStateView(this);
    }
    
    public RefreshLoadListView getListView() {
        return listView;
    }

    public ViewGroup getStateView() {
        return stateView;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        if (headerView != null) {
            headerView.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (headerView != null) {
            headerView.onAnimationStart();
        }
    }
    
    public final RefreshLoadListView createListView(RefreshLoadListView listView, View headerView) {
        // The final argument is 3 when a header view is given and 0 otherwise. Both listeners and
        // the context always come from the fields set in init.
        return AppListView.createRefreshLoadListView(context, listView, clickListener, secondClickListener, null, headerView,
                null, null, 1, headerView != null ? 3 : 0);
    }
}
