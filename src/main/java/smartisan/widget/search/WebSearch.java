package smartisan.widget.search;

import android.content.Intent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * What WebSearchViewGroup needs from its adapter: the clients it installs on its WebView, the
 * start of each search and the results of the activities it starts.
 */
public interface WebSearch {

    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();

    DownloadListener getDownloadListener();

    void performSearch(String queryText);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
