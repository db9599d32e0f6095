/*
 * Confirm dialog that picks one of several AlertDialog layouts from the id stored in its
 * arguments. Static newInstance methods pack the id and options into a Bundle. The base class
 * unpacks them in onCreate, and createDialog switches on mNum to a builder helper. Each helper
 * sets a title, content and two buttons wired to the base onClick, and some also attach a back-key
 * listener. The onKey override runs a two-step back press through the shared mCancelled flag. The
 * show overrides catch and print exceptions raised while showing the fragment.
 */
package com.mitara.common.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.LogUtils;
import app.util.ToastUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.SizeConverter;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ConfirmDialog extends CommonConfirmDialog {
    public ConfirmDialog() {
    }

    /**
     * This factory does not set the alert flag, so onCreate defaults to the alert path. data_size
     * is read only by the mobile-data reminder builder.
     */
    public static ConfirmDialog newInstance(int num, long dataSize) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_DIALOG_NUM, num);
        bundle.putLong("data_size", dataSize);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        // The themed wrapper gives every builder below the same dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AppStoreDialogTheme));
        switch (mNum) {
            case CommonConfirmDialog.DIALOG_SWITCH_UPDATE:
                dialog = initSwitchUpdateDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_DATA_TRANSFER_SUCCESS:
                dialog = initDataTransferSuccessDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_MOBILE_DATA_TIPS:
                dialog = initMobileDataDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_MOBILE_DATA_REMINDER:
                dialog = initMobileReminderDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_INSTALL_CONFIRM:
                dialog = initInstallConfirmDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_GET_GIFT_SUCCESS:
                dialog = initGetGiftSuccessDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_USE_GIFT:
                dialog = initUseGiftDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_USE_GIFT_NO_APP:
                dialog = initUseGiftNoAppDialog(builder);
                break;
            case CommonConfirmDialog.DIALOG_ACCESS_NET_TIPS:
                dialog = initAccessNetWorkTips(builder);
                break;
            case CommonConfirmDialog.DIALOG_NO_LOGIN:
                dialog = initNoLoginAlertDialog(builder);
                break;
            // Ids without a case, such as DIALOG_GET_GIFT_NETWORK_ERROR, get an empty themed alert
            // with no title, content or buttons.
            default:
                LogUtils.log("unkown dialog: " + mNum);
                dialog = builder.create();
                break;
        }
        return dialog;
    }

    /**
     * Both buttons go through the base onClick, so the host gets DIALOG_ACCESS_NET_TIPS with
     * BUTTON_POSITIVE or BUTTON_NEGATIVE. The content view carries the tappable privacy-policy
     * span.
     */
    private Dialog initAccessNetWorkTips(AlertDialog.Builder builder) {
        builder.setTitle(R.string.dialog_access_network_title);
        builder.setView(getPrivacyPolicyContentView());
        builder.setNegativeButton(R.string.dialog_access_network_no, this);
        builder.setPositiveButton(R.string.dialog_access_network_yes, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is not cancelable, so back does not close it. The listener is told instead,
        // with which set to KEYCODE_BACK rather than a button constant. This fires once per back
        // press, on the key-up event.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (mOnClickListener != null && keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Uses the constant rather than mNum. The two are equal here, because this
                    // builder runs only for that id.
                    mOnClickListener.onButtonClick(DIALOG_ACCESS_NET_TIPS,
                            KeyEvent.KEYCODE_BACK, false, getArguments());
                }
                // Returning false leaves the event unconsumed, so the dialog's own back handling
                // still runs afterwards.
                return false;
            }
        });

        return dialog;
    }

    private Dialog initSwitchUpdateDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.auto_update_dialog_title);
        // Reuses the mobile-tip layout with different text. Assigning mCheckView makes onClick
        // report whether the box was ticked.
        View checkView = View.inflate(getActivity(), R.layout.dialog_mobile_tip, null);
        TextView totalFlow = (TextView) checkView.findViewById(R.id.total_flow);
        totalFlow.setText(R.string.dialog_switch_update_msg);
        mCheckView = (CheckBox) checkView.findViewById(R.id.check_record);
        mCheckView.setText(R.string.dialog_switch_update_tips);
        builder.setView(checkView);
        builder.setNegativeButton(R.string.dialog_switch_update_btn_left, this);
        builder.setPositiveButton(R.string.dialog_switch_update_btn_right, this);
        return builder.create();
    }

    private Dialog initDataTransferSuccessDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.backup_data_transfer_title);
        builder.setMessage(R.string.backup_data_transfer_msg);
        builder.setNegativeButton(R.string.backup_data_transfer_mobile, this);
        builder.setPositiveButton(R.string.backup_data_transfer_wifi, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // this is the onKey override below, which gives this dialog the two-step back press with a
        // hint toast.
        dialog.setOnKeyListener(this);
        return dialog;
    }


    private Dialog initMobileDataDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.alert_dataflow_title);
        builder.setView(getCustomContentView(getString(R.string.backup_mobile_data_msg)));
        builder.setNegativeButton(R.string.backup_data_transfer_mobile, this);
        builder.setPositiveButton(R.string.backup_mobile_data_wifi, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Like the data-transfer dialog, this id is one of the two that onKey treats with the
        // hint-then-dismiss back flow.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    private Dialog initMobileReminderDialog(AlertDialog.Builder builder) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mobile_tip, null);
        TextView total = (TextView) view.findViewById(R.id.total_flow);
        // Bundle.getLong returns 0 when the key is absent, for example when the dialog came from
        // the five-argument newInstance.
        long dataSize = getArguments().getLong("data_size");
        total.setText(getString(R.string.alert_dataflow_message,
                SizeConverter.BTrim.convert(dataSize)));
        mCheckView = (CheckBox) view.findViewById(R.id.check_record);
        builder.setTitle(R.string.alert_dataflow_title);
        builder.setView(view);
        builder.setNegativeButton(R.string.alert_wifi_continue, this);
        builder.setPositiveButton(R.string.alert_dataflow_continue, this);
        Dialog dialog = builder.create();
        // The only dialog here that closes on an outside touch. That cancel does not pass through
        // onClick, so the host is not notified.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    private Dialog initInstallConfirmDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.alert_installApp_title);
        builder.setMessage(R.string.alert_installApp_message);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setPositiveButton(R.string.install, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    private Dialog initGetGiftSuccessDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.gift_get_success_title);
        String msg = getString(R.string.gift_get_success_msg);
        int buttonTextId = R.string.install;

        // With mAppInfo null or the package not installed, the dialog shows the generic message
        // and an install button. When the package is installed, it shows the gift code and an
        // open-app button instead.
        boolean isHasInstalledGame = mAppInfo != null && BaseApplication.getInstance().getCommonCache()
                .isInstalled(mAppInfo.appPackageName);
        if (isHasInstalledGame) {
            msg = getString(R.string.gift_msg_content, mAppInfo.mGiftPackCode);
            buttonTextId = R.string.gift_open_app;
        }
        builder.setMessage(msg);
        builder.setPositiveButton(buttonTextId, this);
        builder.setNegativeButton(R.string.cancel, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    private Dialog initUseGiftDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.use_gift_dialog_title);
        // Reads mAppInfo.mGiftPackCode directly, so this id requires an AppInfo to be passed to
        // newInstance.
        String msg = getString(R.string.gift_msg_content,mAppInfo.mGiftPackCode);
        builder.setView(getCustomContentView(msg));
        builder.setNegativeButton(R.string.cancel, this);
        builder.setPositiveButton(R.string.gift_open_app, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    private Dialog initUseGiftNoAppDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.use_gift_dialog_title_no_app);
        String msg = getString(R.string.gift_get_success_msg);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setPositiveButton(R.string.install, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    private Dialog initNoLoginAlertDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.appstore_no_user);
        // mDialogMessage is null when newInstance received a null or empty message.
        builder.setView(getCustomContentView(mDialogMessage));
        builder.setNegativeButton(android.R.string.cancel, this);
        builder.setPositiveButton(R.string.settings_login, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat while back is held. On the two backup dialogs,
        // the first release sets mCancelled, shows a hint and consumes the key. The next release
        // dismisses the dialog and reports KEYCODE_BACK. On other dialogs using this handler, back
        // is consumed and does nothing unless mCancelled is already set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // on the backup dialogs the first back press only shows a hint
            if ((mNum == CommonConfirmDialog.DIALOG_DATA_TRANSFER_SUCCESS ||
                    mNum == CommonConfirmDialog.DIALOG_MOBILE_DATA_TIPS)
                    && event.getAction() == KeyEvent.ACTION_UP && !mCancelled.get()) {
                // Nothing in this class clears mCancelled, so the hint toast appears at most once
                // per fragment instance.
                mCancelled.set(true);
                ToastUtils.showToastResId(R.string.backup_exit);
                return true;
            }

            if (event.getAction() == KeyEvent.ACTION_UP && mCancelled.get()) {
                dialog.dismiss();
                mOnClickListener.onButtonClick(mNum, KeyEvent.KEYCODE_BACK, false,
                        getArguments());
                // After dismissing and notifying the host, the key is left unconsumed.
                return false;
            }
            // Consumes ACTION_DOWN and any back release that did not dismiss, so the default back
            // handling does not run for these dialogs.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // Exceptions from showing, such as committing after the state was saved, are printed.
            // In that case -1 is returned in place of the transaction id.
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConfirmDialog newInstance(int num, boolean isAlertDialog, AppInfo appInfo) {
        // Delegates with isUseOauth false and no message, so mIsUseOauth is false and
        // mDialogMessage is null.
        return newInstance(num, isAlertDialog, appInfo, false, null);
    }

    public static ConfirmDialog newInstance(int num, boolean isAlertDialog, AppInfo appInfo, boolean
            isUseOauth, String message) {
        Bundle bundle = new Bundle();
        ConfirmDialog dialog = new ConfirmDialog();
        bundle.putInt(ARGS_DIALOG_NUM, num);
        bundle.putBoolean(ARGS_DIALOG_ALERT, isAlertDialog);
        // When appInfo is null the key is left out, and onCreate's getSerializable then yields
        // null for mAppInfo.
        if (appInfo != null) {
            bundle.putSerializable(ARGS_DIALOG_APP, appInfo);
        }
        bundle.putBoolean(ARGS_DIALOG_USE_OAUTH, isUseOauth);
        // Null or empty messages are not stored, so onCreate leaves mDialogMessage null.
        if (!TextUtils.isEmpty(message)) {
            bundle.putString(CommonConfirmDialog.ARGS_DIALOG_MESSAGE, message);
        }
        dialog.setArguments(bundle);
        return dialog;
    }
}
