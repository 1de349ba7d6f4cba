package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

class BookListClickListener implements View.OnClickListener {
	final BookListActivity activity;
	BookListClickListener(BookListActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		// Any click on the attached view runs the search through activity.submitSearch().
		activity.submitSearch();
	}
}
