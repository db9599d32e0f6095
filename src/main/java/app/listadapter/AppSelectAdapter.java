/*
 * Adapts a list of AppInfo entries for a ListView with three row kinds: word rows, app rows and
 * subscribe rows. setAppList stores the data through the parent and records which indices have
 * listShowType "apps" or "subscribe_apps". getItemViewType maps an index to 2, 1 or 0 from those
 * lists, and getViewHolder turns that type into a WordHolder, NormalHolder or ReservationHolder.
 * getView reuses the holder kept in a row's tag when it is a NormalHolder or WordHolder, and
 * otherwise inflates a fresh row.
 */
package app.listadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.widget.MyAppSwipeItemView;

import java.util.ArrayList;
import java.util.List;

public class AppSelectAdapter extends AppListAdapter{
    /**
     * Indices into mDataList whose listShowType is "apps". Only setAppList fills this list, and
     * getItemViewType reads it.
     */
    public ArrayList<Integer> appPositions;
    /**
     * Indices into mDataList whose listShowType is "subscribe_apps". It is kept in step with
     * appPositions.
     */
    public ArrayList<Integer> subscribePositions;

    public AppSelectAdapter(Context context, ListView listView, View.OnClickListener onBtnClickListener,
                            View.OnClickListener onItemClickListener, MyAppSwipeItemView.OnSwipeItemActionListener swipeItemListener,
                            View.OnLongClickListener onLongClickListener) {
        super(context,listView,onBtnClickListener,onItemClickListener,swipeItemListener,onLongClickListener);
        appPositions = new ArrayList<>();
        subscribePositions = new ArrayList<>();
    }

    @Override
    public View getConvertView(int position, BaseHolder holder) {
        return mInflater.inflate(holder.getConvertViewRid(), null);
    }

    @Override
    public int getItemViewType(int position) {
        // Subscribe indices are checked first, so an index in both lists gets type 2. Any index in
        // neither list gets type 0.
        if (subscribePositions.contains(position)) {
            return 2;
        } else if (appPositions.contains(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, because ListView sizes
        // its recycling pools from this count.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            holder = getViewHolder(position);
            convertView = getConvertView(position, holder);
            // Only a NormalHolder receives the parent's listeners and display modes, and only
            // once, when its row is first created.
            if (holder instanceof NormalHolder) {
                ((NormalHolder) holder).initData(mShowItemType, mSwipeItemType, mOnBtnClickListener, mOnItemClickListener, mOnLongClickListener, mSupposeListener);
            }
            holder.initConvertView(convertView);
            convertView.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            if (tag instanceof NormalHolder) {
                holder = (NormalHolder) tag;
            } else if (tag instanceof WordHolder) {
                holder = (WordHolder) tag;
            } else {
                holder = getViewHolder(position);
                convertView = getConvertView(position, holder);
                holder.initConvertView(convertView);
                convertView.setTag(holder);
            }
        }
        // NormalHolder is rebound with the current data, edit mode and selection on every call, so
        // a recycled row shows changes made since it was created.
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).bindData(mHeaderViewCount, mDataList, mAppNoMap, mIsEditMode, mSelectedApps, mOffset);
        }
        holder.invalidateConvertView(position, convertView);
        return convertView;
    }

    @Override
    public BaseHolder getViewHolder(int position) {
        BaseHolder holder = null;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                holder = new WordHolder();
                break;
            case 1:
                holder = new NormalHolder();
                break;
            case 2:
                holder = new ReservationHolder();
                break;
        }
        return holder;
    }

    /**
     * 初始化AppList数据
     * @param appInfos appList
     */
    public void setAppList(List<AppInfo> appInfos) {
        super.setDataList(appInfos);
        appPositions.clear();
        subscribePositions.clear();
        // Walks mDataList as held by the parent after setDataList. For example, show types
        // ["words","apps","subscribe_apps"] give appPositions [1] and subscribePositions [2].
        for (int i = 0; i < mDataList.size(); i++) {
            AppInfo appInfo = mDataList.get(i);
            if (TextUtils.equals("apps", appInfo.listShowType)) {
                appPositions.add(i);
            } else if (TextUtils.equals("subscribe_apps", appInfo.listShowType)) {
                subscribePositions.add(i);
            }
        }
    }

    // 重置数据，词条占位
    public void resetData(List<String> wordList) {
        // Both position lists are cleared before the data is replaced, so no stale index can map a
        // row to the app or subscribe type.
        appPositions.clear();
        subscribePositions.clear();
        super.setDataList(toAppInfos(new ArrayList<String>()));
    }

    public final List<AppInfo> toAppInfos(List<String> wordList) {
        ArrayList<AppInfo> infoList = new ArrayList<>();
        for (String word : wordList) {
            AppInfo info = new AppInfo();
            info.appName = word;
            // The "words" tag matches neither check in setAppList, so these entries get type 0 and
            // render through WordHolder.
            info.listShowType = "words";
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * 单词部分ViewHolder
     */
    public class WordHolder implements BaseHolder {
        public TextView titleView;

        @Override
        public int getConvertViewRid() {
            return R.layout.my_app_word_item;
        }

        @Override
        public void initConvertView(View convertView) {
            titleView = (TextView)convertView.findViewById(R.id.word_item_text);
        }

        @Override
        public void invalidateConvertView(int position, View convertView) {
            // Reads appName, which toAppInfos fills with the word text.
            String title = mDataList.get(position).appName;
            titleView.setText(title);
        }
    }

}
