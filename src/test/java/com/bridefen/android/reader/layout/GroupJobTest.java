/*
 * Opens the groups page and checks two kinds of group. In a tab group, the clickable tab regions
 * swap which text elements are shown. In a slip group, slides change with horizontal drags on a
 * separate touch area. texts() and slides() read the page shown afresh on every call, so each
 * assertion sees the views as they are after the last action. The drag helper takes screen
 * coordinates, which the test derives from page coordinates using the reader's page state.
 */
package com.bridefen.android.reader.layout;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tab group shows the chosen tab's elements; a slip group turns its pages by swipe. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    @Test
    public void tabsShowTheirElements_slipGroupTurnsBySwipe() {
        Reader reader = SampleBook.open(SampleBook.GROUPS);

        // The first tab is shown; a tap on the second tab swaps the elements.
        assertEquals("[First tab]", texts().toString());
        // The two clickable regions on this page are the tab heads, in drawing order.
        List<ImageView> tabs = SampleBook.regions();
        assertEquals(2, tabs.size());
        tabs.get(1).performClick();
        assertEquals("[Second tab]", texts().toString());
        tabs.get(0).performClick();
        assertEquals("[First tab]", texts().toString());

        // The slip group shows slide 1; a leftward drag inside it brings slide 2, then no further.
        assertEquals("[slide1.png]", slides().toString());
        PageLayoutState state = reader.pageState;
        // The page point (500, 700) is mapped to the screen by scaling with the zoom and adding
        // the margins; with zoom 0.5 and margins 20 and 10 it lands at (270, 360). The 300-unit
        // drag distance is scaled the same way.
        float x = state.getMarginLeft() + 500 * state.getZoom();
        float y = state.getMarginTop() + 700 * state.getZoom();
        drag(x, y, x - 300 * state.getZoom());
        assertEquals("[slide2.png]", slides().toString());
        // A second leftward drag at slide 2 leaves it there, so the group stops at its last slide
        // rather than wrapping.
        drag(x, y, x - 300 * state.getZoom());
        assertEquals("[slide2.png]", slides().toString());
        // A rightward drag from the shifted point back to x returns the group to slide 1.
        drag(x - 300 * state.getZoom(), y, x);
        assertEquals("[slide1.png]", slides().toString());
    }

    private static List<String> texts() {
        List<String> found = new ArrayList<String>();
        for (TextView t : SampleBook.find(TextView.class)) {
            found.add(t.getText().toString());
        }
        return found;
    }

    private static List<Object> slides() {
        List<Object> found = new ArrayList<Object>();
        for (ImageView v : SampleBook.find(ImageView.class)) {
            // Only image views tagged with a string that starts with "slide" count; other images
            // on the page have other tags or none.
            if (v.getTag() != null && v.getTag().toString().startsWith("slide")) {
                found.add(v.getTag());
            }
        }
        return found;
    }

    /** A drag on the slip group's touch area, from (x0, y) to (x1, y). */
    private static void drag(float x0, float y, float x1) {
        View area = null;
        for (android.widget.ImageView v : SampleBook.find(android.widget.ImageView.class)) {
            // The touch area is a platform ImageView that is not the app's ImageView subclass and
            // is long-clickable; if several match, the last one in drawing order is used.
            if (!(v instanceof ImageView) && v.isLongClickable()) {
                area = v;
            }
        }
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x1, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y, 0));
        // Drains the looper so the slide change is applied before slides() reads the page.
        SampleBook.idle();
    }
}
