/*
 * Passes each new current page index from the launcher to ShelfActivity.highlightPageDot, with
 * nothing else done.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import com.bridefen.android.phone.bridefen.ui.shelf.laucher.PageChangeListener;

class LauncherItemCallback implements PageChangeListener {
	
	final ShelfActivity activity;
	
	LauncherItemCallback(ShelfActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageChanged(int currentPage) {
		activity.highlightPageDot(currentPage);
	}

}
