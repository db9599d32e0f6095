/*
 * Hosts a tabbed page: a ButtonGroup of tab buttons and a container in which one TabFragment child
 * is shown at a time. onCreate builds the map from tab index to tab, reusing tabs the child
 * manager restored and adding missing ones, with a layout that depends on a device check and a
 * system version check; onCreateView then binds the buttons to that map. Each resume chooses a tab
 * from the show_list argument, the saved index or the first tab, and switchTab hides the current
 * tab and shows or adds the next. Back presses, title-bar setup, hidden-state changes and
 * button-group clicks are forwarded to the current tab.
 */
package com.mitara.common.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.ui.fragment.tab.TabCollectionFragment;
import com.mitara.common.core.ui.fragment.tab.TabFragment;
import com.mitara.common.core.ui.fragment.tab.TabMyAppsFragment;
import com.mitara.common.core.ui.fragment.tab.TabSystemAppsFragment;
import com.mitara.common.core.ui.fragment.tab.TabUpdateFragment;
import com.mitara.common.ui.widget.ParentView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import smartisan.widget.ButtonGroup;

public class MainFragment extends AbstractFragment {

    public FragmentManager childFragmentManager = null;

    /**
     * Restored from saved state, then overwritten with the current locale language in restoreTabs
     * and saved again in onSaveInstanceState.
     */
    public String language = null;

    /**
     * Arguments whose show_list picks the initial tab; taken from getArguments or rebuilt from
     * saved state.
     */
    public Bundle pendingArguments;

    /**
     * Map key of the shown tab; -1 means no tab is shown yet, which getTabFragment turns into
     * null.
     */
    public int currentTabIndex = -1;
    public ParentView rootView;

    /**
     * Keys are Integer tab indices; a key may hold null, which hides that tab's button.
     */
    public Map<Object, TabFragment> tabFragments;
    public ButtonGroup tabButtonGroup = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabFragments = new HashMap<>();
        childFragmentManager = getChildFragmentManager();
        restoreArguments(savedInstanceState);
        restoreTabs(savedInstanceState);
    }

    /**
     * Without saved state the fragment's own arguments are used. After recreation, a saved
     * show_list of 0 or more is copied into the arguments only when they lack one, so a request
     * already in the arguments wins; for example saved 2 with no arguments gives a new bundle
     * {show_list: 2}. A negative saved value leaves pendingArguments null.
     */
    public final void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            pendingArguments = getArguments();
            return;
        }
        language = savedInstanceState.getString("language");
        int index = savedInstanceState.getInt("show_list", -1);
        if (index >= 0) {
            Bundle arg = getArguments();
            if (arg == null) {
                arg = new Bundle();
                arg.putInt("show_list", index);
            } else if (!arg.containsKey("show_list")) {
                arg.putInt("show_list", index);
            }
            pendingArguments = arg;
        }
    }
    public final void restoreTabs(Bundle savedInstanceState) {
        String currentLanguage = Locale.getDefault().getLanguage();

        if (savedInstanceState != null) {
            // Tabs the child manager restored are put back under the number parsed from their tag,
            // which switchTab set to the tab index.
            List<Fragment> fragments = childFragmentManager.getFragments();
            for (Fragment f : fragments) {
                if (f != null && f instanceof TabFragment) {
                    tabFragments.put(Integer.valueOf(f.getTag()), (TabFragment) f);
                }
            }

            currentTabIndex = savedInstanceState.getInt("current_tab_index", -1);
        } else {
            tabFragments.clear();
        }

        language = currentLanguage;

        // Missing slots are filled: 0 and 1 always. When the device check and the 4.1.0 version
        // check both pass, 2 is the collection tab and 3 the system apps tab; when only the device
        // check passes, 2 holds null and the collection tab moves to 3; otherwise only 2 is added,
        // as the collection tab.
        if (!tabFragments.containsKey(0)) {
            tabFragments.put(0, new TabUpdateFragment());
        }

        if (!tabFragments.containsKey(1)) {
            tabFragments.put(1, new TabMyAppsFragment());
        }

        if (StoreUtils.isSmartisanDevice()) {
            if (StoreUtils.isVersionNotOlder("4.1.0", StoreUtils.getOsVersion(false))) {
                if (!tabFragments.containsKey(2)) {
                    tabFragments.put(2, new TabCollectionFragment());
                }
                if (!tabFragments.containsKey(3)) {
                    tabFragments.put(3, new TabSystemAppsFragment());
                }
            } else {
                if (!tabFragments.containsKey(2)) {
                    tabFragments.put(2, null);
                }
                if (!tabFragments.containsKey(3)) {
                    tabFragments.put(3, new TabCollectionFragment());
                }
            }
        }
        else {
            if (!tabFragments.containsKey(2)) {
                tabFragments.put(2, new TabCollectionFragment());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = (ParentView) inflater.inflate(R.layout.fragment_main_manager, parent, false);
        //button group
        tabButtonGroup = (ButtonGroup) rootView.findViewById(R.id.myapp_tab_radiogroup);
        tabButtonGroup.setButtonGroupShadowVisibility(true);
        // Needs tabFragments, which onCreate filled.
        initViews();
        return rootView;
    }

    /**
     * Blocks tab switching by making the activity's main_footer view and every tab button
     * unclickable.
     */
    public void disableTabs() {
        View footerView = getActivity().findViewById(R.id.main_footer);
        footerView.setClickable(false);
        if (tabButtonGroup != null) {
            for (int i = 0 ; i < tabButtonGroup.getButtonCount(); i++) {
                tabButtonGroup.getButton(i).setClickable(false);
            }
        }
    }

    /**
     * Reverses disableTabs.
     */
    public void enableTabs() {
        View footerView = getActivity().findViewById(R.id.main_footer);
        footerView.setClickable(true);
        if (tabButtonGroup != null) {
            for (int i = 0 ; i < tabButtonGroup.getButtonCount(); i++) {
                tabButtonGroup.getButton(i).setClickable(true);
            }
        }
    }

    public void initViews(){
        // Buttons beyond the map size are left as they are, and a null slot hides its button. Each
        // shown tab learns its button position through mCurrentIndex, and the button takes the
        // tab's own id so onClick can route by it.
        int tabCount = tabButtonGroup.getButtonCount();
        if (tabCount > tabFragments.size()) {
            tabCount = tabFragments.size();
        }
        for (int i = 0 ; i < tabCount; i++) {
            TabFragment tab = tabFragments.get(i);
            if (tab == null) {
                tabButtonGroup.getButton(i).setVisibility(View.GONE);
            } else {
                tab.mCurrentIndex = i;
                tabButtonGroup.getButton(i).setId(tab.getButtonId());
                tabButtonGroup.setButtonText(i, getResources().getString(tab.getTitleResId()));
                tabButtonGroup.getButton(i).setOnClickListener(this);
                StoreUtils.applyLocaleTextSize(tabButtonGroup.getButton(i));
            }
        }
    }

    /**
     * The choice runs in order: a show_list index below the map size, then a saved index above 0,
     * then tab 0. A non-empty bundle without show_list reads 0 and selects tab 0; show_list 5 with
     * four tabs is ignored.
     */
    public final void applyInitialTab() {
        if (pendingArguments == null) {
            pendingArguments = getArguments();
        }

        int targetIndex = -1;
        if (pendingArguments != null && !pendingArguments.isEmpty()) {
            int index = pendingArguments.getInt("show_list", 0);
            if (index < tabFragments.size()) {
                targetIndex = index;
            }
        }
        if (targetIndex >= 0) {
            // switch to correct tab
            switchTab(targetIndex);
        } else if (currentTabIndex > 0) {
            // switch to saved tab
            switchTab(currentTabIndex);
        } else {
            // switch to the first tab
            switchTab(0);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, before the base class resume.
        applyInitialTab();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_tab_index", currentTabIndex);
        outState.putString("language", language);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressed(boolean... keyBackOrHome) {
        // With no current tab, true is returned.
        AbstractFragment currentFragment = getTabFragment(currentTabIndex);
        if (currentFragment == null) {
            return true;
        }
        return currentFragment.onBackPressed(keyBackOrHome);
    }

    @Override
    public boolean updateTitleBar() {
        TabFragment currentFragment = getTabFragment(currentTabIndex);
        if (currentFragment != null) {
            return currentFragment.updateTitleBar();
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TabFragment currentFragment = getTabFragment(currentTabIndex);
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        } else {
            super.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onClick(View v) {
        // These ids are the ones initViews copied from each tab's getButtonId. collection_btn
        // picks 3 under the same device and version conditions that put the collection tab at
        // index 3 in restoreTabs.
        final int viewId = v.getId();
        if (viewId == R.id.update_btn) {
            switchTab(0);
        } else if (viewId == R.id.buy_btn) {
            switchTab(1);
        } else if (viewId == R.id.collection_btn ) {
            if (StoreUtils.isSmartisanDevice()&&!StoreUtils.isVersionNotOlder("4.1.0", StoreUtils.getOsVersion(false))) {
                switchTab(3);
            }
            else {
                switchTab(2);
            }
        } else if (viewId == R.id.system_apps_btn) {
                switchTab(3);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onButtonClick(int id, int viewIndex, boolean checked, Bundle args) {
        TabFragment currentFragment = getTabFragment(currentTabIndex);
        if (currentFragment != null) {
            currentFragment.onButtonClick(id, viewIndex, checked, args);
        }
    }

    public final void switchTab(int index) {
        // A null slot, such as index 2 when the collection tab sits at 3, is logged and nothing
        // changes.
        TabFragment nextTab = getTabFragment(index);

        if (nextTab == null) {
            LogUtils.info("switch tab :next tab is null.");
            return ;
        }

        // Any non-empty arguments are used up here: they are cleared, and only a true update-all
        // flag is handed to the next tab.
        if (getArguments() != null && !getArguments().isEmpty()) {
            boolean updateAllApps = getArguments().getBoolean("is_update_all_apps");
            getArguments().clear();
            if (updateAllApps) {
                Bundle args = new Bundle();
                args.putBoolean("is_update_all_apps", updateAllApps);
                nextTab.setArguments(args);
            }
        }

        // The activated button is the tab's own position from initViews, which differs from index
        // when getTabFragment falls back to tab 0. It is refreshed even when the index is
        // unchanged, just before the early return.
        if (!tabButtonGroup.getButton(nextTab.mCurrentIndex).isActivated()) {
            tabButtonGroup.setButtonActivated(nextTab.mCurrentIndex);
        }

        if (currentTabIndex == index) return;

        FragmentTransaction ft = childFragmentManager.beginTransaction();
        String fromTitle = "unkown";
        TabFragment currentTab = getTabFragment(currentTabIndex);
        if (currentTab != null) {
            ft.hide(currentTab);
            fromTitle = getResources().getString(currentTab.getTitleResId());
        }
        // The index as a string, which restoreTabs parses back after recreation.
        String tag = String.valueOf(index);
        // A failed commit is only logged, and currentTabIndex is still set to index afterwards.
        try {
            if (nextTab.isAdded()) {
                ft.show(nextTab).commitAllowingStateLoss();
            } else {
                ft.add(R.id.fragment_container, nextTab, tag).commitAllowingStateLoss();
            }
        } catch (IllegalStateException ise) {
            LogUtils.error(ise.getMessage());
        }
        currentTabIndex = index;

        LogUtils.info("switch tab from " + fromTitle + " to " + getResources().getString(nextTab.getTitleResId()));
    }

    public final TabFragment getTabFragment(int index) {
        // Returns null for an empty map, a negative index or a key holding null; an index at or
        // beyond the map size falls back to tab 0, so with three slots index 3 gives tab 0.
        if (tabFragments.isEmpty() || index < 0)
            return null;

        // fall back
        if (tabFragments.size() > index)
            return tabFragments.get(index);
        else
            return tabFragments.get(0);
    }

    @Override
    public String getSearchSource() {
        return "myapp";
    }
}
