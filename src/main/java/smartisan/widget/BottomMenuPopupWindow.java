/*
 * Shows a popup panel holding a grid of menu items and slides that panel in and out with enter and
 * exit animations. showBrowserMenu gathers the visible items of a Menu into a
 * BottomMenuPopupAdapter and hands it to setAdapter, which picks the column count; it then sizes
 * and shows the window. Taps on the container or on the title bar's right button reach onClick,
 * which starts the animated dismiss; the window closes only when the exit animation ends. The
 * shared mAnimation field gates both directions, and setNumColumns must be called before
 * setAdapter to have any effect.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Column counts that setAdapter uses when no custom count has been set.
     */
    public static final int MENU_ITEM_COLUMN = 4;
    public static final int MENU_ITEM_COLUMN_LAND = 3;

    /**
     * Non-null only while an enter or exit animation runs. Show and the animated dismiss both
     * return early while it is set, so a second call during an animation is dropped.
     */
    public Animation mAnimation;
    /**
     * Background drawable of the window, built in initLayout from a color resource.
     */
    public ColorDrawable mBackground;
    public BottomMenuPopupAdapter mBrowserMenuPopupAdapter;
    public Context mContext;
    /**
     * Zero or negative means the orientation default applies; it is read only when setAdapter
     * runs.
     */
    public int mCustomNumColumn;
    public GridView mGridView;
    /**
     * Recomputed from the current configuration on every setAdapter call.
     */
    public boolean mIsLand;
    /**
     * The view that both animations run on, rather than the whole content view.
     */
    public View mParentPanel;

    public BottomMenuPopupWindow(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Plays the exit animation on the panel and closes the window only in its end callback. If any
     * animation is already running, the call does nothing, so a tap during the enter animation is
     * ignored.
     */
    private void dismissWithAnimation() {
        if (this.mAnimation != null) {
            return;
        }

        this.mAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.popup_exit);
        // Fill-after keeps the panel in its end state until the window is gone.
        this.mAnimation.setFillAfter(true);
        this.mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The field is cleared first, and then the base dismiss is called directly,
                // bypassing the override that would clear it again.
                BottomMenuPopupWindow.this.mAnimation = null;
                BottomMenuPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.mParentPanel.startAnimation(this.mAnimation);
    }

    /**
     * Back and a touch outside close the window here at once; the animation it cuts off never
     * ends, so it is cleared, else every later show would return early.
     */
    @Override
    public void dismiss() {
        this.mAnimation = null;
        super.dismiss();
    }

    /**
     * Builds the content view and wires its click targets. It runs once from the constructor and
     * sets mContext and mParentPanel, which every later show and dismiss depend on.
     */
    public void initLayout(Context context) {
        this.mContext = context;
        int color = context.getResources().getColor(R.color.add_nav_text_color);
        this.mBackground = new ColorDrawable(color);
        setBackgroundDrawable(this.mBackground);
        // A focusable window takes key input such as Back, which then goes through the dismiss
        // override.
        setFocusable(true);
        setTouchable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.menu_resolver_layout, null);

        ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
        this.mParentPanel = view.findViewById(R.id.parentPanel);
        // A tap anywhere on the container reaches onClick and starts the animated dismiss.
        container.setOnClickListener(this);

        this.mGridView = (GridView) view.findViewById(R.id.gridview);
        // A transparent selector hides the grid's pressed and focus highlight.
        this.mGridView.setSelector(new ColorDrawable(0));

        MenuDialogTitleBar titleBar = (MenuDialogTitleBar) view.findViewById(R.id.menu_dialog_title_bar);
        // The title bar may be absent from the layout, so it is wired only when it is found.
        if (titleBar != null) {
            titleBar.setOnRightButtonClickListener(this);
            // getIdentifier returns 0 when the platform has no such string; in that case the title
            // keeps the text from the layout.
            int appChooserString = context.getResources().getIdentifier("chooseActivity", "string", "android");
            if (appChooserString > 0) {
                titleBar.setTitle(context.getResources().getText(appChooserString));
            }
        }
        setContentView(view);
        // Lets the content lay out as if the status bar were not there.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        dismissWithAnimation();
    }

    public void setAdapter(BottomMenuPopupAdapter adapter) {
        // Landscape gets 3 columns and other orientations get 4, unless setNumColumns gave a
        // positive count.
        this.mIsLand = this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (this.mCustomNumColumn > 0) {
            this.mGridView.setNumColumns(this.mCustomNumColumn);
        } else {
            this.mGridView.setNumColumns(this.mIsLand ? MENU_ITEM_COLUMN_LAND : MENU_ITEM_COLUMN);
        }
        this.mGridView.setAdapter(adapter);
    }

    public void setNumColumns(int column) {
        this.mCustomNumColumn = column;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mGridView.setOnItemClickListener(listener);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (this.mAnimation != null) {
            return;
        }

        // The window is shown before the animation starts, so the panel is attached when the
        // animation begins. mAnimation stays set until the enter animation ends, which blocks
        // another show or an animated dismiss during that time.
        super.showAtLocation(parent, gravity, x, y);
        this.mAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.popup_enter);
        this.mParentPanel.startAnimation(this.mAnimation);
        this.mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                BottomMenuPopupWindow.this.mAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Example: a menu of five items with two hidden yields a three-item adapter, laid out in four
     * columns in portrait.
     */
    public void showBrowserMenu(View parent, Menu menu, int childHeight, int width, int height, int x, int y) {
        int size = menu.size();
        List<MenuItem> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible()) {
                list.add(menuItem);
            }
        }

        this.mBrowserMenuPopupAdapter = new BottomMenuPopupAdapter(this.mContext, list);

        setAdapter(this.mBrowserMenuPopupAdapter);
        this.mBrowserMenuPopupAdapter.setChildHeight(childHeight);
        // The width and height set here take effect on the show below.
        setWidth(width);
        setHeight(height);
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Shows with zero offsets and no gravity, which anchors the window at the top left.
     */
    public void showBrowserMenu(View parent, Menu menu, int childHeight, int width, int height) {
        showBrowserMenu(parent, menu, childHeight, width, height, 0, 0);
    }
}
