/*
 * Sends every editor action, whatever its id or key event, to CustomListActivity.submitSearch. Its
 * result is returned as whether the action was handled.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
	final CustomListActivity activity;
	SearchActionListener(CustomListActivity activity) {
		this.activity = activity;
	}
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return activity.submitSearch();
	}
}
