/*
 * Handles recommendation pushes from start to finish. parseCallback stores the response's callback
 * URL, which makes handleMessage start the worker. process then fetches that URL on the background
 * thread, waits up to 60 seconds on a latch that the URL-fetch callbacks release, parses the
 * returned body into a PushEntity and downloads its pictures. Back on the main thread, onResult
 * either posts a custom notification or, for pushes that carry app info, looks up the package and
 * lets onFetchDataSuccess start a download or reserve the app.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.store.helper.DownloadHelper;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.NotificationHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.json.AutoUpdateUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.push.RecommendMessageView;
import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.FetchURLDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendMessageTask extends MessageTask<Void, Void> implements FetchURLDataCallBack, FetchDataCallBack {
    public NotificationManager notificationManager;
    /**
     * Set only by parseEntity; it is null whenever the last body was rejected.
     */
    public PushEntity entity;
    /**
     * The URL taken from the push response; process does nothing while it is empty.
     */
    public String callback;
    /**
     * Set by fetchWithParams, so that onFetchDataSuccess treats the next body as a new entity to
     * show rather than as the package lookup for the current one.
     */
    public boolean directRequest;

    /**
     * Mirrors entity != null after each parseEntity call; process and onResult stop early when it
     * is false.
     */
    public boolean hasEntity;

    /**
     * Set together with pendingName and pendingUrl by fetchByUrl. When a package lookup returns no
     * usable data, onFetchDataSuccess retries with fetchWithParams using these stored values.
     */
    public boolean pendingFetch;
    public String pendingName;
    public String pendingUrl;

    public int handleStep = -1;

    /**
     * Static, so notification ids and the three-notification limit span every task instance.
     * Records stay ordered oldest first, because allocateId appends to the tail and
     * takeExcessRecords pops from the head.
     */
    public static final LinkedList<NotificationRecord> pendingNotifications = new LinkedList<NotificationRecord>();

    public RecommendMessageTask(Context context) {
        super(context);
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean isEnabled() {
        return AppSettings.isShowRecommendMessage(context);
    }

    /**
     * Removes the oldest records until three remain and returns them for cancelling; e.g. with
     * five tracked, the two oldest come back. With three or fewer tracked it returns an empty
     * array, never null.
     */
    public final NotificationRecord[] takeExcessRecords() {
        List<NotificationRecord> records = new ArrayList<NotificationRecord>();
        if (pendingNotifications.size() > 3) {
            do {
                NotificationRecord r = pendingNotifications.pop();
                records.add(r);
            } while (pendingNotifications.size() > 3);
        }

        return records.toArray(new NotificationRecord[0]);
    }

    /**
     * Returning false leaves the decision to parseCallback, so a message starts work only when its
     * response carries a callback.
     */
    @Override
    public boolean checkBody(JSONObject request) {
        // json body nothing to check
        return false;
    }

    /**
     * Runs on the main thread from onResult. Nothing is posted, and no id is allocated, when
     * syncResource reports that the view's resources are not ready.
     */
    @SuppressWarnings("deprecation")
    public final void showNotification() {
        Notification.Builder nb = new Notification.Builder(context);
        nb.setSmallIcon(R.drawable.stat_notify_system_update);
        LogUtils.info("onHandleComplete handle procedure : " + handleStep);

        RecommendMessageView recommendMessageView = new RecommendMessageView(
                context.getPackageName());
        boolean resourceReady = recommendMessageView.syncResource(entity);
        if (resourceReady) {
            Intent contentIntent = new Intent();
            contentIntent.setPackage("com.mitara.appstore");
            contentIntent.setAction("mitara.appstore.recommend.app.detail.internal");
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Topic pushes carry the topic extras. Non-topic pushes with a push id target
            // MainActivity explicitly with type gift, and all other pushes carry the package and
            // source extras.
            if (entity.isTopic()) {
                contentIntent.putExtra("type", "topic");
                contentIntent.putExtra("topic_id", entity.getTopicId());
                contentIntent.putExtra("topic_name", entity.getTopicName());
                contentIntent.putExtra("from_position", "source_position_notification");
            } else {
                if (entity.hasPushId()) {
                    contentIntent.setClass(context, MainActivity.class);
                    contentIntent.putExtra("type", "gift");
                } else {
                    contentIntent.putExtra("type", "other");
                    contentIntent.putExtra("pkg", entity.getPackageName());
                    contentIntent.putExtra("from_package", BaseApplication.getInstance().getPackageName());
                    contentIntent.putExtra("from_position", "source_position_notification");
                }
            }
            // The id is also the PendingIntent request code, so each notification gets its own
            // pending intent, and FLAG_UPDATE_CURRENT replaces the extras only when an id is
            // reused.
            int id = allocateId(entity.getPackageName());
            PendingIntent contentPendingIntent = PendingIntent.getActivity(context, id,
                    contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(contentPendingIntent);

            nb.setContent(recommendMessageView);
            nb.setAutoCancel(true);
            nb.setSmallIcon(2131165852);
            nb.setTicker(entity.getTitle());

            NotificationHelper nh = new NotificationHelper();
            nh.setupChannel(nb);

            Notification notification = nb.build();
            // The same custom view serves as both the collapsed and the expanded layout.
            notification.bigContentView = recommendMessageView;

            // This runs after allocateId has appended the new record, so the new notification
            // counts toward the limit of three and only older ones are cancelled.
            NotificationRecord[] records = takeExcessRecords();

            if (records != null && records.length > 0) {
                for (NotificationRecord r : records) {
                    notificationManager.cancel(r.notificationId);
                    LogUtils.debug("cancel:" + r.packageName + "  notificationID:" + r.notificationId);
                }
            }

            notificationManager.notify(id, notification);
            LogUtils.debug("send:" + entity.getTitle() + "  notificationID:" + id);
        }
    }

    /**
     * Returns one more than the largest tracked id, or 201 when nothing above 200 is tracked; e.g.
     * tracked ids 201 and 203 give 204. The new record is appended before the id is returned.
     */
    public final int allocateId(String packageName) {
        int id = 200;
        for (NotificationRecord r : pendingNotifications) {
            id = Math.max(r.notificationId, id);
        }

        pendingNotifications.add(new NotificationRecord(packageName, ++id));
        return id;
    }

    /**
     * A rejected body clears any earlier entity, and hasEntity becomes false.
     */
    public final void parseEntity(JSONObject body) {
        LogUtils.info(" process body A : " + body);
        entity = PushEntity.parse(body);
        hasEntity = entity != null;
    }

    public void fetchWithParams(String name, String pkg) {
        directRequest = true;
        CommonAPIHelper.fetchByNameAndPackage(this, name, pkg);
    }

    /**
     * The name and URL are kept so that a later lookup with no usable data can fall back to
     * fetchWithParams.
     */
    public void fetchByUrl(String url, String name) {
        pendingFetch = true;
        this.pendingName = name;
        this.pendingUrl = url;
        CommonAPIHelper.fetchPackageInfo(this, url);
    }

    @Override
    public Void process() {
        if (TextUtils.isEmpty(callback)) {
            return null;
        }
        // The fetch is asynchronous. The latch goes along as userData and is counted down by
        // either URL-fetch callback, so the wait ends on success, on failure or after 60 seconds.
        CountDownLatch downLatch = new CountDownLatch(1);
        CommonAPIHelper.fetchUrlWithLatch(callback, this, downLatch);
        try {
            // The return value of await is ignored. After a timeout or an interruption the method
            // carries on and relies on hasEntity, which is true only if a body was parsed in time.
            downLatch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.info("onThreadHandle :  getRecommendMessageDetailInfo end " + hasEntity);

        if (!hasEntity) {
            return null;
        }
        // Pictures are loaded here because this step runs on the worker thread; showNotification
        // later reads the loaded drawable.
        entity.loadPictures();
        entity.logInfo("onThreadHandle");
        return null;
    }

    /**
     * When the callback key is missing, getString throws; the exception is printed and false is
     * returned, so no work starts.
     */
    @Override
    public boolean parseCallback(JSONObject response) {
        try {
            callback = response.getString("callback");
            LogUtils.info(" process body : " + response + " ------ " + callback);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs on the main thread after process. Pushes with app info post nothing here; instead the
     * package lookup's reply is handled in onFetchDataSuccess.
     */
    @Override
    public void onResult(Void result) {
        if (!hasEntity) {
            return;
        }
        if (entity.hasAppInfo()) {
            CommonAPIHelper.fetchByPackage(this, entity.getPackageName());
        } else {
            showNotification();
        }
    }

    /**
     * Pairs a posted notification id with its package name so the notification can be cancelled
     * later.
     */
    public static class NotificationRecord {
        public int notificationId;
        public String packageName;

        public NotificationRecord(String packageName, int id) {
            this.notificationId = id;
            this.packageName = packageName;
        }
    }

    @Override
    public void OnFetchURLDataSuccess(String url, int statusCode, String responseBody, Object userData) {
        LogUtils.info(" OnFetchURLDataSuccess :" + url + " responseCode:" + statusCode + " body : " + responseBody);
        try {
            JSONObject response = new JSONObject(responseBody);
            if (response.has("body")) {
                JSONObject body = response.optJSONObject("body");
                if (body != null) {
                    parseEntity(body);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (userData != null) {
                // userData must be the CountDownLatch that process passed, or null; any other
                // object fails this cast.
                CountDownLatch latch = (CountDownLatch) userData;
                latch.countDown();
            }
        }
    }

    @Override
    public void OnFetchURLDataFailed(String url, Throwable error, String responseBody, Object userData) {
        if (userData != null) {
            CountDownLatch latch = (CountDownLatch) userData;
            latch.countDown();
        }
    }

    @Override
    public Void getInput() {
        return null;
    }

    @Override
    public void onFetchDataSuccess(int requestId, int statusCode, String info, Object userData,
            String url) {
        LogUtils.info(" onFetchDataSuccess : responseCode:" + statusCode + " body : " + info);
        try {
            JSONObject response = new JSONObject(info);
            if (response.has("body")) {
                JSONObject body = response.optJSONObject("body");
                if (directRequest && body != null) {
                    parseEntity(body);
                    if (hasEntity) {
                        app.notification.status.NotificationHelper.getInstance().showRecommendNotification(entity, pendingUrl);
                    }
                } else if (entity != null && entity.hasAppInfo()) {
                    AppInfo appInfo = entity.getAppInfo();
                    // A download URL that is not HTTP only shows a toast; nothing is downloaded or
                    // reserved.
                    if (AutoUpdateUtils.isHttpUrl(appInfo.appDownloadUrl)) {
                        appInfo.mIsPushReservation = true;
                        appInfo.mTitle = entity.getTitle();
                        appInfo.mSubtitle = entity.getSubtitle();
                        // When the battery is too low for an automatic download, the app is
                        // instead shown as a notification and stored in the reservation table,
                        // keyed by its package name.
                        if (StoreUtils.isBatteryEnoughForAutoUpdate()) {
                            DownloadHelper.startDownload(context, appInfo, false);
                        } else {
                            app.notification.status.NotificationHelper.getInstance().showRecommendNotification(entity, entity.getPackageName());
                            Map<String, AppInfo> appInfoMap = new HashMap<>();
                            appInfoMap.put(appInfo.appPackageName, appInfo);
                            DataBaseManager.ReserveApps.insert(appInfoMap);
                        }
                    } else {
                        ToastUtils.showToastResId(R.string.install_url_not_right);
                    }
                } else{
                    if (pendingFetch) {
                        fetchWithParams(pendingName, pendingUrl);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
    }
}
