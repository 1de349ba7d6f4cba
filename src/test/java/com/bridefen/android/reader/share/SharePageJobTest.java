/*
 * Tests page sharing on the book's last page. The first test goes from the share region through
 * the chooser dialog to the share screen. From there it passes through the service's login
 * activity, whose web-view redirect is simulated with a token fragment, and back with a result,
 * after which the screen posts and finishes. The second test opens the book enciphered. It checks
 * that the picture handed to the share screen is plain both times it is shared, that the book's
 * own copy stays enciphered, and that the page still shows the picture after the book is reopened.
 * Started activities are taken from Robolectric shadows and launched with AppTestSupport.start.
 */
package com.bridefen.android.reader.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.SampleBook;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.sharedialog.ShareOptionsDialog;
import com.bridefen.android.testsupport.AppTestSupport;
import com.bridefen.stub.server.BookCipher;
import com.weibo.sdk.android.api.WeiboAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Sharing a page. The share region's chooser opens the share screen with the page's text
 * and a screenshot; without a sign-in the service's login page comes first; then the post goes
 * out and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageJobTest {

    @Test
    public void chooserOpensShareScreen_loginFirst_thenThePostGoesOut() {
        Reader reader = SampleBook.open(SampleBook.ACTIONS);
        // Region 0 is the share region; its click opens the chooser, which is then read back as
        // the latest dialog.
        SampleBook.regions().get(0).performClick();
        ShareOptionsDialog chooser = (ShareOptionsDialog) ShadowDialog.getLatestDialog();
        shadowOf((ListView) chooser.findViewById(ViewIds.shareList)).performItemClick(0);
        // The share screen starts only after a delay, so the test polls with peek, which leaves
        // the intent queued for the get that follows.
        SampleBook.waitUntil(() -> shadowOf(reader).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("ID", 0));
        // IMAGE is the path of the screenshot file, which ends in shots.jpg.
        assertTrue(intent.getStringExtra("IMAGE").endsWith("shots.jpg"));

        ShareActivity share = (ShareActivity) AppTestSupport.start(intent);
        assertEquals("Share to Sina Weibo", ((TextView) share.findViewById(ViewIds.share_title)).getText().toString());
        EditText text = (EditText) share.findViewById(ViewIds.share_content);
        assertTrue(text.getText().toString().startsWith("Read with BrideFen"));
        Button submit = (Button) share.findViewById(ViewIds.share_submit);

        // Not signed in: the login page of the service.
        submit.performClick();
        Intent login = shadowOf(share).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        AuthActivity auth = (AuthActivity) AppTestSupport.start(login);
        WebView page = (WebView) auth.findViewById(ViewIds.auth_webview);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The regex keeps only the redirect_uri value of the loaded URL; that value is then
        // decoded (abc%2Fdef becomes abc/def) and given a fragment with a token, an expiry and a
        // user id, as the service's redirect would carry them.
        String redirect = loaded.replaceAll(".*redirect_uri=([^&]*).*", "$1");
        shadowOf(page).getWebViewClient().onPageStarted(page,
                android.net.Uri.decode(redirect) + "#access_token=t1&expires_in=3600&uid=9", null);
        // Idling runs the login's handling of the redirect, which finishes the activity with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // The result is delivered to the share screen by hand; after it, the submit button reads
        // as the send label.
        shadowOf(share).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(share.getString(com.bridefen.android.pad.test.StringKeys.share_send), submit.getText().toString());

        // Signed in: the post goes out with the picture and the screen closes.
        WeiboAPI.posted.clear();
        submit.performClick();
        // The post goes out in the background; the test waits until the screen is finishing.
        SampleBook.waitUntil(share::isFinishing, 5000);
        assertEquals(1, WeiboAPI.posted.size());
        assertTrue(WeiboAPI.posted.get(0).startsWith("Read with BrideFen"));
    }

    @Test
    public void pictureOfAnEncipheredBookIsSentDeciphered_andTheBookKeepsIt() throws Exception {
        String key = SampleBook.KEY;
        byte[] picture = SampleBook.plain("share.png");
        Reader reader = SampleBook.open(SampleBook.ACTIONS, key);
        File inBook = new File(reader.pageState.getBasePath() + "share.png");
        // The picture is shared twice, and each time the file named in IMAGE must hold the plain
        // bytes.
        for (int i = 0; i < 2; i++) {
            // Region 8 is the picture region on this page.
            SampleBook.regions().get(8).performClick();
            Intent intent = shadowOf(reader).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
            assertArrayEquals(picture, Files.readAllBytes(new File(intent.getStringExtra("IMAGE")).toPath()));
        }
        // After both shares, the book's own copy is still enciphered, byte for byte as it was
        // written at open.
        assertArrayEquals(BookCipher.encipher("share.png", picture, key), Files.readAllBytes(inBook.toPath()));

        // reopened from the shelf, the page shows the picture again
        SampleBook.openFromShelf(SampleBook.FILE_ID, "Media sample", key, SampleBook.ACTIONS);
        android.widget.ImageView shown = SampleBook.regions().get(8);
        // A drawable being present shows the picture loaded again from the enciphered book.
        assertNotNull(shown.getDrawable());
    }
}
