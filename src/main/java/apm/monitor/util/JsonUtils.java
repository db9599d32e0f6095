package apm.monitor.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * A copy of json that later changes to either do not reach; null for null.
     */
    public static JSONObject copy(JSONObject json) throws JSONException {
        return json == null ? null : new JSONObject(json.toString());
    }

    /**
     * The strings of the array under key; null when the key holds no array.
     */
    public static List<String> getStringList(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
