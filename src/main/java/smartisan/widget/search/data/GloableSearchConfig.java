/*
 * Holds a parsed search configuration made of a version, an id and a list of config types, each
 * with its own provider entries. The list is re-sorted by each type's order whenever it is set.
 * isValid reports whether any type has entries. updateDefaultTypes rewrites each type's default
 * flag from global settings through SearchConfigTypeHelper. A Parcel carries id, version, then the
 * typed list, and they must be read back in that order.
 */
package smartisan.widget.search.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GloableSearchConfig implements Parcelable {

    /**
     * JSON key for the integer version; KEY_CONFIGS names the array of types that
     * GloableSearchConfigTool parses.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_CONFIGS = "types";
    public int mVersion;
    public List<SearchConfigType> mConfigTypes;
    public int id;

    public static final Creator<GloableSearchConfig> CREATOR = new Creator<GloableSearchConfig>() {
        public GloableSearchConfig createFromParcel(Parcel in) {
            return new GloableSearchConfig(in);
        }

        public GloableSearchConfig[] newArray(int size) {
            return new GloableSearchConfig[size];
        }
    };

    public List<SearchConfigType> getConfigTypes() {
        return mConfigTypes;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return mVersion;
    }

    /**
     * True only when the list exists and at least one type has a non-empty data list, so a list
     * whose types all have null or empty datas counts as invalid.
     */
    public boolean isValid() {
        if (mConfigTypes == null) {
            return false;
        }
        for (SearchConfigType type : mConfigTypes) {
            if (type.hasDatas()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the caller's list in place and keeps that same list, ascending by getOrder.
     * Collections.sort is stable, so types with equal order keep their incoming order; orders 3,
     * 1, 2 become 1, 2, 3.
     */
    public void setConfigTypes(List<SearchConfigType> configTypes) {
        mConfigTypes = configTypes;
        if (mConfigTypes != null) {
            Collections.sort(mConfigTypes, new Comparator<SearchConfigType>() {
                @Override
                public int compare(SearchConfigType lhs, SearchConfigType rhs) {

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

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer configsStrBuf = new StringBuffer();
        if (mConfigTypes != null) {
            Iterator<SearchConfigType> iterator = getConfigTypes().iterator();
            while (iterator.hasNext()) {
                SearchConfigType t = iterator.next();
                configsStrBuf.append(t.toString() + "\n");
            }
        }
        return String.format("{version:%s,configs[\n%s]}", mVersion, configsStrBuf);
    }

    /**
     * Reads each type's default identifier from settings and flags the matching entry; a type
     * whose lookup yields no match keeps its current flags.
     */
    public void updateDefaultTypes(Context context) {
        if (mConfigTypes == null) {
            return;
        }
        for (SearchConfigType type : mConfigTypes) {
            String defaultType = SearchConfigTypeHelper.getDefaultType(context, type.getType());
            type.updateDefaultData(defaultType);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(id);
        dest.writeInt(mVersion);
        dest.writeTypedList(mConfigTypes);
    }

    public GloableSearchConfig() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. mConfigTypes is always null here, so a
     * fresh list is created and filled, and an unparcelled copy never has a null list.
     */
    private GloableSearchConfig(Parcel in) {
        id = in.readInt();
        mVersion = in.readInt();
        if (mConfigTypes == null) {
            mConfigTypes = new ArrayList<>();
        }
        in.readTypedList(mConfigTypes, SearchConfigType.CREATOR);
    }

}
