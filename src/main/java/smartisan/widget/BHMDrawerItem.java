/*
 * Holds the data for one row of a BHM list and builds that row's view. Regular items bind all
 * their fields into a BHMItemView, while headers show only the title in a TextView. The view type
 * chosen at construction also decides whether the row starts enabled. Items can be written to a
 * Parcel and rebuilt from one, and most setters return the item for chaining.
 */
package smartisan.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BHMDrawerItem implements Parcelable {

    public static final String TAG = BHMDrawerItem.class.getSimpleName();

    /**
     * Regular item row
     */
    public static final int VIEW_ITEM = 0;

    /**
     * Header row showing only the title text
     */
    public static final int VIEW_HEADER = 1;

    /**
     * Highest built-in type, so DEFAULT_VIEW_TYPE_COUNT is 2, covering types 0 and 1.
     */
    public static final int LAST_VIEW_TYPE = VIEW_HEADER;

    public static final int DEFAULT_VIEW_TYPE_COUNT = LAST_VIEW_TYPE + 1;

    /**
     * Item type of this item is default as {@link #VIEW_ITEM}
     */
    public int mViewType = VIEW_ITEM;

    public String mTitle;

    public int mIconResId;

    public String mCount;

    public int mCountColor;

    public boolean isShowProgressBar;

    public boolean isShowAlert;

    public String mSubTitle;

    public int mPaddingLeft;

    public boolean isEnabled;

    /**
     * Fields keep Java defaults: type VIEW_ITEM, isEnabled false, and null title and other
     * strings.
     */
    public BHMDrawerItem() {
    }

    /**
     * Construct a BHMDrawerItem
     *
     * @param viewType the view type this item belongs to
     */
    public BHMDrawerItem(int viewType) {
        this(viewType, "");
    }

    /**
     * Construct a BHMDrawerItem with specified type and title
     *
     * @param viewType the view type this item belongs to
     */
    public BHMDrawerItem(int viewType, String title) {
        // The type is set first because calculateEnabled reads it: VIEW_ITEM gives enabled,
        // VIEW_HEADER disabled.
        mViewType = viewType;
        this.setEnabled(calculateEnabled());
        mTitle = title;
    }

    /**
     * Full constructor; the enabled flag still comes from the view type through the two-argument
     * constructor.
     */
    public BHMDrawerItem(int viewType, String title, int iconResId, String count,
            int countColor, boolean isShowProgressBar, boolean isShowAlert, String subTitle,
            int paddingLeft) {
        this(viewType, title);
        mIconResId = iconResId;
        mCount = count;
        mCountColor = countColor;
        this.isShowProgressBar = isShowProgressBar;
        this.isShowAlert = isShowAlert;
        mSubTitle = subTitle;
        mPaddingLeft = paddingLeft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in BHMDrawerItem(Parcel): type, title, icon,
        // count, count color, enabled, progress, alert, subtitle, padding.
        dest.writeInt(mViewType);
        dest.writeString(mTitle);
        dest.writeInt(mIconResId);
        dest.writeString(mCount);
        dest.writeInt(mCountColor);
        dest.writeInt(isEnabled ? 1 : 0);
        dest.writeInt(isShowProgressBar ? 1 : 0);
        dest.writeInt(isShowAlert ? 1 : 0);
        dest.writeString(mSubTitle);
        dest.writeInt(mPaddingLeft);
    }

    /**
     * Construct a BHMDrawerItem from Parcel, this constructor is just for
     * {@link #CREATOR}, don't use this directly.
     *
     * @param source the parcel to read from
     */
    public BHMDrawerItem(Parcel source) {
        mViewType = source.readInt();
        mTitle = source.readString();
        mIconResId = source.readInt();
        mCount = source.readString();
        mCountColor = source.readInt();
        isEnabled = source.readByte() != 0;
        isShowProgressBar = source.readByte() != 0;
        isShowAlert = source.readByte() != 0;
        mSubTitle = source.readString();
        mPaddingLeft = source.readInt();
    }

    public static final Parcelable.Creator<BHMDrawerItem> CREATOR =
            new Parcelable.Creator<BHMDrawerItem>() {

            @Override
            public BHMDrawerItem createFromParcel(Parcel source) {
                return new BHMDrawerItem(source);
            }

            @Override
            public BHMDrawerItem[] newArray(int size) {
                return new BHMDrawerItem[size];
            }
        };

    /**
     * Always 2, whatever this item's own type.
     */
    public int getViewTypeCount() {
        return DEFAULT_VIEW_TYPE_COUNT;
    }

    /**
     * Get this item type
     *
     * @return {@link #VIEW_ITEM} or {@link #VIEW_HEADER}
     */
    public int getViewType() {
        return mViewType;
    }

    /**
     * Any type other than the two built-in ones logs and returns null.
     */
    public View getView(View view, ViewGroup parent) {
        switch (mViewType) {
        case VIEW_ITEM:
            return getItemView(view, parent);
        case VIEW_HEADER:
            return getHeaderView(view, parent);
        default:
            Log.d(TAG, "BHMDrawerItem.getView() for custom type=" + mViewType);
            return null;
        }
    }

    private View getItemView(View view, ViewGroup parent) {
        BHMItemView itemView;
        // A recycled view is reused only if it is a BHMItemView; otherwise a new one is inflated
        // without a parent.
        if (view == null || !(view instanceof BHMItemView)) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            itemView = (BHMItemView) inflater.inflate(R.layout.bhm_item_view, null, false);
        } else {
            itemView = (BHMItemView) view;
        }
        // All display fields are passed to bind on every call, whether the view is reused or new.
        itemView.bind(mTitle, mIconResId, mCount, mCountColor, isShowProgressBar, isShowAlert,
                mSubTitle,
                mPaddingLeft);
        return itemView;
    }

    private View getHeaderView(View view, ViewGroup parent) {
        TextView headerView;
        // A recycled TextView is reused; otherwise the header layout is inflated with the parent's
        // layout params but not attached to it.
        if (view != null && view instanceof TextView) {
            headerView = (TextView) view;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            headerView = (TextView) inflater.inflate(R.layout.bhm_header_view, parent, false);
        }
        headerView.setText(mTitle);
        return headerView;
    }


    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Unknown types log a message and count as enabled.
     */
    public boolean calculateEnabled() {
        switch (mViewType) {
        case VIEW_ITEM:
            return true;
        case VIEW_HEADER:
            return false;
        default:
            Log.d(TAG, "BHMDrawerItem.isEnabled() for type=" + mViewType);
            return true;
        }
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getTitle() {
        return mTitle;
    }

    public BHMDrawerItem setTitle(String title) {
        mTitle = title;
        return this;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public BHMDrawerItem setIconResId(int iconResId) {
        mIconResId = iconResId;
        return this;
    }

    public String getNumberCount() {
        return mCount;
    }

    public BHMDrawerItem setNumberCount(String count) {
        mCount = count;
        return this;
    }

    public int getCountColor() {
        return mCountColor;
    }

    public BHMDrawerItem setCountColor(int countColor) {
        mCountColor = countColor;
        return this;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    public BHMDrawerItem setShowProgressBar(boolean isShowProgressBar) {
        this.isShowProgressBar = isShowProgressBar;
        return this;
    }

    public boolean isShowAlert() {
        return isShowAlert;
    }

    public BHMDrawerItem setShowAlert(boolean isShowAlert) {
        this.isShowAlert = isShowAlert;
        return this;
    }

    public String getSubtitle() {
        return mSubTitle;
    }

    public BHMDrawerItem setSubtitle(String subTitle) {
        this.mSubTitle = subTitle;
        return this;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public BHMDrawerItem setPaddingLeft(int paddingLeft) {
        this.mPaddingLeft = paddingLeft;
        return this;
    }

    /**
     * Only the type changes; isEnabled keeps the value computed at construction, and setEnabled
     * sets it directly.
     */
    public BHMDrawerItem setViewType(int viewType) {
        this.mViewType = viewType;
        return this;
    }
}
