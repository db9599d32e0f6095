package app.store.main.task;

import android.content.Context;

import app.store.cache.AppCacheManager;
import app.store.json.AppJsonParser;
import app.util.LogUtils;

import com.mitara.common.model.AppInfo;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;

import java.util.List;

/**
 * Run once the network is back: asks the server for the current details of each app that has an
 * update and hands the scores it reports to the cache, which stores the changed ones.
 */
public class AutoUpdateScoreTask implements Runnable {
    public final Context context;

    public AutoUpdateScoreTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<AppInfo> updates = AppCacheManager.getInstance().getTasksByPackage("UPDATE");
        if (updates == null) {
            return;
        }
        for (AppInfo update : updates) {
            CommonAPIHelper.fetchAppByPackage(2, 700001, update.appPackageName, new FetchDataCallBack() {
                @Override
                public void onFetchDataSuccess(int requestId, int statusCode, String body,
                        Object userData, String url) {
                    AppInfo app = AppJsonParser.parseAppDetail(body);
                    if (app != null) {
                        AppCacheManager.getInstance().postAppScoresUpdate(app);
                    }
                }

                @Override
                public void onFetchDataFailed(int requestId, Throwable error, String body,
                        Object userData) {
                    LogUtils.debug("score of " + body + " not fetched");
                }
            });
        }
    }
}
