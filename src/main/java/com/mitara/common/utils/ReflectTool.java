/*
 * Static helpers that reach platform-internal and device-specific classes, fields and methods by
 * name through reflection, so the app still builds and runs where they are absent. Each helper
 * looks the member up, invokes it and checks the result's type, and on most failures it logs the
 * stack trace and returns a fallback such as null, false, an empty string or a fixed default. The
 * helpers keep no state of their own; several use BaseApplication.getInstance() as their context
 * or resources. Some build on each other: goToCleanerSafely calls addBackAnimsForOtherApp, which
 * gets its extra key from getIntentSmtExtraName, and onTrackerEvent falls back to initTracker when
 * it is given no tracker instance.
 */
package com.mitara.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppConstants;
import app.util.LogUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;

public class ReflectTool {

    /**
     * Creates the trust manager by class name through newInstance, which needs an accessible
     * no-argument constructor; any failure, including a class that does not implement
     * TrustManager, is logged and gives null.
     */
    public static TrustManager getTrustManagerInstance() {
        try {
            Class clz = Class.forName("mitara.util.GeoTrustManager");
            return (TrustManager)clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first three characters of the subscriber ID; for example "46001..." gives "460",
     * while an ID shorter than three characters, a non-string result or a failed lookup gives the
     * "460" default.
     */
    public static String getCountryCode() {
        String subscriberId = "";
        try {
            Object result = ReflectUtils.reflect("mitara.util.Utils").method("getSubscriberID").get();
            if (result != null && result instanceof String) {
                subscriberId = (String) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (subscriberId != null && subscriberId.length() >= 3) ? subscriberId.substring(0, 3)
                : "460";
    }

    /**
     * The receiver passed to invoke is the Class object, so this only works if dragLink is static;
     * failures are logged and nothing is returned.
     */
    public static void dragLink(View v, Context context, CharSequence title, Bitmap actionIcon,
            Bitmap actionThumb) {
        try {
            Class clz = Class.forName("mitara.util.SidebarUtils");
            Method mtd = clz.getDeclaredMethod("dragLink", new Class[] {
                    View.class, Context.class, CharSequence.class, Bitmap.class, Bitmap.class
            });
            mtd.invoke(clz, v, context, title, actionIcon, actionThumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without doing anything if either argument is null; lookup failures for the second
     * overload are not caught here and are thrown to the caller.
     */
    public static void collectCertificates(PackageParser pp, PackageParser.Package pkg)
            throws Exception {
        if (pp == null || pkg == null) {
            return;
        }
        Method pm = null;
        Object params = null;
        // The overload taking (Package, int) is tried first with flags 0. Only if it is absent is
        // the (Package, boolean) form used with false.
        try {
            pm = pp.getClass().getDeclaredMethod(
                    "collectCertificates", new Class[] {
                            PackageParser.Package.class, int.class});
            params = 0;
        } catch (NoSuchMethodException e) {
            pm = pp.getClass().getDeclaredMethod(
                    "collectCertificates", new Class[] {
                            PackageParser.Package.class, boolean.class});
            params = false;
        }
        // Method.invoke ignores the receiver for static methods, so passing the Class covers a
        // static overload and the parser instance covers an instance one.
        if (Modifier.isStatic(pm.getModifiers())) {
            pm.invoke(pp.getClass(), new Object[] {
                    pkg, params
            });
        } else {
            pm.invoke(pp, new Object[] {
                    pkg, params
            });
        }
    }

    /**
     * getDeclaredMethod on getClass() only finds a method declared on the concrete class, not one
     * it inherits; any failure, or a result of another type, returns null without logging.
     */
    public static StatusBarNotification[] getActiveNotifications(NotificationManager notificationMgr) {
        try {
            Method method = notificationMgr.getClass().getDeclaredMethod("getActiveNotifications");
            Object result = method.invoke(notificationMgr);
            if (result != null && result instanceof StatusBarNotification[]) {
                return (StatusBarNotification[]) result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void setToastWindowType(Toast toast, int windowType) {
        // A null toast or a window type of zero or less is ignored, so the toast keeps its default
        // window type.
        if (toast == null || windowType <= 0) return;
        try {
            Method method = toast.getClass().getDeclaredMethod("setToastWindowType", int.class);
            method.invoke(toast, windowType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the boot-completed operation is allowed for this app's own uid and package, and
     * sets it to allowed if the current mode differs.
     */
    @TargetApi(19)
    public static void setAllowAutoStart(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only API levels above M (24 and up) take the reflective path through the helper
            // class; older levels use AppOpsManager directly with its OP_BOOT_COMPLETED field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Class<?> clazz = Class.forName("mitara.api.SmtOpsManagerSmt");
                Field field = clazz.getDeclaredField("OP_BOOT_COMPLETED");
                int op = field.getInt(null);
                Method checkOpNoThrowMethod = clazz.getDeclaredMethod("checkOpNoThrow", Context.class, int.class, int.class, String.class);
                checkOpNoThrowMethod.setAccessible(true);
                Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                Object server = getInstanceMethod.invoke(clazz);
                Object result = checkOpNoThrowMethod.invoke(server, context, op, packageInfo.applicationInfo.uid, packageInfo.packageName);
                Method getModeMethod = clazz.getDeclaredMethod("get_MODE_ALLOWED");
                Object allowedMode = getModeMethod.invoke(clazz);
                // The allowed mode comes from the helper class, so the check compares against its
                // value rather than a constant; a null allowed mode is logged as already allowed
                // and nothing is changed.
                if (allowedMode != null && !allowedMode.equals(result)) {
                    Method setModeMethod = clazz.getDeclaredMethod("setMode", Integer.class, Integer.class, String.class);
                    // setMode is called on a fresh instance made with newInstance, not on the
                    // singleton used for the check, and its Integer parameters receive the int
                    // arguments boxed by invoke.
                    setModeMethod.invoke(clazz.newInstance(), op, packageInfo.applicationInfo.uid, packageInfo.packageName);
                } else {
                    LogUtils.debug("marshmallow allow auto start!");
                }
            } else {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Field field = appOpsManager.getClass().getDeclaredField("OP_BOOT_COMPLETED");
                int op = field.getInt(null);
                int result = appOpsManager.checkOpNoThrow(op, packageInfo.applicationInfo.uid, packageInfo.packageName);
                // In AppOpsManager a mode of 0 is MODE_ALLOWED, so any other result is reset to 0.
                if (result != 0) { // unAllow
                    appOpsManager.setMode(op, packageInfo.applicationInfo.uid, context.getPackageName(), 0);
                } else {
                    LogUtils.debug("allow auto start!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        }
    }

    /**
     * Returns a string constant by calling a method of the intent helper class by name; a null
     * name returns null at once.
     */
    public static String getIntentSmtExtraName(String name, Class<?>... paramClasses) {
        if (name == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName("mitara.api.IntentSmt");
            Method mtd;
            if (paramClasses == null || paramClasses.length == 0) {
                mtd = clazz.getMethod(name);
            } else {
                mtd = clazz.getMethod(name, paramClasses);
            }
            // The method is invoked with the Class as receiver and no arguments, so only static
            // getters that take no arguments return a value here; a non-string result or any
            // failure gives null.
            Object result = mtd.invoke(clazz);
            if (result != null && result instanceof String) {
                return String.valueOf((String) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call gets the singleton, runs init with the application context again, calls the method
     * named by action with two strings, then flushes, so every event is sent as it happens.
     */
    public static void onAgentOs(String action, String event, String value) {
        try {
            Class<?> clazz = Class.forName("mitara.app.tracker.AgentOs");
            Method method = clazz.getDeclaredMethod("getInstance");
            Object server = method.invoke(clazz);
            Method initMethod = clazz.getDeclaredMethod("init", Context.class);
            initMethod.invoke(server, BaseApplication.getInstance());
            Method faqMethod = clazz.getDeclaredMethod(action, String.class, String.class);
            faqMethod.invoke(server, event, value);
            Method flushMethod = clazz.getDeclaredMethod("flush");
            flushMethod.invoke(server);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the security cleaner screen, and if that start throws, starts the plain cleaner
     * component with the same intent.
     */
    public static void goToCleanerSafely(Context ctx, boolean smcActivityAnimation) {
        Intent intent = new Intent()
                .setComponent(AppConstants.CleanerComponents.SECURITY_CLEANER_ACTIVITY)
                .putExtra("notification", true)
                .putExtra("back_text_res_name", "back");
        // A non-Activity context has no task to add the activity to, so NEW_TASK is required, and
        // CLEAR_TASK makes the cleaner start in a task of its own.
        boolean needLaunchMode = (ctx instanceof Activity) ? false : true;
        if (needLaunchMode) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // These names go in an extra and are resolved in the "mitara" package for the
        // target's back transition. The caller's own forward transition is set after the start
        // with overridePendingTransition.
        if (smcActivityAnimation) {
            addBackAnimsForOtherApp(intent, "slide_in_from_left", "slide_out_to_right");
        }
        try {
            ctx.startActivity(intent);
            if (smcActivityAnimation && ctx instanceof Activity) {
                ((Activity)ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logMessage("goto fallback cleaner");
            // This second start is outside any try, so an exception from the fallback component
            // reaches the caller.
            ctx.startActivity(intent.setComponent(AppConstants.CleanerComponents.CLEANER_ACTIVITY));
            if (smcActivityAnimation && ctx instanceof Activity) {
                ((Activity) ctx).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
    }

    /**
     * Adds a two-element int array of animation IDs under a key read from the intent helper class;
     * a null intent or an empty key leaves the intent unchanged.
     */
    public static void addBackAnimsForOtherApp(Intent intent, String enterAnim, String exitAnim) {
        if (intent == null) {
            LogUtils.info("input params error:");
            return;
        }

        String EXTRA_SMARTISAN_ANIM_RESOURCE_ID = getIntentSmtExtraName("get_EXTRA_SMARTISAN_ANIM_RESOURCE_ID");

        if (TextUtils.isEmpty(EXTRA_SMARTISAN_ANIM_RESOURCE_ID)) {
            LogUtils.info("unkown EXTRA_SMARTISAN_ANIM_RESOURCE_ID.");
            return;
        }
        try {
            int enterAnimation = 0;
            if (!TextUtils.isEmpty(enterAnim)) {
                // getIdentifier returns 0 when the name is not found in the "mitara" package, and
                // an empty name also leaves 0.
                enterAnimation = BaseApplication.getInstance().getResources().getIdentifier(enterAnim, "anim", "mitara");
            }

            int exitAnimation = 0;
            if (!TextUtils.isEmpty(exitAnim)) {
                exitAnimation = BaseApplication.getInstance().getResources().getIdentifier(exitAnim, "anim", "mitara");
            }

            // The extra is added only if at least one ID resolved, always in [enter, exit] order;
            // for example, an enter name that resolves to 5 and an exit name that does not give
            // {5, 0}.
            if (enterAnimation != 0 || exitAnimation != 0) {
                int[] anims = new int[]{enterAnimation, exitAnimation};
                intent.putExtra(EXTRA_SMARTISAN_ANIM_RESOURCE_ID, anims);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the tracker singleton after calling init with the application; if init fails the
     * singleton is still returned, and if the class or getInstance is missing the result is null.
     */
    public static Object initTracker() {
        Object obj = null;
        try {
            Class<?> clz = Class.forName("mitara.app.tracker.Agent");
            Method getInstanceMethod = clz.getDeclaredMethod("getInstance");
            obj = getInstanceMethod.invoke(clz);
            Method initMethod = obj.getClass().getDeclaredMethod("init", Application.class);
            initMethod.invoke(obj,BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Calls the tracker method named by action, creating the tracker first when instance is null;
     * an empty action is only logged.
     */
    public static void onTrackerEvent(Object instance, String action, Object... values) {
        if (TextUtils.isEmpty(action)) {
            LogUtils.info("unkown agent method:" + action);
            return;
        }
        try {
            if (instance == null) {
                instance = initTracker();
            }
            if (values != null) {
                // Parameter types come from the runtime class of each value and a null becomes
                // Object.class, so the lookup only matches a method declared with exactly those
                // types; for example the value 5 gives Integer.class and does not find a method
                // declared with int.
                Class[] params = new Class[values.length];
                for (int i = 0; i < values.length; i++) {
                    if (values[i] != null) {
                        params[i] = values[i].getClass();
                    } else {
                        params[i] = Object.class;
                    }
                }
                Method toastMethod = instance.getClass().getDeclaredMethod(action, params);
                toastMethod.invoke(instance, values);
            } else {
                Method toastMethod = instance.getClass().getDeclaredMethod(action);
                toastMethod.invoke(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the result intent names targetPkg as its return target and its return type
     * equals the share class's custom-type constant; a missing type extra reads as -1.
     */
    public static boolean isWechatShare(String targetPkg, Intent data) {
        try {
            if (TextUtils.isEmpty(targetPkg)) return false;
            Class<?> clazz = Class.forName("mitara.app.share.ShareItem");
            Field packageField = clazz.getDeclaredField("EXTRA_SHARE_ITEM_RETURN_TARGET");
            // The extra keys are read from static fields of the share class, so a missing or null
            // field gives false instead of a lookup with a bad key.
            if (packageField == null || packageField.get(null) == null) return false;

            // A null data intent throws here, and the catch below turns that into false.
            String target = data.getStringExtra(packageField.get(null).toString());
            if (!targetPkg.equals(target)) return false;

            Field typeField = clazz.getDeclaredField("EXTRA_SHARE_ITEM_RETURN_TYPE");
            if (typeField == null || typeField.get(null) == null) return false;

            Field customField = clazz.getDeclaredField("SHARE_ITEM_TYPE_CUSTOM");
            int code = data.getIntExtra(typeField.get(null).toString(), -1);
            return (customField != null && customField.getInt(null) == code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the value of a static field found by class and field name, or null for empty names,
     * a null value or any failure, such as a private field or an instance field read with a null
     * receiver.
     */
    public static Object getFiledNameFromClass(String className, String fieldName) {
        if (TextUtils.isEmpty(fieldName) || TextUtils.isEmpty(className)) return null;
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            if (field != null && field.get(null) != null) {
                return field.get(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The context is not used; a missing class or method, or a result that is not a
     * Notification.Style, is logged and gives null.
     */
    public static Notification.Style getSmartisanButtonStyle(Context context) {
        try {
            Class<?> clazz = Class.forName("mitara.api.NotificationSmt");
            Method mtd = clazz.getDeclaredMethod("new_SmartisanButtonStyle");
            Object result = mtd.invoke(clazz);
            return (Notification.Style) result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Puts a list of share items into the intent under the key read from the share class; when
     * needWxSession is false the list is empty but is still attached if the key exists.
     */
    public static void attachShareItems(Intent attachIntent, boolean needWxSession, String link) {
        ArrayList<Parcelable> shareItems = new ArrayList<Parcelable>();
        try {
            Class<?> shareItemClazz = Class.forName("mitara.app.share.ShareItem");
            if (needWxSession) {
                Method customStringShareMethod = shareItemClazz.getDeclaredMethod("createForCustom",
                        new Class[] { String.class, int.class, int.class, String.class });
                // The custom item is built from this app's package name, a drawable ID, a string
                // ID and the link; it is only added if the result is a Parcelable.
                Object shareItem = customStringShareMethod.invoke(shareItemClazz,
                        BaseApplication.getInstance().getPackageName(),
                        R.drawable.share_to_sesson,
                        R.string.share_to_wx_session,
                        link);
                if (shareItem != null && shareItem instanceof Parcelable) {
                    shareItems.add((Parcelable) shareItem);
                }
            }
            Field sharedItemField = shareItemClazz.getDeclaredField("EXTRA_SHARE_ITEM_DATAS");
            if (sharedItemField != null && sharedItemField.get(null) != null) {
                attachIntent.putParcelableArrayListExtra(sharedItemField.get(null).toString(), shareItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hidden setter is only called when needGms is true, so this never sets the flag to false;
     * a null request is ignored.
     */
    public static void setNeedGMS(DownloadManager.Request downLoadRequest, boolean needGms) {
        if (needGms && downLoadRequest != null) {
            Method method = null;
            try {
                method = downLoadRequest.getClass().getDeclaredMethod(
                        "setNeedGMS", boolean.class);
                method.setAccessible(true);
                method.invoke(downLoadRequest, needGms);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the helper's answer only if it is a Boolean; any other result or any failure gives
     * false.
     */
    public static boolean isSidebarShowing(Context context) {
        try {
            Class<?> clazz = Class.forName("mitara.util.SidebarUtils");
            Method mtd = clazz.getDeclaredMethod("isSidebarShowing", Context.class);
            Object result = mtd.invoke(clazz, context);
            if (result != null && result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the ID string from the device helper, called with the application context, or an
     * empty string if the result is not a string or the call fails.
     */
    public static String getSmartisanID() {
        String smtid = "";
        try {
            Object result = ReflectUtils.reflect("mitara.util.Utils")
                    .method("getSmartisanID", BaseApplication.getInstance()).get();
            if (result != null && result instanceof String) {
                smtid = (String) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smtid;
    }

    /**
     * The dimension is read before the null check, so a bad resource ID throws inside the try and
     * is logged; a null view or a size of zero or less is ignored.
     */
    public static void setMaxTextSize(TextView textview, int dimenid) {
        try {
            int size = BaseApplication.getInstance().getResources().getDimensionPixelSize(dimenid);
            if (textview == null || size <= 0) {
                return;
            }
            Method method = textview.getClass().getDeclaredMethod("setMaxTextSize",
                    new Class[]{float.class});
            // The pixel size is an int while the method takes a float; Method.invoke unboxes the
            // Integer and widens it to float.
            method.invoke(textview, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the package of the top activity, as reported by the helper's getTopActivity, with
     * packageName; TextUtils.equals treats two nulls as equal.
     */
    public static boolean isAppInTop(String packageName) {
        ActivityManager mActivityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // 获取栈顶组件
        try {
            Class<?> clazz = Class.forName("mitara.api.ActivityManagerSmt");
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            Object aSmt = getInstanceMethod.invoke(clazz);

            Method getTopActivityMethod = clazz.getDeclaredMethod("getTopActivity", ActivityManager.class);
            Object topComp = getTopActivityMethod.invoke(aSmt, mActivityManager);
            if (topComp != null && topComp instanceof ComponentName) {
                String topPackageName = ((ComponentName) topComp).getPackageName();
                LogUtils.debug("[top pkg] " + topPackageName + " [install pkg] = " + packageName);
                // A result that is not a ComponentName, or any failure, falls through to false.
                return TextUtils.equals(topPackageName, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false only when the package's state equals the helper's not-active constant; an
     * empty package name, a missing constant or any exception all count as active.
     */
    public static boolean isAppActive(PackageManager pm, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return true;
        }
        try {
            Class<?> clazz = Class.forName("mitara.api.PackageManagerSmt");
            Method method = clazz.getDeclaredMethod("get_ACTIVE_STATE_NOT_ACTIVE");
            Object result = method.invoke(clazz);
            if (result == null) return true;

            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            Object packageManagerSmt = getInstanceMethod.invoke(clazz);

            Method getActiveStateMethod = clazz.getDeclaredMethod("getPackageActiveState", PackageManager.class, String.class);
            getActiveStateMethod.setAccessible(true);
            Object object = getActiveStateMethod.invoke(packageManagerSmt, pm, packageName);
            // The constant is compared with equals, so a boxed state of the same value matches
            // even though the two objects are different.
            if (result.equals(object)) return false;
        } catch (Exception e) {
            e.printStackTrace();
            // for compat
            return true;
        }
        return true;
    }

    /**
     * Returns the helper's answer only if it is a Boolean; otherwise, or on any failure, returns
     * false.
     */
    public static boolean isMultiSimEnabled() {
        try {
            Object result = ReflectUtils.reflect("mitara.util.MultiSimAdapter")
                    .method("isMultiSimEnabled").get();
            if (result != null && result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
