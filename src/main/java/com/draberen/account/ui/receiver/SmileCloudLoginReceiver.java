/*
 * Reacts to a cloud account broadcast by one of three paths, chosen from boolean extras. Account
 * removal clears a type-3 session and reports logout, an icon change reports an account change,
 * and anything else is treated as a login request. A login request either hands off to
 * BackgroundWorkService's auto-login task or enqueues a password login. The password login is
 * queued only after the sent phone, email and password hash are compared with the cached account.
 */
package com.draberen.account.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import account.sdk.AccountSdk;
import account.cache.AccountCache;
import account.util.LoginUtils;
import account.util.crypto.PasswordHasher;

import com.draberen.account.IAccountCallBack;
import com.draberen.account.ui.service.BackgroundWorkService;

public class SmileCloudLoginReceiver extends BroadcastReceiver {
    private final static String TAG = "SmileCloudLoginReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "smile cloud:" + intent.getAction());
        // Broadcasts with any other action are dropped.
        if (!TextUtils.equals(intent.getAction(), "com.draberen.cloud.account")) {
            Log.i(TAG, "app not init." + intent.getAction());
            return;
        }
        
        // Any exception from reading extras or from the handlers is logged and swallowed, so one
        // malformed intent cannot crash the receiver.
        try {
            // Removal is checked first, so an intent flagged both ways is treated only as removal.
            if (intent.getBooleanExtra("smartisan_cloud_sync_account_remove", false)) {
            	handleAccountRemoved();
            } else if (intent.getBooleanExtra("smartisan_cloud_sync_account_icon", false)) {
                AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_ACCOUNT_CHANGE, true);
            } else {
            	handleLoginIntent(intent);
            }
        } catch (Exception e) {
            Log.i(TAG, "may receive dirty data in intent");
        }
    }

    public final void handleAccountRemoved() {
        // Other account types, and a logged-out cache, are left alone.
        if (!AccountCache.getInstance().isLoggedIn() ||
        		AccountCache.getInstance().getAccountType() != 3) {
            return;
        }
        AccountCache.getInstance().clear();
        AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGOUT, true);
    }
    
    public final void handleLoginIntent(Intent intent) {
    	// Type 2 is the type BackgroundWorkService sets after access-token authorization, and such
    	// sessions ignore these broadcasts.
    	if (AccountCache.getInstance().getAccountType() == 2) {
        	Log.d(TAG, "oauth login");
        	return;
        }
        if (AccountCache.getInstance().getAccountType() == 3
                && !AccountCache.getInstance().isLoggedIn()) {
            Log.d(TAG, "cloud sync login");
            return;
        }
        // Reaching here with type 3 means the session is logged in, because the check above
        // returns otherwise. The cache is cleared and op code 4 queues autoLogin, which re-checks
        // that the sync status is 3 before logging in with the cloud ticket.
        if (AccountCache.getInstance().getAccountType() == 3
        		|| LoginUtils.getSyncLoginStatus(AccountSdk.getApplication()) == 3) {
            if (AccountCache.getInstance().isLoggedIn()) {
            	AccountCache.getInstance().clear();
            }
            BackgroundWorkService.enqueueTask(4, null);
            Log.d(TAG, "cloud sync auto login");
            return;
        	
        }
        
        if (!AccountSdk.getCallBack().isAllowToAccessNetWork()) {
            Log.d(TAG, "no permission to access network.");
            return;
		}
        
        String psd = intent
                .getStringExtra("smartisan_cloud_sync_account_password");
        if (TextUtils.isEmpty(psd)) {
            Log.d(TAG, "psd is null");
            return;
        }
        // The cache holds the hashed password, since BackgroundWorkService stores the hash it was
        // given. So the hash is what gets compared below and sent to the server.
        final String hashPsd = PasswordHasher.hash(psd);
        
        String userName = null;
        // For a logged-in user, the broadcast must name the same phone or email as the cached
        // username, and an unchanged password hash means nothing needs doing. When no one is
        // logged in, the broadcast's account name is used instead.
        if (AccountCache.getInstance().isLoggedIn() && !TextUtils.isEmpty(AccountCache.getInstance().getUsername())) {
            String phone = intent
                    .getStringExtra("smartisan_cloud_sync_account_phone");
            String email = intent
                    .getStringExtra("smartisan_cloud_sync_account_email");
            if (TextUtils.equals(AccountCache.getInstance().getUsername(), phone)) {
                userName = phone;
            } else if (TextUtils.equals(AccountCache.getInstance().getUsername(), email)) {
                userName = email;
            } else {
                Log.i(TAG, "user ignore login action");
                return;
            }
            
            final String localPwd = AccountCache.getInstance().getPassword();
            if (TextUtils.equals(hashPsd, localPwd)) {
                Log.i(TAG, "pwd ignore login action");
                return;
            }
        } else {
            userName = intent.getStringExtra("smartisan_cloud_sync_account_name");
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(hashPsd)) {
            Log.i(TAG, "account error:" + userName);
            return;
        }
        // true marks the login as coming from this broadcast. In handleLoginResult, that
        // suppresses unbind and invalid-ticket events when the account status check fails.
        BackgroundWorkService.enqueueLogin(userName, hashPsd, null, true);
        Log.d(TAG, "psw login");
    }
}
