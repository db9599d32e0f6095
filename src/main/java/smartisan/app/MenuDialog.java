/*
 * Builds a dialog whose title bar carries a cancel button on one side, with an optional item list
 * and an optional positive button below. On an external display it is a fixed-width dialog in the
 * centre of the window; otherwise it is a full-width sheet at the bottom. Each constructor runs
 * init to inflate the layout and wire the title bar. The setters for the positive button and the
 * adapter change visibility and then call adjustLayoutParams, which recomputes spacing from which
 * views are visible. Enter key events go to the first usable button from getButtons.
 */
package smartisan.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import smartisan.InvokeApi;
import smartisan.util.NavigationBarHelper;
import smartisan.widget.MenuDialogTitleBar;
import smartisan.widget.R;
import smartisan.widget.ShadowButton;

public class MenuDialog extends Dialog implements NavigationBarHelper.NavigationBarStatusListener {

    public Context mContext;
    public MenuDialogTitleBar mTitleBar;
    public ShadowButton mOkBtn;
    public ListView mListView = null;

    /**
     * Pixel offsets read from resources in init; adjustLayoutParams uses them for the gap between
     * the list and the button and for the bottom edge.
     */
    public int mMarginView, mMarginEdge;

    /**
     * Fixed at construction; it selects the layout, width and gravity in init, and turns
     * onConfigurationChanged into a no-op.
     */
    public final boolean mIsExtDisplay;

    public MenuDialog(Context context) {
        super(context, R.style.MenuDialogTheme);
        mContext = context;
        // This must be assigned before init runs, because init branches on it.
        mIsExtDisplay = InvokeApi.PcUtils.isValidExtDisplay(mContext);
        init();
    }

    public MenuDialog(Context context, @DialogLocation int location) {
        super(context, R.style.MenuDialogTheme);
        mContext = context;
        mIsExtDisplay = InvokeApi.PcUtils.isValidExtDisplay(mContext);
        init();
        // This runs after init, so the gravity chosen here replaces the one init set.
        locateDialog(location);
    }

    /**
     * Reads the current visibility of both views, so callers must set visibility first. For
     * example, with a list and a visible button, the button's top margin is 0 and the list's
     * bottom padding is mMarginView. With a list but no button, the top margin is mMarginView and
     * the bottom padding is mMarginEdge.
     */
    private void adjustLayoutParams() {
        //adjust mOkBtn's marginTop and ListView's paddingBottom
        LinearLayout.LayoutParams okLP = (LinearLayout.LayoutParams) mOkBtn.getLayoutParams();
        boolean hasListData = mListView.getVisibility() == View.VISIBLE;
        boolean hasOkButton = mOkBtn.getVisibility() == View.VISIBLE;

        boolean isCompleteData = hasListData && hasOkButton;

        okLP.topMargin = isCompleteData ? 0 : mMarginView;
        mOkBtn.setLayoutParams(okLP);

        int paddingBottom = isCompleteData ? mMarginView : mMarginEdge;
        mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop(), mListView.getPaddingRight(), paddingBottom);
    }

    /**
     * Checks the positive button first, then the left and then the right title image, and returns
     * the first one that passes isButtonAvailable, or null if none does.
     */
    private View getMostAvailableButton() {
        View[] views = getButtons();
        for (View key : views) {
            if (isButtonAvailable(key)) {
                return key;
            }
        }
        return null;
    }

    private void init () {
        // On an external display the window width comes from a dimension resource and the decor
        // padding is cleared; the title bar background is moved from its inner container onto the
        // bar itself.
        if (mIsExtDisplay) {
            setContentView(R.layout.revone_menu_dialog);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.width = mContext.getResources().getDimensionPixelSize(R.dimen.revone_dialog_width);
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            MenuDialogTitleBar titleBar = (MenuDialogTitleBar) findViewById(R.id.menu_dialog_title_bar);
            titleBar.findViewById(R.id.menu_dialog_title_bar_container).setBackgroundColor(Color.TRANSPARENT);
            titleBar.setBackgroundResource(R.drawable.revone_dialog_bg_title);
        } else {
            setContentView(R.layout.menu_dialog);
        }
        mTitleBar = (MenuDialogTitleBar) findViewById(R.id.menu_dialog_title_bar);
        mTitleBar.forceRequestAccessibilityFocusWhenAttached(false);
        // mCancelListener is a field initializer, so it is already non-null here; the
        // setNegativeButton overloads replace it later.
        mTitleBar.setOnRightButtonClickListener(mCancelListener);
        mTitleBar.setOnLeftButtonClickListener(mCancelListener);
        mTitleBar.setShadowVisible(false);
        initLeftRightHands();
        mOkBtn = (ShadowButton) findViewById(R.id.btn_ok);
        mListView = (ListView) findViewById(R.id.content_list);

        if (mIsExtDisplay) {
            getWindow().setGravity(Gravity.CENTER);
        } else {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Disable the window move animation.
        InvokeApi.WindowFlags.addPrivateFlag(getWindow(), "PRIVATE_FLAG_NO_MOVE_ANIMATION");

        mMarginView = mContext.getResources().getDimensionPixelOffset(R.dimen.menu_dialog_btn_margin_view);
        mMarginEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.menu_dialog_btn_margin_edge);

        // Registers this dialog as the listener, so onApplyNavigationBarStatusChange is called
        // when the bar's visibility changes.
        NavigationBarHelper.setAutoAdapterNavigationBarEnabled(getWindow().getDecorView(), this, true);
    }

    /**
     * The global setting defaults to 1, so the right-hand layout applies when the key is missing.
     * Only a value of 0 shows the left button; any other value shows the right one.
     */
    private void initLeftRightHands() {
        int mode = Settings.Global.getInt(mContext.getContentResolver(), "one_hand_mode", 1);
        if (mode == 0) {//left hands
            mTitleBar.setLeftButtonVisibility(View.VISIBLE);
            mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        } else {//right hands
            mTitleBar.setLeftButtonVisibility(View.INVISIBLE);
            mTitleBar.setRightButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * A null entry from getButtons fails here at once. A button must be enabled, focusable,
     * visible and either clickable or long-clickable.
     */
    private boolean isButtonAvailable(View button) {
        return button != null && button.isEnabled() && button.isFocusable()
                && (button.isClickable() || button.isLongClickable())
                && button.getVisibility() == View.VISIBLE;
    }

    private void locateDialog(@DialogLocation int location){
        switch (location) {
            case LOCATION_APP_BOTTOM:
                getWindow().setGravity(Gravity.BOTTOM);
                break;
            case LOCATION_APP_CENTER:
                getWindow().setGravity(Gravity.CENTER);
                break;
            case LOCATION_DISPLAY_CENTER:
                getWindow().setGravity(Gravity.CENTER);
                if (mIsExtDisplay) {
                    // The window type is changed only for this location on an external display; on
                    // other displays the dialog is just centred.
                    getWindow().getAttributes().type = 2042;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button is hidden before adjustLayoutParams runs, so the list takes the edge padding.
     */
    public void setPositiveButtonGone() {
        mOkBtn.setText(null);
        mOkBtn.setOnClickListener(null);
        mOkBtn.setVisibility(View.GONE);
        adjustLayoutParams();
    }

    /**
     * Sets a listener to be invoked when the positive button of the dialog is
     * pressed.
     *
     * @param textId   The resource id of the text to display in the positive
     *                 button
     * @param listener The {@link View.OnClickListener} to use.
     */
    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setPositiveButton(mContext.getText(textId), listener);
    }

    /**
     * Sets a listener to be invoked when the positive button of the dialog is
     * pressed.
     *
     * @param text     The text to display in the positive button
     * @param listener The {@link View.OnClickListener} to use.
     */
    public void setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        // Visibility is set before adjustLayoutParams runs, because that method reads it to choose
        // the spacing.
        mOkBtn.setVisibility(View.VISIBLE);
        adjustLayoutParams();
        mOkBtn.setText(text);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //only dismiss here, everything else is handled by the caller
                MenuDialog.this.dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setPositiveBgStyle(ShadowButton.LongButtonStyle style) {
        mOkBtn.updateBackgroundStyle(style);
    }

    /**
     * true selects the red style and false selects the gray style.
     */
    public void setPositiveRedBg(boolean isRed) {
        if (isRed) {
            setPositiveBgStyle(ShadowButton.LongButtonStyle.RED);
        } else {
            setPositiveBgStyle(ShadowButton.LongButtonStyle.GRAY);
        }
    }

    public void setTitleSinleLine(boolean singleLine) {
        mTitleBar.setTitleSingleLine(singleLine);
    }

    /**
     * Sets the text of the left and right negative buttons and their click listener.
     */
    @Deprecated
    public void setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        mTitleBar.setRightButtonText(text);
        mTitleBar.setLeftButtonText(text);
        setNegativeButton(listener);
    }

    /**
     * Replaces the default cancel listener on both sides, so dismissal becomes the caller's job.
     */
    public void setNegativeButton(final View.OnClickListener listener) {
        mTitleBar.setOnRightButtonClickListener(listener);
        mTitleBar.setOnLeftButtonClickListener(listener);
    }

    @Deprecated
    public void setNegativeButton(int textId, final View.OnClickListener listener) {
        setNegativeButton(mContext.getText(textId), listener);
    }

    /**
     * The same image is used on both sides, for the same reason as the text.
     */
    public void setNegativeImage(int res, final View.OnClickListener listener) {
        //show images but not text
        mTitleBar.setRightImageRes(res);
        mTitleBar.setLeftImageViewRes(res);
        setNegativeButton(listener);

    }

    public void setAdapter(MenuDialogListAdapter adapter) {
        mListView.setVisibility(View.VISIBLE);
        adjustLayoutParams();
        mListView.setAdapter(adapter);
        // Five or more items give the list a fixed height from resources. For example, 4 items
        // wrap their content, while 5 items get the fixed height.
        boolean longList = adapter.getCount() >= 5;
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = longList ? mContext.getResources()
                .getDimensionPixelOffset(R.dimen.multi_menu_dialog_list_height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Gives the adapter a reference back to this dialog.
        adapter.setDialog(this);
    }

    /**
     * Unlike setAdapter, this always uses a fixed list height, sets a background, and installs the
     * caller's item click listener.
     */
    public void setAdaper(MenuDialogMultiAdapter adapter, AdapterView.OnItemClickListener listener) {
        mListView.setVisibility(View.VISIBLE);
        adjustLayoutParams();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(listener);
        mListView.getLayoutParams().height = (int) mContext.getResources()
                .getDimension(R.dimen.menu_dialog_multi_list_height);
        mListView.setBackgroundResource(R.drawable.menu_dialog_multi_list_bg);
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public void setTitle(int titleId) {
        // Sets the title on the window and on the custom title bar, because the layout shows the
        // title bar.
        super.setTitle(titleId);
        mTitleBar.setTitle(mContext.getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleBar.setTitle(title);
    }

    @Override
    public void onApplyNavigationBarStatusChange(boolean show) {
        // The content panel may not exist in the inflated layout, in which case nothing changes.
        // When the bar is shown the bottom padding is 0; when it is hidden the padding is an
        // extra-space dimension.
        View panel = findViewById(R.id.contentPanel);
        if (panel != null) {
            int paddingBottom = show ? 0 : mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.bar_and_bottom_sheet_extra_space);

            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(),
                    panel.getPaddingRight(), paddingBottom);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mIsExtDisplay) {
            return;
        }

        // Orientation is read from the context's current configuration rather than from newConfig.
        boolean landscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // show navigation bar if current is landscape screen
        if (landscape) {
            // In landscape the panel gets the zero padding used when the bar is shown.
            onApplyNavigationBarStatusChange(true);
        }

        int horizontal = getContext().getResources().getDimensionPixelOffset(R.dimen.menu_dialog_horizontal_distance);
        // Only the horizontal padding is replaced; the vertical padding that adjustLayoutParams
        // set is kept.
        int top = mListView.getPaddingTop();
        int bottom = mListView.getPaddingBottom();
        mListView.setPadding(horizontal, top, horizontal, bottom);
        ViewGroup.MarginLayoutParams okBtnParams = (ViewGroup.MarginLayoutParams) mOkBtn.getLayoutParams();
        okBtnParams.leftMargin = horizontal;
        okBtnParams.rightMargin = horizontal;
        mOkBtn.setLayoutParams(okBtnParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // map the Enter keys to the most available button
        if (!InvokeApi.DialogFocus.isDialogFocused(this) && event.hasNoModifiers()) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                View view = getMostAvailableButton();
                if (view != null) {//just handle the click button
                    // Because of short-circuit evaluation, the key goes to the button only if it
                    // took focus. The event counts as handled only if both steps succeed;
                    // otherwise the method returns false without falling back to super.
                    return view.requestFocus() && view.onKeyDown(keyCode, event);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.hasNoModifiers()) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                View[] views = getButtons();
                for (View view : views) {
                    // Only the button that is focused and pressed, normally the one that got the
                    // matching key down, receives the key up, which completes its click.
                    if (isButtonAvailable(view) && view.hasFocus() && view.isPressed()) {
                        return view.onKeyUp(keyCode, event);
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Reads the hand-mode setting again each time focus returns, so a change made while
            // the dialog was in the background takes effect.
            initLeftRightHands();
        }
    }

    public View.OnClickListener mCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Location values accepted by the two-argument constructor; locateDialog ignores any other
     * value and keeps the gravity from init.
     */
    public static final int LOCATION_APP_BOTTOM = 0;
    public static final int LOCATION_APP_CENTER = 1;
    public static final int LOCATION_DISPLAY_CENTER = 2;

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER})
    public @interface DialogLocation {

        // from and to default to the first and last location constants.
        int from() default LOCATION_APP_BOTTOM;

        int to() default LOCATION_DISPLAY_CENTER;
    }

    /**
     * Returns the positive button and the left and right negative buttons.
     */
    public View[] getButtons() {
        return new View[]{mOkBtn, mTitleBar.getLeftImageView(), mTitleBar.getRightImageView()};
    }
}
