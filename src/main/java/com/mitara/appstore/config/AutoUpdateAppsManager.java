/*
 * Keeps three in-memory string lists (category, auto-update, allow-update) for system app
 * auto-update. The lists are backed by a JSON setting in preferences and refreshed through the
 * BaseSettingsManager base class. On first getInstance the constructor restores them from the
 * stored JSON, or from bundled string arrays when nothing usable is stored. Later updates arrive
 * through onSettingEntityUpdate, which replaces all three lists. The overrides give the base class
 * the config URL and two preference keys, and createSyncAutoUpdatePackagesJob builds the periodic
 * job whose service calls syncSettingData.
 */
package com.mitara.appstore.config;

import android.app.job.JobInfo;
import android.text.TextUtils;

import app.job2.JobScheduling;
import app.util.CollectionUtils;
import app.util.PreferenceHelper;

import com.google.gson.Gson;
import com.mitara.appstore.R;
import com.mitara.common.BaseApplication;
import com.mitara.common.networkv2.cloudsettings.BaseSettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoUpdateAppsManager extends BaseSettingsManager<AutoUpdateAppsItemEntity> {

    public static final String UPDATE_APPS_SETTING_CONFIG_URL =
            "https://setting.store.example/config/appstore_auto_update_system_app_config.json";

    public static final String KEY_PACKAGES_UPDATE_APP = "packages_update_app";
    public static final String KEY_CONFIG_UPDATE_APPS = "config_update_apps";

    /**
     * The getters hand out these instances, not copies, and updates clear and refill them in
     * place, so callers always see the current contents and any change they make alters the
     * manager's state.
     */
    public ArrayList<String> mSystemAppsAutoUpdate = new ArrayList<String>();

    public ArrayList<String> mSystemAppsAllowUpdate = new ArrayList<String>();

    public ArrayList<String> mSystemAppsCategory = new ArrayList<String>();

    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which still fits in int
     * arithmetic before it is widened to long.
     */
    public static final long SYN_AUTO_UPDATE_APPS_TIME = 1000 * 60 * 60 * 24 * 3;

    public static volatile AutoUpdateAppsManager sInstance;

    public AutoUpdateAppsManager() {
        init();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock keeps concurrent first calls from creating two instances.
     */
    public static AutoUpdateAppsManager getInstance() {
        if (sInstance == null) {
            synchronized (AutoUpdateAppsManager.class) {
                if (sInstance == null) {
                    sInstance = new AutoUpdateAppsManager();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        // Reads the JSON under the same key the base class gets from getSharePrefsSettingKey.
        String info =
                PreferenceHelper.getInstance().getStringDefault(
                        KEY_PACKAGES_UPDATE_APP, null);

        if (TextUtils.isEmpty(info)) {
            setDefault();
        } else {
            Gson gson = new Gson();
            AutoUpdateAppsItemEntity settingItemEntity = gson.fromJson(info,
                    AutoUpdateAppsItemEntity.class);
            // A stored entity counts as usable only if its category list is non-empty; otherwise
            // both stored strings are blanked and the bundled defaults are loaded, so a partial
            // setting is not read again on the next start.
            if (settingItemEntity != null && settingItemEntity.getSystemAppsCategory() != null
                    && settingItemEntity.getSystemAppsCategory().size() > 0) {
                CollectionUtils.addAllNonEmpty(mSystemAppsCategory,
                        settingItemEntity.getSystemAppsCategory());
                CollectionUtils.addAllNonEmpty(mSystemAppsAutoUpdate,
                        settingItemEntity.getSystemApppAutoUpdateList());
                CollectionUtils.addAllNonEmpty(mSystemAppsAllowUpdate,
                        settingItemEntity.getSystemAppsAllowUpdateList());
            } else {
                PreferenceHelper.getInstance().putEncodedStringDefault(KEY_PACKAGES_UPDATE_APP, "",
                        null);
                PreferenceHelper.getInstance().putEncodedStringDefault(KEY_CONFIG_UPDATE_APPS, "",
                        null);
                setDefault();
            }
        }
    }

    /**
     * Loads the category and auto-update lists from string array resources; the allow-update list
     * is not touched, so under defaults it stays empty.
     */
    private void setDefault() {
        String[] systemAppsCategory = BaseApplication.getInstance().getResources()
                .getStringArray(R.array.system_apps_category);
        mSystemAppsCategory.clear();
        CollectionUtils.addAllNonEmpty(mSystemAppsCategory, Arrays.asList(systemAppsCategory));

        String[] systemAppsAutoUpdate = BaseApplication.getInstance().getResources()
                .getStringArray(R.array.system_app_auto_update_list);
        mSystemAppsAutoUpdate.clear();
        CollectionUtils.addAllNonEmpty(mSystemAppsAutoUpdate, Arrays.asList(systemAppsAutoUpdate));
    }

    private void setSystemAppsAllowUpdate(List<String> list) {
        mSystemAppsAllowUpdate.clear();
        CollectionUtils.addAllNonEmpty(mSystemAppsAllowUpdate, list);
    }

    private void setSystemAppsAutoUpdate(List<String> list) {
        mSystemAppsAutoUpdate.clear();
        CollectionUtils.addAllNonEmpty(mSystemAppsAutoUpdate, list);
    }

    private void setSystemAppsCategory(List<String> list) {
        mSystemAppsCategory.clear();
        CollectionUtils.addAllNonEmpty(mSystemAppsCategory, list);
    }

    public ArrayList<String> getSystemAppsAllowUpdate() {
        return this.mSystemAppsAllowUpdate;
    }

    public ArrayList<String> getSystemAppsAutoUpdate() {
        return this.mSystemAppsAutoUpdate;
    }

    public ArrayList<String> getSystemAppsCategory() {
        return this.mSystemAppsCategory;
    }

    // job id 4403 is handled by AutoUpdateJobService
    public static JobInfo createSyncAutoUpdatePackagesJob() {
        // Periodic job every three days that runs only on an unmetered network; its id must match
        // the one AutoUpdateJobService checks in handleMessage.
        return JobScheduling.buildPeriodic(JobScheduling.newJobBuilder(AutoUpdateJobService.class,
                4403), JobInfo.NETWORK_TYPE_UNMETERED,
                SYN_AUTO_UPDATE_APPS_TIME);
    }

    @Override
    public void onSettingEntityUpdate(AutoUpdateAppsItemEntity entity) {
        // Each list is cleared before it is refilled, so old entries never mix with the new
        // entity's.
        setSystemAppsCategory(entity.getSystemAppsCategory());
        setSystemAppsAutoUpdate(entity.getSystemApppAutoUpdateList());
        setSystemAppsAllowUpdate(entity.getSystemAppsAllowUpdateList());
    }

    @Override
    public String getSettingConfigUrl() {
        return UPDATE_APPS_SETTING_CONFIG_URL;
    }

    @Override
    public String getSharePrefsConfigKey() {
        return KEY_CONFIG_UPDATE_APPS;
    }

    @Override
    public String getSharePrefsSettingKey() {
        return KEY_PACKAGES_UPDATE_APP;
    }
}
