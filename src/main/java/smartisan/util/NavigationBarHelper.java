package smartisan.util;

import android.view.View;
import android.view.WindowInsets;

/**
 * Tells views whether the navigation bar is shown, so that bars and bottom sheets can move their
 * content clear of it. The status is read from the window insets each time they are applied.
 */
public class NavigationBarHelper {

    public interface NavigationBarStatusListener {
        /** show is true while the navigation bar takes the bottom of the window. */
        void onApplyNavigationBarStatusChange(boolean show);
    }

    /** The view is its own listener. */
    public static <T extends View & NavigationBarStatusListener> void setAutoAdapterNavigationBarEnabled(
            T view, boolean enabled) {
        setAutoAdapterNavigationBarEnabled(view, view, enabled);
    }

    /**
     * While enabled, the listener hears the status whenever the view's window insets are applied;
     * disabling stops that.
     */
    public static void setAutoAdapterNavigationBarEnabled(View view,
            final NavigationBarStatusListener listener, boolean enabled) {
        if (!enabled) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                listener.onApplyNavigationBarStatusChange(insets.getStableInsetBottom() > 0);
                return v.onApplyWindowInsets(insets);
            }
        });
        view.requestApplyInsets();
    }

    /** Keeps the view's bottom padding clear of the navigation bar while the bar shows. */
    public static void setBottomPaddingWhenNavigationBarStatusChange(View view) {
        final int bottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        bottom + insets.getStableInsetBottom());
                return v.onApplyWindowInsets(insets);
            }
        });
        view.requestApplyInsets();
    }
}
