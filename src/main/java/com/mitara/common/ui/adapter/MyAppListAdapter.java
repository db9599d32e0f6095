/*
 * Shows the user's apps as one list split into a download-queue part and an installed-apps part,
 * each started by a sentinel header row built with newHeader. getItemViewType finds those header
 * objects in mDataList and picks one of three row types, getView builds or reuses a holder for
 * that type and binds it, and getConvertView inflates the matching layout. Callers of animateAdd
 * and animateDelete queue a position with its listener, and the next getView for that position
 * plays the animation once and dequeues it, so the queue must be filled before the list redraws
 * that row.
 */
package com.mitara.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ListView;
import android.widget.TextView;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.animation.AlphaInAnimation;
import com.mitara.common.ui.animation.AlphaOutAnimation;
import com.mitara.common.ui.animation.SlideDownAnimation;
import com.mitara.common.ui.animation.SqueezeAnimation;
import com.mitara.common.ui.myapplist.MyAppListInteraction;
import com.mitara.common.ui.widget.MyAppSwipeItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAppListAdapter extends AppListAdapter implements MyAppListInteraction.InteractionAdapter {

    public static final String CATEGORY_SECTION_HEADER = "section_header";
    public static final String SECTION_HEADER_LOCAL_APP = "section_header_local_app";
    public static final String SECTION_HEADER_DOWNLOAD_QUEUE = "section_header_download_queue";
    public static final String SECTION_HEADER_VERSION_NAME = "section_header_version_name";

    /**
     * Header rows are found by indexOf on these exact instances, so callers must put these
     * objects, not fresh headers, into the data list for the rows to be recognised.
     */
    public final AppInfo HEADER_LOCAL_APP;
    public final AppInfo HEADER_DOWNLOAD_QUEUE;

    /**
     * Positions waiting for a one-shot add or delete animation; getView consumes an entry when it
     * draws that position.
     */
    public ArrayList<Integer> mAddAnimPositions = new ArrayList<Integer>();
    public ArrayList<Integer> mDelAnimPositions = new ArrayList<Integer>();
    /**
     * Listeners stay in these maps after the animation runs and clearAnimation leaves them, while
     * a later request for the same position replaces the entry.
     */
    public HashMap<Integer, Animation.AnimationListener> mAddAnimListeners = new HashMap<Integer, Animation.AnimationListener>();
    public HashMap<Integer, Animation.AnimationListener> mDelAnimListeners = new HashMap<Integer, Animation.AnimationListener>();

    public MyAppListAdapter(Context context, ListView listView,
                            View.OnClickListener onBtnClickListener,
                            View.OnClickListener onItemClickListener,
                            MyAppSwipeItemView.OnSwipeItemActionListener onSwipeActionListener,
                            View.OnLongClickListener onLongClickListener) {
        super(context, listView, onBtnClickListener, onItemClickListener, onSwipeActionListener, onLongClickListener);
        HEADER_LOCAL_APP = newHeader(SECTION_HEADER_LOCAL_APP,
                context.getString(R.string.myapp_installed_apps));
        HEADER_DOWNLOAD_QUEUE = newHeader(SECTION_HEADER_DOWNLOAD_QUEUE,
                context.getString(R.string.downloading));
    }

    /**
     * Slide and fade in together; passing false lets each child animation keep its own
     * interpolator.
     */
    private void doAnimateAdd(View v, int position) {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new SlideDownAnimation(v, v.getMinimumHeight()));
        set.addAnimation(new AlphaInAnimation());
        set.setAnimationListener(mAddAnimListeners.get(position));
        v.startAnimation(set);
        // The Integer cast makes remove drop this value rather than the element at that index, so
        // the animation fires only once.
        mAddAnimPositions.remove((Integer) position);
    }

    private void doAnimateDel(View v, int position) {
        // Passing true shares one interpolator, and the 300 ms duration set on the set applies to
        // both the squeeze and the fade-out.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(300);
        set.addAnimation(new SqueezeAnimation(v, v.getMinimumHeight()));
        set.addAnimation(new AlphaOutAnimation());
        set.setAnimationListener(mDelAnimListeners.get(position));
        v.startAnimation(set);
        mDelAnimPositions.remove((Integer) position);
    }

    /**
     * Add wins if a position is queued for both; a position in neither list is drawn without
     * animation.
     */
    private void handleAnimation(View view, int position) {
        if (mAddAnimPositions.contains(position)) {
            doAnimateAdd(view, position);
        } else if (mDelAnimPositions.contains(position)) {
            doAnimateDel(view, position);
        }
    }

    /**
     * Marks the row as a header by its category and a fixed version name, while pkgName tells the
     * two headers apart.
     */
    public static AppInfo newHeader(String pkgName, String appName) {
        AppInfo header = new AppInfo();
        header.appCategoryName = CATEGORY_SECTION_HEADER;
        header.appPackageName = pkgName;
        header.appName = appName;
        header.appVersionName = SECTION_HEADER_VERSION_NAME;
        return header;
    }

    @Override
    public void animateAdd(int position, Animation.AnimationListener l) {
        mAddAnimPositions.add(position);
        mAddAnimListeners.put(position, l);
    }

    @Override
    public void animateDelete(int position, Animation.AnimationListener l) {
        mDelAnimPositions.add(position);
        mDelAnimListeners.put(position, l);
    }

    /**
     * Drops pending positions only; an animation already started keeps running.
     */
    @Override
    public void clearAnimation() {
        mAddAnimPositions.clear();
        mDelAnimPositions.clear();
    }

    /**
     * Inflates with a null parent; the row type picks the layout, and for header rows the holder
     * supplies it.
     */
    @Override
    public View getConvertView(int position, BaseHolder baseHolder) {
        View convertView = null;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // The cast requires both swipe layouts to have a MyAppSwipeItemView root; the
                // swipe listener is attached once at inflation and kept when the view is reused.
                convertView = mInflater.inflate(mIsBigFont ? R.layout.myapp_swipe_list_item_1x4 :
                R.layout.myapp_swipe_list_item, null);
                ((MyAppSwipeItemView) convertView).setSwipeItemActionListener(getOnSwipeItemActionListener());
                break;
            case 1:
                convertView = mInflater.inflate(R.layout.app_item_view_imp, null);
                break;
            case 2:
                convertView = mInflater.inflate(baseHolder.getConvertViewRid(), null);
                break;
            default:
                throw new IllegalStateException("unknown item view type at position: " + position);
        }
        return convertView;
    }

    /**
     * Example: for [download header, a, b, installed header, c] the headers at 0 and 3 give 2, a
     * and b give 0 as swipe rows, and c at 4 gives 1. With no installed header the threshold
     * becomes the list size, so every non-header row gives 0. Both indexOf calls scan the list on
     * every call.
     */
    @Override
    public int getItemViewType(int position) {
        int downloadHeaderIndex = mDataList.indexOf(HEADER_DOWNLOAD_QUEUE);
        int localAppHeaderIndex = mDataList.indexOf(HEADER_LOCAL_APP);

        if (position == downloadHeaderIndex || position == localAppHeaderIndex) {
            return 2;
        } else if (position > (localAppHeaderIndex == -1 ? mDataList.size() : localAppHeaderIndex)) {
            return 1;
        }

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public BaseHolder getViewHolder(int position) {
        return 2 == getItemViewType(position)
             ? new HeaderViewHolder()
             : new NormalHolder(isNeedSuppose());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder baseHolder;

        int viewType = getItemViewType(position);
        switch (viewType) {
            // Item type and swipe type are adapter-wide settings, so they are switched for each
            // row before its holder is created and bound, since both steps read them.
            case 0:
                setShowAppItemType(2);
                setMyAppSwipeType(5);
                MyAppSwipeItemView.setItemSwipeType(5);
                break;
            case 1:
            case 2:
                setShowAppItemType(0);
                setMyAppSwipeType(0);
                break;
            default:
                throw new IllegalStateException("unknown item view type at position: " + position);
        }

        // A recycled view tagged as discarded with the Boolean.TRUE instance is treated like a
        // missing one and rebuilt with a fresh holder and layout.
        boolean discarded = (convertView != null && convertView.getTag(R.id.convert_view_discarded) == Boolean.TRUE);
        if (convertView == null || discarded) {
            baseHolder = getViewHolder(position);
            if (baseHolder instanceof NormalHolder) {
                ((NormalHolder) baseHolder).initData(mShowItemType, mSwipeItemType, mOnBtnClickListener, mOnItemClickListener, mOnLongClickListener, mSupposeListener);
            }
            convertView = getConvertView(position, baseHolder);
            // The holder is stored as the tag so a later reuse can fetch it instead of looking up
            // child views again.
            baseHolder.initConvertView(convertView);
            convertView.setTag(baseHolder);
        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }

        // Only a rebuilt normal row gets its icon's layout bounds reset to a square of
        // app_icon_size at the top-left.
        if (baseHolder != null && baseHolder instanceof NormalHolder && discarded) {
            NormalHolder holder = (NormalHolder) baseHolder;
            if (holder.appIcon != null) {
                int iconSize = mContext.getResources().getDimensionPixelSize(
                        com.mitara.common.R.dimen.app_icon_size);
                holder.appIcon.setTop(0);
                holder.appIcon.setBottom(iconSize);
                holder.appIcon.setLeft(0);
                holder.appIcon.setRight(iconSize);
            }
        }

        if (baseHolder instanceof NormalHolder) {
            ((NormalHolder) baseHolder).bindData(mHeaderViewCount, mDataList, mAppNoMap,
                mIsEditMode, mSelectedApps, mOffset);
        }

        // Runs for every holder type; header rows set their text here from mDataList.
        baseHolder.invalidateConvertView(position, convertView);

        // Runs after binding so the animation plays on the fully filled row.
        handleAnimation(convertView, position);

        return convertView;
    }

    /**
     * A non-static inner class so it can read the adapter's mDataList when drawing the header
     * text.
     */
    public class HeaderViewHolder implements BaseHolder {

        public TextView header;

        /**
         * The private constructor leaves the enclosing adapter as the only place header holders
         * are made.
         */
        private HeaderViewHolder() {}

        @Override
        public int getConvertViewRid() {
            return R.layout.myapplist_section_header;
        }

        @Override
        public void initConvertView(View convertView) {
            header = (TextView) convertView.findViewById(R.id.tv_header);
        }

        @Override
        public void invalidateConvertView(int position, View convertView) {
            header.setText(mDataList.get(position).appName);
        }
    }
}
