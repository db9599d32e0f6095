/*
 * Holds the app-wide account state and notifies java.util.Observable observers about it through
 * postState, which sends a Bundle with a state key ("login", "logout", "account", "account_info")
 * and an optional error. syncLoginState picks a fetch by whether a token is cached and refetches
 * by the retained ticket when it differs from the synced one. loginCallBack turns each request
 * id's answer into AccountDataCache updates and state posts. reportUserData sends the user's apps
 * and collections; once both succeed, reportCallBack calls logout.
 */
package account.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import account.util.LoginUtils;
import app.store.helper.ServerErrorParser;
import app.network.api.AppApiHelper;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.model.database.DataBaseManager;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.utils.AppStoreCommonError;

import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户帐号类，可以用于获取当前登录帐号的信息以及帐号的各种操作
 */
public class AccountManager extends Observable {
    /**
     * Created lazily by getInstance. The constructor ignores its Context.
     */
    public static AccountManager instance;
    /**
     * The ticket most recently passed to fetchUserByTicket. A failed request 1000002 writes it as
     * the synced ticket, and a successful one clears both to "".
     */
    public String pendingTicket;

    {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        CommonAPIHelper.reportMyApps(collectionsCallBack);
                        break;
                    case 2:
                        CommonAPIHelper.reportCollections(collectionsCallBack);
                        break;
                }
            }

        };
    }

    /**
     * Counts each success as 1 and each failure as 2 over the two reports. Both succeed: 1, 2,
     * then logout and reset. Success then failure: 1, then 3, which posts a "logout" error and
     * resets. Failure then success: 2 posts the error, then 3 resets. Both fail: 2 posts, then 4
     * skips a second post and resets. So logout happens only when both succeed, and at most one
     * error is posted per pair.
     */
    public FetchDataCallBack reportCallBack = new FetchDataCallBack() {
        public int reportedCount = 0;

        @Override
        public void onFetchDataFailed(int requestId, Throwable error, String body,
                Object userData) {
            // Request 600004 updates the my-apps report flag; any other id updates the collections
            // flag.
            if (requestId == 600004) {
                DataBaseManager.AccountTable.updateMyAppsReportState(BaseApplication.getInstance(), false);
            } else {
                DataBaseManager.AccountCollectionsTable.updateCollectionsReportState(BaseApplication
                        .getInstance(), false);
            }
            reportedCount += 2;
            if (reportedCount != 4) {
                postState("logout", ServerErrorParser.parseError(BaseApplication.getInstance(), error,
                        body));
            }
            if (reportedCount >= 3) {
                reportedCount = 0;
            }
        }

        @Override
        public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
                String url) {
            if (requestId == 600004) {
                DataBaseManager.AccountTable.updateMyAppsReportState(BaseApplication.getInstance(), true);
            } else {
                DataBaseManager.AccountCollectionsTable.updateCollectionsReportState(BaseApplication
                        .getInstance(), true);
            }
            reportedCount++;
            if (reportedCount == 2) {
                logout();
                reportedCount = 0;
            } else if (reportedCount == 3) {
                reportedCount = 0;
            }
        }

    };

    /**
     * Records only the report flags, with no counting, logout or state posts.
     */
    public FetchDataCallBack collectionsCallBack = new FetchDataCallBack() {
        @Override
        public void onFetchDataFailed(int requestId, Throwable error, String body,
                Object userData) {
            if (requestId == 600004) {
                DataBaseManager.AccountTable.updateMyAppsReportState(BaseApplication.getInstance(), false);
            } else {
                DataBaseManager.AccountCollectionsTable.updateCollectionsReportState(BaseApplication
                        .getInstance(), false);
            }
        }

        @Override
        public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
                String url) {
            if (requestId == 600004) {
                DataBaseManager.AccountTable.updateMyAppsReportState(BaseApplication.getInstance(), true);
            } else {
                DataBaseManager.AccountCollectionsTable.updateCollectionsReportState(BaseApplication
                        .getInstance(), true);
            }
        }

    };

    /**
     * Dispatches on request id. Ids not listed in a switch are ignored.
     */
    public FetchDataCallBack loginCallBack = new FetchDataCallBack() {
        @Override
        public void onFetchDataFailed(int requestId, Throwable error, String body,
                Object userData) {
            AppStoreCommonError serverError = ServerErrorParser.parseError(BaseApplication.getInstance(), error, body);
            switch (requestId) {
                case 1000001:
                    handleLoginError(serverError, body);
                    break;
                case 1000002:
                    resetRetainToken(serverError, body);
                    break;
                case 1000005:
                    postState("account", serverError);
                    break;
            }
        }

        @Override
        public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
                String url) {
            switch (requestId) {
                case 1000002:
                    handleLogoutSuccess();
                    // The synced ticket is cleared before the logged-out event goes out.
                    EventBus.getDefault().post(new LoginEvent(false));
                    break;
                case 1000001:
                    LogUtils.info("Login Success");
                    // The profile is saved before reportUserInfo and the LoginEvent, so both see
                    // the new user.
                    handleLoginResult(body);
                    AppStoreV15Rest.instance().reportUserInfo(null);
                    EventBus.getDefault().post(new LoginEvent(true));
                    break;
                case 1000005:
                case 1000007:
                    handleAccountInfo(body);
                    break;
                case 1000008:
                    handleUserInfo(body);
                    break;
            }
        }

        // Clears both the pending and the synced ticket.
        public final void handleLogoutSuccess() {
            pendingTicket = "";
            AccountDataCache.getInstance().setSyncedTicket(pendingTicket);
        }

        public final void handleAccountInfo(String desp) {
            try {
                JSONObject json = new JSONObject(desp).getJSONObject("data");
                AccountDataCache.getInstance().updateFromJson(json);
                postState("account", null);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.error("Parse json error:" + e.getMessage());
            }
        }

        public final void handleLoginResult(String desp) {
            try {
                // The ticket defaults to null when absent. A missing "user" or "uid" throws before
                // any setter runs, so id, ticket and login flag are saved together or not at all.
                JSONObject json = new JSONObject(desp).getJSONObject("data");
                String userId = json.getJSONObject("user").getString("uid");
                String ticket = json.optString("ticket", null);
                AccountDataCache.getInstance().setId(userId);
                AccountDataCache.getInstance().setTicket(ticket);
                AccountDataCache.getInstance().setLogin(true);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.error("Parse json error:" + e.getMessage());
            }
            // Runs even when parsing failed, so a "login" state is always posted.
            syncLoginState();
            postState("login", null);
        }

        public final void handleUserInfo(String desp) {
            try {
                JSONObject json = new JSONObject(desp);
                AccountDataCache.getInstance().updateFromJson(json);
                postState("account", null);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.error("Parse json error:" + e.getMessage());
            }
        }

        // Nothing is posted when serverError is null. Codes 1303, 1501 and 1502 keep the cache and
        // store a captcha from "data" when present. Any other code clears the cache but keeps the
        // existing captcha. A missing "captcha" key throws and is only logged.
        public final void handleLoginError(AppStoreCommonError serverError, String desp) {
            if (serverError != null) {
                int errorCode = serverError.getErrorCode();
                try {
                    if (errorCode == 1303
                            || errorCode == 1501
                            || errorCode == 1502) {
                        JSONObject json = new JSONObject(desp);
                        if (!json.isNull("data")) {
                            AccountDataCache.getInstance().setCaptcha(json.getJSONObject("data").getString("captcha"));
                        }
                    } else {
                        String captcha = AccountDataCache.getInstance().getCaptcha();
                        AccountDataCache.getInstance().clear();
                        AccountDataCache.getInstance().setCaptcha(captcha);
                    }
                } catch (JSONException e) {
                    LogUtils.error("login result error:" + desp);
                    e.printStackTrace();
                } finally {
                    // In finally, so observers get the "login" error even when the body can't be
                    // parsed.
                    postState("login", serverError);
                }
            }
        }

        // Marking the pending ticket as synced stops the next syncLoginState from refetching the
        // same retained ticket.
        public final void resetRetainToken(AppStoreCommonError serverError, String desp) {
            AccountDataCache.getInstance().setSyncedTicket(pendingTicket);
        }

    };

    /**
     * Keeps no state from the context.
     */
    public AccountManager(Context context) {

    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public void reportUserData() {
        // Without a network, an error with code -5 is posted under "logout" and nothing is
        // reported.
        if (!StoreUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            AppStoreCommonError errorType = new AppStoreCommonError();
            errorType.setErrorCode(-5);
            postState("logout", errorType);
            return;
        }
        CommonAPIHelper.reportMyApps(reportCallBack);
        CommonAPIHelper.reportCollections(reportCallBack);
    }

    public void requestAccountInfo() {
        postState("account_info", null);
    }

    public void syncLoginState() {
        // Without an access token (a ticket user) the account info is fetched by the ticket.
        // Otherwise the OAuth user info is fetched by the token and "login" is posted at once.
        if (TextUtils.isEmpty(AccountDataCache.getInstance().getToken())) {
            bindCallback(loginCallBack);
        } else {
            unbindCallback(loginCallBack);
            postState("login", null);
        }
        // The retained ticket is fetched only when it differs from the last synced one, so
        // repeated syncs with no change send no request.
        BaseApplication.getInstance().getCommonCache().onStop();
        String retainTicket = AccountDataCache.getInstance().getRetainToken();
        if (!TextUtils.equals(retainTicket, AccountDataCache.getInstance().getSyncedTicket())) {
            fetchUserByTicket(retainTicket);
        }
    }

    public void logout() {
        // Clears account caches, starts background sync, then posts "logout" with no error.
        BaseApplication.getInstance().getCommonCache().clearAccountCaches();
        LoginUtils.startBackgroundSync();
        postState("logout", null);
    }

    public void bindCallback(FetchDataCallBack callBack) {
        AppApiHelper.getInstance().fetchAccountInfo(callBack);
    }

    public void unbindCallback(FetchDataCallBack callBack) {
        AppApiHelper.getInstance().fetchUserInfo(callBack);
    }

    public final void fetchUserByTicket(String ticket) {
        pendingTicket = ticket;
        AppApiHelper.getInstance().fetchTicket(ticket, loginCallBack);
    }

    /**
     * setChanged is required before notifyObservers, or Observable skips the notification. The
     * error may be null.
     */
    public final void postState(String state, AppStoreCommonError errorType) {
        setChanged();
        Bundle data = new Bundle();
        data.putString("key", state);
        data.putSerializable("error", errorType);
        notifyObservers(data);
    }

}
