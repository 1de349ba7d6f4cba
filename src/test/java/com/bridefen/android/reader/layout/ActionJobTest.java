/*
 * Opens the ACTIONS sample book and clicks its action regions in turn, checking the dialog shown
 * or the intent the Reader starts for each. The test relies on the order of the list from
 * SampleBook.regions. Each intent is taken from the shadow activity's queue of started activities
 * right after its click, so a region that starts nothing leaves that queue empty. The camera step
 * needs MediaScanner registered under the media authority before the click. It also needs a photo
 * written where the capture intent asks before the result is delivered.
 */
package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.common.trade.Trade;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.sharedialog.ImageSourceDialog;
import com.bridefen.android.reader.sharedialog.ShareOptionsDialog;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The action regions of the sample page, types 1 to 8. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobTest {

    @Test
    public void eachRegionRunsItsAction() throws Exception {
        Reader reader = SampleBook.open(SampleBook.ACTIONS);
        List<ImageView> regions = SampleBook.regions();
        // Nine regions are expected, although only the first eight are clicked.
        assertEquals(9, regions.size());

        // share (to all): the chooser of share types.
        regions.get(0).performClick();
        ShareOptionsDialog chooser = (ShareOptionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // The share list holds six targets, and the chooser's extras carry the text to share.
        assertEquals(6, ((ListView) chooser.findViewById(ViewIds.shareList)).getCount());
        assertEquals("Read with BrideFen", chooser.getExtras().getString("CONTENT"));
        chooser.dismiss();

        // app: the installed partner app's activity.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.partner";
        ActivityInfo main = new ActivityInfo();
        main.packageName = partner.packageName;
        main.name = "com.example.partner.Main";
        partner.activities = new ActivityInfo[] { main };
        shadowOf(reader.getPackageManager()).installPackage(partner);
        regions.get(1).performClick();
        assertEquals("com.example.partner.Main",
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // call and SMS, with a SIM.
        TelephonyManager tm = (TelephonyManager) reader.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM ready, the call region starts ACTION_CALL with a tel: number, and the SMS
        // region starts an smsto: intent carrying the body.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        regions.get(2).performClick();
        Intent call = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        regions.get(3).performClick();
        Intent sms = shadowOf(reader).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("Hello from a page", sms.getStringExtra("sms_body"));

        // trade: the purchase page with the book, user and item, shown in the trade window.
        regions.get(4).performClick();
        Intent trade = shadowOf(reader).getNextStartedActivity();
        String url = trade.getStringExtra("url");
        assertTrue(url, url.startsWith(reader.getString(com.bridefen.android.pad.test.StringKeys.tradeUrl)));
        // The url carries the package id, user id, escaped item url, eb and mid parameters in this
        // order.
        assertTrue(url, url.contains("&pkgid=" + SampleBook.FILE_ID + "&uid=" + Reader.uid + "&url=http%3A%2F%2Flocalhost%3A8765%2Fbook%2F42&eb=eb1&mid=42"));
        // Starting the intent's activity shows that Trade loads exactly that url into its web
        // view.
        Trade page = (Trade) AppTestSupport.start(trade);
        assertEquals(url, shadowOf((WebView) page.findViewById(ViewIds.tradeWebView)).getLastLoadedUrl());

        // dialog: camera or gallery; the photo taken becomes the page background.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        regions.get(5).performClick();
        ImageSourceDialog sources = (ImageSourceDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) sources.findViewById(ViewIds.imageSourceGrid);
        // Grid item 0 is the camera and item 1 the gallery.
        shadowOf(grid).performItemClick(0);
        Intent camera = shadowOf(reader).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent's EXTRA_OUTPUT names the file the photo is expected in, and the test
        // writes a 40x30 PNG there itself.
        File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result is RESULT_OK with no data intent, so the picture must come from the file the
        // reader named.
        shadowOf(reader).receiveResult(camera, Activity.RESULT_OK, null);
        SampleBook.idle();
        android.widget.ImageView background = (android.widget.ImageView)
                Reader.currentLayout.findViewWithTag("bgView");
        // The view tagged bgView now shows a bitmap 40 wide, the picture written above.
        assertEquals(40, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        regions.get(5).performClick();
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(ViewIds.imageSourceGrid))
                .performItemClick(1);
        Intent gallery = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        // mail: the mail app with the message.
        regions.get(6).performClick();
        // The mail region starts an intent that wraps the mail intent in EXTRA_INTENT.
        Intent mail = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "reader@books.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("A page", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello from a page", mail.getStringExtra(Intent.EXTRA_TEXT));

        // none: nothing.
        regions.get(7).performClick();
        // The type-none region starts nothing, so the queue of started activities is empty.
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    /**
     * The device's media provider as far as the system asks it when the app (target SDK 22) hands
     * the camera a file: it scans the file and gives its address back as it is.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Wraps the path given in arg as a file Uri under EXTRA_STREAM; method and extras are
            // ignored.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // query, getType and insert return null, and delete and update report zero rows; the
            // test needs only call.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
