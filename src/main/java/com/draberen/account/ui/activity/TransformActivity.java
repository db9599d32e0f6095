/*
 * Opens an accounts activity in another app package and turns its result into a login. On OK, if
 * the app is not yet logged in, it either logs in with a cloud ticket and queues a background task
 * or starts the regular login flow; if already logged in, login success is reported to the SDK
 * callback.
 */
package com.draberen.account.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import account.sdk.AccountSdk;
import account.cache.AccountCache;
import account.util.LoginUtils;

import com.draberen.account.IAccountCallBack;
import com.draberen.account.ui.service.BackgroundWorkService;
import com.draberen.account.utils.ActivityTransitionAnim;

public class TransformActivity extends AccountActivity {

    public void launchAccountsActivity() {
        initTitleBar(0, false, false);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.setComponent(new ComponentName("com.mitara.cloudsync", "com.mitara.accounts.AccountsActivity"));
        intent.putExtra("smartisan_origin_app_tag", "forcetouch_login");
        // Request code 109 links this launch to the check in onActivityResult.
        ActivityTransitionAnim.startActivityWithAnim(this, intent, false, 109);
        AccountCache.getInstance().setAccountType(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 109 && resultCode == RESULT_OK) {
            if (!AccountCache.getInstance().isLoggedIn()) {
                if (LoginUtils.loginWithCloudTicket(this)) {
                    BackgroundWorkService.enqueueTask(9, null);
                } else {
                    LoginUtils.startLogin(this, titleStyle, 1);
                }
            } else {
                AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_SUCCESS, false);
                Log.i("TransformActivity", "app has logined");
            }

        }
        // Runs for every result, so a cancelled accounts screen also closes this one.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchAccountsActivity();
    }
}
