/*
 * Waits until the host's common params are available, then hands them to CommonParamsSender once.
 * Each run that finds them null or empty reposts itself after the retry delay, so it keeps polling
 * on the handler with no limit on attempts.
 */
package app.task;

import android.content.Context;
import android.os.Handler;

import app.sdk.core.SdkContext;
import app.sdk.core.runtime.CommonParamsSender;
import app.sdk.core.runtime.ParamUtils;

import java.util.Map;

public class CommonParamsTask extends DelayedTask {
    public Context context;

    public CommonParamsTask(Handler handler, long initialDelay, long retryDelay, Context context) {
        super(handler, initialDelay, retryDelay);
        this.context = context;
    }

    @Override
    public void run() {
        Map<String, Object> commonParams = SdkContext.getConfig().getParams().getCommonParams();
        // The null check comes first, so ParamUtils.isEmpty never receives null; with
        // TaskManager's 15000 ms retry this checks every 15 s.
        if (commonParams == null || ParamUtils.isEmpty(commonParams)) {
            startDelayed(getRetryDelay());
        } else {
            // Nothing reposts after this, so polling ends once the params are sent.
            CommonParamsSender.create(this.context, commonParams).start();
        }
    }
}
