/*
 * Supplies the WebViewClient, WebChromeClient and DownloadListener for a WebSearchViewGroup and
 * reacts to their callbacks. Page events drive the group's back view, progress value and network
 * error view, and are relayed to a WebViewListenr. performSearch only arms two flags. mFirstPage
 * makes the first finished page clear history. isFirstStarted lets the next page start be reported
 * once. The shown search text is not taken from the page title but cut out of the URL by a pattern
 * chosen from the checked type's identifier. File choosers are launched with
 * startActivityForResult and completed in onActivityResult.
 */
package smartisan.widget.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import smartisan.widget.search.data.SearchConfigTypeData;

public class WebSearchAdapter implements WebSearch {
    public static final String TAG = "WebSearchAdapter";
    public static final String CONFIG_DICTIONARY = "config_dictionary";
    public static final String CONFIG_BAIKE = "config_baike";
    public static final String CONFIG_SEARCH = "config_search";
    public static final String CONFIG_THIRD_SEARCH = "config_third_search";

    public static final String TYPE_GOOGLE = "search_google";
    public static final String TYPE_SOGOU = "search_sogou";
    public static final String TYPE_BAIDU = "search_baidu";
    public static final String TYPE_360SO = "search_360so";
    public static final String TYPE_BING = "search_bing";

    public static final String TYPE_BAIDU_BAIKE = "baike_baidu";
    public static final String TYPE_HUDONG_BAIKE = "baike_hudong";
    public static final String TYPE_WIKI_CN = "baike_wikiCN";
    public static final String TYPE_WIKI_EN = "baike_wikiEN";

    public static final String TYPE_YOUDAO = "dictionary_youdao";
    public static final String TYPE_BINGDICT = "dictionary_bing";
    public static final String TYPE_KINGSOFT = "dictionary_iciba";
    public static final String TYPE_GOOGLE_TRANSLATE = "dictionary_google";

    public static final String TYPE_ZHIHU = "third_zhihu";
    public static final String TYPE_WEIBO = "third_weibo";
    public static final String TYPE_WECHAT = "third_sogou";

    /**
     * Ten seconds in milliseconds. TimeoutHandler shows the refresh view when a MSG_WHAT_TIME_OUT
     * message arrives, and every page start and finish removes pending ones.
     */
    public static final int TIME_OUT_DURATION = 10 * 1000;
    public static final int MSG_WHAT_TIME_OUT = 0;

    /**
     * Request code of the file chooser activity; onActivityResult acts only on this code.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    public ImageView mBackView;
    public WebView mWebView;
    public WebSearchViewGroup mWebSearchViewGroup;
    /**
     * Pending file chooser callback; only one is kept, and it is cleared once answered.
     */
    public ValueCallback<Uri[]> mUploadMessage;

    public DownloadListener mDownloadListener;
    public WebChromeClient mWebChromeClient;
    public WebViewClient mWebViewClient;
    public Context mContext;
    /**
     * True from performSearch until the first page finishes. While it is set, the back view stays
     * disabled and no search text is parsed from URLs.
     */
    public boolean mFirstPage;

    public WebViewListenr mWebViewListenr;
    /**
     * Lets onPageFirstStart fire once per search; performSearch sets it again.
     */
    public boolean isFirstStarted = true;
    public TimeoutHandler mTimeoutHandler;

    private void initListenerAndClient() {
        mDownloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // A download is handed to whatever activity handles ACTION_VIEW for its URL; when
                // none exists, the error is only logged.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Can't open download url:", e);
                }
            }
        };

        // 打开新闻和连接，不使用系统浏览器打开
        mWebViewClient = new WebViewClient() {
            // mReceivedError marks a failed current load, so that finishing neither reports
            // success nor hides the error view. mIsReloading and mHasRetried together allow at
            // most one automatic reload per failing navigation.
            public boolean mReceivedError;
            public boolean mIsReloading;
            public boolean mHasRetried;

            @Override
            public void onPageFinished(WebView webView, String url) {
                // A finished page cancels any pending timeout.
                mTimeoutHandler.removeMessages(MSG_WHAT_TIME_OUT);
                if (!mReceivedError && mWebViewListenr != null)
                    mWebViewListenr.onPageFinishedSuccess();

                if (mWebViewListenr != null)
                    mWebViewListenr.onPageFinished(url);

                // Once the first page of a search has finished, its history is cleared so the back
                // view cannot lead to pages from before the search.
                if (mFirstPage)
                {
                    mFirstPage = false;
                    mWebView.goBackOrForward(Integer.MIN_VALUE);
                    mWebView.clearHistory();
                }

                super.onPageFinished(webView, url);

                // Back is enabled only when the WebView has history to return to.
                mBackView.setEnabled(mWebView.canGoBack());

                if (!mReceivedError) {
                    mWebSearchViewGroup.hideNetworkView();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (isFirstStarted && mWebViewListenr != null) {
                    isFirstStarted = false;
                    mWebViewListenr.onPageFirstStart(url);
                }

                // Each new load starts with no error; an error during that load sets the flag
                // again.
                mReceivedError = false;

                // Back stays off while the first page of a search loads.
                if (mFirstPage) {
                    mBackView.setEnabled(false);
                } else {
                    mBackView.setEnabled(mWebView.canGoBack());
                }

                // The retry allowance is restored only when a load starts that is not an
                // error-triggered reload. The failed load still finishes after its error, so the
                // reload is told apart at its start.
                if (!mIsReloading) {
                    mHasRetried = false;
                }
                mIsReloading = false;
                mTimeoutHandler.removeMessages(MSG_WHAT_TIME_OUT);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "onReceivedError, code=" + errorCode + " des=" + description);

                // Every error shows the refresh view. Only the first error after a fresh load gets
                // a retry, and only ERROR_UNKNOWN actually reloads; later errors go to the default
                // handling. For example, a fresh load failing with ERROR_UNKNOWN sets mHasRetried
                // and reloads. The reload's start keeps mHasRetried, so if the reload fails too
                // there is no second reload.
                mWebSearchViewGroup.showNetworkView(NetworkView.STATUS_REFRESH);
                mReceivedError = true;

                if (!mHasRetried) {
                    mHasRetried = true;

                    if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                        mIsReloading = true;
                        mWebView.reload();
                    }
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                if (!mIsReloading) {
                    mWebView.loadUrl("");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                Log.w(TAG, "onReceivedSslError" + error.toString());
                mWebSearchViewGroup.showNetworkView(NetworkView.STATUS_REFRESH);
                // Cancelling the handler stops the load instead of proceeding past the certificate
                // error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Only URLs outside http and https are intercepted. They are parsed as intent URIs
                // and started only if some activity resolves them. Returning true keeps the
                // WebView from loading them even when nothing resolves, while a parse failure
                // falls through to false and the WebView handles the URL.
                if (!url.startsWith("http://")&&!url.startsWith("https://")){
                    try {
                        Intent intent = new Intent();
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With component and selector cleared, only the action, data and the
                            // browsable category choose the target activity.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            view.stopLoading();

                            PackageManager packageManager = mContext.getPackageManager();
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info != null) {
                                mContext.startActivity(intent);
                            }
                            return true;
                        }
                    } catch (URISyntaxException e) {
                        Log.e(TAG, "Can't resolve url:", e);
                    }
                }
                return false;
            }
        };

        mWebChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mWebSearchViewGroup.setProgressValue(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is ignored: the text shown comes from the URL, and nothing
                // changes when no text can be parsed.
                String searchString = parseTitleFromUrl(view.getUrl());
                if (searchString != null) {
                    mWebSearchViewGroup.setSearchTextTitle(searchString);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A chooser still pending is answered with null before the new one replaces it, so
                // the page is not left waiting on the old request.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                mUploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                if(mContext instanceof Activity) {
                    try {
                        ((Activity)mContext).startActivityForResult(intent, REQUEST_SELECT_FILE);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can pick files, the callback is dropped and false tells
                        // the WebView the chooser was not shown.
                        mUploadMessage = null;
                        return false;
                    }
                }

                return true;
            }
        };
    }

    public WebSearchAdapter(WebSearchViewGroup webSearchViewGroup, Context context) {
        this.mWebSearchViewGroup = webSearchViewGroup;
        mContext = context;

        mBackView = mWebSearchViewGroup.getBackImageView();
        mWebView = mWebSearchViewGroup.getWebView();
        initListenerAndClient();

        // The group is held through a SoftReference, so pending timeout messages do not hold it
        // strongly.
        mTimeoutHandler = new TimeoutHandler(webSearchViewGroup);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    @Override
    public DownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    /**
     * Starts no load itself; it only re-arms the first-page flags for the search that follows.
     */
    @Override
    public void performSearch(String queryText) {
        mFirstPage = true;

        isFirstStarted = true;
    }

    public void setWebViewListenr(WebViewListenr listenr) {
        this.mWebViewListenr = listenr;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static class TimeoutHandler extends Handler {
        public SoftReference<WebSearchViewGroup> mReference;

        public TimeoutHandler(WebSearchViewGroup reference) {
            mReference = new SoftReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if ((msg.what == MSG_WHAT_TIME_OUT) && mReference != null && mReference.get() != null) {
                mReference.get().showNetworkView(NetworkView.STATUS_REFRESH);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left alone. parseResult turns the activity result into URIs, or
        // null, and the callback is then cleared so it is answered only once.
        if(requestCode == REQUEST_SELECT_FILE) {
            if (mUploadMessage == null)
                return;
            mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessage = null;
        }
    }

    /**
     * onPageFirstStart fires on the first page start of each search, onPageFinished on every
     * finish, and onPageFinishedSuccess only when no error was received during that load.
     */
    public interface WebViewListenr {
        void onPageFirstStart(String url);
        void onPageFinished(String url);
        void onPageFinishedSuccess();
    }

    private String parseSearchText(String url, String type) {
        String searchText;
        switch (type) {

            case TYPE_SOGOU:
                searchText = matcherSearchText(url, "keyword=", "&");
                break;

            // The start marker is a regex: the text follows "wiki/" or "doc/".
            case TYPE_HUDONG_BAIKE:
                searchText = matcherSearchText(url, "(wiki|doc)/", "&");
                break;

            case TYPE_BINGDICT:
            case TYPE_YOUDAO:
            case TYPE_360SO:
            case TYPE_BING:
            case TYPE_GOOGLE:
                searchText = matcherSearchText(url, "q=", "&");
                break;

            case TYPE_GOOGLE_TRANSLATE:
            case TYPE_KINGSOFT:
            case TYPE_WEIBO:
                // Takes everything after the last slash; with no slash, lastIndexOf gives -1 and
                // the whole URL is taken. A segment with ".html" is treated as a page rather than
                // a search.
                searchText = url.substring(url.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(searchText) && searchText.contains(".html"))
                    return null;
                break;

            case TYPE_BAIDU_BAIKE:
                searchText = matcherSearchText(url, "/item/", "/");
                // When the "/item/" path yields nothing, this falls through to the "query="
                // pattern.
                if (!TextUtils.isEmpty(searchText)) {
                    break;
                }

            case TYPE_WECHAT:
            case TYPE_ZHIHU:
                searchText = matcherSearchText(url, "query=", "&");
                break;

            default:
                // Unknown identifiers try "wd=" or "word=", written as one regex.
                searchText = matcherSearchText(url,"w(or)?d=","&");
                break;
        }

        // Text still holding URL syntax such as "/", "?", "#" or "=" is taken as a non-search
        // page, for example a whole URL taken by the last-segment rule.
        return (TextUtils.isEmpty(searchText) || searchText.contains("/") || searchText.contains("?") || searchText.contains("#") || searchText.contains("=")) ? null : searchText;
    }

    /**
     * Both markers are regular expressions. The text begins just after the first start match and
     * ends before the first end match after it, or at the end of the URL; it is null when the
     * start is absent. For example, start "q=" and end "&" on "a?q=x%20y&z" give "x%20y".
     */
    private String matcherSearchText(String urlContent, String queryStart, String queryEnd) {
        Pattern pattern = Pattern.compile(queryStart);
        Matcher matcher = pattern.matcher(urlContent);

        String searchText = null;
        if (matcher.find()) {
            searchText = urlContent.substring(matcher.end(0));
            pattern = Pattern.compile(queryEnd);
            matcher = pattern.matcher(searchText);
            if (matcher.find()) {
                searchText = searchText.substring(0, matcher.start(0));
            }
        }

        return searchText;
    }

    private String parseTitleFromUrl(String urlContent) {
        try {
            // No text is parsed while the first page of a search is loading.
            if (!mFirstPage) {
                SearchConfigTypeData searchTypeData = mWebSearchViewGroup.getSearchTypeData();
                String searchText = parseSearchText(urlContent, searchTypeData == null ? "" : searchTypeData.getIdentifier());

                if (!TextUtils.isEmpty(searchText)) {
                    // Percent escapes are decoded as UTF-8, so "x%20y" becomes "x y". A malformed
                    // escape throws, is caught below and yields null.
                    return URLDecoder.decode(searchText, "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
