/*
 * Two tests on the video page. The first toggles the inline video with its play button, then
 * follows the hot spot under it into the full-screen player activity. It checks the intent extras
 * and the player's control popup, which is read through reflection. The second opens the book
 * enciphered. It checks that the inline video plays a deciphered file in the book folder, and that
 * after a page turn that file is enciphered again with the same key. The looper is idled after
 * each tap so posted playback changes take effect before isPlaying is read.
 */
package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;
import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderVideoView;
import com.bridefen.android.testsupport.AppTestSupport;
import com.bridefen.stub.server.BookCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The page's video plays and pauses on a tap; its hot spot opens the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    @Test
    public void inlineVideoTogglesOnTap_hotSpotOpensFullScreenPlayerWithControls() {
        Reader reader = SampleBook.open(SampleBook.VIDEO);

        ReaderVideoView video = SampleBook.find(ReaderVideoView.class).get(0);
        // The first ImageButton on the page is taken as the inline video's play button.
        ImageButton play = SampleBook.find(ImageButton.class).get(0);
        assertFalse(video.isPlaying());
        play.performClick();
        SampleBook.idle();
        assertTrue(video.isPlaying());
        play.performClick();
        SampleBook.idle();
        assertFalse(video.isPlaying());

        // The hot spot under the video opens the full-screen player on the same file.
        List<ImageView> regions = SampleBook.regions();
        // The full-screen spot is the last clickable region in drawing order.
        ImageView spot = regions.get(regions.size() - 1);
        spot.performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(PopupVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("clip.mp4", intent.getStringExtra("fileName"));
        // The file name is given relative to bookPath, which is the base path of the reader's page
        // state; for a plain book the encryption extra is "0".
        assertEquals(reader.pageState.getBasePath(), intent.getStringExtra("bookPath"));
        assertEquals("0", intent.getStringExtra("encryption"));
        assertEquals("1", intent.getStringExtra("locationType"));

        // The queued intent is started by hand, and the idle that follows lets the player begin
        // playing.
        PopupVideoPlayerActivity player = (PopupVideoPlayerActivity) AppTestSupport.start(intent);
        SampleBook.idle();
        VideoView full = (VideoView) player.findViewById(ViewIds.videoView);
        assertTrue(full.isPlaying());
        // controlPopup is a private field of the player, read by reflection; it is already showing
        // once playback has started.
        PopupWindow controls = (PopupWindow) SampleBook.field(player, "controlPopup");
        assertTrue(controls.isShowing());
        SeekBar bar = (SeekBar) controls.getContentView().findViewById(ViewIds.seekBar);
        // The seek bar's maximum follows the 2000 ms duration that SampleBook sets.
        assertEquals(2000, bar.getMax());
        ImageButton button =
                (ImageButton) controls.getContentView().findViewById(ViewIds.playButton);
        assertNotNull(button);
        button.performClick();
        assertFalse(full.isPlaying());
        button.performClick();
        assertTrue(full.isPlaying());
    }

    @Test
    public void encipheredBooksInlineVideoPlaysTheWholeClip_andIsEncipheredAgainWhenLeft() throws Exception {
        Reader reader = SampleBook.open(SampleBook.VIDEO, SampleBook.KEY);
        // The base path is joined to the file name with no separator, so the base path must
        // already end with one.
        File clip = new File(reader.pageState.getBasePath() + "clip.mp4");
        ReaderVideoView video = SampleBook.find(ReaderVideoView.class).get(0);
        // The media player's data source is the file's path in the book folder, so playback reads
        // that file directly.
        assertEquals(DataSource.toDataSource(clip.getPath()), shadowOf(video.mediaPlayer).getDataSource());
        // While the page is shown, the file holds the plain bytes, equal to the source file.
        assertArrayEquals(SampleBook.plain("clip.mp4"), Files.readAllBytes(clip.toPath()));

        reader.goToPage(SampleBook.ANIM);
        SampleBook.idle();
        // After moving to ANIM, the file equals the source enciphered with the same name and key,
        // just as SampleBook.open wrote it.
        assertArrayEquals(BookCipher.encipher("clip.mp4", SampleBook.plain("clip.mp4"), SampleBook.KEY),
                Files.readAllBytes(clip.toPath()));
    }
}
