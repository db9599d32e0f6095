/*
 * Feeds a ListView with gift-pack rows in one of three modes fixed at construction: all game
 * gifts, the user's own gifts, or one game's gift details. getView picks one of three layouts by
 * mode and font scale and caches the child views in a ViewHolder. It then hands the row to that
 * mode's bind method, which casts each GameModel to GameInfo or GiftPackInfo. Each clickable row
 * or button gets the listener passed in, with its item stored under the R.id.appinfo tag. setData
 * appends, clear empties and addGiftPack merges one pack, and each of these then calls
 * notifyDataSetChanged.
 */
package com.mitara.common.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.GameInfo;
import com.mitara.common.model.GameModel;
import com.mitara.common.model.GiftPackInfo;
import com.mitara.common.network.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class GameGiftAdapter extends BaseAdapter {
    public static final int GAME_TYPE_ALL = 1;//全部礼包
    public static final int GAME_TYPE_MY = 2;//我的礼包
    public static final int GAME_TYPE_DETAIL = 3;//游戏礼包详情礼包

    /**
     * Backing list; getCount may expose only its first entries when mMaxLines is positive.
     */
    public ArrayList<GameModel> mData = new ArrayList<GameModel>();
    /**
     * Row cap, where 0 or a negative value shows every item. With mMaxLines 3, ten items give 3
     * rows and two items give 2.
     */
    public int mMaxLines = 0;
    /**
     * Holds one of the GAME_TYPE_ constants and selects the layout, binding and click handling in
     * getView. It is set once per adapter, so a recycled row always has the layout the current
     * mode expects.
     */
    public int mType = 0;

    public View.OnClickListener mListener;

    /**
     * Read once in the constructor, so a later font-scale change only applies to a new adapter;
     * when true, the two non-detail modes use the 1x4 layout.
     */
    public boolean mIsBigFont = false;

    public GameGiftAdapter(View.OnClickListener lilstener,int type) {
        mListener = lilstener;
        mType = type;
        mIsBigFont = StoreUtils.isFontScaleLarge();
    }

    @Override
    public int getCount() {
        // A positive mMaxLines caps the count, which never exceeds what mData holds.
        return mMaxLines > 0 ? Math.min(mMaxLines, mData.size()) : mData.size();
    }

    @Override
    public GameModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to what is already held rather than replacing it; call clear first to show a fresh
     * list.
     */
    public void setData(List<GameModel> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify observers, so the new cap only shows when the list next refreshes, for
     * example after setData.
     */
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            holder = new ViewHolder();

            // The detail layout is not searched for an icon, rating or divider, so those holder
            // fields stay null in that mode and only the other two modes look them up.
            if (mType == GAME_TYPE_DETAIL) {
                convertView = View.inflate(BaseApplication.getInstance(), R.layout.game_gift_item_detail, null);
            } else {
                convertView = View.inflate(BaseApplication.getInstance(),
                        mIsBigFont ? R.layout.game_gift_item_1x4 : R.layout.game_gift_item, null);
                holder.mGameIcon = (NetworkImageView) convertView.findViewById(R.id.game_icon);
                holder.mAppRate = (ImageView) convertView.findViewById(R.id.appRate);
                holder.mLine = convertView.findViewById(R.id.game_item_line);
            }

            holder.mName = (TextView) convertView.findViewById(R.id.game_name);
            holder.mCategory = (TextView) convertView.findViewById(R.id.game_category);
            holder.mDescription = (TextView) convertView.findViewById(R.id.game_des);
            holder.mBtn = (TextView) convertView.findViewById(R.id.game_btn);

            // The holder goes in the untagged slot; the keyed tags set by the click helpers use
            // other keys and leave it in place.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        GameModel model = getItem(position);
        // Mode 1 tags the row with an AppInfo built from the game, while modes 2 and 3 tag the
        // model itself, so the shared listener receives a different object kind per mode.
        if (mType == GAME_TYPE_ALL) {
            updateAllGameGiftPacks(holder, model);
            setAppInfoClickListener(convertView, model, position);
        } else if (mType == GAME_TYPE_MY) {
            updateMyGameGiftPicks(holder, model);
            setGameInfoClickListener(convertView, model);
        } else if (mType == GAME_TYPE_DETAIL) {
            updateGiftPickItem(holder, model);
            setGameInfoClickListener(convertView, model);
        }

        return convertView;
    }

    /**
     * Builds a new AppInfo from the game's name, package and API url with app type 1, and stores
     * it and the row index as keyed tags for the shared listener.
     */
    private void setAppInfoClickListener(View view, GameModel appInfo, int position) {
        AppInfo info = new AppInfo();
        info.appName = appInfo.mName;
        info.appPackageName = appInfo.mPackageName;
        info.mApiUrl = appInfo.mApiurl;
        info.mAppType = 1;

        view.setOnClickListener(mListener);
        view.setTag(R.id.appinfo, info);
        view.setTag(R.id.app_row_index, position);
    }

    private void setGameInfoClickListener(View v, GameModel model) {
        v.setOnClickListener(mListener);
        v.setTag(R.id.appinfo, model);
    }

    /**
     * Fills a format string with the formatted count, then styles only the count. The span starts
     * where the count first appears in the result, so the format string must contain it, or else
     * indexOf gives -1 and setSpan rejects the range. For a result of "12 left" with count "12",
     * the span covers characters 0 to 2.
     */
    private void setGiftPackCount(TextView text, String count) {
        String formatCount = StoreUtils.formatNumber(count);
        String value;
        TextAppearanceSpan span;
        if (mType == GAME_TYPE_DETAIL) {
            value = BaseApplication.getInstance().getString(R.string.gift_remain, formatCount);
            span = new TextAppearanceSpan(BaseApplication.getInstance(), R.style.gift_detail_light_style);
        } else {
            value = BaseApplication.getInstance().getString(R.string.gift_btn_check, formatCount);
            span = new TextAppearanceSpan(BaseApplication.getInstance(), R.style.gift_light_style);
        }
        int start = value.indexOf(formatCount);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(span, start, start + formatCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private void updateAllGameGiftPacks(ViewHolder holder, GameModel model) {
        holder.mDescription.setVisibility(View.GONE);
        GameInfo info = (GameInfo) model;
        holder.mName.setText(info.mName);
        holder.mGameIcon.setErrorImageResId(R.drawable.default_app_icon);
        holder.mGameIcon.setDefaultImageResId(R.drawable.default_app_icon);
        holder.mGameIcon.loadImage(info.mLogo, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS, true);
        holder.mCategory.setText(info.mCategory);
        int gradeRes = StoreUtils.getRatingDrawableId(BaseApplication.getInstance(), info.mGameScores, false);
        holder.mAppRate.setImageResource(gradeRes);
        setGiftPackCount(holder.mBtn, info.mCount);
        // In this mode the count label acts as plain text: its background is removed and it takes
        // no clicks.
        holder.mBtn.setBackground(null);
        holder.mBtn.setClickable(false);
    }

    private void updateMyGameGiftPicks(ViewHolder holder, GameModel model) {
        holder.mAppRate.setVisibility(View.GONE);
        GiftPackInfo info = (GiftPackInfo) model;
        holder.mName.setText(info.mName);
        holder.mGameIcon.setErrorImageResId(R.drawable.default_app_icon);
        holder.mGameIcon.setDefaultImageResId(R.drawable.default_app_icon);
        holder.mGameIcon.loadImage(info.mLogo, NetworkImageView.APP_LIST_ICON_CORNER_RADIUS, true);
        holder.mCategory.setText(info.mGiftPackCode);
        holder.mDescription.setText(StoreUtils.formatGiftPeriod(info.mStartTime, info.mEndTime));

        // Both sides are epoch milliseconds. A pack whose end time has passed gets a disabled
        // button, which ignores clicks even if a listener from an earlier binding is still
        // attached.
        if (info.mEndTime < System.currentTimeMillis()) {
            holder.mBtn.setText(R.string.gift_btn_forbid);
            holder.mBtn.setEnabled(false);
        } else {
            holder.mBtn.setText(R.string.gift_btn_use);
            holder.mBtn.setEnabled(true);
            setGameInfoClickListener(holder.mBtn, model);
        }
    }

    private void updateGiftPickItem(ViewHolder holder, GameModel model) {
        GiftPackInfo info = (GiftPackInfo) model;
        holder.mName.setText(info.mName);
        holder.mCategory.setText(info.mContent);
        setGiftPackCount(holder.mDescription, String.valueOf(info.mCount));

        // Three states: a received pack shows the use button, an unreceived pack with a count of 0
        // shows the sold-out text disabled at 0.3 alpha, and any other pack shows the get button.
        // The enabled branches set alpha back to 1 because a recycled row may still be dimmed.
        if (info.isReceived) {
            holder.mBtn.setText(R.string.gift_btn_use);
            setGameInfoClickListener(holder.mBtn, model);
            holder.mBtn.setEnabled(true);
            holder.mBtn.setAlpha(1);
        } else {
            if (info.mCount == 0) {
                holder.mBtn.setText(R.string.gift_btn_over);
                holder.mBtn.setEnabled(false);
                holder.mBtn.setAlpha(0.3f);
            } else {
                holder.mBtn.setText(R.string.gift_btn_get);
                setGameInfoClickListener(holder.mBtn, model);
                holder.mBtn.setEnabled(true);
                holder.mBtn.setAlpha(1);
            }
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Finds the pack with List.indexOf, so matching follows GiftPackInfo.equals. A match has its
     * received flag and count updated in place, and a new pack is inserted at position 0 so it
     * shows first. The cast expects the list to hold GiftPackInfo items, as in the two gift-pack
     * modes.
     */
    public void addGiftPack(GiftPackInfo info) {
       int index = mData.indexOf(info);
       if (index != -1) {
           GiftPackInfo localInfo = (GiftPackInfo) mData.get(index);
           localInfo.isReceived = info.isReceived;
           localInfo.mCount = info.mCount;
       } else {
           mData.add(0, info);
       }
       notifyDataSetChanged();
    }

    /**
     * Caches a row's child views; any field not looked up for the inflated layout stays null.
     */
    public static class ViewHolder {
        public NetworkImageView mGameIcon;
        public ImageView mAppRate;
        public TextView mName;
        public TextView mCategory;
        public TextView mDescription;
        public TextView mBtn;
        public View mLine;

        private ViewHolder() {
        }
    }
}
