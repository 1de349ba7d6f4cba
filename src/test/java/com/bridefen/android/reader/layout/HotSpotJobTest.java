/*
 * Opens the hot-spot page and clicks its eleven clickable regions in drawing order, one for each
 * hot-spot type, checking what each one opens. Results are read in several ways: started
 * activities from the reader's shadow, overlay views counted with SampleBook.find, the shared
 * static popup in BaseLayoutView, and the shared audio player in ViewRecycler. Each step closes
 * what it opened before the next begins, so view counts and popup state start clean. The catalog
 * spot navigates away, so the test returns to the hot-spot page and reads its regions again before
 * clicking the last spot.
 */
package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.reader.common.inerInternet.PopupInternetActivity;
import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;
import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Each hot spot of the sample page opens what its type names. */
@RunWith(RobolectricTestRunner.class)
public class HotSpotJobTest {

    @Test
    public void eachHotSpotOpensItsDestination() {
        Reader reader = SampleBook.open(SampleBook.HOTSPOTS);
        List<ImageView> spots = SampleBook.regions();
        // The indices below follow this order: 0 is the link spot, and so on up to 10, the page
        // label.
        assertEquals(11, spots.size());

        // link: the web page popup, through the portal's redirect with the book and user.
        spots.get(0).performClick();
        Intent web = shadowOf(reader).getNextStartedActivity();
        assertEquals(PopupInternetActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("fileName").contains("url=http%3A%2F%2Flocalhost%3A8765%2Fhome"));
        // The fileName extra ends with the book's file id and the reader's uid as query
        // parameters, in that order.
        assertTrue(web.getStringExtra("fileName").endsWith("&pkgid=" + SampleBook.FILE_ID + "&uid=" + Reader.uid));

        // web: a web view over the hot spot; a tap on it takes it away.
        spots.get(1).performClick();
        WebView inPage = SampleBook.find(WebView.class).get(0);
        inPage.performClick();
        // The tap removes the in-page web view, so no WebView remains on the page.
        assertTrue(SampleBook.find(WebView.class).isEmpty());

        // image: the picture laid over the hot spot; a tap closes it and the spot opens it again.
        int images = SampleBook.find(ImageView.class).size();
        spots.get(2).performClick();
        assertEquals(images + 1, SampleBook.find(ImageView.class).size());
        // The overlay comes after the existing views in drawing order, so it sits at index images.
        ImageView overlay = SampleBook.find(ImageView.class).get(images);
        overlay.performClick();
        assertEquals(images, SampleBook.find(ImageView.class).size());

        // zoom: the zoomable image popup.
        spots.get(3).performClick();
        // popupWindow is static on BaseLayoutView and serves both the zoom and the text spots; a
        // tap on its content closes it.
        assertTrue(BaseLayoutView.popupWindow.isShowing());
        BaseLayoutView.popupWindow.getContentView().performClick();
        assertFalse(BaseLayoutView.popupWindow.isShowing());

        // text: the note in a popup.
        spots.get(4).performClick();
        // The text popup's content is a ViewGroup whose first child is a ScrollView, and that
        // ScrollView holds the TextView.
        View text = ((ScrollView) ((android.view.ViewGroup) BaseLayoutView.popupWindow
                .getContentView()).getChildAt(0)).getChildAt(0);
        assertTrue(((TextView) text).getText().toString().startsWith("A text popup"));
        // The popup is dismissed directly, so the next spot does not find it still showing.
        BaseLayoutView.popupWindow.dismiss();

        // menu: the menu page over the hot spot, closed by its button.
        spots.get(5).performClick();
        assertEquals(1, SampleBook.find(WebView.class).size());
        // While the menu is open, its close button is the first Button found on the page.
        Button close = SampleBook.find(Button.class).get(0);
        close.performClick();
        assertTrue(SampleBook.find(WebView.class).isEmpty());

        // video: plays over the hot spot; a tap ends it.
        spots.get(6).performClick();
        // Idling lets the video's start run on the looper before isPlaying is checked.
        SampleBook.idle();
        VideoView video = SampleBook.find(VideoView.class).get(0);
        assertTrue(video.isPlaying());
        video.performClick();
        assertTrue(SampleBook.find(VideoView.class).isEmpty());

        // fullvideo: the full-screen player.
        spots.get(7).performClick();
        assertEquals(PopupVideoPlayerActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // audio: the clip plays; a second tap stops it.
        spots.get(8).performClick();
        // currentPlayer is the static audio player; a second click on the same spot toggles it
        // off.
        assertTrue(ViewRecycler.currentPlayer.mediaPlayer.isPlaying());
        assertEquals("clip.wav", ViewRecycler.currentPlayer.getCurrentFile());
        spots.get(8).performClick();
        assertFalse(ViewRecycler.currentPlayer.mediaPlayer.isPlaying());

        // catalog: the entry "actions" is the last page; page: the label "groups".
        spots.get(9).performClick();
        SampleBook.idle();
        assertEquals(SampleBook.ACTIONS, reader.getCurrentPage());
        // The catalog spot moved the reader to the last page, so the test goes back and reads the
        // regions again instead of reusing the earlier list.
        reader.goToPage(SampleBook.HOTSPOTS);
        SampleBook.idle();
        List<ImageView> again = SampleBook.regions();
        again.get(10).performClick();
        SampleBook.idle();
        assertEquals(SampleBook.GROUPS, reader.getCurrentPage());
        // Every activity started earlier in the test was taken from the queue, so null here shows
        // that the two navigation spots started none.
        assertNull(shadowOf(reader).getNextStartedActivity());
    }
}
