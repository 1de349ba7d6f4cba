/*
 * A runnable that smoothly scrolls a horizontal scroll view to the position held in the owner's
 * scrollX.
 */
package com.bridefen.android.reader.layout;

import com.bridefen.android.reader.mainfile.ReaderHorizontalScrollView;

class HorizontalSmoothScrollRunnable implements Runnable {
    final PageElementLayout owner;
    private final ReaderHorizontalScrollView scroller;

    HorizontalSmoothScrollRunnable(PageElementLayout owner, ReaderHorizontalScrollView scroller) {
        this.owner = owner;
        this.scroller = scroller;
    }

    @Override
    public void run() {
        // Scrolls to the magnitude of scrollX; y is always 0.
        scroller.smoothScrollTo(Math.abs(owner.scrollX), 0);
    }
}
