/*
 * Shows a mixed reservation list in a ListView, where each GameReservationData item's mDataType
 * picks one of four row kinds: plain header, reserved game, category header and recommended game.
 * getView reuses a recycled row only when the holder in its tag has the same type; otherwise
 * createViewHolder inflates a new one, and each holder binds its own item. Game rows open the
 * game's detail screen on tap and route their subscribe button through the shared mSubListener,
 * which shows dialogs on the adapter's Activity. setData replaces the whole list.
 */
package com.mitara.common.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.image.ImageLoader2;

import com.mitara.common.R;
import com.mitara.common.model.gameReservation.CategoryReservation;
import com.mitara.common.model.gameReservation.GameReservationData;
import com.mitara.common.model.gameReservation.MyReserveApp;
import com.mitara.common.networkv2.entity.Head;
import com.mitara.common.ui.GameSubDetailActivity;
import com.mitara.common.ui.dialog.ReserveGameDialog;
import com.mitara.common.ui.widget.SubButton;

import java.util.ArrayList;
import java.util.List;

public class GameReservationAdapter extends BaseAdapter {
    /**
     * Built from the application context, so inflated rows do not hold the Activity, which is kept
     * separately for dialogs and navigation.
     */
    public LayoutInflater mLayoutInflater;
    public ArrayList<GameReservationData> mDataList = new ArrayList<>();
    public Activity mActivity;

    public GameReservationAdapter(final Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every item's mDataType must lie in 0..3 to match this count, because ListView uses
     * getItemViewType as an index into its recycled-view pools.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).mDataType;
    }

    /**
     * Maps a view type to its layout and holder, and any unknown type falls back to the plain
     * header. Each holder constructor stores itself as its view's tag, which getView reads back
     * when the row is recycled.
     */
    private ViewHolder createViewHolder(int viewType, ViewGroup parent){
        View v;
        switch (viewType) {
            case 0:
                v = mLayoutInflater.inflate(R.layout.game_reservation_normal_header, parent, false);
                return new NormalHeaderHolder(v);
            case 1:
                v = mLayoutInflater.inflate(R.layout.item_sub_app, parent, false);
                return new ReservedGameHolder(v);
            case 2:
                v = mLayoutInflater.inflate(R.layout.game_reservation_category, parent, false);
                return new CategoryHeaderHolder(v);
            case 3:
                v = mLayoutInflater.inflate(R.layout.item_sub_group_app, parent, false);
                return new RecommendGameReservationHolder(v);
            default:
                v = mLayoutInflater.inflate(R.layout.game_reservation_normal_header, parent, false);
                return new NormalHeaderHolder(v);
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null tag or a holder of another type means the recycled view cannot serve this
        // position, so a new one is inflated.
        if (holder == null || holder.type != type) {
            holder = createViewHolder(type, viewGroup);
        }
        // Binding runs on fresh and recycled holders alike, so each bind must set every field it
        // shows.
        holder.bindData(mDataList.get(i), i);
        return holder.root;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until the next setData.
     */
    public void setData(final List<GameReservationData> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Its layout is static, so bindData leaves the row as inflated.
     */
    public static class NormalHeaderHolder extends ViewHolder {
        public TextView mTitle;
        public ImageView mIcon;

        public NormalHeaderHolder(View v) {
            super(v, 0);
            mTitle = (TextView) v.findViewById(R.id.normal_header_title);
            mIcon = (ImageView) v.findViewById(R.id.normal_header_icon);
            v.setTag(this);
        }

        @Override
        public void bindData(GameReservationData data, int index) {
        }
    }

    public static class CategoryHeaderHolder extends ViewHolder {
        public TextView mTitle;

        public CategoryHeaderHolder(View v) {
            super(v, 2);
            mTitle = (TextView) v.findViewById(R.id.category_title);
            v.setTag(this);
        }

        @Override
        public void bindData(GameReservationData data, int index) {
            CategoryReservation category = (CategoryReservation) data;
            mTitle.setText(category.mCategory);
        }
    }

    /**
     * Non-static so it can reach mActivity and mSubListener.
     */
    public class RecommendGameReservationHolder extends ViewHolder {
        public ImageView mGameIcon;
        public TextView mGameName;
        public TextView mGameCategory;
        public TextView mGameOnLineTime;
        public SubButton mGameState;

        public RecommendGameReservationHolder(View v) {
            super(v, 3);
            mGameIcon = (ImageView) v.findViewById(R.id.iv_icon);
            mGameName = (TextView) v.findViewById(R.id.tv_name);
            mGameOnLineTime = (TextView) v.findViewById(R.id.tv_desc);
            mGameCategory = (TextView) v.findViewById(R.id.tv_category);
            mGameState = (SubButton) v.findViewById(R.id.btn_sub);
            v.setTag(this);
        }

        @Override
        public void bindData(GameReservationData data, int index) {
            // Items of any other class leave the row unbound.
            if (!(data instanceof MyReserveApp)) {
                return ;
            }
            final MyReserveApp appInfo = (MyReserveApp) data;
            ImageLoader2.loadImage(mGameIcon.getContext(), R.drawable.default_app_icon_banner,
                    appInfo.mUrl, mGameIcon);
            mGameName.setText(appInfo.mGameName);
            // Online time and category are hidden when empty so the row keeps no blank line.
            mGameOnLineTime.setVisibility(TextUtils.isEmpty(appInfo.mGameOnlineTime) ? View.GONE : View.VISIBLE);
            mGameOnLineTime.setText(appInfo.mGameOnlineTime);
            mGameCategory.setVisibility(TextUtils.isEmpty(appInfo.mGameCategory) ?
                    View.GONE : View.VISIBLE);
            mGameCategory.setText(appInfo.mGameCategory);
            // A state of 1 puts the button in subscribed mode, and the app id is also set as the
            // button's view id.
            mGameState.setSubcirbe(appInfo.mGameState == 1);
            mGameState.setId(appInfo.mAppId);
            mGameState.setTrackInfo(appInfo);
            mGameState.setOnSubListener(mSubListener);
            // A new listener is set on every bind, so a tap opens the detail page of the item this
            // recycled row now shows.
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSubDetailActivity.start(mActivity, appInfo.mAppId);
                }
            });
        }
    }

    public class ReservedGameHolder extends ViewHolder {
        public ImageView mAppIcon;
        public TextView mAppName;
        public TextView mAppOnLineTime;
        public TextView mAppCategory;
        public SubButton mReserveBtn;

        public ReservedGameHolder(View v) {
            super(v, 1);
            mAppIcon = (ImageView) v.findViewById(R.id.iv_icon);
            mAppName = (TextView) v.findViewById(R.id.tv_name);
            mAppOnLineTime = (TextView) v.findViewById(R.id.tv_desc);
            mReserveBtn = (SubButton) v.findViewById(R.id.btn_sub);
            mAppCategory = (TextView) v.findViewById(R.id.tv_category);
            v.setTag(this);
        }

        @Override
        public void bindData(GameReservationData data, int index) {
            if (!(data instanceof MyReserveApp)) {
                return ;
            }
            final MyReserveApp appInfo = (MyReserveApp) data;
            ImageLoader2.loadRoundedImage(mAppIcon.getContext(), R.drawable.default_app_icon_normal,
                    appInfo.mUrl, mAppIcon, 15, 38);
            mAppName.setText(appInfo.mGameName);
            mAppOnLineTime.setText(appInfo.mGameOnlineTime);
            // This row kind never shows a category, unlike the recommended row.
            mAppCategory.setVisibility(View.GONE);
            mReserveBtn.setSubcirbe(appInfo.mGameState == 1);
            mReserveBtn.setId(appInfo.mAppId);
            mReserveBtn.setTrackInfo(appInfo);
            mReserveBtn.setOnSubListener(mSubListener);
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSubDetailActivity.start(mActivity, appInfo.mAppId);
                }
            });
        }
    }

    /**
     * Shared by the subscribe button of every game row. After a successful subscribe it shows the
     * reserve dialog, and a failure does nothing.
     */
    public SubButton.OnSubListener mSubListener = new SubButton.OnSubListener() {
        @Override
        public void onSubSuccess(SubButton v,boolean isSubOp) {
            if (isSubOp) {
                ReserveGameDialog reserveGameDialog =
                        new ReserveGameDialog(mActivity);
                reserveGameDialog.showReserveDialog();
            }
        }

        // An unsubscribe tap opens the abandon dialog for the button and returns false, while a
        // subscribe tap returns true with no dialog.
        @Override
        public boolean onSubClick(SubButton v,boolean isSubOp) {
            boolean ret = true;
            if (!isSubOp) {
                ReserveGameDialog reserveGameDialog =
                        new ReserveGameDialog(mActivity);
                reserveGameDialog.showAbandonDialog(v);
                ret = false;
            }else {
                //reserve operator
                //do nothing
            }
            return ret;
        }

        @Override
        public void onSubFail(SubButton v,Head head) {
        }
    };

    /**
     * type records which view type the holder was built for, so getView can tell whether a
     * recycled row fits the position.
     */
    public static abstract class ViewHolder {
        public View root;
        public int type;
        public ViewHolder(View v, int viewType) {
            root = v;
            type = viewType;
        }
        public abstract void bindData(GameReservationData data, int index);
    }
}
