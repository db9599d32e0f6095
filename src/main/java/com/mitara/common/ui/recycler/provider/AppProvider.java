/*
 * Binds a single app row: its icon, name and category, either a rating image or a short text line,
 * and an AppStatusView that shows size and download status. An unavailable item collapses the
 * whole row. When the item carries an AppInfo, the row stamps it with the adapter's source and
 * sends status-view taps to the adapter's child click listener. It also reports an impression on
 * each bind.
 */
package com.mitara.common.ui.recycler.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.StoreUtils;
import app.util.ViewClicks;
import app.util.image.ImageLoader2;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.AppItem;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.widget.AppStatusView;

/**
 * 简单的app项
 */
public class AppProvider extends BaseItemProvider<AppItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;

    public AppProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for AppItem rows, distinct from the other providers here.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_app;
    }


    /**
     * Shows the view with the text, or hides it when the text is null or empty. The boolean passed
     * to setGone works as a show flag.
     */
    private void setText(MultiBaseViewHolder helper, int viewId, String text) {
        if (TextUtils.isEmpty(text)) {
            helper.setGone(viewId, false);
        } else {
            helper.setGone(viewId, true);
            helper.setText(viewId, text);
        }
    }

    @Override
    public void convert(MultiBaseViewHolder holder, AppItem item, int position) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            ImageView ivIcon = holder.getView(R.id.appIcon);
            ImageLoader2.loadAppIcon(mAdapter.getContext(), item.getAppEntity().getLogo(), ivIcon);
            setText(holder, R.id.appName, item.getAppEntity().getName());
            setText(holder, R.id.appCategory, item.getAppEntity().getCategory());
            setText(holder, R.id.appBrief, item.getAppEntity().getCategory());
            ImageView mAppRate = holder.getView(R.id.appRate);
            // Only one of appRate and appBrief stays visible. With no recommendation brief and a
            // score above 0, the rating image shows. With no brief and a score of 0 or less, the
            // brief view shows the no_comment string. A non-empty brief always takes precedence
            // over the score.
            if (TextUtils.isEmpty(item.getAppEntity().getRecmd_brief())) {
                if (item.getAppEntity().getScores() > 0) {
                    mAppRate.setImageResource(StoreUtils.getRatingDrawableId(mAppRate.getContext(), item.getAppEntity().getScores(), false));
                    holder.setGone(R.id.appRate, true);
                    holder.setGone(R.id.appBrief, false);
                } else {
                    holder.setGone(R.id.appRate, false);
                    holder.setGone(R.id.appBrief, true);
                    setText(holder, R.id.appBrief, mAdapter.getContext().getString(R.string.no_comment));
                }
            } else {
                holder.setGone(R.id.appRate, false);
                holder.setGone(R.id.appBrief, true);
                setText(holder, R.id.appBrief, item.getAppEntity().getRecmd_brief());
            }

            AppInfo appInfo = item.getAppInfo();
            if (appInfo != null) {
                // The adapter's source is written into the AppInfo object itself, so it stays on
                // that object after this bind.
                appInfo.tabSource = mAdapter.getSource();
                AppStatusView appStatusView = holder.getView(R.id.appStatusLay);
                appStatusView.showAppSize();
                appStatusView.updateDownloadStatus(appInfo);
                // The tag lets the child click handler read this AppInfo from the view it
                // receives.
                appStatusView.setTag(appInfo);

                // position is captured at bind time, so a tap reports the position from this
                // holder's most recent bind.
                ViewClicks.setDefaultClickListener(appStatusView, new ViewClicks.ClickObserver() {
                    @Override
                    public void onNext(Object o) {
                        if (mAdapter.getOnItemChildClickListener() != null) {
                            mAdapter.getOnItemChildClickListener()
                                    .onItemChildClick(mAdapter, appStatusView, position);
                        }
                    }
                });

                // This runs on every bind that has an AppInfo, so a row that scrolls back into
                // view is reported again.
                AdsReportManager.getInstance().reportAppImpression(appInfo);
            }
            // The spacer under the row shows only when the item asks for a divider.
            holder.setGone(R.id.app_list_space, item.isShowDiv());
        }
    }

}
