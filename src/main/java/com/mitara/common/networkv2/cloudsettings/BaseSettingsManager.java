/*
 * Two-step cloud settings sync. syncSettingData fetches a small config from getSettingConfigUrl,
 * and ConfigSubscribe compares its md5 with the config stored in preferences. Only when the md5
 * differs does requestUpdate download the entity from the config's uri, parsed into the subclass's
 * type argument. SettingsSubscribe then stores the config, the entity and a timestamp. After that,
 * onSettingEntityUpdate runs on the main thread. Each step cancels its previous subscriber first,
 * so only one config fetch and one entity fetch are live per manager.
 */
package com.mitara.common.networkv2.cloudsettings;

import android.text.TextUtils;

import app.util.LogUtils;
import app.util.PreferenceHelper;

import com.google.gson.Gson;
import com.mitara.common.BaseApplication;


import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public abstract class BaseSettingsManager<T extends BaseSettingItemEntity> {

    /**
     * Millisecond units, so DAY is 86,400,000.
     */
    public static final long MINUTE = 60 * 1000;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;

    /**
     * A fixed key rather than a per-subclass one, so every manager writes its sync time to the
     * same entry.
     */
    public static final String KEY_CONFIG_UPDATE_APPS_SYNC_SUCCESS_TIME = "config_update_apps_sync_success_time";

    /**
     * Replaced before each request; the initial instances only give the first unsubscribe a
     * target.
     */
    public ConfigSubscribe mConfigSubscribe = new ConfigSubscribe();
    public SettingsSubscribe mSettingsSubscribe = new SettingsSubscribe(null);

    public abstract String getSharePrefsConfigKey();

    public abstract String getSharePrefsSettingKey();

    public abstract String getSettingConfigUrl();

    public abstract void onSettingEntityUpdate(T entity);

    public void syncSettingData() {
        requestUpdateConfig();
    }

    private void saveToSharePreference(SettingConfigEntity config, final T settingEntity) {
        // A null entity writes nothing, so the stored config, the entity and the timestamp stay in
        // step.
        if (settingEntity == null) {
            return;
        }
        Gson gson = new Gson();
        final PreferenceHelper sp = PreferenceHelper.getInstance();
        String configString = gson.toJson(config);
        sp.putEncodedStringDefault(getSharePrefsConfigKey(), configString, null);
        String settingString = gson.toJson(settingEntity);
        sp.putEncodedStringDefault(getSharePrefsSettingKey(), settingString, null);
        long currentTimeMillis = System.currentTimeMillis();
        sp.putLong(KEY_CONFIG_UPDATE_APPS_SYNC_SUCCESS_TIME, currentTimeMillis, null, BaseApplication.getInstance());
        // Hops to the main thread so onSettingEntityUpdate runs there, whatever thread delivered
        // the entity.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onSettingEntityUpdate(settingEntity);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void requestUpdateConfig() {
        // Dropping the old subscriber stops an earlier, slower response from starting a second
        // entity download.
        mConfigSubscribe.unsubscribe();
        mConfigSubscribe = new ConfigSubscribe();
        CloudSettingConfigRest.instance().getSettingConfig(mConfigSubscribe, getSettingConfigUrl());
    }

    private void requestUpdate(SettingConfigEntity config, final String noticeUri) {
        mSettingsSubscribe.unsubscribe();
        mSettingsSubscribe = new SettingsSubscribe(config);
        // The concrete class must directly extend this one with a concrete type argument.
        // Otherwise either cast fails with ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        CloudSettingConfigRest.instance().getSettingEntity(mSettingsSubscribe, noticeUri, (Class<T>) type);
    }

    public class ConfigSubscribe extends Subscriber<SettingConfigEntity> {
        private ConfigSubscribe() {
        }

        @Override
        public void onCompleted() {
            LogUtils.info("ConfigSubscribe onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.error("ConfigSubscribe onError " + e);
        }

        @Override
        public void onNext(SettingConfigEntity newConfig) {
            // A null config is ignored, so nothing is fetched.
            if (newConfig == null) {
                return;
            }
            LogUtils.info("ConfigSubscribe onNext");
            final PreferenceHelper sp = PreferenceHelper.getInstance();
            String localConfigString = sp.getStringDefault(getSharePrefsConfigKey(), null);
            // With nothing stored, a fresh SettingConfigEntity is compared against, so any
            // non-null new md5 that differs from its md5 triggers a download.
            SettingConfigEntity localConfig = new SettingConfigEntity();
            if (!TextUtils.isEmpty(localConfigString)) {
                Gson gson = new Gson();
                localConfig = gson.fromJson(localConfigString, SettingConfigEntity.class);
            }
            String newMd5 = newConfig.getMd5();
            // A null new md5, or one equal to the stored one, skips the download.
            if (newMd5 != null && !newMd5.equals(localConfig.getMd5())) {
                requestUpdate(newConfig, newConfig.getUri());
            }
        }
    }

    public class SettingsSubscribe extends Subscriber<T> {
        /**
         * The config that triggered this fetch is saved alongside the entity, so a later md5 check
         * compares against the config that matches the stored entity.
         */
        public SettingConfigEntity mSettingConfigEntity;

        public SettingsSubscribe(SettingConfigEntity settingConfigEntity) {
            mSettingConfigEntity = settingConfigEntity;
        }

        @Override
        public void onCompleted() {
            LogUtils.info("SettingsSubscribe onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.error("SettingsSubscribe onError " + e);
        }

        @Override
        public void onNext(T settingEntity) {
            if (settingEntity == null) {
                return;
            }
            LogUtils.info("SettingsSubscribe onNext");
            saveToSharePreference(mSettingConfigEntity, settingEntity);
        }
    }
}
