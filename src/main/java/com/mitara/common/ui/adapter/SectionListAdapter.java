/*
 * Renders a list of AppInfo rows in several layouts, picking one per row from the item type of the
 * row's extra info, and also drives a pinned section header. getItemViewType reads that type, or 1
 * when there is no extra. getViewHolder creates the matching holder, and getView inflates its
 * layout through getConvertView, lets the holder find its child views, and stores the holder in
 * the view's tag. When a view is reused, getView takes the holder back out of the tag and rebinds
 * it with invalidateConvertView. As scroll listener it finds the row under the pinned header and
 * asks PinnedHeaderListView to reconfigure it, then forwards scroll events to an optional outer
 * listener.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.report.ReportManager;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.StoreUtils;
import app.util.image.ImageLoader2;
import app.store.json.AppJsonParser;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.BaseAppInfo;
import com.mitara.common.model.IAppExtra;
import com.mitara.common.model.ImagesInfo;
import com.mitara.common.model.RelatedAppInfo;
import com.mitara.common.model.RelatedAppInfos;
import com.mitara.common.model.TopAdAppInfo;
import com.mitara.common.model.TopAdAppInfos;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;
import com.mitara.common.toolbox.SizeConverter;
import com.mitara.common.ui.listener.IRelatedClickListener;
import com.mitara.common.ui.widget.AppStatusView;
import com.mitara.common.ui.widget.FlowLayout;
import com.mitara.common.ui.widget.MyAppSwipeItemView.OnSwipeItemActionListener;
import com.mitara.common.ui.widget.PinnedHeaderListView;
import com.mitara.common.ui.widget.PinnedHeaderListView.PinnedHeaderAdapter;
import com.mitara.common.ui.widget.SearchChipsView;

import java.util.ArrayList;
import java.util.List;

public class SectionListAdapter extends AppListAdapter implements ListAdapter, PinnedHeaderAdapter, OnScrollListener {

    /**
     * Root holder: layout id 0 makes getConvertView return a plain empty View. Binding tags the
     * row view with its AppInfo and row index so that listeners shared across rows can tell which
     * item was touched. The row must be a valid index into mDataList.
     */
    public class BaseViewHolder implements BaseHolder {

        @Override
        public int getConvertViewRid() {
            return 0;
        }

        @Override
        public void initConvertView(View convertView) {

        }

        @Override
        public void invalidateConvertView(int row, View convertView) {
            AppInfo ai = mDataList.get(row);
            convertView.setTag(R.id.appinfo, ai);
            convertView.setTag(R.id.app_row_index, row);
        }

    }

    /**
     * Holder for item types that have no layout of their own. It hides the row and sets no tags.
     * getView and getViewHolder share one lazily created instance for all such rows, since it
     * keeps no per-row state.
     */
    public class NoneHolder extends BaseViewHolder {
        @Override
        public int getConvertViewRid() {
            return 0;
        }

        @Override
        public void initConvertView(View convertView) {
            convertView.setVisibility(View.GONE);
        }

        @Override
        public void invalidateConvertView(int row, View convertView) {
            convertView.setVisibility(View.GONE);
        }
    }

    /**
     * Row for item type 7: a normal app row plus up to three rounded preview images whose URLs
     * come from an ImagesInfo extra.
     */
    public class NormalWithImagesHolder extends NormalHolder {
        public ImageView mImageView1;
        public ImageView mImageView2;
        public ImageView mImageView3;
        public ImageView mAppListSpace;
        public int mRadius = BaseApplication.getInstance().getResources()
                .getInteger(R.integer.app_list_item_image_corner_radius);

        /**
         * Loads only when the list has an entry at this index. With two URLs, mImageView3 is not
         * touched by this method.
         */
        private void loadImageView(List<String> urllist, int index, ImageView view) {
            if (index < urllist.size()) {
                ImageLoader2.loadRoundedImageRadius(mContext, R.drawable.app_list_item_place_holder, urllist.get(index),
                        view, mRadius);
            }
        }

        @Override
        public int getConvertViewRid() {
            // mIsBigFont comes from the base adapter and switches to a separate layout for large
            // fonts.
            return mIsBigFont ? R.layout.app_list_item_1x4_with_images : R.layout.app_list_item_with_images;
        }

        @Override
        public void initConvertView(View convertView) {
            appLabelFirst = (TextView) convertView.findViewById(R.id.label_0);
            appLabelSecond = (TextView) convertView.findViewById(R.id.label_1);
            appSource = (TextView) convertView.findViewById(R.id.appSource);

            mAppListSpace = (ImageView) convertView.findViewById(R.id.app_list_space);
            mAppListSpace.setVisibility(View.GONE);

            // The selector drawable is set on the whole row while the inner content's background
            // is cleared, so the pressed state covers the full item.
            convertView.findViewById(R.id.app_list_item_content).setBackground(null);
            convertView.setBackground(mContext.getDrawable(R.drawable.app_list_selector));

            mImageView1 = (ImageView) convertView.findViewById(R.id.iv_first);
            mImageView2 = (ImageView) convertView.findViewById(R.id.iv_second);
            mImageView3 = (ImageView) convertView.findViewById(R.id.iv_third);

            // Three square images share the screen width minus the gaps and side margins
            int width = (int) ((DisplayUtils.getScreenWidth(mContext)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.app_list_item_images_horizontal_interval) * 2
                    - mContext.getResources().getDimensionPixelSize(R.dimen.checkbox_margin) * 2)
                    / 3);
            // Worked example: on a 1080px screen with a 12px interval and a 24px margin, the width
            // is (1080 - 24 - 48) / 3 = 336px. Integer division drops any remainder.
            setUpImageSize(width, width, mImageView1);
            setUpImageSize(width, width, mImageView2);
            setUpImageSize(width, width, mImageView3);
            // NormalHolder's own setup runs only after the views specific to this layout have been
            // found and sized.
            super.initConvertView(convertView);
        }

        private void setUpImageSize(int width, int height, ImageView imageView) {
            // The cast assumes the image sits in a RelativeLayout. If the params are null, the
            // image keeps its XML size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);
            }

        }

        @Override
        public void invalidateConvertView(int row, View convertView) {
            final AppInfo ai = mDataList.get(row);

            // The size text is set from the raw byte count through SizeConverter.BTrim on every
            // bind, because a recycled view still shows the previous row's size.
            if (appStatusContainer != null) {
                appStatusContainer.setAppSize(SizeConverter.BTrim.convert(ai.appBytes));
                appStatusContainer.setTag(R.id.app_do_not_show_suppose_info, true);
            }
            showOrGoneLabels(ai);
            showOrGoneAppSourceView(row, ai);
            convertView.setTag(R.id.appinfo, ai);
            convertView.setTag(R.id.app_row_index, row);

            IAppExtra iAppExtra = ai.getAppExtraInfo();
            // The instanceof check already rejects null, so only ImagesInfo extras lead to images
            // being loaded.
            if (iAppExtra != null && iAppExtra instanceof ImagesInfo) {
                ImagesInfo imagesInfo = (ImagesInfo) iAppExtra;
                List<String> imgUrlList = imagesInfo.getImageUrlList();
                loadImageView(imgUrlList, 0, mImageView1);
                loadImageView(imgUrlList, 1, mImageView2);
                loadImageView(imgUrlList, 2, mImageView3);
            }
            // Common binding from AppListAdapter runs last. After it, an impression is reported on
            // every bind, including when a row scrolls back into view.
            AppListAdapter.updateCommonItemDataByInner(row, convertView, this, ai, mSwipeItemType);
            AdsReportManager.getInstance().reportAppImpression(ai);
        }
    }

    /**
     * Divider row for item type 2. It shows a fixed string from resources.
     */
    public class SplitHolder extends BaseViewHolder {
        public TextView splitText;

        @Override
        public int getConvertViewRid() {
            return R.layout.app_list_split_item;
        }

        @Override
        public void initConvertView(View convertView) {
            super.initConvertView(convertView);
            splitText = (TextView) convertView.findViewById(R.id.ext_split_item);
        }

        @Override
        public void invalidateConvertView(int row, View convertView) {
            super.invalidateConvertView(row, convertView);
            splitText.setText(convertView.getContext().getText(R.string.split_item_desc));
        }

    }

    /**
     * Row for item type 3. It shows only the first entry of a TopAdAppInfos extra, with an icon,
     * name, category, ad tag and download status.
     */
    public class TopAdAppHolder extends BaseViewHolder {
        public NetworkImageView appIcon;
        public TextView appName;
        public TextView appCategory;
        public TextView adCategory;
        public AppStatusView appStatusContainer;
        public int mRadius = BaseApplication.getInstance().getResources()
                .getInteger(R.integer.app_list_item_top_ad_icon_corner_radius);

        @Override
        public int getConvertViewRid() {
            return R.layout.top_ad_app_item;
        }

        @Override
        public void initConvertView(View convertView) {
            super.initConvertView(convertView);
            appIcon = (NetworkImageView) convertView.findViewById(R.id.appIcon);
            appName = (TextView) convertView.findViewById(R.id.appName);
            appCategory = (TextView) convertView.findViewById(R.id.appCategory);
            adCategory = (TextView) convertView.findViewById(R.id.adCategory);
            appStatusContainer = (AppStatusView) convertView.findViewById(R.id.appStatusLay);
            // Listeners are attached once, when the view is created, and the same listener serves
            // every row. The rows are told apart by the tags set during binding.
            appStatusContainer.showAppSize();
            if (mOnBtnClickListener != null) {
                appStatusContainer.setOnClickListener(mOnBtnClickListener);
            }
            if (mOnItemClickListener != null) {
                convertView.setOnClickListener(mOnItemClickListener);
            }
        }

        /**
         * Returns the max category width, reduced by the measured width of the ad tag text
         * (rounded to nearest by adding 0.5) and one label gap, when the tag is visible and not
         * empty. Example: max 300, tag 60.4px, gap 8 gives (int)(300 - 60.9 - 8) = 231.
         */
        private int getLabelWidth(Context context) {
            int labelWidth = context.getResources().getDimensionPixelSize(R.dimen.max_category_width);
            int margin = context.getResources().getDimensionPixelSize(R.dimen.label_interval);
            if (adCategory != null && (adCategory.getVisibility() == View.VISIBLE)) {
                String adCategoryContent = adCategory.getText().toString();
                if (!TextUtils.isEmpty(adCategoryContent)) {
                    labelWidth = (int) (labelWidth - (adCategory.getPaint().measureText(adCategoryContent) + 0.5) - margin);
                }
            }
            return labelWidth;
        }

        @Override
        public void invalidateConvertView(int row, View convertView) {
            super.invalidateConvertView(row, convertView);
            IAppExtra iAppExtra = mDataList.get(row).getAppExtraInfo();
            // The type is checked and also the class, so a mismatched extra leaves the row showing
            // only the tags set by super.
            if (iAppExtra != null && iAppExtra.getItemType() == 3
                    && iAppExtra instanceof TopAdAppInfos) {
                List<TopAdAppInfo> topAdAppInfos = ((TopAdAppInfos) iAppExtra).getTopAdAppInfos();
                // An empty ad list hides the row and returns. The row is made visible again on the
                // next line because a recycled view may have been hidden by an earlier bind.
                if (CollectionUtils.isEmpty(topAdAppInfos)) {
                    convertView.setVisibility(View.GONE);
                    return;
                }
                convertView.setVisibility(View.VISIBLE);
                BaseAppInfo topAdAppInfo = topAdAppInfos.get(0);
                appIcon.setTag(topAdAppInfo);
                appIcon.setErrorImageResId(R.drawable.default_app_icon);
                appIcon.setDefaultImageResId(R.drawable.default_app_icon);
                // Icon loading uses the default icon both as placeholder and on error, with the
                // ad-specific corner radius.
                appIcon.loadImage(topAdAppInfo.getLogo(), mRadius, true);
                appName.setText(topAdAppInfo.getName());
                // Measures the ad tag as it stands at this point in the bind.
                appCategory.setMaxWidth(getLabelWidth(convertView.getContext()));
                if (TextUtils.isEmpty(topAdAppInfo.getCategory())) {
                    appCategory.setVisibility(View.GONE);
                } else {
                    appCategory.setText(topAdAppInfo.getCategory());
                    appCategory.setVisibility(View.VISIBLE);
                }
                StoreUtils.applyTagStyle(adCategory, 1);
                appStatusContainer.setAppSize(
                        SizeConverter.BTrim.convert(topAdAppInfo.getFilesize()));
                // The ad is converted into an AppInfo so that the download status view can work
                // with it as with any list app.
                AppInfo appInfo = AppJsonParser.convertBaseAppInfo(topAdAppInfo, "&position=1");
                appStatusContainer.updateDownloadStatus(appInfo);
                // The status view carries the converted app both as its plain tag and under the
                // appinfo key, along with the row index.
                appStatusContainer.setTag(appInfo);
                appStatusContainer.setTag(R.id.page_button_pos, row);
                appStatusContainer.setTag(R.id.appinfo, appInfo);
                appStatusContainer.setTag(R.id.app_row_index, row);
                // Overwrites the appinfo tag that super set from mDataList, so row clicks see the
                // advertised app rather than the list item.
                convertView.setTag(R.id.appinfo, appInfo);
                AdsReportManager.getInstance().reportAppImpression(appInfo);
            }
        }
    }

    /**
     * Row for item type 4: a FlowLayout of chips for related apps, plus an optional category chip.
     */
    public class RelatedAppHolder extends BaseViewHolder {
        public FlowLayout flowLayout;
        public List<RelatedAppInfo> relatedAppList;

        @Override
        public int getConvertViewRid() {
            return R.layout.related_app_item;
        }

        @Override
        public void initConvertView(View convertView) {
            super.initConvertView(convertView);
            flowLayout = (FlowLayout) convertView.findViewById(R.id.flow_pop_layout);
            // The list is created once per holder and reused. It is cleared at the start of every
            // bind.
            if (relatedAppList == null) {
                relatedAppList = new ArrayList<RelatedAppInfo>();
            }
        }

        /**
         * Builds one chip per entry that has a non-empty name. The first entry gets type 146, the
         * other entries get 145 unless their type is 2, in which case they get 8.
         */
        private void updateRelatedApps(final List<RelatedAppInfo> relatedAppInfos) {
            if (CollectionUtils.isEmpty(relatedAppInfos)) {
                return;
            }
            flowLayout.removeAllViews();
            // One MarginLayoutParams instance is shared by every chip added in this pass.
            MarginLayoutParams marginParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < relatedAppInfos.size(); i++) {
                final RelatedAppInfo relatedAppInfo = relatedAppInfos.get(i);
                SearchChipsView chipView = new SearchChipsView(flowLayout.getContext());
                if (!TextUtils.isEmpty(relatedAppInfo.getName())) {
                    chipView.setText(relatedAppInfo.getName());
                    if (i == 0) {
                        chipView.setType(146);
                    } else if (relatedAppInfo.getType() != 2) {
                        chipView.setType(145);
                    } else {
                        chipView.setType(8);
                    }
                    // The reported position is 1-based and follows the index in the list, so an
                    // entry skipped for having no name still takes up a position number.
                    final int position = i + 1;
                    chipView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a listener, a tap on a chip does nothing and reports
                            // nothing.
                            if (iRelatedClickListener != null) {
                                iRelatedClickListener.onRelatedClick(relatedAppInfo);
                                ReportManager.getInstance().reportTypePosition(
                                        relatedAppInfo.getType(), position);
                            }
                        }
                    });
                    flowLayout.addView(chipView, marginParams);
                }
            }
        }

        @Override
        public void invalidateConvertView(int row, View convertView) {
            super.invalidateConvertView(row, convertView);
            IAppExtra iAppExtra = mDataList.get(row).getAppExtraInfo();
            if (iAppExtra != null && iAppExtra.getItemType() == 4
                    && iAppExtra instanceof RelatedAppInfos) {
                relatedAppList.clear();
                RelatedAppInfos relatedAppInfos = (RelatedAppInfos) iAppExtra;
                // Rows whose extra is not available are hidden and keep whatever chips they showed
                // before.
                if (relatedAppInfos.isAvailable()) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView.setVisibility(View.GONE);
                    return;
                }
                List<RelatedAppInfo> tempRelatedAppList = relatedAppInfos.getTotalAppsList();
                String category = relatedAppInfos.getCategory();
                // Apps are added only when there are at least three, and then exactly the first
                // three. Example: five apps plus category "Games" gives four chips, three apps and
                // then the category. Two apps plus a category gives the category chip alone.
                if (tempRelatedAppList.size() >= 3) {
                    relatedAppList.addAll(tempRelatedAppList.subList(0, 3));
                }
                if (!TextUtils.isEmpty(category)) {
                    // The category chip is built from the category string and named after it. It
                    // goes last unless no apps were added, in which case it is first.
                    RelatedAppInfo relatedAppInfo = new RelatedAppInfo(category);
                    relatedAppInfo.setName(category);
                    relatedAppList.add(relatedAppInfo);
                }
                updateRelatedApps(relatedAppList);
            }
        }
    }

    /**
     * Receives taps on related-app chips.
     */
    public IRelatedClickListener iRelatedClickListener;

    /**
     * Shared holder for unhandled item types, created on first use by getView or getViewHolder.
     */
    public NoneHolder mNoneHolder;
    /**
     * Header title view cached by configurePinnedHeader. onScroll uses its size to find the row
     * under the header, and falls back to the first visible row while it is null.
     */
    public TextView mHeaderView;
    /**
     * The same button listener given to the base adapter. It is kept here for TopAdAppHolder and
     * for NormalHolder.initData.
     */
    public final OnClickListener mOnBtnClickListener;
    public OnClickListener mOnItemClickListener;
    /**
     * Optional outer listener that receives every scroll event after this adapter has handled it.
     */
    public OnScrollListener mOnScrollListener;

    public SectionListAdapter(Context context, ListView listView,
            OnClickListener onClickListener, OnClickListener onItemClickLs,
            OnSwipeItemActionListener swipeListener) {
        super(context, listView, onClickListener, onItemClickLs, swipeListener);
        mOnBtnClickListener = onClickListener;
        mOnItemClickListener = onItemClickLs;

    }

    public SectionListAdapter(Context context, ListView listView,
            OnClickListener onClickListener, OnClickListener onItemClickLs,
            OnSwipeItemActionListener swipeListener, OnLongClickListener onLongClickListener) {
        super(context, listView, onClickListener, onItemClickLs, swipeListener, onLongClickListener);
        mOnBtnClickListener = onClickListener;
        mOnItemClickListener = onItemClickLs;

    }

    /**
     * Synchronized on the adapter, like setDataList and getPinnedHeaderState, so these calls do
     * not interleave.
     */
    @Override
    public synchronized void addDataList(List<AppInfo> dataList) {
        super.addDataList(dataList);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (alpha != 0) {
            mHeaderView = (TextView) header.findViewById(R.id.ext_split_item);
            mHeaderView.setText(header.getContext().getString(R.string.split_item_desc));
        }

    }

    @Override
    public View getConvertView(int row, BaseHolder holder) {
        // A layout id of 0 means there is nothing to inflate, so an empty View stands in as the
        // row.
        if (holder.getConvertViewRid() == 0) {
            return new View(mContext);
        }
        // Inflated without a parent. The ListView supplies the layout params when it adds the row.
        return mInflater.inflate(holder.getConvertViewRid(), null);
    }

    @Override
    public int getItemViewType(int position) {
        IAppExtra iAppExtra = mDataList.get(position).getAppExtraInfo();
        if (iAppExtra != null) {
            return iAppExtra.getItemType();
        }
        return 1;
    }

    public OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    @Override
    public synchronized int getPinnedHeaderState(AbsListView parent, int position) {
        int pinnedHeaderFlag = 0;
        int size = mDataList == null ? 0 : mDataList.size();
        if (size == 0) {
            return pinnedHeaderFlag;
        }

        int realPosition = parent.getFirstVisiblePosition();
        if (realPosition < 0 || realPosition >= size) {
            return 1;
        }
        int newPosition = parent.getFirstVisiblePosition();

        String realAppSource = mDataList.get(realPosition).appSource;
        String newAppSource = mDataList.get(newPosition).appSource;
        String preAppSource = mDataList.get(newPosition > 0 ? newPosition - 1 : 0).appSource;


        if (newPosition < realPosition) {

            // 1.[others] --> [split]
            if (TextUtils.equals("split", newAppSource)
                    && TextUtils.equals("other", realAppSource)) {
                pinnedHeaderFlag = 0;
            }
            // 2.[split] --> [others]
            // [others] --> [others]
            else if ((TextUtils.equals("other", newAppSource)
                    && TextUtils.equals("split", preAppSource))
                    || (TextUtils.equals("other", newAppSource)
                    && TextUtils.equals("other", realAppSource))) {
                pinnedHeaderFlag = 1;
            }
        } else {
            // Only rows whose source is "other" can yield 1. Any other source leaves the flag at
            // 0.
            if (TextUtils.equals("other", newAppSource)) {
                // 3.[others] --> [local]
                int offset = mDataList.size() > newPosition + 1
                        ? TextUtils.equals(mDataList.get(newPosition + 1).appSource, "local") ? 0 : 1 : 1;
                if (offset == 0) {
                    pinnedHeaderFlag = 0;
                } else {
                    // 4.[others] --> [others]
                    // [split] --> [others]
                    pinnedHeaderFlag = 1;
                }
            }
        }

        return pinnedHeaderFlag;
    }

    public IRelatedClickListener getiRelatedClickListener() {
        return iRelatedClickListener;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest item type that getItemViewType can return.
        return 8;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView == null) {
            holder = getViewHolder(row);
            if (holder != null) {

                convertView = getConvertView(row, holder);

                // Normal rows receive the adapter's listeners and modes through initData before
                // they find their views.
                if (holder instanceof NormalHolder) {
                    ((NormalHolder) holder).initData(
                            mShowItemType, mSwipeItemType, mOnBtnClickListener, mOnItemClickListener,
                            mOnLongClickListener, mSupposeListener);
                }

                holder.initConvertView(convertView);
                // Storing the holder in the tag is what lets the reuse path below fetch it.
                convertView.setTag(holder);
            }
        } else {
            int viewType = getItemViewType(row);
            BaseHolder baseHolder = null;
            // The cast follows the current row's type. This is valid because ListView only hands
            // back a view created for the same view type.
            switch (viewType) {
                case 1:
                    baseHolder = (NormalHolder) convertView.getTag();
                    break;
                case 2:
                    baseHolder = (SplitHolder) convertView.getTag();
                    break;
                case 4:
                    baseHolder = (RelatedAppHolder) convertView.getTag();
                    break;
                case 3:
                    baseHolder = (TopAdAppHolder) convertView.getTag();
                    break;
                case 7:
                    baseHolder = (NormalWithImagesHolder) convertView.getTag();
                    break;
                case 6:
                    baseHolder = (ReservationHolder) convertView.getTag();
                    break;
                default:
                    // Unhandled types reuse the shared NoneHolder instead of reading the tag.
                    if (mNoneHolder == null) {
                        mNoneHolder = new NoneHolder();
                    }
                    baseHolder = mNoneHolder;
                    break;
            }
            holder = baseHolder;
        }

        if (holder != null) {
            if (holder instanceof NormalHolder) {
                ((NormalHolder) holder).bindData(mHeaderViewCount, mDataList, mAppNoMap,
                        mIsEditMode, mSelectedApps, mOffset);

            }
            holder.invalidateConvertView(row, convertView);
        }

        return convertView;
    }

    @Override
    public BaseHolder getViewHolder(int position) {
        BaseHolder holder = null;
        switch (getItemViewType(position)) {
            case 1:
                holder = new NormalHolder();
                break;
            case 2:
                holder = new SplitHolder();
                break;
            case 4:
                holder = new RelatedAppHolder();
                break;
            case 3:
                holder = new TopAdAppHolder();
                break;
            case 7:
                holder = new NormalWithImagesHolder();
                break;
            case 6:
                holder = new ReservationHolder();
                break;
            default:
                if (mNoneHolder == null) {
                    mNoneHolder = new NoneHolder();
                }
                holder = mNoneHolder;
                break;
        }

        return holder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            // Position of the item currently under the pinned header's center
            int headerPosition = firstVisibleItem;
            if (mHeaderView != null) {
                int height = mHeaderView.getHeight();
                int width = mHeaderView.getWidth();
                headerPosition = view.pointToPosition(width / 2, height / 2);
            }
            // pointToPosition returns -1 when no row lies under that point, and then the header is
            // left as it is.
            if (headerPosition != -1) {
                ((PinnedHeaderListView) view).configureHeaderView(headerPosition);
            }
        }
        // The outer listener is called even when the view is not a PinnedHeaderListView.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public synchronized void setDataList(List<AppInfo> dataList) {
        super.setDataList(dataList);
    }

    /**
     * Sets the listener that onScroll and onScrollStateChanged forward to. Null stops forwarding.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Sets the listener for chip taps in related-app rows. Null disables both the callback and the
     * report.
     */
    public void setiRelatedClickListener(IRelatedClickListener iRelatedClickListener) {
        this.iRelatedClickListener = iRelatedClickListener;
    }

}
