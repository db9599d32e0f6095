/*
 * Style for icon items that fills icon, title and action sizes, margins and colors from short JSON
 * keys. Margin and param arrays are converted from dp to pixels, the title size pair is kept as
 * raw doubles, and colors default to black.
 */
package app.tangram.style;

import android.view.ViewGroup;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.json.JSONObject;

public class IconStyle extends LayoutStyle {

    public final int[] iconMargin = {0, 0, 0, 0};
    public final int[] iconParam = {0, 0};
    public boolean hasIcon;

    public final int[] titleMargin = {0,0,0,0};
    public final double[] titleSize = {2,0};
    public int titleColor;

    public final int[] actionParam = {0, 0};
    /**
     * These -1 defaults stay as given unless aMargin supplies values, which are then dp-converted
     * like the rest.
     */
    public final int[] actionMargin = {-1, 0, -1, 0};
    public int actionColor;

    @Override
    public void parseWith(JSONObject data) {
        parseSize(data, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hasIcon = data.optBoolean("hasIcon", false);

        parseDpArray(iconMargin, data, "iMargin");
        parseDpArray(iconParam, data, "iParam");

        parseDpArray(titleMargin, data, "tMargin");
        parseDoubleArray(titleSize, data, "tSize");
        titleColor = Style.parseColor(data.optString("tColor", "#000000"));

        parseDpArray(actionParam, data, "aParam");
        parseDpArray(actionMargin, data, "aMargin");
        actionColor = Style.parseColor(data.optString("aColor", "#000000"));
    }
}
