/*
 * Static helpers for measuring text and drawables, launching activities as floating popup windows,
 * converting units, picking date patterns and reading network state. The popup path runs from
 * startPopupActivity or startPopupActivityForResult into buildPopupIntent, which computes launch
 * bounds and attaches window extras to the caller's intent before it is started. Any
 * ActivityNotFoundException from these launchers goes to handleActivityNotFound. That method asks
 * getValidPackage whether the intent names a package from sSystemPackageList: if it does, an
 * install dialog is shown, and otherwise the exception is rethrown. The list is the only static
 * state the methods share.
 */
package smartisan.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartisan.InvokeApi;
import smartisan.widget.R;

public class Utils {
    public static final String TAG = "Utils";
    /**
     * Packages whose missing activity leads to an install prompt instead of a rethrown exception;
     * matching is exact string equality via List.contains, and the list is public and mutable.
     */
    public static List<String> sSystemPackageList = new ArrayList<String>();

    static {
        sSystemPackageList.add("com.mitara.calculator");
        sSystemPackageList.add("com.mitara.gamestore");
        sSystemPackageList.add("com.mitara.weather");
        sSystemPackageList.add("com.mitara.notes");
        sSystemPackageList.add("com.android.email");
        sSystemPackageList.add("com.mitara.recharge");
        sSystemPackageList.add("com.android.musicfx");
        sSystemPackageList.add("com.mitara.recorder");
        sSystemPackageList.add("com.mitara.cloudgallery");
        sSystemPackageList.add("com.mitara.textboom");
        sSystemPackageList.add("com.sohu.inputmethod.sogou.chuizi");
    }

    /**
     * Throws with no message, so callers only learn that some precondition failed.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Measures with a fresh Paint that carries only the view's text size, so the view's typeface,
     * letter spacing and other paint settings are ignored; a null view or null text gives 0.
     */
    public static float caculateTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }

        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        if (textView.getText() == null) {
            return 0;
        }
        return paint.measureText(textView.getText().toString());
    }

    /**
     * Returns the height of the tight glyph bounding box for this exact string, not the font's
     * line height, so different strings at the same size can give different heights.
     */
    public static int getTextHeight(Paint paint, String text) {
        if (TextUtils.isEmpty(text) || paint == null) {
            return 0;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Returns 0 for null; a drawable with no intrinsic size reports -1 here, which callers must
     * handle themselves.
     */
    public static int getDrawableWidth(Drawable compoundDrawable) {
        return compoundDrawable == null ? 0 : compoundDrawable.getIntrinsicWidth();
    }

    public static int getDrawableHeight(Drawable compoundDrawable) {
        return compoundDrawable == null ? 0 : compoundDrawable.getIntrinsicHeight();
    }

    /**
     * Passes a null activity, so the centered direction-4 branch can never apply and the context
     * comes from the view.
     */
    @Deprecated
    public static Pair<Intent, Bundle> buildPopupIntent(final View v, Intent originIntent,
            int popupWidth, int popupHeight, final int direction, float scale) {
        return buildPopupIntent(null, v, originIntent, popupWidth, popupHeight, direction, scale);
    }

    /**
     * Mutates and returns the same originIntent object as Pair.first, together with
     * ActivityOptions that use a fade-in enter animation and no exit animation. The view is needed
     * for every direction except 4, and only when an activity is also passed.
     */
    public static Pair<Intent, Bundle> buildPopupIntent(Activity activity, final View v, Intent originIntent,
                int popupWidth, int popupHeight, final int direction, float scale) {
            Context context = activity != null ? activity : v.getContext();
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context.getApplicationContext(),
                    R.anim.revone_popup_fade_in, 0);
            Rect bounds = null;

            // direction 4: centered floating window inside the application
            if (direction == 4 && activity != null) {
                Rect rect = new Rect();
                InvokeApi.ViewAccessibility.getWindowDisplayFrame(activity.getWindow().getDecorView(), rect);
                Rect defaultBounds = InvokeApi.PcUtils.getDefaultWindowBounds(true);
                int left = rect.left + rect.width() / 2 - (defaultBounds.width() / 2);
                int top = rect.top + rect.height() / 2 - (defaultBounds.height() / 2);
                int right = rect.right - (rect.width() / 2 - defaultBounds.width() / 2);
                int bottom = rect.bottom - (rect.height() / 2 - defaultBounds.height() / 2);
                bounds = new Rect(left, top, right, bottom);
                InvokeApi.ActivityOptionsBounds.setLaunchBounds(options, bounds);
                InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "window-type", "window_floating_in_application_center");
                originIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                return new Pair<Intent, Bundle>(originIntent, options.toBundle());
            }

            Rect viewWindowFrame = new Rect();
            int[] loc = new int[2];

            v.getLocationInWindow(loc);
            InvokeApi.ViewAccessibility.getWindowDisplayFrame(v, viewWindowFrame);

            int x, y;
            // Anchor starts at the view's top-left corner: the window frame origin plus the view's
            // location inside its window.
            x = viewWindowFrame.left + loc[0];
            y = viewWindowFrame.top + loc[1];
            int w = v.getWidth();
            int h = v.getHeight();
            // scale is the fraction of the popup placed before the anchor along the cross axis.
            // Example for direction 0 (below the view): anchor x=500, popupWidth 400 and scale
            // 0.25 give left 400 and right 800. Direction 1 places the popup above, with its
            // bottom at the view's top. Direction 2 places it right of the view and direction 3
            // left of it, each centered vertically on the view's midpoint.
            switch (direction) {
                case 0:
                    x = x + w / 2;
                    y = y + h;
                    bounds = new Rect((int) (x - popupWidth * scale), y,
                            (int) (x + popupWidth * (1 - scale)), y + popupHeight);
                    break;

                case 1:
                    x = x + w / 2;
                    bounds = new Rect((int) (x - popupWidth * scale), y - popupHeight, (int) (x
                            + popupWidth * (1 - scale)), y);
                    break;

                case 2:
                    x = x + w;
                    y = y + h / 2;
                    bounds = new Rect(x, (int) (y - popupHeight * scale), x + popupWidth,
                            (int) (y + popupHeight * (1 - scale)));
                    break;

                case 3:
                    y = y + h / 2;
                    bounds = new Rect(x - popupWidth, (int) (y - popupHeight * scale), x,
                            (int) (y + popupHeight * (1 - scale)));
                    break;
                // An unknown direction sets no bounds, but the floating extras are still added
                // with x and y at the view's top-left corner.
                default:
                    break;
            }

            if (bounds != null) {
                InvokeApi.ActivityOptionsBounds.setLaunchBounds(options, bounds);
            }

            // The extras record the final anchor point, not the view origin, along with the
            // direction and the view size.
            InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "smt_window_floating", true);
            originIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "smt_window_arrow_direct", direction);
            InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "smt_window_arrow_xoffset", x);
            InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "smt_window_arrow_yoffset", y);
            InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "smt_window_view_width", w);
            InvokeApi.IntentSmtExtras.putSmtExtra(originIntent, "smt_window_view_height", h);

            return new Pair<Intent, Bundle>(originIntent, options.toBundle());
    }

    /**
     * The activity must be non-null because its task id is recorded. Only
     * ActivityNotFoundException is caught; originIntent is the same object as intentBundle.first,
     * so the fallback sees the added extras.
     */
    public static void startPopupActivity(Activity activity, final View v, Intent originIntent,
            int popupWidth, int popupHeight, final int direction, float scale) {
        Pair<Intent, Bundle> intentBundle = buildPopupIntent(activity, v, originIntent, popupWidth, popupHeight,
                direction, scale);
        InvokeApi.IntentSmtExtras.putSmtExtra(intentBundle.first, "smt_pop_pre_taskid",
                activity.getTaskId());
        try {
            activity.startActivity(intentBundle.first, intentBundle.second);
        } catch (ActivityNotFoundException e) {
            handleActivityNotFound(activity, originIntent, e);
        }
    }

    public static void startPopupActivityForResult(Activity activity, final View v,
            Intent originIntent, int popupWidth, int popupHeight, final int direction, float scale,
            int requestCode) {
        Pair<Intent, Bundle> intentBundle = buildPopupIntent(activity, v, originIntent, popupWidth, popupHeight,
                direction, scale);
        InvokeApi.IntentSmtExtras.putSmtExtra(intentBundle.first, "smt_pop_pre_taskid",
                activity.getTaskId());

        try {
            activity.startActivityForResult(intentBundle.first, requestCode, intentBundle.second);
        } catch (ActivityNotFoundException e) {
            handleActivityNotFound(activity, originIntent, e);
        }
    }

    /**
     * Plain launch with the same missing-activity fallback as the popup launchers.
     */
    public static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            handleActivityNotFound(activity, intent, e);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            handleActivityNotFound(activity, intent, e);
        }
    }

    /**
     * Rethrows the original exception unchanged unless the intent explicitly targets a listed
     * package.
     */
    public static void handleActivityNotFound(Activity activity, Intent intent,
            ActivityNotFoundException e) {
        String packageName = Utils.getValidPackage(intent);
        if (TextUtils.isEmpty(packageName)) {
            throw e;
        } else {
            showAppNotExistDialog(activity, packageName);
        }
    }

    /**
     * Only the package set on the intent is checked, so an implicit intent or one that names only
     * a component gives null.
     */
    public static String getValidPackage(Intent intent) {
        if (!TextUtils.isEmpty(intent.getPackage())) {
            String packageName = intent.getPackage();
            if (sSystemPackageList.contains(packageName)) {
                return packageName;
            }
        }
        return null;
    }

    /**
     * The positive button opens a market details URI restricted to one store package, in a new
     * task; if that store is absent the failure is only printed. The cancel button has a null
     * listener, so it just dismisses.
     */
    public static void showAppNotExistDialog(final Activity activity, final String packageName) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_title_notice)
                .setMessage(R.string.install_message)
                .setPositiveButton(R.string.install_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setPackage("com.mitara.appstore");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        dialog.create().show();
    }

    public static void resetTextViewFontSizeAttr(Context context, TextView textView, int size) {
        // Lifts any maximum text size cap first so the new size is not clamped; size is a
        // dimension resource id, not a pixel value.
        InvokeApi.TextSizeInvoker.setMaxTextSize(textView, Float.MAX_VALUE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(size));
    }

    public static void setMaxTextSizeForTextView(TextView tv, float maxTextSize) {
        if (tv != null) {
            InvokeApi.TextSizeInvoker.setMaxTextSize(tv, maxTextSize);
        }
    }

    public static int dipTopx(Context context, double dpValue) {
        Resources r = context.getResources();
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5+0.5, which becomes 28; negative inputs are truncated toward zero
        // instead.
        return (int) (dpValue * r.getDisplayMetrics().density + 0.5);
    }

    /**
     * Only the last line's ellipsis count is checked, and the result is false before the view has
     * a layout, such as before its first measure.
     */
    public static boolean isTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
	
	public static String getBestDateTimePattern(String skeleton, Locale locale) {
        try {
            // KITKAT_WATCH is API 20, so API 21 and later pass the Locale object while older
            // releases pass its string form; any exception is printed and gives null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                return InvokeApi.IcuDatePatterns.getBestDatePattern(skeleton, locale);
            } else {
                return InvokeApi.IcuDatePatterns.getBestDatePatternLegacy(skeleton,
                        locale.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns null when the service is missing, no network is active or any exception occurs.
     */
    public static NetworkInfo getCurrentActiveNetwork(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return null;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getCurrentActiveNetwork(context);
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected(); 
    }
}
