/*
 * Builds the alert dialogs used when reserving a game, using the held activity. showAbandonDialog
 * asks for confirmation before toggling a SubButton, and once the dialog is laid out it restyles
 * the confirm button to match the cancel button. showReserveDialog shows a success toast to a
 * logged-in account, or offers a guest the choice to log in and reports which button was pressed.
 */
package com.mitara.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.Button;

import app.report.ReportManager;
import app.util.StoreUtils;
import app.util.ToastUtils;

import com.mitara.common.R;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.widget.SubButton;

import java.util.HashMap;

public class ReserveGameDialog {
    public Activity mActivity;

    public ReserveGameDialog(Activity activity) {
        mActivity = activity;
    }

    public void showAbandonDialog(final SubButton button) {
        // A finishing activity cannot host a new dialog window, so the request is dropped.
        if (mActivity != null && !mActivity.isFinishing()) {
            final AlertDialog subDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getString(R.string.game_give_up_reserve_dialog_title))
                    .setMessage(mActivity.getString(R.string.game_give_up_reserve_dialog_content))
                    .setPositiveButton(mActivity.getString(R.string.game_give_up_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming calls toggleSub on the button; the negative button has no
                            // listener and only dismisses, and the dialog cannot be cancelled by
                            // back or an outside tap.
                            button.toggleSub();
                        }
                    })
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, null).create();
            // Styling waits until the dialog is shown, because getButton returns the buttons only
            // after the dialog's views are created.
            subDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final Button positiveButton = subDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // A global layout listener runs after the button has been laid out.
                    positiveButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Button neutralButton = subDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            // The negative button's background is copied through its constant
                            // state, so the positive button gets its own drawable instance;
                            // without a constant state its background is left unchanged.
                            Drawable.ConstantState constantState = neutralButton.getBackground().getConstantState();
                            if (constantState != null) {
                                positiveButton.setBackground(constantState.newDrawable());
                            }
                            // The full color state list is copied, so pressed and disabled colors
                            // match as well.
                            positiveButton.setTextColor(neutralButton.getTextColors());
                            // The listener removes itself, so the copy happens only on the first
                            // layout pass.
                            positiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                }
            });
            subDialog.show();
        }
    }

    public void showReserveDialog() {
        // Both buttons share one map; each click sets button_name before reporting, so the report
        // carries the button that was pressed.
        final HashMap<String, String> param = new HashMap<String, String>();
        // Guests get a dialog they cannot cancel, offering login; logged-in users see only a
        // success toast.
        if (!AccountDataCache.getInstance().isLogin()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.game_reserve_success_dialog_title)
                    .setMessage(R.string.game_reserve_success_dialog_content)
                    .setCancelable(false)
                    .setPositiveButton(mActivity.getString(R.string.game_reserve_success_dialog_login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Login opens the title-bar screen first and then reports; both
                            // buttons report under the same event and differ only in button_name.
                            StoreUtils.openTitleBar(mActivity, "9009", true);
                            param.put("button_name", "login");
                            ReportManager.getInstance().reportMap("0096", param);
                        }
                    })
                    .setNegativeButton(R.string.game_reserve_success_dialog_give_up, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            param.put("button_name", "cancel");
                            ReportManager.getInstance().reportMap("0096", param);
                        }
                    }).show();
        } else {
            ToastUtils.showToastResId(R.string.game_reserve_success_toast);
        }
    }
}
