package smartisan.widget.support;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import smartisan.widget.R;

/**
 * A popup list of menu items under an optional title, shown at a point of its anchor view. A tap
 * on an item goes to the adapter when it listens for item clicks, and closes the menu.
 */
public class SmartisanListPopupMenu extends SmartisanPopupMenu {

    /** show direction: the menu opens above the point; any other value opens it below. */
    public static final int DIRECTION_UP = 1;

    public final TextView mTitleView;
    public final ListView mListView;
    public View mAnchorView;

    public SmartisanListPopupMenu(Context context) {
        super(context);
        mContentAreaWidth = context.getResources().getDimensionPixelSize(
                R.dimen.popup_grid_menu_default_width);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        panel.addView(mTitleView);
        mListView = new ListView(context);
        panel.addView(mListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMenuPanelView = panel;
    }

    public void setAnchorView(View anchor) {
        mAnchorView = anchor;
    }

    public void setAdapter(final ListAdapter adapter) {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter instanceof AdapterView.OnItemClickListener) {
                    ((AdapterView.OnItemClickListener) adapter).onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
    }

    public void setMenuListTitleVisible(boolean visible) {
        mTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the menu at (x, y) of the anchor view moved by (offsetX, offsetY), opening upward for
     * DIRECTION_UP and downward otherwise.
     */
    public void show(int direction, int x, int y, int offsetX, int offsetY) {
        prepareShow();
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mMenuPanelView, getPopupWindowWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(mBackground);
        }
        int[] anchor = new int[2];
        mAnchorView.getLocationInWindow(anchor);
        int top = anchor[1] + y + offsetY;
        if (direction == DIRECTION_UP) {
            mMenuPanelView.measure(
                    View.MeasureSpec.makeMeasureSpec(getPopupWindowWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(mAnchorView.getRootView().getHeight(),
                            View.MeasureSpec.AT_MOST));
            top -= mMenuPanelView.getMeasuredHeight();
        }
        mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY,
                anchor[0] + x + offsetX - getPopupWindowWidth() / 2, top);
    }
}
