/*
 * Builds a text share chooser and routes the user's pick back through a broadcast.
 * createShareIntent makes one labeled ACTION_SEND intent per text/plain target except the WeChat
 * share activity, whose presence is only flagged and passed to ReflectTool.attachShareItems.
 * attachShareSource then adds a broadcast PendingIntent that the chooser fires with the chosen
 * component. ChosenComponentReceiver catches that broadcast and, for a WeChat session pick, opens
 * WxShareActivity with the title, URL and thumbnail extras. It only receives the broadcast between
 * an instance's registerReceiver and unregisterReceiver calls.
 */
package app.store.helper;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.ui.WxShareActivity;
import com.mitara.common.utils.ReflectTool;

import app.util.AppConstants.CleanerComponents;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    /**
     * Non-null exactly while registered, so repeated register or unregister calls do nothing
     * extra.
     */
    public ChosenComponentReceiver receiver;

    public void registerReceiver() {
        if (receiver == null) {
            receiver = new ChosenComponentReceiver();
            BaseApplication.getInstance().registerReceiver(receiver, new IntentFilter(ChosenComponentReceiver.getActionName()));
        }
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            BaseApplication.getInstance().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static Intent createShareIntent(String info, String title, String webUrl, byte[] thumbBytes) {
        Intent originalIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        Application bs = BaseApplication.getInstance();
        // An empty result returns null before any chooser is built.
        List<ResolveInfo> resolveInfos = bs.getPackageManager().queryIntentActivities(originalIntent, 0);
        if (resolveInfos.isEmpty()) {
            return null;
        }

        boolean hasWechat = false;

        List<Intent> targetedShareIntents = new ArrayList<>();
        for (ResolveInfo resInfo : resolveInfos) {
            ActivityInfo activityInfo = resInfo.activityInfo;
            if (activityInfo != null) {
                // The WeChat share activity is left out of the explicit list and only recorded in
                // hasWechat.
                if (CleanerComponents.WECHAT_SHARE_ACTIVITY.getPackageName().equals(activityInfo.packageName)
                        && CleanerComponents.WECHAT_SHARE_ACTIVITY.getClassName().equals(activityInfo.name)) {

                    hasWechat = true;
                    continue;
                }
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, info)
                        .setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                // LabeledIntent keeps each target's own label and icon in the chooser.
                targetedShareIntents.add(new LabeledIntent(targetedShareIntent,
                        activityInfo.packageName, resInfo.loadLabel(bs.getPackageManager()), resInfo.icon));
            }
        }
        // The first targeted intent becomes the chooser's main intent and is removed, so the extra
        // below holds only the rest.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), bs.getString(R.string.share_title));

        if (chooserIntent == null) {
            return null;
        }

        // add the rest share item
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

        // No history keeps the chooser out of the back stack once the user leaves it.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        chooserIntent.putExtra("sort_initial_intents", true);
        ReflectTool.attachShareItems(chooserIntent, hasWechat, "target_wechat_session");
        attachShareSource(chooserIntent, title, webUrl, thumbBytes);
        return chooserIntent;
    }

    public static void attachShareSource(Intent chooserIntent,
                                         String title, String webUrl, final byte[] thumbBytes) {
        Intent intent = new Intent(ChosenComponentReceiver.getActionName())
                .putExtra("app_name", title)
                .putExtra("app_url", webUrl)
                .putExtra("app_thumb_bitmap_byte_arry", thumbBytes);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the newest
        // extras, so only the latest share's title, URL and thumbnail reach the receiver.
        PendingIntent payload = PendingIntent.getBroadcast(BaseApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, payload.getIntentSender());
    }

    public static class ChosenComponentReceiver extends BroadcastReceiver {
        public static String getActionName() {
            // Prefixed with the package name so the action differs per application.
            return BaseApplication.getInstance().getPackageName() + ".ACTION_CHOSEN_COMPONENT";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (getActionName().equals(action) && ReflectTool.isWechatShare("target_wechat_session", intent)) {
                // The incoming broadcast intent, still carrying app_name, app_url and the
                // thumbnail bytes, is reused as the activity intent. FLAG_ACTIVITY_NEW_TASK is
                // needed because a receiver context is not an activity.
                context.startActivity(intent.setClass(context, WxShareActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
