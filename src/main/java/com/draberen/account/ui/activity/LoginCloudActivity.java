/*
 * Login screen with name, password and optional captcha fields. Text watchers mark the name valid
 * when it is a phone number or email, and the password valid by its length; the login button is
 * enabled only when both hold. doLogin shows a progress dialog and queues the request on
 * BackgroundWorkService. The outcome returns as a LoginResult on the EventBus, which stays
 * registered from onCreate to onDestroy. Success closes the screen; failure shows a message and
 * may reveal the captcha.
 */
package com.draberen.account.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import account.sdk.AccountSdk;
import account.cache.AccountCache;
import account.result.LoginResult;
import account.util.CommonUtils;
import account.util.ErrorMessages;
import account.util.LoginUtils;
import account.util.ToastUtils;
import app.network.api.ApiUrls;

import com.draberen.account.R;
import com.draberen.account.beans.LoginOrRegisterResultBean;
import com.draberen.account.ui.service.BackgroundWorkService;
import com.draberen.account.utils.ActivityTransitionAnim;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.widget.editor.SimpleEditor;

public class LoginCloudActivity extends AccountActivity {

    public SimpleEditor loginNameEditor;
    public SimpleEditor passwordEditor;
    public SimpleEditor verifyCodeEditor;
    public ImageView verifyIcon;
    public Button loginButton;
    public View verifyView;
    public String captchaUrl;
    /**
     * Latest result from the event bus; onDestroy uses its ticket when the user is still logged
     * out.
     */
    public LoginOrRegisterResultBean loginResult;
    /**
     * Kept current by the text watchers and read by updateLoginButton.
     */
    public boolean loginNameValid;
    public boolean passwordValid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_clound_activity);
        initTitleBar(R.string.login, true, false);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving while still logged out but holding a ticket from the last result hands that
        // ticket to the background task. The reference is then cleared so the ticket is passed
        // only once.
        if (!AccountCache.getInstance().isLoggedIn()
                && loginResult != null && !TextUtils.isEmpty(loginResult.getTicket())) {
            LoginUtils.startBackgroundTask(loginResult.getTicket());
            loginResult = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResult loginResult) {
        // The dialog opened by doLogin closes first, whatever the outcome.
        dismissProgressDialog();
        LoginOrRegisterResultBean result = loginResult.getResult();
        this.loginResult = result;
        // Only errno 0 counts as success here; a null result or any other code goes to
        // handleLoginResult.
        if (result != null && result.getErrno() == 0) {
            finish();
        } else {
            handleLoginResult(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the cache already reports a logged-in account on resume, the screen closes instead of
        // asking again.
        if (AccountCache.getInstance().isLoggedIn()) {
            Log.i("LoginCloudActivity", "account has logined");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_forget_password) {
            openForgotPassword();
        } else if (v.getId() == R.id.verify_icon || v.getId() == R.id.verify_refresh) {
            refreshVerifyCode();
        } else if (v.getId() == R.id.login_ok_btn) {
            doLogin();
        } else if (v.getId() == R.id.login_cloud_account_register) {
            goToRegister();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Shows one toast per result. A null result or an unknown code gets the generic error text,
     * and errno 0 with user id 0 is still reported as a failure.
     */
    public void handleLoginResult(LoginOrRegisterResultBean result) {
        if (result == null) {
            ToastUtils.showSafely(getString(R.string.UNKOWN_ERROR));
            return;
        }
        int errno = result.getErrno();
        long userId = result.getUserId();
        if (0 == errno && 0 == userId) {
            ToastUtils.showSafely(getString(R.string.login_get_id_fail));
            return;
        }
        if (ErrorMessages.messages.indexOfKey(errno) >= 0) {
            // When the captcha row is already on screen, code 1501 is shown with the text stored
            // for 1107 instead of its own.
            if (errno == 1501 && isVerifyCodeVisible()) {
                ToastUtils.showSafely(getString(ErrorMessages.messages.get(1107)));
            } else {
                ToastUtils.showSafely(getString(ErrorMessages.messages.get(errno)));
            }
        } else {
            ToastUtils.showSafely(getString(R.string.UNKOWN_ERROR));
        }

        // these error codes require the captcha to be shown
        switch (errno) {
        // Example: errno 1302 stores the result's captcha URL, loads that image into verifyIcon
        // and makes the captcha row visible. If the result has no URL, refreshVerifyCode falls
        // back to the default captcha address.
        case 1501:
        case 1502:
        case 1301:
        case 1302:
        case 1303:
        case 1304:
            captchaUrl = result.getVerifyCodeUrl();
            refreshVerifyCode();
            showVerifyCode();
            break;
        default:
            break;
        }
    }

    public void initViews() {
        TextView title = (TextView) findViewById(R.id.login_cloud_title);
        // A non-zero string resource from the SDK callback replaces the default description.
        if (AccountSdk.getCallBack().getLoginDes() == 0) {
            title.setText(getString(R.string.login_cloud_des));
        } else {
            title.setText(AccountSdk.getCallBack().getLoginDes());
        }

        TextView forgetPwd = (TextView) findViewById(R.id.login_forget_password);
        // The underline is applied twice, through HTML markup and through the paint flag.
        forgetPwd.setText(Html.fromHtml("<u>" + getResources().getString(R.string.login_cloud_forget_pwd) + "</u>"));
        forgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwd.getPaint().setAntiAlias(true);
        forgetPwd.setOnClickListener(this);

        loginNameEditor = (SimpleEditor) findViewById(R.id.login_name);
        loginNameEditor.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        loginNameEditor.setFocusable(true);
        loginNameEditor.getEditor().addTextChangedListener(new TextWatcher() {

            // Runs on every text change, so the button follows the current text; the name is
            // tested untrimmed here, although doLogin trims it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (CommonUtils.isPhoneNumber(s.toString()) || CommonUtils.isEmail(s.toString())) {
                    loginNameValid = true;
                } else {
                    loginNameValid = false;
                }
                updateLoginButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEditor = (SimpleEditor) findViewById(R.id.login_password);
        passwordEditor.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length decides validity here.
                if (!CommonUtils.isValidPasswordLength(s.toString())) {
                    passwordValid = false;
                } else {
                    passwordValid = true;
                }
                updateLoginButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verifyCodeEditor = (SimpleEditor) findViewById(R.id.verify_code_input);
        verifyView = findViewById(R.id.verify_view);
        findViewById(R.id.verify_refresh).setOnClickListener(this);
        verifyIcon = (ImageView) findViewById(R.id.verify_icon);
        verifyIcon.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.login_ok_btn);
        loginButton.setOnClickListener(this);

        findViewById(R.id.login_cloud_account_register).setOnClickListener(this);

        // The name field takes focus and opens the keyboard as soon as the screen is built.
        showSoftInput(loginNameEditor.getEditor());
    }

    /**
     * Two checks run before any request: the network, then a non-empty captcha when the captcha
     * row is shown. The name is trimmed, but the password is sent as typed, so spaces in it are
     * kept.
     */
    public void doLogin() {
        hideSoftInput();

        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(R.string.no_network_dialog_message);
            return;
        }

        String verifyCode = verifyCodeEditor.getEditor().getText().toString().trim();
        if (isVerifyCodeVisible() && TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showSafely(getString(R.string.LOGIN_FAILED_REQUENTLY));
            return;
        }

        // Blocks the button for 1000 ms so a quick double tap does not queue two logins.
        CommonUtils.disableClickTemporarily(loginButton, 1000);

        String loginName = loginNameEditor.getEditor().getText().toString().trim();
        String password = passwordEditor.getEditor().getText().toString();

        showProgressDialog(R.string.login_progress_dialog_msg);
        // Queues the request, then starts the background task without a ticket; the result later
        // arrives in onEvent.
        BackgroundWorkService.enqueueLogin(loginName, password, verifyCode, false);
        LoginUtils.startBackgroundTask(null);
    }

    public final boolean isVerifyCodeVisible() {
        return verifyView.getVisibility() == View.VISIBLE;
    }

    public void refreshVerifyCode() {
        // A URL stored from a failed login takes priority, and the default address is used only
        // when none is stored. Every call reloads the image into verifyIcon, both for the refresh
        // view and for taps on the image.
        if (TextUtils.isEmpty(captchaUrl)) {
            captchaUrl = ApiUrls.onHost("https://api-account.vendor.example/v2/session/captcha/");
        }
        AccountSdk.getLoginWorker().doLoadImageUrl(verifyIcon, captchaUrl);
    }

    public final void showVerifyCode() {
        // Reveals the captcha row only once and switches the password editor to the middle-row
        // background.
        if (!isVerifyCodeVisible()) {
            verifyView.setVisibility(View.VISIBLE);
            passwordEditor.setBackgroundResource(R.drawable.editor_bg_middle);
        }
    }

    public void updateLoginButton() {
        if (loginNameValid && passwordValid) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    public void openForgotPassword() {
        hideSoftInput();

        Uri uri = Uri.parse("https://account.vendor.example/#/forgotPassword");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The view intent is sent with NEW_TASK and the create_new_tab extra. Where the
        // CommonUtils device check passes, it is pinned to the com.android.browser package.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("create_new_tab", true);

        if (CommonUtils.isSmartisanDevice()) {
            intent.setPackage("com.android.browser");
        }

        startActivity(intent);
    }

    public void goToRegister() {
        // This screen finishes first, and FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending
        // result on to the register screen. The same title style goes along so both screens look
        // alike.
        finish();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("title_bean", titleStyle);
        intent.setClass(this, RegisterCloudActivity.class);
        ActivityTransitionAnim.startWithDefaultAnim(this, intent);
    }
}
