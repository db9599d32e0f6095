package com.mitara.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.mitara.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The video player of an app's detail: it plays the video's address and pauses on a tap. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoDesActivityTest {

    static PlayVideoDesActivity play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoDesActivity.class)
                .putExtra("url", url).putExtra("name", "Block Puzzle").putExtra("type", 1);
        return Robolectric.buildActivity(PlayVideoDesActivity.class, intent).setup().get();
    }

    @Test
    public void playsOnceReadyAndPausesOnTheFooterButton() {
        PlayVideoDesActivity a = play("http://127.0.0.1:1/video/blocks.mp4");
        ShadowVideoView video = shadowOf(a.mWideoView);
        assertEquals("http://127.0.0.1:1/video/blocks.mp4", video.getVideoPath());
        assertEquals("Block Puzzle", ((TextView) a.findViewById(R.id.video_name)).getText().toString());
        assertEquals(View.VISIBLE, a.mLodingBar.getVisibility());

        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, a.mLodingBar.getVisibility());
        assertTrue(a.mWideoView.isPlaying());

        a.mFooterPlayBtn.performClick();
        assertFalse(a.mWideoView.isPlaying());
    }

    @Test
    public void anAddressThatIsNotOnTheNetworkClosesThePlayer() {
        assertTrue(play("file:///sdcard/blocks.mp4").isFinishing());
    }
}
