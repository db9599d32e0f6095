package com.ss.android.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lib.app.framework.service.manager.ServiceLocator;
import app.util.AppFeatures;
import lib.ui.common.theme.DarkModeSupport;

import com.ss.android.common.R;
import com.ss.android.common.callback.ImmersedStatusBarWindowCallback;

/** 
 * 沉浸式状态栏帮助类
 */ 
public class ImmersedStatusBarHelper {

    /**
     * Set before the service lookup, so the config is read at most once per process, even when no
     * service is registered.
     */
    static public boolean configLoaded;

    /**
     * Shared by all instances; when false, the setup, color and light-flag methods do nothing on
     * any window.
     */
    static public boolean enableImmersedStatusBar = true;

    static public boolean downgradeTranslucentStatusBar;

    /**
     * Set once in the constructor; every window and resource call goes through it.
     */
    public Activity activity;
    public View fakeStatusBar;

    /**
     * Holds a color resource id, not an ARGB value: it is resolved with getColor and compared
     * against R.color ids.
     */
    public int statusBarColor;

    public boolean fakeStatusBarVisible;

    public boolean lightStatusBar;
    
    public boolean adjustStatusBarIcon;

    /*
     * Constructor Method
     */
    public ImmersedStatusBarHelper(Activity activity, Builder builder) {
        this.activity = activity;

        statusBarColor = builder.statusBarColor;
        fakeStatusBarVisible = builder.fakeStatusBarVisible;
        lightStatusBar = builder.lightStatusBar;
        adjustStatusBarIcon = builder.adjustStatusBarIcon;

        // loadStatusBarConfig is a no-op after the first load, so later helpers pay nothing for
        // this.
        if (builder.loadConfig) {
            loadStatusBarConfig();
        }
    }

    public static void loadStatusBarConfig() {
        if (!configLoaded) {
            configLoaded = true;

            IStatusBarConfig config = ServiceLocator.getService(IStatusBarConfig.class);
            if (config != null) {
                enableImmersedStatusBar = config.isEnableImmersedStatusBar();
                downgradeTranslucentStatusBar = config.downgradeTranslucentStatusBar();
            }
        }
    }

    public void setupImmersedStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (enableImmersedStatusBar) {
                // Both branches let content draw under the bar. The first replaces every system UI
                // flag with LAYOUT_FULLSCREEN; the second keeps existing flags and asks for a
                // translucent bar.
                if (downgradeTranslucentStatusBar || (AppFeatures.isTransparentStatusBarPreferred() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }

                // 创建FakeStatusBar
                fakeStatusBar = new View(activity);
                fakeStatusBar.setId(R.id.fake_status_bar);
                if (!fakeStatusBarVisible) {
                  fakeStatusBar.setVisibility(View.GONE);
                }
                // Runs after the system UI flags are replaced above, so a light flag set from here
                // or on the next line is not wiped.
                setStatusBarColor(statusBarColor);
                // With adjustStatusBarIcon on, the call above already chose the icon style from
                // the color, so the Builder's lightStatusBar is ignored.
                if (!adjustStatusBarIcon) {
                    setLightStatusBar(lightStatusBar);
                }

                // 根据全屏标志隐藏或显示FakeStatusBar
                activity.getWindow().setCallback(new ImmersedStatusBarWindowCallback(activity.getWindow().getCallback(), new ImmersedStatusBarWindowCallback.OnWindowAttributesChangedCallback() {
                    @Override
                    public void onWindowAttributesChanged(WindowManager.LayoutParams attributes) {
                        if ((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                            if (fakeStatusBar.getVisibility() != View.GONE) {
                                fakeStatusBar.setVisibility(View.GONE);
                            }
                        } else if (fakeStatusBarVisible) {
                            if (fakeStatusBar.getVisibility() != View.VISIBLE) {
                                fakeStatusBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
            } else {
                // Disabled by config: the window stops drawing its own status bar background.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    public View getFakeStatusBar() {
        return fakeStatusBar;
    }

    public int getStatusBarHeight() {
        return AppFeatures.getStatusBarHeight(activity);
    }

    public void setupContentInsets() {
        if (isImmersedSupported()) {
            if (fakeStatusBar != null) {
                // The window callback only reacts to later attribute changes, so a window already
                // fullscreen is handled here.
                boolean isFullscreenCompat = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                if (isFullscreenCompat) {
                    if (fakeStatusBar != null && fakeStatusBar.getVisibility() != View.GONE) {
                        fakeStatusBar.setVisibility(View.GONE);
                    }
                }
            }

            // Returns null before setContentView or in layouts without the wrapper; insets are
            // then left alone.
            View contentView = activity.findViewById(R.id.content_view_wrapper);
            if (contentView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        final boolean isFullscreenCompat = (ImmersedStatusBarHelper.this.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                        // Non-zero side insets mean system controls sit at the left or right edge.
                        // For example, fullscreen with left 126 gives (0,0,0,0), while
                        // non-fullscreen (0,63,0,126) gives (0,0,0,126).
                        final boolean hasControlBar = insets.getSystemWindowInsetLeft() != 0 || insets.getSystemWindowInsetRight() != 0;
                        // Top inset is dropped; the fake status bar covers it
                        return ViewCompat.onApplyWindowInsets(v, isFullscreenCompat && hasControlBar ? insets.replaceSystemWindowInsets(0, 0, 0, 0) : insets.replaceSystemWindowInsets(
                          insets.getSystemWindowInsetLeft(),
                          0,
                          insets.getSystemWindowInsetRight(),
                          insets.getSystemWindowInsetBottom()
                        ));
                    }
                });
                // Needed so the default inset handling applies the adjusted insets to this view as
                // padding.
                contentView.setFitsSystemWindows(true);
            }
        }
    }
    
    /**
     * Ignores downgradeTranslucentStatusBar; it only says whether any immersed handling is active.
     */
    public static boolean isImmersedSupported() {
        return enableImmersedStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setStatusBarColor(int color) {
        // Below Lollipop or when disabled, the color is not even stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enableImmersedStatusBar) {
            this.statusBarColor = color;
            updateStatusBarTextColor();

            // Null until setupImmersedStatusBar runs; the color is then only remembered and
            // applied later.
            if (fakeStatusBar != null) {
                fakeStatusBar.setBackgroundColor(activity.getResources().getColor(color));
            }
        }
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        setWindowLightStatusBar(activity.getWindow(), lightStatusBar);
    }

    /**
     * Per instance; when true, updateStatusBarTextColor always clears the light-status-bar flag,
     * whatever the color.
     */
    public boolean darkModeFlag = DarkModeSupport.isSupported();

    public void setDarkModeFlag(boolean darkModeFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enableImmersedStatusBar) {
            this.darkModeFlag = darkModeFlag;
            if (fakeStatusBar != null) {
                fakeStatusBar.setBackgroundColor(activity.getResources().getColor(statusBarColor));
            }
            updateStatusBarTextColor();
        }
    }

    public final void updateStatusBarTextColor() {
        // Without adjustStatusBarIcon, the icon style stays as set through setLightStatusBar.
        if (!adjustStatusBarIcon) {
            return;
        }
        if (darkModeFlag) {
            setLightStatusBar(false);
            return;
        }
        // Adjust status bar text color for dark/light background
        if (statusBarColor == R.color.status_bar_color_black ||
            statusBarColor == R.color.status_bar_color_gallery ||
            statusBarColor == R.color.status_bar_color_red ||
            statusBarColor == R.color.status_bar_color_transparent) {
            setLightStatusBar(false);
        } else if (statusBarColor == R.color.status_bar_color_white) {
            setLightStatusBar(true);
        }
    }

    /*
     * Static Method
     */
    public static void setWindowLightStatusBar(Window window, boolean lightStatusBar) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Marshmallow, so older versions keep
        // their icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && enableImmersedStatusBar) {
          // Set Android Status Bar Color (Light)
          final int systemVisibility = window.getDecorView().getSystemUiVisibility();
          // Read-modify-write, so other system UI flags such as LAYOUT_FULLSCREEN survive.
          window.getDecorView().setSystemUiVisibility(lightStatusBar ? (systemVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (systemVisibility &
            ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

          // Extra light status bar handling where the device needs it
          if (AppFeatures.needsLightStatusBarCompat()) {
              AppFeatures.setLightStatusBarCompat(lightStatusBar, window);
          }
        }
    }

    /*
     * Inner Class
     */
    public static class Builder {
        public int statusBarColor;
        public boolean fakeStatusBarVisible;
        public boolean lightStatusBar;
        public boolean adjustStatusBarIcon;
        public boolean loadConfig;

        public Builder() {
            statusBarColor = R.color.status_bar_color_white;
            fakeStatusBarVisible = true;
            lightStatusBar = false;
            adjustStatusBarIcon = false;
            loadConfig = true;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setLightStatusBar(boolean lightStatusBar) {
            this.lightStatusBar = lightStatusBar;
            return this;
        }

        public Builder setFakeStatusBarVisible(boolean fakeStatusBarVisible) {
            this.fakeStatusBarVisible = fakeStatusBarVisible;
            return this;
        }
    }

    /**
     * Looked up through ServiceLocator; both values are read once and cached in the static flags.
     */
    public interface IStatusBarConfig {
        boolean isEnableImmersedStatusBar();

        boolean downgradeTranslucentStatusBar();
    }
}
