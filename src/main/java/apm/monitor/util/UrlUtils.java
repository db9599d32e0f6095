package apm.monitor.util;

import android.net.Uri;

import java.util.Map;

public class UrlUtils {
    /**
     * The url with each entry of params appended as an encoded query parameter.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
