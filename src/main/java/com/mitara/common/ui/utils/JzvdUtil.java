/*
 * Lifecycle helpers for Jzvd video players. onPause pauses a playing video, saves its progress and
 * records it in sPausedByLifecycle. onResume restarts it through autoPlay, and refreshes the start
 * image when it is not playing afterwards. Auto-play needs Wi-Fi, since isCached always returns
 * false. It is skipped for a video the user paused, meaning one in the pause state that is not in
 * sPausedByLifecycle.
 */
package com.mitara.common.ui.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

public class JzvdUtil {
    public static void quitFullScreen(JzvdStd jvdStd) {
        if (jvdStd != null) {
            Jzvd.backPress();
        }
    }

    public static void onPause(JzvdStd jvdStd) {
        autoPause(jvdStd);
    }

    public static void onResume(JzvdStd jvdStd) {
        if (jvdStd != null) {
            if (!autoPlay(jvdStd)) {
                updateVideoView(jvdStd);
            }
        }
    }

    /**
     * The player is released only if it is JzvdMgr's first-floor player. Saved progress is cleared
     * by its current URL when asked, whether or not it was released.
     */
    public static void onDestroy(JzvdStd jvdStd, boolean clearSavedProgress) {
        if (jvdStd != null) {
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

    /**
     * A player in the normal state is started, a playing one is left alone, and any other state is
     * resumed and dropped from sPausedByLifecycle. The result tells whether it is playing after
     * that.
     */
    public static boolean autoPlay(Jzvd itemJvdStd) {
        if (canAutoPlay(itemJvdStd)) {
            int state = getState(itemJvdStd);
            switch (state) {
                case Jzvd.CURRENT_STATE_NORMAL:
                    itemJvdStd.startVideo();
                    break;
                case Jzvd.CURRENT_STATE_PLAYING:
                    // already playing
                    break;
                default:
                    Jzvd.goOnPlayOnResume();
                    setCacheResumed(itemJvdStd);
                    break;
            }

            return getState(itemJvdStd) == Jzvd.CURRENT_STATE_PLAYING;
        }

        return false;
    }

    public static boolean canAutoPlay(Jzvd jzvdStd) {
        return jzvdStd != null && (!isPausedByUser(jzvdStd) && (isCached(jzvdStd) || JZUtils.isWifiConnected(jzvdStd.getContext())));
    }

    /**
     * A player that is not playing and was not paused by the user is released rather than paused.
     * A user-paused one is left untouched, and canAutoPlay keeps refusing it.
     */
    public static void autoPause(JzvdStd jvdStd) {
        if (jvdStd != null && !isPausedByUser(jvdStd)) {
            int currState = getState(jvdStd);

            if (currState == Jzvd.CURRENT_STATE_PLAYING) {
                Jzvd.goOnPlayOnPause();
                setCachePaused(jvdStd);
                JZUtils.saveProgress(jvdStd.getContext(), jvdStd.getCurrentUrl(), jvdStd.getCurrentPositionWhenPlaying());
            } else {
                jvdStd.release();
            }
        }
    }

    /**
     * Players that autoPause paused and autoPlay has not resumed yet. The served player keeps no
     * such mark, so it is kept here; any other pause was the user's.
     */
    public static final Set<Jzvd> sPausedByLifecycle =
            Collections.newSetFromMap(new WeakHashMap<Jzvd, Boolean>());

    public static int getState(Jzvd jzvd) {
        return jzvd.currentState;
    }

    public static boolean isPausedByUser(Jzvd jzvd) {
        return jzvd.currentState == Jzvd.CURRENT_STATE_PAUSE && !sPausedByLifecycle.contains(jzvd);
    }

    /**
     * The set holds players weakly, so a discarded player drops out even without setCacheResumed.
     */
    public static void setCachePaused(Jzvd jzvd) {
        sPausedByLifecycle.add(jzvd);
    }

    public static void setCacheResumed(Jzvd jzvd) {
        sPausedByLifecycle.remove(jzvd);
    }

    /** Whether the video is kept on the device; this build keeps no video cache. */
    public static boolean isCached(Jzvd jzvd) {
        return false;
    }

    public static void updateVideoView(JzvdStd jzvdStd) {
        jzvdStd.updateStartImage();
    }
}
