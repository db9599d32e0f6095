/*
 * Activity with an empty layout that asks the user how to restore backed-up apps. It first shows a
 * data-transfer confirm dialog, and the dialog's buttons call onButtonClick. Depending on the
 * button, onButtonClick shows a second mobile-data dialog, hands type 133 or 134 to
 * AutoUpdateUtils or the job scheduler, or clears the saved restore info on back. A launch counts
 * only within one second of the start_time extra set by the starter, and later launches go to
 * MainActivity instead.
 */
package com.mitara.appstore.backup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import app.job.JobScheduler2;
import app.json.AutoUpdateUtils;
import app.job2.JobScheduling;
import app.util.LogUtils;
import app.util.PreferenceHelper;

import com.mitara.appstore.ui.MainActivity;
import com.mitara.common.BaseApplication;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RestoreAppsDialog extends Activity implements CommonConfirmDialog.DialogOnClickListener {

    public static String mobileDataTag = "mobile_data";
    public static String dataTransferSuccessTag = "data_transfer_success";

    /**
     * A missing start_time (default 0) or a negative one counts as timed out. Otherwise the launch
     * must come within 1000 ms: started at t and created at t+1200 ms gives 1200 > 1000, so the
     * result is true.
     */
    public final boolean isTimedOut() {
        long time = getIntent().getLongExtra("start_time", 0);
        if (time < 0 || System.currentTimeMillis() - time > 1000) {
            LogUtils.debug("timeout:" + time);
            return true;
        }
        return false;
    }

    public final void showConfirmDialog(int type) {
        // DIALOG_DATA_TRANSFER_SUCCESS: data transfer success dialog, else the mobile data dialog
        String tag = type == CommonConfirmDialog.DIALOG_DATA_TRANSFER_SUCCESS ? dataTransferSuccessTag
                : mobileDataTag;
        ConfirmDialog.newInstance(type, true, null).show(getFragmentManager(), tag);
        LogUtils.debug("show dailog:" + tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.trackPageState("RestoreAppsActivity", false);
        // Only a fresh launch is checked, so an activity recreated with saved state keeps its
        // dialog instead of redirecting.
        if (savedInstanceState == null && isTimedOut()) {
            startActivity(new Intent(RestoreAppsDialog.this, MainActivity.class));
            finish();
            LogUtils.debug("time out,then jump to AppStoreActivity");
            return;
        }

        // An empty layout is enough because the dialog fragment supplies all the visible content.
        setContentView(new RelativeLayout(this));
        showConfirmDialog(CommonConfirmDialog.DIALOG_DATA_TRANSFER_SUCCESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.trackPageState("RestoreAppsActivity", true);
    }

    /**
     * Runs the restore at once when AutoUpdateUtils allows this type. Otherwise it defers the
     * restore as a zero-latency job that carries the same type.
     */
    public final void performRestoreAction(int what) {
        if (AutoUpdateUtils.isUpdateAllowed(RestoreAppsDialog.this, what)) {
            AutoUpdateUtils.handleRestoreApps(this, what);
        } else {
            JobScheduling.scheduleJob(JobScheduler2.createJobWithLatency(what, 0));
        }
    }

    @Override
    public void onButtonClick(int type, int which, boolean checked,
                              Bundle data) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                performRestoreAction(133);
                finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Declining the first dialog (DIALOG_DATA_TRANSFER_SUCCESS) shows
                // DIALOG_MOBILE_DATA_TIPS and keeps the activity open. Declining any other type
                // restores with type 134.
                if (type == CommonConfirmDialog.DIALOG_DATA_TRANSFER_SUCCESS) {
                    showConfirmDialog(CommonConfirmDialog.DIALOG_MOBILE_DATA_TIPS);
                    return;
                }
                performRestoreAction(134);
                finish();
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back cancels the restore by deleting the saved back_info preference before the
                // activity closes.
                PreferenceHelper.getInstance().removeValue("back_info", null, this);
                LogUtils.debug("cancel restore apps");
                finish();
                break;
            default:
                // Any other value only logs, and the activity stays open.
                LogUtils.debug("finish dialog:" + type);
                break;
        }
    }
}
