/*
 * Runnable that scrolls a ReaderScrollView vertically by the distance between the owner's
 * visibleParams.y and the image's lp.y.
 */
package com.bridefen.android.reader.layout;

import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.mainfile.ReaderScrollView;

/**
 * Scrolls a vertical window onto a scrollable image so that the image stands where the page puts
 * it: by how far the window's top lies below the image's top.
 */
class ScrollToElementRunnable implements Runnable {
    final PageElementLayout owner;
    private final ReaderScrollView scroller;
    private final AbsoluteLayout.LayoutParams lp;

    ScrollToElementRunnable(PageElementLayout owner, ReaderScrollView scroller,
            AbsoluteLayout.LayoutParams lp) {
        this.owner = owner;
        this.scroller = scroller;
        this.lp = lp;
    }

    public void run() {
        // abs makes the offset positive whichever top is higher; e.g. a window at y 200 over an
        // image at y 50 scrolls to 150.
        scroller.scrollTo(0, Math.abs(owner.visibleParams.y - lp.y));
    }
}
