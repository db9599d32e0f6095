/*
 * Base for the app's styles, with helpers that copy values from a style JSON object into the
 * inherited width, height and aspectRatio fields or into caller-owned arrays. The array helpers
 * fill only as many slots as both the array and the JSON list have, leaving the rest at their
 * defaults.
 */
package app.tangram.style;

import android.view.ViewGroup;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LayoutStyle extends Style {
    public void parseSize(JSONObject data, int defaultWidth, int defaultHeight) {
        if(data == null){
            width = defaultWidth;
            height = defaultHeight;
            return;
        }

        width = data.optInt("width", defaultWidth);
        // Negative values such as MATCH_PARENT or WRAP_CONTENT are kept as layout constants; only
        // zero and positive dp values go through dp2px.
        if(width >=0 ) {
            width = Style.dp2px(width);
        }

        height = data.optInt("height", defaultHeight);
        if(height >=0){
            height = Style.dp2px(height);
        }
    }

    public void parseDefaultSize(JSONObject data) {
        // Width defaults to MATCH_PARENT and height to WRAP_CONTENT.
        parseSize(data, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void parseDpArray(int[] dst, JSONObject data, String key){
        if(data == null){
            return;
        }

        JSONArray array = data.optJSONArray(key);
        if(array != null){
            // For a three-element JSON array and a four-slot dst, slots 0 to 2 are converted and
            // slot 3 keeps its old value.
            int length = Math.min(dst.length, array.length());
            for (int i = 0; i < length; i++) {
                try {
                    dst[i] = Style.dp2px(array.optDouble(i));
                } catch (Exception e) {
                }
            }
        }
    }

    public void parseAspectRatio(JSONObject data) {
        aspectRatio = (float) data.optDouble("aspectratio", 1.0f);
    }

    public void parseIntArray(int[] dst, JSONObject data, String key){
        // data must be non-null here; values are copied as plain ints without dp conversion, and
        // non-numeric entries become 0.
        JSONArray array = data.optJSONArray(key);
        if(array != null){
            int length = Math.min(dst.length, array.length());
            for(int i=0; i<length;i++){
                dst[i] = array.optInt(i);
            }
        }
    }

    public void parseDoubleArray(double[] dst, JSONObject data, String key){
        JSONArray array = data.optJSONArray(key);
        if(array != null){
            int length = Math.min(dst.length, array.length());
            for(int i=0; i<length;i++){
                dst[i] = array.optDouble(i);
            }
        }
    }
}
