/*
 * Builds a BannerStyle for one of two fixed style constants. It parses the matching JSON string
 * resource from the application's resources and hands the resulting object to
 * BannerStyle.parseWith.
 */
package app.store.helper;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.tangram.style.BannerStyle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates {@link BannerStyle}s from the JSON string resources of the small and large banner styles.
 */
public class BannerStyleFactory {
    public static final int SMALL_BANNER_STYLE = 0;
    public static final int LARGE_BANNER_STYLE = 1;


    /**
     * Any style other than the two constants throws IllegalArgumentException, which leaves the
     * method because only JSONException is caught.
     */
    public static BannerStyle create(int style) {
        BannerStyle bannerStyle = new BannerStyle();
        JSONObject jsonObject = null;
        try {
            switch (style) {
                case SMALL_BANNER_STYLE:
                    jsonObject = new JSONObject(BaseApplication.getInstance().getResources()
                            .getString(R.string.banner_style_small_json));
                    break;
                case LARGE_BANNER_STYLE:
                    jsonObject = new JSONObject(BaseApplication.getInstance().getResources()
                            .getString(R.string.banner_style_large_json));
                    break;
                default:
                    throw new IllegalArgumentException("BaseBannerStyleFactory, illegal banner style type="
                            + style);
            }
        } catch (JSONException exception) {
            // On malformed resource JSON the error is printed, and parseWith then receives a null
            // object.
            exception.printStackTrace();
        }
        bannerStyle.parseWith(jsonObject);

        return bannerStyle;
    }
}
