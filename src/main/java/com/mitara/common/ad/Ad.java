/*
 * Lazily created singleton that, once init has run, may show a splash ad when the app returns to
 * the foreground after more than ten minutes in the background.
 */
package com.mitara.common.ad;

import android.app.Activity;

import app.util.StoreUtils;

import com.mitara.common.ui.listener.AppStateHelper;
import com.mitara.common.ui.listener.AppStateHelper.AppStateChangeListener;
import com.mitara.common.ui.utils.AdIntrusion;

public class Ad {

    public static volatile Ad sInstance = null;
    public long mLastElapsedTime = 0;

    /**
     * Double-checked locking on the class, with a volatile field, creates at most one instance.
     */
    public static Ad getInstance() {
        if (null == sInstance) {
            synchronized (Ad.class) {
                if (null == sInstance) {
                    sInstance = new Ad();
                }
            }
        }
        return sInstance;
    }


    public void init() {
        AppStateChangeListener listener = new AppStateChangeListener() {
            @Override
            public void onForeground(Activity activity) {
                // The splash needs a valid source activity, a hot boot and enough time since the
                // app went to the background.
                if (StoreUtils.isValidSource(activity) && AppStateHelper.getInstance().isHotBoot()
                        && isTimeAd()) {
                    AdIntrusion.getInstance().intrudeSplash(activity);
                }
            }

            @Override
            public void onBackground(Activity activity) {
                mLastElapsedTime = System.currentTimeMillis();
            }
        };
        // Each init call adds another listener to AppStateHelper.
        AppStateHelper.getInstance().addListener(listener);
    }

    public boolean isTimeAd() {
        // 600000 ms is ten minutes. Before any background event the stored time is 0, so the check
        // passes.
        if (System.currentTimeMillis() - mLastElapsedTime > 600000L) {
            return true;
        }
        return false;
    }

}
