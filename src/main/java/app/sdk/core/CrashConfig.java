package app.sdk.core;

import com.bytedance.crash.ICommonParams;

import lib.app.core.support.util.ProcessUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's params and the crash reporting's settings: limit is how many saved reports are sent
 * at most in one pass over the pending ones.
 */
public class CrashConfig {
    public volatile ICommonParams params;
    public volatile int limit = Integer.MAX_VALUE;
    /**
     * The common params last handed over by CommonParamsSender; reports carry them in their header.
     */
    public volatile Map<String, Object> commonParams = new HashMap<>();

    public ICommonParams getParams() {
        return params;
    }

    /**
     * The host's "aid", or "" before init or when the host gives none.
     */
    public String getAppId() {
        Map<String, Object> common = params == null ? null : params.getCommonParams();
        Object aid = common == null ? null : common.get("aid");
        return aid == null ? "" : String.valueOf(aid);
    }

    public String getDeviceId() {
        return params == null ? null : params.getDeviceId();
    }

    public String getProcessName() {
        return ProcessUtils.getProcessName(SdkContext.getContext());
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
