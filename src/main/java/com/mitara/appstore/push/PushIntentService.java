/*
 * Handles push messages for the app's push service. A plain notification's text is parsed as JSON
 * and dispatched under a fixed recommend-message type to a MessageTask built by MessageFactory,
 * which gets the optional header and body objects. Displaying a notification depends on the
 * recommend-message setting.
 */
package com.mitara.appstore.push;

import android.content.Context;
import android.text.TextUtils;

import app.push.MessageFactory;
import app.push.MessageTask;
import app.util.AppSettings;
import app.util.LogUtils;

import com.mitara.pushcommon.BasePushCommonService;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends BasePushCommonService {

    @Override
    public void onPlainNotification(long msgId, String message) {
        super.onPlainNotification(msgId, message);
        LogUtils.info("message=" + message + ",msgId=" + msgId);
        // Null or empty messages are ignored, and invalid JSON is only printed, so nothing is
        // dispatched.
        if (!TextUtils.isEmpty(message)) {
            JSONObject json;
            try {
                json = new JSONObject(message);
                dispatchPushJson(this.getApplicationContext(), json, "vnd.com.mitara.appstore/recommend-msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNotification(long msgId, String title, int notifyId) {
        // Recommendation notifications are suppressed when disabled in the settings
        if (!AppSettings.isShowRecommendMessage(getApplicationContext())) {
            return;
        }
        // A RuntimeException from the base class is logged rather than thrown, so a failed
        // notification does not end the service call with an error.
        try {
            super.showNotification(msgId, title, notifyId);
        } catch (RuntimeException e) {
            LogUtils.error("FATAL: " + e.getMessage());
        }
    }

    public final void dispatchPushJson(Context context, JSONObject json, String type) {
        if (TextUtils.isEmpty(json.toString())) {
            return;
        }

        // A null task means the factory returned no handler for the type, and the message is
        // dropped. A missing header or body is passed as null, and any exception while reading or
        // handling is logged.
        try {
            MessageTask task = MessageFactory.create(context, type);

            if (task != null) {
                JSONObject header = null;
                if (json.has("header")) {
                    header = json.getJSONObject("header");
                }
                JSONObject body = null;
                if (json.has("body")) {
                    body = json.getJSONObject("body");
                }
                task.handleMessage(header, body);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("Parse push sms json failed, " + e);
        }
    }
}
