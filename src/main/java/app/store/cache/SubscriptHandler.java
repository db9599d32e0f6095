/*
 * Runs on the manager's subscript thread: message 700 loads stored update apps when the update
 * cache is empty and republishes the count, and 702 sets the launcher badge.
 */
package app.store.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.eventbus.AddUpdateEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubscriptHandler extends Handler {
    /**
     * Weak so this handler does not keep the manager reachable; 700 returns early once it is gone.
     */
    public WeakReference<AppCacheManager> cacheRef;

    public SubscriptHandler(Looper looper, AppCacheManager cache) {
        super(looper);

        cacheRef = new WeakReference<AppCacheManager>(cache);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 700:
                LogUtils.debug("HANDLER_WHAT_SUBSCRIPT_INIT");
                if (cacheRef == null || cacheRef.get() == null) {
                    return;
                }
                if (cacheRef.get().updateCache.apps.isEmpty()) {
                    Map<String, AppInfo> tmpMap = DataBaseManager.MyAppsTable.getAllUpdateApps();
                    cacheRef.get().updateCache.apps.putAll(tmpMap);
                }
                cacheRef.get().onCacheUpdated();
                EventBus.getDefault().post(new AddUpdateEvent());
                break;
            case 702:
                Context context = BaseApplication.getInstance();
                // arg1 is the update count set by notifyUpdateCount.
                StoreUtils.sendLauncherBadge(context, msg.arg1);
                break;
            default:
                break;
        }
    }
}
