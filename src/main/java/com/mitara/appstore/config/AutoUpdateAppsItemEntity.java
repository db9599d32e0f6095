/*
 * Holds the cloud setting for system app auto-update: three string lists and a version string,
 * with plain getters and setters. AutoUpdateAppsManager parses stored JSON into it with Gson and
 * copies the lists into its own.
 */
package com.mitara.appstore.config;

import com.mitara.common.networkv2.cloudsettings.BaseSettingItemEntity;

import java.util.List;

public class AutoUpdateAppsItemEntity extends BaseSettingItemEntity {

    /**
     * Gson fills these public fields by their exact snake_case names, so renaming one changes
     * which JSON key it reads.
     */
    public List<String> system_apps_category;

    public List<String> system_app_auto_update_list;

    public List<String> system_apps_allow_update_list;

    public String version;

    public List<String> getSystemApppAutoUpdateList() {
        return system_app_auto_update_list;
    }

    public List<String> getSystemAppsAllowUpdateList() {
        return system_apps_allow_update_list;
    }

    public List<String> getSystemAppsCategory() {
        return system_apps_category;
    }

    public String getVersion() {
        return version;
    }

    public void setSystemAppAutoUpdateList(List<String> list) {
        this.system_app_auto_update_list = list;
    }

    public void setSystemAppsAllowUpdateList(List<String> list) {
        this.system_apps_allow_update_list = list;
    }

    public void setSystemAppsCategory(List<String> list) {
        this.system_apps_category = list;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
