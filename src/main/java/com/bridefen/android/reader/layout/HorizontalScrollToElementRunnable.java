package com.bridefen.android.reader.layout;

import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.mainfile.ReaderHorizontalScrollView;

/**
 * Scrolls a horizontal window onto a scrollable image so that the image stands where the page
 * puts it: by how far the window's left edge lies right of the image's.
 */
class HorizontalScrollToElementRunnable implements Runnable {
    final PageElementLayout owner;
    private final ReaderHorizontalScrollView scroller;
    private final AbsoluteLayout.LayoutParams lp;

    HorizontalScrollToElementRunnable(PageElementLayout owner,
            ReaderHorizontalScrollView scroller, AbsoluteLayout.LayoutParams lp) {
        this.owner = owner;
        this.scroller = scroller;
        this.lp = lp;
    }

    public void run() {
        // The absolute value makes the scroll positive in either direction. For example, a window
        // x of 300 and an image x of 100 scroll to 200, as do 100 and 300.
        scroller.scrollTo(Math.abs(owner.visibleParams.x - lp.x), 0);
    }
}
