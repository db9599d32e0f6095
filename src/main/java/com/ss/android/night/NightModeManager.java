package com.ss.android.night;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import lib.base.common.collection.observer.ObserverList;

/**
 * The app-wide night mode: screens listen for it and re-apply their theme when it changes.
 */
public final class NightModeManager {
    public interface Listener {
        void onNightModeChanged(boolean nightMode);
    }

    public static final ObserverList<Listener> listeners = new ObserverList<>();
    public static volatile boolean nightMode;

    /** Night themes need API 21. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    /** A change is told to every listener; setting the same mode again tells nobody. */
    public static void setNightMode(boolean night) {
        if (nightMode == night) {
            return;
        }
        nightMode = night;
        for (Listener listener : listeners) {
            listener.onNightModeChanged(night);
        }
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Has an activity show the night mode set on it: an AppCompat one re-applies day/night. */
    public static void refresh(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().applyDayNight();
        }
    }
}
