/*
 * Toggles a book's download on each tap of the button: the tag down resumes and shows the pause
 * state, and any other tag pauses and shows the download state.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;

class ToggleDownloadListener implements View.OnClickListener {
	final ShelfItemView itemView;
	
	ToggleDownloadListener(ShelfItemView view){
		itemView = view;
	}

	@Override
	public void onClick(View v) {
		if (itemView.downButton.getTag().toString().equals("down")) {
			itemView.resumeDownload();
			itemView.showPauseState();
		} else {
			itemView.pauseDownload();
			itemView.showDownloadState();
		}
	}
}
