/*
 * Handles account callbacks: on login or account change it reads the login kind from AccountCache,
 * fetches the user's profile either by cloud ticket (AppStoreV2Rest) or by access token
 * (AppStoreOAuthRest), and copies the result into AccountDataCache. It also tells the login screen
 * which text, auth scope and user agent to use. Each profile response that reaches onNext with a
 * body, and each logout, ends the same way: a LoginEvent is posted on the EventBus and message 1
 * is sent to uiHandler. That message makes AccountManager.syncLoginState run on the main thread.
 */
package account.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import account.cache.AccountCache;
import app.account.verification.AccountsUtil;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.draberen.account.IAccountCallBack;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.networkv2.entity.AccountUserBean;
import com.mitara.common.networkv2.entity.OAuthUserInfoEntity;
import com.mitara.common.networkv2.entity.TicketUserInfoWrap;
import com.mitara.common.networkv2.rest.AppStoreOAuthRest;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.rest.AppStoreV2Rest;
import com.mitara.common.toolbox.cache.AccountDataCache;

import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Observer;

public class AccountEventHandler implements IAccountCallBack {

    /**
     * Bound to the main looper, so syncLoginState runs on the main thread even when message 1 is
     * sent from an rx io thread. Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                AccountManager.getInstance().syncLoginState();
            }
            return false;
        }
    });

    @Override
    public void onAccountEvent(int eventCode, boolean isNet) {
        // Login success and account change refresh user info from the current account, and logout
        // clears local login data. Other codes are ignored.
        switch (eventCode) {
            case EVENT_LOGIN_SUCCESS:
                handleLoginType(isNet);
                break;
            case EVENT_ACCOUNT_CHANGE:
                AccountCache.getInstance().getCloudsyncUid();
                AccountCache.getInstance().getAvatar();
                handleLoginType(isNet);
                break;
            case EVENT_LOGOUT:
                AccountCache.getInstance().clear();
                AccountDataCache.getInstance().clear();
                EventBus.getDefault().post(new LoginEvent(false));
                // Sent after both caches are cleared, so the following syncLoginState sees the
                // logged-out data.
                uiHandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLoginDes() {
        // The login description resource depends on whether the app runs as the app store or the
        // game store.
        if (BaseApplication.getInstance().isAppStore()) {
            return R.string.login_cloud_appstore_title;
        } else {
            return R.string.login_cloud_gamestore_title;
        }
    }

    @Override
    public String getAccountAuthScope() {
        // The OAuth scope is a comma-separated list: user info plus the store-specific scope for
        // the running flavor.
        if (BaseApplication.getInstance().isAppStore()) {
            return "user_info,smartisan_app_store";
        } else {
            return "user_info,smartisan_game_center";
        }
    }

    @Override
    public String getHttpUserAgent() {
        return AccountsUtil.getUserAgent();
    }

    @Override
    public boolean isAllowToAccessNetWork() {
        // Network access is allowed unconditionally.
        return true;
    }

    public final void handleLoginType(boolean isNet)
    {
        String ticket = AccountCache.getInstance().getCloudsyncTicket();
        String token = AccountCache.getInstance().getToken();
        // Types 1 and 3 use the cloud ticket, and type 2 stores the token as the access token.
        // Empty values and other types fetch nothing.
        switch (AccountCache.getInstance().getAccountType())
        {
            case 1:
            case 3:
                if (!TextUtils.isEmpty(ticket))
                {
                    // The ticket is stored before the fetch because getUserInfoByTicket takes no
                    // ticket argument.
                    AccountDataCache.getInstance().setTicket(ticket);
                    fetchUserInfoByTicket();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(token))
                {
                    AccountDataCache.getInstance().setToken(token);
                    fetchUserInfoByToken(token);
                }
                break;
        }
    }

    public final void fetchUserInfoByTicket() {
        // subscribeOn(io) with no observeOn, so onNext and onError run on an io thread. That is
        // why the main-thread sync goes through uiHandler.
        AppStoreV2Rest.getInstance().getUserInfoByTicket().subscribeOn(Schedulers.io()).subscribe(new Observer<Response<TicketUserInfoWrap>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // A failed request is only logged: the login flag is not set, and no LoginEvent or
                // sync message is sent.
                LogUtils.logMessage(e.getMessage());
            }
            @Override
            public void onNext(Response<TicketUserInfoWrap> response) {
                // An HTTP failure or a non-zero errno skips the profile copy but still falls
                // through to mark the user logged in. Only a null body returns before that.
                if (response.isSuccessful()) {
                    TicketUserInfoWrap userInfoWrap = response.body();
                    if (userInfoWrap == null) {
                        return;
                    }
                    int errno = userInfoWrap.getErrno();
                    AccountUserBean data = userInfoWrap.getData();
                    if (errno == 0) {
                        // The cached avatar for the old URL is dropped at the icon size before the
                        // URL is replaced, so the next load fetches the new picture.
                        int iconSize = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_account_icon);
                        StoreUtils.removeCachedImage(AccountDataCache.getInstance().getImgUrl(), iconSize, iconSize);
                        // The numeric uid is turned into a string by concatenating it with "".
                        AccountDataCache.getInstance().setId(data.getUid() + "");
                        AccountDataCache.getInstance().setImgUrl(data.getAvatar_url());
                        AccountDataCache.getInstance().setActived(data.getActive() == 1);
                        String nickName = data.getNickname();
                        String email = data.getEmail();
                        String phone = data.getCellphone();
                        String accountName = "";
                        // 顺序按照 nickName -> email -> phone -> ""
                        if (TextUtils.isEmpty(nickName)) {
                            if (TextUtils.isEmpty(email)) {
                                if (TextUtils.isEmpty(phone)) {
                                    accountName = "";
                                } else {
                                    accountName = phone;
                                }
                            } else {
                                accountName = email;
                            }
                        } else {
                            accountName = nickName;
                        }
                        AccountDataCache.getInstance().setAccountName(accountName);
                        // The same chosen name is stored both as the account name and as the
                        // nickname.
                        AccountDataCache.getInstance().setNickname(accountName);
                    }
                }
                // Reached whenever the body was non-null, whether or not the profile was copied.
                AccountDataCache.getInstance().setLogin(true);
                AppStoreV15Rest.instance().reportUserInfo(null);
                EventBus.getDefault().post(new LoginEvent(true));
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void fetchUserInfoByToken(String token) {
        // Captured once and used inside the observer, which runs on an io thread.
        final AccountDataCache accountDataCache = AccountDataCache.getInstance();
        AppStoreOAuthRest.getInstance().getUserInfoByToken(token).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<OAuthUserInfoEntity>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.logMessage(e.getMessage());
            }
            @Override
            public void onNext(Response<OAuthUserInfoEntity> response) {
                // Unlike the ticket path, there is no errno check: any successful non-null body
                // updates the profile.
                if (response.isSuccessful()) {
                    OAuthUserInfoEntity userinfo = response.body();
                    if (userinfo == null) {
                        return;
                    }
                    int iconSize = BaseApplication.getInstance().getResources()
                            .getDimensionPixelOffset(R.dimen.user_account_icon);
                    StoreUtils.removeCachedImage(AccountDataCache.getInstance().getImgUrl(), iconSize, iconSize);
                    // The token path also stores the openid, which the ticket path never sets.
                    accountDataCache.setOpenId(userinfo.getOpenid());
                    accountDataCache.setImgUrl(userinfo.getAvatar_url());
                    accountDataCache.setId(userinfo.getUid());
                    String nickName = userinfo.getNick_name();
                    String email = userinfo.getEmail();
                    String phone = userinfo.getCellphone();
                    String accountName = "";
                    // 顺序按照 nickName -> email -> phone -> ""
                    if (TextUtils.isEmpty(nickName)) {
                        if (TextUtils.isEmpty(email)) {
                            if (TextUtils.isEmpty(phone)) {
                                accountName = "";
                            } else {
                                accountName = phone;
                            }
                        } else {
                            accountName = email;
                        }
                    } else {
                        accountName = nickName;
                    }
                    accountDataCache.setAccountName(accountName);
                    accountDataCache.setNickname(accountName);
                }
                // Runs after an HTTP failure too; only a null body or an error skips it.
                accountDataCache.setLogin(true);
                AppStoreV15Rest.instance().reportUserInfo(null);
                EventBus.getDefault().post(new LoginEvent(true));
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

}
