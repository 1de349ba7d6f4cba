/*
 * Makes ShelfActivity's pageIndicator visible whenever a touch on the shelf ends; nothing else is
 * changed.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;

import com.bridefen.android.phone.bridefen.ui.shelf.laucher.ShelfTouchEndListener;

class LauncherVisibilityCallback implements ShelfTouchEndListener {

	final ShelfActivity activity;
	LauncherVisibilityCallback(ShelfActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTouchEnd() {
		activity.pageIndicator.setVisibility(View.VISIBLE);
	}

}
