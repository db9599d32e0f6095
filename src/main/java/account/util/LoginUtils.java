/*
 * Chooses and starts a login path for the account module. startLogin routes by login type and
 * device maker. On a matching device, loginBySyncStatus reads the sync-login status from a content
 * provider through getSyncLoginStatus. It then either signs in silently with a ticket from
 * getCloudAccountBundle via loginWithCloudTicket, or opens one of the login activities. A
 * successful silent login stores the profile in AccountCache and queues background task 9, and the
 * remaining methods only hand work to BackgroundWorkService.
 */
package account.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import account.cache.AccountCache;
import lib.sdk.auth.LoginStateChecker;
import account.util.crypto.PasswordHasher;

import com.draberen.account.beans.TitleStyle;
import com.draberen.account.ui.activity.LoginCloudActivity;
import com.draberen.account.ui.activity.OAuthLoginActivity;
import com.draberen.account.ui.activity.TransformActivity;
import com.draberen.account.ui.service.BackgroundWorkService;
import com.draberen.account.utils.ActivityTransitionAnim;

public class LoginUtils {

    /**
     * Returns true only when loginType 0 on a matching device ends in a silent ticket login. Every
     * other path opens an activity, or logs an unknown type, and returns false.
     */
    public static boolean startLogin(Context context, TitleStyle titleStyle, int loginType){
        switch (loginType){
            case 0:
                if(CommonUtils.isSmartisanDevice()) {
                    return loginBySyncStatus(context, titleStyle);
                }
                launchLoginActivity(context, LoginCloudActivity.class, titleStyle);
                break;

            // Type 1 never tries a silent login: matching devices get the OAuth screen, and others
            // get the cloud login screen.
            case 1:
                if(CommonUtils.isSmartisanDevice()) {
                    launchLoginActivity(context, OAuthLoginActivity.class, titleStyle);
                }else{
                    launchLoginActivity(context, LoginCloudActivity.class, titleStyle);
                }
                break;

            // Type 2 always opens the cloud login screen, whatever the device.
            case 2:
                launchLoginActivity(context, LoginCloudActivity.class, titleStyle);
                break;
            default:
                Log.i("LoginUtils", "unkown login type:" + loginType);
                break;

        }
        return false;
    }

    public static boolean loginWithCloudTicket(Context context) {
        //Android 7.0 及以上需要检查权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //未获取到权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // On API 24 and above, a missing READ_PHONE_STATE grant fails the login before the
                // provider is queried. On API 23 and below the check is skipped.
                Log.e("LoginUtils", "no access device id permission");
                return false;
            }
        }

        // A null bundle means the provider returned nothing for this request.
        Bundle extra = getCloudAccountBundle(context);
        if (extra == null) {
            Log.i("LoginUtils", "login error");
            return false;
        }

        String ticket = extra.getString("cloudsync_ticket");
        if (TextUtils.isEmpty(ticket)) {
            Log.i("LoginUtils", "ticket is null");
            return false;
        }
        // Only the hashed ticket goes on; the raw provider value is replaced before it reaches the
        // cache.
        ticket = PasswordHasher.hash(ticket);

        String userName = extra.getString("cloudsync_uid");
        String nickName = extra.getString("nickname");
        // User id and nickname are both required, while the avatar may be absent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(nickName)) {
            Log.i("LoginUtils", "param error:" + userName + "," + nickName);
            return false;
        }
        String avatarPath = extra.getString("avatar");

        // Account type 3 is set before the profile is written, and both go to the shared
        // AccountCache singleton.
        AccountCache.getInstance().setAccountType(3);
        AccountCache.getInstance().updateProfile(nickName, userName, ticket, null, avatarPath);
        return true;
    }

    public static Bundle getCloudAccountBundle(Context context) {
        String mCloudTicketUri = "content://com.mitara.cloudsync.accountcenter";
        ContentResolver cr = context.getContentResolver();
        Uri ticketUri = Uri.parse(mCloudTicketUri);

        Bundle extras = new Bundle();
        // The request carries only the caller's package name, under "pkg".
        extras.putString("pkg", context.getPackageName());

        // May return null, which loginWithCloudTicket treats as a failed login.
        return cr.call(ticketUri, "request_account_ticket", null, extras);
    }

    public static boolean loginBySyncStatus(Context context, TitleStyle titleStyle) {
        if (context == null) {
            return false;
        }
        // The status from getSyncLoginStatus means: 1 disabled or unavailable, 2 enabled but not
        // granted, 3 ready for ticket login, 4 logged out on the sync side.
        int status = LoginUtils.getSyncLoginStatus(context);
        if (status == 2) {
            launchLoginActivity(context, TransformActivity.class, titleStyle);
        } else if (status == 3) {
            // A successful ticket login queues background task 9 and opens no screen. A failed one
            // falls back to the OAuth screen.
            if (LoginUtils.loginWithCloudTicket(context)) {
                BackgroundWorkService.enqueueTask(9, null);
                return true;
            } else {
                launchLoginActivity(context, OAuthLoginActivity.class, titleStyle);
            }
        } else if (status==4) { //云盘退出登录的时候，只弹出账号界面，不能自动登录
            launchLoginActivity(context, OAuthLoginActivity.class, titleStyle);
        } else if (LoginStateChecker.isAccountLoggedIn(context) && LoginStateChecker
                .isAccountSynced(context)) {
            // For status 1 with an account already logged in and synced, the OAuth screen opens;
            // otherwise the cloud login screen opens.
            launchLoginActivity(context, OAuthLoginActivity.class, titleStyle);
        } else {
            launchLoginActivity(context, LoginCloudActivity.class, titleStyle);
        }
        return false;
    }


    /**
     * 以新任务拉起指定的登录相关界面
     * @param context
     * @param activityName
     * @param titleStyle
     */
    public static void launchLoginActivity(Context context, Class<?> activityName, TitleStyle
            titleStyle){
        Intent intent = new Intent(context, activityName);
        if(titleStyle != null){
            // The title style is attached only when one is given.
            intent.putExtra("title_bean", titleStyle);
        }
        // The flag is needed because context may be a non-Activity context, such as the
        // application context. setFlags replaces any earlier flags on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityTransitionAnim.startWithDefaultAnim(context, intent);
    }

    public static int getSyncLoginStatus(Context context) {
        String mCloudTicketUri = "content://com.mitara.cloudsync.accountcenter";
        ContentResolver cr = context.getContentResolver();
        Uri ticketUri;
        try {
            ticketUri = Uri.parse(mCloudTicketUri);
            // The query sends no extras. An IllegalArgumentException from this call, which the
            // platform throws when no provider matches the URI, ends in status 1.
            Bundle result = cr.call(ticketUri, "request_enable_sync_login", null, null);
            if (result != null) {
                boolean enabled = result.getBoolean("enable_sync_login");
                if (enabled) {
                    // A missing "result" key defaults to true, so only an explicit false yields
                    // status 2.
                    boolean granted = result.getBoolean("result", true);
                    if (!granted) {
                        Log.d("LoginUtils", "status:2");
                        return 2;
                    } else {
                        // login_state defaults to 3, so only an explicit 1 maps to status 4 and
                        // every other value gives 3.
                        int loginState = result.getInt("login_state", 3);
                        if (loginState == 1) {
                            Log.d("LoginUtils", "status:4");
                            return 4;
                        }else{
                            return 3;
                        }
                    }
                } else {
                    Log.d("LoginUtils", "status:1");
                    return 1;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached on a null bundle or after a caught exception.
        Log.d("LoginUtils", "status:1");
        return 1;
    }

    public static void startBackgroundSync() {
        // Queues task 1 with no payload.
        BackgroundWorkService.enqueueTask(1, null);
    }

    public static void startBackgroundTask(String dynamicTicket) {
        // Passes the ticket straight to the service's ticket queue.
        BackgroundWorkService.enqueueTicket(dynamicTicket);
    }
}
