/*
 * Forwards drag-state changes from the launcher grid to ShelfActivity.scrollToPage, passing the
 * source and target indexes unchanged.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import com.bridefen.android.phone.bridefen.ui.shelf.laucher.DragStateListener;

class LauncherDragCallback implements DragStateListener {

	final ShelfActivity activity;
	
	LauncherDragCallback(ShelfActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDragStateChanged(int fromIndex, int toIndex) {
		activity.scrollToPage(fromIndex,toIndex);
	}
}
