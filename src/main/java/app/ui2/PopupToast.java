/*
 * Shows an icon and text in a small dialog that ignores focus and touches, and hides it after a
 * delay. showToast fills the views, closes any toast still showing, shows the dialog and posts
 * dismissTask to a Handler for the given duration. cancel turns the toast off for good: after it,
 * show and dismiss calls do nothing.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.common.StringUtils;

import com.ss.android.common.R;

/**
 * Displays a pop-up icon and text in a dialog, which is dismissed
 * automatically after the given duration.
 *
 */
@Deprecated
public class PopupToast {
    /**
     * Set only by cancel and never cleared.
     */
    public boolean cancelled;

    public Dialog dialog;
    public View view;
    public ImageView iconView;
    public TextView textView;

    public PopupToast(Context context) {
        cancelled = false;
        // Create dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.popuptoast_dialog);
        try {
            // Get views
            view = inflater.inflate(R.layout.popup_toast, null);
            iconView = (ImageView)view.findViewById(R.id.icon);
            textView = (TextView)view.findViewById(R.id.text);

            // Setup dialog
            dialog.setContentView(view);
            // Not focusable and not touchable, so input goes to the window underneath rather than
            // to the toast.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // -2 is WRAP_CONTENT for both width and height.
            dialog.getWindow().setLayout(-2, -2);
            dialog.getWindow().setGravity(Gravity.CENTER);

        } catch (Throwable e) {
        }
    }

    public void showText(String text) {
        // 2000 ms, against 3500 ms for showIconTextLong.
        showToast(null, 0, 0, text, 2000, Gravity.CENTER);
    }

    public void showIconText(int iconId, String text) {
        showToast(null, iconId, 0, text, 2000, Gravity.CENTER);
    }

    public void showIconTextLong(int iconId, String text) {
        showToast(null, iconId, 0, text, 3500, Gravity.CENTER);
    }

    public void showIconTextWithOptions(int iconId, String text, int duration, int gravity) {
        showToast(null, iconId, 0, text, duration, gravity);
    }

    public void showTextWithOptions(String text, int duration, int gravity) {
        showToast(null, 0, 0, text, duration, gravity);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object.
     * Construction must therefore happen on a thread with a Looper, and dismissTask runs on that
     * thread.
     */
    public final Handler handler = new Handler();
    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public final void showToast(View zone, int iconId, int stringId, String string, int duration,
            int gravity) {
        boolean showed = false;

        // A zero or negative duration shows nothing.
        if (!cancelled && duration > 0) {
            // Resource IDs of 0 or below mean no icon; a text resource wins over the plain string.
            if (iconId > 0) {
                iconView.setImageResource(iconId);
                iconView.setVisibility(View.VISIBLE);
                showed = true;
            } else {
                iconView.setVisibility(View.GONE);
            }

            if (stringId > 0) {
                textView.setText(stringId);
                showed = true;
            } else if (!StringUtils.isEmpty(string)) {
                textView.setText(string);
                showed = true;
            }

            // When neither an icon, a text resource nor a non-empty string is given, showed stays
            // false: nothing is shown, and an earlier toast keeps its timer.
            if (showed) {
                // The old pending dismissal is removed first so it cannot hide the new toast
                // early; the new duration counts from this show.
                handler.removeCallbacks(dismissTask);
                dismiss();
                try {
                    dialog.getWindow().setGravity(gravity);
                    dialog.show();

                    handler.postDelayed(dismissTask, duration);
                } catch (Exception e) {
                }
            }
        }
    }

    public void dismiss() {
        if (cancelled) {
            return;
        }
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        // Cleanup runs before the flag is set because dismiss returns early once cancelled is
        // true.
        handler.removeCallbacks(dismissTask);
        dismiss();
        cancelled = true;
    }
}
