/*
 * Handles push work queued through JobIntentService. onHandleWork checks the action, reads the id,
 * type and flags from the extras, and routes type 1 to showNotification and type 0 to the
 * overridable onPlainNotification. showNotification either shows the message at once or, when any
 * image URI is set, records the expected image codes (201 icon, 202 big image, 203 custom image)
 * in pendingTypes under the message id and starts one download per image. The DownloadCallBack
 * methods clear codes as results arrive and show the notification once none remain for that id.
 */
package com.mitara.pushcommon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import app.push2.HttpDownloader;
import app.push2.NotificationHelper;
import app.push2.PushMessage;
import app.util2.Logger;
import app.util2.ResourceUtils;

import com.mitara.pushcommon.notification.DownloadCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BasePushCommonService extends JobIntentService implements DownloadCallBack {
    private static final String TAG = "BasePushCommonService";
    /**
     * Maps a message id to the image codes still awaited. The entry is removed when its list
     * empties.
     */
    public HashMap<Long, ArrayList<Integer>> pendingTypes = new HashMap<>();


    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (intent == null) return;
        if (!TextUtils.equals(intent.getAction(), "com.draberen.push.MESSAGE_RECEIVE")) {
            return;
        }
        // Missing extras default to mid 0, mType 0 (the plain path) and reportClick 1.
        long mid = intent.getLongExtra("mid", 0);
        int mType = intent.getIntExtra("mType", 0);
        int reportClick = intent.getIntExtra("reportClick", 1);
        // Stored in a static field, overwritten by each intent, and null when the extra is absent.
        ResourceUtils.imei = intent.getStringExtra("imei");
        String data = intent.getStringExtra("data");
        // A missing or empty payload drops the intent before any routing; mType values other than
        // 0 and 1 are ignored.
        if (ResourceUtils.isNullOrEmpty(data)) return;
        if (mType == 1) {
            showNotification(mid, data, reportClick);
        } else if (mType == 0) {
            onPlainNotification(mid, data);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle plain messages.
     */
    public void onPlainNotification(long mid, String message) {}

    public void showNotification(long mid, String message, int reportClick) {
        PushMessage msg = NotificationHelper.getInstance(this).parseMessage(mid, message);
        Logger.debug(TAG, "onNotification " + msg);
        // A payload that parses to null produces no notification.
        if (msg != null) {
            msg.setReportClick(reportClick);
            if (ResourceUtils.isNullOrEmpty(msg.getIconUri())
                    && ResourceUtils.isNullOrEmpty(msg.getBigImageUri())
                    && ResourceUtils.isNullOrEmpty(msg.getCustomImageUri())) {
                NotificationHelper.showNotification(this, msg);
            } else {
                // One list is shared by all codes of this message, and each put happens before its
                // download starts, so a callback always finds its code. With an icon and a big
                // image, the list becomes [201, 202].
                ArrayList<Integer> types = new ArrayList<>();
                if (!ResourceUtils.isNullOrEmpty(msg.getIconUri())) {
                    types.add(201);
                    pendingTypes.put(msg.getMsgId(), types);
                    HttpDownloader.getInstance().downloadPicture(msg, 201, this);
                }
                if (!ResourceUtils.isNullOrEmpty(msg.getBigImageUri())) {
                    types.add(202);
                    pendingTypes.put(msg.getMsgId(), types);
                    HttpDownloader.getInstance().downloadPicture(msg, 202, this);
                }
                if (!ResourceUtils.isNullOrEmpty(msg.getCustomImageUri())) {
                    types.add(203);
                    pendingTypes.put(msg.getMsgId(), types);
                    HttpDownloader.getInstance().downloadPicture(msg, 203, this);
                }
            }
        }
    }

    @Override
    public void onSuccess(PushMessage msg, HashMap<Integer, Bitmap> bitmaps) {
        // An id with no pending entry is shown right away with whatever images the message holds.
        if (pendingTypes == null
                || !pendingTypes.containsKey(msg.getMsgId())) {
            NotificationHelper.showNotification(this, msg);
            return;
        }
        ArrayList<Integer> types = pendingTypes.get(msg.getMsgId());
        if (types == null) return;
        // Walking backward keeps remove(i) from shifting entries that have not been visited yet.
        for (int i = types.size() - 1; i >= 0; i--) {
            Integer type = types.get(i);
            // Only types present in the download result are set on the message and cleared;
            // the others stay pending.
            if (!bitmaps.containsKey(type)) continue;
            Bitmap bitmap = bitmaps.get(type);
            switch (type) {
            case 201:
                msg.setLargeIcon(bitmap);
                types.remove(i);
                break;
            case 202:
                msg.setBigBitmap(bitmap);
                types.remove(i);
                break;
            case 203:
                msg.setCustomBitmap(bitmap);
                types.remove(i);
                break;
            }
        }
        // A partial result waits: [201, 202] with only 202 returned leaves [201] and shows nothing
        // yet.
        if (types.size() <= 0) {
            pendingTypes.remove(msg.getMsgId());
            NotificationHelper.showNotification(this, msg);
        }
    }

    @Override
    public void onFail(PushMessage msg, int type, Exception e) {
        // With no pending entries at all, a failure is ignored.
        if (pendingTypes == null
                || pendingTypes.size() <= 0) {
            return;
        }
        ArrayList<Integer> types = pendingTypes.get(msg.getMsgId());
        if (types == null) return;
        for (int i = 0; i < types.size(); i++) {
            // Removing the failed code lets the notification appear without that image. For
            // example, [201, 203] with 203 failing leaves [201], and it is shown when 201
            // succeeds.
            if (types.get(i) == type) {
                types.remove(i);
            }
        }
        if (types.size() <= 0) {
            pendingTypes.remove(msg.getMsgId());
            NotificationHelper.showNotification(this, msg);
        }
    }
}
