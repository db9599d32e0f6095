package smartisan.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.widget.letters.LBLetter;
import smartisan.widget.letters.LettersBar;

/** The quick bar and the letters bar pick the letter under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickBarTest {

    private static MotionEvent event(int action, float rawX, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, rawX, y, 0);
        ev.offsetLocation(x - rawX, 0);
        return ev;
    }

    @Test
    public void quickBarReportsTheLetterTappedOrSlidTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        QuickBar bar = new QuickBar(activity);
        root.addView(bar, new FrameLayout.LayoutParams(
                activity.getResources().getDimensionPixelSize(R.dimen.quickbartable_width),
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> letters = new ArrayList<>();
        bar.setQBListener(new QuickBar.QBListener() {
            @Override
            public void onLetterGridShow() {
                letters.add("grid");
            }

            @Override
            public boolean onLetterChanged(String symbol, int flag) {
                letters.add(symbol);
                return true;
            }
        });
        float strip = bar.mStartX + 2;
        float cell = bar.getHeight() / 27f;
        assertEquals(bar.mStartX, (int) bar.getX());

        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, strip, 2, cell * 2.5f));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, strip, 2, cell * 2.5f));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, strip, 2, cell * 0.5f));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, strip, 2, cell * 4.5f));
        assertEquals(Arrays.asList("C", "E"), letters);
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, strip, 2, cell * 4.5f));
        // A touch that ends below the last letter picks nothing.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, strip, 2, bar.getHeight() + 10));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, strip, 2, bar.getHeight() + 10));
        assertEquals(Arrays.asList("C", "E", "E"), letters);
        assertEquals(-1, bar.mChoose);

        // Sliding left off the strip opens the letter grid.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, strip, 2, cell));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, bar.mStartX - 40, 2, cell));
        assertEquals("grid", letters.get(3));
        assertEquals(QuickBar.STATE_MOVE, bar.mState);
    }

    @Test
    public void longPressOnAnOpenGridCellAsksForThatLettersSurnames() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout root = new FrameLayout(activity);
            QuickBar bar = new QuickBar(activity);
            root.addView(bar, new FrameLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(R.dimen.quickbartable_width),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setContentView(root);
            shadowOf(Looper.getMainLooper()).idle();
            final List<String> asked = new ArrayList<>();
            bar.setSurnameListener(new QuickBar.SurnameListener() {
                @Override
                public List<String> getMatchedSurnames(String letter) {
                    asked.add(letter);
                    return null;
                }

                @Override
                public void onSurnameClicked(String surname) {
                }
            });
            // Dragging the strip far left opens the grid.
            bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, bar.mStartX + 2, 2, 10));
            bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, bar.mEndX - 40, 2, 10));
            bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, bar.mEndX - 40, 2, 10));
            assertEquals(QuickBar.STATE_END, bar.mState);

            // The finger rests on cell B (first row, second column) while more events arrive.
            float x = bar.mEndX + bar.mQuickBarWidth + bar.mSingleWidth * 1.5f;
            float y = bar.mSingleHeight / 2;
            root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, x, y));
            root.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, x, y + 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Arrays.asList("B"), asked);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void lettersBarReportsOnlyLettersInsideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LettersBar bar = new LettersBar(activity);
        List<LBLetter> list = new ArrayList<>();
        for (String s : new String[] {"A", "B", "C", "D"}) {
            list.add(LBLetter.fromLetter(s));
        }
        list.add(LBLetter.POUND);
        bar.setLetters(list);
        activity.setContentView(bar, new ViewGroup.LayoutParams(60, 500));
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> letters = new ArrayList<>();
        bar.setListener(s -> letters.add(s) && !s.equals("#"));

        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10, 50));
        assertEquals(0, bar.mChosenLetterIndex);
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 250));
        assertEquals(2, bar.mChosenLetterIndex);
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 450));
        assertEquals(2, bar.mChosenLetterIndex);
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10, 550));
        assertEquals(Arrays.asList("C", "#"), letters);
        assertEquals(-1, bar.mChosenLetterIndex);
        assertEquals(false, bar.mShowBg);
    }
}
