/*
 * Binds one row that holds an AppGroupView, a grouped set of apps, and routes its clicks out
 * through an OnPagerClickListener. convert collapses the row when the item is unavailable.
 * Otherwise it configures the group view, tags each app's download URL with the row position and
 * the app's 1-based index, and installs the two click listeners. Clicks do nothing until
 * setPagerClickListener has been called, because both listeners check for a null listener first.
 */
package com.mitara.common.ui.recycler.provider;

import android.view.View;

import app.util.CollectionUtils;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.recycler.adapter.BaseMultiItemAdapter;
import com.mitara.common.ui.recycler.entity.AppPagerListItem;
import com.mitara.common.ui.recycler.listener.OnPagerClickListener;
import com.mitara.common.ui.recycler.viewholder.MultiBaseViewHolder;
import com.mitara.common.ui.widget.AppGroupView;

import java.util.List;

/**
 * 对于横向滑动区域的item拉列表部分
 */
public class AppPagerListProvider extends BaseItemProvider<AppPagerListItem, MultiBaseViewHolder> {

    public BaseMultiItemAdapter mAdapter;
    public OnPagerClickListener mOnPagerClickListener;

    public AppPagerListProvider(BaseMultiItemAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int viewType() {
        // View type key for AppPagerListItem rows. It is distinct from the keys of the other
        // providers here (1, 2, 4, 5, 6, 7, 9, 11).
        return 10;
    }

    @Override
    public int layout() {
        return R.layout.item_app_pager_list;
    }

    public void setPagerClickListener(OnPagerClickListener onPagerClickListener) {
        this.mOnPagerClickListener = onPagerClickListener;
    }

    @Override
    public void convert(MultiBaseViewHolder holder, AppPagerListItem item, int position) {
        if (!item.isAvailable()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            AppGroupView groupView = holder.getView(R.id.group_view);
            groupView.setType(2);
            View groupLine = groupView.findViewById(R.id.group_line);
            groupLine.setVisibility(View.GONE);
            // setDataList receives null when the item has no apps.
            groupView.setDataList(addPositionForAppLists(item.getAppInfos(), position));
            groupView.setOnClickListener(mBtnClickListener, mItemClickListener);
        }
    }


    /**
     * Appends "&position=<row>-<index>" to each app's download URL in place and returns the same
     * list. It returns null for a null or empty list. For row 3, the second app gets
     * "&position=3-2". The endsWith check stops a rebind of the same row from adding the suffix a
     * second time.
     */
    private List<AppInfo> addPositionForAppLists(List<AppInfo> appInfos, int pos) {
        if (CollectionUtils.isEmpty(appInfos)) {
            return null;
        }
        String p = "&position=" + pos + "-";
        for (int i = 0; i < appInfos.size(); i++) {
            int j = i + 1;
            AppInfo info = appInfos.get(i);
            if (!String.valueOf(info.appDownloadUrl).endsWith(p + j)) {
                info.appDownloadUrl = info.appDownloadUrl + p + j;
            }
        }
        return appInfos;
    }

    /**
     * Forwards a tap on an app in the group to onPagerItemClick. The listener below forwards a
     * button tap to onPagerBtnClick instead.
     */
    public View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnPagerClickListener != null) {
                mOnPagerClickListener.onPagerItemClick(v);
            }
        }
    };

    public View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnPagerClickListener != null) {
                mOnPagerClickListener.onPagerBtnClick(v);
            }
        }
    };
}
