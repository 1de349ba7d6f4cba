/*
 * Runnable that clears LauncherState.pageTurning when it runs; the activity it holds is not read.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;

class ResetDragFlagTask implements Runnable {

	final ShelfActivity activity;
	
	ResetDragFlagTask(ShelfActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LauncherState.pageTurning = false;
	}

}
