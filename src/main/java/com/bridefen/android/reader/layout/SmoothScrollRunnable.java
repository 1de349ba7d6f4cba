/*
 * When run, smoothly scrolls the given scroll view to the absolute value of the owner's scrollY,
 * always at x zero.
 */
package com.bridefen.android.reader.layout;

import com.bridefen.android.reader.mainfile.ReaderScrollView;

class SmoothScrollRunnable implements Runnable{
	
    final PageElementLayout owner;
	private final ReaderScrollView scroller;

	SmoothScrollRunnable(PageElementLayout owner,ReaderScrollView scroller){
		this.owner = owner;
		this.scroller = scroller;
	}
	
	@Override
	public void run() {
		scroller.smoothScrollTo(0,Math.abs(owner.scrollY));	
	}
	
}
