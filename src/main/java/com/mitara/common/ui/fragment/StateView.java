/*
 * Static helpers that switch a fragment's state container among loading, retry, empty and login
 * panels. getStateView adds a hidden container to a root layout. Each show method hides every
 * panel through setStateViewAllInvisible, makes one panel visible, fills in its text, image and
 * button, and then makes the container visible. The retry, empty and login panels start as
 * ViewStubs that getStateViewByViewStub inflates on first lookup; later calls find the already
 * inflated view by its id. hideStateView hides the whole container again.
 */
package com.mitara.common.ui.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.R;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import smartisan.widget.SmartisanBlankView;

/**
 * @Description A multi-state show of fragment.
 */
public class StateView {

    /**
     * Type codes accepted by getStateViewByViewStub; any other value is logged and yields null.
     */
    public static final int TYPE_VIEW_RETRY = 10;
    public static final int TYPE_VIEW_EMPTY = 11;
    public static final int TYPE_VIEW_LOGIN = 12;

    public static ViewGroup getStateView(ViewGroup rootView) {
        // Inflated without a parent, so the layout params are set by hand before the view is
        // added.
        ViewGroup stateMainLayout = (ViewGroup) View.inflate(rootView.getContext(), R.layout.state_main, null);
        stateMainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the container first among the root's children, so it is drawn beneath the
        // children already present.
        rootView.addView(stateMainLayout, 0);
        // Starts hidden; only the show methods make it visible.
        stateMainLayout.setVisibility(View.GONE);
        return stateMainLayout;
    }

    // Inflates the matching ViewStub on first use.
    public static View getStateViewByViewStub(ViewGroup rootView, int type) {
        View state = null;
        switch (type) {
            case TYPE_VIEW_RETRY:
                // After its stub is inflated the panel exists under this id, so the lookup
                // succeeds and the stub, already gone from the tree, is never inflated a second
                // time.
                state = rootView.findViewById(R.id.state_retry);
                if (state == null) {
                    ((ViewStub) rootView.findViewById(R.id.viewstub_retry)).inflate();
                    state = rootView.findViewById(R.id.state_retry);
                }
                break;
            case TYPE_VIEW_EMPTY:
                state = rootView.findViewById(R.id.state_empty);
                if (state == null) {
                    ((ViewStub) rootView.findViewById(R.id.viewstub_empty)).inflate();
                    state = rootView.findViewById(R.id.state_empty);
                }
                break;
            case TYPE_VIEW_LOGIN:
                state = rootView.findViewById(R.id.state_login);
                if (state == null) {
                    ((ViewStub) rootView.findViewById(R.id.viewstub_login)).inflate();
                    state = rootView.findViewById(R.id.state_login);
                }
                break;
            default:
                // For an unknown type, state stays null and null is returned.
                LogUtils.debug("unkwon type:" + type);
                break;
        }
        return state;
    }

    public static void hideStateView(ViewGroup rootView) {
        // Only a VISIBLE container is changed; an INVISIBLE one is left as it is.
        if (rootView != null && (rootView.getVisibility() == View.VISIBLE)) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Calling this inflates all three stubs as a side effect, because each lookup goes through
     * getStateViewByViewStub. stateMain must contain state_loading.
     */
    public static void setStateViewAllInvisible(ViewGroup stateMain) {
        // The loading panel is part of the container layout itself rather than a stub, so a plain
        // lookup finds it.
        View loadingView = stateMain.findViewById(R.id.state_loading);
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }

        View errorView = getStateViewByViewStub(stateMain, TYPE_VIEW_RETRY);
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }

        View emptyView = getStateViewByViewStub(stateMain, TYPE_VIEW_EMPTY);
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }

        View loginView = getStateViewByViewStub(stateMain, TYPE_VIEW_LOGIN);
        if (loginView.getVisibility() != View.GONE) {
            loginView.setVisibility(View.GONE);
        }
    }

    public static ViewGroup showLoadingView(ViewGroup RootView) {
        // Hiding every panel first means only the loading panel shows, whatever state was on
        // screen before.
        setStateViewAllInvisible(RootView);
        RootView.findViewById(R.id.state_loading).setVisibility(View.VISIBLE);
        if (RootView.getVisibility() != View.VISIBLE) {
            RootView.setVisibility(View.VISIBLE);
        }
        return RootView;
    }

    /*
    * @onClick     :refresh button onClick listener
    * */
    public static ViewGroup showRefreshView(ViewGroup rootView, View.OnClickListener onClick) {
        setStateViewAllInvisible(rootView);
        View errorView = getStateViewByViewStub(rootView, TYPE_VIEW_RETRY);
        errorView.setVisibility(View.VISIBLE);

        // refresh_btn sits inside the retry panel, so it can only be found after that stub has
        // been inflated above.
        rootView.findViewById(R.id.refresh_btn).setOnClickListener(onClick);

        View retryInfo = rootView.findViewById(R.id.retry_connection);

        // The instanceof test also skips this step when no retry_connection view exists. With no
        // network the text is retry_connection; with a network it is data_error_pls_try_later.
        if (retryInfo instanceof TextView) {
            if (!StoreUtils.isNetworkAvailable(rootView.getContext())) {
                ((TextView)retryInfo).setText(R.string.retry_connection);
            } else {
                ((TextView)retryInfo).setText(R.string.data_error_pls_try_later);
            }
        }

        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Plain empty state: with no action text, the large blank view is chosen and no button is
     * shown.
     */
    public static void showEmptyView(ViewGroup rootView, String primaryHintText, String secondaryHintText, int... imageViewResId) {
        showEmptyView(rootView, primaryHintText, secondaryHintText,null, null, imageViewResId);
    }

    /**
     * Empty state with a clickable action button and no secondary hint.
     */
    public static void showEmptyViewForJump(ViewGroup rootView, String primaryHintText, String actionButtonText, View.OnClickListener clickLis,int imageViewResId) {
        showEmptyView(rootView, primaryHintText, null, actionButtonText, clickLis, imageViewResId);
    }

    /**
     * Show a empty view
     *
     * @param rootView           the state view group
     * @param primaryHintText    primary text to hint
     * @param actionButtonText   the text of the TextView which used as action button
     * @param clickLis           OnClickListener of the action view
     * @param secondaryHintText  secondary text to hint
     * @param imageViewResId     ImageView resource id, the image view will use it as ImageResource
     */
    public static void showEmptyView(ViewGroup rootView, String primaryHintText, String secondaryHintText, String actionButtonText, View.OnClickListener clickLis, int... imageViewResId) {
        setStateViewAllInvisible(rootView);
        getStateViewByViewStub(rootView, TYPE_VIEW_EMPTY).setVisibility(View.VISIBLE);
        SmartisanBlankView smartisanBlankViewLarge = (SmartisanBlankView) rootView.findViewById(R.id.smartisan_black_view_large);
        SmartisanBlankView smartisanBlankViewAction = (SmartisanBlankView)rootView.findViewById(R.id.smartisan_black_view_with_action);
        // Non-empty action text selects the blank view with an action button, and empty or null
        // text selects the large one; the unused variant is hidden. For example,
        // showEmptyViewForJump with text "Browse" shows the action variant.
        SmartisanBlankView smartisanBlankView = TextUtils.isEmpty(actionButtonText) ? smartisanBlankViewLarge : smartisanBlankViewAction;
        smartisanBlankViewLarge.setVisibility(TextUtils.isEmpty(actionButtonText) ? View.VISIBLE : View.GONE);
        smartisanBlankViewAction.setVisibility(TextUtils.isEmpty(actionButtonText) ? View.GONE : View.VISIBLE);
        // Only the first resource id is used; passing none, or a null array, hides the image.
        boolean showImageView = imageViewResId != null && imageViewResId.length > 0;
        ImageView imageView = smartisanBlankView.getImageView();
        if(showImageView) {
            imageView.setImageResource(imageViewResId[0]);
        }
        imageView.setVisibility(showImageView ? View.VISIBLE : View.GONE);

        smartisanBlankView.getPrimaryHintView().setText(primaryHintText);
        TextView secondaryTv = smartisanBlankView.getSecondaryHintView();
        if(!TextUtils.isEmpty(secondaryHintText)) {
            secondaryTv.setVisibility(View.VISIBLE);
            secondaryTv.setText(secondaryHintText);
        } else {
            secondaryTv.setVisibility(View.GONE);
        }
        TextView actionView = smartisanBlankView.getActionButton();
        // The button shows only when both a listener and text are given, so the action variant
        // with a null listener keeps its button hidden.
        if(clickLis != null && !TextUtils.isEmpty(actionButtonText)) {
            actionView.setText(actionButtonText);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(clickLis);
        } else {
            actionView.setVisibility(View.GONE);
        }
        // The id is reassigned on every call so the button can later be looked up as
        // smartisan_blank_view_action.
        actionView.setId(R.id.smartisan_blank_view_action);
        updateActionButtonLayoutParams(actionView);
        // Size, colour, gravity and background of the button are reapplied on every call,
        // whichever variant was chosen.
        int textColor = rootView.getContext().getResources().getColor(R.color.empty_view_action_view_text_color);
        actionView.setTextColor(textColor);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        actionView.setGravity(Gravity.CENTER);
        actionView.setBackgroundResource(R.drawable.btn_discover_more_selector);
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public static ViewGroup showLoginView(ViewGroup rootView, String hintText, View.OnClickListener clickLis,int imageViewResId) {
        setStateViewAllInvisible(rootView);
        getStateViewByViewStub(rootView, TYPE_VIEW_LOGIN).setVisibility(View.VISIBLE);
        SmartisanBlankView loginBlankView = (SmartisanBlankView) rootView.findViewById(R.id.state_login_with_action);
        loginBlankView.setVisibility(View.VISIBLE);
        // -1 means no image; in that case the image view is left as it was.
        if(imageViewResId != -1) {
            ImageView imageView = loginBlankView.getImageView();
            if(imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(imageViewResId);
            }
        }
        TextView primaryHintView = loginBlankView.getPrimaryHintView();
        primaryHintView.setText(hintText);
        TextView secondaryHintView = loginBlankView.getSecondaryHintView();
        secondaryHintView.setVisibility(View.GONE);
        TextView loginBtn = loginBlankView.getActionButton();
        // Fixed id so the login button can be looked up as empty_login_btn.
        loginBtn.setId(R.id.empty_login_btn);
        updateActionButtonLayoutParams(loginBtn);
        int textColor = rootView.getContext().getResources().getColor(R.color.empty_view_action_view_text_color);
        loginBtn.setTextColor(textColor);
        loginBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        loginBtn.setGravity(Gravity.CENTER);
        loginBtn.setText(R.string.login_ok);
        loginBtn.setBackgroundResource(R.drawable.btn_discover_more_selector);
        loginBtn.setOnClickListener(clickLis);
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    public static void updateActionButtonLayoutParams(TextView actionButton) {
        // The cast requires the button to sit in a LinearLayout; any other params type throws
        // ClassCastException.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)actionButton.getLayoutParams();
        // Width, height and margins are given in dp and converted to pixels by dp2px.
        layout.width = Style.dp2px(163.3);
        layout.height = Style.dp2px(43);

        layout.topMargin = Style.dp2px(45);
        layout.leftMargin = Style.dp2px(54);
        layout.rightMargin = Style.dp2px(54);
        actionButton.setLayoutParams(layout);
    }
}
