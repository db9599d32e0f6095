/*
 * Binds app rows in a MultiType list. Each bind loads the icon with rounded corners, shows the
 * name, marks the row selected when default_check is 1, and reports an impression. Tapping a row
 * flips default_check and adds the app to, or removes it from, the list given to the constructor.
 * It then asks the listener to refresh its count.
 */
package com.mitara.common.ui.recycler.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.widget.NetworkImageView;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class FirstRecommendAppsBinder extends ItemViewBinder<AppInfo, FirstRecommendAppsBinder.ViewHolder> {

    /**
     * Corner radius in dp, converted to pixels on every bind.
     */
    public static final int RADIUS = 12;

    /**
     * The caller's list, held by reference and changed in place by row clicks, so the caller sees
     * every toggle.
     */
    public List<AppInfo> mAppInfoList;
    public ItemClickListener mItemClickListener;

    public FirstRecommendAppsBinder(List<AppInfo> appInfoList) {
        mAppInfoList = appInfoList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AppInfo appInfo) {
        holder.mIvLogo.loadImage(appInfo.appIcon, DisplayUtils.dpToPx(RADIUS));
        holder.mTvName.setText(appInfo.appName);
        // Only exactly 1 shows as selected. A value such as 2 shows unselected, yet a click turns
        // it into 0.
        holder.mIvSelect.setSelected(appInfo.default_check == 1);
        // Stored so the click handler acts on the item now shown, since holders are reused across
        // items.
        holder.mEntity = appInfo;

        // Runs on every bind, so a row scrolled away and back is reported again.
        AdsReportManager.getInstance().reportAppImpression(appInfo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_first_recommend_apps, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public NetworkImageView mIvLogo;
        public TextView mTvName;
        public ImageView mIvSelect;
        public AppInfo mEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (NetworkImageView) itemView.findViewById(R.id.iv_logo);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvSelect = (ImageView) itemView.findViewById(R.id.iv_select);

            itemView.setOnClickListener(v -> {
                // Ignores clicks on a holder that has never been bound.
                if (mEntity == null) {
                    return;
                }
                // A value of 0 becomes 1; any other value becomes 0, so 1 becomes 0 and 2 also
                // becomes 0.
                int defaultCheck = mEntity.default_check == 0 ? 1 : 0;
                mIvSelect.setSelected(defaultCheck != 0);
                mEntity.default_check = defaultCheck;
                if (defaultCheck != 0) {
                    // List.add appends one more occurrence on each check, and remove drops one
                    // occurrence found by equals.
                    mAppInfoList.add(mEntity);
                } else {
                    mAppInfoList.remove(mEntity);
                }

                if (mItemClickListener != null) {
                    // Called after the list has changed, so the count it reads already includes
                    // this toggle.
                    mItemClickListener.checkToUpdateCount();
                }
            });
        }
    }

    /**
     * Callback fired after each row toggle, once the selection list has been updated.
     */
    public interface ItemClickListener {
        void checkToUpdateCount();
    }
}
