/*
 * Runs a search screen: a search bar's editor drives a suggestion list, and a results list shows
 * full searches, with every network request sent through a SearchPresenter that answers through
 * onUpdateView with a status code and its data. While the bar is in search mode, typing calls
 * searchKeyword for suggestions. Submitting, tapping a suggestion word or tapping a chip calls
 * startSearch, which hides the other panels, shows a loading state and requests page 1. State
 * shared across these paths is searchKey, lastSearchType, lastSearchTime (checked against 300 ms
 * windows), skipTextChange and downloadCount. Subclasses build and bind the lists through the
 * abstract methods. onCreate registers with the common cache observer and EventBus, and onDestroy
 * unregisters from both.
 */
package com.mitara.common.core.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.store.common.core.data.FetchDataDispatcher;
import app.store.common.core.ui.presenter.SearchPresenter;
import app.util.LogUtils;
import app.util.PreferenceHelper;
import app.util.StoreUtils;
import app.util.ToastUtils;
import app.report.ReportManager;

import com.mitara.common.AnimationEndCallBack;
import com.mitara.common.BaseApplication;
import com.mitara.common.R;
import com.mitara.common.core.AppStatusViewHelper;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.eventbus.OnSubEvent;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppList;
import com.mitara.common.model.RecommendAppGroupInfo;
import com.mitara.common.model.RelatedAppInfo;
import com.mitara.common.model.SearchHotWords;
import com.mitara.common.model.SearchParams;
import com.mitara.common.model.SupposeAppInfo;
import com.mitara.common.network.ads.AdsReportManager;
import com.mitara.common.network.api.CommonAPIHelper;
import com.mitara.common.networkv2.entity.Head;
import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.ui.GameSubDetailActivity;
import com.mitara.common.ui.StatusBarActivity;
import com.mitara.common.ui.dialog.ReserveGameDialog;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.listener.IRelatedClickListener;
import com.mitara.common.ui.listener.ISupposeListener;
import com.mitara.common.ui.widget.AppGroupView;
import com.mitara.common.ui.widget.FlowLayout;
import com.mitara.common.ui.widget.RefreshLoadListView;
import com.mitara.common.ui.widget.SearchChipsView;
import com.mitara.common.ui.widget.SubButton;
import com.mitara.common.utils.ReflectTool;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import smartisan.util.NavigationBarHelper;
import smartisan.widget.SearchBar;

/**
 * One instance takes search-bar, editor, list, cache-observer, app-state and related-app callbacks
 * itself, so many listeners below are just `this`.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class ASearchDetailActivity extends StatusBarActivity implements IView<Integer, Object>, View.OnClickListener,SearchBar.OnEditorClickListener, SearchBar.OnCancelClickListener,
        TextView.OnEditorActionListener, TextWatcher, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, Observer, AppStatusViewHelper.StateCallback, IRelatedClickListener {

    public AppGroupView hotAppsGroupView;
    public FlowLayout popFlowLayout;
    public String originalFrom;
    /**
     * The launch mode read in initData. Type 7 carries a hint word, types 8 and 9 carry a keyword
     * to search at once, and 0 loads the initial page. initData overwrites this default, using 0
     * when the extra is absent.
     */
    public int originalType = 8;
    public List<SearchHotWords> hotWords;
    public View clearHistoryView;
    public FlowLayout hotWordsLayout;
    public ViewGroup stateView;
    /**
     * Set by startSearch and by an app-status click. The refresh button re-requests with this
     * value and lastSearchType.
     */
    public String searchKey = null;// 当前搜索的关键字
    /**
     * Reused holder for the app whose related-apps request is in flight. onClick fills it for an
     * appStatusLay tap, and onUpdateView reads it when status 500005 arrives.
     */
    public SupposeAppInfo supposeInfo;
    public View divLine1;
    public View divLine2;
    public View divLine3;
    public View divLine4;
    public View divLine5;
    /**
     * The three recommendation groups are filled in order by showRecommendGroups. Their background
     * is set to opaque white in initView.
     */
    public AppGroupView searchGroup1View;// 推荐应用区域
    public AppGroupView searchGroup2View;// 推荐应用区域
    public AppGroupView searchGroup3View;// 推荐应用区域
    public SearchPresenter presenter;

    public RelativeLayout statusContainer;
    /**
     * Becomes true only when the cancel view is clicked. The search bar's animation-end callback
     * reads it through isSearchCancelled and then hides the keyboard and finishes.
     */
    public boolean finishAfterAnimation = false;
    /**
     * Holds "search_type=search" after an editor submit or "search_type=keyword" after a list item
     * click. onClick appends it to a download URL, treating empty or null the same as keyword.
     */
    public String searchType;
    /**
     * Guards one programmatic setText so onTextChanged does not start a suggestion query.
     * onTextChanged clears it when it sees it set, and startSearch also clears it right after its
     * own setText.
     */
    public boolean skipTextChange = false;
    public JSONObject searchExtras = null;
    public SearchBar searchBar;
    public EditText searchEditor;
    public RelativeLayout searchHistoryLayout;
    public View flowLayoutContainer;
    public ListView searchListView;
    public RefreshLoadListView appListView;
    /**
     * Stamped in onCreate, searchKeyword and startSearch. onClick ignores editor taps within 300
     * ms of it, and onResume skips its refresh unless more than 300 ms have passed.
     */
    public long lastSearchTime = 0;
    /**
     * Downloads started while results show. onState increments it, and hideAppList reports it and
     * resets it to zero, mirroring each value into preferences.
     */
    public int downloadCount = 0;
    /**
     * Created with the activity on the UI thread, so posted runnables touch views on that thread.
     * onDestroy removes every pending post.
     */
    public final Handler handler = new Handler();
    /**
     * The type used by the last startSearch. The refresh button and researchInput reuse it.
     */
    public int lastSearchType = 8;
    /**
     * The view whose tag supplied a drag URL; when the tapped view had no app info, this is its
     * parent.
     */
    public View dragSourceView;
    /**
     * Reads the AppInfo from the plain view tag, while appDetailClickListener reads the tag keyed
     * by R.id.appinfo. Both are handed to the group views.
     */
    public View.OnClickListener appStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppInfo appInfo = (AppInfo) v.getTag();
            AppStatusViewHelper.onAppClick(ASearchDetailActivity.this, v, appInfo);
        }
    };
    public View.OnClickListener appDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StoreUtils.openAppDetail(ASearchDetailActivity.this, (AppInfo) v.getTag(R.id.appinfo),0, ASearchDetailActivity.this.getString(R.string.search));
        }
    };
    /**
     * Caps the editor text at 26 bytes in GB18030. The result length is existing bytes plus
     * inserted bytes minus the bytes of the range being replaced. Example: "abc" (3) plus two
     * common CJK characters (2 bytes each, 4) gives 7, which is accepted. About 26 ASCII letters
     * or 13 such characters fit.
     */
    public InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int destLen = dest.toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                int currentLen = destLen + sourceLen - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                if (currentLen > 26) {
                    // 超过最大长度
                    ToastUtils.showToastAsync(getString(R.string.search_key_over_length), 0);
                    // Returning an empty string drops the whole insertion; it is not truncated to
                    // fit.
                    return "";
                }
                // A deletion (empty source over a non-empty range) returns the empty replacement,
                // so the range is still removed.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException mE) {
                mE.printStackTrace();
                return "";
            }

            return source;
        }
    };
    /**
     * Does anything only while the sidebar is showing. It takes the download URL from the view's
     * app-info tag, or from its parent's when the view has none. It always returns true, so the
     * long click is consumed even when nothing is found.
     */
    public View.OnLongClickListener dragLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (ReflectTool.isSidebarShowing(BaseApplication.getInstance())) {
                String longClickUrl = "";
                AppInfo appInfo = (AppInfo) (v.getTag(R.id.appinfo));
                if (appInfo != null) {
                    longClickUrl = appInfo.appDownloadUrl;
                } else {
                    // 使用父视图上的应用信息
                    v = (View) v.getParent();
                    if (v != null) {
                        AppInfo parentInfo = (AppInfo) (v.getTag(R.id.appinfo));
                        if (parentInfo != null) {
                            longClickUrl = parentInfo.appDownloadUrl;
                        }
                    }
                }
                if (!TextUtils.isEmpty(longClickUrl)) {
                    dragSourceView = v;
                    ToastUtils.showToastDefault("getShortLink");
                } else {
                    LogUtils.debug("The drag download url is null");
                }
            }
            return true;
        }
    };
    /**
     * An unsubscribe click opens the abandon dialog for the button and returns false. A subscribe
     * click returns true.
     */
    public SubButton.OnSubListener subListener = new SubButton.OnSubListener() {
        @Override
        public boolean onSubClick(SubButton sender, boolean subscribe) {
            if (!subscribe) { // 取消
                new ReserveGameDialog(ASearchDetailActivity.this).showAbandonDialog(sender);
                return false;
            }
            return true;
        }

        @Override
        public void onSubSuccess(SubButton sender, boolean subscribe) {
            if (subscribe) { // 预约提示
                new ReserveGameDialog(ASearchDetailActivity.this).showReserveDialog();
            }
            // 数据回调
            Object tag = sender.getTag(R.id.appinfo);
            // Copies the button's new status back into the row's AppInfo, so a later rebind of the
            // row shows the subscribed state.
            if(tag instanceof AppInfo) {
                ((AppInfo) tag).mStatus = sender.getStatus();
            }
        }

        @Override
        public void onSubFail(SubButton sender, Head head) { }
    };

    /**
     * Fixed page code sent with reports from this screen.
     */
    @Override
    public String getSourcePage() {
        return "9007";
    }

    @Override
    public String getSourcePageName() {
        return getString(R.string.search);
    }

    @Override
    public View initHeaderView() {
        return findViewById(R.id.main_header);
    }

    /**
     * Must run after initView: the type 7 path sets the editor hint, and types 8 and 9 call
     * startSearch, which uses the views. Any type other than 0, 7, 8 or 9 matches no case and
     * loads nothing.
     */
    public final void initData() {
        presenter = new SearchPresenter<>(this);
        originalFrom = getIntent().getStringExtra("original_from");
        originalType = getIntent().getIntExtra("original_type", 0);
        switch (originalType) {
            // Type 7 shows the passed hot word as the hint, then falls through to the normal
            // initial load.
            case 7:
                String hotWord = getIntent().getStringExtra("original_extra");
                if (!TextUtils.isEmpty(hotWord)) {
                    searchEditor.setHint(hotWord);
                }
                // falls through
            case 0:
                presenter.loadInitialData();
                break;
            case 8:
            case 9:
                // Types 8 and 9 search the passed keyword right away without animation. Without a
                // keyword they fall back to type 0 and load the initial page.
                String originalExtra = getIntent().getStringExtra("original_extra");
                if (TextUtils.isEmpty(originalExtra)) {
                    originalType = 0;
                    presenter.loadInitialData();
                } else {
                    startSearch(originalExtra, originalType, false);
                }
                break;
        }
    }

    public void initView() {
        statusContainer = (RelativeLayout) findViewById(R.id.status_container);
        stateView = StateView.getStateView(statusContainer);
        searchBar = (SearchBar) findViewById(R.id.searchbar_edit_layout);
        ImageView shadowView = (ImageView) findViewById(R.id.header_shadow);
        searchBar.setOnCancelClickListener(this);
        searchBar.setOnEditorClickListener(this);
        // The cancel animation always plays, but the activity finishes only when the cancel view
        // set finishAfterAnimation.
        searchBar.setAnimationListenr(new SearchBar.AnimationListenr() {
            @Override
            public void onAnimationStart() {
            }
            @Override
            public void onAnimationEnd() {
                if (isSearchCancelled(ASearchDetailActivity.this)) {
                    StoreUtils.hideKeyboardForView(searchEditor);
                    finish();
                }
            }
        });
        ImageView view = (ImageView) searchBar.getCancelView();
        view.setImageResource(smartisan.widget.R.drawable.standard_icon_cancel_reverse_selector);
        view.setContentDescription(getResources().getString(R.string.smt_cancel));
        searchBar.getClearView().setOnClickListener(this);
        searchEditor = (EditText) searchBar.getSearchEditor();
        // Installs the 26-byte GB18030 limit; setFilters replaces any filters the editor already
        // had.
        searchEditor.setFilters(new InputFilter[]{lengthFilter});
        // Returns true for every drag event and performs no other action on it.
        searchEditor.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });
        searchEditor.addTextChangedListener(this);
        searchEditor.setOnEditorActionListener(this);
        searchListView = (ListView) findViewById(R.id.search_lv);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnItemLongClickListener(this);
        NavigationBarHelper.setBottomPaddingWhenNavigationBarStatusChange(searchListView);
        // Lets the subclass bind the suggestion adapter before any query can fill the list.
        attachListView(searchListView);
        searchHistoryLayout = (RelativeLayout) findViewById(R.id.search_history_ly);
        hotAppsGroupView = (AppGroupView) findViewById(R.id.rv_search_hot_apps);
        popFlowLayout = (FlowLayout)findViewById(R.id.flow_pop_layout);
        clearHistoryView = findViewById(R.id.clear_history);
        clearHistoryView.setOnClickListener(this);
        hotWordsLayout = (FlowLayout)findViewById(R.id.flow_layout);
        hotWordsLayout.setMaxRows(1);
        flowLayoutContainer = findViewById(R.id.flow_layout_container);
        divLine1 = findViewById(R.id.div_line_1);
        divLine2 = findViewById(R.id.div_line_2);
        divLine3 = findViewById(R.id.div_line_3);
        divLine4 = findViewById(R.id.div_line_4);
        divLine5 = findViewById(R.id.div_line_5);
        searchGroup1View = (AppGroupView) findViewById(R.id.search_group1);
        searchGroup2View = (AppGroupView) findViewById(R.id.search_group2);
        searchGroup3View = (AppGroupView) findViewById(R.id.search_group3);

        searchGroup1View.setBackgroundColor(0xffffffff);
        searchGroup2View.setBackgroundColor(0xffffffff);
        searchGroup3View.setBackgroundColor(0xffffffff);
        // Search mode is switched on 50 ms after setup through the handler. Until then
        // onTextChanged and afterTextChanged do nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchBar.onClickSearchEditor(true);
            }
        }, 50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search_activity);
        initView();
        initData();
        BaseApplication.getInstance().getCommonCache().addObserver(this);
        // Opens the 300 ms window that onClick and onResume compare against.
        lastSearchTime = System.currentTimeMillis();
        EventBus.getDefault().register(this);
    }

    /**
     * When more than 300 ms have passed since the last search stamp, this waits 50 ms and then
     * syncs the keyboard with the visible list. The keyboard is hidden while results show and
     * raised otherwise, and the visible lists are rebound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (System.currentTimeMillis() - lastSearchTime > 300) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (appListView != null && appListView.isShown()) {
                        setKeyboardVisible(false);
                        updateListView(appListView);
                    } else {
                        setKeyboardVisible(true);
                    }
                    if (searchListView != null && searchListView.isShown()) {
                        updateListView(searchListView);
                    }
                    // Set by the OnSubEvent and LoginEvent handlers. The current query is re-run
                    // once and the flag cleared.
                    if (mIsRefresh) {
                        researchInput();
                        mIsRefresh = false;
                    }

                }
            }, 50);
        }
    }

    /**
     * hideAppList runs first so any pending download count is reported. Removing the handler
     * callbacks stops delayed runnables from touching views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideAppList();
        BaseApplication.getInstance().getCommonCache().deleteObserver(this);
        FetchDataDispatcher.getInstance().unregisterPresenter(500001);
        if (presenter != null) {
            presenter.cancelAll();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // In search mode, back goes to the search bar's cancel action instead of finishing
        // directly.
        if (searchBar != null && searchBar.isSearchMode()) {
            searchBar.onClickCancelView(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The fade transition applies only when the screen was opened without an original_from
        // extra.
        if (originalFrom == null) {
            overridePendingTransition(R.anim.a_search_fade_in, R.anim.a_search_fade_out);
        }
    }

    /**
     * Dispatches by view id. The editor, clear and cancel views are matched against the search
     * bar's own ids, then the layout ids, and any other view falls back to its click_event tag.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == searchBar.getSearchEditor().getId()) {
            if (System.currentTimeMillis() - lastSearchTime < 300) {// 刚进入页面或刚搜索过时忽略点击
                LogUtils.info("ignore onclick event.");
                return;
            }
            // Outside the 300 ms window, tapping an editor that holds text re-runs the suggestion
            // query with the keyboard shown.
            String key = searchEditor.getText().toString();
            if (!TextUtils.isEmpty(key)) {
                searchKeyword(key, true);
            }
            return;
        }

        // The report code depends on which panel is visible. Emptying the editor then reaches
        // onTextChanged, which calls resetSearchState in search mode.
        if (view.getId() == searchBar.getClearView().getId()) {
            if (appListView != null && appListView.getVisibility() == View.VISIBLE) {
                ReportManager.getInstance().reportSourcePage("0071", 3);
            } else if (searchListView != null && searchListView.getVisibility() == View.VISIBLE) {
                ReportManager.getInstance().reportSourcePage("0071", 2);
            }
            searchEditor.setText(null);
            return;
        }

        // Only records the flag and reports here. The finish happens later in the search bar's
        // animation-end callback.
        if (view.getId() == searchBar.getCancelView().getId()) {
            ReportManager rpManager = ReportManager.getInstance();
            finishAfterAnimation = true;
            if (appListView != null && appListView.getVisibility() == View.VISIBLE) {
                rpManager.reportSourcePage("0070", 3);
            } else if (searchListView != null && searchListView.getVisibility() == View.VISIBLE) {
                rpManager.reportSourcePage("0070", 2);
            } else if (searchHistoryLayout != null && searchHistoryLayout.getVisibility() == View.VISIBLE) {
                rpManager.reportSourcePage("0070", 1);
            }
            return;
        }

        // An app's action button was tapped. A related-apps request may be sent first, then the
        // current search type and keyword are tagged onto the download URL before
        // AppStatusViewHelper handles the action.
        if (view.getId() == R.id.appStatusLay) {
            AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
            boolean allowSupposeInfo = false;
            int status = BaseApplication.getInstance().getCommonCache().getAppStatus(appInfo.appPackageName);
            Object doNotShowTag = view.getTag(R.id.app_do_not_show_suppose_info);
            // An explicit Boolean tag wins. Without one, the suggestion is hidden when the app's
            // API URL starts with the prefix StoreUtils gives for code 500001.
            boolean doNotShow = (doNotShowTag instanceof Boolean) ? (boolean) doNotShowTag
                    : StoreUtils.startsWithPrefix(appInfo.mApiUrl,
                    500001);
            // Related apps are requested only for apps with source "local" whose cached status is
            // 32 or 64.
            if (!doNotShow && appInfo.appSource.equals("local")
                    && ((status == 32) || status == 64)) {
                allowSupposeInfo = true;
            }
            String kwd = "kwd=";
            if (allowSupposeInfo) {// 请求关联应用的数据
                if (supposeInfo == null) {
                    supposeInfo = new SupposeAppInfo();
                }
                supposeInfo.setSupposeListener((ISupposeListener) view.getTag(R.id.suppose_listener));
                supposeInfo.setSuperPos((Integer) view.getTag(R.id.app_row_index));
                supposeInfo.setSuperInfo(appInfo);
                supposeInfo.setSuperName(appInfo.appName);
                // Request type 17 goes out with the app name and package, and its answer comes
                // back as status 500005 in onUpdateView.
                requestSearchWithPackage(17, appInfo.appName, 1, null, appInfo.appPackageName);
            }

            searchKey = searchEditor.getText().toString();
            if (!TextUtils.isEmpty(searchKey)) {
                // Uri.encode percent-escapes the keyword so it can sit inside the URL.
                kwd += Uri.encode(searchKey);
                if ("search_type=keyword".equals(searchType)
                        || TextUtils.isEmpty(searchType)) {
                    // The old suffix and everything after it are stripped before the new pair is
                    // appended, so repeated taps do not stack. Example:
                    // "d?id=1&search_type=keyword&kwd=a" becomes "d?id=1", then
                    // "d?id=1&search_type=keyword&kwd=b". Any other searchType value leaves the
                    // URL unchanged.
                    removeUrlSuffix(appInfo, "&search_type=keyword");
                    // 当前搜索的类型
                    appInfo.appDownloadUrl += "&search_type=keyword"
                            + "&" + kwd;
                } else if ("search_type=search".equals(searchType)) {
                    removeUrlSuffix(appInfo, "&search_type=search");
                    // 当前搜索的类型
                    appInfo.appDownloadUrl += "&search_type=search"
                            + "&" + kwd;
                }
            }
            AppStatusViewHelper.handleAppClick(ASearchDetailActivity.this, view, appInfo, this);

        } else if (view.getId() == R.id.app_list_item) {
            AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
            StoreUtils.openAppDetail(ASearchDetailActivity.this, appInfo, 0, ASearchDetailActivity.this.getString(R.string.search));
            String keyword = searchEditor != null && searchEditor.getText() != null
                    ? searchEditor.getText().toString() : "";
            CommonAPIHelper.reportSearchKeywords(keyword, 3, appInfo.appName);
            ReportManager.getInstance().reportInput(appInfo.appName, keyword, false);
        } else if (view.getId() == R.id.clear_history) {
            presenter.updateView(4, null, null);
            updateHotWords(null);
        } else if (view.getId() == R.id.refresh_btn) {
            StateView.showLoadingView(stateView);
            requestSearch(lastSearchType, searchKey, 1, null);
        } else if (view.getId() == R.id.app_list_sub_item) {
            AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
            SubAppEntity subAppEntity = new SubAppEntity();
            subAppEntity.setId(appInfo.getId());
            GameSubDetailActivity.start(this, subAppEntity);
        } else {
            // A missing or non-Integer click_event tag counts as 0 and does nothing. Type 1 runs
            // the app action, and type 2 opens the detail page.
            int type = 0;
            Object typeTag = view.getTag(R.id.click_event);
            if (typeTag instanceof Integer) {
                type = (int) typeTag;
            }
            if (type == 1) {
                AppInfo appInfo = (AppInfo) view.getTag(R.id.appinfo);
                AppStatusViewHelper.handleAppClick(ASearchDetailActivity.this, view, appInfo, this);
            } else if (type == 2) {
                StoreUtils.openAppDetail(ASearchDetailActivity.this, (AppInfo) view.getTag(R.id.appinfo),0, getString(R.string.search));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Reports an event whenever the text is blank just before a change, for example when the
        // first character is typed into an empty editor.
        if (TextUtils.isEmpty(s.toString().trim())) {
            ReportManager.getInstance().reportEvent("9023");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only in search mode. Text that trims to empty resets the screen, the one change
        // guarded by skipTextChange is swallowed, and anything else starts a suggestion query.
        if (searchBar != null && searchBar.isSearchMode()) {
            String key = s.toString().trim();
            if (key.length() == 0) {
                resetSearchState();
            } else if (skipTextChange) {
                skipTextChange = false;
            } else {
                searchKeyword(key, false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the editor holds text.
        if (searchBar != null && searchBar.isSearchMode()) {
            if (s.length() == 0) {
                searchBar.getClearView().setVisibility(View.GONE);
            } else {
                searchBar.getClearView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles every editor action id the same way and always returns true. Typed text is searched
     * as type 8. An empty editor falls back to its hint as type 7 unless the hint equals the
     * default search label, in which case a toast is shown.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key = v.getText().toString().trim();
        // Set before either path, so a following app-status click tags the URL with
        // search_type=search.
        this.searchType = "search_type=search";
        if (!TextUtils.isEmpty(key)) {
            startSearch(key, 8, true);
            ReportManager.getInstance().reportInput(key, key, true);
            CommonAPIHelper.reportSearchKeywords(key, 1, "");
        } else {
            key = v.getHint().toString().trim();
            if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, getString(R.string.search))) {
                startSearch(key, 7, true);
                ReportManager.getInstance().reportInput(key, key, true);
                ReportManager.getInstance().reportSearchKeyword(key);
                CommonAPIHelper.reportSearchKeywords(key, 1, "");
            } else {
                ToastUtils.showToastResId(R.string.search_invalid_key);
            }
        }
        return true;
    }

    /**
     * Every non-null item is cast to AppInfo. Suggestion rows branch on listShowType: "apps" opens
     * detail, "words" runs a full search and "subscribe_apps" opens the subscription page. Result
     * rows open detail.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (parent instanceof ListView) {
            if (null != item){
                String keyword = searchEditor != null && searchEditor.getText() != null
                        ? searchEditor.getText().toString() : "";
                AppInfo appInfo;
                // Marks later app-status clicks with search_type=keyword, whichever branch runs
                // below.
                this.searchType = "search_type=keyword";
                appInfo = (AppInfo) item;
                if (parent.getId() == R.id.search_lv) {

                    String showType = appInfo.listShowType;
                    if (TextUtils.equals("apps",showType)) {
                        StoreUtils.openAppDetail(ASearchDetailActivity.this, appInfo, 0, getString(R.string.search));
                        CommonAPIHelper.reportSearchKeywords(keyword, 3, appInfo.appName);
                        ReportManager.getInstance().reportInput(appInfo.appName, keyword, false);
                    } else if (TextUtils.equals("words",showType)) {
                        startSearch(appInfo.appName, 8, true);
                        ReportManager.getInstance().reportInput(appInfo.appName, keyword, false);
                        ReportManager.getInstance().reportEvent("0069");
                        CommonAPIHelper.reportSearchKeywords(keyword, 2, appInfo.appName);
                    } else if (TextUtils.equals("subscribe_apps", showType)) {
                        SubAppEntity subAppEntity = new SubAppEntity();
                        subAppEntity.setId(appInfo.getId());
                        GameSubDetailActivity.start(this, subAppEntity);
                    }
                } else if (parent.getId() == R.id.applist_lv) {
                    StoreUtils.openAppDetail(ASearchDetailActivity.this, appInfo, 0, ASearchDetailActivity.this.getString(R.string.search));
                } else {
                    ToastUtils.showToastDefault("未知id");
                }
            }

        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        // Rows with id -1 are consumed without any drag.
        if (id == -1) return true;
        // Starts a link drag only while the sidebar is showing, and only for "apps" rows with a
        // share or download URL. The return value is true in every case.
        if (ReflectTool.isSidebarShowing(BaseApplication.getInstance())) {
            String url = "";
            Object item = parent.getItemAtPosition(position);
            if (null == item) return true;

            AppInfo info = (AppInfo) item;
            String showType = info.listShowType;
            String dragText = "";
            // The share URL is preferred, and the download URL is used only when no share URL
            // exists.
            if (TextUtils.isEmpty(info.appShareUrl)) {
                url = info.appDownloadUrl;
            } else {
                url = info.appShareUrl;
            }
            if (TextUtils.equals("apps",showType)) {
                dragText = url;
            }

            if (!TextUtils.isEmpty(dragText)) {
                ImageView icon = (ImageView)view.findViewById(R.id.appIcon);
                Drawable drawable = icon.getDrawable();
                Bitmap bitmap = null;
                if (drawable == null) {
                    bitmap = null;
                } else if (drawable instanceof TransitionDrawable){
                    bitmap = ((BitmapDrawable)((TransitionDrawable)drawable).getDrawable(1)).getBitmap();
                } else {
                    bitmap = ((BitmapDrawable)drawable).getBitmap();
                }
                String shareText = buildShareText(dragText, info, view);
                Bitmap dragIcon = BitmapFactory.decodeResource(getResources(), R.drawable.storedrag_big);
                // A known icon is scaled to the drag view dimensions, and the default drag bitmap
                // is used otherwise.
                Bitmap longBitmap = bitmap != null ? Bitmap.createScaledBitmap(bitmap, 
                                                    getResources().getDimensionPixelSize(R.dimen.dragview_width), 
                                                    getResources().getDimensionPixelSize(R.dimen.dragview_height),
                                                    true)
                                                    : BitmapFactory.decodeResource(getResources(), R.drawable.storedrag_default);
                ReflectTool.dragLink(view, BaseApplication.getInstance(), shareText, dragIcon, longBitmap);
            }
        }
        return true;
    }

    /**
     * Returns null for an empty link. The app name comes from the AppInfo, else from the row's
     * appName text, else "appstore". Example: "d?id=1" becomes "d?id=1&source=share&version=2" and
     * is then formatted with the name into the share string.
     */
    public String buildShareText(String dragText, AppInfo info, View view) {
        if (TextUtils.isEmpty(dragText))
            return null;

        String appName = "appstore";
        if (null != info && !TextUtils.isEmpty(info.appName)) {
            appName = info.appName;
        } else {
            TextView appNameTv = (TextView)view.findViewById(R.id.appName);
            if (null != appNameTv) {
                appName = appNameTv.getText().toString();
            }
        }
        dragText += "&source=share&version=2";
        return getString(R.string.share_text_example, appName, dragText);
    }

    /**
     * The cache observer callback is moved onto the UI thread, and the data argument is ignored.
     * Only one area is refreshed, in this order of priority: suggestions, then results, then the
     * visible groups.
     */
    @Override
    public void update(Observable observable, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (searchListView != null && searchListView.isShown()) {
                    updateListView(searchListView);
                } else if (appListView != null && appListView.isShown()) {
                    updateListView(appListView);
                } else {
                    refreshGroupViews();
                }
            }
        });
    }

    @Override
    public void onUpdateView(int what, Integer status, Object object) {
        // The status identifies the request kind, and for most kinds only what == 1 is acted on.
        // Hot words (2) are only cached, so they appear once status 12 arrives after them.
        switch (status) {
            case 2:
                if (what == 1) {
                    hotWords = (List<SearchHotWords>) object;
                }
                break;
            case 5:
            // Both codes carry a map whose first entry gives the history chips.
            case 1100000:
                if (what == 1) {
                    showHistoryChips((Map<String, List<SearchHotWords>>) object);
                }
                break;
            case 12:
                showHotAppGroup((List<AppInfo>) object);
                if (hotWords != null){
                    updateHotWords(hotWords);
                }
                break;
            case 13:
                showRecommendGroups((List<RecommendAppGroupInfo>) object);
                break;
            // A suggestion answer always clears the state view. On what == 1 it also hides the
            // results list before the subclass fills suggestions.
            case 500001: {
                hideStateView();
                if (what == 1) {
                    hideAppList();
                    onSearchResult(false, (List<AppInfo>) object);
                }
                break;
            }
            // A result page loads unless what is 2 or the data is null. Either of those shows the
            // refresh view, whose button comes back to onClick as refresh_btn.
            case 500002:
            case 500003: {
                if (what != 2 && object != null) {
                    onAppListLoaded((AppList)object);
                } else {
                    StateView.showRefreshView(stateView, this);
                }
                break;
            }
            // The related-apps answer is used only while supposeInfo still holds the tapped app.
            // It is attached to that AppInfo, and the row's listener is told the row index. The
            // subclass hook then runs, and the list scrolls there.
            case 500005:
                if (what == 1 && object != null) {
                    SupposeAppInfo newSupposeInfo = (SupposeAppInfo) object;
                    if (supposeInfo != null && supposeInfo.getSuperInfo() != null) {
                        if (supposeInfo.getSupposeListener() != null) {
                            supposeInfo.getSupposeListener().onOpen(supposeInfo.getSuperPos());
                        }
                        ReportManager.getInstance().reportSimpleEvent("0073");
                        newSupposeInfo.setSuperName(supposeInfo.getSuperName());
                        supposeInfo.getSuperInfo().setAppExtraInfo(newSupposeInfo);
                        onSupposeReady();
                        scrollToPosition(supposeInfo.getSuperPos());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * After 100 ms, smooth-scrolls the results list to pos + 1. Nothing happens if the list was
     * never created.
     */
    public final void scrollToPosition(final int pos) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appListView != null) {
                    appListView.smoothScrollToPosition(pos + 1);
                }
            }
        }, 100);
    }

    /**
     * Null or empty hides the whole hot-words section, including the clear-history button.
     * Otherwise every chip tap searches its own text as type 8 and reports it.
     */
    public final void updateHotWords(List<SearchHotWords> hotWords) {
        if (hotWords == null || hotWords.isEmpty()) {
            clearHistoryView.setVisibility(View.GONE);
            hotWordsLayout.setVisibility(View.GONE);
            divLine3.setVisibility(View.GONE);
            flowLayoutContainer.setVisibility(View.GONE);
        } else {
            clearHistoryView.setVisibility(View.VISIBLE);
            hotWordsLayout.setVisibility(View.VISIBLE);
            fillHotWordChips(hotWords, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        String key = ((TextView)v).getText().toString();
                        startSearch(key, 8, true);
                        ReportManager.getInstance().reportHotKeyword(key);
                    }
                }
            });
            flowLayoutContainer.setVisibility(View.VISIBLE);
            divLine3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers must pass a non-empty list, because the first child is cast and restyled after the
     * loop. Every chip starts as type 0, and the first one is then switched to type 1.
     */
    public final void fillHotWordChips(List<SearchHotWords> words, View.OnClickListener listener) {
        hotWordsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams chipsLP = new ViewGroup.MarginLayoutParams
                (ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (SearchHotWords word : words) {
            SearchChipsView chips = new SearchChipsView(this);
            chips.setText(word.getKeyword());
            chips.setType(0);
            chips.setOnClickListener(listener);
            chips.setEllipsize(TextUtils.TruncateAt.END);
            hotWordsLayout.addView(chips, chipsLP);
        }
        ((SearchChipsView) hotWordsLayout.getChildAt(0)).setType(1);
    }

    /**
     * Only the first map entry is used, and its key gives the maximum row count. A non-numeric or
     * negative key falls back to 3; for example, key "2" allows two rows. Null or empty data hides
     * the pop section.
     */
    public final void showHistoryChips(Map<String, List<SearchHotWords>> data) {
        if (data == null || data.isEmpty()) {
            popFlowLayout.setVisibility(View.GONE);
            divLine2.setVisibility(View.GONE);
        } else {
            Iterator<Map.Entry<String, List<SearchHotWords>>> iter = data.entrySet().iterator();
            List<SearchHotWords> words = null;
            int maxLine = 3;
            if (iter.hasNext()) {
                Map.Entry<String, List<SearchHotWords>> entry = iter.next();
                try {
                    maxLine = Integer.parseInt(entry.getKey());
                } catch (Exception mE) {
                    LogUtils.error(mE.getMessage());
                    maxLine = 3;
                }
                words = entry.getValue();
            }
            if (maxLine < 0) {
                maxLine = 3;
            }
            if (words != null && !words.isEmpty()) {
                popFlowLayout.setMaxRows(maxLine);
                popFlowLayout.setVisibility(View.VISIBLE);
                divLine2.setVisibility(View.VISIBLE);
                popFlowLayout.resetCurrentChildRow();
                popFlowLayout.removeAllViews();
                ViewGroup.MarginLayoutParams chipsLP = new ViewGroup.MarginLayoutParams
                        (ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                for (SearchHotWords historyWord : words) {
                    // Words flagged as search hits never become chips. The first one reached fills
                    // the editor hint only when the hint is empty.
                    if (historyWord.isSearchHit()) {
                        if (TextUtils.isEmpty(searchEditor.getHint())) {
                            searchEditor.setHint(historyWord.getKeyword());
                        }
                        continue;
                    }
                    SearchChipsView chips = new SearchChipsView(this);
                    final AppInfo appInfo = historyWord.convertToAppInfo();
                    chips.setTag(appInfo);
                    chips.setText(historyWord.getKeyword());
                    // The sort text must parse as an integer. Positive values get style 2, and
                    // zero or negative get style 144.
                    int weight = Integer.parseInt(historyWord.getSort());
                    if (weight > 0) {
                        chips.setType(2);
                    } else {
                        chips.setType(144);
                    }
                    chips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object ai = v.getTag();
                            if (ai != null && ai instanceof AppInfo) {
                                AppInfo appInfo = (AppInfo) ai;
                                startSearch(appInfo.appName, 8, true);
                                ReportManager.getInstance().reportRecommendKeyword(appInfo.appName);
                            } else {
                                LogUtils.info("click hot word failed:" + ai);
                            }
                        }
                    });
                    // measure(0, 0) passes an unspecified spec, giving the chip's natural width so
                    // the layout can say which row it would land on.
                    chips.measure(0, 0);
                    int width = chips.getMeasuredWidth();
                    int row = popFlowLayout.getChildRow(width);
                    // Uses break rather than skip, so no later chip is tried once one would
                    // overflow, even a shorter one.
                    if (row > maxLine) {// 超出最大行数后不再添加
                        break;
                    } else {
                        popFlowLayout.addView(chips, chipsLP);
                    }
                    ((SearchChipsView) popFlowLayout.getChildAt(0)).setType(4);
                    AdsReportManager.getInstance().reportAppImpression(appInfo);
                }
            }
        }
    }


    /**
     * Shows the suggestion list in place of history and results, then asks the presenter (what 10)
     * for suggestions. Hiding the results list here also flushes the download count.
     */
    public final void searchKeyword(String key, boolean isOpenKeyboard) {
        this.lastSearchTime = System.currentTimeMillis();
        hideAppList();

        if (searchHistoryLayout != null && searchHistoryLayout.getVisibility() != View.GONE) {
            searchHistoryLayout.setVisibility(View.GONE);
        }

        if (searchListView != null && searchListView.getVisibility() == View.GONE) {
            searchListView.setVisibility(View.VISIBLE);
        }

        if (isOpenKeyboard) {
            setKeyboardVisible(true);
        }

        presenter.updateView(10, key, null);
    }

    /**
     * Runs a full search for page 1. createAppListView runs only the first time and must assign
     * appListView. The editor text is set without starting a suggestion query, and the subclass
     * binds the adapter. The list then stays hidden behind the loading view until a result status
     * arrives.
     */
    public final void startSearch(final String keyword, final int type, final boolean isAnimated) {
        if (searchHistoryLayout != null) {
            searchHistoryLayout.setVisibility(View.GONE);
        }
        if (searchListView != null) {
            searchListView.setVisibility(View.GONE);
        }
        if (appListView == null) {
            createAppListView(keyword);
            appListView.setOnItemLongClickListener(this);
        }

        this.lastSearchTime = System.currentTimeMillis();
        // setText calls onTextChanged synchronously, so the flag covers exactly this one change.
        skipTextChange = true;
        searchEditor.setText(keyword);
        skipTextChange = false;

        setKeyboardVisible(false);

        searchKey = keyword;

        attachAppListView(appListView);

        hideAppList();

        StateView.showLoadingView(stateView);
        // With animation, the request waits for the switch animation's fetchData callback. Without
        // it, the request goes out at once.
        if (isAnimated) {
            StoreUtils.switchViewWithAnimation(searchListView, stateView, new AnimationEndCallBack() {

                @Override
                public void fetchData(Object... params) {
                    requestSearch(type, keyword, 1, null);
                }
            });
        } else {
            requestSearch(type, keyword, 1, null);
        }
        presenter.updateView(3, keyword, null);
        presenter.updateView(2, null, null);
        // Saved only after the request is issued, for the refresh button and researchInput.
        lastSearchType = type;
    }

    /**
     * Replays the current editor text against whichever list is visible: a suggestion query or a
     * full search. Empty text or neither list showing does nothing.
     */
    public void researchInput() {
        final String key = searchEditor.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            if (searchListView != null && searchListView.isShown()) {
                searchKeyword(key, true);
            } else if (appListView != null
                    && appListView.isShown()) {
                startSearch(key, lastSearchType, false);
            }
        }
    }


    public final void resetSearchState() {
        // The first clear after a launch with a keyword (type 8 or 9) switches once to the initial
        // load. Later clears refresh the groups and drop pending requests for the four search
        // codes.
        if (originalType == 8 || originalType == 9) {
            originalType = 0;
            presenter.loadInitialData();
        } else {
            refreshGroupViews();

            presenter.removeRequest(500003);
            presenter.removeRequest(500001);
            presenter.removeRequest(500002);
            presenter.removeRequest(500005);
        }

        hideStateView();
        if (searchListView != null) {
            // Passing true with a null list lets the subclass empty the suggestions before the
            // list is hidden.
            onSearchResult(true, null);
            searchListView.setVisibility(View.GONE);
        }
        hideAppList();
        if (searchHistoryLayout != null) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
        }
        setKeyboardVisible(true);
    }

    /**
     * Covers the hot-apps group and the three recommendation groups; each is refreshed only while
     * visible.
     */
    public void refreshGroupViews() {
        refreshGroup(hotAppsGroupView);
        refreshGroup(searchGroup1View);
        refreshGroup(searchGroup2View);
        refreshGroup(searchGroup3View);
    }


    public final void refreshGroup(AppGroupView group) {
        if (group != null && group.getVisibility() == View.VISIBLE) {
            group.refreshWholeGroupView();
        }
    }

    /**
     * Increments the count and mirrors it into preferences under app_download_count.
     */
    public final void reportDownloadCount() {
        downloadCount++;
        PreferenceHelper.getInstance().putInt("app_download_count", downloadCount, null, this);
    }

    /**
     * Hiding the keyboard also moves the cursor to the end of the text.
     */
    public final void setKeyboardVisible(boolean visible) {
        searchEditor.setCursorVisible(visible);
        if (visible) {
            searchBar.showKeyboard();
        } else {
            searchEditor.setSelection(searchEditor.getText().length());
            searchBar.hideKeyboard();
        }
    }

    /**
     * Null or empty hides the group. Inside the non-empty branch the inner emptiness check is
     * never true, so divLine1 is shown whenever the group is.
     */
    public void showHotAppGroup(List<AppInfo> hotAppList) {
        LogUtils.debug("appInfoList = " + hotAppList);
        if (hotAppList != null && !hotAppList.isEmpty()){
            hotAppsGroupView.setVisibility(View.VISIBLE);
            hotAppsGroupView.setType(1);
            hotAppsGroupView.setOnClickListener(appStatusClickListener, appDetailClickListener);
            hotAppsGroupView.setDataList(hotAppList);
            if (hotAppList.isEmpty()) {
                divLine1.setVisibility(View.GONE);
            }else {
                divLine1.setVisibility(View.VISIBLE);
            }
        } else {
            hotAppsGroupView.setVisibility(View.GONE);
        }
    }


    /**
     * Group 1 is always bound when any info exists. A size of 2 or 3 binds the next groups and
     * their dividers; any other size, including more than three, binds only the first. An empty or
     * null list hides divLine3 only.
     */
    public void showRecommendGroups(List<RecommendAppGroupInfo> groupInfos) {
        if (groupInfos == null || groupInfos.isEmpty()) {
            divLine3.setVisibility(View.GONE);
        } else {
            divLine4.setVisibility(View.GONE);
            divLine5.setVisibility(View.GONE);
            bindRecommendGroup(groupInfos.get(0), searchGroup1View);
            if (groupInfos.size() == 2) {
                divLine4.setVisibility(View.VISIBLE);
                bindRecommendGroup(groupInfos.get(1), searchGroup2View);
            } else if (groupInfos.size() == 3) {
                divLine4.setVisibility(View.VISIBLE);
                divLine5.setVisibility(View.VISIBLE);
                bindRecommendGroup(groupInfos.get(1), searchGroup2View);
                bindRecommendGroup(groupInfos.get(2), searchGroup3View);
            }
        }
    }

    /**
     * 推荐应用分组的数据加载
     * @param appGroupInfo 应用数据
     * @param groupView 显示该分组的视图
     */
    public final void bindRecommendGroup(RecommendAppGroupInfo appGroupInfo, AppGroupView groupView) {
        List<AppInfo> infoList = appGroupInfo.appInfoList;
        // A group with no apps returns early, leaving the view's visibility as it was.
        if (null == infoList || infoList.size() == 0) {
            return;
        }
        groupView.setVisibility(View.VISIBLE);
        groupView.setGroupTitle(appGroupInfo.name);
        groupView.setOnClickListener(appStatusClickListener, appDetailClickListener);
        // Two apps are shown per page in each recommendation group.
        groupView.setMaxItemInOnePage(2);
        groupView.setDataList(appGroupInfo.appInfoList);
    }

    public void hideAppList() {
        // Acts only when the list exists and is not already gone. A non-zero download count is
        // reported, pending app info is cleared and the count is reset.
        if (appListView != null
                && appListView.getVisibility() != View.GONE) {
            appListView.setVisibility(View.GONE);

            if (downloadCount > 0) {
                ReportManager.getInstance().reportDownloadCount(downloadCount);
                AppStatusViewHelper.clearPendingAppInfo();
                resetDownloadCount();
            }
        }
    }

    public final void resetDownloadCount() {
        downloadCount = 0;
        // Also writes zero to the persisted app_download_count key.
        PreferenceHelper.getInstance().putInt("app_download_count", 0, null, this);
    }

    /**
     * Truncates the URL at the first occurrence of suffix, dropping everything after it as well. A
     * null app or URL, or a URL without the suffix, is left as it is.
     */
    public final void removeUrlSuffix(AppInfo appInfo, String suffix) {
        if (null != appInfo && null != appInfo.appDownloadUrl && appInfo.appDownloadUrl.contains
                (suffix)) {
            int lastPos = appInfo.appDownloadUrl.indexOf(suffix);
            if (lastPos >= 0) {
                appInfo.appDownloadUrl = appInfo.appDownloadUrl.substring(0, lastPos);
            }
        }
    }

    public void showRefreshView() {
        StateView.showRefreshView(stateView, this);
    }

    public void hideStateView() {
        StateView.hideStateView(stateView);
    }

    /**
     * The message includes the editor's current text, or an empty string when there is no editor.
     */
    public void showAppListEmptyView() {
        StateView.showEmptyView(stateView,
                getString(R.string.search_not_found_msg),
                getString(R.string.search_not_found, searchEditor == null ? "" : searchEditor.getText().toString()),
                R.drawable.search_empty);
    }

    public void requestSearch(int requestType, String key, int pageNum, JSONObject extras) {
        requestSearchWithPackage(requestType, key, pageNum, extras, null);
    }

    /**
     * Without a network, the refresh view is shown and nothing is sent. Request type 0 is mapped
     * to 8, and the type is passed as the presenter's what. A package is set only when non-empty.
     */
    public void requestSearchWithPackage(int requestType, String key, int pageNum, JSONObject extras, String packgeName) {
        if (!StoreUtils.isNetworkAvailable(this)) {
            showRefreshView();
            return;
        }
        SearchParams searchParams = new SearchParams();
        searchParams.mSearchKey = key;
        searchParams.mSearchFrom = originalFrom;
        searchParams.mPageNo = pageNum;
        searchParams.mParams = extras;
        int typeExtra = requestType == 0 ? 8 : requestType;
        if (!TextUtils.isEmpty(packgeName)){
            searchParams.mPackage = packgeName;
        }
        presenter.updateView(typeExtra, key, searchParams);
    }

    /**
     * 搜索结果的数据填充
     * @param isEmpty 是否清空
     * @param list 应用列表
     */
    public abstract void onSearchResult(boolean isEmpty, List<AppInfo> list);

    /**
     * 应用列表数据加载完成后的填充
     * @param appList 返回的应用列表信息
     */
    public abstract void onAppListLoaded(AppList appList);

    /**
     * 搜索列表界面的适配
     * @param view 搜索列表
     */
    public abstract void attachListView(ListView view);

    /**
     * 搜索关键字返回之后的应用详细列表的填充
     * @param listView 应用列表listView
     */
    public abstract void attachAppListView(RefreshLoadListView listView);

    /**
     * Subclass hook called after related-app info is attached in onUpdateView.
     */
    public void onSupposeReady() {
    }

    @Override
    public void onRequestError(Throwable e) {
    }

    @Override
    public void onState(int state) {
        // State 2 counts as one download toward downloadCount.
        if (state == 2) {
            reportDownloadCount();
        }
    }

    @Override
    public void onRelatedClick(RelatedAppInfo data) {
        // A related app with a non-empty name is searched at once as type 8, with animation.
        if (data != null && !TextUtils.isEmpty(data.getName())){
            startSearch(data.getName(), 8, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSubEvent event) {
        // Runs on the main thread, and onResume consumes the flag to re-run the current query.
        mIsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        mIsRefresh = true;
    }

    public abstract void updateListView(ListView listView);

    public abstract void createAppListView(String keyword);

    /**
     * Static accessors let other code read and drive an instance's search state.
     */
    public static boolean isSearchCancelled(ASearchDetailActivity instance) {
        return instance.finishAfterAnimation;
    }

    /**
     * Returns the value it was given, so callers can use it inline.
     */
    public static boolean setRefreshing(ASearchDetailActivity instance, boolean refreshing) {
        instance.mIsRefresh = refreshing;
        return refreshing;
    }

    public static boolean isRefreshing(ASearchDetailActivity instance) {
        return instance.mIsRefresh;
    }

    public static void setKeyboardVisibleFor(ASearchDetailActivity instance,
        boolean visible) {
        instance.setKeyboardVisible(visible);
    }

    public static void runSearch(ASearchDetailActivity instance,
        String keyword, int originalType, boolean waitAnim) {
        instance.startSearch(keyword, originalType, waitAnim);
    }

}
