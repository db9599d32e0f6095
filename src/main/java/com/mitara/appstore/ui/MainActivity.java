/*
 * Hosts the store's main screen: a bottom bar of five tabs, each backed by a BasicFragment kept in
 * fragmentMap under the tab's view id, with only currentFragment shown in the tab_content
 * container. onCreate builds or restores the fragments and sets up the bar before routing the
 * launch intent. Later intents arrive through onNewIntent and pick a tab and a sub-list index via
 * showTabFragment. Tab changes go through switchFragment, which keeps currentTab and
 * currentFragment in step. Local broadcasts, registered shortly after launch, trigger a relogin
 * prompt or a refresh of the update-count badge, and the presenter fills the search hint flipper.
 */
package com.mitara.appstore.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.store.cache.AppCacheManager;
import app.store.client.download.update.UpdateManager;
import app.ui.detail.FragmentFactory;
import app.json.AutoUpdateUtils;
import account.login.AccountManager;
import account.user.UserInfo;
import app.store.common.core.ui.presenter.RecommendPresenter;
import app.report.ReportManager;
import app.util.AppSettings;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.appstore.R;
import com.mitara.appstore.download.service.AppsInstallService;
import com.mitara.appstore.ui.fragment.BaseFragment;
import com.mitara.appstore.ui.fragment.RankingFragment;
import com.mitara.appstore.ui.fragment.RecommendFragment;
import com.mitara.common.BaseApplication;
import com.mitara.common.core.account.SyncReloginDialog;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.AppInfo;
import com.mitara.common.toolbox.cache.AccountDataCache;
import com.mitara.common.ui.BaseMainActivity;
import com.mitara.common.ui.CommonConfirmDialog;
import com.mitara.common.ui.StatusBarActivity;
import com.mitara.common.ui.fragment.BasicFragment;
import com.mitara.common.utils.ReflectTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import smartisan.widget.BottomBar;
import smartisan.widget.SearchBar;

public class MainActivity extends BaseMainActivity implements View.OnClickListener,
        CommonConfirmDialog.DialogOnClickListener,
        IView<Boolean, ArrayList<JSONObject>>,
        StatusBarActivity.OnNetworkChangedListener {

    public FragmentManager fragmentManager;
    /**
     * Maps a tab view id (as Integer) to that tab's fragment. It is filled in initFragments and
     * cleared in onDestroy.
     */
    public Map<Object, BasicFragment> fragmentMap;
    /**
     * The fragment now shown. switchFragment keeps it in step with currentTab, and it is null
     * after onDestroy.
     */
    public BasicFragment currentFragment;
    /**
     * View id of the selected tab. 0 means none has been chosen yet, which initFragments and
     * initBottomBar treat as the app tab.
     */
    public int currentTab;
    /**
     * The last relogin dialog created; checkAccountLogin dismisses it before showing a new one.
     */
    public SyncReloginDialog reloginDialog;
    /**
     * Created in onCreate, registered for local broadcasts from the delayed launch task, and
     * unregistered in onDestroy.
     */
    public MainReceiver broadcastReceiver;
    public BottomBar bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastReceiver = new MainReceiver(this);

        setContentView(2131427407);
        // Fragments must be set up before the bottom bar, because initBottomBar reads the
        // currentTab restored here.
        initFragments(savedInstanceState);

        initBottomBar();
        setOnNetworkChangedListener(this);
        // Receiver registration happens inside this delayed task, not directly in onCreate.
        scheduleLaunchStats(getIntent());
        mPresenter = new RecommendPresenter(this);
        // Asks for view type 1, which onUpdateView answers by filling the search hint flipper.
        mPresenter.updateView(1, null, null);
        // The launch intent is routed only after the fragments and the bar exist, since
        // showTabFragment uses both.
        handleIntentAction(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends AppsInstallService a message_what of 49 and broadcasts an installed-apps check as
        // the screen is destroyed.
        Intent intent = new Intent(MainActivity.this, AppsInstallService.class);
        intent.putExtra("message_what", 49);
        startService(intent);
        StoreUtils.sendCheckInstalledBroadcast();
        // Unregistering works only because this is the same instance that registerReceivers
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        fragmentMap.clear();
        currentFragment = null;
    }

    /**
     * Subscribes broadcastReceiver to the two local actions MainReceiver handles. It is called
     * from the delayed task in scheduleLaunchStats, so these broadcasts are missed until then.
     */
    public final void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mitara.appstore.invalid.dialog");
        intentFilter.addAction("com.mitara.show.tab.bottom.update.count");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Reacts to an invalid-account broadcast and is skipped while finishing. With a cached account
     * id, it shows a new relogin dialog whose callback either stores the returned user and
     * refreshes the app cache, or logs out. With no id, it logs out at once and shows the current
     * fragment's no-login alert if that fragment is attached.
     */
    public void checkAccountLogin() {
        if (!isFinishing()) {
            // Closing any earlier dialog first keeps at most one relogin dialog open.
            if (reloginDialog != null) {
                reloginDialog.dismiss();
            }
            if (!TextUtils.isEmpty(AccountDataCache.getInstance().getId())) {
                reloginDialog = new SyncReloginDialog(this, AccountDataCache.getInstance().getAccountName());
                reloginDialog.setAccountInfoCallback(new SyncReloginDialog.AccountInfoCallback() {
                    @Override
                    public void addAccountInfo(UserInfo info) {
                        // A null user is only logged, and the cached account data is left as it
                        // was.
                        if (info == null) {
                            LogUtils.info("addAccountInfo " + info);
                        } else {
                            AccountDataCache.getInstance().setId(info.getUid());
                            AccountDataCache.getInstance().setTicket(info.getNickname());
                            AccountDataCache.getInstance().setLogin(true);
                            AppCacheManager.getInstance().requestRefresh();
                        }
                    }

                    @Override
                    public void logOutAccount(String type) {
                        LogUtils.info("logOutAccount " + type);
                        AccountManager.getInstance().logout();
                    }
                });
                reloginDialog.show();
            } else {
                AccountManager.getInstance().logout();
                boolean currentFragmentAlive = currentFragment.isAdded();
                if (currentFragmentAlive) {
                    currentFragment.showNoLoginAlertDialog(2131755836, false);
                }
                LogUtils.info("token invalid...," + currentFragmentAlive);
            }
        }
    }

    /**
     * Defers to the current fragment when it is a BaseFragment. Otherwise it reports a fixed page
     * code for the recommend page.
     */
    @Override
    public String getSourcePage() {
        if (currentFragment instanceof BaseFragment) {
            return currentFragment.getPageSource();
        }
        return "9001";
    }

    /**
     * Same rule as getSourcePage, with "recommend" as the fallback name.
     */
    @Override
    public String getSourcePageName() {
        if (currentFragment instanceof BaseFragment) {
            return currentFragment.getSourcePageName();
        }
        return "recommend";
    }

    /**
     * Builds fragmentMap by reusing fragments restored by the FragmentManager after a recreate and
     * creating any tab fragment still missing, then shows or adds the fragment for currentTab.
     * Example: after a recreate with the category tab saved, its restored fragment gets its saved
     * tab_index and title bar and is shown, while the other tabs stay hidden or unadded.
     */
    public final void initFragments(Bundle savedInstanceState) {
        fragmentMap = new HashMap<Object, BasicFragment>();
        fragmentManager = getSupportFragmentManager();

        if (savedInstanceState != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BasicFragment) {
                    BasicFragment basicFragment = (BasicFragment) fragment;
                    // Fragment tags hold the tab id
                    fragmentMap.put(Integer.valueOf(basicFragment.getTag()), basicFragment);
                    // Every restored fragment is hidden first, so the show step at the end is the
                    // only one that makes a fragment visible.
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
            // A missing "tab" key yields 0, which falls through to the default tab below.
            currentTab = savedInstanceState.getInt("tab");
        }

        // A fragment is created only for tabs with none restored. The ranking fragment is stored
        // under bottom_tab_game and the game recommend fragment under bottom_tab_rank, which the
        // ranking case in handleTypeExtra relies on.
        if (!fragmentMap.containsKey(R.id.bottom_tab_app)) {
            BasicFragment fragment = FragmentFactory.createAppRecommendFragment();
            fragmentMap.put(R.id.bottom_tab_app, fragment);
        }

        if (!fragmentMap.containsKey(R.id.bottom_tab_rank)) {
            BasicFragment fragment = FragmentFactory.createGameRecommendFragment();
            fragmentMap.put(R.id.bottom_tab_rank, fragment);
        }

        if (!fragmentMap.containsKey(R.id.bottom_tab_game)) {
            BasicFragment fragment = FragmentFactory.createRankingFragment();
            fragmentMap.put(R.id.bottom_tab_game, fragment);
        }

        if (!fragmentMap.containsKey(R.id.bottom_tab_category)) {
            BasicFragment fragment = FragmentFactory.createCategoryFragment();
            fragmentMap.put(R.id.bottom_tab_category, fragment);
        }
        if (!fragmentMap.containsKey(R.id.bottom_tab_app_manager)) {
            BasicFragment fragment = FragmentFactory.createAppManagerFragment();
            fragmentMap.put(R.id.bottom_tab_app_manager, fragment);
        }

        // currentTab is 0 on a fresh start or when no tab was saved. In that case the app tab is
        // selected and no sub-index is restored.
        if (currentTab == 0) {
            currentTab = R.id.bottom_tab_app;
            currentFragment = fragmentMap.get(currentTab);
        } else {
            currentFragment = fragmentMap.get(currentTab);
            // This branch is reached only with a saved state, because currentTab becomes nonzero
            // here only by being read from that state.
            currentFragment.mCurrTabIndex = savedInstanceState.getInt("tab_index");
            currentFragment.updateTitleBar();
        }

        // A restored fragment is already in the container and only needs showing. A new one is
        // added with the tab id as its tag, which the restore loop and switchFragment look up
        // later.
        if (currentFragment.isAdded()) {
            fragmentManager.beginTransaction().show(currentFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.tab_content, currentFragment, String.valueOf(currentTab)).commitAllowingStateLoss();
        }
    }

    /**
     * Delays three steps by 10 ms on mHandler so they run after onCreate returns: launch
     * reporting, starting the background worker with the launch intent's action and type, and
     * receiver registration.
     */
    public final void scheduleLaunchStats(final Intent intent) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReportManager.getInstance().reportLaunch();
                if (intent != null) {
                    AutoUpdateUtils.startBackgroundWorker(130, intent.getAction(), intent.getType());
                }
                registerReceivers();
            }
        }, 10);
    }

    /**
     * Adds the five tab items under the same view ids used as fragmentMap keys. It preselects
     * currentTab, or the app tab when currentTab is 0, before listening for changes.
     */
    public void initBottomBar() {
        bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        bottomBar.addBarItem(R.id.bottom_tab_app, getString(2131755685), 2131166345);
        bottomBar.addBarItem(R.id.bottom_tab_game, getString(2131755676), 2131166342);
        bottomBar.addBarItem(R.id.bottom_tab_category, getString(2131755234), 2131166331);
        bottomBar.addBarItem(R.id.bottom_tab_rank, getString(2131755402), 2131166335);
        bottomBar.addBarItem(R.id.bottom_tab_app_manager, getString(2131755550), 2131166339);
        if (currentTab == 0) {
            bottomBar.setDefaultSelectedItem(R.id.bottom_tab_app);
        } else {
            bottomBar.setDefaultSelectedItem(currentTab);
        }

        bottomBar.setup(true);
        bottomBar.setOnCheckedChangeListener(new BottomBar.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ViewGroup group, int checkedId) {
                // Reselecting the current tab does nothing. A new tab is reported first and then
                // switched to.
                if (currentTab != checkedId) {
                    ReportManager.getInstance().reportCategory(checkedId);
                    switchFragment(checkedId);
                }
            }
        });
    }

    /**
     * Sets up the header search area: the search editor starts disabled and takes its hint color
     * from a color-state resource. The hint flipper is made visible and sends its clicks to
     * onClick, which opens search. Returns the search bar container.
     */
    @Override
    public View initHeaderView() {
        View rightSearch = findViewById(R.id.search_bar);
        searchBar = (SearchBar) rightSearch.findViewById(R.id.search_editor);
        ColorStateList color = getResources().getColorStateList(2131034406);
        ((EditText) searchBar.getSearchEditor()).setHintTextColor(color);
        searchBar.setEnabled(false);
        bannerFlipper = (ViewFlipper) rightSearch.findViewById(R.id.app_banner_search_hint);
        bannerFlipper.setVisibility(View.VISIBLE);
        bannerFlipper.setOnClickListener(this);
        return rightSearch;
    }

    /**
     * Enables the search bar and simulates a click on it. It does nothing before initHeaderView
     * has set searchBar.
     */
    public final void activateSearchBar() {
        if (searchBar != null) {
            searchBar.setEnabled(true);
            searchBar.performClick();
        }
    }

    /**
     * onResume calls this, so a bar enabled by activateSearchBar before opening search is disabled
     * again on return.
     */
    public final void deactivateSearchBar() {
        if (searchBar != null) {
            searchBar.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The application's foreground flag is cleared on pause and set again in onResume.
        BaseApplication.getInstance().setForeground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        deactivateSearchBar();
        BaseApplication.getInstance().setForeground(true);
        // Resuming also asks both caches to notify and refresh, so data changed while the screen
        // was away is picked up.
        AppCacheManager.getInstance().notifyCacheChanged();
        BaseApplication.getInstance().getCommonCache().requestRefresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentAction(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A null data intent is ignored, and a "no_user" result
        // makes the current fragment show its no-login alert.
        if (requestCode == 1) {
            if (data == null) return;
            String result = data.getStringExtra("result");
            if ("no_user".equals(result)) {
                if (currentFragment != null) {
                    currentFragment.showNoLoginAlertDialog(2131755751);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For 0 or any of the five tab ids, the current fragment decides: the activity goes back
        // only when the fragment is not animating and its onBackPressed(true) returns true. Other
        // tab ids and a null fragment go straight to the default handling.
        if (currentTab == 0 || currentTab == R.id.bottom_tab_app || currentTab == R.id.bottom_tab_game || currentTab == R.id.bottom_tab_rank || currentTab == R.id.bottom_tab_category || currentTab == R.id.bottom_tab_app_manager) {
            if (currentFragment == null) {
                super.onBackPressed();
            } else {
                if (!currentFragment.mIsAnimating && currentFragment.onBackPressed(true)) {
                    LogUtils.info("pop back stack immediatly and finish activity");
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onButtonClick(int dialogId, int which, boolean checked, Bundle bundle) {
        // Dialog button results go unchanged to the fragment now shown.
        currentFragment.onButtonClick(dialogId, which, checked, bundle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The hint flipper opens search with no query, and a hint text view opens it with its
        // String tag as the query. Both also pass the current tab's name. The user icon returns to
        // the app tab.
        switch (id) {
            case R.id.app_banner_search_hint:
                activateSearchBar();
                StoreUtils.openAppDetailSearch(MainActivity.this, null, 0, StoreUtils.getTabName(currentTab), 1);
                break;
            case R.id.tab_user_icon:
                // switchFragment runs before the bar is reselected. If that selection fires the
                // bar listener, currentTab already matches after a successful switch, so no second
                // switch happens.
                switchFragment(R.id.bottom_tab_app);
                bottomBar.setDefaultSelectedItem(R.id.bottom_tab_app);
                break;
            case R.id.banner_hint_text:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    activateSearchBar();
                    StoreUtils.openAppDetailSearch(MainActivity.this, (String) v.getTag(), 7, StoreUtils.getTabName(currentTab), 1);
                }
                break;
        }
    }

    @Override
    public void onChanged(boolean isBodyChange) {
        // Network changes are passed on only when the current tab shows a RecommendFragment; other
        // tabs ignore them.
        if (currentFragment != null && currentFragment instanceof RecommendFragment) {
            ((RecommendFragment) currentFragment).onNetworkChanged(isBodyChange);
        }
    }

    /**
     * Saves currentTab and the current fragment's sub-tab index (0 with no fragment) for
     * initFragments to restore, plus country and locale tags. The if-chain only picks a string
     * resource to name the tab in the log, defaulting to the app tab's name.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("language", Locale.getDefault().getCountry());
        outState.putInt("tab", currentTab);

        int index = currentFragment != null ? currentFragment.mCurrTabIndex : 0;
        outState.putInt("tab_index", index);
        outState.putString("local_language", StoreUtils.getLocaleTag());

        int logTitle = 2131755685;
        if (currentTab == R.id.bottom_tab_app_manager) {
            logTitle = 2131755550;
        } else if (currentTab == R.id.bottom_tab_rank) {
            logTitle = 2131755402;
        } else if (currentTab == R.id.bottom_tab_category) {
            logTitle = 2131755234;
        } else if (currentTab == R.id.bottom_tab_game) {
            logTitle = 2131755676;
        }
        LogUtils.logMessage("onSaveInstanceState," + "tab = " + getResources().getString(logTitle) + ", tab_index = " + index);
        super.onSaveInstanceState(outState);
    }

    /**
     * Routes the intent's "type" extra. "update" opens the app manager tab at list 0, flagging and
     * reporting update-all as type 4 when requested and reporting type 1 otherwise. "gift"
     * reselects the bottom_tab_rank fragment at its current index and switches to it. "ranking"
     * sets the bottom_tab_game fragment to rank type 2 ordered by "latest". Null intents and empty
     * or unknown types do nothing.
     */
    public final void handleTypeExtra(Intent intent) {
        if (intent == null) return;
        String value = intent.getStringExtra("type");
        if (TextUtils.isEmpty(value)) return;
        switch (value) {
            case "update":
                Bundle bundle = null;
                boolean all = intent.getBooleanExtra("is_update_all_apps", false);
                if (all) {
                    bundle = new Bundle();
                    bundle.putBoolean("is_update_all_apps", all);
                    UpdateManager.getInstance().setUpdateAll(true);
                    ReportManager.getInstance().reportType(4);
                } else {
                    ReportManager.getInstance().reportType(1);
                }
                showTabFragment(R.id.bottom_tab_app_manager, 0, bundle);
                break;
            case "gift":
                BasicFragment fragment = fragmentMap.get(R.id.bottom_tab_rank);
                showTabFragment(R.id.bottom_tab_rank, fragment.mCurrTabIndex, null);
                switchFragment(R.id.bottom_tab_rank);
                break;
            case "ranking":
                fragment = fragmentMap.get(R.id.bottom_tab_game);
                // The fragment is created if absent so the cast below has an instance; the cast
                // needs a RankingFragment, which is what initFragments stores under this key.
                if (fragment == null) {
                    fragment = FragmentFactory.createRankingFragment();
                    fragmentMap.put(R.id.bottom_tab_game, fragment);
                }
                RankingFragment rankingFragment = (RankingFragment) fragment;
                rankingFragment.setRankType(2);
                rankingFragment.setOrderBy("latest");
                showTabFragment(R.id.bottom_tab_game, fragment.mCurrTabIndex, null);
                break;
        }
    }

    /**
     * Dispatches on the intent action and runs at launch and from onNewIntent. Both internal
     * recommend actions defer to handleTypeExtra. The common update action opens the app manager
     * tab at list 0 with the update-all flag. The common "my" action opens the same tab at list 1
     * with all intent extras. Null intents, empty actions and other actions are ignored.
     */
    public final void handleIntentAction(Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;
        Bundle bundle = null;
        switch (action) {
            case "mitara.appstore.recommend.app.detail.internal":
            case "mitara.appstore.recommend.app.detail.internal.update_all":
                handleTypeExtra(intent);
                break;
            case "com.mitara.common.update":
                boolean all = intent.getBooleanExtra("is_update_all_apps", false);
                bundle = new Bundle();
                bundle.putBoolean("is_update_all_apps", all);
                showTabFragment(R.id.bottom_tab_app_manager, 0, bundle);
                break;
            case "com.mitara.common.my":
                showTabFragment(R.id.bottom_tab_app_manager, 1, intent.getExtras());
                break;
        }
    }

    /**
     * Passes a sub-list index and extra data to a tab's fragment and selects that tab in the bar.
     * The index is stored in the bundle as "show_list". If the fragment already has arguments, the
     * bundle is merged into them. Otherwise the bundle becomes its arguments, but only while the
     * fragment is not yet added. An added fragment without arguments receives only the index
     * field.
     */
    public final void showTabFragment(int tabId, int type, Bundle bundle) {
        BasicFragment fragment = fragmentMap.get(tabId);
        Bundle envData = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("show_list", type);
        if (envData == null) {
            if (!fragment.isAdded()) {
                fragment.setArguments(bundle);
            }
        } else {
            envData.putAll(bundle);
        }
        // The index is also written directly, so a fragment that received no bundle still gets it.
        fragment.mCurrTabIndex = type;
        // No fragment transaction happens here; only the bar selection changes.
        bottomBar.setDefaultSelectedItem(tabId);
    }

    /**
     * Hides currentFragment and shows the target tab's fragment, adding it under its tab-id tag if
     * it is not yet present, then makes it current. When AutoUpdateUtils.isTimeToCheck() returns
     * false, the switch is refused and the bar selection goes back to currentTab. An unknown tab
     * id returns early with nothing changed.
     */
    public final void switchFragment(int tabId) {
        if (!AutoUpdateUtils.isTimeToCheck()) {
            bottomBar.setDefaultSelectedItem(currentTab);
            LogUtils.debug("click-->300ms");
        } else {
            BasicFragment fragment = fragmentMap.get(tabId);
            if (fragment == null) return;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            LogUtils.info("Switch fragments from " + currentFragment.getCurrentTag() + " to " + fragment.getCurrentTag());
            String tag = String.valueOf(tabId);
            Fragment addedFragList = fragmentManager.findFragmentByTag(tag);
            try {
                // An instance the manager already holds under this tag is shown rather than added
                // a second time.
                if (fragment.isAdded() || (addedFragList != null && fragment.equals(addedFragList))) {
                    transaction.show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.add(R.id.tab_content, fragment, tag).commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                // A commit failure is only logged; currentTab and currentFragment are still
                // updated below.
                LogUtils.error(e.getMessage());
            }
            fragment.updateTitleBar();
            currentTab = tabId;
            currentFragment = fragment;
        }
    }

    /**
     * Static, holding the activity through a WeakReference, so the registered receiver does not
     * keep a destroyed activity reachable. Each action is ignored once the activity has been
     * collected.
     */
    public static class MainReceiver extends BroadcastReceiver {
        public WeakReference<MainActivity> activityRef;

        public MainReceiver(MainActivity mainActivity) {
            this.activityRef = new WeakReference<MainActivity>(mainActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug(intent.getAction());
            if (TextUtils.equals(intent.getAction(), "com.mitara.appstore.invalid.dialog")) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().checkAccountLogin();
                }
            } else if (TextUtils.equals(intent.getAction(), "com.mitara.show.tab.bottom.update.count")) {
                // The badge count is the size of the cached "UPDATE" task list, or 0 when that
                // list is null.
                List<AppInfo> infos = AppCacheManager.getInstance().getTasksByPackage("UPDATE");
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().updateBadgeCount(infos != null ? infos.size() : 0);
                }
            }
        }
    }

    /**
     * Inflated from update_badge_stub on the first call that needs a visible badge, then reused.
     */
    public TextView badgeView;

    /**
     * Shows the pending-update count on the bottom bar, or hides it when the count is 0 or the
     * setting is off. An unchanged count only re-shows the badge, while a changed one notifies the
     * cache and redraws. Width and margin step by size: up to 9 uses the base width, 10 to 99 a
     * wider one, and above 99 the widest, with "99+" as the text. For example, 150 shows "99+".
     */
    public void updateBadgeCount(int count) {
        if (count == 0 || !AppSettings.isShowTabBottomUpdateCount(this)) {
            if (badgeView != null) {
                badgeView.setVisibility(View.GONE);
            }
            return;
        }
        if (badgeView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.update_badge_stub);
            stub.inflate();
            badgeView = (TextView) findViewById(R.id.tab_update_count);
        }
        int curCount = 0;
        try {
            String curCountStr = badgeView.getText().toString();
            // Empty text counts as 0. Text such as "99+" fails to parse, and the swallowed
            // exception leads straight to a redraw without notifying the cache.
            curCount = TextUtils.isEmpty(curCountStr) ? 0 : Integer.parseInt(curCountStr);
            if (curCount != count) {
                AppCacheManager.getInstance().onCacheUpdated();
            } else {
                badgeView.setVisibility(View.VISIBLE);
                return;
            }
        } catch (Exception e) {
        }
        // A negative count reaches the else branch and hides the badge.
        if (count > 0) {
            int size = getResources().getDimensionPixelSize(2131100608);
            int width = size;
            int marginRight;
            if (count > 99) {
                width = getResources().getDimensionPixelSize(2131100609);
                marginRight = getResources().getDimensionPixelSize(2131100605);
                badgeView.setText("99+");
            } else if (count > 9) {
                width = getResources().getDimensionPixelSize(2131100610);
                marginRight = getResources().getDimensionPixelSize(2131100606);
                badgeView.setText(String.valueOf(count));
            } else {
                marginRight = getResources().getDimensionPixelSize(2131100604);
                badgeView.setText(String.valueOf(count));
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, size);
            params.topMargin = getResources().getDimensionPixelSize(2131100607);
            params.rightMargin = marginRight;
            badgeView.setLayoutParams(params);
            badgeView.setVisibility(View.VISIBLE);
            // With a large font scale, the badge text size is capped through ReflectTool.
            if (StoreUtils.isFontScaleLarge()) {
                ReflectTool.setMaxTextSize(badgeView, 2131099936);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public ViewFlipper bannerFlipper;
    public SearchBar searchBar;

    /**
     * Presenter errors are ignored, so the hint flipper keeps whatever it showed before.
     */
    @Override
    public void onRequestError(Throwable throwable) {

    }

    /**
     * Only check id 1 is acted on, filling the hint flipper with the returned search words. With
     * at least one word, the editor's own hint is cleared and the flipper disabled. With two or
     * more, the flipper starts cycling without animating its first view.
     */
    @Override
    public void onUpdateView(int checkId, Boolean isVisible, ArrayList<JSONObject> model) {
        switch (checkId) {
            case 1:
                StoreUtils.fillSearchWords(this, bannerFlipper, model, this);
                if (bannerFlipper.getChildCount() > 0) {
                    ((EditText) searchBar.getSearchEditor()).setHint("");
                    bannerFlipper.setEnabled(false);
                }
                if (bannerFlipper.getChildCount() > 1) {
                    bannerFlipper.setAnimateFirstView(false);
                    bannerFlipper.startFlipping();
                }
                break;
        }
    }
}
