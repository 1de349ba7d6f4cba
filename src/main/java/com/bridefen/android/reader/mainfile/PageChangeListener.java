/*
 * The static fields Reader.screenMode and Reader.lastPosition are shared with Reader. lastPosition
 * holds the most recently selected pager position, and screenMode the position last rendered by
 * this listener.
 */
package com.bridefen.android.reader.mainfile;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;

/**
 * Handles ViewPager changes once scrolling settles: shows the page selected (its neighbours are
 * prepared and the others released), or the first or last page hint when a swipe did not move.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Reader reader;
 
    PageChangeListener(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.v(Reader.TAG, "onPageScrollStateChanged:"+state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Equal values mean no new page was selected since the last render, so the swipe hit
            // an end. For example, page 4 rendered and still selected on the last page shows the
            // last-page hint.
            if (Reader.screenMode == Reader.lastPosition) {
                if (this.reader.currentPage == 0)
                    Toast.makeText(
                            this.reader,
                            this.reader.getString(StringKeys.firstPageHint),
                            Toast.LENGTH_SHORT).show();
                else if (this.reader.currentPage == this.reader.pageCount - 1)
                    Toast.makeText(
                            this.reader,
                            this.reader.getString(StringKeys.lastPageHint),
                            Toast.LENGTH_SHORT).show();
            } else {
                // Example: page 3 is rendered and a swipe selects 4, leaving screenMode at 3 and
                // lastPosition at 4. Page 4 is rendered and screenMode becomes 4, so a later idle
                // with no new selection only shows a hint.
                this.reader.showPage(Reader.lastPosition);
                Reader.screenMode = Reader.lastPosition;
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.v(Reader.TAG, "onPageScrolled:"+arg0+" "+arg1+" "+arg2);

    }

    @Override
    public void onPageSelected(int pos) {
        Log.v(Reader.TAG, "onPageSelected:"+pos);
        // The position from before this selection is saved, so the idle check sees that it differs
        // from pos.
        Reader.screenMode = Reader.lastPosition;
        Reader.lastPosition = pos;
    }
}
