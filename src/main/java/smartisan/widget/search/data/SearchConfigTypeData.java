/*
 * Represents one provider entry within a config type: identifier, three name fields, click and
 * image URLs, sort order and a default flag. GloableSearchConfigTool fills it from JSON, or it is
 * rebuilt from a Parcel. Two static maps, built once when the class loads, translate an identifier
 * into a drawable resource id for two icon sets, read by getIconId and getBoomIconId. The
 * identifier constants are the strings those maps and SearchConfigTypeHelper.TYPE_MAPS share, so
 * an identifier arriving from JSON gets icons or a settings-driven default only if it equals one
 * of them exactly.
 */
package smartisan.widget.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import smartisan.widget.R;

public class SearchConfigTypeData implements Parcelable {

    /**
     * JSON keys read by GloableSearchConfigTool.parseTypeDatas; every one must be present for an
     * entry to be kept.
     */
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_NAME = "name";
    public static final String KEY_ENNAME = "enName";
    public static final String KEY_TWNAME = "twName";
    public static final String KEY_CLICK_URL = "clickUrl";
    public static final String KEY_IMG_URL = "imgUrl";
    public static final String KEY_ORDER = "order";
    public static final String KEY_DEFAULT = "default";

    public static final String SEARCH_TYPE = "search_type";

    /**
     * Identifier values. Lookups use HashMap keys and TextUtils.equals, so the JSON strings must
     * match these exactly, including case.
     */
    public static final String TYPE_SEARCH_TOUTIAO = "search_toutiao";
    public static final String TYPE_SEARCH_BAIDU = "search_baidu";
    public static final String TYPE_SEARCH_GOOGLE = "search_google";
    public static final String TYPE_SEARCH_BING = "search_bing";
    public static final String TYPE_SEARCH_SOUGOU = "search_sogou";
    public static final String TYPE_SEARCH_360SO = "search_360so";

    public static final String TYPE_DICT_YOUDAO = "dictionary_youdao";
    public static final String TYPE_DICT_KINGSOFT = "dictionary_iciba";
    public static final String TYPE_DICT_BING = "dictionary_bing";
    public static final String TYPE_DICT_GOOGLE = "dictionary_google";

    public static final String TYPE_BAIKE_BAIDU = "baike_baidu";
    public static final String TYPE_BAIKE_HUDONG = "baike_hudong";
    public static final String TYPE_BAIKE_WIKI_CN = "baike_wikiCN";
    public static final String TYPE_BAIKE_WIKI_EN = "baike_wikiEN";

    public static final String TYPE_THIRD_WECHAT = "third_sogou";
    public static final String TYPE_THIRD_WEIBO = "third_weibo";
    public static final String TYPE_THIRD_ZHIHU = "third_zhihu";

    /**
     * Both maps are keyed by identifier and hold drawable resource ids; the static block below
     * fills them before any getter can run.
     */
    public static final Map<String, Integer> ICON_MAPS = new HashMap<>();
    public static final Map<String, Integer> BOOM_ICON_MAPS = new HashMap<>();

    static {

        ICON_MAPS.put(TYPE_SEARCH_SOUGOU, R.drawable.gloable_search_sogou);
        ICON_MAPS.put(TYPE_SEARCH_BAIDU, R.drawable.gloable_search_baidu);
        ICON_MAPS.put(TYPE_SEARCH_GOOGLE, R.drawable.gloable_search_google);
        ICON_MAPS.put(TYPE_SEARCH_BING, R.drawable.gloable_search_bing);
        ICON_MAPS.put(TYPE_SEARCH_360SO, R.drawable.gloable_search_360so);

        ICON_MAPS.put(TYPE_DICT_YOUDAO, R.drawable.gloable_search_youdao);
        ICON_MAPS.put(TYPE_DICT_BING, R.drawable.gloable_search_bingdict);
        ICON_MAPS.put(TYPE_DICT_KINGSOFT, R.drawable.gloable_search_kingsoft);
        ICON_MAPS.put(TYPE_DICT_GOOGLE, R.drawable.gloable_search_googletrans);

        ICON_MAPS.put(TYPE_BAIKE_BAIDU, R.drawable.gloable_search_baike);
        ICON_MAPS.put(TYPE_BAIKE_HUDONG, R.drawable.gloable_search_hudongdict);
        ICON_MAPS.put(TYPE_BAIKE_WIKI_EN, R.drawable.gloable_search_wiki_en);
        ICON_MAPS.put(TYPE_BAIKE_WIKI_CN, R.drawable.gloable_search_wiki_cn);

        ICON_MAPS.put(TYPE_THIRD_WECHAT, R.drawable.gloable_search_weixin);
        ICON_MAPS.put(TYPE_THIRD_WEIBO, R.drawable.gloable_search_weibo);
        ICON_MAPS.put(TYPE_THIRD_ZHIHU, R.drawable.gloable_search_zhihu);

        // BOOM_ICON_MAPS also has TYPE_SEARCH_TOUTIAO, which ICON_MAPS lacks. For that identifier,
        // getIconId returns 0 while getBoomIconId returns a drawable.
        BOOM_ICON_MAPS.put(TYPE_SEARCH_SOUGOU, R.drawable.boom_win_search_sogou);
        BOOM_ICON_MAPS.put(TYPE_SEARCH_BAIDU, R.drawable.boom_win_search_baidu);
        BOOM_ICON_MAPS.put(TYPE_SEARCH_GOOGLE, R.drawable.boom_win_search_google);
        BOOM_ICON_MAPS.put(TYPE_SEARCH_BING, R.drawable.boom_win_search_bing);
        BOOM_ICON_MAPS.put(TYPE_SEARCH_360SO, R.drawable.boom_win_search_360so);
        BOOM_ICON_MAPS.put(TYPE_SEARCH_TOUTIAO, R.drawable.boom_win_search_toutiao);

        BOOM_ICON_MAPS.put(TYPE_DICT_YOUDAO, R.drawable.boom_win_search_youdao);
        BOOM_ICON_MAPS.put(TYPE_DICT_BING, R.drawable.boom_win_search_bingdict);
        BOOM_ICON_MAPS.put(TYPE_DICT_KINGSOFT, R.drawable.boom_win_search_kingsoft);
        BOOM_ICON_MAPS.put(TYPE_DICT_GOOGLE, R.drawable.boom_win_search_googletrans);

        BOOM_ICON_MAPS.put(TYPE_BAIKE_BAIDU, R.drawable.boom_win_search_baike);
        BOOM_ICON_MAPS.put(TYPE_BAIKE_HUDONG, R.drawable.boom_win_search_hudongdict);
        BOOM_ICON_MAPS.put(TYPE_BAIKE_WIKI_EN, R.drawable.boom_win_search_wiki_en);
        BOOM_ICON_MAPS.put(TYPE_BAIKE_WIKI_CN, R.drawable.boom_win_search_wiki_cn);

        BOOM_ICON_MAPS.put(TYPE_THIRD_WECHAT, R.drawable.boom_win_search_weixin);
        BOOM_ICON_MAPS.put(TYPE_THIRD_WEIBO, R.drawable.boom_win_search_weibo);
        BOOM_ICON_MAPS.put(TYPE_THIRD_ZHIHU, R.drawable.boom_win_search_zhihu);

    }

    public String mIdentifier;
    public String mName;
    public String mEnName;

    public String mTwName;
    public int mOrder;
    public String mClickUrl;
    public String mImgUrl;

    /**
     * Set from JSON, then possibly overwritten by SearchConfigType.updateDefaultData so that one
     * entry per type is true.
     */
    public boolean isDefault;

    public static final Creator<SearchConfigTypeData> CREATOR = new Creator<SearchConfigTypeData>() {
        public SearchConfigTypeData createFromParcel(Parcel in) {
            return new SearchConfigTypeData(in);
        }

        public SearchConfigTypeData[] newArray(int size) {
            return new SearchConfigTypeData[size];
        }
    };

    /**
     * The containsKey check keeps get from passing null into the int unboxing. An identifier with
     * no entry, including null, yields 0 instead of a resource id.
     */
    public int getBoomIconId() {
        if (!BOOM_ICON_MAPS.containsKey(mIdentifier)) {
            return 0;
        }
        return BOOM_ICON_MAPS.get(mIdentifier);
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public String getEnName() {
        return mEnName;
    }

    /**
     * Same lookup against ICON_MAPS; 0 means no icon is mapped.
     */
    public int getIconId() {
        if (!ICON_MAPS.containsKey(mIdentifier)) {
            return 0;
        }
        return ICON_MAPS.get(mIdentifier);
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getName() {
        return mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getTwName() {
        return mTwName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setClickUrl(String mClickUrl) {
        this.mClickUrl = mClickUrl;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setEnName(String mEnName) {
        this.mEnName = mEnName;
    }

    public void setIdentifier(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setOrder(int mOrder) {
        this.mOrder = mOrder;
    }

    public void setTwName(String mTwName) {
        this.mTwName = mTwName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // mTwName is not included in this output.
        return String.format("{mIdentifier:%s,mName:%s,mEnName:%s,mOrder:%d," + "mClickUrl:%s,mImgUrl:%s,isDefault:%s}\n", mIdentifier, mName, mEnName, mOrder,
                mClickUrl, mImgUrl, isDefault ? "true" : "false");
    }

    /**
     * The field order here is the wire format. The Parcel constructor must read the same eight
     * values in the same order, and isDefault travels as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(mIdentifier);
        dest.writeString(mName);
        dest.writeString(mEnName);
        dest.writeString(mTwName);
        dest.writeInt(mOrder);
        dest.writeString(mClickUrl);
        dest.writeString(mImgUrl);
        dest.writeInt(isDefault ? 1 : 0);
    }

    public SearchConfigTypeData() {
    }

    /**
     * Any int other than 1 reads back as false.
     */
    private SearchConfigTypeData(Parcel in) {
        mIdentifier = in.readString();
        mName = in.readString();
        mEnName = in.readString();
        mTwName = in.readString();
        mOrder = in.readInt();
        mClickUrl = in.readString();
        mImgUrl = in.readString();
        isDefault = in.readInt() == 1;
    }
}
