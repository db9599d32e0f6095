/*
 * Shows short toasts with the application context from AccountSdk, keeping at most one on screen
 * by cancelling the previous toast held in a shared static field. showSafely and showResource
 * check the SDK state and route calls from other threads to the main looper. show and showToast
 * skip both checks, so their callers must already be on the main thread.
 */
package account.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import account.sdk.AccountSdk;

public class ToastUtils {
    public static Toast currentToast;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String message){
        showToast(message);
    }

    public static void showToast(String message) {
        // Cancelling first stops toasts from queueing up when messages arrive quickly.
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = Toast.makeText(AccountSdk.getApplication(),
                message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showSafely(final String message){
        if(AccountSdk.isEnabled() && AccountSdk.getApplication() != null){
            if (Looper.myLooper() != Looper.getMainLooper()){//子线程
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(message);
                    }
                });
            }else {//主线程
                showToast(message);
            }
        }
    }

    public static void showResource(int resId){
        if(AccountSdk.isEnabled() && AccountSdk.getApplication() != null){
            // The string is resolved on the calling thread before it is handed on.
            showSafely(AccountSdk.getApplication().getString(resId));
        }
    }
}
