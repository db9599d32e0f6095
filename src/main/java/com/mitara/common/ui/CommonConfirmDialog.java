/*
 * Dialog fragment base that reads its settings from the argument bundle in onCreate, lets a
 * subclass build the real alert in createDialog, and passes button clicks back to the hosting
 * activity. The host must implement DialogOnClickListener. onAttach captures it, and onClick
 * returns the dialog id, the pressed button, the state of an optional checkbox and the original
 * arguments. Helper methods build shared content views: a padded message section, and
 * privacy-policy text whose policy name is a tappable span. The public m* fields are the state
 * that subclasses fill and read, so arguments must be set before the fragment is created.
 */
package com.mitara.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.StoreUtils;
import app.report.ReportManager;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import smartisan.widget.DialogPatternSectionGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class CommonConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener,
        DialogInterface.OnKeyListener {

    /**
     * Keys of the argument bundle. onCreate reads each one into the matching m* field.
     */
    public static final String ARGS_DIALOG_MESSAGE = "dialog_msg";

    public static final String ARGS_DIALOG_NUM = "num";
    public static final String ARGS_DIALOG_ALERT = "isAlertDialog";
    public static final String ARGS_DIALOG_APP = "appinfo";
    public static final String ARGS_DIALOG_USE_OAUTH = "isUseOauth";

    /**
     * Ids stored under ARGS_DIALOG_NUM. A subclass picks the dialog layout by this value, and the
     * same value comes back as num in onButtonClick.
     */
    public static final int DIALOG_SWITCH_UPDATE = 16;
    public static final int DIALOG_DATA_TRANSFER_SUCCESS = 17;
    public static final int DIALOG_MOBILE_DATA_TIPS = 18;
    public static final int DIALOG_MOBILE_DATA_REMINDER = 19;
    public static final int DIALOG_INSTALL_CONFIRM = 20;

    public static final int DIALOG_GET_GIFT_SUCCESS = 21;
    public static final int DIALOG_GET_GIFT_NETWORK_ERROR = 22;
    public static final int DIALOG_USE_GIFT = 23;
    public static final int DIALOG_USE_GIFT_NO_APP = 24;
    public static final int DIALOG_ACCESS_NET_TIPS = 25;

    public static final int DIALOG_NO_LOGIN = 26;
    /**
     * Starts false. A subclass's back-key handling sets it to track whether a first back press has
     * already happened.
     */
    public final AtomicBoolean mCancelled = new AtomicBoolean();
    public DialogOnClickListener mOnClickListener;
    public int mNum;
    /**
     * Set only by builders that inflate a checkbox. While it is null, onClick reports check as
     * false.
     */
    public CheckBox mCheckView;
    public boolean mIsAlertDialog;
    public AppInfo mAppInfo;
    public boolean mIsUseOauth;
    public String mDialogMessage;

    /**
     * Returning false leaves the key to the dialog's default handling. Subclasses override this
     * for their own back-key rules.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not throw the IllegalStateException that a plain dismiss
        // raises after the activity has saved its state.
        super.dismissAllowingStateLoss();
    }

    public View getCustomContentView(String msg) {
        DialogPatternSectionGroup customContent = new DialogPatternSectionGroup(getActivity());
        // The same dimension pads the top and bottom, so the message sits centred inside at least
        // the minimum height.
        final int verticalRoom = getResources().getDimensionPixelSize(R.dimen.dlg_section_vertical_space);
        customContent.setPadding(0, verticalRoom, 0, verticalRoom);
        customContent.setVerticalGravity(Gravity.CENTER_VERTICAL);
        customContent.setMinimumHeight(
                getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        customContent.setMessage(msg);
        return customContent;
    }

    public View getPrivacyPolicyContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_privacy_policy, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_privacy_policy);
        textView.setText(getPolicyContentText());
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return contentView;
    }

    private SpannableString getPolicyContentText() {
        String detail;
        String policy_name;
        if (BaseApplication.getInstance().isAppStore()) {
            policy_name = getString(R.string.dialog_Access_network_message_privacy_policy_appstore);
            detail = getString(R.string.dialog_access_network_message_appstore, policy_name);
        } else {
            policy_name = getString(R.string.dialog_Access_network_message_privacy_policy_gamestore);
            detail = getString(R.string.dialog_access_network_message_gamestore, policy_name);
        }
        SpannableString ss = new SpannableString(detail);
        // The span covers the last occurrence of the policy name in the full text. For detail
        // "Read the Policy" and policy_name "Policy", start is 9 and end is 15.
        int start = detail.lastIndexOf(policy_name);
        int end = start + policy_name.length();
        // The URL is never opened, because onClick is overridden to call StoreUtils.openPrivacyPolicy.
        ss.setSpan(new CommonConfirmDialog.PrivacyPolicyURLSpan("store:policy"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the exception is printed and
            // mOnClickListener stays null. onClick then forwards nothing.
            mOnClickListener = (DialogOnClickListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mOnClickListener != null) {
            boolean check = false;
            if (mCheckView != null) {
                check = mCheckView.isChecked();
            }
            // The dialog is dismissed before the callback runs. which is the DialogInterface
            // button constant, for example BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
            dialog.dismiss();
            mOnClickListener.onButtonClick(mNum, which, check, getArguments());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments().getInt(ARGS_DIALOG_NUM);
        // Defaults to true, so a bundle without this flag takes the createDialog path.
        mIsAlertDialog = getArguments().getBoolean(ARGS_DIALOG_ALERT, true);
        mAppInfo = (AppInfo) getArguments().getSerializable(ARGS_DIALOG_APP);
        mIsUseOauth = getArguments().getBoolean(ARGS_DIALOG_USE_OAUTH);
        mDialogMessage = getArguments().getString(ARGS_DIALOG_MESSAGE);
        // onCreate runs again when the fragment is recreated, so the event is reported on each
        // creation, not only the first.
        ReportManager.getInstance().reportEvent("0022");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The non-alert path returns DialogFragment's plain Dialog, and the subclass builder is
        // not consulted.
        if (!mIsAlertDialog) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            return createDialog(savedInstanceState);
        }
    }

    public abstract Dialog createDialog(Bundle savedInstanceState);

    public interface DialogOnClickListener {
        void onButtonClick(int num, int which, boolean check, Bundle args);
    }

    /**
     * A non-static inner class, so onClick can reach getActivity() of the enclosing fragment.
     */
    public class PrivacyPolicyURLSpan extends URLSpan {

        public PrivacyPolicyURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            StoreUtils.openPrivacyPolicy(getActivity());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the link colour and underline. The underline is then turned off, so
            // only the colour marks the link.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
