/*
 * Clears the references that the process-wide InputMethodManager still holds to views of a
 * finishing activity, using reflection on its non-public fields and methods. fixLeak first checks
 * that the activity's manager is the shared sInstance. Below Android M it then clears mCurRootView
 * and later calls startGettingWindowFocus with null. If the window still has a token, it calls
 * windowDismissed. Finally it clears mServedView, mNextServedView and, when the feature check
 * allows, mLastSrvView. Any failure is logged and ignored, so a missing member stops the remaining
 * steps.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.AppFeatures;
import lib.core.common.log.LogTagHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 输入法内存泄露修复。
 */
public class InputMethodManagerUtil {

    private static final String TAG = "InputMethodManagerUtil";
    /**
     * Global switch; when false, every fixLeak call returns at once.
     */
    public static boolean enabled = true;

    public static void fixLeak(Activity activity)
    {
        // Defaults to guarded clearing.
        fixLeak(activity, true);
    }

    public static void fixLeak(Activity activity, boolean guard)
    {
        if (!enabled) {
            return;
        }

        // Only finishing activities are handled; calling this for a live activity does nothing.
        if (activity == null || !activity.isFinishing()) {
            return;
        }

        try {
            Object imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            Field sInstanceField = InputMethodManager.class.getDeclaredField("sInstance");
            sInstanceField.setAccessible(true);
            // sInstance is static, so the field is read with a null receiver.
            Object instance = sInstanceField.get(null);
            if (instance != imm) {
                // not the shared instance
                return;
            }

            boolean atLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (!atLeastM) {
                Field mCurRootViewField = InputMethodManager.class.getDeclaredField("mCurRootView");
                mCurRootViewField.setAccessible(true);
                Object mCurRootView = mCurRootViewField.get(imm);
                if (!(mCurRootView instanceof View)) {
                    return;
                }
                // Below M, the root view is cleared only if its context chain leads to this
                // activity.
                Activity ownerActivity = getActivityFromView((View)mCurRootView);
                if (ownerActivity != activity) {
                    // mCurRootView not belongs to activity
                    return;
                }

                // Set mCurRootView to null.
                mCurRootViewField.set(imm, null);
            }

            View decorView = activity.getWindow().getDecorView();
            IBinder token = decorView.getWindowToken(); // null if the view is not attached to window
            if (token != null) {
                Method windowDismissedMethod = InputMethodManager.class.getDeclaredMethod("windowDismissed", IBinder.class);
                windowDismissedMethod.setAccessible(true);
                windowDismissedMethod.invoke(imm, token);
            }
            if (!atLeastM) {
                Method startGettingWindowFocusMethod = InputMethodManager.class.getDeclaredMethod("startGettingWindowFocus", View.class);
                startGettingWindowFocusMethod.setAccessible(true);
                // Wrapping null in an array passes one null argument. A bare null would be taken
                // as the whole argument array and would fail the one-parameter call.
                startGettingWindowFocusMethod.invoke(imm, new Object[]{null});
            }

            Field servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            clearViewField(servedViewField, imm, activity, guard);

            Field nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
            clearViewField(nextServedViewField, imm, activity, guard);

            // The extra field is tried only when AppFeatures.hasLastServedView returns true, and a
            // missing field here is ignored instead of ending the fix.
            if (AppFeatures.hasLastServedView()) {
                try {
                    Field mLastSrvView = InputMethodManager.class.getDeclaredField("mLastSrvView");
                    mLastSrvView.setAccessible(true);
                    clearViewField(mLastSrvView, imm, activity, guard);
                } catch (NoSuchFieldException e) {
                }
            }
            LogTagHolder.log(TAG, "fix memeory leak done "+activity);
        }
        catch (Throwable e) {
            LogTagHolder.log(TAG, "fix memory leak exception: "+e);
        }
    }

    /**
     * With guard true, the field is nulled only when it holds a view of this activity; with guard
     * false, it is nulled whatever it holds.
     */
    public static void clearViewField(Field f, Object imm, Activity activity, boolean guard) throws Throwable{
        if (guard) {
            if (isViewOfActivity(f.get(imm), activity)) {
                f.set(imm, null);
            }
        } else {
            f.set(imm, null);
        }
    }

    public static boolean isViewOfActivity(Object obj, Activity activity) {
        if (!(obj instanceof View)) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        View v = (View) obj;
        return getActivityFromView(v) == activity;
    }

    /**
     * Returns the first Activity found by unwrapping ContextWrapper base contexts. Returns null
     * for a null view, or on reaching a context that is neither an Activity nor a ContextWrapper.
     */
    public static Activity getActivityFromView(View v) {
        Context context = (v == null ? null : v.getContext());
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                // 这样判断是防止死循环
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                // 直接break，防止死循环
                LogTagHolder.e(TAG, "find non-ContextWrapper in view: "+context);
                break;
            }
        }

        return null;
    }
}
