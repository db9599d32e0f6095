/*
 * Reads and writes the store's user toggles and a few system-wide values, choosing the preference
 * file and the global keys by whether BaseApplication.isAppStore() reports the app-store or the
 * game-store variant. Most toggles go through PreferenceHelper in a variant-specific preference
 * file. The last seen version code and the recommend-apps shown flag live in Settings.Global.
 * isVersionChanged compares the saved version code with the current one, and saveAppVersionCode
 * records it. Timestamp helpers store System.currentTimeMillis() under a caller-chosen key and
 * report expiry after one hour.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.mitara.common.BaseApplication;

public class AppSettings {
    /**
     * Keys inside the variant-specific preference file; each store variant keeps its own copy of
     * these toggles.
     */
    private static final String AUTO_UPDATE = "isAutoUpdate";
    private static final String UPDATE_COUNT = "isShowUpdateCount";
    private static final String TABBOTTOM_UPDATECOUNT = "isShowTabBottomUpdateCount";
    private static final String ISSHOWIMAGEONLYWLAN = "isShowImageOnlyWlan";
    private static final String SHOW_RECOMMEND_MESSAGE = "isShowRecommendMessage";
    /**
     * Settings.Global keys, one per variant, so the two stores track their last version code
     * separately.
     */
    private static final String LAST_APPSTORE_VERSION_CODE_SETTING = "last_appstore_version_code";
    private static final String LAST_GAMESTORE_VERSION_CODE_SETTING = "last_gamestore_version_code";
    private static final String ACTIVE_NETWORK_PROMPT = "isactive_network_prompt";
    private static final String PUSH_HIDE_SYSTEM_APP = "hide_app_package_name";
    private static final String PUSH_SHOW_UPDATE_NOTIFICATION = "show_update_notification";

    /**
     * Passes true as the default, so update notifications count as enabled until
     * setShowUpdateNotification stores false.
     */
    public static boolean isShowUpdateNotification(Context context) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        return PreferenceHelper.getInstance().getBooleanWithDefault
                (PUSH_SHOW_UPDATE_NOTIFICATION, packageName, context, true);
    }

    /**
     * Passes null as the file argument, unlike the per-variant toggles, so both variants use the
     * same argument here.
     */
    public static boolean isNetworkPromptActive(Context context){
        return PreferenceHelper.getInstance().getBoolean(ACTIVE_NETWORK_PROMPT, null, context);
    }

    /**
     * Also true on first run: with no saved setting getLastSavedVersionCode returns 0, so for
     * example last 0 and current 120 differ.
     */
    public static boolean isVersionChanged() {
        int lastVersionCode = AppSettings.getLastSavedVersionCode();
        int curVersionCode = StoreUtils.getVersionCode();
        LogUtils.logMessage("isNeedReportInstall lastversion: "
                + lastVersionCode +", cur: " + curVersionCode);
        return lastVersionCode != curVersionCode;
    }

    public static int getLastSavedVersionCode() {
        int lastSavedVersionCode = 0;
        try {
            String lastVersionCodeKey = BaseApplication.getInstance().isAppStore() ?
                    LAST_APPSTORE_VERSION_CODE_SETTING : LAST_GAMESTORE_VERSION_CODE_SETTING;
            // Settings.Global.getInt without a default throws SettingNotFoundException when the
            // key is absent; the catch turns that and any other failure into 0.
            lastSavedVersionCode = Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(), lastVersionCodeKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastSavedVersionCode;
    }

    /**
     * Returns true only when the global flag is not "true" and the variant file has no os_version
     * string. Finding os_version marks the flag as shown, so later calls stop at the first check.
     * A failed global read is logged and falls through to the preference check.
     */
    public static boolean shouldShowRecommendApps(Context context) {
        String key = getRecommendKey();
        try {
            String value = Settings.Global.getString(context.getContentResolver(), key);
            if ("true".equals(value)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appStorePackage = BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting"
                : "com.mitara.gamestore.setting";
        String prefix = PreferenceHelper.getInstance().getStringDefault("os_version",
                appStorePackage);
        if (!TextUtils.isEmpty(prefix)) {
            setRecommendAppsShown(context);
            LogUtils.info("reset fist show apps," + prefix);
            return false;
        }
        return true;
    }

    public static void setShowTabBottomUpdateCount(Context context, boolean flag) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        PreferenceHelper.getInstance().putBoolean(TABBOTTOM_UPDATECOUNT,flag, packageName, context);
    }

    public static void setShowUpdateCount(Context context, boolean flag) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        PreferenceHelper.getInstance().putBoolean(UPDATE_COUNT,flag, packageName, context);
    }

    public static boolean isShowRecommendMessage(Context context) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        return PreferenceHelper.getInstance().getBooleanWithDefault(SHOW_RECOMMEND_MESSAGE, packageName, context, true);
    }

    public static boolean isShowTabBottomUpdateCount(Context context) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        return PreferenceHelper.getInstance().getBooleanWithDefault(TABBOTTOM_UPDATECOUNT, packageName, context, true);
    }

    public static boolean isShowUpdateCount(Context context) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        return PreferenceHelper.getInstance().getBooleanWithDefault(UPDATE_COUNT, packageName, context, true);
    }

    /**
     * Returns false while auto update is on; otherwise true whenever the stored switch_update
     * version differs from the running app's version code.
     */
    public static boolean isUpdateSwitchChanged(Context context) {
        if (isAutoUpdate(context)) {
            return false;
        }
        int switchVersion = PreferenceHelper.getInstance().getInt("switch_update", null, context);
        return BaseApplication.getInstance().getVersionCode() != switchVersion;
    }

    public static void saveAppVersionCode(Context context) {
        int versionCode = StoreUtils.getVersionCode();
        // Non-positive codes are not saved, so the previously stored value stays in place.
        if (versionCode > 0) {
            LogUtils.logMessage("saveAppVersionCode is: " + versionCode);
            String lastVersionCodeKey = BaseApplication.getInstance().isAppStore() ?
                    LAST_APPSTORE_VERSION_CODE_SETTING : LAST_GAMESTORE_VERSION_CODE_SETTING;
            // Writing Settings.Global needs the WRITE_SECURE_SETTINGS permission; a
            // SecurityException thrown here is not caught.
            Settings.Global.putInt(context.getContentResolver(), lastVersionCodeKey, versionCode);
        }
    }

    public static void setNetworkPromptActive(Context context) {
        PreferenceHelper.getInstance().putBoolean(ACTIVE_NETWORK_PROMPT, true, null, context);
    }

    public static void setRecommendAppsShown(Context context) {
        String key = getRecommendKey();
        // Stored as the string "true", which is the value shouldShowRecommendApps compares
        // against.
        Settings.Global.putString(context.getContentResolver(), key, "true");
    }

    public static String getRecommendKey() {
        return BaseApplication.getInstance().isAppStore() ? "appstore_show_recommend_apps" : "gamestore_show_recommend_apps";
    }

    public static void setShowUpdateNotification(Context context, boolean flag) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        PreferenceHelper.getInstance().putBoolean(PUSH_SHOW_UPDATE_NOTIFICATION, flag,
                packageName, context);
        
    }

    /**
     * Read with getBoolean and no explicit default, unlike the other toggles here.
     */
    public static boolean isShowImageOnlyWlan(Context context) {
        final String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        return PreferenceHelper.getInstance().getBoolean(ISSHOWIMAGEONLYWLAN, packageName, context);
    }

    public static void setAutoUpdate(Context context, boolean flag) {

        final String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        PreferenceHelper.getInstance().putBoolean(AUTO_UPDATE, flag, packageName, context);
    }

    /**
     * Auto update defaults to off, the opposite of the display toggles, which default to true.
     */
    public static boolean isAutoUpdate(Context context) {
        final String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        return PreferenceHelper.getInstance().getBooleanWithDefault(AUTO_UPDATE, packageName, context, false);
    }

    /**
     * The caller chooses the key; use the same key with isTimeExpired to check the age of the
     * stored time.
     */
    public static void saveTimestamp(String key) {
        PreferenceHelper.getInstance().putLong(key, System.currentTimeMillis(),
                null, BaseApplication.getInstance());
    }

    public static void setHiddenPackageName(Context context, String packageName) {
        PreferenceHelper.getInstance().putEncodedString(PUSH_HIDE_SYSTEM_APP,
                packageName, null, context);
    }

    public static void setShowImageOnlyWlan(Context context, boolean flag) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        PreferenceHelper.getInstance().putBoolean(ISSHOWIMAGEONLYWLAN, flag, packageName, context);
    }

    public static String getHiddenPackageName(Context context) {
            return PreferenceHelper.getInstance().getString(PUSH_HIDE_SYSTEM_APP, null,
                    context);
    }

    public static boolean isTimeExpired(String key) {
        long lastTimestamp = PreferenceHelper.getInstance().getLong(
                key, null, BaseApplication.getInstance());
        // Expired when the stored value is 0 or more than one hour (3,600,000 ms) has passed. For
        // example, a time saved at 1,000,000 expires once the clock passes 4,600,000.
        if (lastTimestamp == 0 || (lastTimestamp + 60 * 60 * 1000) < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public static void setShowRecommendMessage(Context context, boolean flag) {
        String packageName =
                BaseApplication.getInstance().isAppStore() ? "com.mitara.appstore.setting" :
                        "com.mitara.gamestore.setting";
        PreferenceHelper.getInstance().putBoolean(SHOW_RECOMMEND_MESSAGE,flag, packageName, context);
    }
}
