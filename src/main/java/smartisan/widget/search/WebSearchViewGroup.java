/*
 * Hosts a web search page: an embedded WebView between a top panel, which holds a browser shortcut
 * icon, and a bottom panel, which holds back and settings buttons and a row of search-type radio
 * buttons. setData supplies a GloableSearchConfig, which builds the radio row; a checked change
 * calls performSearch, which builds the URL from mSearchText and the selected type data and loads
 * it. The host must forward onResume, onPause, state saving and restoring, onActivityResult and
 * onDestroy, so the WebView is paused, resumed and released in step with it. Page events from the
 * adapter and button clicks are relayed to an optional TrackerCallback.
 */
package smartisan.widget.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smartisan.util.Utils;
import smartisan.widget.R;
import smartisan.widget.search.data.GloableSearchConfig;
import smartisan.widget.search.data.SearchConfigTypeData;

import mitara.util.NameAvatarController;

/**
 * Acts as the adapter's page listener, and as the click listener for the refresh button and the
 * browser icon.
 */
public class WebSearchViewGroup extends RelativeLayout
        implements WebSearchAdapter.WebViewListenr, View.OnClickListener{



    public static final String TAG = "WebSearchViewGroup";
    /**
     * Bundle key for the load flag; onSaveInstanceState writes false under it, so a restored view
     * keeps the page the WebView restores instead of searching again.
     */
    public static final String IS_NEED_LOADURL = "is_need_loadurl";
    /**
     * performSearch loads only while this is true; reset sets it back to true.
     */
    public boolean mIsNeedLoadUrl = true;  //标志恢复的时候是否需要loadurl
    /**
     * Never null, because setSearchTextTitle turns null into an empty string.
     */
    public String mSearchText = "";

    public WebView mWebView;

    /**
     * Created in initWebView and replaceable through setAdapter; setupWebView installs its clients
     * on the WebView.
     */
    public WebSearch mAdapter;
    public GloableSearchConfig mConfig;
    /**
     * Null until setData receives a config, so the getters below fall back to 0 or null.
     */
    public RadioFrameLayout mRadioFrameLayout;
    public NetworkView mNetworkLayout;
    public TrackerCallback mTrackerCallback;

    public ImageNavigation mTopPanel;
    public ImageNavigation mBottomPanel;

    public ImageView mBrowserIcon;
    /**
     * Identifier of the search type whose query gets a "zh-CN/" prefix in getOriUrl.
     */
    public static final String TYPE_GOOGLE_TRANSLATE ="dictionary_google";
    public Context mContext;
    /**
     * History entries with this URL are dropped when the history is handed to the browser.
     */
    public static final String BLANK_PAGE = "about:blank";
    /**
     * Checked index captured in onPause; setData reapplies it only when mIsRecordCheckedIndex is
     * true.
     */
    public int mCheckedIndex = 0;
    public boolean mIsRecordCheckedIndex = false;

    /**
     * When true and the context is an Activity, that activity is finished after the settings
     * screen is opened.
     */
    public boolean mIsAutoFinishAfterSetting = true;
    /**
     * When true and the context is an Activity, that activity is finished before the browser is
     * opened.
     */
    public boolean mIsAutoFinishAfterGoBrowser = true;

    /**
     * Maps browser package names to drawable resource names; updateBrowserIcon looks up the
     * default browser's package here.
     */
    public static final HashMap<String, String> sSearchEngineResMap = new HashMap<>();
    static {
        sSearchEngineResMap.put("com.UCMobile", "boom_win_browser_uc");
        sSearchEngineResMap.put("com.tencent.mtt", "boom_win_browser_qq");
        sSearchEngineResMap.put("com.baidu.searchbox", "boom_win_browser_baidu");
        sSearchEngineResMap.put("com.qihoo.browser", "boom_win_browser_360");
        sSearchEngineResMap.put("com.android.chrome", "boom_win_browser_chrome");
        sSearchEngineResMap.put("com.oupeng.browser", "boom_win_browser_oupeng");
        sSearchEngineResMap.put("sogou.mobile.explorer", "boom_win_browser_sogou");
        sSearchEngineResMap.put("com.ijinshan.browser_fast", "boom_win_browser_liebao");
    }
    public WebSearchViewGroup(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view, wires the panel buttons, and ends with initWebView so
     * the settings and adapter clients are in place before any load.
     */
    public WebSearchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.web_search_view_group,this,true);
        mTopPanel = findViewById(R.id.top_panel);
        mBottomPanel = findViewById(R.id.bottom_panel);
        mWebView = findViewById(R.id.search_webview);
        mNetworkLayout = findViewById(R.id.network_view);
        mNetworkLayout.getRefreshBtn().setOnClickListener(this);
        mBrowserIcon = (ImageView)mTopPanel.findViewById(R.id.goto_browser);
        mBrowserIcon.setOnClickListener(this);

        int BrowserIconSize = getResources().getDimensionPixelSize(R.dimen.web_search_browser_icon_size);
        mTopPanel.setRightImageWidthAndHeight(BrowserIconSize,BrowserIconSize);
        mTopPanel.setTitleText(getResources().getString(R.string.web_search_title));
        mBottomPanel.setLeftImageViewRes(R.drawable.boom_win_go_back);
        mBottomPanel.setRightImageViewRes(R.drawable.boom_win_setting);
        mBottomPanel.setLeftImageViewClickLisener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back only when the WebView has history; the tracker is told of the click
                // either way.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (null != mTrackerCallback) {
                    mTrackerCallback.onBackOnClick();
                }
            }
        });
        mBottomPanel.setRightImageViewClickLisener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens the settings screen by explicit component; the activity is finished only
                // after startActivity has used the context.
                intent.setClassName("com.android.settings","com.android.settings.GlobalSearchCategoryActivity");
                mContext.startActivity(intent);
                if ((mContext instanceof Activity) && mIsAutoFinishAfterSetting) {
                    ((Activity) mContext).finish();
                }
                if (null != mTrackerCallback) {
                    mTrackerCallback.onSettingClick();
                }
            }
        });

        initWebView();
    }

    public ImageView getBackImageView() {
        return mBottomPanel.getLeftImageView();
    }

    public void setAutoFinishAfterSetting(boolean isAutoFinish) {
        mIsAutoFinishAfterSetting = isAutoFinish;
    }

    public void setAutoFinishAfterGoBrowser(boolean isAutoFinish) {
        mIsAutoFinishAfterGoBrowser = isAutoFinish;
    }

    /**
     * Implements every TrackerCallback method as a no-op, so a caller can subclass it and override
     * only the events it needs.
     */
    public static class CallbackWrapper implements TrackerCallback{

        @Override
        public void onRefreshClick() {

        }

        @Override
        public void onBrowserClick() {

        }

        @Override
        public void onSettingClick() {

        }

        @Override
        public void onBackOnClick() {

        }



        @Override
        public void onLoadUrl(String url) {

        }

        @Override
        public void onPageFirstStart(String url) {

        }

        @Override
        public void onPageFinished(String url) {

        }

        @Override
        public void onPageFinishedSuccess() {

        }
    }

    public boolean isAutoFinishAfterSetting() {
        return mIsAutoFinishAfterSetting;
    }

    public boolean isAutoFinishAfterGoBrowser() {
        return mIsAutoFinishAfterGoBrowser;
    }

    /**
     * Returns 0 before setData has built the radio row.
     */
    public int getCheckedIndex() {
        if (mRadioFrameLayout == null) {
            return 0;
        }
        return mRadioFrameLayout.getCheckedIndex();
    }

    public void setCheckedIndex( int index) {
        if (mRadioFrameLayout != null) {
            mRadioFrameLayout.setCheckedIndex(index);
        }
    }

    public TextView getTitle() {
        return (TextView) mTopPanel.getMidView();
    }

    /**
     * The WebView writes its back-forward state into the same Bundle as the flag.
     */
    public void onSaveInstanceState(Bundle state) {
        state.putBoolean(IS_NEED_LOADURL, false);
        if (mWebView != null) {
            mWebView.saveState(state);
        }
    }

    public void onRestoreInstanceState(Bundle state) {
        // getBoolean returns false when the key is absent, so a restore from a Bundle without it
        // also skips the automatic search.
        mIsNeedLoadUrl = state.getBoolean(IS_NEED_LOADURL);
        if (mWebView != null) {
            mWebView.restoreState(state);
        }
    }

    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
        // checkNetwork reloads the search URL whenever the device is connected, regardless of
        // mIsNeedLoadUrl.
        checkNetwork();
    }

    public void onPause() {
        mWebView.onPause();
        mWebView.pauseTimers();
        // Records the current selection so a later setData can restore it.
        mCheckedIndex = getCheckedIndex();
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode, Intent data) {
       mAdapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null without a radio row. The selected type's click URL is a format pattern whose
     * first placeholder receives the encoded query; for example, "a b" becomes "a%20b", or
     * "zh-CN/a%20b" for the translate type.
     */
    private String getOriUrl() {
        if (mRadioFrameLayout == null) {
            return null;
        }
        String url;
        final String encodedSearchText = Uri.encode(mSearchText);
        final SearchConfigTypeData typeData = mRadioFrameLayout.getSearchTypeData();
        if (typeData != null) {
            if (TextUtils.equals(TYPE_GOOGLE_TRANSLATE, typeData.getIdentifier())) {
                url = String.format(typeData.getClickUrl(), "zh-CN/" + encodedSearchText);
            } else {
                url = String.format(typeData.getClickUrl(), encodedSearchText);
            }
        } else {
            // default to baidu
            url = "http://m.baidu.com/s?word=" + encodedSearchText + "&from=1013377a";
        }

        return url;
    }

    /**
     * The activity is finished first when configured, then the URL is chosen in order: current
     * URL, original URL, then the rebuilt search URL.
     */
    private void gotoBrowser() {
        if (mContext instanceof Activity && mIsAutoFinishAfterGoBrowser) {
            ((Activity) mContext).finish();
        }
        String realUrl = mWebView.getUrl();

        if (TextUtils.isEmpty(realUrl)) {
            realUrl = mWebView.getOriginalUrl();
            if (TextUtils.isEmpty(realUrl)) {
                realUrl = getOriUrl();
            }
        }

        Uri uri = Uri.parse(realUrl);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The view intent is limited to this package, so no chooser is offered.
        intent.setPackage("com.android.browser");
        intent.setData(uri);

        WebBackForwardList backForwardList = mWebView.copyBackForwardList();
        int size = (backForwardList == null) ? 0 : backForwardList.getSize();
        // History is only forwarded when there is more than one entry. currentItemIndex counts
        // positions in shareHistory, which leaves out the about:blank entries.
        if (size > 1) {
            // Example: history [about:blank, A, B] with current index 2 gives shareHistory [A, B]
            // and currentItemIndex 1, because the blank entry sits before the current one.
            ArrayList<String> histories = new ArrayList<String>();
            int currentIndex = backForwardList.getCurrentIndex();
            for (int i = 0; i < size; i++) {
                WebHistoryItem item = backForwardList.getItemAtIndex(i);
                if (!BLANK_PAGE.equals(item.getUrl()))
                    histories.add(item.getUrl());
                else if (i < backForwardList.getCurrentIndex())
                    currentIndex--;
            }
            intent.putExtra("currentItemIndex", currentIndex);
            intent.putStringArrayListExtra("shareHistory", histories);
        }
        mContext.startActivity(intent);
        if (null != mTrackerCallback) {
            mTrackerCallback.onBrowserClick();
        }
    }

    /**
     * Enables JavaScript and DOM storage and allows mixed content in compatibility mode, then
     * creates the adapter, registers this view as its listener and installs its clients.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.supportZoom();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        mAdapter = new WebSearchAdapter(this, mContext);
        ((WebSearchAdapter)mAdapter).setWebViewListenr(this);
        setupWebView();
    }

    /**
     * Does nothing once a restore has cleared mIsNeedLoadUrl. The history is cleared so earlier
     * pages drop out of the back list, and the adapter is given the URL before the WebView loads
     * it.
     */
    private void performSearch() {
        if (mIsNeedLoadUrl && mWebView != null) {
            mWebView.clearHistory();
            String url = getOriUrl();
            mAdapter.performSearch(url);
            mWebView.loadUrl(url);
            if (null != mTrackerCallback) {
                mTrackerCallback.onLoadUrl(url);
            }
        }
    }

    /**
     * Each call builds a new radio row from mConfig and puts it in the bottom panel in place of
     * the old one; any checked change runs a search.
     */
    private void setupRadioFrameView() {
        mRadioFrameLayout = new RadioFrameLayout(mContext);
        mRadioFrameLayout.init(mConfig);
        mRadioFrameLayout.setOnCheckedChangedListener(new RadioFrameLayout.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(RadioButton child, SearchConfigTypeData data) {
                performSearch();
            }
        });
        mBottomPanel.setView(mRadioFrameLayout);
    }

    /**
     * No-op without an adapter; otherwise the WebView gets the adapter's page client, chrome
     * client and download listener.
     */
    private void setupWebView() {
        if (null != mAdapter) {
            mWebView.setWebViewClient(mAdapter.getWebViewClient());
            mWebView.setWebChromeClient(mAdapter.getWebChromeClient());
            mWebView.setDownloadListener(mAdapter.getDownloadListener());
        }
    }

    /**
     * Finds the default browser by resolving a view intent for an http URL with a "*" host, then
     * sets that browser's icon, cropped to a circle, on the browser button.
     */
    private void updateBrowserIcon() {
        PackageManager pm = mContext.getPackageManager();
        final Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(new Uri.Builder().scheme("http").authority("*").build());
        final ResolveInfo webInfo = pm.resolveActivity(webIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = webInfo.activityInfo.packageName;
        try {
            // The "mitara" package uses a bundled drawable; mapped packages use their mapped
            // drawable; any other package falls back to its own app icon.
            if (TextUtils.equals("mitara", packageName)) {
                mBrowserIcon.setBackgroundResource(R.drawable.boom_win_browser_smartisan);
            } else {
                boolean isInHashMap = false;
                Set<Map.Entry<String, String>> set = sSearchEngineResMap.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    if (TextUtils.equals(entry.getKey(), packageName)) {
                        // The drawable is looked up by name in this app's package; a result of 0
                        // leaves the icon unchanged, but the package still counts as mapped, so
                        // the app-icon fallback is skipped.
                        int resId = getResources().getIdentifier(entry.getValue(), "drawable", mContext.getPackageName());
                        if (resId > 0) {
                            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                            Bitmap circleBitmap = NameAvatarController.getCircleBitmap(bitmap, true);
                            final Drawable drawable = new BitmapDrawable(getResources(), circleBitmap);
                            mBrowserIcon.setBackground(drawable);
                        }
                        isInHashMap = true;
                        break;
                    }
                }
                if (!isInHashMap) {
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    // An icon that is not a BitmapDrawable makes this cast throw; the catch below
                    // absorbs it and the icon stays unchanged.
                    BitmapDrawable drawable = (BitmapDrawable) info.loadIcon(pm);
                    if (drawable != null) {
                        Bitmap sourceBitmap = drawable.getBitmap();
                        Bitmap circleBitmap = NameAvatarController.getCircleBitmap(sourceBitmap, true);
                        Drawable circleDrawable = new BitmapDrawable(getResources(), circleBitmap);
                        mBrowserIcon.setBackground(circleDrawable);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
       // The tracker hears of the refresh before checkNetwork runs, so it is told even when the
       // device is still offline.
       if (view == mNetworkLayout.getRefreshBtn()) {
           if (mTrackerCallback != null) {
               mTrackerCallback.onRefreshClick();
           }
           checkNetwork();
       } else if (view == mBrowserIcon) {
           gotoBrowser();
       }
    }

    /**
     * Relays the adapter's first page start to the tracker.
     */
    @Override
    public void onPageFirstStart(String url) {
        if (null != mTrackerCallback) {
            mTrackerCallback.onPageFirstStart(url);
        }
    }

    /**
     * Relays a successful page load to the tracker.
     */
    @Override
    public void onPageFinishedSuccess() {
        if (null != mTrackerCallback) {
            mTrackerCallback.onPageFinishedSuccess();
        }
    }

    /**
     * Relays every page finish, successful or not, to the tracker.
     */
    @Override
    public void onPageFinished(String url) {
        if (null != mTrackerCallback) {
            mTrackerCallback.onPageFinished(url);
        }
    }

    /**
     * Set the search text.
     *
     * @param searchText search text, empty if null.
     */
    public void setSearchTextTitle(String searchText) {
        mSearchText = TextUtils.isEmpty(searchText)? "" : searchText;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public SearchConfigTypeData getSearchTypeData() {
        return mRadioFrameLayout == null ? null : mRadioFrameLayout.getSearchTypeData();
    }

    public List<SearchConfigTypeData> getSearchTypeDataList() {
        return mRadioFrameLayout == null ? null : mRadioFrameLayout.getTypeDataList();
    }

    public void setRecordCheckedIndex(boolean isRecord) {
        mIsRecordCheckedIndex = isRecord;
    }

    public boolean isRecordCheckedIndex() {
        return mIsRecordCheckedIndex;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setProgressValue(int value) {
        if (mRadioFrameLayout != null) {
            mRadioFrameLayout.setProgressValue(value);
        }
    }

    /**
     * Stores the text and re-checks the radio row; a search runs only if the row fires its
     * checked-change listener, which calls performSearch.
     */
    public void setSearchText(String searchText) {
        setSearchTextTitle(searchText);
        if (mRadioFrameLayout != null) {
            mRadioFrameLayout.setChecked();
        }
    }

    /**
     * Like the one-argument form, but checks the radio button that matches the given search type.
     */
    public void setSearchText(String text, String type) {
        setSearchTextTitle(text);
        if (mRadioFrameLayout != null) {
            mRadioFrameLayout.setCheckedWithSearchType(type);
        }
    }

    /**
     * Replaces the adapter and reinstalls its clients on the WebView.
     */
    public void setAdapter(WebSearchAdapter adapter) {
        mAdapter = adapter;
        setupWebView();
    }

    public void setTrackerCallBack(TrackerCallback callBack) {
        mTrackerCallback = callBack;
    }

    /**
     * Other Parcelable types are ignored. The row is built first, then reset sets the load flag
     * and resets the row, and only after that is the recorded index applied.
     */
    public void setData(Parcelable data) {
        if (data instanceof GloableSearchConfig) {
            mConfig = (GloableSearchConfig) data;
            setupRadioFrameView();
            reset();
            if (mIsRecordCheckedIndex) {
                setCheckedIndex(mCheckedIndex);
            }
        }
    }

    public void reset() {
        mIsNeedLoadUrl = true;
        if (mRadioFrameLayout != null) {
            mRadioFrameLayout.reset();
        }
    }

    /**
     * The WebView is hidden while the network view shows the given status.
     */
    public void showNetworkView(int status) {
        if (mWebView != null && mNetworkLayout != null) {
            mWebView.setVisibility(GONE);
            mNetworkLayout.setVisibility(VISIBLE);
            mNetworkLayout.setStatus(status);
        }
    }

    public void hideNetworkView() {
        mWebView.setVisibility(VISIBLE);
        mNetworkLayout.setVisibility(GONE);
    }

    /**
     * The WebView is taken out of the layout before it is stopped and destroyed; the field is then
     * nulled, so a second call returns at once.
     */
    public void onDestroy() {
        if (mWebView == null) {
            return ;
        }
        removeView(mWebView);
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * When connected, shows the loading status and loads the search URL, which is null before
     * setData; when offline, shows the refresh status so the user can retry.
     */
    public void checkNetwork() {
        if (Utils.isConnected(getContext())) {
            showNetworkView(NetworkView.STATUS_LOADING);
            mWebView.loadUrl(getOriUrl());
        } else {
            showNetworkView(NetworkView.STATUS_REFRESH);
        }
    }

    /**
     * Events reported to whoever is tracking use of this view; CallbackWrapper gives empty
     * defaults for all of them.
     */
    public interface TrackerCallback{

        public void onSettingClick();

        public void onRefreshClick();

        public void onBrowserClick();

        public void onBackOnClick();

        public void onLoadUrl(String url);

        public void onPageFirstStart(String url);

        public void onPageFinished(String url);

        public void onPageFinishedSuccess();
    }

}
