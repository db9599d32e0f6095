/*
 * Shows a modal re-login dialog that asks for the account's password, plus a picture verification
 * code when the server asks for one. It posts the credentials, then on success fetches the account
 * details and sends a first-login request before handing the user info to the callback. Click
 * listeners, background download threads and HTTP callbacks post message codes to the handler,
 * whose handleMessage shows or hides the spinner, shows toasts, refreshes the code image or starts
 * login. Failed logins go through handleLoginResponse, which reports transport errors via
 * handleNetworkError or maps the server errno to text with getErrorMessage and fetches a new code
 * image. The AccountInfoCallback must be set before the user can cancel or finish a login, because
 * both paths call it without a null check.
 */
package com.mitara.common.core.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.http.CommonHttpUtils;
import account.user.UserInfo;
import app.account.verification.AccountsUtil;
import app.network.api.ApiUrls;
import app.account.verification.VerificationIconDownloader;

import com.mitara.common.R;
import com.mitara.common.core.account.cloudsync.http.HttpCallBackListener;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import smartisan.widget.PasswordEditText;

/**
 * Not cancellable by back press; the only ways out are the cancel button, which logs the account
 * out, or a completed login, which dismisses the dialog itself.
 */
public class SyncReloginDialog extends AlertDialog {

    /**
     * Receiver for the dialog's two outcomes; it is set through setAccountInfoCallback.
     */
    public static interface AccountInfoCallback {
        /**
         * Called once the first-login request reports errno 0, with the userInfo filled with uid
         * and ticket.
         */
        void addAccountInfo(UserInfo info);

        /**
         * The cancel button passes the fixed text "LogOutAccount" here, not the account name.
         */
        void logOutAccount(String accountName);
    }

    public static final String TAG = "SyncReloginDialog";

    public EditText passwordEdit;
    public EditText verificationCodeEdit;

    /**
     * Hidden until the first code image is shown; its visibility decides whether
     * updateConfirmButton requires a verification code.
     */
    public View verificationCodeLayout;
    public ImageView verificationCodeIcon;
    public ImageButton refreshButton;

    /**
     * Becomes true the first time the code row is made visible and never goes back to false; it
     * picks the message for a wrong-password error.
     */
    public boolean verificationCodeShown = false;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Holds the trimmed verification code from the last moment the form was valid; login sends it
     * only if it is non-empty.
     */
    public String captcha;
    public Button confirmButton;
    /**
     * Built from the account name. It later carries the code image URL in its avatar URL, the uid,
     * and the login ticket in its nickname field.
     */
    public UserInfo userInfo;
    public AlertDialog networkDialog;

    public AccountInfoCallback callback;

    /**
     * The name is kept as a cellphone if it matches the phone rule, and as an email if it passes
     * the email check; if it matches neither, both stay empty and login posts only the password.
     */
    public SyncReloginDialog(Context context, String accountName) {
        super(context);
        this.context = context;
        userInfo = new UserInfo();
        if (isCellphoneNumber(accountName)) {
            userInfo.setCellphone(accountName);
        }
        if (AccountsUtil.isValidEmail(accountName)) {
            userInfo.setEmail(accountName);
        }
        Log.d(TAG, "SyncReloginDialog  accountName " + accountName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "  onCreate ");
        initViews();
        super.onCreate(savedInstanceState);

        confirmButton = getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the button's own click listener stops AlertDialog from dismissing the dialog
        // on confirm, so it stays open while the login runs.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AccountsUtil.hideSoftKeyboard(context, passwordEdit);
                final String password = passwordEdit.getText().toString();
                // Login is started through the handler, so it runs on the handler's thread after
                // this click returns.
                final Message msg = handler.obtainMessage(MSG_START_LOGIN);
                msg.obj = password;
                msg.sendToTarget();
            }
        });

        // The button starts disabled until the password field holds a valid password.
        updateConfirmButton();
    }

    /**
     * Returns true for an 11-digit number that starts with 1 followed by a digit from 1 to 9,
     * after stripping a country prefix. For example "+8613812345678" loses "+86" to "13812345678",
     * and "8613812345678" is cut after the leading "86" to the same value; both match.
     */
    public final boolean isCellphoneNumber(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        String phone = accountName.replace("+86", "");
        if (phone.startsWith("+86") || phone.startsWith("86")) {
            // Cuts everything up to and including the first "86".
            int phoneStartIndex = (phone.indexOf("86") + 2);
            phone = phone.substring(phoneStartIndex);
        }
        String rule = "^(1[1-9])\\d{9}$";
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(phone.trim());
        boolean isCellphone = matcher.matches();
        return isCellphone;
    }

    /**
     * Enables confirm only when the password is non-empty and valid and, if the code row is
     * visible, the code is non-empty. The watchers call it on every keystroke, and
     * refreshVerificationCode calls it when the row appears.
     */
    public final void updateConfirmButton() {
        final String password = passwordEdit.getText().toString();
        final String verificationCode = verificationCodeEdit.getText().toString().trim();
        final boolean verificationCodeRequired = verificationCodeLayout.getVisibility() == View.VISIBLE;
        boolean valid = !TextUtils.isEmpty(password)
                && AccountsUtil.isValidPassword(password)
                && (!verificationCodeRequired || !TextUtils.isEmpty(verificationCode));
        if (valid) {
            confirmButton.setEnabled(true);
            // captcha is updated only on a valid form, so an invalid form leaves the previous
            // value in place.
            captcha = verificationCode;
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * The disconnected notice is built once and reused on later network failures.
     */
    public final void showNetworkDisconnectedDialog() {
        if (networkDialog == null) {
            networkDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                    context, R.style.BackgroundOnlyTheme))
                    .setTitle(R.string.networkDisconnected)
                    .setMessage(
                            context.getString(R.string.reconnectNetwork))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    networkDialog.dismiss();
                                }
                            }).create();
        }
        networkDialog.show();
    }

    /**
     * Only the focused field can hold the soft keyboard, so only that one is asked to hide it.
     */
    public final void hideKeyboard() {
        if (verificationCodeEdit != null && verificationCodeEdit.isFocused()) {
            AccountsUtil.hideSoftKeyboard(context, verificationCodeEdit);
        }
        if (passwordEdit != null && passwordEdit.isFocused()) {
            AccountsUtil.hideSoftKeyboard(context, passwordEdit);
        }
    }

    /**
     * Shows the last downloaded code image, or a fallback drawable when no file is available. It
     * must run on the handler's thread because it touches views.
     */
    public void refreshVerificationCode() {
        File file = VerificationIconDownloader.getVerificationIconFile(context);

        if (file != null) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), file.getAbsolutePath());
            verificationCodeIcon.setImageDrawable(drawable);
        } else {
            verificationCodeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.relogin_code_fail));
        }
        // Showing the row for the first time makes the code mandatory, so the confirm button is
        // rechecked right after.
        if (verificationCodeLayout.getVisibility() == View.GONE) {
            verificationCodeShown = true;
            verificationCodeLayout.setVisibility(View.VISIBLE);
        }
        updateConfirmButton();
    }

    /**
     * Message "what" codes that handleMessage switches on.
     */
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_DISMISS_PROGRESS = 2;
    private static final int MSG_SHOW_TOAST = 3;
    private static final int MSG_START_LOGIN = 4;
    private static final int MSG_NETWORK_ERROR = 5;
    private static final int MSG_REFRESH_VERIFICATION_CODE = 6;
    private static final int MSG_LOGIN_ERROR = 7;

    // arg1 values of a login error message
    private static final int NETWORK_STATE_UNAVAILABLE = 5;
    /**
     * These share numbers with some "what" codes but are only ever placed in arg1, so they do not
     * clash.
     */
    private static final int NETWORK_STATE_READY = 6;

    /**
     * Delay in milliseconds before the spinner is dismissed and before error messages are
     * delivered after a response.
     */
    private static final long DELAY_TIME = 800L;
    private static final int STATUS_CODE_OK = 200;
    /**
     * Server errno for success; parseErrorCode also returns it when no errno or code field can be
     * read.
     */
    private static final int SUCCESS_CODE = 0;
    /**
     * Wrong verification code; a new code image is fetched.
     */
    private static final int ERROR_CODE_CAPTCHA_INVALID = 1303;
    /**
     * Wrong password; a new code image is fetched and the code row is shown.
     */
    private static final int ERROR_CODE_PASSWD = 1501;
    /**
     * The server requires a verification code; its image is downloaded and shown.
     */
    private static final int ERROR_CODE_CAPTCHA_REQUIRED = 1502;

    private static final String RELOGIN_URL = "https://api-account.cloudvendor.example/v2/tickets/";
    private static final String GET_ACCOUNT_INFO = "https://api-account.cloudvendor.example/v2/w/";
    private static final String URL_CLOUD_LOGIN_URL = "https://api-sync-cloud.cloudvendor.example/v2/";
    /**
     * Appended after the uid to form the first-login path under URL_CLOUD_LOGIN_URL.
     */
    private static final String FIRST_LOGIN_URL = "/u/first-login/";

    /**
     * Every view change in the dialog goes through this handler, so background threads and HTTP
     * callbacks only post messages here.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    // obj carries a string resource id, which is boxed and unboxed here.
                    showProgress(context.getString((int) msg.obj));
                    break;
                case MSG_DISMISS_PROGRESS:
                    dismissProgressDialog();
                    break;
                case MSG_SHOW_TOAST:
                    showToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case MSG_NETWORK_ERROR:
                    dismissProgressDialog();
                    showNetworkDisconnectedDialog();
                    break;
                case MSG_REFRESH_VERIFICATION_CODE:
                    refreshVerificationCode();
                    break;
                case MSG_LOGIN_ERROR: {
                    int errorCode = msg.arg1;
                    // A login error with the network down shows no toast; handleNetworkError sends
                    // MSG_NETWORK_ERROR in that case, and that message shows the disconnected
                    // dialog.
                    if (errorCode == NETWORK_STATE_UNAVAILABLE) {
                        return;
                    }
                    String errorMessage = (String) msg.obj;
                    if (errorMessage != null) {
                        showToast(errorMessage, Toast.LENGTH_SHORT);
                    }
                    break;
                }
                case MSG_START_LOGIN: {
                    login((String) msg.obj);
                    break;
                }
            }
        }
    };

    /**
     * Maps a server error code to display text, or null where no message should be shown. Codes
     * not listed map to the server-guard text when 900 or lower, including 0 from the caller's
     * default and negatives, and to null above that. For example, 500 gives serverGuard and 1501
     * gives null.
     */
    public final String getErrorMessage(int errorCode) {
        int resId;
        switch (errorCode) {
            case 0:
            case 1001:
            case 1002:
            case 1003:
                resId = -1;
                break;
            case 1102:
                resId = R.string.passwordFormatError;
                break;
            case 1106:
                resId = R.string.no_account;
                break;
            case 1107:
                resId = R.string.passwordError;
                break;
            case 1301:
            case 1302:
            case 1303:
            case 1402:
                resId = R.string.erroVerificationCode;
                break;
            case 1304:
                resId = R.string.verificationCodeMoreTimes;
                break;
            case 1502:
                resId = R.string.inputVerificationCode;
                break;
            case 1602:
                resId = R.string.ticket_not_yet;
                break;
            case 901:
            case 503999:
                resId = R.string.serverGuard;
                break;
            case 902:
            case 400999:
                resId = R.string.versionlow;
                break;
            case 9001:
                resId = R.string.error_cert_not_yet;
                break;
            case 9002:
                resId = R.string.error_cert_not_found;
                break;
            default:
                resId = errorCode <= 900 ? R.string.serverGuard : -1;
                break;
        }
        // -1 means no message; callers then skip a toast or send a null text.
        return resId == -1 ? null : context.getString(resId);
    }

    /**
     * Builds the dialog's content and button labels and wires the listeners; onCreate calls it
     * before the dialog lays itself out.
     */
    public final void initViews() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.sync_relogin_input_dialog, null);
        setTitle(R.string.passwd_reset_title);
        setView(view);
        setCancelable(false);
        // The positive button is registered with an empty message; onCreate then replaces its
        // click handling.
        Message msg = new Message();
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.loginBtn),
                msg);
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getText(R.string.relogin_cancel), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountsUtil.hideSoftKeyboard(context, passwordEdit);
                        callback.logOutAccount("LogOutAccount");
                        Log.d(TAG, "log out account");
                    }
                });

        // Resizes the dialog when the keyboard opens so the fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        verificationCodeLayout = view.findViewById(R.id.account_verification_code);
        verificationCodeEdit = (EditText) view.findViewById(R.id.verification_code);
        verificationCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verificationCodeIcon = (ImageView) view.findViewById(R.id.verification_code_icon);
        refreshButton = (ImageButton) view.findViewById(R.id.refresh);
        // The image and the refresh button do the same thing: download a new code image off the UI
        // thread, then ask the handler to redraw it.
        verificationCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The download uses the image URL kept in userInfo's avatar URL, which
                        // parseErrorCode stores from the last error response.
                        VerificationIconDownloader.downloadVerificationIcon(
                                context,
                                userInfo.getAvatarUrl());
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_REFRESH_VERIFICATION_CODE);
                        }
                    }
                }).start();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VerificationIconDownloader.downloadVerificationIcon(
                                context,
                                userInfo.getAvatarUrl());
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_REFRESH_VERIFICATION_CODE);
                        }
                    }
                }).start();
            }
        });

        TextView notice = (TextView) view.findViewById(R.id.relogin_notice_for_dialog);

        // The layout's password field is the library's PasswordEditText, which adds an eye toggle;
        // 3 is its right padding.
        passwordEdit = (PasswordEditText) view
                .findViewById(R.id.input_pwd_edittext_for_dialog);
        ((PasswordEditText) passwordEdit).setEyePaddingRight(3);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());

        if (userInfo != null) {
            // A cellphone is preferred over an email in the notice text; with neither, the
            // layout's default text stays.
            if (!TextUtils.isEmpty(userInfo.getCellphone())) {
                notice.setText((context.getString(R.string.passwd_reset_content, userInfo.getCellphone())));
            } else if (!TextUtils.isEmpty(userInfo.getEmail())) {
                notice.setText((context.getString(R.string.passwd_reset_content, userInfo.getEmail())));
            }
            passwordEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateConfirmButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Safe to call whether or not the spinner was ever created or shown.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Created lazily once with a non-cancellable spinner. Any showing instance is dismissed first,
     * so a second call just swaps the message.
     */
    public final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                    R.style.BackgroundOnlyTheme));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        dismissProgressDialog();
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void showToast(String errorMessage, int duration) {
        Toast.makeText(context, errorMessage, duration).show();
    }

    /**
     * Reads errno, or code if errno is null, or keeps 0, and puts the matching text from
     * getErrorMessage in msg.obj. It also stores data.captcha as the code image URL. If data or
     * captcha is missing, the exception is swallowed after errNo has been set; a body that is not
     * JSON yields 0.
     */
    public final int parseErrorCode(String resultString, Message msg, Handler handler) {
        int errNo = 0;

        try {
            JSONObject json = new JSONObject(resultString);
            errNo = json.isNull("errno") ? (json.isNull("code") ? errNo : json.getInt("code"))
                    : json.getInt("errno");
            JSONObject data = json.getJSONObject("data");
            String imageUrl = data.getString("captcha");
            userInfo.setAvatarUrl(imageUrl);
        } catch (Exception e) {
        }

        msg.obj = getErrorMessage(errNo);
        return errNo;
    }

    /**
     * Returns false for any 2xx status so the caller goes on to parse the body. Otherwise it puts
     * an error text in msg, sends it after DELAY_TIME, and returns true. For example 503 gives 5
     * and serverGuard, 404 gives 4 and networkConnectError, and 9001 hits the certificate case.
     */
    public final boolean handleNetworkError(Handler handler, Message msg, int statusCode,
            String errorResponse, int errorCode) {
        // arg1 records whether the network is up, so handleMessage can suppress the toast when it
        // is not.
        msg.arg1 = AccountsUtil.isNetworkReady(context, false) ? NETWORK_STATE_READY
                : NETWORK_STATE_UNAVAILABLE;
        // Integer division gives the status class, and -1 gives 0, so the explicit -1 case sets
        // its text.
        int type = statusCode / 100;
        if (type == 2) {
            msg.arg1 = -1;
        }
        if (type == 2) {
            return false;
        }
        switch (statusCode) {
            case -1:
                msg.obj = context.getString(R.string.networkConnectError);
                break;
            case 9001:
                msg.obj = context.getString(R.string.error_cert_not_yet);
                break;
            case 9002:
                msg.obj = context.getString(R.string.error_cert_not_found);
                break;
            default: {
                if (type == 5) {
                    msg.obj = context.getString(R.string.serverGuard);
                } else {
                    msg.obj = context.getString(R.string.networkConnectError);
                }
            }
                break;
        }
        handler.sendMessageDelayed(msg, DELAY_TIME);
        // With no network, the disconnected dialog is also shown; it dismisses the spinner right
        // away.
        if (msg.arg1 == NETWORK_STATE_UNAVAILABLE) {
            this.handler.sendEmptyMessage(MSG_NETWORK_ERROR);
        }
        return true;
    }

    /**
     * Runs on a failed login, whether from a non-zero errno in a successful reply or from a
     * transport error; the status code decides which. The spinner is always dismissed after
     * DELAY_TIME, even when no message follows.
     */
    public final void handleLoginResponse(int icmStatusCode, String responseString,
            int imagePackageLength) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
            }
        }, DELAY_TIME);
        Message msg = handler.obtainMessage(MSG_LOGIN_ERROR);
        // Login's onEnd passes STATUS_CODE_OK here, so only onError's errno can take this path.
        if (handleNetworkError(handler, msg, icmStatusCode, responseString, imagePackageLength)) {
            return;
        }

        final int errorCode = parseErrorCode(responseString, msg, handler);
        // A zero code sends no message; only the delayed spinner dismissal runs.
        if (errorCode == SUCCESS_CODE) {
            return;
        }

        switch (errorCode) {
            case ERROR_CODE_PASSWD:
                // 1501 has no text in getErrorMessage. Before the code row has appeared the user
                // is asked for the code, and after that the password is reported wrong. The code
                // image is then refreshed like for 1303.
                msg.obj = context.getString(verificationCodeShown ? R.string.passwordError
                        : R.string.inputVerificationCode);
                // fall through
            case ERROR_CODE_CAPTCHA_INVALID:
                // The download runs synchronously on the thread that delivered the response,
                // before the handler is asked to redraw the image.
                VerificationIconDownloader.downloadVerificationIcon(
                        context,
                        userInfo.getAvatarUrl());
                handler.sendEmptyMessage(MSG_REFRESH_VERIFICATION_CODE);
                break;
            case ERROR_CODE_CAPTCHA_REQUIRED:
                VerificationIconDownloader.downloadVerificationIcon(
                        context,
                        userInfo.getAvatarUrl());
                handler.sendEmptyMessage(MSG_REFRESH_VERIFICATION_CODE);
                break;
            default:
                break;
        }

        // Codes that map to null, such as 1502, rely on the code row appearing rather than on a
        // toast.
        if (msg.obj != null) {
            handler.sendMessageDelayed(msg, DELAY_TIME);
        }
    }

    public void setAccountInfoCallback(AccountInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the handler's thread, so the spinner request queued first is shown after this method
     * returns. The JSON body holds the cellphone or else the email, the password, durable,
     * checkImei, and captcha only when one was entered.
     */
    public final void login(final String password) {
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_PROGRESS, R.string.loading_login));
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(userInfo.getCellphone())) {
                json.put("cellphone", userInfo.getCellphone());
            } else if (!TextUtils.isEmpty(userInfo.getEmail())) {
                json.put("email", userInfo.getEmail());
            }
            json.put("password", password);
            json.put("durable", true);
            json.put("checkImei", 0);
            if (!TextUtils.isEmpty(captcha)) {
                json.put("captcha", captcha);
            }
            CommonHttpUtils.postJson(ApiUrls.onHost(RELOGIN_URL), json, new HttpCallBackListener() {
                @Override
                public void onStart(String resultString) {
                    Log.d(TAG, "relogin onStart()");
                }

                @Override
                public void onEnd(String resultString, HashMap<String, String> map)
                        throws Exception {
                    JSONObject json = new JSONObject(resultString);
                    // Any non-zero errno goes through handleLoginResponse with status 200, so it
                    // is treated as a server error, not a network failure.
                    int errorCode = json.getInt("errno");
                    if (errorCode != 0) {
                        handleLoginResponse(STATUS_CODE_OK, resultString, 6);
                        hideKeyboard();
                        return;
                    }
                    Log.d(TAG, "onEnd() login succeeded");
                    JSONObject data = json.getJSONObject("data");
                    JSONObject user = data.getJSONObject("user");
                    userInfo.setUid(user.getString("uid"));
                    // The login ticket is stored in userInfo's nickname field; the two follow-up
                    // requests read it back from there and pass it to the HTTP helper.
                    String ticket = data.isNull("ticket") ? null : data.getString("ticket");
                    userInfo.setNickname(ticket);
                    // Chained only after a successful login, since the account-info request needs
                    // the ticket just stored.
                    fetchUserAccountInfo();
                }

                @Override
                public void onError(int errno, String errmsg)
                        throws Exception {
                    Log.d(TAG, "relogin onError()");
                    handleLoginResponse(errno, errmsg, 6);
                    hideKeyboard();
                }
            }, null, null);
        } catch (Exception e) {
            // Reached if building or posting the request throws; the spinner is removed and a
            // generic network error is shown.
            e.printStackTrace();
            final Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
            msg.obj = context.getString(R.string.networkConnectError);
            msg.sendToTarget();
            handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
            hideKeyboard();
        }
    }

    /**
     * Second step after login: gets the account details and updates the uid if the server returns
     * one. It then sends the first-login request on URL_CLOUD_LOGIN_URL + uid + FIRST_LOGIN_URL,
     * for example uid "42" gives URL_CLOUD_LOGIN_URL + "42" + FIRST_LOGIN_URL. Every failure
     * branch shows a toast, dismisses the spinner and hides the keyboard, and the dialog stays
     * open.
     */
    public final void fetchUserAccountInfo() {
        Log.d(TAG, " fetchUserAccountInfo uid=" + userInfo.getUid());
        try {
            CommonHttpUtils.getRequest(ApiUrls.onHost(GET_ACCOUNT_INFO), new HttpCallBackListener() {
                @Override
                public void onStart(String resultString) {
                    Log.d(TAG, "fetchUserAccountInfo onStart()");
                }

                @Override
                public void onEnd(String resultString, HashMap<String, String> map)
                        throws Exception {
                    final JSONObject json = new JSONObject(resultString);
                    int errorCode = json.getInt("errno");
                    if (errorCode != 0) {
                        String errorMessage = getErrorMessage(errorCode);
                        Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
                        msg.obj = errorMessage;
                        msg.sendToTarget();
                        handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
                        hideKeyboard();
                        return;
                    }
                    Log.d(TAG, "fetchUserAccountInfo onEnd() result =" + resultString);
                    JSONObject data = json.getJSONObject("data");
                    UserInfo userAccountInfo = UserInfo.fromJson(data);
                    if (userAccountInfo == null) {
                        // A body that cannot be turned into UserInfo is raised as an exception
                        // from this callback.
                        throw new Exception("from server info error");
                    }
                    // The uid from login is kept unless this response has a non-empty one.
                    if (!TextUtils.isEmpty(userAccountInfo.getUid())) {
                        userInfo.setUid(userAccountInfo.getUid());
                    }
                    CommonHttpUtils.getRequest(ApiUrls.onHost(URL_CLOUD_LOGIN_URL + userInfo.getUid()
                            + FIRST_LOGIN_URL),
                            new HttpCallBackListener() {
                                @Override
                                public void onStart(String resultString) {
                                    Log.d(TAG, "fetchUserAccountInfo first-login  onStart()");
                                }

                                @Override
                                public void onEnd(String resultString, HashMap<String, String> map)
                                        throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultString);
                                        int errorCode = jsonObject.getInt("errno");
                                        if (errorCode != 0) {
                                            String errorMessage = getErrorMessage(errorCode);
                                            Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
                                            msg.obj = errorMessage;
                                            msg.sendToTarget();
                                            handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
                                            hideKeyboard();
                                            return;
                                        }
                                        Log.d(TAG, "fetchUserAccountInfo first-login  onEnd() resultString " + resultString);
                                        // Only this branch ends the flow: the callback gets the
                                        // user info, and the dialog closes itself.
                                        callback.addAccountInfo(userInfo);
                                        handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
                                        SyncReloginDialog.this.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
                                        msg.obj = context.getString(R.string.networkConnectError);
                                        msg.sendToTarget();
                                        handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
                                        hideKeyboard();
                                    }
                                }

                                @Override
                                public void onError(int errno, String errmsg)
                                        throws Exception {
                                    Log.d(TAG, "fetchUserAccountInfo first-login  onError()");
                                    // The error body is read for errno or else code; if it is not
                                    // JSON, 0 is used, which getErrorMessage turns into a null
                                    // text.
                                    int errorCode = 0;
                                    try {
                                        JSONObject json = new JSONObject(errmsg);
                                        errorCode = json.isNull("errno") ?
                                                json.isNull("code") ? errorCode : json.getInt("code")
                                                : json.getInt("errno");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String errorMessage = getErrorMessage(errorCode);
                                    Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
                                    msg.obj = errorMessage;
                                    msg.sendToTarget();
                                    handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
                                    hideKeyboard();
                                }
                            }, userInfo.getNickname(), null, true);
                }

                @Override
                public void onError(int errno, String errmsg)
                        throws Exception {
                    Log.d(TAG, "fetchUserAccountInfo onError()");
                    // Same fallback as the first-login error path: errno, then code, then 0.
                    int errorCode = 0;
                    try {
                        JSONObject json = new JSONObject(errmsg);
                        errorCode = json.isNull("errno") ?
                                json.isNull("code") ? errorCode : json.getInt("code")
                                : json.getInt("errno");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String errorMessage = getErrorMessage(errorCode);
                    Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
                    msg.obj = errorMessage;
                    msg.sendToTarget();
                    handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
                    hideKeyboard();
                }
            }, userInfo.getNickname(), null, true);
        } catch (Exception e) {
            // Reached if the account-info request cannot be built or sent; it is handled like the
            // other failures, with a toast and the spinner dismissed.
            e.printStackTrace();
            final Message msg = handler.obtainMessage(MSG_SHOW_TOAST);
            msg.obj = context.getString(R.string.networkConnectError);
            msg.sendToTarget();
            handler.sendMessage(handler.obtainMessage(MSG_DISMISS_PROGRESS));
            hideKeyboard();
        }
    }
}
