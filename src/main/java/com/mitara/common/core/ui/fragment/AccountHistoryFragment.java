/*
 * Shows the account's install history, read from the shared common cache under the "MYAPPS" key,
 * as a swipe list with per-row actions, an edit mode with checkboxes, and a bottom bar for
 * installing or deleting entries. The fragment registers as an Observer of that cache in onCreate
 * and unregisters in onDestroy; each notification reloads the list on the UI thread. Most methods
 * read the views, adapter and stateView built in onCreateView, so they depend on it having run.
 * Install taps go through handleInstallClick, which picks a dialog by network type; dialog answers
 * return via onButtonClick to showInstallConfirm and updateApps, which hand the apps to
 * DownloadHelper. Deletes go through deleteApps, which flags entries, removes them from the cache
 * and adapter, then resets the view state.
 */
package com.mitara.common.core.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.download.SpaceChecker;
import app.util.LogUtils;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.report.ReportManager;
import app.store.helper.DownloadHelper;
import app.store.helper.ToolbarHelper;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.model.AppInfo;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.ConfirmDialog;
import com.mitara.common.ui.adapter.AppListAdapter;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.widget.AppListView;
import com.mitara.common.ui.widget.MyAppSwipeItemView;
import com.mitara.common.ui.widget.MyAppSwipeListView;
import com.mitara.common.utils.ReflectTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import smartisan.app.MenuDialog;
import smartisan.widget.TitleBar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AccountHistoryFragment extends AbstractFragment implements Observer {

    /**
     * Read back from swipeListView in onCreateView and null before that, which is why several
     * methods check it first.
     */
    public AppListAdapter adapter;
    public MyAppSwipeListView swipeListView;
    public ViewGroup rootLayout;
    /**
     * First child of the inflated root layout; refreshBottomBar hides it whenever the cache
     * reports zero pending installs.
     */
    public View bottomBar = null;
    /**
     * True only while a crossFadeViews animation is running; set in its start and end callbacks.
     */
    public boolean animating;
    public TextView updatePrompt;
    public CheckBox allSelectedBox;
    public TextView installAllButton;
    public TextView installButton;
    public TextView deleteButton;
    public View updateHeader;
    public View editHeader;
    /**
     * Connects the list's slide-to-select gestures to the adapter's per-position checked state.
     */
    public MyAppSwipeListView.Listener mSlideListener = new MyAppSwipeListView.Listener() {

        @Override
        public boolean isChecked(int position) {
            return adapter.isChecked(position);
        }

        @Override
        public void setChecked(int position, boolean isChecked) {
            // The row view and bottom bar are updated only when the adapter reports that the
            // checked state actually changed.
            if (adapter.setChecked(position, isChecked)) {
                // Adapter positions are converted to child indexes by subtracting the first
                // visible position, e.g. position 12 with first visible 10 is child 2; a row that
                // has scrolled off returns null, which is only logged, and the bottom bar is then
                // left unrefreshed.
                MyAppSwipeItemView itemView = (MyAppSwipeItemView) swipeListView.getChildAt(position
                        - swipeListView.getFirstVisiblePosition());
                if (itemView != null) {
                    itemView.setChecked(isChecked);
                    refreshBottomBar();
                } else {
                    LogUtils.debug("mSlideListener no child.");
                }
            }
        }

    };

    /**
     * Callbacks from individual swipe rows: locking and unlocking controls, deleting, opening
     * details and the row's bottom button.
     */
    public MyAppSwipeItemView.OnSwipeItemActionListener swipeItemActionListener = new MyAppSwipeItemView.OnSwipeItemActionListener() {
        @Override
        public void freezeRadioButtons() {
            // Footer and edit header are locked while a row runs its swipe action and unlocked
            // again through unlockFooterAndEditHeader.
            lockFooterAndEditHeader();
        }

        @Override
        public void refreshDataFromServer(Object value) {
            deleteApp(value);
        }

        @Override
        public void showAppDetailInfo(View v) {
            openAppDetail(v, getHistoryLabel());
        }

        @Override
        public void activeRadioButtons() {
            unlockFooterAndEditHeader();
        }

        // Rows in this list are never reported as downloading.
        @Override
        public boolean isMyAppsDownloading() {
            return false;
        }

        @Override
        public void performBottomBtnClick(View v, MyAppSwipeItemView itemView) {
            if (getActivity() == null) {
                return;
            }
            // The tapped view carries the row's AppInfo as its tag, which the row's dismiss
            // animation receives.
            AppInfo appInfo = (AppInfo) v.getTag();
            itemView.dismissAnimation(appInfo);
        }
    };

    /**
     * Observer callback from the common cache; data is ignored. The reload is posted to the UI
     * thread and only while the fragment is attached to an activity.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (getActivity() != null) {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadHistoryList();
                    }
                });
            }
        }
    }

    /**
     * main_footer is looked up in the activity's layout, not this fragment's, so the attachment
     * check must come first.
     */
    public void unlockFooterAndEditHeader() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        View footer = getActivity().findViewById(R.id.main_footer);
        footer.setClickable(true);
        setEditHeaderEnabled(true);
    }

    /**
     * Only the activity is checked; editHeader must already have been found by createRootView.
     */
    public void setEditHeaderEnabled(boolean enabled) {
        if (getActivity() == null) {
            return;
        }
        editHeader.setEnabled(enabled);
    }

    public void lockFooterAndEditHeader() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        View footer = getActivity().findViewById(R.id.main_footer);
        footer.setClickable(false);
        setEditHeaderEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by deleteObserver in onDestroy so the cache stops notifying a destroyed
        // fragment.
        BaseApplication.getInstance().getCommonCache().addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootLayout = createRootView();
        // Relies on the bottom bar being the first child in the myapp_install_history layout.
        bottomBar = rootLayout.getChildAt(0);
        // The list is built inside rootLayout with this fragment as its click target plus the two
        // listeners above; the adapter is then taken from the list it returns.
        swipeListView = AppListView.createSwipeListView(rootLayout, swipeListView, 2, 4, null, this, swipeItemActionListener, longClickListener);
        swipeListView.setSlideListener(mSlideListener);
        adapter = (AppListAdapter) swipeListView.getAdapter();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // Fills the parent below history_header, so the header stays above the list.
        params.addRule(RelativeLayout.BELOW, R.id.history_header);
        swipeListView.setLayoutParams(params);
        // stateView is the inherited field that the loading and empty views are shown in.
        stateView = StateView.getStateView(rootLayout);
        return rootLayout;
    }

    /**
     * Inflated with no parent; the root is made non-clickable and non-focusable and has its
     * listeners cleared so it consumes no taps itself.
     */
    public final ViewGroup createRootView() {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.myapp_install_history, null);
        rootView.setClickable(false);
        rootView.setFocusable(false);
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(null);
        updateHeader = rootView.findViewById(R.id.update_header);
        editHeader = rootView.findViewById(R.id.edit_header);
        ImageView updateIcon = (ImageView) rootView.findViewById(R.id.update_icon);
        updateIcon.setImageResource(R.drawable.icon_hidenapp);
        allSelectedBox = (CheckBox) rootView.findViewById(R.id.all_selected);
        // Every control registered here sends its clicks to this fragment's onClick, which
        // dispatches by view id.
        allSelectedBox.setOnClickListener(this);
        updatePrompt = (TextView) rootView.findViewById(R.id.update_prompt);
        installAllButton = (TextView) rootView.findViewById(R.id.install_all_btn);
        installAllButton.setOnClickListener(this);
        installAllButton.setText(R.string.buy_all);

        installButton = (TextView) rootView.findViewById(R.id.install_btn);
        installButton.setOnClickListener(this);
        deleteButton = (TextView) rootView.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        // The clear-cache description gets a maximum text size only for the US English locale and
        // only on the vendor's devices.
        if (StoreUtils.isSmartisanDevice() && Locale.US.equals(getResources().getConfiguration().locale)) {
            TextView clearCacheTextView = (TextView)rootView.findViewById(R.id.clear_cache_des);
            if (clearCacheTextView != null) {
                ReflectTool.setMaxTextSize(clearCacheTextView, R.dimen.clear_cache_des_max_font_size);
            }
        }
        return rootView;
    }

    /**
     * Acts only while the fragment is visible and its views exist. The bar is hidden when the
     * cache has no pending installs; otherwise edit mode shows a selected-count title and sets the
     * buttons' state, and normal mode shows the pending count. Example: 3 pending, edit mode, 2 of
     * 3 rows selected gives a "2 selected" plural title, an unticked select-all box and enabled
     * buttons.
     */
    public final void refreshBottomBar() {
        if (isVisible() && bottomBar != null && adapter != null) {
            // The count comes from the cache, not the adapter, so it can differ from the number of
            // rows shown.
            int appCount = BaseApplication.getInstance().getCommonCache().countPendingInstalls();
            if (appCount == 0) {
                bottomBar.setVisibility(View.GONE);
                return;
            }
            if (adapter.isEditMode()) {
                bottomBar.setVisibility(View.VISIBLE);
                int count = adapter.getSelectedCount();
                String title = getResources().getQuantityString(R.plurals.header_selected_item,
                        count, count);
                ((TitleBar)getActivity().findViewById(R.id.toolbar)).setCenterText(title);
                if (count == 0) {
                    allSelectedBox.setChecked(false);
                    deleteButton.setEnabled(false);
                    // Disabled buttons are dimmed to half opacity; the else branch restores full
                    // opacity.
                    deleteButton.setAlpha(0.5f);
                    installButton.setEnabled(false);
                    installButton.setAlpha(0.5f);
                } else {
                    // The select-all box is ticked only when every row is selected; a partial
                    // selection clears it.
                    allSelectedBox.setChecked(count == adapter.getCount());
                    installButton.setEnabled(true);
                    installButton.setAlpha(1.0f);
                    deleteButton.setEnabled(true);
                    deleteButton.setAlpha(1.0f);
                }
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                String update = getResources().getQuantityString(
                        R.plurals.myapp_uninstall_count, appCount, appCount);
                updatePrompt.setText(update);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The initial screen is chosen from the cache state: not yet loaded (the cache's onStop is
        // called, then loading shown), still loading, empty, or ready to display. Observer
        // notifications later call loadHistoryList.
        super.onActivityCreated(savedInstanceState);
        updateTitleBar();
        if (BaseApplication.getInstance().getCommonCache().isUnloaded("MYAPPS")) {
            BaseApplication.getInstance().getCommonCache().onStop();
            showLoadingView();
        } else if (BaseApplication.getInstance().getCommonCache().isLoading("MYAPPS")) {
            showLoadingView();
        } else if (BaseApplication.getInstance().getCommonCache().getTasksByPackage("MYAPPS").isEmpty()) {
            showEmptyView();
        } else {
            loadHistoryList();
        }
        // Scrolls to the top in every branch, including when the list is hidden.
        swipeListView.setSelection(0);
    }

    @Override
    public boolean updateTitleBar() {
        if (adapter != null) {
            return ToolbarHelper.setupEditToolbar(getActivity(), this, adapter.isEditMode());
        }
        return false;
    }

    @Override
    public boolean onBackPressed(boolean... tags) {
        if (tags != null && tags.length > 0 && tags[0]) {
            if (swipeListView != null && swipeListView.isSomeItemSwiped()) {
                swipeListView.closeSwipedItems(true);
                setEditMode(false, true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onButtonClick(int num, int whichButton, boolean isChecked, Bundle extras) {
        switch (num) {
            case CommonConfirmDialog.DIALOG_MOBILE_DATA_REMINDER:
                // The negative button of DIALOG_MOBILE_DATA_REMINDER means "queue for Wi-Fi". When
                // the box is ticked the choice is saved as a reminder flag, which
                // handleInstallClick reads on later taps.
                boolean addWifiCache = whichButton == DialogInterface.BUTTON_NEGATIVE;
                if (isChecked) {
                    StoreUtils.recordDailyFlag(addWifiCache, 2);
                }
                // Queuing for Wi-Fi goes to the confirm step without mobile data; the other button
                // allows mobile data.
                if (addWifiCache) {
                    showInstallConfirm(true, false);
                } else {
                    showInstallConfirm(false, true);
                }
                break;
            case CommonConfirmDialog.DIALOG_INSTALL_CONFIRM:
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    // These keys must match the extras written by showInstallConfirm for
                    // DIALOG_INSTALL_CONFIRM.
                    boolean addWifiCacheConfirm = extras.getBoolean("add_wifi_cache");
                    boolean useMobileData = extras.getBoolean("use_mobile");
                    updateApps(addWifiCacheConfirm, useMobileData);
                    // Confirm and cancel on the install dialog are reported as separate events.
                    ReportManager.getInstance().reportSimpleEvent("0055");
                } else {
                    ReportManager.getInstance().reportSimpleEvent("0056");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on a row's status views are ignored in safe mode and when clicks come too quickly.
        if (id == R.id.appStatusTextView || id == R.id.appStatusDownloadView || id == R.id.appStatusLay) {
            if (StoreUtils.isSafeModeBlocked(getActivity())) {
                return;
            }
            if (StoreUtils.isClickAllowed()) {
                AppInfo app = (AppInfo) v.getTag();
                AppStatusViewHelper.onAppClick(getActivity(), v,app);
            }
        } else if (id == R.id.install_all_btn || id == R.id.install_btn) {
            if (StoreUtils.isSafeModeBlocked(getActivity())) {
                LogUtils.debug("install or update,it is safe mode.");
                return;
            }
            if (!StoreUtils.isClickAllowed()) {
                LogUtils.debug("install or update,click too quick ,ignore");
                return;
            }
            ReportManager.getInstance().reportSimpleEvent("0054");
            handleInstallClick(id);
        } else if (id == R.id.delete_btn) {
            showDeleteConfirmDialog();
            LogUtils.debug("delete selected.");
        } else if (id == R.id.all_selected) {
            if (null == adapter) {
                return;
            }
            if (null == swipeListView) {
                return;
            }
            CheckBox cb = (CheckBox) v;
            // Swiping is switched off before the select-all state is applied to every row.
            swipeListView.setSwipeAble(false);
            adapter.setSelectedAll(cb.isChecked());
            refreshBottomBar();
        } else if (id == R.id.toolbar_edit) {
            if (adapter == null) {
                return;
            }
            if (swipeListView == null) {
                return;
            }
            // Edit mode is entered only when the list has at least one row; any swiped rows are
            // closed first.
            if (swipeListView.getCount() > 0) {
                swipeListView.closeSwipedItems(true);
                setEditMode(true, true);
            }
        } else if (id == R.id.toolbar_cancel) {
            if (adapter == null) {
                return;
            }
            if (swipeListView == null) {
                return;
            }
            swipeListView.closeSwipedItems(true);
            setEditMode(false, true);
        } else {
            super.onClick(v);
        }
    }

    /**
     * The title is pluralised on the number of selected rows. On confirm the normal header is
     * shown again before the selected apps are deleted; deleteApps then leaves edit mode.
     */
    public final void showDeleteConfirmDialog() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getSelectedCount();
        String title = getResources().getQuantityString(R.plurals.delete_selected_all_title,
                count, count);
        MenuDialog dialog = new MenuDialog(getActivity());
        dialog.setTitle(title);
        dialog.setPositiveButton(R.string.delete_selected_all_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHeader.setVisibility(View.VISIBLE);
                editHeader.setVisibility(View.GONE);
                deleteApps(adapter.getSelectedAppsForDelete());
            }
        });
        dialog.show();
    }

    /**
     * Wraps a single swiped row in a list so deleteApps handles one or many the same way; null
     * values and a detached fragment are ignored.
     */
    public final void deleteApp(Object value) {
        if (value != null && getActivity() != null) {
            AppInfo ai = (AppInfo)value;
            ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
            appList.add(ai);
            deleteApps(appList);
        }
    }

    /**
     * Both flags are set on each entry before the list is passed to the cache. The toast names the
     * app when there is one entry and otherwise uses a plural count, e.g. 3 entries give the
     * plural form for 3. Afterwards an empty adapter shows the empty view, edit mode is left, or
     * the bottom bar is refreshed.
     */
    public final void deleteApps(final ArrayList<AppInfo> appList) {
        for (AppInfo ai: appList) {
            ai.isNeededSync = true;
            ai.isNeededDelete = true;
        }
        BaseApplication.getInstance().getCommonCache().removeTasks(appList, false);
        if (appList.size() == 1) {
            showToast(getString(R.string.myapp_toast_history_delete, appList.get(0).appName), Toast.LENGTH_SHORT);
        } else {
            showToast(getResources().getQuantityString(R.plurals.delete_selected_record, appList.size(), appList.size()), Toast.LENGTH_SHORT);
        }
        adapter.removeItem(appList);
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else if (adapter.isEditMode()) {
            setEditMode(false, true);
        } else {
            refreshBottomBar();
        }
    }

    /**
     * Reads the current "MYAPPS" tasks from the cache each time. An empty result shows the empty
     * view; otherwise the list, root and edit header are shown and the adapter is given the data.
     * Before onCreateView has run, a non-empty list changes nothing.
     */
    public void loadHistoryList() {
        List<AppInfo> appList = BaseApplication.getInstance().getCommonCache().getTasksByPackage("MYAPPS");
        if (appList.isEmpty()) {
            showEmptyView();
        } else {
            if (swipeListView != null) {
                swipeListView.setVisibility(View.VISIBLE);
                rootLayout.setVisibility(View.VISIBLE);
                hideStateView();
                adapter.setDataList(appList);
                setEditHeaderEnabled(true);
                refreshBottomBar();
            }
        }
    }

    /**
     * The adapter must be non-null here. The "num" argument tells onButtonClick which dialog
     * answered, and the two booleans travel in the same bundle.
     */
    public final void showInstallConfirm(boolean addWifiCache, boolean isMobileData) {
        // In edit mode the user has already picked the apps, so the confirm dialog is skipped;
        // otherwise DIALOG_INSTALL_CONFIRM carries the choices to onButtonClick.
        if (!adapter.isEditMode()) {
            ConfirmDialog dialog = new ConfirmDialog();
            Bundle extra = new Bundle();
            extra.putInt("num", CommonConfirmDialog.DIALOG_INSTALL_CONFIRM);
            extra.putBoolean("add_wifi_cache", addWifiCache);
            extra.putBoolean("use_mobile", isMobileData);
            dialog.setArguments(extra);
            dialog.show(getActivity().getFragmentManager(), "install_confirm");
        } else {
            updateApps(addWifiCache, isMobileData);
        }
    }

    /**
     * In edit mode only the selected rows are installed, and edit mode is left first; otherwise
     * every "MYAPPS" task in the cache is used. An empty list or a failed storage-space check
     * stops here. The Wi-Fi flag queues the apps for Wi-Fi; otherwise a batch download starts,
     * allowed on mobile data only when isMobileData is true.
     */
    public final void updateApps(boolean addWifiCache, boolean isMobileData) {
        List<AppInfo> updateApps = null;
        if (adapter != null && adapter.isEditMode()) {
            updateApps = adapter.getSelectedAppsForInstall();
            setEditMode(false, true);
        } else {
            updateApps = BaseApplication.getInstance().getCommonCache().getTasksByPackage("MYAPPS");
        }
        if (null == updateApps || updateApps.isEmpty()) {
            LogUtils.warn("execute all update, the applist is empty");
            return;
        }
        if (!SpaceChecker.checkSpaceForApps(getActivity(), updateApps)) {
            return;
        }
        if (addWifiCache) {
            DownloadHelper.autoDownloadOnWifi(updateApps, getSearchSource());
        } else {
            DownloadHelper.downloadBatch(updateApps, isMobileData, getSearchSource());
        }
    }

    /**
     * When the bottom bar is hidden the headers are swapped at once. Otherwise both fade over 200
     * ms on a linear curve, and visibility is swapped only at the end, so both headers are visible
     * while they fade.
     */
    public final void crossFadeViews(final View hideView, final View showView) {
        if (View.GONE == bottomBar.getVisibility()) {
            hideView.setVisibility(View.GONE);
            showView.setVisibility(View.VISIBLE);
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(hideView, "alpha", 1f, 0f);
            final ObjectAnimator showAnimator = ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    showView.setVisibility(View.VISIBLE);
                    hideView.setVisibility(View.GONE);
                }
            });
            animatorSet.playTogether(hideAnimator, showAnimator);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(200);
            animatorSet.start();
        }

    }

    /**
     * Hides the list and puts stateView into its loading state.
     */
    public final void showLoadingView() {
        if (swipeListView != null) {
            swipeListView.setVisibility(View.GONE);
        }
        if (swipeListView != null) {
            swipeListView.setVisibility(View.GONE);
        }
        StateView.showLoadingView(stateView);
    }


    /**
     * Returns, after only a debug log, when the views do not exist yet. Edit mode is left by
     * setting the adapter flag directly, without the checkbox animation or header cross-fade that
     * setEditMode would run.
     */
    public final void showEmptyView() {
        if (adapter == null || swipeListView == null) {
            LogUtils.debug("show empty history");
            return;
        }
        setEditHeaderEnabled(false);
        if (adapter.isEditMode()) {
            swipeListView.setSwipeAble(true);
            adapter.setIsEditMode(false);
            updateTitleBar();
        }
        swipeListView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        // The empty title is built from the history label.
        String title = getString(R.string.myapp_empty, getHistoryLabel());
        String description = getString(R.string.myapp_buy_des);
        StateView.showEmptyView(stateView, title, description, R.drawable.buy_empty);
    }

    /**
     * The adapter flag is set before updateTitleBar and refreshBottomBar because both read
     * isEditMode. Swiping is allowed only outside edit mode.
     */
    public final void setEditMode(boolean editMode, boolean withAnimation) {
        swipeListView.setSwipeAble(!editMode);
        adapter.setIsEditMode(editMode);
        if (withAnimation) {
            animateCheckBoxes(editMode);
        }
        updateTitleBar();
        if (editMode) {
            crossFadeViews(updateHeader, editHeader);
        } else {
            crossFadeViews(editHeader, updateHeader);
        }
        refreshBottomBar();
    }

    /**
     * Only rows currently on screen are animated, each with its own set. Showing moves the
     * checkbox frame to X 0, the foreground right by the checkbox width and the install icon to
     * its own right edge, disabled; e.g. a 48 px checkbox width puts the foreground at X 48.
     * Hiding unticks the row, moves the frame to minus that width, returns the foreground to 0 and
     * the icon to its left edge, enabled.
     */
    public final void animateCheckBoxes(boolean showFractions) {
        AnimatorSet fractionViewsAnimSet;
        Resources res = getResources();
        float fractionViewDistanceLeft = res.getDimension(R.dimen.swipe_item_checkbox_width);
        int numOfVisibleRows = swipeListView.getChildCount();
        for (int i = 0; i < numOfVisibleRows; i++) {
            MyAppSwipeItemView row = (MyAppSwipeItemView) swipeListView.getChildAt(i);
            fractionViewsAnimSet = new AnimatorSet();
            ObjectAnimator animForeground = null;
            ObjectAnimator animFraction = null;
            final ObjectAnimator animInstallButton;
            if (showFractions) {
                animFraction = ObjectAnimator.ofFloat(row.getCheckBoxFrame(), "X", new float[] {0});
                animForeground = ObjectAnimator.ofFloat(row.getForgroundLayout(), "X", new float[] {fractionViewDistanceLeft});
                final View installIconView = row.getInstallIconView();
                installIconView.setEnabled(false);
                animInstallButton = ObjectAnimator.ofFloat(installIconView, "X",
                        new float[] {installIconView.getRight()});
            } else {
                row.setChecked(false);
                animFraction = ObjectAnimator.ofFloat(row.getCheckBoxFrame(), "X",
                        new float[] {-fractionViewDistanceLeft});
                animForeground = ObjectAnimator.ofFloat(row.getForgroundLayout(), "X",
                        new float[] {0});

                final View installIconView = row.getInstallIconView();
                installIconView.setEnabled(true);
                animInstallButton =  ObjectAnimator.ofFloat(installIconView, "X",
                        new float[] {installIconView.getLeft()});
            }
            fractionViewsAnimSet.playTogether(animInstallButton, animForeground, animFraction);
            fractionViewsAnimSet.setInterpolator(new DecelerateInterpolator());
            // Each row's three moves run together for 200 ms with deceleration.
            fractionViewsAnimSet.setDuration(200);
            fractionViewsAnimSet.start();
        }
    }

    // slide to delete
    @Override
    public boolean isSwipeDeletable(View view) {
        // Swipe rows may be swiped away only outside edit mode, and also when there is no adapter
        // yet; other views use the parent class's rule.
        if (view.getParent() instanceof MyAppSwipeItemView) {
            return adapter == null || !adapter.isEditMode();
        }
        return super.isSwipeDeletable(view);
    }

    /**
     * Network type 1 (mobile) may show the mobile-data reminder, type 2 goes to the install
     * confirm with neither Wi-Fi queuing nor mobile data, type 0 shows a retry toast, and any
     * other value does nothing.
     */
    public final void handleInstallClick(int id) {
        int networkState = StoreUtils.getNetworkType();
        switch (networkState) {
        // If reminder flag 0 is set the reminder dialog is skipped: flag 1 then queues the whole
        // history list for Wi-Fi, otherwise the install confirm for mobile data is shown. Without
        // flag 0, DIALOG_MOBILE_DATA_REMINDER lists either all rows or the selected rows,
        // depending on which button was tapped.
        case 1:
            // mobile network
            if (StoreUtils.canAutoInstall(0)) {
                if (StoreUtils.canAutoInstall(1)) {
                    DownloadHelper.autoDownloadOnWifi(BaseApplication.getInstance().getCommonCache().getTasksByPackage("MYAPPS"), getSearchSource());
                } else {
                    showInstallConfirm(false, true);
                }
            } else {
                if (adapter != null) {
                    if (id == R.id.install_all_btn) {
                        // Install all sums the bytes of every row in the adapter; install selected
                        // sums only the selected rows. The total is shown in the reminder dialog.
                        List<AppInfo> listTemp = adapter.getDataList();
                        long list = BaseApplication.getInstance().getCommonCache().getTotalBytes(listTemp);
                        ConfirmDialog dialog = ConfirmDialog.newInstance(
                                CommonConfirmDialog.DIALOG_MOBILE_DATA_REMINDER, list);
                        dialog.show(getActivity().getFragmentManager(), "mobile_data_reminder");
                    } else if (id == R.id.install_btn) {
                        ArrayList<AppInfo> selectedApps = adapter.getSelectedAppsForInstall();
                        long list = BaseApplication.getInstance().getCommonCache().getTotalBytes(selectedApps);
                        ConfirmDialog dialog = ConfirmDialog.newInstance(
                                CommonConfirmDialog.DIALOG_MOBILE_DATA_REMINDER, list);
                        dialog.show(getActivity().getFragmentManager(), "mobile_data_reminder");
                    }
                }
            }
            break;
        case 2:
            showInstallConfirm(false, false);
            break;
        case 0:
            // no connection
            ToastUtils.showToastResId(R.string.retry_connection);
            break;
        default:
            break;
        }
    }

    /**
     * Used in the empty-view title and when opening a row's detail.
     */
    public String getHistoryLabel() {
        return getResources().getString(R.string.myapp_show_install_history);
    }

    @Override
    public String getSearchSource() {
        return "my_app_history";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in onCreate.
        BaseApplication.getInstance().getCommonCache().deleteObserver(this);
    }
}
