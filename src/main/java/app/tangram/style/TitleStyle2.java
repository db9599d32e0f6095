/*
 * Style for title items that reads margins and paddings as dp, title and subtitle size triples as
 * plain ints, two colors, a subtitle flag and a gravity value that defaults to 1.
 */
package app.tangram.style;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import org.json.JSONObject;

public class TitleStyle2 extends LayoutStyle {

    public final int[] margin = {0, 0, 0, 0};

    public final int[] padding = {0, 0, 0, 0};

    public final int[] titleMargin = {0, 0, 0, 0};
    public final int[] subtitleMargin = {0, 0, 0, 0};

    public final int[] titleSizeArray = {1, 0, 0};
    public final int[] subtitleSizeArray = {1, 0, 0};

    public int titleColor;
    public int subtitleColor;

    public boolean hasSubTitle = false;
    public int gravity;

    public final int optColor(JSONObject data, String name, int defColor) {
        String tColor = data.optString(name, "");
        // A missing or empty color key gives defColor; any other string goes to Color.parseColor,
        // which throws IllegalArgumentException for text it does not recognize.
        return !TextUtils.isEmpty(tColor) ? Color.parseColor(tColor) : defColor;
    }

    @Override
    public void parseWith(JSONObject data) {
        // Both dimensions default to WRAP_CONTENT, which stays unconverted.
        parseSize(data, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parseDpArray(margin, data, "iMargin");
        parseDpArray(padding, data, "iPadding");
        parseDpArray(titleMargin, data, "tMargin");
        parseDpArray(subtitleMargin, data, "sMargin");
        parseIntArray(titleSizeArray, data, "tSize");
        parseIntArray(subtitleSizeArray, data, "sSize");

        // optBoolean without a default yields false when the key is absent.
        hasSubTitle = data.optBoolean("hasSubTitle");
        titleColor = optColor(data, "tColor", Color.BLACK);
        subtitleColor = optColor(data, "sColor", Color.BLACK);

        gravity = data.optInt("gravity", 1);
    }
}
