/*
 * Lists promoted apps mixed with two kinds of special rows, banners (show type 2) and group titles
 * (show type 4), which share a second view type. Normal rows go through the superclass getView and
 * then get a tall or normal height from isAddBottomSpace, which compares a row's show type with
 * the next one. Special rows use SpecialHolder, whose invalidateConvertView calls
 * updateSpecialItem to show either the banner or the title and then reports an ad impression.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.ui.widget.MyAppSwipeItemView;

import java.util.List;

public class PromoteListAdapt extends AppListAdapter {

    /**
     * Row heights are read from resources once in the constructor, and these two LayoutParams
     * objects are shared by all normal rows.
     */
    public AbsListView.LayoutParams mNormalParams;
    public AbsListView.LayoutParams mBottomSpaceParams;
    public View.OnClickListener mOnItemClickListener = null;

    public PromoteListAdapt(Context context, ListView list,
            View.OnClickListener btnListener, View.OnClickListener itemListener,
            MyAppSwipeItemView.OnSwipeItemActionListener supposeListener, View.OnLongClickListener longClickListener,
            int headerViewCount) {
        super(context, list, btnListener, itemListener, supposeListener, longClickListener);
        mOnItemClickListener = itemListener;
        int normalHeight = context.getResources().getDimensionPixelOffset(R.dimen.list_item_normal_height);
        int spaceHeight = context.getResources().getDimensionPixelSize(R.dimen.list_item_space_height);
        mNormalParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, normalHeight);
        mBottomSpaceParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spaceHeight);
        mHeaderViewCount = headerViewCount;
    }

    /**
     * Example: a row of type 0 followed by a row of type 1 returns true, two rows of type 0 return
     * false, and any row followed by a group title returns true. The first and last positions
     * never get the space.
     */
    private boolean isAddBottomSpace(int position) {
        boolean ret = false;
        if (position == 0 || (position + 1) == getCount()) {
            return false;
        } else if (mDataList.get(position + 1).mItemShowType == 4) {
            return true;
        } else if (mDataList.get(position).mItemShowType == mDataList.get(position + 1).mItemShowType) {
            return false;
        } else if (mDataList.get(position).mItemShowType == 1
                || mDataList.get(position + 1).mItemShowType == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Show types 2 and 4 both map to view type 1 so banner and title rows share recycled views;
     * every other show type becomes 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = mDataList.get(position).mItemShowType;
        if (viewType == 2 || viewType == 4) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Special rows always use this layout; SpecialHolder.getConvertViewRid is not consulted here.
     */
    public View getSpecialView(int position) {
        return mInflater.inflate(R.layout.app_item_list, null);
    }

    @Override
    public BaseHolder getViewHolder(int position) {
        BaseHolder holder = null;
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            holder = new SpecialHolder();
        } else {
            holder = super.getViewHolder(position);
        }
        return holder;
    }

    /**
     * The switch has no default because getItemViewType only returns 0 or 1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder viewHolder;
        View view = convertView;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                view = super.getView(position, convertView, parent);
                View space = view.findViewById(R.id.app_list_space);
                // Row height and the space background change together, so a recycled row is reset
                // to the normal pair when it no longer needs the gap.
                if (space != null && isAddBottomSpace(position)) {
                    view.setLayoutParams(mBottomSpaceParams);
                    space.setBackgroundResource(R.drawable.app_list_space);
                } else if (space != null) {
                    view.setLayoutParams(mNormalParams);
                    space.setBackgroundResource(R.drawable.line);
                }
                break;
            case 1:
                // Reuse relies on the list passing back only a view of the same type, whose tag is
                // the holder set below.
                if (convertView == null) {
                    viewHolder = getViewHolder(position);
                    view = getSpecialView(position);
                    viewHolder.initConvertView(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (BaseHolder) convertView.getTag();
                    view = convertView;
                }

                // The list and listener are rebound on every call, so a holder reused after the
                // data list is replaced reads the new list.
                if (viewHolder instanceof SpecialHolder) {
                    ((SpecialHolder) viewHolder).bindData(mDataList, mOnItemClickListener);
                }
                viewHolder.invalidateConvertView(position, view);
                break;
        }

        return view;
    }

    /**
     * The show type is read from dataList at position while appInfo supplies the text or image, so
     * callers pass the same row for both. Other show types leave the views unchanged.
     */
    public static void updateSpecialItem(View view, final int position, SpecialHolder viewHolder, final AppInfo appInfo, List<AppInfo> dataList, View.OnClickListener onBannerClickListener) {
        int viewType = dataList.get(position).mItemShowType;
        switch (viewType) {
            case 4:
                viewHolder.mGroupTitle.setText(appInfo.appName);
                viewHolder.mGroupTitle.setVisibility(View.VISIBLE);
                viewHolder.mBannerView.setVisibility(View.GONE);
                break;
            case 2:
                ImageView bannerView = viewHolder.mBannerView;
                // Without a banner view in the layout nothing is changed, so the group title keeps
                // its earlier visibility.
                if (bannerView == null)
                    return;
                // The row's AppInfo is stored on the banner under R.id.appinfo so the shared click
                // listener can tell which banner was tapped; with no listener the banner keeps any
                // earlier one.
                if (onBannerClickListener != null) {
                    bannerView.setOnClickListener(onBannerClickListener);
                    viewHolder.mBannerView.setTag(R.id.appinfo, appInfo);
                }
                // The banner image is loaded from the appIcon field of the row.
                viewHolder.mBannerView.loadImage(appInfo.appIcon, false);
                viewHolder.mBannerView.setVisibility(View.VISIBLE);
                viewHolder.mGroupTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public static class SpecialHolder implements BaseHolder {

        public NetworkImageView mBannerView;
        public TextView mGroupTitle;
        public List<AppInfo> mDataList;
        public View.OnClickListener mOnItemClickListener;

        public void bindData(List<AppInfo> dataList, View.OnClickListener itemListener) {
            mDataList = dataList;
            mOnItemClickListener = itemListener;
        }

        @Override
        public int getConvertViewRid() {
            return 0;
        }

        @Override
        public void initConvertView(View convertView) {
            mBannerView = (NetworkImageView) convertView.findViewById(R.id.app_item_banner);
            mGroupTitle = (TextView) convertView.findViewById(R.id.app_item_group_title);
        }

        @Override
        public void invalidateConvertView(final int position, View convertView) {
            final AppInfo appInfo = mDataList.get(position);
            updateSpecialItem(convertView, position, this, appInfo, mDataList, mOnItemClickListener);
            // Runs on every bind, so scrolling a row back into view reports it again.
            AdsReportManager.getInstance().reportAppImpression(appInfo);
        }
    }
}
