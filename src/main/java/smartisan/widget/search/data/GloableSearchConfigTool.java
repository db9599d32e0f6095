/*
 * Turns a JSON string into a GloableSearchConfig. getConfigByJson reads the version and hands the
 * types array to parseConfigTypes, which builds one SearchConfigType per element and passes each
 * element's data array to parseTypeDatas. Every key is fetched with a throwing getter, so a
 * missing or mistyped field ends that level's loop. The exception is logged, and whatever was
 * built so far is returned.
 */
package smartisan.widget.search.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GloableSearchConfigTool {

    public static final String TAG = "GloableSearchConfigTool";

    /**
     * Returns null only when the string cannot be parsed as a JSON object. If reading the version
     * or the types fails afterwards, a config is still returned with version 0 or null types, and
     * isValid reports it as invalid.
     */
    public static GloableSearchConfig getConfigByJson(String config) {
        JSONObject data;
        GloableSearchConfig configResult = null;
        try {
            data = new JSONObject(config);
            configResult = new GloableSearchConfig();
            configResult.setVersion(data.getInt(GloableSearchConfig.KEY_VERSION));
            configResult.setConfigTypes(parseConfigTypes(data.getJSONArray(GloableSearchConfig.KEY_CONFIGS)));
        } catch (Exception e) {
            Log.w(TAG, "parse config exception :" + e.getMessage());
        }
        return configResult;
    }

    public static List<SearchConfigType> parseConfigTypes(JSONArray typesArray) {
        if (typesArray == null) {
            return null;
        }
        List<SearchConfigType> configTypes = new ArrayList<SearchConfigType>();
        try {
            int len = typesArray.length();
            for (int i = 0; i < len; i++) {
                // An exception on any element ends the loop: earlier types are kept, and this one
                // and all later ones are dropped.
                JSONObject typeObj = typesArray.getJSONObject(i);
                SearchConfigType type = new SearchConfigType();
                type.setType(typeObj.getString(SearchConfigType.KEY_TYPE));
                type.setMode(typeObj.getInt(SearchConfigType.KEY_MODE));
                type.setOrder(typeObj.getInt(SearchConfigType.KEY_ORDER));
                type.setDatas(parseTypeDatas(typeObj.getJSONArray(SearchConfigType.KEY_DATAS)));
                // Marks the first element in JSON order as checked. setConfigTypes sorts
                // afterwards, so with orders [2, 1] the checked type ends up second.
                type.setChecked(i == 0);
                configTypes.add(type);
            }
        } catch (Exception e) {
            Log.w(TAG, "parse config type exception :" + e.getMessage());
        }
        return configTypes;
    }

    public static List<SearchConfigTypeData> parseTypeDatas(JSONArray dataArrays) {

        if (dataArrays == null) {
            return null;
        }
        List<SearchConfigTypeData> datas = new ArrayList<SearchConfigTypeData>();

        try {
            int len = dataArrays.length();
            for (int i = 0; i < len; i++) {
                JSONObject typeObj = dataArrays.getJSONObject(i);
                SearchConfigTypeData type = new SearchConfigTypeData();
                type.setIdentifier(typeObj.getString(SearchConfigTypeData.KEY_IDENTIFIER));
                type.setName(typeObj.getString(SearchConfigTypeData.KEY_NAME));
                type.setEnName(typeObj.getString(SearchConfigTypeData.KEY_ENNAME));
                type.setTwName(typeObj.getString(SearchConfigTypeData.KEY_TWNAME));
                type.setClickUrl(typeObj.getString(SearchConfigTypeData.KEY_CLICK_URL));
                type.setImgUrl(typeObj.getString(SearchConfigTypeData.KEY_IMG_URL));
                type.setOrder(typeObj.getInt(SearchConfigTypeData.KEY_ORDER));
                // Each entry needs all eight keys. One missing key drops this entry and the rest
                // of the array, but the type still receives the entries parsed before it.
                type.setDefault(typeObj.getBoolean(SearchConfigTypeData.KEY_DEFAULT));
                datas.add(type);
            }
        } catch (Exception e) {
            Log.w(TAG, "parse config type data exception :" + e.getMessage());
        }
        return datas;
    }

}
