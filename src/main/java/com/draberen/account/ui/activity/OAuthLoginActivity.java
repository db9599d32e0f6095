/*
 * Logs in through an external authorization screen instead of the password form. The returned
 * state must match the one sent; the access token is then queued as background task 8, and the
 * screen waits for a BooleanResult event before closing. A mismatch, another result code or a
 * false event falls back to LoginUtils.startLogin with the current title style.
 */
package com.draberen.account.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import account.sdk.AccountSdk;
import account.result.BooleanResult;
import account.util.LoginUtils;
import account.util.ToastUtils;

import lib.sdk.auth.LoginStateChecker;

import com.draberen.account.IAccountCallBack;
import com.draberen.account.R;
import com.draberen.account.ui.service.BackgroundWorkService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * There is no content view of its own. Authorization starts in onCreate with request code 351 and
 * a freshly generated state; a recreated screen keeps its saved state and waits for that result.
 */
public class OAuthLoginActivity extends AccountActivity {

    /**
     * Saved in onSaveInstanceState so the returned state can still be compared after the screen is
     * recreated.
     */
    public String state = null;
    public String accessToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        LoginUtils.startBackgroundTask(null);

        if (savedInstanceState != null && savedInstanceState.getString("state") != null) {
            state = savedInstanceState.getString("state");
        } else {
            LoginStateChecker loginStateChecker = new LoginStateChecker(this);
            state = LoginStateChecker.generateState();
            loginStateChecker.authorize(this, state, 351, AccountSdk.getCallBack().getAccountAuthScope());
        }

        initTitleBar(0, false, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state", state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 351 is handled. Result code 300 with a matching state continues the login;
        // any other result code reopens the normal login and closes this screen.
        if (351 != requestCode) {
            return;
        } else if (300 == resultCode) {
            // A missing extra, a null saved state or a different value all count as a mismatch.
            if (data.hasExtra("state") && state != null && state.equals(data.getStringExtra("state"))) {

                accessToken = data.getStringExtra("access_token");
                String openId = data.getStringExtra("openid");
                String expiresIn = data.getStringExtra("expires_in");

                // Listeners receive EVENT_LOGIN_BEGIN before the token task is queued.
                AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_BEGIN, false);

                BackgroundWorkService.enqueueTask(8, accessToken);
            } else {
                ToastUtils.showSafely(getString(R.string.login_cloud_oauth_failed));

                LoginUtils.startLogin(this, titleStyle, 2);
                finish();
            }
        } else {
            LoginUtils.startLogin(this, titleStyle, 2);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanResult booleanResult) {
        // The screen closes for either value; only false shows the failure message and reopens the
        // login screen.
        if (!booleanResult.getValue()) {
            ToastUtils.showSafely(getString(R.string.login_cloud_oauth_failed));
            LoginUtils.startLogin(this, titleStyle, 2);
            Log.i("OAuthLoginActivity", "Oauth status failed.");
        }
        finish();
    }
}
