/*
 * Opens a video preview screen for an AppInfo. playWithDataCheck may first ask before playing:
 * network type 0 shows a retry toast, type 2 plays at once, and type 1 plays at once only if the
 * "play_today" preference holds a time from today; otherwise it shows a dialog. Other types do
 * nothing. startVideoActivity does the actual launch for both paths and then reports the package
 * action.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.report.ReportManager;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.PlayVideoDesActivity;

public class VideoPlayHelper {
    public static void play(Activity activity, AppInfo appInfo) {
        startVideoActivity(activity, appInfo);
    }

    public static void playWithDataCheck(final Activity activity, final AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        int networkType = StoreUtils.getNetworkType();
        if (networkType == 0) {
            ToastUtils.showToastResId(R.string.retry_connection);
        } else if (networkType == 2) {
            startVideoActivity(activity, appInfo);
        } else if (networkType == 1) {
            // "play_today" is written only when the dialog's checkbox is ticked. DateUtils.isToday
            // checks whether that time falls on today's date, so the prompt is skipped for the
            // rest of that day.
            long todayStart = Long.valueOf(PreferenceHelper.getInstance().getLong("play_today", null, BaseApplication.getInstance()));
            if (DateUtils.isToday(todayStart)) {
                startVideoActivity(activity, appInfo);
                return;
            }
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_mobile_tip, null);
            TextView totalFlow = (TextView) layout.findViewById(R.id.total_flow);
            totalFlow.setText(activity.getString(R.string.alert_dataflow_videomessage));
            final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.check_record);
            new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppStoreDialogTheme))
                    .setTitle(R.string.alert_dataflow_title)
                    .setView(layout)
                    .setPositiveButton(R.string.alert_dataflow_continue_play, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Continuing with the box ticked saves the current time, so later taps
                            // the same day play without asking.
                            if (checkBox.isChecked()) {
                                PreferenceHelper.getInstance().putLong("play_today", System.currentTimeMillis(), null,
                                        BaseApplication.getInstance());
                            }
                            play(activity, appInfo);
                        }
                    })
                    .setNegativeButton(R.string.alert_different_signatures_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling with the box ticked saves the time too, so later taps
                            // that day play directly even though this one didn't.
                            if (checkBox.isChecked()) {
                                PreferenceHelper.getInstance().putLong("play_today", System.currentTimeMillis(), null,
                                        BaseApplication.getInstance());
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Passes the video image, URL, type and app name as extras. The action is reported after the
     * activity is started.
     */
    public static void startVideoActivity(Activity activity, AppInfo appInfo) {
        Intent intent = new Intent(activity, PlayVideoDesActivity.class);
        intent.putExtra("image", appInfo.mAppVideoImage);
        intent.putExtra("url", appInfo.mAppVideoUrl);
        intent.putExtra("type", appInfo.mAppVideoType);
        intent.putExtra("name", appInfo.appName);
        activity.startActivity(intent);
        ReportManager.getInstance().reportPackageAction(true, appInfo.appPackageName);
    }
}
