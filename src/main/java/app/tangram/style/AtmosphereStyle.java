/*
 * Style with the default layout size plus a background string read from atmosphere_bg1, which is
 * empty when the key is absent.
 */
package app.tangram.style;

import org.json.JSONObject;

public class AtmosphereStyle extends LayoutStyle{
    public String atmosphereBg;

    @Override
    public void parseWith(JSONObject data) {
        parseDefaultSize(data);
        atmosphereBg = data.optString("atmosphere_bg1");

    }
}
