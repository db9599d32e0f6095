/*
 * Style for page items that reads the default size, two dp paddings and page layout settings.
 * Missing keys give a width ratio of 1, vertical orientation, one column and empty header strings.
 */
package app.tangram.style;

import android.widget.LinearLayout;

import org.json.JSONObject;

public class PageStyle extends LayoutStyle {

    public final int[] padding = {0, 0};

    public float pageWidthRatio;
    public int column;

    public int orientation = LinearLayout.VERTICAL;

    public String headerName;

    public String headerGroupId;


    @Override
    public void parseWith(JSONObject data) {
        parseDefaultSize(data);
        parseDpArray(padding, data, "lpadding");
        pageWidthRatio = (float) data.optDouble("pageWidthRatio", 1.0f);
        orientation = data.optInt("orientation", LinearLayout.VERTICAL);
        column = data.optInt("colum", 1);
        headerName = data.optString("header_name", "");
        headerGroupId = data.optString("header_group_id", "");
    }

}
