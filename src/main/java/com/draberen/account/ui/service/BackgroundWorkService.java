/*
 * Runs account work on a JobIntentService background thread. Static enqueue methods pack an op
 * code under the "type" extra, plus arguments, into an Intent and submit it with one shared job
 * id. onHandleWork dispatches on the op code to handlers that call AccountApi, update the
 * AccountCache singleton, report through the AccountSdk callback and post result objects on the
 * default EventBus for waiting screens. Password login, registration, token authorization and
 * status checks all rely on checkAccountStatus, where a status of 1 is the only success.
 */
package com.draberen.account.ui.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import account.sdk.AccountSdk;
import account.api.AccountApi;
import account.cache.AccountCache;
import account.result.BooleanResult;
import account.result.LoginResult;
import account.result.StatusResult;
import account.util.CommonUtils;
import account.util.LoginUtils;
import account.util.PrefsUtils;
import account.util.ToastUtils;

import com.draberen.account.IAccountCallBack;
import com.draberen.account.R;
import com.draberen.account.beans.LoginOrRegisterResultBean;

import org.greenrobot.eventbus.EventBus;

/**
 * do things in background thread.
 */
public class BackgroundWorkService extends JobIntentService {
    private static final String TAG = "BackgroundWorkService";
    
    private static final String EXTRA_KEY_TYPE = "type";
    private static final String EXTRA_KEY_TICKET = "ticket";
    /**
     * "default" is the key enqueueTask writes its data under, so enqueueTask(8, token) delivers
     * the token to handleAccessToken.
     */
    private static final String EXTRA_KEY_ACCESS_TOKEN = "default";
    private static final String EXTRA_KEY_PHONE = "phone";
    private static final String EXTRA_KEY_EMAIL = "email";
    private static final String EXTRA_KEY_PASSWORD = "password";
    private static final String EXTRA_KEY_USERNAME = "username";
    private static final String EXTRA_KEY_VCODE = "verifyCode";
    private static final String EXTRA_KEY_LOGIN_FROM = "from";
    
    private static final int OP_CODE_LOGOUT = 1;
    private static final int OP_CODE_UPDATE_TICKET = 2;
    private static final int OP_CODE_LOGIN = 3;
    private static final int OP_CODE_AUTO_LOGIN = 4;
    /**
     * enqueueVerify forwards its caller's type. So 5 routes to handleCheckRegistered, which
     * requests a registration code, and 6 routes to handleVerifyCode, which checks one.
     */
    private static final int OP_CODE_CHECK_REGISTER = 5;
    private static final int OP_CODE_REGISTER = 7;
    private static final int OP_CODE_SEND_VERIFY_CODE = 6;
    private static final int OP_CODE_ON_AUTHORIZE = 8;
    private static final int OP_CODE_CHECK_ACCOUNT_STATE = 9;
    
    /**
     * JobIntentService requires one job id for all work enqueued to the same service class, so
     * every enqueue method uses this constant.
     */
    private static final int REQUEST_CODE = 20190708;
    
    /**
     * An empty username or hash is dropped with only a log line, so no LoginResult reaches waiting
     * screens. verifyCode may be null, and the from flag travels on to handleLoginResult.
     */
    public static void enqueueLogin(String username, String hashPsd,
            String verifyCode, boolean from) {   
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(hashPsd)) {
            Log.i(TAG, "user name or password is null");
            return;
        }
        
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TYPE, OP_CODE_LOGIN);
        intent.putExtra(EXTRA_KEY_USERNAME, username);
        intent.putExtra(EXTRA_KEY_PASSWORD, hashPsd);
        intent.putExtra(EXTRA_KEY_VCODE, verifyCode);
        intent.putExtra(EXTRA_KEY_LOGIN_FROM, from);
        
        enqueueWork(AccountSdk.getApplication(), BackgroundWorkService.class, REQUEST_CODE, intent);
    }
    
    /**
     * Needs at least one of phone and email. The type is not checked here, and values with no case
     * in onHandleWork are ignored there.
     */
    public static void enqueueVerify(int type, String phone, String email, String verifyCode) {
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            Log.i(TAG, "register data is null");
            return;
        }
        
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TYPE, type);
        intent.putExtra(EXTRA_KEY_PHONE, phone);
        intent.putExtra(EXTRA_KEY_EMAIL, email);
        intent.putExtra(EXTRA_KEY_VCODE, verifyCode);
        
        enqueueWork(AccountSdk.getApplication(), BackgroundWorkService.class, REQUEST_CODE, intent);
    }
    
    /**
     * All four values must be non-empty. Otherwise a LoginResult with a null bean is posted at
     * once, the same result a failed login produces, so the waiting screen still hears back.
     */
    public static void enqueueRegister(String phone, String email, String psd, String vCode) {
        if (TextUtils.isEmpty(psd) || TextUtils.isEmpty(vCode)
                || TextUtils.isEmpty(phone) || TextUtils.isEmpty(email)) {
            EventBus.getDefault().post(new LoginResult(null));
            Log.i(TAG, "register data is null");
            return;
        }
        
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TYPE, OP_CODE_REGISTER);
        intent.putExtra(EXTRA_KEY_PHONE, phone);
        intent.putExtra(EXTRA_KEY_EMAIL, email);
        intent.putExtra(EXTRA_KEY_PASSWORD, psd);
        intent.putExtra(EXTRA_KEY_VCODE, vCode);
        
        enqueueWork(AccountSdk.getApplication(), BackgroundWorkService.class, REQUEST_CODE, intent);
    }
    
    /**
     * An empty or null ticket is queued anyway, and handleTicketUpdate skips it.
     */
    public static void enqueueTicket(String ticket) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TYPE, OP_CODE_UPDATE_TICKET);
        intent.putExtra(EXTRA_KEY_TICKET, ticket);
        
        enqueueWork(AccountSdk.getApplication(), BackgroundWorkService.class, REQUEST_CODE, intent);
    }
    
    public static void enqueueTask(int type, String data) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TYPE, type);
        intent.putExtra("default", data);
        
        enqueueWork(AccountSdk.getApplication(), BackgroundWorkService.class, REQUEST_CODE, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Intents without an op code are ignored, so the default of 0 passed below is never used.
        // Unknown codes fall through the default case.
        if (intent == null || !intent.hasExtra(EXTRA_KEY_TYPE)) {
            return;
        }
        
        int opCode = intent.getIntExtra(EXTRA_KEY_TYPE, 0);
        switch (opCode) {
        case OP_CODE_LOGIN:
            handleLogin(intent);
            break;
        case OP_CODE_LOGOUT:
            handleLogout(intent);
            break;
        case OP_CODE_UPDATE_TICKET:
            handleTicketUpdate(intent);
            break;
        case OP_CODE_AUTO_LOGIN:
            autoLogin();
            break;
        case OP_CODE_REGISTER:
            handleRegister(intent);
            break;
        case OP_CODE_CHECK_REGISTER:
            handleCheckRegistered(intent);
            break;
        case OP_CODE_SEND_VERIFY_CODE:
            handleVerifyCode(intent);
            break;
        case OP_CODE_ON_AUTHORIZE:
            handleAccessToken(intent);
            break;
        case OP_CODE_CHECK_ACCOUNT_STATE:
            checkAccountState(false);
            break;
        default:
            break;
        }
    }
    
    /**
     * Validates the cached cloud-sync ticket with the server, and state 1 saves the cache and
     * reports success. Otherwise, when removeLocalCache is true (the autoLogin path), the cache is
     * cleared without any event. When it is false, -1 reports unbind, -2 an invalid ticket, and
     * any other value maintenance; for example, 0 gives EVENT_LOGIN_SERVICE_MAINTENANCE.
     */
    public final void checkAccountState(boolean removeLocalCache) {
        if (!AccountCache.getInstance().isLoggedIn()) {
            return;
        }
        final int state = AccountApi.checkAccountStatus(AccountCache.getInstance().getCloudsyncTicket(), null);
        if (state == 1) {
            AccountCache.getInstance().save();
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_SUCCESS, false);
        } else if (removeLocalCache) {
            AccountCache.getInstance().clear();
        } else if (state == -1) {
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_UNBIND, false);
        } else if (state == -2) {
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_TICKET_INVALIDED, false);
        } else {
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_SERVICE_MAINTENANCE, false);
        }
    }

    /**
     * Stores the token as a type-2 session before checking it, but saves the cache only when the
     * state is 1. Unlike checkAccountState, states other than 1 and -1 report an invalid ticket
     * rather than maintenance. BooleanResult(true) is posted whatever the state, so it signals
     * only that a token arrived; false is posted just for a missing token.
     */
    public final void handleAccessToken(Intent intent) {
        String accessToken = intent.getStringExtra(EXTRA_KEY_ACCESS_TOKEN);
        if (TextUtils.isEmpty(accessToken)) {
            Log.i(TAG, "accessToken is null.");
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_FAILED, false);
            EventBus.getDefault().post(new BooleanResult(false));
            return;
        }
        
        AccountCache.getInstance().setAccountType(2);
        AccountCache.getInstance().updateProfile("", "", "", accessToken, "");
        final int state = AccountApi.checkAccountStatus(null, accessToken);
        if (state == 1) {
            AccountCache.getInstance().save();
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_SUCCESS, false);
        } else if (state == -1) {
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_UNBIND, false);
        } else {
            AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_TICKET_INVALIDED, false);
        }
        EventBus.getDefault().post(new BooleanResult(true));
    }

    /**
     * Runs only when the sync status, read at execution time, is 3. After a successful
     * cloud-ticket login the account is validated with removeLocalCache true, so a rejected ticket
     * leaves the cache cleared and raises no event.
     */
    public final void autoLogin() {
        int status = LoginUtils.getSyncLoginStatus(AccountSdk.getApplication());
        if (3 != status) {
            Log.i(TAG, "auto login status:" + status);
            return;
        }
        
        if (LoginUtils.loginWithCloudTicket(this)) {
            checkAccountState(true);
        }
    }

    public final void handleCheckRegistered(Intent intent) {
        String phone = intent.getStringExtra(EXTRA_KEY_PHONE);
        String email = intent.getStringExtra(EXTRA_KEY_EMAIL);
        final int res = AccountApi.sendRegisterVerificationCode(phone, email);
        // false marks this as the send-code result, while handleVerifyCode posts true with the
        // entered values, so listeners can tell the two apart.
        EventBus.getDefault().post(new StatusResult(false, res));
    }
    
    public final void handleVerifyCode(Intent intent) {
        String phone = intent.getStringExtra(EXTRA_KEY_PHONE);
        String email = intent.getStringExtra(EXTRA_KEY_EMAIL);
        String vCode = intent.getStringExtra(EXTRA_KEY_VCODE);
        int res = AccountApi.checkRegisterVerificationCode(phone, email, vCode);
        EventBus.getDefault().post(new StatusResult(true, res, email, phone, vCode));
    }
    
    public final void handleLogin(Intent intent) {
        // Any existing session is cleared first, so a failed login leaves the user logged out.
        if (AccountCache.getInstance().isLoggedIn()) {
            AccountCache.getInstance().clear();
        }
        String username = intent.getStringExtra(EXTRA_KEY_USERNAME);
        String psd = intent.getStringExtra(EXTRA_KEY_PASSWORD);
        String vCode = intent.getStringExtra(EXTRA_KEY_VCODE);
        boolean loginFrom = intent.getBooleanExtra(EXTRA_KEY_LOGIN_FROM, false);
        
        handleLoginResult(username, psd, AccountApi.login(username, psd, vCode), loginFrom);
    }
    
    public final void handleRegister(Intent intent) {
        String phone = intent.getStringExtra(EXTRA_KEY_PHONE);
        String email = intent.getStringExtra(EXTRA_KEY_EMAIL);
        String psd = intent.getStringExtra(EXTRA_KEY_PASSWORD);
        String vCode = intent.getStringExtra(EXTRA_KEY_VCODE);
        
        // The phone is passed as the login name to handleLoginResult with from set to false. So a
        // successful registration ends logged in, just like a password login.
        final LoginOrRegisterResultBean bean = AccountSdk.getLoginWorker().register(phone, email, vCode, psd);
        handleLoginResult(phone, psd, bean, false);
    }

    /**
     * A saved session and success event need a bean with errno 0 and then a server status of 1.
     * Status -1 fills the cache as a type-1 account without saving it and reports unbind, while
     * any other status reports an invalid ticket. Both of those events are sent only when
     * loginFrom is false; with loginFrom true, a failed status changes nothing. LoginResult is
     * posted in every case, carrying a null bean when the call returned none.
     */
    public final void handleLoginResult(String loginName, String hashPsd,
            LoginOrRegisterResultBean bean, boolean loginFrom) {
        if (bean != null && bean.getErrno() == 0) {
            final int status = AccountApi.checkAccountStatus(bean.getTicket(), null);
            if (status == 1) {
                AccountCache.getInstance().setAccountType(1);
                AccountCache.getInstance().setUserIdAndHash(bean.getUserId(), bean.getHash());
                AccountCache.getInstance().setCredentials(loginName, hashPsd);
                AccountCache.getInstance().updateProfile(null, null, bean.getTicket(), null, null);
                AccountCache.getInstance().save();
                AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_SUCCESS, loginFrom);
            } else if (!loginFrom) {
                if (status == -1) {
                    AccountCache.getInstance().setAccountType(1);
                    AccountCache.getInstance().setUserIdAndHash(bean.getUserId(), bean.getHash());
                    AccountCache.getInstance().setCredentials(loginName, hashPsd);
                    AccountCache.getInstance().updateProfile(null, null, bean.getTicket(), null, null);
                    AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_UNBIND, loginFrom);
                } else {
                    AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGIN_TICKET_INVALIDED, false);
                }
            }
        } else {
            Log.i(TAG, "account login failed:" + (bean == null ? "unkown" : bean.getErrno()));
        }
        EventBus.getDefault().post(new LoginResult(bean));
    }

    public final void handleTicketUpdate(Intent intent) {
        // A ticket whose server logout failed earlier is kept under the "Ticket" preference and
        // retried here, and it is removed only when the retry succeeds. The new ticket is then
        // logged out too, and stored for a later retry if that fails. Both use one key, so if the
        // old retry and the new logout both fail, only the new ticket stays stored.
        final String oldTicket = PrefsUtils.getPreference(this, "Ticket");
        if (!TextUtils.isEmpty(oldTicket)) {
            boolean res = AccountApi.logout("Ticket", oldTicket);
            if (res) {
                PrefsUtils.removePreference(this, "Ticket");
            }
        }
        final String ticket = intent.getStringExtra(EXTRA_KEY_TICKET);
        if (!TextUtils.isEmpty(ticket)) {
            boolean res = AccountApi.logout("Ticket", ticket);
            if (!res) {
                PrefsUtils.savePreference(this, "Ticket", ticket);
            }
        }
    }

    public final void handleLogout(Intent intent) {
        // loginFrom comes from the "from" extra, which enqueueTask does not set, so logouts queued
        // through it report false.
        boolean loginFrom = intent.getBooleanExtra(EXTRA_KEY_LOGIN_FROM, false);
        final int loginType = AccountCache.getInstance().getAccountType();
        switch (loginType) {
        case 1:
            String cloudTicket = AccountCache.getInstance().getCloudsyncTicket();
            boolean res = false;
            // When offline, the server is not called and a toast is shown. res stays false, so the
            // ticket is saved under "Ticket" for handleTicketUpdate to retry.
            if (CommonUtils.isNetworkAvailable(AccountSdk.getApplication())) {
                res = AccountApi.logout("Ticket", cloudTicket);
            } else {
                ToastUtils.showResource(R.string.no_network_error);
            }
            if (!res) {
                PrefsUtils.savePreference(AccountSdk.getApplication(), "Ticket", cloudTicket);
            } else {
                PrefsUtils.removePreference(AccountSdk.getApplication(), "Ticket");
            }
            break;
        case 2:
            break;
        // Type 3 logout asks the account-center content provider to set login_state 1. The result
        // is logged: -2 when the bundle lacks the key, and "error" when no bundle comes back.
        case 3:
            Uri accountCenterUri = Uri
                    .parse("content://com.mitara.cloudsync.accountcenter");
            Bundle extra = new Bundle();
            extra.putInt("login_state", 1);
            Bundle responseBundle = AccountSdk.getApplication().getContentResolver().call(accountCenterUri,
                    "request_set_login_state", null, extra);
            Log.i(TAG, "logout:"
                    + (responseBundle == null ? "error" : responseBundle.getInt("result", -2)));
            break;
        default:
            Log.i(TAG, "logout unkwon type");
            break;
        }
        // Every branch, including unknown types, ends with the cache cleared, the HTTP header
        // reset and a logout event.
        AccountCache.getInstance().clear();
        AccountApi.setHttpHeader("", "");
        AccountSdk.getCallBack().onAccountEvent(IAccountCallBack.EVENT_LOGOUT, loginFrom);
    }

}
