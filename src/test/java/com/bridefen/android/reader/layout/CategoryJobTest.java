/*
 * Runs the reader under the Chinese locale qualifier, in which the pages carry a ten-button
 * category bar and the book gains a link page after its last page. The test opens the animation
 * page, clicks the first and last buttons of the bar, and checks the intent that was started or
 * the page change that followed. It then jumps to the last page and finds the link page's single
 * button inside the reader's private page list. Started activities are read from the Robolectric
 * shadow, which queues them instead of launching them.
 */
package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridefen.android.reader.common.inerInternet.PopupInternetActivity;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * In the Chinese edition: the partner apps' category bar on the pages, and the portal's
 * link page after the last page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CategoryJobTest {

    @Test
    public void categoryBarOpensPartnersAndHelp_linkPageFollowsTheLastPage() {
        Reader reader = SampleBook.open(SampleBook.ANIM);

        List<Button> bar = SampleBook.find(Button.class);
        // Every Button found on the page is taken as part of the bar, so a button elsewhere on the
        // page would change this count.
        assertEquals(10, bar.size());
        bar.get(0).performClick();
        Intent partner = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, partner.getAction());
        assertEquals("pkg://com.partner.sz.multimedia", partner.getDataString());
        assertEquals("partner/*", partner.getType());
        // The last one, help, goes to the first page.
        bar.get(9).performClick();
        SampleBook.idle();
        // Help returns to page 0, which differs from ANIM (2), so this check shows that a real
        // page change happened.
        assertEquals(0, reader.getCurrentPage());

        // Past the last page: the link page, whose button opens the portal's home page.
        reader.goToPage(SampleBook.ACTIONS);
        SampleBook.idle();
        // The link page sits at index ACTIONS + 1 of scrollLayouts, one past the last book page (5
        // + 1 = 6); its content is the first child of that layout.
        ViewGroup linkPage = (ViewGroup) ((ViewGroup) ((List) SampleBook.field(reader, "scrollLayouts"))
                .get(SampleBook.ACTIONS + 1)).getChildAt(0);
        List<Button> link = AppTestSupport.find(linkPage, Button.class);
        assertEquals(1, link.size());
        link.get(0).performClick();
        Intent home = shadowOf(reader).getNextStartedActivity();
        assertEquals(PopupInternetActivity.class.getName(), home.getComponent().getClassName());
        // The portal address travels URL-encoded inside the fileName extra, which is why the
        // expected text is in encoded form.
        assertTrue(home.getStringExtra("fileName").contains("url=http%3A%2F%2Flocalhost%3A8765%2Fhome"));
    }
}
