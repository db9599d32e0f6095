package app.list.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feed's paging, as the recommend page keeps it on its list: which page each request asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTagsTest {

    private RecyclerView newFeed() {
        RecyclerView feed = new RecyclerView(RuntimeEnvironment.getApplication());
        PageTags.setPageIndex(feed, 0);
        return feed;
    }

    @Test
    public void eachArrivedPageMovesTheNextRequestOn() {
        RecyclerView feed = newFeed();
        assertTrue(PageTags.isFirstPage(feed));
        assertEquals(1, PageTags.nextPage(feed));
        // the first page arrives
        PageTags.setPageFlag(feed, true);
        assertFalse(PageTags.isFirstPage(feed));
        assertEquals(2, PageTags.nextPage(feed));
        PageTags.setPageFlag(feed, true);
        assertEquals(3, PageTags.nextPage(feed));
        // the flags never leak into the page number
        assertEquals(2, PageTags.getPageIndex(feed));
    }

    @Test
    public void aRetryBeforeTheAnswerAsksForTheSamePage() {
        RecyclerView feed = newFeed();
        PageTags.nextPage(feed);
        PageTags.setPageFlag(feed, true);
        assertEquals(2, PageTags.nextPage(feed));
        // the request failed: the retry must not skip page 2
        assertEquals(2, PageTags.nextPage(feed));
        // a page that is not the last leaves the index where it is
        PageTags.setPageFlag(feed, false);
        assertEquals(2, PageTags.nextPage(feed));
    }
}
