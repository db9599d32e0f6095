/*
 * Feeds an Android ListView with app rows, turning a shared list of AppInfo into recycled row
 * views through holder objects. getView creates a holder and a row layout chosen by mShowItemType
 * and hands the holder the adapter's listeners. On every call it then rebinds the holder to the
 * adapter's current list, rank-number map and selection state before the row is filled. New data
 * arrives through setDataList, which parks it in mTempData while the list is scrolling; the scroll
 * listener applies it once scrolling stops. An edit mode keeps a selection map keyed by package
 * name, which checkbox rows read and the selection getters filter against the shared cache.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CollectionUtils;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.image.ImageLoader2;
import app.store.json.AppJsonParser;

import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.BaseAppInfo;
import com.mitara.common.model.IAppExtra;
import com.mitara.common.model.SupposeAppInfo;
import com.mitara.common.model.gameReservation.MyReserveApp;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.listener.ISupposeListener;
import com.mitara.common.ui.widget.AppItemViewImp;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.MyAppSwipeItemView;
import com.mitara.common.ui.widget.SubButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListAdapter extends BaseAdapter {
    public static final int PAGE_SIZE = 10;
    public Context mContext;
    public ListView mListView;
    public LayoutInflater mInflater;
    public View.OnClickListener mOnBtnClickListener = null;
    public View.OnClickListener mOnItemClickListener = null;
    public View.OnLongClickListener mOnLongClickListener = null;
    public MyAppSwipeItemView.OnSwipeItemActionListener mOnSwipeItemActionListener = null;
    /**
     * Chooses the row layout and the binding path. Types 0, 1 and 3 use the app_item_view_imp
     * layout and type 2 uses the swipe layout. Type 1 also numbers rows, and types 1 and 3 compute
     * the source-view flag. Any other value yields no row view.
     */
    public int mShowItemType = 0;
    /**
     * Set on MyAppSwipeItemView before a type-2 row is inflated, and copied into each holder. A
     * nonzero value makes rows look up their checkbox views, 4 enables the edit-mode checkbox
     * slide, and 2 or 3 show the version name in place of the rating or brief.
     */
    public int mSwipeItemType = 0;
    /**
     * Starts as a CopyOnWriteArrayList, but setDataList may replace it with the caller's own list
     * or a synchronized wrapper around it, so getDataList returns whichever list was last applied.
     */
    public List<AppInfo> mDataList = new CopyOnWriteArrayList<AppInfo>();
    /**
     * Holds a list set while updates are paused. It is non-null only between a deferred
     * setDataList and the next onUpdate that runs with mIsCanUpdate true.
     */
    public List<AppInfo> mTempData = null;
    /**
     * False while the user drags or flings the list, so incoming data waits in mTempData instead
     * of replacing the rows mid-scroll.
     */
    public boolean mIsCanUpdate = true;
    public boolean mUpdateBtnEnable = true;
    public boolean mIsBigFont = false;
    public boolean mIsEditMode = false;
    /**
     * Edit-mode selection keyed by package name, so two items with the same package count as a
     * single selection.
     */
    public HashMap<String, AppInfo> mSelectedApps = new HashMap<String, AppInfo>();
    /**
     * Width of the checkbox column in pixels, used to slide the checkbox and the row foreground
     * when edit mode toggles.
     */
    public float mOffset = 0f;
    public int mLimitSize = 0;
    /**
     * Base for rank numbers: with no recorded numbers the first numbered row shows
     * mHeaderViewCount + 1. A stored number is told apart from a missing one by being greater than
     * this value.
     */
    public int mHeaderViewCount;
    public RelativeLayout.LayoutParams mIconLayoutParams = null;
    /**
     * Maps a row position to the rank number shown in type-1 rows. It is filled lazily while rows
     * are bound, and setDataList clears it so that numbers are recomputed for new data.
     */
    public HashMap<Integer, Integer> mAppNoMap = new HashMap<Integer, Integer>();

    /**
     * Last position passed to SupposeListener.onOpen; stays -1 until a report arrives.
     */
    public int mOpenedSupPos = -1;
    public ISupposeListener mSupposeListener;

    public boolean mIsNeedSuppose = true; // 是否需要显示猜你喜欢item

    private CommonCache getStoreCache() {
        return BaseApplication.getInstance().getCommonCache();
    }

    /**
     * Pauses data swaps during touch scrolling and flinging and resumes them at idle, where
     * onUpdate applies any list held in mTempData and refreshes the rows.
     */
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsCanUpdate = true;
                onUpdate();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsCanUpdate = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                mIsCanUpdate = false;
                break;
            default:
                break;
            }
        };

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }
    };

    /**
     * Row holder contract used by getView: getConvertViewRid names a layout, initConvertView runs
     * once when a row view is created, and invalidateConvertView runs on every bind with the row's
     * position.
     */
    public interface BaseHolder {
        void initConvertView(View view);

        void invalidateConvertView(int position, View convertView);

        int getConvertViewRid();
    }

    public AppListAdapter() {
    }

    /**
     * Installs this adapter's scroll listener on the list, replacing any listener set on it
     * earlier, because deferred updates depend on its scroll-state callbacks. The font scale and
     * the checkbox width are read only once here, so later changes to them need a new adapter.
     */
    public AppListAdapter(Context context, ListView list,
            View.OnClickListener onButtonClickListener,
            View.OnClickListener onItemClickListener,
            MyAppSwipeItemView.OnSwipeItemActionListener swipeItemListener) {
        mContext = context;
        mListView = list;
        mListView.setOnScrollListener(onScrollListener);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOnBtnClickListener = onButtonClickListener;
        mOnItemClickListener = onItemClickListener;
        mOnSwipeItemActionListener = swipeItemListener;
        mIsBigFont = StoreUtils.isFontScaleLarge();
        mOffset = mContext.getResources().getDimension(R.dimen.swipe_item_checkbox_width);
        mSupposeListener = new SupposeListener();
    }

    /**
     * Same as the five-argument constructor, then adds a long-click listener that each row
     * attaches to its clickable area.
     */
    public AppListAdapter(Context context, ListView list,
            View.OnClickListener onButtonClickListener,
            View.OnClickListener onItemClickListener,
            MyAppSwipeItemView.OnSwipeItemActionListener swipeItemListener,
            View.OnLongClickListener longClickListener) {
        this(context, list, onButtonClickListener, onItemClickListener, swipeItemListener);
        mOnLongClickListener = longClickListener;
    }

    /**
     * Applies a new list at once, or parks it in mTempData while updates are paused. A
     * CopyOnWriteArrayList is kept as it is; any other list is wrapped in a synchronized view
     * backed by the caller's list, and null becomes an empty list. The caller's list object is
     * kept rather than copied, so later changes the caller makes to it show in the adapter.
     */
    public void setDataList(List<AppInfo> list) {
        synchronized (this) {
            if (list instanceof CopyOnWriteArrayList) {
                mTempData = list;
            } else {
                if (list == null) {
                    mTempData = Collections.synchronizedList(new ArrayList<AppInfo>());
                } else {
                    mTempData = Collections.synchronizedList(list);
                }
            }

            // 更新时重新计算序号
            if (mShowItemType == 1) {
                if (mAppNoMap != null) {
                    mAppNoMap.clear();
                }
            }

            // When updates are paused the swap waits for onUpdate, which installs the list but
            // does not prune the selection.
            if (mIsCanUpdate) {
                mDataList = mTempData;
                mTempData = null;
                notifyDataSetChanged();

                // 列表更新后移除不在数据列表内的选项
                if (isEditMode() && list != null && list.size() > 0 && getSelectedCount() > 0 ) {
                    // Iterates over a clone because entries are removed from mSelectedApps inside
                    // the loop. Membership is tested with AppInfo equality through contains, while
                    // removal goes by package name.
                    Iterator<AppInfo> it = ((HashMap<String, AppInfo>) mSelectedApps.clone()).values().iterator();
                    while (it.hasNext()) {
                        AppInfo itemApp = it.next();
                        if (!list.contains(itemApp)) {
                            mSelectedApps.remove(itemApp.appPackageName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a page of items at once, even while scrolling, after filterData drops items whose
     * package already appears among the first rows. mTempData is used only as a local slot here
     * and is null again on return, so a list parked by a deferred setDataList is discarded.
     */
    public void addDataList(List<AppInfo> dataList) {
        synchronized (this) {
            mTempData = filterData(dataList);
            mDataList.addAll(mTempData);
            mTempData = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Called by the scroll listener at idle. It swaps in a pending list if there is one and always
     * refreshes the rows, but does nothing while updates are paused.
     */
    public void onUpdate() {
        if (mIsCanUpdate) {
            if (mTempData != null) {
                mDataList = mTempData;
                mTempData = null;
            }
            notifyDataSetChanged();
        }
    }

    public List<AppInfo> getDataList() {
        return mDataList;
    }

    /**
     * Removes by AppInfo equality and refreshes the rows only when something was actually removed.
     */
    public void removeItem(AppInfo item) {
        synchronized (this) {
            if (mDataList.remove(item)) {
                notifyDataSetChanged();
            }
        }
    }

    public void removeItem(ArrayList<AppInfo> dataList) {
        synchronized (this) {
            if (mDataList.removeAll(dataList)) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * An index outside 0 to size - 1 is ignored without any refresh.
     */
    public void removeItem(int index) {
        synchronized (this) {
            if (index >= 0 && index < mDataList.size()) {
                mDataList.remove(index);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts without the adapter lock and passes the index straight to List.add, which throws for
     * an index below 0 or above the current size.
     */
    public void addData(AppInfo data, int index) {
        mDataList.add(index, data);
        notifyDataSetChanged();
    }

    /**
     * Setting this to true does not apply a pending list by itself; onUpdate or the next idle
     * scroll state does that.
     */
    public void setCanUpdate(boolean isCanUpdate) {
        mIsCanUpdate = isCanUpdate;
    }

    public void setUpdateBtnEnable(boolean updateBtnEnable) {
        mUpdateBtnEnable = updateBtnEnable;
    }

    @Override
    public int getCount() {
        // A limit of zero or below means the whole list is shown. A positive limit caps the count
        // at the number of items that exist.
        if (mLimitSize <= 0) {
            return mDataList.size();
        } else {
            return Math.min(mLimitSize, mDataList.size());
        }
    }

    @Override
    public AppInfo getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Ids are plain positions, so an item's id changes when items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Records into mOpenedSupPos the position it is given. getView passes this instance to every
     * NormalHolder, which tags it onto the row's status view under suppose_listener.
     */
    public class SupposeListener implements ISupposeListener {

        @Override
        public void onOpen(int position) {
            mOpenedSupPos = position;
        }

    }

    /**
     * 填充item数据
     * 
     * @param position
     * @param convertView
     * @param holder
     * @param item
     */
    public static void updateCommonItemDataByInner(int position, View convertView, NormalHolder holder,
            AppInfo item, int swipeItemType) {
        // Writes one item's content into a row whose views were cached by
        // initCommonItemDataByInner, refreshing the download button state first whatever the swipe
        // type.
        holder.appStatusContainer.updateDownloadStatus(item); // 更新按钮状态
        // Swipe types 2 and 3 show the version name in place of the rating or the brief.
        if (swipeItemType == 2 || swipeItemType == 3) {
            if (holder.appBriefIntro != null)
                holder.appBriefIntro.setVisibility(View.GONE);
            if (holder.appRate != null)
                holder.appRate.setVisibility(View.GONE);
            holder.appVersionName.setText(item.appVersionName);
            holder.appVersionName.setVisibility(View.VISIBLE);
        } else {
            // Without a recommendation brief, the row shows the star rating when the score is
            // positive and the no-comment text otherwise; a non-empty brief always takes
            // precedence over the rating. appRate is used without a null check on this branch, so
            // layouts used with these swipe types must contain it.
            if (TextUtils.isEmpty(item.recmd_brief)) {
                if (item.appScores > 0) {
                    int drawableId = StoreUtils.getRatingDrawableId(BaseApplication.getInstance(),
                            item.appScores, false);
                    holder.appRate.setImageResource(drawableId);
                    if (holder.appBriefIntro != null) {
                        holder.appBriefIntro.setVisibility(View.GONE);
                    }
                    if (holder.appVersionName != null) {
                        holder.appVersionName.setVisibility(View.GONE);
                    }
                    holder.appRate.setVisibility(View.VISIBLE);
                } else {
                    holder.appRate.setVisibility(View.GONE); //星级置空
                    if (holder.appVersionName != null) {
                        holder.appVersionName.setVisibility(View.GONE);
                    }
                    if (holder.appBriefIntro != null) {
                        holder.appBriefIntro.setText(R.string.no_comment);
                        holder.appBriefIntro.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.appRate.setVisibility(View.GONE); //星级置空
                if (holder.appVersionName != null) {
                    holder.appVersionName.setVisibility(View.GONE);
                }
                // 应用描述
                if (holder.appBriefIntro != null) {
                    holder.appBriefIntro.setText(item.recmd_brief);
                    holder.appBriefIntro.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.appIcon.setTag(item);
        holder.appName.setText(item.appName);
        // The rank number takes horizontal space only while it is visible, so the category width
        // is reduced only then; getLabelWidth holds the arithmetic.
        boolean withNumber = holder.appNo != null && holder.appNo.getVisibility() == View.VISIBLE;
        int maxWidth = holder.getLabelWidth(withNumber);
        holder.appCategory.setMaxWidth(maxWidth);
        holder.appCategory.setText(item.appCategoryName); // 应用分类

        // 分类为空时，不显示
        if (TextUtils.isEmpty(item.appCategoryName)) {
            holder.appCategory.setVisibility(View.GONE);
        } else {
            holder.appCategory.setVisibility(View.VISIBLE);
        }

        // The item and its position are attached under several keys so that click handlers can
        // read them back from the status view that was tapped.
        holder.appStatusContainer.setTag(item);
        holder.appStatusContainer.setTag(R.id.page_button_pos, position);
        holder.appStatusContainer.setTag(R.id.appinfo, item);
        holder.appStatusContainer.setTag(R.id.app_row_index, position);

        // Placeholder and error images are set before loadImage is called so they are already in
        // place for this load.
        holder.appIcon.setErrorImageResId(R.drawable.default_app_icon);
        holder.appIcon.setDefaultImageResId(R.drawable.default_app_icon);
        holder.appIcon.loadImage(item.appIcon, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS, !item.isSystemApp());

    }
    /**
     * 初始化itemview里子控件
     */
    public static void initCommonItemDataByInner(View convertView, NormalHolder holder,
            int swipeItemType, View.OnClickListener onBtnClickListener, View.OnClickListener onItemClickListener,
            View.OnLongClickListener onLongClickListener, ISupposeListener supListener) {
        // Runs once for each created row: it caches the child views in the holder and attaches the
        // listeners, while the per-item content is written later by updateCommonItemDataByInner.
        holder.normalLayout = (ViewGroup) convertView.findViewById(R.id.app_list_item);
        holder.appIcon = (NetworkImageView) convertView.findViewById(R.id.appIcon);
        holder.appName = (TextView) convertView.findViewById(R.id.appName);
        holder.appCategory = (TextView) convertView.findViewById(R.id.appCategory);
        holder.appBriefIntro = (TextView) convertView.findViewById(R.id.appBrief);
        holder.appVersionName = (TextView) convertView.findViewById(R.id.appVersionName);
        holder.appRate = (ImageView) convertView.findViewById(R.id.appRate);
        holder.appStatusContainer = (AppStatusView) convertView.findViewById(R.id.appStatusLay);
        holder.appStatusContainer.setOnClickListener(onBtnClickListener);
        holder.appStatusContainer.setTag(R.id.suppose_listener, supListener);
        holder.appStatusContainer.showAppSize(); // 显示应用大小
        // Checkbox and foreground views are looked up only for swipe rows; with swipe type 0 these
        // fields stay null.
        if (swipeItemType != 0) {
            holder.mCheckBoxFrame = (FrameLayout) convertView.findViewById(R.id.checkBoxFrame);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.mForgroundLayout =  (RelativeLayout) convertView.findViewById(R.id.forground_layout);
        }

        // Layouts that contain myapp_lay take clicks on the whole row view and long clicks on
        // myapp_lay; other layouts attach both listeners to the app_list_item layout.
        // invalidateConvertView puts its item and position tags on the same view that receives the
        // clicks.
        if (onItemClickListener != null) {
            if (convertView.findViewById(R.id.myapp_lay) != null) {
                convertView.setOnClickListener(onItemClickListener);
            } else {
                holder.normalLayout.setOnClickListener(onItemClickListener);
            }
        }
        if (onLongClickListener != null) {
            if (convertView.findViewById(R.id.myapp_lay) != null) {
                convertView.findViewById(R.id.myapp_lay).setOnLongClickListener(onLongClickListener);
            } else {
                holder.normalLayout.setOnLongClickListener(onLongClickListener);
            }
        }
    }

    /**
     * The position is not used: every row gets a NormalHolder carrying the current suppose flag,
     * so changing mIsNeedSuppose affects only rows created afterwards.
     */
    public BaseHolder getViewHolder(int position) {
        return new NormalHolder(mIsNeedSuppose);
    }

    /**
     * Holds one row's child views plus references to the adapter's shared state. On creation
     * getView calls initData before initConvertView, and before each invalidateConvertView it
     * calls bindData, so the holder always reads the adapter's current list, number map and
     * selection.
     */
    public static class NormalHolder implements BaseHolder {
        public int itemHeight = 0;
        public int appSize = 0;
        public NetworkImageView appIcon;
        public TextView appName;
        public TextView appCategory;
        public TextView appBriefIntro;
        public TextView appVersionName;
        public ImageView appRate;
        public AppStatusView appStatusContainer;
        public CheckBox mCheckBox;
        public FrameLayout mCheckBoxFrame;
        public ViewGroup supposeLayout;
        public TextView tvLayoutTitle;
        public LinearLayout supposeContainer;
        public List<BaseAppInfo> appInfoList;
        public int mHeaderViewCount;
        public TextView appLabelFirst;

        public TextView appLabelSecond;
        public List<AppInfo> mDataList;
        public HashMap<Integer, Integer> mAppNoMap;
        public TextView appNo;
        public ViewGroup normalLayout;
        public RelativeLayout mForgroundLayout;
        public boolean mIsEditMode;
        public HashMap<String, AppInfo> mSelectedApps;
        public float mOffset;

        public ISupposeListener mSupposeListener;
        public boolean mIsNeedSuppose = true;

        /**
         * Maximum number of entries in the recommendation section, the ad entry included.
         */
        public static final int SUPPOSE_ITEM_MAX_SIZE = 3;

        // APP来源标签
        public TextView appSource;
        // 我的应用快捷卸载按钮
        public ImageView deleteBtn;
        public int mShowItemType;
        public int mSwipeItemType;
        public View.OnClickListener mOnBtnClickListener = null;
        public View.OnClickListener mOnItemClickListener = null;
        public View.OnLongClickListener mOnLongClickListener = null;

        public NormalHolder() {
        }

        public NormalHolder(boolean isNeedSuppose) {
            mIsNeedSuppose = isNeedSuppose;
        }

        /**
         * deleteBtn is looked up only for type-2 rows, the only type whose binding uses it.
         */
        @Override
        public void initConvertView(View convertView) {
            if (mShowItemType == 2) {
                deleteBtn = (ImageView) convertView.findViewById(R.id.delete_btn);
            }
            initCommonItemDataByInner(convertView, this, mSwipeItemType,
                    mOnBtnClickListener, mOnItemClickListener, mOnLongClickListener, mSupposeListener);
        }

        @Override
        public int getConvertViewRid() {
            return R.layout.app_normal_suppose_item;
        }

        /**
         * Stores references rather than copies, so the rank numbers recorded while binding go
         * straight into the adapter's own map.
         */
        public void bindData(int headerViewCount, List<AppInfo> dataList,
                HashMap<Integer, Integer> appNoMap, boolean isEditMode,
                HashMap<String, AppInfo> selectedApps, float offset) {
            mHeaderViewCount = headerViewCount;
            mDataList = dataList;
            mAppNoMap = appNoMap;
            mIsEditMode = isEditMode;
            mSelectedApps = selectedApps;
            mOffset = offset;
        }

        /**
         * Returns true only when a next item exists and this item's source is other. If the next
         * item is a words entry, that alone is enough; otherwise the next item must also come from
         * local. Example: sources other and local at positions 4 and 5 give true at position 4,
         * and the last item always gives false.
         */
        public boolean hasSourceView(int position, AppInfo item) {
            boolean canShowSourceView = false;
            if (mDataList.size() > position + 1) {
                AppInfo nextItem = mDataList.get(position + 1);
                if ("words".equals(nextItem.listShowType)) {
                    canShowSourceView = TextUtils.equals(item.appSource, "other");
                } else {
                    canShowSourceView = (TextUtils.equals(item.appSource,
                            "other"))
                            && (TextUtils.equals(nextItem.appSource,
                                    "local"));
                }
            }
            return canShowSourceView;
        }

        /**
         * Must run before initConvertView, which reads the show type, swipe type and listeners
         * stored here.
         */
        public void initData(int showItemType, int swipeItemType,
                View.OnClickListener onBtnClickListener, View.OnClickListener onItemClickListener,
                View.OnLongClickListener onLongClickListener, ISupposeListener supListener) {
            mShowItemType = showItemType;
            mSwipeItemType = swipeItemType;
            mOnBtnClickListener = onBtnClickListener;
            mOnItemClickListener = onItemClickListener;
            mOnLongClickListener = onLongClickListener;
            mSupposeListener = supListener;
        }

        /**
         * Scans backwards for the nearest earlier position that has a recorded number and returns
         * mHeaderViewCount when there is none. Example with mHeaderViewCount 0 and map {0=1, 1=2}:
         * position 3 checks 2, finds nothing, then returns 2 from position 1.
         */
        private int getLastNumber(int position) {
            if (mAppNoMap.isEmpty()) {
                return mHeaderViewCount;
            }
            for (int i = position - 1; i >= 0; i--) {
                if (mAppNoMap.get(Integer.valueOf(i)) != null) {
                    return mAppNoMap.get(Integer.valueOf(i));
                }
            }
            return mHeaderViewCount;
        }

        /**
         * Binds the item at the given position. It sets up the optional recommendation section
         * first, then the type-specific parts (source flag, edit-mode checkbox, rank number), then
         * the click tags and the main content, and finally reports an impression.
         */
        @Override
        public void invalidateConvertView(int position, View convertView) {
            final AppInfo item = mDataList.get(position);
            if (appStatusContainer != null)
                appStatusContainer.setAppSize(SizeConverter.BTrim.convert(item.appBytes));
            IAppExtra appExtra = item.getAppExtraInfo();
            // Only a SupposeAppInfo extra of item type 1 shows the section. For any other item, a
            // section left over from a recycled row is hidden.
            if (appExtra != null && appExtra.getItemType() == 1
                    && appExtra instanceof SupposeAppInfo) {
                if (mIsNeedSuppose) {
                    initSupposeLayout(convertView, this, appExtra);
                }
            } else {
                if (supposeLayout != null) {
                    supposeLayout.setVisibility(View.GONE);
                }
            }

            switch (mShowItemType) {
                case 3:
                    item.hasSourceView = hasSourceView(position, item);
                    break;
                case 2:
                    // Swipe type 4 is the edit-mode checkbox row. In edit mode the checkbox sits
                    // in place, the foreground shifts right by the checkbox width, and the status
                    // button moves out by its own width and is disabled. Outside edit mode the
                    // checkbox is pushed mOffset to the left, out of the row.
                    if (mSwipeItemType == 4) {
                        mCheckBoxFrame.setVisibility(View.VISIBLE);
                        if (mIsEditMode) {
                            mCheckBox.setChecked(mSelectedApps.containsKey(item.appPackageName));
                            mCheckBoxFrame.setTranslationX(0);
                            mForgroundLayout.setTranslationX(mOffset);
                            if (appStatusContainer != null) {
                                appStatusContainer.setTranslationX(appStatusContainer.getWidth());
                                appStatusContainer.updateBtnEnable(false);
                            }
                        } else {
                            mCheckBox.setChecked(false);
                            mCheckBoxFrame.setTranslationX(-mOffset);
                            mForgroundLayout.setTranslationX(0);
                            if (appStatusContainer != null) {
                                appStatusContainer.setTranslationX(0);
                                appStatusContainer.updateBtnEnable(true);
                            }
                        }
                    } else if (mCheckBoxFrame != null) {
                        mCheckBoxFrame.setVisibility(View.GONE);
                    }
                    // deleteBtn was found in initConvertView for type-2 rows, so it is present on
                    // this branch.
                    deleteBtn.setTag(item);
                    break;
                case 1:
                    // Only items with show type 0 or 3 carry a rank number; other kinds of item
                    // hide it.
                    int appItemType = item.mItemShowType;
                    if (appNo != null) {
                        if (appItemType != 0
                                && appItemType != 3) {
                            appNo.setVisibility(View.GONE);
                        } else {
                            Integer curNo = mAppNoMap.get(Integer.valueOf(position));
                            if (curNo == null) {
                                curNo = mHeaderViewCount;
                            }
                            if (curNo > 100) {
                                appNo.setMinWidth(BaseApplication.getInstance().getResources()
                                        .getDimensionPixelOffset(R.dimen.app_no_max_width));
                            } else {
                                appNo.setMinWidth(BaseApplication.getInstance().getResources()
                                        .getDimensionPixelOffset(R.dimen.app_no_min_width));
                            }

                            // 序号未记录时按前一项序号递增
                            if (!item.isAD()) {
                                // Every recorded number is greater than mHeaderViewCount, since
                                // each is one more than a value at least that large, so a value
                                // not above it means no number is recorded yet. Example with
                                // mHeaderViewCount 0: position 0 gets 1, an AD item at 1 is left
                                // out of the map, and position 2 finds 1 at position 0 and gets 2.
                                if (curNo > mHeaderViewCount) {
                                    appNo.setText(String.valueOf(curNo));
                                } else {
                                    int newNo = getLastNumber(position) + 1;
                                    mAppNoMap.put(Integer.valueOf(position), newNo);
                                    appNo.setText(String.valueOf(newNo));
                                }
                                appNo.setVisibility(View.VISIBLE);
                            } else {
                                // Ads show the AD badge in place of a number and are never
                                // recorded in mAppNoMap, so the next numbered row continues from
                                // the last number shown.
                                StoreUtils.setBadgeTextSize(0, appNo);
                                appNo.setText("AD");
                                appNo.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Layouts without an appNo view draw the number through AppItemViewImp,
                        // using the same lazy numbering rules.
                        if (normalLayout instanceof AppItemViewImp
                                && (appItemType == 0 || appItemType == 3)) {
                            Integer curNo = mAppNoMap.get(Integer.valueOf(position));
                            if (curNo == null) {
                                curNo = mHeaderViewCount;
                            }
                            if (!item.isAD()) {
                                if (curNo > mHeaderViewCount) {
                                    ((AppItemViewImp) normalLayout).setNumber(curNo);
                                } else {
                                    int newNo = getLastNumber(position) + 1;
                                    mAppNoMap.put(Integer.valueOf(position), newNo);
                                    ((AppItemViewImp) normalLayout).setNumber(newNo);
                                }
                            } else {
                                ((AppItemViewImp) normalLayout).setNumber("AD");
                            }
                        }
                    }
                    item.hasSourceView = hasSourceView(position, item);
                    break;
                case 0:
                default:
                    break;
            }

            // Click tags go on the same view that initCommonItemDataByInner made clickable, so
            // listeners read the item and row index from the view they receive.
            if (convertView.findViewById(R.id.myapp_lay) != null) {
                convertView.setTag(R.id.appinfo, item);
                convertView.setTag(R.id.app_row_index, position);
            } else {
                normalLayout.setTag(R.id.appinfo, item);
                normalLayout.setTag(R.id.app_row_index, position);
            }

            // Types 0, 1 and 3 on an AppItemViewImp layout let the view render the item itself;
            // the swipe layout and any other case go through the shared helper.
            if ((mShowItemType == 1
                    || mShowItemType == 0 || mShowItemType == 3)
                    && normalLayout instanceof AppItemViewImp) {
                ((AppItemViewImp) normalLayout).updateItemView(item, position);
            } else {
                updateCommonItemDataByInner(position, convertView, this, item, mSwipeItemType);
            }

            // Reported on every bind, including when a recycled row scrolls back into view.
            AdsReportManager.getInstance().reportAppImpression(item);
        }

        /**
         * The ViewStub is inflated and the section's views are looked up only on the first call
         * for a holder; later calls reuse them.
         */
        private void initSupposeLayout(View convertView, NormalHolder holder, IAppExtra appExtra) {
            if (holder.supposeLayout == null) {
                ViewStub supposeStub = (ViewStub) convertView.findViewById(R.id.suppose_layout_stub);
                if (supposeStub != null) {
                    holder.supposeLayout = (ViewGroup) supposeStub.inflate();
                }
                holder.tvLayoutTitle = (TextView) convertView.findViewById(R.id.tv_layout_title);
                holder.supposeContainer = (LinearLayout) convertView
                        .findViewById(R.id.container_suppose);
                holder.itemHeight = convertView.getContext().getResources().
                        getDimensionPixelSize(R.dimen.suppose_app_item_height);
                if (mOnBtnClickListener != null) {
                    holder.normalLayout.setOnClickListener(mOnItemClickListener);
                }
                if (holder.appInfoList == null) {
                    holder.appInfoList = new ArrayList<BaseAppInfo>();
                }
            }

            SupposeAppInfo supposeAppInfo = (SupposeAppInfo) appExtra;
            if (supposeAppInfo.isAvailable()) {
                String superName = supposeAppInfo.getSuperName();
                String title = String.format(convertView.getContext().getString(
                        R.string.suppose_app_user_likes), superName);
                holder.tvLayoutTitle.setText(Html.fromHtml(title));

                SupposeAppInfo.Body body = supposeAppInfo.getBody();
                List<BaseAppInfo> adAppList = body.getAd_apps();
                List<BaseAppInfo> proAppList = body.getPromote_apps();
                // The entry list is rebuilt on every bind: at most one ad, taken from the front of
                // the ad list, then non-null promoted apps until three entries are reached.
                // Example: two ads and five promoted apps give one ad and two promoted apps.
                holder.appInfoList.clear();
                if (!CollectionUtils.isEmpty(adAppList)) {
                    BaseAppInfo ad_logo_app = adAppList.get(0);// 只取一个广告位
                    holder.appInfoList.add(ad_logo_app);
                }
                if (proAppList != null) {
                    for (BaseAppInfo pa : proAppList) {
                        if (pa != null) {
                            if (holder.appInfoList.size() < SUPPOSE_ITEM_MAX_SIZE) {
                                holder.appInfoList.add(pa);
                            } else {
                                break;
                            }
                        }
                    }
                }
                holder.appSize = Math.min(holder.appInfoList.size(), SUPPOSE_ITEM_MAX_SIZE);
                // With no entries, the layout is hidden and the method returns.
                if (holder.appSize <= 0) {
                    holder.supposeLayout.setVisibility(View.GONE);
                    return;
                }
                // item新增删除
                int diff = holder.supposeContainer.getChildCount() - holder.appSize;
                if (diff < 0) {
                    int add = Math.abs(diff); // 差多少加多少数据
                    for (int i = 0; i < add; i++) {
                        View addView = View.inflate(convertView.getContext(),
                                R.layout.suppose_app_item, null);
                        holder.supposeContainer.addView(addView,
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        holder.itemHeight));
                    }
                } else if (diff > 0) {
                    holder.supposeContainer.removeViews(0, diff);
                }
                // 刷新所有view
                for (int i = 0; i < holder.supposeContainer.getChildCount(); i++) {
                    initSupposeItem(holder.supposeContainer.getChildAt(i), holder.appInfoList.get(i),
                            i, holder.appSize);
                }
                holder.supposeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.supposeLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Fills one recommendation entry and wires the clicks on its action button and on its row
         * body.
         */
        private void initSupposeItem(View item, BaseAppInfo baseAppInfo,
                int index, int count) {
            NetworkImageView icon = (NetworkImageView) item.findViewById(R.id.iv_item_icon);
            TextView title = (TextView) item.findViewById(R.id.tv_item_title);
            TextView desc = (TextView) item.findViewById(R.id.tv_item_desc);
            AppStatusView actionView = (AppStatusView) item.findViewById(R.id.asv_item);
            View divider = item.findViewById(R.id.div_item);
            icon.setDefaultImageResId(R.drawable.default_app_icon);
            // The logo URL kept in the row's tag shows whether a reused row held a different app;
            // in that case the default image is shown before the new load starts.
            if (item.getTag(R.id.iv_item_icon) != null) {
                String logo = String.valueOf(item.getTag(R.id.iv_item_icon));
                if (!baseAppInfo.getLogo().equals(logo)) {
                    icon.showDefaultImage();
                }
            }
            icon.loadImage(baseAppInfo.getLogo(), NetworkImageView.APP_LIST_ICON_CORNER_RADIUS, true);
            item.setTag(R.id.iv_item_icon, baseAppInfo.getLogo());
            title.setText(baseAppInfo.getName());
            // The description prefers the recommendation brief and falls back to the category;
            // when both are empty the description is hidden.
            if (TextUtils.isEmpty(baseAppInfo.getRecmd_brief()) && TextUtils.isEmpty(baseAppInfo.getCategory())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                String descText = baseAppInfo.getCategory();
                if (!TextUtils.isEmpty(baseAppInfo.getRecmd_brief())) {
                    descText = baseAppInfo.getRecmd_brief();
                }
                desc.setText(descText);
            }
            // The divider is hidden under the last entry only.
            if (index == count - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // The converted AppInfo carries a 1-based position suffix, so the first entry gets
            // &position=1.
            final AppInfo appInfo = AppJsonParser.convertBaseAppInfo(
                    baseAppInfo, "&position=" + (index + 1));
            actionView.updateDownloadStatus(appInfo);
            actionView.setTag(R.id.appinfo, appInfo);
            // The button and the row body carry different click_event markers, 1 and 2, while
            // sharing the same AppInfo tag.
            actionView.setTag(R.id.click_event, Integer.valueOf(1));
            item.setTag(R.id.appinfo, appInfo);
            item.setTag(R.id.click_event, Integer.valueOf(2));
            if (mOnBtnClickListener != null) {
                actionView.setOnClickListener(mOnBtnClickListener);
            }
            if (mOnItemClickListener != null) {
                item.setOnClickListener(mOnItemClickListener);
            }
            AdsReportManager.getInstance().reportAppImpression(appInfo);
        }

        /**
         * Starts from max_category_width and subtracts, for each visible label with text, its
         * measured width rounded to the nearest pixel plus label_interval. It then subtracts the
         * number's margin and width when a number is shown. Example: a 200 px base, a 50.6 px
         * label and an 8 px interval give 200 - 51 - 8 = 141; long labels can push the result to
         * zero or below.
         */
        private int getLabelWidth(boolean withNumber) {
            int labelWidth = BaseApplication.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.max_category_width);
            int labelInterval = BaseApplication.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.label_interval);
            if (appLabelFirst != null && appLabelFirst.getVisibility() == View.VISIBLE) {
                String labelText = appLabelFirst.getText().toString();
                if (!TextUtils.isEmpty(labelText)) {
                    float labelLength = appLabelFirst.getPaint().measureText(labelText);
                    labelWidth = labelWidth - (int) (labelLength + 0.5) - labelInterval;
                }
            }

            if (appLabelSecond != null && appLabelSecond.getVisibility() == View.VISIBLE) {
                String labelText = appLabelSecond.getText().toString();
                if (!TextUtils.isEmpty(labelText)) {
                    float labelLength = appLabelSecond.getPaint().measureText(labelText);
                    labelWidth = labelWidth - (int) (labelLength + 0.5) - labelInterval;
                }
            }

            if (withNumber) {
                labelWidth = labelWidth
                            - BaseApplication.getInstance().getResources()
                                    .getDimensionPixelSize(R.dimen.appnum_margin_left)
                            - BaseApplication.getInstance().getResources()
                                    .getDimensionPixelSize(R.dimen.appnum_width);
            }
            return labelWidth;
        }

        /**
         * Shows the first two entries of mLabels in the two label views and ignores any further
         * labels. item.mLabels must not be null.
         */
        public void showOrGoneLabels(AppInfo item) {
            if (appLabelFirst != null) {
                if (item.mLabels.size() > 0) {
                    StoreUtils.applyTagStyle(appLabelFirst, item.mLabels.get(0));
                    appLabelFirst.setVisibility(View.VISIBLE);
                } else {
                    appLabelFirst.setVisibility(View.GONE);
                }
            }

            if (appLabelSecond != null) {
                if (item.mLabels.size() > 1) {
                    StoreUtils.applyTagStyle(appLabelSecond, item.mLabels.get(1));
                    appLabelSecond.setVisibility(View.VISIBLE);
                } else {
                    appLabelSecond.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Applies the same rule as hasSourceView without the words case: the view is visible only
         * when this item is from other and the next one from local, and the last item hides it.
         */
        public void showOrGoneAppSourceView(int localIndex, AppInfo item) {
            if (mDataList.size() > localIndex + 1) {
                AppInfo nextItem = mDataList.get(localIndex + 1);
                if (TextUtils.equals(item.appSource, "other")
                        && TextUtils.equals(nextItem.appSource,
                                "local")) {
                    if (appSource != null) {
                        appSource.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (appSource != null) {
                        appSource.setVisibility(View.GONE);
                    }
                }
            } else {
                if (appSource != null) {
                    appSource.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * An inner, non-static class, so it reads the adapter's mContext, mDataList, mSubListener and
     * item listener at call time. setSubButtonListener must be called before rows are created for
     * the button to receive that listener.
     */
    public class ReservationHolder implements BaseHolder {
        public ImageView mAppIcon;
        public TextView mAppName;
        public TextView mAppOnLineTime;
        public TextView mAppappCategory;
        public SubButton mReserveBtn;
        
        @Override
        public void initConvertView(View convertView) {
            mAppIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mAppName = (TextView) convertView.findViewById(R.id.tv_name);
            mAppOnLineTime = (TextView) convertView.findViewById(R.id.tv_category);
            mAppappCategory = (TextView) convertView.findViewById(R.id.tv_desc);
            mReserveBtn = (SubButton) convertView.findViewById(R.id.btn_sub);
            mReserveBtn.setOnSubListener(mSubListener);
            if (mOnItemClickListener != null) {
                convertView.setOnClickListener(mOnItemClickListener);
            }
        }
        
        @Override
        public void invalidateConvertView(int position, View convertView) {
            AppInfo game = mDataList.get(position);
            mAppIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.loadRoundedImage(mContext, R.drawable.default_app_icon_banner, game.appIcon,
                    mAppIcon, 15, 38);
            mAppName.setText(game.appName);
            mAppappCategory.setText(game.appCategoryName);
            mAppOnLineTime.setText(StoreUtils.formatOnlineTime(game.mOnlineTime));
            // A status of 1 puts the button in its subscribed state. The button's id becomes the
            // app id, and the tracking object copies the name, online time and category.
            mReserveBtn.setSubcirbe(game.mStatus == 1);
            mReserveBtn.setId(game.appId);
            MyReserveApp myGame = new MyReserveApp();
            myGame.mGameName = game.appName;
            myGame.mGameOnlineTime = game.mOnlineTime;
            myGame.mGameCategory = game.appCategoryName;
            mReserveBtn.setTrackInfo(myGame);
            mReserveBtn.setTag(R.id.appinfo, game);
            convertView.setTag(R.id.appinfo, game);
        }

        @Override
        public int getConvertViewRid() {
            return R.layout.item_search_sub_app;
        }
        
    }

    /**
     * Inflates a row for mShowItemType: 0, 1 and 3 share app_item_view_imp, and 2 uses the swipe
     * layout, in its large-font variant when the font scale was large at construction. Any other
     * value returns null, so the type must be 0 to 3 before rows are created. The holder argument
     * is not used.
     */
    public View getConvertView(int position, BaseHolder holder) {
        View convertView = null;
        switch (mShowItemType) {
            case 0:
            case 1:
            case 3:
            {
                convertView = mInflater.inflate(R.layout.app_item_view_imp, null);
                break;
            }
            case 2:
            {
                MyAppSwipeItemView.setItemSwipeType(mSwipeItemType);
                if (mIsBigFont) {
                    convertView = mInflater.inflate(
                            R.layout.myapp_swipe_list_item_1x4, null);
                } else {
                    convertView = mInflater.inflate(R.layout.myapp_swipe_list_item,
                                                                null);
                }
                ((MyAppSwipeItemView) convertView).setSwipeItemActionListener(mOnSwipeItemActionListener);
                break;
            }
            default:
            {
                break;
            }
        }
        return convertView;
    }

    /**
     * A new row gets a holder, an inflated view, the listeners through initData and its cached
     * children, and the holder is stored as the view's tag. A recycled row reads its holder back
     * from that tag. In both cases bindData runs before invalidateConvertView, so the holder sees
     * the adapter's current list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            holder = getViewHolder(position);
            convertView = getConvertView(position, holder);
            if (holder instanceof NormalHolder) {
                ((NormalHolder) holder).initData(mShowItemType, mSwipeItemType,
                        mOnBtnClickListener, mOnItemClickListener, mOnLongClickListener, mSupposeListener);
            }
            holder.initConvertView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).bindData(mHeaderViewCount, mDataList,
                    mAppNoMap, mIsEditMode, mSelectedApps, mOffset);
        }
        holder.invalidateConvertView(position, convertView);
        return convertView;
    }

    /**
     * ReservationHolder reads this only in initConvertView, so rows created earlier keep the
     * previous listener.
     */
    public void setSubButtonListener(SubButton.OnSubListener subListener) {
        mSubListener = subListener;
    }

    public SubButton.OnSubListener mSubListener;

    /**
     * Rows created before this call keep the swipe type they were created with, because holders
     * receive it only through initData.
     */
    public void setMyAppSwipeType(int type) {
        mSwipeItemType = type;
    }

    public MyAppSwipeItemView.OnSwipeItemActionListener getOnSwipeItemActionListener() {
        return mOnSwipeItemActionListener;
    }

    /**
     * Holders copy the show type when they are created, so existing recycled rows keep their old
     * layout and binding path.
     */
    public void setShowAppItemType(int type) {
        this.mShowItemType = type;
    }

    /**
     * Leaving edit mode drops the whole selection; in neither case are the rows refreshed here.
     */
    public void setIsEditMode(boolean isEditMode) {
         mIsEditMode = isEditMode;
         if (!isEditMode) {
             mSelectedApps.clear();
         }
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * Turns edit mode on even when clearing, then selects every current item by package name, or
     * none, and refreshes the rows.
     */
    public void setSelectedAll(boolean selected) { 
        mIsEditMode = true;
        mSelectedApps.clear();
        if (selected) {
            for(AppInfo item : mDataList) {
                mSelectedApps.put(item.appPackageName, item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the selection only and does not refresh the rows. List.get throws for an
     * out-of-range position, so false is returned only for a null entry.
     */
    public boolean setChecked(int position, boolean checked) {
        AppInfo item = getItem(position);
        if (item == null) {
            return false;
        }
        if (checked) {
            mSelectedApps.put(item.appPackageName, item);
        } else {
            mSelectedApps.remove(item.appPackageName);
        }
        return true;
    }

    public boolean isChecked(int position) {
        AppInfo item = getItem(position);
        if (item == null) {
            return false;
        }
        return mSelectedApps.containsKey(item.appPackageName);
    }

    public int getSelectedCount() {
        return mSelectedApps.size();
    }

    /**
     * Keeps the selected apps that the shared cache reports as neither downloading nor installed.
     * The order follows the HashMap, not the list.
     */
    public ArrayList<AppInfo> getSelectedAppsForInstall() {
        ArrayList<AppInfo> getSelectedApps = new ArrayList<AppInfo>();
        Collection<AppInfo> values = mSelectedApps.values();
        Iterator<AppInfo> iter = values.iterator();
        while (iter.hasNext()) {
            AppInfo value = iter.next();
            if (!getStoreCache().isDownloading(value.appPackageName)
                    && !getStoreCache().isInstalled(value.appPackageName)) {
                getSelectedApps.add(value);
            }
        }
        return getSelectedApps;
    }

    /**
     * Keeps the selected apps that the shared cache does not report as installed.
     */
    public ArrayList<AppInfo> getSelectedAppsForDelete() {
        ArrayList<AppInfo> getSelectedApps = new ArrayList<AppInfo>();
        Collection<AppInfo> values = mSelectedApps.values();
        Iterator<AppInfo> iter = values.iterator();
        while (iter.hasNext()) {
            AppInfo value = iter.next();
            if (getStoreCache().isInstalled(value.appPackageName)) {
                continue;
            }else {
                getSelectedApps.add(value);
            }
        }
        return getSelectedApps;
    }

    /**
     * Drops incoming items whose package name matches one of the first current items, up to index
     * 19, and always keeps items with show type 4 or with no package name. With an empty current
     * list the input list itself is returned. Example: 25 current items give listSize 19 and 8
     * give 7; items within the incoming page are not compared with each other.
     */
    private List<AppInfo> filterData(List<AppInfo> in) {
        List<AppInfo> out = new ArrayList<AppInfo>();
        boolean found = false;
        if (mDataList == null || mDataList.isEmpty()) {
            return in;
        }
        int listSize = mDataList.size() > 20 ? 19 : mDataList.size() - 1;
        for (AppInfo item : in) {
            found = false;
            if ((item.mItemShowType == 4)
                    || TextUtils.isEmpty(item.appPackageName)) {
                out.add(item);
                LogUtils.debug("appName:" + item.appName + " | appPackageName:" + item.appPackageName);
                continue;
            }
            for (int i = listSize; i >= 0; i--) {
                if (TextUtils.equals(item.appPackageName, getItem(i).appPackageName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Affects only holders created afterwards, since each NormalHolder copies the flag when it is
     * constructed.
     */
    public void setIsNeedSuppose(boolean isShowSuppose) {
        mIsNeedSuppose = isShowSuppose;
    }

    public boolean isNeedSuppose() {
        return mIsNeedSuppose;
    }

    /**
     * Refreshes the rows at once so that getCount's new cap takes effect.
     */
    public void setLimitSize(int limit) {
        this.mLimitSize = limit;
        notifyDataSetChanged();
    }
}
