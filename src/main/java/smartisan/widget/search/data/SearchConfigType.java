/*
 * Models one config category, named by mType, that holds its provider entries sorted by order.
 * getByIdentifier finds an entry by identifier, updateDefaultData uses it to leave exactly one
 * entry flagged default, and getDefaultData returns the flagged entry or falls back to the first.
 * Parcelling writes type, order, mode and the entry list. isChecked is not written, so a copy read
 * from a Parcel starts unchecked.
 */
package smartisan.widget.search.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SearchConfigType implements Parcelable {

    public static final String KEY_TYPE = "type";
    public static final String KEY_ORDER = "order";
    public static final String KEY_MODE = "mode";
    public static final String KEY_DATAS = "datas";

    /**
     * These are the mType values that SearchConfigTypeHelper.getDefaultType recognises; any other
     * type string falls through to its 0 setting value.
     */
    public static final String CONFIG_SEARCH = "config_search";
    public static final String CONFIG_DICT = "config_dictionary";
    public static final String CONFIG_BAIKE = "config_baike";
    public static final String CONFIG_THIRD = "config_third_search";

    public String mType;
    public int mOrder;
    public int mMode;
    public static final int MODE_FORCE = 1;
    public List<SearchConfigTypeData> mDatas;
    /**
     * The parser sets this only for the first type in JSON order, and it is not carried through a
     * Parcel.
     */
    public boolean isChecked = false;

    public static final String TAG = "SearchConfigType";
    public static final Creator<SearchConfigType> CREATOR = new Creator<SearchConfigType>() {
        public SearchConfigType createFromParcel(Parcel in) {
            return new SearchConfigType(in);
        }

        public SearchConfigType[] newArray(int size) {
            return new SearchConfigType[size];
        }
    };

    /**
     * Linear scan with TextUtils.equals that returns the first match, or null when the list or id
     * is null or nothing matches.
     */
    public SearchConfigTypeData getByIdentifier(String id) {
        if (mDatas == null || id == null) {
            return null;
        }
        for (SearchConfigTypeData data : mDatas) {
            if (TextUtils.equals(id, data.getIdentifier())) {
                return data;
            }
        }
        return null;
    }

    public List<SearchConfigTypeData> getDatas() {
        return mDatas;
    }

    /**
     * Scans in sorted order, so if several entries are flagged default the lowest order wins. With
     * none flagged, it logs and returns the first, lowest-order entry.
     */
    public SearchConfigTypeData getDefaultData() {
        if (mDatas == null) {
            return null;
        }
        for (SearchConfigTypeData data : mDatas) {
            if (data.isDefault()) {
                return data;
            }
        }
        Log.e(TAG, "not find default value for type=" + mType);
        return mDatas.get(0);
    }

    public int getMode() {
        return mMode;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getType() {
        return mType;
    }

    public boolean hasDatas() {
        return mDatas != null && mDatas.size() > 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Uses the same in-place, stable, ascending sort by order as
     * GloableSearchConfig.setConfigTypes, which makes getDefaultData's fallback the lowest-order
     * entry.
     */
    public void setDatas(List<SearchConfigTypeData> datas) {
        mDatas = datas;
        if (mDatas != null) {
            Collections.sort(mDatas, new Comparator<SearchConfigTypeData>() {
                @Override
                public int compare(SearchConfigTypeData lhs, SearchConfigTypeData rhs) {

                    if (lhs.getOrder() < rhs.getOrder()) {
                        return -1;
                    } else if (lhs.getOrder() > rhs.getOrder()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer configsStrBuf = new StringBuffer();
        if (mDatas != null) {
            Iterator<SearchConfigTypeData> iterator = getDatas().iterator();
            while (iterator.hasNext()) {
                SearchConfigTypeData t = iterator.next();
                configsStrBuf.append(t.toString() + "\n");
            }
        }
        String format = "{mType:%s,mOrder:%d,mMode:%d,mdatas:[%s]}\n";
        return String.format(format, mType, mOrder, mMode, configsStrBuf);
    }

    /**
     * A null or unknown identifier leaves every flag unchanged. Otherwise entries are compared by
     * reference, so even with duplicate identifiers only the one getByIdentifier returned, the
     * first match, ends up true. Both paths return 0.
     */
    public int updateDefaultData(String defaultValue) {
        SearchConfigTypeData defSearchTypeData = getByIdentifier(defaultValue);
        if (defSearchTypeData == null) {
            return 0;
        }
        for (SearchConfigTypeData data : mDatas) {
            if (data != defSearchTypeData) {
                data.setDefault(false);
            } else {
                data.setDefault(true);
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(mType);
        dest.writeInt(mOrder);
        dest.writeInt(mMode);
        dest.writeTypedList(mDatas);
    }

    public SearchConfigType() {
    }

    /**
     * Reads in write order; the list is created fresh here, so it is never null after
     * unparcelling.
     */
    private SearchConfigType(Parcel in) {
        mType = in.readString();
        mOrder = in.readInt();
        mMode = in.readInt();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        in.readTypedList(mDatas, SearchConfigTypeData.CREATOR);
    }

}
