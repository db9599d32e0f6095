package app.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import account.util.CommonUtils;
import account.util.LoginUtils;

import app.store.common.core.data.DownloadDescriptionBuilder;
import app.json.AutoUpdateUtils;
import app.network.api.ApiUrls;
import app.store.common.network.cache.BitmapCache;
import app.store.helper.BitmapUtils;
import app.store.json.AppJsonParser;
import app.store.helper.ShareHelper;

import com.draberen.account.beans.TitleStyle;
import com.mitara.common.AnimationEndCallBack;
import com.mitara.common.BaseApplication;
import com.mitara.common.CommonCache;
import com.mitara.common.R;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.Topic;
import com.mitara.common.network.core.ImageLoader;
import com.mitara.common.toolbox.DeviceUtil;
import com.mitara.common.utils.ReflectTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;

/**
 * The store's shared helpers: network and device state, the daily choices of the mobile-data
 * dialogs, labels and ratings, the screens that the lists and details open, and the download
 * folder with its APK files.
 */
public class StoreUtils {

    // network types: 0 none, 1 mobile, 2 Wi-Fi
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    public static final String PREFS_NAME = "store_utils";
    public static final String PRIVACY_POLICY_URL = "https://api-app.vendor.example/appstore/privacy_policy.html";
    public static final long CLICK_INTERVAL = 500L;
    public static final long EXPIRED_FILE_AGE = 7L * 24 * 60 * 60 * 1000;
    public static final int MIN_AUTO_UPDATE_BATTERY = 30;

    public static final String ACTIVITY_APP_DETAIL = "com.mitara.common.core.ui.AppDetailActivity";
    public static final String ACTIVITY_SEARCH = "com.mitara.appstore.ui.SearchDetailActivity";
    public static final String ACTIVITY_COMMENTS = "com.mitara.common.core.ui.CommentsActivity";
    public static final String ACTIVITY_SETTINGS = "com.mitara.common.core.ui.SettingsActivity";
    public static final String ACTIVITY_TOPIC = "com.mitara.common.ui.TopicActivity";
    public static final String ACTIVITY_TOPIC_COMPAT = "com.mitara.common.ui.TopicCompatActivity";
    public static final String ACTIVITY_CATEGORY = "com.mitara.common.ui.CategoryListActivity";
    public static final String ACTIVITY_RANKING = "com.mitara.common.ui.RankingListActivity";
    public static final String ACTIVITY_WEB = "com.mitara.common.ui.WebActivity";
    public static final String ACTIVITY_WELCOME = "com.mitara.appstore.ui.WelcomeActivity";
    public static final String ACTIVITY_CONFIRM_LOGIN = "com.mitara.common.ui.ConfirmLoginInfoActivity";
    public static final String ACTIVITY_PERMISSION = "com.mitara.common.ui.AppPermissionActivity";
    public static final String ACTIVITY_IMAGES = "com.mitara.common.ui.ImageDetailActivity";
    public static final String SERVICE_INSTALL = "com.mitara.appstore.download.service.AppsInstallService";
    public static final String SERVICE_GMS_INSTALL = "com.mitara.common.core.install.GmsInstallService";
    public static final String SERVICE_AUTO_UPDATE = "com.mitara.appstore.download.service.AutoUpdateService";
    public static final String RECEIVER_GLOBAL = "com.mitara.appstore.AppStoreGlobalReceiver";

    public static final String ACTION_TAB_BADGE = "com.mitara.show.tab.bottom.update.count";
    public static final String ACTION_AUTO_UPDATE = "com.draberen.appstore.autoupdate.download";
    public static final String ACTION_REPORT = "com.mitara.appstore.auto_report_tracker_info";
    public static final String ACTION_LAUNCHER_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static long lastClickTime;

    /** Label id to its text, colour and background. */
    public static class TagStyle {
        public final int labelRes;
        public final int colorRes;
        public final int backgroundRes;

        public TagStyle(int labelRes, int colorRes, int backgroundRes) {
            this.labelRes = labelRes;
            this.colorRes = colorRes;
            this.backgroundRes = backgroundRes;
        }
    }

    public static Context app() {
        return BaseApplication.getInstance();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- network

    public static NetworkInfo getActiveNetworkInfo() {
        return DeviceUtil.getNetworkInfo(app());
    }

    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI
                || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    public static String getNetworkTypeName() {
        return DeviceUtil.getNetworkType(app()).name();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = DeviceUtil.getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        return getNetworkType() == NETWORK_WIFI;
    }

    /** Big images load on Wi-Fi, or anywhere unless the "images only on WLAN" setting is on. */
    public static boolean canLoadImage() {
        return getNetworkType() == NETWORK_WIFI || !AppSettings.isShowImageOnlyWlan(app());
    }

    // ---------------------------------------------------------------- device and versions

    /** The OS version; with {@code full} the build's display id follows it. */
    public static String getOsVersion(boolean full) {
        String version = Build.VERSION.RELEASE;
        if (full && !TextUtils.isEmpty(Build.DISPLAY)) {
            return version + "_" + Build.DISPLAY;
        }
        return version;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    public static int getVersionCode() {
        return BaseApplication.getInstance().getVersionCode();
    }

    /** True when {@code version} is the same as or newer than {@code base}, part by part. */
    public static boolean isVersionNotOlder(String base, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (TextUtils.isEmpty(base)) {
            return true;
        }
        String[] b = base.split("[._-]");
        String[] v = version.split("[._-]");
        int n = Math.max(b.length, v.length);
        for (int i = 0; i < n; i++) {
            int bi = i < b.length ? leadingNumber(b[i]) : 0;
            int vi = i < v.length ? leadingNumber(v[i]) : 0;
            if (vi != bi) {
                return vi > bi;
            }
        }
        return true;
    }

    public static int leadingNumber(String part) {
        int i = 0;
        while (i < part.length() && Character.isDigit(part.charAt(i))) {
            i++;
        }
        return i == 0 ? 0 : ConvertUtils.parseInt(part.substring(0, i));
    }

    public static boolean isSmartisanDevice() {
        return CommonUtils.isSmartisanDevice();
    }

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "_" + locale.getCountry();
    }

    public static float getFontScale() {
        return app().getResources().getConfiguration().fontScale;
    }

    public static boolean isFontScaleLarge() {
        return getFontScale() > 1.0f;
    }

    public static boolean isDefaultDensity() {
        return app().getResources().getDisplayMetrics().densityDpi == 480;
    }

    public static boolean isLargeScreen() {
        int layout = app().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** 23:00 to 7:00. */
    public static boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 23 || hour < 7;
    }

    /** Update notifications are shown from 8:00 to 22:00. */
    public static boolean isInDownloadWindow() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour < 22;
    }

    /** The percentage of the sticky battery broadcast, -1 when unknown. */
    public static int getBatteryLevel(Intent battery) {
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 && level >= 0 ? level * 100 / scale : -1;
    }

    /** Charging, or at least 30 percent; an unknown level counts as enough. */
    public static boolean isBatteryEnoughForAutoUpdate() {
        Intent battery = app().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = getBatteryLevel(battery);
        boolean charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        return charging || level < 0 || level >= MIN_AUTO_UPDATE_BATTERY;
    }

    /** The auto-update setting is on, the network is Wi-Fi and the battery suffices. */
    public static boolean canAutoUpdate() {
        return AppSettings.isAutoUpdate(app()) && getNetworkType() == NETWORK_WIFI
                && isBatteryEnoughForAutoUpdate();
    }

    /** An auto download installs when nothing blocks it, the battery suffices and power saving is off. */
    public static boolean canAutoInstallWithCpu(int blockError) {
        if (blockError != 0 || !isBatteryEnoughForAutoUpdate()) {
            return false;
        }
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        return pm == null || !pm.isPowerSaveMode();
    }

    /** Status buttons are blocked while the device runs in safe mode. */
    public static boolean isSafeModeBlocked(Activity activity) {
        if (isSafeModeBlocked((Context) activity) != 0) {
            ToastUtils.showToastResId(R.string.alert_safe_mode);
            return true;
        }
        return false;
    }

    /** 0 when installs may go on, 1 in safe mode. */
    public static int isSafeModeBlocked(Context context) {
        return context.getPackageManager().isSafeMode() ? 1 : 0;
    }

    public static boolean isClickAllowed() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL && lastClickTime != 0) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isValidSource(Activity activity) {
        return activity != null && !activity.isFinishing()
                && !TextUtils.equals(activity.getClass().getName(), "com.mitara.common.ui.SplashActivity");
    }

    public static boolean isOtherPackage(String fromPackage) {
        return !TextUtils.isEmpty(fromPackage) && !TextUtils.equals(fromPackage, app().getPackageName());
    }

    public static String reportUid(Context context) {
        String uid = prefs().getString("uid", null);
        if (TextUtils.isEmpty(uid)) {
            uid = Md5Utils.md5String(DeviceUtil.getAndroidId() + "|" + context.getPackageName());
            prefs().edit().putString("uid", uid).apply();
        }
        return uid;
    }

    // ---------------------------------------------------------------- daily choices

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Remembers a dialog's choice for today: kind 0 is the download dialog, 2 the update-all
     * dialog. Flag 0 says a choice was kept today, flag 1 that the choice was to wait for Wi-Fi.
     */
    public static void recordDailyFlag(boolean waitForWifi, int kind) {
        String today = today();
        prefs().edit().putString("daily_" + kind + "_0", today)
                .putString("daily_" + kind + "_1", waitForWifi ? today : "").apply();
    }

    public static boolean isDailyFlagSet(int kind, int flag) {
        return TextUtils.equals(prefs().getString("daily_" + kind + "_" + flag, ""), today());
    }

    /** The download dialog: the choice, kept for the day when {@code remember}. */
    public static void saveDailyFlag(boolean waitForWifi, boolean remember) {
        if (remember) {
            recordDailyFlag(waitForWifi, 0);
        }
    }

    public static boolean checkDailyFlag(int flag) {
        return isDailyFlagSet(0, flag);
    }

    /** The update-all dialog's daily flags, as {@link #recordDailyFlag} kept them with kind 2. */
    public static boolean canAutoInstall(int flag) {
        return isDailyFlagSet(2, flag);
    }

    // ---------------------------------------------------------------- urls

    public static boolean isHttpUrl(String url) {
        return AutoUpdateUtils.isHttpUrl(url);
    }

    public static boolean isHttpApkUrl(String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".apk");
    }

    /** The value of a query parameter, read by hand so that any URL-like text works; "" if absent. */
    public static String getParamValue(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return "";
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return "";
    }

    /** The value of a query parameter of a hierarchical URI; null if absent or not parsable. */
    public static String getUriParam(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** Asks the image server for a copy scaled to {@code width}. */
    public static String appendSignSuffix(String url, int width) {
        if (TextUtils.isEmpty(url) || width <= 0) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "w=" + width;
    }

    /** Whether the URL is one of the API's {@code apiCode} requests. */
    public static boolean startsWithPrefix(String url, int apiCode) {
        String base = ApiUrls.getAppUrl(apiCode);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base)) {
            return false;
        }
        int cut = base.length();
        for (char c : new char[]{'?', '#'}) {
            int i = base.indexOf(c);
            if (i >= 0 && i < cut) {
                cut = i;
            }
        }
        return url.startsWith(base.substring(0, cut));
    }

    public static Map<String, String> parseHeaders(String trackerInfo, String type) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(trackerInfo) && !"undefined".equals(trackerInfo)) {
            try {
                JSONObject json = new JSONObject(trackerInfo);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                headers.put("tracker_info", trackerInfo);
            }
        }
        if (!TextUtils.isEmpty(type)) {
            headers.put("type", type);
        }
        return headers;
    }

    public static String buildSourceParams(AppInfo info, String pageSource, String pageName) {
        String url = info == null || info.appDownloadUrl == null ? "" : info.appDownloadUrl;
        StringBuilder sb = new StringBuilder(url);
        if (TextUtils.isEmpty(getParamValue(url, "source")) && !TextUtils.isEmpty(pageSource)) {
            sb.append(url.indexOf('?') >= 0 ? "&" : "?").append("source=").append(Uri.encode(pageSource));
        }
        if (!TextUtils.isEmpty(pageName)) {
            sb.append(sb.indexOf("?") >= 0 ? "&" : "?").append("page=").append(Uri.encode(pageName));
        }
        return sb.toString();
    }

    public static JSONObject buildUpdateParams(AppInfo app) {
        if (app == null || TextUtils.isEmpty(app.appPackageName) || app.appVersionCode <= 0) {
            return null;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("package", app.appPackageName);
            params.put("version_code", app.appVersionCode);
            params.put("version_name", app.appVersionName);
            if (!TextUtils.isEmpty(app.mBaseApkMd5)) {
                params.put("md5", app.mBaseApkMd5);
            }
            return params;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildStatParams(AppInfo app) {
        if (app == null || TextUtils.isEmpty(app.appPackageName) || TextUtils.isEmpty(app.mApiUrl)) {
            return null;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("package", app.appPackageName);
            params.put("version_code", app.appVersionCode);
            params.put("api_url", app.mApiUrl);
            return params;
        } catch (JSONException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- text and numbers

    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Seconds or milliseconds since the epoch become a date; any other text stays as it is. */
    public static String formatBetaDate(String onlineTime) {
        if (TextUtils.isEmpty(onlineTime) || !ConvertUtils.isDigits(onlineTime)) {
            return onlineTime == null ? "" : onlineTime;
        }
        long time = ConvertUtils.parseLong(onlineTime);
        if (time < 100000000000L) {
            time *= 1000;
        }
        return formatDate("yyyy-MM-dd", time);
    }

    public static String formatOnlineTime(String onlineTime) {
        return formatBetaDate(onlineTime);
    }

    public static String formatGiftPeriod(long start, long end) {
        return formatDate("yyyy.MM.dd", start) + " - " + formatDate("yyyy.MM.dd", end);
    }

    public static String formatNumber(String count) {
        if (TextUtils.isEmpty(count) || !ConvertUtils.isDigits(count)) {
            return count;
        }
        return NumberFormat.getInstance().format(ConvertUtils.parseLong(count));
    }

    public static boolean isTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0
                || lines > textView.getMaxLines();
    }

    public static String getTabName(int tab) {
        String[] names = {"tab_recommend", "tab_category", "tab_ranking", "tab_game", "tab_manager"};
        return tab >= 0 && tab < names.length ? names[tab] : "tab_" + tab;
    }

    public static ColorStateList buildTabColorList(int normal, int pressed, int selected, int disabled) {
        int[][] states = {
                {android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {-android.R.attr.state_enabled},
                {}
        };
        return new ColorStateList(states, new int[]{pressed, selected, disabled, normal});
    }

    // ---------------------------------------------------------------- labels and ratings

    public static TagStyle getLabelStyle(int label) {
        int white = R.color.search_chips_view_white_text_color;
        switch (label) {
            case 1:
                return new TagStyle(R.string.label_ads, white, R.drawable.tag_ads_bg);
            case 2:
                return new TagStyle(R.string.label_first, white, R.drawable.tag_first_bg);
            case 3:
                return new TagStyle(R.string.label_selected, white, R.drawable.tag_selected_bg);
            case 4:
                return new TagStyle(R.string.label_game, white, R.drawable.tag_game_bg);
            case 5:
                return new TagStyle(R.string.label_gift, white, R.drawable.tag_gift_bg);
            case 6:
                return new TagStyle(R.string.label_promote, white, R.drawable.tag_ad_bg);
            case 7:
                return new TagStyle(R.string.label_pre_download, white, R.drawable.tag_first_bg);
            case 8:
                return new TagStyle(R.string.label_one_step, white, R.drawable.tag_onestep_bg);
            case 9:
                return new TagStyle(R.string.label_tnt, white, R.drawable.tag_game_bg);
            default:
                return new TagStyle(0, white, 0);
        }
    }

    public static boolean isValidLabel(Integer label) {
        return label != null && getLabelStyle(label).labelRes != 0;
    }

    public static void applyTagStyle(TextView view, int label) {
        if (view == null) {
            return;
        }
        TagStyle style = getLabelStyle(label);
        if (style.labelRes == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(style.labelRes);
        view.setTextColor(view.getResources().getColor(style.colorRes));
        view.setBackgroundResource(style.backgroundRes);
        view.setVisibility(View.VISIBLE);
    }

    /** A clickable developer or category shows an arrow after its text. */
    public static void setDeveloperStyle(TextView view, boolean clickable) {
        view.setEnabled(clickable);
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, clickable ? R.drawable.developer_arrow : 0, 0);
    }

    /** The star image for a score of 0 to 5 in half steps; yellow stars for comments. */
    public static int getRatingDrawableId(Context context, float score, boolean yellow) {
        int halves = Math.round(Math.max(0f, Math.min(5f, score)) * 2);
        if (halves == 0) {
            return R.drawable.rate_none;
        }
        int[] plain = {R.drawable.rate_0_5, R.drawable.rate_1, R.drawable.rate_1_5, R.drawable.rate_2,
                R.drawable.rate_2_5, R.drawable.rate_3, R.drawable.rate_3_5, R.drawable.rate_4,
                R.drawable.rate_4_5, R.drawable.rate_5};
        int[] stars = {R.drawable.yellow_rate_0_5, R.drawable.yellow_rate_1, R.drawable.yellow_rate_1_5,
                R.drawable.yellow_rate_2, R.drawable.yellow_rate_2_5, R.drawable.yellow_rate_3,
                R.drawable.yellow_rate_3_5, R.drawable.yellow_rate_4, R.drawable.yellow_rate_4_5,
                R.drawable.yellow_rate_5};
        return (yellow ? stars : plain)[halves - 1];
    }

    public static void setBadgeTextSize(int count, TextView badge) {
        int sizeDp = count > 99 ? 8 : count > 9 ? 9 : 10;
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    /** Languages with long words get a smaller tab text. */
    public static void applyLocaleTextSize(TextView view) {
        String language = Locale.getDefault().getLanguage();
        if (!"zh".equals(language) && !"ja".equals(language) && !"ko".equals(language)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * 0.85f);
        }
    }

    // ---------------------------------------------------------------- views

    public static void hideKeyboardForView(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            hideKeyboardForView(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    /** Fades {@code from} out and {@code to} in, then calls back. */
    public static void switchViewWithAnimation(final View from, final View to, final AnimationEndCallBack callBack) {
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(200);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                from.setVisibility(View.GONE);
                to.setVisibility(View.VISIBLE);
                AlphaAnimation in = new AlphaAnimation(0f, 1f);
                in.setDuration(200);
                to.startAnimation(in);
                if (callBack != null) {
                    callBack.fetchData();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        from.startAnimation(out);
    }

    public static TransitionDrawable createTransitionDrawable(int drawableId) {
        Drawable target = app().getResources().getDrawable(drawableId);
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), target});
        drawable.setCrossFadeEnabled(true);
        return drawable;
    }

    /** A long-pressed item: the short link from the answer (1100001) is dragged from the view to the sidebar. */
    public static void bindDragLink(View view, String json) {
        if (view == null) {
            return;
        }
        String url = AppJsonParser.parseShortUrl(json);
        if (TextUtils.isEmpty(url)) {
            resetDragView(view);
            return;
        }
        ReflectTool.dragLink(view, app(), url, BitmapFactory.decodeResource(view.getResources(), R.drawable.storedrag_big),
                BitmapFactory.decodeResource(view.getResources(), R.drawable.storedrag_default));
    }

    public static void resetDragView(View view) {
        if (view != null) {
            view.setPressed(false);
            view.setAlpha(1f);
        }
    }

    public static void resetAppItemView(View view) {
        resetDragView(view);
        if (view != null) {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    /** One flipping hint an app's name; a tap opens search with the name as hint. */
    public static void fillSearchWords(Context context, ViewFlipper flipper, List<JSONObject> words,
            View.OnClickListener listener) {
        flipper.removeAllViews();
        if (words == null) {
            return;
        }
        for (JSONObject word : words) {
            String keyword = word == null ? null : word.optString("name");
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            TextView text = new TextView(context);
            text.setId(com.mitara.appstore.R.id.banner_hint_text);
            text.setText(keyword);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTag(keyword);
            text.setOnClickListener(listener);
            flipper.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // ---------------------------------------------------------------- bitmaps

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap roundCorners(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return out;
    }

    public static Bitmap toCircleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        return roundCorners(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size), size / 2f);
    }

    /** The mask drawn over the picture, scaled to the picture's size. */
    public static Bitmap blendBitmaps(Bitmap picture, Bitmap mask) {
        if (picture == null) {
            return mask;
        }
        Bitmap out = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(picture, 0, 0, null);
        if (mask != null) {
            canvas.drawBitmap(mask, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
        }
        return out;
    }

    public static byte[] captureViewBytes(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapUtils.toPngBytes(bitmap);
    }

    /** "png", "jpg", "gif", "webp" from the file's first bytes, else "jpg". */
    public static String detectImageType(byte[] bytes) {
        if (bytes != null && bytes.length >= 12) {
            if ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
                return "png";
            }
            if (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
                return "gif";
            }
            if (bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F'
                    && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
                return "webp";
            }
        }
        return "jpg";
    }

    public static void removeCachedImage(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            BitmapCache.getInstance().remove(ImageLoader.buildCacheKey(url, width, height));
        }
    }

    public static void logFalseAndGc(String where, boolean clearImages) {
        LogUtils.logMessage("out of memory: " + where);
        if (clearImages) {
            BitmapCache.getInstance().clear();
        }
        System.gc();
    }

    // ---------------------------------------------------------------- packages

    public static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return app().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    /** The installed app as the store's cache knows it, or read from the package manager. */
    public static AppInfo getAppInfo(String packageName) {
        CommonCache cache = BaseApplication.getInstance().getCommonCache();
        AppInfo info = cache == null ? null : cache.getLocalInstalledApp(packageName);
        if (info != null) {
            return info;
        }
        PackageInfo pack = getPackageInfo(packageName);
        if (pack == null) {
            return null;
        }
        info = new AppInfo();
        info.appPackageName = pack.packageName;
        info.appVersionCode = pack.versionCode;
        info.appVersionName = pack.versionName;
        return info;
    }

    public static boolean launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.error("launch " + packageName + ": " + e.getMessage());
            return false;
        }
    }

    /** A system app that the user has switched off. */
    public static boolean isHiddenSystemApp(AppInfo info) {
        if (info == null || !info.isSystemApp()) {
            return false;
        }
        try {
            int state = app().getPackageManager().getApplicationEnabledSetting(info.appPackageName);
            return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isGoogleServicesInstalled(Context context) {
        for (String pkg : AppConstants.GOOGLE_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /** 1 when the package is installed (2 when its data is to be deleted with it), else 0. */
    public static int checkPackageInstalled(PackageManager pm, String packageName, boolean withDeleteData) {
        try {
            pm.getPackageInfo(packageName, 0);
            return withDeleteData ? 2 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static PackageInfo getArchivePackageInfo(Context context, String path, int flags) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageArchiveInfo(path, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /** Why an APK cannot be read, or "" when it can. */
    public static String getApkParseError(String path) {
        if (TextUtils.isEmpty(path)) {
            return "no file path";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "file not found: " + path;
        }
        if (file.length() == 0) {
            return "empty file: " + path;
        }
        return getArchivePackageInfo(app(), path, 0) == null ? "unparsable package: " + path : "";
    }

    public static int compareSignatures(Signature[] first, Signature[] second) {
        if (first == null || first.length == 0) {
            return second == null || second.length == 0 ? PackageManager.SIGNATURE_NEITHER_SIGNED
                    : PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        }
        if (second == null || second.length == 0) {
            return PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }
        List<Signature> a = new ArrayList<>(Arrays.asList(first));
        List<Signature> b = new ArrayList<>(Arrays.asList(second));
        return a.containsAll(b) && b.containsAll(a) ? PackageManager.SIGNATURE_MATCH
                : PackageManager.SIGNATURE_NO_MATCH;
    }

    /** The MD5 of this app's signing certificate, which tells the server which key signed it. */
    public static String getSignatureType(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return Md5Utils.md5Bytes(info.signatures[0].toByteArray());
            }
        } catch (Exception e) {
            LogUtils.error("signature: " + e.getMessage());
        }
        return "";
    }

    public static String computePackageMd5(PackageInfo pack) {
        if (pack == null || pack.applicationInfo == null || pack.applicationInfo.sourceDir == null) {
            return "";
        }
        String md5 = Md5Utils.md5File(new File(pack.applicationInfo.sourceDir));
        return md5 == null ? "" : md5;
    }

    public static String getPackageMd5(String packageName) {
        return computePackageMd5(getPackageInfo(packageName));
    }

    /** The keys of {@code other} that {@code all} lacks; a null {@code other} gives none. */
    public static List<String> diffMapKeys(Map<String, ?> all, Map<String, ?> other) {
        List<String> keys = new ArrayList<>();
        if (other == null) {
            return keys;
        }
        for (String key : other.keySet()) {
            if (all == null || !all.containsKey(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** Keeps only the apps that are not installed. */
    public static void removeInstalledApps(List<AppInfo> apps) {
        if (apps == null) {
            return;
        }
        Iterator<AppInfo> it = apps.iterator();
        while (it.hasNext()) {
            AppInfo info = it.next();
            if (info == null || isAppInstalled(info.appPackageName)) {
                it.remove();
            }
        }
    }

    public static void copyGiftCode(Context context, AppInfo info) {
        if (info == null || TextUtils.isEmpty(info.mGiftPackCode)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("gift", info.mGiftPackCode));
    }

    // ---------------------------------------------------------------- files and downloads

    public static File getDownloadDir() {
        File dir = app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(app().getFilesDir(), "download");
        }
        return dir;
    }

    public static boolean ensureDownloadDir(String packageName) {
        File dir = getDownloadDir();
        if (dir.isDirectory() || dir.mkdirs()) {
            return true;
        }
        LogUtils.logMessage("no download folder for " + packageName);
        return false;
    }

    public static String getApkFileName(AppInfo info, boolean withExtension) {
        return info.appPackageName + "_" + info.appVersionCode + (withExtension ? ".apk" : "");
    }

    public static long getAvailableStorageSize() {
        File dir = getDownloadDir();
        if (!dir.exists()) {
            dir = app().getFilesDir();
        }
        return new StatFs(dir.getPath()).getAvailableBytes();
    }

    public static File getCameraDir() {
        File dir = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app().getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }

    public static String createPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /** The downloaded APK file of this version, where the cache or the download folder has it. */
    public static String getLocalApkPath(CommonCache cache, AppInfo info) {
        AppInfo cached = cache == null ? null : cache.getDownloadingApp(info.appPackageName);
        if (cached != null && !TextUtils.isEmpty(cached.downloadFilePath)
                && new File(cached.downloadFilePath).isFile()) {
            return cached.downloadFilePath;
        }
        if (!TextUtils.isEmpty(info.downloadFilePath) && new File(info.downloadFilePath).isFile()) {
            return info.downloadFilePath;
        }
        return new File(getDownloadDir(), getApkFileName(info, true)).getPath();
    }

    /** The file is there and is the package and version that were asked for. */
    public static boolean isDownloadedApkValid(AppInfo info) {
        if (info == null || TextUtils.isEmpty(info.downloadFilePath)) {
            return false;
        }
        PackageInfo pack = getArchivePackageInfo(app(), info.downloadFilePath, 0);
        return pack != null && TextUtils.equals(pack.packageName, info.appPackageName)
                && pack.versionCode == info.appVersionCode;
    }

    /**
     * The package's task already holds a system download (an id); a task queued as pending holds
     * none yet, and prepareDownload is to request it.
     */
    public static boolean isDownloading(CommonCache cache, String packageName) {
        AppInfo cached = cache == null ? null : cache.getDownloadingApp(packageName);
        return cached != null && cached.downloadId > 0;
    }

    /**
     * A local app to update: false when its APK of this version lies in the download folder
     * already (it is installed from there), else the task is marked to download and true.
     */
    public static boolean startDownloadTask(CommonCache cache, AppInfo info, AppInfo installed) {
        File apk = new File(getDownloadDir(), getApkFileName(info, true));
        PackageInfo pack = getArchivePackageInfo(app(), apk.getPath(), 0);
        if (pack != null && pack.versionCode == info.appVersionCode
                && TextUtils.equals(pack.packageName, info.appPackageName)) {
            info.downloadFilePath = apk.getPath();
            return false;
        }
        if (installed != null) {
            info.mBaseApkMd5 = installed.mBaseApkMd5;
        }
        info.downloadStatus = 1;
        cache.updateStatus(info);
        return true;
    }

    /** Marks when a fresh download was asked for. */
    public static void fetchWankaData(AppInfo info) {
        info.timeDownloadEnqueue = System.currentTimeMillis();
    }

    public static DownloadManager.Request buildDownloadRequest(AppInfo info, boolean continueDownload) {
        File file = continueDownload && !TextUtils.isEmpty(info.downloadFilePath)
                ? new File(info.downloadFilePath)
                : new File(getDownloadDir(), getApkFileName(info, true));
        if (!continueDownload && file.exists()) {
            file.delete();
        }
        info.downloadFilePath = file.getPath();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.appDownloadUrl));
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(info.appName);
        request.setDescription(DownloadDescriptionBuilder.build(info));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        if (info.isAutoDownload && !info.mAllowMobile) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        return request;
    }

    /** Deletes the APK files that the intent's package left in the download folder. */
    public static void deleteDownloadedFiles(Intent intent) {
        String packageName = intent == null ? null : intent.getStringExtra("package_name");
        File[] files = getDownloadDir().listFiles();
        if (TextUtils.isEmpty(packageName) || files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(packageName + "_")) {
                LogUtils.logMessage("delete " + file.getName() + ":" + file.delete());
            }
        }
    }

    /** Deletes APK files older than a week that no download task holds. */
    public static void cleanExpiredFiles() {
        File[] files = getDownloadDir().listFiles();
        if (files == null) {
            return;
        }
        CommonCache cache = BaseApplication.getInstance().getCommonCache();
        long now = System.currentTimeMillis();
        for (File file : files) {
            String name = file.getName();
            int cut = name.lastIndexOf('_');
            String pkg = cut > 0 ? name.substring(0, cut) : name;
            if (now - file.lastModified() > EXPIRED_FILE_AGE && (cache == null || !cache.containsDownload(pkg))) {
                LogUtils.logMessage("expired " + name + ":" + file.delete());
            }
        }
    }

    /**
     * Moves a downloaded file aside before it installs: x.apk becomes x_bak.apk (x.patch
     * x_bak.patch), the names that the cache and the installers look for. A file already moved
     * aside stays as it is.
     */
    public static boolean renameToBak(AppInfo info) {
        if (info == null || TextUtils.isEmpty(info.downloadFilePath)) {
            return false;
        }
        File file = new File(info.downloadFilePath);
        if (!file.isFile()) {
            return false;
        }
        String path = file.getPath();
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/')) {
            dot = path.length();
        }
        if (path.substring(0, dot).endsWith("_bak")) {
            return true;
        }
        File bak = new File(path.substring(0, dot) + "_bak" + path.substring(dot));
        if (bak.exists()) {
            bak.delete();
        }
        if (!file.renameTo(bak)) {
            return false;
        }
        info.downloadFilePath = bak.getPath();
        return true;
    }

    // ---------------------------------------------------------------- services, alarms, broadcasts

    public static Intent componentIntent(Context context, String className) {
        return new Intent().setClassName(context.getPackageName(), className);
    }

    /** The install service deletes the package's downloaded files once it is installed or failed. */
    public static void startInstallService(String packageName) {
        Context context = app();
        Intent intent = componentIntent(context, SERVICE_INSTALL);
        intent.putExtra("message_what", 59);
        intent.putExtra("package_name", packageName);
        context.startService(intent);
    }

    /** MainActivity's receiver reads the update count again for the bottom tab's badge. */
    public static void sendTabBadgeUpdate() {
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent(ACTION_TAB_BADGE));
    }

    /** Asks AppInstallReceiver to have every finished download of the store installed. */
    public static void sendCheckInstalledBroadcast() {
        app().sendBroadcast(componentIntent(app(), "com.mitara.appstore.download.receiver.AppInstallReceiver")
                .setAction("com.mitara.check.install.app.list"));
    }

    public static void checkUpdate(Context context) {
        CommonCache cache = BaseApplication.getInstance().getCommonCache();
        if (cache != null) {
            cache.scheduleUpdateCheck();
        }
    }

    public static void sendLauncherBadge(Context context, int count) {
        Intent intent = new Intent(ACTION_LAUNCHER_BADGE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static int immutable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static void scheduleUpdateAlarm(Context context, long delay) {
        Intent intent = componentIntent(context, RECEIVER_GLOBAL).setAction("com.mitara.appstore.sync.update.apps");
        PendingIntent pending = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | immutable());
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending);
    }

    public static void scheduleReportAlarm(Context context) {
        Intent intent = componentIntent(context, RECEIVER_GLOBAL).setAction(ACTION_REPORT);
        PendingIntent pending = PendingIntent.getBroadcast(context, 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | immutable());
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_DAY, pending);
    }

    public static PendingIntent gmsInstallIntent(AppInfo info, int flags) {
        Context context = app();
        Intent intent = componentIntent(context, SERVICE_GMS_INSTALL);
        intent.putExtra("message_what", 1000);
        if (info != null) {
            intent.putExtra("download_info", info);
        }
        return PendingIntent.getService(context, 3, intent, flags | immutable());
    }

    public static void scheduleInstallAlarm(AppInfo info, long delay) {
        AlarmManager alarm = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay,
                gmsInstallIntent(info, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void cancelGmsInstall() {
        PendingIntent pending = gmsInstallIntent(null, PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            pending.cancel();
        }
    }

    public static void unsubscribeSafely(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // ---------------------------------------------------------------- screens

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAppDetailWithPosition(Context context, AppInfo info, int type, String backInfo,
            String position) {
        if (info == null) {
            return;
        }
        Intent intent = componentIntent(context, ACTIVITY_APP_DETAIL);
        intent.putExtra("original_data", info);
        intent.putExtra("original_type", type);
        if (!TextUtils.isEmpty(backInfo)) {
            intent.putExtra("original_back_info", backInfo);
        }
        if (!TextUtils.isEmpty(position)) {
            intent.putExtra("original_position", position);
        }
        start(context, intent);
    }

    public static void openAppDetail(Context context, AppInfo info, int type, String backInfo) {
        openAppDetailWithPosition(context, info, type, backInfo, null);
    }

    public static void openAppDetailPage(Context context, AppInfo info, int type, String backInfo) {
        openAppDetail(context, info, type, backInfo);
    }

    public static void startAppDetail(Context context, AppInfo info, int type, String backInfo) {
        openAppDetail(context, info, type, backInfo);
    }

    /** Search: type 0 plain, 7 with a hint word, 8 and 9 searching {@code extra} at once. */
    public static void openAppDetailSearch(Context context, String extra, int type, String from, int mode) {
        Intent intent = componentIntent(context, ACTIVITY_SEARCH);
        intent.putExtra("original_type", type);
        intent.putExtra("original_from", from);
        intent.putExtra("only_local", mode);
        if (extra != null) {
            intent.putExtra("original_extra", extra);
        }
        start(context, intent);
    }

    public static void startSearch(Context context, String extra, int type, String from, int mode) {
        openAppDetailSearch(context, extra, type, from, mode);
    }

    public static void openTopicPage(Context context, Topic topic) {
        // a page that TopicCompatActivity hosts (the game subscriptions) opens there
        Intent intent = componentIntent(context, topic.isTopicCompat() ? ACTIVITY_TOPIC_COMPAT : ACTIVITY_TOPIC);
        intent.putExtra("topic_page", topic);
        start(context, intent);
    }

    public static void openTopic(Context context, Topic topic) {
        openTopicPage(context, topic);
    }

    public static void openComments(Activity activity, AppInfo info, int type, int from, int requestCode) {
        Intent intent = componentIntent(activity, ACTIVITY_COMMENTS);
        intent.putExtra("original_data", info);
        intent.putExtra("original_from", from);
        intent.putExtra("original_type", type);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openAppPermission(Activity activity, AppInfo info) {
        Intent intent = componentIntent(activity, ACTIVITY_PERMISSION);
        intent.putExtra("pkg", info.appPackageName);
        intent.putExtra("name", info.appName);
        intent.putExtra("version", info.appVersionName);
        intent.putExtra("icon_url", info.appIcon);
        activity.startActivity(intent);
    }

    /** A category or group list with its parent (the screen to go back to) and sub-category. */
    public static void openAppGroupWithParent(Context context, String categoryId, int viewMoreType,
            String name, String backInfo, String parentId) {
        Intent intent = componentIntent(context, ACTIVITY_CATEGORY);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", name);
        intent.putExtra("app_group_more_view_type", viewMoreType);
        intent.putExtra("original_back_info", backInfo);
        intent.putExtra("parent_category_id", parentId);
        start(context, intent);
    }

    public static void openAppGroup(Context context, String categoryId, int viewMoreType, String name,
            String backInfo) {
        openAppGroupWithParent(context, categoryId, viewMoreType, name, backInfo, null);
    }

    /** A group from its URL tag: the group detail type (11). */
    public static void openAppGroupDefault(Context context, String categoryId, String name, String backInfo) {
        openAppGroupWithParent(context, categoryId, 11, name, backInfo, null);
    }

    public static void openCategory(Context context, String categoryId, String subCategoryId, String name,
            String backInfo) {
        Intent intent = componentIntent(context, ACTIVITY_CATEGORY);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", name);
        intent.putExtra("sub_category_id", subCategoryId);
        intent.putExtra("original_back_info", backInfo);
        start(context, intent);
    }

    /** A category without sub-categories: its ranking list. */
    public static void openAppList(Context context, String categoryId, String name, String backInfo) {
        Intent intent = componentIntent(context, ACTIVITY_RANKING);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", name);
        intent.putExtra("original_back_info", backInfo);
        start(context, intent);
    }

    public static void openSettings(Context context) {
        start(context, componentIntent(context, ACTIVITY_SETTINGS));
    }

    public static void openPrivacyPolicy(Context context) {
        Intent intent = componentIntent(context, ACTIVITY_WEB);
        intent.putExtra("extra_url", ApiUrls.onHost(PRIVACY_POLICY_URL));
        start(context, intent);
    }

    /** The first-start recommendations, carrying on the launch's action, type and data. */
    public static void openWelcome(Activity activity, Intent launch) {
        Intent intent = componentIntent(activity, ACTIVITY_WELCOME);
        if (launch != null) {
            android.os.Bundle extra = new android.os.Bundle();
            extra.putString("original_action", launch.getAction());
            extra.putString("original_type", launch.getType());
            extra.putString("original_data", launch.getDataString());
            intent.putExtra("original_extra", extra);
            if (launch.getExtras() != null) {
                intent.putExtras(launch.getExtras());
            }
        }
        activity.startActivity(intent);
    }

    /** A link that is no web page goes to the app that handles it. */
    public static boolean openExternalUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || isHttpUrl(url)) {
            return false;
        }
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            LogUtils.error("no handler for " + url);
            return true;
        }
    }

    public static void openLoginConfirm(Activity activity, int type) {
        Intent intent = componentIntent(activity, ACTIVITY_CONFIRM_LOGIN);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, type);
    }

    public static void startLogin(Context context, String source, boolean useOauth) {
        LogUtils.info("login from " + source);
        LoginUtils.startLogin(context, new TitleStyle(), useOauth ? 1 : 2);
    }

    /** The sign-in screen, reached from the title bar's account button. */
    public static void openTitleBar(Context context, String source, boolean useOauth) {
        startLogin(context, source, useOauth);
    }

    public static void shareText(Activity activity, String title, String url, byte[] thumb) {
        Intent intent = ShareHelper.createShareIntent(title + " " + url, title, url, thumb);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * The screenshots, opened at the one that was tapped. The tapped view's index counts the video
     * cover as slot 0, as the detail screen lays them out; with a video the cover is the first
     * page (the one that gets the app, for its play button), without one the screenshots start at
     * slot 1.
     */
    public static void showInfoImages(Activity activity, View view) {
        Object tag = view.getTag();
        if (!(tag instanceof AppInfo) || ((AppInfo) tag).appScreenSnaps == null) {
            return;
        }
        AppInfo info = (AppInfo) tag;
        Object index = view.getTag(com.mitara.appstore.R.id.image_index);
        int slot = index instanceof Integer ? (Integer) index : 0;
        boolean hasVideo = !TextUtils.isEmpty(info.mAppVideoUrl);
        ArrayList<String> images = new ArrayList<String>();
        if (hasVideo) {
            images.add(info.mAppVideoImage);
        }
        images.addAll(info.appScreenSnaps);
        Intent intent = componentIntent(activity, ACTIVITY_IMAGES);
        intent.putExtra("extra_image_urls", images.toArray(new String[0]));
        intent.putExtra("extra_image_index", hasVideo ? slot : Math.max(0, slot - 1));
        if (hasVideo) {
            intent.putExtra("appinfo", info);
        }
        activity.startActivity(intent);
    }
}
