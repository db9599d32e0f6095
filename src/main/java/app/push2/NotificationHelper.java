/*
 * Turns a push payload into a system notification: parseMessage maps the JSON text onto a
 * PushMessage, and showNotification builds, posts and reports the notification. The build first
 * applies defaults, sound, icons and a click broadcast. It then uses a custom remote view when
 * either custom field is present, or otherwise a standard layout with at most one expanded style.
 * After posting, the message id is queued for a delivery report through HttpDownloader. The only
 * state the class keeps is the static smallIconId.
 */
package app.push2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import app.util2.Logger;
import app.util2.ResourceUtils;

import com.mitara.pushcommon.notification.CustomRemoteViewType1;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper
{
  public static NotificationHelper instance;
  /**
   * Rewritten on every setIcons call, so it holds the last small icon resource id used.
   */
  public static int smallIconId;

    /**
     * The context is not stored, so the instance carries no state.
     */
    public NotificationHelper(Context context)
    {
    }

    /**
     * noticeType comes from the payload's effect field. DEFAULT_SOUND, DEFAULT_VIBRATE and
     * DEFAULT_LIGHTS are 1, 2 and 4, so 3, 5, 6 and 7 are their bitwise combinations; for example,
     * 6 means vibrate plus lights. -1 is DEFAULT_ALL. A value of 0, which optInt gives for a
     * missing field, or any other value sets no defaults.
     */
    public static void applyDefaults(PushMessage pushMessage, NotificationCompat.Builder builder) {
        switch (pushMessage.getNoticeType()) {
            case -1:
                builder.setDefaults(Notification.DEFAULT_ALL);
                break;
            case 1:
                builder.setDefaults(Notification.DEFAULT_SOUND);
                break;
            case 2:
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case 3:
                builder.setDefaults(3);
                break;
            case 4:
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                break;
            case 5:
                builder.setDefaults(5);
                break;
            case 6:
                builder.setDefaults(6);
                break;
            case 7:
                builder.setDefaults(7);
                break;
            default:
                break;
        }
    }

    public static synchronized NotificationHelper getInstance(Context context)
    {
      if (instance == null)
        instance = new NotificationHelper(context);
      return instance;
    }

    public static boolean setStatusBarIcon(Notification notification, int iconId) {
        boolean success = true;
        // getDeclaredField only finds a field declared on the notification's own runtime class,
        // not on a superclass.
        Class notificationClass = notification.getClass();
        try {
            // Vendor-specific hidden field for the status bar icon
            Field field = notificationClass.getDeclaredField("notificationIcon");
            field.setAccessible(success);
            field.setInt(notification, iconId);
            return success;
        } catch (IllegalAccessException illegalaccessexception) {
            illegalaccessexception.printStackTrace();
            success = false;
            return success;
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
            success = false;
            return success;
        } catch (Throwable t) {
            success = false;
            return success;
        }
    }

    /**
     * Returns null for a null context, or when the icon is not a BitmapDrawable. For example, an
     * adaptive or vector icon makes the cast throw, and the catch returns null.
     */
    public static Bitmap getAppIconBitmap(Context context) {
        Bitmap bitmap = null;
        if (context == null) {
            return null;
        }
        try {
            bitmap = ((BitmapDrawable) context.getApplicationContext().getPackageManager()
                    .getApplicationIcon((context.getApplicationContext().getPackageName()))).getBitmap();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Missing keys become empty strings or 0 through optString and optInt. So a payload without
     * notify_id sets notifyId to 0 rather than keeping -1, and reportClick is not read here, so it
     * stays 0. If the content is not valid JSON, the exception is printed and a message with only
     * default field values is returned, because msgId is set after the parse.
     */
    public PushMessage parseMessage(long msgId, String content) {
        PushMessage msg = new PushMessage();
        try {
            JSONObject jsonObject = new JSONObject(content);
            msg.setMsgId(msgId);
            msg.setNotifyId(jsonObject.optInt("notify_id"));
            msg.setTitle(jsonObject.optString("title"));
            msg.setDesc(jsonObject.optString("desc"));
            msg.setNoticeType(jsonObject.optInt("effect"));
            msg.setSoundUri(jsonObject.optString("sound_uri"));
            msg.setAction(jsonObject.optInt("action"));
            msg.setIntentUri(jsonObject.optString("intent_uri"));
            msg.setWebUri(jsonObject.optString("web_uri"));
            msg.setIconUri(jsonObject.optString("icon_uri"));
            msg.setSchemeUri(jsonObject.optString("scheme_uri"));
            msg.setBigImageUri(jsonObject.optString("bigimage"));
            msg.setBigText(jsonObject.optString("bigtext"));
            msg.setSummaryText(jsonObject.optString("summary"));
            msg.setTextList(jsonObject.optJSONArray("textlist"));
            // getJSONObject throws when custom_view is not an object, and the catch keeps every
            // field already set above.
            if (jsonObject.has("custom_view")) {
                JSONObject jobj = jsonObject.getJSONObject("custom_view");
                msg.setCustomImageUri(jobj.optString("image_uri"));
                msg.setCustomText(jobj.optString("text"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

  /**
   * Falls back to the app icon bitmap as the large icon, and that bitmap may be null. The small
   * icon prefers a drawable named ic_push_small_notification; getIdentifier returns 0 when no such
   * drawable exists, and then the application icon id is used.
   */
  public static void setIcons(Context context, NotificationCompat.Builder builder, PushMessage pushMessage)
  {
    if (pushMessage.getLargeIcon() != null)
      builder.setLargeIcon(pushMessage.getLargeIcon());
    else
      builder.setLargeIcon(getAppIconBitmap(context));
    smallIconId = context.getResources().getIdentifier("ic_push_small_notification", "drawable", context.getPackageName());
    if (smallIconId == 0)
    {
      try
      {
        // If the package lookup fails, smallIconId stays 0 and that 0 is still passed to
        // setSmallIcon.
        smallIconId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).icon;
      }
      catch (PackageManager.NameNotFoundException exception)
      {
        exception.printStackTrace();
      }
    }
    builder.setSmallIcon(smallIconId);
  }

    /**
     * A click is delivered as a broadcast carrying the message id, package name, action and
     * reportClick. A null message leaves the builder without a content intent.
     */
    public static void setContentIntent(Context context, PushMessage pushMessage, NotificationCompat.Builder builder)
    {
        if (pushMessage == null)
            return;
        Intent intent = new Intent("com.mitara.push.CLICK_NOTIFICATION");
        intent.addCategory("com.mitara.cloudsync");
        intent.putExtra("mid", pushMessage.getMsgId());
        intent.putExtra("pkgName", context.getPackageName());
        intent.putExtra("action", pushMessage.getAction());
        intent.putExtra("reportClick", pushMessage.getReportClick());
        int action = pushMessage.getAction();
        // Only the URI that matches the action is attached: 1 or 2 attach intent_uri, 3 attaches
        // web_uri, and 4 attaches scheme_uri. Other actions, and URIs that are empty or "null",
        // add no URI extra.
        if (action == 1 || action == 2) {
            if (!ResourceUtils.isNullOrEmpty(pushMessage.getIntentUri()))
                intent.putExtra("intent_uri", pushMessage.getIntentUri());
        } else if (action == 3) {
            if (!ResourceUtils.isNullOrEmpty(pushMessage.getWebUri()))
                intent.putExtra("web_uri", pushMessage.getWebUri());
        } else if (action == 4) {
            if (!ResourceUtils.isNullOrEmpty(pushMessage.getSchemeUri()))
                intent.putExtra("scheme_uri", pushMessage.getSchemeUri());
        }
        // The request code is msgId cast to int, so two ids with equal low 32 bits share one
        // PendingIntent. With FLAG_UPDATE_CURRENT a shared code gets the newer extras.
        builder.setContentIntent(PendingIntent.getBroadcast(context, (int)pushMessage.getMsgId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Posts the notification for one parsed message and then queues report type 3 for its id.
     * Every builder step must come before build(), while the notify id and the status bar icon are
     * applied to the built object.
     */
    public static void showNotification(Context context, PushMessage pushMessage) {
        NotificationManager notificationmanager;
        NotificationCompat.Builder builder;
        Notification notification;
        int notifyId = 1128;
        notificationmanager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        applyDefaults(pushMessage, builder);
        if (pushMessage.getSoundUri() != null) {
            builder.setSound(Uri.parse(pushMessage.getSoundUri()));
        }
        setIcons(context, builder, pushMessage);
        builder.setTicker(pushMessage.getTitle());
        setContentIntent(context, pushMessage, builder);
        // The standard layout is used only when both custom fields are empty or "null"; if either
        // is present, the custom remote view is used instead.
        if (ResourceUtils.isNullOrEmpty(pushMessage.getCustomImageUri())
                && ResourceUtils.isNullOrEmpty(pushMessage.getCustomText())) {
            boolean noStyle;
            builder.setContentTitle(pushMessage.getTitle());

            // An empty description falls back to the title, so the text line repeats the title.
            if (pushMessage.getDesc() != null && !pushMessage.getDesc().equals("")) {
                builder.setContentText(pushMessage.getDesc());
            } else {
                builder.setContentText(pushMessage.getTitle());
            }

            noStyle = false;

            // Only one expanded style applies, in this order: big picture, then big text, then
            // inbox list. A message with both big text and a text list shows only the big text.
            if (pushMessage.getBigBitmap() != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(pushMessage.getBigBitmap()));
            } else if (!ResourceUtils.isNullOrEmpty(pushMessage.getBigText())) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage.getBigText()));
            } else if (pushMessage.getTextList() != null && pushMessage.getTextList().length() > 0) {
                NotificationCompat.InboxStyle inboxstyle = new NotificationCompat.InboxStyle();
                JSONArray jsonarray = pushMessage.getTextList();
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    try {
                        // An entry that is not a string makes the cast throw, so that line is
                        // skipped and the remaining lines are still added.
                        inboxstyle.addLine((String) jsonarray.get(i));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                String summaryText = pushMessage.getSummaryText();
                if (!ResourceUtils.isNullOrEmpty(summaryText)) {
                    inboxstyle.setSummaryText(summaryText);
                }
                builder.setStyle(inboxstyle);
            } else {
                noStyle = true;
            }
            // Plain notifications without any style are grouped together
            if (noStyle) {
                builder.setGroup((new StringBuilder()).append(context.getPackageName()).append("_push").toString());
            }
        } else {
            // The same custom view serves as both the collapsed and the expanded content.
            CustomRemoteViewType1 customView = new CustomRemoteViewType1(
                    context, context.getPackageName());
            customView.initView(pushMessage);
            builder.setCustomBigContentView(customView);
            builder.setContent(customView);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        notification = builder.build();
        // Ids of 0 or below, including the -1 default and the 0 from a missing notify_id, keep
        // 1128.
        if (pushMessage.getNotifyId() > 0) {
            notifyId = pushMessage.getNotifyId();
        }

        // A custom-view notification always posts under 1129 and gets an extra flag bit, so each
        // new one replaces the previous custom notification whatever its notify_id. For example,
        // notify_id 7 with custom text posts under 1129, and without custom fields it posts under
        // 7.
        if (!ResourceUtils.isNullOrEmpty(pushMessage.getCustomImageUri())
                || !ResourceUtils.isNullOrEmpty(pushMessage.getCustomText())) {
            notification.flags = notification.flags | 0x20000000;
            notifyId = 1129;
        }

        // Uses the same lookup as the small icon but for ic_push_statusbar_notification, and a
        // failed lookup leaves 0.
        int appIconId = context.getResources().getIdentifier("ic_push_statusbar_notification", "drawable", context.getPackageName());
        if (appIconId == 0) {
            try {
                appIconId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).icon;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
            }
        }
        // The reflective write succeeds only where the runtime Notification class declares that
        // field. The result is only logged, and posting goes ahead either way.
        boolean success = setStatusBarIcon(notification, appIconId);
        Logger.debug("NoticeManager", (new StringBuilder()).append("setNotificationIcon ")
                .append(success).append(" notification ").append(notification).toString());
        notificationmanager.notify(notifyId, notification);
        ArrayList<Long> arraylist = new ArrayList<Long>();
        arraylist.add(pushMessage.getMsgId());
        // The report is sent asynchronously on the downloader pool, so this method returns before
        // the report goes out.
        HttpDownloader.getInstance().reportMessages(arraylist, 3);
    }
}
