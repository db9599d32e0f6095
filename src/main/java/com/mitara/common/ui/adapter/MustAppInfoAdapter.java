/*
 * Binds a list of AppInfo items to AppHorizontalItemView rows, with the list and the button
 * listener supplied together through syncData.
 */
package com.mitara.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.widget.AppHorizontalItemView;

import java.util.List;

public class MustAppInfoAdapter extends BaseAdapter {
    /**
     * Held by reference from syncData and null until then, which getCount reports as 0 rows.
     */
    public List<AppInfo> mDataList;
    public View.OnClickListener mOnBtnClickListener;

    public static MustAppInfoAdapter newInstance() {
        return new MustAppInfoAdapter();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.must_apps_item_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder != null){
            holder.bind(mDataList.get(i));
        }
        return convertView;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public MustAppInfoAdapter syncData(List<AppInfo> dataList, View.OnClickListener onBtnClickListener) {
        mDataList = dataList;
        mOnBtnClickListener = onBtnClickListener;
        notifyDataSetChanged();
        return this;
    }

    public class Holder {
        public AppHorizontalItemView mItemView;

        /**
         * The listener is read when the holder is built, so rows made earlier keep the old
         * listener even after a later syncData passes a new one.
         */
        public Holder(View convertView) {
            mItemView = (AppHorizontalItemView) convertView.findViewById(R.id.app_view_musts);
            mItemView.setOnClickListener(mOnBtnClickListener, null);
            mItemView.disableClick();
        }

        /**
         * A null entry is skipped, leaving whatever a recycled row showed before.
         */
        public void bind(AppInfo appInfo) {
            if (appInfo == null) {
                return;
            }
            mItemView.bindData(appInfo);
        }
    }
}
