/*
 * Shows one web page in an ASWebView under a title bar, with a loading or retry state view, a
 * JavaScript bridge and a download listener. start puts the URL and an optional WebParam into an
 * intent. onCreate reads them, builds the views and WebView settings, starts the load and, when
 * the param names a package, asks AppStoreV15Rest for that app's info to hand to the download
 * listener. The loading view is shown before each load, hidden by onPageFinished and swapped for a
 * retry view on load errors, while back presses walk the WebView history before the activity
 * closes.
 */
package com.mitara.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.store.helper.AppInfoUtils;
import app.store.helper.ToolbarHelper;
import app.util.StoreUtils;

import com.mitara.common.R;
import com.mitara.common.model.WebParam;
import com.mitara.common.networkv2.entity.AppInfosEntity;
import com.mitara.common.networkv2.rest.AppStoreV15Rest;
import com.mitara.common.networkv2.subscriber.NSubscriber;
import com.mitara.common.ui.fragment.StateView;
import com.mitara.common.ui.listener.WebDownloadListener;
import com.mitara.common.ui.widget.ASWebView;
import com.mitara.common.ui.widget.JsBridge;

import java.util.HashMap;
import java.util.Map;

import smartisan.widget.TitleBar;

public class WebActivity extends StatusBarActivity implements View.OnClickListener ,JsBridge.JsBridgeOwner{

    public static final String TAG = WebActivity.class.getSimpleName();
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PARAM = "extra_param";

    public String mUrl = "";
    public String mTitle = "";
    public ASWebView mWebView;
    public ViewGroup mStateView;
    public ImageView mToolbarBack;
    public ImageView mToolbarSearch;
    public TextView mToolbarTitle;

    public WebParam mParam;
    public WebDownloadListener mWebDownloadListener;
    public View.OnClickListener mRetryListener;

    /**
     * The order of steps matters: initData fills mTitle and mParam for initView, initView assigns
     * mWebView for initListener, and the clients and settings are set before the first load.
     * doRequest runs last because its result is handed to mWebDownloadListener, which initListener
     * creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initData();
        initView();
        initListener();
        loadUrl();
        doRequest();
    }

    @Override
    public View initHeaderView() {
        // The title starts empty, and initView later either fills it from mTitle or hides it, so
        // mToolbarTitle must already be set here before initView runs.
        final TitleBar mTitleBar = (TitleBar) findViewById(R.id.toolbar);
        ToolbarHelper.resetTitleBar(mTitleBar);
        mToolbarTitle = ToolbarHelper.setTitleText(mTitleBar,"");
        mToolbarBack = ToolbarHelper.addBackButton(mTitleBar, this);
        return mTitleBar;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * As a JsBridge owner this activity hosts the page directly, so it reports no fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Asks for app info only when the param carries a non-empty package, and does nothing
     * otherwise.
     */
    private void doRequest() {
        if(mParam == null || TextUtils.isEmpty(mParam.getPkg())){
            return ;
        }
        AppStoreV15Rest.instance().getAppInfo(mParam.getPkg(),addNSubscriber(new NSubscriber<AppInfosEntity>() {
            @Override
            public void onError(Throwable e) {
                // A failed request is only printed, and the download listener keeps whatever app
                // info it had.
                e.printStackTrace();
            }

            @Override
            public void onNext(AppInfosEntity entity) {
                // The app info reaches the listener only when the response entity exists and
                // reports itself available.
                if(mWebDownloadListener != null && entity != null && entity.isAvailable()){
                    mWebDownloadListener.setAppInfo(AppInfoUtils.toAppInfo(entity.getBody().getApp_info()));
                }
            }
        }));
    }

    /**
     * start a webView activity to open web page.
     */
    public static void start(final Context context, String url, WebParam param) {
        // A null or empty URL starts nothing, so any launch through start always carries a
        // non-empty URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // The param extra is left out when null, so initData then reads a null mParam and no title
        // or package.
        if(param != null) {
            intent.putExtra(EXTRA_PARAM, param);
        }
        context.startActivity(intent);
    }

    public static void start(final Context context, String url) {
        start(context, url, null);
    }

    /**
     * get intent data.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // mUrl can be null if the activity is started without this extra by some other path.
            mUrl = intent.getStringExtra(EXTRA_URL);
            mParam = intent.getParcelableExtra(EXTRA_PARAM);
            if (mParam != null) {
                // A null or empty param title later lets onReceivedTitle use the page's own title.
                mTitle = mParam.getTitle();
            }
        }
    }

    /**
     * initiate data and view.
     */
    private void initView() {
        if(TextUtils.isEmpty(mTitle)){
            mToolbarTitle.setVisibility(View.GONE);
        }else {
            mToolbarTitle.setText(mTitle);
            mToolbarTitle.setVisibility(View.VISIBLE);
        }
        mWebView = (ASWebView)findViewById(R.id.webView);
        mStateView = StateView.getStateView(mWebView);
        // The loading view stays up until onPageFinished hides it or an error swaps it for the
        // retry view.
        showLoadingView();
    }

    private void initListener() {
        setWebViewSettings();
        setWebViewCallBack();
        // Used by the refresh view from showLoadError, and reloads the same mUrl while showing
        // loading again.
        mRetryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loadUrl();
            }
        };
        // The listener gets the param now, while doRequest may fill in the app info later.
        mWebDownloadListener = new WebDownloadListener(this);
        if(mParam != null){
            mWebDownloadListener.setParam(mParam);
        }
        mWebView.setDownloadListener(mWebDownloadListener);
    }
    private void loadUrl(){
        Map<String, String> headers = new HashMap<String, String>();
        // Any throwable from loading is swallowed here.
        try{
            mWebView.loadUrl(mUrl, headers);
        }catch (Throwable e){
        }
    }
    /**
     * set web view about webSettings data.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept under the app's private files directory.
        String databasePath = getFilesDir().getPath();
        settings.setGeolocationDatabasePath(databasePath);
        settings.setSupportZoom(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //5.0以上https页面只加载http的图片、音视频, 不加载http的脚本(5.0以下默认允许)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach the bridge under the name "jsbridge", and this activity serves as its
        // owner through getHostActivity, getFragment and getWebView.
        JsBridge jsBridge = new JsBridge(this,mWebView);
        mWebView.addJavascriptInterface(jsBridge, "jsbridge");

        mWebView.requestFocus();
        // An initial scale of 100 shows the page at 100 percent instead of letting the WebView
        // choose.
        mWebView.setInitialScale(100);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * set web view callback.
     */
    private void setWebViewCallBack() {
        mWebView.setWebViewClient(new ASWebViewClient());
        mWebView.setWebChromeClient(new ASWebChromeClient());
    }

    @Override
    public void onResume() {
        if(mWebView !=null){
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden, destroyed and nulled, and onResume and onBackPressed check for
        // null because of this.
        super.onDestroy();
        if(mWebView != null){
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * show js alert.
     */
    private void onJsAlert(String message, final JsResult result) {
        // JsResult must be confirmed for the page's alert call to return, so the only way to close
        // the dialog is OK, which confirms it.
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        };
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Making the dialog non-cancelable blocks back and outside taps, leaving OK as the only
        // path to result.confirm().
        dialog.setCancelable(false);
    }
    @Override
    public WebView getWebView() {
        return mWebView;
    }

    private void showLoadError(){
        // The refresh view's click runs mRetryListener, which shows loading and reloads mUrl.
        StateView.showRefreshView(mStateView,mRetryListener);
    }
    private void hideStateView(){
        // Hides only when the state view exists and is visible, so repeated page-finished calls
        // are harmless.
        if(isStateViewVisible()){
            mStateView.setVisibility(View.GONE);
        }
    }
    private void showLoadingView(){
        StateView.showLoadingView(mStateView);
    }
    private boolean isStateViewVisible(){
        return mStateView != null && mStateView.getVisibility() == View.VISIBLE;
    }

    public class ASWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(TextUtils.isEmpty(url)){
                return false;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            if (url.startsWith("tel:") || url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return StoreUtils.openExternalUrl(WebActivity.this, url);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            view.clearView();
            showLoadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse pages whose certificate cannot be verified
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideStateView();
        }
    }
    public class ASWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            final String geoOrigin = origin;
            final GeolocationPermissions.Callback geoCallback = callback;
            new AlertDialog.Builder(WebActivity.this)
                    .setTitle(R.string.tips)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            geoCallback.invoke(geoOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            WebActivity.this.onJsAlert(message, result);
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page whose title contains "404 Not Found" is stopped and blanked.
            if (!TextUtils.isEmpty(title) && title.indexOf("404 Not Found")!= -1) {
                view.stopLoading();
                view.clearView();
            }
            // The page title is adopted only while mTitle is empty, so a title from WebParam
            // always wins. An empty page title leaves mTitle empty, so a later non-empty title can
            // still fill it.
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = title;
                if (!TextUtils.isEmpty(title)) {
                    mToolbarTitle.setText(title);
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and the activity closes only when there is
        // none left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button, registered through addBackButton, is handled.
        if(v.getId() == R.id.toolbar_back){
            onBackPressed();
        }
    }
}
