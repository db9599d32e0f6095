/*
 * Style with the default layout size and a two-entry padding read from lpadding and converted from
 * dp.
 */
package app.tangram.style;

import org.json.JSONObject;

public class PaddingStyle extends LayoutStyle {

    public final int[] padding = {0, 0};

    @Override
    public void parseWith(JSONObject data) {
        parseDefaultSize(data);
        parseDpArray(padding, data, "lpadding");
    }

}
