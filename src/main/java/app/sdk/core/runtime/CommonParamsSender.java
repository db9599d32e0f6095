package app.sdk.core.runtime;

import android.content.Context;

import app.sdk.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands common params over to the header that the crash reports carry.
 */
public class CommonParamsSender {
    public final Context context;
    public final Map<String, Object> params;

    public CommonParamsSender(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    public static CommonParamsSender create(Context context, Map<String, Object> params) {
        return new CommonParamsSender(context, params);
    }

    public static CommonParamsSender create(Context context, String aid) {
        Map<String, Object> params = new HashMap<>();
        params.put("aid", aid);
        return new CommonParamsSender(context, params);
    }

    public void start() {
        Map<String, Object> header = new HashMap<>(SdkContext.getConfig().commonParams);
        header.putAll(params);
        SdkContext.getConfig().commonParams = header;
    }
}
