package smartisan.widget.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.widget.search.data.GloableSearchConfigTool;

/** The web search views search the text with the engine picked in the bottom row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSearchViewGroupTest {

    private static final String CONFIG = "{\"version\":1,\"types\":["
            + type("config_search", 1, "search_bing", "http://127.0.0.1/search?q=%s")
            + "," + type("config_dictionary", 2, "dictionary_youdao", "http://127.0.0.1/dict?w=%s") + "]}";

    private static String type(String type, int order, String id, String url) {
        return "{\"type\":\"" + type + "\",\"mode\":0,\"order\":" + order + ",\"datas\":[{\"identifier\":\""
                + id + "\",\"name\":\"" + id + "\",\"enName\":\"" + id + "\",\"twName\":\"" + id
                + "\",\"clickUrl\":\"" + url + "\",\"imgUrl\":\"\",\"order\":1,\"default\":true}]}";
    }

    @Test
    public void searchesTheTextWithThePickedEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebSearchViewGroup group = new WebSearchViewGroup(activity);
        activity.setContentView(group);
        final List<String> loaded = new ArrayList<>();
        group.setTrackerCallBack(new WebSearchViewGroup.CallbackWrapper() {
            @Override
            public void onLoadUrl(String url) {
                loaded.add(url);
            }
        });
        group.setData(GloableSearchConfigTool.getConfigByJson(CONFIG));
        assertEquals("Web search", group.getTitle().getText().toString());

        group.setSearchText("cat food");
        group.setSearchText("cat", "dictionary_youdao");
        // No text searches for the empty string rather than for "null".
        group.setSearchText(null, "config_search");
        assertEquals("http://127.0.0.1/search?q=cat%20food", loaded.get(0));
        assertEquals("http://127.0.0.1/dict?w=cat", loaded.get(1));
        assertEquals("http://127.0.0.1/search?q=", loaded.get(2));
        assertEquals(loaded.get(2), shadowOf(group.getWebView()).getLastLoadedUrl());

        // A page that fails shows the network view; a page that loads hides it again.
        WebViewClient client = group.mAdapter.getWebViewClient();
        client.onReceivedError(group.getWebView(), WebViewClient.ERROR_HOST_LOOKUP, "no host", loaded.get(2));
        assertEquals(View.VISIBLE, group.mNetworkLayout.getVisibility());
        assertEquals(View.GONE, group.getWebView().getVisibility());
        client.onPageStarted(group.getWebView(), loaded.get(2), null);
        client.onPageFinished(group.getWebView(), loaded.get(2));
        assertEquals(View.GONE, group.mNetworkLayout.getVisibility());
        assertEquals(View.VISIBLE, group.getWebView().getVisibility());
    }

    @Test
    public void downloadNoAppCanOpenIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        WebSearchViewGroup group = new WebSearchViewGroup(activity);
        group.setData(GloableSearchConfigTool.getConfigByJson(CONFIG));
        group.mAdapter.getDownloadListener().onDownloadStart("http://127.0.0.1/file.bin", "", "",
                "application/octet-stream", 10);
    }

    @Test
    public void browserOpensThePageShownAfterBlankEntries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebSearchViewGroup group = new WebSearchViewGroup(activity);
        shadowOf(group.getWebView()).pushEntryToHistory("about:blank");
        shadowOf(group.getWebView()).pushEntryToHistory("http://127.0.0.1/a");
        shadowOf(group.getWebView()).pushEntryToHistory("http://127.0.0.1/b");
        group.mBrowserIcon.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("http://127.0.0.1/a", "http://127.0.0.1/b"),
                browser.getStringArrayListExtra("shareHistory"));
        assertEquals(1, browser.getIntExtra("currentItemIndex", -1));
    }
}
