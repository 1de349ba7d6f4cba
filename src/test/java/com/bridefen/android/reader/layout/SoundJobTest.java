/*
 * Opens the sound page and follows its playback through ViewRecycler. The page music is scheduled
 * after a delay and appears among the playback items. The touch-audio button's player is held
 * among the recycler's media players, with a seek bar bound to it. The test checks that starting
 * the clip pauses the music, that the bar advances, that pausing the clip lets the music play on,
 * and that turning the page stops the music. Real-time polling covers the delay, and idleFor
 * advances the looper clock so the bar's updates can run.
 */
package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.bridefen.android.reader.common.playback.PlayScheduler;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.FileCallback;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The page's music with its delay, and the touch-audio button with its progress bar. */
@RunWith(RobolectricTestRunner.class)
public class SoundJobTest {

    @Test
    public void musicWaitsItsDelayAndStopsOffThePage_buttonPlaysAndPausesItsClip() throws Exception {
        Reader reader = SampleBook.open(SampleBook.SOUND);
        ViewRecycler recycler = ViewRecycler.getInstance();

        // The page music starts once its 1.5 s delay is over.
        assertTrue(recycler.getPlaybackItems() == null || recycler.getPlaybackItems().isEmpty());
        SampleBook.waitUntil(() -> recycler.getPlaybackItems() != null
                && !recycler.getPlaybackItems().isEmpty(), 5000);
        // The first playback item is a PlayScheduler, whose page controller holds the music's
        // player.
        FileCallback music = ((PlayScheduler) recycler.getPlaybackItems().get(0)).getPageController();
        assertTrue(music.mediaPlayer.isPlaying());

        // The button starts its clip, which pauses the music (interrupt="pause"), and the bar
        // follows the clip.
        List<SeekBar> bars = SampleBook.find(SeekBar.class);
        assertEquals(1, bars.size());
        // A maximum of 2000 matches the 2000 ms duration that SampleBook sets for every source.
        assertEquals(2000, bars.get(0).getMax());
        FileCallback clip = (FileCallback) recycler.getMediaPlayers().get(0);
        List<ImageView> regions = SampleBook.regions();
        // The button is the last clickable region in drawing order.
        View button = regions.get(regions.size() - 1);
        assertFalse(clip.mediaPlayer.isPlaying());
        button.performClick();
        assertTrue(clip.mediaPlayer.isPlaying());
        assertFalse(music.mediaPlayer.isPlaying());
        // Advancing the looper clock by 800 ms lets the scheduled progress updates run before the
        // test polls for a nonzero progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        SampleBook.waitUntil(() -> bars.get(0).getProgress() > 0, 3000);

        // A second tap pauses the clip and the music plays on.
        button.performClick();
        assertFalse(clip.mediaPlayer.isPlaying());
        assertTrue(music.mediaPlayer.isPlaying());

        // Leaving the page stops the music.
        reader.goToPage(SampleBook.VIDEO);
        SampleBook.idle();
        assertFalse(music.mediaPlayer.isPlaying());
    }
}
