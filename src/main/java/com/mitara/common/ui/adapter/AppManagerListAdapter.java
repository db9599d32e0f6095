/*
 * Binds a mixed list of section titles, an update header with a bulk-action button, a disk-full
 * notice and swipeable app rows, picking each row's layout and binder from TopicItem.mType (110 to
 * 116). App rows are bound differently per mSwipeItemType, which also decides in
 * updateDownloadStatus whether an app row is refreshed in place or removed from the list. Binders
 * record views in the inherited mUpdateViews map, keyed by row index: the update header's root
 * view for updateCachedHeaderView, and each app row's AppStatusView so download state can be
 * refreshed without a full rebind. Insertions and removals rebind the rows after the changed
 * position so their index tags and map entries are rewritten.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.TitleInfo;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.ui.widget.AppGroupView;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.SwipeItemView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppManagerListAdapter extends TopicListAdapter {
    /**
     * True when the system font scale is large; type 116 rows then inflate the 1x4 layout instead
     * of the normal swipe item.
     */
    public boolean mIsBigFont = false;
    public boolean mIsEditMode = false;
    /**
     * Width of the edit-mode checkbox column in pixels, read once from a dimension resource; type
     * 4 rows shift their front layout right by this much in edit mode and move the checkbox frame
     * left by it otherwise.
     */
    public float mOffset = 0;
    /**
     * Edit-mode selection keyed by app package name; convertOtherItem checks a row's box when its
     * package is a key, and setIsEditMode(false) empties it.
     */
    public HashMap<String, AppInfo> mSelectedApps = new HashMap<String, AppInfo>();
    /**
     * Chooses how app rows are bound and refreshed: 0 and 1 use convertCollectionItem, 2 and 3 use
     * convertUpdateItem and the remove-or-refresh rules in updateDownloadStatus, and any other
     * value uses convertOtherItem, where 4 adds the edit checkbox.
     */
    public int mSwipeItemType = 0;
    /**
     * Shared listener for rows, status views and header buttons; the binders tag those views with
     * the row index and, for app rows, the AppInfo.
     */
    public View.OnClickListener mOnBtnClickListener;
    public View.OnLongClickListener mOnLongClickListener = null;
    public SwipeItemView.OnSwipeItemListener mSwipeItemListener = null;

    public AppManagerListAdapter(Context context, View.OnClickListener listener,
            SwipeItemView.OnSwipeItemListener swipeListener, View.OnLongClickListener longListener) {
        super(context, null, listener, listener);
        mIsBigFont = StoreUtils.isFontScaleLarge();
        mOnBtnClickListener = listener;
        mSwipeItemListener = swipeListener;
        mOffset = context.getResources().getDimension(R.dimen.swipe_item_checkbox_width);
    }

    @Override
    public void appendData(List<TopicItem> newData) {
        // Computed before addAll, so this is the last position of the old data. Example: 5 items
        // before and 3 appended gives notifyItemRangeInserted(5, 3).
        int oldDataCount = getItemCount() - 1;
        mDatas.addAll(newData);
        // An adapter that was empty before the append gets a full refresh instead of a range
        // insert.
        if (oldDataCount < 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldDataCount + 1, newData.size());
        }
    }

    @Override
    public void appendData(int location, TopicItem newData) {
        mDatas.add(location, newData);
        notifyItemInserted(location);
        // Every row from location to the end is rebound so shifted rows rewrite their index tags
        // and mUpdateViews entries. Example: inserting at 2 into 5 rows gives 6 rows and
        // notifyItemRangeChanged(2, 4), covering positions 2 to 5.
        notifyItemRangeChanged(location, getItemCount() - location);
    }

    @Override
    public void removeDataAtLocation(final int location) {
        // A negative location, such as the -1 from findAppInfoPositionByPkg when no row matches,
        // is ignored.
        if (location >= 0) {
            mDatas.remove(location);
            notifyItemRemoved(location);
            // The count is taken after the removal, and the later rows are rebound so their stored
            // index tags follow the shift.
            notifyItemRangeChanged(location, getItemCount() - 1 - location);
            // Drops the cached view for the removed position under the same lock the binders use;
            // entries for later positions are replaced as those rows are rebound.
            synchronized (mUpdateViews) {
                mUpdateViews.remove(location);
            }
        }
    }

    /**
     * A negative location appends at the end and announces the new last position as inserted
     * instead of replacing a row.
     */
    public void updateDataAtLocation(final int location, final TopicItem newData) {
        if (location >= 0) {
            mDatas.set(location, newData);
            notifyItemChanged(location);
        } else {
            mDatas.add(newData);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public void setData(List<TopicItem> data) {
        // Clearing first leaves appendData no old rows to count, so it takes its
        // notifyDataSetChanged branch.
        mDatas.clear();
        appendData(data);
    }

    /**
     * Returns the first position whose item has the given type and holds an AppInfo with the same
     * package name, or -1 when none does; TextUtils.equals treats two null names as equal, and app
     * itself must not be null.
     */
    public int findAppInfoPositionByPkg(int type, AppInfo app) {
        for (int i = 0; i < mDatas.size(); i++) {
            TopicItem info = mDatas.get(i);
            if (info.mType == type && info.mData instanceof AppInfo) {
                if (TextUtils.equals(((AppInfo)info.mData).appPackageName, app.appPackageName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Scans from the end so the last row of viewType is the first one hit; returns -1 when no row
     * has it, including on an empty list.
     */
    public int findLastViewPositionByViewType(final int viewType) {
        int listSize = getItemCount();
        int targetPos = -1;
        for (int i = listSize - 1; i >= 0; --i) {
            if (mDatas.get(i).mType == viewType) {
                targetPos = i;
                break;
            }
        }
        return targetPos;
    }

    @Override
    public void convert(VH holder, TopicItem topicItem, int index) {
        // Each type handled here is paired with a layout in getLayoutId; any other type falls back
        // to the parent's binding and layout.
        switch (topicItem.mType) {
            case 110:
                convertTitle(holder, topicItem, index);
                break;
            case 111:
                convertSingleTitle(holder, topicItem, index);
                break;
            case 113:
                convertUpdateHeaderView(holder, topicItem, index);
                break;
            case 114:
                convertIgnoreUpdateTitle(holder, topicItem, index);
                break;
            case 115:
                convertDiskFull(holder, topicItem, index);
                break;
            case 116:
                convertListViewSlideItem(holder, topicItem, index);
                break;
            case 112:
                convertSubTitle(holder, topicItem, index);
                break;
            default:
                super.convert(holder, topicItem, index);
                break;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 110:
                return R.layout.title_default;
            case 111:
                return R.layout.myapplist_section_header;
            case 113:
                return R.layout.title_update_header;
            case 114:
                return R.layout.title_ignore;
            case 115:
                return R.layout.title_update_disk_full;
            case 116:
                if (mIsBigFont) {
                    return R.layout.swipe_list_item_1x4;
                } else {
                    return R.layout.swipe_list_item;
                }
            case 112:
                return R.layout.title_sub_title;
            default:
                return super.getLayoutId(viewType);
        }
    }

    /**
     * Registers the header's root view under its row index so updateCachedHeaderView can later
     * change its prompt and button without a rebind.
     */
    private void convertUpdateHeaderView(VH holder, TopicItem topicItem, int index) {
        Object obj = topicItem.mData;
        if (!(obj instanceof TitleInfo)) {
            return;
        }
        TitleInfo titleInfo = (TitleInfo)obj;
        updateView(holder.mConvertView, titleInfo);
        holder.mConvertView.setTag(R.id.app_row_index, index);
        synchronized (mUpdateViews) {
            mUpdateViews.put(index, holder.mConvertView);
        }
    }

    private void updateView(View headerView, TitleInfo titleInfo) {
        TextView updatePrompt = (TextView)headerView.findViewById(R.id.update_prompt);
        // Text is set only when it differs, so repeated binds and cached updates don't reset
        // identical text.
        if (!TextUtils.equals(updatePrompt.getText(), titleInfo.mTitleMessage)) {
            updatePrompt.setText(titleInfo.mTitleMessage);
        }

        TextView updateAllBtn = (TextView)headerView.findViewById(R.id.update_all_btn);
        // The last applied mType is cached in a tag on the button, so the button is reconfigured
        // only when the status changes; on a freshly inflated view the tag is null and the switch
        // runs.
        Object last = updateAllBtn.getTag(R.id.update_all_btn_type);
        if (last == null || !(last instanceof Integer) || (((Integer)last).intValue() != titleInfo.mType)) {
            updateAllBtn.setTag(R.id.update_all_btn_type, titleInfo.mType);
            View updateAllTips = headerView.findViewById(R.id.update_all_tips);
            // Statuses 0 and 3 disable the button and dim it to half opacity, 1 and 4 enable it as
            // update all, 2 enables it as pause all; the tips view shows only with the update-all
            // label. Any other value records the tag but leaves the button as it was.
            switch (titleInfo.mType) {
                case 0:
                    updateAllBtn.setEnabled(false);
                    updateAllBtn.setAlpha(0.5f);
                    updateAllBtn.setText(R.string.update_all);
                    updateAllTips.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 4:
                    updateAllBtn.setEnabled(true);
                    updateAllBtn.setAlpha(1f);
                    updateAllBtn.setText(R.string.update_all);
                    updateAllBtn.setOnClickListener(mOnBtnClickListener);
                    updateAllTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    updateAllBtn.setEnabled(true);
                    updateAllBtn.setAlpha(1f);
                    updateAllBtn.setText(R.string.pause_all);
                    updateAllBtn.setOnClickListener(mOnBtnClickListener);
                    updateAllTips.setVisibility(View.GONE);
                    break;
                case 3:
                    updateAllBtn.setEnabled(false);
                    updateAllBtn.setAlpha(0.5f);
                    updateAllBtn.setText(R.string.pause_all);
                    updateAllTips.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private void convertTitle(VH holder, TopicItem topicItem, int index) {
        Object obj = topicItem.mData;
        if (!(obj instanceof TitleInfo)) {
            return;
        }
        final ImageView titleIcon = (ImageView)holder.getView(R.id.title_icon);
        TitleInfo titleInfo = (TitleInfo)obj;
        // Only a positive resource id shows the icon; zero or a negative value hides it.
        if (titleInfo.mLeftIconRes > 0) {
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(titleInfo.mLeftIconRes);
        } else {
            titleIcon.setVisibility(View.GONE);
        }

        TextView title = (TextView)holder.getView(R.id.title);
        if (TextUtils.isEmpty(titleInfo.mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleInfo.mTitle);
        }

        // Only titles with mType 4 react to clicks, through the shared button listener.
        if (titleInfo.mType == 4) {
            holder.mConvertView.setOnClickListener(mOnBtnClickListener);
        } else {
            holder.mConvertView.setClickable(false);
        }
    }

    private void convertDiskFull(VH holder, TopicItem topicItem, int index) {
        // The row has no data to bind, only the clear-cache button to wire.
        holder.getView(R.id.clear_cache_btn).setOnClickListener(mOnBtnClickListener);
    }

    private void convertSingleTitle(VH holder, TopicItem topicItem, int index) {
        Object obj = topicItem.mData;
        if (!(obj instanceof TitleInfo)) {
            return;
        }
        TextView titleInfo = (TextView)holder.getView(R.id.tv_header);
        String mTitle = ((TitleInfo)obj).mTitle;
        // An empty title leaves the header's current text in place.
        if(!TextUtils.isEmpty(mTitle)){
            titleInfo.setText(mTitle);
        }
    }

    private void convertSubTitle(VH holder, TopicItem topicItem, int index) {
        Object obj = topicItem.mData;
        if (!(obj instanceof TitleInfo)) {
            return;
        }
        TitleInfo titleInfo = (TitleInfo) obj;
        ImageView titleIcon = (ImageView) holder.getView(R.id.title_icon);
        if (titleInfo.mLeftIconRes > 0) {
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(titleInfo.mLeftIconRes);
        } else {
            titleIcon.setVisibility(View.GONE);
        }

        TextView title = (TextView) holder.getView(R.id.title);
        if (TextUtils.isEmpty(titleInfo.mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleInfo.mTitle);
        }

        TextView subTitle = (TextView) holder.getView(R.id.sub_title);
        // mTitleMessage fills the second line and is hidden when empty.
        if (TextUtils.isEmpty(titleInfo.mTitleMessage)) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(titleInfo.mTitleMessage);
        }
    }

    private void convertIgnoreUpdateTitle(VH holder, TopicItem topicItem, int index) {
        Object obj = topicItem.mData;
        if (!(obj instanceof TitleInfo)) {
            return;
        }
        TitleInfo titleInfo = (TitleInfo)obj;
        TextView title = (TextView)holder.getView(R.id.total_hidden_numbers);
        // Same changed-text check as in updateView.
        if (!TextUtils.equals(title.getText(), titleInfo.mTitleMessage)) {
            title.setText(titleInfo.mTitleMessage);
        }
        // The row index tag and the shared listener make the whole row the click target.
        holder.mConvertView.setTag(R.id.app_row_index, index);
        holder.mConvertView.setOnClickListener(mOnBtnClickListener);
    }

    private void convertListViewSlideItem(VH holder, TopicItem topicItem, int index) {
        Object obj = topicItem.mData;
        // Rows whose data is not an AppInfo are left unbound.
        if (!(obj instanceof AppInfo)) {
            return;
        }
        AppInfo appInfo = (AppInfo)obj;
        final NetworkImageView icon = (NetworkImageView)holder.getView(R.id.appIcon);
        // The default app icon shows while the image loads and if loading fails.
        icon.setErrorImageResId(R.drawable.default_app_icon);
        icon.setDefaultImageResId(R.drawable.default_app_icon);
        icon.loadImage(appInfo.appIcon, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS);

        final TextView name = (TextView)holder.getView(R.id.appName);
        name.setText(appInfo.appName);

        final TextView category = (TextView)holder.getView(R.id.appCategory);
        category.setText(appInfo.appCategoryName);

        // The second line and the extra controls depend on the list mode held in mSwipeItemType.
        switch (mSwipeItemType) {
            case 2:
            case 3:
                convertUpdateItem(holder, appInfo, index);
                break;
            case 0:
            case 1:
                convertCollectionItem(holder, appInfo, index);
                break;
            default:
                convertOtherItem(holder, appInfo, index);
                break;
        }
        // The status view carries the AppInfo as its plain tag, which updateDownloadStatus reads
        // back, plus the row index under R.id.app_row_index.
        AppStatusView appStatusView = (AppStatusView)holder.getView(R.id.appStatusLay);
        appStatusView.showAppSize();
        appStatusView.updateDownloadStatus(appInfo);
        appStatusView.setTag(appInfo);
        appStatusView.setTag(R.id.app_row_index, index);
        appStatusView.setOnClickListener(mOnBtnClickListener);
        holder.mConvertView.setTag(R.id.appinfo, appInfo);
        holder.mConvertView.setTag(R.id.app_row_index, index);
        // A SwipeItemView gets the swipe listener and mode instead of the plain row click
        // listener.
        if (holder.mConvertView instanceof SwipeItemView) {
            SwipeItemView swipeItemView = (SwipeItemView)(holder.mConvertView);
            swipeItemView.setSwipeItemListener(mSwipeItemListener);
            swipeItemView.setItemSwipeType(mSwipeItemType);
        } else {
            holder.mConvertView.setOnClickListener(mOnBtnClickListener);
        }
        // Keying the status view by row index lets updateDownloadStatus refresh it later without
        // rebinding the row.
        synchronized (mUpdateViews) {
            mUpdateViews.put(index, appStatusView);
        }
    }

    private void convertCollectionItem(VH holder, AppInfo appInfo, int index) {
        TextView subTitle = (TextView)holder.getView(R.id.subTitle);
        ImageView rateView = (ImageView)holder.getView(R.id.appRate);
        // Either view may be missing from the inflated layout, in which case nothing more is
        // bound.
        if (subTitle == null || rateView == null) {
            return;
        }
        String brief = appInfo.recmd_brief;
        // A non-empty brief takes the second line and hides the rating; otherwise a rating image
        // shows only when appScores is above 0.
        if (!TextUtils.isEmpty(brief)) {
            subTitle.setText(brief);
            subTitle.setVisibility(View.VISIBLE);
            rateView.setVisibility(View.GONE);
        } else {
            if (appInfo.appScores > 0) {
                subTitle.setVisibility(View.GONE);
                rateView.setImageResource(StoreUtils.getRatingDrawableId(BaseApplication.getInstance(), appInfo.appScores, false));
                rateView.setVisibility(View.VISIBLE);
            } else {
                subTitle.setVisibility(View.GONE);
                rateView.setVisibility(View.GONE);
            }
        }
    }

    private void convertOtherItem(VH holder, AppInfo appInfo, int index) {
        TextView subTitle = (TextView)holder.getView(R.id.subTitle);
        ImageView rateView = (ImageView)holder.getView(R.id.appRate);
        ImageView deleteView = (ImageView)holder.getView(R.id.delete_btn);
        deleteView.setTag(appInfo);
        if (mSwipeItemType != 0) {
            FrameLayout checkBoxFrame = (FrameLayout)holder.getView(R.id.checkBoxFrame);
            CheckBox checkBox = (CheckBox)holder.getView(R.id.checkBox);
            RelativeLayout frontView = (RelativeLayout)holder.getView(R.id.forground_layout);
            // In edit mode the checkbox frame is at zero offset, the front layout is pushed right
            // by mOffset, and the status view is slid right by its own width with its button
            // disabled.
            if (mSwipeItemType == 4) {
                checkBoxFrame.setVisibility(View.VISIBLE);
                AppStatusView downloadBtn = (AppStatusView)holder.getView(R.id.appStatusLay);
                if (mIsEditMode) {
                    checkBox.setChecked(mSelectedApps.containsKey(appInfo.appPackageName));
                    checkBoxFrame.setTranslationX(0);
                    frontView.setTranslationX(mOffset);
                    if (downloadBtn != null) {
                        downloadBtn.setTranslationX(downloadBtn.getWidth());
                        downloadBtn.updateBtnEnable(false);
                    }
                } else {
                    // Outside edit mode the box is unchecked and the frame is moved left by
                    // mOffset, with the front layout and status view back at zero offset and the
                    // button enabled.
                    checkBox.setChecked(false);
                    checkBoxFrame.setTranslationX(-mOffset);
                    frontView.setTranslationX(0);
                    if (downloadBtn != null) {
                        downloadBtn.setTranslationX(0);
                        downloadBtn.updateBtnEnable(true);
                    }
                }
            } else {
                checkBoxFrame.setVisibility(View.GONE);
            }
        }
        // For modes 2 and 3 the second line shows the version name and the rating is hidden.
        if (mSwipeItemType == 2 || mSwipeItemType == 3) {
            if (rateView != null) {
                rateView.setVisibility(View.GONE);
            }
            subTitle.setText(appInfo.appVersionName);
        } else {
            String brief = appInfo.recmd_brief;
            // Here a non-empty brief hides both the rating and the second line; otherwise the
            // rating shows only for appScores above 0.
            if (!TextUtils.isEmpty(brief)) {
                rateView.setVisibility(View.GONE);
                if (subTitle != null) {
                    subTitle.setVisibility(View.GONE);
                }
            } else {
                if (appInfo.appScores > 0) {
                    rateView.setImageResource(StoreUtils.getRatingDrawableId(BaseApplication.getInstance(), appInfo.appScores, false));
                    if (subTitle != null) {
                        subTitle.setVisibility(View.GONE);
                    }
                    rateView.setVisibility(View.VISIBLE);
                } else {
                    rateView.setVisibility(View.GONE);
                    if (subTitle != null) {
                        subTitle.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void convertUpdateItem(VH holder, AppInfo appInfo, int index) {
        TextView subTitle = (TextView)holder.getView(R.id.subTitle);
        final Resources resources = BaseApplication.getInstance().getResources();
        // Fills the new-version string resource with the app's version name.
        subTitle.setText(resources.getString(R.string.app_new_version, appInfo.appVersionName));
    }

    public void setItemSwipeType(int itemType) {
        mSwipeItemType = itemType;
    }

    public void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        // Leaving edit mode drops every selection; no rows are notified here, so checkboxes change
        // on their next bind.
        if (!isEditMode) {
            mSelectedApps.clear();
        }
    }

    @Override
    public void updateDownloadStatus() {
        HashSet<View> states = null;
        synchronized (mUpdateViews) {
            // Values are copied to a set under the lock and iterated outside it, because removing
            // a row through updateOrRemoveListItem changes mUpdateViews during the loop.
            states = new HashSet<View>(mUpdateViews.values());
        }
        for (View temp : states) {
            if (temp instanceof AppStatusView) {
                AppStatusView status = (AppStatusView)temp;
                Object appInfo = status.getTag();
                if (appInfo != null && appInfo instanceof AppInfo) {
                    boolean isUpdateTab = false;
                    // Modes 0 and 1 only refresh the status. Modes 2 and 3 look up the cached
                    // update entry by package and remove the row when it no longer fits: mode 3
                    // when there is no entry or appVersionCode differs from hideVersionCode, mode
                    // 2 when there is no entry or the two codes are equal. Example: codes 20 and
                    // 20 remove a mode 2 row and refresh a mode 3 row.
                    switch (mSwipeItemType) {
                        case 0:
                        case 1:
                            status.updateDownloadStatus((AppInfo)appInfo);
                            break;
                        case 3:
                            AppInfo newData = BaseApplication.getInstance().getCommonCache()
                                    .getUpdateApp(((AppInfo)appInfo).appPackageName);
                            isUpdateTab = newData == null ? true :
                                    newData.appVersionCode != newData.hideVersionCode;
                            updateOrRemoveListItem(status, (AppInfo)appInfo, isUpdateTab);
                            break;
                        case 2:
                            AppInfo myApp = BaseApplication.getInstance().getCommonCache()
                                    .getUpdateApp(((AppInfo)appInfo).appPackageName);
                            if (myApp == null
                                    || myApp.appVersionCode == myApp.hideVersionCode) {
                                isUpdateTab = true;
                            }
                            updateOrRemoveListItem(status, (AppInfo)appInfo, isUpdateTab);
                            break;
                        default:
                            break;
                    }
                } else {
                    break;
                }

            } else if (temp instanceof AppGroupView) {
                // Group entries are redrawn as a whole rather than per app.
                AppGroupView group = (AppGroupView)temp;
                group.refreshWholeGroupView();
            }
        }
    }

    // Removes the app's list item when it no longer belongs here, otherwise refreshes its status.
    private void updateOrRemoveListItem(AppStatusView status, AppInfo appInfo,
            boolean isUpdateTab) {
        if (isUpdateTab) {

            // Looks the row up among type 116 rows by package; the -1 from no match makes
            // removeDataAtLocation do nothing.
            int findPos = findAppInfoPositionByPkg(116, appInfo);
            removeDataAtLocation(findPos);
        } else {
            status.updateDownloadStatus(appInfo);
        }
    }

    /**
     * Returns false when no view is cached at pos or the cached view is not the update header;
     * otherwise writes the new prompt and status into the row's TitleInfo, so a later rebind shows
     * the same values, and applies them to the view at once.
     */
    public boolean updateCachedHeaderView(int pos, String promptStr, int updateAllBtnStatus) {
        View headerView = mUpdateViews.get(pos);
        if (headerView == null) {
            return false;
        }
        if (headerView.getId() == R.id.title_update_header) {
            TopicItem oldTopic = mDatas.get(pos);
            TitleInfo titleInfo = (TitleInfo)oldTopic.mData;
            titleInfo.mTitleMessage = promptStr;
            titleInfo.mType = updateAllBtnStatus;
            updateView(headerView, titleInfo);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void convertListViewItem(VH holder, TopicItem topicItem, int index) {
        // After the parent binds the row, the cached view for this index has its row index tag
        // rewritten.
        super.convertListViewItem(holder, topicItem, index);
        synchronized (mUpdateViews) {
            View itemView = mUpdateViews.get(index);
            if (itemView != null) {
                itemView.setTag(R.id.app_row_index, index);
            }
        }
    }
}
