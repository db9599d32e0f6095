package com.mitara.common.ui.utils;

import android.content.Context;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

/**
 * Ties the lifecycle to the JiaoZi video player. State 3 is the playing state noted below.
 */
public class JzvdUtil {
    public static void quitFullScreen(JzvdStd jvdStd) {
        if (jvdStd != null) {
            // The instance is only null-checked, because backPress is static and acts on the
            // player globally.
            Jzvd.backPress();
        }
    }

    public static void onPause(JzvdStd jvdStd) {
        autoPause(jvdStd);
    }

    public static void onResume(JzvdStd jvdStd) {
        if (jvdStd != null) {
            // If autoplay does not end in the playing state, only the view is refreshed.
            if (!autoPlay(jvdStd)) {
                jvdStd.updateVideoView();
            }
        }
    }

    public static void onDestroy(JzvdStd jvdStd, boolean clearSavedProgress) {
        if (jvdStd != null) {
            // Releases only when this player is JzvdMgr's first floor.
            if (jvdStd == JzvdMgr.getFirstFloor()) {
                jvdStd.release();
            }

            if (clearSavedProgress) {
                clearSavedProgress(jvdStd.getContext(), jvdStd.getCurrentUrl().toString());
            }
        }

    }

    public static void onDestroy(JzvdStd jvdStd) {
        onDestroy(jvdStd, false);
    }

    public static void clearSavedProgress(Context context, String url) {
        Jzvd.clearSavedProgress(context, url);
    }

    public static void release(JzvdStd jvdStd) {
        if (jvdStd != null) {
            jvdStd.release();
        }
    }

    public static boolean autoPlay(Jzvd itemJvdStd) {
        // Requires that the user did not pause the player and that the video is either cached or
        // on Wi-Fi.
        if (canAutoPlay(itemJvdStd)) {
            int state = itemJvdStd.getState();
            switch (state) {
                case 0:
                    itemJvdStd.startVideo();
                    break;
                case 3:
                    // already playing
                    break;
                default:
                    Jzvd.goOnPlayOnResume();
                    itemJvdStd.setCacheResumed();
                    break;
            }

            // Reports the state after the switch, so a startVideo call that has not reached state
            // 3 yet returns false.
            return itemJvdStd.getState() == 3;
        }

        return false;
    }

    public static boolean canAutoPlay(Jzvd jzvdStd) {
        return jzvdStd != null && (!jzvdStd.isPausedByUser() && (jzvdStd.isCached() || JZUtils.isWifiConnected(jzvdStd.getContext())));
    }

    public static void autoPause(JzvdStd jvdStd) {
        // A player the user paused is left untouched.
        if (jvdStd != null && !jvdStd.isPausedByUser()) {
            int currState = jvdStd.getState();

            // When playing, it saves progress and marks the cache as paused so autoPlay can
            // resume. Any other state is released.
            if (currState == 3) {
                Jzvd.goOnPlayOnPause();
                jvdStd.setCachePaused();
                JZUtils.saveProgress(jvdStd.getContext(), jvdStd.getCurrentUrl(), jvdStd.getCurrentPositionWhenPlaying());
            } else {
                jvdStd.release();
            }
        }
    }
}
