/*
 * Maps integer choices stored in Settings.Global to the identifier strings used by
 * SearchConfigTypeData. getDefaultType picks the settings key from a SearchConfigType.CONFIG_
 * name, reads the stored int with a per-category fallback, and looks that int up in TYPE_MAPS.
 * GloableSearchConfig.updateDefaultTypes passes the result to SearchConfigType.updateDefaultData.
 */
package smartisan.widget.search.data;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class SearchConfigTypeHelper {

    /**
     * The codes fall into four ranges: 0 to 4, 16 to 19, 256 to 260 and 512 to 514. For example,
     * (1 << 4) + 1 is 17 and (1 << 8) + 4 is 260; no constant has the value 259.
     */
    public static final int TYPE_BAIDU = 0;
    public static final int TYPE_GOOGLE = 1;
    public static final int TYPE_BING = 2;
    public static final int TYPE_SOGOU = 3;
    public static final int TYPE_360SO = 4;
    public static final int TYPE_HUDONG_BAIKE = 16;
    public static final int TYPE_BAIDU_BAIKE = (1 << 4) + 1;
    public static final int TYPE_WIKI_PEDIA_EN = (1 << 4) + 2;
    public static final int TYPE_WIKI_PEDIA_CN = (1 << 4) + 3;
    public static final int TYPE_YOUDAO = (1 << 8);
    public static final int TYPE_KINGSOFT = (1 << 8) + 1;
    public static final int TYPE_BINGDICT = (1 << 8) + 2;
    public static final int TYPE_SEARCH_WECHAT = 512;
    public static final int TYPE_SEARCH_WEIBO = 513;
    public static final int TYPE_SEARCH_ZHIHU = 514;
    public static final int TYPE_GOOGLE_TRANSLATE = (1 << 8) + 4;

    /**
     * Holds one entry per constant above, 16 in all; a stored value outside these keys makes get
     * return null.
     */
    public static Map<Integer, String> TYPE_MAPS = new HashMap<Integer, String>(16);

    static {
        TYPE_MAPS.put(TYPE_BAIDU, SearchConfigTypeData.TYPE_SEARCH_BAIDU);
        TYPE_MAPS.put(TYPE_GOOGLE, SearchConfigTypeData.TYPE_SEARCH_GOOGLE);
        TYPE_MAPS.put(TYPE_BING, SearchConfigTypeData.TYPE_SEARCH_BING);
        TYPE_MAPS.put(TYPE_SOGOU, SearchConfigTypeData.TYPE_SEARCH_SOUGOU);
        TYPE_MAPS.put(TYPE_360SO, SearchConfigTypeData.TYPE_SEARCH_360SO);

        TYPE_MAPS.put(TYPE_HUDONG_BAIKE, SearchConfigTypeData.TYPE_BAIKE_HUDONG);
        TYPE_MAPS.put(TYPE_BAIDU_BAIKE, SearchConfigTypeData.TYPE_BAIKE_BAIDU);

        TYPE_MAPS.put(TYPE_WIKI_PEDIA_EN, SearchConfigTypeData.TYPE_BAIKE_WIKI_EN);
        TYPE_MAPS.put(TYPE_WIKI_PEDIA_CN, SearchConfigTypeData.TYPE_BAIKE_WIKI_CN);

        TYPE_MAPS.put(TYPE_YOUDAO, SearchConfigTypeData.TYPE_DICT_YOUDAO);
        TYPE_MAPS.put(TYPE_KINGSOFT, SearchConfigTypeData.TYPE_DICT_KINGSOFT);
        TYPE_MAPS.put(TYPE_BINGDICT, SearchConfigTypeData.TYPE_DICT_BING);
        TYPE_MAPS.put(TYPE_GOOGLE_TRANSLATE, SearchConfigTypeData.TYPE_DICT_GOOGLE);

        TYPE_MAPS.put(TYPE_SEARCH_WECHAT, SearchConfigTypeData.TYPE_THIRD_WECHAT);
        TYPE_MAPS.put(TYPE_SEARCH_WEIBO, SearchConfigTypeData.TYPE_THIRD_WEIBO);
        TYPE_MAPS.put(TYPE_SEARCH_ZHIHU, SearchConfigTypeData.TYPE_THIRD_ZHIHU);

    }

    public static String getDefaultType(Context context, String type) {

        ContentResolver resolver = context.getContentResolver();
        // Stays 0 when type matches none of the four CONFIG_ names, including when type is null.
        // Since 0 is TYPE_BAIDU's key, an unknown type still yields a non-null identifier.
        int intValue = 0;
        if (SearchConfigType.CONFIG_SEARCH.equals(type)) {
            // An unset setting falls back to TYPE_SOGOU, 3, which TYPE_MAPS turns into
            // TYPE_SEARCH_SOUGOU's identifier.
            intValue = Settings.Global.getInt(resolver, "text_boom_search_method", TYPE_SOGOU);

        } else if (SearchConfigType.CONFIG_DICT.equals(type)) {
            intValue = Settings.Global.getInt(resolver, "big_bang_default_dict", TYPE_YOUDAO);
        } else if (SearchConfigType.CONFIG_BAIKE.equals(type)) {
            intValue = Settings.Global.getInt(resolver, "global_default_wiki", TYPE_BAIDU_BAIKE);
        } else if (SearchConfigType.CONFIG_THIRD.equals(type)) {
            intValue = Settings.Global.getInt(resolver, "third_search_default", TYPE_SEARCH_WECHAT);
        }

        // A null result makes updateDefaultData find no match, so that type's flags stay as they
        // were.
        return TYPE_MAPS.get(intValue);
    }

}
