/*
 * Reaches Android platform members that the public API does not expose, and members of the
 * mitara.api classes, by reflection, grouped into static nested helper classes. Each helper looks
 * the class, method or field up again on every call, invokes it, and on any exception returns a
 * fixed fallback (false, null, 0, -1, 1f, NONE or a zeroed array) or does nothing, sometimes after
 * printing the stack trace. WindowFlags asks LayoutParamsFlags to turn a flag name into its int
 * value, and DisplayInfo gets its display from PcUtils. All fields are constants, so no mutable
 * state is shared and calls need no order.
 */
package smartisan;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.IResourcesCallbackSmto;
import android.content.res.Resources;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Class agregating all usage of hidden API including fields and methods.
 */
public class InvokeApi {
    public static final boolean ENABLE_PRINT_TRACE = false;

    /**
     * Sentinel returned by LayoutParamsFlags.getWindowFlag when the named field cannot be read;
     * WindowFlags.addPrivateFlag checks for it before applying a flag, so a field whose real value
     * equals Integer.MIN_VALUE is treated the same way.
     */
    public static final int NONE = Integer.MIN_VALUE;

    public static class DialogFocus {
        /**
         * Reads Dialog's private mDecor field, so the result is true only when the decor view
         * exists and currently has focus; a null decor or any reflection failure gives false.
         */
        public static boolean isDialogFocused(Dialog dialog) {
            try {
                // getDeclaredField finds only fields declared on Dialog itself, and setAccessible
                // must run before get or the private field cannot be read.
                Field decorField = Dialog.class.getDeclaredField("mDecor");
                decorField.setAccessible(true);
                View view = (View) decorField.get(dialog);
                return view != null && view.hasFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static class IcuDatePatterns {
        /**
         * Tries the call only when the SDK is above KITKAT_WATCH and uses the overload taking a
         * Locale; on older SDKs it returns null without trying.
         */
        public static String getBestDatePattern(String skeleton, Locale locale) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                try {
                    Class ICU = Class.forName("libcore.icu.ICU");
                    Method getBestDateTimePattern = ICU.getMethod("getBestDateTimePattern",
                            String.class, Locale.class);
                    // The receiver is null because the method is invoked as a static; a failed
                    // lookup or invoke is swallowed and ends at the null return.
                    return (String) getBestDateTimePattern.invoke(null, skeleton, locale);
                } catch (Exception e) {
                }
            }
            return null;
        }

        /**
         * The version check is the complement of getBestDatePattern's, so for any SDK exactly one
         * of the two attempts the call and the other returns null at once; this one passes the
         * locale as a String.
         */
        public static String getBestDatePatternLegacy(String skeleton, String locale) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                try {
                    Class ICU = Class.forName("libcore.icu.ICU");
                    Method getBestDateTimePattern = ICU.getMethod("getBestDateTimePattern",
                            String.class, String.class);
                    return (String) getBestDateTimePattern.invoke(null, skeleton, locale);
                } catch (Exception e) {
                }
            }
            return null;
        }

        /**
         * Has no version check; a failure prints the trace and gives null, so callers must handle
         * a null order array.
         */
        public static char[] getDateFormatOrder(String pattern) {
            try {
                Class ICU = Class.forName("libcore.icu.ICU");
                Method getDateFormatOrder = ICU.getMethod("getDateFormatOrder", String.class);
                return (char[]) getDateFormatOrder.invoke(null, pattern);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class ResourceIds {
        /**
         * Returns 0 when the nested class or field is missing, so 0 must be read as not found.
         */
        public static int getResourceId(String type, String name) {
            try {
                // type selects the nested class, for example "id" gives R$id, and name the
                // static field in it.
                Class rClass = Class.forName("com.android.internal.R$" + type);
                // getField returns only public fields, and getInt(null) reads the value as a
                // static field.
                Field id = rClass.getField(name);
                return id.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public static class AccessibilityManagers {
        /**
         * Calls the static getInstance(Context) on AccessibilityManager; any failure gives null
         * silently.
         */
        public static AccessibilityManager getAccessibilityManager(Context context) {
            try {
                Method getInstance = AccessibilityManager.class.getMethod(
                        "getInstance", new Class[]{Context.class});
                return (AccessibilityManager) getInstance.invoke(null, context);
            } catch (Exception e) {
            }
            return null;
        }
    }

    public static class VibratorEffects {
        /**
         * Passes the vibrator and effect id to the static vibrateEffect of mitara.api.VibratorSmt;
         * if that class or method is absent nothing happens and no error is reported.
         */
        public static void vibrateEffect(Vibrator vibrator, int effectId) {
            try {
                Method vibrateEffect = Class.forName("mitara.api.VibratorSmt")
                        .getMethod("vibrateEffect", new Class[]{Vibrator.class, int.class});
                vibrateEffect.invoke(null, vibrator, effectId);
            } catch (Exception e) {
            }
        }
    }

    public static class IntentSmtExtras {
        /**
         * The three overloads differ only in the value type; each looks up putSmtExtra on the
         * intent's runtime class with matching parameter types, so the int version needs a
         * (String, int) method, and if none exists the intent is left unchanged.
         */
        public static void putSmtExtra(Intent intent, String name, int value) {
            try {
                Method putSmtExtra = intent.getClass().getMethod(
                        "putSmtExtra", new Class[]{String.class, int.class});
                // The int arrives boxed as an Integer and reflection unboxes it to match the int
                // parameter.
                putSmtExtra.invoke(intent, name, value);
            } catch (Exception e) {
            }
        }

        public static void putSmtExtra(Intent intent, String name, boolean value) {
            try {
                Method putSmtExtra = intent.getClass().getMethod(
                        "putSmtExtra", new Class[]{String.class, boolean.class});
                putSmtExtra.invoke(intent, name, value);
            } catch (Exception e) {
            }
        }

        public static void putSmtExtra(Intent intent, String name, String value) {
            try {
                Method putSmtExtra = intent.getClass().getMethod(
                        "putSmtExtra", new Class[]{String.class, String.class});
                putSmtExtra.invoke(intent, name, value);
            } catch (Exception e) {
            }
        }
    }

    public static class LayoutParamsFlags {
        /**
         * Reads a public static int field of WindowManager.LayoutParams by its name; any failure,
         * such as an unknown name, gives NONE instead of 0 so a flag whose value is 0 can still be
         * told apart.
         */
        public static int getWindowFlag(String name) {
            try {
                Field layoutParamsFlag = Class.forName(
                        "android.view.WindowManager$LayoutParams").getField(name);
                return layoutParamsFlag.getInt(null);
            } catch (Exception e) {
            }
            return NONE;
        }
    }

    public static class WindowFlags {
        /**
         * Resolves Window.addPrivateFlags first, so if that method is missing the exception skips
         * the flag lookup as well; a flag that resolves to NONE is never applied.
         */
        public static void addPrivateFlag(Window window, String flag) {
            try {
                Method addPrivateFlags = Class.forName("android.view.Window").getMethod(
                        "addPrivateFlags", int.class);
                int privateFlag = LayoutParamsFlags.getWindowFlag(flag);
                if (privateFlag != NONE) {
                    addPrivateFlags.invoke(window, privateFlag);
                }
            } catch (Exception e) {
            }
        }
    }

    public static class PopupWindowClip {
        /**
         * The nonClip argument is passed unchanged as the enabled value of setClipToScreenEnabled.
         */
        public static void setClipToScreen(PopupWindow window, boolean nonClip) {
            try {
                Method setClipToScreenEnabled = window.getClass().getMethod(
                        "setClipToScreenEnabled", new Class[]{boolean.class});
                setClipToScreenEnabled.invoke(window, nonClip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class ViewAccessibility {
        /**
         * On failure outRect is not written, so it keeps whatever the caller put in it.
         */
        public static void getWindowDisplayFrame(View view, Rect outRect) {
            try {
                Method getDisplayFrame = view.getClass().getMethod(
                        "getWindowDisplayFrame", new Class[]{Rect.class});
                getDisplayFrame.invoke(view, outRect);
            } catch (Exception e) {
            }
        }

        public static void clearAccessibilityFocus(View view) {
            try {
                Method clearAccessibilityFocus = view.getClass().getMethod(
                        "clearAccessibilityFocus");
                clearAccessibilityFocus.invoke(view);
            } catch (Exception e) {
            }
        }

        /**
         * The Boolean result is unboxed by the cast; a failure also gives false, so callers cannot
         * tell it from a real false.
         */
        public static boolean requestAccessibilityFocus(View view) {
            try {
                Method requestAccessibilityFocus = view.getClass().getMethod(
                        "requestAccessibilityFocus");
                return (boolean) requestAccessibilityFocus.invoke(view);
            } catch (Exception e) {
            }
            return false;
        }

        public static boolean isInScrollingContainer(View view) {
            try {
                Method isInScrollingContainer = view.getClass().getMethod(
                        "isInScrollingContainer");
                return (boolean) isInScrollingContainer.invoke(view);
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * Looks up a six-parameter setShadowProperty on the view's runtime class; getMethod finds
         * it only if it is public, whether declared there or inherited.
         */
        public static void setShadowProperty(View view,
                NinePatch patch, Paint paint, float startX, float startY, float endY, float rectBottom) {
            try {
                Method m = view.getClass().getMethod(
                        "setShadowProperty", new Class[]{
                                NinePatch.class, Paint.class, float.class, float.class,
                                float.class, float.class});
                m.invoke(view, patch, paint, startX, startY, endY, rectBottom);
            } catch (Exception e) {
            }
        }

        public static void notifyAccessibilityStateChanged(View view, int eventType) {
            try {
                Method m = view.getClass().getMethod(
                        "notifyViewAccessibilityStateChangedIfNeeded",int.class);
                m.invoke(view, eventType);
            } catch (Exception e) {
            }
        }

        /**
         * Unlike the other view helpers, looks the method up with getDeclaredMethod on View itself
         * and calls setAccessible, so a non-public method is reachable and works for any View
         * subclass instance; an empty parameter array selects the no-argument overload.
         */
        public static boolean isVisibleToUser(View view) {
            try {
                Method method = View.class.getDeclaredMethod("isVisibleToUser", new Class[0]);
                method.setAccessible(true);
                return (boolean) method.invoke(view);
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Selects the overload of isVisibleToUser that takes a Rect; any failure gives false.
         */
        public static boolean isVisibleToUserInRect(View view, Rect r) {
            try {
                Method method = View.class.getDeclaredMethod("isVisibleToUser",
                        new Class[]{Rect.class});
                method.setAccessible(true);
                return (boolean) method.invoke(view, r);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class DisplayInfo {
        /**
         * Creates an empty DisplayInfo through its no-argument constructor, asks the external
         * display from PcUtils to fill it through getDisplayInfo, then reads its public
         * largestNominalAppWidth field.
         */
        public static int getLargestNominalAppWidth(Context context) {
            try {
                Class displayInfoClass = Class.forName("android.view.DisplayInfo");
                Object displayInfo = displayInfoClass.newInstance();
                // If getExtDisplay returns null, the getClass call on the next line throws
                // NullPointerException, which the catch turns into a result of 0.
                Display display = PcUtils.getExtDisplay(context);
                Method method = display.getClass().getMethod("getDisplayInfo",
                        new Class[]{displayInfoClass});
                method.invoke(display, displayInfo);
                Field field = displayInfoClass.getField("largestNominalAppWidth");
                return field.getInt(displayInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public static class ActivityOptionsBounds {
        public static void setLaunchBounds(ActivityOptions options, Rect rect) {
            // Returns before any reflection on SDKs older than N, leaving the options unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }
            try {
                Method setLaunchBounds = options.getClass().getMethod(
                        "setLaunchBounds", new Class[]{Rect.class});
                setLaunchBounds.invoke(options, rect);
            } catch (Exception e) {
            }
        }
    }

    public static class PcUtils {
        /**
         * All three PcUtils helpers call static methods of android.app.SmtPCUtils; failures give
         * false here and null in the other two, and only getDefaultWindowBounds prints the trace.
         */
        public static boolean isValidExtDisplay(Context context) {
            try {
                Method isValid = Class.forName("android.app.SmtPCUtils").getMethod(
                        "isValidExtDisplayId", new Class[]{Context.class});
                return (boolean) isValid.invoke(null, context);
            } catch (Exception e) {
            }
            return false;
        }

        public static Display getExtDisplay(Context context) {
            try {
                Method getExtDisplay = Class.forName("android.app.SmtPCUtils")
                        .getMethod("getExtDisplay", new Class[]{Context.class});
                return (Display) getExtDisplay.invoke(null, context);
            } catch (Exception e) {
            }
            return null;
        }

        public static Rect getDefaultWindowBounds(boolean isVerticalMode) {
            try {
                Method getDefaultWindowBounds = Class.forName("android.app.SmtPCUtils").getMethod(
                        "getDefaultWindowBounds", new Class[]{boolean.class});
                return (Rect) getDefaultWindowBounds.invoke(null, isVerticalMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class ViewSmtInvoker {
        /**
         * Gets the singleton from the static getInstance of mitara.api.ViewSmt, then calls
         * getRealLocationOnScreen on it with the view.
         */
        public static int[] getRealLocation(View view) {
            try {
                Class ViewSmt = Class.forName("mitara.api.ViewSmt");
                Method getInstance = ViewSmt.getMethod("getInstance");
                Object instance = getInstance.invoke(null);
                Method getRealLocationOnScreen = ViewSmt.getMethod(
                        "getRealLocationOnScreen", new Class[]{View.class});

                return (int[]) getRealLocationOnScreen.invoke(instance, view);
            } catch (Exception e) {
            }
            // On failure the result is a new two-element array holding 0 and 0, so callers can
            // read both indexes without a null check.
            return new int[2];
        }
    }

    public static class WindowThumbMode {
        /**
         * Uses the same singleton pattern as ViewSmtInvoker; the method is looked up as
         * isWindowInthumbMode, with a lowercase t, and failures give false.
         */
        public static boolean isWindowInThumbMode(WindowManager manager) {
            try {
                Class WindowManagerSmt = Class.forName("mitara.api.WindowManagerSmt");
                Method getInstance = WindowManagerSmt.getMethod("getInstance");
                Object instance = getInstance.invoke(null);
                Method isWindowInthumbMode = WindowManagerSmt.getMethod(
                        "isWindowInthumbMode", new Class[]{WindowManager.class});
                return (boolean) isWindowInthumbMode.invoke(instance, manager);
            } catch (Exception e) {
            }
            return false;
        }
    }

    public static class RectScaler {
        /**
         * Calls Rect.scale(float), which changes the given rect in place; if the method cannot be
         * called the rect is left unchanged.
         */
        public static void scaleRect(Rect rect, float scale) {
            try {
                Method method = rect.getClass().getMethod("scale", new Class[] { float.class });
                method.invoke(rect, scale);
            } catch (Exception e) {
            }
        }
    }

    public static class CompatScale {
        /**
         * Gets the compatibility info object from Resources and reads its public applicationScale
         * float.
         */
        public static float getCompatibilityScale(Context context) {
            try {
                Resources resources = context.getResources();
                Method getCompatibilityInfo = resources.getClass()
                        .getMethod("getCompatibilityInfo");
                Object compat = getCompatibilityInfo.invoke(resources);
                Field applicationScale = compat.getClass().getField("applicationScale");
                return applicationScale.getFloat(compat);
            } catch (Exception e) {
            }
            // The fallback of 1f leaves any value multiplied by it unchanged, for example a width
            // of 200 stays 200.
            return 1f;
        }
    }

    public static class VibEffectConstants {
        /**
         * Reads a public static int constant of mitara.api.VibEffectSmt by name; a missing class
         * or field gives -1.
         */
        public static int getVibEffectId(String name) {
            try {
                Field field = Class.forName("mitara.api.VibEffectSmt").getField(name);
                field.setAccessible(true);
                return field.getInt(null);
            } catch (Exception e) {
            }
            return -1;
        }
    }

    public static class TextSizeInvoker {
        /**
         * Gets the mitara.api.TextViewSmt singleton through getInstance and calls setMaxTextSize
         * on it with the text view and size; failures are ignored.
         */
        public static void setMaxTextSize(TextView textView, float maxSize) {
            try {
                Class TextViewSmt = Class.forName("mitara.api.TextViewSmt");
                Method getInstance = TextViewSmt.getMethod("getInstance");
                Object instance = getInstance.invoke(null);
                Method setMaxTextSize = TextViewSmt.getMethod(
                        "setMaxTextSize", new Class[]{TextView.class, float.class});
                setMaxTextSize.invoke(instance, textView, maxSize);
            } catch (Exception e) {
            }
        }
    }

    public static class ResourcesCallbacks {
        /**
         * In this block the local variable Resources holds the mitara.api.ResourcesSmt class, so
         * Resources.getMethod calls go to that class, while Resources.class in the parameter list
         * still names android.content.res.Resources, because a class literal takes a type name.
         */
        public static void addResourceCallback(Resources resources, IResourcesCallbackSmto callback) {
            try {
                Class Resources = Class.forName("mitara.api.ResourcesSmt");
                Method getInstance = Resources.getMethod("getInstance");
                Object instance = getInstance.invoke(null);
                Method addResourceCallback = Resources.getMethod("addResourceCallback",
                        new Class[]{Resources.class, IResourcesCallbackSmto.class});
                addResourceCallback.invoke(instance, resources, callback);
            } catch (Exception e) {
            }
        }
    }
}
