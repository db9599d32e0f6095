/*
 * Lazily created singleton that launches SplashActivity over the current activity with an
 * "intrusion" extra. It also holds an enable flag that callers can set and read.
 */
package com.mitara.common.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.mitara.common.ui.SplashActivity;
import com.mitara.common.ui.listener.AppStateHelper;

public class AdIntrusion {
    /**
     * Volatile together with the double null check keeps concurrent getInstance calls to a single
     * instance.
     */
    public static volatile AdIntrusion sInstance;
    public boolean isEnable = false;

    public static AdIntrusion getInstance() {
        if (sInstance == null) {
            synchronized (AdIntrusion.class) {
                if (sInstance == null) {
                    sInstance = new AdIntrusion();
                }
            }
        }
        return sInstance;
    }

    private void startSplash(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("intrusion", true);
        activity.startActivity(intent);
    }

    /**
     * intrude splash page
     */

    public void intrudeSplash(final Activity activity) {
        // Calls from a splash activity return without launching another splash.
        if (activity instanceof SplashActivity) {
            return;
        }
        //hot boot
        if (AppStateHelper.getInstance().isHotBoot()) {
            // On a hot boot the launch is posted 200 ms later on the main looper, and a zero
            // transition set right after it keeps the next page from animating.
            new Handler(activity.getMainLooper()).postDelayed(() -> {
                startSplash(activity);
                //next page no animation
                activity.overridePendingTransition(0, 0);
            }, 200);
        } else {
            startSplash(activity);
        }
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

}
