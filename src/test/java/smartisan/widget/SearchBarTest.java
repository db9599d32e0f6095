package smartisan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search bar takes text in search mode and reports it trimmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchBarTest {

    @Test
    public void takesTextAndReportsItTrimmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBar bar = new SearchBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hintText, "Search apps").build());
        activity.setContentView(bar);
        final List<String> reported = new ArrayList<>();
        bar.setListener(new SearchBar.ListenerAdapter() {
            @Override
            public void searchText(String text) {
                reported.add(text);
            }
        });
        assertEquals("Search apps", bar.mSearchEditor.getHint().toString());
        assertFalse(bar.mSearchEditor.isFocusable());

        bar.getSearchEditLayout().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.isSearchMode());
        assertTrue(bar.mSearchEditor.isFocusable());
        assertEquals(View.VISIBLE, bar.getCancelView().getVisibility());

        bar.mSearchEditor.setText("  cat ");
        // Whitespace alone is reported as empty text, while the clear button still shows.
        bar.mSearchEditor.setText("   ");
        assertEquals(View.VISIBLE, bar.getClearView().getVisibility());
        bar.getCancelView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bar.isSearchMode());
        assertEquals("", bar.mSearchEditor.getText().toString());
        assertEquals(View.GONE, bar.getClearView().getVisibility());
        assertEquals("cat", reported.get(0));
        assertEquals("", reported.get(1));
        assertEquals("", reported.get(reported.size() - 1));
    }

    @Test
    public void refusesACancelButtonBesideAFilterButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new SearchBar(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.hasRightIcon, "true")
                    .addAttribute(R.attr.hasCancelButton, "true").build());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        SearchBar bar = new SearchBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hasRightIcon, "true").build());
        final int[] filterTaps = {0};
        bar.setOnFilterClickListener(v -> filterTaps[0]++);
        bar.getSearchRightView().performClick();
        assertEquals(1, filterTaps[0]);
        assertEquals("Filter", bar.getSearchRightView().getContentDescription().toString());
    }
}
