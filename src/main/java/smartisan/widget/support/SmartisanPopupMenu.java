package smartisan.widget.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import smartisan.widget.R;

/**
 * Base of the popup menus: a subclass builds mMenuPanelView and sets mContentAreaWidth, and the
 * base shows the panel in a popup window on the menu background, which adds its shadow on the
 * left and right. prepareShow runs before each show.
 */
public class SmartisanPopupMenu {

    public final Context mContext;
    public View mMenuPanelView;
    public int mContentAreaWidth;
    public PopupWindow mPopupWindow;
    public final Drawable mBackground;

    public SmartisanPopupMenu(Context context) {
        mContext = context;
        mBackground = context.getResources().getDrawable(R.drawable.pop_up_menu_bg);
    }

    /** Brings the panel up to date before it shows. */
    public void prepareShow() {
    }

    /** Width of the background's shadow on each side. */
    public int getLeftRightShadowWidth() {
        Rect padding = new Rect();
        mBackground.getPadding(padding);
        return padding.left;
    }

    public int getMenuPanelBgRoundCornerRadius() {
        return (int) (8 * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getPopupWindowWidth() {
        return mContentAreaWidth + getLeftRightShadowWidth() * 2;
    }

    /** Shows the menu in the middle of its activity's window. */
    public void showCenter() {
        prepareShow();
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mMenuPanelView, getPopupWindowWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(mBackground);
        }
        mPopupWindow.showAtLocation(findActivity(mContext).getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
