/*
 * Makes the window's status bar translucent and paints a custom strip view over that area. The
 * strip's style comes from a global system setting. applyStatusBar does the first setup and
 * returns the style; callers keep that value and pass it to updateStatusBar, which repaints and
 * calls changeBackground only when the setting has changed. setStatusBarBackground and
 * setStatusBarVisible both find or create the strip by the id R.id.decorview, so repeated calls
 * reuse one view per window. The shared instance holds no state.
 */
package com.mitara.common.toolbox;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;

public class StatusBarHelper{
    /**
     * A public, non-final field; getInstance returns whatever is currently stored here.
     */
    public static StatusBarHelper instance = new StatusBarHelper();
    public static StatusBarHelper getInstance() {
        return instance;
    }

    public interface OnStatusBarCallback{
        void initStatusBar();

        void changeBackground(int style);
    }

    public int applyStatusBar(Context context, Window window, View titleContainer, OnStatusBarCallback callback) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        // The translucent flag lets content draw under the system status bar, and the strip added
        // below covers that area.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        int statusBarStyle = getStatusBarStyle();
        setStatusBarBackground(context, window, titleContainer, statusBarStyle);
        if (callback != null) {
            callback.initStatusBar();
        }
        return statusBarStyle;
    }

    /**
     * Reads the platform's status_bar_height dimension by name; if the resource is not found the
     * height stays 0, giving a zero-height strip.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int updateStatusBar(Context context, Window window, View titleContainer, int formerStyle, OnStatusBarCallback callback) {
        int statusBarStyle = getStatusBarStyle();
        // Example: former style 0 with the setting now 1 repaints and passes 1 to
        // changeBackground; an unchanged setting does nothing, but the value is still returned.
        if (statusBarStyle != formerStyle) {
            setStatusBarBackground(context, window, titleContainer, statusBarStyle);
            if (callback != null) {
                callback.changeBackground(statusBarStyle);
            }
        }
        return statusBarStyle;
    }

    /**
     * The key depends on isAppStore; an absent setting reads as 0, and any nonzero value selects
     * the drawable style.
     */
    public int getStatusBarStyle() {
        String keySystemAppCustomizedStatusBar;
        if (BaseApplication.getInstance().isAppStore()) {
            keySystemAppCustomizedStatusBar = "system_app_customized_status_bar_com.mitara.appstore";
        } else {
            keySystemAppCustomizedStatusBar =  "system_app_customized_status_bar_com.mitara.gamestore";
        }
        return Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(),
                keySystemAppCustomizedStatusBar, 0);
    }

    public final void setStatusBarBackground(Context context, Window window, View titleContainer, int statusBarStyle) {
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View statusBar = decor.findViewById(R.id.decorview);
        // Created lazily with full width, status-bar height and top gravity, then added to the
        // decor so it sits over the translucent bar.
        if (statusBar == null) {
            statusBar = new View(context);
            statusBar.setId(R.id.decorview);
            int statusHeight = getStatusBarHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusHeight);
            params.gravity = Gravity.TOP;
            statusBar.setLayoutParams(params);
            decor.addView(statusBar);
        }
        // Style 0 does not touch visibility, so a strip hidden by setStatusBarVisible(false) stays
        // hidden; the other style forces it visible.
        if(statusBarStyle == 0){
            statusBar.setBackgroundColor(Color.BLACK);
            if(titleContainer != null){
                titleContainer.setBackgroundResource(R.drawable.titlebar_bg_round_corner);
            }
        }else{
            statusBar.setBackgroundResource(R.drawable.status_bar_bg);
            statusBar.setVisibility(View.VISIBLE);
            if(titleContainer != null){
                titleContainer.setBackgroundResource(R.drawable.titlebar_bg);
            }
        }
    }

    public void setStatusBarVisible(Context context, Window window, boolean visible) {
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View statusBar = decor.findViewById(R.id.decorview);
        if (statusBar == null) {
            statusBar = new View(context);
            statusBar.setId(R.id.decorview);
            int statusHeight = getStatusBarHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusHeight);
            params.gravity = Gravity.TOP;
            statusBar.setLayoutParams(params);
            decor.addView(statusBar);
        }

        // Reads the setting afresh instead of taking a remembered style.
        int statusBarStyle = getStatusBarStyle();
        if(statusBarStyle == 0){
            statusBar.setBackgroundColor(Color.BLACK);
        }else{
            statusBar.setBackgroundResource(R.drawable.status_bar_bg);
        }
        // Unlike setStatusBarBackground, this leaves the title container as it is.
        statusBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

}
