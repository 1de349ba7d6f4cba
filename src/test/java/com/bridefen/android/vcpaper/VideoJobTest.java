/*
 * One test walks from a news item's video to the paper's player. Every media source is made to
 * report 65 seconds, the reader is opened, the group is swiped to WORLD_2 and double-tapped, which
 * opens a popup whose WebView gets the article's HTML. The test pulls the .mp4 link from that
 * HTML, passes it to the web view client as a tap would, checks the started player intent and that
 * the server serves the clip's bytes, then starts the player and drives play, pause, seek and
 * back.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The video of a news page opens the paper's player; play, pause, seek and its times. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

	@Test
	public void newsVideoOpensPlayer_controlsPlayPauseSeek() throws Exception {
		// Every source reports a duration of 65000 ms and no preparation delay; that duration
		// becomes the later "00:01:05" and the seek bar maximum.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PaperReader reader = PaperJobs.open();
		AppTestSupport.waitUntil(() -> reader.pageState.getBookInfo() == reader.pendingNews, 10000);

		// Swipe the group to World's second item, which has a video, and double-tap it open.
		View overlay = PaperJobs.swipeGroup(reader);
		long t = SystemClock.uptimeMillis();
		// The tap lands at the overlay's horizontal middle, 5 px below its top edge.
		float x = overlay.getWidth() / 2f, y = 5;
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The second tap starts 150 ms after the first, close enough for the two to count as a
		// double tap.
		overlay.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
		AppTestSupport.idle();
		assertTrue(BaseLayoutView.popupWindow.isShowing());
		// text also searches the showing popup, so the headline is found there.
		assertNotNull(PaperJobs.text(reader, PaperJobs.WORLD_2));

		// The news page is downloaded into a web view; its video link opens the player.
		WebView page = AppTestSupport.find(BaseLayoutView.popupWindow.getContentView(), WebView.class).get(0);
		// The client is set once the page has been loaded into the view.
		AppTestSupport.waitUntil(() -> shadowOf(page).getWebViewClient() != null, 10000);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		// the app's style sheet stands in place of the article's own
		assertTrue(html, html.contains(new String(Files.readAllBytes(Paths.get("src/main/assets/style.css")), StandardCharsets.UTF_8)));
		// Takes the first href that ends in .mp4.
		Matcher link = Pattern.compile("href=\"([^\"]+\\.mp4)\"").matcher(html);
		assertTrue(link.find());
		// Calling the client directly stands for a tap on the link; the client answers by starting
		// the player.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
		// getNextStartedActivity hands over the intent the reader last started and removes it from
		// the queue.
		Intent intent = shadowOf(reader).getNextStartedActivity();
		assertEquals(PaperVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost:8765/video/2005.mp4", intent.getStringExtra("fileName"));
		// the stand-in serves the clip at that address
		java.net.HttpURLConnection clip = (java.net.HttpURLConnection) new java.net.URL(intent.getStringExtra("fileName")).openConnection();
		assertEquals(200, clip.getResponseCode());
		// The served bytes must equal the clip file exactly.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content-server/data/books/media-sample/clip.mp4")), clip.getInputStream().readAllBytes());

		PaperVideoPlayerActivity player = (PaperVideoPlayerActivity) AppTestSupport.start(intent);
		// Playback starts without a tap, within 5 s.
		AppTestSupport.waitUntil(() -> player.videoView.isPlaying(), 5000);
		assertEquals("00:01:05", player.totalTimeView.getText().toString());
		assertEquals(65000, player.seekBar.getMax());
		assertTrue(player.controlPopup.isShowing());

		ImageButton play = (ImageButton) player.controlPopup.getContentView().findViewById(ViewIds.playButton);
		// The play button toggles: one click pauses, the next resumes.
		play.performClick();
		assertFalse(player.videoView.isPlaying());
		play.performClick();
		assertTrue(player.videoView.isPlaying());

		SeekBar seek = player.seekBar;
		// 30000 ms from the user gives 00:00:30; the total stays 00:01:05.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
		// The main looper runs 600 ms ahead so delayed updates of the time view take place.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("00:00:30", player.timeView.getText().toString());
		assertEquals("00:01:05", player.totalTimeView.getText().toString());

		((ImageButton) player.soundPopup.getContentView().findViewById(ViewIds.backButton)).performClick();
		assertTrue(player.isFinishing());
	}
}
