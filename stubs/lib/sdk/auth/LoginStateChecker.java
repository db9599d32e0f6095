/*
 * Stand-in for the device vendor's sign-in SDK (lib.sdk.auth), which can't be had here. It asks
 * the vendor's account app for an OAuth authorization, as the SDK does, and reports no signed-in
 * device account. Own code, with only the members that the app calls.
 */
package lib.sdk.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class LoginStateChecker {

    /** The vendor's account app, which answers the authorization request. */
    public static final String ACCOUNT_APP_PACKAGE = "com.mitara.cloudsync";
    public static final String ACTION_AUTHORIZE = "com.mitara.cloudsync.action.OAUTH_AUTHORIZE";

    public LoginStateChecker(Context context) {
    }

    /** A fresh random state, to be matched against the one that the authorization returns. */
    public static String generateState() {
        return UUID.randomUUID().toString();
    }

    /**
     * Starts the account app's authorization screen; its result comes back to the activity's
     * onActivityResult under requestCode. Without the account app nothing is started.
     */
    public void authorize(Activity activity, String state, int requestCode, String scope) {
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.setPackage(ACCOUNT_APP_PACKAGE);
        intent.putExtra("state", state);
        intent.putExtra("scope", scope);
        intent.putExtra("client_package", activity.getPackageName());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.i("LoginStateChecker", "no account app to authorize");
        }
    }

    /** No vendor account is signed in on this device. */
    public static boolean isAccountLoggedIn(Context context) {
        return false;
    }

    public static boolean isAccountSynced(Context context) {
        return false;
    }
}
